/*
 * Dialog without a title bar that shows the given string rendered from HTML and closes when its
 * submit button is tapped.
 */
package com.gardavik.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.gardavik.dxversion.R;

public class MapUrlCustomDialog extends Dialog {
	private String string;

	public MapUrlCustomDialog(Context context, String string) {
		super(context);
		this.string = string;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, or the platform throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_textview);

		TextView heed_content = (TextView) findViewById(R.id.heed_content);
		// Html.fromHtml turns the markup into styled text; the string is read only here, when the
		// dialog is first created.
		heed_content.setText(Html.fromHtml(string));

		Button butSubmit = (Button) findViewById(R.id.dialog_submit);
		butSubmit.setSingleLine(true);

		butSubmit.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MapUrlCustomDialog.this.dismiss();
			}
		});

	}

	@Override
	protected void onStop() {
	}

}
