/*
 * Static helpers for an Android app. They cover screen metrics, network and SIM checks, toasts and
 * handler-posted notice messages, and intents for SMS, dialing, external map apps and launcher
 * shortcuts. They also hold build-variant tests on SIDConstant.SID and package names, hotel model
 * conversions, distance and bounds math for a map view, and a cached image URL map. Shared state
 * lives in public static fields: initDevice fills the screen fields, and initLoginConfiguration
 * reads them, so call initDevice first or the 480x800 defaults are used. writeUrlMap stores a
 * Base64-encoded serialized map file, which readUrlMap and getImUrlMap load back into imUrlMap.
 */
package com.gardavik.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.gardavik.constants.Constants;
import com.gardavik.dxversion.R;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXDistrict;
import com.gardavik.model.DXHotelBaseInfo;
import com.gardavik.model.DXPlace;
import com.gardavik.model.DXReservation;
import com.gardavik.model.DXSubHotel;
import com.gardavik.model.DXUpdateItem;
import com.gardavik.model.ImageUrl;
import com.gardavik.model.PlaceMini;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.date.DateUtils;
import com.gardavik.util.file.FileConstants;
import com.gardavik.util.file.FileHelper;
import com.gardavik.util.string.StringUtils;
import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.MapController;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.Projection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.apache.commons.codec.binary.Base64;

/**
 * Every member is static except getLat, so its mutable public fields are shared by the whole
 * process.
 */
public class DXUtils {

	public static String CURRENT_ADDRESS = "";

	public static String CURRENT_CITY = "";

	/** 是否在启动时检查更新 */
	public static boolean IS_AUTO_UPDATE = true;

	/** 屏幕宽度 */
	public static int SRCEEN_WIDTH = 480;

	/** 屏幕高度 */
	public static int SRCEEN_HIGHT = 800;

	/** 加载图片所用的密度 */
	public static int BITMAP_DENSITY = DisplayMetrics.DENSITY_MEDIUM;

	/** 当前的系统屏幕密度 */
	public static int CURRENT_SYSTEM_DENSITY = DisplayMetrics.DENSITY_MEDIUM;

	/** 系统屏幕密度比例，值为当前系统密度除以标准密度，例如当前屏幕密度为240，则此值为 240/160=1.5 */
	public static float SCREEN_DENSITY = 1;

	/** 当前网络类型，默认为6（Wi-fi或NET接入），4、5代表WAP */
	public static int CURRECT_NET_WORK_TYPE = 6;

	/**
	 * In-memory URL map. It starts null; getImUrlMap refills it from the cache file when it is
	 * null or empty, and setImUrlMap replaces it outright.
	 */
	public static HashMap<String, String> imUrlMap = null;

	/**
	 * Uses Toast.LENGTH_SHORT; the string and resource-id pairs differ only in which
	 * Toast.makeText overload they reach.
	 */
	public static void showToast(Context cx, String text) {
		showToast(cx, text, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context cx, int resId) {
		showToast(cx, resId, Toast.LENGTH_SHORT);
	}

	/**
	 * A null context makes this a silent no-op instead of a crash, so callers may pass a context
	 * that has already been cleared.
	 */
	public static void showToast(Context cx, int resId, int duration) {
		if (cx != null) {
			Toast.makeText(cx, resId, duration).show();
		}
	}

	public static void showToast(Context cx, String text, int duration) {
		if (cx != null) {
			Toast.makeText(cx, text, duration).show();
		}
	}

	/**
	 * Resolves the three string resource ids through context.getString, then delegates, so every
	 * argument reaches the Bundle as text.
	 */
	public static void showMessageDialog(Context context, String messageId, int messageTitle, int messageInfo, int btnText, Handler handler) {
		showMessageDialog(messageId, context.getString(messageTitle), context.getString(messageInfo), context.getString(btnText), handler);
	}

	/**
	 * Each value goes into the Bundle only when it is non-empty, so the receiver must handle
	 * absent keys. The message uses what = 11, the same value and key names getMap uses for its
	 * no-map notice. A null handler fails at sendMessage.
	 */
	public static void showMessageDialog(String messageId, String messageTitle, String messageInfo, String btnText, Handler handler) {
		Bundle bundle = new Bundle();
		if (!StringUtils.isEmpty(messageId)) {
			bundle.putString("notification_code", messageId);
		}
		if (!StringUtils.isEmpty(messageInfo)) {
			bundle.putString("notification_info", messageInfo);
		}
		if (!StringUtils.isEmpty(messageTitle)) {
			bundle.putString("notification_title", messageTitle);
		}
		if (!StringUtils.isEmpty(btnText)) {
			bundle.putString("notification_buttonText", btnText);
		}
		Message msg = new Message();
		msg.what = 11;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Overwrites the static screen fields from the real display metrics. Example: a 240 dpi screen
	 * gives CURRENT_SYSTEM_DENSITY 240 and SCREEN_DENSITY 1.5. It needs an Activity because the
	 * metrics come from its WindowManager.
	 */
	public static void initDevice(Activity context) {
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		CURRENT_SYSTEM_DENSITY = metric.densityDpi;
		SCREEN_DENSITY = metric.density;
		SRCEEN_WIDTH = metric.widthPixels;
		SRCEEN_HIGHT = metric.heightPixels;
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("屏幕分辨率为:" + SRCEEN_WIDTH + "*" + SRCEEN_HIGHT);
			DXLogUtil.e("当前密度为：" + CURRENT_SYSTEM_DENSITY);
		}
	}

	/**
	 * Returns true as soon as any network reports State.CONNECTED, whatever its type. It returns
	 * false when the service or the info array is null, or when no network is connected.
	 */
	public static boolean isAvailable(Context mContext) {
		/** 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理） */
		ConnectivityManager cwjManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cwjManager != null) {

			/** 获取网络连接管理的对象 */
			NetworkInfo[] info = cwjManager.getAllNetworkInfo();
			if (info != null) {
				// 任意一个网络处于已连接状态即可用
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * @Description: 当前是否是WIFIAvailable状态
	 */
	public static boolean isWifiAvailable(Context context) {
		ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Skip if no connection
		NetworkInfo info = mConnectivity.getActiveNetworkInfo();
		// A missing active network and any non-Wi-Fi type both give false; only an active Wi-Fi
		// network that is also connected gives true.
		if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
			return false;
		} else {
			return info.isConnected();
		}
	}

	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px(象素)
	 */
	public static int dip2px(Context context, float dpValue) {
		// The density scale converts dp to pixels, and adding 0.5 before the int cast rounds half
		// up. Example: 10 dp at density 1.5 gives 10 * 1.5 + 0.5 = 15.5, so the result is 15.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(象素) 的单位 转成为 dip
	 */
	public static int px2dip(Context context, float pxValue) {
		// The inverse of dip2px with the same rounding. Example: 15 px at density 1.5 gives 15 /
		// 1.5 + 0.5 = 10.5, so the result is 10.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 检查当前网络类型，判断是否是WAP接入
	 * 
	 * @param mContext
	 * @return 6--当前是wifi或net接入<br>
	 *         5--当前是电信WAP接入<br>
	 *         4--当前是移动或联通WAP接入
	 */
	public static int checkNetworkType(Context mContext) {
		// Any exception, such as a missing permission or a bad cursor column, is swallowed and
		// falls through to the default result 6.
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfoActivity = connectivityManager.getActiveNetworkInfo();
			// No active network, or an unavailable one, is reported as 6 rather than as a distinct
			// value, so callers cannot tell it apart from Wi-Fi or NET.
			if (mobNetInfoActivity == null || !mobNetInfoActivity.isAvailable()) {
				// 注意一：
				// NetworkInfo 为空或者不可以用的时候正常情况下是当前的网络全部不可以用，
				// 例如相关权限没有加
				return 6;
			} else {
				// 注意二：
				// 判断是否是WIFI
				int netType = mobNetInfoActivity.getType();
				if (netType == ConnectivityManager.TYPE_WIFI) {
					return 6;
				} else if (netType == ConnectivityManager.TYPE_MOBILE) {
					// 注意三：
					// 判断是3g还是wap,不能简单的通过getExtraInfo获取接入点名字进行判断
					Cursor c = mContext.getContentResolver().query(Constants.PREFERRED_APN_URI, null, null, null, null);
					// Reads the preferred APN row from Constants.PREFERRED_APN_URI. A "user"
					// column starting with "ctwap" returns 5 before the APN-name check runs.
					if (c != null) {
						c.moveToFirst();
						String user = c.getString(c.getColumnIndex("user"));
						if (!TextUtils.isEmpty(user)) {
							if (user.startsWith("ctwap")) {
								return 5;
							}
						}
						c.close();
					}
					// 注意四：
					// 判断是wap还是net,
					String netMode = mobNetInfoActivity.getExtraInfo();
					// This check runs only when the cursor test did not return. An extra-info APN
					// name equal to "cmwap", "3gwap" or "uniwap" gives 4; any other mobile APN
					// falls through to 6.
					if (netMode != null) {
						// 通过apn名称判断是否是联通和移动wap
						if (netMode.equals("cmwap") || netMode.equals("3gwap") || netMode.equals("uniwap")) {
							return 4;
						}
					}
				}
			}
		} catch (Exception e) {

		}
		// 默认为wifi上网
		return 6;
	}

	/**
	 * 检查当前网络类型，判断是否是WAP接入
	 * 
	 * @param mContext
	 * @return true--当前是WAP接入,false--当前是Net接入
	 */
	public static boolean checkNetworkTypeIsWap(Context mContext) {
		// Folds the three-way result of checkNetworkType into a boolean: 4 and 5 count as WAP, and
		// 6 does not.
		int networkType = checkNetworkType(mContext);
		return networkType == 4 || networkType == 5;
	}

	/**
	 * 判断SIM卡是否可用
	 */
	public static boolean isCheckSimCardAvailable(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int type = tm.getNetworkType();
		// For the CDMA, 1xRTT and EVDO_A network types, the method returns true without looking at
		// the SIM. For other types, a ready SIM state or a non-empty subscriber id is enough.
		if (type != TelephonyManager.NETWORK_TYPE_CDMA && type != TelephonyManager.NETWORK_TYPE_1xRTT && type != TelephonyManager.NETWORK_TYPE_EVDO_A) {
			// 获取imsi
			String imsi = tm.getSubscriberId();
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("imsi =====  " + imsi);
			}
			return tm.getSimState() == TelephonyManager.SIM_STATE_READY || !TextUtils.isEmpty(imsi);
		} else {
			return true;
		}
	}

	/**
	 * 短信发送
	 * 
	 * @param context
	 * @param content
	 */
	public static void sms(Context context, String content) {
		// PAD variants have no SMS path: they send ACTION_SEND text/plain through a chooser. Other
		// variants open the SMS composer with "sms_body" only when isCheckSimCardAvailable passes,
		// and otherwise show the no-SIM toast.
		if (isCheckPADCustomizedVersion()) {
			Intent returnIt = new Intent(android.content.Intent.ACTION_SEND);
			returnIt.putExtra(android.content.Intent.EXTRA_TEXT, content);
			returnIt.setType("text/plain");
			context.startActivity(Intent.createChooser(returnIt, "请选择分享方式"));
		} else {
			if (isCheckSimCardAvailable(context)) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.putExtra("sms_body", content);
				intent.setType("vnd.android-dir/mms-sms");
				context.startActivity(intent);
			} else {
				showToast(context, R.string.str_no_sim);
			}
		}
	}

	/**
	 * 电话呼出
	 * 
	 * @param phone
	 */
	public static void call(Context context, String phone) {

		// On PAD variants the method does nothing at all. Otherwise a usable SIM and a non-empty
		// number open the dialer with "tel:" plus the number, without placing the call. A missing
		// SIM shows a toast, and an empty number is silently ignored.
		if (!isCheckPADCustomizedVersion()) {
			if (isCheckSimCardAvailable(context)) {
				if (!TextUtils.isEmpty(phone)) {
					Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
					// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context is
					// not an Activity.
					phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(phoneIntent);
				}
			} else {
				showToast(context, R.string.str_no_sim);
			}
		}
	}

	/**
	 * 获取距离
	 * 
	 * @param distance
	 */
	public static String getDistance(String distance, Context context) {
		String s = "";
		int ds = 0;
		try {
			// A null or non-numeric distance leaves ds at 0, so the method returns "0" plus the
			// meter string instead of throwing.
			ds = Integer.parseInt(distance);
		} catch (Exception e) {
		}
		// Values up to and including 1000 stay in meters, so "1000" gives "1000" plus the meter
		// string.
		if (ds <= 1000) {
			s = String.valueOf(ds) + context.getString(R.string.str_hotel_meter);
		} else {
			float fdis = (float) ds / (float) 1000;
			// Above 1000 the value is divided by 1000 and formatted with two decimals. Example:
			// "2500" gives 2.5, formatted "2.50", plus the kilometer string.
			DecimalFormat df = new DecimalFormat("#.00");
			s = String.valueOf(df.format(fdis)) + context.getString(R.string.str_hotel_kilometer);
		}
		return s;
	}

	/**
	 * 是否是定制版
	 */
	public static boolean isCheckCustomizedVersion() {
		// SIDConstant.SID must parse as an integer, or Integer.valueOf throws
		// NumberFormatException before any comparison. Besides the listed ids, every SID from 1 to
		// 113 inclusive counts as customized.
		int sid = Integer.valueOf(SIDConstant.SID);
		return SIDConstant.SID.equals("528") || SIDConstant.SID.equals("542") || SIDConstant.SID.equals("544") || SIDConstant.SID.equals("558")
				|| SIDConstant.SID.equals("566") || SIDConstant.SID.equals("568") || SIDConstant.SID.equals("575") || SIDConstant.SID.equals("576")
				|| SIDConstant.SID.equals("577") || SIDConstant.SID.equals("578") || SIDConstant.SID.equals("579") || SIDConstant.SID.equals("569")
				|| SIDConstant.SID.equals("571") || SIDConstant.SID.equals("64") || SIDConstant.SID.equals("573") || SIDConstant.SID.equals("532")
				|| SIDConstant.SID.equals("67") || SIDConstant.SID.equals("68") || SIDConstant.SID.equals("69") || (sid >= 1 && sid <= 113);

	}

	/**
	 * 是否是去掉安装权限的定制版
	 */
	public static boolean isRemoveInstallPermissionVersion() {

		// A plain membership test on the SID string; no numeric range is involved here.
		return SIDConstant.SID.equals("542") || SIDConstant.SID.equals("549") || SIDConstant.SID.equals("44") || SIDConstant.SID.equals("522")
				|| SIDConstant.SID.equals("21") || SIDConstant.SID.equals("569") || SIDConstant.SID.equals("501") || SIDConstant.SID.equals("1")
				|| SIDConstant.SID.equals("64") || SIDConstant.SID.equals("574") || SIDConstant.SID.equals("532") || SIDConstant.SID.equals("530");
	}

	// isCheckNoticeCustomizedVersion是否为定制提醒类
	public static boolean isCheckNoticeCustomizedVersion() {

		return SIDConstant.SID.equals("545") || SIDConstant.SID.equals("546") || SIDConstant.SID.equals("547");
	}

	// isCheckNoticeCustomizedVersionFotRepeat是否为574版本或定制提醒类
	public static boolean isCheckNoticeCustomizedVersionFotRepeat() {

		// True for SID "574" and also for every SID that isCheckNoticeCustomizedVersion accepts.
		return SIDConstant.SID.equals("574") || isCheckNoticeCustomizedVersion();
	}

	/**
	 * 是否是PAD定制版
	 */
	public static boolean isCheckPADCustomizedVersion() {
		// Every SID listed here is also accepted by isCheckCustomizedVersion. sms and call use
		// this test to pick their tablet behavior.
		return SIDConstant.SID.equals("568") || SIDConstant.SID.equals("575") || SIDConstant.SID.equals("576") || SIDConstant.SID.equals("577")
				|| SIDConstant.SID.equals("578") || SIDConstant.SID.equals("579");

	}

	/**
	 * Returns null for null input, otherwise a fresh DXHotelBaseInfo with the shared fields copied
	 * one by one.
	 */
	public static DXHotelBaseInfo DXSubHotel2DXHotelBaseInfo(DXSubHotel mDXSubHotel) {

		DXHotelBaseInfo mDXHotelBaseInfo = null;
		if (mDXSubHotel == null) {
			return null;
		}
		mDXHotelBaseInfo = new DXHotelBaseInfo();
		String merchantID = mDXSubHotel.getMerchantID();
		mDXHotelBaseInfo.setMerchantID(merchantID);
		String cityID = mDXSubHotel.getCityID();
		mDXHotelBaseInfo.setCityID(cityID);
		String districtID = mDXSubHotel.getDistrictID();
		mDXHotelBaseInfo.setDistrictID(districtID);
		int brandID = mDXSubHotel.getBrandID();
		mDXHotelBaseInfo.setBrandID(brandID);

		String businessName = mDXSubHotel.getBusinessName();
		mDXHotelBaseInfo.setBusinessName(businessName);

		// The sub-hotel supplies no check-in count, so the target always gets null here.
		String checkInCount = null;
		mDXHotelBaseInfo.setCheckInCount(checkInCount);

		String point = mDXSubHotel.getPointer();
		mDXHotelBaseInfo.setPointer(point);

		String id = mDXSubHotel.getId();
		mDXHotelBaseInfo.setId(id);
		String name = mDXSubHotel.getName();
		mDXHotelBaseInfo.setName(name);
		String address = mDXSubHotel.getAddress();
		mDXHotelBaseInfo.setAddress(address);
		int roomStatus = mDXSubHotel.getRoomStatus();
		mDXHotelBaseInfo.setRoomStatus(roomStatus);
		double minPrice = mDXSubHotel.getRoomMinPrice();
		mDXHotelBaseInfo.setRoomMinPrice(minPrice);
		// The maximum room price is forced to 0, because only a minimum price exists on the
		// source.
		mDXHotelBaseInfo.setRoomMaxPrice(0);
		double longitude = mDXSubHotel.getLongitude();
		mDXHotelBaseInfo.setLongitude(longitude);
		double latitude = mDXSubHotel.getLatitude();
		mDXHotelBaseInfo.setLatitude(latitude);
		// The boolean is turned into a string and compared with "true", which gives the same value
		// as copying isQPlus directly.
		String isQPlus = mDXSubHotel.isQPlus() + "";
		if ("true".equals(isQPlus)) {
			mDXHotelBaseInfo.setQPlus(true);
		} else {
			mDXHotelBaseInfo.setQPlus(false);
		}
		return mDXHotelBaseInfo;
	}

	/**
	 * The reverse of DXSubHotel2DXHotelBaseInfo. Check-in count and maximum price are not copied,
	 * so a round trip loses them.
	 */
	public static DXSubHotel DXHotelBaseInfo2DXSubHotel(DXHotelBaseInfo mDXHotelBaseInfo) {

		DXSubHotel mDXSubHotel = null;
		if (mDXHotelBaseInfo == null) {
			return null;
		}
		mDXSubHotel = new DXSubHotel();
		String merchantID = mDXHotelBaseInfo.getMerchantID();
		mDXSubHotel.setMerchantID(merchantID);
		String cityID = mDXHotelBaseInfo.getCityID();
		mDXSubHotel.setCityID(cityID);
		String districtID = mDXHotelBaseInfo.getDistrictID();
		mDXSubHotel.setDistrictID(districtID);
		int brandID = mDXHotelBaseInfo.getBrandID();
		mDXSubHotel.setBrandID(brandID);

		String businessName = mDXHotelBaseInfo.getBusinessName();
		mDXSubHotel.setBusinessName(businessName);

		String point = mDXHotelBaseInfo.getPointer();
		mDXSubHotel.setPointer(point);

		String id = mDXHotelBaseInfo.getId();
		mDXSubHotel.setId(id);
		String name = mDXHotelBaseInfo.getName();
		mDXSubHotel.setName(name);
		String address = mDXHotelBaseInfo.getAddress();
		mDXSubHotel.setAddress(address);
		int roomStatus = mDXHotelBaseInfo.getRoomStatus();
		mDXSubHotel.setRoomStatus(roomStatus);
		double minPrice = mDXHotelBaseInfo.getRoomMinPrice();
		mDXSubHotel.setRoomMinPrice(minPrice);

		double longitude = mDXHotelBaseInfo.getLongitude();
		mDXSubHotel.setLongitude(longitude);
		double latitude = mDXHotelBaseInfo.getLatitude();
		mDXSubHotel.setLatitude(latitude);
		String isQPlus = mDXHotelBaseInfo.isQPlus() + "";
		if ("true".equals(isQPlus)) {
			mDXSubHotel.setQPlus(true);
		} else {
			mDXSubHotel.setQPlus(false);
		}
		return mDXSubHotel;
	}

	/**
	 * 逐级缩小地图级别，直到给定的经纬度范围全部显示在MapView中
	 * 
	 * @param mapView
	 * @param maxLat
	 *            纬度中的最大值
	 * @param minLat
	 *            纬度中的最小值
	 * @param maxLng
	 *            经度中的最大值
	 * @param minLng
	 *            经度中的最小值
	 */

	public static class SelfAdaptionMapView implements Runnable {

		/**
		 * The coordinates are in E6 units, because run compares them with getLatitudeE6 and
		 * getLongitudeE6. Example: 31.23° is 31230000.
		 */
		private MapView mapView;

		private int maxLat;

		private int minLat;

		private int maxLng;

		private int minLng;

		/**
		 * The constructor only stores the map view and the bounding box; all work happens in run,
		 * so the object can be posted to a view or handler.
		 */
		public SelfAdaptionMapView(MapView map_view, int maxLat, int minLat, int maxLng, int minLng) {
			this.mapView = map_view;
			this.maxLat = maxLat;
			this.minLat = minLat;
			this.maxLng = maxLng;
			this.minLng = minLng;
		}

		@Override
		public void run() {
			// A zero height, as before layout, means the corners cannot be projected, so the
			// method leaves the zoom untouched.
			if (mapView.getHeight() == 0)
				return;

			MapController mapController = mapView.getController();

			if (mapController == null)
				return;

			Projection proj = mapView.getProjection();

			// Always starts from zoom 10 and only zooms out from there, so a box that would fit at
			// a closer zoom is still shown at level 10.
			int zoom = 10;

			mapController.setZoom(zoom);

			int mapHeight = mapView.getHeight();
			int mapWidth = mapView.getWidth();

			// The top-right pixel (width, 0) is the map's north-east corner. Zoom drops one level
			// at a time until that corner lies at or beyond maxLat and maxLng.
			GeoPoint geo = proj.fromPixels(mapWidth, 0);

			while (geo.getLatitudeE6() < maxLat || geo.getLongitudeE6() < maxLng) {

				zoom--;

				mapController.setZoom(zoom);
				geo = proj.fromPixels(mapWidth, 0);
			}

			// The bottom-left pixel (0, height) is the south-west corner. Zooming out continues
			// until it lies at or below minLat and minLng, so both corners of the box end up
			// inside the view.
			geo = proj.fromPixels(0, mapHeight);

			while (geo.getLatitudeE6() > minLat || geo.getLongitudeE6() > minLng) {
				zoom--;
				mapController.setZoom(zoom);
				geo = proj.fromPixels(0, mapHeight);
			}
		}
	}

	/**
	 * Earth radius in meters; every distance here is in meters.
	 */
	private static final double R1 = 6371229;

	private static final double PI = 3.14159265358979323846;

	// 球面距离
	public static double getDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
		// 东西方向长度(在两点平均纬度圈上的投影长度)
		double dx = (longitude2 - longitude1) * PI * R1 * Math.cos((latitude1 + latitude2) / 2.0 * PI / 180.0) / 180.0;
		// 南北方向长度(在经度圈上的投影长度)
		double dy = (latitude2 - latitude1) * PI * R1 / 180.0;
		// 勾股定理求斜边长
		double distance = Math.hypot(dx, dy);
		// Flat approximation: the longitude difference is scaled by the cosine of the mean
		// latitude, and the two legs are combined with hypot. Example: two points on the equator
		// 1° of longitude apart give dx ≈ 111199 m, dy = 0, distance ≈ 111199 m. The error grows
		// with distance.
		return distance;
	}

	// 一下是计算方圆几里的经纬度
	// 根据纬度和距离，求经度增长值，返回的是经度增长值(以度为单位的)
	public static double getLongt(double longt1, double lat1, double distance) {
		double zengzhanzhi;
		// The inverse of the east-west leg in getDistance: meters divided by the length of one
		// degree on that latitude circle. Example: 1000 m at latitude 60 (cos = 0.5) gives about
		// 1000 / 55600 ≈ 0.018°. Near the poles the cosine tends to 0 and the result grows without
		// bound.
		zengzhanzhi = 180 * distance / (PI * R1 * Math.cos(PI * lat1 / 180));
		return zengzhanzhi;
	}

	/**
	 * This is an instance method, so it needs a DXUtils object. It returns meters divided by the
	 * length of one degree of latitude; example: 1000 m gives about 0.009°, whatever the longitude
	 * or latitude.
	 */
	public double getLat(double longt1, double lat1, double distance) {
		double zengzhanzhi;
		zengzhanzhi = 180 * distance / (PI * R1);
		return zengzhanzhi;
	}

	/**
	 * 按照 brandId 从订单列表中找出同一酒店(同一个品牌)的订单
	 * 
	 * @param input
	 * @param brandId
	 */
	public static ArrayList<DXReservation> filterOrderByBrandId(ArrayList<DXReservation> input, int brandId) {

		// A brandId of 0, a null list and an empty list all return the input list itself, not a
		// copy, so changes to the result affect the caller's list.
		if (brandId == 0 || null == input || input.size() == 0) {
			return input;
		}
		ArrayList<DXReservation> output = new ArrayList<DXReservation>();
		for (DXReservation dxReservation : input) {
			// Null orders and orders without a brand are dropped. Kept orders stay in their
			// original order inside a new list.
			if (null != dxReservation && null != dxReservation.getBrand()) {
				if (dxReservation.getBrand().getId() == brandId) {
					output.add(dxReservation);
				}
			}
		}
		return output;
	}

	/**
	 * 判断手机上是否安装了任意一种地图
	 * 
	 * @param context
	 * @return true ---> 已安装 false ---> 未安装
	 */
	public static boolean isCheckInstallMap(Context context) {
		// True when any one of three fixed map package names is installed, checked through
		// isCheckAppInstalled.
		return isCheckAppInstalled(context, "com.autonavi.minimap") || isCheckAppInstalled(context, "com.baidu.BaiduMap") || isCheckAppInstalled(context, "com.google.android.apps.maps");
	}

	/**
	 * 启动第三方地图，未安装任何地图时通过handler发送提示消息
	 * 
	 * @param context
	 * @param mHandler
	 * @param endLat
	 * @param endLng
	 * @param placeName
	 */
	// 高德地图
	// geo:{latitude},{longitude},{placeName}?z=15
	// 谷歌地图
	// geo:{latitude},{longitude}
	// ?q={latitude},{longitude}({placeName})
	// 百度地图
	// geo:{latitude},{longitude},{placeName}?z=15
	public static void getMap(Context context, Handler mHandler, String startLat, String startLng, String endLat, String endLng, String placeName) {
		// The application context must be a DXCacheApplication, or the cast fails. Its update item
		// supplies the download URL used in the no-map notice.
		DXCacheApplication cache = (DXCacheApplication) context.getApplicationContext();
		DXUpdateItem item = cache.getUpdateItem();
		String mapUrl = "";
		if (item != null) {
			mapUrl = item.getMapUrl();
		}
		if (!TextUtils.isEmpty(placeName)) {
			// Removes every parenthesized part that has at least one character inside. Example:
			// "Hotel (East Gate)" becomes "Hotel ". An empty or null name is left as it is.
			placeName = placeName.replaceAll("\\([^)]+\\)", "");
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		Uri uri = null;
		// Apps are tried in a fixed order, and the first installed one wins, so the third package
		// is used only when the other two are absent. Each gets a geo: URI and an explicit
		// activity class.
		if (isCheckAppInstalled(context, "com.baidu.BaiduMap")) {
			// 百度
			uri = Uri.parse("geo:" + endLat + "," + endLng + "," + placeName + "?z=15");
			i.setClassName("com.baidu.BaiduMap", "com.baidu.BaiduMap.BaiduMapLauch");
		} else if (isCheckAppInstalled(context, "com.google.android.apps.maps")) {
			// 谷歌
			uri = Uri.parse("geo:" + endLat + "," + endLng + "?q=" + endLat + "," + endLng + "(" + placeName + ")");
			i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
		} else if (isCheckAppInstalled(context, "com.autonavi.minimap")) {
			// 高德
			uri = Uri.parse("geo:" + endLat + "," + endLng + "," + placeName + "?z=15");
			i.setClassName("com.autonavi.minimap", "com.autonavi.minimap.TransferActivity");
		} else {
			// With no map app installed, the method posts what = 11 with code "103" and the
			// formatted str_not_map_tools text, then returns. The same notice is built again below
			// for the launch-failure case.
			Bundle bundle = new Bundle();
			String format = context.getString(R.string.str_not_map_tools);
			if (!TextUtils.isEmpty(mapUrl)) {
				mapUrl = String.format(format, mapUrl);
			} else {
				mapUrl = String.format(format, "");
			}
			bundle.putString("notification_code", "103");
			bundle.putString("notification_info", mapUrl);
			Message msg = new Message();
			msg.what = 11;
			msg.setData(bundle);
			mHandler.sendMessage(msg);
			return;
		}
		i.setData(uri);
		i.addFlags(0);
		// If the chosen activity class is missing, the method retries only when the third package
		// is installed, using a second class name from that package. Only when that retry also
		// fails is the notice sent; a failure without that package is silently dropped.
		try {
			context.startActivity(i);
		} catch (ActivityNotFoundException e) {
			if (isCheckAppInstalled(context, "com.autonavi.minimap")) {
				try {
					i.setClassName("com.autonavi.minimap", "com.autonavi.minimap.intent.TransferActivity");
					context.startActivity(i);
				} catch (ActivityNotFoundException e1) {
					Bundle bundle = new Bundle();
					String format = context.getString(R.string.str_not_map_tools);
					if (!TextUtils.isEmpty(mapUrl)) {
						mapUrl = String.format(format, mapUrl);
					} else {
						mapUrl = String.format(format, "");
					}
					bundle.putString("notification_code", "103");
					bundle.putString("notification_info", mapUrl);
					Message msg = new Message();
					msg.what = 11;
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
			}
		}
	}

	private static boolean isCheckAppInstalled(Context context, String packagename) {
		PackageInfo packageInfo;
		try {
			// getPackageInfo throws NameNotFoundException for an absent package. That exception,
			// or any other, leaves packageInfo null, so every failure counts as not installed.
			packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			if (DXLogUtil.DEBUG)
				e.printStackTrace();
		} catch (Exception e) {
			packageInfo = null;
			if (DXLogUtil.DEBUG)
				e.printStackTrace();
		}
		return packageInfo == null ? false : true;
	}

	/**
	 * 处理商圈城市级别的数据
	 * 
	 * @param input
	 */
	public static ArrayList<DXDistrict> getDistrict(DXCity input) {
		// Mutates and returns the city's own district objects, in the original array order. Each
		// district gets the business districts whose CityDistrictID equals its id, and districts
		// with no match keep whatever list they already had.
		DXDistrict[] districts = input.getCityDistricts();
		com.gardavik.model.BusinessDistrict[] BusinessDistrict = input.getBusinessDistrict();
		ArrayList<DXDistrict> output = new ArrayList<DXDistrict>();
		if (districts != null && districts.length > 0) {
			for (DXDistrict dxDistrict : districts) {
				int id = dxDistrict.getId();
				if (BusinessDistrict != null && BusinessDistrict.length > 0) {
					ArrayList<com.gardavik.model.BusinessDistrict> temp = getBusinessDistrict(BusinessDistrict, id);
					if (temp != null) {
						dxDistrict.setBusinessDistrictList(temp);
					}
				}
				output.add(dxDistrict);
			}
		}
		return output;
	}

	/**
	 * 处理商圈级别的数据
	 * 
	 * @param input
	 * @param id
	 */
	public static ArrayList<com.gardavik.model.BusinessDistrict> getBusinessDistrict(com.gardavik.model.BusinessDistrict[] input, int id) {
		// Keeps only the entries whose CityDistrictID equals id. An empty match returns null
		// rather than an empty list, which getDistrict relies on to skip the setter.
		ArrayList<com.gardavik.model.BusinessDistrict> output = new ArrayList<com.gardavik.model.BusinessDistrict>();
		for (com.gardavik.model.BusinessDistrict businessDistrict : input) {
			if (businessDistrict.getCityDistrictID() == id) {
				output.add(businessDistrict);
			}
		}
		if (output.size() <= 0) {
			output = null;
		}
		return output;
	}

	public static void openNetworkSettings(final Context context) {
		// Shows a confirm dialog. The positive button opens the system Settings main screen by
		// explicit component; the negative button only cancels.
		new AlertDialog.Builder(context).setTitle("开启网络服务").setMessage("是否开启网络?").setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// The action given to the constructor is replaced by setAction just below, so
					// the explicit component and ACTION_VIEW decide what starts. A launch failure
					// is printed and the dialog stays open.
					Intent intentToNetwork = new Intent("/");
					ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings");
					intentToNetwork.setComponent(componentName);
					intentToNetwork.setAction("android.intent.action.VIEW");
					context.startActivity(intentToNetwork);
					dialog.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).show();
	}

	public static boolean isCheckHasChinese(CharSequence s, int len) {
		boolean flag = false;
		for (int i = 0; i < len; i++) {

			// Checks only the first len positions of s, and any code point of 255 or above counts.
			// Example: "abc中" with len 4 is true at index 3, and with len 3 it is false. len must
			// not exceed s.length().
			if (Character.codePointAt(s, i) >= 255) {

				flag = true;
				break;
			}
		}

		return flag;

	}

	/**
	 * Exact package-name match. The other two checks below work the same way with their own names,
	 * and a null argument gives false.
	 */
	public static boolean isCheck7dayVersion(String mainPackgae) {

		return "com.gardavik.heloandroid".equals(mainPackgae);
	}

	public static boolean isCheckCjLifeVersion(String mainPackgae) {

		return "com.gardavik.cjversion".equals(mainPackgae);
	}

	public static boolean isCheckCjHotelVersion(String mainPackgae) {

		return "com.gardavik.dxversion".equals(mainPackgae);
	}

	public static void initLoginConfiguration(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		DXPreferences pref = DXPreferences.getInstance(context);
		// If the device id is empty, a random int is used instead, so the stored IMEI can differ
		// between calls.
		String imei = telephonyManager.getDeviceId();
		if (TextUtils.isEmpty(imei)) {
			Random random = new Random();
			imei = Integer.toString(random.nextInt());
		}
		pref.setImei(imei);
		// The client id is the IMEI followed by a 14-digit yyyyMMddHHmmss timestamp, so it changes
		// on every call.
		String clientId = imei + DateUtils.getNowDateFormat("yyyyMMddHHmmss");
		pref.setClientId(clientId);
		// Built as width "x" height from the static fields, so initDevice must run first for real
		// values. Example: the defaults give "480x800".
		String resolution = SRCEEN_WIDTH + "x" + SRCEEN_HIGHT;
		// 600x1024,屏幕分辨率值处理
		if (resolution.equals("600x1024")) {
			// The single remapped case turns a "600x1024" screen into "800x480"; every other size
			// is stored as measured.
			resolution = "800x480";
		}
		pref.setResolution(resolution);
	}

	/**
	 * 格式化手机内存、sd卡的大小
	 * 
	 * @param size
	 */
	public static String formatSize(long size) {
		String suffix = null;
		float fSize = 0;

		// Each step divides by 1024 and switches the suffix. Example: 3145728 bytes gives 3072 KB,
		// then 3.0 MB, formatted "3.00MB". Sizes under 1024 get no suffix, so 500 gives "500.00".
		if (size >= 1024) {
			suffix = "KB";
			// This is long division before the float assignment, so the fraction below 1 KB is
			// dropped. Example: 1536 gives 1, formatted "1.00KB".
			fSize = size / 1024;
			if (fSize >= 1024) {
				suffix = "MB";
				fSize /= 1024;
			}
			if (fSize >= 1024) {
				suffix = "GB";
				fSize /= 1024;
			}
		} else {
			fSize = size;
		}
		java.text.DecimalFormat df = new java.text.DecimalFormat("#0.00");
		StringBuilder resultBuffer = new StringBuilder(df.format(fSize));
		if (suffix != null) {
			resultBuffer.append(suffix);
		}
		return resultBuffer.toString();
	}

	/**
	 * 创建快捷方式
	 * 
	 * @param cx
	 */
	public static void createShortcut(Context cx) {
		DXPreferences pref = DXPreferences.getInstance(cx);
		// 判断创快捷方式时间 如果比文件里面的时间大 则创建快捷方式
		if (DateUtils.compareToDate(pref.getShortcutCreatedUpdateTime(), "2012-03-14T00:00:00+08:00")) {
			// When DateUtils.compareToDate is true, the stored time is reset and the created flag
			// cleared, so the shortcut is sent again below.
			pref.setShortcutCreatedUpdateTime("2012-03-14T00:00:00+08:00");
			pref.setShortcutCreated(false);
		}
		// The preference flag is the only guard, so the broadcast is sent once per cleared flag.
		// The method does not check whether the launcher really added the shortcut.
		if (!pref.shortcutCreated()) {
			// 创建快捷方式的Intent
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// 下面两个是启动所在页面的参数
			String appClass = cx.getPackageName() + "." + ((Activity) cx).getLocalClassName();
			// Targets the calling Activity's own class. cx must therefore be an Activity, or the
			// cast above throws ClassCastException.
			ComponentName comp = new ComponentName(cx.getPackageName(), appClass);
			Intent shortcut = new Intent();
			// 快捷方式的动作
			shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			// 快捷方式的标题
			String title = null;
			try {
				final PackageManager pm = cx.getPackageManager();
				title = pm.getApplicationLabel(pm.getApplicationInfo(cx.getPackageName(), PackageManager.GET_META_DATA)).toString();
			} catch (Exception e) {

			}
			// If the label lookup fails, title stays null and is sent as a null shortcut name.
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			// 快捷方式的图标
			Parcelable iconRes = Intent.ShortcutIconResource.fromContext(cx, R.drawable.icon);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
			// The "duplicate" extra set to false asks the launcher not to add a second copy with
			// the same name.
			shortcut.putExtra("duplicate", false);
			// 快捷方式启动的Intent
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent.setComponent(comp));
			cx.sendBroadcast(shortcut);
			// Set right after the broadcast, so later calls skip creation until the reset above
			// clears the flag.
			pref.setShortcutCreated(true);
		}
	}

	/**
	 * 删除快捷方式
	 */
	public static void delShortcut(Context cx, String appName) {

		// The name is appName when given, otherwise the app label. The shortcut intent is the
		// package's launch intent, not the explicit component that createShortcut used.
		Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		String title = null;
		try {
			if (!TextUtils.isEmpty(appName)) {
				title = appName;
			} else {
				final PackageManager pm = cx.getPackageManager();
				title = pm.getApplicationLabel(pm.getApplicationInfo(cx.getPackageName(), PackageManager.GET_META_DATA)).toString();
			}
		} catch (Exception e) {
		}
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		Intent shortcutIntent = cx.getPackageManager().getLaunchIntentForPackage(cx.getPackageName());

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		cx.sendBroadcast(shortcut);
	}

	/** 是否创建过快捷方式 */
	public static boolean hasShortcut(Context cx) {
		// Looks for rows whose title equals the app label. A failed label lookup leaves title
		// null, and a null cursor gives false.
		boolean result = false;
		// 获取当前应用名称
		String title = null;
		try {
			final PackageManager pm = cx.getPackageManager();
			title = pm.getApplicationLabel(pm.getApplicationInfo(cx.getPackageName(), PackageManager.GET_META_DATA)).toString();
		} catch (Exception e) {

		}
		final String uriStr;
		// The provider authority depends on the SDK level: below 8 it is launcher.settings,
		// otherwise launcher2.settings.
		if (Build.VERSION.SDK_INT < 8) {
			uriStr = "content://com.android.launcher.settings/favorites?notify=true";
		} else {
			uriStr = "content://com.android.launcher2.settings/favorites?notify=true";
		}
		final Uri CONTENT_URI = Uri.parse(uriStr);
		final Cursor c = cx.getContentResolver().query(CONTENT_URI, null, "title=?", new String[] { title }, null);
		if (c != null) {
			if (c.getCount() > 0) {
				result = true;
			}
			c.close();
		}
		return result;
	}

	public static PlaceMini place2mini(DXPlace dxPlace) {
		// A null place, a null merchant or a null merchant id all return null instead of a partial
		// PlaceMini.
		if (dxPlace == null || dxPlace.getMerchant() == null || dxPlace.getMerchant().getId() == null) {
			return null;
		}
		PlaceMini mini = new PlaceMini();
		mini.setId(dxPlace.getId());
		String url = "";
		ArrayList<ImageUrl> listImage = dxPlace.getListImageUrl();
		// The image comes from the first listed image's thumbnail, or that image's full URL when
		// the thumbnail is empty. Only when the list is null or empty does the place's own single
		// image field apply.
		if (listImage != null && listImage.size() > 0) {
			ImageUrl image = listImage.get(0);
			url = image.getThumbnail();
			if (TextUtils.isEmpty(url)) {
				url = image.getImageUrl();
			}
		} else {
			url = dxPlace.getImage();
		}
		mini.setImage(url);
		mini.setName(dxPlace.getName());
		mini.setCostPerPerson(dxPlace.getCostPerPerson());
		mini.setSubCategoryName(dxPlace.getSubCategoryName());
		mini.setAddress(dxPlace.getAddress());
		return mini;
	}

	/**
	 * 存储上次更新时的时间
	 * 
	 * @param context
	 * @param keyTime
	 * @param dateformat
	 */
	public static void pullListViewSetLastTime(Context context, String keyTime, String dateformat) {
		// Stores the time under the given key, so each list can keep its own last-refresh value.
		DXPreferences.getInstance(context).setLastRefreshTime(keyTime, dateformat);
	}

	/**
	 * 取得上次更新的时间
	 * 
	 * @param context
	 * @param keyTIme
	 */
	public static String pullListViewGetLastTime(Context context, String keyTIme) {
		// Reads back the value stored by pullListViewSetLastTime under the same key.
		return DXPreferences.getInstance(context).getLastRefreshTime(keyTIme);
	}

	/**
	 * 取得上点中纬度的最大值和最小值
	 * 
	 * @param geoPoints
	 * @return 数组的[0] 存纬度的最大值; [1]存纬度的最小值
	 */
	public static int[] getMaxOrMinLatitude(ArrayList<GeoPoint> geoPoints) {
		// Returns null for a null or empty list, otherwise {max, min} of the E6 latitudes.
		// Example: 31000000, 30000000 and 32000000 give {32000000, 30000000}.
		int[] lat_max_min = null;
		if (geoPoints != null && geoPoints.size() != 0) {
			int size = geoPoints.size();
			lat_max_min = new int[2];
			// Both scans start from the first point's latitude, so that first element must not be
			// null. Later null entries are skipped.
			GeoPoint ponit = geoPoints.get(0);
			int maxLat = ponit.getLatitudeE6();
			int i = 0;
			for (i = 0; i < size; i++) {
				GeoPoint temPoint = geoPoints.get(i);
				if (temPoint == null)
					continue;
				int tempMax = temPoint.getLatitudeE6();
				if (maxLat <= tempMax)
					maxLat = tempMax;
			}
			lat_max_min[0] = maxLat;

			int minLat = ponit.getLatitudeE6();
			for (i = 0; i < size; i++) {
				GeoPoint temPoint = geoPoints.get(i);
				if (temPoint == null)
					continue;
				int tempMin = temPoint.getLatitudeE6();
				if (minLat >= tempMin)
					minLat = tempMin;
			}
			lat_max_min[1] = minLat;
			return lat_max_min;
		}
		return lat_max_min;

	}

	/**
	 * 取得上点中经度的最大值和最小值
	 * 
	 * @param geoPoints
	 * @return 数组的[0] 存经度的最大值; [1]存经度的最小值
	 */
	public static int[] getMaxOrMinLongitude(ArrayList<GeoPoint> geoPoints) {
		// Same as getMaxOrMinLatitude but for longitudes: null for a null or empty list, otherwise
		// {max, min} in E6 units, with the first element used as the seed.
		int[] lng_max_min = null;
		if (geoPoints != null && geoPoints.size() != 0) {
			int size = geoPoints.size();
			lng_max_min = new int[2];
			GeoPoint ponit = geoPoints.get(0);
			int maxlng = ponit.getLongitudeE6();
			int i = 0;
			for (i = 0; i < size; i++) {
				GeoPoint temPoint = geoPoints.get(i);
				if (temPoint == null)
					continue;
				int tempMax = temPoint.getLongitudeE6();
				if (maxlng <= tempMax)
					maxlng = tempMax;
			}
			lng_max_min[0] = maxlng;

			int minlng = ponit.getLongitudeE6();
			for (i = 0; i < size; i++) {
				GeoPoint temPoint = geoPoints.get(i);
				if (temPoint == null)
					continue;
				int tempMin = temPoint.getLongitudeE6();
				if (minlng >= tempMin)
					minlng = tempMin;
			}
			lng_max_min[1] = minlng;
			return lng_max_min;
		}
		return lng_max_min;

	}

	/**
	 * First deletes an expired cache file, then reads it. The in-memory map is refilled only when
	 * it is null or empty; otherwise the file contents are ignored. The result can still be null
	 * when both sources are missing.
	 */
	public static HashMap<String, String> getImUrlMap() {
		removeExpiredCache();
		HashMap<String, String> cacheUrlMap = readUrlMap();
		// putAll merges into an existing empty map rather than replacing it, so any holder of that
		// map object sees the restored entries.
		if (imUrlMap == null || imUrlMap.size() == 0) {
			if (null != cacheUrlMap) {
				if (null == imUrlMap) {
					imUrlMap = new HashMap<String, String>();
				}
				imUrlMap.putAll(cacheUrlMap);
				if (DXLogUtil.DEBUG) {
					DXLogUtil.w("imUrlMap被释放掉了，已经从cacheUrlMap获取到数据了");
				}
			}
		}
		return imUrlMap;
	}

	/**
	 * Replaces only the static reference. Nothing is written to the cache file, so pair it with
	 * writeUrlMap to persist.
	 */
	public static void setImUrlMap(HashMap<String, String> imUrlMap) {
		DXUtils.imUrlMap = imUrlMap;
	}

	/**
	 * 移除urlMap缓存文件
	 */
	public static void removeExpiredCache() {
		// lastModified returns 0 for a missing file, so the check below skips absent files. Files
		// older than 48 hours (172800000 ms) are deleted.
		File file = new File(FileConstants.CACHE_IM_URL_MAP);
		// 48小时 清除的范围 大于48小时
		if (file.lastModified() > 0 && System.currentTimeMillis() - file.lastModified() > 172800000L) {
			boolean isDelete = file.delete();
			if (DXLogUtil.DEBUG) {
				DXLogUtil.i("ImageFileCache", "urlMap文件已过期,是否被删除：" + isDelete);
			}
		}
	}

	/**
	 * 从cache 文件 imurlmap中读取图片url
	 */
	@SuppressWarnings("unchecked")
	public static HashMap<String, String> readUrlMap() {
		// The file is expected to hold one Base64 string of a Java-serialized HashMap, the format
		// writeUrlMap produces.
		try {
			String productBase64 = FileHelper.ReadStringFromFile(FileConstants.CACHE_IM_URL_MAP);
			if (!TextUtils.isEmpty(productBase64)) {
				// The stream is closed only on success. Any read, decode or class failure is
				// logged in debug builds and ends at the null return below.
				byte[] base64Bytes = Base64.decodeBase64(productBase64.getBytes());
				ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
				ObjectInputStream ois = new ObjectInputStream(bais);
				HashMap<String, String> map = (HashMap<String, String>) ois.readObject();
				ois.close();
				bais.close();
				return map;
			}
		} catch (StreamCorruptedException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		} catch (OptionalDataException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		} catch (ClassNotFoundException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
		// Null covers both an empty or missing file and any failure above, so callers cannot tell
		// the two apart.
		return null;
	}

	/**
	 * cache 文件 imurlmap
	 */
	public static void writeUrlMap(HashMap<String, String> urlMap) {
		// Serializes the whole map with ObjectOutputStream and encodes the bytes as Base64 text.
		// The last argument false is passed to FileHelper.WriteStringToFile for the file update.
		// IOExceptions are only logged in debug builds.
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(urlMap);
			// 把字节数组编码成字符串
			String productBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
			FileHelper.WriteStringToFile(productBase64, FileConstants.CACHE_IM_URL_MAP, false);
		} catch (IOException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
	}

}
