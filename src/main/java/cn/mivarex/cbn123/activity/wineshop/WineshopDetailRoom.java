/*
 * Lists the room types of one place chosen on an earlier screen. init reads a serialized
 * HotelSingleAvailRQ plus name, star and location extras, shows the name, location and star icons,
 * then builds one WineshopList row per room type. Each row takes the bed type from getRoomTypes
 * and the name, price and booking codes from getRoomRates at the same index. The rows and the
 * whole HotelSingleAvailRQ go to WineshopDetailRoomAdapter for the ListView. The activity joins
 * ExitApp in onCreate, leaves it in onDestroy, and reports pause and resume to MobclickAgent.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.adapter.WineshopDetailRoomAdapter;
import cn.mivarex.cbn123.entity.HotelSingleAvailRQ;
import cn.mivarex.cbn123.entity.WineshopList;
import cn.mivarex.cbn123.tool.ExitApp;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房型
 * */
public class WineshopDetailRoom extends Activity {
	private ListView listView;
	private WineshopDetailRoomAdapter adapter;
	private List<WineshopList> list;
	private TextView wineshopName, location;
	private ImageView star1, star2, star3, star4, star5;

	private LinearLayout selection;
	private LinearLayout price;
	private ImageButton left;
	private ImageButton right;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wineshop_detail_room);
		ExitApp.add(this);
		init();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	private void init() {
		// Rebuilt on each init, so rows never pile up from earlier calls.
		list = new ArrayList<WineshopList>();
		HotelSingleAvailRQ wineshop = (HotelSingleAvailRQ) getIntent()
				.getSerializableExtra("wineshop");
		String wineshopNames = getIntent().getStringExtra("name");
		wineshopName = (TextView) findViewById(R.id.wineshop_result_winename);
		wineshopName.setText(wineshopNames);

		String starCount = getIntent().getStringExtra("star");
		star1 = (ImageView) findViewById(R.id.star1);
		star2 = (ImageView) findViewById(R.id.star2);
		star3 = (ImageView) findViewById(R.id.star3);
		star4 = (ImageView) findViewById(R.id.star4);
		star5 = (ImageView) findViewById(R.id.star5);
		// Only the first character of the star extra is parsed, so "4" and "4xx" both give 4. A
		// missing or empty extra, or a non-digit first character, throws here.
		int s = Integer.valueOf(starCount.substring(0, 1));
		System.out.println("star:" + starCount + "NNNNNNNNNNNNNNNNN");
		// Values outside 1 to 5 make no star visible here.
		if (s == 1) {
			// Each branch shows the first s stars.
			star1.setVisibility(View.VISIBLE);
		}
		if (s == 2) {
			star1.setVisibility(View.VISIBLE);
			star2.setVisibility(View.VISIBLE);
		}
		if (s == 3) {
			star1.setVisibility(View.VISIBLE);
			star2.setVisibility(View.VISIBLE);
			star3.setVisibility(View.VISIBLE);
		}

		if (s == 4) {
			star1.setVisibility(View.VISIBLE);
			star2.setVisibility(View.VISIBLE);
			star3.setVisibility(View.VISIBLE);
			star4.setVisibility(View.VISIBLE);
		}

		if (s == 5) {
			star1.setVisibility(View.VISIBLE);
			star2.setVisibility(View.VISIBLE);
			star3.setVisibility(View.VISIBLE);
			star4.setVisibility(View.VISIBLE);
			star5.setVisibility(View.VISIBLE);
		}
		String loaction1 = getIntent().getStringExtra("location");
		location = (TextView) findViewById(R.id.wineshop_result_wineshop_location);
		location.setText(loaction1);
		// The loop runs over the room types but reads room rates at the same index i. RoomRates
		// must therefore have at least as many entries as RoomTypes, and the two lists must be in
		// matching order.
		for (int i = 0; i < wineshop.getRoomTypes().size(); i++) {
			WineshopList wineshoplist = new WineshopList();
			wineshoplist.setWineshopName(wineshop.getRoomRates().get(i)
					.getRoomTypeName());
			// The row's location field holds the bed type, which the adapter receives in that
			// slot.
			wineshoplist.setLocation(wineshop.getRoomTypes().get(i)
					.getBedType());
			wineshoplist.setPrice(wineshop.getRoomRates().get(i)
					.getAmountPrice());
			wineshoplist.setRatePlanCode(wineshop.getRoomRates().get(i)
					.getRatePlanCode());
			wineshoplist.setVendorCode(wineshop.getRoomRates().get(i)
					.getVendorCode());
			wineshoplist.setRoomTypeCode(wineshop.getRoomRates().get(i)
					.getRoomTypeCode());
			wineshoplist.setRoomTypeName(wineshop.getRoomRates().get(i)
					.getRoomTypeName());
			wineshoplist.setCrsIndicator(wineshop.getRoomRates().get(i)
					.getCrsIndicator());
			System.out.println(wineshop.getRoomTypes().get(i).getRoomTypeName()
					+ ":"
					+ wineshop.getRoomRates().get(i).getAmountBeforeTax());
			list.add(wineshoplist);
		}

		listView = (ListView) findViewById(R.id.wineshop_result__list);
		// The adapter gets the full HotelSingleAvailRQ as well as the rows, so it can reach data
		// the rows do not copy.
		adapter = new WineshopDetailRoomAdapter(this, list, wineshop);
		listView.setAdapter(adapter);

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}


}
