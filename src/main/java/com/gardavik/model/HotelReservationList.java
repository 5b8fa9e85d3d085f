/*
 * One page of hotel reservations with paging numbers and the available status filters. Only the
 * reservation list can be read back; index, size, total and the status list are stored but not
 * exposed.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 酒店订单列表
 */
public class HotelReservationList {
	private int index;
	private ArrayList<DXReservation> listReservation;
	private ArrayList<ReservationStatusList> listReservationStatus;
	private int size;
	private int total;

	public void setIndex(int index) {
		this.index = index;
	}
	public void setListReservation(ArrayList<DXReservation> listReservation) {
		this.listReservation = listReservation;
	}
	/**
	 * Returns the stored list itself, so changes through it affect this object; null until
	 * setListReservation is called.
	 */
	public ArrayList<DXReservation> getListReservation() {
		return listReservation;
	}
	public void setListReservationStatus(ArrayList<ReservationStatusList> listReservationStatus) {
		this.listReservationStatus = listReservationStatus;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setTotal(int total) {
		this.total = total;
	}
}
