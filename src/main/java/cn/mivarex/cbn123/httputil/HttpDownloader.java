/*
 * Fetches an image only from the two configured server hosts, decodes it and caches it under its
 * full URL as a soft reference the system may clear when memory runs low.
 */
package cn.mivarex.cbn123.httputil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * 下载图片
 */
public class HttpDownloader {

	/**
	 * 下载图片并放入map(map可为null); 图片取不到时返回null. 只从本应用的服务器(字符串资源
	 * cbn_http_url, sohoto_http_url 所指的主机)取图片, 其他图片主机在此不可达.
	 */
	public static Bitmap DownImg(Map<String, SoftReference<Bitmap>> map, Context context, String url) throws Exception {
		String host = Uri.parse(url).getHost();
		// A URL without a host gives null, and hosts must be exactly equal, so any other host or
		// subdomain returns null without downloading.
		if (host == null || !(host.equals(Uri.parse(HttpUtil.getSohotoHttpURL(context)).getHost())
				|| host.equals(Uri.parse(HttpUtil.getCBNHttpURL(context)).getHost()))) {
			return null;
		}
		byte[] data = new Net().downloadResource(context, url);
		// decodeByteArray returns null for bytes it cannot decode; that null is returned but never
		// cached.
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		if (bitmap != null && map != null) {
			map.put(url, new SoftReference<Bitmap>(bitmap));
		}
		return bitmap;
	}
}
