/*
 * Shows the remembered account's head image and mobile number. When the head is tapped, it asks
 * the server which login method that number uses and opens the matching login screen. The tap
 * disables the head, overlays a rotating track on it and starts requestLoginWay; the request's
 * onFinish removes the overlay and re-enables the head. The other links open the switch-user,
 * register or feedback screens, and back clears the stored token and closes all activities.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.activity.FeedBackActivity;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.entity.result.LoginWayResult;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.ixvonia.widget.RotateTrackView;

public class AutoLoginActivity extends BaseActivity {

    @Bind(R.id.iv_head)
    RoundImageView ivHead;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.change_user)
    TextView changeUser;
    @Bind(R.id.go_to_register)
    TextView goToRegister;
    @Bind(R.id.question)
    TextView question;
    @Bind(R.id.rootView)
    RelativeLayout rootView;

    /**
     * Created on the first head tap and reused afterwards; it is attached to rootView only while a
     * request is running.
     */
    private RotateTrackView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_login);
        ButterKnife.bind(this);
        loadHeadImage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read each time the screen comes back to the front, not only at creation.
        tvMobile.setText(AppPrefs.getMobile());
    }

    private void loadHeadImage() {
        Glide.with(this)
                .load(AppPrefs.getHeadImage())
                .placeholder(R.drawable.app_icon)
                .into(ivHead);
    }

    @Override
    @OnClick({R.id.iv_head, R.id.change_user, R.id.go_to_register, R.id.question})
    public void onClick(View view) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_head:
                // Keeping the head disabled until onFinish stops a second tap from adding
                // loadingView to rootView while it is still attached, which addView would reject.
                ivHead.setEnabled(false);

                int l = ivHead.getLeft();
                int t = ivHead.getTop();
                int w = ivHead.getWidth();
                int h = ivHead.getHeight();

                // 加载动画
                if (loadingView == null) {
                    loadingView = new RotateTrackView(this);
                    // The track is sized from the head's bounds taken at the first tap, and later
                    // taps reuse those bounds.
                    loadingView.initTrack(l, t, w, h, 8.0F);
                    loadingView.setLinesWidth(2);
                }
                rootView.addView(loadingView);
                loadingView.startRotate();

                // 获取登录方式
                requestLoginWay();
                break;
            case R.id.change_user:
                startActivity(new Intent(this, NewLoginActivity.class));
                break;
            case R.id.go_to_register:
                startActivity(new Intent(this, NewRegisterActivity.class));
                break;
            case R.id.question:
                startActivity(new Intent(AutoLoginActivity.this, FeedBackActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leaves the app: the stored token id is overwritten and every tracked activity is
        // finished.
        AppPrefs.setTokenId("");
        App.getInstance().finishAllActivities();
    }

    private void requestLoginWay() {
        ApiClient.getLoginWay(StringUtils.encodeBase64(AppPrefs.getMobile()), new ResponseCallback<LoginWayResult>() {
            @Override
            public void onFinish() {
                super.onFinish();
                loadingView.stopRotate();
                loadingView.invalidate();
                rootView.removeView(loadingView);
                ivHead.setEnabled(true);
            }

            @Override
            public void onSuccess(BaseResponse<LoginWayResult> response) {
                LoginWayResult data = response.getData();

                // The returned face-login flag and head image are saved before routing, so the
                // next creation of this screen loads the new head image.
                AppPrefs.setHasFaceLogin(data.getHasFaceLogin());
                AppPrefs.setHeadImage(data.getHeadImage());

                // Face login takes priority: with hasFaceLogin "1" and needMsgLogin "1",
                // FaceLoginActivity opens. Because the check is written as "1".equals, a null flag
                // counts as not set.
                if ("1".equals(data.getHasFaceLogin())) {
                    Intent intent = new Intent(AutoLoginActivity.this, FaceLoginActivity.class);
                    intent.putExtra("mobile", AppPrefs.getMobile());
                    startActivity(intent);
                } else if ("1".equals(data.getNeedMsgLogin())) {
                    Intent intent = new Intent(AutoLoginActivity.this, VerificationCodeActivity.class);
                    intent.putExtra("mobile", AppPrefs.getMobile());
                    intent.putExtra("type", "3");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AutoLoginActivity.this, PwdLoginActivity.class);
                    intent.putExtra("mobile", AppPrefs.getMobile());
                    startActivity(intent);
                }
            }
        });
    }

}
