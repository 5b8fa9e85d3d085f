package com.gardavik.navigate;

/**
 * Fully qualified activity names that ActivityNavigate resolves only at runtime. Renaming a class
 * without updating its string fails only at launch. All of these sit under com.gardavik.ui.home,
 * which is enabled.
 */
public class Home {

    // 设置
    final static public String SetingActivity = "com.gardavik.ui.home.SetingActivity";
    // 通知列表
    final static public String NoticeficationListActivity = "com.gardavik.ui.home.NoticeficationListActivity";
    // 通知设置
    final static public String NotificationSettingActivity = "com.gardavik.ui.home.NotificationSettingActivity";
    // 昵称
    final static public String NickModifyActivity = "com.gardavik.ui.home.NickModifyActivity";
    // 登录账号同步设置
    final static public String SynchronizingSettingActivity = "com.gardavik.ui.home.SynchronizingSettingActivity";
    // 我的酒店
    final static public String MyHotelActivity = "com.gardavik.ui.home.MyHotelActivity";
    // 我的收藏
    final static public String MyFavoritesActivity = "com.gardavik.ui.home.MyFavoritesActivity";
    // 修改头像
    final static public String ModifyHeadPortraitActivity = "com.gardavik.ui.home.ModifyHeadPortraitActivity";
    // 第三方账号绑定
    final static public String Get3rdPartAccountActivity = "com.gardavik.ui.home.Get3rdPartAccountActivity";
    // 我的徽章
    final static public String DXMedalActivity = "com.gardavik.ui.home.DXMedalActivity";
    // 修改个性签名
    final static public String ChangeMemberSignActivity = "com.gardavik.ui.home.ChangeMemberSignActivity";
    // 完善个人信息
    final static public String CompleteMemberInfoActivity = "com.gardavik.ui.home.CompleteMemberInfoActivity";
    // 徽章列表
    final static public String DXMedalList = "com.gardavik.ui.home.DXMedalList";
    // 个人主页
    final static public String PersonPageActivity = "com.gardavik.ui.home.PersonPageActivity";
    // 设置登录密码
    final static public String DXSetPasswordActivity = "com.gardavik.ui.home.DXSetPasswordActivity";
}
