/*
 * Collects a name, an ID number and a cropped photo chosen through showImagePickerAndCrop, then
 * submits them with ApiClient.authIdentity. onTextChanged enables the commit button only when both
 * fields are non-blank. onActivityResult stores the crop result in imagePath, and
 * commitIdentityInfo requires that path before sending. A successful submit routes by the user
 * type in userBean to face setup, certificate upload, or a closing toast or dialog. The activity
 * joins the App's tracked list in onCreate and leaves it in onDestroy.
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
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.event.EventPoster;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.eunms.HouseUserTypeEnum;
import com.calnovia.ehome.utils.FileTextReader;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.AppPrefs;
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

public class AuthInfoActivity extends BaseActivity {
    @Bind(R.id.tv_auth_name)
    EditText tvAuthName;
    @Bind(R.id.tv_auth_info)
    EditText tvAuthInfo;
    @Bind(R.id.identity_image)
    ImageView identityImage;
    @Bind(R.id.btn_commit)
    Button btnCommit;

    /**
     * Empty until a crop result arrives; commitIdentityInfo treats the empty value as no photo and
     * asks for one.
     */
    private String imagePath = "";
    private NewUserBean userBean;
    private int intentFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authenticate_info_image);
        ButterKnife.bind(this);
        App.getInstance().addTrackedActivity(this);
        userBean = (NewUserBean) getIntent().getSerializableExtra("commBo");
        // Defaults to 0. Only 101 changes the ending: a toast and finish instead of the warning
        // dialog.
        intentFlag = getIntent().getIntExtra("intentFlag", 0);
        // Starts disabled because both fields start empty; onTextChanged takes over from the first
        // edit.
        btnCommit.setEnabled(false);
    }

    @OnTextChanged({R.id.tv_auth_name, R.id.tv_auth_info})
    public void onTextChanged(CharSequence text) {
        // trim makes whitespace-only input count as empty, and the background drawable is swapped
        // together with the enabled state.
        if (!TextUtils.isEmpty(tvAuthName.getText().toString().trim()) && !TextUtils.isEmpty(tvAuthInfo.getText().toString().trim())) {
            btnCommit.setEnabled(true);
            btnCommit.setBackground(getResources().getDrawable(R.drawable.default_selector_button));
        } else {
            btnCommit.setEnabled(false);
            btnCommit.setBackground(getResources().getDrawable(R.drawable.gray2px_15_shape));
        }
    }

    /**
     * Starts the pick-and-crop flow. The chosen file comes back through onActivityResult under
     * request code 6.
     */
    public void uploadImage(View view) {
        showImagePickerAndCrop(this, "");
    }

    /**
     * Checks run in order and only the first failure shows a message: empty name, rejected name,
     * empty ID, rejected ID, then missing photo. The network check runs only after all of them
     * pass.
     */
    public void commitIdentityInfo(View view){
        if (Validator.isEmpty(tvAuthName.getText().toString().trim())) {
            ToastHelper.show("");
        }else if (!Validator.isValidName(tvAuthName.getText().toString().trim())){
            ToastHelper.show("输入的姓名不允许包含特殊字符");
        }else if (Validator.isEmpty(tvAuthInfo.getText().toString().trim())) {
            ToastHelper.show("");
        }else if (!Validator.isValidIdNumber(tvAuthInfo.getText().toString().trim())) {
            ToastHelper.show("");
        }else if (Validator.isEmpty(imagePath)){
            ToastHelper.show("请上传户口簿本页");
        }else {

            if (!NetworkUtils.isNetworkAvailable(AuthInfoActivity.this)) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
                return;
            }

            submitAuthInfo();
        }
    }

    private void submitAuthInfo(){
        // The photo file's text is sent in the fifth argument, the slot the ID-number screen fills
        // with rxImageString. The first and sixth image arguments are empty.
        String imageString = "";
        imageString += FileTextReader.readFileText(imagePath);
        String userName = tvAuthName.getText().toString().trim();
        String identityNumber = tvAuthInfo.getText().toString().trim();
        showProgress();
        // The ID number is Base64-encoded, while the trimmed name is sent as typed. onFinish
        // closes the progress indicator shown just above.
        ApiClient.authIdentity(AppPrefs.getVillageId(), "", userName, StringUtils.encodeBase64(identityNumber), imageString, "", new ResponseCallback<String>() {
            @Override
            public void onFinish() {
                super.onFinish();
                closeProgress();
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                EventPoster.postFlag(true);

                // The type is compared as a string. For example, "17" leads to face setup with
                // intentFlag 100, and this screen finishes.
                if (userBean.getUserType().equals("1") || userBean.getUserType()
                        .equals("6")
                        || userBean.getUserType().equals("10")
                        || userBean.getUserType().equals("12")
                        || userBean.getUserType().equals("15")
                        || userBean.getUserType().equals("17")){
                    Intent intent = new Intent(AuthInfoActivity.this, FaceSettingActivity.class);
                    intent.putExtra("commBo", userBean);
                    intent.putExtra("intentFlag", 100);
                    startActivity(intent);
                    finish();
                }else if ((userBean.getUserType().equals("2")||
                        userBean.getUserType().equals("4")||
                        userBean.getUserType().equals("7")||
                        userBean.getUserType().equals("13")||
                        userBean.getUserType().equals("18"))
                        && HouseUserTypeEnum.isLodgerType(userBean.getUserType())){
                    // Reached only for "2", "4", "7", "13" or "18" when isLodgerType also accepts
                    // the type. This screen stays open.
                    Intent intent = new Intent(AuthInfoActivity.this, UploadCertificationActivity.class);
                    intent.putExtra("commBo", userBean);
                    startActivity(intent);
                }else {
                    // For any other type, finishAllButTop runs first, and then intentFlag decides
                    // between a toast or the success dialog.
                    App.getInstance().finishAllButTop();
                    if (intentFlag == 101){
                        ToastHelper.show("身份认证提交成功");
                        finish();
                    }else {
                        FillRealWarnDialog warnDialog = new FillRealWarnDialog(AuthInfoActivity.this);
                        warnDialog.showSubmitSuccess();
                        warnDialog.setOnClickListener(new SafeClickListener() {
                            @Override
                            public void onClicks(View view) {
                                // Only btn_confirm closes the dialog and finishes the activity.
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

    @Override
    @OnClick(R.id.iv_title_back)
    public void onClick(View view) {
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
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6 is handled. Other codes, or a cancelled or empty result, leave
        // imagePath unchanged.
        switch (requestCode) {
            // 图片裁剪返回
            case 6:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> stringArrayListExtra = Durban.parseResult(data);
                    // Takes the first path from the Durban result; an empty list keeps the
                    // previous image and path.
                    if (stringArrayListExtra.size() > 0){
                        imagePath = stringArrayListExtra.get(0);
                        // Memory and disk caching are both turned off, so a new crop written to
                        // the same path is shown instead of a cached copy.
                        Glide.with(this).load(new File(imagePath)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(identityImage);
                        closeProgress();
                    }
                    break;
                }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry added in onCreate, so the App's tracked list no longer holds this
        // activity.
        App.getInstance().removeTrackedActivity(this);
    }
}
