package com.gardavik.http;

import android.os.Handler;
import android.text.TextUtils;
import com.gardavik.model.ActivityComment;
import com.gardavik.model.DXArrange;
import com.gardavik.model.DXBadge;
import com.gardavik.model.DXCheckIn;
import com.gardavik.model.DXMessage;
import com.gardavik.model.DXPlace;
import com.gardavik.model.DXPoint;
import com.gardavik.model.MessageComment;
import com.gardavik.model.Model;
import com.gardavik.model.RecommendInfo;
import com.gardavik.model.page.DXPage;
import com.gardavik.util.cache.DXPreferences;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client side of the server API. Each public call builds request data, sends it to a path under
 * the session id from pref, checks the reply with comparisonNetworkStatus, and parses the JSON
 * envelope of notification plus responseData. Failures come back as null or false. Several calls
 * also write into lists or pages the caller passes in.
 */
public class DXAPIDataMode {

	private DXHttpAgent httpAgent;
	/**
	 * Supplies the session id sent with every request.
	 */
	private DXPreferences pref;

	/**
	 * 解析根据关键字和城市获取周围地点信息的返回结果。
	 * 
	 * @param content
	 * @param ppshHandler
	 * @return
	 */
	private DXPage analysisGetRoundPlaceByKeywordAndCity(String content,
			Handler ppshHandler) {
		// An empty body and the literal text "null" both mean no result. Anything that fails to
		// parse is caught below and also yields null.
		if (!TextUtils.isEmpty(content) && !("null").equals(content)) {
			try {
				JSONObject json = new JSONObject(content);

				// 消息通知
				JSONObject s_notification = json.optJSONObject("notification");
				// The notification is handled before responseData is checked, so it is still
				// delivered when the body has no data.
				analysisNotification(s_notification, ppshHandler);

				// 获取响应正文
				JSONObject responseJson = json.optJSONObject("responseData");
				if (responseJson == null) {
					return null;
				}

				JSONObject pageJson = responseJson.optJSONObject("page");
				if (pageJson == null) {
					return null;
				}

				DXPage page = new DXPage();

				// optString gives "" for a missing key, so absent paging fields keep DXPage's own
				// values. A non-numeric one throws and the whole call returns null.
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

				String totalPageCount = pageJson.optString("totalPageCount");
				if (!TextUtils.isEmpty(totalPageCount)) {
					page.setTotalPageCount(Integer.parseInt(totalPageCount));
				}

				// List entries that are not objects, or that analysisModel turns into null, are
				// skipped. Page counts therefore come from the server, not from the list length.
				JSONArray modelArray = pageJson.optJSONArray("listModel");
				if (modelArray != null) {
					int placeSize = modelArray.length();
					for (int i = 0; i < placeSize; i++) {
						JSONObject placeObj = modelArray.optJSONObject(i);
						Model model = analysisModel(placeObj);
						if (model != null) {
							page.addList(model);
						}
					}
				}

				return page;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 解析Model。
	 * 
	 * @param json
	 * @return
	 */
	private Model analysisModel(JSONObject json) {
		// Returns null only for a null object. Any other object gives a Model, with typeid 0 when
		// the key is missing.
		Model model = null;

		if (json != null) {
			model = new Model();

			// typeid
			int typeid = json.optInt("typeid");
			model.setTypeid(typeid);

			JSONArray recommendInfoArray = json.optJSONArray("listRecommendInfo");
			if (recommendInfoArray != null) {
				int infoSize = recommendInfoArray.length();
				// The recommend list is set only when the array has at least one entry. Otherwise
				// the Model keeps whatever default it has.
				if (infoSize > 0) {
					ArrayList<RecommendInfo> listRecommendInfo = new ArrayList<RecommendInfo>();
					for (int i = 0; i < infoSize; i++) {
						JSONObject recommendInfoObj = recommendInfoArray.optJSONObject(i);

						RecommendInfo info = analysisRecommendInfo(recommendInfoObj);
						if (info != null) {
							listRecommendInfo.add(info);
						}
					}

					model.setListRecommendInfo(listRecommendInfo);
				}
			}
		}

		return model;
	}

	/**
	 * 根据关键字和坐标的获取周围地点信息
	 * 
	 * @param latitude
	 * @param longitude
	 * @param keyword
	 * @param arrangeID
	 * @param arrangeType
	 * @param index
	 * @param size
	 * @param ppshHandler
	 * @param arrangs
	 * @return
	 */
	public DXPage getRoundPlaceByKeywordAndCoordinate(String latitude,
			String longitude, String keyword, String arrangeID,
			String arrangeType, int index, int size, Handler ppshHandler,
			ArrayList<DXArrange> arrangs) {
		String responseValues = DXRequestUtils.getRoundPlaceByKeywordAndCoordinateData(latitude,
				longitude, keyword, arrangeID, arrangeType, index, size);

		String[] responces = httpAgent.sendMessage("place/getRoundPlaceByKeywordAndCoordinate",
				responseValues, pref.getSessionId());
		DXPage page = null;
		// responces[1] is read only after comparisonNetworkStatus accepts the reply. Otherwise the
		// whole array goes to showErrorMessage and null is returned.
		if (comparisonNetworkStatus(responces, ppshHandler)) {
			page = analysisCurrRoundPlaceByCategoryOrScence(responces[1],
					ppshHandler, arrangs);
		} else {
			showErrorMessage(ppshHandler, responces);
		}

		return page;
	}

	/**
	 * 解析获取周围地点信息。
	 * 
	 * @param content
	 * @param ppshHandler
	 * @return
	 */
	private DXPage analysisCurrRoundPlaceByCategoryOrScence(String content,
			Handler ppshHandler, ArrayList<DXArrange> arrangs) {
		if (!TextUtils.isEmpty(content) && !("null").equals(content)) {
			try {
				JSONObject json = new JSONObject(content);

				// 消息通知
				JSONObject s_notification = json.optJSONObject("notification");
				analysisNotification(s_notification, ppshHandler);

				// 获取响应正文
				JSONObject responseJson = json.optJSONObject("responseData");
				if (responseJson == null) {
					return null;
				}

				JSONObject pageJson = responseJson.optJSONObject("page");
				if (pageJson == null) {
					return null;
				}

				DXPage page = new DXPage();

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

				JSONArray listPlaceArray = pageJson.optJSONArray("listPlace");
				if (listPlaceArray != null) {
					int placeSize = listPlaceArray.length();
					for (int i = 0; i < placeSize; i++) {
						JSONObject placeObj = listPlaceArray.optJSONObject(i);
						DXPlace place = analysisPlace(placeObj);
						if (place != null) {
							page.addList(place);
						}
					}
				}

				// Arranges go into the caller's list only when one is supplied. They are appended,
				// never cleared, so repeated calls with the same list accumulate. They are read
				// from responseData, not from page.
				if (arrangs != null) {
					JSONArray arrageJson = responseJson.optJSONArray("listArrange");
					if (arrageJson != null) {
						int arrageSize = arrageJson.length();
						for (int i = 0; i < arrageSize; i++) {
							JSONObject arrangObj = arrageJson.optJSONObject(i);
							DXArrange arrange = getArrange(arrangObj);
							if (arrange != null) {
								arrangs.add(arrange);
							}
						}
					}
				}

				// If parsing an arrange throws, the method returns null even though the page was
				// already built, and arrangs may already hold some entries.
				return page;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 获取指定会员的勋章信息
	 * 
	 * @param memberID
	 * @param ppshHandler
	 * @param badges
	 * @return
	 */
	public boolean getBadge(long memberID, Handler ppshHandler,
			ArrayList<DXBadge> badges) {
		// The long id is sent as its decimal text, e.g. 42 becomes "42".
		String responseValues = DXRequestUtils.getBadgeData(memberID + "");

		String[] responces = httpAgent.sendMessage("user/getBadge", responseValues,
				pref.getSessionId());
		boolean b = false;
		// getBadge and getBadgeDetail share one parser, so both fill the caller's badges list the
		// same way.
		if (comparisonNetworkStatus(responces, ppshHandler)) {
			b = analysisGetBadge(responces[1], ppshHandler, badges);
		} else {
			showErrorMessage(ppshHandler, responces);
		}

		return b;
	}

	/**
	 * 获取指定会员的勋章详细信息
	 * 
	 * @param memberID
	 * @param badgeID
	 * @param ppshHandler
	 * @param badges
	 * @return
	 */
	public boolean getBadgeDetail(long memberID, String badgeID,
			Handler ppshHandler, ArrayList<DXBadge> badges) {
		String responseValues = DXRequestUtils.getBadgeDetailData(memberID + "",
				badgeID);

		String[] responces = httpAgent.sendMessage("user/getBadgeDetail",
				responseValues, pref.getSessionId());
		boolean b = false;
		if (comparisonNetworkStatus(responces, ppshHandler)) {
			b = analysisGetBadge(responces[1], ppshHandler, badges);
		} else {
			showErrorMessage(ppshHandler, responces);
		}

		return b;
	}

	/**
	 * 根据地点信息获取地点的动态
	 * 
	 * @param placeID
	 * @param index
	 * @param size
	 * @param ppshHandler
	 * @param page
	 * @return
	 */
	public boolean getPlaceMessageList(String placeID, int index, int size,
			Handler ppshHandler, DXPage page) {
		String responseValues = DXRequestUtils.getPlaceMessageListData(placeID,
				index, size);

		String[] responces = httpAgent.sendMessage("place/getPlaceMessageList",
				responseValues, pref.getSessionId());
		boolean b = false;
		// getPlaceMessageList and getMessageByMemberID share analysisGetPlaceMessageList, so both
		// fill the supplied page alike.
		if (comparisonNetworkStatus(responces, ppshHandler)) {
			b = analysisGetPlaceMessageList(responces[1], ppshHandler, page);
		} else {
			showErrorMessage(ppshHandler, responces);
		}

		return b;
	}

	/**
	 * 根据动态提供者的ID获取用户动态。
	 * 
	 * @param memberID
	 * @param index
	 * @param size
	 * @param ppshHandler
	 * @param page
	 * @return
	 */
	public boolean getMessageByMemberID(String memberID, int index, int size,
			Handler ppshHandler, DXPage page) {
		String responseValues = DXRequestUtils.getMessageByMemberIDData(memberID,
				index, size);

		String[] responces = httpAgent.sendMessage("place/getMessageByMemberID",
				responseValues, pref.getSessionId());
		boolean b = false;
		if (comparisonNetworkStatus(responces, ppshHandler)) {
			b = analysisGetPlaceMessageList(responces[1], ppshHandler, page);
		} else {
			showErrorMessage(ppshHandler, responces);
		}

		return b;
	}

	/**
	 * 根据动态ID获取动态详细信息
	 * 
	 * @param responseValues 已组装好的请求数据
	 * @param ppshHandler
	 * @return
	 */
	public DXMessage getMessageDetail(String responseValues, Handler ppshHandler) {
		// The request data arrives already assembled by the caller, unlike the calls that build it
		// through DXRequestUtils.
		String[] responces = httpAgent.sendMessage("place/getMessageDetail",
				responseValues, pref.getSessionId());
		DXMessage message = null;
		if (comparisonNetworkStatus(responces, ppshHandler)) {
			message = analysisGetMessageDetail(responces[1], ppshHandler);
		} else {
			showErrorMessage(ppshHandler, responces);
		}

		return message;
	}

	/**
	 * 解析根据动态ID获取动态详细信息。
	 * 
	 * @param content
	 * @param ppshHandler
	 * @return
	 */
	private DXMessage analysisGetMessageDetail(String content,
			Handler ppshHandler) {
		DXMessage message = null;

		if (!TextUtils.isEmpty(content) && !("null").equals(content)) {
			try {
				JSONObject json = new JSONObject(content);

				// 消息通知
				JSONObject s_notification = json.optJSONObject("notification");
				analysisNotification(s_notification, ppshHandler);

				// 获取响应正文
				JSONObject responseData = json.optJSONObject("responseData");
				// A missing responseData, or a missing message inside it, leaves the result null
				// with no error shown beyond the notification.
				if (responseData != null) {
					JSONObject responseJson = responseData
							.optJSONObject("message");
					message = analysisMessage(responseJson);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return message;
	}

	/**
	 * 添加地点
	 * 
	 * @param name
	 * @param categoryID
	 * @param latitude
	 * @param longitude
	 * @param address
	 * @param phones
	 * @param cityName
	 * @param cityDistrictName
	 * @param provinceName
	 * @param ppshHandler
	 * @param dxPoints
	 * @return
	 */
	public DXPlace addPlace(String name, String categoryID, String latitude,
			String longitude, String address, ArrayList<String> phones,
			String cityName, String cityDistrictName, String provinceName,
			Handler ppshHandler, ArrayList<DXPoint> dxPoints) {
		String responseValues = DXRequestUtils.getAddPlaceData(name, categoryID,
				latitude, longitude, address, phones, cityName,
				cityDistrictName, provinceName);

		String[] responces = httpAgent.sendMessage("place/addPlace",
				responseValues, pref.getSessionId());
		DXPlace place = null;
		if (comparisonNetworkStatus(responces, ppshHandler)) {
			place = analysisAddPlace(responces[1], ppshHandler, dxPoints);
		} else {
			showErrorMessage(ppshHandler, responces);
		}

		return place;
	}

	/**
	 * 解析添加地点返回结果
	 * 
	 * @param content
	 * @param ppshHandler
	 * @param dxPoints
	 * @return
	 */
	private DXPlace analysisAddPlace(String content, Handler ppshHandler,
			ArrayList<DXPoint> dxPoints) {
		DXPlace place = null;
		// A null dxPoints skips everything, including the notification, and yields null. An empty
		// list is accepted.
		if (!TextUtils.isEmpty(content) && (dxPoints != null)
				&& !("null").equals(content)) {
			try {
				JSONObject json = new JSONObject(content);

				// 消息通知
				JSONObject s_notification = json.optJSONObject("notification");
				analysisNotification(s_notification, ppshHandler);

				JSONObject responseData = json.optJSONObject("responseData");
				if (responseData != null) {
					// The caller's point list is handed to getDxPoints before the place is parsed,
					// so it can be updated even when the place turns out null.
					JSONArray listDXPointData = responseData.optJSONArray("listDXPoint");
					getDxPoints(listDXPointData, dxPoints);

					JSONObject responseJson = responseData.optJSONObject("place");
					place = analysisPlace(responseJson);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return place;
	}

	/**
	 * 获取地点详细信息
	 * 
	 * @param responseValues 已组装好的请求数据
	 * @param ppshHandler
	 * @return
	 */
	public DXPlace getPlaceDetail(String responseValues, Handler ppshHandler) {
		String[] responces = httpAgent.sendMessage("place/getPlaceDetail",
				responseValues, pref.getSessionId());
		DXPlace place = null;
		if (comparisonNetworkStatus(responces, ppshHandler)) {
			place = analysisGetPlaceDetail(responces[1], ppshHandler);
		} else {
			showErrorMessage(ppshHandler, responces);
		}

		return place;
	}

	/**
	 * 解析获取地点详细信息返回结果
	 * 
	 * @param content
	 * @param ppshHandler
	 * @return
	 */
	private DXPlace analysisGetPlaceDetail(String content, Handler ppshHandler) {
		DXPlace place = null;
		if (!TextUtils.isEmpty(content) && !("null").equals(content)) {
			try {
				JSONObject json = new JSONObject(content);

				// 消息通知
				JSONObject s_notification = json.optJSONObject("notification");
				analysisNotification(s_notification, ppshHandler);

				JSONObject responseData = json.optJSONObject("responseData");
				if (responseData != null) {
					JSONObject placeObj = responseData.optJSONObject("place");
					place = analysisPlace(placeObj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return place;
	}

	/**
	 * 签到动作
	 * 
	 * @param responseValues 已组装好的请求数据
	 * @param ppshHandler
	 * @return
	 */
	public DXCheckIn checkIn(String responseValues, Handler ppshHandler) {

		String[] responces = httpAgent.sendMessage("place/checkIn",
				responseValues, pref.getSessionId());
		DXCheckIn checkIn = null;
		if (comparisonNetworkStatus(responces, ppshHandler)) {
			checkIn = analysisCheckIn(responces[1], ppshHandler);
		} else {
			showErrorMessage(ppshHandler, responces);
		}

		return checkIn;
	}

	/**
	 * 解析签到返回结果
	 * @param content
	 * @param ppshHandler
	 * @return
	 */
	private DXCheckIn analysisCheckIn(String content, Handler ppshHandler) {
		if (!TextUtils.isEmpty(content) && !("null").equals(content)) {
			try {
				JSONObject json = new JSONObject(content);

				// 消息通知
				JSONObject s_notification = json.optJSONObject("notification");
				analysisNotification(s_notification, ppshHandler);

				JSONObject responseJson = json.optJSONObject("responseData");
				if (responseJson == null) {
					return null;
				}

				// Missing entityID, entityType or imageTitle are stored as "" by optString, not
				// null.
				DXCheckIn checkIn = new DXCheckIn();

				// 获得entityID
				String entityID = responseJson.optString("entityID");
				checkIn.setEntityID(entityID);

				// 获得entityType
				String entityType = responseJson.optString("entityType");
				checkIn.setEntityType(entityType);

				// 获得imageTitle
				String imageTitle = responseJson.optString("imageTitle");
				checkIn.setImageTitle(imageTitle);

				JSONObject messageObj = responseJson.optJSONObject("message");
				DXMessage message = analysisMessage(messageObj);
				// The message is set only when it parses, so getMessage keeps its default when the
				// reply has none.
				if (message != null) {
					checkIn.setMessage(message);
				}

				JSONArray listDXPointData = responseJson.optJSONArray("listDXPoint");
				// Points, upgraded badges and new badges are each set only for a non-empty array.
				// Entries that parse to null are dropped.
				if (listDXPointData != null) {
					int size = listDXPointData.length();
					if (size > 0) {
						ArrayList<DXPoint> points = new ArrayList<DXPoint>();
						for (int i = 0; i < size; i++) {
							JSONObject object = listDXPointData.optJSONObject(i);
							DXPoint point = getDxPoint(object);
							if (point != null) {
								points.add(point);
							}
						}

						checkIn.setPoints(points);
					}
				}

				JSONArray upgradeData = responseJson.optJSONArray("listBadgeUpgrade");
				if (upgradeData != null) {
					int size = upgradeData.length();
					if (size > 0) {
						ArrayList<DXBadge> upgradeBadges = new ArrayList<DXBadge>();
						for (int i = 0; i < size; i++) {
							JSONObject badgeObj = upgradeData.optJSONObject(i);
							DXBadge badge = getBadge(badgeObj);
							if (badge != null) {
								upgradeBadges.add(badge);
							}
						}

						checkIn.setUpgradeBadges(upgradeBadges);
					}
				}

				JSONArray newBadgesData = responseJson.optJSONArray("listBadgeNew");
				if (newBadgesData != null) {
					int size = newBadgesData.length();
					if (size > 0) {
						ArrayList<DXBadge> newBadges = new ArrayList<DXBadge>();
						for (int i = 0; i < size; i++) {
							JSONObject badgeObj = newBadgesData.optJSONObject(i);
							DXBadge badge = getBadge(badgeObj);
							if (badge != null) {
								newBadges.add(badge);
							}
						}

						checkIn.setNewBadges(newBadges);
					}
				}

				// Any exception while reading the lists loses the whole check-in, and the caller
				// gets null.
				return checkIn;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 添加地点照片
	 * 
	 * @param placeID
	 * @param imageFile
	 * @param description
	 * @param imageFileSuffix
	 * @param ppshHandler
	 * @param message
	 * @param points
	 * @return
	 */
	public boolean addPlacePhoto(String placeID, String imageFile,
			String description, String imageFileSuffix, Handler ppshHandler,
			DXMessage message, ArrayList<DXPoint> points) {
		String responseValues = DXRequestUtils.getAddPlacePhotoData(placeID, imageFile,
				description, imageFileSuffix);

		String[] responces = httpAgent.sendMessage("place/addPlacePhoto",
				responseValues, pref.getSessionId());
		boolean b = false;
		if (comparisonNetworkStatus(responces, ppshHandler)) {
			b = analysisAddPlacePhoto(responces[1], ppshHandler, message,
					points);
		} else {
			showErrorMessage(ppshHandler, responces);
		}

		return b;
	}

	/**
	 * 解析添加地点照片返回结果。
	 * 
	 * @param content
	 * @param ppshHandler
	 * @param message
	 * @param points
	 * @return
	 */
	private boolean analysisAddPlacePhoto(String content, Handler ppshHandler,
			DXMessage message, ArrayList<DXPoint> points) {
		boolean b = false;
		// Both message and points must be non-null, or nothing is parsed, not even the
		// notification, and false is returned.
		if (!TextUtils.isEmpty(content) && (message != null)
				&& (points != null) && !("null").equals(content)) {

			try {
				JSONObject json = new JSONObject(content);

				// 消息通知
				JSONObject s_notification = json.optJSONObject("notification");
				analysisNotification(s_notification, ppshHandler);
				JSONObject responseJson = json.optJSONObject("responseData");
				if (responseJson != null) {
					JSONObject messageObj = responseJson.optJSONObject("message");
					analysisMessage(messageObj);

					JSONArray listDXPointData = responseJson.optJSONArray("listDXPoint");
					getDxPoints(listDXPointData, points);

					// Success only requires responseData to be present. A missing message or
					// listDXPoint still gives true.
					b = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return b;
	}

	/**
	 * 添加评论
	 * 
	 * @param messageID
	 * @param commentContent
	 * @param ppshHandler
	 * @param points
	 * @return
	 */
	public MessageComment addMessageComment(String messageID,
			String commentContent, Handler ppshHandler,
			ArrayList<DXPoint> points) {
		String responseValues = DXRequestUtils.getAddMessageCommentData(messageID,
				commentContent);

		String[] responces = httpAgent.sendMessage("place/addMessageComment",
				responseValues, pref.getSessionId());
		MessageComment comment = null;
		if (comparisonNetworkStatus(responces, ppshHandler)) {
			comment = analysisAddMessageComment(responces[1], ppshHandler,
					points);
		} else {
			showErrorMessage(ppshHandler, responces);
		}

		return comment;
	}

	/**
	 * 解析发布动态评论返回结果。
	 * 
	 * @param content
	 * @param ppshHandler
	 * @param points
	 * @return
	 */
	private MessageComment analysisAddMessageComment(String content,
			Handler ppshHandler, ArrayList<DXPoint> points) {
		MessageComment comment = null;
		if (!TextUtils.isEmpty(content) && (points != null)
				&& !("null").equals(content)) {
			try {
				JSONObject json = new JSONObject(content);

				// 消息通知
				JSONObject s_notification = json.optJSONObject("notification");
				analysisNotification(s_notification, ppshHandler);
				JSONObject responseJson = json.optJSONObject("responseData");
				if (responseJson != null) {
					// Points are passed on before the comment is parsed, so the list can change
					// even when the returned comment is null.
					JSONArray listDXPointData = responseJson.optJSONArray("listDXPoint");
					getDxPoints(listDXPointData, points);

					JSONObject messageObj = responseJson.optJSONObject("messageComment");
					comment = analysisMessageComment(messageObj);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return comment;
	}

	/**
	 * 获取动态的评论
	 * 
	 * @param messageID
	 * @param index
	 * @param size
	 * @param ppshHandler
	 * @param page
	 * @return
	 */
	public boolean getMessageComment(String messageID, int index, int size,
			Handler ppshHandler, DXPage page) {
		String responseValues = DXRequestUtils.getMessageCommentData(messageID, index, size);

		String[] responces = httpAgent.sendMessage("place/getMessageComment",
				responseValues, pref.getSessionId());
		boolean b = false;
		if (comparisonNetworkStatus(responces, ppshHandler)) {
			b = analysisGetMessageComment(responces[1], ppshHandler, page);
		} else {
			showErrorMessage(ppshHandler, responces);
		}

		return b;
	}

	/**
	 * 解析动态的评论返回结果。
	 * 
	 * @param content
	 * @param ppshHandler
	 * @param page
	 * @return
	 */
	private boolean analysisGetMessageComment(String content,
			Handler ppshHandler, DXPage page) {
		boolean b = false;
		// A null page stops parsing before the notification is read and returns false.
		if (!TextUtils.isEmpty(content) && (page != null)
				&& !("null").equals(content)) {
			try {
				JSONObject json = new JSONObject(content);

				// 消息通知
				JSONObject s_notification = json.optJSONObject("notification");
				analysisNotification(s_notification, ppshHandler);

				JSONObject responseJson = json.optJSONObject("responseData");
				if (responseJson == null) {
					return false;
				}

				JSONObject pageJson = responseJson.optJSONObject("page");
				if (pageJson == null) {
					return false;
				}

				// A missing or non-numeric total makes parseInt throw here, so the catch below
				// leaves the result false and no comments are added to the page.
				String total = pageJson.optString("total");
				page.setTotal(Integer.parseInt(total));

				String size = pageJson.optString("total");
				page.setSize(Integer.parseInt(size));

				// Comments are appended to the supplied page without clearing it, so a reused page
				// keeps earlier entries.
				JSONArray listArray = pageJson.optJSONArray("listMessageComment");
				if (listArray != null) {
					int length = listArray.length();

					for (int i = 0; i < length; i++) {
						JSONObject commentObj = listArray.optJSONObject(i);
						MessageComment comment = analysisMessageComment(commentObj);
						if (comment != null) {
							page.addList(comment);
						}
					}
				}

				// True means the envelope and page were read, even if listMessageComment was
				// absent or empty.
				b = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return b;
	}

	/**
	 * 添加活动评论
	 * 
	 * @param activityID
	 * @param commentContent
	 * @param ppshHandler
	 * @param points
	 * @return
	 */
	public ActivityComment addActivityComment(String activityID,
			String commentContent, Handler ppshHandler,
			ArrayList<DXPoint> points) {
		String responseValues = DXRequestUtils.getAddActivityCommentData(activityID,
				commentContent);

		String[] responces = httpAgent.sendMessage("place/addActivityComment",
				responseValues, pref.getSessionId());
		ActivityComment comment = null;
		// The reply is parsed only after the status check, and points is passed through as given.
		if (comparisonNetworkStatus(responces, ppshHandler)) {
			comment = analysisAddActivityComment(responces[1], ppshHandler,
					points);
		} else {
			showErrorMessage(ppshHandler, responces);
		}

		return comment;
	}

	/**
	 * 获取活动的评论
	 * 
	 * @param activityID
	 * @param index
	 * @param size
	 * @param ppshHandler
	 * @param page
	 * @return
	 */
	public boolean getActivityComment(String activityID, int index, int size,
			Handler ppshHandler, DXPage page) {
		String responseValues = DXRequestUtils.getActivityCommentData(activityID, index, size);

		String[] responces = httpAgent.sendMessage("place/getActivityComment",
				responseValues, pref.getSessionId());
		boolean b = false;
		// The parsed comments go into the supplied page, and the boolean reports whether parsing
		// succeeded.
		if (comparisonNetworkStatus(responces, ppshHandler)) {
			b = analysisGetActivityComment(responces[1], ppshHandler, page);
		} else {
			showErrorMessage(ppshHandler, responces);
		}

		return b;
	}

}
