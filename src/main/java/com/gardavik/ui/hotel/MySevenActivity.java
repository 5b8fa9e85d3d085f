/*
 * Shows one hotel brand's member page from the ThirdPartyMember passed in the launching intent. It
 * fills a menu list whose rows depend on that member's show flags, and a header that masks name,
 * email and mobile. Menu clicks either open other screens or start network tasks whose replies
 * come back through bindData, keyed by the same integer tag passed to execute. The next action,
 * and a result from the binding screen, fetch member info again, and a good reply re-runs init.
 * init also re-runs after the payment screen returns, so it must cope with building on the same
 * views more than once.
 */
package com.gardavik.ui.hotel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.HotelNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.http.task.UserNetWorkTask;
import com.gardavik.model.Brand;
import com.gardavik.model.DXReservation;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.sql.DXDB;
import com.gardavik.sql.HotelBrandRecord;
import com.gardavik.sql.HotelBrandTable;
import com.gardavik.sql.base.TableRecordBase;
import com.gardavik.ui.TrunkActivity;
import com.gardavik.ui.widget.BasicListView;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.string.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的城市首页
 */
public class MySevenActivity extends TrunkActivity implements IBindData {
	/**
	 * Request code for the payment management screen; onActivityResult matches it to reload the
	 * member from preferences and rebuild the page.
	 */
	private final int RESULT_CODE_UPDATE_PAYDIRECT_STATE = 300; // 请求码,更新支付方式

	/**
	 * 我的城市列表项内容
	 */
	private final String MAP_KEY_ID = "id";
	/**
	 * The adapter's getView reads the literal key "lable", so this value and that literal must
	 * stay the same.
	 */
	private final String MAP_KEY_LABLE = "lable";

	/**
	 * Each row map carries one of these ids, and the item click listener chooses its action by
	 * comparing against them.
	 */
	private final String POINT_ITEM_ID = "1"; // 内容id (积分)
	private final String ORDER_ITEM_ID = "2"; // 内容id (预订）
	private final String PAYMENT_MANAGE_ITEM_ID = "3"; // 内容id (支付管理)
	private final String VOUCHERS_AND_VALUE_ITEM_ID = "4"; // 內容id(优惠券与储值金)

	/**
	 * -1 means no member has been loaded; next() uses that to choose between the binding screen
	 * and a fresh member request, and the value is also passed to AllOrdersActivity as
	 * type_reservation.
	 */
	private int brandID = -1; // 品牌ID
	/**
	 * Null when the intent has no "from" extra; the comparisons below put the constant first, so
	 * null simply counts as "not homepage".
	 */
	private String mFrom = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// May be null when the extra is absent, in which case init only sets up the title bar
		// buttons.
		ThirdPartyMember thirdPartyMember = (ThirdPartyMember) getIntent()
				.getSerializableExtra("thirdPartyMember");
		init(thirdPartyMember);
	}

	/**
	 * Called from onCreate, from a successful tag 111 reply in bindData, and from
	 * onActivityResult, so every step here must work when repeated on views already filled by an
	 * earlier call.
	 */
	private void init(final ThirdPartyMember thirdPartyMember) {
		setNextBtnText(R.string.focus_refresh_button);
		hideNextBtn();
				
		mFrom = this.getIntent().getStringExtra("from");

		// Coming from the homepage shows the grid icon and lets back() defer to the base class;
		// any other caller gets the arrow icon and a plain finish().
		if ("homepage".equals(mFrom)) {
			changeBackImage(R.drawable.btn_icon_9grids);
		} else {
			changeBackImage(R.drawable.search_arrow_left);
			mIsBackable = true;
		}

		// Without a member, the title, list and header fields keep whatever an earlier call set.
		if (thirdPartyMember != null) {
			brandID = thirdPartyMember.getBrandID();
			String format = getString(R.string.str_my_txt);
			setTitle(String.format(format, thirdPartyMember.getBrandName()));

			BasicListView listView = (BasicListView) findViewById(R.id.myseven_listview);

			View headerView = LayoutInflater.from(this).inflate(
					R.layout.myseven_header, null);
			// The header is clickable through this listener, so taps on it are taken by the header
			// itself and the row listener below does not react to them.
			headerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// The header is added only on the first call, before setAdapter, which older Android
			// versions require; later calls find a count above zero and skip it.
			if (listView.getHeaderViewsCount() <= 0) {
				listView.addHeaderView(headerView);
			}

			MySevenAdapter adapter = new MySevenAdapter(this);
			// Rows are added in a fixed order: points, reservations, payment, vouchers. For
			// example, a member with only the payment flag set gets two rows: reservations, then
			// payment management.
			ArrayList<HashMap<String, String>> listItems = new ArrayList<HashMap<String, String>>();

			if (thirdPartyMember.isShowPoint()) {
				HashMap<String, String> pointMap = new HashMap<String, String>();
				pointMap.put(MAP_KEY_ID, POINT_ITEM_ID);
				pointMap.put(MAP_KEY_LABLE, getString(R.string.str_my_score));
				listItems.add(pointMap);
			}
			// The reservation row has no flag, so the list always has at least one row when a
			// member is given.
			HashMap<String, String> orderMap = new HashMap<String, String>();
			orderMap.put(MAP_KEY_ID, ORDER_ITEM_ID);
			orderMap.put(MAP_KEY_LABLE, getString(R.string.str_my_resvervation));
			listItems.add(orderMap);
			
			if (thirdPartyMember.isShowPayManage()) {
				HashMap<String, String> paymentManageMap = new HashMap<String, String>();
				paymentManageMap.put(MAP_KEY_ID, PAYMENT_MANAGE_ITEM_ID);
				paymentManageMap.put(MAP_KEY_LABLE, getString(R.string.str_my_pay_management));
				listItems.add(paymentManageMap);
				
			}
			
			if (thirdPartyMember.isShowMyValue()) {
				HashMap<String, String> vouchersAndValueMap = new HashMap<String, String>();
				vouchersAndValueMap.put(MAP_KEY_ID, VOUCHERS_AND_VALUE_ITEM_ID);
				vouchersAndValueMap.put(MAP_KEY_LABLE, getString(R.string.str_my_vouchers_and_value));
				listItems.add(vouchersAndValueMap);
			}
			
			// Each init call makes a new adapter, replacing the list shown by any earlier call.
			adapter.setData(listItems);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {
					// position includes the header row; getItemAtPosition goes through the list's
					// header-aware adapter, so it still returns the matching row map.
					@SuppressWarnings("unchecked")
					HashMap<String, String> map = (HashMap<String, String>) parent
							.getItemAtPosition(position);
					if (map != null) {
						String id2 = map.get(MAP_KEY_ID); // 内容id
						// Starts a NetWorkTask with tag 26 and a click name, then opens the score
						// screen at once without waiting for that task.
						if (POINT_ITEM_ID.equals(id2)) { // 点击积分
							new NetWorkTask().execute(MySevenActivity.this, 26,
									"clickMySDPoint", null);

							startActivity(new Intent(MySevenActivity.this,
									MyScoreActivity.class));
						} else if (ORDER_ITEM_ID.equals(id2)) { // 点击预订
							// The reply arrives in bindData under tag 117, which opens the orders
							// screen; the third argument is 1 or 0 depending on isCheck7dayVersion
							// for this package.
							showDialog(DIALOG_PROGRESS_ID);
							new HotelNetWorkTask().execute(MySevenActivity.this, 117, DXUtils.isCheck7dayVersion(getPackageName()) ? 1 : 0);
						} else if (PAYMENT_MANAGE_ITEM_ID.equals(id2)) { // 支付管理
							Intent intent = new Intent();
							Bundle bundle = new Bundle();

							// Both branches open the same screen for result and differ only in the
							// "dredge" value: 1 when the member captured by this init call is
							// pay-direct, 2 otherwise.
							if (thirdPartyMember != null && thirdPartyMember.isPayDirect()) {
								bundle.putInt("dredge", 1);
								intent.putExtras(bundle);
								intent.setClass(MySevenActivity.this,
										MyPayManagementInfoActivity.class);
								startActivityForResult(
										intent,
										RESULT_CODE_UPDATE_PAYDIRECT_STATE);
							} else {
								bundle.putInt("dredge", 2);
								intent.putExtras(bundle);
								intent.setClass(MySevenActivity.this,
										MyPayManagementInfoActivity.class);
								startActivityForResult(
										intent,
										RESULT_CODE_UPDATE_PAYDIRECT_STATE);

							}

						} else if(VOUCHERS_AND_VALUE_ITEM_ID.equals(id2)){ //点击优惠券与储值金							
							// Same tag 26 task as the points row, with a different click name,
							// before opening the vouchers screen.
							new NetWorkTask().execute(MySevenActivity.this, 26,
									"clickMySDCoupon", null);
							
							Intent intent = new Intent();
							intent.setClass(MySevenActivity.this,
									MyVouchersAndValue.class);
							startActivity(intent);
						}
					}
				}
			});

			TextView name = (TextView) findViewById(R.id.myseven_name);
			TextView member = (TextView) findViewById(R.id.myseven_member);
			TextView email = (TextView) findViewById(R.id.myseven_email);
			TextView mobile = (TextView) findViewById(R.id.myseven_mobile);

			// 姓名
			String nameString = thirdPartyMember.getName();
			if (!StringUtils.isEmpty(nameString)) {			
				// Every character but the last becomes a star, e.g. "ABC" becomes "**C". A
				// one-character name is shown unmasked.
				int nameLength = nameString.length();
				String nameValue;
				if (nameLength > 1) {
					nameValue = "";
					for (int i = 0; i < nameLength - 1; i++) {
						nameValue += "*";
					}
					nameValue += nameString.charAt(nameLength - 1);
					name.setText(nameValue);
				} else {
					name.setText(nameString);
				}
			} else {
				// An empty name hides the whole name row rather than showing a blank value.
				LinearLayout name_layout = (LinearLayout) findViewById(R.id.name_layout);
				name_layout.setVisibility(View.GONE);
			}

			// 会员号
			String memberID = thirdPartyMember.getMemberNumber();
			if (!StringUtils.isEmpty(memberID)) {
				member.setText(memberID);				
			} else {			   	
			   LinearLayout memberID_layout = (LinearLayout) findViewById(R.id.memberID_layout);
			   memberID_layout.setVisibility(View.GONE);
			}

			// 邮箱
			String emailString = thirdPartyMember.getEmail();
			// With the email flag off, the row is hidden whatever the email value is.
			if(thirdPartyMember.isShowEmail()) {
				// The part before "@" is masked when it is longer than three characters: its first
				// two characters, then one star for length 4, two for 5, three for 6 or more, then
				// its last character. For example, abcde becomes ab**e and abcdefgh becomes
				// ab***h; shorter local parts are shown as they are.
				if (!StringUtils.isEmpty(emailString) && emailString.indexOf("@") > -1) {
					String[] emailParts = emailString.split("@");
					if(emailParts != null ) {
						int emailLength = emailParts[0].length();
						String emailValue = "";
						if(emailLength > 3) {
							emailValue += emailParts[0].substring(0,2);
							if (emailLength <= 4) {
								emailValue += "*";
							} else if (emailLength > 4 && emailLength <= 5) {
								emailValue += "**";
							} else if (emailLength >= 6) {
								emailValue += "***";
							} 				
							emailValue += emailParts[0].charAt(emailLength-1);
							emailValue +=	"@" +emailParts[1];
							email.setText(emailValue);
						} else {
							email.setText(emailString);
						}
					}
				} else {
					LinearLayout email_layout = (LinearLayout) findViewById(R.id.email_layout);
					email_layout.setVisibility(View.GONE);
				}
			}	else {
				LinearLayout email_layout = (LinearLayout) findViewById(R.id.email_layout);
				email_layout.setVisibility(View.GONE);
			}
			
			// 手机号
			String mobileString = thirdPartyMember.getMobile();
			// With the mobile flag off, the row is hidden whatever the number is.
			if(thirdPartyMember.isShowMobile()) {			
				if (!StringUtils.isEmpty(mobileString)) {
					// With 11 or more characters, the first three and characters 7 to 10 are kept
					// around four stars, e.g. 12345678901 becomes 123****8901, and anything after
					// the eleventh character is not shown. Shorter values are shown unmasked.
					String mobileValue = mobileString.length() >= 11 ? mobileString.substring(0, 3) + "****" + mobileString.substring(7, 11) : mobileString;				
					mobile.setText(mobileValue);				
				} else {			   	
			   	LinearLayout mobile_layout = (LinearLayout) findViewById(R.id.mobile_layout);
			   	mobile_layout.setVisibility(View.GONE);
				}
			} else {			   	
				LinearLayout mobile_layout = (LinearLayout) findViewById(R.id.mobile_layout);
				mobile_layout.setVisibility(View.GONE);
			}
			
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void back() {
		// Coming from the homepage uses the base class back behaviour; otherwise this screen just
		// finishes.
		if ("homepage".equals(mFrom)) {
			super.back();
		} else {
			finish();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same rule as back(); the event is then still passed to the base
		// handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("homepage".equals(mFrom)) {
				super.back();
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 7天绑定
	 */
	@Override
	protected void next() {
		// With no network, only a toast is shown and nothing else happens.
		if (DXUtils.isAvailable(this)) {
			// With no member loaded, a Brand is built from the record with id 1 in local table 0;
			// the loop does not stop at a match, so the last record with that id wins.
			if (brandID == -1) {// 尚未取得会员信息
				Intent intent = new Intent();
				Brand brand = null;
				DXDB db = cache.getDXDB();
				HotelBrandTable hotel = (HotelBrandTable) db.getTable(0);
				hotel.readWithDB(db);
				ArrayList<TableRecordBase> records = hotel.getItems();
				int size = records.size();
				for (int i = 0; i < size; i++) {
					HotelBrandRecord hotelBrandRecord = (HotelBrandRecord) records
							.get(i);
					if (hotelBrandRecord.id == 1) {
						brand = new Brand();
						brand.setId(hotelBrandRecord.id);
						brand.setName(hotelBrandRecord.name);
						brand.setImage(hotelBrandRecord.image);
						brand.setDescription(hotelBrandRecord.description);
						brand.setLoginInfo(hotelBrandRecord.loginInfo);
						brand.setNeedLoginType(hotelBrandRecord.needLoginType);
						brand.setOnlinePay(hotelBrandRecord.isOnlinePay);
						brand.setOnlineReservation(hotelBrandRecord.isOnlineReservation);
					}
				}
				// 数据库里找不到直接从update中取
				if (brand == null) {
					// If the table has no such record, the brand comes from the cached update
					// item, and stays null when that is missing too; a null brand is still put in
					// the intent.
					if (cache.getUpdateItem() != null) {
						brand = cache.getUpdateItem().getBrand();
					} else {
						brand = null;
					}
				}

				intent.putExtra("brand", brand);
				// Opens the binding screen by class name with request code 13; onActivityResult
				// handles a result of 16 from it by requesting member info.
				ActivityNavigate
						.startActivityForResult(
								this,
								"com.gardavik.ui.user.Permit7DaysActivity",
								intent,
								13);

			} else {
				showDialog(DIALOG_PROGRESS_ID);
				// With a brand already known, member info is fetched again with an empty password,
				// and the reply reaches bindData under tag 111.
				new UserNetWorkTask().execute(this, 111, brandID, "", dxHandler);
			}
		} else {
          	DXUtils.showToast(this, R.string.str_http_failed);
		}

	}

	@Override
	protected View getCenterView() {
		// The lookups in init by id (myseven_listview, the name, email and mobile rows) rely on
		// this layout holding those views.
		return inflater.inflate(R.layout.myseven, null);
	}

	/**
	 * Renders the menu rows from their maps with one layout each and picks a background by row
	 * position, so the rows look like one grouped block.
	 */
	class MySevenAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<HashMap<String, String>> datas;
		private Drawable aboveDrawable;
		private Drawable belowDrawable;

		public MySevenAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			// The top and bottom backgrounds are loaded once here and reused; the single-row and
			// middle backgrounds are fetched again on each getView.
			aboveDrawable = context.getResources().getDrawable(
					R.drawable.list_above_selector);
			belowDrawable = context.getResources().getDrawable(
					R.drawable.list_below_selector);
		}

		/**
		 * Keeps the given list itself, so getCount and getView read whatever that list holds.
		 */
		private void setData(ArrayList<HashMap<String, String>> data) {
			this.datas = data;
		}

		@Override
		public int getCount() {
			// With no data set, the list shows no rows.
			return datas != null ? datas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return datas != null ? datas.get(position) : 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view gets a holder stored in its tag; a recycled row reuses that holder
			// instead of searching its children again.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.myorder_item, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView
						.findViewById(R.id.myorder_item_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			HashMap<String, String> map = datas.get(position);
			if (map != null) {
				holder.text.setText(map.get("lable"));

			}

			// The background layout is looked up on every call, even for a recycled row.
			holder.relayout = (RelativeLayout) convertView
					.findViewById(R.id.relayout);
			// 设置缺省背景
			if (!map.isEmpty() && map.size() > 0) {// 数据长度不为0
				// One row gets the normal background; with more rows the first gets the top one,
				// the last the bottom one, and the rest the middle one. For example, three rows
				// come out as top, middle, bottom, and two rows as top, bottom.
				if (datas.size() == 1) {
					holder.relayout.setBackgroundDrawable(MySevenActivity.this
							.getResources().getDrawable(
									R.drawable.list_normal_selector));
				} else if (datas.size() > 1) {
					if (position == 0) {// 在开头的时候设置顶部背景
						holder.relayout.setBackgroundDrawable(aboveDrawable);
					} else if (position == datas.size() - 1) {
						holder.relayout.setBackgroundDrawable(belowDrawable);
					} else {
						holder.relayout.setBackgroundDrawable(MySevenActivity.this
								.getResources().getDrawable(
										R.drawable.list_mid_selector));
					}
				}
			}
			return convertView;
		}

		class ViewHolder {
			TextView text;
			RelativeLayout relayout;
		}

	}

	@Override
	public void bindData(int tag, Object object) {
		// Replies that arrive after the activity is destroyed are dropped.
		if (!super.hasDetroy()) {
			if (tag == 117) { // 我的预订
				dxHandler.sendEmptyMessage(5);
				@SuppressWarnings("unchecked")
				ArrayList<DXReservation> arr = (ArrayList<DXReservation>) object;
				Intent intent = new Intent(this, AllOrdersActivity.class);
				intent.putExtra("type_reservation", brandID);
				intent.putExtra("allorders", arr);
				intent.putExtra("from", "MySevenActivity");
				startActivity(intent);
			} else if (tag == 111) {// 会员信息请求
				// Any reply that is not a ThirdPartyMember, null included, sends message 11 with a
				// failure text under "notification_info".
				if (object != null && object instanceof ThirdPartyMember) {
					ThirdPartyMember thirdPartyMember = (ThirdPartyMember) object;
					String[] errorInfo = thirdPartyMember.getErrorInfo();
					// A reply with error info opens the password dialog; its title uses the second
					// entry only when there are exactly two entries, otherwise an empty message
					// falls back to the fixed title.
					if (errorInfo != null) {
						String errorMessage = "";
						if (errorInfo.length == 2) {
							errorMessage = errorInfo[1];
						}
						showConfrimDialog(errorMessage);
					} else {
						// A reply without error info re-runs init, rebuilding the list and header
						// from the new member.
						init(thirdPartyMember);
					}
				} else {
					Bundle bundle = new Bundle();
					Message msg = new Message();
					msg.what = 11;
					bundle.putString("notification_info",
							getString(R.string.str_getsdnumeble_failed));
					msg.setData(bundle);
					dxHandler.sendMessage(msg);
				}
				dxHandler.sendEmptyMessage(5);
			}
		}
	}

	// 弹出身份验证对话框
	private void showConfrimDialog(String errorMessage) {
		// An empty error message falls back to a fixed title.
		String title = TextUtils.isEmpty(errorMessage) ? "身份验证失败" : errorMessage;

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(title);
		builder.setIcon(android.R.drawable.ic_dialog_info);

		// 对话框布局
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		// 提示文字
		TextView pUser = new TextView(this);
		pUser.setTextSize(17);
		pUser.setText("请输入7天密码进行身份验证");
		linearLayout.addView(pUser, layoutParams);

		// 文本框
		final EditText pEdit = new EditText(this);
		pEdit.setTextSize(17);
		pEdit.setText("");
		pEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance()); // 设置内容为密码形式
		linearLayout.addView(pEdit, layoutParams);

		builder.setView(linearLayout);

		builder.setPositiveButton(R.string.str_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// The password is trimmed; an empty one only shows a toast, otherwise
						// member info is requested with brand 1 and that password, and the reply
						// goes to bindData tag 111. The keyboard is hidden in both cases.
						String password = pEdit.getText().toString().trim();
						if (TextUtils.isEmpty(password)) {
							DXUtils.showToast(MySevenActivity.this, R.string.str_sdx_password);
						} else {
							showDialog(DIALOG_PROGRESS_ID);
							new UserNetWorkTask().execute(
									MySevenActivity.this, 111, 1, password, dxHandler);
						}
						InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						m.hideSoftInputFromWindow(
								pEdit.getApplicationWindowToken(), 0);
					}
				});

		builder.setNegativeButton(R.string.str_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						builder.create().dismiss();
						InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						m.hideSoftInputFromWindow(
								pEdit.getApplicationWindowToken(), 0);
					}
				});
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 13:
			// From the binding screen, only result code 16 starts a fresh member request, with
			// brand 1 and an empty password.
			if (resultCode == 16) {
				showDialog(DIALOG_PROGRESS_ID);
				new UserNetWorkTask().execute(this, 111, 1, "", dxHandler);
			}
			break;

		case RESULT_CODE_UPDATE_PAYDIRECT_STATE:
			// The member is reloaded from preferences whatever result code the payment screen
			// returned; if it is null, init leaves the member views as they were.
			ThirdPartyMember thirdPartyMember = pref
					.getThirdPartyMemberPreferences();
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("更新直通车状态thirdPartyMember " + thirdPartyMember);
			}
			init(thirdPartyMember);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
