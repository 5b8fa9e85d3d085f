/*
 * A suggested place as a name with a position. Latitude and longitude stay strings as received and
 * are neither parsed nor range-checked.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 联想地点
 */
public class AssociatePlace implements Serializable {
	private static final long serialVersionUID = 983185480414504407L;

	private String name;
	private String latitude;
	private String longitude;

	public void setName(String name) {
		this.name = name;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
