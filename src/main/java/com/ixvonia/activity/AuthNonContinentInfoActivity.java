/*
 * Collects a name, an ID-card number and a cropped photo for identity verification, submits them,
 * and decides where the user goes next. onCreate reads the user record and an entry flag from the
 * launching intent and starts with the submit button disabled. onTextChanged enables the button
 * once both text fields hold non-blank text. A cropped image comes back through onActivityResult
 * and is kept in imagePath. commitIdentityInfo checks each input in turn before calling
 * submitAuthInfo, whose success handler branches on the user's status and type to open face setup
 * or certificate upload, or to finish with a confirmation.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.event.EventPoster;
import com.calnovia.ehome.eunms.HouseUserTypeEnum;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.FileTextReader;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.StringUtils;
import com.baidu.aip.fl.FaceSettingActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvonia.entity.NewUserBean;
import com.ixvonia.widget.FillRealWarnDialog;
import com.yanzhenjie.durban.Durban;

import lib.common.util.ToastHelper;
import lib.common.util.Validator;

import java.io.File;
import java.util.ArrayList;

public class AuthNonContinentInfoActivity extends BaseActivity {

    @Bind(R.id.tv_auth_name)
    EditText tvAuthName;
    @Bind(R.id.tv_auth_info)
    EditText tvAuthInfo;
    @Bind(R.id.identityImage)
    ImageView identityImage;
    @Bind(R.id.btn_register)
    Button btnRegister;
    /**
     * Stays empty until onActivityResult receives a cropped image path, and commitIdentityInfo
     * refuses to submit while it is empty.
     */
    private String imagePath = "";
    /**
     * Read from the "commBo" extra and passed on unchanged to the next screen; onSuccess routes on
     * its getUserStatus value.
     */
    private NewUserBean newUserBean;
    /**
     * Read from the "intentFlag" extra with default 0; only the value 101 is tested, to finish
     * with a toast instead of the dialog.
     */
    private int intentFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_continent_auth);
        ButterKnife.bind(this);
        // Registered in the app's tracked list, paired with removeTrackedActivity in onDestroy.
        App.getInstance().addTrackedActivity(this);
        newUserBean = (NewUserBean) getIntent().getSerializableExtra("commBo");
        intentFlag = getIntent().getIntExtra("intentFlag", 0);
        // Starts disabled, and only onTextChanged turns it back on.
        btnRegister.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().removeTrackedActivity(this);
    }

    @Override
    @OnClick({R.id.img_left})
    public void onClick(View v) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            default:
                break;
        }
    }

    public void uploadImage(View v) {
        showImagePickerAndCrop(this, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 图片裁剪返回
        if (requestCode == 6) {
            // A cancelled or empty result leaves imagePath and the preview unchanged.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ArrayList<String> imagePaths = Durban.parseResult(data);
                    if (imagePaths.size() > 0) {
                        imagePath = imagePaths.get(0);
                        // Both memory and disk caching are skipped so that a new crop written to
                        // the same file path is shown instead of an earlier cached image.
                        Glide.with(AuthNonContinentInfoActivity.this).load(new File(imagePath)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(identityImage);
                        // The progress indicator is closed only when a path was returned.
                        closeProgress();
                    }
                }
            }
        }
    }

    @OnTextChanged({R.id.tv_auth_name, R.id.tv_auth_info})
    public void onTextChanged(CharSequence s) {
        // Both fields are trimmed before the check, so a name of only spaces keeps the button
        // disabled. For example, name "Li" with an empty ID field disables it, and typing one
        // digit into the ID field enables it.
        if (TextUtils.isEmpty(tvAuthName.getText().toString().trim()) || TextUtils.isEmpty(tvAuthInfo.getText().toString().trim())) {
            btnRegister.setEnabled(false);
            // The background is swapped together with the enabled state so the button's look
            // matches whether taps are accepted.
            btnRegister.setBackground(getResources().getDrawable(R.drawable.button_disable_bg));
        } else {
            btnRegister.setEnabled(true);
            btnRegister.setBackground(getResources().getDrawable(R.drawable.button_bg));
        }
    }


    public void commitIdentityInfo(View v) {
        // Checks run in a fixed order and stop at the first failure, so the user sees one message
        // at a time: name present, name valid, ID present, photo chosen, network up.
        if (Validator.isEmpty(tvAuthName.getText().toString().trim())) {
            ToastHelper.show("");
            return;
        }

        if (!Validator.isValidName(tvAuthName.getText().toString().trim())) {
            ToastHelper.show("输入的姓名不允许包含特殊字符");
            return;
        }

        if (Validator.isEmpty(tvAuthInfo.getText().toString().trim())) {
            ToastHelper.show("");
            return;
        }

        if (Validator.isEmpty(imagePath)) {
            ToastHelper.show("");
            return;
        }

        if (!NetworkUtils.isNetworkConnected(this)) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            return;
        }

        submitAuthInfo();
    }

    /**
     * 提交认证信息
     */
    private void submitAuthInfo() {
        String imageBase64Str = "";
        // The text read from the file at imagePath is sent as the image field of the request.
        imageBase64Str = imageBase64Str + FileTextReader.readFileText(imagePath);

        String userName = tvAuthName.getText().toString().trim();
        String idCard = tvAuthInfo.getText().toString().trim();
        // Only the ID number goes through StringUtils.encodeBase64; the name is sent as typed,
        // trimmed.
        idCard = StringUtils.encodeBase64(idCard);

        // Shown before the request starts and closed in the callback's onFinish.
        showProgress();

        ApiClient.authIdentity(AppPrefs.getVillageId(), "", userName, idCard, imageBase64Str, "", new ResponseCallback<String>() {
            @Override
            public void onFinish() {
                super.onFinish();
                closeProgress();
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                // The flag event is posted before any routing, so it goes out even when this
                // screen then finishes.
                EventPoster.postFlag(true);

                // Statuses in this first group go on to face setup with intentFlag 100 and the
                // same user record, and this screen finishes.
                if (newUserBean.getUserStatus().equals("1")
                        || newUserBean.getUserStatus().equals("6")
                        || newUserBean.getUserStatus().equals("10")
                        || newUserBean.getUserStatus().equals("12")
                        || newUserBean.getUserStatus().equals("15")
                        || newUserBean.getUserStatus().equals("17")) {
                    Intent intent = new Intent(AuthNonContinentInfoActivity.this, FaceSettingActivity.class);
                    intent.putExtra("intentFlag", 100);
                    intent.putExtra("commBo", newUserBean);
                    startActivity(intent);
                    finish();
                } else if (newUserBean.getUserStatus().equals("2")
                        || newUserBean.getUserStatus().equals("4")
                        || newUserBean.getUserStatus().equals("7")
                        || newUserBean.getUserStatus().equals("13")
                        || newUserBean.getUserStatus().equals("18")) {
                    // Within the second status group, a lodger type goes to certificate upload and
                    // this screen stays open. Other types end the same way as the last branch.
                    if (HouseUserTypeEnum.isLodgerType(newUserBean.getUserType())) {
                        Intent intent = new Intent(AuthNonContinentInfoActivity.this, UploadCertificationActivity.class);
                        intent.putExtra("commBo", newUserBean);
                        startActivity(intent);
                    } else {
                        App.getInstance().finishAllButTop();

                        // With flag 101 the screen just shows a toast and finishes; otherwise it
                        // waits for the dialog's confirm button before finishing.
                        if (intentFlag == 101) {
                            ToastHelper.show("身份认证提交成功");
                            finish();
                        } else {
                            FillRealWarnDialog dialog = new FillRealWarnDialog(AuthNonContinentInfoActivity.this);
                            dialog.showSubmitSuccess();
                            dialog.setOnClickListener(new SafeClickListener() {
                                @Override
                                public void onClicks(View view) {
                                    // Only the confirm button closes the dialog and the screen;
                                    // other clicks the listener reports do nothing.
                                    if (view.getId() == R.id.btn_confirm) {
                                        dialog.dismiss();
                                        AuthNonContinentInfoActivity.this.finish();
                                    }
                                }
                            });
                            dialog.show();

                        }
                    }
                } else {
                    // Any status outside both groups ends the same way as a non-lodger in the
                    // second group.
                    App.getInstance().finishAllButTop();

                    if (intentFlag == 101) {
                        ToastHelper.show("身份认证提交成功");
                        finish();
                    } else {
                        FillRealWarnDialog dialog = new FillRealWarnDialog(AuthNonContinentInfoActivity.this);
                        dialog.showSubmitSuccess();
                        dialog.setOnClickListener(new SafeClickListener() {
                            @Override
                            public void onClicks(View view) {
                                if (view.getId() == R.id.btn_confirm) {
                                    dialog.dismiss();
                                    AuthNonContinentInfoActivity.this.finish();
                                }
                            }
                        });
                        dialog.show();

                    }
                }
            }
        });
    }
}
