/*
 * Gathers the hotel being booked and the booking details in one mutable holder. It keeps the
 * hotel's name, address, coordinates and images, then the dates, room type, guest, phone and total
 * price. Values are stored exactly as passed; nothing is validated or derived here.
 */
package cn.mivarex.cbn123.entity;

import java.util.List;

/**
 * 正在预订的酒店
 */
public class HotelData {

	private String hoterName;
	private String hoterAddress;
	/**
	 * Coordinates are kept as strings, so they must be parsed before any numeric use. An
	 * unparsable value fails at that point, not here.
	 */
	private String latitude;
	private String longitude;
	/**
	 * Uses the same element type as HotelMultiAvailRQ's image list, so that list can be stored
	 * here directly. The setter keeps the caller's reference, not a copy.
	 */
	private List<HotelMultiAvailRQ_Image> imageList;
	//入住日期
	private String fromDate;
	//离店日期
	private String outDate;
	//到店时间
	private String inDate;
	private String roomType;
	//入住人
	private String userName;
	private String tel;
	//总价
	private double price;

	public String getHoterName() {
		return hoterName;
	}
	public void setHoterName(String hoterName) {
		this.hoterName = hoterName;
	}
	public String getHoterAddress() {
		return hoterAddress;
	}
	public void setHoterAddress(String hoterAddress) {
		this.hoterAddress = hoterAddress;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public List<HotelMultiAvailRQ_Image> getImageList() {
		return imageList;
	}
	public void setImageList(List<HotelMultiAvailRQ_Image> imageList) {
		this.imageList = imageList;
	}
	public String getFromDate() {
		return fromDate;
	}
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}
	public String getOutDate() {
		return outDate;
	}
	public void setOutDate(String outDate) {
		this.outDate = outDate;
	}
	public String getInDate() {
		return inDate;
	}
	public void setInDate(String inDate) {
		this.inDate = inDate;
	}
	public String getRoomType() {
		return roomType;
	}
	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
}
