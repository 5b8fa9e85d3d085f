/*
 * One topic row for a paged list, with a name and a thread count; both are set and neither is read
 * back here.
 */
package com.gardavik.model;

import com.gardavik.model.page.IPageList;

/**
 * 话题
 */
public class DXTopicList implements IPageList {
	private String name;
	private String theardNum;

	public void setName(String name) {
		this.name = name;
	}
	public void setTheardNum(String theardNum) {
		this.theardNum = theardNum;
	}
}
