/*
 * Holds one image's category and address as strings. It is Serializable, so images can be
 * serialized together with a hotel.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;

/**
 * 酒店图片
 */
public class HotelMultiAvailRQ_Image implements Serializable {

	private String category;
	private String URL;

	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String URL) {
		this.URL = URL;
	}
}
