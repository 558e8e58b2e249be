/*
 * Serializable name-and-code pair. Build it empty and fill it with the setters, or set both fields
 * at once with the two-argument constructor.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;

/**
 * 机场
 *
 */
public class AirWays implements Serializable{
	
	private String airwayName;
	private String airwayCode;
	
	public String getAirwayName() {
		return airwayName;
	}
	public void setAirwayName(String airwayName) {
		this.airwayName = airwayName;
	}
	public String getAirwayCode() {
		return airwayCode;
	}
	public void setAirwayCode(String airwayCode) {
		this.airwayCode = airwayCode;
	}
	/**
	 * Leaves both fields null until the setters run.
	 */
	public AirWays() {}
	public AirWays(String airwayName,String airwayCode) {
		this.airwayName=airwayName;
		this.airwayCode=airwayCode;
	}
}
