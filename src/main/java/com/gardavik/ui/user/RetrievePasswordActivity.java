/*
 * Password retrieval screen with a single field that is accepted either as an email address or as
 * a string of digits. Both kinds of input start a UserNetWorkTask with tag 87, with the input
 * placed in a different argument slot and the other slot left empty. bindData shows dialog 0 only
 * when the task reports true and the shared cache holds a non-empty prompt. That dialog's OK
 * button closes the screen. onCreateDialog builds the screen's own dialog ids 0–3 and passes any
 * other id, such as DIALOG_PROGRESS_ID, to DXActivity.
 */
package com.gardavik.ui.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.IBindData;
import com.gardavik.http.task.UserNetWorkTask;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXLogUtil;
import com.gardavik.util.DXUtils;
import com.gardavik.util.string.StringUtils;

public class RetrievePasswordActivity extends DXActivity implements IBindData
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setBackBtnBackground(R.drawable.search_arrow_left);
		setTitle(getResources().getString(R.string.str_retrieve_password));
		init();

	}

	private void init()
	{
		// The hint stays visible only when DXUtils.isCheck7dayVersion is true for this package
		// name.
		if (DXUtils.isCheck7dayVersion(getPackageName()) == false)
		{
			((TextView) findViewById(R.id.retrieve_password_hint)).setVisibility(View.GONE);
		}

		final EditText editText = (EditText) findViewById(R.id.retriece_pass_id);
		Button button = (Button) findViewById(R.id.retrieve_btn);
		button.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				String str = editText.getText().toString().trim();
				// Input that is empty after trimming never reaches the network; instead it opens
				// dialog 3.
				if (null == str || str.length() <= 0)
				{
					showDialog(3);
					return;
				}
				// The email check runs first, so input that both checks would accept is sent as an
				// email, in the slot after the empty string.
				if (StringUtils.checkEmail(str))
				{
					showDialog(DIALOG_PROGRESS_ID);
					new UserNetWorkTask().execute(RetrievePasswordActivity.this, 87, "", str, dxHandler);
				}
				else if (StringUtils.patternDigit(str))
				{
					showDialog(DIALOG_PROGRESS_ID);
					// Digit input goes in the slot right after the tag, and the email slot is left
					// empty.
					new UserNetWorkTask().execute(RetrievePasswordActivity.this, 87, str, "", dxHandler);
				}
				else
				{
					// Input that matches neither pattern only shows a toast, and no request is
					// sent.
					DXUtils.showToast(RetrievePasswordActivity.this, R.string.str_wrong_emailformat);
				}
			}
		});
	}

	@Override
	protected void back()
	{

		finish();

	}

	@Override
	protected View getCenterView()
	{

		return inflater.inflate(R.layout.retrieve_password, null);
	}

	@Override
	protected void next()
	{

	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// Activity's managed-dialog mechanism calls this the first time an id is shown and reuses
		// that dialog on later showDialog calls.
		Dialog dialog = null;
		switch (id)
		{
		// Dialog 0 is the success message, and its OK button finishes the activity instead of just
		// dismissing the dialog.
		case 0:
			dialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.str_oncklik_email))
					.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener()
					{

						public void onClick(DialogInterface dialog, int which)
						{
							RetrievePasswordActivity.this.finish();
						}

					}).create();
			break;
		case 1://不存在该用户
			dialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.str_not_exit_email))
					.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener()
					{

						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}

					}).create();
			break;
		case 2:// 超过3天
			// Like dialog 0, this dialog closes the screen on OK; dialogs 1 and 3 only dismiss
			// themselves.
			dialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.str_go_email_exceed_threed))
					.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener()
					{

						public void onClick(DialogInterface dialog, int which)
						{
							RetrievePasswordActivity.this.finish();
						}

					}).create();
			break;
		case 3:// 输入邮箱不能为空
			dialog = new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.str_register_email))
					.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener()
					{

						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}

					}).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	public void bindData(int tag, Object object)
	{
		super.bindData(tag, object);
		// Message 5 is sent for every callback, before the tag is checked.
		dxHandler.sendEmptyMessage(5);
		if (tag == 87 && (object instanceof Boolean))
		{
			Boolean isSuccess = (Boolean) object;
			// A false result, or an empty prompt, leaves the screen open with no dialog.
			if (isSuccess && !TextUtils.isEmpty(cache.getPrompt()))
			{
				if (DXLogUtil.DEBUG)
					DXLogUtil.v("cache.getPrompt() ==== " + cache.getPrompt());
				// The prompt is cleared before the dialog opens, so a later successful callback
				// does not show it again. The dialog shows a fixed string, not the prompt text.
				cache.setPrompt("");
				showDialog(0);
			}
		}
	}

}
