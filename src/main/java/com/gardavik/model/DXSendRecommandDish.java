/*
 * Holds the outcome of sending a recommended dish: the dish, the id and type of the entity it
 * belongs to, an image title and whether the image upload succeeded.
 */
package com.gardavik.model;

/**
 * 发送推荐菜结果
 */
public class DXSendRecommandDish {
	private Dish dish;
	private String entityID;
	/**
	 * A free-form string; this class does not check or restrict its values.
	 */
	private String entityType;
	private String imageTitle;
	/**
	 * Written only through setUploadImageSucceed; the class offers no reader for it.
	 */
	private boolean isUploadImageSucceed;

	public Dish getDish() {
		return dish;
	}
	public void setDish(Dish dish) {
		this.dish = dish;
	}
	public String getEntityID() {
		return entityID;
	}
	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}
	public String getEntityType() {
		return entityType;
	}
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}
	public String getImageTitle() {
		return imageTitle;
	}
	public void setImageTitle(String imageTitle) {
		this.imageTitle = imageTitle;
	}
	public void setUploadImageSucceed(boolean isUploadImageSucceed) {
		this.isUploadImageSucceed = isUploadImageSucceed;
	}
}
