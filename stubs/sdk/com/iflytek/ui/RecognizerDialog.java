/*
 * Stand-in for the speech SDK's com.iflytek.ui.RecognizerDialog; it is not the SDK.
 * No speech engine: a plain dialog with a text field (android.R.id.edit) and OK/Cancel
 * (android.R.id.button1/button2). OK hands the typed text to the listener as the
 * recognition result, ending its sentence with "。" as a recognizer does (its callers keep
 * only text that holds one), then ends; Cancel closes it without a result.
 */
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.speech.RecognizerResult;

import java.util.ArrayList;

public class RecognizerDialog extends Dialog {

	private RecognizerDialogListener mListener;
	private final EditText mText;

	public RecognizerDialog(Context context, String params) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		mText = new EditText(context);
		mText.setId(android.R.id.edit);
		layout.addView(mText, new LinearLayout.LayoutParams(-1, -2));
		LinearLayout buttons = new LinearLayout(context);
		Button ok = new Button(context);
		ok.setId(android.R.id.button1);
		ok.setText(android.R.string.ok);
		Button cancel = new Button(context);
		cancel.setId(android.R.id.button2);
		cancel.setText(android.R.string.cancel);
		buttons.addView(ok, new LinearLayout.LayoutParams(0, -2, 1));
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
		layout.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
		setContentView(layout);
		getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = mText.getText().toString();
				if (!text.contains("。")) {
					text += "。";
				}
				mText.setText("");
				dismiss();
				if (mListener != null) {
					ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
					results.add(new RecognizerResult(text));
					mListener.onResults(results, true);
					mListener.onEnd(null);
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mText.setText("");
				dismiss();
			}
		});
	}

	/** 没有识别引擎，参数不起作用 */
	public void setEngine(String engine, String params, String grammar) {
	}

	public void setListener(RecognizerDialogListener listener) {
		mListener = listener;
	}
}
