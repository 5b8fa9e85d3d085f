/*
 * Describes one coupon offer with its description, a per-order limit kept as text, and the coupons
 * that belong to it. The list starts empty and only grows through addList, and callers read it
 * through getListTicket.
 */
package com.gardavik.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠券
 */
public class DXTicket implements Serializable {
	private static final long serialVersionUID = 1L;
	private String comment; // 订单ID
	private String description;
	/**
	 * Kept as a string, so a caller that compares it with a count must parse it first.
	 */
	private String ticketNumberLimit;
	private ArrayList<DXListTicket> listTicket = new ArrayList<DXListTicket>(); // 优惠券列表，无券时为空列表

	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getTicketNumberLimit() {
		return ticketNumberLimit;
	}
	public void setTicketNumberLimit(String ticketNumberLimit) {
		this.ticketNumberLimit = ticketNumberLimit;
	}
	/**
	 * Returns the internal list itself rather than a copy, so adding or removing through the
	 * returned list changes this ticket; it is never null.
	 */
	public ArrayList<DXListTicket> getListTicket() {
		return listTicket;
	}
	/**
	 * Appends with no null or duplicate check, so the same coupon added twice appears twice.
	 */
	public void addList(DXListTicket ticket) {
		listTicket.add(ticket);
	}
}
