/*
 * Shows a red packet that the user taps to open. The tap spins the packet image and posts a
 * receive request to the server; on success it opens RedDetailActivity with the returned content
 * and then dismisses itself. Callers pass the packet, log id and user id to showRedPacket, which
 * stores the ids the request needs and shows the dialog. The animator is created on the first open
 * tap and shared by the click handler, the request callback and openRedDetail.
 */
package com.ixvonia.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.entity.JumpContentBo;
import com.calnovia.ehome.entity.OpenRedPacket;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.utils.ToastUtils;
import com.ixvonia.activity.RedDetailActivity;
import com.calnovia.ehome.R;

import me.jessyan.autosize.utils.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 打开红包弹框
 */
public class RedPacketDialog extends BaseDialog {

    @Bind(R.id.iv_red_bg)
    View ivRedBg;
    @Bind(R.id.iv_red_open)
    View ivRedOpen;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.tv_info)
    TextView tvInfo;

    //抽红包动画
    private ObjectAnimator animator;
    private OpenRedPacket redPacket;
    /**
     * logId and userId are sent as query parameters by requestRedPacket and are set only by
     * showRedPacket, so the open tap relies on showRedPacket having run first.
     */
    private String logId;   //活动记录ID
    private String userId;
    private String amount;
    /**
     * Rebuilt on each server reply and passed to RedDetailActivity as the commBo extra.
     */
    private JumpContentBo jumpContent;

    public RedPacketDialog(final Context context) {
        super(context, R.style.CommonDialog_Translucent);
        View view = mLayoutInflater.inflate(R.layout.dialog_red_packet_layout, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        // Because the dialog is not cancelable, the back key does not close it. Only the close
        // icon or the request outcome dismisses it.
        setCancelable(false);

        Window window = getWindow();
        if (window != null) {
            window.setLayout(ScreenUtils.getScreenSize(context)[0] * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.ActionSheetStyle);
        }

        // The background image is as wide as the window and 1.71 times as tall. For a 1080-pixel
        // screen, 1080 * 2 / 3 = 720 in integer math, and (int)(720 * 1.71) = 1231.
        ViewGroup.LayoutParams lps = ivRedBg.getLayoutParams();
        lps.width = ScreenUtils.getScreenSize(context)[0] * 2 / 3;
        lps.height = (int) (ScreenUtils.getScreenSize(context)[0] * 2 / 3 * 1.71);

        SafeClickListener listener = new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                switch (v.getId()) {
                    case R.id.iv_red_open:
                        // The animator is built once and reused on later taps. It makes an endless
                        // 800 ms turn around the vertical axis that keeps going until end() is
                        // called.
                        if (animator == null) {
                            animator = ObjectAnimator.ofFloat(ivRedOpen, "rotationY", 0, 360);
                            animator.setRepeatCount(ObjectAnimator.INFINITE);
                            animator.setInterpolator(new DecelerateInterpolator());
                            animator.setDuration(800);
                        }
                        animator.start(); //开启动画

                        //请求服务器数据
                        requestRedPacket();
                        break;
                    case R.id.iv_close:
                        dismiss();
                        break;
                }
            }
        };

        ivRedOpen.setOnClickListener(listener);
        ivClose.setOnClickListener(listener);
    }

    /**
     * Checks connectivity first and returns after a toast if offline. Otherwise it posts to
     * /wap/door/receiveRed with the stored token as the tokenId header and userId and logId as
     * query parameters.
     */
    private void requestRedPacket() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showRes(mContext, R.string.network_is_unavailable);
            return;
        }

        RequestParams params = ApiRequestBuilder.buildDeviceGetRequest("/wap/door/receiveRed");
        params.addHeader("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));

        params.addQueryStringParameter("userId", userId);
        params.addQueryStringParameter("logId", logId);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String code;
                    JSONObject object = new JSONObject(result);
                    code = object.getString("code");
                    jumpContent = new JumpContentBo();

                    // Only code "200" counts as success; any other code shows a no-packet toast
                    // and closes the dialog. On success, redVal becomes the amount, and each
                    // optional key of content is copied only if present.
                    if ("200".equals(code)) {
                        String jsonStr = object.getString("result");
                        JSONObject resultObj = new JSONObject(jsonStr);
                        String redVal = resultObj.getString("redVal");
                        JSONObject content = resultObj.getJSONObject("content");    //具体数据

                        if (content.has("title"))
                            jumpContent.setTitle(content.getString("title"));

                        if (content.has("type"))
                            jumpContent.setType(content.getString("type"));

                        if (content.has("url"))
                            jumpContent.setUrl(content.getString("url"));

                        if (content.has("content"))
                            jumpContent.setContent(content.getString("content"));

                        // A formatting failure is logged and skipped, so the detail screen still
                        // opens, just without an amount.
                        try {
                            amount = StringUtils.formatAmount(redVal);
                            jumpContent.setAmount(amount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        openRedDetail();
                    } else {
                        ToastUtils.showText(mContext, "没有红包哦~");
                        dismiss();
                    }
                } catch (JSONException e) {
                    // A missing required key or malformed JSON closes the dialog.
                    e.printStackTrace();
                    //有异常，关闭
                    dismiss();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error only shows a toast and leaves the dialog open, so the user can
                // tap again.
                ToastUtils.showText(mContext, "抱歉，网络出问题了");
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Stops the spin once the request ends. animator is non-null here because
                // requestRedPacket is called only after the open tap creates it.
                animator.end();
            }
        });
    }

    /**
     * 展示红包弹窗
     *
     * @param redPacket 红包信息
     * @param logId     日志id
     */
    public void showRedPacket(OpenRedPacket redPacket, String logId, String userId) {
        this.redPacket = redPacket;
        this.logId = logId;
        this.userId = userId;
        // When the packet has a remark it is shown as the sponsor line; otherwise the info text is
        // removed from the layout.
        if (!StringUtils.isEmpty(redPacket.getRemark())) {
            this.tvInfo.setText(String.format("由“%s”提供", redPacket.getRemark()));
            this.tvInfo.setVisibility(View.VISIBLE);
        } else {
            this.tvInfo.setVisibility(View.GONE);
        }
        show();
    }

    /**
     * 拆开红包进入详情，并退出当前弹窗
     */
    private void openRedDetail() {
        // Stops the spin before launching the detail screen, which zooms up from the centre of the
        // packet image.
        animator.end();

        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(ivRedOpen,
                ivRedOpen.getWidth() / 2, ivRedOpen.getHeight() / 2, 0, 0);
        Intent intent = new Intent(mContext, RedDetailActivity.class);
        intent.putExtra("commBo", jumpContent);
        ContextCompat.startActivity(mContext, intent, options.toBundle());

        // Dismissing 300 ms later keeps the dialog visible while the detail activity's scale-up
        // transition begins.
        ivRedOpen.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivRedOpen.removeCallbacks(this);
                dismiss();
            }
        }, 300);
    }
}
