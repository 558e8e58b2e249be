/*
 * Stay record holding an id, a name, a check-in time and a price, all as Strings.
 */
package cn.mivarex.cbn123.entity;

public class OrderWineshopbiz {

//	名宿ID
	private String homeStyle;
//	名宿名称
	private String wineShop;
//	入住日期
	private String time;
//	价格
	private String price;
	
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getWineShop() {
		return wineShop;
	}
	public void setWineShop(String wineShop) {
		this.wineShop = wineShop;
	}
	public String getHomeStyle() {
		return homeStyle;
	}
	public void setHomeStyle(String homeStyle) {
		this.homeStyle = homeStyle;
	}
	/**
	 * price is text, so parse it before adding amounts together.
	 */
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
}
