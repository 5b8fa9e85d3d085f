/*
 * Base screen that the app's activities extend. It builds a shared layout with a title bar (back
 * and next buttons, title, a progress bar) and a center area that each subclass fills from
 * getCenterView. Results that arrive later go through dxHandler, whose message codes show
 * progress, error, notification and update dialogs, start auto-login and refresh the location.
 * onStart and onStop keep a foreground counter in the application cache, which starts or cancels
 * background location updates. onCreateDialog builds the managed dialogs, and onActivityResult
 * passes picked or captured images to onFinishListener.
 */
package com.gardavik.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.DXAPIDataMode;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.http.task.UserNetWorkTask;
import com.gardavik.model.DXLocationInfo;
import com.gardavik.model.DXMember;
import com.gardavik.model.DXUpdateItem;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.service.DownLoadService;
import com.gardavik.ui.map.LBSLocation;
import com.gardavik.ui.widget.MDialog;
import com.gardavik.ui.widget.MapUrlCustomDialog;
import com.gardavik.util.ActivityHolder;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.SIDConstant;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.file.FileConstants;
import com.gardavik.util.file.FileHelper;
import com.gardavik.util.image.DownloadImage;
import com.gardavik.util.listener.InsertionPictureOnFinishListener;
import com.iflytek.ui.RecognizerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Subclasses supply the center view and the back and next actions. bindData receives task results
 * by index, and those results can start further tasks.
 */
public abstract class DXActivity extends Activity implements IBindData {

	/**
	 * Upper bound of the horizontal upload dialog; in message 41 an arg1 of at least this value
	 * closes the dialog instead of adding progress.
	 */
	private static final int MAX_PROGRESS = 100;

	private LinearLayout moreButtonLayout;

	private LinearLayout moreLoadingLayout;

	private TextView moreText;

	private LBSLocation lbsLocation;

	private ProgressBar moreProgressBar;

	/**
	 * Managed dialog ids are chained from 1000: error 1001, GPS 1002, notification 1003, 1004,
	 * password error 1006, suggest 1007, force 1008, upload 1009, picture 1010, MUC 1011.
	 * showDialog and removeDialog key on these values, so they must stay distinct.
	 */
	protected final static int DIALOG_PROGRESS_ID = 1000;

	protected final static int DIALOG_SHOW_ERRORMESSAGE = DIALOG_PROGRESS_ID + 1;

	protected final static int DIALOG_NOT_OPEN_GPS = DIALOG_SHOW_ERRORMESSAGE
			+ 1;

	protected final static int DIALOG_SHOW_NOTIFICATION = DIALOG_NOT_OPEN_GPS
			+ 1;

	protected final static int DIALOG_LOGO_HTTP_FAILED = DIALOG_SHOW_NOTIFICATION + 1;

	protected final static int DIALOG_SHOW_PASSWROD_ERROR = DIALOG_LOGO_HTTP_FAILED + 2;

	protected final static int DIALOG_SUGGEST_UPDATE = DIALOG_SHOW_PASSWROD_ERROR + 1;

	protected final static int DIALOG_FORCE_UPDATE = DIALOG_SUGGEST_UPDATE + 1;

	protected final static int SHOW_UPLOAD_DIALOG_PROGRESS = DIALOG_FORCE_UPDATE + 1;
	
	protected final static int INSERT_PICTURE_DIALOG = SHOW_UPLOAD_DIALOG_PROGRESS + 1;

	/**
	 * Menu ids come from resources and are compared in onOptionsItemSelected.
	 */
	protected final static int MENU_SETTING = R.id.menu_setting;

	protected final static int MENU_ABOUT = R.id.menu_about;

	protected final static int MENU_FEEDBACK = R.id.menu_feedback;

	protected final static int DIALOG_CREATE_MUC_ID = INSERT_PICTURE_DIALOG + 1;

	private View centerView;
	
	/**
	 * Request codes passed to startActivityForResult by the insert-picture dialog and matched
	 * again in onActivityResult.
	 */
	protected final int TAKE_PICTURE = 0;
	
	protected final int LOCAL_PICTURE = 1;

	protected final int CANCEL = 2;
	
	/**
	 * dxHandler reads the server notification fields from the bundle of a message with this code.
	 */
	protected static final int WAIT_SHOW = 11;

	protected static final int WAIT_HIDE = 12;

	/**
	 * Set to true in onDestroy and reported by hasDetroy().
	 */
	private boolean hasDestroy = false;

	/**
	 * Shared by the DIALOG_PROGRESS_ID and DIALOG_CREATE_MUC_ID cases, so it holds whichever of
	 * the two was built last.
	 */
	protected ProgressDialog progressDialog;

	protected DXAPIDataMode dataMode;

	protected LayoutInflater inflater;

	protected LinearLayout layout_center;

	protected LinearLayout.LayoutParams layoutParams;

	protected DownloadImage loadImage;

	protected Button btn_back, btn_next;

	protected TextView tv_title;

	protected ImageView arrow;

	protected EditText edit_search;

	protected RelativeLayout searchlayout;

	protected int currentFlag;

	protected DXPreferences pref;

	/**
	 * MDialog instance obtained from the application context; it is reconfigured by
	 * showMessageDialog. Its visible and dismissible state also decides what Back and the swipe
	 * gesture do.
	 */
	protected MDialog dialog;

	protected RecognizerDialog iatDialog;

	protected Button btn_search;

	/**
	 * The application object cast to DXCacheApplication; it holds the foreground counter, the
	 * current member, the update item and location data.
	 */
	protected DXCacheApplication cache;

	private ProgressBar titleProgressBar;

	protected View progressView;

	protected File mFilePath;

	protected RelativeLayout layout_title;

	protected InsertionPictureOnFinishListener onFinishListener;

	/**
	 * Called when the loading, MUC or upload progress dialog is cancelled.
	 */
	private ICancelProgressDialogListener cancelListener;

	protected final int INDEX = 1;

	protected final int SIZE = 20;
	
	/**
	 * Cleared in onDestroy so that onCreateDialog defers to super and builds none of its own
	 * dialogs afterwards.
	 */
	protected boolean isShowDialog = true;

	/**
	 * When true, dispatchTouchEvent treats a rightward swipe wider than half the screen as going
	 * back.
	 */
	protected boolean mIsBackable = false;

	/**
	 * X coordinate of the last ACTION_DOWN, compared with the x of the up or cancel event.
	 */
	protected float originX = 0;

	/**
	 * Created during construction on the main thread, so network tasks can post result codes here
	 * and the UI work runs on that thread.
	 */
	protected Handler dxHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int whatValue = msg.what;
			Bundle bundle = msg.getData();
			switch (whatValue) {
			// A non-empty String in obj builds the dialog directly through onCreateDialog, which
			// displays it, and then replaces the text. Otherwise showDialog shows the default
			// loading text.
			case 6: { // show progress dialog

				String dialogMessage = "";
				if (msg.obj instanceof String) {
					dialogMessage = (String) msg.obj;
				}
				if (TextUtils.isEmpty(dialogMessage)) {
					showDialog(DIALOG_PROGRESS_ID);
				} else {
					progressDialog = (ProgressDialog) onCreateDialog(DIALOG_PROGRESS_ID);
					progressDialog.setMessage(dialogMessage);
				}
				break;
			}
			case 5: // hide progress dialog
				dismissProgressDialog();
				break;
			// The error code is kept in mErrorCode so that the OK button of the error dialog can
			// later decide whether to finish the activity.
			case 8: // error response

				if (bundle != null) {
					String errorMessage = null;
					errorMessage = bundle.getString("errorMessage");
					mErrorCode = bundle.getString("errorCode");
					if (DXLogUtil.DEBUG) {
						DXLogUtil.v("mErrorCode === " + mErrorCode);
					}

					// A message with code "600" gets its own AlertDialog: one button closes it and
					// the other opens the password retrieval screen.
					if (!TextUtils.isEmpty(errorMessage)
							&& "600".equals(mErrorCode)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(DXActivity.this);

						builder.setMessage(errorMessage);

						builder.setTitle(getResources().getString(
								R.string.str_detail_hint_title));
						builder.setPositiveButton(getResources().getString(
								R.string.order_cancel),
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});

						builder.setNegativeButton(getResources().getString(
								R.string.str_retrieve_password),
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent mIntent = new Intent();
										ActivityNavigate
												.startActivity(
														DXActivity.this,
														"com.gardavik.ui.user.RetrievePasswordActivity",
														mIntent);
									}
								});

						builder.create().show();
					} else if (!TextUtils.isEmpty(errorMessage)
							|| "300".equals(mErrorCode)) {
						mErrMessage = errorMessage;
						showMessageDialog(DIALOG_SHOW_ERRORMESSAGE);
					}
				}
				break;
			// Shows the generic request-failed text in the shared error dialog.
			case 33: // http request failed
				mErrMessage = getString(R.string.str_http_failed);
				showMessageDialog(DIALOG_SHOW_ERRORMESSAGE);
				break;
			// The result comes back through bindData with index 24; when it is true and a user
			// name is stored, bindData starts the index 25 task.
			case 34:
				// the handler itself is passed as the third argument
				new NetWorkTask().execute(DXActivity.this, 24, this);
				break;
			// notifCode is static, so the notification service, onKeyDown and the notification
			// dialog all read the code stored here.
			case WAIT_SHOW:
				if (bundle != null) {
					notifCode = bundle.getString("notification_code");
					String notifInfo = bundle.getString("notification_info");
					mNotifTitle = bundle.getString("notification_title");
					mNotifButtonText = bundle.getString("notification_buttonText");
					
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("title " + mNotifTitle + ", buttonText " + mNotifButtonText + ", Code " + notifCode + ", 提醒内容：" + notifInfo);
					}

					// Codes 200, 210, 220, 230 and 240 become a status-bar notification unless the
					// current activity is the personal-letter screen. Code 200 also deletes the
					// cached private message list.
					if ("200".equals(notifCode) ||"210".equals(notifCode) || "220".equals(notifCode)
							|| "230".equals(notifCode)|| "240".equals(notifCode)) {// 站内信
						
						if ("200".equals(notifCode)) {
							FileHelper.deleteFile(DXAPIDataMode.cacheMyPrivateMessageListPath);
						} else if ("210".equals(notifCode)) {
							
						} else if ("220".equals(notifCode)) {
							
						} else if ("230".equals(notifCode)) {
							
						} else if ("240".equals(notifCode)) {
							
						}
						
						if(!getLocalClassName().equals("com.gardavik.ui.focus.SendDXPersonalLetter")){//当前activity不是点信私聊
							startNoteService(notifInfo, true);
						}
						
					}  else if (!TextUtils.isEmpty(notifInfo)) {
						// Any other code needs non-empty text. "1006" shows the password error
						// dialog, "103" shows MapUrlCustomDialog with the text, and any other code
						// shows the generic notification dialog.
						mNotifInfo = notifInfo;
						if ("1006".equals(notifCode)) {
							showMessageDialog(DIALOG_SHOW_PASSWROD_ERROR);
						} else if ("103".equals(notifCode)) {
							new MapUrlCustomDialog(DXActivity.this, mNotifInfo).show();
						} else {
							showMessageDialog(DIALOG_SHOW_NOTIFICATION);
						}
												
					}
				}
				break;
			// A message-server failure only shows a toast, not a dialog.
			case 28: // message server failed
				DXUtils.showToast(DXActivity.this, R.string.str_http_failed);
				break;
			// Logs in again in the background with the stored user name and password, and passes
			// dxHandler for the replies.
			case 36: { // auto login
				new NetWorkTask().execute(DXActivity.this,
						19, dxHandler,
						pref.getUserName(), pref.getPassword());
				break;
			}
			// Posted by checkVersionUpdate. The URL and text are stored in fields because
			// showMessageDialog reads them from there.
			case 37: // suggest update
				mUrl = bundle.getString("url");
				mUpdateInfo = bundle.getString("updateInfo");
				showMessageDialog(DIALOG_SUGGEST_UPDATE);
				break;
			case 38: // force update
				mUrl = bundle.getString("url");
				mUpdateInfo = bundle.getString("updateInfo");
				showMessageDialog(DIALOG_FORCE_UPDATE);
				break;
			// Both tasks use the stored latitude and longitude. The completion of task 98 reaches
			// bindData, which broadcasts "analysisAddress"; task 91 also receives the handler and
			// the cache.
			case 35: { // renew cookies and location city
				String latitude = pref.getLatitude();
				String longitude = pref.getLongitude();
				new NetWorkTask().execute(DXActivity.this,
						98, latitude, longitude);
				new NetWorkTask().execute(DXActivity.this,
						91, latitude,
						longitude, dxHandler, cache);
				break;
			}
			// The first message (no upload dialog yet) hides the loading dialog and shows the
			// upload dialog, and its arg1 is not applied. Later messages add arg1 as an increment.
			// For example, messages with 10, 30 and 100 give 0, then 30, then close the dialog.
			case 41: { // upload progress
				int count = msg.arg1;
				if(mProgressDialog == null)  {
					dismissProgressDialog();
					showDialog(SHOW_UPLOAD_DIALOG_PROGRESS);
				} else {
					if (count >= MAX_PROGRESS) {
						removeDialog(SHOW_UPLOAD_DIALOG_PROGRESS);
						mProgressDialog = null;
					} else {
						mProgressDialog.incrementProgressBy(count);
					}
				}
				
				break;
			}
			default:
				break;
			}
		}
	};

	public DXPreferences getDXPreferences() {
		return pref;
	}

	public Handler getDXHandler() {
		return dxHandler;
	}

	public DownloadImage getDownloadImage() {
		return loadImage;
	}

	/**
	 * Reloads the preferences stored under the package name to read the selected engine, with the
	 * resource default. Nothing is shown when the recognizer could not be built in initParent.
	 */
	public void showIatDialog() {
		pref.mSharedPreferences = getSharedPreferences(getPackageName(),
				MODE_PRIVATE);
		String engine = pref.mSharedPreferences.getString(
				getString(R.string.preference_key_iat_engine),
				getString(R.string.preference_default_iat_engine));
		if (iatDialog != null) {
			iatDialog.setEngine(engine, null, null);
			iatDialog.show();
		}
	}

	/**
	 * True only when a current member is cached and its id is not -1. onPrepareOptionsMenu uses it
	 * to decide whether the menu is shown.
	 */
	protected boolean isCheckMemberInfo() {
		DXMember dxMember = cache.getCurrentDxMember();
		boolean isCheckMemberInfo = false;
		if (dxMember != null) {
			if (dxMember.getId() != -1) {
				isCheckMemberInfo = true;
			}
		}

		return isCheckMemberInfo;
	}

	/**
	 * Linear scan of the cached list that skips null entries and returns the first member whose
	 * brand ID matches. Returns null when the list is missing or nothing matches.
	 */
	protected ThirdPartyMember getThirdPartyMember(int brandID) {
		ArrayList<ThirdPartyMember> thirdPartyMembers = cache
				.getListThirdPartyMembers();

		if (thirdPartyMembers != null) {
			int length = thirdPartyMembers.size();
			ThirdPartyMember thirdPartyMember;
			for (int i = 0; i < length; i++) {
				thirdPartyMember = thirdPartyMembers.get(i);
				if (thirdPartyMember != null) {
					int id = thirdPartyMember.getBrandID();
					if (id == brandID) {
						return thirdPartyMember;
					}
				}
			}
		}

		return null;
	}

	/**
	 * The order matters: initParent sets pref, cache, inflater and layoutParams before init adds
	 * the subclass center view with those params. setCurrentFlag runs before getCenterView is
	 * called.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The path is restored because the activity can be recreated while the camera app is open,
		// and onActivityResult builds the captured image URI from it.
		if (savedInstanceState != null && savedInstanceState.getString("mFilePath") != null) {
			mFilePath = new File(savedInstanceState.getString("mFilePath"));
		}
		setContentView(R.layout.main);
		initParent();
		setCurrentFlag();
		init();
		ActivityHolder.getInstance().addActivity(this);

		if (!(this instanceof LoadingActivity)) { // 检测升级
			checkVersionUpdate();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mFilePath != null) {
			outState.putString("mFilePath", mFilePath.getPath());
		}
	}

	/**
	 * Mode 1 posts message 37 (suggested update) and mode 2 posts message 38 (forced update). The
	 * shared item is then set to -1, so later activities created from the same cached item do not
	 * prompt again.
	 */
	protected void checkVersionUpdate() {

		DXUpdateItem dxUpdateItem = cache.getUpdateItem();
		if (dxUpdateItem != null) {
			if (dxUpdateItem.getUpdateMode() == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("url", dxUpdateItem.getUrl());
				bundle.putString("updateInfo", dxUpdateItem.getUpdateInfo());
				Message msg = new Message();
				msg.what = 37;
				msg.setData(bundle);
				dxHandler.sendMessage(msg);
				dxUpdateItem.setUpdateMode(-1);
			} else if (dxUpdateItem.getUpdateMode() == 2) {
				Bundle bundle = new Bundle();
				bundle.putString("url", dxUpdateItem.getUrl());
				bundle.putString("updateInfo", dxUpdateItem.getUpdateInfo());
				Message msg = new Message();
				msg.what = 38;
				msg.setData(bundle);
				dxHandler.sendMessage(msg);
				dxUpdateItem.setUpdateMode(-1);
			}
		}
	}

	/**
	 * 初始化父级数据
	 */
	private void initParent() {
		// The values set here are read by init, the handler and the subclasses, so this must run
		// before init in onCreate.
		pref = DXPreferences.getInstance(this);
		dialog = MDialog.getInstance(getApplicationContext());
		dataMode = new DXAPIDataMode(this);
		inflater = LayoutInflater.from(this);
		// -1 for both width and height is MATCH_PARENT, so the center view fills layout_center.
		layoutParams = new LinearLayout.LayoutParams(-1, -1);

		// This cast requires the application class to be DXCacheApplication.
		cache = (DXCacheApplication) getApplicationContext();
		
		// Building the speech recognizer can fail with native linking or class loading errors. All
		// of these are caught, so iatDialog may stay null and showIatDialog checks for that.
		try {
			iatDialog = new RecognizerDialog(this, "appid="
					+ getString(R.string.app_id));
		} catch (UnsatisfiedLinkError e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		} catch (NoClassDefFoundError e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * runBackgoundFlag counts started activities across the app. Only the change from 0 to 1 (app
	 * coming to the foreground) acts. A fix less than five minutes old schedules a delayed update
	 * through delayPositioning. An older fix starts the update service now. No fix yet (time 0)
	 * does nothing.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		cache.runBackgoundFlag++;

		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("DXActivity.onStart()-----runBackgoundFlag = "
					+ cache.runBackgoundFlag);
		}

		if (cache.runBackgoundFlag == 1) {

			if (LBSLocation.lastLocationTime != 0
					&& System.currentTimeMillis() - LBSLocation.lastLocationTime < 5 * 60 * 1000) {
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("距离上次定位时间小于5分钟不用定位");
				}

				delayPositioning();
			} else if (LBSLocation.lastLocationTime != 0) {
				// 系统启动后台更新
				String autoUpdate = getString(R.string.auto_update_action);
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("开始后台更新位置：" + autoUpdate);
				}
				if (!TextUtils.isEmpty(autoUpdate)) {
					Intent intent = new Intent(autoUpdate);
					startService(intent);
				}
			}

			// The active flag goes true on entering the foreground and back to false in onStop
			// when the counter reaches 0.
			if (!pref.isAppActive()) {
				pref.setAppActive(true);
			}

		}
	}

	/**
	 * Static so that whichever activity's onStop brings the counter to 0 can remove the runnable
	 * that another activity posted.
	 */
	private static Handler sPositioningHandler;

	private static Runnable sPositioningRunnable;

	/**
	 * Posts a start of the auto-update service ten minutes later. It uses the application context,
	 * so the runnable does not hold this activity. After running, the runnable clears the static
	 * reference.
	 */
	private void delayPositioning() {
		final Context appContext = getApplicationContext();
		if (sPositioningHandler == null) {
			sPositioningHandler = new Handler();
		}
		final Handler handler = sPositioningHandler;
		sPositioningRunnable = new Runnable() {
			@Override
			public void run() {
				// 系统启动后台更新
				String autoUpdate = appContext.getString(R.string.auto_update_action);
				if (!TextUtils.isEmpty(autoUpdate)) {
					Intent intent = new Intent(autoUpdate);
					appContext.startService(intent);
				}

				handler.removeCallbacks(this);
				sPositioningRunnable = null;
			}
		};
		handler.postDelayed(sPositioningRunnable, 10 * 60 * 1000);
	}

	/**
	 * The next activity's onStart runs before the previous activity's onStop, so moving from A to
	 * B counts 1, 2, 1 and never reaches 0. Only leaving the app reaches 0: the pending delayed
	 * start is cancelled, the cancel action is sent and the app is marked inactive.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		cache.runBackgoundFlag--;
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("DXActivity.onStop()-----runBackgoundFlag = "
					+ cache.runBackgoundFlag);
		}
		if (cache.runBackgoundFlag == 0) {
			String cancelAutoUpdate = getString(R.string.cancel_auto_update);

			if (sPositioningHandler != null && sPositioningRunnable != null) {
				sPositioningHandler.removeCallbacks(sPositioningRunnable);
				sPositioningRunnable = null;
			}

			if (!TextUtils.isEmpty(cancelAutoUpdate)) {
				Intent intent = new Intent(cancelAutoUpdate);
				startService(intent);
			}

			if (pref.isAppActive()) {
				pref.setAppActive(false);
			}
		}
	}

	/**
	 * Finds the title bar views in the main layout and inflates progressView once, unattached, for
	 * the list-footer helpers. The subclass center view is added with full-size params. Back and
	 * next clicks go through listener to the abstract back() and next().
	 */
	private void init() {
		loadImage = new DownloadImage();
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_next = (Button) findViewById(R.id.btn_next);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// 添加图标
		arrow = (ImageView) findViewById(R.id.arrow);
		titleProgressBar = (ProgressBar) findViewById(R.id.title_progress);

		layout_center = (LinearLayout) findViewById(R.id.layout_center);
		progressView = LayoutInflater.from(this).inflate(
				R.layout.list_main_progress, null);

		centerView = getCenterView();
		if (centerView != null) {
			layout_center.addView(centerView, layoutParams);
		}

		btn_back.setOnClickListener(listener);
		btn_next.setOnClickListener(listener);
	}

	protected void setBackBtnBackground(int resid) {
		btn_back.setBackgroundResource(resid);
	}

	protected void setTitleBackground(int resid) {
		layout_title.setBackgroundResource(resid);
	}

	protected void hideTitleView() {
		layout_title.setVisibility(View.GONE);
	}

	protected void showTitleView() {
		layout_title.setVisibility(View.VISIBLE);
	}

	protected void hideTitle() {
		tv_title.setVisibility(View.GONE);
	}

	protected void setTitle(String title) {
		tv_title.setText(title);
	}

	/**
	 * The title container is looked up on each call.
	 */
	protected void setTitleOnClick(View.OnClickListener mOnClickListener) {
		((LinearLayout) findViewById(R.id.title_layout))
				.setOnClickListener(mOnClickListener);
	}

	// 设置标题前的图标
	protected void setArrowBackgroud(int resid) {
		arrow.setBackgroundResource(resid);
		arrow.setVisibility(View.VISIBLE);
	}

	protected void setTopTitle(int title) {
		tv_title.setText(title);
	}

	protected void setTopTitle(String text) {
		tv_title.setText(text);
	}

	protected void setBackBtnText(String backText) {
		btn_back.setText(backText);
	}

	protected void setBackBtnText(int backTextId) {
		btn_back.setText(backTextId);
	}

	protected void setNextBtnTextPaddingLeft(int paddingLeft) {
		btn_next.setPadding(paddingLeft, btn_next.getPaddingTop(),
				btn_next.getPaddingRight(), btn_next.getPaddingBottom());
	}

	protected void setNextBtnTextPaddingRight(int paddingRight) {
		btn_next.setPadding(btn_next.getPaddingLeft(),
				btn_next.getPaddingTop(), paddingRight,
				btn_next.getPaddingBottom());
	}

	protected void setNextBtnText(String nextText) {
		btn_next.setText(nextText);
	}

	protected void setNextBtnText(int nextTextId) {
		btn_next.setText(nextTextId);
	}

	/**
	 * requestWindowFeature only takes effect before setContentView, which onCreate calls, so this
	 * must be used before super.onCreate.
	 */
	protected void controlTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	/**
	 * INVISIBLE keeps the button's space in the title bar; the _gone variants remove it.
	 */
	protected void hideBackBtn() {
		btn_back.setVisibility(View.INVISIBLE);
	}

	protected void showBackBtn() {
		btn_back.setVisibility(View.VISIBLE);
	}

	protected void hideNextBtn() {
		btn_next.setVisibility(View.INVISIBLE);
	}

	protected void hideNextBtn_gone() {
		btn_next.setVisibility(View.GONE);
	}

	protected void hideBackBtn_gone() {
		btn_back.setVisibility(View.GONE);
	}

	protected void showNextBtn() {
		btn_next.setVisibility(View.VISIBLE);
	}

	/**
	 * Empty hook called in onCreate before init, so a subclass can set currentFlag before
	 * getCenterView runs.
	 */
	protected void setCurrentFlag() {

	}

	protected void changeBackImage(int imageId) {
		btn_back.setBackgroundResource(imageId);
	}

	protected void changeNextImage(int imageId) {
		btn_next.setBackgroundResource(imageId);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();

			if (id == R.id.btn_back) {
				back();

			} else if (id == R.id.btn_next) {
				next();
			}
		}
	};

	protected void setOnCancelListener(ICancelProgressDialogListener listener) {
		this.cancelListener = listener;
	}

	protected void setOnFinishListener(
			InsertionPictureOnFinishListener onFinishListener) {
		this.onFinishListener = onFinishListener;
	}

	protected abstract View getCenterView();

	protected abstract void back();

	protected abstract void next();

	/**
	 * Implemented by screens that need to react when a progress dialog is cancelled.
	 */
	public interface ICancelProgressDialogListener {
		void OnCancelListener();
	}

	/**
	 * Only RESULT_OK is handled. A gallery pick uses the returned content URI, which is null
	 * without data. A capture takes the thumbnail from the "data" extra when present, asks the
	 * media scanner to index mFilePath and builds a file URI from it. The listener gets both
	 * values, and either may be null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case LOCAL_PICTURE:
		case TAKE_PICTURE:
			Bitmap bitmapData = null;
			Uri currImageURI  = null;
			if (requestCode == LOCAL_PICTURE) {
				if (data != null) {
					currImageURI = data.getData();
				}
			} else if (requestCode == TAKE_PICTURE) {

				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null && bundle.containsKey("data")) {
						bitmapData = (Bitmap) bundle.get("data");
					}
				}
				if (mFilePath != null) {
					Uri scanFile = Uri.parse("file://" + mFilePath);
					sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scanFile));
				}
				currImageURI = Uri.parse("file://" + mFilePath);
			}

			if (onFinishListener != null) {
				onFinishListener.onAddImageFinish(currImageURI, bitmapData);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// After onDestroy, no dialog of this class is created.
		if (!isShowDialog) {
			return super.onCreateDialog(id);
		}
		switch (id) {
		// Any earlier loading dialog is dismissed and removed first. ProgressDialog.show displays
		// the new one at once. Cancelling it notifies cancelListener and cancels the running
		// NetWorkTasks; on the hotel sub-screen it also finishes the activity.
		case DIALOG_PROGRESS_ID:
			if (progressDialog != null) {
				progressDialog.dismiss();
				removeDialog(DIALOG_PROGRESS_ID);
			}
			progressDialog = ProgressDialog.show(this, "", getString(R.string.str_loading), true,
					true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (cancelListener != null) {
						cancelListener.OnCancelListener();
					}

					// 强制所有任务结束
					NetWorkTask.cancelTask();
					if (getLocalClassName().equals(
							"com.gardavik.ui.hotel.SubHotelActivity")) {
						finish();
					}
				}
			});
			// While the shared MDialog is visible and dismissible, a key closes it and the key is
			// consumed. Otherwise Back makes the progress dialog cancelable, so the same press
			// goes on to cancel it.
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface d, int keyCode,
						KeyEvent event) {
					if (dialog.isVisible() && dialog.isMessageDialogDismiss()) {
						dialog.dismiss();
						return true;
					} else {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							progressDialog.setCancelable(true);
						}
						return false;
					}
				}

			});
			// Starts as not cancelable, so cancellation happens only through the key listener
			// above.
			progressDialog.setCancelable(false);
			return progressDialog;
		// Same as the loading dialog, with different text. Cancelling only notifies cancelListener
		// and does not cancel the network tasks.
		case DIALOG_CREATE_MUC_ID:
			if (progressDialog != null) {
				progressDialog.dismiss();
				removeDialog(DIALOG_CREATE_MUC_ID);
			}
			progressDialog = ProgressDialog.show(this, "",
					getString(R.string.str_loading_muc), true, true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (cancelListener != null) {
						cancelListener.OnCancelListener();
					}
				}
			});
			progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface d, int keyCode,
						KeyEvent event) {
					if (dialog.isVisible() && dialog.isMessageDialogDismiss()) {
						dialog.dismiss();
						return true;
					} else {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							progressDialog.setCancelable(true);
						}
						return false;
					}
				}

			});
			progressDialog.setCancelable(false);
			return progressDialog;
			
		// OK opens the system location settings and finishes this screen. Cancel broadcasts
		// "notOpenLocation".
		case DIALOG_NOT_OPEN_GPS:

			return new AlertDialog.Builder(this)
					.setTitle(R.string.str_heed)
					.setMessage(R.string.no_open_location)
					.setPositiveButton(R.string.str_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// 跳转到GPS 与 數據 設置界面
									dialog.dismiss();
									Intent localIntent = new Intent(
											Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									localIntent.addCategory(Intent.CATEGORY_DEFAULT);
									startActivity(localIntent);
									finish();

								}
							})
					.setNegativeButton(R.string.str_cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									sendBroadcast(new Intent("notOpenLocation"));
									dialog.dismiss();
								}
							}).create();
		// Horizontal bar from 0 to MAX_PROGRESS, driven by handler message 41. The Cancel button
		// removes the dialog and clears mProgressDialog without calling NetWorkTask.cancelTask. A
		// cancel through Back also cancels the tasks.
		case SHOW_UPLOAD_DIALOG_PROGRESS: {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setTitle("正在上传图片");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setMax(MAX_PROGRESS);
			mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.str_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            removeDialog(SHOW_UPLOAD_DIALOG_PROGRESS);
                            mProgressDialog = null;
                        }
                    });
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					if (cancelListener != null) {
						cancelListener.OnCancelListener();
					}

					NetWorkTask.cancelTask();
					removeDialog(SHOW_UPLOAD_DIALOG_PROGRESS);
					mProgressDialog = null;
				}
			});
			
			mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface d, int keyCode,
						KeyEvent event) {
					if (dialog.isVisible() && dialog.isMessageDialogDismiss()) {
						dialog.dismiss();
						return true;
					} else {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							mProgressDialog.setCancelable(true);
						}
						return false;
					}
				}

			});
			mProgressDialog.setCancelable(false);
			return mProgressDialog;
		}
		
		// Item 0 needs the SD card and the save directory. It starts the camera with an output
		// file in FileConstants.SAVE_FILE_PATH_DIRECTORY named by the current time in milliseconds
		// and kept in mFilePath. Item 1 needs the SD card and opens an image picker. The dialog is
		// dismissed after any choice.
		case INSERT_PICTURE_DIALOG: {
			AlertDialog insertPicturedialog = new AlertDialog.Builder(this)
			.setTitle(R.string.str_upload_photos)
			.setItems(R.array.insert_picture, new android.content.DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch(which) {
					// 调用摄像头拍摄
					case 0:
						if(FileHelper.checkSDCard()) {
							if(FileHelper.checkFileDirectory()) {
							    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
							    // 保存到本地
							    mFilePath = new File(FileConstants.SAVE_FILE_PATH_DIRECTORY, System.currentTimeMillis() + ".jpg");
							    Uri localUri = Uri.fromFile(mFilePath);
							    i.putExtra(MediaStore.EXTRA_OUTPUT, localUri);  
								startActivityForResult(i, TAKE_PICTURE);
							}
						} else {
							DXUtils.showToast(DXActivity.this, R.string.str_no_sdcard);
						}
						break;
					// 选择本地图片
					case 1:
						if(FileHelper.checkSDCard()) {
							Intent localIntent = new Intent(
									Intent.ACTION_GET_CONTENT);
							localIntent
									.addCategory(Intent.CATEGORY_OPENABLE);
							localIntent.setType("image/*");
							startActivityForResult(localIntent, LOCAL_PICTURE);
						} else {
							DXUtils.showToast(DXActivity.this, R.string.str_no_sdcard);
						}
						break;
					}
					dismissDialog(INSERT_PICTURE_DIALOG);
				}
			}).create();
			return insertPicturedialog;
		}
		
		default:
			return super.onCreateDialog(id);
		}
	}

	/**
	 * Acts on the shared progressDialog field, which may hold the MUC dialog instead, and leaves
	 * the field set.
	 */
	protected void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			removeDialog(DIALOG_PROGRESS_ID);
		}
	}
	
	protected void dismissCreateMucDialog() {
	  if (progressDialog != null) {
      progressDialog.dismiss();
      removeDialog(DIALOG_CREATE_MUC_ID);
    }
	}

	/**
	 * Returning false keeps the menu from being shown unless a subclass overrides this.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * The menu is offered only to a logged-in member, as decided by isCheckMemberInfo.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (isCheckMemberInfo()) {
			return super.onPrepareOptionsMenu(menu);
		}
		return false;
	}

	/**
	 * The settings screen is started for a result with request code 102. The about and feedback
	 * screens are started without one.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int i = item.getItemId();
		Intent mIntent;

		if (i == MENU_ABOUT) {
			mIntent = new Intent();
			ActivityNavigate.startActivity(DXActivity.this,
					"com.gardavik.ui.other.AboutActivity", mIntent);
		} else if (i == MENU_FEEDBACK) {
			mIntent = new Intent();
			ActivityNavigate.startActivity(DXActivity.this,
					"com.gardavik.ui.other.DXFeedbackActivity", mIntent);
		} else if (i == MENU_SETTING) {
			ActivityNavigate.startActivityForResult(DXActivity.this,
					"com.gardavik.ui.home.SetingActivity", null,
					102);
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Unregisters from ActivityHolder, blocks any further dialog creation and releases the
	 * drawables and child views of the center tree.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityHolder.getInstance().removeFinished(this);
		isShowDialog = false;
		nullViewDrawablesRecursive(layout_center);
		layout_center = null;
		hasDestroy = true;
	}

	/** 递归释放图片 */
	private void nullViewDrawablesRecursive(View view) {
		if (view != null) {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			try {
				ViewGroup group = (ViewGroup) view;
				int childCount = group.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View v = group.getChildAt(i);
					nullViewDrawablesRecursive(v);
				}
			} catch (Exception e) {

			}

			if (view instanceof ViewGroup) {
				((ViewGroup) view).removeAllViews();
			}
		}
	}

	public boolean hasDetroy() {
		return this.hasDestroy;
	}

	/**
	 * The obj value is cast to Boolean for indexes 24 and 25. A true result for 24 starts login
	 * task 25 when a user name is stored. A true result for 25 saves the cached member id. Index
	 * 98 broadcasts that positioning has finished.
	 */
	@Override
	public void bindData(int index, Object obj) {
		switch (index) {
		case 24: {
			if (((Boolean) obj)) {
				if (!TextUtils.isEmpty(pref.getUserName())) {
					new UserNetWorkTask().execute(DXActivity.this,
							25,
							pref.getUserName(), pref.getPassword(), dxHandler);
				}
			}
			break;
		}
		case 25:
			if (((Boolean) obj)) {
				DXMember dxMember = cache.getCurrentDxMember();
				pref.setDxMemberId(dxMember.getId());
			}
			break;
		case 98:
			// 通知定位已经结束了。
			Intent intent = new Intent("analysisAddress");
			sendBroadcast(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Static and shared with the nested notification service, which reads it when building the
	 * notification's intent.
	 */
	private static String notifCode;

	private String mNotifInfo;

	private String mNotifTitle;
	
	private String mNotifButtonText;

	private String mErrMessage;

	private String mErrorCode;

	private String mUrl;

	private String mUpdateInfo;

	/**
	 * The upload dialog; null means none is showing, which is what handler message 41 checks.
	 */
	private ProgressDialog mProgressDialog;

	public void startNoteService(String info, boolean isShow) {
		Intent intent = new Intent(this, NewMessageNotification.class);
		intent.putExtra("notification_info", info);
		this.startService(intent);
	}

	/**
	 * Stopping the service runs its onDestroy, which cancels all of the app's notifications.
	 */
	public void stopNoteService() {
		Intent intent = new Intent(this, NewMessageNotification.class);
		this.stopService(intent);
	}

	/**
	 * Each start request with a "notification_info" extra posts one notification. A fixed id
	 * (R.drawable.icon) is used, so each new notification replaces the previous one.
	 */
	public static class NewMessageNotification extends Service {
		private NotificationManager notiManager = null;

		@Override
		public void onStart(Intent intent, int startId) {
			notiManager = (NotificationManager) getApplicationContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);

			Bundle b = intent != null ? intent.getExtras() : null;
			if (b != null) {
				String info = b.getString("notification_info");
				showNotification(info);
			}
		}

		@Override
		public IBinder onBind(Intent arg0) {
			return null;
		}

		private void showNotification(String info) {
			Intent mIntent = new Intent();
			mIntent.setClassName(ActivityNavigate.mainPackage,
					"com.gardavik.ui.home.NoticeficationListActivity");
			mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mIntent.putExtra("from", "notification");
			
			// The tab extras depend on the code that was last stored by the handler. Code 200 also
			// deletes the cached private message list again.
			if ("200".equals(notifCode)) {
				mIntent.putExtra("tab_righttab", "4");
				FileHelper.deleteFile(DXAPIDataMode.cacheMyPrivateMessageListPath);
			} else if ("210".equals(notifCode)) {
				mIntent.putExtra("tab_lefttab", "1");
			} else if ("220".equals(notifCode)) {
				
			} else if ("230".equals(notifCode)) {
				mIntent.putExtra("tab_lcentertab", "2");
			} else if ("240".equals(notifCode)) {
			}
			// With request code 0 and FLAG_UPDATE_CURRENT, the latest extras replace those of any
			// earlier pending intent.
			PendingIntent pdIntent = PendingIntent.getActivity(
					getApplicationContext(), 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification notif = new Notification(R.drawable.icon, info,
					System.currentTimeMillis());
			RemoteViews rmView = new RemoteViews(getPackageName(),
					R.layout.notification);
			rmView.setImageViewResource(R.id.notification_icon,
					R.drawable.icon);
			rmView.setTextViewText(R.id.notification_text, info);
			notif.contentView = rmView;
			notif.contentIntent = pdIntent;
			// AUTO_CANCEL removes the notification when it is tapped; DEFAULT_ALL uses the default
			// sound, vibration and lights.
			notif.flags = Notification.FLAG_AUTO_CANCEL;
			notif.defaults = Notification.DEFAULT_ALL;
			notiManager.notify(R.drawable.icon, notif);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			if (notiManager != null) {
				notiManager.cancelAll();
			}
		}
	}

	/**
	 * Back closes a visible, dismissible MDialog unless the last notification code was "107".
	 * Otherwise it finishes the activity. The method returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听/拦截/屏蔽返回键
			
			if (dialog.isVisible() && dialog.isMessageDialogDismiss()) {
				if(!"107".equals(notifCode)) {
					dialog.dismiss();					
				}
			} else {
				finish();
			}
		}

		return false;

	}

	/**
	 * Example: with a screen width of 720, a down at x=50 and an up at x=420 give 370 > 360.
	 * onHorizontalTouchEvent runs and the up event is not dispatched to the views.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			originX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			if (mIsBackable) {
				if (ev.getX() - originX > DXUtils.SRCEEN_WIDTH * 0.5f) {
					onHorizontalTouchEvent();
					return true;
				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Same rule as Back: close a visible, dismissible MDialog, or else finish.
	 */
	protected void onHorizontalTouchEvent() {
		if (dialog.isVisible() && dialog.isMessageDialogDismiss()) {
			dialog.dismiss();
		} else {
			finish();
		}
	}

	/**
	 * Footer in its loading state: the "more" button row is hidden and the loading row is shown.
	 */
	protected void showLoadingFooterView() {
		getMoreButtonLayoutInstance(null).setVisibility(View.GONE);
		getMoreLoadingLayoutInstance().setVisibility(View.VISIBLE);
	}

	/**
	 * Footer in its idle state: sets the text and shows the button row wired to listener.
	 */
	protected void showStatusFooterView(String text, final BtnMoreOnClickListener listener) {
		moreText = getMoreTextInstance();
		if (moreText != null) {
			moreText.setText(text);
		}
		getMoreButtonLayoutInstance(listener).setVisibility(View.VISIBLE);
		getMoreLoadingLayoutInstance().setVisibility(View.GONE);
	}
	
	protected void showStatusFooterView(String text) {
	  showStatusFooterView(text, null);
	}

	/**
	 * A new click handler is set on each call, so the most recent listener wins. A null listener
	 * leaves clicks doing nothing.
	 */
	protected LinearLayout getMoreButtonLayoutInstance(final BtnMoreOnClickListener listener) {
		if (moreButtonLayout == null) {
			moreButtonLayout = (LinearLayout) progressView
					.findViewById(R.id.more_button_layout);
		}
		moreButtonLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(listener != null) {
					listener.onClick(v);
				}
			}
		});

		return moreButtonLayout;
	}

	/**
	 * The progress bar inside the footer is found lazily on first use.
	 */
	protected void setMoreProgressView(int visibility) {
		if (moreProgressBar == null) {
			moreProgressBar = (ProgressBar) progressView
					.findViewById(R.id.pb);
		}
		moreProgressBar.setVisibility(visibility);
	}

	/**
	 * The empty click listener makes the loading row clickable, so taps on it during loading are
	 * handled and do nothing.
	 */
	private LinearLayout getMoreLoadingLayoutInstance() {
		if (moreLoadingLayout == null) {
			moreLoadingLayout = (LinearLayout) progressView
					.findViewById(R.id.more_loading_layout);

			moreLoadingLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}

		return moreLoadingLayout;
	}

	private TextView getMoreTextInstance() {
		if (moreText == null) {
			moreText = (TextView) progressView
					.findViewById(R.id.more_text);
		}

		return moreText;
	}

	public interface BtnMoreOnClickListener {
		public void onClick(View v);
	}

	protected void showTitleProgress() {
		titleProgressBar.setVisibility(View.VISIBLE);
	}

	protected void hideTitleProgress() {
		titleProgressBar.setVisibility(View.GONE);
	}

	/**
	 * A request code of -1 means the login screen is started without a result.
	 */
	public void startLogonAuthentication(String cName, Intent aIntent) {
		startLogonAuthentication(cName, aIntent, -1);
	}

	protected void startLogonAuthentication(String cName, Intent aIntent,
			int requestCode) {

		// Without a network, only the home screen may start the login; any other target gets a
		// toast and nothing starts. The target name, any extras from aIntent and the request code
		// are passed to the login screen.
		if (!DXUtils.isAvailable(DXActivity.this) &&
			!cName.equals("com.gardavik.ui.focus.HomeActivity")) {
			DXUtils.showToast(this, R.string.str_http_failed);
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("start_activity_from", cName);
		if (aIntent != null) {
			intent.putExtras(aIntent);
		}
		if (requestCode == -1) {
			ActivityNavigate.startActivity(DXActivity.this,
					"com.gardavik.ui.user.DXLoginActivity", intent);
		} else {
			intent.putExtra("requestCode", requestCode);
			ActivityNavigate.startActivityForResult(DXActivity.this,
					"com.gardavik.ui.user.DXLoginActivity", intent,
					requestCode);
		}
	}

	/**
	 * Every case dismisses the shared MDialog if it is visible and then reconfigures it. The
	 * dismiss flag set here decides whether Back or a swipe closes the dialog (true) or finishes
	 * the activity (false).
	 */
	private void showMessageDialog(final int id) {
		switch (id) {
		// The title comes from mNotifTitle, the last notification title. OK finishes the activity
		// for codes "300" and "2070" or inside LoadingActivity.
		case DIALOG_SHOW_ERRORMESSAGE:
			if (dialog.isVisible()) {
				dialog.dismiss();
			}
			dialog.setMessageDialogDismiss(true);
			dialog.setTitle(mNotifTitle);
			dialog.setMessage(mErrMessage);
			dialog.setPositiveButton(R.string.str_ok, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("300".equals(mErrorCode)
							|| DXActivity.this instanceof LoadingActivity
							||"2070".equals(mErrorCode)) {
						finish();
					}
					dialog.dismiss();
				}
			});
			dialog.show();
			break;

		// The button text falls back to the OK string when the server gave none. Code "107"
		// finishes the activity when the button is pressed.
		case DIALOG_SHOW_NOTIFICATION:
			if (dialog.isVisible()) {
				dialog.dismiss();
			}

			dialog.setMessageDialogDismiss(true);
			
			String buttonText = TextUtils.isEmpty(mNotifButtonText) ? getString(R.string.str_ok) : mNotifButtonText;
			
			dialog.setTitle(mNotifTitle);
			dialog.setMessage(mNotifInfo);
			dialog.setPositiveButton(buttonText, new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if ("107".equals(notifCode)) {
						finish();
					}

					dialog.dismiss();
				}
			});
			dialog.show();
			break;

		// Not dismissible. Closing it opens the login screen and finishes this one.
		case DIALOG_SHOW_PASSWROD_ERROR:
			if (dialog.isVisible()) {
				dialog.dismiss();
			}
			dialog.setMessageDialogDismiss(false);
			dialog.setMessage(mNotifInfo);
			dialog.setPositiveButton(R.string.str_close, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Intent mIntent = new Intent();
					ActivityNavigate.startActivity(DXActivity.this, "com.gardavik.ui.user.DXLoginActivity", mIntent);
					finish();
				}
			});
			dialog.show();
			break;

		// Update starts DownLoadService with the URL under "Url"; Cancel only closes the dialog.
		case DIALOG_SUGGEST_UPDATE:
			if (dialog.isVisible()) {
				dialog.dismiss();
			}
			dialog.setTitle("软件升级");
			dialog.setMessageDialogDismiss(true);
			dialog.setMessage(mUpdateInfo);
			dialog.setPositiveButton("更新", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(DXActivity.this,
							DownLoadService.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("Url", mUrl);
					mIntent.putExtras(mBundle);
					startService(mIntent);
					dialog.dismiss();
				}
			});
			dialog.setNegativeButton(R.string.str_cancel, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			break;

		// Not dismissible and has no cancel button, so only Update closes it.
		case DIALOG_FORCE_UPDATE:
			if (dialog.isVisible()) {
				dialog.dismiss();
			}
			dialog.setTitle("软件升级");
			dialog.setMessageDialogDismiss(false);
			dialog.setMessage(mUpdateInfo);

			dialog.setPositiveButton("更新", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(DXActivity.this,
							DownLoadService.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("Url", mUrl);
					mIntent.putExtras(mBundle);
					startService(mIntent);
					dialog.dismiss();
				}
			});

			dialog.show();
			break;

		}
	}

	/**
	 * Requires the search views to exist in the main layout. It shows the search bar and hides the
	 * soft keyboard.
	 */
	protected void initSearch() {
		searchlayout = (RelativeLayout) findViewById(R.id.layout_search);
		edit_search = (EditText) findViewById(R.id.edit_search);
		btn_search = (Button) findViewById(R.id.btn_search);

		ivvoice = (ImageView) findViewById(R.id.ivvoice);

		searchlayout.setVisibility(View.VISIBLE);

		hideSoftInput();
	}

	protected ImageView ivvoice;

	/**
	 * In debug builds it logs the caller's file, method and line from stack index 1. When location
	 * is available, it keeps the location in use as the last one and starts network location. The
	 * listener broadcasts each fix and then drops the lbsLocation reference. Otherwise the GPS
	 * dialog is shown.
	 */
	protected void refreshCurrentPosition() {
		if (DXLogUtil.DEBUG) {
			StackTraceElement[] sEle = new Throwable().getStackTrace();
			String flag = new StringBuilder(String.valueOf(sEle[1].getFileName()))
					.append("->").append(sEle[1].getMethodName())
					.append("->").append(sEle[1].getLineNumber())
					.append(":")
					.toString();
			String message = String.format("[%s] %s", flag,
					"refreshCurrentPosition");
			DXLogUtil.v( message);
		}
		lbsLocation = new LBSLocation(this);
		if (lbsLocation.isLocationAvailable()) {
			DXLocationInfo dxLocationInfo = cache.getUsedLocationInfo();
			if (dxLocationInfo != null) {
				cache.setLastLocationInfo(dxLocationInfo);
			}

			lbsLocation.startNetWorkLocation();
			lbsLocation.addListener(new LBSLocation.LBSLocationListener() {

				@Override
				public void locationChanged(Location location) {
					if (DXLogUtil.DEBUG) {
						DXLogUtil.w("DXActivity locationChanged " + location);
					}
					String receiverName = getString(R.string.receiver_notify_positioning_state);
					if (!TextUtils.isEmpty(receiverName)) {
						Intent intent = new Intent();
						intent.setAction(receiverName);
						intent.putExtra("location", location);
						sendBroadcast(intent);
					}
					if (lbsLocation != null) {
						lbsLocation = null;
					}
				}
			});
		} else {
			showDialog(DIALOG_NOT_OPEN_GPS);
		}
	}

	/**
	 * Stops GPS listening when a lookup is still held.
	 */
	protected void closeLbsLocation() {
		if (lbsLocation != null) {
			lbsLocation.stopGpsListen();
			lbsLocation = null;
		}
	}

	/**
	 * Does nothing until initSearch has found the search field.
	 */
	private void hideSoftInput() {
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (edit_search != null) {
			m.hideSoftInputFromWindow(edit_search.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * Reads the "config" asset in 10-byte chunks and splits the text on CRLF. SIDConstant.SID gets
	 * the part of the first line after its first '=': "key=abc" gives "abc", and a line without
	 * '=' is taken whole. An IOException leaves SID unchanged.
	 */
	protected void generateSid() {
		InputStream mInputStream;
		try {
			mInputStream = getAssets().open("config");
			byte[] bytes = new byte[10];
			int lenght;
			String content;
			ByteArrayOutputStream byteout = new ByteArrayOutputStream();
			while ((lenght = mInputStream.read(bytes)) != -1) {
				byteout.write(bytes, 0, lenght);
			}
			bytes = byteout.toByteArray();
			content = new String(bytes);
			String[] lines = content.split("\r\n");
			SIDConstant.SID = content.substring(lines[0].indexOf("=") + 1,
					lines[0].length());
			byteout.close();
			mInputStream.close();
		} catch (IOException e) {
		}

	}

}
