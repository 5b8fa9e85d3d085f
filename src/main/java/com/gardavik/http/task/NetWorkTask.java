/*
 * Runs one numbered network operation per task off the UI thread and hands the result back through
 * a callback. doInBackground reads params[0] as a callback or a Context and files the task in a
 * static per-Context registry. For tags not listed by isBackgroundNetWorkTask, it first makes sure
 * a session id exists through isCheckSessionAvailable, and returns null if none does. A switch on
 * the tag in params[1] then builds and sends one request through DXAPIDataMode, reading the
 * remaining params by position. onPostExecute and onCancelled take the task out of the registry,
 * and only onPostExecute hands the tag and result to the callback; the static volatile isFinish
 * flag is shared by all tasks so that cancelling can release a thread waiting on another thread's
 * login configuration.
 */
package com.gardavik.http.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.gardavik.dxversion.R;
import com.gardavik.http.DXAPIDataMode;
import com.gardavik.http.DXRequestUtils;
import com.gardavik.model.DXAdressModel;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXCityList;
import com.gardavik.model.DXLocationInfo;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.receiver.DXReceiverListener;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.SIDConstant;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.date.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 下载异步线程
 */
public class NetWorkTask extends AsyncTask<Object, Integer, Object> {

	/**
	 * Receives the tag and result in onPostExecute; set when params[0] implements it, or for some
	 * tags from a trailing parameter when it is still null.
	 */
	private IBindData mBindData;
	/**
	 * Comes from params[0] and is also this task's key in tastStack; when params[0] is not a
	 * Context it stays null and doInBackground returns right after registering.
	 */
	private Context mContext;

	/**
	 * The application object, cast to DXCacheApplication, which holds the location info, channel
	 * id and configuration state read below.
	 */
	private DXCacheApplication mCache = null;

	/**
	 * Stays -1 until doInBackground reads params[1], so a task that returns or is cancelled before
	 * then reports tag -1.
	 */
	private int mTag = -1;

	/**
	 * Overwritten by every constructor call, so cancelTask only reaches the most recently created
	 * task.
	 */
	private static NetWorkTask nWorkTask;

	/**
	 * Every read and write of this map happens under the NetWorkTask class lock, either through
	 * synchronized blocks or the static synchronized removeTask.
	 */
	private static HashMap<Context, ArrayList<NetWorkTask>> tastStack = new HashMap<Context, ArrayList<NetWorkTask>>();

	// 被其他线程修改后，等待中的线程需要立即看到
	private static volatile boolean isFinish = true;
	
	/**
	 * Records this instance as the newest task for cancelTask.
	 */
	public NetWorkTask() {
		super();
		nWorkTask = this;
	}

	/**
	 * 
	 * 后台执行的方法，可以耗时
	 * 
	 * 
	 * @param params
	 *            params[0] 为 Context 或 IBindData，params[1] 为网络请求的唯一标识 tag
	 */
	@Override
	protected Object doInBackground(Object... params) {
		// Stays null for early returns, for unmatched tags, and for cases such as 26 that produce
		// no value.
		Object o = null;
		// Both checks run, so an object that is both a Context and an IBindData fills both fields.
		if (params[0] instanceof IBindData) {
			mBindData = (IBindData) params[0];
		}
		if (params[0] instanceof Context) {
			mContext = (Context) params[0];
		}
		if (tastStack != null) {
			if (DXLogUtil.DEBUG)
				DXLogUtil.e("当前context：" + mContext);
			// Each task is filed under its Context, including a null one, so cancelCurrentAllTask
			// can cancel them. Entries leave this map through cancelCurrentAllTask or when the task ends.
			synchronized (NetWorkTask.class) {
				// A Context that already has running tasks gets this one appended to its list;
				// otherwise a one-element list is created for it.
				if (tastStack.containsKey(mContext)) {
					ArrayList<NetWorkTask> taskList = tastStack.get(mContext);
					if (taskList != null) {
						taskList.add(this);
						tastStack.remove(mContext);
						tastStack.put(mContext, taskList);
					}
				} else {
					ArrayList<NetWorkTask> taskList = new ArrayList<NetWorkTask>();
					taskList.add(this);
					tastStack.put(mContext, taskList);
				}
			}
		}
		// Returning here still runs onPostExecute, which removes the task and, if a callback was
		// given, delivers null with tag -1, because mTag has not been read yet.
		if (mContext == null)
			return o;
		mCache = (DXCacheApplication) mContext.getApplicationContext();
		if (mCache == null)
			return o;
		DXAPIDataMode mode = new DXAPIDataMode(mContext);
		DXPreferences pref = DXPreferences.getInstance(mContext);
		String lat, lng;
		DXAdressModel adress;
		// params[1] is unboxed to int here, so it must be a non-null Integer.
		mTag = (Integer) params[1];
		if (DXLogUtil.DEBUG)
			DXLogUtil.e("NetWorkTask 当前联网tag ： " + mTag);
		// Any tag not listed as background, for example 80, 84 or 123, must have a session; the
		// check may wait for or run login configuration, and a still-empty session id ends the
		// task with a null result.
		if (!isBackgroundNetWorkTask(mTag)) {
			isCheckSessionAvailable(mContext, pref, mode);
			if (TextUtils.isEmpty(pref.getSessionId())) {
				if (DXLogUtil.DEBUG)
					DXLogUtil.e("登录配置没有获取到session，终止逻辑向下执行");
				return o;
			}
		}
		switch (mTag) {

		case 19:
		case 24:// 登录配置
			Handler firstLoginHandler = (Handler) params[2];
			// Clearing the stored session id means the check below never takes the already-valid
			// branch: it either waits for a configuration in progress or runs one with this
			// handler, and the result is a Boolean.
			pref.setSessionId("");
			o = isCheckSessionAvailable(firstLoginHandler, mContext, pref, mode);
			break;
		case 0:
		case 98:// 定位获取地址
			lat = (String) params[2];
			lng = (String) params[3];
			// params[4] is an optional callback, used only when params[0] did not supply one.
			if (mBindData == null && params.length > 4)
				mBindData = (IBindData) params[4];

			// 调用纠偏接口
			if (mTag == 98) {
				// A usable correction must split into exactly two parts, for example "31.2,121.4"
				// gives lat "31.2" and lng "121.4"; an empty result or any other shape leaves the
				// original coordinates in place.
				String newLatOrLng = mode.correctCoordinate(lat, lng);

				if (!TextUtils.isEmpty(newLatOrLng)) {
					String[] latLngArray = newLatOrLng.split(",");
					if (latLngArray.length == 2) {
						// 获得最新的经纬度
						lat = latLngArray[0];
						lng = latLngArray[1];

						// 把纠偏的、验证过的经纬度存储到pref
						pref.setLatitude(lat);
						pref.setLongitude(lng);
						// 保存到缓存当前定位的对象
						DXLocationInfo currentLocationInfo = mCache
								.getCurrentLocationInfo();
						if (currentLocationInfo != null) {
							// 当前定位经纬度
							currentLocationInfo.setCurrentLat(lat);
							currentLocationInfo.setCurrentLog(lng);
							currentLocationInfo.setCoordinate(true);
						}

						// 保存到当前使用的定位对象位置
						DXLocationInfo userLocationInfo = mCache
								.getUsedLocationInfo();
						// The used location is only changed when it is the current-location entry,
						// so a manually chosen address keeps its coordinates.
						if (userLocationInfo != null
								&& userLocationInfo.isCurrentUsedLocation()) {// 判断是否是定位地址
							// 当前使用的定位经纬度
							userLocationInfo.setCurrentLat(lat);
							userLocationInfo.setCurrentLog(lng);
							userLocationInfo.setCoordinate(true);
						}
					}
				}
			}

			// Uses the corrected coordinates when tag 98 obtained them, and the caller's
			// coordinates otherwise.
			adress = mode.addressGoogle(lat, lng);

			if (adress == null)
				break;
			// Only tag 98 persists the city and region, both as current and as GPS values, and
			// publishes the address and city through DXUtils static fields; tag 0 just returns the
			// address.
			if (mTag == 98) {
				pref.setCity(adress.getLocality());
				pref.setGpsCity(adress.getLocality());
				pref.setProvince(adress.getProvince());
				pref.setRegion(adress.getSublocality());
				pref.setGpsRegion(adress.getSublocality());
				DXUtils.CURRENT_ADDRESS = adress.getAddress();
				DXUtils.CURRENT_CITY = adress.getLocality();
				// A null or empty address is stored as an empty string.
				if (TextUtils.isEmpty(adress.getAddress())) {
					pref.setCurrentAddress("");
				} else
					pref.setCurrentAddress(adress.getAddress());
			}
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("解析后的地址 = " + adress.getAddress());
				DXLogUtil.e("解析后的城市= " + adress.getLocality());
			}
			o = adress;
			break;
		// Performs the same correction and cache updates as tag 98 but no address lookup; the
		// result is whatever correctCoordinate returned, even when it could not be split.
		case 166:// 只纠偏经纬度
			lat = (String) params[2];
			lng = (String) params[3];
			if (mBindData == null && params.length > 4)
				mBindData = (IBindData) params[4];

			String correctedLatOrLng = mode.correctCoordinate(lat, lng);
			if (!TextUtils.isEmpty(correctedLatOrLng)) {
				String[] correctedArray = correctedLatOrLng.split(",");
				if (correctedArray.length == 2) {
					lat = correctedArray[0];
					lng = correctedArray[1];
					pref.setLatitude(lat);
					pref.setLongitude(lng);
					if (DXLogUtil.DEBUG)
						DXLogUtil.e("pref 已校验经纬度");
					DXLocationInfo currentLocationInfo = mCache
							.getCurrentLocationInfo();
					if (currentLocationInfo != null) {
						currentLocationInfo.setCurrentLat(lat);
						currentLocationInfo.setCurrentLog(lng);
						currentLocationInfo.setCoordinate(true);
						if (DXLogUtil.DEBUG)
							DXLogUtil.e("currentLocationInfo 已校验经纬度");
					}
					DXLocationInfo userLocationInfo = mCache
							.getUsedLocationInfo();
					if (userLocationInfo != null
							&& userLocationInfo.isCurrentUsedLocation()) {
						userLocationInfo.setCurrentLat(lat);
						userLocationInfo.setCurrentLog(lng);
						userLocationInfo.setCoordinate(true);
						if (DXLogUtil.DEBUG)
							DXLogUtil.e("userLocationInfo 已校验经纬度");
					}
				}
			}
			o = correctedLatOrLng;
			break;
		// Expects params[2] to params[5] as handler, keyword, type and radius, the last two as
		// Integers.
		case 80:
			/**
			 * 关键词搜索的地址
			 */
			Handler addressHandler = (Handler) params[2];
			String keyword = (String) params[3];
			int type = (Integer) params[4];
			int radius = (Integer) params[5];
			o = mode.getLatAndLonByKeyword(addressHandler, keyword, type,
					radius);
			break;
		case 26:
			/**
			 * 添加浏览记录
			 */
			String id = (String) params[2];
			ArrayList<String> listTag = (ArrayList<String>) params[3];
			String requestAddRecord = DXRequestUtils.getRequestAddRecord(id,
					listTag);
			// The return value of addRecord is not kept, so tag 26 always delivers null.
			mode.addRecord(requestAddRecord);
			break;
		// Expects params[2] to params[5] as feedback type, feedback text, user id and handler.
		case 84:
			String feedbackType = (String) params[2];
			String feedback = (String) params[3];
			String userID = (String) params[4];
			Handler feedBackHandler = (Handler) params[5];
			o = mode.sendFeedback(feedbackType, feedback, userID, feedBackHandler);
			break;
		case 134:
			if (mBindData == null && params.length >= 3)
				mBindData = (IBindData) params[2];
			// Each coordinate falls back to its last saved value on its own, so latitude can come
			// from the current fix while longitude comes from the last one.
			String latitude = "";
			String longitude = "";
			if (!TextUtils.isEmpty(pref.getLatitude())) {
				latitude = pref.getLatitude();
			} else {
				latitude = pref.getLastLatitude();
			}
			if (!TextUtils.isEmpty(pref.getLongitude())) {
				longitude = pref.getLongitude();
			} else {
				longitude = pref.getLastLongitude();
			}
			// Credentials are sent only when auto login is on; otherwise both go out as empty
			// strings.
			String userName = "";
			if (pref.getIsAutoLogin()) {
				userName = pref.getUserName();
			}
			String password = "";
			if (pref.getIsAutoLogin()) {
				password = pref.getPassword();
			}
			String pushNotificationRequest = DXRequestUtils
					.getPushNotificationRequest(pref.getLastPushID(),
							pref.getClientId(), pref.getAppID(),
							pref.getImei(), mContext
									.getString(R.string.versionname), mContext
									.getString(R.string.str_platform), Build.MODEL,
							pref.getResolution(), mContext
									.getString(R.string.str_platform),
							Build.VERSION.RELEASE, mCache.getChannelID(),
							userName, password, latitude, longitude);
			o = mode.getPushNotification(pushNotificationRequest, null);
			break;
		// Expects params[2] as a list of ids and params[3] as the handler passed on with the
		// request.
		case 136:
			ArrayList<String> listId = (ArrayList<String>) params[2];
			Handler pushNotifyStartHandler = (Handler) params[3];
			String pushNotfyStartRequest = DXRequestUtils
					.notifyStartWithPushRequest(listId,
							mCache.getChannelID(), pref.getClientId());
			o = mode.notifyStartWithPush(pushNotfyStartRequest,
					pushNotifyStartHandler);
			break;
		case 91:

			String gpsLatitude = (String) params[2];
			String longLatitude = (String) params[3];
			Handler coordinateHandler = (Handler) params[4];
			DXCacheApplication cache = (DXCacheApplication) params[5];
			// params[6] is an optional callback; params[5] is the cache that receives the city.
			if (mBindData == null && params.length > 6)
				mBindData = (IBindData) params[6];

			// 验证经纬度是否有效
			if ((TextUtils.isEmpty(gpsLatitude) || gpsLatitude.equals("0"))
					&& (TextUtils.isEmpty(longLatitude) || longLatitude
							.equals("0"))) {
				break;
			}

			// Reached when at least one coordinate is non-empty and not "0"; for example ("0",
			// "121.4") still sends, while ("", "0") breaks out with a null result.
			String requestCoordinate = DXRequestUtils.getCorrectCoordinateData(
					gpsLatitude, longLatitude);
			DXCity dxCity = mode.getCityByLocation(requestCoordinate,
					coordinateHandler);
			// The city is stored in the passed cache only when both the result and that cache are
			// non-null.
			if (dxCity != null && cache != null) {
				cache.setCity(dxCity);
			}
			o = dxCity;
			break;
		case 123:// 联想搜索
			String c = (String) params[2];
			int v = (Integer) params[3];
			String hc = (String) params[4];
			String q = (String) params[5];
			Handler associateHandler = (Handler) params[6];

			// Longitude is read from params[7] before latitude from params[8], matching the
			// builder's argument order.
			String requestLongitude = (String) params[7];
			String requestLatitude = (String) params[8];

			String requestAssociate = DXRequestUtils.getAssociateLibRequest(c,
					v, hc, q, requestLongitude, requestLatitude);
			o = mode.getAssociateLib(requestAssociate, associateHandler);
			break;
		case 167:// 数据收集
			String occurrenceTime = (String) params[2];
			String errorMessage = (String) params[3];
			// params[2] is reformatted to this pattern before it goes into the report.
			String formatDate = DateUtils.formatDate(occurrenceTime,
					"yyyy-MM-dd'T'HH:mm:ssZ");
			String bugReportRequest = DXRequestUtils.bugReportRequest(
					pref.getClientId(),
					pref.getAppID(),
					pref.getImei(),
					mContext.getString(R.string.versionname),
					mContext.getString(R.string.str_platform),
					Build.MODEL,
					pref.getResolution(),
					mContext.getString(R.string.str_platform),
					Build.VERSION.RELEASE,
					mCache.getChannelID(), formatDate, errorMessage);

			o = mode.bugReport(bugReportRequest, null);
			break;

		// Expects params[2] to params[6] as keyword text, city name, latitude, longitude and
		// handler.
		case 169://通过关键字搜索地名
			String detailInputAddressView = (String) params[2];
			String locCityName = (String) params[3];
			String locLatitude = (String) params[4];
			String locLongitude = (String) params[5];
			Handler locHandler = (Handler) params[6];
			String addressByKeywords = DXRequestUtils
			.getAddressByKeywordsRequest(detailInputAddressView, locCityName, locLatitude, locLongitude);
			o = mode.getAddressByKeywords(addressByKeywords, locHandler);
			break;
		case 2:
		case 115:
			Handler handler = (Handler) params[2];
			DXCityList theList= mode.getCityList(handler);
			// Tags 2 and 115 load the same list; only 115 also posts empty message 5 to the
			// handler when a list came back.
			if(theList != null && mTag == 115){
				handler.sendEmptyMessage(5);
			}
			o = theList;
			break;
		case 137:
			Handler cityHandler = (Handler) params[2];
			// params[3] must be an Integer id.
			int id1 = (Integer) params[3];
			o = mode.getCityFromListById(cityHandler, id1);
			break;
		// Tags 22 and 23 deliver a Boolean that is true when the data came back non-null.
		case 22:
			if(mode.getHomeGrid() == null) {
				o = false;
			} else {
				o = true;
			}
			break;
		
		case 23:
			if (mBindData == null && params.length > 2)
				mBindData = (IBindData) params[2];
			if(mode.getNotice() == null) {
				o = false;
			} else {
				o = true;
			}
			break;
		// An unmatched tag delivers null.
		default:
			break;
		}

		return o;
	}

	/**
	 * 判断网络请求是否是后台任务
	 * 
	 * @param tag
	 * @return
	 */
	protected boolean isBackgroundNetWorkTask(int tag) {
		// A listed tag skips the session check in doInBackground; any other tag, including unknown
		// ones, requires a session, so 98 gives true and 80 gives false.
		boolean isBackgroundTask = false;
		switch (tag) {
		case 0:
		case 2:
		case 19:// 登录配置
		case 22:
		case 24:// 登录配置
		case 26:
		case 28:
		case 82:
		case 91:
		case 98:// 定位获取地址
		case 115:
		case 134:
		case 136:
		case 166:
		case 167:
			isBackgroundTask = true;
			break;
		default:
			break;
		}
		return isBackgroundTask;
	}

	/**
	 * 判断当前Session是否有效
	 * 
	 * @param context
	 * @param pref
	 * @param mode
	 * @return
	 */
	protected boolean isCheckSessionAvailable(Context context,
			final DXPreferences pref, DXAPIDataMode mode) {
		// Passes a null handler to the full version.
		return isCheckSessionAvailable(null, context, pref, mode);
	}

	/**
	 * Takes one of three branches: with no session while another configuration is in progress
	 * (state 0) it waits; with no session otherwise it runs login configuration itself; with a
	 * session id present it returns true without contacting the server.
	 */
	protected boolean isCheckSessionAvailable(final Handler handler,
			Context context, DXPreferences pref, DXAPIDataMode mode) {
		boolean sessionIsValide = false;
		final DXCacheApplication cache = (DXCacheApplication) context
				.getApplicationContext();
		if (TextUtils.isEmpty(pref.getSessionId()) && cache != null
				&& cache.getConfigurationState()==0) {// 登录配置还在进行并且session还没有就需要使函数同步执行
					// The flag is cleared before the listener is set, so only the listener or a
					// cancellation (onCancelled, cancelTask, cancelCurrentAllTask) can end the
					// wait below.
					isFinish = false;
					
					DXReceiverListener
							.setLoginConfigurationFinishListener(new DXReceiverListener.ILoginConfigurationFinishListener() {
								public void onExecutLoginConfigurationFinish() {
									isFinish = true;
								}
							});
					// The loop watches nothing but isFinish; volatile makes a write from another
					// thread visible to it.
					while (!isFinish) {

					}
					// Returns true without reading the session id again; for foreground tags,
					// doInBackground's own check of the session id decides whether to go on.
					sessionIsValide = true;
		}
		else if (TextUtils.isEmpty(pref.getSessionId())) {
			
			// Moving state -1 to 0 makes later callers with no session wait here instead of
			// starting a second configuration.
			if(cache.getConfigurationState() == -1){
				if (DXLogUtil.DEBUG)
					DXLogUtil.v("isCheckSessionAvailable setConfigurationState = 0 tag = " + mTag );				
				cache.setConfigurationState(0);
			}
			String defaultHomeGridDate, defaultNoticeDate, defaultCityDate, defaultCategoryDate;

			boolean isDayVersion = DXUtils.isCheck7dayVersion(cache
					.getPackageName());
			String userName = "";
			if (pref.getIsAutoLogin()) {
				userName = pref.getUserName();
			}
			String password = "";
			if (pref.getIsAutoLogin()) {
				password = pref.getPassword();
			}
			// Each stored update time falls back to a fixed default when empty; sdCityUpdateTime
			// has no default and is sent as stored.
			defaultHomeGridDate = isDayVersion ? "2012-03-07T16:37:00+08:00"
					: "2012-03-07T16:37:00+08:00";
			defaultNoticeDate = isDayVersion ? "2012-03-29T16:31:29+08:00"
					: "2012-04-17T10:32:51+08:00";
			defaultCityDate = "2012-07-31T15:18:41+08:00";
			defaultCategoryDate = isDayVersion ? "2012-03-14T00:00:00+08:00"
					: "2012-03-14T00:00:00+08:00";

			String homeGridUpdateTime = pref.getHomeGridUpdateTime();
			if (TextUtils.isEmpty(homeGridUpdateTime))
				homeGridUpdateTime = defaultHomeGridDate;

			String noticeUpdateTime = pref.getNoticeUpdateTime();
			if (TextUtils.isEmpty(noticeUpdateTime))
				noticeUpdateTime = defaultNoticeDate;

			String cityUpdateTime = pref.getCityUpdateTime();
			if (TextUtils.isEmpty(cityUpdateTime))
				cityUpdateTime = defaultCityDate;

			String sdCityUpdateTime = pref.getSdCityUpdateTime();

			String categoryUpdateTime = pref.getCategoryUpdateTime();
			if (TextUtils.isEmpty(categoryUpdateTime))
				categoryUpdateTime = defaultCategoryDate;

			String appID = pref.getAppID();
			// The current time, in the same pattern used for the other times in the request.
			String updateTime = DateUtils.getNowDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

			String lastCityUpdateTiem = pref.getAssociateLibUpdateTime();
			if(TextUtils.isEmpty(lastCityUpdateTiem)){
				lastCityUpdateTiem = "2011-10-20T17:17:50+08:00";
			}
			String requestLoginConfiguration = DXRequestUtils
					.getLoginConfiguration(pref.getClientId(),
							context.getString(R.string.str_clientPwd),
							pref.getImei(), context.getString(R.string.versionname),
							context.getString(R.string.str_platform),
							Build.MODEL, pref.getResolution(),
							context.getString(R.string.str_platform),
							Build.VERSION.RELEASE, SIDConstant.SID,
							homeGridUpdateTime, noticeUpdateTime, cityUpdateTime,
							sdCityUpdateTime, categoryUpdateTime, userName, password,
							appID, updateTime, lastCityUpdateTiem, pref.isLogOut());

			// The outcome of this request becomes the method's return value.
			sessionIsValide = mode.loginConfiguration(
					requestLoginConfiguration, handler);				

			// On success in a customized version, notices are marked for update, the cached
			// notices are cleared and a service is started by class name.
			if (sessionIsValide
					&& (DXUtils.isCheckCustomizedVersion() || 
							DXUtils.isCheckNoticeCustomizedVersionFotRepeat())) {
				pref.setNoticeUpdate(true);
				cache.setNotices(null);
				ActivityNavigate.startIMService(context,
						"com.gardavik.im.service.IMService", cache);
			}
			// Set to 1 whether or not configuration succeeded, so later callers stop waiting on
			// state 0.
			cache.setConfigurationState(1);
			// Only the login tags broadcast the finish, using the action string from resources.
			if(mTag == 24 || mTag == 19){
				if(DXLogUtil.DEBUG)
					DXLogUtil.e("isCheckSessionAvailable方法执行完成");
				mContext.sendBroadcast(new Intent(mContext.getString(R.string.receiver_notify_login_state)));
			}
		}else{
			sessionIsValide = true;
		}
		return sessionIsValide;
	}

	/**
	 * Runs on the UI thread after a task that was not cancelled; it removes the task first, then
	 * hands the tag and result to the callback.
	 */
	@Override
	protected void onPostExecute(Object result) {
		removeTask(this);
		if (mBindData != null)
			mBindData.bindData(mTag, result);
	}

	/**
	 * Being static synchronized, it shares the class lock with the blocks in doInBackground and
	 * cancelCurrentAllTask.
	 */
	protected static synchronized void removeTask(NetWorkTask task) {
		if (tastStack == null)
			return;
		ArrayList<NetWorkTask> taskList = tastStack.get(task.mContext);
		// A list that becomes empty has its key removed, so a Context with no running tasks leaves
		// no entry.
		if (taskList != null) {
			taskList.remove(task);
			if (taskList.isEmpty())
				tastStack.remove(task.mContext);
		}
	}
	
	/**
	 * Runs instead of onPostExecute after cancel, so a cancelled task never reaches its callback.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		removeTask(this);
		if (DXLogUtil.DEBUG)
			DXLogUtil.e("NetWorkTask 当前连接的线程已取消，tag = " + mTag);
		
		// A login task cancelled while state is 0 resets it to -1, so the next session check
		// starts a fresh configuration instead of waiting forever.
		if(mTag == 24 || mTag == 19){
			DXCacheApplication cache = (DXCacheApplication) mContext.getApplicationContext();
			if(cache.getConfigurationState() == 0){
				cache.setConfigurationState(-1);
			}
		}
		
		// Releases any thread spinning in isCheckSessionAvailable.
		if(!isFinish)
			isFinish = true;
	}

	/**
	 * 根据判断取消当前线程
	 */
	public static void cancelTask() {
		// Stack frame 1 is the caller of this method, logged as file, method and line.
		if(DXLogUtil.DEBUG){
			StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
        	String flag = new StringBuilder(String.valueOf(tmpStaTraEle[1].getFileName())).append("->")
        			.append(tmpStaTraEle[1].getMethodName()).append("->").append(tmpStaTraEle[1].getLineNumber())
        			.append(":").toString();
        	String output = String.format( "[%s] %s", flag, "调用取消线程了" );
        	DXLogUtil.v(output);
		}
		// isFinish is set before cancel(true), because the wait loop checks only that flag, so
		// setting it is what lets a waiting worker leave.
		if (nWorkTask != null) {
			if(!isFinish)
				isFinish = true;
			if (!nWorkTask.isCancelled()) {
				nWorkTask.cancel(true);
			}
		}
	}

	/**
	 * 根据Context停止资源的释放占用问题
	 */
	public static void cancelCurrentAllTask(Context context) {
		// Logs the caller the same way as cancelTask.
		if(DXLogUtil.DEBUG){
			StackTraceElement[] tmpStaTraEle = new Throwable().getStackTrace();
        	String flag = new StringBuilder(String.valueOf(tmpStaTraEle[1].getFileName())).append("->")
        			.append(tmpStaTraEle[1].getMethodName()).append("->").append(tmpStaTraEle[1].getLineNumber())
        			.append(":").toString();
        	String output = String.format( "[%s] %s", flag, "调用取消线程了" );
        	DXLogUtil.v(output);
		}
		
		// Waiting threads are released even when the Context has no entry or is null.
		if(!isFinish)
			isFinish = true;
		
		synchronized (NetWorkTask.class) {
			if (tastStack == null || context ==null || !tastStack.containsKey(context))
				return;
			if (DXLogUtil.DEBUG)
				DXLogUtil.e("当前要取消掉得Activity：" + context);
			ArrayList<NetWorkTask> taskList = tastStack.get(context);
			int size = taskList.size();
			if (DXLogUtil.DEBUG)
				DXLogUtil.e("当前要取消掉得Activity size：" + size);
			// Each task of this Context that is not yet cancelled is cancelled; their later
			// onCancelled calls find no list in removeTask once the entry is removed below.
			for (NetWorkTask task : taskList) {
				if (!task.isCancelled()) {
					task.cancel(true);
				}
			}
			tastStack.remove(context);
		}
	}

	/**
	 * 该方法在UI线程中执行，当调用publishProgress方法的时候，该方法将会被调用；
	 */
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
}
