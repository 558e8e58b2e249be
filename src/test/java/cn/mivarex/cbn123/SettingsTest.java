/*
 * Drives the settings and share screens under Robolectric against server.Cbn123Server, started in
 * the test. Each test first registers a fresh member with password old123, logs in through the
 * login screen where the case needs it, and walks from the settings list to the screen under test.
 * Robolectric only records started activities, so each step takes the intent the previous screen
 * started and builds the next activity from it with start. Worker-thread results are awaited with
 * this class's own waitFor, which idles the main looper until a toast, a finish, a field error or
 * a list count shows the outcome.
 */
package cn.mivarex.cbn123;

import static cn.mivarex.cbn123.Screens.idle;
import static cn.mivarex.cbn123.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.mivarex.cbn123.activity.LoginActivity;
import cn.mivarex.cbn123.activity.ShareActivity;
import cn.mivarex.cbn123.activity.setting.EditPassengerActivity;
import cn.mivarex.cbn123.activity.setting.EditPersonActivity;
import cn.mivarex.cbn123.activity.setting.SetAbout;
import cn.mivarex.cbn123.activity.setting.SetAddPassengerActivity;
import cn.mivarex.cbn123.activity.setting.SetEditPwd;
import cn.mivarex.cbn123.activity.setting.SetPerson;
import cn.mivarex.cbn123.activity.setting.SetShowVersions;
import cn.mivarex.cbn123.activity.setting.SettingActivity;
import cn.mivarex.cbn123.api.CBN123API;
import cn.mivarex.cbn123.httputil.Files;
import cn.mivarex.cbn123.tool.Preferences;
import cn.mivarex.cbn123.view.CancelEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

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

/** Settings (profile, password, passengers, cache, about, version) and share, opened as the user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The member's login is fresh per test: "139" plus nanoTime modulo 100000000. A remainder of
	 * 67890123 gives 13967890123; a smaller remainder is not zero-padded and gives a shorter name.
	 */
	private String name;

	/** A registered member, the login name unique in the server's memory. */
	@Before
	public void registerMember() throws Exception {
		server.Cbn123Server.start();
		name = "139" + (System.nanoTime() % 100000000L);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", name));
		params.add(new BasicNameValuePair("userPw", "old123"));
		params.add(new BasicNameValuePair("name", "张三"));
		params.add(new BasicNameValuePair("certType", "身份证"));
		params.add(new BasicNameValuePair("certNo", "110101199001011234"));
		// A failure here points at the registration rather than at a later login. Every login in
		// this class uses this name with old123.
		assertTrue(CBN123API.addUser(RuntimeEnvironment.getApplication(), params));
	}

	/** Runs the main looper until the condition holds (worker threads post to it), at most ~10 s. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// This wait is shorter than Screens.waitFor (100 rounds instead of 150) and ends in an
		// AssertionError. The unqualified waitFor calls in this class resolve to it.
		for (int i = 0; i < 100; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	private static Intent waitForStarted(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup takes the activity through create, start and resume. The idle after it runs what
		// those posted, so the screen is ready when returned.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** Logs in on the login screen; returns its toast. */
	private String logIn(String password) throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.edit_name)).setText(name);
		((EditText) login.findViewById(R.id.edit_password)).setText(password);
		// Clearing earlier toasts makes the wait below stop on this login's answer, not on an old
		// one.
		ShadowToast.reset();
		login.findViewById(R.id.button_login).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// drops the main menu that a login opens, so it is not taken for a later screen
		while (shadowOf(login).getNextStartedActivity() != null) {
		}
		// Callers check this text: a success starts with 登录成功, and a refused password gives
		// exactly 登录失败.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Settings, then the given entry; returns the screen it opens (after fetching the member). */
	private Intent fromSettings(int entry) throws Exception {
		SettingActivity setting = start(SettingActivity.class, null);
		setting.findViewById(entry).performClick();
		// The entry starts its screen only after the member is fetched, so this waits instead of
		// reading the queue once. The intent is returned for the caller to build that screen.
		return waitForStarted(setting);
	}

	@Test
	public void editedNameShowsInTheProfile() throws Exception {
		assertTrue(logIn("old123").startsWith("登录成功"));
		SetPerson person = start(SetPerson.class, fromSettings(R.id.person));
		assertEquals("张三", text(person, R.id.setName));
		person.findViewById(R.id.editperson).performClick();
		// The edit button starts its screen at once, so the queue is read without waiting.
		EditPersonActivity edit = start(EditPersonActivity.class, shadowOf(person).getNextStartedActivity());
		((CancelEditText) edit.findViewById(R.id.name)).setTexts("李四");
		edit.findViewById(R.id.sucess).performClick();
		// Finishing marks a saved edit; the toast is checked only after it.
		waitFor(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// Reopening through settings fetches the member again, so the new name proves it was
		// stored. The ID number must be untouched.
		person = start(SetPerson.class, fromSettings(R.id.person));
		assertEquals("李四", text(person, R.id.setName));
		assertEquals("110101199001011234", text(person, R.id.certNo));
	}

	@Test
	public void rejectedProfileEditSaysSoAndStaysOpen() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPersonActivity.class);
		intent.putExtra("name", "张三").putExtra("phone", name).putExtra("certNo", "110101199001011234");
		// a login the server knows no member for
		intent.putExtra("userId", name + "0");
		EditPersonActivity edit = start(EditPersonActivity.class, intent);
		edit.findViewById(R.id.sucess).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
		// A refused edit must leave the editor open for another try.
		assertFalse(edit.isFinishing());
	}

	@Test
	public void emptyNameIsRefusedOnTheProfileEditor() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPersonActivity.class);
		intent.putExtra("name", "张三");
		intent.putExtra("phone", name);
		intent.putExtra("certNo", "110101199001011234");
		EditPersonActivity edit = start(EditPersonActivity.class, intent);
		CancelEditText field = (CancelEditText) edit.findViewById(R.id.name);
		// the field's clear button empties it
		field.getChildAt(1).performClick();
		edit.findViewById(R.id.sucess).performClick();
		// One idle is enough here because the refusal needs no waiting. The field must end empty
		// and the editor stay open.
		idle();
		assertEquals("", field.getText());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
		assertTrue(logIn("old123").startsWith("登录成功"));
		SetPerson person = start(SetPerson.class, fromSettings(R.id.person));
		person.findViewById(R.id.edpwd).performClick();
		SetEditPwd pwd = start(SetEditPwd.class, shadowOf(person).getNextStartedActivity());
		((EditText) pwd.findViewById(R.id.now)).setText("old123");
		((EditText) pwd.findViewById(R.id.newPwd)).setText("new456");
		((EditText) pwd.findViewById(R.id.surePwd)).setText("new456");
		pwd.findViewById(R.id.sucess).performClick();
		// A successful change opens the settings screen, and the toast confirms it.
		assertEquals(SettingActivity.class.getName(), waitForStarted(pwd).getComponent().getClassName());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		// logIn builds a new login screen each call, so the same member is tried with the old
		// password and then the new one.
		assertEquals("登录失败", logIn("old123"));
		assertTrue(logIn("new456").startsWith("登录成功"));
	}

	@Test
	public void passwordChangeNeedsTheCurrentOneAndKeepsTheTrimmedNew() throws Exception {
		assertTrue(logIn("old123").startsWith("登录成功"));
		SetEditPwd pwd = start(SetEditPwd.class, null);
		EditText now = (EditText) pwd.findViewById(R.id.now);
		now.setText("wrong1");
		((EditText) pwd.findViewById(R.id.newPwd)).setText("new456");
		((EditText) pwd.findViewById(R.id.surePwd)).setText("new456 ");
		pwd.findViewById(R.id.sucess).performClick();
		// A wrong current password shows as an error on its own field. It is waited for, and no
		// screen may start.
		waitFor(() -> now.getError() != null);
		assertNull(shadowOf(pwd).getNextStartedActivity());

		// On the same screen only the current password is corrected; the new and confirmation
		// fields keep their text for the second try.
		now.setText("old123");
		pwd.findViewById(R.id.sucess).performClick();
		assertEquals(SettingActivity.class.getName(), waitForStarted(pwd).getComponent().getClassName());
		assertTrue(logIn("new456").startsWith("登录成功"));
	}

	@Test
	public void confirmationUnlikeTheNewPasswordIsRefused() throws Exception {
		SetEditPwd pwd = start(SetEditPwd.class, null);
		((EditText) pwd.findViewById(R.id.newPwd)).setText("new456");
		EditText sure = (EditText) pwd.findViewById(R.id.surePwd);
		sure.setText("new457");
		pwd.findViewById(R.id.sucess).performClick();
		idle();
		// The mismatch is refused after one idle, with this exact error on the confirmation field
		// and no screen started.
		assertEquals("两次输入密码不一样！", sure.getError().toString());
		assertNull(shadowOf(pwd).getNextStartedActivity());
		// The old password still logs in, so the refused change altered nothing.
		assertTrue(logIn("old123").startsWith("登录成功"));
	}

	@Test
	public void addedPassengerIsListedAndGoneAfterDelete() throws Exception {
		assertTrue(logIn("old123").startsWith("登录成功"));
		Intent toList = fromSettings(R.id.passenger);
		final EditPassengerActivity list;
		// While this lock is held, any server code that locks the same class object cannot run.
		// The check below therefore sees the progress dialog before the load can end.
		synchronized (server.Cbn123Server.class) {
			// the list loads on a worker thread: the screen opens at once, showing its progress
			list = start(EditPassengerActivity.class, toList);
			assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		}
		// The dialog's dismissal marks the end of the load; a new member has no passengers.
		waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
		final ListView rows = list.getListView();
		assertEquals(0, rows.getAdapter().getCount());

		list.findViewById(R.id.addp).performClick();
		// The add screen is started for a result, and its intent is kept so the result can be
		// handed back below.
		Intent toAdd = shadowOf(list).getNextStartedActivityForResult().intent;
		SetAddPassengerActivity add = start(SetAddPassengerActivity.class, toAdd);
		((EditText) add.findViewById(R.id.name)).setText("王五");
		((EditText) add.findViewById(R.id.cardId)).setText("110101200001011234");
		add.findViewById(R.id.sucess).performClick();
		waitFor(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// the default box starts ticked: the new passenger is the default one
		assertTrue(Preferences.getBoolean(add, "isdefaultPassenger"));
		assertEquals("王五", Preferences.getKey(add, "PassengerName"));

		synchronized (server.Cbn123Server.class) {
			// receiveResult delivers the add screen's result as if it had returned. Under the lock
			// the count must still be 0, so the refreshed list can arrive only after release.
			shadowOf(list).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
			assertEquals(0, rows.getAdapter().getCount());
		}
		waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals("王五", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());

		// The row's own delete button is used. Removing the default passenger must also clear the
		// default flag.
		rows.getChildAt(0).findViewById(R.id.deleted).performClick();
		waitFor(() -> rows.getAdapter().getCount() == 0);
		assertFalse(Preferences.getBoolean(list, "isdefaultPassenger"));
	}

	@Test
	public void profileNeedsLogin() {
		// Without a login, the profile entry answers at once with no wait: a login screen with
		// type 1 and a toast.
		SettingActivity setting = start(SettingActivity.class, null);
		setting.findViewById(R.id.person).performClick();
		Intent next = shadowOf(setting).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("type", 0));
		assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void confirmedClearEmptiesTheCache() throws Exception {
		// A file placed in the app's cache folder, built from Files.sd_card and Files.path, shows
		// whether clearing removes it.
		File cached = new File(Files.sd_card + Files.path + "/cache/a.png");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		SettingActivity setting = start(SettingActivity.class, null);

		setting.findViewById(R.id.cache).performClick();
		// Cancelling the confirmation must keep the file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(cached.exists());

		setting.findViewById(R.id.cache).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Clearing is awaited by its exact toast, and then the file must be gone.
		waitFor(() -> "清除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists());
	}

	@Test
	public void aboutShowsItsPage() throws Exception {
		SetAbout about = start(SetAbout.class, fromSettings(R.id.about));
		assertEquals("关于我们", text(about, R.id.title));
		WebView web = (WebView) about.findViewById(R.id.html);
		assertEquals("file:///android_asset/about.html", shadowOf(web).getLastLoadedUrl());
		// The page comes from the app's assets, and that asset must exist and be non-empty.
		assertTrue(about.getAssets().open("about.html").available() > 0);
	}

	@Test
	public void updateCheckAndFeedbackAnswer() {
		SettingActivity setting = start(SettingActivity.class, null);
		setting.findViewById(R.id.vertical).performClick();
		// Both entries answer with a toast alone, read right after the click.
		assertEquals("已是最新版本！", ShadowToast.getTextOfLatestToast());
		setting.findViewById(R.id.idea).performClick();
		assertEquals("意见反馈服务暂不可用", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versionShowsTheVersionName() throws Exception {
		SetShowVersions versions = start(SetShowVersions.class, fromSettings(R.id.versionsName));
		// The label is the version name after a fixed prefix, here 1.0.
		assertEquals("当前版本：1.0", text(versions, R.id.Vname));
	}

	@Test
	public void shareBySmsStartsTheSmsIntentWithTheShareText() {
		ShareActivity share = start(ShareActivity.class, null);
		share.findViewById(R.id.sms).performClick();
		Intent sms = shadowOf(share).getNextStartedActivity();
		// The SMS intent goes to an empty smsto: address and carries the screen's displayed text
		// as sms_body.
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals(text(share, R.id.content), sms.getCharSequenceExtra("sms_body").toString());
	}
}
