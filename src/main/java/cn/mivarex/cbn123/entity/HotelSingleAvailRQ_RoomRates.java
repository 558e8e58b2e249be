/*
 * One sellable rate for a room type: codes identifying the plan, vendor, hotel and room type, the
 * dates it covers, status and guest limits, and three price figures. Every field is a String, so
 * codes are compared with equals, numbers are parsed before any math, and an unset field reads as
 * null.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;

public class HotelSingleAvailRQ_RoomRates implements Serializable {

	private String RatePlanCode; //销售计划代码
	private String VendorCode; //供应商代码
	private String HotelCode; //酒店代码
	/**
	 * RoomTypeCode together with HotelCode matches an entry in HotelSingleAvailRQ_RoomTypes, which
	 * carries the same two fields.
	 */
	private String RoomTypeCode; //房型代码
	/**
	 * Dates are kept as zero-padded year-month-day strings, so compareTo on two of them orders
	 * them by date.
	 */
	private String StartDate; // "价格生效开始日期如：2008-09-18"
	private String EndDate; // "价格生效结束日期如：2008-09-18"
	private String RoomTypeName; // 房型名称
	/**
	 * BedType codes here run from 1 to 6, while HotelSingleAvailRQ_RoomTypes uses its own list
	 * from 1 to 8, so the same digit can mean a different bed in the two classes.
	 */
	private String BedType; // 床型，1：未报告；2：双床/大床；3：双床；4：大床；5：单床；6：其他
	/**
	 * Letter codes and digit codes share this one String, so a check for open rooms compares
	 * against "OK" with equals.
	 */
	private String AvailabilityStatus; // 发送销售状态，OK-有房；RQ-申请房；WL-候补；NN-无房；0-酒店关闭；1酒店开放；2-活动关闭
	private String RoomTypeDesc; // 房型详细描述（供应商提供）
	private String Payment; // 房间付款方式（供应商提供）
	private String CrsIndicator; // 房信息提供系统，2-TWS(同程提供)
	private String CrsPath; // crs提供,"NN"|"ZZ": [通过CRS接口而不是WebService,查询返回的Vendor为"NN"或"ZZ"认为酒店无房].一程通CRS协议，P-Apollo；H-Hilton；I-Hotrez（Hotel package）；W-宝树协议。
	private String AuthorizedChannel; // 供应商是否认证通道
	private String GuestTypeIndicator; // "是否有针对入住对象的限制：NONE_LIMIT  无限制，ONLY_COUPLES  限情侣入住，HAVE_CHILDREN  限有小孩的家庭入住，Commonmoneyroom  商务客房"
	/**
	 * Three price strings are kept side by side. Nothing here chooses among AmountPrice,
	 * DisplayPrice and AmountBeforeTax or converts them.
	 */
	private String AmountPrice; // 房间门市价金额
	private String DisplayPrice; // 房间显示门市价金额
	private String AmountBeforeTax; // 房间价格（供应商提供）
	private String VendorName; // 供应商名称
	private String RatePlanName; // 销售计划名称（供应商提供）
	
	
	public String getAmountPrice() {
		return AmountPrice;
	}
	public void setAmountPrice(String amountPrice) {
		AmountPrice = amountPrice;
	}
	public String getDisplayPrice() {
		return DisplayPrice;
	}
	public void setDisplayPrice(String displayPrice) {
		DisplayPrice = displayPrice;
	}
	public String getAmountBeforeTax() {
		return AmountBeforeTax;
	}
	public void setAmountBeforeTax(String amountBeforeTax) {
		AmountBeforeTax = amountBeforeTax;
	}
	public String getRatePlanCode() {
		return RatePlanCode;
	}
	public void setRatePlanCode(String ratePlanCode) {
		RatePlanCode = ratePlanCode;
	}
	public String getVendorCode() {
		return VendorCode;
	}
	public void setVendorCode(String vendorCode) {
		VendorCode = vendorCode;
	}
	public String getHotelCode() {
		return HotelCode;
	}
	public void setHotelCode(String hotelCode) {
		HotelCode = hotelCode;
	}
	public String getRoomTypeCode() {
		return RoomTypeCode;
	}
	public void setRoomTypeCode(String roomTypeCode) {
		RoomTypeCode = roomTypeCode;
	}
	public String getStartDate() {
		return StartDate;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public String getRoomTypeName() {
		return RoomTypeName;
	}
	public void setRoomTypeName(String roomTypeName) {
		RoomTypeName = roomTypeName;
	}
	public String getBedType() {
		return BedType;
	}
	public void setBedType(String bedType) {
		BedType = bedType;
	}
	public String getAvailabilityStatus() {
		return AvailabilityStatus;
	}
	public void setAvailabilityStatus(String availabilityStatus) {
		AvailabilityStatus = availabilityStatus;
	}
	public String getRoomTypeDesc() {
		return RoomTypeDesc;
	}
	public void setRoomTypeDesc(String roomTypeDesc) {
		RoomTypeDesc = roomTypeDesc;
	}
	public String getPayment() {
		return Payment;
	}
	public void setPayment(String payment) {
		Payment = payment;
	}
	public String getCrsIndicator() {
		return CrsIndicator;
	}
	public void setCrsIndicator(String crsIndicator) {
		CrsIndicator = crsIndicator;
	}
	public String getCrsPath() {
		return CrsPath;
	}
	public void setCrsPath(String crsPath) {
		CrsPath = crsPath;
	}
	public String getAuthorizedChannel() {
		return AuthorizedChannel;
	}
	public void setAuthorizedChannel(String authorizedChannel) {
		AuthorizedChannel = authorizedChannel;
	}
	public String getGuestTypeIndicator() {
		return GuestTypeIndicator;
	}
	public void setGuestTypeIndicator(String guestTypeIndicator) {
		GuestTypeIndicator = guestTypeIndicator;
	}
	public String getVendorName() {
		return VendorName;
	}
	public void setVendorName(String vendorName) {
		VendorName = vendorName;
	}
	public String getRatePlanName() {
		return RatePlanName;
	}
	public void setRatePlanName(String ratePlanName) {
		RatePlanName = ratePlanName;
	}
	
	
	
}
