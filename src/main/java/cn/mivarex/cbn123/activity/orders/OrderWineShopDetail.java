/*
 * Builds the order detail screen from a background fetch and a UI-thread handler. onCreate starts
 * a worker thread that stores the order in hotelOrder and its hotel-side id in hbeOrderId, then
 * posts message 3. Meanwhile init() binds the views and the progress dialog. Message 3 fills the
 * views and only then wires the buttons, so back and cancel do nothing until the data has arrived.
 * Cancelling runs on a second worker thread in two steps: the hotel-side cancel request first,
 * then the status edit, and each outcome returns to the handler as a message code.
 */
package cn.mivarex.cbn123.activity.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.api.CBN123NewAPI;
import cn.mivarex.cbn123.api.Hotel;
import cn.mivarex.cbn123.entity.HotelOrderDetail;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyWindow;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Shows one hotel order, looked up by the "orderId" extra. The cancel button cancels the
 * reservation at the hotel server (by hbeOrderId), then records the cancelled status.
 */
public class OrderWineShopDetail extends Activity {
	private TextView inDate;
	private TextView outDate;
	private TextView inTime;
	private TextView homeStyl;
	private TextView inName;
	private TextView phone;
	private TextView price;
	private TextView adress;
	private TextView hotelName;
	private AlertDialog dialog;
	private ImageView back;
	private Button cancle;
	private HotelOrderDetail hotelOrder;
	String state = "XX";// 已取消, the hotel server's status of a cancelled reservation
	/**
	 * Written by the detail thread and read by the cancel thread, which can only start after
	 * message 3 has wired the cancel button.
	 */
	private String hbeOrderId;
	String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_wineshop_detail);
		ExitApp.add(this);
		orderId = getIntent().getStringExtra("orderId");
		// The detail is fetched on a worker thread; message 3 then runs setData() and event(),
		// which read hotelOrder, on the UI thread.
		new Thread() {
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
				params.add(new BasicNameValuePair("sign", Tool.getSign(
						TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
				params.add(new BasicNameValuePair("hotelOrderId", orderId));
				hotelOrder = CBN123API.extHotelOrderDetail(OrderWineShopDetail.this, params);
				// Both fields are set before message 3 is sent, so setData() and the cancel
				// listener find them filled.
				hbeOrderId = hotelOrder.getHbeOrderId();
				handler.sendEmptyMessage(3);
			}
		}.start();

		// The thread starts first, but message 3 is handled only after onCreate returns on this
		// same UI thread, so views and dialog are always bound before setData() touches them.
		init();
		MyWindow.dialogShow(dialog);

	}

	/**
	 * Called once, from message 3; neither button has a listener before that.
	 */
	private void event() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderWineShopDetail.this.finish();
			}
		});

		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closed by handler case 0, 1 or 2, whichever outcome the thread reports.
				MyWindow.dialogShow(dialog);
				new Thread(new Runnable() {

					@Override
					public void run() {
						List<NameValuePair> cancel = new ArrayList<NameValuePair>();
						// The cancel request uses hbeOrderId, the hotel server's id, not the
						// orderId extra used to load the screen.
						cancel.add(new BasicNameValuePair("request", Hotel.requestHotelCancelRQ(hbeOrderId, "YOUR_OFFICE_ID", "YOUR_USER_ID", "YOUR_PASSWORD")));
						Map<String, Object> result = CBN123NewAPI.postHotelCancelRQ(getApplicationContext(), cancel);
						// The map must hold a Boolean under "status". On false, ErrorDesc becomes
						// the toast text when present, and the status edit below is skipped.
						if (!(Boolean) result.get("status")) {
							handler.sendMessage(handler.obtainMessage(0, result.containsKey("ErrorDesc") ? result.get("ErrorDesc") : "取消失败"));
							return;
						}
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("hotelOrderId",
								hotelOrder.getHotelOrderId() + ""));
						params.add(new BasicNameValuePair("hotelHbeStatus",
								state));
						boolean edited = CBN123API.extStatusEdit(
								getApplicationContext(), params);

						// The status edit decides the message: 2 when it succeeded, 1 when it did
						// not.
						if (edited) {
							handler.sendEmptyMessage(2);
						} else {
							handler.sendEmptyMessage(1);
						}

					}
				}).start();

			}
		});

	}

	/**
	 * Message codes are 1 for failure and 2 for success, both sent by the cancel thread; 0 shows
	 * msg.obj as text; 3, from the detail thread, fills the screen. Every branch closes the dialog
	 * opened by the cancel click or by onCreate.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				MyWindow.dialogClose(dialog);
				Toast.makeText(getApplicationContext(), msg.obj + "", 1000)
						.show();
				break;
			case 1:
				MyWindow.dialogClose(dialog);
				Toast.makeText(getApplicationContext(), "取消失败", 1000).show();
				break;
			case 2:
				MyWindow.dialogClose(dialog);
				Toast.makeText(getApplicationContext(), "取消成功", 1000).show();
				break;
			case 3:
				MyWindow.dialogClose(dialog);
				// Both calls read hotelOrder, which the detail thread stored before sending this
				// message.
				setData();
				event();
			}

		};
	};

	/*
	 * 初始化控件
	 */

	private void init() {
		price = (TextView) findViewById(R.id.prcie);
		hotelName = (TextView) findViewById(R.id.HotelName);
		adress = (TextView) findViewById(R.id.adress);
		inDate = (TextView) findViewById(R.id.inDate);
		outDate = (TextView) findViewById(R.id.outDate);
		inTime = (TextView) findViewById(R.id.intime);
		homeStyl = (TextView) findViewById(R.id.homeStyle);
		inName = (TextView) findViewById(R.id.inName);
		phone = (TextView) findViewById(R.id.phone);
		back = (ImageView) findViewById(R.id.back);
		cancle = (Button) findViewById(R.id.cancle);
		dialog = MyWindow.getAlertDialog(this);

	}

	/*
	 * 数据填充
	 */
	public void setData() {
		// Integer product of nightly price, rooms and nights, for example 300 × 2 × 3 = 1800,
		// shown as "￥1800".
		int total = hotelOrder.getPrice() * hotelOrder.getRoomNum()
				* hotelOrder.getDays();
		price.setText("￥" + total);
		hotelName.setText(hotelOrder.getHotelName());
		adress.setText(hotelOrder.getAddress().trim());
		inDate.setText(hotelOrder.getInDate());
		outDate.setText(hotelOrder.getOutDate());
		// Each time gets a colon, for example "1400" and "1200" become "14:00~12:00".
		inTime.setText(times(hotelOrder.getInTime()) + "~"
				+ times(hotelOrder.getOutTime()));
		homeStyl.setText(room(hotelOrder.getRoomType()));
		inName.setText(name(hotelOrder.getInNames()));
		phone.setText(hotelOrder.getTel());

	}

	/**
	 * 在时间的第二位后插入冒号，如 hhmm 转为 hh:mm
	 */

	public String times(String time) {
		// The input needs at least two characters, because insert(2, …) throws on a shorter
		// string. For example, "0930" becomes "09:30".
		StringBuffer buff = new StringBuffer(time);
		buff.insert(2, ":");
		return buff.toString();

	}

	// 入住人的方法
	public String name(String inNames) {

		// Splits on "/", drops segments that are the literal text "null" and follows each kept
		// name with two spaces, so "A/null/B" gives "A  B  ".
		String[] name = inNames.split("/");
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < name.length; i++) {
			if (!name[i].equals("null")) {
				buff.append(name[i]).append("  ");
			}
		}
		return buff.toString();

	}

	/**
	 * 截取房间类型名字
	 */

	public static String room(String keyword) {
		// Keeps the text after the first ']'. With no ']', indexOf returns -1 and the whole string
		// is returned. For example, "[K]Deluxe" gives "Deluxe".
		int lenght = keyword.length();

		int index = keyword.indexOf(']');
		return keyword.substring(index + 1, lenght);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with ExitApp.add in onCreate, so the registry drops this screen once it is
		// destroyed.
		ExitApp.remove(this);
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the analytics page time covers only the visible period.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	// 友盟 页面统计
	}

}
