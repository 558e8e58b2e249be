/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: a plain class with
 * only the members this app calls.
 */
package com.baidu.mapapi;

/** A city where a POI search found places. */
public class MKCityListInfo {
	public String city;
}
