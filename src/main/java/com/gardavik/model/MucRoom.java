/*
 * A group-chat room with its name, subject, users, user count and last update time. Every field is
 * write-only, and totalUser is stored separately from listUser's size.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 群聊房间
 */
public class MucRoom {
	private String lastUpdateTime;
	private ArrayList<User> listUser;
	private String name;
	private String subject;
	private int totalUser;

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	public void setListUser(ArrayList<User> listUser) {
		this.listUser = listUser;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setTotalUser(int totalUser) {
		this.totalUser = totalUser;
	}
}
