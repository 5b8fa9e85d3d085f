/*
 * Settings hub for the member. Three rows open the account, password and sync screens through one
 * shared click listener, and three slip buttons mirror preference flags. initComponent reads each
 * flag from pref to set a button's starting state. It then registers a listener on each button
 * that writes every change back immediately.
 */
package com.gardavik.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardavik.dxversion.R;
import com.gardavik.ui.DXActivity;
import com.gardavik.ui.widget.SlipButton;

/**
 * 个人设置
 */
public class SetingActivity extends DXActivity {
    private SlipButton slpass_set, slaccept_message, slinteractive;
    RelativeLayout accept_message, interactive;

    /**
     * One listener serves all five rows and switches on the clicked view's id. accept_message and
     * interactive match no case, so clicking them starts nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.account_set:
                    startActivity(new Intent(SetingActivity.this, AccountSettingActivity.class));
                    break;
                case R.id.password_modify:
                    startActivity(new Intent(SetingActivity.this, DXSetPasswordActivity.class));
                    break;
                case R.id.synchronize:
                    startActivity(new Intent(SetingActivity.this, SynchronizingSettingActivity.class));
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsBackable = true;
        changeBackImage(R.drawable.search_arrow_left);
        hideNextBtn();
        setTitle(getResources().getString(R.string.btn_personal_setting));
        initComponent();
    }

    private void initComponent() {
        RelativeLayout account = (RelativeLayout) findViewById(R.id.account_set);
        account.setOnClickListener(onClickListener);
        RelativeLayout password_modify = (RelativeLayout) findViewById(R.id.password_modify);
        password_modify.setOnClickListener(onClickListener);
        RelativeLayout synchronize = (RelativeLayout) findViewById(R.id.synchronize);
        synchronize.setOnClickListener(onClickListener);
        accept_message = (RelativeLayout) findViewById(R.id.accept_message);
        accept_message.setOnClickListener(onClickListener);
        interactive = (RelativeLayout) findViewById(R.id.interactive);
        interactive.setOnClickListener(onClickListener);
        slpass_set = (SlipButton) findViewById(R.id.iamgeview_move_pass_set);
        slaccept_message = (SlipButton) findViewById(R.id.iamgeview_move__accept_message);
        slinteractive = (SlipButton) findViewById(R.id.iamgeview_move_interactive);

        // slpass_set uses the same pref getter and setter for the notification setting as the
        // checkbox in NotificationSettingActivity, so both screens read and change that one flag.
        slpass_set.setChecked(pref.getNotificationSetting());
        slaccept_message.setChecked(pref.getAcceptMessage());
        // slinteractive is backed by pref.isShowExplaination and setShowExplaination, and
        // slaccept_message by the accept-message getter and setter.
        slinteractive.setChecked(pref.isShowExplaination());

        // Each listener saves the new state at once; there is no separate save, which is why the
        // next button is hidden.
        slpass_set.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
                pref.setNotificationSetting(CheckState);
            }
        });
        slaccept_message.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
                pref.setAcceptMessage(CheckState);
            }
        });
        slinteractive.setOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
                pref.setShowExplaination(CheckState);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void next() {

    }

    @Override
    protected View getCenterView() {
        return inflater.inflate(R.layout.setting, null);
    }
}
