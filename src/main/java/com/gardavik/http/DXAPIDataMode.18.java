package com.gardavik.http;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import com.gardavik.model.CityByProvinceList;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXPlace;
import com.gardavik.model.Friend;
import com.gardavik.model.Invite;
import com.gardavik.model.MemberImage;
import com.gardavik.model.Notify;
import com.gardavik.model.PhoneValidateCode;
import com.gardavik.model.Province;
import com.gardavik.model.page.DXPage;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.file.FileHelper;
import com.gardavik.util.string.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点行后台数据访问接口
 */
public class DXAPIDataMode {
    private Context mContext;
    /**
     * Supplies the session id sent with every request and the two province-list flags read and
     * cleared above.
     */
    private DXPreferences pref;
    private DXHttpAgent httpAgent;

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

}
