/*
 * Describes one credit card type: its id and name, flags telling a payment form which extra inputs
 * to require, and whether direct pay can be opened. The flags are kept as strings, not booleans,
 * and this class never interprets them, so callers must compare the text themselves. Every field
 * stays null until its setter runs.
 */
package com.gardavik.model;

/**
 * 信用卡类型
 */
public class DXListCreaditCardType {
	private String cardTypeID;
	private String cardTypeName;
	/**
	 * fillCertType, fillCertNumber, fillCVV and fillName each tell whether a matching input must
	 * be filled in. A caller that reads one before it is set gets null rather than a default.
	 */
	private String fillCertType; // 是否填写证件类型
	private String fillCertNumber; // 是否填写证件号
	private String fillCVV; // 是否填写CVV
	private String fillName; // 是否填写持卡人
	private String canOpenDirectPay; // 能否开通直付

	public void setCardTypeID(String cardTypeID) {
		this.cardTypeID = cardTypeID;
	}

	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}

	public void setFillCertType(String fillCertType) {
		this.fillCertType = fillCertType;
	}

	public void setFillCertNumber(String fillCertNumber) {
		this.fillCertNumber = fillCertNumber;
	}

	public void setFillCVV(String fillCVV) {
		this.fillCVV = fillCVV;
	}

	public void setFillName(String fillName) {
		this.fillName = fillName;
	}

	public void setCanOpenDirectPay(String canOpenDirectPay) {
		this.canOpenDirectPay = canOpenDirectPay;
	}

	public String getCardTypeID() {
		return cardTypeID;
	}

	public String getCardTypeName() {
		return cardTypeName;
	}

	public String getFillCertType() {
		return fillCertType;
	}

	public String getFillCertNumber() {
		return fillCertNumber;
	}

	public String getFillCVV() {
		return fillCVV;
	}

	public String getFillName() {
		return fillName;
	}

	public String getCanOpenDirectPay() {
		return canOpenDirectPay;
	}
}
