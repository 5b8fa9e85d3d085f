/*
 * Gathers app-wide settings: type ids, network kind codes, status strings, image size limits,
 * default timestamps, intervals and a content URI. Most fields are compile-time constants, which
 * Java copies into the reading classes. The CONSUMER_ group is not final, and PREFERRED_APN_URI is
 * built when the class is initialised. Those fields are read at run time through the class, unlike
 * the constants.
 */
package com.gardavik.constants;

import android.net.Uri;

/**
 * 常量.
 */
public class Constants {

    public static final int RECOMMEND_TYPE_HOTEL = 0;

    public static final int RECOMMEND_TYPE_DX = 1;

    public static final String SYNC_SINA_ID = "1";

    public static final String SYNC_QQ_ID = "100";

    /**
     * These four fields are not final. Any code can reassign them, and every reader sees that
     * single shared static value, not a copy made when it was compiled.
     */
    public static String CONSUMER_KEY = "",
            CONSUMER_SECRET = "", CONSUMER_URL = "", SINAURL = "";

    public static final int SINA_MICKROBLOG = 3;

    public static final int TENCENT_MICROBLOG = 100;

    public static final String RECEIVER_NOT_OPEN_GPS = "notOpenLocation";

    public static final String RECEIVERE_ANALYSIS_ADDRESS_SUCCESS = "analysisAddress";

    /**
     * 网络类型
     */

    public static final int TYPE_NET_WORK_DISABLED = 0;//网络不可用

    public static final int TYPE_MNO_CM = 1;//中国移动

    public static final int TYPE_MNO_CU = 2;//中国联通


    public static final int TYPE_MNO_CT = 3;//中国电信

    public static final int TYPE_CM_CU_WAP = 4;//中国移动联通wap

    public static final int TYPE_CT_WAP = 5;//电信wap

    public static final int TYPE_OTHER_NET = 6;

    public static final String CTNET = "ctnet";
    public static final String CTWAP = "ctwap";
    public static final String CMWAP = "cmwap";
    public static final String UNIWAP = "uniwap";
    public static final String WAP_3G = "3gwap";

    public static final String SHOW_GUESTINFOACITIVTY = "100";
    public static final String SHOW_HOTELSUPPLIESACTIVITY = "101";
    public static final String SHOW_BOOKORDERINFOACTIVITY = "102";
    /**
     * TRUE, FALSE and NULL are plain strings. "null" is not a null reference and "false" is not a
     * boolean, so compare with equals.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String NULL = "null";
    /**
     * Gender codes are strings, so match with MALE.equals(value); an int 1 or 0 will not equal
     * them.
     */
    public static final String MALE = "1";
    public static final String FEMALE = "0";

    public static final String HEADER_GPS_TEXT = "GPS定位城市";

    public static final String HEADER_RECOMMEND_TEXT = "热门城市";


    public static final String ABOUT_LISTINTERFACESTRING_ID = "1";
    public static final String STATUS_EFFECTIVE = "1";// 生效
    public static final String STATUS_IN_THE_MASTER = "2";//房客在住
    public static final String STATUS_CHECK_OUT = "3";//离开
    public static final String STATUS_CANCEL = "4";//取消
    public static final String STATUS_NOT_YET_REACHED = "5";//未到
    /**
     * 上传图片最大压缩值
     */
    public static final int POST_PICTURE_MAX_COMPRESS_SIZE = 200 * 1024;
    /**
     * 上传图片压缩到指定屏幕的大小值
     */
    public static final int IMAGE_SIZE_COMPRESS = 200 * 1024;
    /**
     * Images are fitted to a 640 by 480 box, a 4:3 shape. The size limits above are 200 * 1024 =
     * 204800.
     */
    public static final int IMAGE_COMPRESS_WIDTH = 640;
    public static final int IMAGE_COMPRESS_HEIGHT = 480;
    /*
     * 定位时间间隔，单位是ms。
     * */
    public final static long LOCATION_TIME_INTERVAL = 1000 * 60 * 5;

    /**
     * The default timestamps are ISO 8601 text with a colon in the zone offset. They need a parse
     * pattern that accepts that offset form.
     */
    public static final String LOGIN_CONFIG_HOME_DEFAULT_DATE = "2012-03-07T16:37:00+08:00";

    public static final String LOGIN_CONFIG_ASSOCIATE_LIB_DEFAULT_DATE = "2011-10-20T17:17:50+08:00";

    public static final String LOGIN_CONFIG_CITY_LIST_DEFAULT_DATE = "2012-07-31T15:18:41+08:00";

    public static final String LOGIN_CONFIG_CATEGORY_DEFAULT_DATE = "2012-03-14T00:00:00+08:00";

    public static final String LOGIN_CONFIG_NOTICE_DEFAULT_DATE = "2012-04-17T10:32:51+08:00";

    public static final String LOGIN_CONFIG_7DAY_HOME_DEFAULT_DATE = "2012-03-07T16:37:00+08:00";

    public static final String LOGIN_CONFIG_7DAY_CATEGORY_DEFAULT_DATE = "2012-03-14T00:00:00+08:00";

    public static final String LOGIN_CONFIG_7DAY_NOTICE_DEFAULT_DATE = "2012-03-29T16:31:29+08:00";

    public static final String SHORTCUT_CREATED_DEFAULT_DATE = "2012-03-14T00:00:00+08:00";

    public static final String SHORTCUT_CREATED_7DAY_DEFAULT_DATE = "2012-03-14T00:00:00+08:00";

    public static final int DX_VERSION_ID = 2;

    public static final int RECENTLY_VIEWED_MAX_COUNT = 50;/** 最近浏览列表最多保存条目条数 ***/
    /**
     * TYPE_HOTEL is 1 here, while RECOMMEND_TYPE_HOTEL is 0. The two type schemes are therefore
     * not interchangeable.
     */
    public static final int TYPE_HOTEL = 1;
    public static final int TYPE_PLACE = 2;
    /**
     * 隐私消息更新间隔.
     */
    public static final int PRIVATE_MESSAGE_UPDATE_INTERVAL = 30;

    public static final int ADD_RECORD_SEND_DATA_LIMIT = 10;
    public static final int ADD_RECORD_CLEAR_DATA_LIMIT = 200;

    public static final String SPEAKMESSAGE_DETAIL_ACTION = "SpeakMessageDetailAction";

    /**
     * Uri.parse runs once, when the class is initialised. This field is not a compile-time
     * constant, so readers fetch it at run time.
     */
    public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
    /**
     * 7天酒店id.
     */
    public static final int SEVEN_DAY_HOTEL_ID = 1;

    public static final int UPDATE_INTERVAL = 10;

    public static final int CLICK_EVENTS_INTERVAL_TIMES = 3000;
    /**
     * Both flags are compile-time false. Java treats an if on a false constant as conditional
     * compilation, so code guarded by them is left out until a flag is set to true and the readers
     * are rebuilt.
     */
    public static final boolean isMakDBFile = false;
    public static final boolean isMakDBFileSize = false;
}
