/*
 * Keeps the app's settings and cached values on the device through Android SharedPreferences,
 * behind one lazily created instance obtained with getInstance. Plain values go into the default
 * preference file, each under a fixed key string. Most setters open an Editor, put one value and
 * commit at once, returning commit's success flag, and each plain getter supplies its own default
 * for a missing key. Whole objects and lists are instead Java-serialized, Base64-encoded and
 * stored as text in a second private file named base64, then read back by the reverse steps;
 * failures there are printed only in debug mode and come back as null. cleanUserInfo is the one
 * method that changes both files and the application object in a single call.
 */
package com.gardavik.util.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.gardavik.model.AssociatePlace;
import com.gardavik.model.IMLoginInformation;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.util.DXLogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;

/**
 * No preference data is held in the instance itself. Every accessor looks the file up again and
 * opens a fresh Editor, so the only state is the context and application reference captured at
 * construction, and a value written here is visible to any other reader of the same file at once.
 */
public class DXPreferences {
    /**
     * Created by the first getInstance call and reused after that, so it keeps the context it was
     * built with for as long as the class stays loaded.
     */
    private static DXPreferences instance;
    /**
     * Keys for a second pair of login credentials, kept apart from TAG_USERNAME and TAG_PASSWORD.
     * Their setters refuse empty input and no method here removes them, so cleanUserInfo leaves
     * them in place.
     */
    private final String TAG_7D_USERNAME = "sdusername";
    private final String TAG_7D_PASSWORD = "sdpassword";
    private final String TAG_USERPHONE = "userPhone";
    private final String TAG_USERNAME = "username";
    private final String TAG_ISAUTOLOGIN = "autoLogin";
    private final String TAG_PASSWORD = "password";
    /**
     * The session id is not among the keys cleanUserInfo removes; only cleanSessionId deletes it,
     * so logging out through cleanUserInfo alone keeps the stored session id.
     */
    private final String TAG_SESSIONID = "sessionid";
    private final String TAG_NICK = "nick";
    private final String TAG_PLACEID = "placeID";
    private final String TAG_DXMEMBERID = "dxMemberId";
    /**
     * Coordinates are stored as strings, not numbers, so callers parse them themselves.
     * cleanCityInfo removes these two together with city, GPS city name and current address.
     */
    private final String TAG_LATITUDE = "latitude";
    private final String TAG_LONGITUDE = "longitude";
    private final String TAG_PROVINCE = "province";
    private final String TAG_CITY = "city";
    private final String TAG_GPS_CITY_NAME = "gps_city";
    private final String TAG_REGION = "region";
    private final String TAG_GPS_REGION_NAME = "gps_region";
    private final String TAG_BIND_SYNC_ID = "syncServiceID";
    private final String TAG_CURRENT_ADDRESS = "address";
    private final String TAG_ABOUT_CONTENT = "about_content";
    private final String TAG_CLIENTID = "clientId";
    private final String TAG_LASTPUSHID = "lastPushID";
    private final String TAG_IMEI = "imei";
    private final String TAG_RESOLUTION = "resolution";
    /**
     * Each data set has a boolean update flag, which defaults to false, and an update-time string.
     * The time setters mostly refuse empty input, so a stored time can only be replaced by another
     * non-empty value.
     */
    private final String TAG_IS_HOME_GRID_UPDATE = "isHomeGridUpdate";
    private final String TAG_HOME_GRID_UPDATE_TIME = "homeGridUpdateTime";
    private final String TAG_IS_NOTICE_UPDATE = "isNoticeUpdate";
    private final String TAG_NOTICE_UPDATE_TIME = "noticeUpdateTime";
    private final String TAG_IS_CITY_UPDATE = "isCityUpdate";
    private final String TAG_CITY_UPDATE_TIME = "cityUpdateTime";
    private final String TAG_PROVINCE_UPDATE_TIME = "provinceUpdateTime";
    private final String TAG_PLACE_KEYWORD_UPDATE_TIME = "placeKeywordUpdateTime";
    private final String TAG_MERHANT_NAME_KEYWORD_UPDATE_TIM = "merhantNameKeywordUpdateTime";
    private final String TAG_ALL_KEYWORD_UPDATE_TIM = "allKeywordUpdateTime";
    private final String TAG_HOTEL_KEYWORD_UPDATE_TIM = "hotelKeywordUpdateTime";
    private final String TAG_IS_SDCITY_UPDATE = "isSdCityUpdate";
    private final String TAG_SD_CITY_UPDATE_TIME = "sdCityUpdateTime";
    private final String TAG_IS_CATEGORY_UPDATE = "isCategoryUpdate";
    private final String TAG_IS_PROVINCE_UPDATE = "isProvinceUpdate";
    private final String TAG_IS_ASSOCIATELIB_UPDATE = "isAssociateLibUpdate";
    private final String TAG_CATEGORY_UPDATE_TIME = "categoryUpdateTime";
    private final String TAG_ASSOCIATE_LIB_UPDATE_TIME = "associateLibUpdateTime";
    /**
     * Holds one string exactly as the caller wrote it; this class does not parse it or check its
     * format.
     */
    private final String TAG_CURRENT_AVAILABLE_SERVERS = "availableServers";
    /**
     * Availability flags. Unlike the update flags, their getters default to true, so a list counts
     * as available until something stores false.
     */
    private final String TAG_IS_AVAILABLE_7DAY_CITY_LIST = "available7dayCityList";
    private final String TAG_IS_AVAILABLE_CITY_LIST = "availableCityList";
    private final String TAG_IS_AVAILABLE_PROVINCE_LIST = "availableProvinceList";
    private final String TAG_IS_AVAILABLE_CATEGORY_LIST = "availableCategoryList";
    private final String TAG_IS_AVAILABLE_HOME_GRID = "availableHomeGrid";
    private final String TAG_IS_AVAILABLE_NOTICE = "availableNotice";
    /**
     * The last-known location keys are separate from TAG_LATITUDE and TAG_LONGITUDE, and
     * cleanCityInfo does not touch them, so they outlive a cleared current location.
     */
    private final String TAG_LAST_LATITUDE = "lastLatitude";
    private final String TAG_LAST_LONGITUDE = "lastLlongitude";
    private final String TAG_LAST_ADDRESS = "lastAddress";
    private final String TAG_LAST_CITY = "lastCityName";
    private final String TAG_LASTCITYID = "lastCityId";
    private final String TAG_BRAND_ID = "brandID";
    private final String TAG_DEFAULT_GRID = "defaultGrid";
    private final String TAG_GPS_LATITUDE = "gpsLatitude";
    private final String TAG_GPS_LONGITUDE = "gpsLongitude";
    private final String TAG_APPID = "appID";
    /**
     * First-login state is a string with the default "0", not a boolean, so callers compare text.
     * cleanUserInfo removes the key, which brings the getter back to "0".
     */
    private final String TAG_FIRST_LOGIN = "fisrtLogin";
    private final String TAG_HOTELBRANDUPDATATIME = "hotelbrandupdatatime";
    /**
     * The five list-refresh flags from here down to TAG_IS_MY_PRIVATEMESSAGE_LIST_UPDATE are all
     * removed by cleanUserInfo, so after logout each reads as its getter's default.
     */
    private final String TAG_IS_THREADLIST_UPDATE = "ThreadListByRallyPointUpdate";
    /*是否需要刷新新帖*/
    private final String TAG_IS_MYTHREADLIST_UPDATE = "MyThreadListUpdate";
    private final String TAG_IS_COMMENT_ME_LIST_UPDATE = "CommentMeListUpdate";
    private final String TAG_IS_ATME_THREADLIST_UPDATE = "AtMeThreadListUpdate";
    private final String TAG_IS_MY_PRIVATEMESSAGE_LIST_UPDATE = "MyPrivateMessageListUpdate";
    /**
     * Key inside the base64 file, not the default file. Its value is the Base64 text of a
     * serialized ThirdPartyMember, or an empty string once the member has been cleared.
     */
    private final String TAG_THIRD_PARTY_MEMBER = "ThirdPartyMember";
    private final String TAG_USER_ROUND_UPDATE = "UserRoundPointUpdate";
    /**
     * Counters kept as ints that read 0 until something is stored.
     */
    private final String FIRSTSTARTALLORDERS = "firstStartAllOrders";
    private final String FIRSTSTARTALLORDERS7DAY = "firstStartAllOrders7Day";
    /**
     * Both search-history keys live in the base64 file and hold a whole serialized ArrayList,
     * replaced in one piece on every save.
     */
    private final String TAG_SEARCH_PLACE_KEYWORD_HISTORY = "searchPlaceKeywordHistory";
    private final String TAG_SEARCH_MERCHANT_NAME_HISTORY = "searchMerchantNameHistory";
    private final String TAG_SELECT_CLASSIFY = "selectClassify";
    private final String TAG_ISLOGOUT = "isLogOut";
    private final String TAG_FIRST_LAUNCH = "first_launch";
    private final String TAG_APP_ACTIVE = "app_active";
    private final String TAG_APP_RUNNING = "app_running";
    private final String TAG_NOTIFICATION_SETTING = "notification_setting";
    private final String TAG_ACCEPT_MESSAGE = "ACCEPT_MESSAGE";
    private final String TAG_PUSH_INTERVAL_UPDATE_TIME = "PushIntervalUpdateTime";
    private final String TAG_SHORTCUT_CREATED_UPDATE_TIME = "shortcutCreatedUpdateTime";
    private final String TAG_FIRST_NOTICE_CUSTOM = "isFirstNoticeCustom";
    private final String TAG_SHORTCUT_CREATED = "shortcut_created";
    private final String TAG_CHANGE_VERSION = "isFirstNoticeCustom";
    private final String TAG_IM_START_INTERVAL = "imStartInterval";
    /**
     * Each getter for these first-run keys defaults to true. If a key string is changed, the
     * stored false under the old key is no longer found, and every user reads true again.
     */
    private final String TAG_FIRST_TO_RECOMMEND = "first_to_recommend_v2_1_0";
    private final String TAG_FIRST_TO_SEARCH = "first_to_search_v2_1_0";
    private final String TAG_FIRST_LOGIN_ANIMATION = "loginAnimation_v2_1_0";

    /**
     * The context given to the first getInstance call. Both preference files are opened through
     * it.
     */
    private Context mContext;
    public SharedPreferences mSharedPreferences = null;
    /**
     * The application object, reached through the context. Only cleanUserInfo uses it, to pass the
     * logout on.
     */
    private DXCacheApplication cache;


    /**
     * Private, so instances come only from getInstance. The cast throws ClassCastException here,
     * at first use, if the running application object is not a DXCacheApplication.
     */
    private DXPreferences(Context context) {
        this.mContext = context;
        this.cache = (DXCacheApplication) context.getApplicationContext();
    }

    /**
     * The context argument matters only on the first call. Later calls return the existing
     * instance whatever context they pass.
     */
    public static DXPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new DXPreferences(context);
        }
        return instance;
    }

    /**
     * Returns a new Editor on each call. Its changes reach the file only when the caller commits,
     * which every setter in this class does before it returns.
     */
    private SharedPreferences.Editor getEditor() {
        SharedPreferences pref = getPreferences();
        return pref.edit();
    }

    /**
     * Looked up on every call rather than kept in a field. This default file holds every plain
     * value read and written here.
     */
    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * A separate app-private file that holds only Base64 strings of serialized objects. Its only
     * users are putObject, getObject and the third-party member and search-history accessors, so
     * its keys cannot collide with those of the default file.
     */
    private SharedPreferences getSharedPreferencesSerializable() {
        return mContext.getSharedPreferences("base64", Context.MODE_PRIVATE);
    }

    /**
     * Serializes the whole object graph with ObjectOutputStream, so ThirdPartyMember and
     * everything it references must be Serializable. Otherwise writeObject throws
     * NotSerializableException, an IOException; the catch below takes it and the previously stored
     * value stays as it was. Passing null stores an empty string, which the getter treats as no
     * member.
     */
    public void setThirdPartyMemberPreferences(ThirdPartyMember thirdPartyMember) {
        try {
            if (thirdPartyMember != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(thirdPartyMember);
                // Base64 output is plain ASCII, so turning it into a String with the platform
                // charset and calling getBytes on it later gives back the same bytes. The full
                // path is object, then serialized bytes, then Base64 text, then the stored string.
                String productBase64 = new String(Base64.encodeBase64(baos
                        .toByteArray()));
                SharedPreferences.Editor editor = getSharedPreferencesSerializable().edit();
                editor.putString(TAG_THIRD_PARTY_MEMBER, productBase64);
                // The commit result is discarded and the method returns nothing, so callers cannot
                // tell a failed write from a successful one.
                editor.commit();
                oos.close();
                baos.close();
            } else {
                SharedPreferences.Editor editor = getSharedPreferencesSerializable().edit();
                editor.putString(TAG_THIRD_PARTY_MEMBER, "");
                editor.commit();
            }
        } catch (IOException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reverses setThirdPartyMemberPreferences: read the string, Base64-decode it, deserialize it
     * and cast it. It returns null when nothing is stored, when the value was cleared to empty, or
     * when any step throws, for example ClassNotFoundException, or ClassCastException if another
     * type was stored under the key. Every such exception is swallowed here.
     */
    public ThirdPartyMember getThirdPartyMemberPreferences() {
        ThirdPartyMember thirdPartyMember = null;
        try {
            String mThirdPartyMemberStr = getSharedPreferencesSerializable().getString(TAG_THIRD_PARTY_MEMBER, "");
            // isEmpty is true both for the "" default and for a cleared value, so a missing key
            // and a cleared one take the same path and never reach the decoder.
            if (!TextUtils.isEmpty(mThirdPartyMemberStr)) {
                byte[] base64Bytes = Base64.decodeBase64(mThirdPartyMemberStr.getBytes());
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                thirdPartyMember = (ThirdPartyMember) ois.readObject();
                ois.close();
                bais.close();
            }
        } catch (Exception e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return thirdPartyMember;
    }

    /**
     * Removes the login-related subset of the default file: saved password, nick, auto-login,
     * first-login, app id and the five list-refresh flags. User name, phone, session id, member id
     * and the second credential pair are kept. The work happens in three places, in this order:
     * the base64 file through setThirdPartyMemberPreferences, which commits on its own; then the
     * application object's cleanUserInfo; and last the default file, whose commit result is what
     * this method returns.
     */
    public boolean cleanUserInfo() {
        final SharedPreferences.Editor editor = getEditor();
        // PASSWORD
        editor.remove(TAG_PASSWORD);
        // NICK
        editor.remove(TAG_NICK);
        //ISAUTOLOGIN
        editor.remove(TAG_ISAUTOLOGIN);
        // FIRST_LOGIN
        editor.remove(TAG_FIRST_LOGIN);
        // APPID
        editor.remove(TAG_APPID);
        // 需要刷新附近新帖
        editor.remove(TAG_IS_THREADLIST_UPDATE);
        // 需要刷新我的帖子列表
        editor.remove(TAG_IS_MYTHREADLIST_UPDATE);
        // 需要刷新评论我列表
        editor.remove(TAG_IS_COMMENT_ME_LIST_UPDATE);
        // 需要刷新@我新帖
        editor.remove(TAG_IS_ATME_THREADLIST_UPDATE);
        // 需要刷新我的私信列表
        editor.remove(TAG_IS_MY_PRIVATEMESSAGE_LIST_UPDATE);

        // Commits to the base64 file straight away, so the stored member is cleared even if the
        // commit at the end fails.
        setThirdPartyMemberPreferences(null);

        // Runs before the default-file commit below. If it throws, the removals queued on the
        // editor are never applied, although the member has already been cleared.
        cache.cleanUserInfo();

        // Only this commit applies the removals queued above; before this line nothing in the
        // default file has changed.
        return editor.commit();
    }

    /**
     * Removes the current-location values (latitude, longitude, city, GPS city name and address).
     * Province, region, GPS region and every last-location key stay in place.
     */
    public boolean cleanCityInfo() {
        final SharedPreferences.Editor editor = getEditor();

        // LATITUDE
        editor.remove(TAG_LATITUDE);
        // LONGITUDE
        editor.remove(TAG_LONGITUDE);
        // CITY
        editor.remove(TAG_CITY);
        // GPS_CITY_NAME
        editor.remove(TAG_GPS_CITY_NAME);
        // CURRENT_ADDRESS
        editor.remove(TAG_CURRENT_ADDRESS);

        return editor.commit();
    }


    /**
     * Null or empty content is refused with false and the stored text is kept. The other setters
     * that test TextUtils.isEmpty follow the same pattern, so none of them can clear its key.
     */
    public boolean setAboutContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_ABOUT_CONTENT, content);
            return editor.commit();
        }
        return false;
    }

    public String getAboutContent() {
        return getPreferences().getString(TAG_ABOUT_CONTENT, "");
    }


    /* 设置登陆类型  */
    public boolean setIsAutoLogin(boolean isAutologin) {
        // A primitive boolean, so unlike the Boolean-typed setters further down this one cannot
        // receive null.
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_ISAUTOLOGIN, isAutologin);
        return editor.commit();
    }

    /**
     * False until setIsAutoLogin stores a value, and false again after cleanUserInfo removes the
     * key.
     */
    public boolean getIsAutoLogin() {
        return getPreferences().getBoolean(TAG_ISAUTOLOGIN, false);
    }


    /**
     * There is no empty check. Android treats a null value in putString as a removal of the key,
     * so setUserPhone(null) deletes the phone and getUserPhone then returns the empty default.
     */
    public boolean setUserPhone(String userPhone) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_USERPHONE, userPhone);
        return editor.commit();
    }

    public String getUserPhone() {
        return getPreferences().getString(TAG_USERPHONE, "");
    }


    /**
     * Like setUserPhone, this accepts null and the empty string, and cleanUserInfo does not remove
     * the key, so the stored user name survives logout.
     */
    public boolean setUserName(String user) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_USERNAME, user);
        return editor.commit();
    }

    public String getUserName() {
        return getPreferences().getString(TAG_USERNAME, "");
    }


    /**
     * Accepts null, which removes the key. cleanUserInfo also removes it, after which getPassword
     * returns the empty default.
     */
    public boolean setPassword(String password) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_PASSWORD, password);
        return editor.commit();
    }

    public String getPassword() {
        return getPreferences().getString(TAG_PASSWORD, "");
    }

    /**
     * The empty check means the nick can be cleared only through cleanUserInfo, never through this
     * setter.
     */
    public boolean setNick(String nick) {
        if (!TextUtils.isEmpty(nick)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_NICK, nick);
            return editor.commit();
        }
        return false;
    }

    public String getNick() {
        return getPreferences().getString(TAG_NICK, "");
    }


    /**
     * No empty check: null removes the key, as cleanSessionId does, while the empty string is
     * stored as a value that getSessionId returns the same way as a missing one.
     */
    public boolean setSessionId(String sessionId) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_SESSIONID, sessionId);
        return editor.commit();
    }

    public String getSessionId() {
        return getPreferences().getString(TAG_SESSIONID, "");
    }

    /**
     * Removes only the session id and commits on its own, leaving every other login key untouched.
     */
    public boolean cleanSessionId() {
        final SharedPreferences.Editor editor = getEditor();
        editor.remove(TAG_SESSIONID);
        return editor.commit();
    }


    /**
     * Refuses null and empty ids and returns false. Nothing in this class removes the key, so the
     * last non-empty place id stays stored.
     */
    public boolean setPlaceId(String placeId) {
        if (!TextUtils.isEmpty(placeId)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_PLACEID, placeId);
            return editor.commit();
        }
        return false;
    }

    /**
     * A missing place id reads as the string "0" rather than the empty string, so callers that
     * test for emptiness will not see a missing value as empty.
     */
    public String getPlaceId() {
        return getPreferences().getString(TAG_PLACEID, "0");
    }

    /**
     * Stored with putLong. getMemberId must read it back with getLong on the same key, since the
     * preference file keeps the type a value was written with.
     */
    public boolean setDxMemberId(long dxMemberId) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putLong(TAG_DXMEMBERID, dxMemberId);
        return editor.commit();
    }

    /**
     * getLong throws ClassCastException if the key holds a value of another type. The catch turns
     * that into the -1 default, so a caller gets -1 both for no id and for an unreadable one.
     */
    public long getMemberId() {
        long dxMemberId = -1;
        try {
            dxMemberId = getPreferences().getLong(TAG_DXMEMBERID, -1);
        } catch (Exception e) {

            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return dxMemberId;
    }

    /**
     * Refuses empty names and returns false. Neither cleanUserInfo nor any other method here
     * removes this key.
     */
    public boolean set7DUserName(String user) {
        if (!TextUtils.isEmpty(user)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_7D_USERNAME, user);
            return editor.commit();
        }
        return false;
    }

    public String get7DUserName() {
        return getPreferences().getString(TAG_7D_USERNAME, "");
    }

    /**
     * Same guard as set7DUserName. The stored value persists until another non-empty password
     * replaces it.
     */
    public boolean set7DPassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_7D_PASSWORD, password);
            return editor.commit();
        }
        return false;
    }

    public String get7DPassword() {
        return getPreferences().getString(TAG_7D_PASSWORD, "");
    }


    /**
     * No empty check, unlike most update-time setters: null removes the key and "" is stored as
     * given.
     */
    public boolean setHotelBrandupdatatime(String updatatime) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_HOTELBRANDUPDATATIME, updatatime);
        return editor.commit();
    }

    public String getHotelBrandupdatatime() {
        return getPreferences().getString(TAG_HOTELBRANDUPDATATIME, "");
    }

    /* LATITUDE */
    public boolean setLatitude(String latitude) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_LATITUDE, latitude);
        return editor.commit();
    }

    /**
     * The empty default means a caller that parses this string must handle "" before converting it
     * to a number.
     */
    public String getLatitude() {
        return getPreferences().getString(TAG_LATITUDE, "");
    }

    /* LONGITUDE */
    public boolean setLongitude(String longitude) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_LONGITUDE, longitude);
        return editor.commit();
    }

    /**
     * Same empty default as getLatitude. The two keys are written by separate commits, so a reader
     * between the two setter calls can see a new latitude with an old longitude.
     */
    public String getLongitude() {
        return getPreferences().getString(TAG_LONGITUDE, "");
    }

    /* PROVINCE */
    public boolean setProvince(String province) {
        // Refuses empty input and cleanCityInfo does not remove this key, so once set, the
        // province stays until another non-empty name replaces it.
        if (!TextUtils.isEmpty(province)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_PROVINCE, province);
            return editor.commit();
        }
        return false;
    }

    public String getProvince() {
        return getPreferences().getString(TAG_PROVINCE, "");
    }

    /**
     * Refuses empty input, so this setter cannot clear the city; only cleanCityInfo removes it.
     */
    public boolean setCity(String city) {
        if (!TextUtils.isEmpty(city)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_CITY, city);
            return editor.commit();
        }
        return false;
    }

    public String getCity() {
        return getPreferences().getString(TAG_CITY, "");
    }

    /**
     * Refuses empty input, and no method here removes the region, not even cleanCityInfo.
     */
    public boolean setRegion(String region) {
        if (!TextUtils.isEmpty(region)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_REGION, region);
            return editor.commit();
        }
        return false;
    }

    public String getRegion() {
        return getPreferences().getString(TAG_REGION, "");
    }


    /* TAG_BIND_SYNC_ID */
    public boolean setBindSyncServiceIds(String syncServiceID) {
        // Stores the string as given; a null argument removes the key.
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_BIND_SYNC_ID, syncServiceID);
        return editor.commit();
    }

    public String getBindSyncServiceIds() {
        return getPreferences().getString(TAG_BIND_SYNC_ID, "");
    }

    /* CURRENT_ADDRESS */
    public boolean setCurrentAddress(String address) {
        // No empty check: null removes the address, and cleanCityInfo removes it as well.
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_CURRENT_ADDRESS, address);
        return editor.commit();
    }

    public String getCurrentAddress() {
        return getPreferences().getString(TAG_CURRENT_ADDRESS, "");
    }

    /* GPS_CITY_NAME */
    public boolean setGpsCity(String city) {
        // Accepts any value; cleanCityInfo removes this key, but not the GPS region kept by
        // setGpsRegion.
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_GPS_CITY_NAME, city);
        return editor.commit();
    }

    public String getGpsCity() {
        return getPreferences().getString(TAG_GPS_CITY_NAME, "");
    }

    /**
     * No guard, so null deletes the stored push id and getLastPushID then returns "".
     */
    public boolean setLastPushID(String lastPushID) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_LASTPUSHID, lastPushID);
        return editor.commit();
    }

    public String getLastPushID() {
        return getPreferences().getString(TAG_LASTPUSHID, "");
    }

    /**
     * Refuses empty ids, so an existing client id cannot be erased through this class.
     */
    public boolean setClientId(String clientId) {
        if (!TextUtils.isEmpty(clientId)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_CLIENTID, clientId);
            return editor.commit();
        }
        return false;
    }

    public String getClientId() {
        return getPreferences().getString(TAG_CLIENTID, "");
    }

    /**
     * Refuses empty values and returns false without writing, keeping any earlier value.
     */
    public boolean setImei(String imei) {
        if (!TextUtils.isEmpty(imei)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_IMEI, imei);
            return editor.commit();
        }
        return false;
    }

    public String getImei() {
        return getPreferences().getString(TAG_IMEI, "");
    }

    /**
     * Same empty guard as setImei; the text is stored unparsed.
     */
    public boolean setResolution(String resolution) {
        if (!TextUtils.isEmpty(resolution)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_RESOLUTION, resolution);
            return editor.commit();
        }
        return false;
    }

    public String getResolution() {
        return getPreferences().getString(TAG_RESOLUTION, "");
    }

    /* GPS_REGION_NAME */
    public boolean setGpsRegion(String region) {
        // Accepts null, which removes the key. cleanCityInfo leaves this key in place.
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_GPS_REGION_NAME, region);
        return editor.commit();
    }

    public String getGpsRegion() {
        return getPreferences().getString(TAG_GPS_REGION_NAME, "");
    }

    /**
     * 首页宫格欲更新标示
     */
    public boolean setHomeGridUpdate(Boolean isHomeGridUpdate) {
        // putBoolean takes a primitive, so the Boolean argument is unboxed and a null throws
        // NullPointerException before anything is written. The same holds for every setter in this
        // class whose parameter is a Boolean.
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_HOME_GRID_UPDATE, isHomeGridUpdate);
        return editor.commit();
    }

    public boolean isHomeGridUpdate() {
        // False until a value is stored, so a fresh install reports no pending home-grid update.
        return getPreferences().getBoolean(TAG_IS_HOME_GRID_UPDATE, false);
    }

    /**
     * 系统消息列表欲更新标示
     */
    public boolean setNoticeUpdate(Boolean isNoticeUpdate) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_NOTICE_UPDATE, isNoticeUpdate);
        return editor.commit();
    }

    public boolean isNoticeUpdate() {
        // Defaults to false, like the other update flags in this group.
        return getPreferences().getBoolean(TAG_IS_NOTICE_UPDATE, false);
    }

    /**
     * 城市数据欲更新标示
     */
    public boolean setCityUpdate(Boolean isCityUpdate) {
        final SharedPreferences.Editor editor = getEditor();
        // Same unboxing rule as setHomeGridUpdate: a null flag throws instead of clearing the key.
        editor.putBoolean(TAG_IS_CITY_UPDATE, isCityUpdate);
        return editor.commit();
    }

    public boolean isCityUpdate() {
        return getPreferences().getBoolean(TAG_IS_CITY_UPDATE, false);
    }


    /**
     * 7dayCity欲更新标示
     */
    public boolean setSdCityUpdate(Boolean isSdCityUpdate) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_SDCITY_UPDATE, isSdCityUpdate);
        return editor.commit();
    }

    public boolean isSdCityUpdate() {
        // Independent of isCityUpdate; the two flags sit under different keys and are set
        // separately.
        return getPreferences().getBoolean(TAG_IS_SDCITY_UPDATE, false);
    }

    /**
     * 分类数据欲更新标示
     */
    public boolean setCategoryUpdate(Boolean isCategoryUpdate) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_CATEGORY_UPDATE, isCategoryUpdate);
        return editor.commit();
    }

    public boolean isCategoryUpdate() {
        return getPreferences().getBoolean(TAG_IS_CATEGORY_UPDATE, false);
    }

    /**
     * 省级数据欲更新标示
     */
    public boolean setProvinceUpdate(Boolean isProvinceUpdate) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_PROVINCE_UPDATE, isProvinceUpdate);
        return editor.commit();
    }

    public boolean isProvinceUpdate() {
        return getPreferences().getBoolean(TAG_IS_PROVINCE_UPDATE, false);
    }

    /**
     * 首页宫格最新更新时间
     */
    public boolean setHomeGridUpdateTime(String homeGridUpdateTime) {
        // Unlike the other update-time setters, this one has no empty check, so "" can overwrite a
        // stored time and null removes it.
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_HOME_GRID_UPDATE_TIME, homeGridUpdateTime);
        return editor.commit();
    }

    public String getHomeGridUpdateTime() {
        return getPreferences().getString(TAG_HOME_GRID_UPDATE_TIME, "");
    }

    /**
     * 系统消息列表最新更新时间
     */
    public boolean setNoticeUpdateTime(String noticeUpdateTime) {
        // Refuses empty times, so an older notice time stays in place when the caller passes "".
        if (!TextUtils.isEmpty(noticeUpdateTime)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_NOTICE_UPDATE_TIME, noticeUpdateTime);
            return editor.commit();
        }
        return false;
    }

    public String getNoticeUpdateTime() {
        return getPreferences().getString(TAG_NOTICE_UPDATE_TIME, "");
    }

    /**
     * 城市列表最新更新时间
     */
    public boolean setCityUpdateTime(String cityUpdateTime) {
        // Same guard as the other time setters: an empty time returns false and nothing is
        // written.
        if (!TextUtils.isEmpty(cityUpdateTime)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_CITY_UPDATE_TIME, cityUpdateTime);
            return editor.commit();
        }
        return false;
    }

    public String getCityUpdateTime() {
        return getPreferences().getString(TAG_CITY_UPDATE_TIME, "");
    }

    /**
     * 省级列表表最新更新时间
     */
    public boolean setProvinceUpdateTime(String provinceUpdateTime) {
        if (!TextUtils.isEmpty(provinceUpdateTime)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_PROVINCE_UPDATE_TIME, provinceUpdateTime);
            return editor.commit();
        }
        return false;
    }

    public String getProvinceUpdateTime() {
        return getPreferences().getString(TAG_PROVINCE_UPDATE_TIME, "");
    }


    /**
     * 7day列表最新更新时间
     */
    public boolean setSdCityUpdateTime(String sdCityUpdateTime) {
        // Separate from setCityUpdateTime; each has its own key and its own stored time.
        if (!TextUtils.isEmpty(sdCityUpdateTime)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_SD_CITY_UPDATE_TIME, sdCityUpdateTime);
            return editor.commit();
        }
        return false;
    }

    public String getSdCityUpdateTime() {
        return getPreferences().getString(TAG_SD_CITY_UPDATE_TIME, "");
    }

    /**
     * 分类列表最新更新时间
     */
    public boolean setCategoryUpdateTime(String categoryUpdateTime) {
        if (!TextUtils.isEmpty(categoryUpdateTime)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_CATEGORY_UPDATE_TIME, categoryUpdateTime);
            return editor.commit();
        }
        return false;
    }

    public String getCategoryUpdateTime() {
        return getPreferences().getString(TAG_CATEGORY_UPDATE_TIME, "");
    }

    /**
     * 可用服务器列表
     */
    public boolean setCurrentAvailableServers(String availableServers) {
        // Refuses an empty list string, so the last non-empty server list stays available to the
        // getter.
        if (!TextUtils.isEmpty(availableServers)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_CURRENT_AVAILABLE_SERVERS, availableServers);
            return editor.commit();
        }
        return false;
    }

    public String getCurrentAvailableServers() {
        return getPreferences().getString(TAG_CURRENT_AVAILABLE_SERVERS, "");
    }

    /**
     * 7day城市列表可用
     */
    public boolean setAvailable7dayCityList(Boolean isAvailable7dayCityList) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_AVAILABLE_7DAY_CITY_LIST, isAvailable7dayCityList);
        return editor.commit();
    }

    public boolean isAvailable7dayCityList() {
        // Defaults to true, so before anything is stored the list reads as available.
        return getPreferences().getBoolean(TAG_IS_AVAILABLE_7DAY_CITY_LIST, true);
    }

    /**
     * 城市列表可用
     */
    public boolean setAvailableCityList(Boolean isAvailableCityList) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_AVAILABLE_CITY_LIST, isAvailableCityList);
        return editor.commit();
    }

    public boolean isAvailableCityList() {
        // Defaults to true like the other availability getters; only an explicit false marks it
        // unavailable.
        return getPreferences().getBoolean(TAG_IS_AVAILABLE_CITY_LIST, true);
    }

    /**
     * 省级列表可用
     */
    public boolean setAvailableProvinceList(Boolean isAvailableProvince) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_AVAILABLE_PROVINCE_LIST, isAvailableProvince);
        return editor.commit();
    }

    public boolean isAvailableProvinceList() {
        return getPreferences().getBoolean(TAG_IS_AVAILABLE_PROVINCE_LIST, true);
    }

    /**
     * 分类列表可用
     */
    public boolean setAvailableCategoryList(Boolean isAvailableCategoryList) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_AVAILABLE_CATEGORY_LIST, isAvailableCategoryList);
        return editor.commit();
    }

    public boolean isAvailableCategoryList() {
        return getPreferences().getBoolean(TAG_IS_AVAILABLE_CATEGORY_LIST, true);
    }

    /**
     * 首页宫格可用
     */
    public boolean setAvailableHomeGrid(Boolean isAvailableHomeGrid) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_AVAILABLE_HOME_GRID, isAvailableHomeGrid);
        return editor.commit();
    }

    public boolean isAvailableHomeGrid() {
        return getPreferences().getBoolean(TAG_IS_AVAILABLE_HOME_GRID, true);
    }

    /**
     * 系统消息可用
     */
    public boolean setAvailableNotice(Boolean isAvailableNotice) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_AVAILABLE_NOTICE, isAvailableNotice);
        return editor.commit();
    }

    public boolean isAvailableNotice() {
        return getPreferences().getBoolean(TAG_IS_AVAILABLE_NOTICE, true);
    }

    /**
     * LAST_LATITUDE,定位到的最后纬度
     */
    public boolean setLastLatitude(String lastLatitude) {
        // No empty check. null removes the key, and cleanCityInfo never removes it.
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_LAST_LATITUDE, lastLatitude);
        return editor.commit();
    }

    public String getLastLatitude() {
        return getPreferences().getString(TAG_LAST_LATITUDE, "");
    }

    /**
     * LAST_LONGITUDE,定位到的最后经度
     */
    public boolean setLastLongitude(String lastLongitude) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_LAST_LONGITUDE, lastLongitude);
        return editor.commit();
    }

    public String getLastLongitude() {
        return getPreferences().getString(TAG_LAST_LONGITUDE, "");
    }

    /**
     * LAST_ADDRESS,定位到的最后地址
     */
    public boolean setLastAddress(String lastAddress) {
        // Accepts any value, and cleanCityInfo leaves it, so the last address survives a cleared
        // current location.
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_LAST_ADDRESS, lastAddress);
        return editor.commit();
    }

    public String getLastAddress() {
        return getPreferences().getString(TAG_LAST_ADDRESS, "");
    }


    /**
     * LAST_CITYNAME,定位到的最后城市名称
     */
    public boolean setLastCityName(String cityName) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_LAST_CITY, cityName);
        return editor.commit();
    }

    public String getLastCityName() {
        return getPreferences().getString(TAG_LAST_CITY, "");
    }

    /**
     * LAST_CITYID,定位到的最后城市ID
     */
    public boolean setLastCityId(String cityId) {
        // The id is kept as a string, even though the getter's default looks numeric.
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_LASTCITYID, cityId);
        return editor.commit();
    }

    public String getLastCityId() {
        // A missing id reads as the string "0", matching getPlaceId's default rather than the
        // empty string the other location getters use.
        return getPreferences().getString(TAG_LASTCITYID, "0");
    }


    /**
     * brandID
     */
    public boolean setBrandId(int brandId) {
        // Stored as an int; the getter returns -1 when nothing has been set.
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(TAG_BRAND_ID, brandId);
        return editor.commit();
    }

    public int getBrandId() {
        return getPreferences().getInt(TAG_BRAND_ID, -1);
    }

    /**
     * defaultGrid
     */
    public boolean setDefaultGrid(String defaultGrid) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_DEFAULT_GRID, defaultGrid);
        return editor.commit();
    }

    public String getDefaultGrid() {
        return getPreferences().getString(TAG_DEFAULT_GRID, "");
    }

    /**
     * gpsLatitude
     * 最精确的纬度（上传定位用）
     */
    public boolean setGpsLatitude(String gpsLatitude) {
        // Separate keys from TAG_LATITUDE and TAG_LONGITUDE, and cleanCityInfo does not remove
        // them.
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_GPS_LATITUDE, gpsLatitude);
        return editor.commit();
    }

    public String getGpsLatitude() {
        return getPreferences().getString(TAG_GPS_LATITUDE, "");
    }

    /**
     * gpsLongitude
     * 最精确的经度（上传定位用）
     */
    public boolean setGpsLongitude(String gpsLongitude) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_GPS_LONGITUDE, gpsLongitude);
        return editor.commit();
    }

    public String getGpsLongitude() {
        return getPreferences().getString(TAG_GPS_LONGITUDE, "");
    }

    /**
     * Returns a string, "0" when the key is missing or after cleanUserInfo has removed it; callers
     * compare text, not booleans.
     */
    public String getIsFirstLogin() {
        return getPreferences().getString(TAG_FIRST_LOGIN, "0");
    }

    public boolean setIsFirstLogin(String value) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_FIRST_LOGIN, value);
        return editor.commit();
    }

    public boolean isFirstLoginAndAnimation() {
        // Defaults to true, so the first read on a fresh install reports the animation as not yet
        // shown.
        return getPreferences().getBoolean(TAG_FIRST_LOGIN_ANIMATION, true);
    }

    public boolean setFirstLoginAndAnimation(boolean value) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_FIRST_LOGIN_ANIMATION, value);
        return editor.commit();
    }

    public String getAppID() {
        return getPreferences().getString(TAG_APPID, "");
    }

    /**
     * Accepts null, which removes the key; cleanUserInfo removes it too.
     */
    public boolean setAppID(String appID) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(TAG_APPID, appID);
        return editor.commit();
    }

    /**
     * 是否需要刷新附近新帖
     */
    public boolean setThreadListByRallyPointUpdate(Boolean isThreadListByRallyPointUpdate) {
        // Unboxes its Boolean argument; cleanUserInfo removes this flag, which brings it back to
        // false.
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_THREADLIST_UPDATE, isThreadListByRallyPointUpdate);
        return editor.commit();
    }

    public boolean isThreadListByRallyPointUpdate() {
        return getPreferences().getBoolean(TAG_IS_THREADLIST_UPDATE, false);
    }

    /**
     * 是否需要刷新我的帖子列表
     */
    public boolean setMyThreadListUpdate(Boolean isMyThreadListUpdate) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_MYTHREADLIST_UPDATE, isMyThreadListUpdate);
        return editor.commit();
    }

    public boolean isMyThreadListUpdate() {
        return getPreferences().getBoolean(TAG_IS_MYTHREADLIST_UPDATE, false);
    }

    /**
     * 是否需要刷新评论我列表
     */
    public boolean setCommentMeListUpdate(Boolean isCommentMeListUpdate) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_COMMENT_ME_LIST_UPDATE, isCommentMeListUpdate);
        return editor.commit();
    }

    public boolean isCommentMeListUpdate() {
        return getPreferences().getBoolean(TAG_IS_COMMENT_ME_LIST_UPDATE, false);
    }

    /**
     * 是否需要刷新@我列表
     */
    public boolean setAtMeThreadListUpdate(Boolean isAtMeThreadListUpdate) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_ATME_THREADLIST_UPDATE, isAtMeThreadListUpdate);
        return editor.commit();
    }

    public boolean isAtMeThreadListUpdate() {
        return getPreferences().getBoolean(TAG_IS_ATME_THREADLIST_UPDATE, false);
    }

    /**
     * 是否需要刷新我的私信列表
     */
    public boolean setMyPrivateMessageListUpdate(Boolean isMyPrivateMessageListUpdate) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_MY_PRIVATEMESSAGE_LIST_UPDATE, isMyPrivateMessageListUpdate);
        return editor.commit();
    }

    public boolean isMyPrivateMessageListUpdate() {
        // Unlike the other refresh flags, this one defaults to true, so after cleanUserInfo
        // removes the key the private-message list reads as needing a refresh.
        return getPreferences().getBoolean(TAG_IS_MY_PRIVATEMESSAGE_LIST_UPDATE, true);
    }

    /**
     * 第一次启动此业务类型（AllOrders 所有订单）
     */
    public boolean setFirstStartAllOrders(int firstStartAllOrders) {
        // Any int is stored as given; a missing key reads as 0.
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(FIRSTSTARTALLORDERS, firstStartAllOrders);
        return editor.commit();
    }

    public int getFirstStartAllOrders() {
        return getPreferences().getInt(FIRSTSTARTALLORDERS, 0);
    }

    /**
     * 第一次启动此业务类型（AllOrders7Day）
     */
    public boolean setFirstStartAllOrders7Day(int firstStartAllOrders7Day) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(FIRSTSTARTALLORDERS7DAY, firstStartAllOrders7Day);
        return editor.commit();
    }

    public int getFirstStartAllOrders7Day() {
        return getPreferences().getInt(FIRSTSTARTALLORDERS7DAY, 0);
    }

    /**
     * Stores the given int; getSaveSelectClassify returns 0 when nothing has been saved.
     */
    public boolean setSaveSelectClassify(int selectClassifyParentID) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(TAG_SELECT_CLASSIFY, selectClassifyParentID);
        return editor.commit();
    }

    public int getSaveSelectClassify() {
        return getPreferences().getInt(TAG_SELECT_CLASSIFY, 0);
    }

    /**
     * 是否需刷新UserRoundPoint
     */
    public boolean setUserRoundPointUpdate(Boolean isUserRoundPointUpdate) {
        // Not among the flags cleanUserInfo removes, so it keeps its value across logout.
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_USER_ROUND_UPDATE, isUserRoundPointUpdate);
        return editor.commit();
    }

    public boolean isUserRoundPointUpdate() {
        return getPreferences().getBoolean(TAG_USER_ROUND_UPDATE, false);
    }

    /**
     * AssociateLib最新更新时间
     */
    public boolean setAssociateLibUpdateTime(String associateLibUpdateTime) {
        // Refuses empty input and returns false, keeping the previous time.
        if (!TextUtils.isEmpty(associateLibUpdateTime)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_ASSOCIATE_LIB_UPDATE_TIME, associateLibUpdateTime);
            return editor.commit();
        }
        return false;
    }

    public String getAssociateLibUpdateTime() {
        return getPreferences().getString(TAG_ASSOCIATE_LIB_UPDATE_TIME, "");
    }

    /**
     * AssociateLib欲更新标示
     */
    public boolean setAssociateLibUpdate(Boolean isAssociateLibUpdate) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_IS_ASSOCIATELIB_UPDATE, isAssociateLibUpdate);
        return editor.commit();
    }

    public boolean isAssociateLibUpdate() {
        return getPreferences().getBoolean(TAG_IS_ASSOCIATELIB_UPDATE, false);
    }

    //酒店关键字
    public boolean setHotelKeywordUpdateTime(String hotelKeyword) {
        // Empty input is refused; the value is stored under the hotel keyword update-time key
        // exactly as passed.
        if (!TextUtils.isEmpty(hotelKeyword)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_HOTEL_KEYWORD_UPDATE_TIM, hotelKeyword);
            return editor.commit();
        }
        return false;
    }

    public String getHotelKeywordUpdateTime() {
        return getPreferences().getString(TAG_HOTEL_KEYWORD_UPDATE_TIM, "");
    }

    //商家名称关键字
    public boolean setMerhantNameKeywordUpdateTime(String merhantNameKeyword) {
        // Same guard as setHotelKeywordUpdateTime, under its own key.
        if (!TextUtils.isEmpty(merhantNameKeyword)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_MERHANT_NAME_KEYWORD_UPDATE_TIM, merhantNameKeyword);
            return editor.commit();
        }
        return false;
    }

    public String getMerhantNameKeywordUpdateTime() {
        return getPreferences().getString(TAG_MERHANT_NAME_KEYWORD_UPDATE_TIM, "");
    }

    //全部关键字
    public boolean setAllKeywordUpdateTime(String allKeyword) {
        // Empty input returns false and leaves the stored value unchanged.
        if (!TextUtils.isEmpty(allKeyword)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_ALL_KEYWORD_UPDATE_TIM, allKeyword);
            return editor.commit();
        }
        return false;
    }

    public String getAllKeywordUpdateTime() {
        return getPreferences().getString(TAG_ALL_KEYWORD_UPDATE_TIM, "");
    }

    /**
     * 地点关键字
     */
    public boolean setPlaceKeywordUpdateTime(String placeKeywordUpdateTime) {
        // Refuses empty times; there is no method in this class to remove the key.
        if (!TextUtils.isEmpty(placeKeywordUpdateTime)) {
            final SharedPreferences.Editor editor = getEditor();
            editor.putString(TAG_PLACE_KEYWORD_UPDATE_TIME, placeKeywordUpdateTime);
            return editor.commit();
        }
        return false;
    }

    public String getPlaceKeywordUpdateTime() {
        return getPreferences().getString(TAG_PLACE_KEYWORD_UPDATE_TIME, "");
    }

    //商家名称搜索历史
    public void setSearchMerchantNameHistory(
            ArrayList<String> searchMerchantNameHistory) {
        // Uses the same serialization path as setThirdPartyMemberPreferences. The list is written
        // whole, so saving replaces the earlier history rather than adding to it, and null stores
        // an empty string that the getter reads as no history.
        try {
            if (searchMerchantNameHistory != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(searchMerchantNameHistory);
                String productBase64 = new String(Base64.encodeBase64(baos
                        .toByteArray()));
                SharedPreferences.Editor editor = getSharedPreferencesSerializable().edit();
                editor.putString(TAG_SEARCH_MERCHANT_NAME_HISTORY, productBase64);
                // The commit result is ignored and the streams are closed only after a successful
                // write; on an IOException the catch below runs instead.
                editor.commit();
                oos.close();
                baos.close();
            } else {
                SharedPreferences.Editor editor = getSharedPreferencesSerializable().edit();
                editor.putString(TAG_SEARCH_MERCHANT_NAME_HISTORY, "");
                editor.commit();
            }
        } catch (IOException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The cast checks only that the object is an ArrayList. Element types are erased at runtime,
     * so a list holding non-String elements passes here and fails later, where an element is used
     * as a String. A missing, cleared or unreadable history returns null, not an empty list, so
     * callers must check for null.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<String> getSearchMerchantNameHistory() {
        ArrayList<String> searchMerchantNameHistory = null;
        try {
            String searchMerchantNameHistoryStr = getSharedPreferencesSerializable().getString(TAG_SEARCH_MERCHANT_NAME_HISTORY, "");
            if (!TextUtils.isEmpty(searchMerchantNameHistoryStr)) {
                byte[] base64Bytes = Base64.decodeBase64(searchMerchantNameHistoryStr.getBytes());
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                searchMerchantNameHistory = (ArrayList<String>) ois.readObject();
                ois.close();
                bais.close();
            }
        } catch (Exception e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return searchMerchantNameHistory;
    }

    //地点名称搜索历史
    public void setSearchPlaceKeywordHistory(ArrayList<AssociatePlace> placeList) {
        // The list and every AssociatePlace in it must be Serializable for writeObject to succeed.
        // Otherwise the IOException is caught and the earlier history stays stored.
        try {
            if (placeList != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(placeList);
                String productBase64 = new String(Base64.encodeBase64(baos
                        .toByteArray()));
                SharedPreferences.Editor editor = getSharedPreferencesSerializable().edit();
                editor.putString(TAG_SEARCH_PLACE_KEYWORD_HISTORY, productBase64);
                editor.commit();
                oos.close();
                baos.close();
            } else {
                SharedPreferences.Editor editor = getSharedPreferencesSerializable().edit();
                editor.putString(TAG_SEARCH_PLACE_KEYWORD_HISTORY, "");
                editor.commit();
            }
        } catch (IOException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same null rules as getSearchMerchantNameHistory apply: absent, empty or failing input
     * gives null. The unchecked cast trusts that the stored list holds AssociatePlace elements.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<AssociatePlace> getSearchPlaceKeywordHistory() {
        ArrayList<AssociatePlace> placeList = null;
        try {
            String mContentProviderNotifyList = getSharedPreferencesSerializable().getString(TAG_SEARCH_PLACE_KEYWORD_HISTORY, "");
            if (!TextUtils.isEmpty(mContentProviderNotifyList)) {
                byte[] base64Bytes = Base64.decodeBase64(mContentProviderNotifyList.getBytes());
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                placeList = (ArrayList<AssociatePlace>) ois.readObject();
                ois.close();
                bais.close();
            }
        } catch (Exception e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return placeList;
    }

    /**
     * 是否logOut
     */
    public boolean setLogOut(Boolean isLogOut) {
        // Unboxes its Boolean argument, so null throws. The getter below defaults to false.
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_ISLOGOUT, isLogOut);
        return editor.commit();
    }

    public boolean isLogOut() {
        return getPreferences().getBoolean(TAG_ISLOGOUT, false);
    }

    //是否首次启动
    public boolean isFirstLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstLaunch(false) is called.
        return getPreferences().getBoolean(TAG_FIRST_LAUNCH, true);
    }

    public boolean setFirstLaunch(boolean isFirst) {
        // Chained form of the usual put-then-commit; the return value is commit's success flag.
        return getEditor().putBoolean(TAG_FIRST_LAUNCH, isFirst).commit();
    }

    //是否首次从首页点击推荐
    public boolean isFirstToRecommend() {
        return getPreferences().getBoolean(TAG_FIRST_TO_RECOMMEND, true);
    }

    public boolean setFirstToRecommend(boolean isFirst) {
        return getEditor().putBoolean(TAG_FIRST_TO_RECOMMEND, isFirst).commit();
    }

    //是否首次从首页点击搜索
    public boolean isFirstToSearch() {
        return getPreferences().getBoolean(TAG_FIRST_TO_SEARCH, true);
    }

    public boolean setFirstToSearch(boolean isFirst) {
        return getEditor().putBoolean(TAG_FIRST_TO_SEARCH, isFirst).commit();
    }


    //是否激活
    public boolean isAppActive() {
        // Defaults to false until setAppActive stores true.
        return getPreferences().getBoolean(TAG_APP_ACTIVE, false);
    }

    public boolean setAppActive(boolean isActive) {
        return getEditor().putBoolean(TAG_APP_ACTIVE, isActive).commit();
    }

    //应用运行状态
    public boolean isAppRunning() {
        // Whatever was last committed is read back. Nothing in this class resets the value, so it
        // stays as written until setAppRunning changes it.
        return getPreferences().getBoolean(TAG_APP_RUNNING, false);
    }

    public boolean setAppRunning(boolean isRunning) {
        return getEditor().putBoolean(TAG_APP_RUNNING, isRunning).commit();
    }

    //推送
    //通知设置
    public boolean setNotificationSetting(boolean b) {
        return getEditor().putBoolean(TAG_NOTIFICATION_SETTING, b).commit();
    }

    public boolean getNotificationSetting() {
        // Defaults to true, so notifications count as enabled until something stores false.
        return getPreferences().getBoolean(TAG_NOTIFICATION_SETTING, true);
    }

    //消息通知
    public boolean setAcceptMessage(boolean b) {
        return getEditor().putBoolean(TAG_ACCEPT_MESSAGE, b).commit();
    }

    public boolean getAcceptMessage() {
        // Also defaults to true, independently of getNotificationSetting.
        return getPreferences().getBoolean(TAG_ACCEPT_MESSAGE, true);
    }

    //推送间隔
    public boolean setPushIntervalUpdateTime(int pushIntervalUpdateTime) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(TAG_PUSH_INTERVAL_UPDATE_TIME, pushIntervalUpdateTime);
        return editor.commit();
    }

    // 推送间隔
    public int getPushIntervalUpdateTime() {
        // 60 is returned when no interval has been stored; any stored int, including zero or a
        // negative one, is returned as written.
        return getPreferences().getInt(TAG_PUSH_INTERVAL_UPDATE_TIME, 60);
    }

    //IM启动回调间隔
    public boolean setImStartInterval(int imStartInterval) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(TAG_IM_START_INTERVAL, imStartInterval);
        return editor.commit();
    }

    public int getImStartInterval() {
        // 300 is the default when nothing is stored; stored values are returned without range
        // checks.
        return getPreferences().getInt(TAG_IM_START_INTERVAL, 300);
    }


    //快捷方式更新时间
    public String getShortcutCreatedUpdateTime() {
        return getPreferences().getString(TAG_SHORTCUT_CREATED_UPDATE_TIME, "");
    }

    public boolean setShortcutCreatedUpdateTime(String updateTime) {
        // No empty check: null removes the key and the getter then returns "".
        return getEditor().putString(TAG_SHORTCUT_CREATED_UPDATE_TIME, updateTime).commit();
    }

    //首次推送自定义信息
    public boolean setFirstNoticeCustom(Boolean isFirstNoticeCustom) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_FIRST_NOTICE_CUSTOM, isFirstNoticeCustom);
        return editor.commit();
    }

    public boolean isFirstNoticeCustom() {
        // Defaults to true until setFirstNoticeCustom stores false.
        return getPreferences().getBoolean(TAG_FIRST_NOTICE_CUSTOM, true);
    }

    //是否已添加桌面快捷方式
    public boolean shortcutCreated() {
        // False until setShortcutCreated(true) is committed.
        return getPreferences().getBoolean(TAG_SHORTCUT_CREATED, false);
    }

    public boolean setShortcutCreated(boolean isCreate) {
        return getEditor().putBoolean(TAG_SHORTCUT_CREATED, isCreate).commit();
    }


    /**
     * Any key in the default file can be passed. When the key is absent, the default is the
     * current time, formatted on the spot in the device's default zone and locale as
     * year-month-day, a literal T, hours:minutes:seconds and a numeric offset such as +0800. That
     * default is not stored, so repeated calls keep returning a later time until
     * setLastRefreshTime writes one.
     */
    public String getLastRefreshTime(String key) {
        String timeFormatter = "yyyy-MM-dd'T'HH:mm:ssZ";
        SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormatter);
        return getPreferences().getString(key, dateFormat.format(new Date()));
    }

    /**
     * Writes under the caller's key in the same default file as every TAG_ key, so a caller-chosen
     * key equal to one of them overwrites that value. The commit result is discarded.
     */
    public void setLastRefreshTime(String key, String lastDate) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(key, lastDate).commit();
    }


    /**
     * 查询外部到主包的转发action
     */
    public String getRequestActionByMainPkgName() {
        // Inline key string; the empty default means no action has been stored.
        return getPreferences().getString("key_push_request", "");
    }

    public boolean setRequestActionByMainPkgName(String value) {
        return getEditor().putString("key_push_request", value).commit();
    }


    /**
     * 拉活action
     */
    public String getLaunchActionByMainPkgName() {
        // Like getRequestActionByMainPkgName, an inline key with an empty default.
        return getPreferences().getString("key_launch_client", "");
    }

    public boolean setLaunchActionByMainPkgName(String value) {
        return getEditor().putString("key_launch_client", value).commit();
    }

    /**
     * update action
     */
    public String getUpdateActionByMainPkgName() {
        // Returns "" when no update action has been stored.
        return getPreferences().getString("key_update_client", "");
    }

    public boolean setUpdateActionByMainPkgName(String value) {
        return getEditor().putString("key_update_client", value).commit();
    }

    /**
     * advertisement action
     */
    public String getAdvertisementActionByMainPkgName() {
        // Returns "" when nothing is stored under this inline key.
        return getPreferences().getString("key_to_advertisement", "");
    }

    public boolean setAdvertisementActionByMainPkgName(String value) {
        return getEditor().putString("key_to_advertisement", value).commit();
    }

    //版本变更
    public boolean setChangeVersion(Boolean isChangeVersion) {
        // Unboxes its Boolean argument, so null throws NullPointerException before any write.
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TAG_CHANGE_VERSION, isChangeVersion);
        return editor.commit();
    }

    public boolean isChangeVersion() {
        // Defaults to true when no value has been stored.
        return getPreferences().getBoolean(TAG_CHANGE_VERSION, true);
    }

    // 是否显示说明
    public boolean isShowExplaination() {
        // Inline key with a default of true, so the explanation is shown until
        // setShowExplaination(false) is committed.
        return getPreferences().getBoolean("show_explaination", true);
    }

    public boolean setShowExplaination(boolean value) {
        return getEditor().putBoolean("show_explaination", value).commit();
    }

    /**
     * General form of the serialization used above. The object and everything it references must
     * be Serializable. The key lives in the base64 file, so it does not clash with keys in the
     * default file, and null stores an empty string that getObject reads as absent.
     */
    public void putObject(String key, Object object) {
        try {
            if (object != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(object);
                String productBase64 = new String(Base64.encodeBase64(baos
                        .toByteArray()));
                SharedPreferences.Editor editor = getSharedPreferencesSerializable().edit();
                editor.putString(key, productBase64);
                // The commit result is ignored, so the void method gives callers no sign of a
                // failed write.
                editor.commit();
                oos.close();
                baos.close();
            } else {
                SharedPreferences.Editor editor = getSharedPreferencesSerializable().edit();
                editor.putString(key, "");
                editor.commit();
            }
        } catch (IOException e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the deserialized Object for the caller to cast. It returns null for a missing key,
     * for an empty value, and for any exception during decoding or deserializing, which is printed
     * only in debug mode.
     */
    public Object getObject(String key) {
        Object object = null;
        try {
            String objectStr = getSharedPreferencesSerializable().getString(key, "");
            if (!TextUtils.isEmpty(objectStr)) {
                byte[] base64Bytes = Base64.decodeBase64(objectStr.getBytes());
                ByteArrayInputStream bais = new ByteArrayInputStream(
                        base64Bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                object = ois.readObject();
                ois.close();
                bais.close();
            }
        } catch (Exception e) {
            if (DXLogUtil.DEBUG) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * Stores through putObject under the key IMLoginInformation in the base64 file; null clears it
     * to an empty string.
     */
    public void setImLoginInformation(IMLoginInformation lg) {
        putObject("IMLoginInformation", lg);
    }

    /**
     * getObject catches only its own exceptions, so the cast below is outside its protection: if
     * another type is stored under this key, the ClassCastException reaches the caller. A missing
     * or unreadable value gives null.
     */
    public IMLoginInformation getImLoginInformation() {
        IMLoginInformation lg = null;
        Object object = getObject("IMLoginInformation");
        if (object != null) {
            lg = (IMLoginInformation) object;
        }
        // Logs the loaded object's toString, or a failure message, only in debug mode; the return
        // value is the same either way.
        if (DXLogUtil.DEBUG) {
            if (lg != null) {
                DXLogUtil.s(lg.toString());
            } else {
                DXLogUtil.s("getImLoginInformation： 获取 登陆信息失败");
            }
        }
        return lg;
    }
}
