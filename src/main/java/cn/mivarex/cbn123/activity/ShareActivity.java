/*
 * Lets the user share the text shown in the content view by email, SMS, Tencent and Sina
 * microblogs, or WeChat. onCreate binds the views and creates and registers the WeChat API handle,
 * then event() attaches one click listener per target. Email and SMS go through system intents,
 * and the two microblogs go through UMServiceFactory.shareTo with the qrcode drawable as PNG
 * bytes. WeChat first checks that the app is installed and supports the API, then shows a dialog
 * whose two buttons call weixinShare for a chat or for the timeline. The activity registers with
 * ExitApp while it lives and reports pause and resume to Umeng analytics.
 */
package cn.mivarex.cbn123.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.tool.ExitApp;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import java.io.ByteArrayOutputStream;

/**
 * 分享Activity
 * 
 */
public class ShareActivity extends Activity {
	private ImageView back;// 返回
	private LinearLayout weixin;// 微信
	private LinearLayout weixinFriend;// 微信好友
	private LinearLayout sina;// 新浪
	private LinearLayout tengxun;// 腾讯
	private LinearLayout sms;// 短信
	private LinearLayout email;// 邮件
	/**
	 * WeChat SDK handle, created and registered in onCreate before event() runs; the weixin click
	 * and weixinShare both rely on it.
	 */
	private IWXAPI api;
	/**
	 * Edge length in pixels of the square thumbnail weixinShare attaches; the qrcode drawable is
	 * scaled to 65 x 65 whatever its aspect ratio.
	 */
	private static final int THUMB_SIZE = 65;
	private TextView content;
	/**
	 * Same object as this, kept so the anonymous listeners can hand a Context to the WeChat API
	 * and to Toast.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		ExitApp.add(this);
		context = this;
		content = (TextView) this.findViewById(R.id.content);
		back = (ImageView) this.findViewById(R.id.back);
		// Each view is cast to TableLayout, so these ids must resolve to TableLayout instances in
		// the share layout or the cast throws.
		sms = (TableLayout) this.findViewById(R.id.sms);
		email = (TableLayout) this.findViewById(R.id.email);
		tengxun = (TableLayout) this.findViewById(R.id.tengxun);
		sina = (TableLayout) this.findViewById(R.id.sina);
		weixin = (TableLayout) this.findViewById(R.id.weixin);
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		// Listeners are attached last because they read the view fields and the api handle set
		// above.
		event();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	// 将Bitmap转换成byte[]
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 压缩方式，压缩质量(0-100)，压缩数据流
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public void event() {
		// 邮箱
		email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(Intent.ACTION_SEND);
				// EXTRA_TEXT carries the current share text; the chooser offers any app that
				// accepts text/plain, not only mail clients.
				it.putExtra(Intent.EXTRA_TEXT, content.getText());
				it.setType("text/plain");
				startActivity(Intent.createChooser(it, "Choose Email Client"));
			}
		});
		// 短信
		sms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// smsto: with no number opens a messaging app with an empty recipient, and
				// sms_body prefills the text.
				Uri smsToUri = Uri.parse("smsto:");
				Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				mIntent.putExtra("sms_body", content.getText());
				startActivity(mIntent);
			}
		});
		// 腾讯
		tengxun.setOnClickListener(new View.OnClickListener() {
			// These fields are set when event() builds the listener, so the qrcode drawable is
			// decoded once at startup rather than on each click.
			Resources res = ShareActivity.this.getResources();
			Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.qrcode);

			@Override
			public void onClick(View v) {
				// Appending "" turns the CharSequence into a String; the image is sent as PNG
				// bytes from Bitmap2Bytes.
				UMServiceFactory.shareTo(ShareActivity.this, SHARE_MEDIA.TENCENT, content.getText() + "", Bitmap2Bytes(bmp));
			}
		});
		// 新浪
		sina.setOnClickListener(new View.OnClickListener() {
			Resources res = ShareActivity.this.getResources();
			Bitmap bmp = BitmapFactory.decodeResource(res, R.drawable.qrcode);

			@Override
			public void onClick(View v) {
				UMServiceFactory.shareTo(ShareActivity.this, SHARE_MEDIA.SINA, content.getText() + "", Bitmap2Bytes(bmp));
			}
		});
		// 返回
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
				finish();
			}
		});
		// weixin
		weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: WeChat missing, then API unsupported, and only then the
				// target dialog, reached through onCreateDialog with id 0.
				if (!api.isWXAppInstalled()) {
					Toast.makeText(context, "你还没有安装微信", Toast.LENGTH_SHORT).show();
				} else if (!api.isWXAppSupportAPI()) {
					Toast.makeText(context, "你安装的微信版本不支持当前API", Toast.LENGTH_SHORT).show();
				} else {
					showDialog(0);
				}
			}
		});
	}

	/**
	 * The framework calls this the first time showDialog runs for an id and reshows the cached
	 * dialog afterwards. The id is ignored, so every id gets this same WeChat target dialog.
	 */
	protected Dialog onCreateDialog(int id) {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.share_dialog_winxin);
		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				// winxin1 sends to a chat session (false) and friend2 to the timeline (true);
				// either button dismisses the dialog after sending.
				case R.id.winxin1:
					weixinShare(false);
					dialog.dismiss();
					break;
				case R.id.friend2:
					weixinShare(true);
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		};
		Button yes = (Button) dialog.findViewById(R.id.winxin1);
		yes.setOnClickListener(listener);
		Button no = (Button) dialog.findViewById(R.id.friend2);
		no.setOnClickListener(listener);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * Sends a webpage message with a fixed link, the share text as description and the scaled
	 * qrcode as thumbnail; true selects the timeline scene, false a chat session.
	 */
	public void weixinShare(boolean isTimelineCb) {
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.qrcode);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.appchina.com/app/cn.mivarex.cbn123/";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.description = content.getText() + "";
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
		// The full-size bitmap is recycled once the thumbnail exists, and bmpToByteArray recycles
		// the thumbnail as well, so neither bitmap is usable after encoding.
		bmp.recycle();
		msg.thumbData = bmpToByteArray(thumbBmp, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds tags this request as its transaction.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/**
	 * The bitmap is compressed before it is optionally recycled, since a recycled bitmap cannot be
	 * encoded. Closing a ByteArrayOutputStream does nothing, so the catch only logs.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so Umeng analytics records the time this screen is visible.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}
}
