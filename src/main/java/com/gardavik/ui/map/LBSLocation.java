/*
 * Gets one location fix from LocationManager. startNetWorkLocation registers network updates (plus
 * GPS unless the type is background) and a 30-second timeout, all on the main looper. The first
 * fix or the timeout goes through finish, which is guarded by mFinished: it stops every listener,
 * records lastLocationTime for a non-null fix, and notifies a snapshot of the listeners.
 * mListeners is locked because addListener may be called from another thread.
 */
package com.gardavik.ui.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * 定位：从系统LocationManager取一次位置（网络定位；前台定位同时开GPS），
 * 第一个位置（超时则为null）回调给所有监听者后停止监听。
 * 回调在主线程，所以后台线程（如IntentService）里也可以启动。
 */
public class LBSLocation {

	/** 最近一次定位成功的时间，0表示还没有定位成功过 */
	public static long lastLocationTime = 0L;

	/** 后台自动更新：只用网络定位 */
	private static final int TYPE_BACKGROUND = 1;
	/** 定位超时 */
	private static final long TIMEOUT = 30 * 1000L;
	/** 地球半径（公里） */
	private static final double EARTH_RADIUS = 6371.0;

	private final LocationManager mLocationManager;
	private final int mType;
	private final ArrayList<LBSLocationListener> mListeners = new ArrayList<LBSLocationListener>();
	/**
	 * Timeout and provider callbacks both run on the main looper, so calls to finish never
	 * overlap.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Makes finish act once per start. It is reset by startNetWorkLocation, so the instance can be
	 * started again.
	 */
	private boolean mFinished;

	public interface LBSLocationListener {
		/** location为null表示定位失败（超时） */
		void locationChanged(Location location);
	}

	public LBSLocation(Context context) {
		this(context, 0);
	}

	/**
	 * @param type 1：后台自动更新，只用网络定位；其他：网络定位加GPS
	 */
	public LBSLocation(Context context, int type) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mType = type;
	}

	/** 是否有可用的定位方式 */
	public boolean isLocationAvailable() {
		// A background instance counts only the network provider.
		return isEnabled(LocationManager.NETWORK_PROVIDER)
				|| (mType != TYPE_BACKGROUND && isEnabled(LocationManager.GPS_PROVIDER));
	}

	/** 开始定位 */
	public void startNetWorkLocation() {
		// Clears the flag left by a previous run, so this run can deliver again.
		mFinished = false;
		if (isEnabled(LocationManager.NETWORK_PROVIDER)) {
			mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
					mNetworkListener, Looper.getMainLooper());
		}
		if (mType != TYPE_BACKGROUND && isEnabled(LocationManager.GPS_PROVIDER)) {
			mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
					mGpsListener, Looper.getMainLooper());
		}
		// The timeout is posted even when no provider is enabled, so listeners still receive null
		// after 30 seconds.
		mHandler.postDelayed(mTimeout, TIMEOUT);
	}

	public void addListener(LBSLocationListener listener) {
		synchronized (mListeners) {
			mListeners.add(listener);
		}
	}

	/** 停止全部定位 */
	public void stopListen() {
		// Cancels the pending timeout, so a late finish(null) cannot fire after a fix.
		mHandler.removeCallbacks(mTimeout);
		mLocationManager.removeUpdates(mNetworkListener);
		stopGpsListen();
	}

	/** 只停GPS，网络定位继续 */
	public void stopGpsListen() {
		mLocationManager.removeUpdates(mGpsListener);
	}

	/** 两点间的球面距离（公里） */
	public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
		// Haversine formula. From (0,0) to (0,1): a = sin²(0.5°), giving 2*6371*asin(0.0087265) ≈
		// 111.19 km.
		double rLat1 = Math.toRadians(lat1);
		double rLat2 = Math.toRadians(lat2);
		double dLat = rLat2 - rLat1;
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(rLat1) * Math.cos(rLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// min(1, …) keeps rounding above 1 from making asin return NaN for antipodal points.
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	private boolean isEnabled(String provider) {
		return mLocationManager.isProviderEnabled(provider);
	}

	/** 第一个结果回调给监听者，之后的忽略 */
	private void finish(Location location) {
		if (mFinished) {
			return;
		}
		// The flag is set before stopListen and the callbacks, so a fix arriving meanwhile is
		// ignored.
		mFinished = true;
		stopListen();
		if (location != null) {
			lastLocationTime = System.currentTimeMillis();
		}
		LBSLocationListener[] listeners;
		synchronized (mListeners) {
			// Listeners are copied under the lock and called outside it, so a callback can add
			// listeners without blocking or changing the list mid-loop.
			listeners = mListeners.toArray(new LBSLocationListener[0]);
		}
		for (LBSLocationListener l : listeners) {
			l.locationChanged(location);
		}
	}

	private final Runnable mTimeout = new Runnable() {
		@Override
		public void run() {
			finish(null);
		}
	};

	/**
	 * Two separate listener instances let stopGpsListen remove GPS alone while network updates
	 * continue.
	 */
	private final LocationListener mNetworkListener = new FixListener();
	private final LocationListener mGpsListener = new FixListener();

	private class FixListener implements LocationListener {
		@Override
		public void onLocationChanged(Location location) {
			finish(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}
}
