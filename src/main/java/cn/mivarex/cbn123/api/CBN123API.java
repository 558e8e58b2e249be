/*
 * Calls a set of remote booking endpoints for flights, hotels, users and passengers, and turns
 * each XML reply into entity objects. Each public static method builds a URL from a base returned
 * by HttpUtil, posts the caller's name-value pairs, and walks the reply with one XmlPullParser
 * loop, copying attributes or element text into the objects it builds. Most methods treat a result
 * element whose code attribute is "0" as success and read data elements only after it. The three
 * send.do methods instead look for a Success element whose text is "success". Every parse catches
 * any exception, prints the stack trace and returns whatever was built so far, so callers see
 * null, an empty string, false, an empty list or a partly filled object rather than an exception;
 * no state is shared between calls.
 */
package cn.mivarex.cbn123.api;

import android.content.Context;
import android.util.Xml;

import cn.mivarex.cbn123.entity.AirWays;
import cn.mivarex.cbn123.entity.Airport;
import cn.mivarex.cbn123.entity.FlightQuery;
import cn.mivarex.cbn123.entity.FlightQuery_Child;
import cn.mivarex.cbn123.entity.FlightQuery_Child_Child;
import cn.mivarex.cbn123.entity.HotelBook;
import cn.mivarex.cbn123.entity.HotelMultiAvailRQ;
import cn.mivarex.cbn123.entity.HotelMultiAvailRQ_Image;
import cn.mivarex.cbn123.entity.HotelOrderDetail;
import cn.mivarex.cbn123.entity.HotelOrderList;
import cn.mivarex.cbn123.entity.HotelResRQ;
import cn.mivarex.cbn123.entity.HotelSingleAvailRQ;
import cn.mivarex.cbn123.entity.HotelSingleAvailRQ_RelativePositions;
import cn.mivarex.cbn123.entity.HotelSingleAvailRQ_RoomRates;
import cn.mivarex.cbn123.entity.HotelSingleAvailRQ_RoomTypes;
import cn.mivarex.cbn123.entity.OrderPayQuery;
import cn.mivarex.cbn123.entity.OrderQuery;
import cn.mivarex.cbn123.entity.PassengerEdit;
import cn.mivarex.cbn123.entity.PlaneOrderList;
import cn.mivarex.cbn123.entity.PlaneOrderList_Child;
import cn.mivarex.cbn123.entity.TicketSubscribe;
import cn.mivarex.cbn123.entity.User;
import cn.mivarex.cbn123.entity.UserAccount;
import cn.mivarex.cbn123.entity.UserInfo;
import cn.mivarex.cbn123.httputil.HttpUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * 与机票预定有关的API
 *
 */
public class CBN123API {

	/**
	 * 查询航班
	 * @param paramList
	 * @return
	 */
	public static FlightQuery queryFilight(Context context,
			List<NameValuePair> paramList) {

		// The format string adds the separating slash itself, so a base from getCBNHttpURL that
		// already ends in a slash gives a double slash in the URL. Every method that uses
		// getCBNHttpURL builds its URL this same way.
		String url = String.format("%s/extFlightQuery.shtml",
				HttpUtil.getCBNHttpURL(context));
		// The whole reply is held as one string and parsed from memory. If postToServer hands back
		// null, the StringReader constructor below throws and the catch returns null, because
		// flightQuery has not been created yet.
		String xmlString = HttpUtil.postToServer(url, paramList);

		// flightQuery is created only when a FlightList start tag follows a success code, so an
		// error reply or a reply without FlightList returns null.
		FlightQuery flightQuery = null;
		// query_Childs collects the finished flights. query_Child_Childs collects the cabins of
		// the flight that is currently open, and it is replaced with a new list each time a Flight
		// closes.
		List<FlightQuery_Child> query_Childs=new ArrayList<FlightQuery_Child>();
		List<FlightQuery_Child_Child> query_Child_Childs=new ArrayList<FlightQuery_Child_Child>();
	    // child holds the flight between its Flight start and end tags. The Cabin and Flight
	    // END_TAG branches below read it.
	    FlightQuery_Child child=null;
		String key;
		// bool is the success flag. It is set when a result element's code attribute is read, and
		// from then on it gates every data element, so the result element must come before
		// FlightList in the reply.
		boolean bool = false;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();

			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					// Both the result check and the data checks below run for every start tag.
					// Because the element names differ, at most one of them matches a given tag.
					if ("result".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								// Only the exact string "0" counts as success; "00", " 0" or a
								// missing code attribute leave bool false, and the method then
								// returns null.
								bool = "0".equals(xmlPullParser.getAttributeValue(i));
							}

						}
					}
					
				if (bool) {
										
					// Route and date attributes are copied as strings. A FlightList without them
					// still creates the object, with those fields left unset.
					if (xmlPullParser.getName().equals("FlightList")){
						flightQuery = new FlightQuery();
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("dptCode".equals(key)){
								flightQuery.setDptCode(xmlPullParser.getAttributeValue(i));
							}
							if ("arrCode".equals(key)){
								flightQuery.setArrCode(xmlPullParser.getAttributeValue(i));
							}
							if ("date".equals(key)){
								flightQuery.setDate(xmlPullParser.getAttributeValue(i));
							}
							
						}
					 }
					
					if (xmlPullParser.getName().equals("Flight")){
						// A new child is created for every Flight element, so attributes from one
						// flight never leak into the next.
						child=new FlightQuery_Child();
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							 key = xmlPullParser.getAttributeName(i);
							if ("fromCityCode".equals(key)){
								child.setFromCityCode(xmlPullParser.getAttributeValue(i));
							}
							if("fromCityCn".equals(key)){
								child.setFromCityCn(xmlPullParser.getAttributeValue(i));
							}
							if("toCityCode".equals(key)){
								child.setToCityCode(xmlPullParser.getAttributeValue(i));
							}
							if("toCityCn".equals(key)){
								child.setToCityCn(xmlPullParser.getAttributeValue(i));
							}
							if("airCode".equals(key)){
								child.setAirCode(xmlPullParser.getAttributeValue(i));
							}
							if("airName".equals(key)){
								child.setAirName(xmlPullParser.getAttributeValue(i));
							}
							if("flightNo".equals(key)){
								child.setFlightNo(xmlPullParser.getAttributeValue(i));
							}
							if("planeStyle".equals(key)){
								child.setPlaneStyle(xmlPullParser.getAttributeValue(i));
							}
							if("mealCn".equals(key)){
								child.setMealCn(xmlPullParser.getAttributeValue(i));
							}
							if("stopCount".equals(key)){
								// stopCount, tax, feul and fullPrice go through Integer.parseInt.
								// A value such as "12.5" or an empty string throws
								// NumberFormatException, which ends the whole parse at that point;
								// whatever flightQuery holds is returned, possibly without its
								// flight list.
								child.setStopCount(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
							}
							if("depTime".equals(key)){
								child.setDepTime(xmlPullParser.getAttributeValue(i));
							}
							if("arrTime".equals(key)){
								child.setArrTime(xmlPullParser.getAttributeValue(i));
							}
							if("tax".equals(key)){
								child.setTax(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
							}
							if("feul".equals(key)){
								child.setFeul(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
							}
							if("fullPrice".equals(key)){
								child.setFullPrice(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
							}
							
							
						}
					}
					if (xmlPullParser.getName().equals("Cabin")){
						// Each Cabin becomes its own object holding code, price, discount and
						// policy data.
						FlightQuery_Child_Child  child_Child=new FlightQuery_Child_Child();
						int count = xmlPullParser.getAttributeCount();
						for(int i=0;i<count;i++){
							key=xmlPullParser.getAttributeName(i);
							if(key.equals("code")){
								child_Child.setCode(xmlPullParser.getAttributeValue(i));
							}
							if(key.equals("codeCn")){
								child_Child.setCodeCn(xmlPullParser.getAttributeValue(i));
							}
							if(key.equals("discount")){
								// discount and price must be whole numbers here, for the same
								// NumberFormatException reason as the flight fields.
								child_Child.setDiscount(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
							}
							if(key.equals("price")){
								child_Child.setPrice(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
							}
							if(key.equals("num")){
								child_Child.setNum(xmlPullParser.getAttributeValue(i));
							}
							if(key.equals("policyCont")){
								child_Child.setPolicyCont(xmlPullParser.getAttributeValue(i));
							}
							if(key.equals("premiun")){
								// The attribute is read under the name premiun and stored through
								// setPremium, so a rename on either side breaks this mapping.
								child_Child.setPremium(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
							}
							if(key.equals("policyInfo")){
								child_Child.setPolicyInfo(xmlPullParser.getAttributeValue(i));
							}
							if(key.equals("validate")){
								child_Child.setValidate(xmlPullParser.getAttributeValue(i));
							}
						}
						// The cabin is added at its start tag. The Cabin end tag below only
						// attaches the current list to the flight.
						query_Child_Childs.add(child_Child);
					}
						
							
							
						
						}														
					break;
				case XmlPullParser.END_TAG:
					// Closing FlightList hands the flights collected so far to the object created
					// at its start tag.
					if (xmlPullParser.getName().equals("FlightList")){
						flightQuery.setList(query_Childs);
					}
					 if (xmlPullParser.getName().equals("Flight")){
						 // Closing a Flight stores it and starts a new cabin list. Example: flight
						 // A with cabins Y and F, then flight B with cabin Y, gives two children
						 // whose cabin lists hold 2 and 1 entries.
						 query_Childs.add(child);
						 query_Child_Childs=new ArrayList<FlightQuery_Child_Child>();
					 }
					 if (xmlPullParser.getName().equals("Cabin")){
						 // This runs after every Cabin and passes the flight's current cabin list;
						 // the call after the last cabin is the one that sees all of them.
						 child.setList(query_Child_Childs);						 
					 }					
					break;
				}
				eventCode = xmlPullParser.next();
			}
			return flightQuery;
		} catch (Exception e) {
			// Any exception, including a NumberFormatException from a malformed number, lands
			// here. The trace is printed and the partly built result is returned below.
			e.printStackTrace();
		}
		return flightQuery;
	
	}
	

	/**
	 * 生成初步订单
	 * @param context
	 * @param paramList
	 * @return
	 */
	public static TicketSubscribe doPlaneBook(Context context,
			List<NameValuePair> paramList) {
		System.out.println(paramList);
		String url = String.format("%s/extPlaneBook.shtml",
				HttpUtil.getCBNHttpURL(context));

		String xmlString = HttpUtil.postToServer(url, paramList);
		
		// subscribe is created at the result element whatever its code, so any reply with a result
		// element returns a non-null object. Its status field holds the raw code for the caller to
		// test.
		TicketSubscribe subscribe = null;
		boolean bool = false;
		String key;
		try {
			XmlPullParser xmlParser = Xml.newPullParser();
			xmlParser.setInput(new StringReader(xmlString));
			int eventCode = xmlParser.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlParser.getName())) {
						int count=xmlParser.getAttributeCount();						
						subscribe=new TicketSubscribe();
						for(int i=0;i<count;i++){
							key=xmlParser.getAttributeName(i);
							if("code".equals(key)){
								// bool changes in the middle of the attribute loop, so orderNo,
								// total and pnr are captured only when they come after code in
								// index order. Example: result code="0" orderNo="A1" total="850"
								// gives orderNo A1 and total 850, while result orderNo="A1"
								// code="0" leaves orderNo unset.
								bool=("0".equals(xmlParser.getAttributeValue(i)));
									subscribe.setStatus(xmlParser.getAttributeValue(i));
							}		
							if(bool) {
								
								if("orderNo".equals(key)){
									subscribe.setOrderNo(xmlParser.getAttributeValue(i));
							}
										if("total".equals(key)){
											// total is parsed as an int here. A fractional total
											// throws and ends the parse, and subscribe is returned
											// with only the fields set before it.
											subscribe.setTotal(Integer.parseInt(xmlParser.getAttributeValue(i)));
									}
										if("pnr".equals(key)){
											subscribe.setPnr(xmlParser.getAttributeValue(i));
									}
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventCode = xmlParser.next();
			}
			return subscribe;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return subscribe;
	}

	/**
	 * 机票订单支付
	 * @param context
	 * @param paramList
	 * @return
	 */
	public static String doplaneOrderPay(Context context,
			List<NameValuePair> paramList) {

		// Returns the orderNo from a successful result element. On an error code, a missing result
		// element or any failure it returns an empty string, so callers can test the result with
		// isEmpty.
		String orderNo = "";
		String url = String.format("%s/planeOrderPay.shtml",
				HttpUtil.getCBNHttpURL(context));

		String xmlString = HttpUtil.postToServer(url, paramList);

		String key;
		boolean bool = false;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();

			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								bool = "0".equals(xmlPullParser
										.getAttributeValue(i));
							}
							// The same attribute-order rule as doPlaneBook applies: orderNo is
							// taken only when it follows code in the attribute list.
							if(bool){
							if ("orderNo".equals(key)) {
								orderNo = xmlPullParser.getAttributeValue(i);
							}
						 }
						}
					}
					break;
				}
				eventCode = xmlPullParser.next();
			}
			return orderNo;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orderNo;
	}

	/**
	 * 删除订单
	 * @param context
	 * @param paramList
	 * @return
	 */
	public static String doPlaneOrderDel(Context context,
			List<NameValuePair> paramList) {

		// result ends up holding the orderNo echoed back on success. An empty string means the
		// deletion was not confirmed or the reply could not be parsed.
		String result = "";
		String url = String.format("%s/planeOrderDel.shtml",
				HttpUtil.getCBNHttpURL(context));

		String xmlString = HttpUtil.postToServer(url, paramList);

		String key;
		boolean bool = false;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();

			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								bool = "0".equals(xmlPullParser
										.getAttributeValue(i));
							}
							// orderNo is read only while bool is true. bool is set by code within
							// the same loop, so orderNo must appear after code.
							if(bool){
							if ("orderNo".equals(key)) {
								result = xmlPullParser.getAttributeValue(i);
							}
						 }
						}
					}
					break;
				}
				eventCode = xmlPullParser.next();
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 查询订单
	 * @param context
	 * @param paramList
	 * @return
	 */
	public static OrderQuery queryPlaneOrder(Context context,
			List<NameValuePair> paramList) {

		String url = String.format("%s/planeOrderQuery.shtml",
				HttpUtil.getCBNHttpURL(context));

		String xmlString = HttpUtil.postToServer(url, paramList);
		// orderQuery stays null until a success code is read; every data element below writes into
		// it or into the lists.
		OrderQuery orderQuery = null;
		String key;
		boolean bool = false;
		// list and passengerList collect plane and passenger elements during the whole parse. They
		// are attached to orderQuery only after the loop, so they reach the caller even when
		// parsing stops early.
		List<OrderQuery.OrderQuery_> list=new ArrayList<OrderQuery.OrderQuery_>();
		List<OrderQuery.OrderQuery_passenger> passengerList=new ArrayList<OrderQuery.OrderQuery_passenger>();
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();

			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								bool = "0".equals(xmlPullParser
										.getAttributeValue(i));
								// orderQuery is created at the moment code "0" is read. A second
								// result element with code "0" would replace it and drop the
								// fields gathered so far.
								if(bool){						
							    orderQuery=new OrderQuery();
						 }
						}
					}
					}
						// The order, plane, passenger and price branches run only after a success
						// code. order and price write into orderQuery itself, while plane and
						// passenger add entries to the two lists.
						if (bool) {
						
							if ("order".equals(xmlPullParser.getName())){
								int count = xmlPullParser.getAttributeCount();
								for(int i=0;i<count;i++){
									key=xmlPullParser.getAttributeName(i);
									if("flag".equals(key)){
										// flag and orderStatus must be whole numbers. A
										// non-numeric value throws, and the catch then skips
										// everything that follows in the reply.
										orderQuery.setFlag(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
									}
									if("orderStatus".equals(key)){
										orderQuery.setOrderStatus(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
									}
									if("linkName".equals(key)){
										orderQuery.setLinkName(xmlPullParser.getAttributeValue(i));
									}
									if("linkMobile".equals(key)){
										orderQuery.setLinkMobile(xmlPullParser.getAttributeValue(i));
									}
									if("submitTime".equals(key)){
										orderQuery.setSubmitTime(xmlPullParser.getAttributeValue(i));
									}
									if("remark".equals(key)){
										orderQuery.setRemark(xmlPullParser.getAttributeValue(i));
									}
									if("deliverCont".equals(key)){
										orderQuery.setDeliverCont(xmlPullParser.getAttributeValue(i));
									}
									if("deliverAddress".equals(key)){
										orderQuery.setDeliverAddress(xmlPullParser.getAttributeValue(i));
									}
								}
							
						}
						
						if("plane".equals(xmlPullParser.getName())){
							OrderQuery.OrderQuery_ orderQuery_=new OrderQuery.OrderQuery_();						
							int count = xmlPullParser.getAttributeCount();
							for(int i=0;i<count;i++){
								key=xmlPullParser.getAttributeName(i);
								if(key.equals("fromCity")){
									orderQuery_.setFromCity(xmlPullParser.getAttributeValue(i));
								}
								if(key.equals("toCity")){
									orderQuery_.setToCity(xmlPullParser.getAttributeValue(i));
								}
								if(key.equals("fromCityCn")){
									orderQuery_.setFromCityCn(xmlPullParser.getAttributeValue(i));
								}
								if(key.equals("toCityCn")){
									orderQuery_.setToCityCn(xmlPullParser.getAttributeValue(i));
								}
								if(key.equals("airways")){
									orderQuery_.setAirways(xmlPullParser.getAttributeValue(i));
								}
								if(key.equals("flightNo")){
									orderQuery_.setFlightNo(xmlPullParser.getAttributeValue(i));
								}
								if(key.equals("bunk")){
									orderQuery_.setBunk(xmlPullParser.getAttributeValue(i));
								}
								if(key.equals("startDate")){
									orderQuery_.setStartDate(xmlPullParser.getAttributeValue(i));
								}
								if(key.equals("deptTime")){
									orderQuery_.setDeptTime(xmlPullParser.getAttributeValue(i));
								}
								if(key.equals("arrTime")){
									orderQuery_.setArrTime(xmlPullParser.getAttributeValue(i));
								}
								if(key.equals("discount")){
									// discount is the only plane attribute parsed as a double, so
									// a value such as 8.5 is accepted here, unlike the int fields
									// that follow.
									orderQuery_.setDiscount(Double.parseDouble(xmlPullParser.getAttributeValue(i)));
								}
								if(key.equals("policyCont")){
									orderQuery_.setPolicyCont(xmlPullParser.getAttributeValue(i));
								}
								if(key.equals("planeStyle")){
									orderQuery_.setPlaneStyle(xmlPullParser.getAttributeValue(i));
								}
								if(key.equals("fullPrice")){
									orderQuery_.setFullPrice(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
								}
								if(key.equals("price")){
									orderQuery_.setPrice(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
								}
								if(key.equals("price")){
									orderQuery_.setPrice(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
								}
								if(key.equals("fuel")){
									orderQuery_.setFuel(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
								}
								if(key.equals("tax")){
									orderQuery_.setTax(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
								}
								if(key.equals("premium")){
									orderQuery_.setPremium(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
								}
							}
							// Each plane element is appended at its start tag, so the list keeps
							// document order.
							list.add(orderQuery_);
						}
						// Passenger attributes are all strings except insAmount, which must be a
						// whole number.
						if (xmlPullParser.getName().equals("passenger")){//乘机人
							OrderQuery.OrderQuery_passenger orderQuery_passenger=new OrderQuery.OrderQuery_passenger();
							int count = xmlPullParser.getAttributeCount();
							for (int i = 0; i < count; i++) {
								 key = xmlPullParser.getAttributeName(i);
								if (key.equals("name")){
									orderQuery_passenger.setName(xmlPullParser.getAttributeValue(i));
								}
								if(key.equals("certNo")){
									orderQuery_passenger.setCertNO(xmlPullParser.getAttributeValue(i));
								}
								if(key.equals("type")){
									orderQuery_passenger.setType(xmlPullParser.getAttributeValue(i));
								}															
							    if(key.equals("ticketSn")){
							    	orderQuery_passenger.setTicketSn(xmlPullParser.getAttributeValue(i));
								}
							    if(key.equals("insSn")){
							    	orderQuery_passenger.setInsSn(xmlPullParser.getAttributeValue(i));
								}
							    if(key.equals("insAmount")){
							    	orderQuery_passenger.setInsAmount(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
								}
							    if(key.equals("certType")){
							    	orderQuery_passenger.setCertType(xmlPullParser.getAttributeValue(i));
								}
								}
							// Each passenger is appended as soon as its attributes are read. It
							// needs no end tag, so self-closing passenger elements work.
							passengerList.add(orderQuery_passenger);
							}
						// The price element's attributes go straight onto orderQuery, not onto a
						// plane entry. The total is read from the attribute named totel and stored
						// through setTotel.
						if (xmlPullParser.getName().equals("price")){
                            int count = xmlPullParser.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                            	key=xmlPullParser.getAttributeName(i);
                            	if(key.equals("price")){
                            		orderQuery.setPrice(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
								}
                            	if(key.equals("tax")){
                            		orderQuery.setTax(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
								}
                            	if(key.equals("totel")){
                            		orderQuery.setTotel(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
								}
                            }
						}
					}

					break;
				
				}
				eventCode = xmlPullParser.next();
			}
			} catch (Exception e) {
			e.printStackTrace();
		}
		// no order is created when the server reports an error code
		if (orderQuery != null) {
			// This runs after the try block, so plane and passenger data read before an exception
			// are still attached.
			orderQuery.setList(list);
			orderQuery.setPassenger_list(passengerList);
		}
		return orderQuery;
	}

	/**
	 * 用户取消机票订单
	 * @param context
	 * @param paramList
	 * @return
	 */
	public static String doPlaneOrderCancel(Context context,
			List<NameValuePair> paramList) {

		// Unlike the other order calls, this returns the raw code value whatever it is, so callers
		// must compare it with "0" themselves. An empty string means no result element was read or
		// the parse failed before it.
		String code = "";
		String url = String.format("%s/planeOrderCancel.shtml",
				HttpUtil.getCBNHttpURL(context));

		String xmlString = HttpUtil.postToServer(url, paramList);

		String key;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();

			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								// If several result elements appear, the code of the last one
								// wins.
								code=xmlPullParser.getAttributeValue(i);
							}
						}
					}
					break;
				}
				eventCode = xmlPullParser.next();
			}
			return code;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * 改签
	 * @param context
	 * @param paramList
	 * @return
	 */
	public static String planePayReCharge(Context context,
			List<NameValuePair> paramList) {
              
		String url = String.format("%s/planePayReCharge.shtml",
				HttpUtil.getCBNHttpURL(context));
		String xmlString = HttpUtil.postToServer(url, paramList);
		
		// payUrl is the only value read. It comes back empty on a non-zero code, when payUrl comes
		// before code in the attribute list, or on any failure.
		String payUrl = "";
		String key;
		boolean bool = false;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();

			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								bool = "0".equals(xmlPullParser
										.getAttributeValue(i));
							}
							if (bool) {
							if ("payUrl".equals(key)) {
								payUrl = xmlPullParser.getAttributeValue(i);
							}

						}
					}
					}

					break;
			

				}

				eventCode = xmlPullParser.next();

			}
			return payUrl;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return payUrl;
	}

	/**
	 * 查询账户信息
	 * @param context
	 * @param paramList
	 * @return
	 */
	public static UserAccount queryAccountInfo(Context context,
			List<NameValuePair> paramList) {

		String url = String.format("%s/userInfoQuery.shtml",
				HttpUtil.getCBNHttpURL(context));
		// info stays null unless a userInfo element follows a success code. A new UserAccount is
		// made for each userInfo element, so with several of them only the last one is kept.
		UserAccount info = null;

		String xmlString = HttpUtil.postToServer(url, paramList);
		String key;
		boolean bool = false;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));

			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								bool = "0".equals(xmlPullParser.getAttributeValue(i));
							}
						}
					}
					
					if (bool){
					if ("userInfo".equals(xmlPullParser.getName())) {
						info = new UserAccount();
						int count = xmlPullParser.getAttributeCount();						
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("loginId".equals(key)) {
								info.setLoginId(xmlPullParser.getAttributeValue(i));
							}
							if ("name".equals(key)) {
								info.setName(xmlPullParser.getAttributeValue(i));
							}
							if ("ibeTotel".equals(key)) {
								// ibeTotel, ibeLimit and ibeUse must be whole numbers, while
								// percent and money go through Double.parseDouble. Any parse
								// failure returns info with only the attributes read before it.
								info.setIbeTotel(Integer.parseInt(xmlPullParser
										.getAttributeValue(i)));
							}
							if ("ibeLimit".equals(key)) {
								info.setIbeLimit(Integer.parseInt(xmlPullParser
										.getAttributeValue(i)));
							}
							if ("ibeUse".equals(key)) {
								info.setIbeUse(Integer.parseInt(xmlPullParser
										.getAttributeValue(i)));
							}
							if ("percent".equals(key)) {
								info.setPercent(Double.parseDouble(xmlPullParser
										.getAttributeValue(i)));
							}
							if ("payAccount".equals(key)) {
								info.setPayAccount(xmlPullParser
										.getAttributeValue(i));
							}
							if ("money".equals(key)) {
								info.setMoney(Double.parseDouble(xmlPullParser
										.getAttributeValue(i)));
							}
						}
				   }
				}
					break;
			}
				eventCode = xmlPullParser.next();
			}
			return info;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;

	}
	
	/**
	 * 验证用户
	 * @param context
	 * @param paramList
	 * @return
	 */
	public static UserInfo queryUserInfo(Context context,List<NameValuePair> paramList){
		String url = String.format("%s/extUserCheck.shtml",
				HttpUtil.getCBNHttpURL(context));
				
		String xmlString = HttpUtil.postToServer(url, paramList);
		// info is created at the result element and always holds the raw code, so a non-null
		// return does not mean success; callers must check the code. The user fields are filled
		// only when that code is "0".
		UserInfo info=null;
		String key;
		boolean bool=false;
		try {
			XmlPullParser xmlPullParser=Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			int eventCode = xmlPullParser.getEventType();
			
			while(eventCode != XmlPullParser.END_DOCUMENT){
				switch(eventCode){
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if("result".equals(xmlPullParser.getName())){
						info=new UserInfo();						
						int count=xmlPullParser.getAttributeCount();					
						for(int i=0;i<count;i++){
							key=xmlPullParser.getAttributeName(i);
							if("code".equals(key)){
								bool=("0".equals(xmlPullParser.getAttributeValue(i)));
							   info.setCode(xmlPullParser.getAttributeValue(i));				   							
							}				
						}
						
					}if(bool){
					// This writes into the object made at the result element, so userInfo must
					// come after result in the reply.
					if("userInfo".equals(xmlPullParser.getName())){
						
						int count=xmlPullParser.getAttributeCount();						
						for(int i=0;i<count;i++){
							key=xmlPullParser.getAttributeName(i);							
							if("id".equals(key)){
								// id must be a whole number. A failure here returns info with its
								// code and any fields set before id.
								info.setId(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
							}
							if("name".equals(key)){
								info.setName(xmlPullParser.getAttributeValue(i));
							}
							if("userId".equals(key)){
								info.setUserId(xmlPullParser.getAttributeValue(i));
							}
							if("email".equals(key)){
								info.setEmail(xmlPullParser.getAttributeValue(i));
							}
							if("phone".equals(key)){
								info.setPhone(xmlPullParser.getAttributeValue(i));
							}
							if("mobile".equals(key)){
								info.setMobile(xmlPullParser.getAttributeValue(i));
							}
							if("fax".equals(key)){
								info.setFax(xmlPullParser.getAttributeValue(i));
							}
							if("qq".equals(key)){
								info.setQq(xmlPullParser.getAttributeValue(i));
							}
							if("msn".equals(key)){
								info.setMsn(xmlPullParser.getAttributeValue(i));
							}
							if("certType".equals(key)){
								info.setCertType(xmlPullParser.getAttributeValue(i));
							}
							if("certNo".equals(key)){
								info.setCertNo(xmlPullParser.getAttributeValue(i));
							}
																				
						}
					}				
				}
			 break;
		  }
		eventCode = xmlPullParser.next();
	}
        return info;
		
	  } catch (Exception e) {			
		  e.printStackTrace();
	  }			
        return info;
		
}
	
	/**
	 * 获取用户信息
	 * @param context
	 * @param paramList
	 * @return
	 */
	public static User doUser(Context context, List<NameValuePair> paramList) {

		// doUser, queryUserInfo, updateUserPassword and updateUser all post to extUserCheck.shtml
		// and differ only in how they read the reply.
		String url = String.format("%s/extUserCheck.shtml",
				HttpUtil.getCBNHttpURL(context));
		String xmlString = HttpUtil.postToServer(url, paramList);

		User user = null;

		String key;
		boolean bool = false;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();

			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlPullParser.getName())) {

						int count = xmlPullParser.getAttributeCount();

						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								bool = "0".equals(xmlPullParser
										.getAttributeValue(i));
							}
						}
					}
					if (bool) {
						if ("userInfo".equals(xmlPullParser.getName())) {

							// Unlike queryUserInfo, the User object exists only after a success
							// code, so null signals an error code, a missing userInfo element or a
							// parse failure before it.
							user = new User();
							int count = xmlPullParser.getAttributeCount();
							for (int i = 0; i < count; i++) {
								key = xmlPullParser.getAttributeName(i);
								if ("id".equals(key)) {
									user.setId(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
								}
								if ("name".equals(key)) {
									user.setName(xmlPullParser
											.getAttributeValue(i));
								}
								if ("userId".equals(key)) {
									user.setUserId(xmlPullParser
											.getAttributeValue(i));
								}
								if ("email".equals(key)) {
									user.setEmail(xmlPullParser
											.getAttributeValue(i));
								}
								if ("phone".equals(key)) {
									user.setPhone(xmlPullParser
											.getAttributeValue(i));
								}
								if ("mobile".equals(key)) {
									user.setMobile(xmlPullParser
											.getAttributeValue(i));
								}
								if ("fax".equals(key)) {
									user.setFax(xmlPullParser
											.getAttributeValue(i));
								}
								if ("qq".equals(key)) {
									user.setQq(xmlPullParser
											.getAttributeValue(i));
								}
								if ("msn".equals(key)) {
									user.setMsn(xmlPullParser
											.getAttributeValue(i));
								}
								if ("certType".equals(key)) {
									user.setCertType(xmlPullParser
											.getAttributeValue(i));
								}
								if ("certNo".equals(key)) {
									user.setCertNo(xmlPullParser
											.getAttributeValue(i));
								}

							}
						}
					}
					break;

				}
				eventCode = xmlPullParser.next();

			}
			return user;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}

    /**
     * 修改密码
     * @param context
     * @param paramList
     * @return
     */
	public static Boolean updateUserPassword(Context context,
			List<NameValuePair> paramList) {
	
		// Returns a boxed Boolean that is never null: true when the last code read before the
		// parse ended was "0", and false in every other case.
		String url = String.format("%s/extUserCheck.shtml",
				HttpUtil.getCBNHttpURL(context));
		String xmlString = HttpUtil.postToServer(url, paramList);

		String key;
		boolean bool = false;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();

			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								bool = "0".equals(xmlPullParser
										.getAttributeValue(i));
							}
						}
					}

					break;
				}
				eventCode = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// bool keeps its value through the catch, so an exception thrown after a success code
		// still yields true.
		return bool;
	}
	
	/**
	 * 修改用户信息
	 * @param context
	 * @param paramList
	 * @return
	 */
	public static User updateUser(Context context, List<NameValuePair> paramList) {
	
		String url = String.format("%s/extUserCheck.shtml",
				HttpUtil.getCBNHttpURL(context));
		String xmlString = HttpUtil.postToServer(url, paramList);
		User user = null;
		String key;
		boolean bool = false;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();

			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlPullParser.getName())) {

						int count = xmlPullParser.getAttributeCount();

						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								bool = "0".equals(xmlPullParser
										.getAttributeValue(i));
							}
						}
					}
					if (bool) {
						if ("userInfo".equals(xmlPullParser.getName())) {

							// The mapping matches doUser except that certType and certNo are not
							// read, so those fields stay at their defaults.
							user = new User();
							int count = xmlPullParser.getAttributeCount();
							for (int i = 0; i < count; i++) {
								key = xmlPullParser.getAttributeName(i);
								if ("id".equals(key)) {
									user.setId(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
								}
								if ("name".equals(key)) {
									user.setName(xmlPullParser
											.getAttributeValue(i));
								}
								if ("userId".equals(key)) {
									user.setUserId(xmlPullParser
											.getAttributeValue(i));
								}
								if ("email".equals(key)) {
									user.setEmail(xmlPullParser
											.getAttributeValue(i));
								}
								if ("phone".equals(key)) {
									user.setPhone(xmlPullParser
											.getAttributeValue(i));
								}
								if ("mobile".equals(key)) {
									user.setMobile(xmlPullParser
											.getAttributeValue(i));
								}
								if ("fax".equals(key)) {
									user.setFax(xmlPullParser
											.getAttributeValue(i));
								}
								if ("qq".equals(key)) {
									user.setQq(xmlPullParser
											.getAttributeValue(i));
								}
								if ("msn".equals(key)) {
									user.setMsn(xmlPullParser
											.getAttributeValue(i));
								}

							}
						}
					}
					break;

				}
				eventCode = xmlPullParser.next();

			}
			return user;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return user;
	}

	/**
	 * 获取乘机人信息
	 * @param paramContext
	 * @param paramList
	 * @return
	 */
	public static PassengerEdit extPassengerEdit(Context paramContext,
			List<NameValuePair> paramList) {

		String url = String.format("%s/extPassengerEdit.shtml",
				HttpUtil.getCBNHttpURL(paramContext));
		String xmlString = HttpUtil.postToServer(url, paramList);

		PassengerEdit passengerEdit = null;
		String key;
		boolean bool = false;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();
			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								bool = "0".equals(xmlPullParser
										.getAttributeValue(i));
							}
						}
					}

					if (bool) {
						if ("passenger".equals(xmlPullParser.getName())) {
							// Each passenger element replaces the previous object, so with several
							// passengers only the last one is returned; extPassengerList keeps
							// them all.
							passengerEdit =new  PassengerEdit();
							readPassenger(xmlPullParser, passengerEdit);
						}
					}

					break;
				}
				eventCode = xmlPullParser.next();
			}
			return passengerEdit;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return passengerEdit;

	}

	/**
	 * Reads a passenger element's attributes into passengerEdit.
	 */
	private static void readPassenger(XmlPullParser xmlPullParser,
			PassengerEdit passengerEdit) {
		// Reads only the parser's current start tag and never advances the parser, so callers must
		// call it while positioned on a passenger START_TAG.
		int count = xmlPullParser.getAttributeCount();
		for (int i = 0; i < count; i++) {
			String key = xmlPullParser.getAttributeName(i);
			// id and type are parsed as ints. A non-numeric value throws out to the caller, whose
			// catch ends the whole parse.
			if ("id".equals(key)) {
				passengerEdit.setId(Integer
						.parseInt(xmlPullParser
								.getAttributeValue(i)));
			}
			if ("type".equals(key)) {
				passengerEdit.setType(Integer
						.parseInt(xmlPullParser
								.getAttributeValue(i)));
			}
			if ("name".equals(key)) {
				passengerEdit.setName(xmlPullParser
						.getAttributeValue(i));
			}
			if ("certType".equals(key)) {
				passengerEdit.setCertType(xmlPullParser
						.getAttributeValue(i));
			}
			if ("certNo".equals(key)) {
				passengerEdit.setCertNo(xmlPullParser
						.getAttributeValue(i));
			}
			if ("birthday".equals(key)) {
				passengerEdit.setBirthday(xmlPullParser
						.getAttributeValue(i));
			}
		}
	}

	/**
	 * 获取乘机人列表
	 * @param paramContext
	 * @param paramList
	 * @return
	 */
	public static List<PassengerEdit> extPassengerList(Context paramContext,
			List<NameValuePair> paramList) {

		// One PassengerEdit per passenger element, in document order. The list is empty when the
		// code is not "0"; a parse failure returns the passengers read so far.
		String url = String.format("%s/extPassengerList.shtml",
				HttpUtil.getCBNHttpURL(paramContext));
		String xmlString = HttpUtil.postToServer(url, paramList);

		List<PassengerEdit> list = new ArrayList<PassengerEdit>();
		String key;
		boolean bool = false;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();
			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								bool = "0".equals(xmlPullParser
										.getAttributeValue(i));
							}
						}
					}

					if (bool) {
						if ("passenger".equals(xmlPullParser.getName())) {
							// A new object for each element keeps the entries independent. Reusing
							// one object would make every list slot refer to the last passenger
							// read.
							PassengerEdit passengerEdit = new PassengerEdit();
							readPassenger(xmlPullParser, passengerEdit);
							list.add(passengerEdit);
						}
					}

					break;
				}
				eventCode = xmlPullParser.next();
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * 获取订单状态
	 * @param paramContext
	 * @param paramList
	 * @return
	 */
	public static String extOrderStatus(Context paramContext,
			List<NameValuePair> paramList) {
	
		// flag keeps the raw flag attribute of the status element. It stays empty on an error code
		// or a failure, and if there are several status elements the last one wins.
		String flag="";
		String url = String.format("%s/extOrderStatus.shtml",
				HttpUtil.getCBNHttpURL(paramContext));
		String xmlString = HttpUtil.postToServer(url, paramList);
		String key;
		boolean bool = false;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();

			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								bool = "0".equals(xmlPullParser
										.getAttributeValue(i));
							}
						}
					}
					if (bool) {
						if ("status".equals(xmlPullParser.getName())) {
							int count = xmlPullParser.getAttributeCount();
							for (int i = 0; i < count; i++) {
								key = xmlPullParser.getAttributeName(i);
								if ("flag".equals(key)) {
									flag = xmlPullParser
											.getAttributeValue(i);
								}
							}
						}
					}

					break;
				}
				eventCode = xmlPullParser.next();
			}
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 用户注册
	 * @param context
	 * @param paramList
	 * @return
	 */
	public static boolean addUser(Context context, List<NameValuePair> paramList) {
				
		String url=String.format("%s/extUserRegister.shtml", HttpUtil.getCBNHttpURL(context));
		String xmlString=HttpUtil.postToServer(url, paramList);
		String key;
		boolean bool=false;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();

			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								bool = "0".equals(xmlPullParser
										.getAttributeValue(i));
							}
						}
					}

					break;
				}
				eventCode = xmlPullParser.next();
			}
			// True only when the last code read is "0". An exception thrown after that keeps the
			// value, because the catch falls through to return bool.
			return bool;

		} catch (Exception e) {

			e.printStackTrace();
		}

		return bool;
	}

	/**
	 * 找回密码
	 * @param paramContext
	 * @param paramList
	 * @return
	 */
	public static String findPw(Context paramContext, List<NameValuePair> paramList) {	

        // pass is taken from the pass attribute of a password element that follows a success code;
        // otherwise it stays empty.
        String pass="";
        String url=String.format("%s/extFindPassword.shtml", HttpUtil.getCBNHttpURL(paramContext));
		String xmlString=HttpUtil.postToServer(url, paramList);		
		String key;
		boolean bool=false;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();

			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);

							if ("code".equals(key)) {
								bool = "0".equals(xmlPullParser
										.getAttributeValue(i));
							}
						}
					}					
						if (bool) {
							if ("password".equals(xmlPullParser.getName())) {
								int count = xmlPullParser.getAttributeCount();
								for (int i = 0; i < count; i++) {
									key = xmlPullParser.getAttributeName(i);
									if ("pass".equals(key)) {

										pass = xmlPullParser
												.getAttributeValue(i);

									}
								}
							}

						}
					

					break;
				}
				eventCode = xmlPullParser.next();
			}
			return pass;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return pass;
	}

	/**
	 * 城市三字码查询
	 * @param paramContext
	 * @param paramList
	 * @return
	 */
	public static List<Airport> queryCityCode(Context paramContext, List<NameValuePair> paramList) {
		
		String url = String.format("%s/extAirport.shtml", HttpUtil.getCBNHttpURL(paramContext));
		String xmlString = HttpUtil.postToServer(url, paramList);
		// The list starts empty and is returned even if the parse fails partway, so callers get
		// the airports read before the failure rather than null.
		List<Airport> list=new ArrayList<Airport>();
		String key;
		boolean bool=false;
		
		try {
			XmlPullParser xmlPullParser=Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();
			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if("result".equals(xmlPullParser.getName())){
						int count=xmlPullParser.getAttributeCount();
						for(int i=0;i<count;i++){
							key=xmlPullParser.getAttributeName(i);
							if("code".equals(key)){
								bool= "0".equals(xmlPullParser.getAttributeValue(i));
							}
						}
					}
					  if(bool){
							if(xmlPullParser.getName().equals("airport")){
								Airport airport=new Airport();
								int count = xmlPullParser.getAttributeCount();
								for(int i=0;i<count;i++){
									key=xmlPullParser.getAttributeName(i);
									if(key.equals("cityName")){
										airport.setCityName(xmlPullParser.getAttributeValue(i));
									}
									if(key.equals("cityCode")){
										airport.setCityCode(xmlPullParser.getAttributeValue(i));
									}
								}
								// Each airport element gives one entry. A missing cityName or
								// cityCode attribute leaves that field unset instead of skipping
								// the entry.
								list.add(airport);
							}
							
						}
					  
					  break;
					  					
				}
				eventCode=xmlPullParser.next();
			}
			
			
			
			
		} catch (Exception e) {
		  e.printStackTrace();
		}		
		return list;

	}

	/**
	 * 航空公司二字码查询
	 * @param context
	 * @param paramList
	 * @return
	 */
	public static List<AirWays> queryAirWays(Context context, List<NameValuePair> paramList) {
						
		String url=String.format("%s/extAirways.shtml", HttpUtil.getCBNHttpURL(context));
		String xmlString=HttpUtil.postToServer(url, paramList);
		// The list behaves as in queryCityCode: it is empty on an error code and holds the airways
		// read so far if the parse fails.
		List<AirWays> list=new ArrayList<AirWays>();
		String key;
		boolean bool=false;
		 
		try {
			XmlPullParser xmlPullParser=Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件
			int eventCode = xmlPullParser.getEventType();
			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if("result".equals(xmlPullParser.getName())){
						int count = xmlPullParser.getAttributeCount();
						for(int i=0;i<count;i++){
							key= xmlPullParser.getAttributeName(i);
							if("code".equals(key)){
								bool=("0".equals(xmlPullParser.getAttributeValue(i)));
							}
						}
					}
					if(bool){
						if(xmlPullParser.getName().equals("airway")){
							AirWays ways=new AirWays();
							int count=xmlPullParser.getAttributeCount();
							for(int i=0;i<count;i++){
								key=xmlPullParser.getAttributeName(i);
								if(key.equals("airwayName")){
									ways.setAirwayName(xmlPullParser.getAttributeValue(i));
								}
								if(key.equals("airwayCode")){
									ways.setAirwayCode(xmlPullParser.getAttributeValue(i));
								}
							}
							// One entry per airway element, in document order.
							list.add(ways);
						}
					}
					break;					
					
				}
				eventCode=xmlPullParser.next();
			}
			
		} catch (Exception e) {
	         e.printStackTrace();
		}				
		return list;
                         

	}
	
	/**
	 * 固定航空公司二字码集合
	 * @return
	 */
	public static List<AirWays> getAirWays(){
		// Builds a new list on every call with no network access, so callers may change it without
		// affecting later calls. It holds 25 entries in ascending order of their two-character
		// code. Two different codes carry the same name, so only the code is unique.
		List<AirWays> list=new ArrayList<AirWays>();
		list.add(new AirWays("云南航空公司", "3Q"));
		list.add(new AirWays("四川省航空公司", "3U"));
		list.add(new AirWays("祥鹏航空公司", "8L"));
		list.add(new AirWays("立荣航空公司", "B7"));
		list.add(new AirWays("奥凯航空公司", "BK"));
		list.add(new AirWays("中国国际航空公司", "CA"));
		list.add(new AirWays("中国新华航空公司", "CN"));
		list.add(new AirWays("中国南方航空公司", "CZ"));
		list.add(new AirWays("成都航空公司", "EU"));
		list.add(new AirWays("华夏航空有限公司", "G5"));
		list.add(new AirWays("天津航空公司", "GS"));
		list.add(new AirWays("吉祥航空公司", "HO"));
		list.add(new AirWays("首都航空公司", "JD"));
		list.add(new AirWays("昆明航空有限公司", "KY"));
		list.add(new AirWays("厦门航空有限公司", "MF"));
		list.add(new AirWays("中国东方航空公司", "MU"));
		list.add(new AirWays("河北航空公司", "NS"));
		list.add(new AirWays("西部航空公司", "PN"));
		list.add(new AirWays("山东航空公司", "SC"));
		list.add(new AirWays("西藏航空公司", "TV"));
		list.add(new AirWays("河南航空公司", "VD"));
		list.add(new AirWays("武汉航空公司", "WU"));
		list.add(new AirWays("新疆航空公司", "XO"));
		list.add(new AirWays("中国新华航空公司", "XW"));
		list.add(new AirWays("深圳航空公司", "ZH"));		
		
		return list;
		
	}
    
    /********************************************宾馆********************************************************/
	
	/**
	 * 获取订单详情
	 * @param paramContext
	 * @param paramList
	 * @return
	 */
	public static HotelOrderDetail extHotelOrderDetail(Context paramContext,
			List<NameValuePair> paramList) {

		String url = String.format("%s/extHotelOrderDetail.shtml",
				HttpUtil.getCBNHttpURL(paramContext));
		String xmlString = HttpUtil.postToServer(url, paramList);

		// hotelOrderDetail stays null unless a hotelOrder element follows a success code.
		HotelOrderDetail hotelOrderDetail=null;
		String key;
		boolean boo=false;
		try {
			XmlPullParser parser=Xml.newPullParser();
			parser.setInput(new StringReader(xmlString));
			int eventCode=parser.getEventType();
			
			while(eventCode != XmlPullParser.END_DOCUMENT){
				switch(eventCode){
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if("result".equals(parser.getName())){
						int count=parser.getAttributeCount();
						for(int i=0;i<count;i++){
							key=parser.getAttributeName(i);
							if("code".equals(key)){
								boo=("0".equals(parser.getAttributeValue(i)));
							}
						}
					}
					if(boo){
						if("hotelOrder".equals(parser.getName())){
							hotelOrderDetail=new HotelOrderDetail();
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								key=parser.getAttributeName(i);
								if("hotelOrderId".equals(key)){
									// hotelOrderId, price, roomNum, days and payTotal must be
									// whole numbers, and feedBack is parsed as a double and stored
									// through setFeedback. The other attributes stay strings, and
									// a parse failure returns the object with the fields read
									// before it.
									hotelOrderDetail.setHotelOrderId(Integer.parseInt(parser.getAttributeValue(i)));
								}
								if("hotelOrderSn".equals(key)){
									hotelOrderDetail.setHotelOrderSn(parser.getAttributeValue(i));
								}
								if("hotelName".equals(key)){
									hotelOrderDetail.setHotelName(parser.getAttributeValue(i));
								}
								if("roomType".equals(key)){
									hotelOrderDetail.setRoomType(parser.getAttributeValue(i));
								}
								if("inDate".equals(key)){
									hotelOrderDetail.setInDate(parser.getAttributeValue(i));
								}
								if("outDate".equals(key)){
									hotelOrderDetail.setOutDate(parser.getAttributeValue(i));
								}
								if("price".equals(key)){
									hotelOrderDetail.setPrice(Integer.parseInt(parser.getAttributeValue(i)));
								}
								if("feedBack".equals(key)){
									hotelOrderDetail.setFeedback(Double.parseDouble(parser.getAttributeValue(i)));
								}
								if("roomNum".equals(key)){
									hotelOrderDetail.setRoomNum(Integer.parseInt(parser.getAttributeValue(i)));
								}
								if("days".equals(key)){
									hotelOrderDetail.setDays(Integer.parseInt(parser.getAttributeValue(i)));
								}
								if("payTotal".equals(key)){
									hotelOrderDetail.setPayTotal(Integer.parseInt(parser.getAttributeValue(i)));
								}
								if("bookName".equals(key)){
									hotelOrderDetail.setBookName(parser.getAttributeValue(i));
								}
								if("tel".equals(key)){
									hotelOrderDetail.setTel(parser.getAttributeValue(i));
								}
								if("inNames".equals(key)){
									hotelOrderDetail.setInNames(parser.getAttributeValue(i));
								}
								if("submitTime".equals(key)){
									hotelOrderDetail.setSubmitTime(parser.getAttributeValue(i));
								}
								if("remark".equals(key)){
									hotelOrderDetail.setRemark(parser.getAttributeValue(i));
								}
								if("flag".equals(key)){
									hotelOrderDetail.setFlag(parser.getAttributeValue(i));
								}
								if("hbeOrderId".equals(key)){
									hotelOrderDetail.setHbeOrderId(parser.getAttributeValue(i));
								}
								if("hbeOrderStatus".equals(key)){
									hotelOrderDetail.setHbeOrderStatus(parser.getAttributeValue(i));
								}
								if("address".equals(key)){
									hotelOrderDetail.setAddress(parser.getAttributeValue(i));
								}
								if("inTime".equals(key)){
									hotelOrderDetail.setInTime(parser.getAttributeValue(i));
								}
								if("outTime".equals(key)){
									hotelOrderDetail.setOutTime(parser.getAttributeValue(i));
								}
								
								
							}
						}						
					  }					
					break;
				}
				eventCode=parser.next();
				
				
			}
			return hotelOrderDetail;
 		
		} catch (Exception e) {
          e.printStackTrace();
		}
		return hotelOrderDetail;
	
	}

	/**
	 * 修改订单状态
	 * @param paramContext
	 * @param paramList
	 * @return
	 */
	public static boolean extStatusEdit(Context paramContext,
			List<NameValuePair> paramList) {

		String url = String.format("%s/extStatusEdit.shtml",
				HttpUtil.getCBNHttpURL(paramContext));
		String xmlString = HttpUtil.postToServer(url, paramList);

		// boo is the whole result: true only when the last result code read is "0".
		boolean boo=false;
		
		String key;
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(xmlString));
			// 产生第一个事件 
			int eventCode = xmlPullParser.getEventType();

			// 文件没结束
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								boo = ("0".equals(xmlPullParser
										.getAttributeValue(i)));
							}
						}
					}

					break;
				}
				eventCode = xmlPullParser.next();
			}
			return boo;

			
		} catch (Exception e) {
             e.printStackTrace();
		}
		return boo;
	}
	
	/**
	 * 提交宾馆预定
	 * @return
	 */
	public static HotelBook extHotelBook(Context context,List<NameValuePair> paramList){
		String url = String.format("%s/extHotelBook.shtml",
				HttpUtil.getCBNHttpURL(context));
		String result = HttpUtil.postToServer(url, paramList);	
		System.out.println("----------------------酒店下单通知 :"+ result);
		HotelBook hotelBook=null;
		String key;
		boolean BOO=false;
		try{
			XmlPullParser xmlPullParser=Xml.newPullParser();
			xmlPullParser.setInput(new StringReader(result));
			int eventCode=xmlPullParser.getEventType();
			
		while(eventCode !=XmlPullParser.END_DOCUMENT){
			switch(eventCode){
		case XmlPullParser.START_TAG: 
					if ("result".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								BOO = ("0".equals(xmlPullParser
										.getAttributeValue(i)));
								// hotelBook is created at the moment code "0" is read, and
								// hotelOrderId, hotelOrderSn and total are set only when they
								// follow code among the attributes. Example: result code="0"
								// hotelOrderId="7" total="320.5" gives a book with id "7" and
								// total 320.5.
								if (BOO) {
									hotelBook = new HotelBook();
								}
							}
							if (BOO) {
								if ("hotelOrderId".equals(key)) {
									hotelBook.setHotelOrderId(xmlPullParser
											.getAttributeValue(i));
								}
								if ("hotelOrderSn".equals(key)) {
									hotelBook.setHotelOrderSn(xmlPullParser
											.getAttributeValue(i));
								}
								if ("total".equals(key)) {
									// Unlike the plane booking total, this total is parsed as a
									// double, so fractional amounts are accepted.
									hotelBook.setTotal(Double
											.parseDouble(xmlPullParser
													.getAttributeValue(i)));
								}
							}
						}

					}

					break;
			}
			
			eventCode=xmlPullParser.next();
			
		}
		return hotelBook;
		  
		}catch (Exception e) {			
			e.printStackTrace();
		}	
		return hotelBook;
		
	}
	
	/**
	 * 获取用户所有订单列表
	 * @param paramContext
	 * @param paramList
	 * @return
	 */
	public static Map<String, Object> extHotelOrderList(Context paramContext,
			List<NameValuePair> paramList) {
		
		String url = String.format("%s/extHotelOrderList.shtml",
				HttpUtil.getCBNHttpURL(paramContext));
		String xmlString = HttpUtil.postToServer(url, paramList);
		
		// map is created only on a success code. It ends up with the keys "totelPage" and
		// "pageIndex", both string values from the HotelOrderList element, plus "list", which is
		// added after the loop.
		Map<String, Object> map=null;
		List<HotelOrderList> list=new ArrayList<HotelOrderList>();
		String key;
		boolean boo=false;
		    
		   try{
			   XmlPullParser xmlPullParser=Xml.newPullParser();
			   xmlPullParser.setInput(new StringReader(xmlString));
			   int eventcode=xmlPullParser.getEventType();
			   
			   while(eventcode !=XmlPullParser.END_DOCUMENT){
				   switch (eventcode) {
				case XmlPullParser.START_TAG:
					if ("result".equals(xmlPullParser.getName())) {
						int count = xmlPullParser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = xmlPullParser.getAttributeName(i);
							if ("code".equals(key)) {
								boo = ("0".equals(xmlPullParser
										.getAttributeValue(i)));
								if (boo) {
									map = new HashMap<String, Object>();
								}
							}
						}
					}
					if(boo){
						if("HotelOrderList".equals(xmlPullParser.getName())){
							int count=xmlPullParser.getAttributeCount();							
							for(int i=0;i<count;i++){
								key=xmlPullParser.getAttributeName(i);
								if("totelPage".equals(key)){
									// These keys keep the attribute spelling totelPage, so readers
									// of the map must use the same key.
									map.put("totelPage", xmlPullParser.getAttributeValue(i));
								}
								if("pageIndex".equals(key)){
									map.put("pageIndex", xmlPullParser.getAttributeValue(i));
								}
							}
						}
						if("Order".equals(xmlPullParser.getName())){
							// Each Order element becomes one entry, appended at its start tag.
							// roomNum and payTotal must be whole numbers or the parse stops there.
							HotelOrderList hotelOrderList=new HotelOrderList();
							int count=xmlPullParser.getAttributeCount();
							for(int i=0;i<count;i++){
								key=xmlPullParser.getAttributeName(i);								
								if("hotelOrderId".equals(key)){
									hotelOrderList.setHotelOrderId(xmlPullParser.getAttributeValue(i));
								}
								if("hotelOrderSn".equals(key)){
									hotelOrderList.setHotelOrderSn(xmlPullParser.getAttributeValue(i));
								}
								if("hotelName".equals(key)){
									hotelOrderList.setHotelName(xmlPullParser.getAttributeValue(i));
								}
								if("roomType".equals(key)){
									hotelOrderList.setRoomType(xmlPullParser.getAttributeValue(i));
								}
								if("startDate".equals(key)){
									hotelOrderList.setStartDate(xmlPullParser.getAttributeValue(i));
								}
								if("endDate".equals(key)){
									hotelOrderList.setEndDate(xmlPullParser.getAttributeValue(i));
								}
								if("roomNum".equals(key)){
									hotelOrderList.setRoomNum(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
								}
								if("payTotal".equals(key)){
									hotelOrderList.setPayTotal(Integer.parseInt(xmlPullParser.getAttributeValue(i)));
								}
								if("bookName".equals(key)){
									hotelOrderList.setBookName(xmlPullParser.getAttributeValue(i));
								}
								if("submitTime".equals(key)){
									hotelOrderList.setSubmitTime(xmlPullParser.getAttributeValue(i));
								}
								if("hbeStatus".equals(key)){
									hotelOrderList.setHbeStatus(xmlPullParser.getAttributeValue(i));
								}								
							}
							list.add(hotelOrderList);
						}
					}					
					break;			
				}
				eventcode=xmlPullParser.next();
			   }
			    
 		  }catch (Exception e) {
		      e.printStackTrace();
		  }
		   // no map is created when the server reports an error code
		   if (map != null) {
			   // Attached after the loop, so orders read before any parse failure still reach the
			   // caller.
			   map.put("list", list);
		   }
		   return map;
	}
	
	/********************************在线宾馆预定*******************************************************/
	
	/**
	 * 查询所有宾馆信息
	 * @param paramContext
	 * @param paramList
	 * @return
	 */
	public static List<HotelMultiAvailRQ> requestHotelMultiAvailRQ(
			Context paramContext, List<NameValuePair> paramList) {
	
     // Uses the base from HttpUtil.getSohotoHttpURL and postHttpXML, which returns a StringBuffer.
     // The three send.do methods share this path and show success through a Success element's text
     // instead of a code attribute.
     String url=String.format("%s/send.do", HttpUtil.getSohotoHttpURL(paramContext));
     StringBuffer xmlBuffer=HttpUtil.postHttpXML(url, paramList);
		
	    List<HotelMultiAvailRQ> list=new ArrayList<HotelMultiAvailRQ>();
	    // hotelMultiAvailRQ is the hotel currently being filled; every branch below writes into it
	    // until the next BasicProperty starts a new one.
	    HotelMultiAvailRQ hotelMultiAvailRQ=null;
        boolean boo=false;
        // images collects the Image entries of the hotel currently open. It is replaced when a
        // RoomStay closes, so each hotel gets its own image list.
        List<HotelMultiAvailRQ_Image> images=new ArrayList<HotelMultiAvailRQ_Image>();
        HotelMultiAvailRQ_Image multiAvailRQ_Image=null;
        
		try {
			XmlPullParser parser=Xml.newPullParser();
			parser.setInput(new StringReader(xmlBuffer.toString()));
			int eventCode=parser.getEventType();
			
			while(eventCode !=XmlPullParser.END_DOCUMENT){
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("Success".equals(parser.getName())) {
						// nextText reads the element's text and leaves the parser on its end tag,
						// so the loop's next() goes past that end tag. It throws if Success has
						// child elements. The comparison below is case-sensitive: "SUCCESS" leaves
						// boo false and the list empty.
						String str=parser.nextText();
						if (str.equals("success")) {
							// boo is never set back to false, so one success element enables
							// reading for the rest of the document.
							boo = true;
						}
					}
					if (boo) {
						if ("BasicProperty".equals(parser.getName())) {
							// BasicProperty starts a new hotel, so it must come before the other
							// hotel elements of its RoomStay.
							hotelMultiAvailRQ = new HotelMultiAvailRQ();
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								String key=parser.getAttributeName(i);
								if("HotelCode".equals(key)){
									hotelMultiAvailRQ.setHotelCode(parser.getAttributeValue(i));
								}
								if("HotelName".equals(key)){
									hotelMultiAvailRQ.setHotelName(parser.getAttributeValue(i));
								}
								if("CityCode".equals(key)){
									hotelMultiAvailRQ.setCityCode(parser.getAttributeValue(i));
								}
								if("HotelEnglishName".equals(key)){
									hotelMultiAvailRQ.setHotelEnglishName(parser.getAttributeValue(i));
								}
								if("CountryCode".equals(key)){
									hotelMultiAvailRQ.setCountryCode(parser.getAttributeValue(i));
								}								
							}
						}
						if("Position".equals(parser.getName())){
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								String key=parser.getAttributeName(i);
								if("Longitude".equals(key)){
									hotelMultiAvailRQ.setLongitude(parser.getAttributeValue(i));
								}
								if("Latitude".equals(key)){
									hotelMultiAvailRQ.setLatitude(parser.getAttributeValue(i));
								}								
							}							
						}
						if("Rank".equals(parser.getName())){
							// Text-valued fields are read with nextText, so Rank, Address and the
							// elements that follow must hold only text; a child element inside one
							// of them throws and ends the parse.
							hotelMultiAvailRQ.setRank(parser.nextText());
						}
						if("Address".equals(parser.getName())){
							hotelMultiAvailRQ.setAddress(parser.nextText());
						}
						if("Tel".equals(parser.getName())){
							hotelMultiAvailRQ.setTel(parser.nextText());
						}
						if("PostCode".equals(parser.getName())){
							hotelMultiAvailRQ.setPostCode(parser.nextText());
						}
						if("District".equals(parser.getName())){
							hotelMultiAvailRQ.setDistrict(parser.nextText());
						}
						if("Opendate".equals(parser.getName())){
							hotelMultiAvailRQ.setOpendate(parser.nextText());
						}
						if("Fitment".equals(parser.getName())){
							hotelMultiAvailRQ.setFitment(parser.nextText());
						}
						if("MaxRate".equals(parser.getName())){
							hotelMultiAvailRQ.setMaxRate(parser.nextText());
						}
						if("MinRate".equals(parser.getName())){
							hotelMultiAvailRQ.setMinRate(parser.nextText());
						}
						if("Floor".equals(parser.getName())){
							hotelMultiAvailRQ.setFloor(parser.nextText());
						}
						if("LongDesc".equals(parser.getName())){
							hotelMultiAvailRQ.setLongDesc(parser.nextText());
						}
						if("POR".equals(parser.getName())){
							// The POR element's text is stored through setLocation.
							hotelMultiAvailRQ.setLocation(parser.nextText());
						}
						if("RoomQuantity".equals(parser.getName())){
							hotelMultiAvailRQ.setRoomQuantity(parser.nextText());
						}
						if("Image".equals(parser.getName())){
							// Only the Category attribute is read at the Image start; the image's
							// URL comes from a nested URL element.
							multiAvailRQ_Image=new HotelMultiAvailRQ_Image();
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								String key=parser.getAttributeName(i);
								if("Category".equals(key)){
									multiAvailRQ_Image.setCategory(parser.getAttributeValue(i));
								}								
							}
						}
						if("URL".equals(parser.getName())){
							// URL writes into the Image opened most recently, so it must be nested
							// inside an Image element.
							multiAvailRQ_Image.setURL(parser.nextText());							
						}						
						if("VendorMessage".equals(parser.getName())){
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								String key=parser.getAttributeName(i);
								if("VendorCode".equals(key)){
									hotelMultiAvailRQ.setVendorCode(parser.getAttributeValue(i));
								}
								
							}							
						}
						if("VendorPromotionCode".equals(parser.getName())){
								hotelMultiAvailRQ.setVendorPromotionCode(parser.nextText());
						}
						if("TimeSpan".equals(parser.getName())){
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								String key=parser.getAttributeName(i);
								if("StartDate".equals(key)){
									hotelMultiAvailRQ.setStartDate(parser.getAttributeValue(i));
								}
								if("EndDate".equals(key)){
									hotelMultiAvailRQ.setEndDate(parser.getAttributeValue(i));
								}								
							}	
						}
					    if("AvailabilityStatus".equals(parser.getName())){
						   hotelMultiAvailRQ.setAvailabilityStatus(parser.nextText());
					}
					}
					
					break;
				case XmlPullParser.END_TAG:
					if("RoomStay".equals(parser.getName())){
						// The current hotel is appended when its RoomStay closes. A RoomStay with
						// no BasicProperty of its own would append the previous hotel object
						// again.
						list.add(hotelMultiAvailRQ);
						images=new ArrayList<HotelMultiAvailRQ_Image>();
					}
					if("Image".equals(parser.getName())){
						// Each Image is added at its end tag, after its URL has been read.
						images.add(multiAvailRQ_Image);
					}
					if("Images".equals(parser.getName())){
						// Images closes before RoomStay, so the list is attached to the hotel
						// first and only replaced at the RoomStay end.
						hotelMultiAvailRQ.setImageList(images);
					}
					break;
				}
				eventCode=parser.next();
				
			}		
			
			
		} catch (Exception e) {
         e.printStackTrace();
		}				
		return list;
	
	
	}
	
	/**
	 * 查询单个宾馆的信息(Sohoto!)
	 */
	public static HotelSingleAvailRQ requestHotelSingleAvailRQ(Context paramContext,List<NameValuePair> paramList){
		
		String url=String.format("%s/send.do", HttpUtil.getSohotoHttpURL(paramContext));
		StringBuffer buffer=HttpUtil.postHttpXML(url, paramList);
	    	    
	    // Created up front, so this method never returns null, even on failure. Callers must spot
	    // an empty or error reply by unset fields and lists.
	    HotelSingleAvailRQ hotelSingleAvailRQ=new HotelSingleAvailRQ();
	    // Each child list is filled as its item elements close and is attached when the enclosing
	    // plural element closes, so a container that never closes, for example after a parse
	    // failure, leaves that list unattached.
	    List<HotelSingleAvailRQ_RelativePositions> RelativePositions_list=new ArrayList<HotelSingleAvailRQ_RelativePositions>();
	    List<HotelSingleAvailRQ_RoomTypes> RoomTypes_list=new ArrayList<HotelSingleAvailRQ_RoomTypes>();
	    List<HotelSingleAvailRQ_RoomRates> RoomRates_list=new ArrayList<HotelSingleAvailRQ_RoomRates>();
	    
	    HotelSingleAvailRQ_RelativePositions positions=null;
	    HotelSingleAvailRQ_RoomTypes roomTypes=null;
	    HotelSingleAvailRQ_RoomRates roomRates=null;
        List<HotelMultiAvailRQ_Image> images=new ArrayList<HotelMultiAvailRQ_Image>();
		HotelMultiAvailRQ_Image image=null;
		
		boolean boo=false;
		
		
		try {
			XmlPullParser parser=Xml.newPullParser();
			parser.setInput(new StringReader(buffer.toString()));
			int eventCode=parser.getEventType();
			
			while(eventCode!=XmlPullParser.END_DOCUMENT){
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("Success".equals(parser.getName())) {
						String str=parser.nextText();
						if (str.equals("success")) {
							boo = true;
						}
					}
					if(boo){
						// Image handling matches requestHotelMultiAvailRQ: the Category attribute
						// is read here and the URL from the nested element, and the image is added
						// when Image closes.
						if("Image".equals(parser.getName())){
							image=new HotelMultiAvailRQ_Image();
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								String key=parser.getAttributeName(i);
								if("Category".equals(key)){
									image.setCategory(parser.getAttributeValue(i));
								}
							}							
						}
						if("URL".equals(parser.getName())){
							image.setURL(parser.nextText());
						}
						if("RelativePosition".equals(parser.getName())){
							// A new positions object is made for every RelativePosition and is
							// added to the list when that element closes.
							positions=new HotelSingleAvailRQ_RelativePositions();
							int count=parser.getAttributeCount();
							for (int i = 0; i < count; i++) {
								String key = parser.getAttributeName(i);
								if (("ShortDesc").equals(key)) {
									positions.setShortDesc(parser
											.getAttributeValue(i));
								}
								if (("Type").equals(key)) {
									positions.setType(parser
											.getAttributeValue(i));
								}
								if (("Distance").equals(key)) {
									positions.setDistance(parser
											.getAttributeValue(i));
								}
							}

						}
						if("RoomType".equals(parser.getName())){
							roomTypes=new HotelSingleAvailRQ_RoomTypes();
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								String key=parser.getAttributeName(i);
								if("HotelCode".equals(key)){
									roomTypes.setHotelCode(parser.getAttributeValue(i));
								}
								if("RoomTypeCode".equals(key)){
									roomTypes.setRoomTypeCode(parser.getAttributeValue(i));
								}
								if("NoSmoking".equals(key)){
									roomTypes.setNoSmoking(parser.getAttributeValue(i));
								}
								if ("BedType".equals(key)) {
									roomTypes.setBedType(parser
											.getAttributeValue(i));
								}
								if ("Floor".equals(key)) {
									roomTypes.setFloor(parser
											.getAttributeValue(i));
								}
								if ("RoomArea".equals(key)) {
									roomTypes.setRoomArea(parser
											.getAttributeValue(i));
								}
								if ("MaxAddBed".equals(key)) {
									roomTypes.setMaxAddBed(parser
											.getAttributeValue(i));
								}
								if ("RoomTypeName".equals(key)) {
									roomTypes.setRoomTypeName(parser
											.getAttributeValue(i));
								}
					
							}							
						}
						if("RoomDescription".equals(parser.getName())){
							// RoomDescription writes into the RoomType opened most recently, so it
							// must be nested in a RoomType.
							roomTypes.setRoomDescription(parser.nextText());
						}
						if("RoomRate".equals(parser.getName())){
							roomRates=new HotelSingleAvailRQ_RoomRates();
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								String key=parser.getAttributeName(i);
								if("RatePlanCode".equals(key)){
									roomRates.setRatePlanCode(parser.getAttributeValue(i));
								}
								if("VendorCode".equals(key)){
									roomRates.setVendorCode(parser.getAttributeValue(i));
								}
								if("HotelCode".equals(key)){
									roomRates.setHotelCode(parser.getAttributeValue(i));
								}
								if("RoomTypeCode".equals(key)){
									roomRates.setRoomTypeCode(parser.getAttributeValue(i));
								}
								if("StartDate".equals(key)){
									roomRates.setStartDate(parser.getAttributeValue(i));
								}
								if("EndDate".equals(key)){
									roomRates.setEndDate(parser.getAttributeValue(i));
								}
								if("RoomTypeName".equals(key)){
									roomRates.setRoomTypeName(parser.getAttributeValue(i));
								}
								if("BedType".equals(key)){
									roomRates.setBedType(parser.getAttributeValue(i));
								}
								if("AvailabilityStatus".equals(key)){
									roomRates.setAvailabilityStatus(parser.getAttributeValue(i));
								}
								if("RoomTypeDesc".equals(key)){
									roomRates.setRoomTypeDesc(parser.getAttributeValue(i));
								}
								if("Payment".equals(key)){
									roomRates.setPayment(parser.getAttributeValue(i));
								}
								if("CrsIndicator".equals(key)){
									roomRates.setCrsIndicator(parser.getAttributeValue(i));
								}
								if("CrsPath".equals(key)){
									roomRates.setCrsPath(parser.getAttributeValue(i));
								}
								if("AuthorizedChannel".equals(key)){
									roomRates.setAuthorizedChannel(parser.getAttributeValue(i));
								}
								if("GuestTypeIndicator".equals(key)){
									roomRates.setGuestTypeIndicator(parser.getAttributeValue(i));
								}
								if("VendorName".equals(key)){
									roomRates.setVendorName(parser.getAttributeValue(i));
								}
								if("RatePlanName".equals(key)){
									roomRates.setRatePlanName(parser.getAttributeValue(i));
								}					
							}							
						}
						// Rate attributes are stored on the RoomRate opened most recently, so its
						// prices pair with that rate plan.
						if("Rate".equals(parser.getName())){
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								String key=parser.getAttributeName(i);
								if("AmountPrice".equals(key)){
									roomRates.setAmountPrice(parser.getAttributeValue(i));
								}
								if("DisplayPrice".equals(key)){
									roomRates.setDisplayPrice(parser.getAttributeValue(i));
								}
								if("AmountBeforeTax".equals(key)){
									roomRates.setAmountBeforeTax(parser.getAttributeValue(i));
								}		
							}							
						}
						// TimeSpan sets the hotel-level dates; if several TimeSpan elements
						// appear, the dates of the last one remain.
						if("TimeSpan".equals(parser.getName())){
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								String key=parser.getAttributeName(i);
								if("StartDate".equals(key)){
									hotelSingleAvailRQ.setStartDate(parser.getAttributeValue(i));
								}
								if("EndDate".equals(key)){
									hotelSingleAvailRQ.setEndDate(parser.getAttributeValue(i));
								}
							}							
						}						
					}  break;
				case XmlPullParser.END_TAG:
					if("RelativePosition".equals(parser.getName())){
						RelativePositions_list.add(positions);						
					}
					if("RelativePositions".equals(parser.getName())){
						hotelSingleAvailRQ.setRelativePositions(RelativePositions_list);
					}
					if("RoomType".equals(parser.getName())){
						RoomTypes_list.add(roomTypes);
					}
					if("RoomTypes".equals(parser.getName())){
						hotelSingleAvailRQ.setRoomTypes(RoomTypes_list);
					}
					if("RoomRate".equals(parser.getName())){
						RoomRates_list.add(roomRates);
					}
					if("RoomRates".equals(parser.getName())){
						hotelSingleAvailRQ.setRoomRates(RoomRates_list);
					}
					if("Image".equals(parser.getName())){
						images.add(image);
					}
					if("Images".equals(parser.getName())){
						hotelSingleAvailRQ.setImageList(images);
					}
					break;
				}
				eventCode=parser.next();				
			}		
			
			
		} catch (Exception e) {
           e.printStackTrace();
		}		
		return hotelSingleAvailRQ;
	
	}
    
	
	/**
	 * 查询所有机票预定信息
	 * @param paramContext
	 * @param paramList
	 * @return
	 */
	public static PlaneOrderList planeOrderList(Context paramContext,List<NameValuePair> paramList){
		
		String url=String.format("%s/planeOrderList.shtml", HttpUtil.getCBNHttpURL(paramContext));
		String xmlString=HttpUtil.postToServer(url, paramList);		
	
	   // Always non-null. totelPage and pageIndex stay unset, and the child list unattached,
	   // unless an orderList element follows a success code and closes.
	   PlaneOrderList planeOrderList=new PlaneOrderList();
	   List<PlaneOrderList_Child> list=new ArrayList<PlaneOrderList_Child>();
	   PlaneOrderList_Child orderList_Child=null;	   
	   
	   String key;
	   boolean boo=false;
	   
		try {
			XmlPullParser parser=Xml.newPullParser();
			parser.setInput(new StringReader(xmlString));
			
			int eventCode=parser.getEventType();
			while(eventCode!=XmlPullParser.END_DOCUMENT){
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("result".equals(parser.getName())) {
						int count = parser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = parser.getAttributeName(i);
							if ("code".equals(key)) {
								boo = ("0".equals(parser.getAttributeValue(i)));
							}
						}
					}
					if(boo){
						if ("orderList".equals(parser.getName())) {
							int count = parser.getAttributeCount();
							for (int i = 0; i < count; i++) {
								key = parser.getAttributeName(i);
								if ("totelPage".equals(key)) {
									planeOrderList.setTotelPage(parser.getAttributeValue(i));
								}
								if ("pageIndex".equals(key)) {
									planeOrderList.setPageIndex(parser.getAttributeValue(i));
								}
							}
						}
						if("order".equals(parser.getName())){
							// Each order element starts a child here, and its end tag appends it,
							// so an order with no attributes is still added.
							orderList_Child=new PlaneOrderList_Child();
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								key=parser.getAttributeName(i);
								if("flag".equals(key)){
									orderList_Child.setFlag(parser.getAttributeValue(i));
								}
								if("orderStatus".equals(key)){
									orderList_Child.setOrderStatus(parser.getAttributeValue(i));
								}
								if("planeOrderSn".equals(key)){
									orderList_Child.setPlaneOrderSn(parser.getAttributeValue(i));
								}
								if("fromCity".equals(key)){
									orderList_Child.setFromCity(parser.getAttributeValue(i));									
								}
								if("toCity".equals(key)){
									orderList_Child.setToCity(parser.getAttributeValue(i));
								}
								if("flightNo".equals(key)){
									orderList_Child.setFlightNo(parser.getAttributeValue(i));
								}
								if("bunk".equals(key)){
									orderList_Child.setBunk(parser.getAttributeValue(i));
								}
								if("startDate".equals(key)){
									orderList_Child.setStartDate(parser.getAttributeValue(i));
								}
								if("deptTime".equals(key)){
									orderList_Child.setDeptTime(parser.getAttributeValue(i));
								}
								if("arrTime".equals(key)){
									orderList_Child.setArrTime(parser.getAttributeValue(i));
								}
								if("discount".equals(key)){
									orderList_Child.setDiscount(parser.getAttributeValue(i));
								}
								if("price".equals(key)){
									// Every order attribute, including price, tax and totel, is
									// kept as a string here, so no number parsing can stop this
									// parse early.
									orderList_Child.setPrice(parser.getAttributeValue(i));
								}
								if("tax".equals(key)){
									orderList_Child.setTax(parser.getAttributeValue(i));
								}
								if("totel".equals(key)){
									orderList_Child.setTotel(parser.getAttributeValue(i));
								}
							}
						}						
					}					
					break;
				case XmlPullParser.END_TAG:
					if("order".equals(parser.getName())){
						list.add(orderList_Child);
					}
					if("orderList".equals(parser.getName())){
						// Attached only when orderList closes; a failure before that returns the
						// object without its children.
						planeOrderList.setChild(list);
					}
					break;
				}			
				eventCode=parser.next();
				
			}
	   } catch (Exception e) {
         e.printStackTrace();
     }	
	   return planeOrderList;
     	
}
	
	/**
	 * Sohoto!查询在线宾馆预定信息
	 * @param paramContext
	 * @param paramList
	 * @return
	 */
	public static HotelResRQ requestHotelResRQ(Context paramContext, List<NameValuePair> paramList) {
	
    	System.out.println("---------------------------------:"+paramList.toString());
    	String url=String.format("%s/send.do", HttpUtil.getSohotoHttpURL(paramContext));
        StringBuffer xmlString=HttpUtil.postHttpXML(url, paramList);		    	
        
    	// hotelResRQ stays null unless a Success element with the text "success" or an Error
    	// element appears. Status "0" marks success and "1" marks an error.
    	HotelResRQ hotelResRQ=null;
        boolean boo=false;
        boolean bool=false;
        List<String> list=new ArrayList<String>();
        
    	try {
			XmlPullParser parser=Xml.newPullParser();
			parser.setInput(new StringReader(xmlString.toString()));
			int eventCode=parser.getEventType();
			
			while(eventCode!=XmlPullParser.END_DOCUMENT){
				switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if("Success".equals(parser.getName())){
						String str=parser.nextText();
												
						if(str.equals("success")){
							boo=true;
						}
						if(boo){
							// A Success element creates the result object; an Error element that
							// comes later replaces it with a new one.
							hotelResRQ=new HotelResRQ();
							hotelResRQ.setStatus("0");
						}
					}
					if("Error".equals(parser.getName())){
						// Error is handled without checking boo. When no success came before it,
						// boo stays false, so the details below are skipped and only status,
						// ErrorCode and ErrorDesc are returned.
						hotelResRQ=new HotelResRQ();
						hotelResRQ.setStatus("1");
						int count=parser.getAttributeCount();
						for(int i=0;i<count;i++){
							String key=parser.getAttributeName(i);
							if("ErrorCode".equals(key)){
								hotelResRQ.setErrorCode(parser.getAttributeValue(i));
							}
							if("ErrorDesc".equals(key)){
								hotelResRQ.setErrorDesc(parser.getAttributeValue(i));
							}
						}
					}
					if(boo){
						if("BasicProperty".equals(parser.getName())){
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								String key=parser.getAttributeName(i);
								if("HotelCode".equals(key)){
									hotelResRQ.setHotelId(parser.getAttributeValue(i));
								}
								if("HotelName".equals(key)){
									hotelResRQ.setHotelName(parser.getAttributeValue(i));
								}
							}
					    }
						if("RoomRate".equals(parser.getName())){
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								String key=parser.getAttributeName(i);
								if("RoomTypeCode".equals(key)){
									hotelResRQ.setRoomType(parser.getAttributeValue(i));
								}
								if("RoomTypeName".equals(key)){
									hotelResRQ.setRoomName(parser.getAttributeValue(i));
								}
							}
						}
						if("Rate".equals(parser.getName())){
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								String key=parser.getAttributeName(i);
								if("AmountPrice".equals(key)){
									// AmountPrice is stored as both the price and the room price
									// description.
									hotelResRQ.setPrice(parser.getAttributeValue(i));
									hotelResRQ.setRoomPriceDesc(parser.getAttributeValue(i));
								}
							}
						}
						if("RoomQuantity".equals(parser.getName())){
							String str=parser.nextText();
							hotelResRQ.setRoomNum(str);
						}
						if("TimeSpan".equals(parser.getName())){
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								String key=parser.getAttributeName(i);
								if("StartDate".equals(key)){
									hotelResRQ.setStartDate(parser.getAttributeValue(i));
								}
								if("EndDate".equals(key)){
									hotelResRQ.setEndDate(parser.getAttributeValue(i));
								}
							}
						}
						if("TotalAmount".equals(parser.getName())){
							String str=parser.nextText();
							hotelResRQ.setTotal(str);
						}
						if("ResGuests".equals(parser.getName())){
							// bool marks that the parser is inside ResGuests. A PersonName there
							// is a guest name added to list, and a PersonName anywhere else sets
							// the contactor. Example: ResGuests holding PersonName A and B, plus a
							// contact PersonName C, gives names [A, B] and contactor C.
							bool=true;
						}
						if(bool){
							if("PersonName".equals(parser.getName())){
								String name=parser.nextText();
								list.add(name);
							}
						}else{
							if("PersonName".equals(parser.getName())){
								String contactor=parser.nextText();
								hotelResRQ.setContactor(contactor);
							}
						}
						if("Mobile".equals(parser.getName())){
							String tel=parser.nextText();
							hotelResRQ.setTel(tel);
						}
						if("Email".equals(parser.getName())){
							String Email=parser.nextText();
							hotelResRQ.setEmail(Email);
						}
						if("Fax".equals(parser.getName())){
							String fax=parser.nextText();
							hotelResRQ.setFax(fax);
						}
						if("ArriveEarlyTime".equals(parser.getName())){
							String time=parser.nextText();
							hotelResRQ.setInTime(time);
						}
						if("ArriveLateTime".equals(parser.getName())){
							String time=parser.nextText();
							hotelResRQ.setOutTime(time);
						}
						if("FreeMeal".equals(parser.getName())){
							String meal=parser.nextText();
							hotelResRQ.setBreakfast(meal);
						}
						if("Address".equals(parser.getName())){
							String address=parser.nextText();
							hotelResRQ.setAddress(address);
						}
						if("RoomStay".equals(parser.getName())){
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								String key=parser.getAttributeName(i);
								if("RoomStayStatus".equals(key)){
									hotelResRQ.setHbeOrderStatus(parser.getAttributeValue(i));
								}
								if("ResOrderID".equals(key)){
									// ResOrderID is stored as both the order serial number and the
									// order id.
									hotelResRQ.setHotelOrderSn(parser.getAttributeValue(i));
									hotelResRQ.setHbeOrderId(parser.getAttributeValue(i));
								}
							}
						}
						if("Commission".equals(parser.getName())){
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								String key=parser.getAttributeName(i);
								if("CommissionType".equals(key)){
									hotelResRQ.setFeedType(parser.getAttributeValue(i));
								}							
							}
						}
						if("Fix".equals(parser.getName())){
							String fix=parser.nextText();
							hotelResRQ.setFeeback(fix);
						}												
					}			
					break;
				case XmlPullParser.END_TAG:
					if("ResGuests".equals(parser.getName())){
						bool=false;
						// The guest list is attached, and bool cleared, when ResGuests closes, so
						// later PersonName elements go back to setting the contactor.
						hotelResRQ.setName(list);
					}
					break;
				}			
				eventCode=parser.next();
				
			}			
	   } catch (Exception e) {
          e.printStackTrace();
	  }	
		return hotelResRQ;		   
    
}

    /**
     * 查询机票在线支付订单
     */
    public static OrderPayQuery planeOrderPayQuery(Context context,List<NameValuePair> paramList){
    	
    	String url=String.format("%s/planeOrderPayQuery.shtml", HttpUtil.getCBNHttpURL(context));
    	String xmlString=HttpUtil.postToServer(url, paramList);
    	
    	boolean boo=false;
    	// orderPayQuery stays null unless an orderPay element follows a success code.
    	OrderPayQuery orderPayQuery=null;
    	String key;
    	try {
    		XmlPullParser parser=Xml.newPullParser();
    		parser.setInput(new StringReader(xmlString));
    		int eventCode=parser.getEventType();
    		
    		while(eventCode!=XmlPullParser.END_DOCUMENT){
    			switch (eventCode) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if ("result".equals(parser.getName())) {
						int count = parser.getAttributeCount();
						for (int i = 0; i < count; i++) {
							key = parser.getAttributeName(i);
							if ("code".equals(key)) {
								boo = ("0".equals(parser.getAttributeValue(i)));
							}
						}
					}
					if(boo){
						if ("orderPay".equals(parser.getName())) {
							orderPayQuery=new OrderPayQuery();
							int count=parser.getAttributeCount();
							for(int i=0;i<count;i++){
								key=parser.getAttributeName(i);
								if("orderStatus".equals(key)){
									// orderStatus and totalFee are parsed as ints, while
									// lastPayId, payProfit and strDesc stay strings. A non-integer
									// totalFee ends the parse with only the fields read before it.
									orderPayQuery.setOrderStatus(Integer.parseInt(parser.getAttributeValue(i)));
								}
								if("lastPayId".equals(key)){
									orderPayQuery.setLastPayId(parser.getAttributeValue(i));
								}
								if("payProfit".equals(key)){
									orderPayQuery.setPayProfit(parser.getAttributeValue(i));
								}
								if("totalFee".equals(key)){
									orderPayQuery.setTotalFee(Integer.parseInt(parser.getAttributeValue(i)));
								}
								if("strDesc".equals(key)){
									orderPayQuery.setStrDesc(parser.getAttributeValue(i));
								}								
							}
						}						
					}	
					break;
				case XmlPullParser.END_TAG:
					break;
				}
    			eventCode=parser.next();
    			
    		}
    		return orderPayQuery;
    		
    		
			
		} catch (Exception e) {
         e.printStackTrace();
		}
    	return orderPayQuery;
    }	
	
}
