/*
 * An invite with a date and member ID, both write-only.
 */
package com.gardavik.model;

/**
 * 邀请
 */
public class Invite {
	private String date;
	private String memberId;

	public void setDate(String date) {
		this.date = date;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
