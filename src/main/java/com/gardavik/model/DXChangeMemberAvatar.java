/*
 * Carries the result of an avatar change: the uploaded image's entity ID, type and title, the
 * member as returned, and an upload-success flag. The flag is set-only here, while the other
 * values have getters.
 */
package com.gardavik.model;

/**
 * 修改头像结果
 */
public class DXChangeMemberAvatar {
	private String entityID;
	private String entityType;
	private String imageTitle;
	private DXMember dxMember;
	private boolean isUploadImageSucceed; // 头像是否上传成功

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

	public DXMember getDxMember() {
		return dxMember;
	}

	public void setDxMember(DXMember dxMember) {
		this.dxMember = dxMember;
	}

	public void setUploadImageSucceed(boolean isUploadImageSucceed) {
		this.isUploadImageSucceed = isUploadImageSucceed;
	}
}
