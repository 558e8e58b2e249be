/*
 * Serializable carrier for one payment request: a trade number, subject, body, notify URL and
 * amount, each set on its own with no validation. The amount is held as a double in whatever unit
 * the caller puts in.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;

/**
 * 支付信息
 */
public class Pay implements Serializable {

	//交易号
	private String out_trade_no;
	private String subject;
	private String body;
	private String notify_url;
	//金额
	private double total_fee;

	public String getOut_trade_no() {
		return out_trade_no;
	}
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}
	public double getTotal_fee() {
		return total_fee;
	}
	public void setTotal_fee(double total_fee) {
		this.total_fee = total_fee;
	}
}
