/*
 * One notification in a paged list, implementing IPageList: a type code, comment, creator, date, a
 * linked entity by ID, type and image, extra info, the member's image and a read flag. entityImage
 * and isRead have setters only; the rest pass through getter and setter pairs.
 */
package com.gardavik.model;

import com.gardavik.model.page.IPageList;

/**
 * 通知
 */
public class Notify implements IPageList {
	/**
	 * A primitive, so an unset code reads 0; this class gives no meaning to particular values.
	 */
	private int code; // 通知类型码
	private String comment;
	private String createBy;
	private String createDate;
	private String entityID; // 关联对象ID
	private String entityImage;
	/**
	 * Kept as text alongside entityID, so callers decide which kind of object entityID refers to
	 * from this value.
	 */
	private String entityType; // 关联对象类型
	private String id;
	private String info;
	private String memberImage;
	/**
	 * Has no getter, and reads false, unread, until set.
	 */
	private boolean isRead; // 是否已读

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getCreateBy() {
		return createBy;
	}
	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getEntityID() {
		return entityID;
	}
	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}
	public void setEntityImage(String entityImage) {
		this.entityImage = entityImage;
	}
	public String getEntityType() {
		return entityType;
	}
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getMemberImage() {
		return memberImage;
	}
	public void setMemberImage(String memberImage) {
		this.memberImage = memberImage;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
}
