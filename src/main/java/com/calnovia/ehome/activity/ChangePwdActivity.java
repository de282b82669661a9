/*
 * Screen for changing the signed-in user's password, with three password fields, an eye icon
 * beside each and a submit button. Each icon is shown only while its field holds non-blank text,
 * and tapping it switches the field's input type. Submit checks the entries locally, then
 * changePassword posts MD5 hashes of the new and old passwords along with the stored token. On a
 * "200" reply a message is posted to the handler, which logs the session out and closes the
 * screen. Any other reply goes to ToastUtils, which can start a relogin.
 */
package com.calnovia.ehome.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnovia.ehome.R;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.ToastUtils;

import lib.common.util.ToastHelper;
import lib.common.util.Validator;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description:修改密码界面
 */
public class ChangePwdActivity extends BaseActivity {

	private EditText oldPwdEdit;// 原密码
	private EditText newPwdEdit;// 新密码
	private EditText confirmPwdEdit;// 确认新密码
	private TextView submitButton;// 提交按钮

	private ImageView oldPwdToggle;// 老密码显隐
	private ImageView newPwdToggle;// 新密码显隐
	private ImageView confirmPwdToggle;// 确认密码显隐

	/**
	 * Overwritten on every submit tap before validation, so it can hold a value that was then
	 * rejected.
	 */
	private String newPassword;// 此处额外保存新密码

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);

		initTitle();
		titleTv.setText("密码");

		oldPwdEdit = (EditText) findViewById(R.id.old_pwd_edit);
		newPwdEdit = (EditText) findViewById(R.id.confirm_pwd_edit);
		submitButton = (TextView) findViewById(R.id.pwd_submit_tv);
		confirmPwdEdit = (EditText) findViewById(R.id.set_pwd_edit);

		newPwdToggle = (ImageView) findViewById(R.id.new_pwd_toggle);
		oldPwdToggle = (ImageView) findViewById(R.id.old_pwd_toggle);
		confirmPwdToggle = (ImageView) findViewById(R.id.confirm_pwd_toggle);

		// 绑定监听器
		bindListeners();

	}

	/**
	 * Ignores the message contents, so any message starts a logout. The screen finishes only when
	 * the logout reports success.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// 触发注销
			SessionManager.getInstance().logout(mContext, new SessionManager.SessionCallback() {
				@Override
				public void success() {
					ChangePwdActivity.this.finish();
				}
			});
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops a logout message that is still waiting out its 100 ms delay, so it never fires
		// after the screen is gone.
		handler.removeMessages(0);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {

		// Switches between the input types 145 and 129. Any other value, such as the layout's
		// initial type, goes to 145. The cursor is then placed at the trimmed length, so for "ab
		// " it lands at 2, before the trailing spaces.
		newPwdToggle.setOnClickListener(new SafeClickListener() {
			@Override
			public void onClicks(View v) {
				if (newPwdEdit.getInputType() == 145) {
					newPwdEdit.setInputType(129);
					newPwdEdit.setSelection(newPwdEdit.getText().toString().trim().length());
				} else {
					newPwdEdit.setInputType(145);
					newPwdEdit.setSelection(newPwdEdit.getText().toString().trim().length());
				}
			}
		});

		confirmPwdToggle.setOnClickListener(new SafeClickListener() {
			@Override
			public void onClicks(View v) {
				if (confirmPwdEdit.getInputType() == 145) {
					confirmPwdEdit.setInputType(129);
					confirmPwdEdit.setSelection(confirmPwdEdit.getText().toString().trim().length());
				} else {
					confirmPwdEdit.setInputType(145);
					confirmPwdEdit.setSelection(confirmPwdEdit.getText().toString().trim().length());
				}
			}
		});

		// Checks the trimmed text, so a field holding only "   " keeps its eye icon hidden.
		newPwdEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(newPwdEdit.getText().toString().trim())) {
					newPwdToggle.setVisibility(View.GONE);
				} else {
					newPwdToggle.setVisibility(View.VISIBLE);
				}
			}
		});
		confirmPwdEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(confirmPwdEdit.getText().toString().trim())) {
					confirmPwdToggle.setVisibility(View.GONE);
				} else {
					confirmPwdToggle.setVisibility(View.VISIBLE);
				}
			}
		});

		oldPwdToggle.setOnClickListener(new SafeClickListener() {
			@Override
			public void onClicks(View v) {
				if (oldPwdEdit.getInputType() == 145) {
					oldPwdEdit.setInputType(129);
					oldPwdEdit.setSelection(oldPwdEdit.getText().toString().trim().length());
				} else {
					oldPwdEdit.setInputType(145);
					oldPwdEdit.setSelection(oldPwdEdit.getText().toString().trim().length());
				}
			}
		});
		oldPwdEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(oldPwdEdit.getText().toString().trim())) {
					oldPwdToggle.setVisibility(View.GONE);
				} else {
					oldPwdToggle.setVisibility(View.VISIBLE);
				}
			}
		});

		// 提交修改
		submitButton.setOnClickListener(new SafeClickListener() {
			// Checks run in a fixed order and stop at the first failure: old empty, new empty, new
			// failing Validator's rule, confirm empty, confirm differing, then new equal to old.
			// Only one toast is shown per tap.
			@Override
			public void onClicks(View v) {
				String oldPwd = oldPwdEdit.getText().toString().trim();// 原密码
				if (TextUtils.isEmpty(oldPwd)) {
					Toast.makeText(ChangePwdActivity.this, "请输入原密码", Toast.LENGTH_SHORT).show();
					return;
				}

				newPassword = newPwdEdit.getText().toString().trim();// 密码
				String confirmPassword = confirmPwdEdit.getText().toString().trim();// 确认密码
				if (TextUtils.isEmpty(newPassword)) {
					Toast.makeText(ChangePwdActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
					return;
				}

				if (!Validator.isValidPassword(newPassword)) {
					ToastHelper.showToast("新密码不满足'6-12位，由字母、数字、特殊字符任意2种及以上组成'要求");
					return;
				}

				if (TextUtils.isEmpty(confirmPassword)) {
					Toast.makeText(ChangePwdActivity.this, "请再次输入新密码", Toast.LENGTH_SHORT).show();
					return;
				}

				if (!confirmPassword.equals(newPassword)) {
					Toast.makeText(ChangePwdActivity.this, "新密码与确认密码不一致", Toast.LENGTH_SHORT).show();
					return;
				}

				// With old and new both "abc123", every earlier check passes and this one rejects
				// the change. The comparison is on trimmed text, so " abc123" also matches.
				if (oldPwd.equals(newPassword)) {
					Toast.makeText(ChangePwdActivity.this, "新旧密码不能相同", Toast.LENGTH_SHORT).show();
					return;
				}
				// 提交请求
				changePassword(newPassword, oldPwd);
			}
		});
	}

	/**
	 * 修改密码
	 * 
	 * @param password
	 *            ,新密码
	 * @param oldPwd
	 *            ,原密码
	 */
	private void changePassword(final String password, final String oldPwd) {

		// Checked before showProgress, so no spinner is left open when there is no network.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(ChangePwdActivity.this, "没有网络连接", Toast.LENGTH_SHORT).show();
			return;
		}

		// The server receives hashes rather than raw passwords. The session token travels in the
		// "tokenId" header.
		RequestParams params = ApiRequestBuilder.buildDeviceGetRequest("/aapi/cuser/updatePwd");
		params.addHeader("tokenId", PrefsHelper.getStringOrDefault(this, "token_id", ""));
		params.addBodyParameter("password", MD5.md5(password));
		params.addBodyParameter("oldPwd", MD5.md5(oldPwd));
		showProgress();

		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
			}

			@Override
			public void onFinished() {
				// xUtils calls this after success, error or cancel alike, so the progress dialog
				// closes however the request ends.
				closeProgress();
			}

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject responseJson = new JSONObject(response);
					// Throws if "code" is missing or the body is not JSON. The catch below then
					// only prints the trace, so the user sees no toast.
					String code = responseJson.getString("code");

					if ("200".equals(code)) {
						ToastUtils.showToast(ChangePwdActivity.this, "密码修改成功");
						// 成功后发消息主动触发注销
						handler.sendEmptyMessageDelayed(0, 100);
					} else {
						// ToastUtils handles the error reply and calls onRelogin when it decides a
						// relogin is needed. The relogin's success callback does nothing here.
						ToastUtils.showResultWithCallback(mContext, responseJson, new ToastUtils.ReloginCallback() {
							@Override
							public void onRelogin() {
								SessionManager.getInstance().relogin(mContext, new SessionManager.SessionCallback() {
									@Override
									public void success() {

									}
								});
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

}
