/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 uppercase hex
 * characters.
 */
package com.android.http.sdk.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	private static String mHexStr = "0123456789ABCDEF";

	/**
	 * MD5加密算法
	 * 
	 * @param key 需要加密的字符串
	 * @return 加密之后的字符串
	 */
	public static String md5(String key) throws NoSuchAlgorithmException,
			UnsupportedEncodingException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		return bytesToHexString(digest.digest(key.getBytes("UTF-8")));
	}

	/**
	 * 对byte进行按位转换
	 * 
	 * @param bytes
	 * @return 返回十六进制字符串
	 */
	private static String bytesToHexString(byte[] bytes) {
		StringBuilder result = new StringBuilder();
		for (int i = 0, count = bytes.length; i < count; i++) {
			// Masking first widens the byte to an int without its sign, so the byte 0xAB (-85)
			// gives a high nibble of 10 and a low nibble of 11, written as "AB".
			result.append(String.valueOf(mHexStr
					.charAt((bytes[i] & 0xf0) >> 4)));
			result.append(String.valueOf(mHexStr.charAt(bytes[i] & 0xf)));
		}
		return result.toString();
	}
}
