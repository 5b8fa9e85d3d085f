/*
 * Lets the signed-in member edit a profile (avatar, nickname, city, gender, birthday, signature,
 * phone, email) and upload the changes. onCreate sets up the header with a disabled save button;
 * initComponents wires the views and picker wheels and starts the province and other network
 * tasks; initSettingItems then fills the fields from the cached member. Every edit path flips
 * isUpdate once and enables save. next() validates the form and sends a text save plus an optional
 * avatar upload. bindData receives every task result by tag and decides when to finish, using
 * shared state such as mImageBytes, cityId, validateCode and the upload flags.
 */
package com.gardavik.ui.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.DXAPIDataMode;
import com.gardavik.http.task.HomeNetWorkTask;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.http.task.UserNetWorkTask;
import com.gardavik.model.CityByProvinceList;
import com.gardavik.model.DXChangeMemberAvatar;
import com.gardavik.model.DXCity;
import com.gardavik.model.DXMember;
import com.gardavik.model.LoadImage;
import com.gardavik.model.PhoneValidateCode;
import com.gardavik.model.Province;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.ui.DXActivity;
import com.gardavik.ui.TrunkActivityGroup;
import com.gardavik.ui.widget.picker.OnWheelChangedListener;
import com.gardavik.ui.widget.picker.OnWheelScrollListener;
import com.gardavik.ui.widget.picker.WheelView;
import com.gardavik.ui.widget.picker.adapter.AbstractWheelTextAdapter;
import com.gardavik.ui.widget.picker.adapter.ArrayWheelAdapter;
import com.gardavik.util.ActivityHolder;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.file.FileHelper;
import com.gardavik.util.image.ImageUtil;
import com.gardavik.util.listener.InsertionPictureOnFinishListener;
import com.gardavik.util.string.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The form screen. It implements InsertionPictureOnFinishListener so the picture-insertion flow
 * can report a chosen image back to onAddImageFinish.
 */
public class ModifyPersonMessage extends DXActivity implements
		InsertionPictureOnFinishListener {

	public static final int REFRESH_PERSONAL_SETTING_CODE = 102;

	/**
	 * Built lazily by showLogoutDialog and then reused; onDestroy drops the reference.
	 */
	private Dialog logoutDialog;

	private Context mContext;

	private RelativeLayout ltItemHead;
	private RelativeLayout ltItemNick;
	private RelativeLayout ltItemCity;
	private RelativeLayout ltItemGender;
	private RelativeLayout ltItemSignature;
	/**
	 * cityWheels, genderWheels and birthdayWheels are picker panels shown and hidden by the click
	 * listener; opening the city or gender panel hides the other.
	 */
	private RelativeLayout cityWheels;
	private RelativeLayout genderWheels;
	private RelativeLayout birthday;
	private RelativeLayout birthdayWheels;
	private RelativeLayout phoneVerificationCode;

	private LinearLayout lymessage;

	private ImageView ivhead;

	private Runnable runnable;

	private WheelView country;// 国家（省）滚轮
	private WheelView city;// 城市滚轮
	private WheelView gender_wheel;// 性别滚轮
	private WheelView birthday_year;// 滚轮生日 年
	private WheelView birthday_month;// 滚轮生日 月
	private WheelView birthday_day;// 滚轮生日 天

	/**
	 * Set to 0 when the stored gender is "1" and to 1 otherwise, matching the order of genders.
	 */
	private int genderPosition = 0;
	/**
	 * True while birthday_month is being dragged, so its change listener skips rebuilding the day
	 * list until the scroll finishes.
	 */
	private boolean scrolling = false;

	private CountryAdapter countryAdapter = null;
	private YearAdapter yearAdapter;// 年
	private YearAdapter monthAapter;// 月
	private YearAdapter dayAdapter;// 天

	/**
	 * Order matters: index 0 is saved as gender "1" and index 1 as "0", both in next() (by label)
	 * and in the btnfinishGender check (by wheel index).
	 */
	private String[] genders = { "男", "女" };
	// 省列表
	private ArrayList<Province> listProvince;
	// 年列表
	private ArrayList<String> listYear;
	// 月列表
	private ArrayList<String> listMonth;
	// 天列表
	private ArrayList<String> listDay;
	/**
	 * Read only in back(); when true, back() returns -1 (RESULT_OK).
	 */
	private boolean isOk = false;

	/**
	 * Id of the chosen city, or of the province when it has no cities, as a string. It is preset
	 * from the stored city and sent unchanged by next() if the picker is never used.
	 */
	private String cityId = "";
	private String nick = "";
	private String gender = "";
	private String birthdayValue = "";
	private String sign = "";
	/**
	 * Time of the last accepted save tap. It starts when the activity object is created, so a tap
	 * within 3000 ms of that moment is ignored as well.
	 */
	private long mOnClickIntervalTime = System.currentTimeMillis();
	private boolean mOnClickState = true;
	/**
	 * Set by bindData as save results arrive; together with mImageBytes they decide when the
	 * screen closes.
	 */
	private boolean isTextUpload = false;
	private boolean isImageUpload = false;
	/**
	 * False until the first detected edit. Each edit path sets it once and enables the save
	 * button; nothing in this class resets it.
	 */
	boolean isUpdate = false;
	/**
	 * Code from the latest tag-164 result. next() compares the typed code against it when the
	 * phone number differs from the stored one.
	 */
	String validateCode = "";
	/**
	 * True when a new verification code may be requested; false while the countdown runs.
	 */
	private boolean isAgainVerifiyCode = true;
	/**
	 * Seconds left in the verification countdown; decremented once per tick and reset to 60 when
	 * it reaches zero.
	 */
	private int timer = 60;
	boolean isBind = false;

	private ThirdPartyMember thirdPartyMember;
	private EditText editText;
	/**
	 * Characters left under the 40-character signature limit (40 minus the length); a negative
	 * value blocks next().
	 */
	private int num;
	/**
	 * Encoded avatar waiting for upload. When non-null, next() also starts the image task and
	 * bindData waits for the avatar result before finishing.
	 */
	private byte[] mImageBytes;
	private Handler handler;

	String nickname = "";
	/**
	 * currentYear is set by getYears to the full year; currentMonth and currentDay are filled from
	 * calendar during setup and by updateDay.
	 */
	int currentYear = 0;
	int currentMonth = 0;
	int currentDay = 0;
	DXMember currentDxMember;
	/**
	 * Shared by getYears and updateDay. updateDay mutates it, so its day-of-month carries over
	 * from one call to the next.
	 */
	Calendar calendar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		mIsBackable = true;

		setTopTitle("修改资料");
		changeBackImage(R.drawable.search_arrow_left);
		setNextBtnText("保存");

		// Save stays disabled and grey until some edit sets isUpdate.
		btn_next.setEnabled(false);
		btn_next.setTextColor(getResources().getColor(R.color.gray));

		// initComponents must run first: it assigns editText, etPhone and etEmail, which
		// initSettingItems dereferences.
		initComponents();
		initSettingItems();
	}

	private void initComponents() {
		ltItemHead = (RelativeLayout) findViewById(R.id.head);
		ltItemHead.setOnClickListener(listener);
		ivhead = (ImageView) findViewById(R.id.ivhead);

		ltItemNick = (RelativeLayout) findViewById(R.id.nick);
		ltItemCity = (RelativeLayout) findViewById(R.id.city);
		ltItemCity.setOnClickListener(listener);

		ltItemGender = (RelativeLayout) findViewById(R.id.gender);
		ltItemGender.setOnClickListener(listener);

		ltItemSignature = (RelativeLayout) findViewById(R.id.signature);
		ltItemSignature.setOnClickListener(listener);

		cityWheels = (RelativeLayout) findViewById(R.id.cityWheels);
		cityWheels.setOnClickListener(listener);

		genderWheels = (RelativeLayout) findViewById(R.id.genderWheels);
		genderWheels.setOnClickListener(listener);

		birthday = (RelativeLayout) findViewById(R.id.birthday);
		birthday.setOnClickListener(listener);

		birthdayWheels = (RelativeLayout) findViewById(R.id.birthdayWheels);
		birthdayWheels.setOnClickListener(listener);

		phoneVerificationCode = (RelativeLayout) findViewById(R.id.phoneVerificationCode);
		phoneVerificationCode.setOnClickListener(listener);

		lymessage = (LinearLayout) findViewById(R.id.lymessage);

		Button btnfinish = (Button) findViewById(R.id.btnfinish);
		btnfinish.setOnClickListener(listener);

		Button btnfinishGender = (Button) findViewById(R.id.btnfinishGender);
		btnfinishGender.setOnClickListener(listener);

		Button btnbirthdayfinish = (Button) findViewById(R.id.btnbirthdayfinish);
		btnbirthdayfinish.setOnClickListener(listener);

		// Attaches the character counter to the signature field before initSettingItems fills it,
		// so the counter already reflects the stored signature.
		init();

		new NetWorkTask().execute(this, 115, dxHandler);

		// The province list arrives asynchronously through bindData tag 151; until then
		// listProvince is null and the country wheel has no adapter.
		getCityByProvinceList();

		country = (WheelView) findViewById(R.id.country);
		country.setVisibleItems(5);
		city = (WheelView) findViewById(R.id.citys);
		city.setVisibleItems(5);
		gender_wheel = (WheelView) findViewById(R.id.gender_wheel);
		gender_wheel.setViewAdapter(new GenderAdapter(this, genders));
		gender_wheel.setCurrentItem(0);
		birthday_year = (WheelView) findViewById(R.id.birthday_year);
		birthday_year.setVisibleItems(5);
		birthday_month = (WheelView) findViewById(R.id.birthday_month);
		birthday_month.setVisibleItems(5);
		birthday_day = (WheelView) findViewById(R.id.birthday_day);
		birthday_day.setVisibleItems(5);
		// When the province changes and no drag is flagged, the city wheel is rebuilt from that
		// province's cities.
		country.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling) {
					updateCities(
							city,
							listProvince
									.get(country.getCurrentItem())
									.getListCity(), newValue);
				}
			}
		});

		birthday_month.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				try {
					updateCities(
							city,
							listProvince
									.get(country.getCurrentItem())
									.getListCity(), country.getCurrentItem());
				} catch (Exception e) {
					if (DXLogUtil.DEBUG) {
						e.printStackTrace();
					}
				}
			}
		});
		// The day list is rebuilt whenever the month changes outside a drag; during a drag the
		// scrolling listener below rebuilds it once at the end.
		birthday_month.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (!scrolling) {
					updateDay(birthday_year, birthday_month);
				}
			}
		});
		birthday_month.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
				scrolling = true;
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				updateDay(birthday_year, birthday_month);
			}
		});

		if (country != null) {
			country.setCurrentItem(1);
		}

		if (city != null) {
			city.setCurrentItem(1);
		}
		// The year wheel is built once. getYears fills entries for years 1..currentYear, so index
		// i is year i+1, and currentYear - 1 selects the current year.
		if (yearAdapter == null) {

			yearAdapter = new YearAdapter(this);
			listYear = getYears();
			if (listYear != null && listYear.size() > 0) {
				yearAdapter.setData(listYear);
			}
			birthday_year.setViewAdapter(yearAdapter);
			if (currentYear > 0) {
				birthday_year.setCurrentItem(currentYear - 1);
			}
		}
		if (monthAapter == null) {
			monthAapter = new YearAdapter(this);
			listMonth = getMonths();
			if (listMonth != null && listMonth.size() > 0) {
				monthAapter.setData(listMonth);
			}
			birthday_month.setViewAdapter(monthAapter);
			// calendar was created by getYears in the block above, which has to run first.
			// Calendar months are zero-based, so the value equals the month wheel index; January
			// (0) keeps the default position.
			currentMonth = calendar.getTime().getMonth();
			if (currentMonth > 0) {
				birthday_month.setCurrentItem(currentMonth);
			}
		}
		// Builds the day list for the initially selected year and month.
		updateDay(birthday_year, birthday_month);

		etPhone = (EditText) findViewById(R.id.txt_phone);
		etVerification = (EditText) findViewById(R.id.phone_verification);
		etEmail = (EditText) findViewById(R.id.txt_email);

		btnVerification = (Button) findViewById(R.id.btn_get_verification_code);
		btnVerification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// An empty number or one that isn't exactly 11 characters only shows a message;
				// any other value may request a code.
				String phoneNum = etPhone.getText().toString().trim();
				if (StringUtils.isEmpty(phoneNum)) {

					DXUtils.showMessageDialog("", "",
							getString(R.string.str_input_no_phone), "",
							dxHandler);

				} else if (phoneNum.length() != 11) {
					DXUtils.showMessageDialog("", "",
							getString(R.string.str_phone_format_error), "",
							dxHandler);
				} else {
					// Only one request is allowed per countdown. The flag is cleared before the
					// call so changeAgainVerifiyCodeState takes its countdown branch. The keyboard
					// is hidden even when a running countdown blocks the request.
					if (isAgainVerifiyCode) {
						isAgainVerifiyCode = false;

						// 手机号码验证码
						changeAgainVerifiyCodeState(btnVerification);

						// The result comes back through bindData tag 164, which stores
						// validateCode.
						new UserNetWorkTask()
								.execute(
										ModifyPersonMessage.this,
										164,
										phoneNum, dxHandler,
										2);
					}

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etPhone
							.getApplicationWindowToken(), 0);

				}
			}
		});
	}

	/**
	 * Builds labels "N年" for N from 1 up to the current year, where the year is Date.getYear()
	 * plus 1900. For example, if currentYear is 2000 the list has 2000 entries, "1年" at index 0
	 * through "2000年" at index 1999. Also creates calendar if needed and sets currentYear as a
	 * side effect.
	 */
	private ArrayList<String> getYears() {
		int year = 0;
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		currentYear = calendar.getTime().getYear() + 1900;
		ArrayList<String> listYears = new ArrayList<String>();
		for (int i = 0; i < currentYear; i++) {
			year++;
			if (DXLogUtil.DEBUG) {
				DXLogUtil.e("====year===" + year);
				DXLogUtil.e("====currentYear===" + currentYear);
			}
			if (year > currentYear) {
				break;
			}
			listYears.add(new StringBuilder(String.valueOf(year)).append("年")
					.toString());
		}

		return listYears;
	}

	/**
	 * Twelve labels "1月" to "12月"; index i is month i+1 and equals the zero-based Calendar.MONTH
	 * value.
	 */
	private ArrayList<String> getMonths() {
		ArrayList<String> listMonth = new ArrayList<String>();
		for (int i = 0; i < 12; i++) {
			listMonth.add(new StringBuilder(String.valueOf(i + 1)).append("月")
					.toString());
		}
		return listMonth;
	}

	/**
	 * Rebuilds the day labels for the year and month on the wheels, treating the year index as
	 * year index+1 and the month index as the zero-based Calendar month. It then reselects the
	 * previous day, clamped to the month's length. Example: year index 1999 (year 2000) and month
	 * index 1 give maxDays 29 and labels "1日" to "29日".
	 */
	private void updateDay(WheelView year, WheelView month) {
		listDay = new ArrayList<String>();
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Moves to day 1 before changing year and month, so a day such as 31 doesn't roll into the
		// next month when a shorter month is set.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, year.getCurrentItem() + 1);
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Clamps the remembered day. For example, day 31 becomes 30 when moving to a 30-day month,
		// and 29 or 28 in February.
		calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, maxDays));
		for (int i = 0; i < maxDays; i++) {

			listDay.add(new StringBuilder(String.valueOf(i + 1)).append("日")
					.toString());

		}
		// One adapter is reused; only its data is replaced on each call.
		if (dayAdapter == null) {
			dayAdapter = new YearAdapter(this);
		}

		dayAdapter.setData(listDay);
		birthday_day.setViewAdapter(dayAdapter);
		// Selects the clamped day, so the day wheel keeps the earlier day wherever that day exists
		// in the new month.
		currentDay = calendar.getTime().getDate();
		if (currentDay > 0) {
			birthday_day.setCurrentItem(currentDay - 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 3 is handled, which is the crop started in onAddImageFinish; cancelled
		// results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 3:
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The cropped bitmap comes back inline under "data" because the crop intent
					// asked for return-data.
					Bitmap bmap = extras.getParcelable("data");
					if (bmap != null) {
						ivhead.setImageBitmap(bmap);
						if (!isUpdate) {
							isUpdate = true;
							if (DXLogUtil.DEBUG) {
								DXLogUtil.e("========isUpdate========",
										String.valueOf(isUpdate));
							}
							if (isUpdate) {
								changeNextImage(R.drawable.btn_normal);
								btn_next.setTextColor(getResources().getColor(
										R.color.white));
								btn_next.setEnabled(true);
							}
						}
						// PNG is lossless, so the quality argument of 100 doesn't change the
						// output. The bytes wait in mImageBytes for next().
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

						mImageBytes = baos.toByteArray();

						try {
							baos.close();
						} catch (IOException e) {
							if (DXLogUtil.DEBUG) {
								e.printStackTrace();
							}
						}
					}
				}
				break;

			}
		}
	}

	private void initSettingItems() {

		// With no cached member, nothing is filled and no field watchers are attached, so only the
		// pickers and the avatar can enable save.
		currentDxMember = cache.getCurrentDxMember();

		if (currentDxMember == null) {
			return;
		}

		String imageUrl = currentDxMember.getImage();
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("======imageUrl======" + imageUrl);
		}
		// The avatar is fetched by the download helper and placed into ivhead asynchronously.
		getDownloadImage().addTask(imageUrl, ivhead);
		getDownloadImage().taskRestart();

		// The text is set before the watcher below is attached, so prefilling isn't counted as an
		// edit.
		if (currentDxMember.getNick() != null
				&& !"".equals(currentDxMember.getNick())) {

			((EditText) findViewById(R.id.txt_nick)).setText(currentDxMember
					.getNick());
		} else {

			((EditText) findViewById(R.id.txt_nick)).setHint(R.string.str_sign);
		}
		((EditText) findViewById(R.id.txt_nick))
				.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Any change with non-null text enables save; the isUpdate check makes the
						// enabling run once.
						if (((EditText) findViewById(R.id.txt_nick))
								.getText() != null
								&& !"".equals(((EditText) findViewById(R.id.txt_nick))
										.getText())) {

							if (!isUpdate) {
								isUpdate = true;
								if (DXLogUtil.DEBUG) {
									DXLogUtil.e("========isUpdate========",
											String.valueOf(isUpdate));
								}
								if (isUpdate) {
									changeNextImage(R.drawable.btn_normal);
									btn_next.setTextColor(getResources()
											.getColor(R.color.white));
									btn_next.setEnabled(true);
								}
							}

						}
					}
				});

		// 地点
		DXCity city = currentDxMember.getCity();
		if (city != null) {

			((TextView) findViewById(R.id.txt_city)).setText(city.getName());
			// Presets cityId from the stored city so a save without using the picker resends it.
			cityId = String.valueOf(city.getId());

		}

		// 性别
		String gender = currentDxMember.getGender();
		if (!TextUtils.isEmpty(gender)) {
			String sex;
			Drawable sexIcon;
			// "1" maps to the first label; any other non-empty value, including "0", maps to the
			// second. The icon is assigned but kept hidden.
			if ("1".equals(gender)) {
				sex = getString(R.string.str_male);
				sexIcon = getResources().getDrawable(R.drawable.man_icon);
				genderPosition = 0;
			} else {
				sex = getString(R.string.str_female);
				sexIcon = getResources().getDrawable(R.drawable.women_icon);
				genderPosition = 1;
			}

			((TextView) findViewById(R.id.txt_gender)).setText(sex);
			ImageView icon = (ImageView) findViewById(R.id.sex_icon);
			icon.setImageDrawable(sexIcon);
			icon.setVisibility(View.GONE);
		}

		// 个人签名
		String signature = currentDxMember.getSign();

		((EditText) findViewById(R.id.sendcomment_comment))
				.setText(signature);

		((EditText) findViewById(R.id.sendcomment_comment))
				.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// This is the same view that init() stored in editText, so the stored
						// signature set just above replaces whatever init() put there. The watcher
						// is attached afterwards so the fill doesn't enable save.
						if (((EditText) findViewById(R.id.sendcomment_comment))
								.getText() != null
								&& !"".equals(((EditText) findViewById(R.id.sendcomment_comment))
										.getText())) {

							if (!isUpdate) {
								isUpdate = true;
								if (DXLogUtil.DEBUG) {
									DXLogUtil.e("========isUpdate========",
											String.valueOf(isUpdate));
								}
								if (isUpdate) {
									changeNextImage(R.drawable.btn_normal);
									btn_next.setTextColor(getResources()
											.getColor(R.color.white));
									btn_next.setEnabled(true);
								}
							}

						}
					}
				});

		// Phone and email are filled before their watchers are attached, for the same reason as
		// the nickname.
		etPhone.setText(currentDxMember.getPhone());

		etEmail.setText(currentDxMember.getEmail());

		etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any phone edit reveals the verification-code row, even an edit back to the
				// stored number; next() decides whether a code is actually required.
				phoneVerificationCode.setVisibility(View.VISIBLE);
				if (etPhone.getText() != null
						&& !"".equals(etPhone.getText()) && !isUpdate) {
					if (!isUpdate) {
						isUpdate = true;
						if (DXLogUtil.DEBUG) {
							DXLogUtil.e("========isUpdate========",
									String.valueOf(isUpdate));
						}
						if (isUpdate) {
							changeNextImage(R.drawable.btn_normal);
							btn_next.setTextColor(getResources().getColor(
									R.color.white));
							btn_next.setEnabled(true);
						}
					}

				}
			}
		});

		etEmail.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Email edits enable save once, just as phone edits do.
				if (etEmail.getText() != null
						&& !"".equals(etEmail.getText()) && !isUpdate) {
					if (!isUpdate) {
						isUpdate = true;
						if (DXLogUtil.DEBUG) {
							DXLogUtil.e("========isUpdate========",
									String.valueOf(isUpdate));
						}
						if (isUpdate) {
							changeNextImage(R.drawable.btn_normal);
							btn_next.setTextColor(getResources().getColor(
									R.color.white));
							btn_next.setEnabled(true);
						}
					}

				}

			}
		});

		// 生日
		((TextView) findViewById(R.id.txt_birthday)).setText(currentDxMember
				.getBirthday());

	}

	/**
	 * 弹出要求输入密码的对话框
	 * 
	 * @param errorMessage
	 */
	private void showConfrimDialog(String errorMessage) {
		AlertDialog.Builder builder;
		// Falls back to a fixed title when errorMessage is empty; bindData passes errorInfo[1] or
		// "".
		String title = TextUtils.isEmpty(errorMessage) ? "身份验证失败"
				: errorMessage;

		builder = new AlertDialog.Builder(this);
		builder.setTitle(title);

		// 设置图标
		builder.setIcon(android.R.drawable.ic_dialog_info);

		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		TextView pUser = new TextView(this);
		pUser.setTextSize(17);
		pUser.setText("请输入7天密码进行身份验证");
		linearLayout.addView(pUser, layoutParams);

		final EditText pEdit = new EditText(this);
		pEdit.setTextSize(17);
		pEdit.setText("");
		pEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		linearLayout.addView(pEdit, layoutParams);

		builder.setView(linearLayout);

		builder.setPositiveButton(R.string.str_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						String phonePassword = pEdit.getText().toString()
								.trim();
						// An empty input only shows a toast. Otherwise a request is sent when
						// thirdPartyMember is non-null, and its result goes to bindData tag 111,
						// which shows this dialog again on error.
						if (TextUtils.isEmpty(phonePassword)) {

							DXUtils.showToast(ModifyPersonMessage.this,
									R.string.str_sdx_password);
						} else if (thirdPartyMember != null) {
							showDialog(DIALOG_PROGRESS_ID);
							new UserNetWorkTask()
									.execute(
											ModifyPersonMessage.this,
											111,
											1,
											thirdPartyMember.getPassword(),
											dxHandler);
						}
						// The keyboard is hidden after either button.
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(pEdit
								.getApplicationWindowToken(), 0);
					}
				});
		builder.setNegativeButton(R.string.str_cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						builder.create().dismiss();

						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(pEdit
								.getApplicationWindowToken(), 0);
					}
				});

		builder.create().show();
	}

	private void showLogoutDialog() {
		// The dialog is built once. Later calls cancel the existing instance and then show it
		// again.
		if (logoutDialog == null) {
			DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					// Confirming resets the two order flags, deletes the cached activity file
					// under the app files dir and then runs exit().
					pref.setFirstStartAllOrders(0);
					pref.setFirstStartAllOrders7Day(0);

					String flight = FileHelper.getAppFilesDir(mContext)
							+ "/dxFiles1.95/";
					String filename = "dxActivityItem.dat";

					String searchFileName = flight + filename;

					FileHelper.deleteFile(searchFileName);

					if (DXLogUtil.DEBUG) {
						DXLogUtil.v("当前用户推出时，删除优惠缓存文件成功!");
					}

					exit();
				}
			};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.str_logout);
			builder.setMessage(R.string.str_logout_describe);
			builder.setPositiveButton(R.string.str_ok, okListener);
			builder.setNegativeButton(R.string.str_cancel, null);

			logoutDialog = builder.create();
		} else {
			logoutDialog.cancel();
		}

		logoutDialog.show();
	}

	@Override
	protected void back() {

		// Returns -1 (RESULT_OK) when started with "from" set to "homepage" or after isOk was set;
		// otherwise the result is left as is.
		String mForm = getIntent().getStringExtra("from");

		if ("homepage".equals(mForm)) {
			setResult(-1);
		}
		if (isOk) {
			setResult(-1);
		}

		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the base class's dialog is visible, the key goes to the default handling. Otherwise
		// the key behaves like back() without the isOk check. Other keys return false, so they are
		// not consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (dialog.isVisible()) {
				return super.onKeyDown(keyCode, event);
			}

			String mForm = getIntent().getStringExtra("from");

			if ("homepage".equals(mForm)) {
				setResult(-1);
			}

			finish();
		}

		return false;
	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.modify_person_message, null);
	}

	@Override
	protected void next() {
		if (DXLogUtil.DEBUG) {
			DXLogUtil.e("========isUpdate========", String.valueOf(isUpdate));
		}
		// 防止短时间内重复提交
		if (System.currentTimeMillis() - mOnClickIntervalTime < 3000L) {

			mOnClickState = false;
		} else {

			mOnClickState = true;
			mOnClickIntervalTime = System.currentTimeMillis();
		}
		if (!mOnClickState) {

		} else {

			nick = ((EditText) findViewById(R.id.txt_nick)).getText()
					.toString();

			// An empty nickname stops the save with a message.
			if (TextUtils.isEmpty(nick)) {
				DXUtils.showMessageDialog("", "", "昵称不能为空", "", dxHandler);

			} else {

				String genderValue = ((TextView) findViewById(R.id.txt_gender))
						.getText().toString();

				// The gender code comes from the displayed label. A label matching neither entry
				// leaves gender at its previous value, initially "".
				if (genderValue.equals("男")) {
					gender = "1";
				} else if (genderValue.equals("女")) {
					gender = "0";
				}

				String birthValue = ((TextView) findViewById(R.id.txt_birthday))
						.getText().toString();
				// The label is parsed with the pattern yyyy年MM月dd日 and sent as yyyy-MM-dd.
				// SimpleDateFormat accepts single-digit numbers when parsing, so "5月" becomes 05.
				// On a parse failure the exception is only logged and birthdayValue keeps its
				// previous value.
				if (birthValue != null) {
					try {

						if (!"".equals(birthValue)) {
							Date date = new SimpleDateFormat("yyyy年MM月dd日")
									.parse(birthValue);

							birthdayValue = new SimpleDateFormat("yyyy-MM-dd")
									.format(date);
						}

					} catch (Exception e) {
						if (DXLogUtil.DEBUG) {
							e.printStackTrace();
						}
					}
				}

				// editText is assigned in init(), so this branch runs once setup has finished.
				if (editText != null) {

					// A negative num means the signature is over 40 characters; only a toast is
					// shown.
					if (num < 0) {
						DXUtils.showToast(this, "已经超出规定的字数，请在40字符内输入");
					} else {

						sign = editText.getText().toString().trim();

						String phone = etPhone.getText().toString().trim();
						String strVerification = etVerification.getText().toString()
								.trim();
						String email = etEmail.getText().toString().trim();

						// Email is optional and is checked only when non-empty.
						if (!TextUtils.isEmpty(email)
								&& !StringUtils.checkEmail(email)) {
							DXUtils.showMessageDialog("", "", "请输入正确的邮箱格式",
									"", dxHandler);

						} else {
							// A non-empty phone must be 11 characters. A verification code is
							// required only when the number differs from the stored one, and it
							// must equal validateCode. Example: an unchanged stored number needs
							// no code even if the code field holds text.
							if (!StringUtils.isEmpty(phone)) {
								if (phone.length() != 11) {
									DXUtils.showMessageDialog("", "",
											getString(R.string.str_phone_format_error),
											"", dxHandler);
									return;
								} else {

									if (currentDxMember != null) {

										if (!phone
												.equals(currentDxMember.getPhone())) {

											if (!TextUtils.isEmpty(strVerification)) {

												if (strVerification
														.equals(validateCode)) {

												} else {
													DXUtils.showMessageDialog(
															"",
															"",
															getString(R.string.str_verify_code_error_modify),
															"", dxHandler);

													return;
												}
											} else {

												DXUtils.showMessageDialog(
														"",
														"",
														getString(R.string.str_verify_code_null_modify),
														"", dxHandler);
												return;
											}
										}
									}

								}
							}

							// Sends every text field plus the typed code in one task; its result
							// returns as tag 153.
							showDialog(DIALOG_PROGRESS_ID);

							new HomeNetWorkTask().execute(this,
									153, nick, cityId,
									gender, birthdayValue, sign, phone, email,
									dxHandler, strVerification);

							// The avatar is uploaded by a separate task whose result returns as
							// tag 11. bindData waits for that result before closing when an image
							// is pending.
							if (mImageBytes != null) {

								new HomeNetWorkTask().execute(this,
										11, "",
										mImageBytes, dxHandler, true);
							}
						}
					}

				}
			}
		}
	}

	/**
	 * Reads the "signature" and "isRealSign" extras. A real signature becomes editable text with
	 * the cursor at its end; otherwise the value is only shown as a hint.
	 */
	private void init() {
		String signature = getIntent().getStringExtra("signature");
		boolean isRealSign = getIntent().getBooleanExtra("isRealSign", false);
		final TextView countText = (TextView) findViewById(R.id.sendcomment_word_count);
		editText = (EditText) findViewById(R.id.sendcomment_comment);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Counts down from 40. For example, 43 characters show -3, and that value makes
				// next() refuse to save.
				num = 40 - s.toString().length();
				countText.setText("" + num);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		if (isRealSign) {

			editText.setText(signature);
			editText.requestFocus();
			editText.setSelection(editText.length());
		} else {

			editText.setHint(signature);
		}

	}

	/**
	 * Starts a countdown on the button when isAgainVerifiyCode is false; otherwise it restores the
	 * enabled look and label. The runnable reposts itself every 1000 ms on a handler created on
	 * the calling thread.
	 */
	private void changeAgainVerifiyCodeState(final Button againVerifiyCode) {

		final int white = getResources().getColor(R.color.white);
		int darkGrary = getResources().getColor(R.color.text_color);
		if (!isAgainVerifiyCode) {
			final String format = getString(R.string.str_btn_get_verification_code);
			againVerifiyCode.setTextColor(darkGrary);
			// The format string takes the seconds left, starting at timer (60).
			String sTime = String.format(format, timer);
			againVerifiyCode.setText(sTime);
			handler = new Handler();
			// 每秒刷新一次倒计时
			runnable = new Runnable() {

				@Override
				public void run() {
					// Pre-decrement, so the first tick, one second in, shows 59.
					againVerifiyCode.setText(String.format(format,
							--timer));
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("显示数据"
								+ againVerifiyCode.getText().toString());
					}
					// After 60 ticks (about 60 seconds) a new request is allowed again and timer
					// is reset for the next countdown.
					if (timer <= 0) {
						isAgainVerifiyCode = true;
						timer = 60;
						againVerifiyCode.setTextColor(white);
						againVerifiyCode.setText(R.string.str_again_get_ver_code);

					} else {
						handler.postDelayed(this, 1000);
					}
				}
			};
			handler.postDelayed(runnable, 1000);
		} else {
			againVerifiyCode.setTextColor(white);
			againVerifiyCode.setText(R.string.str_again_get_ver_code);
		}
	}

	/*
	 * 隐藏软键盘
	 */
	private void HiddenSoftKeyboard() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

	}

	public void showCityActivity() {

	}

	@Override
	public void bindData(int tag, Object datas) {

		// Results that arrive after the base class reports the activity destroyed are dropped.
		if (!(super.hasDetroy())) {

			super.bindData(tag, datas);
			if (tag == 111) {
				if (datas != null && datas instanceof ThirdPartyMember) {

					ThirdPartyMember thirdPartyMember = (ThirdPartyMember) datas;
					String[] errorInfo = thirdPartyMember.getErrorInfo();
					if (errorInfo != null) {
						// 错误信息
						String errMsg = "";
						// The server text is used only when errorInfo has exactly two elements;
						// otherwise the dialog falls back to its default title.
						if (errorInfo.length == 2) {
							errMsg = errorInfo[1];
						}
						showConfrimDialog(errMsg);

					} else {

						// 存储登录信息
						pref.setThirdPartyMemberPreferences(thirdPartyMember);
						// Entries with brand ID 1 in the cached member list are removed and the
						// new member is appended.
						ArrayList<ThirdPartyMember> list = cache
								.getListThirdPartyMembers();
						if (list != null) {

							int size = list.size();

							for (int i = 0; i < size; i++) {

								ThirdPartyMember member = list.get(i);

								if (member != null) {

									if (member.getBrandID() == 1) {

										list.remove(i);
										list.add(thirdPartyMember);
									}
								}

							}
						}

						// On success, opens MySevenActivity with the member passed as the
						// "thirdPartyMember" extra.
						Intent intent = new Intent();
						intent.putExtra("thirdPartyMember", thirdPartyMember);
						ActivityNavigate
								.startActivity(this,
										"com.gardavik.ui.hotel.MySevenActivity",
										intent);
					}

				} else {
					// 失败没有信息返回
					Bundle data = new Bundle();
					// Anything other than a ThirdPartyMember is treated as a failure and reported
					// through the handler with a notification_info text.
					Message pMessage = new Message();
					pMessage.what = 11;
					data.putString("notification_info",
							getString(R.string.str_getsdnumeble_failed));
					pMessage.setData(data);

					dxHandler.sendMessage(pMessage);

				}

				dxHandler.sendEmptyMessage(5);
			} else if (tag == 118) {

				if (datas instanceof Boolean) {

					Boolean boo = (Boolean) datas;
				}

			} else if (tag == 151) {

				// The province list is replaced only by a non-empty result; a new adapter is set
				// on the country wheel each time.
				if (datas != null && datas instanceof CityByProvinceList) {

					CityByProvinceList cityByProvinceList = (CityByProvinceList) datas;

					if (cityByProvinceList != null) {

						if (cityByProvinceList.getListProvince() != null
								&& cityByProvinceList.getListProvince().size() > 0) {

							listProvince = cityByProvinceList.getListProvince();

							countryAdapter = new CountryAdapter(this);

							countryAdapter.setData(listProvince);

							country.setViewAdapter(countryAdapter);
						}
					}

				}

				dxHandler.sendEmptyMessage(5);

			} else if (tag == 153
					|| tag == 11) {

				// A Boolean true from either save task marks the text save as done; false leaves
				// the flag unchanged.
				if (datas instanceof Boolean) {

					boolean boolResult = (Boolean) datas;
					if (boolResult) {
						isTextUpload = true;
					}

				}
				// An avatar result is accepted only while an image is pending; the returned member
				// replaces the cached one.
				if (mImageBytes != null && datas instanceof DXChangeMemberAvatar) {
					DXChangeMemberAvatar member = (DXChangeMemberAvatar) datas;
					cache.setCurrentDxMember(member.getDxMember());
					isImageUpload = true;

				}

				// Closes only when all pending work is done. Example: with an image pending, a
				// text result of true leaves the screen open, and the avatar result then shows the
				// toast, sets RESULT_OK and finishes. Without an image, a text result of true
				// finishes at once, and false keeps the screen open.
				if ((mImageBytes != null && isImageUpload)
						|| (mImageBytes == null && isTextUpload)) {

					DXUtils.showToast(this, R.string.str_save_success);
					dxHandler.sendEmptyMessage(5);
					setResult(RESULT_OK);
					finish();
				}

			} else if (tag == 164) {

				if (datas instanceof PhoneValidateCode) {

					PhoneValidateCode phoneValidate = (PhoneValidateCode) datas;
					// Stored so that next() can compare the code the user types.
					validateCode = phoneValidate.getValidateCode();

				}
			}

			dxHandler.sendEmptyMessage(5);
		}

	}

	/**
	 * 清除信息，退出
	 */
	private void exit() {

		// Clears stored user data and the session, closes the dialog and deletes the cached
		// directory. It then finishes every held activity, starts TrunkActivityGroup and clears
		// the data caches and cookies.
		pref.cleanUserInfo();
		pref.setSessionId("");
		logoutDialog.cancel();
		// 如果退出登录，当前账户的优惠点会清除
		String mFlight = FileHelper.getAppFilesDir(mContext)
				+ "/rallyPoint1.95/";

		FileHelper.deleteDirectoryAllFile(mFlight);
		ActivityHolder.getInstance().finishAllActivity();
		startActivity(new Intent(this, TrunkActivityGroup.class));
		pref.setBindSyncServiceIds("");
		stopNoteService();
		DXAPIDataMode dxAPIDataMode = new DXAPIDataMode(mContext);
		// 清空我的酒店列表
		dxAPIDataMode.cleanCacheForMyHotel();
		// 清空预订列表
		dxAPIDataMode.cleanCacheReservation();
		// 清除最近浏览
		dxAPIDataMode.cleanCacheRecentlyViewed();

		// The notice flags and the notice cache are reset only for the customized-version checks.
		if (DXUtils.isCheckCustomizedVersion()
				|| DXUtils.isCheckNoticeCustomizedVersionFotRepeat()) {
			dxHandler.sendEmptyMessage(36);

			pref.setNoticeUpdate(true);
			// 清空定制化的cache
			cache.setNotices(null);

		}
		// The resource string is used as an intent action, and the service is started only when
		// that string is non-empty.
		String serviceName = getString(R.string.cancel_auto_update);
		if (!TextUtils.isEmpty(serviceName)) {
			Intent intent = new Intent(serviceName);
			startService(intent);
		}

		// 清除cookie
		deleteDatabase("webview.db");
		deleteDatabase("webviewCache.db");
		// A CookieSyncManager instance is created before the cookies are cleared through
		// CookieManager.
		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager.getInstance().removeAllCookie();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops view, dialog and member references once the activity is destroyed.
		if (ltItemHead != null) {
			ltItemHead = null;
		}
		if (ltItemNick != null) {
			ltItemNick = null;
		}
		if (ltItemCity != null) {
			ltItemCity = null;
		}
		if (ltItemGender != null) {
			ltItemGender = null;
		}
		if (ltItemSignature != null) {
			ltItemSignature = null;
		}
		if (logoutDialog != null) {
			logoutDialog = null;
		}
		if (thirdPartyMember != null) {
			thirdPartyMember = null;
		}

	}

	protected void OnServiceConnectedFinish(boolean flag) {

	}

	EditText etPhone;
	EditText etVerification;
	EditText etEmail;
	Button btnVerification;

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int id = v.getId();
			// Tapping the avatar opens the insert-picture dialog and registers this activity as
			// the listener that receives the chosen image.
			if (id == R.id.head) {
				new NetWorkTask().execute(ModifyPersonMessage.this,
						26, "settingPersonAvatar",
						null);

				showDialog(INSERT_PICTURE_DIALOG);
				setOnFinishListener(ModifyPersonMessage.this);

			}
			// 城市
			else if (id == R.id.city) {
				// The city and gender panels exclude each other; opening one hides the other.
				cityWheels.setVisibility(View.VISIBLE);
				genderWheels.setVisibility(View.GONE);
			}
			// 个人签名
			else if (id == R.id.signature) {

			} else if (id == R.id.synchronize) {

				startActivity(new Intent(ModifyPersonMessage.this,
						SynchronizingSettingActivity.class));

			} else if (id == R.id.notification_setting) {

				startActivity(new Intent(ModifyPersonMessage.this,
						NotificationSettingActivity.class));
			}
			// 性别
			else if (id == R.id.gender) {
				genderWheels.setVisibility(View.VISIBLE);
				cityWheels.setVisibility(View.GONE);
			}
			// 城市完成
			else if (id == R.id.btnfinish) {

				// When the selected province has cities, the label and cityId come from the
				// selected city. Otherwise the branch below uses the province itself.
				if (listProvince != null && !"".equals(city.getCurrentItem())
						&& listProvince.get(country.getCurrentItem())
								.getListCity() != null
						&& listProvince.get(country.getCurrentItem())
								.getListCity().size() > 0) {

					// An index equal to the list size, one past the end, falls back to the last
					// city. Example: with 5 cities, index 5 reads entry 4.
					if (city.getCurrentItem() == listProvince.get(
							country.getCurrentItem()).getListCity().size()) {

						((TextView) findViewById(R.id.txt_city))
								.setText(listProvince
										.get(country.getCurrentItem())
										.getListCity()
										.get((city.getCurrentItem() - 1))
										.getName());
						cityId = String.valueOf(listProvince
								.get(country.getCurrentItem()).getListCity()
								.get((city.getCurrentItem() - 1)).getId());
					} else {
						((TextView) findViewById(R.id.txt_city))
								.setText(listProvince
										.get(country.getCurrentItem())
										.getListCity()
										.get(city.getCurrentItem()).getName());
						cityId = String.valueOf(listProvince
								.get(country.getCurrentItem()).getListCity()
								.get(city.getCurrentItem()).getId());
					}

					// The panel is hidden once a city is chosen.
					cityWheels.setVisibility(View.GONE);

					if (cityId != null && !"".equals(cityId)
							&& !String.valueOf(city.getId()).equals(cityId)) {
						if (!isUpdate) {
							isUpdate = true;
							if (DXLogUtil.DEBUG) {
								DXLogUtil.e("========isUpdate========",
										String.valueOf(isUpdate));
							}
							if (isUpdate) {
								changeNextImage(R.drawable.btn_normal);
								btn_next.setTextColor(getResources().getColor(
										R.color.white));
								btn_next.setEnabled(true);
							}
						}

					}

				} else if (listProvince != null && !"".equals(country.getCurrentItem())
						&& listProvince.get(country.getCurrentItem()) != null) {

					((TextView) findViewById(R.id.txt_city))
							.setText(listProvince
									.get(country.getCurrentItem()).getName());
					// The province name is shown, and its id is used as cityId for the save.
					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("country....ewrwe"
								+ listProvince.get(country.getCurrentItem())
										.getName());
					}

					cityId = listProvince.get(country.getCurrentItem())
							.getId();

					cityWheels.setVisibility(View.GONE);

					if (cityId != null && !"".equals(cityId)
							&& !String.valueOf(city.getId()).equals(cityId)) {
						if (!isUpdate) {
							isUpdate = true;
							if (DXLogUtil.DEBUG) {
								DXLogUtil.e("========isUpdate========",
										String.valueOf(isUpdate));
							}
							if (isUpdate) {
								changeNextImage(R.drawable.btn_normal);
								btn_next.setTextColor(getResources().getColor(
										R.color.white));
								btn_next.setEnabled(true);
							}
						}

					}

				}

			} else if (id == R.id.btnfinishGender) {

				// Copies the selected wheel entry into the gender label.
				if (!"".equals(gender_wheel.getCurrentItem())) {

					((TextView) findViewById(R.id.txt_gender))
							.setText(genders[gender_wheel.getCurrentItem()]);

					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("gerders....ewrwe"
								+ genders[gender_wheel.getCurrentItem()]);
					}
					if (currentDxMember != null) {
						if (((TextView) findViewById(R.id.txt_gender)).getText() != null) {

							if (!"".equals(((TextView) findViewById(R.id.txt_gender))
									.getText().toString())) {

								// Wheel index 0 corresponds to stored "1" and index 1 to "0"; save
								// is enabled only when the choice differs from the stored gender.
								if (!(gender_wheel.getCurrentItem() == 0 ? "1" : "0")
										.equals(currentDxMember.getGender())) {

									if (!isUpdate) {
										isUpdate = true;
										if (DXLogUtil.DEBUG) {
											DXLogUtil
													.e("========isUpdate========",
															String.valueOf(isUpdate));
										}
										if (isUpdate) {
											changeNextImage(R.drawable.btn_normal);
											btn_next.setTextColor(getResources()
													.getColor(R.color.white));
											btn_next.setEnabled(true);
										}
									}

								}
							}

						}
					}

				}

				// The panel closes whether or not anything changed.
				genderWheels.setVisibility(View.GONE);
			}

			// 生日
			else if (id == R.id.birthday) {

				cityWheels.setVisibility(View.GONE);
				genderWheels.setVisibility(View.GONE);
				// Opening the birthday panel hides the other two.
				birthdayWheels.setVisibility(View.VISIBLE);

			} else if (id == R.id.btnbirthdayfinish) {

				// The label joins the year, month and day entries, which is the pattern next()
				// parses. listDay comes from the latest updateDay, so the day index fits the
				// current month.
				if (!"".equals(birthday_year.getCurrentItem())
						&& !"".equals(birthday_month.getCurrentItem())
						&& !"".equals(birthday_day.getCurrentItem())) {

					((TextView) findViewById(R.id.txt_birthday))
							.setText(new StringBuilder(String.valueOf(listYear
									.get(birthday_year.getCurrentItem())))
									.append(listMonth.get(birthday_month
											.getCurrentItem()))
									.append(listDay.get(birthday_day
											.getCurrentItem())).toString());

					if (DXLogUtil.DEBUG) {
						DXLogUtil.e("birthday"
								+ listYear.get(birthday_year.getCurrentItem())
								+ listMonth
										.get(birthday_month.getCurrentItem())
								+ listDay.get(birthday_day.getCurrentItem()));
					}
					if (currentDxMember != null) {

						if (((TextView) findViewById(R.id.txt_birthday))
								.getText() != null) {

							if (!"".equals(((TextView) findViewById(R.id.txt_birthday))
									.getText().toString())) {

								// Save is enabled only when the new label differs from the stored
								// birthday string.
								if (!currentDxMember
										.getBirthday()
										.equals(((TextView) findViewById(R.id.txt_birthday))
												.getText().toString())) {
									if (!isUpdate) {
										isUpdate = true;
										if (DXLogUtil.DEBUG) {
											DXLogUtil
													.e("========isUpdate========",
															String.valueOf(isUpdate));
										}
										if (isUpdate) {
											changeNextImage(R.drawable.btn_normal);
											btn_next.setTextColor(getResources()
													.getColor(R.color.white));
											btn_next.setEnabled(true);
										}
									}

								}

							}

						}

					}

				}
				birthdayWheels.setVisibility(View.GONE);
			}

		}
	};

	@Override
	public void onAddImageFinish(Uri mUri, Bitmap mBitmap) {
		// A null Uri is ignored.
		if (mUri != null) {

			try {
				// 调用系统自带剪裁图片
				Intent intent = new Intent("com.android.camera.action.CROP");

				// Asks for a square 96x96 crop returned inline. The result comes back to
				// onActivityResult under request code 3.
				intent.setDataAndType(mUri, "image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);

				intent.putExtra("outputX", 96);
				intent.putExtra("outputY", 96);
				intent.putExtra("return-data", true);

				startActivityForResult(intent, 3);
			} catch (ActivityNotFoundException e) {
				if (DXLogUtil.DEBUG) {
					e.printStackTrace();
				}
				// The image is delivered either right away (not compressed) or later through this
				// callback after compression. Both paths set mImageBytes, show the preview and
				// enable save once.
				LoadImage loadImage = ImageUtil.findUriByImage(this, mUri,
						null, new ImageUtil.OnCompressFinishListener() {

							@Override
							public void finishListener(LoadImage loadImage) {
								if (loadImage != null) {

									Bitmap bitmap = loadImage.getBitmap();
									mImageBytes = loadImage.getImageByte();
									if (bitmap != null) {

										ivhead.setImageBitmap(bitmap);
										if (!isUpdate) {
											isUpdate = true;
											if (DXLogUtil.DEBUG) {
												DXLogUtil
														.e("========isUpdate========",
																String.valueOf(isUpdate));
											}
											if (isUpdate) {
												changeNextImage(R.drawable.btn_normal);
												btn_next.setTextColor(getResources()
														.getColor(R.color.white));
												btn_next.setEnabled(true);
											}
										}

									}
								}

							}
						});

				// The synchronous path, taken when the returned image needed no compression.
				if (loadImage != null && !loadImage.isCompress()) {
					Bitmap bitmap = loadImage.getBitmap();
					mImageBytes = loadImage.getImageByte();
					if (bitmap != null) {

						ivhead.setImageBitmap(bitmap);
						if (!isUpdate) {
							isUpdate = true;
							if (DXLogUtil.DEBUG) {
								DXLogUtil.e("========isUpdate========",
										String.valueOf(isUpdate));
							}
							if (isUpdate) {
								changeNextImage(R.drawable.btn_normal);
								btn_next.setTextColor(getResources().getColor(
										R.color.white));
								btn_next.setEnabled(true);
							}
						}

					}
				}

			}
		}
	}

	/**
	 * 省份滚轮的适配器
	 */

	private class CountryAdapter extends AbstractWheelTextAdapter {

		/**
		 * setData must be called before the wheel asks for the count, or getItemsCount fails on a
		 * null list; setData stores the caller's list itself.
		 */
		private ArrayList<Province> items;

		protected CountryAdapter(Context context) {
			super(context, R.layout.country_wheel_select, 0);
			setItemTextResource(R.id.country_name);
		}

		public void setData(ArrayList<Province> items) {
			this.items = items;

		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return items.get(index).getName();
		}
	}

	/**
	 * 年、月、日滚轮的适配器
	 */

	private class YearAdapter extends AbstractWheelTextAdapter {

		/**
		 * One class serves the year, month and day wheels, each with its own instance and list.
		 */
		private ArrayList<String> items;

		protected YearAdapter(Context context) {
			super(context, R.layout.country_wheel_select, 0);
			setItemTextResource(R.id.country_name);
		}

		public void setData(ArrayList<String> items) {
			this.items = items;

		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			return items.get(index);
		}
	}

	/**
	 * 性别滚轮的适配器
	 */
	class GenderAdapter extends AbstractWheelTextAdapter {

		private String[] genders;

		protected GenderAdapter(Context context, String[] gender) {
			super(context, R.layout.country_wheel_select, 0);
			setItemTextResource(R.id.country_name);
			genders = gender;
		}

		@Override
		public int getItemsCount() {
			return genders.length > 0 ? genders.length : 0;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Null or empty entries are shown as empty text.
			return genders[index] != null && !"".equals(genders[index]) ? genders[index]
					: "";
		}

	}

	/**
	 * Builds a new adapter with text size 18 from the given cities on each call and installs it on
	 * the wheel.
	 */
	private void updateCities(WheelView cityWheel,
			ArrayList<DXCity> listCity, int index) {

		ArrayWheelAdapter adapter = new ArrayWheelAdapter(
				this, listCity);
		adapter.setTextSize(18);
		cityWheel.setViewAdapter(adapter);

		if (listCity != null && listCity.size() > 0) {
			cityWheel.setCurrentItem(listCity.get(0).getName().length() / 2);
		}
	}

	/**
	 * Starts the province and city fetch; the result is handled in bindData under tag 151.
	 */
	public void getCityByProvinceList() {

		new HomeNetWorkTask().execute(this,
				151, dxHandler);

	}

}
