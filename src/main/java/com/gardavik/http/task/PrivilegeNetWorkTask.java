/*
 * Runs activity and coupon API calls in the background, choosing the call by an integer tag and
 * handing the result back to a callback. doInBackground takes the callback and context from
 * params[0] and the tag from params[1]. Tags 40, 36-39, 79, 148, 82 and 96 turn params[2] onward
 * into a request through DXRequestUtils, while tags 130-133 and 158 pass the raw values straight
 * to DXAPIDataMode. Tags that aren't background tasks must first pass a session check.
 * onPostExecute unregisters the task and passes the tag and result to the IBindData.
 */
package com.gardavik.http.task;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.gardavik.http.DXAPIDataMode;
import com.gardavik.http.DXRequestUtils;
import com.gardavik.model.DXActivityItem;
import com.gardavik.model.DXArrange;
import com.gardavik.model.DXRecommendActivity;
import com.gardavik.model.page.DXPage;
import com.gardavik.model.page.IPageList;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXPreferences;

import java.util.ArrayList;

public class PrivilegeNetWorkTask extends NetWorkTask {

	/**
	 * Set in doInBackground and read again in onPostExecute and onCancelled, so the callback can
	 * tell which request a result belongs to.
	 */
	private int mTag;
	private IBindData mBindData;
	private Context mContext;

	@Override
	protected Object doInBackground(Object... params) {

		// Both checks read params[0], so to get a context and a callback the caller must pass one
		// object that is a Context and also implements IBindData.
		if (params[0] instanceof IBindData) {
			mBindData = (IBindData) params[0];
		}
		if (params[0] instanceof Context) {
			mContext = (Context) params[0];
		}

		// No DXAPIDataMode can be built without a context; the null returned here still reaches
		// onPostExecute, which hands null to any callback that was set.
		if (null == mContext) {
			return null;
		}

		DXAPIDataMode apiDataMode = new DXAPIDataMode(mContext);
		
		DXPreferences preferences = DXPreferences.getInstance(mContext);

		Object obj = null;
		
		mTag = (Integer) params[1];
		
		if (DXLogUtil.DEBUG) DXLogUtil.e("PrivilegeNetWorkTask 当前联网tag ： "+mTag);
			
		// For tags that aren't background tasks, isCheckSessionAvailable runs first and the stored
		// session id is then read; an empty id stops the request with a null result.
		if (!isBackgroundNetWorkTask(mTag)) {

			isCheckSessionAvailable(mContext, preferences, apiDataMode);

			if (TextUtils.isEmpty(preferences.getSessionId())) {
				if (DXLogUtil.DEBUG) DXLogUtil.e("登录配置没有获取到session，终止逻辑向下执行");
				return null;
			}
		}

		// Each case reads params by fixed position for its tag, so a wrong type or a too-short
		// array throws ClassCastException or ArrayIndexOutOfBoundsException.
		switch (mTag) {
		
		//我的活动列表
		case 40:
		{
			String memberID = (String) params[2];
			String pageIndex = (String) params[3];
			String pageSize = (String) params[4];
			Handler dxHandler = (Handler) params[5];
			DXPage dxPage = (DXPage) params[6];
			
			// The last three request arguments are always empty strings for this list call.
			String listActivityToString = DXRequestUtils.getMyActivityListOrPlaceHistoryRequest
					(memberID, pageIndex, pageSize, "", "", "");
			
			obj = apiDataMode.getMyActivityList(listActivityToString, dxHandler, dxPage);
		}
			
			break;
			
		//查询可用活动	
		case 36:
		{
			String cityID = (String) params[2];
			String startTime = (String) params[3];
			String endTime = (String) params[4];
			Handler dxHandler = (Handler) params[5];
			
			DXPage dxPage = (DXPage) params[6];
			
			String lat = (String) params[7];
			String lng = (String) params[8];
			
			String memberID = (String) params[9];
			ArrayList<DXArrange> dxArranges = (ArrayList<DXArrange>) params[10];
			
			String activityAvailableByCityIDRequeset = DXRequestUtils.getActivityAvailableByCityIDRequeset
					(cityID, startTime, endTime, lat, lng, memberID);
			
			obj = apiDataMode.getActivityAvailableByCityID(activityAvailableByCityIDRequeset, dxHandler, dxPage, dxArranges);
		}
			
			break;
			
		//添加一个活动 到我的卡券
		case 37:
		{
			String memberID = (String) params[2];
			Handler dxHandler = (Handler) params[3];
			
			String addMyActivityRequest = DXRequestUtils.getAddMyActivityRequest
					(memberID);
			
			obj = apiDataMode.addMyActivity(addMyActivityRequest, dxHandler);
		}
			
			break;
			
		//从我的卡券删除一个活动
		case 38:
		{
			String id = (String) params[2];
			Handler dxHandler = (Handler) params[3];
			String ticketID = (String) params[4]; //优惠券活动的定长编号
			String delMyActivityRequest = DXRequestUtils.delMyActivityRequest(id,ticketID);
			
			obj = apiDataMode.delMyActivity(delMyActivityRequest, dxHandler);
		}
			
			break;
			
		//使用我的卡券
		case 39:
		{
			String memberID = (String) params[2];
			String activityID = (String) params[3];
			String merchantID = (String) params[4];
			Handler dxHandler = (Handler) params[5];
			boolean isExportSms = (Boolean) params[6];
			
			//定长编号
			String packageCode = (String) params[7];
			String useMyActivityRequest = DXRequestUtils.useMyActivityRequest
					(memberID, activityID, merchantID, isExportSms, packageCode);
			
			obj = apiDataMode.useMyActivity(useMyActivityRequest, dxHandler);
		}
			
			break;	
			
			// 获取评论列表
		case 79:
			obj = apiDataMode.getActivityComment(
					(String) params[2], (Integer) params[3], (Integer) params[4], 
					(Handler) params[5], (DXPage) params[6]);
			break;
			
		// 活动用户反馈
		case 148:
		{
			String activityCode = (String) params[2];
			String certificateNumber = (String) params[3];
			String language = (String) params[4];
			Handler dxHandler = (Handler) params[5];
			
			String activityUserFeedbackRequest = DXRequestUtils.activityUserFeedbackRequest
					(activityCode, certificateNumber, language);
			
			obj = apiDataMode.activityUserFeedback(activityUserFeedbackRequest, dxHandler);
		}
			
			break;
		// 获取推荐活动
		case 82:
		case 96:
			String requestURL = DXRequestUtils.getRecommendActivityRequest(
					(String) params[2], (String) params[3]);
			// Both tags share the same request string; only 96 also passes the DXRecommendActivity
			// from params[5].
			if (mTag == 96) {
				obj = apiDataMode.getRecommendActivity(requestURL,
						(Handler) params[4], (DXRecommendActivity) params[5]);
			} else {
				obj = apiDataMode.getRecommendActivity(requestURL,
						(Handler) params[4]);
			}
			break;
			
		// Tags 130-133 and 158 skip DXRequestUtils and give params[2] onward to DXAPIDataMode as
		// they are.
		case 130:
			obj = apiDataMode.readDXActivityList((DXPage) params[2]);
			break;
			
		case 133:
			obj = apiDataMode.deleteDXActivityByID((String) params[2]);
			
			break;
			
		case 158:
			obj = apiDataMode.changeDXActivityByID((String) params[2],
					(String) params[3], (String) params[4], (String) params[5]);
			
			break;
		case 132:
			obj = apiDataMode.writeDXActivityList((ArrayList<IPageList>) params[2]);
			
			break;
		case 131:
			obj = apiDataMode.addCacheMyPrivilage((DXActivityItem)params[2]);
			break;
		default:
			// Any tag not listed here goes to NetWorkTask with the whole params array unchanged.
			obj = super.doInBackground(params);
			break;
		}
		
		return obj;

	}

	@Override
	protected void onPostExecute(Object result) {
		// The task is removed before the callback runs, so it is unregistered even when no
		// IBindData was supplied.
		removeTask(this);
		if (mBindData != null) {
			mBindData.bindData(mTag, result);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	    if (DXLogUtil.DEBUG) DXLogUtil.e("FocusNetWorkTask 当前连接的线程已取消，tag = "+mTag);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

}
