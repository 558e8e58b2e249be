/*
 * Robolectric tests that drive the account screens through their views against a locally started
 * server. Each test starts the server and picks a fresh phone number, may register it through
 * CBN123API, then clicks through login, register, password recovery or the welcome screen's
 * auto-login. Results are read from toasts, field errors, started intents and the shared
 * preferences file. Steps done on worker threads are awaited by idling the main looper in 100 ms
 * polls.
 */
package cn.mivarex.cbn123;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.mivarex.cbn123.activity.ForgetPsdActivity;
import cn.mivarex.cbn123.activity.LoginActivity;
import cn.mivarex.cbn123.activity.MainActivity;
import cn.mivarex.cbn123.activity.RegisterActivity;
import cn.mivarex.cbn123.activity.ResetpsdMessActivity;
import cn.mivarex.cbn123.activity.WelcomeActivity;
import cn.mivarex.cbn123.activity.ticket.TicketQueryActivity;
import cn.mivarex.cbn123.api.CBN123API;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, recover password and the launcher's automatic login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/** A login name not yet known to the server (its users live as long as the JVM). */
	private String phone;

	@Before
	public void startServer() throws Exception {
		server.Cbn123Server.start();
		// nanoTime modulo 10^8 keeps up to 8 digits without padding, so a remainder of 4567 gives
		// 1374567; each test gets a name unlikely to be registered yet.
		phone = "137" + (System.nanoTime() % 100000000L);
	}

	/**
	 * Registers straight through the API, skipping the screens, and fails the test at once if the
	 * server refuses.
	 */
	private void registerOnServer(String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", phone));
		params.add(new BasicNameValuePair("userPw", password));
		params.add(new BasicNameValuePair("name", "李四"));
		assertTrue(CBN123API.addUser(RuntimeEnvironment.getApplication(), params));
	}

	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Runs the main looper until a toast shows (the login worker posts to it), at most ~10 s. */
	private static String waitForToast() throws InterruptedException {
		// Each pass runs queued main-looper tasks, then sleeps; 100 passes of 100 ms cap the wait,
		// and null comes back if no toast appeared.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private static SharedPreferences prefs() {
		// The file named by Preferences.resourceName, read here to check what the screens saved.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Preferences.resourceName, 0);
	}

	@Test
	public void registerThenLogInWithThoseDetails() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.textView_register).performClick();
		// The click only queues an Intent; the test builds the next screen from it itself.
		Intent toRegister = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
		type(register, R.id.edit_name, phone);
		type(register, R.id.edit_password, "abc123");
		type(register, R.id.edit_repassword, "abc123");
		type(register, R.id.edit_username, "王五");
		register.findViewById(R.id.button_tegister).performClick();
		// Read right after the click, without polling, so registration must finish within the
		// click.
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(register.isFinishing());
		// Hands RegisterActivity's result back to the login screen, which should then show the
		// registered name.
		shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
		assertEquals(phone, ((TextView) login.findViewById(R.id.edit_name)).getText().toString());

		((android.widget.CheckBox) login.findViewById(R.id.checkbox_automatic_image)).setChecked(true);
		login.findViewById(R.id.button_login).performClick();
		// Login is awaited through StartTest.waitForStarted; the Intent it returns must target
		// MainActivity.
		Intent next = StartTest.waitForStarted(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("登录成功您是个人会员", ShadowToast.getTextOfLatestToast());
		// With the auto-login box checked, the password is stored and both isLogined and
		// isRemember read true.
		assertTrue(prefs().getBoolean("isLogined", false));
		assertTrue(prefs().getBoolean("isRemember", false));
		assertEquals("abc123", prefs().getString("userPass", null));
	}

	@Test
	public void registerRefusesUnequalPasswordsAndATakenName() {
		// Registering first makes the phone number taken, for the second click.
		registerOnServer("abc123");
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(register, R.id.edit_name, phone);
		type(register, R.id.edit_password, "abc123");
		type(register, R.id.edit_repassword, "abc124");
		type(register, R.id.edit_username, "王五");
		register.findViewById(R.id.button_tegister).performClick();
		// Unequal passwords are reported as an error on the repeat field.
		assertEquals("两次输入的密码不一致", ((EditText) register.findViewById(R.id.edit_repassword)).getError().toString());

		type(register, R.id.edit_repassword, "abc123");
		register.findViewById(R.id.button_tegister).performClick();
		assertEquals("注册失败，该手机号可能已注册", ShadowToast.getTextOfLatestToast());
		// A refused registration keeps the screen open.
		assertFalse(register.isFinishing());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		registerOnServer("abc123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.edit_name, phone);
		type(login, R.id.edit_password, "wrong1");
		login.findViewById(R.id.button_login).performClick();
		// Login answers on a worker, so the toast is polled for; after failure no screen starts
		// and isLogined stays false.
		assertEquals("登录失败", waitForToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(prefs().getBoolean("isLogined", false));
	}

	@Test
	public void loginStartedWithType1ReturnsToItsCaller() throws Exception {
		registerOnServer("abc123");
		// With extra type 1, a successful login finishes the screen instead of starting another.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", 1);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		type(login, R.id.edit_name, phone);
		type(login, R.id.edit_password, "abc123");
		login.findViewById(R.id.button_login).performClick();
		assertEquals("登录成功您是个人会员", waitForToast());
		assertTrue(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		// remember was left unchecked: the password is not kept
		assertEquals("0", prefs().getString("userPass", null));
	}

	@Test
	public void nonMemberGoesToFlightSearch() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.button_nonmember).performClick();
		// Skipping login opens flight search and closes the login screen; no server account is
		// needed.
		assertEquals(TicketQueryActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void recoverPasswordReachesTheMessageScreen() {
		registerOnServer("abc123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.textView_password).performClick();
		Intent toForget = shadowOf(login).getNextStartedActivity();
		ForgetPsdActivity forget = Robolectric.buildActivity(ForgetPsdActivity.class, toForget).setup().get();
		forget.findViewById(R.id.button_resetpassword).performClick();
		// An empty phone number is refused on the field itself, and navigation does not happen.
		assertEquals("手机号不能为空!", ((EditText) forget.findViewById(R.id.edit_name)).getError().toString());
		assertNull(shadowOf(forget).getNextStartedActivity());

		type(forget, R.id.edit_name, phone);
		forget.findViewById(R.id.button_resetpassword).performClick();
		Intent toMessage = shadowOf(forget).getNextStartedActivity();
		assertEquals(ResetpsdMessActivity.class.getName(), toMessage.getComponent().getClassName());

		ResetpsdMessActivity message = Robolectric.buildActivity(ResetpsdMessActivity.class, toMessage).setup().get();
		// The message screen's title confirms sending; its button leads back to login.
		assertEquals("密码已发送", ((TextView) message.findViewById(R.id.text_title)).getText().toString());
		message.findViewById(R.id.button_know).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(message).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void autoLoginAtStartWithSavedDetails() throws Exception {
		registerOnServer("abc123");
		// Seeds the saved auto-login flag, name and password, so WelcomeActivity can log in
		// without typing.
		prefs().edit().putBoolean("isAutomatic", true).putString("userName", phone).putString("userPass", "abc123").commit();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = StartTest.waitForStarted(welcome);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(prefs().getBoolean("isLogined", false));
	}

	@Test
	public void failedAutoLoginOffersRetryOrSkip() throws Exception {
		registerOnServer("abc123");
		// The saved password differs from the registered one, so auto-login fails and a dialog
		// offers retry or skip.
		prefs().edit().putBoolean("isAutomatic", true).putString("userName", phone).putString("userPass", "changed").commit();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		AlertDialog dialog = null;
		// Polls for up to about 10 s for the dialog, since it appears after a worker's answer.
		for (int i = 0; i < 100 && dialog == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			dialog = ShadowAlertDialog.getLatestAlertDialog();
			Thread.sleep(100);
		}
		assertNotNull(dialog);
		assertEquals("重新登录", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		long clicked = System.currentTimeMillis();
		// While this thread holds the server class's monitor, the click plus one looper pass must
		// return within 10 s.
		synchronized (server.Cbn123Server.class) {
			// the retry asks on a worker thread, so the click returns while the server is held
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(System.currentTimeMillis() - clicked < 10000);
		}
		AlertDialog retried = dialog;
		// Waits for a different dialog instance: the retry fails again and shows a new one.
		for (int i = 0; i < 100 && dialog == retried; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			dialog = ShadowAlertDialog.getLatestAlertDialog();
			Thread.sleep(100);
		}
		assertNotSame(retried, dialog);
		// The negative button skips login: MainActivity still starts, but isLogined stays false.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertFalse(prefs().getBoolean("isLogined", false));
		// The default of true means only a stored false passes, proving that skipping clears the
		// auto-login flag.
		assertFalse(prefs().getBoolean("isAutomatic", true));
	}
}
