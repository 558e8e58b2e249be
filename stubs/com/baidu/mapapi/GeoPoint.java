/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: a plain class with
 * only the members this app calls.
 */
package com.baidu.mapapi;

/** A point in micro-degrees (degrees x 1E6). */
public class GeoPoint {
	private int latitudeE6;
	private int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
