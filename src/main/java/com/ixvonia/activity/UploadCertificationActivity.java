/*
 * Lets a user pick one proof image, preview it and upload it as a base64 data URI, with the prompt
 * text chosen from a user or house type passed in the intent. onCreate reads the intent extras and
 * sets the prompt. The picker callback in uploadImage and a request-6 result in onActivityResult
 * each replace the single stored path and show that image. commitIdentityInfo reads the stored
 * file and sends it, and on success either returns RESULT_OK or shows a success dialog, depending
 * on entryFlag.
 */
package com.ixvonia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.event.EventPoster;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.http.HouseDetailResult;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.FileTextReader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixvonia.entity.NewUserBean;
import com.ixvonia.widget.FillRealWarnDialog;
import com.yanzhenjie.durban.Durban;

import lib.common.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadCertificationActivity extends BaseActivity {
    @Bind(R.id.tv_certification_info)
    TextView tvCertificationInfo;
    @Bind(R.id.iv_certification)
    ImageView ivCertification;

    /**
     * Holds zero or one path, because every pick clears the list before adding; commitIdentityInfo
     * uploads only when it is non-empty.
     */
    private List<String> imagePaths = new ArrayList<>();
    private NewUserBean userBean;
    private HouseDetailResult houseDetail;
    /**
     * Read from the intentFlag extra and defaults to 0. Only the value 1 makes a successful upload
     * finish with RESULT_OK; any other value shows the dialog instead.
     */
    private int entryFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_upload_certification_activity);
        ButterKnife.bind(this);
        App.getInstance().finishTrackedActivities();
        entryFlag = getIntent().getIntExtra("intentFlag", 0);
        userBean = (NewUserBean) getIntent().getSerializableExtra("commBo");
        houseDetail = (HouseDetailResult) getIntent().getSerializableExtra("houseDetail");
        initTitle(R.drawable.icon_title_back_grey, "", "");
        // The user bean wins; the house detail's type is read only when no user bean was passed.
        // Types "2" and "21" get the lease-contract prompt, "22" gets the employment-proof prompt,
        // and anything else gets a generic proof prompt. For example, user type "21" shows the
        // lease-contract text.
        if (userBean != null) {
            if (userBean.getUserType().equals("2") || userBean.getUserType().equals("21")) {
                tvCertificationInfo.setText("请上传租赁合同");
            } else if (userBean.getUserType().equals("22")) {
                tvCertificationInfo.setText("请上传在职证明");
            } else {
                tvCertificationInfo.setText("请上传证明文件");
            }
        } else {
            if (houseDetail.getType().equals("2") || houseDetail.getType().equals("21")) {
                tvCertificationInfo.setText("请上传租赁合同");
            } else if (houseDetail.getType().equals("22")) {
                tvCertificationInfo.setText("请上传在职证明");
            } else {
                tvCertificationInfo.setText("请上传证明文件");
            }
        }
    }

    @OnClick(R.id.title_left)
    @Override
    public void onClick(View view) {
        // A tap is dropped when BaseActivity.isFastClick() reports true.
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    public void uploadImage(View v) {
        BaseActivity.PathsCallback pathsCallback;
        pathsCallback = new BaseActivity.PathsCallback() {
            @Override
            public void onPathsSelected(List<String> paths) {
                // Only the first returned path is used, and clearing first keeps imagePaths at a
                // single entry.
                imagePaths.clear();
                Glide.with(UploadCertificationActivity.this)
                        .load(new File(paths.get(0)))
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(ivCertification);
                imagePaths.add(paths.get(0));
                closeProgress();
            }
        };
        showImagePickerAndCompress(pathsCallback, 75, 1);
    }

    public void commitIdentityInfo(View v) {
        // With no image picked, nothing is sent and the user is asked to add the required
        // material.
        if (imagePaths.size() > 0) {
            showProgress();
            // The text from readFileText goes out after a data:image/jpeg;base64, prefix, so the
            // server receives a data URI for the first stored path.
            String file = FileTextReader.readFileText(imagePaths.get(0));
            ApiClient.uploadUserFile(AppPrefs.getVillageId(), "data:image/jpeg;base64," + file, new ResponseCallback<String>() {

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Closes the progress indicator opened just before the request.
                    closeProgress();
                }

                @Override
                public void onSuccess(BaseResponse<String> data) {
                    // The flag is posted before either branch, so it goes out even when this
                    // screen finishes straight away.
                    EventPoster.postFlag(true);
                    // entryFlag 1 returns RESULT_OK with an empty intent and a toast. Any other
                    // value keeps the screen open until the dialog's left button is tapped.
                    if (entryFlag == 1) {
                        Intent upIntent = new Intent();
                        setResult(Activity.RESULT_OK, upIntent);
                        ToastHelper.showMessage("提交成功");
                        finish();
                    } else {
                        FillRealWarnDialog dialog = new FillRealWarnDialog(UploadCertificationActivity.this);
                        dialog.showSubmitSuccess();
                        dialog.setOnClickListener(new SafeClickListener() {
                            @Override
                            public void onClicks(View v) {
                                // Only the tv_left id acts: it finishes the activity and dismisses
                                // the dialog, and other ids do nothing here.
                                switch (v.getId()) {
                                    case R.id.tv_left:
                                        finish();
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                        dialog.show();

                    }
                }
            });
        } else {
            ToastHelper.showToast("请添加认证所需资料", 0);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> pathList;
        // Only request code 6 is handled. Its first path from Durban.parseResult replaces
        // imagePaths just as uploadImage's callback does, while a cancelled result or an empty
        // list leaves the previous image and path in place.
        switch (requestCode) {
            case 6:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    pathList = Durban.parseResult(data);
                    if (pathList.size() > 0) {
                        imagePaths.clear();
                        Glide.with(UploadCertificationActivity.this)
                                .load(new File(pathList.get(0)))
                                .diskCacheStrategy(DiskCacheStrategy.NONE).into(ivCertification);
                        imagePaths.add(pathList.get(0));
                        closeProgress();
                    }
                }
                break;
        }
    }
}
