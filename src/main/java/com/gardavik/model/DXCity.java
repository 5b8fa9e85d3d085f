/*
 * Describes one city: ID, name, province ID, pinyin, list index, coordinates as strings, three
 * flags, and arrays of city districts and business districts. It can be built empty, with the four
 * core fields, or with the four core fields plus index, index name and coordinates. Everything
 * except the index name also has a setter.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 城市
 */
public class DXCity implements Serializable {
	private static final long serialVersionUID = 731241642586166176L;

	private int id;
	private String name;
	private int provinceID; // 所属省份ID
	private String pinyin;
	private String index; // 列表索引
	private String indexName; // 索引项名称
	private String latitude;
	private String longitude;
	private boolean isDXRecommend; // 是否推荐城市
	private boolean isHotelRecommend; // 是否酒店推荐城市
	private boolean isHotel; // 是否支持酒店业务
	/**
	 * Both district arrays are stored and returned by reference, so changes made through one
	 * holder are seen by every other holder.
	 */
	private DXDistrict[] cityDistricts; // 城区
	private BusinessDistrict[] businessDistrict; // 商圈

	public DXCity() {
	}

	/**
	 * Leaves the index, coordinates, flags and district arrays at their defaults; the
	 * eight-argument constructor delegates here and then fills in the rest.
	 */
	public DXCity(int id, String name, int provinceID, String pinyin) {
		this.id = id;
		this.name = name;
		this.provinceID = provinceID;
		this.pinyin = pinyin;
	}

	// 带索引名的城市项
	public DXCity(int id, String name, int provinceID, String pinyin, String index, String indexName,
			String latitude, String longitude) {
		// Delegating first keeps the four shared fields assigned in one place for both
		// constructors.
		this(id, name, provinceID, pinyin);
		this.index = index;
		this.indexName = indexName;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(int provinceID) {
		this.provinceID = provinceID;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	/**
	 * The index name can only come from the eight-argument constructor, since no setter exists for
	 * it.
	 */
	public String getIndexName() {
		return indexName;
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

	public boolean isDXRecommend() {
		return isDXRecommend;
	}

	public void setDXRecommend(boolean isDXRecommend) {
		this.isDXRecommend = isDXRecommend;
	}

	public boolean isHotelRecommend() {
		return isHotelRecommend;
	}

	public void setHotelRecommend(boolean isHotelRecommend) {
		this.isHotelRecommend = isHotelRecommend;
	}

	public boolean isHotel() {
		return isHotel;
	}

	public void setHotel(boolean isHotel) {
		this.isHotel = isHotel;
	}

	public DXDistrict[] getCityDistricts() {
		return cityDistricts;
	}

	public void setCityDistricts(DXDistrict[] cityDistricts) {
		this.cityDistricts = cityDistricts;
	}

	public BusinessDistrict[] getBusinessDistrict() {
		return businessDistrict;
	}

	public void setBusinessDistrict(BusinessDistrict[] businessDistrict) {
		this.businessDistrict = businessDistrict;
	}
}
