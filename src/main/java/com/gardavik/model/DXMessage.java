/*
 * Describes one footprint message: who posted it, at which place, its text, images, comments and
 * support state. It is both an IPageList item for paged lists and Serializable. Serializing a
 * message also writes its comment list, ImageUrl and raw image bytes, and would throw
 * NotSerializableException if any of these were not serializable. Besides the values that describe
 * the message, it carries two client-side fields: a flag for an image that is still uploading, and
 * local image bytes.
 */
package com.gardavik.model;

import com.gardavik.model.page.IPageList;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 足迹消息
 */
public class DXMessage implements IPageList, Serializable {
	/**
	 * Keep this serialVersionUID unchanged so that earlier serialized messages stay readable.
	 */
	private static final long serialVersionUID = -1571325788844392665L;

	/**
	 * id is a String that defaults to null, while memberID is a long that defaults to 0.
	 */
	private String id;
	private String placeID;
	private String placeName;
	private String placeImage;
	private String createDate;
	private String content;
	/**
	 * commentCount is text set on its own, so it can differ from the size of listMessageComment.
	 */
	private String commentCount; // 评论数
	/**
	 * getListMessageComment returns the stored list itself, not a copy, so callers that add
	 * comments change this message's list.
	 */
	private ArrayList<MessageComment> listMessageComment;
	private String image;
	/**
	 * imageUrl sits beside the image and thumbImage strings, and nothing here keeps these three in
	 * agreement.
	 */
	private ImageUrl imageUrl;
	private String thumbImage; // 缩略图
	private long memberID;
	private String memberNick;
	private String memberGender;
	private String memberImage;
	/**
	 * isSupport and isLoadingImage both default to false on a new message.
	 */
	private boolean isSupport;
	private boolean isLoadingImage; // 图片是否正在上传
	/**
	 * getLocationImage returns the array itself, so edits to the returned bytes change this
	 * message's data.
	 */
	private byte[] locationImage; // 本地图片数据
	/**
	 * entityType and entityID are independent strings passed through unchanged.
	 */
	private String entityType;
	private String entityID;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getPlaceImage() {
		return placeImage;
	}

	public void setPlaceImage(String placeImage) {
		this.placeImage = placeImage;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public ArrayList<MessageComment> getListMessageComment() {
		return listMessageComment;
	}

	public void setListMessageComment(ArrayList<MessageComment> listMessageComment) {
		this.listMessageComment = listMessageComment;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public ImageUrl getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(ImageUrl imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getThumbImage() {
		return thumbImage;
	}

	public void setThumbImage(String thumbImage) {
		this.thumbImage = thumbImage;
	}

	public long getMemberID() {
		return memberID;
	}

	public void setMemberID(long memberID) {
		this.memberID = memberID;
	}

	public String getMemberNick() {
		return memberNick;
	}

	public void setMemberNick(String memberNick) {
		this.memberNick = memberNick;
	}

	public String getMemberGender() {
		return memberGender;
	}

	public void setMemberGender(String memberGender) {
		this.memberGender = memberGender;
	}

	public String getMemberImage() {
		return memberImage;
	}

	public void setMemberImage(String memberImage) {
		this.memberImage = memberImage;
	}

	public boolean isSupport() {
		return isSupport;
	}

	public void setSupport(boolean isSupport) {
		this.isSupport = isSupport;
	}

	public boolean isLoadingImage() {
		return isLoadingImage;
	}

	public void setLoadingImage(boolean isLoadingImage) {
		this.isLoadingImage = isLoadingImage;
	}

	public byte[] getLocationImage() {
		return locationImage;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityID() {
		return entityID;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}
}
