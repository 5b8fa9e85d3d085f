/*
 * Stand-in for the sign-in SDK's com.tencent.weibo.utils.OAuthClient; it is not the SDK.
 * No network to the service: the request token is a one-off nonce made here, and the
 * access token is made from the verifier the user got on the authorisation page
 * (no account of its own).
 */
package com.tencent.weibo.utils;

import com.tencent.weibo.beans.OAuth;

import java.util.UUID;

public class OAuthClient {

	public OAuth requestToken(OAuth oauth) throws Exception {
		oauth.setOauth_token(UUID.randomUUID().toString().replace("-", ""));
		oauth.setOauth_token_secret(null);
		return oauth;
	}

	/** 用授权码换访问令牌；没有授权码时失败 */
	public OAuth accessToken(OAuth oauth) throws Exception {
		String verifier = oauth.getOauth_verifier();
		if (verifier == null || verifier.length() == 0) {
			throw new Exception("no oauth_verifier");
		}
		oauth.setOauth_token("qq_" + verifier);
		oauth.setOauth_token_secret("qqs_" + verifier);
		return oauth;
	}
}
