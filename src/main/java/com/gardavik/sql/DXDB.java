/*
 * Sets up the app's SQLite helper with a fixed file name, a version chosen by the caller, and two
 * tables, and gives the base helper their create and drop statements. The create and drop arrays
 * both list the brand table first and the hotel table second, the same order as table ids 0 and 1.
 * createTable and dropTable run one statement through the base helper's executeBatch.
 */
package com.gardavik.sql;

import com.gardavik.sql.base.AbstractDatabaseHelper;
import com.gardavik.sql.base.TableHelper;

/**
 * 本地数据库 DXHotel.db：表0 酒店品牌（HotelBrandTable），表1 酒店基本信息（HotelBaseInfoTable）。
 * 首次使用时由 DXCacheApplication 从 assets 释放，版本号变化时重建各表
 */
public class DXDB extends AbstractDatabaseHelper {

	public static final String DATABASE_NAME = "DXHotel.db";

	/** 表0 */
	public static final int TABLE_HOTEL_BRAND = 0;
	/** 表1 */
	public static final int TABLE_HOTEL_BASE_INFO = 1;

	private final int version;

	/**
	 * The version is stored as given and returned from getDatabaseVersion to the base helper.
	 */
	public DXDB(int version) {
		this.version = version;
	}

	@Override
	protected String getTag() {
		return "DXDB";
	}

	@Override
	protected int getDatabaseVersion() {
		return version;
	}

	@Override
	protected String getDatabaseName() {
		return DATABASE_NAME;
	}

	@Override
	protected String[] createDBTables() {
		// Each table object is built only to produce its create statement; both statements use IF
		// NOT EXISTS.
		return new String[] { new HotelBrandTable().getCreateSql(), new HotelBaseInfoTable().getCreateSql() };
	}

	@Override
	protected String[] dropDBTables() {
		// IF EXISTS lets a drop succeed even when the table was never created.
		return new String[] { dropSql(new HotelBrandTable()), dropSql(new HotelBaseInfoTable()) };
	}

	@Override
	public void createTable(TableHelper table) {
		executeBatch(new String[] { table.getCreateSql() });
	}

	@Override
	public void dropTable(TableHelper table) {
		executeBatch(new String[] { dropSql(table) });
	}

	/**
	 * 按ID返回新的表操作对象：0 酒店品牌，1 酒店基本信息，其它为null
	 */
	@Override
	public TableHelper getTable(int id) {
		// Each call returns a new table object, so records loaded through one object are never
		// shared with another.
		switch (id) {
		case TABLE_HOTEL_BRAND:
			return new HotelBrandTable();
		case TABLE_HOTEL_BASE_INFO:
			return new HotelBaseInfoTable();
		default:
			return null;
		}
	}

	private static String dropSql(TableHelper table) {
		return "DROP TABLE IF EXISTS " + table.getTableName();
	}
}
