/*
 * Shows the cabin choices of one flight from a search result and turns the chosen cabin into
 * booking details for the next step. onCreate reads the whole FlightQuery and the flight index
 * from the launching intent, takes that flight's cabin list, then wires listeners and fills the
 * list. The list is filled after a one-second delay on a worker thread, which posts message 1 to
 * the handler to close the wait dialog and attach the adapter. A tap copies flight-level and
 * cabin-level fields into the static TicketQueryActivity.flightInfo1 before the next screen opens.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.entity.FlightInfo;
import cn.mivarex.cbn123.entity.FlightQuery;
import cn.mivarex.cbn123.entity.FlightQuery_Child;
import cn.mivarex.cbn123.entity.FlightQuery_Child_Child;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyWindow;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TicketCabinDetailsActivity extends Activity {

	private ListView listView_cabin_details;
	private ImageButton imageBtn_back;
	/**
	 * Adapter class taken from TicketCabinDetail2Activity; it is created only in the handler, once
	 * the delay ends.
	 */
	private TicketCabinDetail2Activity.listViewAdapter adapter;
	FlightQuery flight;
	/**
	 * Cabins of the flight at index i; the list rows and the tapped position both index into this
	 * list.
	 */
	List<FlightQuery_Child_Child> flight_child_child = null;
	private AlertDialog dialog;
	/**
	 * Index of the chosen flight within flight.getList(), from the "id" extra, or -1 when that
	 * extra is absent.
	 */
	int i;
	String flightCode;
	String backDate;
	private String fromName;
	private String outName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_cabin_details);
		ExitApp.add(this);
		// initView must run first, because setListener and setAdapter use the views and the dialog
		// that it looks up.
		initView();
		Intent intent = getIntent();
		i = intent.getIntExtra("id", -1);
		flight = (FlightQuery) intent.getSerializableExtra("flight");
		backDate = intent.getStringExtra("backDate");
		flightCode = intent.getStringExtra("flightCode");
		fromName = intent.getStringExtra("fromName");
		outName = intent.getStringExtra("outName");
		List<FlightQuery_Child> flight_child = flight.getList();
		// Example: an "id" of 2 selects the third flight of the query, and that flight's cabin
		// list becomes the rows.
		flight_child_child = flight_child.get(i).getList();
		setListener();
		setAdapter();
	}

	private void setListener() {
		imageBtn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		listView_cabin_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Cabin fields such as price, discount and policy come from
			// flight.getList().get(i).getList().get(position). Flight-wide fields such as times,
			// tax and fuel come from flight.getList().get(i).
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Each tap builds a new FlightInfo, so no field from an earlier choice carries
				// over.
				TicketQueryActivity.flightInfo1 = new FlightInfo();
				TicketQueryActivity.flightInfo1.setPremium(flight.getList().get(i).getList().get(position).getPremium());
				TicketQueryActivity.flightInfo1.setAirName(flight.getList().get(i).getAirName());
				TicketQueryActivity.flightInfo1.setFlightNo(flight.getList().get(i).getFlightNo());
				TicketQueryActivity.flightInfo1.setDepTime(flight.getList().get(i).getDepTime());
				TicketQueryActivity.flightInfo1.setArrTime(flight.getList().get(i).getArrTime());
				TicketQueryActivity.flightInfo1.setDepAirport(flight.getList().get(i).getFromCityCn());
				TicketQueryActivity.flightInfo1.setArrAirport(flight.getList().get(i).getToCityCn());
				TicketQueryActivity.flightInfo1.setPrice(flight.getList().get(i).getList().get(position).getPrice());
				// The departure date belongs to the query as a whole, not to the single flight.
				TicketQueryActivity.flightInfo1.setFromDate(flight.getDate());
				TicketQueryActivity.flightInfo1.setAirStyle(flight.getList().get(i).getPlaneStyle());
				TicketQueryActivity.flightInfo1.setTax(flight.getList().get(i).getTax());
				TicketQueryActivity.flightInfo1.setFuel(flight.getList().get(i).getFeul());
				TicketQueryActivity.flightInfo1.setExplain(flight.getList().get(i).getList().get(position).getPolicyCont());
				// City names come from the intent extras rather than from the flight record.
				TicketQueryActivity.flightInfo1.setDepCity(fromName);
				TicketQueryActivity.flightInfo1.setArrCity(outName);
				TicketQueryActivity.flightInfo1.setAirCode(flight.getList().get(i).getAirCode());
				TicketQueryActivity.flightInfo1.setMealCn(flight.getList().get(i).getMealCn());
				TicketQueryActivity.flightInfo1.setStopCount(flight.getList().get(i).getStopCount());
				TicketQueryActivity.flightInfo1.setFromCityCode(flight.getList().get(i).getFromCityCode());
				TicketQueryActivity.flightInfo1.setToCityCode(flight.getList().get(i).getToCityCode());
				TicketQueryActivity.flightInfo1.setCode(flight.getList().get(i).getList().get(position).getCode());
				TicketQueryActivity.flightInfo1.setCodeCn(flight.getList().get(i).getList().get(position).getCodeCn());
				TicketQueryActivity.flightInfo1.setNum(flight.getList().get(i).getList().get(position).getNum());
				TicketQueryActivity.flightInfo1.setValidate(flight.getList().get(i).getList().get(position).getValidate());
				TicketQueryActivity.flightInfo1.setPolicyInfo(flight.getList().get(i).getList().get(position).getPolicyInfo());
				TicketQueryActivity.flightInfo1.setDisCount(flight.getList().get(i).getList().get(position).getDiscount());
				TicketQueryActivity.flightInfo1.setFullPrice(flight.getList().get(i).getFullPrice());
				// A non-null backDate means a round trip. The return screen gets the whole query
				// plus the outbound indexes as "id" (flight) and "zzid" (cabin). A one-way trip
				// goes straight to the order form with no extras.
				if (backDate != null) {
					Intent intent = new Intent(TicketCabinDetailsActivity.this, TicketBackActivity.class);
					intent.putExtra("backDate", backDate);
					intent.putExtra("flight", flight);
					intent.putExtra("flightCode", flightCode);
					intent.putExtra("fromName", fromName);
					intent.putExtra("outName", outName);
					intent.putExtra("id", i);
					intent.putExtra("zzid", position);
					startActivity(intent);
				} else {
					Intent intent = new Intent(TicketCabinDetailsActivity.this, TicketNewFillOrderActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * The handler is created with the activity on the main thread, so handleMessage runs there and
	 * may touch the views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					MyWindow.dialogClose(dialog);
					// The outer-instance syntax is used to build TicketCabinDetail2Activity's
					// inner adapter. A new instance of that activity serves only as the enclosing
					// object.
					adapter = new TicketCabinDetail2Activity().new listViewAdapter(TicketCabinDetailsActivity.this,
							flight_child_child);
					listView_cabin_details.setAdapter(adapter);
					break;
			}
		}
	};

	private void initView() {
		imageBtn_back = (ImageButton) findViewById(R.id.flight_fill_orders_tittle_left);
		listView_cabin_details = (ListView) findViewById(R.id.listView_cabin_details);
		dialog = MyWindow.getAlertDialog(this);
	}

	private void setAdapter() {
		// The dialog is shown before the thread starts and is closed only by message 1.
		MyWindow.dialogShow(dialog);
		new Thread(new Runnable() {
			public void run() {
				try {
					// If the sleep is interrupted, the catch skips sending the message, so the
					// dialog stays open and the list stays empty.
					Thread.sleep(1000);
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from ExitApp, paired with ExitApp.add in onCreate.
		ExitApp.remove(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The MobclickAgent onPause and onResume calls are made in pairs for the analytics
		// session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
