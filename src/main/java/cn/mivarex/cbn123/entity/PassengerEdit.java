/*
 * Serializable holder for one passenger's details, filled and read only through its getters and
 * setters. Nothing is checked on set: type is a plain int, and the certificate fields and birthday
 * are kept as the strings given.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;

/**
 * 乘机人
 */
public class PassengerEdit implements Serializable {

	/**
	 * Starts at 0 until setId is called.
	 */
	private int id;
	//类型：1 成人，2 儿童
	private int type;
	private String name;
	//证件类型
	private String certType;
	//证件号码
	private String certNo;
	private String birthday;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCertType() {
		return certType;
	}
	public void setCertType(String certType) {
		this.certType = certType;
	}
	public String getCertNo() {
		return certNo;
	}
	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
