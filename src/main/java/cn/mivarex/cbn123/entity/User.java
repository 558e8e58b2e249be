/*
 * Serializable profile of a signed-in user, holding both an int id and a String userId plus
 * contact and certificate details. Email, phone, fax, qq and msn can be set but have no getters,
 * so they are write-only through this class; UserInfo extends it to add a code.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;

/**
 * 登录用户
 */
public class User implements Serializable {

	/**
	 * Numeric id, separate from the String userId below; 0 until set.
	 */
	private int id;
	private String name;
	private String userId;
	private String email;
	private String phone;
	private String mobile;
	private String fax;
	private String qq;
	private String msn;
	private String certType;
	private String certNo;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public void setMsn(String msn) {
		this.msn = msn;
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
}
