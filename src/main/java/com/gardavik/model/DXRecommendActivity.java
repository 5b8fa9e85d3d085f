/*
 * Groups a title with a list of activity items and a list of activity places, each filled one
 * element at a time.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 推荐活动
 */
public class DXRecommendActivity {
	private String title;
	private ArrayList<DXActivityItem> listActivityItem; // 活动列表
	private ArrayList<DXPlace> listActivityPlace; // 活动地点列表

	public void setTitle(String title) {
		this.title = title;
	}
	// 追加一个活动
	public void setActivityItems(DXActivityItem item) {
		// Both lists stay null until their first append; calling this again never clears earlier
		// items.
		if (listActivityItem == null)
			listActivityItem = new ArrayList<DXActivityItem>();
		listActivityItem.add(item);
	}
	// 追加一个活动地点
	public void setActivityPlace(DXPlace place) {
		// Created on first use, like the item list, and kept separate from it, so items and places
		// are never mixed.
		if (listActivityPlace == null)
			listActivityPlace = new ArrayList<DXPlace>();
		listActivityPlace.add(place);
	}
}
