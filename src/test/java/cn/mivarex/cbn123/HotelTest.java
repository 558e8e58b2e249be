/*
 * Walks the hotel screens as a user would, against server.Cbn123Server. It starts at
 * WineshopSearch with its city, date and price pickers, then the WineshopSurround result list: its
 * price sort, paging driven through its scroll callbacks, and the WineshopOrderSelection filter.
 * From a list row it opens the detail, whose tab activities are started by hand from each tab's
 * intent, and checks the rooms, description, dialer, pictures, map marker and comments. The tests
 * run with BMapApiDemoApp as the application, and the TabBar shadow stands in for TabHost so tab
 * indicators and the current tab view behave as on a device. The static WineshopSurround.pageCount
 * is shrunk by the paging test and restored after every test.
 */
package cn.mivarex.cbn123;

import static cn.mivarex.cbn123.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import cn.mivarex.cbn123.activity.LoginActivity;
import cn.mivarex.cbn123.activity.map.BMapApiDemoApp;
import cn.mivarex.cbn123.activity.wineshop.BaseCalendar;
import cn.mivarex.cbn123.activity.wineshop.LocationSearch;
import cn.mivarex.cbn123.activity.wineshop.PriceSelect;
import cn.mivarex.cbn123.activity.wineshop.RoomSelect;
import cn.mivarex.cbn123.activity.wineshop.WineshopDetailComment;
import cn.mivarex.cbn123.activity.wineshop.WineshopDetailDesc;
import cn.mivarex.cbn123.activity.wineshop.WineshopDetailMain;
import cn.mivarex.cbn123.activity.wineshop.WineshopDetailMap;
import cn.mivarex.cbn123.activity.wineshop.WineshopDetailRoom;
import cn.mivarex.cbn123.activity.wineshop.WineshopDetailSendComment;
import cn.mivarex.cbn123.activity.wineshop.WineshopOrderSelection;
import cn.mivarex.cbn123.activity.wineshop.WineshopSearch;
import cn.mivarex.cbn123.activity.wineshop.WineshopSurround;
import cn.mivarex.cbn123.entity.HotelMultiAvailRQ_Image;
import cn.mivarex.cbn123.entity.HotelSingleAvailRQ;
import cn.mivarex.cbn123.httputil.AsyncImageLoader;
import cn.mivarex.cbn123.httputil.MyOverLay;

import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** Hotels: search, result list (sort, paging, filter), detail tabs and map, as from the main menu's hotel tile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BMapApiDemoApp.class, shadows = HotelTest.TabBar.class)
public class HotelTest {

	/**
	 * Robolectric's TabHost keeps the tab indicators off the tab bar and starts no tab content: this
	 * puts them on the bar as a phone does. Tests start a tab's activity with the intent the tab holds.
	 */
	@Implements(TabHost.class)
	public static class TabBar extends ShadowTabHost {
		/**
		 * Robolectric injects the real TabHost this shadow stands behind, so both methods can
		 * reach its views.
		 */
		@RealObject
		private TabHost host;

		@Implementation
		protected void addTab(TabHost.TabSpec spec) {
			// The base shadow records the spec first; its indicator view is only available after
			// that.
			super.addTab(spec);
			View indicator = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
			// The indicator is taken off the host and put on the tab widget; a view cannot have
			// two parents, so it must be removed before it is added again.
			host.removeView(indicator);
			host.getTabWidget().addView(indicator);
		}

		@Implementation
		protected View getCurrentTabView() {
			// Works only because addTab appended the indicators in tab order, so the child at the
			// current tab's index is that tab's indicator.
			return host.getTabWidget().getChildTabViewAt(host.getCurrentTab());
		}
	}

	/** Starts the activity of a tab of the hotel detail with the intent that tab holds. */
	private static Activity tab(WineshopDetailMain main, String tag) {
		TabHost tabs = (TabHost) main.findViewById(R.id.tabhost);
		// Selecting by tag makes that tab's spec the current one, whose content intent is read
		// next.
		tabs.setCurrentTabByTag(tag);
		ShadowTabHost shadow = (ShadowTabHost) Shadow.extract(tabs);
		Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadow.getCurrentTabSpec())).getContentAsIntent();
		// The tab activity is built from the tab's own intent, so it gets the extras the detail
		// gave that tab.
		Activity activity = (Activity) Robolectric.buildActivity(intentClass(intent), intent).setup().get();
		// Runs work the tab posted during setup, such as list or map filling.
		idle();
		return activity;
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> intentClass(Intent intent) {
		try {
			// The class is looked up by the name in the intent's component; an unknown name fails
			// the test as an AssertionError instead of a checked exception.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Before
	public void startServer() throws Exception {
		server.Cbn123Server.start();
	}

	@After
	public void restorePageSize() {
		// 50 is the app's page size; the static would otherwise keep the paging test's 4 for later
		// tests.
		WineshopSurround.pageCount = 50;
	}

	/** Picks a day from today in the date picker that the given row of the search screen opens, and hands its answer back. */
	private static void pickDay(Activity search, int row, int fromToday) {
		search.findViewById(row).performClick();
		Intent asked = shadowOf(search).getNextStartedActivity();
		BaseCalendar calendar = Robolectric.buildActivity(BaseCalendar.class, asked).setup().get();
		Calendar day = Calendar.getInstance();
		// Adding to DAY_OF_MONTH rolls over month ends, so tomorrow on the 31st becomes the 1st of
		// the next month.
		day.add(Calendar.DAY_OF_MONTH, fromToday);
		((DatePicker) calendar.findViewById(R.id.calendar_picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		calendar.findViewById(R.id.calendar_ok).performClick();
		shadowOf(search).receiveResult(asked, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
	}

	/** Taps a row of the search screen and hands back what the picker it opens answers. */
	private static Intent answer(Activity screen, int row, int resultCode, Intent data) {
		screen.findViewById(row).performClick();
		Intent asked = shadowOf(screen).getNextStartedActivity();
		// The result is delivered whatever code is given; the search screen takes the city name
		// even with RESULT_CANCELED, as the later checks show.
		shadowOf(screen).receiveResult(asked, resultCode, data);
		return asked;
	}

	/** Runs the main looper until the list adapter shows a different first row (bounded). */
	private static void waitForChange(ListAdapter adapter, String before) throws InterruptedException {
		// Compares the whole joined row list with the earlier snapshot, polling for at most about
		// 5 s. It returns silently on timeout, leaving the caller's asserts to fail.
		for (int i = 0; i < 50 && before.equals(names(adapter).toString()); i++) {
			Thread.sleep(100);
			idle();
		}
	}

	/** The search screen with a city, tomorrow to the day after, and a price picked in PriceSelect. */
	private WineshopSearch search(String city, String price) {
		WineshopSearch search = Robolectric.buildActivity(WineshopSearch.class).setup().get();
		// The returned intent shows the city row opens the city picker.
		Intent cityAsked = answer(search, R.id.query_city, Activity.RESULT_CANCELED, new Intent().putExtra("name", city));
		assertEquals("cn.mivarex.cbn123.activity.city.CityActivity", cityAsked.getComponent().getClassName());
		pickDay(search, R.id.query_checkin_date, 1);
		pickDay(search, R.id.query_checkout_date, 2);

		search.findViewById(R.id.query_price).performClick();
		Intent asked = shadowOf(search).getNextStartedActivity();
		PriceSelect picker = Robolectric.buildActivity(PriceSelect.class, asked).setup().get();
		ListView prices = (ListView) picker.findViewById(R.id.price_listview);
		// Clicks every entry equal to the wanted price; if none matches, the picker never finishes
		// and the check below fails.
		for (int i = 0; i < prices.getCount(); i++) {
			if (price.equals(prices.getAdapter().getItem(i))) {
				shadowOf(prices).performItemClick(i);
			}
		}
		assertTrue(picker.isFinishing());
		shadowOf(search).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(price, ((TextView) search.findViewById(R.id.wineshop_query_price)).getText().toString());
		return search;
	}

	/** Sends the search and opens the result list it starts. */
	private WineshopSurround results(String city, String price) throws Exception {
		WineshopSearch search = search(city, price);
		search.findViewById(R.id.wineshop_query_querybtn).performClick();
		// The query is sent off the main thread, so the started intent is waited for.
		Intent next = StartTest.waitForStarted(search);
		assertNotNull(next);
		return Robolectric.buildActivity(WineshopSurround.class, next).setup().get();
	}

	private static ListView list(WineshopSurround surround) {
		return (ListView) surround.findViewById(R.id.wineshop_result_list);
	}

	/** "name price" of each row as the list's adapter builds it. */
	private static List<String> names(ListAdapter adapter) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The paging footer is skipped, so only hotel rows are listed.
			if (adapter.getItemViewType(i) == AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
				continue;
			}
			View row = adapter.getView(i, null, null);
			rows.add(((TextView) row.findViewById(R.id.wineshop_name)).getText() + " "
					+ ((TextView) row.findViewById(R.id.wineshop_result__content_price)).getText());
		}
		return rows;
	}

	@Test
	public void searchListsTheCitysHotelsWithinThePriceCheapestFirst() throws Exception {
		WineshopSearch search = search("北京", "300-500");
		// The location row takes what LocationSearch answers.
		search.findViewById(R.id.query_city_location).performClick();
		Intent asked = shadowOf(search).getNextStartedActivity();
		LocationSearch location = Robolectric.buildActivity(LocationSearch.class, asked).setup().get();
		((EditText) location.findViewById(R.id.location_selection_edittext)).setText("国贸");
		location.findViewById(R.id.location_selection_sure).performClick();
		shadowOf(search).receiveResult(asked, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
		assertEquals("国贸", ((TextView) search.findViewById(R.id.wineshop_query_city_location)).getText().toString());

		search.findViewById(R.id.wineshop_query_querybtn).performClick();
		Intent next = StartTest.waitForStarted(search);
		assertEquals(WineshopSurround.class.getName(), next.getComponent().getClassName());
		WineshopSurround surround = Robolectric.buildActivity(WineshopSurround.class, next).setup().get();

		assertEquals("北京", ((TextView) surround.findViewById(R.id.wineshop_result__tittle)).getText().toString());
		assertEquals(Arrays.asList("北京国贸金台商务酒店 ￥328", "北京首都机场空港花园酒店 ￥368", "北京国贸公寓酒店 ￥458"),
				names(list(surround).getAdapter()));
	}

	@Test
	public void sortByPriceTurnsTheOrderAround() throws Exception {
		WineshopSurround surround = results("北京", "不限");
		ListAdapter adapter = list(surround).getAdapter();
		List<String> cheapestFirst = names(adapter);
		// Ten Beijing hotels at any price, cheapest first.
		assertEquals(10, cheapestFirst.size());
		assertEquals("北京中关村快捷酒店 ￥168", cheapestFirst.get(0));

		surround.findViewById(R.id.wineshop_result__price).performClick();
		waitForChange(adapter, cheapestFirst.toString());
		List<String> dearestFirst = names(adapter);
		assertEquals("北京王府井皇家大酒店 ￥1280", dearestFirst.get(0));
		List<String> reversed = new ArrayList<String>(dearestFirst);
		java.util.Collections.reverse(reversed);
		// The second order is exactly the first one reversed.
		assertEquals(cheapestFirst, reversed);

		// A second tap on the price header goes back to cheapest first.
		surround.findViewById(R.id.wineshop_result__price).performClick();
		waitForChange(adapter, dearestFirst.toString());
		assertEquals(cheapestFirst, names(adapter));
	}

	@Test
	public void scrollingToTheFooterLoadsTheNextPageUntilTheLast() throws Exception {
		// Pages of 4 instead of the app's 50, so the data file's ten Beijing hotels fill three.
		WineshopSurround.pageCount = 4;
		WineshopSurround surround = results("北京", "不限");
		ListView list = list(surround);
		// With 4 per page, the first page shows a footer because more hotels remain.
		assertEquals(1, list.getFooterViewsCount());
		List<String> seen = names(list.getAdapter());
		assertEquals(4, seen.size());

		for (int expected : new int[] { 8, 10 }) {
			int count = list.getAdapter().getCount();
			// Reporting the last row as visible (first 0, visible = total = count), then going
			// idle, is what makes the list load its next page.
			surround.onScroll(list, 0, count, count);
			surround.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitForChange(list.getAdapter(), seen.toString());
			seen = names(list.getAdapter());
			// Pages of 4, 4 and 2 give 8 rows, then 10.
			assertEquals(expected, seen.size());
		}
		// The last row after three pages is the dearest hotel.
		assertEquals("北京王府井皇家大酒店 ￥1280", seen.get(9));

		// Nothing after the third page: the footer goes and the user is told.
		int count = list.getAdapter().getCount();
		surround.onScroll(list, 0, count, count);
		surround.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The empty fourth page is noticed off the main thread; this waits up to about 5 s for the
		// footer to go.
		for (int i = 0; i < 50 && list.getFooterViewsCount() > 0; i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals(0, list.getFooterViewsCount());
		assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
	}

	/** Opens the filter from the list, picks a star level and a landmark, and hands the answer back. */
	private void filter(WineshopSurround surround, String star, String landmark) throws Exception {
		surround.findViewById(R.id.wineshop_result__select).performClick();
		Intent asked = shadowOf(surround).getNextStartedActivity();
		assertEquals(WineshopOrderSelection.class.getName(), asked.getComponent().getClassName());
		// The filter is given the city code the list was searched with.
		assertEquals("PEK", asked.getStringExtra("fromCode"));
		WineshopOrderSelection selection = Robolectric.buildActivity(WineshopOrderSelection.class, asked).setup().get();
		Spinner spinner = (Spinner) selection.findViewById(R.id.wineshop_query_spinner);
		// The landmark spinner's adapter is set only after the landmarks load from the server.
		for (int i = 0; i < 50 && spinner.getAdapter() == null; i++) {
			Thread.sleep(100);
			idle();
		}
		// A blank entry, then the city's landmarks from the server.
		assertEquals(5, spinner.getAdapter().getCount());

		selection.findViewById(R.id.wineshop_query_selection_rel1).performClick();
		Intent starAsked = shadowOf(selection).getNextStartedActivity();
		RoomSelect stars = Robolectric.buildActivity(RoomSelect.class, starAsked).setup().get();
		ListView starList = (ListView) stars.findViewById(R.id.price_listview);
		// The star picker is a RoomSelect list; the entry equal to the wanted level is clicked.
		for (int i = 0; i < starList.getCount(); i++) {
			if (star.equals(starList.getAdapter().getItem(i))) {
				shadowOf(starList).performItemClick(i);
			}
		}
		shadowOf(selection).receiveResult(starAsked, shadowOf(stars).getResultCode(), shadowOf(stars).getResultIntent());
		assertEquals(star, ((TextView) selection.findViewById(R.id.wineshop_query_selection_star)).getText().toString());

		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			View item = spinner.getAdapter().getView(i, null, spinner);
			// An empty landmark matches the blank first entry, which means no landmark filter.
			if (landmark.equals(((TextView) item).getText().toString())) {
				spinner.setSelection(i);
				idle();
			}
		}
		selection.findViewById(R.id.order_selection_yesbtn).performClick();
		assertTrue(selection.isFinishing());
		ListAdapter adapter = list(surround).getAdapter();
		// Snapshot taken before the answer is delivered, so waitForChange sees the refiltered
		// list.
		String before = names(adapter).toString();
		shadowOf(surround).receiveResult(asked, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
		waitForChange(adapter, before);
	}

	@Test
	public void starAndLandmarkFiltersNarrowTheList() throws Exception {
		WineshopSurround surround = results("北京", "不限");
		// 4星级 alone keeps three of the ten hotels.
		filter(surround, "4星级", "");
		assertEquals(Arrays.asList("北京国贸公寓酒店 ￥458", "北京中关村科技商务酒店 ￥568", "北京王府井假日酒店 ￥688"),
				names(list(surround).getAdapter()));

		filter(surround, "4星级", "国贸");
		// Adding the landmark leaves one of those three.
		assertEquals(Arrays.asList("北京国贸公寓酒店 ￥458"), names(list(surround).getAdapter()));
	}

	/** Taps the first hotel of the list and opens the detail it starts. */
	private WineshopDetailMain detail(WineshopSurround surround) throws Exception {
		ListView list = list(surround);
		list.getAdapter().getView(0, null, list).performClick();
		// The row tap starts the detail asynchronously.
		Intent next = StartTest.waitForStarted(surround);
		assertEquals(WineshopDetailMain.class.getName(), next.getComponent().getClassName());
		WineshopDetailMain main = Robolectric.buildActivity(WineshopDetailMain.class, next).setup().get();
		// Runs work the detail posted while being set up.
		idle();
		return main;
	}

	@Test
	public void hotelDetailShowsItsRoomsWithPricesAndItsDescription() throws Exception {
		WineshopDetailMain main = detail(results("北京", "300-500"));
		WineshopDetailRoom rooms = (WineshopDetailRoom) tab(main, "房型");
		assertEquals("北京国贸金台商务酒店", ((TextView) rooms.findViewById(R.id.wineshop_result_winename)).getText().toString());
		// The star icons show the hotel's level: the third is visible and the fourth hidden.
		assertEquals(View.VISIBLE, rooms.findViewById(R.id.star3).getVisibility());
		assertEquals(View.GONE, rooms.findViewById(R.id.star4).getVisibility());
		ListView roomList = (ListView) rooms.findViewById(R.id.wineshop_result__list);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < roomList.getAdapter().getCount(); i++) {
			View row = roomList.getAdapter().getView(i, null, roomList);
			shown.add(((TextView) row.findViewById(R.id.wineshop_room_item_tittle)).getText() + " "
					+ ((TextView) row.findViewById(R.id.wineshop_room_item_content)).getText() + " "
					+ ((TextView) row.findViewById(R.id.wineshop_room_item_price)).getText());
		}
		// Each room row reads as name, bed and nightly price, in server order.
		assertEquals(Arrays.asList("商务大床房 大床 ￥328", "商务双床房 双床 ￥358"), shown);

		WineshopDetailDesc desc = (WineshopDetailDesc) tab(main, "简介");
		String text = ((TextView) desc.findViewById(R.id.wineshop_result_wineshop_location1)).getText().toString();
		assertTrue(text, text.startsWith("酒店靠近国贸和金台夕照地铁站"));
		// The description ends with the phone number, which the dial button below uses.
		assertTrue(text, text.endsWith("联系电话: 010-65002288"));

		// The dial button opens the dialer with the hotel's number.
		main.findViewById(R.id.wineshop_detail_main_telephone).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:010-65002288", dial.getDataString());
	}

	@Test
	public void hotelDetailCarriesThePicturesTheServerSends() throws Exception {
		WineshopDetailMain main = detail(results("北京", "300-500"));
		// The pictures travel in the intent extra "wineshop" as a HotelSingleAvailRQ.
		List<HotelMultiAvailRQ_Image> images = ((HotelSingleAvailRQ) main.getIntent().getSerializableExtra("wineshop")).getImageList();
		assertEquals(2, images.size());
		assertEquals("KF", images.get(1).getCategory());
		// Picture paths are relative, as the server sends them.
		assertEquals("/PEK09/kf.jpg", images.get(1).getURL());
	}

	@Test
	public void aPictureThatCannotBeDownloadedGivesNoPicture() {
		// The app's own server host, on a port where nothing answers: the download fails.
		assertNull(new AsyncImageLoader() {
			// The anonymous subclass wraps the loader call in load() so its return value can be
			// checked.
			Bitmap load() {
				return loadImageFromUrl(null, RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/PEK09/wj.jpg");
			}
		}.load());
	}

	@Test
	public void mapTabMarksTheHotel() throws Exception {
		WineshopDetailMain main = detail(results("北京", "300-500"));
		WineshopDetailMap map = (WineshopDetailMap) tab(main, "地图");
		MapView view = (MapView) map.findViewById(R.id.bmapView);
		MyOverLay marker = null;
		// Only MyOverLay layers count; the map may hold others.
		for (Overlay overlay : view.getOverlays()) {
			if (overlay instanceof MyOverLay) {
				marker = (MyOverLay) overlay;
			}
		}
		assertNotNull(marker);
		OverlayItem item = marker.getItem(0);
		assertEquals("北京国贸金台商务酒店", item.getTitle());
		// Coordinates are compared in E6 units with a tolerance of 1.
		assertEquals(39918400, item.getPoint().getLatitudeE6(), 1);
		assertEquals(116466200, item.getPoint().getLongitudeE6(), 1);
	}

	@Test
	public void bookingARoomAsksAGuestToLogInFirst() throws Exception {
		WineshopDetailMain main = detail(results("北京", "300-500"));
		WineshopDetailRoom rooms = (WineshopDetailRoom) tab(main, "房型");
		ListView roomList = (ListView) rooms.findViewById(R.id.wineshop_result__list);
		// No login is set in this class, so booking leads to the login screen.
		roomList.getAdapter().getView(0, null, roomList).findViewById(R.id.wineshop_room_item_book).performClick();
		Intent next = shadowOf(rooms).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void searchRefusesAMissingCityAndACheckOutNotAfterCheckIn() {
		WineshopSearch search = Robolectric.buildActivity(WineshopSearch.class).setup().get();
		// Sending with no city stops at the first check.
		search.findViewById(R.id.wineshop_query_querybtn).performClick();
		assertEquals("城市不能为空", ShadowToast.getTextOfLatestToast());

		answer(search, R.id.query_city, Activity.RESULT_CANCELED, new Intent().putExtra("name", "北京"));
		pickDay(search, R.id.query_checkin_date, 2);
		// Check-in and check-out on the same day is refused: check-out must come after check-in.
		pickDay(search, R.id.query_checkout_date, 2);
		search.findViewById(R.id.wineshop_query_querybtn).performClick();
		assertEquals("离店日期必须大于入住日期", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void noHotelInThePriceRangeIsToldAndNothingOpens() throws Exception {
		WineshopSearch search = search("深圳", "1000以上");
		search.findViewById(R.id.wineshop_query_querybtn).performClick();
		// The empty search answer arrives off the main thread, so this polls up to about 5 s for
		// the toast.
		for (int i = 0; i < 50 && !"未查询到数据信息".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals("未查询到数据信息", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void commentTabListsTheCommentsAndOpensTheSendCommentScreen() throws Exception {
		WineshopDetailMain main = detail(results("北京", "300-500"));
		WineshopDetailComment comments = (WineshopDetailComment) tab(main, "评论");
		// Ten comments for this hotel.
		assertEquals(10, ((ListView) comments.findViewById(R.id.wineshop_detail_comment_list)).getAdapter().getCount());
		comments.findViewById(R.id.wineshop_detail_room_bookbtn).performClick();
		Intent next = shadowOf(comments).getNextStartedActivity();
		assertEquals(WineshopDetailSendComment.class.getName(), next.getComponent().getClassName());
		WineshopDetailSendComment send = Robolectric.buildActivity(WineshopDetailSendComment.class, next).setup().get();
		// The send screen's title-bar left button closes it and leaves the comment tab open.
		send.findViewById(R.id.wineshop__tittle_left).performClick();
		assertTrue(send.isFinishing());
		assertFalse(comments.isFinishing());
	}
}
