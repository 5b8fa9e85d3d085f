/*
 * Maps one row of the hotel table to public fields and writes it back with bound parameters.
 * COLUMNS sets the column order, and the INSERT placeholders and readWithDB's cursor indexes 0 to
 * 12 must both follow it. actionType from the base class picks the statement; the default of 0
 * matches no branch, so nothing is written.
 */
package com.gardavik.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardavik.sql.base.AbstractDatabaseHelper;
import com.gardavik.sql.base.TableRecordBase;

/**
 * 酒店基本信息表记录
 */
public class HotelBaseInfoRecord extends TableRecordBase {

	public static final String name_id						="id";				//酒店ID
	public static final String name_merchantID				="merchantID";		//商户ID
	public static final String name_brandID					="brandID";			//品牌ID
	public static final String name_cityID					="cityID";			//城市ID
	public static final String name_districtID				="districtID";		//城市区域ID
	public static final String name_name					="name";			//名称
	public static final String name_address					="address";			//地址
	public static final String name_businessName			="businessName";	//所属商区
	public static final String name_longitude				="longitude";		//经度
	public static final String name_latitude				="latitude";		//纬度
	public static final String name_isQPlus					="isQPlus";			//有无侨加房
	public static final String name_updateTime				="updateTime";		//服务器给出的更新时间
	public static final String name_point					="point";			//评分

	/** 列的顺序，插入和读取都按此顺序 */
	static final String COLUMNS = name_id + "," + name_merchantID + "," + name_brandID + "," + name_cityID + ","
			+ name_districtID + "," + name_name + "," + name_address + "," + name_businessName + ","
			+ name_longitude + "," + name_latitude + "," + name_isQPlus + "," + name_updateTime + "," + name_point;

	//db field
	public	int			id					=-1;
	/**
	 * A value of -1 marks an id that has not been set; it is written as-is if the record is saved
	 * before being filled.
	 */
	public	int			merchantID			=-1;
	public	int			brandID				=-1;
	public	int			cityID				=-1;
	public	int			districtID			=-1;
	public	String		name				="";
	public	String		address				="";
	public	String		businessName		="";
	/**
	 * Coordinates default to 0.0.
	 */
	public	double		longitude;
	public	double		latitude;
	public	boolean		isQPlus;
	public	String		updateTime			="";
	public	String		point				="";

	/**
	 * 按actionType写入：插入（id相同则覆盖）、更新或删除，值均以参数绑定
	 */
	@Override
	public void wirteWithDB(String tableName, AbstractDatabaseHelper dbHelper) {
		SQLiteDatabase db = dbHelper.getDB();
		// Returns without writing when the helper has no open database, so a batch can skip
		// records silently.
		if (db == null) {
			return;
		}
		if (actionType == INSERT) {
			// 13 placeholders in COLUMNS order; the isQPlus boolean is stored as 1 or 0. INSERT OR
			// REPLACE on the primary key id replaces the whole existing row.
			db.execSQL("INSERT OR REPLACE INTO " + tableName + " (" + COLUMNS + ") values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { id, merchantID, brandID, cityID, districtID, name, address, businessName,
							longitude, latitude, isQPlus ? 1 : 0, updateTime, point });
		} else if (actionType == UPDATA) {
			// Sets every column except id; id is the last bound value and matches the where
			// clause, so the value array must keep this order.
			db.execSQL("update " + tableName + " set " + name_merchantID + "=?," + name_brandID + "=?,"
					+ name_cityID + "=?," + name_districtID + "=?," + name_name + "=?," + name_address + "=?,"
					+ name_businessName + "=?," + name_longitude + "=?," + name_latitude + "=?," + name_isQPlus
					+ "=?," + name_updateTime + "=?," + name_point + "=? where " + name_id + "=?",
					new Object[] { merchantID, brandID, cityID, districtID, name, address, businessName, longitude,
							latitude, isQPlus ? 1 : 0, updateTime, point, id });
		} else if (actionType == DELETE) {
			// Deletes by id alone; a record with id -1 deletes nothing unless such a row exists.
			db.execSQL("delete from " + tableName + " where " + name_id + "=?", new Object[] { id });
		}
	}

	/**
	 * 按COLUMNS的顺序读取
	 */
	@Override
	public void readWithDB(Cursor cursor) {
		// The indexes follow COLUMNS, so a cursor from any select using COLUMNS lines up;
		// reordering COLUMNS means changing these indexes too.
		id					=cursor.getInt(0);
		merchantID			=cursor.getInt(1);
		brandID				=cursor.getInt(2);
		cityID				=cursor.getInt(3);
		districtID			=cursor.getInt(4);
		// For a NULL column, getString returns null, which replaces the "" default.
		name				=cursor.getString(5);
		address				=cursor.getString(6);
		businessName		=cursor.getString(7);
		longitude			=cursor.getDouble(8);
		latitude			=cursor.getDouble(9);
		// Any stored value other than 1, NULL included, reads as false.
		isQPlus				=cursor.getInt(10)==1;
		updateTime			=cursor.getString(11);
		point				=cursor.getString(12);
	}
}
