/* Stand-in for the Baidu face SDK (not served by any registry): the liveness screen the app extends.
 * See FaceCameraActivity (camera, layout) and FrameStrategy (no face engine, so no liveness action is checked:
 * frames are taken as the images). The layout also holds the wave container the app looks up by the id
 * "layout_face_waveview" (the id is resolved from the app's resources, as the SDK's layout shares it). */
package com.baidu.idl.face.platform.ui;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.ILivenessStrategy;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

public class FaceLivenessActivity extends FaceCameraActivity {

    protected static final String TAG = FaceLivenessActivity.class.getSimpleName();

    protected ILivenessStrategy mILivenessStrategy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout waveLayout = new RelativeLayout(this);
        int id = getResources().getIdentifier("layout_face_waveview", "id", getPackageName());
        if (id != 0) {
            waveLayout.setId(id);
        }
        mRootView.addView(waveLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    void onFrame(byte[] data) {
        if (mILivenessStrategy == null) {
            mILivenessStrategy = new FrameStrategy(FaceSDKManager.getInstance().getFaceConfig(),
                    mPreviewWidth, mPreviewHeight, mPreviewRotation, new FrameStrategy.Callback() {
                @Override
                public void onCompletion(FaceStatusNewEnum status, String message,
                                         HashMap<String, ImageInfo> cropMap, HashMap<String, ImageInfo> srcMap) {
                    onLivenessCompletion(status, message, cropMap, srcMap, 0);
                }
            });
        }
        mILivenessStrategy.livenessStrategy(data);
    }

    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap, int currentLivenessCount) {
        if (status == FaceStatusNewEnum.OK) {
            mIsCompletion = true;
        }
    }

    @Override
    protected void onPause() {
        if (mILivenessStrategy != null) {
            mILivenessStrategy.reset();
            mILivenessStrategy = null;
        }
        super.onPause();
    }
}
