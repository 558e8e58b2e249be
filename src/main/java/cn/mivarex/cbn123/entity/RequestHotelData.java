/*
 * Mutable holder for one hotel booking request: the hotel, stay dates, chosen room-rate codes,
 * guests, contact, amount, payment choice and the account credentials the request carries. Every
 * field is set on its own and none is validated, so a request can be built with any subset left
 * null, or 0.0 for totalAmount. Counts such as quantity and guestCount are Strings, so callers
 * pass them as text rather than numbers.
 */
package cn.mivarex.cbn123.entity;

import java.util.List;

/**
 * 酒店预订请求
 */
public class RequestHotelData {

	private String hotelCode;
	private String hotelName;
	private String rank;
	private String tel;
	private String startDate;
	private String endDate;
	/**
	 * ratePlanCode through crsIndicator match WineshopList's room-row fields by name and type (all
	 * Strings), so a chosen room row can be copied across with one setter per getter.
	 */
	private String ratePlanCode;
	private String vendorCode;
	private String roomTypeCode;
	private String roomTypeName;
	private String crsIndicator;
	//房间数
	private String quantity;
	/**
	 * The arrival window is two strings; no order between early and late is checked.
	 */
	private String arriveEarlyTime;
	private String arriveLateTime;
	private String guestCount;
	//入住人
	private List<String> personName;
	private String mobile;
	/**
	 * The only numeric field; a double, unlike the string counts above.
	 */
	private double totalAmount;
	private String payment;
	/**
	 * officeID, userID and password travel inside the request object itself, so whoever holds a
	 * built request also holds these credentials.
	 */
	private String officeID;
	private String userID;
	private String password;

	public String getHotelCode() {
		return hotelCode;
	}
	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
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
	public String getRatePlanCode() {
		return ratePlanCode;
	}
	public void setRatePlanCode(String ratePlanCode) {
		this.ratePlanCode = ratePlanCode;
	}
	public String getVendorCode() {
		return vendorCode;
	}
	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}
	public String getRoomTypeCode() {
		return roomTypeCode;
	}
	public void setRoomTypeCode(String roomTypeCode) {
		this.roomTypeCode = roomTypeCode;
	}
	public String getRoomTypeName() {
		return roomTypeName;
	}
	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}
	public String getCrsIndicator() {
		return crsIndicator;
	}
	public void setCrsIndicator(String crsIndicator) {
		this.crsIndicator = crsIndicator;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getArriveEarlyTime() {
		return arriveEarlyTime;
	}
	public void setArriveEarlyTime(String arriveEarlyTime) {
		this.arriveEarlyTime = arriveEarlyTime;
	}
	public String getArriveLateTime() {
		return arriveLateTime;
	}
	public void setArriveLateTime(String arriveLateTime) {
		this.arriveLateTime = arriveLateTime;
	}
	public String getGuestCount() {
		return guestCount;
	}
	public void setGuestCount(String guestCount) {
		this.guestCount = guestCount;
	}
	public List<String> getPersonName() {
		return personName;
	}
	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show up in this
	 * request; getPersonName returns null until this is called.
	 */
	public void setPersonName(List<String> personName) {
		this.personName = personName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public double getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}
	public String getPayment() {
		return payment;
	}
	public void setPayment(String payment) {
		this.payment = payment;
	}
	public String getOfficeID() {
		return officeID;
	}
	public void setOfficeID(String officeID) {
		this.officeID = officeID;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
