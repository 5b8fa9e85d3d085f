/*
 * Builds the main navigation menu that lives inside a TrunkActivityGroup parent. onCreate looks up
 * each menu row, shows or hides rows according to package-name version checks, and registers this
 * activity as the click listener for the rows it shows. onClick maps each row to a numbered child
 * view of the parent, and sends member-only rows through a login activity when isCheckMemberInfo
 * fails. onActivityResult finishes those detours by switching to the same child view once the
 * result comes back. One row starts a third-party member check whose reply reaches bindData as
 * task 111, which either stores the member and opens child view 9 or asks for a password through
 * showConfrimDialog, which runs the same task again.
 */
package com.gardavik.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.http.task.UserNetWorkTask;
import com.gardavik.model.Brand;
import com.gardavik.model.ThirdPartyMember;
import com.gardavik.navigate.ActivityNavigate;
import com.gardavik.sql.DXDB;
import com.gardavik.sql.HotelBrandRecord;
import com.gardavik.sql.HotelBrandTable;
import com.gardavik.sql.base.TableRecordBase;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;

import java.util.ArrayList;

/**
 * The activity is itself the OnClickListener, so every row shares one onClick that tells rows
 * apart by comparing the clicked view against the fields below.
 */
public class MenuActivity extends DXActivity implements View.OnClickListener {

    /**
     * Cast from getParent() in onCreate, so this activity must be hosted by a TrunkActivityGroup
     * or the cast throws; every navigation here goes through its switchChildView.
     */
    private TrunkActivityGroup mParentActivity = null;
    private LinearLayout mMenuItemLayout = null;
    private RelativeLayout mRecommendLayout = null;
    private RelativeLayout mSearchLayout = null;
    private RelativeLayout mAppointLayout = null;
    private RelativeLayout mSubscribeLayout = null;
    private RelativeLayout mySeven_layout = null;
    private RelativeLayout mHomeLayout = null;
    private RelativeLayout mMyHotel = null;
    private RelativeLayout activity_layout = null;
    private RelativeLayout mFriendLayout = null;
    private RelativeLayout mMoreLayout = null;
    /**
     * These codes are passed both as the startActivityForResult request code and as a
     * "requestCode" extra to the login activity, and onActivityResult compares both requestCode
     * and resultCode against them.
     */
    private final int ENTER_HOME_PAGE_REQUEST_CODE = 1111;
    private final int ENTER_PARTY_LIST_REQUEST_CODE = 1112;
    private final int ENTER_FRIEND_REQUEST_CODE = 1113;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

    	super.onCreate(savedInstanceState);

		// The package name decides which rows appear: each version check below tests it before a
		// row is shown and wired.
		String mainPackgae = this.getPackageName();

		if (DXLogUtil.DEBUG)
			DXLogUtil.e("\u5f53\u524d\u5de5\u7a0b\u4e3b\u5305\u540d\uff1a" + mainPackgae);

        hideTitleView();

        mParentActivity = (TrunkActivityGroup)getParent();
        
        // Each direct child of menu_items_layout gets a highlight touch listener, which assumes
        // the child is a ViewGroup whose child 0 is a TextView and child 1 an ImageView; any other
        // shape makes the casts throw.
        mMenuItemLayout = (LinearLayout)findViewById(R.id.menu_items_layout);
        int count = mMenuItemLayout.getChildCount();
        for(int i=0;i<count;i++){
        	mMenuItemLayout.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = event.getAction();
					ViewGroup viewGroup = (ViewGroup) v;
					TextView textView = (TextView) viewGroup.getChildAt(0);
					ImageView imageView = (ImageView) viewGroup.getChildAt(1);
					// On press the row turns dark gray with green text and a green arrow; release
					// or cancel restores a transparent background, white text and the plain arrow.
					if (action == MotionEvent.ACTION_DOWN) {
						viewGroup.setBackgroundColor(0xff303030);
						textView.setTextColor(0xff40eb08);
						imageView.setImageResource(R.drawable.arrow_green);
					} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
						viewGroup.setBackgroundColor(0x00000000);
						textView.setTextColor(0xffffffff);
						imageView.setImageResource(R.drawable.arrow);
					}
					// Returning false leaves the event unconsumed, so the row's click listener
					// still receives the tap after the highlight.
					return false;
				}
			});
        }

        // Recommend and search rows get a listener and become visible only outside the CjHotel
        // package; otherwise they are hidden with no listener.
        mRecommendLayout = (RelativeLayout)findViewById(R.id.recommend_layout);
        if(!DXUtils.isCheckCjHotelVersion(getPackageName())){
        	mRecommendLayout.setOnClickListener(this);
        	mRecommendLayout.setVisibility(View.VISIBLE);
        }else{
        	mRecommendLayout.setVisibility(View.GONE);
        }

        mSearchLayout = (RelativeLayout)findViewById(R.id.search_layout2);
        if(!DXUtils.isCheckCjHotelVersion(getPackageName())){
        	mSearchLayout.setOnClickListener(this);
        	mSearchLayout.setVisibility(View.VISIBLE);
        }else{
        	mSearchLayout.setVisibility(View.GONE);
        }

        // The appoint row is hidden and is given no click listener here.
        mAppointLayout = (RelativeLayout)findViewById(R.id.appoint_layout);
        mAppointLayout.setVisibility(View.GONE);

        // Subscribe is hidden only for the CjLife package.
        mSubscribeLayout = (RelativeLayout)findViewById(R.id.subscribe_layout);
        if(DXUtils.isCheckCjLifeVersion(mainPackgae)){
        	mSubscribeLayout.setVisibility(View.GONE);
        }else{
        	mSubscribeLayout.setVisibility(View.VISIBLE);
        	mSubscribeLayout.setOnClickListener(this);
        }

        // My hotel is hidden for either the CjLife or the 7day package.
        mMyHotel = (RelativeLayout)findViewById(R.id.myhotel_layout);
        if(DXUtils.isCheckCjLifeVersion(mainPackgae) || DXUtils.isCheck7dayVersion(mainPackgae) ){
        	mMyHotel.setVisibility(View.GONE);
        }else{
        	mMyHotel.setVisibility(View.VISIBLE);
        	mMyHotel.setOnClickListener(this);
        }

        mHomeLayout = (RelativeLayout)findViewById(R.id.home_layout);
        mHomeLayout.setOnClickListener(this);

        mFriendLayout = (RelativeLayout)findViewById(R.id.friend_layout2);
        mFriendLayout.setOnClickListener(this);

        // Only non-CjLife packages force this row visible and wire it; for CjLife it keeps the
        // visibility from the layout and has no listener.
        activity_layout = (RelativeLayout)findViewById(R.id.activity_layout);
        if(!DXUtils.isCheckCjLifeVersion(mainPackgae)){
        	 activity_layout.setVisibility(View.VISIBLE);
             activity_layout.setOnClickListener(this);
        }
        mFriendLayout.setVisibility(View.GONE);

        mMoreLayout = (RelativeLayout)findViewById(R.id.more_layout);
        mMoreLayout.setOnClickListener(this);
    }

    /**
     * Neither back nor next does anything on the menu.
     */
    @Override
    protected void back() {
    }

    @Override
    protected void next() {
    }

    @Override
    protected View getCenterView() {
        // Inflated with no parent; onCreate calls findViewById right after super.onCreate, so the
        // base class must have attached this view by then.
        return getLayoutInflater().inflate(R.layout.menu, null);
    }

    @Override
    public void bindData(int task, Object object) {
        // Results that arrive after the activity is destroyed are dropped, so no dialog or view
        // switch is tried on a dead activity.
        if (super.hasDetroy()) {
            return;
        }

        switch (task) {
        // Result of fetching the third party member
        case 111:
            // A ThirdPartyMember reply reports failure through a non-null error array rather than
            // through a null object.
            if (object != null && object instanceof ThirdPartyMember) {
                ThirdPartyMember thirdPartyMember = (ThirdPartyMember)object;
                String[] errorInfo = thirdPartyMember.getErrorInfo();
                if (errorInfo != null) {
                    String errorMessage = "";
                    // A message is taken only from a two-element array, at index 1; any other
                    // length leaves it empty and showConfrimDialog falls back to its built-in
                    // title, e.g. {code, text} shows text.
                    if (errorInfo.length == 2) {
                        errorMessage = errorInfo[1];
                    }
                    showConfrimDialog(errorMessage);

                } else {
                	// Saving the member to preferences lets a later tap on the member row go
                	// straight to child view 9 without another request.
                	pref.setThirdPartyMemberPreferences(thirdPartyMember);

                	// Cached members with brand ID 1 are replaced by the fresh one: the old entry
                	// is removed at index i and the new member is appended at the end of the list.
                	ArrayList<ThirdPartyMember> thirdpaerty = cache.getListThirdPartyMembers();
                	if(thirdpaerty != null){
                		int size = thirdpaerty.size();
    	            	for(int i = 0; i < size; i++){
    	            		ThirdPartyMember mem = thirdpaerty.get(i);
    	            		if(mem != null){
    	            			int brandId = mem.getBrandID();
    	            			if (brandId == 1) {
    	            				thirdpaerty.remove(i);
    	            				thirdpaerty.add(thirdPartyMember);
    	            			}
    	            		}
    	            	}
                	}
                	mParentActivity.switchChildView(9);
                }
            } else {
                // A null or wrong-typed result does not navigate; it posts message 11 to dxHandler
                // with a notification_info string.
                Bundle bundle = new Bundle();
                Message msg = new Message();
                msg.what = 11;
                bundle.putString("notification_info", getString(R.string.str_getsdnumeble_failed));
                msg.setData(bundle);
                dxHandler.sendMessage(msg);
            }

            // Message 5 is posted after every task-111 outcome, whether error, success or missing
            // result.
            dxHandler.sendEmptyMessage(5);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each row maps to a fixed child index of the parent group.
        if (v == mRecommendLayout) {
            mParentActivity.switchChildView(0);
        } else if (v == mSearchLayout) {
            mParentActivity.switchChildView(1);
        }else if (v == mSubscribeLayout) {
        	mParentActivity.switchChildView(3);

            // After switching, NetWorkTask task 26 is started with the label clickBookInMainMenu.
            NetWorkTask netWorkTask = new NetWorkTask();
        	netWorkTask.execute(this, Integer.valueOf(26),"clickBookInMainMenu",null);

		}else if (v == mAppointLayout) {
            // Member-only rows open DXLoginActivity for result when isCheckMemberInfo fails, and
            // onActivityResult makes the switch once login returns.
            if (isCheckMemberInfo()) {
                mParentActivity.switchChildView(2);
            } else {
                Intent intent = new Intent();
                intent.putExtra("requestCode", ENTER_PARTY_LIST_REQUEST_CODE);
                ActivityNavigate.startActivityForResult(this, "com.gardavik.ui.user.DXLoginActivity", intent, ENTER_PARTY_LIST_REQUEST_CODE);
            }

        } else if (v == mHomeLayout) {
            if (isCheckMemberInfo()) {
                mParentActivity.switchChildView(4);
            } else {
                Intent intent = new Intent();
                intent.putExtra("requestCode", ENTER_HOME_PAGE_REQUEST_CODE);
                ActivityNavigate.startActivityForResult(this, "com.gardavik.ui.user.DXLoginActivity", intent, ENTER_HOME_PAGE_REQUEST_CODE);
            }
        } else if(v == mMyHotel){
        	mParentActivity.switchChildView(6);
        } else if (v == mFriendLayout) {
        	pref.getBrandId();
	        if (isCheckMemberInfo()) {
	        	mParentActivity.switchChildView(7);
	        } else {
	            Intent intent = new Intent();
	            intent.putExtra("requestCode", ENTER_FRIEND_REQUEST_CODE);
	            ActivityNavigate.startActivityForResult(this, "com.gardavik.ui.user.DXLoginActivity", intent, ENTER_FRIEND_REQUEST_CODE);
	        }
        } else if (v == mMoreLayout) {
            mParentActivity.switchChildView(5);
        } else if (v == mySeven_layout) {
        	// The stored brand ID is read once and reused for the local brand lookup and for the
        	// task-111 request below.
        	int brandId = pref.getBrandId();
                NetWorkTask netWorkTask;
                netWorkTask = new NetWorkTask();
                netWorkTask.execute(this, Integer.valueOf(26),"clickMySD",null);

                // A member already in preferences opens child view 9 at once; otherwise
                // getThirdPartyMember(1) is tried and, with the network available, either the
                // permit activity or a task-111 check follows.
                ThirdPartyMember thirdPartyMember = pref.getThirdPartyMemberPreferences();
                if (DXLogUtil.DEBUG) {
                    DXLogUtil.e("Preferences\u83b7\u53d6\u7684thirdPartyMember " + thirdPartyMember);
                }

                if (thirdPartyMember == null) {
                    thirdPartyMember = getThirdPartyMember(1);

                    if (DXLogUtil.DEBUG) {
                        DXLogUtil.e("\u7b2c\u4e09\u65b9\u83b7\u53d6\u7684thirdPartyMember " + thirdPartyMember);
                    }

                    // Without a network nothing is launched and only a failure toast is shown.
                    if (DXUtils.isAvailable(this)) {
                        if (thirdPartyMember == null) {
                            Intent intent = new Intent();

                            Brand brand = null;
                            // Look up the current brand in the local hotel brand table
                            DXDB db = cache.getDXDB();

                            // Table 0 is cast to HotelBrandTable and re-read from the database
                            // before the scan; a matching id copies every field into a new Brand,
                            // and if several records share the id the last one wins.
                            HotelBrandTable hotel = (HotelBrandTable)db.getTable(0);
                            hotel.readWithDB(db);
                            ArrayList<TableRecordBase> vr = hotel.getItems();
                            int size = vr.size();

                            for (int i = 0; i < size; i++) {
                                HotelBrandRecord hotelBrandRecord = (HotelBrandRecord)vr.get(i);
                                if (hotelBrandRecord.id == brandId) {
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
                            // Fall back to the brand from the update configuration
                            if(brand == null){
                            	// If the update item is also missing, the brand stays null and is
                            	// still put in the intent.
                            	if(cache.getUpdateItem() != null){
                            		brand = cache.getUpdateItem().getBrand();
                            	}else{
                            		brand = null;
                            	}

                            	if(DXLogUtil.DEBUG){
                            		DXLogUtil.e("\u4ece\u767b\u9646\u914d\u7f6e\u4e2d\u83b7\u53d6\u7684\u54c1\u724c\uff1a" + brand);
                            	}
                            }

                            // 1114 is both the extra and the request code; onActivityResult opens
                            // child view 9 when 1114 comes back as the result code.
                            intent.putExtra("requestCode", 1114);
                            intent.putExtra("brand",brand);
                            ActivityNavigate.startActivityForResult(this, "com.gardavik.ui.user.Permit7DaysActivity", intent, 1114);
                            // Returning here keeps the task-111 request below from running as
                            // well, so only one of the two paths runs.
                            return;
                        } else {
                            showDialog(DIALOG_PROGRESS_ID);
                        }
                        // With a member found, task 111 runs with the stored brand ID and an empty
                        // password, and its reply is handled in bindData.
                        new UserNetWorkTask().execute(this, Integer.valueOf(111), Integer.valueOf(brandId), "",
                                dxHandler);
                    } else {
                        DXUtils.showToast(this, R.string.str_http_failed);
                    }

                } else {
                	mParentActivity.switchChildView(9);
                }


        }else if(v == activity_layout){
        	mParentActivity.switchChildView(10);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK together with one of the three login request codes switches to that row's
        // child view.
        if (resultCode == RESULT_OK) {
            if (requestCode == ENTER_HOME_PAGE_REQUEST_CODE) {
                mParentActivity.switchChildView(4);
            } else if (requestCode == ENTER_PARTY_LIST_REQUEST_CODE) {
                mParentActivity.switchChildView(2);
            } else if (requestCode == ENTER_FRIEND_REQUEST_CODE) {
                mParentActivity.switchChildView(7);
            }
        } else if (resultCode == ENTER_HOME_PAGE_REQUEST_CODE) {
            mParentActivity.switchChildView(4);
        }

        // This block runs after the first one, but its codes (1112, 1113, 1114) never equal
        // RESULT_OK (-1) or 1111, so at most one switch happens per result; e.g. resultCode 1112
        // opens view 2 and 1114 opens view 9.
        if (resultCode == ENTER_PARTY_LIST_REQUEST_CODE) {
            mParentActivity.switchChildView(2);
        } else if (resultCode == ENTER_FRIEND_REQUEST_CODE) {
            mParentActivity.switchChildView(7);
        }else if(resultCode == 1114){
        	mParentActivity.switchChildView(9);
        }

    }

    /**
     * Prompts for a password after a failed member check; the title is the server message or, when
     * that is empty, a fixed fallback string.
     */
    private void showConfrimDialog(String errorMessage) {

        String title = "";

        // TextUtils.isEmpty treats null and "" alike, so both use the fallback title.
        if (TextUtils.isEmpty(errorMessage)) {
            title = "\u8eab\u4efd\u9a8c\u8bc1\u5931\u8d25";
        } else {
            title = errorMessage;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setIcon(android.R.drawable.ic_dialog_info);

        LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView pUser = new TextView(this);
        pUser.setTextSize(17f);
        pUser.setText("\u8bf7\u8f93\u51657\u5929\u5bc6\u7801\u8fdb\u884c\u8eab\u4efd\u9a8c\u8bc1");
        linearLayout.addView(pUser, layoutParams);

        final EditText pEdit = new EditText(this);
        pEdit.setTextSize(17f);
        pEdit.setText("");
        // The transformation masks the typed characters.
        pEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        linearLayout.addView(pEdit, layoutParams);

        builder.setView(linearLayout);

        builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String password = pEdit.getText().toString().trim();
                // An empty trimmed password only shows a toast; the positive button still closes
                // the dialog, so the user must start from the row again.
                if (TextUtils.isEmpty(password)) {
                    DXUtils.showToast(MenuActivity.this, R.string.str_sdx_password);
                } else {
                    showDialog(DIALOG_PROGRESS_ID);
                    // A non-empty password reruns task 111 for brand 1, and bindData may open this
                    // dialog again if that check also fails.
                    new UserNetWorkTask().execute(MenuActivity.this, Integer.valueOf(111),
                    		Integer.valueOf(1), password, dxHandler);
                }

                // The keyboard is hidden on both buttons because the EditText may still hold input
                // focus when the dialog closes.
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(pEdit.getApplicationWindowToken(), 0);

            }
        });
        builder.setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                builder.create().dismiss();
                InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                m.hideSoftInputFromWindow(pEdit.getApplicationWindowToken(), 0);
            }
        });

        builder.create().show();
    }
}
