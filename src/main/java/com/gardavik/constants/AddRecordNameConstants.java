/*
 * Defines the event names written to the client's usage log, one public final static String per
 * user action or screen visit. Each value is a fixed lowerCamelCase-style literal, and the field
 * name sometimes differs from it, so code that records or matches an event must use the field's
 * value. Several values are prefixes of others, which leaves exact, case-sensitive equals as the
 * only reliable match. All fields are compile-time constants, so a changed value reaches classes
 * that read it only after they are rebuilt.
 */
package com.gardavik.constants;

/**
 * 客户端日志统计.
 */

public class AddRecordNameConstants {
    /**
     * The value, not the field name, is what gets recorded. "changeArroundLoc" keeps that exact
     * spelling and case, and any matching must use the same string.
     */
    public final static String CHANGEARROUNDLOC = "changeArroundLoc";//改变周边或地图模式的位置
    public final static String CHANGEACTIVITYLOC = "changeActivityLoc";//活动真伪验证改变位置

    public final static String ENTER_CONTACT_LIST = "enterContactList";
    public final static String ENTER_CHECKIN_LIST = "enterCheckInList";

    /**
     * These eight party fields use mixed-case Java names, unlike the upper-case fields around
     * them. Their values still begin in lower case, for example "addMemberToParty".
     */
    public final static String AddMemberToParty = "addMemberToParty";
    public final static String AddPlaceToParty = "addPlaceToParty";
    public final static String ExitParty = "exitParty";
    public final static String GoPersonPageFromPartyMember = "goPersonPageFromPartyMember";
    public final static String ModifyPartySubject = "modifyPartySubject";
    public final static String ShowPartyMember = "showPartyMember";
    public final static String ShowPlaceDetailInParty = "showPlaceDetailInParty";
    public final static String StartPartyFromList = "startPartyFromList";

    public final static String SETTING = "setting";
    public final static String ADDLOGFILE = "addLogFile";
    public final static String ADDHOTELRESERVATION = "addHotelReservation";
    public final static String SHOWPLACEDETAIL = "showPlaceDetail";
    public final static String SHOWHOTELDETAIL = "showHotelDetail";
    public final static String SENDMSGINPLACEDETAIL = "sendMsgInPlaceDetail";

    public final static String CHECKPHOTO = "checkPhoto";
    public final static String CHECKMYPHOTO = "checkMyPhoto";//社区。查看版主的照片墙
    public final static String CHECKMYDISHFAVOURITE = "checkMyDishFavourite";
    public final static String CHECKMYPLACEFAVOURITE = "checkMyPlaceFavourite";
    public final static String CHECKMYFAVOURITE = "checkMyFavourite";//社区。查看版主的收藏
    public final static String CHECKMYFOOTMARK = "checkMyFootmark";//社区。查看版主的足迹列表
    /**
     * "checkFootmark" is a prefix of CHECKFOOTMARKDETAIL's "checkFootmarkDetail", so a startsWith
     * test would count detail views here as well.
     */
    public final static String CHECKFOOTMARK = "checkFootmark";//社区。查看足迹列表
    public final static String CHECKFOOTMARKDETAIL = "checkFootmarkDetail";
    public final static String CHECKRECENTBROWSE = "checkRecentBrowse";
    public final static String CHECKMYPARTTING = "checkMyPartting";//社区。查看版主正在参与的活动
    public final static String CHECKMYNOTIFY = "checkMyNotify";

    /**
     * "checkMyPrivilage" is a prefix of the next value, "checkMyPrivilageDetail", so the two can
     * only be told apart by exact equals.
     */
    public final static String CHECKMYPRIVILAGE = "checkMyPrivilage";
    public final static String CHECKMYPRIVILAGEDETAIL = "checkMyPrivilageDetail";
    public final static String CHECKININFONEXT = "checkinInfoNext";
    //用户点击社区版主更多
    public final static String ENTERMYSELFHOMEPAGE = "enterMyselfHomePage";//点自己
    public final static String ENTEROTHERHOMEPAGE = "enterOtherHomePage";
    public final static String SETTINGPERSONAVATAR = "settingPersonAvatar";

    //Search_Insearch
    public final static String CLICKPLACEINSEARCHOUT = "clickPlaceInSearchOut";
    /**
     * The value is "clickMoreInsearchOut", with a lower-case s. It does not match the
     * "InSearchOut" casing of CLICKPLACEINSEARCHOUT, so case-insensitive assumptions would fail.
     */
    public final static String CLICKMOREINSEARCHOUT = "clickMoreInsearchOut";
    public final static String CLICKASSOCIATEINSEARCH = "clickAssociateInsearch";


    //Register
    public static final String ADDFRIEND = "addFriend";
    /**
     * "fromContactAddFriend" is a separate event from ADDFRIEND's "addFriend". It is not a prefix
     * match, so counting one never counts the other.
     */
    public final static String FROMCONTACTADDFRIEND = "fromContactAddFriend";
    public final static String INVITEFRIEND = "inviteFriend";
    public final static String FRIENDLIST = "friendList";

    //PersonInfo
    public static final String SETTINGPERSONNICK = "settingPersonNick";
    public static final String MODIFYPERSONMESSAGE = "modifyPersonMessage";
    public static final String LOOKMYSELFINFO = "lookMyselfInfo";
    public static final String CLICKPERSONDETAILCHAT = "clickPersonDetailChat";
    public static final String CLICKPERSONDETAILSETTING = "clickPersonDetailSetting";

    //EnjoyMapsPage
    public final static String ENTERMAPPAGE = "enterMapPage";
    public final static String CLICKQUERYHOTELBYKEYWORD = "clickQueryHotelByKeyWord";
    public final static String CLICKQUERYHOTELBYCITY = "clickQueryHotelByCity";
    public final static String CLICKQUERYHOTELBYLATLNG = "clickQueryHotelByLatLng";
    public final static String CLICKNINEGRID = "clickNineGrid";
    public final static String CLICKACTIVITYCHECKANDUSE = "clickActivityCheckAndUse";
    public final static String CLICKNOTICE = "clickNotice";
    public final static String LIKEPICTUREINDISH = "likePictureInDish";


    //SearchHotel
    public static final String POPKNOCKTIP = "popKnockTip";
    public static final String SELECTPAYTYPE = "selectPayType";



    //HotelDetailWithMap
    public static final String CLICKHOTELDETAILMAP = "clickHotelDetailMap";
    /**
     * "clickHotelDetailPhone" is a prefix of CLICKHOTELDETAILPHONEBOOK's
     * "clickHotelDetailPhoneBook", so matching must be exact.
     */
    public static final String CLICKHOTELDETAILPHONE = "clickHotelDetailPhone";
    public static final String CLICKHOTELDETAILPHONEBOOK = "clickHotelDetailPhoneBook";
    /**
     * The recorded value starts with "chick", not "click", even though the field name says CLICK.
     * A filter on the "click" prefix would miss this event.
     */
    public static final String CLICKHOTELDETAILBOOK = "chickHotelDetailBook";
    /**
     * "chickHotelDetailBook" from the line above is a prefix of this "chickHotelDetailBookPoint",
     * so the two separate events need exact equals.
     */
    public static final String CHICKHOTELDETAILBOOKPOINT = "chickHotelDetailBookPoint";
    public static final String HOTELCALL = "hotelCall";
    /**
     * CLICKCONTINUEBOOK further down holds "clickContinueBook", which is a prefix of this
     * "clickContinueBookHotel".
     */
    public static final String CLICKCONTINUEBOOKHOTEL = "clickContinueBookHotel";
    public static final String CLICKTHIRDPARTYRESERVATION = "clickThirdPartyReservation";


    //AroundTab
    public final static String CLICKFAVORITEHOTEL = "clickFavoriteHotel";
    /**
     * This section's first value, "clickFavoriteHotel", differs by one letter from the search
     * section's "clickFavoritesHotel", so the two record separate names.
     */
    public final static String CLICKAROUNDTYPE = "clickAroundType";
    public final static String CLICKAROUNDCHANGEPOSITION = "clickAroundChangePosition";
    public final static String CLICKAROUNDCHECKIN = "clickAroundCheckIn";
    public final static String CLICKAROUNDADDPLACE = "clickAroundAddPlace";
    public final static String CLICKAROUNDCHECKCOMMENT = "clickAroundCheckComment";

    //ActivityDetail
    public final static String CLICKONACTIVITYDETAIL = "clickOnActivityDetail";
    public final static String CLICKACTIVITYCHANGEPOSITION = "clickActivityChangePosition";

    //Partting
    public final static String PARTTING = "partting";//活动


    // EditprivilagePage
    public static final String DELETEMYPRIVILAGE = "deleteMyPrivilage";

    //Notice
    public static final String SHOWRALLYPOINTMAIN = "showRallyPointMain";
    public static final String CLICKRALLYPOINTMAIN = "clickRallyPointMain";
    /**
     * The whole value is lower case, "clickrallypointnearuser", unlike "clickRallyPointMain"
     * above. A case-sensitive match must use it exactly as written.
     */
    public static final String CLICKRALLYPOINTNEARUSER = "clickrallypointnearuser";
    public static final String SHOWACTIVITYDETAIL = "showActivityDetail";
    public static final String SHOWMYACTIVITYLIST = "showMyActivityList";
    public static final String SHOWCHECKINDETAIL = "showCheckInDetail";

    //PhotoDetail
    public static final String CLICKPHOTODETAIL = "clickPhotoDetail";
    public static final String CLICKDISHDETAIL = "clickDishDetail";

    //Setting
    public static final String RELOCATIONACTIVITY = "reLocationActivity";

    public static final String FROMCHUJIANSEARCHFRIEND = "fromChujianSearchFriend";
    public static final String CLICKMYINFO = "clickMyInfo";
    public static final String CLICKMYHOTEL = "clickMyHotel";
    /**
     * "clickMySD" is a prefix of "clickMySDCoupon" and "clickMySDPoint". It is not a prefix of
     * "clickmySDPayManager", whose m is lower case.
     */
    public static final String CLICKMYSD = "clickMySD";
    public static final String CLICKMYSDCOUPON = "clickMySDCoupon";
    public static final String CLICKMYSDPOINT = "clickMySDPoint";
    /**
     * The lower-case m in "clickmySDPayManager" keeps this event out of any startsWith check on
     * "clickMySD".
     */
    public static final String CLICKMYSDPAYMANAGER = "clickmySDPayManager";
    public static final String OPENORCLOSEMYSDTRAIN = "openOrCloseMySDTrain";
    public static final String CLICKBOOKMANAGER = "clickBookManager";
    /**
     * "clickContinueBook" is a prefix of CLICKCONTINUEBOOKHOTEL's "clickContinueBookHotel", so
     * only equals tells them apart.
     */
    public static final String CLICKCONTINUEBOOK = "clickContinueBook";
    /**
     * This value begins with a capital S, "ShowMyHotelList", unlike the "show" values nearby. A
     * lower-case "show" prefix test skips it.
     */
    public static final String SHOWMYHOTELLIST = "ShowMyHotelList";
    public static final String SHOWMYRESERVATIONLIST = "showMyReservationList";
    public static final String CLICKONEINMYHOTEL = "clickOneInMyHotel";


    public static final String CLICKPHONEONRESERVATIONDETAIL = "clickPhoneOnReservationDetail";
    public static final String CLICKCHECKINONRESERVATIONDETAIL = "clickCheckinOnReservationDetail";
    public static final String CLICKMAPONRESERVATIONDETAIL = "clickMapOnReservationDetail";
    public static final String CLICKSTRONGHOLDONRESERVATIONDETAIL = "clickStrongHoldOnReservationDetail";
    public static final String CLICKFINISHPAYONRESERVATIONDETAIL = "clickFinishPayOnReservationDetail";
    public static final String CLICKAROUNDONRESERVATIONDETAIL = "clickAroundOnReservationDetail";

    public static final String CLICKAROUNDONHOTELRECOMMEND = "clickAroundOnHotelRecommend";
    public static final String CLICKSTRONGHOLDONHOTELRECOMMEND = "clickStrongHoldOnHotelRecommend";
    public static final String SHOWBOOKHOTELSUCCESSDIALOG = "showBookHotelSuccessDialog";


    /**
     * These four fields use underscore-separated names, but their values follow the same camelCase
     * form as the rest, for example "queryRouteInHotelDetail".
     */
    public static final String QUERY_RESERVATION_DETAIL_AFTER_BOOK_SUCCESS = "queryReservationDetailAfterBookSuccess";
    public static final String QUERY_RESERVATION_LIST_BY_STATUS = "queryReservationListByStatus";
    public static final String QUERY_ROUTE_IN_HOTEL_DETAIL = "queryRouteInHotelDetail";
    public static final String QUERY_ROUTE_IN_RESERVATION_DETAIL = "queryRouteInReservationDetail";

    public static final String PAYHOTELORDERBYONLINE = "payHotelOrderByOnline";//网上支付
    public static final String PAYHOTELORDERBYTRAIN = "payHotelOrderByTrain";//现场支付

    //search

    public static final String CLICKFAVORITESHOTEL = "clickFavoritesHotel";
    public static final String CLICKRESIDENTHOTEL = "clickResidentHotel";
    public static final String SEARCHADDRESSINHOTEL = "searchAddressInHotel";
    public static final String SEARCHADDRESSINOTHER = "searchAddressInOther";


    /**
     * "showMyFavoriteHotel" is a prefix of SHOWMYFAVORITEHOTELANDPLACE's
     * "showMyFavoriteHotelAndPlace", so exact equals is needed to count them separately.
     */
    public static final String SHOWMYFAVORITEHOTEL = "showMyFavoriteHotel";//查看我收藏的宾馆
    public static final String SHOWMYFAVORITEPLACE = "showMyFavoritePlace";//查看我的周边收藏
    public static final String SHOWMYFAVORITEHOTELANDPLACE = "showMyFavoriteHotelAndPlace";//查看我收藏的宾馆和周边


    /**
     * CLICKHOTELTAB's "clickHotelTab" is not a prefix of "clickHotelDetailTab", so the detail and
     * tab events never collide, even under startsWith.
     */
    public static final String CLICKHOTELDETAILTAB = "clickHotelDetailTab";//进入宾馆详情
    public static final String CLICKHOTELLISTTAB = "clickHotelListTab";//进入宾馆列表
    public static final String CLICKPLACETAB = "clickPlaceTab";//进入周边
    public static final String CLICKHOTELTAB = "clickHotelTab";//进入宾馆

    public static final String CLICKBOOKINMAINMENU = "clickBookInMainMenu";//进入宾馆列表

    //HotelList
    public static final String CLICKSCREENBTN = "clickScreenBtn";
    public static final String CLICKQUERYBYMAP = "clickQueryByMap";//进入地图

    public static final String HOTELDETAILCHANNGEDATE = "hotelDetailChanngeDate";

    public static final String CLICKSCREENFINISH = "clickScreenFinish";

    public static final String HOTELGOODLISTNEXT = "hotelGoodListNext";

    /**
     * "showNineGrid" is a separate event from CLICKNINEGRID's "clickNineGrid". It is not a prefix
     * of that value, so startsWith cannot mix them up.
     */
    public static final String SHOWNINEGRID = "showNineGrid";


}
