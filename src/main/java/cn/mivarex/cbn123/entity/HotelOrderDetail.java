/*
 * Holds one hotel order as shown in order details: identifiers, hotel and room, stay dates and
 * times, price figures, contact and guest names, status text and address. It is a passive holder.
 * No total or duration is derived from the other fields, so each must be set to match.
 */
package cn.mivarex.cbn123.entity;

/**
 * 酒店订单详情
 */
public class HotelOrderDetail {

	/**
	 * A numeric id. The order serial, hbeOrderId and its status are strings held separately.
	 */
	private int hotelOrderId;
	private String hotelOrderSn;
	private String hotelName;
	private String roomType;
	private String inDate;
	private String outDate;
	//单价
	private int price;
	private double feedback;
	/**
	 * Room count and nights are independent ints. Nothing here checks days against inDate and
	 * outDate, so setting one without the others can leave them inconsistent.
	 */
	private int roomNum;
	private int days;
	private int payTotal;
	private String bookName;
	private String tel;
	/**
	 * All guest names in one string. Any separator is whatever the caller put in.
	 */
	private String inNames;
	private String submitTime;
	private String remark;
	private String flag;
	private String hbeOrderId;
	private String hbeOrderStatus;
	private String address;
	/**
	 * Arrival and departure times are text beside the date fields, with no format enforced.
	 */
	private String inTime;
	private String outTime;

	public int getHotelOrderId() {
		return hotelOrderId;
	}
	public void setHotelOrderId(int hotelOrderId) {
		this.hotelOrderId = hotelOrderId;
	}
	public void setHotelOrderSn(String hotelOrderSn) {
		this.hotelOrderSn = hotelOrderSn;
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
	public String getInDate() {
		return inDate;
	}
	public void setInDate(String inDate) {
		this.inDate = inDate;
	}
	public String getOutDate() {
		return outDate;
	}
	public void setOutDate(String outDate) {
		this.outDate = outDate;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setFeedback(double feedback) {
		this.feedback = feedback;
	}
	public int getRoomNum() {
		return roomNum;
	}
	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}
	public int getDays() {
		return days;
	}
	public void setDays(int days) {
		this.days = days;
	}
	public void setPayTotal(int payTotal) {
		this.payTotal = payTotal;
	}
	public void setBookName(String bookName) {
		this.bookName = bookName;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getInNames() {
		return inNames;
	}
	public void setInNames(String inNames) {
		this.inNames = inNames;
	}
	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getHbeOrderId() {
		return hbeOrderId;
	}
	public void setHbeOrderId(String hbeOrderId) {
		this.hbeOrderId = hbeOrderId;
	}
	public void setHbeOrderStatus(String hbeOrderStatus) {
		this.hbeOrderStatus = hbeOrderStatus;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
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
}
