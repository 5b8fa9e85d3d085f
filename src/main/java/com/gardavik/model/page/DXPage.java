/*
 * Holds one page of list results together with its paging numbers. addList creates the backing
 * list on first use, so getList returns null until an item has been added.
 */
package com.gardavik.model.page;

import java.util.ArrayList;

/**
 * 分页数据
 */
public class DXPage {
	private int total; // 总条数
	private int size; // 每页条数
	/**
	 * Like the other paging numbers, stored as given and not checked against list size.
	 */
	private int index; // 当前页
	private int totalPageCount; // 总页数
	private boolean isMore; // 是否有更多
	private boolean isPopDoor; // 是否敲门
	private ArrayList<IPageList> list;

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	public void setMore(boolean isMore) {
		this.isMore = isMore;
	}

	public void setPopDoor(boolean isPopDoor) {
		this.isPopDoor = isPopDoor;
	}

	/**
	 * Returns the live list, or null if addList has never been called.
	 */
	public ArrayList<IPageList> getList() {
		return list;
	}

	/**
	 * Creates the list on first use, so an empty page keeps list at null instead of an empty list.
	 */
	public void addList(IPageList item) {
		if (list == null)
			list = new ArrayList<IPageList>();
		list.add(item);
	}
}
