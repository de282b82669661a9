/*
 * Runs face detection on the inherited detect screen, after configuring the face SDK in onCreate.
 * On a successful completion it picks the highest-scored crop image and the highest-scored source
 * image, stores them in App static fields, and opens FaceShowActivity with the user bean and flag
 * this screen was started with. A detection timeout shows one reusable dialog that either closes
 * the screen or clears the detection strategy and restores the normal tip. The activity adds
 * itself to App's tracked activities on create, and on destroy removes itself and releases the
 * SDK.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.listener.SafeClickListener;
import com.baidu.aip.fl.Config;
import com.baidu.aip.fl.widget.FaceTimeoutDialog;
import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.ixvonia.entity.NewUserBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceDetectExpActivity extends FaceDetectActivity {

    private FaceTimeoutDialog timeoutDialog;
    private NewUserBean userBean;
    private int intentFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addTrackedActivity(this);
        // Both extras are read once here and forwarded unchanged to FaceShowActivity; intentFlag
        // is 0 when the extra is absent.
        userBean = (NewUserBean) getIntent().getSerializableExtra("commBo");
        intentFlag = getIntent().getIntExtra("intentFlag",0);
        mFaceDetectRoundView.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                mFaceDetectRoundView.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            }
                        });
        // SDK configuration and initialization happen once per creation of this activity.
        initFaceSdk();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().removeTrackedActivity(this);
        // Pairs with the initialize call in initFaceSdk, so every new instance of this screen
        // initializes the SDK again.
        FaceSDKManager.getInstance().release();
    }

    @Override
    public void onDetectCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> base64ImageCropMap, HashMap<String, ImageInfo> base64ImageSrcMap) {
        super.onDetectCompletion(status,message,base64ImageCropMap,base64ImageSrcMap);
        // Images are handed on only when status is OK and the inherited mIsCompletion flag is
        // true; any status other than OK or timeout gets only the superclass handling.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            saveImagesAndOpenResult(base64ImageCropMap,base64ImageSrcMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // The dialog and its listener are built on the first timeout only; later timeouts show
            // the same instance again.
            if (timeoutDialog == null) {
                timeoutDialog = new FaceTimeoutDialog(this);
                timeoutDialog.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onClicks(View view) {
                        if (view.getId() == R.id.tv_close) {
                            finish();
                        } else if (view.getId() == R.id.tv_confirm) {
                            // Resetting and then nulling the strategy drops the timed-out
                            // detection state; the top tip goes back to the normal prompt text.
                            if (mIDetectStrategy != null) {
                                mIDetectStrategy.reset();
                                mIDetectStrategy = null;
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

    /**
     * 保存检测图片并跳转到结果页
     */
    private void saveImagesAndOpenResult(HashMap<String, ImageInfo> base64ImageCropMap, HashMap<String, ImageInfo> base64ImageSrcMap) {
        // Either value stays null when its map is null or empty, and is stored that way in App.
        String bmpStr = null;
        String srcPath = null;
        if (base64ImageCropMap != null && base64ImageCropMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> nextVideoList = new ArrayList<>(base64ImageCropMap.entrySet());
            // Entries are sorted descending by the float in the third underscore-separated part of
            // each key; for keys ending "_0.92" and "_0.85", the 0.92 entry comes first. A key
            // with fewer than three parts, or a non-numeric third part, throws during the sort.
            Collections.sort(nextVideoList,
                    new Comparator<Map.Entry<String, ImageInfo>>() {
                        // 降序排序
                        public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                            String sub = o1.getKey().split("_")[2];
                            return Float.valueOf(o2.getKey().split("_")[2]).compareTo(Float.valueOf(sub));
                        }
                    });
            // After the descending sort, index 0 is the entry with the highest key score.
            bmpStr = nextVideoList.get(0).getValue().getBase64();
        }
        // Prints each image's base64 length in units of 1024 characters; integer division makes
        // anything under 1024 characters print 0.
        for (String key : base64ImageCropMap.keySet()) {
            ImageInfo info = base64ImageCropMap.get(key);

            System.out.println("bmpStr" + info.getBase64().length()/1024);
        }

        for (String key : base64ImageSrcMap.keySet()) {
            ImageInfo info = base64ImageSrcMap.get(key);

            System.out.println("bmpStr" + info.getBase64().length()/1024);
        }

        // Same descending key-score sort as the crop map, applied to the full source images.
        if (base64ImageSrcMap != null && base64ImageSrcMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> nextVideoList = new ArrayList<>(base64ImageSrcMap.entrySet());
            Collections.sort(nextVideoList,
                    new Comparator<Map.Entry<String, ImageInfo>>() {
                        // 降序排序
                        public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                            String sub = o1.getKey().split("_")[2];
                            return Float.valueOf(o2.getKey().split("_")[2]).compareTo(Float.valueOf(sub));
                        }
                    });
            srcPath = nextVideoList.get(0).getValue().getBase64();
        }
        // The crop image goes into App.userToken and the source image into App.deviceToken; the
        // images travel through these static fields, not through the intent below.
        App.userToken = bmpStr;
        App.deviceToken = srcPath;
        Intent intent = new Intent(FaceDetectExpActivity.this, FaceShowActivity.class);
        intent.putExtra("commBo", userBean);
        intent.putExtra("intentFlag",intentFlag);
        startActivity(intent);
    }

    /**
     * 初始化接口
     */
    private void initFaceSdk() {
        // The shared config object is changed in place and then written back with setFaceConfig
        // before initialize runs.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

        // 最小人脸尺寸
        config.setMinFaceSize(200);
        // 可检测的人脸阈值
        config.setNotFaceValue(0.6f);
        // 最小光照阈值
        config.setBrightnessValue(60);
        // 模糊阈值
        config.setBlurnessValue(0.1f);
        // 最大光照阈值
        config.setBrightnessMaxValue(200);
        // 左眼遮挡范围
        config.setOcclusionLeftEyeValue(0.4f);
        // 右眼遮挡范围
        config.setOcclusionRightEyeValue(0.4f);
        // 鼻子遮挡范围
        config.setOcclusionNoseValue(0.4f);
        // 口部遮挡范围
        config.setOcclusionMouthValue(0.4f);
        // 左脸颊遮挡范围
        config.setOcclusionLeftContourValue(0.4f);
        // 右脸颊遮挡范围
        config.setOcclusionRightContourValue(0.4f);
        // 下巴遮挡范围
        config.setOcclusionChinValue(0.4f);
        // 人脸姿态角
        config.setHeadPitchValue(15);
        config.setHeadYawValue(15);
        config.setHeadRollValue(15);
        // 闭眼阈值
        config.setEyeClosedValue(0.7f);
        // 设置截取图片张数
        config.setCacheImageNum(3);
        // 设置随机活体动作
        config.setLivenessRandom(true);
        // 设置是否开启声音提示
        config.setSound(true);
        // 设置抠图的小图比例
        config.setScale(1f);
        // The crop size keeps a 3:4 width-to-height ratio inside the display. For 1080x1920,
        // 1920*3/4 = 1440 exceeds 1080, so the crop becomes 1080x1440. For 1600x1920, 1440 fits,
        // so the crop is 1440x1920.
        int width = mDisplayWidth;
        int height = mDisplayHeight;
        int cropWidth = height * 3 / 4;
        int cropHeight;
        if (cropWidth <= width) {
            cropHeight = height;
        } else {
            cropWidth = width;
            cropHeight = width * 4 / 3;
        }
        // Caps large crops at 1500x2000, which is still 3:4. For example, 2160x3840 first gives
        // 2160x2880 and then becomes 1500x2000.
        if (cropWidth > 1500){
            cropWidth = 1500;
            cropHeight = 2000;
        }

        // 设置剪切图像的高
        config.setCropHeight(cropHeight);
        // 设置剪切图像的宽
        config.setCropWidth(cropWidth);
        // 设置抠图人脸框比例
        config.setEnlargeRatio(1.5f);
        // 设置加密类型
        config.setSecType(0);
        // 检测超时时间（毫秒）
        config.setTimeDetectModule(15*1000);
        // 人脸显示范围
        config.setFaceFarRatio(0.5f);
        // 人脸显示范围
        config.setFaceClosedRatio(1.0f);
        // 保存配置
        FaceSDKManager.getInstance().setFaceConfig(config);

        // 初始化
        FaceSDKManager.getInstance().initialize(this, Config.licenseID, Config.licenseFileName, new IInitCallback() {

            // Both init callbacks only log; a failed init does not stop this screen or change the
            // flow.
            @Override
            public void initSuccess() {
                Log.e(TAG, "初始化成功");
            }

            @Override
            public void initFailure(final int errCode, final String errMsg) {
                Log.e(TAG, "初始化失败 = " + errCode + " " + errMsg);
            }
        });
    }

}
