/*
 * A place scene with its ID, image and name, all set through setters and none read back.
 */
package com.gardavik.model;

/**
 * 地点场景
 */
public class PlaceScene {
	private String id;
	private String image;
	private String name;

	public void setId(String id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setName(String name) {
		this.name = name;
	}
}
