/*
 * Runs the withdrawal screen: it shows the balance passed in the launching intent, lets the user
 * type an amount, and sends a withdrawal request once an Alipay account is bound. onCreate binds
 * views, formats the balance, installs listeners and calls loadBindingInfo, whose reply sets
 * bindStatus and, through updateBindStatusView, the bound flag and bindState. A click on the
 * status label either starts the chain startAliPayAuth, then authV2 on a worker thread, then
 * bindAliPayUser, or calls unbindAliPay; on a 200 reply each of these reloads the binding info.
 * The apply button runs local checks before submitWithdraw, and the applying flag stops text edits
 * from re-enabling the button in between.
 */
package com.calnovia.ehome.wallet.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.callback.DialogItemClickListener;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.LoadingDialog;
import com.calnovia.ehome.widget.CommDialog;
import com.calnovia.ehome.wallet.model.AliPayResult;
import com.alipay.sdk.app.AuthTask;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WithdrawActivity extends BaseActivity {

    @Bind(R.id.withdraw_money)
    EditText withdrawMoney;
    @Bind(R.id.withdraw_money_unit)
    TextView withdrawMoneyUnit;
    @Bind(R.id.balance)
    TextView mBalance;
    @Bind(R.id.i)
    ImageView mI;
    @Bind(R.id.explain_tv)
    TextView explainTv;
    @Bind(R.id.input_lay)
    LinearLayout inputLay;
    @Bind(R.id.zhifubao_lay)
    LinearLayout mAliPayLay;
    @Bind(R.id.wechat_check)
    ImageView mWeChatCheck;
    @Bind(R.id.wechat_lay)
    LinearLayout mWechatLay;
    @Bind(R.id.apply)
    Button mApply;
    /**
     * Raw balance string from the intent extra "bo". onCreate parses it with Double.valueOf, so it
     * must be a decimal number.
     */
    private String balance;
    @Bind(R.id.tv_bind_status)
    TextView tvBindStatus;
    @Bind(R.id.tv_ali_name)
    TextView tvAliName;
    @Bind(R.id.ivMore)
    ImageView ivMore;
    /**
     * True once the server reports a bound account. afterTextChanged enables the apply button only
     * while this holds.
     */
    private boolean bound;
    /**
     * Binding status sent by the server. "0" is shown as unbound and any other value as bound, but
     * only "1" lets a withdrawal be submitted. It is null until the first successful load.
     */
    private String bindStatus;
    private String aliAccount;
    private String aliName;
    /**
     * Set while the apply handler runs its checks and kept set until the submit request finishes,
     * so text edits in between leave the button disabled.
     */
    private boolean applying;
    private CommDialog commDialog;

    //弹出键盘
    public static void ShowKeyboard(View v) {
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden. The view should already
        // have focus, which the input row's click handler ensures by calling requestFocus first.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Maps bindStatus onto the label, the arrow icon and the two state fields, and does nothing
     * before a status has arrived. Example: "0" gives the unbound label, a visible ivMore, bound
     * false and bindState 1. "1" shows the account name and the unbind label, hides ivMore and
     * sets bindState 2.
     */
    private void updateBindStatusView() {
        if (bindStatus == null) return;
        if (bindStatus.equals("0")) {
            tvBindStatus.setText("未绑定");
            ivMore.setVisibility(View.VISIBLE);
            bound = false;
            bindState = 1;
        } else {
            tvAliName.setText(aliName);
            tvBindStatus.setText("解绑");
            ivMore.setVisibility(View.GONE);
            bound = true;
            bindState = 2;
        }
    }

    /**
     * Only resultCode 200 is handled. With data present, it stores the returned name and account,
     * grays out and disables the apply button and clears bound. With or without data, it then
     * reloads the binding info from the server.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 200) {
            if (data != null) {
                aliName = data.getStringExtra("name");
                aliAccount = data.getStringExtra("acc");
                mApply.setEnabled(false);
                mApply.setBackgroundResource(R.drawable.selector_alignbtn_edge_gray);
                bound = false;
            }
            loadBindingInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
       initTitle();
        titleTv.setText("申请提现");
        // The balance arrives as a string extra, and the Double.valueOf calls below need it to
        // hold a number.
        balance = getIntent().getStringExtra("bo");

        // Must exist before loadBindingInfo runs, because that method shows it immediately.
        loadingView = new LoadingDialog(mContext, false);

        // Locale.US keeps the decimal point as "." so the apply handler can parse this text back
        // with Double.valueOf; for example "12.5" becomes "12.50". The hint below quotes the raw
        // string and appears only when the balance reaches the 0.3 minimum.
        mBalance.setText(String.format(Locale.US, "%.2f", Double.valueOf(balance)));
        if (Double.valueOf(balance) >= 0.3) {
            withdrawMoney.setHint("本次可提现" + balance + "元");
        }
        initListeners();
        loadBindingInfo();
    }

    /**
     * Holds 1 when unbound and 2 when bound, set by updateBindStatusView. At its initial 0, before
     * any status has loaded, clicks on the status label do nothing.
     */
    private int bindState;

    /**
     * Shows a dialog with the withdrawable amount: the given balance when it is at least 0.3,
     * otherwise "0", so "0.25" displays as 0. It is called with the formatted text of mBalance,
     * and the confirm button only closes the dialog.
     */
    private void showBalanceDialog(String balance) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_card_balance);
        TextView balance_amount = (TextView) dialog.findViewById(R.id.balance_amount);
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm);
        if (Double.valueOf(balance) >= 0.3) {
            balance_amount.setText(balance);
        } else {
            balance_amount.setText("0");
        }
        confirm.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void initListeners() {
        // Tapping anywhere in the input row focuses the amount field, moves the cursor to the end
        // and raises the keyboard.
        inputLay.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                withdrawMoney.requestFocus();
                withdrawMoney.setSelection(withdrawMoney.length());
                ShowKeyboard(withdrawMoney);
            }
        });
        // The checks run in this order. An empty field does nothing. An amount above the displayed
        // balance shows the too-large dialog, and an amount below 0.3 shows the minimum dialog.
        // Only then does bindStatus "1" lead to submitWithdraw. Every path that does not submit
        // clears applying; on the submit path, submitWithdraw's onFinished clears it. Example with
        // a balance of 5.00: 6 is rejected as too large, 0.2 as under the minimum, and 1.5 is
        // submitted when the status is "1".
        mApply.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                applying = true;
                if (withdrawMoney.getText().toString().equals("")) {
                    applying = false;
                    return;
                }
                // Compares against the two-decimal text of mBalance rather than the raw extra. The
                // text watcher keeps the input to at most two decimal places.
                Double withdraMoney = Double.valueOf(withdrawMoney.getText().toString());
                Double m = Double.valueOf(mBalance.getText().toString());
                if (withdraMoney > m) {
                    // One CommDialog is created lazily and reused by every message on this screen.
                    // Each use therefore resets both its content and its click listener.
                    if (commDialog == null) {
                        commDialog = new CommDialog(WithdrawActivity.this);
                    }
                    commDialog.setContent("您输入的金额大于余额，请重新输入！", "知道了", "");
                    commDialog.setOnItemClickListener(new DialogItemClickListener() {
                        @Override
                        public void onItemClick(View v, View tvCancel, int position) {
                            commDialog.dismiss();
                        }
                    });
                    commDialog.show();
                    applying = false;
                    return;
                }
                if (withdraMoney < 0.3) {
                    if (commDialog == null) {
                        commDialog = new CommDialog(WithdrawActivity.this);
                    }
                    commDialog.setContent("当余额达到0.3元时可申请提现。", "知道了", "");
                    commDialog.setOnItemClickListener(new DialogItemClickListener() {
                        @Override
                        public void onItemClick(View v, View tvCancel, int position) {
                            commDialog.dismiss();
                        }
                    });
                    commDialog.show();
                    applying = false;
                    return;
                } else if ("1".equals(bindStatus)) {
                    submitWithdraw();
                } else {
                    applying = false;
                }
            }
        });
        // Acts on bindState: 1 starts the Alipay authorization flow and 2 unbinds the account.
        tvBindStatus.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if (bindState == 1) {
                    startAliPayAuth();
                } else if (bindState == 2) {
                    //解绑
                    unbindAliPay();
                }
            }
        });
        // The info icon opens the balance dialog using the formatted balance text.
        mI.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                showBalanceDialog(mBalance.getText().toString().trim());
            }
        });
        withdrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Normalizes the amount as it is typed; each setText re-enters this watcher with the
            // corrected text. Example: "12.345" has its point at index 2 and 6 - 1 - 2 = 3 digits
            // after it, so it is cut to "12.34". A lone "." becomes "0." with the cursor after it.
            // "05" starts with 0 and its second character is not a point, so it is reduced to "0".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        withdrawMoney.setText(s);
                        withdrawMoney.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    withdrawMoney.setText(s);
                    withdrawMoney.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        withdrawMoney.setText(s.subSequence(0, 1));
                        withdrawMoney.setSelection(1);
                    }
                }
            }

            // Switches between the filled and the empty look. With text, the apply button is
            // enabled only when no submit is in progress, the amount is above zero and an account
            // is bound, so "0" or "0." keeps it gray. Empty text restores the hint and the smaller
            // size, hides the unit and disables the button.
            @Override
            public void afterTextChanged(Editable s) {
                if (withdrawMoney.length() > 0) {
                    withdrawMoney.setHint("");
                    withdrawMoney.setTextSize(30);
                    withdrawMoneyUnit.setVisibility(View.VISIBLE);
                    if (!applying && Double.valueOf(withdrawMoney.getText().toString().trim()) > 0 && bound) {
                        mApply.setBackgroundResource(R.drawable.selector_alignbtn_normal_edge_bg);
                        mApply.setEnabled(true);
                    } else {
                        mApply.setBackgroundResource(R.drawable.selector_alignbtn_edge_gray);
                        mApply.setEnabled(false);
                    }
                } else {
                    withdrawMoney.setTextSize(22);
                    withdrawMoney.setHint("请输入提现金额");
                    withdrawMoneyUnit.setVisibility(View.INVISIBLE);
                    mApply.setBackgroundResource(R.drawable.selector_alignbtn_edge_gray);
                    mApply.setEnabled(false);
                }
            }
        });
    }

    /**
     * Fetches the binding status for the token stored under "token_id". A 200 code stores
     * bindStatus and, when present, the account name, then refreshes the views. Any other code
     * goes to ToastUtils with a relogin callback, which calls this method again after a successful
     * relogin. The button is disabled while the request runs and re-enabled in every callback, and
     * onFinished also hides the loading dialog.
     */
    private void loadBindingInfo() {
        mApply.setEnabled(false);
        loadingView.show();
        RequestParams params = ApiRequestBuilder.buildDeviceGetRequest("/userClient/walletV2/getBindingInfo");
        params.addQueryStringParameter("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mApply.setEnabled(true);
                EhomeLogger.printDebug("/userClient/walletV2/getBindingInfo", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if ("200".equals(obj.getString("code"))) {
                        JSONObject subObj = obj.getJSONObject("result");
                        bindStatus = subObj.getString("bindStatus");
                        if (subObj.has("name")) {
                            aliName = subObj.getString("name");
                        }
                        updateBindStatusView();
                    } else {
                        ToastUtils.showResultWithCallback(mContext, obj, new ToastUtils.ReloginCallback() {
                            @Override
                            public void onRelogin() {
                                SessionManager.getInstance().relogin(mContext, new SessionManager.SessionCallback() {
                                    @Override
                                    public void success() {
                                        loadBindingInfo();
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    // A malformed reply or a missing field is only printed, and the views keep
                    // their previous state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mApply.setEnabled(true);
                EhomeLogger.printDebug("/userClient/walletV2/getBindingInfo", ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                mApply.setEnabled(true);
            }

            @Override
            public void onFinished() {
                mApply.setEnabled(true);
                loadingView.dismiss();
            }
        });
    }

    /**
     * Sends the amount exactly as typed as the price parameter. On a 200 code the success dialog
     * appears and its button closes the activity; other codes show nothing. onFinished re-enables
     * the button, hides the loading dialog and clears applying, which lets later text edits enable
     * the button again.
     */
    private void submitWithdraw() {
        loadingView.show();
        mApply.setEnabled(false);
        RequestParams params = ApiRequestBuilder.buildDeviceGetRequest("/userClient/walletV2/withdraw");
        params.addQueryStringParameter("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
        params.addQueryStringParameter("price", withdrawMoney.getText().toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mApply.setEnabled(true);
                try {
                    JSONObject obj = new JSONObject(result);
                    if ("200".equals(obj.getString("code"))) {
                        if (commDialog == null) {
                            commDialog = new CommDialog(WithdrawActivity.this);
                        }
                        commDialog.setContent("申请提现成功,系统将在3个工作日内进行审核并将费用打入您的支付宝。", "知道了", "");
                        commDialog.setOnItemClickListener(new DialogItemClickListener() {
                            @Override
                            public void onItemClick(View v, View tvCancel, int position) {
                                commDialog.dismiss();
                                finish();
                            }
                        });
                        commDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mApply.setEnabled(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                mApply.setEnabled(true);
            }

            @Override
            public void onFinished() {
                mApply.setEnabled(true);
                loadingView.dismiss();
                applying = false;
            }

        });
    }

    /**
     * Asks the server to unbind the account. On a 200 code the apply button is grayed and disabled
     * and the status is reloaded, which turns the views back to the unbound state. Errors and
     * cancellations are ignored, apart from hiding the loading dialog.
     */
    public void unbindAliPay() {
        loadingView.show();
        RequestParams params = ApiRequestBuilder.buildDeviceGetRequest("/userClient/walletV2/unBindingAliPay");
        params.addQueryStringParameter("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                EhomeLogger.printDebug("/userClient/walletV2/unBindingAliPay", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if ("200".equals(obj.getString("code"))) {
                        mApply.setBackgroundResource(R.drawable.selector_alignbtn_edge_gray);
                        mApply.setEnabled(false);
                        loadBindingInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loadingView.dismiss();
            }

        });
    }

    /**
     * Sends the auth code obtained through the Alipay SDK to the server, and a 200 code triggers a
     * status reload. It is called from the authorization worker thread and does not show the
     * loading dialog itself; its onFinished only dismisses it.
     */
    public void bindAliPayUser(String auth_code) {
        RequestParams params = ApiRequestBuilder.buildDeviceGetRequest("/userClient/walletV2/bindingAliPayUser");
        params.addQueryStringParameter("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
        params.addQueryStringParameter("auth_code", auth_code);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                EhomeLogger.printDebug("result", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if ("200".equals(obj.getString("code"))) {
                        //绑定支付宝成功
                        loadBindingInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                loadingView.dismiss();
            }

        });
    }

    /**
     * Fetches a signed authorization string from the server, then runs AuthTask.authV2 on a new
     * thread, because authV2 returns its result only after authorization finishes. When both the
     * result status and the result code signal success, the auth code goes to bindAliPayUser. The
     * loading dialog is hidden as soon as this first request finishes, before authorization
     * completes.
     */
    public void startAliPayAuth() {
        loadingView.show();
        RequestParams params = ApiRequestBuilder.buildDeviceGetRequest("/userClient/walletV2/getAliPayAuthStr");
        params.addQueryStringParameter("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mApply.setEnabled(true);
                EhomeLogger.printDebug("result", result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if ("200".equals(obj.getString("code"))) {
                        obj = obj.getJSONObject("result");
                        final String signStr = obj.getString("signStr");
                        Runnable authRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造AuthTask 对象
                                AuthTask authTask = new AuthTask(WithdrawActivity.this);
                                // 调用授权接口，获取授权结果
                                Map<String, String> result = authTask.authV2(signStr, true);
                                AliPayResult authResult = new AliPayResult(result, true);

                                // 判断resultStatus 为“9000”且result_code
                                // 为“200”则代表授权成功
                                if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                                    //绑定支付宝
                                    bindAliPayUser(authResult.getAuthCode());
                                }
                            }
                        };

                        Thread authThread = new Thread(authRunnable);
                        authThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mApply.setEnabled(true);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                mApply.setEnabled(true);
            }

            @Override
            public void onFinished() {
                loadingView.dismiss();
            }

        });
    }

}
