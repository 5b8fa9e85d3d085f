/*
 * Holds a district's ID, name, creation date, image and online count, plus a list of rally points
 * that is built one at a time.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 同城会区域
 */
public class DXDistrictList {
	private String id;
	private String name;
	private String createDate;
	private String image;
	private String online; // 在线人数
	private ArrayList<DXRallyPoint> list; // 同城会列表

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setOnline(String online) {
		this.online = online;
	}

	/**
	 * The list is created lazily, so it stays null until the first add; adding the same point
	 * twice stores it twice.
	 */
	public void addList(DXRallyPoint rallyPoint) {
		if (list == null)
			list = new ArrayList<DXRallyPoint>();
		list.add(rallyPoint);
	}
}
