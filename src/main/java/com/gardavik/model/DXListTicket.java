/*
 * Describes one voucher and is Serializable, so it can be handed between screens or stored with
 * Java serialization. Amount, state and the creation and validity dates are strings passed through
 * unchanged; no date comparison or range check happens here. isDefault marks whether the voucher
 * starts out selected.
 */
package com.gardavik.model;

import java.io.Serializable;

/**
 * 抵用券
 */
public class DXListTicket implements Serializable {
	/**
	 * Keep this serialVersionUID unchanged while the fields stay compatible, so that earlier
	 * serialized tickets still load.
	 */
	private static final long serialVersionUID = 401175366500755013L;

	private String ticketNo;
	private String name;
	private String amount;
	private String state;
	private String creationDate;
	private String validDateBegin;
	private String validDateEnd;
	/**
	 * Defaults to false. The accessors isDefault() and setDefault(boolean) follow the bean pattern
	 * for booleans, so bean tools see a property named "default".
	 */
	private boolean isDefault; // 是否默认选中

	public String getTicketNo() {
		return ticketNo;
	}

	public void setTicketNo(String ticketNo) {
		this.ticketNo = ticketNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public String getValidDateBegin() {
		return validDateBegin;
	}

	public void setValidDateBegin(String validDateBegin) {
		this.validDateBegin = validDateBegin;
	}

	public String getValidDateEnd() {
		return validDateEnd;
	}

	public void setValidDateEnd(String validDateEnd) {
		this.validDateEnd = validDateEnd;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
