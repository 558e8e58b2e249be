/*
 * Describes one room type in a hotel, keyed by HotelCode and RoomTypeCode, with a smoking flag,
 * bed type, floors, area, extra beds, a name and a description, all kept as Strings.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;

public class HotelSingleAvailRQ_RoomTypes implements Serializable{
	
	private String HotelCode; //酒店代码
	private String RoomTypeCode; //房型代码
	/**
	 * The flag is the text "0" or "1", so test it with equals("1") rather than as a boolean.
	 */
	private String NoSmoking; // "0-可吸烟, 1-不吸烟"
	private String BedType; // 床类型"1：Unknown.未知,2：DoubleDouble.两张大床/两张双人床,3：Twin.双床/标准床,4：DoubleOrTwin.大床或双床,5：Queen.皇后床,6：King.国王床,7：SplitKing.分离床看起来像两张床,8：SpecialType.特殊类型包括OneKingBedAtQueenRate一张国王床每人支付皇后价"
	/**
	 * Floor holds several floors in one string, so split it on its separator before using any
	 * single floor.
	 */
	private String Floor; // "楼层分布,如:1，2，3，4，5"
	/**
	 * RoomArea and MaxAddBed are text, so parse them before comparing sizes or counts, and expect
	 * null when they were not sent.
	 */
	private String RoomArea; // 房间面积单位：平方英寸
	private String MaxAddBed; // 额外床位数量
	private String RoomTypeName; // 房型名称
	private String RoomDescription; //房型详细描述
	
	public String getRoomDescription() {
		return RoomDescription;
	}
	public void setRoomDescription(String roomDescription) {
		RoomDescription = roomDescription;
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
	public String getNoSmoking() {
		return NoSmoking;
	}
	public void setNoSmoking(String noSmoking) {
		NoSmoking = noSmoking;
	}
	public String getBedType() {
		return BedType;
	}
	public void setBedType(String bedType) {
		BedType = bedType;
	}
	public String getFloor() {
		return Floor;
	}
	public void setFloor(String floor) {
		Floor = floor;
	}
	public String getRoomArea() {
		return RoomArea;
	}
	public void setRoomArea(String roomArea) {
		RoomArea = roomArea;
	}
	public String getMaxAddBed() {
		return MaxAddBed;
	}
	public void setMaxAddBed(String maxAddBed) {
		MaxAddBed = maxAddBed;
	}
	public String getRoomTypeName() {
		return RoomTypeName;
	}
	public void setRoomTypeName(String roomTypeName) {
		RoomTypeName = roomTypeName;
	}
	
}
