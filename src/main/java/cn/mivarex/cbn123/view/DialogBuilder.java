/*
 * AlertDialog builder preset with a clear-cache title and message; setButtons adds confirm and
 * cancel buttons that both call one listener.
 */
package cn.mivarex.cbn123.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 清除缓存的确认框。setButtons 的监听器在点确定时收到 which 为 1，点取消时收到 0。
 */
public class DialogBuilder extends AlertDialog.Builder {

	public DialogBuilder(Context context) {
		super(context);
		setTitle("清除缓存");
		setMessage("确定要清除缓存吗？");
	}

	public DialogBuilder setButtons(String ok, String cancel, final DialogInterface.OnClickListener listener) {
		setPositiveButton(ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Passes 1 instead of the platform's which (BUTTON_POSITIVE, -1), so the listener
				// must test for 1 and 0.
				listener.onClick(dialog, 1);
			}
		});
		setNegativeButton(cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onClick(dialog, 0);
			}
		});
		return this;
	}
}
