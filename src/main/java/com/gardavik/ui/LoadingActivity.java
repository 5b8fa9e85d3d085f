/*
 * Launch screen that prepares caches, device info, notices and login configuration, then waits for
 * a location fix or a notOpenLocation broadcast before moving on. Both paths call login, which
 * opens the guide or main screen once and then finishes. The back key can cancel that first. When
 * login configuration finishes, the listener registered in onResume triggers an update check, and
 * a one-shot alarm to AlarmReceiver is scheduled at start.
 */
package com.gardavik.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.gardavik.dxversion.R;
import com.gardavik.http.DXAPIDataMode;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.model.DXUpdateItem;
import com.gardavik.model.NoticeItem;
import com.gardavik.receiver.AlarmReceiver;
import com.gardavik.receiver.DXReceiverListener;
import com.gardavik.ui.map.LBSLocation;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.file.FileConstants;
import com.gardavik.util.file.FileHelper;

import java.util.ArrayList;

public class LoadingActivity extends DXActivity implements IBindData,DXReceiverListener.ILoginConfigurationFinishListener{

	private boolean isStartRun = true;
	
    /**
     * Lets the app proceed without a location fix. It is registered in onCreate and unregistered
     * in onDestroy, where the field is nulled so that happens only once.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction().equals("notOpenLocation"))
			{
			    login();
			}
		}
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

		pref.setAppRunning(true);
		schedulePushAlarm();
		
		DXUtils.initDevice(this);
		
		hideBackBtn();
		hideNextBtn(); 
		hideTitle();
		hideTitleView();
		
		
		//删除旧版本遗留的缓存文件和文件夹
		checkVersionLastCache();
		
		cache.cleanUserInfo();
		//初始化文件夹路径
		FileHelper.initCacheFile(getApplicationContext());
		//检查文件夹，不存在的新建
		FileHelper.checkFileDirectory();
		DXUtils.CURRECT_NET_WORK_TYPE = DXUtils.checkNetworkType(getApplicationContext());
		
		initNotice();
		cache.getChannelID();
		if(DXLogUtil.DEBUG)DXLogUtil.e("LoadingActivity 调用用isCheckSessionAvailable "+cache.getConfigurationState());
		// Only a state of 0 is changed, to -1, before login configuration starts; other values
		// pass through unchanged.
		if(cache.getConfigurationState() == 0){
			cache.setConfigurationState(-1);
		}
		
		DXUtils.initLoginConfiguration(getApplicationContext());
		
		dxHandler.sendEmptyMessage(36);
		
	    registerReceiver(mReceiver, new IntentFilter("notOpenLocation"));
	    
	    //定位等待过程的时候，开始累计
	    final long startTime = System.currentTimeMillis();
	    
	    if(DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG)
		{
			DXLogUtil.w("定位 开始时间：" + startTime);
		}
	    
	    
	    DXReceiverListener.setLocationChangedListener(new DXReceiverListener.ILocationChangedListener()
	    {
            @Override
            public void locationChanged(Location location)
            {
                if(DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG)
        		{
        			DXLogUtil.e("定位成功可以进入程序了");
        		}
                
                // Posts login to the main thread, where the broadcast path's onReceive also runs.
                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        login();
                    }
                });
                

                
                if(DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG)
        		{
        		    long endTime = System.currentTimeMillis();
        		    
        			DXLogUtil.w("定位 结束时间：" + endTime);
        			DXLogUtil.w("定位 耗时：" + (endTime-startTime));
        		}
            }
	    });
	    
		//刷新当前位置
		refreshCurrentPosition();		
	}
	
	//读取缓存的公告内容，没有则从assets读取
    private void initNotice(){
       // Runs only for versions that pass isCheck7dayVersion. It prefers the notice.dat copy under
       // the app files dir; if that gives empty text, it parses the asset copy instead, passing
       // isCacheData as true only for the asset content.
       if(DXUtils.isCheck7dayVersion(getPackageName())) {
       	String cacheNoticePath = FileHelper.getAppFilesDir(getApplicationContext()) + "/dxFiles1.95/" + "notice.dat";
       	String noticeContent = FileHelper.ReadStringFromFile(cacheNoticePath);
       	if(DXLogUtil.DEBUG)DXLogUtil.e("广告内容："+noticeContent);
       	if(!TextUtils.isEmpty(noticeContent)){
       		setCacheNotice(noticeContent,false);
       	}else{
       		String noticeContent1 = FileHelper.getFromAssets(getApplicationContext(), "notice.dat",false);
       		if(!TextUtils.isEmpty(noticeContent1)){
       			setCacheNotice(noticeContent1,true);
       		}
       	}
      }
    }
    
    private void setCacheNotice(String content,boolean isCacheData){
    	DXAPIDataMode mDXAPIDataMode = new DXAPIDataMode(getApplicationContext());
		ArrayList<NoticeItem> notice = mDXAPIDataMode.analysisNotice(content,isCacheData);
		cache.setNotices(notice);
    }
    
    private void checkVersionLastCache(){
    	// Deletes files ending in dat directly under the app files dir, then each folder named in
    	// FileConstants.oldCacheVersion. This runs before the notice cache is read.
    	FileHelper.deleteEndFile(FileHelper.getAppFilesDir(getApplicationContext()),"dat");
    	//检查是否旧版本建立的文件夹
    	int size = FileConstants.oldCacheVersion.length;
    	String filesDir = FileHelper.getAppFilesDir(getApplicationContext());
		for(int i=0;i<size;i++){
			String path = filesDir+FileConstants.oldCacheVersion[i];
			FileHelper.deleteAllFile(path);
		}
    }
	
    private void login(){
		// The alarm is set on every call, before the guard, so a later second call still
		// reschedules it.
		AlarmReceiver.setImStartAlarmRepeating(10 , this);
		// Cleared by the back key and by the first call, so a late location fix or broadcast does
		// not open the next screen again or after the user has left.
		if(isStartRun)
		{
			isStartRun = false;
			// The first run goes to the guide after clearing the IM directory. Later runs open the
			// main group with launch_mode 3 and a from tag chosen by the notice check.
			if (pref.isFirstLoginAndAnimation()){
				//清除IM文件
				FileHelper.deleteDirectory(FileConstants.SAVE_FILE_PATH_DIRECTORY_IM);
				Intent intent = new Intent(LoadingActivity.this, AnimationGuideActivity.class);
				startActivity(intent);  
			}else{
				Intent intent = new Intent(LoadingActivity.this, TrunkActivityGroup.class);
				intent.putExtra("launch_mode", 3);
				if(DXUtils.isCheckNoticeCustomizedVersionFotRepeat()){
					intent.putExtra("from", "MainActivityToNotice");
				}else{
					intent.putExtra("from", "MainActivity");
				}
				startActivity(intent);
			}
			// Finishing removes this screen from the back stack.
			finish();
		}
    }

	/**
	 * Empty hook; the back key is handled in onKeyDown instead.
	 */
	@Override
	protected void back() {
	}

	@Override
	protected void next() {
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.launcher, null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if(KeyEvent.KEYCODE_BACK == keyCode){
			// With no visible dialog, back blocks login, clears LBSLocation.lastLocationTime,
			// cancels pending network tasks and finishes. With a dialog visible, the default
			// handling runs. Other keys return false so the framework handles them.
			if(!dialog.isVisible()){
				isStartRun = false; 
				LBSLocation.lastLocationTime = 0L;
				NetWorkTask.cancelCurrentAllTask(this);
				finish();
			}else{
				result = super.onKeyDown(keyCode, event);
			}
		}
		return result;
	}
	
	@Override
    protected void onPause()
    {
        super.onPause();
        removeDialog(DIALOG_SHOW_ERRORMESSAGE);
        removeDialog(DIALOG_LOGO_HTTP_FAILED);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		removeDialog(DIALOG_SHOW_ERRORMESSAGE);
		DXUpdateItem updateItem = cache.getUpdateItem();
		if(updateItem != null){
			// The update dialogs are removed only when an update item was cached.
			removeDialog(DIALOG_SUGGEST_UPDATE);
			removeDialog(DIALOG_FORCE_UPDATE);
		}
		if(mReceiver != null){
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered again on each resume so that configuration completion reaches this activity
		// and starts checkVersionUpdate.
		DXReceiverListener.setLoginConfigurationFinishListener(this);
	}
	
	@Override
	public void onExecutLoginConfigurationFinish() {
        checkVersionUpdate(); //检查是否有新版本
	}
	
	/**
	 * 发送 AlarmManager Broadcast
	 */
	private void schedulePushAlarm(){
		// One-shot RTC alarm set 3*20000 ms, that is 60 s, from now; RTC does not wake the device.
		// The action comes from a string resource and is stored on a static field before the
		// intent is built. Request code 0 with the same intent yields the same PendingIntent, so a
		// new launch replaces the pending alarm.
		Intent intent = new Intent();
		intent.setClass(this, AlarmReceiver.class);
		AlarmReceiver.ACTION_PUSH_REQUEST = getString(R.string.action_push_request);
		intent.setAction(AlarmReceiver.ACTION_PUSH_REQUEST);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis()+3*20000, pendingIntent);
	}
}
