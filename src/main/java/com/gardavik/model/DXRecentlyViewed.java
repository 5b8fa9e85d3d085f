/*
 * Records one hotel or place the user looked at, together with the time of viewing. Two
 * constructors fill the fields for each kind, set type to the matching constant and stamp viewTime
 * from the clock. The no-argument constructor leaves everything at its default, so an entry read
 * back from storage gets its fields, type and time through the setters. Hotel entries use brandID
 * and globalPhone, while place entries use the category, cost, icon, phone, image, dish and tag
 * fields.
 */
package com.gardavik.model;

import com.gardavik.constants.Constants;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 最近浏览的酒店或地点(存于缓存文件)
 */
public class DXRecentlyViewed {
	private String address;
	/**
	 * Only the hotel constructor sets this. Place entries keep 0 unless setBrandID is called.
	 */
	private int brandID;
	private String costPerPerson;
	private String description;
	private String distance;
	private String featureDesc;
	private String globalPhone;
	private String id;
	private String latitude;
	private ArrayList<Dish> listDish;
	/**
	 * Arrays and lists passed to the place constructor are stored by reference, so later changes
	 * by the caller show up here.
	 */
	private String[] listIcon;
	private ArrayList<ImageUrl> listImageUrl;
	private ArrayList<String> listTag;
	private String longitude;
	private String name;
	private String[] phones; // 电话号码
	private String sendMessagePrompt;
	private String subCategoryName;
	/**
	 * Decides which set of fields is filled. An object built with the no-argument constructor
	 * holds 0 here until setType is called.
	 */
	private int type; // Constants.TYPE_HOTEL 或 TYPE_PLACE
	/**
	 * Set from the clock by both filling constructors; it stays null when the no-argument
	 * constructor is used and setViewTime is never called.
	 */
	private String viewTime; // 浏览时间

	/**
	 * Leaves every field at its default so a stored entry can be rebuilt through the setters.
	 */
	public DXRecentlyViewed() {
	}
	// 酒店
	public DXRecentlyViewed(String id, int brandID, String name, String address, String globalPhone,
			String description, String latitude, String longitude) {
		// The type is set before the other fields, so a hotel entry is always tagged as one.
		this.type = Constants.TYPE_HOTEL;
		this.id = id;
		this.brandID = brandID;
		this.name = name;
		this.address = address;
		this.globalPhone = globalPhone;
		this.description = description;
		this.latitude = latitude;
		this.longitude = longitude;
		// Stamped at construction, so the time is when this object was built, not when it is
		// stored or shown.
		this.viewTime = now();
	}
	// 地点
	public DXRecentlyViewed(String id, String name, String address, String subCategoryName,
			String costPerPerson, String[] listIcon, String[] phones, String description,
			String latitude, String longitude, String sendMessagePrompt,
			ArrayList<ImageUrl> listImageUrl, String featureDesc, ArrayList<Dish> listDish,
			ArrayList<String> listTag, String distance) {
		// Marks the entry as a place; brandID and globalPhone stay at their defaults in this form.
		this.type = Constants.TYPE_PLACE;
		this.id = id;
		this.name = name;
		this.address = address;
		this.subCategoryName = subCategoryName;
		this.costPerPerson = costPerPerson;
		// Stored by reference, not copied, so the caller and this object share the same array.
		this.listIcon = listIcon;
		this.phones = phones;
		this.description = description;
		this.latitude = latitude;
		this.longitude = longitude;
		this.sendMessagePrompt = sendMessagePrompt;
		this.listImageUrl = listImageUrl;
		this.featureDesc = featureDesc;
		this.listDish = listDish;
		this.listTag = listTag;
		this.distance = distance;
		// Same timestamp rule as the hotel constructor.
		this.viewTime = now();
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getBrandID() {
		return brandID;
	}
	public void setBrandID(int brandID) {
		this.brandID = brandID;
	}
	public String getCostPerPerson() {
		return costPerPerson;
	}
	public void setCostPerPerson(String costPerPerson) {
		this.costPerPerson = costPerPerson;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getFeatureDesc() {
		return featureDesc;
	}
	public void setFeatureDesc(String featureDesc) {
		this.featureDesc = featureDesc;
	}
	public String getGlobalPhone() {
		return globalPhone;
	}
	public void setGlobalPhone(String globalPhone) {
		this.globalPhone = globalPhone;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public ArrayList<Dish> getListDish() {
		return listDish;
	}
	public void setListDish(ArrayList<Dish> listDish) {
		this.listDish = listDish;
	}
	public String[] getListIcon() {
		return listIcon;
	}
	public void setListIcon(String[] listIcon) {
		this.listIcon = listIcon;
	}
	public ArrayList<ImageUrl> getListImageUrl() {
		return listImageUrl;
	}
	public void setListImageUrl(ArrayList<ImageUrl> listImageUrl) {
		this.listImageUrl = listImageUrl;
	}
	public ArrayList<String> getListTag() {
		return listTag;
	}
	public void setListTag(ArrayList<String> listTag) {
		this.listTag = listTag;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String[] getPhones() {
		return phones;
	}
	public void setPhones(String[] phones) {
		this.phones = phones;
	}
	public String getSendMessagePrompt() {
		return sendMessagePrompt;
	}
	public void setSendMessagePrompt(String sendMessagePrompt) {
		this.sendMessagePrompt = sendMessagePrompt;
	}
	public String getSubCategoryName() {
		return subCategoryName;
	}
	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}
	public int getType() {
		return type;
	}
	/**
	 * Lets a rebuilt entry regain its kind. The two filling constructors already set it
	 * themselves.
	 */
	public void setType(int type) {
		this.type = type;
	}
	public String getViewTime() {
		return viewTime;
	}
	/**
	 * Allows a stored time to be restored unchanged instead of taking the current time.
	 */
	public void setViewTime(String viewTime) {
		this.viewTime = viewTime;
	}
	/**
	 * Builds a new formatter on each call and formats the current time in the default time zone as
	 * four-digit year, two-digit month and day, then 24-hour hour, minute and second. Because
	 * every field has a fixed width and runs from largest to smallest, two such strings sort by
	 * text in the same order as by time.
	 */
	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
