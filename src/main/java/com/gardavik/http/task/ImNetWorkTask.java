/*
 * Runs chat and meeting-place requests on a background thread with the same argument layout as the
 * other tasks: an optional callback or Context in values[0], an integer tag in values[1], and
 * tag-specific arguments after that. Foreground tags first pass a session check and end with null
 * when no session id is stored. Each case builds a request string with DXRequestUtils and sends it
 * through a DXAPIDataMode method. The member-image tag also merges newly returned image URLs into
 * the stored URL map. onPostExecute removes the task and forwards tag and result to IBindData.
 */
package com.gardavik.http.task;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.gardavik.http.DXAPIDataMode;
import com.gardavik.http.DXRequestUtils;
import com.gardavik.model.MemberImage;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImNetWorkTask extends NetWorkTask {
	private Context mContext;
	private IBindData mBindData;
	private int mTag;
	@Override
	protected Object doInBackground(Object... values) {
		
		
		Object result;
		if (values[0] instanceof IBindData)
			mBindData = (IBindData) values[0];

		// A callback that is not a Context leaves mContext unset, and the task then returns null
		// before any request.
		if (values[0] instanceof Context)
			mContext = (Context) values[0];

		if (mContext == null)
			return null;
		DXAPIDataMode mDXAPIDataMode = new DXAPIDataMode(mContext);
		DXPreferences mDXPreferences = DXPreferences.getInstance(mContext);

		mTag = (Integer) values[1];
		if (DXLogUtil.DEBUG)
			DXLogUtil.e("ImNetWorkTask 当前联网tag ： " + mTag);

		// Tags that isBackgroundNetWorkTask does not mark as background need a stored session id
		// after isCheckSessionAvailable, or the whole task yields null.
		if (!isBackgroundNetWorkTask(mTag)) {
			isCheckSessionAvailable(mContext, mDXPreferences, mDXAPIDataMode);
			if (TextUtils.isEmpty(mDXPreferences.getSessionId())) {
				if (DXLogUtil.DEBUG)
					DXLogUtil.e("登录配置没有获取到session，终止逻辑向下执行");
				return null;
			}
		}

		switch (mTag) {
			case 160:
				String infomantionIDForGetInviteList = (String) values[2];
				String mobileForGetInviteList = (String) values[3];
				Handler handlerForGetInviteList = (Handler) values[4];

				String stringRequestParam = DXRequestUtils
						.getInviteListByMobileRequest(
								infomantionIDForGetInviteList,
								mobileForGetInviteList);
				result = mDXAPIDataMode.getInviteListByMobile(
						stringRequestParam, handlerForGetInviteList);
				break;
			case 161:
				String infomantionIDForaddInviteContactMobile = (String) values[2];
				ArrayList<String> mobilesForaddInviteContactMobile = (ArrayList<String>) values[3];
				Handler handlerForaddInviteContactMobile = (Handler) values[4];
				// The token comes after the handler, at values[5], though it is the last argument
				// of the request builder.
				String mucToken = (String) values[5];
				stringRequestParam = DXRequestUtils
						.addInviteContactMobileRequest(
								infomantionIDForaddInviteContactMobile,
								mobilesForaddInviteContactMobile,
								mucToken);
				result = mDXAPIDataMode.addInviteContactMobile(
						stringRequestParam,
						handlerForaddInviteContactMobile);
				break;
			case 159:
				ArrayList<String> listMemberId = (ArrayList<String>) values[2];
				Handler handlerForGetMemberImageList = (Handler) values[3];
				String requestParams = DXRequestUtils.getMemberImageListRequest(listMemberId);
				// The returned object is treated as a map from member id to MemberImage; any other
				// non-null type fails at the cast below.
				result = mDXAPIDataMode.getMemberImageList(requestParams, handlerForGetMemberImageList);
				
				if(result != null) {
					boolean isModify = false;
					@SuppressWarnings("unchecked")
					Iterator<?> iterator =  ((HashMap<String, MemberImage>) result).entrySet().iterator();
					// Starts from the stored map, or an empty one when readUrlMap gives null, so
					// the first run can still record URLs.
					HashMap<String, String> mapUrl = DXUtils.readUrlMap();
					if(mapUrl == null) mapUrl = new HashMap<String, String>();
					while (iterator.hasNext()) {
						Map.Entry<String, MemberImage> entry = (Map.Entry<String, MemberImage>) iterator.next();
						MemberImage image = entry.getValue();
						String memberId = entry.getKey();
						if(image != null) {
							// Existing entries are never overwritten and empty URLs are skipped.
							// Example: stored {A: u1}, result {A: u2, B: u3, C: ""} adds only B,
							// so the stored map becomes {A: u1, B: u3} and isModify is true.
							if(!mapUrl.containsKey(memberId)) {
								String url = image.getImage();
								if (DXLogUtil.DEBUG) Log.i("", "getMemberImageList member " + memberId + ", url = " + url);
								if(!StringUtils.isEmpty(url)) {
									synchronized (mapUrl) {
										mapUrl.put(memberId, image.getImage());
										isModify = true;
									}
								}
							}
						}
					}
					if(DXLogUtil.DEBUG) DXLogUtil.e("UrlMap 数据是否被修改 "+isModify);
					// Only when at least one entry was added is the map written back and
					// setImUrlMap given null; with nothing new, neither call runs.
					if(isModify){
						DXUtils.writeUrlMap(mapUrl);
						DXUtils.setImUrlMap(null);
					}
					
				}
				break;

			case 145:
				String mucTokenForGetPlaceMiniListOfMuc = (String) values[2];
				String mKeywordForGetPlaceMiniListOfMuc = (String) values[3];
				String nickNameForGetPlaceMiniListOfMuc = (String) values[4];
				Handler handlerForGetPlaceMiniListOfMuc = (Handler) values[5];

				stringRequestParam = DXRequestUtils
						.getPlaceMiniListOfMucRoomOrWhisperRequest(
								mucTokenForGetPlaceMiniListOfMuc,
								mKeywordForGetPlaceMiniListOfMuc,
								nickNameForGetPlaceMiniListOfMuc);
				result = mDXAPIDataMode.getPlaceMiniListOfMucRoomOrWhisper(
						stringRequestParam, handlerForGetPlaceMiniListOfMuc);
				break;
			case 156:
				String placeIdForKeywordSearchPlacToReambulate = (String) values[2];
				String latitudeForKeywordSearchPlacToReambulate = (String) values[3];
				String longitudeForKeywordSearchPlacToReambulate = (String) values[4];
				String keywordForKeywordSearchPlacToReambulate = (String) values[5];
				String searchPropertyForKeywordSearchPlacToReambulate = (String) values[6];
				String typeSearchPropertyForKeywordSearchPlacToReambulate = (String) values[7];
				String startIndexForKeywordSearchPlacToReambulate = (String) values[8];
				String mCountForKeywordSearchPlacToReambulate = (String) values[9];
				Handler handlerForKeywordSearchPlacToReambulate = (Handler) values[10];
				// coordinateType is the one Integer among otherwise String arguments and is
				// unboxed, so a null throws; start index and count arrive as strings.
				int coordinateType = (Integer) values[11];

				stringRequestParam = DXRequestUtils
						.getKeywordOfPlaceListByMeetingRequest(
								placeIdForKeywordSearchPlacToReambulate,
								latitudeForKeywordSearchPlacToReambulate,
								longitudeForKeywordSearchPlacToReambulate,
								keywordForKeywordSearchPlacToReambulate,
								searchPropertyForKeywordSearchPlacToReambulate,
								typeSearchPropertyForKeywordSearchPlacToReambulate,
								startIndexForKeywordSearchPlacToReambulate,
								mCountForKeywordSearchPlacToReambulate,
								coordinateType);
				result = mDXAPIDataMode.getKeywordOfPlaceListByMeeting(
						stringRequestParam,
						handlerForKeywordSearchPlacToReambulate);
				break;

			case 155:
				String latitudeForRecommendPlaceToReambulate = (String) values[2];
				String longitudeForRecommendPlacToReambulate = (String) values[3];
				String cityIdForRecommendPlacToReambulate = (String) values[4];
				String startIndexForRecommendPlacToReambulate = (String) values[5];
				String mCountForRecommendPlacToReambulate = (String) values[6];
				Handler handlerForRecommendPlacToReambulate = (Handler) values[7];
				// Slot 8 must be an Integer for the same unboxing reason.
				int coordinateTypeForRecommendPlacToReambulate = (Integer) values[8];

				stringRequestParam = DXRequestUtils
						.getRecommendOfPlaceListByMeetingRequest(
								latitudeForRecommendPlaceToReambulate,
								longitudeForRecommendPlacToReambulate,
								cityIdForRecommendPlacToReambulate,
								startIndexForRecommendPlacToReambulate,
								mCountForRecommendPlacToReambulate,
								coordinateTypeForRecommendPlacToReambulate);
				result = mDXAPIDataMode.getRecommendOfPlaceListByMeeting(
						stringRequestParam,
						handlerForRecommendPlacToReambulate);
				break;
			default:
				// Tags not listed here are handled by the parent's doInBackground with the same
				// values array.
				result = super.doInBackground(values);
				break;
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object values) {
		// Removal happens first, then the callback gets the tag stored in doInBackground together
		// with the result, which may be null.
		removeTask(this);
		if (mBindData != null)
			mBindData.bindData(mTag, values);
	}

	@Override
	protected void onCancelled() {
		// Logs the tag after the parent's cancel handling; no result is delivered here.
		super.onCancelled();
		if (DXLogUtil.DEBUG)
			DXLogUtil.e("ImNetWorkTask 当前连接的线程已取消，tag = " + mTag);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	
}
