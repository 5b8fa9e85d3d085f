/*
 * Carries a hotel's supplies as a DXSupplies array along with two string arrays. The arrays are
 * stored by reference, so getSupplies returns the same array that was set, and edits to it show up
 * here.
 */
package com.gardavik.model;

/**
 * 酒店用品
 */
public class DXHotelSupplies {
	private DXSupplies[] supplies;
	private String[] interfaceString;
	private String[] errorInfo;

	public void setSupplies(DXSupplies[] supplies) {
		this.supplies = supplies;
	}

	public DXSupplies[] getSupplies() {
		return supplies;
	}

	public void setInterfaceString(String[] interfaceString) {
		this.interfaceString = interfaceString;
	}

	public void setErrorInfo(String[] errorInfo) {
		this.errorInfo = errorInfo;
	}
}
