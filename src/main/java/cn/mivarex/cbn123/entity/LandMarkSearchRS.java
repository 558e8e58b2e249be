/*
 * Landmark search result whose six String fields carry the same names as the LW_local columns in
 * SQLiteHelper, so one object fills one row, apart from the id key.
 */
package cn.mivarex.cbn123.entity;

public class LandMarkSearchRS {

	private String CityCode;
	private String CityName;
	private String LandMarkName;
	private String Category;
	private String CountryCode;
	/**
	 * Hotels is a single String, not a list; splitting it is left to the caller.
	 */
	private String Hotels;
	
	
	public String getCityCode() {
		return CityCode;
	}
	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getLandMarkName() {
		return LandMarkName;
	}
	public void setLandMarkName(String landMarkName) {
		LandMarkName = landMarkName;
	}
	public String getCategory() {
		return Category;
	}
	public void setCategory(String category) {
		Category = category;
	}
	public String getCountryCode() {
		return CountryCode;
	}
	public void setCountryCode(String countryCode) {
		CountryCode = countryCode;
	}
	public String getHotels() {
		return Hotels;
	}
	public void setHotels(String hotels) {
		Hotels = hotels;
	}
	
	
}
