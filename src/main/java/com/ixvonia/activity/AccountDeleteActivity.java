/*
 * Account deletion screen. One button, wired by its binder, opens a LogoutInfoDialog. The dialog
 * is built on the first click and reused after that. Any item click in the dialog dismisses it and
 * starts VerificationCodeActivity with the stored mobile number and type "4". onDestroy dismisses
 * the dialog if one was ever created.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.utils.AppPrefs;
import com.ixvonia.widget.LogoutInfoDialog;
import com.calnovia.ehome.R;

/**
 * Description:注销账号页面
 */
public class AccountDeleteActivity extends BaseActivity {

    /**
     * Stays null until the first button click. After that the same instance is shown again on each
     * click.
     */
    private LogoutInfoDialog logoutDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_account_delete_activity);
        ButterKnife.bind(this);

        initTitle(R.drawable.icon_title_back_grey, "", null);
        initData();
    }

    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because the dialog exists only if the button was clicked at
        // least once.
        if (logoutDialog != null) {
            logoutDialog.dismiss();
        }
    }

    @OnClick({2131297838})
    public void onViewClicked(View view) {
        // isFastClick adds a second guard on top of the binder's debouncing listener, so quick
        // repeat taps return early.
        if (isFastClick()) {
            return;
        }
        if (view.getId() == 2131297838) {
            if (logoutDialog == null) {
                logoutDialog = new LogoutInfoDialog(this);
                // The listener ignores position, so every item in the dialog leads to the
                // verification page.
                logoutDialog.setItemClickListener(new DialogItemClickListener() {
                    @Override
                    public void onItemClick(View v, View view, int position) {
                        logoutDialog.dismiss();
                        //跳转验证码页面
                        Intent intent = new Intent(AccountDeleteActivity.this, VerificationCodeActivity.class);
                        intent.putExtra("mobile", AppPrefs.getMobile());
                        // The type value travels as the string "4", not as an int.
                        intent.putExtra("type", "4");
                        startActivity(intent);
                    }
                });
                logoutDialog.show();
            } else {
                logoutDialog.show();
            }
        }
    }

}
