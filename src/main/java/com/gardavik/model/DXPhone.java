/*
 * Pairs a phone number with a description text, both kept as plain strings in a serializable
 * object.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 电话
 */
public class DXPhone implements Serializable {
	/**
	 * Fixed at 1, so stored copies still read back across compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private String description;
	private String number;

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
}
