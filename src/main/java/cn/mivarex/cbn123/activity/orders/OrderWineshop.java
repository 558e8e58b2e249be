/*
 * Lists the signed-in customer's hotel orders and opens the detail screen for a tapped row.
 * onCreate signs the request with the static login id and password, adds the stored userId, and
 * fetches page 1 directly on the UI thread. It sets an adapter only when that call returns a
 * non-empty list. A tap passes the row's hotelOrderId as the "orderId" extra that the detail
 * screen reads.
 */
package cn.mivarex.cbn123.activity.orders;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.adapter.OrderWineShopAdapter;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.HotelOrderList;
import cn.mivarex.cbn123.entity.OrderWineshopbiz;
import cn.mivarex.cbn123.entity.UserInfo;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderWineshop extends Activity {
	private ImageView back;
	private UserInfo user;
	private ListView list;
	/**
	 * Stays null when the map is empty or lacks a list. The ListView then has no adapter, so no
	 * rows and no taps.
	 */
	private List<HotelOrderList> orderHotel;
	private OrderWineshopbiz wineshop;
    private ArrayList<OrderWineshopbiz> orderWineshop;
    private OrderWineShopAdapter adapter;
	HotelOrderList orderList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_wineshop);
		ExitApp.add(this);
		initView();
		String userId = Preferences.getKey(this, "userId");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(
				TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		params.add(new BasicNameValuePair("customerId", userId));
		// Only the first page is requested, and nothing here asks for later pages.
		params.add(new BasicNameValuePair("pageIndex", "1"));
		// Called inline in onCreate, so the screen waits for this call before event() runs.
		Map<String, Object> map = CBN123API.extHotelOrderList(this, params);
		if(!map.isEmpty()){
			orderHotel =(List<HotelOrderList>)map.get("list");
		}
		if(orderHotel != null && !orderHotel.isEmpty()){
			list.setAdapter(adapter=new OrderWineShopAdapter(this,orderHotel));
		}
		event();

	}

	public void event() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Runs the default back handling, then finish() ends this screen.
				onBackPressed();
				finish();
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// A tap opens the detail only when Net.netType does not return -1. Otherwise the
				// tap does nothing.
				if(Net.netType(OrderWineshop.this)!=-1){
				// The position indexes orderHotel, the same list handed to the adapter, so the row
				// and the order line up.
				orderList = orderHotel.get(position);
				String orderId = orderList.getHotelOrderId();
			
				Intent intent = new Intent(OrderWineshop.this,OrderWineShopDetail.class);
				intent.putExtra("orderId", orderId);
				startActivity(intent);	
				}

			}
			
		});
	}

	public void initView() {
		back = (ImageView) findViewById(R.id.back);
		list = (ListView) findViewById(R.id.list);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	// 友盟 页面统计
	}

}
