/*
 * Extends User with a settable code; all profile fields are inherited.
 */
package cn.mivarex.cbn123.entity;

/**
 * 用户信息: 登录用户的各项资料加返回码
 */
public class UserInfo extends User {

	//返回码
	private String code;

	public void setCode(String code) {
		this.code = code;
	}
}
