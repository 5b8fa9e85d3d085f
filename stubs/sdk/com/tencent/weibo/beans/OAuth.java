/*
 * Stand-in for the sign-in SDK's com.tencent.weibo.beans.OAuth; it is not the SDK.
 * The state of one OAuth sign-in: app key pair, callback, tokens and verifier.
 */
package com.tencent.weibo.beans;

public class OAuth {

	private String consumerKey;
	private String consumerSecret;
	private String callback;
	private String oauthToken;
	private String oauthTokenSecret;
	private String oauthVerifier;

	public OAuth(String consumerKey, String consumerSecret, String callback) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		this.callback = callback;
	}

	public String getOauth_token() {
		return oauthToken;
	}

	public String getOauth_token_secret() {
		return oauthTokenSecret;
	}

	public void setOauth_verifier(String verifier) {
		oauthVerifier = verifier;
	}

	public String getOauth_verifier() {
		return oauthVerifier;
	}

	public void setOauth_token(String token) {
		oauthToken = token;
	}

	public void setOauth_token_secret(String secret) {
		oauthTokenSecret = secret;
	}
}
