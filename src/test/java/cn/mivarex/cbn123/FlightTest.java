/*
 * Drives the flight screens under Robolectric, each test chaining them by building the next
 * activity from the intent the previous one started. The chain runs from the search screen through
 * the result list, the cabin lists and the return list to the order screen. The helpers stand in
 * for the city and calendar pickers: they open the real calendar or fake the city answer and feed
 * the result back with receiveResult. Expected flight numbers, prices and toasts are what
 * server.Cbn123Server answers. The tests also read and set static fields
 * (TicketQueryActivity.flightInfo1/flightInfo3, LoginActivity.button_nonmemberStatus), so one
 * test's values would stay visible to the next unless reset.
 */
package cn.mivarex.cbn123;

import static cn.mivarex.cbn123.Screens.day;
import static cn.mivarex.cbn123.Screens.idle;
import static cn.mivarex.cbn123.Screens.started;
import static cn.mivarex.cbn123.Screens.text;
import static cn.mivarex.cbn123.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.cbn123.activity.LoginActivity;
import cn.mivarex.cbn123.activity.city.CityActivity;
import cn.mivarex.cbn123.activity.ticket.TicketAirlineActivity;
import cn.mivarex.cbn123.activity.ticket.TicketBackActivity;
import cn.mivarex.cbn123.activity.ticket.TicketCabinDetail2Activity;
import cn.mivarex.cbn123.activity.ticket.TicketCabinDetailsActivity;
import cn.mivarex.cbn123.activity.ticket.TicketNewFillOrderActivity;
import cn.mivarex.cbn123.activity.ticket.TicketOKActivity;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.activity.ticket.TicketQueryResultActvity;
import cn.mivarex.cbn123.activity.wineshop.BaseCalendar;
import cn.mivarex.cbn123.entity.FlightQuery;
import cn.mivarex.cbn123.entity.TicketSubscribe;
import cn.mivarex.cbn123.tool.Preferences;
import java.text.DateFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Flight search from the main menu's 机票 tile: search, results, sort, days, airline, cabins, return leg. */
@RunWith(RobolectricTestRunner.class)
public class FlightTest {

	/**
	 * Runs before every test; the flight lists asserted below are that server's answers, so every
	 * search depends on it.
	 */
	@Before
	public void startServer() throws Exception {
		server.Cbn123Server.start();
	}

	@After
	public void leaveNonMember() {
		// A static field outlives the test that sets it: without this reset a row tap in the next
		// test would go to the order screen instead of login.
		LoginActivity.button_nonmemberStatus = false;
	}

	private static TicketQueryActivity openSearch() {
		// setup() takes the screen through create, start, resume and visible, so its views and
		// listeners are live before any tap; its default route is 北京 to 上海.
		return Robolectric.buildActivity(TicketQueryActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TicketQueryActivity.class)).setup().get();
	}

	/** Taps a city row, and answers it as the city picker does (result 2 for the origin, 0 for the destination). */
	private static void pickCity(TicketQueryActivity search, int row, String name) throws Exception {
		search.findViewById(row).performClick();
		Intent picker = started(search);
		assertEquals(CityActivity.class.getName(), picker.getComponent().getClassName());
		// The picker intent carries the request code under "name"; it is sent back as the result
		// code, which is how the search screen tells the origin answer from the destination one.
		int code = picker.getIntExtra("name", -1);
		shadowOf(search).receiveResult(picker, code, new Intent().putExtra("name", name));
	}

	/** Taps a date control, picks the day in the calendar it opens and hands its answer back. */
	private static void pickDate(Activity caller, int control, int daysFromToday) throws Exception {
		caller.findViewById(control).performClick();
		Intent intent = started(caller);
		// A real BaseCalendar is built from the intent, so the date string it returns is formatted
		// by its own code, not by the test.
		BaseCalendar calendar = Robolectric.buildActivity(BaseCalendar.class, intent).setup().get();
		Calendar c = Calendar.getInstance();
		// daysFromToday may be 0 or negative; Calendar.add rolls month and year, so +1 on the last
		// day of a month gives the 1st of the next.
		c.add(Calendar.DATE, daysFromToday);
		((DatePicker) calendar.findViewById(R.id.calendar_picker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		calendar.findViewById(R.id.calendar_ok).performClick();
		// Fails here if the OK tap did not close the calendar, that is, if no answer was set.
		assertTrue(calendar.isFinishing());
		// The calendar's own result code and intent are fed back, just as the system would deliver
		// them to onActivityResult.
		shadowOf(caller).receiveResult(intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
	}

	/** Taps 查询 and returns the result screen it opens. */
	private static TicketQueryResultActvity query(TicketQueryActivity search) throws Exception {
		search.findViewById(R.id.button_query_flights).performClick();
		Intent result = started(search);
		// Fails if 查询 opened anything other than the result list, such as a login screen.
		assertEquals(TicketQueryResultActvity.class.getName(), result.getComponent().getClassName());
		return Robolectric.buildActivity(TicketQueryResultActvity.class, result).setup().get();
	}

	/** The flight numbers the list shows, top to bottom. */
	private static List<String> flights(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.listView_queryflight_detail);
		ListAdapter adapter = list.getAdapter();
		List<String> numbers = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh (null convertView) and its text_planestyle label read; an
			// empty adapter yields an empty list.
			numbers.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.text_planestyle)).getText().toString());
		}
		return numbers;
	}

	private static View row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.listView_queryflight_detail);
		// A row built this way is not attached to the ListView, so performClick on it reaches only
		// the row's own listeners, not the list's item-click handler.
		return list.getAdapter().getView(position, null, list);
	}

	private static void waitForDate(final Activity activity, final String date) throws Exception {
		// The result list reloads off the main thread after a day change, so the test polls until
		// the shown date matches instead of reading it at once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return date.equals(text(activity, R.id.text_date));
			}
		});
	}

	private static TicketQueryResultActvity searchBeijingShanghai() throws Exception {
		TicketQueryActivity search = openSearch();
		// Keeps the default cities and picks tomorrow, the setup most tests below start from.
		pickDate(search, R.id.relativeLayout_fromDate, 1);
		return query(search);
	}

	@Test
	public void oneWaySearchListsTheRouteAndARowOpensTheOrder() throws Exception {
		TicketQueryActivity search = openSearch();
		assertEquals("北京", text(search, R.id.text_fromCity_name));
		assertEquals("上海", text(search, R.id.text_toCity_name));
		pickDate(search, R.id.relativeLayout_fromDate, 1);
		// The date control shows a weekday word, a space and the day, so tomorrow shows as "周X "
		// plus day(1).
		assertTrue(text(search, R.id.text_fromDate_time).matches("周. " + day(1)));

		TicketQueryResultActvity result = query(search);
		assertEquals("单程", text(result, R.id.text_date_text));
		assertEquals(day(1), text(result, R.id.text_date));
		// Six flights on this route and day, listed in the order the server returns them.
		assertEquals("6", text(result, R.id.text_total));
		assertEquals(Arrays.asList("CA1501", "MU5101", "CZ6411", "HU7603", "CA1519", "MU5137"), flights(result));
		View first = row(result, 0);
		assertEquals("07:30", ((TextView) first.findViewById(R.id.text_deptime)).getText().toString());
		assertEquals("￥725", ((TextView) first.findViewById(R.id.text_shiji_price)).getText().toString());

		// Non-member mode lets a row tap go straight to the order screen; without it the tap asks
		// for login, as rowNeedsLoginUnlessNonMember shows.
		LoginActivity.button_nonmemberStatus = true;
		first.performClick();
		assertEquals(TicketNewFillOrderActivity.class.getName(), started(result).getComponent().getClassName());
		// The tapped flight is handed on through the static flightInfo1, not through the intent.
		assertEquals("CA1501", TicketQueryActivity.flightInfo1.getFlightNo());
		assertEquals("北京", TicketQueryActivity.flightInfo1.getDepCity());
		assertEquals("上海", TicketQueryActivity.flightInfo1.getArrCity());
		assertEquals(day(1), TicketQueryActivity.flightInfo1.getFromDate());
	}

	@Test
	public void sortByPriceThenNextAndPreviousDay() throws Exception {
		final TicketQueryResultActvity result = searchBeijingShanghai();
		result.findViewById(R.id.relativeLayout_price).performClick();
		// The price sort is applied asynchronously, so this waits until the cheapest flight tops
		// the list.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return flights(result).get(0).equals("MU5101");
			}
		});
		assertEquals(Arrays.asList("MU5101", "HU7603", "CA1501", "CZ6411", "CA1519", "MU5137"), flights(result));

		// ll_hou moves one day later and requeries; ll_qian moves one day earlier.
		result.findViewById(R.id.ll_hou).performClick();
		waitForDate(result, day(2));
		assertEquals("6", text(result, R.id.text_total));

		result.findViewById(R.id.ll_qian).performClick();
		waitForDate(result, day(1));
		result.findViewById(R.id.ll_qian).performClick();
		waitForDate(result, day(0));
		// Today is the earliest day.
		result.findViewById(R.id.ll_qian).performClick();
		assertEquals("已是当天日期了！", ShadowToast.getTextOfLatestToast());
		assertEquals(day(0), text(result, R.id.text_date));
	}

	@Test
	public void airlineFilterNarrowsTheList() throws Exception {
		TicketQueryActivity search = openSearch();
		search.findViewById(R.id.relativeLayout_airline).performClick();
		Intent intent = started(search);
		TicketAirlineActivity airlines = Robolectric.buildActivity(TicketAirlineActivity.class, intent).setup().get();
		ListView list = (ListView) airlines.findViewById(R.id.listView);
		// Five entries; row 1 is the airline picked below, and row 0 is a different one.
		assertEquals(5, list.getAdapter().getCount());
		View caRow = list.getAdapter().getView(1, null, list);
		assertEquals("中国国际航空公司", ((TextView) caRow.findViewById(R.id.airName)).getText().toString());
		// Position 1 and id 1 match the row read above, so the answer carries that airline.
		list.performItemClick(caRow, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(airlines).getResultCode());
		shadowOf(search).receiveResult(intent, Activity.RESULT_OK, shadowOf(airlines).getResultIntent());
		assertEquals("中国国际航空公司", text(search, R.id.text_airline_name));

		TicketQueryResultActvity result = query(search);
		// Only that airline's two flights remain of the six on the route.
		assertEquals(Arrays.asList("CA1501", "CA1519"), flights(result));
		// The day shift keeps the airline.
		result.findViewById(R.id.ll_hou).performClick();
		// No date was picked, so the search kept its default of today; one step forward therefore
		// lands on day(1).
		waitForDate(result, day(1));
		assertEquals(Arrays.asList("CA1501", "CA1519"), flights(result));
	}

	@Test
	public void roundTripGoesThroughCabinsToTheReturnListAndItsCabins() throws Exception {
		// Marks the app logged in, so the row and cabin taps below go on to booking rather than to
		// login.
		Preferences.getPreferences(RuntimeEnvironment.getApplication()).putBoolean("isLogined", true).commit();
		TicketQueryActivity search = openSearch();
		pickCity(search, R.id.relativeLayout_fromCity, "广州");
		pickCity(search, R.id.relativeLayout_toCity, "北京");
		// Switches to round trip, which reveals the return-date row that the second pickDate taps.
		search.findViewById(R.id.button_goback).performClick();
		assertEquals(View.VISIBLE, search.findViewById(R.id.relativeLayout_backDate).getVisibility());
		pickDate(search, R.id.relativeLayout_fromDate, 1);
		pickDate(search, R.id.relativeLayout_backDate, 3);

		TicketQueryResultActvity result = query(search);
		// A round trip labels the first list 去程 instead of 单程.
		assertEquals("去程", text(result, R.id.text_date_text));
		assertEquals("CZ3101", flights(result).get(0));
		// 更多舱位 of the second flight, then its second cabin.
		row(result, 1).findViewById(R.id.seleted_type).performClick();
		final TicketCabinDetailsActivity cabins = Robolectric.buildActivity(TicketCabinDetailsActivity.class, started(result))
				.setup().get();
		final ListView cabinList = (ListView) cabins.findViewById(R.id.listView_cabin_details);
		// The cabin list's adapter is set only after the cabins load, so this waits for it before
		// counting rows.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return cabinList.getAdapter() != null;
			}
		});
		assertEquals(3, cabinList.getAdapter().getCount());
		// The second cabin of the second flight: flightInfo1 now holds that flight with cabin code
		// H.
		cabinList.performItemClick(null, 1, 1);
		assertEquals("CA1302", TicketQueryActivity.flightInfo1.getFlightNo());
		assertEquals("H", TicketQueryActivity.flightInfo1.getCode());

		// Choosing an outbound cabin goes on to the return list; extra "id" carries the cabin
		// position chosen (1).
		Intent back = started(cabins);
		assertEquals(1, back.getIntExtra("id", -1));
		final TicketBackActivity returns = Robolectric.buildActivity(TicketBackActivity.class, back).setup().get();
		waitForDate(returns, day(3));
		assertEquals("返程", text(returns, R.id.text_date_text));
		// The return list is the reverse route, 北京 to 广州, on the return day picked in the search.
		assertEquals(Arrays.asList("CZ3100", "CA1301", "HU7801", "CZ3112", "CA1329"), flights(returns));

		row(returns, 2).findViewById(R.id.selectOther).performClick();
		TicketCabinDetail2Activity cabins2 = Robolectric.buildActivity(TicketCabinDetail2Activity.class, started(returns))
				.setup().get();
		ListView cabinList2 = (ListView) cabins2.findViewById(R.id.listView_cabin_details);
		cabinList2.performItemClick(null, 0, 0);
		assertEquals(TicketNewFillOrderActivity.class.getName(), started(cabins2).getComponent().getClassName());
		// The return leg is kept in flightInfo3, with its cities the reverse of the outbound ones.
		assertEquals("HU7801", TicketQueryActivity.flightInfo3.getFlightNo());
		assertEquals("北京", TicketQueryActivity.flightInfo3.getDepCity());
		assertEquals("广州", TicketQueryActivity.flightInfo3.getArrCity());
		assertEquals(day(3), TicketQueryActivity.flightInfo3.getFromDate());
	}

	@Test
	public void returnListCalendarKeepsTheReturnDirectionAndTheReceiptShowsTheDayFlown() throws Exception {
		LoginActivity.button_nonmemberStatus = true;
		TicketQueryActivity search = openSearch();
		search.findViewById(R.id.button_goback).performClick();
		// Departure today and return in two days, the smallest gap a test here uses.
		pickDate(search, R.id.relativeLayout_fromDate, 0);
		pickDate(search, R.id.relativeLayout_backDate, 2);
		TicketQueryResultActvity result = query(search);
		// A row tap looks its city names up off the main thread: it returns while the server is held.
		synchronized (server.Cbn123Server.class) {
			row(result, 0).performClick();
			// While the lock is held nothing may be started; this shows the row tap hands the
			// start to a worker thread.
			assertNull(shadowOf(result).getNextStartedActivity());
		}
		// Once the lock is released, the worker's start of the return list is collected here.
		TicketBackActivity returns = Robolectric.buildActivity(TicketBackActivity.class, started(result)).setup().get();
		waitForDate(returns, day(2));

		// The return list's own date button reopens the calendar; the list must requery in the
		// return direction for the new day.
		pickDate(returns, R.id.button_date_selection, 4);
		waitForDate(returns, day(4));
		// The return-direction flight numbers, the reverse of the outbound list seen in the first
		// test.
		assertEquals(Arrays.asList("CA1502", "MU5102", "CZ6412", "HU7604", "CA1520", "MU5138"), flights(returns));
		assertEquals("6", text(returns, R.id.text_total));

		// Book the return row, then the receipt as the paid payment screen opens it.
		synchronized (server.Cbn123Server.class) {
			row(returns, 0).performClick();
			assertNull(shadowOf(returns).getNextStartedActivity());
		}
		// The tap's worker has now started the order screen for the return row.
		assertEquals(TicketNewFillOrderActivity.class.getName(), started(returns).getComponent().getClassName());
		// Request code 1 and an empty TicketSubscribe open the receipt as the payment screen would
		// after paying; its text must come from the booked flight, not from these extras.
		Intent paid = new Intent(RuntimeEnvironment.getApplication(), TicketOKActivity.class).putExtra("request", 1)
				.putExtra("ticketSubscribe", new TicketSubscribe());
		String receipt = text(Robolectric.buildActivity(TicketOKActivity.class, paid).setup().get(), R.id.msg);
		// The day flown (day(4), in yyyy-MM-dd form) is rendered in the default locale's long date
		// style, the format the receipt uses.
		String flown = DateFormat.getDateInstance(DateFormat.LONG).format(new SimpleDateFormat("yyyy-MM-dd").parse(day(4)));
		// The receipt names the return leg with the day it flies, not the outbound day.
		assertTrue(receipt, receipt.contains(flown + "\n上海到北京CA1502航班"));
	}

	@Test
	public void returnListAfterAFailedFirstQueryStillQueries() throws Exception {
		// The server refuses the first return query (no return date given).
		FlightQuery outbound = new FlightQuery();
		// Only airport codes are set; the missing dates make the server refuse the first query.
		outbound.setDptCode("PEK");
		outbound.setArrCode("SHA");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketBackActivity.class).putExtra("flight", outbound)
				.putExtra("fromName", "北京").putExtra("outName", "上海");
		TicketBackActivity returns = Robolectric.buildActivity(TicketBackActivity.class, intent).setup().get();
		waitFor(() -> "未查询的返程航班，请重新查询".equals(ShadowToast.getTextOfLatestToast()));

		returns.findViewById(R.id.ll_hou).performClick();
		waitFor(() -> "没有查到数据信息".equals(ShadowToast.getTextOfLatestToast()));
		// After the failed next-day query, the button must stay clickable so the user can try
		// again.
		assertTrue(returns.findViewById(R.id.ll_hou).isClickable());

		// Picking a date from the calendar must still send a valid query even though the first one
		// failed.
		pickDate(returns, R.id.button_date_selection, 2);
		waitForDate(returns, day(2));
		assertEquals(Arrays.asList("CA1502", "MU5102", "CZ6412", "HU7604", "CA1520", "MU5138"), flights(returns));
	}

	@Test
	public void pastDepartureDateIsRefusedAndNotSearched() throws Exception {
		TicketQueryActivity search = openSearch();
		pickDate(search, R.id.relativeLayout_fromDate, 1);
		// A calendar opened before midnight and closed after it answers yesterday.
		search.findViewById(R.id.relativeLayout_fromDate).performClick();
		// This fake answer stands in for a calendar whose OK lands after midnight; the weekday
		// word is arbitrary, since only the date after the space is checked.
		shadowOf(search).receiveResult(started(search), Activity.RESULT_OK,
				new Intent().putExtra("flag", "go").putExtra("date", "周一 " + day(-1)));
		assertEquals("出发日期不能小于当天日期！", ShadowToast.getTextOfLatestToast());
		// The refused date is not kept: the query still goes out for tomorrow.
		assertEquals(day(1), text(query(search), R.id.text_date));
	}

	@Test
	public void rowNeedsLoginUnlessNonMember() throws Exception {
		TicketQueryResultActvity result = searchBeijingShanghai();
		row(result, 0).performClick();
		// With neither non-member mode nor a saved login, a row tap stops at this toast.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		Intent login = started(result);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// The login screen is told, through isLoginStatus, that it was opened to log in before
		// booking.
		assertTrue(login.getBooleanExtra("isLoginStatus", false));
	}

	@Test
	public void routeWithoutFlightsSaysSo() throws Exception {
		final TicketQueryActivity search = openSearch();
		pickCity(search, R.id.relativeLayout_fromCity, "杭州");
		pickCity(search, R.id.relativeLayout_toCity, "深圳");
		// The button is tapped directly, not through query(), because no result screen is
		// expected.
		search.findViewById(R.id.button_query_flights).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "没有航班，请重新查询".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The empty answer is reported by toast alone; no result list is opened.
		assertEquals(null, shadowOf(search).getNextStartedActivity());
	}
}
