/*
 * QR scanner screen that returns a scanned code to its caller. It registers itself as delegate of
 * zXingView and receives scan results and ambient-brightness changes through the
 * QRCodeView.Delegate callbacks. A result containing "?id=" is handed back under "scanResult" with
 * RESULT_OK; anything else only produces a toast. Calls on zXingView follow the lifecycle: g() and
 * i() in onStart, j() in onStop and d() in onDestroy.
 */
package com.ixvonia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.R;

import lib.common.util.ToastHelper;

public class ScanAddressActivity extends BaseActivity implements QRCodeView.Delegate {

    private static final String TAG = ScanAddressActivity.class.getName();
    @Bind(R.id.zxingview)
    ZXingView zXingView;

    /**
     * Created while the activity is constructed, so posted runnables run on that thread.
     */
    Handler handler = new Handler();

    /**
     * 震动效果
     */
    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        //设置震动时间为200毫秒
        vibrator.vibrate(200);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean b) {
        // The low-light hint is appended as a new line and is never added twice. It is removed by
        // cutting the tip at its first occurrence, which also drops any text after it.
        String tipText = zXingView.getScanBoxView().getTipText();
        if (b) {
            //环境过暗，请打开闪光灯
            if (!tipText.contains("\n环境过暗，请打开闪光灯")) {
                zXingView.getScanBoxView().setTipText(tipText + "\n环境过暗，请打开闪光灯");
            }
        } else {
            if (tipText.contains("\n环境过暗，请打开闪光灯")) {
                String target = tipText.substring(0, tipText.indexOf("\n环境过暗，请打开闪光灯"));
                zXingView.getScanBoxView().setTipText(target);
            }
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        EhomeLogger.printDebug(TAG, "scanResult:" + result);
        // Vibrates for 200 ms on every callback before the result is checked, so rejected codes
        // vibrate too.
        vibrate2();
        if (result != null) {
            // Any text containing "?id=", e.g. "a?id=12", counts as valid, and the whole string is
            // returned rather than just the id.
            if (result.contains("?id=")) {
                Intent intent = new Intent();
                intent.putExtra("scanResult", result);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastHelper.showWithDuration("请识别正确的二维码", Toast.LENGTH_SHORT);
            }
        } else {
            ToastHelper.showWithDuration("二维码识别失败", Toast.LENGTH_SHORT);
        }

        // Scheduled on every path, including after finish on success.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                zXingView.h();
            }
        }, 2000);

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_address);
        ButterKnife.bind(this);

        zXingView.setDelegate(this);
    }

    @Override
    protected void onDestroy() {
        zXingView.d();
        super.onDestroy();
    }


    @Override
    protected void onStart() {
        super.onStart();
        zXingView.g();
        zXingView.i();
    }

    @Override
    protected void onStop() {
        // j() runs before super.onStop and d() before super.onDestroy, mirroring g() and i() after
        // super.onStart.
        zXingView.j();
        super.onStop();
    }

    @Override
    @OnClick({R.id.tv_right, 2131297040})
    public void onClick(View view) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_right:
                break;
            case 2131297040:
                finish();
                break;
        }
    }
}
