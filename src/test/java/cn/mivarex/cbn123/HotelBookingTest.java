/*
 * Books a hotel room end to end against server.Cbn123Server, with a freshly registered member
 * logged in before each test. A Beijing availability search is made straight through CBN123API and
 * handed to the result list. From there each screen is built from the intent the previous one
 * started: the detail's room tab, the booking screen, the order form with its RoomSelect pickers,
 * the confirm screen and the success screen. The order tests then reopen the orders hub and an
 * order detail, where the booking and its cancellation show. Each test uses a new user name, so
 * orders left by earlier tests do not show in that user's list.
 */
package cn.mivarex.cbn123;

import static cn.mivarex.cbn123.Screens.day;
import static cn.mivarex.cbn123.Screens.idle;
import static cn.mivarex.cbn123.Screens.text;
import static cn.mivarex.cbn123.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.cbn123.activity.orders.OrderWineShopDetail;
import cn.mivarex.cbn123.activity.orders.OrderWineshop;
import cn.mivarex.cbn123.activity.wineshop.RoomSelect;
import cn.mivarex.cbn123.activity.wineshop.WineshopDetailBook;
import cn.mivarex.cbn123.activity.wineshop.WineshopDetailMain;
import cn.mivarex.cbn123.activity.wineshop.WineshopDetailRoom;
import cn.mivarex.cbn123.activity.wineshop.WineshopOrderConfirm;
import cn.mivarex.cbn123.activity.wineshop.WineshopOrderSuccess;
import cn.mivarex.cbn123.activity.wineshop.WineshopOrderWrite;
import cn.mivarex.cbn123.activity.wineshop.WineshopSurround;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.api.Hotel;
import cn.mivarex.cbn123.entity.RequestHotelData;
import cn.mivarex.cbn123.entity.WineshopDetail;
import cn.mivarex.cbn123.tool.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Booking a room from a hotel's room list, then the hotel orders of the orders hub. */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {

	/** A registered member, logged in as the login screen leaves it (unique name in the server's memory). */
	@Before
	public void logIn() throws Exception {
		server.Cbn123Server.start();
		// Gives an 11-character name: for example nanoTime 123456789012 % 100000000 is 56789012,
		// so the name is "13756789012". That keeps each test's user and its orders apart.
		String name = "137" + (System.nanoTime() % 100000000L);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", name));
		params.add(new BasicNameValuePair("userPw", "pw123"));
		params.add(new BasicNameValuePair("name", "王五"));
		// Fails the setup if the server refuses to register the user.
		assertTrue(CBN123API.addUser(RuntimeEnvironment.getApplication(), params));
		// The same parameters, plus opType 400, are sent again as a login; its returned id is what
		// the app stores as userId.
		params.add(new BasicNameValuePair("opType", "400"));
		int id = CBN123API.doUser(RuntimeEnvironment.getApplication(), params).getId();
		// Writes isLogined and userId where the app's screens read the login from.
		Preferences.getPreferences(RuntimeEnvironment.getApplication()).putBoolean("isLogined", true)
				.putString("userId", id + "").commit();
	}

	/** Waits (bounded) for a toast, running the main looper meanwhile. */
	private static String waitForToast() throws InterruptedException {
		// At most 100 rounds of 100 ms, about ten seconds, running posted main-thread work between
		// checks. It returns null if no toast appears, so callers reset toasts first to wait for a
		// new one.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			idle();
			Thread.sleep(100);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Beijing hotels of 300-500 a night for two nights from tomorrow, as the search sends them to the list; the
	 * first (cheapest: 北京国贸金台商务酒店, 商务大床房 at 328) is opened and, in its room tab, the first
	 * room's book button tapped. Returns the booking screen opened with the intent the button sends.
	 */
	private WineshopDetailBook bookFirstRoom() throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("request", Hotel.requestHotelMultiAvailRQ(50, 1, "PEK", day(1), day(3),
				"YOUR_OFFICE_ID", "YOUR_USER_ID", "YOUR_PASSWORD", 300, 500)));
		// The API's raw answer is wrapped in the same WineshopDetail that the search screen puts
		// on the list's intent.
		WineshopDetail found = new WineshopDetail(CBN123API.requestHotelMultiAvailRQ(RuntimeEnvironment.getApplication(), params));
		// These extras copy the ones the search screen sends, so the list behaves as if it came
		// from a real search.
		Intent toList = new Intent().putExtra("wineshop", found).putExtra("textcity", "北京").putExtra("fromCode", "PEK")
				.putExtra("minPrice", 300).putExtra("maxPrice", 500);
		WineshopSurround surround = Robolectric.buildActivity(WineshopSurround.class, toList).setup().get();
		ListView hotels = (ListView) surround.findViewById(R.id.wineshop_result_list);
		hotels.getAdapter().getView(0, null, hotels).performClick();
		// The row tap starts the detail from background work, so this waits for the started
		// intent.
		Intent toDetail = StartTest.waitForStarted(surround);
		assertEquals(WineshopDetailMain.class.getName(), toDetail.getComponent().getClassName());
		// The detail's room tab gets the detail's extras.
		WineshopDetailRoom rooms = Robolectric.buildActivity(WineshopDetailRoom.class,
				new Intent(RuntimeEnvironment.getApplication(), WineshopDetailRoom.class).putExtras(toDetail)).setup().get();
		ListView roomList = (ListView) rooms.findViewById(R.id.wineshop_result__list);
		// The book button inside the first room row, not the row itself, opens the booking screen.
		roomList.getAdapter().getView(0, null, roomList).findViewById(R.id.wineshop_room_item_book).performClick();
		// Here the start is synchronous, so the next started intent can be read at once.
		Intent next = shadowOf(rooms).getNextStartedActivity();
		assertEquals(WineshopDetailBook.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(WineshopDetailBook.class, next).setup().get();
	}

	/** Taps a row of the order form, picks the given line in the RoomSelect list it opens and hands the answer back. */
	private static void pick(WineshopOrderWrite write, int row, int line) {
		write.findViewById(row).performClick();
		Intent asked = shadowOf(write).getNextStartedActivity();
		RoomSelect select = Robolectric.buildActivity(RoomSelect.class, asked).setup().get();
		// Clicking a line makes RoomSelect set its result, which is then delivered to the form as
		// onActivityResult.
		shadowOf((ListView) select.findViewById(R.id.price_listview)).performItemClick(line);
		shadowOf(write).receiveResult(asked, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	/** The order form for the first room with rooms, guests, mobile and the first arrival time (12:30~13:30). */
	private WineshopOrderWrite fillOrder(String rooms, String names, String mobile) throws Exception {
		WineshopDetailBook book = bookFirstRoom();
		// 26平方米 is the first room's area on the booking screen.
		assertEquals("26平方米", text(book, R.id.room_book_area));
		// The booking screen's own book button reuses the room row's id and opens the order form.
		book.findViewById(R.id.wineshop_room_item_book).performClick();
		WineshopOrderWrite write = Robolectric.buildActivity(WineshopOrderWrite.class, shadowOf(book).getNextStartedActivity()).setup().get();
		pick(write, R.id.order_write_roomcount, Integer.parseInt(rooms) - 1);
		assertEquals(rooms + "间", text(write, R.id.order_write_roomcount_text));
		pick(write, R.id.room_save_time, 0);
		((EditText) write.findViewById(R.id.order_write_names)).setText(names);
		((EditText) write.findViewById(R.id.tel)).setText(mobile);
		return write;
	}

	/** Sends the form, confirms the order it shows and returns what the confirm screen starts (null if none). */
	private WineshopOrderConfirm next(WineshopOrderWrite write) {
		// Clearing toasts first means a refusal message read afterwards can only come from this
		// submit.
		ShadowToast.reset();
		write.findViewById(R.id.order_write_next).performClick();
		Intent next = shadowOf(write).getNextStartedActivity();
		// Null when the form refused the input and started nothing.
		return next == null ? null : Robolectric.buildActivity(WineshopOrderConfirm.class, next).setup().get();
	}

	/** Books 2 rooms for 2 nights and returns the success screen. */
	private WineshopOrderSuccess bookTwoRooms() throws Exception {
		WineshopOrderConfirm confirm = next(fillOrder("2", "张三,李四", "13912345678"));
		// 328 a night × 2 rooms × 2 nights = 1312.0.
		assertEquals("￥1312.0", text(confirm, R.id.price));
		confirm.findViewById(R.id.order_form_confirm_button).performClick();
		// The confirm tap books off the main thread, so this waits for the success screen to be
		// started.
		Intent next = StartTest.waitForStarted(confirm);
		assertNotNull(next);
		return Robolectric.buildActivity(WineshopOrderSuccess.class, next).setup().get();
	}

	@Test
	public void bookingTwoRoomsForTwoNightsShowsTheOrderAndItsTotal() throws Exception {
		WineshopOrderSuccess success = bookTwoRooms();
		assertEquals("北京国贸金台商务酒店", text(success, R.id.hotelName));
		// The order number shown begins with HB.
		assertTrue(text(success, R.id.number).startsWith("HB"));
		assertEquals("1312.0", text(success, R.id.price)); // 328 × 2 rooms × 2 nights
	}

	@Test
	public void theOrderShowsInTheHotelOrdersAndCancellingChangesItsStatus() throws Exception {
		bookTwoRooms();

		OrderWineshop orders = Robolectric.buildActivity(OrderWineshop.class).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.list);
		// Exactly one row, because this test's user is new and has booked only once.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("北京国贸金台商务酒店", ((TextView) row.findViewById(R.id.wineshopName)).getText().toString());
		// The list shows the total without decimals, unlike the success screen's 1312.0.
		assertEquals("￥1312", ((TextView) row.findViewById(R.id.price)).getText().toString());
		assertEquals("已确认", ((TextView) row.findViewById(R.id.state)).getText().toString());

		shadowOf(list).performItemClick(0);
		Intent toDetail = shadowOf(orders).getNextStartedActivity();
		final OrderWineShopDetail detail;
		// Holding the server's class lock keeps the detail's worker from loading the order, so the
		// field is still empty right after setup.
		synchronized (server.Cbn123Server.class) {
			detail = Robolectric.buildActivity(OrderWineShopDetail.class, toDetail).setup().get();
			assertEquals("", text(detail, R.id.homeStyle)); // the order is read on a worker thread
		}
		// Once the lock is released, the worker fills the fields.
		waitFor(() -> "商务大床房".equals(text(detail, R.id.homeStyle)));
		assertEquals(day(1), text(detail, R.id.inDate));
		assertEquals(day(3), text(detail, R.id.outDate));
		assertEquals("12:30~13:30", text(detail, R.id.intime));
		// Guest names typed as a comma-separated list are shown each followed by two spaces.
		assertEquals("张三  李四  ", text(detail, R.id.inName));
		assertEquals("￥1312", text(detail, R.id.prcie));

		ShadowToast.reset();
		detail.findViewById(R.id.cancle).performClick();
		assertEquals("取消成功", waitForToast());
		// A new list screen rereads the orders from the server, so it shows the changed status.
		orders = Robolectric.buildActivity(OrderWineshop.class).setup().get();
		list = (ListView) orders.findViewById(R.id.list);
		assertEquals("已取消", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.state)).getText().toString());

		// The hotel server has the reservation cancelled already: a second cancel is refused with its reason.
		ShadowToast.reset();
		detail.findViewById(R.id.cancle).performClick();
		assertEquals("订单已取消", waitForToast());
	}

	@Test
	public void aBookingRequestWithNoGuestListIsStillBuilt() {
		String xml = Hotel.HotelResRQ(new RequestHotelData());
		// An empty RequestHotelData still produces XML, with empty guest elements rather than a
		// thrown error.
		assertTrue(xml, xml.contains("<ResGuests></ResGuests>") && xml.contains("<PersonName></PersonName>"));
	}

	@Test
	public void aBookingWithoutGuestNameOrWithABadMobileIsRefused() throws Exception {
		WineshopOrderWrite write = fillOrder("1", "", "13912345678");
		// A blank guest name is refused before anything is started.
		assertEquals(null, next(write));
		assertEquals("请填写入住人姓名,多位入住人,请以逗号隔开", ShadowToast.getTextOfLatestToast());

		((EditText) write.findViewById(R.id.order_write_names)).setText("张三");
		((EditText) write.findViewById(R.id.tel)).setText("12912345678");
		assertEquals(null, next(write));
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

		// Only commas: the form lets it through, the hotel server finds no guest and refuses the booking.
		((EditText) write.findViewById(R.id.order_write_names)).setText(",");
		((EditText) write.findViewById(R.id.tel)).setText("13912345678");
		// A lone comma passes the form's name check, so the confirm screen opens; the refusal
		// comes from the server on confirm.
		WineshopOrderConfirm confirm = next(write);
		confirm.findViewById(R.id.order_form_confirm_button).performClick();
		assertEquals("请填写入住人姓名", waitForToast());
		// Nothing opens after the refused booking; the user stays on the confirm screen.
		assertEquals(null, shadowOf(confirm).getNextStartedActivity());
	}
}
