/*
 * Collects the order details for a hotel booking. Room count and arrival time are chosen on
 * RoomSelect and come back through onActivityResult, while guest names and a mobile number are
 * typed in. The next button checks these in turn, writes them with a computed total into the
 * shared WineshopSurround.hotelData and request objects, and then opens WineshopOrderConfirm.
 * Nothing is put in that Intent; the shared static objects carry the data forward.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.MainActivity;
import cn.mivarex.cbn123.activity.adapter.WineshopDetailRoomAdapter;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

/**
 * 下单填写界面
 */
public class WineshopOrderWrite extends Activity {
	/**
	 * 房间数量
	 */
	private TextView chooseRoomsText;
	private ImageButton back, home;
	private RelativeLayout chooseRooms;// 点击选择房间的数量
	private RelativeLayout roomSave;// 点击选择到店时间
	private LinearLayout addPeople;
	private TextView roomSaveText;// 到店时间显示文本
	private Button btn;
	private EditText order_write_names, tel;
	private String[] names = { "小黄", "小白", "小黑", "小红", "小绿", "小紫" };
	private String people;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_form_write);
		ExitApp.add(this);
		initViews();
		addListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	private void initViews() {
		btn = (Button) findViewById(R.id.order_write_next);
		back = (ImageButton) findViewById(R.id.wineshop_map__tittle_left);
		home = (ImageButton) findViewById(R.id.order_write_home);
		chooseRooms = (RelativeLayout) findViewById(R.id.order_write_roomcount);
		addPeople = (LinearLayout) findViewById(R.id.add_name);
		roomSave = (RelativeLayout) findViewById(R.id.room_save_time);
		roomSaveText = (TextView) findViewById(R.id.room_save_time_text);
		chooseRoomsText = (TextView) findViewById(R.id.order_write_roomcount_text);
		order_write_names = (EditText) findViewById(R.id.order_write_names);
		tel = (EditText) findViewById(R.id.tel);
	}

	private void addListeners() {

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(),WineshopOrderConfirm.class);
				// The guest name is stored before any check runs, so it is written even when
				// validation below stops the flow.
				WineshopSurround.hotelData.setUserName(order_write_names.getText().toString());
				// Checks run in a fixed order: room count, guest names, phone present, phone
				// format, then arrival time. Only the first failure is shown as a toast, and apart
				// from the name nothing is stored until all of them pass.
				if (chooseRoomsText.getText().toString().trim().equals("")) {
					Toast.makeText(v.getContext(), "请选择房间数量",
							Toast.LENGTH_SHORT).show();
				} else if (order_write_names.getText().toString().trim().equals("")) {
					Toast.makeText(v.getContext(), "请填写入住人姓名,多位入住人,请以逗号隔开",
						Toast.LENGTH_SHORT).show();
			  } else {
					// An exception from the phone check is only printed and ends the click with no
					// toast shown.
					try {
						if (tel.getText().toString().trim().equals("")) {
							Toast.makeText(v.getContext(), "请输入手机号码",
									Toast.LENGTH_SHORT).show();
							return;
						}
						boolean bool = Tool.isMobileNO(tel.getText().toString());
						if (!bool) {
							Toast.makeText(v.getContext(), "手机号码格式不正确",
									Toast.LENGTH_SHORT).show();
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
					if (roomSaveText.getText().toString().trim().equals("")) {
						Toast.makeText(v.getContext(), "请选择到店时间", Toast.LENGTH_SHORT)
								.show();
					} else {
						WineshopSurround.hotelData.setTel(tel.getText().toString().trim());
						// The arrival time is stored exactly as the text RoomSelect returned and
						// this screen displays.
						WineshopSurround.hotelData.setInDate(roomSaveText.getText()+"");
						// The room count text looks like "2间"; removing 间 leaves "2" for parsing,
						// and text without 间 keeps the default of one room.
						int num=1;
						if(chooseRoomsText.getText().toString().contains("间")){
							num = Integer.parseInt(chooseRoomsText.getText().toString().replaceAll("间", ""));
						}
						// Total is hotelPrice from WineshopDetailRoomAdapter times rooms times the
						// day count Tool.getDateCount gives for the stored from and out dates. For
						// example, a price of 300 with 2 rooms and 3 days gives 1800.
						int day =Tool.getDateCount(WineshopSurround.hotelData.getFromDate(), WineshopSurround.hotelData.getOutDate());
						WineshopSurround.hotelData.setPrice(WineshopDetailRoomAdapter.hotelPrice * num * day);
						System.out.println("======================房子的总价:"+WineshopSurround.hotelData.getPrice()+";WineshopDetailRoomAdapter.hotelPrice:"+WineshopDetailRoomAdapter.hotelPrice+";num:"+num+";day:"+day);
						
						// The room count goes onto the shared request as a string, next to the
						// total set on hotelData.
						WineshopSurround.request.setQuantity(num+"");

						startActivity(intent);
					}
				}
			}
		});
		chooseRooms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), RoomSelect.class);
				// RoomSelect is opened with request code 1 and a "chooseRooms" extra;
				// onActivityResult matches that code and reads the reply under the same key.
				intent.putExtra("chooseRooms", 1);
				startActivityForResult(intent, 1);
			}
		});
		addPeople.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		roomSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), RoomSelect.class);
				// Same pattern with request code 2 and the "roomSave" key, for the arrival time.
				intent.putExtra("roomSave", 2);
				startActivityForResult(intent, 2);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), MainActivity.class);
				// Unlike the success screen, this form is not finished here, so it stays on the
				// back stack under the main screen.
				startActivity(intent);
			}
		});
	}

	// 得到返回的房间数量和到店时间
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result is applied only with RESULT_OK and non-null data, so cancelling RoomSelect
		// leaves the earlier choice on screen. A reply without the string extra sets the field to
		// null, which shows as empty and fails the check on the next button.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String text1 = data.getStringExtra("chooseRooms");
					chooseRoomsText.setText(text1);
				}
			}
		}
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String text2 = data.getStringExtra("roomSave");
					roomSaveText.setText(text2);
				}
			}
		}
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
