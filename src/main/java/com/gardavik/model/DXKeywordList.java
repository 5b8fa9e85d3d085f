/*
 * Holds one hot keyword's name and its count as text, as an IPageList item for paged lists.
 */
package com.gardavik.model;

import com.gardavik.model.page.IPageList;

/**
 * 热门关键字
 */
public class DXKeywordList implements IPageList {
	private String name;
	private String num;

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
