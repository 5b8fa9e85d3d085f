/*
 * Models a rally point with city, id, image, name, online and type fields, and collects its thread
 * entries in a list that only grows. It implements IPageList so it can appear in paged lists, and
 * Serializable so it can be passed whole.
 */
package com.gardavik.model;

import com.gardavik.model.page.IPageList;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 集结点
 */
public class DXRallyPoint implements IPageList, Serializable {
	private static final long serialVersionUID = 1L;
	private String cityID;
	private String createDate;
	private String id;
	private String image;
	private String name;
	private String online;
	private String type;
	/**
	 * Stays null until the first addList call, so getThreadList returns null, not an empty list,
	 * for a point with no entries.
	 */
	private ArrayList<DXThreadList> threadList; // 发言列表

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getOnline() {
		return online;
	}
	public void setOnline(String online) {
		this.online = online;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Returns the live list, so callers that change it also change this object.
	 */
	public ArrayList<DXThreadList> getThreadList() {
		return threadList;
	}
	/**
	 * Creates the list on first use and then appends. Adding the same entry twice stores it twice;
	 * nothing is merged or checked.
	 */
	public void addList(DXThreadList thread) {
		if (threadList == null)
			threadList = new ArrayList<DXThreadList>();
		threadList.add(thread);
	}
}
