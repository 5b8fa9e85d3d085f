// Stand-in for the app's backend, which can't be had (stubs/server, see its README): not the real server.
package com.gardavik.stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * The app's backend, rebuilt small: API calls arrive as JSON POSTs at /cj210/&lt;apiType&gt; (HTTP, and
 * HTTPS for the payment calls), address look-ups as GETs at /maps/api/geocode/json and /maps
 * (KML), images at /img/NAME. Success is HTTP 200 with {"responseData": ...} (gzip when the request
 * accepts it); a refusal is HTTP 200 with the ErrorCode header and a Base64 UTF-8 ErrorMessage.
 * <p>
 * What a device or an outside service would do is reachable only through the Java methods below
 * (lastPhoneCode, markOrderPaid, ...), never over HTTP.
 */
public final class StubServer {

	static final String API = "/cj210/";

	private final Store store = new Store();
	private final HttpServer http;
	private final HttpsServer https;
	private final ExecutorService pool;
	private final UserApi userApi;
	private final HotelApi hotelApi;
	private final PlaceApi placeApi;

	private StubServer(int httpPort, int httpsPort) throws IOException {
		pool = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 50);
		https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(Keys.serverContext()));
		HttpHandler handler = this::handle;
		http.createContext("/", handler);
		https.createContext("/", handler);
		http.setExecutor(pool);
		https.setExecutor(pool);
		store.base = "http://127.0.0.1:" + http.getAddress().getPort();
		userApi = new UserApi(store);
		hotelApi = new HotelApi(store);
		placeApi = new PlaceApi(store);
	}

	/** Starts both servers on 127.0.0.1; port 0 takes any free port. */
	public static StubServer start(int httpPort, int httpsPort) {
		try {
			StubServer s = new StubServer(httpPort, httpsPort);
			s.http.start();
			s.https.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("stub server did not start: " + e, e);
		}
	}

	public String httpUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public String httpsUrl() {
		return "https://127.0.0.1:" + https.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
		pool.shutdownNow();
		try {
			pool.awaitTermination(2, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Starts on 18080/18443, or on the ports given, and prints the two URLs. */
	public static void main(String[] args) throws Exception {
		int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 18443;
		StubServer s = start(httpPort, httpsPort);
		System.out.println("stub server http  " + s.httpUrl());
		System.out.println("stub server https " + s.httpsUrl());
		System.out.println("app settings: -Dgardavik.server=" + s.httpUrl() + " -Dgardavik.server.https=" + s.httpsUrl());
		System.out.println("HTTPS certificate (self-signed) in trust store " + s.trustStorePath()
				+ " (PKCS12, password " + new String(s.trustStorePassword()) + ")");
		Thread.currentThread().join();
	}

	// ---------------- test hooks: what a phone, a bank or an operator would do ----------------

	/** The last phone code the server "sent by SMS" to this mobile, or null. */
	public String lastPhoneCode(String mobile) {
		synchronized (store) {
			return store.phoneCodes.get(mobile);
		}
	}

	/** The last text "sent" (SMS or e-mail) to this mobile or address, or null. */
	public String lastMessage(String mobileOrEmail) {
		synchronized (store) {
			List<String> box = store.outbox.get(mobileOrEmail);
			return box == null || box.isEmpty() ? null : box.get(box.size() - 1);
		}
	}

	/**
	 * The payment service confirms a card payment: the reservation (by id or order code) whose
	 * card payment is pending becomes paid. False when there is no such pending payment.
	 */
	public boolean markOrderPaid(String orderId) {
		synchronized (store) {
			return hotelApi.settleCard(orderId);
		}
	}

	/**
	 * A hotel front desk issues a membership card of the app's brand to a guest, bound to no account
	 * (as the unbound card in the data file). Returns the card number.
	 */
	public String issueHotelCard(String name, String mobile, String password) {
		synchronized (store) {
			return store.openHotelMember(store.appBrand(), null, name, "", mobile, password, "", "").memberNumber;
		}
	}

	/** Rooms of this room type still free on that night (yyyy-MM-dd). */
	public int availableRooms(int roomTypeId, String date) {
		synchronized (store) {
			Store.Room room = store.rooms.get(roomTypeId);
			return room == null ? 0 : store.available(room, date);
		}
	}

	/** A reservation as the app receives it, or null. */
	public String reservation(String idOrOrderCode) {
		synchronized (store) {
			Store.Reservation r = hotelApi.find(idOrOrderCode);
			return r == null ? null : store.reservationJson(r).toString();
		}
	}

	/** The stored-value balance (all cash types) of the member's membership of the brand. */
	public double balance(String login, int brandID) {
		synchronized (store) {
			Store.Account a = store.accountByLogin(login);
			Store.HotelMember m = a == null ? store.hotelMemberByLogin(brandID, login) : store.hotelMemberOf(a.id, brandID);
			double sum = 0;
			if (m != null) {
				for (double v : m.cash.values()) {
					sum += v;
				}
			}
			return sum;
		}
	}

	/** Feedback stored by sys/feedback, as JSON texts, oldest first. */
	public List<String> feedbacks() {
		synchronized (store) {
			List<String> out = new ArrayList<String>();
			for (JSONObject f : store.feedbacks) {
				out.add(f.toString());
			}
			return out;
		}
	}

	/**
	 * A client socket factory that trusts this server's self-signed certificate and nothing else,
	 * for a test that puts the certificate where the device's trust store would hold it.
	 */
	public SSLSocketFactory clientSocketFactory() {
		return Keys.clientContext().getSocketFactory();
	}

	/** A PKCS12 trust store holding only this server's certificate (javax.net.ssl.trustStore). */
	public String trustStorePath() {
		return Keys.trustStore().getAbsolutePath();
	}

	public char[] trustStorePassword() {
		return Keys.PASSWORD.clone();
	}

	// ---------------- the protocol ----------------

	/** One API call: its body, session and the member logged in with it. */
	static final class Call {
		final String apiType;
		final JSONObject body;
		final String raw;
		final String sessionId;
		final Store store;
		final String base;
		Map<String, String> form; // multipart fields (uploads)
		byte[] file;
		JSONObject notification;

		Call(String apiType, JSONObject body, String raw, String sessionId, Store store, String base) {
			this.apiType = apiType;
			this.body = body;
			this.raw = raw;
			this.sessionId = sessionId;
			this.store = store;
			this.base = base;
		}

		String s(String key) {
			return J.str(body, key);
		}

		int i(String key, int fallback) {
			return J.i(body, key, fallback);
		}

		double d(String key, double fallback) {
			return J.d(body, key, fallback);
		}

		/** the session of the call, or the refusal that makes the app fetch a new one */
		Store.Session session() {
			Store.Session s = sessionId == null ? null : store.sessions.get(sessionId);
			if (s == null) {
				throw new ApiError(ApiError.SESSION_EXPIRED, "会话已过期，请重新连接");
			}
			return s;
		}

		Store.Session sessionOrNull() {
			return sessionId == null ? null : store.sessions.get(sessionId);
		}

		/** the member logged in with this session, or the refusal that leads to the login screen */
		Store.Account member() {
			Store.Account a = memberOrNull();
			if (a == null) {
				session();
				throw new ApiError(ApiError.NEED_LOGIN, "请先登录");
			}
			return a;
		}

		Store.Account memberOrNull() {
			Store.Session s = sessionOrNull();
			return s == null || s.accountID <= 0 ? null : store.accounts.get(s.accountID);
		}

		/** the point the app stands at: latitude/longitude of the request, else baseInfo's */
		double[] here() {
			double lat = d("latitude", 0), lng = d("longitude", 0);
			if (lat == 0 && lng == 0) {
				JSONObject base = body.optJSONObject("baseInfo");
				lat = J.d(base, "myLat", 0);
				lng = J.d(base, "myLng", 0);
			}
			return new double[] { lat, lng };
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			byte[] in = readAll(ex.getRequestBody());
			if (path.startsWith(API)) {
				api(ex, path.substring(API.length()), in);
			} else {
				Object[] answer;
				synchronized (store) {
					answer = placeApi.get(path, query(ex.getRequestURI().getRawQuery()), httpUrl());
				}
				if (answer == null) {
					reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), false, null);
				} else {
					reply(ex, 200, (String) answer[0], (byte[]) answer[1], false, null);
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8), false, null);
		} finally {
			ex.close();
		}
	}

	@SuppressWarnings("unchecked")
	private void api(HttpExchange ex, String apiType, byte[] in) throws IOException {
		String contentType = ex.getRequestHeaders().getFirst("Content-Type");
		String text = new String(in, StandardCharsets.UTF_8);
		JSONObject body;
		Map<String, String> form = null;
		byte[] file = null;
		if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
			Object[] parts = Multipart.parse(in, contentType);
			form = (Map<String, String>) parts[0];
			file = (byte[]) parts[1];
			body = new JSONObject();
			for (Map.Entry<String, String> e : form.entrySet()) {
				J.put(body, e.getKey(), e.getValue());
			}
		} else {
			body = J.parse(text);
			if (body == null) {
				body = new JSONObject(); // not JSON (user/getDxMemberByNick may send a bare nick)
			}
		}
		String sessionId = ex.getRequestHeaders().getFirst("sessionId");
		boolean gzip = accepts(ex.getRequestHeaders().getFirst("Accept-Encoding"));
		JSONObject response;
		Call call = new Call(apiType, body, text, sessionId, store, httpUrl());
		call.form = form;
		call.file = file;
		try {
			JSONObject data;
			synchronized (store) {
				data = dispatch(call);
			}
			if (data == null) {
				reply(ex, 404, "text/plain", ("no such call: " + apiType).getBytes(StandardCharsets.UTF_8), false, null);
				return;
			}
			response = J.o("responseData", data, "notification", call.notification);
		} catch (ApiError e) {
			Map<String, String> headers = new LinkedHashMap<String, String>();
			headers.put("ErrorCode", e.code);
			headers.put("ErrorMessage", Base64.getEncoder().encodeToString(
					String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8)));
			reply(ex, 200, "application/json;charset=UTF-8", "{}".getBytes(StandardCharsets.UTF_8), false, headers);
			return;
		}
		Map<String, String> headers = new LinkedHashMap<String, String>();
		headers.put("ErrorCode", "0"); // the HTTPS path reads a missing header as an error
		reply(ex, 200, "application/json;charset=UTF-8", response.toString().getBytes(StandardCharsets.UTF_8), gzip,
				headers);
	}

	private JSONObject dispatch(Call call) {
		String type = call.apiType;
		if (type.startsWith("hotel/")) {
			return hotelApi.handle(call);
		}
		if (type.startsWith("place/")) {
			return placeApi.handle(call);
		}
		return userApi.handle(call);
	}

	private static boolean accepts(String acceptEncoding) {
		return acceptEncoding != null && acceptEncoding.toLowerCase(Locale.ROOT).contains("gzip");
	}

	private static void reply(HttpExchange ex, int status, String contentType, byte[] body, boolean gzip,
			Map<String, String> headers) throws IOException {
		if (gzip) {
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			GZIPOutputStream out = new GZIPOutputStream(z);
			out.write(body);
			out.close();
			body = z.toByteArray();
			ex.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		ex.getResponseHeaders().set("Content-Type", contentType);
		if (headers != null) {
			for (Map.Entry<String, String> h : headers.entrySet()) {
				ex.getResponseHeaders().set(h.getKey(), h.getValue());
			}
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw == null) {
			return q;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				q.put(k, v);
			}
		}
		return q;
	}

	// ---------------- the self-signed key, made once per JVM with the JDK's keytool ----------------

	static final class Keys {
		static final char[] PASSWORD = "changeit".toCharArray();
		private static File dir;
		private static KeyStore keyStore;
		private static Certificate certificate;

		private static synchronized void make() {
			if (keyStore != null) {
				return;
			}
			try {
				dir = Files.createTempDirectory("gardavik-stub").toFile();
				dir.deleteOnExit();
				File ks = new File(dir, "server.p12");
				String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
				if (!new File(keytool).exists()) {
					keytool = "keytool";
				}
				Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize",
						"2048", "-validity", "3650", "-dname", "CN=127.0.0.1, OU=stub server, O=gardavik",
						"-ext", "SAN=ip:127.0.0.1,dns:localhost", "-keystore", ks.getAbsolutePath(), "-storetype",
						"PKCS12", "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD), "-noprompt")
						.redirectErrorStream(true).start();
				String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
				if (p.waitFor() != 0) {
					throw new IllegalStateException("keytool failed: " + out);
				}
				ks.deleteOnExit();
				KeyStore k = KeyStore.getInstance("PKCS12");
				FileInputStream in = new FileInputStream(ks);
				k.load(in, PASSWORD);
				in.close();
				certificate = k.getCertificate("stub");
				KeyStore trust = KeyStore.getInstance("PKCS12");
				trust.load(null, PASSWORD);
				trust.setCertificateEntry("stub", certificate);
				File ts = new File(dir, "truststore.p12");
				FileOutputStream o = new FileOutputStream(ts);
				trust.store(o, PASSWORD);
				o.close();
				ts.deleteOnExit();
				keyStore = k;
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new IllegalStateException("could not make the HTTPS key: " + e, e);
			}
		}

		/**
		 * TLS of the first provider that has it: the JDK's on a plain JVM, Conscrypt inside
		 * Robolectric's sandbox (which puts Conscrypt first; the JDK's TLS does not start there).
		 */
		private static SSLContext tls() throws Exception {
			return SSLContext.getInstance("TLS");
		}

		static SSLContext serverContext() {
			make();
			try {
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(keyStore, PASSWORD);
				SSLContext ctx = tls();
				ctx.init(kmf.getKeyManagers(), null, null);
				return ctx;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		static SSLContext clientContext() {
			make();
			try {
				KeyStore trust = KeyStore.getInstance("PKCS12");
				trust.load(null, PASSWORD);
				trust.setCertificateEntry("stub", certificate);
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(trust);
				SSLContext ctx = tls();
				ctx.init(null, tmf.getTrustManagers(), null);
				return ctx;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}

		static File trustStore() {
			make();
			return new File(dir, "truststore.p12");
		}
	}
}
