/*
 * Holds an address split into parts, from country down to street number and postal code, all as
 * strings. The full address, province, city and district have getters; country, route, street
 * number and postal code are set-only. Nothing checks that the parts agree with the full address.
 */
package com.gardavik.model;

/**
 * 经纬度解析出的地址
 */
public class DXAdressModel {
	private String address; // 完整地址
	private String country;
	private String province; // 省
	private String locality; // 市
	private String sublocality; // 区
	private String route; // 街道
	private String street_number; // 门牌号
	private String postalCode; // 邮编

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getLocality() {
		return locality;
	}

	public void setLocality(String locality) {
		this.locality = locality;
	}

	public String getSublocality() {
		return sublocality;
	}

	public void setSublocality(String sublocality) {
		this.sublocality = sublocality;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public void setStreet_number(String street_number) {
		this.street_number = street_number;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
}
