/* Stand-in for the Baidu OCR Android SDK (not served by any registry): OCR.
 * There is no OCR service or engine here. recognizeIDCard reads the text already written into the image
 * file: the EXIF UserComment tag holds the service's JSON answer for that picture, e.g.
 *   {"words_result":{"姓名":{"words":"...","location":{"left":10,"top":20,"width":100,"height":30}}, ...}}
 * EXIF text is ASCII, so the Chinese keys and values are written as JSON backslash-u escapes.
 * Field names as the service uses them: 姓名, 公民身份号码 (front), 签发机关, 失效日期 (back).
 * An image without such a comment, or a file
 * that cannot be read, answers onError. initAccessToken needs no server: it answers with a local token.
 * Answers are posted on the main Looper. */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class OCR {

    private static volatile OCR instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AccessToken accessToken;

    private OCR(Context context) {
    }

    public static OCR getInstance(Context context) {
        if (instance == null) {
            synchronized (OCR.class) {
                if (instance == null) {
                    instance = new OCR(context);
                }
            }
        }
        return instance;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        accessToken = new AccessToken("local-" + context.getPackageName());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(accessToken);
            }
        });
    }

    public void recognizeIDCard(final IDCardParams params, final OnResultListener<IDCardResult> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String comment;
                try (InputStream in = new BufferedInputStream(new FileInputStream(params.getImageFile()))) {
                    comment = new ExifInterface(in).getAttribute(ExifInterface.TAG_USER_COMMENT);
                } catch (IOException e) {
                    listener.onError(new OCRError(216200, "image file can not be read", e));
                    return;
                }
                if (comment == null || comment.trim().isEmpty()) {
                    listener.onError(new OCRError(216633, "recognize id card error", null));
                    return;
                }
                try {
                    listener.onResult(IDCardResult.parse(params.getIdCardSide(), new JSONObject(comment.trim())));
                } catch (JSONException e) {
                    listener.onError(new OCRError(216633, "recognize id card error", e));
                }
            }
        });
    }
}
