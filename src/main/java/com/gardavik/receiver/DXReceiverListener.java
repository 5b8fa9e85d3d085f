/*
 * Routes two app broadcasts to static listeners: a login-configuration broadcast, and a
 * positioning broadcast that carries a Location extra. For a usable location, onReceive formats
 * the coordinates and stores them in preferences and the application cache. It then starts
 * NetWorkTask requests with this receiver as the IBindData callback, and bindData later adds
 * address and city results or delivers a deferred location callback. The listeners are static
 * fields, so each kind has at most one listener and setting a new one replaces the old. The flag
 * set with the location listener decides whether it is called at once or only after the tag 166
 * result.
 */
package com.gardavik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.model.DXAdressModel;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXLocationInfo;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 接收注册监听广播，作用：
 * <p>
 * 1.当登录配置完成后，通知之前注册的观察者。 2.定位信息改变后，通知注册的定位监听者
 */
public class DXReceiverListener extends BroadcastReceiver implements
        IBindData {
    /**
     * Only one login listener is kept; when it is null the login broadcast is ignored entirely,
     * including the tag 23 notice request.
     */
    private static ILoginConfigurationFinishListener mListener = null;
    // 定位是否发生改变的接口
    private static ILocationChangedListener changedListener = null;
    // 广告数据更新了
    private static ILoadNoticeFinishListener noticeFinishListener = null;
    /**
     * Set by setLocationChangedListener; when true, onReceive defers the location callback until
     * bindData receives tag 166 instead of calling it at once.
     */
    private static boolean mCorrectCoordinate = false;

    /**
     * Coordinates as eight-decimal strings produced in onReceive; these are the values stored in
     * preferences and passed to NetWorkTask.
     */
    private String latitude, longitude;
    private DXCacheApplication cache = null;
    /**
     * Kept from the last positioning broadcast on this instance so that the tag 166 branch of
     * bindData can hand it to the listener.
     */
    private Location location;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The cache is read before branching because bindData also uses it when network results
        // arrive.
        cache = (DXCacheApplication) context.getApplicationContext();
        String action = intent.getAction();

        if (context.getString(R.string.receiver_notify_login_state).equals(
                action)) {
            if (mListener != null) {

                if (DXLogUtil.DEBUG) {
                    DXLogUtil.e("Receiver收到数据，并通知所有观察者了！");
                }

                // The notice request runs only when the version check on the package name returns
                // false, and the login listener is called right after it starts, without waiting
                // for its result.
                if (!DXUtils.isCheckCjLifeVersion(cache.getPackageName()))
                    new NetWorkTask().execute(context, 23, this);

                mListener.onExecutLoginConfigurationFinish();
            }

        } else if (context.getString(R.string.receiver_notify_positioning_state)
                .equals(action)) { // 定位信息改变了
            if (DXLogUtil.DEBUG) {
                DXLogUtil.w("changedListener " + changedListener);
            }
            location = (Location) intent.getParcelableExtra("location");
            if (DXLogUtil.DEBUG) {
                DXLogUtil.w("Receiver location " + location);
            }
            if (location != null) {
                double tlat = location.getLatitude();
                double tlong = location.getLongitude();

                // A latitude or longitude of exactly zero is treated as unusable: nothing is
                // stored or requested, and the listener gets the raw location at once.
                if (tlat != 0 && tlong != 0) {

                    // Locale.US keeps the decimal separator a dot under any device locale; for
                    // example 31.2 becomes "31.20000000" and 121.4737 becomes "121.47370000".
                    DecimalFormat df = new DecimalFormat("0.00000000",
                            new DecimalFormatSymbols(Locale.US));
                    latitude = df.format(tlat);
                    longitude = df.format(tlong);

                    if (DXLogUtil.DEBUG) {
                        DXLogUtil.e("Receiver 获取经纬度成功：" + latitude + ","
                                + longitude);
                    }

                    DXPreferences pref = DXPreferences.getInstance(context);
                    // 保存一份经纬度到本地
                    pref.setLatitude(latitude);
                    pref.setLongitude(longitude);
                    // 获得定位信息
                    DXLocationInfo locationInfo = new DXLocationInfo();
                    // The same object is set as both current and used location info, and the tag 0
                    // and 91 results later add the address and city to the cached current info.
                    locationInfo.setCurrentLat(latitude);
                    locationInfo.setCurrentLog(longitude);
                    locationInfo.setCurrentUsedLocation(true);
                    cache.setCurrentLocationInfo(locationInfo);
                    cache.setUsedLocationInfo(locationInfo);

                    // 根据经纬度获取城市
                    new NetWorkTask()
                            .execute(context, 91, latitude, longitude,
                                    new Handler(), cache, this);

                    if (DXLogUtil.DEBUG) {
                        DXLogUtil.e("是否需要等待经纬度校验"
                                + DXReceiverListener.mCorrectCoordinate);
                    }

                    // 不需要校验经纬度时立即回调locationChanged(location)，否则等待校验完成后再通知监听者
                    if (!DXReceiverListener.mCorrectCoordinate) {
                        // Without verification, the tag 98 request is started and the listener is
                        // called immediately with the raw location.
                        new NetWorkTask().execute(context, 98, latitude,
                                longitude,
                                this);

                        if (changedListener != null) {
                            changedListener.locationChanged(location);
                        }
                    } else {
                        // With verification, the listener is notified only when the tag 166 result
                        // reaches bindData, while the tag 0 request runs alongside it to fill in
                        // the address.
                        new NetWorkTask().execute(context, 166, latitude,
                                longitude, this);
                        // 根据经纬度转换成地址
                        new NetWorkTask().execute(context, 0,
                                latitude, longitude,
                                this);
                    }
                } else {
                    if (changedListener != null) {
                        changedListener.locationChanged(location);
                    }
                }

            } else {
                // A missing location clears both current and used location info, and the listener
                // is told with null, as the interface documents.
                cache.setCurrentLocationInfo(null);
                cache.setUsedLocationInfo(null);
                if (changedListener != null) {
                    changedListener.locationChanged(location);
                }

            }

        }

    }

    /**
     * 广告数据加载完成接口
     * <p>
     */
    public interface ILoadNoticeFinishListener {
        /**
         * 广告数据加载完成
         */
        void onLoadNoticeFinish();
    }

    /**
     * 登录配置接口
     * <p>
     */
    public interface ILoginConfigurationFinishListener {
        /**
         * 登录配置执行完成
         */
        void onExecutLoginConfigurationFinish();
    }

    /**
     * 定位信息改变接口
     * <p>
     */
    public interface ILocationChangedListener {
        /**
         * 定位接口数据发生改变，用于软件进入首页定位获得经纬度后，也定位需要经纬度等信息使用定位前，设置一次定位监听
         * <p>
         * <p>
         * 如果没有获得定位信息，定位信息为null
         */
        void locationChanged(Location location);
    }

    /**
     * 设置广告数据加载完成监听
     */
    public static void setLoadNoticeFinishListener(
            ILoadNoticeFinishListener mListener) {
        DXReceiverListener.noticeFinishListener = mListener;
    }

    /**
     * 设置登录配置完成监听
     */
    public static void setLoginConfigurationFinishListener(
            ILoginConfigurationFinishListener mListener) {
        DXReceiverListener.mListener = mListener;
    }

    /**
     * 设置定位信息改变监听，不等待经纬度校验
     */
    public static void setLocationChangedListener(
            ILocationChangedListener listener) {
        // Defaults to immediate callbacks with no coordinate verification.
        DXReceiverListener.setLocationChangedListener(listener, false);
    }

    /**
     * 设置定位信息改变监听
     *
     * @param listener
     * @param correctCoordinate 是否等待经纬度校验后再回调
     */
    public static void setLocationChangedListener(
            ILocationChangedListener listener, boolean correctCoordinate) {
        // Both static fields are overwritten, so a later caller replaces the earlier listener and
        // its verification choice.
        DXReceiverListener.changedListener = listener;
        DXReceiverListener.mCorrectCoordinate = correctCoordinate;

        if (DXLogUtil.DEBUG) {
            // 想得到的是日志的线程方法名
            StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
            // Index 1 is the direct caller of this method; when reached through the one-argument
            // overload, that is the overload itself, not its caller.
            String flag = tmpStaTraEle[1].getFileName() + "->"
                    + tmpStaTraEle[1].getMethodName() + "->"
                    + tmpStaTraEle[1].getLineNumber() + ":";
            String output = String.format("[%s] %s", flag,
                    "setLocationChangedListener");
            DXLogUtil.v(output);
        }

    }

    @Override
    public void bindData(int tag, Object object) {
        // The tags here are the numbers onReceive passes to NetWorkTask; a result whose type does
        // not fit its branch is ignored.
        if (tag == 0) {
            if (object instanceof DXAdressModel) {
                if (DXLogUtil.DEBUG) {
                    DXLogUtil.w("receiver 解析地址成功。。。。。");
                }
                DXAdressModel address = (DXAdressModel) object;
                if (address != null) {
                    DXLocationInfo locationInfo = cache
                            .getCurrentLocationInfo();
                    // If a null-location broadcast cleared the current info in the meantime, the
                    // address result is dropped.
                    if (locationInfo != null) {
                        locationInfo.setLocationName(address.getAddress());
                        locationInfo.setLocationAddress(address.getAddress());
                        locationInfo.setLocationCityName(address.getLocality());

                        cache.setUsedLocationInfo(locationInfo);
                    }

                }

            }

        } else if (tag == 91) { // 转换成功回调
            if (object instanceof DXCity) {
                if (DXLogUtil.DEBUG) {
                    DXLogUtil.w("receiver 解析城市成功。。。。。");
                }

                DXCity city = (DXCity) object;
                // 获得定位信息
                DXLocationInfo locationInfo = cache.getCurrentLocationInfo();

                if (locationInfo != null) {
                    locationInfo.setCity(city);
                    cache.setUsedLocationInfo(locationInfo);
                }

            }
        } else if (tag == 166) {
            if (DXLogUtil.DEBUG) {
                DXLogUtil.e("经纬度校验后changedListener " + changedListener);
            }

            // The result object is never examined; the arrival of tag 166 alone triggers the
            // deferred callback with the location kept from onReceive.
            if (changedListener != null) {
                changedListener.locationChanged(location);
            }

        } else if (tag == 23) {
            // Only a Boolean true result notifies the notice listener; false or any other object
            // does nothing.
            if (object instanceof Boolean) {
                boolean result = (Boolean) object;
                if (result) {
                    DXLogUtil.e("receiver 广告更新了");
                    // 广告数据加载完成
                    if (noticeFinishListener != null)
                        noticeFinishListener.onLoadNoticeFinish();
                }
            }

        }

    }

}
