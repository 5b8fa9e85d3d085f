/*
 * Collects the result of a check-in: the entity ID, type and image title, a message, the points
 * earned, and badges that were upgraded or newly gained. Every field is set-only here, so nothing
 * in this class reads them back.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 签到结果
 */
public class DXCheckIn {
	private String entityID;
	private String entityType;
	private String imageTitle;
	private DXMessage message;
	private ArrayList<DXPoint> points; // 获得积分
	private ArrayList<DXBadge> upgradeBadges; // 升级的勋章
	private ArrayList<DXBadge> newBadges; // 新获得的勋章

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public void setImageTitle(String imageTitle) {
		this.imageTitle = imageTitle;
	}

	public void setMessage(DXMessage message) {
		this.message = message;
	}

	public void setPoints(ArrayList<DXPoint> points) {
		this.points = points;
	}

	public void setUpgradeBadges(ArrayList<DXBadge> upgradeBadges) {
		this.upgradeBadges = upgradeBadges;
	}

	public void setNewBadges(ArrayList<DXBadge> newBadges) {
		this.newBadges = newBadges;
	}
}
