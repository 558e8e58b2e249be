/*
 * Downloads a URL into memory and reports the device's active network through Android's
 * ConnectivityManager. downloadResource uses none of the instance fields. cancel acts only on the
 * httpClient and inputstream fields and holds the instance lock while it does. The two static
 * network helpers need no instance and return null or -1 when there is no context or no active
 * network.
 */
package cn.mivarex.cbn123.httputil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.impl.client.DefaultHttpClient;

public class Net {

    /**
     * Set to true by cancel, in the same step that shuts down the HTTP client.
     */
    private boolean isStop = false;

    private DefaultHttpClient httpClient;
    private InputStream inputstream;

    public byte[] downloadResource(Context context, String url) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        URL myFileUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            // Only a 200 answer is read; any other status skips the loop, so the method returns an
            // empty array instead of throwing.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                // The body is copied in 2048-byte chunks: a 5000-byte body takes reads of 2048,
                // 2048 and 904 bytes before read returns -1.
                byte[] buffer = new byte[2048];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                baos.close();
                is.close();
            }
        } finally {
            // Disconnecting in finally releases the connection even when getResponseCode or a read
            // throws.
            conn.disconnect();
        }

        return baos.toByteArray();
    }

    /**
     * The client is nulled after shutdown, so a second call skips that branch; the stream, if set,
     * is closed on every call.
     */
    public synchronized void cancel() throws IOException {
        if (httpClient != null) {
            isStop = true;
            httpClient.getConnectionManager().shutdown();
            httpClient = null;
        }
        if (inputstream != null) {
            inputstream.close();
        }
    }

    /**
     * @Title: isNetType
     * @Descripion: 获取网络类型
     * @param context
     */
    public static String isNetType(Context context) {

        String nettype = null;
        if (context == null) {
            nettype = null;
        } else {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mobNetInfo = manager.getActiveNetworkInfo();
            // WIFI
            if (mobNetInfo != null) {
                // Wi-Fi yields the network's type name; any other connection yields its extra
                // info, which may be null.
                if (mobNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    nettype = mobNetInfo.getTypeName();
                } else {
                    nettype = mobNetInfo.getExtraInfo();

                }

            }
        }

        return nettype;
    }

    /**
     * 返回当前可用网络的类型，没有网络连接时返回-1
     */

    public static int netType(Context context) {
        int nettype = -1;
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = manager.getActiveNetworkInfo();
            // A network that exists but is not available counts as none, so the result stays -1.
            if (mobNetInfo != null && mobNetInfo.isAvailable()) {

                nettype = mobNetInfo.getType();
            }

        }
        return nettype;
    }

}
