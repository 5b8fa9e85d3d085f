/*
 * Describes one third-party sync service by id, image and name, plus a flag for whether it is
 * bound. Plain getters and setters carry each value in and out unchanged.
 */
package com.gardavik.model;

/**
 * 同步服务(第三方)
 */
public class DXSyncService {
	/**
	 * Defaults to false, so a service whose flag was never set reads as unbound.
	 */
	private boolean isBinded; // 是否已绑定
	private String id;
	private String image;
	private String name;

	public boolean isBinded() {
		return isBinded;
	}
	public void setBinded(boolean isBinded) {
		this.isBinded = isBinded;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
