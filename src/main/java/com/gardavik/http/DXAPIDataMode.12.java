package com.gardavik.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import com.gardavik.model.DXAddThread;
import com.gardavik.model.DXKeywordList;
import com.gardavik.model.DXPlace;
import com.gardavik.model.DXRallyPoint;
import com.gardavik.model.DXThreadList;
import com.gardavik.model.DXTopicList;
import com.gardavik.model.DxMemberBaseList;
import com.gardavik.model.page.DXPage;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.file.FileHelper;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends rally requests through the HTTP agent and turns the JSON bodies into model objects. Every
 * parser passes the "notification" object to the handler before anything else. The member list and
 * thread list also keep their first response on disk, one file per city.
 */
public class DXAPIDataMode {
    private DXHttpAgent httpAgent;// 网络请求代理

    private DXPreferences pref;// 配置文件

    private DXCacheApplication cache;

    private Context mContext;

    /**
     * Set on each getRallypointMemberList call. Being static, it holds the path from the most
     * recent call of any instance.
     */
    public static String cacheUserRoundPath;

    public static String cacheThreadListPath;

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

}
