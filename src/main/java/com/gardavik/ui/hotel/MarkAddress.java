/*
 * Serializable value holder for a landmark's name, latitude and longitude, carried between screens
 * as an intent extra.
 */
package com.gardavik.ui.hotel;

import java.io.Serializable;

/**
 * 选中的地标：名称和经纬度，经 "hotel_postion" 传回 HotelTabActivity
 */
public class MarkAddress implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored or passed instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	private double lat;
	private double lng;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
}
