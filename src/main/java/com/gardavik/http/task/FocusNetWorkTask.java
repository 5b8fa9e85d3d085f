/*
 * Runs one network request per task for post threads, replies, private messages, rally-point
 * thread lists and rally-point member lists. doInBackground takes params[0] as the caller,
 * params[1] as an Integer tag, and params[2] onward as tag-specific arguments by position. Unless
 * the superclass marks the tag as a background task, it first checks the session and stops with
 * null when no session id is stored. It then builds a request string through DXRequestUtils and
 * runs it through DXAPIDataMode. onPostExecute removes the task and hands mTag and the result to
 * the caller's bindData.
 */
package com.gardavik.http.task;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.gardavik.http.DXAPIDataMode;
import com.gardavik.http.DXRequestUtils;
import com.gardavik.model.DXAddThread;
import com.gardavik.model.DXRallyPoint;
import com.gardavik.model.DXUploadImage;
import com.gardavik.model.page.DXPage;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 从页面发出获取网络数据的请求，通过回调函数bindData，传递给UI主线程处理
 * 
 */
public class FocusNetWorkTask extends NetWorkTask{

	/**
	 * Set only when params[0] implements IBindData; if it stays null, onPostExecute drops the
	 * result.
	 */
	private IBindData mBindData;

	/**
	 * Taken from the same params[0], so the caller has to be both a Context and an IBindData for a
	 * request to run and its result to come back.
	 */
	private Context mContext;

	/**
	 * Stays 0 until doInBackground reads params[1], so a task cancelled before that logs tag 0.
	 */
	private int mTag;

	@Override
	protected Object doInBackground(Object... params) {
		if (params[0] instanceof IBindData) {
			mBindData = (IBindData) params[0];
		}

		if (params[0] instanceof Context) {
			mContext = (Context) params[0];
		}
		// If params[0] is not a Context, no request is made and bindData later receives null.
		if (mContext == null) {
			return null;
		}
		DXAPIDataMode dAPIDataMode = new DXAPIDataMode(mContext);

		DXPreferences dPreferences = DXPreferences.getInstance(mContext);
		
		// params[1] must be a non-null Integer; a null here fails on unboxing before any request
		// is sent.
		mTag = (Integer) params[1];
		
		if(DXLogUtil.DEBUG){
			DXLogUtil.e("FocusNetWorkTask 当前联网tag ： " +mTag);
		}
	

		// The session check and the empty-session exit happen before the switch, so every
		// foreground tag below can assume a stored session id.
		if (!isBackgroundNetWorkTask(mTag)) {
			//除了后台联网Task,统一在这里验证
			isCheckSessionAvailable(mContext, dPreferences, dAPIDataMode);

			if (TextUtils.isEmpty(dPreferences.getSessionId())) {

				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("登录配置没有获取到session，终止逻辑向下执行");
				}
				
				return null;
			}
		}
		
		// Each case casts params by fixed index, so callers must pass exactly this order and these
		// types or a ClassCastException is thrown.
		switch (mTag) {
		
	//------------帖子操作--------------------------------------------------------
		case 49:
		// Tags 49, 109 and 119 share one argument layout, params[2] to params[13], and only differ
		// by the tag that is passed on to getThreadListByKeywordsOrNick.
		case 109:
		case 119:

			String rGuaPointIDKey = (String)params[2];
			String KeyWordsKey = (String)params[3];
			String nickKey = (String)params[4];
			String toNickKey = (String)params[5];
			String currentLastIndexKey = (String)params[6];
			String currentPageSizeKey = (String)params[7];
			String latitudeKey = (String)params[8];
			String longitudeKey = (String)params[9];
			Handler mHandlerKey = (Handler)params[10];
			String placeNameKey = (String) params[11];
			String replyToNickKey = (String)params[12];
			String memberIDKey = (String)params[13];
			
			// The argument order here differs from the params order: placeNameKey comes from
			// params[11] but follows longitude, before reply nick and member id.
			String newRequestKey = DXRequestUtils.getThreadListByKeywordsOrNickRequest(rGuaPointIDKey, KeyWordsKey, nickKey, toNickKey, currentLastIndexKey, currentPageSizeKey, latitudeKey, longitudeKey, placeNameKey,replyToNickKey,memberIDKey);
			
			
			return  dAPIDataMode.getThreadListByKeywordsOrNick(newRequestKey, mHandlerKey,mTag);
		case 47:
			String rPointID = (String)params[2];
			//发帖中，传递字节数据进来
			byte[] imageBytes = (byte[])params[3];
			
			String imageSuffix = (String)params[4];//图片的后缀名
			String threadContent = (String)params[5];

			String latitude = (String)params[6];
			String longitude = (String)params[7];
			Handler mHandler = (Handler)params[8];
			boolean isSendImageDelay = (Boolean)params[9];
			
			
			// imageBytes is not part of this request; the image only leaves the device through the
			// upload step below.
			String newRequest = DXRequestUtils.addThreadRequest(rPointID, threadContent, latitude, longitude , isSendImageDelay);
			
			
			
			// The upload depends on this response, since its image title, entity type and entity
			// id come from the created thread.
			DXAddThread addThreadBean = dAPIDataMode.addThread(newRequest, mHandler); 
			// The upload runs only when the thread was created and the caller asked for a delayed
			// image; otherwise the thread bean is returned as the data mode produced it.
			if (addThreadBean != null && isSendImageDelay) {
				DXUploadImage uploadImage = dAPIDataMode.uploadImage(mHandler, imageBytes, addThreadBean.getImageTitle(), addThreadBean.getEntityType(), addThreadBean.getEntityID(), imageSuffix,null);
				// A null upload result leaves the bean's upload flag untouched rather than setting
				// it false.
				if (uploadImage != null) {
					addThreadBean.setUploadImageSucceed(uploadImage.isSucceed());
				}
			}
			
			return addThreadBean;
	
		case 52:
			String rThreadID = (String)params[2];
			String currentLastIndex = (String)params[3];
			String currentPageSize = (String)params[4];
			String rLatitude = (String)params[5];
			String rLongitude = (String)params[6];
			Handler rHandler = (Handler)params[7];
			
			// The page object is passed through unchanged so getReplyList can pair the result with
			// the page that asked for it.
			DXPage dxPage = (DXPage) params[8];
			
			
			String rNewRequest = DXRequestUtils.getReplyListRequest(rThreadID, currentLastIndex, currentPageSize, rLatitude, rLongitude);
			return dAPIDataMode.getReplyList(rNewRequest, rHandler,dxPage);
		case 51:
			
			String rThreadIdOfAddReply = (String)params[2];
			String replyContent = (String)params[3];
			String aLatitude = (String)params[4];
			String aLongitude = (String)params[5];
			Handler aHandler = (Handler)params[6];
			// The linked reply id is read last from params but goes into the request as its final
			// argument.
			String linkReplyID = (String)params[7];
			String aNewRequest = DXRequestUtils.addReplyRequest(rThreadIdOfAddReply, replyContent, aLatitude, aLongitude, linkReplyID);
			return  dAPIDataMode.addReply(aNewRequest, aHandler);
			//------------帖子操作-------------------------------------------------------------------
			//-------------私信----------------------------------------------------------------------
		case 55:
			
			String currentPageIndex = (String)params[2];
			String currentPageSizeM = (String)params[3];
			String locationX = (String)params[4];
			String locationY = (String)params[5];
			Handler handler = (Handler)params[6];
			String msgNewRequest = DXRequestUtils.getPrivateMessageListRequest(currentPageIndex, currentPageSizeM,  locationX, locationY);
			return dAPIDataMode.getPrivateMessageList(msgNewRequest, handler);
			
		case 56:
			
		// Tags 56 and 66 share this layout; lastUpdate sits at params[9] but is the first argument
		// of the request builder.
		case 66:
			
			String nick = (String)params[2];
			String currentPageIndex2 = (String)params[3];
			String currentPageSize2 = (String)params[4];
			String locationX2 = (String)params[5];
			String locationY2 = (String)params[6];
			
			Handler handler2 = (Handler)params[7];
			DXPage dxPage2 = (DXPage) params[8];
			String lastUpdate = (String) params[9];
			String messageLogAction = (String)params[10];
			
			String msgNewRequest2 = DXRequestUtils.getPrivateMessageListByNickRequest(lastUpdate,nick, currentPageIndex2, currentPageSize2, locationX2, locationY2,messageLogAction);
			return dAPIDataMode.getPrivateMessageListByNick(msgNewRequest2, handler2, dxPage2);
			
		case 53:
			// Unchecked cast: a list of the wrong element type fails only later, when
			// addPrivateMessageRequest reads the maps.
			ArrayList<HashMap<String, Object>> msgContentList = (ArrayList<HashMap<String, Object>>)params[2];
			String locationX4 = (String)params[3];
			String locationY4 = (String)params[4];
			String messageType = (String)params[5];
			String progressId = (String)params[6];
			final String currentUsetNick = (String)params[7];
			final Handler handler2PrivateMessageNote = (Handler)params[8];
			DXPage dxPage3 = (DXPage) params[9];
			String privateMessagePostMsgNewRequest = DXRequestUtils.addPrivateMessageRequest(locationX4, locationY4, messageType, progressId,currentUsetNick,msgContentList);
			
			return dAPIDataMode.addPrivateMessage(privateMessagePostMsgNewRequest, handler2PrivateMessageNote, dxPage3);
	
		case 54:
			String position = (String)params[2];
			String keyCode2 = (String)params[3];
			String locationX3 = (String)params[4];
			String locationY3 = (String)params[5];
			Handler handler3 = (Handler)params[6];
			String deleteMsgNewRequest = DXRequestUtils.deletePrivateMessageRequest(position, keyCode2, locationX3, locationY3);
			return dAPIDataMode.deletePrivateMessage(deleteMsgNewRequest, handler3);
			//-------------私信----------------------------------------------------------------------
		case 48:
			String rGRallyPointID = (String)params[2];
			String rKeyWords = (String)params[3];
			String rCurrentLastIndex = (String)params[4];
			String rCurrentPageSize = (String)params[5];
			String rPlaceName;
			String rLat = (String)params[6];
			String rLon = (String)params[7];
			Handler rGHandler = (Handler)params[8];
			DXRallyPoint rallyPoint = (DXRallyPoint) params[9];
			// The place name is read from params[10], after the rally-point object, even though it
			// is declared earlier.
			rPlaceName = (String)params[10];
			String rGRequest =  DXRequestUtils.getThreadListByRallyPointRequest(rGRallyPointID, rKeyWords, rCurrentLastIndex, rCurrentPageSize, rLat, rLon,  rPlaceName);
			return dAPIDataMode.getThreadListByRallyPoint(rGRequest, rGHandler,rallyPoint);
			
		case 43:
			
			String rRRallPointId = (String)params[2];
			String pageIndex = (String)params[3];	//第几页
			String pageSize = (String)params[4];	//每页显示数量
			String latitude2 = (String)params[5];	//纬度
			String longitude2 = (String)params[6];	//经度
			Handler rRhandler = (Handler)params[7];	
			// A null at params[8] fails on unboxing to boolean.
			boolean isHotPlace = (Boolean)params[8];
			
			String pRequest = DXRequestUtils.getRallypointMemberListRequest(rRRallPointId, pageIndex, pageSize, latitude2, longitude2, isHotPlace);
			return dAPIDataMode.getRallypointMemberList(pRequest, rRhandler);
		}
		
		// Tags not listed above are left to the superclass, which gets the full params array.
		return super.doInBackground(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The task is removed before bindData runs, so a callback that starts a new request does
		// not see this task as still registered.
		removeTask(this);
		if (mBindData != null) {
			mBindData.bindData(mTag, result);
		}
	}


	@Override
	protected void onCancelled() {
		
		super.onCancelled();
		
		
		// Only the tag is logged; bindData is not called for a cancelled task here.
		if (DXLogUtil.DEBUG) {
			
			DXLogUtil.e("FocusNetWorkTask 当前连接的线程已取消，tag = "+mTag);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		// Progress updates are passed on to the superclass without change.
		super.onProgressUpdate(values);
	}

}
