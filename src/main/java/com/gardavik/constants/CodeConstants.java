/*
 * Collects response codes, notification codes and Android request and result codes, as literal
 * String and int constants. The string codes are compared as text. The int codes serve as numbers,
 * for example HTTP status values and activity request and result codes. Being compile-time
 * constants, the values are copied into each reader, so a change requires rebuilding the classes
 * that use them.
 */
package com.gardavik.constants;

public class CodeConstants {

    public static final String CODE_HTTP_SUCCEED = "200";
    /**
     * The leading zeros matter only as text. "002" equals neither "2" nor "02", while
     * Integer.parseInt("002") gives 2.
     */
    public static final String CODE_HTTPS_RECONNECT = "002";
    public static final String CODE_NO_ROOM_AVAILABLE = "400";
    public static final String CODE_SESSION_EXPIRED = "2000";
    public static final String CODE_SERVER_NOT_RESPONDING = "10000";
    public static final String CODE_HTTP_NOT_LOCATION_INFO = "300";
    public static final String CODE_HTTP_RESTART_CLIENT = "4000";
    /**
     * Negative codes are kept as text, so "-1" and "-2" match only by equals on the exact string.
     */
    public static final String CODE_HTTP_FAIL = "-1";
    public static final String CODE_HTTP_FAIL_HINT = "-2";

    public static final String CODE_BACK_DXLOGINACTIVITY = "2070";
    public static final String CODE_PAGE_NOT_FOUND = "404";
    public static final String CODE_STOP_SERVER = "5000";

    public static final String CODE_ERROR_RIGHT = "0";

    /**
     * This int 200 and the string "200" above are separate kinds of value. The int is compared
     * with ==, the string with equals, and the one does not convert to the other by itself.
     */
    public static final int CODE_HTTP_CODE_SUCCEED = 200;
    public static final int CODE_HTTP_CODE_LOCATION = 300;

    /**
     * Notification codes share a string space with the response codes.
     * NOTIFICATION_CODE_NEW_PRIVATE_MESSAGE below is "200", the same as CODE_HTTP_SUCCEED, so a
     * code can only be read against the field group it came from.
     */
    public static final String NOTIFICATION_CODE_NOT_MAP = "103";

    /**
     * 私信消息.
     */
    public static final String NOTIFICATION_CODE_NEW_PRIVATE_MESSAGE = "200";
    /**
     * 新通知消息.
     */
    public static final String NOTIFICATION_CODE_NEW_REPLAY = "210";
    /**
     * 新评论消息.
     */
    public static final String NOTIFICATION_CODE_NEW_COMMENT = "220";
    /**
     * 新@me消息.
     */
    public static final String NOTIFICATION_CODE_NEW_AT_ME = "230";
    /**
     * 新回复@me消息.
     */
    public static final String NOTIFICATION_CODE_NEW_REPLAY_AT_ME = "240";
    /**
     * 添加图片失败.
     */
    public static final String NOTIFICATION_CODE_ADD_IMAGE_FAIL = "107";
    public static final int ENTER_MYSEVEN_REQUEST_CODE = 1114;

    /*
     * Activity Result
     */
    public static final int RESULT_CODE_VOUCHER_AND_VALUE_TOTAL_PAYMENT = 1001;

    /**
     * The twelve request and result ints, from ENTER_MYSEVEN_REQUEST_CODE to the end, are all
     * distinct positive values from 10 to 1114. One switch can therefore test them without
     * duplicate case labels.
     */
    public static final int RESULT_CODE_BACK_CODE = 11;

    public static final int REQUEST_CODE_BANDING_7DAY = 13;
    public static final int REQUEST_CODE_LOGIN_FINISH = 213;

    public static final int RESULT_CODE_BACK_TO_FRIST = 12;
    public static final int REQUEST_CODE_OK = 10;
    public static final int RESULT_CODE_BACK_filter = 1013;
    public static final int RESULT_CODE_BACK_BOOK_ORDER = 14;
    public static final int RESULT_CODE_BACK_TO_HOTEL_LIST = 15;
    public static final int RESULT_CODE_BACK_TO_CONTINUE_THE_HOTEL = 16;
    public static final int RESULT_CODE_BACK_REFRESH_ORDER_DETAIL = 17;
}
