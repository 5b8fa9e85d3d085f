package com.gardavik.navigate;

/**
 * Under com.gardavik.ui.other, which ActivityNavigate has enabled. The strings must match the
 * class names exactly, since nothing checks them at compile time.
 */
public class Other {

    // 关于
    final static public String AboutActivity = "com.gardavik.ui.other.AboutActivity";
    // 广告
    final static public String DXAdActivity = "com.gardavik.ui.other.DXAdActivity";
    // 广告列表
    final static public String AdsListActivity = "com.gardavik.ui.other.AdsListActivity";
    // 最近浏览
    final static public String DXRecentlyViewedActivity = "com.gardavik.ui.other.DXRecentlyViewedActivity";
    // 意见反馈
    final static public String DXFeedbackActivity = "com.gardavik.ui.other.DXFeedbackActivity";

}
