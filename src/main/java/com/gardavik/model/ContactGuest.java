/*
 * Holds a guest's name, mobile number and email as plain strings, which can be set but not read
 * here.
 */
package com.gardavik.model;

/**
 * 可选联系人
 */
public class ContactGuest {
	private String name;
	private String mobile;
	private String email;

	public void setName(String name) {
		this.name = name;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
