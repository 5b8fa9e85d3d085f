/*
 * Holds the request paths that the client's calls use, one public string constant per remote
 * operation, and has no methods and no state that changes. Each value has the form
 * "segment/operation", where the segment groups operations by service area: sys, user, rally,
 * place, im, hotel or push. The values carry no scheme, host or leading slash, so whatever builds
 * a full request address from them must supply those. The banner comments group constants by
 * feature, and that grouping does not always match the segment: the meeting section also holds
 * place and user paths, and the dining section holds a hotel path.
 */
package com.gardavik.constants;

/**
 * Every field here is a static final String set from a literal, which makes it a compile-time
 * constant that the Java compiler copies into each class that reads it. A changed value therefore
 * reaches only the classes that are compiled again, and classes built against the old value keep
 * sending the old path. Renaming or removing a constant breaks its callers at compile time, while
 * editing only a value changes the path that is sent, with no compile error. The class has no
 * instance members, so an instance of it holds nothing.
 */
public class InterfaceURLConstants {

	// ////////////////////////////////////系统//////////////////////////////////////
	/** 意见反馈 */
	public static final String URL_FEEDBACK = "sys/feedback";
	/** Bug报告 */
	public static final String URL_BUGREPORT = "sys/bugReport";
	/** 获取通知信息 */
	public static final String URL_GETNOTICE = "sys/getNotice";
	/** 埋点统计记录 */
	public static final String URL_ADDRECORD = "sys/addRecord";
	/** 登录配置 */
	public static final String URL_LOGINCONFIGURATION = "sys/loginConfiguration";

	// ////////////////////////////////用户/////////////////////////////////////
	/** 点星登录 */
	public static final String URL_LOGINDIANXING = "user/loginGardavik";
	/** 获取点星用户信息 */
	public static final String URL_GETDIANXINGMEMBER = "user/getGardaVikMember";
	/** 通过关键字获取点星用户列表 */
	public static final String URL_GETDXMEMBERLISTBYKEYWORDS = "user/getDXMemberListByKeywords";
	/** 通过昵称获取点星用户 */
	public static final String URL_GETDXMEMBERBYNICK = "user/getDxMemberByNick";
	/** 获取用户通知列表 */
	public static final String URL_GETMEMBERNOTIFYLIST = "user/getMemberNotifyList";
	/** 删除通知 */
	public static final String URL_DELETENOTIFY = "user/deleteNotify";
	/** 获取可用的同步对象 */
	public static final String URL_AVAILABLESYNCOBJECT = "user/availableSyncObject";

	// //////////////////////////////会员体系/////////////////////////////////////
	/** 获取会员徽章 */
	public static final String URL_GETBADGE = "user/getBadge";
	/** 获取徽章详情 */
	public static final String URL_GETBADGEDETAIL = "user/getBadgeDetail";
	/** 完善点星用户资料 */
	public static final String URL_COMPLETEDXMEMBERINFO = "user/completeDXMemberInfo";
	/** 修改点星用户资料 */
	public static final String URL_MODIFYDXMEMBERINFO = "user/modifyDXMemberInfo";

	// ////////////////////////////////用户注册登录/////////////////////////////////
	/** 注册 */
	public static final String URL_REGISTER = "user/registerGardavik";
	/** 修改用户密码 */
	public static final String URL_CHANGEMEMBERPASSWORD = "user/changeMemberPassword";
	/** 获取手机验证码 */
	public static final String URL_GETPHONEVALIDATECODE = "user/getPhoneValidateCode";
	/** 修改会员头像 */
	public static final String URL_CHANGEMEMBERHEAD = "user/changeMemberAvatar";
	/** 修改昵称 */
	public static final String URL_CHANGEMEMBERNICK = "user/changeMemberNick";
	/** 修改性别 */
	public static final String URL_CHANGEMEMBERGENDER = "user/changeMemberGender";
	/** 修改所在城市 */
	public static final String URL_CHANGEMEMBERCITY = "user/changeMemberCity";
	/** 修改手机号 */
	public static final String URL_CHANGEMEMBERPHONE = "user/changeMemberPhone";
	/** 修改Email地址 */
	public static final String URL_CHANGEMEMBEREMAIL = "user/changeMemberEmail";
	/** 修改个性签名 */
	public static final String URL_CHANGEMEMBERSIGN = "user/changeMemberSign";
	/** 使用三方认证登陆账户 */
	public static final String URL_LOGINTHIRDPARTY = "user/loginThirdParty";
	/** 三方登陆账号绑定点星账号 */
	public static final String URL_BINDTHIRDLOGIN = "user/bindThirdLogin";
	/** 三方登陆账户注册 */
	public static final String URL_REGISTERTHIRDPARTY = "user/registerThirdParty";
	/** 绑定第三方同步服务 */
	public static final String URL_BINDSYNCSERVICE = "user/bindSyncService";
	/** 解绑第三方同步服务 */
	public static final String URL_UNBINDSYNCSERVICE = "user/unbindSyncService";
	/** 7天会员登录 */
	public static final String URL_LOGIN7DAYSINN = "user/login7Daysinn";
	/** 7天会员绑定点星用户 */
	public static final String URL_BIND7DAYSINN = "user/bind7Daysinn";
	/** 7天会员注册点星用户 */
	public static final String URL_REGISTER7DAYSINN = "user/register7Daysinn";
	/** 根据GridItem绑定Session ID */
	public static final String URL_BINDSESSIOINIDBYGRIDITEM = "user/bindSessioinIDByGridItem";
	/** 获取第三方积分 */
	public static final String URL_GETTHIRDPARTYPOINT = "user/getThirdPartyPoint";
	/** 获取第三方会员 */
	public static final String URL_GETTHIRDPARTYMEMBER = "user/getThirdPartyMember";
	/** 退出登录 */
	public static final String URL_LOGOUT = "user/logout";
	/** 重置用户密码 */
	public static final String URL_RESETPASSWORD = "user/resetPassword";

	// ////////////////////////////活点////////////////////////////
	/** 获取会面点列表 */
	public static final String URL_GETRALLYPOINTLIST = "rally/getRallyPointList";
	/** 获取会面点 */
	public static final String URL_GETRALLYPOINT = "rally/getRallyPoint";
	/** 获取我的会面点 */
	public static final String URL_GETMYRALLYPOINT = "rally/getMyRallyPoint";
	/** 获取会面点成员列表 */
	public static final String URL_GETRALLYPOINTMEMBERLIST = "rally/getRallypointMemberList";
	/** 通过会面点或者地点获取会员列表 */
	public static final String URL_GETMEMBERLISTBYRALLYPOINTORPLACE = "rally/getMemberListByRallyPointOrPlace";
	/** 获取会面点热门关键字列表 */
	public static final String URL_GETRALLYPOINTHOTKEYWORDSLIST = "rally/getRallyPointHotKeywordsList";
	/** 通过城市ID获取会面点列表 */
	public static final String URL_GETRALLYPOINTLISTBYCITYID = "rally/getRallyPointListByCityID";

	// //////////////////////////////会面信息///////////////////////////////////
	/** 根据用户获取会面信息列表 */
	public static final String URL_GETTHREADLISTBYMEMBER = "rally/getThreadListByMember";
	/** 根据关键字或昵称获取会面信息列表 */
	public static final String URL_GETTHREADLISTBYKEYWORDSORNICK = "rally/getThreadListByKeywordsOrNick";
	/** 根据会面点获取会面信息列表 */
	public static final String URL_GETTHREADLISTBYRALLYPOINT = "rally/getThreadListByRallyPoint";
	/** 获取会面信息回复信息 */
	public static final String URL_GETREPLYLIST = "rally/getReplyList";
	/** 获取话题列表 */
	public static final String URL_GETTOPICLIST = "rally/getTopicList";
	/** 获取表情列表 */
	public static final String URL_GETFACELIST = "rally/getFaceList";
	/** 添加会面信息 */
	public static final String URL_ADDTHREAD = "rally/addThread";
	/** 添加会面信息回复 */
	public static final String URL_ADDREPLY = "rally/addReply";
	/** 获取用户私信列表 */
	public static final String URL_GETPRIVATEMESSAGELIST = "rally/getPrivateMessageList";
	/** 根据nick获取用户私信列表 */
	public static final String URL_GETPRIVATEMESSAGELISTBYNICK = "rally/getPrivateMessageListByNick";
	/** 添加用户私信 */
	public static final String URL_ADDPRIVATEMESSAGE = "rally/addPrivateMessage";
	/** 删除用户私信 */
	public static final String URL_DELETEPRIVATEMESSAGE = "rally/deletePrivateMessage";
	/** 根据用户ID获取信息 */
	public static final String URL_GETMESSAGEBYMEMBERID = "place/getMessageByMemberID";
	/** 获取信息详情 */
	public static final String URL_GETMESSAGEDETAIL = "place/getMessageDetail";
	/** 获取地点信息列表 */
	public static final String URL_GETPLACEMESSAGELIST = "place/getPlaceMessageList";
	/** 获取首页格子 */
	public static final String URL_GETHOMEGRID = "user/getHomeGrid";

	// //////////////////////////////IM////////////////////////////////////
	/** 获取用户头像列表 */
	public static final String URL_GETMEMBERIMAGELIST = "im/getMemberImageList";
	/** 根据点星用户ID获取聊天室列表 */
	public static final String URL_GETMUCROOMLISTBYDXMEMBERID = "im/getMucRoomListByDXMemberID";
	/** 通过聊天室ID获取商户列表 */
	public static final String URL_GETMERCHANTLISTBYROOMID = "im/getMerchantListByRoomID";

	/** 获取约会推荐地点列表 */
	public static final String URL_GETRECOMMENDOFPLACELISTBYMEETING = "im/getRecommendOfPlaceListByMeeting";

	/** 根据点星用户ID获取好友列表 */
	public static final String URL_GETFRIENDLISTBYDXMEMBERID = "im/getFriendListbyDXMemberID";

	/** 获取商户列表 */
	public static final String URL_GETMERCHANTLIST = "im/getMerchantList";

	/** 根据手机号获取邀请列表 */
	public static final String URL_GETINVITELISTBYMOBILE = "im/getInviteListByMobile";

	/** 获取聊天室或私聊的地点简要列表 */
	public static final String URL_GETPLACEMINILISTOFMUCROOMORWHISPER = "im/getPlaceMiniListOfMucRoomOrWhisper";

	/** 根据用户获取商户列表 */
	public static final String URL_GETMERCHANTLISTBYMEMBERS = "im/getMerchantListByMembers";

	/** 获取约会关键字列表 */
	public static final String URL_GETKEYWORDOFPLACELISTBYMEETING = "im/getKeywordOfPlaceListByMeeting";

	/** 添加邀请联系人手机号 */
	public static final String URL_ADDINVITECONTACTMOBILE = "im/addInviteContactMobile";

	/** 添加约会次数 */
	public static final String URL_ADDMEETINGCOUNTSBYPLACE = "im/addMeetingCountsByPlace";
	
	//////////////////////////7天接口///////////////////////////
	/** 获取订单状态列表List*/
	public static final String URL_GETRESERVATIONSTATUSLIST = "hotel/getReservationStatusList";
	/** 获取支付方式列表List*/
	public static final String URL_GET_PAYMENTMODE = "hotel/getPaymentModeList";
	/** 获取信用卡类型List*/
	public static final String URL_GETCREDITCARDTYPELIST = "hotel/getCreditCardTypeList";
	/** 激活快捷支付Direct*/
	public static final String URL_ACTIVATEPAYDIRECT = "hotel/activatePayDirect";
	/** 停用快捷支付Direct*/
	public static final String URL_DEACTIVATEPAYDIRECT = "hotel/deActivatePayDirect";
	/** 删除入住人或联系人*/
	public static final String URL_DELETECHECKINORCONTACT = "hotel/deleteCheckInOrContact";
	/** 酒店预订确认*/
	public static final String URL_CONFRIM_RESERVATION = "hotel/confirmHotelReservation";
	/** 酒店预订确认(V161)*/
	public static final String URL_CONFIRMRESERVATIONV161 = "hotel/confirmReservationV161";
	/** 添加酒店预订*/
	public static final String URL_ADD_HOTEL_RESERVATION = "hotel/addHotelReservation";
	/** 获取我的酒店*/
	public static final String URL_GETMYHOTEL = "hotel/getMyHotel";
	/** 添加或取消收藏酒店*/
	public static final String URL_ADDORCANCELFAVORITEHOTEL = "hotel/addOrCancelFavoriteHotel";
	/** 查询酒店预订*/
	public static final String URL_GETHOTELRESERVATION = "hotel/getHotelReservation";
	/** 获取StoredProperty*/
	public static final String URL_GETSTOREDPROPERTY = "hotel/getStoredProperty";
	/** 获取酒店房态*/
	public static final String URL_GETHOTELROOMSTATE = "hotel/getHotelRoomState";
	/** 取消酒店预订*/
	public static final String URL_CANCELHOTELRESERVATION = "hotel/cancelHotelReservation";
	/** 根据ID获取酒店预订*/
	public static final String URL_GETRESERVATIONBYID = "hotel/getHotelReservationByID";
	/** 获取7天会员*/
	public static final String URL_GETSDMEMBER = "getSDMember";
	/** 设施用品列表*/
	public static final String URL_GET_HOTEL_SUPPLIES = "hotel/getHotelGoodList";
	/** 获取品牌列表 */
	public static final String URL_GETBRANDLIST = "hotel/getBrandList";
	/** 获取省列表 */
	public static final String URL_PROVINCE_LIST = "place/getProvinceList";
	/** 根据酒店名称和城市ID获取酒店房态 */
	public static final String URL_GET_HOTEL_BY_NAME = "hotel/getHotelRoomStatusByHotelNameAndCityID";
	/** 根据城市行政区获取酒店房态 */
	public static final String URL_GET_HOTEL_BY_CITYDSTR = "hotel/getHotelRoomStatusByCityDstr";
	/** 根据商圈获取酒店房态 */
	public static final String URL_GET_HOTEL_BY_BIZDSTR = "hotel/getHotelRoomStatusByBizDstr";
	/** 根据城市获取酒店房态 */
	public static final String URL_GET_HOTEL_BY_CITY = "hotel/getHotelRoomStatusByCity";
	/** 根据酒店ID获取酒店房态 */
	public static final String URL_GET_HOTELROOM = "hotel/getHotelRoomStatusByHotelID";
	/** 获取酒店信息 （经纬度查询） */
	public static final String URL_GET_HOTEL_BY_LATLNG = "hotel/getHotelRoomStatusByLatLng";
	/** 根据历史记录获取酒店房态 */
	public static final String URL_GETHOTELROOMSTATUSBYHISTORY = "hotel/getHotelRoomStatusByHistory";
	/** 城市列表 */
	public static final String URL_CITY_LIST= "place/getCityList";
	/** 根据省份获取城市列表 */
	public static final String URL_GETCITYBYPROVINCELIST= "place/getCityByProvinceList";
	/** 获取城市及商圈 */
	public static final String URL_CITY_BUSINESS_DISTRICT= "place/getCityAndBusinessDistrict";
	/** 7天接口获取城市列表 */
	public static final String URL_7DAYSINNCITY_LIST= "hotel/get7DaysInnCityList";
	
	
	// //////////////////////////////点餐///////////////////////////////////////
	/** 获取我收藏的地点 **/
	public static final String URL_GETMYFAVORITEPLACE = "user/getMyFavoritePlace";
	/** 获取地点列表 */
	public static final String URL_GETPLACELIST = "place/getPlaceList";
	/** 通过给定城市和关键字获取地点列表 **/
	public static final String URL_GETROUNDPLACEBYKEYWORDANDCITY = "place/getRoundPlaceByKeywordAndCity";
	/** 通过给定坐标和关键字获取地点列表 */
	public static final String URL_GETROUNDPLACEBYKEYWORDANDCOORDINATE = "place/getRoundPlaceByKeywordAndCoordinate";
	/** 获取联想词库 */
	public static final String URL_GETASSOCIATELIB = "place/getAssociateLib";
	/** 我收藏的菜 */
	public static final String URL_GETMYFAVORITEDISH = "place/getMyFavoriteDish";
	/** 获取地点详情 */
	public static final String URL_GETPLACEDETAIL = "place/getPlaceDetail";
	/** 获取推荐菜 */
	public static final String URL_GETRECOMMANDISH = "place/getRecommanDish";
	/** 发送推荐菜 */
	public static final String URL_SENDRECOMMANDDISH = "place/sendRecommandDish";
	/** 获取菜品详情 */
	public static final String URL_GETDISHDETAIL = "place/getDishDetail";
	/** 添加或取消地点收藏 */
	public static final String URL_ADDORCANCELFAVORITEPLACE = "hotel/addOrCancelFavoritePlace";
	/** 添加地点 */
	public static final String URL_ADDPLACE = "place/addPlace";
	/** 添加地点照片*/
	public static final String URL_ADDPLACEPHOTO = "place/addPlacePhoto";
	/** 获取地点图片 */
	public static final String URL_GETPLACEIMAGE = "place/getPlaceImage";
	/** 上传图片*/
	public static final String URL_UPLOADIMAGE = "place/uploadImage";
	/** 纠正坐标 */
	public static final String URL_CORRECTCOORDINATE = "place/correctCoordinate";
	/** 获取用户图片列表*/
	public static final String URL_GETUSERIMAGELIST = "place/getUserImageList";
	/** 我的活动列表 */
	public static final String URL_GETMYACTIVITYLIST = "place/getMyActivityList";
	/** 活动--添加我的活动 */
	public static final String URL_ADDMYACTIVITY = "place/addMyActivity";
	/** 活动--删除我的活动  */
	public static final String URL_DELMYACTIVITY = "place/delMyActivity";
	/** 获取地点可用活动列表  */
	public static final String URL_GETACTIVITYAVAILABLEBYPLACE = "place/getActivityAvailableByPlace";
	/** 获取地点不可用活动列表  */
	public static final String URL_GETACTIVITYNOTAVAILABLEBYPLACE = "place/getActivityNotAvailableByPlace";
	/** 根据城市ID获取可用活动列表  */
	public static final String URL_GETACTIVITYAVAILABLEBYCITYID = "place/getActivityAvailableByCityID";
	/** 根据坐标获取可用活动列表  */
	public static final String URL_GETACTIVITYAVAILABLEBYCOORDINATE = "place/getActivityAvailableByCoordinate";
	/** 获取推荐活动  */
	public static final String URL_GETRECOMMENDACTIVITY = "place/getRecommendActivity";
	/** 活动用户反馈  */
	public static final String URL_ACTIVITYUSERFEEDBACK = "place/activityUserFeedback";
	/** 活动使用我的活动  */
	public static final String URL_USEMYACTIVITY = "place/useMyActivity";
	/** 根据关键字获取地址 */
	public static final String URL_GETADDRESSBYKEYWORDS = "place/getAddressByKeywords";
	/** 根据活动id获取地址 */
	public static final String URL_GETPLACEBYACTIVITY = "place/getPlaceByActivity";
	/** 根据经度、纬度获取城市列表 **/
	public static final String URL_GETCITYBYLOCATION= "place/getCityByLocation";
	/** 根据行政区按分类或场景获取周边地点 **/
	public static final String URL_GETCITYDSTRROUNDPLACEBYCATEGORYORSCENCE = "place/getCityDstrRoundPlaceByCategoryOrScence";
	/** 根据商圈按分类或场景获取周边地点 **/
	public static final String URL_GETBIZDSTRROUNDPLACEBYCATEGORYORSCENCE = "place/getBizDstrRoundPlaceByCategoryOrScence";
	/** 根据当前位置按分类或场景获取周边地点 **/
	public static final String URL_GETCURRROUNDPLACEBYCATEGORYORSCENCE = "place/getCurrRoundPlaceByCategoryOrScence";
	/** 获取地点分类和场景 **/
	public static final String URL_GETPLACECATEGORYANDSCENCE = "place/getPlaceCategoryAndScence";
	/** 签到 **/
	public static final String URL_CHECKIN = "place/checkIn";
	/** 获取地点签到历史列表 **/
	public static final String URL_GETPLACEHISTORYLIST = "place/getPlaceHistoryList";
	/** 获取签到历史列表 **/
	public static final String URL_GETCHECKINHISTORYLIST = "place/getCheckInHistoryList";
	/** 删除签到 **/
	public static final String URL_DELETECHECKIN = "place/deleteCheckIn";
	/** 通知推送启动 **/
	public static final String URL_NOTIFYSTARTWITHPUSH = "push/notifyStartWithPush";
	/** 获取推送通知 **/
	public static final String URL_GETPUSHNOTIFICATION = "push/getPushNotification";
	/** 获取活动评论 **/
	public static final String URL_GETACTIVITYCOMMENT = "place/getActivityComment";
	/** 添加活动评论 **/
	public static final String URL_ADDACTIVITYCOMMENT = "place/addActivityComment";
	/** 获取首页推荐信息列表 **/
	public static final String URL_GETHOMERECOMMENDINFOLIST = "place/getHomeRecommendInfoList";
	/** 获取信息评论 */
	public static final String URL_GETMESSAGECOMMENT = "place/getMessageComment";
	/** 添加信息评论 */
	public static final String URL_ADDMESSAGECOMMENT = "place/addMessageComment";
	/** 添加或取消收藏菜 */
	public static final String URL_ADDORCANCELFAVORITEDISH = "place/addOrCancelFavoriteDish";
	/** 获取热词列表 */
	public static final String URL_GETHOTWORDLIST = "place/getHotWordList";

}
