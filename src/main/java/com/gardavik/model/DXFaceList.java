/*
 * Stores an update time and a face list that grows through addList.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 表情列表
 */
public class DXFaceList {
	private String updateTime;
	private ArrayList<DXFace> list;

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void addList(DXFace face) {
		// The list stays null until the first face is added.
		if (list == null)
			list = new ArrayList<DXFace>();
		list.add(face);
	}
}
