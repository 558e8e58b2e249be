/*
 * One entry under a FlightQuery_Child, holding a code and its name, a discount, a price and a
 * preferential price, a premium, policy text and a validate string. It only holds fields and has
 * no logic linking them.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;

public class FlightQuery_Child_Child implements Serializable{

	//优惠价
	private int preferentialPrice;
	
	private String code;
	private String codeCn;
	private double discount;
	private int price;
	private String num;
	private String policyCont;
	private int premium;
	private String policyInfo;
	
	private String validate;
	
	
	public int getPreferentialPrice() {
		return preferentialPrice;
	}
	public void setPreferentialPrice(int preferentialPrice) {
		this.preferentialPrice = preferentialPrice;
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
	/**
	 * discount is a double stored apart from the int price fields, and no method computes one from
	 * the other.
	 */
	public double getDiscount() {
		return discount;
	}
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	/**
	 * num is kept as a String, so parse it before any arithmetic.
	 */
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getPolicyCont() {
		return policyCont;
	}
	public void setPolicyCont(String policyCont) {
		this.policyCont = policyCont;
	}
	/**
	 * premium is an int and reads 0 when unset, while policyInfo and policyCont read null.
	 */
	public int getPremium() {
		return premium;
	}
	public void setPremium(int premium) {
		this.premium = premium;
	}
	public String getPolicyInfo() {
		return policyInfo;
	}
	public void setPolicyInfo(String policyInfo) {
		this.policyInfo = policyInfo;
	}
	public String getValidate() {
		return validate;
	}
	public void setValidate(String validate) {
		this.validate = validate;
	}
}
