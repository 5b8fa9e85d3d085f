package com.gardavik.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import com.gardavik.model.DXBizDistrict;
import com.gardavik.model.DXBookPopMsg;
import com.gardavik.model.DXHotelSupplies;
import com.gardavik.model.DXOrder;
import com.gardavik.model.DXPayment;
import com.gardavik.model.DXPaymentMode;
import com.gardavik.model.DXRecommend;
import com.gardavik.model.DXReservation;
import com.gardavik.model.DXSubHotel;
import com.gardavik.model.DXSupplies;
import com.gardavik.model.DxMemberBaseList;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXPreferences;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DXAPIDataMode {
	private DXHttpAgent httpAgent;
	private DXPreferences		pref;
	private Context mContext;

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
	}



	}
