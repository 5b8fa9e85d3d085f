/*
 * Collects feedback text and a type from a spinner and sends them with NetWorkTask tag 84.
 * getCenterView builds the view through init(). The TextWatcher keeps sFeedback and the
 * remaining-count label in step with the EditText. next() refuses blank text. bindData shows a
 * toast and finishes on a true result, and in every tag-84 case sends message 5 to dxHandler.
 */
package com.gardavik.ui.other;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.NetWorkTask;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXUtils;

public class DXFeedbackActivity extends DXActivity implements IBindData{

    private TextView tv_lines;
    private EditText et_feedback;
    private Spinner sp_feedback_type;
    private View view;
    private boolean isSending = false;

    /**
     * Only drives the counter label, so 150 typed characters show 50.
     */
    public static final int MAXLENGTH = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTopTitle(R.string.str_feedback);
        changeBackImage(R.drawable.search_arrow_left);
        changeNextImage(R.drawable.btn_normal);
        this.setNextBtnText(R.string.str_send);
    }

    @Override
    protected void back() {
        this.finish();
    }

    /**
     * Null until the first text change. next() treats null and whitespace-only text alike.
     */
    private String sFeedback;

    @Override
    protected void next() {
        if (sFeedback == null ||TextUtils.isEmpty(sFeedback.trim())) {
            DXUtils.showToast(this, R.string.str_feedback_inputerr);
        } else {
            this.sendFeedback();
        }
    }

    private void sendFeedback() {
        if (!isSending) {
            showDialog(DIALOG_PROGRESS_ID);
            // The type sent is the spinner position plus 4 as a string, so the default selection 1
            // sends "5".
            new NetWorkTask().execute(this, 84, String.valueOf(sp_feedback_type.getSelectedItemPosition() + 4), sFeedback, pref.getPlaceId(),dxHandler);
        }
    }

    @Override
    public void bindData(int tag, Object object) {
        // Results that arrive after destruction are dropped, so no toast or finish runs on a dead
        // activity.
        if(super.hasDetroy()){
            return;
        }
        if (tag == 84) {
            if (object instanceof Boolean) {
                if ((Boolean) object == true) {
                    DXUtils.showToast(this, R.string.str_feedback_succeed);
                    this.finish();
                }
            }
            dxHandler.sendEmptyMessage(5);
            isSending = false;
        }
    }

    private void init() {
        view = inflater.inflate(R.layout.feedback, null);
        sp_feedback_type = (Spinner) view.findViewById(R.id.sp_feedback_type);
        // Preselects position 1, which sendFeedback turns into type "5".
        sp_feedback_type.setSelection(1);
        tv_lines = (TextView) view.findViewById(R.id.tv_lines);
        et_feedback = (EditText) view.findViewById(R.id.et_feedback);
        et_feedback.addTextChangedListener(new TextControl());

        TextView desc = (TextView) view.findViewById(R.id.feedback_desc);
        if (DXUtils.isCheck7dayVersion(this.getPackageName())) {
            desc.setText(R.string.str_feedback_description_7day);
        }else {
            desc.setText(R.string.str_feedback_description);
        }
    }

    public class TextControl implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Reads the EditText rather than s. Both hold the same text at this point.
            sFeedback = et_feedback.getText().toString();
            int currentLength = sFeedback.length();
            tv_lines.setText(String.valueOf(MAXLENGTH - currentLength));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

    }

    @Override
    protected View getCenterView() {
        // The view fields stay null until the base class asks for the center view, which runs
        // init.
        init();
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tv_lines != null) {
            tv_lines = null;
        }
        if (et_feedback != null) {
            et_feedback = null;
        }
        if (sp_feedback_type != null) {
            sp_feedback_type = null;
        }
        if (view != null) {
            view = null;
        }
        if (sFeedback != null) {
            sFeedback = null;
        }
    }

}
