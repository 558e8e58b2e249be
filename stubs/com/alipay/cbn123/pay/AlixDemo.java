/*
 * Stand-in for the Alipay payment screen (Alipay's mobile payment SDK, a billing service), which
 * can't be had here. Its callers start it with "pay" (trade number, subject, amount),
 * "ticketSubscribe", "userInfo", "request" (1: an order just booked, 0: an order from the order
 * list, which also sends "orderQuery") and, from the bank screen, "mspfid".
 * It never takes money: it answers unpaid and says so, on screen and in a toast. Only a test's
 * own call to setPaidForTest(true) makes it answer paid; it then does what its callers expect of a
 * paid order: reports the payment with CBN123API.doplaneOrderPay and opens TicketOKActivity with
 * "ticketSubscribe", "request" and "orderQuery".
 */
package com.alipay.cbn123.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.activity.ticket.TicketOKActivity;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.OrderQuery;
import cn.mivarex.cbn123.entity.Pay;
import cn.mivarex.cbn123.entity.TicketSubscribe;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AlixDemo extends Activity {
	/** What the stand-in answers: no payment service is reachable, so the order stays unpaid. */
	public static final String UNPAID = "未支付：此处无法连接支付宝，订单仍为待支付";

	private static boolean paidForTest = false;

	/** For tests only (the app never calls it): true makes the next payments answer paid. */
	public static void setPaidForTest(boolean paid) {
		paidForTest = paid;
	}

	private Pay pay;
	private TicketSubscribe ticketSubscribe;
	private OrderQuery orderQuery;
	private int request;
	private TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		pay = (Pay) intent.getSerializableExtra("pay");
		ticketSubscribe = (TicketSubscribe) intent.getSerializableExtra("ticketSubscribe");
		request = intent.getIntExtra("request", 2);
		if (request == 0) {
			orderQuery = (OrderQuery) intent.getSerializableExtra("orderQuery");
		}

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(32, 32, 32, 32);
		TextView info = new TextView(this);
		info.setTextSize(16);
		info.setText("支付宝支付（替身）\n商品：" + pay.getSubject() + "\n交易号：" + pay.getOut_trade_no()
				+ "\n金额：￥" + pay.getTotal_fee());
		layout.addView(info);
		status = new TextView(this);
		status.setTextSize(16);
		status.setPadding(0, 24, 0, 24);
		layout.addView(status);
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(back);
		setContentView(layout);

		if (!paidForTest) {
			status.setText(UNPAID);
			Toast.makeText(this, UNPAID, Toast.LENGTH_LONG).show();
			return;
		}
		status.setText("支付成功，正在提交支付结果...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
				params.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
				params.add(new BasicNameValuePair("planeOrderSn", ticketSubscribe.getOrderNo()));
				params.add(new BasicNameValuePair("payId", pay.getOut_trade_no()));
				params.add(new BasicNameValuePair("totalFee", String.valueOf((int) pay.getTotal_fee())));
				params.add(new BasicNameValuePair("extCustomerId", Preferences.getKey(AlixDemo.this, "userId")));
				String orderNo = CBN123API.doplaneOrderPay(AlixDemo.this, params);
				handler.sendEmptyMessage("".equals(orderNo) ? 0 : 1);
			}
		}).start();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Intent intent = new Intent(AlixDemo.this, TicketOKActivity.class);
				intent.putExtra("ticketSubscribe", ticketSubscribe);
				intent.putExtra("request", request);
				if (request == 0) {
					intent.putExtra("orderQuery", orderQuery);
				}
				startActivity(intent);
				finish();
			} else {
				status.setText("支付结果提交失败，请稍后在订单中查看");
			}
		}
	};
}
