/*
 * Builds a four-tab strip above a content area and switches which tab's content is shown.
 * getCenterView runs init, which inflates the tab layout, binds its views, inflates one
 * list_progress footer per tab, wires click and focus listeners, and selects currentTab. Selecting
 * a tab restyles the four buttons, restores the cached labels and strips a "(...)" suffix from the
 * selected one. On a tab's first visit it asks the subclass to load data and shows an empty
 * placeholder, which tabHandle later swaps for the subclass's real view; on later visits it calls
 * the subclass's refresh hook. Every other method that touches views assumes init has already run.
 */
package com.gardavik.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.ui.widget.AlwaysMarqueeTextView;
import com.gardavik.util.DXLogUtil;

public abstract class DXTabMapActivity extends DXMapActivity {
	/**
	 * The tab buttons are bound in init, and each click on one sets currentTab and reselects that
	 * tab.
	 */
	protected RelativeLayout layout_tab, btn_lefttab, btn_lcentertab, btn_rcentertab, btn_righttab;
	protected RelativeLayout btn_hotel_filter;
	protected ImageView filterImage;
	protected TextView filterText;
	protected TextView lefttab_text, lcentertab_text, rcentertab_text, righttab_text;
	/**
	 * The four tab ids serve both as currentTab values and as Message.what codes for tabHandle, so
	 * they must stay distinct.
	 */
	public static final byte TAB_LEFTTAB = 1;
	public static final byte TAB_LCENTERTAB = 2;
	public static final byte TAB_RCENTERTAB = 3;
	public static final byte TAB_RIGHTTAB = 4;
	
	/**
	 * tabView is the inflated tablayout root that getCenterView returns; the layout fields below
	 * are looked up inside it.
	 */
	private View tabView;
	private LinearLayout tab_or_describe_layout;
	/**
	 * layout_tabview holds every tab content view created so far, and only the selected one is
	 * left VISIBLE.
	 */
	private LinearLayout layout_tabview;
	protected RelativeLayout layout_tips;
	private LinearLayout layout_describe;
	private LinearLayout layout_tab_describe;
	protected TextView tv_tab_describe;
	protected byte currentTab = TAB_LEFTTAB;				//默认选中左标签
	
	protected ProgressBar progressBar;					//检测当前位置进度条
	protected TextView showCurrPosion;
	/**
	 * Each progress view is a separate list_progress inflation, so the per-tab footer lookups find
	 * distinct children that share the same ids.
	 */
	protected View leftProgressView;
	protected View lcenterProgressView;
	protected View rcenterProgressView;
	protected View rightProgressView;
	/**
	 * Content view for each tab, null until that tab is first selected; after that it is reused
	 * and only refreshed or replaced by tabHandle.
	 */
	protected View leftTabView;
	protected View lCenterTabVIew;
	protected View rCenterTabView;
	protected View rightTabVIew;
	/**
	 * Only stores the index and does no restyling, unlike setCurrentTab.
	 */
	protected void setCurrentTabIndex(byte tabIndex){
		currentTab = tabIndex;
	}
	
	/**
	 * Full label text as last passed to the setters, kept so a label whose "(...)" part was
	 * stripped while selected can be shown whole again once another tab is chosen.
	 */
	private CharSequence leftTabText;
	private CharSequence lCenterTabText;
	private CharSequence rCenterTabText;
	private CharSequence rightTabText;
	
	private LinearLayout currAddressLinearLayout;
	/**
	 * Footer parts are looked up lazily in the matching progress view on first use and then
	 * cached.
	 */
	private LinearLayout leftMoreButtonLayout;
	private LinearLayout lcenterMoreButtonLayout;
	private LinearLayout rcenterMoreButtonLayout;
	private LinearLayout rightMoreButtonLayout;
	private LinearLayout leftMoreLoadingLayout;
	private LinearLayout lcenterMoreLoadingLayout;
	private LinearLayout rcenterMoreLoadingLayout;
	private LinearLayout rightMoreLoadingLayout;
	private TextView leftMoreText;
	private TextView lcenterMoreText;
	private TextView rcenterMoreText;
	private TextView rightMoreText;
	protected AlwaysMarqueeTextView currAddressTextView;
	protected ImageView refreshAddressImageView;
	
	protected void hideLCenterTab(){
		btn_lcentertab.setVisibility(View.GONE);
	}
	
	protected void hideRCenterTab(){
		btn_rcentertab.setVisibility(View.GONE);
	}
	
	protected void hideCenterTabs(){
		btn_lcentertab.setVisibility(View.GONE);
		btn_rcentertab.setVisibility(View.GONE);
	}

	/**
	 * Cuts the text from the first '(' onward, so "Hotels(12)" gives "Hotels" and "(5)" gives an
	 * empty string; text with no '(' is returned unchanged.
	 */
	private String filterTabPressedText(String tabText){
		int n = tabText.indexOf("(");
		if(n > -1){
			tabText = tabText.substring(0, n);
		}
		return tabText;
	}

	/**
	 * Highlights one tab and shows its content, and does nothing for an id outside 1 to 4. The
	 * selected label is stripped from its currently displayed text, while the other three get
	 * their cached full text back.
	 */
	public void setCurrentTab(byte tabIndex) {
		int default_color = this.getResources().getColor(R.color.tab_default_text_color);
		int pressed_color = this.getResources().getColor(R.color.tab_selected_text_color);
		switch (tabIndex) {
			case TAB_LEFTTAB:
				btn_lefttab.setBackgroundResource(R.drawable.left_tab_pressed);
				btn_lcentertab.setBackgroundColor(Color.TRANSPARENT);
				btn_rcentertab.setBackgroundColor(Color.TRANSPARENT);
				btn_righttab.setBackgroundColor(Color.TRANSPARENT);
				
				// Any exception from the label updates is printed only when DXLogUtil.DEBUG is
				// set, and the colour and content steps below still run.
				try {
					lefttab_text.setText(filterTabPressedText(lefttab_text.getText().toString()));
					lcentertab_text.setText(lCenterTabText);
					rcentertab_text.setText(rCenterTabText);
					righttab_text.setText(rightTabText);
				} catch (Exception e) {
					if(DXLogUtil.DEBUG){
						e.printStackTrace();
					}
				}
				lefttab_text.setTextColor(pressed_color);
				lcentertab_text.setTextColor(default_color);
				rcentertab_text.setTextColor(default_color);
				righttab_text.setTextColor(default_color);

				// On the first visit, getLeftTabView returns a placeholder and queues the real
				// view through tabHandle; on later visits the existing view is kept and
				// refreshLeftTabView is called.
				if (leftTabView == null) {
					leftTabView = getLeftTabView();
					if (leftTabView != null) {
						layout_tabview.addView(leftTabView, layoutParams);
					}
				}else{
					refreshLeftTabView();
				}
				leftTabView.setVisibility(View.VISIBLE);
				
				// Another tab's content is hidden only if that content was ever created.
				if(lCenterTabVIew != null){
					lCenterTabVIew.setVisibility(View.GONE);
				}
				if(rCenterTabView != null){
					rCenterTabView.setVisibility(View.GONE);
				}
				if(rightTabVIew != null){
					rightTabVIew.setVisibility(View.GONE);
				}
				
				break;
			// Same steps as for the left tab, using the centre drawable and the left-centre label,
			// view and hooks.
			case TAB_LCENTERTAB:
				btn_lcentertab.setBackgroundResource(R.drawable.center_tab_pressed);
				btn_lefttab.setBackgroundColor(Color.TRANSPARENT);
				btn_rcentertab.setBackgroundColor(Color.TRANSPARENT);
				btn_righttab.setBackgroundColor(Color.TRANSPARENT);
				
				try {
					lcentertab_text.setText(filterTabPressedText(lcentertab_text.getText().toString()));
					lefttab_text.setText(leftTabText);
					rcentertab_text.setText(rCenterTabText);
					righttab_text.setText(rightTabText);
				} catch (Exception e) {
					if(DXLogUtil.DEBUG){
						e.printStackTrace();
					}
				}
				lcentertab_text.setTextColor(pressed_color);
				lefttab_text.setTextColor(default_color);
				rcentertab_text.setTextColor(default_color);
				righttab_text.setTextColor(default_color);
				
				if (lCenterTabVIew == null) {
					lCenterTabVIew = getLCenterTabView();
					if (lCenterTabVIew != null) {
						layout_tabview.addView(lCenterTabVIew, layoutParams);
					}
				}else{
					refreshLCenterTabView();
				}
				lCenterTabVIew.setVisibility(View.VISIBLE);
				
				if(leftTabView != null){
					leftTabView.setVisibility(View.GONE);
				}
				if(rCenterTabView != null){
					rCenterTabView.setVisibility(View.GONE);
				}
				if(rightTabVIew != null){
					rightTabVIew.setVisibility(View.GONE);
				}
				
				break;
			// Same steps as for the left-centre tab, applied to the right-centre tab's button,
			// label, view and hooks.
			case TAB_RCENTERTAB:
				btn_rcentertab.setBackgroundResource(R.drawable.center_tab_pressed);
				btn_lcentertab.setBackgroundColor(Color.TRANSPARENT);
				btn_lefttab.setBackgroundColor(Color.TRANSPARENT);
				btn_righttab.setBackgroundColor(Color.TRANSPARENT);
				
				try {
					rcentertab_text.setText(filterTabPressedText(rcentertab_text.getText().toString()));
					lefttab_text.setText(leftTabText);
					lcentertab_text.setText(lCenterTabText);
					righttab_text.setText(rightTabText);
				} catch (Exception e) {
					if(DXLogUtil.DEBUG){
						e.printStackTrace();
					}
				}
				rcentertab_text.setTextColor(pressed_color);
				lefttab_text.setTextColor(default_color);
				lcentertab_text.setTextColor(default_color);
				righttab_text.setTextColor(default_color);
				
				if (rCenterTabView == null) {
					rCenterTabView = getRCenterTabView();
					if (rCenterTabView != null) {
						layout_tabview.addView(rCenterTabView, layoutParams);
					}
				}else{
					refreshRCenterTabView();
				}
				rCenterTabView.setVisibility(View.VISIBLE);
				
				if(leftTabView != null){
					leftTabView.setVisibility(View.GONE);
				}
				if(lCenterTabVIew != null){
					lCenterTabVIew.setVisibility(View.GONE);
				}
				if(rightTabVIew != null){
					rightTabVIew.setVisibility(View.GONE);
				}
				
				break;
			// Same steps as for the left tab, using the right drawable and the right tab's label,
			// view and hooks.
			case TAB_RIGHTTAB:
				btn_righttab.setBackgroundResource(R.drawable.right_tab_pressed);
				btn_lcentertab.setBackgroundColor(Color.TRANSPARENT);
				btn_rcentertab.setBackgroundColor(Color.TRANSPARENT);
				btn_lefttab.setBackgroundColor(Color.TRANSPARENT);
				
				try {
					righttab_text.setText(filterTabPressedText(righttab_text.getText().toString()));
					lefttab_text.setText(leftTabText);
					lcentertab_text.setText(lCenterTabText);
					rcentertab_text.setText(rCenterTabText);
				} catch (Exception e) {
					if(DXLogUtil.DEBUG){
						e.printStackTrace();
					}
				}
				righttab_text.setTextColor(pressed_color);
				lefttab_text.setTextColor(default_color);
				lcentertab_text.setTextColor(default_color);
				rcentertab_text.setTextColor(default_color);
				
				if (rightTabVIew == null) {
					rightTabVIew = getRightTabView();
					if (rightTabVIew != null) {
						layout_tabview.addView(rightTabVIew, layoutParams);
					}
				}else{
					refreshRightTabView();
				}
				rightTabVIew.setVisibility(View.VISIBLE);
				
				if(leftTabView != null){
					leftTabView.setVisibility(View.GONE);
				}
				if(lCenterTabVIew != null){
					lCenterTabVIew.setVisibility(View.GONE);
				}
				if(rCenterTabView != null){
					rCenterTabView.setVisibility(View.GONE);
				}
				
				break;
		}

	}
	
	/**
	 * Switches the left footer to its loading state. Passing null to the button getter also clears
	 * any click action left on the more button.
	 */
	protected void showLeftLoadingFooterView(){
		getLeftMoreButtonLayoutInstance(null).setVisibility(View.GONE);
		getLeftMoreLoadingLayoutInstance().setVisibility(View.VISIBLE);
	}
	
	protected void showLcenterLoadingFooterView(){
		getLcenterMoreButtonLayoutInstance(null).setVisibility(View.GONE);
		getLcenterMoreLoadingLayoutInstance().setVisibility(View.VISIBLE);
	}
	
	protected void showRcenterLoadingFooterView(){
		getRcenterMoreButtonLayoutInstance(null).setVisibility(View.GONE);
		getRcenterMoreLoadingLayoutInstance().setVisibility(View.VISIBLE);
	}
	
	protected void showRightLoadingFooterView(){
		getRightMoreButtonLayoutInstance(null).setVisibility(View.GONE);
		getRightMoreLoadingLayoutInstance().setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows statusText on the more button and hides the loading row. Clicks on the button go to
	 * listener, or do nothing when listener is null.
	 */
	protected void showLeftStatusFooterView(String statusText, LeftBtnMoreOnClickListener listener){
		getLeftMoreTextInstance().setText(statusText);
		getLeftMoreButtonLayoutInstance(listener).setVisibility(View.VISIBLE);
		getLeftMoreLoadingLayoutInstance().setVisibility(View.GONE);
	}
	
	/**
	 * Same as the two-argument form, with no click action.
	 */
	protected void showLeftStatusFooterView(String statusText){
		showLeftStatusFooterView(statusText, null);
	}
	
	protected void showLcenterStatusFooterView(String statusText, LcenterBtnMoreOnClickListener listener){
		getLcenterMoreTextInstance().setText(statusText);
		getLcenterMoreButtonLayoutInstance(listener).setVisibility(View.VISIBLE);
		getLcenterMoreLoadingLayoutInstance().setVisibility(View.GONE);
	}
	
	protected void showLcenterStatusFooterView(String statusText){
		showLcenterStatusFooterView(statusText, null);
	}
	
	protected void showRcenterStatusFooterView(String statusText, RcenterBtnMoreOnClickListener listener){
		getRcenterMoreTextInstance().setText(statusText);
		getRcenterMoreButtonLayoutInstance(listener).setVisibility(View.VISIBLE);
		getRcenterMoreLoadingLayoutInstance().setVisibility(View.GONE);
	}
	
	protected void showRcenterStatusFooterView(String statusText){
		showRcenterStatusFooterView(statusText, null);
	}
	
	protected void showRightStatusFooterView(String statusText, RightBtnMoreOnClickListener listener){
		getRightMoreTextInstance().setText(statusText);
		getRightMoreButtonLayoutInstance(listener).setVisibility(View.VISIBLE);
		getRightMoreLoadingLayoutInstance().setVisibility(View.GONE);
	}
	
	protected void showRightStatusFooterView(String statusText){
		showRightStatusFooterView(statusText, null);
	}
	
	/**
	 * Each call installs a new wrapper listener, so the last listener passed wins, including null.
	 * Requires init to have inflated leftProgressView first.
	 */
	protected LinearLayout getLeftMoreButtonLayoutInstance(final LeftBtnMoreOnClickListener listener){
		if(leftMoreButtonLayout == null){
			leftMoreButtonLayout = (LinearLayout) leftProgressView.findViewById(R.id.more_button_layout);
		}
		leftMoreButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != listener){
					listener.onClick(v);
				}
			}
		});
		return leftMoreButtonLayout;
	}
	
	/**
	 * Same as the left version, for the left-centre footer.
	 */
	protected LinearLayout getLcenterMoreButtonLayoutInstance(final LcenterBtnMoreOnClickListener listener){
		if(lcenterMoreButtonLayout == null){
			lcenterMoreButtonLayout = (LinearLayout) lcenterProgressView.findViewById(R.id.more_button_layout);
		}
		lcenterMoreButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != listener){
					listener.onClick(v);
				}
			}
		});
		return lcenterMoreButtonLayout;
	}
	
	/**
	 * Same as the left version, for the right-centre footer.
	 */
	protected LinearLayout getRcenterMoreButtonLayoutInstance(final RcenterBtnMoreOnClickListener listener){
		if(rcenterMoreButtonLayout == null){
			rcenterMoreButtonLayout = (LinearLayout) rcenterProgressView.findViewById(R.id.more_button_layout);
		}
		rcenterMoreButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != listener){
					listener.onClick(v);
				}
			}
		});
		return rcenterMoreButtonLayout;
	}
	
	/**
	 * Same as the left version, for the right footer.
	 */
	protected LinearLayout getRightMoreButtonLayoutInstance(final RightBtnMoreOnClickListener listener){
		if(rightMoreButtonLayout == null){
			rightMoreButtonLayout = (LinearLayout) rightProgressView.findViewById(R.id.more_button_layout);
		}
		rightMoreButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != listener){
					listener.onClick(v);
				}
			}
		});
		return rightMoreButtonLayout;
	}
	
	/**
	 * The empty click listener is set only once. It makes the loading row clickable, so a tap on
	 * it is consumed and has no effect.
	 */
	private LinearLayout getLeftMoreLoadingLayoutInstance(){
		if(leftMoreLoadingLayout == null){
			leftMoreLoadingLayout = (LinearLayout) leftProgressView.findViewById(R.id.more_loading_layout);
			leftMoreLoadingLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
		}
		return leftMoreLoadingLayout;
	}
	
	/**
	 * Same as the left loading row, for the left-centre footer.
	 */
	private LinearLayout getLcenterMoreLoadingLayoutInstance(){
		if(lcenterMoreLoadingLayout == null){
			lcenterMoreLoadingLayout = (LinearLayout) lcenterProgressView.findViewById(R.id.more_loading_layout);
			lcenterMoreLoadingLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
		}
		return lcenterMoreLoadingLayout;
	}
	
	/**
	 * Same as the left loading row, for the right-centre footer.
	 */
	private LinearLayout getRcenterMoreLoadingLayoutInstance(){
		if(rcenterMoreLoadingLayout == null){
			rcenterMoreLoadingLayout = (LinearLayout) rcenterProgressView.findViewById(R.id.more_loading_layout);
			rcenterMoreLoadingLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
		}
		return rcenterMoreLoadingLayout;
	}
	
	/**
	 * Same as the left loading row, for the right footer.
	 */
	private LinearLayout getRightMoreLoadingLayoutInstance(){
		if(rightMoreLoadingLayout == null){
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
	 * Cached lookup of the more button's label in the left footer; the other three text getters
	 * follow the same pattern.
	 */
	private TextView getLeftMoreTextInstance(){
		if(leftMoreText == null){
			leftMoreText = (TextView) leftProgressView.findViewById(R.id.more_text);
		}
		return leftMoreText;
	}
	
	protected TextView getLcenterMoreTextInstance(){
		if(lcenterMoreText == null){
			lcenterMoreText = (TextView) lcenterProgressView.findViewById(R.id.more_text);
		}
		return lcenterMoreText;
	}

	private TextView getRcenterMoreTextInstance(){
		if(rcenterMoreText == null){
			rcenterMoreText = (TextView) rcenterProgressView.findViewById(R.id.more_text);
		}
		return rcenterMoreText;
	}
	
	private TextView getRightMoreTextInstance(){
		if(rightMoreText == null){
			rightMoreText = (TextView) rightProgressView.findViewById(R.id.more_text);
		}
		return rightMoreText;
	}
	
	/**
	 * Appends a centred TextView showing the string resource to the content area. Each call adds
	 * another one next to whatever tab views are already there.
	 */
	protected void showNoMore(int noMoreResId){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lp.gravity = Gravity.CENTER;
		TextView tv = new TextView(this);
		tv.setText(noMoreResId);
		layout_tabview.addView(tv, lp);
	}
	
	/**
	 * Hides the tab strip and the tab/description area and shows the tips layout instead;
	 * showTabLayout reverses this.
	 */
	protected void hideTabLayout(){
		layout_tab.setVisibility(View.GONE);
		tab_or_describe_layout.setVisibility(View.GONE);
		
		layout_tips.setVisibility(View.VISIBLE);
	}

	protected void showTabLayout(){
		layout_tab.setVisibility(View.VISIBLE);
		tab_or_describe_layout.setVisibility(View.VISIBLE);
		
		layout_tips.setVisibility(View.GONE);
	}
	
	/**
	 * After the base flag is set, passes currentTab through setCurrentTabIndex, so a subclass
	 * override of that method sees the current selection.
	 */
	@Override
	protected void setCurrentFlag(){
		super.setCurrentFlag();
		setCurrentTabIndex(currentTab);
	}
	/**
	 * Runs init, which inflates and binds a new tab layout on every call, then returns its root.
	 */
	@Override
	protected View getCenterView() {
		init();
		
		return tabView;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Must run before any other view method in this class. Its last step selects currentTab, which
	 * starts loading that tab's data.
	 */
	private void init() {
		// inflater comes from the base class.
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
		
		// The filter button is shown only when the launching intent names one of these two
		// activity classes; otherwise btn_hotel_filter, filterImage and filterText stay null.
		if (getIntent().getComponent().getClassName().equals("com.gardavik.ui.hotel.SubHotelActivity") 
				|| getIntent().getComponent().getClassName().equals("com.gardavik.ui.periphery.DXDealerDescribeActivity")) {
			btn_hotel_filter = ((RelativeLayout) tabView.findViewById(R.id.btn_hotel_filter));
			btn_hotel_filter.setVisibility(View.VISIBLE);
			btn_hotel_filter.setBackgroundResource(R.drawable.filter_tab_nomarl);
			filterImage = (ImageView) tabView.findViewById(R.id.hotel_filter_icon);
			filterText = (TextView) tabView.findViewById(R.id.hotel_filter_text);
		}
		
		// 初始化标签进度条
		leftProgressView = LayoutInflater.from(this).inflate(R.layout.list_progress, null);
		lcenterProgressView = LayoutInflater.from(this).inflate(R.layout.list_progress, null);
		rcenterProgressView = LayoutInflater.from(this).inflate(R.layout.list_progress, null);
		rightProgressView = LayoutInflater.from(this).inflate(R.layout.list_progress, null);
		
		// One shared click listener and one shared focus listener serve all four buttons and tell
		// them apart by view id.
		btn_lefttab.setOnClickListener(listener);
		btn_lcentertab.setOnClickListener(listener);
		btn_rcentertab.setOnClickListener(listener);
		btn_righttab.setOnClickListener(listener);

		btn_lefttab.setOnFocusChangeListener(OnFocusChangeListener);
		btn_lcentertab.setOnFocusChangeListener(OnFocusChangeListener);
		btn_rcentertab.setOnFocusChangeListener(OnFocusChangeListener);
		btn_righttab.setOnFocusChangeListener(OnFocusChangeListener);
		
		setCurrentTab(currentTab);
	}
	
	/**
	 * Maps the clicked button's id to a tab id. An unmatched id leaves currentTab unchanged and
	 * simply reselects it.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_lefttab:
					currentTab = TAB_LEFTTAB;
					break;
				case R.id.btn_lcentertab:
					currentTab = TAB_LCENTERTAB;
					break;
				case R.id.btn_rcentertab:
					currentTab = TAB_RCENTERTAB;
					break;
				case R.id.btn_righttab:
					currentTab = TAB_RIGHTTAB;
					break;
			}
			setCurrentTab(currentTab);
		}
	};
	
	/**
	 * Forwards a focus change to changeTabDrawable with the matching tab id.
	 */
	private View.OnFocusChangeListener OnFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
				case R.id.btn_lefttab:
					changeTabDrawable(TAB_LEFTTAB, hasFocus);
					break;
				case R.id.btn_lcentertab:
					changeTabDrawable(TAB_LCENTERTAB, hasFocus);
					break;
				case R.id.btn_rcentertab:
					changeTabDrawable(TAB_RCENTERTAB, hasFocus);
					break;
				case R.id.btn_righttab:
					changeTabDrawable(TAB_RIGHTTAB, hasFocus);
					break;
			}
		}
	};
	
	/**
	 * Acts only when a tab loses focus: the tab gets its pressed background if it is currentTab
	 * and its normal one otherwise. For example, the left tab losing focus while the right tab is
	 * selected gets left_tab_nomarl. Gaining focus changes nothing here.
	 */
	public void changeTabDrawable(byte tabType, boolean hasFocus) {
		switch (tabType) {
		case TAB_LEFTTAB:
			if (!hasFocus) {
				if (tabType == currentTab) {
					btn_lefttab.setBackgroundResource(R.drawable.left_tab_pressed);
				} else {
					btn_lefttab.setBackgroundResource(R.drawable.left_tab_nomarl);
				}
			}
			break;
		case TAB_LCENTERTAB:
			if (!hasFocus) {
				if (tabType == currentTab) {
					btn_lcentertab.setBackgroundResource(R.drawable.center_tab_pressed);
				} else {
					btn_lcentertab.setBackgroundResource(R.drawable.center_tab_nomarl);
				}
			}
			break;
		case TAB_RCENTERTAB:
			if (!hasFocus) {
				if (tabType == currentTab) {
					btn_rcentertab.setBackgroundResource(R.drawable.center_tab_pressed);
				} else {
					btn_rcentertab.setBackgroundResource(R.drawable.center_tab_nomarl);
				}
			}
			break;
		case TAB_RIGHTTAB:
			if (!hasFocus) {
				if (tabType == currentTab) {
					btn_righttab.setBackgroundResource(R.drawable.right_tab_pressed);
				} else {
					btn_righttab.setBackgroundResource(R.drawable.right_tab_nomarl);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Subclass contract: each initXTabData starts loading a tab's data and runs on that tab's
	 * first selection unless the activity is finishing. getRefreshXTabView supplies the real
	 * content when tabHandle handles the queued message, and refreshXTabView runs on each later
	 * selection.
	 */
	protected abstract void initLeftTabData();

	/**
	 * The Handler is created on the thread constructing the activity, so a queued message runs
	 * after the current setCurrentTab call has returned. Each case removes the tab's current view
	 * (the placeholder the first time) and stores and adds the subclass's real view in its place,
	 * so later visibility changes apply to the new view.
	 */
	protected Handler tabHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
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
			default:
				break;
			}
		}
	};
	
	/**
	 * Placeholder content: a vertical layout holding one empty TextView, added with the inherited
	 * layoutParams.
	 */
	protected LinearLayout getEmptyLayout(){
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView tvView = new TextView(this);
		layout.addView(tvView, layoutParams);
		return layout;
	}

	/**
	 * Data loading is skipped when the activity is finishing, but the rebuild message is queued
	 * either way, and the placeholder is returned at once.
	 */
	protected View getLeftTabView() {
		if (!this.isFinishing()) {
			initLeftTabData();
		}
		tabHandle.sendEmptyMessage(TAB_LEFTTAB);
		return getEmptyLayout();
	}

	protected abstract View getRefreshLeftTabView();

	/**
	 * Same flow as getLeftTabView for the left-centre tab.
	 */
	protected View getLCenterTabView() {
		if (!this.isFinishing()) {
			initLCenterTabData();
		}
		tabHandle.sendEmptyMessage(TAB_LCENTERTAB);
		return getEmptyLayout();
	}

	protected abstract void initLCenterTabData();

	protected abstract View getRefreshLCenterTabView();

	protected abstract void initRCenterTabData();

	/**
	 * Same flow as getLeftTabView for the right-centre tab.
	 */
	protected View getRCenterTabView() {
		if (!this.isFinishing()) {
			initRCenterTabData();
		}
		tabHandle.sendEmptyMessage(TAB_RCENTERTAB);
		return getEmptyLayout();
	}

	protected abstract View getRefreshRCenterTabView();

	protected abstract void initRightTabData();

	/**
	 * Same flow as getLeftTabView for the right tab.
	 */
	protected View getRightTabView() {
		if (!this.isFinishing()) {
			initRightTabData();
		}
		tabHandle.sendEmptyMessage(TAB_RIGHTTAB);
		return getEmptyLayout();
	}
	
	protected abstract View getRefreshRightTabView();
	
	protected abstract void refreshLeftTabView();

	protected abstract void refreshLCenterTabView();

	protected abstract void refreshRCenterTabView();

	protected abstract void refreshRightTabView();
	
	/**
	 * Appends view to the description area and shows that area along with describe_divider, and
	 * ignores a null view. Each call adds another view. The divider is looked up through the
	 * activity, so tabView must already be part of its content.
	 */
	protected void setTabDescribe(View view) {
		if (view != null) {
			layout_describe.addView(view);
			layout_describe.setVisibility(View.VISIBLE);
			
			ImageView iv_divider = (ImageView) findViewById(R.id.describe_divider);
			iv_divider.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Removes the added description views but leaves the area and the divider visible.
	 */
	protected void clearTabDescribeAllView() {
		layout_describe.removeAllViews();
	}
	
	protected void setTabDescribeText(String text){
		tv_tab_describe.setText(text);
	}
	
	/**
	 * Toggles only the inner tab description row. hideTabLayout hides its enclosing area
	 * regardless of this setting.
	 */
	protected void showTabDescribeView(){
		layout_tab_describe.setVisibility(View.VISIBLE);
	}
	
	protected void hideTabDescribeView(){
		layout_tab_describe.setVisibility(View.GONE);
	}
	
	protected void hideCurrAddressLinearLayout(){
		currAddressLinearLayout.setVisibility(View.GONE);
	}
	
	protected void showCurrAddressLinearLayout(){
		currAddressLinearLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Sets the address text and the refresh button's click action; both views are bound in init.
	 */
	protected void setAddressTextView(String addressText){
		currAddressTextView.setText(addressText);
	}
	
	protected void setRefreshAddressImageView(View.OnClickListener clickListener){
		refreshAddressImageView.setOnClickListener(clickListener);
	}

	/**
	 * Caches the full text and shows a stripped copy while this tab is selected. For example,
	 * "Nearby(8)" shows as "Nearby" while the left tab is current and comes back as "Nearby(8)"
	 * once another tab is chosen. tabText must not be null.
	 */
	protected void setLeftTabText(CharSequence tabText) {
		leftTabText = tabText;
		if(currentTab == TAB_LEFTTAB){
			tabText = filterTabPressedText(tabText.toString());
		}
		lefttab_text.setText(tabText);
	}

	/**
	 * Same as setLeftTabText, for the left-centre tab.
	 */
	protected void setLCenterTabText(CharSequence tabText) {
		lCenterTabText = tabText;
		if(currentTab == TAB_LCENTERTAB){
			tabText = filterTabPressedText(tabText.toString());
		}
		lcentertab_text.setText(tabText);
	}

	/**
	 * Same as setLeftTabText, for the right-centre tab.
	 */
	protected void setRCenterTabText(CharSequence tabText) {
		rCenterTabText = tabText;
		if(currentTab == TAB_RCENTERTAB){
			tabText = filterTabPressedText(tabText.toString());
		}
		rcentertab_text.setText(tabText);
	}

	/**
	 * Same as setLeftTabText, for the right tab.
	 */
	protected void setRightTabText(CharSequence tabText) {
		rightTabText = tabText;
		if(currentTab == TAB_RIGHTTAB){
			tabText = filterTabPressedText(tabText.toString());
		}
		righttab_text.setText(tabText);
	}

	/**
	 * Resolves the string resource and passes it to the CharSequence overload, which stores it
	 * again.
	 */
	protected void setLeftTabText(int textResId) {
		leftTabText = getString(textResId);
		setLeftTabText(leftTabText);
	}

	protected void setLCenterTabText(int textResId) {
		lCenterTabText = getString(textResId);
		setLCenterTabText(lCenterTabText);
	}

	protected void setRCenterTabText(int textResId) {
		rCenterTabText = getString(textResId);
		setRCenterTabText(rCenterTabText);
	}

	protected void setRightTabText(int textResId) {
		rightTabText = getString(textResId);
		setRightTabText(rightTabText);
	}
	
	/**
	 * One callback type per tab footer, so each showXStatusFooterView overload accepts only its
	 * own tab's listener.
	 */
	public static interface LeftBtnMoreOnClickListener {
		public void onClick(View view);
	}
	
	public static interface LcenterBtnMoreOnClickListener {
		public void onClick(View view);
	}
	
	public static interface RcenterBtnMoreOnClickListener {
		public void onClick(View view);
	}
	
	public static interface RightBtnMoreOnClickListener {
		public void onClick(View view);
	}
}
