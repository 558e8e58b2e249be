/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: a plain class with
 * only the members this app calls.
 */
package com.baidu.mapapi;

import android.app.Activity;

/** An activity that shows a MapView; the map engine must be started first. */
public abstract class MapActivity extends Activity {
	public boolean initMapActivity(BMapManager manager) {
		return manager != null && manager.isStarted();
	}

	protected abstract boolean isRouteDisplayed();
}
