/*
 * Shows a dialog whose single layout holds two alternative sections. setAdapter reveals the first
 * section and binds a BaseAdapter to its list view, while initCustomItem hides it and reveals a
 * second section whose rows notifyListData builds by hand from map items. Each path binds its own
 * pair of OK and cancel buttons, so one of them must run before setBtnOkListener or
 * setBtnCancelListener. setListData and updateSelectMap store the items and the checked-state map,
 * then rebuild the rows; a tap on a row hands its checkbox and index to the registered
 * SetOnItemClickListener.
 */
package com.gardavik.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SyncListDialog extends Dialog{
	/**
	 * Row data for the hand-built rows; each map is read under the keys face_value, date and id.
	 */
	private ArrayList<HashMap<String, Object>> list;
	/**
	 * Checked state keyed by the value under each item's id key; while null, checkboxes keep the
	 * layout's default state.
	 */
	private HashMap<String, Boolean> isSelected;
	private BasicListView listView;
	private Button btnCancel;
	private Button btnOk;
	/**
	 * Called from each hand-built row's click handler; the AdapterView overload of
	 * setOnItemClickListener does not touch this field.
	 */
	private SetOnItemClickListener listener;
	public interface SetOnItemClickListener
	{
		/**
		 * Receives the tapped row's checkbox and that row's index in the list given to
		 * setListData.
		 */
		public void OnItemClickListener(CheckBox cb_bs,int position);
	}
	
	public SyncListDialog(Context context) {
		super(context);
		// Every constructor sets the same content view, so the findViewById calls below resolve
		// right after construction.
		init();
	}
	
	public SyncListDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}


	public SyncListDialog(Context context, int theme) {
		super(context, theme);
		init();
	}
	public void init(){
		this.setContentView(R.layout.city_list_view);
	}
	public void setAdapter(BaseAdapter adapter){
		// The list view is looked up only here, so getListView returns null until this runs. This
		// call also shows the button bar and the first section and hides the second.
		listView = (BasicListView)findViewById(R.id.list_view);
		
		((LinearLayout)findViewById(R.id.dialog_button)).setVisibility(View.VISIBLE);
		((LinearLayout)findViewById(R.id.city_list_layout)).setVisibility(View.VISIBLE);
		((RelativeLayout)findViewById(R.id.city_list_layout_02)).setVisibility(View.GONE);
		// Binds the first pair of buttons; initCustomItem later rebinds these fields to the second
		// pair.
		btnCancel = (Button)findViewById(R.id.btn_cancel);
		btnOk = (Button)findViewById(R.id.btn_ok);
		
		listView.setAdapter(adapter);
		
	}
	
	public BasicListView getListView() {
		return listView;
	}
	
	/**
	 * Switches to the second section and its buttons; call it before setting button listeners when
	 * using hand-built rows.
	 */
	public void initCustomItem(){
		((LinearLayout)findViewById(R.id.city_list_layout)).setVisibility(View.GONE);
		((RelativeLayout)findViewById(R.id.city_list_layout_02)).setVisibility(View.VISIBLE);
		btnCancel = (Button)findViewById(R.id.btn_cancel_02);
		btnOk = (Button)findViewById(R.id.btn_ok_02);
	}
	
	/**
	 * Replaces only the selection map, keeping the items, then rebuilds every row so the
	 * checkboxes follow the new map.
	 */
	public void updateSelectMap(HashMap<String, Boolean> selectStateMap){
		isSelected = selectStateMap;
		this.notifyListData();
	}
	public void setListData(ArrayList<HashMap<String, Object>> list,HashMap<String, Boolean> selectStateMap){
		this.list = list;
		this.isSelected = selectStateMap;
		this.notifyListData();
	}
	public void setOnItemClickListener(SetOnItemClickListener listener)
	{
		this.listener = listener;
	}
	
	public void notifyListData(){
		// With no items this returns at once, so rows from an earlier call stay on screen.
		if(list==null||list.size()<=0)
			return;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		
		LinearLayout layout = (LinearLayout)findViewById(R.id.list_view_03);
		// Clears earlier rows so repeated calls do not stack duplicates.
		if(layout.getChildCount() > 0)
			layout.removeAllViews();
		
		// Both strings are used as format patterns, each filled with one string from the item.
		String faceValueString = getContext().getString(R.string.str_currency_unit);
		String dateString = getContext().getString(R.string.str_stop_date);
		final int count = list.size();
		for (int i = 0; i < count ; i++) {
			final HashMap<String, Object> item = list.get(i);
			View convertView = inflater.inflate(R.layout.credit_voucher_item, null);
			
			RelativeLayout itemLayout = (RelativeLayout)convertView.findViewById(R.id.credit_voucher_item_layout);
			TextView mFaceValueTextView = (TextView)convertView.findViewById(R.id.face_value);
			TextView mItemTextView = (TextView)convertView.findViewById(R.id.stop_date);
			final CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.voucher_check);
			// A null item still gets a row and separator but keeps the layout's default texts and
			// check state.
			if (item != null) {
				
				String faceValue = String.format(faceValueString, (String)item
						.get("face_value"));
				String date = String.format(dateString, (String)item.get("date"));
				mFaceValueTextView.setText(faceValue);
				mItemTextView.setText(date);
				if(isSelected != null)
					checkBox.setChecked(isSelected.get(item.get("id")));
			}
			
			 
			// The loop index is stored as the tag so the click handler reports this row's
			// position; the third item, for example, carries 2.
			itemLayout.setTag(i);
			itemLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.OnItemClickListener(checkBox, (Integer)v.getTag());
					
				}
			});
			// A separator is added before each row, so n items give the container 2n children.
			ImageView devier = new ImageView(getContext());
			devier.setImageResource(R.drawable.separator);
			layout.addView(devier);
			layout.addView(itemLayout);
		}
	}
	
	/**
	 * Wraps the given listener; btnOk is whichever OK button setAdapter or initCustomItem bound
	 * last, and stays null before either runs.
	 */
	public void setBtnOkListener(final View.OnClickListener onClickListener){
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickListener.onClick(v);
				
			}
		});
	}
	/**
	 * Same rule as the OK button: btnCancel is set only by setAdapter or initCustomItem.
	 */
	public void setBtnCancelListener(final View.OnClickListener onClickListener){
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onClickListener.onClick(v);
				
			}
		});
	}
	

	
	/**
	 * Forwards item clicks from the adapter-backed list view, so setAdapter must run first;
	 * hand-built rows report through the other overload instead.
	 */
	public void setOnItemClickListener(final AdapterView.OnItemClickListener onItemClickListener ){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onItemClickListener.onItemClick(parent, view, position, id);
			}
		});
	}
}
