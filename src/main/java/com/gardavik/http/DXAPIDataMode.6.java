package com.gardavik.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import com.gardavik.model.DXActivityArround;
import com.gardavik.model.DXArrange;
import com.gardavik.model.DXChangeMemberAvatar;
import com.gardavik.model.DXListCash;
import com.gardavik.model.DXListTicket;
import com.gardavik.model.DXMember;
import com.gardavik.model.DXReservation;
import com.gardavik.model.DXTicket;
import com.gardavik.model.HotelReservationList;
import com.gardavik.model.PlaceCategory;
import com.gardavik.model.PlaceCategoryAndScence;
import com.gardavik.model.PlaceScene;
import com.gardavik.model.ReservationStatusList;
import com.gardavik.model.page.DXPage;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.file.FileHelper;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends requests to the server and parses the responses.
 */
public class DXAPIDataMode {
	private Context mContext;
	private DXHttpAgent httpAgent;
	private DXPreferences pref;

	/**
	 * A null json leaves the ticket untouched; otherwise tickets are appended to it in array
	 * order, skipping entries that are not objects.
	 */
	private void getTicket(JSONObject json, DXTicket ticket, String hotelReservationID) {
		if(json != null) {
			//得到统通用券数量限制
			String ticketNumberLimit = json.optString("ticketNumberLimit");
			ticket.setTicketNumberLimit(ticketNumberLimit);

			String description = json.optString("description");
			ticket.setDescription(description);

			JSONArray listeTicketContent = json.optJSONArray("listeTicket");

			getListTickets(listeTicketContent, ticket);

			// The comment field holds the reservation ID passed in, not a value from the JSON.
			ticket.setComment(hotelReservationID);
		}
	}

	//得到优惠券列表
	private void getListTickets(JSONArray jsonArray, DXTicket ticket) {
		if(jsonArray != null){
			int length = jsonArray.length();
			JSONObject jsonObject;


			DXListTicket listTicket;
			for (int s = 0; s < length; s++) {
				jsonObject = jsonArray.optJSONObject(s);
				listTicket = getListTicket(jsonObject);
				if(listTicket != null) {
					ticket.addList(listTicket);
				}
			}
		}
	}


	//得到单个优惠券
	private DXListTicket getListTicket(JSONObject json) {

		DXListTicket ticket = null;

		if(json != null) {

			ticket = new DXListTicket();

			//得到优惠券编号
			String ticketNo = json.optString("ticketNo");
			ticket.setTicketNo(ticketNo);

			//得到优惠券创建日期
			String creationDate = json.optString("creationDate");
			ticket.setCreationDate(creationDate);

			//得到优惠券金额
			String amount = json.optString("amount");
			ticket.setAmount(amount);

			//得到优惠券名称
			String name = json.optString("name");
			ticket.setName(name);

			//得到优惠券开始日期
			String validDateBegin = json.optString("validDateBegin");
			ticket.setValidDateBegin(validDateBegin);

			//得到优惠券结束日期
			String validDateEnd = json.optString("validDateEnd");
			ticket.setValidDateEnd(validDateEnd);

			//得到优惠券状态
			String state = json.optString("state");
			ticket.setState(state);

			// Only the exact text "true" marks the ticket as default; "True", "1" or a missing
			// field all give false. optString turns a JSON boolean true into "true", so both forms
			// match.
			String isDefault = json.optString("isDefault");
			if("true".equals(isDefault)) {
				ticket.setDefault(true);
			} else {
				ticket.setDefault(false);
			}

		}

		return ticket;
	}

	/**
	 * Appends to the given array without clearing it; a null array leaves it unchanged.
	 */
	private void getListCashs(JSONArray contentArr, SparseArray<DXListCash> listCash) {
		if(contentArr != null) {
			int length = contentArr.length();
			JSONObject jObject;
			DXListCash mListCash;
			for(int a = 0; a < length; a++) {
				jObject = contentArr.optJSONObject(a);
				mListCash = getListCash(jObject);
				if(mListCash != null) {
					// The SparseArray key is the position in the JSON array, not a running count,
					// so skipped entries leave gaps: valid items at 0 and 2 are stored under keys
					// 0 and 2, with nothing at 1.
					listCash.append(a, mListCash);
				}
			}
		}
	}

	//listCash封装类
	private DXListCash getListCash(JSONObject json) {
		DXListCash mListCash = null;
		if(json != null) {
			mListCash = new DXListCash();

			//得到返现金编号
			String cashTypeID = json.optString("cashTypeID");
			mListCash.setCashTypeID(cashTypeID);

			//得到返现金名称
			String name = json.optString("name");
			mListCash.setName(name);

			//得到金额
			String amount = json.optString("amount");
			mListCash.setAmount(amount);

			//得到描述
			String description = json.optString("description");
			mListCash.setDescription(description);

			//得到级别
			String priority = json.optString("priority");
			mListCash.setPriority(priority);

		}
		return mListCash;
	}

	public PlaceCategoryAndScence getPlaceCategoryAndScence(Handler handler) {
		//得到周边分类的缓存地址及分类列表文件
		String cacheCategoryListFilePath = FileHelper.getAppFilesDir(mContext) + "/dxFiles1.95/"
				+ "categoryList.dat";
		if(DXLogUtil.DEBUG) {
			DXLogUtil.e("周边分类缓存路径：" + cacheCategoryListFilePath);
		}

		//如果没有强制更新分类列表，则判断是否是初次使用应用
		if(!pref.isCategoryUpdate()) {
			//是否是初次使用应用，如果是则使用周边分类打包列表，否则使用缓存
			if(pref.isAvailableCategoryList()) {
				String categoryListAssets = FileHelper.getFromAssets(mContext, "categoryList.dat", false);
				if(DXLogUtil.DEBUG) {
					DXLogUtil.e("周边分类默认打包列表：" + categoryListAssets);
				}
				if(!TextUtils.isEmpty(categoryListAssets)) {
					pref.setAvailableCategoryList(false);
					return analysisPlaceCategoryAndScence(categoryListAssets, handler);
				}
			}

			String categoryListStr = FileHelper.ReadStringFromFile(cacheCategoryListFilePath);
			if(DXLogUtil.DEBUG) {
				DXLogUtil.e("周边分类列表内容：" + categoryListStr);
			}
			if(!TextUtils.isEmpty(categoryListStr)) {
				return analysisPlaceCategoryAndScence(categoryListStr, handler);
			} else {
				String categoryListAssets = FileHelper.getFromAssets(mContext, "categoryList.dat", false);
				if(DXLogUtil.DEBUG) {
					DXLogUtil.e("使用周边分类默认打包列表：" + categoryListAssets);
				}
				if(!TextUtils.isEmpty(categoryListAssets)) {
					return analysisPlaceCategoryAndScence(categoryListAssets, handler);
				}
			}
		} else {
			//强制更新了，则重置打包列表可用标记
			if(pref.isAvailableCategoryList()) {
				pref.setAvailableCategoryList(false);
			}
		}

		// err[1] holds the response body and is read only after comparisonNetworkStatus accepts
		// err.
		String[] err = httpAgent.sendMessage("place/getPlaceCategoryAndScence", "", pref.getSessionId());
		String data = null;
		PlaceCategoryAndScence placeCategoryAndScence = null;
		if(comparisonNetworkStatus(err, handler)) {
			data = err[1];
			placeCategoryAndScence = analysisPlaceCategoryAndScence(data, handler);
			if(placeCategoryAndScence != null) {
				// Only a response that parsed is written to the cache, so the cache never holds a
				// body that failed to parse; the fallback below can rely on that file.
				FileHelper.WriteStringToFile(err[1], cacheCategoryListFilePath, false);
			} else {
				//当联网请求成功，但是解析失败的时候，使用缓存或打包列表
				String categoryListStr1 = FileHelper.ReadStringFromFile(cacheCategoryListFilePath);
				if(DXLogUtil.DEBUG) {
					DXLogUtil.e("联网获取失败，继续使用周边分类列表缓存内容：" + categoryListStr1);
				}
				if(!TextUtils.isEmpty(categoryListStr1)) {
					placeCategoryAndScence = analysisPlaceCategoryAndScence(categoryListStr1, handler);
				} else {
					String categoryListAssets = FileHelper.getFromAssets(mContext, "categoryList.dat", false);
					if(DXLogUtil.DEBUG) {
						DXLogUtil.e("联网获取失败，继续使用周边分类默认打包列表：" + categoryListAssets);
					}
					if(!TextUtils.isEmpty(categoryListAssets)) {
						placeCategoryAndScence = analysisPlaceCategoryAndScence(categoryListAssets, handler);
					} else {
						showErrorMessage(handler, err);
					}
				}
			}
		} else {
			String categoryListStr1 = FileHelper.ReadStringFromFile(cacheCategoryListFilePath);
			if(DXLogUtil.DEBUG) {
				DXLogUtil.e("联网获取失败，继续使用周边分类列表缓存内容：" + categoryListStr1);
			}
			if(!TextUtils.isEmpty(categoryListStr1)) {
				placeCategoryAndScence = analysisPlaceCategoryAndScence(categoryListStr1, handler);
			} else {
				String categoryListAssets = FileHelper.getFromAssets(mContext, "categoryList.dat", false);
				if(DXLogUtil.DEBUG) {
					DXLogUtil.e("联网获取失败，继续使用周边分类默认打包列表：" + categoryListAssets);
				}
				if(!TextUtils.isEmpty(categoryListAssets)) {
					placeCategoryAndScence = analysisPlaceCategoryAndScence(categoryListAssets, handler);
				} else {
					showErrorMessage(handler, err);
				}
			}
		}

		return placeCategoryAndScence;
	}

	/**
	 * Returns null for empty input, the text "null", invalid JSON, or a missing responseData;
	 * callers treat null as a parse failure and fall back.
	 */
	private PlaceCategoryAndScence analysisPlaceCategoryAndScence(String data, Handler handler) {
		if(TextUtils.isEmpty(data)) {
			return null;
		}
		// A body that is the literal text "null" is treated like an empty one.
		if("null".equals(data)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(data);

			// The notification is handled before responseData is checked, so a server message is
			// still passed to the handler when the payload is missing.
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);

			JSONObject s_responseData = json.optJSONObject("responseData");
			if(s_responseData == null) {
				return null;
			}

			PlaceCategoryAndScence placeCategoryAndScence = new PlaceCategoryAndScence();

			//分类更新时间
			String updateTime = s_responseData.optString("updateTime");
			if(DXLogUtil.DEBUG) {
				DXLogUtil.e("分类更新时间 = " + updateTime);
			}

			// Side effects happen for any source, including cache and asset: the stored update
			// time is overwritten and the forced-update flag is cleared as soon as responseData
			// exists, before any list is read.
			pref.setCategoryUpdateTime(updateTime);
			placeCategoryAndScence.setUpdateTime(updateTime);

			if(pref.isCategoryUpdate()) {
				pref.setCategoryUpdate(false);
			}

			JSONArray s_listPlaceCategory = s_responseData.optJSONArray("listPlaceCategory");
			if(DXLogUtil.DEBUG) {
				DXLogUtil.e("全部分类：" + s_listPlaceCategory);
			}
			if(s_listPlaceCategory != null) {
				int psize = s_listPlaceCategory.length();
				// An empty array leaves the setter uncalled, so the model keeps whatever default
				// it has instead of an empty list; entries that are not objects are skipped.
				if(psize > 0){
					ArrayList<PlaceCategory> placeCategories = new ArrayList<>();
					for (int i = 0; i < psize; i++) {
						JSONObject placeCategoryJson = s_listPlaceCategory.optJSONObject(i);
						PlaceCategory placeCategory = analysisPlaceCategory(placeCategoryJson);
						if(placeCategory != null) {
							placeCategories.add(placeCategory);
						}
					}
					placeCategoryAndScence.setListPlaceCategory(placeCategories);
				}
			}

			JSONObject s_placeCategoryJson = s_responseData.optJSONObject("placeCategory");
			if(s_placeCategoryJson != null) {
				PlaceCategory placeCategory = analysisPlaceCategory(s_placeCategoryJson);
				if(placeCategory != null) {
					placeCategoryAndScence.setPlaceCategory(placeCategory);
				}
			}


			JSONArray s_listPlaceScene = s_responseData.optJSONArray("listPlaceScene");
			if(s_listPlaceScene != null) {
				int sSize = s_listPlaceScene.length();
				if(sSize > 0) {
					ArrayList<PlaceScene> placeScenes = new ArrayList<>();
					for (int j = 0; j < sSize; j++) {
						JSONObject placeSceneJson = s_listPlaceScene.optJSONObject(j);
						PlaceScene placeScene = analysisPlaceScene(placeSceneJson);
						if(placeScene != null) {
							placeScenes.add(placeScene);
						}
					}
					placeCategoryAndScence.setListPlaceScene(placeScenes);
				}
			}

			JSONObject s_activityArround = s_responseData.optJSONObject("activityArround");
			if(s_activityArround != null) {
				DXActivityArround activityArround = new DXActivityArround();
				String id = s_activityArround.optString("id");
				activityArround.setId(id);
				String image = s_activityArround.optString("image");
				activityArround.setImage(image);
				String name = s_activityArround.optString("name");
				activityArround.setName(name);
				placeCategoryAndScence.setActivityArround(activityArround);
			}

			JSONObject s_recommandPlaceCategory = s_responseData.optJSONObject("recommandPlaceCategory");
			if(s_recommandPlaceCategory != null) {
				JSONArray s_listRecommandPlaceCategory = s_recommandPlaceCategory.optJSONArray("listPlaceCategory");
				if(s_listRecommandPlaceCategory != null) {
					int recommandSize = s_listRecommandPlaceCategory.length();
					if(recommandSize > 0){
						ArrayList<PlaceCategory> placeRecommandCategories = new ArrayList<>();
						for (int i = 0; i < recommandSize; i++) {
							JSONObject placeCategoryJson = s_listRecommandPlaceCategory.optJSONObject(i);
							PlaceCategory placeCategory = analysisPlaceCategory(placeCategoryJson);
							if(placeCategory != null) {
								placeRecommandCategories.add(placeCategory);
							}
						}
						placeCategoryAndScence.setListRecommandPlaceCategory(placeRecommandCategories);
					}
				}
			}

			return placeCategoryAndScence;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}


	/**
	 * The profile update calls share analysisRegisterGardavik to decide success; any network
	 * failure shows the error and returns false.
	 */
	public boolean completeDXMemberInfo(String completeDXMemberInfo, Handler handler) {
		String[] err = httpAgent.sendMessage("user/completeDXMemberInfo", completeDXMemberInfo, pref.getSessionId());
		boolean isSuccess = false;
		if(comparisonNetworkStatus(err, handler)) {
			isSuccess = analysisRegisterGardavik(err[1], handler);
		} else {
			showErrorMessage(handler, err);
		}
		return isSuccess;
	}

	public DXChangeMemberAvatar changeMemberAvatar(String avatar, Handler handler) {
		String[] err = httpAgent.sendMessage("user/changeMemberAvatar", avatar, pref.getSessionId());
		DXChangeMemberAvatar changeMemberAvatar = null;
		if(comparisonNetworkStatus(err, handler)) {
			changeMemberAvatar = analysisChangeMemberAvatar(err[1], handler);
		} else {
			showErrorMessage(handler, err);
		}
		return changeMemberAvatar;
	}

	private DXChangeMemberAvatar analysisChangeMemberAvatar(String data, Handler handler) {
		if(TextUtils.isEmpty(data) || "null".equals(data)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(data);

			JSONObject notification = json.optJSONObject("notification");
			analysisNotification(notification, handler);

			JSONObject responseData = json.optJSONObject("responseData");
			if(responseData == null) {
				return null;
			}

			DXChangeMemberAvatar res = new DXChangeMemberAvatar();
			String entityID = responseData.optString("entityID");
			res.setEntityID(entityID);
			String entityType = responseData.optString("entityType");
			res.setEntityType(entityType);
			String imageTitle = responseData.optString("imageTitle");
			res.setImageTitle(imageTitle);

			// A missing or unparsable dxMember leaves the member unset but still returns the
			// avatar fields.
			JSONObject dxMember = responseData.optJSONObject("dxMember");

			DXMember mDXMember = analysisDXMember(dxMember);
			if(mDXMember != null) {
				res.setDxMember(mDXMember);
			}
			return res;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean changeMemberEmail(String email, Handler handler) {
		String changeMemberEmailData = DXRequestUtils.getChangeMemberEmailData(email);
		String[] err = httpAgent.sendMessage("user/changeMemberEmail", changeMemberEmailData, pref.getSessionId());
		boolean isSuccess = false;
		if(comparisonNetworkStatus(err, handler)) {
			isSuccess = analysisRegisterGardavik(err[1], handler);
		} else {
			showErrorMessage(handler, err);
		}
		return isSuccess;
	}

	public boolean changeMemberPhone(String phone, Handler handler) {
		String changeMemberPhoneData = DXRequestUtils.getChangeMemberPhoneData(phone);
		String[] err = httpAgent.sendMessage("user/changeMemberPhone", changeMemberPhoneData, pref.getSessionId());
		boolean isSuccess = false;
		if(comparisonNetworkStatus(err, handler)) {
			isSuccess = analysisRegisterGardavik(err[1], handler);
		} else {
			showErrorMessage(handler, err);
		}
		return isSuccess;
	}

	public boolean changeMemberCity(String cityID, Handler handler) {
		String changeMemberCityData = DXRequestUtils.getChangeMemberCityData(cityID);
		String[] err = httpAgent.sendMessage("user/changeMemberCity", changeMemberCityData, pref.getSessionId());
		boolean isSuccess = false;
		if(comparisonNetworkStatus(err, handler)) {
			isSuccess = analysisRegisterGardavik(err[1], handler);
		} else {
			showErrorMessage(handler, err);
		}
		return isSuccess;
	}

	public boolean changeMemberNick(String nick, Handler handler) {
		String changeMemberNickData = DXRequestUtils.getChangeMemberNickData(nick);
		String[] err = httpAgent.sendMessage("user/changeMemberNick", changeMemberNickData, pref.getSessionId());
		boolean isSuccess = false;
		if(comparisonNetworkStatus(err, handler)) {
			isSuccess = analysisRegisterGardavik(err[1], handler);
		} else {
			showErrorMessage(handler, err);
		}
		return isSuccess;
	}

	/**
	 * index and size are passed through to the request unchanged; the page values returned by the
	 * server are read back separately.
	 */
	public HotelReservationList getHotelReservation(int brandID, String reservationStatusIDList, int index, int size, Handler handler) {
		String requestData = DXRequestUtils.getHotelReservationRequest(brandID, reservationStatusIDList, index, size);
		String[] err = httpAgent.sendMessage("hotel/getHotelReservation", requestData, pref.getSessionId());
		HotelReservationList hotelReservationList = null;
		if(comparisonNetworkStatus(err, handler)) {
			hotelReservationList = analysisGetHotelReservation(err[1], handler);
		} else {
			showErrorMessage(handler, err);
		}
		return hotelReservationList;
	}

	/**
	 * Public so a body can be parsed without sending a request. Returns null for an empty body,
	 * for the text "null", for invalid JSON, and when responseData or page is absent.
	 */
	public HotelReservationList analysisGetHotelReservation(String data, Handler handler) {
		if(TextUtils.isEmpty(data) || "null".equals(data)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(data);

			JSONObject notification = json.optJSONObject("notification");
			analysisNotification(notification, handler);

			JSONObject responseData = json.optJSONObject("responseData");
			if(responseData == null) {
				return null;
			}

			HotelReservationList hotelReservationList = new HotelReservationList();
			JSONArray s_listReservationStatus = responseData.optJSONArray("listReservationStatus");
			if(s_listReservationStatus != null) {
				int status_size = s_listReservationStatus.length();
				if(status_size > 0) {
					ArrayList<ReservationStatusList> statusLists = new ArrayList<>();
					for (int i = 0; i < status_size; i++) {
						JSONObject statusJSON = s_listReservationStatus.optJSONObject(i);
						ReservationStatusList statusList = getStatusList(statusJSON);
						if(statusList != null) {
							statusLists.add(statusList);
						}
					}
					hotelReservationList.setListReservationStatus(statusLists);
				}
			}

			// A missing page makes the whole result null, discarding any reservation statuses
			// parsed above. Missing numbers in the page read as 0 through optInt.
			JSONObject page = responseData.optJSONObject("page");
			if(page == null) {
				return null;
			}

			int total = page.optInt("total");
			hotelReservationList.setTotal(total);

			int size = page.optInt("size");
			hotelReservationList.setSize(size);

			int index = page.optInt("index");
			hotelReservationList.setIndex(index);

			JSONArray s_listReservation = page.optJSONArray("listReservation");
			if(s_listReservation != null) {
				int reservationSize = s_listReservation.length();
				if(reservationSize > 0) {
					ArrayList<DXReservation> reservations = new ArrayList<>();
					// The loop bound is re-read from the array each pass; it equals
					// reservationSize because the array is not modified here.
					for (int j = 0; j < s_listReservation.length(); j++) {
						JSONObject resJsonRes = s_listReservation.optJSONObject(j);
						DXReservation dxReservation = analysisReservation(resJsonRes);
						if(dxReservation != null) {
							reservations.add(dxReservation);
						}
					}
					hotelReservationList.setListReservation(reservations);
				}
			}
			return hotelReservationList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The three area searches differ only in endpoint; all parse with the same method and pass
	 * listArranges through to it.
	 */
	public DXPage getCurrRoundPlaceByCategoryOrScence(String currGPSPosition, Handler handler, ArrayList<DXArrange> listArranges) {
		String[] err = httpAgent.sendMessage("place/getCurrRoundPlaceByCategoryOrScence", currGPSPosition, pref.getSessionId());
		DXPage dxPage = null;
		if(comparisonNetworkStatus(err, handler)) {
			dxPage = analysisCurrRoundPlaceByCategoryOrScence(err[1], handler, listArranges);
		} else {
			showErrorMessage(handler, err);
		}
		return dxPage;
	}

	public DXPage getCityDstrRoundPlaceByCategoryOrScence(String requestData, Handler handler, ArrayList<DXArrange> listArranges) {
		String[] err = httpAgent.sendMessage("place/getCityDstrRoundPlaceByCategoryOrScence", requestData, pref.getSessionId());
		DXPage dxPage = null;
		if(comparisonNetworkStatus(err, handler)) {
			dxPage = analysisCurrRoundPlaceByCategoryOrScence(err[1], handler, listArranges);
		} else {
			showErrorMessage(handler, err);
		}
		return dxPage;
	}

	public DXPage getBizDstrRoundPlaceByCategoryOrScence(String requestData, Handler handler, ArrayList<DXArrange> listArranges) {
		String[] err = httpAgent.sendMessage("place/getBizDstrRoundPlaceByCategoryOrScence", requestData, pref.getSessionId());
		DXPage dxPage = null;
		if(comparisonNetworkStatus(err, handler)) {
			dxPage = analysisCurrRoundPlaceByCategoryOrScence(err[1], handler, listArranges);
		} else {
			showErrorMessage(handler, err);
		}
		return dxPage;
	}

	/**
	 * The keyword search uses its own parser and takes no arrangement list.
	 */
	public DXPage getRoundPlaceByKeywordAndCity(String requestData, Handler handler) {
		String[] err = httpAgent.sendMessage("place/getRoundPlaceByKeywordAndCity", requestData, pref.getSessionId());
		DXPage dxPage = null;
		if(comparisonNetworkStatus(err, handler)) {
			dxPage = analysisGetRoundPlaceByKeywordAndCity(err[1], handler);
		} else {
			showErrorMessage(handler, err);
		}
		return dxPage;
	}

}
