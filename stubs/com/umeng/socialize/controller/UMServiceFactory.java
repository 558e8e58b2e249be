/*
 * Stand-in for the Umeng social SDK's share entry (com.umeng.socialize.controller.UMServiceFactory).
 * The weibo platforms can't be reached here: nothing is posted, and the user is told so.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMServiceFactory {
	public static void shareTo(Context context, SHARE_MEDIA media, String text, byte[] image) {
		String name = media == SHARE_MEDIA.SINA ? "新浪微博" : "腾讯微博";
		Toast.makeText(context, "暂时无法分享到" + name, Toast.LENGTH_SHORT).show();
	}
}
