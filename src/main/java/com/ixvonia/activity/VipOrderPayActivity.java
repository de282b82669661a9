/*
 * Shows an order's price and lets the user pick WeChat (payType 1) or Alipay (payType 2), then
 * asks the server for payment parameters and hands them to the matching payment helper. onCreate
 * reads orderId, payAmount and aliPaySupport from the intent and forces wechatPaySupport to 0.
 * updatePayView then hides unsupported rows and picks the default type. submitPayOrder locks the
 * controls while its request runs; a StatusEvent from the event bus later triggers checkPayResult,
 * which queries the order with the same orderId and payType. payType is read at response time to
 * decide how the reply is parsed, so it is the one shared value that ties selection, submission
 * and the status check together.
 */
package com.ixvonia.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.App;
import com.calnovia.ehome.event.StatusEvent;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.entity.ProductPayEntity;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.PayHelper;
import com.calnovia.ehome.utils.PayResultHelper;
import com.calnovia.ehome.R;

import lib.common.util.ToastHelper;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class VipOrderPayActivity extends BaseActivity {
    @Bind(R.id.tv_order_price)
    TextView tv_order_price;

    @Bind(R.id.btn_buy)
    Button btn_buy;

    @Bind(R.id.wechat_position_img)
    ImageView wechat_position_img;

    @Bind(R.id.ali_position_img)
    ImageView ali_position_img;

    @Bind(R.id.wx_lay)
    RelativeLayout wx_lay;

    @Bind(R.id.ali_item_lay)
    RelativeLayout ali_item_lay;

    private String orderId;
    private String payAmount;
    /**
     * 1 means WeChat and 2 means Alipay; selectPayType turns any value other than 1 into 2.
     * updatePayView overwrites this start value unless neither method is supported.
     */
    private int payType = 1;

    /**
     * A value of 1 shows that method's row; any other value hides it.
     */
    private int aliPaySupport = 1;
    private int wechatPaySupport = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_vip_order_pay_activity);
        ButterKnife.bind(this);

        initTitle(R.drawable.icon_title_back_grey, "订单支付", null);

        orderId = getIntent().getStringExtra("orderId");
        payAmount = getIntent().getStringExtra("payAmount");

        // A missing extra defaults to 1, so the Alipay row is shown unless the caller passes
        // another value.
        aliPaySupport = this.getIntent().getIntExtra("aliPaySupport", 1);
        // WeChat is switched off whatever the intent holds, so wx_lay is hidden and the default
        // selection falls to Alipay, or stays 1 if Alipay is off too.
        wechatPaySupport= 0;

        // Has to run after ButterKnife.bind, because it touches the bound views.
        updatePayView();
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }

    /**
     * Any StatusEvent triggers a server check of this order; none of the event's fields are read.
     */
    @Subscribe
    public void onEventMainThread(StatusEvent event) {
        checkPayResult();
    }

    @OnClick({R.id.btn_buy, R.id.wx_lay, R.id.ali_item_lay})
    public void onViewClicked(View view) {
        // Row clicks only change the selection; only btn_buy sends a request.
        switch (view.getId()) {
            case R.id.btn_buy:
                submitPayOrder();
                break;
            case R.id.wx_lay:
                selectPayType(1);
                break;
            case R.id.ali_item_lay:
                selectPayType(2);
                break;
        }
    }

    /**
     * WeChat is checked second, so when both are supported payType ends as 1. With aliPaySupport 1
     * and wechatPaySupport 0, as onCreate sets them, payType becomes 2.
     */
    private void updatePayView() {
        if (aliPaySupport == 1) {
            payType = 2;
            ali_item_lay.setVisibility(View.VISIBLE);
        } else {
            ali_item_lay.setVisibility(View.GONE);
        }
        if (wechatPaySupport == 1) {
            payType = 1;
            wx_lay.setVisibility(View.VISIBLE);
        } else {
            wx_lay.setVisibility(View.GONE);
        }

        selectPayType(payType);

        // For example, payAmount "99.00" shows as "¥99.00" with only index 0, the "¥", at half
        // size. A null payAmount shows "¥null".
        SpannableString priceSpan = new SpannableString("¥" + payAmount);
        priceSpan.setSpan(new RelativeSizeSpan(0.5f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_order_price.setText(priceSpan);
    }

    /**
     * The parameter shadows the field. The field is set from it, and the two check icons are
     * swapped so only one appears chosen.
     */
    private void selectPayType(int payType) {
        if (payType == 1) {
            this.payType = 1;
            wechat_position_img.setImageResource(R.drawable.icon_choosed_blue);
            ali_position_img.setImageResource(R.drawable.icon_unchoose);
        } else {
            this.payType = 2;
            wechat_position_img.setImageResource(R.drawable.icon_unchoose);
            ali_position_img.setImageResource(R.drawable.icon_choosed_blue);
        }
    }

    private void submitPayOrder() {
        // Disabling the button and both rows blocks a second request or a type change while this
        // one is in flight; onFinish turns them back on.
        btn_buy.setEnabled(false);
        wx_lay.setEnabled(false);
        ali_item_lay.setEnabled(false);
        showProgress();
        ApiClient.getPay(orderId, payType, new ResponseCallback<String>() {
            @Override
            public void onFinish() {
                super.onFinish();
                closeProgress();
                btn_buy.setEnabled(true);
                wx_lay.setEnabled(true);
                ali_item_lay.setEnabled(true);
            }

            @Override
            public void onSuccess(BaseResponse<String> result) {
                try {
                    // ApiClient.getPay hands over the raw envelope (setJson), not getData
                    String resultJson = result.getJson();
                    // For WeChat, "result" must be an object whose seven fields are copied into
                    // ProductPayEntity; for Alipay, "result" is a string passed straight to
                    // PayResultHelper. Any missing key raises JSONException, which is rethrown as
                    // RuntimeException.
                    JSONObject object = new JSONObject(resultJson);
                    JSONObject productJsonInfo;
                    // Reads payType now, at response time; the rows stay disabled during the
                    // request, so it matches the type that was sent.
                    if (payType == 1) {
                        //微信支付
                        productJsonInfo = object.getJSONObject("result");
                        String appid = productJsonInfo.getString("appid");
                        String partnerid = productJsonInfo.getString("partnerid");
                        String prepayid = productJsonInfo.getString("prepayid");
                        String packageStr = productJsonInfo.getString("package");
                        // JSON keys and entity fields differ here: "nonceStr" goes to noncestr,
                        // "timeStamp" to timestamp, and "package" to packageStr.
                        String noncestr = productJsonInfo.getString("nonceStr");
                        String timestamp = productJsonInfo.getString("timeStamp");
                        String sign = productJsonInfo.getString("sign");
                        ProductPayEntity payInfo = new ProductPayEntity();
                        payInfo.appid = appid;
                        payInfo.partnerid = partnerid;
                        payInfo.prepayid = prepayid;
                        payInfo.packageStr = packageStr;
                        payInfo.noncestr = noncestr;
                        payInfo.timestamp = timestamp;
                        payInfo.sign = sign;
                        PayHelper.getInstance().pay(VipOrderPayActivity.this, payInfo);
                    } else {
                        //支付宝支付
                        String orderInfo = object.getString("result");
                        PayResultHelper.getInstance().pay(VipOrderPayActivity.this, orderInfo);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Only result "1" counts as paid (read after the "200" check, so from getData, not getCode);
     * on any other result the screen stays open with no message. A null result would throw.
     */
    private void checkPayResult() {
        // The progress stays up until onFinish; a paid result also finishes the activity.
        showProgress();
        ApiClient.getAppPayResult(orderId, payType, new ResponseCallback<String>() {
            @Override
            public void onFinish() {
                super.onFinish();
                closeProgress();
            }

            @Override
            public void onSuccess(BaseResponse<String> result) {
                String payResult = result.getData();
                if (payResult.equals("1")) {
                    // On payment, resets the splash-ad click type to 0, closes the activities that
                    // App tracks, shows a success toast and finishes this screen.
                    AppPrefs.setSplashAdClickType(0);
                    App.getInstance().finishTrackedActivities();
                    ToastHelper.show("支付成功");
                    VipOrderPayActivity.this.finish();
                }
            }
        });
    }
}
