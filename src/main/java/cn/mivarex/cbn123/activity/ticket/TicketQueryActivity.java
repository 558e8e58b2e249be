/*
 * A flight search screen: the departure city, arrival city, dates and airline are each picked on
 * another screen, and the choice comes back through onActivityResult into a text view. Pressing
 * query starts a worker thread that turns the city and airline names into codes through CBN123API.
 * It then asks for flights on date1 and posts the outcome to handler as a numbered message. On the
 * main thread, handler closes the loading dialog, stops the animation loop by clearing bool, and
 * then opens TicketQueryResultActvity or shows a toast. A picked return date makes the search
 * round-trip (messages 4/5); otherwise it is one-way (2/3).
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.city.CityActivity;
import cn.mivarex.cbn123.activity.wineshop.BaseCalendar;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.AirWays;
import cn.mivarex.cbn123.entity.Airport;
import cn.mivarex.cbn123.entity.FlightInfo;
import cn.mivarex.cbn123.entity.FlightQuery;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyWindow;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 查询机票界面
 */
public class TicketQueryActivity extends Activity {

	private RelativeLayout relativeLayout_back, relativeLayout_fromCity,
			relativeLayout_toCity;
	/**
	 * date1 holds only the year-month-day part of the departure text, without the week or today
	 * label; date2 holds the return date and is emptied when one-way is chosen.
	 */
	private String date1, date2, week1, week2;
	private TextView text_backDate_time, textView_flightName, textView_Date,
			textView_fromCity_name, textView_toCity_name;
	private ImageButton imageBtn_back;
	private AlertDialog dialog;
	private RelativeLayout button_query, relativeLayout_from,
			relativeLayout_airline;
	/*
	 * 单程、往返
	 */
	private Button button_dancheng, button_wangfan;
	private Context context;
	/**
	 * Every request signs with these two values through Tool.getSign and sends loginId alongside.
	 */
	public static String loginId = "YOUR_LOGIN_ID";
	public static String loginPWD = "YOUR_LOGIN_PASSWORD";
	/**
	 * Both are cleared to null at the start of every query.
	 */
	public static FlightInfo flightInfo1, flightInfo3;
	/**
	 * Written by the worker thread and read later by handler cases 2 and 4 when building the
	 * result intent.
	 */
	private String flightCode, fromName, outName, flightName;
	private String fromCityCode = "", toCityCode = "";
	/**
	 * Keeps the loading-frame loop running; set true when a query starts and set false by every
	 * result message except 1 and 6.
	 */
	private Boolean bool = true;
	/**
	 * Loading layout shown inside dialog during a query; imageView is the frame that cycles.
	 */
	private View view;
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_flights);
		ExitApp.add(this);
		// initView must run before setListener, because the listeners are attached to the views it
		// looks up.
		initView();
		setListener();
		button_dancheng.setBackgroundResource(R.drawable.compose_tab_left);
	}

	private void initView() {
		context = this;
		dialog = MyWindow.getAlertDialog(context);

		// Inflated with no parent because MyWindow.dialogShow places it in the dialog at query
		// time.
		view = getLayoutInflater().inflate(R.layout.ticket_loging, null);
		imageView = (ImageView) view.findViewById(R.id.imageView1);

		imageBtn_back = (ImageButton) findViewById(R.id.flight_fill_orders_tittle_left);
		textView_fromCity_name = (TextView) findViewById(R.id.text_fromCity_name);
		textView_toCity_name = (TextView) findViewById(R.id.text_toCity_name);
		textView_Date = (TextView) findViewById(R.id.text_fromDate_time);
		textView_flightName = (TextView) findViewById(R.id.text_airline_name);
		button_query = (RelativeLayout) findViewById(R.id.button_query_flights);
		button_dancheng = (Button) findViewById(R.id.button_oneway);
		button_wangfan = (Button) findViewById(R.id.button_goback);
		relativeLayout_from = (RelativeLayout) findViewById(R.id.relativeLayout_fromDate);
		relativeLayout_back = (RelativeLayout) findViewById(R.id.relativeLayout_backDate);
		relativeLayout_fromCity = (RelativeLayout) findViewById(R.id.relativeLayout_fromCity);
		relativeLayout_toCity = (RelativeLayout) findViewById(R.id.relativeLayout_toCity);
		relativeLayout_airline = (RelativeLayout) findViewById(R.id.relativeLayout_airline);
		text_backDate_time = (TextView) findViewById(R.id.text_backDate_time);

		// getTodayDate does not zero-pad, so a 5th of March gives year-3-5; splitting on the
		// single space keeps just that part as date1.
		String d = "今天" + " " + getTodayDate();
		textView_Date.setText(d);

		date1 = d.split(" ")[1];
	}

	private void setListener() {
		// Opens the airline list with request code 10; onActivityResult reads its "air" extra when
		// the result is RESULT_OK.
		relativeLayout_airline.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						Intent intent = new Intent(TicketQueryActivity.this,
								TicketAirlineActivity.class);
						startActivityForResult(intent, 10);
					}
				}).start();
			}

		});

		// Calendar mode 1 is the departure date; its result is used only with RESULT_OK and flag
		// "go".
		relativeLayout_from.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TicketQueryActivity.this,
						BaseCalendar.class);
				intent.putExtra("calendar", 1);
				startActivityForResult(intent, 1);
			}
		});

		// Calendar mode 2 is the return date; its result fills date2 when it comes back with
		// RESULT_OK and flag "back".
		relativeLayout_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TicketQueryActivity.this,
						BaseCalendar.class);
				intent.putExtra("calendar", 2);
				startActivityForResult(intent, 2);
			}
		});

		// Arrival city uses request code 0; a result code of 0 carrying "name" fills the arrival
		// text.
		relativeLayout_toCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TicketQueryActivity.this,
						CityActivity.class);
				intent.putExtra("name", 0);
				startActivityForResult(intent, 0);
			}
		});

		// Departure city uses request code 2; onActivityResult treats result code 2 under that
		// request as a city name.
		relativeLayout_fromCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TicketQueryActivity.this,
						CityActivity.class);
				intent.putExtra("name", 2);
				startActivityForResult(intent, 2);
			}
		});

		imageBtn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		button_wangfan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Showing the return row and switching the departure row to the upper-item
				// background makes the two rows stack as one group.
				button_wangfan.setBackgroundResource(R.drawable.compose_tab_right);
				relativeLayout_back.setVisibility(View.VISIBLE);
				button_dancheng
						.setBackgroundResource(R.color.touming);
				relativeLayout_from
						.setBackgroundResource(R.drawable.btn_above_item);
			}
		});

		button_dancheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting the return text to the placeholder matters: the query tells one-way
				// from round-trip only by comparing that text with the placeholder.
				relativeLayout_back.setVisibility(View.GONE);
				text_backDate_time.setText("请选择");
				date2 = "";
				button_dancheng
						.setBackgroundResource(R.drawable.compose_tab_left);
				button_wangfan
						.setBackgroundResource(R.color.touming);
				relativeLayout_from
						.setBackgroundResource(R.drawable.btn_alone_item);
			}
		});

		button_query.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				flightInfo1 = null;
				flightInfo3 = null;
				// The departure text starts as today's date, so this is true only if it was set
				// back to the placeholder; message 1 only shows a toast.
				if (textView_Date.getText().equals("请选择")) {
					handler.sendEmptyMessage(1);
				} else {
					// The dialog is shown on the main thread before the worker starts; each later
					// result message except 1 and 6 closes it.
					MyWindow.dialogShow(dialog, view);
					new Thread(new Runnable() {

						@Override
						public void run() {
							// Set before the frame thread starts, so the loop cannot see a false
							// value left over from an earlier query.
							bool = true;
							// 加载动画：循环切换 loading1 ~ loading11
							new Thread(new Runnable() {

								@Override
								public void run() {
									int i = 1;
									while (bool) {
										// Frames run 1 to 11 every 500 ms; on the twelfth tick i
										// becomes 12, is reset to 1, and loading1 shows again.
										if (i > 11) {
											i = 1;
										}
										handler.sendMessage(handler
												.obtainMessage(6, i));
										try {
											Thread.sleep(500);
										} catch (Exception e) {
											e.printStackTrace();
										}
										i++;
									}
								}
							}).start();
							/*
							 * 获取选择的城市名称
							 */
							String fromCity = textView_fromCity_name.getText()
									.toString().trim();
							// This one city name is swapped for its airport-qualified form before
							// lookup; fromName keeps the swapped name for the result screen.
							if (fromCity.equals("武汉")) {
								fromCity = "武汉天河";
							}
							fromName = fromCity;
							/*
							 * 根据城市名称获取城市代码
							 */
							List<Airport> list1 = queryCityCode(fromCity);
							// On an empty or null lookup the city code is "", so no earlier
							// city's route is searched.
							fromCityCode = "";
							// Only the first matching airport's city code is used.
							if (list1 != null && list1.size() > 0) {
								Airport airport1 = list1.get(0);
								fromCityCode = airport1.getCityCode();
							}

							String toCity = textView_toCity_name.getText()
									.toString().trim();
							if (toCity.equals("武汉")) {
								toCity = "武汉天河";
							}
							outName = toCity;
							List<Airport> list2 = queryCityCode(toCity);
							toCityCode = "";
							if (list2 != null && list2.size() > 0) {
								Airport airport = list2.get(0);
								toCityCode = airport.getCityCode();
							}

							flightName = textView_flightName.getText()
									.toString();
							flightCode = "";
							// The no-limit choice leaves flightCode empty, so the flight query is
							// sent with an empty airline.
							if (flightName.equals("不限")) {
								flightCode = "";
							} else {
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("loginId",
										loginId));
								params.add(new BasicNameValuePair("sign", Tool
										.getSign(loginId, loginPWD)));
								params.add(new BasicNameValuePair("airwayName",
										flightName));
								// When offline this posts 7 but does not stop; the flight query
								// below checks the network again.
								if (Net.netType(TicketQueryActivity.this) != -1) {
									List<AirWays> list = CBN123API.queryAirWays(TicketQueryActivity.this, params);
									if (list.size() > 0) {
										flightCode = list.get(0)
												.getAirwayCode();
									}
								} else {
									handler.sendEmptyMessage(7);
								}
							}

							// "0" is sent as the customer id unless the stored login flag is true.
							String uId = "0";
							SharedPreferences sharedPreferences = getSharedPreferences(
									Preferences.resourceName,
									Context.MODE_PRIVATE);
							if (sharedPreferences.getBoolean("isLogined", false)) {
								uId = Preferences.getKey(
										TicketQueryActivity.this, "userId");
							}
							// 参数
							List<NameValuePair> params3 = new ArrayList<NameValuePair>();
							params3.add(new BasicNameValuePair("loginId",
									loginId));
							params3.add(new BasicNameValuePair("sign", Tool
									.getSign(loginId, loginPWD)));
							params3.add(new BasicNameValuePair("extCustomerId",
									uId));
							params3.add(new BasicNameValuePair("departure",
									fromCityCode));
							params3.add(new BasicNameValuePair("arrival",
									toCityCode));
							params3.add(new BasicNameValuePair("departureDate",
									date1));
							params3.add(new BasicNameValuePair("airline",
									flightCode));
							params3.add(new BasicNameValuePair("orderBy", "0"));
							if (Net.netType(TicketQueryActivity.this) != -1) {
								FlightQuery flight = CBN123API.queryFilight(
										TicketQueryActivity.this, params3);
								// The same placeholder test as the one-way button decides which
								// message pair is used.
								if (text_backDate_time.getText().equals("请选择")) {
									if (flight != null) {
										Message message = new Message();
										message.what = 2;
										message.obj = flight;
										handler.sendMessage(message);
									} else if (flight == null) {
										handler.sendEmptyMessage(3);
									}
								} else {
									if (flight != null) {
										Message message = new Message();
										message.what = 4;
										message.obj = flight;
										// The round-trip message captures flightCode and date2 in
										// its bundle when sent, whereas case 2 reads the fields
										// when handled.
										message.getData().putString(
												"flightCode", flightCode);
										message.getData().putString("date2",
												date2);
										handler.sendMessage(message);
									} else if (flight == null) {
										handler.sendEmptyMessage(5);
									}
								}
							} else {
								handler.sendEmptyMessage(7);
							}
						}
					}).start();
				}
			}

		});
	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "请选择出发日期", Toast.LENGTH_SHORT).show();
				button_query.setClickable(true);
				break;
			case 2:
				MyWindow.dialogClose(dialog);
				bool = false;
				button_query.setClickable(true);
				Intent intent = new Intent(TicketQueryActivity.this,
						TicketQueryResultActvity.class);
				// The result screen gets the flight list plus the codes and display names that the
				// worker stored in fields.
				intent.putExtra("flightInfo", (FlightQuery) msg.obj);
				intent.putExtra("flightCode", flightCode);
				intent.putExtra("fromCityCode", fromCityCode);
				intent.putExtra("toCityCode", toCityCode);
				intent.putExtra("fromName", fromName);
				intent.putExtra("outName", outName);
				startActivity(intent);
				break;
			case 3:
				MyWindow.dialogClose(dialog);
				bool = false;
				button_query.setClickable(true);
				Toast.makeText(TicketQueryActivity.this, "没有航班，请重新查询",
						Toast.LENGTH_SHORT).show();
				break;
			case 4:
				MyWindow.dialogClose(dialog);
				bool = false;
				button_query.setClickable(true);
				Intent intent1 = new Intent(TicketQueryActivity.this,
						TicketQueryResultActvity.class);
				intent1.putExtra("flightInfo", (FlightQuery) msg.obj);
				intent1.putExtra("flightCode", msg.getData()
						.getString("flightCode"));
				// Round-trip results differ from case 2 only by the added backDate extra and by
				// taking flightCode from the bundle.
				intent1.putExtra("backDate", msg.getData().getString("date2"));
				intent1.putExtra("fromName", fromName);
				intent1.putExtra("outName", outName);
				intent1.putExtra("fromCityCode", fromCityCode);
				intent1.putExtra("toCityCode", toCityCode);
				startActivity(intent1);
				break;
			case 5:
				MyWindow.dialogClose(dialog);
				bool = false;
				button_query.setClickable(true);
				Toast.makeText(TicketQueryActivity.this, "没有航班，请重新查询",
						Toast.LENGTH_SHORT).show();
				break;
			case 6:
				// Looks up the drawable named "loading" plus the frame number at run time, so
				// frames loading1 to loading11 must exist.
				imageView.setBackgroundDrawable(getResources().getDrawable(
						getResources().getIdentifier(
								"loading" + msg.obj, "drawable",
								getPackageName())));
				break;
			// When offline this can arrive several times in one query: once per city lookup, once
			// for an airline lookup, and once for the flight query.
			case 7:
				bool = false;
				button_query.setClickable(true);
				MyWindow.dialogClose(dialog);
				Toast.makeText(TicketQueryActivity.this, "请检查网络",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with ExitApp.add in onCreate.
		ExitApp.remove(this);
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent d) {
		if (requestCode == 0 && resultCode == 0) {
			if (d != null) {
				String name = d.getStringExtra("name");
				textView_toCity_name.setText(name);
			}
		} else if (requestCode == 1 && resultCode == 1) {
			// This pair only prints.
			System.out.println("4114");
		} else if (requestCode == 2 && resultCode == 2) {
			String name = d.getStringExtra("name");
			textView_fromCity_name.setText(name);
		} else if (requestCode == 10 && resultCode == RESULT_OK) {
			// The "air" extra may be an AirWays object or a plain string; a failed cast falls back
			// to reading it as a string.
			if (d.getSerializableExtra("air") != null) {
				try {
					AirWays airWays = (AirWays) d.getSerializableExtra("air");
					textView_flightName.setText(airWays.getAirwayName());
				} catch (Exception e) {
					String airName = d.getStringExtra("air");
					textView_flightName.setText(airName);
				}
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK) {
			if (d.getStringExtra("flag") != null
					&& d.getStringExtra("flag").equals("go")) {
				String dateStr = d.getStringExtra("date");
				// The returned text is "<week> <date>" split on one space: index 0 is the week
				// label and index 1 the date.
				String s_split[] = dateStr.split(" ");
				week1 = s_split[0];
				String startDate = s_split[1];
				try {
					String todayDate = getTodayDate();
					// Parsing accepts unpadded fields, so the date from getTodayDate with a month
					// like 3 still parses.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date date1 = sdf.parse(startDate);
					Date date2 = sdf.parse(todayDate);
					Calendar cal1 = Calendar.getInstance();
					Calendar cal2 = Calendar.getInstance();
					cal1.setTime(date1);
					cal2.setTime(date2);
					// 如果出发日期小于今天
					if (cal1.before(cal2)) {
						Toast.makeText(this, "出发日期不能小于当天日期！", Toast.LENGTH_SHORT)
								.show();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println(s_split[0]);
				System.out.println(s_split[1]);
				System.out.println("===========" + dateStr);
				// Kept only once the check above passed, so a refused day is never sent.
				date1 = s_split[1];
				textView_Date.setText(d.getStringExtra("date"));
			}
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			if (d.getStringExtra("flag") != null
					&& d.getStringExtra("flag").equals("back")) {
				String dd = d.getStringExtra("date");
				// Unlike the departure date, the return date is kept without comparing it to today
				// or to date1.
				String s_split[] = dd.split(" ");
				week2 = s_split[0];
				date2 = s_split[1];
				System.out.println(s_split[0]);
				System.out.println(s_split[1]);
				System.out.println("===========" + dd);
				text_backDate_time.setText(d.getStringExtra("date"));
			}
		}
	}

	// 获取城市代码
	private List<Airport> queryCityCode(String cityName) {
		// Each call builds its own signed parameter list; it returns null when offline, after
		// posting message 7.
		List<NameValuePair> params1 = new ArrayList<NameValuePair>();
		params1.add(new BasicNameValuePair("loginId", loginId));
		params1.add(new BasicNameValuePair("sign", Tool.getSign(loginId,
				loginPWD)));
		params1.add(new BasicNameValuePair("cityName", cityName));
		List<Airport> list = null;
		if (Net.netType(TicketQueryActivity.this) != -1) {
			list = CBN123API
					.queryCityCode(TicketQueryActivity.this, params1);
		} else {
			handler.sendEmptyMessage(7);
		}
		return list;
	}

	private String getTodayDate() {
		Calendar cal = Calendar.getInstance();// 使用日历类
		int year = cal.get(Calendar.YEAR);// 得到年
		int month = cal.get(Calendar.MONTH);// 得到月，因为从0开始的，所以要加1
		int date = cal.get(Calendar.DATE);// 得到天
		// Calendar.MONTH counts from 0, so March gives 2 and is written as 3; month and day are
		// not zero-padded.
		return year + "-" + (month + 1) + "-" + date;
	}
		 
		 
		@Override 
		protected void onPause() {
			// Umeng analytics gets pause and resume calls so it can track time on this screen.
			super.onPause();
			MobclickAgent.onPause(this);
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
		}
}
