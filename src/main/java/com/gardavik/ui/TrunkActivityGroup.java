/*
 * Builds the main screen as two stacked layers: a MenuActivity hosted through LocalActivityManager
 * at the bottom, and a ScrollViewGroup on top. The ScrollViewGroup keeps a transparent placeholder
 * as child 0, and the decor views of child activities are started under string keys and added
 * after it. switchChildView and the recommend/failure helpers clear every child above index 0,
 * usually destroy and restart the keyed activity, and add its decor view. The scroll helpers shift
 * the group by the widths computed in onCreate, and dispatchKeyEvent maps the back key onto those
 * screens. showExitDialog saves location and city preferences, clears session state and ends the
 * process.
 */
package com.gardavik.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.model.DXMember;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.receiver.AlarmReceiver;
import com.gardavik.ui.home.MyHotelActivity;
import com.gardavik.ui.home.NoticeficationListActivity;
import com.gardavik.ui.home.PersonPageActivity;
import com.gardavik.ui.hotel.HotelTabActivity;
import com.gardavik.ui.hotel.MySevenActivity;
import com.gardavik.ui.widget.ScrollViewGroup;
import com.gardavik.util.ActivityHolder;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXCacheApplication;
import com.gardavik.util.cache.DXPreferences;
import com.gardavik.util.listener.OnScreenChangedListener;
import com.gardavik.util.string.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 主界面：底层为左侧菜单列表（MenuActivity），上层为可左右滑动的子Activity。
 */
public class TrunkActivityGroup extends ActivityGroup {

	/**
	 * The int ids are the values of mCurrentViewID and the cases of switchChildView, and each is
	 * paired with a string key. The string key names the child activity inside
	 * LocalActivityManager and is the id given to destroyChild.
	 */
	public static final int VIEW_ID_ACTIVITY = 10;
	public static final String ACTIVITY_ID_ACTIVITY = "activity";

	/**
	 * Ids 0 to 9 plus VIEW_ID_ACTIVITY (10) must stay distinct because switchChildView switches on
	 * them. VIEW_ID_RECOMMEND is 0, which is also the initial value of mCurrentViewID.
	 */
	public static final int VIEW_ID_RECOMMEND = 0;
	public static final int VIEW_ID_SEARCH = 1;
	public static final int VIEW_ID_APPOINT = 2;
	public static final int VIEW_ID_SUBSCRIBE = 3;
	public static final int VIEW_ID_HOME = 4;
	public static final int VIEW_ID_MORE = 5;
	public static final int VIEW_ID_MYHOTEL = 6;
	public static final int VIEW_ID_FRIEND = 7;
	public static final int VIEW_ID_NOTIFICATION = 8;
	public static final int VIEW_ID_MYSEVEN = 9;

	/**
	 * Passing one of these keys to startActivity again after destroyChild(key) creates a fresh
	 * activity, because destroyChild deletes the manager's record for that key.
	 */
	public static final String ACTIVITY_ID_RECOMMEND = "recommend";
	public static final String ACTIVITY_ID_SEARCH = "search";
	public static final String ACTIVITY_ID_APPOINT = "appoint";
	public static final String ACTIVITY_ID_SUBSCRIBE = "subscribe";
	public static final String ACTIVITY_ID_HOME = "home";
	public static final String ACTIVITY_ID_MYSEVEN = "mySeven";
	public static final String ACTIVITY_ID_MYHOTEL = "myhotel";
	public static final String ACTIVITY_ID_FRIEND = "friend";

	/** 消息页id */
	public static final String ACTIVITY_ID_NOTIFICATION = "notification";
	/** 更多页面id **/
	public static final String ACTIVITY_ID_MORE = "more";

	/**
	 * Key of the failure page. restartRecommendFromFailure destroys the activity under this key
	 * and then nulls mFailureWindow.
	 */
	public static final String ACTIVITY_ID_FAILURE = "failure";

	/**
	 * Width of the content left visible when the menu is revealed.
	 */
	public static int mVisibleWidth = 0;

	/**
	 * Current screen width.
	 */
	public static int mScreenWidth = 0;

	/**
	 * Width of the menu list.
	 */
	public static int mMenuWidth = 0;

	/**
	 * mScrollLayoutParent is the content view set in onCreate. It holds the menu frame first, then
	 * the scroll group, then the navigation overlay, so each later child draws above the earlier
	 * ones.
	 */
	private RelativeLayout mScrollLayoutParent = null;
	private FrameLayout mMenuListLayout = null;
	/**
	 * Child 0 of this group is mTransparentLayout and is never removed by removeChildView. Page
	 * content sits at index 1, and the search page is appended after it.
	 */
	private ScrollViewGroup mScrollViewGroup = null;
	private FrameLayout mTransparentLayout = null;
	private ViewGroup mNavigationLayout = null;

	private DisplayMetrics mDisplayMetrics = null;

	/**
	 * These windows are kept after their decor views are detached. A non-null window lets the
	 * switch and back-key paths re-add the same view instead of starting a new activity.
	 */
	private Window mRecommendWindow = null;
	private Window mSearchWindow = null;
	private Window mAppointWindow = null;
	private Window mSubscribeWindow = null;
	private Window mHomeWindow = null;
	private Window mSevenWindow = null;
	private Window mMyHotelWindow = null;
	private Window mFriendWindow = null;
	private Window mActivityWindow = null;

	/** @see MoreActivity **/
	private Window mMoreWindow = null;

	/** 错误页 **/
	private Window mFailureWindow = null;

	/**
	 * 消息页
	 */
	private Window mNotificationWindow = null;

	private DXCacheApplication mCache = null;
	private DXPreferences mPref = null;

	/**
	 * Only read and written through isLocationChange and setLocationChange below.
	 */
	private boolean isLocationChange = false; // 位置是否改变
	/**
	 * 是否是酒店版本
	 */
	private boolean mIsHotelVersion=false;
	/**
	 * Set by onCreate, switchChildView and the back-key path. showExitDialog and onResume compare
	 * it with VIEW_ID_RECOMMEND.
	 */
	public int mCurrentViewID = 0;
	private Handler mHandler = null;
	/**
	 * Hides the navigation dots when run. showNavigationPoints removes any pending post of it, so
	 * a queued hide cannot undo a later show.
	 */
	private Runnable mCallback = null;
	private DXPreferences pref;
	public boolean shouldShowHotelPopup = true;

	/**
	 * Either builds the recommend and search pages (hotel-name launch), the subscribe page (hotel
	 * version), or one target page (launch_mode 4). Every branch then adds the scroll group and
	 * the dots to the root layout and calls setContentView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DXLogUtil.DEBUG)
			DXLogUtil.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~TrunkActivityGroup.onCreate()");
		
		pref = DXPreferences.getInstance(this);
		// Points pref at the preferences file named after the package; mode 0 is
		// Context.MODE_PRIVATE.
		pref.mSharedPreferences = getSharedPreferences(getPackageName(), 0);
		mPref = DXPreferences.getInstance(this);
		mCache = (DXCacheApplication) getApplicationContext();
		String mainPackgae =  this.getPackageName();
		if(DXLogUtil.DEBUG) DXLogUtil.e("当前工程主包名："+mainPackgae);
		// When DXUtils.isCheckCjLifeVersion rejects the package name, the activity runs as the
		// hotel version. In that mode the subscribe page replaces the recommend and search pages,
		// both here and in the back-key handling.
		if (!DXUtils.isCheckCjLifeVersion(mainPackgae)) {
			mIsHotelVersion = true;
		}
		// The handler and callback must exist before showNavigationPoints is first called, because
		// it removes mCallback from mHandler.
		mHandler = new Handler();
		mCallback = new Runnable() {
			@Override
			public void run() {
				hideNavigationPoints();
			}
		};

		mScrollLayoutParent = new RelativeLayout(this);
		// 添加左侧的列表与右侧的子activity
		mMenuListLayout = new FrameLayout(this);
		mScrollViewGroup = new ScrollViewGroup(this);

		// 获取屏幕相关参数。
		mDisplayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

		// Example: with a 720 px wide screen and density 2.0, mVisibleWidth is 80 px and
		// mMenuWidth is 640 px. hideMenuList then scrolls 640 px and revealMenuList scrolls −640
		// px, leaving an 80 px strip of content showing beside the menu.
		mScreenWidth = mDisplayMetrics.widthPixels;
		mVisibleWidth = (int) (40.0F * mDisplayMetrics.density);
		mMenuWidth = mScreenWidth - mVisibleWidth;

		// 指定各层View的LayoutParam。
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Layout for the dots overlay: centred horizontally, pinned to the bottom, with a 12 dp
		// bottom margin computed from DXUtils.SCREEN_DENSITY.
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL,
				RelativeLayout.TRUE);
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		layoutParams1.bottomMargin = (int) (12.0F * DXUtils.SCREEN_DENSITY);

		mNavigationLayout = (ViewGroup) getLayoutInflater().inflate(
				R.layout.navigation_points, null);

		// 将列表菜单作为第一层View压入布局中。
		Window window = getLocalActivityManager().startActivity(
				"menu_list",
				new Intent(TrunkActivityGroup.this, MenuActivity.class));
		// The menu is started under the key "menu_list". Its frame is added to the root before the
		// scroll group, so the menu lies underneath the sliding content.
		mMenuListLayout.addView(window.getDecorView());
		mScrollLayoutParent.addView(mMenuListLayout, layoutParams);

		mTransparentLayout = new FrameLayout(this);
		// Added first so that it is child 0 of the scroll group. removeChildView stops at index 1,
		// so this placeholder survives every page switch.
		mScrollViewGroup.addView(mTransparentLayout);

		// Any value other than 4, including the default 3, takes the normal start path below.
		int launchMode = getIntent().getIntExtra(
				"launch_mode",
				3);

		String mHotelName = getIntent().getStringExtra("hotelName");
		String from = getIntent().getStringExtra(
				"from");
		// A non-empty hotelName extra or a "from" extra equal to "HotelTabActivity" forces the
		// recommend and search pages. This branch returns early and ignores launch_mode.
		if (!TextUtils.isEmpty(mHotelName)
				|| "HotelTabActivity".equals(from)) {
			// 初始化recommendView
			initRecommendView(getIntent());
			// 初始化searchView
			initSearchView(null, 2);
			// The scroll group is added before the dots, so the dots draw on top of it.
			mScrollLayoutParent.addView(mScrollViewGroup, layoutParams);
			mScrollLayoutParent.addView(mNavigationLayout, layoutParams1);
			// 将已经构建好的主界面显示出来。
			setContentView(mScrollLayoutParent);
			return;
		}
		// 非指定页面启动
		if (launchMode != 4) {
			// 酒店版本不需要插入推荐页和搜索页。
			if (mIsHotelVersion) {
				// In the hotel version the subscribe page is the first screen. It is appended
				// after the transparent child, which places it at index 1.
				mCurrentViewID = VIEW_ID_SUBSCRIBE;
				mSubscribeWindow = getLocalActivityManager().startActivity(
						ACTIVITY_ID_SUBSCRIBE,
						new Intent(TrunkActivityGroup.this,
								HotelTabActivity.class));
				mScrollViewGroup.addView(mSubscribeWindow.getDecorView());
			} else {
				// 默认展示的是推荐页面
				mCurrentViewID = VIEW_ID_RECOMMEND;
				// The recommend and search pages are built only when both coordinates are
				// non-empty and neither equals "0". Otherwise the scroll group holds only the
				// transparent child.
				String latitude = mPref.getLatitude();
				String longitude = mPref.getLongitude();
				// 为空不插入推荐页与搜索页
				if (StringUtils.isEmpty(latitude) || StringUtils.isEmpty(longitude) 
						|| "0".equals(latitude) || "0".equals(longitude)) {
				} else {
					// 初始化recommendView
					initRecommendView(null);
					// 初始化searchView
					initSearchView(null,
							2);
				}
			}
		} else {
			// 按指定页面启动
			int target_id = getIntent().getIntExtra(
					"target_id", VIEW_ID_MORE);
			// target_id defaults to VIEW_ID_MORE and is stored even when it matches no case below.
			// In that case no page is added, but mCurrentViewID still holds the id.
			mCurrentViewID = target_id;
			switch (target_id) {
			case VIEW_ID_MORE:
				mMoreWindow = getLocalActivityManager().startActivity(
						ACTIVITY_ID_MORE,
						new Intent(TrunkActivityGroup.this,
								MoreActivity.class));
				mScrollViewGroup.addView(mMoreWindow.getDecorView());
				break;
			case VIEW_ID_APPOINT:
				Intent appointIntent = new Intent();
				appointIntent.setClassName(TrunkActivityGroup.this,
						"com.gardavik.im.ui.PartyListActivity");

				mAppointWindow = getLocalActivityManager().startActivity(
						ACTIVITY_ID_APPOINT, appointIntent);
				// Index 1 places the page directly after the transparent placeholder.
				mScrollViewGroup.addView(mAppointWindow.getDecorView(), 1);
				break;
			case VIEW_ID_NOTIFICATION:
				Intent notificationIntent = new Intent(
						TrunkActivityGroup.this,
						NoticeficationListActivity.class);
				// Marks the notification list as opened from this launch path through the
				// "from_tag" extra.
				notificationIntent.putExtra("from_tag",
						"from_offline_noticefication");
				mNotificationWindow = getLocalActivityManager()
						.startActivity(ACTIVITY_ID_NOTIFICATION,
								notificationIntent);
				mScrollViewGroup.addView(mNotificationWindow
						.getDecorView(), 1);
				break;
			default:
				break;
			}
		}
		// Final assembly for the non-early-return paths. The order matches the early branch, so
		// the dots overlay the scroll group.
		mScrollLayoutParent.addView(mScrollViewGroup, layoutParams);
		mScrollLayoutParent.addView(mNavigationLayout, layoutParams1);
		// 将已经构建好的主界面显示出来。
		setContentView(mScrollLayoutParent);
		return;
	}

	/**
	 * Switches to the specific child widget, according 2 the id specified.
	 * 
	 * @param id
	 *            ID of the child widget 2 switch.
	 * @param animate
	 *            Specify if the menu list should be hidden afterwards.
	 */
	public void switchChildView(int id, boolean animate) {
		// Shows the page without an explicit intent; the intent argument is unused by the
		// three-argument version.
		switchChildView(id, null, animate);
	}

	/**
	 * Defaults animate to true, so the menu is scrolled away after the switch.
	 */
	public void switchChildView(int id) {
		switchChildView(id, null, true);
	}

	/**
	 * Records the id, shows the dots only for the recommend page, clears all content children,
	 * then builds the chosen page. Most cases destroy the keyed activity first so a new instance
	 * starts. Example: switchChildView(VIEW_ID_MORE) destroys "more", starts MoreActivity, inserts
	 * its decor view at index 1, then hides the menu.
	 */
	public void switchChildView(int id, Intent intent, boolean animate) {
		mCurrentViewID = id;
		if (id == VIEW_ID_RECOMMEND) {
			setNavigationPosition(1);
		} else {
			hideNavigationPoints();
		}
		// Clearing first leaves only the placeholder, so each case's addView(..., 1) lands right
		// after it.
		removeChildView();
		switch (id) {
		case VIEW_ID_MYHOTEL:
			destroyChild(ACTIVITY_ID_MYHOTEL);
			mMyHotelWindow = getLocalActivityManager().startActivity(
					ACTIVITY_ID_MYHOTEL, new Intent(TrunkActivityGroup.this,
							MyHotelActivity.class));
			// Runs a NetWorkTask with these arguments each time the hotel page is opened from
			// here.
			new NetWorkTask().execute(this,
					26, "clickMyHotel", null);

			mScrollViewGroup.addView(mMyHotelWindow.getDecorView(), 1);
			break;
		case VIEW_ID_RECOMMEND:
			// A non-null failure window takes priority over the recommend page. Otherwise
			// recommend is reused or initialised, and search is always destroyed and recreated
			// with search_from 2.
			if (mFailureWindow == null) {
				if (mRecommendWindow == null) {
					// 初始化recommendView
					initRecommendView(null);
					pref.isFirstToRecommend();
				} else {
					mScrollViewGroup.addView(mRecommendWindow.getDecorView());
				}
				// 初始化searchView
				destroyChild(ACTIVITY_ID_SEARCH);
				initSearchView(null, 2);
			} else {
				mScrollViewGroup.addView(mFailureWindow.getDecorView());
			}
			break;
		case VIEW_ID_SEARCH:
			// The search page opened from the menu gets search_from 1, while the search pages
			// built beside recommend get 2.
			destroyChild(ACTIVITY_ID_SEARCH);
			// 初始化searchView
			initSearchView(null, 1);
			break;
		case VIEW_ID_SUBSCRIBE:
			mSubscribeWindow = getLocalActivityManager().startActivity(
					ACTIVITY_ID_SUBSCRIBE,
					new Intent(TrunkActivityGroup.this, HotelTabActivity.class));
			mScrollViewGroup.addView(mSubscribeWindow.getDecorView(), 1);
			break;
		case VIEW_ID_APPOINT:
			destroyChild(ACTIVITY_ID_APPOINT);
			Intent appointIntent = new Intent();
			appointIntent.setClassName(TrunkActivityGroup.this,
					"com.gardavik.im.ui.PartyListActivity");

			mAppointWindow = getLocalActivityManager().startActivity(
					ACTIVITY_ID_APPOINT, appointIntent);
			mScrollViewGroup.addView(mAppointWindow.getDecorView(), 1);
			break;
		case VIEW_ID_HOME:
			destroyChild(ACTIVITY_ID_HOME);
			Intent pintent = new Intent(TrunkActivityGroup.this,
					PersonPageActivity.class);
			pintent.putExtra("from", "homepage");
			mHomeWindow = getLocalActivityManager().startActivity(
					ACTIVITY_ID_HOME, pintent);
			mScrollViewGroup.addView(mHomeWindow.getDecorView(), 1);
			break;
		case VIEW_ID_FRIEND:
			destroyChild(ACTIVITY_ID_FRIEND);
			Intent frientIntent = new Intent();
			frientIntent.setClassName(TrunkActivityGroup.this,
					"com.gardavik.im.ui.FriendActivity");

			mFriendWindow = getLocalActivityManager().startActivity(
					ACTIVITY_ID_FRIEND, frientIntent);
			mScrollViewGroup.addView(mFriendWindow.getDecorView(), 1);
			break;
		case VIEW_ID_MYSEVEN:
			destroyChild(ACTIVITY_ID_MYSEVEN);
			// The member comes from preferences first, then from the cached list filtered by
			// brand. If neither has one, the extra carries null.
			ThirdPartyMember thirdPartyMember = pref.getThirdPartyMemberPreferences();
			if (DXLogUtil.DEBUG)
				DXLogUtil.e("Preferences获取的thirdPartyMember " + thirdPartyMember);
			if (thirdPartyMember == null) {
				thirdPartyMember = getThirdPartyMember(1);
				if (DXLogUtil.DEBUG)
					DXLogUtil.e("第三方获取的thirdPartyMember " + thirdPartyMember);
			}
			Intent sintent = new Intent(TrunkActivityGroup.this,
					MySevenActivity.class);
			sintent.putExtra("from", "homepage");
			sintent.putExtra("thirdPartyMember", thirdPartyMember);
			mSevenWindow = getLocalActivityManager().startActivity(
					ACTIVITY_ID_MYSEVEN, sintent);
			mScrollViewGroup.addView(mSevenWindow.getDecorView(), 1);
			break;
		case VIEW_ID_ACTIVITY:
			destroyChild(ACTIVITY_ID_ACTIVITY);
			Intent activity = new Intent();
			activity.putExtra("from", "homepage");
			activity.setClassName(TrunkActivityGroup.this,
					"com.gardavik.ui.other.AdsListActivity");
			mActivityWindow = getLocalActivityManager().startActivity(
					ACTIVITY_ID_ACTIVITY, activity);
			mScrollViewGroup.addView(mActivityWindow.getDecorView(), 1);
			break;
		case VIEW_ID_MORE:
			destroyChild(ACTIVITY_ID_MORE);
			mMoreWindow = getLocalActivityManager().startActivity(
					ACTIVITY_ID_MORE,
					new Intent(TrunkActivityGroup.this, MoreActivity.class));
			mScrollViewGroup.addView(mMoreWindow.getDecorView(), 1);
			break;
		default:
			break;
		}
		// Only when animate is true is the content scrolled by mMenuWidth to cover the menu again.
		if (animate == true) {
			hideMenuList();
		}
	}

	/**
	 * 销毁子界面，并通过反射从LocalActivityManager的记录中移除。
	 * 
	 * @param id
	 *            activity的名称
	 */
	private void destroyChild(String id) {
		// Destroys the keyed activity, then uses reflection to delete its entry from
		// LocalActivityManager's private mActivities map and mActivityArray list. Without this, a
		// later startActivity with the same key could resolve to the old record. Any reflection
		// error, such as NoSuchFieldException, is caught and logged only in debug builds, after
		// destroyActivity has already run.
		try {
			getLocalActivityManager().destroyActivity(id, false);
			Field f1 = LocalActivityManager.class.getDeclaredField("mActivities");
			Field f2 = LocalActivityManager.class.getDeclaredField("mActivityArray");

			if (f1 != null) {
				f1.setAccessible(true);
				Map<String, Object> map = (Map<String, Object>) f1
						.get(getLocalActivityManager());
				if (map != null) {
					map.remove(id);
				}
				if (f2 != null) {
					f2.setAccessible(true);
					ArrayList<Object> array = (ArrayList<Object>) f2
							.get(getLocalActivityManager());
					if (array != null) {
						for (Object record : array) {
							// Each record's private "id" field is read and compared with the key,
							// and only the first match is removed.
							Field f3 = record.getClass().getDeclaredField("id");
							if (f3 != null) {
								f3.setAccessible(true);
								String tmpId = (String) f3.get(record);
								if (id.equals(tmpId)) {
									// The loop breaks immediately after removing. Continuing the
									// for-each over the modified ArrayList would throw
									// ConcurrentModificationException.
									array.remove(record);
									break;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			if (DXLogUtil.DEBUG)
				DXLogUtil.e("destroyChild>> e = " + e.toString());
		}
	}

	/**
	 * The function to init recommend-view.
	 * 
	 * @param intent
	 *            intent for the recommend view, may be null.
	 */
	private void initRecommendView(Intent intent) {
		if (intent == null) {
			intent = new Intent();
		}
	}

	/**
	 * The function to init search-view .
	 * 
	 * @param intent
	 *            intent for the search view, may be null.
	 * @param searchFrom
	 *            value passed as "search_from".
	 */
	public void initSearchView(Intent intent, int searchFrom) {
		// Starts the search activity under the search key and appends its decor view at the end of
		// the group. Example: with the placeholder at 0 and recommend at 1, search becomes child
		// 2, the screen scrollToSearch targets.
		Intent searchIntent = getSearchIntent(intent, searchFrom);
		mSearchWindow = getLocalActivityManager().startActivity(
				ACTIVITY_ID_SEARCH, searchIntent);
		mScrollViewGroup.addView(mSearchWindow.getDecorView());
	}

	/**
	 * 导航
	 * 
	 * @param position
	 */
	public void setNavigationPosition(int position) {
		// Always makes the overlay visible and cancels any pending hide, then highlights one dot.
		// Position 0 selects the rectangle point_1, 1 selects point_2, and 2 selects point_3. Any
		// other value leaves the backgrounds unchanged but the overlay still shown.
		showNavigationPoints();
		switch (position) {
		case 0:
			mNavigationLayout.findViewById(R.id.point_1).setBackgroundResource(
					R.drawable.navigate_rect_selected);
			mNavigationLayout.findViewById(R.id.point_2).setBackgroundResource(
					R.drawable.navigate_round_normal);
			mNavigationLayout.findViewById(R.id.point_3).setBackgroundResource(
					R.drawable.navigate_round_normal);
			break;

		case 1:
			mNavigationLayout.findViewById(R.id.point_1).setBackgroundResource(
					R.drawable.navigate_rect_normal);
			mNavigationLayout.findViewById(R.id.point_2).setBackgroundResource(
					R.drawable.navigate_round_selected);
			mNavigationLayout.findViewById(R.id.point_3).setBackgroundResource(
					R.drawable.navigate_round_normal);
			break;

		case 2:
			mNavigationLayout.findViewById(R.id.point_1).setBackgroundResource(
					R.drawable.navigate_rect_normal);
			mNavigationLayout.findViewById(R.id.point_2).setBackgroundResource(
					R.drawable.navigate_round_normal);
			mNavigationLayout.findViewById(R.id.point_3).setBackgroundResource(
					R.drawable.navigate_round_selected);
			break;
		}
	}

	public void showNavigationPoints() {
		mHandler.removeCallbacks(mCallback);
		mNavigationLayout.setVisibility(View.VISIBLE);
	}

	public void hideNavigationPoints() {
		// INVISIBLE keeps the overlay's layout space, so showing it again causes no relayout of
		// the root.
		mNavigationLayout.setVisibility(View.INVISIBLE);
	}

	private Intent getSearchIntent(Intent intent, int searchFrom) {
		if (intent == null)
			intent = new Intent();
		// The extra is written into the given intent itself, so a caller's intent is modified and
		// returned.
		intent.putExtra("search_from", searchFrom);
		return intent;
	}

	/**
	 * Clears the content children, then re-adds the subscribe page (hotel version, only if already
	 * created) or the recommend page at index 1. Outside the hotel version, search is always
	 * destroyed and rebuilt after recommend.
	 */
	public void switchToRecommendFromMore() {
		removeChildView();
		if (mIsHotelVersion) {
			if (mSubscribeWindow != null) {
				mScrollViewGroup.addView(mSubscribeWindow.getDecorView());
			}
		} else {
			if (mRecommendWindow != null) {
				mScrollViewGroup.addView(mRecommendWindow.getDecorView(), 1);
			} else {
				initRecommendView(null);
			}
			// 初始化searchView，每次进来都销毁search
			destroyChild(ACTIVITY_ID_SEARCH);
			initSearchView(null, 2);
		}

	}

	/**
	 * mFailureWindow must be non-null here, because its decor view is added unconditionally.
	 * Recommend and search are destroyed and their windows nulled, so later switch and back paths
	 * rebuild or skip them instead of re-adding stale views.
	 */
	public void replaceRecommendWithFailure() {
		removeChildView();

		mScrollViewGroup.addView(mFailureWindow.getDecorView());

		destroyChild(ACTIVITY_ID_RECOMMEND);
		mRecommendWindow = null;
		destroyChild(ACTIVITY_ID_SEARCH);
		mSearchWindow = null;
	}

	/**
	 * Hands the new coordinates to the recommend page as "latitude" and "longitude" extras and
	 * rebuilds search. It then drops the failure page, so mFailureWindow being null routes later
	 * recommend switches away from it.
	 */
	public void restartRecommendFromFailure(String latitude, String longitude) {
		removeChildView();

		Intent recommentIntent = new Intent();
		recommentIntent.putExtra("latitude", latitude);
		recommentIntent.putExtra("longitude", longitude);

		initRecommendView(recommentIntent);
		// 初始化searchView
		initSearchView(null, 2);

		destroyChild(ACTIVITY_ID_FAILURE);
		mFailureWindow = null;
	}

	/**
	 * Removes from the last index down to 1, so earlier indices stay valid during removal and
	 * index 0 is kept. Example: with three children, index 2 is removed, then index 1.
	 */
	private void removeChildView() {
		for (int i = mScrollViewGroup.getChildCount() - 1; i > 0; i--) {
			mScrollViewGroup.removeViewAt(i);
		}
	}

	// ---------------------------------------------------------------------------------
	// AUXILIARY FUNCTIONS HERE
	// ---------------------------------------------------------------------------------
	/**
	 * The function to reveal the left menu-list, encapsulated.
	 */
	public void revealMenuList() {
		// Scrolls the content right by the menu width and passes 0, the screen number at which
		// dispatchKeyEvent treats the menu as open.
		mScrollViewGroup.scroll(-mMenuWidth, 0);
	}

	/**
	 * Scrolls one extra screen width beyond revealMenuList. With a 720 px screen and a 640 px
	 * menu, the offset is −1360 px.
	 */
	public void revealMenuListTerribly() {
		mScrollViewGroup.scroll(-mMenuWidth - mScreenWidth, 0);
	}

	/**
	 * The function to hide the left menu-list, encapsulated.
	 */
	public void hideMenuList() {
		// Reverses revealMenuList by scrolling mMenuWidth back and passes 1, the content screen.
		mScrollViewGroup.scroll(mMenuWidth, 1);
	}

	/**
	 * The function to scroll 2 the recommend view, encapsulated.
	 */
	public void scrollToRecommend() {
		// Moves one full screen left to screen 1. The back key uses it when the search screen (2)
		// is current.
		mScrollViewGroup.scroll(-mScreenWidth, 1);
	}

	/**
	 * The function to scroll 2 the search view, encapsulated.
	 */
	public void scrollToSearch() {
		mScrollViewGroup.scroll(mScreenWidth, 2);
	}

	/**
	 * Judge if vertical scrolling, encapsulated.
	 */
	public boolean isVerticalScrolling() {
		return mScrollViewGroup.isVerticalScrolling();
	}

	/**
	 * While the first-recommend guide flag is set and the recommend page is current, the method
	 * returns without a dialog. Otherwise, confirming the dialog shuts down services, persists the
	 * last location and city, clears session and cache data, and ends the process.
	 */
	public void showExitDialog() {
		if (pref.isFirstToRecommend() || pref.isFirstToRecommend()) {
			if (mCurrentViewID == VIEW_ID_RECOMMEND) {// 新手引导第一步不能点击退出
				return;
			}
		}

		new AlertDialog.Builder(TrunkActivityGroup.this)
				.setTitle(R.string.str_exit_title)
				.setMessage(R.string.str_exit_hint).setPositiveButton(
						R.string.str_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								ActivityNavigate
										.stopIMService(
												TrunkActivityGroup.this,
												"com.gardavik.im.service.IMService");

								DXMember member = mCache.getCurrentDxMember();
								// A null member or an id of −1 cancels the repeating IM start
								// alarm; a logged-in member gets it rescheduled.
								if (member == null
										|| member.getId() == -1) {
									AlarmReceiver
											.cancelImStartAlarmRepeating(TrunkActivityGroup.this);
								} else {
									AlarmReceiver
											.setImStartAlarmRepeating(
													10,
													TrunkActivityGroup.this);
								}
								
								// The current latitude, longitude, address and city are copied
								// into their "last" preferences before cleanCityInfo runs below.
								// Empty values and "0" coordinates are skipped, so earlier saved
								// values are kept.
								String mLatitude = mPref.getLatitude();
								if (!TextUtils.isEmpty(mLatitude) && !"0".equals(mLatitude)) {
									mPref.setLastLatitude(mLatitude);
								}

								String mlongitude = mPref.getLongitude();
								if (!TextUtils.isEmpty(mlongitude) && !"0".equals(mlongitude)) {
									mPref.setLastLongitude(mlongitude);
								}

								String mLastAddress = mPref
										.getCurrentAddress();
								if (!TextUtils.isEmpty(mLastAddress)) {
									mPref.setLastAddress(mLastAddress);
								}
								String name = mPref.getCity();
								if (!TextUtils.isEmpty(name)) {
									mPref.setLastCityName(name);
								}
								if (mCache != null
										&& mCache.getCity() != null
										&& !StringUtils
												.isEmpty(mCache.getCity()
														.getId()
														+ "")) {
									// The city id is stored as a string built by concatenating it
									// with "".
									mPref.setLastCityId(mCache.getCity()
											.getId()
											+ "");
								}

								// Clears the sync ids, city, session and cached data after the
								// last-known values above have been saved.
								mPref.setBindSyncServiceIds("");
								mPref.cleanCityInfo();
								mPref.cleanSessionId();
								mCache.clearCacheData();
								ActivityHolder.getInstance().finishAllActivity();
								finish();
								Intent serviceIntent = new Intent(
										TrunkActivityGroup.this,
										DXActivity.NewMessageNotification.class);
								stopService(serviceIntent);
								// 重置配置状态
								mCache
										.setConfigurationState(-1);
								String cancelAutoUpdate = getString(R.string.cancel_auto_update);
								if (DXLogUtil.DEBUG)
									DXLogUtil.e("onHandleIntent cancelAutoUpdate "
											+ cancelAutoUpdate);
								// The auto-update cancel service is started only when the
								// cancel_auto_update resource string is non-empty, using it as the
								// intent action.
								if (!TextUtils.isEmpty(cancelAutoUpdate)) {
									Intent intent = new Intent(
											cancelAutoUpdate);
									startService(intent);
								}
								// Resets the order counters and the active/running flags, then
								// cancels every notification this app posted, before the process
								// is ended.
								mPref.setFirstStartAllOrders(0);
								mPref.setFirstStartAllOrders7Day(0);
								mPref.setAppActive(false);
								mPref.setAppRunning(false);
								NotificationManager notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
								notifyMgr.cancelAll();
								
								System.exit(0);
								android.os.Process.killProcess(android.os.Process.myPid());
								
							}
						}).setNegativeButton(R.string.str_cancel, null).create()
				.show();
	}

	// ---------------------------------------------------------------------------------
	// OVERLAY CALL-BACK FUNCTIONS TOGETHER HERE
	// ---------------------------------------------------------------------------------

	@Override
	protected void onStart() {
		super.onStart();

		if (DXLogUtil.DEBUG)
			DXLogUtil.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~TrunkActivityGroup.onStart()");
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (DXLogUtil.DEBUG)
			DXLogUtil.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~TrunkActivityGroup.onResume()");

		if (mScrollViewGroup.getCurrentScreen() == 1
				&& mCurrentViewID == VIEW_ID_RECOMMEND) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (DXLogUtil.DEBUG)
			DXLogUtil.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~TrunkActivityGroup.onPause()");
		mScrollViewGroup.getCurrentScreen();
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (DXLogUtil.DEBUG)
			DXLogUtil.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~TrunkActivityGroup.onStop()");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (DXLogUtil.DEBUG)
			DXLogUtil.e("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~TrunkActivityGroup.onDestroy()");
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean returnValue = true;
		if (DXLogUtil.DEBUG)
			DXLogUtil.e("~~~~~~~~~~~~~~~~~TrunkActivityGroup.dispatchKeyEvent~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		// 个人主页先处理返回键
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Activity activity = getLocalActivityManager().getActivity(
					ACTIVITY_ID_HOME);
			if (activity != null) {
				// The cast holds because switchChildView starts PersonPageActivity under
				// ACTIVITY_ID_HOME.
				PersonPageActivity home = (PersonPageActivity) activity;
				boolean isReturn = home.onKeyDown(event.getKeyCode(), event);
				if (isReturn == true) {
					return returnValue;
				}
			}
		}
		int currentScreen = mScrollViewGroup.getCurrentScreen();
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// On screen 0 (menu open) the menu is hidden, and each registered listener is told of
			// a change from screen 0 to 1 by hand.
			if (currentScreen == 0) {
				hideMenuList();
				List<OnScreenChangedListener> ls = mScrollViewGroup
						.getOnScreenChangedListeners();
				if (ls != null && ls.size() > 0) {
					for (OnScreenChangedListener changedListener : ls) {
						changedListener.onScreenChanged(0,
								1);
					}
				}
			} else if (currentScreen == 1) {
				// On the hotel version, back shows the exit dialog only when the subscribe page is
				// at index 1. Otherwise the subscribe page is restored, and a new activity is
				// started when the window is null or a customized version forces it.
				if (mIsHotelVersion) {
					if (mSubscribeWindow != null
							&& mScrollViewGroup.getChildAt(1) == mSubscribeWindow
									.getDecorView()) {
						showExitDialog();
					} else {
						mCurrentViewID = VIEW_ID_SUBSCRIBE;

						removeChildView();

						if (DXUtils.isCheckCustomizedVersion()) {
							mSubscribeWindow = null;
						}
						if (mSubscribeWindow == null) {
							mSubscribeWindow = getLocalActivityManager()
									.startActivity(
											ACTIVITY_ID_SUBSCRIBE,
											new Intent(
													TrunkActivityGroup.this,
													HotelTabActivity.class));
						}
						mScrollViewGroup.addView(mSubscribeWindow
								.getDecorView());
					}
				} else {
					// Outside the hotel version, back exits only from the recommend or failure
					// page at index 1. Otherwise it rebuilds recommend and search, or re-adds the
					// failure page, and highlights the dot for position 1.
					if ((mRecommendWindow != null && mScrollViewGroup
							.getChildAt(1) == mRecommendWindow.getDecorView())
							|| (mFailureWindow != null && mScrollViewGroup
									.getChildAt(1) == mFailureWindow
									.getDecorView())) {
						showExitDialog();
					} else {
						mCurrentViewID = VIEW_ID_RECOMMEND;
						if (mFailureWindow == null) {
							removeChildView();

							if (mRecommendWindow == null) {
								// 初始化recommendView
								initRecommendView(null);
							} else {
								mScrollViewGroup.addView(mRecommendWindow
										.getDecorView());
							}
							// 初始化searchView
							destroyChild(ACTIVITY_ID_SEARCH);
							initSearchView(null,
									2);
						} else {
							removeChildView();

							mScrollViewGroup.addView(mFailureWindow
									.getDecorView());

						}
						setNavigationPosition(1);
					}
				}
			} else if (currentScreen == 2) {
				// Back on the search screen (2) slides back to the recommend screen instead of
				// exiting.
				scrollToRecommend();
			}
		} else {
			returnValue = super.dispatchKeyEvent(event);
		}

		return returnValue;
	}

	/** @return the isLocationChange */
	public boolean isLocationChange() {
		return isLocationChange;
	}

	/**
	 * Returned as a plain ViewGroup, so callers need a cast to reach scrolling methods.
	 */
	public ViewGroup getScrollViewGroup() {
		return mScrollViewGroup;
	}

	/** @param isLocationChange the isLocationChange to set */
	public void setLocationChange(boolean isLocationChange) {
		this.isLocationChange = isLocationChange;
	}
	
	/**
	 * Scans the cached third-party members in order, skipping null entries, and returns the first
	 * whose brand id matches. It returns null when the list is null or nothing matches.
	 */
	protected ThirdPartyMember getThirdPartyMember(int brandId) {
		ArrayList<ThirdPartyMember> dxMembers = mCache.getListThirdPartyMembers();
		if (dxMembers != null) {
			for (int i = 0, j = dxMembers.size(); i < j; i++) {
				ThirdPartyMember thirdPartyMember = dxMembers.get(i);
				if (thirdPartyMember != null) {
					int brandID = thirdPartyMember.getBrandID();
					if (brandID == brandId) {
						return thirdPartyMember;
					}
				}
			}
		}
		return null;
	}
	
	public void setScrolling(boolean canScroll) {
    	// Writes the scroll group's public enableScrolling flag directly.
    	mScrollViewGroup.enableScrolling = canScroll;
	}
}
