/*
 * A province with its ID, name and cities, each through a getter and setter pair. The city list is
 * stored and returned by reference, and it is null until set.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 省份
 */
public class Province {
	private String id;
	private ArrayList<DXCity> listCity;
	private String name;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public ArrayList<DXCity> getListCity() {
		return listCity;
	}
	public void setListCity(ArrayList<DXCity> listCity) {
		this.listCity = listCity;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
