/*
 * Helpers the screen tests share: idle runs what is queued on the main looper, waitFor and started
 * repeat that until worker-thread results arrive, and day and text format dates and read labels.
 */
package cn.mivarex.cbn123;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

/** What the screen tests share: the main looper, bounded waits for worker threads, dates and texts. */
final class Screens {

	private Screens() {
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (bounded wait for worker threads). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// 150 rounds with 100 ms sleeps allow about 15 s. The condition is tested right after each
		// idle, so results posted to the main thread count.
		for (int i = 0; i < 150; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(100);
		}
		fail("timed out");
	}

	/** Waits for the activity to start another and returns its intent. */
	static Intent started(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent from the queue, so the lambda keeps it in the
		// array to return it.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	static String day(int daysFromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, daysFromToday);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
