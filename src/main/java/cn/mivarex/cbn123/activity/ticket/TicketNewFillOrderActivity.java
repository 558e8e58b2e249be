/*
 * Drives the flight order form: onCreate reads the chosen legs from TicketQueryActivity's static
 * flightInfo1 and flightInfo3, shows them, pre-fills the contact for a logged-in member and starts
 * queryPrice. Child activities started for result supply the passengers, a child's adult order
 * number, the itinerary delivery choice and the contact; each result updates state and redraws the
 * prices. Work done off the UI thread (the price query and the booking) reports back through
 * handler with what 1 or 2, which stores the fares or opens TicketSureOrderActivity. passengers
 * and insurance must stay the same length, because insured(i) indexes insurance by passenger
 * position.
 */
package cn.mivarex.cbn123.activity.ticket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.mivarex.cbn123.R;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.api.CBN123NewAPI;
import cn.mivarex.cbn123.entity.FlightInfo;
import cn.mivarex.cbn123.entity.FlightSelectOrderNo;
import cn.mivarex.cbn123.entity.FuelTaxQuery;
import cn.mivarex.cbn123.entity.Passenger;
import cn.mivarex.cbn123.entity.PassengerEdit;
import cn.mivarex.cbn123.entity.TicketBaoXian;
import cn.mivarex.cbn123.entity.TicketSubscribe;
import cn.mivarex.cbn123.factory.LandMarkSearchRSFactory;
import cn.mivarex.cbn123.httputil.Net;
import cn.mivarex.cbn123.tool.ExitApp;
import cn.mivarex.cbn123.tool.MyProperties;
import cn.mivarex.cbn123.tool.MyWindow;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 填写订单：显示所选航班（往返时还有返程），选乘机人、儿童的成人订单号、保险、行程单配送和联系人，
 * 查询每个航段的票价和燃油税后提交订单，成功后进入确认订单页面。
 * 航班来自TicketQueryActivity.flightInfo1（去程）和flightInfo3（返程，单程时为null）。
 */
public class TicketNewFillOrderActivity extends Activity implements View.OnClickListener {
	/**
	 * Request codes for the four child screens; onActivityResult pairs each with that screen's
	 * result code to tell the replies apart.
	 */
	private static final int REQUEST_PASSENGER = 1;
	private static final int REQUEST_ORDERNO = 2;
	private static final int REQUEST_TICKET = 3;
	private static final int REQUEST_CONTACT = 4;
	/** 每位乘机人每个航段的保险价 */
	private static final int INSURANCE_PRICE = 20;

	private ImageView back;
	private TextView payPrice, submitOrder, addPassenger, selectOrderNo, selectTicket;
	private LinearLayout pinfo, backInfo;
	private EditText writeContactName, writephoneNo;
	/**
	 * Progress dialog from MyWindow, shown while a booking is in flight and closed when the
	 * handler receives what 2.
	 */
	private AlertDialog dialog;

	/**
	 * Copied from TicketQueryActivity's static fields in onCreate; backFlight null means a one-way
	 * trip and decides whether the return leg is shown, priced and booked.
	 */
	private FlightInfo goFlight, backFlight;
	/** 去程、返程的票价和燃油税，查询成功前为null */
	private FuelTaxQuery ftq, ftq1;
	/**
	 * Replaced wholesale by each passenger-picker result, so the list is never edited in place.
	 */
	private List<PassengerEdit> passengers = new ArrayList<PassengerEdit>();
	/** 与passengers一一对应的保险选择 */
	private List<RadioGroup> insurance = new ArrayList<RadioGroup>();
	/** 儿童票所随的成人订单号 */
	private String adultOrderNo = "";
	/** 行程单配送：9 短信通知凭身份证登机，0 机场柜台自取，1 邮寄 */
	private int deliverType = 9;
	/**
	 * Delivery address or note sent as deliverAddress; it holds the text matching deliverType 9
	 * until the ticket screen returns another.
	 */
	private String addressInfo = "系统会发送短信给您，请您凭身份证到机场办理登机手续";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_new_fill_order);
		ExitApp.add(this);
		findView();
		// Precondition: flightInfo1 must already hold the chosen outbound flight, since showFlight
		// reads it directly.
		goFlight = TicketQueryActivity.flightInfo1;
		backFlight = TicketQueryActivity.flightInfo3;

		showFlight(goFlight, R.id.goDate, R.id.goAirlineName, R.id.goAirlinePic, R.id.goFlightNO, R.id.goDepCityName,
				R.id.goDepTime, R.id.goDepAirport, R.id.goArrCityName, R.id.goArrTime, R.id.goArrAirport,
				R.id.goCondition, R.id.goConditionContent);
		if (backFlight != null) {
			backInfo.setVisibility(View.VISIBLE);
			showFlight(backFlight, R.id.backDate, R.id.backAirlineName, R.id.backAirlinePic, R.id.backFlightNO,
					R.id.backDepCityName, R.id.backDepTime, R.id.backDepAirport, R.id.backArrCityName, R.id.backArrTime,
					R.id.backArrAirport, R.id.backCondition, R.id.backConditionContent);
		}

		// 联系人默认为已登录会员自己的姓名和手机（未保存的为"0"）
		if (Preferences.getBoolean(this, "isLogined")) {
			String name = Preferences.getKey(this, "name");
			String phone = Preferences.getKey(this, "phone");
			writeContactName.setText("0".equals(name) ? "" : name);
			writephoneNo.setText("0".equals(phone) ? "" : phone);
		}
		// The label shows the default delivery choice before any result arrives.
		selectTicket.setText(ticketTypeName());

		// Prices are fetched here once; submit refuses to book until every needed leg has a price.
		queryPrice();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ExitApp.remove(this);
	}

	private void findView() {
		dialog = MyWindow.getAlertDialog(this);
		back = (ImageView) findViewById(R.id.back);
		payPrice = (TextView) findViewById(R.id.payPrice);
		submitOrder = (TextView) findViewById(R.id.submitOrder);
		backInfo = (LinearLayout) findViewById(R.id.backInfo);
		addPassenger = (TextView) findViewById(R.id.addPassenger);
		pinfo = (LinearLayout) findViewById(R.id.pinfo);
		selectOrderNo = (TextView) findViewById(R.id.selectOrderNo);
		writeContactName = (EditText) findViewById(R.id.writeContactName);
		writephoneNo = (EditText) findViewById(R.id.writephoneNo);
		selectTicket = (TextView) findViewById(R.id.selectTicket);

		back.setOnClickListener(this);
		submitOrder.setOnClickListener(this);
		addPassenger.setOnClickListener(this);
		selectOrderNo.setOnClickListener(this);
		findViewById(R.id.insuranceDescription).setOnClickListener(this);
		findViewById(R.id.contact).setOnClickListener(this);
		findViewById(R.id.ticket).setOnClickListener(this);
	}

	/** 显示一个航段；点退改签规定时展开或收起规定内容 */
	private void showFlight(FlightInfo flight, int date, int airName, int airPic, int flightNo, int depCity,
			int depTime, int depAirport, int arrCity, int arrTime, int arrAirport, int condition, int conditionContent) {
		((TextView) findViewById(date)).setText(flight.getFromDate());
		((TextView) findViewById(airName)).setText(flight.getAirName());
		((TextView) findViewById(flightNo)).setText(flight.getFlightNo() + " " + flight.getCodeCn() + "(" + flight.getCode() + ")");
		((TextView) findViewById(depCity)).setText(flight.getDepCity());
		((TextView) findViewById(depTime)).setText(flight.getDepTime());
		((TextView) findViewById(depAirport)).setText(flight.getDepAirport());
		((TextView) findViewById(arrCity)).setText(flight.getArrCity());
		((TextView) findViewById(arrTime)).setText(flight.getArrTime());
		((TextView) findViewById(arrAirport)).setText(flight.getArrAirport());
		// Final so that the click listener below can toggle this leg's rule text; each call to
		// showFlight binds its own content view.
		final TextView content = (TextView) findViewById(conditionContent);
		content.setText(flight.getValidate());
		findViewById(condition).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				content.setVisibility(content.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		// 航空公司logo：ticket.properties把航空公司代码对应到图片名，没有的不显示
		int logo = getResources().getIdentifier(MyProperties.getKey(this, flight.getAirCode()), "drawable", getPackageName());
		// getIdentifier returns 0 when no drawable matches, and in that case the layout's image is
		// left unchanged.
		if (logo != 0) {
			((ImageView) findViewById(airPic)).setImageResource(logo);
		}
	}

	/** 在后台查询每个航段的票价和燃油税 */
	private void queryPrice() {
		// With no network the query is skipped and ftq stays null, which later blocks submit.
		if (Net.netType(this) == -1) {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
			return;
		}
		// Both legs are queried one after the other on one background thread and returned together
		// in a single message, so the UI updates once.
		new Thread(new Runnable() {
			@Override
			public void run() {
				FuelTaxQuery go = fuelTax(goFlight);
				FuelTaxQuery back = backFlight == null ? null : fuelTax(backFlight);
				// Index 0 holds the outbound result; index 1 holds the return result, or null for
				// a one-way trip.
				handler.obtainMessage(1, new FuelTaxQuery[] { go, back }).sendToTarget();
			}
		}).start();
	}

	private FuelTaxQuery fuelTax(FlightInfo flight) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		params.add(new BasicNameValuePair("flightNo", flight.getFlightNo()));
		params.add(new BasicNameValuePair("cabin", flight.getCode()));
		FuelTaxQuery result = CBN123NewAPI.requestFuelTaxQuery(this, params);
		// A missing reply or any status other than 0 becomes null, the single failure value that
		// the handler and submit check.
		return result != null && "0".equals(result.getStatus()) ? result : null;
	}

	/** 显示一个航段的票价（成人或儿童，按第一位乘机人） */
	private void showPrice(FuelTaxQuery f, int price, int realPrice, int taxAndFuel) {
		((TextView) findViewById(price)).setText("票面￥" + f.getPrice());
		((TextView) findViewById(realPrice)).setText("实付￥" + fare(f, childTicket()));
		((TextView) findViewById(taxAndFuel)).setText("燃油￥" + fuel(f, childTicket()) + " 机建￥" + tax(f, childTicket()));
	}

	/** 儿童票为儿童价，成人票为票面价减去会员优惠 */
	private static int fare(FuelTaxQuery f, boolean child) {
		// Example: a price of 1000 and a realPremium of 30 give an adult fare of 970; a child pays
		// kidPrice as it is.
		return child ? Integer.parseInt(f.getKidPrice())
				: Integer.parseInt(f.getPrice()) - Integer.parseInt(f.getRealPremium());
	}

	/** 儿童燃油费减半，取整到10元 */
	private static int fuel(FuelTaxQuery f, boolean child) {
		int fuel = Integer.parseInt(f.getFuel());
		// Example: a fuel charge of 150 gives 150 / 20 = 7.5, rounded to 8, so a child pays 80; a
		// fuel charge of 140 gives 70.
		return child ? (int) Math.round(fuel / 20d) * 10 : fuel;
	}

	/** 儿童免机建费 */
	private static int tax(FuelTaxQuery f, boolean child) {
		return child ? 0 : Integer.parseInt(f.getTax());
	}

	/** 乘机人类型由第一位乘机人决定（成人儿童不能混订） */
	private boolean childTicket() {
		// Type 2 marks a child; with no passengers the ticket counts as adult.
		return !passengers.isEmpty() && passengers.get(0).getType() == 2;
	}

	/** 订单总额：每个航段每位乘机人的票价、燃油、机建，加上所选保险 */
	private void showTotal() {
		// Legs whose price is still null are skipped, so the total can show 0 or cover only one
		// leg until both queries succeed.
		int total = 0;
		for (FuelTaxQuery f : new FuelTaxQuery[] { ftq, ftq1 }) {
			if (f == null) {
				continue;
			}
			for (int i = 0; i < passengers.size(); i++) {
				// Example: one leg with fare 970, fuel 50 and tax 50, and two adults with only the
				// first insured, gives 1090 + 1070 = 2160.
				total += fare(f, childTicket()) + fuel(f, childTicket()) + tax(f, childTicket()) + insured(i) * INSURANCE_PRICE;
			}
		}
		payPrice.setText("￥" + total);
	}

	/** 第i位乘机人买保险为1，不买为0 */
	private int insured(int i) {
		// i must index both passengers and insurance; showPassengers rebuilds the two lists
		// together to keep them aligned.
		return insurance.get(i).getCheckedRadioButtonId() == R.id.radio_1 ? 1 : 0;
	}

	/** 列出所选乘机人，每人一行，带保险选择 */
	private void showPassengers() {
		// Old rows and their radio groups are dropped together, so the indexes start again at 0.
		pinfo.removeAllViews();
		insurance.clear();
		for (PassengerEdit p : passengers) {
			View row = getLayoutInflater().inflate(R.layout.flight_fill_order_list_item, pinfo, false);
			((TextView) row.findViewById(R.id.name)).setText(p.getName());
			((TextView) row.findViewById(R.id.type)).setText(p.getType() == 2 ? "儿童" : "成人");
			((TextView) row.findViewById(R.id.identity)).setText(p.getCertType());
			((TextView) row.findViewById(R.id.number)).setText(p.getCertNo());
			RadioGroup group = (RadioGroup) row.findViewById(R.id.group);
			// Changing a passenger's insurance choice recomputes the total right away.
			group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					showTotal();
				}
			});
			insurance.add(group);
			pinfo.addView(row);
		}
		// 儿童票须随成人订单
		selectOrderNo.setVisibility(childTicket() ? View.VISIBLE : View.GONE);
		// The first passenger may have changed between adult and child, so the prices for each leg
		// are redrawn, not only the total.
		showPrices();
	}

	/** 各航段票价（成人、儿童不同）和订单总额 */
	private void showPrices() {
		if (ftq != null) {
			showPrice(ftq, R.id.goPrice, R.id.goRealPrice, R.id.goTaxAndFuel);
		}
		if (ftq1 != null) {
			showPrice(ftq1, R.id.backPrice, R.id.backRealPrice, R.id.backTaxAndFuel);
		}
		showTotal();
	}

	/**
	 * Any deliverType other than 0 or 1, including the default 9, is named as needing no
	 * itinerary; this name is also sent to the server as deliverCont.
	 */
	private String ticketTypeName() {
		switch (deliverType) {
		case 0:
			return "机场柜台自取";
		case 1:
			return "邮寄行程单";
		default:
			return "无需行程单";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.addPassenger:
			startActivityForResult(new Intent(this, TicketXuanPassengerActivity.class), REQUEST_PASSENGER);
			break;
		case R.id.selectOrderNo:
			startActivityForResult(new Intent(this, TicketOrderNoActivity.class), REQUEST_ORDERNO);
			break;
		case R.id.insuranceDescription:
			new AlertDialog.Builder(this).setTitle("保险说明")
					.setView(getLayoutInflater().inflate(R.layout.flight_baoxian, null))
					.setPositiveButton("知道了", null).show();
			break;
		case R.id.contact:
			// The current contact fields are passed in so that the editing screen starts from
			// them.
			Intent contact = new Intent(this, TicketEditPassengerActivity.class);
			contact.putExtra("name", writeContactName.getText().toString());
			contact.putExtra("phone", writephoneNo.getText().toString());
			startActivityForResult(contact, REQUEST_CONTACT);
			break;
		case R.id.ticket:
			startActivityForResult(new Intent(this, TicketSelectTicketActivity.class), REQUEST_TICKET);
			break;
		case R.id.submitOrder:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that carry no data are ignored, leaving the current state as it is.
		if (data == null) {
			return;
		}
		// The passenger picker answers with result code 1, not RESULT_OK.
		if (requestCode == REQUEST_PASSENGER && resultCode == 1) {
			// A new list replaces the old one, and showPassengers inflates fresh radio groups, so
			// earlier insurance choices go back to the layout's default.
			passengers = ((Passenger) data.getSerializableExtra("passenger")).getPassenger();
			showPassengers();
		} else if (requestCode == REQUEST_ORDERNO && resultCode == RESULT_OK) {
			adultOrderNo = data.getStringExtra("oo");
			selectOrderNo.setText("成人订单号：" + adultOrderNo);
		} else if (requestCode == REQUEST_TICKET && resultCode == RESULT_OK) {
			// A missing extra falls back to 9, the choice that needs no itinerary.
			deliverType = data.getIntExtra("deliverType", 9);
			addressInfo = data.getStringExtra("addressInfo");
			selectTicket.setText(ticketTypeName());
		} else if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK) {
			writeContactName.setText(data.getStringExtra("name"));
			writephoneNo.setText(data.getStringExtra("phone"));
		}
	}

	/** 检查填写的内容，然后在后台提交订单 */
	private void submit() {
		final String name = writeContactName.getText().toString().trim();
		final String phone = writephoneNo.getText().toString().trim();
		// Checks run in order and only the first failure is reported; for example, a child booking
		// without an adult order number never reaches the phone check.
		if (passengers.isEmpty()) {
			Toast.makeText(this, "请添加乘机人", Toast.LENGTH_SHORT).show();
		} else if (childTicket() && "".equals(adultOrderNo)) {
			Toast.makeText(this, "儿童票请先选择同行成人的订单号", Toast.LENGTH_SHORT).show();
		} else if ("".equals(name)) {
			writeContactName.setError("联系人姓名不能为空");
		} else if (!Tool.isMobileNO(phone)) {
			writephoneNo.setError("请输入正确的手机号");
		} else if (ftq == null || (backFlight != null && ftq1 == null)) {
			Toast.makeText(this, "票价查询未成功，请返回重新选择航班", Toast.LENGTH_SHORT).show();
		} else if (Net.netType(this) == -1) {
			Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
		} else {
			// Parameters are built on the UI thread from the current views before the background
			// thread starts.
			final List<NameValuePair> params = bookParams(name, phone);
			MyWindow.dialogShow(dialog);
			new Thread(new Runnable() {
				@Override
				public void run() {
					handler.obtainMessage(2, CBN123API.doPlaneBook(TicketNewFillOrderActivity.this, params)).sendToTarget();
				}
			}).start();
		}
	}

	/** 下单参数：各航段、各乘机人（含保险和儿童的成人订单号）、联系人和行程单配送 */
	private List<NameValuePair> bookParams(String name, String phone) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginId", TicketQueryActivity.loginId));
		params.add(new BasicNameValuePair("sign", Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD)));
		// Guests are sent as customer 0.
		params.add(new BasicNameValuePair("extCustomerId",
				Preferences.getBoolean(this, "isLogined") ? Preferences.getKey(this, "userId") : "0"));
		// Legs and passengers are numbered from 1 in the parameter names; for example, a return
		// trip sends flightNo1 and flightNo2.
		FlightInfo[] legs = backFlight == null ? new FlightInfo[] { goFlight } : new FlightInfo[] { goFlight, backFlight };
		for (int i = 0; i < legs.length; i++) {
			params.add(new BasicNameValuePair("flightNo" + (i + 1), legs[i].getFlightNo()));
			params.add(new BasicNameValuePair("cabin" + (i + 1), legs[i].getCode()));
			params.add(new BasicNameValuePair("date" + (i + 1), legs[i].getFromDate()));
		}
		for (int i = 0; i < passengers.size(); i++) {
			PassengerEdit p = passengers.get(i);
			params.add(new BasicNameValuePair("name" + (i + 1), p.getName()));
			params.add(new BasicNameValuePair("type" + (i + 1), String.valueOf(p.getType())));
			params.add(new BasicNameValuePair("certType" + (i + 1), p.getCertType()));
			params.add(new BasicNameValuePair("certNo" + (i + 1), p.getCertNo()));
			params.add(new BasicNameValuePair("insurance" + (i + 1), String.valueOf(insured(i))));
			// Every passenger gets the same adult order number, which stays empty for adult
			// tickets.
			params.add(new BasicNameValuePair("adultOrderNo" + (i + 1), adultOrderNo));
		}
		params.add(new BasicNameValuePair("linkName", name));
		params.add(new BasicNameValuePair("linkMobile", phone));
		params.add(new BasicNameValuePair("deliverType", String.valueOf(deliverType)));
		params.add(new BasicNameValuePair("deliverCont", ticketTypeName()));
		params.add(new BasicNameValuePair("deliverAddress", addressInfo));
		return params;
	}

	/** 订单已生成：非会员把订单号记在本机（供以后订儿童票时选择），然后进入确认订单页面 */
	private void booked(TicketSubscribe ticketSubscribe) {
		// Members are skipped here; only guest orders are inserted locally through
		// LandMarkSearchRSFactory.
		if (!Preferences.getBoolean(this, "isLogined")) {
			FlightSelectOrderNo orderNo = new FlightSelectOrderNo();
			orderNo.setOrderNo(ticketSubscribe.getOrderNo());
			// The stored label is the order number, a comma and the first passenger's name.
			orderNo.setPassengerName(ticketSubscribe.getOrderNo() + "," + passengers.get(0).getName());
			LandMarkSearchRSFactory.insertOrderNo(this, orderNo);
		}
		TicketBaoXian baoxian = new TicketBaoXian();
		List<Map<String, Integer>> list = new ArrayList<Map<String, Integer>>();
		// Each map holds one entry keyed by the passenger index as a string, with 1 for insured
		// and 0 otherwise; for example, the first insured passenger gives key 0 with value 1.
		for (int i = 0; i < passengers.size(); i++) {
			Map<String, Integer> map = new HashMap<String, Integer>();
			map.put(i + "", insured(i));
			list.add(map);
		}
		baoxian.setBaoxianlist(list);
		Passenger p = new Passenger();
		p.setPassenger(passengers);

		// Both price results travel as extras to the confirmation screen, with ftq1 null for a
		// one-way trip.
		Intent intent = new Intent(this, TicketSureOrderActivity.class);
		intent.putExtra("ticketSubscribe", ticketSubscribe);
		intent.putExtra("passenger", p);
		intent.putExtra("ftq", ftq);
		intent.putExtra("ftq1", ftq1);
		intent.putExtra("ned", writeContactName.getText().toString().trim());
		intent.putExtra("med", writephoneNo.getText().toString().trim());
		intent.putExtra("baoxianlist", baoxian);
		intent.putExtra("type", ticketTypeName());
		intent.putExtra("deliver", addressInfo);
		startActivity(intent);
	}

	/** 1 票价查询结果，2 下单结果 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the UI thread that created the handler, so views can be touched here.
			switch (msg.what) {
			case 1:
				FuelTaxQuery[] f = (FuelTaxQuery[]) msg.obj;
				// Stored even when null, so a failed query clears any earlier price and submit
				// stays blocked.
				ftq = f[0];
				ftq1 = f[1];
				if (ftq == null || (backFlight != null && ftq1 == null)) {
					Toast.makeText(TicketNewFillOrderActivity.this, "票价查询失败", Toast.LENGTH_SHORT).show();
				}
				showPrices();
				break;
			case 2:
				// The dialog is closed before the result is checked, so it goes away on both
				// success and failure.
				MyWindow.dialogClose(dialog);
				TicketSubscribe ticketSubscribe = (TicketSubscribe) msg.obj;
				// A reply without an order number counts as a failed booking.
				if (ticketSubscribe != null && ticketSubscribe.getOrderNo() != null) {
					booked(ticketSubscribe);
				} else {
					Toast.makeText(TicketNewFillOrderActivity.this, "订单提交失败，请检查填写的信息后重试", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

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
