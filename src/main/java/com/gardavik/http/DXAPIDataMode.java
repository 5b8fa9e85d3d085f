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
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
	static DecimalFormat df = new DecimalFormat("#.######");//数据格式化对象
	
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
}
