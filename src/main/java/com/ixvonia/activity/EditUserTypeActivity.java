/*
 * Lets the user choose one of five roles for a house and submit it. onCreate reads the house
 * record from the "commBo" extra and shows the stored head image, the name and the current type.
 * onClick keeps the five check boxes mutually exclusive and stores the chosen code in
 * userTypeCode. submitUserType either sends that code straight to ApiClient.changeUserType or, for
 * tenant, employee and employer, first shows a warning dialog that can open
 * UploadCertificationActivity; onActivityResult sends the same code once that screen returns
 * RESULT_OK for request 201. A successful change updates the record and its label, posts the code
 * through EventPoster and closes the screen.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.event.EventPoster;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.http.HouseDetailResult;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.utils.AppPrefs;
import com.bumptech.glide.Glide;
import com.ixvonia.widget.HouseWarnDialog;

import lib.common.util.ToastHelper;

public class EditUserTypeActivity extends BaseActivity {

	@Bind(R.id.iv_head)
	ImageView ivHead;
	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.tv_userType)
	TextView tvUserType;
	@Bind(R.id.cb_type_owner)
	CheckBox cbTypeOwner;
	@Bind(R.id.cb_type_family)
	CheckBox cbTypeFamily;
	@Bind(R.id.cb_type_tenant)
	CheckBox cbTypeTenant;
	@Bind(R.id.cb_type_employee)
	CheckBox cbTypeEmployee;
	@Bind(R.id.cb_type_employer)
	CheckBox cbTypeEmployer;

	/**
	 * Created the first time a certificate is needed, then reused; every reuse replaces its prompt
	 * and its click listener.
	 */
	private HouseWarnDialog warnDialog;
	/**
	 * Set in onCreate from the intent. loadUserInfo and both change paths dereference it, so the
	 * screen needs the "commBo" extra to work.
	 */
	private HouseDetailResult houseDetail;

	/**
	 * Null until a type box is clicked and "" after the checked box is unchecked; submitUserType
	 * treats both as no selection, because TextUtils.isEmpty is true for both.
	 */
	private String userTypeCode;


	@OnClick({R.id.tv_back, R.id.cb_type_employee, R.id.cb_type_employer, R.id.cb_type_tenant, R.id.cb_type_owner, R.id.cb_type_family, R.id.tv_submit})
	@Override
	public void onClick(View v) {
		// The throttle applies to every bound id, so it covers the type check boxes as well as
		// back and submit.
		if (BaseActivity.isFastClick()) {
			return;
		}

		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;

			case R.id.tv_submit:
				submitUserType();
				break;

			// A CheckBox toggles itself before its click listener runs, so isChecked gives the new
			// state. Checking employee clears the other four boxes and stores "22". Unchecking it
			// stores "", and submit then asks for a choice. setChecked does not fire click
			// listeners, so clearing the other boxes does not re-enter onClick. The four cases
			// below follow the same pattern with their own codes.
			case R.id.cb_type_employee:
				if (cbTypeEmployee.isChecked()) {
					cbTypeOwner.setChecked(false);
					cbTypeEmployer.setChecked(false);
					cbTypeFamily.setChecked(false);
					cbTypeTenant.setChecked(false);
					userTypeCode = "22";
				} else{
					userTypeCode = "";
				}
				break;
			case R.id.cb_type_employer:
				if (cbTypeEmployer.isChecked()) {
					cbTypeEmployee.setChecked(false);
					cbTypeOwner.setChecked(false);
					cbTypeFamily.setChecked(false);
					cbTypeTenant.setChecked(false);
					userTypeCode = "21";
				} else{
					userTypeCode = "";
				}
				break;
			case R.id.cb_type_family:
				if (cbTypeFamily.isChecked()) {
					cbTypeEmployee.setChecked(false);
					cbTypeEmployer.setChecked(false);
					cbTypeOwner.setChecked(false);
					cbTypeTenant.setChecked(false);
					userTypeCode = "1";
				} else{
					userTypeCode = "";
				}
				break;
			case R.id.cb_type_owner:
				if (cbTypeOwner.isChecked()) {
					cbTypeEmployee.setChecked(false);
					cbTypeEmployer.setChecked(false);
					cbTypeFamily.setChecked(false);
					cbTypeTenant.setChecked(false);
					userTypeCode = "0";
				} else{
					userTypeCode = "";
				}
				break;
			case R.id.cb_type_tenant:
				if (cbTypeTenant.isChecked()) {
					cbTypeEmployee.setChecked(false);
					cbTypeEmployer.setChecked(false);
					cbTypeFamily.setChecked(false);
					cbTypeOwner.setChecked(false);
					userTypeCode = "2";
				} else{
					userTypeCode = "";
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Binding has to come after setContentView so the ids can be found, and before
		// loadUserInfo, which reads the bound fields.
		setContentView(R.layout.activity_edit_user_type);
		ButterKnife.bind(this);
		// getSerializableExtra returns null when the extra is absent. The cast would then give a
		// null houseDetail, and loadUserInfo would fail when it reads it.
		houseDetail = (HouseDetailResult) getIntent().getSerializableExtra("commBo");

		loadUserInfo();
	}


	/*****************************加载用户信息*************************/
	private void loadUserInfo() {

		initTitle(R.drawable.title_back,"","");

		// Glide loads the stored head image asynchronously and shows default_head until it
		// arrives.
		Glide.with(this)
				.load(AppPrefs.getHeadImage())
				.placeholder(R.drawable.default_head)
				.into(ivHead);

		tvName.setText(AppPrefs.getUserName());
		// Shows the type the house record holds now, before any change.
		tvUserType.setText(houseDetail.getTypeDesc());
	}


	/*****************************身份修改确认*************************/
	public void submitUserType() {

		//租客 -上传图片
		if (TextUtils.isEmpty(userTypeCode)) {
			ToastHelper.show("请选择要修改的类型",0);
		}else if (cbTypeTenant.isChecked()) {
			// The else branch repeats the same prompt and listener on the existing dialog, so a
			// reused dialog always matches the current choice and text.
			if (warnDialog == null) {
				warnDialog = new HouseWarnDialog(EditUserTypeActivity.this);
				warnDialog.showPrompt("", R.drawable.success,
						"根据物业要求，租客需要提供\n租赁合同才能审核");

				warnDialog.setItemClickListener(new DialogItemClickListener() {
					@Override
					public void onItemClick(View rootView, View view, int whichOne) {
						// Button 0 closes the dialog and the screen without changing the type. Any
						// other button opens the upload screen for request 201, and
						// onActivityResult picks that request up.
						if (whichOne == 0) {
							warnDialog.dismiss();
							finish();
						} else {

							Intent intent = new Intent(EditUserTypeActivity.this, UploadCertificationActivity.class);
							// The new code is written into houseDetail before it is put in the
							// extra, so the upload screen gets the chosen type. The server is not
							// updated until onActivityResult.
							houseDetail.setType(userTypeCode);
							intent.putExtra("houseDetail",houseDetail);
							intent.putExtra("intentFlag",1);
							startActivityForResult(intent,201);

							warnDialog.dismiss();
						}
					}
				});
				warnDialog.show();
			} else {
				warnDialog.showPrompt("", R.drawable.success,
						"根据物业要求，租客需要提供\n租赁合同才能审核");

				warnDialog.setItemClickListener(new DialogItemClickListener() {
					@Override
					public void onItemClick(View rootView, View view, int whichOne) {
						if (whichOne == 0) {
							warnDialog.dismiss();
							finish();
						} else {

							Intent intent = new Intent(EditUserTypeActivity.this, UploadCertificationActivity.class);
							houseDetail.setType(userTypeCode);
							intent.putExtra("houseDetail",houseDetail);
							intent.putExtra("intentFlag",1);
							startActivityForResult(intent,201);

							warnDialog.dismiss();
						}
					}
				});
				warnDialog.show();
			}
		}
		//雇员 -上传图片
		else if (cbTypeEmployee.isChecked()) {

			if (warnDialog == null) {
				warnDialog = new HouseWarnDialog(EditUserTypeActivity.this);
				warnDialog.showPrompt("", R.drawable.success,
						"根据物业要求，雇员需要提供\n在职证明才能审核");
				warnDialog.setItemClickListener(new DialogItemClickListener() {
					@Override
					public void onItemClick(View rootView, View view, int whichOne) {
						if (whichOne == 0) {
							warnDialog.dismiss();
							finish();
						} else {

							Intent intent = new Intent(EditUserTypeActivity.this, UploadCertificationActivity.class);
							houseDetail.setType(userTypeCode);
							intent.putExtra("houseDetail",houseDetail);
							intent.putExtra("intentFlag",1);
							startActivityForResult(intent,201);

							warnDialog.dismiss();
						}
					}
				});
				warnDialog.show();
			} else {
				warnDialog.showPrompt("", R.drawable.success,
						"根据物业要求，雇员需要提供\n在职证明才能审核");
				warnDialog.setItemClickListener(new DialogItemClickListener() {
					@Override
					public void onItemClick(View rootView, View view, int whichOne) {
						if (whichOne == 0) {
							warnDialog.dismiss();
							finish();
						} else {

							Intent intent = new Intent(EditUserTypeActivity.this, UploadCertificationActivity.class);
							houseDetail.setType(userTypeCode);
							intent.putExtra("houseDetail",houseDetail);
							intent.putExtra("intentFlag",1);
							startActivityForResult(intent,201);

							warnDialog.dismiss();
						}
					}
				});
				warnDialog.show();
			}

		}
		//雇主 -上传图片
		else if (cbTypeEmployer.isChecked()) {

			if (warnDialog == null) {
				warnDialog = new HouseWarnDialog(EditUserTypeActivity.this);
				warnDialog.showPrompt("", R.drawable.success,
						"根据物业要求，雇主需要提供\n租赁合同才能审核");
				warnDialog.setItemClickListener(new DialogItemClickListener() {
					@Override
					public void onItemClick(View rootView, View view, int whichOne) {
						if (whichOne == 0) {
							warnDialog.dismiss();
							finish();
						} else {

							Intent intent = new Intent(EditUserTypeActivity.this, UploadCertificationActivity.class);
							houseDetail.setType(userTypeCode);
							intent.putExtra("houseDetail",houseDetail);
							intent.putExtra("intentFlag",1);
							startActivityForResult(intent,201);

							warnDialog.dismiss();
						}
					}
				});
				warnDialog.show();
			} else {
				warnDialog.showPrompt("", R.drawable.success,
						"根据物业要求，雇主需要提供\n租赁合同才能审核");
				warnDialog.setItemClickListener(new DialogItemClickListener() {
					@Override
					public void onItemClick(View rootView, View view, int whichOne) {
						if (whichOne == 0) {
							warnDialog.dismiss();
							finish();
						} else {

							Intent intent = new Intent(EditUserTypeActivity.this, UploadCertificationActivity.class);
							houseDetail.setType(userTypeCode);
							intent.putExtra("houseDetail",houseDetail);
							intent.putExtra("intentFlag",1);
							startActivityForResult(intent,201);

							warnDialog.dismiss();
						}
					}
				});
				warnDialog.show();
			}

		}

		//其他身份 调用接口
		else {
			// For owner and family the change is sent at once with the house id and the code; the
			// activity stays open until the callback runs.
			ApiClient.changeUserType(houseDetail.getId(), userTypeCode, new ResponseCallback<String>() {
				@Override
				public void onError(Throwable error, String content) {
					super.onError(error, content);
					ToastHelper.show("",0);
				}

				@Override
				public void onSuccess(BaseResponse<String> response) {
					ToastHelper.show("",0);
					// setType comes before getTypeDesc, so the label shows the description of the
					// new code before the screen finishes.
					houseDetail.setType(userTypeCode);
					tvUserType.setText(houseDetail.getTypeDesc());
					// Posts the bare code string through EventPoster after a successful change.
					EventPoster.postString(userTypeCode);
					finish();
				}
			});
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

		// Only RESULT_OK with request 201, the code the certificate dialogs pass to
		// startActivityForResult, triggers the change. A cancelled upload leaves the type
		// unchanged and the screen open.
		switch (resultCode) { // resultCode为回传的标记
			case RESULT_OK:

				if (requestCode == 201) {
					ApiClient.changeUserType(houseDetail.getId(), userTypeCode, new ResponseCallback<String>() {
						@Override
						public void onError(Throwable error, String content) {
							super.onError(error, content);
							ToastHelper.show("",0);
						}

						@Override
						public void onSuccess(BaseResponse<String> response) {
							// Same update as the direct path in submitUserType, but with no toast
							// before it.
							houseDetail.setType(userTypeCode);
							tvUserType.setText(houseDetail.getTypeDesc());
							EventPoster.postString(userTypeCode);
							finish();
						}
					});
				}
		}
	}
}
