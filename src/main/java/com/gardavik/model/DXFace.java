/*
 * Holds a face's ID, name and image path; all three are set-only.
 */
package com.gardavik.model;

/**
 * 表情
 */
public class DXFace {
	private String id;
	private String name;
	private String image;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
