/*
 * MD5 of a string's UTF-8 bytes as 32 lowercase hex characters; failures are rethrown unchecked.
 */
package cn.mivarex.cbn123.httputil;

import java.security.MessageDigest;

/**
 * 缓存文件名: 由URL算出, 同一URL总得到同一个名字, 只含十六进制字符
 */
public class MyHash {

	public static String mixHashStr(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The 0xff mask makes byte -1 print as ff; %02x pads 10 to 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
