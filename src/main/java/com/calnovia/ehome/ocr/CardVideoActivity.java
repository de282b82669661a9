/*
 * Captures an identity card photo through a camera preview, sends it to the OCR SDK and guides the
 * user from the portrait side to the emblem side. A shutter click makes the preview call the
 * picture callback. That callback decodes and rotates the JPEG bytes, saves them to a cache file
 * and passes the path to startRecognition. The cardSide field decides which side is requested and
 * which result fields are checked. A good front read stores name and idNumber and moves cardSide
 * to 1 unless justFirst is set. When the flow completes, the collected strings and image paths are
 * posted through EventPoster and the activity finishes.
 */
package com.calnovia.ehome.ocr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.event.EventPoster;
import com.calnovia.ehome.ocr.common.BitmapSaver;
import com.calnovia.ehome.ocr.common.BitmapUtil;
import com.calnovia.ehome.ocr.common.LoadingDialog;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import lib.common.util.ToastHelper;
import lib.common.util.Validator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;

public class CardVideoActivity extends BaseActivity {

    /**
     * 0 means the portrait side and any other value the emblem side. It comes from the "type"
     * extra and is set to 1 after a good front read, so the next capture is sent and checked as
     * the back.
     */
    private int cardSide;

    private LoadingDialog loadingDialog;

    private Bitmap lastBitmap;

    /**
     * Results gathered across the two captures. name and idNumber come from the front read. Each
     * image path is recorded when its recognition starts, so a path is kept even if that read
     * later fails.
     */
    private String name;
    private String idNumber;
    private String frontImagePath;
    private String backImagePath;

    private CameraPreview cameraPreview;
    private Button takePicButton;
    private ImageView frontFrame;
    private ImageView successFrame;
    private ImageView frontGuide;
    private ImageView backGuide;
    private TextView hintText;
    private TextView resultText;

    /**
     * When true the flow stops after the front side: the step images are hidden and the result is
     * posted with an empty back path.
     */
    boolean justFirst = false;

    /**
     * Wires the views and callbacks inside one try block; any exception during setup shows a
     * permission toast and finishes the activity rather than leaving a half-built screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.ocr_camera);
            initTitle();
            titleTv.setText("身份证识别");

            justFirst = getIntent().getBooleanExtra("justFirst", false);

            cameraPreview = (CameraPreview) findViewById(R.id.preview_view);
            takePicButton = (Button) findViewById(R.id.take_pic_id);

            frontFrame = (ImageView) findViewById(R.id.front_frame);
            successFrame = (ImageView) findViewById(R.id.success_frame);
            frontGuide = (ImageView) findViewById(R.id.front_ren_xiang_card);
            backGuide = (ImageView) findViewById(R.id.back_guohui_card);
            hintText = (TextView) findViewById(R.id.hintText);
            resultText = (TextView) findViewById(R.id.result_text);

            // 初始化界面
            takePicButton.setEnabled(true);

            cardSide = getIntent().getIntExtra("type", 0);
            cameraPreview.setCameraFrontBack(1);
            // The requested side picks the starting guide, so a caller can start directly on the
            // back with a nonzero "type".
            if (cardSide == 0) {
                showFrontGuide();
            } else {
                showBackGuide();
            }

            loadingDialog = new LoadingDialog(this);
            Handler handler = new Handler();

            cameraPreview.setOnTakePicCallBack(new CameraPreview.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data) {
                    // The frame is downsampled and rotated 90 degrees before it is written, so the
                    // saved file is the rotated, reduced image.
                    Bitmap bitmap = decodeRotated(data);
                    String path = BitmapSaver.saveBitmap(bitmap, mContext);
                    // A null path means the JPEG could not be written; the front error view is
                    // shown whatever cardSide is, and this capture ends here.
                    if (path == null) {
                        showFrontError("拍照识别图片保存失败，请尝试提交相册图片识别");
                        return;
                    }
                    // Recognition reads from the saved file, so the in-memory bitmap is recycled
                    // right after the request starts.
                    startRecognition(path);

                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            });
            takePicButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cameraPreview.takePicture();
                }
            });
        } catch (Exception e) {
            ToastHelper.show("拍照失败，请检查权限");
            finish();
        }
    }

    /**
     * Exceptions are swallowed so that super.onDestroy always runs, even if releasing the camera
     * fails.
     */
    @Override
    public void onDestroy() {
        try {
            cameraPreview.releaseCamera();
            if (lastBitmap != null && !lastBitmap.isRecycled()) {
                lastBitmap.recycle();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {

        // Pause and resume are forwarded to the preview so the camera follows the activity
        // lifecycle; failures there are ignored.
        try {
            cameraPreview.onPause();
        } catch (Exception e) {
        }

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        try {
            cameraPreview.onResume();
        } catch (Exception e) {
        }

    }

    /**
     * Both step images start at step one; with justFirst they are hidden, since there is no second
     * step to show.
     */
    private void showFrontGuide() {
        frontFrame.setVisibility(View.VISIBLE);
        successFrame.setVisibility(View.INVISIBLE);
        frontGuide.setImageResource(R.mipmap.flow_step1);
        backGuide.setImageResource(R.mipmap.flow_step1);
        hintText.setText("将身份证头像面放入框内");

        if (justFirst) {
            frontGuide.setVisibility(View.INVISIBLE);
            backGuide.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears any error text left from a failed front attempt when moving to the back side.
     */
    private void showBackGuide() {
        frontFrame.setVisibility(View.INVISIBLE);
        successFrame.setVisibility(View.VISIBLE);
        frontGuide.setImageResource(R.mipmap.flow_step2);
        backGuide.setImageResource(R.mipmap.flow_step1);
        hintText.setText("请拍摄身份证国徽面");
        resultText.setText("");
    }

    /**
     * Keeps the back overlay but puts the second step image into its error state.
     */
    private void showBackError(String msg) {
        frontFrame.setVisibility(View.INVISIBLE);
        successFrame.setVisibility(View.VISIBLE);
        frontGuide.setImageResource(R.mipmap.flow_step2);
        backGuide.setImageResource(R.mipmap.flow_step3);
        resultText.setText(msg);
    }

    /**
     * Only the first step image changes to the error state; the back step image keeps whatever it
     * showed before.
     */
    private void showFrontError(String msg) {
        frontFrame.setVisibility(View.VISIBLE);
        successFrame.setVisibility(View.INVISIBLE);
        frontGuide.setImageResource(R.mipmap.flow_step3);
        resultText.setText(msg);
    }

    /**
     * Shows a non-cancelable loading dialog and disables the shutter until the SDK calls back, so
     * a new capture cannot start mid-request. onResult and onError both dismiss the dialog and
     * re-enable the button before anything else.
     */
    private void startRecognition(String path) {
        loadingDialog.setMessage("身份证识别中");
        loadingDialog.show();
        takePicButton.setEnabled(false);
        IDCardParams param = new IDCardParams();
        param.setImageQuality(50);
        param.setImageFile(new File(path));
        // The side chosen here must match the checks in onResult: front needs name and ID number,
        // back needs issuing authority and expiry date.
        if (cardSide == 0) {
            // 识别身份证正面
            frontImagePath = path;
            param.setIdCardSide("front");
        } else {
            // 识别身份证背面
            backImagePath = path;
            param.setIdCardSide("back");
        }
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                Log.e("身份证信息", "cardSide=" + cardSide);
                loadingDialog.dismiss();
                takePicButton.setEnabled(true);
                // cardSide is read when the result arrives; only this callback changes it, so it
                // still matches the side that was requested.
                if (cardSide == 0) {
                    // A front read counts only if both name and ID number have non-empty words.
                    // The message names the first missing field, checking the name before the
                    // number.
                    if (result.getName() == null || result.getIdNumber() == null
                            || Validator.isEmpty(result.getName().getWords())
                            || Validator.isEmpty(result.getIdNumber().getWords())) {
                        String msg = "";
                        // 用户没有上传身份证正面，或者上传的照片并非可识别的正面照片
                        if (result.getName() == null || Validator.isEmpty(result.getName().getWords())) {
                            // 名字无法识别
                            msg = "名字无法识别，请注意拍摄时名字校准是否反光或不清晰";
                        } else if (result.getIdNumber() == null
                                || Validator.isEmpty(result.getIdNumber().getWords())) {
                            // 身份证号无法识别
                            msg = "身份证号无法识别，请注意拍摄时身份证号校准是否反光或不清晰";
                        }
                        showFrontError(msg);
                        return;
                    }
                    name = result.getName().getWords();
                    idNumber = result.getIdNumber().getWords();
                    // In the two-sided flow the screen switches to the back guide, and cardSide
                    // becomes 1 for the next shutter press.
                    if (!justFirst) {
                        showBackGuide();
                        cardSide = 1;
                    } else {
                        // With justFirst the back path is posted as an empty string.
                        EventPoster.postStrings(name, idNumber, frontImagePath, "");
                        finish();
                    }
                } else {
                    // A missing issuing authority is reported ahead of a missing expiry date.
                    if (result.getIssueAuthority() == null || result.getExpiryDate() == null
                            || Validator.isEmpty(result.getIssueAuthority().getWords())
                            || Validator.isEmpty(result.getExpiryDate().getWords())) {
                        String msg = "";
                        // 上传的照片并非可识别的国徽面照片
                        if (result.getIssueAuthority() == null || Validator.isEmpty(result.getIssueAuthority().getWords())) {
                            // 签发机关无法识别
                            msg = "签发机关无法识别，请注意拍摄时签发机关校准是否反光或不清晰";
                        } else if (result.getExpiryDate() == null
                                || Validator.isEmpty(result.getExpiryDate().getWords())) {
                            // 有效期限无法识别
                            msg = "有效期限无法识别，请注意拍摄时有效期限校准是否反光或不清晰";
                        }
                        showBackError(msg);
                        return;
                    }
                    finishWithResult();
                }
            }

            @Override
            public void onError(OCRError error) {
                loadingDialog.dismiss();
                takePicButton.setEnabled(true);
                String msg;
                // Prefers the SDK's own message and falls back to the message of its cause when
                // that is empty.
                if (!Validator.isEmpty(error.getMessage())) {
                    msg = error.getMessage();
                } else {
                    msg = error.getCause().getMessage();
                }
                if (cardSide == 0) {
                    showFrontError(msg);
                } else {
                    showBackError(msg);
                }
            }
        });
    }

    /**
     * Decodes in two passes. The first pass reads only the dimensions, and calculateInSampleSize
     * turns them into a sample size for a 1280 by 1280 target. The second pass decodes the reduced
     * pixels, which are then rotated 90 degrees. If the sample size is 2, a 4000 by 3000 frame
     * decodes at 2000 by 1500 and comes back 1500 by 2000 after rotation.
     */
    public static Bitmap decodeRotated(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, 1280, 1280);
        options.inJustDecodeBounds = false;
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        SoftReference softReference = new SoftReference(BitmapFactory.decodeStream(bais, null, options));
        Bitmap resultBitmap = BitmapUtil.rotateBitmap((Bitmap) softReference.get(), 90.0F);
        try {
            bais.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }

    /**
     * Marks both steps complete and releases the camera before finishing. It posts name, ID number
     * and both image paths as one event.
     */
    private void finishWithResult() {
        frontFrame.setVisibility(View.INVISIBLE);
        successFrame.setVisibility(View.VISIBLE);
        frontGuide.setImageResource(R.mipmap.flow_step2);
        backGuide.setImageResource(R.mipmap.flow_step2);
        resultText.setText("");
        cameraPreview.releaseCamera();
        EventPoster.postStrings(name, idNumber, frontImagePath, backImagePath);
        finish();
    }
}
