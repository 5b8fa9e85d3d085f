package com.gardavik.model;

/**
 * 证件类型
 */
public class Cert {
	private int id;
	private String name;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

}
