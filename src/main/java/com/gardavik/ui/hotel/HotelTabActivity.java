/*
 * Drives the hotel search screen with three tabs: a normal search by city, district, landmark or
 * hotel name; a nearby search that hands the stored device coordinates to a map screen; and a
 * personal tab listing frequently stayed and favorite hotels. User actions start NetWorkTask,
 * HotelNetWorkTask or UserNetWorkTask calls, and their answers come back through bindData keyed by
 * an integer tag, which updates shared fields such as currentCity, lbsCity and the two hotel lists
 * and then opens the next activity. Check-in and check-out dates are picked in CalendarActivity,
 * checked in onDateSet and mirrored into both search tabs. Location comes from coordinates cached
 * in pref or from LBSLocation, and a rotating notice banner runs on its own Handler, started in
 * onResume and stopped in onPause.
 */
package com.gardavik.ui.hotel;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.HotelNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.http.task.UserNetWorkTask;
import com.gardavik.model.ArrayListTag;
import com.gardavik.model.DXAdressModel;
import com.gardavik.model.DXAllHotelRoomState;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXCityList;
import com.gardavik.model.DXDistrict;
import com.gardavik.model.DXHotelBaseInfo;
import com.gardavik.model.DXHotelListData;
import com.gardavik.model.DXHotelQueryModel;
import com.gardavik.model.DXReservation;
import com.gardavik.model.DXSubHotel;
import com.gardavik.model.NoticeItem;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.receiver.DXReceiverListener;
import com.gardavik.sql.DXDB;
import com.gardavik.ui.CitySelectActivity;
import com.gardavik.ui.DXTabActivity;
import com.gardavik.ui.TrunkActivityGroup;
import com.gardavik.ui.adapter.ExtAdapter;
import com.gardavik.ui.map.LBSLocation;
import com.gardavik.ui.widget.PullToRefreshListView;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.date.DateUtils;
import com.gardavik.util.string.StringUtils;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the click listener for its own views, the receiver of network results (IBindData), the
 * callback for finished login configuration and the voice recognition listener, so most behaviour
 * enters through onClick, bindData, onExecutLoginConfigurationFinish and onResults.
 */
public class HotelTabActivity extends DXTabActivity implements View.OnClickListener
,IBindData,DXReceiverListener.ILoginConfigurationFinishListener,RecognizerDialogListener{
	
	private View normalView = null;
	private Button sel = null;
	private ImageView btnVoice=null;
	
	private Button selAround = null;
	private View aroundView = null;
	private TextView cityTextView = null;
	private TextView hotelPoiTextView = null;
	private TextView hotelPoiAroundTextView = null;
	private TextView inDateTextView = null;
	private TextView outDateTextView = null;
	private TextView inDateAroundTextView = null;
	private TextView outDateAroundTextView = null;
	private TextView daysInTextView = null;
	private TextView daysInAroundTextView = null;
	
	private ImageView refreshLocationImageView;
	private ProgressBar progressBar;
	
	private LBSLocation lbsLocation = null;
	private DXCityList cityList = null;
	private DXCity currentCity = null;
	/**
	 * City resolved from the device position; searchSubHotelList sends device coordinates only
	 * when currentCity equals it, so a manually chosen other city is searched without distance.
	 */
	private DXCity lbsCity = null;
	private DXDistrict currentDistrict = null;
	/**
	 * Set only when pos_type is 3; it supplies the coordinates for the landmark search, and every
	 * other position choice clears it.
	 */
	private MarkAddress markAddress = null;
	private int pos_type = 0; // 0：不限，1：行政区，2：商业区，3：地标地址
	/**
	 * Latest fix from the listener registered in initNormalView; searchSubHotelList falls back to
	 * it when pref holds no coordinates.
	 */
	private Location currentLocation = null;
	/**
	 * Coordinate strings, read from pref when the normal tab is built and overwritten by a
	 * successful refresh in setLocationChangeListener with eight decimals.
	 */
	private String lat;
	private String log;
	
	private EditText hotelName = null;
	
	private View myHotelView = null;
	
	private PullToRefreshListView favoriteHotelListView = null;
	private ExtAdapter favoriteHotelAdapter = null;
	private ArrayList<Map<String,Object>> favoriteHotelListMap = new ArrayList<Map<String,Object>>();
	
	private PullToRefreshListView historyHotelListView = null;
	private ExtAdapter historyHotelAdapter = null;
	private ArrayList<Map<String,Object>> historyHotelListMap = new ArrayList<Map<String,Object>>();
	/**
	 * Kept empty; handed to an adapter to clear a list when a history or favorites request returns
	 * nothing usable.
	 */
	ArrayList<Map<String,Object>> notDate=new ArrayList<Map<String,Object>>();
	
	private BroadcastReceiver receiver;
	
	/**
	 * Which section of the personal tab is open, as set by changeExpandableList: 1 shows the
	 * history list, 2 the favorites list, 3 collapses both. getHotel, the scroll listener and item
	 * clicks all branch on it.
	 */
	private int showHotelType = 0;
	private RelativeLayout hotel_history_closed;
	private RelativeLayout hotel_history_open;
	private RelativeLayout hotel_favorites_open;
	private RelativeLayout hotel_favorites_closed;
	private RelativeLayout hotel_history_all_colsed;
	private RelativeLayout hotel_favorites_all_closed;
	/**
	 * Click deferred by onClick while the configuration state in cache is still 0;
	 * onExecutLoginConfigurationFinish replays it.
	 */
	private View currentOnClickView = null;
	boolean isOpenVoice = false;
	
	private TrunkActivityGroup mParentActivity = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
 		// Outside the CjLife package the first-login animation flag is cleared at once, so only
 		// that package ever sees it set here.
 		if(!DXUtils.isCheckCjLifeVersion(getPackageName())){
 			if (pref.isFirstLoginAndAnimation()) {
 				pref.setFirstLoginAndAnimation(false);
 			}
 		}

 		
 		// Shows the version-change notice once: only on a non-first launch of the CjHotel package
 		// while the change flag is set, and the flag is cleared right after so later launches skip
 		// it.
 		if(!pref.isFirstLaunch() && DXUtils.isCheckCjHotelVersion(getPackageName())  && pref.isChangeVersion()){
 			DXUtils.showMessageDialog("", getString(R.string.str_payment_tip1), getString(R.string.str_version_change_hint), "", dxHandler);
 			pref.setChangeVersion(false);
		}
 		
 		if(DXUtils.isCheckCjHotelVersion(getPackageName())){
 			setTopTitle(R.string.str_title_chujian_hotel);
 		}else{
 			setTopTitle(R.string.gardavik_7day);
 		}
		
 		changeBackImage(R.drawable.btn_icon_9grids);
		hideLCenterTab();
		setLeftTabText(getString(R.string.str_tab_hotel_normal));
		setRCenterTabText(getString(R.string.str_tab_hotel_around));
		setRightTabText("常住/收藏");
		if(DXUtils.isCheckCjHotelVersion(getPackageName())){
			setNextBtnText(getString(R.string.str_my_resvervation));
			changeNextImage(R.drawable.lantou_you);
		}else{
			changeNextImage(R.drawable.search_arrow_right);
		}
		// The parent must be a TrunkActivityGroup; showPopupOnStart reads its flag and locks its
		// scrolling, so the cast has to come before that call.
		mParentActivity = (TrunkActivityGroup) getParent();
		showPopupOnStart();
		
		//加载广告结束回调
		DXReceiverListener.setLoadNoticeFinishListener(new DXReceiverListener.ILoadNoticeFinishListener() {
			@Override
			public void onLoadNoticeFinish() {
				// Runs once notices finish loading; initNotice reads the notice list from cache,
				// which is why the banner is only rebuilt when cache exists.
				DXLogUtil.e("加载广告执行完成");
				//添加广告
				if (cache != null) {
					initNotice();
				}
			}
		});
    }
    
    /**
     * Shows the start popup at most once per parent, because the parent's flag is cleared before
     * the popup is built. While it is open, paging between children and both title buttons are
     * disabled.
     */
    private void showPopupOnStart() {
		if (mParentActivity.shouldShowHotelPopup) {
			mParentActivity.shouldShowHotelPopup = false;

			PopupView popupView = new PopupView(HotelTabActivity.this);
			popupView.listener = new PopupView.Listener() {
				@Override
				public void onClose(int selectedArea) {
					mParentActivity.setScrolling(true);
					btn_back.setEnabled(true);
					btn_next.setEnabled(true);

					// Closing re-enables paging and both buttons, then routes by the area the user
					// picked; any value other than 2, 3, 4 or 5 just closes the popup.
					if (selectedArea == 2) {
						mParentActivity.switchChildView(10, false);
					} else if (selectedArea == 4) {
						setCurrentTab((byte) 1);
					}else if(selectedArea == 3) {
						onClickNext();
					}else if (selectedArea == 5) {
						setCurrentTab((byte) 3);
					}
				}
			};

			// The popup is added to the layout_popup container and brought to the front so it
			// covers the tab content until closed.
			RelativeLayout layoutPopup = (RelativeLayout) findViewById(R.id.layout_popup);
			layoutPopup.addView(popupView);
			layoutPopup.setVisibility(View.VISIBLE);
			layoutPopup.bringToFront();

			mParentActivity.setScrolling(false);
			btn_back.setEnabled(false);
			btn_next.setEnabled(false);
		}
	}
    
    @Override
    protected void onPause() {
    	super.onPause();
		removeDialog(DIALOG_SHOW_ERRORMESSAGE);
		removeDialog(DIALOG_LOGO_HTTP_FAILED);
		// Resetting the counter together with stopping the task means the next onResume restarts
		// the banner from the first notice.
		noticeCount = 0;
		removeNoticeTask();
    }
    
    /**
     * Builds the normal-search tab and, as a side effect, starts resolving the current city. All
     * lookups sit in one try block, so an exception leaves the fields after it null and the partly
     * wired view is still returned.
     */
    public View initNormalView(){
		normalView = LayoutInflater.from(this).inflate(R.layout.hotel, null);
		
		try {
			sel = (Button) normalView.findViewById(R.id.JDZY_check);
			sel.setOnClickListener(this);
			
			// The voice button is wired only when isOpenVoice is true; recognized text then
			// arrives in onResults, which appends it to the hotel name field.
			if(isOpenVoice){
				btnVoice = (ImageView)normalView.findViewById(R.id.voice);
				btnVoice.setVisibility(View.VISIBLE);
				btnVoice.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showIatDialog();
					}
				});
				iatDialog.setListener(this);
			}

			
			normalView.findViewById(R.id.hotel_pos).setOnClickListener(this);
			normalView.findViewById(R.id.rzcs).setOnClickListener(this);
			
			cityTextView = (TextView) normalView.findViewById(R.id.city_textview);
			hotelName = (EditText) normalView.findViewById(R.id.search_by_hotelname);
			//先隐藏,300毫秒后显示
			if(!DXUtils.isCheckCjLifeVersion(getPackageName())){
				// This delayed reveal applies only outside the CjLife package.
				hotelName.setVisibility(View.GONE);
				dxHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						hotelName.setVisibility(View.VISIBLE);
					}
				}, 300);
				
			}
		
			hotelPoiTextView = (TextView) normalView.findViewById(R.id.hotel_poi_textview);
			hotelPoiTextView.setText(R.string.str_unlimited_location);
			
			inDateTextView = (TextView) normalView.findViewById(R.id.rzrq);
			inDateTextView.setOnClickListener(this);
			// The default stay is today to tomorrow, built by getNowDate so the before-4am rule
			// applies, which matches the fixed one-day label set below.
			inDateTextView.setText(getNowDate(0));
			
			outDateTextView = (TextView) normalView.findViewById(R.id.ldrq);
			outDateTextView.setOnClickListener(this);
			outDateTextView.setText(getNowDate(1));
			
			daysInTextView = (TextView) normalView.findViewById(R.id.days_in);
			daysInTextView.setOnClickListener(this);
			daysInTextView.setText("1 天");
			
			lbsLocation = new LBSLocation(this);
			
			// With both coordinates already in pref no location listener is registered; lbsHandler
			// case 1 then resolves the city from the cached city or from these coordinates.
			lat = pref.getLatitude();
			log = pref.getLongitude();
			
			// 第一次进来的时候判断当前城市，如果是用缓存略过定位
			if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(log)) {
				lbsHandler.sendEmptyMessage(1);
			} else {
				
			
				// 进入界面直接注册监听定位
				if (lbsLocation.isLocationAvailable()) {
					lbsLocation.addListener(new LBSLocation.LBSLocationListener(){

						@Override
						public void locationChanged(Location location) {
							// A null fix stops listening; a real fix is stored in currentLocation
							// for searchSubHotelList and triggers the same city resolution as the
							// cached path.
							if (location == null) {
								if (lbsLocation != null) {
									lbsLocation.stopListen();
								}
							} else {
								currentLocation = location;
								if (currentLocation != null) {
									lbsHandler.sendEmptyMessage(1);
								}
							}
							
						}
						
					});
					lbsLocation.startNetWorkLocation();
				} else {
					showDialog(DIALOG_NOT_OPEN_GPS);
				}
				
			}

		} catch (Exception e) {
			if (DXLogUtil.DEBUG) {
				e.printStackTrace();
			}
		}

		return normalView;
	}
    
    /**
     * Picks the nearby-tab label in priority order: address saved in pref, then
     * DXUtils.CURRENT_ADDRESS, then, only when pref holds both coordinates, the current city's
     * name or else the cached city's name. If none applies, or the nearby view isn't built yet,
     * the label keeps its text.
     */
    public void setHotelPoiAroundTextView(){
    	if(hotelPoiAroundTextView!=null){
    		if(!StringUtils.isEmpty(pref.getCurrentAddress())){
    			setHotelPoiAroundStr(pref.getCurrentAddress());
    		}else if(!StringUtils.isEmpty(DXUtils.CURRENT_ADDRESS)){
    			setHotelPoiAroundStr(DXUtils.CURRENT_ADDRESS);
    		}else if((!StringUtils.isEmpty(pref.getLatitude()))&&(!StringUtils.isEmpty(pref.getLongitude()))){
    			if(currentCity!=null){
	    			if(!TextUtils.isEmpty(currentCity.getName())){
	    				setHotelPoiAroundStr(currentCity.getName());
	    			}else{
	    				DXCity city=cache.getCity();
	    				if(city!=null){
	    					setHotelPoiAroundStr(city.getName());
	    				}
	    			}
    			}
    		}
    	}
    	
    }
    /**
     * Every nearby-tab label goes through StringUtils.cutChina before display, including the
     * status texts set during a location refresh.
     */
    public void setHotelPoiAroundStr(String str){
    	hotelPoiAroundTextView.setText(StringUtils.cutChina(str));
    }
    
    public View initAroundView(){
    	// The receiver object is built once and reused; an 'analysisAddress' broadcast refreshes
    	// the address label, and onDestroy unregisters it.
    	if(receiver == null){
			receiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					if(intent.getAction().equals("analysisAddress")){
						setHotelPoiAroundTextView();
						dxHandler.sendEmptyMessage(5);
					}
				}
			};
		}
		registerReceiver(receiver, new IntentFilter("analysisAddress"));
    	aroundView = LayoutInflater.from(this).inflate(R.layout.hotel_around, null);
		progressBar = (ProgressBar) aroundView.findViewById(R.id.progressBar);
		refreshLocationImageView = (ImageView) aroundView.findViewById(R.id.refreshLocationImageView);
		// A refresh shows the spinner and a pending text in place of the refresh icon; the tag 98
		// branch of bindData is where the spinner is hidden and the icon shown again.
		refreshLocationImageView.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				progressBar.setVisibility(View.VISIBLE);
				refreshLocationImageView.setVisibility(View.GONE);
				setHotelPoiAroundStr("正在定位中...");
				location();
			}
		});
		hotelPoiAroundTextView = (TextView) aroundView.findViewById(R.id.hotel_poi_textview);
		
		inDateAroundTextView = (TextView) aroundView.findViewById(R.id.rzrq);
		inDateAroundTextView.setOnClickListener(this);
		inDateAroundTextView.setText(getNowDate(0));
		
		outDateAroundTextView = (TextView) aroundView.findViewById(R.id.ldrq);
		outDateAroundTextView.setOnClickListener(this);
		outDateAroundTextView.setText(getNowDate(1));
		
		daysInAroundTextView = (TextView) aroundView.findViewById(R.id.days_in);
		daysInAroundTextView.setOnClickListener(this);
		daysInAroundTextView.setText("1 天");
		selAround = (Button) aroundView.findViewById(R.id.JDZY_check);
		selAround.setOnClickListener(this);
		return aroundView;
    }
    
    
    /**
     * Replaces the lbsLocation field, so later stopListen calls in this class, including the one
     * in onDestroy, act on this new instance.
     */
    private void location(){
		lbsLocation = new LBSLocation(this);
		if(lbsLocation.isLocationAvailable()){
			lbsLocation.startNetWorkLocation();
			setLocationChangeListener(lbsLocation);
		}else{
			showDialog(DIALOG_NOT_OPEN_GPS);
		}
    }
    
    /**
     * Stores a fix in lat, log and pref with eight decimals and a US symbol set, so the separator
     * is a dot whatever the device locale, e.g. 31.2 becomes "31.20000000". A null fix stops
     * listening and shows a failure toast through runOnUiThread.
     */
    public void setLocationChangeListener(LBSLocation location){
    	location.addListener(new LBSLocation.LBSLocationListener(){
			public void locationChanged(Location location) {
				if(location == null){
					if (lbsLocation != null) {
						lbsLocation.stopListen();
					}
					HotelTabActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DXUtils.showToast(HotelTabActivity.this, "重新定位失败!");
						}
					});
				}else{
				double latitudeValue = location.getLatitude();
				double longitudeValue = location.getLongitude();
				
				// A zero latitude or longitude counts as no fix, so nothing is stored and the
				// handler message is not sent.
				if(latitudeValue != 0 && longitudeValue != 0){
					DecimalFormat df = new DecimalFormat("0.00000000", new DecimalFormatSymbols(Locale.US));
					lat = df.format(latitudeValue);
					log = df.format(longitudeValue);
					pref.setLatitude(lat);
					pref.setLongitude(log);
					dxHandler.sendEmptyMessage(35);
				}
				}
			}
		});
    }
    
    /**
     * Must inflate myHotelView first because initExpandableList looks up its headers in it. Both
     * lists share one row layout and key mapping, one item click listener and one scroll listener,
     * and which list answers depends on showHotelType. It ends by opening the history section,
     * which also starts its first request.
     */
    public View initMyHotelView(){
		myHotelView = LayoutInflater.from(this).inflate(R.layout.hotel_for_me, null);
    	initExpandableList();
    	
    	//收藏酒店列表
    	favoriteHotelListView = (PullToRefreshListView) myHotelView.findViewById(R.id.hotel_favorites_listview);
    	// Pull to refresh on either list reloads whichever section is open, since getHotel
    	// branches on showHotelType rather than on the list that was pulled.
    	favoriteHotelListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener(){
			public void onRefresh() {
    			getHotel(true);
			}
    	});
    	favoriteHotelListView.setCacheColorHint(0);
    	favoriteHotelListView.setDivider(getResources().getDrawable(R.drawable.separator));
    	// The favorites list uses the right-tab footer and the history list the rcenter footer, so
    	// the show*FooterView calls in updateFavoriteHotel and updateHistoryHotel land under the
    	// matching list.
    	favoriteHotelListView.addFooterView(rightProgressView);
    	
		if (favoriteHotelAdapter == null) {
			favoriteHotelAdapter = new ExtAdapter(this, favoriteHotelListMap,R.layout.listview_hotellist_default, new String[] {
					"hotel_img", "hotel_name", "hotel_q+", "house_business","hotel_distance", "house_state", "house_price",
					"house_comment" }, new int[] {R.id.listview_item_defalut_hotel_img, R.id.listview_item_default_hotel_name,
					R.id.q_image, R.id.listview_item_default_hotel_address, R.id.listview_item_default_hotel_distance,
					R.id.listview_item_default_house_state, R.id.listview_item_default_house_price,
					R.id.listview_item_default_house_comment });
			favoriteHotelListView.setAdapter(favoriteHotelAdapter);
		}

		favoriteHotelListView.setOnItemClickListener(itemClickListener);
		favoriteHotelListView.setOnScrollListener(scrollListener);
		
		
		historyHotelListView = (PullToRefreshListView) myHotelView.findViewById(R.id.hotel_history_listview);
		historyHotelListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener(){
			public void onRefresh() {
				getHotel(true);
			}
    	});
		historyHotelListView.setCacheColorHint(0);
		historyHotelListView.setDivider(getResources().getDrawable(R.drawable.separator));
		historyHotelListView.addFooterView(rcenterProgressView);
		historyHotelListView.setKeyTIme(150);

		if (historyHotelAdapter == null) {
			historyHotelAdapter = new ExtAdapter(this, historyHotelListMap,R.layout.listview_hotellist_default, new String[] {
					"hotel_img", "hotel_name", "hotel_q+", "house_business","hotel_distance", "house_state", "house_price",
					"house_comment" }, new int[] {R.id.listview_item_defalut_hotel_img, R.id.listview_item_default_hotel_name,
					R.id.q_image, R.id.listview_item_default_hotel_address, R.id.listview_item_default_hotel_distance,
					R.id.listview_item_default_house_state, R.id.listview_item_default_house_price,
					R.id.listview_item_default_house_comment });
			
			historyHotelListView.setAdapter(historyHotelAdapter);
		}

		historyHotelListView.setOnItemClickListener(itemClickListener);
		historyHotelListView.setOnScrollListener(scrollListener);
		changeExpandableList(1);
		return myHotelView;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	if(data == null){
    		return;
    	}
    	
    	Bundle bundle = data.getExtras();
		if (bundle == null) {
			return;
		}

		switch (requestCode) {
			case 1: {
				switch (resultCode) {
					case RESULT_OK: {
						
						// Values 0 to 3 describe the search area used by searchSubHotelList; 5
						// marks a city choice and is reset to 0 below only when the city actually
						// changes.
						pos_type = bundle.getInt("pos_type", 0);
						
						if (DXLogUtil.DEBUG) {
							DXLogUtil.i("=========hotmail" + requestCode + resultCode + pos_type);
						}
						switch (pos_type) {
							case 0: {
								currentDistrict = null;
								markAddress = null;
								
								if (hotelPoiTextView != null) {
									hotelPoiTextView.setText(R.string.str_unlimited_location);
								}
							}
								break;
							case 1:{
								currentDistrict = (DXDistrict) bundle.get("hotel_postion");
								markAddress = null;
								
								if (currentDistrict != null) {
									if (hotelPoiTextView != null) {
										hotelPoiTextView.setText(currentDistrict.getName());
									}
									
									// An id of -1 clears currentDistrict so no district id is
									// attached to the query, while its name stays on the label.
									if(currentDistrict.getId() == -1){
										currentDistrict = null;
									}
								}
							}
							break;
							case 2:{
								currentDistrict = (DXDistrict) 
								bundle.get("hotel_postion");
								markAddress = null;
								
								if (currentDistrict != null) {
									if (hotelPoiTextView != null) {
										hotelPoiTextView.setText(currentDistrict.getName());
									}
									if(currentDistrict.getId() != -1){
										currentDistrict = null;
									}
								}
							}
								break;
							case 3:{
								currentDistrict = null;
								markAddress = (MarkAddress) bundle.get("hotel_postion");
								
								if (hotelPoiTextView != null) {
									hotelPoiTextView.setText(markAddress.getName());
								}
							}
								break;
							case 5 :{
								DXCity city = (DXCity) bundle.get("DXCity");
								
								// Only a different city resets the district, the area label and
								// pos_type and updates the cached query city; picking the same
								// city again keeps them. The designated city is saved to cache
								// either way.
								if (currentCity == null || !city.getName().equals(currentCity.getName())) {
									currentCity = city;
									currentDistrict = null;
									if (hotelPoiTextView != null) {
										hotelPoiTextView.setText(R.string.str_unlimited_location);
									}
									
									pos_type = 0;
									if (currentCity != null) {
										cityTextView.setText(currentCity.getName());
										
										if (cache != null) {
											cache.setCurrentHotelCityName(currentCity.getName());
											cache.setCurrentHotelUseLat(currentCity.getLatitude());
											cache.setCurrentHotelUseLog(currentCity.getLongitude());
										}
									}
									
								}

								//保存当前选择的城市
								cache.setHotelDesignatedCities(city);			
								// Once the user has picked a city, the running location listener
								// is stopped.
								if(lbsLocation!=null){
									lbsLocation.stopListen();
								}
							}
								break;
						}
						

					}
						break;
					default:
						break;
					}
			}	
				break;
			case 13:
				// Result code 16 from request 13 retries the member lookup with an empty password;
				// its answer comes back in bindData under tag 111.
				if(resultCode == 16){
					showDialog(DIALOG_PROGRESS_ID);
					new UserNetWorkTask().execute(this, 111, 1, "", dxHandler);
				}
				break;
			
			case 121:{
				// The calendar's pick is applied to the field recorded in viewType by
				// showDateActivity, so the same request code serves all four date fields.
				Calendar mCalendar = (Calendar)bundle.get("keyCalendar");					
				onDateSet(viewType, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
						mCalendar.get(Calendar.DATE));
				break;
			}
			default:
				break;
		}
    	super.onActivityResult(requestCode, resultCode, data);
    }
    

    @Override
	protected void onDestroy() {
		// Stops location updates, unregisters the broadcast receiver and hides the keyboard before
		// the base class tears down. Nulling receiver after unregistering keeps a second pass from
		// unregistering it again.
		if(lbsLocation!=null){
			lbsLocation.stopListen();
		}
		if(receiver!=null){
			unregisterReceiver(receiver);
			receiver=null;
		}
		hideSoftInputFromWindow();
		super.onDestroy();
	}
	
   /**
    * Uses the hotel name field's window token; if the normal tab was never built there is nothing
    * to hide.
    */
   private void hideSoftInputFromWindow(){
	   if(hotelName != null){
		   InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE );
	       imm.hideSoftInputFromWindow(hotelName.getWindowToken(),0);
	   }
   }



	/**
	 * Position, city list and the four date fields act at once. Any other view, such as the two
	 * search buttons, waits while the configuration state in cache is 0: it is stored in
	 * currentOnClickView and replayed by onExecutLoginConfigurationFinish.
	 */
	public void onClick(View v) {
		if(v.getId()== R.id.hotel_pos){
			if(currentCity == null){
				DXUtils.showToast(this, R.string.str_first_select_city);
			}else{
				goPrepareAdminRegion();		
			}
		}else if(v.getId() == R.id.rzcs){
			// Requests the city list; bindData tag 2 stores it and opens CitySelectActivity.
			showDialog(DIALOG_PROGRESS_ID);
			new NetWorkTask().execute(this, 2, dxHandler);	
			
		}else if(v == inDateTextView){
			showDateDialog(0);
		}else if(v == outDateTextView){
			showDateDialog(1);
		}else if(v == inDateAroundTextView){
			showDateDialog(2);
		}else if(v == outDateAroundTextView){
			showDateDialog(3);
		}else if (cache != null && cache.getConfigurationState() == 0 ) {
			showDialog(DIALOG_PROGRESS_ID);
			currentOnClickView = v;
		}else{
			onClickView(v);
		}
	}
	
	/**
	 * Normal search needs a chosen city. The nearby search needs network and both coordinates in
	 * pref; with them it logs the click, saves the coordinates to cache and opens the map with the
	 * normal tab's dates, otherwise it offers to relocate or to switch back to the normal tab.
	 */
	private void onClickView(final View v){
		if(v.equals(sel)){
			if(currentCity == null){
				DXUtils.showToast(this, R.string.str_first_select_city);
			}else{
				searchSubHotelList();
			}	
			
		}else if(v.equals(selAround)){
			if (!DXUtils.isAvailable(this)) {
				DXUtils.showToast(this, "网络连接失败");
			} else {
				showDialog(DIALOG_PROGRESS_ID);
				String x = pref.getLatitude();
				String y = pref.getLongitude();
				if(!StringUtils.isEmpty(x)&&x.length()>0&&!StringUtils.isEmpty(y)&&y.length()>0){
					// 经纬度不为空才能进入地图找酒店
					new NetWorkTask()
				.execute(this, 26,"clickQueryHotelByLatLng",null);
					
					Intent intent = new Intent(this, MapHotelsAroundActivity.class);
					intent.putExtra("startDate", DateUtils.getDateNoWeek(inDateTextView.getText().toString()));
					intent.putExtra("endDate", DateUtils.getDateNoWeek(outDateTextView.getText().toString()));
					intent.putExtra("from", "HotelTabActivity");
					// Without a chosen city the map screen receives "0" as cityID.
					if (currentCity != null) {
						intent.putExtra("cityID", String.valueOf(currentCity.getId()));
					} else {
						intent.putExtra("cityID", "0");
					}
					
					
					if (cache != null) {
						//进入地图找酒店之前保存本次查询使用的经纬度
						cache.setCurrentHotelUseLat(x);
						cache.setCurrentHotelUseLog(y);
					}
					
					startActivityForResult(intent, 10);
				}else{
					//没有经纬度时提示重新定位
					final 	LBSLocation lbsLocation=new LBSLocation(this);
					// The retry uses a local LBSLocation, not the field, so onDestroy does not
					// stop it; its own listener stops it after a null result or a non-zero fix.
					AlertDialog.Builder builder=new AlertDialog.Builder(this);
					builder.setMessage(R.string.str_tips_location_error_content);
					builder.setTitle(R.string.str_tips_location_error_title);
					builder.setPositiveButton(R.string.str_refresh_location, new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if(lbsLocation.isLocationAvailable()){
								lbsLocation.startNetWorkLocation();
								lbsLocation.addListener(new LBSLocation.LBSLocationListener(){
									public void locationChanged(Location location) {
										if(location == null){
											if (lbsLocation != null) {
												lbsLocation.stopListen();
											}
											dxHandler.sendEmptyMessage(5);
										}else{
										double latitudeValue = location.getLatitude();
										double longitudeValue = location.getLongitude();
										
										// A non-zero fix is written to pref only, so the user has
										// to press the nearby search again to use it.
										if(latitudeValue != 0 && longitudeValue != 0){
											DecimalFormat df = new DecimalFormat("0.00000000", new DecimalFormatSymbols(Locale.US));
											String latitude = df.format(latitudeValue);
											String longitude = df.format(longitudeValue);
											// 重新定位成功 将经纬度保留在SP中
											pref.setLatitude(latitude);
											pref.setLongitude(longitude);
											if(!TextUtils.isEmpty(latitude)&&!TextUtils.isEmpty(longitude)){
												TextUtils.isEmpty(pref.getSessionId());
											}
											if (lbsLocation != null) {
												lbsLocation.stopListen();
											}
										}
										}
									}
								});
							}else{
								showDialog(DIALOG_NOT_OPEN_GPS);
							}
						}	
					});
					
					builder.setNegativeButton(R.string.str_tips_location_backto_general, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							setCurrentTab((byte) 1);
						}
					}).create().show();
					
				}
				dxHandler.sendEmptyMessage(5);
			}
		}
		
	}
	
	/**
	 *	根据城市查询酒店列表
	 */
	private void searchSubHotelList(){
		// Reads every parameter and starts the next screen on a worker thread. The query is stored
		// twice: in cache.hotelQuery for later pages and in the intent bundle for
		// SubHotelActivity. The progress dialog is shown before the thread starts.
		showDialog(DIALOG_PROGRESS_ID);
		Thread t = new Thread(new Runnable() {
			public void run() {
				String type = "hotel/getHotelRoomStatusByCity";
				DecimalFormat df = new DecimalFormat("0.00000000", new DecimalFormatSymbols(Locale.US));
				String cityId = "0";
				String lat = "0";
				String lng = "0";
				String cachelat = pref.getLatitude();
				String cachelog = pref.getLongitude();
				
				// Device coordinates are used only when the chosen city is the located city, and
				// cached pref values win over the live fix; otherwise lat and lng stay "0".
				if(currentCity.equals(lbsCity)){//当前城市是否是定位城市
					if(!TextUtils.isEmpty(cachelat)&&!TextUtils.isEmpty(cachelog)){//经纬度缓存不为空时使用缓存
						lat = cachelat;
						lng = cachelog;
					}else if(currentLocation != null){//否则使用当前定位
						double latitudeValue = currentLocation.getLatitude();
						double longitudeValue = currentLocation.getLongitude();
						if(latitudeValue != 0 && longitudeValue != 0){
							lat = df.format(latitudeValue);
							lng = df.format(longitudeValue);
						}
					}
				}
				// pos_type picks the endpoint. cityId is filled only in the unlimited case and in
				// the name search; district and business searches leave it "0" and carry the
				// district through setCurrentDistrictID below.
				switch (pos_type) {
					case 0: {// 不限
						type = "hotel/getHotelRoomStatusByCity";
						cityId = currentCity.getId() + "";
					}
						break;
					case 1: {// 行政区
						type = "hotel/getHotelRoomStatusByCityDstr";
					}
						break;
					case 2: {// 商业区
						type = "hotel/getHotelRoomStatusByBizDstr";
					}
						break;
					// A landmark overrides the device coordinates; without a landmark the live fix
					// is used, and with neither the search falls back to the city endpoint.
					case 3: {// 地标
						type = "hotel/getHotelRoomStatusByLatLng";
						
						if (markAddress != null) {
							double latitudeValue = markAddress.getLat();
							double longitudeValue = markAddress.getLng();
							
							if(latitudeValue != 0 && longitudeValue != 0){
								lat = df.format(latitudeValue);
								lng = df.format(longitudeValue);
							}
						}else if (currentLocation != null) {
							double latitudeValue = currentLocation.getLatitude();
							double longitudeValue = currentLocation.getLongitude();
							
							if(latitudeValue != 0 && longitudeValue != 0){
								lat = df.format(latitudeValue);
								lng = df.format(longitudeValue);
							}
						} else {
							type = "hotel/getHotelRoomStatusByCity";
						}
					}
						break;
				}
				
				String mName = "";
				if (hotelName != null) {
					mName = hotelName.getText().toString();
					// A typed hotel name overrides every area choice and forces the name-plus-city
					// endpoint, though the lat and lng computed above are still sent.
					if (!TextUtils.isEmpty(mName)) {
						type = "hotel/getHotelRoomStatusByHotelNameAndCityID";
						cityId = String.valueOf(currentCity.getId());
					}
				}
				// A new query model replaces the previous one, starting at page index 1 with 20
				// rows, no price bounds and arrange type and ID "0".
				cache.hotelQuery = new DXHotelQueryModel();
				cache.hotelQuery.setCityName(currentCity !=null?currentCity.getName():"");
				cache.hotelQuery.setCityId(currentCity !=null?currentCity.getId()+"":"");
				cache.hotelQuery.setType(type);
				cache.hotelQuery.setLat(lat+"");
				cache.hotelQuery.setLng(lng+"");
				cache.hotelQuery.setHotelName(mName);
				cache.hotelQuery.setInDate(DateUtils.getDateNoWeek(inDateTextView.getText().toString()));
				cache.hotelQuery.setOutDate(DateUtils.getDateNoWeek(outDateTextView.getText().toString()));
				cache.hotelQuery.setMaxPrice("");
				cache.hotelQuery.setMinPrice("");
				cache.hotelQuery.setArrangeID("0");
				cache.hotelQuery.setArrangeType("0");
				cache.hotelQuery.setIndex("1");
				cache.hotelQuery.setSize("20");
				cache.hotelQuery.setCity(currentCity);
				
				if(currentDistrict!=null){
					cache.hotelQuery.setCurrentDistrictID(currentDistrict.getId());
				}
				Intent intent = new Intent(HotelTabActivity.this, SubHotelActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("currentCity", currentCity !=null?currentCity.getName():"");
				bundle.putString("hotelName", mName);
				bundle.putString("type", type);
				bundle.putString("cityID", cityId);
				bundle.putString("lat", lat+"");
				bundle.putString("lng", lng+ "");
				bundle.putString("indate", DateUtils.getDateNoWeek(inDateTextView.getText().toString()));
				bundle.putString("outdate",DateUtils.getDateNoWeek(outDateTextView.getText().toString()));
				// isDistance is true when either coordinate is not "0", e.g. lat "31.20000000"
				// with lng "0" still counts as a distance search.
				bundle.putBoolean("isDistance", !lat.equals("0")||!lng.equals("0"));
				intent.putExtras(bundle);
				startActivityForResult(intent, 10);
				
				if (cache != null) {
					//保存查询使用的城市和经纬度
					cache.setCurrentHotelCityName(cityTextView.getText().toString());
					// The cache keeps the city label text and the coordinates actually sent, so
					// both match what SubHotelActivity received.
					cache.setCurrentHotelUseLat(lat);
					cache.setCurrentHotelUseLog(lng);
				}
				dxHandler.sendEmptyMessage(5);
			}
		});
		t.start();
	}
	
	/**
	 * Does nothing until bindData tag 2 has stored the list; the picker answers under request code
	 * 1, handled in onActivityResult.
	 */
	public void showCityActivity(){
		if(cityList != null){
			Intent intent = new Intent(this, CitySelectActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("citylist", cityList);
			mBundle.putInt("recommend", 0);
			mBundle.putBoolean("isHotel", true);
			intent.putExtras(mBundle);
			this.startActivityForResult(intent, 1);
		}
	}
	
	private void showDateDialog(int type){		
			showDateActivity(type);		
	}

	/**
	 * Static, so it is shared by every instance of this activity; it records which date field the
	 * open calendar serves: 0 and 2 check-in, 1 and 3 check-out.
	 */
	static int viewType;
	/**
	 * Day of month of yesterday, recorded when an early-morning check-in on yesterday is accepted;
	 * the check-out rules compare against it, and 0 means not yet set.
	 */
	private int qianDate;
	/**
	 * Checks a picked date against now and a 90-day window, then writes it to both tabs through
	 * setInDate or setOutDate, which also recount the nights. A refused pick shows a toast and
	 * returns without changing that field, apart from the resets noted below.
	 */
	public void onDateSet(int type, int year, int monthOfYear, int dayOfMonth){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar now = Calendar.getInstance();
		// calc is cloned from now before its date is replaced, so it keeps the current time of
		// day; picking today therefore gives calc equal to now, which is not "after", and the pick
		// takes the future branch.
		Calendar calc = (Calendar) now.clone();
		calc.set(year, monthOfYear, dayOfMonth);
		int my_hour = calc.get(Calendar.HOUR_OF_DAY);
		if (DXLogUtil.DEBUG) DXLogUtil.i("my_hour = " + my_hour);
		int my_minute = calc.get(Calendar.MINUTE);
		if (DXLogUtil.DEBUG) DXLogUtil.i("my_minute = " + my_minute);
		int my_second = calc.get(Calendar.SECOND);
		if (DXLogUtil.DEBUG) DXLogUtil.i("my_second = " + my_second);
		
		switch (type) {
		case 0:
		case 2://-----------------入住日期
			// A past date is accepted only as yesterday and only in the early morning; two or more
			// days back resets both dates to their defaults.
			if(now.after(calc)) {
				// 凌晨4点前允许选择前一天
				if(my_hour < 4 && my_minute <= 59 && my_second <= 59){
					// Minute and second are always within 0 to 59, so this branch runs whenever
					// the current hour is before 4, e.g. at 02:00 a pick of yesterday passes.
					now.add(Calendar.DATE, -1);
					int curDate = now.get(Calendar.DATE);
					qianDate = curDate;
					if(DXLogUtil.DEBUG) DXLogUtil.i("curDate = " + curDate);
					if(now.after(calc)) {
						setInDate( getNowDate(0));				
						setOutDate( getNowDate(1));
						DXUtils.showToast(this, R.string.str_not_pass_qiantian, 0);
						return;
					}
				}else {
					DXUtils.showToast(this, R.string.str_indate_nolt_now, 0);
					return;
				}
			}else{
				// The window is exclusive: a pick exactly 90 days ahead at this time of day is not
				// before the limit and is refused, while 89 days is accepted.
				now.add(Calendar.DATE, 90);
				if(!calc.before(now)){
					DXUtils.showToast(this, R.string.str_indate_noge_90, 0);
					return;
				}
				// 如果大于离店时间 移动离店
				Calendar out=Calendar.getInstance();
				Calendar sel=Calendar.getInstance();
				// If the new check-in is after the current check-out, check-out moves to the day
				// after check-in, e.g. check-in on day 10 with check-out on day 8 gives check-out
				// on day 11.
				try {
					out.setTime(DateUtils.String2Date(outDateTextView.getText()
							.toString()));
					sel.set(year, monthOfYear, dayOfMonth);
					if (sel.after(out)) {
						sel.add(Calendar.DATE, 1);
						this.setOutDate(DateUtils.getDateIncludeWeek(sel));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 1:
		case 3://-----------------离店日期
			// A check-out on or before today is accepted only as today after an early-morning
			// check-in on yesterday: qianDate must be below today's day of month, and the pick
			// must then be later than this time yesterday. Otherwise the pick is refused or
			// check-out reset to tomorrow.
			if (!now.before(calc)) {
				if(qianDate == 0){
					qianDate = now.get(Calendar.DAY_OF_MONTH);
					if(DXLogUtil.DEBUG) DXLogUtil.i("qianDate == 0 ------------qianDate = " + qianDate);
				}
				if (qianDate >= now.get(Calendar.DAY_OF_MONTH)) {
					DXUtils.showToast(this, R.string.str_outdate_nole_now, 0);
					return;
				}
				if(DXLogUtil.DEBUG) DXLogUtil.i("qianDate < now.get(Calendar.DAY_OF_MONTH) ------------qianDate = " + qianDate);
				now.add(Calendar.DATE, -1);
				if (!now.before(calc)) {
					this.setOutDate(getNowDate(1));
					DXUtils.showToast(this, R.string.str_outdate_nole_now, 0);
					return;
				}
			} else {
				// The upper bound is inclusive here, unlike check-in: a pick exactly 90 days ahead
				// at this time of day is not after the limit and passes.
				now.add(Calendar.DATE, 90);
				if (calc.after(now)) {
					DXUtils.showToast(this, R.string.str_outdate_nogt_90, 0);
					return;
				}
			}
			break;
		default:
			break;
		}
		
		// Reached only after the checks above passed; the formatted date includes the weekday.
		switch(type){
		case 0:
		case 2:
			this.setInDate(DateUtils.getDateIncludeWeek(calc));			
			break;
		case 1:
		case 3:
			this.setOutDate(DateUtils.getDateIncludeWeek(calc));	
			break;
		default:
			break;	
		}
	}
	
	public void showDateActivity(int type) {
		TextView tv=null;
		Calendar startCalendar=null;
		Intent intent=new Intent(this,CalendarActivity.class);
		 // Recorded before starting the calendar so onActivityResult knows which field the answer
		 // belongs to.
		 viewType = type;
		switch (type) {
		case 0:
		case 2:
			tv= this.inDateTextView;
			intent.putExtra("keyTitleType", 1);			
			break;
		case 1:
		case 3:
			tv= this.outDateTextView;
			startCalendar=DateUtils.viewText2Calendar(this.inDateTextView);
			intent.putExtra("keyTitleType", 2);
			break;
	}
		// Both tabs read the normal tab's text views, which setInDate and setOutDate keep in step
		// with the nearby tab. For check-out the current check-in goes along as startCalendar; for
		// check-in it stays null.
		Calendar mCalendar=DateUtils.viewText2Calendar(tv);		
		intent.putExtra("startCalendar", startCalendar);
		intent.putExtra("keyCalendar", mCalendar);
		startActivityForResult(intent, 121);
		
	}
	
	
	/**
	 * 获取今天之后第afterDay天的日期，凌晨4点前按前一天计算
	 */
	private String getNowDate(int afterDay) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, afterDay);
		Calendar calendarCurrent = Calendar.getInstance();
		int my_hour = calendarCurrent.get(Calendar.HOUR_OF_DAY);
		int my_minute = calendarCurrent.get(Calendar.MINUTE);
		int my_second = calendarCurrent.get(Calendar.SECOND);
		// Before 4am the calendar and afterDay both step back one day, e.g. at 02:30 getNowDate(1)
		// returns today's date labelled as day 0, and getNowDate(0) returns yesterday's date with
		// no label because afterDay becomes -1 and hits the default case.
		if(my_hour < 4 && my_minute <= 59 && my_second <= 59){
			calendar.add(Calendar.DATE, -1);
			afterDay--;
		}
		
		String s="";
		switch(afterDay){
		case 0:
			s=dateFormat.format(calendar.getTime()) + " 今天";
			break;
		case 1:
			s=dateFormat.format(calendar.getTime()) + " 明天";
			break;
		case 2:
			s=dateFormat.format(calendar.getTime()) + " 后天";
			break;
		default:
			s=dateFormat.format(calendar.getTime());
			break;
		}
		return s;
	}
	
	/**
	 * The back button reveals the parent's menu list instead of finishing this activity.
	 */
	protected void back() {
		if(mParentActivity!=null){
			mParentActivity.revealMenuList();
		}
	}

	protected void next() {
		onClickNext();
	}

	/**
	 * In the CjHotel package this logs the click and asks for reservations, answered under tag 117
	 * in bindData; in other packages it starts TrunkActivityGroup with CLEAR_TOP, which clears any
	 * activities above an existing instance.
	 */
	private void onClickNext(){
		if(DXUtils.isCheckCjHotelVersion(getPackageName())){
			new NetWorkTask().execute(this, 26,"clickBookManager",null);
			showDialog(DIALOG_PROGRESS_ID);
			// The last argument is 1 for the 7day package and 0 otherwise.
			new HotelNetWorkTask().execute(this, 117,
					DXUtils.isCheck7dayVersion(getPackageName()) ? 1 : 0);
		}else{
				Intent intent=new Intent(this,TrunkActivityGroup.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);			
				intent.putExtra("from", "HotelTabActivity");
				startActivity(intent);
		}
	}
	/**
	 * Single entry point for network results, dispatched on tag. Nothing runs once the activity is
	 * destroyed, so late responses never touch released views; most branches finish by sending
	 * dxHandler message 5 after updating the UI.
	 */
	@SuppressWarnings("unchecked")
	public void bindData(int tag, Object object) {
		// 界面已销毁则不处理
		if (super.hasDetroy()) {
			return;
		}
		
		if (tag == 111) {
			if (object != null && object instanceof ThirdPartyMember) {
				ThirdPartyMember thirdPartyMember = (ThirdPartyMember) object;
				String[] errorInfo = thirdPartyMember.getErrorInfo();
				if (errorInfo != null) {
					String errorMessage = "";

					// Only a two-element error array supplies a message; any other length leaves
					// it empty and the dialog falls back to its default title.
					if (errorInfo.length == 2) {
						errorMessage = errorInfo[1];
					}

					showConfrimDialog(errorMessage);
				} else {
					pref.setThirdPartyMemberPreferences(thirdPartyMember);

					// Puts the new member into the cached member list in place of an entry whose
					// brand ID is 1, before opening MySevenActivity.
					ArrayList<ThirdPartyMember> thirdPartyMembers = cache.getListThirdPartyMembers();
					if (thirdPartyMembers != null) {
						int size = thirdPartyMembers.size();
						for (int i = 0; i < size; i++) {
							ThirdPartyMember member = thirdPartyMembers.get(i);
							if (member != null) {
								int brandId = member.getBrandID();
								if (brandId == 1) {
									thirdPartyMembers.remove(i);
									thirdPartyMembers.add(thirdPartyMember);
								}
							}
						}
					}

					Intent intent = new Intent(this, MySevenActivity.class);
					intent.putExtra("thirdPartyMember", thirdPartyMember);
					startActivity(intent);
				}
			}else{
				// A missing or wrong-typed result is posted to dxHandler as message 11 with the
				// failure text under notification_info.
				Bundle bundle = new Bundle();
				Message msg = new Message();
				msg.what = 11;
				bundle.putString("notification_info", getString(R.string.str_getsdnumeble_failed));
				msg.setData(bundle);
				dxHandler.sendMessage(msg);
			}
			dxHandler.sendEmptyMessage(5);
		}else if(tag == 117){
			ArrayList<DXReservation> arr= (ArrayList<DXReservation>) object;
			Intent intent;
			intent=new Intent(this, AllOrdersActivity.class);
			intent.putExtra("allorders", arr);
			intent.putExtra("type_reservation", pref.getBrandId());
			startActivity(intent);
			
			dxHandler.sendEmptyMessage(5);
		}else if (tag == 150) {
			// Ends the pull-to-refresh state of the history list before its rows are replaced.
			historyHotelListView.setKeyTIme(150);
			historyHotelListView.onRefreshComplete(150);
			
			if (object != null && object instanceof ArrayListTag) {
				ArrayListTag temp = (ArrayListTag) object;
				ArrayList<Map<String,Object>> showData = (ArrayList<Map<String, Object>>) temp.getData();
				// Only a non-empty result replaces the list and restarts paging from page 0; an
				// empty one keeps the old list and page counter, so updateHistoryHotel then adds
				// one more page of it.
				if (showData != null && showData.size()>0) {
					historyHotelListMap = showData;
					//更新页码
					initPageHistory();
				}
				
				updateHistoryHotel();
			}else{
				// A null or wrong-typed result clears the list and shows the no-more footer.
				historyHotelAdapter.upDataList(notDate);
				historyHotelAdapter.notifyDataSetChanged();
				showRcenterStatusFooterView(getString(R.string.str_not_more_content));
			}
			
			dxHandler.sendEmptyMessage(5);
		}else if (tag == 149) {
			favoriteHotelListView.setKeyTIme(149);
			favoriteHotelListView.onRefreshComplete(149);
			
			if (object != null && object instanceof ArrayListTag) {
				ArrayListTag temp = (ArrayListTag) object;
				ArrayList<Map<String,Object>> showData = (ArrayList<Map<String, Object>>) temp.getData();
				// Same handling as history: a non-empty result replaces the favorites and restarts
				// paging, an empty one keeps the previous list.
				if (showData != null && showData.size()>0) {
					favoriteHotelListMap = showData;
					//更新页码
					initPageFavorite();
				}
				
				updateFavoriteHotel();
			}else{
				favoriteHotelAdapter.upDataList(notDate);
				favoriteHotelAdapter.notifyDataSetChanged();
				showRightStatusFooterView( getString(R.string.str_not_more_content));
			}
			dxHandler.sendEmptyMessage(5);
		} else if (tag == 91) {
			// The located city becomes the search city only if none is chosen yet, and the label
			// and cache are updated only while the current tab is 1.
			if (object != null && object instanceof DXCity) {
				lbsCity = (DXCity) object;
				if (currentCity == null) {
					currentCity = lbsCity;
					if (currentTab == 1) {
						cityTextView.setText(currentCity.getName());
						if (cache != null) {
							cache.setCurrentHotelCityName(currentCity.getName());
							cache.setCurrentHotelUseLat(currentCity.getLatitude());
							cache.setCurrentHotelUseLog(currentCity.getLongitude());
						}
					}
				}
			}
		} else if (tag == 2) {	
			if (object != null && object instanceof DXCityList) {
				cityList = (DXCityList) object;
				showCityActivity();
			}
			dxHandler.sendEmptyMessage(5);
		} else if (tag == 99) {
			if (object != null) {
				// Each city's room data is saved to the database, then sendByID issues the next
				// request; sendByID runs even for a null result.
				DXDB db = cache.getDXDB();
				DXAllHotelRoomState dXAllHotelRoomState = (DXAllHotelRoomState) object;
				DXHotelListData data = new DXHotelListData(dXAllHotelRoomState.getCity().getId());
				data.saveAllDataToDB(db, dXAllHotelRoomState, pref);
			}
			sendByID();
		}else if (tag == 98) {
			if (object instanceof DXAdressModel) {
				// The address comes from pref or, when pref returns null, from
				// DXUtils.CURRENT_CITY. The label shows it whenever it is non-empty, and an empty
				// address shows the failure text whatever the label held, so the label's own
				// content never changes the outcome.
				String address="";
				if(pref.getCurrentAddress()!=null){
					address=pref.getCurrentAddress();
				}else{
	    			address=DXUtils.CURRENT_CITY;
	    		}
				progressBar.setVisibility(View.GONE);
				refreshLocationImageView.setVisibility(View.VISIBLE);
				if(TextUtils.isEmpty(hotelPoiAroundTextView.getText())&&StringUtils.isEmpty(address)){
					address="解析地址失败" ;
					setHotelPoiAroundStr(address);
				}else if(TextUtils.isEmpty(hotelPoiAroundTextView.getText())&&!StringUtils.isEmpty(address)){
					setHotelPoiAroundStr(address);
				}else if(!TextUtils.isEmpty(hotelPoiAroundTextView.getText())&&StringUtils.isEmpty(address)){
					address="解析地址失败" ;
					setHotelPoiAroundStr(address);
				}else{
					setHotelPoiAroundStr(address);
				}
				
			} else {
				setHotelPoiAroundStr("定位失败!");
                progressBar.setVisibility(View.GONE);
                refreshLocationImageView.setVisibility(View.VISIBLE);
			}
		} else if (tag == 137) {
			// District data for the chosen city; the answer replaces currentCity and opens
			// AdminRegionActivity.
			if (object != null && object instanceof DXCity) {
				currentCity = (DXCity) object;
				goAdminRegion();
			}
		}else if(tag == 23){
			// Only a true result restarts the banner, which also keeps initNotice from requesting
			// again in a loop when the reload returns nothing.
			if (object !=null && object instanceof Boolean){
				boolean flag = (Boolean)object;
				if(flag){
					initNotice();
					if(DXLogUtil.DEBUG){
						DXLogUtil.e("重新更新广告了");
					}
				}
			}
		}
	}
    /**
     * Requests room data for the city at indexI and toasts its name; the tag 99 branch of bindData
     * calls back here after each save. Once indexI reaches the list size the database file is
     * split into blocks, and with no city list nothing happens.
     */
    public void sendByID(){
    	if(cityList!=null){
    		if(indexI<cityList.getCities().size()){
    			new HotelNetWorkTask()
    			.execute(this, 99,
    					((DXCity) cityList.getCities().get(indexI)).getId(),"","","","","","",dxHandler,""
    					,new ArrayList<Object>(),new ArrayList<Object>());
    			DXUtils.showToast(this, ((DXCity) cityList.getCities().get(indexI)).getName());
    		}else{
    			makeFileBlock();
    			if (DXLogUtil.DEBUG) {
					DXLogUtil.e("all finish");
				}
    		}
    	}
    }
    
    /**
     * Position in cityList for the next sendByID request.
     */
    int indexI=0;
    
    /**
     * Number of block files written by the last makeFileBlock run.
     */
    int totleBlockSize=0;
    /**
     * Chunk size in bytes for makeFileBlock; it is a multiple of the 1024-byte read buffer, so
     * full reads end each chunk exactly at the boundary.
     */
    int blockSize=512000;
    // 将数据库文件按blockSize拆分成多个文件
    public void makeFileBlock(){
    	// Copies DXHotel.db into DXHotel.db0, DXHotel.db1 and so on in the database directory. The
    	// count is size / blockSize + 1, e.g. 1,200,000 bytes gives 3 files of 512000, 512000 and
    	// 176000 bytes, while an exact multiple such as 1,024,000 gives 3 files with the last one
    	// empty.
    	File file=getApplication().getDatabasePath("DXHotel.db");
    
    	try {
    		if(file != null){
    		long size=file.length();
    		
    		totleBlockSize=(int)(size/blockSize)+1;
    		FileInputStream fileOut = new FileInputStream(file);
    		for(int i = 0;i < totleBlockSize;i++){
    			File dbFile = this.getDatabasePath("DXHotel.db"+i);
    			FileOutputStream tempfileOut = new FileOutputStream(dbFile);
    			byte[] datas = new byte[1024];
    			int writeOkSize=0;
    			// Every chunk reads from the same input stream, so the next chunk continues where
    			// this one stopped; a chunk ends at blockSize or at end of file.
    			while(true){
    					int dataSize = fileOut.read(datas);
    					if(dataSize == -1||dataSize==0){
    						break;
    					}
    					tempfileOut.write(datas,0,dataSize);
    					writeOkSize+=dataSize;
    					if(writeOkSize>=blockSize){
    						break;
    					}
    				}
    			tempfileOut.close();
    		}
    		fileOut.close();
    		}
			} catch (Exception e) {
				e.printStackTrace();
			}
    }
    
    /**
     * Asks for a password after a failed member lookup, titled with the server's message or a
     * default text. OK with a non-empty password repeats the lookup under tag 111, so another
     * failure opens this dialog again; both buttons hide the keyboard.
     */
    private void showConfrimDialog(String errorMessage) {
		String s = "";

		if (TextUtils.isEmpty(errorMessage)) {
			s = "身份验证失败";
		} else {
			s = errorMessage;
		}

		final AlertDialog.Builder builder = new AlertDialog.Builder(HotelTabActivity.this);
		builder.setTitle(s);
		builder.setIcon(android.R.drawable.ic_dialog_info);

		LinearLayout linearLayout = new LinearLayout(HotelTabActivity.this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		TextView pUser = new TextView(HotelTabActivity.this);
		pUser.setTextSize(17);
		pUser.setText("请输入示例酒店密码进行身份验证");
		linearLayout.addView(pUser, layoutParams);

		final EditText pEdit = new EditText(HotelTabActivity.this);
		pEdit.setTextSize(17);
		pEdit.setText("");
		pEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		linearLayout.addView(pEdit, layoutParams);

		builder.setView(linearLayout);

		builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Leading and trailing spaces are trimmed, so a password of only spaces counts as
				// empty and just shows a toast.
				String password = pEdit.getText().toString().trim();
				if (TextUtils.isEmpty(password)) {
					DXUtils.showToast(HotelTabActivity.this, R.string.str_sdx_password);
				} else {
					showDialog(DIALOG_PROGRESS_ID);
					new UserNetWorkTask()
							.execute(HotelTabActivity.this, 111, 1, password, dxHandler);
				}

				InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				m.hideSoftInputFromWindow(pEdit.getApplicationWindowToken(), 0);
			}
		});

		builder.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				builder.create().dismiss();
				InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				m.hideSoftInputFromWindow(pEdit.getApplicationWindowToken(), 0);
			}
		});
		builder.create().show();
	}
	
	/**
	 * Needs currentCity, which onClick checks before calling; the answer under tag 137 leads to
	 * goAdminRegion.
	 */
	private void goPrepareAdminRegion(){
		showDialog(DIALOG_PROGRESS_ID);
		new NetWorkTask().execute(this, 137, dxHandler, currentCity.getId());
	}
	
	/**
	 * Passes the city and the current district, which may be null; the picker answers under
	 * request code 1 with a pos_type.
	 */
	private void goAdminRegion(){
		dxHandler.sendEmptyMessage(5);
		Bundle b = new Bundle();
		b.putSerializable("currentCity", currentCity);
		b.putSerializable("currentDistrict", currentDistrict);
	    Intent intent=new Intent(this,AdminRegionActivity.class);
	    intent.putExtras(b);
	    startActivityForResult(intent, 1);
	}

	@Override
	protected void initLeftTabData() {}

	@Override
	protected void initLCenterTabData() {}

	@Override
	protected void initRCenterTabData() {}
	
	@Override
	protected void initRightTabData() {}

	@Override
	protected View getRefreshLeftTabView() {
		// The nearby tab's view is built here as well, so aroundView exists before
		// getRefreshRCenterTabView adds it to its layout.
		LinearLayout layout = new LinearLayout(this);
		layout.addView(initNormalView(), layoutParams);
		aroundView = initAroundView();
		
		return layout;
	}

	@Override
	protected View getRefreshLCenterTabView() {
		return null;
	}

	@Override
	protected View getRefreshRCenterTabView() {
		// Refreshes the address label each time the nearby tab is rebuilt.
		setHotelPoiAroundTextView();
		
		LinearLayout layout = new LinearLayout(this);
		layout.addView(aroundView, layoutParams);
		
		return layout;
	}

	@Override
	protected View getRefreshRightTabView(){
		return initMyHotelView();
	}
	
	@Override
	protected void refreshLeftTabView() {
		// Tab refreshes only log which tab was opened; the personal tab also reopens the history
		// section, which fetches it again.
		ArrayList<String> listTag = new ArrayList<String>();
		listTag.add("normal");
		new NetWorkTask()
		.execute(this, 26,"clickHotelTab",listTag);
	}

	@Override
	protected void refreshLCenterTabView() {
		
		ArrayList<String> listTag = new ArrayList<String>();
		listTag.add("nearby");
		new NetWorkTask()
		.execute(this, 26,"clickHotelTab",listTag);
	}

	@Override
	protected void refreshRCenterTabView() {}

	@Override
	protected void refreshRightTabView() {
		ArrayList<String> listTag = new ArrayList<String>();
		listTag.add("myHotel");
		new NetWorkTask()
		.execute(this, 26,"clickHotelTab",listTag);
		
		changeExpandableList(1);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Returning to tab 4 with favorites open reloads favorites; then the banner restarts and
		// this activity becomes the login-configuration listener again.
		if (currentTab == 4 && showHotelType == 2) {
			changeExpandableList(2);
		}
		
		//添加广告
		if (cache != null) {
			initNotice();
		}
		
		//增加登录完成监听
		DXReceiverListener.setLoginConfigurationFinishListener(this);
	}
	
	private void initNotice() {
		// showTime of the first notice is in seconds, e.g. "8" gives 8000 ms, and an empty value
		// keeps the previous interval. The task is posted with no delay; with no notices a reload
		// is requested and bindData tag 23 calls back here on success.
		notices = cache.getNotices();
		DXLogUtil.e("notices === " + notices);
		if (notices != null && notices.size() > 0 && notices.get(0) != null) {
			String showTime = notices.get(0).showTime;
			if (!TextUtils.isEmpty(showTime)) {
				noticeRefreshTime = Integer.parseInt(showTime) * 1000;
			}
			isRun = true;
			if (handler != null) {
				handler.postDelayed(this.task, 0);
			}
		} else {
			new NetWorkTask().execute(this, 23);
		}
	}
	
	/**
	 * Banner interval in milliseconds, 5000 until a notice supplies showTime.
	 */
	private int noticeRefreshTime = 5000;
	private ArrayList<NoticeItem> notices;
	private ImageView mImageView;
	/**
	 * noticeCount advances on each tick of task; refreshNotice copies it into noticeIndex, which
	 * the banner click uses.
	 */
	private int noticeCount = 0;
	private int noticeIndex = 0;
	private boolean isRun = false;
	/**
	 * Main-thread handler that runs the banner task; removeNoticeTask removes pending posts from
	 * it.
	 */
	private Handler handler = new Handler();
	private boolean isNoticecustom=false;
	/**
	 * Created while the activity is constructed, so it runs on the main thread and case 1 may
	 * update cityTextView.
	 */
	private Handler lbsHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				lbsLocation.startNetWorkLocation();
				break;
			case 1:
				// Without a cached city the server resolves one from the live fix or the pref
				// coordinates, answering under tag 91; with a cached city it is used at once and
				// also becomes the search city if none is chosen.
				if(cache.getCity() == null){
					String lat = "";
					String log = "";
					if(currentLocation != null){
						lat = currentLocation.getLatitude() + "";
						log = currentLocation.getLongitude() + "";
					}else if(!TextUtils.isEmpty(pref.getLatitude()) && !TextUtils.isEmpty(pref.getLongitude())){
						lat = pref.getLatitude();
						log = pref.getLongitude();
					}
					//根据经纬度获取定位城市
					new NetWorkTask().execute(HotelTabActivity.this, 91,lat,log, dxHandler, cache);
				}else{
					lbsCity = cache.getCity();
					if (currentCity == null) {
						currentCity = lbsCity;
					}
					cityTextView.setText(currentCity.getName());
					//设置  当前查询连接使用的城市  数据缓存
					if(cache != null){
						cache.setCurrentHotelCityName(currentCity.getName());
						cache.setCurrentHotelUseLat(currentCity.getLatitude());
						cache.setCurrentHotelUseLog(currentCity.getLongitude());
					}
					if(DXLogUtil.DEBUG){
						DXLogUtil.i("当前所在城市：" + currentCity.getName());
						DXLogUtil.i("当前的城市id =====lbsHandler======" + currentCity.getId());
					}
				}
				break;

			default:
				break;
			}
		}
	};

	private Runnable task = new Runnable() {
		public void run() {
			// Shows the notice at noticeCount, then advances it and reposts itself every
			// noticeRefreshTime ms until removeNoticeTask sets isRun false and removes it. The
			// count wraps to 0 when it equals the list size, e.g. with 3 notices it shows 0, 1, 2,
			// 0.
			if (isRun == false) {
				removeNoticeTask();
			} else {
				if (notices != null && notices.size() > 0
						&& notices.get(0) != null) {
					if (noticeCount == notices.size()) {
						noticeCount = 0;
					}
				} else {
					removeNoticeTask();
				}

				refreshNotice();
				if (handler != null) {
					handler.postDelayed(this, noticeRefreshTime);
				}
				noticeCount++;
			}

		}
	};
    public void refreshNotice() {
		// Shows a local default picture, then queues the notice image download into the same view.
		// Only entries 0 and 1 of noticeDefault get drawables; any further entries stay 0. The
		// catch block repeats the same steps.
		noticeIndex=noticeCount;
    	if (notices==null ||notices.size()==0) {
			return;
		}
    	
		if (noticeIndex >= notices.size()) {
			noticeIndex = 0;
		}

		View v = null;
		if (mImageView == null) {
			mImageView = (ImageView)findViewById(R.id.main_notice1);
		}

		String url = null;
		if(notices!=null && notices.size()>0){
			url=notices.get(noticeIndex).image;
		}
		int[] noticeDefault = new int[notices.size()];
		noticeDefault[0] = R.drawable.icon_notice;
		if (notices.size() > 1) {
			noticeDefault[1] = R.drawable.icon_notice_1;
		}
		
		try {
			v = mImageView;
			mImageView.setVisibility(View.VISIBLE);			
			if (!TextUtils.isEmpty(url)) {
				if(!DXUtils.isCheckCustomizedVersion()){
					if(noticeIndex>noticeDefault.length){
						noticeIndex--;
					}
					
					mImageView.setImageResource(noticeDefault[noticeIndex]);
				}
				// When pref marks notices as updated, the cached image for this URL is dropped so
				// the download fetches it again.
				if(pref.isNoticeUpdate()){
					getDownloadImage().deleteImageCache(url);
				}
				getDownloadImage().addTask(url, mImageView);
				getDownloadImage().doTask();
			} else {
				if(!DXUtils.isCheckCustomizedVersion()){
					if(noticeIndex>noticeDefault.length){
						noticeIndex--;
					}
					mImageView.setImageResource(noticeDefault[noticeIndex]);
				}
			}
			
		} catch (Exception e) {
			if (mImageView != null) {

				mImageView.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(url)) {
					if(!DXUtils.isCheckCustomizedVersion()){
						if(noticeIndex>noticeDefault.length){
							noticeIndex--;
						}
						mImageView.setImageResource(noticeDefault[noticeIndex]);
					}
					if(pref.isNoticeUpdate()){
						getDownloadImage().deleteImageCache(url);
					}
					getDownloadImage().addTask(url, mImageView);
					getDownloadImage().doTask();
				} else {
					if(!DXUtils.isCheckCustomizedVersion()){
						if(noticeIndex>noticeDefault.length){
							noticeIndex--;
						}
						mImageView.setImageResource(noticeDefault[noticeIndex]);
					}
				}
				v = mImageView;
			}
		}
		
		if (isNoticecustom) {
			Intent it = new Intent();
			removeNoticeTask();
			if (noticeIndex == notices.size()) {
				noticeIndex--;
			}
			new NetWorkTask()
		.execute(this, 26,"clickNotice",null);
			it.putExtra("ad_url", notices.get(noticeIndex).contentUrl);
			ActivityNavigate.startActivity(this,
					"com.gardavik.ui.other.DXAdActivity", it);
			noticeIndex = 0;
			isNoticecustom = false;
			if (DXUtils.isCheckNoticeCustomizedVersion()
					&& pref.isFirstNoticeCustom())
				pref.setFirstNoticeCustom(false);
		}

		if (v != null) {
			// A banner tap pauses rotation, logs the click and opens DXAdActivity with the shown
			// notice's contentUrl; resetting noticeCount makes the next rotation start from the
			// first notice.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (notices != null) {
						Intent it = new Intent();
						// 点击进入广告，暂停广告自动滚动
						removeNoticeTask();
						if (noticeIndex == notices.size()) {
							noticeIndex--;
						}
						new NetWorkTask()
				.execute(HotelTabActivity.this, 26,"clickNotice",null);
						it.putExtra("ad_url", notices.get(noticeIndex).contentUrl);
						ActivityNavigate.startActivity(
								HotelTabActivity.this,
								"com.gardavik.ui.other.DXAdActivity", it);
						noticeCount = 0;
					}
				}
			});

		}
	
	}

	public void removeNoticeTask() {
		// Clearing isRun also stops a task already running, since it checks the flag before
		// reposting.
		isRun = false;
		if (handler != null && task != null) {
			handler.removeCallbacks(task);
		}
	}

	public void initExpandableList() {
		// Each section has open, closed and all-collapsed header variants, and all three of a
		// section share one listener that toggles by showHotelType; the layout ids are used as
		// they stand.
		hotel_history_open = (RelativeLayout) myHotelView.findViewById(R.id.hotel_history_open);
		hotel_history_open.setOnClickListener(historyHotelClickListener);
		hotel_history_closed = (RelativeLayout) myHotelView.findViewById(R.id.hotel_history_closed);
		hotel_history_closed.setOnClickListener(historyHotelClickListener);
		hotel_favorites_open = (RelativeLayout) myHotelView.findViewById(R.id.hotel_favorites_open);
		hotel_favorites_open.setOnClickListener(favoriteHotelClickListener);
		hotel_favorites_closed = (RelativeLayout) myHotelView.findViewById(R.id.hotel_favorites_closed);
		hotel_favorites_closed.setOnClickListener(favoriteHotelClickListener);
		hotel_history_all_colsed = (RelativeLayout) myHotelView.findViewById(R.id.hotel_history_all_closed);
		hotel_history_all_colsed.setOnClickListener(historyHotelClickListener);
		hotel_favorites_all_closed = (RelativeLayout) myHotelView.findViewById(R.id.hotel_favorites_all_colsed);
		hotel_favorites_all_closed.setOnClickListener(favoriteHotelClickListener);
	}

	/**
	 * History header: from state 1 it collapses both sections (3), from 2 or 3 it opens history
	 * (1). Each click is logged first.
	 */
	View.OnClickListener historyHotelClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			 // 点击统计常住
					new NetWorkTask()
					.execute(HotelTabActivity.this, 26,"clickResidentHotel",null);

					switch (showHotelType) {
					case 1:
						changeExpandableList(3);
						break;
					case 2:
						changeExpandableList(1);
						break;
					case 3:
						changeExpandableList(1);
						break;
					default:
						break;
					}
		}
	};

	/**
	 * Favorites header: from 1 or 3 it opens favorites (2), from 2 it collapses both (3).
	 */
	View.OnClickListener favoriteHotelClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// 点击统计查看收藏列表
			new NetWorkTask()
					.execute(HotelTabActivity.this, 26,"clickFavoritesHotel",null);
			switch (showHotelType) {
			case 1:
				changeExpandableList(2);
				break;
			case 2:
				changeExpandableList(3);
				break;
			case 3:
				changeExpandableList(2);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Opening a section also fetches it: state 1 requests history with isUpdateHotel true, state 2
	 * favorites with false, and state 3 hides both lists and fetches nothing.
	 */
	public void changeExpandableList(int key) {
		showHotelType = key;

		switch (showHotelType) {
			case 1:
				hotel_history_open.setVisibility(View.VISIBLE);
				hotel_history_closed.setVisibility(View.GONE);
				hotel_favorites_open.setVisibility(View.GONE);
				hotel_favorites_closed.setVisibility(View.VISIBLE);
				favoriteHotelListView.setVisibility(View.GONE);
				historyHotelListView.setVisibility(View.VISIBLE);
				hotel_favorites_all_closed.setVisibility(View.GONE);
				hotel_history_all_colsed.setVisibility(View.GONE);
				getHotel(true);
				break;
			case 2:
				hotel_history_open.setVisibility(View.GONE);
				hotel_history_closed.setVisibility(View.VISIBLE);
				hotel_favorites_open.setVisibility(View.VISIBLE);
				hotel_favorites_closed.setVisibility(View.GONE);
				favoriteHotelListView.setVisibility(View.VISIBLE);
				historyHotelListView.setVisibility(View.GONE);
				hotel_favorites_all_closed.setVisibility(View.GONE);
				hotel_history_all_colsed.setVisibility(View.GONE);
				getHotel(false);
				break;
			case 3:
				hotel_history_open.setVisibility(View.GONE);
				hotel_history_closed.setVisibility(View.GONE);
				historyHotelListView.setVisibility(View.GONE);
				hotel_favorites_open.setVisibility(View.GONE);
				hotel_favorites_closed.setVisibility(View.GONE);
				favoriteHotelListView.setVisibility(View.GONE);
				hotel_favorites_all_closed.setVisibility(View.VISIBLE);
				hotel_history_all_colsed.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	/**
	 * Results come back to bindData as tag 150 for history and 149 for favorites; in state 3
	 * nothing is requested and no footer changes.
	 */
	public void getHotel(boolean isUpdateHotel){
		switch(showHotelType){
		case 1: {//我的常住酒店
			showRcenterLoadingFooterView();
			// The member ID from cache is sent as sessionId, or null when no member is stored.
			String sessionId=cache!=null&&cache.getCurrentDxMember()!=null?cache.getCurrentDxMember().getId()+"":null;
			new HotelNetWorkTask().execute(this, 150,sessionId,
					DateUtils.getDateNoWeek(inDateTextView.getText().toString()),
					DateUtils.getDateNoWeek(outDateTextView.getText().toString()), dxHandler,isUpdateHotel);
		}
		break;
		case 2: {//我的收藏酒店
			showRightLoadingFooterView();
			String sessionId=cache!=null&&cache.getCurrentDxMember()!=null?cache.getCurrentDxMember().getId()+"":null;
			new HotelNetWorkTask().execute(this, 149,sessionId,
					DateUtils.getDateNoWeek(inDateTextView.getText().toString()),
					DateUtils.getDateNoWeek(outDateTextView.getText().toString()), dxHandler,isUpdateHotel);
		}
		break;
		default:			
		break;
		}
	}
	
	/**
	 * Rows added per page in both personal lists.
	 */
	int pageContentSize=10;
	
	int currentPageFavorite=0;
	int totlePagFavorite=0;
	/**
	 * Ceiling division, e.g. 25 favorites give 3 pages and 20 give 2; the page counter restarts at
	 * 0.
	 */
	public void initPageFavorite(){
		currentPageFavorite=0;
		if(favoriteHotelListMap.size() % pageContentSize == 0){
			totlePagFavorite = favoriteHotelListMap.size() /pageContentSize;
		}else{
			totlePagFavorite = favoriteHotelListMap.size() /pageContentSize +1;
		}
	}
	
	/**
	 * Advances the page and returns the first page × 10 rows, not only the new ones, since the
	 * adapter's list is replaced each time, e.g. 25 rows give 10, 20, then 25.
	 */
	public ArrayList<Map<String,Object>> getFavoriteHotelListPage(){	
		currentPageFavorite++;
		ArrayList<Map<String,Object>> showfavoriteHotelList = new ArrayList<Map<String,Object>>();
		int readEndIndex = 0;
		if(favoriteHotelListMap.size()>currentPageFavorite*pageContentSize){
			//还可以继续读取
			readEndIndex =currentPageFavorite*pageContentSize;
		}else{
			//已经到底，没有更多的数据了
			readEndIndex=favoriteHotelListMap.size();
		}
		
		for(int i=0;i<readEndIndex;i++){
			showfavoriteHotelList.add(favoriteHotelListMap.get(i));
		}
		
		return showfavoriteHotelList;
	}
	
	int currentPageHistory=0;
	int totlePagHistory=0;
	public void initPageHistory(){
		currentPageHistory=0;
		if(historyHotelListMap.size() % pageContentSize == 0){
			totlePagHistory = historyHotelListMap.size() /pageContentSize;
		}else{
			totlePagHistory = historyHotelListMap.size() /pageContentSize +1;
		}
	}
	
	/**
	 * Same cumulative paging for history, returning an empty list when there is none.
	 */
	public ArrayList<Map<String,Object>> getHistoryHotelListPage(){	
		currentPageHistory++;
		ArrayList<Map<String,Object>> showfavoriteHotelList = new ArrayList<Map<String,Object>>();
		if(historyHotelListMap != null && historyHotelListMap.size()>0){
		int readEndIndex = 0;
		if(historyHotelListMap.size()>currentPageHistory*pageContentSize){
			//还可以继续读取
			readEndIndex =currentPageHistory*pageContentSize;
		}else{
			//已经到底，没有更多的数据了
			readEndIndex=historyHotelListMap.size();
		}
		
		for(int i=0;i<readEndIndex;i++){
			showfavoriteHotelList.add(historyHotelListMap.get(i));
		}
		
		return showfavoriteHotelList;
		}else{
			return showfavoriteHotelList;
		}
	}
	
	/**
	 * 点列表进入详情
	 */
	 AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() { 
         @SuppressWarnings("unchecked")
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {             
        	 // Each row stores its DXHotelBaseInfo under hidden_data, converted to DXSubHotel for
        	 // HotelDetailActivity. Dates and city are added only when present.
        	 Intent intent = null; 
        	 DXSubHotel hotel=null;
        	 Map<String, Object> map = (Map<String, Object>)parent.getItemAtPosition(position);
        	 if(map != null){
        		 Object obj = map.get("hidden_data");
        		 hotel = DXUtils.DXHotelBaseInfo2DXSubHotel((DXHotelBaseInfo)obj);
        	 }
        	 
        	 if (hotel != null) {
        		    intent = new Intent(HotelTabActivity.this, HotelDetailActivity.class);
        		    Bundle bundle=new Bundle();
					if (inDateTextView!=null) {
						bundle.putString("startDate", DateUtils.getDateNoWeek(inDateTextView.getText().toString()));
					}
					if (outDateTextView!=null) {
						bundle.putString("endDate", DateUtils.getDateNoWeek(outDateTextView.getText().toString()));
					}
					if(currentCity!=null){
						bundle.putString("cityID",currentCity.getId()+"");
					}
					// sourceID is "5" from the history list and "6" from favorites; in state 3 no
					// source is sent.
					if (showHotelType==1) {
						bundle.putString("sourceID", "5");
					}
					else if(showHotelType==2){
						bundle.putString("sourceID", "6");
					}
       		    bundle.putSerializable("com.gardavik.model.hotel", hotel);            	    
       		    intent.putExtras(bundle);	
                startActivityForResult(intent,10);
        	 }	
		}};
	
	/**
	 * Tapping the favorites "more" footer shows the next page.
	 */
	final DXTabActivity.RightBtnMoreOnClickListener rightBtnMoreOnClickListener = new DXTabActivity.RightBtnMoreOnClickListener() {
		@Override
		public void onClick(View v) {
			updateFavoriteHotel();
		}
	};
	
	/**
	 * Tapping the history "more" footer shows the next page.
	 */
	final DXTabActivity.RcenterBtnMoreOnClickListener rcenterBtnMoreOnClickListener = new DXTabActivity.RcenterBtnMoreOnClickListener() {
		@Override
		public void onClick(View v) {
			updateHistoryHotel();
		}
	};
	
	android.widget.AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Each time scrolling stops, the open list grows by one page; onScroll does nothing.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {	
				switch (showHotelType) {
					case 1:
						updateHistoryHotel();
						break;
					case 2:
						updateFavoriteHotel();
						break;
					default:
						break;
				}
			}	
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
			
		}
	};
	

	/**
	 * Replays a click deferred by onClick only if a session ID now exists, and reports a failure
	 * if none does; then it checks for a version update.
	 */
	public void onExecutLoginConfigurationFinish() {
		if (currentOnClickView != null && !TextUtils.isEmpty(pref.getSessionId())){
			onClickView(currentOnClickView);
		} else if(TextUtils.isEmpty(pref.getSessionId()) && currentOnClickView != null) {
			DXUtils.showToast(this,R.string.str_get_data_failure);
		}
		
		dxHandler.sendEmptyMessage(5);
		//更新版本
		checkVersionUpdate();
	}

	/**
	 * Writes to both tabs' fields, either of which may not be built yet, and recounts nights.
	 */
	public void setInDate(String str) {
		if (inDateTextView != null) {
			inDateTextView.setText(str);
		}
		if (inDateAroundTextView != null) {
			inDateAroundTextView.setText(str);
		}
		setDaysIn();
	}
	
	public void setOutDate(String str) {
		if (outDateTextView != null) {
			outDateTextView.setText(str);
		}
		if (outDateAroundTextView != null) {
			outDateAroundTextView.setText(str);
		}
		setDaysIn();
	}
	
	/**
	 * Prefers the normal tab's pair and falls back to the nearby pair; the count is written to
	 * both labels.
	 */
	public void setDaysIn(){
		String str = null;
		if (inDateTextView != null && outDateTextView != null) {
			str = DateUtils.getDaysBetweenForContainWeek(inDateTextView, outDateTextView);
		} else if (inDateAroundTextView != null && outDateAroundTextView != null) {
			str = DateUtils.getDaysBetweenForContainWeek(inDateAroundTextView, outDateAroundTextView);
		}
		if (daysInTextView != null) {
			daysInTextView.setText(str);
		}
		if (daysInAroundTextView != null) {
			daysInAroundTextView.setText(str);
		}
	}

	@Override
	public void onEnd(SpeechError arg0) {
		
	}

	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean arg1) {
		
		// Concatenates the text of every recognized fragment in order.
		StringBuilder builder=new StringBuilder();
		for(RecognizerResult recognizerResult:results){
			builder.append(recognizerResult.text);
		}
		// 语音识别过滤标点符号
		String str = " ";
		// When a full-width stop appears after the first character, every stop becomes a space and
		// that text is appended to the hotel name; the cursor then moves to the end.
		int n = builder.toString().indexOf("。");
		if (n > 0) {
			str = builder.toString().replace("。", " ");
		}
		// 语音识别直接追加到文字后边
		hotelName.append(str);
		hotelName.setSelection(hotelName.length());
		
	}

	/**
	 * Shows the next page and a footer: "more" with its listener while pages remain, otherwise the
	 * no-more text. Each call advances one page, so the scroll listener and the footer both page
	 * forward.
	 */
	public void updateFavoriteHotel() {
		favoriteHotelAdapter.upDataList(getFavoriteHotelListPage());
		favoriteHotelAdapter.notifyDataSetChanged();
		if (totlePagFavorite>currentPageFavorite){
			showRightStatusFooterView( getString(R.string.str_more),rightBtnMoreOnClickListener);
		}else{
			showRightStatusFooterView( getString(R.string.str_not_more_content));
		}	
	}

	/**
	 * History counterpart of updateFavoriteHotel, using the rcenter footer.
	 */
	public void updateHistoryHotel() {
		historyHotelAdapter.upDataList(getHistoryHotelListPage());
		historyHotelAdapter.notifyDataSetChanged();
		if (totlePagHistory>currentPageHistory){
			showRcenterStatusFooterView( getString(R.string.str_more),rcenterBtnMoreOnClickListener);
		}else{
			showRcenterStatusFooterView( getString(R.string.str_not_more_content));
		}	
	}
}
