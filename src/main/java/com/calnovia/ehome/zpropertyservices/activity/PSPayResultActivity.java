/*
 * Shows a read-only receipt after a payment. It reads type, money, list and time from the intent,
 * shows the payment time, a type label and the total, then adds one inflated row per bill entry.
 * There are no network calls here.
 */
package com.calnovia.ehome.zpropertyservices.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.utils.AppConstants;
import com.calnovia.ehome.zpropertyservices.entity.PSPDetail;

import java.util.ArrayList;

public class PSPayResultActivity extends BaseActivity {

    private LinearLayout detailContainer;
    private TextView payTimeView;
    private TextView payTypeView;
    private TextView amountView;

    // ----------------------缓存-----------------------
    private float money;
    private int payType; // 1:物业缴费；2：停车缴费；3：房租缴费
    private ArrayList<PSPDetail> details;
    private String payTime;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ps_pay_result);
        payType = getIntent().getIntExtra("type", 0);
        money = getIntent().getFloatExtra("money", 0);
        // The list is iterated in addDetailViews, one row per entry, in list order.
        details = getIntent().getParcelableArrayListExtra("list");
        payTime = getIntent().getStringExtra("time");
        initTitle();
        titleTv.setText("详情");
        detailContainer = (LinearLayout) findViewById(R.id.detailContainer);
        payTimeView = (TextView) findViewById(R.id.payTimeTv);
        payTypeView = (TextView) findViewById(R.id.payTypeTv);
        amountView = (TextView) findViewById(R.id.amountTv);
        payTimeView.setText("付款时间: "+payTime);
        // Same mapping as the pay-detail screen: any type other than 1 or 3 is labelled as
        // parking.
        if(payType == 1) {//物业缴费
            payTypeView.setText("类型 : 缴物业费");
        }else if(payType == 3){ //房租
            payTypeView.setText("类型 : 缴房租");
        }else{//停车
            payTypeView.setText("类型 : 缴停车费");
        }
        // The float is concatenated as Java prints it, so 200.5 shows "200.5元" and 80 shows
        // "80.0元".
        amountView.setText(money+"元");
        addDetailViews();
    }

    private void addDetailViews(){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View child;
        TextView timeView;
        TextView moneyView;
        RelativeLayout.LayoutParams params;
        for(PSPDetail detail : details){
            // Inflated with no parent, so the row gets no layout params from the XML root; they
            // are set explicitly below.
            child = inflater.inflate(R.layout.view_result_item, null);
            params = new RelativeLayout.LayoutParams(RelativeLayout
                    .LayoutParams
                    .MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            timeView =(TextView) child.findViewById(R.id.timeTv);
            moneyView = (TextView) child.findViewById(R.id.moneyTv);
            // 26 times AppConstants.density, truncated to int; for example, a density of 2.0 gives
            // 52 pixels.
            params.height = (int) (AppConstants.density * 26);
            child.setLayoutParams(params);
            // Month and content are joined with no separator.
            timeView.setText(detail.payMonth+detail.content);
            moneyView.setText(detail.price+"元");
            detailContainer.addView(child);
        }
    }
}
