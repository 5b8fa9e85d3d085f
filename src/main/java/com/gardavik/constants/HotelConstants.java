package com.gardavik.constants;

/**
 * 酒店相关的常量
 *
 */
public final class HotelConstants {

    /** 报错范围,
    * distance
    */
    public final static int LDRQA = 3;
    /**
     * 搜到酒店拿到所有静态信息
     */
    public final static String HOTEL_STATIC_FULL = "0";
    /**
     * 搜到酒店,信息不完整,有静态信息为空
     */
    public final static String HOTEL_STATIC_HAS_EMPTY = "1";
    /**
     * 业务类型,指其它城市5日情侣预订
     */
    public final static String OTHER_CITY_HOTEL_RESERVATION = "3";
    /**
     * 业务类型 继续预订其它城市酒店
     */
    public final static String CONTINUE_TO_BOOK_CITY_OTHER_HOTEL = "2";
    /**
     * 业务类型 继续预订该城市该酒店
     */
    public final static String CONTINUE_TO_BOOK_THE_HOTEL = "1";
    /**
     * 周边规定半径内
     */
    public final static int LDRQ = 1;

    /**
     * 不限距离的周边酒店 (是周边) 0
     */
    public final static int UNLIMITED_LOCATION = 0;
    /**
     * 不是周边酒店
     */
    public final static int RZRR = 0;
    /**
     * 不限距离的周边酒店 (是周边) 2
     */
    public final static int RZRRA = 2;
    /**
     * 静态信息 供应设置标识
     */
    public final static String KEY_HOTEL_HOTAL_SUPPLIES = "HotalSupplies";
    /**
     * 中转页面 7天入口类型
     */
    public final static String HOTEL_DETAILS_7DAY = "3";
    /**
     * 中转页面 入口类型为 查看周边详情
     */
    public final static String HOTEL_DETAILS_AROUND = "1";
    /**
     * 中转页面 入口类型为 收藏夹
     */
    public final static String HOTEL_DETAILS_FAVORITES = "6";
    /**
     * 中转页面 入口类型为 附近
     */
    public final static String HOTEL_DETAILS_NEAR = "7";
    /**
     * 中转页面 入口类型为 最近浏览
     */
    public final static String HOTEL_DETAILS_RECENT_BROWSE = "4";
    /**
     * 中转页面 入口类型为 常驻
     */
    public final static String HOTEL_DETAILS_PERMANENT = "5";
    /**
     * 中转页面 入口类型为 地图选点
     */
    public final static String HOTEL_DETAILS_MAP_CHOOSE = "8";
    /**
     * 中转页面 入口类型为 订单成功
     */
    public final static String HOTEL_DETAILS_ORDER_SUCCESS_AROUND = "9";
    /**
     * 中转页面 入口类型为 地图
     */
    public final static String HOTEL_DETAILS_ORDER_SUCCESS_MAP = "10";
    /**
     * 中转页面 入口类型为 订单 的周边
     */
    public final static String HOTEL_DETAILS_ORDER_DETAILS_AROUND = "11";
    /**
     * 中转页面 入口类型为 订单 的地图
     */
    public final static String HOTEL_DETAILS_ORDER_DETAILS_MAP = "12";
    /**
     * 已收藏的酒店
     */
    public final static int YES_FAVORITE_HOTEL = 1;
    /**
     * 未收藏的酒店
     */
    public final static int NO_FAVORITE_HOTEL = 2;
      /*-----------------------------------预订类型标量------------------------------------*/
    /**
     * 常量  没有任何预订存在
     */
    public static final int TYPE_ALL_CLOSED = 3;
    /**
     * 常量  最近预订打开
     */
    public static final int TYPE_HISTRORY_OPEN = 1;
    /**
     * 常量  收滤夹打开
     */
    public static final int TYPE_FAVORITES_OPEN = 2;
    
    
    /**
     * KEY 订单
     */
    public static final String ORDER_SERIALIZABLE_KEY = "com.gardavik.model.order";
    /**
     * KEY 支持设施
     */
    public static final String SERIALIZABLE_KEY = "com.gardavik.model.supplies";
    /**
     * KEY 酒店
     */
    public static final String HOTEL_SERIALIZABLE_KEY = "com.gardavik.model.hotel";
    /**
     * KEY 房间
     */
    public static final String ROOM_SERIALIZABLE_KEY = "com.gardavik.model.room";
    /**
     * This follows the "com.gardavik.model.*" pattern of the other serializable keys. It must stay
     * different from them, or one extra put in the same Intent would replace another.
     */
    public static final String BOOKPOPMSG_SERIALIZABLE_KEY = "com.gardavik.model.bookPopMsg";

    /** 地图选点成功
    *****************************************************************************************************/
    public static final int HOTEL_POI_REQUEST_CODE = 1;
    /** 最大天数 */
    public static final int MAX_DAY= 90;
    /** POI数据集对象 */
    public static final String BOOKPOINTER_SERIALIZABLE_KEY = "bookPointer";
    /** 城区选择请求码 */
    public static final int ADMIN_REGION_REQUEST_CODE = 1;
    /** 商圈选择请求码 */
    public static final int BUSINESS_AREA_REQUEST_CODE = 2;
    /** 标注位置请求码 */
    public static final int MARK_POSITION_REQUEST_CODE = 3;
    /** 注入联系人请求码 */
    public static final int MARK_HOTELNAME_REQUEST_CODE = 4;
    /** 城市选择请求码 */
    public static final int CTIY_SELECT_REQUEST_CODE = 5;
   
    /*--------------------------房间map,投影参数----------------------------*/
    /** 房型name */
    public static final String ITEM_HOUSE = "house";
    /** 价格 */
    public static final String ITEM_PRICE = "price";
    /** 订票条件 */
    public static final String ITEM_BOOK = "book";
    /** 价格详情costPoint */
    public static final String ITME_costPoint = "costPoint";
    /** 房型id */
    public static final String ITME_ROOM_ID = "id";
    /** 如果房型需要选中，则需要弹出此提示框 **/
    public static final String ITME_ROOM_costPointTips = "costPointTips";
    /** KEY 联系人 姓名<br> */
    public static final String INTENT_KEY_SELECT_NAME = "name";
    /** KEY 联系人手机 <br> */
    public static final String INTENT_KEY_SELECT_CONTACTMOBILE = "contactMobile";
    /** KEY 联系人 姓名<br> */
    public static final String INTENT_KEY_SELECT_CONTACTNAME = "contactName";
    /**Hotel_Position**/
		public static final String HOTEL_POISTION = "hotel_postion";
}
