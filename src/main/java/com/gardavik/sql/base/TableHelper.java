/*
 * Base for table classes. A subclass supplies the name, the create statement, a select statement
 * and a factory for empty records, and this class turns cursor rows into records kept in items. A
 * read replaces items with a new list. writeWithDB walks items inside one transaction and lets
 * each record write itself according to its actionType, so callers fill items and set actionType
 * before writing.
 */
package com.gardavik.sql.base;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 表操作基类：建表语句、读取全部记录、批量写入记录
 */
public abstract class TableHelper {

	/** 读取或待写入的记录 */
	protected ArrayList<TableRecordBase> items = new ArrayList<TableRecordBase>();

	/**
	 * 表名
	 */
	public abstract String getTableName();

	/**
	 * 建表语句
	 */
	public abstract String getCreateSql();

	/**
	 * 查询全部记录的语句，列顺序与记录的 readWithDB 一致
	 */
	protected abstract String getSelectSql();

	/**
	 * 新建一条空记录
	 */
	protected abstract TableRecordBase newRecord();

	/**
	 * Returns the live list; records added to it are the ones writeWithDB will write.
	 */
	public ArrayList<TableRecordBase> getItems() {
		return items;
	}

	/**
	 * 读取全部记录到items
	 */
	public void readWithDB(AbstractDatabaseHelper dbHelper) {
		readWithDB(dbHelper, getSelectSql(), null);
	}

	/**
	 * 按查询语句读取记录到items，数据库未打开时items为空
	 */
	protected void readWithDB(AbstractDatabaseHelper dbHelper, String sql, String[] args) {
		// Rows go into a new list that replaces items only after reading finishes, so if the query
		// throws, the old items stay as they were.
		ArrayList<TableRecordBase> list = new ArrayList<TableRecordBase>();
		SQLiteDatabase db = dbHelper.getDB();
		if (db != null) {
			Cursor cursor = db.rawQuery(sql, args);
			try {
				while (cursor.moveToNext()) {
					// One new record per row, with the cursor read in the column order that the
					// subclass's select statement defines.
					TableRecordBase record = newRecord();
					record.readWithDB(cursor);
					list.add(record);
				}
			} finally {
				// Closes the cursor even if reading a row throws.
				cursor.close();
			}
		}
		// With no open database this sets items to an empty list, dropping whatever was loaded
		// before.
		items = list;
	}

	/**
	 * 在一个事务中按各记录的actionType写入items
	 */
	public void writeWithDB(AbstractDatabaseHelper dbHelper) {
		SQLiteDatabase db = dbHelper.getDB();
		if (db == null) {
			return;
		}
		// One transaction for the whole batch: either every record's change is kept or, if any
		// write throws, none of them are.
		db.beginTransaction();
		try {
			for (TableRecordBase record : items) {
				// Records with actionType 0 match none of the write branches and are skipped.
				record.wirteWithDB(getTableName(), dbHelper);
			}
			db.setTransactionSuccessful();
		} finally {
			// endTransaction commits only if setTransactionSuccessful was reached; otherwise it
			// rolls back.
			db.endTransaction();
		}
	}
}
