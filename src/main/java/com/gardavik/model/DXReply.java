/*
 * Holds one reply: its text, creation time, id, the member who wrote it and the id of the thread
 * it belongs to. It implements IPageList so replies can fill paged lists, and Serializable so a
 * reply can be passed whole.
 */
package com.gardavik.model;

import com.gardavik.model.page.IPageList;
import java.io.Serializable;

/**
 * 回复
 */
public class DXReply implements IPageList, Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	private String createDate;
	private String id;
	/**
	 * Holds the member object itself rather than an id, so it is stored together with the reply.
	 */
	private DxMemberBaseList memberBaseList;
	/**
	 * Links the reply to its thread by id only. The thread object is not held here.
	 */
	private String threadID;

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
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public DxMemberBaseList getMemberBaseList() {
		return memberBaseList;
	}
	public void setMemberBaseList(DxMemberBaseList memberBaseList) {
		this.memberBaseList = memberBaseList;
	}
	public String getThreadID() {
		return threadID;
	}
	public void setThreadID(String threadID) {
		this.threadID = threadID;
	}
}
