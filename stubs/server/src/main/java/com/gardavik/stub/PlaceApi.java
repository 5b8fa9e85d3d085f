// Stand-in for the app's backend, which can't be had (stubs/server, see its README): not the real server.
package com.gardavik.stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONObject;

import com.gardavik.stub.StubServer.Call;
import com.gardavik.stub.Store.Account;
import com.gardavik.stub.Store.City;
import com.gardavik.stub.Store.District;
import com.gardavik.stub.Store.Hotel;

/**
 * place/*: cities, districts, coordinates, address search, image upload, place categories; and the
 * GET side: the address look-ups (geocode JSON, keyword KML) and the images.
 */
final class PlaceApi {
	private final Store st;

	PlaceApi(Store store) {
		this.st = store;
	}

	JSONObject handle(Call c) {
		switch (c.apiType) {
		case "place/getCityList":
			return cityList();
		case "place/getCityByProvinceList":
			return provinces();
		case "place/getCityAndBusinessDistrict":
			return cityAndDistricts(c);
		case "place/getCityByLocation":
			return cityByLocation(c);
		case "place/correctCoordinate":
			return correct(c);
		case "place/getAddressByKeywords":
			return addressByKeywords(c);
		case "place/uploadImage":
			return upload(c);
		case "place/getPlaceCategoryAndScence":
			return categories();
		case "place/getMyFavoriteDish": // favourite dishes: this app has no way to add any
			c.session();
			return J.o("page", J.o("total", 0, "size", c.i("size", 20), "index", c.i("index", 1), "listDish",
					new ArrayList<Object>()));
		case "place/getRecommendActivity": // after a login: activities near the user; the data has none
			c.session();
			return J.o("title", "", "listActivity", new ArrayList<Object>(), "listActivityPlace", new ArrayList<Object>());
		default:
			return null;
		}
	}

	private JSONObject cityList() {
		List<Object> list = new ArrayList<Object>();
		for (City c : st.cities.values()) {
			list.add(st.cityJson(c, true));
		}
		return J.o("updateTime", st.updateTime("city"),
				"page", J.o("index", 1, "size", list.size(), "total", list.size(), "listCity", list));
	}

	private JSONObject provinces() {
		List<Object> list = new ArrayList<Object>();
		for (JSONObject p : J.objects(st.data.optJSONArray("provinces"))) {
			List<Object> cities = new ArrayList<Object>();
			for (City c : st.cities.values()) {
				if (c.provinceID == p.optInt("id")) {
					cities.add(st.cityJson(c, false));
				}
			}
			list.add(J.o("id", p.optString("id"), "name", p.optString("name"), "listCity", cities));
		}
		return J.o("updateTime", st.updateTime("city"), "listProvince", list);
	}

	private JSONObject cityAndDistricts(Call c) {
		City city = st.city(c.i("cityID", 0));
		if (city == null) {
			throw new ApiError(ApiError.NOT_FOUND, "城市不存在");
		}
		JSONObject full = st.cityJson(city, true);
		return J.o("city", st.cityJson(city, false), "listCityDistrict", full.optJSONArray("listCityDistrict"),
				"listBusinessDistrict", full.optJSONArray("listBusinessDistrict"));
	}

	private static double[] point(Call c) {
		double lat = c.d("latitude", 0), lng = c.d("longitude", 0);
		if (lat == 0 && lng == 0) {
			throw new ApiError(ApiError.BAD_REQUEST, "没有位置信息");
		}
		if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
			throw new ApiError(ApiError.BAD_REQUEST, "位置信息不正确");
		}
		return new double[] { lat, lng };
	}

	/** the city whose centre is within 100 km, with the business district nearest to the point */
	private JSONObject cityByLocation(Call c) {
		double[] p = point(c);
		City city = st.nearestCity(p[0], p[1]);
		if (city == null || Store.km(p[0], p[1], city.lat, city.lng) > 100) {
			throw new ApiError(ApiError.NOT_FOUND, "您所在的城市暂未开通");
		}
		District biz = st.nearest(city.bizDistricts, p[0], p[1]);
		return J.o("city", st.cityJson(city, true), "businessDistrict", biz == null ? null : st.bizJson(biz));
	}

	/** place/correctCoordinate: a GPS (WGS-84) fix moved onto the map grid (GCJ-02) used in China */
	private JSONObject correct(Call c) {
		double[] p = point(c);
		double[] g = wgsToGcj(p[0], p[1]);
		return J.o("coordinate", J.o("latitude", String.format(Locale.ROOT, "%.6f", g[0]), "longitude", String.format(Locale.ROOT, "%.6f", g[1])));
	}

	static double[] wgsToGcj(double lat, double lng) {
		if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
			return new double[] { lat, lng };
		}
		double a = 6378245.0, ee = 0.00669342162296594323;
		double x = lng - 105.0, y = lat - 35.0;
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
				+ (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
				+ (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
				+ (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		double radLat = lat / 180.0 * Math.PI;
		double magic = Math.sin(radLat);
		magic = 1 - ee * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
		dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[] { lat + dLat, lng + dLng };
	}

	/** place/getAddressByKeywords: places, districts and hotels whose name or address holds the keyword */
	private JSONObject addressByKeywords(Call c) {
		c.session();
		String keyword = c.s("keyword");
		if (keyword.isEmpty()) {
			throw new ApiError(ApiError.BAD_REQUEST, "请输入地址关键字");
		}
		String cityText = c.s("cityID");
		City city = cityText.matches("\\d+") ? st.city(Integer.parseInt(cityText)) : st.cityByName(cityText);
		double lat = c.d("latitude", 0), lng = c.d("longitude", 0);
		List<Object> found = search(city, keyword, lat == 0 && lng == 0 ? null : new double[] { lat, lng });
		return J.o("listSAddress", found);
	}

	List<Object> search(City city, String keyword, double[] from) {
		List<Object> out = new HotelApi(st).addresses(city, keyword, from);
		for (Hotel h : st.hotels.values()) {
			if ((city == null || h.cityID == city.id) && HotelApi.matches(h, null, keyword)) {
				out.add(J.o("title", h.name, "address", h.address, "lat", String.valueOf(h.lat), "lng", String.valueOf(h.lng)));
			}
		}
		return out;
	}

	/** place/getPlaceCategoryAndScence: the place categories (with their sub-categories), scenes and the categories shown around a hotel */
	private JSONObject categories() {
		return J.o("updateTime", st.updateTime("category"),
				"listPlaceCategory", categoryList(st.data.optJSONArray("placeCategories")),
				"listPlaceScene", categoryList(st.data.optJSONArray("placeScenes")),
				"recommandPlaceCategory", J.o("listPlaceCategory", categoryList(st.data.optJSONArray("recommendPlaceCategories"))));
	}

	private List<Object> categoryList(JSONArray items) {
		List<Object> list = new ArrayList<Object>();
		for (JSONObject o : J.objects(items)) {
			JSONObject j = st.withUrls(o);
			if (o.optJSONArray("listPlaceCategory") != null) {
				J.put(j, "listPlaceCategory", categoryList(o.optJSONArray("listPlaceCategory")));
			}
			list.add(j);
		}
		return list;
	}

	/** place/uploadImage (multipart): keeps the bytes, serves them at /img/NAME; an avatar upload sets the member's image */
	private JSONObject upload(Call c) {
		c.session();
		if (c.file == null || c.file.length == 0) {
			return J.o("succeed", "false", "image", "", "thumbs", "");
		}
		String entityID = c.s("entityID");
		String suffix = c.s("imageFileSuffix").replaceAll("[^A-Za-z0-9]", "");
		String name = (entityID.isEmpty() ? "upload" + (st.nextImage++) : entityID.replaceAll("[^A-Za-z0-9-]", ""))
				+ "." + (suffix.isEmpty() ? "png" : suffix);
		st.images.put(name, c.file);
		String url = c.base + "/img/" + name;
		Long owner = st.pendingAvatars.remove(entityID);
		if (owner != null && "member".equals(c.s("entityType"))) {
			Account a = st.accounts.get(owner);
			if (a != null) {
				a.image = url;
			}
		}
		return J.o("succeed", "true", "image", url, "thumbs", url, "imageUrl",
				J.o("image", url, "thumbnail", url, "imageWidth", "", "imageHigh", ""));
	}

	// ---------------- GET: address look-ups and images ----------------

	/** {content type, bytes} for a GET, or null when there is nothing at that path */
	Object[] get(String path, Map<String, String> q, String base) {
		if (path.equals("/maps/api/geocode/json")) {
			return new Object[] { "application/json;charset=UTF-8", geocode(q).toString().getBytes(StandardCharsets.UTF_8) };
		}
		if (path.equals("/maps")) {
			return new Object[] { "application/vnd.google-earth.kml+xml;charset=UTF-8",
					kml(q).getBytes(StandardCharsets.UTF_8) };
		}
		if (path.startsWith("/page/")) {
			String name = path.substring("/page/".length());
			for (JSONObject n : st.notices) {
				if (n.optString("contentUrl").equals(name)) {
					String html = "<html><head><meta charset=\"utf-8\"><title>" + esc(n.optString("name"))
							+ "</title></head><body><h3>" + esc(n.optString("name")) + "</h3></body></html>";
					return new Object[] { "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8) };
				}
			}
			return null;
		}
		if (path.startsWith("/img/")) {
			String name = path.substring("/img/".length());
			byte[] img = st.images.get(name);
			if (img == null && name.matches("[A-Za-z0-9_\\-]+\\.png")) {
				img = png(name); // the data file's pictures: a plain tile per name
			}
			return img == null ? null : new Object[] { name.endsWith(".png") ? "image/png" : "image/jpeg", img };
		}
		return null;
	}

	/** reverse geocoding: the address components of the nearest city, district and place */
	private JSONObject geocode(Map<String, String> q) {
		// Only the latlng parameter is read here, while Google's Geocoding API also honours
		// parameters such as language and key. Google also usually returns fuller results, with
		// place_id, types and viewport, and often several of them. This stub returns at most one
		// result, holding only formatted_address, address_components and geometry.location.
		String[] ll = q.getOrDefault("latlng", "").split(",");
		double lat, lng;
		try {
			lat = Double.parseDouble(ll[0].trim());
			lng = Double.parseDouble(ll[1].trim());
		} catch (Exception e) {
			return J.o("status", "INVALID_REQUEST", "results", new ArrayList<Object>());
		}
		City city = st.nearestCity(lat, lng);
		if (city == null || Store.km(lat, lng, city.lat, city.lng) > 100) {
			return J.o("status", "ZERO_RESULTS", "results", new ArrayList<Object>());
		}
		District district = st.nearest(city.districts, lat, lng);
		JSONObject place = null;
		double best = Double.MAX_VALUE;
		for (JSONObject p : J.objects(st.data.optJSONArray("places"))) {
			double km = Store.km(lat, lng, p.optDouble("lat"), p.optDouble("lng"));
			if (p.optInt("cityID") == city.id && km < best) {
				best = km;
				place = p;
			}
		}
		String province = "";
		for (JSONObject p : J.objects(st.data.optJSONArray("provinces"))) {
			if (p.optInt("id") == city.provinceID) {
				province = p.optString("name");
			}
		}
		String locality = city.name + "市";
		List<Object> parts = new ArrayList<Object>();
		if (place != null && best < 3) {
			parts.add(component(place.optString("route"), "route"));
		}
		if (district != null) {
			parts.add(component(district.name, "sublocality"));
		}
		parts.add(component(locality, "locality"));
		parts.add(component(province, "administrative_area_level_1"));
		parts.add(component("中国", "country"));
		String formatted = "中国" + province + (province.contains(locality) ? "" : locality)
				+ (district == null ? "" : district.name) + (place != null && best < 3 ? place.optString("route") : "");
		List<Object> results = new ArrayList<Object>();
		results.add(J.o("formatted_address", formatted, "address_components", parts, "geometry",
				J.o("location", J.o("lat", lat, "lng", lng))));
		return J.o("status", "OK", "results", results);
	}

	private static JSONObject component(String name, String type) {
		List<Object> types = new ArrayList<Object>();
		types.add(type);
		if (type.equals("sublocality") || type.equals("locality")) {
			types.add("political");
		}
		return J.o("long_name", name, "short_name", name, "types", types);
	}

	/** keyword search as KML placemarks; a leading city name ("上海+人民广场") narrows it to that city */
	private String kml(Map<String, String> q) {
		String text = q.getOrDefault("q", "").trim();
		int start = 0, num = 10;
		try {
			start = Integer.parseInt(q.getOrDefault("start", "0"));
			num = Integer.parseInt(q.getOrDefault("num", "10"));
		} catch (NumberFormatException e) {
			// defaults
		}
		City city = null;
		String keyword = text;
		String[] words = text.split("[+\\s]+", 2);
		if (words.length == 2 && st.cityByName(words[0]) != null) {
			city = st.cityByName(words[0]);
			keyword = words[1];
		}
		List<Object> found = keyword.isEmpty() ? new ArrayList<Object>() : search(city, keyword, null);
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<kml xmlns=\"http://earth.google.com/kml/2.0\"><Document><name>" + esc(text) + "</name>\n");
		for (int n = Math.max(0, start); n < found.size() && n < start + num; n++) {
			JSONObject p = (JSONObject) found.get(n);
			x.append("<Placemark><name>").append(esc(p.optString("title"))).append("</name><address>")
					.append(esc(p.optString("address"))).append("</address><Point><coordinates>")
					.append(p.optString("lng")).append(',').append(p.optString("lat")).append(",0</coordinates></Point></Placemark>\n");
		}
		return x.append("</Document></kml>\n").toString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** a 32x32 PNG of one colour taken from the name */
	static byte[] png(String name) {
		int w = 32, h = 32, rgb = name.hashCode() & 0x7f7f7f | 0x404040;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write((rgb >> 16) & 0xff);
				raw.write((rgb >> 8) & 0xff);
				raw.write(rgb & 0xff);
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw.toByteArray());
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished()) {
			z.write(buf, 0, d.deflate(buf));
		}
		d.end();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' }, 0, 8);
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		int len = data.length;
		out.write(new byte[] { (byte) (len >>> 24), (byte) (len >>> 16), (byte) (len >>> 8), (byte) len }, 0, 4);
		out.write(t, 0, 4);
		out.write(data, 0, data.length);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		long v = crc.getValue();
		out.write(new byte[] { (byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v }, 0, 4);
	}
}
