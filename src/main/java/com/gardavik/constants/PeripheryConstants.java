/*
 * Gathers int codes and string keys shared by several screens: operation codes for pictures,
 * request codes, keys for bundles and intent extras, and event name strings. Most members are
 * public static final and are inlined into callers at compile time. Nine fields lack final: the
 * picture state field starting at 0, five bundle keys and three of the request codes. These are
 * read at run time, and any class can reassign them, with the change seen by every reader in the
 * process.
 */
package com.gardavik.constants;

/**
 * 周边界面常量
 *
 *
 */
public class PeripheryConstants {
	
	/**图片操作类型**/
	public static final int TAKE_PICTURE = 0;
	public static final int LOCAL_PICTURE = 1;
	public static final int DELETE_PICTURE = 2;
	public static final int CROP_IMAGE = 3;
	
	/**
	 * These restart at 0, overlapping TAKE_PICTURE and LOCAL_PICTURE above, so a 0 or 1 only has
	 * meaning once the caller knows which of the two groups it belongs to.
	 */
	public static final int PIC_ADD = 0;
	public static final int PIC_DELETE = 1;
	
	/**
	 * 设置当前图片状态
	 * */
	public static int mCurrentPicState = 0;
	
	/**Bundle INFO**/
	public static String KEY_IMAGEURI = "ImageUri";
	
	/**
	 * As a non-final field this key cannot be a switch case label, and a lookup only matches if
	 * writer and reader use the same current value of the field.
	 */
	public static String KEY_CURRENT_POSITION = "position";
	
	public static String KEY_LIST_IMAGE_URL = "listImage";
	
	public static String KEY_LIST_HOTEL_IMAGE_URL = "ListImageHotel";
	
	public static String KEY_LIST_MESSAGE_IMAGE_URL = "listMessageImage";
	
	/**
	 * Non-final like the two below, and together with them it forms the run 5, 6, 7.
	 */
	public static int CTIY_SELECT_REQUEST_CODE = 5;
	
	public static int RESULTREQUESTCODEDISTRUCT = 6;
	
	public static int RESULTREQUESTCODEDLISTPLACECATEGORY = 7;

	/**************************************************************************
	 * 
	 * 菜品详情埋点常量
	 * 
	 **************************************************************************/
	public static final int MARGINS = 25;

	// 菜品详情-->上传
	public static final String click_Dish_Detail_Upload = "clickDishDetailUpload";

	// 菜品详情-->地点
	public static final String click_Dish_Detail_Place = "clickDishDetailPlace";

	// 菜品详情-->用户
	public static final String click_Dish_Detail_Person = "clickDishDetailPerson";
	
	public static final int REQUEST_CODE_REFRESH = 11;
	
	//地点信息
	public static final String click_Place_Info = "clickPlaceInfo";
	
	//导航
	public static final String click_Place_Navi = "clickPlaceNavi";
	
	//电话
	public static final String click_Place_Phone = "clickPlacePhone";
	
	//分享
	public static final String click_Place_Share = "clickPlaceShare";
	
	/**************************************************************************
	 * 
	 * 菜品列表
	 * 
	 **************************************************************************/
	
	//// 点击进入菜品详情埋点
	public static final String click_Dish_List = "clickDishList";
	// 点击菜品列表-->点击上传
	public static final String click_Dish_List_Upload = "clickDishListUpload";
	public static final int RECOMMENT_DISH_LIST_REQUEST_CODE_REFRESH = 13;
	
	/**************************************************************************
	 * 
	 * 周边埋点
	 * 
	 **************************************************************************/
	
	// 重新定位
	public static final String RELOCATION_IN_AROUND = "reLocationInAround";
	
	// 点击切换城市
	public static final String CHANGE_CITY_INAROUND = "changeCityInAround";
	
	// 点击全部分类
	public static final String CLICK_ALL_CATEGORY_IN_AROUND = "clickAllCategoryInAround";
	
	// 点击搜索按钮
	public static final String CLICK_SEARCH_IN_AROUND = "clickSearchInAround";
	
	// 点击推荐菜
	public static final String CLICK_RECOMMEND_DISH_IN_AROUND = "clickRecommendDishInAround";
	
	// 点击地点详情中的活动
	public static final String CLICK_ACTIVITY_IN_PLACE_DETAIL = "clickActivityInPlaceDetail";
	
	// 选取分类
	public static final String SELECT_ONE_CATEGORY = "selectOneCategory";
	
	// 点击一道菜
	public static final String CLICK_RECOMMEND_DISH_IN_PLACE_DETAIL = "clickRecommendDishInPlaceDetail";
	
	// -------------------- 地点列表-点击重新定位 --------------------
	public static final String RELOCATION_IN_PLACE_LIST = "reLocationInPlaceList";
	
	/**
	 * Its string is the identifier with the underscores removed, the pattern shared by the other
	 * lower-case names in this class, while upper-case names such as RELOCATION_IN_AROUND use a
	 * different spelling.
	 */
	public static final String move_To_Next_Dish = "moveToNextDish";

	/**
	 * This field and the next are both 0, as is DEFAULT_SCENE_ITEM below, so the three can be told
	 * apart only by the context that reads them.
	 */
	public static final int SHOW_SYNCHRON_DIALOG = 0;
	
	public static final int SHOW_SCENE_LIST = 0;
	
	// 引入热词搜索跳入参数
	public static final String SEARCHLISTHOTWORD = "search_list_hotword";
	
	/** start the return data request code through start activity for result */
	public static final int REQUEST_CODE_SEND_COMMENT = 0x11;
	/**
	 * 0x0e is 14, 0x0f is 15 and 0x10 is 16, which together with 0x11 (17) above make a run of
	 * four consecutive codes.
	 */
	public static final int REQUEST_CODE_INSERT_PICTURE = 0x0e;
	public static final int REQUEST_CODE_SELECT_CONTACTER = 0x0f;
	public static final int REQUEST_CODE_ADD_FAVORITE = 0x10;
	public static final int DEFAULT_SCENE_ITEM = 0;
	/** sign comment intente code */
	public static final int SIGN_COMMENT_INTENT_CODE = 0x65;
	/**
	 * 0x6f is 111, ten above the 0x65 (101) just before it.
	 */
	public static final int SIGN_COMMENT_UPDATE_INTENT_CODE = 0x6f;
	
	public static final int RETRIEVE_GET_SYNC_LIST = 5;
	
	public static final int NOT_BIND_SYNC_SERVICE = 3;
	
	/*** intent extra name */
	public static final String EXTRA_NAME_LAUNCH_MODE = "launch_mode";

	public static final String EXTRA_NAME_TARGET_ID = "target_id";

	public static final String EXTRA_NAME_FROM = "search_from";

	/*** intent extra value to identify jump relation */
	public static final int EXTRA_VALUE_STANDARD_MODE = 3;

	/**
	 * Differs by one from the 3 on the line above, while the 1 and 2 below form a separate pair of
	 * values.
	 */
	public static final int EXTRA_VALUE_TARGET_MODE = 4;

	public static final int EXTRA_VALUE_FROM_MENU = 1;

	public static final int EXTRA_VALUE_FROM_RECOMMEND = 2;
	
	/**
	 * 其他地点请求码
	 */
	public static final int OTHER_LOCATIONS = 3;
}
