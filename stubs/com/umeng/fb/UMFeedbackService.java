/*
 * Stand-in for the Umeng feedback SDK (com.umeng.fb.UMFeedbackService). The feedback service can't
 * be reached here: instead of its feedback screen the user is told so.
 */
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class UMFeedbackService {
	public static void openUmengFeedbackSDK(Context context) {
		Toast.makeText(context, "意见反馈服务暂不可用", Toast.LENGTH_SHORT).show();
	}
}
