/*
 * Groups a city with its city-district and business-district arrays; all three are set-only and
 * stored by reference.
 */
package com.gardavik.model;

/**
 * 城市及其城区、商圈
 */
public class DXCityAndBusiness {
	private DXCity city;
	private DXDistrict[] cityDistricts;
	private DXDistrict[] businessDistricts;

	public void setCity(DXCity city) {
		this.city = city;
	}

	public void setCityDistricts(DXDistrict[] cityDistricts) {
		this.cityDistricts = cityDistricts;
	}

	public void setBusinessDistricts(DXDistrict[] businessDistricts) {
		this.businessDistricts = businessDistricts;
	}
}
