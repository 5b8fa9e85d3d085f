/*
 * Lets the user change their password: three fields hold the current, new and repeated new
 * password, and the save button starts disabled and grey. The first non-empty edit in any field
 * enables the button, and nothing disables it again. Pressing save checks the input locally and
 * only then sends the current and new password in a network task tagged 103. The reply comes back
 * through bindData, which stores the new password and closes the screen on success.
 */
package com.gardavik.ui.home;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.gardavik.dxversion.R;
import com.gardavik.http.task.HomeNetWorkTask;
import com.gardavik.http.task.IBindData;
import com.gardavik.ui.DXActivity;
import com.gardavik.util.DXUtils;

public class DXSetPasswordActivity extends DXActivity implements
		IBindData {
	private View view;
	private EditText et_pw;
	private EditText et_pw_new;
	private EditText et_pw_again;
	/**
	 * Shared by all three text watchers so the save button is enabled just once, on the first edit
	 * that leaves any field non-empty; it is never reset, so clearing the fields afterwards leaves
	 * the button enabled.
	 */
	boolean isUpdate = false;

	private String pw;// 当前密码
	private String pw_new;// 新密码
	private String pw_again;// 确认密码

	/**
	 * Runs from getCenterView and uses btn_next, so the base class must have set up its title bar
	 * and button before it asks for the center view.
	 */
	private void init() {
		mIsBackable = true;
		setTopTitle(R.string.str_password_modify);
		changeBackImage(R.drawable.search_arrow_left);

		changeNextImage(R.drawable.btn_normal);
		setNextBtnText(R.string.btn_save);
		// 初始化保存按钮为不能编辑状态
		btn_next.setEnabled(false);
		btn_next.setTextColor(getResources().getColor(R.color.gray));

		view = inflater.inflate(R.layout.set_password, null);
		et_pw = (EditText) view.findViewById(R.id.et_pw);
		et_pw_new = (EditText) view.findViewById(R.id.et_pw_new);
		et_pw_again = (EditText) view.findViewById(R.id.et_pw_again);
		et_pw.addTextChangedListener(new TextWatcher() {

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
				// Only the first non-empty edit gets through; later edits find isUpdate already
				// true and change nothing.
				if (et_pw.getText() != null
						&& !TextUtils.isEmpty(et_pw.getText().toString())
						&& !isUpdate) {
					isUpdate = true;

					if (isUpdate) {
						changeNextImage(R.drawable.btn_normal);
						btn_next.setTextColor(getResources().getColor(R.color.white));
						btn_next.setEnabled(true);
					}
				}

			}
		});

		et_pw_new.addTextChangedListener(new TextWatcher() {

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
				if (et_pw_new.getText() != null
						&& !TextUtils.isEmpty(et_pw_new.getText().toString())
						&& !isUpdate) {
					isUpdate = true;

					if (isUpdate) {
						changeNextImage(R.drawable.btn_normal);
						btn_next.setTextColor(getResources().getColor(R.color.white));
						btn_next.setEnabled(true);
					}
				}

			}
		});

		et_pw_again.addTextChangedListener(new TextWatcher() {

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
				if (et_pw_again.getText() != null
						&& !TextUtils.isEmpty(et_pw_again.getText().toString())
						&& !isUpdate) {
					isUpdate = true;

					if (isUpdate) {
						changeNextImage(R.drawable.btn_normal);
						btn_next.setTextColor(getResources().getColor(R.color.white));
						btn_next.setEnabled(true);
					}
				}

			}
		});

	}

	@Override
	protected void back() {
		this.finish();

	}

	@Override
	protected void next() {
		// Kept in fields because bindData stores pw_new once the server confirms the change.
		pw = et_pw.getText().toString();
		pw_new = et_pw_new.getText().toString();
		pw_again = et_pw_again.getText().toString();

		if (!TextUtils.isEmpty(pw) && !TextUtils.isEmpty(pw_new)
				&& !TextUtils.isEmpty(pw_again)) {
			// Each entry must be 4 to 20 characters inclusive: a 3- or 21-character entry gets the
			// limit toast, while 4 and 20 pass.
			if (pw.length() < 4 || pw_new.length() < 4 || pw_again.length() < 4 
				|| pw.length() > 20 || pw_new.length() > 20 || pw_again.length() > 20) {
				DXUtils.showToast(this, R.string.str_password_limmited);
			} else {
				// Only the new password and its confirmation are compared here.
				if (!pw_new.equals(pw_again)) {
					DXUtils.showToast(this, R.string.str_password_different);
				} else {
					// Tag 103 matches the branch in bindData that handles the reply.
					showDialog(DIALOG_PROGRESS_ID);
					new HomeNetWorkTask().execute(this, Integer
							.valueOf(103), pw,
							pw_new, dxHandler);
				}

			}

		} else {
			DXUtils.showToast(this, R.string.err_guest_input);
		}

	}

	@Override
	protected View getCenterView() {
		init();
		return view;
	}

	@Override
	public void bindData(int tag, Object object) {
		// Replies that arrive after the activity has been destroyed are ignored.
		if (!super.hasDetroy()) {
			super.bindData(tag, object);
			if (tag == 103) {
				if (object instanceof Boolean) {
					boolean bool = ((Boolean) object).booleanValue();
					// Only a Boolean true counts as success: the new password goes to preferences
					// and the screen closes; false or any other object leaves the screen open.
					if (bool) {
						pref.setPassword(pw_new);

						DXUtils.showToast(this, R.string.str_set_succeed);
						this.finish();
					}
				}
				// Sent for every tag-103 reply, successful or not.
				dxHandler.sendEmptyMessage(5);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the view, field and password string references once the activity is destroyed.
		if (view != null) {
			view = null;
		}
		if (et_pw != null)
			et_pw = null;
		if (et_pw_new != null)
			et_pw_new = null;

		if (et_pw_again != null)
			et_pw_again = null;

		if (pw != null)
			pw = null;
		if (pw_new != null)
			pw_new = null;
		if (pw_again != null)
			pw_again = null;
	}

}
