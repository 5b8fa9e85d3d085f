/*
 * Polling reply carrying push notifications and an interval value. The interval can only be set,
 * while the notification list can be read back by reference and is null until set.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 推送消息响应
 */
public class PushNotificationResponse {
	private int getInterval;
	private ArrayList<PushNotification> listPushNotification;

	public void setGetInterval(int getInterval) {
		this.getInterval = getInterval;
	}
	public ArrayList<PushNotification> getListPushNotification() {
		return listPushNotification;
	}
	public void setListPushNotification(ArrayList<PushNotification> listPushNotification) {
		this.listPushNotification = listPushNotification;
	}
}
