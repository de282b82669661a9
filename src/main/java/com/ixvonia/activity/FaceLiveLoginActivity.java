/*
 * Runs a liveness check and, once layout gives the face circle's bounds, overlays a wave animation
 * on that circle. On a successful completion it picks the highest-scored crop image and sends it,
 * together with the Base64-encoded mobile number, to the face-login API. The wave is shown while
 * the request runs. When the request finishes, the wave is hidden and the screen closes; on
 * success the token, user id and mobile are saved to the session and the home screen opens. A
 * liveness timeout shows a reusable dialog that either closes the screen or clears the liveness
 * strategy, and the SDK is released on destroy.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.entity.result.LoginResult;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.utils.StringUtils;
import com.baidu.aip.fl.widget.FaceTimeoutDialog;
import com.baidu.aip.fl.widget.WaveHelper;
import com.baidu.aip.fl.widget.WaveView;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceLiveLoginActivity extends FaceLivenessActivity {

    private WaveHelper waveHelper;
    private WaveView waveView;
    private String mobile;
    private FaceTimeoutDialog timeoutDialog;

    /**
     * Replaced in setupWaveView before it is used, so this initial value is never applied to the
     * view.
     */
    private int borderColor = Color.parseColor("#28FFFFFF"); // 波浪边框颜色
    /**
     * Zero width, so the border color set later is not visibly drawn.
     */
    private int borderWidth = 0; // 波浪边框宽度

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mobile number is used both in the login request and in the saved session.
        mobile = getIntent().getStringExtra("mobile");
        // The face circle's rect is only known after layout; the listener removes itself so the
        // wave view is added just once.
        mFaceDetectRoundView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setupWaveView(mFaceDetectRoundView.getFaceRoundRect());
                mFaceDetectRoundView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Completion handling passes images on only after the superclass has set this flag to
        // true.
        mIsCompletion = false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FaceSDKManager.getInstance().release();
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
        super.onLivenessCompletion(status, message, base64ImageCropMap, base64ImageSrcMap, currentLivenessCount);

        // Only OK together with mIsCompletion triggers login; other statuses apart from timeout
        // get only the superclass handling.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            onLivenessImages(base64ImageCropMap, base64ImageSrcMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // The dialog and its listener are created on the first timeout and reused afterwards.
            if (timeoutDialog == null) {
                timeoutDialog = new FaceTimeoutDialog(this);
                timeoutDialog.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onClicks(View view) {
                        if (view.getId() == R.id.tv_close) {
                            finish();
                        } else if (view.getId() == R.id.tv_confirm) {
                            // Resetting and then nulling the liveness strategy drops the timed-out
                            // state; the tip text returns to the normal prompt.
                            if (mILivenessStrategy != null) {
                                mILivenessStrategy.reset();
                                mILivenessStrategy = null;
                            }
                            if (mTipsTopView != null) {
                                mTipsTopView.setText(R.string.text_face_detect_tips_normal);
                            }
                        }
                    }
                });
            }
            timeoutDialog.show();
        }
    }

    private void onLivenessImages(HashMap<String, ImageInfo> base64ImageCropMap,
                                  HashMap<String, ImageInfo> base64ImageSrcMap) {
        String bigImage = null;
        // Sorted descending by the float in the third underscore-separated key part, so index 0
        // holds the highest-scored crop; bigImage stays null for a null or empty map.
        if (base64ImageCropMap != null && base64ImageCropMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> nextVideoList = new ArrayList<>(base64ImageCropMap.entrySet());
            Collections.sort(nextVideoList,
                    new Comparator<Map.Entry<String, ImageInfo>>() {
                        // 降序排序
                        public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                            String sub = o1.getKey().split("_")[2];
                            return Float.valueOf(o2.getKey().split("_")[2]).compareTo(Float.valueOf(sub));
                        }
                    });
            bigImage = nextVideoList.get(0).getValue().getBase64();
        }
        // 进行人脸登录
        loginWithFace(bigImage);
    }

    /**
     * 人脸登录
     */
    private void loginWithFace(String imgData) {
        showLoading(true);
        // The mobile number is Base64-encoded and the image is sent as a JPEG data URI. onFinish
        // hides the wave and closes this screen whatever the outcome, while onSuccess saves the
        // session and opens home.
        ApiClient.loginByFace(StringUtils.encodeBase64(mobile), "data:image/jpeg;base64," + imgData, new ResponseCallback<LoginResult>() {
            @Override
            public void onFinish() {
                super.onFinish();
                showLoading(false);
                finish();
            }

            @Override
            public void onSuccess(BaseResponse<LoginResult> response) {
                SessionManager.getInstance().saveLoginInfo(response.getData().getToken(),response.getData().getUserId(),mobile);
                openHomeActivity();
            }
        });
    }

    /**
     * 设置波浪显示
     */
    private void setupWaveView(Rect rect) {
        // The wave view is sized to the face rect and pinned to the parent's top-left by margins.
        // For a rect of (100,200,500,600) this gives a 400x400 view at left 100 and top 200; the
        // right and bottom margins reuse left and top.
        RelativeLayout layout = findViewById(R.id.layout_face_waveview);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                rect.width(), rect.height());
        layoutParams.setMargins(rect.left, rect.top, rect.left, rect.top);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        waveView = new WaveView(this);
        layout.addView(waveView, layoutParams);

        waveHelper = new WaveHelper(waveView);

        waveView.setShapeType(WaveView.ShapeType.CIRCLE);
        waveView.setWaveColor(
                Color.parseColor("#28FFFFFF"),
                Color.parseColor("#3cFFFFFF"));

        borderColor = Color.parseColor("#28f16d7a");
        waveView.setBorder(borderWidth, borderColor);
    }

    /**
     * 是否显示loading
     */
    private void showLoading(final boolean isShow) {
        // Runs on the UI thread, so it can be called from the request callbacks. It does nothing
        // if layout has not yet created waveView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    if (waveView != null) {
                        waveView.setVisibility(View.VISIBLE);
                        waveHelper.start();
                    }
                } else {
                    if (waveView != null) {
                        waveView.setVisibility(View.GONE);
                        waveHelper.cancel();
                    }
                }
            }
        });
    }

    /**
     * 跳转主页
     */
    private void openHomeActivity() {
        Intent intent = new Intent(this, StartOTDoorHomeActivity.class);
        startActivity(intent);
    }

}
