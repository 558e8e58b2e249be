/*
 * Shows the details of one room type of a hotel and lets the user go on to the order form or close
 * the screen. initViews reads the serialized HotelSingleAvailRQ under "detail" and the index under
 * "position" from the launching intent. It then fills in the area, floor, bed type and description
 * of that room type. addListeners wires the book and close buttons, so it must run after initViews
 * has found them.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.entity.HotelSingleAvailRQ;
import cn.mivarex.cbn123.tool.ExitApp;

import com.umeng.analytics.MobclickAgent;

public class WineshopDetailBook extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wineshop_detail_room_book);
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
		HotelSingleAvailRQ detail = (HotelSingleAvailRQ) this.getIntent()
				.getSerializableExtra("detail");
		// Defaults to -1 when absent, so the caller must pass a valid index into getRoomTypes().
		int position = this.getIntent().getIntExtra("position", -1);
		btn = (Button) findViewById(R.id.wineshop_room_item_book);
		area = (TextView) findViewById(R.id.room_book_area);
		// Units are appended to the raw value, e.g. an area of 25 shows "25平方米" and floor 8 shows
		// "8层".
		area.setText(detail.getRoomTypes().get(position).getRoomArea() + "平方米");
		floor = (TextView) findViewById(R.id.room_book_floor);
		wineshop_detail_desc = (TextView) findViewById(R.id.wineshop_detail_desc);
		floor.setText(detail.getRoomTypes().get(position).getFloor() + "层");
		bed = (TextView) findViewById(R.id.room_book_bed);
		bed.setText(detail.getRoomTypes().get(position).getBedType());
		wineshop_detail_desc.setText(detail.getRoomTypes().get(position)
				.getRoomDescription());
		delete = (ImageView) findViewById(R.id.book_delete);
	}

	private void addListeners() {
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the order form with no extras, so nothing about the selected room is
				// carried over.
				Intent intent = new Intent(v.getContext(),
						WineshopOrderWrite.class);
				startActivity(intent);
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WineshopDetailBook.this.onBackPressed();
				WineshopDetailBook.this.finish();
			}
		});
	}

	private Button btn;

	private TextView area, floor, bed, wineshop_detail_desc;

	private ImageView delete;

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
