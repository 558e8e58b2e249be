/*
 * Fee breakdown result in which every value, including the 0/1 status, is a String, so callers
 * must parse before comparing or adding.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;

public class FuelTaxQuery implements Serializable{

	//状态0/1(0 不含税；1 含税)
	private String status;
	//全价扣除税费后的票面价
	private String Price;
	//儿童价
	private String kidPrice;
	//燃油费
	private String fuel;
	//税费
	private String tax;
	//真实保费
	private String realPremium;
	
	/**
	 * Compare with "1" using equals, not as an int. A null value means the status was never set.
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getKidPrice() {
		return kidPrice;
	}
	public void setKidPrice(String kidPrice) {
		this.kidPrice = kidPrice;
	}
	public String getFuel() {
		return fuel;
	}
	public void setFuel(String fuel) {
		this.fuel = fuel;
	}
	public String getTax() {
		return tax;
	}
	public void setTax(String tax) {
		this.tax = tax;
	}
	/**
	 * realPremium is text as well and is kept apart from fuel and tax; nothing here adds them.
	 */
	public String getRealPremium() {
		return realPremium;
	}
	public void setRealPremium(String realPremium) {
		this.realPremium = realPremium;
	}
}
