/*
 * Defines the hotel table and the queries over it; rows are loaded into the base class's items as
 * HotelBaseInfoRecord objects. On top of the inherited read-all and batch write, it can load one
 * city's hotels and read update times per city. readCityUpdataTimes and
 * readListCacheCityAndUpdateTime return, for each cached city, the largest stored updateTime.
 * readUpdateTimeByCityID gives one city's largest time, or "" when nothing is cached.
 */
package com.gardavik.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardavik.sql.base.AbstractDatabaseHelper;
import com.gardavik.sql.base.TableHelper;
import com.gardavik.sql.base.TableRecordBase;

import java.util.ArrayList;

/**
 * 酒店基本信息表（DXDB 表1），记录为 HotelBaseInfoRecord。每家酒店带有所在城市和服务器给出的更新时间，
 * 请求酒店列表时按城市带上已缓存的更新时间，只取更新的部分
 */
public class HotelBaseInfoTable extends TableHelper {

	public static final String TABLE_NAME = "hotelBaseInfo";

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getCreateSql() {
		// id is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid, and INSERT OR REPLACE in
		// the record uses it as the key.
		return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
				+ HotelBaseInfoRecord.name_id + " INTEGER PRIMARY KEY,"
				+ HotelBaseInfoRecord.name_merchantID + " INTEGER,"
				+ HotelBaseInfoRecord.name_brandID + " INTEGER,"
				+ HotelBaseInfoRecord.name_cityID + " INTEGER,"
				+ HotelBaseInfoRecord.name_districtID + " INTEGER,"
				+ HotelBaseInfoRecord.name_name + " TEXT,"
				+ HotelBaseInfoRecord.name_address + " TEXT,"
				+ HotelBaseInfoRecord.name_businessName + " TEXT,"
				+ HotelBaseInfoRecord.name_longitude + " REAL,"
				+ HotelBaseInfoRecord.name_latitude + " REAL,"
				+ HotelBaseInfoRecord.name_isQPlus + " INTEGER,"
				+ HotelBaseInfoRecord.name_updateTime + " TEXT,"
				+ HotelBaseInfoRecord.name_point + " TEXT)";
	}

	@Override
	protected String getSelectSql() {
		// Selects COLUMNS in order so that HotelBaseInfoRecord.readWithDB can read the columns by
		// position.
		return "select " + HotelBaseInfoRecord.COLUMNS + " from " + TABLE_NAME + " order by "
				+ HotelBaseInfoRecord.name_id;
	}

	@Override
	protected TableRecordBase newRecord() {
		return new HotelBaseInfoRecord();
	}

	/**
	 * 读取某个城市的酒店到items
	 */
	public void readWithDB(AbstractDatabaseHelper dbHelper, int cityID) {
		// The city id is bound as text; the INTEGER column's affinity turns "5" back into 5 for
		// the comparison, so matching works.
		readWithDB(dbHelper, "select " + HotelBaseInfoRecord.COLUMNS + " from " + TABLE_NAME + " where "
				+ HotelBaseInfoRecord.name_cityID + "=? order by " + HotelBaseInfoRecord.name_id,
				new String[] { String.valueOf(cityID) });
	}

	/**
	 * 已缓存的各城市及其最新更新时间
	 * @return 第0个为城市ID列表（Integer），第1个为对应的更新时间列表（String）
	 */
	@SuppressWarnings("rawtypes")
	public ArrayList<ArrayList> readCityUpdataTimes(AbstractDatabaseHelper dbHelper) {
		ArrayList<Integer> cityIDs = new ArrayList<Integer>();
		ArrayList<String> times = new ArrayList<String>();
		readListCacheCityAndUpdateTime(dbHelper, cityIDs, times);
		// Index 0 holds the city ids and index 1 the times, and the two lists are parallel: entry
		// i of each belongs to the same city.
		ArrayList<ArrayList> result = new ArrayList<ArrayList>();
		result.add(cityIDs);
		result.add(times);
		return result;
	}

	/**
	 * 把已缓存的各城市及其最新更新时间依次放入两个列表
	 */
	public void readListCacheCityAndUpdateTime(AbstractDatabaseHelper dbHelper, ArrayList<Integer> cityIDs,
			ArrayList<String> times) {
		// If the database is not open, the lists the caller passed in are left unchanged.
		SQLiteDatabase db = dbHelper.getDB();
		if (db == null) {
			return;
		}
		// updateTime is TEXT, so max compares strings character by character: among "9" and "10"
		// it picks "9". The result is the newest time only when all values share a sortable
		// fixed-width format.
		Cursor cursor = db.rawQuery("select " + HotelBaseInfoRecord.name_cityID + ", max("
				+ HotelBaseInfoRecord.name_updateTime + ") from " + TABLE_NAME + " group by "
				+ HotelBaseInfoRecord.name_cityID + " order by " + HotelBaseInfoRecord.name_cityID, null);
		try {
			while (cursor.moveToNext()) {
				cityIDs.add(cursor.getInt(0));
				// A city whose rows all have a NULL updateTime gets "" so that both lists stay the
				// same length.
				times.add(cursor.isNull(1) ? "" : cursor.getString(1));
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * 某城市酒店的更新时间，从新到旧，第0个为最新
	 */
	public ArrayList<String> readWithDBUpdataTime(AbstractDatabaseHelper dbHelper, int cityID) {
		// An empty list is returned both when the database is closed and when the city has no
		// rows.
		ArrayList<String> times = new ArrayList<String>();
		SQLiteDatabase db = dbHelper.getDB();
		if (db == null) {
			return times;
		}
		// distinct removes repeated times, and desc puts the largest string first, compared as
		// text in the same way as max above.
		Cursor cursor = db.rawQuery("select distinct " + HotelBaseInfoRecord.name_updateTime + " from " + TABLE_NAME
				+ " where " + HotelBaseInfoRecord.name_cityID + "=? and " + HotelBaseInfoRecord.name_updateTime
				+ " is not null order by " + HotelBaseInfoRecord.name_updateTime + " desc",
				new String[] { String.valueOf(cityID) });
		try {
			while (cursor.moveToNext()) {
				times.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return times;
	}

	/**
	 * 某城市酒店的最新更新时间，没有缓存时为""
	 */
	public String readUpdateTimeByCityID(AbstractDatabaseHelper dbHelper, int cityID) {
		ArrayList<String> times = readWithDBUpdataTime(dbHelper, cityID);
		// Returns "" when nothing is cached for the city; callers treat "" as having no cached
		// time.
		return times.size() > 0 ? times.get(0) : "";
	}
}
