package com.gardavik.navigate;

/**
 * All of these start with com.gardavik.im, whose flag in ActivityNavigate is false, so its launch
 * and service methods ignore them.
 */
public class IM {
    // im服务
    public final static String IMService = "com.gardavik.im.service.IMService";
    // IM 选择联系人
    public final static String SelectContacterActivity = "com.gardavik.im.ui.SelectContacterActivity";
    // IM 选择手机通讯录
    public final static String SelectPhoneContacterActivity = "com.gardavik.im.ui.SelectPhoneContacterActivity";
    // IM 好友
    public final static String FriendActivity = "com.gardavik.im.ui.FriendActivity";
    // IM 活动
    public final static String PartyListActivity = "com.gardavik.im.ui.PartyListActivity";
}
