package com.gardavik.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import com.gardavik.model.Cert;
import com.gardavik.model.DXListCash;
import com.gardavik.model.DXListCreaditCardType;
import com.gardavik.model.DXMember;
import com.gardavik.model.DXTicket;
import com.gardavik.model.GridItem;
import com.gardavik.model.NoticeItem;
import com.gardavik.model.RegisterInfo;
import com.gardavik.model.RegisterNode;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.file.FileHelper;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DXAPIDataMode {

	private DXCacheApplication cache;

	private Context mContext;

	private DXHttpAgent httpAgent;

	private DXPreferences pref;

	private RegisterInfo analysisRegisterInfo(JSONObject content) {
		RegisterInfo registerInfo = null;
		if (content != null) {
			registerInfo = new RegisterInfo();
			String title = content.optString("title");
			registerInfo.setTitle(title);

			JSONArray jsonRegisterNodes = content.optJSONArray("listRegisterNode");
			if (jsonRegisterNodes != null) {
				int jsize = jsonRegisterNodes.length();
				if (jsize > 0) {
					ArrayList<RegisterNode> listRegisterNodes = new ArrayList<RegisterNode>();
					for (int i = 0; i < jsize; i++) {
						JSONObject jsonRegisterNode = jsonRegisterNodes.optJSONObject(i);
						RegisterNode registerNode = analysisRegisterNode(jsonRegisterNode);
						if (registerNode != null) {
							listRegisterNodes.add(registerNode);
						}
					}
					registerInfo.setListRegisterNodes(listRegisterNodes);
				}
			}
			JSONArray jsonCerts = content.optJSONArray("listCert");
			if (jsonCerts != null) {
				int jssize = jsonCerts.length();
				if (jssize > 0) {
					ArrayList<Cert> listCerts = new ArrayList<Cert>();
					for (int i = 0; i < jssize; i++) {
						JSONObject jsonCert = jsonCerts.optJSONObject(i);
						Cert cert = analysisCert(jsonCert);
						if (cert != null) {
							listCerts.add(cert);
						}
					}
					registerInfo.setListCerts(listCerts);
				}
			}
			String licenseUrl = content.optString("licenseUrl");
			registerInfo.setLicenseUrl(licenseUrl);
		}
		return registerInfo;
	}

	private RegisterNode analysisRegisterNode(JSONObject content) {
		RegisterNode registerNode = null;
		if (content != null) {
			registerNode = new RegisterNode();
			int type = content.optInt("type");
			registerNode.setType(type);
			String title = content.optString("title");
			registerNode.setTitle(title);
			String tips = content.optString("tips");
			registerNode.setTips(tips);

			String isMust = content.optString("isMust");
			if ("true".equals(isMust)) {
				registerNode.setMust(true);
			} else {
				registerNode.setMust(false);
			}

			String isPassword = content.optString("isPassword");
			if ("true".equals(isPassword)) {
				registerNode.setPassword(true);
			} else {
				registerNode.setPassword(false);
			}

		}
		return registerNode;
	}

	public ArrayList<GridItem> getHomeGrid() {
		ArrayList<GridItem> grids = null;// 九宫格集合
		// 九宫格缓存路径
		String grid_Cache_Path = FileHelper.getAppFilesDir(mContext) + "/dxFiles1.95/"
				+ "homeGrid.dat";
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("九宫格缓存路径：" + grid_Cache_Path);
		}
		if (!pref.isHomeGridUpdate()) {
			String gridCache = FileHelper.ReadStringFromFile(grid_Cache_Path);
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("九宫格内容：" + gridCache);
			}
			if (!TextUtils.isEmpty(gridCache)) {
				return analysisHomeGrid(gridCache, false);
			}
			// 加载客户端打包的数据
			String gridCache1 = FileHelper.getFromAssets(mContext, "homeGrid.dat", false);
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("使用九宫格默认打包内容：" + gridCache1);
			}
			if (!TextUtils.isEmpty(gridCache1)) {
				return analysisHomeGrid(gridCache1, true);
			}
		} else if (pref.isAvailableHomeGrid()) {
			pref.setAvailableHomeGrid(false);
		}
		String[] result = httpAgent.sendMessage("user/getHomeGrid", "", pref.getSessionId());
		if (result != null && "200".equals(result[0])) {
			grids = analysisHomeGrid(result[1], false);
			if (grids != null) {
				FileHelper.WriteStringToFile(result[1], grid_Cache_Path, false);
				return grids;
			}
		}
		String gridCache2 = FileHelper.ReadStringFromFile(grid_Cache_Path);
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("九宫格联网获取失败，继续使用缓存内容：" + gridCache2);
		}
		if (!TextUtils.isEmpty(gridCache2)) {
			grids = analysisHomeGrid(gridCache2, false);
		} else {
			// 加载客户端打包的数据
			String gridCache3 = FileHelper.getFromAssets(mContext, "homeGrid.dat", false);
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("九宫格联网获取失败，继续使用九宫格默认打包内容：" + gridCache3);
			}
			if (!TextUtils.isEmpty(gridCache3)) {
				grids = analysisHomeGrid(gridCache3, true);
			} else {
				grids = null;
			}
		}
		return grids;

	}

	/**
	 * 解析首页九宫格
	 */
	public ArrayList<GridItem> analysisHomeGrid(String jsonResult, boolean isCacheData) {
		try {
			JSONObject grid_json = new JSONObject(jsonResult);
			JSONObject responseJson = grid_json.optJSONObject("responseData");
			if (responseJson == null) {
				return null;
			}
			JSONArray jsonArray = responseJson.optJSONArray("listGridItem");
			if (jsonArray != null) {

				String updateTime = responseJson.optString("updateTime");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("九宫格更新时间 = " + updateTime);
				}
				pref.setHomeGridUpdateTime(updateTime);
				if (pref.isHomeGridUpdate()) {
					pref.setHomeGridUpdate(false);
				}
				int arraySize = jsonArray.length();
				if (arraySize > 0) {
					ArrayList<GridItem> grids = new ArrayList<GridItem>();
					for (int i = 0; i < arraySize; i++) {
						GridItem gridItem = new GridItem(jsonArray.optString(i), isCacheData);
						grids.add(gridItem);
					}
					cache.setGrids(grids);
					return grids;
				}
			}
		} catch (JSONException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/****************************** 首页公告 *****************************/
	public ArrayList<NoticeItem> getNotice() {
		String notice_Cache_Path = FileHelper.getAppFilesDir(mContext) + "/dxFiles1.95/"
				+ "notice.dat";
		String[] result = httpAgent.sendMessage("sys/getNotice", "", pref.getSessionId());
		if (result != null && "200".equals(result[0])) {
			ArrayList<NoticeItem> notices = analysisNotice(result[1], false);
			if (notices != null) {
				if (!DXUtils.isCheckCustomizedVersion()) {
					FileHelper.WriteStringToFile(result[1], notice_Cache_Path, false);
				}
				return notices;
			}
		}
		if (!DXUtils.isCheckCustomizedVersion()) {
			String noticeCache = FileHelper.ReadStringFromFile(notice_Cache_Path);
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("联网获取失败，继续从缓存获取公告内容：" + noticeCache);
			}
			if (!TextUtils.isEmpty(noticeCache)) {
				return analysisNotice(noticeCache, false);
			} else {
				// 加载客户端打包的数据
				String openInfoCache2 = FileHelper.getFromAssets(mContext,
						"notice.dat", false);
				if (!TextUtils.isEmpty(openInfoCache2)) {
					return analysisNotice(openInfoCache2, true);
				}
			}
		}
		return null;

	}

	/**
	 * 解析首页公告
	 */
	public ArrayList<NoticeItem> analysisNotice(String jsonResult, boolean isCacheData) {
		try {
			JSONObject notice_json = new JSONObject(jsonResult);
			JSONObject responseJson = notice_json.optJSONObject("responseData");
			if (responseJson == null) {
				return null;
			}
			JSONArray jsonArray = responseJson.getJSONArray("listNotice");
			if (jsonArray != null) {
				String updateTime = responseJson.optString("updateTime");
				if (!DXUtils.isCheckCustomizedVersion()) {
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("公告更新时间 = " + updateTime);
					}
					pref.setNoticeUpdateTime(updateTime);
					if (pref.isNoticeUpdate()) {
						pref.setNoticeUpdate(false);
					}
				} else {
					// 定制渠道不能缓存公告
					pref.setNoticeUpdateTime("2011-09-01T11:24:51+08:00");
					pref.setNoticeUpdate(true);
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("定制渠道广告需要实时更新");
					}
				}
				int arraySize = jsonArray.length();
				if (arraySize > 0) {
					ArrayList<NoticeItem> notices = new ArrayList<NoticeItem>();
					for (int i = 0; i < arraySize; i++) {
						NoticeItem notice = new NoticeItem(jsonArray.optString(i), isCacheData);
						notices.add(notice);
					}
					cache.setNotices(notices);
					return notices;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/****************************** 根据商户id 获取第三方会员信息 *****************************/
	public ThirdPartyMember getThirdPartyMember(int merchantID, String checkSum, Handler mHandler) {
		String request = DXRequestUtils.getThirdPartyMemberRequest(merchantID, checkSum);
		String[] url = httpAgent.sendMessage("user/getThirdPartyMember", request,
				pref.getSessionId());
		ThirdPartyMember thirdPartyMember = null;
		String errorcode = url[0];
		if (comparisonNetworkStatus(url, mHandler)) {
			thirdPartyMember = analysisThirdPartyMember(url[1], mHandler);
		} else if ("2010".equals(errorcode)) {
			thirdPartyMember = new ThirdPartyMember();
			thirdPartyMember.setErrorInfo(url);
		} else {
			showErrorMessage(mHandler, url);
		}
		return thirdPartyMember;
	}

	public ThirdPartyMember analysisThirdPartyMember(String content, Handler handler) {
		ThirdPartyMember thirdPartyMember = null;
		if (TextUtils.isEmpty(content) || "null".equals(content)) {
			return thirdPartyMember;
		}
		try {
			JSONObject registerJson = new JSONObject(content);
			JSONObject s_notification = registerJson.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseData = registerJson.optJSONObject("responseData");
			if (responseData != null) {
				JSONObject mem = responseData.optJSONObject("thirdPartyMember");
				if (mem != null) {
					thirdPartyMember = analysisThirdPartyMember(mem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return thirdPartyMember;
	}

	public DXMember getGardaVikMember(String memberid, Handler mHandler) {
		DXMember dxMember;
		String request = DXRequestUtils.getGardaVikMemberData(memberid);
		String[] url = httpAgent.sendMessage("user/getGardaVikMember", request,
				pref.getSessionId());
		if (comparisonNetworkStatus(url, mHandler)) {
			dxMember = analysisOtherMemberInfo(url[1], mHandler);
		} else {
			dxMember = null;
			showErrorMessage(mHandler, url);
		}
		return dxMember;
	}

	public boolean registerGardavik(String request, Handler mHandler) {
		boolean isSucceed = false;
		String[] url = httpAgent.sendMessage("user/registerGardavik", request,
				pref.getSessionId());
		if (comparisonNetworkStatus(url, mHandler)) {
			isSucceed = analysisRegisterGardavik(url[1], mHandler);
		} else {
			showErrorMessage(mHandler, url);
		}
		return isSucceed;
	}

	public boolean sendFeedback(String feedbackType, String feedbackDescription, String placeID,
			Handler mHandler) {
		boolean isSucceed = false;
		String request = DXRequestUtils.getFeedbackData(feedbackType, feedbackDescription, placeID);
		String[] url = httpAgent.sendMessage("sys/feedback", request, pref.getSessionId());
		if (comparisonNetworkStatus(url, mHandler)) {
			isSucceed = analysisSucceed(url[1], mHandler);
		} else {
			showErrorMessage(mHandler, url);
		}
		return isSucceed;
	}

	public boolean changePassword(String oldpassword, String newpassword, Handler mHandler) {
		boolean isChanged = false;
		String request = DXRequestUtils.getChangeMemberPassword(oldpassword, newpassword);
		String[] url = httpAgent.sendMessage("user/changeMemberPassword", request, pref.getSessionId());
		if (comparisonNetworkStatus(url, mHandler)) {
			isChanged = analysisRegisterGardavik(url[1], mHandler);
		} else {
			showErrorMessage(mHandler, url);
		}
		return isChanged;
	}

	public void addRecord(String data) {
		// 缓存文件夹路径
		String record_Cache_Folder = FileHelper.getAppFilesDir(mContext)
				+ "/addRecord1.95/";
		// 缓存文件路径
		String record_Cache_Path = record_Cache_Folder + "addRecord" + ".txt";
		if (!TextUtils.isEmpty(data)) {
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("添加记录请求数据：" + data);
			}
			FileHelper.WriteStringToFile(data, record_Cache_Folder, record_Cache_Path, true);
		}
		String recordFileCache = FileHelper.ReadStringFromFile(record_Cache_Path);
		if (!TextUtils.isEmpty(recordFileCache)) {
			String params[] = recordFileCache.split("\\|\\|");
			if (params != null) {
				int length = params.length;
				if (length >= 10) {// 每次上传的最少记录条数为十条
					if (length > 200) {
						FileHelper.deleteDirectoryAllFile(record_Cache_Folder);
					} else {
						JSONObject json = new JSONObject();
						try {
							JSONArray jsonRecords = new JSONArray();
							for (String param : params) {
								JSONObject jsonRecord = new JSONObject(param);
								jsonRecords.put(jsonRecord);
							}
							json.put("listRecord", jsonRecords);
						} catch (JSONException e) {
							if (DXLogUtil.DEBUG) {
								e.printStackTrace();
							}
						}
						String sendString = json.toString();
						if (!TextUtils.isEmpty(sendString)) {
							String result[] = httpAgent.sendMessage("sys/addRecord", sendString,
									pref.getSessionId());
							if ("200".equals(result[0])) {
								if (DXLogUtil.DEBUG) {
									DXLogUtil.e("删除已发送成功的文件：" + record_Cache_Path);
								}
								FileHelper.deleteFile(record_Cache_Path);
							}
						}
					}
				}
			}
		}
	}

	public boolean activatePayDirect(String request, Handler mHandler) {
		boolean isSucceed = false;
		String[] url;
		if (DXUtils.checkNetworkTypeIsWap(mContext)) {
			url = httpAgent.sendMessage("hotel/activatePayDirect", request, pref.getSessionId());
		} else {
			url = httpAgent.sendHttpsMessage("hotel/activatePayDirect", request, pref.getSessionId());
		}
		String errorCode = url[0];
		if ("002".equals(errorCode) || "null".equals(errorCode)) {
			if (DXUtils.checkNetworkTypeIsWap(mContext)) {
				url = httpAgent.sendMessage("hotel/activatePayDirect", request, pref.getSessionId());
			} else {
				url = httpAgent.sendHttpsMessage("hotel/activatePayDirect", request,
						pref.getSessionId());
			}
		}
		if (comparisonNetworkStatus(url, mHandler)) {
			isSucceed = analysisSucceed(url[1], mHandler);
		} else {
			showErrorMessage(mHandler, url);
		}
		return isSucceed;
	}

	public boolean deActivatePayDirect(String password, Handler mHandler) {
		boolean isSucceed = false;
		String request = DXRequestUtils.getRequestDeActivatePayDirect(password);
		String[] url = httpAgent.sendMessage("hotel/deActivatePayDirect", request,
				pref.getSessionId());
		if (comparisonNetworkStatus(url, mHandler)) {
			isSucceed = analysisSucceed(url[1], mHandler);
		} else {
			showErrorMessage(mHandler, url);
		}
		return isSucceed;
	}

	/**
	 * 查询钱包类型
	 * 
	 * @param listCash
	 */
	public boolean getStoredProperty(SparseArray<DXListCash> listCash, DXTicket dxTicket,
			Handler mHandler, String request) {
		boolean isSucceed = false;
		String[] url = httpAgent.sendMessage("hotel/getStoredProperty", request, pref.getSessionId());
		if (comparisonNetworkStatus(url, mHandler)) {
			isSucceed = analysisGetStoredProperty(listCash, dxTicket, url[1], mHandler);
		} else {
			showErrorMessage(mHandler, url);
		}
		return isSucceed;
	}

	private boolean analysisGetStoredProperty(SparseArray<DXListCash> listCash, DXTicket dxTicket,
			String content, Handler handler) {
		boolean isSucceed = false;
		if (TextUtils.isEmpty(content) || "null".equals(content)) {
			return isSucceed;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson != null) {
				JSONArray listCashContent = responseJson.optJSONArray("listCash");
				getListCashs(listCashContent, listCash);
				JSONObject ticketContent = responseJson.optJSONObject("ticket");
				String comment = responseJson.optString("comment");
				getTicket(ticketContent, dxTicket, comment);
				isSucceed = true;
			}

		} catch (JSONException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
		return isSucceed;
	}

	public boolean getCreditCardTypeList(ArrayList<DXListCreaditCardType> listCreaditCardType,
			ArrayList<Cert> listCertType, Handler handler) {
		boolean isSucceed = false;
		String[] url = httpAgent.sendMessage("hotel/getCreditCardTypeList", "", pref.getSessionId());
		if (comparisonNetworkStatus(url, handler)) {
			isSucceed = analysisGetCreditCardTypeList(listCreaditCardType, listCertType, url[1],
					handler);
		} else {
			showErrorMessage(handler, url);
		}
		return isSucceed;
	}

	private boolean analysisGetCreditCardTypeList(
			ArrayList<DXListCreaditCardType> listCreaditCardType, ArrayList<Cert> listCertType,
			String content, Handler handler) {
		boolean isSucceed = false;
		if (TextUtils.isEmpty(content) || "null".equals(content)) {
			return isSucceed;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson != null) {
				JSONArray listCreaditCardTypeContent = responseJson
						.optJSONArray("listCreaditCardType");
				getListCreaditCardTypes(listCreaditCardTypeContent, listCreaditCardType);
				JSONArray listCertTypeContent = responseJson.optJSONArray("listCertType");
				getListCertTypes(listCertTypeContent, listCertType);
				isSucceed = true;
			}

		} catch (JSONException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
		return isSucceed;
	}

	private void getListCertTypes(JSONArray listCertTypeJsonArray, ArrayList<Cert> listCertType) {
		if (listCertTypeJsonArray != null) {
			int listCreTypeArrayLength = listCertTypeJsonArray.length();
			for (int i = 0; i < listCreTypeArrayLength; i++) {
				JSONObject listCreTypeJson = listCertTypeJsonArray.optJSONObject(i);
				Cert cert = analysisCert(listCreTypeJson);
				if (cert != null) {
					listCertType.add(cert);
				}
			}
		}
	}

	private Cert analysisCert(JSONObject listCreTypeJson) {
		Cert cert = null;
		if (listCreTypeJson != null) {
			cert = new Cert();
			int id = listCreTypeJson.optInt("id");
			cert.setId(id);
			String name = listCreTypeJson.optString("name");
			cert.setName(name);
		}
		return cert;
	}

	private void getListCreaditCardTypes(JSONArray listCreaditCardTypeContent,
			ArrayList<DXListCreaditCardType> listCreaditCardType) {
		if (listCreaditCardTypeContent != null) {
			int listCreaArrayLength = listCreaditCardTypeContent.length();
			for (int i = 0; i < listCreaArrayLength; i++) {
				JSONObject listCreaditCardTypeJson = listCreaditCardTypeContent.optJSONObject(i);
				DXListCreaditCardType creaditCardType = getListCreaditCardType(listCreaditCardTypeJson);
				if (creaditCardType != null) {
					listCreaditCardType.add(creaditCardType);
				}
			}
		}
	}

	private DXListCreaditCardType getListCreaditCardType(JSONObject listCreaditCardTypeJson) {
		DXListCreaditCardType creaditCardType = null;
		if (listCreaditCardTypeJson != null) {
			creaditCardType = new DXListCreaditCardType();
			String cardTypeID = listCreaditCardTypeJson.optString("cardTypeID");
			creaditCardType.setCardTypeID(cardTypeID);
			String cardTypeName = listCreaditCardTypeJson.optString("cardTypeName");
			creaditCardType.setCardTypeName(cardTypeName);
			String fillCertType = listCreaditCardTypeJson.optString("fillCertType");
			creaditCardType.setFillCertType(fillCertType);
			String fillCertNumber = listCreaditCardTypeJson.optString("fillCertNumber");
			creaditCardType.setFillCertNumber(fillCertNumber);
			String fillCVV = listCreaditCardTypeJson.optString("fillCVV");
			creaditCardType.setFillCVV(fillCVV);
			String fillName = listCreaditCardTypeJson.optString("fillName");
			creaditCardType.setFillName(fillName);
			String canOpenDirectPay = listCreaditCardTypeJson.optString("canOpenDirectPay");
			creaditCardType.setCanOpenDirectPay(canOpenDirectPay);
		}
		return creaditCardType;
	}
}
