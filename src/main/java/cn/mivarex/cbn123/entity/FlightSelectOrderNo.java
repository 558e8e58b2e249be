/*
 * Holds two plain strings, an order number and a passenger name, with no link between them
 * enforced here.
 */
package cn.mivarex.cbn123.entity;

/**
 * 儿童票可选的成人订单号
 */
public class FlightSelectOrderNo {

	private String orderNo;
	private String passengerName;

	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getPassengerName() {
		return passengerName;
	}
	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}
}
