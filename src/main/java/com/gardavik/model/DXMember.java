/*
 * Holds a member's profile: identity and contact fields, verification flags, home and last
 * check-in cities, linked third-party account ids, activity totals and unread counters. It is a
 * plain mutable bean with no validation, so every value is exactly what the last setter call
 * stored. Some counters are ints and others are strings, so callers must use the right type for
 * each field. Only some fields have getters; the rest can only be written through this class's
 * shown methods.
 */
package com.gardavik.model;

import java.util.ArrayList;

/**
 * 会员信息
 */
public class DXMember {
	/**
	 * id is a primitive int, so a member whose id was never set reads as 0, not null.
	 */
	private int id;
	private String nick; // 昵称
	private String name;
	private String gender;
	private String email;
	private String image; // 头像
	private String mobile;
	private String phone;
	/**
	 * password is stored as given in a String field and returned unchanged by getPassword; nothing
	 * here transforms or checks it.
	 */
	private String password;
	private String birthday;
	private String address;
	/**
	 * The identity card number is kept as text exactly as supplied, with no format check.
	 */
	private String memberIDCard; // 身份证号
	private String sign; // 签名
	/**
	 * isRealSign, isValidMobile and isPayDirect default to false. Their setters drop the "is"
	 * prefix, as in setRealSign, setValidMobile and setPayDirect.
	 */
	private boolean isRealSign; // 是否实名
	/**
	 * certLevel defaults to 0 when never set, so a new member reads as level 0.
	 */
	private int certLevel; // 认证级别
	private boolean isValidMobile; // 手机是否已验证
	/**
	 * city and lastCheckInCity are separate DXCity references. cityId is a third, independent
	 * field, so changing city never updates cityId.
	 */
	private DXCity city; // 所在城市
	private DXCity lastCheckInCity; // 最后签到城市
	private String cityId;
	private String sdMemberID;
	/**
	 * thirdQQ, thirdSina and thirdRenRen are independent strings, and each stays null until its
	 * own setter runs.
	 */
	private String thirdQQ;
	private String thirdSina;
	private String thirdRenRen;
	private boolean isPayDirect; // 是否开通直付
	private String emailVeriFlag;
	/**
	 * gardavikPoint and the int totals and counters default to 0. The string totals (visited
	 * places, private messages, place history, threads) default to null instead, so code reading
	 * both kinds must handle both defaults.
	 */
	private int gardavikPoint; // 积分
	private int totalCheckIn;
	private int totalCheckInPlace;
	private int totalBadge;
	private String totalVisitedPlace;
	private String totalPrivateMessage;
	private String totalPlaceHistory;
	private String totalThread;
	private String inviteNote;
	private String lastLogin;
	private String lastLocation;
	/**
	 * getSyncServices returns the same ArrayList that was passed to setSyncServices, so changes
	 * made through either side are shared. It is null if never set.
	 */
	private ArrayList<DXSyncService> syncServices; // 同步服务
	/**
	 * newPrivateMessageCount, newCommentMeCount and newAtMeCount are set separately. totalNotify
	 * is its own field and is never computed from them here.
	 */
	private int newPrivateMessageCount;
	private int newCommentMeCount;
	private int newAtMeCount;
	private int imageCount;
	private int threadCount;
	/**
	 * Defaults to 0, so a member with no notification data shows zero notifications.
	 */
	private int totalNotify; // 通知数量
	/**
	 * inviteIMWithPlace and inviteIMWithoutPlace are two invite texts kept side by side. This
	 * class never picks between them; callers read whichever they need.
	 */
	private String inviteIMWithPlace;
	private String inviteIMWithoutPlace;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMemberIDCard() {
		return memberIDCard;
	}

	public void setMemberIDCard(String memberIDCard) {
		this.memberIDCard = memberIDCard;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public boolean isRealSign() {
		return isRealSign;
	}

	public void setRealSign(boolean isRealSign) {
		this.isRealSign = isRealSign;
	}

	public int getCertLevel() {
		return certLevel;
	}

	public void setCertLevel(int certLevel) {
		this.certLevel = certLevel;
	}

	public boolean isValidMobile() {
		return isValidMobile;
	}

	public void setValidMobile(boolean isValidMobile) {
		this.isValidMobile = isValidMobile;
	}

	public DXCity getCity() {
		return city;
	}

	public void setCity(DXCity city) {
		this.city = city;
	}

	public void setLastCheckInCity(DXCity lastCheckInCity) {
		this.lastCheckInCity = lastCheckInCity;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setSdMemberID(String sdMemberID) {
		this.sdMemberID = sdMemberID;
	}

	public void setThirdQQ(String thirdQQ) {
		this.thirdQQ = thirdQQ;
	}

	public void setThirdSina(String thirdSina) {
		this.thirdSina = thirdSina;
	}

	public void setThirdRenRen(String thirdRenRen) {
		this.thirdRenRen = thirdRenRen;
	}

	public void setPayDirect(boolean isPayDirect) {
		this.isPayDirect = isPayDirect;
	}

	public void setEmailVeriFlag(String emailVeriFlag) {
		this.emailVeriFlag = emailVeriFlag;
	}

	public void setGardavikPoint(int gardavikPoint) {
		this.gardavikPoint = gardavikPoint;
	}

	public void setTotalCheckIn(int totalCheckIn) {
		this.totalCheckIn = totalCheckIn;
	}

	public void setTotalCheckInPlace(int totalCheckInPlace) {
		this.totalCheckInPlace = totalCheckInPlace;
	}

	public void setTotalBadge(int totalBadge) {
		this.totalBadge = totalBadge;
	}

	public void setTotalVisitedPlace(String totalVisitedPlace) {
		this.totalVisitedPlace = totalVisitedPlace;
	}

	public void setTotalPrivateMessage(String totalPrivateMessage) {
		this.totalPrivateMessage = totalPrivateMessage;
	}

	public void setTotalPlaceHistory(String totalPlaceHistory) {
		this.totalPlaceHistory = totalPlaceHistory;
	}

	public void setTotalThread(String totalThread) {
		this.totalThread = totalThread;
	}

	public void setInviteNote(String inviteNote) {
		this.inviteNote = inviteNote;
	}

	public void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}

	public void setLastLocation(String lastLocation) {
		this.lastLocation = lastLocation;
	}

	public ArrayList<DXSyncService> getSyncServices() {
		return syncServices;
	}

	public void setSyncServices(ArrayList<DXSyncService> syncServices) {
		this.syncServices = syncServices;
	}

	public void setNewPrivateMessageCount(int newPrivateMessageCount) {
		this.newPrivateMessageCount = newPrivateMessageCount;
	}

	public void setNewCommentMeCount(int newCommentMeCount) {
		this.newCommentMeCount = newCommentMeCount;
	}

	public void setNewAtMeCount(int newAtMeCount) {
		this.newAtMeCount = newAtMeCount;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	public int getTotalNotify() {
		return totalNotify;
	}

	public void setTotalNotify(int totalNotify) {
		this.totalNotify = totalNotify;
	}

	public String getInviteIMWithPlace() {
		return inviteIMWithPlace;
	}

	public void setInviteIMWithPlace(String inviteIMWithPlace) {
		this.inviteIMWithPlace = inviteIMWithPlace;
	}

	public String getInviteIMWithoutPlace() {
		return inviteIMWithoutPlace;
	}

	public void setInviteIMWithoutPlace(String inviteIMWithoutPlace) {
		this.inviteIMWithoutPlace = inviteIMWithoutPlace;
	}
}
