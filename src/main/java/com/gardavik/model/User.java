/*
 * Holds a user's id, image and nickname as strings, set through setters.
 */
package com.gardavik.model;

/**
 * 用户
 */
public class User {
	private String id;
	private String image;
	private String nick;

	public void setId(String id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
}
