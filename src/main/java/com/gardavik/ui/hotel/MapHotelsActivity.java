/*
 * Shows hotels as markers on a map around a chosen point and lets the user move that point by text
 * or voice search, by long-pressing the map, or from the device location. The point lives in
 * currentLat/currentLog, and every lookup goes through netgetHotelListByCityIdLatLng. The first
 * lookup starts a TimeThread that requests room states. Later lookups read the cached hotel list
 * and feed it to bindData with tag 81, which stores it in searchHotelLists and redraws the
 * overlays through reFeshHotelInfo. bindData is the single callback for all network results and
 * branches on the request tag each caller passes to NetWorkTask or HotelNetWorkTask.
 */
package com.gardavik.ui.hotel;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import com.gardavik.model.DXHotelQueryModel;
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
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXCacheApplication;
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
import com.mapbar.android.maps.Projection;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MapHotelsActivity extends DXMapActivity implements IBindData,
		RecognizerDialogListener {

	/**
	 * Static, so the map view is shared through the class rather than the instance, and the inner
	 * overlays, handler and threads read it directly.
	 */
	private static MapView myMapView;

	private MapController controller;

	private ImageButton location;// 当前位置

	/**
	 * Centre latitude in degrees; 0 counts as unset in onCreate and in the tag 81 address step.
	 */
	private double currentLat = 0;

	private double currentLog = 0;

	/**
	 * Besides 1 and 2, the location button sets 3. bindData resets it to -1 after each tag 81
	 * result so the address step runs once per lookup.
	 */
	private int analysisAddressType = -1;// 1.是去获去当前位置地址，2.获取"+"中心点的地址

	private TextView search_title;

	/**
	 * Replaced on every tag 81 result and filtered in place by reFeshHotelInfo. Tip indices and
	 * detail launches index into this filtered array.
	 */
	private DXSubHotel[] searchHotelLists = null;

	private SimpleAdapter adapter;

	private BasicListView search_list;

	String searchStartLat, searchStartLog;

	private ImageView onLongClik;

	/**
	 * Only the newest thread is kept here, so stopUpdata can only stop that one.
	 */
	private TimeThread mTimeThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTopTitle(R.string.select_map);
		this.changeBackImage(R.drawable.search_arrow_left);
		initSpecialSearch();
		mIsBackable = true;
		hideNextBtn();
		// Makes the first lookup start the room-state thread instead of reading the cache, and
		// keeps onStart from starting a polling thread before that first request.
		isAllRoomRequestStart = true;
		myMapView = (MapView) findViewById(R.id.map_view);
		myMapView.setBuiltInZoomControls(true);
		controller = myMapView.getController();
		// Cached coordinates are strings; an empty value leaves the field at 0 so the fallbacks
		// below run.
		String lat = cache.getCurrentHotelUseLat();
		String log = cache.getCurrentHotelUseLog();
		if (!TextUtils.isEmpty(lat)) {
			currentLat = Double.parseDouble(lat);
		}
		if (!TextUtils.isEmpty(log)) {
			currentLog = Double.parseDouble(log);
		}

		search_title = (TextView) findViewById(R.id.map_search_title);
		search_title.setText(R.string.hotel_map_search_key_titler);
		DXSubHotelList hotelList = (DXSubHotelList) getIntent()
				.getSerializableExtra("hotelList");

		// A list passed in the intent is drawn at once around the cached point without any network
		// lookup.
		if (hotelList != null && hotelList.getHotelList() != null) {
			searchHotelLists = hotelList.getHotelList();
			// The redraw is posted to the UI thread, where it waits 300 ms before drawing the
			// markers.
			new Thread(new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(300);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							reFeshHotelInfo(currentLat, currentLog);
						}
					});
				}
			}).start();
		} else {
			// With a known point nothing is drawn here. Otherwise the designated city's
			// coordinates are tried first, then a geocode of the city name.
			if (currentLat != 0 && currentLog != 0) {
			} else {
				boolean cityPointShown = false;
				DXCity hotelDesignated = cache.getHotelDesignatedCities();
				if (hotelDesignated != null) {
					String cityLat = hotelDesignated.getLatitude();
					String cityLog = hotelDesignated.getLongitude();
					// The string "0" is treated like a missing coordinate, the same as an empty
					// one.
					if (!TextUtils.isEmpty(cityLat)
							&& !TextUtils.isEmpty(cityLog)
							&& !"0".equals(cityLat) && !"0".equals(cityLog)) {
						currentLat = Double.parseDouble(cityLat);
						currentLog = Double.parseDouble(cityLog);
						// Posted to the map view so the marker and pin are added only after the
						// view is ready.
						myMapView.post(new Runnable() {
							@Override
							public void run() {
								showLongPressHintPoint(currentLat, currentLog);
							}
						});
						cityPointShown = true;
					}
				}
				// The geocode request returns through bindData with tag 80, which sets the point
				// and shows the marker.
				if (!cityPointShown) {
					showDialog(DIALOG_PROGRESS_ID);
					netMATCH_LATITUDE_LONGITUDE();
				}
			}
		}

		search_list = (BasicListView) findViewById(R.id.map_search_list);
		search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				showDialog(DIALOG_PROGRESS_ID);
				// Rows are the maps built by refeshSearchDate, so the keys "lat", "lng" and
				// "address" must match the ones written there.
				HashMap<String, Object> addressSearch = (HashMap<String, Object>) adapterView
						.getItemAtPosition(position);
				String latitude = (String) addressSearch.get("lat");
				String longitude = (String) addressSearch.get("lng");
				String address = (String) addressSearch.get("address");
				if (!TextUtils.isEmpty(latitude)) {
					currentLat = Double.parseDouble(latitude);
				}
				if (!TextUtils.isEmpty(longitude)) {
					currentLog = Double.parseDouble(longitude);
				}
				if (search_title != null) {
					search_title.setText(address);
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The lookup runs off the UI thread with the coordinates taken from the
						// chosen row where present.
						netgetHotelListByCityIdLatLng(currentLat, currentLog);
					}
				}).start();
			}
		});

		onLongClik = new ImageView(this);
		onLongClik.setImageResource(R.drawable.maplongpress_pin);

		location = (ImageButton) findViewById(R.id.map_hotel_lcoation);
		// Clears every marker and the pin, then waits for a location callback before looking up
		// hotels around the new fix.
		location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTipItemizedOverlay != null) {
					mTipItemizedOverlay.clean();
				}
				if (onLongClik != null) {
					onLongClik.setVisibility(View.GONE);
				}
				if (myMapView != null && myMapView.getOverlays() != null) {
					myMapView.getOverlays().clear();
				}
				showDialog(DIALOG_PROGRESS_ID);
				refreshCurrentPosition();
				// The listener is set again on each press. Every callback recentres the map and
				// starts a new lookup.
				DXReceiverListener
						.setLocationChangedListener(new DXReceiverListener.ILocationChangedListener() {
							@Override
							public void locationChanged(final Location location) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (location != null) {
											currentLat = location.getLatitude();
											currentLog = location
													.getLongitude();
											if (myMapView != null) {
												myMapView
														.getController()
														.animateTo(
																new GeoPoint(
																		(int) (currentLat * 1E6),
																		(int) (currentLog * 1E6)));
											}

											// Locale.US forces a '.' separator so
											// Double.parseDouble can read the text back. For
											// example, 39.9150001234 becomes "39.91500012",
											// rounding to 8 decimals.
											DecimalFormat df = new DecimalFormat(
													"0.00000000", new DecimalFormatSymbols(Locale.US));
											String latitude = df
													.format(currentLat);
											String longitude = df
													.format(currentLog);
											// Type 3 makes the tag 81 handler wait for an
											// "analysisAddress" broadcast to fill in the title.
											analysisAddressType = 3;
											netgetHotelListByCityIdLatLng(
													Double
															.parseDouble(latitude),
													Double
															.parseDouble(longitude));
										}

									}
								});
							}
						});
			}
		});
	}

	/**
	 * Wires the voice button, the keyboard search action and the search button. The last two both
	 * pass trimmed text to searchDoSomething.
	 */
	private void initSpecialSearch() {
		ivvoice = (ImageView) findViewById(R.id.ivvoiceThird);
		ivvoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIatDialog();
			}
		});
		// Recognition results come back through onResults and are appended to the search box.
		iatDialog.setListener(this);
		
		edit_search = (EditText) findViewById(R.id.edit_searchThird);
			
		edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the IME search action is consumed; other actions return false and keep
				// their default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v.getContext()
							.getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
					String temp_str = edit_search.getText().toString().trim();
					searchDoSomething(temp_str);
					return true;
				}
				return false;
			}
		});
		edit_search.requestFocus();
		btn_search = (Button) findViewById(R.id.btn_searchSecond);
		btn_search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				// Uses the focused view's window token, so some view must hold focus when the
				// button is pressed.
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				String temp_str = edit_search.getText().toString().trim();
				searchDoSomething(temp_str);
			}
		});
	}

	/**
	 * Drops references to views, overlays and data. The static map view is not cleared here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mTipItemizedOverlay != null) {
			mTipItemizedOverlay = null;
		}
		if (controller != null) {
			controller = null;
		}
		if (onLongClik != null) {
			onLongClik = null;
		}
		if (searchHotelLists != null) {
			searchHotelLists = null;
		}
		if (location != null) {
			location = null;
		}
		if (search_title != null) {
			search_title = null;
		}
		if (adapter != null) {
			adapter = null;
		}
		if (search_list != null) {
			search_list = null;
		}
		searchStartLat = "";
		searchStartLog = "";
	}
	private void searchDoSomething(String temp_str) {
		// Empty text, or text that StringUtils.checkCharacter flags, only shows an error toast and
		// sends no request.
		if (!TextUtils.isEmpty(temp_str)
				&& !StringUtils.checkCharacter(temp_str)) {
			// A tag 26 request carrying "searchAddressInHotel" is sent before the tag 169 address
			// search itself.
			new NetWorkTask()
			.execute(this, 26, "searchAddressInHotel", null);
			showDialog(DIALOG_PROGRESS_ID);
			netLOCATION_SEARCH_ADDRESS(temp_str);
		} else {
			DXUtils.showToast(this, R.string.hotel_map_search_key_error);
		}
	}
	// 开始刷新
	@Override
	protected void onStart() {
		super.onStart();
		// Passing false means any thread started here only polls with tag 116 and never sends the
		// tag 99 request.
		startUpdata(false);
	}

	// 结束刷新
	@Override
	protected void onStop() {
		super.onStop();
		stopUpdata();
	}

	/**
	 * Sets the flag that ends the polling loop after its current sleep; the thread is not
	 * interrupted.
	 */
	private void stopUpdata() {
		if (mTimeThread != null) {
			mTimeThread.stop = true;
		}
	}

	private void startUpdata(boolean isStart) {
		// Skipped until the first lookup has cleared isAllRoomRequestStart, so a restart only
		// resumes polling.
		if (!isAllRoomRequestStart) {
			mTimeThread = new TimeThread(isStart);
			mTimeThread.start();
		}
	}

	/**
	 * Background poller for room states of the current city. It can send one tag 99 request, then
	 * sends tag 116 requests whenever the stored refresh second has passed.
	 */
	class TimeThread extends Thread {
		Context mContext;

		DXCacheApplication mInCache = cache;

		int cityID;

		Handler mHander;

		/**
		 * Checked once per loop pass, so stopping takes effect only after the current sleep ends.
		 */
		public boolean stop = false;

		boolean isAllowStart;

		public TimeThread(boolean isStart) {
			isAllowStart = isStart;
			mContext = MapHotelsActivity.this;
			mHander = dxHandler;
			// The city id must be numeric; Integer.parseInt throws NumberFormatException
			// otherwise.
			cityID = Integer.parseInt(cache.hotelQuery.getCityId());
		}

		@Override
		public void run() {

			DXDB db = cache.getDXDB();
			HotelBaseInfoTable hotel = (HotelBaseInfoTable) db
					.getTable(1);
			String hotelBrandUpdatatime = pref.getHotelBrandupdatatime();
			String hotelbaseInfoUpdatatime = null;

			// Index 0 holds city ids and index 1 their update times. Both lists travel with every
			// request.
			ArrayList<ArrayList> hotelbaseInfoUpdatatimes = hotel
					.readCityUpdataTimes(db);
			ArrayList cityids = hotelbaseInfoUpdatatimes.get(0);
			ArrayList times = hotelbaseInfoUpdatatimes.get(1);
			ArrayList<String> tempHotelbaseInfoUpdatatimes = hotel
					.readWithDBUpdataTime(db, cityID);
			// The first stored time for this city is sent, or "" when the table has none.
			if (tempHotelbaseInfoUpdatatimes != null
					&& tempHotelbaseInfoUpdatatimes.size() > 0) {
				hotelbaseInfoUpdatatime = tempHotelbaseInfoUpdatatimes.get(0);
			}

			if (hotelbaseInfoUpdatatime == null) {
				hotelbaseInfoUpdatatime = "";
			}

			// Resets the stored refresh second before the request. The loop below fires again only
			// when that value is earlier than the current epoch second.
			cache.setUpdataRoomStatusSecond(cache);

			// The flag is cleared before the tag 99 request, so the lookup that bindData makes on
			// its result reads the cache instead of starting another thread.
			if (isAllowStart) {
				isAllRoomRequestStart = false;
				new HotelNetWorkTask().execute(mContext, 99, Integer
						.valueOf(cityID), mInCache.hotelQuery.getLat(),
						mInCache.hotelQuery.getLng(), hotelBrandUpdatatime,
						hotelbaseInfoUpdatatime, mInCache.hotelQuery
								.getInDate(), mInCache.hotelQuery.getOutDate(),
						mHander, "", cityids, times);
			}

			// Repeats the same update-time reads as above each time the refresh second has passed.
			// Tag 116 results only update room states and do not redraw.
			while (!stop) {
				if (cache.getUpdataRoomStatusSecond() < System
						.currentTimeMillis() / 1000) {
					hotelBrandUpdatatime = pref.getHotelBrandupdatatime();
					hotelbaseInfoUpdatatime = null;

					hotelbaseInfoUpdatatimes = hotel.readCityUpdataTimes(db);
					cityids = hotelbaseInfoUpdatatimes.get(0);
					times = hotelbaseInfoUpdatatimes.get(1);

					tempHotelbaseInfoUpdatatimes = hotel.readWithDBUpdataTime(
							db, cityID);
					if (tempHotelbaseInfoUpdatatimes != null
							&& tempHotelbaseInfoUpdatatimes.size() > 0) {
						hotelbaseInfoUpdatatime = tempHotelbaseInfoUpdatatimes
								.get(0);
					}

					if (hotelbaseInfoUpdatatime == null) {
						hotelbaseInfoUpdatatime = "";
					}

					cache.setUpdataRoomStatusSecond(cache);

					new HotelNetWorkTask().execute(mContext, 116, Integer
							.valueOf(cityID), mInCache.hotelQuery.getLat(),
							mInCache.hotelQuery.getLng(), hotelBrandUpdatatime,
							hotelbaseInfoUpdatatime, mInCache.hotelQuery
									.getInDate(),
							mInCache.hotelQuery.getOutDate(), mHander, "",
							cityids, times);
				}
				// The pause between checks comes from the cache's default refresh time.
				try {
					Thread
							.sleep(cache.getDefaultUpdataRoomStatusTime());
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void back() {
		finish();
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
	 * Converts E6 integers to degrees; for example, 39915000 becomes 39.915. Type 2 then makes the
	 * tag 81 handler request the address for this point with tag 0.
	 */
	public void netgetLatLngAddress(GeoPoint p) {
		if (p != null) {
			showDialog(DIALOG_PROGRESS_ID);
			currentLat = Double.parseDouble(p.getLatitudeE6() + "") / 1E6;
			currentLog = Double.parseDouble(p.getLongitudeE6() + "") / 1E6;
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
	 * While true, the next lookup starts the room-state request instead of reading the cached
	 * list.
	 */
	boolean isAllRoomRequestStart = false;

	/**
	 * May run on a worker thread; the tag 81 branch of bindData moves all drawing onto the UI
	 * thread.
	 */
	public void netgetHotelListByCityIdLatLng(double latitude, double longitude) {
		if (isAllRoomRequestStart) {
			// Message 6 goes to the shared handler before the thread starts; the tag 99 result
			// later re-enters this method with the flag cleared.
			dxHandler.sendEmptyMessage(6);
			mTimeThread = new TimeThread(true);
			mTimeThread.start();
		} else {
			DXHotelListData hotleData = cache.getDXHotelListData();

			DXSubHotelList dXSubHotelList = null;
			if (hotleData != null) {
				dXSubHotelList = hotleData.getDXSubHotelListByLatLon(latitude,
						longitude);
			}
			// Calls the callback directly with tag 81. A null list passes no instanceof check, so
			// only the address step runs.
			bindData(81, dXSubHotelList);
		}
	}

	public void netANALYSIS_ADDRESS(double currentLat, double currentLog) {
		new NetWorkTask().execute(this, 0, currentLat + "", currentLog + "");
	}

	public void netANALYSIS_CURRENT_ADDRESS(double currentLat, double currentLog) {
		new NetWorkTask().execute(this, 98, currentLat + "", currentLog + "");
	}

	/**
	 * Asks for coordinates of the cached city name with a "+" appended; the result arrives as tag
	 * 80.
	 */
	public void netMATCH_LATITUDE_LONGITUDE() {
		new NetWorkTask().execute(this,
				80, dxHandler, cache
						.getCurrentHotelCityName()
						+ "+", 1, 20);
	}

	public void netLOCATION_SEARCH_ADDRESS(String temp_str) {
		DXHotelQueryModel query = cache.hotelQuery;
		// Missing query data is sent as empty strings rather than null.
		String lat = "", lng = "", cityID = "";
		if (query != null) {
			lat = query.getLat();
			lng = query.getLng();
			cityID = query.getCityId();
		}
		new NetWorkTask().execute(this,
				169, temp_str, cityID,
				lat, lng, dxHandler);
	}

	/**
	 * Turns search results into list rows and swaps the map for the list. An empty result keeps
	 * the map and shows a toast.
	 */
	private void refeshSearchDate(ArrayList<DXSearchAddress> result) {
		if (result != null) {
			int dataSize = result.size();
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			if (result != null) {
				int size = result.size();
				if (size > 0) {
					DXSearchAddress addressSearch;
					for (int i = 0; i < size; i++) {
						addressSearch = result.get(i);
						String name = addressSearch.getTitle();
						String latitude = addressSearch.getLat();
						String longitude = addressSearch.getLng();
						String address = addressSearch.getAddress();
						// Only "focusNews" is displayed; the other keys ride along for the item
						// click listener.
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("focusNews", name);
						map.put("lat", latitude);
						map.put("lng", longitude);
						map.put("address", address);
						list.add(map);
					}
				}
			}
			// The location button is hidden along with the map while the list is visible, and the
			// tag 81 handler shows both again.
			if (search_list != null && list.size() > 0) {
				if (adapter != null) {
					adapter = null;
				}

				adapter = new SimpleAdapter(MapHotelsActivity.this, list,
						R.layout.focus_searchlist_item,
						new String[] { "focusNews" },
						new int[] { R.id.focus_searchnews_item });
				search_list.setAdapter(adapter);
				if (myMapView != null) {
					myMapView.setVisibility(View.GONE);
				}
				search_list.setVisibility(View.VISIBLE);
				location.setVisibility(View.GONE);

			} else {
				DXUtils.showToast(this, R.string.str_address_err);
			}
		}
	}

	/**
	 * Rebuilds every overlay: the point marker, one HotelOverlay per hotel, an invisible tap layer
	 * and the tip layer. The map is fitted to the hotels only on the first call.
	 */
	public void reFeshHotelInfo(Double currentLat, Double currentLog) {
		if (myMapView != null) {
			List<Overlay> listOverlay = myMapView.getOverlays();
			if (listOverlay != null) {
				listOverlay.clear();
			}
			if (onLongClik != null) {
				onLongClik.setVisibility(View.GONE);
			}
			Drawable longMarker = getResources().getDrawable(
					R.drawable.maplongpress_logo);
			longMarker.setBounds(0, 0, longMarker.getIntrinsicWidth(),
					longMarker.getIntrinsicHeight());
			GeoPoint p = new GeoPoint((int) (currentLat * 1E6),
					(int) (currentLog * 1E6));
			// This marker is created with hint mode off, so taps on it do not show the pin.
			myMapView.getOverlays().add(
					new LongPressOverlay(longMarker, this, p, false));
			if (searchHotelLists != null) {
				// 只保留有有效经纬度的酒店
				ArrayList<DXSubHotel> tempDXSubHotels = new ArrayList<DXSubHotel>();
				// Keeps hotels whose latitude and longitude are both above 3. The loop runs
				// backwards, so the kept array is in reverse of the received order.
				for (int i = searchHotelLists.length - 1; i >= 0; i--) {
					if ((searchHotelLists[i].getLatitude() > 3)
							&& (searchHotelLists[i].getLongitude() > 3)) {
						tempDXSubHotels.add(searchHotelLists[i]);
					}
				}
				searchHotelLists = new DXSubHotel[tempDXSubHotels.size()];
				for (int i = 0; i < tempDXSubHotels.size(); i++) {
					searchHotelLists[i] = tempDXSubHotels.get(i);
				}

				if (searchHotelLists != null && searchHotelLists.length != 0) {
					ArrayList<DXOverlayItem> items = new ArrayList<DXOverlayItem>();
					ArrayList<Overlay> overlays = new ArrayList<Overlay>();
					DXOverlayItem item;
					HotelOverlay overlay;
					GeoPoint gp;
					int size;
					ArrayList<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
					if (searchHotelLists != null) {
						size = searchHotelLists.length;
						for (int i = 0; i < size; i++) {
							gp = new GeoPoint(
									(int) (searchHotelLists[i].getLatitude() * 1E6),
									(int) (searchHotelLists[i].getLongitude() * 1E6));
							geoPoints.add(gp);
							// Items, overlays and geoPoints are filled in the same order as
							// searchHotelLists, so an item index is also a hotel index.
							item = new DXOverlayItem(
									this,
									gp,
									searchHotelLists[i].getBrand().getName(),
									searchHotelLists[i].getName(),
									"",
									(int) searchHotelLists[i]
											.getRoomMinPrice(),
									searchHotelLists[i].getRoomType());
							items.add(item);
							overlay = new HotelOverlay(this, gp,
									searchHotelLists[i].getBrand().getName(),
									searchHotelLists[i].getRoomType());
							overlays.add(overlay);
						}
					}

					for (int i = 0; i < overlays.size(); i++) {
						myMapView.getOverlays().add(overlays.get(i));
					}
					Drawable marker = getResources().getDrawable(
							R.drawable.map_bule_logo);
					marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker
							.getIntrinsicHeight());
					// Its markers are not drawn; it only turns taps on hotels into tips, while
					// HotelOverlay draws them.
					OverItemT overItemT = new OverItemT(marker, this, items);
					myMapView.getOverlays().add(overItemT);

					Drawable mTipBackground = getResources().getDrawable(
							R.drawable.map_item);
					mTipItemizedOverlay = new HotelTipItemizedOverlay(this,
							mTipBackground);
					mTipItemizedOverlay
							.setOnClickTapListener(new HotelTipItemizedOverlay.onClickTapLinstener() {
								@Override
								public void onClick(int position) {
									// Only positions inside the current filtered array open
									// details.
									if (position > -1
											&& searchHotelLists != null
											&& position < searchHotelLists.length) {
										Intent intent = new Intent(
												MapHotelsActivity.this,
												HotelDetailActivity.class);
										Bundle bundle = new Bundle();
										bundle
												.putSerializable(
														"com.gardavik.model.hotel",
														searchHotelLists[position]);
										bundle.putString("cityID",
												getIntent().getStringExtra(
														"cityID"));
										intent.putExtras(bundle);
										intent.putExtra("startDate",
												getIntent().getStringExtra(
														"startDate"));
										intent.putExtra("endDate", getIntent()
												.getStringExtra("endDate"));
										intent.putExtra("sourceID", "8");
										if (!TextUtils.isEmpty(getIntent()
												.getStringExtra("from"))) {
											intent.putExtra("from",
													"SubHotelActivity");
										}
										// Request code 10 is matched in onActivityResult, which
										// passes certain results back to this activity's caller.
										startActivityForResult(intent, 10);
									}
								}
							});
					myMapView.getOverlays().add(mTipItemizedOverlay);
					// 设置地图显示区域
					if (isFirstReFeshHotelInfo) {
						isFirstReFeshHotelInfo = false;
						if (searchHotelLists != null && searchHotelLists.length > 0) {
							int lat_max = -1;
							int lat_min = -1;
							int[] lat_max_min = getMaxOrMinLatitude(geoPoints);
							if (lat_max_min != null) {
								lat_max = lat_max_min[0];
								lat_min = lat_max_min[1];
							}
							int lng_max = -1;
							int lng_min = -1;
							int[] lng_max_min = getMaxOrMinLongitude(geoPoints);
							if (lng_max_min != null) {
								lng_max = lng_max_min[0];
								lng_min = lng_max_min[1];
							}
							if (lat_max != -1 && lat_min != -1 && lng_max != -1
									&& lng_min != -1) {
								GeoPoint p1 = new GeoPoint(
										(lat_max + lat_min) / 2, (lng_max + lng_min) / 2);
							}
							
							/**
							 * Set map span and move to 
							 */
							int spanLat = -90000000;//The NORTHWEST_MOST latitude
							int geoLat;
							int spanLon = 180000000;//The NORTHWEST_MOST longitude
							int geoLon;
							int seLat = 90000000;
							int seLon = -180000000;
							// The seeds are the opposite extremes, so the first point replaces all
							// four. For (30.0,120.0) and (31.0,121.0) in E6 the box is lat
							// 31000000 to 30000000 and lon 120000000 to 121000000, centred at
							// (30500000,120500000).
							for (GeoPoint geoPoint : geoPoints) {
								geoLat = geoPoint.getLatitudeE6();
								geoLon = geoPoint.getLongitudeE6();
								spanLat = Math.max(spanLat, geoLat);
								spanLon = Math.min(spanLon, geoLon);
								seLat = Math.min(seLat, geoLat);
								seLon = Math.max(seLon, geoLon);
							}
							GeoPoint pCenter = new GeoPoint((spanLat + seLat)/2, (spanLon + seLon)/2);
							int latSpan = (int)(Math.abs(spanLat - seLat) * 1.1);
							int lonSpan = (int)(Math.abs(seLon - spanLon) * 1.1);
							controller.animateTo(pCenter);
							// The array order matches the SelfAdaptionMapView arguments: max
							// latitude, min latitude, max longitude, min longitude.
							Message mgs = new Message();
							int[] datas = new int[4];
							datas[0] = spanLat;
							datas[1] = seLat;
							datas[2] = seLon;
							datas[3] = spanLon;
							mgs.obj = datas;
							// The fit is delayed 500 ms after the centring animation starts. The
							// return skips the fixed zoom below.
							handler11.sendMessageDelayed(mgs, 500);
							return;
						}
						// Reached only when the fitting block above does not return.
						controller.setZoom(9);
						controller.setCenter(p);
					}
				} else {
					DXUtils.showToast(this, R.string.str_no_house);
				}
			} else {
				DXUtils.showToast(this, R.string.str_no_house);
			}
		}
	}

	/**
	 * Starts the zoom-fitting runnable on a new thread and sets zoom 10 on the UI thread.
	 */
	Handler handler11 = new Handler() {
		@Override
		public void handleMessage(Message mgs) {
			int[] datas = (int[])mgs.obj;
			if (datas != null && myMapView != null) {
				SelfAdaptionMapView cv = new SelfAdaptionMapView(myMapView, datas[0], datas[1], datas[2], datas[3]); 
				new Thread(cv).start();
				myMapView.getController().setZoom(10);
			}
		}
	};
	
	/**
	 * Cleared by the first reFeshHotelInfo that has hotels to show.
	 */
	private boolean isFirstReFeshHotelInfo = true;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results 11, 12, 15 and 16 from the detail screen are passed on to this activity's caller
		// and close it; any other result keeps the map open.
		if (requestCode == 10) {
			if (resultCode == 11) {
				setResult(11);
				finish();
			} else if (resultCode == 12) {
				setResult(12);
				finish();
			} else if (resultCode == 16) {
				setResult(16);
				finish();
			} else if (resultCode == 15) {
				setResult(15);
				finish();
			}
		}
	}

	private HotelTipItemizedOverlay mTipItemizedOverlay;

	@SuppressWarnings("unchecked")
	@Override
	public void bindData(int tag, Object object) {
		// Results that arrive after the activity is destroyed are dropped.
		if (super.hasDetroy()) {
			return;
		}

		if (tag == 99) {
			if (object != null) {
				// The room-state merge runs off the UI thread, then the lookup repeats, now
				// through the cached list because the flag was cleared.
				new Thread(new Runnable() {
					@Override
					public void run() {
						DXAllHotelRoomState dXAllHotelRoomState = (DXAllHotelRoomState) object;
						DXDB db = cache.getDXDB();
						DXHotelListData data = cache.getDXHotelListData();
						if (data != null) {
							data.updataRoomState(dXAllHotelRoomState, db, pref);
						}
						dxHandler.sendEmptyMessage(5);
						netgetHotelListByCityIdLatLng(currentLat, currentLog);
					}
				}).start();
			} else {
				dxHandler.sendEmptyMessage(5);
				netgetHotelListByCityIdLatLng(currentLat, currentLog);
			}
		} else if (tag == 116) {
			// Polling results only update stored room states; the markers change on the next
			// lookup.
			if (object != null) {
				DXAllHotelRoomState dXAllHotelRoomState = (DXAllHotelRoomState) object;
				DXDB db = cache.getDXDB();
				DXHotelListData data = cache.getDXHotelListData();
				if (data != null) {
					data.updataRoomState(dXAllHotelRoomState, db, pref);
				}
			}
		} else if (tag == 169) {
			// A non-list result is ignored, and null shows a failure toast. Message 5 is sent in
			// every case.
			if (object != null) {
				if (object instanceof ArrayList) {
					ArrayList dataSet = (ArrayList<DXSearchAddress>) object;
					refeshSearchDate(dataSet);
				}
			} else {
				DXUtils.showToast(this, R.string.str_search_failure);
			}
			dxHandler.sendEmptyMessage(5);
		} else if (tag == 80) {
			// Only the first placemark is used; empty fields keep the previous coordinates.
			if (object instanceof NavigationDataSet) {
				NavigationDataSet dataSet = (NavigationDataSet) object;
				if (dataSet.getPlacemarks() != null
						&& dataSet.getPlacemarks().size() > 0) {
					Placemark addressSearch = (Placemark) dataSet.getPlacemarks().get(0);
					String latitude = addressSearch.getLatitude();
					String longitude = addressSearch.getLongitude();
					String address = addressSearch.getAddress();
					if (!TextUtils.isEmpty(address)) {
						search_title.setText(address);
					}
					if (!TextUtils.isEmpty(latitude)) {
						currentLat = Double.parseDouble(latitude);
					}
					if (!TextUtils.isEmpty(longitude)) {
						currentLog = Double.parseDouble(longitude);
					}
					showLongPressHintPoint(currentLat, currentLog);
				}
			}
			dxHandler.sendEmptyMessage(5);
		} else if (tag == 81) {
			// The list is replaced here, but drawing and view switching are posted to the UI
			// thread because this branch can be reached from worker threads.
			if (object instanceof DXSubHotelList) {
				if (searchHotelLists != null) {
					searchHotelLists = null;
				}
				searchHotelLists = ((DXSubHotelList) object).getHotelList();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						reFeshHotelInfo(currentLat, currentLog);
						if (myMapView != null && search_list != null
								&& location != null) {
							search_list.setVisibility(View.GONE);
							myMapView.setVisibility(View.VISIBLE);
							location.setVisibility(View.VISIBLE);
						}
					}
				});
			}
			String currentAddress = DXUtils.CURRENT_ADDRESS;
			// Fills the title for the new point: type 1 uses the saved current address or asks for
			// it with tag 98, type 2 asks with tag 0, type 3 waits for a broadcast.
			switch (analysisAddressType) {
			case 1:
				if (!TextUtils.isEmpty(pref.getCurrentAddress()))
					currentAddress = pref.getCurrentAddress();
				if (currentLat != 0 && currentLog != 0
						&& !TextUtils.isEmpty(currentAddress)) {
					search_title.setText(currentAddress);
				} else {
					netANALYSIS_CURRENT_ADDRESS(currentLat, currentLog);
				}
				break;
			case 2:
				netANALYSIS_ADDRESS(currentLat, currentLog);
				break;
			case 3:
				dxHandler.sendEmptyMessage(35);
				// The receiver unregisters itself after the first "analysisAddress" broadcast, so
				// each press of the location button adds one short-lived receiver.
				registerReceiver(new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
						if (intent.getAction().equals(
								"analysisAddress")) {
							String currentAddress = DXUtils.CURRENT_ADDRESS;
							if (!TextUtils.isEmpty(pref.getCurrentAddress()))
								currentAddress = pref.getCurrentAddress();
							if (!TextUtils.isEmpty(currentAddress))
								search_title.setText(currentAddress);
							MapHotelsActivity.this.unregisterReceiver(this);
						}
					}
				}, new IntentFilter(
						"analysisAddress"));
				break;
			}
			// Reset before message 5 so later tag 81 results, such as from a search pick, skip the
			// address step.
			analysisAddressType = -1;
			dxHandler.sendEmptyMessage(5);
		} else if (tag == 98
				|| tag == 0) {
			if (object != null) {
				if (object instanceof DXAdressModel) {
					DXAdressModel address = (DXAdressModel) object;
					if (search_title != null) {
						search_title.setText(address.getAddress());
					}
				}
			}
		}
	}

	/**
	 * Draws the point marker in hint mode, adds the pin view at the point and centres the map at
	 * zoom 12. The marker uses the currentLat and currentLog fields.
	 */
	public void showLongPressHintPoint(Double lat, Double log) {
		GeoPoint p = new GeoPoint((int) (currentLat * 1E6),
				(int) (currentLog * 1E6));
		Drawable longMarker = getResources().getDrawable(
				R.drawable.maplongpress_logo);
		longMarker.setBounds(0, 0, longMarker.getIntrinsicWidth(),
				longMarker.getIntrinsicHeight());
		myMapView.getOverlays().add(
				new LongPressOverlay(longMarker, this, p, true));
		// The pin view is added to the map on each call.
		myMapView.addView(onLongClik, new MapView.LayoutParams(
				-2, -2, p, 81));
		onLongClik.setVisibility(View.VISIBLE);
		// 不动画效果
		if (controller != null) {
			controller.setCenter(p);
			// 动画效果
			controller.animateTo(p);
			controller.setZoom(12);
		}
	}

	/**
	 * Fits the zoom to a bounding box. Starting at zoom 10, it zooms out one level at a time until
	 * the view's top-right corner is north and east of the maxima and its bottom-left corner is
	 * south and west of the minima.
	 */
	public class SelfAdaptionMapView implements Runnable {
		// 地图控件
		private MapView mapView;
		// 最大纬度坐标值
		private int maxLat;
		// 最大经度坐标值
		private int maxLng;
		// 最小纬度坐标值
		private int minLat;
		// 最小经度坐标值
		private int minLng;

		/**
		 * 构造方法
		 * 
		 * @param mapView
		 *            地图控件
		 * @param maxLat
		 *            最大纬度坐标值
		 * @param minLat
		 *            最小纬度坐标值
		 * @param maxLng
		 *            最大经度坐标值
		 * @param minLng
		 *            最小经度坐标值
		 */
		public SelfAdaptionMapView(MapView mapView, int maxLat, int minLat,
				int maxLng, int minLng) {
			this.mapView = mapView;
			this.maxLat = maxLat;
			this.minLat = minLat;
			this.maxLng = maxLng;
			this.minLng = minLng;
		}

		@Override
		public void run() {
			// A height of 0 means the map has no size yet, so nothing is fitted.
			if (mapView != null && mapView.getHeight() != 0) {
				// 获取MapController对象
				MapController mapController = mapView.getController();
				if (mapController != null) {
					// 获取Projection，用于经纬度转屏幕坐标
					Projection proj = mapView.getProjection();
					// 从10级开始逐级缩小，直到地图包含所有点
					int zoom = 10;
					mapController.setZoom(zoom);

					// 地图的高度
					int mapHeight = mapView.getHeight();
					// 地图的宽度
					int mapWidth = mapView.getWidth();
					// 获取右上角的坐标经纬度信息
					GeoPoint geo = proj.fromPixels(mapWidth, 0);
					// Zooms out while the top-right corner is south of maxLat or west of maxLng.
					while (geo.getLatitudeE6() < maxLat
							|| geo.getLongitudeE6() < maxLng) {
						zoom--;
						mapController.setZoom(zoom);
						geo = proj.fromPixels(mapWidth, 0);
					}
					// 获取左下角的坐标经纬度信息
					while (true) {
						// The same check for the bottom-left corner against minLat and minLng; the
						// loop stops only once both pass.
						geo = proj.fromPixels(0, mapHeight);
						if (geo.getLatitudeE6() > minLat
								|| geo.getLongitudeE6() > minLng) {
							zoom--;
							mapController.setZoom(zoom);
						} else {
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * @param geoPoints
	 * @return maxLat-minLat
	 */
	private int[] getMaxOrMinLatitude(ArrayList<GeoPoint> geoPoints) {
		// Returns {max, min} of the E6 latitudes. It returns null for a null or empty list and
		// skips null points after seeding from the first point.
		int[] lat_max_min = null;
		if (geoPoints != null) {
			int size = geoPoints.size();
			if (size != 0) {
				lat_max_min = new int[2];
				GeoPoint temPoint;
				GeoPoint ponit = geoPoints.get(0);
				int tempMax;
				int maxLat = ponit.getLatitudeE6();// 纬度
				for (int i = 0; i < size; i++) {
					temPoint = geoPoints.get(i);
					if (temPoint != null) {
						tempMax = temPoint.getLatitudeE6();
						if (maxLat <= tempMax) {
							maxLat = tempMax;
						}
					}
				}
				lat_max_min[0] = maxLat;
				int tempMin;
				int minLat = ponit.getLatitudeE6();
				for (int i = 0; i < size; i++) {
					temPoint = geoPoints.get(i);
					if (temPoint != null) {
						tempMin = temPoint.getLatitudeE6();
						if (minLat >= tempMin) {
							minLat = tempMin;
						}
					}
				}
				lat_max_min[1] = minLat;
			}
		}
		return lat_max_min;
	}

	/**
	* @param geoPoints
	* @return maxLongitude-minLongitude
	*/
	private int[] getMaxOrMinLongitude(ArrayList<GeoPoint> geoPoints) {
		// Same scan as getMaxOrMinLatitude but over E6 longitudes, returning {max, min} or null.
		int[] lng_max_min = null;
		if (geoPoints != null) {
			int size = geoPoints.size();
			if (size != 0) {
				lng_max_min = new int[2];
				GeoPoint temPoint;
				GeoPoint ponit = geoPoints.get(0);
				int tempMax;
				int maxlng = ponit.getLongitudeE6();// 经度
				for (int i = 0; i < size; i++) {
					temPoint = geoPoints.get(i);
					if (temPoint != null) {
						tempMax = temPoint.getLongitudeE6();
						if (maxlng <= tempMax) {
							maxlng = tempMax;
						}
					}
				}
				lng_max_min[0] = maxlng;
				int tempMin;
				int minlng = ponit.getLongitudeE6();
				for (int i = 0; i < size; i++) {
					temPoint = geoPoints.get(i);
					if (temPoint != null) {
						tempMin = temPoint.getLongitudeE6();
						if (minlng >= tempMin) {
							minlng = tempMin;
						}
					}
				}
				lng_max_min[1] = minlng;
			}
		}
		return lng_max_min;
	}
	
	/**
	 * Overlay for the single chosen point. In hint mode a tap on the marker shows the pin view
	 * there, and a tap elsewhere hides it. A long press anywhere moves the point and starts a
	 * hotel lookup.
	 */
	class LongPressOverlay extends ItemizedOverlay<OverlayItem> implements
			GestureDetector.OnGestureListener {

		private GestureDetector gestureScanner;
		private ArrayList<OverlayItem> mGeoList;
		private Drawable mLongMarker;
		private boolean isLongPressShowHint;
		private Context context;

		public LongPressOverlay(Drawable marker, Context context,
				GeoPoint geoPoint, boolean isLongPressShowHint) {
			// The base class receives the marker with its anchor set to the bottom centre.
			super(boundCenterBottom(marker));
			gestureScanner = new GestureDetector(this);
			mGeoList = new ArrayList<OverlayItem>();
			this.mLongMarker = marker;
			this.isLongPressShowHint = isLongPressShowHint;
			this.context = context;
			// populate must follow every change to mGeoList so the base class sees the current
			// items.
			mGeoList.add(new OverlayItem(geoPoint, "", ""));
			populate();
		}

		public void draw(Canvas canvas, MapView mapView, boolean shadow) {

			boundCenterBottom(mLongMarker);
			super.draw(canvas, mapView, shadow);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event, MapView mapView) {

			// Every touch goes to the gesture detector, which calls onLongPress.
			return this.gestureScanner.onTouchEvent(event);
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
		public boolean onTap(GeoPoint geoPoint, MapView mapView) {
			// Hides the pin before the base class handles the tap; if the tap hits the marker,
			// onTap(int) shows it again.
			if (isLongPressShowHint) {
				if (onLongClik != null) {
					onLongClik.setVisibility(View.GONE);
				}
			}
			return super.onTap(geoPoint, mapView);
		}

		@Override
		protected boolean onTap(int i) {
			// The pin view is moved to the tapped item's point before it is shown.
			if (isLongPressShowHint) {
				setFocus(mGeoList.get(i));
				if (onLongClik != null) {
					GeoPoint pt = mGeoList.get(i).getPoint();
					myMapView.updateViewLayout(onLongClik,
							new MapView.LayoutParams(
									-2,
									-2, pt,
									81));

					onLongClik.setVisibility(View.VISIBLE);
				}
			}
			return true;
		}

		@Override
		public boolean onDown(MotionEvent event) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			return false;
		}

		@Override
		public void onLongPress(MotionEvent event) {

			int location_x = ((int) event.getX());
			int location_y = ((int) event.getY());
			ArrayList<String> listTag = new ArrayList<String>();
			listTag.add("0");
			// A tag 26 request carrying "clickQueryByMap" is sent on every long press, even one at
			// the view edge.
			new NetWorkTask().execute(MapHotelsActivity.this, 26,
					"clickQueryByMap", listTag);
			if (onLongClik != null)
				onLongClik.setVisibility(View.GONE);
			isLongPressShowHint = false;
			// Presses at x or y of 0 or less are ignored after the pin is hidden and hint mode is
			// turned off.
			if (location_x > 0 && location_y > 0) {
				((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
						.vibrate(300L);
				if (myMapView != null) {
					GeoPoint mPoint = myMapView.getProjection().fromPixels(
							location_x, location_y);
					if (mPoint != null) {
						// Starts the lookup for the pressed point, which redraws all overlays
						// through tag 81.
						netgetLatLngAddress(mPoint);
					}
					// The list is replaced with the new point before another copy is added, so the
					// marker moves to the pressed spot.
					if (mGeoList.size() > 0) {
						mGeoList = new ArrayList<OverlayItem>();
						OverlayItem item = new OverlayItem(mPoint, "", "");
						mGeoList.add(item);
					}
					OverlayItem item = new OverlayItem(mPoint, "", "");
					mGeoList.add(item);
					populate();
				}
			}
		}

		@Override
		public void onShowPress(MotionEvent event) {

		}

		public boolean onSingleTapUp(MotionEvent ev) {

			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {

			return false;
		}

	}

	/**
	 * Invisible tap layer over the hotels. A tap on a hotel shows its tip, and a tap anywhere
	 * clears the current tip first.
	 */
	class OverItemT extends ItemizedOverlay<OverlayItem> {

		private ArrayList<DXOverlayItem> mGeoList;

		/**
		 * Index of the item whose tip was last shown; -1 means none.
		 */
		private int lastOverlayItemIndex = -1;

		// 在create图层项之前，该函数会被调用用于边界的中心设置
		public OverItemT(Drawable marker, Context context,
				ArrayList<DXOverlayItem> mGeoList) {
			// 调整drawable边界，使得（0，0）位于这个drawable的中心
			super(boundCenter(marker));
			this.mGeoList = mGeoList;
			populate();
		}

		/**
		 * Drawing nothing leaves the visuals to HotelOverlay, while the base class still detects
		 * taps on items.
		 */
		public void draw(android.graphics.Canvas canvas, MapView mapView,
				boolean shadow) {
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
			// A tap on a new item shows its tip. A second tap on the same item resets the index
			// and leaves the tip cleared by the general tap handler.
			if (lastOverlayItemIndex != i) {
				lastOverlayItemIndex = i;
				setFocus(mGeoList.get(i));
				mTipItemizedOverlay.addOverlay(mGeoList.get(i), i);
			} else {
				lastOverlayItemIndex = -1;
			}
			return true;
		}

		@Override
		public boolean onTap(GeoPoint geoPoint, MapView mapView) {
			// Clears the tip before the base class looks for a hit item.
			if (mTipItemizedOverlay != null) {
				mTipItemizedOverlay.clean();
			}
			return super.onTap(geoPoint, mapView);
		}
	}

	@Override
	public void onEnd(SpeechError error) {
		
	}

	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {

		// Joins all partial texts in order before appending them to the search box.
		StringBuilder builder = new StringBuilder();
		for (RecognizerResult recognizerResult : results) {
			builder.append(recognizerResult.text);
		}
		String str = builder.toString();
		// Each "。" is replaced by a space only when one appears after the first character; a lone
		// full stop at index 0 is kept.
		int index = builder.toString().indexOf("。");
		if(index > 0)
		{
			str = builder.toString().replace("。", " ");
		}
		edit_search.append(str);
		// Moves the cursor to the end so more recognised text is appended after it.
		edit_search.setSelection(edit_search.length()); 
	}

}
