/*
 * Lists the user's plane-ticket orders and opens the details of a tapped order. The UserInfo
 * passed in by OrderMgr supplies the customer id. Page 1 of the order list is fetched on a
 * background thread with a signed request and bound on the UI thread through runOnUiThread.
 * Tapping an order starts OrderDetail for a result, and a cancelled return reloads the list with
 * the same request so changes made there appear. initView must run before event, since event
 * attaches listeners to the views it finds.
 */
package cn.mivarex.cbn123.activity.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.adapter.OrderTicketAdapter;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.OrderQuery;
import cn.mivarex.cbn123.entity.OrderTicket;
import cn.mivarex.cbn123.entity.PlaneOrderList;
import cn.mivarex.cbn123.entity.PlaneOrderList_Child;
import cn.mivarex.cbn123.entity.UserInfo;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderTricketMgr extends Activity {
	// 订单列表
	private ListView list;

	// 适配器
	private OrderTicketAdapter adapter;

	private ImageView back;
	private RelativeLayout progress;
	// 订单单号
	private String orderNo;
	// 机票订单查询对象
	private OrderQuery orderQuery;
	// 机票订单对象
	private OrderTicket orderTicket;
	// 用户对象
	private UserInfo user;
	// 设置一个机票对象集
	private List<PlaneOrderList_Child> childList;

	private PlaneOrderList_Child child;
	
	// 定义一个dialog
	AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_ticket);

		ExitApp.add(OrderTricketMgr.this);

		initView();
		event();
		// user is read here, before the thread starts, because the thread uses user.getId() as the
		// customer id.
		user = (UserInfo) getIntent().getSerializableExtra("userInfo");

		// 得到机票订单列表
		progress.setVisibility(View.VISIBLE);
		new Thread() {
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("loginId",
						TicketQueryActivity.loginId));
				params.add(new BasicNameValuePair("sign", Tool.getSign(
						TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
				// Only the first page of orders is requested.
				params.add(new BasicNameValuePair("pageIndex", "1"));
				params.add(new BasicNameValuePair("extCustomerId", String.valueOf(user
						.getId())));
				PlaneOrderList orderList = CBN123API.planeOrderList(
						OrderTricketMgr.this, params);
				// Views may only be changed on the UI thread, so the result is applied through
				// runOnUiThread.
				runOnUiThread(new Runnable() {
					public void run() {
						progress.setVisibility(View.GONE);
						childList = orderList.getChild();

						// 判断是否是空集
						if (!childList.isEmpty()) {

							// With an empty result no adapter is set, so the list has no rows and
							// no tap can read childList.
							adapter = new OrderTicketAdapter(OrderTricketMgr.this, childList);
							list.setAdapter(adapter);
						}
					}
				});
			}
		}.start();

	}

	private void initView() {
		list = (ListView) findViewById(R.id.orderList);
		back = (ImageView) findViewById(R.id.back);
		progress = (RelativeLayout) findViewById(R.id.progress);
	}

	public void event() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderTricketMgr.this.onBackPressed();
				OrderTricketMgr.this.finish();

			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int NetType = Net.netType(OrderTricketMgr.this);
				if (NetType != -1) {

					// The list has no header, so position maps straight to childList.
					child = childList.get(position);
					// 取出单号，把单号和用户对象传递给订单详情
					orderNo = child.getPlaneOrderSn();

					Intent intent = new Intent(OrderTricketMgr.this,
							OrderDetail.class);

					// The order number and user go under "orderNumber" and "userInfo"; request
					// code 0 is what onActivityResult checks.
					intent.putExtra("orderNumber", orderNo);
					intent.putExtra("userInfo", user);
					// 开启其它activity
					startActivityForResult(intent, 0);

				} else {
					Toast.makeText(getApplicationContext(), "网络连接失败", 1000)
							.show();
				}
			}
		});
	}

	// 回调函数onActivityResult()，对数据进行重新绑定
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list reloads only for request 0 with RESULT_CANCELED, which is also the result an
		// activity returns when it finishes without calling setResult.
		if (requestCode == 0 && resultCode == RESULT_CANCELED) {

			// 得到机票订单列表
			progress.setVisibility(View.VISIBLE);
			new Thread() {
				public void run() {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("loginId",
							TicketQueryActivity.loginId));
					params.add(new BasicNameValuePair("sign", Tool.getSign(
							TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
					params.add(new BasicNameValuePair("pageIndex", "1"));
					params.add(new BasicNameValuePair("extCustomerId", String
							.valueOf(user.getId())));
					PlaneOrderList orderList = CBN123API.planeOrderList(
							OrderTricketMgr.this, params);
					runOnUiThread(new Runnable() {
						public void run() {
							progress.setVisibility(View.GONE);
							childList = orderList.getChild();
							// This path rebuilds the adapter even for an empty list, replacing the
							// old rows.
							adapter = new OrderTicketAdapter(OrderTricketMgr.this, childList);
							list.setAdapter(adapter);
						}
					});
				}
			}.start();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(OrderTricketMgr.this);
	}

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
