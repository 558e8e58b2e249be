/*
 * Payment query result holding a status code, the last payment id, profit text, a total fee and a
 * description.
 */
package cn.mivarex.cbn123.entity;

public class OrderPayQuery {

//	订单状态704 正确；705失败
	private int orderStatus;
//	订单ID
	private String lastPayId;
//	订单利润信息
	private String payProfit;
//	总费用
	private int totalFee;
//	描述信息
	private String strDesc;
	
	/**
	 * An unset status reads 0, which is neither 704 nor 705, so test for both codes rather than
	 * treating everything other than 704 as a failure.
	 */
	public int getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getLastPayId() {
		return lastPayId;
	}
	public void setLastPayId(String lastPayId) {
		this.lastPayId = lastPayId;
	}
	public String getPayProfit() {
		return payProfit;
	}
	public void setPayProfit(String payProfit) {
		this.payProfit = payProfit;
	}
	/**
	 * totalFee is an int, unlike payProfit, which stays a String.
	 */
	public int getTotalFee() {
		return totalFee;
	}
	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}
	public String getStrDesc() {
		return strDesc;
	}
	public void setStrDesc(String strDesc) {
		this.strDesc = strDesc;
	}
	
}
