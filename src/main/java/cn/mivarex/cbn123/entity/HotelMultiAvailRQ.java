/*
 * Represents one hotel in a result list as string fields plus its images. It is Serializable, so
 * it can be written whole with Java serialization. Every value is text, including coordinates,
 * rates, dates and room quantity, so callers parse what they need. Setters store references
 * unchanged, so the image list is shared with whoever set it.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店列表中的一家酒店
 */
public class HotelMultiAvailRQ implements Serializable {

	/**
	 * Code identifying the hotel. No uniqueness or format is checked here.
	 */
	private String hotelCode;
	private String hotelName;
	private String hotelEnglishName;
	private String cityCode;
	private String countryCode;
	/**
	 * Coordinates as text. They must be parsed before any map or distance use, and an unparsable
	 * value fails at that point.
	 */
	private String longitude;
	private String latitude;
	//星级
	private String rank;
	private String address;
	private String tel;
	private String postCode;
	private String district;
	private String opendate;
	private String fitment;
	/**
	 * Rates are strings, so comparing them as text orders by character, not by value: "80" sorts
	 * after "500". Parse them before comparing.
	 */
	private String maxRate;
	//最低价
	private String minRate;
	private String floor;
	private String longDesc;
	private String location;
	/**
	 * Quantity held as text and not parsed by this class.
	 */
	private String roomQuantity;
	private String vendorCode;
	private String vendorPromotionCode;
	/**
	 * Start and end dates are plain strings, with no format enforced and no check that the end
	 * follows the start.
	 */
	private String startDate;
	private String endDate;
	private String availabilityStatus;
	/**
	 * Each element is a HotelMultiAvailRQ_Image, which is also Serializable. Whether the whole
	 * list serializes still depends on the list class passed to the setter.
	 */
	private List<HotelMultiAvailRQ_Image> imageList;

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
	public void setHotelEnglishName(String hotelEnglishName) {
		this.hotelEnglishName = hotelEnglishName;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getRank() {
		return rank;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setOpendate(String opendate) {
		this.opendate = opendate;
	}
	public void setFitment(String fitment) {
		this.fitment = fitment;
	}
	public void setMaxRate(String maxRate) {
		this.maxRate = maxRate;
	}
	public String getMinRate() {
		return minRate;
	}
	public void setMinRate(String minRate) {
		this.minRate = minRate;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getLongDesc() {
		return longDesc;
	}
	public void setLongDesc(String longDesc) {
		this.longDesc = longDesc;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setRoomQuantity(String roomQuantity) {
		this.roomQuantity = roomQuantity;
	}
	public void setVendorCode(String vendorCode) {
		this.vendorCode = vendorCode;
	}
	public void setVendorPromotionCode(String vendorPromotionCode) {
		this.vendorPromotionCode = vendorPromotionCode;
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
	public void setAvailabilityStatus(String availabilityStatus) {
		this.availabilityStatus = availabilityStatus;
	}
	public List<HotelMultiAvailRQ_Image> getImageList() {
		return imageList;
	}
	public void setImageList(List<HotelMultiAvailRQ_Image> imageList) {
		this.imageList = imageList;
	}
}
