/*
 * Splash screen that either lets the user tap a login panel or, after three seconds, moves on by
 * itself. onCreate loads city data and then starts a worker thread that sleeps 3000 ms. Unless a
 * panel was tapped meanwhile, the thread either attempts an automatic login with stored
 * credentials or opens MainActivity logged out. Login results reach the UI thread as handler
 * messages 1, 10 and 11, which record isLogined and open MainActivity, or on failure offer a
 * retry-or-skip dialog. Tapping either panel sets clickState false and opens LoginActivity, which
 * stops the worker from also navigating.
 */
package cn.mivarex.cbn123.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.db.CityHelper;
import cn.mivarex.cbn123.entity.User;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 欢迎页
 * 
 */
public class WelcomeActivity extends Activity {
	private LinearLayout groupUser;// 团队用户
	private LinearLayout vipUser;// 贵宾用户
	private View view;
	/**
	 * One listener instance serves both user panels and tells them apart by view id.
	 */
	private userListener usetlistener = new userListener();
	/**
	 * Read from preferences on the startup thread; chooses between automatic login and going
	 * straight to the main screen.
	 */
	private boolean isAutomatic;
	/**
	 * Preferences editor shared by the startup thread and the handler to record isLogined.
	 */
	private SharedPreferences.Editor ed;
	private Context context;
	/**
	 * Starts true and becomes false on any panel tap; the startup thread checks it after its wait.
	 */
	private Boolean clickState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		findView();
		ExitApp.add(this);
		context = this;
		clickState = true;
		try {
			// City data loads on the UI thread before the timer starts; an IOException is only
			// printed and startup continues.
			CityHelper.add(context);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		ed = Preferences.getPreferences(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				SharedPreferences sharedPreferences = getSharedPreferences(Preferences.resourceName, 0);
				isAutomatic = sharedPreferences.getBoolean("isAutomatic", false);
				try {
					// A tap during the 3000 ms pause has already opened LoginActivity, so the
					// thread quits. If the sleep is interrupted, the check is skipped and the
					// thread carries on.
					Thread.sleep(3000);
					if (!clickState) {
						return;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Automatic login sends the stored userName and userPass, with fixed loginId, sign
				// and opType values, to doUser on this thread. Message 1 carries the User on
				// success, 11 means doUser returned null, and 10 means Net.netType gave -1, which
				// the handler reports as no network.
				if (isAutomatic) {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("loginId", "13800000000"));
					params.add(new BasicNameValuePair("sign", Tool.getSign("13800000000", "13800000000")));
					params.add(new BasicNameValuePair("opType", "400"));
					params.add(new BasicNameValuePair("userId", Preferences.getKey(WelcomeActivity.this, "userName")));
					params.add(new BasicNameValuePair("userPw", Preferences.getKey(WelcomeActivity.this, "userPass")));
					if (Net.netType(WelcomeActivity.this) != -1) {
						User user = CBN123API.doUser(WelcomeActivity.this, params);
						if (user != null) {
							Message msg = handler.obtainMessage(1, user);
							handler.sendMessage(msg);
						} else {
							handler.sendEmptyMessage(11);
						}
					} else {
						handler.sendEmptyMessage(10);
					}

				} else {
					// Without automatic login, the flag is cleared and MainActivity opens directly
					// from this worker thread.
					ed.putBoolean("isLogined", false);
					ed.commit();
					Intent intent = new Intent(context, MainActivity.class);
					context.startActivity(intent);
					finish();
				}
			}
		}).start();

		addListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	/**
	 * Only ll1 and ll3 are bound here and given the listener.
	 */
	private void findView() {
		groupUser = (LinearLayout) findViewById(R.id.ll1);
		vipUser = (LinearLayout) findViewById(R.id.ll3);
	}

	private void addListener() {
		groupUser.setOnClickListener(usetlistener);
		vipUser.setOnClickListener(usetlistener);
	}

	class userListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Cleared first so that a still-sleeping startup thread does not navigate as well.
			clickState = false;
			switch (v.getId()) {
			case R.id.ll1:
				Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.ll2:
				Intent intent1 = new Intent(WelcomeActivity.this, LoginActivity.class);
				startActivity(intent1);
				finish();
				break;

			case R.id.ll3:
				Intent intent2 = new Intent(WelcomeActivity.this, LoginActivity.class);
				startActivity(intent2);
				finish();
				break;

			default:
				break;
			}
		}

	}

	/**
	 * Built on the UI thread when the activity is constructed, so handleMessage runs there and may
	 * show toasts and dialogs for the worker threads.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The User object is not read here; success only sets isLogined to true before
			// MainActivity opens.
			case 1:
				ed.putBoolean("isLogined", true);
				ed.commit();
				Intent intent = new Intent(context, MainActivity.class);
				context.startActivity(intent);
				finish();
				break;
			// Without network, the app still continues to MainActivity, marked logged out.
			case 10:
				Toast.makeText(WelcomeActivity.this, "请检查网络是否已连接", Toast.LENGTH_LONG).show();
				ed.putBoolean("isLogined", false);
				ed.commit();
				Intent intent1 = new Intent(context, MainActivity.class);
				context.startActivity(intent1);
				finish();
				break;
			case 11:
				// The retry runs doUser on a worker thread and posts its result to handler. A further
				// failure posts 11 again and shows a new dialog.
				AlertDialog dialog = new AlertDialog.Builder(WelcomeActivity.this).setTitle("登录失败").setMessage("您的帐号未能成功登录,再试一次?")
						.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								new Thread() {
									public void run() {
										List<NameValuePair> params = new ArrayList<NameValuePair>();
										params.add(new BasicNameValuePair("loginId", "13800000000"));
										// The retry's sign is computed from TicketQueryActivity's
										// static loginId and loginPWD rather than from the fixed
										// value used at startup.
										params.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
										params.add(new BasicNameValuePair("opType", "400"));
										params.add(new BasicNameValuePair("userId", Preferences.getKey(WelcomeActivity.this, "userName")));
										params.add(new BasicNameValuePair("userPw", Preferences.getKey(WelcomeActivity.this, "userPass")));
										if (Net.netType(WelcomeActivity.this) != -1) {
											User user = CBN123API.doUser(WelcomeActivity.this, params);
											if (user != null) {
												Message msg = handler.obtainMessage(1, user);
												handler.sendMessage(msg);
											} else {
												handler.sendEmptyMessage(11);
											}
										} else {
											handler.sendEmptyMessage(10);
										}
									}
								}.start();

							}
						}).setNegativeButton("暂不登录", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								ed.putBoolean("isLogined", false);
								ed.commit();
								// A fresh editor from Preferences also clears isAutomatic, in
								// addition to marking the user logged out.
								SharedPreferences.Editor ed = Preferences.getPreferences(WelcomeActivity.this);
								ed.putBoolean("isAutomatic", false);
								ed.commit();
								Intent intent = new Intent(context, MainActivity.class);
								context.startActivity(intent);
								finish();
							}
						}).create();
				dialog.show();
				break;
			}
		}
	};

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
