/*
 * Stand-in for the sign-in SDK's com.weibo.net.RequestToken; it is not the SDK.
 */
package com.weibo.net;

public class RequestToken {

	private final String mToken;

	RequestToken(String token) {
		mToken = token;
	}

	public String getToken() {
		return mToken;
	}
}
