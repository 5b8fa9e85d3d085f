/*
 * Stand-in for the sign-in SDK's com.weibo.net.Utility; it is not the SDK.
 * URL parameter encoding and parsing.
 */
package com.weibo.net;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class Utility {

	/** k1=v1&k2=v2，UTF-8编码；值为null的参数跳过 */
	public static String encodeUrl(WeiboParameters parameters) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parameters.keys.size(); i++) {
			String value = parameters.values.get(i);
			if (value == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(encode(parameters.keys.get(i))).append('=').append(encode(value));
		}
		return sb.toString();
	}

	/** 取出url中?之后和#之后的参数 */
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		int hash = url.indexOf('#');
		String fragment = hash >= 0 ? url.substring(hash + 1) : "";
		String rest = hash >= 0 ? url.substring(0, hash) : url;
		int q = rest.indexOf('?');
		if (q >= 0) {
			decodeInto(rest.substring(q + 1), values);
		}
		decodeInto(fragment, values);
		return values;
	}

	private static void decodeInto(String s, Bundle values) {
		for (String pair : s.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq >= 0 ? pair.substring(0, eq) : pair;
			String value = eq >= 0 ? pair.substring(eq + 1) : "";
			values.putString(decode(key), decode(value));
		}
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
