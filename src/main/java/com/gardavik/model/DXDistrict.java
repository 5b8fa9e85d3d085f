/*
 * Holds a district or business area that can only be built through its four-argument constructor,
 * since there is no no-argument one. The ID, name and pinyin can be read but not changed
 * afterward.
 */
package com.gardavik.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城区或商圈
 */
public class DXDistrict implements Serializable {
	private static final long serialVersionUID = 2257754166850683280L;

	private int id;
	private String name;
	private int cityDistrictID; // 上级城区ID，城区为-1
	private String pinyin;
	private ArrayList<BusinessDistrict> businessDistrictList; // 所辖商圈

	public DXDistrict(int id, String name, int cityDistrictID, String pinyin) {
		this.id = id;
		this.name = name;
		this.cityDistrictID = cityDistrictID;
		this.pinyin = pinyin;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}

	/**
	 * The list is stored as given and is set-only here.
	 */
	public void setBusinessDistrictList(ArrayList<BusinessDistrict> businessDistrictList) {
		this.businessDistrictList = businessDistrictList;
	}
}
