/*
 * Collects a user's name and ID number for identity verification and submits them with
 * ApiClient.authIdentity. The values can be prefilled from intent extras, typed in, or filled by a
 * FourStringEvent. Both edit fields drive onTextChanged, which keeps the commit button enabled
 * only while both hold non-blank text. After a successful submit, the user type in userBean
 * chooses the next step: face setup, certificate upload, or a closing toast or dialog. The
 * activity registers with EventBus and the App's tracked list in onCreate and leaves both in
 * onDestroy.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.event.EventPoster;
import com.calnovia.ehome.event.FourStringEvent;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.eunms.HouseUserTypeEnum;
import com.calnovia.ehome.ocr.CardVideoActivity;
import com.calnovia.ehome.utils.FileTextReader;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.widget.CommDialog;
import com.baidu.aip.fl.FaceSettingActivity;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.hjq.permissions.OnPermissionCallback;
import com.ixvonia.entity.NewUserBean;
import com.ixvonia.widget.FillRealWarnDialog;

import lib.common.util.ToastHelper;
import lib.common.util.Validator;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuthIdentityInfoActivity extends BaseActivity {
    @Bind(R.id.tv_auth_name)
    EditText tvAuthName;
    @Bind(R.id.tv_identity_info)
    EditText tvIdentityInfo;
    @Bind(R.id.iv_scan_info)
    ImageView ivScanInfo;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    /**
     * Filled from intent extras in onCreate. rxImagePath and ghImagePath name files whose contents
     * are read as text at submit time.
     */
    private String userName, identityNumber, rxImagePath, ghImagePath;
    private NewUserBean userBean;
    /**
     * Read from the "intentFlag" extra with default 0. The value 101 makes a successful submit end
     * with a toast instead of the warning dialog, and toContinentInfo passes the value on
     * unchanged.
     */
    private int intentFlag;
    private CommDialog realNameDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authenticate_info_ocr);
        // Binding happens before any setText below, so the watchers are already attached and each
        // setText runs onTextChanged.
        ButterKnife.bind(this);
        titleLayout = findViewById(R.id.layout_title);
        EventBus.getDefault().register(this);
        App.getInstance().addTrackedActivity(this);
        userBean = (NewUserBean) getIntent().getSerializableExtra("commBo");
        userName = getIntent().getStringExtra("name");
        identityNumber = getIntent().getStringExtra("identity");
        rxImagePath = getIntent().getStringExtra("rxPath");
        ghImagePath = getIntent().getStringExtra("ghPath");
        intentFlag = getIntent().getIntExtra("intentFlag", 0);

        // A supplied ID number locks the field and hides the scan icon and layoutContent, so the
        // number can't be replaced by typing or scanning.
        if (!StringUtils.isEmpty(identityNumber)){
            tvIdentityInfo.setText(identityNumber);
            tvIdentityInfo.setEnabled(false);
            ivScanInfo.setVisibility(View.GONE);
            layoutContent.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(userName)){
            tvAuthName.setText(userName);
        }
        // This check runs after the setText calls, so it overrides the watcher's choice when
        // either extra was empty. For example, name "Li" with no identity extra leaves the button
        // disabled.
        if (StringUtils.isEmpty(identityNumber) || StringUtils.isEmpty(userName)){
            btnCommit.setEnabled(false);
        }

        initOcr();
        // No rxPath extra means no photo paths came in, so the real-name prompt is shown.
        if (StringUtils.isEmpty(rxImagePath)){
            showRealNameDialog();
        }
    }

    /**
     * Requests an OCR access token using the application context. Success and failure are only
     * logged, and nothing in this class waits for the result.
     */
    private void initOcr(){
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                String token = result.getAccessToken();
                Log.i("onResult", token);
            }
            @Override
            public void onError(OCRError error) {
                // 调用失败
                Log.d("onError", error.getMessage());
            }
        }, getApplicationContext());
    }

    private void showRealNameDialog(){
        realNameDialog = new CommDialog(this);
        realNameDialog.setContent("", "为了建造平安小区，需要您完成实名认证；实名认证信息将用于物业/房东/管理人员审核，以确认您是否是该小区用户；您也可以选择通过线下与物业/房东/管理人员确认您的身份。", 3, "", "");
        // Tapping any item in the dialog only dismisses it; the screen stays open.
        realNameDialog.setOnItemClickListener(new DialogItemClickListener() {
            @Override
            public void onItemClick(View v, View itemView, int position) {
                realNameDialog.dismiss();
            }
        });
        realNameDialog.show();
    }

    @OnTextChanged({R.id.tv_auth_name, R.id.tv_identity_info})
    public void onTextChanged(CharSequence text) {
        // trim makes whitespace-only input count as empty. The background drawable is swapped
        // together with the enabled state so the two always match.
        if (!TextUtils.isEmpty(tvAuthName.getText().toString().trim()) && !TextUtils.isEmpty(tvIdentityInfo.getText().toString().trim())) {
            btnCommit.setEnabled(true);
            btnCommit.setBackground(getResources().getDrawable(R.drawable.default_selector_button));
        } else {
            btnCommit.setEnabled(false);
            btnCommit.setBackground(getResources().getDrawable(R.drawable.gray2px_15_shape));
        }
    }

    /**
     * The checks run in order and only the first failing one shows a message: empty name, a name
     * that isValidName rejects, empty ID, then an ID that isValidIdNumber rejects. The network
     * check runs only after all of them pass.
     */
    public void commitIdentityInfo(View view){
        if (Validator.isEmpty(tvAuthName.getText().toString().trim())) {
            ToastHelper.show("");
        }else if (!Validator.isValidName(tvAuthName.getText().toString().trim())){
            ToastHelper.show("输入的姓名不允许包含特殊字符");
        }else if (Validator.isEmpty(tvIdentityInfo.getText().toString().trim())) {
            ToastHelper.show("");
        }else if (!Validator.isValidIdNumber(tvIdentityInfo.getText().toString().trim())) {
            ToastHelper.show("");
        }else {

            if (!NetworkUtils.isNetworkAvailable(AuthIdentityInfoActivity.this)) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                return;
            }

            // Both photo files are read only when rxImagePath is set, and ghImagePath is read
            // under that same condition. The first image argument is sent as an empty string.
            String imageString = "", rxImageString = "",ghImageString = "";
            if (!StringUtils.isEmpty(rxImagePath)){
                rxImageString += FileTextReader.readFileText(rxImagePath);
                ghImageString += FileTextReader.readFileText(ghImagePath);
            }
            String userName = tvAuthName.getText().toString().trim();
            String identityNumber = tvIdentityInfo.getText().toString().trim();
            showProgress();
            // The ID number is Base64-encoded before sending, while the trimmed name is sent as
            // typed. onFinish closes the progress indicator shown just above.
            ApiClient.authIdentity(AppPrefs.getVillageId(), imageString, userName, StringUtils.encodeBase64(identityNumber), rxImageString, ghImageString, new ResponseCallback<String>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    closeProgress();
                }

                @Override
                public void onSuccess(BaseResponse<String> response) {
                    // postFlag(true) runs on every success, before the routing below.
                    EventPoster.postFlag(true);

                    // getUserType() is compared as a string. For example, "6" leads to face setup
                    // with intentFlag 100, and this screen finishes.
                    if (userBean.getUserType().equals("1") || userBean.getUserType()
                            .equals("6")
                            || userBean.getUserType().equals("10")
                            || userBean.getUserType().equals("12")
                            || userBean.getUserType().equals("15")
                            || userBean.getUserType().equals("17")){
                        Intent intent = new Intent(AuthIdentityInfoActivity.this, FaceSettingActivity.class);
                        intent.putExtra("intentFlag", 100);
                        intent.putExtra("commBo", userBean);
                        startActivity(intent);
                        finish();
                    }else if ((userBean.getUserType().equals("2")||
                            userBean.getUserType().equals("4")||
                            userBean.getUserType().equals("7")||
                            userBean.getUserType().equals("13")||
                            userBean.getUserType().equals("18"))
                            && HouseUserTypeEnum.isLodgerType(userBean.getUserType())){
                        // This branch needs the type to be one of "2", "4", "7", "13" or "18" and
                        // also to pass HouseUserTypeEnum.isLodgerType. A "4" that isLodgerType
                        // rejects falls to the last branch. This activity is not finished here.
                        Intent intent = new Intent(AuthIdentityInfoActivity.this, UploadCertificationActivity.class);
                        intent.putExtra("commBo", userBean);
                        startActivity(intent);
                    }else {
                        // For any other type, finishAllButTop runs first. Then intentFlag 101
                        // gives a toast and finish, and any other flag shows the submit-success
                        // dialog.
                        App.getInstance().finishAllButTop();
                        if (intentFlag == 101){
                            ToastHelper.show("身份认证提交成功");
                            finish();
                        }else {
                            FillRealWarnDialog warnDialog = new FillRealWarnDialog(AuthIdentityInfoActivity.this);
                            warnDialog.showSubmitSuccess();
                            warnDialog.setOnClickListener(new SafeClickListener() {
                                @Override
                                public void onClicks(View view) {
                                    // Only btn_confirm closes both the dialog and the activity;
                                    // other clicks inside the dialog are ignored.
                                    if (view.getId() == R.id.btn_confirm){
                                        warnDialog.dismiss();
                                        finish();
                                    }
                                }
                            });
                            warnDialog.show();
                        }
                    }
                }
            });
        }
    }

    @Subscribe
    public void onEventMainThread(FourStringEvent stringEvent) {
        tvAuthName.setText(stringEvent.getName());
        tvIdentityInfo.setText(stringEvent.getIdNumber());
    }

    /**
     * Asks for camera access through showAjCamera. Only when access is granted does it open
     * CardVideoActivity, with justFirst set to true.
     */
    public void getIdentityPic(View view) {
        showAjCamera(AuthIdentityInfoActivity.this, new OnPermissionCallback() {

            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                Intent intent = new Intent(AuthIdentityInfoActivity.this, CardVideoActivity.class);
                intent.putExtra("justFirst", true);
                startActivity(intent);
            }
        }, "", titleLayout);
    }

    /**
     * Forwards userBean and intentFlag unchanged to AuthNonContinentInfoActivity and keeps this
     * screen on the back stack.
     */
    public void toContinentInfo(View view){
        Intent intent = new Intent(AuthIdentityInfoActivity.this, AuthNonContinentInfoActivity.class);
        intent.putExtra("commBo", userBean);
        intent.putExtra("intentFlag", intentFlag);
        startActivity(intent);
    }

    @Override
    @OnClick(R.id.iv_title_back)
    public void onClick(View view) {
        // Returns early when isFastClick() reports a rapid repeat. Of the ids handled here, only
        // the back icon acts, and it finishes the activity.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from onCreate, so EventBus and the App's tracked list keep no
        // reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
        App.getInstance().removeTrackedActivity(this);
    }
}
