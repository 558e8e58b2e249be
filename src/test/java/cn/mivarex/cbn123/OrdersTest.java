/*
 * Drives the order screens under Robolectric against an in-process booking server. Each test books
 * a fresh order through the same API the booking screens call, then walks the hub, the
 * flight-order list, the detail and the payment chooser, asserting on their views and toasts.
 * Screen loads happen off the main thread, so the tests poll with waitFor before reading views.
 * Some tests hold the server class's monitor to catch a screen before its answer arrives. A few
 * call the server directly to move an order to paid or ticketed.
 */
package cn.mivarex.cbn123;

import static cn.mivarex.cbn123.Screens.day;
import static cn.mivarex.cbn123.Screens.idle;
import static cn.mivarex.cbn123.Screens.started;
import static cn.mivarex.cbn123.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.cbn123.activity.LoginActivity;
import cn.mivarex.cbn123.activity.orders.OrderDetail;
import cn.mivarex.cbn123.activity.orders.OrderMgr;
import cn.mivarex.cbn123.activity.orders.OrderTricketMgr;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.activity.ticket.TicketSelectPayOrderActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.entity.UserInfo;
import cn.mivarex.cbn123.httputil.HttpUtil;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.tool.Tool;

import com.alipay.cbn123.pay.AlixDemo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders from the main menu's 订单 tile: hub, flight order list, detail, cancel, refund, pay. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	/**
	 * Set by logIn before every test and shared by all the helpers that build requests and
	 * screens.
	 */
	private Application app;
	/**
	 * The server's numeric member id as text, sent as extCustomerId so that orders belong to this
	 * test's member.
	 */
	private String userId;

	/** A new member, logged in as LoginActivity leaves it (each test has its own orders). */
	@Before
	public void logIn() throws Exception {
		// Started before anything posts to the server, since registration below is the first
		// request.
		server.Cbn123Server.start();
		app = RuntimeEnvironment.getApplication();
		// Eight characters of a random UUID give each test a login no other test has used, so
		// every test's list starts empty and row 0 is always its own order.
		String login = "orders-" + UUID.randomUUID().toString().substring(0, 8);
		HttpUtil.postToServer(HttpUtil.getCBNHttpURL(app) + "/extUserRegister.shtml",
				params("userId", login, "userPw", "123456", "name", "张三", "mobile", "13800138000"));
		// The numeric id is not returned by registration, so it is read back with the operator
		// credentials held in TicketQueryActivity's static fields and signed with Tool.getSign.
		UserInfo user = CBN123API.queryUserInfo(app, params("loginId", TicketQueryActivity.loginId, "sign",
				Tool.getSign(TicketQueryActivity.loginId, TicketQueryActivity.loginPWD), "opType", "400", "userId", login));
		userId = String.valueOf(user.getId());
		// These keys are what the screens read to decide the user is logged in; commit writes them
		// before any screen is built.
		Preferences.getPreferences(app).putBoolean("isLogined", true).putString("userName", login)
				.putString("userName2", login).putString("userPass", "123456").putString("userId", userId).commit();
	}

	/**
	 * Takes alternating names and values, so params("a", "1", "b", "2") yields a=1 and b=2; an odd
	 * count fails on pairs[i + 1] with an index error.
	 */
	private static List<NameValuePair> params(String... pairs) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (int i = 0; i < pairs.length; i += 2) {
			list.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		}
		return list;
	}

	/** Books through the booking server as the booking screens do: MU5101 Q 北京-上海 for 张三 with one insurance. */
	private String bookOneWay() {
		return CBN123API.doPlaneBook(app, params("extCustomerId", userId, "flightNo1", "MU5101", "cabin1", "Q", "date1",
				day(3), "name1", "张三", "type1", "1", "certType1", "身份证", "certNo1", "110101199001011234", "insurance1",
				"1", "linkName", "张三", "linkMobile", "13800138000", "deliverCont", "不需要配送")).getOrderNo();
	}

	/** Stands for a payment the billing stand-in never makes: the test's own call to the server pays (and tickets) the order. */
	private void payAtServer(String orderNo) {
		// Marks the order paid at the server, which the later assertions then show as ticketed.
		HttpUtil.postToServer(HttpUtil.getCBNHttpURL(app) + "/planeOrderPay.shtml",
				params("planeOrderSn", orderNo, "extCustomerId", userId));
	}

	/**
	 * Reads a TextView's text under a row or dialog view; fails with a ClassCastException if the
	 * id is not a TextView.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The main menu's 订单 tile opens the hub; its 机票订单 row loads the member and starts the list. */
	private Intent toList() throws Exception {
		// Built with an explicit intent because setup runs the activity's full lifecycle up to
		// resumed.
		OrderMgr hub = Robolectric.buildActivity(OrderMgr.class, new Intent(app, OrderMgr.class)).setup().get();
		hub.findViewById(R.id.order_ticket).performClick();
		// Uses the Screens helper rather than the shadow directly, since the click does work
		// before starting the list.
		Intent next = started(hub);
		// Checks the class only; the intent is passed on whole, so any extras the hub adds reach
		// the list.
		assertEquals(OrderTricketMgr.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Opens the list and waits for its orders. */
	private OrderTricketMgr openList() throws Exception {
		final OrderTricketMgr list = Robolectric.buildActivity(OrderTricketMgr.class, toList()).setup().get();
		// The adapter is set only once the worker's answer is in, so a non-null adapter means the
		// orders are loaded.
		waitFor(() -> ((ListView) list.findViewById(R.id.orderList)).getAdapter() != null);
		return list;
	}

	private static View row(OrderTricketMgr list, int position) {
		ListView view = (ListView) list.findViewById(R.id.orderList);
		// A null convertView makes the adapter build a fresh row each call, so a row read after a
		// reload shows the current data, not a stale view.
		return view.getAdapter().getView(position, null, view);
	}

	/** Taps the list's row and opens the detail it starts, once its order is shown. */
	private static OrderDetail openDetail(OrderTricketMgr list, int position, final String orderNo) throws Exception {
		ListView view = (ListView) list.findViewById(R.id.orderList);
		// The id argument is just the position again.
		view.performItemClick(row(list, position), position, position);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(OrderDetail.class.getName(), next.getComponent().getClassName());
		final OrderDetail detail = Robolectric.buildActivity(OrderDetail.class, next).setup().get();
		// Waits on both fields: the order number alone can appear before the passenger part is
		// filled.
		waitFor(() -> orderNo.equals(text(detail, R.id.orderNo)) && !"".equals(text(detail, R.id.personNum)));
		return detail;
	}

	@Test
	public void hubSendsAGuestToLogIn() {
		// Overrides the logged-in flag logIn set, leaving the rest of the stored member in place.
		Preferences.getPreferences(app).putBoolean("isLogined", false).commit();
		OrderMgr hub = Robolectric.buildActivity(OrderMgr.class).setup().get();
		hub.findViewById(R.id.order_ticket).performClick();
		Intent next = shadowOf(hub).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The default of 0 makes a missing type extra fail the check.
		assertEquals(1, next.getIntExtra("type", 0));
		assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bookedOrderShowsInListWithRouteAndPrice() throws Exception {
		// Row 0 is this order, as the member is new.
		bookOneWay();
		OrderTricketMgr list = openList();
		View row = row(list, 0);
		assertEquals("北京", text(row, R.id.gocity));
		assertEquals("上海", text(row, R.id.tocity));
		assertEquals("MU5101", text(row, R.id.fightNumber));
		assertEquals(day(3), text(row, R.id.time));
		// 490 fare (500 less the 10 member premium) + 100 fuel + 50 tax + 20 insurance
		assertEquals("￥660", text(row, R.id.price));
		assertEquals("已确定/代收款", text(row, R.id.state));
	}

	/** The list asks the server on a worker thread, on opening and on a plain back from a detail, with its progress shown. */
	@Test
	public void listLoadsAndReloadsOffTheMainThread() throws Exception {
		String orderNo = bookOneWay();
		Intent next = toList();
		final OrderTricketMgr list;
		// The list's load must not finish before the progress check, so the screen is built while
		// this test holds the server class's monitor.
		synchronized (server.Cbn123Server.class) {
			list = Robolectric.buildActivity(OrderTricketMgr.class, next).setup().get();
			assertEquals(View.VISIBLE, list.findViewById(R.id.progress).getVisibility());
		}
		waitFor(() -> ((ListView) list.findViewById(R.id.orderList)).getAdapter() != null);
		// Progress is hidden once the load has finished.
		assertEquals(View.GONE, list.findViewById(R.id.progress).getVisibility());
		((ListView) list.findViewById(R.id.orderList)).performItemClick(row(list, 0), 0, 0);
		// The started detail is never built; its intent serves only to deliver a result back to
		// the list.
		Intent detail = shadowOf(list).getNextStartedActivity();
		payAtServer(orderNo);
		// Held again so the list's state can be checked before the reload brought on by the result
		// is answered.
		synchronized (server.Cbn123Server.class) {
			// A cancelled result stands for a plain back press and still makes the list ask the
			// server again.
			shadowOf(list).receiveResult(detail, Activity.RESULT_CANCELED, null);
			assertEquals("已确定/代收款", text(row(list, 0), R.id.state));
		}
		// After the monitor is released the reload shows the order paid at the server.
		waitFor(() -> "自动出票成功".equals(text(row(list, 0), R.id.state)));
	}

	@Test
	public void detailShowsLegsPassengersAndFares() throws Exception {
		// A round trip with two passengers, the second with type 2, so both legs and the child row
		// show.
		String orderNo = CBN123API.doPlaneBook(app, params("extCustomerId", userId, "flightNo1", "MU5101", "cabin1", "Q",
				"date1", day(3), "flightNo2", "CA1502", "cabin2", "H", "date2", day(6), "name1", "张三", "type1", "1",
				"certType1", "身份证", "certNo1", "110101199001011234", "insurance1", "1", "name2", "张小明", "type2", "2",
				"certType2", "身份证", "certNo2", "110101201501011234", "insurance2", "1", "linkName", "张三", "linkMobile",
				"13800138000", "deliverCont", "不需要配送")).getOrderNo();
		OrderDetail detail = openDetail(openList(), 0, orderNo);

		assertEquals("去程：", text(detail, R.id.qucheng));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.comeBack).getVisibility());
		assertEquals("MU5101", text(detail, R.id.fightNo));
		assertEquals("东方航空", text(detail, R.id.fightName));
		assertEquals("北京首都机场", text(detail, R.id.fromairport));
		assertEquals("CA1502", text(detail, R.id.fightNo2));
		assertEquals(day(6), text(detail, R.id.return_date));
		// each leg shows its own airline's logo
		assertEquals(R.drawable.hk002, shadowOf(detail.findViewById(R.id.image).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.hk001, shadowOf(detail.findViewById(R.id.image2).getBackground()).getCreatedFromResId());

		assertEquals("（2人）", text(detail, R.id.personNum));
		ListView people = (ListView) detail.findViewById(R.id.list);
		// Position 1 is the second passenger, the child.
		View child = people.getAdapter().getView(1, null, people);
		assertEquals("张小明", text(child, R.id.personName));
		assertEquals("儿童", text(child, R.id.type));
		assertEquals("110101201501011234", text(child, R.id.idCards));

		// an adult's fares: (500-10) + (870-15), 2 x 50 tax, 2 x 100 fuel; 2 passengers x 2 legs of insurance
		assertEquals("￥1345", text(detail, R.id.orderP1));
		// 80 equals the four insurance shares counted in insAmount at 20 each, the same 20 the
		// one-way total includes.
		assertEquals("￥80", text(detail, R.id.orderP2));
		assertEquals("￥100", text(detail, R.id.orderP3));
		assertEquals("￥200", text(detail, R.id.orderP4));
		assertEquals("4份", text(detail, R.id.insAmount));
		// the adult 1685 and the child 2 x (620 + 50 + 20)
		assertEquals("￥3065", text(detail, R.id.orderP5));
		assertEquals("已确定/代收款", text(detail, R.id.orderstate));
	}

	/** An outward leg on an airline the app has no logo for (given to the server for this case) leaves the rest shown. */
	@Test
	public void legWithoutLogoLeavesReturnLegShown() throws Exception {
		// Airline and flight rows are added to the server's tables for this case only.
		String[] airline = "3U|四川省航空公司|四川航空|876|起飞前退票收取10%退票费".split("\\|");
		String[] flight = "3U8881|3U|PEK|SHA|10:00|12:10|空客320|午餐|0|50|100|1240|Y:经济舱:10:1240:A:25".split("\\|");
		// The exact array objects are kept so that remove in the finally block finds them; arrays
		// compare by identity, so a fresh split would not match.
		server.Data.rows("airlines").add(airline);
		server.Data.rows("flights").add(flight);
		try {
			String orderNo = CBN123API.doPlaneBook(app, params("extCustomerId", userId, "flightNo1", "3U8881", "cabin1",
					"Y", "date1", day(3), "flightNo2", "CA1502", "cabin2", "H", "date2", day(6), "name1", "张三", "type1",
					"1", "certType1", "身份证", "certNo1", "110101199001011234", "insurance1", "1", "linkName", "张三",
					"linkMobile", "13800138000", "deliverCont", "不需要配送")).getOrderNo();
			final OrderDetail detail = openDetail(openList(), 0, orderNo);
			// The return leg's logo being set shows the screen got past the outward leg with no
			// logo.
			waitFor(() -> detail.findViewById(R.id.image2).getBackground() != null);
			assertEquals("四川航空", text(detail, R.id.fightName));
			assertEquals("CA1502", text(detail, R.id.fightNo2));
		} finally {
			// Removed even when an assertion fails, so later tests see the tables as they were.
			server.Data.rows("airlines").remove(airline);
			server.Data.rows("flights").remove(flight);
		}
	}

	@Test
	public void cancellingChangesStatusInList() throws Exception {
		String orderNo = bookOneWay();
		OrderTricketMgr list = openList();
		final OrderDetail detail = openDetail(list, 0, orderNo);

		// Tapping this button asks for confirmation; the left button of that dialog confirms the
		// cancel.
		detail.findViewById(R.id.noPay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
		// The detail finishes itself once the server confirms, so finishing marks the cancel as
		// done.
		waitFor(() -> detail.isFinishing());
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

		// back on the list, which reloads its orders
		shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
		waitFor(() -> "已取消".equals(text(row(list, 0), R.id.state)));

		// a cancelled order is not cancelled twice
		OrderDetail again = openDetail(list, 0, orderNo);
		again.findViewById(R.id.noPay).performClick();
		// A second detail is opened on the cancelled order; its cancel tap toasts at once, so no
		// wait is needed.
		assertEquals("订单已取消,请不要重复取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refundOfOrderNotYetTicketedSaysSo() throws Exception {
		String orderNo = bookOneWay();
		final OrderDetail detail = openDetail(openList(), 0, orderNo);
		// the screen shows its refund button to ticketed orders only; the refund dialog it opens is asked for here
		assertEquals(View.GONE, detail.findViewById(R.id.order_status).getVisibility());
		// Dialog 3 is the one the refund button would open.
		detail.showDialog(3);
		ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
		// The server's answer comes on a worker thread, so the toast is polled for.
		waitFor(() -> "订单未出票，不能退票".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void refundOfTicketedOrderIsRequested() throws Exception {
		String orderNo = bookOneWay();
		// Paid before the list opens, so the order is already ticketed on first load.
		payAtServer(orderNo);
		OrderTricketMgr list = openList();
		assertEquals("自动出票成功", text(row(list, 0), R.id.state));
		final OrderDetail detail = openDetail(list, 0, orderNo);
		// Visible here, unlike the unticketed case, which keeps the refund button reachable.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.order_status).getVisibility());
		assertEquals("订单总价格：￥660", text(detail, R.id.payPrice));

		detail.findViewById(R.id.ticket_return).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.reasons)).setText("行程取消");
		dialog.findViewById(R.id.left).performClick();
		waitFor(() -> "申请退票成功".equals(ShadowToast.getTextOfLatestToast()));
		// A new list is opened to read the state after the refund rather than reusing an older
		// one.
		assertEquals("以退票/待退款", text(row(openList(), 0), R.id.state));
	}

	@Test
	public void payingUnpaidOrderReachesPaymentStandIn() throws Exception {
		String orderNo = bookOneWay();
		OrderDetail detail = openDetail(openList(), 0, orderNo);
		detail.findViewById(R.id.pay).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(TicketSelectPayOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(orderNo, next.getStringExtra("orderNo"));
		// The detail closes itself after handing the order on to the payment chooser.
		assertTrue(detail.isFinishing());

		final TicketSelectPayOrderActivity choose = Robolectric.buildActivity(TicketSelectPayOrderActivity.class, next)
				.setup().get();
		// the screen reads the order's payment details on a worker thread and shows nothing when they are in
		final Field query = TicketSelectPayOrderActivity.class.getDeclaredField("orderPayQuery");
		query.setAccessible(true);
		waitFor(() -> query.get(choose) != null);
		choose.findViewById(R.id.textView_Alipay_pay).performClick();
		Intent pay = started(choose);
		assertEquals(AlixDemo.class.getName(), pay.getComponent().getClassName());
		Robolectric.buildActivity(AlixDemo.class, pay).setup();
		// The payment screen only reports that nothing was paid, and the list below shows the
		// order unchanged.
		assertEquals(AlixDemo.UNPAID, ShadowToast.getTextOfLatestToast());
		// still unpaid
		assertEquals("已确定/代收款", text(row(openList(), 0), R.id.state));
	}

	@Test
	public void aPaymentOptionTappedBeforeThePayQueryAnswersAsksToWait() throws Exception {
		String orderNo = bookOneWay();
		OrderDetail detail = openDetail(openList(), 0, orderNo);
		detail.findViewById(R.id.pay).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		// Holding the server class's monitor keeps the payment query unanswered while both options
		// are tapped.
		synchronized (server.Cbn123Server.class) {
			TicketSelectPayOrderActivity choose = Robolectric.buildActivity(TicketSelectPayOrderActivity.class, next)
					.setup().get();
			choose.findViewById(R.id.textView_Alipay_pay).performClick();
			choose.findViewById(R.id.textView_creditCard_pay).performClick();
			// Both taps are refused with the same toast, and neither starts a payment screen.
			assertEquals("未取得支付信息，请稍候再试", ShadowToast.getTextOfLatestToast());
			assertEquals(null, shadowOf(choose).getNextStartedActivity());
		}
	}
}
