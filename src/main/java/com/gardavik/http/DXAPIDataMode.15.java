package com.gardavik.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import com.gardavik.model.AccoundBindInfo;
import com.gardavik.model.AssociateLib;
import com.gardavik.model.Brand;
import com.gardavik.model.DXAllHotelRoomState;
import com.gardavik.model.DXHotelBaseInfo;
import com.gardavik.model.DXMyHotels;
import com.gardavik.model.DXSearchAddress;
import com.gardavik.model.DXUpdatePage;
import com.gardavik.model.Dish;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends requests to the hotel and place web service and parses their JSON responses.
 */
public class DXAPIDataMode {

    private static final String ACTION_LOGOUT_USER = "user/logout";

    private static final String ACTION_ADD_OR_CANCEL_FAVORITE_HOTEL = "hotel/addOrCancelFavoriteHotel";

    private static final String ACTION_GET_MY_HOTEL = "hotel/getMyHotel";

    private static final String ACTION_REGISTER_THIRD_PARTY = "user/registerThirdParty";

    private static final String ACTION_GET_RECOMMAN_DISH = "place/getRecommanDish";
    private static final String ACTION_GET_DISH_DETAIL = "place/getDishDetail";
    private static final String ACTION_GET_ASSOCIATE_LIB = "place/getAssociateLib";

    private Context mContext;

    /**
     * Supplies the session id sent with every request. It also receives values such as the app ID
     * and the notice-update flag.
     */
    private DXPreferences pref;

    /**
     * Cached notices are cleared here after a qualifying third-party login.
     */
    private DXCacheApplication cache;

    private DXHttpAgent httpAgent;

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

                    // Unlike the lists above, this one is set even when listReduceID is empty, as
                    // a zero-length array.
                    int[] listReduceIDs = new int[listReduceIDArray.length()];
                    for (int i = 0; i < listReduceIDArray.length(); i++) {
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
                {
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
                JSONArray p_listMerchantIDObject = myHistoryHotelObj.optJSONArray("listHotelBaseInfo");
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
}
