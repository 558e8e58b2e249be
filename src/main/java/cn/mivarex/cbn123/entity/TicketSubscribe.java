/*
 * Serializable result of creating a preliminary order: a status code, order number, integer total
 * and pnr. Only orderNo and total can be read back; status and pnr have setters only.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;

/**
 * 生成的初步订单
 */
public class TicketSubscribe implements Serializable {

	//返回码
	private String status;
	//订单号
	private String orderNo;
	//总价
	private int total;
	private String pnr;

	public void setStatus(String status) {
		this.status = status;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setPnr(String pnr) {
		this.pnr = pnr;
	}
}
