/*
 * Shows a face-related result or warning screen, chosen by the integer extra "faceWarnType".
 * onCreate reads the extras and sets the icon and texts for types 1 to 4. Types 2, 3 and 4 also
 * start a once-per-second countdown, which ends by opening PwdLoginActivity with the saved mobile
 * number. Tapping confirm closes the screen for type 1 and jumps to password login at once for
 * types 2 to 4. Any other type keeps the layout's default icon and texts, hides tvWarn, and
 * ignores taps.
 */
package com.baidu.aip.fl;

import com.calnovia.ehome.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.App;
import com.calnovia.ehome.activity.BaseActivity;
import com.ixvonia.activity.PwdLoginActivity;
import com.ixvonia.entity.NewUserBean;

/**
 * 警告页面
 */
public class FaceWarnActivity extends BaseActivity {

    @Bind(R.id.iv_warn)
    ImageView ivWarn;
    @Bind(R.id.tv_warn)
    TextView tvWarn;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Defaults to 0 when the extra is missing, which matches no case in either switch.
     */
    int warnType = 0;
    private String mobile;
    private NewUserBean newUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_warn);
        ButterKnife.bind(this);
        App.getInstance().finishTrackedActivities();
        warnType = getIntent().getIntExtra("faceWarnType", 0);
        mobile = getIntent().getStringExtra("mobile");
        newUserBean = (NewUserBean) getIntent().getSerializableExtra("commBo");

        // tvWarn starts hidden, and only types 1 and 3 show it again.
        tvWarn.setVisibility(View.GONE);

        switch (warnType) {
            case 1:
                ivWarn.setImageResource(R.drawable.icon_face_signup_success);
                tvWarn.setVisibility(View.VISIBLE);
                tvWarn.setTextSize(12);
                tvWarn.setTextColor(0xff333333);
                tvWarn.setText("");
                tvConfirm.setText("确定");
                break;
            case 2:
                ivWarn.setImageResource(R.drawable.icon_face_warn_need_open);
                // The text shows 10 here, since field initializers run before onCreate even though
                // duration is declared further down.
                tvConfirm.setText(duration + " 秒后自动跳回密码登录");
                delayRun();
                break;
            case 3:
                tvWarn.setVisibility(View.VISIBLE);
                ivWarn.setImageResource(R.drawable.icon_face_warn_default);
                tvConfirm.setText(duration + " 秒后自动跳回密码登录");
                delayRun();
                break;
            case 4:
                ivWarn.setImageResource(R.drawable.icon_face_login_fail);
                tvConfirm.setText(duration + " 秒后自动跳回密码登录");
                delayRun();
                break;
        }
    }

    /**
     * Countdown seconds that are left, shared between the initial text and the delayed runnable.
     */
    private int duration = 10;

    private void delayRun() {
        // Each tick runs about 1000 ms after the last. Starting from 10, ticks 1 to 9 count the
        // text down from 9 to 1, and tick 10 reaches 0 and calls jumpPwdLogin. That gives roughly
        // ten seconds in all.
        tvConfirm.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes any pending copy of this runnable before it may post itself again, so
                // only one tick stays queued.
                tvConfirm.removeCallbacks(this);
                // Stops the countdown once the activity is destroyed, so the text is not updated
                // and no new screen is started.
                if (isDestroyed()) return;
                duration--;
                if (duration == 0) {
                    jumpPwdLogin();
                } else {
                    tvConfirm.setText(duration + " 秒后自动跳回密码登录");
                    tvConfirm.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void jumpPwdLogin() {
        Intent intent = new Intent(this, PwdLoginActivity.class);
        // The mobile number read in onCreate is passed on, and may be null if the extra was
        // absent.
        intent.putExtra("mobile", mobile);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Returns early without acting when isFastClick reports a fast click.
        if (isFastClick()) return;
        switch (warnType) {
            case 1:
                finish();
                break;
            case 2:
            case 3:
            case 4:
                jumpPwdLogin();
                break;
        }
    }
}
