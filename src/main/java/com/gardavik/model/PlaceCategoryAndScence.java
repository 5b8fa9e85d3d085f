/*
 * Bundles place categories, recommended categories, scenes, a selected category, nearby activity
 * and an update time. Only the category list and the recommended category list can be read back;
 * the rest is write-only. Lists are stored by reference without copying, and they stay null until
 * they are set.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 地点分类和场景
 */
public class PlaceCategoryAndScence {
	private DXActivityArround activityArround;
	private ArrayList<PlaceCategory> listPlaceCategory;
	private ArrayList<PlaceScene> listPlaceScene;
	private ArrayList<PlaceCategory> listRecommandPlaceCategory;
	private PlaceCategory placeCategory;
	private String updateTime;

	public void setActivityArround(DXActivityArround activityArround) {
		this.activityArround = activityArround;
	}
	public ArrayList<PlaceCategory> getListPlaceCategory() {
		return listPlaceCategory;
	}
	public void setListPlaceCategory(ArrayList<PlaceCategory> listPlaceCategory) {
		this.listPlaceCategory = listPlaceCategory;
	}
	public void setListPlaceScene(ArrayList<PlaceScene> listPlaceScene) {
		this.listPlaceScene = listPlaceScene;
	}
	/**
	 * Returns the stored list or null, and changes made through it change this object.
	 */
	public ArrayList<PlaceCategory> getListRecommandPlaceCategory() {
		return listRecommandPlaceCategory;
	}
	public void setListRecommandPlaceCategory(ArrayList<PlaceCategory> listRecommandPlaceCategory) {
		this.listRecommandPlaceCategory = listRecommandPlaceCategory;
	}
	public void setPlaceCategory(PlaceCategory placeCategory) {
		this.placeCategory = placeCategory;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
