/* Stand-in for the Baidu face SDK (not served by any registry): the face detect screen the app extends.
 * See FaceCameraActivity (camera, layout) and FrameStrategy (no face engine: frames are taken as the images). */
package com.baidu.idl.face.platform.ui;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.IDetectStrategy;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

public class FaceDetectActivity extends FaceCameraActivity {

    protected static final String TAG = FaceDetectActivity.class.getSimpleName();

    protected IDetectStrategy mIDetectStrategy;

    @Override
    void onFrame(byte[] data) {
        if (mIDetectStrategy == null) {
            mIDetectStrategy = new FrameStrategy(FaceSDKManager.getInstance().getFaceConfig(),
                    mPreviewWidth, mPreviewHeight, mPreviewRotation, new FrameStrategy.Callback() {
                @Override
                public void onCompletion(FaceStatusNewEnum status, String message,
                                         HashMap<String, ImageInfo> cropMap, HashMap<String, ImageInfo> srcMap) {
                    onDetectCompletion(status, message, cropMap, srcMap);
                }
            });
        }
        mIDetectStrategy.detectStrategy(data);
    }

    public void onDetectCompletion(FaceStatusNewEnum status, String message,
                                   HashMap<String, ImageInfo> base64ImageCropMap,
                                   HashMap<String, ImageInfo> base64ImageSrcMap) {
        if (status == FaceStatusNewEnum.OK) {
            mIsCompletion = true;
        }
    }

    @Override
    protected void onPause() {
        if (mIDetectStrategy != null) {
            mIDetectStrategy.reset();
            mIDetectStrategy = null;
        }
        super.onPause();
    }
}
