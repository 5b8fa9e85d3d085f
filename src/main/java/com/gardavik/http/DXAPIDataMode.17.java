package com.gardavik.http;

import android.os.Handler;
import android.text.TextUtils;
import com.gardavik.model.BusinessDistrict;
import com.gardavik.model.DXCity;
import com.gardavik.model.Dish;
import com.gardavik.model.FavoriteDish;
import com.gardavik.model.Friend;
import com.gardavik.model.FriendListbyDXMemberID;
import com.gardavik.model.HomeRecommendInfo;
import com.gardavik.model.HotWordList;
import com.gardavik.model.LandMarks;
import com.gardavik.model.Merchant;
import com.gardavik.model.Model;
import com.gardavik.model.MucRoom;
import com.gardavik.model.PlaceMini;
import com.gardavik.model.RecommendInfo;
import com.gardavik.model.User;
import com.gardavik.model.Word;
import com.gardavik.model.page.DXPage;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.string.StringUtils;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the server's JSON endpoints. Each public call posts the request string to a path along
 * with the session id from pref. It parses posts[1] only after comparisonNetworkStatus accepts the
 * reply. Otherwise showErrorMessage receives the whole array and the call returns its initial null
 * (or false). Every parser reads the same envelope: "notification" goes to analysisNotification
 * first, and "responseData" holds the payload.
 */
public class DXAPIDataMode {

    private DXHttpAgent httpAgent;
    private DXPreferences pref;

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
}
