package com.gardavik.navigate;

/**
 * Every name starts with com.gardavik.ui.periphery, whose flag in ActivityNavigate is false.
 * Launching any of these through it does nothing until that flag is true. The strings must match
 * the class names exactly, since nothing checks them at compile time.
 */
public class Periphery {

    // 活动登记
    final static public String RegistrationActivity = "com.gardavik.ui.periphery.RegistrationActivity";
    // 图片预览
    final static public String SimpleImagePreview = "com.gardavik.ui.periphery.SimpleImagePreview";
    // 设置位置
    final static public String SetLocationActivity = "com.gardavik.ui.periphery.SetLocationActivity";
    // 选择分类
    final static public String ClassifySelectActivity = "com.gardavik.ui.periphery.ClassifySelectActivity";
    // 附近的签到列表
    final static public String DXSignRecordActivity = "com.gardavik.ui.periphery.DXSignRecordActivity";
    // dealer列表
    final static public String DXDealerListActivity = "com.gardavik.ui.periphery.DXDealerListActivity";
    // dealer地图
    final static public String DXDealerMapActivity = "com.gardavik.ui.periphery.DXDealerMapActivity";
    // dealer描述
    final static public String DXDealerDescribeActivity = "com.gardavik.ui.periphery.DXDealerDescribeActivity";
    // 我的照片
    final static public String MyPhotoActivity = "com.gardavik.ui.periphery.MyPhotoActivity";
    // 足迹列表
    public static final String FootmarkListActivity = "com.gardavik.ui.periphery.FootmarkListActivity";
    // 足迹详情
    public static final String FootmarkDetailActivity = "com.gardavik.ui.periphery.FootmarkDetailActivity";
    
    public static final String RecommendDetailActivity = "com.gardavik.ui.periphery.RecommendDetailActivity";
    
    public static final String SendCommentActivity = "com.gardavik.ui.periphery.SendCommentActivity";
}
