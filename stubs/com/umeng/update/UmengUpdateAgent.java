/*
 * Stand-in for the Umeng auto-update SDK (com.umeng.update.UmengUpdateAgent). There is no update
 * server here, so every check answers "no update" (status 1) to the listener; no download starts.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void setOnDownloadListener(UmengDownloadListener downloadListener) {
	}

	/**
	 * Answers inside this call, unlike the SDK, which answers after its network check.
	 */
	public static void update(Context context) {
		if (listener != null) {
			listener.onUpdateReturned(1, null);
		}
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
