/*
 * Holds hotel keyword strings and the update time they came with; both fields are write-only.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 酒店关键字
 */
public class HotelKeyword {
	private ArrayList<String> listKeyword;
	private String updateTime;

	public void setListKeyword(ArrayList<String> listKeyword) {
		this.listKeyword = listKeyword;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
