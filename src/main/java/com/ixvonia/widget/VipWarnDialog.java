/*
 * Shows a modal, non-cancelable notice about membership status after a door-open attempt, with a
 * left button that closes it and a right button that opens the membership screen. The constructor
 * inflates the layout, binds the views through ButterKnife and then attaches click handlers.
 * Callers pick one of the two text methods to fill the three title lines and the right button
 * label.
 */
package com.ixvonia.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.base.BaseDialog;
import com.calnovia.ehome.listener.SafeClickListener;
import com.ixvonia.activity.VillageVipActivity;

public class VipWarnDialog extends BaseDialog{
    private Context context;
    public  VipWarnDialog(Context context){
        super(context, R.style.WarnDialogStyle);
        View view = mLayoutInflater.inflate(R.layout.l_vip_warn_dialog, null);
        this.context=context;
        // Binding has to come before the listeners below, because tvLeft and tvRight stay null
        // until it runs.
        ButterKnife.bind(this, view);
        setContentView(view);
        // Back-key and outside-touch dismissal are off, leaving the two buttons as the user's way
        // to close it.
        setCancelable(false);
        tvLeft.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
               dismiss();
            }
        });
        tvRight.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                // The membership screen is started from the stored context, then the dialog
                // closes.
                Intent intent=new Intent(VipWarnDialog.this.context, VillageVipActivity.class);
                VipWarnDialog.this.context.startActivity(intent);
                dismiss();
            }
        });
    }

    @Bind(R.id.tv_status_title)
    TextView tv_status_title;
    @Bind(R.id.tv_status_title2)
    TextView tv_status_title2;
    @Bind(R.id.tv_status_title3)
    TextView tv_status_title3;
    @Bind(R.id.tvLeft)
    TextView tvLeft;

    @Bind(R.id.tvRight)
    TextView tvRight;
    /**
     * Fills the failure case: door did not open because membership is not active, and the right
     * button offers activation.
     */
    public void showOpenFailure(){
        tv_status_title.setText("开门失败");
        tv_status_title2.setText("会员未开通");
        tv_status_title3.setText("该小区app开门需要开通会员");
        tvRight.setText("去开通");
    }
    /**
     * days is written into the second line as is, for example 7 gives a line saying membership
     * expires in 7 days; zero or negative values are not checked.
     */
    public void showOpenSuccess(int days){
        tv_status_title.setText("开门成功");
        tv_status_title2.setText("会员"+days+"天后到期");
        tv_status_title3.setText("续费会员继续享有会员特权");
        tvRight.setText("去续费");
    }
}
