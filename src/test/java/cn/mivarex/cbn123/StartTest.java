/*
 * Checks the launcher and the main menu under Robolectric. The welcome screen moves on to the menu
 * by itself after a wait unless login is picked first, and each menu tile starts its own screen.
 * Robolectric only records started activities, so the tests read those intents and compare the
 * class each one names.
 */
package cn.mivarex.cbn123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.mivarex.cbn123.activity.LoginActivity;
import cn.mivarex.cbn123.activity.MainActivity;
import cn.mivarex.cbn123.activity.ShareActivity;
import cn.mivarex.cbn123.activity.WelcomeActivity;
import cn.mivarex.cbn123.activity.orders.OrderMgr;
import cn.mivarex.cbn123.activity.setting.SettingActivity;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.activity.wineshop.WineshopSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher, then the main menu's tiles. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Waits (bounded) for the activity to start another one, running the main looper meanwhile. */
	public static Intent waitForStarted(Activity activity) throws InterruptedException {
		// Up to 100 rounds of idle plus a 100 ms sleep give about 10 s. It then returns null
		// instead of failing, so a test can assert that nothing was started.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	public void launcherOpensMainMenuAfterItsWait() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = waitForStarted(welcome);
		assertNotNull(next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void loginChoiceOpensLoginInsteadOfTheMenu() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		welcome.findViewById(R.id.ll3).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// After the login choice, the welcome screen must start nothing more. This call therefore
		// runs its full 10 s and must return null.
		assertNull(waitForStarted(welcome));
	}

	@Test
	public void menuTilesOpenTheirScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] tiles = { R.id.main_ticket, R.id.main_hotel, R.id.main_order, R.id.main_setting, R.id.main_share, R.id.main_login };
		Class<?>[] screens = { TicketQueryActivity.class, WineshopSearch.class, OrderMgr.class, SettingActivity.class, ShareActivity.class, LoginActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			main.findViewById(tiles[i]).performClick();
			// The two arrays pair up by index. Each click starts its screen at once, and reading
			// the queue removes that intent, so the next check sees only its own tile's screen.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
