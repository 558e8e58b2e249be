/*
 * Settings menu with cache clearing, an update check, feedback, about and version pages, and entry
 * to the profile and passenger screens. The profile and passenger entries first check the
 * "isLogined" preference. They then fetch the user on a background thread through queryUser, store
 * it in the shared user field and post message 1 or 2 to handler. The handler closes the wait
 * dialog and opens SetPerson or EditPassengerActivity with that user. Cache clearing goes through
 * a managed dialog and posts message 0 once the delete call returns.
 */
package cn.mivarex.cbn123.activity.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.LoginActivity;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.PassengerEdit;
import cn.mivarex.cbn123.entity.Passengers;
import cn.mivarex.cbn123.entity.UserInfo;
import cn.mivarex.cbn123.httputil.Files;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyWindow;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;
import cn.mivarex.cbn123.view.DialogBuilder;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.UMFeedbackService;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SettingActivity extends Activity{
	
	private TextView person;		//编辑个人信息
	private TextView passenger;		//乘客信息管理
	private TextView cache;
	private TextView versions;
	private TextView idea;
	private TextView about;
	private TextView showVersions;
	private ImageView back;
	private RelativeLayout progress;
	/**
	 * This id is passed to showDialog and matched in onCreateDialog.
	 */
	private static final int CACHE = 1;
	/**
	 * Refers to this activity; updateListener uses it for its toasts and update dialog.
	 */
	private Context mContext = this;
	/**
	 * Wait dialog from MyWindow. It is shown before each user fetch and closed for every handled
	 * message code.
	 */
	private AlertDialog dialog;
	private Passengers passengerInfo;
	public String opType = "400";
	private List<PassengerEdit> passengers;
	/**
	 * Written by the fetch threads and read by handler on the main thread after the message
	 * arrives. The profile and passenger flows both overwrite this same field.
	 */
	private UserInfo user;
	
	public void findView() {
		dialog = MyWindow.getAlertDialog(this);
		person = (TextView) findViewById(R.id.person);
		passenger = (TextView) findViewById(R.id.passenger);
		cache = (TextView) findViewById(R.id.cache);
		versions = (TextView) findViewById(R.id.vertical);
		idea = (TextView) findViewById(R.id.idea);
		about = (TextView) findViewById(R.id.about);
		back = (ImageView) findViewById(R.id.back);
		progress = (RelativeLayout) findViewById(R.id.progress);
		showVersions = (TextView) findViewById(R.id.versionsName);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		ExitApp.add(this);
		// findView must come before event, because event's listeners use dialog and the views
		// found there.
		findView();
		event();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}
	
	/**
	 * Codes: 0 means the cache was cleared, 1 means the user was fetched for the profile screen,
	 * and 2 means the user was fetched for the passenger screen. Other codes do nothing.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(android.os.Message msg) {
			// Only dispatchMessage is overridden, so the superclass call reaches Handler's empty
			// handleMessage and the switch below does all the work.
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				MyWindow.dialogClose(dialog);
				Toast.makeText(SettingActivity.this, "清除成功", Toast.LENGTH_LONG).show();
				break;
			case 1:
				MyWindow.dialogClose(dialog);
				// obj carries whether queryUser returned a user; false shows a network error toast
				// and opens nothing.
				boolean fetched = (Boolean) msg.obj;
				if(!fetched) {
					Toast.makeText(SettingActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent(SettingActivity.this,SetPerson.class);
					intent.putExtra("userInfo", user);
					startActivity(intent);
				}
				break;
			case 2:
				MyWindow.dialogClose(dialog);
				boolean fetchedForPassengers = (Boolean) msg.obj;
				if(!fetchedForPassengers) {
					Toast.makeText(SettingActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent(SettingActivity.this,EditPassengerActivity.class);
					intent.putExtra("userInfo", user);
					startActivity(intent);
				}
				break;
			}
		}
	};

	/**
	 * Maps update status codes 0 to 3 to the update dialog or a toast; any other code falls
	 * through with no feedback.
	 */
	UmengUpdateListener updateListener = new UmengUpdateListener() {
		@Override
		public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
			switch (updateStatus) {
			case 0: // has update
				Log.i("--->", "callback result");
				UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
				break;
			case 1: // has no update
				Toast.makeText(mContext, "已是最新版本！",Toast.LENGTH_SHORT).show();
				break;
			case 2: // none wifi
				Toast.makeText(mContext, "没有wifi连接， 只在wifi下更新",Toast.LENGTH_SHORT).show();
				break;
			case 3: // time out
				Toast.makeText(mContext, "超时",Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids other than CACHE are passed to the superclass.
		Dialog dialog = null;
		switch (id) {
			// The activity builds the dialog once here and reuses it on later showDialog calls.
			case CACHE:
				DialogBuilder builder = new DialogBuilder(this);
				builder.setButtons("确定", "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletion runs only when which is 1; any other button closes the dialog
						// without deleting.
						if(which==1) {
							new Thread(new Runnable() {
								@Override
								public void run() { 			
									// The path joins Files.sd_card, Files.path and "/cache".
									// Message 0 follows without checking what the delete returned.
									Files.deleteDirectory(Files.sd_card+Files.path+"/cache");
									handler.sendEmptyMessage(0);
								}
							}).start();
						}
					}
				});
				dialog = builder.create();
				break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	public void event() {
		showVersions.setOnClickListener(new View.OnClickListener() {				//显示版本
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,SetShowVersions.class);
				startActivity(intent);
			}
		});
		cache.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(CACHE);
			}
		});
		versions.setOnClickListener(new View.OnClickListener() {					//检查更新
			@Override
			public void onClick(View v) {
				// Each tap resets these flags and re-registers the update and download listeners
				// before update runs, replacing the ones from the previous tap. With auto popup
				// off, results arrive only through the listener set below.
				com.umeng.common.Log.LOG = true;
				UmengUpdateAgent.setUpdateOnlyWifi(false);					//支持多种网络下载
				UmengUpdateAgent.setUpdateAutoPopup(false);					//手动检查
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				    @Override
				    public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
				        switch (updateStatus) {
				        // Only this status opens the update dialog; codes outside 0 to 3 give no
				        // feedback.
				        case 0: // has update
				        	Log.i("--->", "callback result");
				            UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
				            break;
				        case 1: // has no update
				            Toast.makeText(SettingActivity.this, "已是最新版本！",Toast.LENGTH_SHORT).show();
				            break;
				        case 2: // none wifi
				            Toast.makeText(SettingActivity.this, "没有wifi连接， 只在wifi下更新",Toast.LENGTH_SHORT).show();
				            break;
				        case 3: // time out
				            Toast.makeText(SettingActivity.this, "无法连接网络,请检查您的网络",Toast.LENGTH_SHORT).show();
				            break;
				        }
				    }
				});
				UmengUpdateAgent.setOnDownloadListener(new UmengDownloadListener() {
					@Override
					public void OnDownloadEnd(int result) {
						// A result of 1 counts as a finished download; every other value shows the
						// failure toast.
						if (result == 1){
							Toast.makeText(SettingActivity.this, "下载成功",Toast.LENGTH_SHORT).show();
						}else {
							Toast.makeText(SettingActivity.this, "下载失败",Toast.LENGTH_SHORT).show();
						}
					}
				});
				UmengUpdateAgent.update(SettingActivity.this); 
			}
		});
		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				//关于我们
				Intent intent = new Intent(SettingActivity.this,SetAbout.class);
				startActivity(intent);
			}
		});
		idea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UMFeedbackService.openUmengFeedbackSDK(SettingActivity.this);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		person.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				//个人信息
				// A user who is not logged in is sent to LoginActivity with type 1, and the fetch
				// is skipped.
				Boolean flag = Preferences.getBoolean(SettingActivity.this, "isLogined");
				if(!flag){
					Toast.makeText(SettingActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(SettingActivity.this,LoginActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
				}else {
					// Shown before the thread starts and closed by handler when message 1 arrives.
					MyWindow.dialogShow(dialog);
					new Thread(new Runnable() {
						@Override
						public void run() {
							user = queryUser(SettingActivity.this);
							Message msg = new Message();
							msg.what = 1;
							// A null user becomes false, so handler can tell a failed fetch from
							// success without reading the field.
							if(user == null) {
								msg.obj = false;
							}else {
								msg.obj = true;
							}
							handler.sendMessage(msg);
						}
					}).start();
				}
			}
		});
		passenger.setOnClickListener(new View.OnClickListener() {		//乘客信息管理
			@Override
			public void onClick(View v) {
				Boolean flag = Preferences.getBoolean(SettingActivity.this, "isLogined");
				if(!flag) {
					Toast.makeText(SettingActivity.this, "您还没有登录", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(SettingActivity.this,LoginActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
				}else {
					MyWindow.dialogShow(dialog);
					new Thread(new Runnable() {
						@Override
						public void run() {
							user = queryUser(SettingActivity.this);
							Message msg = new Message();
							// Same fetch as the profile entry, but code 2 routes handler to the
							// passenger screen instead.
							msg.what = 2;
							if(user == null) {
								msg.obj = false;
							}else {
								msg.obj = true;
							}
							handler.sendMessage(msg);
						}
					}).start();
				}
			}
		});
	}
	
	/**
	 * Blocking network call, so run it only off the main thread. Callers treat a null result as a
	 * failed fetch. userId comes from the "userName2" preference, as in SetEditPwd.
	 */
	public UserInfo queryUser(Context context) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginId",TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign",Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		params.add(new BasicNameValuePair("opType","400"));
		// The preference is read through this activity rather than the context argument; both
		// callers pass this activity, so the two are the same.
		params.add(new BasicNameValuePair("userId",Preferences.getKey(this, "userName2")));
		return CBN123API.queryUserInfo(context, params);
	}
	
	/**友盟统计**/
	@Override
	protected void onPause() {
		// The analytics pause and resume calls are paired with the activity's lifecycle.
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
