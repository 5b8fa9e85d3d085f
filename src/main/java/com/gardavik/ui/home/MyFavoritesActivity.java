/*
 * Shows a member's favorites in two tabs: favorited places on the left and favorited dishes on the
 * right. setCurrentFlag decides whose favorites these are and which tab opens first. Each tab's
 * data callback starts one network task, and every result comes back through bindData. bindData
 * refills listPlace or listDish in place. The adapters built by the getRefresh…TabView methods
 * read those same lists, so notifyDataSetChanged is enough to update the screen.
 */
package com.gardavik.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.ArroundNetWorkTask;
import com.gardavik.http.task.HomeNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.model.DXMember;
import com.gardavik.model.DXPlace;
import com.gardavik.model.Dish;
import com.gardavik.model.page.DXPage;
import com.gardavik.model.page.IPageList;
import com.gardavik.ui.DXTabActivity;
import com.gardavik.ui.adapter.DXDealerFavouriteAdapter;
import com.gardavik.ui.adapter.DXDealerListAdapter;
import com.gardavik.util.DXLogUtil;

import java.util.ArrayList;

/**
 * 我的收藏（心愿单）
 * 左tab：收藏的商家（自己的可取消收藏）；右tab：收藏的菜品（心愿单）
 * extra：keyMemberId 会员id，keyMemberNick 昵称，tab_righttab 有值时先显示右tab
 */
public class MyFavoritesActivity extends DXTabActivity implements IBindData {

	/**
	 * The member whose favorites are listed. It comes from the keyMemberId extra, or from the
	 * logged-in member when that extra is empty; it can stay null when neither exists.
	 */
	private String memberId;
	/** 是否是自己的收藏 */
	private boolean isMine;

	/**
	 * These list objects are never replaced, only cleared and refilled, because the adapters keep
	 * references to them.
	 */
	private ArrayList<IPageList> listPlace = new ArrayList<IPageList>();
	private ArrayList<IPageList> listDish = new ArrayList<IPageList>();

	/**
	 * A DXDealerFavouriteAdapter or a DXDealerListAdapter, depending on isMine; bindData only
	 * needs BaseAdapter's notifyDataSetChanged.
	 */
	private BaseAdapter placeAdapter;
	private DishAdapter dishAdapter;
	/**
	 * Assigned in createListView together with the adapters, so whenever an adapter field is
	 * non-null, its empty view is set too.
	 */
	private TextView placeEmptyView;
	private TextView dishEmptyView;

	@Override
	protected void setCurrentFlag() {
		// 从个人主页点心愿单进入时显示右边tab
		if (!TextUtils.isEmpty(getIntent().getStringExtra("tab_righttab"))) {
			currentTab = TAB_RIGHTTAB;
		}
		memberId = getIntent().getStringExtra("keyMemberId");
		DXMember dxMember = cache.getCurrentDxMember();
		if (TextUtils.isEmpty(memberId) && dxMember != null) {
			// Falls back to the logged-in member, so opening without keyMemberId shows one's own
			// favorites.
			memberId = String.valueOf(dxMember.getId());
		}
		// Compares as strings: memberId "42" with a logged-in member id of 42 gives true. With no
		// logged-in member it is always false.
		isMine = dxMember != null && String.valueOf(dxMember.getId()).equals(memberId);
		super.setCurrentFlag();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String nick = getIntent().getStringExtra("keyMemberNick");
		// isMine is read here, so setCurrentFlag must have run before this point.
		if (isMine || TextUtils.isEmpty(nick)) {
			setTopTitle(R.string.str_acc_favorites_title);
		} else {
			setTopTitle(String.format(getString(R.string.str_acc_favorites_title_other), nick));
		}
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable = true;
		hideNextBtn();
		hideCenterTabs();
		setLeftTabText(R.string.str_acc_favorites_merchant);
		setRightTabText(R.string.str_acc_favorites_wish);
		if (DXLogUtil.DEBUG) {
			DXLogUtil.v("我的收藏 memberId === " + memberId + ", isMine === " + isMine);
		}
	}

	/** 收藏的商家 */
	private void loadPlace() {
		String lat = pref.getLatitude();
		String lon = pref.getLongitude();
		// Missing coordinates are sent as empty strings rather than null.
		new HomeNetWorkTask().execute(this, 125, memberId, dxHandler, lat == null ? "" : lat, lon == null ? "" : lon);
	}

	/** 收藏的菜品 */
	private void loadDish() {
		// Requests only the first page, using the base class's INDEX and SIZE.
		new ArroundNetWorkTask().execute(this, 139, memberId, String.valueOf(INDEX), String.valueOf(SIZE), dxHandler);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void bindData(int tag, Object object) {
		// Results that arrive after the activity is destroyed are dropped.
		if (super.hasDetroy()) {
			return;
		}
		switch (tag) {
		case 125:
			// Clearing first means a result that is not an ArrayList leaves the tab empty instead
			// of showing stale rows.
			listPlace.clear();
			if (object instanceof ArrayList) {
				listPlace.addAll((ArrayList<DXPlace>) object);
			}
			if (placeAdapter != null) {
				placeAdapter.notifyDataSetChanged();
				// The empty text is set only once a result arrives, so the empty view does not
				// claim "no favorites" while loading.
				placeEmptyView.setText(R.string.str_acc_favorites_empty);
			}
			break;
		case 139:
			listDish.clear();
			// A DXPage with a null list is treated like an empty page.
			if (object instanceof DXPage && ((DXPage) object).getList() != null) {
				listDish.addAll(((DXPage) object).getList());
			}
			if (dishAdapter != null) {
				dishAdapter.notifyDataSetChanged();
				dishEmptyView.setText(R.string.str_acc_favorites_empty);
			}
			break;
		case 124:
			// 取消收藏后重新加载
			loadPlace();
			break;
		default:
			super.bindData(tag, object);
			break;
		}
	}

	/**
	 * The same layout serves both tabs. isPlace picks which empty-view field receives this
	 * instance's TextView, and bindData later sets that TextView's text.
	 */
	private View createListView(BaseAdapter adapter, boolean isPlace) {
		View view = inflater.inflate(R.layout.my_favorites_listview, null);
		ListView listView = (ListView) view.findViewById(R.id.my_favorites_listview);
		TextView emptyView = (TextView) view.findViewById(R.id.my_favorites_empty);
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		if (isPlace) {
			placeEmptyView = emptyView;
		} else {
			dishEmptyView = emptyView;
		}
		return view;
	}

	@Override
	protected void initLeftTabData() {
		loadPlace();
	}

	@Override
	protected void initRightTabData() {
		loadDish();
	}

	@Override
	protected View getRefreshLeftTabView() {
		// Only the member's own list gets the adapter that is given dxHandler; its results come
		// back through bindData like the other tasks.
		if (isMine) {
			DXDealerFavouriteAdapter adapter = new DXDealerFavouriteAdapter(this, getDownloadImage(), dxHandler);
			adapter.setData(listPlace);
			placeAdapter = adapter;
		} else {
			DXDealerListAdapter adapter = new DXDealerListAdapter(this, getDownloadImage());
			adapter.setData(listPlace);
			placeAdapter = adapter;
		}
		return createListView(placeAdapter, true);
	}

	@Override
	protected View getRefreshRightTabView() {
		dishAdapter = new DishAdapter();
		return createListView(dishAdapter, false);
	}

	@Override
	protected void initLCenterTabData() {
	}

	@Override
	protected void initRCenterTabData() {
	}

	@Override
	protected void refreshLeftTabView() {
	}

	@Override
	protected void refreshLCenterTabView() {
	}

	@Override
	protected void refreshRCenterTabView() {
	}

	@Override
	protected void refreshRightTabView() {
	}

	@Override
	protected View getRefreshLCenterTabView() {
		return null;
	}

	@Override
	protected View getRefreshRCenterTabView() {
		return null;
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void next() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Image downloads are paused and restarted with the activity's visibility.
		getDownloadImage().taskRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		getDownloadImage().taskPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lists, adapters and the image task are released here; late results are already cut off
		// by the hasDetroy check.
		listPlace.clear();
		listDish.clear();
		placeAdapter = null;
		dishAdapter = null;
		getDownloadImage().stopTask();
	}

	/**
	 * Reads listDish directly; every element is cast to Dish in getView.
	 */
	class DishAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listDish.size();
		}

		@Override
		public Object getItem(int position) {
			return listDish.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.favourite_dish_list_item, null);
			}
			Dish dish = (Dish) listDish.get(position);
			((TextView) convertView.findViewById(R.id.dish_name)).setText(dish.getName());
			((TextView) convertView.findViewById(R.id.dish_from)).setText(dish.getPlaceName());
			ImageView image = (ImageView) convertView.findViewById(R.id.ivDish);
			// The default image is set before the download is queued, so a recycled row never
			// keeps the previous dish's picture.
			image.setImageResource(R.drawable.account_dish_default);
			getDownloadImage().addTask(dish.getThumbnail(), image);
			getDownloadImage().doTask();
			return convertView;
		}
	}
}
