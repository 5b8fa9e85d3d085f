/*
 * Holds a province list and an update-time string. Only the list can be read back here; the update
 * time is set-only.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 按省份分组的城市列表
 */
public class CityByProvinceList {
	private String updateTime; // 更新时间
	private ArrayList<Province> listProvince;

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public ArrayList<Province> getListProvince() {
		return listProvince;
	}

	public void setListProvince(ArrayList<Province> listProvince) {
		this.listProvince = listProvince;
	}
}
