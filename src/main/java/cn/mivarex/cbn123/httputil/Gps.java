/*
 * Two location helpers. getAddress asks a remote geocoding service over HTTP about a latitude and
 * longitude and takes the formatted address and the city name from the JSON reply.
 * getDistanceFromXtoY computes the great-circle distance between two points and formats it in 米 or
 * 千米. getAddress blocks on network I/O, so it has to run off the Android main thread.
 */
package cn.mivarex.cbn123.httputil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取当前位置和两点之间的距离
 */
public class Gps {

	/**
	 * 获取当前位置
	 */
	public static String[] getAddress(double lat, double lng) {
		// Index 0 receives the city name and index 1 the full address; either one stays null when
		// it is absent or when any exception occurs, since exceptions are only printed.
		String[] Address = new String[2];
		try {
			URL MyURL = new URL("http://maps.google.cn/maps/geo?key=abcdefg"
					+ "&q=" + lat + "," + lng);
			InputStream inputStream = MyURL.openConnection().getInputStream();
			InputStreamReader inputReader = new InputStreamReader(inputStream,
					"utf-8");
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			String Holder = "";
			while ((line = bufReader.readLine()) != null) {
				Holder += line;
			}
			bufReader.close();
			if (!Holder.equals("")) {
				JSONObject jsonobject = new JSONObject(Holder);
				JSONArray jsonArray = new JSONArray(jsonobject.get("Placemark")
						.toString());
				// With several placemarks, each pass overwrites both slots, so the values of the
				// last placemark are returned.
				for (int i = 0; i < jsonArray.length(); i++) {
					Address[1] = jsonArray.getJSONObject(i).getString("address");
					String AddressDetails = jsonArray.getJSONObject(i)
							.getString("AddressDetails");
					jsonobject = new JSONObject(AddressDetails);
					String Country = jsonobject.getString("Country");
					JSONObject jsonObject1 = new JSONObject(Country);
					String AdministrativeArea = jsonObject1
							.getString("AdministrativeArea");
					JSONObject jsonObject2 = new JSONObject(AdministrativeArea);
					JSONObject jsonObject3 = new JSONObject(jsonObject2
							.getString("Locality"));
					String localityName = jsonObject3.getString("LocalityName");
					if (!localityName.equals("") && localityName!=null) {
						// Keeps the text before the first 市, so "X市" becomes "X"; a name without 市
						// is kept whole.
						Address[0] = localityName.split("市")[0];
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Address;
	}

	/**
	 * 获取两点之间的距离
	 */
	public static String getDistanceFromXtoY(double lat_a, double lng_a,
			double lat_b, double lng_b) {
		double pk = 180 / Math.PI;

		double a1 = lat_a / pk;
		double a2 = lng_a / pk;
		double b1 = lat_b / pk;
		double b2 = lng_b / pk;
		// The sum t1 + t2 + t3 equals cos(a1)cos(b1)cos(a2 - b2) + sin(a1)sin(b1), the cosine of
		// the central angle; Math.min keeps rounding above 1 from making acos return NaN.
		double t1 = Math.cos(a1) * Math.cos(a2) * Math.cos(b1) * Math.cos(b2);
		double t2 = Math.cos(a1) * Math.sin(a2) * Math.cos(b1) * Math.sin(b2);
		double t3 = Math.sin(a1) * Math.sin(b1);
		double tt = Math.acos(Math.min(1, t1 + t2 + t3));

		// 地球半径，单位千米
		String distance = 6378.137 * tt + "";

		// A first latitude of exactly 0 gives an empty string. Otherwise a value under 1 km is
		// multiplied by 1000 and given 米, so 0.5 becomes "500.0米", and a larger value keeps 千米, so
		// 12.3 becomes "12.3千米".
		if (lat_a == 0) {
			distance = "";
		} else {
			if (Float.valueOf(distance) < 1.0F) {
				distance = ((Float.valueOf(distance) * 1000) + "") + "米";
			} else {
				distance = (Float.valueOf(distance) + "") + "千米";
			}
		}
		return distance;
	}
}
