/*
 * Associated-place keywords with their update time; both fields are write-only.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 地点关键字
 */
public class PlaceKeyword {
	private ArrayList<AssociatePlace> listAssociatePlace;
	private String updateTime;

	public void setListAssociatePlace(ArrayList<AssociatePlace> listAssociatePlace) {
		this.listAssociatePlace = listAssociatePlace;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
