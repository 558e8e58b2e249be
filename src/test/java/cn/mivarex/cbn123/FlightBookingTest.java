/*
 * Runs the flight booking screens end to end against a local server started before each test. A
 * real flight query fills the FlightInfo that the order form reads from TicketQueryActivity's
 * static fields. Saved passengers are then picked, the form is submitted, and the confirm,
 * payment, bank and receipt screens follow. Robolectric does not launch the next activity itself,
 * so each screen is built from the intent the previous one started, and results are handed back
 * with receiveResult. Some tests hold the Cbn123Server class lock so they can act on a screen
 * while its server request is still unanswered. Static fields are reset after each test.
 */
package cn.mivarex.cbn123;

import static cn.mivarex.cbn123.Screens.day;
import static cn.mivarex.cbn123.Screens.idle;
import static cn.mivarex.cbn123.Screens.text;
import static cn.mivarex.cbn123.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.mivarex.cbn123.activity.LoginActivity;
import cn.mivarex.cbn123.activity.Test;
import cn.mivarex.cbn123.activity.ticket.TicketAddPassenger;
import cn.mivarex.cbn123.activity.ticket.TicketEditPassengerActivity;
import cn.mivarex.cbn123.activity.ticket.TicketNewFillOrderActivity;
import cn.mivarex.cbn123.activity.ticket.TicketOKActivity;
import cn.mivarex.cbn123.activity.ticket.TicketOrderNoActivity;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.activity.ticket.TicketSelectPay2Activity;
import cn.mivarex.cbn123.activity.ticket.TicketSelectPayActivity;
import cn.mivarex.cbn123.activity.ticket.TicketSelectTicketActivity;
import cn.mivarex.cbn123.activity.ticket.TicketShipmentActivity;
import cn.mivarex.cbn123.activity.ticket.TicketSureOrderActivity;
import cn.mivarex.cbn123.activity.ticket.TicketWriteOrderActivity;
import cn.mivarex.cbn123.activity.ticket.TicketXuanPassengerActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.FlightInfo;
import cn.mivarex.cbn123.entity.FlightQuery;
import cn.mivarex.cbn123.entity.FlightQuery_Child;
import cn.mivarex.cbn123.entity.FlightQuery_Child_Child;
import cn.mivarex.cbn123.entity.OrderQuery;
import cn.mivarex.cbn123.entity.PassengerEdit;
import cn.mivarex.cbn123.entity.TicketSubscribe;
import cn.mivarex.cbn123.factory.LandMarkSearchRSFactory;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.view.CancelEditText;

import com.alipay.cbn123.pay.AlixDemo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Booking a chosen flight: fill the order, passengers, delivery, contact, confirm, pay (stand-in), receipt. */
@RunWith(RobolectricTestRunner.class)
public class FlightBookingTest {

	@Before
	public void startServer() throws Exception {
		// Every test talks to this server, both through the screens and through direct CBN123API
		// calls used for setup and for reading orders back.
		server.Cbn123Server.start();
	}

	/**
	 * Static fields outlive the test that set them, so the payment flag, guest flag and chosen
	 * flights are cleared here. Otherwise a later test would start from this one's flights or paid
	 * state.
	 */
	@After
	public void reset() {
		AlixDemo.setPaidForTest(false);
		LoginActivity.button_nonmemberStatus = false;
		TicketQueryActivity.flightInfo1 = null;
		TicketQueryActivity.flightInfo3 = null;
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Waits for the activity to start another, checks which, and returns its intent. */
	private static Intent started(Activity activity, Class<?> expected) throws Exception {
		// Screens.started returns the next started intent; the component's class name identifies
		// which screen was requested.
		Intent next = Screens.started(activity);
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	private static void answer(Activity caller, Intent intent, Activity callee) {
		assertTrue(callee.isFinishing());
		// Passing the original intent lets Robolectric match the request code the caller used, so
		// the caller's onActivityResult sees the callee's result code and data.
		shadowOf(caller).receiveResult(intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}

	/** The first flight and its first cabin of a real server query, kept as the result screen keeps it. */
	private static FlightInfo flight(String from, String fromName, String to, String toName, int days) {
		// Uses the same query parameters the search screen would send. The helper takes list index
		// 0 of both flights and cabins, so an empty answer fails with an index error.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("departure", from));
		params.add(new BasicNameValuePair("arrival", to));
		params.add(new BasicNameValuePair("departureDate", day(days)));
		FlightQuery query = CBN123API.queryFilight(app(), params);
		FlightQuery_Child f = query.getList().get(0);
		FlightQuery_Child_Child cabin = f.getList().get(0);
		FlightInfo info = new FlightInfo();
		info.setFlightNo(f.getFlightNo());
		info.setAirName(f.getAirName());
		info.setAirCode(f.getAirCode());
		info.setAirStyle(f.getPlaneStyle());
		info.setDepTime(f.getDepTime());
		info.setArrTime(f.getArrTime());
		// Airport names come from the query's city-name fields, while the city names are the ones
		// the caller passes in.
		info.setDepAirport(f.getFromCityCn());
		info.setArrAirport(f.getToCityCn());
		info.setDepCity(fromName);
		info.setArrCity(toName);
		info.setFromCityCode(f.getFromCityCode());
		// Departure and return dates are both set to the query's date; a return leg is built by a
		// separate call with its own date.
		info.setFromDate(query.getDate());
		info.setBackDate(query.getDate());
		info.setCode(cabin.getCode());
		info.setCodeCn(cabin.getCodeCn());
		info.setValidate(cabin.getValidate());
		return info;
	}

	/**
	 * Stored locally through LandMarkSearchRSFactory. In these tests type 1 is used for adults and
	 * type 2 for children, and the certificate type is always 身份证.
	 */
	private static void savePassenger(String name, int type, String certNo) {
		PassengerEdit p = new PassengerEdit();
		p.setName(name);
		p.setType(type);
		p.setCertType("身份证");
		p.setCertNo(certNo);
		LandMarkSearchRSFactory.insertPassenger(app(), p);
	}

	/** Opens the order form as the result, cabin and return screens do: no extras; waits for its fares. */
	private static TicketNewFillOrderActivity fillOrder() throws Exception {
		// The form takes no extras: it reads the flights from TicketQueryActivity's static fields,
		// so those must be set before this call.
		final TicketNewFillOrderActivity fill = open(TicketNewFillOrderActivity.class,
				new Intent(app(), TicketNewFillOrderActivity.class));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Fares arrive asynchronously; a non-empty outbound price is the signal that the
				// form is ready.
				return text(fill, R.id.goRealPrice).length() > 0;
			}
		});
		return fill;
	}

	/** 添加乘机人: ticks the first n saved passengers in the picker and confirms. */
	private static void pickPassengers(TicketNewFillOrderActivity fill, int n) throws Exception {
		fill.findViewById(R.id.addPassenger).performClick();
		// The picker is started for a result, so its confirmation comes back through answer() and
		// fills the passenger rows.
		Intent intent = started(fill, TicketXuanPassengerActivity.class);
		TicketXuanPassengerActivity pick = open(TicketXuanPassengerActivity.class, intent);
		ListView list = pick.getListView();
		for (int i = 0; i < n; i++) {
			// Row index is used as position and id, and the first n rows must be on screen; saved
			// passengers appear in insertion order.
			list.performItemClick(list.getChildAt(i), i, i);
		}
		pick.findViewById(R.id.button_addOK).performClick();
		answer(fill, intent, pick);
	}

	/** Fills the contact, submits and opens the confirm screen it goes to. */
	private static TicketSureOrderActivity submit(TicketNewFillOrderActivity fill) throws Exception {
		// A valid mobile number, so submission passes the phone check.
		type(fill, R.id.writeContactName, "张三");
		type(fill, R.id.writephoneNo, "13800138000");
		fill.findViewById(R.id.submitOrder).performClick();
		return open(TicketSureOrderActivity.class, started(fill, TicketSureOrderActivity.class));
	}

	/** A one-way booking of two saved adults, both insured, up to the confirm screen. */
	private static TicketSureOrderActivity bookOneWay() throws Exception {
		// Two adults with different certificate numbers, so both end up on the order.
		TicketQueryActivity.flightInfo1 = flight("PEK", "北京", "SHA", "上海", 1);
		savePassenger("王一", 1, "110101199001011234");
		savePassenger("王二", 1, "110101199202021234");
		TicketNewFillOrderActivity fill = fillOrder();
		pickPassengers(fill, 2);
		return submit(fill);
	}

	private static OrderQuery serverOrder(TicketSureOrderActivity sure) {
		// The confirm screen carries the server's order number in the "ticketSubscribe" extra.
		// Querying with plane and price details returns legs, total and status for checking what
		// the server stored.
		TicketSubscribe ticket = (TicketSubscribe) sure.getIntent().getSerializableExtra("ticketSubscribe");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("planeOrderSn", ticket.getOrderNo()));
		params.add(new BasicNameValuePair("isGetPlane", "1"));
		params.add(new BasicNameValuePair("isGetPrice", "1"));
		return CBN123API.queryPlaneOrder(app(), params);
	}

	/** From the confirm screen to the payment choice (继续, then 选择支付方式): the choice's intent. */
	private static Intent toPayment(TicketSureOrderActivity sure) throws Exception {
		// 继续 opens a message screen, and its 选择支付方式 button opens the payment choice, whose intent
		// is returned unopened.
		sure.findViewById(R.id.text_sure).performClick();
		TicketSelectPayActivity message = open(TicketSelectPayActivity.class, started(sure, TicketSelectPayActivity.class));
		message.findViewById(R.id.button_selectPay).performClick();
		return started(message, TicketSelectPay2Activity.class);
	}

	/** The payment choice, its pay query answered. */
	private static TicketSelectPay2Activity choosePayment(TicketSureOrderActivity sure) throws Exception {
		final TicketSelectPay2Activity pay = open(TicketSelectPay2Activity.class, toPayment(sure));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The payment screen stores the server's pay answer in a private field; non-null
				// means it is ready to act on a tap.
				return ReflectionHelpers.getField(pay, "orderPayQuery") != null;
			}
		});
		return pay;
	}

	@org.junit.Test
	public void oneWayBookingWithTwoPassengersReachesTheConfirmScreenWithTheServersTotal() throws Exception {
		TicketQueryActivity.flightInfo1 = flight("PEK", "北京", "SHA", "上海", 1);
		savePassenger("王一", 1, "110101199001011234");
		savePassenger("王二", 1, "110101199202021234");
		TicketNewFillOrderActivity fill = fillOrder();
		// The outbound flight and the first cabin's name and code are shown; a one-way booking
		// hides the return block.
		assertEquals("CA1501 经济舱(K)", text(fill, R.id.goFlightNO));
		assertEquals(View.GONE, fill.findViewById(R.id.backInfo).getVisibility());
		// Before passengers are added, the shown price is 740 − 15 = 725.
		assertEquals("实付￥725", text(fill, R.id.goRealPrice));

		pickPassengers(fill, 2);
		assertEquals(2, ((LinearLayout) fill.findViewById(R.id.pinfo)).getChildCount());
		// (740 - 15 + 100 + 50 + 20 insurance) for each
		assertEquals("￥1790", text(fill, R.id.payPrice));

		TicketSureOrderActivity sure = submit(fill);
		assertEquals("总价：￥1790", text(sure, R.id.paytotal));
		assertEquals("单程：", text(sure, R.id.dan));
		assertEquals("2", text(sure, R.id.insuranceNo));
		// The server's stored total matches what the screens showed.
		assertEquals(1790, serverOrder(sure).getTotel());
	}

	@org.junit.Test
	public void roundTripBooksBothLegsWithTheChosenDelivery() throws Exception {
		TicketQueryActivity.flightInfo1 = flight("PEK", "北京", "SHA", "上海", 1);
		TicketQueryActivity.flightInfo3 = flight("SHA", "上海", "PEK", "北京", 3);
		savePassenger("赵六", 1, "110101198808081234");
		TicketNewFillOrderActivity fill = fillOrder();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A return leg fetches its own fare, so the form waits for that price too.
				return text(fill, R.id.backRealPrice).length() > 0;
			}
		});
		assertEquals(View.VISIBLE, fill.findViewById(R.id.backInfo).getVisibility());
		pickPassengers(fill, 1);
		((LinearLayout) fill.findViewById(R.id.pinfo)).getChildAt(0).findViewById(R.id.radio_2).performClick();
		// One passenger over both legs, with the row's radio_2 option chosen, totals 1880.
		assertEquals("￥1880", text(fill, R.id.payPrice));

		fill.findViewById(R.id.ticket).performClick();
		Intent intent = started(fill, TicketSelectTicketActivity.class);
		final TicketSelectTicketActivity ticket = open(TicketSelectTicketActivity.class, intent);
		// radio_2 triggers an address lookup. Saving is delayed until that address is shown, so
		// the chosen option and address go back together.
		ticket.findViewById(R.id.radio_2).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(ticket, R.id.text_quAddress).length() > 0;
			}
		});
		ticket.findViewById(R.id.saveBtn).performClick();
		answer(fill, intent, ticket);
		assertEquals("机场柜台自取", text(fill, R.id.selectTicket));

		TicketSureOrderActivity sure = submit(fill);
		assertEquals("去程：", text(sure, R.id.dan));
		assertEquals(View.VISIBLE, sure.findViewById(R.id.linear_twoway).getVisibility());
		assertEquals("总价：￥1880", text(sure, R.id.paytotal));
		assertEquals("机场柜台自取", text(sure, R.id.peisong));
		assertEquals("首都国际机场T3航站楼出发大厅F区国内售票柜台", text(sure, R.id.address));
		OrderQuery order = serverOrder(sure);
		// A round trip is stored as two legs, outbound first.
		assertEquals(2, order.getList().size());
		assertEquals("CA1501", order.getList().get(0).getFlightNo());
		assertEquals("CA1502", order.getList().get(1).getFlightNo());
	}

	@org.junit.Test
	public void payingThroughTheStandInStaysUnpaidAndSaysSo() throws Exception {
		TicketSureOrderActivity sure = bookOneWay();
		TicketSelectPay2Activity pay = choosePayment(sure);
		assertEquals("张三", text(pay, R.id.textView_contactName));

		// The card route lists banks; tapping the first one opens the payment screen with that
		// bank's mspfid extra.
		pay.findViewById(R.id.textView_creditCard_pay).performClick();
		TicketShipmentActivity banks = open(TicketShipmentActivity.class, started(pay, TicketShipmentActivity.class));
		GridView grid = (GridView) banks.findViewById(R.id.gridView1);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent alipay = started(banks, AlixDemo.class);
		assertEquals("creditquickpay:ABC", alipay.getStringExtra("mspfid"));
		AlixDemo demo = open(AlixDemo.class, alipay);
		// With the payment flag unset, the payment screen shows the UNPAID message.
		assertEquals(AlixDemo.UNPAID, ShadowToast.getTextOfLatestToast());
		// Running the main looper lets anything the payment screen posted execute, so the null
		// check covers delayed launches too.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(demo).getNextStartedActivity());
		// The order's server status is 5 after this unpaid attempt.
		assertEquals(5, serverOrder(sure).getOrderStatus());
	}

	@org.junit.Test
	public void aTestThatSetsThePaymentPaidReachesTheReceipt() throws Exception {
		TicketSureOrderActivity sure = bookOneWay();
		TicketSelectPay2Activity pay = choosePayment(sure);
		// Set before the tap, so the payment screen opened next goes on to the receipt.
		AlixDemo.setPaidForTest(true);
		pay.findViewById(R.id.textView_Alipay_pay).performClick();
		AlixDemo demo = open(AlixDemo.class, started(pay, AlixDemo.class));
		TicketOKActivity ok = open(TicketOKActivity.class, started(demo, TicketOKActivity.class));
		String msg = text(ok, R.id.msg);
		assertTrue(msg, msg.contains("北京到上海CA1501航班"));
		assertTrue(msg, msg.contains("价格：1790元"));
		// After payment the server reports status 17.
		assertEquals(17, serverOrder(sure).getOrderStatus());
	}

	@org.junit.Test
	public void aPaymentOptionTappedBeforeThePayQueryAnswersAsksToWait() throws Exception {
		Intent intent = toPayment(bookOneWay());
		// While this lock is held the pay query cannot be answered, so orderPayQuery stays null
		// through both taps.
		synchronized (server.Cbn123Server.class) {
			TicketSelectPay2Activity pay = open(TicketSelectPay2Activity.class, intent);
			pay.findViewById(R.id.textView_Alipay_pay).performClick();
			pay.findViewById(R.id.textView_creditCard_pay).performClick();
			assertEquals("未取得支付信息，请稍候再试", ShadowToast.getTextOfLatestToast());
			// Neither payment option started a screen.
			assertNull(shadowOf(pay).getNextStartedActivity());
		}
	}

	/** Waits (bounded) until a worker thread has posted its answer to the main looper, leaving it unhandled. */
	private static void replied() throws Exception {
		// At most 150 × 100 ms = 15 s. The loop ends as soon as the main looper has a queued
		// message; if none arrives it just returns.
		for (int i = 0; i < 150 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(100);
		}
	}

	@org.junit.Test
	public void theDeliveryChoiceKeepsTheOptionLastTappedAndAsksForTheWholeMailAddress() throws Exception {
		TicketQueryActivity.flightInfo1 = flight("PEK", "北京", "SHA", "上海", 1);
		TicketSelectTicketActivity ticket = open(TicketSelectTicketActivity.class, new Intent(app(), TicketSelectTicketActivity.class));
		idle();
		ticket.findViewById(R.id.radio_2).performClick();
		// The first lookup's answer is now queued but not yet handled.
		replied();
		synchronized (server.Cbn123Server.class) {
			// the counter tapped again (a second lookup starts) before the first answer is handled
			ticket.findViewById(R.id.radio_1).performClick();
			ticket.findViewById(R.id.radio_2).performClick();
			// The pause gives the second lookup time to start and block on the held lock. idle()
			// then handles only the first, queued answer, which fills the counter address.
			Thread.sleep(300);
			idle();
			assertEquals("首都国际机场T3航站楼出发大厅F区国内售票柜台", text(ticket, R.id.text_quAddress));
			// then mail, before the second answer
			ticket.findViewById(R.id.radio_3).performClick();
		}
		// After the lock is released, the second counter answer arrives and is handled while mail
		// is selected. The checks below show that mail stays the visible choice.
		replied();
		idle();
		assertEquals(View.VISIBLE, ticket.findViewById(R.id.ll_radio3).getVisibility());
		assertEquals(View.GONE, ticket.findViewById(R.id.rl_radio2).getVisibility());
		type(ticket, R.id.editText_address, "北京市朝阳区建国路1号");
		ticket.findViewById(R.id.saveBtn).performClick();
		// Save is refused because the mail form also needs a recipient name; the error goes on
		// that field.
		assertFalse(ticket.isFinishing());
		assertEquals("收件人姓名不可为空", ((EditText) ticket.findViewById(R.id.editText_recipientName)).getError().toString());
	}

	@org.junit.Test
	public void addingAPassengerWithAnEmptyNameIsRefusedThenANamedOneIsListed() throws Exception {
		Intent intent = new Intent(app(), TicketXuanPassengerActivity.class);
		TicketXuanPassengerActivity pick = open(TicketXuanPassengerActivity.class, intent);
		// With no passenger saved yet in this test, the picker list starts empty.
		assertEquals(0, pick.getListAdapter().getCount());
		pick.findViewById(R.id.addp).performClick();
		Intent toAdd = started(pick, TicketAddPassenger.class);
		// The add screen is asked for with uId "0", as for a guest.
		assertEquals("0", toAdd.getStringExtra("uId"));
		TicketAddPassenger add = open(TicketAddPassenger.class, toAdd);
		type(add, R.id.cardId, "110101199001011234");
		add.findViewById(R.id.sucess).performClick();
		assertEquals("乘机人姓名不能为空", ((EditText) add.findViewById(R.id.name)).getError().toString());
		assertFalse(add.isFinishing());

		type(add, R.id.name, "孙七");
		add.findViewById(R.id.passengeStyle).performClick();
		// Dialog item 1 selects 儿童, which is stored as type 2.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("儿童", text(add, R.id.people));
		add.findViewById(R.id.sucess).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return add.isFinishing();
			}
		});
		// A successful add finishes with result code 11, which the picker uses to add the returned
		// passenger to its list.
		assertEquals(11, shadowOf(add).getResultCode());
		answer(pick, toAdd, add);
		assertEquals(1, pick.getListAdapter().getCount());
		PassengerEdit added = (PassengerEdit) pick.getListAdapter().getItem(0);
		assertEquals("孙七", added.getName());
		assertEquals(2, added.getType());
	}

	@org.junit.Test
	public void aMembersPassengersComeFromTheServer() throws Exception {
		// The login is "139" plus up to eight digits from the clock, so repeated runs against the
		// same server are unlikely to reuse a login.
		String login = "139" + (System.nanoTime() % 100000000L);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", login));
		params.add(new BasicNameValuePair("userPw", "abc123"));
		params.add(new BasicNameValuePair("name", "周八"));
		assertTrue(CBN123API.addUser(app(), params));
		// The same parameters plus opType 400 fetch the new user's id, which is then stored as the
		// logged-in member.
		params.add(new BasicNameValuePair("opType", "400"));
		int id = CBN123API.doUser(app(), params).getId();
		Preferences.getPreferences(app()).putBoolean("isLogined", true).putString("userId", id + "").commit();

		TicketXuanPassengerActivity pick = open(TicketXuanPassengerActivity.class,
				new Intent(app(), TicketXuanPassengerActivity.class));
		pick.findViewById(R.id.addp).performClick();
		Intent toAdd = started(pick, TicketAddPassenger.class);
		final TicketAddPassenger add = open(TicketAddPassenger.class, toAdd);
		type(add, R.id.name, "周八");
		type(add, R.id.cardId, "110101197707071234");
		add.findViewById(R.id.sucess).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return add.isFinishing();
			}
		});
		// A logged-in member's passenger is saved on the server, which confirms with 添加成功.
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		// the list is asked for off the main thread: the screen opens while the server is busy
		final TicketXuanPassengerActivity again;
		synchronized (server.Cbn123Server.class) {
			again = open(TicketXuanPassengerActivity.class, new Intent(app(), TicketXuanPassengerActivity.class));
			assertEquals(0, again.getListAdapter().getCount());
		}
		// Once the lock is released the server's list arrives, holding the one passenger added
		// above.
		waitFor(() -> again.getListAdapter().getCount() == 1);
		assertEquals("周八", ((PassengerEdit) again.getListAdapter().getItem(0)).getName());
	}

	@org.junit.Test
	public void anAddTheServerRefusesPutsNoPassengerInTheList() throws Exception {
		// a member the server does not know
		Preferences.getPreferences(app()).putBoolean("isLogined", true).putString("userId", "999999").commit();
		TicketXuanPassengerActivity pick = open(TicketXuanPassengerActivity.class,
				new Intent(app(), TicketXuanPassengerActivity.class));
		pick.findViewById(R.id.addp).performClick();
		Intent toAdd = started(pick, TicketAddPassenger.class);
		final TicketAddPassenger add = open(TicketAddPassenger.class, toAdd);
		type(add, R.id.name, "吴九");
		type(add, R.id.cardId, "110101197707071234");
		add.findViewById(R.id.sucess).performClick();
		// Even a refused add finishes the screen. The picker's count of 0 after answer() shows
		// nothing was added.
		waitFor(() -> add.isFinishing());
		assertEquals("添加失败", ShadowToast.getTextOfLatestToast());
		answer(pick, toAdd, add);
		assertEquals(0, pick.getListAdapter().getCount());
	}

	@org.junit.Test
	public void aGuestWithNoStoredOrderIsToldToBookAnAdultTicketFirst() throws Exception {
		final TicketOrderNoActivity orders = open(TicketOrderNoActivity.class, new Intent(app(), TicketOrderNoActivity.class));
		// With no stored adult order, the order-number screen says so and closes itself.
		waitFor(() -> orders.isFinishing());
		assertEquals("您还未预订成人机票，请预订成人机票后再预订儿童机票。", ShadowToast.getTextOfLatestToast());
	}

	@org.junit.Test
	public void submitRefusesNoPassengerABadPhoneAndAChildWithoutAnAdultOrder() throws Exception {
		TicketQueryActivity.flightInfo1 = flight("PEK", "北京", "SHA", "上海", 1);
		// Type 2 makes this passenger a child, which requires an accompanying adult order.
		savePassenger("小明", 2, "110101201501011234");
		TicketNewFillOrderActivity fill = fillOrder();
		fill.findViewById(R.id.submitOrder).performClick();
		assertEquals("请添加乘机人", ShadowToast.getTextOfLatestToast());

		pickPassengers(fill, 1);
		// The adult-order selector appears only once a child is on the form.
		assertEquals(View.VISIBLE, fill.findViewById(R.id.selectOrderNo).getVisibility());
		// child: 620 + 50 fuel, no tax, + 20 insurance
		assertEquals("￥690", text(fill, R.id.payPrice));
		fill.findViewById(R.id.submitOrder).performClick();
		assertEquals("儿童票请先选择同行成人的订单号", ShadowToast.getTextOfLatestToast());

		fill.findViewById(R.id.selectOrderNo).performClick();
		Intent orders = started(fill, TicketOrderNoActivity.class);
		// Simulates choosing an order: the number comes back in the "oo" extra with RESULT_OK.
		shadowOf(fill).receiveResult(orders, Activity.RESULT_OK, new Intent().putExtra("oo", "201501010001"));
		type(fill, R.id.writeContactName, "张三");
		type(fill, R.id.writephoneNo, "12345");
		fill.findViewById(R.id.submitOrder).performClick();
		// "12345" is rejected as a phone number. The chosen adult order stays shown, so a failed
		// submit keeps it.
		assertEquals("请输入正确的手机号", ((EditText) fill.findViewById(R.id.writephoneNo)).getError().toString());
		assertEquals("成人订单号：201501010001", text(fill, R.id.selectOrderNo));
	}

	@org.junit.Test
	public void aGuestsStoredAdultOrderIsOfferedForTheChildTicketAndTheChildBooksAgainstIt() throws Exception {
		// The adult booking leaves its order number stored, and that is what the order-number
		// screen offers next.
		String adultOrder = ((TicketSubscribe) bookOneWay().getIntent().getSerializableExtra("ticketSubscribe")).getOrderNo();
		savePassenger("小明", 2, "110101201501011234");
		TicketNewFillOrderActivity fill = fillOrder();
		fill.findViewById(R.id.addPassenger).performClick();
		Intent add = started(fill, TicketXuanPassengerActivity.class);
		TicketXuanPassengerActivity pick = open(TicketXuanPassengerActivity.class, add);
		// Position 2 is the child, after the two adults bookOneWay saved.
		pick.getListView().performItemClick(pick.getListView().getChildAt(2), 2, 2);
		pick.findViewById(R.id.button_addOK).performClick();
		answer(fill, add, pick);

		fill.findViewById(R.id.selectOrderNo).performClick();
		Intent intent = started(fill, TicketOrderNoActivity.class);
		TicketOrderNoActivity orders = open(TicketOrderNoActivity.class, intent);
		ListView list = (ListView) orders.findViewById(R.id.orderNoList);
		assertEquals(1, list.getAdapter().getCount());
		// The order list's click handler is given a null row view, only the position.
		list.performItemClick(null, 0, 0);
		answer(fill, intent, orders);
		assertEquals("成人订单号：" + adultOrder, text(fill, R.id.selectOrderNo));
		TicketSubscribe child = (TicketSubscribe) submit(fill).getIntent().getSerializableExtra("ticketSubscribe");
		assertNotNull(child.getOrderNo());
	}

	@org.junit.Test
	public void theContactEditorHandsNameAndPhoneBack() throws Exception {
		TicketQueryActivity.flightInfo1 = flight("PEK", "北京", "SHA", "上海", 1);
		// Sets the static button_nonmemberStatus flag, which reset() clears after the test.
		LoginActivity.button_nonmemberStatus = true;
		TicketNewFillOrderActivity fill = fillOrder();
		fill.findViewById(R.id.contact).performClick();
		Intent intent = started(fill, TicketEditPassengerActivity.class);
		final TicketEditPassengerActivity edit = open(TicketEditPassengerActivity.class, intent);
		((CancelEditText) edit.findViewById(R.id.name)).setTexts("李雷");
		((CancelEditText) edit.findViewById(R.id.phone)).setTexts("13900139000");
		edit.findViewById(R.id.sucess).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return edit.isFinishing();
			}
		});
		// The editor's name and phone are copied back into the order form's contact fields.
		answer(fill, intent, edit);
		assertEquals("李雷", text(fill, R.id.writeContactName));
		assertEquals("13900139000", text(fill, R.id.writephoneNo));
	}

	@org.junit.Test
	public void aContactUpdateTheServerRefusesSaysSoAndStays() throws Exception {
		final TicketEditPassengerActivity edit = open(TicketEditPassengerActivity.class,
				new Intent(app(), TicketEditPassengerActivity.class).putExtra("name", "张三"));
		edit.findViewById(R.id.sucess).performClick();
		// A hidden progress view marks the end of the request. The refused update keeps the editor
		// open.
		waitFor(() -> edit.findViewById(R.id.progress).getVisibility() == View.GONE);
		assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	@org.junit.Test
	public void theOlderOrderFormAndTestShowTheirLayouts() throws Exception {
		TicketWriteOrderActivity older = open(TicketWriteOrderActivity.class, new Intent(app(), TicketWriteOrderActivity.class));
		older.findViewById(R.id.button_addPassenger).performClick();
		// The older form also asks for passengers with uId "0".
		assertEquals("0", started(older, TicketAddPassenger.class).getStringExtra("uId"));
		Test test = open(Test.class, new Intent(app(), Test.class));
		assertNotNull(test.findViewById(R.id.submitOrder));
	}
}
