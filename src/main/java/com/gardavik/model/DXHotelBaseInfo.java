/*
 * Describes one hotel as held in memory: identifiers, location, name, score, room prices and a
 * room-status code, each with a plain getter and setter. DXHotelListData keys these by merchantID,
 * fills them from the database or the server, and reads them to filter, sort and page.
 */
package com.gardavik.model;

/**
 * 酒店基本信息
 */
public class DXHotelBaseInfo {
	/**
	 * Separate from merchantID: this ID is the one that database deletes and the server's delete
	 * list match on.
	 */
	private String id;
	private String merchantID; // 商户ID
	private String cityID;
	private String districtID;
	/**
	 * Held as an int while brand filters are strings, so DXHotelListData compares it through
	 * String.valueOf.
	 */
	private int brandID;
	private String businessName; // 所属商区
	private String checkInCount; // 入住次数
	/**
	 * Held as text and parsed only when sorting by score; text that does not parse ranks as 0.
	 */
	private String pointer; // 评分
	private String name;
	private String address;
	private int roomStatus; // 0：无房 1:有房 2:紧张
	/**
	 * The minimum price drives both price filters and the price sort; it stays 0 until a price
	 * list sets it.
	 */
	private double roomMinPrice;
	private double roomMaxPrice;
	/**
	 * Both coordinates must be greater than 0 for a distance to be computed; otherwise the hotel
	 * sorts last by distance.
	 */
	private double longitude;
	private double latitude;
	private boolean isQPlus; // 有无侨加房

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMerchantID() {
		return merchantID;
	}

	public void setMerchantID(String merchantID) {
		this.merchantID = merchantID;
	}

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getDistrictID() {
		return districtID;
	}

	public void setDistrictID(String districtID) {
		this.districtID = districtID;
	}

	public int getBrandID() {
		return brandID;
	}

	public void setBrandID(int brandID) {
		this.brandID = brandID;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getCheckInCount() {
		return checkInCount;
	}

	public void setCheckInCount(String checkInCount) {
		this.checkInCount = checkInCount;
	}

	public String getPointer() {
		return pointer;
	}

	public void setPointer(String pointer) {
		this.pointer = pointer;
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

	public int getRoomStatus() {
		return roomStatus;
	}

	public void setRoomStatus(int roomStatus) {
		this.roomStatus = roomStatus;
	}

	public double getRoomMinPrice() {
		return roomMinPrice;
	}

	public void setRoomMinPrice(double roomMinPrice) {
		this.roomMinPrice = roomMinPrice;
	}

	public double getRoomMaxPrice() {
		return roomMaxPrice;
	}

	public void setRoomMaxPrice(double roomMaxPrice) {
		this.roomMaxPrice = roomMaxPrice;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public boolean isQPlus() {
		return isQPlus;
	}

	public void setQPlus(boolean isQPlus) {
		this.isQPlus = isQPlus;
	}
}
