/*
 * Keeps a static list of activities: add appends, so a second add of the same activity stores it
 * twice, and remove drops the first match.
 */
package cn.mivarex.cbn123.tool;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面: 每个页面在onCreate中加入, 在onDestroy中移除
 */
public class ExitApp {
	private static List<Activity> activities = new ArrayList<Activity>();

	public static void add(Activity activity) {
		activities.add(activity);
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}
}
