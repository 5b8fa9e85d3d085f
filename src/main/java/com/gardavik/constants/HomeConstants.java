package com.gardavik.constants;

/** 首页的一些常量
 * @Function: com.gardavik.constants
 */
public class HomeConstants {
	/** 刷新 我的私信 的handler 标识  **/
	public final static int REFRESHPRIPRIVATELETTER = 0x05;
	/** 刷新 我的评论 的handler 标识  **/
	public final static int REFRESHCOMMENTMY= 0x06;
	/** 刷新 @我的 的handler 标识  **/
	public final static int REFRESHATMY= 0x07;
	//头像大小
	public final static int	 ICON_SIZE= 96;
	/**
	 * Intent or bundle key strings. Senders and readers match on the string value, so a value can
	 * change only if every reader changes with it.
	 */
	public final static String  GRADE_ID = "gradeID";
	/**
	 * The stored key is "badgeId", not a "medal" string. The constant name can change freely, but
	 * the value must stay as it is.
	 */
	public final static String  MEDAL_ID = "badgeId";
	public final static String  MEDAL_LIST_TITLE = "medal_list_title";
	/**dialog   form**/
	public final static int  DIALOG_GENDER= 23;
	
	
	//评论里回复
	public static final int ALERT_REPLY_ID = 0;
	
	
	/** 编辑个人资料页面的第二个tab，即头像设置。该tab中的拍照、相册等都需要使用CROP_IMAGE */
	public static final int CROP_IMAGE = 3;
	/** 编辑个人资料页面中，其他tab中的标题，闹钟设置等等，点击进入其下个页面都需要使用REFRESH_PERSONAL_SETTING_CODE  */
	public static final int REFRESH_PERSONAL_SETTING_CODE = 102;
	/** 编辑个人资料页面中，图像设置等，只有更换了头像后，需要跳转到其下个页面才能使用IMAGE_DATA */
	public static final String IMAGE_DATA = "data";
}
