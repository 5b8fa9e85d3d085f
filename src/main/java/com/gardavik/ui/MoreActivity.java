/*
 * Shows the More page inside a TrunkActivityGroup parent, with rows that open the settings, ads
 * list, feedback and about screens, plus a logout row shown only when isCheckMemberInfo passes.
 * onClick tells rows apart by view reference and sends logout through showLogoutDialog, whose OK
 * listener resets order counters, deletes the cached offers file, stamps list refresh times and
 * then calls exit. exit clears user preferences, session, local files and cached data, stops note,
 * schedule and IM services and the alarm, wipes WebView databases and cookies, and sends the
 * parent group back to the recommend view.
 */
package com.gardavik.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.DXAPIDataMode;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.receiver.AlarmReceiver;
import com.gardavik.ui.home.SetingActivity;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.file.FileHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MoreActivity extends TrunkActivity implements View.OnClickListener {

	private RelativeLayout mSettingLayout = null;// 设置
	private RelativeLayout mActivityLayout = null;// 活动
	private RelativeLayout mFeedbackLayout = null;// 反馈
	private RelativeLayout mAboutLayout = null;// 关于
	private RelativeLayout mExitLayout = null;// 安全退出
	private LinearLayout mMoreItemLayout = null;
	private Dialog logoutDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hideNextBtn();
		setTitle("更多");
		changeBackImage(R.drawable.btn_icon_9grids);

		// mParentActivity must be set here, because exit later calls switchToRecommendFromMore on
		// it.
		mParentActivity = (TrunkActivityGroup)getParent();
		
		// As in the menu, each row is highlighted on touch, but child 1 may be something other
		// than an ImageView, so the arrow swap is skipped then; child 0 must still be a TextView,
		// and returning false lets the click fire.
		mMoreItemLayout = (LinearLayout)findViewById(R.id.more_items_layout);
        int count = mMoreItemLayout.getChildCount();
        for(int i=0;i<count;i++){
        	mMoreItemLayout.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					ViewGroup viewGroup = (ViewGroup) v;
					TextView textView = (TextView) viewGroup.getChildAt(0);
					ImageView imageView = null;
					if (viewGroup.getChildAt(1) instanceof ImageView) {
						imageView = (ImageView) viewGroup.getChildAt(1);
					}
					if (action == MotionEvent.ACTION_DOWN) {
						viewGroup.setBackgroundColor(0xffE8E8E8);
						textView.setTextColor(0xff40eb08);
						if(imageView != null){
							imageView.setImageResource(R.drawable.arrow_green);
						}
					} else if (action == MotionEvent.ACTION_UP|| action == MotionEvent.ACTION_CANCEL) {
						viewGroup.setBackgroundColor(0x00000000);
						textView.setTextColor(0xff000000);
						if(imageView != null){
							imageView.setImageResource(R.drawable.arrow);
						}
					}
					return false;
				}
			});
        }

		// 设置
		mSettingLayout = (RelativeLayout)findViewById(R.id.setting_layout);
		mSettingLayout.setOnClickListener(this);

		// 活动
		mActivityLayout = (RelativeLayout)findViewById(R.id.activity_layout);
		// This row is shown only for the CjLife package, the opposite of MenuActivity, which shows
		// its own activity row only outside CjLife.
		if (DXUtils.isCheckCjLifeVersion(this.getPackageName())) {
			mActivityLayout.setOnClickListener(this);
			mActivityLayout.setVisibility(View.VISIBLE);
		} else {
			mActivityLayout.setVisibility(View.GONE);
		}

		// 反馈
		mFeedbackLayout = (RelativeLayout)findViewById(R.id.feedback_layout);
		mFeedbackLayout.setOnClickListener(this);

		// 关于
		mAboutLayout = (RelativeLayout)findViewById(R.id.about_layout);
		mAboutLayout.setOnClickListener(this);

		// 安全退出
		mExitLayout = (RelativeLayout)findViewById(R.id.exit_layout);
		mExitLayout.setOnClickListener(this);

		// Visibility is decided once in onCreate, so the exit row reflects member state at
		// creation time.
		if (isCheckMemberInfo()) {
			mExitLayout.setVisibility(View.VISIBLE);
		} else {
			mExitLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected View getCenterView() {
		return getLayoutInflater().inflate(R.layout.more, null);
	}

	@Override
	public void onClick(View v) {
		if (v == mSettingLayout) {
			
			NetWorkTask netWorkTask;
			netWorkTask = new NetWorkTask();
			// NetWorkTask task 26 is started with the label clickPersonDetailSetting before
			// settings opens with request code 102.
			netWorkTask.execute(this, Integer.valueOf(26),"clickPersonDetailSetting",null);
			
			startActivityForResult(new Intent(this, SetingActivity.class), 102);
		} else if (v.equals(mActivityLayout)) {
			Intent intent = new  Intent();
			intent.putExtra("from", "MoreActivity");
	        ActivityNavigate.startActivity(this, "com.gardavik.ui.other.AdsListActivity",intent);
		} else if (v == mFeedbackLayout) {
			Intent intent = new  Intent();
	        ActivityNavigate.startActivity(this, "com.gardavik.ui.other.DXFeedbackActivity",intent);
		} else if (v == mAboutLayout) {
			Intent intent = new  Intent();
	        ActivityNavigate.startActivity(this, "com.gardavik.ui.other.AboutActivity",intent);
		} else if (v == mExitLayout) {
			showLogoutDialog();
		}
	}

	private void showLogoutDialog() {
		// The dialog is built once and reused; a later call cancels the existing instance before
		// showing it again.
		if (logoutDialog == null) {
			DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Both all-orders counters are reset to 0 before the offers cache file is
					// deleted.
					pref.setFirstStartAllOrders(0);
					pref.setFirstStartAllOrders7Day(0);
					// 用户退出时，删除优惠缓存文件
					String pathStr = FileHelper.getAppFilesDir(getApplicationContext()) + "/dxFiles1.95/" + "dxActivityItem.dat";
					FileHelper.deleteFile(pathStr);
					if (DXLogUtil.DEBUG) {
						DXLogUtil.v("当前用户推出时，删除优惠缓存文件成功!");
					}
					// 重置列表下拉刷新的最后更新时间
					SimpleDateFormat formatter = new SimpleDateFormat();
					DXUtils.pullListViewSetLastTime(getApplicationContext(), "149", formatter.format(new Date()));
					DXUtils.pullListViewSetLastTime(getApplicationContext(), "150", formatter.format(new Date()));
					DXUtils.pullListViewSetLastTime(getApplicationContext(), "31", formatter.format(new Date()));
					DXUtils.pullListViewSetLastTime(getApplicationContext(), "40", formatter.format(new Date()));

					exit();
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.str_logout);
			builder.setMessage(R.string.str_logout_describe);
			builder.setPositiveButton(R.string.str_ok, okListener);
			// A null listener means Cancel only closes the dialog.
			builder.setNegativeButton(R.string.str_cancel, null);
			logoutDialog = builder.create();
		} else {
			logoutDialog.cancel();
		}
		logoutDialog.show();
	}

	private void exit() {
		// User info and session are cleared and the configuration state is set to -1 before the
		// dialog is cancelled; the user name is then set from the phone value read after
		// cleanUserInfo.
		pref.cleanUserInfo();
		pref.setSessionId("");
		cache.setConfigurationState(-1);
		logoutDialog.cancel();
		pref.setUserName(pref.getUserPhone());
		// Delete data of rally point.
		String pathStr = FileHelper.getAppFilesDir(getApplicationContext()) + "/rallyPoint1.95/";
		FileHelper.deleteDirectoryAllFile(pathStr);
		// The parent switches back to the recommend view while the rest of the cleanup keeps
		// running in this method.
		mParentActivity.switchToRecommendFromMore();

		pref.setBindSyncServiceIds("");
		// Stop the note service
		stopNoteService();
		// Clean the cache of my hotel.
		DXAPIDataMode dxapi = new DXAPIDataMode(this);
		dxapi.cleanCacheForMyHotel();
		dxapi.cleanCacheReservation();
		dxapi.cleanCacheRecentlyViewed();

		// Clear the current member
		cache.setCurrentDxMember(null);

		// for Repeat notice service
		if (DXUtils.isCheckCustomizedVersion() || DXUtils.isCheckNoticeCustomizedVersionFotRepeat()) {
			// Only customized or repeat-notice builds post message 36, flag notices for update and
			// drop the cached notices.
			dxHandler.sendEmptyMessage(36);
			pref.setNoticeUpdate(true);
			// Set cache to null when cancel notice service.
			cache.setNotices(null);
		}
		// Cancel Schedule service.
		String cancelAutoUpdate = this.getString(R.string.cancel_auto_update);
		// An empty cancel_auto_update string skips this step; otherwise the string is used as an
		// intent action to start a service.
		if (!TextUtils.isEmpty(cancelAutoUpdate)) {
			Intent intent = new Intent(cancelAutoUpdate);
			startService(intent);
		}
		// Cancel alarm.
		AlarmReceiver.cancelImStartAlarmRepeating(this);

		ActivityNavigate.stopIMService(this, "com.gardavik.im.service.IMService");

		pref.setImLoginInformation(null);

		// 删除Webveiw中的缓存和Cookie
		this.deleteDatabase("webview.db");
		this.deleteDatabase("webviewCache.db");
		// 删除Cookie
		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager.getInstance().removeAllCookie();
	}
}
