/*
 * Holds two string ids: a fixed LOGIN_SID and a reassignable SID.
 */
package com.gardavik.util;

public class SIDConstant {

	public static final String LOGIN_SID = "0";
	
	public static String SID = "1002";
	
	
}
