package com.gardavik.http;
import android.os.Handler;
import android.text.TextUtils;
import com.gardavik.model.ActivityComment;
import com.gardavik.model.DXActivityItem;
import com.gardavik.model.DXArrange;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXMessage;
import com.gardavik.model.DXPlace;
import com.gardavik.model.DXPoint;
import com.gardavik.model.DXSyncService;
import com.gardavik.model.page.DXPage;
import com.gardavik.util.cache.DXPreferences;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends requests to named server endpoints with the stored session id and turns the JSON replies
 * into model objects. Parse errors are caught and reported as null, false or "" rather than
 * thrown.
 */
public class DXAPIDataMode {

	private DXHttpAgent httpAgent;
	private DXPreferences pref;

	/********************************* ActivityComment *********************************************/
	private ActivityComment analysisAddActivityComment(String content, Handler handler, ArrayList<DXPoint> points) {
		// A null points list returns null before parsing, so any notification in the response is
		// not shown.
		if (TextUtils.isEmpty(content) || (points == null) || "null".equals(content)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			// The notification is handled before responseData is checked, so it reaches the
			// handler even when the rest of the response is missing.
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson == null) {
				return null;
			}
			JSONArray listDXPointData = responseJson.optJSONArray("listDXPoint");
			// Points are parsed before the comment. An exception there skips the comment and
			// returns null through the catch below.
			getDxPoints(listDXPointData, points);
			JSONObject activityCommentData = responseJson.optJSONObject("activityComment");
			ActivityComment activityComment = analysisActivityComment(activityCommentData);
			return activityComment;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private ActivityComment analysisActivityComment(JSONObject json) {
		if (json == null) {
			return null;
		}
		ActivityComment activityComment = new ActivityComment();
		// optString gives "" for a missing key, so these setters receive empty strings rather than
		// null.
		String id = json.optString("id");
		activityComment.setId(id);// 留言ID
		String activityID = json.optString("activityID");
		activityComment.setActivityID(activityID);// 活动ID
		String placeID = json.optString("placeID");
		activityComment.setPlaceID(placeID);// 店铺ID
		// optLong yields 0 when the key is missing or not numeric.
		long memberID = json.optLong("memberID");
		activityComment.setMemberID(memberID);// 会员ID
		String memberNick = json.optString("memberNick");
		activityComment.setMemberNick(memberNick);// 会员昵称
		String memberGender = json.optString("memberGender");
		activityComment.setMemberGender(memberGender);// 会员性别
		String createDate = json.optString("createDate");
		activityComment.setCreateDate(createDate);// 创建时间
		String s_content = json.optString("content");
		activityComment.setContent(s_content);// 留言内容
		return activityComment;
	}

	/********************************* place *********************************************/
	/**
	 * 获得地点图片
	 */
	public DXPage getPlaceImage(String placeID, String index, String size, Handler handler) {
		String data = DXRequestUtils.getPlaceImageData(placeID, index, size);
		String[] message = httpAgent.sendMessage("place/getPlaceImage", data, pref.getSessionId());
		DXPage result = null;
		// message[0] carries the status and message[1] the body. Any other outcome is reported
		// through showErrorMessage, and null is returned.
		if (comparisonNetworkStatus(message, handler)) {
			result = analysisGetPlaceImage(message[1], handler);
		} else {
			showErrorMessage(handler, message);
		}
		return result;
	}

	private DXPage analysisGetPlaceImage(String content, Handler handler) {
		// A body consisting of the literal "null" is treated like an empty one.
		if (TextUtils.isEmpty(content) || "null".equals(content)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson == null) {
				return null;
			}
			JSONObject pageJson = responseJson.optJSONObject("page");
			if (pageJson == null) {
				return null;
			}
			DXPage result = new DXPage();
			String stotal = pageJson.optString("total");
			if (!TextUtils.isEmpty(stotal)) {
				// Integer.parseInt throws on text such as "12.5" or "abc". The catch below then
				// turns the whole response into null, even if other fields were valid.
				result.setTotal(Integer.parseInt(stotal));
			}
			String size = pageJson.optString("size");
			if (!TextUtils.isEmpty(size)) {
				result.setSize(Integer.parseInt(size));
			}
			String index = pageJson.optString("index");
			if (!TextUtils.isEmpty(index)) {
				result.setIndex(Integer.parseInt(index));
			}

			JSONArray listArray = pageJson.optJSONArray("listMessage");
			if (listArray != null) {
				int listSize = listArray.length();
				for (int i = 0; i < listSize; i++) {
					JSONObject msg = listArray.optJSONObject(i);
					DXMessage message = analysisMessage(msg);
					if (message != null) {
						result.addList(message);
					}
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/********************************* 第三方 *********************************************/
	private ArrayList<DXSyncService> analysisAvailableSyncObject(String content, Handler handler) {
		if (TextUtils.isEmpty(content) || "null".equals(content)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson == null) {
				return null;
			}
			ArrayList<DXSyncService> listSyncService = null;
			JSONArray array = responseJson.optJSONArray("listSyncService");
			if (array != null) {
				int size = array.length();
				// The list is created only for a non-empty array and stays null until the
				// "succeed" check decides what to return.
				if (size > 0) {
					listSyncService = new ArrayList<DXSyncService>();
					for (int i = 0; i < size; i++) {
						JSONObject o = array.optJSONObject(i);
						DXSyncService dxSyncService = getDXSyncService(o);
						if (dxSyncService != null) {
							listSyncService.add(dxSyncService);
						}
					}
				}
			}
			// The outcome depends on "succeed", not on the parsed list. "true" returns the list,
			// or an empty list when no services came back, so callers can tell success from
			// failure. Any other non-empty value returns null. A missing "succeed" falls through
			// to the final null, even when services were parsed.
			String s_succeed = responseJson.optString("succeed");
			if (!TextUtils.isEmpty(s_succeed)) {
				if ("true".equals(s_succeed)) {
					// 成功
					if (listSyncService == null) {
						listSyncService = new ArrayList<DXSyncService>();
					}
					return listSyncService;
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public ArrayList<DXSyncService> bindSyncService(String syncServiceID, String authString, String password, Handler handler) {
		String date = DXRequestUtils.getBindSyncServiceData(syncServiceID, authString, password);
		String[] message = httpAgent.sendMessage("user/bindSyncService", date, pref.getSessionId());
		ArrayList<DXSyncService> result = null;
		if (comparisonNetworkStatus(message, handler)) {
			result = analysisAvailableSyncObject(message[1], handler);
		} else {
			showErrorMessage(handler, message);
		}
		return result;
	}

	public ArrayList<DXSyncService> unbindSyncService(String syncServiceID, Handler handler) {
		String date = DXRequestUtils.getUnbindSyncServiceData(syncServiceID);
		String[] message = httpAgent.sendMessage("user/unbindSyncService", date, pref.getSessionId());
		ArrayList<DXSyncService> result = null;
		if (comparisonNetworkStatus(message, handler)) {
			result = analysisAvailableSyncObject(message[1], handler);
		} else {
			showErrorMessage(handler, message);
		}
		return result;
	}

	/**
	 * 纠偏坐标
	 * 
	 * @param latitude
	 * @param longitude
	 * @return 纠偏后的经纬度坐标("latitude,longitude"),失败时返回空字符串
	 */
	public String correctCoordinate(String latitude, String longitude) {
		String date = DXRequestUtils.getCorrectCoordinateData(latitude, longitude);
		String[] message = httpAgent.sendMessage("place/correctCoordinate", date, pref.getSessionId());
		// The status is compared with "200" directly instead of going through
		// comparisonNetworkStatus. A failed request therefore posts nothing to a handler and only
		// yields the empty string.
		return "200".equals(message[0]) ? analysisCorrectCoordinate(message[1]) : "";
	}

	private String analysisCorrectCoordinate(String content) {
		if (TextUtils.isEmpty(content)) {
			return "";
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson == null) {
				return "";
			}
			JSONObject coordinateObj = responseJson.optJSONObject("coordinate");
			if (coordinateObj != null) {
				StringBuffer latLongStr = new StringBuffer();
				String newlatitude = coordinateObj.optString("latitude");// 纠偏后的坐标latitude
				String newlongitude = coordinateObj.optString("longitude");// 纠偏后的坐标longitude
				if (!TextUtils.isEmpty(newlatitude) && !TextUtils.isEmpty(newlongitude)) {
					latLongStr.append(newlatitude).append(",").append(newlongitude);
				}
				// The result is "lat,long", for example "31.23,121.47". If either part is empty
				// the buffer stays empty, so "" comes back even though a coordinate object was
				// present.
				return latLongStr.toString();
			}
			return "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取某个地点所有可用的店铺活动
	 */
	public boolean getActivityAvailableByPlace(String placeID, int index, int size, Handler handler, DXPage page) {
		String data = DXRequestUtils.getActivityAvailableByPlaceData(placeID, index, size);
		String[] message = httpAgent.sendMessage("place/getActivityAvailableByPlace", data, pref.getSessionId());
		boolean result = false;
		if (comparisonNetworkStatus(message, handler)) {
			result = analysisGetActivityAvailableByPlace(message[1], handler, page);
		} else {
			showErrorMessage(handler, message);
		}
		return result;
	}

	private boolean analysisGetActivityAvailableByPlace(String content, Handler handler, DXPage page) {
		// Shared by the available, not-available and coordinate queries, whose responses all use a
		// "page" object with "listActivity".
		return analysisGetActivityAvailableByPlace(content, handler, page, null);
	}

	/**
	 * Page is not null-checked here. It must be non-null whenever the response carries a page
	 * object; otherwise the resulting exception is caught and false is returned.
	 */
	private boolean analysisGetActivityAvailableByPlace(String content, Handler handler, DXPage page, ArrayList<DXArrange> arrangs) {
		if (TextUtils.isEmpty(content) || "null".equals(content)) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson == null) {
				return false;
			}
			JSONObject pageJson = responseJson.optJSONObject("page");
			// A response without a page object still returns true and leaves the page untouched.
			// The comment and image parsers instead treat a missing page as failure.
			if (pageJson != null) {
				String total = pageJson.optString("total");
				if (!TextUtils.isEmpty(total)) {
					// The caller's page is filled in place. If a later parseInt throws, the fields
					// already set stay set, yet the method returns false.
					page.setTotal(Integer.parseInt(total));
				}
				String size = pageJson.optString("size");
				if (!TextUtils.isEmpty(size)) {
					page.setSize(Integer.parseInt(size));
				}
				String index = pageJson.optString("index");
				if (!TextUtils.isEmpty(index)) {
					page.setIndex(Integer.parseInt(index));
				}
				JSONArray listJson = pageJson.optJSONArray("listActivity");
				if (listJson != null) {
					int arraySize = listJson.length();
					for (int i = 0; i < arraySize; i++) {
						JSONObject json1 = listJson.optJSONObject(i);
						DXActivityItem activity = analysisActivity(json1);
						if (activity != null) {
							// Items are added to whatever the page already holds; nothing here
							// clears it between calls.
							page.addList(activity);
						}
					}
				}
			}
			// The arrange list is read only when the caller supplied one. The three-argument
			// overload passes null, so its responses ignore "listArrange".
			if (arrangs != null) {
				JSONArray arrageJson = responseJson.optJSONArray("listArrange");
				if (arrageJson != null) {
					int arraySize = arrageJson.length();
					for (int i = 0; i < arraySize; i++) {
						JSONObject json1 = arrageJson.optJSONObject(i);
						DXArrange arrange = getArrange(json1);
						if (arrange != null) {
							arrangs.add(arrange);
						}
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取某个活动所有可用的店铺
	 */
	public boolean getPlaceByActivity(String activityId, String cityID, int index, int size, Handler handler, DXPage page) {
		String data = DXRequestUtils.getPlaceByActivityData(activityId, cityID, index, size);
		String[] message = httpAgent.sendMessage("place/getPlaceByActivity", data, pref.getSessionId());
		boolean result = false;
		if (comparisonNetworkStatus(message, handler)) {
			result = analysisGetPlaceByActivity(message[1], handler, page);
		} else {
			showErrorMessage(handler, message);
		}
		return result;
	}

	private boolean analysisGetPlaceByActivity(String content, Handler handler, DXPage page) {
		// A null page fails early, before any parsing or notification handling.
		if (page == null || TextUtils.isEmpty(content) || "null".equals(content)) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson == null) {
				return false;
			}
			JSONObject pageJson = responseJson.optJSONObject("page");
			if (pageJson != null) {
				String total = pageJson.optString("total");
				if (!TextUtils.isEmpty(total)) {
					page.setTotal(Integer.parseInt(total));
				}
				String size = pageJson.optString("size");
				if (!TextUtils.isEmpty(size)) {
					page.setSize(Integer.parseInt(size));
				}
				String index = pageJson.optString("index");
				if (!TextUtils.isEmpty(index)) {
					page.setIndex(Integer.parseInt(index));
				}
				JSONArray listPlaceArray = pageJson.optJSONArray("listPlace");
				if (listPlaceArray != null) {
					int listSize = listPlaceArray.length();
					for (int i = 0; i < listSize; i++) {
						JSONObject JSONObject = listPlaceArray.optJSONObject(i);
						DXPlace place = analysisPlace(JSONObject);
						if (place != null) {
							page.addList(place);
						}
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取某个地点所有不可用的店铺活动
	 */
	public boolean getActivityNotAvailableByPlace(String placeID, int index, int size, Handler handler, DXPage page) {
		String data = DXRequestUtils.getActivityNotAvailableByPlaceData(placeID, index, size);
		String[] message = httpAgent.sendMessage("place/getActivityNotAvailableByPlace", data, pref.getSessionId());
		boolean result = false;
		if (comparisonNetworkStatus(message, handler)) {
			// Not-available activities arrive in the same response shape as available ones, so the
			// same parser is reused.
			result = analysisGetActivityAvailableByPlace(message[1], handler, page);
		} else {
			showErrorMessage(handler, message);
		}
		return result;
	}

	/**
	 * 获取某坐标周围可用的活动信息
	 */
	public boolean getActivityAvailableByCoordinate(String latitude, String longitude, int index, int size, String arrangeID, Handler handler, DXPage page) {
		String data = DXRequestUtils.getActivityAvailableByCoordinate(latitude, longitude, index, size, arrangeID);
		String[] message = httpAgent.sendMessage("place/getActivityAvailableByCoordinate", data, pref.getSessionId());
		boolean result = false;
		if (comparisonNetworkStatus(message, handler)) {
			// The arrangeID filter only shapes the request. Parsing goes through the overload
			// without an arrange list, so any "listArrange" in the reply is dropped.
			result = analysisGetActivityAvailableByPlace(message[1], handler, page);
		} else {
			showErrorMessage(handler, message);
		}
		return result;
	}

	public boolean bind7Daysinn(String loginString, String password, Handler handler, String memberID) {
		String date = DXRequestUtils.getBind7DaysinnData(loginString, password, memberID);
		String[] message = httpAgent.sendMessage("user/bind7Daysinn", date, pref.getSessionId());
		boolean result = false;
		if (comparisonNetworkStatus(message, handler)) {
			result = analysisBind7Daysinn(message[1], handler);
		} else {
			showErrorMessage(handler, message);
		}
		return result;
	}

	private boolean analysisBind7Daysinn(String content, Handler handler) {
		if (TextUtils.isEmpty(content) || "null".equals(content)) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseData = json.optJSONObject("responseData");
			if (responseData == null) {
				return false;
			}
			// Binding counts as successful as soon as responseData exists; its contents are not
			// examined.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/********************************* 活动 *********************************************/
	public DXActivityItem analysisActivity(JSONObject json) {
		if (json == null) {
			return null;
		}
		DXActivityItem activity = new DXActivityItem();
		String id = json.optString("id");
		activity.setId(id);// 活动ID
		String tips = json.optString("tips");
		activity.setTips(tips);// 提示
		String code = json.optString("code");
		activity.setCode(code);// 编码
		String useExplain = json.optString("useExplain");
		activity.setUseExplain(useExplain);// 使用说明
		String name = json.optString("name");
		activity.setName(name);// 活动名称
		String description = json.optString("description");
		activity.setDescription(description);// 活动说明
		String endDate = json.optString("endDate");
		activity.setEndDate(endDate);// 结束时间
		String publishDate = json.optString("publishDate");
		activity.setPublishDate(publishDate);// 发布时间
		String beginDate = json.optString("beginDate");
		activity.setBeginDate(beginDate);// 开始时间

		JSONArray array = json.optJSONArray("activityType");// 活动类型：
		if (array != null) {
			int typeSize = array.length();
			if (typeSize > 0) {
				ArrayList<String> types = new ArrayList<String>();
				for (int i = 0; i < typeSize; i++) {
					String type = array.optString(i);
					// Empty entries are skipped. Types are left unset when the array is empty or
					// absent.
					if (!TextUtils.isEmpty(type)) {
						types.add(type);
					}
				}
				activity.setActivityTypes(types);
			}
		}
		String status = json.optString("status");
		activity.setStatus(status);// 活动状态
		String phone = json.optString("phone");
		activity.setPhone(phone);
		String addFavNum = json.optString("addFavNum");
		activity.setAddFavNum(addFavNum);// addFavNum
		String isUseable = json.optString("isUseable");
		// Only the string "true" sets the flag. optString renders a JSON boolean true as "true",
		// so both forms work; a missing key or any other value gives false.
		if ("true".equals(isUseable)) {
			activity.setUseable(true);
		} else {
			activity.setUseable(false);
		}
		String isUsed = json.optString("isUsed");
		if ("true".equals(isUsed)) {
			activity.setUsed(true);
		} else {
			activity.setUsed(false);
		}
		String usedTime = json.optString("usedTime");
		activity.setUsedTime(usedTime);
		String merchantID = json.optString("merchantID");
		activity.setMerchantID(merchantID);
		String useNum = json.optString("useNum");
		activity.setUseNum(useNum);// 使用次数
		String image = json.optString("image");
		activity.setImage(image);// 图片路径
		String distance = json.optString("distance");
		activity.setDistance(distance);// 距离
		String address = json.optString("address");
		activity.setAddress(address);// 地址
		String merchantName = json.optString("merchantName");
		activity.setMerchantName(merchantName);// 店铺名称
		String scope = json.optString("scope");
		activity.setScope(scope);

		String isRecommend = json.optString("isRecommend");// 是否推荐
		if ("true".equals(isRecommend)) {
			activity.setRecommend(true);
		} else {
			activity.setRecommend(false);
		}
		JSONArray cityArray = json.optJSONArray("listCity");
		if (cityArray != null) {
			int size = cityArray.length();
			if (size > 0) {
				ArrayList<DXCity> citys = new ArrayList<DXCity>();
				for (int i = 0; i < size; i++) {
					JSONObject cityObject = cityArray.optJSONObject(i);
					DXCity city = analysisCity(cityObject);
					if (city != null) {
						citys.add(city);
					}
				}
				activity.setCitys(citys);
			}
		}
		// optInt yields 0 when the key is missing or not numeric.
		int usedCount = json.optInt("usedCount");
		activity.setUsedCount(usedCount);

		String addressAndType = json.optString("addressAndType");
		activity.setAddressAndType(addressAndType);// 地址和类型

		JSONArray listPlaceArray = json.optJSONArray("listPlace");
		if (listPlaceArray != null) {
			int listSize = listPlaceArray.length();
			if (listSize > 0) {
				ArrayList<DXPlace> listPlace = new ArrayList<DXPlace>();
				for (int i = 0; i < listSize; i++) {
					JSONObject JSONObject = listPlaceArray.optJSONObject(i);
					DXPlace place = analysisPlace(JSONObject);
					if (place != null) {
						listPlace.add(place);
					}
				}
				activity.setListPlace(listPlace);
			}
		}

		String overplusDays = json.optString("overplusDays");
		activity.setOverplusDays(overplusDays);// 离结束剩余天数

		String hasFeedBack = json.optString("hasFeedBack");
		activity.setHasFeedBack(hasFeedBack);// 是否点评过
		String feedBackText = json.optString("feedBackText");
		activity.setFeedBackText(feedBackText);// 点评内容

		String consumedCount = json.optString("consumedCount");
		activity.setConsumedCount(consumedCount);
		return activity;
	}

	/********************************* 第三方 *********************************************/
	private DXSyncService getDXSyncService(JSONObject json) {
		if (json == null) {
			return null;
		}
		DXSyncService syncService = new DXSyncService();
		String id = json.optString("id");
		syncService.setId(id);// 第三方ID
		String name = json.optString("name");
		syncService.setName(name);// 第三方名称
		String isBinded = json.optString("isBinded");
		if ("true".equals(isBinded)) {
			syncService.setBinded(true);// 是否绑定
		} else {
			syncService.setBinded(false);// 是否绑定
		}
		String image = json.optString("image");
		syncService.setImage(image);// 图片
		return syncService;
	}

	/********************************* ActivityComment *********************************************/
	private boolean analysisGetActivityComment(String content, Handler handler, DXPage page) {
		if (TextUtils.isEmpty(content) || "null".equals(content) || page == null) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			// The qualified call is the same as a plain analysisNotification call.
			DXAPIDataMode.this.analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson == null) {
				return false;
			}
			JSONObject pageJson = responseJson.optJSONObject("page");
			if (pageJson == null) {
				return false;
			}
			String stotal = pageJson.optString("total");
			if (!TextUtils.isEmpty(stotal)) {
				page.setTotal(Integer.parseInt(stotal));
			}
			String size = pageJson.optString("size");
			if (!TextUtils.isEmpty(size)) {
				page.setSize(Integer.parseInt(size));
			}
			String index = pageJson.optString("index");
			if (!TextUtils.isEmpty(index)) {
				page.setIndex(Integer.parseInt(index));
			}
			JSONArray listArray = pageJson.optJSONArray("listActivityComment");
			if (listArray != null) {
				int listSize = listArray.length();
				for (int i = 0; i < listSize; i++) {
					JSONObject activityObj = listArray.optJSONObject(i);
					ActivityComment activityComment = analysisActivityComment(activityObj);
					if (activityComment != null) {
						page.addList(activityComment);
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
