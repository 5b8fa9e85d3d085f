/*
 * Serializable certificate type: an id and a display name, with plain getters and setters.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 证件类型
 */
public class Cert implements Serializable {
	private static final long serialVersionUID = -4246123609069247951L;

	private int id;
	private String name;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
