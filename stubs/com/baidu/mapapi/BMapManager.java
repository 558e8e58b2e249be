/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: a plain class with
 * only the members this app calls.
 */
package com.baidu.mapapi;

import android.content.Context;

/** The map engine: it must be initialised with a licence key before maps and searches work. */
public class BMapManager {
	private String key;
	private boolean started;

	public BMapManager(Context context) {
	}

	/** The licence check: an empty key is refused and the listener told so. */
	public boolean init(String strKey, MKGeneralListener listener) {
		if (strKey == null || strKey.trim().length() == 0) {
			if (listener != null) {
				listener.onGetPermissionState(MKEvent.ERROR_PERMISSION_DENIED);
			}
			return false;
		}
		key = strKey;
		return true;
	}

	public boolean start() {
		started = key != null;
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
