package com.gardavik.model;

/**
 * 推荐商圈
 */
public class DXBizDistrict {
	private String id;
	private String name;
	private String description;
	private String latitude;
	private String longitude;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
