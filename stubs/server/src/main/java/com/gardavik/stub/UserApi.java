// Stand-in for the app's backend, which can't be had (stubs/server, see its README): not the real server.
package com.gardavik.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import com.gardavik.stub.StubServer.Call;
import com.gardavik.stub.Store.Account;
import com.gardavik.stub.Store.HotelMember;
import com.gardavik.stub.Store.Session;

/** sys/*, push/* and user/*: configuration, notices, accounts, sessions, hotel memberships. */
final class UserApi {
	private final Store st;

	UserApi(Store store) {
		this.st = store;
	}

	JSONObject handle(Call c) {
		switch (c.apiType) {
		// ---- no session needed (the app sends these with an empty one, or from background tasks) ----
		case "sys/loginConfiguration":
			return loginConfiguration(c);
		case "push/getPushNotification":
			return pushNotifications(c);
		case "sys/bugReport":
			st.bugReports.add(J.copy(c.body));
			return succeed("已收到");
		case "user/getHomeGrid": // a background task: may come before the app has a session
			return J.o("updateTime", st.updateTime("homeGrid"), "listGridItem",
					st.withUrls(J.objects(st.data.optJSONArray("homeGrid"))));
		case "sys/addRecord": // background
			for (JSONObject r : J.objects(c.body.optJSONArray("listRecord"))) {
				st.records.add(r);
			}
			return succeed("");
		case "push/notifyStartWithPush": // background
			st.records.add(J.o("startWithPush", J.arr(J.list(c.body, "listID")), "channelID", c.s("channelID")));
			return succeed("");
		// ---- a session ----
		case "sys/getNotice":
			c.session();
			return J.o("updateTime", st.noticeUpdateTime, "listNotice", st.withUrls(st.notices));
		case "sys/feedback":
			return feedback(c);
		case "user/loginGardavik":
			return login(c);
		case "user/logout":
			return logout(c);
		case "user/getPhoneValidateCode":
			return phoneCode(c);
		case "user/registerGardavik":
			return register(c);
		case "user/resetPassword":
			return resetPassword(c);
		case "user/changeMemberPassword":
			return changePassword(c);
		case "user/changeMemberNick":
		case "user/changeMemberEmail":
		case "user/changeMemberPhone":
		case "user/changeMemberCity":
		case "user/changeMemberGender":
		case "user/changeMemberSign":
		case "user/completeDXMemberInfo":
		case "user/modifyDXMemberInfo":
			return changeProfile(c);
		case "user/changeMemberAvatar":
			return changeAvatar(c);
		case "user/getGardaVikMember":
			return getMember(c);
		case "user/getDxMemberByNick":
			return memberByNick(c);
		case "user/getDXMemberListByKeywords":
			return searchMembers(c);
		case "user/getMemberNotifyList":
			return notifyList(c);
		case "user/deleteNotify":
			return deleteNotify(c);
		case "user/bindSyncService":
		case "user/unbindSyncService":
			return syncService(c);
		case "user/loginThirdParty":
			return loginThirdParty(c);
		case "user/bindThirdLogin":
			return bindThirdLogin(c);
		case "user/registerThirdParty":
			return registerThirdParty(c);
		case "user/bind7Daysinn":
			return bindHotelMember(c);
		case "user/getThirdPartyMember":
			return thirdPartyMember(c);
		case "user/getThirdPartyPoint":
			return thirdPartyPoint(c);
		case "user/getMyFavoritePlace": // favourite places (merchants): this app has no way to add any
			c.session();
			return J.o("listPlace", new ArrayList<Object>());
		default:
			return null;
		}
	}

	static JSONObject succeed(String prompt) {
		return J.o("succeed", "true", "prompt", prompt);
	}

	// ---------------- configuration, push, notices ----------------

	private JSONObject loginConfiguration(Call c) {
		Session s = new Session();
		s.id = st.token().substring(1);
		s.clientID = c.s("clientID");
		s.appID = c.s("appID").isEmpty() ? "A" + st.digits(10) : c.s("appID");
		st.sessions.put(s.id, s);
		// auto-login with the stored user name and password, unless the user logged out
		String user = c.s("userName"), password = c.s("password");
		if (!J.b(c.body, "isLogOut") && !user.isEmpty()) {
			Account a = st.accountByLogin(user);
			if (Store.passwordMatches(a, password)) {
				s.accountID = a.id;
				a.lastLogin = Store.now();
			}
		}
		// brand 0 is the multi-brand app (com.gardavik.dxversion), which has no hotel brand of its own
		JSONObject brand = st.appBrand() == 0 ? J.o("id", 0) : st.brandJson(st.appBrand());
		List<Object> parties = st.withUrls(J.objects(st.data.optJSONArray("thirdParties")));
		JSONObject r = J.o("sessionID", s.id, "appID", s.appID, "updateMode", "0", "updateInfo", "", "url", "",
				"mapUrl", "", "imserverAddr", "", "imserverPort", "", "imserverMucDomain", "", "imserverChatDomain", "",
				"qqAppKey", "", "qqAppSecret", "", "sinaAppKey", "", "sinaAppSecret", "",
				"updateRoomStatusInterval", st.data.optInt("updateRoomStatusInterval", 300),
				"isHomeGridUpdate", Store.newer(st.updateTime("homeGrid"), c.s("homeGridUpdateTime")),
				"isNoticeUpdate", Store.newer(st.noticeUpdateTime, c.s("noticeUpdateTime")),
				"isCityUpdate", Store.newer(st.updateTime("city"), c.s("cityUpdateTime")),
				"isSdCityUpdate", Store.newer(st.updateTime("city"), c.s("sdCityUpdateTime")),
				"isCategoryUpdate", Store.newer(st.updateTime("category"), c.s("categoryUpdateTime")),
				"isAssociateLibUpdate", Store.newer(st.updateTime("associateLib"), c.s("associateLibUpdateTime")),
				"defaultGrid", "", "brand", brand, "listThirdParty", parties,
				"listInterfaceString", new ArrayList<Object>(J.objects(st.data.optJSONArray("interfaceStrings"))));
		if (s.accountID > 0) {
			Account a = st.accounts.get(s.accountID);
			J.put(r, "dxMember", st.memberJson(a, true));
			J.put(r, "listThirdPartyMember", st.hotelMembersJson(a.id));
			J.put(r, "listCheckInGuest", new ArrayList<Object>(a.checkInGuests));
			J.put(r, "listContactGuest", new ArrayList<Object>(a.contactGuests));
		}
		return r;
	}

	private JSONObject pushNotifications(Call c) {
		long last = J.l(c.body, "lastPushID", 0);
		List<Object> list = new ArrayList<Object>();
		for (JSONObject p : st.pushes) {
			if (J.l(p, "id", 0) > last) {
				list.add(st.withUrls(p));
			}
		}
		return J.o("getInterval", st.data.optInt("pushInterval", 1800), "listPushNotification", list);
	}

	private JSONObject feedback(Call c) {
		c.session();
		String text = c.s("feedbackDescription");
		if (text.isEmpty()) {
			throw new ApiError(ApiError.BAD_REQUEST, "请填写反馈内容");
		}
		if (text.length() > 500) {
			throw new ApiError(ApiError.BAD_REQUEST, "反馈内容不能超过500字");
		}
		Account a = c.memberOrNull();
		st.feedbacks.add(J.o("feedbackType", c.s("feedbackType"), "feedbackDescription", text, "placeID",
				c.s("placeID"), "memberID", a == null ? "" : String.valueOf(a.id), "createDate", Store.now()));
		return succeed("感谢您的反馈，我们会尽快处理");
	}

	// ---------------- log in, out, register, passwords ----------------

	private JSONObject loggedIn(Session s, Account a) {
		s.accountID = a.id;
		a.lastLogin = Store.now();
		return J.o("dxMember", st.memberJson(a, true), "listThirdPartyMember", st.hotelMembersJson(a.id));
	}

	private JSONObject login(Call c) {
		Session s = c.session();
		String user = c.s("userID"), password = c.s("password");
		if (user.isEmpty() || password.isEmpty()) {
			throw new ApiError(ApiError.BAD_REQUEST, "请输入账号和密码");
		}
		Account a = st.accountByLogin(user);
		if (a == null) {
			throw new ApiError(ApiError.UNKNOWN_ACCOUNT, "账号不存在");
		}
		if (!Store.passwordMatches(a, password)) {
			throw new ApiError(ApiError.WRONG_PASSWORD, "密码错误，请重新输入");
		}
		return loggedIn(s, a);
	}

	private JSONObject logout(Call c) {
		Session s = c.session();
		s.accountID = 0;
		s.pendingThirdParty.clear();
		s.pendingHotelMember = 0;
		return J.o("appID", s.appID, "succeed", "true");
	}

	static boolean isMobile(String s) {
		return s != null && s.matches("1\\d{10}");
	}

	private JSONObject phoneCode(Call c) {
		Session s = c.session();
		String phone = c.s("phone");
		if (!isMobile(phone)) {
			throw new ApiError(ApiError.BAD_REQUEST, "请输入正确的手机号码");
		}
		int purpose = c.i("resetPassword", 1);
		Account owner = st.accountByMobile(phone);
		Account me = s.accountID > 0 ? st.accounts.get(s.accountID) : null;
		if (purpose == 1 && owner != null) {
			throw new ApiError(ApiError.ALREADY_REGISTERED, "该手机号已注册，请直接登录");
		}
		if (purpose == 2 && owner != null && owner != me) {
			throw new ApiError(ApiError.ALREADY_REGISTERED, "该手机号已被其他账号使用");
		}
		if (purpose != 1 && purpose != 2 && owner == null) {
			throw new ApiError(ApiError.UNKNOWN_ACCOUNT, "该手机号尚未注册");
		}
		String code = st.digits(6);
		st.phoneCodes.put(phone, code);
		st.send(phone, "您的验证码是" + code + "，请勿告诉他人。");
		// the screens compare what the user types with this code themselves
		return J.o("phone", phone, "validateCode", code);
	}

	private void checkCode(String phone, String code) {
		String issued = st.phoneCodes.get(phone);
		if (issued == null) {
			throw new ApiError(ApiError.WRONG_PHONE_CODE, "请先获取手机验证码");
		}
		if (!issued.equals(code)) {
			throw new ApiError(ApiError.WRONG_PHONE_CODE, "验证码错误");
		}
	}

	static void checkPassword(String password) {
		if (password.length() < 4 || password.length() > 20) {
			throw new ApiError(ApiError.BAD_REQUEST, "密码长度为4-20位");
		}
	}

	private void checkNick(String nick, Account self) {
		if (nick.length() < 2 || nick.length() > 12) {
			throw new ApiError(ApiError.BAD_REQUEST, "昵称长度为2-12个字");
		}
		for (Account a : st.accounts.values()) {
			if (a != self && nick.equals(a.nick)) {
				throw new ApiError(ApiError.BAD_REQUEST, "昵称已被使用");
			}
		}
	}

	private JSONObject register(Call c) {
		Session s = c.session();
		String phone = c.s("phone"), password = c.s("password"), code = c.s("validateCode");
		String nick = c.s("nickname").isEmpty() ? c.s("headUrl") : c.s("nickname");
		if (!isMobile(phone)) {
			throw new ApiError(ApiError.BAD_REQUEST, "请输入正确的手机号码");
		}
		if (st.accountByMobile(phone) != null) {
			throw new ApiError(ApiError.ALREADY_REGISTERED, "该手机号已注册，请直接登录");
		}
		checkCode(phone, code);
		checkPassword(password);
		checkNick(nick, null);
		Account a = st.newAccount(nick, phone, password);
		a.validMobile = true;
		st.phoneCodes.remove(phone);
		// registering opens a membership of the app's hotel brand, with the new-member wallet
		st.openHotelMember(st.appBrand(), a, "", "", phone, password, "", "");
		st.notify(a.id, 100, "欢迎加入，新会员礼券已放入您的账户", "member", String.valueOf(a.id));
		return loggedIn(s, a);
	}

	private JSONObject resetPassword(Call c) {
		c.session();
		String phone = c.s("phone"), email = c.s("email");
		Account a = !phone.isEmpty() ? st.accountByMobile(phone) : st.accountByLogin(email);
		if (phone.isEmpty() && email.isEmpty()) {
			throw new ApiError(ApiError.BAD_REQUEST, "请输入手机号或邮箱");
		}
		if (a == null || (!phone.isEmpty() && !phone.equals(a.mobile))) {
			throw new ApiError(ApiError.UNKNOWN_ACCOUNT, phone.isEmpty() ? "该邮箱尚未注册" : "该手机号尚未注册");
		}
		a.password = st.digits(6);
		a.token = st.token(); // old stored credentials stop working
		String to = phone.isEmpty() ? a.email : a.mobile;
		st.send(to, "您的新密码是" + a.password + "，请登录后及时修改。");
		return succeed(phone.isEmpty() ? "新密码已发送到您的邮箱" : "新密码已发送到您的手机");
	}

	private JSONObject changePassword(Call c) {
		Account a = c.member();
		String old = c.s("oldPassword"), pw = c.s("newPassword");
		if (!Store.passwordMatches(a, old)) {
			throw new ApiError(ApiError.WRONG_PASSWORD, "原密码错误");
		}
		checkPassword(pw);
		a.password = pw;
		return J.o("dxMember", st.memberJson(a, true), "succeed", "true");
	}

	// ---------------- profile ----------------

	private JSONObject changeProfile(Call c) {
		Account a = c.member();
		String type = c.apiType;
		if (type.equals("user/changeMemberNick") || (type.equals("user/modifyDXMemberInfo") && !c.s("nick").isEmpty())) {
			checkNick(c.s("nick"), a);
			a.nick = c.s("nick");
		}
		if (type.equals("user/changeMemberEmail") || !c.s("email").isEmpty()) {
			String email = c.s("email");
			if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				throw new ApiError(ApiError.BAD_REQUEST, "邮箱格式不正确");
			}
			a.email = email;
		}
		String phone = type.equals("user/changeMemberPhone") ? c.s("phone") : c.s("mobile");
		if (type.equals("user/changeMemberPhone") || (!phone.isEmpty() && !phone.equals(a.mobile))) {
			if (!isMobile(phone)) {
				throw new ApiError(ApiError.BAD_REQUEST, "请输入正确的手机号码");
			}
			Account other = st.accountByMobile(phone);
			if (other != null && other != a) {
				throw new ApiError(ApiError.ALREADY_REGISTERED, "该手机号已被其他账号使用");
			}
			if (type.equals("user/modifyDXMemberInfo")) {
				checkCode(phone, c.s("validateCode"));
				st.phoneCodes.remove(phone);
				a.validMobile = true;
			} else {
				a.validMobile = false;
			}
			a.mobile = phone;
		}
		if (type.equals("user/changeMemberCity") || !c.s("cityID").isEmpty()) {
			int city = c.i("cityID", -1);
			if (st.city(city) == null) {
				throw new ApiError(ApiError.BAD_REQUEST, "城市不存在");
			}
			a.cityID = city;
		}
		if (type.equals("user/changeMemberGender") || !c.s("gender").isEmpty()) {
			String g = c.s("gender");
			if (!g.equals("1") && !g.equals("2") && !g.equals("0") && !g.equals("男") && !g.equals("女")) {
				throw new ApiError(ApiError.BAD_REQUEST, "性别不正确");
			}
			a.gender = g.equals("男") ? "1" : g.equals("女") ? "2" : g;
		}
		if (type.equals("user/changeMemberSign") || c.body.has("sign")) {
			if (c.s("sign").length() > 70) {
				throw new ApiError(ApiError.BAD_REQUEST, "签名不能超过70字");
			}
			a.sign = c.s("sign");
		}
		if (!c.s("birthday").isEmpty()) {
			if (Store.date(c.s("birthday")) == null) {
				throw new ApiError(ApiError.BAD_REQUEST, "生日格式不正确");
			}
			a.birthday = Store.date(c.s("birthday")).toString();
		}
		if (type.equals("user/completeDXMemberInfo")) {
			if (c.s("name").isEmpty()) {
				throw new ApiError(ApiError.BAD_REQUEST, "请填写姓名");
			}
			a.name = c.s("name");
			if (!c.s("idCardNumber").isEmpty()) {
				if (!c.s("idCardNumber").matches("\\d{15}|\\d{17}[\\dXx]")) {
					throw new ApiError(ApiError.BAD_REQUEST, "身份证号码不正确");
				}
				a.idCard = c.s("idCardNumber");
			}
			a.address = c.s("address");
		}
		return J.o("dxMember", st.memberJson(a, true), "succeed", "true");
	}

	private JSONObject changeAvatar(Call c) {
		Account a = c.member();
		String entityID = "m" + a.id + "-" + (st.nextImage++);
		st.pendingAvatars.put(entityID, a.id);
		return J.o("entityID", entityID, "entityType", "member", "imageTitle",
				c.s("nick").isEmpty() ? a.nick : c.s("nick"), "dxMember", st.memberJson(a, true));
	}

	private JSONObject getMember(Call c) {
		Session s = c.session();
		long id = J.l(c.body, "memberID", s.accountID);
		Account a = st.accounts.get(id);
		if (a == null) {
			throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
		}
		return J.o("dxMember", st.memberJson(a, a.id == s.accountID));
	}

	private JSONObject memberByNick(Call c) {
		Session s = c.session();
		String nick = c.s("nick").isEmpty() ? c.raw.trim() : c.s("nick");
		for (Account a : st.accounts.values()) {
			if (a.nick.equals(nick)) {
				return J.o("dxMember", st.memberJson(a, a.id == s.accountID));
			}
		}
		throw new ApiError(ApiError.NOT_FOUND, "没有找到该用户");
	}

	private JSONObject searchMembers(Call c) {
		Session s = c.session();
		String key = c.s("keywords");
		if (key.isEmpty()) {
			throw new ApiError(ApiError.BAD_REQUEST, "请输入昵称或手机号");
		}
		List<Account> found = new ArrayList<Account>();
		for (Account a : st.accounts.values()) {
			if (a.id != s.accountID && (a.nick.contains(key) || (a.validMobile && a.mobile.equals(key)))) {
				found.add(a);
			}
		}
		int size = Math.max(1, c.i("size", 20)), index = Math.max(1, c.i("index", 1));
		List<Object> page = new ArrayList<Object>();
		for (int n = (index - 1) * size; n < found.size() && n < index * size; n++) {
			Account a = found.get(n);
			page.add(J.o("memberID", String.valueOf(a.id), "status", 0, "nick", a.nick, "image", a.image, "sign",
					a.sign, "remarkNick", "", "isPublic", true));
		}
		return J.o("page", J.o("total", found.size(), "size", size, "index", index, "totalPageCount",
				(found.size() + size - 1) / size, "listFriend", page));
	}

	private JSONObject notifyList(Call c) {
		Account a = c.member();
		List<JSONObject> list = st.notifies.get(a.id);
		List<Object> out = new ArrayList<Object>();
		if (list != null) {
			for (JSONObject n : list) {
				out.add(J.copy(n));
				J.put(n, "isRead", true); // listed once, read afterwards
			}
		}
		return J.o("page", J.o("total", out.size(), "size", out.size(), "index", 1, "totalPageCount", 1,
				"listNotify", out));
	}

	private JSONObject deleteNotify(Call c) {
		Account a = c.member();
		List<JSONObject> list = st.notifies.get(a.id);
		String id = c.s("id");
		if (list != null) {
			for (Iterator<JSONObject> it = list.iterator(); it.hasNext();) {
				if (it.next().optString("id").equals(id)) {
					it.remove();
					return succeed("已删除");
				}
			}
		}
		throw new ApiError(ApiError.NOT_FOUND, "通知不存在");
	}

	private JSONObject syncService(Call c) {
		Account a = c.member();
		String id = c.s("syncServiceID");
		boolean known = false;
		for (JSONObject s : J.objects(st.data.optJSONArray("syncServices"))) {
			known |= s.optString("id").equals(id);
		}
		if (!known) {
			throw new ApiError(ApiError.BAD_REQUEST, "不支持的同步服务");
		}
		if (c.apiType.equals("user/bindSyncService")) {
			if (c.s("authString").isEmpty()) {
				throw new ApiError(ApiError.BAD_REQUEST, "授权失败，请重新授权");
			}
			a.syncServices.add(id);
		} else {
			a.syncServices.remove(id);
		}
		return J.o("listSyncService", st.syncServicesJson(a), "succeed", "true");
	}

	// ---------------- third parties and hotel memberships ----------------

	private boolean isBrand(int id) {
		return st.brands.containsKey(id);
	}

	/** the account named by loginName/loginPassword, else the one logged in with the session */
	private Account current(Call c, Session s) {
		String name = c.s("loginName");
		if (!name.isEmpty()) {
			Account a = st.accountByLogin(name);
			if (Store.passwordMatches(a, c.s("loginPassword"))) {
				return a;
			}
		}
		return s.accountID > 0 ? st.accounts.get(s.accountID) : null;
	}

	private JSONObject thirdPartyAnswer(Session s, Account a, boolean verify, boolean auto, boolean isNew,
			String prompt, HotelMember pending) {
		JSONObject r = a == null ? new JSONObject() : loggedIn(s, a);
		if (a == null && pending != null) {
			List<Object> list = new ArrayList<Object>();
			list.add(st.hotelMemberJson(pending));
			J.put(r, "listThirdPartyMember", list);
		}
		J.put(r, "isBindVerify", verify ? "true" : "false");
		J.put(r, "isBindAuto", auto ? "true" : "false");
		J.put(r, "isNewDXMember", isNew ? "true" : "false");
		J.put(r, "prompt", prompt);
		return r;
	}

	private HotelMember checkHotelMember(int brandID, String login, String password) {
		if (login.isEmpty() || password.isEmpty()) {
			throw new ApiError(ApiError.BAD_REQUEST, "请输入会员账号和密码");
		}
		HotelMember m = st.hotelMemberByLogin(brandID, login);
		if (m == null) {
			throw new ApiError(ApiError.UNKNOWN_ACCOUNT, "会员账号不存在");
		}
		if (!Store.passwordMatches(m, password)) {
			throw new ApiError(ApiError.WRONG_PASSWORD, "会员密码错误");
		}
		return m;
	}

	private JSONObject loginThirdParty(Call c) {
		Session s = c.session();
		int party = c.i("thirdPartyID", 0);
		String code = c.s("openLoginCode"), secret = c.s("openAccessToken");
		Account cur = current(c, s);
		if (isBrand(party)) {
			HotelMember m = checkHotelMember(party, code, secret);
			if (m.accountID > 0) {
				return thirdPartyAnswer(s, st.accounts.get(m.accountID), false, false, false, "", null);
			}
			if (cur != null) {
				m.accountID = cur.id;
				return thirdPartyAnswer(s, cur, false, true, false, "会员卡已绑定到您的账号", null);
			}
			Account owner = isMobile(m.mobile) ? st.accountByMobile(m.mobile) : null;
			if (owner != null) {
				// the mobile already has an account: the user proves it by logging in and binding
				s.pendingHotelMember = m.id;
				return thirdPartyAnswer(s, null, true, false, false, "该会员手机号已注册，请验证后绑定", m);
			}
			Account a = st.newAccount(m.name.isEmpty() ? "" : m.name, m.mobile, m.password);
			a.validMobile = isMobile(m.mobile);
			a.name = m.name;
			m.accountID = a.id;
			return thirdPartyAnswer(s, a, false, true, true, "已为您开通账号并绑定会员卡", null);
		}
		if (party <= 0 || code.isEmpty()) {
			throw new ApiError(ApiError.BAD_REQUEST, "第三方授权失败，请重试");
		}
		String key = String.valueOf(party);
		for (Account a : st.accounts.values()) {
			if (code.equals(a.thirdPartyIds.get(key))) {
				return thirdPartyAnswer(s, a, false, false, false, "", null);
			}
		}
		if (cur != null) {
			cur.thirdPartyIds.put(key, code);
			return thirdPartyAnswer(s, cur, false, true, false, "绑定成功", null);
		}
		String nick = "用户" + code.substring(0, Math.min(6, code.length()));
		Account a = st.newAccount(nick, "", st.token());
		a.thirdPartyIds.put(key, code);
		return thirdPartyAnswer(s, a, false, true, true, "已为您开通账号", null);
	}

	private JSONObject bindThirdLogin(Call c) {
		Account a = c.member();
		int party = c.i("thirdPartyID", 0);
		String code = c.s("openLoginCode");
		if (isBrand(party)) {
			HotelMember m = checkHotelMember(party, code, c.s("openAccessToken"));
			if (m.accountID > 0 && m.accountID != a.id) {
				throw new ApiError(ApiError.BAD_REQUEST, "该会员卡已绑定其他账号");
			}
			m.accountID = a.id;
			return succeed("绑定成功");
		}
		if (party <= 0 || code.isEmpty()) {
			throw new ApiError(ApiError.BAD_REQUEST, "第三方授权失败，请重试");
		}
		for (Account other : st.accounts.values()) {
			if (other != a && code.equals(other.thirdPartyIds.get(String.valueOf(party)))) {
				throw new ApiError(ApiError.BAD_REQUEST, "该第三方账号已绑定其他账号");
			}
		}
		a.thirdPartyIds.put(String.valueOf(party), code);
		return succeed("绑定成功");
	}

	private JSONObject registerThirdParty(Call c) {
		Session s = c.session();
		int party = c.i("thirdPartyID", st.appBrand());
		String name = c.s("name"), mobile = c.s("mobile"), password = c.s("password"), cert = c.s("certNumber");
		if (!isBrand(party)) {
			throw new ApiError(ApiError.BAD_REQUEST, "不支持的会员品牌");
		}
		if (name.isEmpty()) {
			throw new ApiError(ApiError.BAD_REQUEST, "请填写姓名");
		}
		if (cert.isEmpty()) {
			throw new ApiError(ApiError.BAD_REQUEST, "请填写证件号码");
		}
		if (!isMobile(mobile)) {
			throw new ApiError(ApiError.BAD_REQUEST, "请输入正确的手机号码");
		}
		if (password.length() < 6 || password.length() > 16) {
			throw new ApiError(ApiError.BAD_REQUEST, "会员密码为6-16位");
		}
		if (st.hotelMemberByLogin(party, mobile) != null) {
			throw new ApiError(ApiError.ALREADY_REGISTERED, "该手机号已是会员，请直接登录");
		}
		Account a = s.accountID > 0 ? st.accounts.get(s.accountID) : null;
		boolean isNew = false;
		if (a == null) {
			Account owner = st.accountByMobile(mobile);
			if (owner != null && !Store.passwordMatches(owner, password)) {
				throw new ApiError(ApiError.ALREADY_REGISTERED, "该手机号已注册，请先登录");
			}
			a = owner;
			if (a == null) {
				a = st.newAccount(name, mobile, password);
				a.validMobile = true;
				isNew = true;
			}
		}
		if (st.hotelMemberOf(a.id, party) != null) {
			throw new ApiError(ApiError.ALREADY_REGISTERED, "您已是该品牌会员");
		}
		a.name = a.name.isEmpty() ? name : a.name;
		st.openHotelMember(party, a, name, cert, mobile, password, c.s("email"), c.s("gender"));
		st.notify(a.id, 100, "会员开通成功，新会员礼券已放入您的账户", "member", String.valueOf(a.id));
		return thirdPartyAnswer(s, a, false, true, isNew, "会员开通成功", null);
	}

	private JSONObject bindHotelMember(Call c) {
		Account a = c.member();
		long memberID = J.l(c.body, "memberID", a.id);
		if (memberID != a.id) {
			throw new ApiError(ApiError.NEED_LOGIN, "请先登录要绑定的账号");
		}
		HotelMember m = checkHotelMember(st.appBrand(), c.s("loginString"), c.s("password"));
		if (m.accountID > 0 && m.accountID != a.id) {
			throw new ApiError(ApiError.BAD_REQUEST, "该会员卡已绑定其他账号");
		}
		if (m.accountID != a.id && st.hotelMemberOf(a.id, m.brandID) != null) {
			throw new ApiError(ApiError.BAD_REQUEST, "您的账号已绑定该品牌的会员卡");
		}
		m.accountID = a.id;
		Session s = c.session();
		s.pendingHotelMember = 0;
		return J.o("succeed", "true", "thirdPartyMember", st.hotelMemberJson(m), "dxMember", st.memberJson(a, true));
	}

	HotelMember brandMember(Call c, int brandID) {
		Account a = c.member();
		HotelMember m = st.hotelMemberOf(a.id, brandID <= 0 ? st.appBrand() : brandID);
		if (m == null) {
			throw new ApiError(ApiError.NOT_BRAND_MEMBER, "您还没有绑定该品牌的会员卡");
		}
		return m;
	}

	private JSONObject thirdPartyMember(Call c) {
		HotelMember m = brandMember(c, c.i("brandID", 0));
		return J.o("thirdPartyMember", st.hotelMemberJson(m));
	}

	private JSONObject thirdPartyPoint(Call c) {
		HotelMember m = brandMember(c, c.i("brandID", 0));
		int size = Math.max(1, c.i("size", 20)), index = Math.max(1, c.i("index", 1));
		List<JSONObject> all = new ArrayList<JSONObject>(m.points);
		Collections.reverse(all); // newest first
		List<Object> page = new ArrayList<Object>();
		for (int n = (index - 1) * size; n < all.size() && n < index * size; n++) {
			page.add(J.copy(all.get(n)));
		}
		return J.o("totalThirdPartyPoint", m.point, "page",
				J.o("index", index, "size", size, "total", all.size(), "listThirdPartyPoint", page));
	}

}
