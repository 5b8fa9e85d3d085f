/*
 * Gathers four suggestion sources into one object: hotel keywords, merchant-name keywords, all
 * keywords and places. Only the all-keywords part has a getter; the other three can only be set.
 */
package com.gardavik.model;

/**
 * 联想索引库
 */
public class AssociateLib {
	private HotelKeyword hotelKeyword; // 酒店关键词
	private MerchantNameKeyword merchantNameKeyword; // 商户名字关键字
	private AllKeyword allKeyword; // 所有关键字
	private PlaceKeyword placeKeyword; // 地点联想

	public void setHotelKeyword(HotelKeyword hotelKeyword) {
		this.hotelKeyword = hotelKeyword;
	}

	public void setMerchantNameKeyword(MerchantNameKeyword merchantNameKeyword) {
		this.merchantNameKeyword = merchantNameKeyword;
	}

	public AllKeyword getAllKeyword() {
		return allKeyword;
	}

	public void setAllKeyword(AllKeyword allKeyword) {
		this.allKeyword = allKeyword;
	}

	public void setPlaceKeyword(PlaceKeyword placeKeyword) {
		this.placeKeyword = placeKeyword;
	}
}
