/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here: a plain class with
 * only the members this app calls.
 */
package com.baidu.mapapi;

/** Error codes handed to the listeners. */
public class MKEvent {
	public static final int ERROR_PERMISSION_DENIED = 300;
}
