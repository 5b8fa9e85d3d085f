// Stand-in for the app's backend, which can't be had (stubs/server, see its README): not the real server.
package com.gardavik.stub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON helpers. Only the org.json calls that Maven's org.json and Android's own org.json share are
 * used, and the checked JSONException of Android's version is caught here, so the rest of the
 * server never sees it.
 */
final class J {
	private J() {
	}

	/** An object from key, value, key, value... A null value leaves its key out. */
	static JSONObject o(Object... kv) {
		JSONObject json = new JSONObject();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			put(json, (String) kv[i], kv[i + 1]);
		}
		return json;
	}

	static JSONObject put(JSONObject json, String key, Object value) {
		if (value == null) {
			return json;
		}
		try {
			if (value instanceof List) {
				json.put(key, arr((List<?>) value));
			} else {
				json.put(key, value);
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("bad JSON value for " + key + ": " + value, e);
		}
		return json;
	}

	static JSONArray arr(List<?> values) {
		JSONArray array = new JSONArray();
		for (Object v : values) {
			array.put(v);
		}
		return array;
	}

	static JSONObject parse(String text) {
		if (text == null || text.trim().isEmpty()) {
			return new JSONObject();
		}
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			return null;
		}
	}

	static JSONArray parseArray(String text) {
		try {
			return new JSONArray(text);
		} catch (Exception e) {
			return null;
		}
	}

	/** Deep copy (through text), for handing out data-file objects without sharing them. */
	static JSONObject copy(JSONObject json) {
		return json == null ? null : parse(json.toString());
	}

	// ---- readers that accept a value written as string or number ----

	static String str(JSONObject json, String key) {
		if (json == null || !json.has(key) || json.isNull(key)) {
			return "";
		}
		return json.optString(key, "").trim();
	}

	static int i(JSONObject json, String key, int fallback) {
		String s = str(json, key);
		if (s.isEmpty()) {
			return fallback;
		}
		try {
			return (int) Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	static long l(JSONObject json, String key, long fallback) {
		String s = str(json, key);
		try {
			return s.isEmpty() ? fallback : (long) Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	static double d(JSONObject json, String key, double fallback) {
		String s = str(json, key);
		try {
			return s.isEmpty() ? fallback : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	static boolean b(JSONObject json, String key) {
		return "true".equalsIgnoreCase(str(json, key)) || "1".equals(str(json, key));
	}

	/** A list written as a JSON array, or as text "a,b,c" (also "[a, b]"). Blank items are dropped. */
	static List<String> list(JSONObject json, String key) {
		List<String> out = new ArrayList<String>();
		if (json == null || !json.has(key) || json.isNull(key)) {
			return out;
		}
		JSONArray array = json.optJSONArray(key);
		if (array != null) {
			for (int n = 0; n < array.length(); n++) {
				String s = array.optString(n, "").trim();
				if (!s.isEmpty() && !"null".equals(s)) {
					out.add(s);
				}
			}
			return out;
		}
		String s = json.optString(key, "").trim();
		if (s.startsWith("[") && s.endsWith("]")) {
			s = s.substring(1, s.length() - 1);
		}
		for (String part : s.split("[,;|]")) {
			part = part.trim();
			if (part.startsWith("\"") && part.endsWith("\"") && part.length() >= 2) {
				part = part.substring(1, part.length() - 1);
			}
			if (!part.isEmpty() && !"null".equals(part)) {
				out.add(part);
			}
		}
		return out;
	}

	static List<JSONObject> objects(JSONArray array) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		if (array != null) {
			for (int n = 0; n < array.length(); n++) {
				JSONObject o = array.optJSONObject(n);
				if (o != null) {
					out.add(o);
				}
			}
		}
		return out;
	}

	/** Money as the app shows it: 199 for whole amounts, 199.5 otherwise. */
	static Object money(double v) {
		double r = Math.round(v * 100) / 100.0;
		if (r == Math.rint(r)) {
			return Long.valueOf((long) r);
		}
		return Double.valueOf(r);
	}

	static String moneyText(double v) {
		return String.valueOf(money(v));
	}
}
