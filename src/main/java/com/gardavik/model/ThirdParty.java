/*
 * Describes one third-party platform a user can sign in through: id, name, title, image,
 * description, a login hint, a link, and the RegisterInfo used to register with it. The isDefault
 * and isShow flags are plain booleans that default to false until set. The class is serializable,
 * so the nested RegisterInfo must stay serializable too, and it is.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 第三方平台
 */
public class ThirdParty implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Accessors are isDefault and setDefault, without the "is" prefix in the setter name.
	 */
	private boolean isDefault;
	private String description;
	private int id;
	private String image;
	private String loginTip;
	private String name;
	/**
	 * The nested registration form is serialized along with this object.
	 */
	private RegisterInfo registerInfo;
	/**
	 * Visibility flag, false unless set, read through isShow.
	 */
	private boolean isShow;
	private String thirdPartyUrl;
	private String title;

	public boolean isDefault() {
		return isDefault;
	}
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getLoginTip() {
		return loginTip;
	}
	public void setLoginTip(String loginTip) {
		this.loginTip = loginTip;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRegisterInfo(RegisterInfo registerInfo) {
		this.registerInfo = registerInfo;
	}
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	public void setThirdPartyUrl(String thirdPartyUrl) {
		this.thirdPartyUrl = thirdPartyUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
