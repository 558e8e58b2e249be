/*
 * Holds a child fare split into whole-number price, fuel and tax amounts, each set independently,
 * with no total computed here.
 */
package cn.mivarex.cbn123.entity;

/**
 * 儿童票价
 */
public class FlightChildPrice {

	private int price;
	private int fuel;
	private int tax;

	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public int getFuel() {
		return fuel;
	}
	public void setFuel(int fuel) {
		this.fuel = fuel;
	}
	public void setTax(int tax) {
		this.tax = tax;
	}
}
