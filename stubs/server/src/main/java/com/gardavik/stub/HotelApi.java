// Stand-in for the app's backend, which can't be had (stubs/server, see its README): not the real server.
package com.gardavik.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import com.gardavik.stub.StubServer.Call;
import com.gardavik.stub.Store.Account;
import com.gardavik.stub.Store.City;
import com.gardavik.stub.Store.District;
import com.gardavik.stub.Store.Hotel;
import com.gardavik.stub.Store.HotelMember;
import com.gardavik.stub.Store.Reservation;
import com.gardavik.stub.Store.Room;
import com.gardavik.stub.Store.Ticket;

/** hotel/*: search, detail, goods, favourites, reservations, payments, stored value. */
final class HotelApi {
	private final Store st;

	HotelApi(Store store) {
		this.st = store;
	}

	JSONObject handle(Call c) {
		switch (c.apiType) {
		case "hotel/getBrandList":
			return brandList(c);
		case "hotel/getHotelRoomState":
			return roomState(c);
		case "hotel/getHotelRoomStatusByCity":
		case "hotel/getHotelRoomStatusByCityDstr":
		case "hotel/getHotelRoomStatusByBizDstr":
		case "hotel/getHotelRoomStatusByLatLng":
		case "hotel/getHotelRoomStatusByHotelNameAndCityID":
		case "hotel/getHotelRoomStatusByHistory":
			return findHotels(c);
		case "hotel/getHotelRoomStatusByHotelID":
			return hotelDetail(c);
		case "hotel/getHotelGoodList":
			return goods(c);
		case "hotel/getPaymentModeList":
			return paymentModes(c);
		case "hotel/getCreditCardTypeList":
			c.session();
			return J.o("listCreaditCardType", new ArrayList<Object>(J.objects(st.data.optJSONArray("creditCardTypes"))),
					"listCertType", new ArrayList<Object>(J.objects(st.data.optJSONArray("certTypes"))));
		case "hotel/getStoredProperty":
			return storedProperty(c);
		case "hotel/addHotelReservation":
			return addReservation(c);
		case "hotel/confirmReservationV161":
		case "hotel/confirmHotelReservation":
			return confirmReservation(c);
		case "hotel/getHotelReservation":
			return reservationList(c);
		case "hotel/getHotelReservationByID":
			return J.o("reservation", st.reservationJson(own(c, c.s("reservationID"))));
		case "hotel/cancelHotelReservation":
			return cancel(c);
		case "hotel/getMyHotel":
			return myHotels(c);
		case "hotel/addOrCancelFavoriteHotel":
			return favourite(c);
		case "hotel/deleteCheckInOrContact":
			return deleteGuest(c);
		case "hotel/activatePayDirect":
			return activatePayDirect(c);
		case "hotel/deActivatePayDirect":
			return deactivatePayDirect(c);
		default:
			return null;
		}
	}

	// ---------------- search ----------------

	private JSONObject brandList(Call c) {
		c.session();
		double min = Double.MAX_VALUE, max = 0;
		for (Room r : st.rooms.values()) {
			min = Math.min(min, Math.min(r.price, r.weekendPrice));
			max = Math.max(max, Math.max(r.price, r.weekendPrice));
		}
		List<Object> brands = new ArrayList<Object>();
		for (int id : st.brands.keySet()) {
			brands.add(st.brandJson(id));
		}
		return J.o("minPrice", J.moneyText(min), "maxPrice", J.moneyText(max), "listBrand", brands);
	}

	/** nights of the request's dates, or none when it names no dates */
	private static List<String> nights(Call c, String begin, String end) {
		if (c.s(begin).isEmpty() && c.s(end).isEmpty()) {
			return new ArrayList<String>();
		}
		return Store.nights(c.s(begin), c.s(end));
	}

	private static double[] point(Call c) {
		double lat = c.d("latitude", 0), lng = c.d("longitude", 0);
		return lat == 0 && lng == 0 ? null : new double[] { lat, lng };
	}

	static boolean matches(Hotel h, District biz, String keyword) {
		if (keyword.isEmpty()) {
			return true;
		}
		for (String word : keyword.split("[\\s+]+")) {
			if (!word.isEmpty() && !h.name.contains(word) && !h.address.contains(word)
					&& (biz == null || !biz.name.contains(word))) {
				return false;
			}
		}
		return true;
	}

	/** the filters a search request may carry: brands, price, district, distance, keyword */
	private List<Hotel> filter(Call c, List<Hotel> in, List<String> nights, String keyword, double[] from) {
		Set<Integer> brands = new LinkedHashSet<Integer>();
		for (String b : J.list(c.body, "brandIDList")) {
			try {
				brands.add((int) Double.parseDouble(b));
			} catch (NumberFormatException e) {
				throw new ApiError(ApiError.BAD_REQUEST, "品牌参数不正确");
			}
		}
		double minPrice = c.d("minPrice", 0), maxPrice = c.d("maxPrice", 0);
		double radius = c.d("distance", 0);
		List<Hotel> out = new ArrayList<Hotel>();
		for (Hotel h : in) {
			if (!brands.isEmpty() && !brands.contains(h.brandID)) {
				continue;
			}
			if (!matches(h, st.districtOf(h.bizID), keyword)) {
				continue;
			}
			double[] range = st.priceRange(h, nights, false);
			if (range != null && minPrice > 0 && range[1] < minPrice) {
				continue;
			}
			if (range != null && maxPrice > 0 && range[0] > maxPrice) {
				continue;
			}
			if (radius > 0 && from != null && Store.km(from[0], from[1], h.lat, h.lng) > radius) {
				continue;
			}
			out.add(h);
		}
		return out;
	}

	private void sortByDistance(List<Hotel> hotels, final double[] from) {
		Collections.sort(hotels, new Comparator<Hotel>() {
			public int compare(Hotel a, Hotel b) {
				return Double.compare(Store.km(from[0], from[1], a.lat, a.lng), Store.km(from[0], from[1], b.lat, b.lng));
			}
		});
	}

	/** places and districts of the city whose name holds the keyword (when no hotel does) */
	List<Object> addresses(City city, String keyword, double[] from) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject p : J.objects(st.data.optJSONArray("places"))) {
			if ((city == null || p.optInt("cityID") == city.id)
					&& (p.optString("title").contains(keyword) || p.optString("address").contains(keyword))) {
				found.add(J.o("title", p.optString("title"), "address", p.optString("address"), "lat", p.optString("lat"),
						"lng", p.optString("lng")));
			}
		}
		for (City cc : st.cities.values()) {
			if (city != null && cc != city) {
				continue;
			}
			List<District> all = new ArrayList<District>(cc.districts);
			all.addAll(cc.bizDistricts);
			for (District d : all) {
				if (d.name.contains(keyword)) {
					found.add(J.o("title", d.name, "address", cc.name + d.name, "lat", String.valueOf(d.lat), "lng",
							String.valueOf(d.lng)));
				}
			}
		}
		Set<String> titles = new LinkedHashSet<String>();
		List<JSONObject> unique = new ArrayList<JSONObject>();
		for (JSONObject f : found) {
			if (titles.add(f.optString("title"))) {
				unique.add(f); // a place and a district of one name: the place only
			}
		}
		found = unique;
		if (from != null) {
			final double[] f = from;
			Collections.sort(found, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return Double.compare(Store.km(f[0], f[1], a.optDouble("lat"), a.optDouble("lng")),
							Store.km(f[0], f[1], b.optDouble("lat"), b.optDouble("lng")));
				}
			});
		}
		return new ArrayList<Object>(found);
	}

	/** hotel/getHotelRoomState: the city's hotels with prices and room state for the dates */
	private JSONObject roomState(Call c) {
		Account viewer = c.memberOrNull();
		c.session();
		double[] from = point(c);
		City city = st.city(c.i("cityID", 0));
		if (city == null && from != null) {
			city = st.nearestCity(from[0], from[1]);
		}
		if (city == null) {
			throw new ApiError(ApiError.NOT_FOUND, "请选择城市");
		}
		List<String> nights = nights(c, "startDate", "endDate");
		String keyword = c.s("hotelName");
		List<Hotel> inCity = new ArrayList<Hotel>();
		for (Hotel h : st.hotels.values()) {
			if (h.cityID == city.id) {
				inCity.add(h);
			}
		}
		List<Hotel> found = filter(c, inCity, nights, keyword, from);
		if (from != null && st.nearestCity(from[0], from[1]) == city) {
			sortByDistance(found, from);
		}
		JSONObject r = J.o("city", st.cityJson(city, true), "amendLat", from == null ? "" : c.s("latitude"),
				"amendLng", from == null ? "" : c.s("longitude"));
		if (!keyword.isEmpty() && found.isEmpty()) {
			List<Object> addr = addresses(city, keyword, from);
			if (!addr.isEmpty()) {
				J.put(r, "listSAddress", addr);
			}
		}
		List<Object> ids = new ArrayList<Object>(), mins = new ArrayList<Object>(), maxs = new ArrayList<Object>();
		List<Object> idle = new ArrayList<Object>(), busy = new ArrayList<Object>(), notReady = new ArrayList<Object>();
		double low = Double.MAX_VALUE, high = 0;
		for (Hotel h : found) {
			double[] range = st.priceRange(h, nights, false);
			ids.add(h.id);
			mins.add(range == null ? 0 : range[0]);
			maxs.add(range == null ? 0 : range[1]);
			if (range != null) {
				low = Math.min(low, range[0]);
				high = Math.max(high, range[1]);
			}
			JSONObject brand = st.brands.get(h.brandID);
			if (brand == null || !brand.optBoolean("isOnlineReservation") || nights.isEmpty()) {
				notReady.add(h.id);
			} else {
				int free = st.freeRooms(h, nights);
				if (free >= 3) {
					idle.add(h.id);
				} else if (free > 0) {
					busy.add(h.id);
				}
			}
		}
		J.put(r, "listMerchantID", ids);
		J.put(r, "listMinPrice", mins);
		J.put(r, "listMaxPrice", maxs);
		J.put(r, "listMerchantIDIdle", idle);
		J.put(r, "listMerchantIDBusy", busy);
		J.put(r, "listMerchantIDNotReady", notReady);
		J.put(r, "screeningMinPrice", low == Double.MAX_VALUE ? 0 : (int) low);
		J.put(r, "screeningMaxPrice", (int) high);
		// static hotel data the app caches per city: sent when its copy is older than ours
		String hotelTime = st.updateTime("hotel");
		Set<Integer> cityIds = new LinkedHashSet<Integer>();
		if (Store.newer(hotelTime, c.s("hotelUpdateTimeByCityID"))) {
			cityIds.add(city.id);
		}
		List<String> cached = J.list(c.body, "listCacheCityID"), times = J.list(c.body, "listCacheHotelUpdateTime");
		for (int n = 0; n < cached.size(); n++) {
			try {
				int id = (int) Double.parseDouble(cached.get(n));
				if (st.city(id) != null && Store.newer(hotelTime, n < times.size() ? times.get(n) : "")) {
					cityIds.add(id);
				}
			} catch (NumberFormatException e) {
				// a city id the app cached that is no number: nothing to update
			}
		}
		if (!cityIds.isEmpty()) {
			List<Object> base = new ArrayList<Object>();
			for (Hotel h : st.hotels.values()) {
				if (cityIds.contains(h.cityID)) {
					base.add(st.hotelBase(h, nights));
				}
			}
			J.put(r, "updatePage", J.o("updateTime", hotelTime, "listReduceID", new ArrayList<Object>(),
					"listHotelBaseInfo", base));
		}
		J.put(r, "brandUpdateTime", st.updateTime("brand"));
		if (Store.newer(st.updateTime("brand"), c.s("brandUpdateTime"))) {
			List<Object> brands = new ArrayList<Object>();
			for (int id : st.brands.keySet()) {
				brands.add(st.brandJson(id));
			}
			J.put(r, "listBrand", brands);
		}
		if (viewer != null) {
			J.put(r, "memberID", String.valueOf(viewer.id));
		}
		return r;
	}

	private static final String[][] ARRANGES = { { "0", "默认排序", "0" }, { "1", "价格从低到高", "1" },
			{ "2", "价格从高到低", "1" }, { "3", "距离从近到远", "2" }, { "4", "评分从高到低", "3" } };

	/** hotel/getHotelRoomStatusBy...: a page of hotels for the city, district, point, name or history */
	private JSONObject findHotels(Call c) {
		c.session();
		Account viewer = c.memberOrNull();
		String type = c.apiType.substring("hotel/getHotelRoomStatusBy".length());
		double[] from = point(c);
		List<String> nights = nights(c, "arriveDate", "departDate");
		String keyword = c.s("hotelName");
		int districtID = c.i("districtID", 0);
		City city = st.city(c.i("cityID", 0));
		List<Hotel> pool = new ArrayList<Hotel>();
		if (type.equals("LatLng")) {
			if (from == null) {
				throw new ApiError(ApiError.BAD_REQUEST, "请选择位置");
			}
			double radius = c.d("distance", 5);
			city = st.nearestCity(from[0], from[1]);
			for (Hotel h : st.hotels.values()) {
				if (Store.km(from[0], from[1], h.lat, h.lng) <= radius) {
					pool.add(h);
				}
			}
		} else if (type.equals("History")) {
			Account a = c.member();
			for (Reservation r : st.reservations.values()) {
				Hotel h = st.hotels.get(r.hotelID);
				if (r.accountID == a.id && !pool.contains(h)) {
					pool.add(h);
				}
			}
		} else {
			if (type.equals("CityDstr") || type.equals("BizDstr")) {
				District d = st.districtOf(districtID);
				if (d == null) {
					throw new ApiError(ApiError.NOT_FOUND, "区域不存在");
				}
				city = st.city(d.cityID);
			}
			if (city == null) {
				throw new ApiError(ApiError.NOT_FOUND, "请选择城市");
			}
			if (type.equals("HotelNameAndCityID") && keyword.isEmpty()) {
				throw new ApiError(ApiError.BAD_REQUEST, "请输入酒店名称");
			}
			for (Hotel h : st.hotels.values()) {
				if (h.cityID != city.id) {
					continue;
				}
				if (type.equals("CityDstr") && h.districtID != districtID) {
					continue;
				}
				if (type.equals("BizDstr") && h.bizID != districtID) {
					continue;
				}
				if (type.equals("City") && districtID > 0 && h.districtID != districtID && h.bizID != districtID) {
					continue;
				}
				pool.add(h);
			}
		}
		List<Hotel> found = filter(c, pool, nights, keyword, from);
		final List<String> n = nights;
		String arrange = c.s("arrangeID").isEmpty() ? "0" : c.s("arrangeID");
		if (arrange.equals("1") || arrange.equals("2")) {
			final int sign = arrange.equals("1") ? 1 : -1;
			Collections.sort(found, new Comparator<Hotel>() {
				public int compare(Hotel a, Hotel b) {
					double[] ra = st.priceRange(a, n, false), rb = st.priceRange(b, n, false);
					return sign * Double.compare(ra == null ? 0 : ra[0], rb == null ? 0 : rb[0]);
				}
			});
		} else if (arrange.equals("4")) {
			Collections.sort(found, new Comparator<Hotel>() {
				public int compare(Hotel a, Hotel b) {
					return b.point.compareTo(a.point);
				}
			});
		} else if (from != null) {
			sortByDistance(found, from);
		}
		int size = Math.max(1, c.i("size", 20)), index = Math.max(1, c.i("index", 1));
		List<Object> list = new ArrayList<Object>();
		for (int i = (index - 1) * size; i < found.size() && i < index * size; i++) {
			list.add(st.hotelFull(found.get(i), nights, viewer, from == null ? 0 : from[0], from == null ? 0 : from[1],
					c.base));
		}
		List<Object> arranges = new ArrayList<Object>();
		for (String[] a : ARRANGES) {
			arranges.add(J.o("id", a[0], "name", a[1], "type", a[2], "isCurrent", a[0].equals(arrange)));
		}
		JSONObject r = J.o("city", st.cityJson(city, false), "listArrange", arranges, "page",
				J.o("total", found.size(), "size", size, "index", index, "totalPageCount", (found.size() + size - 1) / size,
						"listHotel", list));
		if (found.isEmpty() && !keyword.isEmpty()) {
			List<Object> addr = addresses(city, keyword, from);
			if (!addr.isEmpty()) {
				J.put(r, "listSAddress", addr);
			}
		}
		return r;
	}

	private Hotel hotel(Call c) {
		Hotel h = st.hotels.get(c.i("hotelID", 0));
		if (h == null) {
			throw new ApiError(ApiError.NOT_FOUND, "酒店不存在");
		}
		return h;
	}

	List<Object> paymentModes(Hotel h, Account a) {
		JSONObject brand = st.brands.get(h.brandID);
		boolean online = brand != null && brand.optBoolean("isOnlinePay");
		HotelMember m = a == null ? null : st.hotelMemberOf(a.id, h.brandID);
		List<Object> out = new ArrayList<Object>();
		for (JSONObject p : J.objects(st.data.optJSONArray("paymentModes"))) {
			String id = p.optString("id");
			if (!id.equals("1") && !online) {
				continue;
			}
			boolean active = id.equals("1") || (id.equals("2") && m != null && m.payDirect)
					|| (id.equals("3") && m != null);
			JSONObject o = J.copy(p);
			J.put(o, "isActive", active);
			out.add(o);
		}
		return out;
	}

	/** hotel/getHotelRoomStatusByHotelID: one hotel with each room type's price and free rooms per night */
	private JSONObject hotelDetail(Call c) {
		c.session();
		Account viewer = c.memberOrNull();
		Hotel h = hotel(c);
		List<String> nights = nights(c, "startDate", "endDate");
		double[] from = point(c);
		JSONObject r = J.o("hotel", st.hotelFull(h, nights, viewer, from == null ? 0 : from[0],
				from == null ? 0 : from[1], c.base));
		HotelMember m = viewer == null ? null : st.hotelMemberOf(viewer.id, h.brandID);
		J.put(r, "userPoint", m == null ? 0 : m.point);
		List<Object> goods = new ArrayList<Object>();
		for (int g : h.goods) {
			JSONObject good = st.goods.get(g);
			if (good != null) {
				goods.add(st.goodJson(good, h));
			}
		}
		J.put(r, "listGood", goods);
		JSONObject text = J.objects(st.data.optJSONArray("interfaceStrings")).get(1);
		J.put(r, "interfaceString", J.o("id", text.optString("id"), "content", text.optString("content")));
		J.put(r, "listPaymentMode", paymentModes(h, viewer));
		J.put(r, "listBookPopMsg", new ArrayList<Object>(J.objects(st.data.optJSONArray("bookPopMsg"))));
		return r;
	}

	private JSONObject goods(Call c) {
		c.session();
		Hotel h = hotel(c);
		nights(c, "startDate", "endDate");
		int roomType = c.i("roomTypeID", 0);
		if (roomType > 0 && !h.rooms.contains(st.rooms.get(roomType))) {
			throw new ApiError(ApiError.NOT_FOUND, "房型不存在");
		}
		List<Object> goods = new ArrayList<Object>();
		for (int g : h.goods) {
			JSONObject good = st.goods.get(g);
			if (good != null) {
				goods.add(st.goodJson(good, h));
			}
		}
		JSONObject text = J.objects(st.data.optJSONArray("interfaceStrings")).get(1);
		return J.o("listGood", goods, "interfaceString", J.o("id", text.optString("id"), "content", text.optString("content")));
	}

	private JSONObject paymentModes(Call c) {
		c.session();
		Hotel h = hotel(c);
		int roomID = c.i("roomID", 0);
		if (roomID > 0 && !h.rooms.contains(st.rooms.get(roomID))) {
			throw new ApiError(ApiError.NOT_FOUND, "房型不存在");
		}
		nights(c, "beginDate", "endDate");
		return J.o("listPaymentMode", paymentModes(h, c.memberOrNull()));
	}

	// ---------------- stored value and vouchers ----------------

	private HotelMember brandMember(Account a, int brandID) {
		HotelMember m = st.hotelMemberOf(a.id, brandID <= 0 ? st.appBrand() : brandID);
		if (m == null) {
			throw new ApiError(ApiError.NOT_BRAND_MEMBER, "您还没有绑定该品牌的会员卡");
		}
		return m;
	}

	private static String state(Ticket t, String day) {
		if (t.usedBy != null) {
			return "已使用";
		}
		if (day != null && (day.compareTo(t.validBegin) < 0 || day.compareTo(t.validEnd) > 0)) {
			return "已过期";
		}
		return "未使用";
	}

	private JSONObject storedProperty(Call c) {
		Account a = c.member();
		int brandID = c.i("brandID", 0);
		Hotel h = st.hotels.get(c.i("hotelID", 0));
		if (h != null) {
			brandID = h.brandID;
		}
		HotelMember m = brandMember(a, brandID);
		boolean all = J.b(c.body, "isAll") || c.s("beginDate").isEmpty();
		List<String> nights = all ? new ArrayList<String>() : Store.nights(c.s("beginDate"), c.s("endDate"));
		List<Object> cash = new ArrayList<Object>();
		for (JSONObject type : J.objects(st.data.optJSONArray("cashTypes"))) {
			Double amount = m.cash.get(type.optString("cashTypeID"));
			cash.add(J.o("cashTypeID", type.optString("cashTypeID"), "name", type.optString("name"), "amount",
					J.moneyText(amount == null ? 0 : amount), "description", type.optString("description"),
					"priority", type.optString("priority")));
		}
		List<Object> tickets = new ArrayList<Object>();
		String day = nights.isEmpty() ? Store.today() : nights.get(0);
		boolean first = true;
		for (Ticket t : m.tickets) {
			String state = state(t, day);
			if (!all && !state.equals("未使用")) {
				continue; // for a booking: only what this stay can use
			}
			tickets.add(J.o("ticketNo", t.no, "creationDate", t.creationDate, "amount", J.moneyText(t.amount), "name",
					t.name, "validDateBegin", t.validBegin, "validDateEnd", t.validEnd, "state", state, "isDefault",
					!all && first));
			first = false;
		}
		JSONObject rule = st.data.optJSONObject("ticketRule");
		// one rule with the payment check: per night of the stay (this request carries no room count)
		int limit = nights.isEmpty() ? 0 : nights.size() * (rule == null ? 1 : rule.optInt("perNight", 1));
		// the usage notes the app shows as instructions: each cash type's description and the voucher rule
		StringBuilder comment = new StringBuilder();
		for (JSONObject type : J.objects(st.data.optJSONArray("cashTypes"))) {
			comment.append(type.optString("name")).append("：").append(type.optString("description")).append('\n');
		}
		comment.append(rule == null ? "" : rule.optString("description"));
		return J.o("listCash", cash, "ticket", J.o("ticketNumberLimit", String.valueOf(limit), "description",
				rule == null ? "" : rule.optString("description"), "listeTicket", tickets), "comment", comment.toString().trim());
	}

	/** What a payment takes from a member's wallet: checked whole before anything is taken. */
	private static final class Charge {
		HotelMember member;
		final List<Ticket> tickets = new ArrayList<Ticket>();
		final Map<String, Double> cash = new LinkedHashMap<String, Double>();
		double sum;

		boolean isEmpty() {
			return tickets.isEmpty() && cash.isEmpty();
		}
	}

	private Charge prepare(Call c, Account a, Hotel h, Reservation r, double due) {
		Charge ch = new Charge();
		List<String> ticketIds = J.list(c.body, "ticketID"), cashIds = J.list(c.body, "cashTypeID");
		List<String> amounts = J.list(c.body, "cashTypeAmountID");
		if (ticketIds.isEmpty() && cashIds.isEmpty()) {
			return ch;
		}
		HotelMember m = brandMember(a, h.brandID);
		ch.member = m;
		String password = c.s("password");
		if (password.isEmpty()) {
			throw new ApiError(ApiError.WRONG_PASSWORD, "请输入会员密码");
		}
		if (!Store.passwordMatches(m, password) && !Store.passwordMatches(a, password)) {
			throw new ApiError(ApiError.WRONG_PASSWORD, "会员密码错误");
		}
		JSONObject rule = st.data.optJSONObject("ticketRule");
		int limit = r.nights.size() * (rule == null ? 1 : rule.optInt("perNight", 1));
		if (ticketIds.size() > limit) {
			throw new ApiError(ApiError.BAD_REQUEST, "本订单最多可用" + limit + "张抵用券");
		}
		for (String no : ticketIds) {
			Ticket found = null;
			for (Ticket t : m.tickets) {
				if (t.no.equals(no) || t.no.equals(no.replaceAll("\\.0$", ""))) {
					found = t;
				}
			}
			if (found == null) {
				throw new ApiError(ApiError.NOT_FOUND, "抵用券" + no + "不存在");
			}
			if (found.usedBy != null || ch.tickets.contains(found)) {
				throw new ApiError(ApiError.BAD_REQUEST, "抵用券" + found.no + "已使用");
			}
			if (r.beginDate.compareTo(found.validBegin) < 0 || r.beginDate.compareTo(found.validEnd) > 0) {
				throw new ApiError(ApiError.BAD_REQUEST, "抵用券" + found.no + "不在有效期内");
			}
			ch.tickets.add(found);
			ch.sum += found.amount;
		}
		for (int n = 0; n < cashIds.size(); n++) {
			String id = cashIds.get(n).replaceAll("\\.0$", "");
			Double balance = m.cash.get(id);
			if (balance == null) {
				throw new ApiError(ApiError.NOT_FOUND, "不支持的储值类型");
			}
			double want;
			if (n < amounts.size()) {
				try {
					want = Double.parseDouble(amounts.get(n));
				} catch (NumberFormatException e) {
					throw new ApiError(ApiError.BAD_REQUEST, "支付金额不正确");
				}
			} else {
				want = Math.min(balance, due - ch.sum); // no amount named: as much as the stay needs
			}
			if (want <= 0) {
				continue;
			}
			double taken = ch.cash.containsKey(id) ? ch.cash.get(id) : 0;
			if (balance + 1e-9 < taken + want) {
				throw new ApiError(ApiError.INSUFFICIENT, "余额不足，当前可用" + J.moneyText(balance - taken) + "元");
			}
			ch.cash.put(id, taken + want);
			ch.sum += want;
		}
		if (ch.sum > due + 1e-9) {
			throw new ApiError(ApiError.BAD_REQUEST, "支付金额超过应付金额" + J.moneyText(due) + "元");
		}
		return ch;
	}

	private void commit(Charge ch, Reservation r) {
		if (ch.member == null) {
			return;
		}
		for (Ticket t : ch.tickets) {
			t.usedBy = r.id;
			r.ticketsUsed.add(t.no);
		}
		for (Map.Entry<String, Double> e : ch.cash.entrySet()) {
			ch.member.cash.put(e.getKey(), ch.member.cash.get(e.getKey()) - e.getValue());
			Double before = r.cashUsed.get(e.getKey());
			r.cashUsed.put(e.getKey(), (before == null ? 0 : before) + e.getValue());
		}
		r.hotelMemberID = ch.member.id;
		r.paid += ch.sum;
	}

	/** A card payment goes to the payment service, which can't be had: the order stays unpaid till markOrderPaid. */
	private void chargeCard(Call c, Reservation r, HotelMember m, boolean payDirect) {
		if (payDirect) {
			if (m == null || !m.payDirect) {
				throw new ApiError(ApiError.BAD_REQUEST, "您尚未开通直通车支付");
			}
			r.cardMasked = m.card;
		} else {
			r.cardMasked = checkCard(c);
			if (J.b(c.body, "activePayDirect") && m != null) {
				m.payDirect = true;
				m.card = r.cardMasked;
			}
		}
		r.cardPending = true;
	}

	/** the card fields of a request, checked; returns the masked number */
	private String checkCard(Call c) {
		String type = c.s("cardTypeID").replaceAll("\\.0$", "");
		JSONObject cardType = null;
		for (JSONObject t : J.objects(st.data.optJSONArray("creditCardTypes"))) {
			if (t.optString("cardTypeID").equals(type)) {
				cardType = t;
			}
		}
		if (cardType == null) {
			throw new ApiError(ApiError.BAD_REQUEST, "请选择信用卡类型");
		}
		String number = c.s("cardNumber").replace(" ", "");
		if (!number.matches("\\d{12,19}")) {
			throw new ApiError(ApiError.BAD_REQUEST, "信用卡号不正确");
		}
		if (c.s("cardValidDate").isEmpty()) {
			throw new ApiError(ApiError.BAD_REQUEST, "请填写信用卡有效期");
		}
		if ("true".equals(cardType.optString("fillName")) && c.s("name").isEmpty()) {
			throw new ApiError(ApiError.BAD_REQUEST, "请填写持卡人姓名");
		}
		if ("true".equals(cardType.optString("fillCVV")) && !c.s("cvv").matches("\\d{3,4}")) {
			throw new ApiError(ApiError.BAD_REQUEST, "请填写信用卡背面的安全码");
		}
		if ("true".equals(cardType.optString("fillCertNumber")) && c.s("certNumber").isEmpty()) {
			throw new ApiError(ApiError.BAD_REQUEST, "请填写持卡人证件号码");
		}
		return "**** " + number.substring(number.length() - 4);
	}

	private static boolean hasCard(Call c) {
		return c.i("cardTypeID", 0) > 0 && !c.s("cardNumber").isEmpty();
	}

	private void settleStatus(Reservation r) {
		if (r.paid + 1e-9 >= r.total) {
			r.paymentStatusID = 1;
		} else {
			r.paymentStatusID = r.paid > 0 ? 2 : 0;
		}
	}

	// ---------------- reservations ----------------

	private JSONObject addReservation(Call c) {
		Account a = c.member();
		Hotel h = hotel(c);
		Room room = st.rooms.get(c.i("roomID", 0));
		if (room == null || room.hotelID != h.id) {
			throw new ApiError(ApiError.NOT_FOUND, "房型不存在");
		}
		JSONObject brand = st.brands.get(h.brandID);
		if (brand == null || !brand.optBoolean("isOnlineReservation")) {
			throw new ApiError(ApiError.BAD_REQUEST, "该酒店暂不支持网上预订，请致电酒店");
		}
		List<String> nights = Store.nights(c.s("beginDate"), c.s("endDate"));
		int count = c.i("roomCount", 1);
		int limit = Integer.parseInt(h.roomNumLimit.isEmpty() ? "3" : h.roomNumLimit);
		if (count < 1 || count > limit) {
			throw new ApiError(ApiError.BAD_REQUEST, "每张订单可预订1-" + limit + "间房");
		}
		List<String> guests = J.list(c.body, "listCheckInGuest");
		if (guests.isEmpty()) {
			throw new ApiError(ApiError.BAD_REQUEST, "请填写入住人姓名");
		}
		String contactPhone = c.s("contactPhone");
		if (!UserApi.isMobile(contactPhone)) {
			throw new ApiError(ApiError.BAD_REQUEST, "请填写正确的联系人手机号");
		}
		List<String> full = new ArrayList<String>();
		for (String night : nights) {
			if (st.available(room, night) < count) {
				full.add(night);
			}
		}
		if (!full.isEmpty()) {
			throw new ApiError(ApiError.NO_ROOM, h.name + room.name + "在" + String.join("、", full) + "已满房，请选择其他房型或日期");
		}
		Reservation r = new Reservation();
		r.id = String.valueOf(st.nextReservation++);
		r.orderCode = "GD" + String.format("%08d", Long.parseLong(r.id));
		r.accountID = a.id;
		r.hotelID = h.id;
		r.roomID = room.id;
		r.roomCount = count;
		r.nights = nights;
		r.beginDate = nights.get(0);
		r.endDate = Store.date(c.s("endDate")).toString();
		for (String night : nights) {
			double p = st.price(room, night);
			r.prices.add(p);
			r.total += p * count;
		}
		r.guests = guests;
		r.contactName = c.s("contactName").isEmpty() ? guests.get(0) : c.s("contactName");
		r.contactPhone = contactPhone;
		r.createDate = Store.now();
		String mode = c.s("paymentModeID").isEmpty() ? "1" : c.s("paymentModeID");
		r.paymentModeID = mode;
		boolean points = J.b(c.body, "isPointForRoom") || J.b(c.body, "isSelectPointForRoom");
		HotelMember m = st.hotelMemberOf(a.id, h.brandID);
		boolean online = brand.optBoolean("isOnlinePay");
		if (points) {
			if (room.costPoint <= 0) {
				throw new ApiError(ApiError.BAD_REQUEST, "该房型不支持积分兑换");
			}
			HotelMember pm = brandMember(a, h.brandID);
			int need = room.costPoint * nights.size() * count;
			if (pm.point < need) {
				throw new ApiError(ApiError.INSUFFICIENT, "积分不足，需要" + need + "积分，当前" + pm.point + "积分");
			}
			pm.point -= need;
			pm.points.add(J.o("date", Store.today(), "reason", "积分兑换" + h.name + room.name, "score", -need));
			r.pointForRoom = true;
			r.pointsUsed = need;
			r.hotelMemberID = pm.id;
			r.paid = r.total;
			r.paymentType = "积分兑换";
		} else if (mode.equals("1")) {
			r.paymentType = "到店支付";
		} else if (mode.equals("2") || mode.equals("3")) {
			if (!online) {
				throw new ApiError(ApiError.BAD_REQUEST, "该酒店只支持到店支付");
			}
			Charge ch = prepare(c, a, h, r, r.total);
			if (mode.equals("2")) {
				r.paymentType = "直通车支付";
				if (m == null || !m.payDirect) {
					throw new ApiError(ApiError.BAD_REQUEST, "您尚未开通直通车支付");
				}
				if (!c.s("password").isEmpty() && !Store.passwordMatches(m, c.s("password"))
						&& !Store.passwordMatches(a, c.s("password"))) {
					throw new ApiError(ApiError.WRONG_PASSWORD, "会员密码错误");
				}
			} else {
				r.paymentType = "在线支付";
				if (ch.isEmpty() && !hasCard(c)) {
					throw new ApiError(ApiError.BAD_REQUEST, "请选择储值、返现金或抵用券");
				}
				if (hasCard(c)) {
					checkCard(c);
				}
			}
			commit(ch, r);
			if (r.paid + 1e-9 < r.total && (mode.equals("2") || hasCard(c))) {
				chargeCard(c, r, m, mode.equals("2"));
				r.paymentType = mode.equals("2") ? "直通车支付" : "信用卡支付";
			}
		} else {
			throw new ApiError(ApiError.BAD_REQUEST, "不支持的支付方式");
		}
		settleStatus(r);
		st.take(room, nights, count);
		st.reservations.put(r.id, r);
		for (String g : guests) {
			if (!a.checkInGuests.contains(g)) {
				a.checkInGuests.add(g);
			}
		}
		boolean known = false;
		for (JSONObject cg : a.contactGuests) {
			known |= cg.optString("mobile").equals(contactPhone) && cg.optString("name").equals(r.contactName);
		}
		if (!known) {
			a.contactGuests.add(J.o("name", r.contactName, "mobile", contactPhone, "email", ""));
		}
		if (m != null) {
			m.hasNewBook = true;
		}
		String text = "您已预订" + h.name + room.name + count + "间，" + r.beginDate + "入住，" + r.endDate + "离店，订单号"
				+ r.orderCode + "。房间保留至入住当天" + h.late + "。";
		st.send(contactPhone, text);
		st.notify(a.id, 300, "预订成功：" + h.name + " " + r.beginDate + "入住", "reservation", r.id);
		return J.o("reservation", st.reservationJson(r));
	}

	Reservation find(String idOrCode) {
		if (idOrCode == null) {
			return null;
		}
		Reservation r = st.reservations.get(idOrCode.trim());
		if (r == null) {
			for (Reservation x : st.reservations.values()) {
				if (x.orderCode.equalsIgnoreCase(idOrCode.trim())) {
					r = x;
				}
			}
		}
		return r;
	}

	private Reservation own(Call c, String id) {
		Account a = c.member();
		Reservation r = find(id);
		if (r == null || r.accountID != a.id) {
			throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
		}
		return r;
	}

	/** hotel/confirmReservationV161: pay what an existing reservation still owes */
	private JSONObject confirmReservation(Call c) {
		Account a = c.member();
		Reservation r = own(c, c.s("reservationID"));
		if (r.statusID != 1) {
			throw new ApiError(ApiError.BAD_REQUEST, "订单已取消");
		}
		if (r.cardPending) {
			throw new ApiError(ApiError.BAD_REQUEST, "订单正在等待银行确认支付");
		}
		double due = r.total - r.paid;
		if (due <= 1e-9) {
			throw new ApiError(ApiError.BAD_REQUEST, "订单已支付");
		}
		Hotel h = st.hotels.get(r.hotelID);
		JSONObject brand = st.brands.get(h.brandID);
		if (brand == null || !brand.optBoolean("isOnlinePay")) {
			throw new ApiError(ApiError.BAD_REQUEST, "该酒店只支持到店支付");
		}
		HotelMember m = st.hotelMemberOf(a.id, h.brandID);
		String mode = c.s("paymentModeID");
		boolean card = hasCard(c);
		Charge ch = prepare(c, a, h, r, due);
		if (ch.isEmpty() && !card && !mode.equals("2")) {
			throw new ApiError(ApiError.BAD_REQUEST, "请选择支付方式");
		}
		if (card) {
			checkCard(c);
		} else if (mode.equals("2") && (m == null || !m.payDirect)) {
			throw new ApiError(ApiError.BAD_REQUEST, "您尚未开通直通车支付");
		}
		commit(ch, r);
		if (r.paid + 1e-9 < r.total && (card || mode.equals("2"))) {
			chargeCard(c, r, m, !card);
			r.paymentType = card ? "信用卡支付" : "直通车支付";
		} else if (!ch.isEmpty()) {
			r.paymentType = "在线支付";
		}
		if (!mode.isEmpty()) {
			r.paymentModeID = mode.equals("1") ? "3" : mode;
		}
		settleStatus(r);
		return J.o("reservation", st.reservationJson(r));
	}

	boolean settleCard(String idOrCode) {
		Reservation r = find(idOrCode);
		if (r == null || !r.cardPending || r.statusID != 1) {
			return false;
		}
		r.cardPending = false;
		r.paid = r.total;
		settleStatus(r);
		st.notify(r.accountID, 310, "订单" + r.orderCode + "支付成功", "reservation", r.id);
		return true;
	}

	private JSONObject reservationList(Call c) {
		Account a = c.member();
		int brandID = c.i("brandID", 0);
		Set<Integer> statuses = new LinkedHashSet<Integer>();
		for (String s : J.list(c.body, "reservationStatusIDList")) {
			try {
				int id = (int) Double.parseDouble(s);
				if (id == 1 || id == 2) {
					statuses.add(id);
				}
			} catch (NumberFormatException e) {
				// not a status id: no filter from it
			}
		}
		List<Reservation> mine = new ArrayList<Reservation>();
		for (Reservation r : st.reservations.values()) {
			Hotel h = st.hotels.get(r.hotelID);
			if (r.accountID == a.id && (brandID <= 0 || h.brandID == brandID)
					&& (statuses.isEmpty() || statuses.contains(r.statusID))) {
				mine.add(0, r); // newest first
			}
		}
		int size = Math.max(1, c.i("size", 10)), index = Math.max(1, c.i("index", 1));
		List<Object> page = new ArrayList<Object>();
		for (int n = (index - 1) * size; n < mine.size() && n < index * size; n++) {
			page.add(st.reservationJson(mine.get(n)));
		}
		for (HotelMember m : st.hotelMembersOf(a.id)) {
			m.hasNewBook = false;
		}
		return J.o("listReservationStatus", new ArrayList<Object>(J.objects(st.data.optJSONArray("reservationStatus"))),
				"page", J.o("total", mine.size(), "size", size, "index", index, "listReservation", page));
	}

	/** hotel/cancelHotelReservation: rooms go back on sale, stored value, vouchers and points back to the member */
	private JSONObject cancel(Call c) {
		Account a = c.member();
		Reservation r = own(c, c.s("reservationID"));
		Hotel h = st.hotels.get(r.hotelID);
		if (!c.s("hotelID").isEmpty() && c.i("hotelID", 0) != h.id) {
			throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
		}
		if (r.statusID != 1) {
			throw new ApiError(ApiError.BAD_REQUEST, "订单已取消");
		}
		JSONObject brand = st.brands.get(h.brandID);
		if (brand != null && brand.optBoolean("isCancelNeedPassword")) {
			String pw = c.s("password");
			HotelMember m = st.hotelMemberOf(a.id, h.brandID);
			if (pw.isEmpty()) {
				throw new ApiError(ApiError.WRONG_PASSWORD, "请输入密码");
			}
			if (!Store.passwordMatches(a, pw) && !Store.passwordMatches(m, pw)) {
				throw new ApiError(ApiError.WRONG_PASSWORD, "密码错误，无法取消订单");
			}
		}
		Room room = st.rooms.get(r.roomID);
		st.take(room, r.nights, -r.roomCount);
		HotelMember m = st.hotelMembers.get(r.hotelMemberID);
		String refund = "";
		if (m != null) {
			for (Map.Entry<String, Double> e : r.cashUsed.entrySet()) {
				m.cash.put(e.getKey(), m.cash.get(e.getKey()) + e.getValue());
			}
			for (Ticket t : m.tickets) {
				if (r.id.equals(t.usedBy)) {
					t.usedBy = null;
				}
			}
			if (r.pointsUsed > 0) {
				m.point += r.pointsUsed;
				m.points.add(J.o("date", Store.today(), "reason", "取消订单" + r.orderCode + "退还积分", "score", r.pointsUsed));
			}
			if (!r.cashUsed.isEmpty() || !r.ticketsUsed.isEmpty()) {
				refund = "，储值和抵用券已退回您的账户";
			}
		}
		if (r.cardPending) {
			r.cardPending = false; // the payment request is withdrawn
		} else if (r.cardMasked != null && r.paymentStatusID == 1) {
			refund += "，信用卡款项将退回" + r.cardMasked;
		}
		r.statusID = 2;
		st.send(r.contactPhone, "您的订单" + r.orderCode + "（" + h.name + " " + r.beginDate + "入住）已取消。");
		st.notify(a.id, 320, "订单" + r.orderCode + "已取消", "reservation", r.id);
		return UserApi.succeed("订单已取消" + refund);
	}

	// ---------------- my hotels, favourites, guests ----------------

	private JSONObject myHotels(Call c) {
		Account a = c.member();
		List<String> nights;
		try {
			nights = nights(c, "startDate", "endDate");
		} catch (ApiError e) {
			nights = new ArrayList<String>();
		}
		List<Object> fav = new ArrayList<Object>(), hist = new ArrayList<Object>();
		for (int id : a.favourites) {
			Hotel h = st.hotels.get(id);
			if (h != null) {
				fav.add(st.hotelBase(h, nights));
			}
		}
		List<Integer> seen = new ArrayList<Integer>();
		List<Reservation> all = new ArrayList<Reservation>(st.reservations.values());
		Collections.reverse(all);
		for (Reservation r : all) {
			if (r.accountID == a.id && r.statusID == 1 && !seen.contains(r.hotelID)) {
				seen.add(r.hotelID);
				hist.add(st.hotelBase(st.hotels.get(r.hotelID), nights));
			}
		}
		return J.o("myFavoriteHotel", J.o("listHotelBaseInfo", fav), "myHistoryHotel", J.o("listHotelBaseInfo", hist));
	}

	private JSONObject favourite(Call c) {
		Account a = c.member();
		Hotel h = st.hotels.get(c.i("merchantID", 0));
		if (h == null) {
			throw new ApiError(ApiError.NOT_FOUND, "酒店不存在");
		}
		int op = c.i("operation", 0);
		if (op == 1) {
			a.favourites.add(h.id);
			return UserApi.succeed("收藏成功");
		}
		if (op == 2) {
			if (!a.favourites.remove(h.id)) {
				throw new ApiError(ApiError.BAD_REQUEST, "您没有收藏该酒店");
			}
			return UserApi.succeed("已取消收藏");
		}
		throw new ApiError(ApiError.BAD_REQUEST, "操作不正确");
	}

	/** hotel/deleteCheckInOrContact: memberID names the guest (or contact), isThisID 1 guest, 2 contact, else both */
	private JSONObject deleteGuest(Call c) {
		Account a = c.member();
		String who = c.s("memberID");
		int kind = c.i("isThisID", 0);
		boolean removed = false;
		if (kind != 2) {
			removed |= a.checkInGuests.remove(who);
		}
		if (kind != 1) {
			for (int n = a.contactGuests.size() - 1; n >= 0; n--) {
				JSONObject g = a.contactGuests.get(n);
				if (g.optString("name").equals(who) || g.optString("mobile").equals(who)) {
					a.contactGuests.remove(n);
					removed = true;
				}
			}
		}
		if (!removed) {
			throw new ApiError(ApiError.NOT_FOUND, "没有找到" + who);
		}
		return UserApi.succeed("已删除");
	}

	// ---------------- pay-direct (a card kept for quick payment) ----------------

	private JSONObject activatePayDirect(Call c) {
		Account a = c.member();
		HotelMember m = brandMember(a, c.i("brandID", 0));
		String pw = c.s("password");
		if (!pw.isEmpty() && !Store.passwordMatches(m, pw) && !Store.passwordMatches(a, pw)) {
			throw new ApiError(ApiError.WRONG_PASSWORD, "会员密码错误");
		}
		String masked = checkCard(c);
		for (JSONObject t : J.objects(st.data.optJSONArray("creditCardTypes"))) {
			if (t.optString("cardTypeID").equals(c.s("cardTypeID").replaceAll("\\.0$", ""))
					&& !"true".equals(t.optString("canOpenDirectPay"))) {
				throw new ApiError(ApiError.BAD_REQUEST, t.optString("cardTypeName") + "暂不支持开通直通车");
			}
		}
		m.payDirect = true;
		m.card = masked;
		return UserApi.succeed("直通车已开通，绑定信用卡" + masked);
	}

	private JSONObject deactivatePayDirect(Call c) {
		Account a = c.member();
		HotelMember m = null;
		for (HotelMember x : st.hotelMembersOf(a.id)) {
			if (x.payDirect) {
				m = x;
			}
		}
		if (m == null) {
			throw new ApiError(ApiError.BAD_REQUEST, "您没有开通直通车");
		}
		String pw = c.s("password");
		if (!Store.passwordMatches(m, pw) && !Store.passwordMatches(a, pw)) {
			throw new ApiError(ApiError.WRONG_PASSWORD, "密码错误");
		}
		m.payDirect = false;
		m.card = null;
		return UserApi.succeed("直通车已关闭");
	}
}
