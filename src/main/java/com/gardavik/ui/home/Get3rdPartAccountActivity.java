/*
 * Binds a third-party account to a sync service and reports the result, picking the login path
 * from the "syncServiceID" extra. For "1" it fetches Sina consumer settings and a request token on
 * a worker thread, then loads the OAuth2 authorize page and reads the access token from the
 * redirect. For "100" it gets a Tencent request token, loads its authorize page, and scrapes the
 * six-digit verifier from each finished page through the injected "Methods" bridge before
 * exchanging it for an access token. Every path ends in a HomeNetWorkTask with tag 135, whose
 * result bindData stores in the cached member and the saved bound-id list before finishing.
 */
package com.gardavik.ui.home;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.gardavik.constants.Constants;
import com.gardavik.dxversion.R;
import com.gardavik.http.task.HomeNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.model.AccoundBindInfo;
import com.gardavik.model.DXMember;
import com.gardavik.model.DXSyncService;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;
import com.weibo.net.AccessToken;
import com.weibo.net.DialogError;
import com.weibo.net.RequestToken;
import com.weibo.net.Utility;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Description:获取第三方用户帐号
 * 
 */
public class Get3rdPartAccountActivity extends DXActivity implements IBindData{
	
	public static String URL_OAUTH2_ACCESS_AUTHORIZE = "https://api.weibo.com/oauth2/authorize";	//获取授权码url
	private EditText edtAccount;	//帐号的edittext
	private EditText edtPassword;	//密码的edittext
	/**
	 * Sync service id, assigned only in getCenterView. It chooses the login flow in onCreate and
	 * is sent with every bind request.
	 */
	private String idString;		
	private AccoundBindInfo accoundBindInfo;	//帐号绑定的实体类
	private WebView mWebView = null;			//XML文件中的WebView的变量
	/**
	 * Base Tencent authorize address. loadOAuthWeb overwrites this field with base plus request
	 * token.
	 */
	private String authUrl = "https://open.t.qq.com/cgi-bin/authorize?oauth_token=";	//获取授权码的网址
	private OAuth mOAuth = null;				//OAuth的变量
	private OAuthClient mOAuthClient = null;	// OAuth 客户端对象
	/**
	 * Set by the worker thread in getRequesSinatToken and read on the UI thread once that thread
	 * posts back.
	 */
	RequestToken requestToken = null;
	private String userName;//access_token
	private String password;//token_secret
	Weibo weibo;//与sina相结合的接口
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//设置标题和返回和下一步的图片
		setTitle(getIntent().getStringExtra("title"));
		mIsBackable = true;
		changeBackImage(R.drawable.search_arrow_left);
		hideNextBtn();
		setNextBtnText(getResources().getString(R.string.btn_finish));
		changeNextImage(R.drawable.btn_normal);
				
		// This relies on getCenterView having run before this point, because that is the only
		// place idString is assigned. Any id other than "1" or "100" starts no flow and leaves
		// only the manual account and password form.
		if ("1".equals(idString)) {
			getRequesSinatToken();
		}else if ("100".equals(idString)) {
			getRequestToken();
		}
	}

	/**
	 * 初始化控件
	 */
	private void initComponents(){
		
		edtAccount = (EditText)findViewById(R.id.account);
		edtPassword = (EditText)findViewById(R.id.password);
	}
	
	@Override
	protected void back() {
		
		finish();
	}

	@Override
	protected View getCenterView() {
		
		//接收从上个activity传递过来的签约服务编号
		idString = getIntent().getStringExtra("syncServiceID");
		
		mWebView = (WebView) inflater.inflate(R.layout.oauth_web, null);
		
		return mWebView;
	}
	
	/**
	 * Tencent step one: the cached OAuth state and client get a request token off the UI thread,
	 * then the authorize page loads on the UI thread.
	 */
	private void getRequestToken() {
		
		mOAuth = cache.getOAuth();
		mOAuthClient = cache.getOAuthClient();
		
		showDialog(DIALOG_PROGRESS_ID);
		
		new Thread() {
			
			public void run() {
			
				try {
					// The network call blocks, which is why it runs on this thread. The returned
					// OAuth object replaces mOAuth, so the getHTML bridge later exchanges this
					// same object.
					mOAuth = mOAuthClient.requestToken(mOAuth);
					
					// 获取到 oauth_token 后，加载授权webview
					final String requestToken = mOAuth.getOauth_token();
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
							loadOAuthWeb(requestToken);
						}
					});
					
				}catch (Exception e) {
					
					// On any failure the progress message is sent and an alert is shown on the UI
					// thread; no page is loaded.
					dxHandler.sendEmptyMessage(5);
					
					runOnUiThread(new Runnable() {
						
						public void run() {
							
							new AlertDialog.Builder(Get3rdPartAccountActivity.this).setMessage("获取验证信息失败").
								   setPositiveButton("确定", null).create().show();
						}
					});
				}
			}
		}.start();
	}
	
	/**
	 * 加载授权URL
	 */
	protected void loadOAuthWeb(String requestToken) {
		
		WebSettings s = mWebView.getSettings();
		s.setJavaScriptEnabled(true);	//设置webView支持javascript
		s.setSupportZoom(true);
		
		mOAuth = cache.getOAuth();
		mOAuthClient = cache.getOAuthClient();
		
		// Example: a token "abc" gives the base address followed by "abc".
		authUrl = authUrl + requestToken;
		
		mWebView.requestFocus();
		mWebView.loadUrl(authUrl);
		mWebView.addJavascriptInterface(new JavaScriptInterface(), "Methods");
		
		// After every page load the progress message is sent and the page body is pushed into
		// JavaScriptInterface.getHTML. Polling each page like this is how the verifier is noticed
		// once the user has authorized.
		WebViewClient client = new WebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
				
				dxHandler.sendEmptyMessage(5);
				//注入js(获取html)函数的调用
				view.loadUrl("javascript:window.Methods.getHTML('<head>'+" +
						     "document.getElementsByTagName('body')[0].innerHTML+'</head>');");
			}
		};
		mWebView.setWebViewClient(client);
	}
	
	/**
	 * Manual binding: both fields must be non-blank after trimming, but the untrimmed text is what
	 * gets sent. The result comes back through bindData with tag 135.
	 */
	@Override
	protected void next() {
		
		String account = edtAccount.getText().toString();
		String password = edtPassword.getText().toString();
		
		if (!"".equals(account.trim()) && !"".equals(password.trim())) {
			
			showDialog(DIALOG_PROGRESS_ID);
			
			new HomeNetWorkTask().execute(this, 135,
					idString, account, password, dxHandler);
			
		}else {
			
			DXUtils.showToast(this, R.string.err_guest_input);
		}
	}

	/**
	 * Handles only tag 135. A result that is not an ArrayList skips the storing and finishing, but
	 * the progress message is still sent so the dialog closes.
	 */
	@Override
	public void bindData(int tag, Object object) {
		
		if (!super.hasDetroy()) {
			
			super.bindData(tag, object);
			
			switch (tag) {
			
				case 135:
					
					if (object instanceof ArrayList<?>) {
						
						ArrayList<DXSyncService> syncServices = (ArrayList<DXSyncService>)object;
						
						if (cache != null) {
							DXMember mMember = cache.getCurrentDxMember();
							
							if (mMember != null) {
								mMember.setSyncServices(syncServices);
							}
						}
						
						// The saved value is a comma-separated list of bound service ids.
						StringBuffer bindSyncServiceIds = new StringBuffer(pref.getBindSyncServiceIds().trim());
						String actionType = getIntent().getStringExtra("actionType");
						
						if (!TextUtils.isEmpty(bindSyncServiceIds.toString())) {
							
							// 已绑定的编号以逗号分隔，整项比较避免重复添加
							String paddedIds = "," + bindSyncServiceIds.toString() + ",";
							// Example: saved "1,3" with id "100" pads to ",1,3,", which lacks
							// ",100,", so the list becomes "1,3,100". With id "3" nothing changes.
							// The padding stops "1" from matching inside "10".
							if (!paddedIds.contains("," + idString + ",")) {
								bindSyncServiceIds.append(",").append(idString);
								pref.setBindSyncServiceIds(bindSyncServiceIds.toString());
							}
							
						}else {
							pref.setBindSyncServiceIds(idString);
						}
						
						// Only a caller that sent actionType "RegistrationActivity" gets
						// RESULT_OK. Other callers just see the activity finish.
						if ("RegistrationActivity".equals(actionType))
							setResult(RESULT_OK);
						
						DXUtils.showToast(Get3rdPartAccountActivity.this, R.string.str_binding_success);
						
						finish();
					}
					
					dxHandler.sendEmptyMessage(5);
					break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		if (edtAccount != null) {
			edtAccount = null;
		}
		if (edtPassword != null) {
			edtPassword = null;
		}
		idString = null;
	}
	
	/**
	 * Sina step two: builds an OAuth2 authorize URL from the consumer key and callback set in
	 * getRequesSinatToken, with response_type "token" and the mobile display.
	 */
	protected void loadSinaWeb(final String requestToken) {
		
		WebSettings s = mWebView.getSettings();
		s.setJavaScriptEnabled(true);	//设置webView支持javascript
		s.setSupportZoom(true);
		
		WeiboParameters params = new WeiboParameters();
		params.add("client_id", Constants.CONSUMER_KEY);
		params.add("response_type", "token");
		params.add("redirect_uri", Constants.CONSUMER_URL);
		params.add("display", "mobile");
		String urlStr = URL_OAUTH2_ACCESS_AUTHORIZE + "?"
				+ Utility.encodeUrl(params);
		
		mWebView.requestFocus();
		mWebView.loadUrl(urlStr);
		mWebView.addJavascriptInterface(new JavaScriptInterface(), "Methods");
		
		WebViewClient client = new WebViewClient() {
			
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
				// The progress dialog opens on every page start, and onPageFinished dismisses it
				// again through the handler message.
				showDialog(DIALOG_PROGRESS_ID);
				
				// 跳转到回调地址时解析授权结果
				if (url.startsWith(Constants.CONSUMER_URL)) {
					// Loading stops and the WebView is hidden, so the callback address is never
					// shown. The URL is only parsed for its result.
					view.stopLoading();
					view.setVisibility(View.GONE);
					handleRedirectUrl(view, url);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				
				dxHandler.sendEmptyMessage(5);
				
				//注入js(获取html)函数的调用
				view.loadUrl("javascript:window.Methods.getHTML('<head>'+" +
						     "document.getElementsByTagName('body')[0].innerHTML+'</head>');");
			}
		};
		mWebView.setWebViewClient(client);
	}
	
	/**
	 * Parses the callback URL's parameters. Any "error" or "error_code" closes the activity
	 * without binding, whatever the error is.
	 */
	private void handleRedirectUrl(WebView view, String url) {
		
		Bundle values = Utility.parseUrl(url);
		
		String error = values.getString("error");
		String error_code = values.getString("error_code");
		
		if (error != null || error_code != null) {
			
			if("access_denied".equals(error)){//用户或授权服务器拒绝授予数据访问权限
				finish();
			}else {//其他错误
				finish();
			}
		} else {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			// The AccessToken is built from the returned token and the consumer secret, stored on
			// the shared Weibo instance, and then its token and secret are sent as account and
			// password in the tag 135 bind request.
			AccessToken accessToken = new AccessToken(token, Constants.CONSUMER_SECRET);
			accessToken.setExpiresIn(expires_in);

			Weibo.getInstance().setAccessToken(accessToken);
			
			userName = accessToken.getToken();
			password = accessToken.getSecret();
			new HomeNetWorkTask().execute(this, 135,
					idString, userName, password, dxHandler);
		}
	}
	
	/**
	 * Exposed to page JavaScript as "Methods". Both WebView clients call getHTML after every page
	 * load.
	 */
	protected class JavaScriptInterface {

		public void getHTML(String html) {//获取html代码
			//解析html，获取oauth_verifier
			String verifier = getVerifier(html);
			
			// Pages without a verifier give an empty string, so most page loads do nothing here.
			if (verifier != null && !"".equals(verifier)) {
				mOAuth.setOauth_verifier(verifier);
				
				showDialog(DIALOG_PROGRESS_ID);
				
				new Thread() {
					
					public void run() {
						
						try {
							try {
								// If NoClassDefFoundError is thrown, it is only logged. mOAuth
								// keeps its earlier values and the bind request below still runs
								// with them.
								mOAuth = mOAuthClient.accessToken(mOAuth);
							}catch (NoClassDefFoundError e) {
								
								if (DXLogUtil.DEBUG) {
									e.printStackTrace();
								}
							}
							// The bind task starts on the UI thread with the token and token
							// secret taken from the exchanged mOAuth.
							runOnUiThread(new Runnable() {
								
								public void run() {
									
									//最后得到access_token和token_secret
									String accessToken = mOAuth.getOauth_token();
									String token_Secret = mOAuth.getOauth_token_secret();
									
									new HomeNetWorkTask().execute(Get3rdPartAccountActivity.this, 
											135,
											idString, accessToken, token_Secret, dxHandler);
								}
							});
						}catch (Exception e) {
							
							if (DXLogUtil.DEBUG) {
								DXLogUtil.e("获取access_token 和 access_token_secret 失败: " + e.toString());
							}

							dxHandler.sendEmptyMessage(5);
							
							runOnUiThread(new Runnable() {
								
								public void run() {
									
									new AlertDialog.Builder(Get3rdPartAccountActivity.this).setMessage("获取授权信息失败").
									   setPositiveButton("确定", null).create().show();
								}
							});
						}
					}
				}.start();
			}
		}

		/**
		 * Finds the first match of the label "授权码：" followed by six digits. Removing the four
		 * label characters leaves the digits, so "授权码：123456" returns "123456". With no match it
		 * returns "".
		 */
		public String getVerifier(String html) {//用正则表达式获取授权码
			String ret = "";
			String regEx = "授权码：[0-9]{6}";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(html);
			boolean result = m.find();
			
			if (result) {
				ret = m.group(0).substring(4);
			}
			
			return ret;
		}
	}
	
	/**
	 * Sina step one. It writes the key, secret and callback into the static Constants fields
	 * first, because the Weibo setup here and loadSinaWeb and handleRedirectUrl all read them from
	 * there.
	 */
	private void getRequesSinatToken(){
		
		showDialog(DIALOG_PROGRESS_ID);
		new Thread() {
			
			@Override
			public void run() {
			
				try {
					
					
					Constants.CONSUMER_KEY=cache.getSinaAppKey();
					Constants.CONSUMER_SECRET = cache.getSinaAppSecret();
					Constants.CONSUMER_URL = "http://www.oauth-callback.example";
				
					weibo = Weibo.getInstance();
					weibo.setupConsumerConfig(Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET);
					
					try {
						requestToken=weibo.getRequestToken(Get3rdPartAccountActivity.this, Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET, Constants.CONSUMER_URL);
					} catch (WeiboException e) {
						e.printStackTrace();
						// After the stack trace is printed, the exception is rethrown so the outer
						// catch hides the progress and shows the failure alert.
						throw e;
					}
					runOnUiThread(new Runnable() {
						
						public void run() {
							
							// A null request token loads no page.
							if(requestToken != null){
								loadSinaWeb(requestToken.getToken());
							}
							
						}
					});
				}catch (Exception e) {
					
					dxHandler.sendEmptyMessage(5);
					
					runOnUiThread(new Runnable() {
						
						public void run() {
							
							new AlertDialog.Builder(Get3rdPartAccountActivity.this).setMessage("获取验证信息失败").
								   setPositiveButton("确定", null).create().show();
						}
					});
				}
			}
		}.start();
	}
	
	/**
	 * Weibo dialog callbacks. On completion it repeats handleRedirectUrl's success path. On error
	 * it only closes the dialog, and on cancel it also closes the activity.
	 */
	class AuthDialogListener implements WeiboDialogListener {

		@Override
		public void onComplete(Bundle values) {
			
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			AccessToken accessToken = new AccessToken(token, Constants.CONSUMER_SECRET);
			accessToken.setExpiresIn(expires_in);

			Weibo.getInstance().setAccessToken(accessToken);
			
			userName = accessToken.getToken();
			password = accessToken.getSecret();
			
			
			new HomeNetWorkTask().execute(Get3rdPartAccountActivity.this, 135,
					idString, userName, password, dxHandler);
			
			
		}

		@Override
		public void onError(DialogError e) {
			weibo.weiboDialog.dismiss();
		}

		@Override
		public void onCancel() {
			weibo.weiboDialog.dismiss();
            finish();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			weibo.weiboDialog.dismiss();
		}
		
	}
}
