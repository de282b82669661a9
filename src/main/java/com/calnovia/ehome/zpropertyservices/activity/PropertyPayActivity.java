/*
 * Payment menu with three rows that all lead to PSPayDetailActivity. Each passes on the
 * CommunityBo received as "bo" plus a "type" extra: 1 for details, 2 for vehicles, 3 for history.
 * The detail and history rows open directly, while the vehicle row first asks the server for the
 * user's car list. An empty list opens a dialog that offers AddCarActivity instead, and a
 * non-empty list opens the vehicle screen. A rejected token triggers a relogin, after which the
 * car check runs again.
 */
package com.calnovia.ehome.zpropertyservices.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavex.sdk.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.entity.CommunityBo;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.LoadingDialog;
import com.calnovia.ehome.view.LoadingIndicatorDrawable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 缴费业务
 */
public class PropertyPayActivity extends BaseActivity {
    //缴费明细界面布局
    private RelativeLayout payDetailLayout;
    //车辆界面布局
    private RelativeLayout carLayout;
    //缴费记录布局
    private RelativeLayout payHistoryLayout;

    //缴费明细图
    private ImageView leftIcon;
    //车辆图
    private ImageView midIcon;
    //缴费记录图
    private ImageView rightIcon;

    private LoadingIndicatorDrawable spinnerDrawable;

    private CommunityBo communityBo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_property_pay_activity);

        // Forwarded unchanged into every PSPayDetailActivity launch; nothing here reads its
        // fields.
        communityBo = getIntent().getParcelableExtra("bo");

        initTitle();
        titleTv.setText("缴费业务");

        payDetailLayout = findViewById(R.id.public_repair_row);
        carLayout = findViewById(R.id.personal_repair_row);
        payHistoryLayout = findViewById(R.id.pay_history_layout);

        leftIcon = findViewById(R.id.public_repair_icon);
        midIcon = findViewById(R.id.personal_repair_icon);
        rightIcon = findViewById(R.id.right_icon);

        // One drawable instance serves all three icons, so a change in its state shows on each.
        spinnerDrawable = new LoadingIndicatorDrawable(mContext, 2131099690, 2);
        leftIcon.setImageDrawable(spinnerDrawable);
        midIcon.setImageDrawable(spinnerDrawable);
        rightIcon.setImageDrawable(spinnerDrawable);

        bindListeners();

        // Created after the listeners are set, which works because checkCarList, its only user,
        // runs on a later click.
        loadingView = new LoadingDialog(mContext, true);
    }

    private void bindListeners() {
        payDetailLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                Intent intent = new Intent(mContext, PSPayDetailActivity.class);
                intent.putExtra("bo", communityBo);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        payHistoryLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                Intent intent = new Intent(mContext, PSPayDetailActivity.class);
                intent.putExtra("bo", communityBo);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });

        carLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                checkCarList();
            }
        });
    }

    /**
     * Decides where the vehicle row leads. The answer depends on whether the server's car list is
     * empty, so nothing opens until the reply arrives.
     */
    private void checkCarList() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, R.string.net_unavailable);
            return;
        }

        loadingView.show();

        RequestParams params = ApiRequestBuilder.buildDeviceGetRequest("/aapi/property/carList");
        // The token comes from preferences, and an empty string is sent when none is stored.
        params.addHeader("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {
                // Runs after every outcome, so the loading dialog never stays open.
                if (loadingView.isShowing()) {
                    loadingView.dismiss();
                }
            }

            @Override
            public void onSuccess(String result) {
                EhomeLogger.printDebug("result", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("code"))) {
                        // Expects {"code":"200","result":{"list":[...]}}. With "list":[] the
                        // add-car dialog appears, and with one or more entries the vehicle screen
                        // (type 2) opens. A missing "result" or "list" throws and is caught below,
                        // so nothing opens.
                        JSONObject jsonResult = jsonObject.getJSONObject("result");

                        JSONArray jsonArray = jsonResult.getJSONArray("list");
                        if (jsonArray.length() == 0) {
                            showAddCarDialog();
                        } else {
                            Intent intent = new Intent(mContext, PSPayDetailActivity.class);
                            intent.putExtra("bo", communityBo);
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.showResultWithCallback(mContext, jsonObject, new ToastUtils.ReloginCallback() {
                            @Override
                            public void onRelogin() {
                                SessionManager.getInstance().relogin(mContext, new SessionManager.SessionCallback() {
                                    @Override
                                    public void success() {
                                        // Retries the whole check after a successful relogin,
                                        // including the network test and the loading dialog.
                                        checkCarList();
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, so the user sees the loading dialog close and
                    // no screen opens.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks whether to add a car now. A touch outside cancels it the same way as the "稍后" button.
     */
    private void showAddCarDialog() {
        final Dialog dialog = new Dialog(this, R.style.CommDialogStyle);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.l_comm_dialog);
        TextView cancelBtn = dialog.findViewById(2131296595);
        TextView confirmBtn = dialog.findViewById(R.id.call);

        TextView contentTv = dialog.findViewById(R.id.phone_number);
        View border = dialog.findViewById(R.id.line);

        contentTv.setText("您还没有添加车辆信息,现在去添加?");
        cancelBtn.setText("稍后");
        confirmBtn.setText("好");
        // Both the confirm button and the divider are made visible here so the dialog shows two
        // choices.
        confirmBtn.setVisibility(View.VISIBLE);
        border.setVisibility(View.VISIBLE);

        cancelBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                dialog.dismiss();
            }
        });

        confirmBtn.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                // The dialog closes before AddCarActivity starts, so coming back leads to this
                // menu with no dialog open.
                dialog.dismiss();

                Intent intent = new Intent(mContext, AddCarActivity.class);
                // Request code 2001 is not checked in onActivityResult, so the car list is fetched
                // again only when the vehicle row is pressed again.
                startActivityForResult(intent, 2001);
            }
        });

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results return here without reaching super. OK results are only passed on to
        // super and get no handling of their own.
        if (resultCode != Activity.RESULT_OK)
            return;

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
