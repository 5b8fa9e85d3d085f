/*
 * Records a current location and how it is used: coordinates as strings, flags for whether the
 * current position is in use, and the resolved city, place name, address and city name. Each field
 * is set on its own, so the coordinates and the named place can disagree if only some setters are
 * called.
 */
package com.gardavik.model;

/**
 * 定位信息
 */
public class DXLocationInfo {
	private String currentLat;
	/**
	 * currentLat and currentLog are kept as text and never parsed or range-checked here.
	 */
	private String currentLog;
	/**
	 * isCurrentUsedLocation, isCoordinate and isLocationAutoChanged all default to false on a new
	 * instance. Their setters drop the "is" prefix, as in setCurrentUsedLocation.
	 */
	private boolean isCurrentUsedLocation; // 是否使用当前定位
	private boolean isCoordinate;
	private boolean isLocationAutoChanged;
	/**
	 * city is a DXCity reference, while locationCityName is a separate string, and setting one
	 * does not update the other.
	 */
	private DXCity city;
	private String locationName; // 位置名称
	private String locationAddress; // 位置地址
	private String locationCityName; // 所在城市名

	public String getCurrentLat() {
		return currentLat;
	}

	public void setCurrentLat(String currentLat) {
		this.currentLat = currentLat;
	}

	public String getCurrentLog() {
		return currentLog;
	}

	public void setCurrentLog(String currentLog) {
		this.currentLog = currentLog;
	}

	public boolean isCurrentUsedLocation() {
		return isCurrentUsedLocation;
	}

	public void setCurrentUsedLocation(boolean isCurrentUsedLocation) {
		this.isCurrentUsedLocation = isCurrentUsedLocation;
	}

	public void setCoordinate(boolean isCoordinate) {
		this.isCoordinate = isCoordinate;
	}

	public void setLocationAutoChanged(boolean isLocationAutoChanged) {
		this.isLocationAutoChanged = isLocationAutoChanged;
	}

	public void setCity(DXCity city) {
		this.city = city;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setLocationAddress(String locationAddress) {
		this.locationAddress = locationAddress;
	}

	public void setLocationCityName(String locationCityName) {
		this.locationCityName = locationCityName;
	}
}
