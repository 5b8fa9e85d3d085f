/*
 * Keyword suggestions: a list of keyword strings together with the update time they belong to.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 所有关键字联想
 */
public class AllKeyword {
	private String updateTime; // 更新时间
	private ArrayList<String> listKeyword; // 关键字列表

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Returns the stored list itself, so changes made by callers show up here too.
	 */
	public ArrayList<String> getListKeyword() {
		return listKeyword;
	}

	public void setListKeyword(ArrayList<String> listKeyword) {
		this.listKeyword = listKeyword;
	}
}
