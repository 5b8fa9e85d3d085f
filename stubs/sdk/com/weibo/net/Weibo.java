/*
 * Stand-in for the sign-in SDK's com.weibo.net.Weibo; it is not the SDK.
 * No network to the service: the request token is made here (a one-off nonce, no account),
 * and the access token is whatever the caller hands back from the service's redirect.
 * weiboDialog is the SDK's own authorisation dialog; none of the callers opens it.
 */
package com.weibo.net;

import android.app.Dialog;
import android.content.Context;

import java.util.UUID;

public class Weibo {

	private static Weibo sInstance;

	public Dialog weiboDialog;

	public static synchronized Weibo getInstance() {
		if (sInstance == null) {
			sInstance = new Weibo();
		}
		return sInstance;
	}

	public void setupConsumerConfig(String consumerKey, String consumerSecret) {
	}

	public RequestToken getRequestToken(Context context, String key, String secret, String callbackUrl)
			throws WeiboException {
		return new RequestToken(UUID.randomUUID().toString().replace("-", ""));
	}

	/**
	 * Discards the token in this stub; the SDK's Weibo keeps it for its later API calls.
	 */
	public void setAccessToken(AccessToken token) {
	}
}
