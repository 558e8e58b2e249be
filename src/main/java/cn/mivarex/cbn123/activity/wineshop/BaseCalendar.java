/*
 * Shows a date picker limited to today onward and, on confirm, returns the picked day to the
 * calling activity as a weekday label plus a yyyy-MM-dd date. The mode read from the launching
 * intent only decides the returned flag. The back button returns nothing, so the caller sees
 * RESULT_CANCELED with no data.
 */
package cn.mivarex.cbn123.activity.wineshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.tool.ExitApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日历：选择一个日期。extra "calendar" 为1时是出发/入住日期，为2时是返回/离店日期；
 * 确定后以RESULT_OK返回flag ("go"或"back") 和 date ("周X yyyy-MM-dd"，中间一个空格)。
 */
public class BaseCalendar extends Activity {

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one; Sunday is 1 there, so it must stay first here.
	 */
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	private DatePicker datePicker;
	/**
	 * Mode taken from the intent. 2 yields flag back; any other value yields go, including the
	 * default 1 used when the extra is absent.
	 */
	private int calendar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_calendar);
		ExitApp.add(this);
		calendar = getIntent().getIntExtra("calendar", 1);
		datePicker = (DatePicker) findViewById(R.id.calendar_picker);
		// 不能选今天以前的日期
		datePicker.setMinDate(System.currentTimeMillis() - 1000);
		((ImageButton) findViewById(R.id.calendar_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		((Button) findViewById(R.id.calendar_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				// Clearing drops the hour, minute and other fields that getInstance filled from
				// the current time, so the result depends only on the picked date.
				c.clear();
				// DatePicker months are zero-based like Calendar's, so the month passes through
				// unchanged.
				c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
				Intent intent = new Intent();
				intent.putExtra("flag", calendar == 2 ? "back" : "go");
				// For example, a Wednesday gives DAY_OF_WEEK 4, which is index 3, so 周三 is placed
				// before the date.
				intent.putExtra("date", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1] + " "
						+ new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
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
}
