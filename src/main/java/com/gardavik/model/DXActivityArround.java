/*
 * Holds an ID, an image path and a name, each set through a setter and never read here.
 */
package com.gardavik.model;

/**
 * 周边活动入口
 */
public class DXActivityArround {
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
