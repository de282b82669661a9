/*
 * Lets the user add a car plate number, or change an existing one when a CarBo arrives in the
 * "car" extra. On click, the submit button validates the trimmed input. submitCarNo then posts it
 * to the car update endpoint with the stored token, using operate type "add", or "upd" together
 * with the car id. A "200" code returns RESULT_OK with the new plate and closes the activity.
 * Other codes go to ToastUtils, whose relogin callback refreshes the session.
 */
package com.calnovia.ehome.zpropertyservices.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.zpropertyservices.entity.CarBo;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddCarActivity extends BaseActivity {

    /**
     * Set only in onCreate from the intent extra. It decides the button label, the operate type
     * and the same-plate check.
     */
    private CarBo originalCar;//若不为空，则标识修改车辆
    private TextView btnSubmit;
    private EditText etCarNo;

    private void bindEvents() {
        btnSubmit.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                String carNo=etCarNo.getText().toString().trim();
                // Checks run in order on the trimmed text: empty, then longer than 15 characters,
                // then equal to the old plate in edit mode. The first check that fails shows a
                // toast and nothing is sent. For example, "  ABC123  " trims to "ABC123", which
                // has six characters and passes the length check.
                if(TextUtils.isEmpty(carNo)){
                    ToastUtils.showToast(mContext
                            , "请填写车牌号");
                    return;
                }
                if(carNo.length()>15){
                    ToastUtils.showToast(mContext
                            , "请输入15位以内的车牌号");
                    return;
                }
                if(originalCar!=null&&TextUtils.equals(carNo,originalCar.carNo)){
                    ToastUtils.showToast(mContext
                            , "填写的车牌号与原车牌号相同");
                    return;
                }
                submitCarNo(carNo);
            }
        });
        etCarNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled for any non-empty raw text, including text made only of
                // spaces; the trimmed-empty check on click handles that case.
                if (etCarNo.getText() != null && etCarNo.getText().length() > 0) {
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        // The extra is read only when the key exists, so originalCar stays null for a plain add.
        if(getIntent().hasExtra("car")){
            originalCar=getIntent().getParcelableExtra("car");
        }
        initTitle();
        titleTv.setText("车辆信息");
        RelativeLayout rlCarNo= (RelativeLayout) findViewById(R.id.rl_car_no);
        etCarNo= (EditText) findViewById(R.id.et_car_no);
        TextView btnTemp= (TextView) findViewById(R.id.btn_submit_temp);
        btnSubmit= (TextView) findViewById(R.id.btn_submit);
        if(originalCar!=null){
            // The field is filled before bindEvents attaches the text watcher, so this setText
            // does not change the button's enabled state.
            etCarNo.setText(originalCar.carNo);
            btnSubmit.setText("修改");
        }else{
            btnSubmit.setText("添加");
        }
        bindEvents();
    }

    private void submitCarNo(final String carNo) {
        if(!NetworkUtils.isNetworkAvailable(mContext)){
            ToastUtils.showToast(mContext,R.string.network_error);
            // Without a network nothing is sent, and the button is enabled so the user can try
            // again.
            btnSubmit.setEnabled(true);
            return;
        }
        // The button stays disabled while the request is running, which blocks a second submit;
        // onFinished enables it again when the request ends.
        btnSubmit.setEnabled(false);
        RequestParams params=ApiRequestBuilder.buildDeviceGetRequest("/aapi/property/carUpdate");
        // If no token is stored, an empty string is sent as the tokenId header.
        String tocken=PrefsHelper.getStringOrDefault(mContext
                ,"token_id","");
        params.addHeader("tokenId",tocken);
        params.addQueryStringParameter("carNo",carNo);
        if(originalCar==null){
            params.addQueryStringParameter("operateType","add");
        }else{
            params.addQueryStringParameter("operateType","upd");
            // Edit mode also sends the existing car's id next to the new plate.
            params.addQueryStringParameter("carId",originalCar.id);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onFinished() {
                btnSubmit.setEnabled(true);
            }

            @Override
            public void onSuccess(String result) {
                EhomeLogger.printDebug("result",result);
                try {
                    JSONObject json=new JSONObject(result);
                    String code=json.getString("code");
                    // code is compared as a string; if the "code" key is missing, getString throws
                    // and the catch below only prints the error.
                    if("200".equals(code)){
                        final Intent intent=new Intent();
                        // The caller receives the new plate text under "car", not a CarBo.
                        intent.putExtra("car", carNo);
                        setResult(RESULT_OK, intent);
                        ToastUtils.showToast(mContext, "提交成功");
                        finish();
                    }else{
                        ToastUtils.showResultWithCallback(mContext, json, new ToastUtils.ReloginCallback() {
                            @Override
                            public void onRelogin() {
                                SessionManager.getInstance().refreshSession(mContext, new SessionManager.SessionCallback() {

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

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures only show a toast; onFinished still enables the button
                // afterwards.
                ToastUtils.showToast(mContext,R.string.network_error);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }
}
