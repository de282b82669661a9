/*
 * The camera is opened both by onResume and when the surface is created. The preview starts only
 * once both the camera and the surface exist, whichever comes second. onPause releases the camera,
 * and surfaceDestroyed only stops the preview. takePicture asks for the JPEG callback alone and
 * uses the taking flag to refuse a second request while one is pending.
 */
package com.calnovia.ehome.ocr;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * Camera preview for taking the ID card pictures: shows the chosen camera (0 front, 1 back) while
 * the screen is resumed, and hands a taken picture (JPEG bytes) to the callback.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    /**
     * This defaults to the back camera until setCameraFrontBack is called.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean surfaceReady;
    /**
     * This is true from takePicture until its callback or releaseCamera; calls made in between are
     * ignored.
     */
    private boolean taking;
    private PictureCallback pictureCallback;

    public interface PictureCallback {
        void onPictureTaken(byte[] data);
    }

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** 0: the front camera, 1: the back camera. */
    public void setCameraFrontBack(int which) {
        // Any value other than 0 means the back camera. It only takes effect on the next
        // openCamera with no camera open, that is, after a release.
        cameraFacing = which == 0 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public void setOnTakePicCallBack(PictureCallback callback) {
        this.pictureCallback = callback;
    }

    public void onResume() {
        openCamera();
        startPreview();
    }

    public void onPause() {
        releaseCamera();
    }

    public void takePicture() {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        // Shutter and raw callbacks are null, so only the JPEG data is delivered. The Camera API
        // stops the preview after a picture, so it is restarted below.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                taking = false;
                if (pictureCallback != null) {
                    pictureCallback.onPictureTaken(data);
                }
                // The camera is null here if it was released while the picture was being taken.
                if (camera != null) {
                    camera.startPreview();
                }
            }
        });
    }

    public void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before release. Setting camera to null lets openCamera open a
            // camera again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        taking = false;
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera with the wanted facing is used. If none matches, for example a front
        // camera asked on a device without one, camera 0 is taken.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                camera = Camera.open(i);
                break;
            }
        }
        if (camera == null && Camera.getNumberOfCameras() > 0) {
            camera = Camera.open(0);
        }
        if (camera != null) {
            // The display is always turned 90 degrees, whatever the device rotation.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous picture focus is set only where supported; otherwise the parameters are
            // left unchanged.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        }
    }

    private void startPreview() {
        // A call before the surface exists does nothing; surfaceCreated starts the preview later.
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openCamera();
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is restarted on the changed surface, stopped first.
        if (camera != null) {
            camera.stopPreview();
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open here; only onPause or releaseCamera releases it.
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
