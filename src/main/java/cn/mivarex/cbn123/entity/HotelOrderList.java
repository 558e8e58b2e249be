/*
 * One row of a hotel order list: order id and number, hotel and room type, stay dates, room count,
 * paid total, booker name, submit time and a status string. Unlike HotelBook it is not
 * Serializable, so it cannot be written with Java serialization as it stands.
 */
package cn.mivarex.cbn123.entity;

public class HotelOrderList {

	private  String hotelOrderId;
	private String  hotelOrderSn;
	private String  roomType;
	/**
	 * Stay dates are plain strings, and no check here makes startDate come before endDate.
	 */
	private String  startDate;
	private String  endDate;
	/**
	 * roomNum and payTotal are int and read 0 until set; payTotal holds whole numbers, while
	 * HotelBook keeps its total as a Double.
	 */
	private int roomNum;
	private int payTotal;
	private String bookName;
	private String  submitTime;
	/**
	 * hbeStatus is a raw status string and is not interpreted here.
	 */
	private String  hbeStatus;
	private String  hotelName;
	public String getHotelOrderId() {
		return hotelOrderId;
	}
	public void setHotelOrderId(String hotelOrderId) {
		this.hotelOrderId = hotelOrderId;
	}
	public String getHotelOrderSn() {
		return hotelOrderSn;
	}
	public void setHotelOrderSn(String hotelOrderSn) {
		this.hotelOrderSn = hotelOrderSn;
	}
	public String getRoomType() {
		return roomType;
	}
	public void setRoomType(String roomType) {
		this.roomType = roomType;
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
	public int getRoomNum() {
		return roomNum;
	}
	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}
	public int getPayTotal() {
		return payTotal;
	}
	public void setPayTotal(int payTotal) {
		this.payTotal = payTotal;
	}
	public String getBookName() {
		return bookName;
	}
	public void setBookName(String bookName) {
		this.bookName = bookName;
	}
	public String getSubmitTime() {
		return submitTime;
	}
	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}
	public String getHbeStatus() {
		return hbeStatus;
	}
	public void setHbeStatus(String hbeStatus) {
		this.hbeStatus = hbeStatus;
	}
	public String getHotelName() {
		return hotelName;
	}
	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}
	
	
	
}
