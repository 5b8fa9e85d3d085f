package com.gardavik.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.gardavik.dxversion.R;
import com.gardavik.model.ArrayListTag;
import com.gardavik.model.Brand;
import com.gardavik.model.DXHotelBaseInfo;
import com.gardavik.model.DXMyHotels;
import com.gardavik.model.DXRallyPoint;
import com.gardavik.model.DXSearchAddress;
import com.gardavik.model.DXSubHotel;
import com.gardavik.model.DXThreadList;
import com.gardavik.model.PhoneValidateCode;
import com.gardavik.sql.DXDB;
import com.gardavik.sql.HotelBrandRecord;
import com.gardavik.sql.HotelBrandTable;
import com.gardavik.sql.base.TableRecordBase;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.file.FileHelper;
import com.gardavik.util.string.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps server calls made through httpAgent with the stored session ID, turns the JSON replies
 * into model objects, and keeps the "my hotels" lists cached as JSON files under the app files
 * directory.
 */
public class DXAPIDataMode {

	private DXHttpAgent httpAgent;

	private DXPreferences pref;

	private DXCacheApplication cache;

	private Context mContext;

	// 手机获取验证码
	private PhoneValidateCode analysisGetPhoneValidateCode(String content,
			Handler handler) {
		// The literal text "null" is treated like an empty body.
		if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject json = new JSONObject(content);
				// The notification is handled before responseData is checked, so it is still
				// processed when responseData is missing.
				JSONObject s_notification = json.optJSONObject("notification");
				analysisNotification(s_notification, handler);
				JSONObject responseJson = json.optJSONObject("responseData");
				if (responseJson == null) {
					return null;
				}
				PhoneValidateCode code = new PhoneValidateCode();
				String phone = responseJson.optString("phone");
				code.setPhone(phone);
				String validateCode = responseJson.optString("validateCode");
				code.setValidateCode(validateCode);
				return code;
			} catch (JSONException e) {
				if (DXLogUtil.DEBUG) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	// Crash日志收集
	public boolean bugReport(String request, Handler handler) {
		boolean isSucceed = false;
		String[] responses = httpAgent.sendMessage("sys/bugReport",
				request, pref.getSessionId());

		// responses[1] is read only after comparisonNetworkStatus accepts the reply. Otherwise the
		// error is shown and the default result is returned.
		if (comparisonNetworkStatus(responses, handler)) {
			isSucceed = analysisIsSucceed(responses[1], handler);
		} else {
			showErrorMessage(handler, responses);
		}

		return isSucceed;
	}

	// 删除入住信息
	public boolean deleteCheckIn(String request, Handler handler) {
		boolean isSucceed = false;
		String[] responses = httpAgent.sendMessage("place/deleteCheckIn",
				request, pref.getSessionId());

		if (comparisonNetworkStatus(responses, handler)) {
			isSucceed = analysisSucceed(responses[1], handler);
		} else {
			showErrorMessage(handler, responses);
		}

		return isSucceed;
	}

	// 根据关键字搜索地址
	public ArrayList<DXSearchAddress> getAddressByKeywords(String request,
			Handler handler) {
		ArrayList<DXSearchAddress> list = null;
		String[] responses = httpAgent.sendMessage(
				"place/getAddressByKeywords", request,
				pref.getSessionId());

		if (comparisonNetworkStatus(responses, handler)) {
			list = analysisGetAddressByKeywords(responses[1], handler);
		} else {
			showErrorMessage(handler, responses);
		}

		return list;

	}

	private ArrayList<DXSearchAddress> analysisGetAddressByKeywords(
			String content, Handler handler) {
		if (!StringUtils.isEmpty(content)) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject s_notification = json.optJSONObject("notification");
				analysisNotification(s_notification, handler);
				JSONObject responseJson = json.optJSONObject("responseData");
				if (responseJson == null) {
					return null;
				}

				JSONArray listSAddressArray = responseJson
						.optJSONArray("listSAddress");
				// A missing or empty "listSAddress" array gives null, not an empty list. Null
				// entries in the array are skipped.
				if (listSAddressArray != null) {
					int size = listSAddressArray.length();
					if (size > 0) {
						ArrayList<DXSearchAddress> list = new ArrayList<DXSearchAddress>();
						for (int i = 0; i < size; i++) {
							JSONObject addressObj = listSAddressArray
									.optJSONObject(i);
							DXSearchAddress searchAddress = analysisSearchAddress(addressObj);
							if (searchAddress != null) {
								list.add(searchAddress);
							}
						}
						return list;
					}
				}

			} catch (JSONException e) {
				if (DXLogUtil.DEBUG) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Fields missing from the JSON become empty strings through optString.
	 */
	private DXSearchAddress analysisSearchAddress(JSONObject json) {
		DXSearchAddress address = null;
		if (json != null) {
			address = new DXSearchAddress();

			String title = json.optString("title");
			address.setTitle(title);

			String address1 = json.optString("address");
			address.setAddress(address1);

			String lat = json.optString("lat");
			address.setLat(lat);

			String lng = json.optString("lng");
			address.setLng(lng);
		}
		return address;
	}

	// type = 1表示常住 2表示收藏

	/**
	 * 我的收藏和常住
	 * 
	 * @param request
	 * @param handler
	 * @param type
	 * @param isUpdate
	 * @return ArrayList<Map<String, Object>>
	 */
	public ArrayList<Map<String, Object>> getMyHotel(String request,
			Handler handler, int type, boolean isUpdate) {
		ArrayList<DXHotelBaseInfo> mDXHotelBaseInfo = null;
		ArrayList<Map<String, Object>> temp = null;
		// Type 2 selects favourites and type 1 selects resident hotels. Any other type returns
		// null. When a cache read returns null, the network is tried once. This also covers a
		// cached empty list, because String2HotelBaseInfoList returns null for an empty array.
		if (type == 2) {
			mDXHotelBaseInfo = getMyFavoriteHotel(request, handler, isUpdate);
			if (mDXHotelBaseInfo == null && !isUpdate) {
				mDXHotelBaseInfo = getMyFavoriteHotel(request, handler, true);
			}
			if (mDXHotelBaseInfo != null) {
				temp = loadData(mDXHotelBaseInfo);
			}

		} else if (type == 1) {
			mDXHotelBaseInfo = getMyHistoryHotel(request, handler, isUpdate);
			if (mDXHotelBaseInfo == null && !isUpdate) {
				mDXHotelBaseInfo = getMyHistoryHotel(request, handler, true);
			}
			if (mDXHotelBaseInfo != null) {
				temp = loadData(mDXHotelBaseInfo);
			}
		}
		return temp;

	}

	public ArrayListTag getMyHotelByTag(String request, Handler handler,
			int type, boolean isUpdate) {
		ArrayListTag temp = null;

		ArrayList<Map<String, Object>> tempDate = getMyHotel(request, handler,
				type, isUpdate);

		// The tag records which list type the data holds. No wrapper is built when no data was
		// loaded.
		if (tempDate != null) {
			temp = new ArrayListTag();
			temp.setTag(type);
			temp.setData(tempDate);
		}
		return temp;
	}

	// 数据用ArrayList<DXHotelBaseInfo>
	public ArrayList<DXHotelBaseInfo> getMyHotelForNet(String request,
			Handler handler, String cacheDir, int type) {
		ArrayList<DXHotelBaseInfo> list = null;
		String[] responses = httpAgent.sendMessage("hotel/getMyHotel",
				request, pref.getSessionId());
		if (comparisonNetworkStatus(responses, handler)) {
			DXMyHotels mDXMyHotels = analysisMyHotels(responses[1], handler);
			if (mDXMyHotels != null) {
				if (type == 2) {
					list = mDXMyHotels.getMyFavoriteHotelList();

				} else if (type == 1) {
					list = mDXMyHotels.getMyHistoryHotelList();

				}
				// With a type other than 1 or 2 the list stays null. Serialising null also gives
				// null, so nothing is written and null is returned. The cacheDir argument receives
				// the full file path from the callers above.
				String str = HotelBaseInfoList2String(list);
				if (str != null) {
					FileHelper.WriteStringToFile(str, cacheDir, false);
					return list;
				}

			}
		}
		return null;

	}

	/**
	 * 收藏酒店
	 */
	public ArrayList<DXHotelBaseInfo> getMyFavoriteHotel(String request,
			Handler handler, boolean isUpdate) {
		ArrayList<DXHotelBaseInfo> list = null;
		// The cancel and add methods build this same path. All of them must agree, or edits to the
		// favourites list go to a file that is never read.
		String cacheMyFavoriteHotel = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/" + "myFavoriteHotel.dat";
		if (isUpdate) {
			list = getMyHotelForNet(request, handler, cacheMyFavoriteHotel,
					2);

		} else {

			// An empty or missing cache file falls through to the network. Cache content that
			// parses to null is returned as null, and getMyHotel then retries over the network.
			String content = FileHelper.ReadStringFromFile(cacheMyFavoriteHotel);
			if (!TextUtils.isEmpty(content)) {
				
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("我的收藏酒店缓存地址：" + cacheMyFavoriteHotel);
					DXLogUtil.e("我的收藏酒店缓存内容：" + content);
				}
				list = String2HotelBaseInfoList(content);
			} else {
				list = getMyHotelForNet(request, handler, cacheMyFavoriteHotel,
						2);
			}

		}

		return list;

	}

	/**
	 * 常住酒店
	 */
	public ArrayList<DXHotelBaseInfo> getMyHistoryHotel(String request,
			Handler handler, boolean isUpdate) {
		ArrayList<DXHotelBaseInfo> list = null;
		String cacheMyHistoryHotel = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/" + "myHistoryHotel.dat";
		if (isUpdate) {
			list = getMyHotelForNet(request, handler, cacheMyHistoryHotel,
					1);

		} else {
			String content = FileHelper.ReadStringFromFile(cacheMyHistoryHotel);
			if (!TextUtils.isEmpty(content)) {
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("我的常住酒店缓存地址" + cacheMyHistoryHotel);
					DXLogUtil.e("我的常住酒店缓存内容：" + content);
				}
				list = String2HotelBaseInfoList(content);

			} else {
				list = getMyHotelForNet(request, handler, cacheMyHistoryHotel,
						1);
			}

		}

		return list;

	}

	/**
	 * 取消我的收藏酒店
	 */

	public void cancelMyFavoriteHotel(String MerchantID) {
		// 判断此酒店是否在已收藏酒店列表中
		String cacheMyFavoriteHotel = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/" + "myFavoriteHotel.dat";
		String content = FileHelper.ReadStringFromFile(cacheMyFavoriteHotel);
		// A missing or empty cache file leaves nothing to cancel.
		if (!TextUtils.isEmpty(content)) {
			ArrayList<DXHotelBaseInfo> myFavoriteHotelList = String2HotelBaseInfoList(content);
			if (myFavoriteHotelList == null) {
				return;
			}
			ArrayList<DXHotelBaseInfo> newMyFavoriteHotelList = new ArrayList<DXHotelBaseInfo>();
			// 手动重新拼装
			for (DXHotelBaseInfo dxHotelBaseInfo : myFavoriteHotelList) {
				// MerchantID must not be null. Every cached entry with a matching merchant ID is
				// dropped, duplicates included.
				if (!MerchantID.equals(dxHotelBaseInfo.getMerchantID())) {
					newMyFavoriteHotelList.add(dxHotelBaseInfo);
				}
			}

			// 判断是否做缓存更新动作
			if (newMyFavoriteHotelList.size() != myFavoriteHotelList.size()) {
				FileHelper
						.WriteStringToFile(
								HotelBaseInfoList2String(newMyFavoriteHotelList),
								cacheMyFavoriteHotel, false);
			}
		}

	}

	/**
	 * 手动插入一条到我的收藏酒店缓存中
	 */
	public void addMyFavoriteHotel(DXSubHotel mDXSubHotel) {
		String MerchantID = mDXSubHotel.getMerchantID();
		boolean isAdd = true;
		// 判断此酒店是否在已收藏酒店列表中
		String cacheMyFavoriteHotel = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/" + "myFavoriteHotel.dat";
		String content = FileHelper.ReadStringFromFile(cacheMyFavoriteHotel);
		// Nothing is added unless the favourites cache already has content. The new hotel goes to
		// the front of the list, and a hotel whose merchant ID is already cached causes no write.
		if (!TextUtils.isEmpty(content)) {
			ArrayList<DXHotelBaseInfo> myFavoriteHotelList = String2HotelBaseInfoList(content);
			if (myFavoriteHotelList != null && myFavoriteHotelList.size() > 0) {
				for (DXHotelBaseInfo dxHotelBaseInfo : myFavoriteHotelList) {
					if (MerchantID.equals(dxHotelBaseInfo.getMerchantID())) {
						isAdd = false;
					}
				}
			}
			if (isAdd) {
				// The cached JSON can parse to null when its array is empty. In that case a fresh
				// list holding only the new hotel is written.
				if (myFavoriteHotelList != null) {
					myFavoriteHotelList.add(0,
							DXUtils.DXSubHotel2DXHotelBaseInfo(mDXSubHotel));
				} else {
					myFavoriteHotelList = new ArrayList<DXHotelBaseInfo>();
					myFavoriteHotelList.add(0,
							DXUtils.DXSubHotel2DXHotelBaseInfo(mDXSubHotel));
				}

				// 合并后写入缓存
				FileHelper.WriteStringToFile(
						HotelBaseInfoList2String(myFavoriteHotelList),
						cacheMyFavoriteHotel, false);
			}

		}

	}

	/**
	 * Returns null both for malformed JSON and for an empty "listHotelBaseInfo" array, never an
	 * empty list. Callers treat a cached empty list as a cache miss.
	 */
	private ArrayList<DXHotelBaseInfo> String2HotelBaseInfoList(String content) {
		try {
			JSONObject json = new JSONObject(content);
			JSONArray myHistoryHotelObjArray = json
					.optJSONArray("listHotelBaseInfo");
			if (myHistoryHotelObjArray != null) {
				int size = myHistoryHotelObjArray.length();
				if (size > 0) {
					ArrayList<DXHotelBaseInfo> list = new ArrayList<DXHotelBaseInfo>();
					for (int i = 0; i < size; i++) {
						DXHotelBaseInfo hotel = analysisHotelBaseInfo(myHistoryHotelObjArray
								.optJSONObject(i));
						if (hotel != null) {
							list.add(hotel);
						}
					}
					return list;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	private String HotelBaseInfoList2String(
			ArrayList<DXHotelBaseInfo> mFavoriteHotel) {
		if (mFavoriteHotel != null) {

			try {

				JSONObject json = new JSONObject();

				JSONArray myFavoriteHotelObjArray = new JSONArray();

				for (DXHotelBaseInfo dxHotelBaseInfo : mFavoriteHotel) {
					myFavoriteHotelObjArray
							.put(HotelBaseInfo2Json(dxHotelBaseInfo));
				}

				json.put("listHotelBaseInfo", myFavoriteHotelObjArray);

				if (DXLogUtil.DEBUG) {
					DXLogUtil.i("我写的json" + json.toString());
				}

				return json.toString();
			} catch (JSONException e) {
				if (DXLogUtil.DEBUG) {
					e.printStackTrace();
				}
			}

		}
		return null;
	}

	/**
	 * IDs, point and check-in count are written as JSON numbers parsed from strings. A non-numeric
	 * value throws, and the whole hotel comes back as null instead of a partial object. Empty
	 * optional strings are left out of the object.
	 */
	private JSONObject HotelBaseInfo2Json(DXHotelBaseInfo dxHotelBaseInfo) {
		if (dxHotelBaseInfo == null) {
			return null;
		}
		try {
			JSONObject jsonObj = new JSONObject();
			String merchantID = dxHotelBaseInfo.getMerchantID();
			if (!StringUtils.isEmpty(merchantID)) {
				jsonObj.put("merchantID", Double.parseDouble(merchantID));
			}

			String cityID = dxHotelBaseInfo.getCityID();
			if (!StringUtils.isEmpty(cityID)) {
				jsonObj.put("cityID", Double.parseDouble(cityID));
			}
			String dustrictID = dxHotelBaseInfo.getDistrictID();
			if (!StringUtils.isEmpty(dustrictID)) {
				jsonObj.put("districtID", Double.parseDouble(dustrictID));
			}
			jsonObj.put("brandID", (double) (dxHotelBaseInfo.getBrandID()));

			String businessName = dxHotelBaseInfo.getBusinessName();

			jsonObj.put("businessName", businessName);

			jsonObj.put("longitude", dxHotelBaseInfo.getLongitude());
			jsonObj.put("latitude", dxHotelBaseInfo.getLatitude());

			if (dxHotelBaseInfo.isQPlus()) {
				jsonObj.put("isQPlus", true);
			} else {
				jsonObj.put("isQPlus", false);
			}
			String point = dxHotelBaseInfo.getPointer();
			if (!StringUtils.isEmpty(point)) {
				jsonObj.put("point", Double.parseDouble(point));
			}
			String id = dxHotelBaseInfo.getId();
			if (!StringUtils.isEmpty(id)) {
				jsonObj.put("id", Double.parseDouble(id));
			}
			String name = dxHotelBaseInfo.getName();
			if (!StringUtils.isEmpty(name)) {
				jsonObj.put("name", name);
			}
			String address = dxHotelBaseInfo.getAddress();
			if (!StringUtils.isEmpty(address)) {
				jsonObj.put("address", address);
			}
			jsonObj.put("roomStatus", (double) dxHotelBaseInfo.getRoomStatus());
			jsonObj.put("minPrice", dxHotelBaseInfo.getRoomMinPrice());
			jsonObj.put("maxPrice", dxHotelBaseInfo.getRoomMaxPrice());

			String checkInCount = dxHotelBaseInfo.getCheckInCount();
			if (!StringUtils.isEmpty(checkInCount)) {
				jsonObj.put("checkInCount", Double.parseDouble(checkInCount));
			}
			return jsonObj;
		} catch (Exception e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private ArrayList<Map<String, Object>> loadData(
			ArrayList<DXHotelBaseInfo> mDXHotelBaseInfoList) {

		// Always returns a non-null list, empty when the input is null or empty.
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		if (mDXHotelBaseInfoList != null) {
			if (mDXHotelBaseInfoList.size() > 0) {
				for (DXHotelBaseInfo hotel : mDXHotelBaseInfoList) {
					Map<String, Object> map = new HashMap<String, Object>();

					// The brand table is read again for every hotel. The image comes from the last
					// record whose id equals the hotel's brand ID. With no match, "hotel_img" is
					// absent from the map.
					DXDB db = cache.getDXDB();
					// 表 0 为酒店品牌表
					HotelBrandTable hotel2 = (HotelBrandTable) db
							.getTable(0);
					hotel2.readWithDB(db);

					ArrayList<TableRecordBase> v = hotel2.getItems();

					for (int i = 0, size = v.size(); i < size; i++) {
						HotelBrandRecord hotelBrandRecord = (HotelBrandRecord) v
								.get(i);
						if (hotelBrandRecord.id == hotel.getBrandID()) {
							map.put("hotel_img", hotelBrandRecord.image);
						}
					}

					map.put("hotel_name", hotel.getName());
					map.put("hotel_q+", hotel.isQPlus());
					map.put("hotel_address", hotel.getAddress());
					map.put("hotel_distance", "");
					// Only room status 1 counts as rooms available. Every other value shows the
					// no-room text with state false.
					if (hotel.getRoomStatus() == 1) {
						map.put("house_state",
								mContext.getString(R.string.str_hotel_hashouse));
						map.put("state", true);
					} else {
						map.put("house_state",
								mContext.getString(R.string.str_hotel_nohouse));
						map.put("state", false);
					}
					// Prefixes the yuan sign to the minimum price's string form.
					map.put("house_price", "￥" + hotel.getRoomMinPrice());
					map.put("house_business", hotel.getBusinessName());
					// The full hotel object travels with the row so a click handler can recover
					// it.
					map.put("hidden_data", hotel);
					list.add(map);
				}
				return list;
			}

		}
		return list;
	}

	// 品牌信息转json
	private JSONObject synthesisBrand(Brand brand) {
		if (brand != null) {
			try {
				JSONObject json = new JSONObject();
				int id = brand.getId();
				json.put("id", id);
				String name = brand.getName();
				json.put("name", name);
				String image = brand.getImage();
				json.put("image", image);
				String description = brand.getDescription();
				json.put("description", description);
				boolean isOnlinePay = brand.isOnlinePay();
				json.put("isOnlinePay", isOnlinePay);
				boolean isOnlineReservation = brand.isOnlineReservation();
				json.put("isOnlineReservation", isOnlineReservation);
				boolean isCancelNeedPassword = brand.isCancelNeedPassword();
				json.put("isCancelNeedPassword", isCancelNeedPassword);
				int needLoginType = brand.getNeedLoginType();
				json.put("needLoginType", needLoginType);
				String loginInfo = brand.getLoginInfo();
				json.put("loginInfo", loginInfo);
				return json;
			} catch (Exception e) {
				if (DXLogUtil.DEBUG) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	private JSONObject synthesisRallyPoint(DXRallyPoint rallyPoint) {
		if (rallyPoint != null) {
			try {
				JSONObject object = new JSONObject();
				String id = rallyPoint.getId();
				object.put("id", id);
				String name = rallyPoint.getName();
				object.put("name", name);
				String createDate = rallyPoint.getCreateDate();
				object.put("createDate", createDate);
				String image = rallyPoint.getImage();
				object.put("image", image);
				String online = rallyPoint.getOnline();
				object.put("online", online);

				// "listThread" is always present, as an empty array when the point has no threads.
				JSONArray listJson = new JSONArray();
				ArrayList<DXThreadList> threadList = rallyPoint.getThreadList();
				if (threadList != null && threadList.size() > 0) {
					for (DXThreadList dxThreadList : threadList) {
						listJson.put(synthesisThreadList(dxThreadList));
					}
				}

				object.put("listThread", listJson);

				return object;
			} catch (Exception e) {
				if (DXLogUtil.DEBUG) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

}
