/*
 * Result of a hotel booking: order id, order number and amount to pay. It is Serializable, so it
 * can be passed as a single object.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;

public class HotelBook implements Serializable {

	//订单ID
	private String hotelOrderId;
	//订单号
	private String hotelOrderSn;
	//支付金额
	private Double total;
	
	public String getHotelOrderId() {
		return hotelOrderId;
	}
	public void setHotelOrderId(String hotelOrderId) {
		this.hotelOrderId = hotelOrderId;
	}
	public String getHotelOrderSn() {
		return hotelOrderSn;
	}
	public void setHotelOrderSn(String hotelOrderSn) {
		this.hotelOrderSn = hotelOrderSn;
	}
	/**
	 * total is a boxed Double and may be null; unboxing it into a double then throws
	 * NullPointerException.
	 */
	public Double getTotal() {
		return total;
	}
	public void setTotal(Double total) {
		this.total = total;
	}
}
