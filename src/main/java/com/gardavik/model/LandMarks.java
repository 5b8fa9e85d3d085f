/*
 * A landmark with its ID, name, city, and business and city district IDs. Every field is set
 * through a setter, and none is read back by this class.
 */
package com.gardavik.model;

/**
 * 地标
 */
public class LandMarks {
	private String bizDistrictID;
	private DXCity city;
	private String cityDistrictID;
	private String id;
	private String name;

	public void setBizDistrictID(String bizDistrictID) {
		this.bizDistrictID = bizDistrictID;
	}
	public void setCity(DXCity city) {
		this.city = city;
	}
	public void setCityDistrictID(String cityDistrictID) {
		this.cityDistrictID = cityDistrictID;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
}
