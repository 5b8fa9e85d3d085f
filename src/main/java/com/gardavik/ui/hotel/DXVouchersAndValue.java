/*
 * Builds a list row by inflating credit_voucher_item_new into this LinearLayout and exposing its
 * face-value and expiry TextViews as public fields, which CreditVoucherActivity's view-mode
 * adapter fills on every bind.
 */
package com.gardavik.ui.hotel;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;

/**
 * 优惠券列表项视图：面值、到期日期
 */
public class DXVouchersAndValue extends LinearLayout {

	/** 面值 */
	public TextView tv_cash;

	/** 到期日期 */
	public TextView tv_daoqi;

	public DXVouchersAndValue(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.credit_voucher_item_new, this);
		tv_cash = (TextView) findViewById(R.id.tv_cash);
		tv_daoqi = (TextView) findViewById(R.id.tv_daoqi);
	}
}
