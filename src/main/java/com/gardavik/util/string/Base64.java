/*
 * Decodes Base64 text via commons-codec after converting it with the default charset.
 */
package com.gardavik.util.string;

/**
 * Base64 解码，交给 commons-codec 完成
 */
public class Base64 {

	/**
	 * 把Base64字符串解码为字节
	 */
	public static byte[] decode(String str) {
		return org.apache.commons.codec.binary.Base64.decodeBase64(str.getBytes());
	}
}
