/*
 * Shows the confirmation screen after a hotel booking succeeds. It reads the order number and
 * total from the HotelBook passed in the launching Intent under "book". It takes the hotel name
 * and contact phone from the static WineshopSurround.hotelData and WineshopSurround.request, which
 * are filled earlier in the booking flow. Each button, the title back icon and the Back key lead
 * to the main screen or the order list.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.MainActivity;
import cn.mivarex.cbn123.activity.orders.OrderMgr;
import cn.mivarex.cbn123.entity.HotelBook;
import cn.mivarex.cbn123.tool.ExitApp;

import com.umeng.analytics.MobclickAgent;

public class WineshopOrderSuccess extends Activity {
	private Button btnYes, btnManager;
	private ImageView back;
	private HotelBook book;
	private TextView hotelName, number, price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_form_sucess);
		// Paired with ExitApp.remove in onDestroy, so this screen is dropped from that list once
		// it is destroyed.
		ExitApp.add(this);
		// Must be read before initViews, which dereferences book; if the extra is missing, book is
		// null and initViews fails on getHotelOrderSn.
		book = (HotelBook) getIntent().getSerializableExtra("book");
		initViews();
		addListeners();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}
	private void initViews() {
		// The title bar is an included layout, so title and back are looked up inside
		// R.id.order_success_tittle rather than across the whole screen.
		TextView title =(TextView) findViewById(R.id.order_success_tittle).findViewById(R.id.title);
		title.setText("预定成功");
		btnYes = (Button) findViewById(R.id.order_success_btn1);
		btnManager = (Button) findViewById(R.id.order_success_btn2);
		back = (ImageView) findViewById(R.id.order_success_tittle).findViewById(R.id.back);
		hotelName = (TextView) findViewById(R.id.hotelName);
		number = (TextView) findViewById(R.id.number);
		price = (TextView) findViewById(R.id.price);

		hotelName.setText(WineshopSurround.hotelData.getHoterName());
		// Concatenating with an empty string turns each value into text whatever its type, so a
		// number is never passed to setText(int) as a resource id.
		number.setText(book.getHotelOrderSn()+"");
		price.setText(book.getTotal()+"");
		TextView desc = (TextView) findViewById(R.id.desc);
		// Appends the phone number to the layout's own description text, after a blank line,
		// instead of replacing that text.
		desc.setText(desc.getText()+"\n\n联系电话: "+WineshopSurround.request.getTel());
	}

	private void addListeners() {
		this.btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing after the navigation drops the confirmation screen, so Back from the
				// next screen does not return here.
				Intent intent = new Intent(v.getContext(), MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		this.btnManager.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(v.getContext(), OrderMgr.class);
				startActivity(intent);
				finish();
			}
		});
		this.back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(v.getContext(),MainActivity.class));
				finish();
			}
		});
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
	/**
	 * Only the first Back press (repeat count zero) starts the main screen, and super.onKeyDown is
	 * never called. Every other key, including held Back repeats, returns true and counts as
	 * consumed here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/* 按下返回键时回到主页并返回false,其他按键返回true */
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			startActivity(new Intent(this,MainActivity.class));
			return false;
		}
		return true;
	}
	
}
