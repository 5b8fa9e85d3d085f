/*
 * Shows a paged hotel search result list with up to four sort tabs, plus links to the detail, map,
 * filter and address screens. onCreate reads the search dates, city and keyword from the intent
 * and builds the tabs. Each onStart launches a TimeThread, which either reuses the cached
 * DXHotelListData or requests fresh data (tag 99), then polls room status (tag 116) until onStop
 * flags it. Network replies arrive in bindData, which fills the shared data object. Tab switches
 * and scrolling start TabDataThread workers, which read one page from that data and post it to
 * refreshListView (page 0) or moreListView; the paging flags and list fields are shared between
 * those workers and the UI thread.
 */
package com.gardavik.ui.hotel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.HotelNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.model.Brand;
import com.gardavik.model.DXAllHotelRoomState;
import com.gardavik.model.DXArrange;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXHotelListData;
import com.gardavik.model.DXSearchAddress;
import com.gardavik.model.DXSubHotel;
import com.gardavik.model.DXSubHotelList;
import com.gardavik.model.DXUpdateItem;
import com.gardavik.model.NavigationDataSet;
import com.gardavik.model.Placemark;
import com.gardavik.sql.DXDB;
import com.gardavik.sql.HotelBaseInfoTable;
import com.gardavik.ui.DXTabActivity;
import com.gardavik.ui.adapter.ExtAdapter;
import com.gardavik.ui.widget.BasicListView;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.cache.DXCacheApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 儿级 tab 根据 搜索条件 查找 到 对应 的列表 数做 相应的 处理
 */
public class SubHotelActivity extends DXTabActivity implements IBindData {
	static final String PAGE_SIZE = "20";
	/**
	 * Sort type ids match the tabnames indexes; initTable stores them as DXArrange id strings and
	 * getCacheData parses them back into the type passed to DXHotelListData.
	 */
	public static final int type_default = 0;
	public static final int type_distance = 1;
	public static final int type_price = 2;
	public static final int type_pointer = 3;
	// Tab 标签 列表
	public static final String[] tabnames =
	{ "默认", "距离", "价格", "评分" };
	public static String TAG_result = "results";
	public static String TAG_address_component = "address_components";
	public static String TAG_long_name = "long_name";
	public static String TAG_geometry = "geometry";
	public static String TAG_location = "location";
	public static String TAG_lat = "lat";
	public static String TAG_lng = "lng";
	private ExtAdapter leftAdapter = null;
	private DXArrange leftArrange = null;
	private DXArrange lCenterArrange = null;
	private DXArrange rCenterArrange = null;
	private DXArrange rightArrange = null;
	private LinearLayout listViewContainer = null;
	/**
	 * Set true in onCreate and cleared by the first TimeThread run, so the initial search runs
	 * once; later onStart calls only resume room-status polling.
	 */
	boolean isSearchStart = false;
	/**
	 * 缓存数据
	 */
	DXHotelListData data;
	TextView totalTextView = null;
	TextView cityNameTextView = null;
	/**
	 * The first getRefreshTabView call hides the list and starts no TabDataThread; that first load
	 * is requested once TimeThread or bindData has data ready. Every later call loads page 0 of
	 * the chosen tab itself.
	 */
	boolean isFisrtHideLeftTabprogress = true;

	/**
	 * 网络查询到的酒店列表 是否为空
	 */
	boolean isNetHotelListNULl = false;

	/**
	 * 是否与当前定位的城市相同
	 */
	boolean isOnSamecity = false;
	/**
	 * 搜索 的位置 信息
	 */
	private String cityName;
	/**
	 * Start offset passed to the address lookup in readAddress; nothing here changes it from 0.
	 */
	int startIndex = 0;
	private String hotelName;
	private String cityId;
	private String inDate;
	private String outDate;
	private ArrayList<DXSearchAddress> addressList;

	/**
	 * Last page returned by getCacheData; next() hands it to the map screen and refuses to open
	 * the map while it is null or empty.
	 */
	private DXSubHotelList lastHotelList;
	private LinearLayout mMoreLayoutContainer;

	private AdapterView.OnItemClickListener listOnClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Opening a detail needs the network, so the tap is dropped with a toast when it is
			// offline.
			if (!DXUtils.isAvailable(SubHotelActivity.this)) {
				DXUtils.showToast(SubHotelActivity.this, "网络连接失败");
				return;
			}

			DXSubHotel hotel = null;
			// The list has a loading footer, so a tap on the footer gives a position equal to
			// leftList.size(); hotel then stays null and showHotelDetailActivity ignores it.
			if (position < leftList.size()) {
				hotel = (DXSubHotel) leftList.get(position).get("hidden_data");
			}
			showHotelDetailActivity(hotel);
		}
	};

	private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Loads the next page once the last row is visible. For example, 20 rows plus the
			// footer give totalItemCount 21, so firstVisibleItem 15 with 6 visible triggers it.
			// isRunning starts true and is cleared only after a page is shown, so no paging
			// happens before the first page or while a load is running.
			if ((firstVisibleItem + visibleItemCount >= totalItemCount) &&
					!isRunning && !isLastPage) {
				// 滚动到底部 加载下一页
				pageId ++;
				page(currentTab, pageId);
				isRunning = true;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the search keys set by the launching screen: currentCity, hotelName, cityID,
		// indate and outdate.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		cityName = bundle.getString("currentCity");
		hotelName = bundle.getString("hotelName");
		cityId = bundle.getString("cityID");
		inDate = bundle.getString("indate");
		outDate = bundle.getString("outdate");
		// The tabs are built before isSearchStart is raised, and onStart (which starts TimeThread)
		// runs after onCreate, so the first TimeThread sees the flag set.
		init();
		initTable();
		isSearchStart = true;
		// With a null list the header shows the city, the dates and a total of 0 until the first
		// page arrives.
		setDescriptionView(null);
	}

	@Override
	protected void onDestroy() {
		// Drops view, list and cached-data references so nothing keeps them alive after the screen
		// closes.
		super.onDestroy();
		if (cityNameTextView != null) {
			cityNameTextView = null;
		}
		if (totalTextView != null) {
			totalTextView = null;
		}
		if (addressList != null) {
			addressList.clear();
			addressList = null;
		}
		if (data != null) {
			data = null;
		}
		if (mMoreLayoutContainer != null) {
			mMoreLayoutContainer = null;
		}
		if (listViewContainer != null) {
			listViewContainer = null;
		}
		if (rightArrange != null) {
			rightArrange = null;
		}
		if (rCenterArrange != null) {
			rCenterArrange = null;
		}
		if (lCenterArrange != null) {
			lCenterArrange = null;
		}
		if (leftArrange != null) {
			leftArrange = null;
		}
		if (lastHotelList != null) {
			lastHotelList = null;
		}
		if (leftHotelList != null) {
			leftHotelList = null;
		}
		if (leftList != null) {
			leftList.clear();
			leftList = null;
		}
		if (leftAdapter != null) {
			// imgBpCache is a static field of ExtAdapter, so clearing it here empties the image
			// cache for every ExtAdapter, not only this screen's adapter.
			if (ExtAdapter.imgBpCache != null) {
				ExtAdapter.imgBpCache.clear();
				ExtAdapter.imgBpCache = null;
			}
			leftAdapter = null;
		}
		cityName = "";
		cityId = "";
		inDate = "";
		outDate = "";
		hotelName = "";
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Every onStart creates a new TimeThread, paired with stopUpdata in onStop.
		startUpdata();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopUpdata();
	}

	private void stopUpdata() {
		if (mTimeThread != null) {
			// Stopping works only through this flag. A thread inside its 60-second sleep finishes
			// that sleep before it sees the flag and leaves the loop.
			mTimeThread.stop = true;
		}
	}

	TimeThread mTimeThread;

	private void startUpdata() {
		mTimeThread = new TimeThread();
		mTimeThread.start();
	}

	/**
	 * tab 初始化
	 */
	public void initTable() {
		// Placeholder labels; they are replaced below once the number of valid tabs is known.
		setLeftTabText(R.string.str_hotel_default);
		setLCenterTabText(R.string.str_hotel_price);
		setRCenterTabText(R.string.str_hotel_comment);
		setRightTabText(R.string.str_hotel_distance);
		// Default and price are always added, distance and rating only under the conditions below,
		// so the list holds 2 to 4 entries and the switches below cover every count.
		ArrayList<DXArrange> arrangeListV = new ArrayList<DXArrange>();
		// tab 标签数
		// 默认
		DXArrange arrangeList = new DXArrange();
		arrangeList.setName(tabnames[0]);
		arrangeList.setId(0 + "");
		arrangeListV.add(arrangeList);
		// 价格
		DXArrange arrangeList1 = new DXArrange();
		arrangeList1.setName(tabnames[2]);
		arrangeList1.setId(2 + "");
		arrangeListV.add(arrangeList1);
		// 搜索 的城市 与当前定位城市 比较， 是否相同 ，相同 有距离 排序， 否则 没有
		if (cache.getCity() != null) {
			int currentCityID = cache.getCity().getId();
			// When no search city is cached, searchCityID stays 0, so the distance tab appears
			// only if the located city id is also 0.
			int searchCityID = 0;
			if (cache.hotelQuery.getCity() != null) {
				searchCityID = cache.hotelQuery.getCity().getId();
			}
			if (currentCityID == searchCityID) {
				// 距离
				DXArrange arrangeList2 = new DXArrange();
				arrangeList2.setName(tabnames[1]);
				arrangeList2.setId(1 + "");
				arrangeListV.add(arrangeList2);
				isOnSamecity = true;
			}
		}
		// 评分
		if (pref.getBrandId() == 1) {
			DXArrange arrangeList2 = new DXArrange();
			arrangeList2.setName(tabnames[3]);
			arrangeList2.setId(3 + "");
			arrangeListV.add(arrangeList2);
		}
		// 将有效的 tab 数据 放入 临时 数组中
		int tabCount = arrangeListV.size();
		DXArrange[] initArranges = new DXArrange[tabCount];
		for (int i = 0; i < arrangeListV.size(); i++) {
			initArranges[i] = arrangeListV.get(i);
		}
		// 根据 tab 的 个数 将相应的初始化数据放 对应 tab中
		switch (tabCount) {
		case 2:
			this.leftArrange = initArranges[0];
			this.rightArrange = initArranges[1];
			break;
		case 3:
			this.leftArrange = initArranges[0];
			this.rCenterArrange = initArranges[1];
			this.rightArrange = initArranges[2];
			break;
		case 4:
			this.leftArrange = initArranges[0];
			this.lCenterArrange = initArranges[1];
			this.rCenterArrange = initArranges[2];
			this.rightArrange = initArranges[3];
			break;
		}
		// 根据 tab 的 数量 设置对应的 标签名称
		switch (tabCount) {
		case 2:
			hideCenterTabs();
			setLeftTabText(leftArrange.getName());
			setRightTabText(rightArrange.getName());
			break;
		case 3:
			hideLCenterTab();
			setLeftTabText(leftArrange.getName());
			setRCenterTabText(rCenterArrange.getName());
			setRightTabText(rightArrange.getName());
			break;
		case 4:
			setLeftTabText(leftArrange.getName());
			setLCenterTabText(lCenterArrange.getName());
			setRCenterTabText(rCenterArrange.getName());
			setRightTabText(rightArrange.getName());
			break;
		}
	}

	/**
	 * Sets up the title bar: back arrow, the map button that next() handles, and a filter button.
	 */
	private void init() {
		setTopTitle(R.string.str_subhotel);
		changeBackImage(R.drawable.search_arrow_left);
		setNextBtnText(R.string.str_map);
		changeNextImage(R.drawable.btn_normal);
		mIsBackable = true;

		if (btn_hotel_filter != null) {
			// The filter button is shown only when the cached update item has a brand whose id is
			// 0. A missing brand, id -1 or any other id hides it.
			if ((cache.getUpdateItem() != null) && (cache.getUpdateItem().getBrand() != null)
					&& (cache.getUpdateItem().getBrand().getId() != -1)) {
				DXUpdateItem updateItem = cache.getUpdateItem();
				if (updateItem != null) {
					Brand hotelBrand = updateItem.getBrand();
					if (hotelBrand != null) {
						if (hotelBrand.getId() == 0) {

							btn_hotel_filter.setVisibility(View.VISIBLE);
							btn_hotel_filter.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Reports the filter click through NetWorkTask tag 26, the
									// same call the other statistics events use, then opens the
									// filter screen; request code 1013 is handled in
									// onActivityResult.
									new NetWorkTask().execute(SubHotelActivity.this, 26, "clickScreenBtn", null);

									Intent intent = new Intent(SubHotelActivity.this, HotelFilterActivity.class);
									startActivityForResult(intent, 1013);
								}
							});
						}
						else {
							btn_hotel_filter.setVisibility(View.GONE);
						}
					}
				}
			}
			else {

				btn_hotel_filter.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置描述信息
	 *
	 * @param hotelList
	 */
	private void setDescriptionView(DXSubHotelList hotelList) {
		// Rebuilds the header on each call and replaces the totalTextView reference, so
		// setTotalTextView always writes to the newest header.
		clearTabDescribeAllView();
		View view = View.inflate(this, R.layout.tab_describ, null);
		this.setTabDescribe(view);
		// 搜索结果 对应 relativeLayout
		cityNameTextView = (TextView) view.findViewById(R.id.current_city_text);
		cityNameTextView.setText(cityName);
		String inDateFormat = getString(R.string.str_in);
		String outDateFormat = getString(R.string.str_out);
		TextView inDateTextView = (TextView) view.findViewById(R.id.in_date_textview);
		// str_in and str_out are format strings that receive the raw date text from the intent.
		inDateTextView.setText(String.format(inDateFormat, inDate));
		TextView outDateTextView = (TextView) view.findViewById(R.id.out_date_textview);
		outDateTextView.setText(String.format(outDateFormat, outDate));
		totalTextView = (TextView) view.findViewById(R.id.total_textview);
		int total = 0;
		if (hotelList != null) {
			total = hotelList.getTotal();
		}
		String countFormat = getString(R.string.str_jia);
		// The total comes from the list's getTotal, or 0 when no list was given, and is formatted
		// through str_jia.
		totalTextView.setText(String.format(countFormat, (total + "")));

	}

	// 左边表格中的 数据
	private ArrayList<Map<String, Object>> leftList;

	// 页面
	int pageId = 0;
	// 页数
	int pageCount = 0;
	/**
	 * True while a page load is pending or before the first page is shown; it blocks scroll
	 * paging. clearData sets it true again.
	 */
	boolean isRunning = true;
	/**
	 * Set once no further page should be asked for; checked by onScroll together with isRunning.
	 */
	boolean isLastPage = false;
	// 左边表格 数据集
	private DXSubHotelList leftHotelList;

	/**
	 * Called for tab bytes 1 to 4 (left, lCenter, rCenter, right). It clears the old list, builds
	 * a new container, footer and adapter, and on every call but the first starts a TabDataThread
	 * for page 0. It returns the list view's parent from the inflated layout.
	 */
	public View getRefreshTabView(byte type) {
		this.clearData();
		currentTab = type;
		listViewContainer = (LinearLayout) View.inflate(this, R.layout.list_item_empty, null);
		mMoreLayoutContainer = (LinearLayout) LayoutInflater.from(SubHotelActivity.this).inflate(R.layout.list_progress,
				null);

		BasicListView listView = (BasicListView) listViewContainer.findViewById(R.id.list);
		listView.addFooterView(mMoreLayoutContainer);
		if (!isFisrtHideLeftTabprogress) {
			// A worker from an earlier tab is flagged so its results are not posted into this
			// tab's list.
			if (tabDataThread != null) {
				tabDataThread.stop = true;
			}
			tabDataThread = null;
			if (currentTab == 1) {
				tabDataThread = new TabDataThread((byte) 1, leftArrange, 0);
			}
			else if (currentTab == 2) {
				tabDataThread = new TabDataThread((byte) 2, lCenterArrange, 0);
			}
			else if (currentTab == 3) {
				tabDataThread = new TabDataThread((byte) 3, rCenterArrange, 0);
			}
			else if (currentTab == 4) {
				tabDataThread = new TabDataThread((byte) 4, rightArrange, 0);
			}
			if (tabDataThread != null) {
				tabDataThread.start();
			}
		}

		if (isFisrtHideLeftTabprogress) {
			isFisrtHideLeftTabprogress = false;
			listViewContainer.setVisibility(View.GONE);
		}
		// A fresh row list bound to a fresh adapter; the key array and the view id array pair up
		// by position, so both must change together.
		this.leftList = new ArrayList<Map<String, Object>>();
		// A transparent cache colour hint keeps the list background from being painted over while
		// it scrolls.
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		leftAdapter = new ExtAdapter(SubHotelActivity.this, leftList, R.layout.listview_hotellist_default, new String[]
		{ "hotel_img", "hotel_name", "hotel_q+", "hotel_address", "hotel_distance", "house_state", "house_price",
				"house_comment" }, new int[]
		{ R.id.listview_item_defalut_hotel_img, R.id.listview_item_default_hotel_name, R.id.q_image,
				R.id.listview_item_default_hotel_address, R.id.listview_item_default_hotel_distance,
				R.id.listview_item_default_house_state, R.id.listview_item_default_house_price,
				R.id.listview_item_default_house_comment });
		listView.setAdapter(leftAdapter);
		listView.setDivider(getResources().getDrawable(R.drawable.separator));
		listView.setOnItemClickListener(listOnClickListener);
		listView.setOnScrollListener(onScrollListener);
		return (View) listView.getParent();
	}

	/**
	 * 数据集中刷新到列表里
	 *
	 * @param leftHotelList2
	 */
	public void refreshListView(final DXSubHotelList leftHotelList2) {
		// Shows page 0 on the UI thread; it runs on a worker thread's behalf. Rows are appended to
		// leftList, and a result with at most one page marks the list as finished and swaps the
		// footer spinner for its button.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (listViewContainer != null) {
					listViewContainer.setVisibility(View.VISIBLE);
				}
				setDescriptionView(leftHotelList2);
				if ((leftHotelList2 != null) && (leftHotelList2.getHotelList() != null)
						&& (leftHotelList2.getHotelList().length > 0)) {
					// leftList can be null here if clearData ran after the worker started; the
					// rows are then skipped.
					if ((leftList != null) && (leftHotelList2 != null)) {
						loadData(leftList, leftHotelList2, 0, true);
					}

					if (leftAdapter != null) {
						leftAdapter.notifyDataSetChanged();
					}

					if (leftHotelList2.getTotalPageCount() <= 1) {
						isLastPage = true;

						if (listViewContainer != null) {
							listViewContainer.findViewById(R.id.not_more_content_key_container).setVisibility(View.GONE);
						}
						if (mMoreLayoutContainer != null) {
							mMoreLayoutContainer.findViewById(R.id.more_button_layout).setVisibility(View.VISIBLE);
							mMoreLayoutContainer.findViewById(R.id.more_loading_layout).setVisibility(View.GONE);
						}
					}

				}
				else {
					if (mMoreLayoutContainer != null) {
						mMoreLayoutContainer.findViewById(R.id.more_button_layout).setVisibility(View.VISIBLE);
						mMoreLayoutContainer.findViewById(R.id.more_loading_layout).setVisibility(View.GONE);
					}
					// An empty result for a keyword search shows a "find more" link; tapping it
					// runs readAddress to search addresses for that keyword instead of hotel
					// names.
					if ((hotelName != null) && (hotelName.length() > 0) && (listViewContainer != null)) {
						listViewContainer.findViewById(R.id.not_more_content_key_container).setVisibility(
								View.VISIBLE);
						TextView keyTextView = (TextView) listViewContainer
								.findViewById(R.id.not_more_content_key_textView);
						String startTAG = getResources().getString(R.string.str_findmore_find);
						String endTAG = getResources().getString(R.string.str_findmore_more);
						keyTextView.setText(startTAG + hotelName + endTAG);

						keyTextView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								readAddress(hotelName);
							}
						});
					}
				}
				// Reached on both branches, so scroll paging is enabled again even when the first
				// page is empty.
				isRunning = false;
			}
		});
	}

	/**
	 * 下一页数据 加入列表中
	 *
	 * @param leftHotelList2
	 */
	public void moreListView(final DXSubHotelList leftHotelList2) {
		// Appends a later page on the UI thread. The rows are built into a separate list first, so
		// an empty page can be told apart and ends paging.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if ((leftHotelList2 != null) && (leftHotelList2.getHotelList() != null)
						&& (leftHotelList2.getHotelList().length > 0)) {
					ArrayList<Map<String, Object>> myList = new ArrayList<Map<String, Object>>();
					loadData(myList, leftHotelList2, 0, false);
					if (myList.size() != 0) {
						if ((leftList != null) && (myList != null)) {
							leftList.addAll(myList);
						}
						else {
							// If leftList was cleared meanwhile, the new rows are dropped and an
							// empty list is left that is not bound to any adapter.
							leftList = new ArrayList<Map<String, Object>>();
						}

					}
					else {
						isLastPage = true;
					}

					if (!isLastPage) {
						// pageId counts from 0. For example, pageId 2 with 3 total pages gives 3 <
						// 3 false, so this page is the last.
						isLastPage = (pageId + 1 < leftHotelList2.getTotalPageCount()) ? false : true;
					}
					if (leftAdapter != null) {
						leftAdapter.notifyDataSetChanged();
					}
					// 最后一页 隐藏加载进度
					if (isLastPage) {
						mMoreLayoutContainer.findViewById(R.id.more_button_layout).setVisibility(View.VISIBLE);
						mMoreLayoutContainer.findViewById(R.id.more_loading_layout).setVisibility(View.GONE);
					}
					// Set only when the page had rows. After a null or empty reply isRunning stays
					// true, so scrolling no longer asks for more pages.
					isRunning = false;
				}
				else {
					if (mMoreLayoutContainer != null) {
						mMoreLayoutContainer.findViewById(R.id.more_button_layout).setVisibility(View.VISIBLE);
						mMoreLayoutContainer.findViewById(R.id.more_loading_layout).setVisibility(View.GONE);
					}

				}
			}
		});
	}

	@Override
	protected View getRefreshLeftTabView() {
		// Each tab callback passes its position byte 1 to 4, which page() and getRefreshTabView
		// map back to the same DXArrange.
		return getRefreshTabView((byte) 1);
	}

	@Override
	protected View getRefreshLCenterTabView() {
		return getRefreshTabView((byte) 2);
	}

	@Override
	protected View getRefreshRCenterTabView() {
		return getRefreshTabView((byte) 3);
	}

	@Override
	protected View getRefreshRightTabView() {
		return getRefreshTabView((byte) 4);
	}

	/**
	 * 在该地址上模糊查询 得到具体地址的列表
	 *
	 * @param data
	 *        String
	 */
	public void readAddress(String data) {
		// The first lookup sends "city+keyword" with offset startIndex and a limit of 20 as tag 94
		// and shows the progress dialog; the reply comes back through bindData. When addressList
		// is already set, the address screen opens directly.
		if (addressList == null) {
			new HotelNetWorkTask().execute(this, 94, dxHandler, cityName + "+" + data, startIndex, 20);
			showDialog(DIALOG_PROGRESS_ID);
		}
		else {
			Intent intent = new Intent(this, SubHotelAddressActivity.class);
			intent.putExtra("addresslist", addressList);
			startActivity(intent);
		}
	}

	/**
	 * 数据绑定
	 *
	 * @param tag
	 *        type
	 * @param object
	 *        object
	 */
	public void bindData(int tag, Object object) {
		// Receives network replies by tag: 116 is the periodic room-status refresh, 99 the initial
		// hotel search and 94 the address lookup. Replies that arrive after the screen is
		// destroyed are ignored. Message 5 is sent to dxHandler on every completion path.
		if (!super.hasDetroy()) {
			// 网络 查得结果
			if (tag == 116) {

				if (object != null) {
					DXDB db = cache.getDXDB();
					DXAllHotelRoomState dXAllHotelRoomState = (DXAllHotelRoomState) object;
					if (data != null) {
						// A room-status refresh merges into the existing data only; if no data has
						// been built yet, the reply is discarded.
						data.updataSearchData(db, dXAllHotelRoomState, cache, pref);
					}

				}
				dxHandler.sendEmptyMessage(5);
			}
			else if (tag == 99) {
				if (object != null) {
					DXDB db = cache.getDXDB();
					DXAllHotelRoomState dXAllHotelRoomState = (DXAllHotelRoomState) object;
					// 服务器返回的值
					if ((dXAllHotelRoomState.getAddressList() != null)
							&& (dXAllHotelRoomState.getAddressList().size() != 0)) {
						// 服务器返回的地址列表
						ArrayList<DXSearchAddress> list = dXAllHotelRoomState.getAddressList();
						if (list != null && list.size() > 0) {
							// 地址界面 显示
							Intent intent = new Intent(this, SubHotelAddressActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("addresslist", list);
							intent.putExtras(bundle);
							startActivityForResult(intent, 10);
							finish();
						}
						dxHandler.sendEmptyMessage(5);
					}
					else {
						// 酒店列表
						if (dXAllHotelRoomState != null) {
							final DXAllHotelRoomState roomState = dXAllHotelRoomState;
							// Building the hotel data runs off the UI thread. The reply's city,
							// when present, replaces the cached query city id before the search
							// parameters are read back from the query.
							new Thread(new Runnable() {

								@Override
								public void run() {
									DXCity city = roomState.getCity();
									if (city != null) {
										data = new DXHotelListData(city.getId());
										cache.hotelQuery.setCityId(city.getId() + "");
									}
									// With no city in the reply and no earlier data, nothing can
									// be listed, so the thread ends after signalling completion.
									if (data == null) {
										dxHandler.sendEmptyMessage(5);
										return;
									}

									data.setSearchParameter(Integer.parseInt(cache.hotelQuery.getCityId()),
											cache.hotelQuery.getHotelName(), cache.hotelQuery.getLat(),
											cache.hotelQuery.getLng(), cache.hotelQuery.getInDate(),
											cache.hotelQuery.getOutDate(), cache);
									data.updataSearchData(db, roomState, cache, pref);
									if (data != null) {
										data.districtID = cache.hotelQuery.getCurrentDistrictID();
									}
									cache.setDXHotelListData(data);
									// The tabs are rebuilt on the UI thread because the reply can
									// change the city and with it whether the distance tab exists.
									// Tab 1 is then asked to load through tabHandle.
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											initTable();
										}
									});
									tabHandle.sendEmptyMessage(1);
									if (city != null) {
										cityName = city.getName();
									}
									dxHandler.sendEmptyMessage(5);
								}
							}).start();

						}
					}
					// Marks an empty merchant list in the reply; the flag is set only here and
					// never reset.
					if ((dXAllHotelRoomState == null)
							|| (dXAllHotelRoomState.getListMerchantID() == null)
							|| (dXAllHotelRoomState.getListMerchantID().size() == 0)) {
						isNetHotelListNULl = true;
					}
				}
				else {
					// A null reply to the initial search shows an error dialog whose only button
					// closes this screen.
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("查询失败！");
					builder.setTitle("提示");
					builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							finish();
							dialog.dismiss();
						}
					});
					builder.create().show();
					dxHandler.sendEmptyMessage(5);
				}
			}
			else if (tag == 94) {

				if ((object != null) && (object instanceof NavigationDataSet)) {
					NavigationDataSet navigationDataSet = (NavigationDataSet) object;
					// 服务器返回地址信息 地址列表
					ArrayList<Placemark> placemarks = navigationDataSet.getPlacemarks();
					ArrayList<DXSearchAddress> searchAddressList = new ArrayList<DXSearchAddress>();
					// Keeps only placemarks with a non-empty name and address and no angle
					// brackets in either. For example, a name such as "<b>Inn</b>" is skipped.
					if ((placemarks != null) && (placemarks.size() > 0)) {
						for (int i = 0; i < placemarks.size(); i++) {
							Placemark placemark = placemarks.get(i);
							if ((placemark.getAddress() == null)
									|| (placemark.getAddress() != null && placemark.getAddress().length() == 0)

									|| (placemark.getAddress() != null && placemark.getAddress().contains(">"))

									|| (placemark.getAddress() != null && placemark.getAddress().contains("<"))
									||
									(placemark.getName() == null)
									|| (placemark.getName() != null && placemark.getName().length() == 0)

									|| (placemark.getName() != null && placemark.getName().contains(">"))
									|| (placemark.getName() != null && placemark.getName().contains("<"))) {
								continue;
							}
							DXSearchAddress dXSearchAddress = new DXSearchAddress();
							Placemark placemark1 = placemarks.get(i);
							dXSearchAddress.setTitle(placemark1.getName());
							dXSearchAddress.setLat(placemark1.getLatitude());
							dXSearchAddress.setLng(placemark1.getLongitude());
							dXSearchAddress.setAddress(placemark1.getAddress());
							searchAddressList.add(dXSearchAddress);
						}
						// The return skips the "empty result" toast below. That toast is reached
						// for a reply of the wrong type, no placemarks, or placemarks that were
						// all filtered out.
						if (searchAddressList.size() > 0) {
							dxHandler.sendEmptyMessage(5);
							// 地址界面 显示
							Intent intent = new Intent(this, SubHotelAddressActivity.class);
							intent.putExtra("addresslist", searchAddressList);
							startActivity(intent);
							return;
						}
					}

				}
				// 检索失败！
				DXUtils.showToast(this, "搜索结果为空");
				dxHandler.sendEmptyMessage(5);
			}
		}
	}

	@Override
	protected LinearLayout getEmptyLayout() {

		// A vertical layout holding a single hidden TextView, so an empty tab shows nothing.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView t = new TextView(this);
		t.setVisibility(View.GONE);
		layout.addView(t);
		return layout;
	}

	@Override
	protected void refreshLeftTabView() {
		// A tab refresh clears the list and paging state, then asks tabHandle to load the tab by
		// its number, 1 to 4.
		clearData();
		tabHandle.sendEmptyMessage(1);
	}

	@Override
	protected void refreshLCenterTabView() {
		clearData();
		tabHandle.sendEmptyMessage(2);

	}

	@Override
	protected void refreshRCenterTabView() {
		clearData();
		tabHandle.sendEmptyMessage(3);

	}

	@Override
	protected void refreshRightTabView() {
		clearData();
		tabHandle.sendEmptyMessage(4);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
		// The map needs the network and at least one hotel on the last fetched page. It receives
		// that page together with the dates and city id, after a statistics event is reported.
		if (!DXUtils.isAvailable(SubHotelActivity.this)) {
			DXUtils.showToast(SubHotelActivity.this, "网络连接失败");
			return;
		}
		if ((lastHotelList == null) || (lastHotelList.getHotelList() == null)
				|| (lastHotelList.getHotelList().length == 0)) {
			DXUtils.showToast(SubHotelActivity.this, "没有酒店数据");
		}
		else {
			ArrayList<String> listTag = new ArrayList<String>();
			listTag.add("1"); // 地图找酒店 统计参数
			new NetWorkTask().execute(this, 26, "clickQueryByMap", listTag);
			Bundle bundle = new Bundle();
			bundle.putSerializable("hotelList", lastHotelList);
			Intent intent = new Intent(this, MapHotelsActivity.class);
			intent.putExtra("startDate", inDate);
			intent.putExtra("endDate", outDate);
			intent.putExtra("cityID", cityId);
			intent.putExtra("from", "SubHotelActivity");
			intent.putExtras(bundle);
			this.startActivityForResult(intent, 10);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 10 comes from the detail, map and address screens. Result 12 is passed on to
		// this screen's caller and closes it, while 15 and any other result leave it open. Result
		// OK from the filter (1013) reloads from the left tab.
		if (requestCode == 10) {
			if (resultCode != 15) {
				if (resultCode == 12) {
					setResult(12);
					finish();
				}
			}
		}
		else if (requestCode == 1013) {
			if (resultCode == RESULT_OK) {
				clearData();

				setCurrentTab((byte) 1);
			}
		}
	}

	/**
	 * Resets the list and paging state before a tab reload. isRunning goes back to true, so
	 * scrolling cannot page until the next first page arrives. Adapter and list are nulled and
	 * getRefreshTabView creates new ones.
	 */
	public void clearData() {
		if (leftList != null) {
			leftList.clear();
			if (leftAdapter != null) {
				leftAdapter.notifyDataSetChanged();
			}
		}
		leftList = null;
		leftHotelList = null;
		leftAdapter = null;
		if (listViewContainer != null) {
			listViewContainer.setVisibility(View.GONE);
		}
		if (mMoreLayoutContainer != null) {
			mMoreLayoutContainer.setVisibility(View.GONE);
		}
		pageId = 0;
		pageCount = 0;
		isRunning = true;
		isLastPage = false;
		System.gc();
	}

	/**
	 * 显示酒店详情
	 */
	public void showHotelDetailActivity(DXSubHotel hotel) {
		// A null hotel (footer tap) opens nothing. Otherwise the detail screen gets the dates, the
		// city id, the hotel object and source id "3".
		if (hotel != null) {
			Intent intent = new Intent(this, HotelDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("startDate", inDate);
			bundle.putString("endDate", outDate);
			bundle.putString("cityID", cityId);
			bundle.putSerializable(SERIALIZABLE_KEY, hotel);
			bundle.putString("from", "SubHotelActivity");
			bundle.putString("sourceID", "3");
			intent.putExtras(bundle);
			this.startActivityForResult(intent, 10);
		}
	}

	public final static String SERIALIZABLE_KEY = "com.gardavik.model.hotel";
	TabDataThread tabDataThread;

	/**
	 * Stops the previous worker by flag only. It may still finish its fetch, but it posts nothing
	 * once stop is set.
	 */
	private void page(int tab, int pageId) {
		if (tabDataThread != null) {
			tabDataThread.stop = true;
		}
		tabDataThread = null;
		if (tab == 1) {
			tabDataThread = new TabDataThread((byte) 1, leftArrange, pageId);
		}
		else if (tab == 2) {
			tabDataThread = new TabDataThread((byte) 2, lCenterArrange, pageId);
		}
		else if (tab == 3) {
			tabDataThread = new TabDataThread((byte) 3, rCenterArrange, pageId);
		}
		else if (tab == 4) {
			tabDataThread = new TabDataThread((byte) 4, rightArrange, pageId);
		}
		if (tabDataThread != null) {
			tabDataThread.start();
		}
	}

	/**
	 * 酒店列表数据
	 */
	private void loadData(ArrayList<Map<String, Object>> list, DXSubHotelList myHotelList, int tabID, boolean isFirst) {
		// Turns each hotel into one row map keyed for ExtAdapter. The hotel object itself is
		// stored under hidden_data so a tap can open it.
		if ((list != null) && (myHotelList != null) && (myHotelList.getHotelList() != null)
				&& (myHotelList.getHotelList().length > 0)) {
			DXSubHotel[] hotels = myHotelList.getHotelList();
			if (hotels != null) {
				int length = hotels.length;

				for (int i = 0; i < length; i++) {
					Map<String, Object> map = new HashMap<String, Object>();
					Brand brand = hotels[i].getBrand();
					if (brand != null) {
						map.put("hotel_img", brand.getImage());
					}
					map.put("hotel_name", hotels[i].getName());
					map.put("hotel_q+", hotels[i].isQPlus());
					map.put("hotel_address", getAddrees(hotels[i]));

					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("isOnSamecity:" + isOnSamecity + ", " + hotels[i].getDistance());
					}

					// 搜索 的城市 与当前定位城市 比较， 是否相同 ，相同 有距离 排序， 否则 没有
					if (isOnSamecity) {
						// The distance is shown only for a same-city search and a non-empty
						// distance; otherwise the key holds null.
						if (TextUtils.isEmpty(hotels[i].getDistance())) {
							map.put("hotel_distance", null);
						}
						else {
							map.put("hotel_distance", DXUtils.getDistance(hotels[i].getDistance(), SubHotelActivity.this));
						}
					}
					else {
						map.put("hotel_distance", null);
					}

					// 酒店房态
					if (hotels[i].getRoomStatus() == 1) {
						map.put("house_state", getString(R.string.str_hotel_hashouse));
						map.put("state", true);
					}
					else if (hotels[i].getRoomStatus() == 2) {
						map.put("house_state", getString(R.string.str_hotel_nohouse));
						map.put("state", false);
					}
					else {
						map.put("house_state", getString(R.string.str_hotel_unknown));
						map.put("state", false);
					}
					// 价格 要判断 房态 房态有值 才有显示 价格
					if (hotels[i].getRoomStatus() != 3) {
						map.put("house_price", "￥" + (int) (hotels[i].getRoomMinPrice()));
					}
					String pointer = hotels[i].getPointer();
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("hotel name " + hotels[i].getName() + ", point = " + pointer);
					}
					// A rating of "0" is treated like a missing one and shown as an empty string.
					if (!TextUtils.isEmpty(pointer) && !pointer.equals("0")) {
						map.put("house_comment", "评分:" + hotels[i].getPointer());
					}
					else { // 没有评分，则设定为空
						map.put("house_comment", "");
					}
					map.put("hidden_data", hotels[i]);
					list.add(map);
				}
			}
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

				}
			});

		}
	}

	/**
	 * 获取酒店 的地址
	 *
	 * @param hotels
	 * @return 城市名 与 商圈名
	 */
	public String getAddrees(DXSubHotel hotels) {
		// Builds "city name, space, business area name" from the cached query city, which must be
		// set when rows are built.
		String str = "";
		DXCity city = cache.hotelQuery.getCity();
		str += city.getName();
		str += " ";
		return str + hotels.getBusinessName();
	}

	// tab 标识码

	private byte currentTab = 0;

	/**
	 * 获取缓存数据
	 *
	 * @param pageID
	 * @param id
	 * @return
	 */
	public DXSubHotelList getCacheData(int pageID, String id) {
		// Maps the tab's id to a sort type (a null id means 0), reports which tab was used, then
		// reads one page of that sort from the shared data. It runs on TabDataThread, so the
		// report is sent for every page loaded, scroll pages included. It returns null while no
		// data exists.
		DXSubHotelList hotelList = null;
		int type = 0;
		if (id != null) {
			type = Integer.parseInt(id);
		}
		ArrayList<String> listTag = new ArrayList<String>();
		if (1 == type) {
			listTag.add("2"); // 距离排序 统计参数
		}
		else if (2 == type) {
			listTag.add("1"); // 价格排序 统计参数
		}
		else if (3 == type) {
			listTag.add("3"); // 点评数 统计参数
		}
		else if (type == 0) {
			listTag.add("0"); // 默认排序 统计参数
		}
		new NetWorkTask().execute(this, 26, "clickHotelListTab", listTag);
		if (data != null) {
			hotelList = data.getDXSubHotelList(pageID, type);
			this.lastHotelList = hotelList;
		}
		return hotelList;
	}

	/**
	 * These init hooks do nothing, because loading starts from getRefreshTabView and the refresh
	 * callbacks.
	 */
	@Override
	protected void initLeftTabData() {
	}

	@Override
	protected void initLCenterTabData() {
	}

	@Override
	protected void initRCenterTabData() {
	}

	@Override
	protected void initRightTabData() {
	}

	/**
	 * 设置信息
	 */
	public void setTotalTextView(String total) {
		// Writes to the header built by the latest setDescriptionView call; that view reference is
		// nulled in onDestroy.
		totalTextView.setText(total);
	}

	/**
	 * 获取同步数据
	 */
	class TabDataThread extends Thread {

		/**
		 * Set by page() or getRefreshTabView when a newer request replaces this worker. It is
		 * checked only after the fetch, so a replaced worker still writes leftHotelList but posts
		 * nothing to the list.
		 */
		public boolean stop = false;
		public byte type;
		DXArrange dXArrange;
		int page;

		public TabDataThread(byte type, DXArrange dXArrange, int page) {
			super();
			this.type = type;
			this.dXArrange = dXArrange;
			this.page = page;
		}

		@Override
		public void run() {
			try {
				// Waits half a second before fetching, so a newer request made in that time can
				// flag this worker first.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (data != null) {
				System.gc();

				leftHotelList = getCacheData(page, dXArrange.getId());

				if (!stop) {
					// Page 0 replaces the list through refreshListView; any other page is appended
					// by moreListView.
					if (page == 0) {
						refreshListView(leftHotelList);
					}
					else {
						moreListView(leftHotelList);
					}
				}
			}
		}
	}

	/**
	 * 首次加载酒店数据，之后定时更新房态
	 */
	class TimeThread extends Thread {

		/**
		 * Snapshot of the shared cache, context and handler taken on the UI thread when the thread
		 * is built.
		 */
		DXCacheApplication mInCache;
		Context mContext;
		Handler mHander;
		int mCityid = 0;
		public boolean stop = false;

		public TimeThread() {
			if ((cache != null) && (cache.hotelQuery != null) && (cache.hotelQuery.getCity() != null)) {
				mCityid = cache.hotelQuery.getCity().getId();
			}
			// A "foraddress" extra forces city id 0 whatever the cached query city is.
			if (getIntent().hasExtra("foraddress")) {
				mCityid = 0;
			}
			mInCache = cache;
			mContext = SubHotelActivity.this;
			mHander = dxHandler;
		}

		public void run() {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Shows the progress dialog on the UI thread; completion paths send message 5
					// to dxHandler.
					showDialog(DIALOG_PROGRESS_ID);
				}
			});
			DXDB db = cache.getDXDB();
			HotelBaseInfoTable hotel = (HotelBaseInfoTable) db.getTable(1);
			if (hotel != null) {
				String hotelBrandUpdatatime = pref.getHotelBrandupdatatime();
				String hotelbaseInfoUpdatatime = "";
				ArrayList<ArrayList> hotelbaseInfoUpdatatimes = hotel.readCityUpdataTimes(db);
				hotelbaseInfoUpdatatimes.get(0);
				hotelbaseInfoUpdatatimes.get(1);
				// 首次查询 不带城市更新时间
				ArrayList cityids = new ArrayList();
				ArrayList times = new ArrayList();
				ArrayList<String> hotelbaseInfoUpdataonlytimes = hotel.readWithDBUpdataTime(db, mCityid);
				if ((hotelbaseInfoUpdataonlytimes != null) && (hotelbaseInfoUpdataonlytimes.size() > 0)) {
					hotelbaseInfoUpdatatime = hotelbaseInfoUpdataonlytimes.get(0);
				}
				// The stored update time is normalised to an empty string so the request never
				// carries null.
				if (hotelbaseInfoUpdatatime == null) {
					hotelbaseInfoUpdatatime = "";
				}
				if (isSearchStart && mInCache.hotelQuery != null) {
					isSearchStart = false;
					data = cache.getDXHotelListData();
					// Picks one statistics event: an empty keyword reports a keyword query,
					// otherwise a non-zero district reports city and district, otherwise a
					// non-zero city reports the city. A null keyword skips the first branch.
					if ((mInCache.hotelQuery.getHotelName() != null) && (mInCache.hotelQuery.getHotelName()
							.length() == 0)) { // 酒店关键字 搜索是空
						new NetWorkTask().execute(SubHotelActivity.this, 26, "clickQueryHotelByKeyWord", null);
					}
					else if (mInCache.hotelQuery.getCurrentDistrictID() != 0) {
						ArrayList<String> listTag = new ArrayList<String>();
						listTag.add(mCityid + "");
						listTag.add(mInCache.hotelQuery.getCurrentDistrictID() + "");
						new NetWorkTask().execute(SubHotelActivity.this, 26, "clickQueryHotelByCity", listTag);
					}
					else if (mCityid != 0) {
						ArrayList<String> listTag = new ArrayList<String>();
						listTag.add(mCityid + "");
						new NetWorkTask().execute(SubHotelActivity.this, 26, "clickQueryHotelByCity", listTag);
					}
					// No cached data means a full tag 99 search. Cached data that isCanUse accepts
					// for the same city, keyword, position and dates is reused after its price and
					// brand filters are reset. Any other cached data is discarded before a new
					// search.
					if (data == null) {
						cache.setUpdataRoomStatusSecond(cache);
						new HotelNetWorkTask().execute(mContext, 99, mCityid, mInCache.hotelQuery.getLat(),
								mInCache.hotelQuery.getLng(), hotelBrandUpdatatime, hotelbaseInfoUpdatatime,
								mInCache.hotelQuery.getInDate(), mInCache.hotelQuery.getOutDate(), mHander,
								mInCache.hotelQuery.getHotelName(), cityids, times);
					}
					else if (data.isCanUse(mCityid, mInCache.hotelQuery.getHotelName(), mInCache.hotelQuery.getLat(),
							mInCache.hotelQuery.getLng(), mInCache.hotelQuery.getInDate(),
							mInCache.hotelQuery.getOutDate())) {
						data.maxPrice = 0;
						data.minPrice = 0;
						data.brandIDselectList = null;
						if (data != null) {
							data.districtID = cache.hotelQuery.getCurrentDistrictID();
						}
						tabHandle.sendEmptyMessage(1);
						dxHandler.sendEmptyMessage(5);
					}
					else {
						cache.setUpdataRoomStatusSecond(cache);
						cache.setDXHotelListData(null);
						data = null;
						new HotelNetWorkTask().execute(mContext, 99, mCityid, mInCache.hotelQuery.getLat(),
								mInCache.hotelQuery.getLng(), hotelBrandUpdatatime, hotelbaseInfoUpdatatime,
								mInCache.hotelQuery.getInDate(), mInCache.hotelQuery.getOutDate(), mHander,
								mInCache.hotelQuery.getHotelName(), cityids, times);
					}
				}
				else {

					dxHandler.sendEmptyMessage(5);
				}

				// Polls until stopped. When the cache's stored refresh second is earlier than the
				// current epoch second, a tag 116 room-status request is sent with the city update
				// times and the check runs again at once; otherwise the thread sleeps 60 seconds.
				while (!stop) {
					if (cache.getUpdataRoomStatusSecond() < System.currentTimeMillis() / 1000 &&
							mInCache.hotelQuery != null) {
						cache.setUpdataRoomStatusSecond(cache);
						hotelBrandUpdatatime = pref.getHotelBrandupdatatime();
						hotelbaseInfoUpdatatime = "";
						hotelbaseInfoUpdatatimes = hotel.readCityUpdataTimes(db);
						cityids = hotelbaseInfoUpdatatimes.get(0);
						times = hotelbaseInfoUpdatatimes.get(1);
						hotelbaseInfoUpdataonlytimes = hotel.readWithDBUpdataTime(db, mCityid);
						if ((hotelbaseInfoUpdataonlytimes != null) && (hotelbaseInfoUpdataonlytimes.size() > 0)) {
							hotelbaseInfoUpdatatime = hotelbaseInfoUpdataonlytimes.get(0);
						}
						if (hotelbaseInfoUpdatatime == null) {
							hotelbaseInfoUpdatatime = "";
						}
						new HotelNetWorkTask().execute(mContext, 116, mCityid, mInCache.hotelQuery.getLat(),
								mInCache.hotelQuery.getLng(), hotelBrandUpdatatime, hotelbaseInfoUpdatatime,
								mInCache.hotelQuery.getInDate(), mInCache.hotelQuery.getOutDate(), mHander,
								mInCache.hotelQuery.getHotelName(), cityids, times);
						continue;
					}
					try {
						Thread.sleep(60000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

}
