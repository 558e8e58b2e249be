/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: a plain class with
 * only the members this app calls.
 */
package com.baidu.mapapi;

import android.content.Context;

/** The device position drawn on the map. This stand-in has no position source. */
public class MyLocationOverlay extends Overlay {
	public MyLocationOverlay(Context context, MapView mapView) {
	}

	/**
	 * Always true; the SDK starts location updates here.
	 */
	public boolean enableMyLocation() {
		return true;
	}

	public void enableCompass() {
	}

	public void disableMyLocation() {
	}

	public void disableCompass() {
	}
}
