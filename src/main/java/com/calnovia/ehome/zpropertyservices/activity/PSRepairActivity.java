/*
 * Opens the repair services menu. It resolves the house record from the "bo" intent extra and
 * falls back to UserManager when the extra is absent. It offers public repair, personal repair and
 * a call row. The call row and its label are shown only when the record has a non-empty mobile
 * number; tapping the row opens a confirmation dialog that requests the call-phone permission
 * before dialing. Public repair forwards the same house record to PSPublicPrepairActivity.
 */
package com.calnovia.ehome.zpropertyservices.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.milavex.sdk.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.http.HouseDetailResult;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.view.LoadingIndicatorDrawable;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import app.data.user.UserManager;

public class PSRepairActivity extends BaseActivity {
	private RelativeLayout publicRepairRow;
	private RelativeLayout personalRepairRow;
	private HouseDetailResult houseDetail;
	private LinearLayout phoneRow;
	private TextView phoneText;
	private TextView phoneLabel;
	private ImageView publicRepairIcon;
	private ImageView personalRepairIcon;
	private LoadingIndicatorDrawable iconDrawable;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_psrepair_activity);
		// The extra may be missing or null, which is why the fallback below exists; the record can
		// still be null after it.
		houseDetail = (HouseDetailResult) getIntent().getSerializableExtra("bo");
		if (houseDetail == null) {
			houseDetail = UserManager.getHouseDetail();
		}
		initTitle();
		titleTv.setText("维修服务");
		publicRepairRow = (RelativeLayout) findViewById(R.id.public_repair_row);
		personalRepairRow = (RelativeLayout) findViewById(R.id.personal_repair_row);
		publicRepairIcon = (ImageView) findViewById(R.id.public_repair_icon);
		personalRepairIcon = (ImageView) findViewById(R.id.personal_repair_icon);
		iconDrawable = new LoadingIndicatorDrawable(mContext, 2131099690, 2);
		publicRepairIcon.setImageDrawable(iconDrawable);
		// Both icons share one drawable instance.
		personalRepairIcon.setImageDrawable(iconDrawable);
		phoneRow = (LinearLayout) findViewById(R.id.phone_row);
		phoneText = (TextView) findViewById(R.id.phone_text);
		phoneLabel = (TextView) findViewById(R.id.phone_label);
		// A null record and an empty number both hide the row, so the call dialog can only be
		// opened when a number exists.
		if (houseDetail == null || TextUtils.isEmpty(houseDetail.getMobile())) {
			phoneLabel.setVisibility(View.GONE);
			phoneRow.setVisibility(View.GONE);
		} else {
			phoneText.setText(houseDetail.getMobile());
			phoneLabel.setVisibility(View.VISIBLE);
			phoneRow.setVisibility(View.VISIBLE);
		}

		setListeners();
	}

	private void setListeners() {
		publicRepairRow.setOnClickListener(new SafeClickListener() {
			@Override public void onClicks(View v) {
				Intent intent = new Intent(mContext, PSPublicPrepairActivity.class);
				// This passes the resolved record, which may be the fallback, not only the
				// original extra.
				intent.putExtra("bo", houseDetail);
				startActivity(intent);
			}
		});

		personalRepairRow.setOnClickListener(new SafeClickListener() {
			@Override public void onClicks(View v) {
				Intent intent = new Intent(mContext, PSPersonalRepairActivity.class);
				intent.putExtra("type", false);
				startActivity(intent);
			}
		});

		phoneRow.setOnClickListener(new SafeClickListener() {
			@Override public void onClicks(View v) {
				showCallDialog();
			}
		});
	}

	/**
	 * Confirmation dialog before calling. The call button dials the house's mobile number through
	 * ACTION_CALL once the call-phone permission is granted; without it no call is placed.
	 */
	private void showCallDialog() {
		// Tapping outside the dialog closes it, just like the cancel button.
		final Dialog dialog = new Dialog(mContext, R.style.CommDialogStyle);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(2131493256);
		TextView cancel = (TextView) dialog.findViewById(2131296595);
		TextView call = (TextView) dialog.findViewById(R.id.call);
		TextView phoneNumber = (TextView) dialog.findViewById(R.id.phone_number);
		View line = dialog.findViewById(R.id.line);
		// Without a house record the number view keeps whatever text the layout gives it.
		if (houseDetail != null) {
			phoneNumber.setText(houseDetail.getMobile());
		}
		cancel.setText("取消");
		call.setText("呼叫");
		call.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);

		cancel.setOnClickListener(new SafeClickListener() {
			@Override public void onClicks(View v) {
				dialog.dismiss();
			}
		});
		call.setOnClickListener(new SafeClickListener() {
			@Override public void onClicks(View v) {
				// The dialog is closed before the permission request, so it is not left open
				// behind the system permission prompt.
				dialog.dismiss();
				XXPermissions.with(mContext).permission(Manifest.permission.CALL_PHONE).request(new OnPermissionCallback() {
					@Override
					public void onGranted(@NonNull List<String> permissions, boolean all) {
						Intent intent = new Intent(Intent.ACTION_CALL);
						// houseDetail is non-null here, because the phone row that leads to this
						// dialog is visible only when the record and its mobile number exist.
						intent.setData(Uri.parse("tel:" + houseDetail.getMobile()));
						startActivity(intent);
					}
				});
			}
		});
		dialog.show();
	}
}
