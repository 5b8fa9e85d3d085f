package com.gardavik.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import com.gardavik.model.Brand;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXCityAndBusiness;
import com.gardavik.model.DXCityList;
import com.gardavik.model.DXDistrict;
import com.gardavik.model.DXPaymentMode;
import com.gardavik.model.DXPaymentModeList;
import com.gardavik.model.DXRallyPoint;
import com.gardavik.model.DXReservation;
import com.gardavik.model.DXRoom;
import com.gardavik.model.DXSupplies;
import com.gardavik.model.Weather;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.file.FileHelper;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DXAPIDataMode {
	private Context mContext;
	private DXHttpAgent httpAgent;
	private DXPreferences pref;// 缓存配置

	/**
	 * Returns null only for a null input. Otherwise every field is set: missing strings become ""
	 * through optString, and missing flags become false.
	 */
	public DXReservation analysisReservation(JSONObject reservationData) {
		DXReservation mReservation = null;
		if (reservationData != null) {
			mReservation = new DXReservation();
		} else {
			return null;
		}

		// optJSONObject returns null for a missing key, so analysisBrand, getRallyPoint and
		// analysisCity below can be called with null.
		JSONObject brandObject = reservationData.optJSONObject("brand");
		Brand brand = analysisBrand(brandObject);
		mReservation.setBrand(brand);

		String hotelId = reservationData.optString("hotelID");
		mReservation.setHotelID(hotelId);

		String placeID = reservationData.optString("placeID");
		mReservation.setPlaceID(placeID);

		String hotelName = reservationData.optString("hotelName");
		mReservation.setHotelName(hotelName);

		String hotelAddress = reservationData.optString("hotelAddress");
		mReservation.setHotelAddress(hotelAddress);

		String latitude = reservationData.optString("latitude");
		mReservation.setLatitude(latitude);

		String longitude = reservationData.optString("longitude");
		mReservation.setLongitude(longitude);

		JSONArray phoneArray = reservationData.optJSONArray("listPhone");
		if (phoneArray != null) {
			// Each row is {number, description}. A row stays {null, null} when its element is not
			// an object or has an empty number, so the array length always matches the JSON array.
			String[][] listPhone = new String[phoneArray.length()][2];
			for (int j = 0; j < phoneArray.length(); j++) {
				JSONObject phone = phoneArray.optJSONObject(j);
				if (phone != null) {
					String phoneNum = phone.optString("number");
					if (!TextUtils.isEmpty(phoneNum)) {
						listPhone[j][0] = phoneNum;
						listPhone[j][1] = phone.optString("description");
					}
				}
			}
			mReservation.setListPhone(listPhone);
		}

		String id = reservationData.optString("id");
		mReservation.setId(id);

		String orderCode = reservationData.optString("orderCode");
		mReservation.setOrderCode(orderCode);

		String isPointForRoom = reservationData.optString("isPointForRoom");
		// Only the string "true" sets a flag. A JSON boolean true also passes, since optString
		// turns it into "true"; a missing key gives "" and so false.
		if ("true".equals(isPointForRoom)) {
			mReservation.setPointForRoom(true);
		} else {
			mReservation.setPointForRoom(false);
		}
		String pointCount = reservationData.optString("pointCount");
		mReservation.setPointCount(pointCount);
		String createDate = reservationData.optString("createDate");
		mReservation.setCreateDate(createDate);
		String endDate = reservationData.optString("endDate");
		mReservation.setEndDate(endDate);
		String beginDate = reservationData.optString("beginDate");
		mReservation.setBeginDate(beginDate);
		String roomId = reservationData.optString("roomID");
		mReservation.setRoomID(roomId);

		String recvTimeTip = reservationData.optString("recvTimeTip");
		mReservation.setRecvTimeTip(recvTimeTip);

		String remindNote = reservationData.optString("remindNote");
		mReservation.setRemindNote(remindNote);

		String statusID = reservationData.optString("statusID");
		mReservation.setStatusID(statusID);

		String status = reservationData.optString("status");
		mReservation.setStatus(status);

		String statusDescription = reservationData
				.optString("statusDescription");
		mReservation.setStatusDescription(statusDescription);
		// 支付类型
		String paymentType = reservationData.optString("paymentType");
		mReservation.setPaymentType(paymentType);

		String isPayable = reservationData.optString("isPayable");
		if ("true".equals(isPayable)) {
			mReservation.setPayable(true);
		} else {
			mReservation.setPayable(false);
		}
		// 订单支付状态
		int paymentStatusID = reservationData.optInt("paymentStatusID");
		mReservation.setPaymentStatusID(paymentStatusID);
		String paymentStatus = reservationData.optString("paymentStatus");
		mReservation.setPaymentStatus(paymentStatus);

		String recvTime = reservationData.optString("recvTime");
		mReservation.setRecvTime(recvTime);

		String totalReservationPrice = reservationData
				.optString("totalReservationPrice");
		mReservation.setTotalReservationPrice(totalReservationPrice);

		String totalRoomPrice = reservationData.optString("totalRoomPrice");
		mReservation.setTotalRoomPrice(totalRoomPrice);

		String totalRoomPoint = reservationData.optString("totalRoomPoint");
		mReservation.setTotalRoomPoint(totalRoomPoint);

		String totalGoodPrice = reservationData.optString("totalGoodPrice");
		mReservation.setTotalGoodPrice(totalGoodPrice);

		JSONArray jaGuest = reservationData.optJSONArray("listCheckInGuest");
		if (jaGuest != null) {
			int mySize = jaGuest.length();
			// An empty JSON array leaves the field unset (null), not an empty array. The same
			// holds for listAction, listRoom and listGood.
			if (mySize > 0) {
				String[] listGuset = new String[mySize];
				for (int i = 0; i < mySize; i++) {
					listGuset[i] = jaGuest.optString(i);
				}
				mReservation.setListCheckInGuest(listGuset);
			}
		}

		String contactName = reservationData.optString("contactName");
		mReservation.setContactName(contactName);
		String contactPhone = reservationData.optString("contactPhone");
		mReservation.setContactPhone(contactPhone);
		String cancelable = reservationData.optString("isCancelable");
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("是否可以取消订单：" + cancelable);
		}
		if ("true".equals(cancelable)) {
			mReservation.setCancelable(true);
		} else {
			mReservation.setCancelable(false);
		}

		String confirmed = reservationData.optString("isConfirmed");
		if ("true".equals(confirmed)) {
			mReservation.setConfirmed(true);
		} else {
			mReservation.setConfirmed(false);
		}

		String roomCount = reservationData.optString("roomCount");
		mReservation.setRoomCount(roomCount);

		String isOnlinePay = reservationData.optString("isOnlinePay");
		if ("true".equals(isOnlinePay)) {
			mReservation.setOnlinePay(true);
		} else {
			mReservation.setOnlinePay(false);
		}

		String isOnlineReservation = reservationData
				.optString("isOnlineReservation");
		if ("true".equals(isOnlineReservation)) {
			mReservation.setOnlineReservation(true);
		} else {
			mReservation.setOnlineReservation(false);
		}

		String isHotelGoodsList = reservationData.optString("isHotelGoodsList");
		if ("true".equals(isHotelGoodsList)) {
			mReservation.setHotelGoodsList(true);
		} else {
			mReservation.setHotelGoodsList(false);
		}
		String earlyArrivalTime = reservationData.optString("earlyArrivalTime");
		mReservation.setEarlyArrivalTime(earlyArrivalTime);

		String lateArrivalTime = reservationData.optString("lateArrivalTime");
		mReservation.setLateArrivalTime(lateArrivalTime);

		String isSMSConfirm = reservationData.optString("isSMSConfirm");
		if ("true".equals(isSMSConfirm)) {
			mReservation.setSMSConfirm(true);
		} else {
			mReservation.setSMSConfirm(false);
		}

		String isEmailConfirm = reservationData.optString("isEmailConfirm");
		if ("true".equals(isEmailConfirm)) {
			mReservation.setEmailConfirm(true);
		} else {
			mReservation.setEmailConfirm(false);
		}

		String isComment = reservationData.optString("isComment");
		if ("true".equals(isComment)) {
			mReservation.setComment(true);
		} else {
			mReservation.setComment(false);
		}

		String roomNumLimit = reservationData.optString("roomNumLimit");
		mReservation.setRoomNumLimit(roomNumLimit);

		String comment = reservationData.optString("comment");
		mReservation.setComment(comment);

		String email = reservationData.optString("email");
		mReservation.setEmail(email);
		String mobile = reservationData.optString("mobile");
		mReservation.setMobile(mobile);

		JSONArray listActionArray = reservationData.optJSONArray("listAction");
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("预订动作Action：" + listActionArray);
		}
		if (listActionArray != null) {
			int listActionSize = listActionArray.length();
			if (listActionSize > 0) {
				String[] listAction = new String[listActionSize];
				for (int i = 0; i < listActionSize; i++) {
					listAction[i] = listActionArray.optString(i);
				}
				mReservation.setListAction(listAction);
			}
		}

		JSONObject rallyPoint = reservationData.optJSONObject("rallyPoint");
		DXRallyPoint point = getRallyPoint(rallyPoint);
		mReservation.setRallyPoint(point);

		JSONArray jsonListRoom = reservationData.optJSONArray("listRoom");
		if (jsonListRoom != null) {
			int listRoomSize = jsonListRoom.length();
			if (listRoomSize > 0) {
				DXRoom[] listRoom = new DXRoom[listRoomSize];
				for (int i = 0; i < listRoomSize; i++) {
					JSONObject js = jsonListRoom.optJSONObject(i);
					if (js != null) {
						// As with phones, a non-object element leaves a null slot in listRoom. The
						// same happens in listGood below.
						listRoom[i] = new DXRoom();

						String roomID = js.optString("id");
						listRoom[i].setId(roomID);

						String roomName = js.optString("name");
						listRoom[i].setName(roomName);

						String roomPrice = js.optString("price");
						listRoom[i].setPrice(roomPrice);

						String count = js.optString("count");
						listRoom[i].setCount(count);

						String roomHotelId = js.optString("hotelID");
						listRoom[i].setHotelID(roomHotelId);

						String date = js.optString("date");
						listRoom[i].setDate(date);

					}
				}
				mReservation.setListRoom(listRoom);
			}
		}

		JSONArray jsonListGood = reservationData.optJSONArray("listGood");
		if (jsonListGood != null) {
			int listGoodSize = jsonListGood.length();
			if (listGoodSize > 0) {
				DXSupplies[] listGood = new DXSupplies[listGoodSize];
				for (int i = 0; i < listGoodSize; i++) {
					JSONObject js = jsonListGood.optJSONObject(i);
					if (js != null) {
						listGood[i] = new DXSupplies();

						String goodId = js.optString("id");
						listGood[i].setId(goodId);

						String goodName = js.optString("name");
						listGood[i].setName(goodName);

						String goodUnit = js.optString("unit");
						listGood[i].setUnit(goodUnit);

						String goodInfo = js.optString("info");
						listGood[i].setInfo(goodInfo);

						String goodReceptionPrice = js
								.optString("receptionPrice");
						listGood[i].setReceptionPrice(goodReceptionPrice);

						String goodWebPrice = js.optString("webPrice");
						listGood[i].setWebPrice(goodWebPrice);

						String goodQuantity = js.optString("quantity");
						listGood[i].setQuantity(goodQuantity);

						String goodPackageType = js.optString("packageType");
						listGood[i].setPackageType(goodPackageType);

						String goodLast = js.optString("isLast");
						if ("true".equals(goodLast)) {
							listGood[i].setLast(true);
						} else {
							listGood[i].setLast(false);
						}

						// optBoolean defaults to false when isDisplay is missing.
						boolean isDisplay = js.optBoolean("isDisplay");
						listGood[i].setDisplay(isDisplay);

					}
				}
				mReservation.setListGood(listGood);
			}
		}

		JSONArray listWeatherArray = reservationData.optJSONArray("listWeather");
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("天气预报：" + listWeatherArray);
		}
		if (listWeatherArray != null) {
			int size = listWeatherArray.length();
			if (size > 0) {
				ArrayList<Weather> listWeather = new ArrayList<Weather>();
				for (int i = 0; i < size; i++) {
					JSONObject js = listWeatherArray.optJSONObject(i);
					// Non-object entries give a null Weather and are skipped, so the list can be
					// shorter than the JSON array, or empty while still being set.
					Weather weather = analysisWeather(js);
					if(weather != null) {
						listWeather.add(weather);
					}
				}
				mReservation.setListWeather(listWeather);
			}
		}

		JSONObject cityObj = reservationData.optJSONObject("city");
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("订单city对象：" + cityObj);
		}
		DXCity city = analysisCity(cityObj);
		mReservation.setCity(city);

		return mReservation;
	}
	
	/**
	 * Returns null for a null input, which the caller relies on to skip the entry.
	 */
	private Weather analysisWeather(JSONObject json) {
		Weather weather = null;
		if(json != null) {
			weather = new Weather();
			String content = json.optString("content");
			weather.setContent(content);
		}
		return weather;
	}
	
	/**
	 * Always returns an object: empty for a null Weather. If put fails, the trace is printed and
	 * the object is returned as it stands.
	 */
	private JSONObject synthesisWeather(Weather w) {
		JSONObject json = new JSONObject();
		if(w != null) {
			try {
				json.put("content", w.getContent());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * 获取支付方式
	 * 
	 * @param brandID
	 *            品牌ID
	 * @param hotleId
	 *            酒店ID
	 * @param roomID
	 *            房间ID
	 * @param beginDate
	 *            开始时间
	 * @param endDate
	 *            结束时间
	 * @param handler
	 */
	public DXPaymentModeList getDXPaymentMode(int brandID, String hotleId,
			String roomID, String beginDate, String endDate, Handler handler) {
		DXPaymentModeList list = null;
		String request = DXRequestUtils.getRequestPaymentMode(brandID, hotleId,
				roomID, beginDate, endDate);
		// The call carries the session id. The city calls below send an empty one.
		String[] respones = httpAgent.sendMessage("hotel/getPaymentModeList",
				request, pref.getSessionId());
		if (comparisonNetworkStatus(respones, handler)) {
			list = analysisPaymentMode(respones[1], handler);
		} else {
			showErrorMessage(handler, respones);
		}
		return list;
	}

	private DXPaymentModeList analysisPaymentMode(String content,
			Handler handler) {
		// A body that is empty or the literal text "null" counts as no data and yields null
		// without parsing.
		if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				JSONObject responseData = jsonObject
						.optJSONObject("responseData");
				JSONObject notificationObj = jsonObject
						.optJSONObject("notification");

				// As above, the notification is forwarded even when responseData is absent.
				analysisNotification(notificationObj, handler);
				if (responseData == null) {
					return null;
				}

				DXPaymentModeList payment = new DXPaymentModeList();

				JSONArray paymentData = responseData
						.optJSONArray("listPaymentMode");

				if (paymentData != null) {
					int size = paymentData.length();
					if (size > 0) {
						DXPaymentMode[] paymentMode = new DXPaymentMode[size];
						for (int i = 0; i < size; i++) {
							JSONObject js = paymentData.optJSONObject(i);
							if (js != null) {
								// A slot whose element is not a JSON object stays null in the
								// array. Callers iterating paymentMode must allow for null
								// entries.
								paymentMode[i] = new DXPaymentMode();

								String id = js.optString("id");
								paymentMode[i].setId(id);

								String name = js.optString("name");
								paymentMode[i].setName(name);

								String notice = js.optString("notice");
								paymentMode[i].setNotice(notice);

								String description = js
										.optString("description");
								paymentMode[i].setDescription(description);

								String active = js.optString("isActive");
								if ("true".equals(active)) {
									paymentMode[i].setActive(true);
								} else {
									paymentMode[i].setActive(false);
								}
							}
						}
						payment.setPaymentMode(paymentMode);
					}
				}

				return payment;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取城市和商圈
	 * 
	 * @param cityID
	 *            城市ID
	 */
	public DXCityAndBusiness getCityAndBusiness(int cityID, Handler handler) {
		DXCityAndBusiness business = null;
		String request = DXRequestUtils.getCityAndBusiness(cityID);
		String[] responses = httpAgent.sendMessage(
				"place/getCityAndBusinessDistrict", request, "");
		if (comparisonNetworkStatus(responses, handler)) {
			business = analysisCityAndBusiness(responses[1], handler);
		} else {
			showErrorMessage(handler, responses);
		}
		return business;
	}

	private DXCityAndBusiness analysisCityAndBusiness(String content,
			Handler handler) {
		DXCityAndBusiness cityAndBusiness = null;
		if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				// This object is created before parsing, but on a parse failure or a missing
				// responseData the method returns null, not this partial object.
				cityAndBusiness = new DXCityAndBusiness();
				JSONObject jsonObject = new JSONObject(content);
				JSONObject s_notification = jsonObject
						.optJSONObject("notification");
				// The notification is passed on before the responseData check, so the handler
				// still gets it when null is returned.
				analysisNotification(s_notification, handler);

				JSONObject responseData = jsonObject
						.optJSONObject("responseData");
				if (responseData == null) {
					return null;
				}

				JSONObject cityObj = responseData.optJSONObject("city");
				DXCity city = analysisCity(cityObj);
				cityAndBusiness.setCity(city);

				JSONArray jArray = responseData
						.optJSONArray("listCityDistrict");
				if (jArray != null) {
					int size = jArray.length();
					if (size > 0) {
						DXDistrict[] cityDistricts = new DXDistrict[size];
						for (int i = 0; i < size; i++) {
							JSONObject jo = jArray.optJSONObject(i);
							if (jo != null) {
								int id = jo.optInt("id");
								String name = jo.optString("name");
								String pinyin = jo.optString("pinyin");
                                // City districts have no parent, so -1 fills the cityDistrictID
                                // slot that business districts set from the response.
                                cityDistricts[i] = new DXDistrict(id, name, -1, pinyin);
							}
						}
						cityAndBusiness.setCityDistricts(cityDistricts);
					}
				}

				JSONArray businessArray = responseData
						.optJSONArray("listBusinessDistrict");
				if (businessArray != null) {
					int size = businessArray.length();
					if (size > 0) {
						DXDistrict[] businessDistricts = new DXDistrict[size];
						for (int i = 0; i < size; i++) {
							JSONObject jo = businessArray.optJSONObject(i);
							if (jo != null) {
								// Unlike the city districts above, these use the throwing getters.
								// One business district missing a field ends in the catch below,
								// and the whole result becomes null.
								int id = jo.getInt("id");
								String name = jo.getString("name");
								int cityDistrictID = jo.getInt("cityDistrictID");
								String pinyin = jo.getString("pinyin");
								businessDistricts[i] = new DXDistrict(id, name, cityDistrictID, pinyin);
							}
						}
						cityAndBusiness.setBusinessDistricts(businessDistricts);
					}
				}

				return cityAndBusiness;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * 获取城市列表
	 * @param handler
	 */
	public DXCityList getCityList(Handler handler) {
		// The one-argument form defaults to the simplified city list.
		return getCityList(handler,true);
	}

	/*
	 * 获取城市列表
	 */
	public DXCityList getCityList(Handler handler, boolean IsSimplify) {
		DXCityList cityList = null;
		String content = getCityListContent(handler, IsSimplify);
		if (content != null) {
			cityList = analysisCityList(content, handler, IsSimplify);
		}

		return cityList;
	}

	/**
	 * 取城市列表内容:先用默认打包内容或本地缓存,否则联网获取并写入两份缓存.
	 */
	public String getCityListContent(Handler handler, boolean IsSimplify) {
		String content = null;
		// Both paths are built even when only one is read, because the network branch writes to
		// both.
		final String cityListPath = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/" + "dxCityList.dat";
		final String simplifyCityListPath = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/" + "dxCityListSimplify.dat";

		final String currentCityListFileName;
		final String currentCityListPath;
		if (IsSimplify) {
			currentCityListFileName = "dxCityListSimplify.dat";
			currentCityListPath = simplifyCityListPath;
		} else {
			currentCityListFileName = "dxCityList.dat";
			currentCityListPath = cityListPath;
		}

		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("初见城市列表缓存路径：" + currentCityListPath);
		}
		// Read order when no update is flagged: the bundled asset (first use only), then the
		// cached file, then the bundled asset again. The network is tried only if all three are
		// empty.
		if (!pref.isCityUpdate()) {
			if (pref.isAvailableCityList()) {
				content = FileHelper.getFromAssets(mContext,
						currentCityListFileName, false);
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("初见城市列表默认打包内容：" + content);
				}
				if (!TextUtils.isEmpty(content)) {
					// The flag is cleared only once the asset has yielded content, so every later
					// call reads the cached file first. An empty asset leaves the flag set.
					pref.setAvailableCityList(false); // 修改默认城市列表可用状态,下次直接取用城市列表缓存.
					return content;
				}
			}
			content = FileHelper.ReadStringFromFile(currentCityListPath);
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("初见城市列表内容：" + content);
			}
			if (!TextUtils.isEmpty(content)) {
				return content;
			}
			content = FileHelper.getFromAssets(mContext,
					currentCityListFileName, false);
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("使用初见城市列表默认打包内容：" + content);
			}
			if (!TextUtils.isEmpty(content)) {
				return content;
			}
		} else if (pref.isAvailableCityList()) {
			pref.setAvailableCityList(false); // 修改默认城市列表可用状态.
		}

		String[] responses = httpAgent.sendMessage("place/getCityList", "", "");
		if (comparisonNetworkStatus(responses, handler)) {
			// The response is always parsed as the full list, whatever IsSimplify says, because
			// both cache files are produced from this one result.
			DXCityList cityList = analysisCityList(responses[1], handler, false);
			if (cityList != null) {
				// Both caches are written on every successful fetch, so a later call with the
				// other IsSimplify value also finds current data. The simplified file is rebuilt
				// from the parsed list; the full file stores the raw response body.
				String simplifyContent = synthesisSimplifyCityList(cityList);
				FileHelper.WriteStringToFile(simplifyContent,
						simplifyCityListPath, false);
				FileHelper.WriteStringToFile(responses[1], cityListPath, false);
				if (IsSimplify) {
					content = simplifyContent;
				} else {
					content = responses[1];
				}
				return content;
			}
		}
		// 联网获取城市列表失败,继续使用初见城市列表缓存内容.
		content = FileHelper.ReadStringFromFile(currentCityListPath);
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("联网获取失败，继续使用初见城市缓存列表内容：" + content);
		}
		// A non-empty cached file is returned as it is, with no error shown, even though the fetch
		// failed.
		if (TextUtils.isEmpty(content)) {
			content = FileHelper.getFromAssets(mContext,
					currentCityListFileName, false);
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("联网获取失败，使用初见城市列表默认打包内容：" + content);
			}
			if (!TextUtils.isEmpty(content)) {
				return content;
			} else {
				// The error reaches the handler only when the network, the cache and the asset all
				// fail. The null then makes getCityList return null without parsing.
				showErrorMessage(handler, responses);
				content = null;
			}
		}
		return content;
	}
}
