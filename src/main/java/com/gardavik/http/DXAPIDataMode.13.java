package com.gardavik.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import com.gardavik.model.DXListPrivateMessage;
import com.gardavik.model.DXPlace;
import com.gardavik.model.DXPrivateMessage;
import com.gardavik.model.DXReply;
import com.gardavik.model.DXSwitchFocus;
import com.gardavik.model.DXThreadList;
import com.gardavik.model.DxMemberBaseList;
import com.gardavik.model.page.DXPage;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.file.FileHelper;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * gardavik API-model
 */
public class DXAPIDataMode {
	private DXHttpAgent httpAgent;
	private Context mContext;
	private DXPreferences pref;

	/**
	 * Parses one thread entry.
	 * 
	 * @param json
	 * @return the thread, or null if json is null
	 */
	private DXThreadList getThreadList(JSONObject json) {
		// Missing string keys become empty strings, memberID becomes 0 and isCheckIn becomes
		// false. Place, check-in place and reply stay unset when their objects are absent. A null
		// json gives null.
		DXThreadList threadList = null;
		if (json != null) {
			threadList = new DXThreadList();
			String id = json.optString("id");
			threadList.setId(id);
			long memberID = json.optLong("memberID");
			threadList.setMemberID(memberID);
			String nick = json.optString("nick");
			threadList.setNick(nick);
			String replyNum = json.optString("replyNum");
			threadList.setReplyNum(replyNum);

			JSONObject placeObject = json.optJSONObject("place");
			if (placeObject != null) {
				DXPlace place = new DXPlace();
				String placeId = placeObject.optString("id");
				place.setId(placeId);
				String placeName = placeObject.optString("name");
				place.setName(placeName);
				String cityId = placeObject.optString("cityID");
				place.setCityId(cityId);
				String latitude = placeObject.optString("latitude");
				place.setLatitude(latitude);
				String longitude = placeObject.optString("longitude");
				place.setLongitude(longitude);

				threadList.setPlace(place);
			}

			boolean isCheckIn = json.optBoolean("isCheckIn", false);
			threadList.setCheckIn(isCheckIn);
			JSONObject checkInPlaceObject = json
					.optJSONObject("checkInPlace");
			if (checkInPlaceObject != null) {
				DXPlace place = new DXPlace();
				String placeId = checkInPlaceObject.optString("id");
				place.setId(placeId);
				String placeName = checkInPlaceObject.optString("name");
				place.setName(placeName);
				String cityId = checkInPlaceObject.optString("cityID");
				place.setCityId(cityId);
				String latitude = checkInPlaceObject
						.optString("latitude");
				place.setLatitude(latitude);
				String longitude = checkInPlaceObject
						.optString("longitude");
				place.setLongitude(longitude);

				threadList.setCheckInPlace(place);
			}

			JSONObject dxMemberBaseContent = json
					.optJSONObject("dxMemberBase");
			DxMemberBaseList memberBaseList = getMemberBaseList(dxMemberBaseContent);
			threadList.setMemberBaseList(memberBaseList);

			String threadContent = json.optString("content");
			threadList.setContent(threadContent);
			String createDate = json.optString("createDate");
			threadList.setCreateDate(createDate);
			String lastReply = json.optString("lastReply");
			threadList.setLastReply(lastReply);
			String totalReply = json.optString("totalReply");
			threadList.setTotalReply(totalReply);
			String image = json.optString("image");
			threadList.setImage(image);
			String thumbs = json.optString("thumbs");
			threadList.setThumbs(thumbs);
			JSONObject replyObject = json.optJSONObject("reply");
			if (replyObject != null) {
				DXReply reply = new DXReply();
				String replyId = replyObject.optString("id");
				reply.setId(replyId);
				String threadID = replyObject.optString("threadID");
				reply.setThreadID(threadID);
				String replyContent = replyObject.optString("content");
				reply.setContent(replyContent);
				String replyCreateDate = replyObject
						.optString("createDate");
				reply.setCreateDate(replyCreateDate);

				JSONObject replyDxMemberBase = replyObject
						.optJSONObject("dxMemberBase");
				DxMemberBaseList replyMemberBaseList = getMemberBaseList(replyDxMemberBase);
				reply.setMemberBaseList(replyMemberBaseList);

				threadList.setReply(reply);
			}
		}
		return threadList;
	}

	public static String cacheAtMeThreadListPath;
	public static String cacheMyThreadListPath;
	public static String cacheCommentMeListPath;

	/**
	 * Gets the thread list by keywords or nick, using the local cache when
	 * no update is pending.
	 * 
	 * @param request
	 * @param handler
	 * @param tag
	 *            119: threads mentioning me, 109: my threads, otherwise:
	 *            comments on me
	 * @return
	 */
	public ArrayList<DXPage> getThreadListByKeywordsOrNick(String request,
			Handler handler, int tag) {
		// The tag picks one cache file and one update flag. Any tag other than 119 or 109 falls
		// through to the comment list. The static path fields are reassigned on every call, so
		// each holds the last path built for its tag.
		String rootPath = FileHelper.getAppFilesDir(mContext)
				+ "/rallyPoint1.95/";
		String filePath = "";
		boolean update = true;
		if (tag == 119) {
			filePath = "/AtMeThread/";
			update = pref.isAtMeThreadListUpdate();
			cacheAtMeThreadListPath = rootPath + filePath + "AtMeThreadList.dat";
		} else if (tag == 109) {
			filePath = "/myThread/";
			update = pref.isMyThreadListUpdate();
			cacheMyThreadListPath = rootPath + filePath + "MyThreadList.dat";
		} else {
			filePath = "/commentMe/";
			update = pref.isCommentMeListUpdate();
			cacheCommentMeListPath = rootPath + filePath + "CommentMeList.dat";
		}
		ArrayList<DXPage> list = null;
		String responseData = "";
		// The cache is read only while this tag's flag is false. This method only ever sets the
		// flag to true, after a successful fetch. Later calls keep going to the network until the
		// flag is set back to false.
		if (!update) {
			if (tag == 119) {
				responseData = FileHelper
						.ReadStringFromFile(cacheAtMeThreadListPath);
			} else if (tag == 109) {
				responseData = FileHelper
						.ReadStringFromFile(cacheMyThreadListPath);
			} else {
				responseData = FileHelper
						.ReadStringFromFile(cacheCommentMeListPath);
			}
			if (!TextUtils.isEmpty(responseData)) {
				// cached responses are separated by "||"
				String[] jsonObjs = responseData.split("\\|\\|");
				if (jsonObjs != null) {
					int objCount = jsonObjs.length;
					if (objCount > 0) {
						// Once the cache holds any text, a list is returned here even if no entry
						// parses. An empty list can therefore come back without a network request.
						// Each entry is parsed as its own response, so "a||b" yields up to two
						// pages.
						list = new ArrayList<DXPage>();
						for (int i = 0; i < objCount; i++) {
							responseData = jsonObjs[i];
							DXPage page = analysisThreadListByRallyPoint(
									responseData, handler, null);
							if (page != null) {
								list.add(page);
							}
						}
						return list;

					}
				}
			}
		}

		// result[1] holds the response body. It is read only after comparisonNetworkStatus accepts
		// the result. On failure the error goes to the handler and null is returned.
		String[] result = httpAgent.sendMessage(
				"rally/getThreadListByKeywordsOrNick",
				request, pref.getSessionId());
		// The flag is set and the body is cached before it is parsed, so a response that later
		// fails to parse is still stored and later served from the cache.
		if (comparisonNetworkStatus(result, handler)) {
			if (tag == 119) {
				pref.setAtMeThreadListUpdate(true);
				FileHelper.WriteStringToFile(result[1], rootPath + filePath,
						cacheAtMeThreadListPath, true);
			} else if (tag == 109) {
				pref.setMyThreadListUpdate(true);
				FileHelper.WriteStringToFile(result[1], rootPath + filePath,
						cacheMyThreadListPath, true);
			} else {
				pref.setCommentMeListUpdate(true);
				FileHelper.WriteStringToFile(result[1], rootPath + filePath,
						cacheCommentMeListPath, true);
			}
			// The network path returns at most one page, and returns null if that page does not
			// parse.
			DXPage page = analysisThreadListByRallyPoint(result[1], handler,
					null);
			if (page != null) {
				list = new ArrayList<DXPage>();
				list.add(page);
			}
		} else {
			showErrorMessage(handler, result);
		}
		return list;
	}

	public boolean getThreadListByMember(String request, Handler handler,
			DXPage page) {
		// Fills the caller's page from the response. Returns false when the request fails or the
		// body does not parse, and the handler receives any error message.
		boolean result = false;
		String[] httpData = httpAgent.sendMessage(
				"rally/getThreadListByMember", request, pref.getSessionId());
		if (comparisonNetworkStatus(httpData, handler)) {
			result = analysisThreadListByRallyPoint(httpData[1], handler, page,
					null);
		} else {
			showErrorMessage(handler, httpData);
		}
		return result;
	}

	public boolean addReply(String request, Handler handler) {
		boolean result = false;
		String[] httpData = httpAgent.sendMessage(
				"rally/addReply", request, pref.getSessionId());
		if (comparisonNetworkStatus(httpData, handler)) {
			result = analysisSucceed(httpData[1], handler);
		} else {
			showErrorMessage(handler, httpData);
		}
		return result;
	}

	public boolean getReplyList(String request, Handler handler, DXPage page) {
		boolean result = false;
		String[] httpData = httpAgent.sendMessage(
				"rally/getReplyList", request, pref.getSessionId());
		if (comparisonNetworkStatus(httpData, handler)) {
			result = analysisReplyList(httpData[1], handler, page);
		} else {
			showErrorMessage(handler, httpData);
		}
		return result;
	}

	/**
	 * The notification is handled before responseData is checked, so it reaches the handler even
	 * when there is no data. A non-numeric total, size or index throws and is caught. The result
	 * is then false, while page may already be partly updated.
	 */
	private boolean analysisReplyList(String content, Handler handler,
			DXPage page) {
		boolean result = false;
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject s_notification = json
						.optJSONObject("notification");
				analysisNotification(s_notification, handler);
				JSONObject responseJson = json
						.optJSONObject("responseData");
				if (responseJson == null) {
					return result;
				}
				// page must be non-null once a page object is present. A null page throws inside
				// the try and the method returns false.
				JSONObject pageJson = responseJson.optJSONObject("page");
				if (pageJson != null) {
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

					JSONArray listJson = pageJson
							.optJSONArray("listReply");
					if (listJson != null) {
						int arraySize = listJson.length();
						// Items that are not JSON objects come back null from optJSONObject and
						// are skipped, because getReply returns null for them.
						for (int i = 0; i < arraySize; i++) {
							JSONObject replyObj = listJson.optJSONObject(i);
							DXReply reply = getReply(replyObj);
							if (reply != null) {
								page.addList(reply);
							}
						}
					}
				}
				// true whenever responseData is present and parses, even without a page object or
				// reply list.
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Missing string keys become empty strings, and a null json gives null.
	 */
	private DXReply getReply(JSONObject json) {
		DXReply reply = null;
		if (json != null) {
			reply = new DXReply();
			String id = json.optString("id");
			reply.setId(id);
			String threadID = json.optString("threadID");
			reply.setThreadID(threadID);
			String replyContent = json.optString("content");
			reply.setContent(replyContent);
			String createDate = json.optString("createDate");
			reply.setCreateDate(createDate);

			JSONObject dxMemberBaseContent = json
					.optJSONObject("dxMemberBase");
			DxMemberBaseList memberBaseList = getMemberBaseList(dxMemberBaseContent);
			reply.setMemberBaseList(memberBaseList);
		}
		return reply;
	}

	/**
	 * The response to sending a message is parsed as a private message list and added into page.
	 */
	public boolean addPrivateMessage(String request, Handler handler,
			DXPage page) {
		boolean result = false;
		String[] httpData = httpAgent.sendMessage(
				"rally/addPrivateMessage", request, pref.getSessionId());
		if (comparisonNetworkStatus(httpData, handler)) {
			result = analysisPrivateMessageList(httpData[1], handler, page);
		} else {
			showErrorMessage(handler, httpData);
		}
		return result;
	}

	public boolean deletePrivateMessage(String request, Handler handler) {
		boolean result = false;
		String[] httpData = httpAgent.sendMessage(
				"rally/deletePrivateMessage", request, pref.getSessionId());
		if (comparisonNetworkStatus(httpData, handler)) {
			result = analysisSucceed(httpData[1], handler);
		} else {
			showErrorMessage(handler, httpData);
		}
		return result;
	}

	public static String cacheMyPrivateMessageListPath;

	/**
	 * Gets my private message list, using the local cache when no update is
	 * pending.
	 */
	public ArrayList<DXPage> getPrivateMessageList(String request,
			Handler handler) {
		// This uses the same cache scheme as the thread lists, with one file and one flag for
		// private messages.
		String rootPath = FileHelper.getAppFilesDir(mContext)
				+ "/rallyPoint1.95/";
		cacheMyPrivateMessageListPath = rootPath + "/myPrivateMessage/"
				+ "MyPrivateMessageList.dat";
		ArrayList<DXPage> list = null;
		String responseData = "";
		boolean update = pref.isMyPrivateMessageListUpdate();
		if (!update) {
			responseData = FileHelper
					.ReadStringFromFile(cacheMyPrivateMessageListPath);
			if (!TextUtils.isEmpty(responseData)) {
				// cached responses are separated by "||"
				String[] jsonObjs = responseData.split("\\|\\|");
				if (jsonObjs != null) {
					int objCount = jsonObjs.length;
					if (objCount > 0) {
						list = new ArrayList<DXPage>();
						for (int i = 0; i < objCount; i++) {
							responseData = jsonObjs[i];
							if (DXLogUtil.DEBUG) {
								DXLogUtil.e("jsonObjs = " + responseData);
							}
							DXPage page = analysisPrivateMessageList(
									responseData, handler);
							if (page != null) {
								list.add(page);
							}
						}
						return list;
					}
				}
			}
		}

		String[] result = httpAgent.sendMessage(
				"rally/getPrivateMessageList", request, pref.getSessionId());
		if (comparisonNetworkStatus(result, handler)) {
			pref.setMyPrivateMessageListUpdate(true);
			// As with the thread lists, the body is cached before it is parsed.
			FileHelper.WriteStringToFile(result[1], rootPath
					+ "/myPrivateMessage/", cacheMyPrivateMessageListPath,
					true);
			DXPage page = analysisPrivateMessageList(result[1], handler);
			if (page != null) {
				list = new ArrayList<DXPage>();
				list.add(page);
			}
		} else {
			showErrorMessage(handler, result);
		}

		return list;
	}

	/**
	 * Parses a private message list response into a new page.
	 */
	private DXPage analysisPrivateMessageList(String content, Handler handler) {
		// Returns null for empty content, for a missing responseData, or for any parse error. If
		// the page object or the contact array is absent, the page still comes back, with only the
		// fields read so far set.
		DXPage page = null;
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject s_notification = json
						.optJSONObject("notification");
				analysisNotification(s_notification, handler);
				JSONObject responseJson = json
						.optJSONObject("responseData");
				if (responseJson == null) {
					return null;
				}
				page = new DXPage();

				String lastUpdate = responseJson
						.optString("lastUpdate");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("\u670d\u52a1\u5668\u8fd4\u56de\u7684\u6700\u540e\u65f6\u95f4 " + lastUpdate);
				}

				// optString turns a JSON boolean into its text, so both true and "true" set more.
				// Any other value, or a missing key, clears it.
				String isMore = responseJson.optString("isMore");
				if ("true".equals(isMore)) {
					page.setMore(true);
				} else {
					page.setMore(false);
				}

				JSONObject pageJson = responseJson.optJSONObject("page");
				if (pageJson != null) {
					String stotal = pageJson.optString("total");
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("\u670d\u52a1\u5668\u8fd4\u56de\u79c1\u4fe1\u5217\u8868\u603b\u6570\uff1a" + stotal);
					}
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

					JSONArray listJson = pageJson
							.optJSONArray("listPrivateMessageContact");
					if (listJson != null) {
						int arraySize = listJson.length();
						if (DXLogUtil.DEBUG) {
							DXLogUtil.e("\u670d\u52a1\u5668\u8fd4\u56de\u5f53\u524d\u8bf7\u6c42\u79c1\u4fe1\u5217\u8868\u6761\u6570\uff1a" + arraySize);
						}
						for (int i = 0; i < arraySize; i++) {
							JSONObject privateMessageObj = listJson
									.optJSONObject(i);
							DXListPrivateMessage privateMessage = getPrivateMessageList(privateMessageObj);
							if (privateMessage != null) {
								page.addList(privateMessage);
							}
						}
					} else {
						return page;
					}
				} else {
					return page;
				}
			} catch (Exception e) {
				e.printStackTrace();
				page = null;
			}
		}
		return page;
	}

	/**
	 * This overload fills the caller's page instead of creating one. setMore runs on page before
	 * anything else uses it, so a null page throws inside the try and the method returns false.
	 */
	private boolean analysisPrivateMessageList(String content, Handler handler,
			DXPage page) {
		boolean result = false;
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject s_notification = json
						.optJSONObject("notification");
				analysisNotification(s_notification, handler);
				JSONObject responseJson = json
						.optJSONObject("responseData");
				if (responseJson == null) {
					return result;
				}
				String lastUpdate = responseJson
						.optString("lastUpdate");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("\u670d\u52a1\u5668\u8fd4\u56de\u7684\u6700\u540e\u65f6\u95f4 " + lastUpdate);
				}

				String isMore = responseJson.optString("isMore");
				if ("true".equals(isMore)) {
					page.setMore(true);
				} else {
					page.setMore(false);
				}

				JSONObject pageJson = responseJson.optJSONObject("page");
				if (pageJson != null) {
					String stotal = pageJson.optString("total");
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("\u670d\u52a1\u5668\u8fd4\u56de\u79c1\u4fe1\u5217\u8868\u603b\u6570\uff1a" + stotal);
					}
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

					JSONArray listJson = pageJson
							.optJSONArray("listPrivateMessageContact");
					if (listJson != null) {
						int arraySize = listJson.length();
						if (DXLogUtil.DEBUG) {
							DXLogUtil.e("\u670d\u52a1\u5668\u8fd4\u56de\u5f53\u524d\u8bf7\u6c42\u79c1\u4fe1\u5217\u8868\u6761\u6570\uff1a" + arraySize);
						}
						for (int i = 0; i < arraySize; i++) {
							JSONObject privateMessageObj = listJson
									.optJSONObject(i);
							DXListPrivateMessage privateMessage = getPrivateMessageList(privateMessageObj);
							if (privateMessage != null) {
								page.addList(privateMessage);
							}
						}
					}
				}
				// true whenever responseData is present and parses, even without a page object or
				// contact list.
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Parses the private message entry of one contact.
	 */
	private DXListPrivateMessage getPrivateMessageList(JSONObject json) {
		DXListPrivateMessage list = null;
		if (json != null) {
			list = new DXListPrivateMessage();
			JSONObject dxMemberBaseContent = json
					.optJSONObject("dxMemberBase");
			DxMemberBaseList memberBaseList = getMemberBaseList(dxMemberBaseContent);
			list.setDxMemberBase(memberBaseList);
			String total = json.optString("total");
			list.setTotal(total);
			String newMessageNum = json.optString("newMessageNum");
			list.setNewMessageNum(newMessageNum);

			JSONObject privateMessage = json
					.optJSONObject("privateMessage");
			DXPrivateMessage message = getPrivateMessage(privateMessage);
			list.setPrivateMessage(message);
			// entries parsed from a response are not local data
			list.setLocationData(false);
		}
		return list;
	}

	/**
	 * Parses the basic fields of a private message.
	 */
	private DXPrivateMessage getPrivateMessage(JSONObject json) {
		// Every field is kept as text, including totalReply and isNew; absent keys become empty
		// strings.
		DXPrivateMessage privateMessage = null;
		if (json != null) {
			privateMessage = new DXPrivateMessage();
			String id = json.optString("id");
			privateMessage.setId(id);
			String messageContent = json.optString("content");
			privateMessage.setContent(messageContent);
			String createDate = json.optString("createDate");
			privateMessage.setCreateDate(createDate);
			String image = json.optString("image");
			privateMessage.setImage(image);
			String totalReply = json.optString("totalReply");
			privateMessage.setTotalReply(totalReply);
			String isNew = json.optString("isNew");
			privateMessage.setIsNew(isNew);
		}
		return privateMessage;
	}

	public boolean getPrivateMessageListByNick(String request,
			Handler handler, DXPage page) {
		boolean result = false;
		String[] httpData = httpAgent.sendMessage(
				"rally/getPrivateMessageListByNick", request, pref.getSessionId());
		if (comparisonNetworkStatus(httpData, handler)) {
			result = analysisPrivateMessageList(httpData[1], handler, page);
		} else {
			showErrorMessage(handler, httpData);
		}
		return result;
	}

	/**
	 * Gets the threads of my rally points.
	 * 
	 * @param request
	 * @param handler
	 * @return
	 */
	public boolean getMyRallyPoint(String request, Handler handler,
			DXSwitchFocus switchFocus) {
		boolean result = false;
		String[] httpData = httpAgent.sendMessage(
				"rally/getMyRallyPoint", request, pref.getSessionId());
		if (comparisonNetworkStatus(httpData, handler)) {
			result = analysisThreadListMyRallyPoint(httpData[1], handler,
					switchFocus);
		} else {
			showErrorMessage(handler, httpData);
		}
		return result;
	}

}
