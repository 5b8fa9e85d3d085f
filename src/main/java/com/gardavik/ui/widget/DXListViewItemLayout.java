/*
 * Builds one list or grid row by inflating a layout chosen by an integer type code straight into
 * this LinearLayout. It then keeps references to that layout's child views in public fields for
 * the caller to fill with data. Each branch of the constructor sets only the fields its own layout
 * uses, and all other fields stay null. Some fields, such as mItemTextView or mSearchName, hold a
 * different kind of text depending on the type. Type codes with no branch of their own, including
 * TAG_PERIPHERY_LIST_ITEM and TAG_FOCUS_HOME_THREAD_LIST, get the classification layout.
 */
package com.gardavik.ui.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.util.DXUtils;

public class DXListViewItemLayout extends LinearLayout {

	/** 搜索-周边-列表 item 布局 */
	public static final int TAG_SEARCH_LIST_ITEM = 1;

	/** 陪护- 列表 item 布局 */
	public static final int TAG_PERIPHERY_LIST_ITEM = 2;

	/** 搜索- 列表带地区搜索 item 布局 */
	public static final int TAG_SEARCH_LOCATION_LIST_ITEM = 3;

	/**
	 * 勋章墙item布局
	 */
	public static final int TAG_MEDAL_GRIDVIEW = 4;

	/**
	 * 勋章墙item布局
	 */
	public static final int TAG_MEDAL_LIST = 5;

	/**
	 * 同步绑定item布局
	 */
	public static final int TAG_SYNCHRON_LIST = 6;

	/**
	 * 回复默认情景 item布局
	 */
	public static final int TAG_DEFAULT_SCENE = 7;

	/**
	 * 代金券列表 item布局
	 */
	public static final int TAG_CREDIT_VOUCHER_LIST = 8;

	/**
	 * 订单状态列表 item布局
	 */
	public static final int TAG_ORDER_STATUS = 9;
	
	/**
	 * 最近浏览列表 item布局
	 */
	public static final int TAG_RECEENTLY_VIEWD = 10;

	/**
	 * 关注主页的组的子条目的布局
	 */
	public static final int TAG_FOCUS_HOME_THREAD_LIST = 11;

	// ---for ContentList
	public ImageView mHead;
	public ImageView mSexIcon;
	public TextView mName;
	public ImageView mPictureIcon;
	public TextView mPlace;
	public RelativeLayout mTimeLayout;
	public TextView mContent;
	public ImageView mPicture;
	public LinearLayout mCommentLayout;
	public ImageView mCommentPic;
	public ImageView mCommentPicture;
	public TextView mCommentContent;
	public TextView mCommentNum;
	public TextView mCommentTime;

	// --for searchList
	public ImageView mSearchImage;
	public TextView mSearchName;
	public TextView mSearchAddress;
	public TextView mSearchDistance;

	/**
	 * 图标
	 */
	public ImageView mItemIcon;
	/**
	 * 项目
	 */
	public TextView mItemTextView;
	/**
	 * 描述
	 */
	public TextView mTextViewDesc;

	/**
	 * 面值
	 */
	public TextView mFaceValueTextView;

	/**
	 * 同步绑定
	 */
	public SlipButton sbBind;

	public CheckedTextView mCheckTextView;

	public RadioButton rbutton;
	public CheckBox checkBox;

	/** layout of item */
	public RelativeLayout relativeLayout;
	// /----for ListView
	public ImageView mArrowRight;
	/** name of area */
	public TextView mArea;
	/** name of business */
	public TextView mBusiness;
	/** 关键字 */
	public TextView mKeyword;

	/**
	 * Inflating with this as the root attaches the layout as a child of this item and returns this
	 * item, so each findViewById below searches this row's own views. The type is fixed at
	 * construction; nothing switches a built row to another layout afterwards.
	 */
	public DXListViewItemLayout(Context context, int type) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (type == TAG_SEARCH_LIST_ITEM) {
			View searchView = inflater.inflate(R.layout.search_list_item, this);

			mSearchImage = (ImageView) searchView
					.findViewById(R.id.image_icon);
			mSearchName = (TextView) searchView.findViewById(R.id.tx_name);
			mSearchAddress = (TextView) searchView
					.findViewById(R.id.tx_address);
			mSearchDistance = (TextView) searchView
					.findViewById(R.id.tx_distance);
		} else if (type == TAG_MEDAL_GRIDVIEW) {
			View medalView = inflater.inflate(R.layout.medal_item, this);
			mItemIcon = (ImageView) medalView.findViewById(R.id.medal_icon);
			mItemTextView = (TextView) medalView
					.findViewById(R.id.medal_describe);
		} else if (type == TAG_MEDAL_LIST) {
			// Reuses the search row layout for a medal list entry: mSearchDistance is left null,
			// the distance view is hidden with GONE and the row's background is removed.
			View medalView = inflater.inflate(R.layout.search_list_item, this);
			mSearchImage = (ImageView) medalView.findViewById(R.id.image_icon);
			// Caps the icon at 54, 70 or 48 pixels for medium, high or low density; any other
			// density keeps the limits from the layout.
			if (DXUtils.CURRENT_SYSTEM_DENSITY == DisplayMetrics.DENSITY_MEDIUM) {
				mSearchImage.setMaxHeight(54);
				mSearchImage.setMaxWidth(54);
			} else if (DXUtils.CURRENT_SYSTEM_DENSITY == DisplayMetrics.DENSITY_HIGH) {
				mSearchImage.setMaxHeight(70);
				mSearchImage.setMaxWidth(70);
			} else if (DXUtils.CURRENT_SYSTEM_DENSITY == DisplayMetrics.DENSITY_LOW) {
				mSearchImage.setMaxHeight(48);
				mSearchImage.setMaxWidth(48);
			}

			mSearchName = (TextView) medalView.findViewById(R.id.tx_name);
			mSearchAddress = (TextView) medalView.findViewById(R.id.tx_address);
			
			RelativeLayout layout = (RelativeLayout) medalView.findViewById(R.id.search_list_item_layout);
			layout.setBackgroundDrawable(null);

			TextView distance = ((TextView) medalView
					.findViewById(R.id.tx_distance));
			distance.setVisibility(GONE);

		} else if (type == TAG_SYNCHRON_LIST) {
			View synchron = inflater.inflate(R.layout.synchron_layout, this);
			mItemIcon = (ImageView) synchron.findViewById(R.id.icon);
			mItemTextView = (TextView) synchron.findViewById(R.id.syn_name);
			sbBind = (SlipButton) synchron.findViewById(R.id.iamgeview_bind);
		} else if (type == TAG_DEFAULT_SCENE) {
			// Uses the platform's spinner drop-down row, whose text1 view is a CheckedTextView, so
			// the check mark is drawn by the framework.
			View view = inflater.inflate(
					android.R.layout.simple_spinner_dropdown_item, this);
			mCheckTextView = (CheckedTextView) view
					.findViewById(android.R.id.text1);
		} else if (type == TAG_ORDER_STATUS) {
			View view = inflater.inflate(R.layout.dialog_order_status_item,
					this);
			mItemTextView = (TextView) view.findViewById(R.id.order_status_title);
			mTextViewDesc = (TextView) view.findViewById(R.id.order_status_desc);
			rbutton = (RadioButton) view.findViewById(R.id.status);
		} else if (type == TAG_CREDIT_VOUCHER_LIST) {
			View view = inflater.inflate(R.layout.credit_voucher_item,
					this);
			mFaceValueTextView = (TextView) view.findViewById(R.id.face_value);
			// Here mItemTextView holds the stop_date view, not an item title.
			mItemTextView = (TextView) view.findViewById(R.id.stop_date);
			checkBox = (CheckBox) view.findViewById(R.id.voucher_check);
		} else if(type == TAG_RECEENTLY_VIEWD) {
			View view = inflater.inflate(R.layout.dealer_item, this);
			mItemIcon = (ImageView) view.findViewById(R.id.iv_icon);
			mSearchName = (TextView) view.findViewById(R.id.tv_name);
			mTextViewDesc = (TextView) view.findViewById(R.id.tv_describe);
			// In this layout mItemTextView is the tv_far view, and mSearchName is tv_name rather
			// than a field of the search row.
			mItemTextView = (TextView) view.findViewById(R.id.tv_far);
		} else {
			// Fallback for type 3, type 2, type 11 and any unknown value, including 0 or negative
			// codes.
			View classifyView = inflater
					.inflate(R.layout.classification_item, this);
			relativeLayout = (RelativeLayout) classifyView
					.findViewById(R.id.list_item_layout);
			mItemIcon = (ImageView) classifyView.findViewById(R.id.item_image);
			mItemTextView = (TextView) classifyView
					.findViewById(R.id.item_lable);
			mArrowRight = (ImageView) classifyView
					.findViewById(R.id.arrow_right);
			// Every row of this layout shows the arrow, whatever visibility the layout file gives
			// it.
			mArrowRight
					.setImageDrawable(getResources().getDrawable(R.drawable.arrow));
			mArrowRight.setVisibility(View.VISIBLE);

			// Only this type fills mArea, mBusiness and mKeyword; the other fallback types leave
			// them null.
			if (type == TAG_SEARCH_LOCATION_LIST_ITEM) {// 搜索带地区搜索
				mArea = (TextView) classifyView.findViewById(R.id.item_area);
				mBusiness = (TextView) classifyView.findViewById(R.id.item_business);
				mKeyword = (TextView) classifyView.findViewById(R.id.item_keyword);
			}
		}
	}
}
