/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: a plain class with
 * only the members this app calls.
 */
package com.baidu.mapapi;

import android.content.Context;

/** The map engine. The stand-in checks no key: there is no map service here to ask. */
public class BMapManager {
	private boolean started;

	public BMapManager(Context context) {
	}

	/**
	 * This stub returns true and never calls the listener. The SDK reports key checks through
	 * onGetPermissionState.
	 */
	public boolean init(String strKey, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		started = true;
		return started;
	}

	public boolean stop() {
		started = false;
		return true;
	}

	boolean isStarted() {
		return started;
	}
}
