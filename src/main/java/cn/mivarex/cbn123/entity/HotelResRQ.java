/*
 * Carries a booking response. The status and error fields say whether it worked, and the rest echo
 * the booked hotel, room, stay, contact, guests and order numbers. Every value except the guest
 * list is a string, including prices, totals and room counts, so callers parse before doing
 * arithmetic. Setters keep references as passed, so the guest list is shared with the caller that
 * set it.
 */
package cn.mivarex.cbn123.entity;

import java.util.List;

/**
 * 酒店预订结果
 */
public class HotelResRQ {

	//0 成功，1 失败
	private String status;
	/**
	 * Read together with status. Nothing here ties the code or description to a given status
	 * value.
	 */
	private String errorCode;
	private String errorDesc;
	private String hotelId;
	private String hotelName;
	private String roomType;
	private String roomName;
	/**
	 * Price, total and roomNum are strings. For example, total "1200" must be parsed to 1200
	 * before comparing or adding, and a non-numeric value fails at that parse.
	 */
	private String price;
	private String roomPriceDesc;
	private String roomNum;
	/**
	 * Stay dates as text, with no format enforced and no check that endDate follows startDate.
	 */
	private String startDate;
	private String endDate;
	private String total;
	private String contactor;
	private String tel;
	private String email;
	private String fax;
	/**
	 * Arrival and departure times, kept apart from the dates above.
	 */
	private String inTime;
	private String outTime;
	//入住人
	private List<String> name;
	private String note;
	private String breakfast;
	private String address;
	/**
	 * Same names and string types as in HotelOrderDetail, so the order serial, hbeOrderId and
	 * hbeOrderStatus copy across without conversion.
	 */
	private String hotelOrderSn;
	private String hbeOrderId;
	private String hbeOrderStatus;
	/**
	 * Held as a string here, while HotelOrderDetail keeps its feedback as a double, so moving the
	 * value across needs parsing. feedType is stored alongside as text.
	 */
	private String feeback;
	private String feedType;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorDesc() {
		return errorDesc;
	}
	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
	public String getHotelId() {
		return hotelId;
	}
	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getRoomType() {
		return roomType;
	}
	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getRoomPriceDesc() {
		return roomPriceDesc;
	}
	public void setRoomPriceDesc(String roomPriceDesc) {
		this.roomPriceDesc = roomPriceDesc;
	}
	public String getRoomNum() {
		return roomNum;
	}
	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getContactor() {
		return contactor;
	}
	public void setContactor(String contactor) {
		this.contactor = contactor;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public String getInTime() {
		return inTime;
	}
	public void setInTime(String inTime) {
		this.inTime = inTime;
	}
	public String getOutTime() {
		return outTime;
	}
	public void setOutTime(String outTime) {
		this.outTime = outTime;
	}
	public List<String> getName() {
		return name;
	}
	public void setName(List<String> name) {
		this.name = name;
	}
	public String getNote() {
		return note;
	}
	public String getBreakfast() {
		return breakfast;
	}
	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getHotelOrderSn() {
		return hotelOrderSn;
	}
	public void setHotelOrderSn(String hotelOrderSn) {
		this.hotelOrderSn = hotelOrderSn;
	}
	public String getHbeOrderId() {
		return hbeOrderId;
	}
	public void setHbeOrderId(String hbeOrderId) {
		this.hbeOrderId = hbeOrderId;
	}
	public String getHbeOrderStatus() {
		return hbeOrderStatus;
	}
	public void setHbeOrderStatus(String hbeOrderStatus) {
		this.hbeOrderStatus = hbeOrderStatus;
	}
	public String getFeeback() {
		return feeback;
	}
	public void setFeeback(String feeback) {
		this.feeback = feeback;
	}
	public String getFeedType() {
		return feedType;
	}
	public void setFeedType(String feedType) {
		this.feedType = feedType;
	}
}
