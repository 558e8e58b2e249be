/*
 * Lists the cabins of the return flight chosen at index zid2 in flight2 and records the tapped
 * cabin for ordering. A tap copies the cabin's fields and its flight's fields into the shared
 * static TicketQueryActivity.flightInfo3. It then opens TicketNewFillOrderActivity with both the
 * outbound selection (flight1, zid1, zzid1) and the return selection (flight2, zid2, tapped row).
 * When there is no network, handler message 1 shows a toast and no screen is opened.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.adapter.TicketCabinDetailsAdapter;
import cn.mivarex.cbn123.entity.FlightInfo;
import cn.mivarex.cbn123.entity.FlightQuery;
import cn.mivarex.cbn123.entity.FlightQuery_Child;
import cn.mivarex.cbn123.entity.FlightQuery_Child_Child;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.ExitApp;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 选中舱位,跳转到填写订单页面
 */
public class TicketCabinDetail2Activity extends Activity {

	private ImageButton imageBtn_back;
	private ListView listView_cabin_details;
	/**
	 * Outbound flight query, passed on unchanged to the order screen.
	 */
	FlightQuery flight1;
	FlightQuery flight2;
	/**
	 * Outbound flight index (zid1) and cabin index (zzid1); both default to -1 when the extra is
	 * absent and are only forwarded.
	 */
	int zid1;
	int zzid1;
	String backDate;
	/**
	 * Index of the chosen return flight within flight2's list.
	 */
	int zid2;
	/**
	 * Outbound departure and arrival city names; the row click swaps them for the return leg.
	 */
	String fromName ;
	String outName;
	/**
	 * Cabins of the return flight at zid2; a row position indexes this same list.
	 */
	List<FlightQuery_Child_Child> flightQuery_child_child ;
	/**
	 * Handles only message 1, posted when a row is tapped without a network.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(TicketCabinDetail2Activity.this, "请检查网络", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.flight_cabin_details);
		ExitApp.add(this);

		initView();

		Intent intent = getIntent();

		flight1 = (FlightQuery) intent.getSerializableExtra("flight1");
        flight2 =(FlightQuery) intent.getSerializableExtra("flight2");
        zid1 = intent.getIntExtra("zid1", -1);
		zzid1 = intent.getIntExtra("zzid1", -1);
		zid2 = intent.getIntExtra("zid2", -1);
        fromName = intent.getStringExtra("fromName");
        outName =  intent.getStringExtra("outName");
        backDate = intent.getStringExtra("backDate");
        // Needs the flight2 extra and a valid zid2; with the default of -1 this lookup cannot
        // succeed.
        flightQuery_child_child = flight2.getList().get(zid2).getList();
		
		setAdapter();
		setListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	private void initView() {
		imageBtn_back = (ImageButton) findViewById(R.id.flight_fill_orders_tittle_left);
		listView_cabin_details = (ListView) findViewById(R.id.listView_cabin_details);
	}

	private void setAdapter() {
		listView_cabin_details.setAdapter(new listViewAdapter(TicketCabinDetail2Activity.this, flightQuery_child_child));
	}

	private void setListener() {
		// 后退
		imageBtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});

		// Fills the order data first and checks the network afterwards, so a tap while offline
		// still overwrites flightInfo3.
		listView_cabin_details
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Each click replaces the shared static flightInfo3. Cabin fields come
						// from row position, flight fields from the flight at zid2, and the date from
						// flight2.
						TicketQueryActivity.flightInfo3 =  new FlightInfo();
						// Example: tapping row 2 takes the premium, price, code, seat count and
						// policy fields from the third cabin of flight zid2.
						TicketQueryActivity.flightInfo3.setPremium(flight2.getList().get(zid2).getList().get(position).getPremium());
						TicketQueryActivity.flightInfo3.setBackDate(backDate);
						TicketQueryActivity.flightInfo3.setAirName(flight2.getList().get(zid2).getAirName());
						TicketQueryActivity.flightInfo3.setFlightNo(flight2.getList().get(zid2).getFlightNo());
						TicketQueryActivity.flightInfo3.setDepTime(flight2.getList().get(zid2).getDepTime());
						TicketQueryActivity.flightInfo3.setArrTime(flight2.getList().get(zid2).getArrTime());
						TicketQueryActivity.flightInfo3.setDepAirport(flight2.getList().get(zid2).getFromCityCn());
				        TicketQueryActivity.flightInfo3.setArrAirport(flight2.getList().get(zid2).getToCityCn());
						TicketQueryActivity.flightInfo3.setPrice(flight2.getList().get(zid2).getList().get(position).getPrice());
						TicketQueryActivity.flightInfo3.setFromDate(flight2.getDate());
						TicketQueryActivity.flightInfo3.setAirStyle(flight2.getList().get(zid2).getPlaneStyle());
						TicketQueryActivity.flightInfo3.setTax(flight2.getList().get(zid2).getTax());
						TicketQueryActivity.flightInfo3.setFuel(flight2.getList().get(zid2).getFeul());
						TicketQueryActivity.flightInfo3.setExplain(flight2.getList().get(zid2).getList().get(position).getPolicyCont());
						TicketQueryActivity.flightInfo3.setDepCity(outName);// 返程: fromName/outName是去程的出发/到达城市
						TicketQueryActivity.flightInfo3.setArrCity(fromName);
						TicketQueryActivity.flightInfo3.setAirCode(flight2.getList().get(zid2).getAirCode());
						TicketQueryActivity.flightInfo3.setMealCn(flight2.getList().get(zid2).getMealCn());
						TicketQueryActivity.flightInfo3.setStopCount(flight2.getList().get(zid2).getStopCount());
						TicketQueryActivity.flightInfo3.setFromCityCode(flight2.getList().get(zid2).getFromCityCode());
						TicketQueryActivity.flightInfo3.setToCityCode(flight2.getList().get(zid2).getToCityCode());
						TicketQueryActivity.flightInfo3.setCode(flight2.getList().get(zid2).getList().get(position).getCode());
						TicketQueryActivity.flightInfo3.setCodeCn(flight2.getList().get(zid2).getList().get(position).getCodeCn());
						TicketQueryActivity.flightInfo3.setNum(flight2.getList().get(zid2).getList().get(position).getNum());
						
						TicketQueryActivity.flightInfo3.setValidate(flight2.getList().get(zid2).getList().get(position).getValidate());
						TicketQueryActivity.flightInfo3.setPolicyInfo(flight2.getList().get(zid2).getList().get(position).getPolicyInfo());
						TicketQueryActivity.flightInfo3.setDisCount(flight2.getList().get(zid2).getList().get(position).getDiscount());
						TicketQueryActivity.flightInfo3.setFullPrice(flight2.getList().get(zid2).getFullPrice());
						
						if (Net.netType(TicketCabinDetail2Activity.this) != -1) {
							Intent intent = new Intent(TicketCabinDetail2Activity.this,TicketNewFillOrderActivity.class);
							
							// The tapped row is passed as zzid2, matching how the outbound cabin
							// is passed as zzid1.
							intent.putExtra("zid2",zid2);
							intent.putExtra("flight2",flight2);
							intent.putExtra("zzid2",position);
							
							intent.putExtra("zid1",zid1);
							intent.putExtra("flight1",flight1);
							intent.putExtra("zzid1",zzid1);
							
							startActivity(intent);
						} else {
							handler.sendEmptyMessage(1);
						}
					}
				});
	}

	/**
	 * listview 适配器
	 */
	public class listViewAdapter extends TicketCabinDetailsAdapter {

		/**
		 * Adds nothing to TicketCabinDetailsAdapter; all rows are built by the parent class from
		 * the given list.
		 */
		public listViewAdapter(Context context, List<FlightQuery_Child_Child> list) {
			super(context, list);
		}
	}
	
	/**
	 * Pairs with onResume so MobclickAgent can time this screen's analytics session.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(TicketCabinDetail2Activity.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(TicketCabinDetail2Activity.this);
	}
}
