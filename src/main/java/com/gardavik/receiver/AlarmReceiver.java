/*
 * Receives boot, alarm and notification-click broadcasts and runs a polling loop for push
 * messages. A push-request alarm reaches onReceive, which uses the stored location or waits for a
 * fresh fix, then starts a network task with tag 134. The task reports back through bindData,
 * which reschedules the next request and turns each received notification into either an immediate
 * system notification or a delayed alarm that comes back to onReceive. Clicking a notification
 * rebroadcasts to this receiver, which opens the matching screen, clears all notifications and
 * reports the batch ids with a tag-136 task. The resource-based action strings are static and stay
 * empty until an onReceive or a scheduling method loads them.
 */
package com.gardavik.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.model.DXLocationInfo;
import com.gardavik.model.PushNotification;
import com.gardavik.model.PushNotificationResponse;
import com.gardavik.model.UpdateBody;
import com.gardavik.model.UpdateInfo;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.ui.LoadingActivity;
import com.gardavik.ui.map.LBSLocation;
import com.gardavik.ui.widget.MDialog;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.string.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 接收开机广播、闹钟广播。此处启动闹钟，进入应用前台服务
 */
public class AlarmReceiver extends BroadcastReceiver implements IBindData{
    /**
     * 推送action
     */
    public static String ACTION_PUSH_REQUEST = "";
    /**
     * 启动客户端action
     */
    public static String ACTION_LAUNCH_CLIENT = "";
    /**
     * 跳转到广告列表action
     */
    public static String ACTION_TO_ADVERTISEMENT = "";
    /**
     * 启动更新界面action
     */
    public static String ACTION_UPDATE_CLIENT = "";
    /**
     * 待机状态收到消息，跳转到广告列表action
     */
    public static String ACTION_PENDING_TO_AD = "";
    /**
     * 待机状态收到消息，跳转到更新界面action
     */
    public static String ACTION_PENDING_UPDATE = "";

    /**
     * Unlike the resource-loaded actions above, this one is a compile-time constant, so the static
     * cancelImStartAlarmRepeating can build its intent without an onReceive having run first.
     */
    public static final String ACTION_IM_LAUNCH = "action_im_launch";
    public static final int IM_INTERVAL = 5 * 60;

    /**
     * Extra keys shared by the intents built here and the branches that read them back; writer and
     * reader must use the same key, and the literals "ticker_text", "ads_list" and "from" below
     * follow the same rule.
     */
    public static final String EXTRA_NAME_NOTIFICATION_TITLE = "notification_title";
    public static final String EXTRA_NAME_NOTIFICATION_TEXT = "notification_text";
    public static final String EXTRA_NAME_ADS_LIST = "ads_list";
    public static final String EXTRA_NAME_ID_LIST = "id_list";
    public static final String EXTRA_NAME_UPDATE_INFO = "update_info";
    public static final String EXTRA_NAME_UPDATE_MODE = "update_mode";
    public static final String EXTRA_NAME_UPDATE_URL = "update_url";
    public static final String EXTRA_NAME_UPDATE_PROMPT = "update_prompt";

    /**
     * Update modes compared with UpdateInfo.getUpdateMode(); only the enforced value is tested
     * here, and it stops the loading screen from opening behind the update dialog.
     */
    public static final int EXTRA_VALUE_NO_UPDATE = 0;
    public static final int EXTRA_VALUE_OPTIONAL_UPDATE = 1;
    public static final int EXTRA_VALUE_ENFORCE_UPDATE = 2;

    /**
     * Used both as the server's action id from getActionID() and as the notification id passed to
     * notify(), so a newer ads or update notification replaces the one already shown with the same
     * id.
     */
    public static final int PUSH_ID_LAUNCH = 0;
    public static final int PUSH_ID_ADS = 1;
    public static final int PUSH_ID_UPDATE = 2;

    /**
     * Reset on every onReceive and read later by the location listener, the Handler and bindData,
     * which all run after onReceive has returned.
     */
    private Context mContext = null;
    /**
     * 接收请求返回的推送消息
     */
    private PushNotificationResponse mPushData = null;

    /**
     * Created once per receiver instance and reused by every branch and callback.
     */
    private DXPreferences mPref = null;

    private DXCacheApplication mCache = null;

    /**
     * Held while a location fix is pending; the listener clears it after the first non-null
     * location arrives.
     */
    private LBSLocation mLbsLocation = null;

    private MDialog mUpdateDialog = null;

    /**
     * Application label, fetched once and used as the title prefix of every notification.
     */
    private String appName = "";

    /**
     * Seeded from the clock truncated to int and incremented for each delayed alarm, so every
     * delayed PendingIntent gets its own request code; with a shared code, two delayed ads alarms
     * would collapse into one and FLAG_UPDATE_CURRENT would let the second overwrite the first's
     * extras.
     */
    private static int sNotifyRequestCode = (int) System.currentTimeMillis();

    /**
     * Dispatches on the intent action, first match wins; the boot branch also requires the
     * notification setting, so with it off a boot broadcast matches nothing and no polling alarm
     * is set.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        // The cast requires the application class to be DXCacheApplication and throws
        // ClassCastException otherwise.
        mCache = (DXCacheApplication)mContext.getApplicationContext();
        mUpdateDialog = MDialog.getInstance(mCache);
        if(mPref == null)
            mPref = DXPreferences.getInstance(mContext);

        // The action fields start empty, so they are reloaded before the comparisons below;
        // without this the comparisons would only match an empty action.
        ACTION_PUSH_REQUEST = mContext.getString(R.string.action_push_request);
        ACTION_LAUNCH_CLIENT = mContext.getString(R.string.action_launch_client);
        ACTION_UPDATE_CLIENT = mContext.getString(R.string.action_update_client);
        ACTION_TO_ADVERTISEMENT = mContext.getString(R.string.action_to_advertisement);
        ACTION_PENDING_TO_AD = mContext.getString(R.string.action_pending_to_ad);
        ACTION_PENDING_UPDATE = mContext.getString(R.string.action_pending_update);

        // The lookup runs only while the label is unknown; if the package is not found the label
        // stays empty and the string resource below is used instead.
        if(StringUtils.isEmpty(appName)){
            try {
                PackageManager pm = mContext.getPackageManager();
                appName = pm.getApplicationLabel(pm.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                if(DXLogUtil.DEBUG)
                    e.printStackTrace();
            }
        }

        if(StringUtils.isEmpty(appName))
            appName = mContext.getString(R.string.app_name);

        String action = intent.getAction();

        if (DXLogUtil.DEBUG) {
            DXLogUtil.e(mPref.getNotificationSetting() + "----------------开启启动 ---------------："
                    + mPref.getAcceptMessage());
            DXLogUtil.e("push)))))))))))))))))))))))))))))))))))))))))))))))--- action = "
                    + action);
            DXLogUtil.e("push)))))))))))))))))))))))))))))))))))))))))))))))--- ACTION_PUSH_REQUEST = "
                    + ACTION_PUSH_REQUEST);
            DXLogUtil.e("push)))))))))))))))))))))))))))))))))))))))))))))))--- ACTION_UPDATE_CLIENT = "
                    + ACTION_UPDATE_CLIENT);
            DXLogUtil.e("push)))))))))))))))))))))))))))))))))))))))))))))))--- ACTION_TO_ADVERTISEMENT = "
                    + ACTION_TO_ADVERTISEMENT);
            DXLogUtil.e("push)))))))))))))))))))))))))))))))))))))))))))))))--- ACTION_PENDING_TO_AD = "
                    + ACTION_PENDING_TO_AD);
            DXLogUtil.e("push)))))))))))))))))))))))))))))))))))))))))))))))--- ACTION_PENDING_UPDATE = "
                    + ACTION_PENDING_UPDATE);
            DXLogUtil.e("push)))))))))))))))))))))))))))))))))))))))))))))))--- ACTION_IM_LAUNCH = "
                    + ACTION_IM_LAUNCH);
        }

        //当im服务启动，检测是否启动；未启动则进行启动动作
        if (ACTION_IM_LAUNCH.equals(action)) {
            if(DXLogUtil.DEBUG)
                DXLogUtil.s("----------------IMservice启动检测被回调---------------：");
            // The IM service starts only when the user accepts messages and login information has
            // been stored.
            if(mPref.getAcceptMessage() && mPref.getImLoginInformation() != null)
                ActivityNavigate.startIMService(mContext, "com.gardavik.im.service.IMService");
        }
        //判断为开机启动，开启服务
        else if (Intent.ACTION_BOOT_COMPLETED.equals(action) && mPref.getNotificationSetting()) {
            // After boot the app is marked neither active nor running, which later lets an update
            // click open the loading screen; the first push request fires 60 seconds later.
            mPref.setAppActive(false);
            mPref.setAppRunning(false);
            setRequestAlarm(60);
            if(mPref.getAcceptMessage())
                setImStartAlarmRepeating(10, mContext);
        }
        //判断为推送请求消息
        else if(ACTION_PUSH_REQUEST.equals(action)){
            DXLogUtil.e("isAppActive  = " + mPref.isAppActive() + ", NotificationSetting  = " + mPref.getNotificationSetting() + ", isAppRunning = " + mPref.isAppRunning());
            // Rescheduled one hour ahead before any work, so polling continues even if location or
            // network fails; a successful bindData later replaces this alarm with the server
            // interval because the PendingIntent is identical.
            setRequestAlarm(60 * 60);

            if (mPref.getNotificationSetting()) {
                String lat = mPref.getLatitude();
                String log = mPref.getLongitude();
                // A coordinate counts as missing when empty or exactly "0"; then the request waits
                // for a fresh network fix instead of using the stored values.
                if(StringUtils.isEmpty(lat) || StringUtils.isEmpty(log) || "0".equals(lat) || "0".equals(log)){
                    mLbsLocation = new LBSLocation(mContext);
                    // Without a location provider no request is sent this cycle; only the one-hour
                    // alarm set above keeps the loop alive.
                    if(mLbsLocation.isLocationAvailable()){
                        DXLocationInfo locationInfo = mCache.getUsedLocationInfo();
                        if(locationInfo != null){
                            mCache.setLastLocationInfo(locationInfo);
                        }
                        // A no-argument Handler binds to the looper of the current thread, so the
                        // network task is started from the thread that ran onReceive rather than
                        // from the listener callback.
                        final Handler handler = new Handler(){
                            @Override
                            public void handleMessage(Message msg) {
                                new NetWorkTask()
                                        .execute(mContext, 134, AlarmReceiver.this);
                            }
                        };
                        mLbsLocation.startNetWorkLocation();
                        mLbsLocation.addListener(new LBSLocation.LBSLocationListener() {
                            @Override
                            public void locationChanged(Location location) {
                                if (location != null) {
                                    double lat = location.getLatitude();
                                    double log = location.getLongitude();
                                    // A fix with a zero coordinate is not stored, but the request
                                    // below is still sent with whatever the preferences already
                                    // hold.
                                    if (lat != 0.0 && log != 0.0) {
                                        // Locale.US symbols force a '.' separator on every device
                                        // locale, and the pattern keeps eight decimals, e.g. 31.2
                                        // becomes "31.20000000".
                                        DecimalFormat format = new DecimalFormat("0.00000000", new DecimalFormatSymbols(Locale.US));
                                        String strLat = format.format(lat);
                                        String strLng = format.format(log);
                                        mPref.setLatitude(strLat);
                                        mPref.setLongitude(strLng);
                                    }

                                    // Sent for any non-null location, so exactly one request
                                    // follows the first fix.
                                    handler.sendMessage(handler.obtainMessage());

                                    // Only the field is cleared; the listener stays registered on
                                    // the LBSLocation object.
                                    if(mLbsLocation != null){
                                        mLbsLocation = null;
                                    }
                                }
                            }
                        });
                    }
                }else{
                    // Stored coordinates are usable, so the request goes out at once.
                    new NetWorkTask()
                            .execute(mContext, 134, AlarmReceiver.this);
                }
            }
        }
        //判断为启动客户端界面action
        else if(ACTION_LAUNCH_CLIENT.equals(action)){
            // NEW_TASK is needed because the activity is started from a receiver context, not from
            // an activity.
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setClass(context, LoadingActivity.class);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(launchIntent);

            NotificationManager notificationManager = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Clears every notification of the app, not only the one that was clicked.
            notificationManager.cancelAll();

            // Reports the ids of the whole batch the clicked notification came from; the list is
            // null if the extra was never set.
            doBackgroundStatistics(intent.getStringArrayListExtra(EXTRA_NAME_ID_LIST));
        }
        //判断为启动客户端更新界面action
        else if(ACTION_UPDATE_CLIENT.equals(action)){
            // Without update info no dialog is shown, but notifications are still cleared and the
            // ids still reported.
            UpdateInfo updateInfo = (UpdateInfo) intent.getSerializableExtra(EXTRA_NAME_UPDATE_INFO);
            if(updateInfo != null){
                showUpdateDialog(updateInfo.getUpdateUrl(), updateInfo.getUpdatePrompt());
                // The loading screen opens only when the app is not active and the update is not
                // enforced; with an enforced update the dialog appears alone.
                if(!mPref.isAppActive() && updateInfo.getUpdateMode() != EXTRA_VALUE_ENFORCE_UPDATE){
                    Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    launchIntent.setClass(context, LoadingActivity.class);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(launchIntent);
                }
            }

            NotificationManager notificationManager = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();

            doBackgroundStatistics(intent.getStringArrayListExtra(EXTRA_NAME_ID_LIST));
        }
        //判断为启动广告列表界面action
        else if(ACTION_TO_ADVERTISEMENT.equals(action)){
            // The target activity is named by class string and started through ActivityNavigate;
            // "from" marks that the list was opened from a notification.
            Intent launchIntent = new Intent();
            launchIntent.putExtra("ads_list", intent.getSerializableExtra(EXTRA_NAME_ADS_LIST));
            launchIntent.putExtra("from", "Notification");
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityNavigate.startActivity(mContext, "com.gardavik.ui.other.AdsListActivity",
                    launchIntent);

            NotificationManager notificationManager = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();

            doBackgroundStatistics(intent.getStringArrayListExtra(EXTRA_NAME_ID_LIST));
        }
        //判断为延迟启动广告界面action
        else if(ACTION_PENDING_TO_AD.equals(action)){
            // A delayed ads alarm has fired: the click intent is built now with the advertisement
            // action, and the notification is shown immediately.
            String message = intent.getStringExtra("ticker_text");
            ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_NAME_ID_LIST);
            Intent _intent = new Intent(mContext, AlarmReceiver.class);
            ACTION_TO_ADVERTISEMENT = mContext.getString(R.string.action_to_advertisement);
            _intent.setAction(ACTION_TO_ADVERTISEMENT);
            _intent.putExtra(EXTRA_NAME_ADS_LIST, intent.getSerializableExtra(EXTRA_NAME_ADS_LIST));
            _intent.putStringArrayListExtra(EXTRA_NAME_ID_LIST, ids);
            // Request code 0 with FLAG_UPDATE_CURRENT means all ads notifications share one
            // PendingIntent, so the latest extras win, matching the single PUSH_ID_ADS
            // notification slot.
            PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, _intent, PendingIntent.FLAG_UPDATE_CURRENT);
            showNotification(PUSH_ID_ADS, appName + ":", message, pi);
        }
        //判断为延迟启动更新界面action
        else if(ACTION_PENDING_UPDATE.equals(action)){
            // Same as the ads branch, but the click intent carries the update action and update
            // info under the PUSH_ID_UPDATE slot.
            String message = intent.getStringExtra("ticker_text");
            ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_NAME_ID_LIST);
            Intent _intent = new Intent(mContext, AlarmReceiver.class);
            ACTION_UPDATE_CLIENT = mContext.getString(R.string.action_update_client);
            _intent.setAction(ACTION_UPDATE_CLIENT);
            _intent.putExtra(EXTRA_NAME_UPDATE_INFO, intent.getSerializableExtra(EXTRA_NAME_UPDATE_INFO));
            _intent.putStringArrayListExtra(EXTRA_NAME_ID_LIST, ids);
            PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, _intent, PendingIntent.FLAG_UPDATE_CURRENT);
            showNotification(PUSH_ID_UPDATE, appName + ":", message, pi);
        }
    }

    /**
     * 弹出下载新版本框
     */
    private void showUpdateDialog(final String url, final String text) {
        // The dialog is a shared instance, so a visible copy is closed before its title, message
        // and buttons are replaced.
        if (mUpdateDialog.isVisible()) {
            mUpdateDialog.dismiss();
        }

        mUpdateDialog.setTitle("软件升级");
        mUpdateDialog.setMessageDialogDismiss(true);
        mUpdateDialog.setMessage(text);
        mUpdateDialog.setPositiveButton("更新", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a null or empty url the button only closes the dialog.
                if (url != null && !"".equals(url)) {
                    Uri uri =Uri.parse( url );
                    // ACTION_VIEW hands the url to whatever app handles it; NEW_TASK is required
                    // when starting from a non-activity context.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

                mUpdateDialog.dismiss();
            }
        });
        mUpdateDialog.setNegativeButton(R.string.str_cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mUpdateDialog.dismiss();
            }
        });

        mUpdateDialog.show();
    }

    /**
     * Callback of NetWorkTask; a null result for tag 134 means the request produced nothing, and
     * the one-hour fallback alarm set in onReceive stays in place.
     */
    @Override
    public void bindData(int iTagCode, Object o) {
        if(iTagCode == 134 && o == null){
            return;
        }

        if(iTagCode == 134 && o instanceof PushNotificationResponse){
            mPushData = (PushNotificationResponse)o;

            // Replaces the one-hour fallback with the stored interval in seconds; for example 1800
            // schedules the next request 1,800,000 ms ahead.
            setRequestAlarm(mPref.getPushIntervalUpdateTime());

            ArrayList<PushNotification> notificationList = mPushData.getListPushNotification();
            if(notificationList != null){
                int size = notificationList.size();
                // All ids are collected first so every intent in the batch carries the full list;
                // with notifications a, b and c, clicking any of them reports [a, b, c].
                ArrayList<String> id = new ArrayList<String>();
                for (int i=0; i<size; i++){
                    id.add(notificationList.get(i).getId());
                }
                for(int i=0; i<size; i++){
                    PushNotification notification = notificationList.get(i);
                    int actionId = notification.getActionID();
                    // The show time is a delay in seconds: 0 shows the notification now, while 30
                    // sets an alarm 30,000 ms ahead that returns through the pending action.
                    int count = notification.getShowTime();

                    if(actionId == PUSH_ID_ADS){
                        Intent _intent = new Intent(mContext, AlarmReceiver.class);
                        _intent.putStringArrayListExtra(EXTRA_NAME_ID_LIST, id);
                        _intent.putExtra(EXTRA_NAME_ADS_LIST, notification.getListNotice());
                        if(count == 0){
                            ACTION_TO_ADVERTISEMENT = mContext.getString(R.string.action_to_advertisement);
                            _intent.setAction(ACTION_TO_ADVERTISEMENT);
                            PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, _intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            showNotification(PUSH_ID_ADS, appName + ":", notification.getText(), pi);
                        }else{
                            ACTION_PENDING_TO_AD = mContext.getString(R.string.action_pending_to_ad);
                            _intent.setAction(ACTION_PENDING_TO_AD);
                            _intent.putExtra("ticker_text", notification.getText());
                            setNotifyAlarm(_intent, count);
                        }
                    }else if(actionId == PUSH_ID_UPDATE){
                        // An update notification without a body is skipped.
                        UpdateBody updateBody = notification.getUpdateBody();
                        if(updateBody != null){
                            UpdateInfo updateInfo = new UpdateInfo(
                                    updateBody.getUpdateMode(),
                                    updateBody.getUpdateInfo(),
                                    updateBody.getUrl());
                            Intent _intent = new Intent(mContext, AlarmReceiver.class);
                            _intent.putStringArrayListExtra(EXTRA_NAME_ID_LIST, id);
                            _intent.putExtra(EXTRA_NAME_UPDATE_INFO, updateInfo);
                            if(count == 0){
                                ACTION_UPDATE_CLIENT = mContext.getString(R.string.action_update_client);
                                _intent.setAction(ACTION_UPDATE_CLIENT);
                                PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, _intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                showNotification(PUSH_ID_UPDATE, appName + ":", notification.getText(), pi);
                            }else{
                                ACTION_PENDING_UPDATE = mContext.getString(R.string.action_pending_update);
                                _intent.setAction(ACTION_PENDING_UPDATE);
                                _intent.putExtra("ticker_text", notification.getText());
                                setNotifyAlarm(_intent, count);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示通知信息
     */
    private void showNotification(int mId, String mTitle, String mMessage, PendingIntent pi){
        // Nothing is shown while the notification setting is off, even when a delayed alarm has
        // fired.
        if(mPref.getNotificationSetting()){
            NotificationManager mn = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification();
            notification.icon = R.drawable.icon;
            notification.tickerText = mMessage;
            notification.when = System.currentTimeMillis();
            // Auto-cancel removes the notification when the user taps it.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // ORing with all bits set turns on every default, so sound, vibration and lights
            // follow the system defaults.
            notification.defaults |= 0xFFFFFFFF;
            notification.setLatestEventInfo(mContext, mTitle, mMessage, pi);

            // Posting with the same id replaces the earlier notification of that kind instead of
            // adding another.
            mn.notify(mId, notification);
        }
    }

    /**
     * 记录用户行为（触发某个事件）
     * @param params 推送ID列表
     */
    private void doBackgroundStatistics(ArrayList<String> params) {
        // Tag 136 receives the id list and a fresh Handler; this receiver does not handle its
        // result.
        new NetWorkTask().execute(mContext, 136, params, new Handler());
    }

    /**
     * 启动请求推送闹钟
     */
    private void setRequestAlarm(int second){
        // Same component, action, request code 0 and flags 0 give an equal PendingIntent on every
        // call, so each call replaces the pending request alarm and only one exists at a time.
        Intent _intent = new Intent();
        _intent.setClass(mContext, AlarmReceiver.class);
        ACTION_PUSH_REQUEST = mContext.getString(R.string.action_push_request);
        _intent.setAction(ACTION_PUSH_REQUEST);
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, _intent, 0);
        AlarmManager alarm = (AlarmManager) mContext
                .getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device, so the alarm fires once the device is awake again; second
        // must stay below 2,147,484 for second * 1000 to fit in an int.
        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + second * 1000, pi);
    }

    /**
     * IM启动检测闹钟，当前为空实现
     */
    public static void setImStartAlarmRepeating(int second, Context context) {
    }

    /**
     * 取消IM重复启动检测闹钟
     */
    public static void cancelImStartAlarmRepeating(Context context) {
        // Cancelling only matches an alarm whose PendingIntent has the same component, action and
        // request code 0.
        Intent _intent = new Intent();
        _intent.setClass(context, AlarmReceiver.class);
        _intent.setAction(ACTION_IM_LAUNCH);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, _intent, 0);
        AlarmManager alarm = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pi);
    }

    /**
     * 延迟显示通知信息
     */
    private void setNotifyAlarm(Intent intent, int second){
        // Each call takes a new request code, so several delayed notifications can wait at once
        // without replacing each other.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, sNotifyRequestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) mContext
                .getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + second * 1000, pi);
    }
}
