/*
 * Shows the hotel booking held in `WineshopSurround.hotelData`, then submits it when the confirm
 * button is pressed. A worker thread first copies the arrival window, phone, total and guest names
 * into the shared `WineshopSurround.request`. It then checks the stored user id and sends a
 * reservation request. If the reservation reports status "0", it posts a second booking call built
 * from the reservation's response. Each outcome reaches the UI only as a `Handler` message code (1
 * to 5), and every code closes the progress dialog.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import cn.mivarex.cbn123.api.Hotel;
import cn.mivarex.cbn123.entity.HotelBook;
import cn.mivarex.cbn123.entity.HotelResRQ;
import cn.mivarex.cbn123.entity.RequestHotelData;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyWindow;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WineshopOrderConfirm extends Activity{
	
	private AlertDialog dialog;
	private Context context;
	
	private Button btn;
	private ImageView back;
	
	private TextView price,fashion,hoterName,hoterAddress,fromDate,outDate,inDate,roomType,userName,tel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_form_confirm);
		// Registered here and removed in `onDestroy`, so `ExitApp` holds this activity only while
		// it exists.
		ExitApp.add(this);
		
		initViews();
		setViewValues();
		addListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}
	
	private void initViews(){
		context=this;
		// One progress dialog is shared by the submit flow: it is opened on click and closed by
		// every handler branch.
		dialog = MyWindow.getAlertDialog(context);
		btn=(Button) findViewById(R.id.order_form_confirm_button);
		((TextView)findViewById(R.id.order_cofirm_tittle).findViewById(R.id.title)).setText("订单确认");
		back=(ImageView) findViewById(R.id.order_cofirm_tittle).findViewById(R.id.back);
		
		price=(TextView) findViewById(R.id.price);
		fashion=(TextView) findViewById(R.id.fashion);
		hoterName=(TextView) findViewById(R.id.hoterName);
		hoterAddress=(TextView) findViewById(R.id.hoterAddress);
		fromDate=(TextView) findViewById(R.id.fromDate);
		outDate=(TextView) findViewById(R.id.outDate);
		inDate=(TextView) findViewById(R.id.inDate);
		roomType=(TextView) findViewById(R.id.roomType);
		userName=(TextView) findViewById(R.id.userName);
		tel=(TextView) findViewById(R.id.tel);
	}
	
	private void setViewValues() {
		// Every field comes from the static `hotelData`, so that object must be filled before this
		// activity starts; the `+""` turns a null getter result into the text "null" instead of
		// failing.
		price.setText("￥"+WineshopSurround.hotelData.getPrice());
		hoterName.setText(WineshopSurround.hotelData.getHoterName()+"");
		hoterAddress.setText(WineshopSurround.hotelData.getHoterAddress()+"");
		fromDate.setText(WineshopSurround.hotelData.getFromDate()+"");
		outDate.setText(WineshopSurround.hotelData.getOutDate()+"");
		inDate.setText(WineshopSurround.hotelData.getInDate()+"");
		roomType.setText(WineshopSurround.hotelData.getRoomType()+"");
		userName.setText(WineshopSurround.hotelData.getUserName()+"");
		tel.setText(WineshopSurround.hotelData.getTel()+"");
	}

	private void addListeners(){
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is shown on the UI thread before the thread starts, because all
				// network work below runs off the main thread.
				MyWindow.dialogShow(dialog);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						
						// The arrival text must hold two times joined by "~". For example,
						// "18:00~20:00" gives an early time of "1800" and a late time of "2000".
						String arriveEarlyTime=inDate.getText().toString().split("~")[0].replace(":", "");
						String arriveLateTime=inDate.getText().toString().split("~")[1].replace(":", "");
						
						WineshopSurround.request.setArriveEarlyTime(arriveEarlyTime);
						WineshopSurround.request.setArriveLateTime(arriveLateTime);
						WineshopSurround.request.setMobile(WineshopSurround.hotelData.getTel());
						WineshopSurround.request.setTotalAmount(WineshopSurround.hotelData.getPrice());
						
						// The guest count defaults to 1 and is replaced by the number of split
						// names. For example, "A,B" gives 2 names and count 2. The ASCII comma is
						// tried before the full-width comma, so a string containing both is split
						// only on the ASCII one.
						int i = 1;
						List<String> list=new ArrayList<String>();
						if(WineshopSurround.hotelData.getUserName().contains(",")){
							String [] names=WineshopSurround.hotelData.getUserName().split(",");
							i=names.length;
							for(int k=0;k<names.length;k++){
								list.add(names[k]);
							}
						}else if(WineshopSurround.hotelData.getUserName().contains("，")){
							String [] names=WineshopSurround.hotelData.getUserName().split("，");
							i=names.length;
							for(int k=0;k<names.length;k++){
								list.add(names[k]);
							}
						}else{
							list.add(WineshopSurround.hotelData.getUserName());
						}
						
						WineshopSurround.request.setGuestCount(i+"");
						WineshopSurround.request.setPersonName(list);
						
						// A missing, unparsable or non-positive stored user id all end in message
						// 3. The catch covers the parse and `toString` failures, and `return`
						// stops before any network call.
						int customerId = 0;
						try {
							if(Integer.parseInt(Preferences.getKey(context, "userId").toString())>0){
								customerId = Integer.parseInt(Preferences.getKey(context, "userId").toString());
							}else{
								handler.sendEmptyMessage(3);
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(3);
							return;
						}
						
						// Outcome mapping: a null reservation gives 2, status "0" leads to the
						// booking call, and any other status gives 4 carrying the server's error
						// text.
						HotelResRQ rq=requestHotelResRQ();
						if (rq != null) {
							if (rq.getStatus().equals("0")) {
								// Message 1 carries the booking object to the UI thread; a null
								// booking gives 5.
								HotelBook book = extHotelBook(rq ,customerId+"");
								if (book != null) 
									handler.sendMessage(handler.obtainMessage(1,book));
								else
									handler.sendEmptyMessage(5);
							} else 
								handler.sendMessage(handler.obtainMessage(4,rq.getErrorDesc()));
						} else 
							handler.sendEmptyMessage(2);
						
					}
				}).start();
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		
	}

	/**
	 * Built as a field on the main thread, so `handleMessage` runs on the UI thread and may start
	 * activities and show toasts. The codes are 1 for success, 2 for reservation failure, 3 for
	 * not logged in, 4 for a server error message and 5 for booking failure.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				HotelBook book=(HotelBook) msg.obj;
				Intent intent = new Intent(context, WineshopOrderSuccess.class);
				intent.putExtra("book", book);
				startActivity(intent);
				// On success the dialog is closed only after the next activity has been started.
				MyWindow.dialogClose(dialog);
				break;
			case 2:
				MyWindow.dialogClose(dialog);
				Toast.makeText(context, "提交订单失败,请重试", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				MyWindow.dialogClose(dialog);
				Toast.makeText(context, "请先进行登录", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				MyWindow.dialogClose(dialog);
				Toast.makeText(context, msg.obj+"", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				MyWindow.dialogClose(dialog);
				Toast.makeText(context, "酒店下单失败,请重试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	/**
	 * Sends the whole shared request, serialized by `Hotel.HotelResRQ`, as a single "request" form
	 * field, and returns whatever the API parses (null is treated as failure by the caller).
	 */
	public HotelResRQ requestHotelResRQ() {
		
		RequestHotelData data = WineshopSurround.request;
		
		List<NameValuePair> requestParam = new ArrayList<NameValuePair>();
		requestParam.add(new BasicNameValuePair("request", Hotel.HotelResRQ(data)));
		return CBN123API.requestHotelResRQ(context, requestParam);
	}

	/**
	 * Copies the reservation response into flat form fields, adding credentials from
	 * `TicketQueryActivity`'s static login fields and the star rank from the shared request. Any
	 * exception while building or sending, such as a null price or total, is swallowed and yields
	 * null.
	 */
	public HotelBook extHotelBook(HotelResRQ rq ,String customerId) {
		try {
			List<NameValuePair> requestParam = new ArrayList<NameValuePair>();
			requestParam.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
			requestParam.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
			requestParam.add(new BasicNameValuePair("customerId", customerId));
	
			requestParam.add(new BasicNameValuePair("hotelId", rq.getHotelId()));
			requestParam.add(new BasicNameValuePair("hotelName", rq.getHotelName()));
			requestParam.add(new BasicNameValuePair("star", WineshopSurround.request.getRank()));
			requestParam.add(new BasicNameValuePair("roomType", rq.getRoomType()));
			requestParam.add(new BasicNameValuePair("roomName", rq.getRoomName()));
			requestParam.add(new BasicNameValuePair("price", rq.getPrice().toString()));
			requestParam.add(new BasicNameValuePair("roomPriceDesc", rq.getRoomPriceDesc()));
			requestParam.add(new BasicNameValuePair("roomNum", rq.getRoomNum()));
			requestParam.add(new BasicNameValuePair("startDate", rq.getStartDate()));
			requestParam.add(new BasicNameValuePair("endDate", rq.getEndDate()));
			// The number of days is computed from the response's start and end dates, not taken
			// from the response.
			requestParam.add(new BasicNameValuePair("days", Tool.getDateCount(rq.getStartDate(), rq.getEndDate())+""));
			requestParam.add(new BasicNameValuePair("total", rq.getTotal().toString()));
			
			requestParam.add(new BasicNameValuePair("contactor", rq.getContactor()));
			requestParam.add(new BasicNameValuePair("tel", rq.getTel()));
			requestParam.add(new BasicNameValuePair("email", rq.getEmail()));
			requestParam.add(new BasicNameValuePair("fax", rq.getFax()));
			requestParam.add(new BasicNameValuePair("inTime", rq.getInTime()));
			requestParam.add(new BasicNameValuePair("outTime", rq.getOutTime()));
			// Guests become numbered fields "name1", "name2", and so on, in list order.
			for (int i = 0; i < rq.getName().size(); i++) {
				requestParam.add(new BasicNameValuePair("name" + (i + 1), rq.getName().get(i)));
			}
			requestParam.add(new BasicNameValuePair("note", rq.getNote()));
			requestParam.add(new BasicNameValuePair("breakfast", rq.getBreakfast()));
			requestParam.add(new BasicNameValuePair("address", rq.getAddress()));
	
			requestParam.add(new BasicNameValuePair("hotelOrderSn", rq.getHotelOrderSn()));
			requestParam.add(new BasicNameValuePair("hbeOrderId", rq.getHbeOrderId()));
			requestParam.add(new BasicNameValuePair("hbeOrderStatus", rq.getHbeOrderStatus()));
			requestParam.add(new BasicNameValuePair("feeback", rq.getFeeback().toString()));
			requestParam.add(new BasicNameValuePair("feedType", rq.getFeedType()));
			return CBN123API.extHotelBook(context, requestParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The analytics pause and resume calls are paired across the two lifecycle callbacks so
		// that session timing stays balanced.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
