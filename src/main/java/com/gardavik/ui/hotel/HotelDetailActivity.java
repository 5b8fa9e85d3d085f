/*
 * Shows one hotel in four tabs (rooms with booking buttons, a description with photos and
 * extra-service icons, nearby place categories, and a map) and starts the booking flow from a room
 * row. The hotel arrives serialized in the launching intent and is read lazily by getHotel. Each
 * detail answer (task 12) that reaches bindData replaces it and has the room rows rebuilt by
 * initTestDate. A booking tap travels as a Message carrying the row position to bookingHandler,
 * which asks for login, reloads room status, or calls startHotelSupplies to build a DXOrder and
 * open the guest, supplies or order screen with request code 10. Check-in and check-out live in
 * the room list footer's two TextViews: the calendar screen returns through onActivityResult into
 * onDateSet, and refreshRoomStaus reads those views back for the next query.
 */
package com.gardavik.ui.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardavik.constants.PeripheryConstants;
import com.gardavik.dxversion.R;
import com.gardavik.http.DXAPIDataMode;
import com.gardavik.http.task.ArroundNetWorkTask;
import com.gardavik.http.task.HotelNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.model.Brand;
import com.gardavik.model.DXBookPopMsg;
import com.gardavik.model.DXImage;
import com.gardavik.model.DXOrder;
import com.gardavik.model.DXQPlus;
import com.gardavik.model.DXRoom;
import com.gardavik.model.DXSubHotel;
import com.gardavik.model.DXSupplies;
import com.gardavik.model.PlaceCategory;
import com.gardavik.model.PlaceCategoryAndScence;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.ui.DXImagePreview;
import com.gardavik.ui.DXTabMapActivity;
import com.gardavik.ui.TrunkActivityGroup;
import com.gardavik.ui.map.OtherTipItemizedOverlay;
import com.gardavik.ui.widget.BasicListView;
import com.gardavik.ui.widget.DXListViewItemLayout;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.date.DateUtils;
import com.gardavik.util.string.StringUtils;
import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.ItemizedOverlay;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.OverlayItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HotelDetailActivity extends DXTabMapActivity implements IBindData {
	private HotelDetailRoomAdapter leftAdapter = null;
	ImageView hotelImage;
	private View infoView;
	private HotelDetailImageAdapter adapter;
	/**
	 * Phone rows of the hotel, filled by refreshHotelInfo; only column 0 of each row is read, as
	 * the number shown and dialled.
	 */
	private String[][] tel;
	private BasicListView rCenterListView;
	private String lCenterString = null;
	private TextView lCenterTextView = null;
	private TextView tvAddress;
	private TextView tvDistance;
	private TextView point;
	private TextView tvTel;
	/**
	 * Row maps built by initTestDate and shared with leftAdapter, so clearing and refilling this
	 * list in place lets notifyDataSetChanged redraw without a new adapter.
	 */
	private ArrayList<Map<String, Object>> leftList = null;

	private TextView inDateTextView = null;
	private TextView outDateTextView = null;
	/**
	 * RZRR and LDRQ select which date a calendar pick applies to: RZRR the check-in view, LDRQ the
	 * check-out view, as mapped in showDateActivity and onDateSet.
	 */
	private final int RZRR = 0;
	private final int LDRQ = 1;
	/**
	 * 0 hides the favorite button, 1 shows the cancel-favorites text and 2 the add-favorites text
	 * (see changeNextStatus); next() and bindData tag 101 flip it between 1 and 2.
	 */
	private int currentFavoritesStatus = 0;
	private DXSubHotel hotel = null;
	/**
	 * Row position of the last booking tap, kept across the login screen and the room-status
	 * reload so that the same row is booked once fresh hotel data returns.
	 */
	private int bookingRoomIndex = 0;
	/**
	 * Dates used in statistics tags; filled from the intent by getHotel or initFootView, then in
	 * bindData tag 12 from the footer views without the weekday.
	 */
	private String startDate = null;
	private String endDate = null;
	/**
	 * Makes the jump to tab 3 in refreshLeftTabView happen only once per activity.
	 */
	private boolean isSetLeftTabView = false;

	/**
	 * Builds a DXOrder for the room row at pos and picks the next step. With isPointForRoom set by
	 * the points button, an order that qualifies (writeOrder set its point flag) gets a confirm
	 * dialog with the room's cost-point tips, and one that does not gets an info-only dialog with
	 * the other tips. If the chosen tip text is empty, nothing happens. A cash booking goes
	 * straight to GuestInfoAcitivty with request code 10. A null room list or an out-of-range pos
	 * does nothing.
	 */
	private void startHotelSupplies(int pos, String password) {
		DXSubHotel hotel = getHotel();

		if (hotel != null) {
			ArrayList<HashMap<DXRoom, String>> listRoomArray = getHotel()
					.getListRoom();

			if (listRoomArray != null && pos < listRoomArray.size()) {
				HashMap<DXRoom, String> roomMap = listRoomArray.get(pos);
				Iterator<Map.Entry<DXRoom, String>> iter = roomMap.entrySet()
						.iterator();
				// Only the first entry of the room map is read here; its key supplies the tips and
				// id. An empty map makes next() throw NoSuchElementException.
				Map.Entry<DXRoom, String> me = iter.next();
				DXRoom room = me.getKey();
				if (room != null) {
					final DXOrder order = new DXOrder();
					// writeOrder must run before the checks below, because it sets the room id and
					// the point flag that they read.
					writeOrder(order, pos);
					if (isPointForRoom && order.isPointForRoom()) {
						String tips = room.getCostPointTips();
						if (!TextUtils.isEmpty(tips)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									this);
							builder.setMessage(tips);
							builder.setTitle(getString(R.string.str_detail_hint_title));
							builder.setNegativeButton(
									getString(R.string.str_cancel),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});
							builder.setPositiveButton(
									getString(R.string.str_ok),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											ArrayList<DXSupplies> supplies = getRoomTypeHotelGood(order
													.getRoomID());
											HashMap<String, DXBookPopMsg> bHashMap = getRoomTypePopMsgContent(order
													.getRoomID());
											// Marks that the guest chose to pay by points, then
											// continues with the same second step as a cash
											// booking.
											order.setSelectPointForRoom(true);
											startHotelSupplies(supplies, "",
													roomMap, bHashMap, order);
										}
									});
							AlertDialog ad = builder.create();
							ad.show();
						}
					} else if (isPointForRoom && !order.isPointForRoom()) {
						String tips = room.getCostPointTipsNot();
						if (!TextUtils.isEmpty(tips)) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									this);
							builder.setMessage(tips);
							builder.setTitle(getString(R.string.str_detail_hint_title));
							builder.setNegativeButton(
									getString(R.string.str_cancel),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});

							AlertDialog ad = builder.create();
							ad.show();
						}
					} else {
						// Cash booking: goods and pop-up messages are filtered for the chosen room
						// type and passed along with the order, the hotel and the raw room map.
						Bundle bundle = new Bundle();

						ArrayList<DXSupplies> supplies = getRoomTypeHotelGood(order
								.getRoomID());
						HashMap<String, DXBookPopMsg> bHashMap = getRoomTypePopMsgContent(order
								.getRoomID());
						bundle.putSerializable("com.gardavik.model.order", order);
						bundle.putSerializable("com.gardavik.model.hotel", getHotel());
						bundle.putSerializable("com.gardavik.model.room", roomMap);
						bundle.putParcelableArrayList(
								"HotalSupplies", supplies);
						bundle.putSerializable("com.gardavik.model.bookPopMsg", bHashMap);
						Intent intent = new Intent(this,
								GuestInfoAcitivty.class);
						intent.putExtras(bundle);
						startActivityForResult(intent, 10);
					}
				}
			}
		}
	}
	/**
	 * Message codes for handle; only HOTELDETAILIMAGE_REFRESH has a case, and it redraws the photo
	 * gallery.
	 */
	private final int HOTELDETAILIMAGE_REFRESH = 1;
	private final int HOTELDETAIL_QPLUS_REFRESH = 2;
	protected Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case HOTELDETAILIMAGE_REFRESH:
				refreshHotelDetailImage();
				break;
			default:
				break;
			}
		}
	};
	private void refreshHotelDetailImage() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Second step of booking. A third-party member whose id is not -1 pre-fills guest name,
	 * contact name, phone and one room. A hotel with a goods list either fetches goods first
	 * (supplies null) or opens HotelSuppliesActivity; other hotels open BookOrderInfoActivity.
	 * Each screen opened here uses request code 10, whose results onActivityResult handles.
	 */
	private void startHotelSupplies(ArrayList<DXSupplies> supplies,
			String password, HashMap<DXRoom, String> roomMap,
			HashMap<String, DXBookPopMsg> bHashMap, DXOrder order) {
		if (order != null) {
			ThirdPartyMember thirdPartyMember = getThirdPartyMember(order
					.getBrandID());
			if (thirdPartyMember != null) {
				if (thirdPartyMember.getId() != -1) {
					// Pre-fill applies only to a member with a real id; id -1 leaves the order's
					// guest fields as writeOrder left them.
					String[] listGuest = { thirdPartyMember.getName() };
					order.setListCheckInGuest(listGuest);
					order.setContactName(thirdPartyMember.getName());
					order.setContactPhone(thirdPartyMember.getMobile());
					order.setRoomCount("1");
				}
			}

			if (hotel.isHotelGoodsList()) {
				// null comes from getRoomTypeHotelGood when the hotel or its supplies array is
				// null; an empty list still opens HotelSuppliesActivity.
				if (supplies == null) {
					showDialog(DIALOG_PROGRESS_ID);
					String startDate = order.getBeginDate();
					String endDate = order.getEndDate();

					// Task 88 fetches the goods for this room, hotel and dates, with the password;
					// its answer goes to dxHandler, and this class's bindData has no case for tag
					// 88.
					new HotelNetWorkTask().execute(this,
							88, dxHandler,
							getHotel().getId(), startDate, endDate,
							order.getRoomID(), password);
				} else {
					Intent intent = new Intent(this,
							HotelSuppliesActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("com.gardavik.model.order", order);
					bundle.putSerializable("com.gardavik.model.hotel", getHotel());
					bundle.putSerializable("com.gardavik.model.room", roomMap);
					bundle.putParcelableArrayList("HotalSupplies",
							supplies);
					bundle.putSerializable("com.gardavik.model.bookPopMsg", bHashMap);
					intent.putExtras(bundle);
					startActivityForResult(intent, 10);
				}
			} else {
				// 直接产生订单
				Intent intent = new Intent(this, BookOrderInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("com.gardavik.model.order", order);
				bundle.putSerializable("com.gardavik.model.hotel", getHotel());
				bundle.putSerializable("com.gardavik.model.room", roomMap);
				bundle.putSerializable("com.gardavik.model.bookPopMsg", bHashMap);
				intent.putExtras(bundle);
				startActivityForResult(intent, 10);
			}
		}
	}

	/**
	 * Fills the order from the room row at pos and from the footer dates. The point flag is set
	 * only for a points booking whose room cost is positive and within the member's balance: cost
	 * "500" with 800 points sets it, while cost "500" with 400 points, or an empty cost (0),
	 * leaves it false.
	 */
	private void writeOrder(DXOrder order, int pos) {
		ArrayList<HashMap<DXRoom, String>> listRoomArray = getHotel()
				.getListRoom();
		if (listRoomArray != null) {
			HashMap<DXRoom, String> roomMap = listRoomArray.get(pos);
			Iterator<Map.Entry<DXRoom, String>> iter = roomMap.entrySet()
					.iterator();
			Map.Entry<DXRoom, String> me = iter.next();
			DXRoom room = me.getKey();
			if (room != null) {
				order.setRoomID(room.getId());
				String bookPoint_String = null;
				int bookPoint_int = 0;
				bookPoint_String = room.getCostPoint();
				// A null or empty cost counts as 0; a non-numeric one makes Integer.parseInt throw
				// NumberFormatException.
				if (bookPoint_String != null && bookPoint_String.length() > 0) {
					bookPoint_int = Integer.parseInt(bookPoint_String);
				}
				long point = 0;
				ThirdPartyMember thirdPartyMember = getThirdPartyMember(getHotel()
						.getBrandID());
				// No member, or a member with 0 points, leaves the balance at 0, so any positive
				// cost fails the check below.
				if (thirdPartyMember != null) {
					if (thirdPartyMember.getPoint() != 0) {
						point = thirdPartyMember.getPoint();
					}
				}
				if (DXLogUtil.DEBUG) {
					DXLogUtil.w("isPointForRoom = " + isPointForRoom + ", bookPoint_int = " + bookPoint_int + ", point = " + point);
				}
				
				if (isPointForRoom && bookPoint_int <= point	&& bookPoint_int > 0) {
					order.setPointForRoom(true);
				}

			}
			order.setBrandID(getHotel().getBrandID());
			order.setHotelID(getHotel().getId());
			// Dates are read back from the footer views at booking time, so a date just changed in
			// the calendar is used even before the room list reloads.
			order.setBeginDate(DateUtils.getDateNoWeek(inDateTextView));
			order.setEndDate(DateUtils.getDateNoWeek(outDateTextView));
		}
	}
	
	/**
	 * Receives the tapped row position in msg.what and routes the booking; the row is stored in
	 * bookingRoomIndex on every path.
	 */
	private Handler bookingHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Login just returned: only remember the row and reload room status; bindData tag 12
			// then finishes the booking with the fresh hotel.
			if (bundle7Data) {
				if (DXLogUtil.DEBUG) {
					DXLogUtil.v("msg.what == handlerWhat " + msg.what);
				}
				bookingRoomIndex = msg.what;
				refreshRoomStaus();
			} else {
				// The member is looked up by the brand's id when the hotel has a brand, otherwise
				// by the hotel's own brand id.
				Brand brand = hotel.getBrand();
				ThirdPartyMember thirdPartyMember = getThirdPartyMember(brand != null ? brand
						.getId() : hotel.getBrandID());
				// Without a third-party member, the login screen is opened unless the hotel has
				// no brand or the brand's need-login type is 3. bookingRoomIndex is kept so
				// onActivityResult can resend it.
				if (thirdPartyMember == null && brand != null
						&& brand.getNeedLoginType() != 3) {
					Intent intent = new Intent();
					intent.putExtra("brand", brand);
					ActivityNavigate
							.startActivityForResult(
									HotelDetailActivity.this,
									"com.gardavik.ui.user.Permit7DaysActivity",
									intent, 13);
					bookingRoomIndex = msg.what;
				} else {
					if (DXLogUtil.DEBUG) {
						DXLogUtil.v("msg.what !== handlerWhat " + msg.what);
					}
					bookingRoomIndex = msg.what;
					startHotelSupplies(msg.what, " ");
				}
			}
		}
	};

	public OtherTipItemizedOverlay mTipItemizedOverlay;


	private void showPhoneDialog() {
		showPhoneDialog("");
	}

	/**
	 * Kept so that opening the dialog again cancels the previous one first.
	 */
	private Dialog phoneDialog = null;

	/**
	 * Builds a scrollable column with one button for the hotel's global number and one per hotel
	 * number; empty numbers get no button. A tap dials the number, and when roomID is non-empty it
	 * also logs a phone-booking statistic with brand, hotel, number, room and dates. The
	 * no-argument form passes an empty id, so the header phone icon logs its own event instead.
	 */
	private void showPhoneDialog(final String roomID) {
		if (phoneDialog != null) {
			phoneDialog.cancel();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if(DXUtils.isCheckPADCustomizedVersion()) {
			builder.setTitle(R.string.str_lab_phone);
		} else {
			builder.setTitle(R.string.str_phone_title);
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		final String globalPhone = getHotel().getGlobalPhone();
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("全国热线：" + globalPhone);
		}
		if (!TextUtils.isEmpty(globalPhone)) {
			Button view = new Button(this);
			view.setText(getString(R.string.str_global_phone_text)
					+ globalPhone);
			view.setSingleLine(true);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DXUtils.call(HotelDetailActivity.this, globalPhone);

					if (!TextUtils.isEmpty(roomID)) {
						ArrayList<String> listTag = new ArrayList<String>();
						ArrayList<HashMap<DXRoom, String>> listRoomArray = getHotel()
								.getListRoom();
						if (listRoomArray != null) {
							listTag.add(getHotel().getBrandID() + "");
							listTag.add(getHotel().getId());
							listTag.add(globalPhone);
							listTag.add(roomID);
							listTag.add(startDate);
							listTag.add(endDate);
						}
						new NetWorkTask().execute(HotelDetailActivity.this,
								26, "clickHotelDetailPhoneBook",
								listTag);
					}
				}
			});

			layout.addView(view, layoutParams);

		}

		// Example: tel {{"A"},{"B"}} adds two buttons after the global one, labelled with
		// str_hotel_phone_text followed by A and by B.
		if (tel != null) {

			int size = tel.length;

			for (int i = 0; i < size; i++) {

				final String phone = tel[i][0];
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("酒店电话" + phone);
				}
				if (!TextUtils.isEmpty(phone)) {
					Button view = new Button(this);
					view.setText(getString(R.string.str_hotel_phone_text)
							+ phone);
					view.setSingleLine(true);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DXUtils.call(HotelDetailActivity.this, phone);

							if (!TextUtils.isEmpty(roomID)) {
								ArrayList<String> listTag = new ArrayList<String>();
								ArrayList<HashMap<DXRoom, String>> listRoomArray = getHotel()
										.getListRoom();
								if (listRoomArray != null) {
									listTag.add(getHotel().getBrandID() + "");
									listTag.add(getHotel().getId());
									listTag.add(phone);
									listTag.add(roomID);
									listTag.add(startDate);
									listTag.add(endDate);
								}
								new NetWorkTask().execute(
										HotelDetailActivity.this,
										26,
										"clickHotelDetailPhoneBook", listTag);
							}
						}
					});

					layout.addView(view, layoutParams);

				}
			}
		}

		ScrollView sView = new ScrollView(this);
		sView.addView(layout, layoutParams);
		builder.setView(sView);
		builder.setNegativeButton(R.string.str_cancel, null);
		phoneDialog = builder.create();
		phoneDialog.show();
	}

	/**
	 * Default icon decoded for extra-service icons without a URL; shared by all such icons and
	 * recycled in onDestroy.
	 */
	private Bitmap bmp = null;
	/**
	 * Set when the login screen returns 16 for request 13. It tells bookingHandler to reload room
	 * status first and tells bindData tag 12 to resume the booking at bookingRoomIndex, which
	 * clears it.
	 */
	private boolean bundle7Data = false;
	/**
	 * True when the last tap was on a row's points button and false after a cash button; read by
	 * writeOrder and startHotelSupplies.
	 */
	private boolean isPointForRoom = false;
	/**
	 * Set by the header location icon so that the map tab it may open does not also log a
	 * tab-click statistic; the next initRightTabData or refreshRightTabView clears it.
	 */
	private boolean isOnClickMap = false;

	/**
	 * Draws one room row from the maps built by initTestDate, reading the keys house, price, book,
	 * costPoint and id. Book buttons post the row position to the handler passed in, which
	 * getRefreshLeftTabView sets to bookingHandler.
	 */
	class HotelDetailRoomAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList<Map<String, Object>> arrayList = null;
		private Handler handler = null;

		public HotelDetailRoomAdapter(Context c,
				ArrayList<Map<String, Object>> arrayList, Handler handler) {
			inflater = LayoutInflater.from(c);
			this.arrayList = arrayList;
			this.handler = handler;

		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int pos) {
			return arrayList.get(pos);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled, so each branch sets the point container's visibility again, and a
		 * full room installs an empty listener, so a reused row cannot keep the booking action of
		 * the room it showed before.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View myView = null;
			if (convertView != null) {
				myView = convertView;
			} else {
				myView = inflater.inflate(R.layout.hotel_detail_list_item, null);
			}
			TextView tvName = (TextView) myView
					.findViewById(R.id.hotel_details_list_house);
			TextView tvFrontPrice = (TextView) myView
					.findViewById(R.id.hoteal_detail_tab_layout_houseStyle_price);

			final TextView btnBook = (TextView) myView
					.findViewById(R.id.hoteal_detail_tab_layout_houseStyle_book);

			TextView price_point = (TextView) myView
					.findViewById(R.id.hoteal_detail_tab_layout_houseStyle_price_point);
			TextView book_point = (TextView) myView
					.findViewById(R.id.hoteal_detail_tab_layout_houseStyle_book_point);

			String bookPoint_String = null;
			int bookPoint_int = 0;
			bookPoint_String = (String) arrayList.get(position).get("costPoint");
			if (bookPoint_String != null && bookPoint_String.length() > 0) {
				bookPoint_int = Integer.parseInt(bookPoint_String);
			}

			// A costPoint of 0 (empty or missing) hides the points button and gives the cash
			// button 10dp top and bottom margins in its place.
			if (bookPoint_int == 0) {
				View book_point_container = myView
						.findViewById(R.id.hoteal_detail_tab_layout_houseStyle_book_container);
				book_point_container.setVisibility(View.GONE);
				LinearLayout.LayoutParams book_point_lay = (LinearLayout.LayoutParams) btnBook
						.getLayoutParams();
				book_point_lay.setMargins(0, DXUtils.dip2px(HotelDetailActivity.this, 10), 0, DXUtils.dip2px(HotelDetailActivity.this, 10));
			} else {
				View book_point_container = myView
						.findViewById(R.id.hoteal_detail_tab_layout_houseStyle_book_container);
				book_point_container.setVisibility(View.VISIBLE);
				book_point
						.setBackgroundResource(R.drawable.btn_room_available_point);
				price_point.setText(String.valueOf(bookPoint_int));
			}

			tvName.setText((String) arrayList.get(position).get("house"));
			tvFrontPrice.setText((String) arrayList.get(position).get("price"));
			String book = (String) arrayList.get(position).get("book");

			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("book ===="
						+ (String) arrayList.get(position).get("house")
						+ "======== " + book);
			}
			// book is "1" when initTestDate found stock on every night of the stay, and "0"
			// otherwise.
			if ("1".equals(book)) {
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("是否在线预订"
							+ getHotel().isOnlineReservation());
				}
				// Online booking shows the available button. A phone-only hotel shows a phone
				// button that opens showPhoneDialog with the row's room id. A hotel with neither
				// gets a text label only.
				if (getHotel().isOnlineReservation()) {
					btnBook.setTag(position);
					btnBook.setBackgroundResource(R.drawable.btn_room_available);
					btnBook.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							Object tag = v.getTag();
							if (tag != null) {
								int pos = (Integer) tag;
								Message m = new Message();
								m.what = pos;
								// sendMessage only queues the message. The handler belongs to this
								// same main thread, so it runs after this click returns, and the
								// isPointForRoom value set just below is already in place when
								// bookingHandler reads it.
								handler.sendMessage(m);

								isPointForRoom = false;
								// db statistics
								ArrayList<String> listTag = new ArrayList<String>();
								ArrayList<HashMap<DXRoom, String>> listRoomArray = getHotel()
										.getListRoom();
								if (listRoomArray != null) {
									HashMap<DXRoom, String> roomMap = listRoomArray
											.get(pos);
									Iterator<Map.Entry<DXRoom, String>> iter = roomMap
											.entrySet().iterator();
									Map.Entry<DXRoom, String> me = iter.next();
									DXRoom room = me.getKey();

									listTag.add(getHotel().getBrandID() + "");
									listTag.add(getHotel().getId());
									// roomMap.size() is the number of entries for this room type,
									// the same count that initTestDate compares with the nights of
									// the stay.
									listTag.add(roomMap.size() + "");
									listTag.add(room.getId());
									listTag.add(startDate);
									listTag.add(endDate);
								}
								new NetWorkTask().execute(
										HotelDetailActivity.this,
										26, "chickHotelDetailBook",
										listTag);

							}

						}
					});
				} else {

					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("是电话预定"
								+ getHotel().isPhoneReservation());
					}
					if (getHotel().isPhoneReservation()) {
						btnBook.setTag(position);
						btnBook.setBackgroundResource(R.drawable.btn_icon_dianhua);
						btnBook.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								Object tag = v.getTag();
								if (tag != null) {
									int pos = (Integer) tag;

									String roomID = (String) arrayList.get(pos)
											.get("id");

									showPhoneDialog(roomID);

								}
							}
						});
					} else {

						btnBook.setText(getResources().getString(
								R.string.str_hotel_hashouse));
						btnBook.setTextColor(getResources().getColor(
								R.color.blue));

					}
				}

				// A positive cost adds a second button that books with points; it logs a separate
				// statistic event from the cash button.
				if (bookPoint_int > 0) {
					{
						View book_point_container = myView
								.findViewById(R.id.hoteal_detail_tab_layout_houseStyle_book_container);
						book_point_container.setVisibility(View.VISIBLE);
						book_point.setTag(position);
						book_point
								.setBackgroundResource(R.drawable.btn_room_available_point);
						price_point.setText(String.valueOf(bookPoint_int)
								+ getString(R.string.str_detail_point));

						book_point
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Object tag = v.getTag();
										if (tag != null) {
											int pos = (Integer) tag;
											Message m = new Message();
											m.what = pos;
											if (DXLogUtil.DEBUG) {
												DXLogUtil
														.v("pos =bookPoint_int= "
																+ pos);
											}
											handler.sendMessage(m);

											isPointForRoom = true;

											// db statistics
											ArrayList<String> listTag = new ArrayList<String>();
											ArrayList<HashMap<DXRoom, String>> listRoomArray = getHotel()
													.getListRoom();
											if (listRoomArray != null) {
												HashMap<DXRoom, String> roomMap = listRoomArray
														.get(pos);
												Iterator<Map.Entry<DXRoom, String>> iter = roomMap
														.entrySet().iterator();
												Map.Entry<DXRoom, String> me = iter
														.next();
												DXRoom room = me.getKey();

												listTag.add(getHotel()
														.getBrandID() + "");
												listTag.add(getHotel().getId());
												listTag.add(roomMap.size() + "");
												listTag.add(room.getId());
												listTag.add(startDate);
												listTag.add(endDate);
											}
											new NetWorkTask()
													.execute(
															HotelDetailActivity.this,
															26,
															"chickHotelDetailBookPoint",
															listTag);

										}
									}
								});
					}
				} else {
					View bpView = myView
							.findViewById(R.id.hoteal_detail_tab_layout_houseStyle_book_container);
					bpView.setVisibility(View.GONE);
					LinearLayout.LayoutParams book_point_lay = (LinearLayout.LayoutParams) btnBook
							.getLayoutParams();
					book_point_lay.setMargins(0, DXUtils.dip2px(HotelDetailActivity.this, 10), 0, DXUtils.dip2px(HotelDetailActivity.this, 10));
				}

			} else if ("0".equals(book)) {

				View bpView = myView
						.findViewById(R.id.hoteal_detail_tab_layout_houseStyle_book_container);
				bpView.setVisibility(View.GONE);

				// Empty listener replaces any booking listener left on a recycled row.
				btnBook.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				if (getHotel().isOnlineReservation()) {
					btnBook.setBackgroundResource(R.drawable.btn_room_full);
				} else {

					if (getHotel().isPhoneReservation()) {
						btnBook.setBackgroundResource(R.drawable.btn_grey_man);
					} else {
						btnBook.setText(getResources().getString(
								R.string.str_hotel_nohouse));
						btnBook.setTextColor(getResources().getColor(
								R.color.gray));
					}
				}

			}
			return myView;
		}

	}

	/**
	 * Builds the footer below the room list with the check-in and check-out views; both open
	 * CalendarActivity through tvDateOnClickListener. Dates come from the startDate and endDate
	 * extras and are shown with the weekday. writeOrder, refreshRoomStaus and bindData later read
	 * the dates back from these views.
	 */
	private View initFootView() {
		View footView = LayoutInflater.from(this).inflate(
				R.layout.hotel_detail_list_footer, null);
		footView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		inDateTextView = (TextView) footView
				.findViewById(R.id.hoteal_detail_tab_layout_houseStyle_bookDate);
		outDateTextView = (TextView) footView
				.findViewById(R.id.hoteal_detail_tab_layout_houseStyle_leaveDate);

		inDateTextView.setOnClickListener(tvDateOnClickListener);
		outDateTextView.setOnClickListener(tvDateOnClickListener);

		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
		inDateTextView.setText(DateUtils.getDateIncludeWeek(startDate));
		outDateTextView.setText(DateUtils.getDateIncludeWeek(endDate));

		return footView;
	}

	@Override
	protected void initLeftTabData() {
		leftList = new ArrayList<Map<String, Object>>();
		initTestDate(leftList);
		ArrayList<String> listTag = new ArrayList<String>();
		listTag.add("1");
		new NetWorkTask().execute(HotelDetailActivity.this, 26, "clickHotelDetailTab", listTag);
	}

	private BasicListView leftListView;

	@Override
	protected View getRefreshLeftTabView() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		leftListView = new BasicListView(this);
		leftListView.setCacheColorHint(0);
		leftListView.addFooterView(initFootView());
		leftAdapter = new HotelDetailRoomAdapter(this, leftList, bookingHandler);
		leftListView.setAdapter(leftAdapter);
		leftListView.setDivider(null);
		leftListView.setOnItemClickListener(leftListener);

		layout.addView(leftListView, layoutParams);
		return layout;
	}

	@Override
	protected void refreshLeftTabView() {
		if ("OrderDetailActivity".equals(getIntent().getStringExtra("from")) && !isSetLeftTabView) {
			isSetLeftTabView = true;
			currentTab = 3;
			try {
				// setCurrentTab is looked up by name with a byte parameter on the direct
				// superclass and made accessible so it can be called from here; any reflection
				// failure is printed and the tab stays as it was.
				Method m = this.getClass().getSuperclass().getDeclaredMethod("setCurrentTab", Byte.TYPE);
				m.setAccessible(true);
				m.invoke(this, currentTab);
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} 
		else if (hotel != null) {
			// 不需要重新加载头尾布局了，直接重新设置房型信息就OK
			initTestDate(leftList);
			leftAdapter.notifyDataSetChanged();
			
			ArrayList<String> listTag = new ArrayList<String>();
			listTag.add("1");
			new NetWorkTask().execute(HotelDetailActivity.this, 26, "clickHotelDetailTab", listTag);
		}

	}

	@Override
	protected void initLCenterTabData() {
		// The description is HTML; initInfoView renders it with Html.fromHtml.
		lCenterString = getHotel().getDescription();
		ArrayList<String> listTag = new ArrayList<String>();
		listTag.add("2");
		new NetWorkTask().execute(HotelDetailActivity.this, 26,"clickHotelDetailTab", listTag);
	}

	/**
	 * Fills the pre-inflated infoView with the description, a photo gallery and a row of
	 * extra-service icons. A null image list hides the gallery and its title. A null or empty
	 * extra-service list hides that row, its title and its scroll view. Tapping a photo opens
	 * DXImagePreview at that position with the whole image list; tapping the icon row opens
	 * QService with the hotel.
	 */
	private View initInfoView() {
		lCenterTextView = (TextView) infoView
				.findViewById(R.id.hotel_details_info);
		if (!TextUtils.isEmpty(lCenterString)) {
			lCenterTextView.setText(Html.fromHtml(lCenterString));
		}

		Gallery hotelDetailGallery = (Gallery) infoView.findViewById(R.id.hoteldetail_gallery);
		adapter = new HotelDetailImageAdapter(this);
		ArrayList<DXImage> imgList = getHotel().getImageList();
		if (imgList == null) {
			hotelDetailGallery.setVisibility(View.GONE);
			LinearLayout title = (LinearLayout) infoView.findViewById(R.id.hotel_detail_image_title);
			title.setVisibility(View.GONE);
		}
		else {
			hotelDetailGallery.setVisibility(View.VISIBLE);
			// One slot per photo, all null at first, so the adapter's getView queues each photo
			// for download by URL when it is first shown.
			adapter.Images = new Bitmap[imgList.size()];
			hotelDetailGallery.setAdapter(adapter);
			
			hotelDetailGallery.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					startActivity(new Intent(HotelDetailActivity.this,
							DXImagePreview.class)
							.putExtra(
									PeripheryConstants.KEY_LIST_HOTEL_IMAGE_URL,
									imgList)
							.putExtra(PeripheryConstants.KEY_CURRENT_POSITION,
									position));
				}
			});
		}
		
		LinearLayout linearLayout = (LinearLayout) infoView.findViewById(R.id.hoteldetail_qplus_gallery);
		ArrayList<DXQPlus> aplusList = getHotel().getqPlusList();
		HorizontalScrollView scroll = (HorizontalScrollView) infoView.findViewById(R.id.hoteldetail_qplus_scroll);
		
		if(aplusList != null && aplusList.size() != 0){
			scroll.setVisibility(View.VISIBLE);
			for (DXQPlus dxqPlus : aplusList) {
				ImageView imageView = new ImageView(this);
				// 64 by 64 pixels, not dp, stretched to fit exactly.
				imageView.setLayoutParams(new LinearLayout.LayoutParams(64,
						64));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setAdjustViewBounds(true);

				String url = dxqPlus.getIconUrl();
				
				// An empty URL decodes the bundled default into bmp; otherwise the download queue
				// fills imageView later.
				if (TextUtils.isEmpty(url)) {
					bmp = BitmapFactory.decodeResource(getResources(), R.drawable.q_icon_01);
				} else {
					getDownloadImage().addTask(url, imageView);
					getDownloadImage().doTask();
				}

				imageView.setImageBitmap(bmp);

				linearLayout.addView(imageView);
			}
			
			linearLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HotelDetailActivity.this, QService.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("com.gardavik.model.hotel", getHotel());
					intent.putExtras(mBundle);
					startActivity(intent);
				}
			});
		} else {
			linearLayout.setVisibility(View.GONE);
			LinearLayout title = (LinearLayout) infoView.findViewById(R.id.hotel_detail_qplus_title);
			title.setVisibility(View.GONE);
			scroll.setVisibility(View.GONE);
		}
		
		return infoView;
	}

	/**
	 * Gallery adapter whose size is the length of Images. A null slot is filled from the hotel's
	 * image list at the same index: an empty URL shows a placeholder, otherwise the view is queued
	 * for download. Non-null slots are shown directly.
	 */
	class HotelDetailImageAdapter extends BaseAdapter {
		private Context mContext;
		private Bitmap[] Images;

		public HotelDetailImageAdapter(Context context) {
			// Get the context
			mContext = context;
		}

		@Override
		public int getCount() {
			// Get the number of images
			return Images != null ? Images.length : 0;
		}

		@Override
		public Object getItem(int position) {
			// Get the image associated with a specific position
			return Images != null ? Images[position] : null;
		}

		@Override
		public long getItemId(int position) {
			// Get the ID for the image view in the adapter
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Get a view for the adapter
			ImageView imageView = null;
			if (convertView != null) {
				imageView = (ImageView) convertView;
			} else {
				// Create an image view
				imageView = new ImageView(mContext);

				// Apply layout parameters
				imageView.setLayoutParams(new Gallery.LayoutParams(300, 200));
				imageView.setAdjustViewBounds(true);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}

			if (Images != null && Images[position] == null) {
				DXSubHotel subHotel = getHotel();
				if (subHotel != null) {
					if (subHotel.getImageList() != null) {
						String url = subHotel.getImageList().get(position).getImage();
						if (DXLogUtil.DEBUG) {
							DXLogUtil.e("url " + url + ", position " + position);
						}
						if (TextUtils.isEmpty(url)) {
							imageView.setImageResource(R.drawable.icon_photos);
							return imageView;
						}
						getDownloadImage().addTask(url, imageView);
						getDownloadImage().doTask();
						return imageView;
					}
				}
			}
			if (imageView != null){
				// Add the image to the image view
				imageView.setImageBitmap(Images[position]);
			}
			return imageView;
		}
	}

	private OnItemClickListener leftListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int positon,
				long id) {
		}
	};

	/**
	 * 点击后弹出日期
	 */
	private View.OnClickListener tvDateOnClickListener = new View.OnClickListener() {
		// The clicked view is compared with the two footer views to pick which date the calendar
		// edits.
		public void onClick(View v) {
			if (v.equals(inDateTextView)) {
				showDateActivity(RZRR);
			} else if (v.equals(outDateTextView)) {
				showDateActivity(LDRQ);
			}
		}
	};
	private CategoryListAdapter categoryAdapter;
	private PlaceCategory categoryParent;
	private PlaceCategory categoryChildren;

	/**
	 * Category id "0" opens the category picker with the full category list and the hotel's
	 * position; any other id goes straight to the dealer list for that category. Both paths record
	 * the category in categoryParent and log clickAroundType.
	 */
	private OnItemClickListener rCenterListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			PlaceCategory mDXPlaceCategoryAndScence = (PlaceCategory) parent.getAdapter().getItem(position);
			categoryParent = mDXPlaceCategoryAndScence;
			
			if (mDXPlaceCategoryAndScence.getId().equals("0")) {
				Intent intent = new Intent();
				Bundle extras = new Bundle();
				extras.putSerializable("listPlaceCategory", listPlaceCategory);
				intent.putExtra("latitude",TextUtils.isEmpty(String
						.valueOf(getHotel().getLatitude())) ? "0" : String
						.valueOf(getHotel().getLatitude()));
				intent.putExtra("longitude", TextUtils.isEmpty(String
						.valueOf(getHotel().getLongitude())) ? "0" : String
						.valueOf(getHotel().getLongitude()));
				intent.putExtra("cityID", getHotel().getCityID());
				intent.putExtra("sceneID", "0");
				intent.putExtra("from", "HotelDetailActivity");
				intent.putExtra("address", getHotel().getAddress());
				intent.putExtras(extras);
				ActivityNavigate.startActivity(HotelDetailActivity.this,
						"com.gardavik.ui.periphery.ClassifySelectActivity",
						intent);
			} else {
				gotoDealerListActivity();
			}

			ArrayList<String> listTag = new ArrayList<String>();
			listTag.add("1");
			listTag.add(mDXPlaceCategoryAndScence.getId());
			new NetWorkTask().execute(HotelDetailActivity.this,
					26, "clickAroundType", listTag);

		}

	};

	@Override
	protected View getRefreshRCenterTabView() {
		showDialog(DIALOG_PROGRESS_ID);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		rCenterListView = new BasicListView(this);
		rCenterListView.setPadding(10, 10, 10, 10);
		rCenterListView.setDivider(null);
		rCenterListView.setCacheColorHint(Color.parseColor("#00000000"));
		rCenterListView.setOnItemClickListener(rCenterListener);
		if (categoryAdapter == null) {
			categoryAdapter = new CategoryListAdapter(getApplicationContext(),
					2);
			categoryAdapter.setListView(rCenterListView);
			rCenterListView.setAdapter(categoryAdapter);
		}

		rCenterListView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				// 当不滚动时
				case OnScrollListener.SCROLL_STATE_IDLE:
					getDownloadImage().doTask();
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (visibleItemCount > 0) {
					// isFirstLoadingEnd lets this first run happen once, since onScroll fires
					// repeatedly.
					if (!isFirstLoadingEnd) {
						isFirstLoadingEnd = true;
						getDownloadImage().doTask();
					}
				}
			}
		});

		layout.addView(rCenterListView, layoutParams);
		return layout;
	}

	@Override
	protected void initRCenterTabData() {
		// request center view
		showDialog(DIALOG_PROGRESS_ID);

		new ArroundNetWorkTask().execute(HotelDetailActivity.this,
				28, dxHandler);
		ArrayList<String> listTag = new ArrayList<String>();
		listTag.add("3");
		new NetWorkTask().execute(HotelDetailActivity.this,
				26, "clickHotelDetailTab", listTag);
	}

	protected void refreshRCenterTabView() {
		ArrayList<String> listTag = new ArrayList<String>();
		listTag.add("3");
		new NetWorkTask().execute(HotelDetailActivity.this,
				26, "clickHotelDetailTab", listTag);
	}

	protected void refreshLCenterTabView() {
		ArrayList<String> listTag = new ArrayList<String>();
		listTag.add("2");
		new NetWorkTask().execute(HotelDetailActivity.this,
				26, "clickHotelDetailTab", listTag);
	}
	
	protected View getRefreshLCenterTabView() {
		LinearLayout layout = new LinearLayout(this);
		layout.addView(initInfoView(), layoutParams);
		return layout;
	}

	/**
	 * Builds the map tab with the hotel as a single marker and a tip overlay showing its name and
	 * address. Tapping the tip calls DXUtils.getMap with the user's saved position and the hotel's
	 * coordinates and name.
	 */
	@Override
	protected View getRefreshRightTabView() {

		MapView mapView = null;
		View view = inflater.inflate(R.layout.mapview, null);
		mapView = (MapView) view.findViewById(R.id.mapview);

		// latitude
		GeoPoint p1 = new GeoPoint((int) (getHotel().getLatitude() * 1e6),
				(int) (getHotel().getLongitude() * 1e6));

		// info
		Drawable marker = getResources().getDrawable(R.drawable.maplongpress_logo);
		// GeoPoint takes microdegrees, so latitude 31.5 becomes 31500000 after the int cast drops
		// any further fraction.
		OverItemT overItemT = new OverItemT(marker, HotelDetailActivity.this,
				p1, getHotel().getName(), getString(R.string.str_address)
						+ getHotel().getAddress());

		mapView.getOverlays().add(overItemT);

		Drawable mTipBackground = getResources().getDrawable(
				R.drawable.map_item);

		mTipItemizedOverlay = new OtherTipItemizedOverlay(HotelDetailActivity.this,
				mTipBackground, true, "HotelDetailActivity");
		mapView.getOverlays().add(mTipItemizedOverlay);
		// Shows the tip for item 0 at once, without waiting for a tap.
		mTipItemizedOverlay.addOverlay(overItemT.createItem(0), 0);
		mTipItemizedOverlay
				.setOnClickTapListener(new OtherTipItemizedOverlay.onClickTapLinstener() {

					@Override
					public void onClick(int position) {
						DXUtils.getMap(HotelDetailActivity.this, dxHandler,
								pref.getLatitude(), pref.getLongitude(), getHotel().getLatitude()+"", getHotel().getLongitude() + "", getHotel().getName());

					}

				});

		mapView.setBuiltInZoomControls(true);
		mapView.getController().setZoom(11);
		mapView.getController().setCenter(p1);

		return view;
	}

	@Override
	protected void initRightTabData() {
		if (!isOnClickMap) {
			// db statistics
			ArrayList<String> listTag = new ArrayList<String>();
			listTag.add("4");
			new NetWorkTask().execute(HotelDetailActivity.this,
					26, "clickHotelDetailTab", listTag);
		} else {
			isOnClickMap = false;
		}
	}

	protected void refreshRightTabView() {
		if (!isOnClickMap) {
			// db statistics
			ArrayList<String> listTag = new ArrayList<String>();
			listTag.add("4");
			new NetWorkTask().execute(HotelDetailActivity.this,
					26, "clickHotelDetailTab", listTag);
		} else {
			isOnClickMap = false;
		}
	}

	protected LinearLayout getEmptyLayout() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		TextView t = new TextView(this);
		t.setVisibility(View.GONE);

		layout.addView(t);
		return layout;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		hotel = getHotel();
		if (hotel != null) {
			// 酒店详情统计
			String hotelId = hotel.getId();
			int brandID = hotel.getBrandID();
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("进入酒店详情统计，酒店id" + hotelId + ", 品牌id " + brandID);
			}
			ArrayList<String> listTag = new ArrayList<String>();

			listTag.add(brandID + "");
			listTag.add(hotelId);
			new NetWorkTask().execute(HotelDetailActivity.this,
					26, "showHotelDetail", listTag);

			sourceID = getIntent().getStringExtra("sourceID");

			String fromTag = getIntent().getStringExtra("from");

			if (!"DXDealerMapActivity".equals(fromTag)) {
				showDialog(DIALOG_PROGRESS_ID);
				if (endDate != null && startDate != null) {
					new HotelNetWorkTask().execute(this,
							12, dxHandler, hotelId, startDate, endDate, sourceID, brandID, pref.getLatitude(), pref.getLongitude());
				}
			}
			// A notice on the passed hotel is shown at once through dxHandler message 11; bindData
			// does the same for each reloaded hotel.
			String notifInfo = hotel.getNotifInfo();
			if (!TextUtils.isEmpty(notifInfo)) {
				Bundle bundle = new Bundle();
				bundle.putString("notification_code", hotel.getNotifCode());
				bundle.putString("notification_info", notifInfo);
				bundle.putString("notification_title", hotel.getNotifTitle());
				bundle.putString("notification_buttonText", hotel.getNotifButtonText());

				Message msg = new Message();
				msg.what = 11;
				msg.setData(bundle);
				dxHandler.sendMessage(msg);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Image downloads pause while the activity is hidden and restart in onResume.
		getDownloadImage().taskPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getDownloadImage().taskRestart();
	}

	/**
	 * Sets the title and the four tab labels, the back arrow and the header with hotel info, and
	 * hides the place-category tab. infoView is inflated here so that initInfoView can reuse it.
	 */
	private void init() {
		infoView = LayoutInflater.from(this).inflate(
				R.layout.hotel_detail_info_item, null);
		setTopTitle(R.string.hotel_detail_name);
		setLeftTabText(R.string.str_details_houseStyle);
		setLCenterTabText(R.string.str_details_houseInfo);
		setRCenterTabText(R.string.str_details_houseAround);
		setRightTabText(R.string.str_details_houseMap);
		changeBackImage(R.drawable.search_arrow_left);
		mIsBackable = true;
		setDescriptionView();
		hideRCenterTab();
	}

	/**
	 * List of place categories for the around tab, filled through setData. Each row queues its
	 * icon for download without starting it; the scroll listener starts the queue. The first row
	 * gets the top background, the last row the bottom one and the others the middle one. A list
	 * of one row gets the top background because position 0 is checked first.
	 */
	public class CategoryListAdapter extends BaseAdapter {

		private ArrayList<PlaceCategory> mDataList;
		private Context mContext;
		private BasicListView mListView;
		public HashMap<String, Boolean> isSelected;
		private int mTag;

		public CategoryListAdapter(Context context, int tag) {
			mTag = tag;
			mContext = context;
		}

		public void setData(ArrayList<PlaceCategory> list) {
			mDataList = list;
		}

		public void setListView(BasicListView view) {
			mListView = view;
		}

		@Override
		public int getCount() {
			return mDataList != null ? mDataList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mDataList != null ? mDataList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DXListViewItemLayout itemLayout = null;
			if (convertView == null) {
				itemLayout = new DXListViewItemLayout(mContext, mTag);
			} else {
				itemLayout = (DXListViewItemLayout) convertView;
			}

			if (mDataList != null) {
				PlaceCategory pc = mDataList.get(position);
				final String url = pc.getImage();
				final String text = pc.getName();
				pc.getId();
				ImageView icon = itemLayout.mItemIcon;
				// When categories were updated, the cached icon is removed so the queue downloads
				// it again.
				if (pref.isCategoryUpdate()) {
					getDownloadImage().deleteImageCache(url);
				}

				getDownloadImage().addTask(url, icon);
				itemLayout.mItemTextView.setText(text);

				if (position == 0) {
					itemLayout.relativeLayout
							.setBackgroundResource(R.drawable.list_above_selector);

				} else if (position == mDataList.size() - 1) {
					itemLayout.relativeLayout
							.setBackgroundResource(R.drawable.list_below_selector);
				} else {
					itemLayout.relativeLayout
							.setBackgroundResource(R.drawable.list_mid_selector);
				}
			}

			return itemLayout;
		}

	}

	/**
	 * Rebuilds one map per room type from the hotel's room list; a null list leaves the old rows.
	 * Price is the lowest entry price cut to an int. The room is bookable ("1") only when no entry
	 * has a count of 0 or less and the entry count equals the nights between startDate and
	 * endDate. Example: 3 nights, prices 300, 280.5 and 320, counts 2, 1 and 1 give "￥280" and
	 * book "1"; with only 2 entries book is "0". Name, id and points come from the last entry
	 * read.
	 */
	private void initTestDate(ArrayList<Map<String, Object>> list) {
		ArrayList<HashMap<DXRoom, String>> listRoomArray = getHotel()
				.getListRoom();

		if (listRoomArray != null) {
			list.clear();

			int daysBetweenNum = DateUtils.getDaysBetween(startDate, endDate);

			int size = listRoomArray.size();
			for (int i = 0; i < size; i++) {
				boolean isFullRomm = false;
				String roomName = "";
				float minprice = 0f;
				String roomID = "";
				String costPoint = "";
				String costPointTips = "";
				boolean isGetFirstPric = true;

				HashMap<DXRoom, String> roomMap = listRoomArray.get(i);
				Iterator<Map.Entry<DXRoom, String>> iter = roomMap.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Map.Entry<DXRoom, String> me = iter.next();
					DXRoom room = me.getKey();
					if (room != null) {
						roomName = room.getName();
						roomID = room.getId();
						costPoint = room.getCostPoint();
						costPointTips = room.getCostPointTips();
						int tempCount = new Integer(room.getCount());
						if (tempCount <= 0) {
							isFullRomm = true;
						}
						// roomMap.size() 每个房型所定天数

						// 取出第一个房价
						if (isGetFirstPric) {
							minprice = Float.parseFloat(room.getPrice());
							isGetFirstPric = false;
						}

						// 当前房价
						float tempPrice = Float.parseFloat(room.getPrice());

						if (minprice >= tempPrice) {
							minprice = tempPrice;
						}

					}
				}
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("当前房型" + roomName + "所定天数:" + roomMap.size());
				}

				if (daysBetweenNum != roomMap.size()) {
					isFullRomm = true;
				}

				Map<String, Object> map = new HashMap<String, Object>();

				map.put("house", roomName);
				map.put("id", roomID);
				map.put("price", "￥" + (int) minprice);
				if (isFullRomm) {
					map.put("book", "0");
				} else {
					map.put("book", "1");
				}
				map.put("costPoint", costPoint);
				map.put("costPointTips", costPointTips);
				list.add(map);
			}
		}
	}

	/**
	 * Reads the hotel and both dates from the intent on first use and caches them. bindData
	 * replaces the cached hotel; onDestroy clears it, after which the next call reads the intent
	 * again.
	 */
	private DXSubHotel getHotel() {
		if (hotel == null) {
			hotel = (DXSubHotel) getIntent().getSerializableExtra(
					"com.gardavik.model.hotel");
			startDate = getIntent().getExtras().getString("startDate");
			endDate = getIntent().getExtras().getString("endDate");
		}

		return hotel;
	}

	/**
	 * Returns the supplies whose room-type id list contains roomId, each at most once because of
	 * the break. The result is an empty list when nothing matches, and null when the hotel or its
	 * supplies array is null. Example: X for rooms {"7","9"} and Y for {"8"} give [X] for room
	 * "9".
	 */
	private ArrayList<DXSupplies> getRoomTypeHotelGood(String roomId) {
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("预订房型：" + roomId);
		}
		if (hotel != null) {
			DXSupplies[] allGoods = hotel.getSupplies();
			if (allGoods != null) {

				int allGoodSize = allGoods.length;
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("所有酒店用品类型：" + allGoodSize);
				}
				ArrayList<DXSupplies> list = new ArrayList<DXSupplies>();
				for (int i = 0; i < allGoodSize; i++) {
					DXSupplies supplies = allGoods[i];
					if (supplies != null) {
						
						if (DXLogUtil.DEBUG) {
							DXLogUtil.e("酒店用品：" + supplies.getName() + ", 用品类型：" + supplies.getPackageType() + ", 是否显示："
									+ supplies.isDisplay());
						}
						String[] roomTypeId = supplies.getListRoomTypeId();
						int roomTypeIdSize = roomTypeId.length;
						for (int j = 0; j < roomTypeIdSize; j++) {
							String id = roomTypeId[j];
							if (DXLogUtil.DEBUG) {
								DXLogUtil.e("该用品所支持的房型id：" + id);
							}
							if (roomId.equals(id)) {
								list.add(supplies);
								if (DXLogUtil.DEBUG) {
									DXLogUtil.e(roomId + "房型支持"
											+ supplies.getName() + ", 属于："
											+ supplies.getPackageType());
								}
								break;
							}
						}
					}
				}
				if (DXLogUtil.DEBUG) {
					DXLogUtil.e("整理后的用品列表：" + list.size());
				}
				return list;
			}
		}
		return null;
	}

	
	/**
	 * Maps each page id to the first pop-up message that lists roomId among its room types; later
	 * messages for the same page are ignored. Returns null when the hotel's message list is null
	 * or empty. Example: two messages on page 1, for rooms {5} and {5,6}, give only the first
	 * under key "1" for room "5".
	 */
	private HashMap<String, DXBookPopMsg> getRoomTypePopMsgContent(String roomId) {
		ArrayList<DXBookPopMsg> bookPopMsgs = getHotel().getBookPopMsgsList();
		if (bookPopMsgs != null) {
			int size = bookPopMsgs.size();
			if (size > 0) {
				HashMap<String, DXBookPopMsg> map = new HashMap<String, DXBookPopMsg>();
				for (int i = 0; i < size; i++) {
					DXBookPopMsg bookPopMsg = bookPopMsgs.get(i);
					if (bookPopMsg != null) {
						String pageID = bookPopMsg.getPageID() + "";
						int[] roomTypeId = bookPopMsg.getRoomType();
						if (roomTypeId != null) {
							int roomTypeIdSize = roomTypeId.length;
							for (int j = 0; j < roomTypeIdSize; j++) {
								String id = roomTypeId[j] + "";
								if (DXLogUtil.DEBUG) {
									DXLogUtil.e("该弹窗支持的房型id：" + id);
								}
								if (roomId.equals(id)) {
									if (!map.containsKey(pageID)) {
										map.put(pageID, bookPopMsg);
									}
									break;
								}
							}
						}
					}
				}
				return map;
			}
		}
		return null;
	}

	private String sourceID;

	/**
	 * Request code of the category picker; a RESULT_OK answer with this code opens the dealer
	 * list.
	 */
	private final int RESULTREQUESTCODEDLISTPLACECATEGORY = 7;

	/**
	 * Lets the around list's download queue start once, on the first scroll callback with visible
	 * rows.
	 */
	private boolean isFirstLoadingEnd = false;
	
	/**
	 * Opens the dealer list around the hotel with the selected category (categoryParent), the
	 * child category if the picker supplied one, and the full category list.
	 */
	private void gotoDealerListActivity() {
		String latitude = "" + getHotel().getLatitude();
		String longitude = "" + getHotel().getLongitude();
		Intent intent = new Intent();
		intent.putExtra("latitude", TextUtils.isEmpty(latitude) ? "0"
				: latitude);
		intent.putExtra("longitude", TextUtils.isEmpty(longitude) ? "0"
				: longitude);
		intent.putExtra("cityID", getHotel().getCityID());
		intent.putExtra("placecategoryList", categoryParent);
		intent.putExtra("address", getHotel().getAddress());
		intent.putExtra("placeCategory", categoryChildren);
		intent.putExtra("listPlaceCategory", listPlaceCategory);
		intent.putExtra("sceneID", "0");
		intent.putExtra("from", "HotelDetailActivity");
		ActivityNavigate.startActivity(HotelDetailActivity.this,
				"com.gardavik.ui.periphery.DXDealerListActivity", intent);
	}

	/**
	 * Filled by bindData tag 28: the recommended categories feed the around list, and the full
	 * list goes to the picker and the dealer list.
	 */
	private ArrayList<PlaceCategory> listRecommandPlaceCategory;

	private ArrayList<PlaceCategory> listPlaceCategory;

	/**
	 * Receives network answers after the base class has handled them, and ignores them once the
	 * activity is destroyed. Tag 12 carries the hotel detail with room status, 101 the favorite
	 * toggle, and 28 the place categories. Tags 12 and 28 end with dxHandler message 5 even when
	 * the data is absent.
	 */
	public void bindData(int tag, Object object) {
		if (!super.hasDetroy()) {
			super.bindData(tag, object);
			if (tag == 12) {
				if (object != null) {
					hotel = (DXSubHotel) object;
					// notificaton
					String notifInfo = hotel.getNotifInfo();
					if (!TextUtils.isEmpty(notifInfo)) {
						Bundle bundle = new Bundle();
						bundle.putString("notification_code", hotel.getNotifCode());
						bundle.putString("notification_info", notifInfo);
						bundle.putString("notification_title", hotel.getNotifTitle());
						bundle.putString("notification_buttonText", hotel.getNotifButtonText());

						Message msg = new Message();
						msg.what = 11;
						msg.setData(bundle);
						dxHandler.sendMessage(msg);
					}

					refreshHotelInfo();
					cache.setPaymentMode(getHotel().getPaymentMode());
					cache.setInterfaceString(getHotel().getInterfaceString());
					
					// The dates are taken from the footer views so that later statistics use the
					// dates the list was just reloaded for.
					startDate = DateUtils.getDateNoWeek(inDateTextView);
					endDate = DateUtils.getDateNoWeek(outDateTextView);
					// After a login return, the interrupted booking resumes at bookingRoomIndex
					// instead of the list being refreshed; the flag is cleared first so that the
					// next reload refreshes normally.
					if (bundle7Data) {
						bundle7Data = false;
						startHotelSupplies(bookingRoomIndex, " ");
					} else {
						refreshLeftTabView();
					}					
				}
				dxHandler.sendEmptyMessage(5);
			} else if (tag == 101) {
				// Successful answer: status 1 runs task 114 with mode 1 and becomes 2; status 2
				// runs it with mode 2 and becomes 1; any other status changes nothing. In every
				// case the next button and title progress are restored afterwards.
				if (object instanceof Boolean && (Boolean) object) {
					// 根据处于的状态指定操作
					if (currentFavoritesStatus == 1) {
						new HotelNetWorkTask()
								.execute(
										this,
										114,
										Integer.parseInt(getHotel()
												.getMerchantID()),
										1, getHotel(),
										dxHandler);
						currentFavoritesStatus = 2;
						changeNextStatus();
					} else if (currentFavoritesStatus == 2) {
						new HotelNetWorkTask()
								.execute(
										this,
										114,
										Integer.parseInt(getHotel()
												.getMerchantID()),
										2, getHotel(),
										dxHandler);
						currentFavoritesStatus = 1;
						changeNextStatus();
					}
				} else {
					DXUtils.showToast(this, "操作失败");
				}
				showNextBtn();
				hideTitleProgress();
			} else if (tag == 28) {
				// The adapter is filled only if the tab view has been built; the lists are stored
				// either way for the picker and the dealer list.
				if (object instanceof PlaceCategoryAndScence) {
					PlaceCategoryAndScence placeCategoryAndScence = (PlaceCategoryAndScence) object;
					listRecommandPlaceCategory = placeCategoryAndScence
							.getListRecommandPlaceCategory();
					listPlaceCategory = placeCategoryAndScence
							.getListPlaceCategory();
					if (categoryAdapter != null
							&& listRecommandPlaceCategory != null) {
						categoryAdapter.setData(listRecommandPlaceCategory);
						categoryAdapter.notifyDataSetChanged();
					}
				}
				dxHandler.sendEmptyMessage(5);
			}
		}

	}

	/**
	 * Builds the header above the tabs: title, favorite state, hotel image, the phone and location
	 * icons, and the text fields that refreshHotelInfo fills. A missing or unparsable favorite
	 * status counts as 0, which hides the favorite button.
	 */
	private void setDescriptionView() {

		View myView = LayoutInflater.from(this).inflate(
				R.layout.hotel_detail_descrip_item, null);
		setTabDescribe(myView);
		setTitle(getHotel().getName());
		try {
			String s = getHotel().getFavoriteStatus();
			if (StringUtils.isEmpty(s)) {
				currentFavoritesStatus = 0;
			} else {
				currentFavoritesStatus = Integer.parseInt(s);
			}
		} catch (Exception e) {
			e.printStackTrace();
			currentFavoritesStatus = 0;
		}
		changeNextStatus();

		hotelImage = (ImageView) myView
				.findViewById(R.id.hotel_detail_item_defalut_hotel_img);

		getDownloadImage().addTask(getHotel().getImage(), hotelImage);
		getDownloadImage().doTask();

		ImageView phone = (ImageView) myView
				.findViewById(R.id.btn_hotel_detailephone);
		phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPhoneDialog();
				new NetWorkTask().execute(HotelDetailActivity.this, 26,
						"clickHotelDetailPhone", null);
			}
		});

		ImageView q_logo = (ImageView) myView
				.findViewById(R.id.q_image_hotel_detail);
		if (getHotel().isQPlus()) {
			q_logo.setVisibility(View.VISIBLE);
		}

		ImageView lbs = (ImageView) myView
				.findViewById(R.id.btn_hotel_lbs_logo);
		// Opens an installed map app with a route when DXUtils.isCheckInstallMap allows it, or
		// else switches to the in-app map tab; isOnClickMap keeps that switch from being logged as
		// a tab click.
		lbs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isOnClickMap = true;
				new NetWorkTask().execute(HotelDetailActivity.this, 26,
						"queryRouteInHotelDetail", null);
				if (DXUtils.isCheckInstallMap(getApplicationContext())) {
					DXUtils.getMap(HotelDetailActivity.this, dxHandler,
							pref.getLatitude(), pref.getLongitude(),getHotel().getLatitude()+"",getHotel().getLongitude()+"",getHotel().getName());
				} else {
					setLbsViewTab();
				}
			}
		});

		point = (TextView) myView
				.findViewById(R.id.hotel_detail_item_default_hotel_grade);
		tvDistance = (TextView) myView
				.findViewById(R.id.hotel_detail_item_default_hotel_distance);
		tvAddress = (TextView) myView
				.findViewById(R.id.hotel_detail_item_default_hotel_address);
		tvTel = (TextView) myView
				.findViewById(R.id.hotel_detail_item_default_hotel_telephone);

		refreshHotelInfo();
	}

	/**
	 * Rereads the header fields from the current hotel; it is called from setDescriptionView and
	 * again for each detail answer in bindData, and each call also adds the hotel to recently
	 * viewed. The rating is shown only when DXUtils.isCheck7dayVersion accepts the package name,
	 * and it hides when empty or "0". Phones are joined with spaces, so {{"A"},{"B"}} shows the
	 * str_hotel_phone label followed by "A B".
	 */
	private void refreshHotelInfo() {
		try {
			currentFavoritesStatus = Integer.parseInt(getHotel().getFavoriteStatus());
		} catch (Exception e) {
			currentFavoritesStatus = 0;
		}

		changeNextStatus();
		DXAPIDataMode mode = new DXAPIDataMode(HotelDetailActivity.this);
		mode.addDXRecentlyViewed(mode.dXSubHotel2DXRecentlyViewed(getHotel()));

		if (DXUtils.isCheck7dayVersion(getPackageName())) {
			String pointer = getHotel().getPointer();
			if (point != null) {
				if (TextUtils.isEmpty(pointer) || "0".equals(pointer)) {
					point.setVisibility(View.GONE);
				} else {
					point.setText("评分：" + pointer);
					point.setVisibility(View.VISIBLE);
				}
			}
		}
		if (tvDistance != null) {
			String distance = getHotel().getDistance();
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("酒店距离：" + distance);
			}
			// The distance hides when empty or "0"; otherwise DXUtils.getDistance formats it.
			if (TextUtils.isEmpty(distance) || "0".equals(distance)) {
				tvDistance.setVisibility(View.GONE);
			} else {
				tvDistance.setText(getString(R.string.str_hotel_distance) + ":"
						+ DXUtils.getDistance(distance, HotelDetailActivity.this));
				if (!tvDistance.isShown()) {
					tvDistance.setVisibility(View.VISIBLE);
				}
			}
		}
		if (tvAddress != null) {
			tvAddress.setText(getHotel().getAddress());
		}
		if (tvTel != null) {
			tel = getHotel().getListPhone();
			if (tel != null && tel.length != 0) {

				int size = tel.length;
				StringBuffer phoneBuffer = new StringBuffer(tel[0][0]);

				for (int i = 1; i < size; i++) {
					final String temPhone = tel[i][0];
					phoneBuffer.append(" ").append(temPhone);

				}
				tvTel.setText(getString(R.string.str_hotel_phone)
						+ phoneBuffer.toString());

			} else {
				tvTel.setText("电话：");
			}

		}
		getDownloadImage().addTask(getHotel().getImage(), hotelImage);
		getDownloadImage().doTask();
	}

	/**
	 * Mirrors currentFavoritesStatus onto the title bar's next button; it reads the field, not the
	 * hotel, so callers set the field first.
	 */
	public void changeNextStatus() {
		if (DXLogUtil.DEBUG) {
			DXLogUtil.i("changeNextStatus收藏状态========"
					+ getHotel().getFavoriteStatus());
		}
		if (currentFavoritesStatus == 1) {
			showNextBtn();
			setNextBtnText(R.string.str_cancel_favorites);
		} else if (currentFavoritesStatus == 2) {
			showNextBtn();
			setNextBtnText(R.string.str_add_favorites);
		} else {
			hideNextBtn();
		}
	}

	protected void back() {
		finish();
	}

	/**
	 * Status 1 sends mode 2 and status 2 sends mode 1 to task 101. The toast appears as soon as
	 * the request is sent, before bindData tag 101 reports the result. The button stays hidden and
	 * the title progress runs until that answer arrives. An empty merchant id stops here with a
	 * toast.
	 */
	protected void next() {
		new NetWorkTask().execute(HotelDetailActivity.this, 26,
				"clickFavoriteHotel", null);

		if (StringUtils.isEmpty(getHotel().getMerchantID())) {
			DXUtils.showToast(this, "MerchantID()为空");
		} else {
			if (currentFavoritesStatus == 1) {
				new HotelNetWorkTask().execute(this,
						101,
						Integer.parseInt(getHotel().getMerchantID()),
						2, dxHandler);
				DXUtils.showToast(this, "取消成功");
			} else if (currentFavoritesStatus == 2) {
				new HotelNetWorkTask().execute(this,
						101,
						Integer.parseInt(getHotel().getMerchantID()),
						1, dxHandler);
				DXUtils.showToast(this, "收藏成功");
			}
			hideNextBtn();
			showTitleProgress();
		}
	}

	/**
	 * Returns today plus afterDay days as yyyy-MM-dd: getNowDate(1) is tomorrow, and negative
	 * values go back.
	 */
	public String getNowDate(int afterDay) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, afterDay);
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * Cancels this activity's network tasks and clears the cache entries it set, then drops view
	 * and data references, recycles the default icon and stops the download queue.
	 */
	protected void onDestroy() {
		super.onDestroy();
		NetWorkTask.cancelCurrentAllTask(this);
		if (cache != null) {
			cache.setPaymentMode(null);
			cache.setInterfaceString(null);
			cache.setListCash(null);
			cache.setTicket(null);
		}

		if (infoView != null) {
			infoView = null;
		}
		if (hotelImage != null) {
			hotelImage = null;
		}
		if (outDateTextView != null) {
			outDateTextView = null;
		}
		if (inDateTextView != null) {
			inDateTextView = null;
		}
		if (tvAddress != null) {
			tvAddress = null;
		}
		if (tvDistance != null) {
			tvDistance = null;
		}
		if (point != null) {
			point = null;
		}
		if (tvTel != null) {
			tvTel = null;
		}
		if (lCenterTextView != null) {
			lCenterTextView = null;
		}
		if (leftAdapter != null) {
			if (leftAdapter.arrayList != null) {
				leftAdapter.arrayList.clear();
				leftAdapter.arrayList = null;
			}
			if (leftAdapter.inflater != null) {
				leftAdapter.inflater = null;
			}
			leftAdapter = null;
		}
		if (rCenterListView != null) {
			rCenterListView = null;
		}

		if (leftListView != null) {
			leftListView = null;
		}

		if (leftList != null) {
			leftList.clear();
			leftList = null;
		}

		if (tel != null) {
			tel = null;
		}
		if (phoneDialog != null) {
			phoneDialog = null;
		}
		if (hotel != null) {
			hotel = null;
		}
		if (listRecommandPlaceCategory != null) {
			listRecommandPlaceCategory.clear();
			listRecommandPlaceCategory = null;
		}
		if (listPlaceCategory != null) {
			listPlaceCategory.clear();
			listPlaceCategory = null;
		}
		if (adapter != null) {
			if (adapter.Images != null) {
				adapter.Images = null;
			}
			adapter = null;
		}
		if (bmp != null) {
			bmp.recycle();
			bmp = null;
		}
		if (categoryAdapter != null) {
			if (categoryAdapter.mDataList != null) {
				categoryAdapter.mDataList.clear();
				categoryAdapter.mDataList = null;
			}
			if (categoryAdapter.mListView != null) {
				categoryAdapter.mListView = null;
			}
			categoryAdapter = null;
		}
		if (categoryParent != null) {
			categoryParent = null;
		}
		if (categoryChildren != null) {
			categoryChildren = null;
		}

		if (mTipItemizedOverlay != null) {
			mTipItemizedOverlay = null;
		}
		lCenterString = "";
		startDate = "";
		endDate = "";
		sourceID = "";

		getDownloadImage().stopTask();

	}

	/**
	 * Map overlay holding one item at the hotel's point, with the name and address as title and
	 * snippet.
	 */
	class OverItemT extends ItemizedOverlay<OverlayItem> {

		private ArrayList<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		private int lastOverlayItemIndex = -1;
		private Drawable drawable;

		public OverItemT(Drawable drawable, Context context, GeoPoint geoPoint,
				String name, String address) {
			super(drawable);
			
			this.drawable = drawable;
			// Anchors the marker so its bottom centre sits on the point; draw repeats this after
			// each pass.
			boundCenterBottom(drawable);

			mGeoList.add(new OverlayItem(geoPoint, name, address));

			populate();
		}

		public void draw(Canvas canvas, MapView mapview, boolean shadow) {

			super.draw(canvas, mapview, shadow);

			boundCenterBottom(drawable);
		}

		@Override
		protected OverlayItem createItem(int i) {
			return mGeoList.get(i);
		}

		@Override
		public int size() {
			return mGeoList.size();
		}

		protected boolean onTap(int i) {
			// A first tap on an item focuses it and shows its tip. Tapping the same item again
			// only resets lastOverlayItemIndex, so a third tap shows the tip again.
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
			// Any tap on the map removes the tip before the default tap handling runs.
			if (mTipItemizedOverlay != null) {
				mTipItemizedOverlay.clean();
			}
			return super.onTap(geoPoint, mapView);
		}
	}

	/**
	 * Clears the cached cash list and ticket, shows progress and repeats the detail request (task
	 * 12) with the footer dates; bindData tag 12 then refreshes the rows or resumes a booking. The
	 * brand id is the hotel brand's id, or 1 when the hotel has no brand and
	 * DXUtils.isCheck7dayVersion accepts the package, and 0 otherwise.
	 */
	private void refreshRoomStaus() {
		cache.setListCash(null);
		cache.setTicket(null);
		showDialog(DIALOG_PROGRESS_ID);
		String hotelId = getHotel().getId();
		Brand brand = getHotel().getBrand();
		int brandID = 0;
		if (brand != null) {
			brandID = brand.getId();
		} else if (DXUtils.isCheck7dayVersion(getPackageName())) {
			brandID = 1;
		}

		// When the room tab was never built, the date views do not exist yet, so a detached footer
		// is inflated only to give getDateNoWeek views to read.
		if (inDateTextView == null || outDateTextView == null) {
			View footView = LayoutInflater.from(this).inflate(R.layout.hotel_detail_list_footer, null);
			inDateTextView = (TextView) footView.findViewById(R.id.hoteal_detail_tab_layout_houseStyle_bookDate);
			outDateTextView = (TextView) footView.findViewById(R.id.hoteal_detail_tab_layout_houseStyle_leaveDate);
		}

		new HotelNetWorkTask().execute(this, 12, dxHandler, hotelId,
				DateUtils.getDateNoWeek(inDateTextView), DateUtils.getDateNoWeek(outDateTextView)
				, sourceID, brandID, pref.getLatitude(), pref.getLongitude());
	}

	/**
	 * For request 10, result 11 switches to tab 3 and may replace sourceID, so it needs a non-null
	 * data intent. Result 12 unwinds to the main tabs (TrunkActivityGroup, whose hotel page is
	 * HotelTabActivity) unless opened from SubHotelActivity.
	 * Results 12 and 15 are passed on to the caller. Result 16 reloads room status.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10) {
			if (resultCode == 11) {
				currentTab = 3;
				try {
					Method m = this.getClass().getSuperclass().getDeclaredMethod("setCurrentTab", Byte.TYPE);
					m.setAccessible(true);
					m.invoke(this, currentTab);
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				String source = data.getStringExtra("sourceID");
				if (!TextUtils.isEmpty(source)) {
					sourceID = source;
				}
			} else if (resultCode == 12) {
				String fromTag = getIntent().getStringExtra("from");
				if (!"SubHotelActivity".equals(fromTag)) {
					startActivity(new Intent(HotelDetailActivity.this, TrunkActivityGroup.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}

				setResult(12);
				finish();
			} else if (resultCode == 15) {
				setResult(15);
				finish();
			} else if (resultCode == 16) {
				refreshRoomStaus();
			}
		} else if (requestCode == 13) {
			// Login returned 16: bundle7Data makes bookingHandler reload room status for the saved
			// row, and bindData tag 12 then resumes the booking.
			if (resultCode == 16) {
				bundle7Data = true;
				Message m = new Message();
				m.what = bookingRoomIndex;
				bookingHandler.sendMessage(m);
			}
		} else if (resultCode == Activity.RESULT_OK) {
			// Category picker answer: the chosen parent and child categories open the dealer list.
			if (requestCode == RESULTREQUESTCODEDLISTPLACECATEGORY) {
				categoryParent = (PlaceCategory) data
						.getSerializableExtra("placecategoryList");
				categoryChildren = (PlaceCategory) data
						.getSerializableExtra("placeCategory");
				Intent intent = new Intent();
				intent.putExtra("placecategoryList", categoryParent);
				intent.putExtra("placeCategory", categoryChildren);
				intent.putExtra("listPlaceCategory", listPlaceCategory);
				intent.putExtra("placecategoryList", categoryParent);
				ActivityNavigate
						.startActivity(
								HotelDetailActivity.this,
								"com.gardavik.ui.periphery.DXDealerListActivity",
								intent);
			}
		} else if (resultCode == 120) {
			// Calendar answer (result 120): the picked day goes to whichever date viewType names,
			// then room status reloads for the new dates. Calendar.MONTH is zero-based, which
			// matches what onDateSet passes to Calendar.set.
			Bundle bundle = data.getExtras();
			Calendar mCalendar = (Calendar) bundle.get("keyCalendar");
			onDateSet(viewType, mCalendar.get(Calendar.YEAR),
					mCalendar.get(Calendar.MONTH),
					mCalendar.get(Calendar.DAY_OF_MONTH));
			refreshRoomStaus();
			new NetWorkTask().execute(HotelDetailActivity.this,
					26, "hotelDetailChanngeDate", null);
		}
	}

	/**
	 * Switches to the map tab (index 4) through the same reflected setCurrentTab call that
	 * refreshLeftTabView uses; failures are printed and ignored.
	 */
	private void setLbsViewTab() {
		currentTab = 4;
		try {
			Method m = this.getClass().getSuperclass()
					.getDeclaredMethod("setCurrentTab", Byte.TYPE);
			m.setAccessible(true);
			m.invoke(this, (byte) 4);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens CalendarActivity with request 121 for the given date, and viewType remembers which
	 * date it is so the result can be applied. For the check-out date the current check-in is also
	 * sent as startCalendar; for check-in startCalendar stays null.
	 */
	public void showDateActivity(int type) {
		Intent intent = new Intent(this, CalendarActivity.class);
		viewType = type;
		TextView view = null;
		Calendar mCalendar = null;
		Calendar startCalendar = null;
		if (type == RZRR) {
			view = inDateTextView;
			
			intent.putExtra("keyTitleType", 1);
		} else if (type == LDRQ) {
			
			startCalendar = DateUtils.viewText2Calendar(inDateTextView);
            view = outDateTextView;
			intent.putExtra("keyTitleType", 2);
		}
		mCalendar = DateUtils.viewText2Calendar(view);
		
		intent.putExtra("startCalendar", startCalendar);
		intent.putExtra("keyCalendar", mCalendar);
		startActivityForResult(intent, 121);
	}

	/**
	 * Which footer date the open calendar edits, RZRR or LDRQ.
	 */
	private int viewType;
	/**
	 * Day of month stored by onDateSet when a check-in of the previous day is accepted before
	 * 04:00. It is 0 until then, and the first check-out check on today or earlier sets it to
	 * today's day.
	 */
	private int qianDate;
	private final int MAX_DAY = 90;

	/**
	 * Checks a calendar pick and writes it, with the weekday, into the matching footer view, or
	 * shows a toast and returns. The picked day starts as a clone of now, so it keeps the current
	 * time of day, and picking today compares equal to now and does not count as past.
	 */
	public void onDateSet(int type, int year, int monthOfYear, int dayOfMonth) {
		Calendar now = Calendar.getInstance();
		Calendar calendar = (Calendar) now.clone();
		calendar.set(year, monthOfYear, dayOfMonth);

		int my_hour = calendar.get(Calendar.HOUR_OF_DAY);

		if (DXLogUtil.DEBUG) {
			DXLogUtil.i("my_hour = " + my_hour);
		}

		int my_minute = calendar.get(Calendar.MINUTE);

		if (DXLogUtil.DEBUG) {
			DXLogUtil.i("my_minute = " + my_minute);
		}

		int my_second = calendar.get(Calendar.SECOND);
		if (DXLogUtil.DEBUG) {
			DXLogUtil.i("my_second = " + my_second);
		}
		// Check-in on a past day is accepted only before 04:00 and only for yesterday. For
		// example, at 02:30 yesterday is kept and qianDate is set, while two days ago resets the
		// dates to today and tomorrow; at 10:00 any past day is refused.
		if (type == RZRR) {
			if (now.after(calendar)) {
				if (my_hour < 4 && my_minute <= 59 && my_second <= 59) {
					now.add(Calendar.DATE, -1);

					int curDate = now.get(Calendar.DAY_OF_MONTH);
					qianDate = curDate;

					if (DXLogUtil.DEBUG) {
						DXLogUtil.i("curDate = " + curDate);
					}

					if (now.after(calendar)) {
						setInDate(getNowDate(0));
						setOutDate(getNowDate(1));
						DXUtils.showToast(this, R.string.str_not_pass_qiantian,
								Toast.LENGTH_SHORT);
						return;
					}
				} else {
					DXUtils.showToast(this, R.string.str_indate_nolt_now,
							Toast.LENGTH_SHORT);
					return;
				}

			} else {
				// Check-in today or later must be less than 90 days ahead: day 89 is accepted,
				// while day 90 equals now plus 90 and is refused. If the new check-in falls after
				// the current check-out, check-out becomes the day after check-in.
				now.add(Calendar.DATE, 90);
				if (calendar.before(now)) {

					Calendar out = Calendar.getInstance();
					Calendar sel = Calendar.getInstance();
					try {
						out.setTime(DateUtils.String2Date(outDateTextView
								.getText().toString()));
						sel.set(year, monthOfYear, dayOfMonth);
						if (sel.after(out)) {
							sel.add(Calendar.DATE, 1);
							setOutDate(DateUtils.getDateIncludeWeek(sel));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					DXUtils.showToast(this, R.string.str_indate_noge_90,
							Toast.LENGTH_SHORT);
					return;
				}
			}

		} else if (type == LDRQ) {
			// Check-out in the future is accepted up to 90 days ahead; exactly 90 compares equal
			// and passes.
			if (now.before(calendar)) {
				now.add(Calendar.DATE, 90);
				if (calendar.after(now)) {
					DXUtils.showToast(this, R.string.str_outdate_nogt_90,
							Toast.LENGTH_SHORT);
					return;
				}
			} else {
				// Check-out today or earlier is refused unless qianDate is below today's day of
				// month, which only the before-04:00 check-in path makes possible. When it is,
				// today is accepted, and any earlier day resets check-out to tomorrow with a
				// toast.
				if (qianDate == 0) {
					qianDate = now.get(Calendar.DAY_OF_MONTH);
					if (DXLogUtil.DEBUG)
						DXLogUtil.i("qianDate == 0 ------------" + "qianDate = "
								+ qianDate);
				}

				if (qianDate >= now.get(Calendar.DAY_OF_MONTH)) {
					DXUtils.showToast(this, R.string.str_outdate_nole_now,
							Toast.LENGTH_SHORT);
					return;
				}

				if (DXLogUtil.DEBUG) {
					DXLogUtil
							.i("qianDate < now.get(Calendar.DAY_OF_MONTH) ------------"
									+ "qianDate = " + qianDate);

				}
				now.add(Calendar.DATE, -1);
				if (!now.before(calendar)) {

					setOutDate(getNowDate(1));
					DXUtils.showToast(this, R.string.str_outdate_nole_now,
							Toast.LENGTH_SHORT);
					return;
				}
			}
		}
		if (type == RZRR) {
			setInDate(DateUtils.getDateIncludeWeek(calendar));
		} else if (type == LDRQ) {
			setOutDate(DateUtils.getDateIncludeWeek(calendar));
		}
	}

	/**
	 * Does nothing before the footer exists or after onDestroy has cleared the view.
	 */
	public void setInDate(String str) {
		if (inDateTextView != null) {
			inDateTextView.setText(str);
		}
	}

	public void setOutDate(String str) {
		if (outDateTextView != null) {
			outDateTextView.setText(str);
		}
	}

}
