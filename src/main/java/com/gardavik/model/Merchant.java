/*
 * Merchant details: identity, branch, brand and store descriptions, images, city, whether it can
 * take reservations, and its phone numbers. Scalar fields pass through getter and setter pairs.
 * Phones are added one at a time through addPhones, and there is no setter that replaces the whole
 * list.
 */
package com.gardavik.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商户
 */
public class Merchant implements Serializable {
	/**
	 * Serializing a merchant also writes city and every phone, so DXCity and DXPhone must be
	 * Serializable for writeObject to succeed.
	 */
	private static final long serialVersionUID = 1L;
	private String banner;
	private String branchID;
	private String brandDescription;
	/**
	 * Reads false until set, so an unfilled merchant looks as if it cannot be booked.
	 */
	private boolean isCanReserve;
	private DXCity city;
	private String description;
	private String id;
	private String image;
	private String name;
	private String storeDescription;
	private ArrayList<DXPhone> phones; // 电话列表

	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
	public String getBranchID() {
		return branchID;
	}
	public void setBranchID(String branchID) {
		this.branchID = branchID;
	}
	public String getBrandDescription() {
		return brandDescription;
	}
	public void setBrandDescription(String brandDescription) {
		this.brandDescription = brandDescription;
	}
	public boolean isCanReserve() {
		return isCanReserve;
	}
	public void setCanReserve(boolean isCanReserve) {
		this.isCanReserve = isCanReserve;
	}
	public DXCity getCity() {
		return city;
	}
	public void setCity(DXCity city) {
		this.city = city;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStoreDescription() {
		return storeDescription;
	}
	public void setStoreDescription(String storeDescription) {
		this.storeDescription = storeDescription;
	}
	/**
	 * Returns null until the first addPhones call, and after that the live list, so callers must
	 * handle null.
	 */
	public ArrayList<DXPhone> getPhones() {
		return phones;
	}
	public void addPhones(DXPhone phone) {
		// Creates the list lazily on the first add; after that each call appends, duplicates
		// included.
		if (phones == null)
			phones = new ArrayList<DXPhone>();
		phones.add(phone);
	}
}
