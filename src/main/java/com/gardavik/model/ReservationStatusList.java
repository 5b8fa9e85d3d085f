/*
 * Describes a single reservation status, with its id, name, description and image, even though the
 * class name suggests a list.
 */
package com.gardavik.model;

/**
 * 订单状态
 */
public class ReservationStatusList {
	private String description;
	private long id;
	private String image;
	private String name;

	public void setDescription(String description) {
		this.description = description;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setName(String name) {
		this.name = name;
	}
}
