/*
 * Carries one selected flight as plain mutable fields: carrier and flight number, dates and times,
 * airports, city names and codes, fare parts, cabin and policy text. Nothing is computed or
 * validated here. Amounts are whole-number ints while the discount is a double, and every setter
 * simply overwrites the previous value.
 */
package cn.mivarex.cbn123.entity;

/**
 * 选中的航班
 */
public class FlightInfo {

	//航空公司
	private String airName;
	/**
	 * Code paired with airName. The two are set separately, so nothing keeps them consistent.
	 */
	private String airCode;
	//航班号
	private String flightNo;
	//机型
	private String airStyle;
	//出发日期
	private String fromDate;
	//返程日期
	private String backDate;
	/**
	 * Times are kept as text exactly as supplied. No format is enforced, so comparisons must parse
	 * them first.
	 */
	private String depTime;
	private String arrTime;
	private String depAirport;
	private String arrAirport;
	/**
	 * City names sit beside fromCityCode and toCityCode below. Both pairs are set independently,
	 * so a caller that changes one must update the other.
	 */
	private String depCity;
	private String arrCity;
	private String fromCityCode;
	private String toCityCode;
	/**
	 * Whole-number amounts. An unset one stays 0, which cannot be told apart from a real zero, and
	 * a fractional value must be converted before it is set.
	 */
	private int price;
	//原价
	private int fullPrice;
	private int premium;
	private int tax;
	private int fuel;
	//折扣
	private double disCount;
	/**
	 * Stop count, which is also 0 when never set.
	 */
	private int stopCount;
	private String mealCn;
	private String explain;
	//舱位
	private String code;
	private String codeCn;
	private String num;
	//退改签
	private String validate;
	//政策
	private String policyInfo;

	public String getAirName() {
		return airName;
	}
	public void setAirName(String airName) {
		this.airName = airName;
	}
	public String getAirCode() {
		return airCode;
	}
	public void setAirCode(String airCode) {
		this.airCode = airCode;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public String getAirStyle() {
		return airStyle;
	}
	public void setAirStyle(String airStyle) {
		this.airStyle = airStyle;
	}
	public String getFromDate() {
		return fromDate;
	}
	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}
	public String getBackDate() {
		return backDate;
	}
	public void setBackDate(String backDate) {
		this.backDate = backDate;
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
	public String getDepAirport() {
		return depAirport;
	}
	public void setDepAirport(String depAirport) {
		this.depAirport = depAirport;
	}
	public String getArrAirport() {
		return arrAirport;
	}
	public void setArrAirport(String arrAirport) {
		this.arrAirport = arrAirport;
	}
	public String getDepCity() {
		return depCity;
	}
	public void setDepCity(String depCity) {
		this.depCity = depCity;
	}
	public String getArrCity() {
		return arrCity;
	}
	public void setArrCity(String arrCity) {
		this.arrCity = arrCity;
	}
	public String getFromCityCode() {
		return fromCityCode;
	}
	public void setFromCityCode(String fromCityCode) {
		this.fromCityCode = fromCityCode;
	}
	public void setToCityCode(String toCityCode) {
		this.toCityCode = toCityCode;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public void setFullPrice(int fullPrice) {
		this.fullPrice = fullPrice;
	}
	public void setPremium(int premium) {
		this.premium = premium;
	}
	public void setTax(int tax) {
		this.tax = tax;
	}
	public void setFuel(int fuel) {
		this.fuel = fuel;
	}
	public void setDisCount(double disCount) {
		this.disCount = disCount;
	}
	public void setStopCount(int stopCount) {
		this.stopCount = stopCount;
	}
	public void setMealCn(String mealCn) {
		this.mealCn = mealCn;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCodeCn() {
		return codeCn;
	}
	public void setCodeCn(String codeCn) {
		this.codeCn = codeCn;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getValidate() {
		return validate;
	}
	public void setValidate(String validate) {
		this.validate = validate;
	}
	public void setPolicyInfo(String policyInfo) {
		this.policyInfo = policyInfo;
	}
}
