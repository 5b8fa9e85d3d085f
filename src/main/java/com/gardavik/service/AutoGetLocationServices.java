/*
 * Refreshes the device location in the background. onCreate schedules a repeating alarm that
 * starts this service with the auto-update action every ten minutes, and each such intent starts a
 * network fix through LBSLocation. The callback compares the fix with the cached current location,
 * and when the device has moved far enough it saves the new coordinates to preferences and the
 * cache. If the used location was the current one, that is replaced too, and address and city
 * requests are started whose results reach bindData. A cancel action stops the alarm and rearms
 * the flag that lets the next onCreate schedule it again.
 */
package com.gardavik.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.text.TextUtils;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.model.DXAdressModel;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXLocationInfo;
import com.gardavik.ui.map.LBSLocation;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * 服务处理类，定时自动更新定位信息
 */
public class AutoGetLocationServices extends IntentService implements IBindData {

    /**
     * Application cache holding current, used and last location info, taken from the application
     * context in onCreate.
     */
    private DXCacheApplication cache;
    private static final String SERVICE_NAME = "chujian";
    private LBSLocation lbsLocation;
    /**
     * Action strings loaded from resources in onCreate and compared with each incoming intent's
     * action; they stay empty until then.
     */
    private String autoUpdateAction = "";
    private String cancelAutoUpdate = "";

    /**
     * Static, so a later instance of the service in the same process can cancel the alarm an
     * earlier one set.
     */
    public static AlarmManager am;
    public static PendingIntent pi;
    private Context mContext;
    private DXPreferences pref;

    public AutoGetLocationServices() {

        // IntentService uses the name for its worker thread.
        super(SERVICE_NAME);
    }

    @Override
    public void onCreate() {

        super.onCreate();
        mContext = getApplicationContext();
        pref = DXPreferences.getInstance(mContext);
        cache = (DXCacheApplication) mContext;

        autoUpdateAction = mContext.getString(R.string.auto_update_action);
        cancelAutoUpdate = mContext.getString(R.string.cancel_auto_update);
        // 定时器设置
        initUpdateTimer();
    }

    public void initUpdateTimer() {
        if (DXLogUtil.DEBUG) {
            DXLogUtil.e("DXUtils.IS_AUTO_UPDATE = " + DXUtils.IS_AUTO_UPDATE);
        }
        // The flag is cleared before scheduling so later onCreate calls add no second alarm; only
        // the cancel branch sets it back to true.
        if (DXUtils.IS_AUTO_UPDATE) {
            DXUtils.IS_AUTO_UPDATE = false;
            String autoUpdate = getString(R.string.auto_update_action);
            if (!TextUtils.isEmpty(autoUpdate)) {
                Intent intent = new Intent(autoUpdate);
                // FLAG_CANCEL_CURRENT replaces any existing matching PendingIntent, and the new
                // one starts this service with the auto-update action.
                pi = PendingIntent.getService(this, 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // The first run comes ten minutes from now, then one every 10 * 60 * 1000 = 600000
                // ms; RTC uses wall-clock time and does not wake the device.
                calendar.add(Calendar.MINUTE, 10);
                am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                am.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                        10 * 60 * 1000, pi);
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent.getAction();
        if (autoUpdateAction.equals(action)) {
            // Held in a field so the callback can stop it; each auto-update intent creates a new
            // instance.
            lbsLocation = new LBSLocation(getBaseContext(), 1);
            if (lbsLocation.isLocationAvailable()) {
                lbsLocation.startNetWorkLocation();
                lbsLocation
                        .addListener(new LBSLocation.LBSLocationListener() {
                                         @Override
                                         public void locationChanged(Location location) {
                                             // A null fix only stops listening; the service is not
                                             // stopped on this path.
                                             if (location == null) {
                                                 if (lbsLocation != null) {
                                                     lbsLocation.stopListen();
                                                 }
                                             } else {
                                                 double tlat = location.getLatitude();
                                                 double tlong = location.getLongitude();

                                                 if (DXLogUtil.DEBUG) {
                                                     DXLogUtil
                                                             .e("自动更新获取到得latitude = "
                                                                     + tlat
                                                                     + ", longitude = "
                                                                     + tlong
                                                             );
                                                 }

                                                 double distance = 0D;
                                                 double oldLat = 0D, oldLong = 0D;
                                                 // With no cached current location, distance stays 0,
                                                 // so the fix is never stored, because storing needs
                                                 // a distance above 1.0.
                                                 DXLocationInfo locationInfo = cache
                                                         .getCurrentLocationInfo();

                                                 if (locationInfo != null) {
                                                     // Double.parseDouble throws if the cached string is
                                                     // null or not a number.
                                                     oldLat = Double
                                                             .parseDouble(locationInfo
                                                                     .getCurrentLat());
                                                     oldLong = Double
                                                             .parseDouble(locationInfo
                                                                     .getCurrentLog());

                                                     distance = LBSLocation
                                                             .getDistance(tlat,
                                                                     tlong, oldLat,
                                                                     oldLong);

                                                 }

                                                 // A fix with a zero latitude or longitude is
                                                 // skipped, stopListen included, though stopSelf
                                                 // below still runs.
                                                 if (tlat != 0 && tlong != 0) {
                                                     // Only a distance greater than 1.0, as returned by
                                                     // LBSLocation.getDistance, replaces the stored
                                                     // coordinates; an equal or smaller move keeps the
                                                     // old ones.
                                                     if (distance > 1.0) {
                                                         if (DXLogUtil.DEBUG) {
                                                             DXLogUtil
                                                                     .e("新获取后台自动更新经纬度大于之前保存的当前经纬度，需要更新数据");
                                                         }
                                                         // Same eight-decimal, dot-separated format as
                                                         // elsewhere, so 31.2 becomes "31.20000000".
                                                         DecimalFormat df = new DecimalFormat(
                                                                 "0.00000000", new DecimalFormatSymbols(Locale.US));
                                                         String latitude = df
                                                                 .format(tlat);
                                                         String longitude = df
                                                                 .format(tlong);

                                                         pref.setLatitude(latitude);
                                                         pref.setLongitude(longitude);

                                                         locationInfo = new DXLocationInfo();
                                                         locationInfo
                                                                 .setCurrentLat(latitude);
                                                         locationInfo
                                                                 .setCurrentLog(longitude);
                                                         // A new object marked as auto-changed and current
                                                         // replaces the cached current info rather than
                                                         // editing it.
                                                         locationInfo.setLocationAutoChanged(true);
                                                         locationInfo.setCurrentUsedLocation(true);
                                                         cache.setCurrentLocationInfo(locationInfo);

                                                         DXLocationInfo usedLocationInfo = cache.getUsedLocationInfo();
                                                         // The used location is replaced only while it was
                                                         // the current position, and the previous one is kept
                                                         // as last location info; any other used location
                                                         // stays, though current info still updates.
                                                         if (usedLocationInfo != null && usedLocationInfo.isCurrentUsedLocation()) {
                                                             cache.setLastLocationInfo(usedLocationInfo);
                                                             cache.setUsedLocationInfo(locationInfo);
                                                             new NetWorkTask()
                                                                     .execute(mContext, 98, latitude,
                                                                             longitude, AutoGetLocationServices.this);

                                                             // Results for tags 98 and 91 arrive in bindData and
                                                             // are written into the cached current info.
                                                             new NetWorkTask().execute(mContext, 91, latitude, longitude, new Handler(), cache, AutoGetLocationServices.this);
                                                         }

                                                     } else {
                                                         if (DXLogUtil.DEBUG) {
                                                             DXLogUtil
                                                                     .e("新获取后台自动更新经纬度小于之前保存的当前经纬度，不需要替换");
                                                         }
                                                     }

                                                     if (lbsLocation != null) {
                                                         lbsLocation.stopListen();
                                                     }
                                                 }
                                                 // 释放服务
                                                 stopSelf();
                                             }
                                         }
                                     }
                        );

            } else {
                // 没有可用的定位方式
                if (DXLogUtil.DEBUG) {
                    DXLogUtil.e("没有可使用的定位方式");
                }
            }

        } else if (cancelAutoUpdate.equals(action)) {
            // am is null unless a timer was set in this process, and then the cancel action does
            // nothing.
            // 取消定时后重新置位，下次服务创建（onCreate）时再设定时器
            if (am != null) {
                // Cancelling also stops the service and sets the flag so that the next onCreate
                // schedules a fresh alarm.
                am.cancel(pi);
                stopSelf();
                DXUtils.IS_AUTO_UPDATE = true;
                if (DXLogUtil.DEBUG) {
                    DXLogUtil.e("已经取消计时了");
                }
            }
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if (DXLogUtil.DEBUG) {
            DXLogUtil.e("自动销毁了");
        }
    }

    @Override
    public void bindData(int tag, Object object) {
        // Tag 98 carries the address result, which is written into the cached current info before
        // that info is republished as used info.
        if (tag == 98) {
            if (object instanceof DXAdressModel) {
                if (DXLogUtil.DEBUG) {
                    DXLogUtil.w("AutoGetLocationServices 解析地址成功。。。。。");
                }
                DXAdressModel address = (DXAdressModel) object;
                if (address != null) {
                    DXLocationInfo locationInfo = cache
                            .getCurrentLocationInfo();
                    locationInfo.setLocationName(address.getAddress());
                    locationInfo.setLocationAddress(address.getAddress());
                    locationInfo.setLocationCityName(address.getLocality());

                    cache.setUsedLocationInfo(locationInfo);

                }

            }

        } else if (tag == 91) { // 转换成功回调
            // Tag 91 attaches the city to the cached current info and republishes it as used info.
            if (object instanceof DXCity) {
                if (DXLogUtil.DEBUG) {
                    DXLogUtil.w("AutoGetLocationServices 解析城市成功。。。。。");
                }

                DXCity city = (DXCity) object;
                // 获得定位信息
                DXLocationInfo locationInfo = cache.getCurrentLocationInfo();
                locationInfo.setCity(city);
                cache.setUsedLocationInfo(locationInfo);

            }
        }

    }
}
