/*
 * One row of either a hotel list or a room list. Hotel rows come from the five-argument
 * constructor, which fills the display fields; room rows come from the no-argument constructor
 * plus setters for the rate and room codes, whose names match RequestHotelData so they can be
 * copied into a booking. url and star have setters but no getters.
 */
package cn.mivarex.cbn123.entity;

/**
 * 酒店列表或房型列表的一行
 */
public class WineshopList {

	private String url;
	private String wineshopName;
	private String star;
	private String location;
	private String price;
	private String ratePlanCode;
	private String vendorCode;
	private String roomTypeCode;
	private String roomTypeName;
	private String crsIndicator;

	public void setUrl(String url) {
		this.url = url;
	}
	public String getWineshopName() {
		return wineshopName;
	}
	public void setWineshopName(String wineshopName) {
		this.wineshopName = wineshopName;
	}
	public void setStar(String star) {
		this.star = star;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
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

	/**
	 * Every field stays null until its setter is called.
	 */
	public WineshopList() {}

	/**
	 * Fills only the five display fields; the rate and room code fields stay null until set.
	 */
	public WineshopList(String url, String wineshopName, String star, String location, String price) {
		this.url = url;
		this.wineshopName = wineshopName;
		this.star = star;
		this.location = location;
		this.price = price;
	}
}
