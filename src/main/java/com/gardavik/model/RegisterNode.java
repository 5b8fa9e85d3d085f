/*
 * Describes one input item of a registration form: its title, hint text, whether it is required,
 * whether it is a password entry, and an int type that is stored as given.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 注册项
 */
public class RegisterNode implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean isMust;
	private boolean isPassword;
	private String tips;
	private String title;
	private int type;

	/**
	 * Sets the isMust field; the setter drops the "is" prefix of the field name.
	 */
	public void setMust(boolean isMust) {
		this.isMust = isMust;
	}
	public void setPassword(boolean isPassword) {
		this.isPassword = isPassword;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int type) {
		this.type = type;
	}
}
