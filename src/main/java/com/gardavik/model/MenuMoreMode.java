/*
 * Fixed once built: the ID and title come only from the constructor.
 */
package com.gardavik.model;

/**
 * 更多菜单项：ID(也作视图ID)、标题
 */
public class MenuMoreMode {
	private int id;
	private String moreTitle;

	public MenuMoreMode(int id, String moreTitle) {
		this.id = id;
		this.moreTitle = moreTitle;
	}

	public int getId() {
		return id;
	}
	public String getMoreTitle() {
		return moreTitle;
	}
}
