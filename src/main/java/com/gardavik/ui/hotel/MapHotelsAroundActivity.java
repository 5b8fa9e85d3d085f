/*
 * Shows hotels around a chosen point on a map and refreshes them as that point changes. On start,
 * TimeThread sends a first HotelNetWorkTask request (tag 99), then periodic room-state requests
 * (tag 116); results return through bindData, which switches on the tag. Tag 99 builds a
 * DXHotelListData, stores it in the cache, and asks it for hotels near currentLat/currentLog; the
 * answer re-enters bindData as tag 81, which redraws overlays through reFeshHotelInfo on the UI
 * thread. The point comes from saved preferences, a long press, a picked search result, the
 * location button or a tag-80 address match. Each of these writes the shared currentLat/currentLog
 * fields, and analysisAddressType picks which address lookup follows a tag-81 redraw.
 */
package com.gardavik.ui.hotel;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.HotelNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.model.DXAdressModel;
import com.gardavik.model.DXAllHotelRoomState;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXHotelListData;
import com.gardavik.model.DXSearchAddress;
import com.gardavik.model.DXSubHotel;
import com.gardavik.model.DXSubHotelList;
import com.gardavik.model.NavigationDataSet;
import com.gardavik.model.Placemark;
import com.gardavik.receiver.DXReceiverListener;
import com.gardavik.sql.DXDB;
import com.gardavik.sql.HotelBaseInfoTable;
import com.gardavik.ui.DXMapActivity;
import com.gardavik.ui.map.DXOverlayItem;
import com.gardavik.ui.map.HotelOverlay;
import com.gardavik.ui.map.HotelTipItemizedOverlay;
import com.gardavik.ui.widget.BasicListView;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.string.StringUtils;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialogListener;
import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.ItemizedOverlay;
import com.mapbar.android.maps.MapController;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.Overlay;
import com.mapbar.android.maps.OverlayItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Receives network results through IBindData.bindData and voice-recognition text through the
 * RecognizerDialogListener callbacks.
 */
public class MapHotelsAroundActivity extends DXMapActivity implements IBindData, RecognizerDialogListener{
	private static MapView myMapView;
	private MapController controller;
	private ImageView onLongClik;
	/**
	 * Rebuilt on each redraw that has hotels; OverItemT adds the tapped item to it, and a tap on a
	 * tip opens HotelDetailActivity for the hotel at the same index in searchHotelLists.
	 */
	private HotelTipItemizedOverlay mTipItemizedOverlay;
	/**
	 * Replaced by each tag-81 result, then narrowed in reFeshHotelInfo to hotels whose latitude
	 * and longitude both exceed 2.0, so its indices match the overlay items and tip positions.
	 */
	private DXSubHotel[] searchHotelLists;
	private ImageButton location;//获取当前位置图片按钮
	private TextView search_title;
	private BasicListView search_list;
	private SimpleAdapter adapter;
	/**当前经纬度*/
	private double currentLat = 0.0;
	/**
	 * Longitude in degrees, paired with currentLat; both stay 0.0 when the saved preference
	 * strings cannot be parsed, and worker threads read them as well as the UI thread.
	 */
	private double currentLog = 0.0;
	/**
	 * Set to 2 by a long press and 3 by the location button; bindData tag 81 uses it to choose the
	 * follow-up address lookup and then puts it back to -1.
	 */
	private int analysisAddressType = -1;
	//缓存中的城市ID
	private int mCityID = 0;
	/**第一次开始联网，为了显示对话框*/
	private boolean isFirstNetStart = false;
	/**
	 * Check-in and check-out strings taken from the launching intent and passed unchanged into
	 * every HotelNetWorkTask request.
	 */
	private String startDate = "";
	private String endDate = "";
	
	/**
	 * Replaced by a new thread on each onStart; onStop only raises its stop flag.
	 */
	private TimeThread mTimeThread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.str_tab_hotel_around);
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable = true;
		hideNextBtn();
		
		// Wires the search box, search button and voice button, and registers this activity as the
		// recognizer dialog's listener.
		initSpecialSearch();
		isFirstNetStart = true;
		myMapView = (MapView)findViewById(R.id.map_view);
		myMapView.setBuiltInZoomControls(true);
		controller = myMapView.getController();
		
		// If either saved value fails to parse, the remaining coordinates keep their 0.0 default
		// and the catch only prints in debug builds.
		try {
			currentLat = Double.parseDouble(pref.getLatitude());
			currentLog = Double.parseDouble(pref.getLongitude());
		} catch (NumberFormatException e1) {
			if(DXLogUtil.DEBUG) e1.printStackTrace();
		}
		
		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
		
		// mCityID stays 0 when the cache has no city or the lookup throws; TimeThread then reads
		// update times for every cached city instead of one.
		try {
			mCityID = cache.getCity().getId();
		} catch (Exception e) {
		}
		
		search_title = (TextView)findViewById(R.id.map_search_title);
		search_title.setText(R.string.hotel_map_search_key_titler);
		search_list = (BasicListView)findViewById(R.id.map_search_list);
		// Each row is a map built by refeshSearchDate with lat, lng and address keys; an empty lat
		// or lng keeps the previous coordinate. The hotel lookup runs on a worker thread, and its
		// tag-81 result posts the redraw back to the UI thread.
		search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showDialog(DIALOG_PROGRESS_ID);
				@SuppressWarnings("unchecked")
				HashMap<String, Object> addressSearch = (HashMap<String, Object>)parent.getItemAtPosition(position);
				final String latitude = (String)addressSearch.get("lat");
				final String longitude = (String)addressSearch.get("lng");
				String address = (String)addressSearch.get("address");
				
				if(!TextUtils.isEmpty(latitude)){
					currentLat = Double.parseDouble(latitude);
				}
				if(!TextUtils.isEmpty(longitude)){
					currentLog = Double.parseDouble(longitude);
				}
				
				if(search_title != null){
					search_title.setText(address);
				}
				/**根据选中地址的经纬度刷新酒店数据*/
				new Thread(new Runnable() {

					@Override
					public void run() {
						netgetHotelListByCityIdLatLng(currentLat, currentLog);
					}
				}).start();
			}
		});
		
		onLongClik = new ImageView(this);
		onLongClik.setImageResource(R.drawable.maplongpress_pin);
		
		location = (ImageButton)findViewById(R.id.map_hotel_lcoation);
		// Clears the tips, every overlay and the pin, then requests a fresh position; the listener
		// that receives the fix switches to the UI thread before moving the map and reloading
		// hotels.
		location.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mTipItemizedOverlay != null)
					mTipItemizedOverlay.clean();
				if(onLongClik != null){
					onLongClik.setVisibility(View.GONE);
				}
				if(myMapView != null){
					if(myMapView.getOverlays() != null)
						myMapView.getOverlays().clear();
				}
				//重新定位当前位置
				showDialog(DIALOG_PROGRESS_ID);
				refreshCurrentPosition();
				DXReceiverListener.setLocationChangedListener(new DXReceiverListener.ILocationChangedListener() {
					@Override
					public void locationChanged(Location location) {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if(location != null){
									currentLat = location.getLatitude();
									currentLog = location.getLongitude();
									if(myMapView != null)
					        			myMapView.getController().animateTo(new GeoPoint((int)(currentLat * 1E6), (int)(currentLog * 1E6)));//定位到当前点
									// US symbols force '.' as the decimal separator so
									// Double.parseDouble can read the text back in any locale; for
									// example 31.2345678912 is formatted as "31.23456789".
									DecimalFormat df = new DecimalFormat("0.00000000", new DecimalFormatSymbols(Locale.US));
									String latitude = df.format(currentLat);
									String longitude = df.format(currentLog);
									
									// Type 3 makes the tag-81 branch wait for an "analysisAddress"
									// broadcast before showing the current address in the title.
									analysisAddressType = 3;
									netgetHotelListByCityIdLatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
								}
							}
						});
					}
				});
			}
		});
	}
	
	/**
	 * 执行搜索动作，联网搜索指定地址
	 * @param temp_str
	 */
	private void searchDoSomething(String temp_str){
		// Searches only when the trimmed text is non-empty and StringUtils.checkCharacter returns
		// false; otherwise it shows the key-error toast and sends nothing.
		if(!TextUtils.isEmpty(temp_str) && !StringUtils.checkCharacter(temp_str)){
			new NetWorkTask().execute(this, 26, "searchAddressInHotel", null);
			showDialog(DIALOG_PROGRESS_ID);
			
			//进行联网搜索地址
			netLOCATION_SEARCH_ADDRESS(temp_str);
		}else{
			DXUtils.showToast(MapHotelsAroundActivity.this, R.string.hotel_map_search_key_error);
		}
	}
	
	
	
	@Override
	protected void onStart() {
		super.onStart();
		startUpdateData();
	}


	@Override
	protected void onStop() {
		super.onStop();
		stopUpdateData();
	}
	
	/**停止时间线程*/
	private void stopUpdateData(){
		// The thread checks the flag only after its sleep ends, so it exits up to one refresh
		// interval after onStop.
		if(mTimeThread != null){
			mTimeThread.stop = true;
		}
	}
	
	/**开启时间线程*/
	private void startUpdateData(){
		// The thread's first pass sends the tag-99 request only while isFirstNetStart is true, so
		// later onStart calls resume periodic refreshes without repeating it.
		mTimeThread = new TimeThread();
		mTimeThread.start();
		
		if(isFirstNetStart)
		showDialog(DIALOG_PROGRESS_ID);
	}

	@Override
	protected void back() {
		this.finish();
	}

	@Override
	protected void next() {
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.map_hotels, null);
	}
	
	/**
	 * 初始化搜索框和语音输入
	 */
	private void initSpecialSearch(){
		ivvoice = (ImageView)findViewById(R.id.ivvoiceThird);
		ivvoice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showIatDialog();
			}
		});
		iatDialog.setListener(MapHotelsAroundActivity.this);
		
		edit_search = (EditText)findViewById(R.id.edit_searchThird);
		// Only IME_ACTION_SEARCH is consumed; any other action returns false and keeps its default
		// handling.
		edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    String temp_str = edit_search.getText().toString().trim();
                    searchDoSomething(temp_str);
                    handled = true;
                }
                return handled;
            }
        });
		
		edit_search.requestFocus();
		btn_search = (Button)findViewById(R.id.btn_searchSecond);
		// Hides the keyboard and runs the same search path as the keyboard's search action.
		btn_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				String temp_str = edit_search.getText().toString().trim();
				searchDoSomething(temp_str);
			}
		});
	}
	
	/**
	 * 根据长按点的经纬度获取附近酒店
	 *@param p
	 */
	public void netgetLatLngAddress(GeoPoint p){
		// The point's E6 integers are divided back to degrees, e.g. 39915000 becomes 39.915; type
		// 2 makes the tag-81 branch reverse-geocode this point once the hotels are redrawn.
		if(p != null){
			showDialog(DIALOG_PROGRESS_ID);
			currentLat = Double.parseDouble(p.getLatitudeE6() + "")/1E6;//将E6坐标转换为度
			currentLog = Double.parseDouble(p.getLongitudeE6() + "")/1E6;
			analysisAddressType = 2;
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					netgetHotelListByCityIdLatLng(currentLat, currentLog);
				}
			}).start();
			
		}
	}
	
	/**
	 * Makes no network call: it filters the hotel data cached by tag 99 around the given point. It
	 * still calls bindData(81) when nothing is cached, so the analysisAddressType follow-up still
	 * runs and is reset.
	 */
	public void netgetHotelListByCityIdLatLng(double latitude ,double longitude ){
		
		DXHotelListData hotleData = cache.getDXHotelListData();
		DXSubHotelList dXSubHotelList = null;
		if(hotleData != null){
			dXSubHotelList = hotleData.getDXSubHotelListByLatLon(latitude, longitude);
		}
		bindData(81, dXSubHotelList);
	}
	
	/**
	 * 通过经纬度联网获取地址参数含有lat lon 
	 */
	public void netANALYSIS_ADDRESS(double currentLat, double currentLog){
		// Its result arrives as tag 0 and is handled together with tag 98, which writes the
		// returned address into the title.
		new NetWorkTask().execute(this, 0, currentLat +"", currentLog+"");
	}
	
	/**
	 * 库中没有缓存可以联网获取当前地址
	 */
	public void netANALYSIS_CURRENT_ADDRESS(double currentLat, double currentLog){
		new NetWorkTask().execute(this, 98,  currentLat +"", currentLog+"");
	}
	
	
	/**
	 * 匹配当前的经纬度
	 */
	public void netMATCH_LATITUDE_LONGITUDE() {
		// The city name is sent with a trailing "+"; the tag-80 result moves the pin to the first
		// matched placemark. A missing cached city throws inside the try and is only printed.
		try {
			new NetWorkTask().execute(this,
					80, dxHandler,
					cache.getCity().getName() + "+", 1, 20);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 进行联网搜索地址
	 * @param temp_str
	 */
	public void netLOCATION_SEARCH_ADDRESS(String temp_str){
		// With no cached city the request goes out with empty latitude, longitude and city ID; the
		// tag-169 result fills the search list.
		DXCity query = cache.getCity();
		String lat = "";
        String lng = "";
		String cityID = "";
        if (query != null) {
        	lat = query.getLatitude();
        	lng = query.getLongitude();
        	cityID = String.valueOf(query.getId());
        }
		new NetWorkTask().execute(this, 169, temp_str, cityID + "", lat, lng, dxHandler);
	}
	
	/**
	 * 请求城市数据通过经纬度
	 */
	public void newGETCITYBYLOCATION(String lat, String lon){
		// bindData's tag-91 branch currently takes no action on the returned DXCity.
		new NetWorkTask().execute(this, 91,lat,lon,dxHandler,cache);
	}
	
	/**
	 * 用搜索到的地址刷新搜索结果列表
	 * @param result
	 */
	@SuppressWarnings("unchecked")
	private void refeshSearchDate(ArrayList<DXSearchAddress> result){
		if(result != null){
			int length = result.size();
		
		// The focusNews key is the only column shown in each row; lat, lng and address are read
		// back by the item-click listener.
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		
		if(result != null){
			int size = result.size();
			if(size > 0){
				for(int i = 0; i < size; i ++){
					DXSearchAddress addressSearch = result.get(i);
					String name = addressSearch.getTitle();
					String latitude = addressSearch.getLat();
					String longitude = addressSearch.getLng();
					String address = addressSearch.getAddress();
					
					Map<String,Object> map = new HashMap<String,Object>();
					map.put("focusNews", name);
					map.put("lat", latitude);
					map.put("lng", longitude);
					map.put("address", address);
					list.add(map);
				}
			}
		}
		// A non-empty list swaps the map and location button for the result list; tag 81 later
		// swaps them back.
		if(search_list != null && list.size() > 0){
			if(adapter != null)
				adapter = null;
			adapter = new SimpleAdapter(this,list,R.layout.focus_searchlist_item,new String[] {"focusNews"},new int[]{R.id.focus_searchnews_item});
			search_list.setAdapter(adapter);
			if(myMapView != null)
				myMapView.setVisibility(View.GONE);
			search_list.setVisibility(View.VISIBLE);
			location.setVisibility(View.GONE);
		}else {
			//没有搜索到记录
			DXUtils.showToast(MapHotelsAroundActivity.this, R.string.str_address_err);
		}
		}
	}

	/**是否第一次显示地图*/
	boolean isFirstReFeshHotelInfo = true;
	
	/** 1:SDK上把要用到的数据放在前面准备好
	 * 
	 * 2:在开一个线程启动SDK上mapView的的自适应缩放，调整显示部分的范围的线程
	 * 
	 * */
	Handler handler11 = new Handler(){
		public void handleMessage(android.os.Message msg) {
			int[] data = (int[]) msg.obj;
			if(data != null && myMapView != null){
				DXUtils.SelfAdaptionMapView cv = new DXUtils.SelfAdaptionMapView(myMapView, data[0], data[1], data[2], data[3]);
				Thread t = new Thread(cv);
				t.start();
				myMapView.getController().setZoom(10);
			}
		};
	};
	/**
	 * 刷新酒店的信息
	 */
	public void reFeshHotelInfo(Double currentLat, Double currentLog){
			// Rebuilds every overlay: a plain LongPressOverlay at the current point, one
			// HotelOverlay per hotel, an invisible OverItemT for taps, then the tip overlay, added
			// in that order.
			if(myMapView != null){
				List<Overlay> listOverlay = myMapView.getOverlays();
				if(listOverlay != null)
					listOverlay.clear();
				if(onLongClik != null){
					onLongClik.setVisibility(View.GONE);
				}

				Drawable logo = this.getResources().getDrawable(R.drawable.maplongpress_logo);
				logo.setBounds(0, 0, logo.getIntrinsicWidth(), logo.getIntrinsicHeight());
				GeoPoint p1 = new GeoPoint((int)(currentLat * 1E6),(int)(currentLog * 1E6));
				myMapView.getOverlays().add(new LongPressOverlay(logo, this, p1, false));

				/**经纬度为空的去除  开始去除操作*/
				if(searchHotelLists != null){
					ArrayList<DXSubHotel> tempDXSubHotels = new ArrayList<DXSubHotel>();
					int i = searchHotelLists.length -1 ;
					for(; i >= 0; i --){
						if(searchHotelLists[i].getLatitude() > 2.0 && searchHotelLists[i].getLongitude() > 2.0){
							tempDXSubHotels.add(searchHotelLists[i]);
						}
					}
					searchHotelLists = new DXSubHotel[tempDXSubHotels.size()];
					for(i = 0; i < tempDXSubHotels.size(); i++){
						searchHotelLists[i] = tempDXSubHotels.get(i);
					}
				}
				/**结束去除操作*/
				if(searchHotelLists == null){
					if(!isFirstNetStart){
						DXUtils.showToast(MapHotelsAroundActivity.this, R.string.str_no_house);
					}
				}else if(searchHotelLists.length == 0){
					DXUtils.showToast(MapHotelsAroundActivity.this, R.string.str_no_house);
				}else{
					
					ArrayList<DXOverlayItem> items = new ArrayList<DXOverlayItem>();
					ArrayList<Overlay> overlays = new ArrayList<Overlay>();
					ArrayList<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
					if(searchHotelLists != null){  
						int size = searchHotelLists.length;
						for(int i = 0; i < size; i++){
							GeoPoint gp = new GeoPoint((int) (searchHotelLists[i].getLatitude() * 1E6), (int) (searchHotelLists[i].getLongitude() * 1E6));
							geoPoints.add(gp);
							
							// The minimum price is truncated, e.g. 268.9 becomes 268.
							int roomPrice = (int)searchHotelLists[i].getRoomMinPrice();
							DXOverlayItem item = new DXOverlayItem(MapHotelsAroundActivity.this, gp, searchHotelLists[i].getBrand().getName(), searchHotelLists[i].getName(), "", roomPrice, searchHotelLists[i].getRoomType());
							items.add(item);
							
							HotelOverlay overlay = new HotelOverlay(MapHotelsAroundActivity.this, gp, searchHotelLists[i].getBrand().getName(), searchHotelLists[i].getRoomType());
							overlays.add(overlay);
						}
					}
					
					for(int i = 0; i < overlays.size(); i++){
						if(myMapView.getOverlays() != null)
							myMapView.getOverlays().add(overlays.get(i));
					}
					
					Drawable marker = getResources().getDrawable(R.drawable.map_bule_logo);
					marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
					// The items list is built in the same order as searchHotelLists, so tap index
					// i refers to hotel i.
					OverItemT overItemT = new OverItemT(marker, this, items);
					myMapView.getOverlays().add(overItemT);
					
					Drawable mTipBackground = getResources().getDrawable(R.drawable.map_item);
					mTipItemizedOverlay = new HotelTipItemizedOverlay( this, mTipBackground);
					
					mTipItemizedOverlay.setOnClickTapListener(new HotelTipItemizedOverlay.onClickTapLinstener() {
						
						@Override
						public void onClick(int position) {
							// Guards against stale indices once searchHotelLists has been replaced
							// by a newer result.
							if(position > -1 && searchHotelLists != null && position < searchHotelLists.length){
								Intent intent = new Intent(MapHotelsAroundActivity.this, HotelDetailActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("com.gardavik.model.hotel", searchHotelLists[position]);
								// Forwards this screen's city and dates; any non-empty "from"
								// extra is passed on as "SubHotelActivity", and request code 10 is
								// matched in onActivityResult.
								bundle.putString("cityID", getIntent().getStringExtra("cityID"));
								intent.putExtras(bundle);
								intent.putExtra("startDate", getIntent().getStringExtra("startDate"));
								intent.putExtra("endDate", getIntent().getStringExtra("endDate"));
								intent.putExtra("sourceID", "7");
								String queryFrom = getIntent().getStringExtra("from");
								if(!TextUtils.isEmpty(queryFrom)){
									intent.putExtra("from", "SubHotelActivity");
								}
								startActivityForResult(intent, 10);
							}
						}
					});
					
					myMapView.getOverlays().add(mTipItemizedOverlay);
					if(isFirstReFeshHotelInfo){
						isFirstReFeshHotelInfo = false;
							int latitude = -1;
							int JiLatitude = -1;
							int[] maxOrMinLatitude = DXUtils.getMaxOrMinLatitude(geoPoints);
							if(maxOrMinLatitude != null){
								latitude = maxOrMinLatitude[0];
								JiLatitude = maxOrMinLatitude[1];
								
							}
							int longitude = -1;
							int JiLongitude = -1;
							int[] maxOrMinLongitude = DXUtils.getMaxOrMinLongitude(geoPoints);
							if(maxOrMinLongitude != null){
								longitude = maxOrMinLongitude[0];
								JiLongitude = maxOrMinLongitude[1];
							}
							if((latitude != -1 && JiLatitude != -1 && longitude != -1 && JiLongitude != -1) && geoPoints != null && geoPoints.size() > 0){
								GeoPoint gp = new GeoPoint((int)((latitude + JiLatitude) /2), (int)((longitude + JiLongitude)/2));//这个点已经是中心点了
							}
							
							if(searchHotelLists != null && searchHotelLists.length > 0){
								// Each bound starts at the opposite extreme so the first point
								// overrides it. For points (31200000, 121400000) and (31300000,
								// 121500000) the result is north 31300000, south 31200000, west
								// 121400000, east 121500000 and center (31250000, 121450000).
								int northWestLat = -90000000;//南北纬（维）度
				                int northWestLon = 180000000;//东西经（度）
				                int southEastLat = 90000000;
				                int southEastLon = -180000000;

				                for (GeoPoint point : geoPoints) {
				                    northWestLat = Math.max(northWestLat, point.getLatitudeE6());
				                    northWestLon = Math.min(northWestLon, point.getLongitudeE6());

				                    southEastLat = Math.min(southEastLat, point.getLatitudeE6());
				                    southEastLon = Math.max(southEastLon, point.getLongitudeE6());
				                }
				                GeoPoint center = new GeoPoint((northWestLat + southEastLat) / 2, (northWestLon + southEastLon) / 2);
				                int latSpan = (int) Math.abs(northWestLat - southEastLat);
				                int lonSpan = (int) Math.abs(southEastLon - northWestLon);
				                
				                latSpan *= 1.1;
				                lonSpan *= 1.1;
								controller.animateTo(center);
								
								// The bounds reach handler11 500 ms after the animation to the
								// center starts.
								Message msg = new Message();
								msg.obj = new int[]{northWestLat, southEastLat, southEastLon, northWestLon};
								handler11.sendMessageDelayed(msg, 500);
							}else {
								controller.setZoom(9);
								controller.setCenter(p1);
							}
							
						
					}
				}
			}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes 11, 12, 15 and 16 from the detail screen are passed up and close this
		// screen too; any other result leaves the map open.
		if(requestCode == 10){
			if(resultCode == 11){
				setResult(11);
				finish();
			}else if(resultCode == 12){
				setResult(12);
				finish();
			}else if(resultCode == 16){
				setResult(16);
				finish();
			}else if(resultCode == 15){
				setResult(15);
				finish();
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void bindData(int tag, Object object) {
		// Results that arrive after the activity is destroyed are dropped.
		if(!super.hasDetroy()){
		// Tag 116 updates room states in place in the cached hotel list, using the database and
		// preferences.
		if(tag == 116){
			if(object != null){
				DXAllHotelRoomState dXAllHotelRoomState = (DXAllHotelRoomState)object;
				DXDB db = cache.getDXDB();
				DXHotelListData data = cache.getDXHotelListData();
				if(data != null){
					data.updataRoomState(dXAllHotelRoomState, db, pref);
				}
			}
		}else if(tag == 99){
			if(object != null){
				// Builds a fresh hotel list for the returned city on a worker thread, caches it,
				// and then reads it back for the current point as tag 81.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						if(object != null){
							DXDB db = cache.getDXDB();
							DXAllHotelRoomState dXAllHotelRoomState = (DXAllHotelRoomState)object;
							DXHotelListData data = new DXHotelListData(dXAllHotelRoomState.getCity().getId());
							//刷新酒店列表数据
							data.updataSearchData(db, dXAllHotelRoomState, cache, pref);
							
							cache.setDXHotelListData(data);
							
							netgetHotelListByCityIdLatLng(currentLat, currentLog);
						}
					}
				}).start();
			}else {
				// A null tag-99 result leaves nothing to show, so the dialog's only button closes
				// this screen.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);  
				builder.setMessage("查询失败！");  
				builder.setTitle("提示");  
				builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {  
						@Override  
						public void onClick(DialogInterface dialog, int which) {  
							MapHotelsAroundActivity.this.finish();
							dialog.dismiss();  
							} 
				});  
				builder.create().show();
				dxHandler.sendEmptyMessage(5);
			}
		}else if(tag == 169){
			if(object != null){
				if(object instanceof ArrayList){
					ArrayList<DXSearchAddress> dataSet = (ArrayList<DXSearchAddress>)object;
					refeshSearchDate(dataSet);
				}
			}else{
				DXUtils.showToast(MapHotelsAroundActivity.this, R.string.str_search_failure);
			}
			dxHandler.sendEmptyMessage(5);
		}else if(tag == 80){//地址匹配经纬度
			if(object instanceof NavigationDataSet){
				NavigationDataSet dataSet = (NavigationDataSet)object;
				if(dataSet.getPlacemarks() != null && dataSet.getPlacemarks().size() > 0){
					// Only the first placemark is used; its address, coordinates and the pin
					// replace the current ones.
					Placemark addressSearch = (Placemark)dataSet.getPlacemarks().get(0);
					String latitude = addressSearch.getLatitude();
					String longitude = addressSearch.getLongitude();
					String address = addressSearch.getAddress();
					if(!TextUtils.isEmpty(address)){
						search_title.setText(address);
					}
					if(!TextUtils.isEmpty(latitude)){
						currentLat = Double.parseDouble(latitude);
					}
					if(!TextUtils.isEmpty(longitude)){
						currentLog = Double.parseDouble(longitude);
					}
					
					showLongPressHintPoint(currentLat, currentLog);
				}
				
			}
			dxHandler.sendEmptyMessage(5);
		}else if (tag == 91) {
			if (object != null) {
				if (object instanceof DXCity) {
				}
			}
		}else if(tag == 81){
			// A non-DXSubHotelList object, including null, skips the redraw, but the address
			// follow-up below still runs.
			if(object instanceof DXSubHotelList){
				if(searchHotelLists != null)
					searchHotelLists = null;
				searchHotelLists = ((DXSubHotelList)object).getHotelList();//获取到酒店
				// bindData(81) can be called from worker threads, so the view work is posted to
				// the UI thread.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						reFeshHotelInfo(currentLat, currentLog);
						if(myMapView != null && search_list != null && location != null){
							search_list.setVisibility(View.GONE);
							myMapView.setVisibility(View.VISIBLE);
							location.setVisibility(View.VISIBLE);
						}
					}
				});
			}
			
			switch (analysisAddressType) {
			// Uses the saved address, or DXUtils.CURRENT_ADDRESS when none is saved, and asks the
			// network only when a coordinate is 0 or no address is known.
			case 1:{
				String currentAddress = "";
				if(!TextUtils.isEmpty(pref.getCurrentAddress()))
					currentAddress = pref.getCurrentAddress();
				else {
					currentAddress = DXUtils.CURRENT_ADDRESS ;
				}
				if(currentLat == 0 || currentLog == 0 || TextUtils.isEmpty(currentAddress)){
					netANALYSIS_CURRENT_ADDRESS(currentLat, currentLog);
				}else{
					search_title.setText(currentAddress);
				}
				break;
			}case 2:
				netANALYSIS_ADDRESS(currentLat, currentLog);
				break;
			case 3:
				dxHandler.sendEmptyMessage(35);
				// The receiver fills the title once and then unregisters itself.
				registerReceiver(new BroadcastReceiver() {
					
					@Override
					public void onReceive(Context context, Intent intent) {
						String action = intent.getAction();
						if(action.equals("analysisAddress")){
							String currentAddress = "";
							if(!TextUtils.isEmpty(pref.getCurrentAddress()))
								currentAddress = pref.getCurrentAddress();
							else {
								currentAddress = DXUtils.CURRENT_ADDRESS ;
							}
							if(!TextUtils.isEmpty(currentAddress))
								search_title.setText(currentAddress);
							unregisterReceiver(this);
						}
					}
				}, new IntentFilter("analysisAddress"));
				break;
			default:
				break;
			}
			// Reset so that later tag-81 results, such as those from a picked search result,
			// trigger no address lookup.
			analysisAddressType = -1;
			dxHandler.sendEmptyMessage(5);
		}else if(tag == 98 || tag == 0){
			if(object != null && object instanceof DXAdressModel){
				DXAdressModel address = (DXAdressModel)object;
				//获取联网获取到的当前地址
				if(search_title != null)
					search_title.setText(address.getAddress());
			}
		}
		}
	}

	/**
	 * Overlay的监听  实现方法
	 */
	@SuppressWarnings("unchecked")
	class OverItemT extends ItemizedOverlay<OverlayItem> {
		
		/**
		 * Remembers the last tapped index: a second tap on the same item only clears it, so a
		 * third tap shows the tip again.
		 */
		private int lastOverlayItemIndex = -1;
        private ArrayList<DXOverlayItem> mGeoList;

        public OverItemT(Drawable marker, Context context, ArrayList<DXOverlayItem> mGeoList) {
            super(boundCenter(marker));
            this.mGeoList = mGeoList;
            // populate() reads items through size() and createItem, so mGeoList has to be assigned
            // before it runs.
            populate();
        }

        @Override
        public void draw(android.graphics.Canvas canvas, MapView mapView, boolean shadow) {
            //不绘制标记，只用于响应点击
        }

        @Override
        protected OverlayItem createItem(int i) {
            return mGeoList.get(i);
        }

        @Override
        public int size() {
            return mGeoList.size();
        }

        @Override
        protected boolean onTap(int i) {
        	if(lastOverlayItemIndex != i){//点击的不是同一个覆盖物
        		lastOverlayItemIndex = i;
        		setFocus(mGeoList.get(i));
                mTipItemizedOverlay.addOverlay(mGeoList.get(i),i);
        	}else{
        		lastOverlayItemIndex = -1;
        	}
            return true;
        }

		@Override
		public boolean onTap(GeoPoint point, MapView view) {
			if(mTipItemizedOverlay != null)
				mTipItemizedOverlay.clean();
			return super.onTap(point, view);
		}
    }
	
	
	/**
	 * 长按重置长按资源显示
	 * @param lat
	 * @param log
	 */
	public void showLongPressHintPoint(Double lat,Double log){
		/**显示长按图层*/
		GeoPoint p1 = new GeoPoint((int)(currentLat * 1E6),(int)(currentLog * 1E6));

		Drawable logo = this.getResources().getDrawable(R.drawable.maplongpress_logo);
		logo.setBounds(0, 0, logo.getIntrinsicWidth(), logo.getIntrinsicHeight());
		
		// Unlike the overlay added in reFeshHotelInfo, this one shows the pin image when tapped.
		myMapView.getOverlays().add(new LongPressOverlay(logo, this, p1, true));
		
		//显示长按提示图片
		myMapView.addView(onLongClik, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, p1, 81));
		onLongClik.setVisibility(View.VISIBLE);
		if (controller != null) {
			controller.setCenter(p1);
			controller.animateTo(p1);
			controller.setZoom(12);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(onLongClik != null)
			onLongClik = null;
		if(controller != null)
			controller = null;
		if(mTipItemizedOverlay != null)
			mTipItemizedOverlay = null;
		if(searchHotelLists != null)
			searchHotelLists = null;
		
		if(location != null)
			location = null;
		if(search_title != null)
			search_title = null;
		if(adapter != null)
			adapter = null;
		if(search_list != null)
			search_list = null;
		
		startDate = "";
		endDate = "";
		
		// Cancels this activity's pending NetWorkTasks after the view references above are
		// dropped.
		NetWorkTask.cancelCurrentAllTask(MapHotelsAroundActivity.this);
	}
	
	/**实现语音识别*/

	@Override
	public void onEnd(SpeechError error) {
		
	}
	@Override
	public void onResults(ArrayList<RecognizerResult> results,
			boolean isLast) {
		// Joins every partial result and turns each "。" into a space, e.g. "酒店。" becomes "酒店 "; a
		// "。" only at index 0 is left as is. The text is appended to the search box with the
		// cursor at the end.
		StringBuilder builder = new StringBuilder();
		for (RecognizerResult recognizerResult : results) {
			builder.append(recognizerResult.text);
		}
		String str = builder.toString();
		int n = builder.toString().indexOf("。");
		if(n > 0){
			str = builder.toString().replace("。", " ");
		}
		edit_search.append(str);
		edit_search.setSelection(edit_search.length());
	}
	
	
	/**
	 * Background loop that keeps the cached hotel data fresh while the screen is started, using
	 * dxHandler as the reply handler for its requests.
	 */
	class TimeThread extends Thread {

		public boolean stop = false;
		Context mContext = MapHotelsAroundActivity.this;
		Handler mHander = dxHandler;
		public TimeThread() {

		}

		public void run() {
			DXDB db = cache.getDXDB();
			HotelBaseInfoTable hotel = (HotelBaseInfoTable)db.getTable(1);
			String hotelBrandupdatatime = pref.getHotelBrandupdatatime();
			String updatatime = "";
			ArrayList<Integer> listCacheCityID = null;
			ArrayList<String> listCacheHotelUpdateTime = null;
			
			// With no city ID, the update times of every cached city are collected so one request
			// can cover them all.
			if(mCityID == 0){
				listCacheCityID = new ArrayList<Integer> ();
				listCacheHotelUpdateTime = new ArrayList<String> ();
				hotel.readListCacheCityAndUpdateTime(db, listCacheCityID, listCacheHotelUpdateTime);
			}else{
				updatatime = hotel.readUpdateTimeByCityID(db, mCityID);
			}
			
			if(isFirstNetStart){
				
				isFirstNetStart = false;
				// Resets the cache's next-refresh second before the first full request, the same
				// call the loop makes after each due refresh.
				cache.setUpdataRoomStatusSecond(cache);
				new HotelNetWorkTask().execute(mContext,
				99, mCityID, currentLat + "",
				currentLog + "", hotelBrandupdatatime, updatatime, startDate,
				endDate, mHander, "", listCacheCityID , listCacheHotelUpdateTime);
			}
			
			while(!stop){
				
				// Sends a tag-116 request with city 0 once the cached next-refresh second is
				// earlier than the current epoch second.
				if(cache.getUpdataRoomStatusSecond() < System.currentTimeMillis()/1000){
					cache.setUpdataRoomStatusSecond(cache);
					hotelBrandupdatatime = pref.getHotelBrandupdatatime();
					if(mCityID == 0){
						listCacheCityID = new ArrayList<Integer> ();
						listCacheHotelUpdateTime = new ArrayList<String> ();
						hotel.readListCacheCityAndUpdateTime(db, listCacheCityID, listCacheHotelUpdateTime);
						updatatime = "";
					}else{
						updatatime = hotel.readUpdateTimeByCityID(db, mCityID);
						listCacheCityID = null;
						listCacheHotelUpdateTime = null;
					}
					new HotelNetWorkTask().execute(mContext,
							116, 0, currentLat + "",
							currentLog + "", hotelBrandupdatatime, updatatime, startDate,
							endDate, mHander, "", listCacheCityID , listCacheHotelUpdateTime);
				}
				
				try {
					// Sleeps for the cache's default interval, in milliseconds, between checks of
					// the stop flag.
					Thread.sleep(cache.getDefaultUpdataRoomStatusTime());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	//长按当前图层
	class LongPressOverlay extends ItemizedOverlay<OverlayItem> implements GestureDetector.OnGestureListener{
		private Drawable mLongMarker;
		private Context context;
		 private ArrayList<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		/**
		 * True only for the overlay added by showLongPressHintPoint; a long press turns it off.
		 */
		private boolean isLongPressShowHint;//是否显示长按资源提示选择当前资源
		public LongPressOverlay(Drawable marker, Context context, GeoPoint geoPoint, boolean isLongPressShowHint){
			super(boundCenterBottom(marker));
			mLongMarker = marker;
			this.isLongPressShowHint = isLongPressShowHint;
			this.context = context;
			mGeoList.add(new OverlayItem(geoPoint, "", ""));
			populate();
		}
		
		@Override
		public boolean onTap(GeoPoint p, MapView mapView) {
			if(isLongPressShowHint && onLongClik != null){
				onLongClik.setVisibility(View.GONE);
			}
			return super.onTap(p, mapView);
		}
		
		
		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {  
	        // Re-anchors the marker at bottom-center before each draw.
	        boundCenterBottom(mLongMarker);  
	        super.draw(canvas, mapView, shadow);  
	    }  
		
		@Override
		public boolean onTouchEvent(MotionEvent e, MapView mapView) {
			boolean ret = gestureScanner.onTouchEvent(e); 
			return ret;
		}
		
		@Override
		protected OverlayItem createItem(int i) {
			return mGeoList.get(i);
		}
		@Override
		public int size() {
			return mGeoList.size();
		}
		
		/**
		 * 单击的时候
		 */
		@Override
		protected boolean onTap(int i) {
			// Moves the pin view to the tapped item and shows it, but only while the hint mode is
			// on.
			if(isLongPressShowHint){
				setFocus(mGeoList.get(i));
				if(onLongClik != null){
					GeoPoint pt = ((OverlayItem)mGeoList.get(i)).getPoint();
					myMapView.updateViewLayout(onLongClik, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, pt, 81));
					onLongClik.setVisibility(View.VISIBLE);
				}
			}
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Screen coordinates of the press are used to pick the map point.
			int location_x = (int)e.getX();//获取点击的坐标
			int location_y = (int)e.getY();
			if(onLongClik != null)
				onLongClik.setVisibility(View.GONE);
			
			ArrayList<String> listTag = new ArrayList<String> ();
			listTag.add("0");
			new NetWorkTask().execute(MapHotelsAroundActivity.this, 26, "clickQueryByMap", listTag);
			
			isLongPressShowHint = false;
			
			
			//x 和Y都是大于0的点我们才认为是正确的点
			if(location_x > 0 && location_y > 0){
				Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(300);
				
				if(myMapView != null){
					//像素点转换成点
					GeoPoint mPoint = myMapView.getProjection().fromPixels(location_x, location_y);
					if(mPoint != null){
						// Loads hotels for the pressed point on a worker thread; the tag-81 redraw
						// that follows replaces all overlays, this one included.
						netgetLatLngAddress(mPoint);
					}
					// After this block every item in mGeoList sits at the pressed point.
					if(mGeoList.size() > 0){
						mGeoList = new ArrayList<OverlayItem>();
						mGeoList.add(new OverlayItem(mPoint, "", ""));
					}
					mGeoList.add(new OverlayItem(mPoint, "", ""));
					populate();
				}
				
			}
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}
		/**
		 * Created when the overlay is built, with this overlay as the listener for its long
		 * presses.
		 */
		private GestureDetector gestureScanner = new GestureDetector(this);
		@Override
		public void onShowPress(MotionEvent e) {
		}
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}
	}
	
}
