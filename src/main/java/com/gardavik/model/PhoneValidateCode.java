/*
 * Pairs a phone number with a validation code. It is Serializable, and both values pass through
 * their accessors unchanged.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 手机验证码
 */
public class PhoneValidateCode implements Serializable {
	private static final long serialVersionUID = 1L;
	private String phone;
	private String validateCode;

	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getValidateCode() {
		return validateCode;
	}
	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}
}
