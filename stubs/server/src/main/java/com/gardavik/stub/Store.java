// Stand-in for the app's backend, which can't be had (stubs/server, see its README): not the real server.
package com.gardavik.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Everything the server knows: the data file (cities, brands, hotels, rooms, stock, members,
 * notices) and what the calls change (accounts, sessions, bookings, balances, favourites,
 * notifications, feedback). One lock (the Store itself) guards it all; handlers run under it.
 */
final class Store {

	// ---------------- entities ----------------

	static final class City {
		int id, provinceID;
		String name, pinyin;
		double lat, lng;
		JSONObject json; // as in the data file, with listCityDistrict and listBusinessDistrict
		final List<District> districts = new ArrayList<District>();
		final List<District> bizDistricts = new ArrayList<District>();
	}

	static final class District {
		int id, cityID, cityDistrictID; // cityDistrictID: a business district's administrative district
		String name, pinyin, description;
		double lat, lng;
	}

	static final class Room {
		int id, hotelID, costPoint, stock;
		String name;
		double price, weekendPrice;
		boolean payPrior;
	}

	static final class Hotel {
		int id, brandID, cityID, districtID, bizID;
		String name, address, phone, description, early, late, roomNumLimit, point, checkInCount;
		double lat, lng;
		boolean qPlus;
		final List<Room> rooms = new ArrayList<Room>();
		final List<Integer> goods = new ArrayList<Integer>();
	}

	static final class Account {
		long id;
		String nick = "", mobile = "", password = "", email = "", gender = "", name = "", idCard = "",
				address = "", birthday = "", sign = "", image = "", lastLogin = "";
		int cityID, gardavikPoint;
		boolean validMobile;
		String token; // the credential handed out as dxMember.password, accepted like the password
		final List<String> checkInGuests = new ArrayList<String>();
		final List<JSONObject> contactGuests = new ArrayList<JSONObject>();
		final Set<Integer> favourites = new LinkedHashSet<Integer>();
		final Set<String> syncServices = new LinkedHashSet<String>();
		final Map<String, String> thirdPartyIds = new LinkedHashMap<String, String>(); // thirdPartyID -> openLoginCode
	}

	static final class Ticket {
		String no, name, creationDate, validBegin, validEnd;
		double amount;
		String usedBy; // reservation id, or null while unused
	}

	static final class HotelMember {
		long id, accountID;
		int brandID, point, totalReservation;
		String memberNumber = "", mobile = "", password = "", name = "", idCard = "", email = "", gender = "";
		String token;
		boolean payDirect, hasNewBook;
		String card; // the card registered for pay-direct, masked
		final Map<String, Double> cash = new LinkedHashMap<String, Double>();
		final List<Ticket> tickets = new ArrayList<Ticket>();
		final List<JSONObject> points = new ArrayList<JSONObject>(); // {date, reason, score}, newest last
	}

	static final class Session {
		String id, appID, clientID;
		long accountID; // 0: nobody logged in
		/** third-party identities waiting for an account (loginThirdParty said isBindVerify) */
		final Map<String, String> pendingThirdParty = new LinkedHashMap<String, String>();
		long pendingHotelMember;
	}

	static final class Reservation {
		String id, orderCode, createDate;
		long accountID, hotelMemberID;
		int hotelID, roomID, roomCount, statusID = 1;
		List<String> nights = new ArrayList<String>();
		List<Double> prices = new ArrayList<Double>();
		String beginDate, endDate, contactName = "", contactPhone = "", paymentModeID = "1", paymentType = "";
		List<String> guests = new ArrayList<String>();
		double total, paid;
		int pointsUsed;
		boolean pointForRoom;
		boolean cardPending; // handed to the payment service; only markOrderPaid settles it
		String cardMasked;
		final Map<String, Double> cashUsed = new LinkedHashMap<String, Double>();
		final List<String> ticketsUsed = new ArrayList<String>();
		int paymentStatusID; // 0 unpaid, 1 paid, 2 partly paid
	}

	// ---------------- state ----------------

	final JSONObject data;
	final Map<Integer, City> cities = new LinkedHashMap<Integer, City>();
	final Map<Integer, JSONObject> brands = new LinkedHashMap<Integer, JSONObject>();
	final Map<Integer, Hotel> hotels = new LinkedHashMap<Integer, Hotel>();
	final Map<Integer, Room> rooms = new LinkedHashMap<Integer, Room>();
	final Map<Integer, JSONObject> goods = new LinkedHashMap<Integer, JSONObject>();
	/** room id -> date -> rooms offered that night (default: the room's stock) */
	final Map<Integer, Map<String, Integer>> stockByDate = new LinkedHashMap<Integer, Map<String, Integer>>();
	/** room id -> date -> rooms taken by bookings */
	final Map<Integer, Map<String, Integer>> booked = new LinkedHashMap<Integer, Map<String, Integer>>();
	final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
	final Map<Long, HotelMember> hotelMembers = new LinkedHashMap<Long, HotelMember>();
	final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
	final Map<String, Reservation> reservations = new LinkedHashMap<String, Reservation>();
	/** account id -> notifications (user/getMemberNotifyList), newest first */
	final Map<Long, List<JSONObject>> notifies = new LinkedHashMap<Long, List<JSONObject>>();
	final List<JSONObject> notices = new ArrayList<JSONObject>();
	final List<JSONObject> pushes = new ArrayList<JSONObject>();
	final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
	final List<JSONObject> records = new ArrayList<JSONObject>();
	final List<JSONObject> bugReports = new ArrayList<JSONObject>();
	/** mobile -> last code "sent by SMS" */
	final Map<String, String> phoneCodes = new LinkedHashMap<String, String>();
	/** mobile or email -> texts "sent" to it, oldest first */
	final Map<String, List<String>> outbox = new LinkedHashMap<String, List<String>>();
	/** uploaded images: name -> bytes, served at /img/NAME */
	final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();
	/** avatar uploads announced by user/changeMemberAvatar: entityID -> account id */
	final Map<String, Long> pendingAvatars = new LinkedHashMap<String, Long>();
	String noticeUpdateTime;
	/** this server's own http URL, for the pictures and pages it names */
	String base = "";
	long nextAccountId = 20001, nextHotelMemberId = 80001, nextReservation = 50001, nextNotify = 1, nextTicket = 900001,
			nextImage = 1;
	final SecureRandom random = new SecureRandom();

	Store() {
		data = J.parse(readResource("data.json"));
		if (data == null) {
			throw new IllegalStateException("data.json does not parse");
		}
		noticeUpdateTime = updateTime("notice");
		for (JSONObject c : J.objects(data.optJSONArray("cities"))) {
			City city = new City();
			city.id = c.optInt("id");
			city.provinceID = c.optInt("provinceID");
			city.name = c.optString("name");
			city.pinyin = c.optString("pinyin");
			city.lat = J.d(c, "latitude", 0);
			city.lng = J.d(c, "longitude", 0);
			city.json = c;
			for (JSONObject d : J.objects(c.optJSONArray("listCityDistrict"))) {
				city.districts.add(district(d, city.id));
			}
			for (JSONObject d : J.objects(c.optJSONArray("listBusinessDistrict"))) {
				city.bizDistricts.add(district(d, city.id));
			}
			cities.put(city.id, city);
		}
		for (JSONObject b : J.objects(data.optJSONArray("brands"))) {
			brands.put(b.optInt("id"), b);
		}
		for (JSONObject g : J.objects(data.optJSONArray("goods"))) {
			goods.put(g.optInt("id"), g);
		}
		for (JSONObject h : J.objects(data.optJSONArray("hotels"))) {
			Hotel hotel = new Hotel();
			hotel.id = h.optInt("id");
			hotel.brandID = h.optInt("brandID");
			hotel.cityID = h.optInt("cityID");
			hotel.districtID = h.optInt("districtID");
			hotel.bizID = h.optInt("businessDistrictID");
			hotel.name = h.optString("name");
			hotel.address = h.optString("address");
			hotel.phone = h.optString("phone");
			hotel.description = h.optString("description");
			hotel.early = h.optString("earlyArrivalTime");
			hotel.late = h.optString("lateArrivalTime");
			hotel.roomNumLimit = h.optString("roomNumLimit", "3");
			hotel.point = h.optString("point");
			hotel.checkInCount = h.optString("checkInCount");
			hotel.qPlus = h.optBoolean("isQPlus");
			hotel.lat = h.optDouble("latitude", 0);
			hotel.lng = h.optDouble("longitude", 0);
			JSONArray g = h.optJSONArray("goods");
			for (int n = 0; g != null && n < g.length(); n++) {
				hotel.goods.add(g.optInt(n));
			}
			for (JSONObject r : J.objects(h.optJSONArray("rooms"))) {
				Room room = new Room();
				room.id = r.optInt("id");
				room.hotelID = hotel.id;
				room.name = r.optString("name");
				room.price = r.optDouble("price", 0);
				room.weekendPrice = r.optDouble("weekendPrice", room.price);
				room.costPoint = r.optInt("costPoint");
				room.stock = r.optInt("stock");
				room.payPrior = r.optBoolean("isPayPrior");
				hotel.rooms.add(room);
				rooms.put(room.id, room);
			}
			hotels.put(hotel.id, hotel);
		}
		JSONObject stock = data.optJSONObject("stockByDate");
		if (stock != null) {
			for (Iterator<String> it = stock.keys(); it.hasNext();) {
				String key = it.next();
				JSONObject dates = stock.optJSONObject(key);
				if (dates == null) {
					continue;
				}
				Map<String, Integer> m = new LinkedHashMap<String, Integer>();
				for (Iterator<String> d = dates.keys(); d.hasNext();) {
					String date = d.next();
					m.put(date, dates.optInt(date));
				}
				stockByDate.put(Integer.valueOf(key), m);
			}
		}
		for (JSONObject a : J.objects(data.optJSONArray("accounts"))) {
			Account acc = new Account();
			acc.id = a.optLong("id");
			acc.nick = a.optString("nick");
			acc.mobile = a.optString("mobile");
			acc.validMobile = !acc.mobile.isEmpty();
			acc.password = a.optString("password");
			acc.email = a.optString("email");
			acc.gender = a.optString("gender");
			acc.name = a.optString("name");
			acc.cityID = a.optInt("cityID");
			acc.birthday = a.optString("birthday");
			acc.sign = a.optString("sign");
			acc.gardavikPoint = a.optInt("gardavikPoint");
			acc.token = token();
			JSONArray guests = a.optJSONArray("listCheckInGuest");
			for (int n = 0; guests != null && n < guests.length(); n++) {
				acc.checkInGuests.add(guests.optString(n));
			}
			for (JSONObject c : J.objects(a.optJSONArray("listContactGuest"))) {
				acc.contactGuests.add(J.copy(c));
			}
			accounts.put(acc.id, acc);
		}
		for (JSONObject m : J.objects(data.optJSONArray("hotelMembers"))) {
			HotelMember hm = new HotelMember();
			hm.id = m.optLong("id");
			hm.brandID = m.optInt("brandID");
			hm.accountID = m.optLong("accountID");
			hm.memberNumber = m.optString("memberNumber");
			hm.mobile = m.optString("mobile");
			hm.password = m.optString("password");
			hm.name = m.optString("name");
			hm.idCard = m.optString("memberIDCard");
			hm.email = m.optString("email");
			hm.gender = m.optString("gender");
			hm.point = m.optInt("point");
			hm.payDirect = m.optBoolean("isPayDirect");
			hm.token = token();
			fillWallet(hm, m);
			for (JSONObject p : J.objects(m.optJSONArray("points"))) {
				hm.points.add(J.copy(p));
			}
			hotelMembers.put(hm.id, hm);
		}
		for (JSONObject n : J.objects(data.optJSONArray("notices"))) {
			notices.add(J.copy(n));
		}
		for (JSONObject p : J.objects(data.optJSONArray("pushNotifications"))) {
			pushes.add(J.copy(p));
		}
	}

	private static District district(JSONObject d, int cityID) {
		District dist = new District();
		dist.id = d.optInt("id");
		dist.cityID = cityID;
		dist.cityDistrictID = d.optInt("cityDistrictID");
		dist.name = d.optString("name");
		dist.pinyin = d.optString("pinyin");
		dist.description = d.optString("description");
		dist.lat = J.d(d, "latitude", 0);
		dist.lng = J.d(d, "longitude", 0);
		return dist;
	}

	private void fillWallet(HotelMember hm, JSONObject from) {
		JSONObject cash = from.optJSONObject("cash");
		for (JSONObject type : J.objects(data.optJSONArray("cashTypes"))) {
			String id = type.optString("cashTypeID");
			hm.cash.put(id, cash == null ? 0.0 : cash.optDouble(id, 0));
		}
		for (JSONObject t : J.objects(from.optJSONArray("tickets"))) {
			Ticket ticket = new Ticket();
			ticket.no = t.has("ticketNo") ? t.optString("ticketNo") : String.valueOf(nextTicket++);
			ticket.name = t.optString("name");
			ticket.amount = t.optDouble("amount", 0);
			ticket.creationDate = t.optString("creationDate", t.optString("validDateBegin"));
			ticket.validBegin = t.optString("validDateBegin");
			ticket.validEnd = t.optString("validDateEnd");
			hm.tickets.add(ticket);
		}
	}

	static String readResource(String name) {
		InputStream in = StubServer.class.getResourceAsStream(name);
		if (in == null) {
			throw new IllegalStateException("missing resource " + name);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------- small helpers ----------------

	String token() {
		byte[] b = new byte[12];
		random.nextBytes(b);
		StringBuilder s = new StringBuilder("k");
		for (byte x : b) {
			s.append(String.format("%02x", x));
		}
		return s.toString();
	}

	String digits(int n) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < n; i++) {
			s.append(random.nextInt(10));
		}
		return s.toString();
	}

	String updateTime(String what) {
		JSONObject times = data.optJSONObject("updateTimes");
		return times == null ? "" : times.optString(what, "");
	}

	/** true when the client's stamp is missing or older than ours (same ISO form, so compare text) */
	static boolean newer(String ours, String theirs) {
		if (theirs == null || theirs.trim().isEmpty()) {
			return true;
		}
		String a = ours.length() > 19 ? ours.substring(0, 19) : ours;
		String b = theirs.trim().length() > 19 ? theirs.trim().substring(0, 19) : theirs.trim();
		return a.compareTo(b) > 0;
	}

	static String now() {
		// the clock is read at +08:00, the offset the text names (this machine may be in another zone)
		return LocalDateTime.now(java.time.ZoneOffset.ofHours(8)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")) + "+08:00";
	}

	static String today() {
		return LocalDate.now().toString();
	}

	void send(String to, String text) {
		if (to == null || to.isEmpty()) {
			return;
		}
		List<String> box = outbox.get(to);
		if (box == null) {
			box = new ArrayList<String>();
			outbox.put(to, box);
		}
		box.add(text);
		System.out.println("[stub-server] message to " + to + ": " + text);
	}

	void notify(long accountID, int code, String info, String entityType, String entityID) {
		if (accountID <= 0) {
			return;
		}
		List<JSONObject> list = notifies.get(accountID);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			notifies.put(accountID, list);
		}
		list.add(0, J.o("id", String.valueOf(nextNotify++), "createBy", String.valueOf(accountID), "code", code, "info", info,
				"isRead", false, "createDate", now(), "comment", "", "entityType", entityType, "entityID", entityID,
				"entityImage", "", "memberImage", ""));
	}

	// ---------------- look-ups ----------------

	Account accountByLogin(String login) {
		if (login == null || login.isEmpty()) {
			return null;
		}
		for (Account a : accounts.values()) {
			if (login.equals(a.mobile) || login.equalsIgnoreCase(a.email) || login.equals(String.valueOf(a.id))) {
				return a;
			}
		}
		return null;
	}

	Account accountByMobile(String mobile) {
		for (Account a : accounts.values()) {
			if (!mobile.isEmpty() && mobile.equals(a.mobile)) {
				return a;
			}
		}
		return null;
	}

	static boolean passwordMatches(Account a, String password) {
		return a != null && password != null && !password.isEmpty()
				&& (password.equals(a.password) || password.equals(a.token));
	}

	static boolean passwordMatches(HotelMember m, String password) {
		return m != null && password != null && !password.isEmpty()
				&& (password.equals(m.password) || password.equals(m.token));
	}

	HotelMember hotelMemberOf(long accountID, int brandID) {
		for (HotelMember m : hotelMembers.values()) {
			if (m.accountID == accountID && accountID > 0 && (brandID <= 0 || m.brandID == brandID)) {
				return m;
			}
		}
		return null;
	}

	HotelMember hotelMemberByLogin(int brandID, String login) {
		for (HotelMember m : hotelMembers.values()) {
			if ((brandID <= 0 || m.brandID == brandID) && !login.isEmpty()
					&& (login.equals(m.memberNumber) || login.equals(m.mobile) || login.equals(String.valueOf(m.id)))) {
				return m;
			}
		}
		return null;
	}

	List<HotelMember> hotelMembersOf(long accountID) {
		List<HotelMember> out = new ArrayList<HotelMember>();
		for (HotelMember m : hotelMembers.values()) {
			if (accountID > 0 && m.accountID == accountID) {
				out.add(m);
			}
		}
		return out;
	}

	/** A new hotel membership with what the data file gives new members. */
	HotelMember openHotelMember(int brandID, Account acc, String name, String idCard, String mobile, String password,
			String email, String gender) {
		HotelMember hm = new HotelMember();
		hm.id = nextHotelMemberId++;
		hm.brandID = brandID;
		hm.accountID = acc == null ? 0 : acc.id;
		hm.memberNumber = String.valueOf(800000000L + hm.id);
		hm.name = name == null ? "" : name;
		hm.idCard = idCard == null ? "" : idCard;
		hm.mobile = mobile == null ? "" : mobile;
		hm.password = password == null ? "" : password;
		hm.email = email == null ? "" : email;
		hm.gender = gender == null ? "" : gender;
		hm.token = token();
		JSONObject start = data.optJSONObject("newHotelMember");
		if (start == null) {
			start = new JSONObject();
		}
		hm.point = start.optInt("point");
		fillWallet(hm, start);
		hotelMembers.put(hm.id, hm);
		return hm;
	}

	Account newAccount(String nick, String mobile, String password) {
		Account acc = new Account();
		acc.id = nextAccountId++;
		acc.nick = nick == null || nick.isEmpty() ? "会员" + acc.id : nick;
		acc.mobile = mobile == null ? "" : mobile;
		acc.validMobile = !acc.mobile.isEmpty();
		acc.password = password == null ? "" : password;
		acc.token = token();
		acc.lastLogin = now();
		accounts.put(acc.id, acc);
		return acc;
	}

	City city(int id) {
		return cities.get(id);
	}

	City cityByName(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		for (City c : cities.values()) {
			if (name.equals(c.name) || name.startsWith(c.name) || c.name.startsWith(name.replace("市", ""))
					|| name.equalsIgnoreCase(c.pinyin)) {
				return c;
			}
		}
		return null;
	}

	City nearestCity(double lat, double lng) {
		City best = null;
		double bestKm = Double.MAX_VALUE;
		for (City c : cities.values()) {
			double km = km(lat, lng, c.lat, c.lng);
			if (km < bestKm) {
				bestKm = km;
				best = c;
			}
		}
		return best;
	}

	District nearest(List<District> list, double lat, double lng) {
		District best = null;
		double bestKm = Double.MAX_VALUE;
		for (District d : list) {
			double km = km(lat, lng, d.lat, d.lng);
			if (km < bestKm) {
				bestKm = km;
				best = d;
			}
		}
		return best;
	}

	District districtOf(int id) {
		for (City c : cities.values()) {
			for (District d : c.districts) {
				if (d.id == id) {
					return d;
				}
			}
			for (District d : c.bizDistricts) {
				if (d.id == id) {
					return d;
				}
			}
		}
		return null;
	}

	static double km(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371.0;
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	// ---------------- rooms, prices, availability ----------------

	double price(Room room, String date) {
		LocalDate d = LocalDate.parse(date);
		int dow = d.getDayOfWeek().getValue(); // Friday and Saturday nights cost the weekend price
		return dow == 5 || dow == 6 ? room.weekendPrice : room.price;
	}

	int offered(Room room, String date) {
		Map<String, Integer> m = stockByDate.get(room.id);
		if (m != null && m.containsKey(date)) {
			return m.get(date);
		}
		return room.stock;
	}

	int available(Room room, String date) {
		Map<String, Integer> m = booked.get(room.id);
		int taken = m == null || !m.containsKey(date) ? 0 : m.get(date);
		return Math.max(0, offered(room, date) - taken);
	}

	/** rooms of this type free on every night */
	int available(Room room, List<String> nights) {
		int min = Integer.MAX_VALUE;
		for (String night : nights) {
			min = Math.min(min, available(room, night));
		}
		return nights.isEmpty() ? 0 : min;
	}

	void take(Room room, List<String> nights, int count) {
		Map<String, Integer> m = booked.get(room.id);
		if (m == null) {
			m = new LinkedHashMap<String, Integer>();
			booked.put(room.id, m);
		}
		for (String night : nights) {
			Integer taken = m.get(night);
			m.put(night, (taken == null ? 0 : taken) + count);
		}
	}

	/** The nights of a stay, first night to the night before departure. */
	static List<String> nights(String begin, String end) {
		LocalDate b = date(begin), e = date(end);
		if (b == null || e == null) {
			throw new ApiError(ApiError.BAD_REQUEST, "请选择入住和离店日期");
		}
		if (!e.isAfter(b)) {
			throw new ApiError(ApiError.BAD_REQUEST, "离店日期须晚于入住日期");
		}
		if (b.plusDays(30).isBefore(e)) {
			throw new ApiError(ApiError.BAD_REQUEST, "一次最多预订30晚");
		}
		List<String> out = new ArrayList<String>();
		for (LocalDate d = b; d.isBefore(e); d = d.plusDays(1)) {
			out.add(d.toString());
		}
		return out;
	}

	/** yyyy-MM-dd taken from the front of a date or date-time text, or null */
	static LocalDate date(String text) {
		if (text == null) {
			return null;
		}
		String[] p = text.trim().split("[^0-9]+", 4); // 2012-09-24, 2012/9/24, 2012-09-24T00:00:00+08:00
		try {
			return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
		} catch (Exception e) {
			return null;
		}
	}

	/** Cheapest and dearest average nightly price of the room types that are free on all nights. */
	double[] priceRange(Hotel hotel, List<String> nights, boolean onlyAvailable) {
		double min = Double.MAX_VALUE, max = 0;
		for (Room room : hotel.rooms) {
			if (onlyAvailable && !nights.isEmpty() && available(room, nights) <= 0) {
				continue;
			}
			double sum = 0;
			for (String night : nights) {
				sum += price(room, night);
			}
			double avg = nights.isEmpty() ? room.price : sum / nights.size();
			min = Math.min(min, avg);
			max = Math.max(max, avg);
		}
		if (min == Double.MAX_VALUE) {
			return null;
		}
		return new double[] { Math.round(min), Math.round(max) };
	}

	/** 1 rooms free for the whole stay, 2 full, 0 unknown (no dates) */
	int roomStatus(Hotel hotel, List<String> nights) {
		if (nights.isEmpty()) {
			return 0;
		}
		for (Room room : hotel.rooms) {
			if (available(room, nights) > 0) {
				return 1;
			}
		}
		return 2;
	}

	int freeRooms(Hotel hotel, List<String> nights) {
		int n = 0;
		for (Room room : hotel.rooms) {
			n += available(room, nights);
		}
		return n;
	}

	// ---------------- JSON shapes the app's parsers read ----------------

	JSONObject brandJson(int brandID) {
		JSONObject b = brands.get(brandID);
		return b == null ? null : withUrls(b);
	}

	JSONObject cityJson(City c, boolean full) {
		if (c == null) {
			return null;
		}
		JSONObject j = J.o("id", c.id, "name", c.name, "provinceID", c.provinceID, "pinyin", c.pinyin,
				"latitude", c.json.optString("latitude"), "longitude", c.json.optString("longitude"),
				"isHotel", c.json.optBoolean("isHotel"), "isHotelRecommend", c.json.optBoolean("isHotelRecommend"),
				"isDXRecommend", c.json.optBoolean("isDXRecommend"));
		if (full) {
			List<Object> ds = new ArrayList<Object>(), bs = new ArrayList<Object>();
			for (District d : c.districts) {
				ds.add(J.o("id", d.id, "name", d.name, "pinyin", d.pinyin));
			}
			for (District d : c.bizDistricts) {
				bs.add(bizJson(d));
			}
			J.put(j, "listCityDistrict", ds);
			J.put(j, "listBusinessDistrict", bs);
		}
		return j;
	}

	JSONObject bizJson(District d) {
		return J.o("id", d.id, "name", d.name, "cityDistrictID", d.cityDistrictID, "pinyin", d.pinyin);
	}

	/** the data file names pictures and pages by file name: the app gets them as URLs of this server */
	JSONObject withUrls(JSONObject o) {
		JSONObject j = J.copy(o);
		for (String key : new String[] { "image", "icon", "contentUrl" }) {
			String v = j.optString(key, "");
			if (!v.isEmpty() && !v.contains("://")) {
				J.put(j, key, base + (v.endsWith(".html") ? "/page/" : "/img/") + v);
			}
		}
		JSONArray inner = j.optJSONArray("listNotice");
		if (inner != null) {
			List<Object> list = new ArrayList<Object>();
			for (JSONObject n : J.objects(inner)) {
				list.add(withUrls(n));
			}
			J.put(j, "listNotice", list);
		}
		return j;
	}

	List<Object> withUrls(List<JSONObject> list) {
		List<Object> out = new ArrayList<Object>();
		for (JSONObject o : list) {
			out.add(withUrls(o));
		}
		return out;
	}

	String imageUrl(String base, String name) {
		return name == null || name.isEmpty() ? "" : base + "/img/" + name;
	}

	/** DXHotelBaseInfo (analysisHotelBaseInfo) */
	JSONObject hotelBase(Hotel h, List<String> nights) {
		double[] range = priceRange(h, nights, false);
		District biz = districtOf(h.bizID);
		return J.o("id", String.valueOf(h.id), "merchantID", String.valueOf(h.id), "cityID", String.valueOf(h.cityID),
				"districtID", String.valueOf(h.districtID), "brandID", h.brandID,
				"businessName", biz == null ? "" : biz.name, "checkInCount", h.checkInCount, "point", h.point,
				"name", h.name, "address", h.address, "roomStatus", roomStatus(h, nights),
				"minPrice", range == null ? 0 : range[0], "maxPrice", range == null ? 0 : range[1],
				"latitude", h.lat, "longitude", h.lng, "isQPlus", h.qPlus);
	}

	/** DXSubHotel (analysisHotels); rooms per night when nights are given */
	JSONObject hotelFull(Hotel h, List<String> nights, Account viewer, double fromLat, double fromLng, String base) {
		JSONObject brand = brands.get(h.brandID);
		boolean onlinePay = brand != null && brand.optBoolean("isOnlinePay");
		boolean onlineRes = brand != null && brand.optBoolean("isOnlineReservation");
		double[] range = priceRange(h, nights, true);
		District biz = districtOf(h.bizID);
		String distance = "";
		if (fromLat != 0 || fromLng != 0) {
			distance = String.valueOf(Math.round(km(fromLat, fromLng, h.lat, h.lng) * 1000));
		}
		JSONObject j = J.o("id", String.valueOf(h.id), "merchantID", String.valueOf(h.id),
				"cityID", String.valueOf(h.cityID), "districtID", String.valueOf(h.districtID), "brandID", h.brandID,
				"businessName", biz == null ? "" : biz.name,
				"favoriteStatus", viewer != null && viewer.favourites.contains(h.id) ? "1" : "2",
				"operation", 0, "version", 1, "point", h.point, "brand", brandJson(h.brandID), "name", h.name,
				"address", h.address, "roomStatus", roomStatus(h, nights), "minPrice", range == null ? 0 : range[0],
				"globalPhone", h.phone, "latitude", h.lat, "longitude", h.lng,
				"image", imageUrl(base, "hotel" + h.id + ".png"), "description", h.description, "distance", distance,
				"isOnlinePay", onlinePay, "isPhoneReservation", true, "isOnlineReservation", onlineRes,
				"isHotelGoodsList", !h.goods.isEmpty(), "earlyArrivalTime", h.early, "lateArrivalTime", h.late,
				"isSMSConfirm", true, "isEmailConfirm", false, "isComment", false, "roomNumLimit", h.roomNumLimit,
				"isQPlus", h.qPlus, "smsContent", h.name + "，地址：" + h.address + "，电话：" + h.phone);
		List<Object> phones = new ArrayList<Object>();
		phones.add(J.o("number", h.phone, "description", "前台"));
		J.put(j, "listPhone", phones);
		List<Object> imgs = new ArrayList<Object>();
		imgs.add(J.o("title", "外观", "thumbs", imageUrl(base, "hotel" + h.id + "_s.png"),
				"image", imageUrl(base, "hotel" + h.id + ".png")));
		imgs.add(J.o("title", "客房", "thumbs", imageUrl(base, "room" + h.id + "_s.png"),
				"image", imageUrl(base, "room" + h.id + ".png")));
		J.put(j, "listImage", imgs);
		if (h.qPlus) {
			List<Object> q = new ArrayList<Object>();
			q.add(J.o("name", "免费无线网络", "icon", imageUrl(base, "wifi.png"), "description", "全店覆盖"));
			J.put(j, "listQPlus", q);
		}
		if (!nights.isEmpty()) {
			List<Object> list = new ArrayList<Object>();
			for (Room room : h.rooms) {
				for (String night : nights) {
					list.add(J.o("id", String.valueOf(room.id), "name", room.name, "isPayPrior", room.payPrior,
							"count", String.valueOf(available(room, night)), "price", J.moneyText(price(room, night)),
							"hotelID", String.valueOf(h.id), "date", night, "costPoint", String.valueOf(room.costPoint),
							"costPointTips", room.costPoint > 0 ? "可用" + room.costPoint + "积分兑换一间夜" : "",
							"costPointTipsNot", room.costPoint > 0 ? "积分不足" + room.costPoint : "本房型不支持积分兑换"));
				}
			}
			J.put(j, "listRoom", list);
		}
		return j;
	}

	JSONObject goodJson(JSONObject g, Hotel h) {
		JSONObject j = J.o("id", g.optString("id"), "name", g.optString("name"), "unit", g.optString("unit"),
				"info", g.optString("info"), "quantity", g.optString("quantity"),
				"receptionPrice", g.optString("receptionPrice"), "webPrice", g.optString("webPrice"),
				"packageType", g.optString("packageType"), "isLast", g.optInt("quantity") <= 1,
				"isDisplay", g.optBoolean("isDisplay"));
		List<Object> types = new ArrayList<Object>();
		for (Room r : h.rooms) {
			types.add(String.valueOf(r.id));
		}
		J.put(j, "listRoomType", types);
		return j;
	}

	/** DXMember (analysisDXMember); the password field carries the account's token, for itself only */
	JSONObject memberJson(Account a, boolean self) {
		JSONObject j = J.o("id", String.valueOf(a.id), "nick", a.nick, "gardavikPoint", String.valueOf(a.gardavikPoint),
				"image", a.image, "gender", a.gender, "sign", a.sign, "isRealSign", !a.sign.isEmpty(),
				"city", cityJson(city(a.cityID), false), "cityID", a.cityID > 0 ? String.valueOf(a.cityID) : "",
				"certLevel", 1, "totalCheckIn", "0", "totalCheckInPlace", "0", "totalBadge", "0");
		if (self) {
			J.put(j, "password", a.token);
			J.put(j, "email", a.email);
			J.put(j, "mobile", a.mobile);
			J.put(j, "name", a.name);
			J.put(j, "memberIDCard", a.idCard);
			J.put(j, "address", a.address);
			// the member page shows the birthday as 1985年06月12日 and reads it back in that form
			J.put(j, "birthday", date(a.birthday) == null ? "" : date(a.birthday).format(java.time.format.DateTimeFormatter.ofPattern("yyyy年MM月dd日")));
			J.put(j, "isValidMobile", a.validMobile);
			J.put(j, "emailVeriFlag", a.email.isEmpty() ? "0" : "1");
			J.put(j, "lastLogin", a.lastLogin);
			J.put(j, "isPayDirect", false);
			HotelMember hm = hotelMemberOf(a.id, appBrand());
			J.put(j, "sdMemberID", hm == null ? "" : hm.memberNumber);
			for (HotelMember m : hotelMembersOf(a.id)) {
				if (m.payDirect) {
					J.put(j, "isPayDirect", true);
				}
			}
			List<Object> guests = new ArrayList<Object>(a.checkInGuests);
			J.put(j, "listCheckInGuest", guests);
			J.put(j, "listContactGuest", new ArrayList<Object>(a.contactGuests));
			J.put(j, "listSyncService", syncServicesJson(a));
			List<JSONObject> n = notifies.get(a.id);
			int unread = 0;
			for (JSONObject o : n == null ? new ArrayList<JSONObject>() : n) {
				unread += o.optBoolean("isRead") ? 0 : 1;
			}
			J.put(j, "totalNotify", unread);
			for (Map.Entry<String, String> e : a.thirdPartyIds.entrySet()) {
				if ("100".equals(e.getKey())) {
					J.put(j, "thirdQQ", e.getValue());
				} else if ("3".equals(e.getKey())) {
					J.put(j, "thirdSina", e.getValue());
				}
			}
		}
		return j;
	}

	List<Object> syncServicesJson(Account a) {
		List<Object> list = new ArrayList<Object>();
		for (JSONObject s : J.objects(data.optJSONArray("syncServices"))) {
			String id = s.optString("id");
			list.add(J.o("id", id, "name", s.optString("name"), "image", withUrls(s).optString("image"),
					"isBinded", a != null && a.syncServices.contains(id)));
		}
		return list;
	}

	/** the login configuration's brand: the setting stub.appBrand (the start's -Dhost.appBrand), else the data's appBrandID */
	int appBrand() {
		return Integer.getInteger("stub.appBrand", data.optInt("appBrandID", 1));
	}

	/** ThirdPartyMember (analysisThirdPartyMember) */
	JSONObject hotelMemberJson(HotelMember m) {
		JSONObject brand = brands.get(m.brandID);
		int total = 0;
		for (Reservation r : reservations.values()) {
			if (r.hotelMemberID == m.id && r.statusID == 1) {
				total++;
			}
		}
		return J.o("brandID", m.brandID, "brandName", brand == null ? "" : brand.optString("name"),
				"id", m.id, "email", m.email, "mobile", m.mobile, "password", m.token, "gender", m.gender,
				"name", m.name, "memberIDCard", m.idCard, "point", m.point, "totalReservation", String.valueOf(total),
				"isPayDirect", m.payDirect, "hasNewBook", m.hasNewBook, "memberNumber", m.memberNumber,
				"cityIsLatest", "true", "isShowMobile", true, "isShowEmail", true, "isShowPoint", true,
				"isShowPayManage", brand != null && brand.optBoolean("isOnlinePay"), "isShowMyValue", true);
	}

	List<Object> hotelMembersJson(long accountID) {
		List<Object> list = new ArrayList<Object>();
		for (HotelMember m : hotelMembersOf(accountID)) {
			list.add(hotelMemberJson(m));
		}
		return list;
	}

	static final String[] PAYMENT_STATUS = { "未支付", "已支付", "部分支付" };

	/** DXReservation (analysisReservation) */
	JSONObject reservationJson(Reservation r) {
		Hotel h = hotels.get(r.hotelID);
		Room room = rooms.get(r.roomID);
		List<Object> listRoom = new ArrayList<Object>();
		for (int n = 0; n < r.nights.size(); n++) {
			listRoom.add(J.o("id", String.valueOf(r.roomID), "name", room.name, "price", J.moneyText(r.prices.get(n)),
					"count", String.valueOf(r.roomCount), "hotelID", String.valueOf(r.hotelID), "date", r.nights.get(n)));
		}
		List<Object> phones = new ArrayList<Object>();
		phones.add(J.o("number", h.phone, "description", "前台"));
		Account a = accounts.get(r.accountID);
		boolean active = r.statusID == 1;
		String status = active ? "已确认" : "已取消";
		String payStatus = PAYMENT_STATUS[r.paymentStatusID];
		if (r.cardPending) {
			payStatus = "待支付（银行处理中）";
		}
		List<Object> actions = new ArrayList<Object>();
		if (active) {
			actions.add("cancel");
			if (r.paid < r.total && !r.cardPending && !"1".equals(r.paymentModeID)) {
				actions.add("pay");
			}
		}
		double roomPrice = 0;
		for (double p : r.prices) {
			roomPrice += p * r.roomCount;
		}
		JSONObject j = J.o("id", r.id, "orderCode", r.orderCode, "brand", brandJson(h.brandID),
				"hotelID", String.valueOf(h.id), "placeID", String.valueOf(h.id), "hotelName", h.name,
				"hotelAddress", h.address, "latitude", String.valueOf(h.lat), "longitude", String.valueOf(h.lng),
				"listPhone", phones, "isPointForRoom", r.pointForRoom, "pointCount", String.valueOf(r.pointsUsed),
				"createDate", r.createDate, "beginDate", r.beginDate, "endDate", r.endDate, "roomID", String.valueOf(r.roomID),
				"recvTime", h.late, "recvTimeTip", "房间保留至入住当天" + h.late, "remindNote", "请携带入住人有效证件办理入住",
				"statusID", String.valueOf(r.statusID), "status", status,
				"statusDescription", active ? "预订成功，" + payStatus : "订单已取消", "paymentType", r.paymentType,
				"isPayable", active && r.paid < r.total && !r.cardPending && !"1".equals(r.paymentModeID),
				"paymentStatusID", r.paymentStatusID, "paymentStatus", payStatus,
				"totalReservationPrice", J.moneyText(r.total), "totalRoomPrice", J.moneyText(roomPrice),
				"totalRoomPoint", String.valueOf(r.pointsUsed), "totalGoodPrice", "0",
				"listCheckInGuest", new ArrayList<Object>(r.guests), "contactName", r.contactName,
				"contactPhone", r.contactPhone, "isCancelable", active, "isConfirmed", active,
				"roomCount", String.valueOf(r.roomCount), "isOnlinePay", !"1".equals(r.paymentModeID),
				"isOnlineReservation", true, "isHotelGoodsList", false, "earlyArrivalTime", h.early,
				"lateArrivalTime", h.late, "isSMSConfirm", true, "isEmailConfirm", false, "isComment", false,
				"roomNumLimit", h.roomNumLimit, "comment", "", "email", a == null ? "" : a.email,
				"mobile", r.contactPhone, "listAction", actions, "listRoom", listRoom,
				"city", cityJson(city(h.cityID), false));
		return j;
	}
}
