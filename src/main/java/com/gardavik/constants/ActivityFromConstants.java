/*
 * Holds the string tags that code uses to say which screen or component started a flow, plus two
 * key strings. The class only declares public static final String fields set from literals, so
 * there is no state or call order to manage. Each value is a compile-time constant, so under
 * Java's rules it is copied into every class that reads it. A changed value therefore reaches
 * those classes only after they are rebuilt.
 */
package com.gardavik.constants;

/**
 * Activity 调用关系.
 */

public class ActivityFromConstants {
    /**
     * Tags are matched as exact, case-sensitive strings. Most spell a class-style name ending in
     * Activity, but this one and some others, such as "Notification", "popDoorDialog" and
     * "NineGridHome", do not.
     */
    public static final String FROM_HOMEPAGE = "homepage";
    public static final String FROM_SAY_WHAT = "SayWhatActivity";
    public static final String FROM_REGISTER = "DXRegisterActivity";
    public static final String FROM_MAIN = "MainActivity";
    public static final String FROM_SD_REGISTER = "Register7DActivity";
    public static final String FROM_NOTIFICATION = "Notification";
    public static final String FROM_RECOMMEND_DETAIL = "RecommendDetailActivity";
    public static final String FROM_MORE = "MoreActivity";
    public static final String FROM_HOTEL_DETAIL = "HotelDetailActivity";
    /**
     * Holds the same string as FROM_RECOMMEND_DETAIL, so an equals check cannot tell these two
     * fields apart.
     */
    public static final String FROM_RECOMMENDDETAILACTIVITY = "RecommendDetailActivity";
    public static final String FROM_REFRESHLOCATIONFAILUREACTIVITY = "RefreshLocationFailureActivity";
    public static final String FROM_CLASSIFYSELECTACTIVITY = "ClassifySelectActivity";
    public static final String FROM_DXDEALERMAP = "DXDealerMapActivity";
    public static final String FROM_ADDMERCHANTACTIVITY = "AddMerchantActivity";
    public static final String FROM_ABOUT = "AboutActivity";
    public static final String FROM_DEALER_DESCRIBE = "DXDealerDescribeActivity";
    /**
     * Unlike the FROM_ fields, the two KEY_IM_ fields hold key names. KEY_IM_PLACE_MINI holds
     * "IM_PLACE_ID", so readers must match that string, not the field name.
     */
    public static final String KEY_IM_CHAT_THAT = "IM_CHAT_THAT_SIDE";
    public static final String KEY_IM_PLACE_MINI = "IM_PLACE_ID";
    public static final String FROM_POPDOOR = "popDoorDialog";
    /**
     * A startsWith test against FROM_MAIN's "MainActivity" would also match
     * "MainActivityToNotice". Only an exact equals keeps the two origins apart.
     */
    public static final String FROM_NOTICE_MAIN = "MainActivityToNotice";
    public static final String FROM_PLACE_DETAIL_ACTIVITY = "PlaceDetailActivity";
    public static final String FROM_MUC_ACTIVITY = "MucActivity";
    public static final String FROM_MEMBER_ACTIVITY = "MemberActivity";

    public static final String FROM_ORDER_DETAIL = "OrderDetailActivity";
    public static final String FROM_PARTYLIST_ACTIVITY = "PartyListActivity";
    public static final String FROM_NINEGRIDHOME = "NineGridHome";
    public static final String FROM_FRIEND = "Friend";
    public static final String FROM_AROUNDSEARCHACTIVITY = "AroundSearchActivity";
    public static final String FROM_BOOK_SUCCESS = "BookSuccessActivity";
    public static final String FROM_FOOTMARK_LIST = "FootmarkListActivity";
    public static final String FROM_SUB_HOTEL = "SubHotelActivity";
    public static final String FROM_HOTELTAB = "HotelTabActivity";
    public static final String FROM_HOTEL_RECOMMEND = "HotelRecommendDialog";
    public static final String FROM_MY_SEVEN = "MySevenActivity";


}
