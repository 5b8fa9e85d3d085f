/*
 * Holds a brand price range as text and a list of Brand entries that is created lazily.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 酒店品牌列表
 */
public class DXHotleBrand {
	private String minPrice; // 最低价
	private String maxPrice; // 最高价
	private ArrayList<Brand> list;

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public ArrayList<Brand> getList() {
		return list;
	}

	/**
	 * The list stays null until the first addList call, so getList returns null when no brand has
	 * been added. Each call appends, which keeps duplicates and insertion order.
	 */
	public void addList(Brand brand) {
		if (list == null)
			list = new ArrayList<Brand>();
		list.add(brand);
	}
}
