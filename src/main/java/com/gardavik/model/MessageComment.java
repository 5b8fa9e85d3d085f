/*
 * One comment on a message in a paged list, implementing IPageList and Serializable. Content,
 * date, member ID, image and nickname can be read, while gender, id, messageID and placeID are
 * write-only.
 */
package com.gardavik.model;

import com.gardavik.model.page.IPageList;
import java.io.Serializable;

/**
 * 留言评论
 */
public class MessageComment implements IPageList, Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	private String createDate;
	private String gender;
	private String id;
	/**
	 * A primitive long, so it reads 0 when unset, while the other IDs in this class are strings.
	 */
	private long memberID;
	private String memberImage;
	private String memberNick;
	private String messageID;
	private String placeID;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setId(String id) {
		this.id = id;
	}
	public long getMemberID() {
		return memberID;
	}
	public void setMemberID(long memberID) {
		this.memberID = memberID;
	}
	public String getMemberImage() {
		return memberImage;
	}
	public void setMemberImage(String memberImage) {
		this.memberImage = memberImage;
	}
	public String getMemberNick() {
		return memberNick;
	}
	public void setMemberNick(String memberNick) {
		this.memberNick = memberNick;
	}
	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}
	public void setPlaceID(String placeID) {
		this.placeID = placeID;
	}
}
