/*
 * A place category that may contain child categories, which makes a tree. It is Serializable, so
 * writing one category also writes its whole subtree through listPlaceCategory. The child list and
 * parentID are write-only.
 */
package com.gardavik.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地点分类
 */
public class PlaceCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String image;
	/**
	 * Holds child categories of the same type; nothing here checks that each child's parentID
	 * matches this category's id.
	 */
	private ArrayList<PlaceCategory> listPlaceCategory;
	private String name;
	private String parentID;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setListPlaceCategory(ArrayList<PlaceCategory> listPlaceCategory) {
		this.listPlaceCategory = listPlaceCategory;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setParentID(String parentID) {
		this.parentID = parentID;
	}
}
