/*
 * Small helpers: an MD5 sign from login and password, a day count between date strings, and a
 * mobile-number check.
 */
package cn.mivarex.cbn123.tool;

import cn.mivarex.cbn123.httputil.MyHash;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

public class Tool {

	/**
	 * 接口签名: 帐号与密码连在一起的MD5, 小写十六进制
	 */
	public static String getSign(String loginId, String loginPwd) {
		return MyHash.mixHashStr(loginId + loginPwd);
	}

	/**
	 * 两个yyyy-MM-dd日期相差的天数, 第二个早于第一个时为负数
	 */
	public static int getDateCount(String from, String to) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			long diff = format.parse(to).getTime() - format.parse(from).getTime();
			// Rounding absorbs clock-change days: a 23-hour gap gives 0.958, which counts as 1.
			return (int) Math.round(diff / (24 * 60 * 60 * 1000.0));
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * 手机号码: 1开头的11位数字
	 */
	public static boolean isMobileNO(String mobile) {
		// The second digit must be 3-9, so 13712345678 passes but 12012345678 fails.
		return Pattern.matches("^1[3-9]\\d{9}$", mobile);
	}
}
