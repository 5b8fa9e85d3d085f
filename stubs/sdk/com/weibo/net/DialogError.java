/*
 * Stand-in for the sign-in SDK's com.weibo.net.DialogError; it is not the SDK.
 */
package com.weibo.net;

public class DialogError extends Exception {
}
