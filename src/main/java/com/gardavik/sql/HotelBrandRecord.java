/*
 * Maps one row of the brand table to public fields and writes it back with bound parameters.
 * Insert and read both follow the COLUMNS order, with cursor indexes 0 to 7. actionType decides
 * between insert-or-replace, update and delete, and the default of 0 writes nothing.
 */
package com.gardavik.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardavik.sql.base.AbstractDatabaseHelper;
import com.gardavik.sql.base.TableRecordBase;

/**
 * 酒店品牌表记录
 */
public class HotelBrandRecord extends TableRecordBase {

	public static final String name_id						="id";					//品牌ID
	public static final String name_name					="name";				//品牌名称
	public static final String name_image					="image";				//品牌图片url
	public static final String name_description				="description";			//品牌介绍
	public static final String name_isOnlinePay				="isOnlinePay";			//是否支持在线支付
	public static final String name_isOnlineReservation		="isOnlineReservation";	//是否支持在线预订
	public static final String name_needLoginType			="needLoginType";		//需要的登录类型
	public static final String name_loginInfo				="loginInfo";			//登录说明

	/** 列的顺序，插入和读取都按此顺序 */
	static final String COLUMNS = name_id + "," + name_name + "," + name_image + "," + name_description + ","
			+ name_isOnlinePay + "," + name_isOnlineReservation + "," + name_needLoginType + "," + name_loginInfo;

	//db field
	public	int			id					=-1;
	public	String		name				="";
	public	String		image				="";
	public	String		description			="";
	public	boolean		isOnlinePay;
	public	boolean		isOnlineReservation;
	/**
	 * Stored and read as a plain int, defaulting to 0.
	 */
	public	int			needLoginType;
	public	String		loginInfo			="";

	/**
	 * 按actionType写入：插入（id相同则覆盖）、更新或删除，值均以参数绑定
	 */
	@Override
	public void wirteWithDB(String tableName, AbstractDatabaseHelper dbHelper) {
		SQLiteDatabase db = dbHelper.getDB();
		// Returns without writing when no database is open.
		if (db == null) {
			return;
		}
		if (actionType == INSERT) {
			// Eight placeholders in COLUMNS order; both booleans are stored as 1 or 0, and a row
			// with the same id is replaced in full.
			db.execSQL("INSERT OR REPLACE INTO " + tableName + " (" + COLUMNS + ") values (?,?,?,?,?,?,?,?)",
					new Object[] { id, name, image, description, isOnlinePay ? 1 : 0, isOnlineReservation ? 1 : 0,
							needLoginType, loginInfo });
		} else if (actionType == UPDATA) {
			// Every column except id is set; id is bound last to match the where clause.
			db.execSQL("update " + tableName + " set " + name_name + "=?," + name_image + "=?," + name_description
					+ "=?," + name_isOnlinePay + "=?," + name_isOnlineReservation + "=?," + name_needLoginType + "=?,"
					+ name_loginInfo + "=? where " + name_id + "=?",
					new Object[] { name, image, description, isOnlinePay ? 1 : 0, isOnlineReservation ? 1 : 0,
							needLoginType, loginInfo, id });
		} else if (actionType == DELETE) {
			// Deletes the row with this record's id.
			db.execSQL("delete from " + tableName + " where " + name_id + "=?", new Object[] { id });
		}
	}

	/**
	 * 按COLUMNS的顺序读取
	 */
	@Override
	public void readWithDB(Cursor cursor) {
		// Indexes 0 to 7 follow COLUMNS, so any change to the column order must be made here too.
		id					=cursor.getInt(0);
		name				=cursor.getString(1);
		image				=cursor.getString(2);
		description			=cursor.getString(3);
		// Only a stored 1 reads as true; 0, other numbers and NULL read as false.
		isOnlinePay			=cursor.getInt(4)==1;
		isOnlineReservation	=cursor.getInt(5)==1;
		needLoginType		=cursor.getInt(6);
		loginInfo			=cursor.getString(7);
	}
}
