/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: a plain class with
 * only the members this app calls.
 */
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

/**
 * POI search. This stand-in has no map data: a search near a point answers, on the main thread as
 * the SDK does, with one place named as asked at that point.
 */
public class MKSearch {
	public static final int TYPE_POI_LIST = 11;

	private BMapManager manager;
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.manager = manager;
		this.listener = listener;
		return manager != null && listener != null;
	}

	/** Returns 0 when the search was sent, -1 when the engine is not started or the input is empty. */
	public int poiSearchNearBy(final String key, final GeoPoint pt, int radius) {
		if (manager == null || !manager.isStarted() || key == null || pt == null) {
			return -1;
		}
		// This stub ignores the radius and always reports error 0. The SDK searches within radius
		// metres of pt.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				MKPoiResult result = new MKPoiResult();
				MKPoiInfo poi = new MKPoiInfo();
				poi.name = key;
				poi.pt = pt;
				result.addPoi(poi);
				listener.onGetPoiResult(result, TYPE_POI_LIST, 0);
			}
		});
		return 0;
	}
}
