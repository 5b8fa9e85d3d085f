/*
 * Maps one row of a check-in history table to public fields and back. makeWirteSql builds a
 * parameterized INSERT OR REPLACE, UPDATE or DELETE statement from the inherited actionType.
 * wirteWithDB pairs that statement with an argument array in the same column order and runs it on
 * the helper's open database. readWithDB fills the fields from a cursor by column position. The
 * column order of the name constants, the bind arrays and the cursor indexes must all stay in
 * step, and merchantID is the column UPDATE and DELETE match on.
 */
package com.gardavik.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardavik.sql.base.AbstractDatabaseHelper;
import com.gardavik.sql.base.JsonHelper;
import com.gardavik.sql.base.TableRecordBase;
import com.gardavik.util.DXLogUtil;

import org.json.JSONObject;

/**
 * 用户历史入住信息表结构
 * 
 */
public class MyOnceRecord extends TableRecordBase implements JsonHelper {
	
	/**
	 * Column names used in the generated SQL; their order here is the INSERT column order, and
	 * readWithDB expects the cursor to return the columns in this same order at positions 0 to 12.
	 */
	public static final String name_merchantID				="merchantID";			//商户ID
	public static final String name_hotelID					="hotelID";				//酒店ID，全局ID
	public static final String name_brandID				="brandID";				//品牌ID
	public static final String name_cityID					="cityID";				//城市ID
	public static final String name_districtID				="districtID";			//城市区域ID
	public static final String name_name					="name";					//名称
	public static final String name_address					="address";				//地址
	public static final String name_business				="business";				//所属商区
	public static final String name_longitude				="longitude";			//经度
	public static final String name_latitude				="latitude";			//纬度
    public static final String name_isQPlus					="isQPlus";				//有无侨加房
    public static final String name_checkInCount			="checkInCount";		//入住次数
    public static final String name_lastCheckInTime			="lastCheckInTime";		//最后入住时间
	
	
	//db field
	public 	int			merchantID			=-1;
	public 	int			hotelID				=-1;
	public 	int			brandID				=-1;
	public 	int			cityID				=-1;
	public 	int			districtID			=-1;
	public 	String		name				="";
	public 	String		address				="";
	public 	String		business			="";
	/**
	 * No initializer, so longitude and latitude start at 0.0 and isQPlus at false, unlike the -1
	 * and empty-string defaults of the other fields; readWithDB overwrites all thirteen.
	 */
	public 	double		longitude;
	public 	double		latitude;
	public 	boolean		isQPlus;
	public 	int			checkInCount		=-1;
	public 	String		lastCheckInTime		="";
	
	
	
	
	/**
	 * 根据actionType构造数据库的插入、更新或删除语句
	 * @return
	 */
	public String makeWirteSql(String tableName){
		// Only the three known actionType values produce SQL; any other value leaves the buffer
		// empty and returns an empty string, which wirteWithDB treats as nothing to do.
		StringBuffer sb=new StringBuffer("");
		// num counts the listed columns so the values clause gets exactly one ? per column; with
		// the thirteen columns below it ends at 13.
		int num = 0;
		
		if(actionType == TableRecordBase.INSERT){
			// INSERT OR REPLACE makes SQLite replace an existing row that conflicts on a unique or
			// primary key instead of failing the insert.
			sb.append("INSERT OR REPLACE INTO ").append(tableName).append(" ( ");
			sb.append(name_merchantID	).append(",");
			num++;
			sb.append(name_hotelID		).append(",");
			num++;
			sb.append(name_brandID		).append(",");
			num++;
			sb.append(name_cityID		).append(",");
			num++;
			sb.append(name_districtID	).append(",");
			num++;
			sb.append(name_name			).append(",");
			num++;
			sb.append(name_address		).append(",");
			num++;
			sb.append(name_business		).append(",");
			num++;
			sb.append(name_longitude	).append(",");
			num++;
			sb.append(name_latitude		).append(",");
			num++;
			sb.append(name_isQPlus		).append(",");
			num++;
			sb.append(name_checkInCount	).append(",");
			num++;
			sb.append(name_lastCheckInTime	
										).append(" ) ");
			num++;
			sb.append(" values ").append(" ( ");
			// Writes the marks with a comma only between them: for num = 13, i runs from 0 to 12
			// and the comma is skipped once i+1 reaches 13.
			for(int i=0;i<num;i++){
				sb.append("?");
				if((i+1)< num){
					sb.append(",");
				}
			}
			sb.append(" ) ");
		}else if(actionType == TableRecordBase.UPDATA){
			// Sets every column except merchantID, which is bound last in the where clause, so the
			// matching row has all other twelve columns overwritten.
			sb.append("update ").append(tableName).append(" set ");
			sb.append(name_hotelID		).append("=").append("?").append(",");
			sb.append(name_brandID		).append("=").append("?").append(",");
			sb.append(name_cityID		).append("=").append("?").append(",");
			sb.append(name_districtID	).append("=").append("?").append(",");
			sb.append(name_name			).append("=").append("?").append(",");
			sb.append(name_address		).append("=").append("?").append(",");
			sb.append(name_business		).append("=").append("?").append(",");
			sb.append(name_longitude	).append("=").append("?").append(",");
			sb.append(name_latitude		).append("=").append("?").append(",");
			sb.append(name_isQPlus		).append("=").append("?").append(",");
			sb.append(name_checkInCount	).append("=").append("?").append(",");
			sb.append(name_lastCheckInTime).append("=").append("?");
			sb.append(" where ").append(name_merchantID	).append("=").append("?");
		}else if(actionType == TableRecordBase.DELETE){
			// Removes every row whose merchantID matches; merchantID is the only bound value.
			sb.append("delete from ").append(tableName).append(" where ").append(name_merchantID	).append("=").append("?");
		}
		return sb.toString();
	}
	
	/**
	 * 利用db操作辅助类，进行写入直接。对于update操作，默认需要写入所有的数据库
	 * @param dbHelper
	 */
	@Override
	public void wirteWithDB(String tableName,AbstractDatabaseHelper dbHelper) {
		
		// An empty statement means actionType matched none of the three actions, so nothing is
		// bound or run.
		String sql = makeWirteSql(tableName);
		if( sql == null || sql.length() == 0 ){
			return ;
		}
		Object[] obj=null;
		
		if(sql == null || sql.length() == 0 ){
			return ;
		}
		// Each array lists values in the exact order of the ? marks in makeWirteSql; for UPDATE
		// merchantID moves to the end to fill the where clause.
		if(actionType == TableRecordBase.INSERT){
			obj= new Object[]{merchantID,hotelID,brandID,cityID,
					districtID,name,address,business,longitude,latitude,isQPlus,checkInCount,lastCheckInTime};
		}else if(actionType == TableRecordBase.UPDATA){
			obj = new Object[]{hotelID,brandID,cityID,
					districtID,name,address,business,longitude,latitude,isQPlus,checkInCount,lastCheckInTime,merchantID};
		}else if(actionType == TableRecordBase.DELETE){
			obj = new Object[]{merchantID};
		}
		
		// getDB returns null before open or after close on the helper, and then the write is
		// skipped without notice; an execSQL failure throws SQLException to the caller.
		SQLiteDatabase sqlDb = dbHelper.getDB();
		if(sqlDb != null){
			sqlDb.execSQL(sql, obj);
		}
		
	}

	/**
	 * 根据数据库cursor直接读取,更新或者初始化表结构
	 * @param cursor
	 */
	@Override
	public void readWithDB(Cursor cursor) {

		// Reads by fixed positions 0 to 12, so the caller must already have moved the cursor onto
		// a row whose columns come in the declared order.
		merchantID			=cursor.getInt(0);
		hotelID				=cursor.getInt(1);
		brandID				=cursor.getInt(2);
		cityID				=cursor.getInt(3);
		districtID			=cursor.getInt(4);
		name				=cursor.getString(5);
		address				=cursor.getString(6);
		business			=cursor.getString(7);
		longitude			=cursor.getDouble(8);
		latitude			=cursor.getDouble(9);
		// The flag is kept as an integer: 1 reads as true and any other value, including 0, as
		// false.
		isQPlus				=cursor.getInt(10)==1? true:false;
		checkInCount		=cursor.getInt(11);
		lastCheckInTime		=cursor.getString(12);
		
	
		// Logs each field on its own line, only when debug logging is on.
		if (DXLogUtil.DEBUG) {
			DXLogUtil.i(merchantID+"");
			DXLogUtil.i(hotelID+"");
			DXLogUtil.i(brandID+"");
			DXLogUtil.i(cityID+"");
			DXLogUtil.i(districtID+"");
			DXLogUtil.i(name);
			DXLogUtil.i(address);
			DXLogUtil.i(business);
			DXLogUtil.i(longitude+"");
			DXLogUtil.i(latitude+"");
			DXLogUtil.i(isQPlus+"");
			DXLogUtil.i(checkInCount+"");
			DXLogUtil.i(lastCheckInTime);
		}
				
		
	}

		
	
	/**
	 * 从json解析数据
	 * @param js
	 */
	@Override
	public void readWithJson(JSONObject js) {
		
	}

	@Override
	public JSONObject writeWithJson() {
		return null;
	}
	
}
