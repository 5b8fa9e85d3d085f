package com.gardavik.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import com.gardavik.model.Brand;
import com.gardavik.model.DXArrange;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXHotelBaseInfo;
import com.gardavik.model.DXImage;
import com.gardavik.model.DXMember;
import com.gardavik.model.DXQPlus;
import com.gardavik.model.DXRoom;
import com.gardavik.model.DXSearchAddress;
import com.gardavik.model.DXSubHotel;
import com.gardavik.model.DXSubHotelList;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.gardavik.model.DXBizDistrict;
import com.gardavik.model.DXBookPopMsg;
import com.gardavik.model.DXHotelSupplies;
import com.gardavik.model.DXOrder;
import com.gardavik.model.DXPayment;
import com.gardavik.model.DXPaymentMode;
import com.gardavik.model.DXRecommend;
import com.gardavik.model.DXReservation;
import com.gardavik.model.DXSupplies;
import com.gardavik.model.DxMemberBaseList;
import com.gardavik.model.DXCityAndBusiness;
import com.gardavik.model.DXCityList;
import com.gardavik.model.DXDistrict;
import com.gardavik.model.DXPaymentModeList;
import com.gardavik.model.DXRallyPoint;
import com.gardavik.model.Weather;
import com.gardavik.util.file.FileHelper;
import com.gardavik.model.ContactGuest;
import com.gardavik.model.DXUpdateItem;
import com.gardavik.model.InterfaceString;
import com.gardavik.model.RegisterInfo;
import com.gardavik.model.ScoreList;
import com.gardavik.model.ThirdParty;
import com.gardavik.model.ThirdPartyPoint;
import android.util.SparseArray;
import com.gardavik.model.Cert;
import com.gardavik.model.DXListCash;
import com.gardavik.model.DXListCreaditCardType;
import com.gardavik.model.DXTicket;
import com.gardavik.model.GridItem;
import com.gardavik.model.NoticeItem;
import com.gardavik.model.RegisterNode;
import com.gardavik.model.DXActivityArround;
import com.gardavik.model.DXChangeMemberAvatar;
import com.gardavik.model.DXListTicket;
import com.gardavik.model.HotelReservationList;
import com.gardavik.model.PlaceCategory;
import com.gardavik.model.PlaceCategoryAndScence;
import com.gardavik.model.PlaceScene;
import com.gardavik.model.ReservationStatusList;
import com.gardavik.model.page.DXPage;
import com.gardavik.model.ActivityComment;
import com.gardavik.model.DXBadge;
import com.gardavik.model.DXCheckIn;
import com.gardavik.model.DXMessage;
import com.gardavik.model.DXPlace;
import com.gardavik.model.DXPoint;
import com.gardavik.model.MessageComment;
import com.gardavik.model.Model;
import com.gardavik.model.RecommendInfo;
import com.gardavik.model.DXActivityItem;
import com.gardavik.model.DXSyncService;
import com.gardavik.model.DXPhone;
import com.gardavik.model.Dish;
import com.gardavik.model.ImageUrl;
import com.gardavik.model.Merchant;
import com.gardavik.model.RecommandDetail;
import android.os.Bundle;
import android.os.Message;
import com.gardavik.model.BusinessDistrict;
import com.gardavik.model.DXAdressModel;
import com.gardavik.model.NavigationDataSet;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import com.gardavik.model.AccoundBindInfo;
import com.gardavik.model.DXHotleBrand;
import com.gardavik.model.DXThreadList;
import com.gardavik.ui.LoadingActivity;
import com.gardavik.model.DXAddThread;
import com.gardavik.model.DXKeywordList;
import com.gardavik.model.DXTopicList;
import com.gardavik.model.DXListPrivateMessage;
import com.gardavik.model.DXPrivateMessage;
import com.gardavik.model.DXReply;
import com.gardavik.model.DXSwitchFocus;
import com.gardavik.model.DXAllHotelRoomState;
import com.gardavik.model.DXDistrictList;
import com.gardavik.model.DXFace;
import com.gardavik.model.DXFaceList;
import com.gardavik.model.DXRecommendActivity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import com.gardavik.model.AssociateLib;
import com.gardavik.model.DXMyHotels;
import com.gardavik.model.DXUpdatePage;
import com.gardavik.model.AllKeyword;
import com.gardavik.model.AssociatePlace;
import com.gardavik.model.DXSendRecommandDish;
import com.gardavik.model.DXUploadImage;
import com.gardavik.model.HotWordList;
import com.gardavik.model.HotelKeyword;
import com.gardavik.model.MerchantNameKeyword;
import com.gardavik.model.PlaceKeyword;
import com.gardavik.model.PushNotification;
import com.gardavik.model.PushNotificationResponse;
import com.gardavik.model.UpdateBody;
import com.gardavik.model.FavoriteDish;
import com.gardavik.model.Friend;
import com.gardavik.model.FriendListbyDXMemberID;
import com.gardavik.model.HomeRecommendInfo;
import com.gardavik.model.LandMarks;
import com.gardavik.model.MucRoom;
import com.gardavik.model.PlaceMini;
import com.gardavik.model.User;
import com.gardavik.model.Word;
import com.gardavik.util.string.StringUtils;
import com.gardavik.model.CityByProvinceList;
import com.gardavik.model.Invite;
import com.gardavik.model.MemberImage;
import com.gardavik.model.Notify;
import com.gardavik.model.PhoneValidateCode;
import com.gardavik.model.Province;
import com.gardavik.dxversion.R;
import com.gardavik.model.ArrayListTag;
import com.gardavik.sql.DXDB;
import com.gardavik.sql.HotelBrandRecord;
import com.gardavik.sql.HotelBrandTable;
import com.gardavik.sql.base.TableRecordBase;
import java.util.Locale;
import java.util.Map;
import com.gardavik.model.DXRecentlyViewed;
import com.gardavik.model.page.IPageList;

public class DXAPIDataMode {

	public static String cacheAtMeThreadListPath;
	public static String cacheCommentMeListPath;
	public static String cacheMyPrivateMessageListPath;
	public static String cacheMyThreadListPath;
	public static String cacheThreadListPath;
	public static String cacheUserRoundPath;
	private DXHttpAgent httpAgent;
	private DXPreferences pref;
	private DXCacheApplication cache;
	private Context mContext;
	/**
	 * Shared formatter that keeps at most six decimal places, so 121.47370215 prints as
	 * "121.473702". It is used only to trim hotel coordinates in analysisHotelBaseInfo.
	 */
	static DecimalFormat df = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));//数据格式化对象
	
	public DXAPIDataMode(Context context) {
		httpAgent = new DXHttpAgent(context);
		pref = DXPreferences.getInstance(context);
		cache = (DXCacheApplication) context.getApplicationContext();
		mContext = context;
	}
	/**
	 * 登录电星接口
	 * @param userID
	 * @param password
	 * @return 返回登录是否成功
	 */
	public boolean loginGardavik(String userID, String password, Handler hand) {
		boolean isTrue = false;
		String requestData = DXRequestUtils.getRequestLoginGardavikData(userID, password);

		// Index 1 of the returned array holds the response body. It is read only after
		// comparisonNetworkStatus accepts the result.
		String[] rValue = httpAgent.sendMessage("user/loginGardavik", requestData, pref.getSessionId());
		if (this.comparisonNetworkStatus(rValue,hand)) {
			isTrue = analysisLoginGardavik(rValue[1], hand);
			// After a successful login on these versions, the notice-update flag is set and the
			// cached notices are cleared.
			if(isTrue && (DXUtils.isCheckCustomizedVersion() || DXUtils
					.isCheckNoticeCustomizedVersionFotRepeat())) {
				pref.setNoticeUpdate(true);
				cache.setNotices(null);
			}
			
			// The IM service starts only after the login response parsed successfully.
			if(isTrue) {
				//开启im服务
				ActivityNavigate.startIMService(mContext, "com.gardavik.im.service.IMService",cache);
			}
		} else {
			this.showErrorMessage(hand, rValue);
		}
		return isTrue;
	}
	/**
	 * 解析登录电星接口返回数据
	 * @param content
	 */
	private boolean analysisLoginGardavik(String content, Handler hand) {
		boolean isTrue = false;
		// An empty body and the literal text "null" are both treated as no data, and the result
		// stays false.
		if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject registerJson = new JSONObject(content);
				JSONObject notification = registerJson.optJSONObject("notification");

				// 解析NOTICE
				analysisNotification(notification, hand);

				JSONObject responseData = registerJson.optJSONObject("responseData");
				// Only a missing responseData or a JSON parse failure makes the login count as
				// failed. A missing dxMember still returns true.
				if (responseData == null) {
					return isTrue;
				}
				JSONObject membereJson = responseData.optJSONObject("dxMember");
				if(membereJson != null) {
					DXMember dXMember = analysisDXMember(membereJson);
					if(dXMember != null) {
						//缓存当前会员对象
						cache.setCurrentDxMember(dXMember);
					}
				}
				// 第三方会员数组对象 
				JSONArray listThirdPartyMember =responseData.optJSONArray("listThirdPartyMember");
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("第三方会员对象 : " + listThirdPartyMember);
				}
				if(listThirdPartyMember != null) {
					int numberListThirdPartyMember = listThirdPartyMember.length();
					// The cached third-party list is replaced only when the array has entries. An
					// empty or missing array leaves the previous list in the cache.
					if(numberListThirdPartyMember > 0) {
						ArrayList<ThirdPartyMember> listThirdPartyMembers = new ArrayList<ThirdPartyMember>();
						for(int i=0;i<numberListThirdPartyMember;i++) {
							// Elements that are not objects give null from
							// analysisThirdPartyMember and are skipped.
							JSONObject memberOJ = listThirdPartyMember.optJSONObject(i);
							ThirdPartyMember thirdPartyMember = analysisThirdPartyMember(memberOJ);
							if(thirdPartyMember != null) {
								listThirdPartyMembers.add(thirdPartyMember);
							}
						}
						cache.setListThirdPartyMembers(listThirdPartyMembers);
					}
				}
				isTrue = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return isTrue;
	}

	/**
	 * 解析第三方会员
	 * @param json
	 * @return
	 */
	private ThirdPartyMember analysisThirdPartyMember(JSONObject json) {
		// Returns null for null input. Otherwise every field is filled, with optString giving ""
		// and optInt, optLong and optBoolean giving 0 or false for missing keys.
		ThirdPartyMember thirdPartyMember = null;
		if(json != null) {
			thirdPartyMember = new ThirdPartyMember();

			// 会员品牌ID
			int brandID = json.optInt("brandID");
			thirdPartyMember.setBrandID(brandID);
			// 品牌名称
			String brandName = json.optString("brandName");
			thirdPartyMember.setBrandName(brandName);
			// 会员ID
			int id = json.optInt("id");
			thirdPartyMember.setId(id);
			// 我的邮箱
			String email = json.optString("email");
			thirdPartyMember.setEmail(email);
			// 会员电话
			String mobile = json.optString("mobile");
			thirdPartyMember.setMobile(mobile);
			// 会员密码
			String password = json.optString("password");
			thirdPartyMember.setPassword(password);
			// 是男人还是女人
			String gender = json.optString("gender");
			thirdPartyMember.setGender(gender);
			// 会员姓名
			String name = json.optString("name");
			thirdPartyMember.setName(name);
			// 会员身份证
			String memberIDCard = json.optString("memberIDCard");
			thirdPartyMember.setMemberIDCard(memberIDCard);
			// 会员积分
			long point = json.optLong("point");
			thirdPartyMember.setPoint(point);
			String totalReservation = json.optString("totalReservation");
			thirdPartyMember.setTotalReservation(totalReservation);
			// 是否直付
			String isPayDirect = json.optString("isPayDirect");
			// Only the exact string "true" sets the flag. A JSON true also passes, because
			// optString renders it as "true".
			if("true".equals(isPayDirect)) {
				thirdPartyMember.setPayDirect(true);
			} else {
				thirdPartyMember.setPayDirect(false);
			}
			String hasNewBook = json.optString("hasNewBook");
			if("true".equals(hasNewBook)) {
				thirdPartyMember.setHasNewBook(true);
			} else {
				thirdPartyMember.setHasNewBook(false);
			}
			//会员卡号
			String memberNumber = json.optString("memberNumber");
			thirdPartyMember.setMemberNumber(memberNumber);
			//城市数据是否是最新状态
			String cityIsLatest = json.optString("cityIsLatest");
			thirdPartyMember.setCityIsLatest(cityIsLatest);
			//是否显示会员手机号
			boolean isShowMobile = json.optBoolean("isShowMobile");
			thirdPartyMember.setShowMobile(isShowMobile);
			//是否显示会员邮箱
			boolean isShowEmail = json.optBoolean("isShowEmail");
			thirdPartyMember.setShowEmail(isShowEmail);
			//是否显示会员积分
			boolean isShowPoint = json.optBoolean("isShowPoint");
			thirdPartyMember.setShowPoint(isShowPoint);
			//是否显示支付管理
			boolean isShowPayManage = json.optBoolean("isShowPayManage");
			thirdPartyMember.setShowPayManage(isShowPayManage);
			//是否显示会员我的优惠
			boolean isShowMyValue = json.optBoolean("isShowMyValue");
			thirdPartyMember.setShowMyValue(isShowMyValue);
		}
		return thirdPartyMember;
	}
	
	/**
	 * 解析酒店数据基本信息
	 * @param json 返回来的json串
	 * @return DXHotelBaseInfo
	 */
	public DXHotelBaseInfo analysisHotelBaseInfo(JSONObject json) {
		// Returns null for null input. This reads a lighter field set than analysisHotels and
		// keeps no phones, images or rooms.
		DXHotelBaseInfo dxSubHotel = null;
		if(json != null) {
			dxSubHotel = new DXHotelBaseInfo();
			String merchantID = json.optString("merchantID");
			dxSubHotel.setMerchantID(merchantID);
			String cityID = json.optString("cityID");
			dxSubHotel.setCityID(cityID);
			String districtID = json.optString("districtID");
			dxSubHotel.setDistrictID(districtID);
			int brandID = json.optInt("brandID");
			dxSubHotel.setBrandID(brandID);
			String businessName = json.optString("businessName");
			dxSubHotel.setBusinessName(businessName);
			String checkInCount = json.optString("checkInCount");
			dxSubHotel.setCheckInCount(checkInCount);
			String point = json.optString("point");
			dxSubHotel.setPointer(point);
			String id = json.optString("id");
			dxSubHotel.setId(id);
			String name = json.optString("name");
			dxSubHotel.setName(name);
			String address = json.optString("address");
			dxSubHotel.setAddress(address);
			int roomStatus = json.optInt("roomStatus");
			dxSubHotel.setRoomStatus(roomStatus);
			
			double minPrice = json.optDouble("minPrice");
			dxSubHotel.setRoomMinPrice(minPrice);
			
			double maxPrice =  json.optDouble("maxPrice");
			dxSubHotel.setRoomMaxPrice(maxPrice);
			
			double longitude = json.optDouble("longitude");
			// Coordinates are rounded to six decimals here but stored unrounded in analysisHotels.
			// optDouble yields NaN when the key is absent.
			dxSubHotel.setLongitude(Double.parseDouble(df.format(longitude)));
			
			double latitude = json.optDouble("latitude");
			dxSubHotel.setLatitude(Double.parseDouble(df.format(latitude)));
			
			String isQPlus = json.optString("isQPlus");
			if("true".equals(isQPlus)) {
				dxSubHotel.setQPlus(true);
			} else {
				dxSubHotel.setQPlus(false);
			}
		}
		return dxSubHotel;
	}

	
	/**
	 * 解析酒店数据
	 * @param json 返回来的json串
	 * @return DXSubHotel
	 */
	public DXSubHotel analysisHotels(JSONObject json) {
		// Returns null for null input. The nested brand, phones, images, Q-plus entries and rooms
		// are parsed along with the flat fields.
		DXSubHotel dxSubHotel = null;
		if(json != null) {
			dxSubHotel = new DXSubHotel();
			String merchantID = json.optString("merchantID");
			dxSubHotel.setMerchantID(merchantID);
			String cityID = json.optString("cityID");
			dxSubHotel.setCityID(cityID);
			String districtID = json.optString("districtID");
			dxSubHotel.setDistrictID(districtID);
			// A missing brandID becomes -1 here, while analysisHotelBaseInfo gives 0 for the same
			// case.
			int brandID = json.optInt("brandID",-1);
			dxSubHotel.setBrandID(brandID);
			String businessName = json.optString("businessName");
			dxSubHotel.setBusinessName(businessName);
			String favoriteStatus = json.optString("favoriteStatus");
			dxSubHotel.setFavoriteStatus(favoriteStatus);
			int operation = json.optInt("operation");
			dxSubHotel.setOperation(operation);
			int version = json.optInt("version");
			dxSubHotel.setVersion(version);
			String point = json.optString("point");
			dxSubHotel.setPointer(point);
			
			String id = json.optString("id");
			dxSubHotel.setId(id);
			
			
			//解析酒店品牌
			JSONObject brandObject = json.optJSONObject("brand");
			if(DXLogUtil.DEBUG) {
				//如果是debug模式，打印brandInfo数据的日志
				DXLogUtil.e("酒店详情页品牌："+brandObject);
			}
			// analysisBrand receives null when the hotel has no brand object.
			Brand brand = analysisBrand(brandObject);
			dxSubHotel.setBrand(brand);
			
			String name = json.optString("name");
			dxSubHotel.setName(name);
			
			String address = json.optString("address");
			dxSubHotel.setAddress(address);
			
			//解析酒店电话号码数组
			JSONArray listPhone = json.optJSONArray("listPhone");
			
			if(listPhone != null) {
				int phoneNumber = listPhone.length();
				// One row per array element. Rows whose element is not an object, or whose number
				// is empty, stay null, so consumers must allow null pairs.
				String[][] tphone = new String[phoneNumber][2];
				for(int j= 0;j<phoneNumber;j++) {
					JSONObject phone = listPhone.optJSONObject(j);
					if(phone != null) {
						String numbe = phone.optString("number");
						if(!TextUtils.isEmpty(numbe)) {
							tphone[j][0] =numbe;
							tphone[j][1] =phone.optString("description");
						}
					}
				}
				dxSubHotel.setListPhone(tphone);
			}
			
			int roomStatus = json.optInt("roomStatus");
			dxSubHotel.setRoomStatus(roomStatus);
			
			double minPrice = json.optDouble("minPrice");
			dxSubHotel.setRoomMinPrice(minPrice);
			
			String globalPhone = json.optString("globalPhone");
			dxSubHotel.setGlobalPhone(globalPhone);
			
			double longitude = json.optDouble("longitude");
			dxSubHotel.setLongitude(longitude);
			
			double latitude = json.optDouble("latitude");
			dxSubHotel.setLatitude(latitude);
			
			String hotleImage = json.optString("image");
			dxSubHotel.setImage(hotleImage);
			
			String description = json.optString("description");
			dxSubHotel.setDescription(description);
			
			String distance = json.optString("distance");
			dxSubHotel.setDistance(distance);
			if(DXLogUtil.DEBUG) {
				DXLogUtil.e("analysisHotels setDistance "+distance);
			}
			String isOnlinePay = json.optString("isOnlinePay");
			if("true".equals(isOnlinePay)) {
				dxSubHotel.setOnlinePay(true);
			} else {
				dxSubHotel.setOnlinePay(false);
			}
			
			String isPhoneReservation = json.optString("isPhoneReservation");
			if("true".equals(isPhoneReservation)) {
				dxSubHotel.setPhoneReservation(true);
			} else {
				dxSubHotel.setPhoneReservation(false);
			}
			
			String isOnlineReservation = json.optString("isOnlineReservation");
			if("true".equals(isOnlineReservation)) {
				dxSubHotel.setOnlineReservation(true);
			} else {
				dxSubHotel.setOnlineReservation(false);
			}
			
			String isHotelGoodsList = json.optString("isHotelGoodsList");
			
			if("true".equals(isHotelGoodsList)) {
				dxSubHotel.setHotelGoodsList(true);
			} else {
				dxSubHotel.setHotelGoodsList(false);
			}
			
			String earlyArrivalTime = json.optString("earlyArrivalTime");
			dxSubHotel.setEarlyArrivalTime(earlyArrivalTime);
			
			String lateArrivalTime = json.optString("lateArrivalTime");
			dxSubHotel.setLateArrivalTime(lateArrivalTime);
			
			String isSMSConfirm = json.optString("isSMSConfirm");
			if("true".equals(isSMSConfirm)) {
				dxSubHotel.setSMSConfirm(true);
			} else {
				dxSubHotel.setSMSConfirm(false);
			}
			
			String isEmailConfirm = json.optString("isEmailConfirm");
			if("true".equals(isEmailConfirm)) {
				dxSubHotel.setEmailConfirm(true);
			} else {
				dxSubHotel.setEmailConfirm(false);
			}
			
			String isComment = json.optString("isComment");
			if("true".equals(isComment)) {
				dxSubHotel.setComment(true);
			} else {
				dxSubHotel.setComment(false);
			}			
			
			String roomNumLimit = json.optString("roomNumLimit");
			dxSubHotel.setRoomNumLimit(roomNumLimit);
			
			String isQPlus = json.optString("isQPlus");
			if("true".equals(isQPlus)) {
				dxSubHotel.setQPlus(true);
			} else {
				dxSubHotel.setQPlus(false);
			}
			
			String smsContent = json.optString("smsContent");
			dxSubHotel.setSmsContent(smsContent);
			
			JSONArray imagles = json.optJSONArray("listImage");
			
			if(imagles != null) {
				int imageNumber = imagles.length();
				// Elements that are not objects are skipped, so the image list may be shorter than
				// the array.
				for(int i = 0;i<imageNumber;i++) {
					JSONObject images = imagles.optJSONObject(i);
					if(images != null) {
						DXImage dXImage = new DXImage();
						String imageTitle = images.optString("title");
						dXImage.setTitle(imageTitle);
						String thumbs = images.optString("thumbs");
						dXImage.setThumbs(thumbs);
						String hdImage = images.optString("image");
						dXImage.setImage(hdImage);
						
						dxSubHotel.addImage(dXImage);
					}
				}
			}
			
			JSONArray lqPlus = json.optJSONArray("listQPlus");
			
			if( lqPlus != null) {
				int qPlusNumber = lqPlus.length();
				for(int i = 0;i<qPlusNumber;i++) {
					JSONObject qplus = lqPlus.optJSONObject(i);
					if(qplus != null) {
						DXQPlus dXQPlus = new DXQPlus();
						String qplusName = qplus.optString("name");
						dXQPlus.setName(qplusName);
						String icon = qplus.optString("icon");
						dXQPlus.setIcon(icon);
						String qplusDescription = qplus.optString("description");
						dXQPlus.setDescription(qplusDescription);
						
						dxSubHotel.addQPlusList(dXQPlus);
					}
				}
			}
			
			JSONArray listRoom = json.optJSONArray("listRoom");
			if(listRoom != null) {
				int roomListNumber = listRoom.length();
				// An empty room array leaves the room list unset rather than empty.
				if(roomListNumber > 0) {
					ArrayList<HashMap<DXRoom, String>> response_listRoom = new ArrayList<HashMap<DXRoom,String>>();
					HashMap<DXRoom, String> listRoomTemp = null;
					// -1 marks "no previous room", so the first room always opens a new group.
					int lastRoomIds = -1;
					for(int i = 0;i<roomListNumber;i++) {
						JSONObject listRoomJsonObject = listRoom.optJSONObject(i);
						if(listRoomJsonObject != null) {
							String id_ = listRoomJsonObject.optString("id");
							String roomName = listRoomJsonObject.optString("name");
							String isPayPrior = listRoomJsonObject.optString("isPayPrior");
							String count = listRoomJsonObject.optString("count");
							String price = listRoomJsonObject.optString("price");
							
							String hotelID = listRoomJsonObject.optString("hotelID");
							String date = listRoomJsonObject.optString("date");
							String costPoint = listRoomJsonObject.optString("costPoint");
							String costPointTips = listRoomJsonObject.optString("costPointTips");
							String costPointTipsNot = listRoomJsonObject.optString("costPointTipsNot");
							
							if(DXLogUtil.DEBUG) {
								//如果是debug模式，打印房间信息日志
								DXLogUtil.e("roomId "+id_);
								DXLogUtil.e("roomName "+roomName);
								DXLogUtil.e("roomDate "+date);
								DXLogUtil.e("roomCount "+count);
								DXLogUtil.e("roomPrice "+price);
								DXLogUtil.e("costPoint "+costPoint);
								DXLogUtil.e("costPoint"+costPointTips);
								DXLogUtil.e("costPointTipsNot"+costPointTipsNot);
							}
							DXRoom dxRoom = new DXRoom();
							dxRoom.setId(id_);
							dxRoom.setName(roomName);
							if("true".equals(isPayPrior)) {
								dxRoom.setPayPrior(true);
							} else {
								dxRoom.setPayPrior(false);
							}
							dxRoom.setCount(count);
							dxRoom.setPrice(price);
							dxRoom.setHotelID(hotelID);
							dxRoom.setDate(date);
							dxRoom.setCostPoint(costPoint);
							dxRoom.setCostPointTips(costPointTips);
							dxRoom.setCostPointTipsNot(costPointTipsNot);
							
							// 相同房型ID的连续房间放入同一个map
							if(lastRoomIds == -1) {
								listRoomTemp = new HashMap<DXRoom, String>();
							}
							else if(lastRoomIds != (Integer.valueOf(id_))) {
								listRoomTemp = new HashMap<DXRoom, String>();
							}
							
							if(listRoomTemp != null) {
								listRoomTemp.put(dxRoom, dxRoom.getDate());
							}
							
							// A group is added to the result only when it is opened. Later rooms
							// with the same id are put into the map already in the list.
							if(lastRoomIds != (Integer.valueOf(id_))) {
								response_listRoom.add(listRoomTemp);
								
								lastRoomIds =(Integer.valueOf(id_));
							}
						}
					}
					dxSubHotel.setListRoom(response_listRoom);
				}
			}
		}
		return dxSubHotel;
	}
	
	 /**
	  * 根据条件搜索酒店
	  */
	 public DXSubHotelList findSubHotelList(Handler hand,String command ,ArrayList<String> brandIDList,String minPrice,String maxPrice,String hotelName,String cityId,String latitude,String longitude,
			 String arriveDate,String departDate,String arrangeID,String arrangeType,String topSize,String size,String districtID) {
		 // Returns null on a network error, after the error message is shown, and also when the
		 // body cannot be parsed.
		 DXSubHotelList subHotelList = null;
		 //获取请求体数据
		 String requestData = DXRequestUtils.getRequestFindSubHotelList(command,brandIDList,minPrice,maxPrice,hotelName, 
				 cityId,latitude,longitude,arriveDate,departDate, 
				 arrangeID,arrangeType,topSize,size,districtID);
		 //进行网络操作
		 String[] receivedData = httpAgent.sendMessage(command, requestData, pref.getSessionId());
		 if(this.comparisonNetworkStatus(receivedData, hand)) { //如果网络状态数据正常
			 // Index 1 of the received array holds the response body.
			 subHotelList = analysisHotelList(receivedData[1], hand);//解析数据
		 } else { 
			 //数据返回异常，弹出提示语
			 this.showErrorMessage(hand, receivedData );
		 }
		
		 return subHotelList;
	 }
	
	 /**
	  * 解析酒店
	  * @param content 解析返回的json串
	  * @param hand 顺便解析Notification，为其提供handler，以便处理内部消息的传递
	  * @return DXSubHotelList
	  */
	private DXSubHotelList analysisHotelList(String content,Handler hand) {
		// Returns null for an empty or "null" body, for a JSON parse failure, or when responseData
		// or page is missing.
		if(!TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				JSONObject responseData = jsonObject.optJSONObject("responseData");
				JSONObject notification = jsonObject.optJSONObject("notification");
				
				//解析Notification
				analysisNotification(notification, hand);
				
				if(responseData == null) {
					return null;
				}
				
				DXSubHotelList dxSubHotelList = new DXSubHotelList();
				JSONObject city = responseData.optJSONObject("city");
				if(city != null) {
					DXCity cityVlas = null;
					int id = city.optInt("id");
					String name = city.optString("name");
					int provinceid = city.optInt("provinceID");
					String pinyin = city.optString("pinyin");
					cityVlas = new DXCity(id, name, provinceid, pinyin);
					dxSubHotelList.setCity(cityVlas);
				}
				//得到json串格式中的page
				JSONObject page = responseData.optJSONObject("page");
				// A missing page discards the whole result, including a city already parsed.
				if(page == null) {
					return null;
				}
				// Missing paging fields default to 0.
				int total = page.optInt("total");
				dxSubHotelList.setTotal(total);
				
				int mySize = page.optInt("size");
				dxSubHotelList.setSize(mySize);
				
				int myIndex = page.optInt("index");
				dxSubHotelList.setIndex(myIndex);
				
				int totalPageCount = page.optInt("totalPageCount");
				dxSubHotelList.setTotalPageCount(totalPageCount);
				
				//从page中得到json串格式中listHotel数据
				JSONArray listHotel = page.optJSONArray("listHotel");
				if(listHotel != null) {
					int hotelNumbers = listHotel.length();
					if(hotelNumbers > 0) {
						// Slots stay null for elements that are not objects, because
						// analysisHotels returns null for those, so the array length always equals
						// the JSON length.
						DXSubHotel[] hotelList = new DXSubHotel[hotelNumbers];
						int i;
						for(i = 0;i<hotelNumbers;i++) {
							JSONObject d = listHotel.optJSONObject(i);
							DXSubHotel subHotel = analysisHotels(d);
							hotelList[i] = subHotel;
						}
						dxSubHotelList.setHotelList(hotelList);
					}
				}
				//从data中的，得到json串格式中listArrange数据
				JSONArray listArrange = responseData.optJSONArray("listArrange");
				if(listArrange != null) {
					int listArrangeNumber = listArrange.length();
					if(listArrangeNumber > 0) {
						// As with hotels, elements that are not objects leave null slots in this
						// array.
						DXArrange[] dxArrangeList = new DXArrange[listArrangeNumber];
						int i;
						for(i = 0; i< listArrangeNumber;i++) {
							JSONObject arrangejson = listArrange.optJSONObject(i);
							if(arrangejson != null) {
								dxArrangeList[i] = new DXArrange();
								
								String id = arrangejson.optString("id");
								dxArrangeList[i].setId(id);
								String name = arrangejson.optString("name");
								dxArrangeList[i].setName(name);
								String type = arrangejson.optString("type");
								dxArrangeList[i].setType(type);
								
								String isCurrent = arrangejson.optString("isCurrent");
								if("true".equals(isCurrent)) {
									dxArrangeList[i].setCurrent(true);
								} else {
									dxArrangeList[i].setCurrent(false);
								}
							}
						}
						dxSubHotelList.setArrangeList(dxArrangeList);
					}
				}
				//从data中的，得到json串格式中listSAddress数据
				JSONArray listSAddress = responseData.optJSONArray("listSAddress");
				if(listSAddress != null) {
		
					int number = listSAddress.length();
					
					// The address list is set only when the array has entries.
					if(number > 0) {
						
						ArrayList<DXSearchAddress>  searchAddressList = new ArrayList<DXSearchAddress>();
						
						int i;
						// Unlike hotels and arranges, elements that are not objects are skipped
						// here, so the address list has no null entries.
						for(i = 0;i< number;i++) {
							JSONObject dayJson = listSAddress.optJSONObject(i);
							if(dayJson != null) {
								DXSearchAddress dXSearchAddress = new DXSearchAddress();
								
								String title = dayJson.optString("title");
								dXSearchAddress.setTitle(title);
								String address = dayJson.optString("address");
								dXSearchAddress.setAddress(address);
								String lat  = dayJson.optString("lat");
								dXSearchAddress.setLat(lat);
								String lng  = dayJson.optString("lng");
								dXSearchAddress.setLng(lng);
								
								searchAddressList.add(dXSearchAddress);
							}
						}
						dxSubHotelList.setAddressList(searchAddressList);
					}
				}
				return dxSubHotelList;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	/**
	 * @description 获取宾馆房屋数据
	 * @param handler
	 * @param hotelID 宾馆ID
	 * @param startTime 起始时间
	 * @param endTime 截止时间
	 */
	public DXSubHotel getHotelRoomStatusByHotelID(final Handler handler,
			String hotelID, String startTime, String endTime, String sourceID,int brandType,String latitude,String longitude) {
		String req = DXRequestUtils.getRequestHotelRoom(hotelID, startTime, endTime, sourceID,brandType,latitude,longitude);
		String[] responses = httpAgent
				.sendMessage(
						"hotel/getHotelRoomStatusByHotelID",
						req, pref.getSessionId());
		DXSubHotel hotel = null;
		if (comparisonNetworkStatus(responses,handler)) {
			hotel = analysisHotelInfo(responses[1]);
		}
		else {
			showErrorMessage(handler, responses);
		}
		return hotel;
	}
	private DXSubHotel analysisHotelInfo(String jsonSrc) {
		DXSubHotel hotel = null;
		if (TextUtils.isEmpty(jsonSrc) || "null".equals(jsonSrc)) {
			return null;
		}
		try {
			JSONObject content = new JSONObject(jsonSrc);
			JSONObject jo = content.optJSONObject("responseData");
			if (jo == null) {
				return null;
			}
			JSONObject js = jo.optJSONObject("hotel");
			hotel = analysisHotels(js);
			if (hotel != null) {
				int userPoint = jo.optInt("userPoint");
				hotel.setUserPoint(userPoint);
				JSONArray jsons = jo.optJSONArray("listGood");
				if(DXLogUtil.DEBUG){
					DXLogUtil.e("酒店详情获取到的酒店用品"+jsons);
				}
				if (jsons != null) {
					int length = jsons.length();
					if (length > 0) {
						DXSupplies[] supplies = new DXSupplies[length];
						for (int i = 0; i < length; i++) {
							JSONObject json = jsons.optJSONObject(i);
							if (json != null) {
								supplies[i] = new DXSupplies();
								String id = json.optString("id");
								supplies[i].setId(id);
								String name = json
										.optString("name");
								supplies[i].setName(name);
								String unit = json
										.optString("unit");
								supplies[i].setUnit(unit);
								String info = json
										.optString("info");
								supplies[i].setInfo(info);
								String quantity = json
										.optString("quantity");
								supplies[i].setQuantity(quantity);
								String receptionPrice = json
										.optString("receptionPrice");
								supplies[i].setReceptionPrice(receptionPrice);
								String webPrice = json
										.optString("webPrice");
								supplies[i].setWebPrice(webPrice);
								String packageType = json
										.optString("packageType");
								supplies[i].setPackageType(packageType);
								JSONArray types = json.optJSONArray("listRoomType");
							    if(types != null){
							    	int len = types.length();
							    	String[] typeIDs = new String[len];
							    	for(int j = 0;j<len;j++){
							    		String typeID = types.optString(j);
							    		typeIDs[j] = typeID;
							    	}
							    	supplies[i].setListRoomTypeId(typeIDs);
							    }
								String last = json
										.optString("isLast");
								if ("true".equals(last)) {
									supplies[i].setLast(true);
								} else supplies[i].setLast(false);
								boolean isDisplay = json.optBoolean("isDisplay");
								supplies[i].setDisplay(isDisplay);
							}
						}
						hotel.setSupplies(supplies);
					}
				}
				JSONObject jsonMessage = jo.optJSONObject("interfaceString");
				if(jsonMessage != null){
					String[] interfaceString = {jsonMessage.optString("id"),jsonMessage.optString("content")};
					hotel.setInterfaceString(interfaceString);
				}
				JSONArray paymentModeList = jo.optJSONArray("listPaymentMode");
				if(DXLogUtil.DEBUG){
					DXLogUtil.e("酒店详情获取到的支付列表"+paymentModeList);
				}
				if(paymentModeList != null){
					int len = paymentModeList.length();
					if(len > 0){
						DXPaymentMode[] paymentModes = new DXPaymentMode[len];
						for(int i=0;i<len;i++){
							JSONObject json = paymentModeList.optJSONObject(i);
							if(json != null){
								paymentModes[i] = new DXPaymentMode();
								String id = json.optString("id");
								paymentModes[i].setId(id);
								String name = json.optString("name");
								paymentModes[i].setName(name);
								String notice = json.optString("notice");
								paymentModes[i].setNotice(notice);
								String description = json.optString("description");
								paymentModes[i].setDescription(description);
								String isActive = json.optString("isActive");
								if("true".equals(isActive)){
									paymentModes[i].setActive(true);
								}else paymentModes[i].setActive(false);
							}
						}
						hotel.setPaymentMode(paymentModes);
					}
				}
				//---------------------BookPopMsg----------------
				JSONArray listBookPopMsgArray = jo.optJSONArray("listBookPopMsg");
				if(DXLogUtil.DEBUG){
					DXLogUtil.e("listBookPopMsg ==== "+listBookPopMsgArray);
				}
				if(listBookPopMsgArray != null){
					int len = listBookPopMsgArray.length();
					if(len > 0){
						ArrayList<DXBookPopMsg> bookPopMsgsList = new ArrayList<DXBookPopMsg>();
						for(int i=0;i<len;i++){
							JSONObject bookPopMsgObj = listBookPopMsgArray.optJSONObject(i);
							if(DXLogUtil.DEBUG){
								DXLogUtil.e("bookPopMsgObj ==== "+bookPopMsgObj);
							}
							if(bookPopMsgObj != null){
								DXBookPopMsg bookPopMsg = new DXBookPopMsg();
								int msgID = bookPopMsgObj.optInt("id");
								bookPopMsg.setId(msgID);
								String content1 = bookPopMsgObj.optString("content");
								bookPopMsg.setContent(content1);
								JSONArray roomTypeArray = bookPopMsgObj.optJSONArray("roomType");
								if(roomTypeArray != null){
									int roomTypeLength = roomTypeArray.length();
									if(roomTypeLength > 0){
										int[] roomTypes = new int[roomTypeLength];
										for(int j=0;j<roomTypeLength;j++){
											int roomType = roomTypeArray.optInt(j);
											roomTypes[j] = roomType;
										}
										bookPopMsg.setRoomType(roomTypes);
									}
								}
								int pageID = bookPopMsgObj.optInt("pageID");
								bookPopMsg.setPageID(pageID);
								bookPopMsgsList.add(bookPopMsg);
							}
						}
						hotel.setBookPopMsgsList(bookPopMsgsList);
					}
				}
				//---------------------BookPopMsgEnd----------------
			}
			JSONObject o = content.optJSONObject("notification");
			if (o != null && hotel != null) {
				String notifCode = o.optString("notifCode");
				String notifInfo = o.optString("notifInfo");
				String notifTitle = o.optString("title");
				String notifButtonText = o.optString("buttonText");
				hotel.setNotifCode(notifCode);
				hotel.setNotifInfo(notifInfo);
				hotel.setNotifTitle(notifTitle);
				hotel.setNotifButtonText(notifButtonText);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hotel;
	}
	public DXHotelSupplies getHotelSupplies(final Handler handler,String hotelID,String startTime,String endTime,String hotelRoomTypeID,String password){
		String request = DXRequestUtils.getRequestHotelSupplies(hotelID, startTime, endTime,hotelRoomTypeID,password);
		String[] responses = httpAgent.sendMessage("hotel/getHotelGoodList", request,pref.getSessionId());
		DXHotelSupplies hotelSupplies =  null;
		String statusStr = responses[0];
		if(comparisonNetworkStatus(responses,handler)){
			hotelSupplies = analysisHotelSupplies(responses[1],handler);
		}
		else if("2010".equals(statusStr)){
			hotelSupplies = new DXHotelSupplies();
			hotelSupplies.setErrorInfo(responses);
		}
		else{
			showErrorMessage(handler,responses);
		}
		return hotelSupplies;
	}
	private DXHotelSupplies analysisHotelSupplies(String jsonSrc,final Handler handler){
		DXHotelSupplies hotelSupplies = null;
		if (TextUtils.isEmpty(jsonSrc) || "null".equals(jsonSrc)) {
			return null;
		}
		try {
			JSONObject content = new JSONObject(jsonSrc);
			JSONObject jo = content.optJSONObject("responseData");
			JSONObject jsonNotification = content.optJSONObject("notification");
			analysisNotification(jsonNotification, handler);
			if (jo == null) {
				return null;
			}
				hotelSupplies = new DXHotelSupplies();
				JSONArray jsons = jo.optJSONArray("listGood");
				if (jsons != null) {
					int length = jsons.length();
					if (length > 0) {
						DXSupplies[] supplies = new DXSupplies[length];
						for (int i = 0; i < length; i++) {
							JSONObject json = jsons.optJSONObject(i);
							if (json != null) {
								supplies[i] = new DXSupplies();
								String id = json.optString("id");
								supplies[i].setId(id);
								String name = json
										.optString("name");
								supplies[i].setName(name);
								String unit = json
										.optString("unit");
								supplies[i].setUnit(unit);
								String info = json
										.optString("info");
								supplies[i].setInfo(info);
								String quantity = json
										.optString("quantity");
								supplies[i].setQuantity(quantity);
								String receptionPrice = json
										.optString("receptionPrice");
								supplies[i].setReceptionPrice(receptionPrice);
								String webPrice = json
										.optString("webPrice");
								supplies[i].setWebPrice(webPrice);
								String packageType = json
										.optString("packageType");
								supplies[i].setPackageType(packageType);
								String last = json
										.optString("isLast");
								if ("true".equals(last)) {
									supplies[i].setLast(true);
								} else supplies[i].setLast(false);
								boolean isDisplay = json.optBoolean("isDisplay");
								supplies[i].setDisplay(isDisplay);
							}
						}
						hotelSupplies.setSupplies(supplies);
					}
				}
				JSONObject jsonMessage = jo.optJSONObject("interfaceString");
				if(jsonMessage != null){
					String[] interfaceString = {jsonMessage.optString("id"),jsonMessage.optString("content")};
					hotelSupplies.setInterfaceString(interfaceString);
				}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hotelSupplies;
	}
	public DXReservation addHotelReservation(DXOrder order,DXPayment payment,String password,Handler handler) {
		String request = DXRequestUtils.getRequestHotelReservation(order, password,payment);
		String[] respones = null;
		if (DXUtils.checkNetworkTypeIsWap(mContext)) {
			respones = httpAgent.sendMessage("hotel/addHotelReservation", request, pref.getSessionId());
		}else{
			respones = httpAgent.sendHttpsMessage("hotel/addHotelReservation", request, pref.getSessionId());
		}
		DXLogUtil.b(respones[1]);
		String errorStatus = respones[0];
		// retry once when the first connection failed
		if("002".equals(errorStatus) || "null".equals(errorStatus)){
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("https 初次访问失败，从新连接");
			}
			if (DXUtils.checkNetworkTypeIsWap(mContext)) {
				respones = httpAgent.sendMessage("hotel/addHotelReservation", request, pref.getSessionId());
			}else{
			  respones = httpAgent.sendHttpsMessage("hotel/addHotelReservation", request, pref.getSessionId());
			}
		}
		DXReservation reservation = null;
		if (comparisonNetworkStatus(respones,handler)) {
			reservation = analysisDXReservation(respones[1],handler);
		}
		else if("-1".equals(errorStatus) || "5000".equals(errorStatus) || "10000".equals(errorStatus) || "400".equals(errorStatus)){
			reservation = new DXReservation();
			reservation.setErrorInfo(respones);
			if(DXLogUtil.DEBUG){
		     DXLogUtil.e("错误状态:"+errorStatus);
			}
		}
		else{
			showErrorMessage(handler, respones);
		}
		return reservation;
	}

	public String addHotelAddress(String action, Handler handler) {
		String[] respones = httpAgent.getNetMessage(action);
		return "200".equals(respones[0]) ? respones[1] : null;
	}

	public DXReservation confirmReservationV161(String request,Handler handler) {
			String[] respones = null;
			if (DXUtils.checkNetworkTypeIsWap(mContext)) {
				respones = httpAgent.sendMessage("hotel/confirmReservationV161", request,pref.getSessionId());
			}else{
			  respones = httpAgent.sendHttpsMessage("hotel/confirmReservationV161", request,pref.getSessionId());
			}
			String errorStatus = respones[0];
			// retry once when the first connection failed
			if("002".equals(errorStatus) || "null".equals(errorStatus)){
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("https 初次访问失败，从新连接");
				}
				if (DXUtils.checkNetworkTypeIsWap(mContext)) {
					respones = httpAgent.sendMessage("hotel/confirmReservationV161", request,pref.getSessionId());
				}else{
				  respones = httpAgent.sendHttpsMessage("hotel/confirmReservationV161", request,pref.getSessionId());
				}
			}
			DXReservation reservation = null;
			if (comparisonNetworkStatus(respones,handler)) {
				reservation = analysisDXReservation(respones[1],handler);
			}
			else if("-1".equals(errorStatus) || "5000".equals(errorStatus) || "10000".equals(errorStatus) || "400".equals(errorStatus)){
				reservation = new DXReservation();
				reservation.setErrorInfo(respones);
				if(DXLogUtil.DEBUG){
			     DXLogUtil.e("错误状态:"+errorStatus);
			}
		}
			else{
				showErrorMessage(handler, respones);
			}
			return reservation;
		}
	
	public DXReservation analysisDXReservation(String jsonSrc,Handler handler){
		DXReservation reservation = null;
		try {
			JSONObject js = new JSONObject(jsonSrc);
			JSONObject jsonResponData = js.optJSONObject("responseData");
			if(jsonResponData == null){
				return null;
			}
			JSONObject jsonReservation = jsonResponData.optJSONObject("reservation");
			reservation = analysisReservation(jsonReservation);
			JSONObject JSONRecommend = jsonResponData.optJSONObject("recommend");
			if(JSONRecommend != null){
				DXRecommend recommend = new DXRecommend();
				if(reservation == null){
					reservation = new DXReservation();
				}
				JSONObject bizDistrict = JSONRecommend.optJSONObject("bizDistrict");
				
				if(bizDistrict != null){
					DXBizDistrict dxBizDistrict = new DXBizDistrict();
					String bizID = bizDistrict.optString("id");
					dxBizDistrict.setId(bizID);
					String bizName = bizDistrict.optString("name");
					dxBizDistrict.setName(bizName);
					String description = bizDistrict.optString("description");
					dxBizDistrict.setDescription(description);
					String latitude = bizDistrict.optString("latitude");
					dxBizDistrict.setLatitude(latitude);
					String longitude = bizDistrict.optString("longitude");
					dxBizDistrict.setLongitude(longitude);
					recommend.setBizDistrict(dxBizDistrict);
				}
				
				String title = JSONRecommend.optString("title");
				recommend.setTitle(title);
			 JSONArray recommendList = JSONRecommend.optJSONArray("listDxMemberBase");
			 if(recommendList != null){
				int arraySize = recommendList.length();
				for(int i=0;i<arraySize;i++){
					JSONObject json = recommendList.optJSONObject(i);
					DxMemberBaseList memberBaseList = getMemberBaseList(json);
					if(memberBaseList != null){
						recommend.addList(memberBaseList);
					}
				}
			 }
				reservation.setRecommend(recommend);
			}
			JSONObject jsonNotification = js.optJSONObject("notification");
			if(jsonNotification != null && reservation != null){
				String notifCode = jsonNotification.optString("notifCode");
				String notifInfo = jsonNotification.optString("notifInfo");
				String notifTitle = jsonNotification.optString("title");
				String notifButtonText = jsonNotification.optString("buttonText");
				reservation.setNotifCode(notifCode);
				reservation.setNotifInfo(notifInfo);
				reservation.setNotifTitle(notifTitle);
				reservation.setNotifButtonText(notifButtonText);
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reservation;
	}// 缓存配置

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
					// The parsed message is copied into the caller's message, as the points are
					// added to the caller's list.
					DXMessage parsed = analysisMessage(messageObj);
					if (parsed != null) {
						message.setId(parsed.getId());
						message.setPlaceID(parsed.getPlaceID());
						message.setPlaceName(parsed.getPlaceName());
						message.setCreateDate(parsed.getCreateDate());
						message.setContent(parsed.getContent());
						message.setCommentCount(parsed.getCommentCount());
						if (parsed.getListMessageComment() != null) {
							message.setListMessageComment(parsed.getListMessageComment());
						}
						message.setImage(parsed.getImage());
						if (parsed.getImageUrl() != null) {
							message.setImageUrl(parsed.getImageUrl());
						}
						message.setMemberID(parsed.getMemberID());
						message.setMemberNick(parsed.getMemberNick());
						message.setMemberGender(parsed.getMemberGender());
						message.setMemberImage(parsed.getMemberImage());
						message.setPlaceImage(parsed.getPlaceImage());
						message.setThumbImage(parsed.getThumbImage());
						message.setSupport(parsed.isSupport());
						message.setLoadingImage(parsed.isLoadingImage());
						message.setEntityType(parsed.getEntityType());
						message.setEntityID(parsed.getEntityID());
					}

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

				String size = pageJson.optString("size");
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

	/********************************* ActivityComment *********************************************/
	private ActivityComment analysisAddActivityComment(String content, Handler handler, ArrayList<DXPoint> points) {
		// A null points list returns null before parsing, so any notification in the response is
		// not shown.
		if (TextUtils.isEmpty(content) || (points == null) || "null".equals(content)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			// The notification is handled before responseData is checked, so it reaches the
			// handler even when the rest of the response is missing.
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson == null) {
				return null;
			}
			JSONArray listDXPointData = responseJson.optJSONArray("listDXPoint");
			// Points are parsed before the comment. An exception there skips the comment and
			// returns null through the catch below.
			getDxPoints(listDXPointData, points);
			JSONObject activityCommentData = responseJson.optJSONObject("activityComment");
			ActivityComment activityComment = analysisActivityComment(activityCommentData);
			return activityComment;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private ActivityComment analysisActivityComment(JSONObject json) {
		if (json == null) {
			return null;
		}
		ActivityComment activityComment = new ActivityComment();
		// optString gives "" for a missing key, so these setters receive empty strings rather than
		// null.
		String id = json.optString("id");
		activityComment.setId(id);// 留言ID
		String activityID = json.optString("activityID");
		activityComment.setActivityID(activityID);// 活动ID
		String placeID = json.optString("placeID");
		activityComment.setPlaceID(placeID);// 店铺ID
		// optLong yields 0 when the key is missing or not numeric.
		long memberID = json.optLong("memberID");
		activityComment.setMemberID(memberID);// 会员ID
		String memberNick = json.optString("memberNick");
		activityComment.setMemberNick(memberNick);// 会员昵称
		String memberGender = json.optString("memberGender");
		activityComment.setMemberGender(memberGender);// 会员性别
		String createDate = json.optString("createDate");
		activityComment.setCreateDate(createDate);// 创建时间
		String s_content = json.optString("content");
		activityComment.setContent(s_content);// 留言内容
		return activityComment;
	}

	/********************************* place *********************************************/
	/**
	 * 获得地点图片
	 */
	public DXPage getPlaceImage(String placeID, String index, String size, Handler handler) {
		String data = DXRequestUtils.getPlaceImageData(placeID, index, size);
		String[] message = httpAgent.sendMessage("place/getPlaceImage", data, pref.getSessionId());
		DXPage result = null;
		// message[0] carries the status and message[1] the body. Any other outcome is reported
		// through showErrorMessage, and null is returned.
		if (comparisonNetworkStatus(message, handler)) {
			result = analysisGetPlaceImage(message[1], handler);
		} else {
			showErrorMessage(handler, message);
		}
		return result;
	}

	private DXPage analysisGetPlaceImage(String content, Handler handler) {
		// A body consisting of the literal "null" is treated like an empty one.
		if (TextUtils.isEmpty(content) || "null".equals(content)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson == null) {
				return null;
			}
			JSONObject pageJson = responseJson.optJSONObject("page");
			if (pageJson == null) {
				return null;
			}
			DXPage result = new DXPage();
			String stotal = pageJson.optString("total");
			if (!TextUtils.isEmpty(stotal)) {
				// Integer.parseInt throws on text such as "12.5" or "abc". The catch below then
				// turns the whole response into null, even if other fields were valid.
				result.setTotal(Integer.parseInt(stotal));
			}
			String size = pageJson.optString("size");
			if (!TextUtils.isEmpty(size)) {
				result.setSize(Integer.parseInt(size));
			}
			String index = pageJson.optString("index");
			if (!TextUtils.isEmpty(index)) {
				result.setIndex(Integer.parseInt(index));
			}

			JSONArray listArray = pageJson.optJSONArray("listMessage");
			if (listArray != null) {
				int listSize = listArray.length();
				for (int i = 0; i < listSize; i++) {
					JSONObject msg = listArray.optJSONObject(i);
					DXMessage message = analysisMessage(msg);
					if (message != null) {
						result.addList(message);
					}
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/********************************* 第三方 *********************************************/
	private ArrayList<DXSyncService> analysisAvailableSyncObject(String content, Handler handler) {
		if (TextUtils.isEmpty(content) || "null".equals(content)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson == null) {
				return null;
			}
			ArrayList<DXSyncService> listSyncService = null;
			JSONArray array = responseJson.optJSONArray("listSyncService");
			if (array != null) {
				int size = array.length();
				// The list is created only for a non-empty array and stays null until the
				// "succeed" check decides what to return.
				if (size > 0) {
					listSyncService = new ArrayList<DXSyncService>();
					for (int i = 0; i < size; i++) {
						JSONObject o = array.optJSONObject(i);
						DXSyncService dxSyncService = getDXSyncService(o);
						if (dxSyncService != null) {
							listSyncService.add(dxSyncService);
						}
					}
				}
			}
			// The outcome depends on "succeed", not on the parsed list. "true" returns the list,
			// or an empty list when no services came back, so callers can tell success from
			// failure. Any other non-empty value returns null. A missing "succeed" falls through
			// to the final null, even when services were parsed.
			String s_succeed = responseJson.optString("succeed");
			if (!TextUtils.isEmpty(s_succeed)) {
				if ("true".equals(s_succeed)) {
					// 成功
					if (listSyncService == null) {
						listSyncService = new ArrayList<DXSyncService>();
					}
					return listSyncService;
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public ArrayList<DXSyncService> bindSyncService(String syncServiceID, String authString, String password, Handler handler) {
		String date = DXRequestUtils.getBindSyncServiceData(syncServiceID, authString, password);
		String[] message = httpAgent.sendMessage("user/bindSyncService", date, pref.getSessionId());
		ArrayList<DXSyncService> result = null;
		if (comparisonNetworkStatus(message, handler)) {
			result = analysisAvailableSyncObject(message[1], handler);
		} else {
			showErrorMessage(handler, message);
		}
		return result;
	}

	public ArrayList<DXSyncService> unbindSyncService(String syncServiceID, Handler handler) {
		String date = DXRequestUtils.getUnbindSyncServiceData(syncServiceID);
		String[] message = httpAgent.sendMessage("user/unbindSyncService", date, pref.getSessionId());
		ArrayList<DXSyncService> result = null;
		if (comparisonNetworkStatus(message, handler)) {
			result = analysisAvailableSyncObject(message[1], handler);
		} else {
			showErrorMessage(handler, message);
		}
		return result;
	}

	/**
	 * 纠偏坐标
	 * 
	 * @param latitude
	 * @param longitude
	 * @return 纠偏后的经纬度坐标("latitude,longitude"),失败时返回空字符串
	 */
	public String correctCoordinate(String latitude, String longitude) {
		String date = DXRequestUtils.getCorrectCoordinateData(latitude, longitude);
		String[] message = httpAgent.sendMessage("place/correctCoordinate", date, pref.getSessionId());
		// The status is compared with "200" directly instead of going through
		// comparisonNetworkStatus. A failed request therefore posts nothing to a handler and only
		// yields the empty string.
		return "200".equals(message[0]) ? analysisCorrectCoordinate(message[1]) : "";
	}

	private String analysisCorrectCoordinate(String content) {
		if (TextUtils.isEmpty(content)) {
			return "";
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson == null) {
				return "";
			}
			JSONObject coordinateObj = responseJson.optJSONObject("coordinate");
			if (coordinateObj != null) {
				StringBuffer latLongStr = new StringBuffer();
				String newlatitude = coordinateObj.optString("latitude");// 纠偏后的坐标latitude
				String newlongitude = coordinateObj.optString("longitude");// 纠偏后的坐标longitude
				if (!TextUtils.isEmpty(newlatitude) && !TextUtils.isEmpty(newlongitude)) {
					latLongStr.append(newlatitude).append(",").append(newlongitude);
				}
				// The result is "lat,long", for example "31.23,121.47". If either part is empty
				// the buffer stays empty, so "" comes back even though a coordinate object was
				// present.
				return latLongStr.toString();
			}
			return "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取某个地点所有可用的店铺活动
	 */
	public boolean getActivityAvailableByPlace(String placeID, int index, int size, Handler handler, DXPage page) {
		String data = DXRequestUtils.getActivityAvailableByPlaceData(placeID, index, size);
		String[] message = httpAgent.sendMessage("place/getActivityAvailableByPlace", data, pref.getSessionId());
		boolean result = false;
		if (comparisonNetworkStatus(message, handler)) {
			result = analysisGetActivityAvailableByPlace(message[1], handler, page);
		} else {
			showErrorMessage(handler, message);
		}
		return result;
	}

	private boolean analysisGetActivityAvailableByPlace(String content, Handler handler, DXPage page) {
		// Shared by the available, not-available and coordinate queries, whose responses all use a
		// "page" object with "listActivity".
		return analysisGetActivityAvailableByPlace(content, handler, page, null);
	}

	/**
	 * Page is not null-checked here. It must be non-null whenever the response carries a page
	 * object; otherwise the resulting exception is caught and false is returned.
	 */
	private boolean analysisGetActivityAvailableByPlace(String content, Handler handler, DXPage page, ArrayList<DXArrange> arrangs) {
		if (TextUtils.isEmpty(content) || "null".equals(content)) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson == null) {
				return false;
			}
			JSONObject pageJson = responseJson.optJSONObject("page");
			// A response without a page object still returns true and leaves the page untouched.
			// The comment and image parsers instead treat a missing page as failure.
			if (pageJson != null) {
				String total = pageJson.optString("total");
				if (!TextUtils.isEmpty(total)) {
					// The caller's page is filled in place. If a later parseInt throws, the fields
					// already set stay set, yet the method returns false.
					page.setTotal(Integer.parseInt(total));
				}
				String size = pageJson.optString("size");
				if (!TextUtils.isEmpty(size)) {
					page.setSize(Integer.parseInt(size));
				}
				String index = pageJson.optString("index");
				if (!TextUtils.isEmpty(index)) {
					page.setIndex(Integer.parseInt(index));
				}
				JSONArray listJson = pageJson.optJSONArray("listActivity");
				if (listJson != null) {
					int arraySize = listJson.length();
					for (int i = 0; i < arraySize; i++) {
						JSONObject json1 = listJson.optJSONObject(i);
						DXActivityItem activity = analysisActivity(json1);
						if (activity != null) {
							// Items are added to whatever the page already holds; nothing here
							// clears it between calls.
							page.addList(activity);
						}
					}
				}
			}
			// The arrange list is read only when the caller supplied one. The three-argument
			// overload passes null, so its responses ignore "listArrange".
			if (arrangs != null) {
				JSONArray arrageJson = responseJson.optJSONArray("listArrange");
				if (arrageJson != null) {
					int arraySize = arrageJson.length();
					for (int i = 0; i < arraySize; i++) {
						JSONObject json1 = arrageJson.optJSONObject(i);
						DXArrange arrange = getArrange(json1);
						if (arrange != null) {
							arrangs.add(arrange);
						}
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取某个活动所有可用的店铺
	 */
	public boolean getPlaceByActivity(String activityId, String cityID, int index, int size, Handler handler, DXPage page) {
		String data = DXRequestUtils.getPlaceByActivityData(activityId, cityID, index, size);
		String[] message = httpAgent.sendMessage("place/getPlaceByActivity", data, pref.getSessionId());
		boolean result = false;
		if (comparisonNetworkStatus(message, handler)) {
			result = analysisGetPlaceByActivity(message[1], handler, page);
		} else {
			showErrorMessage(handler, message);
		}
		return result;
	}

	private boolean analysisGetPlaceByActivity(String content, Handler handler, DXPage page) {
		// A null page fails early, before any parsing or notification handling.
		if (page == null || TextUtils.isEmpty(content) || "null".equals(content)) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson == null) {
				return false;
			}
			JSONObject pageJson = responseJson.optJSONObject("page");
			if (pageJson != null) {
				String total = pageJson.optString("total");
				if (!TextUtils.isEmpty(total)) {
					page.setTotal(Integer.parseInt(total));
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
					int listSize = listPlaceArray.length();
					for (int i = 0; i < listSize; i++) {
						JSONObject JSONObject = listPlaceArray.optJSONObject(i);
						DXPlace place = analysisPlace(JSONObject);
						if (place != null) {
							page.addList(place);
						}
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获取某个地点所有不可用的店铺活动
	 */
	public boolean getActivityNotAvailableByPlace(String placeID, int index, int size, Handler handler, DXPage page) {
		String data = DXRequestUtils.getActivityNotAvailableByPlaceData(placeID, index, size);
		String[] message = httpAgent.sendMessage("place/getActivityNotAvailableByPlace", data, pref.getSessionId());
		boolean result = false;
		if (comparisonNetworkStatus(message, handler)) {
			// Not-available activities arrive in the same response shape as available ones, so the
			// same parser is reused.
			result = analysisGetActivityAvailableByPlace(message[1], handler, page);
		} else {
			showErrorMessage(handler, message);
		}
		return result;
	}

	/**
	 * 获取某坐标周围可用的活动信息
	 */
	public boolean getActivityAvailableByCoordinate(String latitude, String longitude, int index, int size, String arrangeID, Handler handler, DXPage page) {
		String data = DXRequestUtils.getActivityAvailableByCoordinate(latitude, longitude, index, size, arrangeID);
		String[] message = httpAgent.sendMessage("place/getActivityAvailableByCoordinate", data, pref.getSessionId());
		boolean result = false;
		if (comparisonNetworkStatus(message, handler)) {
			// The arrangeID filter only shapes the request. Parsing goes through the overload
			// without an arrange list, so any "listArrange" in the reply is dropped.
			result = analysisGetActivityAvailableByPlace(message[1], handler, page);
		} else {
			showErrorMessage(handler, message);
		}
		return result;
	}

	public boolean bind7Daysinn(String loginString, String password, Handler handler, String memberID) {
		String date = DXRequestUtils.getBind7DaysinnData(loginString, password, memberID);
		String[] message = httpAgent.sendMessage("user/bind7Daysinn", date, pref.getSessionId());
		boolean result = false;
		if (comparisonNetworkStatus(message, handler)) {
			result = analysisBind7Daysinn(message[1], handler);
		} else {
			showErrorMessage(handler, message);
		}
		return result;
	}

	private boolean analysisBind7Daysinn(String content, Handler handler) {
		if (TextUtils.isEmpty(content) || "null".equals(content)) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			analysisNotification(s_notification, handler);
			JSONObject responseData = json.optJSONObject("responseData");
			if (responseData == null) {
				return false;
			}
			// Binding counts as successful as soon as responseData exists; its contents are not
			// examined.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/********************************* 活动 *********************************************/
	public DXActivityItem analysisActivity(JSONObject json) {
		if (json == null) {
			return null;
		}
		DXActivityItem activity = new DXActivityItem();
		String id = json.optString("id");
		activity.setId(id);// 活动ID
		String tips = json.optString("tips");
		activity.setTips(tips);// 提示
		String code = json.optString("code");
		activity.setCode(code);// 编码
		String useExplain = json.optString("useExplain");
		activity.setUseExplain(useExplain);// 使用说明
		String name = json.optString("name");
		activity.setName(name);// 活动名称
		String description = json.optString("description");
		activity.setDescription(description);// 活动说明
		String endDate = json.optString("endDate");
		activity.setEndDate(endDate);// 结束时间
		String publishDate = json.optString("publishDate");
		activity.setPublishDate(publishDate);// 发布时间
		String beginDate = json.optString("beginDate");
		activity.setBeginDate(beginDate);// 开始时间

		JSONArray array = json.optJSONArray("activityType");// 活动类型：
		if (array != null) {
			int typeSize = array.length();
			if (typeSize > 0) {
				ArrayList<String> types = new ArrayList<String>();
				for (int i = 0; i < typeSize; i++) {
					String type = array.optString(i);
					// Empty entries are skipped. Types are left unset when the array is empty or
					// absent.
					if (!TextUtils.isEmpty(type)) {
						types.add(type);
					}
				}
				activity.setActivityTypes(types);
			}
		}
		String status = json.optString("status");
		activity.setStatus(status);// 活动状态
		String phone = json.optString("phone");
		activity.setPhone(phone);
		String addFavNum = json.optString("addFavNum");
		activity.setAddFavNum(addFavNum);// addFavNum
		String isUseable = json.optString("isUseable");
		// Only the string "true" sets the flag. optString renders a JSON boolean true as "true",
		// so both forms work; a missing key or any other value gives false.
		if ("true".equals(isUseable)) {
			activity.setUseable(true);
		} else {
			activity.setUseable(false);
		}
		String isUsed = json.optString("isUsed");
		if ("true".equals(isUsed)) {
			activity.setUsed(true);
		} else {
			activity.setUsed(false);
		}
		String usedTime = json.optString("usedTime");
		activity.setUsedTime(usedTime);
		String merchantID = json.optString("merchantID");
		activity.setMerchantID(merchantID);
		String useNum = json.optString("useNum");
		activity.setUseNum(useNum);// 使用次数
		String image = json.optString("image");
		activity.setImage(image);// 图片路径
		String distance = json.optString("distance");
		activity.setDistance(distance);// 距离
		String address = json.optString("address");
		activity.setAddress(address);// 地址
		String merchantName = json.optString("merchantName");
		activity.setMerchantName(merchantName);// 店铺名称
		String scope = json.optString("scope");
		activity.setScope(scope);

		String isRecommend = json.optString("isRecommend");// 是否推荐
		if ("true".equals(isRecommend)) {
			activity.setRecommend(true);
		} else {
			activity.setRecommend(false);
		}
		JSONArray cityArray = json.optJSONArray("listCity");
		if (cityArray != null) {
			int size = cityArray.length();
			if (size > 0) {
				ArrayList<DXCity> citys = new ArrayList<DXCity>();
				for (int i = 0; i < size; i++) {
					JSONObject cityObject = cityArray.optJSONObject(i);
					DXCity city = analysisCity(cityObject);
					if (city != null) {
						citys.add(city);
					}
				}
				activity.setCitys(citys);
			}
		}
		// optInt yields 0 when the key is missing or not numeric.
		int usedCount = json.optInt("usedCount");
		activity.setUsedCount(usedCount);

		String addressAndType = json.optString("addressAndType");
		activity.setAddressAndType(addressAndType);// 地址和类型

		JSONArray listPlaceArray = json.optJSONArray("listPlace");
		if (listPlaceArray != null) {
			int listSize = listPlaceArray.length();
			if (listSize > 0) {
				ArrayList<DXPlace> listPlace = new ArrayList<DXPlace>();
				for (int i = 0; i < listSize; i++) {
					JSONObject JSONObject = listPlaceArray.optJSONObject(i);
					DXPlace place = analysisPlace(JSONObject);
					if (place != null) {
						listPlace.add(place);
					}
				}
				activity.setListPlace(listPlace);
			}
		}

		String overplusDays = json.optString("overplusDays");
		activity.setOverplusDays(overplusDays);// 离结束剩余天数

		String hasFeedBack = json.optString("hasFeedBack");
		activity.setHasFeedBack(hasFeedBack);// 是否点评过
		String feedBackText = json.optString("feedBackText");
		activity.setFeedBackText(feedBackText);// 点评内容

		String consumedCount = json.optString("consumedCount");
		activity.setConsumedCount(consumedCount);
		return activity;
	}

	/********************************* 第三方 *********************************************/
	private DXSyncService getDXSyncService(JSONObject json) {
		if (json == null) {
			return null;
		}
		DXSyncService syncService = new DXSyncService();
		String id = json.optString("id");
		syncService.setId(id);// 第三方ID
		String name = json.optString("name");
		syncService.setName(name);// 第三方名称
		String isBinded = json.optString("isBinded");
		if ("true".equals(isBinded)) {
			syncService.setBinded(true);// 是否绑定
		} else {
			syncService.setBinded(false);// 是否绑定
		}
		String image = json.optString("image");
		syncService.setImage(image);// 图片
		return syncService;
	}

	/********************************* ActivityComment *********************************************/
	private boolean analysisGetActivityComment(String content, Handler handler, DXPage page) {
		if (TextUtils.isEmpty(content) || "null".equals(content) || page == null) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(content);
			JSONObject s_notification = json.optJSONObject("notification");
			// The qualified call is the same as a plain analysisNotification call.
			DXAPIDataMode.this.analysisNotification(s_notification, handler);
			JSONObject responseJson = json.optJSONObject("responseData");
			if (responseJson == null) {
				return false;
			}
			JSONObject pageJson = responseJson.optJSONObject("page");
			if (pageJson == null) {
				return false;
			}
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
			JSONArray listArray = pageJson.optJSONArray("listActivityComment");
			if (listArray != null) {
				int listSize = listArray.length();
				for (int i = 0; i < listSize; i++) {
					JSONObject activityObj = listArray.optJSONObject(i);
					ActivityComment activityComment = analysisActivityComment(activityObj);
					if (activityComment != null) {
						page.addList(activityComment);
					}
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Builds a comment from a message-comment object and returns null for null input. A missing
	 * string key becomes an empty string, and a missing memberID becomes 0.
	 */
	private MessageComment analysisMessageComment(JSONObject json) {
		MessageComment comment = null;
		if (json != null) {
			comment = new MessageComment();
			String id = json.optString("id");
			comment.setId(id);

			String messageID = json.optString("messageID");
			comment.setMessageID(messageID);

			String placeID = json.optString("placeID");
			comment.setPlaceID(placeID);

			long memberID = json.optLong("memberID");
			comment.setMemberID(memberID);

			String memberNick = json.optString("memberNick");
			comment.setMemberNick(memberNick);

			String memberImage = json.optString("memberImage");
			comment.setMemberImage(memberImage);

			String memberGender = json.optString("memberGender");
			comment.setGender(memberGender);

			String createDate = json.optString("createDate");
			comment.setCreateDate(createDate);

			String s_content = json.optString("content");
			comment.setContent(s_content);
		}
		return comment;
	}

	/**
	 * Appends to the caller's list without clearing it. A null array adds nothing, and non-object
	 * elements are skipped.
	 */
	private void getDxPoints(JSONArray array, ArrayList<DXPoint> points) {
		if (array != null) {
			int size = array.length();
			for (int i = 0; i < size; i++) {
				JSONObject object = array.optJSONObject(i);
				DXPoint point = getDxPoint(object);
				if (point != null) {
					points.add(point);
				}
			}
		}
	}

	private DXPoint getDxPoint(JSONObject json) {
		DXPoint point = null;
		if (json != null) {
			point = new DXPoint();
			String score = json.optString("score");
			point.setScore(score);

			String name = json.optString("name");
			point.setName(name);
		}
		return point;
	}

	/**
	 * Fills the caller's page with totals and messages from a server response. Returns false for a
	 * null page, an empty or "null" body, a missing responseData, or any exception while parsing.
	 */
	private boolean analysisGetPlaceMessageList(String content, Handler handler, DXPage page) {
		// A body that is the literal text "null" is treated like an empty one, so the method
		// returns false without parsing and the page is left untouched.
		if (page != null && !TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject s_notification = json.optJSONObject("notification");
				// The notification is handed to the handler before responseData is checked, so it
				// is still delivered when the call returns false for a missing responseData.
				analysisNotification(s_notification, handler);

				JSONObject responseData = json.optJSONObject("responseData");
				if (responseData == null) {
					return false;
				}

				JSONObject pageJson = responseData.optJSONObject("page");
				if (pageJson != null) {
					String stotal = pageJson.optString("total");
					if (!TextUtils.isEmpty(stotal)) {
						// Integer.parseInt throws NumberFormatException on a non-numeric value.
						// The catch below turns that into false, but any fields already set on the
						// page stay set.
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

					JSONArray listMessageArray = pageJson.optJSONArray("listMessage");
					if (listMessageArray != null) {
						int messageSize = listMessageArray.length();
						for (int i = 0; i < messageSize; i++) {
							JSONObject messageObj = listMessageArray.optJSONObject(i);
							// Elements that are not JSON objects give null here and are skipped,
							// so the page can hold fewer messages than the array length.
							DXMessage message = analysisMessage(messageObj);
							if (message != null) {
								page.addList(message);
							}
						}
					}
				}
				// True means the envelope parsed and had a responseData, even if it held no page
				// object and nothing was added.
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Maps a message object and returns null for null input. The comment list and imageUrl are set
	 * only when the response carries them.
	 */
	private DXMessage analysisMessage(JSONObject json) {
		DXMessage message = null;
		if (json != null) {
			message = new DXMessage();
			String id = json.optString("id");
			message.setId(id);

			String placeID = json.optString("placeID");
			message.setPlaceID(placeID);

			String placeName = json.optString("placeName");
			message.setPlaceName(placeName);

			String createDate = json.optString("createDate");
			message.setCreateDate(createDate);

			String s_content = json.optString("content");
			message.setContent(s_content);

			String commentCount = json.optString("commentCount");
			message.setCommentCount(commentCount);

			JSONArray listArray = json.optJSONArray("listMessageComment");
			if (listArray != null) {
				int size = listArray.length();
				// An empty comment array leaves setListMessageComment uncalled, so the message
				// keeps whatever list it had from construction.
				if (size > 0) {
					ArrayList<MessageComment> listMessageComment = new ArrayList<MessageComment>();
					for (int i = 0; i < size; i++) {
						JSONObject commentObj = listArray.optJSONObject(i);
						MessageComment comment = analysisMessageComment(commentObj);
						if (comment != null) {
							listMessageComment.add(comment);
						}
					}
					message.setListMessageComment(listMessageComment);
				}
			}

			String image = json.optString("image");
			message.setImage(image);

			JSONObject imageUrlObj = json.optJSONObject("imageUrl");
			ImageUrl imageUrl = analysisImageUrl(imageUrlObj);
			if (imageUrl != null) {
				message.setImageUrl(imageUrl);
			}

			long memberID = json.optLong("memberID");
			message.setMemberID(memberID);

			String memberNick = json.optString("memberNick");
			message.setMemberNick(memberNick);

			String gender = json.optString("memberGender");
			message.setMemberGender(gender);

			String memberImage = json.optString("memberImage");
			message.setMemberImage(memberImage);

			String placeImage = json.optString("placeImage");
			message.setPlaceImage(placeImage);

			String thumbImage = json.optString("thumbImage");
			message.setThumbImage(thumbImage);

			String isSupport = json.optString("isSupport");
			// Only the exact string "true" counts. A JSON boolean true also reads as "true"
			// through optString. A missing key, "True", "1" or any other value gives false.
			if ("true".equals(isSupport)) {
				message.setSupport(true);
			} else {
				message.setSupport(false);
			}

			// A missing key reads as false.
			boolean isLoadingImage = json.optBoolean("isLoadingImage");
			message.setLoadingImage(isLoadingImage);

			String entityType = json.optString("entityType");
			message.setEntityType(entityType);

			String entityID = json.optString("entityID");
			message.setEntityID(entityID);
		}
		return message;
	}

	/**
	 * Only JSONException is caught here, so an exception of any other type from the parsing
	 * reaches the caller. Badges are appended to the caller's list, which is not cleared first.
	 */
	private boolean analysisGetBadge(String content, Handler handler, ArrayList<DXBadge> badges) {
		boolean result = false;
		if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
			try {
				JSONObject json = new JSONObject(content);
				JSONObject s_notification = json.optJSONObject("notification");
				analysisNotification(s_notification, handler);

				JSONObject responseJson = json.optJSONObject("responseData");
				if (responseJson != null) {
					JSONArray listBadgeData = responseJson.optJSONArray("listBadge");
					getBadges(listBadgeData, badges);
					// This is set once responseData exists, even when listBadge is absent and no
					// badge was added.
					result = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Appends to the caller's list. A null array adds nothing, and non-object elements are
	 * skipped.
	 */
	public void getBadges(JSONArray array, ArrayList<DXBadge> badges) {
		if (array != null) {
			int size = array.length();
			for (int i = 0; i < size; i++) {
				JSONObject badgeObj = array.optJSONObject(i);
				DXBadge badge = getBadge(badgeObj);
				if (badge != null) {
					badges.add(badge);
				}
			}
		}
	}

	private DXBadge getBadge(JSONObject json) {
		DXBadge badge = null;
		if (json != null) {
			badge = new DXBadge();
			String id = json.optString("id");
			badge.setId(id);

			String name = json.optString("name");
			badge.setName(name);

			String image = json.optString("image");
			badge.setImage(image);

			String badgeLevel = json.optString("badgeLevel");
			badge.setBadgeLevel(badgeLevel);

			String isAcquired = json.optString("isAcquired");
			// The same exact-"true" rule applies here as for isSupport.
			if ("true".equals(isAcquired)) {
				badge.setAcquired(true);
			} else {
				badge.setAcquired(false);
			}

			String gradeID = json.optString("gradeID");
			badge.setGradeID(gradeID);

			String gradeName = json.optString("gradeName");
			badge.setGradeName(gradeName);

			String description = json.optString("description");
			badge.setDescription(description);
		}
		return badge;
	}

	/**
	 * Maps a place object, including its nested city, merchant, phones, images, dishes, activities
	 * and message. Returns null for null input. The three count fields are set only when present
	 * and non-empty.
	 */
	private DXPlace analysisPlace(JSONObject json) {
		DXPlace place = null;
		if (json != null) {
			place = new DXPlace();
			String id = json.optString("id");
			place.setId(id);

			String categoryID = json.optString("categoryID");
			place.setCategoryID(categoryID);

			String subCategoryID = json.optString("subCategoryID");
			place.setSubCategoryID(subCategoryID);
			
			String costPerPerson = json.optString("costPerPerson");
			place.setCostPerPerson(costPerPerson);
			
			String subCategoryTitle = json
					.optString("subCategoryOrCategoryTitle");
			place.setSubCategoryTitle(subCategoryTitle);

			JSONArray iconArray = json.optJSONArray("listIcon");
			if (iconArray != null) {
				int length = iconArray.length();
				if (length > 0) {
					String[] listIcon = new String[length];
					for (int i = 0; i < length; i++) {
						// Unlike the tag lists, empty entries are kept here, so each icon keeps
						// its array position.
						listIcon[i] = iconArray.optString(i);
					}
					place.setListIcon(listIcon);
				}
			}

			String districtName = json.optString("districtName");
			place.setDistrictName(districtName);

			String businessName = json.optString("businessName");
			place.setBusinessName(businessName);

			String name = json.optString("name");
			place.setName(name);

			String address = json.optString("address");
			place.setAddress(address);

			String latitude = json.optString("latitude");
			place.setLatitude(latitude);

			String longitude = json.optString("longitude");
			place.setLongitude(longitude);
			
			String distance = json.optString("distance");
			place.setDistance(distance);

			String avgConsume = json.optString("avgConsume");
			place.setAvgConsume(avgConsume);

			String nominateDesc = json.optString("nominateDesc");
			place.setNominateDesc(nominateDesc);

			String sendMessagePrompt = json.optString("sendMessagePrompt");
			place.setSendMessagePrompt(sendMessagePrompt);

			String description = json.optString("description");
			place.setDescription(description);

			String image = json.optString("image");
			place.setImage(image);

			String totalCheckIn = json.optString("totalCheckIn");
			if (!TextUtils.isEmpty(totalCheckIn)) {
				// Integer.parseInt throws NumberFormatException on a non-numeric value, and
				// nothing in this method catches it, so the exception reaches the caller and no
				// place is returned.
				place.setTotalCheckIn(Integer.parseInt(totalCheckIn));
			}

			String totalActivity = json.optString("totalActivity");
			if (!TextUtils.isEmpty(totalActivity)) {
				place.setTotalActivity(Integer.parseInt(totalActivity));
			}

			String totalImage = json.optString("totalImage");
			if (!TextUtils.isEmpty(totalImage)) {
				place.setTotalImage(Integer.parseInt(totalImage));
			}

			JSONArray listTag = json.optJSONArray("listTag");

			int len = 0;

			// len is assigned only when listTag is non-null. The short-circuit keeps length() from
			// being called on null.
			if (listTag != null && (len = listTag.length()) > 0) {
				ArrayList<String> tags = new ArrayList<String>();
				for (int i = 0; i < len; i++) {
					String tag = listTag.optString(i);
					// Empty tag strings are dropped, so tags can be fewer than the array length.
					if (!TextUtils.isEmpty(tag)) {
						tags.add(tag);
					}
				}
				place.setListTags(tags);
			}

			String isRecommend = json.optString("isRecommend");
			if ("true".equals(isRecommend)) {
				place.setRecommend(true);
			} else {
				place.setRecommend(false);
			}

			JSONObject s_city = json.optJSONObject("city");
			if (s_city != null) {
				DXCity city = analysisCity(s_city);
				if (city != null) {
					place.setCity(city);
				}
			}

			JSONObject s_merchant = json.optJSONObject("merchant");
			if (s_merchant != null) {
				Merchant merchant = analysisMerchant(s_merchant);
				if (merchant != null) {
					place.setMerchant(merchant);
				}
			}

			JSONArray phoneJson = json.optJSONArray("listPhone");
			if (phoneJson != null) {
				int length = phoneJson.length();
				for (int i = 0; i < length; i++) {
					JSONObject jObject = phoneJson.optJSONObject(i);
					DXPhone phone = getPhone(jObject);
					if (phone != null) {
						// Phones and images are added one at a time, so an empty array adds
						// nothing and calls no setter.
						place.addPhones(phone);
					}
				}
			}

			JSONArray imageArray = json.optJSONArray("listImage");
			if (imageArray != null) {
				int length = imageArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject jObject = imageArray.optJSONObject(i);
					if (jObject != null) {
						DXImage img = new DXImage();
						String title = jObject.optString("title");
						img.setTitle(title);

						String thumbs = jObject.optString("thumbs");
						img.setThumbs(thumbs);

						String imageUrl = jObject.optString("image");
						img.setImage(imageUrl);
						place.addImage(img);
					}
				}
			}

			String cityId = json.optString("cityID");
			place.setCityId(cityId);

			String support = json.optString("support");
			place.setSupport(support);

			String visitDate = json.optString("visitDate");
			place.setVisitDate(visitDate);
			
			// The explicit false default means a missing key turns the dish section off.
			boolean isShowRecommandDish = json.optBoolean("isShowRecommandDish",false);
			place.setShowRecommandDish(isShowRecommandDish);

			JSONArray listDishArray = json.optJSONArray("listDish");
			if (null != listDishArray) {
				int length = listDishArray.length();
				// An empty dish array leaves setListDish uncalled, and the same applies to the
				// title, activity and image URL lists below.
				if (length > 0) {
					ArrayList<Dish> listDish = new ArrayList<Dish>();
					for (int i = 0; i < length; i++) {
						JSONObject dishObj = listDishArray.optJSONObject(i);
						Dish dish = analysisDish(dishObj);
						if (null != dish) {
							listDish.add(dish);
						}
					}
					place.setListDish(listDish);
				}

			}
			JSONArray dishTitleArray = json.optJSONArray("listDishTitle");
			if (null != dishTitleArray&&dishTitleArray.length()>0) {
				int length = dishTitleArray.length();
				ArrayList<String> listDishTitle = new ArrayList<String>();
				for (int i = 0; i < length; i++) {
					String dishTitle = dishTitleArray.optString(i);
					if (!TextUtils.isEmpty(dishTitle)) {
						listDishTitle.add(dishTitle);
					}
				}
				place.setListDishTitle(listDishTitle);
			}

			JSONArray activityArray = json.optJSONArray("listActivity");
			if (activityArray != null) {
				int size = activityArray.length();
				if (size > 0) {
					ArrayList<DXActivityItem> listActivity = new ArrayList<DXActivityItem>();
					for (int i = 0; i < size; i++) {
						JSONObject activityObj = activityArray.optJSONObject(i);
						DXActivityItem activityItem = analysisActivity(activityObj);
						if (activityItem != null) {
							listActivity.add(activityItem);
						}
					}
					place.setListActivity(listActivity);
				}
			}

			JSONObject messageObj = json.optJSONObject("message");
			DXMessage message = analysisMessage(messageObj);
			if (message != null) {
				place.setMessage(message);
			}

			String favoriteStatus = json.optString("favoriteStatus");
			place.setFavoriteStatus(favoriteStatus);

			String favoriteUsers = json.optString("favoriteUsers");
			place.setFavoriteUsers(favoriteUsers);

			String meetingUsers = json.optString("meetingUsers");
			place.setMeetingUsers(meetingUsers);

			String featureDesc = json.optString("featureDesc");
			place.setFeatureDesc(featureDesc);

			String subCategoryName = json.optString("subCategoryName");
			place.setSubCategoryName(subCategoryName);

			JSONArray imageUrlArray = json.optJSONArray("listImageUrl");
			if (imageUrlArray != null) {
				int size = imageUrlArray.length();
				if (size > 0) {

					ArrayList<ImageUrl> listImageUrl = new ArrayList<ImageUrl>();
					for (int i = 0; i < size; i++) {
						JSONObject jsonObj = imageUrlArray.optJSONObject(i);
						ImageUrl imageUrl = analysisImageUrl(jsonObj);
						if (imageUrl != null) {
							listImageUrl.add(imageUrl);
						}
					}

					place.setListImageUrl(listImageUrl);
				}
			}

			String collectime = json.optString("collectime");
			place.setCollectime(collectime);

		}
		return place;
	}
	
	/**
	 * Maps a dish and its recommendation details. Returns null for null input, and a missing id
	 * becomes 0.
	 */
	private Dish analysisDish(JSONObject json) {
		Dish dish = null;
		if (null != json) {
			dish = new Dish();
			long id=json.optLong("id");
			dish.setId(id);
			
			String name = json.optString("name");
			dish.setName(name);

			String favoriteStatus = json.optString("favoriteStatus");
			dish.setFavoriteStatus(favoriteStatus);
			
			String collectnum = json.optString("collectnum");
			dish.setCollectnum(collectnum);			
			
			String thumbnail = json.optString("thumbnail");
			dish.setThumbnail(thumbnail);
			
			JSONArray recommandDetailArray = json.optJSONArray("listRecommandDetail");
			if (null != recommandDetailArray) {
				int length = recommandDetailArray.length();
				if (length > 0) {
					ArrayList<RecommandDetail> listRecommandDetails = new ArrayList<RecommandDetail>();
					for (int i = 0; i < length; i++) {
						JSONObject recommandDetailObj = recommandDetailArray
								.optJSONObject(i);
						RecommandDetail recommandDetail = analysisRecommandDetail(recommandDetailObj);
						if (null != recommandDetail) {
							listRecommandDetails.add(recommandDetail);
						}
					}
					dish.setListRecommandDetail(listRecommandDetails);;
				}
			}
			
			String placeName=json.optString("placeName");
			dish.setPlaceName(placeName);
			
			String placeID=json.optString("placeID");
			dish.setPlaceID(placeID);
			
			JSONArray listTag = json.optJSONArray("listTag");
			if(listTag!=null){
				int length=listTag.length();
				if(length>0){
					String lTag;
					ArrayList<String> listTages = new ArrayList<String>(); 
					for(int i = 0 ; i < length ; i++){
						lTag = listTag.optString(i);
						// Empty tag strings are skipped, as they are for places.
						if (!TextUtils.isEmpty(lTag)) {
							listTages.add(lTag);
						}
					}
					dish.setListTag(listTages);;
				}
			}
			String collectime=json.optString("collectime");
			dish.setCollectime(collectime);
		}
		return dish;
	}
	
	/**
	 * Builds a JSON object from a dish, or returns null for a null dish or a JSONException. An
	 * empty detail list writes no listRecommandDetail key.
	 */
	private JSONObject analysisDishToJSONObject(Dish dish)
	{
		try {
			if (null != dish) {
				JSONObject dishObj = new JSONObject();
				// The id is a primitive long, so it is always written, even as 0. The string
				// fields after it go through putOpt, which skips null values, so a null getter
				// result leaves that key out instead of writing JSON null.
				dishObj.putOpt("id", dish.getId());
				dishObj.putOpt("name", dish.getName());
				dishObj.putOpt("favoriteStatus", dish.getFavoriteStatus());
				dishObj.putOpt("collectnum", dish.getCollectnum());
				dishObj.putOpt("thumbnail", dish.getThumbnail());
				ArrayList<RecommandDetail> listRecommandDetails = dish
						.getListRecommandDetail();
				if (listRecommandDetails != null) {
					int size = listRecommandDetails.size();
					if (size > 0) {
						JSONArray listRecommandDetailArray = new JSONArray();
						for (int i = 0; i < size; i++) {
							RecommandDetail recommandDetail = listRecommandDetails
									.get(i);
							JSONObject recommandDetailObj = analysisRecommandDetailToJSONObject(recommandDetail);
							// Details that fail to convert are left out, so the array can be
							// shorter than the list.
							if (recommandDetailObj != null) {
								listRecommandDetailArray
										.put(recommandDetailObj);
							}
						}
						dishObj.putOpt("listRecommandDetail",
								listRecommandDetailArray);
					}
				}
				dishObj.putOpt("placeName", dish.getPlaceName());
				dishObj.putOpt("placeID", dish.getPlaceID());
				return dishObj;
			}
		} catch (JSONException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Returns null for null input. Here memberID is read as a string, while messages and comments
	 * read it as a long.
	 */
	private RecommandDetail analysisRecommandDetail(JSONObject json) {
		RecommandDetail recomailDetail = null;
		if (null != json) {
			recomailDetail = new RecommandDetail();
			long id=json.optLong("id");
			recomailDetail.setId(id);

			String image = json.optString("image");
			recomailDetail.setImage(image);

			String content = json.optString("content");
			recomailDetail.setContent(content);
			
			String nickname=json.optString("nickname");
			recomailDetail.setNickname(nickname);

			String userThumbnail = json.optString("userThumbnail");
			recomailDetail.setUserThumbnail(userThumbnail);

			String createDate = json.optString("createDate");
			recomailDetail.setCreateDate(createDate);
			
			String memberId=json.optString("memberID");
			recomailDetail.setMemberId(memberId);
		}
		return recomailDetail;
	}

	/**
	 * Returns null for a null detail or a JSONException. The long id is always written, and null
	 * strings are omitted by putOpt.
	 */
	private JSONObject analysisRecommandDetailToJSONObject(RecommandDetail recommandDetail)
	{
		if(recommandDetail!=null){
			try {
				JSONObject object = new JSONObject();

				object.putOpt("id", recommandDetail.getId());
				object.putOpt("image", recommandDetail.getImage());
				object.putOpt("content", recommandDetail.getContent());
				object.putOpt("nickname", recommandDetail.getNickname());
				object.putOpt("userThumbnail", recommandDetail.getUserThumbnail());
				object.putOpt("createDate", recommandDetail.getCreateDate());

				return object;
			} catch (JSONException e) {
				if (DXLogUtil.DEBUG) {
					e.printStackTrace();
				}
			}
		}
		
		return null;
	}

	/**
	 * Maps a merchant. Reservation follows the exact-"true" rule, and the phones and city are
	 * attached only when present.
	 */
	private Merchant analysisMerchant(JSONObject json) {
		Merchant merchant = null;
		if (json != null) {
			merchant = new Merchant();
			String id = json.optString("id");
			merchant.setId(id);

			String branchID = json.optString("branchID");
			merchant.setBranchID(branchID);

			String name = json.optString("name");
			merchant.setName(name);

			String brandDescription = json.optString("brandDescription");
			merchant.setBrandDescription(brandDescription);

			String storeDescription = json.optString("storeDescription");
			merchant.setStoreDescription(storeDescription);

			String canReserve = json.optString("canReserve");
			if ("true".equals(canReserve)) {
				merchant.setCanReserve(true);
			} else {
				merchant.setCanReserve(false);
			}

			JSONArray phoneArray = json.optJSONArray("listPhone");
			if (phoneArray != null) {
				int size = phoneArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject jObject = phoneArray.optJSONObject(i);
					DXPhone phone = getPhone(jObject);
					if (phone != null) {
						merchant.addPhones(phone);
					}
				}
			}

			String image = json.optString("image");
			merchant.setImage(image);

			JSONObject cityObject = json.optJSONObject("city");
			if (cityObject != null) {
				DXCity city = analysisCity(cityObject);
				if (city != null) {
					merchant.setCity(city);
				}
			}

			String description = json.optString("description");
			merchant.setDescription(description);

			String banner = json.optString("banner");
			merchant.setBanner(banner);
		}
		return merchant;
	}

	/**
	 * Returns null for a null element, which makes both phone loops skip non-object entries.
	 */
	private DXPhone getPhone(JSONObject jObject) {
		DXPhone phone = null;
		if (jObject != null) {
			phone = new DXPhone();
			String pNumber = jObject.optString("number");
			phone.setNumber(pNumber);

			String descr = jObject.optString("description");
			phone.setDescription(descr);
		}

		return phone;
	}
    
    /**
     * 解析arrange对象
     * @param json arrange的json对象
     * @return
     */
    private DXArrange getArrange(JSONObject json) {
        // Returns null only for null input. Missing keys become empty strings.
        DXArrange arrange = null;
        if (json != null) {
            arrange = new DXArrange();
            String name = json.optString("name");
            arrange.setName(name);
            String id = json.optString("id");
            arrange.setId(id);
            String type = json.optString("type");
            arrange.setType(type);
            // Only the exact text "true" marks the arrange as current. A missing key gives false.
            String isCurrent =json.optString("isCurrent");
            if ("true".equals(isCurrent)) {
                arrange.setCurrent(true);
            } else {
                arrange.setCurrent(false);
            }
        }
        return arrange;
    }
    
    private boolean analysisRegisterGardavik(String content, Handler handler) {
        boolean result = false;
        // The literal text "null" is treated like an empty body, so no parsing is tried.
        if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
            JSONObject registerJson;
            try {
                registerJson = new JSONObject(content);
                JSONObject notificationObj = registerJson.optJSONObject("notification");
                analysisNotification(notificationObj, handler);
                JSONObject responseData = registerJson.optJSONObject("responseData");
                if (responseData != null) {
                    JSONObject dxMemberData = responseData.optJSONObject("dxMember");
                    if (dxMemberData != null) {
                        DXMember dxMember = analysisDXMember(dxMemberData);
                        if (dxMember != null) {
                            cache.setCurrentDxMember(dxMember);
                        }
                    }
                    // The result becomes true whenever "responseData" exists, even if "dxMember"
                    // is missing or fails to parse. In that case the cached member is left
                    // unchanged.
                    result = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * This parses a member without storing it as the current member. analysisDXMember still
     * replaces the cached contact and check-in guest lists.
     */
    private DXMember analysisOtherMemberInfo(String content, Handler handler) {
        JSONObject registerJson;
        DXMember dxMember = null;
        if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
            try {
                registerJson = new JSONObject(content);
                JSONObject notificationObj = registerJson.optJSONObject("notification");
                analysisNotification(notificationObj, handler);
                JSONObject responseData = registerJson.optJSONObject("responseData");
                if (responseData != null) {
                    JSONObject dxMemberData = responseData.optJSONObject("dxMember");
                    dxMember = analysisDXMember(dxMemberData);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return dxMember;
    }
    private PlaceCategory analysisPlaceCategory(JSONObject json) {
        PlaceCategory placeCategory = null;
        if (json != null) {
            placeCategory = new PlaceCategory();
            String id = json.optString("id");
            placeCategory.setId(id);
            String parentID = json.optString("parentID");
            placeCategory.setParentID(parentID);
            String image = json.optString("image");
            placeCategory.setImage(image);
            String name = json.optString("name");
            placeCategory.setName(name);
            // Child categories are parsed recursively to any depth. Children that are not objects
            // are dropped. An empty or missing list leaves the child list unset rather than empty.
            JSONArray placeCategoryArray = json.optJSONArray("listPlaceCategory");
            if (placeCategoryArray != null) {
                int size = placeCategoryArray.length();
                if (size > 0) {
                    ArrayList<PlaceCategory> listPlaceCategory = new ArrayList<PlaceCategory>();
                    for (int i = 0; i < size; i++) {
                        JSONObject placeCategoryObj = placeCategoryArray.optJSONObject(i);
                        PlaceCategory placeCategoryDetail = analysisPlaceCategory(placeCategoryObj);
                        if (placeCategoryDetail != null) {
                            listPlaceCategory.add(placeCategoryDetail);
                        }
                    }
                    placeCategory.setListPlaceCategory(listPlaceCategory);
                }
            }
        }
        return placeCategory;
    }
    
    private PlaceScene analysisPlaceScene(JSONObject json) {
        PlaceScene placeScene = null;
        if (json != null) {
            placeScene = new PlaceScene();
            String id = json.optString("id");
            placeScene.setId(id);
            String image = json.optString("image");
            placeScene.setImage(image);
            String name = json.optString("name");
            placeScene.setName(name);
        }
        return placeScene;
    }
    
    /**
     * The one-argument form always parses the full city, including both district lists.
     */
    private DXCity analysisCity(JSONObject sObject){
        return analysisCity(sObject,false);
    }
    
    private DXCity analysisCity(JSONObject sObject,boolean IsSimplify){
        DXCity city = null;
        if(sObject!=null){
            city = new DXCity();
            int id = sObject.optInt("id");
            city.setId(id);
            String name = sObject.optString("name");
            city.setName(name);
            int provinceid = sObject.optInt("provinceID");
            city.setProvinceID(provinceid);
            String pinyin = sObject.optString("pinyin");
            city.setPinyin(pinyin);
            
            // Only the exact text "true" sets the flag. A JSON boolean true also reads as "true"
            // through optString, while "1" or "TRUE" read as false.
            String dxRecommend = sObject.optString("isDXRecommend");
            if ("true".equals(dxRecommend)) {
                city.setDXRecommend(true);
            } else {
                city.setDXRecommend(false);
            }
            
            String hotelRecommend = sObject.optString("isHotelRecommend");
            if ("true".equals(hotelRecommend)) {
                city.setHotelRecommend(true);
            } else {
                city.setHotelRecommend(false);
            }
            
            String latitude = sObject.optString("latitude");
            city.setLatitude(latitude);
            
            String longitude = sObject.optString("longitude");
            city.setLongitude(longitude);
            
            boolean isHotel = sObject.optBoolean("isHotel");
            city.setHotel(isHotel);
            
            /** 城市不完整过滤信息 */
            if (IsSimplify) {
                return city;
            }
            
            int j;
            JSONArray cityDistrictArray = sObject.optJSONArray("listCityDistrict");
            if (cityDistrictArray != null) {
                int districtSize = cityDistrictArray.length();
                if (districtSize > 0) {
                    // The array is sized to the full JSON length, so a slot stays null wherever an
                    // element is not an object. Code reading the districts must allow null
                    // entries.
                    DXDistrict cityDistricts[] = new DXDistrict[districtSize];
                    for (j = 0; j < districtSize; j++) {
                        JSONObject jo = cityDistrictArray.optJSONObject(j);
                        if (jo != null) {
                            int districtId = jo.optInt("id");
                            String districtName = jo.optString("name");
                            String districtPy = jo.optString("pinyin");
                            // Each district carries the id of the city it was parsed under, not an
                            // id taken from the district JSON.
                            cityDistricts[j] = new DXDistrict(districtId, districtName, id, districtPy);
                        }
                    }
                    city.setCityDistricts(cityDistricts);
                }
            }

            JSONArray listBusinessDistrictArray = sObject
                    .optJSONArray("listBusinessDistrict");
            if (listBusinessDistrictArray != null) {
                JSONObject jo;
                int districtSize = listBusinessDistrictArray.length();
                if (districtSize > 0) {
                    // Entries that are not objects become whatever analysisBusinessDistrict
                    // returns for null, so slots here may also be null.
                    BusinessDistrict businessDistrict[] = new BusinessDistrict[districtSize];
                    for (j = 0; j < districtSize; j++) {
                        jo = listBusinessDistrictArray.optJSONObject(j);
                        businessDistrict[j] = analysisBusinessDistrict(jo);
                    }
                    city.setBusinessDistrict(businessDistrict);
                }
            }
        }
        return city;
    }
    
    /**合成城市部分信息*/
    private JSONObject synthesisSimplifyCity(DXCity mCity){
        // Returns null for a null city and also when a put fails.
        if (mCity != null) {
            try {
                JSONObject object = new JSONObject();
                int id = mCity.getId();
                object.put("id", id);
                String name = mCity.getName();
                object.put("name", name);
                int provinceid = mCity.getProvinceID();
                object.put("provinceID", provinceid);
                String pinyin = mCity.getPinyin();
                object.put("pinyin", pinyin);
                boolean dxRecommend = mCity.isDXRecommend();
                object.put("isDXRecommend", dxRecommend);
                boolean hotelRecommend = mCity.isHotelRecommend();
                object.put("isHotelRecommend", hotelRecommend);
                String latitude = mCity.getLatitude();
                object.put("latitude", latitude);
                String longitude = mCity.getLongitude();
                object.put("longitude", longitude);
                boolean isHotel = mCity.isHotel();
                object.put("isHotel", isHotel);
                return object;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * 解析通知信息,并通过handler发送
     */
    private void analysisNotification(JSONObject content, Handler handler) {
        if (content != null && handler != null) {
            String notifCode = content.optString("notifCode");
            String notifInfo = content.optString("notifInfo");
            String notifTitle = content.optString("title");
            String notifButtonText = content.optString("buttonText");
            // A notification is sent only when both code and info are non-empty. Title and button
            // text may be empty strings, because optString never returns null.
            if (!TextUtils.isEmpty(notifCode) && !TextUtils.isEmpty(notifInfo)) {
                Bundle bundle = new Bundle();
                bundle.putString("notification_code", notifCode);
                bundle.putString("notification_info", notifInfo);
                bundle.putString("notification_title", notifTitle);
                bundle.putString("notification_buttonText", notifButtonText);
                Message msg = new Message();
                // The receiving handler picks out notification messages by what == 11 and reads
                // the four "notification_" bundle keys. Those keys and this value must stay in
                // step with the handler.
                msg.what = 11;
                msg.setData(bundle);
                handler.sendMessage(msg);// 返回通知消息
            }
        }
    }

    /**
     * 解析dxmember对象
     * @return
     */
    private DXMember analysisDXMember(JSONObject content) {
        DXMember dxMember = null;
        // Any numeric field that is not a valid integer throws NumberFormatException, and the
        // catch at the end then discards the whole member and returns null. So one bad value such
        // as "12a" in "gardavikPoint" loses every other field too.
        try {
            if (content != null) {
                dxMember = new DXMember();
                String s_id = content.optString("id");
                if (!TextUtils.isEmpty(s_id)) {
                    dxMember.setId(Integer.parseInt(s_id));
                }
                String s_totalCheckInPlace = content.optString("totalCheckInPlace");
                if (!TextUtils.isEmpty(s_totalCheckInPlace)) {
                    dxMember.setTotalCheckInPlace(Integer
                            .parseInt(s_totalCheckInPlace));
                }
                String nick = content.optString("nick");
                dxMember.setNick(nick);
                String s_gardavikPoint = content.optString("gardavikPoint");
                if (!TextUtils.isEmpty(s_gardavikPoint)) {
                    dxMember.setGardavikPoint(Integer.parseInt(s_gardavikPoint));
                }
                String s_totalCheckIn = content.optString("totalCheckIn");
                if (!TextUtils.isEmpty(s_totalCheckIn)) {
                    dxMember.setTotalCheckIn(Integer.parseInt(s_totalCheckIn));
                }
                String email = content.optString("email");
                dxMember.setEmail(email);
                String image = content.optString("image");
                dxMember.setImage(image);
                String s_totalBadge = content.optString("totalBadge");
                if (!TextUtils.isEmpty(s_totalBadge)) {
                    dxMember.setTotalBadge(Integer.parseInt(s_totalBadge));
                }
                String gender = content.optString("gender");
                dxMember.setGender(gender);
                String name = content.optString("name");
                dxMember.setName(name);
                String MemberIDCard = content.optString("memberIDCard");
                dxMember.setMemberIDCard(MemberIDCard);
                String address = content.optString("address");
                dxMember.setAddress(address);
                // Both phone and mobile are filled from the same "mobile" key.
                String phone = content.optString("mobile");
                dxMember.setPhone(phone);
                String passwrod = content.optString("password");
                dxMember.setPassword(passwrod);
                String sdMemberID = content.optString("sdMemberID");
                dxMember.setSdMemberID(sdMemberID);
                String thirdQQ = content.optString("thirdQQ");
                dxMember.setThirdQQ(thirdQQ);
                String thirdSina = content.optString("thirdSina");
                dxMember.setThirdSina(thirdSina);
                String thirdRenRen = content.optString("thirdRenRen");
                dxMember.setThirdRenRen(thirdRenRen);
                String isPayDirect = content.optString("isPayDirect");
                if ("true".equals(isPayDirect)) {
                    dxMember.setPayDirect(true);
                } else {
                    dxMember.setPayDirect(false);
                }
                String totalVisitedPlace = content.optString("totalVisitedPlace");
                dxMember.setTotalVisitedPlace(totalVisitedPlace);
                String mobile = content.optString("mobile");
                dxMember.setMobile(mobile);
                String birthday = content.optString("birthday");
                dxMember.setBirthday(birthday);
                String emailVeriFlag = content.optString("emailVeriFlag");
                dxMember.setEmailVeriFlag(emailVeriFlag);
                String cityId = content.optString("cityID");
                dxMember.setCityId(cityId);
                String totalPrivateMessage = content.optString("totalPrivateMessage");
                dxMember.setTotalPrivateMessage(totalPrivateMessage);
                String totalPlaceHistory = content.optString("totalPlaceHistory");
                dxMember.setTotalPlaceHistory(totalPlaceHistory);
                String totalThread = content.optString("totalThread");
                dxMember.setTotalThread(totalThread);
                String inviteNote = content.optString("inviteNote");
                dxMember.setInviteNote(inviteNote);
                String lastLogin = content.optString("lastLogin");
                dxMember.setLastLogin(lastLogin);
                String lastLocation = content.optString("lastLocation");
                dxMember.setLastLocation(lastLocation);
                // 获得该用户所在城市
                JSONObject s_city = content.optJSONObject("city");
                DXCity city = analysisCity(s_city);
                if (city != null) {
                    dxMember.setCity(city);
                }
                // 获取最后签到的城市
                JSONObject s_lastCheckInCity = content
                        .optJSONObject("lastCheckInCity");
                DXCity lastCheckInCity = analysisCity(s_lastCheckInCity);
                if (lastCheckInCity != null) {
                    dxMember.setLastCheckInCity(lastCheckInCity);
                }
                String sign = content.optString("sign");
                dxMember.setSign(sign);
                boolean isRealSign = content.optBoolean("isRealSign");
                dxMember.setRealSign(isRealSign);
                // certLevel falls back to 1, not 0, when the key is missing or not numeric.
                int certLevel = content.optInt("certLevel", 1);
                dxMember.setCertLevel(certLevel);
                
                // All Integer.parseInt calls come before this point, so the cache writes below run
                // only once the numeric fields have parsed. Moving a parseInt after them would let
                // a rejected member still leave its guest lists in the cache.
                JSONArray array = content.optJSONArray("listSyncService");
                if (DXLogUtil.DEBUG) {
                    DXLogUtil.e("同步方式：" + array);
                }
                // Sync services that are not objects are skipped. A missing or empty array leaves
                // the member's list unset.
                if (array != null) {
                    int size = array.length();
                    if (size > 0) {
                        ArrayList<DXSyncService> syncServices = new ArrayList<DXSyncService>();
                        for (int i = 0; i < size; i++) {
                            JSONObject syncObj = array.optJSONObject(i);
                            DXSyncService syncService = getDXSyncService(syncObj);
                            if (syncService != null) {
                                syncServices.add(syncService);
                            }
                        }
                        dxMember.setSyncServices(syncServices);
                    }
                }
                JSONArray listContactGuestArray = content.optJSONArray("listContactGuest");
                if (listContactGuestArray != null) {
                    int size = listContactGuestArray.length();
                    if (size > 0) {
                        ArrayList<ContactGuest> listContactGuest = new ArrayList<ContactGuest>();
                        for (int i = 0; i < size; i++) {
                            JSONObject contactGuestObj = listContactGuestArray.optJSONObject(i);
                            ContactGuest guestDetail = getCheckInGuest(contactGuestObj);
                            if (listContactGuest != null) {
                                listContactGuest.add(guestDetail);
                            }
                        }
                        // This writes to the shared cache while parsing, and it does so for every
                        // caller of analysisDXMember, including analysisOtherMemberInfo. A missing
                        // or empty array leaves whatever list the cache already held.
                        cache.setListContactGuest(listContactGuest);
                    }
                }

                JSONArray listCheckInGuestArray = content.optJSONArray("listCheckInGuest");
                if (listCheckInGuestArray != null) {
                    int size = listCheckInGuestArray.length();
                    if (size > 0) {
                        ArrayList<String> listCheckInGuest = new ArrayList<String>();
                        for (int i = 0; i < size; i++) {
                            // Empty strings are skipped, so the cached check-in list can be
                            // shorter than the JSON array.
                            String checkInGuestDetail = listCheckInGuestArray.optString(i);
                            if (listCheckInGuest != null && !TextUtils.isEmpty(checkInGuestDetail)) {
                                listCheckInGuest.add(checkInGuestDetail);
                            }
                        }
                        cache.setListCheckInGuest(listCheckInGuest);
                    }
                }
                int newPrivateMessageCount = content.optInt("newPrivateMessageCount");
                dxMember.setNewPrivateMessageCount(newPrivateMessageCount);
                int newCommentMeCount = content.optInt("newCommentMeCount");
                dxMember.setNewCommentMeCount(newCommentMeCount);
                int newAtMeCount = content.optInt("newAtMeCount");
                dxMember.setNewAtMeCount(newAtMeCount);
                int imageCount = content.optInt("imageCount");
                dxMember.setImageCount(imageCount);
                int threadCount = content.optInt("threadCount");
                dxMember.setThreadCount(threadCount);

                int totalNotify = content.optInt("totalNotify");
                DXLogUtil.e("通知数量" + totalNotify);
                dxMember.setTotalNotify(totalNotify);
                String inviteIMWithPlace = content.optString("inviteIMWithPlace");
                dxMember.setInviteIMWithPlace(inviteIMWithPlace);
                String inviteIMWithoutPlace = content.optString("inviteIMWithoutPlace");
                dxMember.setInviteIMWithoutPlace(inviteIMWithoutPlace);
                
                boolean isValidMobile = content.optBoolean("isValidMobile");
                if(DXLogUtil.DEBUG){
                    DXLogUtil.e("是否是手机验证："+isValidMobile);
                }
                dxMember.setValidMobile(isValidMobile);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            dxMember = null;
        }
        return dxMember;
    }
    
    private ContactGuest getCheckInGuest(JSONObject json) {
        ContactGuest guest = null;
        if (json != null) {
            guest = new ContactGuest();
            String name = json.optString("name");
            guest.setName(name);
            String mobile = json.optString("mobile");
            guest.setMobile(mobile);
            String email = json.optString("email");
            guest.setEmail(email);
        }
        return guest;
    }
    
    /**
     * 取消酒店订单
     * @param orderId
     * @param pwd
     * @param hotelId
     * @param handler
     * @return
     */
    public boolean cancelHotelReservation(String orderId, String pwd, String hotelId, Handler handler) {
        boolean result = false;
        String request = DXRequestUtils.cancelHotelReservationRequest(orderId, pwd, hotelId);
        // responses[0] holds the status and responses[1] the body. The body is parsed only when
        // comparisonNetworkStatus accepts the status; otherwise the error is shown through the
        // handler and false is returned.
        String[] responses = httpAgent.sendMessage("hotel/cancelHotelReservation", request, pref.getSessionId());
        if (comparisonNetworkStatus(responses, handler)) {
            result = analysisSucceed(responses[1], handler);
        } else {
            showErrorMessage(handler, responses);
            result = false;
        }
        return result;
    }

    //-----------------------------------------------google地图-----------------------------------------------
    /**
     * 根据经纬度地址,返回详细地址数据
     * @param lat 纬度
     *  @param lng 经度
     * @return
     */
    public DXAdressModel addressGoogle(String lat, String lng) {
        DXAdressModel addressMode = null;
        String[] respones = httpAgent.getNetMessage(DXRequestUtils.getDetailAddress(lat, lng));
        // Only status "200" leads to parsing. Any other status returns null without telling a
        // handler.
        if ("200".equals(respones[0])) {
            addressMode = analysisAddress(respones[1]);
        }
        return addressMode;
    }
    
    public NavigationDataSet getLatAndLonByKeyword(Handler handler,
            String keyword, int startIndex, int num) {
        if(DXLogUtil.DEBUG)
            DXLogUtil.e("搜索关键字："+keyword);
        NavigationDataSet detail = null;
        String[] respones = httpAgent.getNetMessage(DXRequestUtils
                .getDetailAddress(keyword, startIndex, num));
        if ("200".equals(respones[0])) {
            // The XML text is turned back into bytes with the platform default charset before SAX
            // parsing.
            detail = getNavigationDataSet(new ByteArrayInputStream(
                    respones[1].getBytes()));
        }
        return detail;
    }

    public NavigationDataSet getNavigationDataSet(InputStream inStream) {
        NavigationDataSet navigationDataSet = null;
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 获取解析器
            SAXParser sp = spf.newSAXParser();
            // 禁止解析外部实体,解析器不支持时保持默认
            try {
                sp.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
                sp.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            // 得到DefaultHandler的实例对象
            NavigationSaxHandler navSax2Handler = new NavigationSaxHandler();
            // 开始解析
            sp.parse(inStream, navSax2Handler);
            navigationDataSet = navSax2Handler.getParsedData();
        } catch (Exception e) {
        }
        return navigationDataSet;

    }

    private DXAdressModel analysisAddress(String respones) {
        if (!TextUtils.isEmpty(respones) && !"null".equals(respones)) {
            try {
                JSONObject obj = new JSONObject(respones);
                DXAdressModel addressMode = new DXAdressModel();
                JSONArray array = obj.optJSONArray("results");
                if(array != null){
                    // Only the first result is used. An empty "results" array, or a first result
                    // without "address_components", returns an empty model rather than null. Null
                    // comes back only for empty, "null" or unparsable input.
                    JSONObject addressObj = array.optJSONObject(0);
                    if (addressObj == null) {
                        return addressMode;
                    }
                    JSONArray componentArray = addressObj
                            .optJSONArray("address_components");
                    if (componentArray == null) {
                        return addressMode;
                    }
    
                    String province = "",locality="",sublocality = "", route = "", country = "", street_number = "";
                    int size = componentArray.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject componentObj = componentArray.optJSONObject(i);
                        if (componentObj == null) {
                            continue;
                        }
                        JSONArray typeArray = componentObj.optJSONArray("types");
                        if (typeArray == null || typeArray.length() <= 0) {
                            continue;
                        }
                        String types = typeArray.optString(0);
                        // Only the first entry of each component's "types" array decides its role.
                        // A component whose role appears only in a later entry is ignored.
                        if (types.compareTo("street_number") == 0) {
                            street_number = componentObj.optString("long_name");
                            addressMode.setStreet_number(street_number);
                        } else if (types.compareTo("route") == 0) {
                            route = componentObj.optString("long_name");
                            addressMode.setRoute(route);
                        } else if (types.compareTo("sublocality") == 0) {
                            sublocality = componentObj.optString("long_name");
                            addressMode.setSublocality(sublocality);
                        } else if (types.compareTo("locality") == 0) {
                            locality = componentObj.optString("long_name");
                            addressMode.setLocality(locality);
                        } else if (types
                                .compareTo("administrative_area_level_1") == 0) {
                            province = componentObj.optString("long_name");
                            addressMode.setProvince(province);
                        }else if (types.compareTo("country") == 0) {
                            country = componentObj.optString("long_name");
                            addressMode.setCountry(country);
                        }else if (types.compareTo("postal_code") == 0) {
                            String postalCode = componentObj.optString("long_name");
                            addressMode.setPostalCode(postalCode);
                        }
                    }
                    // The parts are joined from largest to smallest with no separators: country,
                    // province, locality, sublocality, route, street number. A part that was not
                    // found adds nothing.
                    StringBuffer address = new StringBuffer();
                    address.append(country);
                    address.append(province);
                    // 省名已包含市名时不重复拼接
                    if(province.indexOf(locality) == -1){
                        address.append(locality);
                    }else if(DXLogUtil.DEBUG){
                        DXLogUtil.e("省"+province+" == "+"市"+locality);
                    }
                    address.append(sublocality);
                    address.append(route);
                    address.append(street_number);
                    addressMode.setAddress(address.toString());
                    return addressMode;
                }
                return addressMode;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    private boolean comparisonNetworkStatus(String[] err, Handler handle) {
        boolean flag = true;

        // Only a two-element reply is inspected. A null or wrongly sized reply falls through to
        // false, so no parsing is attempted.
        if (err != null && err.length == 2) {
            String code = err[0];
            if (DXLogUtil.DEBUG)
                DXLogUtil.v("CODE_HTTP " + code);
            if ("200".equals(code)) {
                // a 200 response is only valid when it carries responseData
                if (err[1].indexOf("responseData") > -1) {

                } else {
                    flag = false;
                }
            } else if ("2000".equals(code)) {
                if (DXLogUtil.DEBUG)
                    DXLogUtil.e("会话过期，重新请求session");
                // Message 34 is posted only when a Handler is supplied. A null Handler means the
                // session code passes with no notice sent.
                if (handle != null)
                    handle.sendEmptyMessage(34);
            } else if ("-1".equals(code) || "5000".equals(code) || "10000".equals(code)
                    || "4000".equals(code) || "404".equals(code)
                    || "-2".equals(code)) {
                flag = false;
                // Failures seen while the context is a LoadingActivity send no Handler message at
                // all. The method still returns false.
                if (!(mContext instanceof LoadingActivity)) {
                    if (handle != null) {
                        handle.sendEmptyMessage(5);
                        // A "-2" code posts 28 in addition to 5, always after it.
                        if ("-2".equals(code))
                            handle.sendEmptyMessage(28);
                    }
                }
            } else {
                flag = false;
            }
        } else {
            flag = false;
        }
        return flag;
    }

    public void showErrorMessage(Handler handle, String[] err) {
        // err must be non-null with at least two elements, because both are read before any check.
        String errCode = err[0];
        String errMessage = err[1];
        if (DXLogUtil.DEBUG)
            DXLogUtil.e("errCode," + errCode + ",errMessage :" + errMessage);
        // Message 8 is sent only when there is readable text. An empty message or the literal
        // string "null" is logged and dropped.
        if (handle != null && !TextUtils.isEmpty(errMessage) && !"null".equals(errMessage)) {
            Bundle bundle = new Bundle();
            bundle.putString("errorCode", errCode);
            bundle.putString("errorMessage", errMessage);
            Message msg = new Message();
            msg.what = 8;
            msg.setData(bundle);
            handle.sendMessage(msg);
        }
    }

    /**
     * At most three requests are sent in either branch. Any code other than 10000 or 404 (and,
     * after a switch, 5000) is returned at once. The server switch flips the stored preference
     * between "1" and "2" and is not undone, even if the retry also fails.
     */
    public String[] reconnectToServer(String code, String action, String data, String sessionId) {

        String[] err = null;
        if (!"5000".equals(code)) {
            // For example, with two replies of 10000 or 404 in a row, the server is switched and a
            // third request is sent. That third reply is returned whatever its code.
            for (int i = 0; i < 2; i++) {
                err = httpAgent.sendMessage(action, data, sessionId);
                String codeHttp = err[0];
                if ("10000".equals(codeHttp) || "404".equals(codeHttp)) {
                    if (i == 1) {
                        // switch to the other server and try once more
                        if (pref.getCurrentAvailableServers().equals("1")) {
                            pref.setCurrentAvailableServers("2");
                        } else {
                            pref.setCurrentAvailableServers("1");
                        }
                        err = httpAgent.sendMessage(action, data, sessionId);
                        return err;
                    }
                } else {
                    return err;
                }
            }
        } else {
            if (DXLogUtil.DEBUG)
                DXLogUtil.e("服务器停止服务了 code = 5000");
            // A 5000 code switches servers before any resend, unlike the branch above, which first
            // retries the current server twice.
            if (pref.getCurrentAvailableServers().equals("1")) {
                pref.setCurrentAvailableServers("2");
            } else {
                pref.setCurrentAvailableServers("1");
            }
            err = httpAgent.sendMessage(action, data, sessionId);
            String codeHttp = err[0];
            if ("5000".equals(codeHttp)) {
                return err;
            } else if ("10000".equals(codeHttp) || "404".equals(codeHttp)) {
                // A 10000 or 404 on the switched server gets up to two more tries there. The
                // second reply is returned even if it still carries one of those codes.
                for (int i = 0; i < 2; i++) {
                    err = httpAgent.sendMessage(action, data, sessionId);
                    codeHttp = err[0];
                    if (!("10000".equals(codeHttp) || "404".equals(codeHttp))
                            || i == 1) {
                        return err;
                    }
                }
            }
        }
        return err;
    }

    /**
     * 兼容平台跳转登录接口
     *
     * @param data
     * @param handle
     * @return
     */
    public boolean loginThirdParty(String data, Handler handle,
                                   AccoundBindInfo info) {
        boolean flag = false;
        String[] err = httpAgent.sendMessage("user/loginThirdParty", data,
                pref.getSessionId());
        if (comparisonNetworkStatus(err, handle)) {
            //解析数据
            flag = analysisLoginThirdParty(err[1], handle, info);
            // The stored notices are cleared and an update is flagged only after a successful
            // login on the customized builds. That way the next notice load starts from an empty
            // cache.
            if (flag && (DXUtils.isCheckCustomizedVersion() || DXUtils.isCheckNoticeCustomizedVersionFotRepeat())) {
                pref.setNoticeUpdate(true);
                cache.setNotices(null);
            }
            if (flag) {
                // The IM service is started only when parsing succeeded, so a failed login leaves
                // it untouched.
                ActivityNavigate.startIMService(mContext, "com.gardavik.im.service.IMService", cache);
            }
        } else {
            flag = false;
            showErrorMessage(handle, err);
        }
        return flag;
    }

    /**
     * 兼容平台跳转登录接口解析
     *
     * @param content
     * @param handler
     * @param info
     * @return
     */
    private boolean analysisLoginThirdParty(String content, Handler handler,
                                            AccoundBindInfo info) {
        boolean isTrue = false;
        if (!TextUtils.isEmpty(content)) {
            if (!"null".equals(content)) {
                try {
                    JSONObject registerJson = new JSONObject(content);
                    JSONObject s_notification = registerJson
                            .optJSONObject("notification");
                    // Notifications are handled before responseData is checked, so they reach the
                    // Handler even when the reply is otherwise rejected.
                    analysisNotification(s_notification, handler);
                    JSONObject responseData = registerJson
                            .optJSONObject("responseData");
                    if (responseData != null) {
                        JSONObject dxMemberData = responseData.optJSONObject("dxMember");
                        if (dxMemberData != null) {
                            DXMember dxMember = analysisDXMember(dxMemberData);
                            if (dxMember != null) {
                                cache.setCurrentDxMember(dxMember);
                            }
                        }
                        JSONArray thirdPartyMemberArray = responseData.optJSONArray("listThirdPartyMember");
                        if (DXLogUtil.DEBUG)
                            DXLogUtil.e("第三方会员对象 : " + thirdPartyMemberArray);
                        if (thirdPartyMemberArray != null) {
                            int size = thirdPartyMemberArray.length();
                            // The cached third-party member list is replaced only by a non-empty
                            // array. An empty or absent array keeps the earlier list. Entries that
                            // are not objects are skipped.
                            if (size > 0) {
                                ArrayList<ThirdPartyMember> listThirdPartyMembers = new ArrayList<ThirdPartyMember>();
                                for (int i = 0; i < size; i++) {
                                    JSONObject thirdPartyMember = thirdPartyMemberArray
                                            .optJSONObject(i);
                                    ThirdPartyMember member = analysisThirdPartyMember(thirdPartyMember);
                                    if (member != null)
                                        listThirdPartyMembers.add(member);
                                }
                                cache.setListThirdPartyMembers(listThirdPartyMembers);
                            }
                        }
                        String isBindVerify = responseData.optString("isBindVerify");
                        // A missing or empty isBindVerify leaves info unchanged. Any other value
                        // except "true" sets it false.
                        if (!TextUtils.isEmpty(isBindVerify))
                            if ("true".equals(isBindVerify))
                                info.setBindVerify(true);
                            else
                                info.setBindVerify(false);
                        String isBindAuto = responseData.optString("isBindAuto");
                        // Unlike isBindVerify, a missing isBindAuto always sets the flag false.
                        if ("true".equals(isBindAuto))
                            info.setBindAuto(true);
                        else
                            info.setBindAuto(false);
                        String isNewDXMember = responseData.optString("isNewDXMember");
                        // Same rule as isBindVerify: an absent value keeps the earlier setting.
                        if (!TextUtils.isEmpty(isNewDXMember))
                            if ("true".equals(isNewDXMember))
                                info.setNewDXMember(true);
                            else
                                info.setNewDXMember(false);
                        String prompt = responseData.optString("prompt");
                        // optString gives an empty string when prompt is absent, so the earlier
                        // prompt is overwritten either way.
                        info.setPrompt(prompt);
                        isTrue = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return isTrue;
    }

    /**
     * 兼容平台绑定接口
     *
     * @param data
     * @param handle
     * @return
     */
    public boolean bindThirdLogin(String data, Handler handle) {
        boolean flag = false;
        String[] err = httpAgent.sendMessage("user/bindThirdLogin", data,
                pref.getSessionId());
        if (comparisonNetworkStatus(err, handle)) {
            flag = analysisSucceed(err[1], handle);
        } else {
            flag = false;
            showErrorMessage(handle, err);
        }
        return flag;
    }


    /**
     * 获取品牌列表
     */
    public boolean getBrandList(DXHotleBrand brand, Handler handler) {
        boolean flag = false;
        String[] err = httpAgent.sendMessage("hotel/getBrandList", "", pref.getSessionId());
        if (comparisonNetworkStatus(err, handler)) {
            flag = analysisBrandList(brand, err[1], handler);
        } else {
            flag = false;
            showErrorMessage(handler, err);
        }
        return flag;
    }

    /**
     * 品牌列表解析
     *
     * @param content
     * @param handler
     * @return
     */
    private boolean analysisBrandList(DXHotleBrand brand, String content, Handler handler) {
        boolean isTrue = false;
        if (!TextUtils.isEmpty(content)) {
            if (!"null".equals(content)) {
                try {
                    JSONObject json = new JSONObject(content);
                    JSONObject s_notification = json.optJSONObject("notification");
                    analysisNotification(s_notification, handler);
                    JSONObject responseJson = json.optJSONObject("responseData");
                    if (responseJson != null) {
                        String minPrice = responseJson.optString("minPrice");
                        // Prices are overwritten only when present and non-empty, so earlier
                        // values on brand survive a reply that omits them.
                        if (!TextUtils.isEmpty(minPrice)) {
                            brand.setMinPrice(minPrice);
                        }
                        String maxPrice = responseJson.optString("maxPrice");
                        if (!TextUtils.isEmpty(maxPrice)) {
                            brand.setMaxPrice(maxPrice);
                        }
                        JSONArray brandArray = responseJson.optJSONArray("listBrand");
                        // Brands are appended to brand. Nothing here clears entries left from an
                        // earlier call.
                        analysisBrandArray(brandArray, brand);
                        isTrue = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return isTrue;
    }

    /**
     * A null array adds nothing. Elements that are not objects are skipped.
     */
    private void analysisBrandArray(JSONArray array, DXHotleBrand brand) {
        if (array != null) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject brandObj = array.optJSONObject(i);
                Brand brandList = analysisBrand(brandObj);
                if (brandList != null) {
                    brand.addList(brandList);
                }
            }
        }
    }

    /**
     * 解析品牌
     *
     * @param json
     * @return
     */
    private Brand analysisBrand(JSONObject json) {
        Brand brand = null;
        if (json != null) {
            brand = new Brand();
            int id = json.optInt("id");
            brand.setId(id);
            String name = json.optString("name");
            brand.setName(name);
            String image = json.optString("image");
            brand.setImage(image);
            String description = json.optString("description");
            brand.setDescription(description);
            String isOnlinePay = json.optString("isOnlinePay");
            // org.json renders both a JSON true and the string "true" as "true", so either form
            // sets the flag. Anything else, including "True", sets it false.
            if ("true".equals(isOnlinePay))
                brand.setOnlinePay(true);
            else
                brand.setOnlinePay(false);
            String isOnlineReservation = json
                    .optString("isOnlineReservation");
            if ("true".equals(isOnlineReservation))
                brand.setOnlineReservation(true);
            else
                brand.setOnlineReservation(false);
            int needLoginType = json.optInt("needLoginType");
            brand.setNeedLoginType(needLoginType);
            String loginInfo = json.optString("loginInfo");
            brand.setLoginInfo(loginInfo);
            String isCancelNeedPassword = json.optString("isCancelNeedPassword");
            if (DXLogUtil.DEBUG)
                DXLogUtil.e("取消订单是否需要密码：" + isCancelNeedPassword);
            if ("true".equals(isCancelNeedPassword))
                brand.setCancelNeedPassword(true);
            else
                brand.setCancelNeedPassword(false);
        }
        return brand;
    }

    /**
     * 解析订单状态列表
     */
    private ReservationStatusList getStatusList(JSONObject json) {
        ReservationStatusList list = null;
        if (json != null) {
            long id = json.optLong("id");
            String name = json.optString("name");
            String image = json.optString("image");
            String description = json.optString("description");
            list = new ReservationStatusList();
            list.setId(id);
            list.setName(name);
            list.setImage(image);
            list.setDescription(description);
        }
        return list;
    }

    /**
     * 按城市获取可用活动列表
     */
    public boolean getActivityAvailableByCityID(String data, Handler handle,
                                                DXPage page, ArrayList<DXArrange> listArrange) {
        boolean flag = false;
        String[] err = httpAgent.sendMessage("place/getActivityAvailableByCityID",
                data, pref.getSessionId());
        if (this.comparisonNetworkStatus(err, handle)) {
            flag = analysisGetActivityAvailableByPlace(err[1], handle, page, listArrange);
        } else {
            flag = false;
            this.showErrorMessage(handle, err);
        }
        return flag;
    }

    /**
     * 添加我的活动
     *
     * @param data
     * @param handle
     * @return
     */
    public boolean addMyActivity(String data, Handler handle) {
        boolean flag = false;
        String[] err = httpAgent.sendMessage("place/addMyActivity", data,
                pref.getSessionId());
        if (this.comparisonNetworkStatus(err, handle)) {
            flag = this.analysisSucceed(err[1], handle);
        } else {
            flag = false;
            this.showErrorMessage(handle, err);
        }
        return flag;
    }

    /**
     * 删除我的活动
     *
     * @param data
     * @param handle
     * @return
     */
    public boolean delMyActivity(String data, Handler handle) {
        boolean flag = false;
        String[] err = httpAgent.sendMessage("place/delMyActivity", data,
                pref.getSessionId());
        if (this.comparisonNetworkStatus(err, handle)) {
            flag = this.analysisSucceed(err[1], handle);
        } else {
            flag = false;
            this.showErrorMessage(handle, err);
        }
        return flag;
    }

    /**
     * 我的活动签到
     *
     * @param data
     * @param handle
     * @return
     */
    public DXActivityItem useMyActivity(String data, Handler handle) {
        DXActivityItem item = null;
        String[] err = httpAgent.sendMessage("place/useMyActivity", data,
                pref.getSessionId());
        if (this.comparisonNetworkStatus(err, handle)) {
            item = this.analysisUseMyActivity(err[1], handle);
        } else {
            this.showErrorMessage(handle, err);
        }
        return item;
    }

    private DXActivityItem analysisUseMyActivity(String content, Handler handle) {
        DXActivityItem item = null;
        if (!TextUtils.isEmpty(content)) {
            if (!"null".equals(content)) {
                try {
                    JSONObject json = new JSONObject(content);
                    JSONObject s_notification = json
                            .optJSONObject("notification");
                    analysisNotification(s_notification, handle);
                    JSONObject responseJson = json
                            .optJSONObject("responseData");
                    if (responseJson != null) {
                        boolean isSucceed = responseJson.optBoolean("succeed");
                        if (isSucceed) {
                            JSONObject activityObj = responseJson
                                    .optJSONObject("activity");
                            item = analysisActivity(activityObj);
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are printed only in debug builds and leave the result null.
                    if (DXLogUtil.DEBUG)
                        e.printStackTrace();
                }
            }
        }
        return item;
    }

    /**
     * 我的活动列表
     *
     * @param data
     * @param handle
     * @return
     */
    public boolean getMyActivityList(String data, Handler handle, DXPage page) {
        boolean flag = false;
        String[] err = httpAgent.sendMessage("place/getMyActivityList", data,
                pref.getSessionId());
        if (this.comparisonNetworkStatus(err, handle)) {
            flag = this.analysisGetActivityAvailableByPlace(err[1], handle, page);
        } else {
            this.showErrorMessage(handle, err);
        }
        return flag;
    }

    /**
     * 兼容平台获取历史活动接口
     *
     * @param data
     * @param handle
     * @param listArrange
     * @return
     */
    public DXPage getPlaceHistoryList(String data, Handler handle,
                                      ArrayList<DXArrange> listArrange) {
        DXPage page = null;
        String[] err = httpAgent.sendMessage("place/getPlaceHistoryList", data,
                pref.getSessionId());
        if (this.comparisonNetworkStatus(err, handle)) {
            page = this.analysisCurrRoundPlaceByCategoryOrScence(err[1],
                    handle, listArrange);
        } else {
            this.showErrorMessage(handle, err);
        }
        return page;
    }

    /**
     * 兼容平台活动签到记录接口
     *
     * @param data
     * @param handle
     * @param page
     * @return
     */
    public boolean getCheckInHistoryList(String data, Handler handle,
                                         DXPage page) {
        boolean flag = false;
        String[] err = httpAgent.sendMessage("place/getCheckInHistoryList", data,
                pref.getSessionId());
        if (this.comparisonNetworkStatus(err, handle)) {
            flag = this.analysisCheckInHistoryList(err[1], handle, page);
        } else {
            this.showErrorMessage(handle, err);
        }
        return flag;
    }

    /**
     * Returns true whenever responseData is an object, with or without a page. page must be
     * non-null when a page object is present.
     */
    public boolean analysisCheckInHistoryList(String content, Handler handler, DXPage page) {
        boolean isTrue = false;
        if (!TextUtils.isEmpty(content)) {
            if (!"null".equals(content)) {
                try {
                    JSONObject json = new JSONObject(content);
                    JSONObject s_notification = json.optJSONObject("notification");
                    analysisNotification(s_notification, handler);
                    JSONObject responseJson = json.optJSONObject("responseData");
                    if (responseJson != null) {
                        JSONObject pageJson = responseJson.optJSONObject("page");
                        if (pageJson != null) {
                            String stotal = pageJson.optString("total");
                            if (!TextUtils.isEmpty(stotal)) {
                                // total, size and index are applied one by one. If a later one is
                                // not numeric, the NumberFormatException makes the method return
                                // false, but the values already set stay on page.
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
                            // Check-in entries are read from listMessage and appended to page.
                            // Nothing clears its earlier items.
                            JSONArray listPlaceArray = pageJson.optJSONArray("listMessage");
                            if (listPlaceArray != null) {
                                int listSize = listPlaceArray.length();
                                for (int i = 0; i < listSize; i++) {
                                    JSONObject messageObject = listPlaceArray.optJSONObject(i);
                                    DXMessage message = analysisMessage(messageObject);
                                    if (message != null) {
                                        page.addList(message);
                                    }
                                }
                                isTrue = true;
                            }
                        }
                        isTrue = true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return isTrue;
    }

    /**
     * 得到集结点列表
     */
    public boolean getRallyPointList(String data, Handler handler, DXPage page) {
        boolean flag = false;
        String[] err = httpAgent.sendMessage("rally/getRallyPointList", data, pref.getSessionId());
        if (comparisonNetworkStatus(err, handler)) {
            flag = analysisRallyPointList(err[1], handler, page);
        } else {
            flag = false;
            showErrorMessage(handler, err);
        }
        return flag;
    }

    /**
     * Same rules as the check-in history parser, except that every exception is caught here. A
     * null page or a bad number returns false and keeps any fields already set.
     */
    private boolean analysisRallyPointList(String content, Handler handler, DXPage page) {
        boolean isTrue = false;
        if (!TextUtils.isEmpty(content)) {
            if (!"null".equals(content)) {
                try {
                    JSONObject json = new JSONObject(content);
                    JSONObject s_notification = json.optJSONObject("notification");
                    analysisNotification(s_notification, handler);
                    JSONObject responseJson = json.optJSONObject("responseData");
                    if (responseJson != null) {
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
                            // Rally points are appended to page. Elements that are not objects are
                            // skipped.
                            JSONArray listJson = pageJson.optJSONArray("listRallyPoint");
                            if (listJson != null) {
                                int arraySize = listJson.length();
                                for (int i = 0; i < arraySize; i++) {
                                    JSONObject rallyPointObj = listJson.optJSONObject(i);
                                    DXRallyPoint rallyPoint = getRallyPoint(rallyPointObj);
                                    if (rallyPoint != null) {
                                        page.addList(rallyPoint);
                                    }
                                }
                                isTrue = true;
                            }
                        }
                        isTrue = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isTrue;
    }

    /**
     * 集结点
     *
     * @param json
     * @return
     */
    public DXRallyPoint getRallyPoint(JSONObject json) {
        DXRallyPoint rallyPoint = null;
        if (json != null) {
            rallyPoint = new DXRallyPoint();

            String id = json.optString("id");
            rallyPoint.setId(id);

            String name = json.optString("name");
            rallyPoint.setName(name);

            String createDate = json.optString("createDate");
            rallyPoint.setCreateDate(createDate);

            String image = json.optString("image");
            rallyPoint.setImage(image);

            String online = json.optString("online");
            rallyPoint.setOnline(online);

            // Threads are appended to the new rally point in array order. Elements that are not
            // objects are skipped.
            JSONArray listJson = json.optJSONArray("listThread");
            if (listJson != null) {
                int arraySize = listJson.length();
                for (int i = 0; i < arraySize; i++) {
                    JSONObject threadObj = listJson.optJSONObject(i);
                    DXThreadList threadList = getThreadList(threadObj);
                    if (threadList != null) {
                        rallyPoint.addList(threadList);
                    }
                }
            }
        }
        return rallyPoint;
    }

    /**
     * 同城会，获取同城会会员列表
     */
    public ArrayList<DXPage> getRallypointMemberList(String req, final Handler handler) {
        ArrayList<DXPage> list = null;
        String cityName = "";
        if (cache != null && cache.getCity() != null) {
            cityName = cache.getCity().getName();
        }

        String dataPath = FileHelper.getAppFilesDir(mContext) + "/rallyPoint1.95/";

        // The file is keyed by city name: city "Foo" gives
        // ".../rallyPoint1.95/FooUserRoundPoint.dat". With no city the name part is empty and the
        // file is ".../rallyPoint1.95/UserRoundPoint.dat".
        cacheUserRoundPath = dataPath + cityName + "UserRoundPoint.dat";

        String json = null;

        // The file cache is read only while the update flag is false. A successful fetch below
        // sets the flag to true and this method never clears it, so later calls skip the file and
        // go to the network.
        if (!pref.isUserRoundPointUpdate()) {
            json = FileHelper.ReadStringFromFile(cacheUserRoundPath);

            if (TextUtils.isEmpty(json)) {
                // An empty or missing cache file clears the whole rallyPoint1.95 directory. That
                // also removes the thread-list cache files stored beside it.
                FileHelper.deleteDirectoryAllFile(dataPath);
            }
            if (!TextUtils.isEmpty(json)) {
                // 缓存中的多页数据以 "||" 分隔
                String[] gson = json.split("\\|\\|");
                if (gson != null) {
                    int length = gson.length;
                    if (length > 0) {
                        list = new ArrayList<DXPage>();
                        for (int i = 0; i < length; i++) {
                            DXPage page = null;
                            String response = gson[i];
                            page = analysisRallypointMemberList(response, handler);
                            if (page != null) {
                                list.add(page);
                            }
                        }
                        // The list is returned even when no piece parsed. A cache holding only
                        // unreadable pages therefore yields an empty list, not a network fetch.
                        return list;

                    }
                }
            }
        }

        String[] dataContent = httpAgent.sendMessage("rally/getRallypointMemberList", req,
                pref.getSessionId());

        if (comparisonNetworkStatus(dataContent, handler)) {
            // The flag is set and the body is written before parsing. A response that then fails
            // to parse is still cached and marks the cache as updated.
            pref.setUserRoundPointUpdate(true);
            FileHelper
                    .WriteStringToFile(dataContent[1], dataPath, cacheUserRoundPath, true);
            // Only the freshly fetched page is returned, as a one-element list. The result is null
            // when the body does not parse.
            DXPage page = analysisRallypointMemberList(dataContent[1], handler);
            if (page != null) {
                list = new ArrayList<DXPage>();
                list.add(page);
            } else
                list = null;
        } else
            showErrorMessage(handler, dataContent);

        return list;
    }

    /**
     * Builds a new page from one response body. It returns null for empty text, the literal
     * "null", missing responseData or page, or any parse error.
     */
    private DXPage analysisRallypointMemberList(String json, final Handler handler) {
        if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
            try {
                // 新建为JSONObject
                JSONObject j = new JSONObject(json);

                // 通知
                JSONObject s_notification = j.optJSONObject("notification");
                // The notification is handled before responseData is checked, so it reaches the
                // handler even when the rest of the response is unusable.
                analysisNotification(s_notification, handler);

                JSONObject responseData = j.optJSONObject("responseData");
                if (responseData == null) {
                    return null;
                }
                JSONObject page = responseData.optJSONObject("page");
                if (page != null) {
                    DXPage p = new DXPage();
                    String total = page.optString("total");
                    // parseInt throws on a non-numeric value, and the catch below then discards
                    // the whole page.
                    if (!TextUtils.isEmpty(total))
                        p.setTotal(Integer.parseInt(total));

                    String size = page.optString("size");
                    if (!TextUtils.isEmpty(size))
                        p.setSize(Integer.parseInt(size));

                    String index = page.optString("index");
                    if (!TextUtils.isEmpty(index))
                        p.setIndex(Integer.parseInt(index));

                    JSONArray listDxMemberBase = page.optJSONArray("listDxMemberBase");
                    if (listDxMemberBase != null) {
                        int le = listDxMemberBase.length();
                        for (int i = 0; i < le; i++) {
                            JSONObject json2 = listDxMemberBase.optJSONObject(i);
                            DxMemberBaseList m = getMemberBaseList(json2);
                            if (m != null) {
                                p.addList(m);
                            }
                        }
                    }

                    return p;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Fills the caller's page in place instead of creating one, so p must not be null. It returns
     * true whenever responseData is present, even with no page object, and in that case p stays
     * unchanged.
     */
    private boolean analysisRallypointMemberList(String json, final Handler handler,
            DXPage p) {
        if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
            try {
                // 新建为JSONObject
                JSONObject j = new JSONObject(json);

                // 通知
                JSONObject s_notification = j.optJSONObject("notification");
                analysisNotification(s_notification, handler);

                JSONObject responseData = j.optJSONObject("responseData");
                if (responseData == null) {
                    return false;
                }
                JSONObject page = responseData.optJSONObject("page");
                if (page != null) {

                    String total = page.optString("total");
                    if (!TextUtils.isEmpty(total))
                        p.setTotal(Integer.parseInt(total));

                    String size = page.optString("size");
                    if (!TextUtils.isEmpty(size))
                        p.setSize(Integer.parseInt(size));

                    String index = page.optString("index");
                    if (!TextUtils.isEmpty(index))
                        p.setIndex(Integer.parseInt(index));

                    JSONArray listDxMemberBase = page.optJSONArray("listDxMemberBase");
                    if (listDxMemberBase != null) {
                        int le = listDxMemberBase.length();
                        for (int i = 0; i < le; i++) {
                            JSONObject json2 = listDxMemberBase.optJSONObject(i);
                            DxMemberBaseList m = getMemberBaseList(json2);
                            if (m != null) {
                                p.addList(m);
                            }
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Maps one member. An array element that is not an object arrives as null, gives null here,
     * and callers skip it. Missing keys read as empty strings through optString.
     */
    private DxMemberBaseList getMemberBaseList(JSONObject json2) {
        DxMemberBaseList m;
        if (json2 != null) {
            m = new DxMemberBaseList();

            String d_id = json2.optString("id");
            // A non-numeric id throws here. Through the caller's catch, this discards the whole
            // page, not just this member.
            if (!TextUtils.isEmpty(d_id))
                m.setId(Long.parseLong(d_id));

            String nick = json2.optString("nick");
            m.setNick(nick);

            String gender = json2.optString("gender");
            m.setGender(gender);

            String image = json2.optString("image");
            m.setImage(image);

            String isOnline = json2.optString("isOnline");
            // Only the exact text "true" counts as online, so "1" or "TRUE" read as offline.
            if ("true".equals(isOnline))
                m.setOnline(true);
            else
                m.setOnline(false);

            String distance = json2.optString("distance");
            m.setDistance(distance);

            String newPrivateMessage = json2.optString("newPrivateMessage");
            m.setNewPrivateMessage(newPrivateMessage);

            JSONObject jsonObject = json2.optJSONObject("place");
            if (jsonObject != null) {
                DXPlace place = new DXPlace();
                String placeId = jsonObject.optString("id");
                place.setId(placeId);

                String placeName = jsonObject.optString("name");
                place.setName(placeName);

                m.setPlace(place);
            }

            String sign = json2.optString("sign");
            m.setSign(sign);

            // optInt falls back to 1 when the key is missing or the value cannot be read as a
            // number.
            int certLevel = json2.optInt("certLevel", 1);
            m.setCertLevel(certLevel);
        } else {
            m = null;
        }
        return m;
    }

    /**
     * 同城会，获取话题列表
     */
    public boolean getTopicList(String req, final Handler notifyCallback, DXPage page) {
        boolean isTrue = false;
        // 发送JSON请求数据，然后返回JSON字符串，对JSON字符串进行解析
        String[] content = httpAgent.sendMessage("rally/getTopicList", req,
                pref.getSessionId());

        if (comparisonNetworkStatus(content, notifyCallback)) {
            // content[1] carries the response body that is parsed.
            isTrue = analysisTopicList(content[1], notifyCallback, page);
        } else
            showErrorMessage(notifyCallback, content);

        return isTrue;
    }

    /**
     * Same layout as the member list parser, reading topics from "listTopic". p must not be null.
     */
    private boolean analysisTopicList(String json, final Handler notifyCallback, DXPage p) {
        if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
            try {
                // 新建为JSONObject
                JSONObject j = new JSONObject(json);

                // 通知
                JSONObject s_notification = j.optJSONObject("notification");
                analysisNotification(s_notification, notifyCallback);

                JSONObject responseData = j.optJSONObject("responseData");
                if (responseData == null) {
                    return false;
                }

                JSONObject page = responseData.optJSONObject("page");
                if (page != null) {
                    String total = page.optString("total");
                    if (!TextUtils.isEmpty(total))
                        p.setTotal(Integer.parseInt(total));

                    String size = page.optString("size");
                    if (!TextUtils.isEmpty(size))
                        p.setSize(Integer.parseInt(size));

                    String index = page.optString("index");
                    if (!TextUtils.isEmpty(index))
                        p.setIndex(Integer.parseInt(index));

                    JSONArray listTopic = page.optJSONArray("listTopic");
                    if (listTopic != null) {
                        int le = listTopic.length();
                        for (int i = 0; i < le; i++) {
                            JSONObject json2 = listTopic.optJSONObject(i);
                            DXTopicList dx = getTopicList(json2);
                            if (dx != null) {
                                p.addList(dx);
                            }
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Private overload taking one JSON element. It returns null for elements that are not objects.
     */
    private DXTopicList getTopicList(JSONObject json2) {
        DXTopicList dx;
        if (json2 != null) {
            dx = new DXTopicList();
            String name = json2.optString("name");
            dx.setName(name);

            String theardNum = json2.optString("theardNum");
            dx.setTheardNum(theardNum);
        } else {
            dx = null;
        }
        return dx;
    }

    /**
     * 同城会，热门话题
     */
    public boolean getRallyPointHotKeywordsList(String req, final Handler notifyCallback,
            DXPage page) {
        boolean isTrue = false;
        // 发送JSON请求数据，然后返回JSON字符串，对JSON字符串进行解析
        String[] content = httpAgent.sendMessage(
                "rally/getRallyPointHotKeywordsList", req, pref.getSessionId());
        if (comparisonNetworkStatus(content, notifyCallback)) {
            isTrue = analysisRallyPointHotKeywordsList(content[1], notifyCallback, page);
        } else
            showErrorMessage(notifyCallback, content);

        return isTrue;
    }

    /**
     * Same page layout as the other list parsers, reading keywords from "listKeywords". p must not
     * be null.
     */
    private boolean analysisRallyPointHotKeywordsList(String json,
            final Handler notifyCallback, DXPage p) {
        if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
            try {
                // 新建为JSONObject
                JSONObject j = new JSONObject(json);

                // 通知
                JSONObject s_notification = j.optJSONObject("notification");
                analysisNotification(s_notification, notifyCallback);

                JSONObject responseData = j.optJSONObject("responseData");
                if (responseData == null) {
                    return false;
                }

                JSONObject page = responseData.optJSONObject("page");
                if (page != null) {
                    String total = page.optString("total");
                    if (!TextUtils.isEmpty(total))
                        p.setTotal(Integer.parseInt(total));

                    String size = page.optString("size");
                    if (!TextUtils.isEmpty(size))
                        p.setSize(Integer.parseInt(size));

                    String index = page.optString("index");
                    if (!TextUtils.isEmpty(index))
                        p.setIndex(Integer.parseInt(index));

                    JSONArray listKeywords = page.optJSONArray("listKeywords");
                    if (listKeywords != null) {
                        int le = listKeywords.length();
                        for (int i = 0; i < le; i++) {
                            JSONObject json2 = listKeywords.optJSONObject(i);
                            DXKeywordList dx = getKeywordList(json2);
                            if (dx != null) {
                                p.addList(dx);
                            }
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Returns null for array elements that are not objects, and the caller skips them.
     */
    private DXKeywordList getKeywordList(JSONObject json2) {
        DXKeywordList dx;
        if (json2 != null) {
            dx = new DXKeywordList();
            String name = json2.optString("name");
            dx.setName(name);

            String num = json2.optString("num");
            dx.setNum(num);
        } else {
            dx = null;
        }
        return dx;
    }

    /**
     * 同城会，会员列表 翻页：获得某同城会下面的会员列表
     */
    public boolean getMemberListByRallyPointOrPlace(String req, final Handler handler,
            DXPage page) {
        boolean isTrue = false;
        // 发送JSON请求数据，然后返回JSON字符串，对JSON字符串进行解析
        String[] content = httpAgent.sendMessage("rally/getMemberListByRallyPointOrPlace", req,
                pref.getSessionId());

        if (comparisonNetworkStatus(content, handler)) {
            isTrue = analysisRallypointMemberList(content[1], handler, page);
        } else
            showErrorMessage(handler, content);

        return isTrue;
    }

    /**
     * 同城会,发帖
     */
    public DXAddThread addThread(String req, final Handler handler) {
        String[] dataContent = null;
        DXAddThread da = null;

        dataContent = httpAgent.sendMessage("rally/addThread", req,
                pref.getSessionId());

        if (comparisonNetworkStatus(dataContent, handler)) {
            da = analysisThread(dataContent[1], handler);
        } else
            showErrorMessage(handler, dataContent);

        return da;
    }

    /**
     * Only JSONException is caught here, unlike the list parsers, which catch every exception.
     */
    private DXAddThread analysisThread(String json, final Handler hand) {
        if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
            try {
                // 新建为JSONObject
                JSONObject j = new JSONObject(json);

                // 通知
                JSONObject s_notification = j.optJSONObject("notification");
                analysisNotification(s_notification, hand);

                JSONObject responseData = j.optJSONObject("responseData");
                if (responseData == null) {
                    return null;
                }

                DXAddThread thread = new DXAddThread();

                String succeed = responseData.optString("succeed");
                // succeed is true only for the exact text "true". A missing key reads as false.
                if ("true".equals(succeed))
                    thread.setSucceed(true);
                else
                    thread.setSucceed(false);

                String entityID = responseData.optString("entityID");
                thread.setEntityID(entityID);

                String entityType = responseData.optString("entityType");
                thread.setEntityType(entityType);

                String imageTitle = responseData.optString("imageTitle");
                thread.setImageTitle(imageTitle);

                return thread;

            } catch (JSONException e) {
                if (DXLogUtil.DEBUG)
                    e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same cache scheme as getRallypointMemberList, with its own update flag and its own file in
     * the same directory. rallyPoint is filled as a side effect.
     */
    public ArrayList<DXPage> getThreadListByRallyPoint(String req, final Handler handler,
            DXRallyPoint rallyPoint) {
        ArrayList<DXPage> arrayPage = null;
        String cityName = "";
        if (cache != null && cache.getCity() != null) {
            cityName = cache.getCity().getName();
        }
        String dataPath = FileHelper.getAppFilesDir(mContext) + "/rallyPoint1.95/";

        // City "Foo" gives ".../rallyPoint1.95/FooThreadListByRallyPoint.dat".
        cacheThreadListPath = dataPath + cityName + "ThreadListByRallyPoint.dat";
        String json = null;

        if (!pref.isThreadListByRallyPointUpdate()) {
            json = FileHelper.ReadStringFromFile(cacheThreadListPath);
            if (TextUtils.isEmpty(json)) {
                // Deleting the directory here also removes the member-list cache files.
                FileHelper.deleteDirectoryAllFile(dataPath);
            }
            if (!TextUtils.isEmpty(json)) {
                // 缓存中的多页数据以 "||" 分隔
                String[] gson = json.split("\\|\\|");
                if (gson != null) {
                    int length = gson.length;
                    if (length > 0) {
                        arrayPage = new ArrayList<DXPage>();
                        for (int i = 0; i < length; i++) {
                            DXPage page = null;
                            String response = gson[i];
                            // Each cached page is parsed into the same rallyPoint. Its fields end
                            // up with the values from the last page that carried a rallyPoint
                            // object.
                            page = analysisThreadListByRallyPoint(response, handler,
                                    rallyPoint);
                            if (page != null) {
                                arrayPage.add(page);
                            }
                        }
                        return arrayPage;
                    }
                }
            }
        }

        String[] dataContent = httpAgent.sendMessage("rally/getThreadListByRallyPoint", req,
                pref.getSessionId());

        if (comparisonNetworkStatus(dataContent, handler)) {
            // As with the member list, the flag and the file are updated before the body is known
            // to parse.
            pref.setThreadListByRallyPointUpdate(true);
            FileHelper.WriteStringToFile(dataContent[1], dataPath,
                    cacheThreadListPath, true);
            DXPage p = analysisThreadListByRallyPoint(dataContent[1], handler,
                    rallyPoint);
            // The result stays null when the fetched page does not parse, or when the request
            // fails.
            if (p != null) {
                arrayPage = new ArrayList<DXPage>();
                arrayPage.add(p);
            }
        } else
            showErrorMessage(handler, dataContent);

        return arrayPage;
    }

    /**
     * Writes group details into the caller's rallyPoint, which must not be null whenever the
     * response contains a rallyPoint object. Each field is overwritten, with empty strings for
     * missing keys.
     */
    private DXPage analysisThreadListByRallyPoint(String json, final Handler notifyCallback,
            DXRallyPoint rallyPoint) {
        DXPage p;

        if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
            try {
                // 新建为JSONObject
                JSONObject j = new JSONObject(json);

                // 通知
                JSONObject s_notification = j.optJSONObject("notification");
                analysisNotification(s_notification, notifyCallback);

                JSONObject responseData = j.optJSONObject("responseData");
                if (responseData == null) {
                    return null;
                }

                JSONObject jsonRaly = responseData.optJSONObject("rallyPoint");
                if (jsonRaly != null) {
                    String id = jsonRaly.optString("id");
                    rallyPoint.setId(id);
                    String name = jsonRaly.optString("name");
                    rallyPoint.setName(name);
                    String createDate = jsonRaly.optString("createDate");
                    rallyPoint.setCreateDate(createDate);
                    String image = jsonRaly.optString("image");
                    rallyPoint.setImage(image);
                    String cityID = jsonRaly.optString("cityID");
                    rallyPoint.setCityID(cityID);
                    String type = jsonRaly.optString("type");
                    rallyPoint.setType(type);
                    String online = jsonRaly.optString("online");
                    rallyPoint.setOnline(online);
                }
                // The page is created even without a page object. A response holding only
                // responseData therefore returns an empty page with just popDoor set.
                p = new DXPage();

                String isPopDoor = responseData.optString("isPopDoor");
                if (DXLogUtil.DEBUG) {
                    DXLogUtil.e("是否敲门：" + isPopDoor);
                }

                // popDoor is true only for the exact text "true".
                if ("true".equals(isPopDoor))
                    p.setPopDoor(true);
                else
                    p.setPopDoor(false);

                JSONObject page = responseData.optJSONObject("page");
                if (page != null) {
                    String total = page.optString("total");
                    if (!TextUtils.isEmpty(total))
                        p.setTotal(Integer.parseInt(total));

                    String size = page.optString("size");
                    if (!TextUtils.isEmpty(size))
                        p.setSize(Integer.parseInt(size));

                    String index = page.optString("index");
                    if (!TextUtils.isEmpty(index))
                        p.setIndex(Integer.parseInt(index));

                    JSONArray listTopic = page.optJSONArray("listThread");
                    if (listTopic != null) {
                        int le = listTopic.length();
                        for (int i = 0; i < le; i++) {
                            JSONObject json2 = listTopic.optJSONObject(i);
                            DXThreadList dx = getThreadList(json2);
                            if (dx != null) {
                                p.addList(dx);
                            }
                        }
                    }
                }
                return p;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;

    }

    private boolean analysisThreadListByRallyPoint(String json, final Handler notifyCallback,
            DXPage p, DXRallyPoint rallyPoint) {
        if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
            try {
                // 新建为JSONObject
                JSONObject j = new JSONObject(json);

                // 通知
                JSONObject s_notification = j.optJSONObject("notification");
                analysisNotification(s_notification, notifyCallback);

                JSONObject responseData = j.optJSONObject("responseData");
                if (responseData == null) {
                    return false;
                }

                JSONObject jsonRaly = responseData.optJSONObject("rallyPoint");
                if (jsonRaly != null) {
                    String id = jsonRaly.optString("id");
                    rallyPoint.setId(id);
                    String name = jsonRaly.optString("name");
                    rallyPoint.setName(name);
                    String createDate = jsonRaly.optString("createDate");
                    rallyPoint.setCreateDate(createDate);
                    String image = jsonRaly.optString("image");
                    rallyPoint.setImage(image);
                    String cityID = jsonRaly.optString("cityID");
                    rallyPoint.setCityID(cityID);
                    String type = jsonRaly.optString("type");
                    rallyPoint.setType(type);
                    String online = jsonRaly.optString("online");
                    rallyPoint.setOnline(online);
                }

                String isPopDoor = responseData.optString("isPopDoor");
                if (DXLogUtil.DEBUG) {
                    DXLogUtil.e("是否敲门：" + isPopDoor);
                }

                if ("true".equals(isPopDoor))
                    p.setPopDoor(true);
                else
                    p.setPopDoor(false);

                JSONObject page = responseData.optJSONObject("page");
                if (page != null) {
                    String total = page.optString("total");
                    if (!TextUtils.isEmpty(total))
                        p.setTotal(Integer.parseInt(total));

                    String size = page.optString("size");
                    if (!TextUtils.isEmpty(size))
                        p.setSize(Integer.parseInt(size));

                    String index = page.optString("index");
                    if (!TextUtils.isEmpty(index))
                        p.setIndex(Integer.parseInt(index));

                    JSONArray listTopic = page.optJSONArray("listThread");
                    if (listTopic != null) {
                        int le = listTopic.length();
                        for (int i = 0; i < le; i++) {
                            JSONObject json2 = listTopic.optJSONObject(i);
                            DXThreadList dx = getThreadList(json2);
                            if (dx != null) {
                                p.addList(dx);
                            }
                        }
                    }
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;

    }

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
		String[] responses = httpAgent.sendMessage("rally/getFaceList","", pref.getSessionId());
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

    private static final String ACTION_LOGOUT_USER = "user/logout";

    private static final String ACTION_ADD_OR_CANCEL_FAVORITE_HOTEL = "hotel/addOrCancelFavoriteHotel";

    private static final String ACTION_GET_MY_HOTEL = "hotel/getMyHotel";

    private static final String ACTION_REGISTER_THIRD_PARTY = "user/registerThirdParty";

    private static final String ACTION_GET_RECOMMAN_DISH = "place/getRecommanDish";
    private static final String ACTION_GET_DISH_DETAIL = "place/getDishDetail";
    private static final String ACTION_GET_ASSOCIATE_LIB = "place/getAssociateLib";

    public DXAllHotelRoomState analysisHotelRoomState(String content, Handler handler) {
        // Blank content and the literal text "null" both mean no result. A body that fails to
        // parse also ends in null.
        if (TextUtils.isEmpty(content) || "null".equals(content)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);

            // The notification goes to the handler before responseData is examined. It is
            // delivered even when the response carries no data.
            JSONObject s_notification = json.optJSONObject("notification");
            analysisNotification(s_notification, handler);

            JSONObject responseJson = json.optJSONObject("responseData");
            if (responseJson != null) {
                DXAllHotelRoomState roomState = new DXAllHotelRoomState();

                // Missing coordinate corrections are stored as empty strings, not null.
                String amendLat = responseJson.optString("amendLat");
                roomState.setAmendLat(amendLat);

                String amendLng = responseJson.optString("amendLng");
                roomState.setAmendLng(amendLng);

                JSONObject cityObject = responseJson.optJSONObject("city");
                roomState.setCity(analysisCity(cityObject));

                // Each id and price array is read on its own, and their lengths are never compared
                // with one another.
                JSONArray listMerchantID = responseJson.optJSONArray("listMerchantID");
                if (listMerchantID != null) {
                    int listMerchantIDNum = listMerchantID.length();
                    // An empty array is handled like a missing one: the setter is not called, and
                    // the room state keeps its initial value for this field. The same holds for
                    // every list below.
                    if (listMerchantIDNum > 0) {
                        ArrayList<Integer> ids = new ArrayList<Integer>();
                        for (int i = 0; i < listMerchantIDNum; i++) {
                            // optInt converts numeric strings and yields 0 for anything it cannot
                            // convert, so ["12", "x", 5] becomes 12, 0, 5. The list always keeps
                            // the array's length.
                            int obj = listMerchantID.optInt(i);
                            ids.add(obj);
                        }
                        roomState.setListMerchantID(ids);
                    }
                }

                JSONArray listMinPrice = responseJson.optJSONArray("listMinPrice");
                if (listMinPrice != null) {
                    int listMinPriceNum = listMinPrice.length();
                    if (listMinPriceNum > 0) {
                        ArrayList<Double> prices = new ArrayList<Double>();
                        for (int i = 0; i < listMinPriceNum; i++) {
                            // optDouble yields NaN for elements it cannot convert instead of
                            // skipping them, so positions still line up with the JSON array.
                            double obj = listMinPrice.optDouble(i);
                            prices.add(obj);
                        }
                        roomState.setListMinPrice(prices);
                    }
                }

                JSONArray listMaxPrice = responseJson.optJSONArray("listMaxPrice");
                if (listMaxPrice != null) {
                    int listMaxPriceNum = listMaxPrice.length();
                    if (listMaxPriceNum > 0) {
                        ArrayList<Double> prices = new ArrayList<Double>();
                        for (int i = 0; i < listMaxPriceNum; i++) {
                            double obj = listMaxPrice.optDouble(i);
                            prices.add(obj);
                        }
                        roomState.setListMaxPrice(prices);
                    }
                }

                JSONArray listMerchantIDNotReady = responseJson.optJSONArray("listMerchantIDNotReady");
                if (listMerchantIDNotReady != null) {
                    int listMerchantIDNotReadyNum = listMerchantIDNotReady.length();
                    if (listMerchantIDNotReadyNum > 0) {
                        ArrayList<Integer> ids = new ArrayList<Integer>();
                        for (int i = 0; i < listMerchantIDNotReadyNum; i++) {
                            int obj = listMerchantIDNotReady.optInt(i);
                            ids.add(obj);
                        }
                        roomState.setListMerchantIDNotReady(ids);
                    }
                }

                JSONArray listMerchantIDBusy = responseJson.optJSONArray("listMerchantIDBusy");
                if (listMerchantIDBusy != null) {
                    int listMerchantIDBusyNum = listMerchantIDBusy.length();
                    if (listMerchantIDBusyNum > 0) {
                        ArrayList<Integer> ids = new ArrayList<Integer>();
                        for (int i = 0; i < listMerchantIDBusyNum; i++) {
                            int obj = listMerchantIDBusy.optInt(i);
                            ids.add(obj);
                        }
                        roomState.setListMerchantIDBusy(ids);
                    }
                }

                JSONArray listMerchantIDIdle = responseJson.optJSONArray("listMerchantIDIdle");
                if (listMerchantIDIdle != null) {
                    int listMerchantIDIdleNum = listMerchantIDIdle.length();
                    if (listMerchantIDIdleNum > 0) {
                        ArrayList<Integer> ids = new ArrayList<Integer>();
                        for (int i = 0; i < listMerchantIDIdleNum; i++) {
                            int obj = listMerchantIDIdle.optInt(i);
                            ids.add(obj);
                        }
                        roomState.setListMerchantIDIdle(ids);
                    }
                }

                JSONArray listExtPriceID = responseJson.optJSONArray("listExtPriceID");
                if (listExtPriceID != null) {
                    int listExtPriceIDNum = listExtPriceID.length();
                    if (listExtPriceIDNum > 0) {
                        ArrayList<Integer> ids = new ArrayList<Integer>();
                        for (int i = 0; i < listExtPriceIDNum; i++) {
                            int obj = listExtPriceID.optInt(i);
                            ids.add(obj);
                        }
                        roomState.setListExtPriceID(ids);
                    }
                }

                JSONArray listExtMinPrice = responseJson.optJSONArray("listExtMinPrice");
                if (listExtMinPrice != null) {
                    int listExtMinPriceNum = listExtMinPrice.length();
                    if (listExtMinPriceNum > 0) {
                        ArrayList<Double> prices = new ArrayList<Double>();
                        for (int i = 0; i < listExtMinPriceNum; i++) {
                            double obj = listExtMinPrice.optDouble(i);
                            prices.add(obj);
                        }
                        roomState.setListExtMinPrice(prices);
                    }
                }

                JSONArray listExtMaxPrice = responseJson.optJSONArray("listExtMaxPrice");
                if (listExtMaxPrice != null) {
                    int listExtMaxPriceNum = listExtMaxPrice.length();
                    if (listExtMaxPriceNum > 0) {
                        ArrayList<Double> prices = new ArrayList<Double>();
                        for (int i = 0; i < listExtMaxPriceNum; i++) {
                            double obj = listExtMaxPrice.optDouble(i);
                            prices.add(obj);
                        }
                        roomState.setListExtMaxPrice(prices);
                    }
                }

                // The update page is attached to the room state before its hotel list is parsed.
                // That hotel list is stored on the room state, not on the update page.
                JSONObject updatePageObj = responseJson.optJSONObject("updatePage");
                if (updatePageObj != null) {
                    DXUpdatePage updatePage = new DXUpdatePage();

                    String updateTime = updatePageObj.optString("updateTime");
                    updatePage.setUpdateTime(updateTime);

                    JSONArray listReduceIDArray = updatePageObj.optJSONArray("listReduceID");

                    // Unlike the lists above, this one is set even when listReduceID is empty or
                    // absent, as a zero-length array.
                    int[] listReduceIDs = new int[listReduceIDArray == null ? 0 : listReduceIDArray.length()];
                    for (int i = 0; i < listReduceIDs.length; i++) {
                        listReduceIDs[i] = listReduceIDArray.optInt(i);
                    }
                    updatePage.setListReduceIDs(listReduceIDs);

                    roomState.setUpdatePage(updatePage);

                    JSONArray hotelArray = updatePageObj.optJSONArray("listHotelBaseInfo");
                    if (hotelArray != null) {
                        int num1 = hotelArray.length();
                        if (num1 > 0) {
                            ArrayList<DXHotelBaseInfo> listHotel = new ArrayList<DXHotelBaseInfo>();
                            for (int j = 0; j < num1; j++) {
                                DXHotelBaseInfo hotel = analysisHotelBaseInfo(hotelArray
                                        .optJSONObject(j));
                                // Entries that analysisHotelBaseInfo rejects are dropped. The list
                                // can then be shorter than the JSON array, and its indices need
                                // not match the source.
                                if (hotel != null) {
                                    listHotel.add(hotel);
                                }
                            }
                            roomState.setListHotel(listHotel);
                        }
                    }
                }

                String brandUpdateTime = responseJson.optString("brandUpdateTime");
                roomState.setBrandUpdateTime(brandUpdateTime);

                JSONArray listBrand = responseJson.optJSONArray("listBrand");
                if (listBrand != null) {
                    int listBrandNum = listBrand.length();
                    if (listBrandNum > 0) {
                        ArrayList<Brand> brands = new ArrayList<Brand>();
                        for (int i = 0; i < listBrandNum; i++) {
                            // Brands that analysisBrand rejects are left out, so the list can be
                            // shorter than listBrand.
                            Brand brand = analysisBrand(listBrand.optJSONObject(i));
                            if (brand != null) {
                                brands.add(brand);
                            }
                        }
                        roomState.setListBrand(brands);
                    }
                }

                // A missing screening bound comes back as 0 from optInt.
                int screeningMaxPrice = responseJson.optInt("screeningMaxPrice");
                roomState.setScreeningMaxPrice(screeningMaxPrice);

                int screeningMinPrice = responseJson.optInt("screeningMinPrice");
                roomState.setScreeningMinPrice(screeningMinPrice);

                JSONArray listSAddress = responseJson.optJSONArray("listSAddress");
                if (listSAddress != null) {
                    int listSAddressNum = listSAddress.length();
                    if (listSAddressNum > 0) {
                        ArrayList<DXSearchAddress> addresses = new ArrayList<DXSearchAddress>();
                        for (int i = 0; i < listSAddressNum; i++) {
                            JSONObject sAddressObj = listSAddress.optJSONObject(i);
                            DXSearchAddress searchAddress = analysisSearchAddress(sAddressObj);
                            // Addresses that analysisSearchAddress rejects are left out.
                            if (searchAddress != null) {
                                addresses.add(searchAddress);
                            }
                        }
                        roomState.setAddressList(addresses);
                    }
                }

                return roomState;
            }
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Sends the request with the stored session id. responses[1] is parsed only when
     * comparisonNetworkStatus accepts the reply. Otherwise the error is shown through the handler
     * and null is returned.
     */
    public DXMyHotels getMyHotel(String request, Handler handler) {
        DXMyHotels myHotel = null;
        String[] responses = httpAgent.sendMessage(ACTION_GET_MY_HOTEL, request, pref.getSessionId());
        if (comparisonNetworkStatus(responses, handler)) {
            myHotel = analysisMyHotels(responses[1], handler);
        } else {
            showErrorMessage(handler, responses);
        }
        return myHotel;
    }

    private DXMyHotels analysisMyHotels(String content, Handler handler) {
        if (TextUtils.isEmpty(content) || "null".equals(content)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);

            JSONObject s_notification = json.optJSONObject("notification");
            analysisNotification(s_notification, handler);

            JSONObject responseJson = json.optJSONObject("responseData");
            if (responseJson != null) {

                DXMyHotels myHotels = null;

                // The result stays null unless at least one of the favorite or history lists has
                // entries. A caller gets null, not an empty object, when both lists are empty or
                // absent.
                JSONObject myFavoriteHotelObj = responseJson.optJSONObject("myFavoriteHotel");
                if (myFavoriteHotelObj != null) {
                    JSONArray m_listHotelBaseInfoObject = myFavoriteHotelObj.optJSONArray("listHotelBaseInfo");
                    if (m_listHotelBaseInfoObject != null) {
                        int m_listHotelBaseInfoObject_Num = m_listHotelBaseInfoObject.length();
                        if (m_listHotelBaseInfoObject_Num > 0) {
                            if (myHotels == null) {
                                myHotels = new DXMyHotels();
                            }

                            ArrayList<DXHotelBaseInfo> myFavoriteHotelList = new ArrayList<DXHotelBaseInfo>();
                            for (int j = 0; j < m_listHotelBaseInfoObject_Num; j++) {
                                DXHotelBaseInfo hotelBaseInfo = analysisHotelBaseInfo(m_listHotelBaseInfoObject
                                        .optJSONObject(j));
                                if (hotelBaseInfo != null) {
                                    myFavoriteHotelList.add(hotelBaseInfo);
                                }
                            }
                            myHotels.setMyFavoriteHotelList(myFavoriteHotelList);
                        }
                    }
                }

                JSONObject myHistoryHotelObj = responseJson.optJSONObject("myHistoryHotel");
                JSONArray p_listMerchantIDObject = myHistoryHotelObj == null ? null
                        : myHistoryHotelObj.optJSONArray("listHotelBaseInfo");
                if (p_listMerchantIDObject != null) {
                    int p_listMerchantIDObject_Num = p_listMerchantIDObject.length();
                    if (p_listMerchantIDObject_Num > 0) {

                        if (myHotels == null) {
                            myHotels = new DXMyHotels();
                        }

                        ArrayList<DXHotelBaseInfo> myHistoryHotel = new ArrayList<DXHotelBaseInfo>();
                        for (int j = 0; j < p_listMerchantIDObject_Num; j++) {
                            DXHotelBaseInfo hotelBaseInfo = analysisHotelBaseInfo(p_listMerchantIDObject
                                    .optJSONObject(j));
                            if (hotelBaseInfo != null) {
                                myHistoryHotel.add(hotelBaseInfo);
                            }
                        }
                        myHotels.setMyHistoryHotelList(myHistoryHotel);
                    }
                }

                return myHotels;
            }
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the parsed success flag. Returns false when the network check fails, after the error
     * has been shown.
     */
    public boolean addOrCancelFavoriteHotel(String request, Handler handler) {
        String[] responses = httpAgent
                .sendMessage(ACTION_ADD_OR_CANCEL_FAVORITE_HOTEL, request, pref.getSessionId());
        if (comparisonNetworkStatus(responses, handler)) {
            return analysisSucceed(responses[1], handler);
        } else {
            showErrorMessage(handler, responses);
        }
        return false;
    }

    /**
     * bindInfo goes to the login parser together with the response body. The return value is the
     * parsed login result, or false when the network check fails.
     */
    public boolean registerThirdParty(String request, Handler handler, AccoundBindInfo bindInfo) {
        String[] responses = httpAgent
                .sendMessage(ACTION_REGISTER_THIRD_PARTY, request, pref.getSessionId());
        if (comparisonNetworkStatus(responses, handler)) {
            boolean isLoginSucceeded = analysisLoginThirdParty(responses[1], handler, bindInfo);

            if (isLoginSucceeded
                    && (DXUtils.isCheckCustomizedVersion()
                    || DXUtils
                    .isCheckNoticeCustomizedVersionFotRepeat())) {
                pref.setNoticeUpdate(true);
                cache.setNotices(null);
                // On older Android releases the cookie sync manager has to exist before the cookie
                // manager is used, so this call comes first. The notice reset and cookie removal
                // run only when the third-party login succeeded and one of the customized-version
                // checks holds.
                CookieSyncManager.createInstance(mContext
                        .getApplicationContext());
                CookieManager.getInstance().removeAllCookie();
            }

            // The login result is returned whether or not the cleanup above ran.
            return isLoginSucceeded;
        } else {
            showErrorMessage(handler, responses);
        }
        return false;
    }

    /**
     * Logout sends an empty request body with the current session id.
     */
    public boolean logout(Handler handler) {
        String[] responses = httpAgent.sendMessage(ACTION_LOGOUT_USER, "", pref.getSessionId());
        if (comparisonNetworkStatus(responses, handler)) {
            return analysisLogout(responses[1], handler);
        } else {
            showErrorMessage(handler, responses);
        }
        return false;
    }

    private boolean analysisLogout(String content, Handler handler) {
        if (TextUtils.isEmpty(content) || "null".equals(content)) {
            return false;
        }

        try {
            JSONObject json = new JSONObject(content);

            JSONObject s_notification = json.optJSONObject("notification");
            analysisNotification(s_notification, handler);

            JSONObject responseJson = json.optJSONObject("responseData");
            if (responseJson != null) {

                String appID = responseJson.optString("appID");
                // optString yields an empty string for a missing key, so a response without appID
                // still overwrites the stored value.
                pref.setAppID(appID);
            }
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public Dish getDishDetail(String request, Handler handler) {
        Dish dish = null;
        String[] responses = httpAgent.sendMessage(ACTION_GET_DISH_DETAIL, request,
                pref.getSessionId());
        if (comparisonNetworkStatus(responses, handler)) {
            dish = analysisGetDishDetail(responses[1], handler);
        } else {
            showErrorMessage(handler, responses);
        }
        return dish;
    }

    public Dish analysisGetDishDetail(String content, Handler handler) {
        Dish dish = null;
        if (TextUtils.isEmpty(content) || "null".equals(content)) {
            return dish;
        }
        try {
            JSONObject json = new JSONObject(content);

            JSONObject s_notification = json.optJSONObject("notification");
            analysisNotification(s_notification, handler);

            JSONObject responseJson = json.optJSONObject("responseData");
            if (responseJson != null) {
                // This key is capitalized "Dish", unlike the other response keys. analysisDish
                // receives null when the key is absent.
                JSONObject dishObj = responseJson.optJSONObject("Dish");
                dish = analysisDish(dishObj);
            }
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return dish;
    }

    public ArrayList<Dish> getRecommanDish(String request, Handler handler) {
        ArrayList<Dish> recommanDishList = null;
        String[] responses = httpAgent.sendMessage(ACTION_GET_RECOMMAN_DISH, request,
                pref.getSessionId());
        if (comparisonNetworkStatus(responses, handler)) {
            recommanDishList = analysisGetRecommanDish(responses[1], handler);
        } else {
            showErrorMessage(handler, responses);
        }
        return recommanDishList;
    }

    public ArrayList<Dish> analysisGetRecommanDish(String content, Handler handler) {
        if (TextUtils.isEmpty(content) || "null".equals(content)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);

            JSONObject s_notification = json.optJSONObject("notification");
            analysisNotification(s_notification, handler);

            JSONObject responseJson = json.optJSONObject("responseData");
            if (responseJson != null) {

                JSONArray dishArray = responseJson.optJSONArray("listDish");
                if (dishArray != null) {
                    int dishNum = dishArray.length();
                    if (dishNum > 0) {
                        ArrayList<Dish> dishes = new ArrayList<Dish>();
                        for (int i = 0; i < dishNum; i++) {
                            JSONObject dishObj = dishArray.optJSONObject(i);

                            // Each raw dish object is logged, but only in debug builds.
                            if (DXLogUtil.DEBUG) {
                                DXLogUtil.e(new StringBuilder().append(i)
                                        .append("==")
                                        .append("周边推荐菜：")
                                        .append(dishObj).toString());
                            }

                            Dish dish = analysisDish(dishObj);
                            if (dish != null) {
                                dishes.add(dish);
                            }
                        }

                        // An absent or empty listDish gives null rather than an empty list.
                        // Entries that analysisDish rejects are left out.
                        return dishes;
                    }
                }
            }
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Follows the same request pattern as the other calls. It returns null when the network check
     * fails or the body yields nothing.
     */
    public AssociateLib getAssociateLib(String request, Handler handler) {
        AssociateLib associateLib = null;
        String[] responses = httpAgent.sendMessage(ACTION_GET_ASSOCIATE_LIB, request,
                pref.getSessionId());
        if (comparisonNetworkStatus(responses, handler)) {
            associateLib = analysisGetAssociateLib(responses[1], handler);
        } else {
            showErrorMessage(handler, responses);
        }
        return associateLib;
    }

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

    /**
     * Parses the hot word reply. Returns null for an empty body, the literal text "null", a
     * missing "responseData" object or malformed JSON. When "listWord" is missing or empty, the
     * result is still a HotWordList, just without a list set.
     */
    private HotWordList analysisGetHotWordList(String s, Handler handler) {
        if (TextUtils.isEmpty(s) || "null".equals(s)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(s);
            final JSONObject s_notification = json.optJSONObject("notification");
            // This runs before the responseData check, so a notification is processed even when
            // the payload is absent. It receives null when the reply has no "notification" object.
            analysisNotification(s_notification, handler);
            final JSONObject responseJson = json.optJSONObject("responseData");
            if (responseJson == null) {
                return null;
            }
            HotWordList hotWordList = new HotWordList();
            final JSONArray wordArray = responseJson.optJSONArray("listWord");
            if (wordArray != null) {
                int size = wordArray.length();
                if (size > 0) {
                    ArrayList<Word> listWord = new ArrayList<Word>();
                    for (int i = 0; i < size; i++) {
                        // optJSONObject gives null for entries that are not objects. analysisWord
                        // then returns null and the entry is dropped, so the list can be shorter
                        // than the array.
                        final JSONObject wordObj = wordArray.optJSONObject(i);
                        Word word = analysisWord(wordObj);
                        if (word != null) {
                            listWord.add(word);
                        }
                    }
                    hotWordList.setListWord(listWord);
                }
            }
            return hotWordList;
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null only for a null input. A missing "name" or "level" becomes an empty string,
     * never null, as optString does.
     */
    private Word analysisWord(JSONObject json) {
        Word word = null;
        if (json != null) {
            word = new Word();
            String name = json.optString("name");
            word.setName(name);
            String level = json.optString("level");
            word.setLevel(level);
        }
        return word;
    }

    /**
     * 获取收藏菜
     *
     * @param s       请求参数
     * @param handler Handler
     * @return {@linkplain DXPage}对象
     */
    public DXPage getMyFavoriteDish(String s, Handler handler) {
        DXPage page = null;
        // Index 1 of posts is the response body. It is read only after the status check below
        // passes.
        String[] posts = httpAgent.sendMessage("place/getMyFavoriteDish", s, pref.getSessionId());
        final boolean comparisonNetworkResult = comparisonNetworkStatus(posts, handler);
        if (comparisonNetworkResult) {
            page = analysisGetMyFavoriteDish(posts[1], handler);
        } else {
            showErrorMessage(handler, posts);
        }
        return page;
    }

    /**
     * 解析获取收藏菜请求的返回结果
     *
     * @param s       返回结果字符串
     * @param handler Handler
     * @return {@linkplain DXPage}对象
     */
    private DXPage analysisGetMyFavoriteDish(String s, Handler handler) {
        if (TextUtils.isEmpty(s) || "null".equals(s)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(s);
            final JSONObject s_notification = json.optJSONObject("notification");
            analysisNotification(s_notification, handler);
            JSONObject responseJson = json.optJSONObject("responseData");
            if (responseJson == null) {
                return null;
            }
            // A reply without a "page" object yields null here, unlike the home recommend parser,
            // which still returns its wrapper.
            JSONObject pageObj = responseJson.optJSONObject("page");
            if (pageObj != null) {
                DXPage page = new DXPage();
                // Missing paging fields fall back to 0. optInt also converts numeric text, so
                // {"total":"5"} gives 5, while {"total":"x"} gives 0.
                int stotal = pageObj.optInt("total", 0);
                page.setTotal(stotal);
                int size = pageObj.optInt("size", 0);
                page.setSize(size);
                int index = pageObj.optInt("index", 0);
                page.setIndex(index);
                JSONArray dishArray = pageObj.optJSONArray("listDish");
                if (dishArray != null) {
                    int dishArraySize = dishArray.length();
                    if (dishArraySize > 0) {
                        // Dishes are appended in array order. Entries that are not objects are
                        // skipped, so the page may hold fewer items than "size" says.
                        for (int i = 0; i < dishArraySize; i++) {
                            JSONObject dishObj = dishArray.optJSONObject(i);
                            Dish dish = analysisDish(dishObj);
                            if (dish != null) {
                                page.addList(dish);
                            }
                        }
                    }
                }
                return page;
            }
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 添加或取消收藏菜
     *
     * @param s       请求参数
     * @param handler Handler
     * @return {@linkplain FavoriteDish}对象
     */
    public FavoriteDish addOrCancelFavoriteDish(String s, Handler handler) {
        FavoriteDish dish = null;
        String[] posts = httpAgent.sendMessage("place/addOrCancelFavoriteDish", s, pref.getSessionId());
        final boolean comparisonNetworkResult = comparisonNetworkStatus(posts, handler);
        if (comparisonNetworkResult) {
            dish = analysisAddOrCancelFavoriteDishString(posts[1], handler);
        } else {
            showErrorMessage(handler, posts);
        }
        return dish;
    }

    /**
     * 解析添加或取消收藏菜请求的返回结果
     *
     * @param s       返回结果字符串
     * @param handler Handler
     * @return {@linkplain FavoriteDish}对象
     */
    private FavoriteDish analysisAddOrCancelFavoriteDishString(String s, Handler handler) {
        if (TextUtils.isEmpty(s) || "null".equals(s)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONObject s_notification = json.optJSONObject("notification");
            analysisNotification(s_notification, handler);
            JSONObject responseJson = json.optJSONObject("responseData");
            if (responseJson == null) {
                return null;
            }
            FavoriteDish favoriteDish = new FavoriteDish();
            // optString turns a JSON boolean true into "true", so both true and "true" count as
            // success. Anything else, including "TRUE" or a missing key, counts as failure.
            String isSucceed = responseJson.optString("succeed");
            if ("true".equals(isSucceed)) {
                favoriteDish.setSucceed(true);
            } else {
                favoriteDish.setSucceed(false);
            }
            // The count is kept as text, and a missing key yields "" rather than null.
            String collectnum = responseJson.optString("collectnum");
            favoriteDish.setCollectnum(collectnum);
            return favoriteDish;
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 首页推荐信息接口
     *
     * @param s       请求参数
     * @param handler Handler
     * @return {@linkplain HomeRecommendInfo}对象
     */
    public HomeRecommendInfo getHomeRecommendInfoList(String s, Handler handler) {
        HomeRecommendInfo homeRecommendInfo = null;
        String[] posts = httpAgent.sendMessage("place/getHomeRecommendInfoList", s, pref.getSessionId());
        final boolean comparisonNetworkResult = comparisonNetworkStatus(posts, handler);
        if (comparisonNetworkResult) {
            homeRecommendInfo = analysisGetHomeRecommendInfoList(posts[1], handler);
        } else {
            showErrorMessage(handler, posts);
        }
        return homeRecommendInfo;
    }

    /**
     * 解析首页推荐信息接口请求的返回结果
     *
     * @param s       返回结果字符串
     * @param handler Handler
     * @return {@linkplain HomeRecommendInfo}对象
     */
    private HomeRecommendInfo analysisGetHomeRecommendInfoList(String s, Handler handler) {
        if (TextUtils.isEmpty(s) || "null".equals(s)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONObject s_notification = json.optJSONObject("notification");
            analysisNotification(s_notification, handler);
            JSONObject responseJson = json.optJSONObject("responseData");
            if (responseJson == null) {
                return null;
            }
            // This object is returned even when "page", "landMarks" and "businessDistrict" are all
            // absent, so any of its fields may be left unset.
            HomeRecommendInfo recommendInfo = new HomeRecommendInfo();
            JSONObject pageObj = responseJson.optJSONObject("page");
            if (pageObj != null) {
                DXPage page = new DXPage();
                int stotal = pageObj.optInt("total", 0);
                page.setTotal(stotal);
                int size = pageObj.optInt("size", 0);
                page.setSize(size);
                int index = pageObj.optInt("index", 0);
                page.setIndex(index);
                // Only this parser reads totalPageCount; the favorite dish page leaves it at its
                // default.
                int totalPageCount = pageObj.optInt("totalPageCount", 0);
                page.setTotalPageCount(totalPageCount);
                JSONArray modelArray = pageObj.optJSONArray("listModel");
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
                recommendInfo.setPage(page);
            }
            JSONObject landMarksObj = responseJson.optJSONObject("landMarks");
            // analysisLandMarks accepts null and returns null, so a missing "landMarks" leaves the
            // field unset.
            LandMarks landMarks = analysisLandMarks(landMarksObj);
            // Logs the raw object, which prints null when the key is absent.
            if (DXLogUtil.DEBUG) {
                DXLogUtil.e("首页地标：" + landMarksObj);
            }
            if (landMarks != null) {
                recommendInfo.setLandMarks(landMarks);
            }
            JSONObject businessDistrictObj = responseJson.optJSONObject("businessDistrict");
            if (businessDistrictObj != null) {
                BusinessDistrict businessDistrict = analysisBusinessDistrict(businessDistrictObj);
                if (businessDistrict != null) {
                    BusinessDistrict[] businessDistricts = new BusinessDistrict[1];
                    businessDistricts[0] = businessDistrict;
                    recommendInfo.setBusinessDistrict(businessDistrict);
                }
            }
            return recommendInfo;
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null only for null input. The city is attached only when analysisCity gives a
     * non-null result, while id, name and both district ids default to "".
     */
    private LandMarks analysisLandMarks(JSONObject json) {
        LandMarks landMarks = null;
        if (json != null) {
            landMarks = new LandMarks();
            JSONObject cityObj = json.optJSONObject("city");
            DXCity city = analysisCity(cityObj);
            if (city != null) {
                landMarks.setCity(city);
            }
            String id = json.optString("id");
            landMarks.setId(id);
            String name = json.optString("name");
            landMarks.setName(name);
            String cityDistrictID = json.optString("cityDistrictID");
            landMarks.setCityDistrictID(cityDistrictID);
            String bizDistrictID = json.optString("bizDistrictID");
            landMarks.setBizDistrictID(bizDistrictID);
        }
        return landMarks;
    }

    /**
     * Returns null only for null input. ifActivity and countActivity fall back to 0. When
     * "merchant" is absent, optJSONObject hands null to analysisMerchant, and whatever that
     * returns is stored as is.
     */
    private RecommendInfo analysisRecommendInfo(JSONObject json) {
        RecommendInfo recommendInfo = null;
        if (json != null) {
            recommendInfo = new RecommendInfo();
            String typeid = json.optString("typeid");
            recommendInfo.setTypeid(typeid);
            String id = json.optString("id");
            recommendInfo.setId(id);
            String image1 = json.optString("image1");
            recommendInfo.setImage1(image1);
            String image2 = json.optString("image2");
            recommendInfo.setImage2(image2);
            String image3 = json.optString("image3");
            recommendInfo.setImage3(image3);
            String name = json.optString("name");
            recommendInfo.setName(name);
            String distance = json.optString("distance");
            recommendInfo.setDistance(distance);
            String description = json.optString("description");
            recommendInfo.setDescription(description);
            String costPerPerson = json.optString("costPerPerson");
            recommendInfo.setCostPerPerson(costPerPerson);
            int ifActivity = json.optInt("ifActivity", 0);
            recommendInfo.setIfActivity(ifActivity);
            int countActivity = json.optInt("countActivity", 0);
            recommendInfo.setCountActivity(countActivity);
            JSONObject merchantObj = json.optJSONObject("merchant");
            Merchant merchant = analysisMerchant(merchantObj);
            recommendInfo.setMerchant(merchant);
        }
        return recommendInfo;
    }

    /**
     * 获取聊天室商家接口
     *
     * @param s       请求参数
     * @param handler Handler
     * @return {@linkplain Merchant}对象集合
     */
    public ArrayList<Merchant> getMerchantListByRoomID(String s, Handler handler) {
        ArrayList<Merchant> merchantArrayList = null;
        String[] posts = httpAgent.sendMessage("im/getMerchantListByRoomID", s, pref.getSessionId());
        final boolean comparisonNetworkResult = comparisonNetworkStatus(posts, handler);
        if (comparisonNetworkResult) {
            merchantArrayList = analysisGetMerchantListByRoomID(posts[1], handler);
        } else {
            showErrorMessage(handler, posts);
        }
        return merchantArrayList;
    }

    /**
     * 解析获取聊天室商家接口请求的返回结果
     *
     * @param s       返回结果字符串
     * @param handler Handler
     * @return {@linkplain Merchant}对象集合
     */
    private ArrayList<Merchant> analysisGetMerchantListByRoomID(String s, Handler handler) {
        if (TextUtils.isEmpty(s) || "null".equals(s)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONObject s_notification = json.optJSONObject("notification");
            analysisNotification(s_notification, handler);
            JSONObject responseJson = json.optJSONObject("responseData");
            if (responseJson == null) {
                return null;
            }
            // Returns null, not an empty list, when "listMerchant" is missing or has no elements.
            // Callers cannot tell an empty result from a failed parse by the return value alone.
            JSONArray merchantArray = responseJson.optJSONArray("listMerchant");
            if (merchantArray != null) {
                int size = merchantArray.length();
                if (size > 0) {
                    ArrayList<Merchant> merchantArrayList = new ArrayList<Merchant>();
                    for (int i = 0; i < size; i++) {
                        JSONObject merchantObj = merchantArray.optJSONObject(i);
                        Merchant merchant = analysisMerchant(merchantObj);
                        if (merchant != null) {
                            merchantArrayList.add(merchant);
                        }
                    }
                    return merchantArrayList;
                }
            }
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取多人聊中的商家接口
     *
     * @param s       请求参数
     * @param handler Handler
     * @return {@linkplain Merchant}对象集合
     */
    public ArrayList<Merchant> getMerchantListByMembers(String s, Handler handler) {
        ArrayList<Merchant> merchantArrayList = null;
        String[] posts = httpAgent.sendMessage("im/getMerchantListByMembers", s, pref.getSessionId());
        final boolean comparisonNetworkResult = comparisonNetworkStatus(posts, handler);
        if (comparisonNetworkResult) {
            merchantArrayList = analysisGetMerchantListByMembers(posts[1], handler);
        } else {
            showErrorMessage(handler, posts);
        }
        return merchantArrayList;
    }

    /**
     * 解析获取多人聊中的商家接口请求的返回结果
     *
     * @param s       返回结果字符串
     * @param handler Handler
     * @return {@linkplain Merchant}对象集合
     */
    private ArrayList<Merchant> analysisGetMerchantListByMembers(String s, Handler handler) {
        // Reuses the room-ID parser because the reply has the same "listMerchant" shape. Changing
        // that parser changes this one and analysisGetMerchantList too.
        return analysisGetMerchantListByRoomID(s, handler);
    }

    /**
     * 获取商家列表
     *
     * @param s       请求参数
     * @param handler Handler
     * @return {@linkplain Merchant}对象集合
     */
    public ArrayList<Merchant> getMerchantList(String s, Handler handler) {
        ArrayList<Merchant> merchantArrayList = null;
        String[] posts = httpAgent.sendMessage("im/getMerchantList", s, pref.getSessionId());
        final boolean comparisonNetworkResult = comparisonNetworkStatus(posts, handler);
        if (comparisonNetworkResult) {
            merchantArrayList = analysisGetMerchantList(posts[1], handler);
        } else {
            showErrorMessage(handler, posts);
        }
        return merchantArrayList;
    }

    /**
     * 解析获取商家列表请求的返回结果
     *
     * @param s       返回结果字符串
     * @param handler Handler
     * @return {@linkplain Merchant}对象集合
     */
    private ArrayList<Merchant> analysisGetMerchantList(String s, Handler handler) {
        // Same "listMerchant" shape as the room-ID reply, so it shares that parser and its
        // null-for-empty rule.
        return analysisGetMerchantListByRoomID(s, handler);
    }

    /**
     * 获取用户是多人聊成员时的返回的聊天室列表接口
     *
     * @param s       请求参数
     * @param handler Handler
     * @return {@linkplain MucRoom}对象集合
     */
    public ArrayList<MucRoom> getMucRoomListByDXMemberID(String s, Handler handler) {
        ArrayList<MucRoom> mucRoomArrayList = null;
        String[] posts = httpAgent.sendMessage("im/getMucRoomListByDXMemberID", s, pref.getSessionId());
        final boolean comparisonNetworkResult = comparisonNetworkStatus(posts, handler);
        if (comparisonNetworkResult) {
            mucRoomArrayList = analysisGetMucRoomListByDXMemberID(posts[1], handler);
        } else {
            showErrorMessage(handler, posts);
        }
        return mucRoomArrayList;
    }

    /**
     * 解析获取用户是多人聊成员时的返回的聊天室列表请求的返回结果
     *
     * @param s       返回结果字符串
     * @param handler Handler
     * @return {@linkplain MucRoom}对象集合
     */
    private ArrayList<MucRoom> analysisGetMucRoomListByDXMemberID(String s, Handler handler) {
        // This guard has no check for the text "null". A body of "null" reaches the JSONObject
        // constructor, which throws JSONException for a non-object value, so the method still ends
        // up returning null.
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONObject s_notification = json.optJSONObject("notification");
            analysisNotification(s_notification, handler);
            JSONObject responseJson = json.optJSONObject("responseData");
            if (responseJson == null) {
                return null;
            }
            // Follows the same rule as the merchant list: a missing or empty "listMucRoom" gives
            // null, not an empty list.
            JSONArray mucRoomArray = responseJson.optJSONArray("listMucRoom");
            if (mucRoomArray != null) {
                int size = mucRoomArray.length();
                if (size > 0) {
                    ArrayList<MucRoom> mucRoomList = new ArrayList<MucRoom>();
                    for (int i = 0; i < size; i++) {
                        JSONObject mucRoomObj = mucRoomArray.optJSONObject(i);
                        MucRoom room = analysisMucRoom(mucRoomObj);
                        if (room != null) {
                            mucRoomList.add(room);
                        }
                    }
                    return mucRoomList;
                }
            }
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null only for null input. totalUser is taken from the server and is not compared
     * with the length of "listUser". The user list stays unset when "listUser" is missing or
     * empty.
     */
    private MucRoom analysisMucRoom(JSONObject json) {
        MucRoom room = null;
        if (json != null) {
            room = new MucRoom();
            String name = json.optString("name");
            room.setName(name);
            String subject = json.optString("subject");
            room.setSubject(subject);
            int totalUser = json.optInt("totalUser", 0);
            room.setTotalUser(totalUser);
            String lastUpdateTime = json.optString("lastUpdateTime");
            room.setLastUpdateTime(lastUpdateTime);
            JSONArray userArray = json.optJSONArray("listUser");
            if (userArray != null) {
                int size = userArray.length();
                if (size > 0) {
                    ArrayList<User> userList = new ArrayList<User>();
                    for (int i = 0; i < size; i++) {
                        JSONObject userObj = userArray.optJSONObject(i);
                        User user = analysisUser(userObj);
                        if (user != null) {
                            userList.add(user);
                        }
                    }
                    room.setListUser(userList);
                }
            }
        }
        return room;
    }

    /**
     * Returns null only for null input; missing id, nick or image become "".
     */
    private User analysisUser(JSONObject json) {
        User user = null;
        if (json != null) {
            user = new User();
            String id = json.optString("id");
            user.setId(id);
            String nick = json.optString("nick");
            user.setNick(nick);
            String image = json.optString("image");
            user.setImage(image);
        }
        return user;
    }

    /**
     * 获取用户是多人聊成员时的返回的餐厅列表接口（可能单聊也会有此类返回）
     *
     * @param s       请求参数
     * @param handler Handler
     * @return {@linkplain PlaceMini}对象集合
     */
    public ArrayList<PlaceMini> getPlaceMiniListOfMucRoomOrWhisper(String s, Handler handler) {
        ArrayList<PlaceMini> placeMiniArrayList = null;
        String[] posts = httpAgent.sendMessage("im/getPlaceMiniListOfMucRoomOrWhisper", s, pref.getSessionId());
        final boolean comparisonNetworkResult = comparisonNetworkStatus(posts, handler);
        if (comparisonNetworkResult) {
            placeMiniArrayList = analysisGetPlaceMiniListOfMucRoomOrWhisper(posts[1], handler);
        } else {
            showErrorMessage(handler, posts);
        }
        return placeMiniArrayList;
    }

    /**
     * 解析获取用户是多人聊成员时的返回的餐厅列表接口（可能单聊也会有此类返回）请求的返回结果
     *
     * @param s       返回结果字符串
     * @param handler Handler
     * @return {@linkplain PlaceMini}对象集合
     */
    private ArrayList<PlaceMini> analysisGetPlaceMiniListOfMucRoomOrWhisper(String s, Handler handler) {
        // As with the room list, a body of "null" fails in the JSONObject constructor and returns
        // null. A missing or empty "listPlaceMini" also gives null.
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONObject s_notification = json.optJSONObject("notification");
            analysisNotification(s_notification, handler);
            JSONObject responseJson = json.optJSONObject("responseData");
            if (responseJson == null) {
                return null;
            }
            JSONArray placeMiniArray = responseJson.optJSONArray("listPlaceMini");
            if (placeMiniArray != null) {
                int size = placeMiniArray.length();
                if (size > 0) {
                    ArrayList<PlaceMini> placeMiniArrayList = new ArrayList<PlaceMini>();
                    for (int i = 0; i < size; i++) {
                        JSONObject placeMiniObj = placeMiniArray.optJSONObject(i);
                        PlaceMini placeMini = analysisPlaceMini(placeMiniObj);
                        if (placeMini != null) {
                            placeMiniArrayList.add(placeMini);
                        }
                    }
                    return placeMiniArrayList;
                }
            }
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null only for null input. Every field is kept as text and defaults to "" when
     * missing, including costPerPerson.
     */
    private PlaceMini analysisPlaceMini(JSONObject json) {
        PlaceMini placeMini = null;
        if (json != null) {
            placeMini = new PlaceMini();
            String id = json.optString("id");
            placeMini.setId(id);
            String name = json.optString("name");
            placeMini.setName(name);
            String image = json.optString("image");
            placeMini.setImage(image);
            String subCategoryName = json.optString("subCategoryName");
            placeMini.setSubCategoryName(subCategoryName);
            String costPerPerson = json.optString("costPerPerson");
            placeMini.setCostPerPerson(costPerPerson);
            String address = json.optString("address");
            placeMini.setAddress(address);
        }
        return placeMini;
    }

    /**
     * 根据用户ID获取好友列表接口
     *
     * @param s       请求参数
     * @param handler Handler
     * @return {@linkplain FriendListbyDXMemberID}对象
     */
    public FriendListbyDXMemberID getFriendListbyDXMemberID(String s, Handler handler) {
        FriendListbyDXMemberID friendListbyDXMemberID = null;
        String[] posts = httpAgent.sendMessage("im/getFriendListbyDXMemberID", s, pref.getSessionId());
        final boolean comparisonNetworkResult = comparisonNetworkStatus(posts, handler);
        if (comparisonNetworkResult) {
            friendListbyDXMemberID = analysisGetFriendListbyDXMemberID(posts[1], handler);
        } else {
            showErrorMessage(handler, posts);
        }
        return friendListbyDXMemberID;
    }

    /**
     * 解析根据用户ID获取好友列表接口请求的返回结果
     *
     * @param s       返回结果字符串
     * @param handler Handler
     * @return {@linkplain FriendListbyDXMemberID}对象
     */
    private FriendListbyDXMemberID analysisGetFriendListbyDXMemberID(String s, Handler handler) {
        // A body of "null" fails in the JSONObject constructor and ends in a null return, like the
        // other parsers guarded only by StringUtils.isEmpty.
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(s);
            JSONObject s_notification = json.optJSONObject("notification");
            analysisNotification(s_notification, handler);
            JSONObject responseJson = json.optJSONObject("responseData");
            if (responseJson == null) {
                return null;
            }
            FriendListbyDXMemberID friendListbyDXMemberID = new FriendListbyDXMemberID();
            // optInt without a fallback still gives 0 when "totalFriend" is missing or not
            // numeric. The value is not compared with the number of parsed friends.
            int totalFriend = responseJson.optInt("totalFriend");
            friendListbyDXMemberID.setTotalFriend(totalFriend);
            JSONArray friendArray = responseJson.optJSONArray("listFriend");
            if (friendArray != null) {
                int size = friendArray.length();
                if (size > 0) {
                    ArrayList<Friend> friendList = new ArrayList<Friend>();
                    for (int i = 0; i < size; i++) {
                        JSONObject friendObj = friendArray.optJSONObject(i);
                        Friend friend = analysisFriend(friendObj);
                        if (friend != null) {
                            friendList.add(friend);
                        }
                    }
                    friendListbyDXMemberID.setListFriend(friendList);
                }
            }
            // Unlike the list parsers, this returns an object even when "listFriend" is missing or
            // empty, with only the total set.
            return friendListbyDXMemberID;
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private Friend analysisFriend(JSONObject json) {
        Friend friend = null;
        if (json != null) {
            friend = new Friend();
            String memberID = json.optString("memberID");
            friend.setMemberID(memberID);
            // A missing or non-numeric status becomes 0.
            int status = json.optInt("status");
            friend.setStatus(status);
            String nick = json.optString("nick");
            friend.setNick(nick);
            String image = json.optString("image");
            friend.setImage(image);
            String sign = json.optString("sign");
            friend.setSign(sign);
            String remarkNick = json.optString("remarkNick");
            friend.setRemarkNick(remarkNick);
            // isPublic falls back to false when the key is missing.
            boolean isPublic = json.optBoolean("isPublic", false);
            friend.setPublic(isPublic);
        }
        return friend;
    }

    /**
     * 活动用户反馈接口
     *
     * @param s       请求参数
     * @param handler Handler
     * @return true or false
     */
    public boolean activityUserFeedback(String s, Handler handler) {
        // Stays false when the exchange fails. Otherwise the result is whatever analysisSucceed
        // reports for the body.
        boolean flag = false;
        String[] posts = httpAgent.sendMessage("place/activityUserFeedback", s, pref.getSessionId());
        final boolean comparisonNetworkResult = comparisonNetworkStatus(posts, handler);
        if (comparisonNetworkResult) {
            flag = analysisSucceed(posts[1], handler);
        } else {
            showErrorMessage(handler, posts);
        }
        return flag;
    }

    /**
     * 获取省份列表
     */
    public CityByProvinceList getCityByProvinceList(String jsonString, Handler handler) {
        // The cache file has the same name as the bundled asset. Changing this directory leaves
        // any file written under the old path unread.
        String fileName = FileHelper.getAppFilesDir(mContext)
                + "/dxFiles1.95/" + "dxProvinceList.dat";
        if (DXLogUtil.DEBUG) {
            DXLogUtil.e("省份列表缓存路径：" + fileName);
        }
        // A set province-update flag skips both local sources and goes straight to the network.
        // Otherwise the network is used only when neither the cache file nor the bundled asset has
        // content.
        if (!pref.isProvinceUpdate()) {
            // 首选判定一下是否是第一次使用，如果是第一次使用那么就可以把dxProvinceList.dat 作为加载列表的默认数据；
            if (pref.isAvailableProvinceList()) {
                String jarContent = FileHelper.getFromAssets(mContext,
                        "dxProvinceList.dat", false);
                if (DXLogUtil.DEBUG) {
                    DXLogUtil.e("省份列表默认打包列表：" + jarContent);
                }
                if (!TextUtils.isEmpty(jarContent)) {
                    pref.setAvailableProvinceList(false);
                    // The first-use flag is cleared before the bundled copy is parsed, and that
                    // result is returned as is. This branch therefore runs at most once per flag,
                    // and a null parse here skips the cache file and the network for this call.
                    return analysisGetCityByProvinceList(jarContent, handler);
                }
            }

            // 先从local 缓存中去获取；
            String localContent = FileHelper.ReadStringFromFile(fileName);
            if (DXLogUtil.DEBUG) {
                DXLogUtil.e("省份列表内容：" + localContent);
            }
            if (!TextUtils.isEmpty(localContent)) {
                return analysisGetCityByProvinceList(localContent, handler);
            } else {
                // 如果缓存是空的也要从打包数据拿到数据
                localContent = FileHelper.getFromAssets(mContext,
                        "dxProvinceList.dat", false);
                if (DXLogUtil.DEBUG) {
                    DXLogUtil.e("使用省份列表默认打包列表：" + localContent);
                }
                if (!TextUtils.isEmpty(localContent)) {
                    return analysisGetCityByProvinceList(localContent, handler);
                }
            }
        } else {
            // 如果当前联网获取，则首次加载随即改为false；
            if (pref.isAvailableProvinceList()) {
                // With the first-use flag cleared, a later offline call reads the cache file
                // before falling back to the bundled asset.
                pref.setAvailableProvinceList(false);
            }
        }
        // Reached when the update flag is set, or when both local sources were empty.
        String[] strArray = httpAgent.sendMessage("place/getCityByProvinceList",
                jsonString, pref.getSessionId());
        CityByProvinceList getCityByProvinceList = null;
        if (comparisonNetworkStatus(strArray, handler)) {
            getCityByProvinceList = analysisGetCityByProvinceList(strArray[1], handler);
            // 写到本地文件中去
            if (getCityByProvinceList != null) {
                // The raw body is cached only after it parsed to a non-null list, so a malformed
                // reply or one without responseData never overwrites the cache file.
                FileHelper.WriteStringToFile(strArray[1], fileName, false);
                return getCityByProvinceList;
            }
        }
        // 如果联网失败或解析失败，数据就用本地的数据
        // 先从local 缓存中去获取；
        String localContent = FileHelper.ReadStringFromFile(fileName);
        if (DXLogUtil.DEBUG) {
            DXLogUtil.e("联网获取失败，继续使用省份列表缓存内容：" + localContent);
        }
        if (!TextUtils.isEmpty(localContent)) {
            // A non-empty cache that fails to parse gives null here, without trying the bundled
            // asset or showing an error.
            getCityByProvinceList = analysisGetCityByProvinceList(localContent, handler);
        } else {
            // 如果缓存是空的也要从打包数据拿到数据
            localContent = FileHelper.getFromAssets(mContext,
                    "dxProvinceList.dat", false);
            if (DXLogUtil.DEBUG) {
                DXLogUtil.e("联网获取失败，继续使用省份列表默认打包内容：" + localContent);
            }
            if (!TextUtils.isEmpty(localContent)) {
                getCityByProvinceList = analysisGetCityByProvinceList(localContent, handler);
            } else {
                // The error is shown only when the request failed and every local source was
                // empty. If a local copy was used, the failed request is not reported.
                showErrorMessage(handler, strArray);
                getCityByProvinceList = null;
            }
        }
        return getCityByProvinceList;
    }

    /**
     * 解析 省份列表信息
     */
    private CityByProvinceList analysisGetCityByProvinceList(String result, Handler handler) {
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        CityByProvinceList cityByProvinceList = null;
        try {
            JSONObject object = new JSONObject(result);
            JSONObject notification = object.optJSONObject("notification");// 提示信息
            // The notification is passed to the handler before responseData is checked, so a
            // server message can still reach the user when this method returns null. The other
            // parsers in this class follow the same order.
            analysisNotification(notification, handler);
            JSONObject responseData = object.optJSONObject("responseData");// 业务数据
            if (responseData == null) {
                return null;
            }
            cityByProvinceList = new CityByProvinceList();

            // Any content with a responseData object clears the province-update flag here. That
            // holds whether it came from the network, the cache file or the bundled asset, so one
            // successful parse of any source stops the next call from forcing a network request.
            String updateTime = responseData.optString("updateTime");// 更新时间
            cityByProvinceList.setUpdateTime(updateTime);
            if (DXLogUtil.DEBUG) {
                DXLogUtil.e("省份列表更新时间：" + updateTime);
            }
            // 记录新的更新状态
            if (pref.isProvinceUpdate())
                pref.setProvinceUpdate(false);

            JSONArray list = responseData.optJSONArray("listProvince");// 省份列表
            if (list != null) {
                int size = list.length();
                if (size > 0) {
                    ArrayList<Province> listProvince = new ArrayList<Province>();
                    for (int i = 0; i < size; i++) {
                        JSONObject province = list.optJSONObject(i);
                        // Entries that are not JSON objects parse to null and are dropped, so the
                        // list can be shorter than the array.
                        Province ProvinceFriend = analysisProvince(province);
                        if (ProvinceFriend != null) {
                            listProvince.add(ProvinceFriend);
                        }
                    }
                    // An empty or missing listProvince leaves the province list unset on the
                    // result.
                    cityByProvinceList.setListProvince(listProvince);
                }
            }
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
        return cityByProvinceList;
    }

    /**
     * 解析 省份信息
     *
     * @param json
     * @return
     */
    private Province analysisProvince(JSONObject json) {
        if (json == null) {
            return null;
        }
        Province friend = new Province();
        // Missing id or name become empty strings. An empty or missing listCity leaves the city
        // list unset.
        String id = json.optString("id"); // ID标识
        friend.setId(id);
        String name = json.optString("name");// 省份名称
        friend.setName(name);
        JSONArray list = json.optJSONArray("listCity");// 城市列表
        if (list != null) {
            int size = list.length();
            if (size > 0) {
                ArrayList<DXCity> listFriendBeans = new ArrayList<DXCity>();
                for (int i = 0; i < size; i++) {
                    // Non-object entries are skipped, as in the province list.
                    JSONObject detail = list.optJSONObject(i);
                    DXCity bean = analysisCity(detail);
                    if (bean != null) {
                        listFriendBeans.add(bean);
                    }
                }
                friend.setListCity(listFriendBeans);
            }
        }
        return friend;
    }

    /**
     * <p>接口：getMemberNotifyList </p>
     * <p>完整路径：http://IP:PORT/${appName}/api/user/getMemberNotifyList </p>
     * <p>说明：分页获取用户的通知信息 </p>
     */
    public DXPage getMemberNotifyList(String jsonString, Handler handler) {
        // Every request sends the session id from pref. strArray[1] is read only after
        // comparisonNetworkStatus accepts the result; otherwise showErrorMessage reports it and
        // null is returned. A reply that arrives but fails to parse also gives null, with no error
        // message beyond any notification. The request methods below follow this pattern.
        String[] strArray = httpAgent.sendMessage("user/getMemberNotifyList", jsonString,
                pref.getSessionId());
        DXPage getMemberNotifyList = null;
        if (comparisonNetworkStatus(strArray, handler)) {
            getMemberNotifyList = analysisGetMemberNotifyList(strArray[1], handler);
        } else {
            showErrorMessage(handler, strArray);
        }
        return getMemberNotifyList;
    }

    /**
     * 解析分页获取用户的通知信息
     *
     * @param result json串
     * @return 返回分页获取消息列表对象
     */
    private DXPage analysisGetMemberNotifyList(String result, Handler handler) {
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        DXPage dxPage = null;
        try {
            JSONObject allDatas = new JSONObject(result);

            JSONObject notification = allDatas.optJSONObject("notification");// 提示信息
            analysisNotification(notification, handler);

            JSONObject responseData = allDatas.optJSONObject("responseData");// 业务数据
            if (responseData == null) {
                return null;
            }
            JSONObject page = responseData.optJSONObject("page");// 分页的数据信息
            // Without a page object the result is null even when responseData is present.
            if (page != null) {
                dxPage = new DXPage();

                // Absent or non-numeric paging fields read as 0. The values are stored as given
                // and are not checked against each other or against the number of items actually
                // added.
                int total = page.optInt("total", 0); // 总数
                dxPage.setTotal(total);
                int size = page.optInt("size", 0); // 每页显示个数
                dxPage.setSize(size);
                int index = page.optInt("index", 0);// 页号
                dxPage.setIndex(index);
                int totalPageCount = page.optInt("totalPageCount", 0);// 一共有多少页
                dxPage.setTotalPageCount(totalPageCount);

                JSONArray dxPlaceArry = page.optJSONArray("listNotify");
                if (dxPlaceArry != null) {
                    int size1 = dxPlaceArry.length();
                    if (size1 > 0) {
                        for (int i = 0; i < size1; i++) {
                            // Non-object entries yield no Notify and are skipped, so a page can
                            // hold fewer items than listNotify.
                            JSONObject jsonObject1 = dxPlaceArry.optJSONObject(i);
                            Notify notify = analysisNotify(jsonObject1);
                            if (notify != null) {
                                dxPage.addList(notify);
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }

        return dxPage;
    }

    /**
     * 解析点行通知信息
     *
     * @param json
     * @return
     */
    private Notify analysisNotify(JSONObject json) {
        if (json == null) {
            return null;
        }
        Notify notify = new Notify();
        String id = json.optString("id");// 通知ID
        notify.setId(id);
        String createBy = json.optString("createBy");// 创建者
        notify.setCreateBy(createBy);
        // code defaults to 0 and isRead to false when absent; all string fields default to empty
        // strings.
        int code = json.optInt("code");
        notify.setCode(code);
        String info = json.optString("info");// 提示内容
        notify.setInfo(info);
        boolean isRead = json.optBoolean("isRead");// 是否已读
        notify.setRead(isRead);
        String createDate = json.optString("createDate");// 创建日期
        notify.setCreateDate(createDate);
        String comment = json.optString("comment");// 评论内容
        notify.setComment(comment);
        String entityType = json.optString("entityType");
        notify.setEntityType(entityType);
        String entityID = json.optString("entityID");
        notify.setEntityID(entityID);
        String entityImage = json.optString("entityImage");
        notify.setEntityImage(entityImage);
        String memberImage = json.optString("memberImage");
        notify.setMemberImage(memberImage);
        return notify;
    }

    /**
     * <p>接口：modifyDXMemberInfo </p>
     * <p>完整路径：http://IP:PORT/${appName}/api/user/modifyDXMemberInfo </p>
     * <p>说明：修改点行用户详细信息 </p>
     */
    public boolean modifyDXMemberInfo(String jsonString, Handler handler) {
        String[] strArray = httpAgent.sendMessage("user/modifyDXMemberInfo", jsonString,
                pref.getSessionId());
        boolean registerGardavik = false;
        if (comparisonNetworkStatus(strArray, handler)) {
            // The reply is read by analysisRegisterGardavik; a failed request returns false.
            registerGardavik = analysisRegisterGardavik(strArray[1], handler);
        } else {
            showErrorMessage(handler, strArray);
        }
        return registerGardavik;
    }

    /**
     * <p>接口：getDXMemberListByKeywords </p>
     * <p>完整路径：http://IP:PORT/${appName}/api/user/getDXMemberListByKeywords</p>
     * <p>说明：显示通行证用户的列表信息 </p>
     */
    public DXPage getDXMemberListByKeywords(String jsonString, Handler handler) {
        String[] strArray = httpAgent.sendMessage("user/getDXMemberListByKeywords", jsonString,
                pref.getSessionId());
        DXPage getDXMemberListByKeywords = null;
        if (comparisonNetworkStatus(strArray, handler)) {
            getDXMemberListByKeywords = analysisGetDXMemberListByKeywords(strArray[1], handler);
        } else {
            showErrorMessage(handler, strArray);
        }
        return getDXMemberListByKeywords;
    }

    /**
     * 解析getDXMemberListByKeywords
     *
     * @param result json串
     * @return 返回分页获取的用户列表对象
     */
    private DXPage analysisGetDXMemberListByKeywords(String result, Handler handler) {
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        DXPage dxPage = null;
        try {
            JSONObject allDatas = new JSONObject(result);

            JSONObject notification = allDatas.optJSONObject("notification");// 提示信息
            analysisNotification(notification, handler);

            JSONObject responseData = allDatas.optJSONObject("responseData");// 业务数据
            if (responseData == null) {
                return null;
            }
            // Same page layout as the notify list, but items come from listFriend and are parsed
            // by analysisFriend.
            JSONObject page = responseData.optJSONObject("page");// 分页的数据信息
            if (page != null) {
                dxPage = new DXPage();

                int total = page.optInt("total", 0); // 总数
                dxPage.setTotal(total);
                int size = page.optInt("size", 0); // 每页显示个数
                dxPage.setSize(size);
                int index = page.optInt("index", 0);// 页号
                dxPage.setIndex(index);
                int totalPageCount = page.optInt("totalPageCount", 0);// 一共有多少页
                dxPage.setTotalPageCount(totalPageCount);

                JSONArray dxPlaceArry = page.optJSONArray("listFriend");
                if (dxPlaceArry != null) {
                    int size1 = dxPlaceArry.length();
                    if (size1 > 0) {
                        for (int i = 0; i < size1; i++) {
                            JSONObject jsonObject1 = dxPlaceArry.optJSONObject(i);
                            Friend dxplace = analysisFriend(jsonObject1);
                            if (dxplace != null) {
                                dxPage.addList(dxplace);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
        return dxPage;
    }

    /**
     * <p>接口：getRecommendOfPlaceListByMeeting </p>
     * <p>完整路径：http://IP:PORT/${appName}/api/im/getRecommendOfPlaceListByMeeting</p>
     * <p>说明：获取用户的会议推荐的地点列表 </p>
     */
    public DXPage getRecommendOfPlaceListByMeeting(String jsonString, Handler handler) {
        String[] strArray = httpAgent.sendMessage("im/getRecommendOfPlaceListByMeeting",
                jsonString, pref.getSessionId());
        DXPage getRecommendOfPlaceListByMeeting = null;
        if (comparisonNetworkStatus(strArray, handler)) {
            getRecommendOfPlaceListByMeeting = analysisGetRecommendOfPlaceListByMeeting(strArray[1], handler);
        } else {
            showErrorMessage(handler, strArray);
        }
        return getRecommendOfPlaceListByMeeting;
    }

    /**
     * 解析 getRecommendOfPlaceListByMeeting
     *
     * @param result json串
     * @return 返回分页获取的地点列表对象
     */
    private DXPage analysisGetRecommendOfPlaceListByMeeting(String result, Handler handler) {
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        DXPage dxPage = null;
        try {
            JSONObject allDatas = new JSONObject(result);

            JSONObject notification = allDatas.optJSONObject("notification");// 提示信息
            analysisNotification(notification, handler);

            JSONObject responseData = allDatas.optJSONObject("responseData");// 业务数据
            if (responseData == null) {
                return null;
            }
            // Same page layout again, with items from listPlace parsed by analysisPlace.
            JSONObject pageJSON = responseData.optJSONObject("page");// 分页的数据信息
            if (pageJSON != null) {
                dxPage = new DXPage();

                int total = pageJSON.optInt("total", 0); // 总数
                dxPage.setTotal(total);
                int size = pageJSON.optInt("size", 0); // 每页显示个数
                dxPage.setSize(size);
                int index = pageJSON.optInt("index", 0);// 页号
                dxPage.setIndex(index);
                int totalPageCount = pageJSON.optInt("totalPageCount", 0);// 一共有多少页
                dxPage.setTotalPageCount(totalPageCount);

                JSONArray JSONArrayFriend = pageJSON.optJSONArray("listPlace");
                if (JSONArrayFriend != null) {
                    int size1 = JSONArrayFriend.length();
                    if (size1 > 0) {
                        for (int i = 0; i < size1; i++) {
                            JSONObject jsonObject1 = JSONArrayFriend.optJSONObject(i);
                            DXPlace dxplace = analysisPlace(jsonObject1);
                            if (dxplace != null) {
                                dxPage.addList(dxplace);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
        return dxPage;
    }

    /**
     * <p>接口：getKeywordOfPlaceListByMeeting </p>
     * <p>完整路径：http://IP:PORT/${appName}/api/im/getKeywordOfPlaceListByMeeting</p>
     * <p>说明：获取用户的会议关键字搜索的地点列表 </p>
     */
    public DXPage getKeywordOfPlaceListByMeeting(String jsonString, Handler handler) {
        String[] strArray = httpAgent.sendMessage("im/getKeywordOfPlaceListByMeeting",
                jsonString, pref.getSessionId());
        DXPage getKeywordOfPlaceListByMeeting = null;
        if (comparisonNetworkStatus(strArray, handler)) {
            getKeywordOfPlaceListByMeeting = analysisGetKeywordOfPlaceListByMeeting(strArray[1], handler);
        } else {
            showErrorMessage(handler, strArray);
        }
        return getKeywordOfPlaceListByMeeting;
    }

    /**
     * 解析 getKeywordOfPlaceListByMeeting
     *
     * @param result json串
     * @return 返回分页获取的地点列表对象
     */
    private DXPage analysisGetKeywordOfPlaceListByMeeting(String result, Handler handler) {
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        DXPage dxPage = null;
        try {
            JSONObject allDatas = new JSONObject(result);

            JSONObject notification = allDatas.optJSONObject("notification");// 提示信息
            analysisNotification(notification, handler);

            JSONObject responseData = allDatas.optJSONObject("responseData");// 业务数据
            if (responseData == null) {
                return null;
            }
            // Reads exactly the same layout and listPlace key as the recommend parser above.
            JSONObject pageJSON = responseData.optJSONObject("page");// 分页的数据信息
            if (pageJSON != null) {
                dxPage = new DXPage();

                int total = pageJSON.optInt("total", 0); // 总数
                dxPage.setTotal(total);
                int size = pageJSON.optInt("size", 0); // 每页显示个数
                dxPage.setSize(size);
                int index = pageJSON.optInt("index", 0);// 页号
                dxPage.setIndex(index);
                int totalPageCount = pageJSON.optInt("totalPageCount", 0);// 一共有多少页
                dxPage.setTotalPageCount(totalPageCount);

                JSONArray JSONArrayFriend = pageJSON.optJSONArray("listPlace");
                if (JSONArrayFriend != null) {
                    int size1 = JSONArrayFriend.length();
                    if (size1 > 0) {
                        for (int i = 0; i < size1; i++) {
                            JSONObject jsonObject1 = JSONArrayFriend.optJSONObject(i);
                            DXPlace dxplace = analysisPlace(jsonObject1);
                            if (dxplace != null) {
                                dxPage.addList(dxplace);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
        return dxPage;
    }

    /**
     * <p>接口：getMemberImageList </p>
     * <p>完整路径：http://IP:PORT/${appName}/api/im/getMemberImageList</p>
     * <p>说明：获取点行用户的头像列表 </p>
     */
    public HashMap<String, MemberImage> getMemberImageList(String jsonString, Handler handler) {
        String[] strArray = httpAgent.sendMessage("im/getMemberImageList", jsonString,
                pref.getSessionId());
        HashMap<String, MemberImage> getMemberImageList = null;
        if (comparisonNetworkStatus(strArray, handler)) {
            getMemberImageList = analysisGetMemberImageList(strArray[1], handler);
        } else {
            showErrorMessage(handler, strArray);
        }
        return getMemberImageList;
    }

    /**
     * 解析 getMemberImageList
     *
     * @param result json串
     * @return 以memberId为键的头像表，列表为空时返回null
     */
    private HashMap<String, MemberImage> analysisGetMemberImageList(String result, Handler handler) {
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        HashMap<String, MemberImage> getMemberImageList = null;
        try {
            JSONObject allDatas = new JSONObject(result);

            JSONObject notification = allDatas.optJSONObject("notification");// 提示信息
            analysisNotification(notification, handler);

            JSONObject responseData = allDatas.optJSONObject("responseData");// 业务数据
            if (responseData == null) {
                return null;
            }
            JSONArray listMemberImage = responseData.optJSONArray("listMemberImage");// 头像列表
            if (listMemberImage != null) {
                int size = listMemberImage.length();
                if (size > 0) {
                    // The map is created only when the array has items, so an empty or missing
                    // list yields null rather than an empty map.
                    getMemberImageList = new HashMap<String, MemberImage>();
                    for (int i = 0; i < size; i++) {
                        JSONObject object = listMemberImage.optJSONObject(i);
                        MemberImage memberImage = analysisMemberImage(object);
                        if (memberImage != null) {
                            String memberId = memberImage.getMemberId();
                            // The first entry for a memberId wins and later duplicates are
                            // dropped. Entries without a memberId all share one key, so only the
                            // first of them is kept.
                            if (!getMemberImageList.containsKey(memberId)) {
                                getMemberImageList.put(memberId, memberImage);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
        return getMemberImageList;
    }

    /**
     * 解析用户头像信息
     *
     * @param json
     * @return
     */
    private MemberImage analysisMemberImage(JSONObject json) {
        if (json == null) {
            return null;
        }
        MemberImage memberImage = new MemberImage();
        String memberId = json.optString("memberId");// 点行用户memberId
        memberImage.setMemberId(memberId);
        String image = json.optString("image");// 图像地址
        memberImage.setImage(image);
        String thumbs = json.optString("thumbs");// 缩略图地址
        memberImage.setThumbs(thumbs);
        return memberImage;
    }

    /**
     * <p>接口：getInviteListByMobile </p>
     * <p>完整路径：http://IP:PORT/${appName}/api/im/getInviteListByMobile</p>
     * <p>说明：获取邀请列表主要用于手机邀请 </p>
     */
    public ArrayList<Invite> getInviteListByMobile(String jsonString, Handler handler) {
        String[] strArray = httpAgent.sendMessage("im/getInviteListByMobile", jsonString,
                pref.getSessionId());
        ArrayList<Invite> getInviteListByMobile = null;
        if (comparisonNetworkStatus(strArray, handler)) {
            getInviteListByMobile = analysisGetInviteListByMobile(strArray[1], handler);
        } else {
            showErrorMessage(handler, strArray);
        }
        return getInviteListByMobile;
    }

    /**
     * 解析 getInviteListByMobile
     *
     * @param result json串
     * @return 返回邀请列表，列表为空时返回null
     */
    private ArrayList<Invite> analysisGetInviteListByMobile(String result, Handler handler) {
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        ArrayList<Invite> getInviteListByMobile = null;
        try {
            JSONObject allDatas = new JSONObject(result);

            JSONObject notification = allDatas.optJSONObject("notification");// 提示信息
            analysisNotification(notification, handler);

            JSONObject responseData = allDatas.optJSONObject("responseData");// 业务数据
            if (responseData == null) {
                return null;
            }
            JSONArray listMemberImage = responseData.optJSONArray("listInvite");// 邀请列表
            if (listMemberImage != null) {
                int size = listMemberImage.length();
                if (size > 0) {
                    // Created only for a non-empty array; an empty or missing listInvite yields
                    // null.
                    getInviteListByMobile = new ArrayList<Invite>();
                    for (int i = 0; i < size; i++) {
                        JSONObject object = listMemberImage.optJSONObject(i);
                        Invite memberImage = analysisInvite(object);
                        if (memberImage != null) {
                            getInviteListByMobile.add(memberImage);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
        return getInviteListByMobile;
    }

    /**
     * 解析邀请列表信息
     *
     * @param json
     * @return
     */
    private Invite analysisInvite(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Missing memberId or date become empty strings.
        Invite invite = new Invite();
        String memberId = json.optString("memberId");
        invite.setMemberId(memberId);
        String date = json.optString("date");
        invite.setDate(date);
        return invite;
    }

    /**
     * <p>接口：addInviteContactMobile </p>
     * <p>完整路径：http://IP:PORT/${appName}/api/im/addInviteContactMobile</p>
     * <p>说明：记录邀请的手机联系人,主要用于手机邀请好友 </p>
     */
    public boolean addInviteContactMobile(String jsonString, Handler handler) {
        String[] strArray = httpAgent.sendMessage("im/addInviteContactMobile", jsonString,
                pref.getSessionId());
        boolean addInviteContactMobile = false;
        if (comparisonNetworkStatus(strArray, handler)) {
            // A failed request returns false; otherwise analysisSucceed decides the result from
            // the body.
            addInviteContactMobile = analysisSucceed(strArray[1], handler);
        } else {
            showErrorMessage(handler, strArray);
        }
        return addInviteContactMobile;
    }

    /**
     * <p>接口：addMeetingCountsByPlace </p>
     * <p>完整路径：http://IP:PORT/${appName}/api/im/addMeetingCountsByPlace</p>
     * <p>说明： 新增地点的会议数 </p>
     */
    public String addMeetingCountsByPlace(String jsonString, Handler handler) {
        String[] strArray = httpAgent.sendMessage("im/addMeetingCountsByPlace", jsonString,
                pref.getSessionId());
        // Starts as the empty string, so a failed request, a parse failure and a reply without
        // meetingCounts all look the same to the caller.
        String addMeetingCountsByPlace = "";
        if (comparisonNetworkStatus(strArray, handler)) {
            addMeetingCountsByPlace = analysisAddMeetingCountsByPlace(strArray[1], handler);
        } else {
            showErrorMessage(handler, strArray);
        }
        return addMeetingCountsByPlace;
    }

    /**
     * 解析 addMeetingCountsByPlace
     *
     * @param result json串
     * @return 返回会议数，失败时返回空串
     */
    private String analysisAddMeetingCountsByPlace(String result, Handler handler) {
        // 返回内容可能是字符串"null"，需要单独处理
        if (TextUtils.isEmpty(result) || "null".equals(result)) {
            return "";
        }
        String meetingCounts = "";
        try {
            JSONObject allDatas = new JSONObject(result);

            JSONObject notification = allDatas.optJSONObject("notification");// 提示信息
            analysisNotification(notification, handler);

            JSONObject responseData = allDatas.optJSONObject("responseData");// 业务数据
            if (responseData == null) {
                return "";
            }
            // optString returns a numeric count as its text, for example 12 becomes "12", and an
            // absent key as an empty string.
            meetingCounts = responseData.optString("meetingCounts");
        } catch (JSONException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
            return "";
        }
        return meetingCounts;
    }

    /**
     * <p>接口：deleteNotify </p>
     * <p>完整路径：http://IP:PORT/${appName}/user/deleteNotify</p>
     * <p>说明：删除通知 </p>
     */
    public boolean deleteNotify(String jsonString, Handler handler) {
        String[] strArray = httpAgent.sendMessage("user/deleteNotify", jsonString,
                pref.getSessionId());
        boolean deleteNotify = false;
        if (comparisonNetworkStatus(strArray, handler)) {
            // Same pattern as addInviteContactMobile: false on a failed request, otherwise decided
            // by analysisSucceed.
            deleteNotify = analysisSucceed(strArray[1], handler);
        } else {
            showErrorMessage(handler, strArray);
        }
        return deleteNotify;
    }

    /**
     * <p>接口：getPhoneValidateCode </p>
     * <p>完整路径：http://IP:PORT/${appName}/user/getPhoneValidateCode</p>
     * <p>说明：获取验证码 </p>
     */
    public PhoneValidateCode getPhoneValidateCode(String jsonString, Handler handler) {
        String[] strArray = httpAgent.sendMessage("user/getPhoneValidateCode", jsonString,
                pref.getSessionId());
        PhoneValidateCode getPhoneValidateCode = null;
        if (comparisonNetworkStatus(strArray, handler)) {
            getPhoneValidateCode = analysisGetPhoneValidateCode(strArray[1], handler);
        } else {
            showErrorMessage(handler, strArray);
        }
        return getPhoneValidateCode;
    }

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

    /**
     * Returns null for a null thread or when any put fails. The place, check-in place and reply
     * keys are always present, holding an empty object when the source is null.
     */
    private JSONObject synthesisThreadList(DXThreadList threadList) {
        if (threadList != null) {
            try {
                JSONObject js = new JSONObject();

                String id = threadList.getId();
                js.put("id", id);

                long memberID = threadList.getMemberID();
                js.put("memberID", memberID);

                String nick = threadList.getNick();
                js.put("nick", nick);

                String replyNum = threadList.getReplyNum();
                js.put("replyNum", replyNum);

                DXPlace dxPlace = threadList.getPlace();
                JSONObject placeObject = new JSONObject();
                if (dxPlace != null) {
                    String placeId = dxPlace.getId();
                    placeObject.put("id", placeId);
                    String placeName = dxPlace.getName();
                    placeObject.put("name", placeName);
                    String cityId = dxPlace.getCityId();
                    placeObject.put("cityID", cityId);
                    String latitude = dxPlace.getLatitude();
                    placeObject.optString("latitude", latitude);
                    String longitude = dxPlace.getLongitude();
                    placeObject.put("longitude", longitude);
                }
                js.put("place", placeObject);

                boolean isCheckIn = threadList.isCheckIn();
                js.put("isCheckIn", isCheckIn);

                DXPlace checkInPlace = threadList.getCheckInPlace();
                JSONObject checkInPlaceObj = new JSONObject();
                if (checkInPlace != null) {
                    String placeId = checkInPlace.getId();
                    checkInPlaceObj.put("id", placeId);
                    String placeName = checkInPlace.getName();
                    checkInPlaceObj.put("name", placeName);
                    String cityId = checkInPlace.getCityId();
                    checkInPlaceObj.put("cityID", cityId);
                    String latitude = checkInPlace.getLatitude();
                    checkInPlaceObj.optString("latitude", latitude);
                    String longitude = checkInPlace.getLongitude();
                    checkInPlaceObj.put("longitude", longitude);
                }
                js.put("checkInPlace", checkInPlaceObj);

                // When the member is null, the helper returns null and put removes "dxMemberBase",
                // so the key is absent rather than null.
                DxMemberBaseList memberBase = threadList.getMemberBaseList();
                JSONObject dxMemberBaseContent = synthesisMemberBaseList(memberBase);
                js.put("dxMemberBase", dxMemberBaseContent);

                String threadContent = threadList.getContent();
                js.put("content", threadContent);

                String createDate = threadList.getCreateDate();
                js.put("createDate", createDate);

                String lastReply = threadList.getLastReply();
                js.put("lastReply", lastReply);

                String totalReply = threadList.getTotalReply();
                js.put("totalReply", totalReply);

                String image = threadList.getImage();
                js.put("image", image);

                String thumbs = threadList.getThumbs();
                js.put("thumbs", thumbs);

                DXReply reply = threadList.getReply();
                JSONObject replyObject = new JSONObject();
                if (reply != null) {
                    String replyId = reply.getId();
                    replyObject.optString("id", replyId);
                    String threadID = reply.getThreadID();
                    replyObject.put("threadID", threadID);
                    String replyContent = reply.getContent();
                    replyObject.put("content", replyContent);
                    String replyCreateDate = reply.getCreateDate();
                    replyObject.put("createDate", replyCreateDate);
                    DxMemberBaseList replyMemberBase = reply.getMemberBaseList();
                    JSONObject replyDxMemberBase = synthesisMemberBaseList(replyMemberBase);
                    replyObject.put("dxMemberBase", replyDxMemberBase);
                }
                js.put("reply", replyObject);

                return js;
            } catch (Exception e) {
                if (DXLogUtil.DEBUG) e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null for a null member or on any put failure. "place" is always written, as an empty
     * object when the member has no place.
     */
    private JSONObject synthesisMemberBaseList(DxMemberBaseList memberBaseList) {
        if (memberBaseList != null) {
            try {
                JSONObject js = new JSONObject();

                long id = memberBaseList.getId();
                js.put("id", id);

                String nick = memberBaseList.getNick();
                js.put("nick", nick);

                String gender = memberBaseList.getGender();
                js.put("gender", gender);

                String image = memberBaseList.getImage();
                js.put("image", image);

                boolean isOnline = memberBaseList.isOnline();
                js.put("isOnline", isOnline);

                String distance = memberBaseList.getDistance();
                js.put("distance", distance);

                String newPrivateMessage = memberBaseList.getNewPrivateMessage();
                js.put("newPrivateMessage", newPrivateMessage);

                DXPlace place = memberBaseList.getPlace();
                JSONObject jsonObject = new JSONObject();
                if (place != null) {
                    String placeId = place.getId();
                    jsonObject.put("id", placeId);
                    String placeName = place.getName();
                    jsonObject.optString("name", placeName);
                }
                js.put("place", jsonObject);

                String sign = memberBaseList.getSign();
                js.put("sign", sign);

                int certLevel = memberBaseList.getCertLevel();
                js.put("certLevel", certLevel);

                return js;
            } catch (Exception e) {
                if (DXLogUtil.DEBUG) e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * A null reservation yields an empty JSON object rather than null. Any exception while
     * building yields null, which the writer skips.
     */
    private JSONObject synthesisReservation(DXReservation inputReservation) {
        try {
            JSONObject jObject = new JSONObject();
            if (inputReservation != null) {
                Brand brand = inputReservation.getBrand();
                JSONObject brandObject = synthesisBrand(brand);
                jObject.put("brand", brandObject);

                String hotelId = inputReservation.getHotelID();
                jObject.put("hotelID", hotelId);

                String placeID = inputReservation.getPlaceID();
                jObject.put("placeID", placeID);

                String hotelName = inputReservation.getHotelName();
                jObject.put("hotelName", hotelName);

                String hotelAddress = inputReservation.getHotelAddress();
                jObject.put("hotelAddress", hotelAddress);

                String latitude = inputReservation.getLatitude();
                jObject.put("latitude", latitude);

                String longitude = inputReservation.getLongitude();
                jObject.put("longitude", longitude);

                // Each row is read as {number, description}. A row with an empty number still adds
                // an empty object, keeping array positions aligned with the source rows. A null
                // listPhone omits the key entirely.
                String[][] listPhone = inputReservation.getListPhone();
                JSONArray phoneArray = new JSONArray();
                if (listPhone != null) {
                    int size = listPhone.length;
                    for (int j = 0; j < size; j++) {
                        JSONObject phone = new JSONObject();
                        String phoneNum = listPhone[j][0];
                        if (!TextUtils.isEmpty(phoneNum)) {
                            phone.put("number", phoneNum);
                            phone.put("description", listPhone[j][1]);
                        }
                        phoneArray.put(phone);
                    }
                    jObject.put("listPhone", phoneArray);
                }

                String orderCode = inputReservation.getOrderCode();
                jObject.put("orderCode", orderCode);

                String pointCount = inputReservation.getPointCount();
                jObject.put("pointCount", pointCount);

                boolean isPointForRoom = inputReservation.isPointForRoom();
                jObject.put("isPointForRoom", isPointForRoom);

                String id = inputReservation.getId();
                jObject.put("id", id);

                String createDate = inputReservation.getCreateDate();
                jObject.put("createDate", createDate);

                String endDate = inputReservation.getEndDate();
                jObject.put("endDate", endDate);

                String beginDate = inputReservation.getBeginDate();
                jObject.put("beginDate", beginDate);

                String roomId = inputReservation.getRoomID();
                jObject.put("roomID", roomId);

                String recvTimeTip = inputReservation.getRecvTimeTip();
                jObject.put("recvTimeTip", recvTimeTip);

                String remindNote = inputReservation.getRemindNote();
                jObject.put("remindNote", remindNote);

                String statusID = inputReservation.getStatusID();
                jObject.put("statusID", statusID);

                String status = inputReservation.getStatus();
                jObject.put("status", status);

                String statusDescription = inputReservation.getStatusDescription();
                jObject.put("statusDescription", statusDescription);

                String paymentType = inputReservation.getPaymentType();
                jObject.put("paymentType", paymentType);

                boolean isPayable = inputReservation.isPayable();
                jObject.put("isPayable", isPayable);

                int paymentStatusID = inputReservation.getPaymentStatusID();
                jObject.put("paymentStatusID", paymentStatusID);

                String paymentStatus = inputReservation.getPaymentStatus();
                jObject.put("paymentStatus", paymentStatus);

                String recvTime = inputReservation.getRecvTime();
                jObject.put("recvTime", recvTime);

                String totalReservationPrice = inputReservation.getTotalReservationPrice();
                jObject.put("totalReservationPrice", totalReservationPrice);

                String totalRoomPrice = inputReservation.getTotalRoomPrice();
                jObject.put("totalRoomPrice", totalRoomPrice);

                String totalRoomPoint = inputReservation.getTotalRoomPoint();
                jObject.put("totalRoomPoint", totalRoomPoint);

                String totalGoodPrice = inputReservation.getTotalGoodPrice();
                jObject.put("totalGoodPrice", totalGoodPrice);

                // An empty guest array leaves jaGuest as null. JSONObject.put with a null value
                // removes the key, so "listCheckInGuest" is absent both when the array is null and
                // when it is empty.
                String[] listGuset = inputReservation.getListCheckInGuest();
                JSONArray jaGuest = null;
                if (listGuset != null) {
                    int mySize = listGuset.length;
                    if (mySize > 0) {
                        jaGuest = new JSONArray();
                        for (int i = 0; i < mySize; i++) {
                            jaGuest.put(listGuset[i]);
                        }
                    }
                    jObject.put("listCheckInGuest", jaGuest);
                }

                String contactName = inputReservation.getContactName();
                jObject.put("contactName", contactName);

                String contactPhone = inputReservation.getContactPhone();
                jObject.put("contactPhone", contactPhone);

                boolean isCancelable = inputReservation.isCancelable();
                jObject.put("isCancelable", isCancelable);

                boolean isConfirmed = inputReservation.isConfirmed();
                jObject.put("isConfirmed", isConfirmed);

                String roomCount = inputReservation.getRoomCount();
                jObject.put("roomCount", roomCount);

                boolean isOnlinePay = inputReservation.isOnlinePay();
                jObject.put("isOnlinePay", isOnlinePay);

                boolean isOnlineReservation = inputReservation.isOnlineReservation();
                jObject.put("isOnlineReservation", isOnlineReservation);

                boolean isHotelGoodsList = inputReservation.isHotelGoodsList();
                jObject.put("isHotelGoodsList", isHotelGoodsList);

                String earlyArrivalTime = inputReservation.getEarlyArrivalTime();
                jObject.put("earlyArrivalTime", earlyArrivalTime);

                String lateArrivalTime = inputReservation.getLateArrivalTime();
                jObject.put("lateArrivalTime", lateArrivalTime);

                boolean isSMSConfirm = inputReservation.isSMSConfirm();
                jObject.put("isSMSConfirm", isSMSConfirm);

                boolean isEmailConfirm = inputReservation.isEmailConfirm();
                jObject.put("isEmailConfirm", isEmailConfirm);

                boolean isComment = inputReservation.isComment();
                jObject.put("isComment", isComment);

                String roomNumLimit = inputReservation.getRoomNumLimit();
                jObject.put("roomNumLimit", roomNumLimit);

                String comment = inputReservation.getComment();
                jObject.put("comment", comment);

                String email = inputReservation.getEmail();
                jObject.put("email", email);

                String mobile = inputReservation.getMobile();
                jObject.put("mobile", mobile);
                String[] listAction = inputReservation.getListAction();
                JSONArray listActionArray = new JSONArray();
                if (DXLogUtil.DEBUG) DXLogUtil.e("预订动作Action：" + listActionArray);
                if (listAction != null) {
                    int listActionSize = listAction.length;
                    if (listActionSize > 0) {
                        for (int i = 0; i < listActionSize; i++) {
                            listActionArray.put(listAction[i]);
                        }
                    }
                }
                jObject.put("listAction", listActionArray);

                DXRallyPoint point = inputReservation.getRallyPoint();
                JSONObject rallyPoint = synthesisRallyPoint(point);
                jObject.put("rallyPoint", rallyPoint);

                DXRoom[] listRoom = inputReservation.getListRoom();
                JSONArray jsonListRoom = new JSONArray();

                if (listRoom != null) {
                    int listRoomSize = listRoom.length;
                    if (listRoomSize > 0) {
                        for (int i = 0; i < listRoomSize; i++) {
                            DXRoom mDXRoom = listRoom[i];
                            JSONObject js = new JSONObject();
                            String roomID = mDXRoom.getId();
                            js.put("id", roomID);
                            String roomName = mDXRoom.getName();
                            js.put("name", roomName);
                            String roomPrice = mDXRoom.getPrice();
                            js.put("price", roomPrice);
                            String count = mDXRoom.getCount();
                            js.put("count", count);
                            String roomHotelId = mDXRoom.getId();
                            js.put("hotelID", roomHotelId);
                            String date = mDXRoom.getDate();
                            js.put("date", date);
                            jsonListRoom.put(js);
                        }
                    }
                }
                jObject.put("listRoom", jsonListRoom);

                // Unlike listRoom and listAction, "listGood" is only written when at least one
                // good exists. Readers must treat a missing key as no goods.
                DXSupplies[] listGood = inputReservation.getListGood();
                JSONArray jsonListGood = new JSONArray();
                if (listGood != null) {
                    int listGoodSize = listGood.length;
                    if (listGoodSize > 0) {
                        for (int i = 0; i < listGoodSize; i++) {
                            JSONObject js = new JSONObject();
                            DXSupplies mDXSupplies = listGood[i];
                            String goodId = mDXSupplies.getId();
                            js.put("id", goodId);
                            String goodName = mDXSupplies.getName();
                            js.put("name", goodName);
                            String goodUnit = mDXSupplies.getUnit();
                            js.put("unit", goodUnit);
                            String goodInfo = mDXSupplies.getInfo();
                            js.put("info", goodInfo);
                            String goodReceptionPrice = mDXSupplies.getReceptionPrice();
                            js.put("receptionPrice", goodReceptionPrice);
                            String goodWebPrice = mDXSupplies.getWebPrice();
                            js.put("webPrice", goodWebPrice);
                            String goodQuantity = mDXSupplies.getQuantity();
                            js.put("quantity", goodQuantity);
                            String goodPackageType = mDXSupplies.getPackageType();
                            js.put("packageType", goodPackageType);
                            boolean goodLast = mDXSupplies.isLast();
                            js.put("isLast", goodLast);
                            boolean isDisplay = mDXSupplies.isDisplay();
                            js.put("isDisplay", isDisplay);
                            jsonListGood.put(js);
                        }
                        jObject.put("listGood", jsonListGood);
                    }
                }
                // "listWeather" is always written, as an empty array when there is no weather
                // data.
                JSONArray listWeatherArray=new JSONArray();
                ArrayList<Weather> listWeather = inputReservation.getListWeather();
                if(listWeather!=null&&listWeather.size()>0){
                    for(Weather weather:listWeather){
                        listWeatherArray.put(synthesisWeather(weather));
                    }
                }
                jObject.put("listWeather", listWeatherArray);

                JSONObject cityObj = dxCityToJSONObject(inputReservation.getCity());
                jObject.put("city", cityObj);
            }
            return jObject;
        } catch (Exception e) {
            if (DXLogUtil.DEBUG) e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns null, not an empty list, when the file is empty, cannot be parsed, or holds no
     * "listReservation" entries. Parse errors are swallowed without logging. Entries whose
     * analysis yields null are dropped.
     */
    public ArrayList<DXReservation> readListDXReservation(int dXReservationType) {
        String cacheReservation = null;
        switch (dXReservationType) {
            case 0:
                cacheReservation = FileHelper.getAppFilesDir(mContext) + "/dxFiles1.95/"
                        + "myReservationDX.dat";
                break;
            case 1:
                cacheReservation = FileHelper.getAppFilesDir(mContext) + "/dxFiles1.95/"
                        + "myReservation7day.dat";
                break;
            default:
                break;
        }

        String content = FileHelper.ReadStringFromFile(cacheReservation);

        ArrayList<DXReservation> output = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                JSONObject jObject = new JSONObject(content);
                JSONArray jsa = jObject.optJSONArray("listReservation");
                if (jsa != null) {
                    int size = jsa.length();
                    if (size > 0) {
                        output = new ArrayList<DXReservation>();
                        for (int i = 0; i < size; i++) {
                            DXReservation mDXReservation = analysisReservation(jsa
                                    .optJSONObject(i));
                            if (mDXReservation != null)
                                output.add(mDXReservation);
                        }

                    }
                }
            }
        } catch (Exception e) {
        }
        return output;

    }

    /**
     * Types 0 and 1 pick the two cache files. These paths must stay identical to the ones in
     * readListDXReservation, or written data will never be read back. A null or empty input writes
     * nothing, so the file keeps its previous content rather than being emptied.
     */
    public void writeListDXReservation(ArrayList<DXReservation> input, int dXReservationType) {
        String cacheReservation = null;
        switch (dXReservationType) {
            case 0:
                cacheReservation = FileHelper.getAppFilesDir(mContext) + "/dxFiles1.95/"
                        + "myReservationDX.dat";
                break;
            case 1:
                cacheReservation = FileHelper.getAppFilesDir(mContext) + "/dxFiles1.95/"
                        + "myReservation7day.dat";
                break;
            default:
                break;
        }
        String content;
        JSONObject temp;
        JSONArray jsa;
        JSONObject json;
        try {
            if (input != null && input.size() > 0) {
                jsa = new JSONArray();
                json = new JSONObject();
                for (DXReservation dxReservation : input) {
                    if (DXLogUtil.DEBUG) {
                        DXLogUtil.i("写 hotelID:" + dxReservation.getHotelID());
                    }
                    // synthesisReservation returns null when a reservation throws during
                    // conversion. That entry is left out of the array, so one bad record shrinks
                    // the list instead of aborting the whole write.
                    temp = synthesisReservation(dxReservation);
                    if (temp != null)
                        jsa.put(temp);
                }
                json.put("listReservation", jsa);
                content = json.toString();
                if (content != null) {
                    FileHelper.WriteStringToFile(content, cacheReservation, false);
                }
            }
        } catch (Exception e) {
            if (DXLogUtil.DEBUG) e.printStackTrace();
        }

    }

    /**
     * Marks the reservation with status "有效" and status ID "1" before storing. This changes the
     * caller's object, not a copy. The new entry goes to index 0, so the cache file lists the
     * newest reservation first.
     */
    public boolean addDXReservation(DXReservation input, int dXReservationType) {
        boolean isOK = false;
        if (input != null) {
            input.setStatus("有效");
            input.setStatusID("1");
            ArrayList<DXReservation> list = readListDXReservation(dXReservationType);
            if (list == null) {
                list = new ArrayList<DXReservation>();
            }
            list.add(0, input);
            writeListDXReservation(list, dXReservationType);
            isOK = true;
        }
        return isOK;
    }

    /**
     * Only the first reservation whose id matches is set to "取消" with status ID "4". The method
     * returns true whenever the cached list was non-empty and was rewritten, whether or not any id
     * matched. A null id, or a missing or empty cache, returns false and writes nothing.
     */
    public boolean cancelDXReservation(String inputId, int dXReservationType) {
        boolean isOK = false;
        if (inputId != null) {
            ArrayList<DXReservation> list = readListDXReservation(dXReservationType);
            if (list != null && list.size() > 0) {
                for (DXReservation dxReservation : list) {
                    if (dxReservation.getId().equals(inputId)) {
                        dxReservation.setStatus("取消");
                        dxReservation.setStatusID("4");
                        break;
                    }
                }
                writeListDXReservation(list, dXReservationType);
                return true;
            }
        }
        return isOK;
    }

    public DXRecentlyViewed dXSubHotel2DXRecentlyViewed(DXSubHotel input) {

        if (input == null)
            return null;
        // Coordinates are stored as text by string concatenation. For example, 31.2 becomes
        // "31.2", the form the reverse conversion parses.
        DXRecentlyViewed output = new DXRecentlyViewed(input.getId(), input.getBrandID(),
                input.getName(), input.getAddress(), input.getGlobalPhone(),
                input.getDescription(), "" + input.getLatitude(), "" + input.getLongitude());
        return output;

    }

    /**
     * Latitude and longitude are parsed from the strings written by dXSubHotel2DXRecentlyViewed,
     * for example "31.2" back to 31.2. Both share one try block, so if latitude fails (including a
     * null string, which parseDouble rejects), longitude is not set either and both keep their
     * defaults.
     */
    public DXSubHotel dXRecentlyViewed2DXSubHotel(DXRecentlyViewed input) {

        if (input == null)
            return null;
        DXSubHotel output = new DXSubHotel();

        output.setId(input.getId());
        output.setName(input.getName());
        output.setAddress(input.getAddress());
        output.setGlobalPhone(input.getGlobalPhone());
        output.setBrandID(input.getBrandID());
        output.setDescription(input.getDescription());

        try {
            output.setLatitude(Double.parseDouble(input.getLatitude()));
            output.setLongitude(Double.parseDouble(input.getLongitude()));
        } catch (Exception e) {
            if (DXLogUtil.DEBUG) e.printStackTrace();
        }
        return output;

    }

    /**
     * A null phone list gives a null number array. An empty list gives a zero-length array, so
     * callers must handle both.
     */
    public DXRecentlyViewed dXPlace2DXRecentlyViewed(DXPlace input) {

        if (input == null)
            return null;
        ArrayList<DXPhone> phones = input.getPhones();
        String[] StringArray = null;
        if (phones != null) {
            int size = phones.size();
            StringArray = new String[size];
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    StringArray[i] = phones.get(i).getNumber();
                }
            }
        }
        DXRecentlyViewed output = new DXRecentlyViewed(input.getId(), input.getName(),
                input.getAddress(), input.getSubCategoryName(), input.getCostPerPerson(),
                input.getListIcon(), StringArray, input.getDescription(), input.getLatitude(),
                input.getLongitude(), input.getSendMessagePrompt(), input.getListImageUrl(),
                input.getFeatureDesc(), input.getListDish(), input.getListTags(),
                input.getDistance());
        return output;

    }

    /**
     * input must be non-null, because its id is read before any check. An entry with the same id
     * is removed first, so re-adding moves it to the front instead of duplicating it. If several
     * entries share that id, only the last one found is removed.
     */
    public void addDXRecentlyViewed(DXRecentlyViewed input) {
        String id = input.getId();
        boolean isAdd=true;
        DXRecentlyViewed removeItem = null;
        ArrayList<DXRecentlyViewed> mList = readDXRecentlyViewed();
        if (mList == null)
            mList = new ArrayList<DXRecentlyViewed>();
        else {

            if (mList != null && mList.size() > 0) {
                for (DXRecentlyViewed dxRecentlyViewed : mList) {
                    if (dxRecentlyViewed.getId().equals(id)) {
                        removeItem = dxRecentlyViewed;
                    }
                }
            }
            if (removeItem != null) {
                mList.remove(removeItem);
            }
        }

        if(isAdd){
        mList.add(0, input);
        }
        // newest entries are at the front, so the oldest one is dropped from the end
        if (mList.size() > 50) {
            mList.remove(mList.size() - 1);
        }
        writeDXRecentlyViewed(mList, mContext);
    }

	/**
	 * Read DXRecentlyViewed from Cache
	 * @return
	 */
	public ArrayList<DXRecentlyViewed> readDXRecentlyViewed() {
		// DXFILE
		String cacheDXRecentlyViewed = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/"
				+ "myDXRecentlyViewed.dat";
		
		
		// Stays null when the file is missing or empty, or when the array is absent or empty.
		// Callers get null rather than an empty list in those cases.
		ArrayList<DXRecentlyViewed> output = null;
		String str = FileHelper.ReadStringFromFile(cacheDXRecentlyViewed);
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject jsonObj = new JSONObject(str);
				JSONArray myDXRecentlyViewedObjArray = jsonObj.optJSONArray("listRecentlyViewed");

				if (myDXRecentlyViewedObjArray != null) {
					int arrayLenght = myDXRecentlyViewedObjArray.length();

					if (arrayLenght > 0) 
					{
						output = new ArrayList<DXRecentlyViewed>();
						for(int i = 0; i < arrayLenght; i ++ )
						{

							JSONObject js = myDXRecentlyViewedObjArray.optJSONObject(i);
							DXRecentlyViewed mDXRecentlyViewed = JSONObject2RecentlyViewed(js);
							// Array entries that are not JSON objects give null here and are
							// skipped, so the result can be shorter than the stored array.
							if( mDXRecentlyViewed != null)
							{
								output.add(mDXRecentlyViewed);
							}
						}
					}
					
				}
				
			} catch (JSONException e) {
				if (DXLogUtil.DEBUG)
				e.printStackTrace();
			}
		}
		return output;

	}

	/**
	 * Write myDXRecentlyViewed list to Cache
	 * @param input
	 * @param mContext 
	 */
	private void writeDXRecentlyViewed(ArrayList<DXRecentlyViewed> input, Context mContext) {
		
		// DXFILE
		String cacheDXRecentlyViewed = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/"
				+ "myDXRecentlyViewed.dat";
		// A null or empty list writes nothing, so the file on disk keeps its previous content.
		// Removing it goes through cleanCacheRecentlyViewed.
		if(input != null && input.size() > 0)
		{
			String s = dXRecentlyViewedList2String(input);
			if( s != null)
			{
				FileHelper.WriteStringToFile(s, cacheDXRecentlyViewed, false);
			}
		}
	}
	/**
	 * save new keyword user input to cacheFile
	 * @param userKeyword
	 */
	public void addUserAssociateLib( String userKeyword  )
	{
		ArrayList<String> mListKeyword = new ArrayList<String>();
		String repeat = null;
		boolean add = true;
		// Null means nothing is stored yet, and the keyword list then starts empty.
		AssociateLib associateLib = readUserAssociateLib();
		if(associateLib == null )
		{
			associateLib = new AssociateLib();
		}else
			
		{
			AllKeyword allKeyWord = associateLib.getAllKeyword();
			if(allKeyWord != null) 
			{
				mListKeyword = associateLib.getAllKeyword().getListKeyword();
			}
			if(mListKeyword == null )
			{
				mListKeyword = new ArrayList<String>();
			}
			else if(mListKeyword != null && mListKeyword.size() > 0 )
			{
				// The match is exact and case-sensitive. The last equal entry found is the one
				// removed.
				for( String str : mListKeyword)
				{
					if ( str.equals(userKeyword))
					{
						repeat = str;
					}
				}
				if( repeat != null)
				{
					mListKeyword.remove(repeat);
				}
			}
		}
		if( add) {
			// The keyword goes to index 0 after any equal entry has been removed, so the list
			// stays most-recent-first with no duplicates. For ["b","a","c"] and "a" the stored
			// list becomes ["a","b","c"].
			mListKeyword.add(0,userKeyword);
		}
		writetUserAssociateLib( mListKeyword, mContext );
	}
	
	/**
	 * write user associateLib to userAssociateLib.dat
	 * @param input
	 * @param mContext
	 */
	private void writetUserAssociateLib(ArrayList<String> input, Context mContext) {
		// DXFILE
		String cacheUserAssociateLib = FileHelper.getAppFilesDir(mContext)
			+ "/dxFiles1.95/"
			+ "userAssociateLib.dat";
		// Same rule as for recently viewed: an empty list leaves the old file in place.
		if(input != null && input.size() > 0)
		{
			String s = userAssociateLibString(input);
			if( s != null)
			{
				FileHelper.WriteStringToFile(s, cacheUserAssociateLib, false);
			}
		}
	}

	/**
	 * read user associateLib from cache file
	 * @return
	 */
	public AssociateLib readUserAssociateLib() {
		// DXFILE
		String cacheAssociateLib = FileHelper.getAppFilesDir(mContext)
			+ "/dxFiles1.95/"
			+ "userAssociateLib.dat";
		// Null when the file is missing or empty, or holds no "allKeyword" entries.
		AssociateLib output = null;
		String str = FileHelper.ReadStringFromFile(cacheAssociateLib);
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject jsonObj = new JSONObject(str);
				// The layout mirrors userAssociateLibString: {"allKeyword":[{"listKeyword":"..."},
				// ...]}, one object per keyword, in stored order.
				JSONArray allKeywordObj = jsonObj.optJSONArray("allKeyword");

				if (allKeywordObj != null) {
					
					int arrayLenght = allKeywordObj.length();

						if (arrayLenght > 0) 
						{
							output = new AssociateLib();
							AllKeyword allKeyWord = new AllKeyword();
							ArrayList<String> mListKeyword = new ArrayList<String>();
							for(int i = 0; i < arrayLenght; i ++ )
							{
								JSONObject js=allKeywordObj.optJSONObject(i);
								if( js != null)
								{
									// optString gives an empty string when "listKeyword" is
									// absent, so such an entry still adds "" to the list.
									String keyword = js.optString("listKeyword").toString();
									mListKeyword.add(keyword);
								}
							}
							allKeyWord.setListKeyword(mListKeyword);
							output.setAllKeyword(allKeyWord);
						}
				}
				
				
			} catch (JSONException e) {
				if (DXLogUtil.DEBUG)
				e.printStackTrace();
			}
		}

		
		return output;
	}
	
	
	/**
	 * Serialises the keyword list. Returns null for a null list or on a JSONException.
	 */
	private String userAssociateLibString(ArrayList<String> input) {
		String output = null;

		// to JSONObject
		if (input != null) {
			try {
				JSONObject myjson = new JSONObject();
				JSONArray userAssociateLib = new JSONArray();
				// The order of the input list is the order on disk, so the most recent keyword
				// stays first.
				for (String userKeyword : input) {
					JSONObject js = UseerAssociateLibJSONObject(userKeyword);
					
					userAssociateLib.put(js);
				}
				myjson.put("allKeyword", userAssociateLib);
				if (DXLogUtil.DEBUG)
				DXLogUtil.i("用户历史输入："+myjson.toString());
				output = myjson.toString();
			} catch (JSONException e) {
				if (DXLogUtil.DEBUG)
				e.printStackTrace();
			}
		}
		return output;
	}

	
	/**
	 * Wraps one keyword as {"listKeyword": keyword}. A null keyword gives null.
	 */
	private JSONObject UseerAssociateLibJSONObject(String input) {
		JSONObject output = null;
		if (input == null) {
			return output;
		}

		try {
			output = new JSONObject();
			output.putOpt("listKeyword", input);
			
		} catch (Exception e) {
			if (DXLogUtil.DEBUG)
			e.printStackTrace();
			output = null;
		}
		return output;
	}
/**
 * Converts one entry for the cache file. putOpt leaves out keys whose value is null, and the
 * reader's optString turns them back into empty strings, so null fields come back as "". Any
 * exception gives null.
 */
private JSONObject DXRecentlyViewed2JSONObject(DXRecentlyViewed input) {
JSONObject output = null;
		
		if (input == null) {
			return output;
		}

		try {
			output = new JSONObject();
				
			output.putOpt("id", input.getId());
			output.putOpt("brandID", input.getBrandID());
			output.putOpt("name", input.getName());
			output.putOpt("address", input.getAddress());
			output.putOpt("type", input.getType());
			output.putOpt("subCategoryName", input.getSubCategoryName());
			output.putOpt("viewTime", input.getViewTime());
			output.putOpt("globalPhone", input.getGlobalPhone());
			output.putOpt("costPerPerson", input.getCostPerPerson());
			output.putOpt("description", input.getDescription());
			output.putOpt("latitude", input.getLatitude());
			output.putOpt("longitude", input.getLongitude());
			output.putOpt("sendMessagePrompt", input.getSendMessagePrompt());
			output.putOpt("distance", input.getDistance());
			
			JSONArray iconArray = new JSONArray();
			String[] listIcon = input.getListIcon();
			if(listIcon != null)
			{
				int count = listIcon.length;
				if ( count > 0)
				{
					for(int i = 0; i < count; i ++)
					{
						iconArray.put(listIcon[i]);
					}
				}
			}
			// listIcon and phones are always written, even as empty arrays. listImageUrl, listDish
			// and listTag are written only when non-empty. The reader treats a missing array and
			// an empty one alike and leaves the field unset.
			output.putOpt("listIcon", iconArray);
			
			JSONArray phonesArray = new JSONArray();
			String[] phones = input.getPhones();
			if(phones != null)
			{
				int count = phones.length;
				if ( count > 0)
				{
					for(int i = 0; i < count; i ++)
					{
						phonesArray.put(phones[i]);
					}
				}
			}
			output.putOpt("phones", phonesArray);
			
			ArrayList<ImageUrl> listImageUrls = input.getListImageUrl();
			if(listImageUrls != null)
			{
				int count = listImageUrls.size();
				if(count > 0 )
				{
					JSONArray imageUrlArray = new JSONArray();
					for(int i = 0; i < count; i ++)
					{
						ImageUrl imageUrl = listImageUrls.get(i);
						JSONObject imageUrlObj = analysisImageUrlToJSONObject(imageUrl);
						if( imageUrlObj != null)
						{
							imageUrlArray.put(imageUrlObj);
						}
					}
					output.putOpt("listImageUrl", imageUrlArray);
				}
			}
			
			// With a null value, put leaves the key out, in line with the putOpt calls above.
			output.put("featureDesc", input.getFeatureDesc());
			
			ArrayList<Dish> listDish = input.getListDish();
			if(listDish != null)
			{
				int count = listDish.size();
				if(count > 0 )
				{
					JSONArray listDishArray = new JSONArray();
					for(int i = 0; i < count; i ++)
					{
						Dish dish = listDish.get(i);
						JSONObject dishObj = analysisDishToJSONObject(dish);
						if( dishObj != null)
						{
							listDishArray.put(dishObj);
						}
					}
					output.putOpt("listDish", listDishArray);
				}
			}
			
			ArrayList<String> listTag = input.getListTag();
			if(listTag != null)
			{
				int count = listTag.size();
				if(count > 0 )
				{
					JSONArray listTagArray = new JSONArray();
					for(int i = 0; i < count; i ++)
					{
						String tag = listTag.get(i);
						// Empty tags are dropped here and again on read.
						if (!TextUtils.isEmpty(tag))
						{
							listTagArray.put(tag);
						}
					}
					output.putOpt("listTag", listTagArray);
				}
			}
			
		} catch (Exception e) {
			if (DXLogUtil.DEBUG)
			e.printStackTrace();
			output = null;
		}
		return output;
	}
	
	/**
	 * Inverse of DXRecentlyViewed2JSONObject. It returns null only when the object itself is null.
	 */
	private DXRecentlyViewed JSONObject2RecentlyViewed(JSONObject js)
	{
		DXRecentlyViewed mDXRecentlyViewed = null;
		if( js != null)
		{
			mDXRecentlyViewed = new DXRecentlyViewed();
			
			String id = js.optString("id");
			mDXRecentlyViewed.setId(id);
			
			// optInt falls back to 0 when brandID is absent or not numeric.
			int brandID = js.optInt("brandID");
			mDXRecentlyViewed.setBrandID(brandID);
			
			String name = js.optString("name");
			mDXRecentlyViewed.setName(name);
			
			String address = js.optString("address");
			mDXRecentlyViewed.setAddress(address);
			
			int type = Integer.parseInt(js.optString("type"));
			mDXRecentlyViewed.setType(type);
			
			String subCategoryName = js.optString("subCategoryName");
			mDXRecentlyViewed.setSubCategoryName(subCategoryName);
			
			String viewTime = js.optString("viewTime");
			mDXRecentlyViewed.setViewTime(viewTime);
			
			String globalPhone = js.optString("globalPhone");
			mDXRecentlyViewed.setGlobalPhone(globalPhone);
			
			String costPerPerson = js.optString("costPerPerson");
			mDXRecentlyViewed.setCostPerPerson(costPerPerson);
			
			String description = js.optString("description");
			mDXRecentlyViewed.setDescription(description);
			
			String latitude = js.optString("latitude");
			mDXRecentlyViewed.setLatitude(latitude);
			
			String longitude = js.optString("longitude");
			mDXRecentlyViewed.setLongitude(longitude);
			
			String sendMessagePrompt = js.optString("sendMessagePrompt");
			mDXRecentlyViewed.setSendMessagePrompt(sendMessagePrompt);
			
			String distance = js.optString("distance");
			mDXRecentlyViewed.setDistance(distance);
			
			JSONArray iconArray = js.optJSONArray("listIcon");
			if(iconArray != null)
			{
				int iconArrayLength = iconArray.length();
				if (iconArrayLength > 0)
				{
					String[] listIcon = new String[iconArrayLength];
					for(int i = 0; i < iconArrayLength; i ++)
					{
						String icon = iconArray.optString(i);
						listIcon[i] = icon;
					}
					mDXRecentlyViewed.setListIcon(listIcon);
				}
			}
			
			JSONArray phonesArray = js.optJSONArray("phones");
			if( phonesArray != null)
			{
				int phonesArrayLength = phonesArray.length();
				if (phonesArrayLength > 0)
				{
					String[] listPhones = new String[phonesArrayLength];
					for(int i = 0; i < phonesArrayLength; i ++)
					{
						String phoneItem = phonesArray.optString(i);
						listPhones[i] = phoneItem;
					}
					mDXRecentlyViewed.setPhones(listPhones);
				}
			}
			
			JSONArray imageUrlArray = js.optJSONArray("listImageUrl");
			if( imageUrlArray != null)
			{
				int arrayLength = imageUrlArray.length();
				if (arrayLength > 0)
				{
					ArrayList<ImageUrl> imageUrlList = new ArrayList<ImageUrl>();
					for(int i = 0; i < arrayLength; i ++)
					{
						JSONObject imageUrlObj = imageUrlArray.optJSONObject(i);
						ImageUrl imageUrl = analysisImageUrl(imageUrlObj);
						if( imageUrl != null)
						{
							imageUrlList.add(imageUrl);
						}
					}
					mDXRecentlyViewed.setListImageUrl(imageUrlList);
				}
			}
			
			String featureDesc = js.optString("featureDesc");
			mDXRecentlyViewed.setFeatureDesc(featureDesc);
			
			JSONArray listDishArray = js.optJSONArray("listDish");
			if( listDishArray != null)
			{
				int arrayLength = listDishArray.length();
				if (arrayLength > 0)
				{
					ArrayList<Dish> listDish = new ArrayList<Dish>();
					for(int i = 0; i < arrayLength; i++)
					{
						JSONObject dishObj = listDishArray.optJSONObject(i);
						Dish mDish = analysisDish(dishObj);
						if( mDish != null)
						{
							listDish.add(mDish);
						}
					}
					mDXRecentlyViewed.setListDish(listDish);
				}
			}
			
			JSONArray listTagArray = js.optJSONArray("listTag");
			if( listTagArray != null)
			{
				int arrayLength = listTagArray.length();
				if (arrayLength > 0)
				{
					ArrayList<String> tagList = new ArrayList<String>();
					for(int i = 0; i < arrayLength; i ++)
					{
						String tag = listTagArray.optString(i);
						if (!TextUtils.isEmpty(tag))
						{
							tagList.add(tag);
						}
					}
					mDXRecentlyViewed.setListTag(tagList);
				}
			}
			
		}
		return mDXRecentlyViewed;
	}


	private String dXRecentlyViewedList2String (ArrayList<DXRecentlyViewed> input) {
		String output = null;

		// to JSONObject
		if (input != null) {
			try {
				JSONObject myjson = new JSONObject();
				JSONArray myDXRecentlyViewedObjArray = new JSONArray();
				for (DXRecentlyViewed dxRecentlyViewed : input) {
					JSONObject myDXRecentlyJsonObject = DXRecentlyViewed2JSONObject(dxRecentlyViewed);
					// A null from the converter goes into the array as is. On read, optJSONObject
					// gives null for it and the entry is skipped.
					myDXRecentlyViewedObjArray.put(myDXRecentlyJsonObject);
				}
				myjson.put("listRecentlyViewed", myDXRecentlyViewedObjArray);
				if (DXLogUtil.DEBUG)
				DXLogUtil.i(" 最近浏览JOSN："+myjson.toString());
				output = myjson.toString();
			} catch (JSONException e) {
				if (DXLogUtil.DEBUG)
				e.printStackTrace();
			}
		}
		return output;
	}

	/**
	 * clean my Recently Viewed local cacheFile
	 */
	public void cleanCacheRecentlyViewed() {
		// DXFILE
		String cacheDXRecentlyViewed = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/"
				+ "myDXRecentlyViewed.dat";
		// Deletes the file that readDXRecentlyViewed reads, so the next read returns null.
		FileHelper.deleteFile(cacheDXRecentlyViewed);
	}
	
	public void cleanCacheReservation() {
		// DXFILE
		String cacheDXReservation = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/"
				+ "myReservationDX.dat";
		// Both reservation cache files are removed, the general one and the seven-day one.
		FileHelper.deleteFile(cacheDXReservation);
		String cacheDXReservation7Days = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/"
				+ "myReservation7day.dat";
		FileHelper.deleteFile(cacheDXReservation7Days);
	}
	
	/**
	 * 我的常用和最近浏览公用一个缓存删除
	 */
	public void cleanCacheForMyHotel() {
		// DXFILE
		String myFavoriteHotelCache = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/"
				+ "myFavoriteHotel.dat";
		String myHistoryHotelCache = FileHelper.getAppFilesDir(mContext)
				+ "/dxFiles1.95/"
				+ "myHistoryHotel.dat";
		// The favourite and history hotel caches are always cleared together.
		FileHelper.deleteFile(myFavoriteHotelCache);
		FileHelper.deleteFile(myHistoryHotelCache);
	}
	
	/**
	 * 将DXActivityItem转换成JSONObject
	 * @param dxActivityItem 
	 * @return JSONObject
	 */
	public JSONObject dxActivityItemToJSONObject(DXActivityItem dxActivityItem) {
		// Created before the null check, so a null item yields an empty object rather than null.
		JSONObject dxActivityItemJsonObject = new JSONObject();
		try {
			if(dxActivityItem == null || dxActivityItem == null) return dxActivityItemJsonObject;
			
			// id
			String id = dxActivityItem.getId();
			dxActivityItemJsonObject.put("id", id);
			
			// tips
			String tips = dxActivityItem.getTips();
			dxActivityItemJsonObject.put("tips", tips);
			
			// code
			String code = dxActivityItem.getCode();
			dxActivityItemJsonObject.put("code", code);

			// useExplain
			String useExplain = dxActivityItem.getUseExplain();
			dxActivityItemJsonObject.put("useExplain", useExplain);
			
			// name
			String name = dxActivityItem.getName();
			dxActivityItemJsonObject.put("name", name);
			
			// description
			String description = dxActivityItem.getDescription();
			dxActivityItemJsonObject.put("description", description);

			// endDate
			String endDate = dxActivityItem.getEndDate();
			dxActivityItemJsonObject.put("endDate", endDate);
			
			// publishDate
			String publishDate = dxActivityItem.getPublishDate();
			dxActivityItemJsonObject.put("publishDate", publishDate);
			
			// beginDate
			String beginDate = dxActivityItem.getBeginDate();
			dxActivityItemJsonObject.put("beginDate", beginDate);
			
			// activityType
			JSONArray activityTypeArray = new JSONArray();
			ArrayList<String> activityTypesList = dxActivityItem.getActivityTypes();
			if(activityTypesList != null && activityTypesList.size() > 0) {
				for( int index = 0; index < activityTypesList.size(); index ++) {
					String activityType = activityTypesList.get(index);
					activityTypeArray.put(activityType);
				}
			}
			dxActivityItemJsonObject.put("activityType", activityTypeArray);
			
			// status
			String status = dxActivityItem.getStatus();
			dxActivityItemJsonObject.put("status", status);
			
			// phone
			String phone = dxActivityItem.getPhone();
			dxActivityItemJsonObject.put("phone", phone);
			
			// addFavNum
			String addFavNum = dxActivityItem.getAddFavNum();
			dxActivityItemJsonObject.put("addFavNum", addFavNum);
			
			// isUseable
			String isUseable = String.valueOf(dxActivityItem.isUseable());
			// Booleans are stored as the strings "true" or "false", not as JSON booleans.
			dxActivityItemJsonObject.put("isUseable", isUseable);
			
			// isUsed
			String isUsed = String.valueOf(dxActivityItem.isUsed());
			dxActivityItemJsonObject.put("isUsed", isUsed);
			
			// usedTime
			String usedTime = dxActivityItem.getUsedTime();
			dxActivityItemJsonObject.put("usedTime", usedTime);
			
			// merchantID
			String merchantID = dxActivityItem.getMerchantID();
			dxActivityItemJsonObject.put("merchantID", merchantID);
			
			// useNum
			String useNum = dxActivityItem.getUseNum();
			dxActivityItemJsonObject.put("useNum", useNum);
			
			// image
			String image = dxActivityItem.getImage();
			dxActivityItemJsonObject.put("image", image);
			
			// distance
			String distance = dxActivityItem.getDistance();
			dxActivityItemJsonObject.put("distance", distance);
			

			// address
			String address = dxActivityItem.getAddress();
			dxActivityItemJsonObject.put("address", address);
			
			// merchantName
			String merchantName = dxActivityItem.getMerchantName();
			dxActivityItemJsonObject.put("merchantName", merchantName);
			
			// scope
			String scope = dxActivityItem.getScope();
			dxActivityItemJsonObject.put("scope", scope);
			
			
			// isRecommend
			String commentStar = String.valueOf(dxActivityItem.isRecommend());
			dxActivityItemJsonObject.put("isRecommend", commentStar);

			// haveFeedback
			String hasFeedback = dxActivityItem.getHasFeedBack();
			// The key is spelled "hasFeedBack" with a capital B. Readers must use the same
			// spelling.
			dxActivityItemJsonObject.put("hasFeedBack", hasFeedback);
			
			// feedBackText
			String listFeedBackText = dxActivityItem.getFeedBackText();
			dxActivityItemJsonObject.put("feedBackText", listFeedBackText);

			// overplusDays
			String overplusDays = dxActivityItem.getOverplusDays();
			dxActivityItemJsonObject.put("overplusDays", overplusDays);
			
			// consumedCount
			String consumedCount = dxActivityItem.getConsumedCount();
			dxActivityItemJsonObject.put("consumedCount", consumedCount);

			// listCity
			JSONArray cityArray = new JSONArray();
			ArrayList<DXCity> listCity = dxActivityItem.getCitys();
			if (listCity != null && listCity.size() > 0) {
				for (int index = 0; index < listCity.size(); index++) {
					DXCity dxCity = listCity.get(index);
					JSONObject dxCityjsonObject = dxCityToJSONObject(dxCity);
					
					cityArray.put(dxCityjsonObject);
				}
			}
			dxActivityItemJsonObject.put("listCity", cityArray);
			
			// usedCount
			int usedCount = dxActivityItem.getUsedCount();
			dxActivityItemJsonObject.put("usedCount", usedCount);
			
			// addressAndType			
			String addressAndType = dxActivityItem.getAddressAndType();
			dxActivityItemJsonObject.put("addressAndType", addressAndType);
			
			// listPlace
			JSONArray dxPlaceJsonArray = new JSONArray();
			ArrayList<DXPlace> dxPlaceList = dxActivityItem.getListPlace();
			// Each place and each city is converted by its own helper, and whatever that helper
			// returns is added as is.
			if (dxPlaceList != null && dxPlaceList.size() > 0)
			{
				for (int index = 0; index < dxPlaceList.size(); index++) 
				{
					DXPlace dxPlace = dxPlaceList.get(index);
					JSONObject dxPlacejsonObject = dXPlaceToJSJsonObject(dxPlace);
					dxPlaceJsonArray.put(dxPlacejsonObject);
				}
			}
			
			dxActivityItemJsonObject.put("listPlace", dxPlaceJsonArray);
			
		} catch (Exception e ) {
			// On any exception the fields put so far are kept, and the partly filled object is
			// still returned.
			e.printStackTrace();
		}
		

		return dxActivityItemJsonObject;
	}
	
	/**
	 * A null city gives an empty object. Numbers and booleans are written as strings; for example,
	 * a recommended city gets "isDXRecommend": "true". District ids are the exception and stay
	 * JSON numbers. A missing district or business-district array still yields an empty array. Any
	 * exception stops the copy and returns whatever keys were already put.
	 */
	public JSONObject dxCityToJSONObject(DXCity city) {
		JSONObject cityJsonObject = new JSONObject();
		try {
			if(city != null){
				String id = String.valueOf(city.getId());
				// org.json drops the key when put is given a null value, so null string fields are
				// absent from the output instead of appearing as JSON null.
				cityJsonObject.put("id", id);
				
				String name = city.getName();
				cityJsonObject.put("name", name);
				
				String provinceID = String.valueOf(city.getProvinceID());
				cityJsonObject.put("provinceID", provinceID);
				
				String pinyin = city.getPinyin();
				cityJsonObject.put("pinyin", pinyin);
				
				String dxRecommend = String.valueOf(city.isDXRecommend());
				cityJsonObject.put("isDXRecommend", dxRecommend);
				
				String hotelRecommend = String.valueOf(city.isHotelRecommend());
				cityJsonObject.put("isHotelRecommend", hotelRecommend);
				
				String latitude = String.valueOf(city.getLatitude());
				cityJsonObject.put("latitude", latitude);
				
				String longitude = String.valueOf(city.getLongitude());
				cityJsonObject.put("longitude", longitude);

				String isHotel = String.valueOf(city.isHotel());
				cityJsonObject.put("isHotel", isHotel);
				
				JSONArray cityDistrictArray = new JSONArray();
				DXDistrict[] cityDistricts = city.getCityDistricts();
				if(cityDistricts != null && cityDistricts.length > 0){
					for (int i = 0; i < cityDistricts.length; i++) {
						JSONObject cityDistrictJsonObject = new JSONObject();
						DXDistrict cityDistrict = cityDistricts[i];
						
						int districtId = cityDistrict.getId();
						cityDistrictJsonObject.put("id", districtId);
						
						String districtName = cityDistrict.getName();
						cityDistrictJsonObject.put("name", districtName);
						
						String districtPy = cityDistrict.getPinyin();
						cityDistrictJsonObject.put("pinyin", districtPy);
						
						cityDistrictArray.put(cityDistrictJsonObject);
					}
				}
				
				cityJsonObject.put("listCityDistrict", cityDistrictArray);
				
				JSONArray listBusinessDistrictArray = new JSONArray();
				BusinessDistrict[] businessDistrictArray = city.getBusinessDistrict();
				if(businessDistrictArray != null && businessDistrictArray.length > 0){
					for (int i = 0; i < businessDistrictArray.length; i++) {
						JSONObject businessDistrictJsonObject = new JSONObject();
						BusinessDistrict businessDistrict = businessDistrictArray[i];
						
						String businessId = String.valueOf(businessDistrict.getId());
						businessDistrictJsonObject.put("id", businessId);
						
						String businessName = businessDistrict.getName();
						businessDistrictJsonObject.put("name", businessName);
						
						String cityDistrictID = String.valueOf(businessDistrict.getCityDistrictID());
						businessDistrictJsonObject.put("cityDistrictID", cityDistrictID);
						
						listBusinessDistrictArray.put(businessDistrictJsonObject);
					}
				}
				
				cityJsonObject.put("listBusinessDistrict", listBusinessDistrictArray);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return cityJsonObject;
	}
	
	/**
	 * DXPlace 2 JSJsonObject
	 * @param dxPlace
	 * @return
	 */
	public JSONObject dXPlaceToJSJsonObject(DXPlace dxPlace) {
		
		JSONObject dxPlaceJsonObject = new JSONObject();
		
		try {
			if(dxPlace != null){
				
				String id = dxPlace.getId();
				dxPlaceJsonObject.put("id", id);
				
				String categoryID = dxPlace.getCategoryID();
				dxPlaceJsonObject.put("categoryID", categoryID);
				
				String subCategoryID = dxPlace.getSubCategoryID();
				dxPlaceJsonObject.put("subCategoryID", subCategoryID);
				
				String costPerPerson = dxPlace.getCostPerPerson();
				dxPlaceJsonObject.put("costPerPerson", costPerPerson);
				
				String subCategoryTitle = dxPlace.getSubCategoryTitle();
				// The title is stored under "subCategoryOrCategoryTitle", not "subCategoryTitle".
				dxPlaceJsonObject.put("subCategoryOrCategoryTitle", subCategoryTitle);
				
				JSONArray listIconJsonArray = new JSONArray();
				String[] listIcon = dxPlace.getListIcon();
				if(listIcon != null && listIcon.length > 0){
					for (int i = 0; i < listIcon.length; i++) {
						String iconString = listIcon[i];
						listIconJsonArray.put(iconString);
					} 
				}
				
				dxPlaceJsonObject.put("listIcon", listIconJsonArray);
				
				//districtName
				String districtName = dxPlace.getDistrictName();
				dxPlaceJsonObject.put("districtName", districtName);
				
				//businessName
				String businessName = dxPlace.getBusinessName();
				dxPlaceJsonObject.put("businessName", businessName);
				
				String name = dxPlace.getName();
				dxPlaceJsonObject.put("name", name);
				
				String address = dxPlace.getAddress();
				dxPlaceJsonObject.put("address", address);
				
				String latitude = dxPlace.getLatitude();
				dxPlaceJsonObject.put("latitude", latitude);
				
				String longitude = dxPlace.getLongitude();
				dxPlaceJsonObject.put("longitude", longitude);
				
				String distance = dxPlace.getDistance();
				dxPlaceJsonObject.put("distance", distance);
				
				String avgConsume = dxPlace.getAvgConsume();
				dxPlaceJsonObject.put("avgConsume", avgConsume);
				
				String nominateDesc = dxPlace.getNominateDesc();
				dxPlaceJsonObject.put("nominateDesc", nominateDesc);
				
				String sendMessagePrompt = dxPlace.getSendMessagePrompt();
				dxPlaceJsonObject.put("sendMessagePrompt", sendMessagePrompt);
				
				String description = dxPlace.getDescription();
				dxPlaceJsonObject.put("description", description);
				
				String image = dxPlace.getImage();
				dxPlaceJsonObject.put("image", image);
				
				String totalCheckIn = String.valueOf(dxPlace.getTotalCheckIn());
				dxPlaceJsonObject.put("totalCheckIn", totalCheckIn);
				
				String totalActivity = String.valueOf(dxPlace.getTotalActivity());
				dxPlaceJsonObject.put("totalActivity", totalActivity);
				
				JSONArray tagsJsonArray = new JSONArray();
				ArrayList<String> tags = dxPlace.getListTags();
				if(tags != null && tags.size() > 0){
					for (int i = 0; i < tags.size(); i++) {
						String tag = tags.get(i);
						tagsJsonArray.put(tag);
					}
				}
				dxPlaceJsonObject.put("listTag", tagsJsonArray);
				
				String isRecommend = String.valueOf(dxPlace.isRecommend());
				dxPlaceJsonObject.put("isRecommend", isRecommend);
				
				DXCity dxCity = dxPlace.getCity();
				// City, merchant and message always appear as objects, empty when the source is
				// null, because the helper methods never return null.
				JSONObject dxCityJsonObject = dxCityToJSONObject(dxCity);
				dxPlaceJsonObject.put("city", dxCityJsonObject);
				
				
				Merchant dxMerchant = dxPlace.getMerchant();
				JSONObject dxMerchantjsonObject = dxMerchantToJsonObject(dxMerchant);
				dxPlaceJsonObject.put("merchant", dxMerchantjsonObject);
				
				JSONArray phonesJsonArray = new JSONArray();
				ArrayList<DXPhone> phones =  dxPlace.getPhones();
				if(phones != null && phones.size() > 0){
					for (int i = 0; i < phones.size(); i++) {
						DXPhone dxPhone = phones.get(i);
						JSONObject dxPhoneJsonObject = dxPhoneToJsonObject(dxPhone);
						phonesJsonArray.put(dxPhoneJsonObject);
					}
				}
				
				dxPlaceJsonObject.put("listPhone", phonesJsonArray);
				
				JSONArray imageArray = new JSONArray();
				ArrayList<DXImage> images = dxPlace.getImageList();
				if(images != null && images.size() > 0){
					for (int i = 0; i < images.size(); i++) {
						DXImage dxImage = images.get(i);
						JSONObject dxImageJsonObject = dxImageToJsonObject(dxImage);
						imageArray.put(dxImageJsonObject);
					}
				}
				
				dxPlaceJsonObject.put("listImage", imageArray);
				
				String cityId = dxPlace.getCityId();
				dxPlaceJsonObject.put("cityID", cityId);
				
				String support = dxPlace.getSupport();
				dxPlaceJsonObject.put("support", support);
				
				String visitDate = dxPlace.getVisitDate();
				dxPlaceJsonObject.put("visitDate", visitDate);
				
				boolean isShowRecommandDish = dxPlace.isShowRecommandDish();
				// This is put as a real boolean, unlike isRecommend, which goes in as the string
				// "true" or "false".
				dxPlaceJsonObject.put("isShowRecommandDish", isShowRecommandDish);
				
				JSONArray dishsJsonArray = new JSONArray();
				ArrayList<Dish> dishs = dxPlace.getListDish();
				if(dishs != null && dishs.size() > 0){
					for (int i = 0; i < dishs.size(); i++) {
						Dish dish = dishs.get(i);
						JSONObject dishJsonObject = dishToJSONObject(dish);
						dishsJsonArray.put(dishJsonObject);
					}
				}
				
				dxPlaceJsonObject.put("listDish", dishsJsonArray);
				
				JSONArray dishTitleArrayJsonArray = new JSONArray();
				ArrayList<String> listDishTitle = dxPlace.getListDishTitle();
				if(listDishTitle != null && listDishTitle.size() > 0){
					for (int i = 0; i < listDishTitle.size(); i++) {
						String dishTitle = listDishTitle.get(i);
						dishTitleArrayJsonArray.put(dishTitle);
					}
				}
				dxPlaceJsonObject.put("listDishTitle", dishTitleArrayJsonArray);
				
				//listActivity
				JSONArray activityItemsJsonArray = new JSONArray();
				ArrayList<DXActivityItem> activityItems = dxPlace.getListActivity();
				if(activityItems != null && activityItems.size() > 0){
					for (int i = 0; i < activityItems.size(); i++) {
						DXActivityItem activityItem = activityItems.get(i);
						JSONObject activityItemJsonObject = dxActivityItemToJSONObject(activityItem);
						activityItemsJsonArray.put(activityItemJsonObject);
					}
				}
				dxPlaceJsonObject.put("listActivity", activityItemsJsonArray);
				
				DXMessage dxMessage = dxPlace.getMessage();
				JSONObject dxMessageJsonObject = dxMessageToJSJsonObject(dxMessage);
				dxPlaceJsonObject.put("message", dxMessageJsonObject);
				
				//favoriteStatus
				String favoriteStatus = dxPlace.getFavoriteStatus();
				dxPlaceJsonObject.put("favoriteStatus", favoriteStatus);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dxPlaceJsonObject;
	}
	
	/**
	 * DXMerchant 2 JSONObject
	 * @param dxMerchant
	 * @return
	 */
	public JSONObject dxMerchantToJsonObject(Merchant dxMerchant){
		JSONObject dxMerchantJsonObject = new JSONObject();
		
		try {
			if(dxMerchant != null){
				String id = dxMerchant.getId();
				dxMerchantJsonObject.put("id", id);
				
				String branchID = dxMerchant.getBranchID();
				dxMerchantJsonObject.put("branchID", branchID);
				
				String name = dxMerchant.getName();
				dxMerchantJsonObject.put("name", name);
				
				String brandDescription = dxMerchant.getBrandDescription();
				dxMerchantJsonObject.put("brandDescription", brandDescription);
				
				String storeDescription = dxMerchant.getStoreDescription();
				dxMerchantJsonObject.put("storeDescription", storeDescription);
				
				String canReserve = String.valueOf(dxMerchant.isCanReserve());
				dxMerchantJsonObject.put("canReserve", canReserve);
				
				JSONArray phonesJsonArray = new JSONArray();
				ArrayList<DXPhone> phones = dxMerchant.getPhones();
				if(phones != null && phones.size() > 0){
					for (int i = 0; i < phones.size(); i++) {
						DXPhone phone = phones.get(i);
						JSONObject phoneJsonObject = dxPhoneToJsonObject(phone);
						phonesJsonArray.put(phoneJsonObject);
					}
				}
				dxMerchantJsonObject.put("listPhone", phonesJsonArray);
				
				String image = dxMerchant.getImage();
				dxMerchantJsonObject.put("image", image);
				
				// The merchant carries its own copy of the city, including its district lists.
				DXCity city = dxMerchant.getCity();
				JSONObject cityJsonObject = dxCityToJSONObject(city);
				dxMerchantJsonObject.put("city", cityJsonObject);
				
				String description = dxMerchant.getDescription();
				dxMerchantJsonObject.put("description", description);
				
				String banner = dxMerchant.getBanner();
				dxMerchantJsonObject.put("banner", banner);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dxMerchantJsonObject;
	}
	
	/**
	 * DXPhone 2 JsonObject
	 * @param dxPhone
	 * @return
	 */
	public JSONObject dxPhoneToJsonObject(DXPhone dxPhone){
		JSONObject dxPhoneJsonObject = new JSONObject();
		
		if(dxPhone != null){
			// The try sits inside the null check, so an exception leaves a partially filled
			// object, which is still returned.
			try {
				String number = dxPhone.getNumber();
				dxPhoneJsonObject.put("number", number);
				
				String description = dxPhone.getDescription();
				dxPhoneJsonObject.put("description", description);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dxPhoneJsonObject;
	}
	
	/**
	 * DXImage 2 JsonObject
	 * @param dxImage
	 * @return
	 */
	public JSONObject dxImageToJsonObject(DXImage dxImage){
		JSONObject dxImageJsonObject = new JSONObject();
		
		if(dxImage != null){
			// As with phones, an exception here returns the image object with only the keys put so
			// far.
			try {
				String title = dxImage.getTitle();
				dxImageJsonObject.put("title", title);
				
				String thumbs = dxImage.getThumbs();
				dxImageJsonObject.put("thumbs", thumbs);
				
				String imageUrl = dxImage.getImage();
				dxImageJsonObject.put("image", imageUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return dxImageJsonObject;
	}
	
	/**
	 * Dish 2 JsonObject
	 * @param dish
	 * @return
	 */
	public JSONObject dishToJSONObject(Dish dish){
		JSONObject dishJsonObject = new JSONObject();
		
		try {
			if(dish != null){
				// Dish ids are put as JSON numbers, unlike the string ids used for places and
				// merchants.
				long id = dish.getId();
				dishJsonObject.put("id", id);
				
				String name = dish.getName();
				dishJsonObject.put("name", name);
				
				String thumbnail = dish.getThumbnail();
				dishJsonObject.put("thumbnail", thumbnail);
				
				JSONArray detailsJsonArray = new JSONArray();
				ArrayList<RecommandDetail> details = dish.getListRecommandDetail();
				if(details != null && details.size() > 0){
					for (int i = 0; i < details.size(); i++) {
						RecommandDetail detail = details.get(i);
						JSONObject detailJsonObject = recommandDetailToJsonObject(detail);
						detailsJsonArray.put(detailJsonObject);
					}
				}
				dishJsonObject.put("listRecommandDetail", detailsJsonArray);
				
				String placeName = dish.getPlaceName();
				dishJsonObject.put("placeName", placeName);
				
				String placeID = dish.getPlaceID();
				dishJsonObject.put("placeID", placeID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return dishJsonObject;
	}
	
	/**
	 * RecommandDetail 2 JsonObject
	 * @param recommandDetail
	 * @return
	 */
	public JSONObject recommandDetailToJsonObject(RecommandDetail recommandDetail){
		JSONObject jsonObject = new JSONObject();
		
		if(recommandDetail != null){
			try {
				// Detail ids are put as JSON numbers.
				long id = recommandDetail.getId();
				jsonObject.put("id", id);
				
				String image = recommandDetail.getImage();
				jsonObject.put("image", image);
				
				String content = recommandDetail.getContent();
				jsonObject.put("content", content);
				
				String nickname = recommandDetail.getNickname();
				jsonObject.put("nickname", nickname);
				
				String userThumbnail = recommandDetail.getUserThumbnail();
				jsonObject.put("userThumbnail", userThumbnail);
				
				String createDate = recommandDetail.getCreateDate();
				jsonObject.put("createDate", createDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}
	
	public JSONObject dxMessageToJSJsonObject(DXMessage dxMessage){
		JSONObject jsonObject = new JSONObject();
		
		if(dxMessage != null){
			try {
				String id = dxMessage.getId();
				jsonObject.put("id", id);
				
				String placeID = dxMessage.getPlaceID();
				jsonObject.put("placeID", placeID);
				
				String placeName = dxMessage.getPlaceName();
				jsonObject.put("placeName", placeName);
				
				String createDate = dxMessage.getCreateDate();
				jsonObject.put("createDate", createDate);
				
				String s_content = dxMessage.getContent();
				jsonObject.put("content", s_content);
				
				String commentCount = dxMessage.getCommentCount();
				jsonObject.put("commentCount", commentCount);
				
				String image = dxMessage.getImage();
				jsonObject.put("image", image);
				
				long memberID = dxMessage.getMemberID();
				// memberID goes in as a number, while isSupport below is a string.
				jsonObject.put("memberID", memberID);
				
				String memberNick = dxMessage.getMemberNick();
				jsonObject.put("memberNick", memberNick);
				
				String gender = dxMessage.getMemberGender();
				// The key is "gender", not "memberGender" as the getter's name would suggest.
				jsonObject.put("gender", gender);
				
				String memberImage = dxMessage.getMemberImage();
				jsonObject.put("memberImage", memberImage);
				
				String placeImage = dxMessage.getPlaceImage();
				jsonObject.put("placeImage", placeImage);
				
				String thumbImage = dxMessage.getThumbImage();
				jsonObject.put("thumbImage", thumbImage);
				
				String isSupport = String.valueOf(dxMessage.isSupport());
				jsonObject.put("isSupport", isSupport);
				
				ImageUrl imageUrl = dxMessage.getImageUrl();
				jsonObject.put("imageUrl", analysisImageUrlToJSONObject(imageUrl));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}
	
	
	
	/**
	 * [Role]
	 *	添加缓存的优惠
	 * @param dxActivityItem
	 * @return
	 */
	public boolean addCacheMyPrivilage(DXActivityItem dxActivityItem) {
		// The page starts empty and is filled from the cache file. If the file cannot be read, it
		// stays a fresh DXPage.
		DXPage dxPage = new DXPage();
		readDXActivityList(dxPage);
		ArrayList<IPageList> listActivity;
		if(dxPage != null){
			listActivity = dxPage.getList();
			if(listActivity != null){
				// Inserting at index 0 keeps the cache newest first. Ids are not checked, so
				// adding the same item twice stores two copies.
				listActivity.add(0,dxActivityItem);
			}else{
				listActivity = new ArrayList<IPageList>();
				listActivity.add(0,dxActivityItem);
			}
		}else{
			listActivity = new ArrayList<IPageList>();
			listActivity.add(0,dxActivityItem);
		}
		writeDXActivityList(listActivity);
		return false;
	}
	
	/**
	 * [Role]
	 *	按ID删除优惠
	 * @param id
	 * @return boolean
	 */
	public boolean deleteDXActivityByID(String id) {
		boolean result = false;
		DXPage dxPage = new DXPage();
		readDXActivityList(dxPage);
		if(dxPage != null){
			ArrayList<IPageList> listActivity = dxPage.getList();
			if(listActivity != null && listActivity.size() > 0){
				for (int i = 0; i < listActivity.size(); i++) {
					DXActivityItem dxActivityItem = (DXActivityItem) listActivity.get(i);
					// Only the first item with this id is removed.
					if(dxActivityItem.getId().equals(id)){
						result = true;
						listActivity.remove(i);
						break;
					}
				}
				
				// The file is rewritten only when an item was removed. If that was the last item,
				// the list is now empty and dxActivityList2JSON hands null to the write.
				if(result){
					writeDXActivityList(listActivity);
				}
			}
		}
		return result;
	}
	
	/**
	 * [Role]
	 *	按ID更改优惠
	 * @param id
	 * @return boolean
	 */
	public boolean changeDXActivityByID(String id,String hasFeedBack,String consumedCount,String status) {
		boolean result = false;
		DXPage dxPage = new DXPage();
		boolean isread = readDXActivityList(dxPage);
		// Nothing is written when the cache could not be read.
		if(isread && dxPage != null){
			ArrayList<IPageList> listActivity = dxPage.getList();
			if(listActivity != null && listActivity.size() > 0){
				for (int i = 0; i < listActivity.size(); i++) {
					DXActivityItem dxActivityItem = (DXActivityItem) listActivity.get(i);
					// Only the first matching item is changed. The three values are stored as
					// given.
					if(dxActivityItem.getId().equals(id)){
						dxActivityItem.setHasFeedBack(hasFeedBack);
						dxActivityItem.setConsumedCount(consumedCount);
						dxActivityItem.setStatus(status);
						break;
					}
				}
				// The file is rewritten even when no id matched, and the result is the write's
				// outcome. So true does not mean an item was found.
				result = writeDXActivityList(listActivity);
			}
		}
		return result;
	}
	
	/**
	 * [Role]
	 *	缓存DXActivityList
	 * @param list
	 * @return boolean
	 */
	public boolean writeDXActivityList(ArrayList<IPageList> list){
		String jsonString = dxActivityList2JSON(list);
		// This must match the path readDXActivityList builds, or the cache written here is never
		// read back.
		String fileName = FileHelper.getAppFilesDir(mContext) + "/dxFiles1.95/" + "dxActivityItem.dat";
		
		FileHelper.deleteAllFile(fileName);
		return FileHelper.WriteStringToFile(jsonString, fileName, false);
	}
	
	/**
	 * [Role]
	 *	DXActivityList 转 JSON
	 * @param list
	 * @return
	 */
	public String dxActivityList2JSON(ArrayList<IPageList> list){
		// A null or empty list gives null, not "[]". Every element must be a DXActivityItem,
		// otherwise the cast throws ClassCastException, and nothing here catches it.
		if(list != null && list.size() > 0){
			JSONArray dxActivityArray = new JSONArray();
			for (int i = 0; i < list.size(); i++) {
				DXActivityItem item = (DXActivityItem) list.get(i);
				JSONObject dxActivityJsonObject = dxActivityItemToJSONObject(item);
				dxActivityArray.put(dxActivityJsonObject);
			}
			return dxActivityArray.toString();
		}else{
			return null;
		}
	}
	
	/**
	 * [Role]
	 *	读取缓存的DXActivityList
	 * @param dxPage
	 * @return boolean
	 */
	public boolean readDXActivityList(DXPage dxPage){
		String fileName = FileHelper.getAppFilesDir(mContext) + "/dxFiles1.95/"+ "dxActivityItem.dat";
		String jsonString = FileHelper.ReadStringFromFile(fileName);
		try {
			// A null string from the file read returns false and leaves dxPage untouched.
			if (jsonString != null) {
				JSONArray dxActivityArray = new JSONArray(jsonString);
				for (int i = 0; i < dxActivityArray.length(); i++) {
					// Entries that are not objects give null here. Items for which
					// analysisActivity returns null are skipped, so positions in dxPage can differ
					// from positions in the file.
					JSONObject dxActivityJsonObject = dxActivityArray.optJSONObject(i);
					DXActivityItem dxActivityItem = analysisActivity(dxActivityJsonObject);
					if(dxActivityItem != null){
						dxPage.addList(dxActivityItem);
					}
				}
				return true;
			}
		} catch (Exception e) {
			// An exception thrown partway through leaves the items already added in dxPage, while
			// the method still returns false.
			e.printStackTrace();
		}
		return false;
	}
}
