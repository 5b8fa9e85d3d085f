/*
 * Holds the results of an update check: update mode and text, download and map URLs, session and
 * app ids, flags for which data sets need refreshing, a room status interval, and lists of third
 * parties and interface strings. Most accessors store and return fields unchanged. getUpdateInfo
 * is the exception and decodes its stored text on each read. Unlike the other models here, it is
 * not Serializable.
 */
package com.gardavik.model;

import android.text.TextUtils;

import com.gardavik.util.DXLogUtil;
import com.gardavik.util.string.Base64;

import java.util.ArrayList;

public class DXUpdateItem{
	
	private int updateMode;
	private String updateInfo;
	private String url;
	private String sessionID;
	private String appID;
	private Brand brand;
	private boolean isCityUpdate;
	private boolean isSdCityUpdate;
	private String mapUrl;
	/**
	 * Starts as the string "-1" rather than null, so an unset default grid still reads as text.
	 */
	private String defaultGrid = "-1";
	private boolean isHomeGridUpdate;
	private boolean isNoticeUpdate;
	
	//是否更新索引库
	private boolean isAssociateLibUpdate;
	
	private boolean isCategoryUpdate;
	private ArrayList<ThirdParty> listThirdParty;
		
	/**
	 * Can be replaced by setInterfaceStrings or grown by addInterfaceStrings; adding after a set
	 * appends to the caller's list.
	 */
	private ArrayList<InterfaceString> interfaceStrings;
	//控制更新房态的时间间隔
	private int updateRoomStatusInterval;
	
	
	/**
	 * Returns 0 until set; no bounds are applied.
	 */
	public int getUpdateRoomStatusInterval() {
		return updateRoomStatusInterval;
	}
	public void setUpdateRoomStatusInterval(int updateRoomStatusInterval) {
		this.updateRoomStatusInterval = updateRoomStatusInterval;
	}
	public String getAppID() {
		return appID;
	}
	public void setAppID(String appID) {
		this.appID = appID;
	}
	public int getUpdateMode() {
		return updateMode;
	}
	public void setUpdateMode(int updateMode) {
		this.updateMode = updateMode;
	}
	/**
	 * Treats the stored text as Base64 and returns it decoded as UTF-8. Null or empty text skips
	 * decoding and is returned as is. If decoding or conversion throws, the raw stored text is
	 * returned instead, and the stack trace is printed only when DXLogUtil.DEBUG is on. Decoding
	 * runs on every call; nothing is cached.
	 */
	public String getUpdateInfo() {
		try {
			if (!TextUtils.isEmpty(updateInfo)) {
				byte[] datas = Base64.decode(updateInfo);
				return new String(datas, "UTF-8");
			}
		} catch (Exception e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
		return updateInfo;
	}
	/**
	 * Stores the encoded text unchanged; decoding happens in the getter.
	 */
	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getSessionID() {
		return sessionID;
	}
	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
	public ArrayList<InterfaceString> getInterfaceStrings() {
		return interfaceStrings;
	}
	public void setInterfaceStrings(ArrayList<InterfaceString> interfaceStrings) {
		this.interfaceStrings = interfaceStrings;
	}
	public void addInterfaceStrings(InterfaceString interfaceString) {
		if(interfaceStrings == null)
			interfaceStrings = new ArrayList<InterfaceString>();
		interfaceStrings.add(interfaceString);
	}
	public boolean isHomeGridUpdate() {
		return isHomeGridUpdate;
	}
	public void setHomeGridUpdate(boolean isHomeGridUpdate) {
		this.isHomeGridUpdate = isHomeGridUpdate;
	}
	public boolean isNoticeUpdate() {
		return isNoticeUpdate;
	}
	public void setNoticeUpdate(boolean isNoticeUpdate) {
		this.isNoticeUpdate = isNoticeUpdate;
	}
	public boolean isCityUpdate() {
		return isCityUpdate;
	}
	public void setCityUpdate(boolean isCityUpdate) {
		this.isCityUpdate = isCityUpdate;
	}
	
	public boolean isSdCityUpdate() {
		return isSdCityUpdate;
	}
	
	public void setSdCityUpdate(boolean isSdCityUpdate) {
		this.isSdCityUpdate = isSdCityUpdate;
	}
	
	public boolean isCategoryUpdate() {
		return isCategoryUpdate;
	}
	
	public boolean isAssociateLibUpdate() {
    	return isAssociateLibUpdate;
    }
	
	public void setAssociateLibUpdate(boolean isAssociateLibUpdate) {
    	this.isAssociateLibUpdate = isAssociateLibUpdate;
    }
	
	public void setCategoryUpdate(boolean isCategoryUpdate) {
		this.isCategoryUpdate = isCategoryUpdate;
	}
	public ArrayList<ThirdParty> getListThirdParty() {
		return listThirdParty;
	}
	/**
	 * Creates the list on the first call; with no setter, getListThirdParty stays null until this
	 * runs.
	 */
	public void addListThirdParty(ThirdParty thirdParty) {
		if(listThirdParty == null)
			listThirdParty = new ArrayList<ThirdParty>();
		listThirdParty.add(thirdParty);
	}
	public Brand getBrand() {
		return brand;
	}
	public void setBrand(Brand brand) {
		this.brand = brand;
	}
	
	public String getDefaultGrid() {
		return defaultGrid;
	}
	
	public void setDefaultGrid(String defaultGrid) {
		this.defaultGrid = defaultGrid;
	}
 
	//获取地图url
	public String getMapUrl() {
     return mapUrl;
    }
	
	public void setMapUrl(String mapUrl) {
     this.mapUrl = mapUrl;
    }
}
