/*
 * Holds one payment option as an id, a name, a description, a notice text and an availability
 * flag, each written through its own setter. The whole object is serializable, so it can be stored
 * or passed on as one value.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 支付方式
 */
public class DXPaymentMode implements Serializable {
	/**
	 * Fixed at 1, so serialized copies still read back as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private boolean isActive; // 是否可用
	private String description;
	private String id;
	private String name;
	private String notice; // 支付须知

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNotice() {
		return notice;
	}
	public void setNotice(String notice) {
		this.notice = notice;
	}
}
