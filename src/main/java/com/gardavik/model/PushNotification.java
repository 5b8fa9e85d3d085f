/*
 * Plain serializable holder for one push message: its id, its text, the action code for a tap, a
 * display time, an update body and a list of notice items, all reached only through getters and
 * setters.
 */
package com.gardavik.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PushNotification implements Serializable{
    private static final long serialVersionUID = 2008472344227331707L;

    // id
    private String id; 
    
    // 显示文本
    private String text; 
    
    // 点击后事件
    private int actionID = 0; 
    
    // 显示时间
    private int showTime = 0;    
    
    // 版本更新信息body
    private UpdateBody updateBody;
    
    // 列表消息
    private ArrayList<NoticeItem> listNotice;

    /**
     * Stays 0 until set, as actionID does.
     */
    public int getShowTime(){
    	return showTime;
    }
    
    public void setShowTime(int showTime){
    	this.showTime = showTime;
    }
    
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
	
	public int getActionID() {
		return actionID;
	}

	public void setActionID(int actionID) {
		this.actionID = actionID;
	}

	public UpdateBody getUpdateBody() {
		return updateBody;
	}

	public void setUpdateBody(UpdateBody updateBody) {
		this.updateBody = updateBody;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes show up in this object.
	 */
	public ArrayList<NoticeItem> getListNotice() {
		return listNotice;
	}

	public void setListNotice(ArrayList<NoticeItem> listNotice) {
		this.listNotice = listNotice;
	}

}
