/*
 * One flight in a FlightQuery result: route codes and names, carrier, flight number, plane, meal,
 * times and price figures, with a list of FlightQuery_Child_Child entries beneath it. Prices and
 * counts are int, so unset ones read as 0, while unset strings read as null.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;
import java.util.List;

public class FlightQuery_Child implements Serializable{

	//出发城市code
	private String fromCityCode;	
	//出发城市
	private String	fromCityCn	;
	//到达城市code
	private String	toCityCode	;
	//到达城市
	private String	toCityCn	;
	//航空公司
	private String	airCode		;
	//航空公司Name
	private String	airName		;
	//航班号
	private String	flightNo	;		
	//飞机型号
	private String	PlaneStyle	;
	//食物
	private String	mealCn		;
	//经停标识 
	private int		stopCount	;		
	//起飞时间
	private String	depTime		;
	//降落时间
	private String	arrTime		;
	//全价
	private int fullPrice;
	//优惠全价
	private int preferentialPrice;
	//燃油费
	private int		feul		;
	//税费
	private int		tax			;
	
	/**
	 * Nested entries for this flight; this is null until setList runs, so check for null before
	 * iterating.
	 */
	private List<FlightQuery_Child_Child> list;
	
	/**
	 * fullPrice and preferentialPrice are stored separately, and nothing here derives either one
	 * from the other or from the nested list.
	 */
	public int getFullPrice() {
		return fullPrice;
	}
	public void setFullPrice(int fullPrice) {
		this.fullPrice = fullPrice;
	}
	public int getPreferentialPrice() {
		return preferentialPrice;
	}
	public void setPreferentialPrice(int preferentialPrice) {
		this.preferentialPrice = preferentialPrice;
	}
	public List<FlightQuery_Child_Child> getList() {
		return list;
	}
	public void setList(List<FlightQuery_Child_Child> list) {
		this.list = list;
	}
	public String getFromCityCode() {
		return fromCityCode;
	}
	public void setFromCityCode(String fromCityCode) {
		this.fromCityCode = fromCityCode;
	}
	public String getFromCityCn() {
		return fromCityCn;
	}
	public void setFromCityCn(String fromCityCn) {
		this.fromCityCn = fromCityCn;
	}
	public String getToCityCode() {
		return toCityCode;
	}
	public void setToCityCode(String toCityCode) {
		this.toCityCode = toCityCode;
	}
	public String getToCityCn() {
		return toCityCn;
	}
	public void setToCityCn(String toCityCn) {
		this.toCityCn = toCityCn;
	}
	public String getAirCode() {
		return airCode;
	}
	public void setAirCode(String airCode) {
		this.airCode = airCode;
	}
	public String getAirName() {
		return airName;
	}
	public void setAirName(String airName) {
		this.airName = airName;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public String getPlaneStyle() {
		return PlaneStyle;
	}
	/**
	 * The field starts with a capital P, so its name differs from the parameter's and no this.
	 * prefix is needed.
	 */
	public void setPlaneStyle(String planeStyle) {
		PlaneStyle = planeStyle;
	}
	public String getMealCn() {
		return mealCn;
	}
	public void setMealCn(String mealCn) {
		this.mealCn = mealCn;
	}
	/**
	 * Reads 0 when never set, because the field is a primitive int.
	 */
	public int getStopCount() {
		return stopCount;
	}
	public void setStopCount(int stopCount) {
		this.stopCount = stopCount;
	}
	public String getDepTime() {
		return depTime;
	}
	public void setDepTime(String depTime) {
		this.depTime = depTime;
	}
	public String getArrTime() {
		return arrTime;
	}
	public void setArrTime(String arrTime) {
		this.arrTime = arrTime;
	}
	/**
	 * No method here adds tax or feul into a price; each figure is read on its own.
	 */
	public int getTax() {
		return tax;
	}
	public void setTax(int tax) {
		this.tax = tax;
	}
	/**
	 * feul is an int like tax, so an unset value reads as 0 rather than null.
	 */
	public int getFeul() {
		return feul;
	}
	public void setFeul(int feul) {
		this.feul = feul;
	}
}
