/*
 * Copies the bundled raw resource hotcity byte for byte into the app-private file HotCity.db, so
 * it exists as a real file that can be opened later.
 */
package cn.mivarex.cbn123.db;

import android.content.Context;

import cn.mivarex.cbn123.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityHelper {
	private Context context;

	public static void add(Context context) throws IOException {
		InputStream ins = context.getResources().openRawResource(
				R.raw.hotcity); // 通过raw得到数据资源
		FileOutputStream fos = context.openFileOutput("HotCity.db",
				Context.MODE_PRIVATE); // 回傳一個FileOutputStream對象，只能被本程序訪問
		byte[] buffer = new byte[1024];
		int count = 0;
		try {
			// read returns -1 at end of stream, and only count bytes are written each pass, so a
			// 1324-byte resource goes out as 1024 bytes and then 300.
			while ((count = ins.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
		} finally {
			ins.close();
			fos.close();
		}
	}

}
