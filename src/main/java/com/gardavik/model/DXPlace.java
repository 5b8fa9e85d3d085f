/*
 * Holds one place record as plain properties: text fields for names, address, coordinates, prices
 * and category codes, counters, flags, and lists of phones, images, tags, dishes and activities.
 * Callers fill it through setters or the two add methods. Getters hand back the stored objects
 * themselves, not copies. It inherits from DXIconItem, can be used where an IPageList is expected,
 * and is marked Serializable so it can pass through Java object streams.
 */
package com.gardavik.model;

import com.gardavik.model.page.DXIconItem;
import com.gardavik.model.page.IPageList;

import java.io.Serializable;
import java.util.ArrayList;

public class DXPlace extends DXIconItem implements  IPageList ,Serializable{
	/**
	 * Fixed stream version that Java serialization compares on reading, so changing it makes
	 * places serialized earlier unreadable.
	 */
	private static final long serialVersionUID = -2172132799066851831L;
	private String sendMessagePrompt;
	private String description;
	private String image;
	private String districtName;
	private String businessName;
	/**
	 * Stays null until setPhones or addPhones supplies a list.
	 */
	private ArrayList<DXPhone> phones;
	// 地理位置信息
	private String latitude;
	/**
	 * Coordinates are stored as text, like latitude, so any numeric use has to parse them first.
	 */
	private String longitude;
	/**
	 * Text as supplied; nothing here computes it from the coordinates.
	 */
	private String distance;
	private String name;
	private String address;
	private String avgConsume; //人均价格
	/**
	 * Separate from avgConsume: neither value is derived from the other, and each has its own
	 * accessors.
	 */
	private String costPerPerson;  //人均消费
	private String visitDate;
	private String nominateDesc; 
	/**
	 * Top-level and second-level category ids are both held as strings; subCategoryName and
	 * subCategoryTitle are separate fields set independently.
	 */
	private String categoryID; //一级大类
	private String subCategoryID; //二级小类
	private String subCategoryName;//二级小类名称
	private DXMessage message;
	/**
	 * Both flags start false until their setters run.
	 */
	private boolean isRecommend;
	private boolean isShowRecommandDish; //是否显示推荐菜
	private String id;
	private String featureDesc;
	private Merchant merchant;
	private DXRallyPoint rallyPoint;
	/**
	 * Starts at 0, the same value Java gives the other int counters.
	 */
	private int totalCheckIn=0;
	private int totalActivity;
	private int totalImage;
	private String favoriteStatus;
	private String support;
	private String cityId;
	private String subCategoryTitle;
	/**
	 * The array reference is stored and returned as given, so edits made through it are seen by
	 * every holder.
	 */
	private String[] listIcon;
	private String favoriteUsers;
	private String meetingUsers;
	/**
	 * Lists set through setters are kept by reference, so this object and the caller share them.
	 */
	private ArrayList<String> listTags;
	/**
	 * Has no setter; it is only created and grown by addImage.
	 */
	private ArrayList<DXImage> imageList;
	private ArrayList<Dish> listDish;
	private ArrayList<String> listDishTitle;
	private ArrayList<DXActivityItem> listActivity;
	private ArrayList<ImageUrl> listImageUrl;
	private DXCity city;
	/**
	 * Text as set by setCollectime; no format is enforced here.
	 */
	private String collectime;
	
	public String getDistrictName() {
		return districtName;
	}
	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}
	public String getBusinessName() {
		return businessName;
	}
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}
	public String getSubCategoryTitle() {
		return subCategoryTitle;
	}
	public void setSubCategoryTitle(String subCategoryTitle) {
		this.subCategoryTitle = subCategoryTitle;
	}
	public String[] getListIcon() {
		return listIcon;
	}
	public void setListIcon(String[] listIcon) {
		this.listIcon = listIcon;
	}
	/**
	 * Returns the live list, or null if addImage has never run.
	 */
	public ArrayList<DXImage> getImageList() {
		return imageList;
	}
	/**
	 * Creates the list on the first call, so adding never hits a null list; duplicate and null
	 * images are appended like any other.
	 */
	public void addImage(DXImage image) {
		if(imageList == null)
			imageList = new ArrayList<DXImage>();
		imageList.add(image);
	}
	public String getAvgConsume() {
		return avgConsume;
	}
	public void setAvgConsume(String avgConsume) {
		this.avgConsume = avgConsume;
	}
	public String getNominateDesc() {
		return nominateDesc;
	}
	public void setNominateDesc(String nominateDesc) {
		this.nominateDesc = nominateDesc;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public DXCity getCity() {
		return city;
	}
	public void setCity(DXCity city) {
		this.city = city;
	}
	public String getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}
	public String getSubCategoryID() {
		return subCategoryID;
	}
	public void setSubCategoryID(String subCategoryID) {
		this.subCategoryID = subCategoryID;
	}
	public String getCostPerPerson() {
		return costPerPerson;
	}
	public void setCostPerPerson(String costPerPerson) {
		this.costPerPerson = costPerPerson;
	}
	public Merchant getMerchant() {
		return merchant;
	}
	public void setMerchant(Merchant merchant) {
		this.merchant = merchant;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getSendMessagePrompt() {
		return sendMessagePrompt;
	}
	public void setSendMessagePrompt(String sendMessagePrompt) {
		this.sendMessagePrompt = sendMessagePrompt;
	}
	public ArrayList<DXPhone> getPhones() {
		return phones;
	}
	public void setPhones(ArrayList<DXPhone> phones) {
		this.phones = phones;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public int getTotalCheckIn() {
		return totalCheckIn;
	}
	public void setTotalCheckIn(int totalCheckIn) {
		this.totalCheckIn = totalCheckIn;
	}
	/**
	 * Counters default to 0 and accept any int, negative values included.
	 */
	public int getTotalActivity() {
		return totalActivity;
	}
	public void setTotalActivity(int totalActivity) {
		this.totalActivity = totalActivity;
	}
	public int getTotalImage() {
		return totalImage;
	}
	public void setTotalImage(int totalImage) {
		this.totalImage = totalImage;
	}
	public ArrayList<String> getListTags() {
		return listTags;
	}
	public void setListTags(ArrayList<String> listTags) {
		this.listTags = listTags;
	}
	
	/**
	 * Same lazy creation as addImage: the first call builds the list and later calls append,
	 * including to a list supplied earlier by setPhones.
	 */
	public void addPhones(DXPhone phone) {
		if(phones == null)
			phones = new ArrayList<DXPhone>();
		phones.add(phone);
	}
	/**
	 * Returns the flag set by setRecommend, false by default.
	 */
	public boolean isRecommend() {
		return isRecommend;
	}
	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}
	public String getSupport() {
		return support;
	}
	public void setSupport(String support) {
		this.support = support;
	}
	public String getVisitDate() {
		return visitDate;
	}
	public void setVisitDate(String visitDate) {
		this.visitDate = visitDate;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public DXRallyPoint getRallyPoint() {
		return rallyPoint;
	}
	public void setRallyPoint(DXRallyPoint rallyPoint) {
		this.rallyPoint = rallyPoint;
	}
	
	/**
	 * Reads the flag set by setShowRecommandDish; nothing here ties it to whether listDish has
	 * entries.
	 */
	public boolean isShowRecommandDish() {
		return isShowRecommandDish;
	}
	public void setShowRecommandDish(boolean isShowRecommandDish) {
		this.isShowRecommandDish = isShowRecommandDish;
	}
	/**
	 * Dishes and their titles are two independent lists; nothing keeps their sizes or order in
	 * step.
	 */
	public ArrayList<Dish> getListDish() {
		return listDish;
	}
	public void setListDish(ArrayList<Dish> listDish) {
		this.listDish = listDish;
	}
	public ArrayList<String> getListDishTitle() {
		return listDishTitle;
	}
	public void setListDishTitle(ArrayList<String> listDishTitle) {
		this.listDishTitle = listDishTitle;
	}
	public ArrayList<DXActivityItem> getListActivity() {
		return listActivity;
	}
	public void setListActivity(ArrayList<DXActivityItem> listActivity) {
		this.listActivity = listActivity;
	}
	public DXMessage getMessage() {
		return message;
	}
	public void setMessage(DXMessage message) {
		this.message = message;
	}
	public String getFavoriteStatus() {
		return favoriteStatus;
	}
	public void setFavoriteStatus(String favoriteStatus) {
		this.favoriteStatus = favoriteStatus;
	}
	public String getFavoriteUsers() {
		return favoriteUsers;
	}
	public void setFavoriteUsers(String favoriteUsers) {
		this.favoriteUsers = favoriteUsers;
	}
	public String getMeetingUsers() {
		return meetingUsers;
	}
	public void setMeetingUsers(String meetingUsers) {
		this.meetingUsers = meetingUsers;
	}
	
	public String getFeatureDesc() {
		return featureDesc;
	}
	public void setFeatureDesc(String featureDesc) {
		this.featureDesc = featureDesc;
	}
	
	/**
	 * Kept apart from imageList; the two image collections are filled through different methods.
	 */
	public ArrayList<ImageUrl> getListImageUrl() {
		return listImageUrl;
	}
	public void setListImageUrl(ArrayList<ImageUrl> listImageUrl) {
		this.listImageUrl = listImageUrl;
	}
	public String getSubCategoryName() {
		return subCategoryName;
	}
	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}
	public String getCollectime() {
		return collectime;
	}
	public void setCollectime(String collectime) {
		this.collectime = collectime;
	}
}
