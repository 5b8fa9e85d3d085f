/*
 * One dish entry in a paged list, implementing IPageList and Serializable. It holds identity, the
 * place it belongs to, collect count and status, tags and recommendation details. collectime and
 * listTag have setters only, so their values stay inside the object; the rest pass through getter
 * and setter pairs.
 */
package com.gardavik.model;

import com.gardavik.model.page.IPageList;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 菜品
 */
public class Dish implements IPageList, Serializable {
	/**
	 * Serialization also writes listRecommandDetail's elements and listTag, so RecommandDetail
	 * must be Serializable for writeObject to succeed.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Has a setter only, so nothing can read it back through this class.
	 */
	private String collectime;
	/**
	 * Kept as text, so a caller that shows or increments the count must parse it itself.
	 */
	private String collectnum; // 收藏数
	private String favoriteStatus; // 收藏状态
	/**
	 * A primitive long, so an unset dish reads as ID 0.
	 */
	private long id;
	private ArrayList<RecommandDetail> listRecommandDetail; // 推荐详情
	private ArrayList<String> listTag;
	private String name;
	private String placeID;
	private String placeName;
	private String thumbnail;

	public void setCollectime(String collectime) {
		this.collectime = collectime;
	}
	public String getCollectnum() {
		return collectnum;
	}
	public void setCollectnum(String collectnum) {
		this.collectnum = collectnum;
	}
	public String getFavoriteStatus() {
		return favoriteStatus;
	}
	public void setFavoriteStatus(String favoriteStatus) {
		this.favoriteStatus = favoriteStatus;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public ArrayList<RecommandDetail> getListRecommandDetail() {
		return listRecommandDetail;
	}
	public void setListRecommandDetail(ArrayList<RecommandDetail> listRecommandDetail) {
		this.listRecommandDetail = listRecommandDetail;
	}
	/**
	 * Has no getter, so tags put here cannot be read back through this class.
	 */
	public void setListTag(ArrayList<String> listTag) {
		this.listTag = listTag;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPlaceID() {
		return placeID;
	}
	public void setPlaceID(String placeID) {
		this.placeID = placeID;
	}
	public String getPlaceName() {
		return placeName;
	}
	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
