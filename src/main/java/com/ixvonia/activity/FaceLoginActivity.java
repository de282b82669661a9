/*
 * Shows the mobile number passed in and the stored head image, then routes each button through one
 * onClick. btn_register asks for camera permission and, once granted, starts FaceLiveLoginActivity
 * with the mobile number. tv_forget offers SMS-code or password login through a reusable dialog.
 * btn_face_login opens NewRegisterActivity, and tv_register opens FeedBackActivity.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.activity.FeedBackActivity;
import com.calnovia.ehome.listener.OnListItemClickListener;
import com.calnovia.ehome.utils.AppPrefs;
import com.ixvonia.widget.LoginTypeDialog;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public class FaceLoginActivity extends BaseActivity {

    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.iv_head)
    ImageView ivHead;

    private String mobile;
    private LoginTypeDialog optionDialog;

    @OnClick({R.id.btn_register, R.id.tv_forget, R.id.btn_face_login, R.id.tv_register})
    @Override
    public void onClick(View v) {
        // Repeated fast clicks are dropped here, on top of the binder's debouncing.
        if (isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_register:
                // Only the granted callback is overridden; the message string and ivHead are
                // passed to showAjCamera along with it.
                showAjCamera(this, new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        initFace();
                        Intent intent = new Intent(FaceLoginActivity.this, FaceLiveLoginActivity.class);
                        intent.putExtra("mobile", mobile);
                        startActivity(intent);
                    }
                },"拍照权限获取失败，无法人脸登录",ivHead);
                break;
            case R.id.tv_forget:
                // The dialog, its items and its listener are set up once; later clicks only show
                // it again.
                if (optionDialog == null) {
                    optionDialog = new LoginTypeDialog(this);
                    optionDialog.setItems(new String[]{"短信验证码登录","密码登录"});
                    optionDialog.setItemClickListener(new OnListItemClickListener() {
                        @Override
                        public void onItemClick(View view, List list, int position) {
                            // 短信验证码登录
                            if (position == 0) {
                                // Position 0 is SMS-code login with type "3"; any other position
                                // opens password login. Both pass the mobile number along.
                                optionDialog.dismiss();
                                Intent intent = new Intent(FaceLoginActivity.this, VerificationCodeActivity.class);
                                intent.putExtra("mobile", mobile);
                                intent.putExtra("type", "3");
                                startActivity(intent);
                            }
                            // 密码登录
                            else {
                                optionDialog.dismiss();
                                Intent intent = new Intent(FaceLoginActivity.this, PwdLoginActivity.class);
                                intent.putExtra("mobile", mobile);
                                startActivity(intent);
                            }
                        }
                    });
                    optionDialog.show();
                } else {
                    optionDialog.show();
                }
                break;
            case R.id.btn_face_login:
                startActivity(new Intent(this, NewRegisterActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_login);
        ButterKnife.bind(this);
        mobile = getIntent().getStringExtra("mobile");
        tvMobile.setText(mobile);
        // The default head drawable is shown while loading and also if the stored image fails to
        // load.
        Glide.with(this).load(AppPrefs.getHeadImage()).error(R.drawable.icon_default_head).placeholder(R.drawable.icon_default_head).into(ivHead);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if (optionDialog != null) {
            optionDialog.dismiss();
        }
    }

}
