/*
 * Receives the outcome of a post: a success flag, the created entity's ID and type, an image
 * title, and whether the image upload succeeded. Only the ID, type and image title have getters;
 * both flags are set-only here.
 */
package com.gardavik.model;

/**
 * 同城会发帖结果
 */
public class DXAddThread {
	private boolean isSucceed;
	private String entityID;
	private String entityType;
	private String imageTitle;
	private boolean isUploadImageSucceed; // 图片是否上传成功

	public void setSucceed(boolean isSucceed) {
		this.isSucceed = isSucceed;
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
