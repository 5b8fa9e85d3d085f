/*
 * Describes one recommended place as a list entry: cost per person, distance, a description, a
 * name and a type id, an activity count and flag, three image slots and a nested Merchant. Values
 * are stored exactly as passed in; cost and distance stay strings, so any formatting or units come
 * from whoever fills them.
 */
package com.gardavik.model;

/**
 * 推荐信息
 */
public class RecommendInfo {
	private String costPerPerson;
	private int countActivity;
	private String description;
	private String distance;
	private String id;
	/**
	 * Activity flag kept as an int rather than a boolean, so whatever number is passed in is
	 * stored without being mapped to true or false.
	 */
	private int ifActivity;
	private String image1;
	private String image2;
	private String image3;
	/**
	 * Holds a reference to the Merchant passed in, so later changes to that object show through
	 * this entry.
	 */
	private Merchant merchant;
	private String name;
	private String typeid;

	public void setCostPerPerson(String costPerPerson) {
		this.costPerPerson = costPerPerson;
	}
	public void setCountActivity(int countActivity) {
		this.countActivity = countActivity;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIfActivity(int ifActivity) {
		this.ifActivity = ifActivity;
	}
	public void setImage1(String image1) {
		this.image1 = image1;
	}
	public void setImage2(String image2) {
		this.image2 = image2;
	}
	public void setImage3(String image3) {
		this.image3 = image3;
	}
	public void setMerchant(Merchant merchant) {
		this.merchant = merchant;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
}
