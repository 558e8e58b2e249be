/*
 * Plain holder for one order-list row; every value, the amounts and times included, is a String,
 * so nothing is parsed or checked when it is set. Several fields (bunk, deptTime, arrTime,
 * discount, price, tax) have setters only, so once filled they are not read back through this
 * class.
 */
package cn.mivarex.cbn123.entity;

/**
 * 订单列表中的一行，值都按原样保存为字符串
 */
public class PlaneOrderList_Child {

	private String flag;
	/**
	 * Kept as received; no set of allowed status values is enforced here.
	 */
	private String orderStatus;
	private String planeOrderSn;
	private String fromCity;
	private String toCity;
	private String flightNo;
	private String bunk;
	/**
	 * The date and the two times stay separate text fields and are never combined here.
	 */
	private String startDate;
	private String deptTime;
	private String arrTime;
	private String discount;
	/**
	 * Price, tax and totel are separate strings; nothing here sums or compares them.
	 */
	private String price;
	private String tax;
	private String totel;

	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getPlaneOrderSn() {
		return planeOrderSn;
	}
	public void setPlaneOrderSn(String planeOrderSn) {
		this.planeOrderSn = planeOrderSn;
	}
	public String getFromCity() {
		return fromCity;
	}
	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}
	public String getToCity() {
		return toCity;
	}
	public void setToCity(String toCity) {
		this.toCity = toCity;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public void setBunk(String bunk) {
		this.bunk = bunk;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setDeptTime(String deptTime) {
		this.deptTime = deptTime;
	}
	public void setArrTime(String arrTime) {
		this.arrTime = arrTime;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setTax(String tax) {
		this.tax = tax;
	}
	public String getTotel() {
		return totel;
	}
	public void setTotel(String totel) {
		this.totel = totel;
	}
}
