package com.gardavik.ui.map;

/**
 * 一个Wifi热点的信息（定位用）：BSSID和信号强度
 */
public class WifiInfo {

	/** 热点的BSSID */
	public String bassid;
	/** 信号强度 */
	public int level;
}
