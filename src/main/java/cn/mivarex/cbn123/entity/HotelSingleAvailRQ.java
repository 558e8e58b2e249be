/*
 * Availability data for one hotel stay: start and end date strings plus four lists of rate plans,
 * room types, nearby positions and images. Each list is null until its setter runs. The setters
 * keep the caller's list object itself, so later changes to that list show through the getters.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;
import java.util.List;

public class HotelSingleAvailRQ implements Serializable {

	private String StartDate;
	private String EndDate;
	/**
	 * Rates and room types are linked only through the HotelCode and RoomTypeCode fields inside
	 * their elements; this class does not join them.
	 */
	private List<HotelSingleAvailRQ_RoomRates> RoomRates;
	private List<HotelSingleAvailRQ_RoomTypes> roomTypes;
	private List<HotelSingleAvailRQ_RelativePositions> relativePositions;
	private List<HotelMultiAvailRQ_Image> imageList;
	
	public List<HotelSingleAvailRQ_RelativePositions> getRelativePositions() {
		return relativePositions;
	}
	public void setRelativePositions(
			List<HotelSingleAvailRQ_RelativePositions> relativePositions) {
		this.relativePositions = relativePositions;
	}
	public List<HotelSingleAvailRQ_RoomTypes> getRoomTypes() {
		return roomTypes;
	}
	public void setRoomTypes(List<HotelSingleAvailRQ_RoomTypes> roomTypes) {
		this.roomTypes = roomTypes;
	}
	public List<HotelSingleAvailRQ_RoomRates> getRoomRates() {
		return RoomRates;
	}
	public void setRoomRates(List<HotelSingleAvailRQ_RoomRates> roomRates) {
		RoomRates = roomRates;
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
	public List<HotelMultiAvailRQ_Image> getImageList() {
		return imageList;
	}
	public void setImageList(List<HotelMultiAvailRQ_Image> imageList) {
		this.imageList = imageList;
	}
}
