/*
 * Defines the brand table: its name, its create statement and a read-all query, ordered by id,
 * whose columns follow HotelBrandRecord.COLUMNS. It builds HotelBrandRecord objects so that the
 * base class can load and write rows.
 */
package com.gardavik.sql;

import com.gardavik.sql.base.TableHelper;
import com.gardavik.sql.base.TableRecordBase;

/**
 * 酒店品牌表（DXDB 表0），记录为 HotelBrandRecord
 */
public class HotelBrandTable extends TableHelper {

	public static final String TABLE_NAME = "hotelBrand";

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getCreateSql() {
		// id is an INTEGER PRIMARY KEY, which is the key that the record's INSERT OR REPLACE
		// replaces on.
		return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ HotelBrandRecord.name_id + " INTEGER PRIMARY KEY,"
				+ HotelBrandRecord.name_name + " TEXT,"
				+ HotelBrandRecord.name_image + " TEXT,"
				+ HotelBrandRecord.name_description + " TEXT,"
				+ HotelBrandRecord.name_isOnlinePay + " INTEGER,"
				+ HotelBrandRecord.name_isOnlineReservation + " INTEGER,"
				+ HotelBrandRecord.name_needLoginType + " INTEGER,"
				+ HotelBrandRecord.name_loginInfo + " TEXT)";
	}

	@Override
	protected String getSelectSql() {
		// The column order must match HotelBrandRecord.readWithDB, which reads by position.
		return "select " + HotelBrandRecord.COLUMNS + " from " + TABLE_NAME + " order by " + HotelBrandRecord.name_id;
	}

	@Override
	protected TableRecordBase newRecord() {
		return new HotelBrandRecord();
	}
}
