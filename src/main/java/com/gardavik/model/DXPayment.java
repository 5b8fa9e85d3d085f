/*
 * Gathers the payment choices for an order: whether to open direct pay, stored-value amounts per
 * cash type, the vouchers used, the payment password, the payment mode and credit card details. It
 * is Serializable, and its three lists are ArrayLists of boxed numbers, which Java serialization
 * can write. Every value is stored as given, with no checks.
 */
package com.gardavik.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 支付信息
 */
public class DXPayment implements Serializable {
	/**
	 * serialVersionUID is 1L; changing it would stop earlier serialized payments from loading.
	 */
	private static final long serialVersionUID = 1L;
	private String activePayDirect; // 是否开通直付
	/**
	 * cardTypeID is an int that defaults to 0, unlike the string ids such as paymentModeID and
	 * certTypeID, which default to null.
	 */
	private int cardTypeID; // 信用卡类型ID
	/**
	 * cashTypeAmount and cashTypeID are two separate lists, and this class never checks their
	 * lengths. If each amount belongs to the cash type at the same index, the caller must keep
	 * both lists aligned.
	 */
	private ArrayList<Double> cashTypeAmount; // 各储值类型使用金额
	private ArrayList<Integer> cashTypeID; // 储值类型ID
	/**
	 * eTicketID holds voucher ids as Integer values and is null until seteTicketID runs. The
	 * getter returns that same list.
	 */
	private ArrayList<Integer> eTicketID; // 使用的优惠券ID
	private String password; // 支付密码
	private String paymentModeID; // 支付方式ID
	private String cardNumber; // 信用卡卡号
	private String name; // 持卡人姓名
	private String certTypeID; // 证件类型ID
	private String certNumber; // 证件号码
	private String cardValidDate; // 信用卡有效期
	/**
	 * cvv, cardNumber and cardValidDate are kept as the text supplied and returned unchanged; no
	 * format or length check happens here.
	 */
	private String cvv; // 卡背面末三位

	public String getActivePayDirect() {
		return activePayDirect;
	}
	public void setActivePayDirect(String activePayDirect) {
		this.activePayDirect = activePayDirect;
	}
	public int getCardTypeID() {
		return cardTypeID;
	}
	public void setCardTypeID(int cardTypeID) {
		this.cardTypeID = cardTypeID;
	}
	public ArrayList<Double> getCashTypeAmount() {
		return cashTypeAmount;
	}
	public void setCashTypeAmount(ArrayList<Double> cashTypeAmount) {
		this.cashTypeAmount = cashTypeAmount;
	}
	public ArrayList<Integer> getCashTypeID() {
		return cashTypeID;
	}
	public void setCashTypeID(ArrayList<Integer> cashTypeID) {
		this.cashTypeID = cashTypeID;
	}
	public ArrayList<Integer> geteTicketID() {
		return eTicketID;
	}
	public void seteTicketID(ArrayList<Integer> eTicketID) {
		this.eTicketID = eTicketID;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getPaymentModeID() {
		return paymentModeID;
	}
	public void setPaymentModeID(String paymentModeID) {
		this.paymentModeID = paymentModeID;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCertTypeID() {
		return certTypeID;
	}
	public void setCertTypeID(String certTypeID) {
		this.certTypeID = certTypeID;
	}
	public String getCertNumber() {
		return certNumber;
	}
	public void setCertNumber(String certNumber) {
		this.certNumber = certNumber;
	}
	public String getCardValidDate() {
		return cardValidDate;
	}
	public void setCardValidDate(String cardValidDate) {
		this.cardValidDate = cardValidDate;
	}
	public String getCvv() {
		return cvv;
	}
	public void setCvv(String cvv) {
		this.cvv = cvv;
	}
}
