/*
 * Face settings screen. One dialog, once confirmed and the permission callback grants, launches
 * FaceDetectExpActivity; another calls the delete-face API for the stored village id. Other
 * buttons open a help page in WebActivity or close the screen. Both dialogs are built on first use
 * and then reused. An intentFlag of 100 shows the authorization dialog straight from onCreate and
 * closes this screen once detection starts.
 */
package com.baidu.aip.fl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.activity.WebActivity;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.entity.BannerBo;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.view.StatusBarHelper;
import com.hjq.permissions.OnPermissionCallback;
import com.ixvonia.activity.FaceDetectExpActivity;
import com.ixvonia.entity.NewUserBean;
import com.ixvonia.widget.FaceAgreeBackInfoDialog;
import com.ixvonia.widget.FaceAgreeInfoDialog;

import lib.common.util.ToastHelper;

import java.util.List;

/**
 * 人脸设置
 */
public class FaceSettingActivity extends BaseActivity {

    @Bind(R.id.tv_face_auth_back)
    TextView tv_face_auth_back;
    @Bind(R.id.tv_face_auth_log)
    TextView tv_face_auth_log;
    @Bind(R.id.tv_back)
    TextView tv_back;

    /**
     * Read from the "commBo" extra and only passed on to the detection screen, so it may be null
     * if the caller left it out.
     */
    private NewUserBean userSerBo;
    private int intentFlag;//为100时直接弹出授权说明
    private FaceAgreeBackInfoDialog faceAgreeBackInfoDialog;
    private FaceAgreeInfoDialog faceAgreeInfoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarHelper.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_setting);
        // Must run after setContentView so the bound views exist; showPrivacy relies on tv_back
        // being bound.
        ButterKnife.bind(this);
        userSerBo = (NewUserBean) getIntent().getSerializableExtra("commBo");
        intentFlag = getIntent().getIntExtra("intentFlag", 0);
        // Flag 100 opens the authorization dialog at once, without waiting for a tap on
        // tv_procotol.
        if (100 == intentFlag) {
            showPrivacy();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_back, R.id.tv_procotol, R.id.tv_face_auth_log, R.id.tv_face_auth_back})
    public void onViewClicked(View view) {
        // Returns early when isFastClick reports a repeat tap, so no dialog or activity opens
        // twice.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_procotol:
                showPrivacy();
                break;
            case R.id.tv_face_auth_back:
                showBackPrivacy();
                break;
            case R.id.tv_face_auth_log:
                BannerBo bannerBo = new BannerBo();
                // The help URL is the API base URL plus a fixed path, and the bean reaches
                // WebActivity under the "bo" key.
                bannerBo.clickUrl = ApiRequestBuilder.baseUrl + "/html/faceHelp/index.html";
                bannerBo.name = "";
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("bo", bannerBo);
                startActivity(intent);
                break;
        }
    }

    /**
     * 显示授权说明弹窗
     */
    private void showPrivacy() {
        // The dialog and its listener are created once per activity, and later calls only show the
        // same instance again.
        if (null == faceAgreeInfoDialog) {
            faceAgreeInfoDialog = new FaceAgreeInfoDialog(FaceSettingActivity.this);
            faceAgreeInfoDialog.setItemClickListener(new DialogItemClickListener() {
                @Override
                public void onItemClick(View parent, View v, int type) {
                    // Type 0 only dismisses; any other type counts as confirmation and goes
                    // through the permission callback before detection starts.
                    if (0 == type) {
                        faceAgreeInfoDialog.dismiss();
                    } else {
                        //隐私说明确认单击处理
                        faceAgreeInfoDialog.dismiss();
                        showAjCamera(FaceSettingActivity.this, new OnPermissionCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                Intent intent = new Intent(FaceSettingActivity.this, FaceDetectExpActivity.class);
                                // The same intentFlag and user bean are passed on, so the
                                // detection screen sees how this screen was opened.
                                intent.putExtra("intentFlag", intentFlag);
                                intent.putExtra("commBo", userSerBo);
                                startActivity(intent);
                                // With flag 100 this screen finishes after starting detection, so
                                // going back from detection skips it.
                                if (100 == intentFlag) {
                                    finish();
                                }
                            }
                        }, "", tv_back);
                    }

                }
            });
            faceAgreeInfoDialog.show();
        } else {
            faceAgreeInfoDialog.show();
        }

    }

    private void showBackPrivacy() {
        // Built and wired once, like the authorization dialog; any non-zero type confirms the
        // withdrawal request.
        if (null == faceAgreeBackInfoDialog) {
            faceAgreeBackInfoDialog = new FaceAgreeBackInfoDialog(FaceSettingActivity.this);
            faceAgreeBackInfoDialog.setItemClickListener(new DialogItemClickListener() {
                @Override
                public void onItemClick(View parent, View v, int type) {
                    if (0 == type) {
                        faceAgreeBackInfoDialog.dismiss();
                    } else {
                        //隐私说明确认单击处理
                        faceAgreeBackInfoDialog.dismiss();
                        //撤回我的授权
                        postDeleteFace();
                    }

                }
            });
            faceAgreeBackInfoDialog.show();
        } else {
            faceAgreeBackInfoDialog.show();
        }
    }

    /**
     * 撤回授权
     */
    private void postDeleteFace() {
        // The progress opened here is closed in onFinish, not in onSuccess, which only shows a
        // toast.
        showProgress("正在撤回授权中");
        // The withdrawal is scoped to the village id kept in AppPrefs, and the returned bean is
        // not read.
        ApiClient.deleteFace(AppPrefs.getVillageId(), new ResponseCallback<NewUserBean>() {
            @Override
            public void onSuccess(BaseResponse<NewUserBean> response) {
                ToastHelper.show("");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgress();
            }
        });

    }

}
