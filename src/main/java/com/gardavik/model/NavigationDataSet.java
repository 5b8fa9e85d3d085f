/*
 * Collects placemarks from an address search in the order they are added. The list is created
 * empty with the object, so it is never null.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 地址搜索结果，由 NavigationSaxHandler 解析得到
 */
public class NavigationDataSet {
	private ArrayList<Placemark> placemarks = new ArrayList<Placemark>();

	/**
	 * Returns the live list, so a caller's changes alter this result set.
	 */
	public ArrayList<Placemark> getPlacemarks() {
		return placemarks;
	}
	public void addPlacemark(Placemark placemark) {
		placemarks.add(placemark);
	}
}
