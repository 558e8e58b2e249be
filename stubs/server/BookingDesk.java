/*
 * Part of the server replacement (see Cbn123Server): stands in for the booking server's
 * <name>.shtml form POSTs (members, passengers, airports, airlines, flights, fares, flight orders
 * and the record of hotel orders). Every answer is XML whose root is <result code="..." ...>, code
 * "0" for success, with the data elements inside it, as CBN123API and CBN123NewAPI parse them.
 * Airports, airlines and flights come from the data file beside it (Data); members, passengers and
 * orders are kept in memory from what it was sent. The sign parameter is not checked.
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Every endpoint method reads its parameters through get, so a missing key and an empty one behave
 * alike except where containsKey is tested, and answers through ok, fail or result, so every reply
 * starts with HEAD and has one result root. All state sits in the static lists below and is shared
 * by every caller.
 */
public class BookingDesk {
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	/**
	 * Rows per page in both planeOrderList and hotelOrderList.
	 */
	private static final int PAGE_SIZE = 10;
	/** Price of one insurance unit per passenger and leg, as the order screens count it. */
	private static final int INSURANCE_PRICE = 20;

	/**
	 * A member account: id is the numeric key that the passenger, order and hotel endpoints take
	 * as extCustomerId or customerId, and userId is the login name the account endpoints look up.
	 */
	static class User {
		int id;
		String userId, password, name, email, phone, mobile, fax, qq, msn, certType, certNo;
		int custCardType = 3; // 个人会员
		String premiumPercent = "0";
	}

	/**
	 * customerId is the User.id of the owning member; passengerEdit only finds a passenger under
	 * that member.
	 */
	static class Passenger {
		int id, customerId, type;
		String name, certType, certNo, birthday;
	}

	/**
	 * flight is a whole row of the flights data and cabin one entry from cabins(flight), both
	 * resolved at booking. date is already normalised to yyyy-MM-dd by day.
	 */
	static class Leg {
		String[] flight;
		String[] cabin;
		String date;
	}

	/**
	 * ticketSn and insSn stay empty until planeOrderPay fills them; refunded is set only by
	 * planeOrderCancel and keeps a traveller from being refunded twice.
	 */
	static class Traveller {
		String name, certType, certNo, adultOrderNo;
		int type, insurance;
		String ticketSn = "", insSn = "";
		boolean refunded;
	}

	/**
	 * customerId stays 0 for a guest booking. status moves 5 (booked, payable) to 17 (ticketed) on
	 * payment, to 3 on cancellation, and to 10 or 11 on refund. price sums fares only, tax sums
	 * fuel and airport tax, and total adds insurance as well.
	 */
	static class PlaneOrder {
		String sn, pnr, linkName, linkMobile, submitTime, remark, deliverType, deliverCont, deliverAddress;
		int customerId, status, price, tax, total;
		List<Leg> legs = new ArrayList<Leg>();
		List<Traveller> travellers = new ArrayList<Traveller>();
	}

	/**
	 * flag starts at "1" and becomes "3" only through statusEdit.
	 */
	static class HotelOrder {
		int id, customerId, price, roomNum, days, total;
		String sn, hotelId, hotelName, star, roomType, roomName, roomPriceDesc, startDate, endDate;
		String contactor, tel, email, fax, inTime, outTime, inNames, note, breakfast, address;
		String hbeOrderId, hbeOrderStatus, feeback, feedType, submitTime;
		String flag = "1";
	}

	/**
	 * The lists grow in creation order. The list endpoints walk them and insert at the front,
	 * which gives newest first.
	 */
	private static final List<User> users = new ArrayList<User>();
	private static final List<Passenger> passengers = new ArrayList<Passenger>();
	private static final List<PlaneOrder> planeOrders = new ArrayList<PlaneOrder>();
	private static final List<HotelOrder> hotelOrders = new ArrayList<HotelOrder>();
	/**
	 * One counter serves users, passengers, plane and hotel orders and recharge numbers. Ids are
	 * unique across all of them but not consecutive within one kind: a registration taking 1 and a
	 * passenger taking 2 leave the next booking with 3. The counter is pre-incremented, so no id
	 * is 0.
	 */
	private static int lastId;

	/** The XML answer for the endpoint name (without ".shtml"), or null for an unknown name. */
	public static String answer(String name, Map<String, String> params) {
		// The caller strips ".shtml" before calling; the null for an unknown name is left for it
		// to handle.
		switch (name) {
		case "extUserCheck":
			return userCheck(params);
		case "extUserRegister":
			return userRegister(params);
		case "extFindPassword":
			return findPassword(params);
		case "userInfoQuery":
			return userInfoQuery(params);
		case "planePayReCharge":
			return payReCharge(params);
		case "extAirport":
			return airports(params);
		case "extAirways":
			return airways(params);
		case "extFlightQuery":
			return flightQuery(params);
		case "extFuelTaxQuery":
			return fuelTaxQuery(params);
		case "planeCounterQuery":
			return counterQuery(params);
		case "extPassengerList":
			return passengerList(params);
		case "extPassengerEdit":
			return passengerEdit(params);
		case "extPlaneBook":
			return planeBook(params);
		case "planeOrderList":
			return planeOrderList(params);
		case "planeOrderQuery":
			return planeOrderQuery(params);
		case "planeOrderPayQuery":
			return planeOrderPayQuery(params);
		case "planeOrderPay":
			return planeOrderPay(params);
		case "planeOrderDel":
			return planeOrderDel(params);
		case "planeOrderCancel":
			return planeOrderCancel(params);
		case "extOrderStatus":
			return orderStatus(params);
		case "extHotelBook":
			return hotelBook(params);
		case "extHotelOrderList":
			return hotelOrderList(params);
		case "extHotelOrderDetail":
			return hotelOrderDetail(params);
		case "extStatusEdit":
			return statusEdit(params);
		default:
			return null;
		}
	}

	/* ---------------------------------- 会员 ---------------------------------- */

	private static String userCheck(Map<String, String> params) {
		// opType 400 reads the account, 500 updates it and 600 answers the card type and premium
		// percent. Any other value, including none, ends at code 1.
		String opType = get(params, "opType");
		User user = userByLogin(get(params, "userId"));
		// An unknown login fails with 101 before any password is looked at.
		if (user == null) {
			return fail("101", "用户不存在");
		}
		// An empty userPw skips this check, so read-only calls may omit the password; a wrong
		// non-empty one fails here.
		if (!get(params, "userPw").isEmpty() && !get(params, "userPw").equals(user.password)) {
			return fail("102", "密码错误");
		}
		if ("400".equals(opType)) {
			return ok(userInfo(user));
		}
		if ("500".equals(opType)) {
			if (!get(params, "userPwN").isEmpty() && !get(params, "userPw").equals(user.password)) {
				return fail("102", "密码错误");
			}
			// Profile fields are updated before the password; only fields present in the request
			// are touched.
			fillUser(user, params);
			if (!get(params, "userPwN").isEmpty()) {
				user.password = get(params, "userPwN");
			}
			return ok(userInfo(user));
		}
		if ("600".equals(opType)) {
			return ok(empty("userInfo", "id", user.id, "userId", user.userId, "custCardType", user.custCardType,
					"premiumPercent", user.premiumPercent));
		}
		return fail("1", "未知的操作类型");
	}

	/**
	 * Every check comes before the id is taken, so a refused registration uses no id.
	 */
	private static String userRegister(Map<String, String> params) {
		String userId = get(params, "userId");
		if (userId.isEmpty() || get(params, "userPw").isEmpty()) {
			return fail("102", "请填写用户名和密码");
		}
		if (userByLogin(userId) != null) {
			return fail("103", "该用户名已注册");
		}
		User user = new User();
		user.id = ++lastId;
		user.userId = userId;
		user.password = get(params, "userPw");
		// The login name doubles as the mobile number. fillUser runs after this line, so a mobile
		// parameter that is sent replaces it.
		user.mobile = userId;
		fillUser(user, params);
		users.add(user);
		return ok(userInfo(user));
	}

	private static String findPassword(Map<String, String> params) {
		// The account is looked up by custLoginId, not userId as the other account endpoints use.
		User user = userByLogin(get(params, "custLoginId"));
		if (user == null) {
			return fail("101", "用户不存在");
		}
		String mobile = get(params, "mobile");
		// An empty mobile skips the match. A sent one may equal either the stored mobile or the
		// login name.
		if (!mobile.isEmpty() && !mobile.equals(user.mobile) && !mobile.equals(user.userId)) {
			return fail("104", "手机号与账号不符");
		}
		// The stored password itself is answered, in the pass attribute.
		return ok(empty("password", "pass", user.password));
	}

	/** Account summary: orders made, of which paid, the rest unpaid; the balance stays 0 (nothing is ever paid in). */
	private static String userInfoQuery(Map<String, String> params) {
		User user = userByLogin(get(params, "userId"));
		if (user == null) {
			return fail("101", "用户不存在");
		}
		int made = 0;
		int paid = 0;
		for (PlaneOrder order : planeOrders) {
			if (order.customerId == user.id) {
				made++;
				// Every status of 7 or more counts as paid: 17, 10 and 11, so refunded orders
				// still count. Cancelled (3) and booked (5) count as unpaid. For example, orders
				// at 5, 17 and 3 give ibeTotel 3, ibeUse 1 and ibeLimit 2.
				if (order.status >= 7) {
					paid++;
				}
			}
		}
		return ok(empty("userInfo", "loginId", user.userId, "name", user.name, "ibeTotel", made, "ibeLimit", made - paid,
				"ibeUse", paid, "percent", user.premiumPercent, "payAccount", user.userId, "money", "0"));
	}

	/** A recharge is only requested here: it stays unpaid, the answer names where it would be paid. */
	private static String payReCharge(Map<String, String> params) {
		User user = userByLogin(get(params, "userId"));
		if (user == null) {
			return fail("101", "用户不存在");
		}
		// An amount that Data.number reads as 0 or less is refused with code 2.
		int money = Data.number(get(params, "money"), 0);
		if (money <= 0) {
			return fail("2", "充值金额有误");
		}
		// Takes an id from the shared counter and pads it to six digits: with lastId at 41 the
		// number is R000042.
		String payId = "R" + String.format("%06d", ++lastId);
		// The answer has no body, so result writes a self-closing root carrying code and payUrl.
		// The URL points back at this server's PORT on the local host.
		return result("", "code", "0", "payUrl", "http://127.0.0.1:" + Cbn123Server.PORT
				+ "/extAlipayWapReturn.shtml?out_trade_no=" + payId + "&total_fee=" + money);
	}

	/**
	 * Registration refuses a taken login, so at most one user matches. A login of "" matches none,
	 * because userRegister never stores an empty one.
	 */
	private static User userByLogin(String userId) {
		for (User user : users) {
			if (user.userId.equals(userId)) {
				return user;
			}
		}
		return null;
	}

	private static User userById(String id) {
		for (User user : users) {
			// The id is compared as text, so "0", "" or a non-number never match any member.
			if (String.valueOf(user.id).equals(id)) {
				return user;
			}
		}
		return null;
	}

	/**
	 * A key sent with an empty value clears the field to "", because get trims and never gives
	 * null; an absent key leaves the field as it was.
	 */
	private static void fillUser(User user, Map<String, String> params) {
		if (params.containsKey("name")) user.name = get(params, "name");
		if (params.containsKey("email")) user.email = get(params, "email");
		if (params.containsKey("phone")) user.phone = get(params, "phone");
		if (params.containsKey("mobile")) user.mobile = get(params, "mobile");
		if (params.containsKey("fax")) user.fax = get(params, "fax");
		if (params.containsKey("qq")) user.qq = get(params, "qq");
		if (params.containsKey("msn")) user.msn = get(params, "msn");
		if (params.containsKey("certType")) user.certType = get(params, "certType");
		if (params.containsKey("certNo")) user.certNo = get(params, "certNo");
	}

	private static String userInfo(User user) {
		// Fields never set are null and come out as "" through open.
		return empty("userInfo", "id", user.id, "userId", user.userId, "name", user.name, "email", user.email,
				"phone", user.phone, "mobile", user.mobile, "fax", user.fax, "qq", user.qq, "msn", user.msn,
				"certType", user.certType, "certNo", user.certNo);
	}

	/* ------------------------------ 机场、航空公司、航班 ------------------------------ */

	/** By cityName or cityCode (all airports when neither is sent). */
	private static String airports(Map<String, String> params) {
		String cityName = get(params, "cityName");
		String cityCode = get(params, "cityCode");
		StringBuilder body = new StringBuilder();
		// Airport rows are cityName, cityCode, airportCode, airportName and counter address. The
		// two filters combine with AND, and an empty one matches every row.
		for (String[] row : Data.rows("airports")) {
			if ((cityName.isEmpty() || cityName.equals(row[0])) && (cityCode.isEmpty() || cityCode.equals(row[1]))) {
				body.append(empty("airport", "cityName", row[0], "cityCode", row[1], "airportCode", row[2], "airportName", row[3]));
			}
		}
		return body.length() == 0 ? fail("1", "没有找到该城市的机场") : ok(body.toString());
	}

	/** By airwayName, its full or short name (all airlines when it is not sent). */
	private static String airways(Map<String, String> params) {
		String name = get(params, "airwayName");
		StringBuilder body = new StringBuilder();
		for (String[] row : Data.rows("airlines")) {
			// Airline rows are code, two names and, further on, a ticket prefix (column 3) and a
			// validity text (column 4). The name sent may match either name or the code, and the
			// answer always names the airline by column 1.
			if (name.isEmpty() || name.equals(row[1]) || name.equals(row[2]) || name.equals(row[0])) {
				body.append(empty("airway", "airwayName", row[1], "airwayCode", row[0]));
			}
		}
		return body.length() == 0 ? fail("1", "没有找到该航空公司") : ok(body.toString());
	}

	/** departure and arrival (city or airport codes), departureDate, airline (code, empty for any), orderBy 0 time / 1 price. */
	private static String flightQuery(Map<String, String> params) {
		String departure = get(params, "departure");
		String arrival = get(params, "arrival");
		String airline = get(params, "airline");
		// The date is checked and echoed in FlightList, but it does not narrow the rows: the same
		// flights answer for every valid day.
		String date = day(get(params, "departureDate"));
		if (departure.isEmpty() || arrival.isEmpty()) {
			return fail("2", "请选择出发和到达城市");
		}
		if (date == null) {
			return fail("3", "出发日期有误");
		}
		List<String[]> found = new ArrayList<String[]>();
		// Flight rows are flightNo, airline code, departure and arrival airport codes, departure
		// and arrival times, plane type, meal, stops, tax, fuel, full fare and the cabin list. An
		// empty airline matches every carrier.
		for (String[] row : Data.rows("flights")) {
			if (servesCity(row[2], departure) && servesCity(row[3], arrival) && (airline.isEmpty() || airline.equals(row[1]))) {
				found.add(row);
			}
		}
		if (found.isEmpty()) {
			return fail("1", "没有符合条件的航班");
		}
		// Price order compares the first cabin of each flight, which is its cheapest only while
		// the data lists cabins cheapest first. Ties, and the whole time order, compare depTime as
		// text, which sorts correctly only when every time has the same fixed-width form.
		// Collections.sort is stable, so equal rows keep the data order.
		final boolean byPrice = "1".equals(get(params, "orderBy"));
		Collections.sort(found, new Comparator<String[]>() {
			@Override
			public int compare(String[] a, String[] b) {
				if (byPrice) {
					int diff = Data.number(cabins(a).get(0)[3], 0) - Data.number(cabins(b).get(0)[3], 0);
					if (diff != 0) {
						return diff;
					}
				}
				return a[4].compareTo(b[4]);
			}
		});
		// FlightList and each Flight are opened as start tags and closed by hand at 926 and 928,
		// with the Cabin elements nested inside.
		StringBuilder body = new StringBuilder(open("FlightList", "dptCode", departure, "arrCode", arrival, "date", date));
		for (String[] row : found) {
			String[] from = airport(row[2]);
			String[] to = airport(row[3]);
			String[] air = airline(row[1]);
			// fromCityCn and toCityCn join the city name and the airport name with nothing between
			// them.
			body.append(open("Flight", "fromCityCode", from[1], "fromCityCn", from[0] + from[3], "toCityCode", to[1],
					"toCityCn", to[0] + to[3], "airCode", row[1], "airName", air[2], "flightNo", row[0], "planeStyle", row[6],
					"mealCn", row[7], "stopCount", row[8], "depTime", row[4], "arrTime", row[5], "tax", row[9], "feul", row[10],
					"fullPrice", row[11]));
			for (String[] cabin : cabins(row)) {
				// premiun carries the cabin's member premium, and policyInfo states the same
				// amount as a discount text.
				body.append(empty("Cabin", "code", cabin[0], "codeCn", cabin[1], "discount", cabin[2], "price", cabin[3],
						"num", cabin[4], "policyCont", policy(cabin), "premiun", cabin[5], "policyInfo", "会员立减" + cabin[5] + "元",
						"validate", air[4]));
			}
			body.append("</Flight>");
		}
		return ok(body.append("</FlightList>").toString());
	}

	/** flightNo and cabin (its code): the fare of that cabin, the child fare, fuel, tax and the member premium. */
	private static String fuelTaxQuery(Map<String, String> params) {
		String[] flight = flight(get(params, "flightNo"));
		// A null cabin covers both an unknown flight number and an unknown cabin code, so both
		// answer 301.
		String[] cabin = flight == null ? null : cabin(flight, get(params, "cabin"));
		if (cabin == null) {
			return fail("301", "航班或舱位不存在");
		}
		return ok(empty("fuelTaxPrice", "price", cabin[3], "kidPrice", kidPrice(flight), "fuel", flight[10], "tax", flight[9],
				"realPremium", cabin[5]));
	}

	/** dptCode (a city or airport code): the ticket counters there. */
	private static String counterQuery(Map<String, String> params) {
		String code = get(params, "dptCode");
		StringBuilder body = new StringBuilder();
		for (String[] row : Data.rows("airports")) {
			// One counter element is written per airport row whose city code or airport code
			// equals dptCode, so a city with two airports gets two.
			if (code.equals(row[1]) || code.equals(row[2])) {
				body.append(empty("counter", "address", row[4]));
			}
		}
		return body.length() == 0 ? fail("1", "该城市没有售票柜台") : ok(body.toString());
	}

	/**
	 * departure and arrival may each be a city code or an airport code. A flight whose airport is
	 * missing from the airports data never matches.
	 */
	private static boolean servesCity(String airportCode, String code) {
		String[] airport = airport(airportCode);
		return airport != null && (code.equals(airport[1]) || code.equals(airport[2]));
	}

	private static String[] airport(String code) {
		for (String[] row : Data.rows("airports")) {
			if (row[2].equals(code)) {
				return row;
			}
		}
		return null;
	}

	private static String[] airline(String code) {
		for (String[] row : Data.rows("airlines")) {
			if (row[0].equals(code)) {
				return row;
			}
		}
		return null;
	}

	private static String[] flight(String flightNo) {
		for (String[] row : Data.rows("flights")) {
			if (row[0].equals(flightNo)) {
				return row;
			}
		}
		return null;
	}

	/** The cabins of a flight row, cheapest first: code, codeCn, discount, price, seats, premium. */
	private static List<String[]> cabins(String[] flight) {
		List<String[]> list = new ArrayList<String[]>();
		for (String cabin : flight[12].split(";")) {
			list.add(cabin.split(":"));
		}
		return list;
	}

	private static String[] cabin(String[] flight, String code) {
		for (String[] cabin : cabins(flight)) {
			if (cabin[0].equals(code)) {
				return cabin;
			}
		}
		return null;
	}

	/**
	 * Joins the cabin name, its discount and its face price into one readable line, used in both
	 * the flight list and the order detail.
	 */
	private static String policy(String[] cabin) {
		return cabin[1] + cabin[2] + "折，票面价" + cabin[3] + "元";
	}

	/** Half the full fare, to the nearest 10. */
	private static int kidPrice(String[] flight) {
		// Dividing by 20 and multiplying by 10 halves the fare and rounds to tens. For a full fare
		// of 1230: 1230/20 = 61.5, rounded to 62, gives 620. Math.round sends .5 up.
		return (int) Math.round(Data.number(flight[11], 0) / 20d) * 10;
	}

	/* ---------------------------------- 乘机人 ---------------------------------- */

	/** extCustomerId: the member's passengers, each a passenger element as extPassengerEdit answers it. */
	private static String passengerList(Map<String, String> params) {
		// This endpoint reads the member from extCustomerId, while passengerEdit reads customerId.
		// A member with no passengers still gets code 0 and an empty passengers element.
		User user = userById(get(params, "extCustomerId"));
		if (user == null) {
			return fail("101", "用户不存在");
		}
		StringBuilder body = new StringBuilder("<passengers>");
		for (Passenger passenger : passengers) {
			if (passenger.customerId == user.id) {
				body.append(passenger(passenger));
			}
		}
		return ok(body.append("</passengers>").toString());
	}

	/** Adds (customerId, name, type, certType, certNo, birthday), changes (also passengerId) or, with msgFlag "deleted", deletes. */
	private static String passengerEdit(Map<String, String> params) {
		User user = userById(get(params, "customerId"));
		if (user == null) {
			return fail("101", "用户不存在");
		}
		Passenger passenger = null;
		// With a passengerId the passenger must belong to this member. Otherwise the call fails
		// with 201, even if that id exists under another member.
		if (!get(params, "passengerId").isEmpty()) {
			for (Passenger p : passengers) {
				if (p.customerId == user.id && String.valueOf(p.id).equals(get(params, "passengerId"))) {
					passenger = p;
				}
			}
			if (passenger == null) {
				return fail("201", "乘机人不存在");
			}
			// A delete answers the removed passenger as it stood before removal.
			if ("deleted".equals(get(params, "msgFlag"))) {
				passengers.remove(passenger);
				return ok(passenger(passenger));
			}
		} else {
			// A new passenger needs a name and a certificate number. type defaults to 1 and
			// birthday to "", while certType stays null, written as "", until it is sent.
			if (get(params, "name").isEmpty() || get(params, "certNo").isEmpty()) {
				return fail("202", "请填写乘机人姓名和证件号");
			}
			passenger = new Passenger();
			passenger.id = ++lastId;
			passenger.customerId = user.id;
			passenger.type = 1;
			passenger.birthday = "";
			// The passenger is added before its fields are filled below; the same object is
			// updated, so the stored entry gets them.
			passengers.add(passenger);
		}
		// These assignments serve both adding and changing: only keys present in the request
		// change a field, so a change call may send just the fields it alters.
		if (params.containsKey("name")) passenger.name = get(params, "name");
		if (params.containsKey("type")) passenger.type = Data.number(get(params, "type"), 1);
		if (params.containsKey("certType")) passenger.certType = get(params, "certType");
		if (params.containsKey("certNo")) passenger.certNo = get(params, "certNo");
		if (params.containsKey("birthday")) passenger.birthday = get(params, "birthday");
		return ok(passenger(passenger));
	}

	private static String passenger(Passenger passenger) {
		return empty("passenger", "id", passenger.id, "type", passenger.type, "name", passenger.name, "certType",
				passenger.certType, "certNo", passenger.certNo, "birthday", passenger.birthday);
	}

	/* ---------------------------------- 机票订单 ---------------------------------- */

	/**
	 * extCustomerId ("0" for a guest); legs flightNo1/cabin1/date1 and, for a round trip,
	 * flightNo2/cabin2/date2; passengers name1.., type1 (1 adult, 2 child), certType1, certNo1,
	 * insurance1 (units), adultOrderNo1 (a child's adult order); linkName, linkMobile; deliverType,
	 * deliverCont, deliverAddress; remark. Answers orderNo, total and pnr.
	 */
	private static String planeBook(Map<String, String> params) {
		PlaneOrder order = new PlaneOrder();
		String customer = get(params, "extCustomerId");
		// An empty or "0" customer books as a guest, and customerId stays 0. Any other value must
		// be an existing member id.
		if (!customer.isEmpty() && !customer.equals("0")) {
			User user = userById(customer);
			if (user == null) {
				return fail("101", "用户不存在");
			}
			order.customerId = user.id;
		}
		// Legs are read from index 1 upward and stop at the first empty flightNo, so a gap hides
		// every leg after it.
		for (int i = 1; !get(params, "flightNo" + i).isEmpty(); i++) {
			Leg leg = new Leg();
			leg.flight = flight(get(params, "flightNo" + i));
			leg.cabin = leg.flight == null ? null : cabin(leg.flight, get(params, "cabin" + i));
			leg.date = day(get(params, "date" + i));
			// The cabin is checked before the date, so an unknown flight or cabin answers 301 even
			// when the date is also bad.
			if (leg.cabin == null) {
				return fail("301", "航班或舱位不存在");
			}
			if (leg.date == null) {
				return fail("302", "乘机日期有误");
			}
			order.legs.add(leg);
		}
		// Only one leg (one way) or two legs (round trip) are accepted; a third leg is read and
		// then refused.
		if (order.legs.isEmpty() || order.legs.size() > 2) {
			return fail("301", "请选择航班");
		}
		boolean adult = false;
		// Passengers are read the same way, stopping at the first empty name. A missing type
		// counts as 1, and any type other than 2 counts and is priced as an adult.
		for (int i = 1; !get(params, "name" + i).isEmpty(); i++) {
			Traveller traveller = new Traveller();
			traveller.name = get(params, "name" + i);
			traveller.type = Data.number(get(params, "type" + i), 1);
			traveller.certType = get(params, "certType" + i);
			traveller.certNo = get(params, "certNo" + i);
			traveller.insurance = Data.number(get(params, "insurance" + i), 0);
			traveller.adultOrderNo = get(params, "adultOrderNo" + i);
			if (traveller.certNo.isEmpty()) {
				return fail("303", "请填写乘机人证件号");
			}
			adult |= traveller.type != 2;
			order.travellers.add(traveller);
		}
		if (order.travellers.isEmpty()) {
			return fail("303", "请选择乘机人");
		}
		// With an adult on the order this loop lets every traveller pass. When every traveller is
		// a child, each must name an existing order in adultOrderNo; an empty one finds nothing,
		// because every order number is non-empty.
		for (Traveller traveller : order.travellers) {
			if (!adult && planeOrder(traveller.adultOrderNo) == null) {
				return fail("304", "儿童须与成人同行或填写成人订单号");
			}
		}
		order.linkName = get(params, "linkName");
		order.linkMobile = get(params, "linkMobile");
		if (order.linkName.isEmpty() || order.linkMobile.isEmpty()) {
			return fail("305", "请填写联系人和手机号");
		}
		order.deliverType = get(params, "deliverType");
		order.deliverCont = get(params, "deliverCont");
		order.deliverAddress = get(params, "deliverAddress");
		order.remark = get(params, "remark");
		// Sums run over every leg times every traveller. One leg at cabin price 1200, premium 20,
		// tax 50, fuel 110 and full fare 1230, booked for an adult with one insurance unit and a
		// child, gives: adult fare 1180, charges 160, total 1360; child fare 620, fuel 60, total
		// 680. The order then holds price 1800, tax 220 and total 2040.
		for (Leg leg : order.legs) {
			for (Traveller traveller : order.travellers) {
				order.price += fare(leg, traveller);
				order.tax += fuel(leg, traveller) + tax(leg, traveller);
				order.total += fare(leg, traveller) + fuel(leg, traveller) + tax(leg, traveller)
						+ traveller.insurance * INSURANCE_PRICE;
			}
		}
		// The id is taken only once every check has passed, so a refused booking stores nothing
		// and uses no id.
		int id = ++lastId;
		Date now = new Date();
		// The day as eight digits followed by the id padded to at least four: id 7 gives the day
		// and then 0007. Ids above 9999 simply make the number longer.
		order.sn = new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%04d", id);
		// The value rises by 7919 per id, so distinct ids give distinct codes. It is written in
		// base 36 and upper-cased, so the code mixes letters and digits.
		order.pnr = Integer.toString(60466176 + id * 7919, 36).toUpperCase();
		order.submitTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
		// Status 5 is the only one that planeOrderPayQuery reports as payable and planeOrderPay
		// accepts.
		order.status = 5; // 已确定/代收款
		planeOrders.add(order);
		return result("", "code", "0", "orderNo", order.sn, "total", order.total, "pnr", order.pnr);
	}

	/** Adult: cabin price less the member premium; child: half the full fare. */
	private static int fare(Leg leg, Traveller traveller) {
		// An adult pays the cabin price less the premium; a child pays kidPrice of the full fare,
		// whatever cabin was chosen.
		return traveller.type == 2 ? kidPrice(leg.flight) : Data.number(leg.cabin[3], 0) - Data.number(leg.cabin[5], 0);
	}

	/** A child pays half the fuel surcharge, to the nearest 10. */
	private static int fuel(Leg leg, Traveller traveller) {
		int fuel = Data.number(leg.flight[10], 0);
		// Halved and rounded to tens like kidPrice: fuel 110 gives 110/20 = 5.5, rounded to 6, so
		// 60.
		return traveller.type == 2 ? (int) Math.round(fuel / 20d) * 10 : fuel;
	}

	/** A child pays no airport tax. */
	private static int tax(Leg leg, Traveller traveller) {
		return traveller.type == 2 ? 0 : Data.number(leg.flight[9], 0);
	}

	/** extCustomerId, pageIndex (from 1): the customer's orders, newest first, PAGE_SIZE a page. */
	private static String planeOrderList(Map<String, String> params) {
		List<PlaneOrder> mine = new ArrayList<PlaneOrder>();
		for (PlaneOrder order : planeOrders) {
			// Matching is by text against customerId, so extCustomerId "0" lists the guest
			// bookings.
			if (String.valueOf(order.customerId).equals(get(params, "extCustomerId"))) {
				mine.add(0, order);
			}
		}
		// The ceiling of size over PAGE_SIZE, but at least 1. Zero orders give one empty page; 23
		// orders give 3 pages, and a pageIndex of 5 is clamped to 3, which shows items 20 to 22.
		int pages = Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		int page = Math.min(Math.max(1, Data.number(get(params, "pageIndex"), 1)), pages);
		StringBuilder body = new StringBuilder(open("orderList", "totelPage", pages, "pageIndex", page));
		for (PlaneOrder order : mine.subList((page - 1) * PAGE_SIZE, Math.min(mine.size(), page * PAGE_SIZE))) {
			// Only the first leg is described; flag carries the leg count, 2 for a round trip.
			Leg leg = order.legs.get(0);
			String[] from = airport(leg.flight[2]);
			String[] to = airport(leg.flight[3]);
			body.append(empty("order", "flag", order.legs.size(), "orderStatus", order.status, "planeOrderSn", order.sn,
					"fromCity", from[0], "toCity", to[0], "flightNo", leg.flight[0], "bunk", leg.cabin[0], "startDate",
					leg.date, "deptTime", leg.flight[4], "arrTime", leg.flight[5], "discount", leg.cabin[2], "price",
					order.price, "tax", order.tax, "totel", order.total));
		}
		return ok(body.append("</orderList>").toString());
	}

	/** planeOrderSn (and extCustomerId); isGetPlane, isGetTicket, isGetPrice "1" add the legs, passengers and sums. */
	private static String planeOrderQuery(Map<String, String> params) {
		// The order element is self-closing. The plane, passenger and price elements follow it as
		// siblings under result, each added only when its switch is "1".
		PlaneOrder order = customerOrder(params);
		if (order == null) {
			return fail("1", "订单不存在");
		}
		StringBuilder body = new StringBuilder(empty("order", "flag", order.legs.size(), "orderStatus", order.status,
				"linkName", order.linkName, "linkMobile", order.linkMobile, "submitTime", order.submitTime, "remark",
				order.remark, "deliverCont", order.deliverCont, "deliverAddress", order.deliverAddress));
		if ("1".equals(get(params, "isGetPlane"))) {
			for (Leg leg : order.legs) {
				String[] from = airport(leg.flight[2]);
				String[] to = airport(leg.flight[3]);
				body.append(empty("plane", "fromCity", from[0], "toCity", to[0], "fromCityCn", from[0] + from[3], "toCityCn",
						to[0] + to[3], "airways", airline(leg.flight[1])[2], "flightNo", leg.flight[0], "bunk", leg.cabin[0],
						"startDate", leg.date, "deptTime", leg.flight[4], "arrTime", leg.flight[5], "discount", leg.cabin[2],
						"policyCont", policy(leg.cabin), "planeStyle", leg.flight[6], "fullPrice", leg.flight[11], "price",
						leg.cabin[3], "fuel", leg.flight[10], "tax", leg.flight[9], "premium", leg.cabin[5]));
			}
		}
		if ("1".equals(get(params, "isGetTicket"))) {
			for (Traveller traveller : order.travellers) {
				body.append(empty("passenger", "name", traveller.name, "certNo", traveller.certNo, "type", traveller.type,
						"ticketSn", traveller.ticketSn, "insSn", traveller.insSn, "insAmount", traveller.insurance, "certType",
						traveller.certType));
			}
		}
		if ("1".equals(get(params, "isGetPrice"))) {
			body.append(empty("price", "price", order.price, "tax", order.tax, "totel", order.total));
		}
		return ok(body.toString());
	}

	/** planeOrderSn (and extCustomerId). Answers orderPay under code 0: orderStatus 704 payable, 705 not. */
	private static String planeOrderPayQuery(Map<String, String> params) {
		PlaneOrder order = customerOrder(params);
		if (order == null) {
			return fail("1", "订单不存在");
		}
		Leg leg = order.legs.get(0);
		String desc = airport(leg.flight[2])[0] + "-" + airport(leg.flight[3])[0] + " " + leg.flight[0] + " " + leg.date;
		// lastPayId is the order number itself, which planeOrderPay takes back as planeOrderSn.
		// Any status other than 5 reports 705.
		return result(empty("orderPay", "orderStatus", order.status == 5 ? 704 : 705, "lastPayId", order.sn, "payProfit", 0,
				"totalFee", order.total, "strDesc", desc), "code", "0");
	}

	/** planeOrderSn (the lastPayId of planeOrderPayQuery) and totalFee when sent: pays the order, its tickets are issued at once. */
	private static String planeOrderPay(Map<String, String> params) {
		PlaneOrder order = customerOrder(params);
		if (order == null) {
			return fail("1", "订单不存在");
		}
		if (order.status != 5) {
			return fail("2", "订单当前状态不能支付");
		}
		// The amount is compared only when sent, after rounding: "2040.4" passes for a total of
		// 2040, and text that is not a number reads as 0.
		if (!get(params, "totalFee").isEmpty() && Math.round(toDouble(get(params, "totalFee"))) != order.total) {
			return fail("3", "支付金额与订单不符");
		}
		int n = 0;
		for (Traveller traveller : order.travellers) {
			n++;
			// Every ticket number uses the ticket prefix of the first leg's airline, then the
			// order number without its first three characters, then the traveller's 1-based
			// position. A round trip therefore gets one number per traveller, not one per leg.
			traveller.ticketSn = airline(order.legs.get(0).flight[1])[3] + "-" + order.sn.substring(3) + n;
			// An insurance number is made only for a traveller who bought at least one unit.
			traveller.insSn = traveller.insurance > 0 ? "INS" + order.sn + n : "";
		}
		order.status = 17; // 自动出票成功
		return result("", "code", "0", "orderNo", order.sn);
	}

	/** planeOrderSn (and extCustomerId): cancels an order not yet paid. */
	private static String planeOrderDel(Map<String, String> params) {
		PlaneOrder order = customerOrder(params);
		if (order == null) {
			return fail("1", "订单不存在");
		}
		// Only a payable order (5), or one at status 1, can be cancelled. A paid, refunded or
		// already cancelled order answers code 2.
		if (order.status != 5 && order.status != 1) {
			return fail("2", "订单当前状态不能取消");
		}
		order.status = 3; // 已取消
		return result("", "code", "0", "orderNo", order.sn);
	}

	/**
	 * Refund: planeOrderSn, cancelReason, cancelPassengerName and cancelPassengerIdCard ("^"
	 * separated), extCustomerId. 601 not ticketed, 602 a passenger not on the order.
	 */
	private static String planeOrderCancel(Map<String, String> params) {
		PlaneOrder order = customerOrder(params);
		if (order == null) {
			return fail("1", "订单不存在");
		}
		// Refunds are taken only on a ticketed order (17) or a partly refunded one (10).
		if (order.status != 17 && order.status != 10) {
			return fail("601", "订单未出票，不能退票");
		}
		// Names and certificate numbers pair up by position. A missing or empty certificate at a
		// position matches on the name alone. An empty name list splits to one empty name, which
		// no traveller has, so it answers 602.
		String[] names = get(params, "cancelPassengerName").split("\\^");
		String[] cards = get(params, "cancelPassengerIdCard").split("\\^");
		List<Traveller> refund = new ArrayList<Traveller>();
		for (int i = 0; i < names.length; i++) {
			Traveller found = null;
			for (Traveller traveller : order.travellers) {
				// When several travellers match, the last one wins. A name listed twice picks the
				// same traveller twice, because refunded is only set after the loop.
				if (traveller.name.equals(names[i]) && (i >= cards.length || cards[i].isEmpty() || traveller.certNo.equals(cards[i]))
						&& !traveller.refunded) {
					found = traveller;
				}
			}
			if (found == null) {
				return fail("602", "乘机人信息错误");
			}
			refund.add(found);
		}
		// The flags are set only after every name was found, so a 602 leaves the order unchanged.
		for (Traveller traveller : refund) {
			traveller.refunded = true;
		}
		// 11 when every traveller is now refunded, 10 while any remains; the reason replaces the
		// order's remark.
		order.status = 11; // 以退票/待退款
		for (Traveller traveller : order.travellers) {
			if (!traveller.refunded) {
				order.status = 10; // 部分退票
			}
		}
		order.remark = get(params, "cancelReason");
		return result("", "code", "0", "orderNo", order.sn);
	}

	/** planeOrderSn: the order's status as flag. */
	private static String orderStatus(Map<String, String> params) {
		PlaneOrder order = customerOrder(params);
		if (order == null) {
			return fail("1", "订单不存在");
		}
		return ok(empty("status", "flag", order.status));
	}

	private static PlaneOrder planeOrder(String sn) {
		for (PlaneOrder order : planeOrders) {
			if (order.sn.equals(sn)) {
				return order;
			}
		}
		return null;
	}

	/** The order planeOrderSn names, when it belongs to extCustomerId if that is sent. */
	private static PlaneOrder customerOrder(Map<String, String> params) {
		PlaneOrder order = planeOrder(get(params, "planeOrderSn"));
		String customer = get(params, "extCustomerId");
		// A sent customer must own the order: a guest order needs "0" or no customer at all. An
		// empty or unknown planeOrderSn gives null.
		if (order != null && !customer.isEmpty() && !customer.equals(String.valueOf(order.customerId))) {
			return null;
		}
		return order;
	}

	/* ---------------------------------- 酒店订单 ---------------------------------- */

	/** The reservation the hotel server confirmed, recorded for the member customerId (params as WineshopOrderConfirm sends them). */
	private static String hotelBook(Map<String, String> params) {
		// Only a member can record a hotel order; a guest customer answers 101.
		User user = userById(get(params, "customerId"));
		if (user == null) {
			return fail("101", "用户不存在");
		}
		HotelOrder order = new HotelOrder();
		order.customerId = user.id;
		order.hotelId = get(params, "hotelId");
		order.hotelName = get(params, "hotelName");
		order.startDate = day(get(params, "startDate"));
		order.endDate = day(get(params, "endDate"));
		order.roomNum = Data.number(get(params, "roomNum"), 0);
		// Money is rounded to whole units before the total check below, so 299.6 is stored as 300.
		order.price = (int) Math.round(toDouble(get(params, "price")));
		order.total = (int) Math.round(toDouble(get(params, "total")));
		if (order.hotelId.isEmpty() || order.startDate == null || order.endDate == null || order.roomNum < 1) {
			return fail("401", "酒店、日期或房间数有误");
		}
		// The nights come from Data.nights on the two normalised dates; a stay of less than one
		// night is refused.
		order.days = Data.nights(order.startDate, order.endDate);
		if (order.days < 1) {
			return fail("401", "离店日期须晚于入住日期");
		}
		StringBuilder names = new StringBuilder();
		// Reading continues while a nameN key exists, even an empty one, and empty names are
		// skipped. name1 "A", name2 "" and name3 "B" give "A/B"; a missing name2 would stop the
		// loop after "A".
		for (int i = 1; params.containsKey("name" + i); i++) {
			if (!get(params, "name" + i).isEmpty()) {
				names.append(names.length() == 0 ? "" : "/").append(get(params, "name" + i));
			}
		}
		if (names.length() == 0) {
			return fail("402", "请填写入住人");
		}
		order.tel = get(params, "tel");
		if (order.tel.isEmpty()) {
			return fail("403", "请填写联系电话");
		}
		// The total must equal price × rooms × nights exactly: price 300 for 2 rooms over 3 nights
		// needs a total of 1800.
		if (order.total != order.price * order.roomNum * order.days) {
			return fail("404", "订单金额有误");
		}
		order.id = ++lastId;
		// A hotelOrderSn that is sent is kept as given. Otherwise the number is "H", the day and
		// the order id padded to four digits.
		order.sn = get(params, "hotelOrderSn").isEmpty() ? "H" + new SimpleDateFormat("yyyyMMdd").format(new Date())
				+ String.format("%04d", order.id) : get(params, "hotelOrderSn");
		order.inNames = names.toString();
		order.star = get(params, "star");
		order.roomType = get(params, "roomType");
		order.roomName = get(params, "roomName");
		order.roomPriceDesc = get(params, "roomPriceDesc");
		order.contactor = get(params, "contactor");
		order.email = get(params, "email");
		order.fax = get(params, "fax");
		// Colons are dropped, so "14:00" is stored as "1400".
		order.inTime = get(params, "inTime").replace(":", "");
		order.outTime = get(params, "outTime").replace(":", "");
		order.note = get(params, "note");
		order.breakfast = get(params, "breakfast");
		order.address = get(params, "address");
		order.hbeOrderId = get(params, "hbeOrderId");
		order.hbeOrderStatus = get(params, "hbeOrderStatus");
		// A missing or empty feeback is stored as "0".
		order.feeback = get(params, "feeback").isEmpty() ? "0" : get(params, "feeback");
		order.feedType = get(params, "feedType");
		order.submitTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		hotelOrders.add(order);
		return result("", "code", "0", "hotelOrderId", order.id, "hotelOrderSn", order.sn, "total", order.total);
	}

	/** customerId, pageIndex (from 1): the member's hotel orders, newest first. */
	private static String hotelOrderList(Map<String, String> params) {
		List<HotelOrder> mine = new ArrayList<HotelOrder>();
		for (HotelOrder order : hotelOrders) {
			// Unlike planeOrderList this reads customerId, and only members have hotel orders.
			// Paging works the same way.
			if (String.valueOf(order.customerId).equals(get(params, "customerId"))) {
				mine.add(0, order);
			}
		}
		int pages = Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		int page = Math.min(Math.max(1, Data.number(get(params, "pageIndex"), 1)), pages);
		StringBuilder body = new StringBuilder(open("HotelOrderList", "totelPage", pages, "pageIndex", page));
		for (HotelOrder order : mine.subList((page - 1) * PAGE_SIZE, Math.min(mine.size(), page * PAGE_SIZE))) {
			body.append(empty("Order", "hotelOrderId", order.id, "hotelOrderSn", order.sn, "hotelName", order.hotelName,
					"roomType", roomType(order), "startDate", order.startDate, "endDate", order.endDate, "roomNum",
					order.roomNum, "payTotal", order.total, "bookName", order.contactor, "submitTime", order.submitTime,
					"hbeStatus", order.hbeOrderStatus));
		}
		return ok(body.append("</HotelOrderList>").toString());
	}

	/** hotelOrderId: the whole order. */
	private static String hotelOrderDetail(Map<String, String> params) {
		// The order is found by id alone; no customer is checked.
		HotelOrder order = hotelOrder(get(params, "hotelOrderId"));
		if (order == null) {
			return fail("1", "订单不存在");
		}
		return ok(empty("hotelOrder", "hotelOrderId", order.id, "hotelOrderSn", order.sn, "hotelName", order.hotelName,
				"roomType", roomType(order), "inDate", order.startDate, "outDate", order.endDate, "price", order.price,
				"feedBack", order.feeback, "roomNum", order.roomNum, "days", order.days, "payTotal", order.total, "bookName",
				order.contactor, "tel", order.tel, "inNames", order.inNames, "submitTime", order.submitTime, "remark",
				order.note, "flag", order.flag, "hbeOrderId", order.hbeOrderId, "hbeOrderStatus", order.hbeOrderStatus,
				"address", order.address, "inTime", order.inTime, "outTime", order.outTime));
	}

	/** hotelOrderId, hotelHbeStatus: the order takes the status sent and its flag becomes 3 (changed by the member). */
	private static String statusEdit(Map<String, String> params) {
		HotelOrder order = hotelOrder(get(params, "hotelOrderId"));
		if (order == null) {
			return fail("1", "订单不存在");
		}
		if (get(params, "hotelHbeStatus").isEmpty()) {
			return fail("2", "请给出订单状态");
		}
		order.hbeOrderStatus = get(params, "hotelHbeStatus");
		// The status text is stored as sent, with no check on its value.
		order.flag = "3";
		return ok("");
	}

	private static HotelOrder hotelOrder(String id) {
		for (HotelOrder order : hotelOrders) {
			if (String.valueOf(order.id).equals(id)) {
				return order;
			}
		}
		return null;
	}

	/** "[code]name", which the order screens cut after the "]". */
	private static String roomType(HotelOrder order) {
		// roomType "12" and roomName "Double" give "[12]Double".
		return "[" + order.roomType + "]" + order.roomName;
	}

	/* ---------------------------------- XML, values ---------------------------------- */

	private static String get(Map<String, String> params, String key) {
		String value = params.get(key);
		// Never null: a missing key gives "" and values are trimmed, so callers test isEmpty
		// rather than null.
		return value == null ? "" : value.trim();
	}

	private static double toDouble(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			// Anything that is not a number reads as 0, so a missing price or total becomes 0.
			return 0;
		}
	}

	/** The date as yyyy-MM-dd ("2024-6-5" is accepted too), or null when it is not one. */
	private static String day(String value) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Strict parsing refuses a day past the month's end instead of rolling it into the next
		// month. parse reads from the start and ignores trailing text, so a date followed by a
		// time still yields the day; an empty value fails and gives null.
		format.setLenient(false);
		try {
			return format.format(format.parse(value));
		} catch (ParseException e) {
			return null;
		}
	}

	/** The answer: a result element with these attributes (name, value pairs) holding the body. */
	private static String result(String body, Object... attributes) {
		// An empty body gives a self-closing root. A non-empty one is wrapped in a start and an
		// end tag carrying the same attributes.
		return HEAD + (body.isEmpty() ? empty("result", attributes) : open("result", attributes) + body + "</result>");
	}

	private static String ok(String body) {
		return result(body, "code", "0");
	}

	private static String fail(String code, String message) {
		// Every failure has no body, only code and message attributes.
		return result("", "code", code, "message", message);
	}

	private static String empty(String name, Object... attributes) {
		String open = open(name, attributes);
		// Swaps the closing ">" of the start tag for "/>".
		return open.substring(0, open.length() - 1) + "/>";
	}

	/** A start tag; null values are written as "". */
	private static String open(String name, Object... attributes) {
		StringBuilder tag = new StringBuilder("<").append(name);
		// Attributes come in name, value pairs; a trailing name without a value is dropped. Values
		// are escaped through Data.esc, while names are written as they are.
		for (int i = 0; i + 1 < attributes.length; i += 2) {
			String value = attributes[i + 1] == null ? "" : String.valueOf(attributes[i + 1]);
			tag.append(' ').append(attributes[i]).append("=\"").append(Data.esc(value)).append('"');
		}
		return tag.append('>').toString();
	}
}
