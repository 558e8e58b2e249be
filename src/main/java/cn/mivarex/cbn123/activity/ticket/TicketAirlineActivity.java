/*
 * Lets the user pick an airline for the flight search and returns the choice to the caller.
 * onCreate fetches the full airline list from the server synchronously, then a ListView shows it
 * behind an extra first row, so every position after 0 is offset by one against list. Tapping a
 * row sets RESULT_OK with the air extra and finishes. The back button only calls onBackPressed, so
 * no result data is set on that path.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.AirWays;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyProperties;
import cn.mivarex.cbn123.tool.Tool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 选择航空公司：第一行"不限"，其余为服务器上的航空公司 (extAirways)。
 * 以RESULT_OK返回extra "air"：选中的AirWays，或字符串"不限"。
 */
public class TicketAirlineActivity extends Activity {

	/**
	 * Filled once in onCreate and read by both the adapter and the click listener.
	 */
	private List<AirWays> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_select_airline);
		ExitApp.add(this);
		// 不带airwayName查询, 服务器给出它所有的航空公司
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		list = CBN123API.queryAirWays(this, params);
		((ImageButton) findViewById(R.id.flight_fill_orders_tittle_left)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new AirlineAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				if (position == 0) {
					intent.putExtra("air", "不限");
				} else {
					// Row n maps to list.get(n - 1); for example, the third row, position 2,
					// returns the second airline.
					intent.putExtra("air", list.get(position - 1));
				}
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	private class AirlineAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One more than the airline count, for the leading row.
			return list.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// The leading row has no AirWays, so it returns null.
			return position == 0 ? null : list.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so both branches below must set the picture and the name.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.flight_select_airline_item, null);
			}
			ImageView airPic = (ImageView) convertView.findViewById(R.id.airPic);
			TextView airName = (TextView) convertView.findViewById(R.id.airName);
			if (position == 0) {
				// Clears any logo a recycled row may still show from an airline row.
				airPic.setImageDrawable(null);
				airName.setText("不限");
			} else {
				AirWays airWays = list.get(position - 1);
				// 航空公司标志: ticket.properties给出图片名, 没有的显示空白
				airPic.setImageResource(getResources().getIdentifier(
						MyProperties.getKey(TicketAirlineActivity.this, airWays.getAirwayCode()), "drawable", getPackageName()));
				airName.setText(airWays.getAirwayName());
			}
			return convertView;
		}
	}
}
