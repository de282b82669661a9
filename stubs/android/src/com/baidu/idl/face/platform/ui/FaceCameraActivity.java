/* Stand-in for the Baidu face SDK (not served by any registry): what FaceDetectActivity and FaceLivenessActivity
 * share: a layout built in code (camera preview, round face frame, tip text; no SDK resources), the front camera
 * (android.hardware.Camera, NV21 preview frames) and the fields the app's subclasses use.
 * Frames arrive through onPreviewFrame (under Robolectric a test can call it with an NV21 frame of
 * mPreviewWidth x mPreviewHeight, 640x480 with ShadowCamera's defaults). */
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.idl.face.platform.ui.widget.FaceDetectRoundView;

import java.io.IOException;

abstract class FaceCameraActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    protected RelativeLayout mRootView;
    protected FaceDetectRoundView mFaceDetectRoundView;
    protected TextView mTipsTopView;
    protected boolean mIsCompletion;
    protected int mDisplayWidth;
    protected int mDisplayHeight;
    protected int mPreviewWidth;
    protected int mPreviewHeight;
    protected int mPreviewRotation;

    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mDisplayWidth = dm.widthPixels;
        mDisplayHeight = dm.heightPixels;

        mRootView = new RelativeLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        mRootView.addView(surfaceView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mFaceDetectRoundView = new FaceDetectRoundView(this);
        mRootView.addView(mFaceDetectRoundView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mTipsTopView = new TextView(this);
        mTipsTopView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mRootView.addView(mTipsTopView, tipsParams);
        setContentView(mRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mIsCompletion || mPreviewWidth <= 0) {
            return;
        }
        onFrame(data);
    }

    /** One NV21 frame of mPreviewWidth x mPreviewHeight. */
    abstract void onFrame(byte[] data);

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            int cameraId = 0;
            int orientation = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (i == 0 || info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    orientation = info.orientation;
                }
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    break;
                }
            }
            mCamera = Camera.open(cameraId);
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            mCamera.setParameters(parameters);
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
            mPreviewRotation = orientation;
            mCamera.setPreviewCallback(this);
            startPreview();
        } catch (RuntimeException e) {
            Log.e("FaceCameraActivity", "open camera failed", e);
            closeCamera();
        }
    }

    private void startPreview() {
        if (mCamera == null || mSurfaceHolder == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e("FaceCameraActivity", "start preview failed", e);
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
