/*
 * Exercises the city picker under Robolectric. Before each test the city database is copied in.
 * Each test then opens the screen with a "name" extra and either types a keyword and taps 搜索, taps
 * a list row or hot-city cell, or touches the letter bar. It checks what the list shows and which
 * result code and "name" extra the screen finishes with. The helpers treat list position 0 as the
 * header, so counts subtract one and the first city is at position 1. Every action is followed by
 * idle() so the list is read only after it has been refiltered.
 */
package cn.mivarex.cbn123;

import static cn.mivarex.cbn123.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.cbn123.activity.city.CityActivity;
import cn.mivarex.cbn123.db.CityHelper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The city picker, opened as flight search opens it (extra "name": 0 destination, 2 origin). */
@RunWith(RobolectricTestRunner.class)
public class CityTest {

	/**
	 * Runs before every test, so each picker opened by a test finds the city database already
	 * copied.
	 */
	@Before
	public void copyCityDatabase() throws Exception {
		// WelcomeActivity does this at start.
		CityHelper.add(RuntimeEnvironment.getApplication());
	}

	/**
	 * setup() drives the screen through create, start, resume and visible, and the extra decides
	 * the result code it later finishes with. idle() then runs anything posted during start-up, so
	 * the list is filled before the caller reads it.
	 */
	private CityActivity open(int name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityActivity.class);
		intent.putExtra("name", name);
		CityActivity activity = Robolectric.buildActivity(CityActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	private static ListView list(CityActivity activity) {
		return activity.getListView();
	}

	/** The list row at a list position (position 0 is the hot-city header). */
	private static View row(ListView list, int position) {
		// getChildAt counts only attached rows, so the list position is shifted by the first
		// visible one. For example, position 5 with first visible 3 is child 2. The result is null
		// when the row is off screen.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The city name the row at a list position shows (built by the list's adapter, also when scrolled off). */
	private static String cityAt(ListView list, int position) {
		// Passing a null convertView makes the adapter inflate a fresh row, so this works for any
		// adapter position, visible or not.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.city)).getText().toString();
	}

	/** Types the keyword, taps 搜索 and returns how many cities the list shows. */
	private static int search(CityActivity activity, String keyword) {
		((EditText) activity.findViewById(R.id.text)).setText(keyword);
		// The click filters the list. idle() lets the new adapter contents settle before counting;
		// a count of 2 therefore means one city plus the header.
		activity.findViewById(R.id.city_selection_search).performClick();
		idle();
		return list(activity).getAdapter().getCount() - 1;
	}

	private static void tapRow(CityActivity activity, int position) {
		ListView list = list(activity);
		// The actual row view is passed, so the tapped position must be on screen; an off-screen
		// row yields a null view.
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
	}

	@Test
	public void searchByChineseNameReturnsOriginToFlightSearch() {
		// Opened with 2, as for the origin, so the finish is expected to carry result code 2.
		CityActivity activity = open(2);
		assertEquals("选择城市", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		// Before any search the list holds 20 cities plus the header.
		assertEquals(20, list(activity).getAdapter().getCount() - 1);

		assertEquals(1, search(activity, "成都"));
		assertEquals("成都", cityAt(list(activity), 1));
		tapRow(activity, 1);

		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		// The result code echoes the "name" extra the screen was opened with.
		assertEquals(2, shadow.getResultCode());
		assertEquals("成都", shadow.getResultIntent().getStringExtra("name"));
	}

	@Test
	public void searchByPinyinAndByInitialsReturnsDestination() {
		CityActivity activity = open(0);
		assertEquals(1, search(activity, "HangZhou"));
		assertEquals("杭州", cityAt(list(activity), 1));

		// Initials match too: "sz" finds only 深圳.
		assertEquals(1, search(activity, "sz"));
		assertEquals("深圳", cityAt(list(activity), 1));
		tapRow(activity, 1);

		assertEquals(0, shadowOf(activity).getResultCode());
		assertEquals("深圳", shadowOf(activity).getResultIntent().getStringExtra("name"));
	}

	@Test
	public void partOfPinyinFindsEveryMatchAndClearingShowsAllAgain() {
		CityActivity activity = open(0);
		// A pinyin fragment matches every city containing it: four here, in list order from 福州 at
		// position 1 to 郑州 at position 4.
		assertEquals(4, search(activity, "zhou"));
		assertEquals("福州", cityAt(list(activity), 1));
		assertEquals("郑州", cityAt(list(activity), 4));

		// A keyword with no match leaves only the header, giving a count of 0.
		assertEquals(0, search(activity, "拉萨"));

		// The delete control both empties the field and restores the full 20-city list without
		// another 搜索 tap.
		activity.findViewById(R.id.deletetd).performClick();
		idle();
		assertEquals("", ((EditText) activity.findViewById(R.id.text)).getText().toString());
		assertEquals(20, list(activity).getAdapter().getCount() - 1);
	}

	@Test
	public void hotCityReturnsItsName() {
		CityActivity activity = open(0);
		GridView grid = (GridView) activity.findViewById(R.id.city_grid);
		// Grid child 1 is the second hot city. The grid is not scrolled, so child index and
		// adapter position agree.
		View cell = grid.getChildAt(1);
		assertEquals("上海", ((TextView) cell.findViewById(R.id.hot_city_grid_text)).getText().toString());
		grid.performItemClick(cell, 1, grid.getItemIdAtPosition(1));

		assertEquals(0, shadowOf(activity).getResultCode());
		assertEquals("上海", shadowOf(activity).getResultIntent().getStringExtra("name"));
	}

	@Test
	public void letterBarMovesTheList() {
		CityActivity activity = open(2);
		ListView list = list(activity);
		assertEquals(0, list.getFirstVisiblePosition());

		// "B" brings the first B city to the top: position 1 becomes the first visible row.
		tapLetter(activity, "B");
		assertEquals(1, list.getFirstVisiblePosition());
		assertEquals("北京", cityAt(list, 1));

		// The 热门 entry scrolls back to the header at position 0.
		tapLetter(activity, "热门");
		assertEquals(0, list.getFirstVisiblePosition());
	}

	private static void tapLetter(CityActivity activity, String word) {
		View bar = activity.findViewById(R.id.navigation);
		String[] words = activity.getResources().getStringArray(R.array.city_search_abc_list);
		int index = Arrays.asList(words).indexOf(word);
		// The bar is split into equal slots, one per word, and the touch lands mid-slot. For
		// example, height 400, 20 words and index 1 give 400 × 1.5 / 20 = 30. A word missing from
		// the array gives index -1 and a y above the bar.
		float y = bar.getHeight() * (index + 0.5f) / words.length;
		long now = SystemClock.uptimeMillis();
		// Down and up fire at the same point and time, like a tap. The list is only read after
		// idle() has run what the bar posted.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
		idle();
	}

	@Test
	public void backReturnsWithoutCity() {
		CityActivity activity = open(0);
		activity.findViewById(R.id.back).performClick();

		assertTrue(activity.isFinishing());
		// Flight search and hotel search take a city only with result code 0 / 2 and extra "name".
		assertEquals(1, shadowOf(activity).getResultCode());
		// The result intent exists but carries no "name" extra.
		assertNull(shadowOf(activity).getResultIntent().getStringExtra("name"));
	}
}
