/*
 * Stand-in for the sign-in SDK's com.weibo.net.WeiboException; it is not the SDK.
 */
package com.weibo.net;

/**
 * Only a no-argument constructor here, with no message or status code, unlike the SDK's exception,
 * which can carry both.
 */
public class WeiboException extends Exception {
}
