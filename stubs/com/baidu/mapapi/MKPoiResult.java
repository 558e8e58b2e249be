/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: a plain class with
 * only the members this app calls.
 */
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

/** The places a POI search found. */
public class MKPoiResult {
	private List<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();
	private List<MKCityListInfo> cities = new ArrayList<MKCityListInfo>();

	void addPoi(MKPoiInfo poi) {
		pois.add(poi);
	}

	public int getCurrentNumPois() {
		return pois.size();
	}

	public MKPoiInfo getPoi(int index) {
		return pois.get(index);
	}

	public int getCityListNum() {
		return cities.size();
	}

	public MKCityListInfo getCityListInfo(int index) {
		return cities.get(index);
	}
}
