/* Stand-in for the Baidu face SDK (not served by any registry): the detect/liveness strategy behind
 * FaceDetectActivity and FaceLivenessActivity. There is no face engine: each camera frame (NV21) is taken as
 * it comes, turned upright (camera orientation) and encoded as a Base64 JPEG. After FaceConfig.cacheImageNum
 * frames it answers OK with those images; if they do not arrive within FaceConfig.timeDetectModule ms it
 * answers DetectRemindCodeTimeout. Without a face engine there is no face crop and no quality score:
 * the crop map holds the same whole frames as the source map, keyed "bestImage_<n>_1.0". */
package com.baidu.idl.face.platform.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.IDetectStrategy;
import com.baidu.idl.face.platform.ILivenessStrategy;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

class FrameStrategy implements IDetectStrategy, ILivenessStrategy {

    interface Callback {
        void onCompletion(FaceStatusNewEnum status, String message, HashMap<String, ImageInfo> cropMap,
                          HashMap<String, ImageInfo> srcMap);
    }

    private final int width;
    private final int height;
    private final int rotation;
    private final int imageNum;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, ImageInfo> images = new HashMap<>();
    private boolean done;

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (!done) {
                done = true;
                callback.onCompletion(FaceStatusNewEnum.DetectRemindCodeTimeout, "timeout",
                        new HashMap<String, ImageInfo>(), new HashMap<String, ImageInfo>());
            }
        }
    };

    FrameStrategy(FaceConfig config, int width, int height, int rotation, Callback callback) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.imageNum = Math.max(1, config.getCacheImageNum());
        this.callback = callback;
        handler.postDelayed(timeout, config.getTimeDetectModule());
    }

    @Override
    public void detectStrategy(byte[] imageData) {
        onFrame(imageData);
    }

    @Override
    public void livenessStrategy(byte[] imageData) {
        onFrame(imageData);
    }

    @Override
    public void reset() {
        done = true;
        handler.removeCallbacks(timeout);
        images.clear();
    }

    private void onFrame(byte[] data) {
        if (done || data == null || width <= 0 || height <= 0 || data.length < width * height * 3 / 2) {
            return;
        }
        images.put("bestImage_" + images.size() + "_1.0", new ImageInfo(toJpegBase64(data)));
        if (images.size() >= imageNum) {
            done = true;
            handler.removeCallbacks(timeout);
            callback.onCompletion(FaceStatusNewEnum.OK, "ok", new HashMap<>(images), new HashMap<>(images));
        }
    }

    private String toJpegBase64(byte[] nv21) {
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int j = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width;
            int u = 0;
            int v = 0;
            for (int i = 0; i < width; i++) {
                int y = (0xff & nv21[j * width + i]) - 16;
                if (y < 0) {
                    y = 0;
                }
                if ((i & 1) == 0) {
                    v = (0xff & nv21[uvp++]) - 128;
                    u = (0xff & nv21[uvp++]) - 128;
                }
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                argb[j * width + i] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 262143);
    }
}
