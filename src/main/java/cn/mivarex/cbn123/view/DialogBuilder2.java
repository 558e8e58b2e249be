/*
 * Plain AlertDialog.Builder with no additions; title, items and listeners all come from the base
 * builder's own methods.
 */
package cn.mivarex.cbn123.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Builder of the app's list dialogs (passenger type, certificate type): a title and a list of
 * items, each tap handing its index to the caller's listener.
 */
public class DialogBuilder2 extends AlertDialog.Builder {

	public DialogBuilder2(Context context) {
		super(context);
	}
}
