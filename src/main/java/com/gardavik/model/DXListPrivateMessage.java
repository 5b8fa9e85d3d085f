/*
 * One entry in the private message list. It pairs the other member's base info with a total, a
 * new-message count and the latest message, and marks whether the entry came from local data.
 */
package com.gardavik.model;

import com.gardavik.model.page.IPageList;

/**
 * 私信会话
 */
public class DXListPrivateMessage implements IPageList {
	private DxMemberBaseList dxMemberBase;
	private String total;
	private String newMessageNum; // 新消息数
	private DXPrivateMessage privateMessage; // 最后一条私信
	/**
	 * Defaults to false, so an entry counts as non-local unless setLocationData(true) is called.
	 */
	private boolean isLocationData; // 是否本地数据

	public void setDxMemberBase(DxMemberBaseList dxMemberBase) {
		this.dxMemberBase = dxMemberBase;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setNewMessageNum(String newMessageNum) {
		this.newMessageNum = newMessageNum;
	}

	public void setPrivateMessage(DXPrivateMessage privateMessage) {
		this.privateMessage = privateMessage;
	}

	public void setLocationData(boolean isLocationData) {
		this.isLocationData = isLocationData;
	}
}
