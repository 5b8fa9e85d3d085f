/*
 * Runs the login screen. An already logged-in user is sent straight on to the class named in the
 * start_activity_from extra. Otherwise the form is built, and the code makes sure a session id
 * exists before any login request goes out. With no session it waits on a broadcast or a 2-second
 * delayed check, or requests one with NetWorkTask tag 19; each of these paths then calls init() to
 * build buttons from the cached third-party list and action() to replay auto-login or a pending
 * button press. UserNetWorkTask results come back through bindData, which saves preferences and
 * picks the next screen.
 */
package com.gardavik.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.constants.Constants;
import com.gardavik.dxversion.R;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.http.task.PrivilegeNetWorkTask;
import com.gardavik.http.task.UserNetWorkTask;
import com.gardavik.model.AccoundBindInfo;
import com.gardavik.model.DXMember;
import com.gardavik.model.ThirdParty;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.receiver.DXReceiverListener;
import com.gardavik.ui.DXActivity;
import com.gardavik.ui.TrunkActivityGroup;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.SIDConstant;
import com.weibo.net.AccessToken;
import com.weibo.net.DialogError;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

import java.util.ArrayList;

/**
 * 登录页面
 */
public class DXLoginActivity extends DXActivity implements IBindData, DXReceiverListener.ILoginConfigurationFinishListener, DXActivity.ICancelProgressDialogListener {

	private EditText et_user; //账户
	private EditText et_pwd; //密码
	/**
	 * Replaced by a new object before each tag-32 request and handed to UserNetWorkTask; bindData
	 * later reads isBindVerify and getPrompt from this same field, so it must not be replaced
	 * between request and result.
	 */
	private AccoundBindInfo accoundBindInfo; //第三方合作商登录的绑定信息
	/**
	 * Last values taken from the form or from a Weibo token; the tag-32 branch of bindData passes
	 * them on to Activation7DayPassPermitActivity.
	 */
	private String password; // 密码
	private String userName; //账号

	/**
	 * Fully qualified class name from the start_activity_from extra; when set, a successful login
	 * opens it through startActivityActionClass instead of TrunkActivityGroup.
	 */
	private String actionClass = null;//成功后的跳转页面将跳转到此页面
	/**
	 * Records which button was pressed so action() can repeat it once a session arrives: -1 none
	 * (auto-login path), 1 btn_logindx, 2 btn_login7d.
	 */
	private int onClickState = -1;
	/**
	 * Id taken from the pressed button's tag; used as the partner id in tag-32 requests and
	 * matched against ThirdPartyMember brand ids.
	 */
	private int thirdPartyID = -1;
	/**
	 * Request code from the requestCode extra; -1 means no result is expected, so child screens
	 * are started with 213 and this activity finishes itself after success.
	 */
	private int actionRequestCode = -1;
	
	/**
	 * Mirrors the auto-login checkbox image; starts true and reaches the preferences only after a
	 * successful login.
	 */
	private boolean isAutoLogon = true;
	/**
	 * Makes onScroll start the image downloads only once, on the first pass with visible items.
	 */
	private boolean isFirstLoadingEnd = false;
	/**
	 * True only while waiting for the configuration broadcast; OnCancelListener finishes the
	 * activity if the progress dialog is cancelled during that wait.
	 */
	private boolean isShowProgress = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionClass = getIntent().getStringExtra("start_activity_from");
		
		// Cancelling the progress dialog is reported to OnCancelListener at the end of this class.
		setOnCancelListener(this);
		actionRequestCode = getIntent().getIntExtra("requestCode", -1);
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("Class<Activity> ==== " + actionClass);
			DXLogUtil.e("actionRequestCode ==== " + actionRequestCode);
			DXLogUtil.e("isCheckMemberInfo() === " + isCheckMemberInfo());
		}
		
		//是否已经登录过
		if (this.isCheckMemberInfo()) {
			// Already logged in: forward at once when a target class was given; with no target
			// nothing else is set up here.
			if (!TextUtils.isEmpty(actionClass)) {
				startActivityActionClass();
			}
		} else {
			// The 7-day package variant gets its own title and register-button text.
			if (DXUtils.isCheck7dayVersion(getPackageName())) {
				setTopTitle(R.string.str_login_7d);
				setNextBtnText(R.string.str_register_dx);

			} else {
				setTopTitle(R.string.str_login_dx);
				setNextBtnText(R.string.str_register);
			}
			
			changeNextImage(R.drawable.btn_normal);
			changeBackImage(R.drawable.search_arrow_left);
			mIsBackable = true;
			
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("DXLoginActivity session " + pref.getSessionId() + 
						", ConfigurationState " + cache.getConfigurationState());
			}

			//没有session时，等待或重新获取配置信息
			if (TextUtils.isEmpty(pref.getSessionId()) && cache != null && cache.getConfigurationState() == 0) {
				// Configuration state 0 and no session: show progress, listen for the login-state
				// broadcast, and check again after 2 seconds; the broadcast removes the pending
				// check when it arrives first.
				showDialog(DIALOG_PROGRESS_ID);
				isShowProgress = true;
				registerReceiver(mReceiver, new IntentFilter(getString(R.string.receiver_notify_login_state)));
				dxHandler.postDelayed(runnable, 2000L);
			} else if (TextUtils.isEmpty(pref.getSessionId())) {
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("执行完成但是失败了");
				}
				// No session and configuration not at state 0: request a session directly with tag
				// 19; the tag-19 branch of bindData builds the screen when it succeeds.
				showDialog(DIALOG_PROGRESS_ID);
				isShowProgress = false;
				new NetWorkTask().execute(DXLoginActivity.this, 19, dxHandler, "", "");
			} else {
				// A session already exists, so the form and auto-login can start at once.
				isShowProgress = false;
				init();
				autoLogin();
			}
			
			// Offline or still without a session: show a minimal form prefilled from preferences,
			// so the user can type while the session is pending; init() later redoes the button
			// setup.
			if (!DXUtils.isAvailable(this) || TextUtils.isEmpty(pref.getSessionId())) {
				et_user = (EditText)findViewById(R.id.et_username);
				et_pwd = (EditText)findViewById(R.id.et_pwd);
				et_pwd.setHint(R.string.str_enter_password);

				String autoUserName = pref.getUserName();

				et_user.setText(autoUserName);
				et_user.setSelection(autoUserName.length());
				String autoPassword = pref.getPassword();
				et_pwd.setText(autoPassword);
				Button btn_logindx = (Button)findViewById(R.id.btn_logindx);
				btn_logindx.setText("登录");
				btn_logindx.setVisibility(View.VISIBLE);
				btn_logindx.setOnClickListener(listener);
			}
		}
	}
	
	@Override
	protected void setCurrentFlag() {
		super.setCurrentFlag();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The shared image download queue follows the activity's visibility: restarted here,
		// paused in onPause, stopped in onDestroy.
		getDownloadImage().taskRestart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Discards the managed error dialog so it is not restored when the activity returns.
		removeDialog(DIALOG_SHOW_ERRORMESSAGE);
		getDownloadImage().taskPause();
	}
	
	/**
	 * Forwards every extra of the incoming intent. With a request code the child's result comes
	 * back through onActivityResult; without one this activity finishes so Back does not return to
	 * the login form.
	 */
	private void startActivityActionClass() {
		Intent intent = new Intent();
		intent.setClassName(this, actionClass);
		intent.putExtras(getIntent());
		if (actionRequestCode != -1) {//需要跳转回传数据
			startActivityForResult(intent, actionRequestCode);
		} else {
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-cancel result for the caller's own request code is passed up, with that request
		// code used as the result code; example: requestCode 7 comes back, so setResult(7) and
		// finish. Code 213 finishes only on RESULT_OK.
		if (resultCode != RESULT_CANCELED) {
			if(actionRequestCode != -1 && requestCode == actionRequestCode){
				setResult(actionRequestCode);
				finish();
			} else if (resultCode == RESULT_OK && requestCode == 213) {
				finish();
			}
		} else {
			// On cancel, close only if login now holds and the target is one of the screens listed
			// in isCheckForResultOnBack.
			if (isCheckMemberInfo() && isCheckForResultOnBack(actionClass)) {
				finish();
			}
		}
	}
	
	/**
	 * Exact string comparisons against fully qualified names, so a moved or renamed class no
	 * longer matches.
	 */
	public static boolean isCheckForResultOnBack(String className) {
		return "com.gardavik.ui.periphery.RegistrationActivity".equals(className) ||
				"com.gardavik.ui.periphery.SendCommentActivity".equals(className) ||
				"com.gardavik.ui.focus.SayWhatActivity".equals(className);
	}
	
	/**
	 * Needs et_user and et_pwd from init(). The login starts at once only when auto-login is on
	 * and both stored values are present. With auto-login on but a value missing, message 5 is
	 * sent instead; with it off nothing further happens.
	 */
	private void autoLogin() {
		//回填保存的账号，开启自动登录时直接登录
		String autoUserName = pref.getUserName();
		et_user.setText(autoUserName);
		String autoPassword = pref.getPassword();
		et_user.setSelection(autoUserName.length());

		if (pref.getIsAutoLogin()) {
			if (!TextUtils.isEmpty(autoUserName) && !TextUtils.isEmpty(autoPassword)) {
				et_pwd.setText(autoPassword);
				showDialog(DIALOG_PROGRESS_ID);
				loginGardavik(autoUserName, autoPassword);
			} else {
				dxHandler.sendEmptyMessage(5);
			}
		}
	}

	/**
	 * Fallback check run 2 seconds after onCreate starts waiting. It acts only if a session id
	 * exists by then; otherwise it does nothing and the wait depends on the broadcast.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("2秒延迟检测session完成 " + pref.getSessionId());
			}
			if (!TextUtils.isEmpty(pref.getSessionId())) {
				init();
				action();
				isShowProgress = false;
				// With auto-login on, action() has just started a login whose bindData branch
				// sends message 5 itself, so it is sent here only when auto-login is off.
				if (!pref.getIsAutoLogin()) {
					dxHandler.sendEmptyMessage(5);
				}
			}
		}
	};
	
	@Override
	protected void back() {
		finish();
	}
	
	@Override
	protected void next() {
		// Registration screen gets the incoming extras; the caller's request code is reused so
		// onActivityResult can pass the result up, otherwise 213 is used.
		Intent intent = new Intent(this, RegisterVerificationCodeActivity.class);
		intent.putExtras(getIntent());
		if (actionRequestCode != -1) {
			startActivityForResult(intent, actionRequestCode);
		} else {
			startActivityForResult(intent, 213);
		}
	}
	
	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.login_page, null);
	}
	
	/**
	 * Finds the form views, wires the checkbox and forgot-password link, then splits the cached
	 * third-party list into default methods (buttons) and the rest (grid and the more-partners
	 * screen). It can run several times, from the delayed check, the broadcast, tag 19 or the
	 * configuration callback, and each run simply replaces the listeners.
	 */
	private void init() {
		et_user = (EditText)findViewById(R.id.et_username);
		et_pwd = (EditText)findViewById(R.id.et_pwd);
		et_pwd.setHint(R.string.str_enter_password);

		ImageView autoLogin_Image = (ImageView)findViewById(R.id.checkbox_image);
		TextView forgetPasswordTextView = (TextView)findViewById(R.id.forget_password);
		if (DXUtils.isCheck7dayVersion(getPackageName())) {
			forgetPasswordTextView.setText(R.string.str_retrieve_gardavik_password);
		}

		autoLogin_Image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the image and isAutoLogon change here; the preference is written in
				// bindData after a successful login.
				if (isAutoLogon) {
					autoLogin_Image.setImageResource(R.drawable.dialog_kuang);
					isAutoLogon = false;
				} else {
					autoLogin_Image.setImageResource(R.drawable.dialog_kuang_xuanzhong);
					isAutoLogon = true;
				}
			}
		});
		
		forgetPasswordTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DXLoginActivity.this, RetrievePasswordActivity.class);
				startActivity(intent);
			}
		});
		
		if (cache.getUpdateItem() != null) {
			ArrayList<ThirdParty> listThirdParty = cache.getUpdateItem().getListThirdParty();
			if (listThirdParty != null) {
				int allSize = listThirdParty.size();
				if (allSize > 0) {
					ArrayList<ThirdParty> defaultLoginList = new ArrayList<ThirdParty>();
					//合作商登录方式列表（除默认登录方式外，所有合作商）
					ArrayList<ThirdParty> allThirdPartLoginList = new ArrayList<ThirdParty>();
					ThirdParty thirdpart = null;
					ArrayList<ThirdParty> thirdPartLoginList = new ArrayList<ThirdParty>();
					// Null entries are skipped. Example: A (default), B (shown), C (hidden) give
					// defaultLoginList [A], thirdPartLoginList [B] and allThirdPartLoginList [B,
					// C].
					for (int i = 0; i < allSize; i ++) {
						thirdpart = listThirdParty.get(i);
						if (thirdpart != null) {
							if (thirdpart.isDefault()) {
								//默认登录方式
								defaultLoginList.add(thirdpart);
							} else {
								if (thirdpart.isShow()) {
									//需要显示
									thirdPartLoginList.add(thirdpart);	
								}
								//合作商登录方式列表（除默认登录方式外，所有合作商）
								allThirdPartLoginList.add(thirdpart);	
							}
						}
					}
					
					int size = 0;
					if (defaultLoginList.size() > 0) {
						size = defaultLoginList.size();
						// The spacer is shown only when two or more default methods share the row.
						if (size > 1) {
							findViewById(R.id.spacing_view).setVisibility(View.VISIBLE);
						}
						for (int i = 0; i < size; i ++) {
							ThirdParty defaultParty = defaultLoginList.get(i);
							// Id 2 drives btn_logindx, whose click runs the tag-20 login; any
							// other default id drives the single btn_login7d, whose click runs a
							// tag-32 login with that id, so with several such entries the last one
							// wins.
							if (defaultParty.getId() == 2) {
								//点典账号登录
								Button btn_logindx  = (Button) findViewById(R.id.btn_logindx);
								btn_logindx.setText(defaultParty.getTitle());
								// The tag carries the id into the click listener, which skips the
								// request when the tag is not an Integer.
								btn_logindx.setTag(defaultParty.getId());
								btn_logindx.setVisibility(View.VISIBLE);
								btn_logindx.setOnClickListener(listener);

								et_user.setHint(defaultParty.getLoginTip());
								if (DXUtils.isCheck7dayVersion(getPackageName())) {
									btn_logindx.setBackgroundResource(R.drawable.btn_green);
								}
							} else {
								//其他默认登录方式
								Button btn_login7d = (Button)findViewById(R.id.btn_login7d);
								btn_login7d.setText(defaultParty.getTitle());
								btn_login7d.setTag(defaultParty.getId());
								btn_login7d.setVisibility(View.VISIBLE);
								btn_login7d.setOnClickListener(listener);
								if (DXUtils.isCheck7dayVersion(getPackageName())) {
									btn_login7d.setBackgroundResource(R.drawable.btn_yellow);
								}
							}
						}
					}
					if (allThirdPartLoginList.size() > 0) {
						// The cache receives every non-default partner, while the intent below
						// carries only the shown subset.
						cache.setThirdPartLogin(allThirdPartLoginList);
						RelativeLayout thirdpart_logo_layout = (RelativeLayout)findViewById(R.id.thirdpart_login_layout);
						thirdpart_logo_layout.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								//更多合作商登录(跳转到合作商登录界面)
								Intent intent = new Intent(DXLoginActivity.this, DXThirdPartLogin.class);
								intent.putExtra("thirdPartLoginList", thirdPartLoginList);
								intent.putExtra("start_activity_from", actionClass);
								intent.putExtras(getIntent());
								if (actionRequestCode != -1) {
									intent.putExtra("requestCode", actionRequestCode);
									startActivityForResult(intent, actionRequestCode);
								} else {
									startActivityForResult(intent, 213);
								}
							}
						});
					}
					
					if (thirdPartLoginList.size() > 0) {
						GridView _thirdPart_logo_view = (GridView)findViewById(R.id.thirdpart_grid);
						BaseAdapter adapter = new LogoBitmapAdapter(this, thirdPartLoginList);
						_thirdPart_logo_view.setAdapter(adapter);

						// Logo downloads start when scrolling stops, plus once on the first layout
						// pass, so nothing is fetched during a fling.
						_thirdPart_logo_view.setOnScrollListener(new AbsListView.OnScrollListener() {
							
							@Override
							public void onScrollStateChanged(AbsListView view, int scrollState) {
								switch (scrollState) {
								case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
									getDownloadImage().doTask();
									break;
								case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
									break;
								case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
									break;
								}
							}
							
							@Override
							public void onScroll(AbsListView view, int firstVisibleItem,
									int visibleItemCount, int totalItemCount) {
								if (visibleItemCount > 0 && !isFirstLoadingEnd) {
									isFirstLoadingEnd = true;
									getDownloadImage().doTask();

								}
							}
						});
						
						_thirdPart_logo_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> adapter, View arg1, int position,
									long arg3) {
								// The adapter item is the ThirdParty itself; its id travels as a
								// string extra.
								ThirdParty thirdParty = (ThirdParty)adapter.getItemAtPosition(position);
								if (thirdParty != null) {
									Intent intent = new Intent(DXLoginActivity.this, DXSingleThirdPartLogin.class);
									intent.putExtra("loginThirdPartyID" , Integer.toString(thirdParty.getId()));
									intent.putExtras(getIntent());
									if (actionRequestCode != -1) {
										//需要跳转回传数据
										startActivityForResult(intent, actionRequestCode);
									} else {
										startActivityForResult(intent, 213);
									}
								}
							}
							
						});
					}
				}
			}
		}

		TextView versionDescribe = (TextView)findViewById(R.id.customized_version);
		int sid = Integer.valueOf(SIDConstant.SID);
		// Certain SID values get a customized-version label; for any other value the label keeps
		// the visibility set in the layout.
		if (sid == 37 || sid == 534 ) {
			versionDescribe.setText(R.string.str_customized_version_37);
			versionDescribe.setVisibility(View.VISIBLE);
		} else if (sid == 51 || sid == 535) {
			versionDescribe.setText(R.string.str_customized_version_51);
			versionDescribe.setVisibility(View.VISIBLE);
		} else if (sid == 528) {
			versionDescribe.setText(R.string.str_customized_version_528);
			versionDescribe.setVisibility(View.VISIBLE);
		}else if (sid == 542) {
			versionDescribe.setText(R.string.str_customized_version_542);
			versionDescribe.setVisibility(View.VISIBLE);
		}
		else if (sid == 545) {
			versionDescribe.setText(R.string.str_customized_version_545);
			versionDescribe.setVisibility(View.VISIBLE);
		}
		else if (sid == 546) {
			versionDescribe.setText(R.string.str_customized_version_546);
			versionDescribe.setVisibility(View.VISIBLE);
		}
		else if (sid == 547) {
			versionDescribe.setText(R.string.str_customized_version_547);
			versionDescribe.setVisibility(View.VISIBLE);
		}
		else if (sid == 544) {
			versionDescribe.setText(R.string.str_customized_version_544);
			versionDescribe.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Grid adapter with one square ImageView per partner logo, sized from the third_pard_logo
	 * dimension; logos are queued on the shared downloader, not loaded here.
	 */
	public class LogoBitmapAdapter extends BaseAdapter {
		
		private Context context;
		private int height = 40;
		private int width = 40;
		private ArrayList<ThirdParty> party;
		
		public LogoBitmapAdapter(Context context, ArrayList<ThirdParty> party) {
			this.context = context;
			this.party = party;

			Resources res = context.getResources();
			height = (int) res.getDimension(R.dimen.third_pard_logo);
			width = (int) res.getDimension(R.dimen.third_pard_logo);
		}
		
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public int getCount() {
			return party == null ? 0 : party.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions past the end give null, which onItemClick checks for.
			return position < getCount() && party != null ? party.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = null;
			// A recycled view is reused as-is and gets a new download queued for its new position.
			if (convertView == null) {
				imageView = new ImageView(context);
				imageView.setLayoutParams(new GridView.LayoutParams(width, height));
				imageView.setAdjustViewBounds(true); //设置边界对齐
			} else {
				imageView = (ImageView) convertView;
			}
			
			if (party != null) {
				ThirdParty thirdParty = party.get(position);
				String url = thirdParty.getImage();
				getDownloadImage().addTask(url, imageView);
			}
			return imageView;
		}
	}

	private void loginThirdPart(int thirdpartId, String userName, String password) {
		// Partner login (tag 32). The cached member's id and password are sent when a member
		// exists, otherwise empty strings.
		accoundBindInfo = new AccoundBindInfo();

		String dxMemberID = "";
		String dxPassword = "";
		
		DXMember dxMember = cache.getCurrentDxMember();
		if (dxMember != null) {
			dxMemberID = dxMember.getId() + "";
			dxPassword = dxMember.getPassword();
		}
		
		new UserNetWorkTask().execute(this,
				32, thirdpartId,
				userName, password, dxHandler, dxMemberID, dxPassword,
				accoundBindInfo);
	}

	/**
	 * Own-account login; the result arrives in bindData under tag 20.
	 */
	private void loginGardavik(String userName, String password) {
		new UserNetWorkTask().execute(this, 
				20,
				userName, password, dxHandler);
	}

	/**
	 * Checks only that each value is non-empty after trimming; when both are empty, only the
	 * username toast is shown.
	 */
	private boolean checkUser(String userName, String password) {
		boolean isFinish = false;
		if (TextUtils.isEmpty(userName)) {
			DXUtils.showToast(this, R.string.str_toast_inputerr);
		} else if (TextUtils.isEmpty(password)) {
			DXUtils.showToast(this,R.string.str_password_not_null);
		} else {
			isFinish = true;
		}
		return isFinish;
	}
	
	/**
	 * Shared by btn_logindx and btn_login7d. Without a session it only waits for the broadcast or
	 * requests a session with tag 19. Because onClickState is set only in the session branch, a
	 * first press without a session leads action() down the auto-login path.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (DXUtils.isAvailable(DXLoginActivity.this)) {
				if (TextUtils.isEmpty(pref.getSessionId()) && 
						cache != null && cache.getConfigurationState() == 0) {
					registerReceiver(mReceiver, new IntentFilter(getString(R.string.receiver_notify_login_state)));
				} else if(TextUtils.isEmpty(pref.getSessionId())) {
					new NetWorkTask().execute(DXLoginActivity.this, 19, dxHandler, "", "");
				} else {
				if (v != null) {
					
					userName = et_user.getText().toString().trim();
					password = et_pwd.getText().toString().trim();
					boolean isCheckUser = checkUser(userName, password);
					if (isCheckUser) {
						int viewId = v.getId();
						Object object = v.getTag();
						// Own-account button: onClickState 1 lets action() repeat this login
						// later.
						if (viewId == R.id.btn_logindx) {
							onClickState = 1;
							if (object instanceof Integer) {
								thirdPartyID = ((Integer)object).intValue();
								showDialog(DIALOG_PROGRESS_ID);
								loginGardavik(userName, password);
							}
						} else if (viewId == R.id.btn_login7d) {
							// Partner button: onClickState 2 makes action() repeat loginThirdPart
							// with thirdPartyID.
							onClickState = 2;
							showDialog(DIALOG_PROGRESS_ID);
							if (object instanceof Integer) {
								thirdPartyID = ((Integer)object).intValue();
								loginThirdPart(thirdPartyID, userName, password);
							}
						}
						
						if (et_pwd != null) {
							// Hides the soft keyboard once a request has been sent.
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(et_pwd.getApplicationWindowToken(),0);
						}
					}
				}
				}
			} else {
				DXUtils.showToast(DXLoginActivity.this, R.string.str_network_error);
			}
		}
	};
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(R.id.menu_about).setVisible(false);
		menu.findItem(R.id.menu_feedback).setVisible(false);
		menu.findItem(R.id.menu_setting).setVisible(false);
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back defers to the base class while the dialog is visible or a username is stored;
		// otherwise it just finishes. Other keys return false, so they are not consumed.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (dialog.isVisible()) {
				return super.onKeyDown(keyCode, event);
			}
			if(!TextUtils.isEmpty(pref.getUserName())) {
				return super.onKeyDown(keyCode, event);
			}
			finish();
		}
		return false;
	}

	@Override
	public void bindData(int tag, Object object) {
		
		// Results arriving after destruction are ignored. Each tag branch sends message 5 whatever
		// the outcome.
		if (!super.hasDetroy()) {
			if (tag == 20) {  //点典账号登录
				if ((object instanceof Boolean)) {
					Boolean isSuccess = (Boolean) object;
					if (isSuccess) {
						// The checkbox state is saved only on success; the password is stored only
						// with auto-login on.
						if (isAutoLogon) {
							pref.setIsAutoLogin(true);
							if (et_pwd != null) {
								String password = et_pwd.getText().toString().trim();
								pref.setPassword(password);
							}
						} else {
							pref.setIsAutoLogin(false);
						}

						DXMember dxMember = cache.getCurrentDxMember();
						if (dxMember != null) {
							pref.setDxMemberId(dxMember.getId());
							// Stored username: the member id with auto-login, otherwise the valid
							// phone or an empty string. Example: member 1001 with auto-login
							// stores "1001".
							if (pref.getIsAutoLogin()) {
								//自动登陆
								pref.setUserName(dxMember.getId() + "");
							}
							
							if (dxMember.isValidMobile()) {
								if(!pref.getIsAutoLogin()) {
									pref.setUserName(dxMember.getPhone());
								}
								pref.setUserPhone(dxMember.getPhone());
							} else {
								//没有有效手机号时清空
								if(!pref.getIsAutoLogin()) {
									pref.setUserName("");
								}
								pref.setUserPhone("");
							}
						}
						
						getRecommendActivity();
						
						// Next screen: actionClass if given; else RESULT_OK and finish when a
						// result is expected; else TrunkActivityGroup with CLEAR_TOP, marked as
						// coming from MainActivity.
						if (!TextUtils.isEmpty(actionClass)) {
							startActivityActionClass();
						} else {
							if (actionRequestCode != -1) {
								setResult(RESULT_OK);
								finish();
							} else {
								Intent trunkIntent = new Intent(this, TrunkActivityGroup.class);
								trunkIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								trunkIntent.putExtra("from", "MainActivity");
								startActivity(trunkIntent);
								finish();
							}
						}
					}
				}
				dxHandler.sendEmptyMessage(5);
			} else if (tag == 32) {
				if ((object instanceof Boolean)) {
					Boolean isSuccess = (Boolean) object;
					if (isSuccess) {
						if (isAutoLogon) {
							pref.setIsAutoLogin(true);
						} else {
							pref.setIsAutoLogin(false);
						}
						getRecommendActivity();
						if (accoundBindInfo != null) {
							// The partner account needs bind verification: hand the entered
							// account, password and member details to
							// Activation7DayPassPermitActivity, then clear the cached member and
							// the cached partner member for this thirdPartyID.
							if (accoundBindInfo.isBindVerify()) {
								String dxMemberID = "";
								String mobile = "";
								String email = "";
								DXMember dxMember = cache.getCurrentDxMember();
								if (dxMember != null) {
									dxMemberID = dxMember.getId() + "";
									mobile = dxMember.getMobile();
									email = dxMember.getEmail();
								}
								Intent intent = new Intent(this, Activation7DayPassPermitActivity.class);
								intent.putExtra(Activation7DayPassPermitActivity.KEY_ACCOUNDBINDINFO, accoundBindInfo);
								intent.putExtra(Activation7DayPassPermitActivity.KEY_PASSWORD, password);
								intent.putExtra(Activation7DayPassPermitActivity.KEY_ACCOUNT, userName);
								intent.putExtra(Activation7DayPassPermitActivity.KEY_MOBILE, mobile);
								intent.putExtra(Activation7DayPassPermitActivity.KEY_EMAIL, email);
								intent.putExtra(Activation7DayPassPermitActivity.KEY_DXMEMBERID, dxMemberID);
								intent.putExtra("loginThirdPartyID", thirdPartyID + "");
								intent.putExtras(getIntent());
								if (actionRequestCode != -1) {
									startActivityForResult(intent, actionRequestCode);
								} else {
									startActivityForResult(intent, 213);
								}
								
								if (DXLogUtil.DEBUG) {
									DXLogUtil.v("accouont === " + userName);
									DXLogUtil.v("mobile === " + mobile);
									DXLogUtil.v("email === " + email);
									DXLogUtil.v("dxMemberID === " + dxMemberID);
									DXLogUtil.v("thirdPartyID === " + thirdPartyID);
								}
								
								cache.setCurrentDxMember(null);
								
								ArrayList<ThirdPartyMember> thirdPartyMembers = cache.getListThirdPartyMembers();
								if (thirdPartyMembers != null) {
									int size = thirdPartyMembers.size();
									for (int i = 0; i < size; i ++) {
										ThirdPartyMember member = thirdPartyMembers.get(i);
										if (member != null) {
											int brandId = member.getBrandID();
											if (brandId == thirdPartyID) {
												// Only the first match is removed; the break stops
												// the loop right after the list shifts.
												thirdPartyMembers.remove(i);
												break;
											}
										}
									}
								}
								
							} else {
								// No verification needed: same username and phone rules as tag 20,
								// but the stored password comes from the cached member.
								DXMember dxMember = cache.getCurrentDxMember();
								if (dxMember != null) {
									if (pref.getIsAutoLogin()) {
										//自动登陆
										pref.setUserName(dxMember.getId() + "");
									}

									if (dxMember.isValidMobile()) {
										if(!pref.getIsAutoLogin()) {
											pref.setUserName(dxMember.getPhone());
										}
										pref.setUserPhone(dxMember.getPhone());
									} else {
										//没有有效手机号时清空
										if(!pref.getIsAutoLogin()) {
											pref.setUserName("");
										}
										pref.setUserPhone("");
									}
									
									if (pref.getIsAutoLogin()) {
										pref.setPassword(dxMember.getPassword());
									}

									pref.setDxMemberId(dxMember.getId());
								}

								// A non-empty bind prompt shows Login7DSuccess first; otherwise
								// the next screen is chosen exactly as in tag 20.
								if (!TextUtils.isEmpty(accoundBindInfo.getPrompt())) {
									Intent intent = new Intent(this, Login7DSuccess.class);
									intent.putExtra(Login7DSuccess.KEY_BINDPROMPT, accoundBindInfo);
									intent.putExtras(getIntent());
									if (actionRequestCode != -1) {
										startActivityForResult(intent, actionRequestCode);
									} else {
										startActivity(intent);
										finish();
									}
								} else {
									if (!TextUtils.isEmpty(actionClass)) {
										startActivityActionClass();
									} else {
										if (actionRequestCode != -1) {
											setResult(RESULT_OK);
											finish();
										} else {
											Intent trunkIntent = new Intent(this, TrunkActivityGroup.class);
											trunkIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											trunkIntent.putExtra("from", "MainActivity");
											startActivity(trunkIntent);
											finish();
										}
									}
								}
							}
						}
					}
				}
				dxHandler.sendEmptyMessage(5);
			} else if (tag == 19) {
				// Session request finished: on success build the form and replay any pending
				// action; isShowProgress is cleared either way.
				if ((object instanceof Boolean)) {
					Boolean isSuccess = (Boolean) object;
					if (isSuccess) {
						init();
						action();
					}
				}
				isShowProgress = false;
				dxHandler.sendEmptyMessage(5);
			}
		}
	}
	
	private void getRecommendActivity() {
		// Uses the current coordinates, falling back to the last known pair when either value is
		// empty; the tag-82 request is sent only when both values exist.
		String lat = pref.getLatitude();
		String log = pref.getLongitude();
		if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(log)) {
			lat = pref.getLastLatitude();
			log = pref.getLastLongitude();
		}
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(log)) {
			new PrivilegeNetWorkTask().execute(this, 82, lat, log, dxHandler);
		}
	}
	
	private void action() {
		// With no recorded press it runs autoLogin; otherwise it repeats the recorded button with
		// the form's current text. If either field is empty, no request is sent.
		showDialog(DIALOG_PROGRESS_ID);
		if (onClickState == -1) {
			 autoLogin();
		} else {
			userName = et_user != null ? et_user.getText().toString().trim() : "";
			password = et_pwd != null ? et_pwd.getText().toString().trim() : "";

			if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
				if (onClickState == 1) {
					loginGardavik(userName, password);
				} else if (onClickState == 2) {
					loginThirdPart(thirdPartyID, userName, password);
				}
			}
		}
	}

	/**
	 * Handles the login-state broadcast registered in onCreate or by the click listener, and
	 * removes the pending 2-second check. It unregisters and nulls itself after the first
	 * delivery, so it handles one broadcast only.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("执行DXLoginActivity onReceiver方法了");
			}
			String action = intent.getAction();
			if (getString(R.string.receiver_notify_login_state).equals(action)) {
				init();
				action();
				dxHandler.removeCallbacks(runnable);
			} else if (onClickState != -1 && TextUtils.isEmpty(pref.getSessionId())) {
				DXUtils.showToast(DXLoginActivity.this, R.string.str_get_data_failure);
			}
			isShowProgress = false;
			if (!pref.getIsAutoLogin()) {
				dxHandler.sendEmptyMessage(5);
			}
			if (mReceiver != null) {
				unregisterReceiver(mReceiver);
				mReceiver = null;
			}
		}
	};

	@Override
	public void onExecutLoginConfigurationFinish() {
		init();
		action();
		isShowProgress = false;
		if (!pref.getIsAutoLogin()) {
			dxHandler.sendEmptyMessage(5);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (et_user != null) {
			et_user = null;
		}
		if (et_pwd != null) {
			et_pwd = null;
		}
		if (accoundBindInfo != null) {
			accoundBindInfo = null;
		}
		if (password != null) {
			password = null;
		}
		if (actionClass != null) {
			actionClass = null;
		}
		// Stops the image download queue started by the grid's scroll listener.
		getDownloadImage().stopTask();
		System.gc();
	}
	
	/**
	 * Weibo authorization callback: stores the returned token in the Weibo singleton, then runs a
	 * tag-32 partner login with partner id 3.
	 */
	class AuthDialogListener implements WeiboDialogListener {

		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");

			AccessToken accessToken = new AccessToken(token, Constants.CONSUMER_SECRET);
			accessToken.setExpiresIn(expires_in);
			Weibo.getInstance().setAccessToken(accessToken);
			
			// The token and secret take the place of account and password, so bindData's
			// verification branch passes these values on.
			userName = accessToken.getToken();
			password = accessToken.getSecret();
			
			String dxMemberID = "";
			String dxPassword = "";
			DXMember dxMember = cache.getCurrentDxMember();
			if (dxMember != null) {
				dxMemberID = dxMember.getId() + "";
				dxPassword = dxMember.getPassword();
			}

			accoundBindInfo = new AccoundBindInfo();
			new UserNetWorkTask().execute(DXLoginActivity.this,
					32, 3, userName,
					password, dxHandler, dxMemberID, dxPassword,
					accoundBindInfo);

		}

		@Override
		public void onError(DialogError e) {
	        weibo.weiboDialog.dismiss();  
		}

		@Override
		public void onCancel() {
	        weibo.weiboDialog.dismiss(); 
		}

		@Override
		public void onWeiboException(WeiboException e) {
	        weibo.weiboDialog.dismiss(); 
		}

	}
	Weibo weibo;

	@Override
	public void OnCancelListener() {
		// Cancelling the progress dialog leaves the screen only while waiting for configuration; a
		// cancel during a login request keeps it open.
		if (isShowProgress) {
			finish();
		}
	}
}
