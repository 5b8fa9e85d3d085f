/*
 * Provides an abstract base for map screens. onCreate loads a shared layout with a title bar and a
 * center area, asks the subclass for its body view through getCenterView, and routes the two title
 * buttons to back and next. Network tasks and helpers post numbered messages to dxHandler, which
 * turns them into a loading dialog, error, notice or update dialogs, follow-up tasks, upload
 * progress, or a status-bar notice sent through the nested NewMessageNotification service. Most
 * messages share one MDialog, and its dismiss flag decides whether the back key, a right swipe or
 * a progress dialog's key listener closes that dialog or the screen. onStart and onStop adjust a
 * counter on the application object to start or cancel an auto-update service, and the static
 * notifCode set in the handler is read later by the service to pick a tab.
 */
package com.gardavik.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.DXAPIDataMode;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.http.task.UserNetWorkTask;
import com.gardavik.model.DXLocationInfo;
import com.gardavik.model.DXMember;
import com.gardavik.model.DXUpdateItem;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.service.DownLoadService;
import com.gardavik.ui.map.LBSLocation;
import com.gardavik.ui.widget.MDialog;
import com.gardavik.ui.widget.MapUrlCustomDialog;
import com.gardavik.util.ActivityHolder;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.file.FileConstants;
import com.gardavik.util.file.FileHelper;
import com.gardavik.util.image.DownloadImage;
import com.gardavik.util.listener.InsertionPictureOnFinishListener;
import com.iflytek.ui.RecognizerDialog;
import com.mapbar.android.maps.MapActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Subclasses supply the body view and the two title button actions. Through IBindData, bindData
 * below reacts to task results by task number.
 */
public abstract class DXMapActivity extends MapActivity implements IBindData{
	/**进度1000*/
	protected static final int DIALOG_PROGRESS_ID = 1000;
	/** 错误信息1001*/
	protected static final int DIALOG_SHOW_ERRORMESSAGE=1001; 
	/** 没有开启gps1002*/
	protected static final int DIALOG_NOT_OPEN_GPS=1002; 
	/** 系统提醒信息1003*/
	protected static final int DIALOG_SHOW_NOTIFICATION=1003;
	/**自动获取logo信息失败*/
	protected static final int DIALOG_LOGO_HTTP_FAILED=1004; 
	/**修改密码成功  跳至登陆界面*/
	protected static final int DIALOG_SHOW_PASSWROD_ERROR=1006; 
	/** 建议更新版本*/
	protected static final int DIALOG_SUGGEST_UPDATE = 1007;
	/** 强制更新版本*/
	protected static final int DIALOG_FORCE_UPDATE = 1008;
	/** 上传图片进度*/
	protected static final int SHOW_UPLOAD_DIALOG_PROGRESS = 1009;
    /**添加图片方式*/
	protected static final int INSERT_PICTURE_DIALOG = 1010;
	/**
	 * Menu item ids that onOptionsItemSelected matches to open the about, feedback and setting
	 * screens.
	 */
	protected static final int MENU_ABOUT = R.id.menu_about;
	protected static final int MENU_FEEDBACK = R.id.menu_feedback;
	protected static final int MENU_SETTING = R.id.menu_setting;
	/** 从相机获取图片*/
	protected final int TAKE_PICTURE = 0;
	/** 从系统相册获取*/
	protected final int LOCAL_PICTURE = 1;
	/** 取消插入图片*/
	protected final int CANCEL = 2;

	/**
	 * 进度条最大值
	 */
	private static final int MAX_PROGRESS = 100;
	/**
	 * 加载进度框
	 */
	protected Dialog progressDialog;
	/**
	 * activity是否已经销毁
	 */
	private boolean hasDestroy = false;
	/**
	 * 加载加载更多显示进度的视图
	 */
	protected View progressView;
	/** 当前position */
	protected final int INDEX = 1;
	/** 每页最大值 */
	protected final int SIZE = 20;
	/**
	 * Title bar and center views, looked up in init after setContentView. The title setters below
	 * need init to have run, or they hit null views.
	 */
	protected RelativeLayout layout_title;
	protected LinearLayout layout_center;
	protected Button btn_back,btn_next;
	protected TextView tv_title;	
	/**
	 * Fill-parent params used when the subclass body view is added to layout_center.
	 */
	protected LinearLayout.LayoutParams  layoutParams; 
	/**
	 * Built in initParent; dataMode gets this activity as its context.
	 */
	protected DXAPIDataMode dataMode;
	protected DXPreferences pref;

	/**
	 * Upload progress dialog. It is non-null only while SHOW_UPLOAD_DIALOG_PROGRESS is built, and
	 * handler message 41 uses its null state to decide whether to open the dialog first.
	 */
	private ProgressDialog mProgressDialog;
	
	/**
	 * The application object, cast to DXCacheApplication in initParent. It holds the current
	 * member, third-party members, update item, locations and the foreground counter.
	 */
	protected DXCacheApplication cache;
	protected LayoutInflater inflater;
	/**记录当前标签和tab*/
	protected int currentFlag;
	
	protected static final int WAIT_SHOW = 11;
	protected static final int WAIT_HIDE = 12;
	/**加载图片下载类*/
	protected DownloadImage loadImage;
	
	/**
	 * Called when either progress dialog is cancelled, before the running NetWorkTask is
	 * cancelled.
	 */
	private ICancelProgressDialogListener cancelListener;
	protected ImageView arrow;
	private View centerView;
	/**
	 * Cleared in onDestroy. While it is false, onCreateDialog returns the platform default instead
	 * of building dialogs.
	 */
	protected boolean isShowDialog=true;
	/**
	 * Target file for a camera photo. It is kept across activity recreation through
	 * onSaveInstanceState and onCreate, because the screen may be rebuilt while the camera app is
	 * open.
	 */
	protected File mFilePath;
	protected InsertionPictureOnFinishListener onFinishListener;
	/**
	 * Static so the nested NewMessageNotification service, which holds no activity reference, can
	 * read the last code received in handler message 11 when it builds the notice.
	 */
	private  static String  notifCode;
	/**
	 * Title, info and button text filled by dxHandler just before showMessageDialog reads them.
	 */
	private String mNotifTitle;
	private String mNotifInfo;
	private String mNotifButtonText;
	private String mUpdateInfo;
	private String mUrl;
	
	/**
	 * 返回服务器时错误的Code
	 */
	private String mErrorCode;
	private String mErrMessage;
	/**
	 * Set only while a location refresh is pending; the fix callback and closeLbsLocation clear
	 * it.
	 */
	private LBSLocation lbsLocation;
	
	/**进度框被取消时的回调*/
	public static interface ICancelProgressDialogListener{
		/**
		 * Implemented by subclasses to stop their own work when the user cancels a progress
		 * dialog.
		 */
		public void OnCancelListener();
	}
	
	/**
	 * Shared MDialog obtained in initParent. Its message-dismiss flag tells onKeyDown, the swipe
	 * handler and the progress dialogs' key listeners whether they may close it.
	 */
	protected MDialog dialog;
	protected RecognizerDialog iatDialog;
	protected Button btn_search;
	protected EditText edit_search;
	protected RelativeLayout searchlayout;
	protected ImageView ivvoice;
	/**
	 * Reads the recognizer engine from the package-named preferences, falling back to the default
	 * engine string, and stores that preferences handle on pref. It then shows the speech dialog
	 * that initParent created.
	 */
	public void showIatDialog(){
		pref.mSharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		String engine = pref.mSharedPreferences.getString(getString(R.string.preference_key_iat_engine), getString(R.string.preference_default_iat_engine));	
		iatDialog.setEngine(engine, null, null);					
		iatDialog.show();
	}
    /**
     * 返回配置
     * @return
     */
	public DXPreferences getDXPreferences(){
		return pref;
	}
	
	/**
	 * Exposes the message handler so helpers and tasks can post the numbered messages handled
	 * below.
	 */
	public Handler getDXHandler(){
		return dxHandler;
	}
	
	public DownloadImage getDownloadImage(){
		return loadImage;
	}
	
	/**
	 * Returns false when no member is cached or its id is -1. onPrepareOptionsMenu uses this to
	 * hide the menu.
	 */
	protected boolean isCheckMemberInfo(){
		DXMember member = cache.getCurrentDxMember();
		boolean isCheck = true;
		if(member == null || member.getId() == -1){
			isCheck = false;
		}
		return isCheck;
	}

	/**
	 * 判断是否绑定了第三方品牌
	 *
	 * @return
	 */
	protected ThirdPartyMember getThirdPartyMember(int brand) {
		// Returns the first cached third-party member whose brand id equals brand, skipping null
		// entries. Returns null when the list is null or nothing matches.
		ArrayList<ThirdPartyMember> list = cache.getListThirdPartyMembers();
		if (list != null) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				ThirdPartyMember member = list.get(i);
				if (member != null) {
					int brandID = member.getBrandID();
					if (brandID == brand) {
						return member;
					}
				}
			}
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target path first, so a photo result arriving after recreation still
		// finds its file.
		if (savedInstanceState != null && savedInstanceState.getString("mFilePath") != null) {
			mFilePath = new File(savedInstanceState.getString("mFilePath"));
		}
		// The layout must be set before initParent and init, because init looks up the title and
		// center views in it. setCurrentFlag runs before init, so a subclass can set currentFlag
		// before getCenterView builds the body.
		setContentView(R.layout.main);
		initParent();
		setCurrentFlag();
		init();
		// Registered with ActivityHolder here and removed again in onDestroy.
		ActivityHolder.getInstance().addActivity(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mFilePath != null) {
			outState.putString("mFilePath", mFilePath.getPath());
		}
	}
	
	/** 
	 * 判断当前版本是否需要更新
	 */
	protected void checkVersionUpdate() {
		// Mode 1 posts message 37 (suggested update) and mode 2 posts 38 (forced update), each
		// with the url and text. The mode is then set to -1, so the same item does not prompt
		// again on the next call. Any other mode posts nothing.
		DXUpdateItem item = cache.getUpdateItem();
		if (item != null) {
			if (item.getUpdateMode() == 1 ) {
				Bundle datas = new Bundle();
				datas.putString("url", item.getUrl());
				datas.putString("updateInfo", item.getUpdateInfo());
				
				Message msg = new Message();
				msg.what = 37;
				msg.setData(datas);
				
				dxHandler.sendMessage(msg);
				item.setUpdateMode(-1);
			}else if (item.getUpdateMode() == 2) {
				Bundle datas = new Bundle();
				datas.putString("url", item.getUrl());
				datas.putString("updateInfo", item.getUpdateInfo());
				
				Message msg = new Message();
				msg.what = 38;
				msg.setData(datas);
				
				dxHandler.sendMessage(msg);
				item.setUpdateMode(-1);
			}
		}
	}
	
	
	private void initParent() {
		// Creates the shared helpers in one place. The cast below requires the application class
		// to be DXCacheApplication, or a ClassCastException is thrown.
		pref=DXPreferences.getInstance(this);
		dialog = MDialog.getInstance(getApplicationContext());
		dataMode = new DXAPIDataMode(this);
		inflater = LayoutInflater.from(this);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		cache=(DXCacheApplication)getApplicationContext();
	
		// The recognizer is built with an appid string from resources and shown later by
		// showIatDialog.
		iatDialog = new RecognizerDialog(this, "appid=" + getString(R.string.app_id));
		}
	
	/**
	 * 当前应用是否在前台运行的标记
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// The counter is shared through the application object: each onStart adds one and each
		// onStop subtracts one. A value of 1 right after the increment therefore means no other
		// screen that counts this way is started.
		cache.runBackgoundFlag++;
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("DXActivity.onStart()-----runBackgoundFlag = " 
					+ cache.runBackgoundFlag);
		}
		//活动周期是onStart，app运行在前台,当app运行在后台的时候cache.runBackgoundFlag = 0, 
		if (cache.runBackgoundFlag == 1) {
			// 判断距离上次定位时间是否大于5分钟
			long second = System.currentTimeMillis() - LBSLocation.lastLocationTime;
			// The gap is in milliseconds despite its name. Example: a fix 120000 ms ago is under
			// 300000, so the update service starts only after a further 600000 ms delay. A fix
			// 420000 ms ago starts it at once. A lastLocationTime of 0 starts nothing.
			if (LBSLocation.lastLocationTime != 0 
					&& second < 300000L) {
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("距离上次定位时间小于5分钟不用定位");
				}
				delayPositioning();
				
			}else if (LBSLocation.lastLocationTime != 0) {
				// The action string comes from resources; an empty value skips the service start.
				String action = getString(R.string.auto_update_action);
				if (!TextUtils.isEmpty(action)) {
					Intent updateIntent = new Intent(action);
					this.startService(updateIntent);
				}
			}
			//给APP打一个标记
			if (!pref.isAppActive()) {
				// Marks the app active when the first counted screen starts; onStop clears the
				// mark when the counter returns to 0.
				pref.setAppActive(true);
			}
		}
		
	}
	
	/**
	 * Posts a one-shot runnable on a handler bound to the calling thread's looper. After 600000 ms
	 * (10 minutes) it starts the auto-update service, and the removeCallbacks call inside only
	 * clears that same runnable once it has run.
	 */
	private void delayPositioning(){
		Handler handler = new Handler();
		handler.postDelayed(new Runnable(){

			@Override
			public void run() {
				String action = getString(R.string.auto_update_action);
				if (!TextUtils.isEmpty(action)) {
					Intent updateIntent = new Intent(action);
					DXMapActivity.this.startService(updateIntent);
				}
				handler.removeCallbacks(this);
			}
			
		}, 600000L);
	}


	@Override
	protected void onStop() {
		super.onStop();
		// When the last counted screen stops, the counter reaches 0. The cancel action is then
		// sent as a service start and the active mark is cleared.
		cache.runBackgoundFlag--;
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("DXActivity.onStop()-----runBackgoundFlag = " 
					+ cache.runBackgoundFlag);
		}
		
		if (cache.runBackgoundFlag == 0) {
			String action = getString(R.string.cancel_auto_update);
			if (!TextUtils.isEmpty(action)) {
				Intent updateIntent = new Intent(action);
				this.startService(updateIntent);
			}
			if (pref.isAppActive()) {
				pref.setAppActive(false);
			}
		}
	}
	
	private void init() {
		// Builds the image loader and finds the shared title views. progressView is inflated
		// without a parent; the footer helpers below look up their parts inside it.
		loadImage = new DownloadImage();
		layout_title=(RelativeLayout) findViewById(R.id.layout_title);
		btn_back=(Button) findViewById(R.id.btn_back);
		btn_next=(Button) findViewById(R.id.btn_next);
		tv_title=(TextView) findViewById(R.id.tv_title);
		arrow = (ImageView) findViewById(R.id.arrow);
		titleProgressBar = (ProgressBar) findViewById(R.id.title_progress);
		layout_center=(LinearLayout) findViewById(R.id.layout_center);
		progressView = LayoutInflater.from(this).inflate(R.layout.list_main_progress,null);
		try {
			// An OutOfMemoryError while the subclass builds its body is caught, leaving the center
			// area empty instead of failing onCreate.
			centerView=getCenterView();
			if (centerView!=null) {
				layout_center.addView(centerView,layoutParams);
			}
		} catch (OutOfMemoryError e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}

		// Both buttons share one listener that dispatches by view id to the abstract back and
		// next.
		btn_back.setOnClickListener(listener);
		btn_next.setOnClickListener(listener);
		
	}
	
	/**
	 * 子类实现 添加主体布局
	 * @return
	 */
	protected abstract View getCenterView();
	
	/**
	 * 顶部左侧按钮事件
	 */
	protected abstract void back();
	
	/**
	 * 顶部右侧按钮事件
	 */
	protected abstract void next();
	
	private OnClickListener listener=new OnClickListener() {
		@Override
        public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				back();
				break;
			case R.id.btn_next:
				next();
				break;
			default:
				break;
			}
        }
	};
	
	protected void setBackBtnBackground(int resId){
		btn_back.setBackgroundResource(resId);
	}
	
	protected void setTitleBackground(int resId){
		layout_title.setBackgroundResource(resId);
	}
	
	protected void hideTitleView(){
		layout_title.setVisibility(View.GONE);
	}
	
	protected void showTitleView(){
		layout_title.setVisibility(View.VISIBLE);
	}

	protected void hideTitle()
	{	
		tv_title.setVisibility(View.GONE);
	}
	/**
	 * 设置文字标题
	 * @param title
	 */
	protected void setTitle(String title){
		tv_title.setText(title);
	}
	/**
	 * 顶部标题按钮事件
	 */
	protected void setTitleOnClick(OnClickListener mOnClickListener) {
		// Looks up title_layout on each call; the new listener replaces any previous one.
		LinearLayout layout = (LinearLayout) findViewById(R.id.title_layout);
		layout.setOnClickListener(mOnClickListener);
	}
	protected void setArrowBackgroud(int resId){
		// Setting a background also makes the arrow visible, so callers need no separate show
		// call.
		arrow.setBackgroundResource(resId);
		arrow.setVisibility(View.VISIBLE);
	}
	protected void setTopTitle(int resId){
		tv_title.setText(resId);
	}
	
	protected void setTopTitle(String resId){
		tv_title.setText(resId);
	}
	
	
	protected void setBackBtnText(String backText){
		btn_back.setText(backText);
	}
	
	protected void setBackBtnText(int backTextId){
		btn_back.setText(backTextId);
	}
	
	/**
	 * Changes only the left padding and keeps the other three sides as they are.
	 */
	protected void setNextBtnTextPaddingLeft(int paddingLeft){
		btn_next.setPadding(paddingLeft, btn_next.getPaddingTop(), btn_next.getPaddingRight(), btn_next.getPaddingBottom());
	}
	
	protected void setNextBtnTextPaddingRight(int paddingRight){
		btn_next.setPadding(btn_next.getPaddingLeft(), btn_next.getPaddingTop(), paddingRight, btn_next.getPaddingBottom());
	}
	
	protected void setNextBtnText(String nextText){
		btn_next.setText(nextText);
	}
	
	protected void setNextBtnText(int nextTextId){
		btn_next.setText(nextTextId);
	}
	
	
	protected void controlTitle(){
		// The platform requires this before setContentView, which onCreate calls, so a subclass
		// has to call it before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	/**
	 * INVISIBLE keeps the button's space in the title bar, while the _gone variants below let the
	 * layout close the gap.
	 */
	protected void hideBackBtn(){
		btn_back.setVisibility(View.INVISIBLE);
	}
	
	protected void showBackBtn(){
		btn_back.setVisibility(View.VISIBLE);
	}
	
	protected void hideNextBtn(){
		btn_next.setVisibility(View.INVISIBLE);
	}
	
	protected void hideNextBtn_gone(){
		btn_next.setVisibility(View.GONE);
	}
	
	protected void hideBackBtn_gone(){
		btn_back.setVisibility(View.GONE);
	}
	
	protected void showNextBtn(){
		btn_next.setVisibility(View.VISIBLE);
	}

	/**
	 * Empty hook run by onCreate before init; subclasses override it to set currentFlag.
	 */
	protected void setCurrentFlag(){
	}

	protected void changeBackImage(int resId){
		btn_back.setBackgroundResource(resId);
	}

	protected void changeNextImage(int resId){
		btn_next.setBackgroundResource(resId);
	}
	
	protected void setOnCancelListener(ICancelProgressDialogListener listener){
		this.cancelListener=listener;
	}
	
	protected void setOnFinishListener(InsertionPictureOnFinishListener listener){
		this.onFinishListener=listener;
	}

    /**
     * Created during instance construction on the main thread, so it handles every message on the
     * main looper, where the dialog and view work below runs.
     */
    protected Handler dxHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		int what = msg.what;
    		Bundle bd = msg.getData();
    		switch (what) {
    			// 5 closes the loading dialog; 6 opens it through showDialog, which calls
    			// onCreateDialog.
    			case 5:
    				dismissProgressDialog();
    				break;
    			case 6:
    				showDialog(DIALOG_PROGRESS_ID);
    				break;
    			case 8:
    	        {
    	        	// Error code "600" with a message shows an alert that offers the
    	        	// retrieve-password screen. Otherwise a non-empty message, or code "300" even
    	        	// without one, goes to the shared error dialog. Example: code "600" with an
    	        	// empty message fails both tests and shows nothing.
    	        	if(bd != null){
    	        		String message1  = bd.getString("errorMessage");
    	        		mErrorCode = bd.getString("errorCode");
    	        		 
    	        		if(DXLogUtil.DEBUG) DXLogUtil.v("mErrorCode === " + mErrorCode);
    	        		if(!TextUtils.isEmpty(message1) && "600".equals(mErrorCode)){
    	        			AlertDialog.Builder builder = new AlertDialog.Builder(DXMapActivity.this);
    	        			builder.setMessage(message1);
    	        			builder.setTitle(getResources().getString(R.string.str_detail_hint_title));
    	        			builder.setPositiveButton(getResources().getString(R.string.order_cancel), new DialogInterface.OnClickListener() {
    	        				@Override
    	        				public void onClick(DialogInterface dialog, int which) {
    	        					dialog.dismiss();
    							}
    						});
    	        			
    	        			builder.setNegativeButton(getResources().getString(R.string.str_retrieve_password), new DialogInterface.OnClickListener() {
    							
    							@Override
    							public void onClick(DialogInterface dialog, int which) {
    								Intent intent = new Intent();
    								ActivityNavigate.startActivity(DXMapActivity.this, "com.gardavik.ui.user.RetrievePasswordActivity", intent);
    								
    							}
    						});
    	        			
    	        			builder.create().show();
    	        		}else if(!TextUtils.isEmpty(message1) || "300".equals(mErrorCode)){
    	        			
    	        			 mErrMessage=message1;
    	              		 showMessageDialog(DIALOG_SHOW_ERRORMESSAGE);
    	              	 }
    	        	}
    	        }
    			break;
    			case 11:
    			{
    				// Codes "200", "210", "220", "230" and "240" go to the status-bar service. Any
    				// other code with non-empty info is shown at once: "1006" in the password
    				// dialog that returns to login, "103" in a MapUrlCustomDialog, and the rest in
    				// the notice dialog.
    				if (bd != null) {
    					notifCode = bd.getString("notification_code");
    					String notifInfo = bd.getString("notification_info");
    					mNotifTitle = bd.getString("notification_title");
    					mNotifButtonText = bd.getString("notification_buttonText");
    					if (DXLogUtil.DEBUG)
    						DXLogUtil.e("title " + mNotifTitle + ", buttonText " + mNotifButtonText
    								+ ", Code " + notifCode + ", 提醒内容：" + notifInfo);
    					if (!"200".equals(notifCode) && !"210".equals(notifCode)
    							&& !"220".equals(notifCode) && !"230".equals(notifCode)
    							&& !"240".equals(notifCode)) {
    						// 普通提醒直接弹框显示
    						if (!TextUtils.isEmpty(notifInfo)) {
    							mNotifInfo = notifInfo;
    							if ("1006".equals(notifCode)) {
    								showMessageDialog(DIALOG_SHOW_PASSWROD_ERROR);
    							} else if ("103".equals(notifCode)) {
    								new MapUrlCustomDialog(DXMapActivity.this, mNotifInfo).show();
    							} else {
    								showMessageDialog(DIALOG_SHOW_NOTIFICATION);
    							}
    						}
    						// Leaves the switch, so notice codes never reach the status-bar
    						// service below.
    						break;
    					}
    					// 消息类提醒走通知栏
    					if ("200".equals(notifCode)) {
    						// Code "200" also deletes the cached private-message list file;
    						// showNotification repeats that delete.
    						FileHelper.deleteFile(DXAPIDataMode.cacheMyPrivateMessageListPath);
    					}
    					// No status-bar notice is started while the current screen's local class
    					// name equals the personal-letter screen name.
    					if (!DXMapActivity.this.getLocalClassName().equals("com.gardavik.ui.focus.SendDXPersonalLetter")) {
    						startNoteService(notifInfo, true);
    					}
    				}
    			}
    			break;
    			case 28:
    				// 28 reports the network failure as a toast; 33 reports it in the error
    				// dialog.
    				DXUtils.showToast(DXMapActivity.this, R.string.str_http_failed);
    				break;
    			case 33:
    				mErrMessage = getString(R.string.str_http_failed);
    				showMessageDialog(DIALOG_SHOW_ERRORMESSAGE);
    				break;
    			case 34:
    				// Starts task 24 with this handler as the last argument; inside the anonymous
    				// Handler, this refers to the handler, not the activity.
    				new NetWorkTask().execute(DXMapActivity.this, Integer.valueOf(24), this);
    				break;
    			case 35:
    			{
    				String latitude = pref.getLatitude();
    				String longitude = pref.getLongitude();
    				// Both tasks read the coordinates saved in preferences as strings; task 91
    				// also gets the handler and the cache.
    				new NetWorkTask().execute(DXMapActivity.this, Integer.valueOf(98), latitude, longitude);
    				new NetWorkTask().execute(DXMapActivity.this, Integer.valueOf(91), latitude, longitude, dxHandler, cache);
    			}
    			break;
    			case 36:
    				// Task 19 gets the handler together with the stored user name and password.
    				new NetWorkTask().execute(DXMapActivity.this, Integer.valueOf(19), dxHandler, pref.getUserName(), pref.getPassword());
    				break;
    			case 37:
    				// 37 and 38 expect the bundle built in checkVersionUpdate and copy its url and
    				// text into the fields the update dialogs read.
    				mUrl = bd.getString("url");
    				mUpdateInfo = bd.getString("updateInfo");
    				showMessageDialog(DIALOG_SUGGEST_UPDATE);
    				break;
    			case 38:
    				mUrl = bd.getString("url");
    				mUpdateInfo = bd.getString("updateInfo");
    				showMessageDialog(DIALOG_FORCE_UPDATE);
    				break;
    			case 41:
    			{
    				// 上传图片进度
    				int fileSize = msg.arg1;
    				// arg1 is added to the bar, not set. The first message only opens the dialog
    				// and does not apply its arg1. After that, an arg1 of 10 adds 10 out of 100,
    				// and any arg1 of 100 or more closes and forgets the dialog.
    				if (mProgressDialog == null) {
    					dismissProgressDialog();
    					showDialog(SHOW_UPLOAD_DIALOG_PROGRESS);
    				} else if (fileSize >= MAX_PROGRESS) {
    					removeDialog(SHOW_UPLOAD_DIALOG_PROGRESS);
    					mProgressDialog = null;
    				} else {
    					mProgressDialog.incrementProgressBy(fileSize);
    				}
    			}
    			break;
		default:
		break;
		
	
	}
	}
      
};
      
    @Override
    public void bindData(int mTask,Object obj){
    	// Task 24 with true and a stored user name chains task 25 with the stored credentials.
    	// Task 25 with true copies the cached member's id into preferences. Task 98 broadcasts the
    	// analysisAddress action. For 24 and 25, obj must be a Boolean or the cast throws.
    	if(mTask == 24){
    		boolean isOK = (Boolean) obj;
    		if(isOK &&	!TextUtils.isEmpty(pref.getUserName())){
    			new UserNetWorkTask().execute(this, Integer.valueOf(25), pref.getUserName(), pref.getPassword(), dxHandler);
    		}
    	}else if (mTask == 25){
            boolean isOK = (Boolean) obj;
    		if(isOK){
    			DXMember dxMember = cache.getCurrentDxMember();
    			pref.setDxMemberId(dxMember.getId());
    		}
    		
    	}else if (mTask == 98) {
    		sendBroadcast(new Intent("analysisAddress"));
		}
    }
 
	@Override
	protected Dialog onCreateDialog(int id) {
		// 不显示dialog
		if (!isShowDialog) {
			// After onDestroy, isShowDialog is false and every id falls back to the platform
			// default.
			return super.onCreateDialog(id);
		}
		switch (id) {
			case DIALOG_PROGRESS_ID:
				// Any earlier loading dialog is dismissed and dropped from the platform dialog
				// cache before a new one is created.
				if(progressDialog != null){
					progressDialog.dismiss();
					removeDialog(DIALOG_PROGRESS_ID);
				}
				// Shown indeterminate and cancelable, then made non-cancelable below. The key
				// listener turns cancelling back on only when a back key arrives.
				progressDialog = ProgressDialog.show(this, "", getString(R.string.str_loading), true, true);
					progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							// Cancelling notifies the subclass listener and cancels the running
							// NetWorkTask. It also finishes the screen when its local class name
							// equals the sub-hotel screen name. A NoClassDefFoundError from
							// NetWorkTask is caught so the cancel still completes.
							if(cancelListener!=null){
								cancelListener.OnCancelListener();
							}
							try{
							NetWorkTask.cancelTask();
							}catch (NoClassDefFoundError e) {
								if(DXLogUtil.DEBUG) e.printStackTrace();
							}
							if(DXMapActivity.this.getLocalClassName().equals("com.gardavik.ui.hotel.SubHotelActivity")){
								finish();
							}
						}
					});
					progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface d, int keyCode,
								KeyEvent event) {
							
							// A visible, dismissable MDialog takes the key first and is closed.
							// Otherwise a back key makes this dialog cancelable and returns false,
							// so the platform's own back handling then cancels it.
							if (dialog.isVisible()&&dialog.isMessageDialogDismiss()) {
								dialog.dismiss();
								return true;
							}
							if(keyCode==KeyEvent.KEYCODE_BACK){
								progressDialog.setCancelable(true);
								
							}
							return false;
						}
					});
					progressDialog.setCancelable(false);
				return progressDialog;
			//没有开启gps
			case DIALOG_NOT_OPEN_GPS:
				// OK opens the system location settings and finishes this screen. Cancel
				// broadcasts notOpenLocation to receivers of that action.
				return new AlertDialog.Builder(this).setTitle(R.string.str_heed)
									.setMessage(R.string.no_open_location)
									.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int whichButton) {
											dialog.dismiss();
											//跳转GPS开启页面
											Intent localIntent = new Intent(
													"android.settings.LOCATION_SOURCE_SETTINGS");
											localIntent
													.addCategory(Intent.CATEGORY_DEFAULT);
											startActivity(localIntent);
											finish();
										}
									})
									.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int whichButton) {
											Intent intent = new Intent(
													"notOpenLocation");
											sendBroadcast(intent);
											dialog.dismiss();
										}
									}).create();
				case INSERT_PICTURE_DIALOG:
				return new AlertDialog.Builder(this).setTitle(R.string.str_upload_photos).setItems(R.array.insert_picture, new DialogInterface.OnClickListener() {
                      
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case TAKE_PICTURE:
							// Camera needs the SD card and the save directory. The photo goes to a
							// file named by the current milliseconds plus .jpg, and its path is
							// kept in mFilePath for onActivityResult. If checkFileDirectory fails,
							// nothing is started and no toast is shown.
							if(FileHelper.checkSDCard()){
							if(FileHelper.checkFileDirectory()){		
								Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								 mFilePath = new File(FileConstants.SAVE_FILE_PATH_DIRECTORY,  System.currentTimeMillis() + ".jpg"); 
								Uri localUri = Uri.fromFile(mFilePath); 
								i.putExtra("output", localUri);
								startActivityForResult(i, TAKE_PICTURE);
							   }
							}else {
								DXUtils.showToast(DXMapActivity.this, R.string.str_no_sdcard);
							}
							break;
						case LOCAL_PICTURE:
							
							if(FileHelper.checkSDCard()){
							// Gallery asks any app that can open images to return one; the chosen
							// Uri arrives in onActivityResult.
							Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);  
							openAlbumIntent.addCategory(Intent.CATEGORY_OPENABLE);
							openAlbumIntent.setType("image/*");
							startActivityForResult(openAlbumIntent, LOCAL_PICTURE);  
							}else{
								DXUtils.showToast(DXMapActivity.this, R.string.str_no_sdcard);
							}
							break;
						default:
							break;
						}
						// Closes the list after every choice, including cancel at index 2.
						dismissDialog(INSERT_PICTURE_DIALOG);
					}
				}).create();
				
			case SHOW_UPLOAD_DIALOG_PROGRESS:
				// Horizontal bar with maximum MAX_PROGRESS (100). Handler message 41 feeds it and
				// removes it once a value of 100 or more arrives.
				mProgressDialog = new ProgressDialog(this);
				mProgressDialog.setTitle("正在上传图片");
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mProgressDialog.setMax(MAX_PROGRESS);
				// The cancel button removes the dialog and clears mProgressDialog, so the next
				// message 41 opens a new one. It does not call the cancel listener.
				mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getText(R.string.str_cancel), new DialogInterface.OnClickListener() {

					@Override
					 public void onClick(DialogInterface dialog, int whichButton) {
					    /* User clicked cancel */ 
						removeDialog(SHOW_UPLOAD_DIALOG_PROGRESS);
						mProgressDialog = null;
					 }
				});
				// A cancel through the back key also notifies the subclass and cancels the running
				// NetWorkTask before removing the dialog.
				mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface arg0) {
						/* User clicked cancel */ 
						if(cancelListener!=null){
							cancelListener.OnCancelListener();
						}
					    NetWorkTask.cancelTask();
					    removeDialog(SHOW_UPLOAD_DIALOG_PROGRESS);
					    mProgressDialog = null;
					 }
				});
				// Same key handling as the loading dialog: a dismissable MDialog is closed first,
				// and back makes this dialog cancelable.
				mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface d, int keyCode,
							KeyEvent event) {
						if (dialog.isVisible()&&dialog.isMessageDialogDismiss()) {
							dialog.dismiss();
							return true;
						}

						if(keyCode==KeyEvent.KEYCODE_BACK){
							mProgressDialog.setCancelable(true);
							
						}
						return false;
					}
				});
				mProgressDialog.setCancelable(false);
				return mProgressDialog;
		}
		return super.onCreateDialog(id);
	}
	

	
	/**
	 * Swaps the footer from the more button to the loading row. Passing null leaves the button
	 * with a click wrapper that does nothing.
	 */
	protected void showLoadingFooterView(){
		getMoreButtonLayoutInstance(null).setVisibility(View.GONE);
		getMoreLoadingLayoutInstance().setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows statusText in the footer with the more button visible; listener may be null.
	 */
	protected void showStatusFooterView(String statusText,BtnMoreOnClickListener listener){
		moreText = getMoreTextInstance();
		if( moreText != null ){
			moreText.setText(statusText);
		}
		getMoreButtonLayoutInstance(listener).setVisibility(View.VISIBLE);
		getMoreLoadingLayoutInstance().setVisibility(View.GONE);
	}
	protected void showStatusFooterView(String statusText){
		showStatusFooterView(statusText, null);
	}
	private LinearLayout moreLoadingLayout;
	
	private LinearLayout moreButtonLayout;
	/**
	 * Finds the button row inside progressView only once, but installs a new click wrapper on
	 * every call, so the latest listener passed wins.
	 */
	protected LinearLayout getMoreButtonLayoutInstance(final BtnMoreOnClickListener listener){
		if( moreButtonLayout == null ){
			moreButtonLayout =(LinearLayout)progressView.findViewById(R.id.more_button_layout);
		}
		moreButtonLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if( listener != null ){
					listener.onClick(v);
				}
			}
		});
		return moreButtonLayout;
	}
	
	private android.widget.ProgressBar moreProgressBar;
	protected void setMoreProgressView(int visibility){
		if( moreProgressBar == null ){
			moreProgressBar= (ProgressBar)progressView.findViewById(R.id.pb);
		}
		moreProgressBar.setVisibility(visibility);
	}
	/**
	 * Lazily finds the loading row and gives it an empty click handler, so taps on it while
	 * loading are consumed instead of reaching the views behind.
	 */
	private LinearLayout getMoreLoadingLayoutInstance(){
		if( moreLoadingLayout == null ){
			moreLoadingLayout = (LinearLayout) progressView.findViewById(R.id.more_loading_layout);
			// 加载中时拦截点击
			moreLoadingLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		return  moreLoadingLayout;
	}
	
	//更多中的文字，我们提醒它，点击更多，就可以查看相关信息...
	private TextView moreText;
	private TextView getMoreTextInstance(){
		if( moreText == null ){
			moreText = (TextView)progressView.findViewById(R.id.more_text);
		}
		return moreText;
	}

	/**
	 * Does nothing when no loading dialog was created. Otherwise it dismisses the dialog and
	 * removes it from the dialog cache, so the next showDialog builds a fresh one.
	 */
	protected void dismissProgressDialog(){
		if(this.progressDialog!=null){
		   this.progressDialog.dismiss();
		   this.removeDialog(DIALOG_PROGRESS_ID);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
			// Returning false keeps the menu from being shown, so a subclass must override this to
			// create one.
			return false;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
			// With no logged-in member, returns false so the menu is not shown.
			return isCheckMemberInfo() ? super.onPrepareOptionsMenu(menu) : false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
			case MENU_ABOUT:
				Intent intent = new Intent();
				ActivityNavigate.startActivity(this,
						"com.gardavik.ui.other.AboutActivity", intent);
				break;
			case MENU_FEEDBACK:
				Intent intent2 = new Intent();
				ActivityNavigate.startActivity(this,
						"com.gardavik.ui.other.DXFeedbackActivity", intent2);
				break;
			case MENU_SETTING:
				// Setting is opened for a result with request code 102.
				ActivityNavigate.startActivityForResult(this, "com.gardavik.ui.home.SetingActivity", null, 102);
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onDestroy() {
		// Unregisters the screen and stops onCreateDialog from building dialogs. It then walks the
		// body view tree to release drawable callbacks before dropping layout_center.
		super.onDestroy();
		ActivityHolder.getInstance().removeFinished(this);
		isShowDialog=false;
		nullViewDrawablesRecursive(layout_center);
		layout_center=null;
		hasDestroy = true;
	}
	

	
	/**
	 * 主动回收Activity的Ui元素
	 * @param view
	 */
	private void nullViewDrawablesRecursive(View view) {
		// Clears each background drawable's callback so it no longer points at its view. For a
		// non-group view the ViewGroup cast throws and the empty catch swallows it, which ends the
		// recursion at leaves. A group loses its children only after every child has been visited.
		if(view==null) return ;
		Drawable background=view.getBackground();
		if (background != null) {
			background.setCallback(null);
		}
		
		try {
			ViewGroup group = (ViewGroup) view;
			int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = group.getChildAt(i);

				// 递归回收子View
				nullViewDrawablesRecursive(child);
			}
		} catch (Exception e) {

		}

		if (view instanceof ViewGroup) {
			((ViewGroup) view).removeAllViews();
		}
	}
	private void nullViewDrawable(View view) {
		try {
			view.setBackgroundDrawable(null);
		} catch (Exception e) {

		}

		try {
			((ImageView) view).setImageDrawable(null);
			((ImageView) view).setBackgroundDrawable(null);
		} catch (Exception e) {

		}
	}
	
	/**
	 * Reports whether onDestroy has run, so callers can check before touching views.
	 */
	public boolean hasDetroy() {
		return hasDestroy;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//进行添加图片
		if(resultCode==Activity.RESULT_OK){
		// Only RESULT_OK is handled; a cancelled camera or gallery calls nothing.
		switch (requestCode) {
		case TAKE_PICTURE:
		case LOCAL_PICTURE:
			  Bitmap bitmap = null;
		      Uri localUri = null;
		      // The gallery returns its Uri in data. The camera, given an output Uri, may return
		      // no data, so its Uri is rebuilt from mFilePath and any thumbnail in the data extra
		      // is passed as the bitmap.
		      if (requestCode == LOCAL_PICTURE){ 
			    localUri = data.getData();  
			  } else if (requestCode == TAKE_PICTURE){
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null && bundle.containsKey("data")) {
						bitmap = (Bitmap) bundle.get("data");
					}
				}

				// Asks the media scanner to index the new photo file.
				if (mFilePath != null) {
					Uri uri = Uri.parse("file://" + mFilePath);
					sendBroadcast(new Intent(
							"android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
				}
				localUri = Uri.parse("file://" + mFilePath);
			}    
		      // The listener gets the Uri and, for the camera only, the thumbnail bitmap, which
		      // may be null.
		      if(onFinishListener!=null){
		   	    onFinishListener.onAddImageFinish(localUri, bitmap);
		   	    }
			break;
		default:
			break;
		}
		}
	}
	
    // 加载更多点击之后的接口
  	public static interface BtnMoreOnClickListener {
  		void onClick(View v);
  	}

	
	//标题加载视图
	private ProgressBar titleProgressBar;
	
	/**
	 * titleProgressBar is found in init, so both methods need init to have run.
	 */
	protected void showTitleProgress(){
		titleProgressBar.setVisibility(View.VISIBLE);
	}
	
	protected void hideTitleProgress(){
		titleProgressBar.setVisibility(View.GONE);
	}
	
	/**
	 * 开始登录授权
	 * @param activityName 登录成功后要启动的Activity
	 */
	public void startLogonAuthentication(String activityName, Intent intent) {
		// -1 means the login screen is started without waiting for a result.
		startLogonAuthentication(activityName, intent, -1);
	}
	
	/**
	 * 开始登录授权
	 * @param activityName 登录成功后要启动的Activity
	 */
	protected void startLogonAuthentication(String activityName, Intent intent, int requestCode) {
		// Without a network, every target except the home screen name is refused with a toast. The
		// target name goes to the login screen under start_activity_from, together with the
		// caller's extras, plus requestCode when one is given.
		if (!DXUtils.isAvailable(this) && !activityName.equals("com.gardavik.ui.focus.HomeActivity")) {
			DXUtils.showToast(this, R.string.str_http_failed);
			return;
		}
		Intent autoIntent = new Intent();
		autoIntent.putExtra("start_activity_from", activityName);
		if(intent!=null)autoIntent.putExtras(intent);
		if (requestCode == -1) {
			ActivityNavigate.startActivity(this, "com.gardavik.ui.user.DXLoginActivity", autoIntent);
		} else {
			autoIntent.putExtra("requestCode", requestCode);
			ActivityNavigate.startActivityForResult(this, "com.gardavik.ui.user.DXLoginActivity", autoIntent, requestCode);
		}
	}
	
	/**
	 * Each case first closes the shared MDialog if visible, then refills the title, message and
	 * buttons before showing it, so only one message is on screen at a time. The dismiss flag is
	 * false for the password and forced-update cases, so back and swipe finish the screen instead
	 * of closing them.
	 */
	private void showMessageDialog(int id){
		switch (id) {
		case DIALOG_SHOW_PASSWROD_ERROR:// 修改密码
			if (dialog.isVisible())
				dialog.dismiss();
			dialog.setMessageDialogDismiss(false);
			dialog.setMessage(mNotifInfo);
			dialog.setPositiveButton(R.string.str_close,
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Intent intent = new Intent();
							ActivityNavigate.startActivity(
									DXMapActivity.this,
									"com.gardavik.ui.user.DXLoginActivity",
									intent);
							finish();
						}
					});
			dialog.show();
			break;
		case DIALOG_SHOW_ERRORMESSAGE:
			if (dialog.isVisible())
				dialog.dismiss();
			dialog.setMessageDialogDismiss(true);
			dialog.setTitle(mNotifTitle);
			dialog.setMessage(mErrMessage);
			dialog.setPositiveButton(R.string.str_ok,
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Codes "300" and "2070" also finish the screen when OK is pressed.
							if("300".equals(mErrorCode)||"2070".equals(mErrorCode)){
								finish();
							}
							dialog.dismiss();
						}
					});
			dialog.show();
			break;
		case DIALOG_SHOW_NOTIFICATION:
			if (dialog.isVisible())
				dialog.dismiss();
			dialog.setMessageDialogDismiss(true);
			// Uses the server-given button text, or the OK string when that text is empty or null.
			String buttonStrText = TextUtils
			.isEmpty(mNotifButtonText) ? getString(R.string.str_ok)
					: mNotifButtonText;
			dialog.setTitle(mNotifTitle);
			dialog.setMessage(mNotifInfo);
			dialog.setPositiveButton(buttonStrText,
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			dialog.show();
			
			break;

		case DIALOG_SUGGEST_UPDATE:
			if (dialog.isVisible())
				dialog.dismiss();
			dialog.setTitle("软件升级");
			dialog.setMessageDialogDismiss(true);
			dialog.setMessage(mUpdateInfo);
			dialog.setPositiveButton("更新", new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both update dialogs start DownLoadService with the url under the key Url;
					// the forced dialog has no cancel button.
					Intent updateIntent = new Intent(DXMapActivity.this, DownLoadService.class);
					Bundle datas = new Bundle();
					datas.putString("Url", mUrl);
					updateIntent.putExtras(datas);
					startService(updateIntent);
					dialog.dismiss();
				}
			});
			dialog.setNegativeButton(R.string.str_cancel,
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

			dialog.show();
			break;
		case DIALOG_FORCE_UPDATE:
			if (dialog.isVisible())
				dialog.dismiss();
			dialog.setTitle("软件升级");
			dialog.setMessageDialogDismiss(false);
			dialog.setMessage(mUpdateInfo);
			dialog.setPositiveButton("更新", new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent updateIntent = new Intent(DXMapActivity.this, DownLoadService.class);
					Bundle datas = new Bundle();
					datas.putString("Url", mUrl);
					updateIntent.putExtras(datas);
					startService(updateIntent);
					dialog.dismiss();
				}
			});
			dialog.show();
			break;
		default:
			return;
		}
	}

	protected void initSearch() {
		// Needs a layout with layout_search. The search bar is made visible and the soft keyboard
		// is hidden.
		searchlayout = (RelativeLayout)findViewById(R.id.layout_search);
		edit_search = (EditText)findViewById(R.id.edit_search);
		btn_search = (Button) findViewById(R.id.btn_search);
		ivvoice = (ImageView) findViewById(R.id.ivvoice);
		searchlayout.setVisibility(View.VISIBLE);
		hideSoftInput();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes a visible, dismissable MDialog and otherwise finishes the screen. Every key
		// returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (dialog.isVisible() && dialog.isMessageDialogDismiss()) {
				dialog.dismiss();
			}else{
				finish();
			}
		}
		return false;
	}
	

	/**
	 * X of the last ACTION_DOWN, compared at release in dispatchTouchEvent.
	 */
	private float originX = 0;
	
	/**
	 * 是否允许通过水平方向滑动退出Activity
	 */
	protected boolean mIsBackable = false;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 处理Activity水平方向的手势滑动退出
		float x = 0;
		// Example with a screen width of 480: down at 20 and up at 300 moves 280, which is more
		// than 240. With mIsBackable true, the release is consumed and onHorizontalTouchEvent
		// runs. Leftward moves give a negative difference and never trigger.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			originX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			x = ev.getX();
			if (mIsBackable && (x - originX) > DXUtils.SRCEEN_WIDTH * 0.5f) {
				onHorizontalTouchEvent();
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	protected void onHorizontalTouchEvent() {
		// Same rule as the back key: a dismissable MDialog is closed first, otherwise the screen
		// finishes.
		if (dialog.isVisible() && dialog.isMessageDialogDismiss()) {
			dialog.dismiss();
		}else {
				finish();
			}
	}
	
	/**
	 * 开启重新定位
	 */
	protected void refreshCurrentPosition() {
		
		// A new LBSLocation is built on each call. If location is available, the used location is
		// saved as the last one and a network fix starts. The first fix is broadcast with the
		// receiver action from resources, and the reference is dropped. Otherwise the GPS dialog
		// asks the user to turn location on.
		lbsLocation = new LBSLocation(this);
		if (lbsLocation.isLocationAvailable()) {
			DXLocationInfo locationinfo = cache.getUsedLocationInfo();
			if (locationinfo != null) {
				cache.setLastLocationInfo(locationinfo);
			}
			lbsLocation.startNetWorkLocation();
			lbsLocation.addListener(new LBSLocation.LBSLocationListener() {

				@Override
				public void locationChanged(Location location) {
					String action = getString(R.string.receiver_notify_positioning_state);
					if (!TextUtils.isEmpty(action)) {
						Intent intent = new Intent();
						intent.setAction(action);
						intent.putExtra("location", location);
						sendBroadcast(intent);
					}
					if (lbsLocation != null) {
						lbsLocation = null;
					}
				}
			});

		} else {
			showDialog(DIALOG_NOT_OPEN_GPS);
		}
	}
	
	protected void closeLbsLocation(){
		if (lbsLocation != null) {
			// Stops GPS listening and drops the reference; does nothing when no refresh is
			// pending.
			lbsLocation.stopGpsListen();
			lbsLocation = null;
		}
	}
	private void hideSoftInput() {
		// Uses the search field's window token, so nothing is hidden before initSearch has found
		// the field.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (edit_search != null) {
			imm.hideSoftInputFromWindow(edit_search.getApplicationWindowToken(),
					0); // 强制隐藏键盘
		}
	}
	
	
	//写启动通知栏通知服务
		public void startNoteService(String mNotificationInfo, boolean isStart){
			// Starts the nested service with the info text; the service reads notifCode statically
			// to pick the tab.
			Intent intent = new Intent(DXMapActivity.this, NewMessageNotification.class);
			intent.putExtra("notification_info", mNotificationInfo);
			startService(intent);	
		}
		public void stopNoteService(){
			Intent intent = new Intent(DXMapActivity.this, NewMessageNotification.class);
			// Stopping the service cancels its notices through its onDestroy.
			stopService(intent);	
			
		}
		//消息提醒服务
		public static class NewMessageNotification extends Service {
			
			/**这是通知显示的主要的两个操作Manager*/
			private NotificationManager notiManager = null;
			
			@Override
			public void onStart(Intent intent, int startId) {
				// Each start call shows one notice; a null intent or missing extras shows nothing.
				notiManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
				 Bundle bd = intent != null ? intent.getExtras() : null;
				 if(bd != null){
				 String mNotificationInfo = bd.getString("notification_info");
				 showNotification(mNotificationInfo);
				 }
				
			}

			@Override
			public IBinder onBind(Intent intent) {
				// Not bindable; it works only through startService.
				return null;
			}
			
			// 通知信息显示
			private void showNotification(String mNotificationInfo){
				// The notice opens the notification list screen, clearing activities above it if
				// it is already in the task. Code "200" sets tab_righttab to 4 and clears the
				// private-message cache, "210" sets tab_lefttab to 1, "230" sets tab_lcentertab to
				// 2, and other codes set no tab.
				Intent intent = new Intent();
				String contentText = mNotificationInfo;
				intent.setClassName(ActivityNavigate.mainPackage,
						"com.gardavik.ui.home.NoticeficationListActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("from", "notification");
				if ("200".equals(notifCode)) {
					intent.putExtra("tab_righttab", "4");
					FileHelper.deleteFile(DXAPIDataMode.cacheMyPrivateMessageListPath);
				} else if ("210".equals(notifCode)) {
					intent.putExtra("tab_lefttab", "1");
				} else if ("230".equals(notifCode)) {
					intent.putExtra("tab_lcentertab", "2");
				}
				// Request code 0 with FLAG_UPDATE_CURRENT makes each new notice replace the extras
				// of the earlier pending intent.
				PendingIntent contentIntent = PendingIntent.getActivity(
						getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			    Notification notif = new Notification(R.drawable.icon,contentText,System.currentTimeMillis());
           
                // Custom layout showing the app icon and the info text.
                RemoteViews rmView=new RemoteViews(getPackageName(), R.layout.notification);
                rmView.setImageViewResource(R.id.notification_icon, R.drawable.icon);
		        rmView.setTextViewText(R.id.notification_text, contentText);
		            
		            notif.contentView = rmView;
		            notif.contentIntent = contentIntent;
		           //FLAG_AUTO_CANCEL这个属性是当你点击这个已定义好的view之后手机上的指示条会消失
		            notif.flags = Notification.FLAG_AUTO_CANCEL;
		            //提示的默认设置是notif.defaults = Notification.DEFAULT_ALL这个是四个属性的添加结果
		            notif.defaults = Notification.DEFAULT_ALL;
		            // The icon id doubles as the notification id, so each new notice replaces the
		            // one before instead of stacking.
		            notiManager.notify(R.drawable.icon, notif);
			}

			@Override
			public void onDestroy() {
				// service销毁时取消通知，否则通知会一直显示在状态栏
				super.onDestroy();
				// cancelAll clears every notice this app posted, not only those shown by this
				// service.
				notiManager.cancelAll();
				
			}
		}
	}
