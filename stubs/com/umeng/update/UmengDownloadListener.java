/*
 * Stand-in for the Umeng auto-update SDK's download callback (com.umeng.update.UmengDownloadListener).
 */
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadEnd(int result);
}
