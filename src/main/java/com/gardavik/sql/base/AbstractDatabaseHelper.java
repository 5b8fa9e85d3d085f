/*
 * Wraps Android's SQLiteOpenHelper for a subclass that supplies the database name, version and the
 * create and drop statements. open builds the inner helper and keeps a writable database in mDb.
 * On first creation the create statements run in one transaction; on a version upgrade the drop
 * statements run and then the create statements, so existing rows are discarded. executeBatch runs
 * further statements on mDb, and close releases the helper and clears both fields, so open must
 * come before getDB or executeBatch can do anything.
 */
package com.gardavik.sql.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gardavik.util.DXLogUtil;

/**
 * 表结构处理的辅助类，用于对表结构的创建，升级，维护等操作
 * 
 */
public abstract class AbstractDatabaseHelper {
	/**
	 * 标记用于写入到日志LOG
	 * @return
	 */
	protected abstract String getTag();
	/**
	 * 数据库版本号
	 * @return
	 */
	protected abstract  int getDatabaseVersion();
	/**
	 * 获取数据库名称
	 * @return
	 */
	protected abstract String getDatabaseName();
	
	/**
	 * 用于创建表结构的sql语句，需要手动实现
	 * @return
	 */
	protected abstract String[] createDBTables();
	/**
	 * 与createDBTables相对应，删除表，主要用于升级数据库时先销毁数据表，然后重新调用createDBTables方法
	 * @return
	 */
	protected abstract String[] dropDBTables();
	
	/**
	 * 创建表结构，主要用于多个表的创建
	 * @param table
	 */
	public abstract void createTable(TableHelper table);
	/**
	 * 销毁表结构
	 * @param table
	 */
	public abstract void dropTable(TableHelper table);
	
	/**
	 * 根据ID来返回相应的表操作类
	 * @param id
	 * @return
	 */
	public abstract TableHelper getTable(int id);
	
	/**
	 * 分别在open与close中初始化和销毁对象
	 */
	protected SQLiteDatabase 	mDb = 		null;
	/**
	 * Set by open and cleared by close; getDB returns mDb as is, and executeBatch returns early
	 * while it is null.
	 */
	protected CreateDBHelper 	mDbHelper = null;
	
	private class CreateDBHelper extends SQLiteOpenHelper {

		public CreateDBHelper(Context context,String databaseName) {
			// The version comes from the subclass; SQLiteOpenHelper calls onCreate for a new file,
			// or onUpgrade when the stored version is lower, the first time a database is
			// requested.
			super(context, databaseName, null, getDatabaseVersion());

		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			//创建数据表
			executeBatch(createDBTables(),db);
		}
			
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {

			if(DXLogUtil.DEBUG){
				DXLogUtil.e(getTag(),"Upgrading database '" + "" + "' from version " + oldVersion + " to " + newVersion);
			}
			//先删除已有的所有数据表
			executeBatch(dropDBTables(),db);
			// Re-running the create statements after the drops gives a schema matching
			// createDBTables, with the dropped tables empty.
			onCreate(db);
		}
		
		private void executeBatch(String[] sqls,SQLiteDatabase db){
			if( sqls == null || sqls.length == 0 ){
				return ;
			}
			
			// All statements share one transaction: if any throws, the exception is only logged in
			// debug builds, setTransactionSuccessful is never reached, and endTransaction rolls
			// back every statement in the batch.
			db.beginTransaction();
			try{
				for(int i=0,len = sqls.length;i<len;i++){
					if( sqls == null || sqls.length == 0 ){
						continue;
					}
					db.execSQL(sqls[i]);
				}
				db.setTransactionSuccessful();
			}catch(Exception e){
				if(DXLogUtil.DEBUG){
					DXLogUtil.e(getTag(), e.getMessage(), e);
				}
			}finally{
				db.endTransaction();
			}
		}
	}
	
	public CreateDBHelper getDBHelper(){
		return mDbHelper;
	}
	
	public SQLiteDatabase getDB(){
		return mDb;
	}
	
	/**
	 * 批量执行命令
	 * @param sqls
	 */
	public void executeBatch(String[] sqls){
		if( sqls == null || sqls.length == 0 || mDb == null ){
			return ;
		}
		
		// Same all-or-nothing rule on the open database; a failure is caught here, so the caller
		// gets no sign that the batch was rolled back.
		mDb.beginTransaction();
		try{
			for(int i=0,len = sqls.length;i<len;i++){
				if( sqls == null || sqls.length == 0 ){
					continue;
				}
				mDb.execSQL(sqls[i]);
			}
			mDb.setTransactionSuccessful();
		}catch(Exception e){
			if(DXLogUtil.DEBUG){
				e.printStackTrace();
			}
		}finally{
			mDb.endTransaction();
		}
	}
	/**
	 * 开启数据连接操作
	 */
	public void open(Context context){
		mDbHelper = new CreateDBHelper(context,getDatabaseName());
		// getWritableDatabase opens or creates the file and runs onCreate or onUpgrade before
		// returning.
		mDb = mDbHelper.getWritableDatabase();
		
	}
	
	
	/**
	 * 关闭操作，设置字段为null ，方便回收
	 */
	public void close() {
		// Closing the helper closes the database it opened.
		if (mDbHelper != null) {
			mDbHelper.close();
		}
		mDb = null ;
		mDbHelper = null ;
		
	}
}
