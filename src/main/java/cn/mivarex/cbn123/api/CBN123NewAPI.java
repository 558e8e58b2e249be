/*
 * Posts form parameters to remote services and turns each XML reply into plain Java results for
 * member type, ticket counters, landmarks, fuel tax and hotel cancellation. Each method posts
 * through HttpUtil, hands the reply text to an Android pull parser and walks events until
 * END_DOCUMENT. The member, counter and fuel-tax calls share one base URL and read details only
 * after a result element carries code "0". The landmark and cancel calls post to send.do under
 * another base URL with no such gate. Any exception, including a null reply reaching StringReader,
 * is printed and the method returns what it had built so far.
 */
package cn.mivarex.cbn123.api;

import android.content.Context;
import android.util.Xml;

import cn.mivarex.cbn123.entity.FuelTaxQuery;
import cn.mivarex.cbn123.entity.LandMarkSearchRS;
import cn.mivarex.cbn123.httputil.HttpUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class CBN123NewAPI {

	/** 会员类型查询 */
	public static Map<String, Object> queryMemberType(Context context,
			List<NameValuePair> list) {
		String url = String.format("%s/extUserCheck.shtml",
				HttpUtil.getCBNHttpURL(context));
		String res = HttpUtil.postToServer(url, list);
		// Stays null unless a result element with code "0" is read before the end or an exception,
		// so callers must check for null.
		Map<String, Object> result = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(res));
			int eventType = parser.getEventType();
			// Set by the code attribute of the latest result element. userInfo attributes are
			// copied only while it is true, which also keeps result non-null when put is called.
			boolean flag = false;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("result".equals(parser.getName())) {
						int count = parser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							String name = parser.getAttributeName(i);
							if ("code".equals(name)) {
								flag = "0".equals(parser.getAttributeValue(i));
								if (flag) {
									result = new HashMap<String, Object>();
								}
							}
						}
					}
					// Only id, custCardType and premiumPercent are copied, as String values, and
					// an absent attribute leaves no key; for example <userInfo id="7"
					// custCardType="A"/> gives {id=7, custCardType=A}.
					if (flag && "userInfo".equals(parser.getName())) {
						int count = parser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							String name = parser.getAttributeName(i);
							if ("id".equals(name)) {
								result.put("id", parser.getAttributeValue(i));
							}
							if ("custCardType".equals(name)) {
								result.put("custCardType",
										parser.getAttributeValue(i));
							}
							if ("premiumPercent".equals(name)) {
								result.put("premiumPercent",
										parser.getAttributeValue(i));
							}
						}
					}
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 机票柜台查询 */
	public static List<Map<String, String>> requestCounterQuery(
			Context context, List<NameValuePair> list) {
		String url = String.format("%s/planeCounterQuery.shtml",
				HttpUtil.getCBNHttpURL(context));
		String backStr = HttpUtil.postToServer(url, list);
		// Never null: a reply that fails to parse before any counter closes yields an empty list.
		List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(backStr));
			int current = parser.getEventType();
			// Map being filled for the current counter element; it is created when a result with
			// code "0" is read and replaced after each counter closes.
			Map<String, String> result = null;
			boolean flag = false;
			while (current != XmlPullParser.END_DOCUMENT) {
				switch (current) {
				case XmlPullParser.START_TAG:
					if ("result".equals(parser.getName())) {
						int count = parser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							String name = parser.getAttributeName(i);
							if ("code".equals(name)) {
								flag = "0".equals(parser.getAttributeValue(i));
								if (flag) {
									result = new HashMap<String, String>();
								}
							}
						}
					}
					if (flag && "counter".equals(parser.getName())) {
						int count2 = parser.getAttributeCount();
						for (int i = 0; i < count2; i++) {
							String attrName = parser.getAttributeName(i);
							if ("address".equals(attrName)) {
								result.put("address",
										parser.getAttributeValue(i));
							}
							if ("image".equals(attrName)) {
								result.put("image", parser.getAttributeValue(i));
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// Closing a counter appends its map and starts a fresh one, so two counter
					// elements give two maps and no attribute carries over from one to the next.
					if ("counter".equals(parser.getName())) {
						resultList.add(result);
						result = new HashMap<String, String>();
					}
					break;
				}
				current = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}

	/** 地标查询 */
	public static List<LandMarkSearchRS> postLandMarkSearchRQ(Context context,
			List<NameValuePair> params) {
		String urlStr = String.format("%s/send.do",
				HttpUtil.getSohotoHttpURL(context));
		StringBuffer sBuffer = HttpUtil.postHttpXML(urlStr, params);
		// Holds the landmark being filled; each LandMarkInfo start tag replaces it, so child
		// elements write to the most recent one.
		LandMarkSearchRS landMarkSearchRS = null;
		List<LandMarkSearchRS> searchRS = new ArrayList<LandMarkSearchRS>();
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(sBuffer.toString()));
			int eventCode = xmlPullParser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("LandMarkInfo".equals(xmlPullParser.getName())) {
						landMarkSearchRS = new LandMarkSearchRS();
					}
					// Each child is read with nextText, which returns the element's text and
					// leaves the parser on that child's END_TAG, so child end tags never reach the
					// END_TAG case below.
					if ("CityCode".equals(xmlPullParser.getName())) {
						landMarkSearchRS.setCityCode(xmlPullParser.nextText());
					}
					if ("CityName".equals(xmlPullParser.getName())) {
						landMarkSearchRS.setCityName(xmlPullParser.nextText());
					}
					if ("LandMarkName".equals(xmlPullParser.getName())) {
						landMarkSearchRS.setLandMarkName(xmlPullParser
								.nextText());
					}
					if ("Category".equals(xmlPullParser.getName())) {
						landMarkSearchRS.setCategory(xmlPullParser.nextText());
					}
					if ("CountryCode".equals(xmlPullParser.getName())) {
						landMarkSearchRS
								.setCountryCode(xmlPullParser.nextText());
					}
					if ("Hotels".equals(xmlPullParser.getName())) {
						landMarkSearchRS.setHotels(xmlPullParser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					// A landmark is added only when its LandMarkInfo element closes, so one cut
					// off by a parse error is left out of the list.
					if ("LandMarkInfo".equals(xmlPullParser.getName())) {
						searchRS.add(landMarkSearchRS);
					}
					break;
				}
				eventCode = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return searchRS;
	}

	/**
	 * 燃油税查询
	 */
	public static FuelTaxQuery requestFuelTaxQuery(Context context,
			List<NameValuePair> params) {
		String urlStr = String.format("%s/extFuelTaxQuery.shtml",
				HttpUtil.getCBNHttpURL(context));
		String result = HttpUtil.postToServer(urlStr, params);
		// Stays null when no result element is read, so callers must check for null before reading
		// the status.
		FuelTaxQuery fuelTaxQuery = null;
		try {
			boolean flag = false;
			XmlPullParser parser = Xml.newPullParser();
			StringReader sr = new StringReader(result);
			parser.setInput(sr);
			int eventCode = parser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("result".equals(parser.getName())) {
						int count = parser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							String name = parser.getAttributeName(i);
							if ("code".equals(name)) {
								flag = "0".equals(parser.getAttributeValue(i));
								// A code other than "0" returns at once with that code as status
								// and no price fields, e.g. code="5" gives status "5"; code "0"
								// sets status "0" and lets the fuelTaxPrice attributes fill in.
								if (!flag) {
									fuelTaxQuery = new FuelTaxQuery();
									fuelTaxQuery.setStatus(parser
											.getAttributeValue(i));
									return fuelTaxQuery;
								} else {
									fuelTaxQuery = new FuelTaxQuery();
									fuelTaxQuery.setStatus("0");
								}
							}
						}
					}
					// Tag and attribute names here match ignoring case, unlike the result tag
					// above; price, kidPrice, fuel, tax and realPremium are each stored as their
					// String value.
					if (flag && "fuelTaxPrice".equalsIgnoreCase(parser.getName())) {
						int count = parser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							String name = parser.getAttributeName(i);
							if ("price".equalsIgnoreCase(name)) {
								fuelTaxQuery.setPrice(parser.getAttributeValue(i));
							}
							if ("kidPrice".equalsIgnoreCase(name)) {
								fuelTaxQuery.setKidPrice(parser.getAttributeValue(i));
							}
							if ("fuel".equalsIgnoreCase(name)) {
								fuelTaxQuery.setFuel(parser.getAttributeValue(i));
							}
							if ("tax".equalsIgnoreCase(name)) {
								fuelTaxQuery.setTax(parser.getAttributeValue(i));
							}
							if ("realPremium".equalsIgnoreCase(name)) {
								fuelTaxQuery.setRealPremium(parser.getAttributeValue(i));
							}
						}
					}
				}
				eventCode = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fuelTaxQuery;
	}
	
	
	/**
	 * 酒店取消，通过Map返回结果
	 */
	public static Map<String, Object> postHotelCancelRQ(Context context,
			List<NameValuePair> params) {
		String urlStr = String.format("%s/send.do",
				HttpUtil.getSohotoHttpURL(context));
		StringBuffer stringBuffer = HttpUtil.postHttpXML(urlStr, params);
		// The map always holds a Boolean under status, false until a Success element proves
		// otherwise, so it is usable even if parsing fails.
		Map<String, Object> map = new HashMap<String, Object>();
		boolean status = false;
		map.put("status", status);
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(stringBuffer.toString()));
			int eventCode = xmlPullParser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					// nextText reads the element body and moves to its END_TAG, so the Error check
					// below compares against Success's own name and does not match.
					if ("Success".equals(xmlPullParser.getName())) {
						if ("success".equalsIgnoreCase(xmlPullParser.nextText())) {
							status = true;
							map.put("status", status);
						}						
					}
					// An Error element rewrites status with its current value and copies the
					// ErrorCode and ErrorDesc attributes, matched ignoring case, under those exact
					// keys.
					if("Error".equalsIgnoreCase(xmlPullParser.getName())) {
						map.put("status", status);
						int count = xmlPullParser.getAttributeCount();
						for(int i = 0; i < count; i ++ ) {
							String name = xmlPullParser.getAttributeName(i);
							if("ErrorCode".equalsIgnoreCase(name)) {
								map.put("ErrorCode", xmlPullParser.getAttributeValue(i));
							}
							if("ErrorDesc".equalsIgnoreCase(name)) {
								map.put("ErrorDesc", xmlPullParser.getAttributeValue(i));
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventCode = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
