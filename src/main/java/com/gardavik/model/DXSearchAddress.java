/*
 * Holds one address search result: a title, an address line and coordinates kept as latitude and
 * longitude strings. It is serializable so it can be passed on or stored whole.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 搜索到的地址
 */
public class DXSearchAddress implements Serializable {
	private static final long serialVersionUID = 1L;
	private String address;
	/**
	 * Coordinates stay as text, so map code must parse them before using them as numbers.
	 */
	private String lat;
	private String lng;
	private String title;

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
