/*
 * Result screen for a red packet. It reads the JumpContentBo passed as the serializable "commBo"
 * extra and shows either its amount or a did-not-win layout. It links to the user's wallet and
 * closes with the bottom_out exit animation.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.entity.JumpContentBo;
import com.calnovia.ehome.view.StatusBarHelper;
import com.calnovia.ehome.R;

public class RedDetailActivity extends BaseActivity {

    @Bind(R.id.tv_congratulation)
    TextView tvCongratulation;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_wallet)
    TextView tvWallet;
    @Bind(R.id.tv_unit)
    TextView tvUnit;
    private JumpContentBo jumpContent;

    /**
     * 显示金额，若没有抢到金额，则显示没有抢到红包界面
     */
    protected void showAmount() {
        //没有抢到金额
        if (jumpContent.getAmount() == null || Float.valueOf(jumpContent.getAmount()) <= 0) {
            // The no-win branch applies when the amount is null or parses to zero or less, e.g.
            // "0" or "-1". The greeting, type and unit are then hidden, and the money view shows a
            // regret message instead of a number.
            tvCongratulation.setVisibility(View.GONE);
            tvType.setVisibility(View.GONE);
            tvWallet.setText("查看钱包");
            tvMoney.setText("很遗憾没抢到哦");
            tvUnit.setVisibility(View.GONE);
        } else {
            // The amount string is shown as received, so "5.00" stays "5.00".
            tvMoney.setText(jumpContent.getAmount());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation for this close and must come right after
        // super.finish() to apply to it.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarStyle(RedDetailActivity.this, true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_red_detail);
        ButterKnife.bind(this);
        initTitle(R.drawable.ic_close_white, "", null);

        // showAmount dereferences jumpContent, so the launching intent must carry "commBo".
        jumpContent = (JumpContentBo) getIntent().getSerializableExtra("commBo");
        showAmount();
    }

    @OnClick(R.id.tv_wallet)
    public void onViewClicked() {
        if (isFastClick()) {
            return;
        }

        startActivity(new Intent(this, UserWalletActivity.class));
    }
}
