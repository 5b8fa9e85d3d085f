/*
 * Android activity that shows a member's personal home page, either the signed-in member's own
 * page or another member's page. The cached member and the intent extras "from", "memberID" and
 * "name" set memberId, memberFriendId and tag, and these three fields decide every
 * own-versus-other branch below. initValues requests the profile with tag 65; bindData receives it
 * and setValues fills the header. On another member's page, initUserHome and initData build a
 * footmark list that ArroundNetWorkTask fills page by page through the shared DXPage with tag 60.
 * onActivityResult refreshes the affected part of the page when a child screen returns.
 */
package com.gardavik.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardavik.constants.PeripheryConstants;
import com.gardavik.dxversion.R;
import com.gardavik.http.DXAPIDataMode;
import com.gardavik.http.task.ArroundNetWorkTask;
import com.gardavik.http.task.HomeNetWorkTask;
import com.gardavik.http.task.HotelNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.http.task.UserNetWorkTask;
import com.gardavik.model.Brand;
import com.gardavik.model.DXMember;
import com.gardavik.model.DXMessage;
import com.gardavik.model.DXReservation;
import com.gardavik.model.FriendListbyDXMemberID;
import com.gardavik.model.MenuItemMode;
import com.gardavik.model.MenuMoreMode;
import com.gardavik.model.MenuTab;
import com.gardavik.model.MessageComment;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.model.page.DXPage;
import com.gardavik.model.page.IPageList;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.sql.DXDB;
import com.gardavik.sql.HotelBrandRecord;
import com.gardavik.sql.HotelBrandTable;
import com.gardavik.sql.base.TableRecordBase;
import com.gardavik.ui.DXActivity;
import com.gardavik.ui.DXImagePreview;
import com.gardavik.ui.TrunkActivity;
import com.gardavik.ui.adapter.FootmarkAdapter;
import com.gardavik.ui.widget.BasicListView;
import com.gardavik.ui.widget.MenuView;
import com.gardavik.ui.widget.RoundedCornersImage;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.file.FileHelper;
import com.gardavik.util.listener.IMenuOnClickItemListener;

import java.util.ArrayList;

/**
 * 个人首页：显示自己或朋友的个人信息
 */
public class PersonPageActivity extends TrunkActivity implements IBindData {
	/**
	 * Request codes for child screens; onActivityResult matches each returned code to the part of
	 * the page it refreshes.
	 */
	public static final int REFRESH_PERSONAL_SETTING_CODE = 102;
	public static final int REFRESH_NOTIFY_COUNT = 103;
	public static final int REFRESH_FRIEND_COUNT = 104;
	public static final int REFRESH_PARTTING_COUNT = 105;
	public static final int REFRESH_FRIEND_NICK = 106;

	/**
	 * Cached signed-in member at first, then replaced by the profile bindData receives (own or
	 * other member's).
	 */
	private DXMember dxMember = null;
	/**
	 * Id of the signed-in member; stays -1 when no member is cached.
	 */
	private long memberId = -1;
	/**
	 * Id of the member whose page is shown; stays -1 unless a non-empty "memberID" extra is
	 * passed, which the code treats as "own page".
	 */
	private long memberFriendId = -1;
	/**
	 * Value of the "from" extra; "homepage" and "Friend" change the back icon, the menu and what
	 * back navigation returns.
	 */
	private String tag = "";
	private String memberNick = "";
	FriendListbyDXMemberID friendList;

	/**
	 * Result of this code makes onActivityResult reload the profile through initValues.
	 */
	private final int REFRESH_MESSAGE_COUNT_CODE = 101;

	private RoundedCornersImage imgHead;// 头像
	private TextView signature;
	private TextView level;
	private TextView txtNoticeCount;// 通知数
	private TextView txtFriendCount;
	private TextView txtPartingCount;

	public ArrayList<IPageList> myThreadPageList = null;
	private FootmarkAdapter mySpaekAdapter;// 最新发布的足迹Adapter
	private BasicListView mySpeakList = null;
	private boolean isFirstLoadingEnd = false;
	private String nick;
	/**
	 * Ids given to menu entries; the menu click listener switches on them to decide the action.
	 */
	private final int ADD_FRIEND_ITEM_VIEW_ID = 10003;
	private final int MODIFY_MESSAGE_VIEW_ID = 10004;
	private final int SET_VIEW_ID = 10005;
	private final int JIAN_VIEW_ID = 10006;
	private final int ACCEPT_VIEW_ID = 10007;
	private final int REMARK_VIEW_ID = 10008;
	private final int REMOVE_VIEW_ID = 10009;
	private final int PARTTING_VIEW_ID = 10010;
	/**
	 * Total footmark count reported by the server, compared with the list size to decide whether a
	 * "more" footer appears.
	 */
	private int total;
	/**
	 * One-based page number for footmark requests; initData resets it to 1 and the "more" button
	 * pre-increments it.
	 */
	private int index = 1;
	/**
	 * Shared page object that ArroundNetWorkTask fills and bindData case 60 reads, so the same
	 * instance must be passed to every page request.
	 */
	private DXPage page;

	int friendStatus = -1;
	int friendCount = 0;
	int partingCount = 0;
	boolean isFriend = false;
	/**
	 * When non-empty and different from memberNick, titles are shown as "friendNick(memberNick)".
	 */
	String friendNick = "";
	String notice = "";
	private String latitude;
	private String longitude;
	private MenuView menuView;
	boolean isBindService = false;
	/**
	 * Set by initMenu so the menu is built once; isFriendRelation only rebuilds it while this is
	 * still false.
	 */
	boolean isShowMenu = false;
	boolean isBind = false;
	/**
	 * menuTab and both lists are final and reused: createMenuTab appends to them, so callers clear
	 * the lists before rebuilding the menu.
	 */
	final MenuTab menuTab = new MenuTab();
	final ArrayList<MenuItemMode> listMenuItems = new ArrayList<MenuItemMode>();
	final ArrayList<MenuMoreMode> listMenuMore = new ArrayList<MenuMoreMode>();
	private AlertDialog.Builder popDialog;
	/**
	 * Set when a remark-name change returns; makes back navigation report RESULT_OK to the caller.
	 */
	boolean isUpdateFriendNick = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		// initComponents must run first because initValues picks the id to request from memberId
		// and memberFriendId, which initComponents sets.
		initComponents();
		initValues();
	}

	/**
	 * 初始化各个控件
	 * */
	private void initComponents() {

		// Stored for later use; nothing below reads it.
		notice = getIntent().getStringExtra("notice");

		dxMember = cache.getCurrentDxMember();
		if (dxMember != null) {
			memberId = dxMember.getId();
		}

		imgHead = (RoundedCornersImage) findViewById(R.id.head);

		// Corner radius comes from a dimension resource, cast to whole pixels.
		imgHead.setCornerRadius((int) getResources().getDimension(R.dimen.image_corner_radius));

		signature = (TextView) findViewById(R.id.signature);
		level = (TextView) findViewById(R.id.level);

		ImageView photo = (ImageView) findViewById(R.id.photo);
		photo.setOnClickListener(onClickListener);
		// 心愿单
		ImageView favourite = (ImageView) findViewById(R.id.favourite);
		favourite.setOnClickListener(onClickListener);

		RelativeLayout last_browse_layout = (RelativeLayout) findViewById(R.id.last_browse_layout);
		last_browse_layout.setOnClickListener(onClickListener);

		RelativeLayout privilage_layout = (RelativeLayout) findViewById(R.id.privilage_layout);
		privilage_layout.setOnClickListener(onClickListener);

		RelativeLayout friend_layout = (RelativeLayout) findViewById(R.id.friend_layout);
		// Friend and parting rows start hidden on every page.
		friend_layout.setVisibility(View.GONE);
		friend_layout.setOnClickListener(onClickListener);

		RelativeLayout parting_layout = (RelativeLayout) findViewById(R.id.parting_layout);
		parting_layout.setVisibility(View.GONE);
		parting_layout.setOnClickListener(onClickListener);

		RelativeLayout notice_layout = (RelativeLayout) findViewById(R.id.notice_layout);
		notice_layout.setOnClickListener(onClickListener);

		RelativeLayout footmark_layout = (RelativeLayout) findViewById(R.id.footmark_layout);
		footmark_layout.setOnClickListener(onClickListener);

		// Count badges are looked up only for a signed-in member; onActivityResult null-checks
		// them because they stay null otherwise.
		if (dxMember != null) {
			txtFriendCount = (TextView) findViewById(R.id.txt_friend_count);
			txtPartingCount = (TextView) findViewById(R.id.txt_parting_count);
		}

		Intent intent = getIntent();
		if (intent != null) {
			// The "from" extra is read only when an intent exists, but the else branch below reads
			// the intent again without this check.
			tag = intent.getStringExtra("from");
		}
		nick = dxMember == null ? "" : dxMember.getNick();

		// Coming from the home page shows the grid icon and uses the signed-in nick. Otherwise the
		// arrow icon is shown and the target id and nick come from the extras.
		if ("homepage".equals(tag)) {
			memberNick = nick;
			changeBackImage(R.drawable.btn_icon_9grids);
		} else {
			changeBackImage(R.drawable.search_arrow_left);
			String id = intent.getStringExtra("memberID");
			if (!TextUtils.isEmpty(id)) {
				// Long.valueOf throws NumberFormatException if the extra is not numeric.
				memberFriendId = Long.valueOf(id);
			}

			memberNick = intent.getStringExtra("name");
			if (DXLogUtil.DEBUG) {
				DXLogUtil.v("memberNick ==从上个页面带过来的== " + memberNick);
			}
		}

		changeNextImage(R.drawable.btn_normal);

		/**
		 * 1，自己登陆后自己的个人首页，2，朋友个人首页；
		 * */
		if ("homepage".equals(tag) || !(memberFriendId > 0L && memberId != memberFriendId)) {
			// 登陆的是我自己的页面
			findViewById(R.id.message_layout).setVisibility(View.GONE);
			ScrollView other_page_scrollView = (ScrollView) findViewById(R.id.home_page_scrollview);
			other_page_scrollView.setVisibility(View.GONE);
			LinearLayout moreTabLayout = (LinearLayout) findViewById(R.id.more_tab_layout);
			moreTabLayout.setVisibility(View.GONE);

			findViewById(R.id.setting_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.setting_layout).setOnClickListener(onClickListener);

			findViewById(R.id.modifyMessage_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.modifyMessage_layout).setOnClickListener(onClickListener);

			LinearLayout userHomePageLayout = (LinearLayout) findViewById(R.id.user_homepage_layout);
			userHomePageLayout.setVisibility(View.GONE);

			// Stale entries are cleared before initMenu because createMenuTab appends to the
			// shared lists; on the first call menuView is still null, so only initMenu runs.
			if (!isShowMenu) {
				if (menuView != null) {

					menuView.removeAllViews();
					if (listMenuItems != null && listMenuItems.size() > 0) {
						listMenuItems.clear();
					}
					if (menuView.isMore()) {
						if (listMenuMore != null && listMenuMore.size() > 0) {
							listMenuMore.clear();
						}
					}
				}
				initMenu();
			}
			setTopTitle(R.string.str_title_home_page);
			LinearLayout myHomePageLayout = (LinearLayout) findViewById(R.id.my_homepage_layout);
			myHomePageLayout.setVisibility(View.VISIBLE);

		} else {

			// Another member's page: the scroll view is hidden and the footmark list layout is
			// shown.
			ScrollView other_page_scrollView = (ScrollView) findViewById(R.id.home_page_scrollview);
			other_page_scrollView.setVisibility(View.GONE);

			LinearLayout userHomePageLayout = (LinearLayout) findViewById(R.id.user_homepage_layout);
			userHomePageLayout.setVisibility(View.VISIBLE);

			// 用memberId判断当前登陆的是不是本人
			if (friendNick != null && !"".equals(friendNick) && !friendNick.equals(memberNick)) {
				new NetWorkTask().execute(this, 26, "enterOtherHomePage", null);
				setTitle(friendNick + "(" + memberNick + ")");
			} else if (dxMember != null && memberFriendId > 0L && memberId != memberFriendId) {
				// 显示传递过来的昵称
				setTitle(memberNick);
				// 用户行为跟踪
				new NetWorkTask().execute(PersonPageActivity.this, 26, "enterMyselfHomePage", null);
			} else if (dxMember != null && (memberId > 0L && memberFriendId < 0L || memberId == memberFriendId)) {

				setTitle(dxMember.getNick());
			}

			// The list and its adapter are set up before initData starts the first page request,
			// and the cached thread-list file is then invalidated.
			initUserHome();
			initData();
			setCurrentTabItemUpdate();// 设置更新标示位
		}

		// 如果传过来的memberId=currentMember则进入修改个人信息 否则显示图片
		if (memberId > 0L && memberFriendId < 0L || memberId == memberFriendId) {
			imgHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 用户行为跟踪：点击修改个人资料
					new NetWorkTask().execute(PersonPageActivity.this, 26, "modifyPersonMessage", null);
					String signValue = dxMember.getSign();
					boolean isRealSign = dxMember.isRealSign();
					startActivityForResult(
							new Intent(PersonPageActivity.this, ModifyPersonMessage.class).putExtra("signature", signValue).putExtra("isRealSign", isRealSign),
							REFRESH_PERSONAL_SETTING_CODE);
				}
			});
		} else {
			imgHead.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 用户行为跟踪:点击查看大图，查看个人头像
					new NetWorkTask().execute(PersonPageActivity.this, 26, "checkPhoto", null);
					// The preview opens only when a member object exists, passing its image URI
					// under the periphery key.
					if (dxMember != null) {
						Intent intent = new Intent();
						intent.setClass(PersonPageActivity.this, DXImagePreview.class);
						Bundle bundle = new Bundle();
						bundle.putString(PeripheryConstants.KEY_IMAGEURI, dxMember.getImage());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * 初始化menu部分的实例化
	 * */
	private void initMenu() {

		// The flag is set before building so later calls from initComponents and isFriendRelation
		// skip a second build.
		isShowMenu = true;
		menuView = (MenuView) findViewById(R.id.more_tab);
		// The menu is populated from createMenuTab, whose content depends on the own-page test and
		// friend status at this moment.
		menuView.onCreateOptionsMenuTab(createMenuTab());
		menuView.setMenuOnClickItemListener(new IMenuOnClickItemListener() {

			@Override
			public void onClick(View v) {

				// MODIFY_MESSAGE_VIEW_ID launches profile editing with the current sign, and
				// REFRESH_PERSONAL_SETTING_CODE brings the result back. ADD_FRIEND_ITEM_VIEW_ID
				// opens the login screen only when no member is signed in, with request code 17.
				// SET_VIEW_ID opens settings.
				switch (v.getId()) {
				// 修改资料
				case MODIFY_MESSAGE_VIEW_ID:
					// 用户行为跟踪：点击修改个人资料
					new NetWorkTask().execute(PersonPageActivity.this, 26, "modifyPersonMessage", null);
					String signValue = dxMember.getSign();
					boolean isRealSign = dxMember.isRealSign();
					startActivityForResult(
							new Intent(PersonPageActivity.this, ModifyPersonMessage.class).putExtra("signature", signValue).putExtra("isRealSign", isRealSign),
							REFRESH_PERSONAL_SETTING_CODE);
					break;

				// 添加好友
				case ADD_FRIEND_ITEM_VIEW_ID:
					// 没有登陆时先进行登陆操作
					if (dxMember == null) {
						Intent intent = new Intent();
						intent.putExtra("requestCode", 17);
						ActivityNavigate.startActivityForResult(PersonPageActivity.this, "com.gardavik.ui.user.DXLoginActivity", intent, 17);
					}

					break;
				case SET_VIEW_ID:
					// 当前登陆的是我，可以点击设置，
					new NetWorkTask().execute(PersonPageActivity.this, 26, "setting", null);
					Intent intent = new Intent(PersonPageActivity.this, SetingActivity.class);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * Settings and edit-profile items are added only on the own page. Remark and unfriend go into
	 * the "more" list when the target is another member who is a friend, or when opened from
	 * "Friend".
	 */
	private MenuTab createMenuTab() {

		// 当前登陆的是我，可以点击设置，
		if (memberId > 0L && memberFriendId < 0L || memberId == memberFriendId) {
			listMenuItems.add(new MenuItemMode(SET_VIEW_ID, R.drawable.icon_set, "设置"));
			listMenuItems.add(new MenuItemMode(MODIFY_MESSAGE_VIEW_ID, R.drawable.icon_modifymessage, "修改资料"));
		}

		menuTab.setListMenuItem(listMenuItems);

		// Precedence groups this as (other member && isFriend) || tag is "Friend", so a "Friend"
		// caller gets the more list even when isFriend is false.
		if (memberFriendId > 0L && memberId != memberFriendId && isFriend || "Friend".equals(tag)) {
			listMenuMore.add(new MenuMoreMode(REMARK_VIEW_ID, "备注名"));
			listMenuMore.add(new MenuMoreMode(REMOVE_VIEW_ID, "解除好友"));
			menuTab.setListMenuMore(listMenuMore);
		}

		return menuTab;
	}

	/**
	 * 判断是否好友关系
	 */
	public void isFriendRelation() {

		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("=====isBindService====" + isBindService);
		}

		// Rebuilds the menu only if it has not been shown yet and isBind is set, clearing the
		// shared lists first for the same reason as in initComponents.
		if (!isShowMenu && isBind) {

			if (menuView != null) {
				menuView.removeAllViews();
				if (listMenuItems != null && listMenuItems.size() > 0) {
					listMenuItems.clear();
				}
				if (menuView.isMore()) {
					if (listMenuMore != null && listMenuMore.size() > 0) {
						listMenuMore.clear();
					}
				}
			}
			initMenu();
			if (friendNick != null && !"".equals(friendNick) && !friendNick.equals(memberNick)) {
				setTitle(friendNick + "(" + memberNick + ")");
			}

		}

	}

	/**
	 * Shows the progress dialog, then requests the profile with tag 65. The own page asks for
	 * memberId and any other page for memberFriendId; bindData handles the reply.
	 */
	private void initValues() {

		showDialog(DIALOG_PROGRESS_ID);
		if (DXLogUtil.DEBUG) {
			DXLogUtil.v("memberId ==== " + memberId);
		}

		if (memberId > 0L && memberFriendId < 0L || memberId == memberFriendId) {
			new HomeNetWorkTask().execute(this, 65, String.valueOf(memberId), dxHandler);
		} else {
			if (DXLogUtil.DEBUG) {
				DXLogUtil.v("memberNick ==== " + memberNick);
			}

			new HomeNetWorkTask().execute(this, 65, String.valueOf(memberFriendId), dxHandler);
		}
	}

	@Override
	public void bindData(int tag, Object object) {
		// Returns early once the activity is destroyed, since onDestroy has nulled the fields the
		// handlers below use.
		if (super.hasDetroy()) {
			return;
		}
		super.bindData(tag, object);
		switch (tag) {
		// Profile reply. On the own page, the member replaces the cached current member only when
		// the reply carries a non-empty password.
		case 64:
		case 65: {
			if (object != null && object instanceof DXMember) {
				dxMember = (DXMember) object;
				memberNick = dxMember.getNick();
				if (memberId == memberFriendId || (memberFriendId < 0 && memberId > 0)) {
					if (!TextUtils.isEmpty(dxMember.getPassword())) {
						// 如果请求到的密码非空，那么把该用户信息保存到缓存中
						if (DXLogUtil.DEBUG) {
							DXLogUtil.e("当前登录用户 " + memberNick);
						}
						cache.setCurrentDxMember(dxMember);
					}
				}
				setValues();
			} else {
				// A null or non-member reply shows a failure toast, and the header keeps its
				// previous values.
				DXUtils.showToast(this, R.string.str_failed_homepage);
			}
			break;
		}

		// Footmark page reply. The server result is read from the shared page, not from object,
		// and copied into a new list so the adapter does not hold the list that initData later
		// clears. For example, 20 items of a total of 45 shows the "more" footer; 45 of 45 shows
		// the "no more" footer.
		case 60: {
			if (page.getList() != null) {
				ArrayList<IPageList> pageLists = new ArrayList<IPageList>();
				pageLists.addAll(page.getList());
				total = page.getTotal();
				if (mySpaekAdapter != null) {
					mySpaekAdapter.setData(pageLists);
					mySpaekAdapter.notifyDataSetChanged();
					// Reset so the scroll listener restarts image downloads once the new rows
					// appear.
					isFirstLoadingEnd = false;
				}
				if (pageLists.size() < total) {
					showStatusFooterView(getString(R.string.str_more), btnMoreOnClickListener);
				} else {
					showStatusFooterView(getString(R.string.str_not_more_content));
				}

			} else {
				showStatusFooterView(getString(R.string.str_no_footmark));
			}
			break;
		}
		// Reservation list reply opens the all-orders screen. type_reservation is 1 for the 7-day
		// package and 0 otherwise.
		case 117: {
			ArrayList<DXReservation> arr = (ArrayList<DXReservation>) object;
			Intent outSideIntent = new Intent();
			outSideIntent.putExtra("allorders", arr);
			outSideIntent.putExtra("type_reservation", DXUtils.isCheck7dayVersion(getPackageName()) ? 1 : 0);

			ActivityNavigate.startActivity(this, "com.gardavik.ui.hotel.AllOrdersActivity", outSideIntent);
		}
		}
		// Third-party member reply (tag 111). An error array shows the password dialog with its
		// second element as the title, but only when the array has exactly two elements; otherwise
		// the title is empty and the dialog uses its default.
		if (tag == 111) {
			if (object != null && object instanceof ThirdPartyMember) {
				ThirdPartyMember thirdPartyMember = (ThirdPartyMember) object;

				String[] errorInfo = thirdPartyMember.getErrorInfo();
				if (errorInfo != null) {
					String errorMessage = "";
					if (errorInfo.length == 2) {
						errorMessage = errorInfo[1];
					}
					showConfrimDialog(errorMessage);
				} else {
					// On success the member is saved to preferences and swapped into the cached
					// list in place of entries with brand id 1. For example, [A(brand 2), B(brand
					// 1)] becomes [A, new]. The my-7-days screen then opens.
					pref.setThirdPartyMemberPreferences(thirdPartyMember);
					ArrayList<ThirdPartyMember> thirdPartyMembers = cache.getListThirdPartyMembers();
					if (thirdPartyMembers != null) {
						int size = thirdPartyMembers.size();
						for (int i = 0; i < size; i++) {
							ThirdPartyMember _thirdPartyMember = thirdPartyMembers.get(i);
							if (_thirdPartyMember != null) {
								if (_thirdPartyMember.getBrandID() == 1) {
									thirdPartyMembers.remove(i);
									thirdPartyMembers.add(thirdPartyMember);
								}
							}
						}

					}
					Intent intent = new Intent();
					intent.putExtra("thirdPartyMember", thirdPartyMember);
					ActivityNavigate.startActivity(this, "com.gardavik.ui.hotel.MySevenActivity", intent);
				}
			} else {
				// A null reply posts message 11 to the handler, carrying the failure text under
				// "notification_info".
				Bundle bundle = new Bundle();
				Message msg = new Message();
				msg.what = 11;
				bundle.putString("notification_info", getString(R.string.str_getsdnumeble_failed));
				msg.setData(bundle);
				dxHandler.sendMessage(msg);
			}
		}
		// Every call that passes the destroy check ends by sending message 5 to the handler.
		dxHandler.sendEmptyMessage(5);
	}

	private void showConfrimDialog(String errorMessage) {

		// An empty error message falls back to a fixed verification-failed title.
		if (TextUtils.isEmpty(errorMessage)) {
			errorMessage = "身份验证失败";
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(errorMessage);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		TextView pUser = new TextView(this);
		pUser.setTextSize(17.0f);
		pUser.setText("请输入7天密码进行身份验证");

		linearLayout.addView(pUser, layoutParams);

		final EditText pEdit = new EditText(this);
		pEdit.setTextSize(17.0f);
		pEdit.setText("");
		// The password field is masked; both buttons hide the soft keyboard afterwards.
		pEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		linearLayout.addView(pEdit, layoutParams);
		builder.setView(linearLayout);
		builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				String password = pEdit.getText().toString().trim();
				// An empty trimmed password only shows a toast. Otherwise the code shows progress
				// and resends tag 111 for brand 1 with this password, and bindData handles the
				// result.
				if (TextUtils.isEmpty(password)) {
					DXUtils.showToast(PersonPageActivity.this, R.string.str_sdx_password);
				} else {
					showDialog(DIALOG_PROGRESS_ID);
					// 发送请求确认是否开通会员
					new UserNetWorkTask().execute(PersonPageActivity.this, 111, 1, password, dxHandler);
				}
				InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				m.hideSoftInputFromWindow(pEdit.getApplicationWindowToken(), 0);
			}
		});
		builder.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				builder.create().dismiss();
				InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				m.hideSoftInputFromWindow(pEdit.getApplicationWindowToken(), 0);
			}
		});
		builder.create().show();

	}


	/**
	 * Fills the header from dxMember; callers must have set it, as it is dereferenced without a
	 * check.
	 */
	private void setValues() {

		txtNoticeCount = (TextView) findViewById(R.id.txt_notice_count);

		int noticeCount = dxMember.getTotalNotify();

		if (DXLogUtil.DEBUG) {
			DXLogUtil.v("noticeCount ==== " + noticeCount);
		}
		// Notification badge: 150 shows "99+" with width 60; 7 shows "7"; 0 or less hides the
		// badge.
		if (noticeCount > 0) {
			if (noticeCount > 99) {
				txtNoticeCount.setText("99+");
				txtNoticeCount.setWidth(60);
			} else {
				txtNoticeCount.setText(String.valueOf(noticeCount));
			}
			txtNoticeCount.setVisibility(View.VISIBLE);
		} else {
			txtNoticeCount.setVisibility(View.GONE);
		}

		String imageUrl = dxMember.getImage();
		// Queues the head image and restarts the download queue so the image loads now.
		getDownloadImage().addTask(imageUrl, imgHead);
		getDownloadImage().taskRestart();
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("setValues当前会员：" + dxMember.getNick());
		}
		// Same title precedence as in initComponents, reapplied now that the nick comes from the
		// server.
		if (friendNick != null && !"".equals(friendNick) && !friendNick.equals(memberNick)) {
			setTitle(friendNick + "(" + memberNick + ")");
		} else if (dxMember != null && memberFriendId > 0L && memberId != memberFriendId) {
			setTitle(memberNick);
		} else if (dxMember != null && (memberId > 0L && memberFriendId < 0L || memberId == memberFriendId)) {

			setTitle(dxMember.getNick());
		}

		String signValue = dxMember.getSign();
		signature.setText(signValue);

		int levelValue = dxMember.getCertLevel();

		// Certification level shown with an "LV" prefix, for example 3 becomes "LV3".
		level.setText("LV" + String.valueOf(levelValue));
	}

	@Override
	protected View getCenterView() {
		// Inflates the page body that the base activity places in its content area.
		return inflater.inflate(R.layout.person_page, null);
	}

	@Override
	protected void next() {

	}

	@Override
	protected void onResume() {
		// The image download queue resumes and pauses with the activity so no loading happens in
		// the background.
		super.onResume();
		getDownloadImage().taskRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		getDownloadImage().taskPause();
	}

	/**
	 * 其它用户进入个人首页
	 * */

	private void initUserHome() {
		// Used only on another member's page. The progress footer is added to the list, and the
		// adapter is created once with the stored location and the target nick.
		mySpeakList = (BasicListView) findViewById(R.id.standard_list_view_id);
		mySpeakList.addFooterView(progressView);
		if (mySpaekAdapter == null) {
			latitude = pref.getLatitude();
			longitude = pref.getLongitude();
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("====currentNick===" + memberNick);
			}
			mySpaekAdapter = new FootmarkAdapter(this, "homepage", latitude, longitude, getDownloadImage(), memberNick);
			mySpeakList.setAdapter(mySpaekAdapter);
		}
		mySpeakList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Tapping a footmark sends its id as a tracking event, then opens the detail
				// screen with request code 111 so the returned comments can update the row.
				DXMessage dxMessage = (DXMessage) parent.getItemAtPosition(position);
				ArrayList<String> listTag = new ArrayList<String>();
				listTag.add(dxMessage.getId());
				// 用户行为跟踪:点击足迹内容项，进入该贴子
				new NetWorkTask().execute(PersonPageActivity.this, 26, "checkFootmarkDetail", listTag);
				Intent intent = new Intent();
				intent.putExtra("message", dxMessage);
				intent.putExtra("latitude", latitude);
				intent.putExtra("longitude", longitude);
				// 贴子详情页面标题使用朋友的昵称
				intent.putExtra("friendNick", friendNick);
				ActivityNavigate.startActivityForResult(PersonPageActivity.this, "com.gardavik.ui.periphery.FootmarkDetailActivity", intent, 111);
			}
		});
		mySpeakList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// scroll ---> idle
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					getDownloadImage().taskRestart();
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				DXLogUtil.e("visibleItemCount " + visibleItemCount + ", isFirstLoadingEnd " + isFirstLoadingEnd);

				// The first time more than one row is visible, downloads restart once; bindData
				// case 60 clears the flag for each new page.
				if (visibleItemCount > 1 && !isFirstLoadingEnd) { // 第一次出现列表项时启动图片下载
					isFirstLoadingEnd = true;
					getDownloadImage().taskRestart();
				}
			}
		});
	}

	/**
	 * Flags the thread list for update and deletes its cached file so the next load goes to the
	 * server.
	 */
	private void setCurrentTabItemUpdate() {
		pref.setMyThreadListUpdate(true);
		FileHelper.deleteFile(DXAPIDataMode.cacheMyThreadListPath);
	}

	/**
	 * 进入我的七天，未绑定会员时先去绑定
	 */
	private void getoMySenvenActivity() {
		// Opens the my-7-days area. In the 7-day package a stored third-party member opens
		// directly; otherwise the member is looked up for brand 1.
		new NetWorkTask().execute(this, 26, "clickBookManager", null);
		int brandId = pref.getBrandId();
		if (DXUtils.isCheck7dayVersion(getPackageName())) {
			new NetWorkTask().execute(this, 26, "clickMySD", null);
			ThirdPartyMember thirdPartyMember = pref.getThirdPartyMemberPreferences();
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("Preferences获取的thirdPartyMember " + thirdPartyMember);
			}
			if (thirdPartyMember == null) {
				thirdPartyMember = getThirdPartyMember(1);
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("第三方获取的thirdPartyMember " + thirdPartyMember);
				}
				// With a network and no member, the brand matching the stored brand id is read
				// from the brand table, and the login-config brand is used if none matches. The
				// code then starts binding with request 13. With a member found, tag 111 is
				// requested with an empty password.
				if (DXUtils.isAvailable(this)) {
					if (thirdPartyMember == null) {
						Intent intent = new Intent();
						Brand brand = null;
						DXDB db = cache.getDXDB();
						HotelBrandTable hotel = (HotelBrandTable) db.getTable(0);
						hotel.readWithDB(db);
						ArrayList<TableRecordBase> records = hotel.getItems();
						int size = records.size();
						// The loop does not break, so with duplicate ids the last matching record
						// wins.
						for (int i = 0; i < size; i++) {
							HotelBrandRecord hotelBrandRecord = (HotelBrandRecord) records.get(i);
							if (hotelBrandRecord.id == brandId) {
								brand = new Brand();
								brand.setId(hotelBrandRecord.id);
								brand.setName(hotelBrandRecord.name);
								brand.setImage(hotelBrandRecord.image);
								brand.setDescription(hotelBrandRecord.description);
								brand.setLoginInfo(hotelBrandRecord.loginInfo);
								brand.setNeedLoginType(hotelBrandRecord.needLoginType);
								brand.setOnlinePay(hotelBrandRecord.isOnlinePay);
								brand.setOnlineReservation(hotelBrandRecord.isOnlineReservation);
							}
						}
						if (brand == null) {
							// 数据库中没有时从登陆配置中获取品牌
							if (cache.getUpdateItem() != null) {
								brand = cache.getUpdateItem().getBrand();
							} else {
								brand = null;
							}
							if (DXLogUtil.DEBUG) {
								DXLogUtil.e("从登陆配置中获取的品牌：" + brand);
							}
						}
						intent.putExtra("brand", brand);
						ActivityNavigate.startActivityForResult(this, "com.gardavik.ui.user.Permit7DaysActivity", intent, 13);
						return;
					}
					showDialog(DIALOG_PROGRESS_ID);
					new UserNetWorkTask().execute(this, 111, brandId, "", dxHandler);
				} else {
					DXUtils.showToast(this, R.string.str_http_failed);
				}
			} else {
				Intent intent = new Intent();
				intent.putExtra("thirdPartyMember", thirdPartyMember);
				ActivityNavigate.startActivity(this, "com.gardavik.ui.hotel.MySevenActivity", intent);
			}
		} else {
			// Outside the 7-day package the ternary below is always 0, and the reply arrives in
			// bindData case 117.
			showDialog(DIALOG_PROGRESS_ID);
			new HotelNetWorkTask().execute(this, 117, DXUtils.isCheck7dayVersion(getPackageName()) ? 1 : 0);
		}
	}

	/**
	 * Loads the next 20 footmarks only while the list holds fewer than total and the page belongs
	 * to another member. For example, index 1 becomes 2 before the request.
	 */
	final DXActivity.BtnMoreOnClickListener btnMoreOnClickListener = new DXActivity.BtnMoreOnClickListener() {

		@Override
		public void onClick(View v) {
			if (mySpeakList != null && mySpeakList.getCount() < total) {
				showLoadingFooterView();
				pref.setMyThreadListUpdate(true);
				if (memberFriendId > 0L && memberId != memberFriendId) {
					new ArroundNetWorkTask().execute(PersonPageActivity.this, 60, String.valueOf(memberFriendId), ++index, 20, dxHandler, page);
				}
			}
		}
	};

	/**
	 * Dispatches taps on the profile rows by view id. Most taps send a tracking event and open a
	 * screen; friend_layout does nothing.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int viewResId = v.getId();
			Intent intent = new Intent();
			if (viewResId == R.id.last_browse_layout) {
				ActivityNavigate.startActivity(PersonPageActivity.this, "com.gardavik.ui.other.DXRecentlyViewedActivity", intent);
			} else if (viewResId == R.id.privilage_layout) {
				ActivityNavigate.startActivity(PersonPageActivity.this, "com.gardavik.ui.privilege.MyPrivilageActivity", new Intent());
				// 用户行为跟踪
				new NetWorkTask().execute(PersonPageActivity.this, 26, "checkMyPrivilage", null);
			} else if (viewResId == R.id.friend_layout) {
				// 朋友入口不做处理
			} else if (viewResId == R.id.parting_layout) {
				// 用户行为跟踪
				new NetWorkTask().execute(PersonPageActivity.this, 26, "checkMyPartting", null);
			} else if (viewResId == R.id.notice_layout) {
				// 用户行为跟踪
				new NetWorkTask().execute(PersonPageActivity.this, 26, "checkMyNotify", null);
				startActivityForResult(new Intent(PersonPageActivity.this, NoticeficationListActivity.class), REFRESH_NOTIFY_COUNT);
			} else if (viewResId == R.id.footmark_layout) {

				// 用户行为跟踪
				new NetWorkTask().execute(PersonPageActivity.this, 26, "checkMyFootmark", null);
				// Footmark list is opened for the signed-in member's id and nick.
				intent.putExtra("from", "homepage");
				intent.putExtra("memberID", String.valueOf(memberId));
				intent.putExtra("nick", memberNick);
				ActivityNavigate.startActivity(PersonPageActivity.this, "com.gardavik.ui.periphery.FootmarkListActivity", intent);
			} else if (viewResId == R.id.photo) {
				if (dxMember != null) {
					// 有用户名才可以查看相册
					// 用户行为跟踪：点击我的相册
					new NetWorkTask().execute(PersonPageActivity.this, 26, "checkMyPhoto", null);
					Intent mIntent = new Intent();
					// Album: from the home page or on the own page it uses the signed-in id. On
					// another member's page it passes memberFriendId, the "elseUser" marker and
					// the nick.
					if (!"homepage".equals(tag)) {
						if (memberId > 0L && memberFriendId < 0L || memberId == memberFriendId) {
							// 已经登陆，点击查看自己的相册
							mIntent.putExtra("memberID", dxMember.getId());
						} else {
							// 点击朋友的相册
							mIntent.putExtra("memberID", memberFriendId);
							// 用来区分是否是自己的相册
							mIntent.putExtra("elseUser", "elseUser");
							mIntent.putExtra("memberNick", memberNick);
						}
					} else {
						// 在个人首页中点击的是自己的相册
						mIntent.putExtra("memberID", dxMember.getId());
					}

					ActivityNavigate.startActivity(PersonPageActivity.this, "com.gardavik.ui.periphery.MyPhotoActivity", mIntent);
				}
			} else if (viewResId == R.id.favourite) {
				// 点击心愿单，进入心愿单列表页
				if (memberFriendId > 0L) {
					startActivity(new Intent(PersonPageActivity.this, MyFavoritesActivity.class).putExtra("tab_righttab", "1")
							.putExtra("keyMemberId", String.valueOf(memberFriendId)).putExtra("keyMemberNick", memberNick));

				} else {
					startActivity(new Intent(PersonPageActivity.this, MyFavoritesActivity.class).putExtra("tab_righttab", "1")
							.putExtra("keyMemberId", String.valueOf(memberId)).putExtra("keyMemberNick", memberNick));

				}

				// 用户行为跟踪
				new NetWorkTask().execute(PersonPageActivity.this, 26, "checkMyFavourite", null);

			} else if (viewResId == R.id.setting_layout) {
				// 用户行为跟踪：点击设置，进入设置页面
				new NetWorkTask().execute(PersonPageActivity.this, 26, "setting", null);
				startActivity(new Intent(PersonPageActivity.this, SetingActivity.class));
			} else if (viewResId == R.id.modifyMessage_layout && dxMember != null) {
				// 用户行为跟踪：点击修改个人资料
				new NetWorkTask().execute(PersonPageActivity.this, 26, "modifyPersonMessage", null);
				String signValue = dxMember.getSign();
				boolean isRealSign = dxMember.isRealSign();
				startActivityForResult(
						new Intent(PersonPageActivity.this, ModifyPersonMessage.class).putExtra("signature", signValue).putExtra("isRealSign", isRealSign),
						REFRESH_PERSONAL_SETTING_CODE);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// References are dropped after the base cleanup and the download queue is stopped;
		// bindData's destroy check guards against late replies.
		super.onDestroy();
		if (imgHead != null) {
			imgHead = null;
		}
		if (dxMember != null) {
			dxMember = null;
		}
		if (mySpeakList != null) {
			mySpeakList = null;
		}
		if (myThreadPageList != null) {
			myThreadPageList = null;
		}
		if (popDialog != null) {
			popDialog = null;
		}
		memberNick = null;
		nick = null;
		tag = null;

		getDownloadImage().stopTask();
	}

	@Override
	protected void back() {
		// From the home page the base back behaviour applies. Otherwise the activity finishes,
		// reporting RESULT_OK when opened from "Friend" or after a remark-name change so the
		// caller can refresh.
		if ("homepage".equals(tag)) {
			super.back();
		} else {
			if ("Friend".equals(tag) || isUpdateFriendNick) {
				setResult(RESULT_OK);
				finish();
			} else {
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back key: with the base dialog visible the base class handles it. An open "more" panel
		// is closed and the key consumed. Otherwise the activity finishes as in back(), except
		// from the home page, and false is returned.
		if (android.view.KeyEvent.KEYCODE_BACK == keyCode) {
			if (dialog.isVisible()) {
				return super.onKeyDown(keyCode, event);
			} else {
				if (menuView != null) {
					if (menuView.isMore()) {
						menuView.cancelMeunView();
						return true;
					}
				}
				if ("Friend".equals(tag) || isUpdateFriendNick) {

					setResult(RESULT_OK);

					finish();
				}

				else {
					if (!"homepage".equals(tag)) {
						finish();
					}
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * 刷新当前会员的头像和签名信息
	 */
	private void refreshCurrentUserInfo() {
		// Reads the cached current member and reloads the head image, title and signature from it.
		// The title follows the same friendNick and own-page rules as setValues.
		DXMember member = cache.getCurrentDxMember();
		if (member != null) {
			String imageUrl = member.getImage();
			getDownloadImage().addTask(imageUrl, imgHead);
			getDownloadImage().taskRestart();

			if (memberFriendId > 0L && memberId != memberFriendId) {
				if (friendNick != null && !"".equals(friendNick) && !friendNick.equals(memberNick)) {
					setTitle(friendNick + "(" + memberNick + ")");
				} else {
					setTitle(memberNick);
				}
			} else // 当前登陆的是自己,title是自己的名字
			{
				setTitle(member.getNick());
			}
			signature.setText(member.getSign());
		}
	}

	/**
	 * Resets paging for a fresh load: the shared page is created or emptied and index goes back to
	 * 1. Only another member's page requests the first 20 footmarks.
	 */
	private void initData() {
		showDialog(DIALOG_PROGRESS_ID);// 显示请求条
		showLoadingFooterView();
		if (page == null) {
			page = new DXPage();
		} else {
			if (page.getList() != null) {
				page.getList().clear();
			}
		}
		index = 1;
		if (memberFriendId > 0L && memberId != memberFriendId) {
			// 用户行为跟踪
			new NetWorkTask().execute(this, 26, "checkFootmark", null);
			new ArroundNetWorkTask().execute(this, 60, String.valueOf(memberFriendId), index, 20, dxHandler, page);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes other than RESULT_OK are handled only for binding (request 13 returning 16)
		// and for the 10001 result below.
		if (RESULT_OK == resultCode || (requestCode == 13 && resultCode == 16)) {

			switch (requestCode) {
			case REFRESH_MESSAGE_COUNT_CODE: {
				initValues();
				break;
			}

			case 0:// 拍照返回
			// Image pick results: request 1 takes the gallery URI from data. Request 0 takes an
			// optional "data" thumbnail and the file URI built from mFilePath, asking the media
			// scanner to index that file first.
			case 1: {// 相册选图返回
				Bitmap bitmapData = null;
				Uri currImageURI = null;

				if (requestCode == 1) {
					currImageURI = data.getData();
				} else if (requestCode == 0) {

					if (data != null) {
						Bundle bundle = data.getExtras();
						if (bundle != null && bundle.containsKey("data")) {
							bitmapData = (Bitmap) bundle.get("data");
						}
					}
					if (mFilePath != null) {
						Uri scanFile = Uri.parse("file://" + mFilePath);
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scanFile));
					}
					currImageURI = Uri.parse("file://" + mFilePath);
				}
				// The URI and bitmap are passed on only if a finish listener is registered.
				if (onFinishListener != null) {
					onFinishListener.onAddImageFinish(currImageURI, bitmapData);
				}
				break;
			}
			case REFRESH_PERSONAL_SETTING_CODE:// 设置个人资料修改后回调刷新当前页面
				// 修改签名，头像信息等
				refreshCurrentUserInfo();
				break;
			case REFRESH_NOTIFY_COUNT:// 点击通知后 回调回来 红点去掉
				if (txtNoticeCount != null) {
					txtNoticeCount.setVisibility(View.GONE);
				}
				break;
			case REFRESH_FRIEND_COUNT:
				if (txtFriendCount != null) {
					txtFriendCount.setVisibility(View.GONE);
				}
				break;
			case REFRESH_PARTTING_COUNT:
				if (txtPartingCount != null) {
					txtPartingCount.setVisibility(View.GONE);
				}
				break;
			// Codes 5, 6 and 7 reload the whole profile.
			case 5:
			case 6:
			case 7:

				initValues();
				break;
			// Same handling as the 10001 result code at the end: hide next, show title progress,
			// invalidate the thread cache.
			case 10001:

				hideNextBtn();
				showTitleProgress();
				setCurrentTabItemUpdate();
				break;

			case REFRESH_FRIEND_NICK:

				// A remark change marks the page so back navigation returns RESULT_OK, then tries
				// to rebuild the menu and title.
				isUpdateFriendNick = true;
				isFriendRelation();
				if (friendNick != null && !"".equals(friendNick) && !friendNick.equals(memberNick)) {
					setTitle(friendNick + "(" + memberNick + ")");
				}
				break;

			// Comment reply from the detail screen: the first footmark with the returned id gets
			// the new comments and count, and the adapter is refreshed once.
			case 111:
				/* 朋友动态足迹评论返回来 */
				if (data != null) {
					String messageId = data.getStringExtra("messageID");
					ArrayList<MessageComment> listMessageComment = (ArrayList<MessageComment>) data.getSerializableExtra("listMessageComment");
					ArrayList<IPageList> listMessage = mySpaekAdapter.getData();
					String commentCount = data.getStringExtra("messageCommentCount");
					int size = listMessage.size();
					for (int i = 0; i < size; i++) {
						DXMessage mesdata = (DXMessage) listMessage.get(i);
						if (messageId.equals(mesdata.getId())) {
							mesdata.setListMessageComment(listMessageComment);
							mesdata.setCommentCount(commentCount);
							mySpaekAdapter.notifyDataSetChanged();
							break;
						}
					}

				}
				break;
			case 13:// 绑定会员返回
				// Only a successful binding (16) requests the third-party member again for brand 1
				// with an empty password.
				if (resultCode == 16) {
					showDialog(DIALOG_PROGRESS_ID);
					new UserNetWorkTask().execute(this, 111, 1, "", dxHandler);
				}
				break;
			default:
				break;
			}
		} else if (resultCode == 10001) {
			hideNextBtn();
			showTitleProgress();
			setCurrentTabItemUpdate();
		}
	}

}
