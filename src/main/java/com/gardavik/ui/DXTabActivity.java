/*
 * Base activity that builds a four-tab strip with a shared content area, creates each tab's
 * content view the first time that tab is selected, and manages a "more" footer for each tab plus
 * a swipe gesture to leave. The host calls getCenterView, which runs init to inflate the tab
 * layout, wire the click and focus listeners and select currentTab. From then on, setCurrentTab
 * swaps button backgrounds, label text and colours, and shows one content view while hiding the
 * rest. On a tab's first selection the code calls the subclass's initXxxTabData, adds an empty
 * placeholder, and posts the tab constant to tabHandle, which later swaps in getRefreshXxxTabView;
 * later selections call refreshXxxTabView instead.
 */
package com.gardavik.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.ui.widget.AlwaysMarqueeTextView;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.iflytek.ui.RecognizerDialog;

public abstract class DXTabActivity extends DXActivity {

	/**
	 * Tab identifiers 1 to 4. setCurrentTab, changeTabDrawable and tabHandle all switch on them,
	 * and the same values are sent as Handler message codes, so they must stay distinct.
	 */
	public static final byte TAB_LEFTTAB = 1;
	public static final byte TAB_LCENTERTAB = 2;
	public static final byte TAB_RCENTERTAB = 3;
	public static final byte TAB_RIGHTTAB = 4;
	
	// SharedPreferences
	private SharedPreferences mSharedPreferences;
	// 语音识别UI
	protected RecognizerDialog iatDialog;
	
	/**
	 * Reads the recognition engine from the package-named private preferences on every call,
	 * falling back to the default string resource, then shows the dialog. iatDialog is created
	 * only in init, so this must not run before getCenterView.
	 */
	@Override
	public void showIatDialog() {
		
		mSharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		String engine = mSharedPreferences.getString(getString(R.string.preference_key_iat_engine), getString(R.string.preference_default_iat_engine));
		iatDialog.setEngine(engine, null, null);
		iatDialog.show();
	}
	
	/**
	 * Only delegates; all view setup happens in init, reached through getCenterView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Views looked up from tabView in init; every one of these fields stays null until
	 * getCenterView has run.
	 */
	protected RelativeLayout layout_tab;
	protected RelativeLayout btn_lefttab;
	protected RelativeLayout btn_lcentertab;
	protected RelativeLayout btn_rcentertab;
	protected RelativeLayout btn_righttab;
	/**
	 * Assigned only for the two activity class names matched in init, as are filterImage and
	 * filterText; for every other subclass all three stay null.
	 */
	protected RelativeLayout btn_hotel_filter;
	protected ImageView filterImage;
	protected TextView filterText;

	protected TextView lefttab_text;
	protected TextView lcentertab_text;
	protected TextView rcentertab_text;
	protected TextView righttab_text;

	private LinearLayout layout_describe;
	private LinearLayout layout_tabview;
	private LinearLayout layout_tab_describe;
	protected TextView tv_tab_describe; 
	private LinearLayout currAddressLinearLayout;
	protected AlwaysMarqueeTextView currAddressTextView;
	protected ImageView refreshAddressImageView;
	protected ProgressBar progressBar;
	protected TextView showCurrPosion;

	/**
	 * Root of the inflated tab layout, returned by getCenterView.
	 */
	private View tabView;
	/**
	 * Per-tab content views, null until that tab is first selected; after that each holds either
	 * the placeholder or the view that tabHandle swapped in.
	 */
	protected View leftTabView;
	protected View lCenterTabVIew;
	protected View rCenterTabView;
	protected View rightTabVIew;

	protected RelativeLayout layout_tips;
	private LinearLayout tab_or_describe_layout;
	/**
	 * Selected tab; starts at the left tab and may be changed by a subclass before getCenterView
	 * so that init opens on another tab.
	 */
	protected byte currentTab = TAB_LEFTTAB;

	/**
	 * Full label texts last passed to the setXxxTabText methods; setCurrentTab restores unselected
	 * labels from these, so a label never set through them is given null when another tab is
	 * selected.
	 */
	private CharSequence leftTabText;
	private CharSequence lCenterTabText;
	private CharSequence rCenterTabText;
	private CharSequence rightTabText;

	/**
	 * Builds the whole tab UI. It must run before any other method here that touches views,
	 * because those methods read the fields it fills.
	 */
	private void init() {
		
		// The recognizer dialog is created here, which is why showIatDialog depends on init having
		// run.
		iatDialog = new RecognizerDialog(this, "appid=" + getString(R.string.app_id));
		
		// Inflated without a parent; the host places the returned tabView itself.
		tabView = inflater.inflate(R.layout.tablayout, null);
		layout_describe = (LinearLayout) tabView.findViewById(R.id.layout_describe);
		layout_tabview = (LinearLayout) tabView.findViewById(R.id.layout_tabview);
		layout_tab_describe = (LinearLayout) tabView.findViewById(R.id.layout_tab_describe);
		tv_tab_describe = (TextView) tabView.findViewById(R.id.tv_tab_describe);

		layout_tab = (RelativeLayout) tabView.findViewById(R.id.layout_tab);
		layout_tips = (RelativeLayout) tabView.findViewById(R.id.layout_tips);

		tab_or_describe_layout = (LinearLayout) tabView.findViewById(R.id.tab_or_describe_layout);

		btn_lefttab = (RelativeLayout) tabView.findViewById(R.id.btn_lefttab);
		btn_lcentertab = (RelativeLayout) tabView.findViewById(R.id.btn_lcentertab);
		btn_rcentertab = (RelativeLayout) tabView.findViewById(R.id.btn_rcentertab);
		btn_righttab = (RelativeLayout) tabView.findViewById(R.id.btn_righttab);

		lefttab_text = (TextView) tabView.findViewById(R.id.lefttab_text);
		lcentertab_text = (TextView) tabView.findViewById(R.id.lcentertab_text);
		rcentertab_text = (TextView) tabView.findViewById(R.id.rcentertab_text);
		righttab_text = (TextView) tabView.findViewById(R.id.righttab_text);

		currAddressLinearLayout = (LinearLayout) tabView.findViewById(R.id.currAddressLinearLayout);
		currAddressTextView = (AlwaysMarqueeTextView) tabView.findViewById(R.id.currAddressTextView);
		refreshAddressImageView = (ImageView) tabView.findViewById(R.id.refreshAddressImageView);
		progressBar = (ProgressBar) tabView.findViewById(R.id.progressBar);
		showCurrPosion = (TextView) tabView.findViewById(R.id.showCurrPosion);

		// The filter button is shown only when this activity was launched under one of these two
		// exact class names, taken from the intent's component; any other subclass never gets the
		// filter fields.
		final String className = getIntent().getComponent().getClassName();
		if (className.equals("com.gardavik.ui.hotel.SubHotelActivity") || className.equals("com.gardavik.ui.periphery.DXDealerDescribeActivity")) {
			btn_hotel_filter = (RelativeLayout) tabView.findViewById(R.id.btn_hotel_filter);
			btn_hotel_filter.setVisibility(View.VISIBLE);
			btn_hotel_filter.setBackgroundResource(R.drawable.filter_tab_nomarl);

			filterImage = (ImageView) tabView.findViewById(R.id.hotel_filter_icon);
			filterText = (TextView) tabView.findViewById(R.id.hotel_filter_text);
		}

		// Each tab gets its own footer inflated from the same layout, so the four sets of
		// more-button views further down are separate instances.
		leftProgressView = LayoutInflater.from(this).inflate(R.layout.list_progress, null);
		lcenterProgressView = LayoutInflater.from(this).inflate(R.layout.list_progress, null);
		rcenterProgressView = LayoutInflater.from(this).inflate(R.layout.list_progress, null);
		rightProgressView = LayoutInflater.from(this).inflate(R.layout.list_progress, null);

		// Both listeners map the view id back to a tab constant, so these four buttons' ids must
		// match the ids checked in listener and OnFocusChangeListener.
		btn_lefttab.setOnClickListener(listener);
		btn_lcentertab.setOnClickListener(listener);
		btn_rcentertab.setOnClickListener(listener);
		btn_righttab.setOnClickListener(listener);

		btn_lefttab.setOnFocusChangeListener(OnFocusChangeListener);
		btn_lcentertab.setOnFocusChangeListener(OnFocusChangeListener);
		btn_rcentertab.setOnFocusChangeListener(OnFocusChangeListener);
		btn_righttab.setOnFocusChangeListener(OnFocusChangeListener);

		// Selecting the initial tab builds its content view at once, so the subclass's data hook
		// for that tab runs during getCenterView.
		setCurrentTab(currentTab);
	}

	/**
	 * Only records the tab and changes no views, so call it before getCenterView or follow it with
	 * setCurrentTab.
	 */
	protected void setCurrentTabIndex(byte tabIndex) {
		this.currentTab = tabIndex;
	}

	/**
	 * Swaps the tab strip and its content area for the tips layout; showTabLayout reverses all
	 * three.
	 */
	protected void hideTabLayout() {
		layout_tab.setVisibility(View.GONE);
		tab_or_describe_layout.setVisibility(View.GONE);
		layout_tips.setVisibility(View.VISIBLE);
	}

	protected void showTabLayout() {
		layout_tab.setVisibility(View.VISIBLE);
		tab_or_describe_layout.setVisibility(View.VISIBLE);
		layout_tips.setVisibility(View.GONE);
	}

	@Override
	protected void setCurrentFlag() {
		// The call passes currentTab back to setCurrentTabIndex, so the field keeps its value
		// unless a subclass overrides that method.
		super.setCurrentFlag();
		setCurrentTabIndex(currentTab);
	}

	@Override
	protected View getCenterView() {
		// init runs on every call, reinflating the layout and recreating the recognizer, so the
		// host should call this once.
		init();
		return tabView;
	}

	/**
	 * 隐藏中间左tab
	 */
	protected void hideLCenterTab() {
		// Hides only the button; any content view already built for that tab keeps its visibility.
		btn_lcentertab.setVisibility(View.GONE);
	}

	/**
	 * 隐藏中间右tab
	 */
	protected void hideRCenterTab() {
		btn_rcentertab.setVisibility(View.GONE);
	}

	/**
	 * 隐藏中间两个tab
	 */
	protected void hideCenterTabs() {
		btn_lcentertab.setVisibility(View.GONE);
		btn_rcentertab.setVisibility(View.GONE);
	}

	/**
	 * 隐藏两边tab
	 */
	protected void hideBoundaryTabs() {
		btn_righttab.setVisibility(View.GONE);
		btn_lefttab.setVisibility(View.GONE);
	}

	/**
	 * 显示两边tab
	 */
	protected void showeBoundaryTabs() {
		btn_righttab.setVisibility(View.VISIBLE);
		btn_lefttab.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置tab下方文本视图
	 */
	protected void setTabDescribeText(String text) {
		tv_tab_describe.setText(text);
	}

	/**
	 * 显示tab下方文本视图
	 */
	protected void showTabDescribeView() {
		layout_tab_describe.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏tab下方文本视图
	 */
	protected void hideTabDescribeView() {
		layout_tab_describe.setVisibility(View.GONE);
	}

	/**
	 * 隐藏当前显示地址切换视图
	 */
	protected void hideCurrAddressLinearLayout() {
		currAddressLinearLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示当前显示地址切换视图
	 */
	protected void showCurrAddressLinearLayout() {
		currAddressLinearLayout.setVisibility(View.VISIBLE);
		// The listener returns true for every event, so the bar consumes its touches instead of
		// letting them reach views behind it.
		currAddressLinearLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	/**
	 * 设置地址文本视图
	 */
	protected void setAddressTextView(String address) {
		currAddressTextView.setText(address);
	}

	/**
	 * 设置刷新地址图标事件
	 */
	protected void setRefreshAddressImageView(View.OnClickListener clickListener) {
		refreshAddressImageView.setOnClickListener(clickListener);
	}

	/**
	 * Cuts the text at the first "(" so the selected tab shows the bare name: "Hotels(12)" becomes
	 * "Hotels", "(5)" becomes an empty string, and text with no "(" is returned unchanged. The
	 * argument must not be null.
	 */
	private String filterTabPressedText(String pressedText) {
		String returnText = pressedText;
		int startIndex = pressedText.indexOf("(");
		if(startIndex > -1) {
			returnText = pressedText.substring(0, startIndex);
		}
		return returnText;
	}
	
	/**
	 * 切换Tab
	 */
	public void setCurrentTab(byte tabIndex) {

		// Applies tabIndex to all four buttons but does not write currentTab, so callers set that
		// field first to keep focus handling and the text setters in step. A value outside 1 to 4
		// matches no case and changes nothing. Each case marks one button pressed, clears the
		// others to transparent, strips the selected label and restores the others from the stored
		// texts, then shows one content view and hides the others.
		int tab_nomarl_text_color = getResources().getColor(R.color.tab_default_text_color);
		int tab_pressed_text_color = getResources().getColor(R.color.tab_selected_text_color);

		switch (tabIndex) {
		case TAB_LEFTTAB:
			btn_lefttab.setBackgroundResource(R.drawable.left_tab_pressed);
			btn_lcentertab.setBackgroundColor(0x00000000);
			btn_rcentertab.setBackgroundColor(0x00000000);
			btn_righttab.setBackgroundColor(0x00000000);
			try {
				// The selected label is stripped from what it currently shows, not from
				// leftTabText. Any exception here is swallowed and printed only when
				// DXLogUtil.DEBUG is set, and the colour and view steps below still run.
				lefttab_text.setText(filterTabPressedText(lefttab_text.getText().toString()));
				lcentertab_text.setText(lCenterTabText);
				rcentertab_text.setText(rCenterTabText);
				righttab_text.setText(rightTabText);
			} catch (Exception e) {
				if (DXLogUtil.DEBUG) {
					e.printStackTrace();
				}
			}

			lefttab_text.setTextColor(tab_pressed_text_color);
			lcentertab_text.setTextColor(tab_nomarl_text_color);
			rcentertab_text.setTextColor(tab_nomarl_text_color);
			righttab_text.setTextColor(tab_nomarl_text_color);

			// First selection: getLeftTabView returns a placeholder and posts a swap to tabHandle.
			// Later selections only ask the subclass to refresh the existing view.
			if (leftTabView == null) {
				leftTabView = getLeftTabView();
				if(leftTabView != null) {
					layout_tabview.addView(leftTabView, layoutParams);
				}
			} else {
				refreshLeftTabView();
			}

			leftTabView.setVisibility(View.VISIBLE);

			// The other tabs may never have been built, hence the null checks.
			if (lCenterTabVIew != null) {
				lCenterTabVIew.setVisibility(View.GONE);
			}

			if (rCenterTabView != null) {
				rCenterTabView.setVisibility(View.GONE);
			}

			if (rightTabVIew != null) {
				rightTabVIew.setVisibility(View.GONE);
			}
			break;
		case TAB_LCENTERTAB:
			// Same steps as the left case, using the center pressed drawable.
			btn_lcentertab.setBackgroundResource(R.drawable.center_tab_pressed);
			btn_lefttab.setBackgroundColor(0x00000000);
			btn_rcentertab.setBackgroundColor(0x00000000);
			btn_righttab.setBackgroundColor(0x00000000);
			try {
				lcentertab_text.setText(filterTabPressedText(lcentertab_text.getText().toString()));
				lefttab_text.setText(leftTabText);
				rcentertab_text.setText(rCenterTabText);
				righttab_text.setText(rightTabText);
			} catch (Exception e) {
				if (DXLogUtil.DEBUG) {
					e.printStackTrace();
				}
			}

			lcentertab_text.setTextColor(tab_pressed_text_color);
			lefttab_text.setTextColor(tab_nomarl_text_color);
			rcentertab_text.setTextColor(tab_nomarl_text_color);
			righttab_text.setTextColor(tab_nomarl_text_color);

			if (lCenterTabVIew == null) {
				lCenterTabVIew = getLCenterTabView();
				if(lCenterTabVIew != null) {
					layout_tabview.addView(lCenterTabVIew, layoutParams);
				}
			} else {
				refreshLCenterTabView();
			}

			lCenterTabVIew.setVisibility(View.VISIBLE);

			if (leftTabView != null) {
				leftTabView.setVisibility(View.GONE);
			}

			if (rCenterTabView != null) {
				rCenterTabView.setVisibility(View.GONE);
			}

			if (rightTabVIew != null) {
				rightTabVIew.setVisibility(View.GONE);
			}
			break;
		case TAB_RCENTERTAB:
			// Same steps again for the right-center tab, which shares the center pressed drawable.
			btn_rcentertab.setBackgroundResource(R.drawable.center_tab_pressed);
			btn_lcentertab.setBackgroundColor(0x00000000);
			btn_lefttab.setBackgroundColor(0x00000000);
			btn_righttab.setBackgroundColor(0x00000000);
			try {
				rcentertab_text.setText(filterTabPressedText(rcentertab_text.getText().toString()));
				lefttab_text.setText(leftTabText);
				lcentertab_text.setText(lCenterTabText);
				righttab_text.setText(rightTabText);
			} catch (Exception e) {
				if (DXLogUtil.DEBUG) {
					e.printStackTrace();
				}
			}

			rcentertab_text.setTextColor(tab_pressed_text_color);
			lefttab_text.setTextColor(tab_nomarl_text_color);
			lcentertab_text.setTextColor(tab_nomarl_text_color);
			righttab_text.setTextColor(tab_nomarl_text_color);

			if (rCenterTabView == null) {
				rCenterTabView = getRCenterTabView();
				if(rCenterTabView != null) {
					layout_tabview.addView(rCenterTabView, layoutParams);
				}
			} else {
				refreshRCenterTabView();
			}

			rCenterTabView.setVisibility(View.VISIBLE);

			if (leftTabView != null) {
				leftTabView.setVisibility(View.GONE);
			}

			if (lCenterTabVIew != null) {
				lCenterTabVIew.setVisibility(View.GONE);
			}

			if (rightTabVIew != null) {
				rightTabVIew.setVisibility(View.GONE);
			}
			break;
		case TAB_RIGHTTAB:
			// Same steps for the right tab with its own pressed drawable.
			btn_righttab.setBackgroundResource(R.drawable.right_tab_pressed);
			btn_lcentertab.setBackgroundColor(0x00000000);
			btn_rcentertab.setBackgroundColor(0x00000000);
			btn_lefttab.setBackgroundColor(0x00000000);
			try {
				righttab_text.setText(filterTabPressedText(righttab_text.getText().toString()));
				lefttab_text.setText(leftTabText);
				lcentertab_text.setText(lCenterTabText);
				rcentertab_text.setText(rCenterTabText);
			} catch (Exception e) {
				if (DXLogUtil.DEBUG) {
					e.printStackTrace();
					
				}
			}

			righttab_text.setTextColor(tab_pressed_text_color);
			lefttab_text.setTextColor(tab_nomarl_text_color);
			lcentertab_text.setTextColor(tab_nomarl_text_color);
			rcentertab_text.setTextColor(tab_nomarl_text_color);

			if (rightTabVIew == null) {
				rightTabVIew = getRightTabView();
				if(rightTabVIew != null) {
					layout_tabview.addView(rightTabVIew, layoutParams);
				}
			} else {
				refreshRightTabView();
			}

			rightTabVIew.setVisibility(View.VISIBLE);

			if (leftTabView != null) {
				leftTabView.setVisibility(View.GONE);
			}

			if (lCenterTabVIew != null) {
				lCenterTabVIew.setVisibility(View.GONE);
			}

			if (rCenterTabView != null) {
				rCenterTabView.setVisibility(View.GONE);
			}
			break;
		}

	}

	/**
	 * Runs on the looper of the thread that created the activity. For each tab constant it removes
	 * the current content view, asks the subclass for a fresh one and adds it with the shared
	 * layoutParams. The field is replaced before the add, so setCurrentTab shows and hides the new
	 * view from then on. Subclasses can also send a tab constant to rebuild that tab's view on
	 * demand.
	 */
	protected Handler tabHandle = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case TAB_LEFTTAB:
				layout_tabview.removeView(leftTabView);
				leftTabView = getRefreshLeftTabView();
				layout_tabview.addView(leftTabView, layoutParams);
				break;
			case TAB_LCENTERTAB:
				layout_tabview.removeView(lCenterTabVIew);
				lCenterTabVIew = getRefreshLCenterTabView();
				layout_tabview.addView(lCenterTabVIew, layoutParams);
				break;
			case TAB_RCENTERTAB:
				layout_tabview.removeView(rCenterTabView);
				rCenterTabView = getRefreshRCenterTabView();
				layout_tabview.addView(rCenterTabView, layoutParams);
				break;
			case TAB_RIGHTTAB:
				layout_tabview.removeView(rightTabVIew);
				rightTabVIew = getRefreshRightTabView();
				layout_tabview.addView(rightTabVIew, layoutParams);
				break;
			}
		}
	};

	/**
	 * Runs the subclass's data setup unless the activity is finishing, but posts the swap message
	 * either way. The returned empty layout stands in until tabHandle replaces it with
	 * getRefreshLeftTabView, and because the post is asynchronous, the real view appears only
	 * after the current main-thread work ends.
	 */
	protected View getLeftTabView() {
		if (!isFinishing()) {
			initLeftTabData();
		}
		tabHandle.sendEmptyMessage(TAB_LEFTTAB);
		return getEmptyLayout();
	}

	/**
	 * Same pattern as getLeftTabView, for the left-center tab.
	 */
	protected View getLCenterTabView() {
		if (!isFinishing()) {
			initLCenterTabData();
		}
		tabHandle.sendEmptyMessage(TAB_LCENTERTAB);
		return getEmptyLayout();
	}

	protected View getRCenterTabView() {
		if (!isFinishing()) {
			initRCenterTabData();
		}
		tabHandle.sendEmptyMessage(TAB_RCENTERTAB);
		return getEmptyLayout();
	}

	protected View getRightTabView() {
		if (!isFinishing()) {
			initRightTabData();
		}
		tabHandle.sendEmptyMessage(TAB_RIGHTTAB);
		return getEmptyLayout();
	}

	/**
	 * Placeholder: a vertical layout holding one empty TextView, added with the shared
	 * layoutParams.
	 */
	protected LinearLayout getEmptyLayout() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView tvView = new TextView(this);
		layout.addView(tvView, layoutParams);
		return layout;
	}

	/**
	 * 添加一个View到tab顶部描述区域，并显示分隔线
	 */
	protected void setTabDescribe(View view) {
		// Each call appends another view, and a null view is ignored. The divider is found through
		// the activity's view tree, so it can be shown only once tabView is attached; if the
		// lookup finds nothing, that step is skipped.
		if (view != null) {
			layout_describe.addView(view);
			layout_describe.setVisibility(View.VISIBLE);
			ImageView describe_divider = (ImageView) findViewById(R.id.describe_divider);
			if (describe_divider != null) {
				describe_divider.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 清除所有描述View
	 */
	protected void clearTabDescribeAllView() {
		// Removes the views but leaves layout_describe and the divider visible.
		layout_describe.removeAllViews();
	}

	/**
	 * 设置左边Tab名称文本
	 */
	protected void setLeftTabText(CharSequence tabText) {
		// Keeps the full text for later restoring and strips it only when this tab is selected;
		// tabText must not be null while this tab is current, since toString is called on it.
		leftTabText = tabText;
		if (currentTab == TAB_LEFTTAB) {
			lefttab_text.setText(filterTabPressedText(tabText.toString()));
		} else {
			lefttab_text.setText(tabText);
		}
	}

	protected void setLCenterTabText(CharSequence tabText) {
		lCenterTabText = tabText;
		if (currentTab == TAB_LCENTERTAB) {
			lcentertab_text.setText(filterTabPressedText(tabText.toString()));
		} else {
			lcentertab_text.setText(tabText);
		}
	}

	protected void setRCenterTabText(CharSequence tabText) {
		rCenterTabText = tabText;
		if (currentTab == TAB_RCENTERTAB) {
			rcentertab_text.setText(filterTabPressedText(tabText.toString()));
		} else {
			rcentertab_text.setText(tabText);
		}
	}

	protected void setRightTabText(CharSequence tabText) {
		rightTabText = tabText;
		if (currentTab == TAB_RIGHTTAB) {
			righttab_text.setText(filterTabPressedText(tabText.toString()));
		} else {
			righttab_text.setText(tabText);
		}
	}

	protected void setLeftTabText(int tabTextId) {
		// Resolves the resource and delegates; the delegate stores the same string again.
		leftTabText = getString(tabTextId);
		setLeftTabText(leftTabText);
	}

	protected void setLCenterTabText(int tabTextId) {
		lCenterTabText = getString(tabTextId);
		setLCenterTabText(lCenterTabText);
	}

	protected void setRCenterTabText(int tabTextId) {
		rCenterTabText = getString(tabTextId);
		setRCenterTabText(rCenterTabText);
	}

	protected void setRightTabText(int tabTextId) {
		rightTabText = getString(tabTextId);
		setRightTabText(rightTabText);
	}

	/**
	 * Acts only when focus is lost: the tab goes back to its pressed drawable if it is the current
	 * tab, otherwise to its normal drawable. Gaining focus changes nothing here. Example: focus
	 * leaves the right tab while currentTab is 1, so btn_righttab gets right_tab_nomarl.
	 * Unselected tabs thus get the normal drawable here but a transparent colour in setCurrentTab.
	 */
	public void changeTabDrawable(byte tabIndex, boolean isFocus) {
		switch (tabIndex) {
		case TAB_LEFTTAB:
			if (!isFocus) {
				if (tabIndex == currentTab) {
					btn_lefttab.setBackgroundResource(R.drawable.left_tab_pressed);
				} else {
					btn_lefttab.setBackgroundResource(R.drawable.left_tab_nomarl);
				}
			}
			break;
		case TAB_LCENTERTAB:
			if (!isFocus) {
				if (tabIndex == currentTab) {
					btn_lcentertab.setBackgroundResource(R.drawable.center_tab_pressed);
				} else {
					btn_lcentertab.setBackgroundResource(R.drawable.center_tab_nomarl);
				}
			}
			break;
		case TAB_RCENTERTAB:
			if (!isFocus) {
				if (tabIndex == currentTab) {
					btn_rcentertab.setBackgroundResource(R.drawable.center_tab_pressed);
				} else {
					btn_rcentertab.setBackgroundResource(R.drawable.center_tab_nomarl);
				}
			}
			break;
		case TAB_RIGHTTAB:
			if (!isFocus) {
				if (tabIndex == currentTab) {
					btn_righttab.setBackgroundResource(R.drawable.right_tab_pressed);
				} else {
					btn_righttab.setBackgroundResource(R.drawable.right_tab_nomarl);
				}
			}
			break;
		}
	}

	/**
	 * Maps the clicked button id to its tab constant, stores it, then reapplies it. An unmatched
	 * id keeps currentTab and only redraws it, and clicking the already selected tab runs its
	 * refresh path again.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_lefttab) {
				currentTab = TAB_LEFTTAB;
			} else if (id == R.id.btn_lcentertab) {
				currentTab = TAB_LCENTERTAB;
			} else if (id == R.id.btn_rcentertab) {
				currentTab = TAB_RCENTERTAB;
			} else if (id == R.id.btn_righttab) {
				currentTab = TAB_RIGHTTAB;
			}
			setCurrentTab(currentTab);

		}
	};

	/**
	 * Forwards each focus change with the tab constant for the view's id; ids other than the four
	 * buttons are ignored.
	 */
	private View.OnFocusChangeListener OnFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			int id = v.getId();
			if (id == R.id.btn_lefttab) {
				changeTabDrawable(TAB_LEFTTAB, hasFocus);
			} else if (id == R.id.btn_lcentertab) {
				changeTabDrawable(TAB_LCENTERTAB, hasFocus);
			} else if (id == R.id.btn_rcentertab) {
				changeTabDrawable(TAB_RCENTERTAB, hasFocus);
			} else if (id == R.id.btn_righttab) {
				changeTabDrawable(TAB_RIGHTTAB, hasFocus);
			}
		}
	};

	/** 初始化左边Tab数据 */
	protected abstract void initLeftTabData();

	/** 初始化中间左边Tab数据 */
	protected abstract void initLCenterTabData();

	/** 初始化中间右边Tab数据 */
	protected abstract void initRCenterTabData();

	/** 初始化右边Tab数据 */
	protected abstract void initRightTabData();

	/** 刷新左边Tab数据 */
	protected abstract void refreshLeftTabView();

	/** 刷新中间左边Tab数据 */
	protected abstract void refreshLCenterTabView();

	/** 刷新中间右边Tab数据 */
	protected abstract void refreshRCenterTabView();

	/** 刷新右边Tab数据 */
	protected abstract void refreshRightTabView();

	/** 获取更新过的左边Tab的View视图 */
	protected abstract View getRefreshLeftTabView();

	/** 获取更新过的中间左边Tab的View视图 */
	protected abstract View getRefreshLCenterTabView();

	/** 获取更新过的中间右边Tab的View视图 */
	protected abstract View getRefreshRCenterTabView();

	/** 获取更新过的右边Tab的View视图 */
	protected abstract View getRefreshRightTabView();

	/**************************** 列表底部显示更多按钮视图 *****************************/

	protected View leftProgressView;
	/**
	 * Cached children of leftProgressView, looked up on first use; the other three groups mirror
	 * this for their own progress views. Those progress views are inflated in init, so none of
	 * these can be fetched before it.
	 */
	private LinearLayout leftMoreButtonLayout;
	private LinearLayout leftMoreLoadingLayout;
	private TextView leftMoreText;

	protected View lcenterProgressView;
	private LinearLayout lcenterMoreButtonLayout;
	private LinearLayout lcenterMoreLoadingLayout;
	private TextView lcenterMoreText;

	protected View rcenterProgressView;
	private LinearLayout rcenterMoreButtonLayout;
	private LinearLayout rcenterMoreLoadingLayout;
	private TextView rcenterMoreText;

	protected View rightProgressView;
	private LinearLayout rightMoreButtonLayout;
	private LinearLayout rightMoreLoadingLayout;
	private TextView rightMoreText;

	/**
	 * Hides the more button and shows the loading row. Passing null to the getter also replaces
	 * the button's click handler with one that does nothing, so taps are dropped until a status
	 * footer sets a listener again.
	 */
	protected void showLeftLoadingFooterView() {
		getLeftMoreButtonLayoutInstance(null).setVisibility(View.GONE);
		getLeftMoreLoadingLayoutInstance().setVisibility(View.VISIBLE);
	}

	protected void showLcenterLoadingFooterView() {
		getLcenterMoreButtonLayoutInstance(null).setVisibility(View.GONE);
		getLcenterMoreLoadingLayoutInstance().setVisibility(View.VISIBLE);
	}

	protected void showRcenterLoadingFooterView() {
		getRcenterMoreButtonLayoutInstance(null).setVisibility(View.GONE);
		getRcenterMoreLoadingLayoutInstance().setVisibility(View.VISIBLE);
	}

	protected void showRightLoadingFooterView() {
		getRightMoreButtonLayoutInstance(null).setVisibility(View.GONE);
		getRightMoreLoadingLayoutInstance().setVisibility(View.VISIBLE);
	}

	/**
	 * Sets the message text, shows the button with the given listener and hides the loading row. A
	 * null listener leaves the button clickable but inert.
	 */
	protected void showLeftStatusFooterView(final String str, final LeftBtnMoreOnClickListener listener) {
		leftMoreText = getLeftMoreTextInstance();
		if (leftMoreText != null) {
			leftMoreText.setText(str);
		}
		getLeftMoreButtonLayoutInstance(listener).setVisibility(View.VISIBLE);
		getLeftMoreLoadingLayoutInstance().setVisibility(View.GONE);
	}

	/**
	 * The one-argument form shows a message with no click action.
	 */
	protected void showLeftStatusFooterView(final String str) {
		showLeftStatusFooterView(str, null);
	}
	protected void showLcenterStatusFooterView(final String str, final LcenterBtnMoreOnClickListener listener) {
		lcenterMoreText = getLcenterMoreTextInstance();
		if (lcenterMoreText != null) {
			lcenterMoreText.setText(str);
		}
		getLcenterMoreButtonLayoutInstance(listener).setVisibility(View.VISIBLE);
		getLcenterMoreLoadingLayoutInstance().setVisibility(View.GONE);
	}

	protected void showLcenterStatusFooterView(final String str) {
		showLcenterStatusFooterView(str, null);
	}

	protected void showRcenterStatusFooterView(final String str, final RcenterBtnMoreOnClickListener listener) {
		rcenterMoreText = getRcenterMoreTextInstance();
		if (rcenterMoreText != null) {
			rcenterMoreText.setText(str);
		}
		getRcenterMoreButtonLayoutInstance(listener).setVisibility(View.VISIBLE);
		getRcenterMoreLoadingLayoutInstance().setVisibility(View.GONE);
	}

	protected void showRcenterStatusFooterView(final String str) {
		showRcenterStatusFooterView(str, null);
	}

	protected void showRightStatusFooterView(final String str, final RightBtnMoreOnClickListener listener) {
		rightMoreText = getRightMoreTextInstance();
		if (rightMoreText != null) {
			rightMoreText.setText(str);
		}
		getRightMoreButtonLayoutInstance(listener).setVisibility(View.VISIBLE);
		getRightMoreLoadingLayoutInstance().setVisibility(View.GONE);
	}

	protected void showRightStatusFooterView(final String str) {
		showRightStatusFooterView(str, null);
	}

	/**
	 * Finds and caches the button on the first call, then on every call wraps the given listener
	 * in a fresh click handler that skips null, so the last caller's listener wins.
	 */
	protected LinearLayout getLeftMoreButtonLayoutInstance(final LeftBtnMoreOnClickListener listener) {
		if (leftMoreButtonLayout == null) {
			leftMoreButtonLayout = (LinearLayout) leftProgressView.findViewById(R.id.more_button_layout);
		}
		leftMoreButtonLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		return leftMoreButtonLayout;
	}

	protected LinearLayout getLcenterMoreButtonLayoutInstance(final LcenterBtnMoreOnClickListener listener) {
		if (lcenterMoreButtonLayout == null) {
			lcenterMoreButtonLayout = (LinearLayout) lcenterProgressView.findViewById(R.id.more_button_layout);
		}
		lcenterMoreButtonLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		return lcenterMoreButtonLayout;
	}

	protected LinearLayout getRcenterMoreButtonLayoutInstance(final RcenterBtnMoreOnClickListener listener) {
		if (rcenterMoreButtonLayout == null) {
			rcenterMoreButtonLayout = (LinearLayout) rcenterProgressView.findViewById(R.id.more_button_layout);
		}
		rcenterMoreButtonLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		return rcenterMoreButtonLayout;
	}

	protected LinearLayout getRightMoreButtonLayoutInstance(final RightBtnMoreOnClickListener listener) {
		if (rightMoreButtonLayout == null) {
			rightMoreButtonLayout = (LinearLayout) rightProgressView.findViewById(R.id.more_button_layout);
		}
		rightMoreButtonLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		return rightMoreButtonLayout;
	}

	/**
	 * The empty click handler is set once, when the row is cached. setOnClickListener also makes
	 * the row clickable, so taps on it are consumed and do nothing.
	 */
	private LinearLayout getLeftMoreLoadingLayoutInstance() {
		if (leftMoreLoadingLayout == null) {
			leftMoreLoadingLayout = (LinearLayout) leftProgressView.findViewById(R.id.more_loading_layout);
			leftMoreLoadingLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}
		return leftMoreLoadingLayout;
	}

	private LinearLayout getLcenterMoreLoadingLayoutInstance() {
		if (lcenterMoreLoadingLayout == null) {
			lcenterMoreLoadingLayout = (LinearLayout) lcenterProgressView.findViewById(R.id.more_loading_layout);
			lcenterMoreLoadingLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}
		return lcenterMoreLoadingLayout;
	}

	private LinearLayout getRcenterMoreLoadingLayoutInstance() {
		if (rcenterMoreLoadingLayout == null) {
			rcenterMoreLoadingLayout = (LinearLayout) rcenterProgressView.findViewById(R.id.more_loading_layout);
			rcenterMoreLoadingLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}
		return rcenterMoreLoadingLayout;
	}

	private LinearLayout getRightMoreLoadingLayoutInstance() {
		if (rightMoreLoadingLayout == null) {
			rightMoreLoadingLayout = (LinearLayout) rightProgressView.findViewById(R.id.more_loading_layout);
			rightMoreLoadingLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		}
		return rightMoreLoadingLayout;
	}

	/**
	 * Cached lookup that returns null if the footer layout has no more_text view, which is why the
	 * status methods check for null.
	 */
	private TextView getLeftMoreTextInstance() {
		if (leftMoreText == null) {
			leftMoreText = (TextView) leftProgressView.findViewById(R.id.more_text);
		}
		return leftMoreText;
	}

	protected TextView getLcenterMoreTextInstance() {
		if (lcenterMoreText == null) {
			lcenterMoreText = (TextView) lcenterProgressView.findViewById(R.id.more_text);
		}
		return lcenterMoreText;
	}

	private TextView getRcenterMoreTextInstance() {
		if (rcenterMoreText == null) {
			rcenterMoreText = (TextView) rcenterProgressView.findViewById(R.id.more_text);
		}
		return rcenterMoreText;
	}

	private TextView getRightMoreTextInstance() {
		if (rightMoreText == null) {
			rightMoreText = (TextView) rightProgressView.findViewById(R.id.more_text);
		}
		return rightMoreText;
	}

	/**
	 * One interface per tab, so each status footer method accepts only its own tab's callback; all
	 * four declare the same single method.
	 */
	public interface LeftBtnMoreOnClickListener {
		void onClick(View v);
	}

	public interface LcenterBtnMoreOnClickListener {
		void onClick(View v);
	}

	public interface RcenterBtnMoreOnClickListener {
		void onClick(View v);
	}

	public interface RightBtnMoreOnClickListener {
		void onClick(View v);
	}

	/**************************** 用户触屏事件 *****************************/
	private float originX = 0;

	/**
	 * When true, a wide horizontal swipe anywhere in the activity closes it or its dialog; it is
	 * off by default.
	 */
	protected boolean mIsBackable = false;
	
	/**
	 * Sees every touch before child views do. The x position is saved on down; on up, cancel or
	 * outside, the gesture counts when mIsBackable is set and the horizontal distance, in either
	 * direction, is over half of DXUtils.SRCEEN_WIDTH. Example with a width of 1080: down at 900
	 * and up at 300 moves 600, above 540, so the swipe is taken, while a move of 400 is not.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			originX = ev.getX();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_UP:

			if (mIsBackable && Math.abs(originX - ev.getX()) > DXUtils.SRCEEN_WIDTH * 0.5f) {
				// A taken swipe closes the dialog only when it is visible and reports that it may
				// be dismissed; otherwise the activity finishes. Returning true keeps the final
				// event from reaching child views, so it does not also fire a click.
				if (dialog.isVisible() && dialog.isMessageDialogDismiss()) {
					dialog.dismiss();
				} else {
					finish();
				}
				return true;
			}

			break;
		}
		// Down, move and any swipe that was not taken pass on to the normal dispatch.
		return super.dispatchTouchEvent(ev);
	}

}
