/*
 * Order menu screen whose ticket-order and shop-order buttons both check the saved login flag and
 * the network, then load the user's info off the main thread before opening the matching order
 * list. The two buttons share one path. queryUser builds the signed request, and the result
 * travels in a Message whose what value tells the handler which screen to start. The handler then
 * closes the progress dialog and passes the UserInfo in the "userInfo" extra. findView must run
 * before setListener, because the listeners are attached to the views it looks up.
 */
package cn.mivarex.cbn123.activity.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.LoginActivity;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.UserInfo;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyWindow;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderMgr extends Activity {
	// 机票订单
	private TextView mgr;
	// 待付款
	private TextView nopay;
	// 已付款
	private TextView pay;
	// 特产购物订单
	private TextView wineshop;

	private RelativeLayout progress;

	private UserInfo user;
	
	//定义一个dialog
	private AlertDialog dialog;

	private ImageView back;

	public void findView() {
		// One dialog is built here and reused by both buttons; it is shown before each query and
		// closed in the handler.
		dialog = MyWindow.getAlertDialog(this);
		progress = (RelativeLayout) findViewById(R.id.progress);
		mgr = (TextView) findViewById(R.id.order_ticket);
		wineshop = (TextView) findViewById(R.id.order_wineshop);
		back = (ImageView) findViewById(R.id.back);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_mgr);

		ExitApp.add(OrderMgr.this);

		findView();

		setListener();
	}

	private void setListener() {
		mgr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Boolean islog = Preferences.getBoolean(OrderMgr.this,
						"isLogined");
				// Without the saved login flag, the user is sent to LoginActivity with type 1
				// instead of being queried.
				if (!islog) {
					Toast.makeText(OrderMgr.this, "您还没有登录",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(OrderMgr.this, LoginActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
				} else {
					int NetType = Net.netType(OrderMgr.this);
					// A network type of -1 is handled as no connection and only shows a toast.
					if (NetType != -1) {
						MyWindow.dialogShow(dialog);
						new Thread(new Runnable() {
							@Override
							public void run() {
								// queryUser makes a network call, so it runs on a new thread; its
								// result goes to the main-thread handler because views and
								// startActivity are used there.
								user = queryUser(OrderMgr.this);
								Message msg = new Message();
								msg.obj = user;
								// what 0 makes handleMessage open the ticket-order list.
								msg.what = 0;
								handler.sendMessage(msg);
							}
						}).start();
					} else {
						Toast.makeText(getApplicationContext(), "网络连接失败", 1000)
								.show();
					}
				}
			}
		});

		wineshop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Boolean islog = Preferences.getBoolean(OrderMgr.this,
						"isLogined");
				if (!islog) {
					Toast.makeText(OrderMgr.this, "您还没有登录",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(OrderMgr.this, LoginActivity.class);
					intent.putExtra("type", 1);
					startActivity(intent);
				} else {
					int NetType = Net.netType(OrderMgr.this);
					if (NetType != -1) {
						MyWindow.dialogShow(dialog);
						new Thread(new Runnable() {
							@Override
							public void run() {
								user = queryUser(OrderMgr.this);
								Message msg = new Message();
								msg.obj = user;
								// what 1 makes handleMessage open the shop-order list.
								msg.what = 1;
								handler.sendMessage(msg);
							}
						}).start();
					} else {
						Toast.makeText(getApplicationContext(), "网络连接失败", 1000)
								.show();
					}
				}
			}
		});

		// 返回，调用后退方法
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderMgr.this.onBackPressed();
				OrderMgr.this.finish();

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(OrderMgr.this);
	}

	// 查看用户信息方法
	public UserInfo queryUser(Context context) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The request carries loginId and a sign made by Tool.getSign from TicketQueryActivity's
		// static credentials, opType "400", and a userId read from the "userName2" preference.
		params.add(new BasicNameValuePair("loginId",
				TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(
				TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		params.add(new BasicNameValuePair("opType", "400"));
		params.add(new BasicNameValuePair("userId", Preferences.getKey(
				OrderMgr.this, "userName2")));
		return CBN123API.queryUserInfo(context, params);
	}

	/**
	 * The handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				MyWindow.dialogClose(dialog);
				
				// The UserInfo from the worker thread replaces the field and is passed on as an
				// extra; OrderTricketMgr reads it back with getSerializableExtra.
				user = (UserInfo) msg.obj;
				Intent intent = new Intent(OrderMgr.this, OrderTricketMgr.class);
				//传递用户对象过去
				intent.putExtra("userInfo", user);
				//打开新的Activity
				startActivity(intent);

				break;
			case 1:
				MyWindow.dialogClose(dialog);
				
				user = (UserInfo) msg.obj;
				Intent intent2 = new Intent(OrderMgr.this, OrderWineshop.class);
				//传递用户对象过去
				intent2.putExtra("userInfo", user);
				//打开新的Activity
				startActivity(intent2);
				break;
			}
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume below so that Umeng analytics tracks this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
