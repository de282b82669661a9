/*
 * Holds the background, open image, close icon and info text fields of a reward packet dialog,
 * filled in by ButterKnife through the generated binder.
 */
package com.ixvonia.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.R;

/**
 * 打赏红包弹
 */
public class RewardPacketDialog extends BaseDialog {

    @Bind(R.id.iv_red_bg)
    View ivRedBg;
    @Bind(R.id.iv_red_open)
    View ivRedOpen;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.tv_info)
    TextView tvInfo;

    protected RewardPacketDialog() {
        super(null);
    }
}
