/*
 * Holds one page of cities with the total, page size and index. Only the city list has a getter;
 * the paging numbers are set-only. Serializable with a fixed version ID.
 */
package com.gardavik.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市列表
 */
public class DXCityList implements Serializable {
	private static final long serialVersionUID = -4138717442644964599L;

	private int total;
	private int size;
	private int index;
	private ArrayList<DXCity> cities;

	public void setTotal(int total) {
		this.total = total;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public ArrayList<DXCity> getCities() {
		return cities;
	}

	public void setCities(ArrayList<DXCity> cities) {
		this.cities = cities;
	}
}
