/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): the screens report
 * their resume and pause to it; here it records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
