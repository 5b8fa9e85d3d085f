package com.gardavik.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.gardavik.model.AccoundBindInfo;
import com.gardavik.model.Brand;
import com.gardavik.model.DXActivityItem;
import com.gardavik.model.DXArrange;
import com.gardavik.model.DXHotleBrand;
import com.gardavik.model.DXMember;
import com.gardavik.model.DXMessage;
import com.gardavik.model.DXRallyPoint;
import com.gardavik.model.DXThreadList;
import com.gardavik.model.ReservationStatusList;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.model.page.DXPage;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.ui.LoadingActivity;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the server API: each public call sends one action through httpAgent with the stored
 * session id, then either parses the JSON reply into model objects or cache, or reports the
 * failure to the Handler. Replies are a two-element array: err[0] is the status code and err[1] is
 * the body or error text.
 */
public class DXAPIDataMode {
    private Context mContext;
    private DXCacheApplication cache;
    private DXHttpAgent httpAgent;
    private DXPreferences pref;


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

}
