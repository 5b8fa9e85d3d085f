package com.gardavik.http;

import android.os.Handler;
import android.text.TextUtils;
import com.gardavik.model.BusinessDistrict;
import com.gardavik.model.DXActivityItem;
import com.gardavik.model.DXAllHotelRoomState;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXDistrictList;
import com.gardavik.model.DXFace;
import com.gardavik.model.DXFaceList;
import com.gardavik.model.DXMember;
import com.gardavik.model.DXPlace;
import com.gardavik.model.DXRallyPoint;
import com.gardavik.model.DXRecommendActivity;
import com.gardavik.model.DXSwitchFocus;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pairs each server call with the parser for its reply. Each reply is a JSON object whose
 * "notification" part is passed on through the handler and whose "responseData" part holds the
 * payload. Callers see null or false whenever the status check or the parse fails.
 */
public class DXAPIDataMode {

	private DXHttpAgent httpAgent;

	private DXPreferences pref;
	private DXCacheApplication cache;

	private boolean analysisThreadListMyRallyPoint(String content, Handler handler, DXSwitchFocus switchFocus) {
		// The literal text "null" counts as no data, the same as an empty body, and switchFocus is
		// left untouched.
		if (TextUtils.isEmpty(content) || "null".equals(content))
			return false;
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			// The notification is handed on before responseData is checked, so it still reaches
			// the handler when the method returns false.
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson == null) {
				return false;
			}
			JSONObject curPlaceData = responseJson.optJSONObject("currentPlace");
			if (curPlaceData != null) {
				DXPlace curPlace = new DXPlace();
				String id = curPlaceData.optString("id");
				curPlace.setId(id);
				String name = curPlaceData.optString("name");
				curPlace.setName(name);
				String cityId = curPlaceData.optString("cityID");
				curPlace.setCityId(cityId);
				String latitude = curPlaceData.optString("latitude");
				curPlace.setLatitude(latitude);
				String longitude = curPlaceData.optString("longitude");
				curPlace.setLongitude(longitude);
				JSONObject rallyPointObj = curPlaceData.optJSONObject("rallyPoint");
				// the current place is only kept when it carries a rally point
				if (rallyPointObj != null) {
					DXRallyPoint rallyPoint = new DXRallyPoint();
					String rallyPointId = rallyPointObj.optString("id");
					rallyPoint.setId(rallyPointId);
					String rallyPointName = rallyPointObj.optString("name");
					rallyPoint.setName(rallyPointName);
					String rallyPointType = rallyPointObj.optString("type");
					rallyPoint.setType(rallyPointType);
					String rallyPointCreateDate = rallyPointObj.optString("createDate");
					rallyPoint.setCreateDate(rallyPointCreateDate);
					String rallyPointImage = rallyPointObj.optString("image");
					rallyPoint.setImage(rallyPointImage);
					String online = rallyPointObj.optString("online");
					rallyPoint.setOnline(online);
					curPlace.setRallyPoint(rallyPoint);
					switchFocus.setCur_Place(curPlace);
				}
			}
			JSONObject rootRallyPointData = responseJson.optJSONObject("rootRallyPoint");
			if (rootRallyPointData != null) {
				DXRallyPoint rootRallyPoint = new DXRallyPoint();
				String rootId = rootRallyPointData.optString("id");
				rootRallyPoint.setId(rootId);
				String rootName = rootRallyPointData.optString("name");
				rootRallyPoint.setName(rootName);
				String rootType = rootRallyPointData.optString("type");
				rootRallyPoint.setType(rootType);
				String rootCreateDate = rootRallyPointData.optString("createDate");
				rootRallyPoint.setCreateDate(rootCreateDate);
				String rootImage = rootRallyPointData.optString("image");
				rootRallyPoint.setImage(rootImage);
				String rootOnline = rootRallyPointData.optString("online");
				rootRallyPoint.setOnline(rootOnline);
				switchFocus.setRootRallyPoint(rootRallyPoint);
			}
			JSONObject cityObject = responseJson.optJSONObject("city");
			// related rally points are only read together with a city
			if (cityObject != null) {
				DXCity city = analysisCity(cityObject);
				switchFocus.setCity(city);
				JSONArray listJson = responseJson.optJSONArray("listRelatedRallyPoint");
				if (listJson != null) {
					int size = listJson.length();
					// An empty array never calls the setter, so any list switchFocus already holds
					// is kept.
					if (size > 0) {
						ArrayList<DXRallyPoint> listRelatedRallyPoint = new ArrayList<DXRallyPoint>();
						for (int i = 0; i < size; i++) {
							JSONObject pointJson = listJson.optJSONObject(i);
							if (pointJson != null) {
								DXRallyPoint temp = new DXRallyPoint();
								String pointId = pointJson.optString("id");
								temp.setId(pointId);
								String pointName = pointJson.optString("name");
								temp.setName(pointName);
								String pointType = pointJson.optString("type");
								temp.setType(pointType);
								String pointCreateDate = pointJson.optString("createDate");
								temp.setCreateDate(pointCreateDate);
								String pointImage = pointJson.optString("image");
								temp.setImage(pointImage);
								String pointOnline = pointJson.optString("online");
								temp.setOnline(pointOnline);
								listRelatedRallyPoint.add(temp);
							}
						}
						switchFocus.setListRelatedRallyPoint(listRelatedRallyPoint);
					}
				}
			}
			JSONArray listJsonRecent = responseJson.optJSONArray("listRecentRallyPoint");
			if (listJsonRecent != null) {
				int sizeRecent = listJsonRecent.length();
				if (sizeRecent > 0) {
					ArrayList<DXRallyPoint> listRecentRallyPoint = new ArrayList<DXRallyPoint>();
					for (int i = 0; i < sizeRecent; i++) {
						// Unlike optJSONObject, getJSONObject throws on an entry that is not an
						// object. The catch below then makes the whole method return false, but
						// switchFocus keeps every field already set above.
						JSONObject pointJson = listJsonRecent.getJSONObject(i);
						if (pointJson != null) {
							DXRallyPoint temp = new DXRallyPoint();
							String pointId = pointJson.optString("id");
							temp.setId(pointId);
							String pointName = pointJson.optString("name");
							temp.setName(pointName);
							String pointType = pointJson.optString("type");
							temp.setType(pointType);
							String pointCreateDate = pointJson.optString("createDate");
							temp.setCreateDate(pointCreateDate);
							String pointImage = pointJson.optString("image");
							temp.setImage(pointImage);
							String pointOnline = pointJson.optString("online");
							temp.setOnline(pointOnline);
							listRecentRallyPoint.add(temp);
						}
					}
					switchFocus.setListRecentRallyPoint(listRecentRallyPoint);
				}
			}
			// Returns true even when none of the optional sections were present.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public DXMember getDxMemberByNick(String nick,Handler handler){
		DXMember member = null;
		// The nick is sent as the request body as is. The response body at index 1 is read only
		// after the status check passes.
		String[] response = httpAgent.sendMessage("user/getDxMemberByNick", nick, pref.getSessionId());
		if (comparisonNetworkStatus(response, handler)) {
			member = analysisOtherMemberInfo(response[1],handler);
		}else{
			showErrorMessage(handler, response);
		}
		return member;
	}

	public boolean getFaceList(DXFaceList faceList, Handler handler) {
		boolean flag = false;
		String[] responses = httpAgent.sendMessage("user/getDxMemberByNick","", pref.getSessionId());
		if (comparisonNetworkStatus(responses, handler)) {
			flag = analysisFaceList(faceList,responses[1], handler);
		} else {
			showErrorMessage(handler, responses);
		}
		return flag;
	}

	public boolean analysisFaceList(DXFaceList faceList, String content,
			Handler handler) {
		boolean flag = false;
		// A null faceList is rejected up front, because faces are appended to it in place.
		if (faceList == null || TextUtils.isEmpty(content) || "null".equals(content))
			return false;
		try {
			JSONObject registerJson = new JSONObject(content);
			JSONObject s_notification = registerJson
					.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseJson = registerJson
					.optJSONObject("responseData");
			if (responseJson != null) {
				String updateTime = responseJson.optString("updateTime");
				faceList.setUpdateTime(updateTime);
				JSONArray arrageJson = responseJson.optJSONArray("listFace");
				if(arrageJson != null){
					int size = arrageJson.length();
					for (int i = 0; i < size; i++) {
						JSONObject object = arrageJson.optJSONObject(i);
						DXFace face = getFace(object);
						if(face != null){
							// Faces are added to the existing list. Anything faceList held before
							// this call stays.
							faceList.addList(face);
						}
					}
				}
				// True whenever responseData exists, even if "listFace" is missing. updateTime is
				// then set to an empty string if absent.
				flag = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Yields null for a null array slot, which the caller skips.
	 */
	private DXFace getFace(JSONObject object){
		DXFace face = null;
		if(object != null){
			face = new DXFace();
			String id = object.optString("id");
			face.setId(id);
			String name = object.optString("name");
			face.setName(name);
			String image = object.optString("image");
			face.setImage(image);
		}
		return face;
	}
	
	public boolean changeMemberGender(String gender,Handler handler){
		boolean flag = false;
		String request = DXRequestUtils.getChangeMemberGenderRequest(gender);
		String[] response = httpAgent.sendMessage("user/changeMemberGender", request, pref.getSessionId());
		if (comparisonNetworkStatus(response, handler)) {
			// A successful call's reply is read by analysisRegisterGardavik.
			flag = analysisRegisterGardavik(response[1], handler);
		}else{
			showErrorMessage(handler, response);
		}
		return flag;
	}
	public boolean changeMemberSign(String sign,Handler handler){
		boolean flag = false;
		String request = DXRequestUtils.getchangeMemberSignRequest(sign);
		String[] response = httpAgent.sendMessage("user/changeMemberSign", request, pref.getSessionId());
		if (comparisonNetworkStatus(response, handler)) {
			flag = analysisRegisterGardavik(response[1], handler);
		}else{
			showErrorMessage(handler, response);
		}
		return flag;
	}
	public boolean getRallyPointListByCityID(ArrayList<DXDistrictList> districtList, String rally, Handler handler) {
		boolean flag = false;
		String[] responses = httpAgent.sendMessage("rally/getRallyPointListByCityID", rally, pref.getSessionId());
		if (comparisonNetworkStatus(responses, handler)) {
			flag = analysisRallyPointListByCityID(districtList, responses[1], handler);
		} else {
			showErrorMessage(handler, responses);
		}
		return flag;
	}

	public boolean getRallyPoint(String rally, DXRallyPoint point,
			Handler handler) {
		boolean flag = false;
		String[] response = httpAgent.sendMessage("rally/getRallyPoint", rally,
				pref.getSessionId());
		if (comparisonNetworkStatus(response, handler)) {
			flag = analysisRallyPoint(response[1], handler, point);
		} else {
			showErrorMessage(handler, response);
		}
		return flag;
	}

	public boolean analysisRallyPointListByCityID(
			ArrayList<DXDistrictList> districtList, String content,
			Handler handler) {
		boolean flag = false;
		// The literal "null" is not checked here, so that text goes straight to the JSON parser.
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject s_notification = json
						.optJSONObject("notification");
				analysisNotification(s_notification, handler);
				JSONObject responseJson = json
						.optJSONObject("responseData");
				if(responseJson != null){
					JSONArray districtArray = responseJson
							.optJSONArray("listDistrictRallyPoint");
					analysisDistrict(districtArray, districtList);
					// True as soon as responseData exists, even if no district array came back.
					flag = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	private void analysisDistrict(JSONArray jsonArray,
			ArrayList<DXDistrictList> districtList) {
		// Appends to the caller's list without clearing it. Entries that are not objects are
		// skipped. districtList must not be null once any district is parsed, because only
		// JSONException is caught upstream.
		if (jsonArray != null) {
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				DXDistrictList district = getDistrictList(object);
				if (district != null) {
					districtList.add(district);
				}
			}
		}
	}

	/**
	 * Returns null for a missing or non-object entry, so the caller can skip it.
	 */
	private DXDistrictList getDistrictList(JSONObject object) {
		DXDistrictList districtList = null;
		if (object != null) {
			districtList = new DXDistrictList();
			String id = object.optString("id");
			districtList.setId(id);
			String name = object.optString("name");
			districtList.setName(name);
			String createDate = object.optString("createDate");
			districtList.setCreateDate(createDate);
			String image = object.optString("image");
			districtList.setImage(image);
			String online = object.optString("online");
			districtList.setOnline(online);
			// Sub-points that getRallyPoint returns as null are dropped, so the district may end
			// up with fewer points than the array holds.
			JSONArray array = object.optJSONArray("listSubRallyPoint");
			if(array != null){
				int arraySize = array.length();
				for (int i = 0; i < arraySize; i++) {
					JSONObject jsonObject = array.optJSONObject(i);
					DXRallyPoint rallyPoint = getRallyPoint(jsonObject);
					if (rallyPoint != null) {
						districtList.addList(rallyPoint);
					}
				}
			}
		
		}
		return districtList;
	}

	private boolean analysisRallyPoint(String content, Handler handler,
			DXRallyPoint point) {
		boolean flag = false;
		if ("null".equals(content) || TextUtils.isEmpty(content)) {
			return flag;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if(responseJson != null){
				// The key here is lower-case "rallypoint". When it is absent, point is left as
				// passed in, yet the method still returns true.
				JSONObject rallypointObject = responseJson.optJSONObject("rallypoint");
				if(rallypointObject != null){
					String id = rallypointObject.optString("id");
					// point must not be null once the object is present. The resulting exception
					// is caught below and turns into false.
					point.setId(id);
					String name = rallypointObject.optString("name");
					point.setName(name);
					String cityID = rallypointObject.optString("cityID");
					point.setCityID(cityID);
					String type = rallypointObject.optString("type");
					point.setType(type);
					String online = rallypointObject.optString("online");
					point.setOnline(online);
				}
				flag = true;
				}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	public boolean getRecommendActivity(String palcecContent,
			Handler handler) {
		return getRecommendActivity( palcecContent, handler, null);
	}
	/**
	 * Passing null makes the parser build a new result and store it in the cache. Passing an
	 * object fills that object in place and skips the cache.
	 */
	public boolean getRecommendActivity(String palcecContent,
			Handler handler,DXRecommendActivity recommendActivity) {
		boolean flag = false;
		String[] response = httpAgent.sendMessage(
				"place/getRecommendActivity", palcecContent, pref.getSessionId());
		if (comparisonNetworkStatus(response, handler)) {
			flag = analysisRecommendActivity(response[1], handler,recommendActivity);
		} else {
			showErrorMessage(handler, response);
		}
		return flag;
	}

	private boolean analysisRecommendActivity(String content, Handler handler,DXRecommendActivity recommend) {
		boolean flag = false;
		if (TextUtils.isEmpty(content) || "null".equals(content))
			return flag;
		try {
			// Activities and places are added onto whatever recommendActivity already holds.
			// Nothing is cleared here.
			DXRecommendActivity recommendActivity = recommend;
			if(recommendActivity == null){
				recommendActivity = new DXRecommendActivity();
			}
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json
					.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json
					.optJSONObject("responseData");
			if(responseJson != null){
				String title = responseJson.optString("title");
				recommendActivity.setTitle(title);
				JSONArray listActivityJson = responseJson
						.optJSONArray("listActivity");
				if (listActivityJson != null) {
					int arraySize = listActivityJson.length();
					for (int j = 0; j < arraySize; j++) {
						JSONObject itemObj = listActivityJson
								.optJSONObject(j);
						DXActivityItem item = analysisActivity(itemObj);
						if (item != null) {
							recommendActivity.setActivityItems(item);
						}
					}
				}
				JSONArray listActivityPlaceArray = responseJson
						.optJSONArray("listActivityPlace");
				if (listActivityPlaceArray != null) {
					int listSize = listActivityPlaceArray.length();
					for (int k = 0; k < listSize; k++) {
						JSONObject placeObj = listActivityPlaceArray
								.optJSONObject(k);

						DXPlace place = analysisPlace(placeObj);

						if (place != null) {
							recommendActivity.setActivityPlace(place);
						}
					}
				}
				// only a freshly created result is cached
				if(recommend == null){
					cache.setRecommend(recommendActivity);
				}
				flag = true;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	public boolean resetPassword(String password, Handler handler) {
		boolean flag = false;
		String[] responses = httpAgent.sendMessage("user/resetPassword",
				password, pref.getSessionId());
		if (comparisonNetworkStatus(responses, handler)) {
			flag = analysisSucceed(responses[1], handler);
		} else {
			showErrorMessage(handler, responses);
		}
		return flag;
	}

	private boolean analysisSucceed(String content, Handler handler) {
		boolean flag = false;
		if (TextUtils.isEmpty(content) || "null".equals(content))
			return flag;
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson != null) {
				String prompt = responseJson.optString("prompt");
				// The prompt is cached before "succeed" is checked, so a message is available for
				// failed requests too.
				cache.setPrompt(prompt);
				String isSucceed = responseJson
						.optString("succeed");
				// optString turns a JSON boolean true into "true", so both true and "true" from
				// the server count as success.
				if("true".equals(isSucceed)){
					flag = true;
				}
			}
		} catch (JSONException e) {
			// The stack trace is printed only in debug builds. The failure itself is still
			// reported as false.
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	/**
	 * Reads the key spelled "isSucess" as it stands. Unlike analysisSucceed, it stores no prompt
	 * in the cache.
	 */
	private boolean analysisIsSucceed(String content, Handler handler) {
		boolean flag = false;
		if (TextUtils.isEmpty(content) || "null".equals(content))
			return flag;
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson != null) {
				String isSucceed = responseJson
						.optString("isSucess");
				if("true".equals(isSucceed)){
					flag = true;
				}
			}
		} catch (JSONException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	public DXCity getCityByLocation(String location, Handler handler) {
		DXCity city = null;
		// This request is sent with an empty session id rather than the stored one.
		String[] responses = httpAgent.sendMessage("place/getCityByLocation",
				location, "");
		if (comparisonNetworkStatus(responses, handler)) {
			city = analysisGetCityByLocation(responses[1], handler);
		} else {
			showErrorMessage(handler, responses);
		}
		return city;
	}

	private DXCity analysisGetCityByLocation(String content, Handler handler) {
		if (TextUtils.isEmpty(content) || "null".equals(content)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson != null) {
				JSONObject cityObject = responseJson.optJSONObject("city");
				DXCity city = analysisCity(cityObject);
				
				JSONObject businessDistrictObj = responseJson
						.optJSONObject("businessDistrict");
				BusinessDistrict businessDistrict = analysisBusinessDistrict(businessDistrictObj);
				// The single district is wrapped in a one-element array, because the city stores
				// districts as an array.
				if(businessDistrict != null){
					BusinessDistrict[] businessDistricts = new BusinessDistrict[1];
					businessDistricts[0] = businessDistrict;
					// When only a business district arrives, an otherwise empty DXCity is created
					// just to carry it.
					if(city == null){
						city = new DXCity();
					}
					city.setBusinessDistrict(businessDistricts);
				}
				
			
				// Null comes back both for a failed parse and for a reply that had neither city
				// nor district, so a caller cannot tell the two apart.
				return city;
			}
		} catch (JSONException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private BusinessDistrict analysisBusinessDistrict(
			JSONObject businessDistrictObj) {
		BusinessDistrict businessDistrict = null;
		if(businessDistrictObj != null){
			businessDistrict = new BusinessDistrict();
			// optInt gives 0 for a missing or non-numeric value and parses numeric strings, so
			// "12" becomes 12 and an absent id reads as 0.
			int id = businessDistrictObj.optInt("id");
			businessDistrict.setId(id);
			String name = businessDistrictObj.optString("name");
			businessDistrict.setName(name);
			int cityDistrictID = businessDistrictObj.optInt("cityDistrictID");
			businessDistrict.setCityDistrictID(cityDistrictID);
			
		}
		return businessDistrict;
	}

	public DXAllHotelRoomState getHotelRoomState(String roomContent,
			Handler handler) {
		// Stays null when the request or the parse fails.
		DXAllHotelRoomState allState = null;
		String[] responses = httpAgent.sendMessage("hotel/getHotelRoomState",
				roomContent, pref.getSessionId());
		if (comparisonNetworkStatus(responses, handler)) {
			allState = analysisHotelRoomState(responses[1], handler);
		} else {
			showErrorMessage(handler, responses);
		}
		return allState;
	}

}
