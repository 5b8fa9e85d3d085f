/*
 * Stand-in for the sign-in SDK's com.weibo.net.AccessToken; it is not the SDK.
 * Holds a token the service handed back, its secret and its lifetime.
 */
package com.weibo.net;

public class AccessToken {

	private final String mToken;
	private final String mSecret;
	private String mExpiresIn;

	public AccessToken(String token, String secret) {
		mToken = token;
		mSecret = secret;
	}

	public String getToken() {
		return mToken;
	}

	public String getSecret() {
		return mSecret;
	}

	/** 有效秒数 */
	public void setExpiresIn(String expiresIn) {
		mExpiresIn = expiresIn;
	}
}
