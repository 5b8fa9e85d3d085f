/*
 * Holds one business district with an ID, name, description and coordinates, the coordinates kept
 * as strings. All fields are set-only; the fixed serialVersionUID must stay for stored instances
 * to deserialize.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 推荐商圈
 */
public class DXBizDistrict implements Serializable {
	private static final long serialVersionUID = 2033659676861914222L;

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
