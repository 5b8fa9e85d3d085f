/*
 * Holds the criteria for a hotel search as plain mutable fields. Callers fill them through setters
 * before running a query and read some back through getters. Every value except the district is
 * kept as text, so dates, coordinates, prices and paging numbers are stored exactly as supplied,
 * with no parsing or checking. The city is held both as a DXCity object and as separate id and
 * name strings, and setting one never updates the others.
 */
package com.gardavik.model;

/**
 * 酒店查询条件
 */
public class DXHotelQueryModel {
	private String type; // 查询接口
	private DXCity city;
	private String cityId;
	private String cityName;
	/**
	 * currentDistrictID is a primitive int, so a query whose district was never set carries 0
	 * rather than null.
	 */
	private int currentDistrictID; // 选中的城区
	private String hotelName; // 酒店关键字
	private String lat;
	private String lng;
	private String inDate; // 入住日期
	private String outDate; // 离店日期
	private String minPrice;
	private String maxPrice;
	/**
	 * arrangeID and arrangeType are separate strings, and nothing here checks that they agree with
	 * each other.
	 */
	private String arrangeID; // 排序ID
	private String arrangeType; // 排序类型
	/**
	 * index and size are paging values kept as text, so a caller must convert them if it needs
	 * numbers.
	 */
	private String index;
	private String size;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public DXCity getCity() {
		return city;
	}

	public void setCity(DXCity city) {
		this.city = city;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getCurrentDistrictID() {
		return currentDistrictID;
	}

	public void setCurrentDistrictID(int currentDistrictID) {
		this.currentDistrictID = currentDistrictID;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getInDate() {
		return inDate;
	}

	public void setInDate(String inDate) {
		this.inDate = inDate;
	}

	public String getOutDate() {
		return outDate;
	}

	public void setOutDate(String outDate) {
		this.outDate = outDate;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setArrangeID(String arrangeID) {
		this.arrangeID = arrangeID;
	}

	public void setArrangeType(String arrangeType) {
		this.arrangeType = arrangeType;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
