/*
 * Shows the wallet balance and the cumulative income and expenditure, fetched from the myAccount
 * endpoint and formatted to two decimals. loadWalletData is the only fetch path. It runs on
 * create, on any broadcast the receiver gets, when the withdraw screen returns, and again after a
 * relogin that a non-200 reply triggers. The income and expenditure rows open
 * WalletDetailActivity, and the withdraw button opens WithdrawActivity with the displayed balance.
 */
package com.calnovia.ehome.wallet.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.BroadcastUtils;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.wallet.model.WalletType;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WalletActivity extends BaseActivity {

    private TextView balanceText;
    private TextView incomeText;
    private TextView incomeLayout;
    private TextView expenditureText;
    private TextView expenditureLayout;
    private Button withdrawButton;

    /**
     * Null until the first successful myAccount response, and replaced whole on each success
     * rather than changed in place.
     */
    private WalletType walletType;

    /**
     * Every broadcast this receiver gets causes a fresh server fetch of the wallet figures, after
     * the base handling has run.
     */
    private BroadcastUtils.DefalutReceiver receiver = new BroadcastUtils.DefalutReceiver() {
        @Override
        public void onBroadcast(Intent intent) {
            super.onBroadcast(intent);
            loadWalletData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet);

        initTitle();
        titleTv.setText("钱包");

        balanceText = (TextView) findViewById(R.id.balance);
        incomeText = (TextView) findViewById(R.id.income);
        incomeLayout = (TextView) findViewById(R.id.income_layout);
        expenditureText = (TextView) findViewById(R.id.expenditure);
        expenditureLayout = (TextView) findViewById(R.id.expenditure_layout);
        withdrawButton = (Button) findViewById(R.id.withdraw_btn);

        // Must follow the findViewById calls, because listeners are set on those fields and a null
        // field would throw here.
        bindClickListeners();
        // The receiver is registered here for the activity's lifetime; onDestroy drops it.
        BroadcastUtils.register(this, receiver);

        // This is the first fetch. Later fetches come from the receiver, from the withdraw result
        // and from a successful relogin.
        loadWalletData();
    }

    /**
     * Both detail rows open the same activity and differ only in the bo extra, 1 for income and 2
     * for expenditure, which the detail screen uses as its list type.
     */
    private void bindClickListeners() {
        incomeLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                Intent intent = new Intent(WalletActivity.this, WalletDetailActivity.class);
                intent.putExtra("bo", "1");
                startActivity(intent);
            }
        });

        expenditureLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                Intent intent = new Intent(WalletActivity.this, WalletDetailActivity.class);
                intent.putExtra("bo", "2");
                startActivity(intent);
            }
        });

        withdrawButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                Intent intent = new Intent(WalletActivity.this, WithdrawActivity.class);
                // Sends the balance as shown, a two-decimal string without unit such as 12.50, or
                // the layout's own text if nothing has loaded yet.
                intent.putExtra("bo", balanceText.getText().toString());
                // Request code 200 is matched in onActivityResult so that the balance reloads
                // after the withdraw screen closes.
                startActivityForResult(intent, 200);
            }
        });
    }

    /**
     * The server sends the figures as strings, and Double.valueOf parses them. For example,
     * "1234.5" shows as 1234.50元. When called from onSuccess, a non-numeric value throws there and
     * the catch absorbs it, leaving the views partly updated.
     */
    private void refreshBalanceViews() {
        if (walletType != null) {
            incomeText.setText(String.format("%.2f", Double.valueOf(walletType.income)) + "元");
            expenditureText.setText(String.format("%.2f", Double.valueOf(walletType.expenditure)) + "元");
            balanceText.setText(String.format("%.2f", Double.valueOf(walletType.balance)));
        }
    }

    private void loadWalletData() {
        // With no network the user gets a toast and no request is sent, so the views keep their
        // previous values.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToastResId(mContext, R.string.network_err);
            return;
        }

        RequestParams params = ApiRequestBuilder.createParams("/aapi/account/myAccount");
        // The stored token goes in the tokenId header. An empty string is sent when no token is
        // stored.
        params.addHeader("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                EhomeLogger.printDebug("myAccount", result);
                try {
                    JSONObject json = new JSONObject(result);
                    if ("200".equals(json.getString("code"))) {
                        // All three fields are read into a new object before walletType is
                        // replaced. A missing key therefore throws before any state changes, and
                        // the old figures stay.
                        WalletType wt = new WalletType();
                        JSONObject obj = json.getJSONObject("result");
                        wt.income = obj.getString("income");
                        wt.expenditure = obj.getString("expenditure");
                        wt.balance = obj.getString("balance");
                        walletType = wt;
                        refreshBalanceViews();
                    } else {
                        // Any other code goes to ToastUtils with a relogin hook. When the relogin
                        // succeeds, the fetch runs again with the refreshed session.
                        ToastUtils.showResultWithCallback(mContext, json, new ToastUtils.ReloginCallback() {
                            @Override
                            public void onRelogin() {
                                SessionManager.getInstance().relogin(mContext, new SessionManager.SessionCallback() {
                                    @Override
                                    public void success() {
                                        loadWalletData();
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    // Parse failures are only printed, and the screen keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
            }

            // Network errors, cancellation and completion are ignored, since no loading indicator
            // is shown on this screen.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads whenever the withdraw screen returns, whatever its result code, so a cancelled
        // withdrawal also triggers a fetch.
        if (requestCode == 200) {
            loadWalletData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.a(this, (BroadcastReceiver) receiver);
    }

}
