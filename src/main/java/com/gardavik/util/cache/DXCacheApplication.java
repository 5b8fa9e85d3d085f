/*
 * Holds app-wide state for the process in one Application object: member and login data, hotel
 * booking choices, location snapshots, chat server settings and third-party login keys, each in a
 * field behind a getter and setter. Screens share this state by reaching the same instance, so a
 * value set by one is seen by the next until clearCacheData or cleanUserInfo drops it. getDXDB
 * builds the local database on first use by copying numbered asset chunks into DXHotel.db and then
 * opening it. onCreate installs the global exception handler at startup. Several getters create
 * their value on the first call and return that same object afterwards.
 */
package com.gardavik.util.cache;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.util.SparseArray;
import android.view.WindowManager;

import com.gardavik.dxversion.R;
import com.gardavik.model.ContactGuest;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXHotelListData;
import com.gardavik.model.DXHotelQueryModel;
import com.gardavik.model.DXListCash;
import com.gardavik.model.DXLocationInfo;
import com.gardavik.model.DXMember;
import com.gardavik.model.DXPaymentMode;
import com.gardavik.model.DXRallyPoint;
import com.gardavik.model.DXRecommendActivity;
import com.gardavik.model.DXTicket;
import com.gardavik.model.DXUpdateItem;
import com.gardavik.model.GridItem;
import com.gardavik.model.NoticeItem;
import com.gardavik.model.ThirdParty;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.sql.DXDB;
import com.gardavik.ui.map.WifiInfo;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.SIDConstant;
import com.gardavik.util.exception.GlobalExceptionHandling;
import com.gardavik.util.string.StringUtils;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DXCacheApplication extends Application {
	
	/**
	 * Public so callers can read and write it directly; clearCacheData resets it to null.
	 */
	public DXHotelQueryModel hotelQuery;
	private String prompt;
	private ArrayList<ThirdParty> thirdPartLogin;
	private Context mContext;
	private Bitmap defaultIcon;
	private ArrayList<ThirdPartyMember> listThirdPartyMembers;
	private DXMember currentDxMember;
	private ArrayList<GridItem> grids;
	private ArrayList<NoticeItem> notices;
	private DXUpdateItem updateItem;
	private DXRallyPoint rallyPoint;
	private DXPaymentMode[] paymentMode;
	private String[] interfaceString;
	/**
	 * Keyed by int; clearCacheData empties the array and then drops it.
	 */
	private SparseArray<DXListCash> listCash;
	private DXTicket ticket;
	private DXRecommendActivity recommend;
	private ArrayList<ContactGuest> listContactGuest;//酒店发票可选联系人
	private ArrayList<String> listCheckInGuest;//酒店退房可退房客列表
	/**
	 * Created once with default layout values; getMywmParams hands out this same instance, so any
	 * caller that edits it changes what every other caller sees.
	 */
	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

	/**客房状态款定时器*/
	private long updataRoomStatus = -1;// (-1)就会立即刷新
	/**楼层客房状态默认15分钟更新*/
	private long defaultUpdataRoomStatusTime=15*60;//单位s秒
	/**TAB标签请求等待超时的默认值*/
	private long defaultUpdataRoomStatusWaitTime=15*60*1000;//单位ms毫秒
	
	private ArrayList<WifiInfo> wifiInfo;

	private DXHotelListData dXHotelListData;
	
	private DXCity hotelDesignatedCities;
	
	private DXCity city;
	private int configurationState =-1;

	private DXDB dbHelper;
	
	/**
	 * @return the wmParams
	 */
	public WindowManager.LayoutParams getMywmParams() {
		return wmParams;
	}
	
	public DXHotelListData getDXHotelListData() {
		return dXHotelListData;
	}
	
	public void setDXHotelListData(DXHotelListData dXHotelListData) {
		this.dXHotelListData = dXHotelListData;
	}
	
	/**
	 * 设置下次刷新房态的时间（秒）。
	 * 	有更新配置时按其刷新间隔，否则按默认间隔。
	 */
	public void setUpdataRoomStatusSecond(DXCacheApplication mInCache){
		if(getUpdataRoomStatusSecond()<=0){
			if(getUpdateItem()==null){
				updataRoomStatus=System.currentTimeMillis()/1000+defaultUpdataRoomStatusTime;
			}else{
				updataRoomStatus=System.currentTimeMillis()/1000+mInCache.getUpdateItem().getUpdateRoomStatusInterval();
			}
		}
		// The stored value is an absolute time in Unix seconds, not an interval: the current time
		// plus the room-status interval from mInCache's update item when one is cached, otherwise
		// plus defaultUpdataRoomStatusTime. For example, a current time of 1,000,000 s with the
		// 900 s default stores 1,000,900. The result always lands in this object's field, even
		// when mInCache is another instance.
		if(mInCache.getUpdateItem()==null){
			updataRoomStatus=System.currentTimeMillis()/1000+defaultUpdataRoomStatusTime;
		}else{
			updataRoomStatus=System.currentTimeMillis()/1000+mInCache.getUpdateItem().getUpdateRoomStatusInterval();
		}
	}
	
	/**
	 * 返回下次刷新房态的时间（秒）
	 * @return long
	 * */
	public long getUpdataRoomStatusSecond() {
		// Compare against System.currentTimeMillis()/1000, since the value is set in seconds.
		return updataRoomStatus;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		//初始化程序异常管理
		final GlobalExceptionHandling customException = GlobalExceptionHandling.getInstance();
		// Installed in onCreate so the handler is in place before any screen of the app runs.
		customException.init(getApplicationContext());//在程序启动时设置
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
	/**
	 * Synchronized so that two threads cannot both find dbHelper null and copy the database file
	 * at the same time. Only the first successful call does the setup; later calls return the
	 * cached helper.
	 */
	public synchronized DXDB getDXDB() {
		if (dbHelper == null) {
			FileOutputStream fileout = null;
			try {
				
				//1.初始化
				File file = getDatabasePath("DXHotel.db");
				// Opening a database through a helper creates the app's databases directory, so
				// createNewFile below has a parent directory to write into. The empty file it
				// leaves then passes the length check that follows.
				if(!file.exists()){
					TestDBHelper tempTestDBHelper = new TestDBHelper(DXCacheApplication.this);
					SQLiteDatabase mDb = tempTestDBHelper.getWritableDatabase();
					mDb.close();
					tempTestDBHelper.close();
					file.createNewFile();
				}
				
				//2.释放数据库表（由assets中分块的文件拼接而成）
				int totleBlockSize = 0;
				// Copying happens only into an empty file, so an existing non-empty DXHotel.db is
				// never overwritten by the asset chunks.
				if (file.length() == 0) {
					fileout = new FileOutputStream(file);
					byte[] datas = new byte[1024];
					while(true){
						// Chunks named DXHotel.db0, DXHotel.db1 and so on are appended in order.
						// AssetManager.open throws an IOException once the next numbered chunk
						// does not exist; the catch below takes it, and the copy ends there.
						InputStream tempIn = getApplicationContext().getAssets().open(
								"DXHotel.db" + totleBlockSize);
						if (tempIn == null)
							break;
						int dataSize = 0;
						while ((dataSize=tempIn.read(datas)) > 0) {
							fileout.write(datas, 0, dataSize);
						}
						totleBlockSize ++;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
            //关闭输出流
            if(fileout != null) {
	    		// Closed outside the try so the stream is released both after a complete copy and
	    		// after the exception that ends the chunk loop.
	    		try {
	    			fileout.close();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
            }
            //3.数据库更新
            try{
			    // If open throws a SQLiteException, dbHelper is left null, so this method returns
			    // null and the next call runs the whole setup again.
			    dbHelper = new DXDB(6);
			    dbHelper.open(this);
            }catch(SQLiteException e){
            	if (DXLogUtil.DEBUG) {
					e.printStackTrace();
				}
            }
		}
		return dbHelper;
	}
	
	/**
	 * Opened only once, from getDXDB, to make the databases directory exist; its onCreate and
	 * onUpgrade are empty, so the "test" database gets no tables.
	 */
	private class TestDBHelper extends SQLiteOpenHelper {

		public TestDBHelper(Context ctx) {
			super(ctx, "test", null, 3);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
	

	private String currentHotelCityName;
	private String currentHotelUseLat;
	private String currentHotelUseLog;

	/**
	 * 获得预订当前酒店所在城市名
	 * @return {@link String}
	 */
	public String getCurrentHotelCityName() {
		return currentHotelCityName;
	}

	public void setCurrentHotelCityName(String currentHotelCityName) {
		this.currentHotelCityName = currentHotelCityName;
	}

	/**
	 * 获得最后使用于预订当前酒店的纬度
	 * @return {@link String}
	 */
	public String getCurrentHotelUseLat() {
		return currentHotelUseLat;
	}

	public void setCurrentHotelUseLat(String currentHotelUseLat) {
		this.currentHotelUseLat = currentHotelUseLat;
	}

	/**
	 * 获得最后使用于预订当前酒店的经度
	 * @return {@link String}
	 */
	public String getCurrentHotelUseLog() {
		return currentHotelUseLog;
	}

	public void setCurrentHotelUseLog(String currentHotelUseLog) {
		this.currentHotelUseLog = currentHotelUseLog;
	}
	
	
	/**
	 * 返回Wifi信息
	 * @return {@link WifiInfo}
	 */
	public ArrayList<WifiInfo> getWifiInfo() {
		// Built once on the first call and returned on later calls, until setWifiInfo replaces the
		// list.
		if(wifiInfo==null){
			wifiInfo=new ArrayList<WifiInfo>();
			WifiManager mainWifi;
			WifiInfo info=new WifiInfo();
			mainWifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// Records the BSSID of the network connected when this first runs; later network
			// changes are not reflected in the cached list.
			info.bassid=mainWifi.getConnectionInfo().getBSSID();
			// Fixed signal level stored with the single entry; it is not read from the
			// WifiManager.
			info.level=8;
			wifiInfo.add(info);
		}
		return wifiInfo;
	}

	public void setWifiInfo(ArrayList<WifiInfo> wifiInfo) {
		this.wifiInfo = wifiInfo;
	}
	/** 
	 * 进入预订模块的配置页申请的配置信息，初始化为-1
	 */
	public int getConfigurationState() {
		return configurationState;
	}

	public void setConfigurationState(int configurationState) {
		this.configurationState = configurationState;
	}

	public DXCity getHotelDesignatedCities() {
		return hotelDesignatedCities;
	}

	public void setHotelDesignatedCities(DXCity hotelDesignatedCities) {
		this.hotelDesignatedCities = hotelDesignatedCities;
	}

	public DXCity getCity() {
		return city;
	}

	public void setCity(DXCity city) {
		this.city = city;
	}

	public ArrayList<ThirdParty> getThirdPartLogin() {
		return thirdPartLogin;
	}

	public void setThirdPartLogin(ArrayList<ThirdParty> thirdPartLogin) {
		this.thirdPartLogin = thirdPartLogin;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	
	
	public Bitmap getDefaultIcon() {
		// Once decoded, the bitmap is cached until clearCacheData recycles it.
		if(defaultIcon==null){
			defaultIcon=BitmapFactory.decodeResource(getResources(), R.drawable.img_user);
			return defaultIcon;
		}
		return defaultIcon;
	}

	/**切用戶时清空用户信息*/
	public void cleanUserInfo(){
		// Clears only member data: the current member and the third-party member list.
		// clearCacheData also resets these two, along with the other cached data.
		if(currentDxMember!=null){
			currentDxMember=null;
		}
		if(listThirdPartyMembers!=null){
			listThirdPartyMembers.clear();
			listThirdPartyMembers=null;
		}
	}
	
	public ArrayList<ThirdPartyMember> getListThirdPartyMembers() {
		return listThirdPartyMembers;
	}

	public void setListThirdPartyMembers(
			ArrayList<ThirdPartyMember> listThirdPartyMembers) {
		this.listThirdPartyMembers = listThirdPartyMembers;
	}

	public DXMember getCurrentDxMember() {
		return currentDxMember;
	}

	public void setCurrentDxMember(DXMember currentDxMember) {
		this.currentDxMember = currentDxMember;
	}

	public ArrayList<GridItem> getGrids() {
		return grids;
	}

	public void setGrids(ArrayList<GridItem> grids) {
		this.grids = grids;
	}

	public ArrayList<NoticeItem> getNotices() {
		return notices;
	}

	public void setNotices(ArrayList<NoticeItem> notices) {
		this.notices = notices;
	}

	public DXUpdateItem getUpdateItem() {
		return updateItem;
	}

	public void setUpdateItem(DXUpdateItem updateItem) {
		this.updateItem = updateItem;
	}

	public DXRallyPoint getRallyPoint() {
		return rallyPoint;
	}

	public void setRallyPoint(DXRallyPoint rallyPoint) {
		this.rallyPoint = rallyPoint;
	}

	public DXPaymentMode[] getPaymentMode() {
		return paymentMode;
	}

	public void setPaymentMode(DXPaymentMode[] paymentMode) {
		this.paymentMode = paymentMode;
	}

	public String[] getInterfaceString() {
		return interfaceString;
	}

	public void setInterfaceString(String[] interfaceString) {
		this.interfaceString = interfaceString;
	}

	public SparseArray<DXListCash> getListCash() {
		return listCash;
	}

	public void setListCash(SparseArray<DXListCash> listCash) {
		this.listCash = listCash;
	}

	public DXTicket getTicket() {
		return ticket;
	}

	public void setTicket(DXTicket ticket) {
		this.ticket = ticket;
	}

	public DXRecommendActivity getRecommend() {
		return recommend;
	}

	public void setRecommend(DXRecommendActivity recommend) {
		this.recommend = recommend;
	}

	public ArrayList<ContactGuest> getListContactGuest() {
		return listContactGuest;
	}

	public void setListContactGuest(ArrayList<ContactGuest> listContactGuest) {
		this.listContactGuest = listContactGuest;
	}

	public ArrayList<String> getListCheckInGuest() {
		return listCheckInGuest;
	}

	public void setListCheckInGuest(ArrayList<String> listCheckInGuest) {
		this.listCheckInGuest = listCheckInGuest;
	}
	/**
	 * @return the defaultUpdataRoomStatusTime
	 */
	public long getDefaultUpdataRoomStatusTime() {
		return defaultUpdataRoomStatusTime;
	}

	/**
	 * @param defaultUpdataRoomStatusTime the defaultUpdataRoomStatusTime to set
	 */
	public void setDefaultUpdataRoomStatusTime(long defaultUpdataRoomStatusTime) {
		this.defaultUpdataRoomStatusTime = defaultUpdataRoomStatusTime;
	}

	/**
	 * @return the defaultUpdataRoomStatusWaitTime
	 */
	public long getDefaultUpdataRoomStatusWaitTime() {
		return defaultUpdataRoomStatusWaitTime;
	}

	/**
	 * @param defaultUpdataRoomStatusWaitTime the defaultUpdataRoomStatusWaitTime to set
	 */
	public void setDefaultUpdataRoomStatusWaitTime(
			long defaultUpdataRoomStatusWaitTime) {
		this.defaultUpdataRoomStatusWaitTime = defaultUpdataRoomStatusWaitTime;
	}

	/**
	 * Drops the cached session and configuration data and empties the lists before nulling them.
	 * Location fields, hotel list data, designated cities, chat server settings, third-party keys,
	 * the Wi-Fi list, the database helper and the room-status timer are not reset here.
	 */
	public void clearCacheData(){
		mContext = null;
		currentDxMember = null;
		rallyPoint=null;
		paymentMode=null;
		interfaceString=null;
		recommend=null;
		ticket=null;
		city=null;
		hotelQuery=null;
		updateItem=null;
		// The bitmap is recycled before the reference is dropped, which frees its pixel memory now
		// rather than leaving it to garbage collection.
		if(defaultIcon!=null){
			if (!defaultIcon.isRecycled()) {
				defaultIcon.recycle();
				defaultIcon=null;
			}
		}
		
		if(listThirdPartyMembers!=null){
			listThirdPartyMembers.clear();
			listThirdPartyMembers=null;
		}
		
		if(listCash!=null){
			listCash.clear();
			listCash = null;
		}
		
		if(grids!=null){
			grids.clear();
			grids=null;
		}
		
		if(notices!=null){
			notices.clear();
			notices=null;
		}
		
		if(thirdPartLogin!=null){
			thirdPartLogin.clear();
			thirdPartLogin=null;
		}
		
		if(listCheckInGuest!=null){
			listCheckInGuest.clear();
			listCheckInGuest=null;
		}
		
		if(listContactGuest!=null){
			listContactGuest.clear();
			listContactGuest = null;
		}
		
	}
	
	private OAuth mOAuth=null;
	private OAuthClient mOAuthClient=null;
	
	public OAuth getOAuth() {
		if(mOAuth==null){
			// Created with the QQ key and secret held at the first call; later calls to
			// setQqAppKey or setQqAppSecret do not change an OAuth object that already exists. The
			// third argument is the four-letter string "null", not a null reference.
			mOAuth=new OAuth(qqAppKey,qqAppSecret,"null");
		}
		return mOAuth;
	}
	
	public OAuth getSinaOAuth(){
		if(mOAuth==null){
			mOAuth=new OAuth(sinaAppKey,sinaAppSecret,"null");
		}
		return mOAuth;
	}
	
	public OAuthClient getOAuthClient() {
		if(mOAuthClient==null){
			// One client is created on first use and reused for the life of the process.
			mOAuthClient=new OAuthClient();
		}
		return mOAuthClient;
	}

	public String getQqAppKey() {
		return qqAppKey;
	}

	public void setQqAppKey(String qqAppKey) {
		this.qqAppKey = qqAppKey;
	}

	public String getQqAppSecret() {
		return qqAppSecret;
	}

	public void setQqAppSecret(String qqAppSecret) {
		this.qqAppSecret = qqAppSecret;
	}
	
	//***每次处理定位相关的操作时，最好可以使用getCurrentLocationInfo和setCurrentLocationInfo方法操作，而不是直接操作这个变量
	private DXLocationInfo currentLocationInfo;

	public DXLocationInfo getCurrentLocationInfo() {
		return currentLocationInfo;
	}

	public void setCurrentLocationInfo(DXLocationInfo currentLocationInfo) {
		this.currentLocationInfo = currentLocationInfo;
	}
	
	private DXLocationInfo setLocationInfo;

	public DXLocationInfo getSetLocationInfo() {
		return setLocationInfo;
	}

	public void setSetLocationInfo(DXLocationInfo setLocationInfo) {
		this.setLocationInfo = setLocationInfo;
	}
	
	private DXLocationInfo lastLocationInfo;

	public DXLocationInfo getLastLocationInfo() {
		return lastLocationInfo;
	}

	public void setLastLocationInfo(DXLocationInfo lastLocationInfo) {
		this.lastLocationInfo = lastLocationInfo;
	}
	
	/**提供下设使用*/
	private DXLocationInfo usedLocationInfo;

	public DXLocationInfo getUsedLocationInfo() {
		return usedLocationInfo;
	}

	public void setUsedLocationInfo(DXLocationInfo usedLocationInfo) {
		if (DXLogUtil.DEBUG) {
			StackTraceElement[] tmpStaTraEle= new Throwable().getStackTrace();
			// Index 1 of the stack trace is the method that called this setter, so the log line
			// names the caller's file, method and line in the form "[File.java->method->line:]".
			String flag = new StringBuilder(String.valueOf(tmpStaTraEle[1].getFileName())).append("->").append(tmpStaTraEle[1].getMethodName()).append("->").append(tmpStaTraEle[1].getLineNumber()).append(":").toString();
			String output = String.format("[%s] %s", flag, "setUsedLocationInfo 数据改变了");
			DXLogUtil.v(output);
		}
		// The assignment happens whether or not debug logging is on; the log line is only a trace
		// of who changed the value.
		this.usedLocationInfo = usedLocationInfo;
	}

	public int runBackgoundFlag=0;
	
	private String imserverAddr;
	private String imserverPort;
	private String imserverChatDomain;
	private String imserverMucDomain;

	/**
	 * @return the imserverAddr
	 */
	public String getImserverAddr() {
		return imserverAddr;
	}

	/**
	 * @param imserverAddr the imserverAddr to set
	 */
	public void setImserverAddr(String imserverAddr) {
		if(StringUtils.isEmpty(imserverAddr)){
			this.imserverAddr="5222";	
		}else{
			this.imserverAddr = imserverAddr;
		}
	}

	/**
	 * @return the imserverPort
	 */
	public String getImserverPort() {
		return imserverPort;
	}

	/**
	 * @param imserverPort the imserverPort to set
	 */
	public void setImserverPort(String imserverPort) {
		this.imserverPort = imserverPort;
	}

	
	/**
	 * @return the imserverChatDomain
	 */
	public String getImserverChatDomain() {
		return imserverChatDomain;
	}

	/**
	 * @param imserverDomain the imserverChatDomain to set
	 */
	public void setImserverChatDomain(String imserverDomain) {
		this.imserverChatDomain = imserverDomain;
	}

	/**
	 * @return the imserverMucDomain
	 */
	public String getImserverMucDomain() {
		return imserverMucDomain;
	}

	/**
	 * @param imserverMucDomain
	 */
	public void setImserverMucDomain(String imserverMucDomain) {
		this.imserverMucDomain = imserverMucDomain;
	}
	
	//*******************第三方登陆的Key和app ID的动态获取
	private String sinaAppKey;
	private String sinaAppSecret;
	
	private String qqAppKey;
	private String qqAppSecret;
	
	private String sinacallback_auth;
	private String sinacallback_cancel;

	/**
	 * @return the sinaAppKey
	 */
	public String getSinaAppKey() {				
		return sinaAppKey;
	}

	/**
	 * @param sinaAppKey the sinaAppKey to set
	 */
	public void setSinaAppKey(String sinaAppKey) {
		this.sinaAppKey = sinaAppKey;
	}

	/**
	 * @return the sinaAppSecret
	 */
	public String getSinaAppSecret() {
		return sinaAppSecret;
	}

	/**
	 * @param sinaAppSecret the sinaAppSecret to set
	 */
	public void setSinaAppSecret(String sinaAppSecret) {
		this.sinaAppSecret = sinaAppSecret;
	}

	/**
	 * @return the sinacallback_auth
	 */
	public String getSinacallback_auth() {
		return sinacallback_auth;
	}

	/**
	 * @param sinacallbackAuth the sinacallback_auth to set
	 */
	public void setSinacallback_auth(String sinacallbackAuth) {
		sinacallback_auth = sinacallbackAuth;
	}

	/**
	 * @return the sinacallback_cancel
	 */
	public String getSinacallback_cancel() {
		return sinacallback_cancel;
	}

	/**
	 * @param sinacallbackCancel the sinacallback_cancel to set
	 */
	public void setSinacallback_cancel(String sinacallbackCancel) {
		sinacallback_cancel = sinacallbackCancel;
	}
	
/**从assets中的config文件第一行读取渠道号*/
public String getChannelID(){
	// Sets SIDConstant.SID as a side effect as well as returning it.
	try {
		
		// Any IOException is swallowed by the empty catch, and SID then keeps whatever value it
		// held before this call.
		InputStream mInputStream = getAssets().open("config");
		ByteArrayOutputStream byteout = new ByteArrayOutputStream();
		// Reads the whole asset in 10-byte pieces into a growing buffer, so file size is not
		// limited by this array.
		byte[] b = new byte[10];
		while(true){
			int lenght = mInputStream.read(b);
			if(lenght == -1)
				break;
			byteout.write(b, 0, lenght);
			
		}
		
		b = byteout.toByteArray();
		// Decoded with the platform default charset.
		String str = new String(b);
		// Lines are split only on CRLF; a file with LF-only line endings yields one element
		// holding the whole text.
		String[] strs = str.split("\r\n");
		// Takes the text after the first '=' on the first line. Because strs[0] is a prefix of
		// str, indexing str with its positions gives the same result; e.g. "channel=1001\r\nx=y"
		// gives "1001". With no '=', indexOf returns -1 and the whole first line is used.
		SIDConstant.SID = str.substring(strs[0].indexOf("=")+1,strs[0].length());
		
		byteout.close();
		mInputStream.close();	
			
	} catch (IOException e) {
	}
	return SIDConstant.SID;
}
}
