/*
 * Hotel search screen: it gathers city, location, check-in and check-out dates and a price band
 * from child screens started for a result, and checks them when the query button is pressed. A
 * worker thread then turns the city into a city code, parses the date and price text, and calls
 * the hotel availability API. The handler takes the outcome back to the UI thread. It either opens
 * the results screen with the search parameters, or closes the wait dialog and shows a toast. The
 * text fields and fromCode are shared by the click handler, the worker thread and the handler.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.city.CityActivity;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.api.Hotel;
import cn.mivarex.cbn123.entity.Airport;
import cn.mivarex.cbn123.entity.HotelMultiAvailRQ;
import cn.mivarex.cbn123.entity.WineshopDetail;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyWindow;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WineshopSearch extends Activity {

	private ImageButton leftButton;
	private LinearLayout rightButton;
	private RelativeLayout relCity, relLocation, relCheckinDate, relCheckoutDate, relPrice, relQuery;
	/**
	 * One listener serves all eight clickable views and picks the action by view id.
	 */
	private QueryClickListener onClickListener = new QueryClickListener();
	private TextView wineshop_query_city, wineshop_query_checkout, wineshop_query_checkin, wineshop_query_price;
	/**
	 * These are refilled from the on-screen text on each query press. The worker thread later
	 * rewrites textcity, textCheckin and textCheckout in place.
	 */
	private String textCheckin = "", textCheckout = "", textcity = "", textprice = "";
	private Intent flagIntent;
	private AlertDialog dialog;
	/**
	 * Written by the worker thread. An empty string means "不限" (no city filter) or that the city
	 * lookup found no match.
	 */
	private String fromCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wineshop_query);
		// Registers with ExitApp; onDestroy removes the same instance.
		ExitApp.add(this);
		flagIntent = this.getIntent();
		initViews();
		addListeners();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	private void initViews() {
		// One wait dialog is built here and reused by every query. Only the handler closes it.
		dialog = MyWindow.getAlertDialog(this);
		leftButton = (ImageButton) findViewById(R.id.wineshop_query_tittle_left);
		rightButton = (LinearLayout) findViewById(R.id.wineshop_query_tittle_right);
		relCity = (RelativeLayout) findViewById(R.id.query_city);
		wineshop_query_city = (TextView) relCity.findViewById(R.id.wineshop_query_city);
		wineshop_query_checkin = (TextView) findViewById(R.id.wineshop_query_checkin);
		wineshop_query_checkout = (TextView) findViewById(R.id.wineshop_query_checkout);
		relLocation = (RelativeLayout) findViewById(R.id.query_city_location);
		relCheckinDate = (RelativeLayout) findViewById(R.id.query_checkin_date);
		relCheckoutDate = (RelativeLayout) findViewById(R.id.query_checkout_date);
		relPrice = (RelativeLayout) findViewById(R.id.query_price);
		relQuery = (RelativeLayout) findViewById(R.id.wineshop_query_querybtn);
	}

	private void addListeners() {
		rightButton.setOnClickListener(onClickListener);
		relCity.setOnClickListener(onClickListener);
		relLocation.setOnClickListener(onClickListener);
		relCheckinDate.setOnClickListener(onClickListener);
		relCheckoutDate.setOnClickListener(onClickListener);
		relPrice.setOnClickListener(onClickListener);
		relQuery.setOnClickListener(onClickListener);
		leftButton.setOnClickListener(onClickListener);
	}

	/**
	 * 监听点击事件
	 * */
	class QueryClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Request codes 1 to 5 tie each chooser screen started here to its branch in
			// onActivityResult.
			switch (v.getId()) {
			
			case R.id.wineshop_query_tittle_left:{
				WineshopSearch.this.onBackPressed();
				break;
			}
			// 所在城市
			case R.id.query_city: {
				Intent tempIntent = new Intent(v.getContext(), CityActivity.class);
				tempIntent.putExtra("name", 0);
				startActivityForResult(tempIntent, 4);
				break;
			}
			case R.id.query_city_location: {
				Intent tempIntent = new Intent(v.getContext(), LocationSearch.class);
				startActivityForResult(tempIntent, 5);
				break;
			}
			// 入住日期
			case R.id.query_checkin_date: {
				Intent tempIntent = new Intent(v.getContext(), BaseCalendar.class);
				tempIntent.putExtra("calendar", 1);// 告诉日历Activity选择入住日期
				startActivityForResult(tempIntent, 1);
				break;
			}
			// 离店日期
			case R.id.query_checkout_date: {
				Intent tempIntent = new Intent(v.getContext(), BaseCalendar.class);
				tempIntent.putExtra("calendar", 2);// 告诉日历Activity选择离店日期
				startActivityForResult(tempIntent, 2);
				break;
			}
			// 价格
			case R.id.query_price: {
				Intent tempIntent = new Intent(v.getContext(), PriceSelect.class);
				startActivityForResult(tempIntent, 3);
				break;
			}
			case R.id.wineshop_query_querybtn: {
				// All four values are read from the views because onActivityResult writes its
				// results only into the views, not into these fields.
				textcity = wineshop_query_city.getText().toString();

				textCheckin = ((TextView) relCheckinDate.findViewById(R.id.wineshop_query_checkin)).getText().toString();

				textCheckout = ((TextView) relCheckoutDate.findViewById(R.id.wineshop_query_checkout)).getText().toString();

				textprice = ((TextView) relPrice.findViewById(R.id.wineshop_query_price)).getText().toString();
				
				// 判断入住,退房\城市是否为空
				if(textcity==null||textcity.equals("")){
					Toast.makeText(v.getContext(), "城市不能为空", 3000).show();
					break;
				}
				if (textCheckin == null || textCheckin.equals("")) {
					Toast.makeText(v.getContext(), "请选择入住日期", 3000).show();
					break;
				}
				// 入住日期不能早于当前日期
				if (Tool.getDateCount(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), textCheckin.split(" ")[1]) < 0) {
					Toast.makeText(v.getContext(), "入住日期不能小于当天日期", 3000).show();
					break;
				}
				if (textCheckout == null || textCheckout.equals("")) {
					Toast.makeText(v.getContext(), "请选择离店日期", 3000).show();
					break;
				}
				
				// A count of 0 (same-day check-out) is rejected as well, so the stay must be at
				// least one night.
				if (Tool.getDateCount(textCheckin.split(" ")[1], textCheckout.split(" ")[1]) <= 0) {
					Toast.makeText(v.getContext(), "离店日期必须大于入住日期", 3000).show();
					break;
				}
				
				//显示dialog等待对话框
				MyWindow.dialogShow(dialog);
				// The city lookup and hotel request run off the UI thread. Results reach the
				// screen only through handler messages.
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (textcity.equals("不限")) {
							fromCode = "";
						} else {
							// "武汉" is sent to the lookup as "武汉天河". The rewrite stays in textcity,
							// so the handler passes the rewritten name on to the results screen.
							if (textcity.equals("武汉")) {
								textcity = "武汉天河";
							}
							List<Airport> listairport = queryCityCode(textcity);
							// Only the first matching airport's city code is used. An empty list
							// leaves fromCode empty.
							if (listairport.size() > 0) {
								Airport airport = listairport.get(0);
								fromCode = airport.getCityCode();
							} else {
								fromCode = "";
							}
						}
						
						try {
							// This removes the weekday prefix so that only the date goes into the
							// request. Validation has already split these strings without error.
							if (textCheckin.contains("周")) {
								textCheckin = textCheckin.split(" ")[1];
							}
							if (textCheckout.contains("周")) {
								textCheckout = textCheckout.split(" ")[1];
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// The price band becomes a range. "不限" gives 0 to 10000, "…以下" gives 0 to
						// 200, "…以上" gives 1000 to 10000, and for example "200-500" gives 200 to
						// 500. The checks are not exclusive, so a later match overrides an earlier
						// one. Text with "-" must have plain integers on both sides. Empty text
						// leaves 0 and 0.
						int minPrice = 0;
						int maxPrice = 0;
						if (textprice != null & !textprice.equals("")) {
							if(textprice.contains("不限")){
								minPrice = 0;
								maxPrice = 10000;
							}
							if (textprice.contains("以下")) {
								minPrice = 0;
								maxPrice = 200;
							}
							if (textprice.contains("-")) {
								minPrice = Integer.valueOf(textprice.split("-")[0]);
								maxPrice = Integer.valueOf(textprice.split("-")[1]);
							}
							if (textprice.contains("以上")) {
								minPrice = 1000;
								maxPrice = 10000;
							}
						}
						// The request asks for page 1, with the page size taken from
						// WineshopSurround.pageCount.
						List<NameValuePair> requestHotelMultiAvailRQParams = new ArrayList<NameValuePair>();
						// 私有键名：request
						requestHotelMultiAvailRQParams.add(new BasicNameValuePair("request", Hotel.requestHotelMultiAvailRQ(WineshopSurround.pageCount, 1, fromCode, textCheckin,
								textCheckout, "YOUR_OFFICE_ID", "YOUR_AGENT_ID", "YOUR_PASSWORD", minPrice, maxPrice)));
						// A netType of -1 is treated as no connection; the request is skipped and
						// message 10 is sent.
						if(Net.netType(WineshopSearch.this)!=-1){
							List<HotelMultiAvailRQ> hotelList = CBN123API.requestHotelMultiAvailRQ(WineshopSearch.this, requestHotelMultiAvailRQParams);
							if (hotelList != null && hotelList.size() > 0) {
								// The hotel list goes in obj. The final search parameters go in
								// the message bundle, so the handler does not read fields the
								// worker is still changing.
								Message msg = handler.obtainMessage(1, hotelList);
								msg.getData().putString("fromCode", fromCode);
								msg.getData().putString("textCheckin", textCheckin);
								msg.getData().putString("textCheckout", textCheckout);
								msg.getData().putInt("minPrice", minPrice);
								msg.getData().putInt("maxPrice", maxPrice);
								handler.sendMessage(msg);
							} else {
								handler.sendEmptyMessage(11);
							}
						}else{
							handler.sendEmptyMessage(10);
						}
					}
				}).start();
				break;
			}
			}
		}
	}

	/**
	 * The handler is created as a field while the activity is built, so its messages run on the
	 * main thread. Code 1 means hotels were found, 10 means no network and 11 means an empty or
	 * null result.
	 */
	private Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1: {
				List<HotelMultiAvailRQ> listRQ = (List<HotelMultiAvailRQ>) msg.obj;
				WineshopDetail wineshopDetail = new WineshopDetail(listRQ);
				Intent intent = new Intent(WineshopSearch.this, WineshopSurround.class);
				intent.putExtra("wineshop", wineshopDetail);
				// textcity comes from the field, not the message, so it carries any rewrite the
				// worker made.
				intent.putExtra("textcity", textcity);
				intent.putExtra("fromCode", msg.getData().getString("fromCode"));
				intent.putExtra("textCheckin", msg.getData().getString("textCheckin"));
				intent.putExtra("textCheckout", msg.getData().getString("textCheckout"));
				intent.putExtra("minPrice", msg.getData().getInt("minPrice", 0));
				// The fallback of 100000 applies only if the key is missing. The worker always
				// puts maxPrice for message 1.
				intent.putExtra("maxPrice", msg.getData().getInt("maxPrice", 100000));
				startActivity(intent);
				// The dialog is closed after the results screen has been started.
				MyWindow.dialogClose(dialog);
				break;
			}
			case 10:
				MyWindow.dialogClose(dialog);
				Toast.makeText(WineshopSearch.this, "请检查网络是否已连接", 3000).show();
				break;
			case 11:
				MyWindow.dialogClose(dialog);
				Toast.makeText(WineshopSearch.this, "未查询到数据信息", 3000).show();
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A check-in date is accepted only when the calendar sends the flag "go", and a check-out
		// date only with "back". This matches the calendar mode each request asked for.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data.getStringExtra("flag") != null && data.getStringExtra("flag").equals("go")) {
			((TextView) relCheckinDate.findViewById(R.id.wineshop_query_checkin)).setText(data.getStringExtra("date"));
		}
		if (requestCode == 2 && resultCode == Activity.RESULT_OK && data.getStringExtra("flag") != null && data.getStringExtra("flag").equals("back")) {
			((TextView) relCheckoutDate.findViewById(R.id.wineshop_query_checkout)).setText(data.getStringExtra("date"));
		}
		// The price text is shown as returned. The query later parses it using the rules above.
		if (requestCode == 3 && resultCode == Activity.RESULT_OK && data.getStringExtra("price") != null) {
			((TextView) relPrice.findViewById(R.id.wineshop_query_price)).setText(data.getStringExtra("price"));
		}
		// The city chooser returns its choice with RESULT_CANCELED, unlike the other screens, and
		// it is the only branch that checks data for null.
		if (requestCode == 4 && resultCode == Activity.RESULT_CANCELED && data != null && data.getStringExtra("name") != null) {
			((TextView) relCity.findViewById(R.id.wineshop_query_city)).setText(data.getStringExtra("name"));
		}
		// The location text is shown here but is not read when the query is built.
		if (requestCode == 5 && resultCode == Activity.RESULT_OK && data.getStringExtra("content") != null) {
			((TextView) relLocation.findViewById(R.id.wineshop_query_city_location)).setText(data.getStringExtra("content"));
		}
		
	}
	
	/**
	 * This runs on the caller's thread and makes a network call; it is called only from the worker
	 * thread. The sign is built from the static login id and password held in TicketQueryActivity.
	 */
	private List<Airport> queryCityCode(String CityName) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		params.add(new BasicNameValuePair("cityName", CityName));
		return CBN123API.queryCityCode(WineshopSearch.this, params);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics session tracking; this onPause call pairs with the onResume call below.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
