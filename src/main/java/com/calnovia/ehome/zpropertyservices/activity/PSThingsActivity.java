/*
 * Menu screen for complaints and praise: each of the two rows opens PSFeedBackActivity and tells
 * it which form to show through the boolean "type" extra.
 */
package com.calnovia.ehome.zpropertyservices.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.view.LoadingIndicatorDrawable;
import com.calnovia.ehome.R;

/**
 * 投诉表扬
 */
public class PSThingsActivity extends BaseActivity {
    //投诉界面布局
    private RelativeLayout complaintLayout;
    //表扬界面布局
    private RelativeLayout suggestionLayout;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private LoadingIndicatorDrawable spinnerDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_psthings_activity);

        initTitle();
        titleTv.setText("投诉表扬");

        // The click handlers below decide which form each of these rows opens.
        complaintLayout = findViewById(R.id.public_repair_row);
        suggestionLayout = findViewById(R.id.personal_repair_row);

        leftIcon = findViewById(R.id.public_repair_icon);
        rightIcon = findViewById(R.id.personal_repair_icon);

        // One drawable instance is shared by both icons, so any change in its state shows on both.
        spinnerDrawable = new LoadingIndicatorDrawable(mContext, 2131099690, 2);
        leftIcon.setImageDrawable(spinnerDrawable);
        rightIcon.setImageDrawable(spinnerDrawable);

        bindListeners();
    }

    private void bindListeners() {
        complaintLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                Intent intent = new Intent(mContext, PSFeedBackActivity.class);
                // true selects the complaint form, and the praise row below passes false.
                intent.putExtra("type", true);
                startActivity(intent);
            }
        });

        suggestionLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                Intent intent = new Intent(mContext, PSFeedBackActivity.class);
                intent.putExtra("type", false);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
