package com.gardavik.http;
import android.os.Handler;
import android.text.TextUtils;
import com.gardavik.model.AllKeyword;
import com.gardavik.model.AssociateLib;
import com.gardavik.model.AssociatePlace;
import com.gardavik.model.DXArrange;
import com.gardavik.model.DXPlace;
import com.gardavik.model.DXSendRecommandDish;
import com.gardavik.model.DXUploadImage;
import com.gardavik.model.Dish;
import com.gardavik.model.HotWordList;
import com.gardavik.model.HotelKeyword;
import com.gardavik.model.ImageUrl;
import com.gardavik.model.MerchantNameKeyword;
import com.gardavik.model.NoticeItem;
import com.gardavik.model.PlaceKeyword;
import com.gardavik.model.PushNotification;
import com.gardavik.model.PushNotificationResponse;
import com.gardavik.model.UpdateBody;
import com.gardavik.model.page.DXPage;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXPreferences;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request method posts to a relative endpoint path through httpAgent and parses the body only
 * when the status check passes; otherwise the failure goes to the handler and the method returns
 * its default (null or false). Parsing also writes update times and push state into pref as a side
 * effect.
 */
public class DXAPIDataMode {

	private DXHttpAgent httpAgent;
	private DXPreferences pref;

	public AssociateLib analysisGetAssociateLib(String content, Handler handler) {
		// Both an empty body and the literal text "null" count as no data, and the method returns
		// null without touching pref.
		if(!TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject s_notification = json.optJSONObject("notification");
				// The notification block is handled before responseData is checked, so the handler
				// still receives it when responseData is absent and null is returned.
				analysisNotification(s_notification,handler);
				JSONObject s_responseData = json.optJSONObject("responseData");
				// From here on, the only call that can throw JSONException is the parse above; the
				// opt* lookups return null or empty defaults instead of throwing.
				if(s_responseData == null) return null;
				AssociateLib associateLib = new AssociateLib();
				
				JSONObject s_hotelKeyword = s_responseData.optJSONObject("hotelKeyword");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("酒店关键词关键字："+s_hotelKeyword);
				}
				if(s_hotelKeyword != null) {
					HotelKeyword hotelKeyword = new HotelKeyword();
					String hotelKeywordUpdateTime = s_hotelKeyword.optString("updateTime");
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("酒店关键词更新时间："+hotelKeywordUpdateTime);
					}
					hotelKeyword.setUpdateTime(hotelKeywordUpdateTime);
					// The update time is stored in pref as soon as the section is present, even
					// when its keyword list is missing or empty.
					pref.setHotelKeywordUpdateTime(hotelKeywordUpdateTime);
					JSONArray a_listKeyword = s_hotelKeyword.optJSONArray("listKeyword");
					if(a_listKeyword != null) {
						int count = a_listKeyword.length();
						// With an empty or absent array, setListKeyword is never called, so the
						// model keeps whatever list it starts with.
						if(count > 0) {
							ArrayList<String> arrl_listKeyword = new ArrayList<String>();
							for (int i = 0; i < count; i++) {
								String listKeyword = a_listKeyword.optString(i);
								// Blank entries are dropped, so the stored list can be shorter
								// than the array: ["a", "", "b"] yields [a, b].
								if(!TextUtils.isEmpty(listKeyword)) {
									arrl_listKeyword.add(listKeyword);
								}
							}
							hotelKeyword.setListKeyword(arrl_listKeyword);
						}
					}
					associateLib.setHotelKeyword(hotelKeyword);
				}
				
				JSONObject s_merchantNameKeyword = s_responseData.optJSONObject("merchantNameKeyword");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("商户名字关键字："+s_merchantNameKeyword);
				}
				if(s_merchantNameKeyword != null) {
					MerchantNameKeyword merchantNameKeyword = new MerchantNameKeyword();
					String merchantNameKeywordUpdateTime = s_merchantNameKeyword.optString("updateTime");
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("商户名字关键字更新时间："+merchantNameKeywordUpdateTime);
					}
					merchantNameKeyword.setUpdateTime(merchantNameKeywordUpdateTime);
					pref.setMerhantNameKeywordUpdateTime(merchantNameKeywordUpdateTime);
					JSONArray a_listKeyword = s_merchantNameKeyword.optJSONArray("listKeyword");
					if(a_listKeyword != null) {
						int count = a_listKeyword.length();
						if(count > 0) {
							ArrayList<String> arrl_listKeyword = new ArrayList<String>();
							for (int i = 0; i < count; i++) {
								String listKeyword = a_listKeyword.optString(i);
								if(!TextUtils.isEmpty(listKeyword)) {
									arrl_listKeyword.add(listKeyword);
								}
							}
							merchantNameKeyword.setListKeyword(arrl_listKeyword);
						}
					}
					associateLib.setMerchantNameKeyword(merchantNameKeyword);
				}
				
				JSONObject s_allKeyword = s_responseData.optJSONObject("allKeyword");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("所有关键字联想："+s_allKeyword);
				}
				if(s_allKeyword != null) {
					AllKeyword allKeyword = new AllKeyword();
					String allKeywordUpdateTime = s_allKeyword.optString("updateTime");
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("商户名字关键字更新时间："+allKeywordUpdateTime);
					}
					allKeyword.setUpdateTime(allKeywordUpdateTime);
					pref.setAllKeywordUpdateTime(allKeywordUpdateTime);
					JSONArray a_listKeyword = s_allKeyword.optJSONArray("listKeyword");
					if(a_listKeyword != null) {
						int count = a_listKeyword.length();
						if(count > 0) {
							ArrayList<String> arrl_listKeyword = new ArrayList<String>();
							for (int i = 0; i < count; i++) {
								String listKeyword = a_listKeyword.optString(i);
								if(!TextUtils.isEmpty(listKeyword)) {
									arrl_listKeyword.add(listKeyword);
								}
							}
							allKeyword.setListKeyword(arrl_listKeyword);
						}
					}
					associateLib.setAllKeyword(allKeyword);
				}
				
				JSONObject s_placeKeyword = s_responseData.optJSONObject("placeKeyword");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("地点联想："+s_placeKeyword);
				}
				if(s_placeKeyword != null) {
					PlaceKeyword placeKeyword = new PlaceKeyword();
					String placeKeywordUpdateTime = s_placeKeyword.optString("updateTime");
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("地点联想更新时间："+placeKeywordUpdateTime);
					}
					placeKeyword.setUpdateTime(placeKeywordUpdateTime);
					pref.setPlaceKeywordUpdateTime(placeKeywordUpdateTime);
					// Place entries are objects rather than strings, so each one goes through
					// analysisAssociatePlace, and entries that are not objects are skipped.
					JSONArray a_listAssociatePlace = s_placeKeyword.optJSONArray("listAssociatePlace");
					if(a_listAssociatePlace != null) {
						int count = a_listAssociatePlace.length();
						if(count > 0) {
							ArrayList<AssociatePlace> arrl_listAssociatePlace = new ArrayList<AssociatePlace>();
							for (int i = 0; i < count; i++) {
								JSONObject s_listAssociatePlace = a_listAssociatePlace.optJSONObject(i);
								AssociatePlace listAssociatePlace = analysisAssociatePlace(s_listAssociatePlace);
								if(listAssociatePlace != null) {
									arrl_listAssociatePlace.add(listAssociatePlace);
								}
							}
							placeKeyword.setListAssociatePlace(arrl_listAssociatePlace);
						}
					}
					associateLib.setPlaceKeyword(placeKeyword);
				}
				// Any subset of the four sections may be set; a responseData with none of them
				// still returns an empty AssociateLib, not null.
				return associateLib;
			} catch (JSONException e) {
				if(DXLogUtil.DEBUG) e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns null for a null element so callers can skip it. Latitude and longitude stay as the
	 * strings sent, with no numeric parsing.
	 */
	private AssociatePlace analysisAssociatePlace(JSONObject json) {
		AssociatePlace median = null;
		if(json != null) {
			median = new AssociatePlace();
			String name = json.optString("name");
			median.setName(name);
			String latitude = json.optString("latitude");
			median.setLatitude(latitude);
			String longitude = json.optString("longitude");
			median.setLongitude(longitude);
		}
		return median;
	}
	
	
	public boolean addOrCancelFavoritePlace(String requestData,Handler handler) {
		boolean b = false;
		String url = "hotel/addOrCancelFavoritePlace";
		String sessionId = pref.getSessionId();
		// response[0] holds the status code (compare the "200" check in getPushNotification) and
		// response[1] the body.
		String[] response = httpAgent.sendMessage(url, requestData,sessionId);
		if (comparisonNetworkStatus(response,handler)) {
			String content = response[1];
			b = analysisSucceed(content,handler);
		} else {
			showErrorMessage(handler,response);
		}
		return b;
	}
	
	public ArrayList<DXPlace> getMyFavoritePlace(String requestData,Handler handler) {
		ArrayList<DXPlace> arrl = null;
		String url = "user/getMyFavoritePlace";
		String sessionId = pref.getSessionId();
		String[] response = httpAgent.sendMessage(url, requestData,sessionId);
		if (comparisonNetworkStatus(response,handler)) {
			String content = response[1];
			arrl = analysisGetMyFavoritePlace(content,handler);
		} else {
			showErrorMessage(handler,response);
		}
		return arrl;
	}
	
	public ArrayList<DXPlace> analysisGetMyFavoritePlace(String content,Handler handler) {
		if(!TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject s_notification = json.optJSONObject("notification");
				analysisNotification(s_notification,handler);
				JSONObject s_responseData = json.optJSONObject("responseData");
				// Null is returned for missing responseData, a missing listPlace and an empty
				// listPlace alike, so callers cannot tell "no favourites" from a failure.
				if(s_responseData == null) return null;
				JSONArray a_listPlace = s_responseData.optJSONArray("listPlace");
				if(a_listPlace != null) {
					int listPlaceCount = a_listPlace.length();
					if(listPlaceCount > 0) {
						ArrayList<DXPlace> arrl = new ArrayList<DXPlace>();
						for (int i = 0; i < listPlaceCount; i++) {
							JSONObject s_listPlace = a_listPlace.optJSONObject(i);
							DXPlace listPlace = analysisPlace(s_listPlace);
							if(listPlace != null) {
								arrl.add(listPlace);
							}
						}
						return arrl;
					}
				}
			} catch (JSONException e) {
				if(DXLogUtil.DEBUG) e.printStackTrace();
			}
		}
		return null;
	}
	
	//getPlaceList Start
	public DXPage getPlaceList(String requestData,Handler handler,ArrayList<DXArrange> arrl) {
		DXPage currRoundPage = null;
		String url = "place/getPlaceList";
		String sessionId = pref.getSessionId();
		String[] response = httpAgent.sendMessage(url, requestData,sessionId);
		if (comparisonNetworkStatus(response,handler)) {
			String content = response[1];
			// The caller's arrl list is passed straight through to the parser together with the
			// body.
			currRoundPage = analysisCurrRoundPlaceByCategoryOrScence(content,handler,arrl);
		} else {
			showErrorMessage(handler,response);
		}
		return currRoundPage;
	}
	
//getPlaceList End
	
	//getUserImageList Start
	public DXPage getUserImageList(String requestData,Handler handler) {
		DXPage userImageListPage = null;
		String url = "place/getUserImageList";
		String sessionId = pref.getSessionId();
		String[] response = httpAgent.sendMessage(url, requestData,sessionId);
		if (comparisonNetworkStatus(response,handler)) {
			String content = response[1];
			userImageListPage = analysisGetUserImageList(content,handler);
		} else {
			showErrorMessage(handler,response);
		}
		return userImageListPage;
	}
	
	public DXPage analysisGetUserImageList(String content,Handler handler) {
		if(!TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject s_notification = json.optJSONObject("notification");
				analysisNotification(s_notification, handler);
				JSONObject s_responseData = json.optJSONObject("responseData");
				if(s_responseData == null) return null;
				JSONObject s_page = s_responseData.optJSONObject("page");
				// Without a page object the method returns null; with one, a page is returned even
				// if it holds no images.
				if(s_page != null) {
					DXPage page = new DXPage();
					
					// Each counter is set only when present and non-empty, so an absent "size"
					// leaves DXPage's own default in place.
					String s_total = s_page.optString("total");
					if(!TextUtils.isEmpty(s_total)) {
						int total = Integer.parseInt(s_total);
						page.setTotal(total);
					}
					
					String s_size = s_page.optString("size");
					if(!TextUtils.isEmpty(s_size)) {
						int size = Integer.parseInt(s_size);
						page.setSize(size);
					}
					
					String s_index = s_page.optString("index");
					if(!TextUtils.isEmpty(s_index)) {
						int index = Integer.parseInt(s_index);
						page.setIndex(index);
					}
					
					// No count check is needed here because a zero-length array simply skips the
					// loop.
					JSONArray a_listImageUrl = s_page.optJSONArray("listImageUrl");
					if(a_listImageUrl != null) {
						int imageUrlCount = a_listImageUrl.length();
						for (int i = 0; i < imageUrlCount; i++) {
							JSONObject s_listImageUrl = a_listImageUrl.optJSONObject(i);
							ImageUrl listImageUrl = analysisImageUrl(s_listImageUrl );
							if(listImageUrl != null) {
								page.addList(listImageUrl);
							}
						}
					}
					return page;
				}
			} catch (JSONException e) {
				if(DXLogUtil.DEBUG) e.printStackTrace();
			}
		}
		return null;
	}
	//getUserImageList End

	
	private ImageUrl analysisImageUrl(JSONObject json) {
		ImageUrl url = null;
		if(json != null) {
			url = new ImageUrl();
			String image = json .optString("image");
			url.setImageUrl(image);
			String thumbnail = json.optString("thumbnail");
			url.setThumbnail(thumbnail);
			String imageWidth = json.optString("imageWidth");
			url.setImageWidth(imageWidth);
			// The wire key is "imageHigh" while the model uses height;
			// analysisImageUrlToJSONObject writes the same key back.
			String imageHigh = json.optString("imageHigh");
			url.setImageHeight(imageHigh);
		}
		return url;
	}
	
	private JSONObject analysisImageUrlToJSONObject(ImageUrl imageUrl) {
		if(imageUrl != null) {
			try {
				JSONObject json = new JSONObject();
				String image = imageUrl.getImageUrl();
				// putOpt skips null values, so fields the ImageUrl lacks are left out of the JSON
				// instead of being written as null.
				json.putOpt("image", image);
				String thumbnail = imageUrl.getThumbnail();
				json.putOpt("thumbnail", thumbnail);
				String imageWidth = imageUrl.getImageWidth();
				json.putOpt("imageWidth", imageWidth);
				String imageHigh = imageUrl.getImageHeight();
				json.putOpt("imageHigh", imageHigh);
				return json;
			} catch (JSONException e) {
				if(DXLogUtil.DEBUG) e.printStackTrace();
			}
		}
		return null;
	}
	
	//sendRecommandDish Start
	public DXSendRecommandDish sendRecommandDish(String requestData,Handler handler) {
		DXSendRecommandDish sDish = null;
		String url = "place/sendRecommandDish";
		String sessionId = pref.getSessionId();
		String[] response = httpAgent.sendMessage(url, requestData,sessionId);
		if (comparisonNetworkStatus(response,handler)) {
			String content = response[1];
			sDish = analysisSendRecommandDish(content,handler);
		} else {
			showErrorMessage(handler,response);
		}
		return sDish;
	}
	
	public DXSendRecommandDish analysisSendRecommandDish(String content,Handler handler) {
		if(!TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject s_notification = json.optJSONObject("notification");
				analysisNotification(s_notification, handler);
				JSONObject s_responseData = json.optJSONObject("responseData");
				if(s_responseData == null) return null;
				DXSendRecommandDish sendRecommandDish = new DXSendRecommandDish();
				// The key is "Dish" with a capital D. setDish is skipped when analysisDish yields
				// null, leaving the dish unset.
				JSONObject s_dish = s_responseData.optJSONObject("Dish");
				Dish dish = analysisDish(s_dish);
				if(dish != null) {
					sendRecommandDish.setDish(dish);
				}
				String entityID = s_responseData.optString("entityID");
				sendRecommandDish.setEntityID(entityID);
				String entityType = s_responseData.optString("entityType");
				sendRecommandDish.setEntityType(entityType);
				String imageTitle = s_responseData.optString("imageTitle");
				sendRecommandDish.setImageTitle(imageTitle);
				return sendRecommandDish;
			} catch (JSONException e) {
				if(DXLogUtil.DEBUG) e.printStackTrace();
			}
		}
		return null;
	}
	//sendRecommandDish End

	public boolean deleteCheckInOrContact(String requestData,Handler handler) {
		boolean b = false;
		String url = "hotel/deleteCheckInOrContact";
		String sessionId = pref.getSessionId();
		String[] response = httpAgent.sendMessage(url, requestData,sessionId);
		if (comparisonNetworkStatus(response,handler)) {
			String content = response[1];
			b = analysisSucceed(content,handler);
		} else {
			showErrorMessage(handler,response);
		}
		return b;
	}
	
	public PushNotificationResponse getPushNotification(String requestData,Handler handler) {
		PushNotificationResponse pushNotificationResponse = null;
		String url = "push/getPushNotification";
		// This call sends an empty session id and checks for status "200" itself instead of using
		// comparisonNetworkStatus.
		String[] response = httpAgent.sendMessage(url, requestData,"");
		String responseCode = response[0];
		if("200".equals(responseCode)) {
			String content = response[1];
			pushNotificationResponse = analysisGetPushNotification(content);
		} else {
			showErrorMessage(handler,response);
		}
		return pushNotificationResponse;
	}
	
	/**
	 * Unlike the other parsers, this one takes no handler and does not read a notification block.
	 */
	private PushNotificationResponse analysisGetPushNotification(String content) {
		if(!TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject s_responseData = json.optJSONObject("responseData");
				if(s_responseData == null) return null;
				
				PushNotificationResponse pushNotificationResponse = new PushNotificationResponse();
				// A missing "getInterval" gives 0, and that 0 is still written to pref as the push
				// interval.
				int getInterval = s_responseData.optInt("getInterval");
				pushNotificationResponse.setGetInterval(getInterval);
				pref.setPushIntervalUpdateTime(getInterval);
				JSONArray a_listPushNotification = s_responseData.optJSONArray("listPushNotification");
				if(a_listPushNotification != null) {
					int count = a_listPushNotification.length();
					if(count > 0) {
						ArrayList<PushNotification> arrl_listPushNotification = new ArrayList<PushNotification>();
						for (int i = 0; i < count; i++) {
							JSONObject s_listPushNotification = a_listPushNotification.optJSONObject(i);
							PushNotification listPushNotification = analysisPushNotification(s_listPushNotification);
							if(listPushNotification != null) {
								arrl_listPushNotification.add(listPushNotification);
							}
						}
						pushNotificationResponse.setListPushNotification(arrl_listPushNotification);
					}
				}
				
				return pushNotificationResponse;
			} catch (JSONException e) {
				if(DXLogUtil.DEBUG) e.printStackTrace();
			}
		}
		return null;
	}

	private PushNotification analysisPushNotification(JSONObject json) {
		PushNotification median = null;
		if(json != null) {
			median = new PushNotification();
			String id = json.optString("id");
			median.setId(id);
			// This runs once per notification in list order, so the last entry's id wins: ids "5"
			// then "7" leave "7" in pref. An empty id is stored too.
			pref.setLastPushID(id);
			// The server's "title" field feeds the model's text.
			String text = json.optString("title");
			median.setText(text);
			// showTime and actionID default to 0 when absent.
			int showTime = json.optInt("showTime");
			median.setShowTime(showTime);
			int actionID = json.optInt("actionID");
			median.setActionID(actionID);
			JSONObject s_updateBody = json.optJSONObject("updateBody");
			UpdateBody updateBody = analysisUpdateBody(s_updateBody);
			median.setUpdateBody(updateBody);
			JSONArray a_listNotice = json.optJSONArray("listNotice");
			if(a_listNotice != null) {
				int count = a_listNotice.length();
				if(count > 0) {
					ArrayList<NoticeItem> arrl_listNotice = new ArrayList<NoticeItem>();
					for (int i = 0; i < count; i++) {
						String listNotice = a_listNotice.optString(i);
						// Every notice string, blank ones included, becomes a NoticeItem created
						// with false.
						NoticeItem item = new NoticeItem(listNotice,false);
						if(item != null) 
							arrl_listNotice.add(item);
					}
					median.setListNotice(arrl_listNotice);
				}
			}
		}
		return median;
	}

	/**
	 * A missing updateBody gives a null UpdateBody on the notification; a present one with no
	 * "updateMode" gives mode 0.
	 */
	private UpdateBody analysisUpdateBody(JSONObject json) {
		UpdateBody updateBody = null;
		if(json != null) {
			updateBody = new UpdateBody();
			int updateMode = json.optInt("updateMode");
			updateBody.setUpdateMode(updateMode);
			String updateInfo = json.optString("updateInfo");
			updateBody.setUpdateInfo(updateInfo);
			String url = json.optString("url");
			updateBody.setUrl(url);
		}
		return updateBody;
	}
	
	
	public boolean notifyStartWithPush(String requestData,Handler handler) {
		boolean b = false;
		String url = "push/notifyStartWithPush";
		String sessionId = pref.getSessionId();
		String[] response = httpAgent.sendMessage(url, requestData,sessionId);
		if (comparisonNetworkStatus(response,handler)) {
			String content = response[1];
			b = analysisSucceed(content,handler);
		} else {
			showErrorMessage(handler,response);
		}
		return b;
	}
	
	public DXUploadImage uploadImage(Handler handler,byte[] imageDdata,String imageTitle,String entityType,String entityID,String imageFileSuffix,ArrayList<String> listSyncService) {
		DXUploadImage uploadImage = null;
		String url = "place/uploadImage";
		// The upload goes through httpAgent.uploadImage with the handler and no session id, unlike
		// the sendMessage calls.
		String[] response = httpAgent.uploadImage(url, imageDdata, imageTitle, entityType, entityID, imageFileSuffix, listSyncService, handler);
		if (comparisonNetworkStatus(response,handler)) {
			String content = response[1];
			uploadImage = analysisUploadImage(content,handler);
		} else {
			showErrorMessage(handler,response);
		}
		return uploadImage;
	}
	
	private DXUploadImage analysisUploadImage(String content, Handler handler) {
		if(!TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject s_notification = json.optJSONObject("notification");
				analysisNotification(s_notification, handler);
				JSONObject s_responseData = json.optJSONObject("responseData");
				if(s_responseData == null) return null;
				DXUploadImage uploadImage = new DXUploadImage();
				JSONObject s_imageUrl = s_responseData.optJSONObject("imageUrl");
				// An absent imageUrl object leaves the field unset; image and thumbs are still
				// read as plain strings beside it.
				ImageUrl imageUrl = analysisImageUrl(s_imageUrl);
				if(imageUrl != null) {
					uploadImage.setImageUrl(imageUrl);
				}
				String image = s_responseData.optString("image");
				uploadImage.setImage(image);
				String thumbs = s_responseData.optString("thumbs");
				uploadImage.setThumbs(thumbs);
				// optString turns a JSON boolean true into "true", so both true and "true" count
				// as success; anything else, or a missing field, gives false.
				String succeed = s_responseData.optString("succeed");
				if("true".equals(succeed)) {
					uploadImage.setSucceed(true);
				}else {
					uploadImage.setSucceed(false);
				}
				return uploadImage;
			} catch (JSONException e) {
				if(DXLogUtil.DEBUG) e.printStackTrace();
			}
		}
		return null;
	}

	public HotWordList getHotWordList(String requestData,Handler handler) {
		HotWordList hotWordList = null;
		String url = "place/getHotWordList";
		String sessionId = pref.getSessionId();
		String[] response = httpAgent.sendMessage(url, requestData,sessionId);
		if (comparisonNetworkStatus(response,handler)) {
			String content = response[1];
			hotWordList = analysisGetHotWordList(content,handler);
		} else {
			showErrorMessage(handler,response);
		}
		return hotWordList;
	}
	
}
