/*
 * Friend list with a total count; the two are set separately and nothing keeps totalFriend equal
 * to the list size.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 好友列表
 */
public class FriendListbyDXMemberID {
	private ArrayList<Friend> listFriend;
	private int totalFriend;

	public void setListFriend(ArrayList<Friend> listFriend) {
		this.listFriend = listFriend;
	}
	public void setTotalFriend(int totalFriend) {
		this.totalFriend = totalFriend;
	}
}
