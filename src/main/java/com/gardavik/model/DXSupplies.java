/*
 * Describes one hotel supply item with prices, quantity, type and the room types it fits, plus two
 * display flags. It implements Serializable for storage and Parcelable so arrays of items can go
 * through a Bundle. writeToParcel writes the fields in a fixed order and CREATOR reads them back
 * in exactly that order, so any field added or moved must change both places in step. Booleans are
 * sent as 1 or 0 ints.
 */
package com.gardavik.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 酒店用品（经 Bundle 以 Parcelable 列表传给用品界面）
 */
public class DXSupplies implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String unit; // 单位
	private String info; // 说明
	private String quantity; // 数量
	private String receptionPrice; // 前台价
	private String webPrice; // 网络价
	private String packageType; // 用品类型
	/**
	 * An array of room type ids; through a Parcel it arrives as a new array, while plain getters
	 * share the same one.
	 */
	private String[] listRoomTypeId; // 适用的房型ID
	/**
	 * Flag carried through parceling. Its meaning is set by the callers.
	 */
	private boolean isLast;
	private boolean isDisplay;

	/**
	 * Used by CREATOR, which creates an empty item and then fills its fields straight from the
	 * Parcel.
	 */
	public DXSupplies() {
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUnit() {
		return unit;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getReceptionPrice() {
		return receptionPrice;
	}
	public void setReceptionPrice(String receptionPrice) {
		this.receptionPrice = receptionPrice;
	}
	public String getWebPrice() {
		return webPrice;
	}
	public void setWebPrice(String webPrice) {
		this.webPrice = webPrice;
	}
	public String getPackageType() {
		return packageType;
	}
	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}
	public String[] getListRoomTypeId() {
		return listRoomTypeId;
	}
	public void setListRoomTypeId(String[] listRoomTypeId) {
		this.listRoomTypeId = listRoomTypeId;
	}
	public boolean isLast() {
		return isLast;
	}
	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}
	public boolean isDisplay() {
		return isDisplay;
	}
	public void setDisplay(boolean isDisplay) {
		this.isDisplay = isDisplay;
	}

	/**
	 * Returns 0 because only strings and ints are written, with no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the wire format. Swapping two lines here without swapping
		// them in createFromParcel would put, for example, the name into the id.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(unit);
		dest.writeString(info);
		dest.writeString(quantity);
		dest.writeString(receptionPrice);
		dest.writeString(webPrice);
		dest.writeString(packageType);
		// A null array is written with a marker length, and createStringArray then returns null,
		// so a null listRoomTypeId stays null after parceling.
		dest.writeStringArray(listRoomTypeId);
		// Booleans go out as ints, with 1 for true and 0 for false, because the reader decodes
		// them with readInt.
		dest.writeInt(isLast ? 1 : 0);
		dest.writeInt(isDisplay ? 1 : 0);
	}

	// 按 writeToParcel 的顺序读回
	public static final Parcelable.Creator<DXSupplies> CREATOR = new Parcelable.Creator<DXSupplies>() {
		@Override
		public DXSupplies createFromParcel(Parcel in) {
			// Writes the private fields directly, which works because the anonymous class is
			// nested in DXSupplies.
			DXSupplies s = new DXSupplies();
			s.id = in.readString();
			s.name = in.readString();
			s.unit = in.readString();
			s.info = in.readString();
			s.quantity = in.readString();
			s.receptionPrice = in.readString();
			s.webPrice = in.readString();
			s.packageType = in.readString();
			// Reads the array written by writeStringArray, which comes ninth in both sequences.
			s.listRoomTypeId = in.createStringArray();
			// Only 1 decodes as true; 0, or any other int, becomes false.
			s.isLast = in.readInt() == 1;
			s.isDisplay = in.readInt() == 1;
			return s;
		}

		// Lets the system create a correctly typed array when it reads a list of parceled items.
		@Override
		public DXSupplies[] newArray(int size) {
			return new DXSupplies[size];
		}
	};
}
