package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.http.HouseDetailResult;
import com.calnovia.ehome.utils.IntentUtils;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.zpropertyservices.activity.PSPayDetailActivity;
import com.calnovia.ehome.zpropertyservices.activity.PSRepairActivity;

import app.data.user.UserManager;

/**
 * describe:新客服页面
 *
 */
public class ServiceActivity extends BaseActivity {

    /* 热线电话 */
    @Bind(2131297880)
    TextView tvServiceMobile;

    /**
     * Null until loadHouseDetail runs, and stays null when UserManager has no house detail; the
     * hotline click handles that case.
     */
    private HouseDetailResult houseDetail;

    protected void loadHouseDetail() {
        houseDetail = UserManager.getHouseDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492962);
        ButterKnife.bind(this);

        initTitle(2131231195, getString(2131755381), null);

        // Loaded once per creation, so a hotline number that changes while this page is open is
        // not picked up until it is recreated.
        loadHouseDetail();

    }

    @OnClick({2131297880, 2131297882, 2131297881})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps so a double tap does not start a call or activity twice.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case 2131297880:
                // Prefers the house's own mobile number; when there is no detail or the number is
                // empty, the fixed hotline string resource is dialled instead.
                if (houseDetail != null && !StringUtils.isEmpty(houseDetail.getMobile())) {
                    IntentUtils.callPhone(this, houseDetail.getMobile());
                } else {
                    IntentUtils.callPhone(this, mContext.getResources().getString(2131755104));
                }
                break;
            case 2131297882:
                startActivity(new Intent(mContext, PSRepairActivity.class));
                break;
            case 2131297881:
                Intent intent = new Intent(mContext, PSPayDetailActivity.class);
                // The pay detail page receives type 1 when it is opened from this page.
                intent.putExtra("type", 1);//从小区服务页跳转到缴费明细页的时候，type为1
                startActivity(intent);
                break;
        }
    }
}
