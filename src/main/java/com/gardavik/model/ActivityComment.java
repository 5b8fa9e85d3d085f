/*
 * One comment on an activity, usable as an item of a paged list through IPageList. Every field is
 * filled by a setter, and no getters are declared here.
 */
package com.gardavik.model;

import com.gardavik.model.page.IPageList;

/**
 * 活动留言
 */
public class ActivityComment implements IPageList {
	private String id; // 留言ID
	private String activityID; // 活动ID
	private String placeID; // 店铺ID
	/**
	 * Primitive long, so an unset member id reads as 0 rather than null, unlike the String ids.
	 */
	private long memberID; // 会员ID
	private String memberNick; // 会员昵称
	private String memberGender; // 会员性别
	/**
	 * Kept as the text received, with no date parsing here.
	 */
	private String createDate; // 创建时间
	private String content; // 留言内容

	public void setId(String id) {
		this.id = id;
	}

	public void setActivityID(String activityID) {
		this.activityID = activityID;
	}

	public void setPlaceID(String placeID) {
		this.placeID = placeID;
	}

	public void setMemberID(long memberID) {
		this.memberID = memberID;
	}

	public void setMemberNick(String memberNick) {
		this.memberNick = memberNick;
	}

	public void setMemberGender(String memberGender) {
		this.memberGender = memberGender;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
