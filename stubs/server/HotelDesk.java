/*
 * Part of the server replacement (see Cbn123Server): stands in for the hotel server's send.do. It
 * reads the XML request that api.Hotel builds, dispatches on its <TransactionName> and answers the
 * XML that CBN123API / CBN123NewAPI parse: hotels of a city by rate range and page, rooms and
 * rates of one hotel, landmarks of a city, reservations (kept in memory) and their cancelling.
 * Hotels, rooms, landmarks and pictures come from the sections [hotels], [rooms], [landmarks] and [images] of data.txt.
 */
package server;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class HotelDesk {
	// [hotels] columns
	private static final int H_CODE = 0, H_CITY = 1, H_NAME = 2, H_ENGLISH = 3, H_RANK = 4, H_ADDRESS = 5, H_TEL = 6,
			H_DISTRICT = 7, H_LONGITUDE = 8, H_LATITUDE = 9, H_OPENED = 10, H_RENOVATED = 11, H_FLOORS = 12, H_ROOMS = 13,
			H_DESC = 14;
	// [rooms] columns
	private static final int R_HOTEL = 0, R_CODE = 1, R_NAME = 2, R_BED = 3, R_AREA = 4, R_FLOOR = 5, R_ADD_BED = 6,
			R_NO_SMOKING = 7, R_BREAKFAST = 8, R_PLAN = 9, R_PLAN_NAME = 10, R_RATE = 11, R_DESC = 12;
	// [landmarks] columns
	private static final int L_CITY = 0, L_CITY_NAME = 1, L_NAME = 2, L_LONGITUDE = 3, L_LATITUDE = 4;
	// [images] columns
	private static final int I_HOTEL = 0, I_CATEGORY = 1, I_URL = 2;

	private static final String VENDOR_CODE = "CBN123";
	private static final String VENDOR_NAME = "酒店直销";
	private static final String CONFIRMED = "HK";
	private static final String CANCELLED = "XX";

	/** Reservations made here, by ResOrderID. */
	private static final Map<String, Reservation> reservations = new HashMap<String, Reservation>();
	private static int lastOrderNo;

	private static class Reservation {
		String id;
		String status;
	}

	public static String answer(String requestXml) {
		Document request;
		try {
			request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(requestXml.getBytes("UTF-8")));
		} catch (Exception e) {
			return error("", "1001", "请求无法解析");
		}
		String transaction = text(request, "TransactionName");
		if ("TH_HotelMultiAvailRQ".equals(transaction)) {
			return multiAvail(request);
		} else if ("TH_HotelSingleAvailRQ".equals(transaction)) {
			return singleAvail(request);
		} else if ("TH_LandMarkSearchRQ".equals(transaction)) {
			return landMarkSearch(request);
		} else if ("TH_HotelResRQ".equals(transaction)) {
			return reserve(request);
		} else if ("TH_HotelCancelRQ".equals(transaction)) {
			return cancel(request);
		}
		return error(transaction, "1002", "不支持的交易: " + transaction);
	}

	/** Hotels of a city (all cities for an empty code) whose lowest rate lies in MinRate..MaxRate, cheapest first, one page. */
	private static String multiAvail(Document request) {
		String city = attr(request, "HotelRef", "CityCode");
		String checkIn = attr(request, "StayDateRange", "CheckInDate");
		String checkOut = attr(request, "StayDateRange", "CheckOutDate");
		if (Data.nights(checkIn, checkOut) < 1) {
			return error("TH_HotelMultiAvailRS", "2001", "入住和离店日期不正确");
		}
		int minRate = Data.number(attr(request, "RateRange", "MinRate"), 0);
		// A MaxRate of 0 (no price chosen) sets no upper bound.
		int maxRate = Data.number(attr(request, "RateRange", "MaxRate"), 0);
		int pageSize = Math.max(1, Data.number(text(request, "ReqNumOfEachPage"), 10));
		int pageNo = Math.max(1, Data.number(text(request, "ReqPageNo"), 1));

		final Map<String, Integer> lowest = new HashMap<String, Integer>();
		List<String[]> found = new ArrayList<String[]>();
		for (String[] hotel : Data.rows("hotels")) {
			if (!city.equals("") && !city.equals(hotel[H_CITY])) {
				continue;
			}
			List<String[]> rooms = rooms(hotel[H_CODE]);
			if (rooms.isEmpty()) {
				continue;
			}
			int low = rate(rooms.get(0));
			for (String[] room : rooms) {
				low = Math.min(low, rate(room));
			}
			if (low >= minRate && (maxRate <= 0 || low <= maxRate)) {
				lowest.put(hotel[H_CODE], low);
				found.add(hotel);
			}
		}
		// Cheapest first, so each page starts at or above the rate the previous one ended with.
		Collections.sort(found, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				int byRate = lowest.get(a[H_CODE]).compareTo(lowest.get(b[H_CODE]));
				return byRate != 0 ? byRate : a[H_CODE].compareTo(b[H_CODE]);
			}
		});

		StringBuilder xml = begin("TH_HotelMultiAvailRS");
		xml.append("<HotelAvailRS><RoomStays>");
		int from = (pageNo - 1) * pageSize;
		for (int i = from; i < found.size() && i < from + pageSize; i++) {
			String[] hotel = found.get(i);
			int highest = 0;
			for (String[] room : rooms(hotel[H_CODE])) {
				highest = Math.max(highest, rate(room));
			}
			String landmark = landmarkOf(hotel);
			xml.append("<RoomStay>");
			xml.append("<BasicProperty HotelCode=\"").append(Data.esc(hotel[H_CODE])).append("\" HotelName=\"").append(Data.esc(hotel[H_NAME]))
					.append("\" HotelEnglishName=\"").append(Data.esc(hotel[H_ENGLISH])).append("\" CityCode=\"").append(Data.esc(hotel[H_CITY]))
					.append("\" CountryCode=\"CN\">");
			xml.append("<Position Longitude=\"").append(Data.esc(hotel[H_LONGITUDE])).append("\" Latitude=\"").append(Data.esc(hotel[H_LATITUDE])).append("\"/>");
			element(xml, "Rank", hotel[H_RANK]);
			element(xml, "Address", hotel[H_ADDRESS]);
			element(xml, "Tel", hotel[H_TEL]);
			element(xml, "District", hotel[H_DISTRICT]);
			element(xml, "POR", landmark);
			element(xml, "Opendate", hotel[H_OPENED]);
			element(xml, "Fitment", hotel[H_RENOVATED]);
			element(xml, "Floor", hotel[H_FLOORS]);
			element(xml, "RoomQuantity", hotel[H_ROOMS]);
			element(xml, "LongDesc", hotel[H_DESC]);
			// No pictures: the app joins a picture path to a picture host that can't be reached here.
			xml.append("<Images/>");
			xml.append("<VendorMessages><VendorMessage VendorCode=\"").append(VENDOR_CODE).append("\"/></VendorMessages>");
			xml.append("</BasicProperty>");
			element(xml, "MinRate", String.valueOf(lowest.get(hotel[H_CODE])));
			element(xml, "MaxRate", String.valueOf(highest));
			xml.append("<TimeSpan StartDate=\"").append(Data.esc(checkIn)).append("\" EndDate=\"").append(Data.esc(checkOut)).append("\"/>");
			element(xml, "AvailabilityStatus", "OPEN");
			xml.append("</RoomStay>");
		}
		xml.append("</RoomStays></HotelAvailRS>");
		return end(xml);
	}

	/** Room types, their rates for the dates, and the hotel's distances to its city's landmarks. */
	private static String singleAvail(Document request) {
		String[] hotel = hotel(attr(request, "HotelRef", "HotelCode"));
		if (hotel == null) {
			return error("TH_HotelSingleAvailRS", "2002", "酒店不存在");
		}
		String checkIn = attr(request, "StayDateRange", "CheckInDate");
		String checkOut = attr(request, "StayDateRange", "CheckOutDate");
		if (Data.nights(checkIn, checkOut) < 1) {
			return error("TH_HotelSingleAvailRS", "2001", "入住和离店日期不正确");
		}
		List<String[]> rooms = rooms(hotel[H_CODE]);

		StringBuilder xml = begin("TH_HotelSingleAvailRS");
		xml.append("<HotelAvailRS><RoomStays><RoomStay>");
		xml.append("<BasicProperty HotelCode=\"").append(Data.esc(hotel[H_CODE])).append("\" HotelName=\"").append(Data.esc(hotel[H_NAME])).append("\">");
		xml.append("<RelativePositions>");
		for (String[] landmark : Data.rows("landmarks")) {
			if (landmark[L_CITY].equals(hotel[H_CITY])) {
				double km = distance(hotel[H_LATITUDE], hotel[H_LONGITUDE], landmark[L_LATITUDE], landmark[L_LONGITUDE]);
				xml.append("<RelativePosition ShortDesc=\"").append(Data.esc(landmark[L_NAME])).append("\" Type=\"POR\" Distance=\"")
						.append(String.format(Locale.US, "%.1f", km)).append("\"/>");
			}
		}
		xml.append("</RelativePositions>");
		xml.append("<Images>");
		for (String[] image : Data.rows("images")) {
			if (image[I_HOTEL].equals(hotel[H_CODE])) {
				xml.append("<Image Category=\"").append(Data.esc(image[I_CATEGORY])).append("\">");
				element(xml, "URL", image[I_URL]);
				xml.append("</Image>");
			}
		}
		xml.append("</Images>");
		xml.append("</BasicProperty>");
		// Room type i and room rate i are the same room: the room screen pairs them by index.
		xml.append("<RoomTypes>");
		for (String[] room : rooms) {
			xml.append("<RoomType HotelCode=\"").append(Data.esc(hotel[H_CODE])).append("\" RoomTypeCode=\"").append(Data.esc(room[R_CODE]))
					.append("\" RoomTypeName=\"").append(Data.esc(room[R_NAME])).append("\" BedType=\"").append(Data.esc(room[R_BED]))
					.append("\" Floor=\"").append(Data.esc(room[R_FLOOR])).append("\" RoomArea=\"").append(Data.esc(room[R_AREA]))
					.append("\" MaxAddBed=\"").append(Data.esc(room[R_ADD_BED])).append("\" NoSmoking=\"").append(Data.esc(room[R_NO_SMOKING])).append("\">");
			element(xml, "RoomDescription", room[R_DESC] + room[R_BREAKFAST] + "。");
			xml.append("</RoomType>");
		}
		xml.append("</RoomTypes>");
		xml.append("<RoomRates>");
		for (String[] room : rooms) {
			xml.append("<RoomRate RatePlanCode=\"").append(Data.esc(room[R_PLAN])).append("\" RatePlanName=\"").append(Data.esc(room[R_PLAN_NAME]))
					.append("\" VendorCode=\"").append(VENDOR_CODE).append("\" VendorName=\"").append(VENDOR_NAME)
					.append("\" HotelCode=\"").append(Data.esc(hotel[H_CODE])).append("\" RoomTypeCode=\"").append(Data.esc(room[R_CODE]))
					.append("\" RoomTypeName=\"").append(Data.esc(room[R_NAME])).append("\" BedType=\"").append(Data.esc(room[R_BED]))
					.append("\" RoomTypeDesc=\"").append(Data.esc(room[R_BREAKFAST])).append("\" StartDate=\"").append(Data.esc(checkIn))
					.append("\" EndDate=\"").append(Data.esc(checkOut)).append("\" AvailabilityStatus=\"OPEN\" Payment=\"T\" CrsIndicator=\"N\"")
					.append(" CrsPath=\"\" AuthorizedChannel=\"\" GuestTypeIndicator=\"\">");
			String rate = room[R_RATE];
			xml.append("<Rates><Rate AmountPrice=\"").append(rate).append("\" DisplayPrice=\"").append(rate)
					.append("\" AmountBeforeTax=\"").append(rate).append("\"/></Rates>");
			xml.append("</RoomRate>");
		}
		xml.append("</RoomRates>");
		xml.append("<TimeSpan StartDate=\"").append(Data.esc(checkIn)).append("\" EndDate=\"").append(Data.esc(checkOut)).append("\"/>");
		xml.append("</RoomStay></RoomStays></HotelAvailRS>");
		return end(xml);
	}

	/** Landmarks of a city (all cities for an empty code); Hotels lists the codes of the hotels whose address names it. */
	private static String landMarkSearch(Document request) {
		String city = text(request, "cityCode");
		StringBuilder xml = begin("TH_LandMarkSearchRS");
		xml.append("<LandMarkSearchRS><LandMarkInfos>");
		for (String[] landmark : Data.rows("landmarks")) {
			if (!city.equals("") && !city.equals(landmark[L_CITY])) {
				continue;
			}
			StringBuilder hotels = new StringBuilder();
			for (String[] hotel : Data.rows("hotels")) {
				if (hotel[H_CITY].equals(landmark[L_CITY]) && hotel[H_ADDRESS].contains(landmark[L_NAME])) {
					hotels.append(hotels.length() > 0 ? "," : "").append(hotel[H_CODE]);
				}
			}
			xml.append("<LandMarkInfo>");
			element(xml, "CityCode", landmark[L_CITY]);
			element(xml, "CityName", landmark[L_CITY_NAME]);
			element(xml, "LandMarkName", landmark[L_NAME]);
			element(xml, "Category", "POR");
			element(xml, "CountryCode", "CN");
			element(xml, "Hotels", hotels.toString());
			xml.append("</LandMarkInfo>");
		}
		xml.append("</LandMarkInfos></LandMarkSearchRS>");
		return end(xml);
	}

	/** Checks the hotel, room, rate plan, dates, rooms, guests and mobile; answers the reservation with total = rate × rooms × nights. */
	private static String reserve(Document request) {
		Element rate = first(request, "RoomRate");
		if (rate == null) {
			return error("TH_HotelResRS", "3001", "缺少房型信息");
		}
		String[] hotel = hotel(rate.getAttribute("HotelCode"));
		if (hotel == null) {
			return error("TH_HotelResRS", "2002", "酒店不存在");
		}
		String[] room = null;
		for (String[] candidate : rooms(hotel[H_CODE])) {
			if (candidate[R_CODE].equals(rate.getAttribute("RoomTypeCode"))) {
				room = candidate;
			}
		}
		if (room == null) {
			return error("TH_HotelResRS", "3002", "该酒店没有此房型");
		}
		if (!room[R_PLAN].equals(rate.getAttribute("RatePlanCode"))) {
			return error("TH_HotelResRS", "3003", "价格计划不存在");
		}
		String start = rate.getAttribute("StartDate");
		String endDate = rate.getAttribute("EndDate");
		int nights = Data.nights(start, endDate);
		if (nights < 1) {
			return error("TH_HotelResRS", "2001", "入住和离店日期不正确");
		}
		int quantity = Data.number(text(request, "Quantity"), 0);
		if (quantity < 1 || quantity > 10) {
			return error("TH_HotelResRS", "3004", "房间数量应为1到10间");
		}
		List<String> guests = new ArrayList<String>();
		NodeList resGuests = request.getElementsByTagName("ResGuest");
		for (int i = 0; i < resGuests.getLength(); i++) {
			String name = childText((Element) resGuests.item(i), "PersonName");
			if (!name.equals("")) {
				guests.add(name);
			}
		}
		if (guests.isEmpty()) {
			return error("TH_HotelResRS", "3005", "请填写入住人姓名");
		}
		Element contact = first(request, "ContactorInfo");
		String contactor = contact == null ? "" : childText(contact, "PersonName");
		String mobile = contact == null ? "" : childText(contact, "Mobile");
		if (!mobile.matches("1[3-9]\\d{9}")) {
			return error("TH_HotelResRS", "3006", "手机号码格式不正确");
		}
		String email = contact == null ? "" : childText(contact, "Email");
		int total = rate(room) * quantity * nights;

		Reservation reservation = new Reservation();
		reservation.id = "HB" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++lastOrderNo);
		reservation.status = CONFIRMED;
		reservations.put(reservation.id, reservation);

		StringBuilder xml = begin("TH_HotelResRS");
		xml.append("<HotelResRS><HotelReservations><HotelReservation><RoomStays>");
		xml.append("<RoomStay RoomStayStatus=\"").append(reservation.status).append("\" ResOrderID=\"").append(reservation.id).append("\">");
		xml.append("<BasicProperty HotelCode=\"").append(Data.esc(hotel[H_CODE])).append("\" HotelName=\"").append(Data.esc(hotel[H_NAME])).append("\">");
		element(xml, "Address", hotel[H_ADDRESS]);
		xml.append("</BasicProperty>");
		xml.append("<RoomRates><RoomRate RatePlanCode=\"").append(Data.esc(room[R_PLAN])).append("\" RoomTypeCode=\"").append(Data.esc(room[R_CODE]))
				.append("\" RoomTypeName=\"").append(Data.esc(room[R_NAME])).append("\">");
		xml.append("<Rates><Rate AmountPrice=\"").append(room[R_RATE]).append("\"/></Rates>");
		element(xml, "FreeMeal", room[R_BREAKFAST]);
		xml.append("</RoomRate></RoomRates>");
		element(xml, "RoomQuantity", String.valueOf(quantity));
		xml.append("<TimeSpan StartDate=\"").append(Data.esc(start)).append("\" EndDate=\"").append(Data.esc(endDate)).append("\"/>");
		element(xml, "ArriveEarlyTime", text(request, "ArriveEarlyTime"));
		element(xml, "ArriveLateTime", text(request, "ArriveLateTime"));
		xml.append("<Commission CommissionType=\"FIX\">");
		element(xml, "Fix", "0");
		xml.append("</Commission>");
		element(xml, "TotalAmount", String.valueOf(total));
		xml.append("</RoomStay></RoomStays>");
		xml.append("<ResGuests>");
		for (String guest : guests) {
			xml.append("<ResGuest><GuestProfile>");
			element(xml, "PersonName", guest);
			element(xml, "Mobile", mobile);
			xml.append("</GuestProfile></ResGuest>");
		}
		xml.append("</ResGuests>");
		xml.append("<ContactorInfo><Profile>");
		element(xml, "PersonName", contactor);
		element(xml, "Mobile", mobile);
		element(xml, "Fax", "");
		element(xml, "Email", email);
		xml.append("</Profile></ContactorInfo>");
		xml.append("</HotelReservation></HotelReservations></HotelResRS>");
		return end(xml);
	}

	/** Cancels a confirmed reservation made here. */
	private static String cancel(Document request) {
		String id = attr(request, "HotelReservation", "ResOrderID");
		Reservation reservation = reservations.get(id);
		if (reservation == null) {
			return error("TH_HotelCancelRS", "4001", "订单不存在");
		}
		if (CANCELLED.equals(reservation.status)) {
			return error("TH_HotelCancelRS", "4002", "订单已取消");
		}
		reservation.status = CANCELLED;
		StringBuilder xml = begin("TH_HotelCancelRS");
		xml.append("<HotelCancelRS><HotelReservations><HotelReservation ResOrderID=\"").append(Data.esc(id))
				.append("\" RoomStayStatus=\"").append(CANCELLED).append("\"/></HotelReservations></HotelCancelRS>");
		return end(xml);
	}

	private static StringBuilder begin(String transaction) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><OTResponse>");
		element(xml, "TransactionName", transaction);
		// The parsers read nothing before a Success whose text is exactly "success".
		element(xml, "Success", "success");
		return xml;
	}

	private static String end(StringBuilder xml) {
		return xml.append("</OTResponse>").toString();
	}

	/** No Success element: the list parsers find nothing, the reservation parser reads status "1" and ErrorDesc. */
	private static String error(String transaction, String code, String desc) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><OTResponse>");
		element(xml, "TransactionName", transaction);
		xml.append("<Errors><Error ErrorCode=\"").append(code).append("\" ErrorDesc=\"").append(Data.esc(desc)).append("\"/></Errors>");
		return end(xml);
	}

	private static void element(StringBuilder xml, String name, String text) {
		xml.append('<').append(name).append('>').append(Data.esc(text)).append("</").append(name).append('>');
	}

	private static String[] hotel(String code) {
		for (String[] hotel : Data.rows("hotels")) {
			if (hotel[H_CODE].equals(code)) {
				return hotel;
			}
		}
		return null;
	}

	private static List<String[]> rooms(String hotelCode) {
		List<String[]> rooms = new ArrayList<String[]>();
		for (String[] room : Data.rows("rooms")) {
			if (room[R_HOTEL].equals(hotelCode)) {
				rooms.add(room);
			}
		}
		return rooms;
	}

	private static int rate(String[] room) {
		return Integer.parseInt(room[R_RATE]);
	}

	/** The first landmark of the hotel's city that its address names, or "". */
	private static String landmarkOf(String[] hotel) {
		for (String[] landmark : Data.rows("landmarks")) {
			if (landmark[L_CITY].equals(hotel[H_CITY]) && hotel[H_ADDRESS].contains(landmark[L_NAME])) {
				return landmark[L_NAME];
			}
		}
		return "";
	}

	/** Great-circle distance in km. */
	private static double distance(String lat1, String lon1, String lat2, String lon2) {
		double a1 = Math.toRadians(Double.parseDouble(lat1)), a2 = Math.toRadians(Double.parseDouble(lat2));
		double dLat = a2 - a1, dLon = Math.toRadians(Double.parseDouble(lon2) - Double.parseDouble(lon1));
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}

	private static Element first(Document document, String tag) {
		NodeList nodes = document.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
	}

	private static String text(Document document, String tag) {
		Element element = first(document, tag);
		return element == null ? "" : element.getTextContent().trim();
	}

	private static String attr(Document document, String tag, String name) {
		Element element = first(document, tag);
		return element == null ? "" : element.getAttribute(name).trim();
	}

	private static String childText(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}
}
