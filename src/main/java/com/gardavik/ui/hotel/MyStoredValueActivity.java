/*
 * Shows a payment screen where an order total, taken from the launching Intent, is covered by
 * selected vouchers plus amounts typed into two stored-value fields, and returns the chosen split
 * to the caller. onCreate reads both balances with getCashData, then initView builds the voucher
 * list through getList, pre-fills both fields from currentUseGiftsCash and currentUseCash, and
 * attaches watchers so every edit reruns refreshDateForCash. Vouchers are re-picked in
 * CreditVoucherActivity; its result goes through onActivityResult into refreshDate, which
 * recomputes mUseTicketAmount and validates again. The float fields cashType1, cashType2,
 * mUseTicketAmount, mTotalPrice and mTotalPayment carry state between these steps, so getCashData
 * and getList must run before the fields are filled. next validates one last time and packs the
 * split into the result bundle.
 */
package com.gardavik.ui.hotel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.model.DXListCash;
import com.gardavik.model.DXListTicket;
import com.gardavik.model.DXTicket;
import com.gardavik.ui.DXActivity;
import com.gardavik.ui.widget.DXListViewItemLayout;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.date.DateUtils;
import com.gardavik.util.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 储值卡
 *
 */
public class MyStoredValueActivity extends DXActivity {

	// 类型：补差礼金、现金、礼金 
	public static final int CASH_GIFT_RED					= 1;	// 礼金红色
	/**
	 * Keys for changEditTextBackround: 1 and 2 paint the first or second amount field red and
	 * clear it, and 3 to 5 restore the normal background. The values 1 and 2 are also the cash
	 * type IDs that next puts into the result.
	 */
	public static final int CASH_RED						= 2;	// 现金红色
	public static final int RE_CASH_GIFT					= 3;	// 礼金充足，刷新布局
	public static final int RE_CASH							= 4;	// 现金充足，刷新布局
	public static final int RE_ALL							= 5;	// 现金跟礼金充足，刷新布局
	
	/**礼金 超出限制*/
	private final int SHOW_E_CASH_GRFT_BYEND				= 1;
	/**现金 超出限制*/
	private final int SHOW_E_CASH_BYEND						= 2;
	/**总支付/超出 总支付*/
	private final int SHOW_E_TOTALPAY_BYEND					= 3;
	/**输入格式错误*/
	private final int SHOW_E_INPUT_FORMAT					= 4;
	/**一切正常*/
	private final int SHOW_OK								= 0;
	
	/**
	 * Amount field checked against cashType2; refreshDateForCash and next parse its text as a
	 * float, and empty text counts as 0.
	 */
	private EditText mStoredValueCashEditText;
	private TextView mStoredValueCashBalanceTextView;
	
	/**
	 * Amount field checked against cashType1, parsed the same way as the other amount field.
	 */
	private EditText mStoredValueEditText;
	private TextView mStoredValueBalanceTextView;
	
	private TextView mCreditVoucherTextView;
	private TextView mRemainingTextView;
	
	private TextView mTotalTextView;
	private TextView mNeedTextView;
	
	/**
	 * Selection state per voucher ID, filled by getList (true only when the ID came in the
	 * "ticketID" extra) and handed to ListViewAdapter through setCheckBoxSataeMap.
	 */
	private HashMap<String, Boolean> stateMap = null;
	/**
	 * IDs of the selected vouchers as strings. onCreate creates it before getList appends to it,
	 * refreshDate replaces it with the picker's result, and next parses each entry to an int.
	 */
	private ArrayList<String> mAvailableTicketList = null;
	
	/**
	 * Read from the "listCash" extra on the first getDXListCash call and reused after that.
	 */
	private SparseArray<DXListCash> listCash = null;
	/**
	 * Read from the "ticket" extra on the first getDxTicket call; showCreditVoucherActivity reads
	 * this field directly, so it stays null until getList has run.
	 */
	private DXTicket ticket = null;
	
	/**
	 * One map per voucher with keys "id", "face_value" and "date", built by getList; null when the
	 * ticket has no voucher list.
	 */
	private ArrayList<HashMap<String, Object>> mListTicket = null;
	/**
	 * Count and summed face value of the selected vouchers. getList resets and accumulates both;
	 * refreshDate recomputes only the amount.
	 */
	private int mUseTicketNum = 0;
	private float mUseTicketAmount = 0;
	/**
	 * Order total from the "totalReservationPrice" extra, 0 when that extra is absent;
	 * refreshDateForCash rejects any payment above it.
	 */
	private float mTotalPrice = 0;
	/**
	 * Balances for cash type IDs "1" and "2", set by getCashData; each stays 0 when no entry
	 * carries that ID.
	 */
	private float cashType1 = 0, cashType2 = 0;
	// 总支付
	private float mTotalPayment = 0;
		
		
	 /** Called when the activity is first created. */
	
	   @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        changeBackImage(R.drawable.search_arrow_left);
	        this.mIsBackable = true;
	        
	        setNextBtnText(R.string.str_ok);
	        
	        setTopTitle(R.string.str_stored_value_description);
	     	 
	        changeNextImage(R.drawable.btn_normal);
	        
	        // Read before initView because currentUseGiftsCash and currentUseCash subtract from
	        // this total.
	        mTotalPrice = getIntent().getFloatExtra("totalReservationPrice", 0.0f);
	        // Must exist before initView, since getList appends the preselected IDs only when this
	        // list is non-null.
	        mAvailableTicketList = new ArrayList<String>();
	        
	        // Must precede initView, which prints cashType1 and cashType2 and pre-fills the amount
	        // fields from them.
	        getCashData();
	        
	        initView();
	   }
	   
	   @Override
	   protected void back()
	   {
		   finish();
	   }
	   
	   @Override
	   protected void onDestroy() {
		   // Clears the collections before dropping them, so any other holder of the same list or
		   // map sees it empty afterwards.
		   super.onDestroy();
		   if( this.stateMap!=null ){
			   this.stateMap.clear();
			   this.stateMap = null;
		   }
		   if( this.mStoredValueCashEditText!=null ){
			   this.mStoredValueCashEditText = null;
		   }
		   if( this.mStoredValueCashBalanceTextView!=null ){
			   this.mStoredValueCashBalanceTextView = null;
		   }
		   if( this.mStoredValueEditText != null ){
			   this.mStoredValueEditText = null;
		   }
		   if( this.mStoredValueBalanceTextView!= null ){
			   this.mStoredValueBalanceTextView = null;
		   }
		   if( this.mCreditVoucherTextView!= null ){
			   this.mCreditVoucherTextView = null;
		   }
		   if( this.mRemainingTextView!= null ){
			   this.mRemainingTextView = null;
		   }
		   if( this.mTotalTextView!= null ){
			   this.mTotalTextView = null;
		   }
		   if( this.mNeedTextView!= null ){
			   this.mNeedTextView = null;
		   }
		   if( this.mAvailableTicketList!= null ){
			   this.mAvailableTicketList.clear();
			   this.mAvailableTicketList = null;
		   }
		   if( this.listCash!= null ){
			   this.listCash.clear();
			   this.listCash = null;
		   }
		   if( this.ticket != null ){
			   this.ticket = null;
		   }
		   if( this.mListTicket != null ){
			   this.mListTicket.clear();
			   this.mListTicket= null;
		   }
	   }
	
		@Override
		protected  View getCenterView()
		{
	         // The findViewById lookups elsewhere in this class expect their ids in this layout.
	         View view = LayoutInflater.from(this).inflate(R.layout.my_stored_values,null);
	
			return view;
		}
	    
	    @Override
	    protected void next(){
	    	//改完后在确认一下
	    	if( refreshDateForCash() != this.SHOW_OK )
	    		return ;
	    	
	    	// refreshDateForCash just parsed this same text without error, so these parses
	    	// succeed; an empty field stays 0.
	    	float mStoredValueUnitTemp = 0;
			if (!StringUtils.isEmpty(""
					+ mStoredValueEditText.getText())) {
				mStoredValueUnitTemp = Float.parseFloat(""
						+ mStoredValueEditText.getText());// 礼金ID为1
			}
			float mStoredValueCashUnitTemp = 0;
			if (!StringUtils.isEmpty(""
					+ mStoredValueCashEditText.getText())) {
				mStoredValueCashUnitTemp = Float.parseFloat(""
						+ mStoredValueCashEditText.getText());// 现金ID为2
			}
			
			if(DXLogUtil.DEBUG){
				DXLogUtil.e("本页共支付：" + mTotalPayment);
				//取得被选的ticketID
				DXLogUtil.e("电子抵用\ufffdid集合大小：" + mAvailableTicketList);//id集合
			}
			
	    	//返回给上一页数据 [礼金id、现金id、礼金金额、现金金额、电子抵用离ld
			ArrayList<Integer> cashTypeID = new ArrayList<Integer>();//礼金  现金
			ArrayList<String> cashTypeAmount = new ArrayList<String>();// 礼金  现金  +Amount跟ID人为一个
			
			// An entry is added only when the balance is positive, so a type with zero balance is
			// left out even if its field holds a number. Example: cashType1 = 0, cashType2 = 80
			// gives cashTypeID [2] and one amount string.
			if(cashType1 > 0){// 有礼金 才
				//礼金id为1
				cashTypeID.add(CASH_GIFT_RED);// 1礼金 2现金
				cashTypeAmount.add(mStoredValueUnitTemp+"");
				if(DXLogUtil.DEBUG){
					DXLogUtil.e("所使用的礼金id：" + CASH_GIFT_RED + mStoredValueUnitTemp);
				}
			}
			
			if(cashType2 > 0){
				//现金ID为2
				cashTypeID.add(CASH_RED);// 1礼金 2现金
				cashTypeAmount.add(mStoredValueCashUnitTemp+"");
				if(DXLogUtil.DEBUG){
					DXLogUtil.e("所使用的现金id：" + CASH_RED + mStoredValueCashUnitTemp);
				}
			}
			
			if(DXLogUtil.DEBUG){
				DXLogUtil.e("所使用的礼金、现金id集合大小：" + cashTypeID);
			}
			Bundle bundle = new Bundle();
			// mTotalPayment was recomputed by the refreshDateForCash call above, so it equals the
			// voucher amount plus both fields.
			bundle.putString("total_payment", mTotalPayment+"");
			 ArrayList<Integer> arrayList = new ArrayList<Integer>();
			// Each selected ID must be a decimal integer string, or parseInt throws.
			for(String temp : mAvailableTicketList)
				arrayList.add( Integer.parseInt(temp) );
			bundle.putIntegerArrayList("ticketID", arrayList);
			bundle.putIntegerArrayList("cashTypeID", cashTypeID);
			bundle.putStringArrayList("cashTypeAmountID", cashTypeAmount);
			// The caller receives "total_payment", "ticketID", "cashTypeID" and
			// "cashTypeAmountID"; the last two lists share indexes.
			setResult(RESULT_OK, new Intent().putExtras(bundle));
			finish();
	    	
	    }
	    
	    private SparseArray<DXListCash> getDXListCash()
	    {
	    	// Lazy read; getExtras must be non-null here or this throws.
	    	if( this.listCash == null ){
	    		
	    		this.listCash = this.getIntent().getExtras().getSparseParcelableArray("listCash");
	    		if(DXLogUtil.DEBUG)
	    			DXLogUtil.e("listCahs = " + listCash.size());
	    	}
    		
    		return this.listCash;
	    }
	    private DXTicket getDxTicket()
	    {
	    	if( this.ticket == null ){
	    		this.ticket = (DXTicket) this.getIntent().getSerializableExtra("ticket");
	    		
	    		if(DXLogUtil.DEBUG)
	    			DXLogUtil.e("ticket = " + this.ticket.getTicketNumberLimit());
	    	}
	    	return ticket;
	    }
	    
	    private void initView(){
	    	
	    	//设置 本页需要/总支付 ：
	    	String currencyUnit = this.getString(R.string.str_currency_unit);
	    	String remainingUnit = this.getString(R.string.str_remaining_unit);
	    	String credit_voucherUnit = this.getString(R.string.str_credit_voucher_unit);
	    	
	    	// Shows the full order total as the amount needed.
	    	TextView needTextView = initNeedView();
	    	needTextView.setText(String.format(currencyUnit, this.mTotalPrice));
	    	
	    	

	    	// getList also sets mUseTicketNum and mUseTicketAmount and fills mAvailableTicketList,
	    	// which the credit voucher text and initStoredValueAndCash read below, so this call
	    	// must come first.
	    	mListTicket = getList(); 
	    	//设置 本页剩余：
	    	TextView remainingTextView = initRemainingView();
	    	
	    	// A null or empty list shows the string "0"; otherwise the voucher count is shown.
	    	if(mListTicket == null || mListTicket.size() <= 0){
	    		remainingTextView.setText(String.format(remainingUnit, "0"));
	    	}else {
	    		remainingTextView.setText(String.format(remainingUnit, mListTicket.size()));
	    	}
	    	
	    	//设置 本页抵用离l
	    	TextView creditVoucherTextView = initCreditVoucherView();
	    	
	    	// The voucher section is shown with count and amount when the list is non-empty, and
	    	// also when it is null; only an empty list hides it.
	    	if(mListTicket == null || mListTicket.size() > 0){
	    		creditVoucherTextView.setText(String.format(
		    			credit_voucherUnit, mUseTicketNum, mUseTicketAmount));
	    		isHasCreditVoucher(true);
	    	}else {
	    		isHasCreditVoucher(false);
	    	}
	    	
	    	//设置 储值余额
	    	mStoredValueEditText = (EditText)findViewById(R.id.stored_value_unit);
	    	// Each edit reruns validation, which updates the total and may clear a field and open
	    	// a dialog.
	    	mStoredValueEditText.addTextChangedListener(new TextWatcher(){ 
	    		  
	            public void onTextChanged(CharSequence s, int start, int before, int count) {  
	         
	            }  
	              
	            public void beforeTextChanged(CharSequence s, int start, int count,  
	                    int after) {  
	                  
	            }  
	              
	            public void afterTextChanged(Editable s) {
	            	
	            	refreshDateForCash();
	            }  
	              
	        });  
	    	// Shows the type-1 balance beside its field.
	    	TextView stored_value_unitTextView = initStoredValueBalanceView();
	    	stored_value_unitTextView.setText(String.format(currencyUnit, cashType1));
	    	
	    	
	    	//设置 储值现金余额
	    	mStoredValueCashEditText = (EditText)findViewById(R.id.stored_value_cash_unit);
	    	
	    	mStoredValueCashEditText.addTextChangedListener(new TextWatcher(){ 
	    		  
	            public void onTextChanged(CharSequence s, int start, int before, int count) {  
	         
	            }  
	              
	            public void beforeTextChanged(CharSequence s, int start, int count,  
	                    int after) {  
	                  
	            }  
	              
	            public void afterTextChanged(Editable s) {
	            	
	            	refreshDateForCash();
	            }  
	              
	        });  
	    	
	    	// Shows the type-2 balance beside its field.
	    	TextView stored_value_cash_unitTextView = initStoredValueCashBalanceView();
	    	stored_value_cash_unitTextView.setText(String.format(currencyUnit, cashType2));
			
	    	// Runs after both watchers are attached, so each setText inside it triggers
	    	// refreshDateForCash; the first of those runs sees the second field still empty.
	    	initStoredValueAndCash();
	    	
	    	
	    	// 设置 总支付
	    	TextView totalTextView = initTotalView();
	    	totalTextView.setText(String.format(currencyUnit, this.mTotalPayment));

		
	    }
	    
		public void onClickItem(View view) {
			
			// Opens the voucher picker only from the voucher row, and only after getList built a
			// list.
			if( view.getId()==R.id.electronic_credit_voucher_item )
			{
				if(this.mListTicket != null){
					showCreditVoucherActivity();
				}
			}
		}

		/**
		 * 取礼金金额、现金金额
		 * 如果是1^,就是礼金的信息
		 * 如果是2^，就是现金的信息
		 */
		private void getCashData() {

			// The SparseArray is fetched from the cache on every pass; entries with an ID other
			// than "1" or "2" are ignored, a later entry with the same ID overwrites an earlier
			// one, and each amount must parse as a float.
			int size = this.getDXListCash().size();
			if(size != 0){
				for(int i = 0; i < size; i++){
					DXListCash temp = this.getDXListCash().get(i);
					if(DXLogUtil.DEBUG){
						DXLogUtil.v("cashTypeID --> " + temp.getCashTypeID());
						DXLogUtil.v("name --> " + temp.getName());
						DXLogUtil.v("amount --> " + temp.getAmount());
						DXLogUtil.v("description --> " + temp.getDescription());
						DXLogUtil.v("priority --> " + temp.getPriority());
					}
					
					if(temp.getCashTypeID().equals("1")){
						cashType1 = Float.parseFloat(temp.getAmount());
						if(DXLogUtil.DEBUG)
							DXLogUtil.e("getCashData初始化cashType2 " + cashType2);
					}else if(temp.getCashTypeID().equals("2")){
						cashType2 = Float.parseFloat(temp.getAmount());
						if(DXLogUtil.DEBUG)
							DXLogUtil.e("getCashData初始化cashType2 " + cashType2);
					}
				}
				
			}
		}
	    
	    //  假设  1.礼>现 2.礼<现  3.礼=现 【后续判断还是这个】 
	    /**
	     * 返回当前使用礼金支付多少
	     * 1.先取单据中的总价钱 - 抵用离l
	     * 2.礼金-
	     * @return f
	     */
	    private float currentUseGiftsCash()
	    {
	    	float f = 0;
	    	// Amount still owed after vouchers, capped by the type-1 balance. Example: total 500,
	    	// vouchers 100, cashType1 300: f = 400, which exceeds 300, so 300 is returned; with
	    	// cashType1 500 it returns 400; with vouchers of 600 f is -100 and 0 is returned.
	    	f = this.mTotalPrice - this.mUseTicketAmount;
	    	
	    	if( f > 0 ){
	    		
	    		if( f > this.cashType1 ){
	    			if(DXLogUtil.DEBUG)
	    				DXLogUtil.i("需要礼金支付（抵用\ufffd + 礼金 不够支付该订单）："+cashType1);
	    			return cashType1;
	    		}
	    		else {
	    			if(DXLogUtil.DEBUG)
	    				DXLogUtil.i("需要礼金支付（抵用\ufffd + 礼金足够支付该订单）："+f);
	    			return f;
	    		}
	    	}else{
	    		if(DXLogUtil.DEBUG)
	    			DXLogUtil.i("当前不需要礼金支付："+f);
	    		return 0;
	    	}
	    }
	    /**
	     * 返回当前需要现金支付的金额
	     * 1.总价 - 抵用离l - 礼金
	     * @return
	     */
	    private float currentUseCash()
	    {
	    	float f = 0;
	    	// Remainder after vouchers and the type-1 share, capped by the type-2 balance.
	    	// Continuing the example 500 - 100 - 300 = 100; with cashType2 50 the result is 50,
	    	// with cashType2 200 it is 100.
	    	f = this.mTotalPrice - this.mUseTicketAmount - this.currentUseGiftsCash();
	    	
	    	if( f > 0 ){
	    		
	    		if( f > this.cashType2 ){
	    			if(DXLogUtil.DEBUG)
	    				DXLogUtil.i("需要现金支付（抵用\ufffd + 礼金 + 现金 不够支付该订单）："+cashType2);
	    			return cashType2;
	    		}
	    		else {
	    			if(DXLogUtil.DEBUG)
	    				DXLogUtil.i("需要现金支付（抵用\ufffd + 礼金 + 现金足够支付该订单）："+f);
	    			return f;
	    		}
	    	}else{
	    		if(DXLogUtil.DEBUG)
	    			DXLogUtil.i("当前不需要现金支付："+f);
	    		return 0;
	    	}
	    }
	     
	    //获取抵用离l   如果没有则返回null
	    private ArrayList<HashMap<String, Object>> getList(){
	    	// Counters are reset on every call, so repeated calls do not double the totals.
	    	mUseTicketNum = 0;
	    	mUseTicketAmount = 0;
	    	// The "ticketID" extra must be present, since the inner loop below iterates it without
	    	// a null check.
	    	ArrayList<Integer> ticketNoList = getIntent().getExtras().getIntegerArrayList("ticketID");//选中的ticketNo集合
	    	ArrayList<HashMap<String, Object>> temp = new ArrayList<HashMap<String,Object>>();
	    	if(stateMap == null)
	    		this.stateMap = new HashMap<String ,Boolean>();//选中的状态
	    	else
	    		this.stateMap.clear();
	    	
	    	ArrayList<DXListTicket> list1 = this.getDxTicket().getListTicket();
	    	
	    	// Returns before building any map, leaving the counters at 0 and stateMap empty.
	    	if(list1 == null)
	    		return null;
	    	
	    	for( DXListTicket listTicket : list1  ){
	    		HashMap<String, Object> map = new HashMap<String, Object>();
	    		
	    		if(DXLogUtil.DEBUG){
					DXLogUtil.v("ticketNo --> " + listTicket.getTicketNo());
					DXLogUtil.v("creationDate --> " + listTicket.getCreationDate());
					DXLogUtil.v("amount --> " + listTicket.getAmount());
					DXLogUtil.v("name --> " + listTicket.getName());
					DXLogUtil.v("validDateBegin --> " + listTicket.getValidDateBegin());
					DXLogUtil.v("validDateEnd --> " + listTicket.getValidDateEnd());
					DXLogUtil.v("state --> " + listTicket.getState());
					DXLogUtil.v("isDefault --> " + listTicket.isDefault());
				}
	    		
	    		map.put("id", listTicket.getTicketNo());
	    		map.put("face_value", listTicket.getAmount());
	    		map.put("date", DateUtils.parseJsonDate(listTicket.getValidDateEnd()));

	    		// Every voucher starts unselected; a match below overwrites the entry with true.
	    		this.stateMap.put((String)map.get("id"), false);//给上状态   
	    		
	    		if(DXLogUtil.DEBUG)
	    			DXLogUtil.e("没有进行选中匹配之前：" + stateMap);
	    		for(Integer ticketId : ticketNoList){//跟据选中的 给上状态
		    		
		    		// The Integer is unboxed, so this compares numbers; each ticketNo must parse
		    		// as an int.
		    		if( ticketId == Integer.parseInt(listTicket.getTicketNo())){
		    			
		    			// The remove and put together leave one true entry. If "ticketID" lists
		    			// the same number twice, the voucher is counted twice in mUseTicketNum and
		    			// mUseTicketAmount and added twice to mAvailableTicketList.
		    			if(this.stateMap.containsKey((String)map.get("id"))){//防止重复选
	    		    		this.stateMap.remove((String)map.get("id"));
	    		    		if(DXLogUtil.DEBUG)
	    		    			DXLogUtil.e("这个key已存在：" + (String)map.get("id"));
	    		    	}
		    			
		    			if(this.mAvailableTicketList != null){
		    				this.mAvailableTicketList.add((String)map.get("id"));
		    			}
		    			
		    			this.stateMap.put((String)map.get("id"), true);//给上状态   
		    			
		    			if(DXLogUtil.DEBUG)
		    				DXLogUtil.e("匹配之后：" + stateMap);
		    			//计算当前选中的电子抵用离l//后台返回的是//String
		    			mUseTicketNum++;
		    			mUseTicketAmount += Float.parseFloat(listTicket.getAmount());
		    		}
	    		}
				temp.add(map);
	    	}
	    	
	    	return temp;
	    }
	    
	    //是否有 抵用离l
	    private void isHasCreditVoucher(boolean flag){
	    	// Switches between the "no vouchers" label and the voucher row; the row accepts clicks
	    	// and focus only when vouchers exist.
	    	TextView not_credit_voucherTextView = (TextView)findViewById(R.id.not_credit_voucher);
	    	RelativeLayout has_credit_voucherTextView = (RelativeLayout)findViewById(R.id.has_credit_voucher);
	    	LinearLayout electronic_credit_voucherTextView = (LinearLayout)findViewById(R.id.electronic_credit_voucher_item);
	    	if(flag){
	    		not_credit_voucherTextView.setVisibility(TextView.GONE);
	    		has_credit_voucherTextView.setVisibility(RelativeLayout.VISIBLE);
	    		electronic_credit_voucherTextView.setClickable(true);
	    		electronic_credit_voucherTextView.setFocusable(true);
	    	}else{
	    		not_credit_voucherTextView.setVisibility(TextView.VISIBLE);
    			has_credit_voucherTextView.setVisibility(RelativeLayout.GONE);
    			electronic_credit_voucherTextView.setClickable(false);
	    		electronic_credit_voucherTextView.setFocusable(false);
	    	}
	    }
	    
	    //设置 本页需要/总支付 ：
	    private TextView initNeedView(){
	    	// Each init*View helper looks its view up once and returns the cached field
	    	// afterwards.
	    	if(mNeedTextView == null){
	    		mNeedTextView = (TextView)findViewById(R.id.needed_unit);
	    	}
	    	
	    	return mNeedTextView;
	    }
	    
	  //设置 总支付
	    private TextView initTotalView(){
	    	if(mTotalTextView == null){
	    		mTotalTextView = (TextView)findViewById(R.id.the_page_total_unit);
	    	}
	    	
	    	return mTotalTextView;
	    }
	    
	    //设置 本页剩余：
	    private TextView initRemainingView(){
	    	if(mRemainingTextView == null){
	    		mRemainingTextView = (TextView)findViewById(R.id.remaining_unit);
	    	}
	    	
	    	return mRemainingTextView;
	    }
	    
	    //设置 本页抵用离l
	    private TextView initCreditVoucherView(){
	    	if(mCreditVoucherTextView == null){
	    		mCreditVoucherTextView = (TextView)findViewById(R.id.credit_voucher_unit);
	    	}
	    	
	    	return mCreditVoucherTextView;
	    }
	    
	    //设置 储值余额
	    private TextView initStoredValueBalanceView(){
	    	if(mStoredValueBalanceTextView == null){
	    		mStoredValueBalanceTextView = (TextView)findViewById(R.id.stored_value_balance_unit);
	    	}
	    	
	    	return mStoredValueBalanceTextView;
	    }
	    
	    //设置 储值现金余额
	    private TextView initStoredValueCashBalanceView(){
	    	if(mStoredValueCashBalanceTextView == null){
	    		mStoredValueCashBalanceTextView = (TextView)findViewById(R.id.stored_value_cash_balance_unit);
	    	}
	    	
	    	return mStoredValueCashBalanceTextView;
	    }

	    
	    public void showCreditVoucherActivity(){
	    	
	    	// ticket is only set once getDxTicket has run, which getList does during initView.
	    	if( this.ticket == null 
	    			|| this.ticket.getListTicket().size()==0 ) return;
	    	
	    	Intent intent = new Intent(this, CreditVoucherActivity.class);
	    	
	    	this.ticket = (DXTicket) this.getIntent().getSerializableExtra("ticket");
	    	
	    	Bundle mBundle = new Bundle();
	    	
	    	mBundle.putSerializable("ticket", this.ticket);
	    	// Mode 1 and request code 0 are passed on; onActivityResult does not check the request
	    	// code.
	    	mBundle.putInt("mode", 0x01);
	    	if( this.mAvailableTicketList!=null ){
	    		// Passes the current selection so the picker opens with those vouchers ticked.
	    		mBundle.putStringArrayList("ticket_default", this.mAvailableTicketList);//默认选中的状态 
	    	}
	    	
	    	intent.putExtras(mBundle);
	    	
	    	startActivityForResult(intent, 0x00);
	    }
	    
	    //返回时的响应方法
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode,Intent data ){
	    	// Only RESULT_OK is handled; data must then be non-null and carry
	    	// "AvailableTicketList".
	    	switch(resultCode){
	    	case RESULT_OK:
	    		Bundle bundle = data.getExtras();
	    		
	    		refreshDate((ArrayList<String>)bundle.getStringArrayList("AvailableTicketList"));
	    		break;
	    	}
	    }
	    
	    //刷新一下数据
	    public void refreshDate(ArrayList<String> temp){
	    	
	    	// The picker's list replaces the old one, and mUseTicketNum is left unchanged; the
	    	// count shown below is the list size.
	    	this.mAvailableTicketList = temp;
	    	TextView creditVoucherTextView = initCreditVoucherView();
	    	String credit_voucherUnit = this.getString(R.string.str_credit_voucher_unit);
	    	mUseTicketAmount = 0;
	    	if(mListTicket.size() > 0){
		    		
		    	ArrayList<DXListTicket> ticket = getDxTicket().getListTicket();
		    	// Sums the face value of each selected ID found in the ticket list. Example: IDs
		    	// "12" and "15" with amounts "50" and "30" give 80; an ID matching no voucher adds
		    	// nothing.
		    	for(String temp1 : this.mAvailableTicketList){
		    		if(DXLogUtil.DEBUG)
		    			DXLogUtil.e("选中的id : " + temp1);
		    		
		    		for( DXListTicket ticket1 : ticket  ){
		    			if(temp1.equals(ticket1.getTicketNo())){
		    				mUseTicketAmount += Float.parseFloat(ticket1.getAmount());
		    				if(DXLogUtil.DEBUG)
		    					DXLogUtil.e("当前选中的抵用\ufffd面额 : " + ticket1.getAmount());
		    			}
		    		}
		    	}
		    	
		    	if(DXLogUtil.DEBUG)
		    		DXLogUtil.e("抵用\ufffd总额:" + mUseTicketAmount);
		    	
		    	creditVoucherTextView.setText(String.format(credit_voucherUnit, this.mAvailableTicketList.size(), mUseTicketAmount));
		    }else {
		    	
		    	// With no vouchers the text is formatted from the strings "0" and "0.0".
		    	creditVoucherTextView.setText(String.format(credit_voucherUnit, "0", "0.0"));
		    	
		    }
	    	
	    	// The voucher amount changed, so the total and limits are checked again against the
	    	// current fields.
	    	refreshDateForCash();
    	}
	    
	    /**
	     * 检查上输入的框数据 合法性
	     * 已包括: 重新计算总支付 、统计一下礼金、现金(数据合法性判断)
	     * @return key	指定的值判断具体出错信息 返回具体出错信息的值
	     */
	    public int refreshDateForCash(){
	    	//会有很多问题，重复选择编辑？ 光标问题
	    	String currencyUnit = this.getString(R.string.str_currency_unit);
	    	
	    	float mUseGiftsCash = 0;
	    	float mUseCash = 0;
	    	
	    	// A parse failure marks this field red and clears it, shows the format dialog and
	    	// returns code 4 before the total is touched.
	    	try{
	    	
	    		if (!StringUtils.isEmpty(""+ mStoredValueEditText.getText())) {
	    			mUseGiftsCash = Float.parseFloat(""+ mStoredValueEditText.getText());// 礼金ID为1
	    		}
	    			
	    	}catch(Exception e){
	    		changEditTextBackround(CASH_GIFT_RED);
	    		showDialog(SHOW_E_INPUT_FORMAT);
	    		return SHOW_E_INPUT_FORMAT;
	    	}
	    	
	    	try{
	    		    		
	    		if (!StringUtils.isEmpty(""+ mStoredValueCashEditText.getText())) {
	    			mUseCash = Float.parseFloat(""+ mStoredValueCashEditText.getText());// 现金ID为2
	    		}
	    		
	    	}catch(Exception e){
	    		changEditTextBackround(CASH_RED);
	    		
	    		showDialog(SHOW_E_INPUT_FORMAT);
	    		return SHOW_E_INPUT_FORMAT;
	    	}
	    	
	    	//重新计算总支付
	    	mTotalPayment = this.mUseTicketAmount + mUseGiftsCash + mUseCash;
	    	//设置 总支付
	    	TextView totalTextView = this.initTotalView();
	    	totalTextView.setText(String.format(currencyUnit, mTotalPayment));
	    	
	    	//检测 礼金 、现金 输入数值 是否超了
	    	if( mUseGiftsCash > this.cashType1 ){//礼金超出
	    		changEditTextBackround(CASH_GIFT_RED);
	    		showDialog(SHOW_E_CASH_BYEND);
	    		return SHOW_E_CASH_GRFT_BYEND;
	    	}else {
	    		changEditTextBackround(RE_CASH_GIFT);
	    		if( mUseCash > this.cashType2 ){//现金超出
	    			changEditTextBackround(CASH_RED);
	    			showDialog(SHOW_E_CASH_BYEND);
	    			return SHOW_E_CASH_BYEND;
	    		}else {
	    			changEditTextBackround(RE_CASH);

	    			// 礼金跟现金按规则都不超过 现在要在做确认一下是否 总支付大于总价
	    	    	if(mTotalPayment > this.mTotalPrice){//总支付超出
	    	    		
	    	    		// Over the total, the type-2 field is cleared when it holds a positive
	    	    		// amount, otherwise the type-1 field. Example: price 350, payment 400 with
	    	    		// type-2 input 100: that field is cleared and code 3 is returned.
	    	    		if( mUseCash>0 )
	    	    			changEditTextBackround(CASH_RED);
	    	    		else
	    	    			changEditTextBackround(CASH_GIFT_RED);
	    	    		
	    	    		showDialog(SHOW_E_TOTALPAY_BYEND);
	    	    		return SHOW_E_TOTALPAY_BYEND;
	    	    	}else {//没有超出
	    	    		changEditTextBackround(RE_ALL);
	    	    	}
	    		}
	    	}
	    	
	    	return SHOW_OK;
	    }
	    
	    //设置 储值余额
	    private void initStoredValueAndCash(){
	    	String currencyUnit = this.getString(R.string.str_currency_unit);
	    	
	    	// Pre-fills the greedy split: type 1 first, then type 2 for the rest.
	    	float f = this.currentUseGiftsCash();
	    	float f2 = this.currentUseCash();
	    	
	    	this.mStoredValueEditText.setText( f+"" );
	    	this.mStoredValueCashEditText.setText(f2+"");
	    	
	    	//设置 总金额
	    	mTotalPayment = this.mUseTicketAmount + f + f2;
	    	
			TextView totalTextView = initTotalView();
	    	totalTextView.setText(String.format(currencyUnit, this.mTotalPayment));

	    }
	    
	    /**
	     * 改下框的背景
	     * @param key
	     */
	    public void changEditTextBackround( int key )
	    {
	    	// The red cases also clear the text, which fires that field's watcher, so
	    	// refreshDateForCash runs again with that field empty.
	    	switch( key ){
	    		case CASH_GIFT_RED:
	    			mStoredValueEditText.setBackgroundResource(R.drawable.input_red);
	    			mStoredValueEditText.setText("");
	    			break;
	    			
	    		case CASH_RED:
	    			mStoredValueCashEditText.setBackgroundResource(R.drawable.input_red);
	    			mStoredValueCashEditText.setText("");
	    			break;
	    		
	    		case RE_CASH_GIFT:
	    			mStoredValueEditText.setBackgroundResource(R.drawable.input);
	    			break;
	    			
	    		case RE_CASH:
	    			mStoredValueCashEditText.setBackgroundResource(R.drawable.input);
	    			break;
	    			
	    		case RE_ALL:
	    			mStoredValueEditText.setBackgroundResource(R.drawable.input);
	    			mStoredValueCashEditText.setBackgroundResource(R.drawable.input);
	    			break;
	    			
	    		default :
	    	}
	    }

	    
		 /**
		  * Through showDialog, Android calls this once per id and reuses the created dialog for
		  * later calls with the same id.
		  */
		 protected Dialog onCreateDialog(int id) {
		        Dialog dialog;
		        switch (id) {
		        // Used for both the type-1 and the type-2 over-limit case.
		        case SHOW_E_CASH_BYEND:// 礼金或现金超出限制
		            dialog = new AlertDialog.Builder(MyStoredValueActivity.this)
		                .setTitle(R.string.str_tips_title_out_limit)
		                .setMessage(R.string.str_tips_message_out_limit)
		                .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int whichButton) {
		                    	dialog.dismiss();
		                    }
		                })
		                .create();
		            break;
		            
		        case SHOW_E_TOTALPAY_BYEND://总支付超出总价
		            dialog = new AlertDialog.Builder(MyStoredValueActivity.this)
		                .setTitle(R.string.str_tips_title_out_limit)
		                .setMessage(R.string.str_tips_message_out_total)
		                .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int whichButton) {
		                    	dialog.dismiss();
		                    }
		                })
		                .create();
		            break;
		            
		        case SHOW_E_INPUT_FORMAT:
		        	dialog = new AlertDialog.Builder(MyStoredValueActivity.this)
		                .setTitle(R.string.str_tips_title)
		                .setMessage(R.string.str_tips_mesage_fomart)
		                .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog, int whichButton) {
		                    	dialog.dismiss();
		                    }
		                })
		                .create();
		        	break;
		            
		        default:
		            dialog = super.onCreateDialog(id);
		            break;
		        }
		        return dialog;
		 }
		 
		 /**
		  * Adapter over the voucher maps; its rows take their look from mTag and their check state
		  * from isSelected.
		  */
		 public class ListViewAdapter extends BaseAdapter{

			 private ArrayList<HashMap<String, Object>> mDataList;//数据集合
			 private int mTag ;
			 public HashMap<String, Boolean> isSelected;
			 
			 public ListViewAdapter(ArrayList<HashMap<String, Object>> dataList,int tag){
			    mDataList = dataList;
			    mTag = tag;
			 }
			 //传选择的状态  不然会重复创建这个map
	    	 public void setCheckBoxSataeMap(HashMap<String, Boolean> map){
	    		 // Shares the activity's map instead of building a new one.
	    		 isSelected = map;	    		 
	    	 }
			@Override
			public int getCount() {
				
			
				// A null data list yields an empty adapter.
				return mDataList!=null?mDataList.size():0;
			}

			@Override
			public Object getItem(int position) {
				return mDataList!=null? mDataList.get(position):null;
			}

			@Override
			public long getItemId(int position) {
				
				return position;
			}
			
			/**
			 * 返回的是当前的
			 * @param index
			 * @return
			 */
			public boolean getCheckBoxStat(int index){
				
				// Unboxes the stored Boolean, so the map must contain the item's "id"; a missing
				// key throws.
				return isSelected!=null&&mDataList!=null?isSelected.get(mDataList.get(index).get("id")):false;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
			  
				 DXListViewItemLayout listview;
		         if (convertView == null) {
		        	  
		        	 // A new row is built only when no recycled view is offered.
		        	 listview = new DXListViewItemLayout(MyStoredValueActivity.this.getApplicationContext(),mTag);  //加载Listview要显示的内容
		          } else {
		               
		        	  listview = (DXListViewItemLayout) convertView;
		          } 
		         
		         if( mDataList!=null && mDataList.size()>0 ){
		        	 HashMap<String, Object> map = mDataList.get(position);
		        	 switch( this.mTag ){
				        // Only tag 8 binds data; rows for other tags are returned unbound.
				        case 8:

				        	String  currencyUnit = getApplicationContext().getString(R.string.str_currency_unit);
				        	// The face value string is formatted as currency and the parsed date
				        	// as the end date.
				        	currencyUnit = String.format( currencyUnit , (String) map.get("face_value") );
				        	
				        	String  credit_date = getApplicationContext().getString(R.string.str_stop_date);
				        	credit_date = String.format( credit_date , (String) map.get("date") );
				        	listview.mFaceValueTextView.setText( currencyUnit );
				        	listview.mItemTextView.setText( credit_date );
				        	
				        		// The same unboxing rule holds here: the map must hold every row's
				        		// id.
				        		if(isSelected != null)
				        			listview.checkBox.setChecked(isSelected.get(mDataList.get(position).get("id")));
				        	
				        	break;
						
				      }
		         }
		          
		            
		            
		         return listview;
			}
		 }
}
