/*
 * Signs a user into the app through a third-party account and then sends them on to the next
 * screen. The "loginThirdPartyID" intent extra picks the path. "100" runs a Tencent OAuth 1 flow:
 * a request token is fetched on a worker thread, the authorize page opens in a WebView, and the
 * verifier is scraped from the page through a JavaScript bridge before being exchanged for an
 * access token. "3" runs a Weibo OAuth 2 flow whose redirect URL carries the token, and any other
 * ID shows a username/password form. Every path ends by executing UserNetWorkTask with task 32 and
 * a fresh AccoundBindInfo; bindData(32, ...) then either opens bind verification or saves login
 * preferences and navigates. The OAuth paths need mWebView, which only getCenterView assigns.
 */
package com.gardavik.ui.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardavik.constants.Constants;
import com.gardavik.dxversion.R;
import com.gardavik.http.task.UserNetWorkTask;
import com.gardavik.model.AccoundBindInfo;
import com.gardavik.model.DXMember;
import com.gardavik.model.ThirdParty;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.ui.DXActivity;
import com.gardavik.ui.TrunkActivityGroup;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.tencent.weibo.beans.OAuth;
import com.tencent.weibo.utils.OAuthClient;
import com.weibo.net.AccessToken;
import com.weibo.net.RequestToken;
import com.weibo.net.Utility;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;
import com.weibo.net.WeiboParameters;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DXSingleThirdPartLogin extends DXActivity {
	/**
	 * Compared as a string ("100", "3" or another ID) and parsed to an int only when passed to the
	 * task or when clearing cached members.
	 */
	private String                  loginThirdPartyID;	
	/**
	 * On the form path userName and password hold the typed text; on the OAuth paths they hold the
	 * access token and its secret, and both are passed to the task and the activation screen.
	 */
	private String                  userName;
	private String                  password;
	/**
	 * Replaced before each task run and handed to UserNetWorkTask; bindData later reads
	 * isBindVerify and getPrompt from it.
	 */
	private AccoundBindInfo         accoundBindInfo;
	
	private TextView	            thirdPart_Login_Title_TextView;
	private ImageView               thirdPart_Login_Logo_ImageView;
	private Button 		            thirdPart_login_button;
	private EditText 	            thirdPart_userName;
	private EditText	            thirPart_ps;
	/**
	 * Starts true and is flipped by the checkbox row; it is written to pref only when a login
	 * succeeds.
	 */
	private boolean                 isAutoLogon = true;
	private ArrayList<ThirdParty>   listThirdParty;	
	/**
	 * -1 means the caller gave no request code, in which case 213 is used for started activities
	 * instead.
	 */
	private int actionRequestCode = -1;
	/**
	 * Class name of the screen to open after login, taken from the "start_activity_from" extra.
	 */
	private String actionClass;
	
	/**
	 * Assigned only on the Weibo path; bindData dismisses its weiboDialog only when the ID is "3".
	 */
	Weibo weibo;
	/**
	 * Written on the worker thread and read on the UI thread; it stays null if getRequestToken
	 * throws WeiboException, and then no page is loaded.
	 */
	RequestToken requestToken = null;
	
	/*腾讯开始*/
	private String authUrl = "http://open.t.qq.com/cgi-bin/authorize?oauth_token=";	
	/**
	 * Replaced by each requestToken and accessToken call; the final token and secret are read from
	 * it.
	 */
	private OAuth mOAuth = null; 
	private OAuthClient mOAuthClient = null;
	private WebView mWebView = null;
	/**
	 * Turns true once a verifier is found, so later pages without one no longer send message 5.
	 */
	private boolean mNeverDismiss = false;
	/*腾讯结束*/
	/*新浪开始*/
	public static String URL_OAUTH2_ACCESS_AUTHORIZE = "https://api.weibo.com/oauth2/authorize";
	/*新浪结束*/
			

	@Override
	protected void back() {
		// Closes without setting a result.
		finish();
	}

	/**
	 * Left empty because onCreate hides the next button.
	 */
	@Override
	protected void next() {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.thirdpart_singleloginbutton);
		mIsBackable = true;
		changeBackImage(R.drawable.search_arrow_left);
		hideNextBtn();
		// Must run before the branch below, which reads loginThirdPartyID.
		getLoginData();
		// The form views exist only in the form layout, so init runs only for IDs other than "100"
		// and "3".
		if(String.valueOf(100).equals(loginThirdPartyID)) {
			getRequestToken();
		} else if(String.valueOf(3).equals(loginThirdPartyID)) {
			getRequesSinatToken();
		}else {
			init();
		}
	}

	
	/**
	 * 腾讯
	 */
	private void getRequestToken() {
 		// Both objects come from the cache; the blocking token request runs on a new thread, and
 		// its result is posted back to the UI thread.
 		mOAuth = cache.getOAuth();
		mOAuthClient = cache.getOAuthClient();
		showDialog(DIALOG_PROGRESS_ID);
 		new Thread() {
			public void run() {
				try {
					mOAuth = mOAuthClient.requestToken(mOAuth);
					// Copied into a final local so the UI runnable can capture it.
					final  String requestToken = mOAuth.getOauth_token(); 
 					runOnUiThread(   new  Runnable() {
						public void run() {
 							loadOAuthWeb(requestToken);
						}
					});
				} catch (Exception e) {
					// The alert is built inside runOnUiThread because dialogs must be created on
					// the UI thread.
					dxHandler.sendEmptyMessage(5);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new AlertDialog.Builder(DXSingleThirdPartLogin.this).setMessage("获取验证信息失败").setPositiveButton("确定", null).create().show();
						}
						
					});
 				}
 			}
		}.start();
	}
	/**
	 * 新浪 获取token
	 */
	private void getRequesSinatToken() {
		showDialog(DIALOG_PROGRESS_ID);
		new Thread() {
			public void run() {
				try {
					// These Constants fields are static, and loadSinaWeb and handleRedirectUrl
					// read the key, URL and secret set here.
					Constants.CONSUMER_KEY = cache.getSinaAppKey();
					Constants.CONSUMER_SECRET = cache.getSinaAppSecret();
					// Redirect URI that onPageStarted matches as a prefix to catch the token
					// redirect.
					Constants.CONSUMER_URL = "http://www.redirect-host.example";
					weibo = Weibo.getInstance();
					weibo.setupConsumerConfig(Constants.CONSUMER_KEY, Constants.CONSUMER_SECRET);
					try {
						// A WeiboException is only printed here; other exceptions reach the outer
						// catch, which sends message 5 and shows an alert.
						requestToken = weibo.getRequestToken(DXSingleThirdPartLogin.this, Constants.CONSUMER_KEY,Constants.CONSUMER_SECRET, Constants.CONSUMER_URL);
					} catch (WeiboException e) {
						e.printStackTrace();
					}
	 				runOnUiThread(   new  Runnable() {
						public void run() {
							if(requestToken != null) {
								loadSinaWeb(requestToken.getToken());
 							}
						}
					});
				} catch (Exception e) {
					dxHandler.sendEmptyMessage(5);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							new AlertDialog.Builder(DXSingleThirdPartLogin.this).setMessage("获取验证信息失败").setPositiveButton("确定", null).create().show();
						}
						
					});
	 				}
	 			}
			}.start();
	}
		
	
	
	
	/**
	 * 腾讯  loadOAuthUrl
	 * @param requestToken
	 */
	protected void loadOAuthWeb(String  requestToken) {
		// JavaScript must be on because onPageFinished injects a javascript: URL that calls the
		// bridge.
		WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
         mOAuth = cache.getOAuth();
		mOAuthClient = cache.getOAuthClient();
 	    // Appends the request token to the authorize address as its oauth_token value.
 	    this.authUrl += requestToken;
		mWebView.requestFocus();
		mWebView.loadUrl(authUrl);
    	// Registered under "Methods", the name the injected script calls.
    	mWebView.addJavascriptInterface(new JavaScriptInterface(), "Methods");
		WebViewClient client = new WebViewClient () {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            	if (DXLogUtil.DEBUG) {
				DXLogUtil.e("onPageStarted----url = "+url);}
            	// Shows the progress dialog for every navigation; getHTML sends message 5 when a
            	// page has no verifier.
            	showDialog(DIALOG_PROGRESS_ID);
            }
            public void onPageFinished(WebView  view,  String url) {
            	if (DXLogUtil.DEBUG) {
            	DXLogUtil.e("onPageFinished----url = "+url);}
 	            // After each page loads, passes the body's innerHTML wrapped in head tags to
 	            // JavaScriptInterface.getHTML, which searches it for the verifier.
 	            view.loadUrl("javascript:window.Methods.getHTML('<head>'+" +
	                   "document.getElementsByTagName('body')[0].innerHTML+'</head>');");
                   }
              };
         mWebView.setWebViewClient(client);		
	}
	/**
	 * 新浪 loadSinaUrl
	 * @param requestToken
	 */
	protected void loadSinaWeb(String  requestToken) {
		WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // response_type "token" asks for the access token directly in the redirect URL, so there
        // is no separate code exchange.
        WeiboParameters parameters = new WeiboParameters();
        parameters.add("client_id", Constants.CONSUMER_KEY);
        parameters.add("response_type", "token");
        parameters.add("redirect_uri", Constants.CONSUMER_URL);
        parameters.add("display", "mobile");
		// encodeUrl joins the parameters into the query string.
		String url = URL_OAUTH2_ACCESS_AUTHORIZE + "?" + Utility.encodeUrl(parameters);
		mWebView.requestFocus();
		mWebView.loadUrl(url);
     	mWebView.addJavascriptInterface(new JavaScriptInterface(), "Methods");
         WebViewClient client = new WebViewClient () {
     		@Override
     		public void onReceivedError(WebView view, int errorCode,
     				String description, String failingUrl) {
     			super.onReceivedError(view, errorCode, description, failingUrl);
     		}
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            	if (DXLogUtil.DEBUG) {
				DXLogUtil.e("onPageStarted----url = "+url);}
            	 showDialog(DIALOG_PROGRESS_ID);
            	    // When navigation reaches the redirect prefix, the WebView is hidden and the
            	    // token is read from that URL.
            	    if (url.startsWith(Constants.CONSUMER_URL)) {
            	    view.setVisibility(View.GONE);
                    handleRedirectUrl(view, url);
            	    }
            }
            public void onPageFinished(WebView  view,  String url) {
            	if (DXLogUtil.DEBUG) {
            	DXLogUtil.e("onPageFinished----url = "+url);}
 	            // getHTML runs on these pages too; without a six-digit code it only sends message
 	            // 5 while mNeverDismiss is false.
 	            view.loadUrl("javascript:window.Methods.getHTML('<head>'+" +
	                   "document.getElementsByTagName('body')[0].innerHTML+'</head>');");
                   }
              };
         mWebView.setWebViewClient(client);		
	}	
	/** 腾讯 webView js
	 * {@link JavaScriptInterface JavaScript回调接口}.通过这个接口，实现在js中对Android Activity中成员方法的访问， 
	 *
	 */
	 protected  class  JavaScriptInterface  {
	/**
	 * Called from the injected script with the page HTML; an empty verifier means the code page
	 * has not appeared yet.
	 */
	public  void  getHTML(String html) {
			String  verifier = getVerifier(html);
			
			if  ( (verifier  ==   null ) || ( "".equals(verifier) )) {
				if(mNeverDismiss == false)
					dxHandler.sendEmptyMessage(5);
				if (DXLogUtil.DEBUG) {
				DXLogUtil.e("verifier == null || \"\".equals(verifier)");}
			} else  {
				// Set before the exchange starts so that pages loading meanwhile do not send
				// message 5.
				mNeverDismiss =  true ;
				showDialog(DIALOG_PROGRESS_ID);
				// The verifier must be attached before accessToken, which trades the request token
				// and verifier for an access token.
				mOAuth.setOauth_verifier(verifier);
				new  Thread() {
					public  void  run() {
						try  {
							try  {
								mOAuth = mOAuthClient.accessToken(mOAuth);
            				}  catch  ( NoClassDefFoundError  e) {
								if (DXLogUtil.DEBUG) {
            					e.printStackTrace();
            				} 
							}
							runOnUiThread(new Runnable() {
							public  void  run() {
								// The access token and secret are sent to the task as the user
								// name and password.
								userName = mOAuth.getOauth_token();
								password = mOAuth.getOauth_token_secret();			
								String dxMemberID = "";// 电行用户id
								String dxPassword = "";// 电行密码
								DXMember dxMember = cache.getCurrentDxMember();
								// Without a current member, empty ID and password are sent.
								if (dxMember != null) {
									dxMemberID = dxMember.getId() + "";
									dxPassword = dxMember.getPassword();
								} 								
								accoundBindInfo = new AccoundBindInfo();
								// Party ID 100 is fixed here, matching the branch that started
								// this flow.
								new UserNetWorkTask().execute(DXSingleThirdPartLogin.this,// 当前Activity
										32,// 任务名称
										100,// 第三方登录 手机品牌id
										userName,// 第三方的用户名
										password, // 密码
										dxHandler, // handler
										dxMemberID, // 电行用户id
										dxPassword, accoundBindInfo);// 电行密码
					    	} } 
								);						
        					}  catch  (Exception e) {
        						if (DXLogUtil.DEBUG) {
							DXLogUtil.e("获取access_token 和 access_token_secret 失败: " + e.toString());}
							dxHandler.sendEmptyMessage(5);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									new AlertDialog.Builder(DXSingleThirdPartLogin.this).setMessage("获取授权信息失败").setPositiveButton("确定", null).create().show();
								}
								
							});
        					}
        				}
        			} .start();
        		}     
	}
 	/**
 	 * Returns "" when there is no match, and only the first match counts.
 	 */
 	public  String  getVerifier(String html) {
		String  ret =  "" ;
		String  regEx =  "授权码：[0-9]{6}" ;
		Pattern  p = Pattern.compile(regEx);
		Matcher m = p.matcher(html);
		boolean  result = m.find();
		if  (result) {
			// substring(4) drops the four-character label, including its full-width colon; a match
			// of the label followed by "482913" returns "482913".
			ret = m.group(0).substring( 4 );
           }
		return  ret;
    	}
	}
	@Override
	protected View getCenterView() {
		// Reads the extra itself instead of using the loginThirdPartyID field.
		String partId = getIntent().getStringExtra("loginThirdPartyID");
		View view = null;
		// Both OAuth IDs get a bare WebView layout and keep it in mWebView; every other ID gets
		// the form layout.
		if(String.valueOf(100).equals(partId)||String.valueOf(3).equals(partId)) {// OAuth web
			mWebView  = (WebView) inflater.inflate(R.layout.oauth_web, null);
			view = mWebView;
        }else { 
        	view = (View) inflater.inflate(R.layout.singlethirdpartlogin,
					null);
        }
		return view;
	}
	@Override
	 protected  void  onActivityResult(int  requestCode,int  resultCode,Intent data){
		// On cancel this screen closes only if both checks pass; otherwise it stays open.
		if(resultCode == Activity.RESULT_CANCELED) {
			if(isCheckMemberInfo() && DXLoginActivity.isCheckForResultOnBack(actionClass)) {
				finish();
			}
			return ;
			
		} else {
			// Any non-canceled return to the caller's request code passes that code on as this
			// activity's result code and closes.
			if(actionRequestCode != -1 && requestCode == actionRequestCode){
				setResult(actionRequestCode);
				finish();
			}else if(resultCode == Activity.RESULT_OK && requestCode == 213){
				setResult(Activity.RESULT_OK);
				finish();
			}
		}
	}
	
	/**
	 * 获取登陆参数
	 */
   private  void  getLoginData() {
	   loginThirdPartyID = getIntent().getStringExtra("loginThirdPartyID");
	   actionClass= getIntent().getStringExtra("start_activity_from");
	   // Defaults to -1 when the caller sent no request code.
	   actionRequestCode = getIntent().getIntExtra("requestCode", -1);
	   if (DXLogUtil.DEBUG) {
	   DXLogUtil.e("Class<Activity> ==== " + actionClass);
	   DXLogUtil.e("actionRequestCode ==== " + actionRequestCode);
	   }
    }	
	
	/**
	 * Wires the auto-login toggle and the login button, then fills the logo, title and hints from
	 * the cached party list.
	 */
	private void init() {
		
		thirdPart_Login_Logo_ImageView = (ImageView) findViewById(R.id.thirdpartsingleloginlogo);
		thirdPart_Login_Title_TextView = (TextView) findViewById(R.id.thirdpartsingleLogintile);
		 final ImageView autoLogin_Image = (ImageView)findViewById(R.id.checkbox_image);
	     LinearLayout checkBox_layout = (LinearLayout)findViewById(R.id.layout_checkbox);
	     checkBox_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isAutoLogon) {
					autoLogin_Image.setImageResource(R.drawable.dialog_kuang);
					isAutoLogon = false;
				} else {
					autoLogin_Image.setImageResource(R.drawable.dialog_kuang_xuanzhong);
					isAutoLogon = true;
				}
			}
		});
		thirdPart_login_button = (Button) findViewById(R.id.btn_thirdpart_login_button);
		thirdPart_userName = (EditText) findViewById(R.id.et_username);
		thirPart_ps = (EditText) findViewById(R.id.et_pwd);

		thirdPart_login_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.getId() == thirdPart_login_button.getId()) {
					userName = thirdPart_userName.getText().toString();
					password = thirPart_ps.getText().toString();					
					// A null ID also returns, but without a toast; when both fields are empty,
					// only the user-name toast shows.
					if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) || loginThirdPartyID==null){
						if( TextUtils.isEmpty(userName) ){
							DXUtils.showToast(DXSingleThirdPartLogin.this, R.string.str_toast_inputerr);
						}else if( TextUtils.isEmpty(password) ){
							DXUtils.showToast(DXSingleThirdPartLogin.this, R.string.str_password_not_null);
						}
						return;
					}				
					showDialog(DIALOG_PROGRESS_ID); 
					accoundBindInfo = new AccoundBindInfo();
					String dxMemberID = "";	
					String dxPassword = "";	
					DXMember dxMember = cache.getCurrentDxMember();
					if(dxMember!=null){
						dxMemberID = dxMember.getId()+"";
						dxPassword = dxMember.getPassword();
					}
					// parseInt throws NumberFormatException for a non-numeric ID; the check above
					// ensures the ID is not null here.
					new UserNetWorkTask().execute(DXSingleThirdPartLogin.this,
							32,
							Integer.parseInt(loginThirdPartyID),userName, password,dxHandler,
							dxMemberID,dxPassword, accoundBindInfo);
					// Hides the keyboard after the request has started.
					if (thirPart_ps != null) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(thirPart_ps.getApplicationWindowToken(), 0);
					}	
				}
			}
		});

		listThirdParty = cache.getThirdPartLogin();
		if (listThirdParty != null) {
			// With no ID, the logo, title and hints keep their layout defaults.
			if (loginThirdPartyID == null) {
				return;
			}
			ThirdParty thirdpart = null;
			// No break, so if an ID appears more than once, the last matching entry wins.
			for (int i = 0; i < listThirdParty.size(); i++) {
				String strID = listThirdParty.get(i).getId()+"";
				if (strID.equals(loginThirdPartyID)) {
					thirdpart = listThirdParty.get(i);
				}
			}
			if(thirdpart!=null)
			{
				// The download is queued and then started; onResume, onPause and onDestroy
				// restart, pause and stop the same loader.
				getDownloadImage().addTask(thirdpart.getImage(),thirdPart_Login_Logo_ImageView);
				getDownloadImage().doTask();
			}
			else {
				// For an unknown ID, the default icon is shown and the title and hints are left
				// unset.
				thirdPart_Login_Logo_ImageView.setImageBitmap(cache.getDefaultIcon());
			}

			if(thirdpart!=null)
			{
			thirdPart_Login_Title_TextView.setText(thirdpart.getDescription());
			thirdPart_userName.setHint(thirdpart.getLoginTip());
			thirPart_ps.setHint(R.string.str_enter_password);
		}
		}
	}

	@Override
	public void bindData(int tag, Object object) {
		super.bindData(tag, object);
		switch (tag) {
		case 32:
			// Only a Boolean true counts as success; any other object skips straight to message 5.
			if(object instanceof Boolean && (Boolean)object){
				if (isAutoLogon) {
					// Saved first, so the pref.getIsAutoLogin reads below reflect this choice.
					pref.setIsAutoLogin(true);
				} else {
					pref.setIsAutoLogin(false);
				}
				
				if(accoundBindInfo!=null)
				{
					if (DXLogUtil.DEBUG) {
					DXLogUtil.v("accoundBindInfo getPrompt（）-------第三方登录------"
							+ accoundBindInfo.getPrompt());}
					if (DXLogUtil.DEBUG) {
					DXLogUtil.v("accoundBindInfo  isBindVerify（） -------第三方登录------"
							+ accoundBindInfo.isBindVerify());}
					// When bind verification is required, the credentials and the member's contact
					// details go to the activation screen instead of completing the login.
					if (accoundBindInfo.isBindVerify()) {
 						String dxMemberID = "";// 电行用户id
 					    String mobile = ""; //用户手机号码
		 				String email = ""; //用户邮箱
						DXMember dxMember = cache.getCurrentDxMember();
						if (dxMember != null) {
							dxMemberID = dxMember.getId() + "";
							mobile = dxMember.getMobile();
							email = dxMember.getEmail();
						}
						Intent intent = new Intent(DXSingleThirdPartLogin.this, Activation7DayPassPermitActivity.class); 
 						intent.putExtra(Activation7DayPassPermitActivity.KEY_ACCOUNDBINDINFO, accoundBindInfo);
 						intent.putExtra(Activation7DayPassPermitActivity.KEY_PASSWORD, password);
 						intent.putExtra(Activation7DayPassPermitActivity.KEY_ACCOUNT, userName);
 						intent.putExtra(Activation7DayPassPermitActivity.KEY_MOBILE, mobile);
 						intent.putExtra(Activation7DayPassPermitActivity.KEY_EMAIL, email);
 						intent.putExtra(Activation7DayPassPermitActivity.KEY_DXMEMBERID, dxMemberID);
 						intent.putExtra("loginThirdPartyID", loginThirdPartyID); 
 						if (DXLogUtil.DEBUG) {
                         DXLogUtil.v("accouont === " + userName);
 						DXLogUtil.v("mobile === " + mobile);
 						DXLogUtil.v("email === " + email);
 						DXLogUtil.v("dxMemberID === " + dxMemberID);
 						DXLogUtil.v("thirdPartyID === " + loginThirdPartyID);
                        }
 						/*新浪分享   销毁代码*/
 						if(String.valueOf(3).equals(loginThirdPartyID)) {
 						// weibo is assigned only on path "3", which is why the dismiss is limited
 						// to that ID.
 						weibo.weiboDialog.dismiss();
 						}
 						/*新浪分享   销毁代码*/
 						intent.putExtras(getIntent());
						if(actionRequestCode != -1){
							startActivityForResult(intent, actionRequestCode);
						}else{
							startActivityForResult(intent, 213);
						}
						// 清除临时用户信息
						cache.setCurrentDxMember(null);
						//清除添加过的第三方会员表
						try
						{
							// Removes the first cached ThirdPartyMember whose brand ID equals the
							// party ID; the break keeps the index loop valid after the removal,
							// and a non-numeric ID is caught below.
							int tpId = Integer.valueOf(loginThirdPartyID);
							ArrayList<ThirdPartyMember> thirdPartyMembers = cache.getListThirdPartyMembers() ;
							if(thirdPartyMembers != null){
								int size = thirdPartyMembers.size();
								ThirdPartyMember thirdPartyMember = null;
								for(int i = 0 ; i < size ; ++i){
									thirdPartyMember = thirdPartyMembers.get(i);
									if(thirdPartyMember != null){
										int brandId = thirdPartyMember.getBrandID();
										if(brandId == tpId){
											thirdPartyMembers.remove(i);
											break;
										}
									}
								}
							}
							}catch(NumberFormatException e){
								e.printStackTrace();
							}
						
					} else {
						// 登陆成功，保存登陆信息
						DXMember dxMember = cache.getCurrentDxMember();
						if(dxMember!=null) {
							// With auto-login on, the user name becomes the member ID and the
							// password is stored; with it off, the user name is the phone if the
							// mobile is valid, otherwise "", and no password is stored.
							if(pref.getIsAutoLogin()) {
							    pref.setUserName(dxMember.getId()+"");
							}
							if(dxMember.isValidMobile()) {
								if(!pref.getIsAutoLogin()) {
								     	pref.setUserName(dxMember.getPhone());
								}
								 pref.setUserPhone(dxMember.getPhone());
							} else {
								if(!pref.getIsAutoLogin()) {
									pref.setUserName("");
								}
								 pref.setUserPhone("");
							}
							if(pref.getIsAutoLogin()) {
							pref.setPassword(dxMember.getPassword());
							}
							// The member ID is saved whatever the auto-login choice.
							pref.setDxMemberId(dxMember.getId());
						}
						// Routing order: a bind prompt opens Login7DSuccess, then actionClass,
						// then a plain RESULT_OK return to a caller that passed a request code,
						// and last the main screen.
						if(!TextUtils.isEmpty(accoundBindInfo.getPrompt()))
						{ 
						Intent i_7DMaintain = new Intent(DXSingleThirdPartLogin.this, Login7DSuccess.class);
					    i_7DMaintain.putExtra(Login7DSuccess.KEY_BINDPROMPT, accoundBindInfo);
					    i_7DMaintain.putExtras(getIntent());
						if(actionRequestCode != -1){
							startActivityForResult(i_7DMaintain, actionRequestCode);
						}else{
							startActivityForResult(i_7DMaintain, 213);
						}
						}
						else if(!TextUtils.isEmpty(actionClass))
						{
							  Intent mainIntent = new Intent();
							  mainIntent.setClassName(DXSingleThirdPartLogin.this, actionClass);
							  mainIntent.putExtras(getIntent());
							if(actionRequestCode != -1){
								// With a request code, this screen stays open, and
								// onActivityResult closes it when the launched screen returns.
								startActivityForResult(mainIntent, actionRequestCode);
							}else{ 
								startActivity(mainIntent);
								// 登陆成功后
								setResult(Activity.RESULT_OK);
								finish();
							}	 
						}else if(actionRequestCode != -1){
							setResult(Activity.RESULT_OK);
							finish();
						}else {
							Intent intent = new Intent(DXSingleThirdPartLogin.this, TrunkActivityGroup.class); 
							    	  // CLEAR_TOP removes any activities above an existing
							    	  // TrunkActivityGroup instead of stacking a new one over
							    	  // them.
							    	  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								      startActivity(intent);
									  // 登陆成功后
									  setResult(Activity.RESULT_OK);
									  finish();
						}
					}
					}
				}
				// Sent after every tag-32 result, whether or not the login succeeded.
				dxHandler.sendEmptyMessage(5);
			break;
		}
	}

	protected void onResume() {
		super.onResume();
		// Resumes the image loader that init started.
		getDownloadImage().taskRestart();
	}

	protected void onPause() {
		super.onPause();
		getDownloadImage().taskPause();
	}

	protected void onDestroy() {
		super.onDestroy();
		if (thirdPart_Login_Logo_ImageView != null) {
			thirdPart_Login_Logo_ImageView = null;
		}
		if (thirdPart_Login_Title_TextView != null) {
			thirdPart_Login_Title_TextView = null;
		}
		if (thirdPart_userName != null) {
			thirdPart_userName = null;
		}
		if (thirPart_ps != null) {
			thirPart_ps = null;
		}
		if (userName != null) {
			userName = null;
		}
		if (password != null) {
			password = null;
		}
		if (loginThirdPartyID != null) {
			loginThirdPartyID = null;
		}
		if (thirdPart_login_button != null) {
			thirdPart_login_button = null;
		}
		if (accoundBindInfo != null)
			accoundBindInfo = null;
		if(actionClass != null) {
			actionClass = null;
		}
		// Stops the loader after the references above are released.
		getDownloadImage().stopTask();
	}

	/**
	 * 新浪 处理url重定向
     *
     */
    private void handleRedirectUrl(WebView view, String url) {
    	// Reads the redirect URL's parameters into a Bundle.
    	Bundle values = Utility.parseUrl(url);
         	
        String error = values.getString("error");
        String error_code = values.getString("error_code");
        
        // Success means neither error field is present.
        if(error == null && error_code == null) {
        	String  token = values.getString("access_token");
            String expires_in = values.getString("expires_in");
        	// The token is paired with the consumer secret set by getRequesSinatToken, and the
        	// result is stored on the Weibo singleton.
        	AccessToken accessToken = new AccessToken(token, Constants.CONSUMER_SECRET);
            accessToken.setExpiresIn(expires_in);
            Weibo.getInstance().setAccessToken(accessToken);
            userName = accessToken.getToken();
  			password = accessToken.getSecret();
  		    String dxMemberID = "";// 电行用户id
			String dxPassword = "";// 电行密码
			DXMember dxMember = cache.getCurrentDxMember();
			if (dxMember != null) {
				dxMemberID = dxMember.getId() + "";
				dxPassword = dxMember.getPassword();
			}
  			
  			accoundBindInfo = new AccoundBindInfo();
  			
  			// Party ID 3 is fixed here, so bindData treats the result as the Weibo path.
  			new UserNetWorkTask().execute(this, 32, 3, userName, password, dxHandler, dxMemberID, dxPassword, accoundBindInfo);
        }else if("access_denied".equals(error)) {
        	//取消新浪登录
        	finish();
            // A user refusal closes the screen without setting a result; any other error does the
            // same.
            return;           
        }else {
        	finish();
        }
         
    }
}
