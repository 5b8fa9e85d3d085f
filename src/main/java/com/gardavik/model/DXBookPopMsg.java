/*
 * Holds one booking notice: its ID, its text, the room-type IDs it applies to, and the page ID on
 * which it shows. Serializable, with a version ID that must stay fixed.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 预订提示信息
 */
public class DXBookPopMsg implements Serializable {
	private static final long serialVersionUID = 216188038293672974L;

	private int id;
	private String content;
	private int[] roomType; // 适用的房型ID
	private int pageID; // 显示页面

	public void setId(int id) {
		this.id = id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int[] getRoomType() {
		return roomType;
	}

	/**
	 * The array is stored by reference, not copied, so later changes by the caller show through
	 * getRoomType.
	 */
	public void setRoomType(int[] roomType) {
		this.roomType = roomType;
	}

	public int getPageID() {
		return pageID;
	}

	public void setPageID(int pageID) {
		this.pageID = pageID;
	}
}
