/*
 * Binds places from a list of IPageList entries to recycled dealer rows. Each row shows name,
 * address, cuisine, cost per person, distance and a strip of small icons. getView keeps a
 * ViewHolder on each row and fills it from the DXPlace at that position. Icons are requested from
 * the caller's DownloadImage and attached in its callbacks only while the row still shows the same
 * place.
 */
package com.gardavik.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.model.DXPlace;
import com.gardavik.model.DownloadImageUtil;
import com.gardavik.model.page.IPageList;
import com.gardavik.ui.widget.BasicListView;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.image.DownloadImage;
import com.gardavik.util.string.StringUtils;

import java.util.ArrayList;

/**
 * 商家列表的适配器
 * 
 */
public class DXDealerListAdapter extends BaseAdapter {
	public LayoutInflater inflater;

	/**
	 * Null until data is supplied; every entry must be a DXPlace, because getView casts it.
	 */
	public ArrayList<IPageList> items;

	private DownloadImage loadImage = null;

	private Context context;

	public DXDealerListAdapter(Context context, DownloadImage loadImage) {
		this.loadImage = loadImage;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Replaces this adapter's own list contents, while setData adopts the caller's list by
	 * reference. Neither triggers a redraw on its own.
	 */
	public void addListData(ArrayList<IPageList> lists) {
		if (this.items == null)
			this.items = new ArrayList<IPageList>();
		this.items.clear();
		this.items.addAll(lists);
	}

	public void setData(ArrayList<IPageList> list) {
		this.items = list;
	}

	public void setListView(BasicListView list) {

	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// An empty or null list, or a null entry, leaves convertView unbound and returns it as
		// given.
		if (items != null && items.size() > 0) {
			final DXPlace item = (DXPlace) items.get(position);
			if (item != null) {
				ViewHolder holder = null;
				// Child lookups happen once per inflated row; later binds read them back from the
				// tag.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.dealer_item, null);

					holder.tv_name = (TextView) convertView
							.findViewById(R.id.tv_name);
					holder.tv_describe = (TextView) convertView
							.findViewById(R.id.tv_describe);
					holder.tv_far = (TextView) convertView
							.findViewById(R.id.tv_far);
					holder.relativeLayout = (RelativeLayout) convertView
							.findViewById(R.id.menu_relatilayout);
					holder.linear_cost = (LinearLayout) convertView
							.findViewById(R.id.linear_cost);
					holder.quanLinearlayout = (LinearLayout) convertView
							.findViewById(R.id.quanLinearlayout);
					
					holder.tv_menu_type = (TextView) convertView
							.findViewById(R.id.tv_menu_type);
					holder.tv_cost = (TextView) convertView
							.findViewById(R.id.tv_cost);
					holder.btnStatus = (Button) convertView.findViewById(R.id.btnStatus);
					
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				// 人均
				String costperPerson = item.getCostPerPerson();

				
				// Reset before the checks because recycling can carry a hidden state over. "12"
				// becomes "12左右", any negative number hides the block, and empty or "0" shows
				// "--".
				holder.linear_cost.setVisibility(View.VISIBLE);
				if(!StringUtils.isEmpty(costperPerson) && Integer.parseInt(costperPerson) > 0){
					holder.tv_cost.setText(costperPerson + "左右");
				}else if(!StringUtils.isEmpty(costperPerson) && Integer.parseInt(costperPerson) < 0){
					holder.linear_cost.setVisibility(View.GONE);
				}else{
					holder.tv_cost.setText("--");
				}
				

				// 菜系
				String menuType = item.getSubCategoryTitle();
				if (!TextUtils.isEmpty(menuType)) {
					holder.tv_menu_type.setText(menuType);
					holder.tv_menu_type.setVisibility(View.VISIBLE);
				} else {
					holder.tv_menu_type.setVisibility(View.GONE);
				}

				// Shown again first so that a row hidden for a previous place becomes visible. It
				// is hidden only if both cuisine and cost are empty.
				holder.relativeLayout.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(menuType)
						&& TextUtils.isEmpty(costperPerson)) {
					holder.relativeLayout.setVisibility(View.GONE);
				}

				// 添加小图标
				holder.quanLinearlayout.setTag(item);
				if (item.getListIcon() != null && item.getListIcon().length > 0) {
					// Clearing here and adding children only on download means a place with 2
					// icons shows 0, then 1, then 2 as images finish.
					holder.quanLinearlayout.removeAllViews();
					for (String url : item.getListIcon()) {
						if (DXLogUtil.DEBUG) {
							DXLogUtil
									.v("-------------------------------------------------------------->");
							DXLogUtil.v("item.getName() ===== " + item.getName());
							DXLogUtil.v("url ==小图标=== " + url);
						}

						final View childView = inflater.inflate(
								R.layout.dealer_item_quan, null);
						final ImageView quanImageView = (ImageView) childView
								.findViewById(R.id.quan);
						quanImageView.setVisibility(View.VISIBLE);
						holder.quanLinearlayout.setVisibility(View.VISIBLE);
						// Empty urls are skipped, leaving their child views unattached.
						if (!StringUtils.isEmpty(url)) {
							final ViewHolder holder1 = holder;
							loadImage.addTask(url, quanImageView,
									new DownloadImage.ImageCallback() {

										@Override
										public void imageLoaded(
												Bitmap imageBitmap,
												String imageUrl) {

										}

										@Override
										public void imageLoaded(
												Bitmap imageBitmap,
												DownloadImageUtil callBackTag) {
											// A null bitmap, a strip now tagged with another
											// place, or a strip already holding as many children
											// as the place has icons all drop the image. This
											// keeps late callbacks from older binds out of the
											// row.
											if (imageBitmap != null
													&& holder1.quanLinearlayout.getTag() == item
													&& holder1.quanLinearlayout.getChildCount() < item
															.getListIcon().length) {
												quanImageView
														.setImageBitmap(imageBitmap);
												quanImageView
														.setVisibility(View.VISIBLE);
												holder1.quanLinearlayout
														.addView(childView);
											}
										}

									}, null);
						}
					}
				} else {
					//隐藏小图标
					holder.quanLinearlayout.setVisibility(View.GONE);
				}
				
				// 商家名称
				String dealerName = item.getName();
				if (!StringUtils.isEmpty(dealerName)) {
					holder.tv_name.setText(dealerName);
				} else {
					holder.tv_name.setText("");
				}

				// 商家地址
				String address = item.getAddress();
				if (!StringUtils.isEmpty(address)) {
					holder.tv_describe.setText(address);
				} else {
					holder.tv_describe.setText("");
				}
				

				// 距离
				if("com.gardavik.ui.home.MyFavoritesActivity".equals(context.getClass().getName())){
					holder.tv_far.setText("");
				}else{
					String distance = item.getDistance();
					if (!StringUtils.isEmpty(distance)&&!distance.equals("0")) {
						holder.tv_far.setText(DXUtils.getDistance(distance, context.getApplicationContext()));
					} else {
						holder.tv_far.setText("");
					}	
				}
			}
		}
		return convertView;
	}

	
	/**
	 * Holds one row's child views, stored as the row's tag.
	 */
	class ViewHolder {
		TextView tv_name;
		TextView tv_describe;
		TextView tv_far;
		RelativeLayout relativeLayout;
		LinearLayout quanLinearlayout;
		LinearLayout linear_cost;
		ImageView iv_icon;
		ImageView top_iv_icon;
		TextView tv_menu_type;
		TextView tv_cost;
		Button btnStatus;
	}
}
