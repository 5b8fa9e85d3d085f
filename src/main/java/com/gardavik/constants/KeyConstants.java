/*
 * Defines the string keys the program uses, each a public static final String constant, grouped
 * loosely by topic: dish and place fields, per-dataset update times and update flags, member,
 * login and account fields, hotel, reservation, payment, messaging and activity fields, and then a
 * long, mostly alphabetical run ending in list, total and room keys. The class declares no methods
 * and no instance state, only these fields. Because every value is a compile-time constant, the
 * Java compiler copies the text into each class that reads it, so changing a value means
 * recompiling those classes as well. Several differently named constants hold the same text and so
 * are interchangeable wherever only the text counts.
 */
package com.gardavik.constants;

/**
 * Not final, and with only the default public constructor, so the class can be instantiated or
 * extended; a subclass inherits every key and can use it without the class prefix. Nothing here
 * depends on an instance, since all fields are static.
 */
public class KeyConstants {
	
	/**
	 * Holds the same text as KEY_FAVORITESTATUS further down. Java interns string literals, so the
	 * two constants refer to one String object: KEY_DISHFAVORITESTATUS == KEY_FAVORITESTATUS is
	 * true, and a map lookup with either one finds the same entry. Each constant has its own
	 * literal, though, so editing this one leaves the other unchanged and the pair would then
	 * disagree.
	 */
	public static final String KEY_DISHFAVORITESTATUS = "favoriteStatus";
	public static final String KEY_DISHNAME = "dishName";
	public static final String KEY_DISHID = "dishID";
	public static final String KEY_PLACEKEYWORD = "placeKeyword";
	/**
	 * These six update-time keys line up by name with the six is...Update flag keys declared later
	 * (associate lib, category, city, home grid, notice, sd city). Adding another such dataset
	 * would mean one new key here and one in that flag group if the two sets are to stay matched.
	 */
	public static final String KEY_CATEGORYUPDATETIME = "categoryUpdateTime";
	public static final String KEY_NOTICEUPDATETIME = "noticeUpdateTime";
	public static final String KEY_CITYUPDATETIME = "cityUpdateTime";
	public static final String KEY_SDCITYUPDATETIME	= "sdCityUpdateTime";
	public static final String KEY_HOMEGRIDUPDATETIME = "homeGridUpdateTime";
	public static final String KEY_ASSOCIATELIBUPDATETIME = "associateLibUpdateTime";
	
	/**
	 * Short generic keys such as "id", "name" and "type" are shared by many constants below:
	 * KEY_ACTIVITY_TYPE also holds "type". Any code that tells records apart by key alone can't
	 * distinguish these cases by the text.
	 */
	public static final String KEY_ID = "id";
	public static final String KEY_ENTITYID = "entityID";
	public static final String KEY_NOTIFICATION = "notification";
	public static final String KEY_NAME = "name";
	/**
	 * Same text as KEY_ACTIVITY_TYPE near the end of the class. Either constant matches the same
	 * "type" entry.
	 */
	public static final String KEY_TYPE = "type";
	public static final String KEY_CITYID = "cityID";
	
	/**
	 * The sd and dx member keys are different strings: "sdMember" does not match "dxMember", and
	 * "sdMemberID" does not match "dxMemberID" or the plain "memberID".
	 */
	public static final String KEY_SDMEMBERID = "sdMemberID";
	public static final String KEY_KEYWORD = "keyword";
	public static final String KEY_DXMEMBER="dxMember";
	public static final String KEY_SDMEMBER = "sdMember";
	public static final String KEY_PASSWORD = "password";
	/**
	 * Differs from KEY_LISTKEYWORDS only by the trailing "s"; they are two separate keys, just as
	 * KEY_KEYWORD ("keyword") and KEY_KEYWORDS ("keywords") are.
	 */
	public static final String KEY_LISTKEYWORD = "listKeyword";
	public static final String KEY_LISTKEYWORDS = "listKeywords";
	/**
	 * "long_name", "types" and "street_number" use snake_case, unlike the camelCase keys around
	 * them. The text must stay exactly as written, underscores included, for a lookup by these
	 * constants to match.
	 */
	public static final String KEY_LONG_NAME="long_name";
	public static final String KEY_TYPES="types";
	public static final String KEY_CITY="city";	
	public static final String KEY_LATITUDE="latitude";
	public static final String KEY_LONGITUDE="longitude";
	public static final String KEY_STREET_NUMBER="street_number";
	public static final String KEY_AMOUNT = "amount";
	public static final String KEY_LEVEL = "level";
	public static final String KEY_THISID = "thisID";
	public static final String KEY_PRICE = "price";
	public static final String KEY_CASHTYPEAMOUNTID = "cashTypeAmountID";
	public static final String KEY_CASHTYPEID = "cashTypeID";
	/**
	 * The whole value is lower case ("typeid"), while KEY_CASHTYPEID ends in "ID". String
	 * comparison in Java is case-sensitive, so "typeid" and "typeID" count as two different keys.
	 */
	public static final String KEY_TYPEID = "typeid";
	public static final String KEY_STATUS = "status";
	public static final String KEY_PLACEID = "placeID";
	public static final String KEY_VERSION = "version";
	public static final String KEY_ORDERCODE = "orderCode";
	public static final String KEY_REQUESTCODE = "requestCode";
	public static final String KEY_MERCHANTID = "merchantID";
	public static final String KEY_PLACENAME = "placeName";
	public static final String KEY_QUANTITY = "quantity";
	public static final String KEY_DATE = "date";
	/**
	 * The boolean-style keys starting with "is" are only names; whether the stored value is a
	 * boolean, a number or a string is set by whatever writes and reads it, not by this class.
	 */
	public static final String KEY_ISACQUIRED = "isAcquired";
	public static final String KEY_VALIDDATEBEGIN = "validDateBegin";
	public static final String KEY_VALIDDATEEND = "validDateEnd";
	public static final String KEY_REASON = "reason";
	public static final String KEY_ISLOGOUT = "isLogOut";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_IMAGE = "image";
	public static final String KEY_IMAGETITLE = "imageTitle";
	public static final String KEY_APPID = "appID";
	public static final String KEY_GENDER = "gender";
	public static final String KEY_BIRTHDAY = "birthday";
	public static final String KEY_SIGNATURE = "signature";
	public static final String KEY_THUMBNAIL = "thumbnail";
	public static final String KEY_NICKNAME = "nickname";
	public static final String KEY_EMAIL="email";
	public static final String KEY_PHONE="phone";
	public static final String KEY_MESSAGE = "message";
	/**
	 * "errorMessage" and KEY_MESSAGE ("message") are separate keys, as are KEY_ERRORCODE
	 * ("errorCode") and KEY_CODE ("code"); reading one never yields the other's value.
	 */
	public static final String KEY_ERRORMESSAGE = "errorMessage";
	public static final String KEY_CODE = "code";
	/**
	 * "memberID" differs from KEY_MEMBERID1 and KEY_MEMBERID2 ("memberID1", "memberID2"), and from
	 * KEY_DXMEMBERID and KEY_SDMEMBERID; a suffix digit or prefix makes a fully separate key.
	 */
	public static final String KEY_MEMBERID = "memberID";
	public static final String KEY_MEMBERNICK = "memberNick";
	
	
	public static final String KEY_MEMBERGENDER = "memberGender";
	public static final String KEY_REMARKNICK = "remarkNick";
	public static final String KEY_COMMENTCOUNT = "commentCount";
	public static final String KEY_ISRECOMMEND = "isRecommend";
	public static final String KEY_DXPASSWORD = "dxPassword";
	public static final String KEY_ISNEWDXMEMBER = "isNewDXMember";
	public static final String KEY_ISSMSCONFIRM = "isSMSConfirm";
	public static final String KEY_MEMBERIDCARD = "memberIDCard";
	public static final String KEY_PHONEVALIDATECODE = "phoneValidateCode";
	public static final String KEY_MEMBERNUMBER = "memberNumber";
	public static final String KEY_CONTACTEMAIL = "contactEmail";
	public static final String KEY_ISVALIDMOBILE = "isValidMobile";
	public static final String KEY_REMARK = "remark";
	public static final String KEY_AREA = "area";
	public static final String KEY_THIRDQQ = "thirdQQ";
	public static final String KEY_THIRDSINA = "thirdSina";
	public static final String KEY_THIRDRENREN = "thirdRenRen";
	public static final String KEY_THIRDPARTYURL = "thirdPartyUrl";
	public static final String KEY_INTERFACESTRING = "interfaceString";	
	public static final String KEY_QQAPPKEY = "qqAppKey";
	public static final String KEY_QQAPPSECRET = "qqAppSecret";
	/**
	 * Both values are lower case with an underscore, unlike the camelCase app key and secret keys
	 * beside them; they differ only in the word after the underscore.
	 */
	public static final String KEY_SINACALLBACK_AUTH = "sinacallback_auth";
	public static final String KEY_SINACALLBACK_CANCEL = "sinacallback_cancel";	
	public static final String KEY_SINAAPPKEY = "sinaAppKey";
	public static final String KEY_SINAAPPSECRET = "sinaAppSecret";
	public static final String KEY_LOCATION = "location";
	public static final String KEY_INFO = "info";
	
	/**
	 * "dxMemberID" ends in upper-case "ID", matching "cityID" and "placeID" but not "currCityId"
	 * or "listMemberId" found later; case must be kept exactly.
	 */
	public static final String KEY_DXMEMBERID = "dxMemberID";
	public static final String KEY_LOCATION_ID = "location_id";
	public static final String KEY_LOCATION_NAME = "location_name";
	/**
	 * "dish_name" is a different key from KEY_DISHNAME ("dishName"); the underscore form does not
	 * match the camelCase one, so the two constants are not interchangeable.
	 */
	public static final String KEY_DISH_NAME = "dish_name";
	public static final String KEY_LATEARRIVALTIME = "lateArrivalTime";
	public static final String KEY_RECEPTIONPRICE = "receptionPrice";
	public static final String KEY_PLACELIST = "placeList";
	public static final String KEY_IMEI = "imei";
	public static final String KEY_CLIENTID = "clientID";
	public static final String KEY_CLIENTPASSWORD = "clientPassword";
	/**
	 * Snake_case, whereas KEY_PLACEKEYWORD and KEY_HOTELKEYWORD are camelCase; each constant
	 * matches only its own spelling.
	 */
	public static final String KEY_CITY_KEYWORD= "city_keyword";
	public static final String KEY_LASTUPDATETIME = "lastUpdateTime";
	public static final String KEY_FEEDBACKDESCRIPTION = "feedbackDescription";
	public static final String KEY_RESPONSEDATA = "responseData";
	public static final String KEY_RESULTS = "results";
	public static final String KEY_PACKAGETYPE = "packageType";
	public static final String KEY_EMAILVERIFLAG = "emailVeriFlag";
	public static final String KEY_WEBPRICE = "webPrice";
	/**
	 * "total_payment", "badge_upgrade" and "new_badge" are snake_case, while the related list keys
	 * KEY_LISTBADGEUPGRADE and KEY_LISTBADGENEW are camelCase, so the singular and list forms
	 * can't be derived from each other by adding a prefix.
	 */
	public static final String KEY_TOTAL_PAYMENT = "total_payment";
	public static final String KEY_BADGE_UPGRADE = "badge_upgrade";
	public static final String KEY_NEW_BADGE = "new_badge";
	public static final String KEY_STATE = "state";
	public static final String KEY_UPDATEPAGE = "updatePage";
	public static final String KEY_LISTBADGEUPGRADE = "listBadgeUpgrade";
	public static final String KEY_LISTBADGENEW = "listBadgeNew";
	public static final String KEY_THUMBS = "thumbs";
	public static final String KEY_NOTICE = "notice";
	public static final String KEY_BUTTONTEXT = "buttonText";
	public static final String KEY_ENTITYIMAGE = "entityImage";
	public static final String KEY_ENTITYTYPE = "entityType";
	public static final String KEY_CERTNUMBER = "certNumber";
	public static final String KEY_CERTTYPEID = "certTypeID";
	public static final String KEY_NEWPASSWORD = "newPassword";
	public static final String KEY_OLDPASSWORD = "oldPassword";
	/**
	 * "nick" is not the same key as KEY_NICKNAME ("nickname"), KEY_MEMBERNICK ("memberNick") or
	 * KEY_FRIENDNICK ("friendNick").
	 */
	public static final String KEY_NICK = "nick";	
	public static final String KEY_SIZE = "size";
	public static final String KEY_TOTALPAGECOUNT = "totalPageCount";
	public static final String KEY_THREADID = "threadID";
	public static final String KEY_CREATEBY  = "createBy";
	public static final String KEY_IMAGECOUNT = "imageCount";
	public static final String KEY_UPDATEBODY  = "updateBody";
	public static final String KEY_THREADCOUNT  = "threadCount";
	public static final String KEY_LISTINTERFACESTRING  = "listInterfaceString";
	public static final String KEY_DESCRIPTION  = "description";
	/**
	 * Snake-free but lower case; "sublocality" sits with "locality" and
	 * "administrative_area_level_1" declared later, all of which are matched as exact text.
	 */
	public static final String KEY_SUBLOCALITY  = "sublocality";
	
	public static final String KEY_ICON  = "icon";
	public static final String KEY_FEATUREDESC  = "featureDesc";
	public static final String KEY_REMINDNOTE  = "remindNote";
	public static final String KEY_BADGEID  = "badgeID";
	public static final String KEY_CATEGORY = "category";
	public static final String KEY_CATEGORYID = "categoryID";
	public static final String KEY_PLACELAT = "placeLat";
	public static final String KEY_PLACELNG = "placeLng";
	public static final String KEY_GETINTERVAL = "getInterval";
	public static final String KEY_UPDATETIME = "updateTime";
	public static final String KEY_ISCOMMENT = "isComment";
	public static final String KEY_ELSEUSER = "elseUser";
	public static final String KEY_THEARDNUM = "theardNum";
	
	public static final String KEY_DISTRICT = "district";
	public static final String KEY_USERPOINT = "userPoint";
	
	public static final String KEY_IMAGEURL = "imageUrl";
	/**
	 * Holds the same text as KEY_DXMEMBERBASE declared later; both constants select the same
	 * entry, and the interned literal makes them the same String object.
	 */
	public static final String KEY_DXMEMBREBASE = "dxMemberBase";
	public static final String KEY_IMAGEFILE = "imageFile";
	public static final String KEY_AUTHSTRING	= "authString";
	public static final String KEY_LISTMODEL = "listModel";
	/**
	 * Tabs between tokens are only layout; the declared value is still the plain "model" string.
	 */
	public static final String	KEY_MODEL	= "model";
	public static final String KEY_SYSTEMVERSION	= "systemVersion";
	public static final String KEY_SYSTEMNAME	= "systemName";
	
	public static final String KEY_LISTPLACECATEGORY	= "listPlaceCategory";
	public static final String KEY_TOTALFRIEND	= "totalFriend";
	public static final String KEY_ISDISPLAY	= "isDisplay";
	public static final String KEY_ISSUCESS	= "isSucess";
	public static final String KEY_TIPS	= "tips";
	public static final String KEY_TOTALVISITEDPLACE	= "totalVisitedPlace";
	public static final String KEY_POINT	= "point";
	/**
	 * Starts with a capital letter, unlike most keys here, and is a different string from
	 * KEY_LISTTHREAD ("listThread"). A case-sensitive lookup with "threadList" would not match it.
	 */
	public static final String	KEY_THREADLIST	= "ThreadList";
	public static final String KEY_LISTMERCHANTIDNOTREADY	= "listMerchantIDNotReady";
	public static final String KEY_LISTMERCHANTIDBUSY	= "listMerchantIDBusy";
	public static final String KEY_MAPURL 					= "mapUrl";
	public static final String KEY_AVGCONSUME					= "avgConsume";
	public static final String KEY_DISTANCE						= "distance";
	public static final String KEY_SUPPORT						= "support";
	public static final String KEY_COMMENTCONTENT = "commentContent";	
	public static final String KEY_TOTALTHIRDPARTYPOINT = "totalThirdPartyPoint";
	public static final String KEY_THIRDPARTYID = "thirdPartyID";
	public static final String KEY_ISPAYPRIOR	= "isPayPrior";
	public static final String KEY_ISPUBLIC	= "isPublic";
	public static final String KEY_ISSHOWEMAIL	= "isShowEmail";
	public static final String KEY_ISSHOWMOBILE	= "isShowMobile";
	public static final String KEY_ISONLINE	= "isOnline";
	public static final String KEY_ISPOINTFORROOM	= "isPointForRoom";
	public static final String KEY_ISCHECKIN	= "isCheckIn";
	public static final String KEY_ISHOTELRECOMMEND	= "isHotelRecommend";
	public static final String KEY_ISBINDAUTO	= "isBindAuto";
	public static final String KEY_ISREALSIGN	= "isRealSign";
	public static final String KEY_ISNEW	= "isNew";
	public static final String KEY_ISHOTEL	= "isHotel";
	public static final String KEY_ISMYPRIVILAGEINFO	= "isMyPrivilageInfo";
	public static final String KEY_ISCANCELNEEDPASSWORD	= "isCancelNeedPassword";
	public static final String KEY_ISMORE	= "isMore";
	public static final String KEY_ISMAPLOCATION	= "isMapLocation";
	
	
	public static final String KEY_CREATIONDATE	= "creationDate";
	public static final String KEY_GLOBALPHONE	= "globalPhone";
	
	
	
	
	public static final String KEY_LISTTHIRDPARTYMEMBER	= "listThirdPartyMember";
	/**
	 * "score", "priority" and "range" are bare words; KEY_POINT ("point"), KEY_POINTS ("points")
	 * and KEY_POINTCOUNT ("pointCount") are three separate keys, so a one-letter difference picks
	 * a different entry.
	 */
	public static final String KEY_SCORE	= "score";
	public static final String KEY_PRIORITY	= "priority";
	public static final String KEY_RANGE	= "range";
	public static final String KEY_KEYWORDS				= "keywords";
	public static final String KEY_NUMBER				= "number";
	public static final String KEY_POINTS				= "points";
	
	public static final String KEY_USEDTIME						= "usedTime";		
	public static final String KEY_SHOWTIME						= "showTime";		
	
	public static final String KEY_LOGINCODE	= "loginCode";
	
	
	
	public static final String KEY_ACTION	= "action";
	public static final String KEY_LISTROOMTYPE	= "listRoomType";
	public static final String KEY_ISSHOWMYVALUE	= "isShowMyValue";
	public static final String KEY_ISDXRECOMMEND	= "isDXRecommend";
	public static final String KEY_INVITEIMWITHOUTPLACE	= "inviteIMWithoutPlace";
	public static final String KEY_HOTELADDRESS	= "hotelAddress";
	public static final String KEY_LISTCERT	= "listCert";
	public static final String KEY_AMENDLAT	= "amendLat";
	public static final String KEY_AMENDLNG	= "amendLng";
	public static final String KEY_MYLAT	= "myLat";
	public static final String KEY_MYLNG	= "myLng";
	public static final String KEY_ISPASSWORD	= "isPassword";
	public static final String KEY_ISBINDVERIFY	= "isBindVerify";
	public static final String KEY_ISEMAILCONFIRM	= "isEmailConfirm";
	public static final String KEY_ISSHOW	= "isShow";
	/**
	 * Capital "W" in "KeyWord", while KEY_HOTELKEYWORD and KEY_PLACEKEYWORD use "Keyword"; exact
	 * case decides the match.
	 */
	public static final String KEY_LISTHOTELKEYWORD	= "listHotelKeyWord";
	/**
	 * These six flag keys mirror the six ...UpdateTime keys at the top of the class, one flag per
	 * dataset name.
	 */
	public static final String KEY_ISASSOCIATELIBUPDATE="isAssociateLibUpdate";
	public static final String KEY_ISCATEGORYUPDATE="isCategoryUpdate";
	public static final String KEY_ISCITYUPDATE="isCityUpdate";
	public static final String KEY_ISHOMEGRIDUPDATE="isHomeGridUpdate";
	public static final String KEY_ISNOTICEUPDATE="isNoticeUpdate";
	public static final String KEY_ISSDCITYUPDATE="isSdCityUpdate";
	public static final String KEY_ISHOTELGOODSLIST="isHotelGoodsList";
	public static final String KEY_LISTHOTEL="listHotel";
	public static final String KEY_ISREAD="isRead";
	public static final String KEY_ARRANGETYPE="arrangeType";
	/**
	 * The value has a capital "W" inside ("netWorkTag"); it is matched as written.
	 */
	public static final String KEY_NETWORKTAG="netWorkTag";
	/**
	 * Snake_case with a trailing digit; the digit is part of the key text, so
	 * "administrative_area_level_2" would be a different key.
	 */
	public static final String KEY_ADMINISTRATIVE_AREA_LEVEL_1 = "administrative_area_level_1"; // 省
	public static final String KEY_LOCALITY = "locality"; // 市
	public static final String KEY_ARRANGEID="arrangeID";
	public static final String KEY_PAYMENTSTATUS="paymentStatus";
	public static final String KEY_VALIDATECODE="validateCode";//手机号验证码
	
	public static final String KEY_PHONES	= "phones";
	
	public static final String KEY_SIGN = "sign";

	
	public static final String KEY_LISTBUSINESSDISTRICT = "listBusinessDistrict"; // 商业圈列表
	public static final String KEY_DEALER_DESCRIBE = "dealer_describe";//介绍

	  
	public static final String KEY_URL="url";
	public static final String KEY_BINDPASSWORD="bindPassword";
	public static final String KEY_LOGININFO="loginInfo";
	public static final String KEY_BINDMEMBERID="bindMemberID";

	public static final String KEY_VIEWTIME="viewTime";
	public static final String KEY_HOTELID="hotelID";
	public static final String KEY_HOTELNAME="hotelName";
	public static final String KEY_BIZDSTRID="bizDstrID";
	public static final String KEY_DEFAULTGRID="defaultGrid";
	public static final String KEY_BIZDISTRICT="bizDistrict";
	public static final String KEY_HOTELKEYWORD="hotelKeyword";
	public static final String KEY_PAGEID="pageID";
	public static final String KEY_PLACEIMAGE="placeImage";
	public static final String KEY_MAXPRICE="maxPrice";
	public static final String KEY_ISDOOR="isDoor";
	public static final String KEY_CERTLEVEL="certLevel";
	
	public static final String KEY_ISPOPDOOR="isPopDoor";
	
	public static final String KEY_ISPRIVATE="isPrivate";
	
	public static final String KEY_POINTCOUNT="pointCount";
	public static final String KEY_RECOMMANDPLACECATEGORY="recommandPlaceCategory";
	
	public static final String KEY_BEGINDATE="beginDate";
	public static final String KEY_ENDDATE="endDate";
	/**
	 * Numbered variants of "memberID"; each is its own key, and neither equals KEY_MEMBERID.
	 */
	public static final String KEY_MEMBERID1="memberID1";
	public static final String KEY_MEMBERID2="memberID2";
	public static final String KEY_ISPAYABLE="isPayable";
	public static final String KEY_ISSUPPORT="isSupport";
	public static final String KEY_ISPAYDIRECT="isPayDirect";
	public static final String KEY_TYPE_RESERVATION="type_reservation";
	public static final String KEY_MOBILE="mobile";
	public static final String KEY_ISSHOWPAYMANAGE = "isShowPayManage";
	public static final String KEY_REPLYPRIVATELETTER="replyPrivateLetter";
	public static final String KEY_LOCALTIME="localTime";
	public static final String KEY_LISTCREADITCARDTYPE="listCreaditCardType"; // 所支持的信用卡类型列表
	public static final String KEY_CANOPENDIRECTPAY="canOpenDirectPay";//是否允许开通直接支付
	/**
	 * The value is a single camelCase word combining update time and city ID; it is not built from
	 * other constants, so changing KEY_CITYID has no effect on it.
	 */
	public static final String KEY_HOTELUPDATETIMEBYCITYID="hotelUpdateTimeByCityID";
	/**
	 * Holds "costPerPerson", the same text as KEY_COSTPERPERSON declared a few lines below; either
	 * constant matches the same entry, but each has its own literal, so editing one breaks the
	 * match.
	 */
	public static final String KEY_COSTPETPETSON="costPerPerson";
	public static final String KEY_PROMPT="prompt";
	public static final String KEY_COSTPOINT="costPoint";
	
	public static final String KEY_COSTPOINTTIPS="costPointTips";
	public static final String KEY_COSTPOINTTIPSNOT="costPointTipsNot";
	public static final String KEY_DETAILEDINFORMATION="detailedinformation"; //详细信息
	/**
	 * The four server keys begin with lower-case "imserver" as one word; they match only that
	 * exact casing.
	 */
	public static final String	KEY_IMSERVERADDR		= "imserverAddr";
	public static final String	KEY_IMSERVERPORT		= "imserverPort";
	public static final String	KEY_IMSERVERMUCDOMAIN	= "imserverMucDomain";
	public static final String	KEY_IMSERVERCHATDOMAIN			= "imserverChatDomain";
	public static final String	KEY_EARLYARRIVALTIME			= "earlyArrivalTime";
	public static final String	KEY_BADGELEVEL = "badgeLevel"; // 勋章级别
	public static final String	KEY_ISLOADINGIMAGE = "isLoadingImage"; // 是否开启低流量模式
	public static final String  KEY_ISSENDIMAGEDELAY = "isSendImageDelay"; // 是否开启延迟上传模式
	/**
	 * Underscored notification keys are separate from KEY_NOTIFICATION ("notification") and from
	 * KEY_NOTIFCODE and KEY_NOTIFINFO later ("notifCode", "notifInfo"); "notification_code" and
	 * "notifCode" never match each other.
	 */
	public static final String KEY_NOTIFICATION_TITLE = "notification_title";
	public static final String KEY_NOTIFICATION_INFO = "notification_info";
	public static final String KEY_NOTIFICATION_CODE = "notification_code";
	public static final String KEY_NOTIFICATION_BUTTONTEXT = "notification_buttonText";	
	public static final String KEY_COSTPERPERSON = "costPerPerson"; // 人均消费
	public static final String KEY_VISITDATE = "visitDate"; // 访问日期
	
	/**
	 * Starts with capitals "DX", unlike KEY_DXMEMBER ("dxMember"), and differs from
	 * KEY_LISTRECENTLYVIEWED ("listRecentlyViewed"); the three cannot stand in for one another.
	 */
	public static final String KEY_DXRECENTLYVIEWED = "DXRecentlyViewed"; // 最近浏览的酒店列表
	public static final String KEY_COMPLETEPAYMENT = "completePayment";

	
	public static final String KEY_SMSCONTENT  = "smsContent";
	
	public static final String KEY_LISTCHECKINGUESTDETAIL = "listCheckInGuestDetail"; // 入住人信息列表
	public static final String KEY_CARDTYPEID = "cardTypeID"; // 卡类型ID
	public static final String KEY_CARDTYPENAME = "cardTypeName"; // 卡类型名称
	public static final String KEY_ARRANGE = "arrange";
	public static final String KEY_ISUSED = "isUsed";
	
	public static final String KEY_LISTASSOCIATEPLACE = "listAssociatePlace";
	public static final String KEY_RECVTIME = "recvTime";
	public static final String KEY_SIGNDETAILS = "signDetails";
	public static final String KEY_FRIENDNICK = "friendNick";
	public static final String KEY_ISSHOWRECOMMANDDISH = "isShowRecommandDish";
	
	public static final String KEY_MYFAVORITEHOTEL = "myFavoriteHotel";
	public static final String KEY_MYHISTORYHOTEL = "myHistoryHotel";
	
	public static final String KEY_TOTALCHECKINPLACE = "totalCheckInPlace";
	/**
	 * Capitalised "NewMessage" differs from KEY_NEWMESSAGENUM ("newMessageNum") and
	 * KEY_NEWPRIVATEMESSAGE ("newPrivateMessage"); a lower-case "newMessage" would not match it.
	 */
	public static final String KEY_NEWMESSAGE = "NewMessage";
	public static final String KEY_ROOMID = "roomID";
	/**
	 * "statusString" is also the value of KEY_ACTIVITYSTATUS, so both constants select the same
	 * entry.
	 */
	public static final String KEY_STATUSSTRING="statusString";
	public static final String KEY_MERCHANTNAME="merchantName";
	
	public static final String KEY_DXMEMBERBASE="dxMemberBase";
	public static final String KEY_RESERVATIONID = "reservationID";
	public static final String KEY_THATID = "thatID";
	public static final String KEY_FROM = "from";
	
	public static final String KEY_CREATEDATE = "createDate";
	public static final String KEY_STARTDATE = "startDate";
	
	public static final String KEY_SESSIONID = "sessionID";
	public static final String KEY_ISDEFAULT = "isDefault";
	public static final String KEY_ROOMNAME = "roomName";
	/**
	 * "feedBackText" has a capital "B", while KEY_FEEDBACKTYPE is "feedbackType"; KEY_HASFEEDBACK
	 * uses "FeedBack". Each must keep its own casing.
	 */
	public static final String KEY_FEEDBACKTEXT = "feedBackText";
	public static final String KEY_FEEDBACKTYPE = "feedbackType";
	/**
	 * "overplusDays" and "useNum" are also the values of KEY_ACTIVITYOVERPLUSDAYS and
	 * KEY_ACTIVITYUSENUM, so these pairs are interchangeable by text.
	 */
	public static final String KEY_OVERPLUSDAYS = "overplusDays";
	public static final String KEY_USENUM = "useNum";
	
	public static final String KEY_CHANNELID = "channelID";
	/**
	 * Same text as KEY_ACTIVITYHASFEEDBACK; both pick the "hasFeedBack" entry.
	 */
	public static final String KEY_HASFEEDBACK = "hasFeedBack";
	public static final String KEY_LINKREPLYID = "linkReplyID";
	public static final String KEY_CURRENT_LOCATION = "current_location";
	
	public static final String KEY_FORMATTED_ADDRESS = "formatted_address";
	/**
	 * "new" is a reserved word in Java but is an ordinary value inside a string literal; it only
	 * can't be used as a field or variable name.
	 */
	public static final String KEY_NEW = "new";
	public static final String KEY_ADDRESS_COMPONENTS = "address_components";
	

	public static final String KEY_LISTWEATHER = "listWeather";	
	public static final String KEY_PROVINCENAME = "provinceName";
	public static final String KEY_PROVINCEID = "provinceID";
	
	public static final String KEY_MEMBERIMAGE = "memberImage";
	
	public static final String KEY_BRANDNAME="brandName";
	public static final String KEY_BRANDID = "brandID";
	public static final String KEY_BRANDIDLIST = "brandIDList";
	/**
	 * Snake_case, unlike "ticketNo", "ticketID" and "ticket" declared elsewhere; these four are
	 * separate keys.
	 */
	public static final String	KEY_TICKET_DEFAULT			= "ticket_default";
	public static final String	KEY_TICKETNO			= "ticketNo";
	

	public static final String KEY_LOGINTHIRDPARTYID="loginThirdPartyID";
	public static final String KEY_QUERYTYPE="queryType";
	
	public static final String KEY_NEEDLOGINTYPE="needLoginType";

	public static final String KEY_PAYMENTMODEID="paymentModeID";
	public static final String KEY_USERTHUMBNAIL	= "userThumbnail";
	
	public static final String KEY_LOGINSTRING = "loginString";
	
	public static final String KEY_USEEXPLAIN = "useExplain";
	/**
	 * Same text as KEY_ACTIVITYUSEDCOUNT, so the two constants match the same "usedCount" entry.
	 */
	public static final String KEY_USEDCOUNT = "usedCount";
	
	public static final String KEY_OPERATION = "operation";
	public static final String KEY_MESSAGEID = "messageID";
	public static final String KEY_NEWPRIVATEMESSAGECOUNT = "newPrivateMessageCount";
	public static final String KEY_NEWMESSAGENUM = "newMessageNum";
	
	public static final String KEY_CONTACTNAME  = "contactName";
	public static final String KEY_CONTACTPHONE  = "contactPhone";

	public static final String KEY_SYNCSERVICEID = "syncServiceID";
	public static final String KEY_PUSHID = "pushID";
	public static final String KEY_ISALL 					= "isAll";
	public static final String KEY_ISCANCELABLE = "isCancelable";
	

	public static final String KEY_LASTCHECKINCITY = "lastCheckInCity";
	
	public static final String KEY_TOTALPLACEHISTORY = "totalPlaceHistory";

	public static final String KEY_IFACTIVITY = "ifActivity";
	public static final String KEY_LASTREPLY = "lastReply";

	public static final String KEY_MESSAGECOMMENTCOUNT = "messageCommentCount";
	public static final String KEY_BRANDDESCRIPTION = "brandDescription";
	public static final String KEY_ISCONFIRMED = "isConfirmed";
	
	public static final String KEY_ALLKEYWORD = "allKeyword";

	
	public static final String KEY_TICKETID = "ticketID";
	public static final String KEY_TICKETNUMBERLIMIT = "ticketNumberLimit";
	public static final String KEY_SUPPLIESNAME = "suppliesName";
	public static final String KEY_SUPPLIESWEBPRICE = "suppliesWebPrice";
	
	public static final String KEY_RESOLUTION = "resolution";
	public static final String KEY_IMAGEHIGH = "imageHigh";
	
	public static final String KEY_TOPICNAME = "topicName";
	public static final String KEY_SUPPLIESQUANTITY = "suppliesQuantity";
	public static final String KEY_MARKNUM = "markNum";
	public static final String	KEY_CURRENTPLACE			= "currentPlace";
	public static final String KEY_LISTBOOKPOPMSG = "listBookPopMsg";
	public static final String KEY_THUMBIMAGE = "thumbImage";
	public static final String KEY_SUBJECT = "subject";
	
	public static final String KEY_INVITENOTE  = "inviteNote";
	public static final String KEY_GRIDITEMID = "gridItemID";
	
	public static final String KEY_CERTTYPENAME = "certTypeName";

	public static final String KEY_STATUSID = "statusID";
	public static final String KEY_STATUSDESCRIPTION = "statusDescription";

	public static final String KEY_ATMEMBERNICK = "atMemberNick";
	public static final String KEY_FROMNICK = "fromNick";
	
	public static final String KEY_SENDMESSAGEPROMPT = "sendMessagePrompt";
	public static final String KEY_ONLINE = "online";
	public static final String KEY_REPLAYID = "replayID";
	public static final String KEY_FILLCVV = "fillCVV";
	public static final String KEY_REPLYTONICK = "replyToNick";

	public static final String KEY_REGISTERINFO = "registerInfo";
	
	public static final String KEY_LOGINTIP = "loginTip";
	public static final String KEY_BUSINESS = "business";
	
	public static final String KEY_AD_URL = "ad_url";  // 主页广告链接地址
	public static final String KEY_BANNER = "banner";  // 主页广告内容

	/**
	 * Ends in lower-case "Id", so it is not "cityID" with a prefix; a case-sensitive match
	 * requires "currCityId" exactly.
	 */
	public static final String KEY_CURRCITYID = "currCityId";
	
	public static final String KEY_TICKET = "ticket";
	
	public static final String KEY_RALLYPOINT = "rallyPoint";

	/**
	 * From here the constants run mostly in alphabetical order by name. Several repeat text
	 * declared above: KEY_ACTIVITYHASFEEDBACK, KEY_ACTIVITYOVERPLUSDAYS, KEY_ACTIVITYSTATUS,
	 * KEY_ACTIVITYUSEDCOUNT, KEY_ACTIVITYUSENUM, KEY_ACTIVITY_TYPE, KEY_FAVORITESTATUS and
	 * KEY_IMAGE_FILESUFFIX, and KEY_ADDFAVNUM repeats KEY_addFavNum at the end.
	 */
	public static final String KEY_ACTIONID = "actionID";
	public static final String KEY_ACTIVITY = "activity";
	public static final String KEY_ACTIVITYARROUND = "activityArround";
	public static final String KEY_ACTIVITYCODE = "activityCode";
	public static final String KEY_ACTIVITYCOMMENT = "activityComment";
	public static final String KEY_ACTIVITYHASFEEDBACK = "hasFeedBack";
	public static final String KEY_ACTIVITYID = "activityID";
	public static final String KEY_ACTIVITYITEM = "activityItem";
	public static final String KEY_ACTIVITYOVERPLUSDAYS = "overplusDays";
	/**
	 * The name says activity status but the value is "statusString", the same as KEY_STATUSSTRING;
	 * go by the value when matching keys.
	 */
	public static final String KEY_ACTIVITYSTATUS = "statusString";
	public static final String KEY_ACTIVITYTYPE = "activityType";
	public static final String KEY_ACTIVITYUSEDCOUNT = "usedCount";
	public static final String KEY_ACTIVITYUSENUM = "useNum";
	/**
	 * Holds "type", the same as KEY_TYPE, so it adds no separate key of its own.
	 */
	public static final String KEY_ACTIVITY_TYPE = "type";
	/**
	 * Same text as KEY_addFavNum at the end of the class; both name the "addFavNum" entry.
	 */
	public static final String KEY_ADDFAVNUM = "addFavNum";
	public static final String KEY_ADDRESSANDTYPE = "addressAndType";
	public static final String KEY_ALLORDERS = "allorders";
	public static final String KEY_ASSOCIATELIBID = "associateLibID";
	public static final String KEY_ATTRIBUTEID = "attributeID";
	public static final String KEY_BASEINFO = "baseInfo";
	public static final String KEY_BIZDISTRICTID = "bizDistrictID";
	public static final String KEY_BRANCHID = "branchID";
	public static final String KEY_BRAND = "brand";
	public static final String KEY_BRANDUPDATETIME = "brandUpdateTime";
	public static final String KEY_BUSINESSDISTRICT = "businessDistrict";
	public static final String KEY_BUSINESSDISTRICTID = "businessDistrictID";
	public static final String KEY_BUSINESSNAME = "businessName";
	public static final String KEY_CANRESERVE = "canReserve";
	public static final String KEY_CHECKINCOUNT = "checkInCount";
	public static final String KEY_CHECKINHISTORY = "checkInHistory";
	public static final String KEY_CHECKINPLACE = "checkInPlace";
	public static final String KEY_CITYDISTRICTID = "cityDistrictID";
	public static final String KEY_CITYDISTRICTNAME = "cityDistrictName";
	public static final String KEY_CITYDSTRID = "cityDstrID";
	public static final String KEY_CITYISLATEST = "cityIsLatest";
	public static final String KEY_CITYNAME = "cityName";
	public static final String KEY_COLLECTIME = "collectime";
	public static final String KEY_COLLECTNUM = "collectnum";
	public static final String KEY_COMMENT = "comment";
	public static final String KEY_CONSUMEDCOUNT = "consumedCount";
	public static final String KEY_CONSUMEMONEY = "consumeMoney";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_COORDINATE = "coordinate";
	public static final String KEY_COORDINATETYPE = "coordinateType";
	public static final String KEY_COUNT = "count";
	public static final String KEY_COUNTACTIVITY = "countActivity";
	public static final String KEY_COUNTRY = "country";
	public static final String KEY_CURRENTCATEGORY = "currentCategory";
	/**
	 * Fully lower case ("devicetoken"), unlike the camelCase keys around it; "deviceToken" would
	 * be a different key.
	 */
	public static final String KEY_DEVICETOKEN = "devicetoken";
	/**
	 * The value is not formed from the words of the constant's name, so searching the code for the
	 * name's words will not find this key's text.
	 */
	public static final String KEY_DIANXINGPOINT = "gardavikPoint";
	/**
	 * Capitalised "Dish", unlike KEY_LISTDISH ("listDish") or KEY_DISHNAME ("dishName"); only the
	 * exact casing matches.
	 */
	public static final String KEY_DISH = "Dish";
	public static final String KEY_DISHCOLLECTNUM = "dishCollectnum";
	public static final String KEY_DISTRICTID = "districtID";
	public static final String KEY_DISTRICTNAME = "districtName";
	public static final String KEY_ERRORCODE = "errorCode";
	public static final String KEY_FAVORITESTATUS = "favoriteStatus";
	public static final String KEY_FAVORITEUSERS = "favoriteUsers";
	public static final String KEY_FILLCERTNUMBER = "fillCertNumber";
	public static final String KEY_FILLCERTTYPE = "fillCertType";
	public static final String KEY_FILLNAME = "fillName";
	public static final String KEY_GRADEID = "gradeID";
	public static final String KEY_GRADENAME = "gradeName";
	public static final String KEY_HASNEWBOOK = "hasNewBook";
	public static final String KEY_HOTEL = "hotel";
	public static final String KEY_IDCARDNUMBER = "idCardNumber";
	/**
	 * Three numbered image keys, starting at 1; there is no "image0", and KEY_IMAGE ("image") is a
	 * separate, unnumbered key.
	 */
	public static final String KEY_IMAGE1 = "image1";
	public static final String KEY_IMAGE2 = "image2";
	public static final String KEY_IMAGE3 = "image3";
	/**
	 * Holds the same "imageFileSuffix" text as KEY_IMAGE_FILESUFFIX a few lines below; the two
	 * names are interchangeable by value.
	 */
	public static final String KEY_IMAGEFILESUFFIX = "imageFileSuffix";
	public static final String KEY_IMAGELOCALBYTE = "imageLocalByte";
	public static final String KEY_IMAGELOCALURL = "imageLocalUrl";
	public static final String KEY_IMAGEWIDTH = "imageWidth";
	public static final String KEY_IMAGE_FILESUFFIX = "imageFileSuffix";
	public static final String KEY_INDEX = "index";
	public static final String KEY_INVITEIMWITHPLACE = "inviteIMWithPlace";
	public static final String KEY_ISACTIVE = "isActive";
	public static final String KEY_ISBINDED = "isBinded";
	public static final String KEY_ISCURRENT = "isCurrent";
	public static final String KEY_ISLAST = "isLast";
	public static final String KEY_ISMUST = "isMust";
	public static final String KEY_ISONLINEPAY = "isOnlinePay";
	public static final String KEY_ISONLINERESERVATION = "isOnlineReservation";
	public static final String KEY_ISONLYSENDSMS = "isOnlySendSms";
	public static final String KEY_ISPHONERESERVATION = "isPhoneReservation";
	public static final String KEY_ISQPLUS = "isQPlus";
	public static final String KEY_ISSHOWPOINT = "isShowPoint";
	public static final String KEY_ISUSEABLE = "isUseable";
	public static final String KEY_LANDMARKS = "landMarks";
	public static final String KEY_LASTLOCATION = "lastLocation";
	public static final String KEY_LASTLOGIN = "lastLogin";
	public static final String KEY_LASTPUSHID = "lastPushID";
	public static final String KEY_LASTUPDATE = "lastUpdate";
	public static final String KEY_LICENSEURL = "licenseUrl";
	public static final String KEY_LISTACTION = "listAction";
	public static final String KEY_LISTACTIVITY = "listActivity";
	public static final String KEY_LISTACTIVITYCOMMENT = "listActivityComment";
	public static final String KEY_LISTACTIVITYITEM = "listActivityItem";
	public static final String KEY_LISTACTIVITYPLACE = "listActivityPlace";
	public static final String KEY_LISTARRANGE = "listArrange";
	public static final String KEY_LISTBADGE = "listBadge";
	public static final String KEY_LISTBRAND = "listBrand";
	public static final String KEY_LISTCACHECITYID = "listCacheCityID";
	public static final String KEY_LISTCACHEHOTELUPDATETIME = "listCacheHotelUpdateTime";
	public static final String KEY_LISTCASH = "listCash";
	public static final String KEY_LISTCERTTYPE = "listCertType";
	public static final String KEY_LISTCHECKINGUEST = "listCheckInGuest";
	public static final String KEY_LISTCITY = "listCity";
	public static final String KEY_LISTCITYDISTRICT = "listCityDistrict";
	public static final String KEY_LISTCONTACTGUEST = "listContactGuest";
	public static final String KEY_LISTDISH = "listDish";
	public static final String KEY_LISTDISHTITLE = "listDishTitle";
	public static final String KEY_LISTDISTRICTRALLYPOINT = "listDistrictRallyPoint";
	public static final String KEY_LISTDXMEMBERBASE = "listDxMemberBase";
	public static final String KEY_LISTDXPOINT = "listDXPoint";
	public static final String KEY_LISTETICKET = "listeTicket";
	public static final String KEY_LISTEXTMAXPRICE = "listExtMaxPrice";
	public static final String KEY_LISTEXTMINPRICE = "listExtMinPrice";
	public static final String KEY_LISTEXTPRICEID = "listExtPriceID";
	public static final String KEY_LISTFACE = "listFace";
	public static final String KEY_LISTFRIEND = "listFriend";
	public static final String KEY_LISTGOOD = "listGood";
	public static final String KEY_LISTGRIDITEM = "listGridItem";
	public static final String KEY_LISTHOTELBASEINFO = "listHotelBaseInfo";
	public static final String KEY_LISTICON = "listIcon";
	public static final String KEY_LISTID = "listID";
	public static final String KEY_LISTIMAGE = "listImage";
	public static final String KEY_LISTIMAGEURL = "listImageUrl";
	public static final String KEY_LISTINVITE = "listInvite";
	public static final String KEY_LISTMAXPRICE = "listMaxPrice";
	/**
	 * Ends in "Id", while KEY_LISTMERCHANTID and KEY_LISTID end in "ID"; case differences make
	 * them different strings.
	 */
	public static final String KEY_LISTMEMBERID = "listMemberId";
	public static final String KEY_LISTMEMBERIMAGE = "listMemberImage";
	public static final String KEY_LISTMERCHANT = "listMerchant";
	public static final String KEY_LISTMERCHANTID = "listMerchantID";
	public static final String KEY_LISTMERCHANTIDIDLE = "listMerchantIDIdle";
	public static final String KEY_LISTMERHANTNAME = "listMerhantName";
	public static final String KEY_LISTMESSAGE = "listMessage";
	public static final String KEY_LISTMESSAGECOMMENT = "listMessageComment";
	public static final String KEY_LISTMINPRICE = "listMinPrice";
	public static final String KEY_LISTMOBILE = "listMobile";
	public static final String KEY_LISTMUCROOM = "listMucRoom";
	public static final String KEY_LISTNOTICE = "listNotice";
	public static final String KEY_LISTNOTIFY = "listNotify";
	public static final String KEY_LISTPAYMENTMODE = "listPaymentMode";
	public static final String KEY_LISTPHONE = "listPhone";
	public static final String KEY_LISTPLACE = "listPlace";
	public static final String KEY_LISTPLACEMINI = "listPlaceMini";
	public static final String KEY_LISTPLACESCENE = "listPlaceScene";
	public static final String KEY_LISTPLACESUBCATEGORY = "listPlaceSubCategory";
	public static final String KEY_LISTPOSTMESSAGE = "listPostMessage";
	public static final String KEY_LISTPRIVATEMESSAGECONTACT = "listPrivateMessageContact";
	public static final String KEY_LISTPROVINCE = "listProvince";
	public static final String KEY_LISTPUSHNOTIFICATION = "listPushNotification";
	public static final String KEY_LISTQPLUS = "listQPlus";
	public static final String KEY_LISTRALLYPOINT = "listRallyPoint";
	public static final String KEY_LISTRECENTLYVIEWED = "listRecentlyViewed";
	public static final String KEY_LISTRECENTRALLYPOINT = "listRecentRallyPoint";
	public static final String KEY_LISTRECOMMANDDETAIL = "listRecommandDetail";
	public static final String KEY_LISTRECOMMENDINFO = "listRecommendInfo";
	public static final String KEY_LISTRECORD = "listRecord";
	public static final String KEY_LISTREDUCEID = "listReduceID";
	public static final String KEY_LISTREGISTERNODE = "listRegisterNode";
	public static final String KEY_LISTRELATEDRALLYPOINT = "listRelatedRallyPoint";
	public static final String KEY_LISTREPLY = "listReply";
	public static final String KEY_LISTRESERVATION = "listReservation";
	public static final String KEY_LISTRESERVATIONSTATUS = "listReservationStatus";
	public static final String KEY_LISTROOM = "listRoom";
	public static final String KEY_LISTSADDRESS = "listSAddress";
	public static final String KEY_LISTSTATUS = "listStatus";
	public static final String KEY_LISTSTRING = "listString";
	public static final String KEY_LISTSUBRALLYPOINT = "listSubRallyPoint";
	public static final String KEY_LISTSYNCSERVICE = "listSyncService";
	public static final String KEY_LISTTAG = "listTag";
	public static final String KEY_LISTTHIRDPARTY = "listThirdParty";
	public static final String KEY_LISTTHIRDPARTYPOINT = "listThirdPartyPoint";
	public static final String KEY_LISTTHREAD = "listThread";
	public static final String KEY_LISTTOMEMBER = "listToMember";
	public static final String KEY_LISTTOPIC = "listTopic";
	public static final String KEY_LISTUSER = "listUser";
	public static final String KEY_LISTWORD = "listWord";
	public static final String KEY_MEETINGCOUNTS = "meetingCounts";
	public static final String KEY_MEETINGUSERS = "meetingUsers";
	public static final String KEY_MEMBERSOURCE = "memberSource";
	public static final String KEY_MERCHANT = "merchant";
	public static final String KEY_MERCHANTNAMEKEYWORD = "merchantNameKeyword";
	public static final String KEY_MESSAGECOMMENT = "messageComment";
	public static final String KEY_MINPRICE = "minPrice";
	/**
	 * Starts with a capital "M", unlike most keys; "myFavoritesActivity" would not match it.
	 */
	public static final String KEY_MYFAVORITESACTIVITY = "MyFavoritesActivity";
	public static final String KEY_NEWATMECOUNT = "newAtMeCount";
	public static final String KEY_NEWCOMMENTMECOUNT = "newCommentMeCount";
	public static final String KEY_NEWPRIVATEMESSAGE = "newPrivateMessage";
	public static final String KEY_NOMINATEDESC = "nominateDesc";
	public static final String KEY_NOTIFCODE = "notifCode";
	public static final String KEY_NOTIFINFO = "notifInfo";
	public static final String KEY_NUM = "num";
	public static final String KEY_PAGE = "page";
	public static final String KEY_PARENTID = "parentID";
	public static final String KEY_PAYMENT = "payment";
	public static final String KEY_PAYMENTSTATUSID = "paymentStatusID";
	public static final String KEY_PAYMENTTYPE = "paymentType";
	public static final String KEY_PERSONAL_SETTING_OPTION = "personalSettingOption";
	public static final String KEY_PINYIN = "pinyin";
	public static final String KEY_PLACE = "place";
	public static final String KEY_PLACECATEGORY = "placeCategory";
	/**
	 * Lower-case "c" in "placecategoryList", while KEY_PLACECATEGORY is "placeCategory"; the two
	 * do not share a prefix when compared case-sensitively.
	 */
	public static final String KEY_PLACECATEGORYLIST = "placecategoryList";
	public static final String KEY_PLATFORM = "platform";
	/**
	 * Snake_case like the other address keys ("formatted_address", "address_components",
	 * "street_number", "long_name"); it is matched only with the underscore.
	 */
	public static final String KEY_POSTAL_CODE = "postal_code";
	public static final String KEY_PRIVATEMESSAGE = "privateMessage";
	public static final String KEY_PUBLISHDATE = "publishDate";
	public static final String KEY_RALLYPOINTID = "rallyPointID";
	public static final String KEY_RECOMMANDDETAILLIST = "recommandDetailList";
	public static final String KEY_RECOMMANDDISH = "recommandDish";
	public static final String KEY_RECOMMEND = "recommend";
	public static final String KEY_RECVTIMETIP = "recvTimeTip";
	public static final String KEY_REPLY = "reply";
	public static final String KEY_REPLYNUM = "replyNum";
	public static final String KEY_RESERVATION = "reservation";
	public static final String KEY_ROOMCOUNT = "roomCount";
	public static final String KEY_ROOMNUMLIMIT = "roomNumLimit";
	public static final String KEY_ROOMSTATUS = "roomStatus";
	public static final String KEY_ROOMTYPE = "roomType";
	public static final String KEY_ROOMTYPEID = "roomTypeID";
	public static final String KEY_ROOTRALLYPOINT = "rootRallyPoint";
	public static final String KEY_ROUTE = "route";
	public static final String KEY_SCENEID = "sceneID";
	public static final String KEY_SCOPE = "scope";
	public static final String KEY_SCREENINGMAXPRICE = "screeningMaxPrice";
	public static final String KEY_SCREENINGMINPRICE = "screeningMinPrice";
	public static final String KEY_SOURCEID = "sourceID";
	/**
	 * Snake_case, unlike the surrounding camelCase start keys; it must be written with its
	 * underscores to match.
	 */
	public static final String KEY_START_ACTIVITY_FROM = "start_activity_from";
	public static final String KEY_STOREDESCRIPTION = "storeDescription";
	public static final String KEY_SUBCATEGORYID = "subCategoryID";
	public static final String KEY_SUBCATEGORYNAME = "subCategoryName";
	/**
	 * The value is longer than the constant name suggests ("subCategoryOrCategoryTitle"); match on
	 * the value, not on a shortened form of the name.
	 */
	public static final String KEY_SUBCATEGORYTITLE = "subCategoryOrCategoryTitle";
	public static final String KEY_SUCCEED = "succeed";
	public static final String KEY_SUCCESSORDERDETAIL = "successOrderDetail";
	public static final String KEY_THIRDPARTLOGINLIST = "thirdPartLoginList";
	public static final String KEY_THIRDPARTYMEMBER = "thirdPartyMember";
	public static final String KEY_TITLE = "title";
	public static final String KEY_TONICK = "toNick";
	public static final String KEY_TOTAL = "total";
	public static final String KEY_TOTALACTIVITY = "totalActivity";
	public static final String KEY_TOTALBADGE = "totalBadge";
	public static final String KEY_TOTALCHECKIN = "totalCheckIn";
	public static final String KEY_TOTALGOODPRICE = "totalGoodPrice";
	public static final String KEY_TOTALIMAGE = "totalImage";
	public static final String KEY_TOTALNOTIFY = "totalNotify";
	public static final String KEY_TOTALPRIVATEMESSAGE = "totalPrivateMessage";
	public static final String KEY_TOTALREPLY = "totalReply";
	public static final String KEY_TOTALRESERVATION = "totalReservation";
	public static final String KEY_TOTALRESERVATIONPRICE = "totalReservationPrice";
	public static final String KEY_TOTALROOMPOINT = "totalRoomPoint";
	public static final String KEY_TOTALROOMPRICE = "totalRoomPrice";
	public static final String KEY_TOTALTHREAD = "totalThread";
	public static final String KEY_TOTALUSER = "totalUser";
	public static final String KEY_UNIT = "unit";
	public static final String KEY_UPDATEINFO = "updateInfo";
	public static final String KEY_UPDATEMODE = "updateMode";
	public static final String KEY_UPDATEROOMSTATUSINTERVAL = "updateRoomStatusInterval";
	/**
	 * Mixed-case name, yet the same "addFavNum" text as KEY_ADDFAVNUM, so either constant selects
	 * the same entry; interning makes them the same String object, but each literal is edited
	 * separately.
	 */
	public static final String KEY_addFavNum = "addFavNum";

}
