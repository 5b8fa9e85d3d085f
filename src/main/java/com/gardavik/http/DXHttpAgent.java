/*
 * Sends requests to the app's backend and to an address service, and returns each outcome as a
 * two-element String array holding a code and then a body or message. sendMessage posts a JSON
 * body through Apache DefaultHttpClient, sendHttpsMessage posts through HttpsURLConnection,
 * uploadImage writes a hand-built multipart form, and getNetMessage issues a GET against
 * GET_ADDRESS_URL. Backend calls first pick the main or auxiliary base URL from the server tag
 * stored in DXPreferences. When no tag is stored, the first successful call records which base it
 * used. The URL fields are static and shared by every instance, while the synchronized methods
 * lock only their own instance. Bodies are decoded by readData or readDataForZgip according to
 * Content-Encoding, and server errors arrive in the ErrorCode and ErrorMessage headers.
 */
package com.gardavik.http;

import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import com.gardavik.dxversion.R;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.string.Base64;
import com.gardavik.util.string.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.ssl.AllowAllHostnameVerifier;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *@description : http请求类
 *
 */
public class DXHttpAgent {

	/**
	 * Base for plain-HTTP backend calls when the stored tag is "1"; sendMessage and uploadImage
	 * append "/" plus the apiType.
	 */
	public static String MAIN_URL ="http://203.0.113.10:801/cj210";
	public static String MAIN_HTTPS_URL="https://203.0.113.10:802/cj210";

	private Context mContext;
	/**
	 * The response stream is kept as a field and shared by sendMessage and getNetMessage, but only
	 * getNetMessage's finally block closes and clears it.
	 */
	private InputStream is;
	private DXPreferences pref;
    //辅服务器请求地址
    public static String AUXILIARY_URL = "http://203.0.113.10:801/cj210";
	public static String AUXILIARY_HTTPS_URL = "https://203.0.113.10:802/cj210";
    
    /**
     * This is the current plain-HTTP base, reassigned at the start of each call from the stored
     * tag, so a choice persists across calls and instances until the tag changes.
     */
    public static String URL = MAIN_URL;
	public static String HTTPS_URL = MAIN_HTTPS_URL;
	/** 设置：系统属性 gardavik.server / gardavik.server.https 指向本机服务器时，主、辅服务器地址都换成它 */
	static {
		String server = System.getProperty("gardavik.server"), https = System.getProperty("gardavik.server.https");
		if (server != null) MAIN_URL = AUXILIARY_URL = URL = server + "/cj210";
		if (https != null) MAIN_HTTPS_URL = AUXILIARY_HTTPS_URL = HTTPS_URL = https + "/cj210";
	}
	/** 表示服务器主服务 */
	public static final String TAG_MAIN_SERVERS = "1"; 
	/** 表示服务器辅服务 */
	public static final String TAG_AUXILIARY_SERVERS = "2"; 
	/**
	 * The value is in seconds, and every use multiplies it by 1000 to get the 60000 ms that the
	 * connection APIs expect.
	 */
	public static final int TIMEOUT = 60;
	/**
	 * Header names the server uses to report a failure; a missing, empty or "0" ErrorCode means
	 * success.
	 */
	public static final String ERRORCODE = "ErrorCode";
	public static final String ERRORMESSAGE = "ErrorMessage";
	/**
	 * Header name used both for sending the session id and for logging it masked as "***".
	 */
	public static final String SESSIONID = "sessionId";
	

    /**
     * This instance field is computed when the object is built, so a later change to the system
     * property only affects agents created afterwards; getNetMessage prefixes every href with it.
     */
    public final String GET_ADDRESS_URL=System.getProperty("gardavik.server", "http://ditu.google.cn") + "/";
    
    /**
	 * 01. Constructor.<br/><br/>
	 * 
	 * 
	 * @param context
	 */
	public DXHttpAgent(Context context) {
		super();
		mContext = context;
		// Preferences supply the server tag, the session id and the last location, so every
		// request method depends on this being set.
		pref = DXPreferences.getInstance(context);
	}

	/**
	 * 01. Constructor.<br/><br/>
	 * @param context
	 * @param mHandler
	 */
	public DXHttpAgent(Context context, Handler mHandler) {
		super();
		mContext = context;
		// Setup matches the single-argument constructor.
		pref = DXPreferences.getInstance(context);
	}
	
	/** 
	 * Sends a message.<br/><br/>
	 * @param apiType
	 * @param params
	 * @param sessionId
	 * @return
	 */
	public synchronized String[] sendMessage(String apiType, String params, String sessionId) {
		// The priority change applies to the calling thread and is not restored, so that thread
		// stays at background priority after the call returns.
		System.gc();
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		DefaultHttpClient client = null;
		String statusCode = null;
		String strRet = null;
		String url = "";
		
		// Tag "1" selects MAIN_URL and "2" selects AUXILIARY_URL; an empty or unknown tag leaves
		// URL as the previous call left it.
		String mCurrentServers = pref.getCurrentAvailableServers();
		if (!TextUtils.isEmpty(mCurrentServers)) {
			if (mCurrentServers.equals(TAG_MAIN_SERVERS)) {
				URL = MAIN_URL;
			} else if (mCurrentServers.equals(TAG_AUXILIARY_SERVERS)) {
				URL = AUXILIARY_URL;
			}
		}
		// With a base ending in "/cj210" and apiType "sys/getNotice", the request goes to
		// ".../cj210/sys/getNotice".
		url = URL+ "/"+ apiType;
		// params must be a JSON object; its "baseInfo" key is overwritten with myLat/myLng from
		// preferences, using "0" when unset, so {"a":1} becomes
		// {"a":1,"baseInfo":{"myLat":"0","myLng":"0"}}. Text that is not valid JSON is printed as
		// an error and sent unchanged.
		if (!TextUtils.isEmpty(params)) {
			JSONObject json;
			try {
				String Latitude = pref.getLatitude();
				String Longitude = pref.getLongitude();
				json = new JSONObject(params);
				
				JSONObject baseInfo = new JSONObject();
				baseInfo.put("myLat", TextUtils.isEmpty(Latitude)? "0" : Latitude);
				baseInfo.put("myLng", TextUtils.isEmpty(Longitude)? "0" : Longitude);
				
				json.put("baseInfo", baseInfo);
				params = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
			DXLogUtil.Logger("request=======================>");
			DXLogUtil.Logger(params);
			DXLogUtil.Logger("URL="+ url);
			DXLogUtil.Logger("request<=======================");
		}
		
		//无网络时，前台任务返回-2，后台任务返回-1
		if(!DXUtils.isAvailable(mContext)) {
			// Offline results differ: foreground apiTypes get "-2" and those listed in
			// isBackgroundNetWorkTask get "-1", both with an empty body.
			if (!isBackgroundNetWorkTask(apiType)) {
				return new String[] { "-2", "" };
			} 
			return new String[] { "-1", "" };
		}
		try {
			HttpPost post = null;
			HttpParams httpParams = createHttpParams();
			post = new HttpPost(url);
			// 添加两个header传sessionId和gzip flag
			if (sessionId != null) {
				post.addHeader(SESSIONID, sessionId);
				post.addHeader("Accept-Encoding", "gzip,deflate");
			}
			if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
				DXLogUtil.Logger("DXHttpAgent==>sendMessage==>sessionId=" + (sessionId != null ? "***" : null));
			}
			// The body is the raw UTF-8 bytes of the JSON; with null params the POST carries no
			// entity.
			if (params != null) {
				//UTF-8编码
				byte[] cryption = params.getBytes("UTF-8");
				ByteArrayEntity reqEntity = new ByteArrayEntity(cryption);
				post.setEntity(reqEntity);
			}
			client = new DefaultHttpClient(httpParams);
			// 设置代理
			switch (DXUtils.checkNetworkType(mContext)) {
			case 4:
				HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				break;
			case 5:
				HttpHost proxy1 = new HttpHost("10.0.0.200", 80, "http");
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy1);
				break;
			default:
				break;
			}
			HttpResponse reponse = client.execute(post);
			StatusLine statuLine = reponse.getStatusLine();
			if (statuLine == null) {
				// "10000" is this method's generic failure code, also returned for any thrown
				// exception or OutOfMemoryError.
				return new String[] { "10000", "" };
			}
			int statusCodeRet = statuLine.getStatusCode();
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("StatusCode "+ statusCodeRet +", " + url);
			}
			HttpEntity entity = reponse.getEntity();
			if(entity == null){
				// A response without an entity returns the HTTP status with a null second element,
				// before any error header is read.
				return new String[]{String.valueOf(statusCodeRet), null};
			}
			// Only 200 and 300 are treated as readable; any other status returns its number with a
			// generic network-error message.
			if (200 == statusCodeRet || statusCodeRet == 300) {
				//读取错误头字段
				Header errorCode = reponse.getFirstHeader(ERRORCODE);
				Header errorMessage = reponse.getFirstHeader(ERRORMESSAGE);
				//读取gzip字段
				Header responseGzip = reponse.getFirstHeader(HTTP.CONTENT_ENCODING);
				String errorCodeStr = null;
				String errorMessageStr = null;
				if (errorCode != null) {
					errorCodeStr = errorCode.getValue();
				}
				if (errorMessage != null) {
					errorMessageStr = errorMessage.getValue();
				}
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("errorCode ===== " + errorCodeStr + "errorMessage ====== " + errorMessageStr);
				}
				// A present, nonzero ErrorCode skips the body entirely and returns the code with
				// the decoded ErrorMessage instead.
				if (TextUtils.isEmpty(errorCodeStr) || "0".equals(errorCodeStr)) {
					long len = entity.getContentLength();
					if(DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG){
						DXLogUtil.Logger("DXHttpAgent==>sendMessage==>len="+len);
					}
					statusCode = "" + reponse.getStatusLine().getStatusCode();
					try {
						is = entity.getContent();
						if (responseGzip != null && responseGzip.getValue().equalsIgnoreCase("gzip")) {
							if (DXLogUtil.DEBUG) {
								DXLogUtil.e("send gzip 压缩");
							}
							strRet = readDataForZgip(is, HTTP.UTF_8);
						} else {
							if (DXLogUtil.DEBUG) {
								DXLogUtil.e("无压缩");
							}
							strRet = readData(is, HTTP.UTF_8);
						}
					} catch (OutOfMemoryError e) {
						if (DXLogUtil.DEBUG) {
							e.printStackTrace();
						}
					}
					if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
						DXLogUtil.Logger("response =================>>");
						DXLogUtil.Logger(strRet);
						DXLogUtil.Logger("response <<=================");
					}
					// A tag is recorded only when none was stored before, so an existing
					// preference is never overwritten by a success here.
					if (TextUtils.isEmpty(mCurrentServers)) {
						if (URL.equals(MAIN_URL)) {
							pref.setCurrentAvailableServers(TAG_MAIN_SERVERS);
						} else if (URL.equals(AUXILIARY_URL)) {
							pref.setCurrentAvailableServers(TAG_AUXILIARY_SERVERS);
						}
					}
				} else {
					if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
						DXLogUtil.Logger("responseHeader =================>>");
					}
					
					// ErrorMessage is expected in Base64 of UTF-8 text; if decoding throws, the
					// raw header characters are reinterpreted as ISO-8859-1 bytes decoded as
					// UTF-8.
					if (TextUtils.isEmpty(errorMessageStr)) {
						errorMessageStr = "";
					} else {
						byte[] bytes = null;
						try {
							bytes = Base64.decode(errorMessageStr);
							errorMessageStr = new String(bytes, HTTP.UTF_8);
						} catch (Exception e) {
							if (DXLogUtil.DEBUG) {
								e.printStackTrace();
							}
							errorMessageStr = new String(errorMessageStr.getBytes("iso-8859-1"), HTTP.UTF_8);
						}
					}
					if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
						DXLogUtil.Logger("<==errorCode==>" + errorCodeStr + "<==errorMessage==>" + errorMessageStr);
						DXLogUtil.Logger("responseHeader <<=================");
					}
					return new String[]{errorCodeStr, errorMessageStr};
				}
			} else {
				return new String[]{String.valueOf(statusCodeRet), "网络错误，请稍后重试"};
			}
		} catch (OutOfMemoryError e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
				DXLogUtil.e("chujian", "DXHttpAgent==>sendMessage==>" + e.toString());
			}
			return new String[] { "10000", "" };
		}  catch (Exception e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
				DXLogUtil.e("chujian", "DXHttpAgent==>sendMessage==>" + e.toString());
			}
			return new String[] { "10000", "" };
		} finally {
			// Every path that created the client, including the early returns, shuts its
			// connection manager down here.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		// Reached only through the success branch, giving {status code, body}.
		return new String[] { statusCode, strRet };
	}

	/**
	 * Hander图片上传
	 * @param apiType
	 * @param image
	 * @param imageTitle
	 * @param imageFileSuffix
	 * @param listSyncService
	 * @return
	 */
	public synchronized String[] uploadImage(String apiType, byte[] image, String imageTitle,
			String entityType,String entityID, String imageFileSuffix, ArrayList<String> listSyncService) {
		// Delegates with a null Handler.
		return uploadImage(apiType, image, imageTitle, entityType,entityID, imageFileSuffix, listSyncService, null);
	}
	
	/**
     * Hander图片上传
	 * @param apiType
	 * @param image
	 * @param imageTitle
	 * @param imageFileSuffix
	 * @param listSyncService
	 * @param mHandler
	 * @return
	 */
	public synchronized String[] uploadImage(String apiType, byte[] image, String imageTitle, String entityType,
			String entityID, String imageFileSuffix, ArrayList<String> listSyncService, Handler mHandler){
		String twoHyphens = "--";
		// The boundary is the current time via Double.toString; each part opens with "--" plus
		// boundary and the body ends with that marker followed by another "--".
		String boundary = Double.toString(System.currentTimeMillis());
		String boundaryMessage = twoHyphens + boundary;
		String endBoundary = boundaryMessage + twoHyphens;
		
		
		URL serverUrl = null;
		HttpURLConnection httpConnection = null;
		InputStream inputStream = null;
		DataOutputStream outputStream = null;
		String statusCode = "";
		String strRet = "";
		// Uploads always use the plain-HTTP base selected by the same tag rule as sendMessage;
		// HTTPS_URL is not consulted.
		String mCurrentServers = pref.getCurrentAvailableServers();
		
		if (!TextUtils.isEmpty(mCurrentServers)) {
			if (mCurrentServers.equals(TAG_MAIN_SERVERS)) {
				URL = MAIN_URL;
			} else if (mCurrentServers.equals(TAG_AUXILIARY_SERVERS)) {
				URL = AUXILIARY_URL;
			}
		}
		String url_https = URL + "/"+ apiType;
		String hostname = "";
		
		try {
			switch (DXUtils.checkNetworkType(mContext)) {
			case 4:
				hostname = findString(url_https, "http://", "/");
				if (hostname.indexOf(":") < 0) {
					hostname += ":80";
					url_https = new StringBuffer().append("http://").append("10.0.0.172:80/").append(findString(url_https, "/", 10)).toString();
				}
				break;
			case 5:
				hostname = findString(url_https, "http://", "/");
				if (hostname.indexOf(":") < 0) {
					hostname += ":80";
					url_https = new StringBuffer().append("http://").append("10.0.0.200:80/").append(findString(url_https, "/", 10)).toString();
				}
				break;
			default:
				break;
			}

			// A rewritten URL is still plain HTTP, so the cast to HttpURLConnection holds.
			serverUrl = new URL(url_https);
			httpConnection = (HttpURLConnection) serverUrl.openConnection();
			httpConnection.setConnectTimeout(TIMEOUT*1000);
			httpConnection.setDoInput(true);
			httpConnection.setDoOutput(true);
			httpConnection.setUseCaches(false);

			httpConnection.setRequestProperty("Charset", HTTP.UTF_8);
			httpConnection.setRequestMethod("POST");
			httpConnection.setRequestProperty("Connection", "Close");
			httpConnection.setRequestProperty("Content-Type","multipart/form-data;boundary=" + boundary);
			// gzip flag
			httpConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
			//设置sessionID
			if (!TextUtils.isEmpty(pref.getSessionId())) {
				httpConnection.setRequestProperty(SESSIONID, pref.getSessionId());
			}
			if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
				DXLogUtil.Logger("DXHttpAgent==>sendHttpsMessage==>sessionId="
						+ (pref.getSessionId() != null ? "***" : null));
			}
			// hostname is only non-empty on network types 4 and 5, and in that case it is sent as
			// X-online-Host even when the host already had a port and the URL was not rewritten.
			if (!TextUtils.isEmpty(hostname)) {
				httpConnection.setRequestProperty("X-online-Host", hostname);
				httpConnection.setRequestProperty("Accept", "*/*");
			}
			
			if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
				DXLogUtil.Logger("request=======================>");
				DXLogUtil.Logger("开始上传图片");
				DXLogUtil.Logger("URL=" + url_https);
				DXLogUtil.Logger("request<=======================");
			}
			outputStream = new DataOutputStream(httpConnection.getOutputStream());
			
			// Part order is the optional image, the optional listSyncService in List.toString form
			// such as "[a, b]", then imageTitle, entityType, imageFileSuffix and entityID. A null
			// title, type or suffix is written as the text "null".
			if (image != null) {
				outputStream.writeBytes(boundaryMessage + "\r\n");
				outputStream.writeBytes("Content-Disposition: form-data; name=\"imageFile\";filename=\"uploadImage\"\r\n");
				outputStream.writeBytes("Content-Type: image/png, image/jpeg, image/gif \r\n\r\n");
				outputStream.write(image, 0, image.length);
				outputStream.writeBytes("\r\n");
			}
			if (listSyncService != null) {
				outputStream.writeBytes(boundaryMessage + "\r\n");
				outputStream.writeBytes("content-disposition: form-data; name=\"listSyncService\"\r\n\r\n");
				outputStream.write((listSyncService.toString() + "\r\n").getBytes(HTTP.UTF_8));	
			}
			outputStream.writeBytes(boundaryMessage + "\r\n");
			outputStream.writeBytes("content-disposition: form-data; name=\"imageTitle\"\r\n\r\n");
			outputStream.write((imageTitle + "\r\n").getBytes(HTTP.UTF_8));
			outputStream.writeBytes(boundaryMessage + "\r\n");
			outputStream.writeBytes("content-disposition: form-data; name=\"entityType\"\r\n\r\n");
			outputStream.write((entityType + "\r\n").getBytes(HTTP.UTF_8));
			outputStream.writeBytes(boundaryMessage + "\r\n");
			outputStream.writeBytes("content-disposition: form-data; name=\"imageFileSuffix\"\r\n\r\n");
			outputStream.write((imageFileSuffix + "\r\n").getBytes(HTTP.UTF_8));
			outputStream.writeBytes(boundaryMessage + "\r\n");
			outputStream.writeBytes("content-disposition: form-data; name=\"entityID\"\r\n\r\n");
			// entityID has no CRLF of its own; the "\r\n" prefixed to the closing boundary ends
			// it. A null entityID throws here, is caught, and the call returns {"", ""}.
			outputStream.write(entityID.getBytes(HTTP.UTF_8));
			outputStream.writeBytes("\r\n" + endBoundary);			
			outputStream.flush();
			// Closing the output finishes the request; the following header reads then wait for
			// the response.
			outputStream.close();
			
			// A missing ErrorCode becomes "", while a missing ErrorMessage becomes the text "null"
			// through string concatenation.
			String errorCode = TextUtils.isEmpty(httpConnection.getHeaderField(ERRORCODE)) ? "" : httpConnection.getHeaderField(ERRORCODE);
			String errorMessage = "" + httpConnection.getHeaderField(ERRORMESSAGE);
			// A nonzero code returns the Base64-decoded message; if decoding throws, the raw
			// header value is returned instead.
			if (!StringUtils.isEmpty(errorCode) && !"0".equals(errorCode)) {

				if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
					DXLogUtil.Logger("responseHeader =================>>");
					DXLogUtil.Logger("<==errorCode==>" + errorCode + "<==errorMessage==>" + errorMessage);
					DXLogUtil.Logger("responseHeader <<=================");
				}
				
				byte[] bytes = null;
				try {
					bytes = Base64.decode(errorMessage);
					errorMessage = new String(bytes, HTTP.UTF_8);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return new String[] { errorCode, errorMessage };
			} else {
				if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
					DXLogUtil.Logger("DXHttpAgent==>sendHttpsMessage==>len="+ httpConnection.getContentLength());
				}
				// The status code is captured before the body, so a read failure afterwards still
				// leaves it in the result.
				statusCode = "" + httpConnection.getResponseCode();
				inputStream = httpConnection.getInputStream();
				String content = httpConnection.getContentEncoding();
				// 读取gzip字段
				if ("gzip".equalsIgnoreCase(content)) {
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("gzip 压缩");
					}
					strRet = readDataForZgip(inputStream, HTTP.UTF_8,mHandler);
				} else {
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("无压缩");
					}
					strRet = readData(inputStream, HTTP.UTF_8);
				}

				if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
					DXLogUtil.Logger("response =================>>");
					DXLogUtil.Logger(strRet);
					DXLogUtil.Logger("response <<=================");
				}
			}
		} catch (MalformedURLException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			} 
		} finally {
			// The stream and connection are released on every path, including failures before
			// either was opened.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					if (DXLogUtil.DEBUG) {
						e.printStackTrace();
					}
				}
			}
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
		return new String[] { statusCode, strRet };
	}

	/** 普通文本类型 */
	public String readData(InputStream inSream, String charsetName) throws Exception {
        // Reads in 1024-byte chunks; an IOException mid-stream is swallowed, so a truncated body
        // is still decoded and returned.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();   
	    byte[] buffer = new byte[1024];   
	    int len = -1;   
	    try {
			while((len = inSream.read(buffer)) != -1){   
			    outStream.write(buffer, 0, len);   
			}
		} catch (IOException e) {
			if(DXLogUtil.DEBUG){
				e.printStackTrace();
			}
		}   
	    byte[] data = outStream.toByteArray();   
	    outStream.close();   
	    // This closes the caller's stream, which is why the request methods need not close it
	    // after a successful read.
	    inSream.close(); 
	    return new String(data,charsetName); 
	}

	/** GZip类型 */
	public String readDataForZgip(InputStream inStream, String charsetName) throws Exception {
		// Delegates with a null Handler.
		return readDataForZgip(inStream, charsetName, null); 
	}

	/** GZip类型 */
	public String readDataForZgip(InputStream inStream, String charsetName, Handler mHandler)
			throws Exception {
		String strResult = null;
		try {
			// The GZIPInputStream constructor reads the gzip header, so non-gzip data throws an
			// IOException that propagates to the caller.
			GZIPInputStream giZip = new GZIPInputStream(inStream);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len = -1;
			for (; (len = giZip.read(buf)) != -1;) {
				bout.write(buf, 0, len);
			}

			byte[] data = bout.toByteArray();
			bout.close();
			giZip.close();
			inStream.close();
			strResult = new String(data, charsetName);
		} catch (OutOfMemoryError e) {
			// An OutOfMemoryError returns null without closing the streams.
			e.printStackTrace();
		}
		return strResult;
	}
	
   /**
    * 获取网络请求流
    * @param href
    * @return
    */
    public synchronized String[] getNetMessage(String href)
    {
    	System.gc();
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		DefaultHttpClient client = null;
		String statusCode = null;
		String strRet = null;
		String url = "";

		// An empty href leaves url as "", so the GET fails inside the try and the call returns
		// {"-1", ""}.
		if (!TextUtils.isEmpty(href)) {
			url = GET_ADDRESS_URL + href;
		}
		if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
			DXLogUtil.Logger("request=======================>");
			DXLogUtil.Logger("URL=" + url);
			DXLogUtil.Logger("request<=======================");
		}

		if (!DXUtils.isAvailable(mContext)) {
			// Unlike sendMessage, this returns "-1" whenever the network is down.
			return new String[] { "-1", "" };
		}
		try {
            HttpGet httpGet= null;
			HttpParams httpParams = createHttpParams();
			httpGet = new HttpGet(url);
			// No Accept-Encoding is sent, and the body is always read uncompressed.
			httpGet.addHeader("Accept-Language", "zh,zh-cn");
			client = new DefaultHttpClient(httpParams);
			// 设置代理
			switch (DXUtils.checkNetworkType(mContext)) {
			case 4:
				HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				break;

			case 5:
				HttpHost proxy1 = new HttpHost("10.0.0.200", 80, "http");
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy1);
				break;

			default:
				break;
			}
			HttpResponse reponse = client.execute(httpGet);
			StatusLine statuLine = reponse.getStatusLine();
			if (statuLine == null) {
				// A missing status line yields "-1" with the localized connect-failed string from
				// resources.
				return new String[] { "-1", mContext.getString(R.string.str_connect_failed) };
			}
			int statusCodeRet = statuLine.getStatusCode();
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("StatusCode " + statusCodeRet);
			}
			HttpEntity entity = reponse.getEntity();
			if (entity == null) {
				return new String[] { String.valueOf(statusCodeRet), null };
			}
			if (HttpStatus.SC_OK == statusCodeRet || statusCodeRet == HttpStatus.SC_MULTIPLE_CHOICES) {
				// 读取错误头字段
				Header errorCode = reponse.getFirstHeader(ERRORCODE);
				Header errorMessage = reponse.getFirstHeader(ERRORMESSAGE);
				String errorCodeStr = null;
				String errorMessageStr = null;
				if (errorCode != null) {
					errorCodeStr = errorCode.getValue();
				}
				if (errorMessage != null) {
					errorMessageStr = errorMessage.getValue();
				}
				if (TextUtils.isEmpty(errorCodeStr) || "0".equals(errorCodeStr)) {
					is = entity.getContent();
					long len = entity.getContentLength();
					if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
						DXLogUtil.Logger("DXHttpAgent==>sendMessage==>len=" + len);
					}
					statusCode = "" + reponse.getStatusLine().getStatusCode();

					// 无压缩
					ByteArrayBuffer bab = new ByteArrayBuffer(1024);
					byte[] resByteArray = new byte[1024];
					int r = -1;
					while ((r = is.read(resByteArray)) != -1) {
						bab.append(resByteArray, 0, r);
						resByteArray = new byte[1024];
					}
					byte[] result = bab.toByteArray();
					strRet = new String(result, HTTP.UTF_8);
					if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
						DXLogUtil.Logger("response =================>>");
						DXLogUtil.Logger(strRet);
						DXLogUtil.Logger("response <<=================");
					}
				} else {
					if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
						DXLogUtil.Logger("responseHeader =================>>");
						DXLogUtil.Logger("<==errorCode==>" + errorCodeStr + "<==errorMessage==>" + errorMessageStr);
						DXLogUtil.Logger("responseHeader <<=================");
					}
					byte[] bytes = null;
					try {
						bytes = Base64.decode(errorMessageStr);
						errorMessageStr = new String(bytes, HTTP.UTF_8);
					} catch (Exception e) {
						if (DXLogUtil.DEBUG) {
							e.printStackTrace();
							DXLogUtil.e("Base64.decode error : " + e.toString());
						}
						// Same fallback as in sendMessage: raw header characters are taken as
						// ISO-8859-1 bytes and decoded as UTF-8.
						errorMessageStr = new String(errorMessageStr.getBytes("iso-8859-1"), HTTP.UTF_8);
					}
					// An ErrorCode header whose value is the text "null" is reported as code "002"
					// with an empty message.
					if(errorCodeStr.equals("null")){
						errorCodeStr = "002";
						errorMessageStr = "";
					}
					return new String[] { errorCodeStr, errorMessageStr };
				}
			} else {
				return new String[] { String.valueOf(statusCodeRet), "网络错误，请稍后重试" };
			}
		}  catch (OutOfMemoryError e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
				DXLogUtil.e("chujian", "DXHttpAgent==>sendMessage==>" + e.toString());
			}
			return new String[] { "-1", "" };
		} catch (Exception e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
				DXLogUtil.e("chujian", "DXHttpAgent==>sendMessage==>" + e.toString());
			}
			return new String[] { "-1", "" };
		} finally {
			if (DXLogUtil.DEBUG) {
				DXLogUtil.i("DXHttpAgent==>sendMessage==>finally");
			}
			// The shared field is closed and cleared here on every path, so the next call starts
			// without a stale stream.
			if (is != null) {
				try {
					is.close();
					is = null;
				} catch (IOException e) {
					if (DXLogUtil.DEBUG) {
						e.printStackTrace();
						DXLogUtil.e("chujian", "DXHttpAgent==>sendMessage==>close is err", e);
					}
				}
			}
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return new String[] { statusCode, strRet };
    }

	/**
	 * Create common attributes for HttpParams.
	 * 
	 * @return <code>HttpParams</code>.
	 */
	private HttpParams createHttpParams() {
		// Stale checking is off, the connect and read timeouts are 60000 ms each, and the socket
		// buffer is 40 * 1024 = 40960 bytes.
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT * 1000);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 40 * 1024);
		return params;
	}

	
	/** 
	 * Sends a message over https.<br/><br/>
	 * 
	 * @param apiType
	 * @param params
	 * @param sessionId
	 * @return
	 */
	public synchronized String[] sendHttpsMessage(String apiType, String params, String sessionId) {
		// Thread priority stays lowered after return, as in sendMessage.
		System.gc();
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		String statusCode = null;
		String strRet = null;
		HttpsURLConnection con = null;
		String mCurrentServers = pref.getCurrentAvailableServers();
		// Same tag rule as sendMessage, but applied to the separate HTTPS bases so URL is
		// untouched.
		if (!TextUtils.isEmpty(mCurrentServers)) {
			if (mCurrentServers.equals(TAG_MAIN_SERVERS)) {
				HTTPS_URL = MAIN_HTTPS_URL;
			} else if (mCurrentServers.equals(TAG_AUXILIARY_SERVERS)) {
				HTTPS_URL = AUXILIARY_HTTPS_URL;
			}
		}
		String url = HTTPS_URL + "/"+ apiType;
		if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
			DXLogUtil.Logger("request=======================>");
			DXLogUtil.Logger(params);
			DXLogUtil.Logger("URL="+ url);
			DXLogUtil.Logger("request<=======================");
		}
		
		if(!DXUtils.isAvailable(mContext)) {
			// Offline always gives "-1" here, whatever the apiType.
			return new String[] { "-1", "" };
		}
		
		// This runs outside the try, so null params throws to the caller; bytes use the platform
		// default charset.
		byte[] reqBody = params.getBytes();
		InputStream inputStream = null;
		try {
			// getConnection sets both timeouts; the request headers must be set before connect().
			con = getConnection(url);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			// Content-Length is the byte count, not the character count, which differs for
			// non-ASCII params.
			con.setRequestProperty("Content-Length", String.valueOf(reqBody.length));
			// gzip flag
			con.setRequestProperty("Accept-Encoding", "gzip,deflate");
			if (sessionId != null) {
				con.setRequestProperty(SESSIONID, sessionId);
			}
			if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
				DXLogUtil.Logger("DXHttpAgent==>sendHttpsMessage==>sessionId=" + (sessionId != null ? "***" : null));
			}
			
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setDoInput(true);
			con.connect();

			OutputStream out = con.getOutputStream();
			out.write(reqBody);
			out.flush();
			out.close();
			String errorCode = "" + con.getHeaderField(ERRORCODE);
			String errorMessage = "" + con.getHeaderField(ERRORMESSAGE);
			if (!TextUtils.isEmpty(errorCode) && !"0".equals(errorCode)) {
				if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
					DXLogUtil.Logger("responseHeader =================>>");
					DXLogUtil.Logger("<==errorCode==>" + errorCode + "<==errorMessage==>" + errorMessage);
					DXLogUtil.Logger("responseHeader <<=================");
				}
				byte[] bytes = Base64.decode(errorMessage);
				String str = new String(bytes, HTTP.UTF_8);
				if(errorCode.equals("null")){
					errorCode = "002";
					str = params;
				}
				return new String[] { errorCode, str };
			}

			if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
				DXLogUtil.Logger("DXHttpAgent==>sendHttpsMessage==>len=" + con.getContentLength());
			}
			// The status is stored before the body is read, so a later read failure leaves it in
			// place.
			statusCode = "" + con.getResponseCode();
			inputStream = con.getInputStream();
			String content = con.getContentEncoding();
			if ("gzip".equalsIgnoreCase(content)) {
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("gzip 压缩");
				}
				strRet = readDataForZgip(inputStream, HTTP.UTF_8);
			} else {
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("无压缩");
				}
				strRet = readData(inputStream, HTTP.UTF_8);
			}
			if (DXLogUtil.DEBUG || DXLogUtil.ISSERVERLOG) {
				DXLogUtil.Logger("response =================>>");
				DXLogUtil.Logger(strRet);
				DXLogUtil.Logger("response <<=================");
			}
			// As in sendMessage, a tag is recorded only when none was stored, here by matching
			// HTTPS_URL against the HTTPS bases.
			if (TextUtils.isEmpty(mCurrentServers)) {
				if (HTTPS_URL.equals(MAIN_HTTPS_URL)) {
					pref.setCurrentAvailableServers(TAG_MAIN_SERVERS);
				} else if (HTTPS_URL.equals(AUXILIARY_HTTPS_URL)) {
					pref.setCurrentAvailableServers(TAG_AUXILIARY_SERVERS);
				}
			}
		} catch (KeyManagementException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
				DXLogUtil.e("chujian", "DXHttpAgent==>sendHttpsMessage==>" + e.toString());
			}
			return new String[] { "10000", "" };
		} catch (NoSuchAlgorithmException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
				DXLogUtil.e("chujian", "DXHttpAgent==>sendHttpsMessage==>" + e.toString());
			}
			return new String[] { "10000", "" };
		} catch (IOException e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
				DXLogUtil.e("chujian", "DXHttpAgent==>sendHttpsMessage==>" + e.toString());
			}
			return new String[] { "10000", "" };
		} catch (Exception e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
				DXLogUtil.e("chujian", "DXHttpAgent==>sendHttpsMessage==>" + e.toString());
			} 
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					if (DXLogUtil.DEBUG) {
						e.printStackTrace();
					}
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return new String[] { statusCode, strRet };
	}
	
	private static HttpsURLConnection getConnection(String url) throws IOException, 
			NoSuchAlgorithmException, KeyManagementException {
		System.gc();
		// The cast requires an https URL; any other scheme throws ClassCastException to the
		// caller.
		HttpsURLConnection con = (HttpsURLConnection)(new URL(url).openConnection());
		con.setConnectTimeout(DXHttpAgent.TIMEOUT * 1000);
		con.setReadTimeout(DXHttpAgent.TIMEOUT * 1000);
		
		return con;
	}
	
	/**
	 * If is a background network task.<br/><br/>
	 * 
	 * @param url
	 * @return
	 */
	private boolean isBackgroundNetWorkTask(String url) {
		// Exact match on the apiType string; only listed tasks get "-1" rather than "-2" when
		// sendMessage finds no network. A null apiType throws.
		return url.equals("place/correctCoordinate")
				|| url.equals("place/getCityList")
				|| url.equals("sys/loginConfiguration")
				|| url.equals("user/getHomeGrid")
				|| url.equals("sys/getNotice") 
				|| url.equals("sys/addRecord")
				|| url.equals("place/getRecommendActivity")
				|| url.equals("place/getCityByLocation")
				|| url.equals("place/correctCoordinate")
				|| url.equals("sys/bugReport");
	}
	
	/**
	 * To get second string.<br/><br/>
	 * 
	 * @param content
	 * @param string
	 * @param i
	 * @return
	 */
	public static String findString(String content, String string, int i) {
		int index = content.indexOf(string, i);
		if (index == -1) {
			index = 0;
		}

		return content.substring(index + 1);
	}
	
	/**
	 * 
	 * 内部类<br/><br/>
	 */
	public static class NaiveTrustManager implements X509TrustManager {

		private static final X509Certificate[] _AcceptedIssuers = new X509Certificate[0];

		public boolean isClientTrusted(X509Certificate[] cert) {
			return true;
		}

		public boolean isServerTrusted(X509Certificate[] cert) {
			return true;
		}

		public X509Certificate[] getAcceptedIssuers() {
			return _AcceptedIssuers;
		}

		@Override
		public void checkClientTrusted(X509Certificate[] arg0, String arg1)
				throws CertificateException {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] arg0, String arg1)
				throws CertificateException {
		}
	};
	
	/**
	 * 字符串截取<br/><br/>
	 * 
	 * @param mainStr
	 * @param from
	 * @param to
	 * @return
	 */
	public static String findString(String mainStr, String from, String to) {
		int i = mainStr.indexOf(from);
		String str = "";
		int j = 0;
		if (i == -1) {
			return str;
		}

		j = i + from.length();
		// The search starts one past the end of from, so a to placed immediately after from is
		// skipped; a missing to runs the result to the end of the string.
		i = mainStr.indexOf(to, j + 1);
		if (i == -1) {
			i = mainStr.length();
		}

		str = mainStr.substring(j, i);
		return str;
	}

}
