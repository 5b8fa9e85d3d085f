package com.gardavik.navigate;

/**
 * Names under com.gardavik.ui.hotel, which ActivityNavigate has enabled. Each string must match
 * its class name exactly.
 */
public class Hotel {

    // 酒店列表
    final static public String SubHotelActivity = "com.gardavik.ui.hotel.SubHotelActivity";
    // 附近地图显示
    final static public String MapHotelsAroundActivity = "com.gardavik.ui.hotel.MapHotelsAroundActivity";
    // 我的七天
    final static public String MySevenActivity = "com.gardavik.ui.hotel.MySevenActivity";
    // 酒店详情
    final static public String HotelDetailActivity = "com.gardavik.ui.hotel.HotelDetailActivity";
    // 全部订单状态
    final static public String AllOrdersActivity = "com.gardavik.ui.hotel.AllOrdersActivity";
    // 酒店标签页
    final static public String HotelTabActivity = "com.gardavik.ui.hotel.HotelTabActivity";

}
