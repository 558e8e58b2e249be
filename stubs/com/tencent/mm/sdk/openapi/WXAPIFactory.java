/*
 * Stand-in for the WeChat open SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory). Its handle
 * asks the package manager whether WeChat (com.tencent.mm) is installed, and sendReq hands the
 * message to it as plain text (description and link) in an ACTION_SEND intent, as no SDK is here.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WXAPIFactory {
	static final String WECHAT = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			public boolean isWXAppSupportAPI() {
				return isWXAppInstalled();
			}

			// Ignores req.scene and thumbData: a WXSceneTimeline request opens the same share as a
			// chat, unlike the SDK's post to Moments.
			public boolean sendReq(SendMessageToWX.Req req) {
				WXWebpageObject page = (WXWebpageObject) req.message.mediaObject;
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setPackage(WECHAT);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, req.message.description + " " + page.webpageUrl);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}
		};
	}
}
