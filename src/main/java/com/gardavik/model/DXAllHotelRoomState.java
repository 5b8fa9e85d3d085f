/*
 * Carries one server response for a city's hotels: room prices and statuses keyed by merchant ID,
 * changed hotels and brands with their update markers, and search extras. DXHotelListData reads it
 * to update its database and in-memory hotel map. Fields that only have setters here are not read
 * by that code.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 城市酒店房态
 */
public class DXAllHotelRoomState {
	private String amendLat; // 纠偏后的纬度
	private String amendLng; // 纠偏后的经度
	private DXCity city;
	/**
	 * Parallel by index with listMinPrice and listMaxPrice, and also the order of the search
	 * results; DXHotelListData pairs element i of each, so all three must line up.
	 */
	private ArrayList<Integer> listMerchantID;
	private ArrayList<Double> listMinPrice;
	private ArrayList<Double> listMaxPrice;
	/**
	 * Status lists: each merchant ID listed gets that room status. A merchant in more than one
	 * list ends with not-ready over busy over idle, the order in which they are applied.
	 */
	private ArrayList<Integer> listMerchantIDNotReady;
	private ArrayList<Integer> listMerchantIDBusy;
	private ArrayList<Integer> listMerchantIDIdle;
	/**
	 * A second ID list with its own aligned price lists, applied after the main one, so its prices
	 * win for a merchant that appears in both.
	 */
	private ArrayList<Integer> listExtPriceID;
	private ArrayList<Double> listExtMinPrice;
	private ArrayList<Double> listExtMaxPrice;
	/**
	 * Its update time stamps the stored hotel rows, and its reduce-ID list drives deletions; when
	 * it is null, no hotel rows are written.
	 */
	private DXUpdatePage updatePage;
	/**
	 * Hotels given here replace any in-memory copies that have the same merchant ID.
	 */
	private ArrayList<DXHotelBaseInfo> listHotel;
	/**
	 * Saved as the brand update time only when listBrand is non-null.
	 */
	private String brandUpdateTime;
	private ArrayList<Brand> listBrand;
	private int screeningMaxPrice;
	private int screeningMinPrice;
	private ArrayList<DXSearchAddress> addressList;

	public void setAmendLat(String amendLat) {
		this.amendLat = amendLat;
	}

	public void setAmendLng(String amendLng) {
		this.amendLng = amendLng;
	}

	public DXCity getCity() {
		return city;
	}

	public void setCity(DXCity city) {
		this.city = city;
	}

	public ArrayList<Integer> getListMerchantID() {
		return listMerchantID;
	}

	public void setListMerchantID(ArrayList<Integer> listMerchantID) {
		this.listMerchantID = listMerchantID;
	}

	public ArrayList<Double> getListMinPrice() {
		return listMinPrice;
	}

	public void setListMinPrice(ArrayList<Double> listMinPrice) {
		this.listMinPrice = listMinPrice;
	}

	public ArrayList<Double> getListMaxPrice() {
		return listMaxPrice;
	}

	public void setListMaxPrice(ArrayList<Double> listMaxPrice) {
		this.listMaxPrice = listMaxPrice;
	}

	public ArrayList<Integer> getListMerchantIDNotReady() {
		return listMerchantIDNotReady;
	}

	public void setListMerchantIDNotReady(ArrayList<Integer> listMerchantIDNotReady) {
		this.listMerchantIDNotReady = listMerchantIDNotReady;
	}

	public ArrayList<Integer> getListMerchantIDBusy() {
		return listMerchantIDBusy;
	}

	public void setListMerchantIDBusy(ArrayList<Integer> listMerchantIDBusy) {
		this.listMerchantIDBusy = listMerchantIDBusy;
	}

	public ArrayList<Integer> getListMerchantIDIdle() {
		return listMerchantIDIdle;
	}

	public void setListMerchantIDIdle(ArrayList<Integer> listMerchantIDIdle) {
		this.listMerchantIDIdle = listMerchantIDIdle;
	}

	public ArrayList<Integer> getListExtPriceID() {
		return listExtPriceID;
	}

	public void setListExtPriceID(ArrayList<Integer> listExtPriceID) {
		this.listExtPriceID = listExtPriceID;
	}

	public ArrayList<Double> getListExtMinPrice() {
		return listExtMinPrice;
	}

	public void setListExtMinPrice(ArrayList<Double> listExtMinPrice) {
		this.listExtMinPrice = listExtMinPrice;
	}

	public ArrayList<Double> getListExtMaxPrice() {
		return listExtMaxPrice;
	}

	public void setListExtMaxPrice(ArrayList<Double> listExtMaxPrice) {
		this.listExtMaxPrice = listExtMaxPrice;
	}

	public DXUpdatePage getUpdatePage() {
		return updatePage;
	}

	public void setUpdatePage(DXUpdatePage updatePage) {
		this.updatePage = updatePage;
	}

	public ArrayList<DXHotelBaseInfo> getListHotel() {
		return listHotel;
	}

	public void setListHotel(ArrayList<DXHotelBaseInfo> listHotel) {
		this.listHotel = listHotel;
	}

	public String getBrandUpdateTime() {
		return brandUpdateTime;
	}

	public void setBrandUpdateTime(String brandUpdateTime) {
		this.brandUpdateTime = brandUpdateTime;
	}

	public ArrayList<Brand> getListBrand() {
		return listBrand;
	}

	public void setListBrand(ArrayList<Brand> listBrand) {
		this.listBrand = listBrand;
	}

	public void setScreeningMaxPrice(int screeningMaxPrice) {
		this.screeningMaxPrice = screeningMaxPrice;
	}

	public void setScreeningMinPrice(int screeningMinPrice) {
		this.screeningMinPrice = screeningMinPrice;
	}

	public ArrayList<DXSearchAddress> getAddressList() {
		return addressList;
	}

	public void setAddressList(ArrayList<DXSearchAddress> addressList) {
		this.addressList = addressList;
	}
}
