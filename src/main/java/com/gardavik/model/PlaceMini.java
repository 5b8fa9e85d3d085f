/*
 * Short place summary with address, cost per person, ID, image, name and subcategory. Every field
 * is write-only, and cost is kept as text rather than a number.
 */
package com.gardavik.model;

/**
 * 地点简要信息
 */
public class PlaceMini {
	private String address;
	private String costPerPerson;
	private String id;
	private String image;
	private String name;
	private String subCategoryName;

	public void setAddress(String address) {
		this.address = address;
	}
	public void setCostPerPerson(String costPerPerson) {
		this.costPerPerson = costPerPerson;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}
}
