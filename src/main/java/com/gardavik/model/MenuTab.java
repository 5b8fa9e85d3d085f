/*
 * Groups the main menu items and the overflow items into one menu. Both lists are null until their
 * setters are called, and they are stored and returned by reference.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 菜单
 */
public class MenuTab {
	private ArrayList<MenuItemMode> listMenuItem;
	private ArrayList<MenuMoreMode> listMenuMore;

	public ArrayList<MenuItemMode> getListMenuItem() {
		return listMenuItem;
	}
	public void setListMenuItem(ArrayList<MenuItemMode> listMenuItem) {
		this.listMenuItem = listMenuItem;
	}
	public ArrayList<MenuMoreMode> getListMenuMore() {
		return listMenuMore;
	}
	public void setListMenuMore(ArrayList<MenuMoreMode> listMenuMore) {
		this.listMenuMore = listMenuMore;
	}
}
