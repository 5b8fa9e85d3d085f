/*
 * Shows the current member's sync services as a list with a slide switch on each row, and lets the
 * user bind or unbind each service. Rows come from the cached member's service list, which is
 * turned into row maps plus an id-to-bound map that the adapter shares. This data is rebuilt on
 * every resume. Turning a switch on opens Get3rdPartAccountActivity, while turning it off asks for
 * confirmation and then runs a network task with tag 6 whose result reaches bindData. Icon
 * downloads are queued by the adapter and are started, paused and stopped by scroll and lifecycle
 * events.
 */
package com.gardavik.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.HomeNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.model.DXMember;
import com.gardavik.model.DXSyncService;
import com.gardavik.ui.DXActivity;
import com.gardavik.ui.widget.BasicListView;
import com.gardavik.ui.widget.DXListViewItemLayout;
import com.gardavik.ui.widget.SlipButton;
import com.gardavik.util.DXUtils;
import com.gardavik.util.image.DownloadImage;

import java.util.ArrayList;
import java.util.HashMap;

public class SynchronizingSettingActivity extends DXActivity implements IBindData {
	/**
	 * Keyed by sync service id and built by getSynchronDataList, then handed to the adapter as its
	 * isSelected map, so both read the same instance.
	 */
	private HashMap<String, Boolean> stateMap = null; // 存储CheckBox状态
	private BasicListView lstSetting;
	private SynchronizingSettingAdapter listViewAdapter;
	private ArrayList<HashMap<String, Object>> adapterData;
	/**
	 * Set the first time the list reports visible rows, so the initial image download is started
	 * once only.
	 */
	private boolean isFirstLoadingEnd = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsBackable = true;
		setTitle(getResources().getString(R.string.str_synchronize));
		changeBackImage(R.drawable.search_arrow_left);
		hideNextBtn();
		initComponents();
	}

	/**
	 * When no cached member exists, adapterData stays null and the adapter reports zero rows until
	 * onResume fills it; tag 6 selects the sync-service row layout.
	 */
	private void initComponents() {

		// 本地存储的数据
		if (cache != null && cache.getCurrentDxMember() != null) {
			ArrayList<DXSyncService> syncServices = cache.getCurrentDxMember().getSyncServices();
			adapterData = getSynchronDataList(syncServices);
		}
		if (listViewAdapter == null) {
			listViewAdapter = new SynchronizingSettingAdapter(this, adapterData, 6, getDownloadImage());
		}
		lstSetting = (BasicListView) findViewById(R.id.lst_sign_record);
		// stateMap is non-null only after getSynchronDataList ran on a non-null service list.
		if (stateMap != null) {
			listViewAdapter.setCheckBoxSataeMap(stateMap);
		}
		lstSetting.setAdapter(listViewAdapter);
		lstSetting.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// Queued icon downloads run when scrolling stops, not while rows fly past.
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					getDownloadImage().doTask();
					break;

				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// onScroll is reported before any idle state, so this starts downloads for the
				// first visible rows without waiting for a scroll.
				if (visibleItemCount > 0 && !isFirstLoadingEnd) {
					isFirstLoadingEnd = true;
					getDownloadImage().doTask();
				}
			}
		});
	}

	@Override
	public void bindData(int tag, Object object) {
		if (super.hasDetroy())
			return;
		super.bindData(tag, object);
		// 业务类型
		switch (tag) {
		case 6:
			if (null != cache) {
				// For tag 6 the result object is the new service list, which replaces the member's
				// list so the next rebuild shows it.
				ArrayList<DXSyncService> syncServices = (ArrayList<DXSyncService>) object;
				DXMember member = cache.getCurrentDxMember();
				if (member != null) {
					member.setSyncServices(syncServices);
				}
			}
			// The stored ids become a blank string that getSynchronDataList trims to empty, so it
			// re-adds the ids of services still bound the next time it runs.
			pref.setBindSyncServiceIds(" ");
			DXUtils.showToast(this, R.string.str_revert_successed);
			break;
		default:
			DXUtils.showToast(this, R.string.str_revert_failed);
			break;
		}
		// Sent after both success and failure.
		dxHandler.sendEmptyMessage(5);
	}

	/**
	 * Row adapter whose layout and map keys depend on mTag; this activity only uses tag 6, which
	 * reads the keys icon, syn_name and id.
	 */
	public class SynchronizingSettingAdapter extends BaseAdapter {

		/**
		 * Used only by tag 3 to hold the last keyword row whose id is not -1.
		 */
		private HashMap<String, Object> mHashMap = new HashMap<String, Object>();
		private ArrayList<HashMap<String, Object>> mDataList;
		private int mTag;
		private Context mContext;
		/**
		 * Maps service id to bound state; while null, rows leave their switch as it was.
		 */
		public HashMap<String, Boolean> isSelected;
		private DownloadImage loadImage;

		public SynchronizingSettingAdapter(Context context, ArrayList<HashMap<String, Object>> list, int tag,
				DownloadImage loadImage) {
			mDataList = list;
			mTag = tag;
			mContext = context;
			this.loadImage = loadImage;
		}

		public void setCheckBoxSataeMap(HashMap<String, Boolean> selectStateMap) {
			isSelected = selectStateMap;
		}

		@Override
		public int getCount() {
			return (null != mDataList) ? mDataList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (null != mDataList) ? mDataList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public boolean getCheckBoxStat(int position) {
			if (isSelected != null && mDataList != null) {
				// Looked up by the row's id string, not by position.
				return isSelected.get(mDataList.get(position).get("id"));
			}
			return false;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			DXListViewItemLayout itemLayout = null;
			// Recycled views are reused; a new row layout is built with the same tag.
			if (convertView == null) {
				itemLayout = new DXListViewItemLayout(mContext, mTag);
			} else {
				itemLayout = (DXListViewItemLayout) convertView;
			}

			if ((null != mDataList) && (mDataList.size() > 0)) {

				final HashMap<String, Object> map = mDataList.get(position);

				if (mTag == 1) {
					itemLayout.mSearchImage.setImageResource((Integer) map.get("image_icon"));
					itemLayout.mSearchName.setText((String) map.get("tx_name"));
					itemLayout.mSearchAddress.setText((String) map.get("tx_address"));
					itemLayout.mSearchDistance.setText((String) map.get("tx_distance"));
				} else if (mTag == 3) {
					if ("keyword".equals(map.get("currentCategory"))) {
						itemLayout.mItemTextView.setText("" + map.get("name"));
						itemLayout.mItemTextView.setVisibility(View.VISIBLE);
						if (mHashMap.containsKey("keyword")) {
							mHashMap.remove("keyword");
						}
						if ((Integer) map.get("id") != -1) {
							mHashMap.put("keyword", map);
						}
					}
					itemLayout.mItemIcon.setVisibility(View.GONE);
					itemLayout.mArrowRight.setVisibility(View.GONE);

				} else if (mTag == 4) {
					String imageUrl = (String) map.get("image_icon");
					if (!TextUtils.isEmpty(imageUrl)) {
						// addTask only queues the download; doTask from the scroll listener runs
						// it.
						loadImage.addTask(imageUrl, itemLayout.mItemIcon);
					}
					itemLayout.mItemTextView.setText((String) map.get("item_describe"));
				} else if (mTag == 5) {
					String imageUrl = (String) map.get("image_icon");
					if (!TextUtils.isEmpty(imageUrl)) {
						loadImage.addTask(imageUrl, itemLayout.mSearchImage);
					}
					itemLayout.mSearchName.setText((String) map.get("tx_name"));
					itemLayout.mSearchAddress.setText((String) map.get("tx_address"));

					Resources res = mContext.getResources();
					if ((Boolean) map.get("is_acquired")) {
						itemLayout.mSearchName.setTextColor(res.getColor(R.color.periphery_item_color));
					} else {
						itemLayout.mSearchName.setTextColor(res.getColor(R.color.registration_total_color));
					}
					itemLayout.mSearchAddress.setTextColor(res.getColor(R.color.text_color));
				} else if (mTag == 6) {
					String imageUrl = (String) map.get("icon");
					if (!TextUtils.isEmpty(imageUrl)) {
						loadImage.addTask(imageUrl, itemLayout.mItemIcon);
					}
					String synName = (String) map.get("syn_name");
					itemLayout.mItemTextView.setText(synName);
					if (isSelected != null) {
						// The switch shows the stored bound state for this row's id.
						itemLayout.sbBind.setChecked(isSelected.get(mDataList.get(position).get("id")));
					}
				} else if (mTag == 7) {
					itemLayout.mCheckTextView.setText((String) map.get("scene_name"));
					itemLayout.mCheckTextView.setTag(map.get("scene_id"));
					itemLayout.mCheckTextView.setTextColor(Color.BLACK);
					itemLayout.mCheckTextView.setChecked((Boolean) map.get("checked"));
				} else if (mTag == 9) {
					itemLayout.mItemTextView.setText((String) map.get("title"));
					itemLayout.mItemTextView.setTextColor(Color.BLACK);
					itemLayout.mTextViewDesc.setText((String) map.get("desc"));
					itemLayout.mItemTextView.setTag(map.get("id"));
					itemLayout.rbutton.setChecked((Boolean) map.get("checked"));
				}

				// Set for every tag and on every binding, so a recycled view drops the listener of
				// the row it showed before; map is this row's data.
				itemLayout.sbBind.setOnChangedListener(new SlipButton.OnChangedListener() {

					@Override
					public void OnChanged(boolean CheckState) {
						final String syncId = (String) map.get("id");
						if (CheckState) {
							String format = mContext.getString(R.string.str_format_bind_account);
							String bindName = null;
							// Ids "1" and "100" get a title formatted from string resources; any
							// other service uses its own name.
							if ("1".equals(syncId)) {
								bindName = String.format(format, mContext.getString(R.string.str_sina_weibo));
							} else if ("100".equals(syncId)) {
								bindName = String.format(format, mContext.getString(R.string.str_qq_weibo));
							} else {
								bindName = (String) map.get("syn_name");
							}
							// Binding is done in the started activity; onResume reloads the states
							// from the cache when the user returns.
							mContext.startActivity(new Intent(mContext, Get3rdPartAccountActivity.class).putExtra(
									"title", bindName).putExtra("syncServiceID", syncId));
						} else {
							String format = mContext.getString(R.string.str_need_verify);
							String message = String.format(format, (String) map.get("syn_name"));
							// Turning a switch off only unbinds after the user confirms.
							new AlertDialog.Builder(mContext).setTitle(R.string.str_revert_syn).setMessage(message)
									.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int whichButton) {
											// The progress dialog stays up until the task's result
											// comes back through dxHandler into bindData with tag
											// 6.
											showDialog(DIALOG_PROGRESS_ID);
											new HomeNetWorkTask().execute(mContext,
													Integer.valueOf(6), (String) map.get("id"),
													dxHandler);
										}
									}).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									// Cancel sets the entry for "1" or "100" back to true and
									// refreshes, so the switch turns on again; entries for other
									// ids are left as they are.
									int count = isSelected.size();
									for (int i = 0; i < count; i++) {
										Boolean isCheck = isSelected.get(position);
										if ("1".equals(syncId)) {
											isSelected.put("1", true);
										} else if ("100".equals(syncId)) {
											isSelected.put("100", true);
										}
									}
									listViewAdapter.notifyDataSetChanged();
									dialog.dismiss();
								}
							}).show();
						}
					}
				});
			}
			return itemLayout;
		}

	}

	/**
	 * Builds one row map per service and refills stateMap in the same order; services "1" bound
	 * and "5" unbound give two rows and stateMap {"1"=true, "5"=false}. Returns null for a null
	 * list and leaves stateMap untouched.
	 */
	private ArrayList<HashMap<String, Object>> getSynchronDataList(ArrayList<DXSyncService> arrayList) {

		if (arrayList != null) {
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			if (stateMap == null) {
				stateMap = new HashMap<String, Boolean>();
			} else {
				// Clearing keeps the same instance, so the adapter's isSelected reference sees the
				// new states.
				stateMap.clear();
			}
			int size = arrayList.size();
			for (int i = 0; i < size; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				DXSyncService dxSyncService = arrayList.get(i);
				map.put("icon", dxSyncService.getImage());
				map.put("syn_name", dxSyncService.getName());
				map.put("check_box", dxSyncService.isBinded());
				map.put("id", dxSyncService.getId());
				stateMap.put(dxSyncService.getId(), dxSyncService.isBinded());

				// 是否绑定了帐号
				if (dxSyncService.isBinded()) {
					// Example: stored "1" and bound id "100" give "1,100". An id already in the
					// stored string is not appended.
					StringBuffer hasIdBuffer = new StringBuffer(pref.getBindSyncServiceIds().trim());
					if (!TextUtils.isEmpty(hasIdBuffer.toString())) {
						if (!("," + hasIdBuffer.toString() + ",").contains("," + dxSyncService.getId() + ",")) {
							hasIdBuffer.append(",").append(dxSyncService.getId());
							pref.setBindSyncServiceIds(hasIdBuffer.toString());
						}
					} else {
						pref.setBindSyncServiceIds(dxSyncService.getId());
					}
				}
				list.add(map);
			}
			return list;
		}
		return null;
	}

	@Override
	protected View getCenterView() {
		View centerView = LayoutInflater.from(this).inflate(R.layout.synchron_item, null);
		return centerView;
	}

	/**
	 * Going back just closes the screen.
	 */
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
		// Rebuilt on each resume so changes made in Get3rdPartAccountActivity or stored by
		// bindData appear.
		if (cache != null && cache.getCurrentDxMember() != null) {
			ArrayList<DXSyncService> syncServices = cache.getCurrentDxMember().getSyncServices();
			adapterData = getSynchronDataList(syncServices);
			if (listViewAdapter != null) {
				// The outer class sets the adapter's private list directly before refreshing.
				listViewAdapter.mDataList = adapterData;
				listViewAdapter.setCheckBoxSataeMap(stateMap);
				listViewAdapter.notifyDataSetChanged();
			}
		}
		// Resumes icon downloads paused in onPause.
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
		if (lstSetting != null) {
			lstSetting = null;
		}
		if (listViewAdapter != null) {
			listViewAdapter = null;
		}
		if (stateMap != null) {
			stateMap.clear();
			stateMap = null;
		}
		if (adapterData != null) {
			adapterData.clear();
			adapterData = null;
		}
		// Downloads are stopped after the list references are released.
		getDownloadImage().stopTask();
	}
}
