/*
 * Holds one promotional activity as the server gives it: ID and code, the texts shown to users,
 * begin, publish and end dates, status and usage counters, the merchant and its location, the
 * cities and places it applies to, and the member's feedback. Every value has a plain getter and
 * setter with no checks or conversions. Dates, counts and distances therefore stay in whatever
 * string form they were set in. Being Serializable and an IPageList, instances can be stored in
 * serialized form and passed wherever that interface is expected.
 */
package com.gardavik.model;

import com.gardavik.model.page.IPageList;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠活动
 */
public class DXActivityItem implements IPageList, Serializable {
	/**
	 * Keep this value fixed: changing it makes previously serialized instances fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 726354333192362505L;

	private String id; // 活动ID
	private String tips; // 提示
	private String code; // 编码
	private String useExplain; // 使用说明
	private String name; // 活动名称
	private String description; // 活动说明
	/**
	 * The dates are kept as strings exactly as set; nothing here parses them or checks that the
	 * begin date comes before the end date.
	 */
	private String endDate; // 结束时间
	private String publishDate; // 发布时间
	private String beginDate; // 开始时间
	/**
	 * Stays null when never set, and getActivityTypes returns it unchanged, so callers must handle
	 * null.
	 */
	private ArrayList<String> activityTypes; // 活动类型
	private String status; // 活动状态
	private String phone;
	/**
	 * Counts such as this one, useNum and consumedCount are strings, while usedCount is an int, so
	 * convert them before doing arithmetic.
	 */
	private String addFavNum;
	private boolean isUseable; // 是否可用
	private boolean isUsed; // 是否已使用
	private String usedTime;
	private String merchantID;
	private String useNum; // 使用次数
	private String image; // 图片路径
	/**
	 * The distance is a preformatted string, not a number, so sorting or comparing by it needs
	 * parsing first.
	 */
	private String distance; // 距离
	private String address; // 地址
	private String merchantName; // 店铺名称
	private String scope;
	private boolean isRecommend; // 是否推荐
	/**
	 * The city and place lists are stored and returned by reference, so a caller that changes a
	 * list from a getter changes this item's list as well.
	 */
	private ArrayList<DXCity> citys; // 适用城市
	/**
	 * The only counter held as an int; it is 0 when never set.
	 */
	private int usedCount;
	private String addressAndType; // 地址和类型
	private ArrayList<DXPlace> listPlace; // 适用店铺
	/**
	 * The remaining days are also a string, so comparing them with other day counts needs parsing.
	 */
	private String overplusDays; // 离结束剩余天数
	/**
	 * The feedback state is held as a string rather than a boolean, so testing it means comparing
	 * text rather than reading a flag.
	 */
	private String hasFeedBack; // 是否点评过
	private String feedBackText; // 点评内容
	private String consumedCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getUseExplain() {
		return useExplain;
	}

	public void setUseExplain(String useExplain) {
		this.useExplain = useExplain;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public ArrayList<String> getActivityTypes() {
		return activityTypes;
	}

	public void setActivityTypes(ArrayList<String> activityTypes) {
		this.activityTypes = activityTypes;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddFavNum() {
		return addFavNum;
	}

	public void setAddFavNum(String addFavNum) {
		this.addFavNum = addFavNum;
	}

	public boolean isUseable() {
		return isUseable;
	}

	public void setUseable(boolean isUseable) {
		this.isUseable = isUseable;
	}

	public boolean isUsed() {
		return isUsed;
	}

	public void setUsed(boolean isUsed) {
		this.isUsed = isUsed;
	}

	public String getUsedTime() {
		return usedTime;
	}

	public void setUsedTime(String usedTime) {
		this.usedTime = usedTime;
	}

	public String getMerchantID() {
		return merchantID;
	}

	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}

	public String getUseNum() {
		return useNum;
	}

	public void setUseNum(String useNum) {
		this.useNum = useNum;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public boolean isRecommend() {
		return isRecommend;
	}

	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	public ArrayList<DXCity> getCitys() {
		return citys;
	}

	public void setCitys(ArrayList<DXCity> citys) {
		this.citys = citys;
	}

	public int getUsedCount() {
		return usedCount;
	}

	public void setUsedCount(int usedCount) {
		this.usedCount = usedCount;
	}

	public String getAddressAndType() {
		return addressAndType;
	}

	public void setAddressAndType(String addressAndType) {
		this.addressAndType = addressAndType;
	}

	public ArrayList<DXPlace> getListPlace() {
		return listPlace;
	}

	public void setListPlace(ArrayList<DXPlace> listPlace) {
		this.listPlace = listPlace;
	}

	public String getOverplusDays() {
		return overplusDays;
	}

	public void setOverplusDays(String overplusDays) {
		this.overplusDays = overplusDays;
	}

	public String getHasFeedBack() {
		return hasFeedBack;
	}

	public void setHasFeedBack(String hasFeedBack) {
		this.hasFeedBack = hasFeedBack;
	}

	public String getFeedBackText() {
		return feedBackText;
	}

	public void setFeedBackText(String feedBackText) {
		this.feedBackText = feedBackText;
	}

	public String getConsumedCount() {
		return consumedCount;
	}

	public void setConsumedCount(String consumedCount) {
		this.consumedCount = consumedCount;
	}
}
