package com.gardavik.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import com.gardavik.model.Brand;
import com.gardavik.model.ContactGuest;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXCityList;
import com.gardavik.model.DXMember;
import com.gardavik.model.DXUpdateItem;
import com.gardavik.model.InterfaceString;
import com.gardavik.model.RegisterInfo;
import com.gardavik.model.ScoreList;
import com.gardavik.model.ThirdParty;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.model.ThirdPartyPoint;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Parses API responses (city lists, third-party data, login configuration)
// and stores the results.
public class DXAPIDataMode {
	private DXHttpAgent httpAgent;

	private Context mContext;

	private DXCacheApplication cache;

	private DXPreferences pref;

	/**
	 *            parse data
	 * @param content
	 *            data to be parsed
	 * @param handler
	 *            mainActivity send
	 * @param IsSimplify
	 *            is simplfy
	 * @return parsed data
	 */
	private DXCityList analysisCityList(String content, Handler handler,
			boolean IsSimplify) {
		// An empty body or the literal text "null" yields null without parsing, so callers must
		// treat null as "no list".
		if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				JSONObject notification = jsonObject
						.optJSONObject("notification");
				// The notification is handled before the responseData checks, so it reaches the
				// handler even when the method returns null.
				analysisNotification(notification, handler);

				JSONObject responseJson = jsonObject
						.optJSONObject("responseData");
				if (responseJson == null)
					return null;

				JSONObject page = responseJson.optJSONObject("page");
				if (page == null)
					return null;

				// store the update time of city
				String cityUpdateTime = responseJson.optString("updateTime");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("周边城市更新时间 = " + cityUpdateTime);
				}
				// The update time is saved and the city-update flag is cleared before listCity is
				// checked, so both happen even if this method then returns null for a missing
				// listCity.
				pref.setCityUpdateTime(cityUpdateTime);
				if (pref.isCityUpdate()) {
					pref.setCityUpdate(false);
				}

				// city list
				DXCityList list = new DXCityList();
				int index = page.optInt("index");
				list.setIndex(index);

				int size = page.optInt("size");
				list.setSize(size);

				int total = page.optInt("total");
				list.setTotal(total);

				JSONArray arrageJson = page.optJSONArray("listCity");
				if (arrageJson == null) {
					return null;
				}
				// An empty listCity still returns a list carrying index, size and total, but
				// setCities is never called for it.
				int arrageSize = arrageJson.length();
				if (arrageSize > 0) {
					ArrayList<DXCity> dxCities = new ArrayList<DXCity>();
					for (int i = 0; i < arrageSize; i++) {
						// Entries that are not JSON objects are skipped, so the city count can be
						// smaller than listCity's length.
						JSONObject sObject = arrageJson.optJSONObject(i);
						if (sObject != null) {
							DXCity mCity = analysisCity(sObject);
							dxCities.add(mCity);
						}
						list.setCities(dxCities);
					}
				}
				return list;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * start parse data
	 * 
	 * @param content
	 *            json data
	 * @param handler
	 *            mainAcitivity send
	 * @return
	 */
	private DXCityList analysisSimplifyCityList(String content, Handler handler) {
		return analysisCityList(content, handler, true);
	}

	/**
	 * synthesis simplify cities
	 * 
	 * @param cityList
	 * @return
	 */
	private String synthesisSimplifyCityList(DXCityList cityList) {
		// Rebuilds only the responseData.page.listCity nesting that analysisCityList and
		// getCityFromListById read back; index, size, total, updateTime and notification are not
		// written. A null list or null city list gives null.
		try {
			if (cityList != null) {
				ArrayList<DXCity> dxCities = cityList.getCities();
				if (dxCities != null) {
					JSONArray arrageJson = new JSONArray();
					for (DXCity dxCity : dxCities) {
						JSONObject sObject = synthesisSimplifyCity(dxCity);
						arrageJson.put(sObject);
					}

					JSONObject page = new JSONObject();
					page.put("listCity", arrageJson);
					JSONObject responseJson = new JSONObject();
					responseJson.put("page", page);
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("responseData", responseJson);
					return jsonObject.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * get the complete information of city
	 * 
	 * @param handler
	 *            mainActivity send
	 * @param id
	 *            city id
	 * @return city
	 */
	public DXCity getCityFromListById(Handler handler, int id) {
		// This path reads city list content without touching the notification or the city update
		// preferences.
		String content = getCityListContent(handler, false);
		if (TextUtils.isEmpty(content) || "null".equals(content)) {
			return null;
		}

		try {
			JSONObject jsonObject = new JSONObject(content);

			JSONObject responseJson = jsonObject.optJSONObject("responseData");
			if (responseJson == null)
				return null;

			JSONObject page = responseJson.optJSONObject("page");
			if (page == null)
				return null;

			JSONArray arrageJson = page.optJSONArray("listCity");
			if (arrageJson == null) {

				return null;
			}
			int arrageSize = arrageJson.length();
			if (arrageSize > 0) {
				for (int i = 0; i < arrageSize; i++) {
					JSONObject sObject = arrageJson.optJSONObject(i);
					if (sObject == null)
						continue;

					// optInt turns a missing or non-numeric id into 0, so asking for id 0 matches
					// the first entry without a usable id. Only the first match is returned.
					int tempId = sObject.optInt("id");
					if (id == tempId) {
						return analysisCity(sObject, false);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * get intelligence point
	 * 
	 * @param brandID
	 * @param index
	 * @param size
	 * @param handler
	 *            mainActivity send
	 * @return ScoreList
	 */
	public ScoreList getThirdPartyPoint(int brandID, int index, int size,
			Handler handler) {
		String request = DXRequestUtils.getThirdPartyPointRequest(brandID,
				index, size);

		// responses[0] holds the status and responses[1] the body. On a failed status the error is
		// shown and null is returned.
		String[] responses = httpAgent.sendMessage("user/getThirdPartyPoint",
				request, pref.getSessionId());
		ScoreList list = null;
		if (!comparisonNetworkStatus(responses, handler)) {
			showErrorMessage(handler, responses);
		} else {
			list = analysisThirdPartyPoint(responses[1], handler);
		}
		return list;
	}

	/**
	 * parse data
	 * 
	 * @param content
	 * @param handler
	 * @return ScoreList
	 */
	private ScoreList analysisThirdPartyPoint(String content, Handler handler) {
		// Only JSONException is caught here, so any other runtime exception from the setters
		// reaches the caller.
		if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject jsonObject = new JSONObject(content);

				JSONObject notifyObj = jsonObject.optJSONObject("notification");
				analysisNotification(notifyObj, handler);

				JSONObject responseData = jsonObject
						.optJSONObject("responseData");
				if (responseData == null) {
					return null;
				}
				ScoreList scoreList = new ScoreList();

				// The total is read before the page check, but a missing page still discards it
				// and returns null.
				int totalSdPoint = responseData.optInt("totalThirdPartyPoint");
				scoreList.setTotalSDPoint(totalSdPoint);

				JSONObject page = responseData.optJSONObject("page");
				if (page == null) {
					return null;
				}
				int index = page.optInt("index");
				scoreList.setIndex(index);

				int size = page.optInt("size");
				scoreList.setSize(size);

				int total = page.optInt("total");
				scoreList.setTotal(total);

				JSONArray thirdPartyPointArray = page
						.optJSONArray("listThirdPartyPoint");
				if (thirdPartyPointArray == null) {
					// A missing listThirdPartyPoint still returns the totals and paging, with no
					// scores set.
					return scoreList;
				}
				int len = thirdPartyPointArray.length();
				if (len > 0) {
					// The array keeps the response length, so an entry that is not an object
					// leaves a null slot at its index.
					ThirdPartyPoint[] scores = new ThirdPartyPoint[len];
					for (int i = 0; i < len; i++) {
						JSONObject jo = thirdPartyPointArray.optJSONObject(i);
						ThirdPartyPoint score = analysisThirdPartyPoint(jo);
						if (score != null) {
							scores[i] = score;
						}
					}
					scoreList.setScores(scores);
				}
				return scoreList;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * parse intelligence point
	 * 
	 * @param jo
	 * @return ThirdPartyPoint
	 */
	private ThirdPartyPoint analysisThirdPartyPoint(JSONObject jo) {
		// Null input gives null. Missing fields become "" or 0 through optString and optInt.
		ThirdPartyPoint point = null;
		if (jo != null) {
			point = new ThirdPartyPoint();

			String date = jo.optString("date");
			point.setDate(date);

			String reason = jo.optString("reason");
			point.setReason(reason);

			int s = jo.optInt("score");
			point.setScore(s);
		}
		return point;
	}

	/**
	 * get configuration of load
	 * 
	 * @param request
	 *            request paramater
	 * @param handler
	 *            mainActivity send
	 * @return
	 */
	public boolean loginConfiguration(String request, Handler handler) {
		boolean isOk = false;
		// No session id is sent because this response supplies the session id that later calls
		// use.
		String[] responses = httpAgent.sendMessage("sys/loginConfiguration",
				request, "");
		String errorCode = responses[0];
		if (!"200".equals(errorCode)) {
			// A non-200 status gets one pass through reconnectToServer. A null result returns
			// false without calling showErrorMessage.
			responses = reconnectToServer(errorCode, "sys/loginConfiguration",
					request, "");
			if (null == responses) {
				return isOk;
			}
		}

		if (!comparisonNetworkStatus(responses, handler)) {
			showErrorMessage(handler, responses);
		} else {
			isOk = analysisLoginConfiguration(responses[1], handler);
			if (isOk) {
				// The IM service starts only after a successful parse, because the IM server
				// address, port and domains are cached during that parse.
				ActivityNavigate.startIMService(mContext,
						"com.gardavik.im.service.IMService", cache);
			}
		}
		return isOk;
	}

	/**
	 * parse data
	 * 
	 * @param content
	 *            json data
	 * @param handler
	 *            mainActivity send
	 * @return boolean
	 */
	private boolean analysisLoginConfiguration(String content, Handler handler) {
		if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject s_notification = json
						.optJSONObject("notification");
				analysisNotification(s_notification, handler);

				JSONObject responseJson = json.optJSONObject("responseData");
				if (responseJson == null)
					return false;

				DXUpdateItem item = new DXUpdateItem();

				// 聊天服务器
				String imserverAddr = responseJson.optString("imserverAddr");
				// These cache writes happen at once, so a later failure, such as a non-numeric
				// updateMode, returns false but leaves them in place.
				cache.setImserverAddr(imserverAddr);
				String imserverPort = responseJson.optString("imserverPort");
				cache.setImserverPort(imserverPort);
				String imserverMucDomain = responseJson.optString("imserverMucDomain");
				cache.setImserverMucDomain(imserverMucDomain);
                String imserverChatDomain = responseJson.optString("imserverChatDomain");
                cache.setImserverChatDomain(imserverChatDomain);

				// qqAppKey
				String qqAppKey = responseJson.optString("qqAppKey");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("qqAppKey ===== " + qqAppKey);
				}
				cache.setQqAppKey(qqAppKey);

				// qqAppSecret
				String qqAppSecret = responseJson.optString("qqAppSecret");
				cache.setQqAppSecret(qqAppSecret);

				// sinaAppKey
				String sinaAppKey = responseJson.optString("sinaAppKey");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("sinaAppKey ===== " + sinaAppKey);
				}
				cache.setSinaAppKey(sinaAppKey);

				// sinaAppSecret
				String sinaAppSecret = responseJson.optString("sinaAppSecret");
				cache.setSinaAppSecret(sinaAppSecret);

				// sinaCallbackAuth
				String sinacallback_auth = responseJson.optString("sinacallback_auth");
				cache.setSinacallback_auth(sinacallback_auth);

				// sinaCallbackCancel
				String sinacallback_cancel = responseJson.optString("sinacallback_cancel");
				cache.setSinacallback_cancel(sinacallback_cancel);

				// 获取地图地址
				String mapUrl = responseJson.optString("mapUrl");
				item.setMapUrl(mapUrl);

				// update version
				String sUpdateMode = responseJson.optString("updateMode");
				if (!TextUtils.isEmpty(sUpdateMode)) {
					// A non-numeric updateMode throws NumberFormatException, which the catch below
					// turns into false.
					item.setUpdateMode(Integer.parseInt(sUpdateMode));
				}

				String updateInfo = responseJson.optString("updateInfo");
				item.setUpdateInfo(updateInfo);

				String url = responseJson.optString("url");
				item.setUrl(url);

				// session ID
				String sessionID = responseJson.optString("sessionID");
				// Session id and app id are overwritten only when non-empty, so an empty value
				// keeps the stored one.
				if (!TextUtils.isEmpty(sessionID)) {
					pref.setSessionId(sessionID);
					item.setSessionID(sessionID);
				}

				// APPID
				String appID = responseJson.optString("appID");
				if (!TextUtils.isEmpty(appID)) {
					item.setAppID(appID);
					pref.setAppID(appID);
				}

				// 刷新房态间隔
				int updateRoomStatusInterval = responseJson
						.optInt("updateRoomStatusInterval");
				item.setUpdateRoomStatusInterval(updateRoomStatusInterval);

				// 配置九宫格是否更新
				String isHomeGridUpdate = responseJson
						.optString("isHomeGridUpdate");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("九宫格是否需要更新 " + isHomeGridUpdate);
				}
				// Any value other than exactly "true", including a missing key, stores false. Each
				// flag is rewritten on every login configuration.
				if ("true".equals(isHomeGridUpdate)) {
					pref.setHomeGridUpdate(true);
					item.setHomeGridUpdate(true);
				} else {
					pref.setHomeGridUpdate(false);
					item.setHomeGridUpdate(false);
				}

				// 配置公告是否需要更新
				String isNoticeUpdate = responseJson
						.optString("isNoticeUpdate");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("公告是否需要更新 " + isNoticeUpdate);
				}
				if ("true".equals(isNoticeUpdate)) {
					pref.setNoticeUpdate(true);
					item.setNoticeUpdate(true);
				} else {
					pref.setNoticeUpdate(false);
					item.setNoticeUpdate(false);
				}

				// 配置城市是否更新
				String isCityUpdate = responseJson.optString("isCityUpdate");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("城市是否更新 " + isCityUpdate);
					DXLogUtil.e("省份是否更新 " + isCityUpdate);// 与城市更新一致
				}
				if ("true".equals(isCityUpdate)) {
					pref.setCityUpdate(true);
					item.setCityUpdate(true);
					// The province flag always follows the city flag. The server sends no separate
					// province value.
					pref.setProvinceUpdate(true);
				} else {
					pref.setCityUpdate(false);
					item.setCityUpdate(false);
					pref.setProvinceUpdate(false);
				}

				// 配置七天城市是否更新
				String isSdCityUpdate = responseJson.optString("isSdCityUpdate");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("七天城市是否更新 " + isSdCityUpdate);
				}
				if ("true".equals(isSdCityUpdate)) {
					pref.setSdCityUpdate(true);
					item.setSdCityUpdate(true);
				} else {
					pref.setSdCityUpdate(false);
					item.setSdCityUpdate(false);
				}

				// 配置分类是否更新
				String isCategoryUpdate = responseJson
						.optString("isCategoryUpdate");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("分类是否更新 " + isCategoryUpdate);
				}
				if ("true".equals(isCategoryUpdate)) {
					pref.setCategoryUpdate(true);
					item.setCategoryUpdate(true);
				} else {
					pref.setCategoryUpdate(false);
					item.setCategoryUpdate(false);
				}

				// 配置联想词库是否更新
				String isAssociateLibUpdate = responseJson
						.optString("isAssociateLibUpdate");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("联想词库是否需要更新 " + isAssociateLibUpdate);
				}
				if ("true".equals(isAssociateLibUpdate)) {
					pref.setAssociateLibUpdate(true);
					item.setAssociateLibUpdate(true);
				} else {
					pref.setAssociateLibUpdate(false);
					item.setAssociateLibUpdate(false);
				}

				// 九宫格默认状态
				String defaultGrid = responseJson
						.optString("defaultGrid");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("默认九宫格状态：" + defaultGrid);
				}
				item.setDefaultGrid(defaultGrid);

				JSONObject brandObject = responseJson.optJSONObject("brand");
				Brand hotelBrand = analysisBrand(brandObject);
				item.setBrand(hotelBrand);

				// 被联系人
				JSONArray listContactGuestArray = responseJson
						.optJSONArray("listContactGuest");
				if (listContactGuestArray != null) {
					int size = listContactGuestArray.length();
					if (size > 0) {
						ArrayList<ContactGuest> listContactGuest = new ArrayList<ContactGuest>();
						for (int i = 0; i < size; i++) {
							JSONObject contactGuestObj = listContactGuestArray
									.optJSONObject(i);
							ContactGuest guestDetail = getCheckInGuest(contactGuestObj);
							if (listContactGuest != null) {
								listContactGuest.add(guestDetail);
							}
						}
						// The cached contact list is replaced only when the array is non-empty, so
						// a missing or empty array keeps the earlier list.
						cache.setListContactGuest(listContactGuest);
					}
				}

				// 入住人
				JSONArray listCheckInGuestArray = responseJson
						.optJSONArray("listCheckInGuest");
				if (listCheckInGuestArray != null) {
					int size = listCheckInGuestArray.length();
					if (size > 0) {
						ArrayList<String> listCheckInGuest = new ArrayList<String>();
						for (int i = 0; i < size; i++) {
							String checkInGuestDetail = listCheckInGuestArray
									.optString(i);
							// Empty names are dropped. As above, a missing or empty array leaves
							// the cached check-in list unchanged.
							if (listCheckInGuest != null
									&& !TextUtils.isEmpty(checkInGuestDetail)) {
								listCheckInGuest.add(checkInGuestDetail);
							}
						}
						cache.setListCheckInGuest(listCheckInGuest);
					}
				}

				JSONArray array = responseJson.optJSONArray("listInterfaceString");
				if (array != null) {
					int size = array.length();
					for (int i = 0; i < size; i++) {
						JSONObject arrayJson = array.optJSONObject(i);
						if (arrayJson != null) {
							InterfaceString iString = new InterfaceString();
							String id = arrayJson.optString("id");
							iString.setId(id);
							String icontent = arrayJson.optString("content");
							iString.setContent(icontent);

							// 关于
							if ("1".equals(id)) {
								pref.setAboutContent(icontent);
							}
							item.addInterfaceStrings(iString);
						}
					}
				}

				// 第三方登录平台
				JSONArray thirdPartyArray = responseJson
						.optJSONArray("listThirdParty");
				if (thirdPartyArray != null) {
					int size = thirdPartyArray.length();
					for (int i = 0; i < size; i++) {
						JSONObject arrayJson = thirdPartyArray.optJSONObject(i);
						ThirdParty thirdParty = analysisThirdParty(arrayJson);
						if (thirdParty != null) {
							item.addListThirdParty(thirdParty);
						}
					}
				}

				// 第三方会员
				JSONArray thirdPartyMemberArray = responseJson
						.optJSONArray("listThirdPartyMember");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("第三方会员对象 : " + thirdPartyMemberArray);
				}
				if (thirdPartyMemberArray != null) {
					int size = thirdPartyMemberArray.length();
					if (size > 0) {
						ArrayList<ThirdPartyMember> listThirdPartyMembers = new ArrayList<ThirdPartyMember>();
						for (int i = 0; i < size; i++) {
							JSONObject thirdPartyMember = thirdPartyMemberArray
									.optJSONObject(i);
							ThirdPartyMember member = analysisThirdPartyMember(thirdPartyMember);
							if (member != null) {
								listThirdPartyMembers.add(member);
							}
						}
						// Like the guest lists, an empty or missing member array keeps the
						// previously cached members.
						cache.setListThirdPartyMembers(listThirdPartyMembers);
					}
				}

				// 初见会员
				JSONObject dxMemberObj = responseJson
						.optJSONObject("dxMember");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("配置登录初见会员对象Obj:" + dxMemberObj);
				}
				// A missing dxMember clears the current member. An object that parses to null
				// leaves the previous member in place.
				if (dxMemberObj != null) {
					DXMember dxMember = analysisDXMember(dxMemberObj);
					if (dxMember != null) {

						// 会员ID
						pref.setDxMemberId(dxMember.getId());

						cache.setCurrentDxMember(dxMember);
					}
				} else {
					cache.setCurrentDxMember(null);
				}
				// The update item is cached only after every step above succeeded, so a failed
				// parse never stores a partial item.
				cache.setUpdateItem(item);
				pref.setDefaultGrid(item.getDefaultGrid());
				if (hotelBrand != null) {
					int brandId = hotelBrand.getId();
					// A brand id of -1 is not stored, which keeps the previously saved brand id.
					if (brandId != -1) {
						pref.setBrandId(brandId);
					}
				}

				return true;
			} catch (Exception e) {
				// Failures are printed only in debug builds. Otherwise they show up only as a
				// false result.
				if (DXLogUtil.DEBUG) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * parse third party
	 * 
	 * @param json
	 * @return
	 */
	private ThirdParty analysisThirdParty(JSONObject json) {
		// Null input gives null. Missing string fields become "".
		ThirdParty party = null;
		if (json != null) {
			party = new ThirdParty();

			String title = json.optString("title");
			party.setTitle(title);

			int id = json.optInt("id");
			party.setId(id);

			String name = json.optString("name");
			party.setName(name);

			String loginTip = json.optString("loginTip");
			party.setLoginTip(loginTip);

			String image = json.optString("image");
			party.setImage(image);

			String description = json.optString("description");
			party.setDescription(description);

			String isDefault = json.optString("isDefault");
			// isDefault is true only for the value true. isShow below uses optBoolean, which
			// accepts a JSON boolean or the string "true" and gives false when the key is missing.
			if ("true".equals(isDefault)) {
				party.setDefault(true);
			} else {
				party.setDefault(false);
			}

			String thirdPartyUrl = json.optString("thirdPartyUrl");
			party.setThirdPartyUrl(thirdPartyUrl);

			JSONObject registerInfoObj = json.optJSONObject("registerInfo");
			RegisterInfo registerInfo = analysisRegisterInfo(registerInfoObj);
			party.setRegisterInfo(registerInfo);

			boolean isShow = json.optBoolean("isShow");
			party.setShow(isShow);
		}
		return party;
	}

}
