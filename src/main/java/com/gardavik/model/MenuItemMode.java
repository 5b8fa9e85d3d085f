/*
 * Fixed once built: the constructor sets all three values, and there are no setters to change them
 * afterwards.
 */
package com.gardavik.model;

/**
 * 菜单项：ID(也作视图ID)、图标、标题
 */
public class MenuItemMode {
	private int id;
	/**
	 * Expected to hold an Android resource ID; no check is made that it is valid.
	 */
	private int menuIconResID;
	private String menuTitle;

	public MenuItemMode(int id, int menuIconResID, String menuTitle) {
		this.id = id;
		this.menuIconResID = menuIconResID;
		this.menuTitle = menuTitle;
	}

	public int getId() {
		return id;
	}
	public int getMenuIconResID() {
		return menuIconResID;
	}
	public String getMenuTitle() {
		return menuTitle;
	}
}
