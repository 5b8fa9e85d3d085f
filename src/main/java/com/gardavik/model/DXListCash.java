/*
 * Describes a stored-value account that is passed between screens as a Parcelable. writeToParcel
 * writes the five string fields in a fixed order, and CREATOR reads them back in that same order
 * into a new instance, so the two must always change together. Amount and priority stay as text in
 * both directions.
 */
package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 储值账户，经Bundle的SparseParcelableArray在界面间传递
 */
public class DXListCash implements Parcelable {
	private String cashTypeID; // 储值类型ID
	private String name;
	private String amount; // 余额
	private String description;
	private String priority; // 使用优先级

	/**
	 * The read order must match writeToParcel exactly: cashTypeID, name, amount, description,
	 * priority. All five are strings, so swapping two reads would silently mix up the fields
	 * instead of failing.
	 */
	public static final Parcelable.Creator<DXListCash> CREATOR = new Parcelable.Creator<DXListCash>() {
		public DXListCash createFromParcel(Parcel in) {
			DXListCash cash = new DXListCash();
			cash.cashTypeID = in.readString();
			cash.name = in.readString();
			cash.amount = in.readString();
			cash.description = in.readString();
			cash.priority = in.readString();
			return cash;
		}

		// Lets the framework build typed arrays when a group of these is unparcelled, for example
		// from a sparse parcelable array.
		public DXListCash[] newArray(int size) {
			return new DXListCash[size];
		}
	};

	/**
	 * Returns 0 because none of the fields holds a file descriptor.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cashTypeID);
		dest.writeString(name);
		dest.writeString(amount);
		dest.writeString(description);
		dest.writeString(priority);
	}

	public String getCashTypeID() {
		return cashTypeID;
	}

	public void setCashTypeID(String cashTypeID) {
		this.cashTypeID = cashTypeID;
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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}
}
