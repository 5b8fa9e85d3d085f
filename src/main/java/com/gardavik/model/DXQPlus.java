/*
 * Describes one offer-style service by name, description and icon location. It is serializable so
 * it can be passed or stored whole.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 特惠服务
 */
public class DXQPlus implements Serializable {
	private static final long serialVersionUID = 1L;
	private String description;
	private String name;
	private String icon; // 图标地址

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Reads the icon field under a different name; setIcon writes the same field.
	 */
	public String getIconUrl() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
}
