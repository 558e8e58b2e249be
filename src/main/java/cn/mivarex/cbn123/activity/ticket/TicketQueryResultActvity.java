/*
 * Shows a list of flight search results handed in by the launching screen, and lets the user
 * search again by date order, by price order, for the previous or next day, or for a day picked on
 * a calendar screen. Each new search builds the same form parameters and calls
 * CBN123API.queryFilight on a new background thread. The thread stores the returned list and date
 * in flight_child and date, then posts message 1 or 2 to the handler. On the UI thread, the
 * handler closes the shared progress dialog, re-enables the four filter views and refreshes the
 * adapter. Searches started from the filter views take their city codes from the first entry of
 * flight_child, so that list must hold at least one flight.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.adapter.TicketQueryResultAdapter;
import cn.mivarex.cbn123.activity.wineshop.BaseCalendar;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.FlightInfo;
import cn.mivarex.cbn123.entity.FlightQuery;
import cn.mivarex.cbn123.entity.FlightQuery_Child;
import cn.mivarex.cbn123.httputil.DateUtil;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyWindow;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TicketQueryResultActvity extends Activity {

	private TextView text_total;
	private TextView text_departureDate;

	private FlightQuery flight;
	private List<FlightQuery_Child> flight_child;
	private ImageButton imageBtn;
	private ImageButton imageBtn_back;
	private ListView listView;
	private TicketQueryResultAdapter listviewadapter;
	private LinearLayout rl_date;
	private LinearLayout rl_price;
	private LinearLayout ll_qian;
	private LinearLayout ll_hou;
	private Button button_date_selection;
	/**
	 * Departure date now on screen. Worker threads write it before posting message 1, and the next
	 * search reads it. After a one-day shift it is parsed with the pattern yyyy-MM-dd.
	 */
	private String date;
	/**
	 * Copied from TicketQueryActivity.loginId once, when the activity object is built. The sign
	 * parameter instead reads the static login values at request time.
	 */
	String loginId = TicketQueryActivity.loginId;

	/**
	 * Progress dialog built once in initView and reused by every search.
	 */
	private AlertDialog dialog;
	private String fromCityCode, toCityCode, flightCode;
	private ImageView image_price, image_date, image_getto;
	/**
	 * Day picked on the calendar, kept in a field so the worker thread started from
	 * onActivityResult can read it after that method returns.
	 */
	private String d1;
	/**
	 * A null value means a one-way search; any value means this list is the outbound leg.
	 */
	String backDate;
	private TextView textView_fromCity;
	private TextView textView_toCity;
	private TextView text_getto;
	private String fromName, outName;
	private String realFromDate;

	/**
	 * Created as a field when the activity object is constructed, so it handles messages on the UI
	 * thread. That lets worker threads hand results back here without touching views themselves.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Success: flight_child and date were already replaced by the worker thread before
			// this message was sent.
			case 1:
				text_total.setText(flight_child.size() + "");
				text_departureDate.setText(date + "");
				// This is the activity's flight field. The worker threads declare a local of the
				// same name, so only the date of the original query object changes here, not its
				// list.
				flight.setDate(date);
				MyWindow.dialogClose(dialog);
				rl_date.setClickable(true);
				rl_price.setClickable(true);
				ll_qian.setClickable(true);
				ll_hou.setClickable(true);
				// The adapter is emptied and refilled from the new list rather than replaced, so
				// the ListView keeps the same adapter instance.
				listviewadapter.clear();
				listviewadapter.addList(flight_child);
				listviewadapter.notifyDataSetChanged();
				break;
			// Empty or failed response. flight_child and date were not touched, so the list and
			// count still show the previous results.
			case 2:
				MyWindow.dialogClose(dialog);
				rl_date.setClickable(true);
				rl_price.setClickable(true);
				ll_qian.setClickable(true);
				ll_hou.setClickable(true);
				Toast.makeText(TicketQueryResultActvity.this, "没有查到数据信息",
						Toast.LENGTH_SHORT).show();
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.queryflight_results);
		ExitApp.add(this);
		Intent intent = getIntent();
		// All extras are read before initView, which puts fromName and outName on screen.
		flight = (FlightQuery) intent.getSerializableExtra("flightInfo");
		backDate = intent.getStringExtra("backDate");
		fromName = intent.getStringExtra("fromName");
		outName = intent.getStringExtra("outName");
		flightCode = intent.getStringExtra("flightCode");
		fromCityCode = intent.getStringExtra("fromCityCode");
		toCityCode = intent.getStringExtra("toCityCode");
		initView();
		// 航班的信息的
		if (flight != null) {
			// If flight is null, flight_child stays null and is not set anywhere else before it is
			// used below.
			flight_child = flight.getList();
		}
		// The trip label depends only on whether a return date was passed in.
		if (backDate == null) {
			text_getto.setText("单程");
		} else {
			text_getto.setText("去程");
		}
		if (flight_child.size() >= 1)
			;
		setAdapter();
		setListener();
		// The first value of date comes from the query passed in; later searches shift or replace
		// it.
		date = flight.getDate();
		text_departureDate.setText(date);
		// Replaces the shared static FlightInfo on TicketQueryActivity and seeds it with this
		// search's departure date.
		TicketQueryActivity.flightInfo1 = new FlightInfo();
		TicketQueryActivity.flightInfo1.setFromDate(date);
		text_total.setText(flight_child.size() + "");
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Pairs with ExitApp.add in onCreate, so the list kept by ExitApp drops this activity once
		// it is gone.
		ExitApp.remove(this);
	}

	// 页面的view
	private void initView() {
		// Must run after the intent extras are read, because the city name views are filled here
		// from fromName and outName.
		button_date_selection = (Button) findViewById(R.id.button_date_selection);
		textView_fromCity = (TextView) findViewById(R.id.textView_fromCity);
		textView_toCity = (TextView) findViewById(R.id.textView_toCity);
		textView_fromCity.setText(fromName);
		textView_toCity.setText(outName);
		text_departureDate = (TextView) findViewById(R.id.text_date);
		text_total = (TextView) findViewById(R.id.text_total);
		// 标题栏
		imageBtn = (ImageButton) findViewById(R.id.flight_pay_tittle_left);
		listView = (ListView) findViewById(R.id.listView_queryflight_detail);
		rl_date = (LinearLayout) findViewById(R.id.relativeLayout_date);
		rl_price = (LinearLayout) findViewById(R.id.relativeLayout_price);
		ll_qian = (LinearLayout) findViewById(R.id.ll_qian);
		ll_hou = (LinearLayout) findViewById(R.id.ll_hou);
		text_getto = (TextView) findViewById(R.id.text_date_text);
		image_getto = (ImageView) findViewById(R.id.imageView_getto);
		image_getto.setImageResource(R.drawable.toolbar_icon_getto);
		image_date = (ImageView) findViewById(R.id.image_date);
		image_price = (ImageView) findViewById(R.id.image_price);
		imageBtn_back = (ImageButton) findViewById(R.id.flight_fill_orders_tittle_left);
		// Only built here. Every dialogShow and dialogClose call in this class acts on this same
		// instance.
		dialog = MyWindow.getAlertDialog(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the startActivityForResult call made by the date selection
		// button.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				if (data.getStringExtra("flag") != null) {
					if (data.getStringExtra("flag").equals("go")) {

						// The date extra must contain at least two space-separated tokens. The
						// second one is used as a yyyy-MM-dd departure day.
						String str = data.getStringExtra("date");
						String strr[] = str.split(" ");
						d1 = strr[1];
						try {
							// Today's date comes back without zero padding from getTodayDate.
							// Parsing with yyyy-MM-dd still reads it, because hyphens separate the
							// number fields.
							String d2 = getTodayDate();
							DateFormat format = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date dt1 = null;
							Date dt2 = null;
							dt1 = format.parse(d1);
							dt2 = format.parse(d2);
							Calendar c1 = Calendar.getInstance();
							Calendar c2 = Calendar.getInstance();
							c1.setTime(dt1);
							c2.setTime(dt2);
							// Both values parse to midnight, so only a day strictly before today
							// is rejected. Picking today itself is allowed.
							if (c1.before(c2)) {
								Toast.makeText(this, "出发日期不能小于当天日期！",
										Toast.LENGTH_SHORT).show();
							} else {
								MyWindow.dialogShow(dialog);
								Thread thread = new Thread(new Runnable() {

									@Override
									public void run() {
										String userId;
										boolean isLogined = getSharedPreferences(
												Preferences.resourceName,
												Context.MODE_PRIVATE)
												.getBoolean("isLogined", false);
										if (isLogined) {
											userId = Preferences.getKey(
													TicketQueryResultActvity.this,
													"userId");
										} else {
											userId = "0";
										}
										List<NameValuePair> params3 = new ArrayList<NameValuePair>();
										params3.add(new BasicNameValuePair(
												"loginId", loginId));
										params3.add(new BasicNameValuePair(
												"sign", Tool.getSign(
														TicketQueryActivity.loginId,
														TicketQueryActivity.loginPWD)));
										// Unlike the filter views, this search uses the city codes
										// from the intent and the picked day d1, not the first
										// flight of the current list.
										params3.add(new BasicNameValuePair(
												"departure", fromCityCode));
										params3.add(new BasicNameValuePair(
												"arrival", toCityCode));
										params3.add(new BasicNameValuePair(
												"departureDate", d1));
										params3.add(new BasicNameValuePair(
												"airline", flightCode));
										params3.add(new BasicNameValuePair(
												"orderBy", "0"));
										params3.add(new BasicNameValuePair(
												"extCustomerId", userId));

										FlightQuery flight = CBN123API
												.queryFilight(
														TicketQueryResultActvity.this,
														params3);
										if (flight != null
												&& flight.getList() != null
												&& flight.getList().size() >= 1) {
											flight_child = flight.getList();
											date = flight.getDate();
											handler.sendEmptyMessage(1);
										} else {
											handler.sendEmptyMessage(2);
										}

									}
								});
								thread.start();
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}

					}
				}
			}
		}
	}

	// 标题栏的监听
	private void setListener() {
		// 日期选择
		button_date_selection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// BaseCalendar is opened with calendar set to 1. Its result comes back through
				// onActivityResult with request code 1.
				Intent intent = new Intent(TicketQueryResultActvity.this,
						BaseCalendar.class);
				intent.putExtra("calendar", 1);
				startActivityForResult(intent, 1);

			}
		});
		// 标题栏的声明
		imageBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// 时间的
		rl_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// All four filter views are disabled until the handler re-enables them in either
				// case, so a second search cannot start while one is running.
				rl_date.setClickable(false);
				rl_price.setClickable(false);
				ll_qian.setClickable(false);
				ll_hou.setClickable(false);
				// The tapped sort option gets the sort icon and the other gets sort1, marking
				// which order is active.
				image_date
						.setImageResource(R.drawable.compose_filter_icon_sort);
				image_price
						.setImageResource(R.drawable.compose_filter_icon_sort1);
				MyWindow.dialogShow(dialog);
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						// Uses the stored userId only when the isLogined flag in the shared
						// preferences is true; otherwise it sends "0".
						String userId;
						boolean isLogined = getSharedPreferences(
								Preferences.resourceName, Context.MODE_PRIVATE)
								.getBoolean("isLogined", false);
						if (isLogined) {
							userId = Preferences.getKey(
									TicketQueryResultActvity.this, "userId");
						} else {
							userId = "0";
						}
						List<NameValuePair> params2 = new ArrayList<NameValuePair>();
						params2.add(new BasicNameValuePair("loginId", loginId));
						params2.add(new BasicNameValuePair("sign", Tool
								.getSign(TicketQueryActivity.loginId,
										TicketQueryActivity.loginPWD)));
						// City codes are read from the first flight in the current list, so this
						// throws if that list is empty.
						params2.add(new BasicNameValuePair("departure",
								flight_child.get(0).getFromCityCode()));
						params2.add(new BasicNameValuePair("arrival",
								flight_child.get(0).getToCityCode()));
						params2.add(new BasicNameValuePair("departureDate",
								date));
						params2.add(new BasicNameValuePair("airline",
								flightCode));
						// Order code 0 is used for date order and for the previous-day and
						// next-day searches.
						params2.add(new BasicNameValuePair("orderBy", "0"));
						params2.add(new BasicNameValuePair("extCustomerId",
								userId));
						FlightQuery flight = CBN123API.queryFilight(
								TicketQueryResultActvity.this, params2);
						if (flight != null && flight.getList() != null
								&& flight.getList().size() >= 1) {
							flight_child = flight.getList();
							date = flight.getDate();
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(2);
						}
					}
				});
				thread.start();
			}
		});

		// 价格的
		rl_price.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_date.setClickable(false);
				rl_price.setClickable(false);
				ll_qian.setClickable(false);
				ll_hou.setClickable(false);
				image_price
						.setImageResource(R.drawable.compose_filter_icon_sort);
				image_date
						.setImageResource(R.drawable.compose_filter_icon_sort1);
				MyWindow.dialogShow(dialog);
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						String userId;
						boolean isLogined = getSharedPreferences(
								Preferences.resourceName, Context.MODE_PRIVATE)
								.getBoolean("isLogined", false);
						if (isLogined) {
							userId = Preferences.getKey(
									TicketQueryResultActvity.this, "userId");
						} else {
							userId = "0";
						}
						List<NameValuePair> params2 = new ArrayList<NameValuePair>();
						params2.add(new BasicNameValuePair("loginId", loginId));
						params2.add(new BasicNameValuePair("sign", Tool
								.getSign(TicketQueryActivity.loginId,
										TicketQueryActivity.loginPWD)));
						params2.add(new BasicNameValuePair("departure",
								flight_child.get(0).getFromCityCode()));
						params2.add(new BasicNameValuePair("arrival",
								flight_child.get(0).getToCityCode()));
						params2.add(new BasicNameValuePair("departureDate",
								date));
						params2.add(new BasicNameValuePair("airline",
								flightCode));
						// Order code 1 and the swapped icons are the only differences from the
						// date-order listener.
						params2.add(new BasicNameValuePair("orderBy", "1"));
						params2.add(new BasicNameValuePair("extCustomerId",
								userId));
						FlightQuery flight = CBN123API.queryFilight(
								TicketQueryResultActvity.this, params2);
						if (flight != null && flight.getList() != null
								&& flight.getList().size() >= 1) {
							flight_child = flight.getList();
							date = flight.getDate();
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(2);
						}
					}
				});
				thread.start();
			}
		});

		// 头部日期的控件的
		// 前一天的查询
		ll_qian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The day before the shown date is computed here only to decide whether the
					// step back is allowed.
					String d2 = getTodayDate();
					String d12 = DateUtil.getDate(date, -1);
					DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					Date dt1 = null;
					Date dt2 = null;
					dt1 = format.parse(d2);
					dt2 = format.parse(d12);
					Calendar c1 = Calendar.getInstance();
					Calendar c2 = Calendar.getInstance();
					c1.setTime(dt1);
					c2.setTime(dt2);
					// The step back is refused when the previous day falls before today. If the
					// shown date is today, the previous day is yesterday, so a toast appears. If
					// the shown date is tomorrow, the previous day equals today, which is not
					// before it, so the search runs.
					if (c2.before(c1)) {
						Toast.makeText(TicketQueryResultActvity.this,
								"已是当天日期了！", Toast.LENGTH_SHORT).show();
					} else {
						rl_date.setClickable(false);
						rl_price.setClickable(false);
						ll_qian.setClickable(false);
						ll_hou.setClickable(false);
						image_date
								.setImageResource(R.drawable.compose_filter_icon_sort);
						image_price
								.setImageResource(R.drawable.compose_filter_icon_sort1);
						MyWindow.dialogShow(dialog);
						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								String userId;
								boolean isLogined = getSharedPreferences(
										Preferences.resourceName,
										Context.MODE_PRIVATE).getBoolean(
										"isLogined", false);
								if (isLogined) {
									userId = Preferences
											.getKey(TicketQueryResultActvity.this,
													"userId");
								} else {
									userId = "0";
								}
								List<NameValuePair> params2 = new ArrayList<NameValuePair>();
								params2.add(new BasicNameValuePair("loginId",
										loginId));
								params2.add(new BasicNameValuePair("sign", Tool
										.getSign(TicketQueryActivity.loginId,
												TicketQueryActivity.loginPWD)));
								params2.add(new BasicNameValuePair("departure",
										flight_child.get(0).getFromCityCode()));
								params2.add(new BasicNameValuePair("arrival",
										flight_child.get(0).getToCityCode()));
								// The previous day is computed again on the worker thread from
								// date, rather than reusing d12 from the check above.
								params2.add(new BasicNameValuePair(
										"departureDate", DateUtil.getDate(date,
												-1)));
								params2.add(new BasicNameValuePair("airline",
										flightCode));
								params2.add(new BasicNameValuePair("orderBy",
										"0"));
								params2.add(new BasicNameValuePair(
										"extCustomerId", userId));
								FlightQuery flight = CBN123API.queryFilight(
										TicketQueryResultActvity.this, params2);
								if (flight != null && flight.getList() != null
										&& flight.getList().size() >= 1) {
									flight_child = flight.getList();
									// date takes the value the server returned, not the requested
									// day, so the header shows what the response reports.
									date = flight.getDate();
									handler.sendEmptyMessage(1);
								} else {
									handler.sendEmptyMessage(2);
								}
							}
						});
						thread.start();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// 后一天的查询
		ll_hou.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the previous-day search, the next-day search makes no date check before
				// disabling the views and starting.
				rl_date.setClickable(false);
				rl_price.setClickable(false);
				ll_qian.setClickable(false);
				ll_hou.setClickable(false);
				image_date
						.setImageResource(R.drawable.compose_filter_icon_sort);
				image_price
						.setImageResource(R.drawable.compose_filter_icon_sort1);
				MyWindow.dialogShow(dialog);
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						String userId;
						boolean isLogined = getSharedPreferences(
								Preferences.resourceName, Context.MODE_PRIVATE)
								.getBoolean("isLogined", false);
						if (isLogined) {
							userId = Preferences.getKey(
									TicketQueryResultActvity.this, "userId");
						} else {
							userId = "0";
						}
						List<NameValuePair> params2 = new ArrayList<NameValuePair>();
						params2.add(new BasicNameValuePair("loginId", loginId));
						params2.add(new BasicNameValuePair("sign", Tool
								.getSign(TicketQueryActivity.loginId,
										TicketQueryActivity.loginPWD)));
						params2.add(new BasicNameValuePair("departure",
								flight_child.get(0).getFromCityCode()));
						params2.add(new BasicNameValuePair("arrival",
								flight_child.get(0).getToCityCode()));
						// DateUtil.getDate with offset 1 gives the day after the date now shown.
						params2.add(new BasicNameValuePair("departureDate",
								DateUtil.getDate(date, 1)));
						params2.add(new BasicNameValuePair("airline",
								flightCode));
						params2.add(new BasicNameValuePair("orderBy", "0"));
						params2.add(new BasicNameValuePair("extCustomerId",
								userId));
						FlightQuery flight = CBN123API.queryFilight(
								TicketQueryResultActvity.this, params2);
						if (flight != null && flight.getList() != null
								&& flight.getList().size() >= 1) {
							flight_child = flight.getList();
							date = flight.getDate();
							handler.sendEmptyMessage(1);
						} else {
							handler.sendEmptyMessage(2);
						}
					}
				});
				thread.start();
			}
		});

	}

	// 列表的适配器
	private void setAdapter() {
		// The adapter gets the original query and trip context once. Later searches only swap its
		// rows through clear and addList.
		listviewadapter = new TicketQueryResultAdapter(this, flight, backDate,
				flightCode, fromName, outName);
		listView.setAdapter(listviewadapter);
	}

	// 获得当前的时间
	private String getTodayDate() {
		// Calendar.MONTH counts from zero, so one is added. For example, a month index of 2
		// becomes "3". The parts are joined without zero padding.
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int date = cal.get(Calendar.DATE);
		return year + "-" + (month + 1) + "-" + date;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The Umeng analytics pause call is paired with the resume call in onResume, so each visit
		// to this screen is recorded as a session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
