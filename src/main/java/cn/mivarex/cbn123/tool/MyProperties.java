/*
 * Looks up one key in the ticket.properties asset and returns an empty string when the key is
 * absent or the file cannot be read.
 */
package cn.mivarex.cbn123.tool;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MyProperties {

    public static String getKey(Context context, String key) {
        String val = "";
        try {
            System.out.println("-----------------------------key:" + key);
            Properties prop = new Properties();//可以读取.properties文件
            InputStream input = context.getAssets().open("ticket.properties");
            prop.load(input);
            input.close();
            val = prop.getProperty(key);
            if (val != null) {
                // Properties.load reads the stream as ISO-8859-1, so turning the value back into
                // those bytes and decoding them as UTF-8 recovers Chinese text stored as raw
                // UTF-8.
                val = new String(val.getBytes("ISO-8859-1"), "utf-8");
            } else {
                val = "";
            }
        } catch (IOException e) {
            val = "";
            e.printStackTrace();
        }
        return val;
    }
}
