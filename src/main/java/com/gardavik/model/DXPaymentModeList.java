/*
 * Wraps an array of payment options. The getter hands back the same array the setter stored, not a
 * copy.
 */
package com.gardavik.model;

/**
 * 支付方式列表
 */
public class DXPaymentModeList {
	private DXPaymentMode[] paymentMode;

	public DXPaymentMode[] getPaymentMode() {
		return paymentMode;
	}
	public void setPaymentMode(DXPaymentMode[] paymentMode) {
		this.paymentMode = paymentMode;
	}
}
