/*
 * Shows a captured face photo and, when the user confirms, submits the face key for the user's
 * village to the server, then picks the next screen from the result. onCreate takes the photo text
 * and key from App's static fields on a fresh start, or from the saved bundle after recreation. It
 * also reads the user bean and a routing flag from the intent. The activity registers itself with
 * App's tracked-activity list so that result dialogs can close the whole flow with
 * finishTrackedActivities, and onDestroy removes it again. The upload starts only from the commit
 * click.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.eunms.HouseUserTypeEnum;
import com.calnovia.ehome.event.EventPoster;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.view.RoundImageView;
import com.calnovia.ehome.widget.CommDialog;
import com.baidu.aip.fl.FaceWarnActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.ixvonia.entity.NewUserBean;

public class FaceShowActivity extends BaseActivity {

    @Bind(R.id.iv_contract)
    RoundImageView ivContract;

    /**
     * faceBase64 is used only to draw the photo; faceKey is the value actually sent to the server.
     */
    private String faceBase64;
    private String faceKey;

    private NewUserBean newUser;
    /**
     * Defaults to 0 when the extra is absent; only the value 101 changes which screen follows a
     * successful upload.
     */
    private int intentFlag;

    private static Bitmap decodeBitmap(String faceImageString){
        // The Base64 text is turned into bytes first and then into a Bitmap; BitmapFactory returns
        // null when the bytes are not an image, leaving the view blank.
        byte[] decode = Base64Utils.decode(faceImageString, 2);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    private void showFacePhoto() {
        initTitle(R.drawable.ic_back, "人脸图片", "");
        // A null or empty string leaves the view with whatever image the layout gives it.
        if(!StringUtils.isEmpty(faceBase64)) {
            ivContract.setImageBitmap(decodeBitmap(faceBase64));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_show);
        ButterKnife.bind(this);
        App.getInstance().addTrackedActivity(this);
        // The face image and its key are handed over through static fields and cleared once read
        if (savedInstanceState != null) {
            // The static fields were nulled on the first read, so after recreation the saved
            // bundle is the only source of the photo and key.
            faceBase64 = savedInstanceState.getString("faceBase64");
            faceKey = savedInstanceState.getString("faceKey");
        } else {
            faceBase64 = App.deviceToken;
            faceKey = App.userToken;
            App.deviceToken = null;
            App.userToken = null;
        }
        // May be null when the extra is missing; onSuccess then falls through to the review
        // dialog.
        newUser = (NewUserBean) getIntent().getSerializableExtra("commBo");
        intentFlag = getIntent().getIntExtra("intentFlag", 0);
        showFacePhoto();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These two keys must match the ones read back in onCreate.
        outState.putString("faceBase64", faceBase64);
        outState.putString("faceKey", faceKey);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal a later finishTrackedActivities call would still reach this
        // destroyed activity.
        App.getInstance().removeTrackedActivity(this);
    }

    private void uploadFace(String faceKey){
        // The progress shown here is closed in onFinish, not in onSuccess or onError.
        showProgress();
        ApiClient.authFace(AppPrefs.getClientUserVillageId(), faceKey, new ResponseCallback<String>(){
            @Override
            public void onError(Throwable ex, final String message) {
                super.onError(ex, message);
                // Error codes arrive as message strings. For "-2" the dialog says face enrollment
                // is too busy and asks the user to retry later; confirming posts the flag and
                // closes every tracked activity, not just this one.
                if(!StringUtils.isEmpty(message) && message.equals("-2")){
                    final CommDialog dialog = new CommDialog(FaceShowActivity.this);
                    dialog.setContent("人脸录入人气太旺，请您稍后重试", null, "确定");
                    dialog.setOnItemClickListener(new DialogItemClickListener() {
                        @Override
                        public void onItemClick(View view, View parent, int position) {
                            EventPoster.postFlag(true);
                            App.getInstance().finishTrackedActivities();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else if(!StringUtils.isEmpty(message) && message.equals("511")){
                    final CommDialog dialog = new CommDialog(FaceShowActivity.this);
                    dialog.setContent("该人脸已注册", null, "确定");
                    dialog.setOnItemClickListener(new DialogItemClickListener() {
                        @Override
                        public void onItemClick(View view, View parent, int position) {
                            EventPoster.postFlag(true);
                            App.getInstance().finishTrackedActivities();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else{
                    // Any other error shows the exception's own text, and confirming closes only
                    // this screen, so the user returns to the previous one.
                    final CommDialog dialog = new CommDialog(FaceShowActivity.this);
                    dialog.setContent(ex.getMessage(), null, "确定");
                    dialog.setOnItemClickListener(new DialogItemClickListener() {
                        @Override
                        public void onItemClick(View view, View parent, int position) {
                            dialog.dismiss();
                            FaceShowActivity.this.finish();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeProgress();
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {
                // With flag 101 the user bean goes to FaceWarnActivity with warn type 1, and this
                // screen stays open behind it.
                if(intentFlag == 101){
                    Intent intent = new Intent(FaceShowActivity.this, FaceWarnActivity.class);
                    intent.putExtra("faceWarnType", 1);
                    intent.putExtra("commBo", newUser);
                    startActivity(intent);
                    EventPoster.postFlag(true);
                }else {
                    // The dialog is created on both branches but is only configured and shown in
                    // the review branch.
                    final CommDialog dialog = new CommDialog(FaceShowActivity.this);
                    // Lodgers in these states still have to upload a certificate
                    if (newUser != null && (newUser.getUserStatus().equals("1") ||  newUser.getUserStatus().equals("3")
                            || newUser.getUserStatus().equals("6") || newUser.getUserStatus().equals("10")
                            || newUser.getUserStatus().equals("12") || newUser.getUserStatus().equals("15")
                            || newUser.getUserStatus().equals("16") || newUser.getUserStatus().equals("17"))
                            && HouseUserTypeEnum.isLodgerType(newUser.getUserType())) {
                        // The user bean goes on to the certificate upload screen; this screen is
                        // not finished here.
                        Intent intent = new Intent(FaceShowActivity.this, UploadCertificationActivity.class);
                        intent.putExtra("commBo", newUser);
                        startActivity(intent);
                        EventPoster.postFlag(true);
                    }else {
                        // The message says the verification was submitted and staff will review
                        // it; confirming finishes this screen and every other tracked activity.
                        dialog.setContent("认证信息提交成功\n管理人员将会第一时间审核您的认证信息", null, "确定");
                        dialog.setOnItemClickListener(new DialogItemClickListener() {
                            @Override
                            public void onItemClick(View view, View parent, int position) {
                                EventPoster.postFlag(true);
                                dialog.dismiss();
                                FaceShowActivity.this.finish();
                                App.getInstance().finishTrackedActivities();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_edit, R.id.tv_commit})
    public void onViewClicked(View view) {
        // Commit uploads the current faceKey, while edit just closes this screen without
        // contacting the server.
        switch (view.getId()) {
            case R.id.tv_commit:
                uploadFace(faceKey);
                break;
            case R.id.tv_edit:
                finish();
                break;
        }
    }
}
