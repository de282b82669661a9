/*
 * Lets the user supply both faces of an identity card, recognizes each face with the Baidu OCR
 * SDK, and passes the results on to the next authentication screen. Tapping a face opens a shared
 * source dialog. Choosing the gallery sets isForward, which onActivityResult later reads before
 * calling recognizeIdCard. Choosing the camera starts CardVideoActivity with type 0 or 1. A
 * FourStringEvent from EventBus can fill both faces, the name and the ID number at once.
 * commitIdentityInfo moves on only when both face paths are set; the two other navigation methods
 * pass just userBean and intentFlag.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.event.FourStringEvent;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.listener.OnListItemClickListener;
import com.calnovia.ehome.ocr.CardVideoActivity;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.widget.CommDialog;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hjq.permissions.OnPermissionCallback;
import com.ixvonia.entity.NewUserBean;
import com.ixvonia.widget.LoginTypeDialog;
import com.yanzhenjie.durban.Durban;

import lib.common.util.ToastHelper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 身份认证首页：选择并识别身份证正反面
 */

public class AuthIdentityActivity extends BaseActivity {

    @Bind(R.id.iv_forward)
    ImageView ivForward;//正面
    @Bind(R.id.iv_back)
    ImageView ivBack;//反面
    /**
     * Created lazily and shared by the front and back pickers. Each opening replaces its click
     * listener, so whichever method opened it last decides which face a choice applies to.
     */
    private LoginTypeDialog sourceDialog;
    private CommDialog tipDialog;
    private NewUserBean userBean;
    /**
     * frontPath and backPath gate commitIdentityInfo; either is set by OCR recognition or by a
     * FourStringEvent, and neither is set when recognition fails.
     */
    private String name, idNumber, frontPath, backPath;
    /**
     * Read from the launching Intent with a default of 0, and passed unchanged to every screen
     * this activity starts.
     */
    private int intentFlag;
    /**
     * Tells onActivityResult which face a gallery image belongs to, so it must be set before the
     * picker opens. The camera branch never changes it.
     */
    private boolean isForward = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_identity);
        ButterKnife.bind(this);
        titleLayout = findViewById(R.id.ll_top_bar);
        // Pairs with the unregister in onDestroy; FourStringEvent arrives only between the two
        // calls.
        EventBus.getDefault().register(this);
        App.getInstance().addTrackedActivity(this);
        userBean = (NewUserBean) getIntent().getSerializableExtra("commBo");
        intentFlag = getIntent().getIntExtra("intentFlag", 0);
        // The access token is requested once here, and its result is only logged. recognizeIdCard
        // does not wait for it.
        initOcr();
        showTipDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        App.getInstance().removeTrackedActivity(this);
    }

    @Override
    @OnClick(R.id.tv_back)
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before the view ID is checked.
        if (isFastClick()) {
            return;
        }
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }

    /**
     * With no threadMode, EventBus calls this on the posting thread. showImage ignores null paths,
     * but name and idNumber are overwritten even with null.
     */
    @Subscribe
    public void onEventMainThread(FourStringEvent s) {
        showImage(true, s.getFrontPath());
        showImage(false, s.getBackPath());
        name = s.getName();
        idNumber = s.getIdNumber();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6 with RESULT_OK and non-null data is handled; any other result leaves
        // both faces as they were.
        if (requestCode == 6 && resultCode == RESULT_OK && data != null) {
            List<String> selectPath = Durban.parseResult(data);
            // Only the first returned path is used, and isForward maps to side 0 for the portrait
            // face or side 1 for the emblem face.
            recognizeIdCard(selectPath.get(0), isForward ? 0 : 1);
        }
    }

    private void initOcr() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                Log.i("onResult", token);
            }

            @Override
            public void onError(OCRError ocrError) {
                Log.d("onError", ocrError.getMessage());
            }
        }, getApplicationContext());
    }

    private void showTipDialog() {
        tipDialog = new CommDialog(this);
        tipDialog.setDialogContent("温馨提示", "为了建造平安小区，需要您完成实名认证；" +
                "实名认证信息将用于物业/房东/管理人员审核，以确认您是否是该小区用户；您也可以选择通过线下与物业/房东/管理人员确认您的身份。", 3, "", "确定");
        tipDialog.setOnItemClickListener(new DialogItemClickListener() {
            @Override
            public void onItemClick(View view, View itemView, int position) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    /**
     * Layout click handler. The front is checked before the back, so with neither face set only
     * the portrait-face toast shows. name and idNumber are forwarded as they are and may be null.
     */
    public void commitIdentityInfo(View view) {
        if (TextUtils.isEmpty(frontPath)) {
            ToastHelper.showToast("请添加身份证人像面", 0);
            return;
        }
        if (TextUtils.isEmpty(backPath)) {
            ToastHelper.showToast("请添加身份证国徽面", 0);
            return;
        }
        Intent intent = new Intent(AuthIdentityActivity.this, AuthIdentityInfoActivity.class);
        intent.putExtra("commBo", userBean);
        intent.putExtra("rxPath", frontPath);
        intent.putExtra("ghPath", backPath);
        intent.putExtra("name", name);
        intent.putExtra("identity", idNumber);
        intent.putExtra("intentFlag", intentFlag);
        startActivity(intent);
    }

    /**
     * Opens the source dialog for the portrait face. Item 0 picks from the gallery; item 1 starts
     * CardVideoActivity with type 0, but only after showAjCamera reports that the permission was
     * granted.
     */
    public void getIdentityForward(View view) {
        if (sourceDialog == null) {
            sourceDialog = new LoginTypeDialog(this);
            String[] loadCustormerArray = {"相册", "拍照"};
            sourceDialog.setItems(loadCustormerArray);
        }
        sourceDialog.setItemClickListener(new OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, List list, final int position) {
                sourceDialog.dismiss();
                if (position == 0) {
                    isForward = true;
                    showImagePickerAndCrop(AuthIdentityActivity.this, "图片裁剪");
                } else if (position == 1) {
                    showAjCamera(AuthIdentityActivity.this, new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            Intent intent = new Intent(AuthIdentityActivity.this, CardVideoActivity.class);
                            intent.putExtra("type", 0);
                            startActivity(intent);
                        }
                    }, "没有拍照权限，无法识别身份证", titleLayout);
                }
            }
        });
        sourceDialog.show();
    }

    /**
     * side 0 is the portrait face, any other value the emblem face. The path is stored only after
     * recognition succeeds.
     */
    private void recognizeIdCard(String path, int side) {
        // Progress is shown before the request is built; each callback path closes it, directly or
        // through showRecognizeError.
        showProgress();
        try {
            IDCardParams param = new IDCardParams();
            param.setImageQuality(30);
            File file = new File(path);
            param.setImageFile(file);
            if (side == 0) {
                param.setIdCardSide("front");
            } else {
                param.setIdCardSide("back");
            }
            OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                @Override
                public void onResult(IDCardResult result) {
                    EhomeLogger.printDebug("ocrResult", result.toString());
                    closeProgress();
                    // side is read from the method parameter, which the callback can capture
                    // because it is effectively final.
                    if (side == 0) {
                        // Without both name and ID number words, the portrait face is rejected and
                        // frontPath keeps its previous value.
                        if (result.getName() == null || result.getIdNumber() == null || StringUtils.isEmpty(result.getName().getWords()) || StringUtils.isEmpty(result.getIdNumber().getWords())) {
                            showRecognizeError();
                            return;
                        }
                        // These are stored before the crop check below, so they stay set even if
                        // that check rejects the image.
                        name = result.getName().getWords();
                        idNumber = result.getIdNumber().getWords();
                        //姓名左上角X坐标
                        int nameLeft = result.getName().getLocation().getLeft();
                        //姓名左上角Y坐标
                        int nameTop = result.getName().getLocation().getTop();
                        //身份证号宽
                        int idNumWidth = result.getIdNumber().getLocation().getLeft() + result.getIdNumber().getLocation().getWidth() - nameLeft;
                        //身份证号高
                        int idNumHeight = result.getIdNumber().getLocation().getTop() + result.getIdNumber().getLocation().getHeight() - nameTop;
                        //裁剪基准线，裁掉身份证人像
                        int l = Math.max(0, nameLeft - idNumWidth / 4);
                        //裁剪基准线，裁掉身份证信息
                        int t = Math.max(0, nameTop - idNumHeight / 5);
                        //裁剪宽
                        int w = (idNumWidth / 2) + idNumWidth - (idNumWidth / 6);
                        // The file is decoded here only to learn its pixel width and height for
                        // clamping the rectangle.
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        // If l already reaches the image width, w drops to zero or below, and the
                        // face is rejected further down.
                        if (l + w >= bitmap.getWidth()) {
                            w = bitmap.getWidth() - l;
                        }
                        //裁剪高
                        int h = idNumHeight + idNumHeight / 3;
                        if (t + h >= bitmap.getHeight()) {
                            h = bitmap.getHeight() - t;
                        }
                        // The rectangle is used only to decide whether to accept the face; nothing
                        // is cropped. Example: name at (100, 50) and ID number at left 80, width
                        // 400, top 300, height 40 give idNumWidth 380 and idNumHeight 290. That
                        // yields l 5, t 0 and w 190 + 380 - 63 = 507, which is clamped to 495 on a
                        // 500-pixel-wide image, and h 290 + 96 = 386.
                        if (w <= 0 || h <= 0) {
                            showRecognizeError();
                            return;
                        }
                        // Accepted only at this point. showImage repeats the assignment and loads
                        // the thumbnail into ivForward.
                        frontPath = path;
                        ToastHelper.showMessage("识别成功");
                        showImage(true, frontPath);
                        closeProgress();
                    } else {
                        // The emblem face needs both issuing-authority and expiry-date words, or
                        // it is rejected.
                        if (result.getIssueAuthority() == null || result.getExpiryDate() == null || StringUtils.isEmpty(result.getIssueAuthority().getWords()) || StringUtils.isEmpty(result.getExpiryDate().getWords())) {
                            showRecognizeError();
                            return;
                        }
                        //左上角X坐标
                        int l = result.getIssueAuthority().getLocation().getLeft();
                        //左上角Y坐标
                        int r = result.getIssueAuthority().getLocation().getTop();
                        //有效日期的X坐标
                        int g = result.getExpiryDate().getLocation().getLeft();
                        //有效日期宽
                        int y = result.getExpiryDate().getLocation().getWidth();
                        // t spans from the top of the issuing authority to the bottom of the
                        // expiry date and is the unit for the whole box. Example: authority at
                        // (200, 400) and expiry top 460, height 30 give t 90, l max(0, 200 - 360)
                        // = 0, r 400 - 360 = 40, w 810 and h 450 + 45 = 495.
                        int t = result.getExpiryDate().getLocation().getTop() + result.getExpiryDate().getLocation().getHeight() - r;
                        //裁剪坐标
                        l = Math.max(0, l - t * 4);
                        r = Math.max(0, r - t * 4);
                        //裁剪宽
                        int w = t * 9;
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (l + w >= bitmap.getWidth()) {
                            w = bitmap.getWidth() - l;
                        }
                        //裁剪高
                        int h = t * 5 + t / 2;
                        if (r + h >= bitmap.getHeight()) {
                            h = bitmap.getHeight() - r;
                        }
                        // As with the front, the face is accepted only if the clamped width and
                        // height are positive.
                        if (w <= 0 || h <= 0) {
                            showRecognizeError();
                            return;
                        }
                        // backPath changes only here or through showImage, never on a failed
                        // recognition.
                        backPath = path;
                        ToastHelper.showMessage("识别成功");
                        showImage(false, backPath);
                        closeProgress();
                    }
                }

                @Override
                public void onError(OCRError error) {
                    // Any SDK error counts as a failed recognition, and the side's previously
                    // accepted path stays in place.
                    closeProgress();
                    showRecognizeError();
                    EhomeLogger.printDebug("ocrError", error.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emblem-face counterpart of getIdentityForward: the gallery clears isForward and the camera
     * passes type 1. Because the dialog is shared, opening it here replaces the front-face
     * listener.
     */
    public void getIdentityBack(View view) {
        if (sourceDialog == null) {
            sourceDialog = new LoginTypeDialog(this);
            String[] loadCustormerArray = {"相册", "拍照"};
            sourceDialog.setItems(loadCustormerArray);
        }
        sourceDialog.setItemClickListener(new OnListItemClickListener() {
            @Override
            public void onListItemClick(View v, List list, final int position) {
                sourceDialog.dismiss();
                if (position == 0) {
                    isForward = false;
                    showImagePickerAndCrop(AuthIdentityActivity.this, "图片裁剪");
                } else if (position == 1) {
                    showAjCamera(AuthIdentityActivity.this, new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            Intent intent = new Intent(AuthIdentityActivity.this, CardVideoActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    }, "没有拍照权限，无法识别身份证", titleLayout);
                }
            }
        });
        sourceDialog.show();
    }

    /**
     * Leaves the card flow without any face data; only userBean and intentFlag are passed on.
     */
    public void toContinentInfo(View view) {
        Intent intent = new Intent(AuthIdentityActivity.this, AuthNonContinentInfoActivity.class);
        intent.putExtra("commBo", userBean);
        intent.putExtra("intentFlag", intentFlag);
        startActivity(intent);
    }

    /**
     * Like toContinentInfo, but leads to AuthInfoActivity.
     */
    public void toHkbIdentity(View view) {
        Intent intent = new Intent(AuthIdentityActivity.this, AuthInfoActivity.class);
        intent.putExtra("commBo", userBean);
        intent.putExtra("intentFlag", intentFlag);
        startActivity(intent);
    }

    /**
     * Posted to the UI thread because OCR callbacks call it. It closes the progress itself, so
     * callers need not do so first.
     */
    private void showRecognizeError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeProgress();
                ToastHelper.showMessage("识别失败");
            }
        });
    }

    /**
     * A null path is ignored, keeping the current image and path. With both Glide caches off, each
     * call reloads the file from its path.
     */
    private void showImage(boolean isFront, String path) {
        if (isFront) {
            if (path != null) {
                frontPath = path;
                Glide.with(this).load(frontPath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivForward);
            }
        } else {
            if (path != null) {
                backPath = path;
                Glide.with(this).load(backPath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivBack);
            }
        }
    }
}
