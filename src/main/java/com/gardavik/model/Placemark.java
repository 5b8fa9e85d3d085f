/*
 * One place found by an address search: its name, address and coordinates. Latitude and longitude
 * are strings, so a caller must parse them and handle values that are missing or malformed.
 */
package com.gardavik.model;

/**
 * 地址搜索结果中的一个地点
 */
public class Placemark {
	private String address;
	private String latitude;
	private String longitude;
	private String name;

	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
