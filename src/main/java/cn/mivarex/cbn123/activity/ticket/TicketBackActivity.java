/*
 * Shows the return-leg flight list for a round trip. onCreate reads the outbound flight, return
 * date and route names from the intent and runs a first search on a worker thread, with the
 * outbound arrival and departure codes swapped. The handler then builds the list from flight2.
 * Sorting by date or price, the previous and next day buttons and a calendar pick each start
 * another worker-thread search. These searches write the shared fields flight_child and date and
 * then post message 1 (results) or 2 (nothing found) to the handler, which runs on the UI thread.
 * Tapping a row opens TicketCabinDetail2Activity with both the outbound and return flight data.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.activity.adapter.TicketBackQueryResultAdapter;
import cn.mivarex.cbn123.activity.wineshop.BaseCalendar;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.Airport;
import cn.mivarex.cbn123.entity.FlightQuery;
import cn.mivarex.cbn123.entity.FlightQuery_Child;
import cn.mivarex.cbn123.httputil.DateUtil;
import cn.mivarex.cbn123.httputil.Net;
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

public class TicketBackActivity extends Activity {
	private String fromName;
	private String outName;
	private Button button_date_selection;// 日历
	private ImageButton imageBtn_back;
	private TextView textView_date, textView_goto;// 时间 往返
	private TextView textView_fromCity, textView_toCity;// 出发 到达 城市
	private TextView text_total;// 总数
	private ImageView image_goto;
	private ImageView image_date, image_price;// 日历 价格 图标
	private ListView listView_queryflight_detail;// 航班列表
	private LinearLayout rl_date, rl_price;// 左 右 日期
	private LinearLayout ll_qian, ll_hou;
	/**
	 * Copied from TicketQueryActivity's static field when the activity is constructed, and sent as
	 * loginId by every search; the sign value reads the static fields directly instead.
	 */
	String loginId = TicketQueryActivity.loginId;
	/**
	 * Written by worker threads just before message 1 is sent, and read by the handler on the UI
	 * thread; message 3 also sets it from flight2.
	 */
	private List<FlightQuery_Child> flight_child;
	private AlertDialog dialog;
	private TicketBackQueryResultAdapter listviewadapter;
	/**
	 * Date token taken from the calendar result and used as that search's departureDate.
	 */
	private String d1;
	/**
	 * Return date currently shown. It is empty until message 3 or a successful search sets it, and
	 * the sort and day-shift searches send it as departureDate.
	 */
	String date = "";
	/**
	 * Both ids default to -1 when the intent lacks the extra; they are only passed on to the
	 * detail screen.
	 */
	int zid1;// zid 去程车票id
	int zzid1;// zzid 去程子车票id
	String backDate;// 返程时间
	String flightCode;// 航班号
	/**
	 * Set by the first search, or by a calendar pick after that search found nothing; the
	 * item-click intent sends it whole.
	 */
	FlightQuery flight2;//返程车票信息
	FlightQuery flight1;//去程车票信息
	/**
	 * "0" stands for a user who is not logged in, here and in every search thread.
	 */
	String uId= null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.queryflight_results);
		ExitApp.add(this);
		initView();
		Intent intent = getIntent();
		zid1 = intent.getIntExtra("id", -1);
		zzid1 = intent.getIntExtra("zzid", -1);
		backDate = intent.getStringExtra("backDate");
		flightCode = intent.getStringExtra("flightCode");
		// The outbound flight is needed for its codes: every search except the calendar one builds
		// its route from them.
		flight1 = (FlightQuery) intent.getSerializableExtra("flight");
		fromName = intent.getStringExtra("fromName");
		outName = intent.getStringExtra("outName");
		// Login state decides which customer id the searches send.
		SharedPreferences preferences = getSharedPreferences(
				Preferences.resourceName, MODE_PRIVATE);
		boolean isLogined = preferences.getBoolean("isLogined", false);
		if (isLogined) {
			uId = Preferences.getKey(this, "userId");
		} else {
			uId = "0";
		}
		// The progress dialog opened here is closed by message 3, 4 or 5, whichever the first
		// search sends.
		MyWindow.dialogShow(dialog);
		// The network call runs off the main thread; its result reaches the UI only through the
		// handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 返程：去程的到达地为出发地，去程的出发地为到达地
				List<NameValuePair> params3 = new ArrayList<NameValuePair>();
				params3
						.add(new BasicNameValuePair("loginId", loginId));
				params3
						.add(new BasicNameValuePair("sign", Tool.getSign(
								TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
				params3.add(new BasicNameValuePair("departure", flight1
						.getArrCode()));// 到达
				params3.add(new BasicNameValuePair("arrival", flight1
						.getDptCode()));// 出发
				params3.add(new BasicNameValuePair("departureDate", backDate));
				params3.add(new BasicNameValuePair("airline", flightCode));
				params3.add(new BasicNameValuePair("orderBy", "0"));
				params3.add(new BasicNameValuePair("extCustomerId", uId));
				// A result of -1 is taken to mean no network, so message 5 closes the screen
				// without searching.
				if (Net.netType(TicketBackActivity.this) != -1) {
					// 获取返程车票信息
					flight2 = CBN123API
							.queryFilight(TicketBackActivity.this, params3);
					// Only a null result counts as failure here; unlike the later searches, this
					// check does not test for an empty list.
					if (flight2 != null) {
						handler.sendEmptyMessage(3);
					} else {
						handler.sendEmptyMessage(4);
					}
				} else {
					handler.sendEmptyMessage(5);
				}
			}

		}).start();

		// Listeners are attached while the first search may still be running, so they can fire
		// before message 3 has set date or created the adapter.
		setListener();
	}

	private void initView() {
		// The dialog has to exist before onCreate calls dialogShow; every lookup below needs
		// setContentView to have run first.
		dialog = MyWindow.getAlertDialog(TicketBackActivity.this);
		button_date_selection = (Button) findViewById(R.id.button_date_selection);
		image_date = (ImageView) findViewById(R.id.image_date);
		image_price = (ImageView) findViewById(R.id.image_price);
		imageBtn_back = (ImageButton) findViewById(R.id.flight_pay_tittle_left);
		listView_queryflight_detail = (ListView) findViewById(R.id.listView_queryflight_detail);
		textView_date = (TextView) findViewById(R.id.text_date);
		textView_goto = (TextView) findViewById(R.id.text_date_text);
		image_goto = (ImageView) findViewById(R.id.imageView_getto);
		text_total = (TextView) findViewById(R.id.text_total);
		textView_fromCity = (TextView) findViewById(R.id.textView_fromCity);
		textView_toCity = (TextView) findViewById(R.id.textView_toCity);
		rl_date = (LinearLayout) findViewById(R.id.relativeLayout_date);
		rl_price = (LinearLayout) findViewById(R.id.relativeLayout_price);
		ll_qian = (LinearLayout) findViewById(R.id.ll_qian);
		ll_hou = (LinearLayout) findViewById(R.id.ll_hou);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 当返回时，若是选择的时间，则刷新出发时间
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Request code 1 comes from the calendar button; only results flagged "go" are
			// handled, and any other result is ignored.
			if (data.getStringExtra("flag") != null
					&& data.getStringExtra("flag").equals("go")) {
				String d = data.getStringExtra("date");
				String[] str = d.split(" ");
				// The date is the second space-separated token of the returned string and is
				// parsed below as yyyy-MM-dd.
				d1 = str[1];
				try {
					// getTodayDate gives month and day without zero padding; SimpleDateFormat
					// still parses them, because numeric fields accept any digit count when
					// parsing.
					String ddd2 = getTodayDate();// 获取今天的日期
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					Date dt1 = df.parse(d1);// 选择的日期
					Date dt2 = df.parse(ddd2);// 今天的日期
					Calendar c1 = Calendar.getInstance();
					Calendar c2 = Calendar.getInstance();
					c1.setTime(dt1);
					c2.setTime(dt2);
					// 如果选择的日期小于当天的日期则提示用户选择的日期无效
					if (c1.before(c2)) {
						Toast.makeText(TicketBackActivity.this, "出发日期不能小于当天日期！", Toast.LENGTH_SHORT).show();
					} else {
						// Unlike the other searches, this path does not disable the four controls,
						// but message 1 or 2 re-enables them anyway.
						MyWindow.dialogShow(dialog);
						new Thread(new Runnable() {

							@Override
							public void run() {
								//登陆id
								String uId;
								// Login state is read again on this thread, so a login made since
								// onCreate is reflected.
								SharedPreferences preferences = getSharedPreferences(
										Preferences.resourceName, MODE_PRIVATE);
								boolean isLogined = preferences.getBoolean(
										"isLogined", false);
								if (isLogined) {
									uId = Preferences.getKey(TicketBackActivity.this, "userId");
								} else {
									uId = "0";
								}
								List<NameValuePair> params3 = new ArrayList<NameValuePair>();
								params3.add(new BasicNameValuePair("loginId",
										loginId));
								params3.add(new BasicNameValuePair("sign",
										Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
								// This path looks cities up by name over the network. The other
								// re-queries reuse the outbound flight's codes, crossed, instead.
								params3.add(new BasicNameValuePair("departure",
										getCityCode(outName)));// 出发: 返程从去程的到达城市出发
								params3.add(new BasicNameValuePair("arrival",
										getCityCode(fromName)));// 到达
								params3
										.add(new BasicNameValuePair(
												"departureDate", d1));
								params3.add(new BasicNameValuePair("airline",
										flightCode));
								params3.add(new BasicNameValuePair("orderBy",
										"0"));
								params3.add(new BasicNameValuePair(
										"extCustomerId", uId));
								// A null result, a null list or an empty list all lead to message
								// 2, which keeps the current list and date.
								FlightQuery flight = CBN123API.queryFilight(
										TicketBackActivity.this, params3);
								if (flight == null
										|| flight.getList() == null
										|| flight.getList().size() < 1) {
									handler.sendEmptyMessage(2);
								} else if (flight2 == null) {
									// The first return query found nothing: this result sets the list up
									// as message 3 does for that query.
									flight2 = flight;
									handler.sendEmptyMessage(3);
								} else {
									// Shared fields are written before the message is sent, so the
									// handler reads this search's list and date.
									flight_child = flight.getList();
									date = flight.getDate();
									handler.sendEmptyMessage(1);
								}
							}

						}).start();
					}
				} catch (Exception e) {
					// A failure while parsing only logs; the user sees no message and no search
					// starts.
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Created as a field on the main thread, so handleMessage runs on the UI thread. Messages 1
	 * and 2 come from re-queries, 3 to 5 from the initial return query (3 also from a date pick
	 * after that query found nothing).
	 */
	Handler handler = new Handler() {

		// Runs on the main thread and is the only place the list, totals and dialog are updated
		// after a search.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The count is taken from the new flight_child: flight2's list is the adapter's,
				// refilled below. flight2 gets the new date, so a later item click passes it along.
				text_total.setText(flight_child.size() + "");
				textView_date.setText(date + "");
				// Return date from the search, e.g. the day after the shown one for the next-day
				// button.
				flight2.setDate(date);
				MyWindow.dialogClose(dialog);
				// Re-enables the controls that the sort and day-shift handlers disabled, so the
				// next search can begin.
				rl_date.setClickable(true);
				rl_price.setClickable(true);
				ll_qian.setClickable(true);
				ll_hou.setClickable(true);

				listviewadapter.clear();
				listviewadapter.addList(flight_child);
				listviewadapter.notifyDataSetChanged();
				break;// 切换日期
			// Keeps the previous list and date; it only closes the dialog, unlocks the controls
			// and shows a toast.
			case 2:
				MyWindow.dialogClose(dialog);
				rl_date.setClickable(true);
				rl_price.setClickable(true);
				ll_qian.setClickable(true);
				ll_hou.setClickable(true);
				Toast.makeText(TicketBackActivity.this, "没有查到数据信息", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				MyWindow.dialogClose(dialog);
				// The first search's date becomes the base that later day-shift and sort searches
				// start from.
				date = flight2.getDate();
				flight_child = flight2.getList();
				text_total.setText(flight2.getList().size() + "");
				textView_date.setText(date);
				textView_goto.setText("返程");
				image_goto.setImageResource(R.drawable.toolbar_icon_getback);
				textView_fromCity.setText(fromName);
				textView_toCity.setText(outName);
				// listview添加内容
				listviewadapter = new TicketBackQueryResultAdapter(
						TicketBackActivity.this, flight2, backDate, flightCode, fromName,
						outName);
				listView_queryflight_detail.setAdapter(listviewadapter);
				listView_queryflight_detail
						.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent = new Intent(
										TicketBackActivity.this,
										TicketCabinDetail2Activity.class);
								// The tapped row's position is sent as "zid2", so the next screen
								// picks that row out of flight2.
								intent.putExtra("zid2", position);
								// 返程车票信息
								intent.putExtra("flight2", flight2);
								intent.putExtra("zid1", zid1);
								// 去程车票信息
								intent.putExtra("flight1", flight1);
								intent.putExtra("zzid1", zzid1);
								intent.putExtra("fromName", fromName);
								intent.putExtra("outName", outName);
								startActivity(intent);
							}
						});
				break;
			// Leaves the screen with no adapter, so the list stays empty and only the toast
			// explains why.
			case 4:
				MyWindow.dialogClose(dialog);
				Toast.makeText(TicketBackActivity.this, "未查询的返程航班，请重新查询", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				MyWindow.dialogClose(dialog);
				// Without a network the screen closes right away; the toast is shown after finish
				// has been called.
				finish();
				Toast.makeText(TicketBackActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the ExitApp.add made in onCreate.
		ExitApp.remove(this);
	}

	private void setListener() {
		imageBtn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// 日历
		button_date_selection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1 and the "calendar" extra set to 1 are what onActivityResult
				// checks when the pick returns.
				Intent intent = new Intent(TicketBackActivity.this,
						BaseCalendar.class);
				intent.putExtra("calendar", 1);
				startActivityForResult(intent, 1);
			}
		});
		// 日期
		rl_date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabling all four controls keeps a second search from starting while this one
				// runs; message 1 or 2 re-enables them.
				rl_date.setClickable(false);
				rl_price.setClickable(false);
				ll_qian.setClickable(false);
				ll_hou.setClickable(false);
				// The date icon shows the active sort image and the price icon the inactive one;
				// the price handler swaps them.
				image_date.setImageResource(R.drawable.compose_filter_icon_sort);
				image_price
						.setImageResource(R.drawable.compose_filter_icon_sort1);
				MyWindow.dialogShow(dialog);
				new Thread(new Runnable() {

					@Override
					public void run() {
						//登陆id
						String uId;
						SharedPreferences preferences = getSharedPreferences(
								Preferences.resourceName, MODE_PRIVATE);
						boolean isLogined = preferences.getBoolean("isLogined", false);
						if (isLogined) {
							uId = Preferences.getKey(TicketBackActivity.this, "userId");
						} else {
							uId = "0";
						}
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("loginId", loginId));
						params.add(new BasicNameValuePair("sign", Tool.getSign(
								TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
						// The outbound flight's codes, crossed as in the first query, give the route of
						// every re-query, also when that query found nothing.
						params.add(new BasicNameValuePair("departure",
								flight1.getArrCode()));// 出发
						params.add(new BasicNameValuePair("arrival",
								flight1.getDptCode()));// 到达
						// Re-runs the shown date's search with orderBy "0", the same order the
						// first search uses.
						params.add(new BasicNameValuePair("departureDate", date));
						params.add(new BasicNameValuePair("airline",
								flightCode));
						params.add(new BasicNameValuePair("orderBy", "0"));
						params
								.add(new BasicNameValuePair("extCustomerId", uId));
						
						FlightQuery flight = CBN123API.queryFilight(
								TicketBackActivity.this, params);
						// Same result rule as the other searches: null or empty gives message 2,
						// anything else message 1.
						if (flight == null || flight.getList() == null
								|| flight.getList().size() < 1) {
							handler.sendEmptyMessage(2);
						} else {
							flight_child = flight.getList();
							date = flight.getDate();
							handler.sendEmptyMessage(1);
						}
					}

				}).start();
			}
		});
		// 价格
		rl_price.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rl_date.setClickable(false);
				rl_price.setClickable(false);
				ll_qian.setClickable(false);
				ll_hou.setClickable(false);
				// Price becomes the active sort icon, the reverse of the date handler.
				image_price.setImageResource(R.drawable.compose_filter_icon_sort);
				image_date.setImageResource(R.drawable.compose_filter_icon_sort1);
				MyWindow.dialogShow(dialog);
				new Thread(new Runnable() {

					@Override
					public void run() {
						//登陆id
						String uId;
						SharedPreferences preferences = getSharedPreferences(
								Preferences.resourceName, MODE_PRIVATE);
						boolean isLogined = preferences.getBoolean("isLogined", false);
						if (isLogined) {
							uId = Preferences.getKey(TicketBackActivity.this, "userId");
						} else {
							uId = "0";
						}
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params
								.add(new BasicNameValuePair("loginId", loginId));
						params
								.add(new BasicNameValuePair("sign", Tool.getSign(
										TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
						params.add(new BasicNameValuePair("departure",
								flight1.getArrCode()));// 出发
						params
								.add(new BasicNameValuePair(
										"arrival", flight1.getDptCode()));// 到达
						params.add(new BasicNameValuePair("departureDate",
								date));
						params.add(new BasicNameValuePair("airline",
								flightCode));
						// orderBy "1" is this handler's only difference from the date sort; the
						// route, date and airline are the same.
						params.add(new BasicNameValuePair("orderBy", "1"));
						params
								.add(new BasicNameValuePair("extCustomerId", uId));
						FlightQuery flight = CBN123API.queryFilight(
								TicketBackActivity.this, params);
						if (flight == null || flight.getList() == null
								|| flight.getList().size() < 1) {
							handler.sendEmptyMessage(2);
						} else {
							flight_child = flight.getList();
							date = flight.getDate();
							handler.sendEmptyMessage(1);
						}
					}

				}).start();
			}
		});
		// 前一天
		ll_qian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					String ddd2 = getTodayDate();// 获取今天的日期
					// The previous day is worked out here for the check, and again on the worker
					// thread from the same date field.
					String d2 = DateUtil.getDate(date, -1);
					DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					Date dt1 = df.parse(ddd2);// 今天的日期
					Date dt2 = df.parse(d2);// 前一天的日期
					Calendar c1 = Calendar.getInstance();
					Calendar c2 = Calendar.getInstance();
					c1.setTime(dt1);
					c2.setTime(dt2);
					// 如果前一天早于当天的日期则提示用户已是当天
					if (c2.before(c1)) {
						Toast.makeText(TicketBackActivity.this, "已是当天日期了！", Toast.LENGTH_SHORT)
								.show();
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
						new Thread(new Runnable() {

							@Override
							public void run() {
								//登陆id
								String uId;
								SharedPreferences preferences = getSharedPreferences(
										Preferences.resourceName, MODE_PRIVATE);
								boolean isLogined = preferences.getBoolean(
										"isLogined", false);
								if (isLogined) {
									uId = Preferences.getKey(TicketBackActivity.this, "userId");
								} else {
									uId = "0";
								}
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(new BasicNameValuePair("loginId",
										loginId));
								params.add(new BasicNameValuePair("sign",
										Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
								params.add(new BasicNameValuePair("departure",
										flight1.getArrCode()));
								params.add(new BasicNameValuePair("arrival",
										flight1.getDptCode()));// 到达
								params.add(new BasicNameValuePair(
										"departureDate", DateUtil.getDate(
												date, -1)));
								params.add(new BasicNameValuePair("airline",
										flightCode));
								params.add(new BasicNameValuePair("orderBy",
										"0"));
								params.add(new BasicNameValuePair(
										"extCustomerId", uId));

								FlightQuery flight = CBN123API.queryFilight(
										TicketBackActivity.this, params);
								if (flight == null
										|| flight.getList() == null
										|| flight.getList().size() < 1) {
									handler.sendEmptyMessage(2);
								} else {
									flight_child = flight.getList();
									date = flight.getDate();
									handler.sendEmptyMessage(1);
								}
							}

						}).start();
					}
				} catch (Exception e) {
					// If a date fails to parse, the error is only logged and the controls stay
					// enabled.
					e.printStackTrace();
				}
			}
		});
		// 后一天
		ll_hou.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// There is no range check here: moving one day later never goes before today.
				rl_date.setClickable(false);
				rl_price.setClickable(false);
				ll_qian.setClickable(false);
				ll_hou.setClickable(false);
				image_date.setImageResource(R.drawable.compose_filter_icon_sort);
				image_price
						.setImageResource(R.drawable.compose_filter_icon_sort1);
				MyWindow.dialogShow(dialog);
				new Thread(new Runnable() {

					@Override
					public void run() {
						//登陆id
						String uId;
						SharedPreferences preferences = getSharedPreferences(
								Preferences.resourceName, MODE_PRIVATE);
						boolean isLogined = preferences.getBoolean("isLogined", false);
						if (isLogined) {
							uId = Preferences.getKey(TicketBackActivity.this, "userId");
						} else {
							uId = "0";
						}
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params
								.add(new BasicNameValuePair("loginId", loginId));
						params.add(new BasicNameValuePair("sign", Tool.getSign(
								TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
						params.add(new BasicNameValuePair("departure",
								flight1.getArrCode()));// 出发
						params.add(new BasicNameValuePair("arrival",
								flight1.getDptCode()));// 到达
						// One day after the shown date; if the search succeeds, the server's date
						// replaces date in the handler.
						params.add(new BasicNameValuePair("departureDate",
								DateUtil.getDate(date, 1)));
						params.add(new BasicNameValuePair("airline",
								flightCode));
						params.add(new BasicNameValuePair("orderBy", "0"));
						params
								.add(new BasicNameValuePair("extCustomerId", uId));

						FlightQuery flight = CBN123API.queryFilight(
								TicketBackActivity.this, params);
						if (flight == null || flight.getList() == null
								|| flight.getList().size() < 1) {
							handler.sendEmptyMessage(2);
						} else {
							flight_child = flight.getList();
							date = flight.getDate();
							handler.sendEmptyMessage(1);
						}
					}

				}).start();
			}
		});

	}

	// 获得今天的日期
	private String getTodayDate() {

		// Builds today's date as year-month-day with no zero padding; for comparison it is parsed
		// back in the same way as the chosen dates.
		Calendar c = Calendar.getInstance();// 初始化
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int date = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from zero, so 1 is added: month index 0 becomes "1".
		return year + "-" + (month + 1) + "-" + date;
	}

	/**
	 * Makes a blocking network call, so it is only called from the calendar search's worker
	 * thread.
	 */
	private String getCityCode(String cityName) {
		// 获取城市code
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		list.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		list.add(new BasicNameValuePair("cityName", cityName));
		List<Airport> airports = CBN123API
				.queryCityCode(TicketBackActivity.this, list);
		// Takes the city code of the first airport returned; a null result gives an empty string,
		// which is then sent as the route code.
		return airports != null ? airports.get(0).getCityCode() : "";
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Analytics session tracking; this pause call pairs with the resume call in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
