/*
 * Shows the user's wallet balance and two point totals, and opens a record screen or the
 * withdrawal screen when one of them is tapped. onCreate binds the views and calls reload, which
 * fetches the wallet through loadBalance and writes the three values into their text views. The
 * withdrawal screen is started with request code 200 and the balance text as shown; returning with
 * that code fetches the balance again whatever the result code.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.wallet.activity.MerchantPointsRecordActivity;
import com.calnovia.ehome.wallet.activity.RabbitPointsRecordActivity;
import com.calnovia.ehome.wallet.activity.WalletBalanceRecordActivity;
import com.calnovia.ehome.wallet.activity.WithdrawActivity;
import com.calnovia.ehome.wallet.model.UserWallet;

public class UserWalletActivity extends BaseActivity {


    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_merchant)
    TextView tv_merchant;
    @Bind(R.id.tv_rabbit)
    TextView tv_rabbit;

    private void loadBalance() {
        // With no network it shows a toast and skips the request, and the three text views keep
        // their current text.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToastRes(mContext, R.string.tip_net_unavailabel);
            return;
        }
        ApiClient.getWallet(new ResponseCallback<UserWallet>() {
            @Override
            public void onSuccess(BaseResponse<UserWallet> response) {
                tv_rabbit.setText(response.getData().getRabbitPoints());
                tv_merchant.setText(response.getData().getMerchantPoints());
                tvMoney.setText(response.getData().getWalletBalance());
            }
        });
    }

    /**
     * Only forwards to loadBalance.
     */
    protected void reload() {
        loadBalance();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 200 is the request code used to start WithdrawActivity; resultCode is not checked,
            // so the balance is fetched again even when the withdrawal was cancelled.
            case 200:
                loadBalance();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //-----------------------------------生命周期-----------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        initTitle(R.drawable.back_ico, getString(R.string.text_my_wallet), null);
        reload();
    }

    @OnClick({R.id.btn_withdraw, R.id.tv_rabbit, R.id.tv_merchant,
            R.id.tv_money, R.id.tv_left_name})
    public void onViewClicked(View view) {
        // Returns early when BaseActivity.isFastClick reports a tap too soon after the last one,
        // on top of the binder's own debouncing.
        if (BaseActivity.isFastClick()) return;

        switch (view.getId()) {
            //钱包余额
            case R.id.tv_left_name:
            case R.id.tv_money:
                startActivity(new Intent(this, WalletBalanceRecordActivity.class));
                break;
            case R.id.tv_rabbit:
                Intent intent_paylist = new Intent(this, RabbitPointsRecordActivity.class);
                // The record screen gets the string "1" under the "bo" key.
                intent_paylist.putExtra("bo", "1");
                startActivity(intent_paylist);
                break;
            //商户积分
            case R.id.tv_merchant:
                startActivity(new Intent(this, MerchantPointsRecordActivity.class));
                break;
            //提现
            case R.id.btn_withdraw:
                Intent intent = new Intent(this, WithdrawActivity.class);
                // The withdrawal screen gets the balance text as currently displayed, which is
                // whatever the view held before loadBalance finished if the request is still
                // running.
                intent.putExtra("bo",tvMoney.getText().toString());
                startActivityForResult(intent,200);
                break;
        }
    }
}
