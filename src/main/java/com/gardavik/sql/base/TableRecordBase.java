/*
 * Base for one table row: a subclass reads itself from the cursor's current row and writes itself
 * using the statement chosen by actionType.
 */
package com.gardavik.sql.base;

import android.database.Cursor;

/**
 * 表记录基类：actionType 决定 wirteWithDB 时执行插入、更新还是删除
 */
public abstract class TableRecordBase {

	/**
	 * Values for actionType; any other value, including the default 0, matches no write branch in
	 * the record classes.
	 */
	public static final int INSERT = 1;
	public static final int UPDATA = 2;
	public static final int DELETE = 3;

	/** 写入数据库时的操作，默认0不写入 */
	public int actionType = 0;

	/**
	 * 按actionType写入表tableName
	 */
	public abstract void wirteWithDB(String tableName, AbstractDatabaseHelper dbHelper);

	/**
	 * 从cursor当前行读取
	 */
	public abstract void readWithDB(Cursor cursor);
}
