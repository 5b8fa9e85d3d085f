/*
 * Describes what a registration form needs: a title, a license link, a list of certificates and
 * the ordered list of RegisterNode input items.
 */
package com.gardavik.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 注册信息
 */
public class RegisterInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String licenseUrl;
	private ArrayList<Cert> listCerts;
	/**
	 * The list object passed to the setter is kept as is, so later changes to that list are seen
	 * here.
	 */
	private ArrayList<RegisterNode> listRegisterNodes;
	private String title;

	public void setLicenseUrl(String licenseUrl) {
		this.licenseUrl = licenseUrl;
	}
	public void setListCerts(ArrayList<Cert> listCerts) {
		this.listCerts = listCerts;
	}
	public void setListRegisterNodes(ArrayList<RegisterNode> listRegisterNodes) {
		this.listRegisterNodes = listRegisterNodes;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
