/*
 * Stand-in for the sign-in SDK's com.weibo.net.WeiboParameters; it is not the SDK.
 * Request parameters in the order they were added.
 */
package com.weibo.net;

import java.util.ArrayList;

/**
 * Here a repeated key is appended again, while the SDK class keeps each key once with its latest
 * value; this stub also offers only add, without the SDK's size, getKey and getValue.
 */
public class WeiboParameters {

	final ArrayList<String> keys = new ArrayList<String>();
	final ArrayList<String> values = new ArrayList<String>();

	public void add(String key, String value) {
		keys.add(key);
		values.add(value);
	}
}
