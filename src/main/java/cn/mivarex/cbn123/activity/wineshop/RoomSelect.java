/*
 * Shows a picker list whose contents depend on which int extra the caller set, and hands the
 * tapped text back to the caller as the activity result. firstinit reads the launching intent once
 * and picks one of six setups. Each setup builds a PriceSelectAdapter over a fixed string array,
 * sets the top title, and installs a click listener. In every branch except the fallback, that
 * listener returns the tapped item under the same key that selected the branch. Umeng analytics is
 * told about each pause and resume.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.adapter.PriceSelectAdapter;
import cn.mivarex.cbn123.tool.ExitApp;

import com.umeng.analytics.MobclickAgent;

public class RoomSelect extends Activity {

	/**
	 * Unregisters from ExitApp, balancing the ExitApp.add call made in onCreate.
	 */
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_select);
		
		// Paired with ExitApp.remove in onDestroy.
		ExitApp.add(this);
		firstinit();
	}

	private ListView listView;

	private PriceSelectAdapter adapter;

	private Intent flagIntent;

	/**
	 * Tests the caller's int extras in a fixed order: chooseRooms==1, roomSave==2, rel1==3,
	 * rel2==4, rel3==5, else the fallback. A missing extra reads as 0, so only the first matching
	 * key wins. For example, a caller that sets only rel2=4 falls through the first three tests
	 * and gets the district list.
	 */
	private void firstinit() {
		listView = (ListView) findViewById(R.id.price_listview);
		textTop = (TextView) findViewById(R.id.price_selection_top);
		textBottom = (TextView) findViewById(R.id.price_selection_bottom);

		flagIntent = getIntent();
		if (1 == flagIntent.getIntExtra("chooseRooms", 0)) {
			String datas[] = new String[] { "1间", "2间", "3间", "4间", "5间", "6间",
					"7间", "8间", "9间", "10间" };
			adapter = new PriceSelectAdapter(this, datas);
			listView.setAdapter(adapter);

			textTop.setText("选择房间数量");
			textBottom.setVisibility(View.GONE);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(RoomSelect.this,
							WineshopOrderWrite.class);
					// The result key mirrors the key that selected this branch, so the caller can
					// tell which picker answered; tapping position 2 here returns "3间".
					intent.putExtra("chooseRooms", (String) adapter
							.getItem(position));
					// setResult comes before finish so the result reaches the caller, which only
					// receives it if it launched this activity for a result.
					setResult(Activity.RESULT_OK, intent);
					RoomSelect.this.finish();
				}
			});
		} else if (2 == flagIntent.getIntExtra("roomSave", 0)) {
			String datas[] = new String[] { "12:30~13:30", "13:30~14:30",
					"14:30~15:30", "15:30~16:30", "16:30~17:30", "17:30~18:30",
					"18:30~19:30", "19:30~20:30", "20:30~21:30", "21:30~22:30",
					"22:30~23:30", "23:30~24:00" };
			adapter = new PriceSelectAdapter(this, datas);
			listView.setAdapter(adapter);

			textTop.setText("选择到店时间");
			// Only the time pickers show the bottom text; the other branches hide it.
			textBottom.setVisibility(View.VISIBLE);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(RoomSelect.this,
							WineshopOrderWrite.class);
					intent
							.putExtra("roomSave", (String) adapter
									.getItem(position));
					setResult(Activity.RESULT_OK, intent);
					RoomSelect.this.finish();
				}
			});
		} else if (3 == flagIntent.getIntExtra("rel1", 0)) {
			String datas[] = new String[] { "不限", "1星级", "2星级", "3星级", "4星级",
					"5星级", "6星级" };
			adapter = new PriceSelectAdapter(this, datas);
			listView.setAdapter(adapter);

			textTop.setText("选择酒店星级");
			textBottom.setVisibility(View.GONE);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(RoomSelect.this,
							WineshopOrderWrite.class);
					intent
							.putExtra("rel1", (String) adapter
									.getItem(position));
					setResult(Activity.RESULT_OK, intent);
					RoomSelect.this.finish();
				}
			});

		} else if (4 == flagIntent.getIntExtra("rel2", 0)) {
			String datas[] = new String[] { "不限", "福田区", "南山区", "盐田区", "龙岗区",
					"宝安区", "罗湖区" };
			adapter = new PriceSelectAdapter(this, datas);
			listView.setAdapter(adapter);

			textTop.setText("选择酒店区域");
			textBottom.setVisibility(View.GONE);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(RoomSelect.this,
							WineshopOrderWrite.class);
					intent
							.putExtra("rel2", (String) adapter
									.getItem(position));
					setResult(Activity.RESULT_OK, intent);
					RoomSelect.this.finish();
				}
			});
		} else if (5 == flagIntent.getIntExtra("rel3", 0)) {
			String datas[] = new String[] { "不限", "公寓酒店", "商务酒店", "豪华酒店",
					"廉价酒店", "花园酒店", "假日酒店" };
			adapter = new PriceSelectAdapter(this, datas);
			listView.setAdapter(adapter);

			textTop.setText("选择酒店品牌");
			textBottom.setVisibility(View.GONE);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(RoomSelect.this,
							WineshopOrderWrite.class);
					intent
							.putExtra("rel3", (String) adapter
									.getItem(position));
					setResult(Activity.RESULT_OK, intent);
					RoomSelect.this.finish();
				}
			});
		} else {
			// Fallback when none of the expected extras matches, showing another set of arrival
			// times.
			String datas[] = new String[] { "12:30~15:30", "13:00~16:00",
					"13:30~16:30", "14:00~17:00", "14:00~17:00", "14:00~17:00",
					"14:00~17:00" };
			adapter = new PriceSelectAdapter(this, datas);
			listView.setAdapter(adapter);

			textTop.setText("选择到店时间");
			textBottom.setVisibility(View.VISIBLE);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});
		}

	}

	/**
	 * Assigned in firstinit; textTop receives the title of the chosen picker.
	 */
	private TextView textTop, textBottom;

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics page pause, matched with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
