/*
 * Builds XML request documents as strings for a paged hotel list, a single-hotel availability
 * check, a booking, a landmark search and a cancellation. Each builder joins fixed markup with
 * caller values, passing every String value through xml() so quotes, angle brackets and ampersands
 * cannot break the element or attribute they sit in; int values go in unescaped. HotelResRQ uses
 * getPerson for each guest and getName for the contact name. The methods keep no state and only
 * return text.
 */
package cn.mivarex.cbn123.api;

import cn.mivarex.cbn123.entity.RequestHotelData;

import java.util.List;

public class Hotel {
    

    /**
     * 酒店列表
     */
    public static String requestHotelMultiAvailRQ(int pageNum,int pageCurrent,String PEK,String beginDate,String endDate,String OfficeID,String UserID,String Password,int minRate,int maxRate) {
    	StringBuffer sb= new StringBuffer();
    	sb.append("<OTRequest><Header><SessionID/><Invoker/><Encoding/><Locale/><SerialNo/><TimeStamp></TimeStamp><Application>hotelbe</Application><Language>CN</Language></Header>");
    	sb.append("<HotelAvailRQ>");
    	// pageNum is the page size and pageCurrent the page number, e.g. 10 and 2 give
    	// ReqNumOfEachPage 10 and ReqPageNo 2; minRate and maxRate fill RateRange with currency
    	// CNY, and PEK fills the CityCode attribute.
    	sb.append("<HotelAvailCriteria><HotelSearchCriteria><Rank/><RoomStayCandidates><RoomStayCandidate Quantity=\"1\"><RoomAmenity/></RoomStayCandidate></RoomStayCandidates><HotelRef CityCode=\""+xml(PEK)+"\" HotelChineseName=\"\"/></HotelSearchCriteria><ReqPageInfo><ReqNumOfEachPage>"+pageNum+"</ReqNumOfEachPage><ReqPageNo>"+pageCurrent+"</ReqPageNo><IsPageView>Y</IsPageView></ReqPageInfo><RatePlanCandidates><RatePlanCandidate/></RatePlanCandidates><StayDateRange CheckInDate=\""+xml(beginDate)+"\" CheckOutDate=\""+xml(endDate)+"\"/><RateRange MaxRate=\""+maxRate+"\" Currency=\"CNY\" MinRate=\""+minRate+"\"/><ConfirmRightNowIndicator/></HotelAvailCriteria>");
    	sb.append("</HotelAvailRQ>");
    	// OfficeID is written twice, as IdentityInfo OfficeID and as Source OfficeCode, so both
    	// always carry the same value.
    	sb.append("<TransactionName>TH_HotelMultiAvailRQ</TransactionName><IdentityInfo><OfficeID>"+xml(OfficeID)+"</OfficeID><UserID>"+xml(UserID)+"</UserID><Password>"+xml(Password)+"</Password></IdentityInfo><Source><OfficeCode>"+xml(OfficeID)+"</OfficeCode></Source></OTRequest>");
	    return sb.toString();
    }
    
    /**
     * 酒店查询
     */
    public static String HotelSingleAvailRQ(String HotelCode,String beginDate,String endDate,String OfficeID,String UserID,String Password) {
    	StringBuffer sb= new StringBuffer();
    	sb.append("<OTRequest><Header><SessionID/><Invoker/><Encoding/><Locale/><SerialNo/><TimeStamp> </TimeStamp><Application>hotelbe</Application><Language>CN</Language></Header>");
    	sb.append("<HotelAvailRQ>");
    	// Same header and identity layout as the list request, but the search names one hotel by
    	// HotelCode and sends no paging or rate range.
    	sb.append("<HotelAvailCriteria><HotelSearchCriteria><RoomStayCandidates><RoomStayCandidate Quantity=\"1\"/></RoomStayCandidates><HotelRef HotelCode=\""+xml(HotelCode)+"\"/></HotelSearchCriteria><StayDateRange CheckInDate=\""+xml(beginDate)+"\" CheckOutDate=\""+xml(endDate)+"\"/><ConfirmRightNowIndicator/></HotelAvailCriteria>");
    	sb.append("</HotelAvailRQ>");
    	sb.append("<TransactionName>TH_HotelSingleAvailRQ</TransactionName><IdentityInfo><OfficeID>"+xml(OfficeID)+"</OfficeID><UserID>"+xml(UserID)+"</UserID><Password>"+xml(Password)+"</Password></IdentityInfo><Source><OfficeCode>"+xml(OfficeID)+"</OfficeCode></Source></OTRequest>");
	    return sb.toString();
    }
    /**
     * 酒店预订
     */
    public static String HotelResRQ(RequestHotelData request) {
    	StringBuffer sb= new StringBuffer();
    	sb.append("<OTRequest><Header><SessionID/><Invoker/><Encoding/><Locale/><SerialNo/><TimeStamp> </TimeStamp><Application>hotelbe</Application><Language>CN</Language></Header>");
    	sb.append("<HotelResRQ><HotelReservations><HotelReservation><RoomStays>");
    		// Only one RoomStay is sent; start and end dates appear here twice and again in
    		// ResGlobalInfo, and the arrival times twice, all from the same getters so the copies
    		// agree.
    		sb.append("<RoomStay><BasicProperty HotelCode=\""+xml(request.getHotelCode())+"\" HotelName=\""+xml(request.getHotelName())+"\"/><SpecialRequest/><RoomRates><RoomRate RatePlanCode=\""+xml(request.getRatePlanCode())+"\" VendorCode=\""+xml(request.getVendorCode())+"\" HotelCode=\""+xml(request.getHotelCode())+"\" RoomTypeCode=\""+xml(request.getRoomTypeCode())+"\" StartDate=\""+xml(request.getStartDate())+"\" EndDate=\""+xml(request.getEndDate())+"\" RoomTypeName=\""+xml(request.getRoomTypeName())+"\" CrsIndicator=\""+xml(request.getCrsIndicator())+"\"><Quantity>"+xml(request.getQuantity())+"</Quantity></RoomRate></RoomRates><ArriveEarlyTime>"+xml(request.getArriveEarlyTime())+"</ArriveEarlyTime><ArriveLateTime>"+xml(request.getArriveLateTime())+"</ArriveLateTime><TimeSpan StartDate=\""+xml(request.getStartDate())+"\" EndDate=\""+xml(request.getEndDate())+"\"/><TotalAmount>"+xml(request.getTotalAmount())+"</TotalAmount></RoomStay>");
    	sb.append("</RoomStays>");
    	sb.append("<ResGuests>");
    	//每个入住人姓名循环
    	if(request.getPersonName() != null){
    		for(int i=0;i<request.getPersonName().size();i++){
    			sb.append(getPerson(request,request.getPersonName().get(i)));
    		}
    	};

    	sb.append("</ResGuests>");
    	// GuestCount comes from its own getter and is not derived from the size of the guest list.
    	sb.append("<ResGlobalInfo><GuestCount>"+xml(request.getGuestCount())+"</GuestCount><TimeSpan StartDate=\""+xml(request.getStartDate())+"\" EndDate=\""+xml(request.getEndDate())+"\"/><ArriveEarlyTime>"+xml(request.getArriveEarlyTime())+"</ArriveEarlyTime><ArriveLateTime>"+xml(request.getArriveLateTime())+"</ArriveLateTime><Payment>"+xml(request.getPayment())+"</Payment><Guarantee/></ResGlobalInfo>");
    	// The contact name is all guest names joined by commas; a null list gives an empty name.
    	sb.append("<ContactorInfo><Profile><PersonName>"+xml(getName(request.getPersonName()))+"</PersonName><Mobile>"+xml(request.getMobile())+"</Mobile><Telephone/><Fax/><Email></Email></Profile></ContactorInfo><TotalAmount>"+xml(request.getTotalAmount())+"</TotalAmount></HotelReservation></HotelReservations><Source><Sources><Source><OfficeCode>"+xml(request.getOfficeID())+"</OfficeCode><BookingChannel>SOHOTO2</BookingChannel></Source></Sources></Source></HotelResRQ>");
    	sb.append("<TransactionName>TH_HotelResRQ</TransactionName><IdentityInfo><OfficeID>"+xml(request.getOfficeID())+"</OfficeID><UserID>"+xml(request.getUserID())+"</UserID><Password>"+xml(request.getPassword())+"</Password></IdentityInfo><Source><OfficeCode>"+xml(request.getOfficeID())+"</OfficeCode></Source></OTRequest>");
	    return sb.toString();
    }
    
    //单个入住人
    public static String getPerson(RequestHotelData request,String name){
    	StringBuffer person = new StringBuffer();
    	// Every guest element repeats the booking's single mobile number and the same GuestIndex
    	// and RoomNumber of 1, so guests differ only by name.
    	person.append("<ResGuest><GuestProfile><PersonName>"+xml(name)+"</PersonName><Mobile>"+xml(request.getMobile())+"</Mobile><Gender></Gender><CountryCode>CN</CountryCode></GuestProfile><GuestIndex>1</GuestIndex><Type>GUE</Type><RoomNumber>1</RoomNumber></ResGuest>");
    	return person.toString();
    }
    
    //对全体入住人拼接
    public static String getName(List<String> list){
    	String name="";
    	// Names are joined by a comma with no spaces, e.g. [A, B, C] gives A,B,C; an empty list
    	// also returns the empty string, and escaping is left to the caller.
    	for(int i= 0;list!=null&&i<list.size();i++){
    		if(i==0){
    			name=list.get(i);
    		}else{
    			name+=","+list.get(i);
    		}
    	}
    	return name;
    }
    //商圈查询
    public static String requestLandMarkSearchRQ(String cityCode,String TimeStamp,String OfficeID,String UserID,String Password) {
    	StringBuffer sb= new StringBuffer();
    	// Unlike the other builders, this request puts TransactionName first, sends the caller's
    	// TimeStamp and the availCache application, and spells its city element cityCode.
    	sb.append("<OTRequest><TransactionName>TH_LandMarkSearchRQ</TransactionName><Header><SessionID></SessionID><Invoker></Invoker><Encoding></Encoding><Locale></Locale><SerialNo></SerialNo><TimeStamp>"+xml(TimeStamp)+"</TimeStamp><Application>availCache</Application><Language>CN</Language></Header><DestinationSystemCodes><UniqueID></UniqueID></DestinationSystemCodes>");
    	// Category and CountryCode are fixed literals, so only the city varies between searches.
    	sb.append("<LandMarkSearchRQ><Category>POR</Category><CountryCode>CN</CountryCode><CountryName></CountryName><cityCode>"+xml(cityCode)+"</cityCode></LandMarkSearchRQ>");
    	sb.append("<IdentityInfo><OfficeID>"+xml(OfficeID)+"</OfficeID><UserID>"+xml(UserID)+"</UserID><Password>"+xml(Password)+"</Password></IdentityInfo><Source><OfficeCode>"+xml(OfficeID)+"</OfficeCode><UniqueID></UniqueID><BookingChannel>HOTELBE</BookingChannel></Source></OTRequest>");
	    return sb.toString();
    }
    
    /**
     * 酒店取消
     */
    public static String requestHotelCancelRQ(String ResOrderID,String OfficeID,String UserID,String Password) {
    	StringBuffer sb= new StringBuffer();
    	sb.append("<OTRequest><Header><SessionID/><Invoker/><Encoding/><Locale/><SerialNo/><TimeStamp> </TimeStamp><Application>hotelbe</Application><Language>CN</Language></Header>");
    	// The cancel reason is fixed text, so every cancellation sends the same reason and only
    	// ResOrderID picks the booking.
    	sb.append("<TransactionName>TH_HotelCancelRQ</TransactionName><DestinationSystemCodes><UniqueID/></DestinationSystemCodes><HotelCancelRQ><CancelReason>其他原因</CancelReason><HotelReservations><HotelReservation ResOrderID=\""+xml(ResOrderID)+"\"/></HotelReservations></HotelCancelRQ>");
    	// Here the Source OfficeCode is a fixed literal, not OfficeID, so a different office in
    	// IdentityInfo leaves it unchanged; IdentityInfo also carries an empty Role element.
    	sb.append("<IdentityInfo><OfficeID>"+xml(OfficeID)+"</OfficeID><UserID>"+xml(UserID)+"</UserID><Password>"+xml(Password)+"</Password><Role/></IdentityInfo><Source><OfficeCode>SZX660</OfficeCode><UniqueID/><BookingChannel/></Source></OTRequest>");
	    return sb.toString();
    }

    //XML文本转义
    private static String xml(Object value) {
    	// String.valueOf turns a null argument into the text null, so a missing getter value is
    	// sent as that word rather than left empty.
    	String s = String.valueOf(value);
    	StringBuilder out = new StringBuilder(s.length());
    	// Escapes the five XML special characters, for example a<b & "c" becomes a&lt;b &amp;
    	// &quot;c&quot;. The result is valid both in element text and inside double-quoted
    	// attributes.
    	for (int i = 0; i < s.length(); i++) {
    		char c = s.charAt(i);
    		switch (c) {
    		case '&': out.append("&amp;"); break;
    		case '<': out.append("&lt;"); break;
    		case '>': out.append("&gt;"); break;
    		case '"': out.append("&quot;"); break;
    		case '\'': out.append("&apos;"); break;
    		default: out.append(c);
    		}
    	}
    	return out.toString();
    }
   
}
