/*
 * Holds one badge: ID, name, image, level, grade ID and name, a description, and whether it has
 * been acquired. Every field is set-only here, with no getters, so nothing in this class reads the
 * values back.
 */
package com.gardavik.model;

/**
 * 勋章
 */
public class DXBadge {
	private String id;
	private String name;
	private String image;
	private String badgeLevel;
	private boolean isAcquired; // 是否已获得
	private String gradeID;
	private String gradeName;
	private String description;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setBadgeLevel(String badgeLevel) {
		this.badgeLevel = badgeLevel;
	}

	public void setAcquired(boolean isAcquired) {
		this.isAcquired = isAcquired;
	}

	public void setGradeID(String gradeID) {
		this.gradeID = gradeID;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
