/*
 * Fixed once built: all three values come from the constructor, and only getters are exposed, so
 * no field can change afterward.
 */
package cn.mivarex.cbn123.entity;

/**
 * 银行
 */
public class Bank {

	private String name;
	//图标资源
	private int img;
	private String mspfid;

	public String getName() {
		return name;
	}
	public int getImg() {
		return img;
	}
	public String getMspfid() {
		return mspfid;
	}

	public Bank(String name, int img, String mspfid) {
		this.name = name;
		this.img = img;
		this.mspfid = mspfid;
	}
}
