/*
 * Pairs a city's display name with its code as two independent strings; neither setter checks for
 * null or format.
 */
package cn.mivarex.cbn123.entity;

/**
 * 城市（机场）
 */
public class Airport {

	private String cityName;
	private String cityCode;

	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
