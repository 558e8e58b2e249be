/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: a plain class with
 * only the members this app calls.
 */
package com.baidu.mapapi;

/** Moves and zooms a MapView. */
public class MapController {
	private MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int zoomLevel) {
		return zoomLevel;
	}

	/**
	 * Only redraws; the SDK pans to the point.
	 */
	public void animateTo(GeoPoint point) {
		mapView.invalidate();
	}
}
