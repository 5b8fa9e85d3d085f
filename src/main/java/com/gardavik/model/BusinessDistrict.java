/*
 * Serializable business district with an id and a name. It points to its city district by that
 * district's numeric id, not by an object reference.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 商圈
 */
public class BusinessDistrict implements Serializable {
	private static final long serialVersionUID = -2949629799872838822L;

	private int id;
	private String name;
	/**
	 * 0 when never set, so a district without a known city district reads as id 0.
	 */
	private int cityDistrictID; // 所属城区ID

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCityDistrictID() {
		return cityDistrictID;
	}

	public void setCityDistrictID(int cityDistrictID) {
		this.cityDistrictID = cityDistrictID;
	}
}
