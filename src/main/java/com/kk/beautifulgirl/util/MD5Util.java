/*
 * Hashes UTF-8 text with MD5 into 32 lowercase hex digits. %032x puts back the leading zeros that
 * BigInteger drops.
 */
package com.kk.beautifulgirl.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Util {
	/**
	 * 文本的MD5，32位十六进制
	 */
	public static String getMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("utf-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
