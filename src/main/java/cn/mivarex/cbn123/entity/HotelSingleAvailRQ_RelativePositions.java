/*
 * One place near a hotel: its type code, a short description and a distance, all held as Strings.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;

public class HotelSingleAvailRQ_RelativePositions implements Serializable{
	
	/**
	 * Type codes are strings, so compare them with equals.
	 */
	private String Type; //1：HARBOR-海湾；2：LANDMARK-地标；3：SPOT-名胜古迹4：SIGHTS-自然风景；4：AIRPORT-机场；5：TRAIN_STATION-火车站；6：EXHIBITION CENTRE-展览中心；；7：STADIUM-体育馆；；8：CONVENTION_CENTRE-会议中心
	private String ShortDesc; // "景点描述，如为地标，则为地标名称"
	private String Distance; // 距离,单位为：千米
	public String getShortDesc() {
		return ShortDesc;
	}
	public void setShortDesc(String shortDesc) {
		ShortDesc = shortDesc;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	/**
	 * Distance is text, so parse it, for example "1.5" to 1.5, before sorting by nearness.
	 */
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		Distance = distance;
	}
	
}
