package com.gardavik.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.gardavik.model.BusinessDistrict;
import com.gardavik.model.ContactGuest;
import com.gardavik.model.DXAdressModel;
import com.gardavik.model.DXArrange;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXDistrict;
import com.gardavik.model.DXMember;
import com.gardavik.model.DXSyncService;
import com.gardavik.model.NavigationDataSet;
import com.gardavik.model.PlaceCategory;
import com.gardavik.model.PlaceScene;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DXAPIDataMode {
    private DXHttpAgent httpAgent;
    private DXPreferences pref;
    private DXCacheApplication cache;
    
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
}
