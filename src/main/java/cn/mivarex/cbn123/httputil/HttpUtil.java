/*
 * Sends form-encoded POSTs over HttpURLConnection and hands back the reply as a UTF-8 string, plus
 * two lookups of server base URLs from string resources. postHttpXML is a thin wrapper that turns
 * the same result into a StringBuffer, keeping null as the failure signal.
 */
package cn.mivarex.cbn123.httputil;

import android.content.Context;

import cn.mivarex.cbn123.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class HttpUtil {

	/** 机票、会员服务器地址 (字符串资源cbn_http_url) */
	public static String getCBNHttpURL(Context context) {
		return context.getString(R.string.cbn_http_url);
	}

	/** 酒店服务器地址 (字符串资源sohoto_http_url) */
	public static String getSohotoHttpURL(Context context) {
		return context.getString(R.string.sohoto_http_url);
	}

	/**
	 * 以表单POST参数, 返回应答正文; 失败或应答不是200时返回null
	 */
	public static String postToServer(String url, List<NameValuePair> params) {
		try {
			// Builds name=value pairs joined by '&', each part URL-encoded as UTF-8; a null value
			// becomes empty, so (userId, null) yields userId=, and a space is sent as +.
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Waits up to 10 s to connect and 30 s for each read before throwing, which the catch
			// turns into null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			// Decodes as UTF-8 whatever charset the server declares.
			return body.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 酒店接口: 请求XML放在表单字段request中(由调用者放入params), 返回应答正文; 失败时返回null
	 */
	public static StringBuffer postHttpXML(String url, List<NameValuePair> params) {
		String body = postToServer(url, params);
		return body == null ? null : new StringBuffer(body);
	}
}
