/*
 * Turns request parameters into the JSON text that callers send as request bodies. Each public
 * method lists its arguments as alternating key and value for build, which fills one JSONObject
 * and returns its string. Because build is the only code that converts lists to arrays and drops
 * null values, every method follows the same rules. getRequestHotelReservation combines two build
 * results into one object, getRequestAddRecord appends a separator, and the two getDetailAddress
 * overloads skip JSON and return query paths. No fields are kept, so one call never affects
 * another.
 */
package com.gardavik.http;

import com.gardavik.constants.KeyConstants;
import com.gardavik.model.DXOrder;
import com.gardavik.model.DXPayment;
import com.gardavik.util.DXLogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求体组装类：每个方法返回一个接口请求的JSON串（getDetailAddress 除外，它返回地址查询的GET路径）。
 * <p>
 * 键名约定：请求体是一层平铺的JSON对象，每个参数一个键；KeyConstants里有对应常量的用常量的值
 * （如 memberID、cityID、latitude、longitude、placeID、password），没有的用参数名本身（小驼峰，
 * 如 startTime、openLoginCode、c/v/hc/q）。分页参数一律为 index（页码或起始位置）与 size（条数）。
 * 值保持调用方传入的类型：字符串照字符串写，int/long/double写数字，boolean写true/false，
 * 列表写JSON数组（HashMap元素写JSON对象）；值为null的键不出现。订单与支付模型（DXOrder、DXPayment）
 * 的字段也平铺在同一层。DXHttpAgent.sendMessage 会自行加入 baseInfo{myLat, myLng}（当前定位），
 * 这里不重复；sendHttpsMessage 不加。接口名（apiType）不写进请求体。
 */
public class DXRequestUtils {

	/** 按“键,值,键,值...”组装JSON串 */
	private static String build(Object... keyValues) {
		JSONObject json = new JSONObject();
		try {
			// The array is read in steps of two; i + 1 < length drops a trailing key that has no
			// value, so build("a", 1, "b") gives {"a":1}.
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				Object value = keyValues[i + 1];
				// Any Collection becomes a JSONArray in iteration order. An empty list still
				// writes the key as [], whereas a null list drops it.
				if (value instanceof Collection) {
					JSONArray array = new JSONArray();
					for (Object item : (Collection<?>) value) {
						// Only Map elements are converted, each into an object; strings and
						// numbers are stored as they are, so ["a","b"] stays a string array.
						array.put(item instanceof Map ? new JSONObject((Map<?, ?>) item) : item);
					}
					value = array;
				} else if (value instanceof Object[]) {
					// Object arrays such as String[] or Integer[] are copied element by element
					// without Map conversion; a primitive array such as int[] is not an Object[]
					// and reaches put unchanged.
					JSONArray array = new JSONArray();
					for (Object item : (Object[]) value) {
						array.put(item);
					}
					value = array;
				}
				// Every even position must hold a String because of this cast. A null value makes
				// put remove the key instead of storing JSON null, and a repeated key keeps the
				// later value.
				json.put((String) keyValues[i], value);
			}
		} catch (JSONException e) {
			// A JSONException, for instance from a NaN or infinite Double that put rejects, stops
			// the loop; the pairs already put stay, and all later ones are missing from the
			// result.
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
		// Never null: with no pairs, or with every value null, the result is "{}".
		return json.toString();
	}

	// ---------------- 系统 ----------------

	/** 登录配置 sys/loginConfiguration */
	public static String getLoginConfiguration(String clientID, String clientPassword, String imei,
			String version, String platform, String model, String resolution, String systemName,
			String systemVersion, String sid, String homeGridUpdateTime, String noticeUpdateTime,
			String cityUpdateTime, String sdCityUpdateTime, String categoryUpdateTime, String userName,
			String password, String appID, String updateTime, String associateLibUpdateTime, boolean isLogOut) {
		// isLogOut is the only primitive, so it is the one key always present; any other argument
		// left null is dropped, and the body can shrink to just that key.
		return build(KeyConstants.KEY_CLIENTID, clientID,
				KeyConstants.KEY_CLIENTPASSWORD, clientPassword,
				KeyConstants.KEY_IMEI, imei,
				KeyConstants.KEY_VERSION, version,
				KeyConstants.KEY_PLATFORM, platform,
				KeyConstants.KEY_MODEL, model,
				KeyConstants.KEY_RESOLUTION, resolution,
				KeyConstants.KEY_SYSTEMNAME, systemName,
				KeyConstants.KEY_SYSTEMVERSION, systemVersion,
				"sid", sid,
				KeyConstants.KEY_HOMEGRIDUPDATETIME, homeGridUpdateTime,
				KeyConstants.KEY_NOTICEUPDATETIME, noticeUpdateTime,
				KeyConstants.KEY_CITYUPDATETIME, cityUpdateTime,
				KeyConstants.KEY_SDCITYUPDATETIME, sdCityUpdateTime,
				KeyConstants.KEY_CATEGORYUPDATETIME, categoryUpdateTime,
				"userName", userName,
				KeyConstants.KEY_PASSWORD, password,
				KeyConstants.KEY_APPID, appID,
				KeyConstants.KEY_UPDATETIME, updateTime,
				KeyConstants.KEY_ASSOCIATELIBUPDATETIME, associateLibUpdateTime,
				KeyConstants.KEY_ISLOGOUT, isLogOut);
	}

	/** 推送消息 push/getPushNotification */
	public static String getPushNotificationRequest(String lastPushID, String clientID, String appID,
			String imei, String version, String platform, String model, String resolution,
			String systemName, String systemVersion, String channelID, String userName,
			String password, String latitude, String longitude) {
		// Coordinates arrive as Strings and are written in quotes, so latitude "31.2" is sent as
		// the string "31.2", not the number 31.2.
		return build(KeyConstants.KEY_LASTPUSHID, lastPushID,
				KeyConstants.KEY_CLIENTID, clientID,
				KeyConstants.KEY_APPID, appID,
				KeyConstants.KEY_IMEI, imei,
				KeyConstants.KEY_VERSION, version,
				KeyConstants.KEY_PLATFORM, platform,
				KeyConstants.KEY_MODEL, model,
				KeyConstants.KEY_RESOLUTION, resolution,
				KeyConstants.KEY_SYSTEMNAME, systemName,
				KeyConstants.KEY_SYSTEMVERSION, systemVersion,
				KeyConstants.KEY_CHANNELID, channelID,
				"userName", userName,
				KeyConstants.KEY_PASSWORD, password,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude);
	}

	/** 推送已启动 push/notifyStartWithPush */
	public static String notifyStartWithPushRequest(ArrayList<String> listID, String channelID, String clientID) {
		// A null listID drops the key, while an empty list sends []; the two String ids are
		// dropped independently when null.
		return build(KeyConstants.KEY_LISTID, listID,
				KeyConstants.KEY_CHANNELID, channelID,
				KeyConstants.KEY_CLIENTID, clientID);
	}

	/** 错误收集 sys/bugReport */
	public static String bugReportRequest(String clientID, String appID, String imei, String version,
			String platform, String model, String resolution, String systemName, String systemVersion,
			String channelID, String occurrenceTime, String errorMessage) {
		// occurrenceTime and errorMessage are passed through exactly as given; no date formatting
		// or truncation happens here.
		return build(KeyConstants.KEY_CLIENTID, clientID,
				KeyConstants.KEY_APPID, appID,
				KeyConstants.KEY_IMEI, imei,
				KeyConstants.KEY_VERSION, version,
				KeyConstants.KEY_PLATFORM, platform,
				KeyConstants.KEY_MODEL, model,
				KeyConstants.KEY_RESOLUTION, resolution,
				KeyConstants.KEY_SYSTEMNAME, systemName,
				KeyConstants.KEY_SYSTEMVERSION, systemVersion,
				KeyConstants.KEY_CHANNELID, channelID,
				"occurrenceTime", occurrenceTime,
				KeyConstants.KEY_ERRORMESSAGE, errorMessage);
	}

	/**
	 * 一条浏览记录（sys/addRecord）：DXAPIDataMode.addRecord 把记录追加到缓存文件，按“||”切开后
	 * 每条解析为JSON、攒够十条装入 listRecord 上传，所以每条以“||”结尾。
	 */
	public static String getRequestAddRecord(String id, ArrayList<String> listTag) {
		// With a null listTag only the id key remains, and with both arguments null the record is
		// "{}||", which still splits cleanly from its neighbours.
		return build(KeyConstants.KEY_ID, id,
				KeyConstants.KEY_LISTTAG, listTag) + "||";
	}

	/** 意见反馈 sys/feedback */
	public static String getFeedbackData(String feedbackType, String feedbackDescription, String placeID) {
		// feedbackType is a String here, so a type such as "2" goes out quoted.
		return build(KeyConstants.KEY_FEEDBACKTYPE, feedbackType,
				KeyConstants.KEY_FEEDBACKDESCRIPTION, feedbackDescription,
				KeyConstants.KEY_PLACEID, placeID);
	}

	// ---------------- 地址、城市 ----------------

	/** 逆地理编码：按经纬度查地址（GET，拼在 GET_ADDRESS_URL 之后） */
	public static String getDetailAddress(String lat, String lng) {
		// Unlike the keyword overload, nothing is URL-encoded: lat "31.2" and lng "121.5" give
		// "maps/api/geocode/json?latlng=31.2,121.5&language=zh-CN", and a null argument appears as
		// the text null.
		return "maps/api/geocode/json?latlng=" + lat + "," + lng + "&language=zh-CN";
	}

	/** 按关键字查地点（GET，返回KML） */
	public static String getDetailAddress(String keyword, int startIndex, int num) {
		// q starts as the raw keyword, so if encoding throws, the unencoded text goes into the
		// path.
		String q = keyword;
		try {
			// A null keyword becomes an empty query. URLEncoder writes a space as + and non-ASCII
			// characters as UTF-8 percent escapes, so "a b" becomes "a+b".
			q = URLEncoder.encode(keyword == null ? "" : keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
		// The paging numbers are appended as decimal text: "a b", 0, 10 gives
		// "maps?q=a+b&output=kml&start=0&num=10".
		return "maps?q=" + q + "&output=kml&start=" + startIndex + "&num=" + num;
	}

	/** 纠偏 place/correctCoordinate；按位置取城市 place/getCityByLocation */
	public static String getCorrectCoordinateData(String latitude, String longitude) {
		// Two endpoints share this same two-key body, so changing it changes both.
		return build(KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude);
	}

	/** 城市的行政区与商业区 place/getCityAndBusinessDistrict */
	public static String getCityAndBusiness(int cityID) {
		// cityID is an int here and goes out as a bare number, 5 rather than "5";
		// getChangeMemberCityData and other methods take it as a String and send it quoted.
		return build(KeyConstants.KEY_CITYID, cityID);
	}

	/** 关键字搜地名 place/getAddressByKeywords */
	public static String getAddressByKeywordsRequest(String keyword, String cityID, String latitude, String longitude) {
		// All four values are Strings; a missing cityID or coordinate simply drops that key.
		return build(KeyConstants.KEY_KEYWORD, keyword,
				KeyConstants.KEY_CITYID, cityID,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude);
	}

	/** 联想搜索 place/getAssociateLib */
	public static String getAssociateLibRequest(String c, int v, String hc, String q, String longitude, String latitude) {
		// v is the only numeric value and, being primitive, is always present; c, hc and q are
		// dropped when null.
		return build("c", c,
				"v", v,
				"hc", hc,
				"q", q,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_LATITUDE, latitude);
	}

	// ---------------- 用户 ----------------

	/** 登录 user/loginGardavik */
	public static String getRequestLoginGardavikData(String userID, String password) {
		// userID uses a literal key name, separate from the memberID key that other member
		// requests use.
		return build("userID", userID,
				KeyConstants.KEY_PASSWORD, password);
	}

	/** 注册 user/registerGardavik（注册页第二个参数传昵称） */
	public static String getRequestRegisterData(String headUrl, String nickname, String login,
			String password, String phone, String validateCode) {
		// The nickname goes under KEY_NICKNAME, a different constant from the KEY_NICK used by the
		// change-nick and lookup requests; headUrl and login are literal keys.
		return build("headUrl", headUrl,
				KeyConstants.KEY_NICKNAME, nickname,
				"login", login,
				KeyConstants.KEY_PASSWORD, password,
				KeyConstants.KEY_PHONE, phone,
				KeyConstants.KEY_VALIDATECODE, validateCode);
	}

	/** 获取手机验证码 user/getPhoneValidateCode */
	public static String getPhoneValidateCodeRequest(String phone, int resetPassword) {
		// resetPassword is a primitive int, so it is always sent, even as 0.
		return build(KeyConstants.KEY_PHONE, phone,
				"resetPassword", resetPassword);
	}

	/** 重置密码 user/resetPassword */
	public static String resetPasswordRequest(String phone, String email) {
		// Either argument may be null and its key then disappears, so a body can carry only phone
		// or only email.
		return build(KeyConstants.KEY_PHONE, phone,
				KeyConstants.KEY_EMAIL, email);
	}

	/** 会员信息 user/getGardaVikMember */
	public static String getGardaVikMemberData(String memberID) {
		// A null memberID gives "{}".
		return build(KeyConstants.KEY_MEMBERID, memberID);
	}

	/** 修改密码 user/changeMemberPassword */
	public static String getChangeMemberPassword(String oldPassword, String newPassword) {
		// Both passwords are written as given; nothing here hashes or checks them.
		return build(KeyConstants.KEY_OLDPASSWORD, oldPassword,
				KeyConstants.KEY_NEWPASSWORD, newPassword);
	}

	/** 修改邮箱 user/changeMemberEmail */
	public static String getChangeMemberEmailData(String email) {
		return build(KeyConstants.KEY_EMAIL, email);
	}

	/** 修改手机 user/changeMemberPhone */
	public static String getChangeMemberPhoneData(String phone) {
		// Same single phone key as in registration, so the value format matches what registration
		// sends.
		return build(KeyConstants.KEY_PHONE, phone);
	}

	/** 修改城市 user/changeMemberCity */
	public static String getChangeMemberCityData(String cityID) {
		return build(KeyConstants.KEY_CITYID, cityID);
	}

	/** 修改昵称 user/changeMemberNick */
	public static String getChangeMemberNickData(String nick) {
		// The single nick key here is the same one getDxMemberByNickRequest sends.
		return build(KeyConstants.KEY_NICK, nick);
	}

	/** 修改性别 user/changeMemberGender */
	public static String getChangeMemberGenderRequest(String gender) {
		return build(KeyConstants.KEY_GENDER, gender);
	}

	/** 修改签名 user/changeMemberSign */
	public static String getchangeMemberSignRequest(String sign) {
		return build(KeyConstants.KEY_SIGN, sign);
	}

	/** 修改头像 user/changeMemberAvatar（图片随后另行上传） */
	public static String getChangeMemberHead(String nick, boolean isSendImageDelay) {
		// isSendImageDelay is primitive and always present, even when nick is null.
		return build(KeyConstants.KEY_NICK, nick,
				KeyConstants.KEY_ISSENDIMAGEDELAY, isSendImageDelay);
	}

	/** 完善会员资料 user/completeDXMemberInfo */
	public static String getCompleteDXMemberInfoData(String name, String idCardNumber, String address,
			String email, String mobile) {
		// Each of the five Strings is dropped on its own when null, so a partial profile sends
		// only the filled fields.
		return build(KeyConstants.KEY_NAME, name,
				KeyConstants.KEY_IDCARDNUMBER, idCardNumber,
				KeyConstants.KEY_ADDRESS, address,
				KeyConstants.KEY_EMAIL, email,
				KeyConstants.KEY_MOBILE, mobile);
	}

	/** 修改会员资料 user/modifyDXMemberInfo */
	public static String modifyDXMemberInfoRequest(String nick, String cityID, String gender, String birthday,
			String sign, String mobile, String email, String validateCode) {
		// validateCode is dropped when null, so a change without a code sends only the profile
		// fields.
		return build(KeyConstants.KEY_NICK, nick,
				KeyConstants.KEY_CITYID, cityID,
				KeyConstants.KEY_GENDER, gender,
				KeyConstants.KEY_BIRTHDAY, birthday,
				KeyConstants.KEY_SIGN, sign,
				KeyConstants.KEY_MOBILE, mobile,
				KeyConstants.KEY_EMAIL, email,
				KeyConstants.KEY_VALIDATECODE, validateCode);
	}

	/** 按关键字找会员 user/getDXMemberListByKeywords */
	public static String getDXMemberListByKeywordsRequest(String memberID, String keywords, String index, String size) {
		// index and size are Strings here and go out quoted, "0" and "20", whereas the int-taking
		// methods send bare numbers 0 and 20.
		return build(KeyConstants.KEY_MEMBERID, memberID,
				KeyConstants.KEY_KEYWORDS, keywords,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size);
	}

	/** 按昵称取会员 user/getDxMemberByNick */
	public static String getDxMemberByNickRequest(String nick) {
		return build(KeyConstants.KEY_NICK, nick);
	}

	/** 通知列表 user/getMemberNotifyList */
	public static String getMemberNotifyListRequest(String dxMemberID) {
		// Keyed by KEY_DXMEMBERID, not KEY_MEMBERID, unlike the badge and favourite requests.
		return build(KeyConstants.KEY_DXMEMBERID, dxMemberID);
	}

	/** 删除通知 user/deleteNotify */
	public static String deleteNotifyRequest(String id) {
		return build(KeyConstants.KEY_ID, id);
	}

	/** 勋章 user/getBadge */
	public static String getBadgeData(String memberID) {
		// Produces exactly the same body as getGardaVikMemberData; only the endpoint differs.
		return build(KeyConstants.KEY_MEMBERID, memberID);
	}

	/** 勋章详情 user/getBadgeDetail */
	public static String getBadgeDetailData(String memberID, String badgeID) {
		// Two independent String keys; a null badgeID leaves only memberID.
		return build(KeyConstants.KEY_MEMBERID, memberID,
				KeyConstants.KEY_BADGEID, badgeID);
	}

	/** 绑定同步服务 user/bindSyncService */
	public static String getBindSyncServiceData(String syncServiceID, String authString, String password) {
		// The password travels next to authString in the same flat object.
		return build(KeyConstants.KEY_SYNCSERVICEID, syncServiceID,
				KeyConstants.KEY_AUTHSTRING, authString,
				KeyConstants.KEY_PASSWORD, password);
	}

	/** 解绑同步服务 user/unbindSyncService */
	public static String getUnbindSyncServiceData(String syncServiceID) {
		return build(KeyConstants.KEY_SYNCSERVICEID, syncServiceID);
	}

	/** 绑定酒店会员 user/bind7Daysinn */
	public static String getBind7DaysinnData(String loginString, String password, String memberID) {
		// loginString, password and memberID are all Strings and each is dropped when null.
		return build(KeyConstants.KEY_LOGINSTRING, loginString,
				KeyConstants.KEY_PASSWORD, password,
				KeyConstants.KEY_MEMBERID, memberID);
	}

	// ---------------- 第三方账号 ----------------

	/** 第三方登录 user/loginThirdParty */
	public static String getloginThirdPartyRequeset(int thirdPartyID, String openLoginCode,
			String openAccessToken, String loginName, String loginPassword) {
		// thirdPartyID is primitive and always sent; the four literal keys openLoginCode,
		// openAccessToken, loginName and loginPassword drop out when null.
		return build(KeyConstants.KEY_THIRDPARTYID, thirdPartyID,
				"openLoginCode", openLoginCode,
				"openAccessToken", openAccessToken,
				"loginName", loginName,
				"loginPassword", loginPassword);
	}

	/** 绑定第三方 user/bindThirdLogin */
	public static String getBindThirdPartyRequeset(int thirdPartyID, String openLoginCode, String openAccessToken) {
		// The same three keys as the start of getloginThirdPartyRequeset, without the login name
		// and password.
		return build(KeyConstants.KEY_THIRDPARTYID, thirdPartyID,
				"openLoginCode", openLoginCode,
				"openAccessToken", openAccessToken);
	}

	/** 第三方注册 user/registerThirdParty */
	public static String registerThirdPartyRequest(String name, int certTypeID, String certTypeName,
			String certNumber, String mobile, String password, String email, String gender,
			int thirdPartyID, String openLoginCode, String openAccessToken) {
		// certTypeID and thirdPartyID are ints and always present; the nine Strings are each
		// optional.
		return build(KeyConstants.KEY_NAME, name,
				KeyConstants.KEY_CERTTYPEID, certTypeID,
				KeyConstants.KEY_CERTTYPENAME, certTypeName,
				KeyConstants.KEY_CERTNUMBER, certNumber,
				KeyConstants.KEY_MOBILE, mobile,
				KeyConstants.KEY_PASSWORD, password,
				KeyConstants.KEY_EMAIL, email,
				KeyConstants.KEY_GENDER, gender,
				KeyConstants.KEY_THIRDPARTYID, thirdPartyID,
				"openLoginCode", openLoginCode,
				"openAccessToken", openAccessToken);
	}

	/** 酒店品牌会员信息 user/getThirdPartyMember */
	public static String getThirdPartyMemberRequest(int brandID, String checkSum) {
		// brandID is always sent as a number; checkSum is a literal key that drops out when null.
		return build(KeyConstants.KEY_BRANDID, brandID,
				"checkSum", checkSum);
	}

	/** 酒店品牌积分 user/getThirdPartyPoint */
	public static String getThirdPartyPointRequest(int brandID, int index, int size) {
		// All three values are ints, so every key is always present, e.g. brand 1, index 0, size
		// 20 as bare numbers.
		return build(KeyConstants.KEY_BRANDID, brandID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size);
	}

	// ---------------- 酒店 ----------------

	/** 城市酒店房态 hotel/getHotelRoomState */
	public static String getHotelRoomStateRequest(int cityID, String latitude, String longitude,
			String brandUpdateTime, String hotelUpdateTimeByCityID, String startDate, String endDate,
			String hotelName, ArrayList<Integer> listCacheCityID, ArrayList<String> listCacheHotelUpdateTime) {
		// listCacheCityID becomes an array of numbers and listCacheHotelUpdateTime an array of
		// strings, each in list order; nothing here checks that the two lists have the same
		// length.
		return build(KeyConstants.KEY_CITYID, cityID,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_BRANDUPDATETIME, brandUpdateTime,
				KeyConstants.KEY_HOTELUPDATETIMEBYCITYID, hotelUpdateTimeByCityID,
				KeyConstants.KEY_STARTDATE, startDate,
				KeyConstants.KEY_ENDDATE, endDate,
				KeyConstants.KEY_HOTELNAME, hotelName,
				KeyConstants.KEY_LISTCACHECITYID, listCacheCityID,
				KeyConstants.KEY_LISTCACHEHOTELUPDATETIME, listCacheHotelUpdateTime);
	}

	/**
	 * 条件查酒店，接口名即 command（hotel/getHotelRoomStatusByCity、...ByCityDstr、...ByBizDstr、
	 * ...ByLatLng、...ByHotelNameAndCityID），command 本身不进请求体；topSize 为页码
	 */
	public static String getRequestFindSubHotelList(String command, ArrayList<String> brandIDList,
			String minPrice, String maxPrice, String hotelName, String cityID, String latitude,
			String longitude, String arriveDate, String departDate, String arrangeID, String arrangeType,
			String topSize, String size, String districtID) {
		// topSize is written under the index key, and command is not used at all; brandIDList
		// becomes an array of strings.
		return build(KeyConstants.KEY_BRANDIDLIST, brandIDList,
				KeyConstants.KEY_MINPRICE, minPrice,
				KeyConstants.KEY_MAXPRICE, maxPrice,
				KeyConstants.KEY_HOTELNAME, hotelName,
				KeyConstants.KEY_CITYID, cityID,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				"arriveDate", arriveDate,
				"departDate", departDate,
				KeyConstants.KEY_ARRANGEID, arrangeID,
				KeyConstants.KEY_ARRANGETYPE, arrangeType,
				KeyConstants.KEY_INDEX, topSize,
				KeyConstants.KEY_SIZE, size,
				KeyConstants.KEY_DISTRICTID, districtID);
	}

	/** 单个酒店房态 hotel/getHotelRoomStatusByHotelID */
	public static String getRequestHotelRoom(String hotelID, String startDate, String endDate, String sourceID,
			int brandID, String latitude, String longitude) {
		// brandID is an int and always present, while hotelID and sourceID are Strings that drop
		// when null.
		return build(KeyConstants.KEY_HOTELID, hotelID,
				KeyConstants.KEY_STARTDATE, startDate,
				KeyConstants.KEY_ENDDATE, endDate,
				KeyConstants.KEY_SOURCEID, sourceID,
				KeyConstants.KEY_BRANDID, brandID,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude);
	}

	/** 酒店用品 hotel/getHotelGoodList */
	public static String getRequestHotelSupplies(String hotelID, String startDate, String endDate,
			String roomTypeID, String password) {
		// roomTypeID and password drop out independently when null.
		return build(KeyConstants.KEY_HOTELID, hotelID,
				KeyConstants.KEY_STARTDATE, startDate,
				KeyConstants.KEY_ENDDATE, endDate,
				KeyConstants.KEY_ROOMTYPEID, roomTypeID,
				KeyConstants.KEY_PASSWORD, password);
	}

	/** 支付方式 hotel/getPaymentModeList */
	public static String getRequestPaymentMode(int brandID, String hotelID, String roomID, String beginDate, String endDate) {
		// beginDate is written under its own KEY_BEGINDATE key, while the end date uses the
		// KEY_ENDDATE key that the startDate methods also use.
		return build(KeyConstants.KEY_BRANDID, brandID,
				KeyConstants.KEY_HOTELID, hotelID,
				KeyConstants.KEY_ROOMID, roomID,
				KeyConstants.KEY_BEGINDATE, beginDate,
				KeyConstants.KEY_ENDDATE, endDate);
	}

	/** 储值资产 hotel/getStoredProperty（isAll：true 查看全部资产，false 只要本次预订可用的） */
	public static String getStoredPropertyRequest(int brandID, String hotelID, String roomTypeID,
			String beginDate, String endDate, boolean isAll) {
		// isAll is primitive and always written as true or false.
		return build(KeyConstants.KEY_BRANDID, brandID,
				KeyConstants.KEY_HOTELID, hotelID,
				KeyConstants.KEY_ROOMTYPEID, roomTypeID,
				KeyConstants.KEY_BEGINDATE, beginDate,
				KeyConstants.KEY_ENDDATE, endDate,
				KeyConstants.KEY_ISALL, isAll);
	}

	/** 提交预订 hotel/addHotelReservation：订单与支付字段平铺 */
	public static String getRequestHotelReservation(DXOrder order, String password, DXPayment payment) {
		// An empty start means that, with a null order, the body holds only payment fields and the
		// password.
		JSONObject json = new JSONObject();
		try {
			if (order != null) {
				// Order fields pass through build and are parsed back, so they follow build's
				// rules: listCheckInGuest becomes an array, null fields drop, and both boolean
				// flags are always present.
				json = new JSONObject(build(KeyConstants.KEY_BRANDID, order.getBrandID(),
						KeyConstants.KEY_HOTELID, order.getHotelID(),
						KeyConstants.KEY_ROOMID, order.getRoomID(),
						KeyConstants.KEY_BEGINDATE, order.getBeginDate(),
						KeyConstants.KEY_ENDDATE, order.getEndDate(),
						KeyConstants.KEY_ROOMCOUNT, order.getRoomCount(),
						KeyConstants.KEY_LISTCHECKINGUEST, order.getListCheckInGuest(),
						KeyConstants.KEY_CONTACTNAME, order.getContactName(),
						KeyConstants.KEY_CONTACTPHONE, order.getContactPhone(),
						KeyConstants.KEY_ISPOINTFORROOM, order.isPointForRoom(),
						"isSelectPointForRoom", order.isSelectPointForRoom()));
			}
			if (payment != null) {
				// Payment fields are built into a separate object the same way, so eTicketID,
				// cashTypeID and cashTypeAmount get the same list and null handling before they
				// are merged.
				JSONObject pay = new JSONObject(build(KeyConstants.KEY_PAYMENTMODEID, payment.getPaymentModeID(),
						KeyConstants.KEY_TICKETID, payment.geteTicketID(),
						KeyConstants.KEY_CASHTYPEID, payment.getCashTypeID(),
						KeyConstants.KEY_CARDTYPEID, payment.getCardTypeID(),
						"cardNumber", payment.getCardNumber(),
						KeyConstants.KEY_NAME, payment.getName(),
						KeyConstants.KEY_CERTTYPEID, payment.getCertTypeID(),
						KeyConstants.KEY_CERTNUMBER, payment.getCertNumber(),
						"cardValidDate", payment.getCardValidDate(),
						"cvv", payment.getCvv(),
						"activePayDirect", payment.getActivePayDirect(),
						KeyConstants.KEY_CASHTYPEAMOUNTID, payment.getCashTypeAmount()));
				// names() returns null for an object with no keys, which the loop condition
				// checks; a payment with every field null adds nothing.
				JSONArray names = pay.names();
				for (int i = 0; names != null && i < names.length(); i++) {
					String name = names.getString(i);
					// Keys are copied one by one into the order object, and a key present in both
					// takes the payment's value because it is put later.
					json.put(name, pay.get(name));
				}
			}
			// Put last so it is added whatever order and payment hold; a null password removes the
			// key, so null order, payment and password give "{}".
			json.put(KeyConstants.KEY_PASSWORD, password);
		} catch (JSONException e) {
			// On a JSONException the method still returns whatever json holds at that point; json
			// is replaced only after the order parse succeeds.
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	/** 补全预订单的支付 hotel/confirmReservationV161 */
	public static String getRequestConfirmReservationV161(int brandID, String reservationID, String paymentModeID,
			ArrayList<Integer> eTicketID, ArrayList<Integer> cashTypeID, int cardTypeID, String cardNumber,
			String name, String certTypeID, String certNumber, String cardValidDate, String cvv,
			String activePayDirect, String password, ArrayList<Double> cashTypeAmount) {
		// eTicketID goes under the ticket key, and the three lists become arrays of numbers;
		// cardTypeID is primitive and always sent, while paymentModeID is a String that may drop.
		return build(KeyConstants.KEY_BRANDID, brandID,
				KeyConstants.KEY_RESERVATIONID, reservationID,
				KeyConstants.KEY_PAYMENTMODEID, paymentModeID,
				KeyConstants.KEY_TICKETID, eTicketID,
				KeyConstants.KEY_CASHTYPEID, cashTypeID,
				KeyConstants.KEY_CARDTYPEID, cardTypeID,
				"cardNumber", cardNumber,
				KeyConstants.KEY_NAME, name,
				KeyConstants.KEY_CERTTYPEID, certTypeID,
				KeyConstants.KEY_CERTNUMBER, certNumber,
				"cardValidDate", cardValidDate,
				"cvv", cvv,
				"activePayDirect", activePayDirect,
				KeyConstants.KEY_PASSWORD, password,
				KeyConstants.KEY_CASHTYPEAMOUNTID, cashTypeAmount);
	}

	/** 关闭直接支付 hotel/deActivatePayDirect */
	public static String getRequestDeActivatePayDirect(String password) {
		// Only the password key, so a null password gives "{}".
		return build(KeyConstants.KEY_PASSWORD, password);
	}

	/** 预订单列表 hotel/getHotelReservation */
	public static String getHotelReservationRequest(int brandID, String reservationStatusIDList, int index, int size) {
		// reservationStatusIDList is a single String, sent as one quoted value rather than a JSON
		// array, e.g. "1,2" stays "1,2".
		return build(KeyConstants.KEY_BRANDID, brandID,
				"reservationStatusIDList", reservationStatusIDList,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size);
	}

	/** 取消预订 hotel/cancelHotelReservation */
	public static String cancelHotelReservationRequest(String reservationID, String password, String hotelID) {
		// Three Strings, each dropped independently when null.
		return build(KeyConstants.KEY_RESERVATIONID, reservationID,
				KeyConstants.KEY_PASSWORD, password,
				KeyConstants.KEY_HOTELID, hotelID);
	}

	/** 我的酒店 hotel/getMyHotel（type：1 常住，2 收藏） */
	public static String getMyHotelRequest(String memberID, int type, String startDate, String endDate) {
		// type is primitive and always present, as 1 or 2.
		return build(KeyConstants.KEY_MEMBERID, memberID,
				KeyConstants.KEY_TYPE, type,
				KeyConstants.KEY_STARTDATE, startDate,
				KeyConstants.KEY_ENDDATE, endDate);
	}

	/** 收藏或取消收藏酒店 hotel/addOrCancelFavoriteHotel */
	public static String addOrCancelFavoriteHotelRequest(int merchantID, int operation) {
		// Both arguments are ints, so a request is never missing either key; merchantID goes out
		// as a number.
		return build(KeyConstants.KEY_MERCHANTID, merchantID,
				KeyConstants.KEY_OPERATION, operation);
	}

	/** 删除入住人或联系人 hotel/deleteCheckInOrContact */
	public static String deleteCheckInOrContactRequest(String memberID, int isThisID) {
		// isThisID is a literal key and always present as a number.
		return build(KeyConstants.KEY_MEMBERID, memberID,
				"isThisID", isThisID);
	}

	// ---------------- 地点 ----------------

	/** 签到 place/checkIn */
	public static String getCheckInData(String placeID, boolean isPrivate, ArrayList<String> listSyncService,
			String content, boolean isSupport, boolean isSendImageDelay, String latitude, String longitude,
			int coordinateType) {
		// Three booleans and coordinateType are primitives and always present; listSyncService
		// becomes an array of strings, and content, placeID and the coordinates drop when null.
		return build(KeyConstants.KEY_PLACEID, placeID,
				KeyConstants.KEY_ISPRIVATE, isPrivate,
				KeyConstants.KEY_LISTSYNCSERVICE, listSyncService,
				KeyConstants.KEY_CONTENT, content,
				KeyConstants.KEY_ISSUPPORT, isSupport,
				KeyConstants.KEY_ISSENDIMAGEDELAY, isSendImageDelay,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_COORDINATETYPE, coordinateType);
	}

	/** 删除签到 place/deleteCheckIn */
	public static String deleteCheckInRequst(String checkInID) {
		// checkInID is a literal key; a null id gives "{}".
		return build("checkInID", checkInID);
	}

	/** 地点列表 place/getPlaceList */
	public static String getPlaceListReuqest(String latitude, String longitude, String cityID,
			String businessDistrictID, String districtID, String categoryID, String subCategoryID,
			String sceneID, String arrangeID, String sortField, int index, int size) {
		// Twelve pairs: the ten String filters drop when null, while index and size are ints and
		// always present.
		return build(KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_CITYID, cityID,
				KeyConstants.KEY_BUSINESSDISTRICTID, businessDistrictID,
				KeyConstants.KEY_DISTRICTID, districtID,
				KeyConstants.KEY_CATEGORYID, categoryID,
				KeyConstants.KEY_SUBCATEGORYID, subCategoryID,
				KeyConstants.KEY_SCENEID, sceneID,
				KeyConstants.KEY_ARRANGEID, arrangeID,
				"sortField", sortField,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size);
	}

	/** 按关键字与城市找周边 place/getRoundPlaceByKeywordAndCity */
	public static String getRoundPlaceByKeywordAndCityData(String latitude, String longitude, String keyword,
			String cityID, String categoryID, String subCategoryID, int index, int size,
			String pageLatitude, String pageLongitude, int coordinateType) {
		// pageLatitude and pageLongitude are literal keys sent alongside latitude and longitude,
		// so two coordinate pairs can travel in one body.
		return build(KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_KEYWORD, keyword,
				KeyConstants.KEY_CITYID, cityID,
				KeyConstants.KEY_CATEGORYID, categoryID,
				KeyConstants.KEY_SUBCATEGORYID, subCategoryID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size,
				"pageLatitude", pageLatitude,
				"pageLongitude", pageLongitude,
				KeyConstants.KEY_COORDINATETYPE, coordinateType);
	}

	/** 按关键字与坐标找周边 place/getRoundPlaceByKeywordAndCoordinate */
	public static String getRoundPlaceByKeywordAndCoordinateData(String latitude, String longitude, String keyword,
			String arrangeID, String arrangeType, int index, int size) {
		// arrangeID and arrangeType are Strings that drop when null; index and size are always
		// present as numbers.
		return build(KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_KEYWORD, keyword,
				KeyConstants.KEY_ARRANGEID, arrangeID,
				KeyConstants.KEY_ARRANGETYPE, arrangeType,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size);
	}

	/** 地点详情 place/getPlaceDetail */
	public static String getPlaceDetailData(String placeID, String latitude, String longitude, int coordinateType) {
		// coordinateType is an int and always sent, even when placeID is null.
		return build(KeyConstants.KEY_PLACEID, placeID,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_COORDINATETYPE, coordinateType);
	}

	/** 添加地点 place/addPlace */
	public static String getAddPlaceData(String name, String categoryID, String latitude, String longitude,
			String address, ArrayList<String> phones, String cityName, String cityDistrictName, String provinceName) {
		// phones becomes an array of strings; the city, district and province names are each
		// optional.
		return build(KeyConstants.KEY_NAME, name,
				KeyConstants.KEY_CATEGORYID, categoryID,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_ADDRESS, address,
				KeyConstants.KEY_PHONES, phones,
				KeyConstants.KEY_CITYNAME, cityName,
				KeyConstants.KEY_CITYDISTRICTNAME, cityDistrictName,
				KeyConstants.KEY_PROVINCENAME, provinceName);
	}

	/** 添加地点图片 place/addPlacePhoto */
	public static String getAddPlacePhotoData(String placeID, String imageFile, String description, String imageFileSuffix) {
		// imageFile is written as a plain String value, passed through exactly as given.
		return build(KeyConstants.KEY_PLACEID, placeID,
				KeyConstants.KEY_IMAGEFILE, imageFile,
				KeyConstants.KEY_DESCRIPTION, description,
				KeyConstants.KEY_IMAGEFILESUFFIX, imageFileSuffix);
	}

	/** 地点图片 place/getPlaceImage */
	public static String getPlaceImageData(String placeID, String index, String size) {
		// index and size are Strings here and go out quoted.
		return build(KeyConstants.KEY_PLACEID, placeID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size);
	}

	/** 用户图片 place/getUserImageList */
	public static String getUserImageListRequest(String entityID, int index, int size) {
		// entityID is a String; paging is numeric.
		return build(KeyConstants.KEY_ENTITYID, entityID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size);
	}

	/** 地点留言 place/getPlaceMessageList */
	public static String getPlaceMessageListData(String placeID, int index, int size) {
		// Same shape as getActivityAvailableByPlaceData, keyed by placeID with numeric paging.
		return build(KeyConstants.KEY_PLACEID, placeID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size);
	}

	/** 会员留言 place/getMessageByMemberID */
	public static String getMessageByMemberIDData(String memberID, int index, int size) {
		// A null memberID still sends the numeric index and size.
		return build(KeyConstants.KEY_MEMBERID, memberID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size);
	}

	/** 留言详情 place/getMessageDetail */
	public static String getMessageDetailData(String messageID) {
		// A single key; null gives "{}".
		return build(KeyConstants.KEY_MESSAGEID, messageID);
	}

	/** 添加留言评论 place/addMessageComment */
	public static String getAddMessageCommentData(String messageID, String commentContent) {
		// The message and activity comment methods share KEY_COMMENTCONTENT, so both bodies carry
		// the text under the same name.
		return build(KeyConstants.KEY_MESSAGEID, messageID,
				KeyConstants.KEY_COMMENTCONTENT, commentContent);
	}

	/** 留言评论 place/getMessageComment */
	public static String getMessageCommentData(String messageID, int index, int size) {
		// Numeric paging here, unlike the String paging of getPlaceImageData.
		return build(KeyConstants.KEY_MESSAGEID, messageID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size);
	}

	/** 添加活动评论 place/addActivityComment */
	public static String getAddActivityCommentData(String activityID, String commentContent) {
		// Mirrors getAddMessageCommentData with KEY_ACTIVITYID in place of KEY_MESSAGEID.
		return build(KeyConstants.KEY_ACTIVITYID, activityID,
				KeyConstants.KEY_COMMENTCONTENT, commentContent);
	}

	/** 活动评论 place/getActivityComment */
	public static String getActivityCommentData(String activityID, int index, int size) {
		// Paging ints are always present.
		return build(KeyConstants.KEY_ACTIVITYID, activityID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size);
	}

	/** 收藏或取消收藏地点 hotel/addOrCancelFavoritePlace */
	public static String addOrCancelFavoritePlaceRequest(String placeID, int operation) {
		// operation is an int and always sent; placeID is a String that drops when null.
		return build(KeyConstants.KEY_PLACEID, placeID,
				KeyConstants.KEY_OPERATION, operation);
	}

	/** 我收藏的地点 user/getMyFavoritePlace */
	public static String getMyFavoritePlaceRequest(String memberID, String latitude, String longitude) {
		// Three Strings, each optional.
		return build(KeyConstants.KEY_MEMBERID, memberID,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude);
	}

	/** 首页推荐 place/getHomeRecommendInfoList */
	public static String getHomeRecommendInfoListRequest(String latitude, String longitude, String cityID,
			String index, String size, int coordinateType) {
		// index and size are Strings and go out quoted, while coordinateType is an int and goes
		// out bare.
		return build(KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_CITYID, cityID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size,
				KeyConstants.KEY_COORDINATETYPE, coordinateType);
	}

	/** 城市热词 place/getHotWordList */
	public static String getHotWordListRequest(String cityID, String latitude, String longitude, int coordinateType) {
		// coordinateType is always present; the rest may drop.
		return build(KeyConstants.KEY_CITYID, cityID,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_COORDINATETYPE, coordinateType);
	}

	// ---------------- 菜品 ----------------

	/** 菜品详情 place/getDishDetail */
	public static String getDishDetailRequest(long dishID) {
		// A long is written as a bare JSON number; addOrCancelFavoriteDishRequest takes the dish
		// id as a String and sends it quoted.
		return build(KeyConstants.KEY_DISHID, dishID);
	}

	/** 推荐菜品 place/getRecommanDish */
	public static String getRecommanDishRequest(String cityID, String latitude, String longitude, String merchantID) {
		// merchantID is a String here, whereas addOrCancelFavoriteHotelRequest takes it as an int.
		return build(KeyConstants.KEY_CITYID, cityID,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_MERCHANTID, merchantID);
	}

	/** 发送推荐菜品 place/sendRecommandDish（图片随后另行上传） */
	public static String sendRecommandDishRequest(String imageID, String content, String placeID, String dishName,
			ArrayList<String> listSyncService, boolean isSendImageDelay) {
		// imageID is a literal key; listSyncService becomes an array of strings, and
		// isSendImageDelay is always present.
		return build("imageID", imageID,
				KeyConstants.KEY_CONTENT, content,
				KeyConstants.KEY_PLACEID, placeID,
				KeyConstants.KEY_DISHNAME, dishName,
				KeyConstants.KEY_LISTSYNCSERVICE, listSyncService,
				KeyConstants.KEY_ISSENDIMAGEDELAY, isSendImageDelay);
	}

	/** 我收藏的菜品 place/getMyFavoriteDish */
	public static String getMyFavoriteDishRequest(String memberID, String index, String size) {
		// String paging goes out quoted.
		return build(KeyConstants.KEY_MEMBERID, memberID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size);
	}

	/** 收藏或取消收藏菜品 place/addOrCancelFavoriteDish */
	public static String addOrCancelFavoriteDishRequest(String dishID, int operation) {
		// operation is always sent; dishID drops when null.
		return build(KeyConstants.KEY_DISHID, dishID,
				KeyConstants.KEY_OPERATION, operation);
	}

	// ---------------- 活动、卡券 ----------------

	/** 我的活动 place/getMyActivityList（后三项为地点历史所用） */
	public static String getMyActivityListOrPlaceHistoryRequest(String memberID, String index, String size,
			String latitude, String longitude, String arrangeID) {
		// Six Strings, each optional; index and size go out quoted.
		return build(KeyConstants.KEY_MEMBERID, memberID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_ARRANGEID, arrangeID);
	}

	/** 城市可用活动 place/getActivityAvailableByCityID */
	public static String getActivityAvailableByCityIDRequeset(String cityID, String startTime, String endTime,
			String latitude, String longitude, String memberID) {
		// startTime and endTime are literal keys holding Strings exactly as given.
		return build(KeyConstants.KEY_CITYID, cityID,
				"startTime", startTime,
				"endTime", endTime,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_MEMBERID, memberID);
	}

	/** 坐标附近可用活动 place/getActivityAvailableByCoordinate */
	public static String getActivityAvailableByCoordinate(String latitude, String longitude, int index, int size,
			String arrangeID) {
		// Numeric paging sits between the coordinates and the optional arrangeID.
		return build(KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size,
				KeyConstants.KEY_ARRANGEID, arrangeID);
	}

	/** 地点可用活动 place/getActivityAvailableByPlace */
	public static String getActivityAvailableByPlaceData(String placeID, int index, int size) {
		// Same body shape as getActivityNotAvailableByPlaceData; only the endpoint tells them
		// apart.
		return build(KeyConstants.KEY_PLACEID, placeID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size);
	}

	/** 地点过期活动 place/getActivityNotAvailableByPlace */
	public static String getActivityNotAvailableByPlaceData(String placeID, int index, int size) {
		// The same three keys as the available-activity request above.
		return build(KeyConstants.KEY_PLACEID, placeID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size);
	}

	/** 活动适用地点 place/getPlaceByActivity */
	public static String getPlaceByActivityData(String activityID, String cityID, int index, int size) {
		// activityID and cityID drop when null; paging stays.
		return build(KeyConstants.KEY_ACTIVITYID, activityID,
				KeyConstants.KEY_CITYID, cityID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size);
	}

	/** 推荐活动 place/getRecommendActivity */
	public static String getRecommendActivityRequest(String latitude, String longitude) {
		// Only the two coordinate keys, both quoted Strings.
		return build(KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude);
	}

	/** 加入我的卡券 place/addMyActivity */
	public static String getAddMyActivityRequest(String memberID) {
		// A single memberID key; no activity id is part of this body.
		return build(KeyConstants.KEY_MEMBERID, memberID);
	}

	/** 删除我的卡券 place/delMyActivity */
	public static String delMyActivityRequest(String id, String ticketID) {
		// id and ticketID are independent Strings; either may be absent.
		return build(KeyConstants.KEY_ID, id,
				KeyConstants.KEY_TICKETID, ticketID);
	}

	/** 使用我的卡券 place/useMyActivity */
	public static String useMyActivityRequest(String memberID, String activityID, String merchantID,
			boolean isExportSms, String packageCode) {
		// isExportSms is a literal boolean key and always present; packageCode drops when null.
		return build(KeyConstants.KEY_MEMBERID, memberID,
				KeyConstants.KEY_ACTIVITYID, activityID,
				KeyConstants.KEY_MERCHANTID, merchantID,
				"isExportSms", isExportSms,
				"packageCode", packageCode);
	}

	/** 活动用户反馈 place/activityUserFeedback */
	public static String activityUserFeedbackRequest(String activityCode, String certificateNumber, String language) {
		// certificateNumber and language are literal keys.
		return build(KeyConstants.KEY_ACTIVITYCODE, activityCode,
				"certificateNumber", certificateNumber,
				"language", language);
	}

	// ---------------- 聚点、帖子、私信 ----------------

	/** 聚点成员 rally/getRallypointMemberList */
	public static String getRallypointMemberListRequest(String rallyPointID, String index, String size,
			String latitude, String longitude, boolean isHotPlace) {
		// isHotPlace is primitive and always written as true or false.
		return build(KeyConstants.KEY_RALLYPOINTID, rallyPointID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				"isHotPlace", isHotPlace);
	}

	/** 聚点帖子 rally/getThreadListByRallyPoint */
	public static String getThreadListByRallyPointRequest(String rallyPointID, String keywords, String index,
			String size, String latitude, String longitude, String placeName) {
		// keywords and placeName drop when null, so a plain listing sends only id, paging and
		// coordinates.
		return build(KeyConstants.KEY_RALLYPOINTID, rallyPointID,
				KeyConstants.KEY_KEYWORDS, keywords,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_PLACENAME, placeName);
	}

	/** 按关键字或昵称取帖子 rally/getThreadListByKeywordsOrNick */
	public static String getThreadListByKeywordsOrNickRequest(String rallyPointID, String keywords, String nick,
			String toNick, String index, String size, String latitude, String longitude, String placeName,
			String replyToNick, String memberID) {
		// Eleven Strings, all optional: a null nick, toNick or replyToNick removes just that
		// filter.
		return build(KeyConstants.KEY_RALLYPOINTID, rallyPointID,
				KeyConstants.KEY_KEYWORDS, keywords,
				KeyConstants.KEY_NICK, nick,
				KeyConstants.KEY_TONICK, toNick,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_PLACENAME, placeName,
				KeyConstants.KEY_REPLYTONICK, replyToNick,
				KeyConstants.KEY_MEMBERID, memberID);
	}

	/** 发帖 rally/addThread（图片随后另行上传） */
	public static String addThreadRequest(String rallyPointID, String content, String latitude, String longitude,
			boolean isSendImageDelay) {
		// isSendImageDelay is always present; the other four drop when null.
		return build(KeyConstants.KEY_RALLYPOINTID, rallyPointID,
				KeyConstants.KEY_CONTENT, content,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_ISSENDIMAGEDELAY, isSendImageDelay);
	}

	/** 回复列表 rally/getReplyList */
	public static String getReplyListRequest(String threadID, String index, String size, String latitude, String longitude) {
		// String paging and coordinates, all quoted.
		return build(KeyConstants.KEY_THREADID, threadID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude);
	}

	/** 回复 rally/addReply */
	public static String addReplyRequest(String threadID, String content, String latitude, String longitude,
			String linkReplyID) {
		// With a null linkReplyID the key is absent, so the body differs from a linked reply only
		// by that key.
		return build(KeyConstants.KEY_THREADID, threadID,
				KeyConstants.KEY_CONTENT, content,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_LINKREPLYID, linkReplyID);
	}

	/** 私信列表 rally/getPrivateMessageList */
	public static String getPrivateMessageListRequest(String index, String size, String latitude, String longitude) {
		// No id at all: only paging and location, all as quoted Strings.
		return build(KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude);
	}

	/** 与某人的私信 rally/getPrivateMessageListByNick */
	public static String getPrivateMessageListByNickRequest(String lastUpdate, String nick, String index,
			String size, String latitude, String longitude, String action) {
		// lastUpdate and action are optional Strings, each dropped independently.
		return build(KeyConstants.KEY_LASTUPDATE, lastUpdate,
				KeyConstants.KEY_NICK, nick,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_ACTION, action);
	}

	/** 发私信 rally/addPrivateMessage（listMessage 每项为一个消息对象） */
	public static String addPrivateMessageRequest(String latitude, String longitude, String messageType,
			String progressID, String toNick, ArrayList<HashMap<String, Object>> listMessage) {
		// Each HashMap in listMessage becomes one JSON object, so two maps give an array of two
		// objects; messageType and progressID are literal keys.
		return build(KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				"messageType", messageType,
				"progressID", progressID,
				KeyConstants.KEY_TONICK, toNick,
				KeyConstants.KEY_LISTMESSAGE, listMessage);
	}

	/** 删除私信 rally/deletePrivateMessage */
	public static String deletePrivateMessageRequest(String position, String keyCode, String latitude, String longitude) {
		// position and keyCode are literal keys holding Strings.
		return build("position", position,
				"keyCode", keyCode,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude);
	}

	// ---------------- 即时通讯 ----------------

	/** 商户列表 im/getMerchantList */
	public static String getMerchantListRequest(ArrayList<String> listMerchantID) {
		// listMerchantID becomes an array of strings; an empty list sends [].
		return build(KeyConstants.KEY_LISTMERCHANTID, listMerchantID);
	}

	/** 按房间取商户 im/getMerchantListByRoomID */
	public static String getMerchantListByRoomIDRequest(String roomID) {
		// A single roomID key.
		return build(KeyConstants.KEY_ROOMID, roomID);
	}

	/** 两个用户能否聊天 im/getMerchantListByMembers */
	public static String getMerchantListByMembersRequest(String fromMerchantID, String toMerchantID) {
		// Both ids are literal keys; either may be absent.
		return build("fromMerchantID", fromMerchantID,
				"toMerchantID", toMerchantID);
	}

	/** 会员的群聊房间 im/getMucRoomListByDXMemberID */
	public static String getMucRoomListByDXMemberIDRequest(String dxMemberID) {
		// Same body as getFriendListbyDXMemberIDRequest; only the endpoint differs.
		return build(KeyConstants.KEY_DXMEMBERID, dxMemberID);
	}

	/** 好友列表 im/getFriendListbyDXMemberID */
	public static String getFriendListbyDXMemberIDRequest(String dxMemberID) {
		return build(KeyConstants.KEY_DXMEMBERID, dxMemberID);
	}

	/** 会员头像 im/getMemberImageList */
	public static String getMemberImageListRequest(ArrayList<String> listMemberId) {
		// listMemberId becomes an array of strings.
		return build(KeyConstants.KEY_LISTMEMBERID, listMemberId);
	}

	/** 群聊或私聊的地点 im/getPlaceMiniListOfMucRoomOrWhisper */
	public static String getPlaceMiniListOfMucRoomOrWhisperRequest(String mucToken, String keyword, String nickname) {
		// mucToken is a literal key; keyword and nickname drop when null.
		return build("mucToken", mucToken,
				KeyConstants.KEY_KEYWORD, keyword,
				KeyConstants.KEY_NICKNAME, nickname);
	}

	/** 按关键字找聚会地点 im/getKeywordOfPlaceListByMeeting */
	public static String getKeywordOfPlaceListByMeetingRequest(String placeID, String latitude, String longitude,
			String keyword, String searchProperty, String typeSearchProperty, String index, String size,
			int coordinateType) {
		// coordinateType is always present; searchProperty and typeSearchProperty are literal
		// keys.
		return build(KeyConstants.KEY_PLACEID, placeID,
				KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_KEYWORD, keyword,
				"searchProperty", searchProperty,
				"typeSearchProperty", typeSearchProperty,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size,
				KeyConstants.KEY_COORDINATETYPE, coordinateType);
	}

	/** 推荐聚会地点 im/getRecommendOfPlaceListByMeeting */
	public static String getRecommendOfPlaceListByMeetingRequest(String latitude, String longitude, String cityID,
			String index, String size, int coordinateType) {
		// Same keys as getHomeRecommendInfoListRequest, with String paging and an int
		// coordinateType.
		return build(KeyConstants.KEY_LATITUDE, latitude,
				KeyConstants.KEY_LONGITUDE, longitude,
				KeyConstants.KEY_CITYID, cityID,
				KeyConstants.KEY_INDEX, index,
				KeyConstants.KEY_SIZE, size,
				KeyConstants.KEY_COORDINATETYPE, coordinateType);
	}

	/** 聚会地点计数 im/addMeetingCountsByPlace */
	public static String addMeetingCountsByPlaceRequst(String placeID) {
		// A single placeID key.
		return build(KeyConstants.KEY_PLACEID, placeID);
	}

	/** 按手机号取邀请 im/getInviteListByMobile */
	public static String getInviteListByMobileRequest(String informationID, String mobile) {
		// informationID is a literal key.
		return build("informationID", informationID,
				KeyConstants.KEY_MOBILE, mobile);
	}

	/** 邀请通讯录手机号 im/addInviteContactMobile */
	public static String addInviteContactMobileRequest(String informationID, ArrayList<String> listMobile, String mucToken) {
		// listMobile becomes an array of strings; mucToken and informationID drop when null.
		return build("informationID", informationID,
				KeyConstants.KEY_LISTMOBILE, listMobile,
				"mucToken", mucToken);
	}
}
