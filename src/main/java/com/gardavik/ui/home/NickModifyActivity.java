/*
 * Lets the member edit one profile field, chosen by the "personalSettingOption" intent extra: the
 * nick, the phone number or the email. initComponents reads that extra into type, titles the
 * screen and prefills the input from the cached current member. saveOpration later branches on the
 * same type, validates the trimmed text and starts a HomeNetWorkTask with code 86, 104 or 105. The
 * reply comes back through bindData with the same code as its tag, and a true result shows a
 * success toast and closes the screen.
 */
package com.gardavik.ui.home;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.HomeNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.model.DXMember;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXUtils;
import com.gardavik.util.string.StringUtils;

/**
 * 昵称修改
 */
public class NickModifyActivity extends DXActivity implements IBindData {
    /**
     * Holds the intent extra that initComponents and saveOpration both compare against the three
     * "user/changeMember..." strings; any other value shows the note, prefills nothing and never
     * starts a request.
     */
    private String type = "";
    private TextView txtSummary;
    private EditText edtInput;
    private TextView txtNote;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponents();
    }

    private void initComponents() {
        type = getIntent().getStringExtra("personalSettingOption");
        txtSummary = (TextView) findViewById(R.id.summary);
        edtInput = (EditText) this.findViewById(R.id.edt_modify);
        if ("user/changeMemberNick".equals(type)) {
            setTitle(getResources().getString(R.string.str_modify_nick));
            txtSummary.setText(R.string.str_nick);
            edtInput.setText(cache.getCurrentDxMember().getNick());
        } else {
            txtNote = (TextView) findViewById(R.id.note);
            txtNote.setVisibility(View.VISIBLE);
            txtNote.setText(R.string.str_phonesetting_note);
            if ("user/changeMemberPhone".equals(type)) {
                setTitle(getResources().getString(R.string.str_phonenum_setting));
                DXMember member = cache.getCurrentDxMember();
                // The field is prefilled only when a member is cached and has a non-empty phone;
                // otherwise it keeps whatever the layout put there.
                if (member != null) {
                    String phone = member.getPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        edtInput.setText(phone);
                    }
                }
                // Switches the keyboard to phone input; the email branch below leaves the layout's
                // input type unchanged.
                edtInput.setInputType(InputType.TYPE_CLASS_PHONE);
                txtSummary.setText(R.string.str_phone_num);
            } else if ("user/changeMemberEmail".equals(type)) {
                setTitle(getResources().getString(R.string.str_email_setting));
                DXMember member = cache.getCurrentDxMember();
                if (member != null) {
                    String email = member.getEmail();
                    if (!TextUtils.isEmpty(email)) {
                        edtInput.setText(email);
                    }
                }
                txtSummary.setText(R.string.str_email);
            }
        }
        setNextBtnText(getResources().getString(R.string.btn_save));
        changeBackImage(R.drawable.search_arrow_left);
        mIsBackable = true;
    }

    protected void back() {
        this.finish();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (null != txtSummary) {
            txtSummary = null;
        }
        if (null != edtInput) {
            edtInput = null;
        }
        if (null != txtNote) {
            txtNote = null;
        }
        type = "";
    }

    protected View getCenterView() {
        View centerView = LayoutInflater.from(this).inflate(R.layout.nick_modify, null);
        return centerView;
    }

    protected void next() {
        // Delegates to saveOpration, so both the validation and the network request live there.
        saveOpration();
    }

    private void saveOpration() {
        // The text is trimmed first, so input made only of spaces counts as empty and gets the
        // not-null toast, whatever the type.
        String content = edtInput.getText().toString().trim();
        if (!"".equals(content)) {
            if ("user/changeMemberNick".equals(type)) {
                // Nicks shorter than two characters are refused: "a" (length 1) stops here, while
                // "ab" goes on to the special-character check.
                if (content.length() < 2) {
                    DXUtils.showToast(this, R.string.str_nick_limmited);
                    return;
                }
                // 含有特殊字符不能提交
                if (StringUtils.checkIsContainsCharacter(content)) {
                    DXUtils.showToast(this, "昵称不能有特殊字符！");
                    return;
                }
                // The progress dialog opens before the request goes out; bindData sends message 5
                // to dxHandler after each reply.
                this.showDialog(DIALOG_PROGRESS_ID);
                new HomeNetWorkTask().execute(this, Integer.valueOf(86), content, dxHandler);
            }
            if ("user/changeMemberPhone".equals(type)) {
                // A phone number must pass StringUtils.patternDigit, start with "1" and be exactly
                // 11 characters long. An 11-character value beginning with 1 is sent; 10
                // characters, or a leading 2, gets the invalid-phone toast.
                if (StringUtils.patternDigit(content)) {
                    if (content.length() > 0) {
                        if (content.substring(0, 1).equals("1") && content.length() == 11) {
                            this.showDialog(DIALOG_PROGRESS_ID);
                            new HomeNetWorkTask().execute(this, Integer.valueOf(104), content, dxHandler);
                        } else {
                            DXUtils.showToast(this, R.string.str_input_ok_phone, 1);
                        }
                    } else {
                        DXUtils.showToast(this, R.string.str_input_ok_phone, 1);
                    }
                } else {
                    DXUtils.showToast(this, R.string.str_input_ok_phone, 1);
                }
            } else if ("user/changeMemberEmail".equals(type)) {
                // Emails are sent only when StringUtils.checkEmail accepts them; the length test
                // always holds here, because empty input was already handled above.
                if (content.length() > 0 && StringUtils.checkEmail(content)) {
                    this.showDialog(DIALOG_PROGRESS_ID);
                    new HomeNetWorkTask().execute(this, Integer.valueOf(105), content, dxHandler);
                } else {
                    DXUtils.showToast(this, R.string.str_input_ok_email, 1);
                }
            }
        } else {
            DXUtils.showToast(this, R.string.str_nick_not_null);
            return;
        }
    }

    public void bindData(int tag, Object object) {

        // Replies that arrive after the activity is torn down are dropped before any toast or
        // finish().
        if (super.hasDetroy()) {
            return;
        }
        super.bindData(tag, object);
        // All three codes follow one rule: only a Boolean true closes the screen. A false or
        // non-Boolean reply leaves the input open for another try.
        if (tag == 86) {
            if (object instanceof Boolean) {
                Boolean backResult = (Boolean) object;
                if (backResult) {
                    DXUtils.showToast(this, R.string.str_set_succeed, 1);
                    this.finish();
                }
            }
        } else if (tag == 104) {
            if (object instanceof Boolean) {
                Boolean backResult = (Boolean) object;
                if (backResult) {
                    DXUtils.showToast(this, R.string.str_set_succeed, 1);
                    this.finish();
                }
            }
        } else if (tag == 105) {
            if (object instanceof Boolean) {
                Boolean backResult = (Boolean) object;
                if (backResult) {
                    DXUtils.showToast(this, R.string.str_set_succeed, 1);
                    this.finish();
                }
            }
        }
        // Sent for every reply that gets past the destroy check, whatever its tag or result.
        dxHandler.sendEmptyMessage(5);
    }
}
