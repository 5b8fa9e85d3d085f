/*
 * Holds the state for switching focus: a city, the current place, two lists of rally points and a
 * root rally point. Every field is only written through a setter, and no method in the class reads
 * any of them back.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 切换关注点
 */
public class DXSwitchFocus {
	private DXCity city;
	private DXPlace cur_Place;
	/**
	 * The setter stores the caller's list object itself, so later changes the caller makes to that
	 * list are also seen through this field.
	 */
	private ArrayList<DXRallyPoint> listRecentRallyPoint;
	private ArrayList<DXRallyPoint> listRelatedRallyPoint;
	private DXRallyPoint rootRallyPoint;

	public void setCity(DXCity city) {
		this.city = city;
	}
	public void setCur_Place(DXPlace cur_Place) {
		this.cur_Place = cur_Place;
	}
	public void setListRecentRallyPoint(ArrayList<DXRallyPoint> listRecentRallyPoint) {
		this.listRecentRallyPoint = listRecentRallyPoint;
	}
	public void setListRelatedRallyPoint(ArrayList<DXRallyPoint> listRelatedRallyPoint) {
		this.listRelatedRallyPoint = listRelatedRallyPoint;
	}
	public void setRootRallyPoint(DXRallyPoint rootRallyPoint) {
		this.rootRallyPoint = rootRallyPoint;
	}
}
