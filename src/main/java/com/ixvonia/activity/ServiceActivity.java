/*
 * Customer service screen. onCreate inflates the layout, binds views, sets the title and caches
 * the house detail taken from UserManager. onViewClicked then sends each tap either to a phone
 * call or to the repair or payment-detail screen. The hotline number comes from the cached house
 * detail when its mobile is non-empty, and from a string resource otherwise.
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
import com.calnovia.ehome.http.HouseDetailResult;
import com.calnovia.ehome.utils.IntentUtils;
import com.calnovia.ehome.utils.StringUtils;
import com.calnovia.ehome.zpropertyservices.activity.PSPayDetailActivity;
import com.calnovia.ehome.zpropertyservices.activity.PSRepairActivity;

import app.data.user.UserManager;
import com.calnovia.ehome.R;

/**
 * describe:新客服页面
 *
 */
public class ServiceActivity extends BaseActivity {

    /* 热线电话 */
    @Bind(R.id.tv_service_mobile)
    TextView tvServiceMobile;

    private HouseDetailResult houseDetail;

    /**
     * This runs only from onCreate, so the cached detail is not refreshed while the activity is
     * alive. Because it is protected, a subclass can override where the detail comes from.
     */
    protected void loadHouseDetail() {
        houseDetail = UserManager.getHouseDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.l_service_activity);
        ButterKnife.bind(this);

        initTitle(R.drawable.icon_title_back_grey, getString(R.string.title_service), null);

        // houseDetail may be null after this call; in that case onViewClicked dials the number
        // from the string resource.
        loadHouseDetail();

    }

    @OnClick({R.id.tv_service_mobile, R.id.to_psrepair, R.id.to_pspay_detail})
    public void onViewClicked(View view) {
        // Repeated taps that isFastClick reports as too quick return before the switch, so no call
        // or screen is started twice.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_service_mobile:
                // Both a null detail and an empty mobile string fall through to the resource
                // number. For example, a detail whose mobile is "" still dials
                // R.string.service_phone.
                if (houseDetail != null && !StringUtils.isEmpty(houseDetail.getMobile())) {
                    IntentUtils.callPhone(this, houseDetail.getMobile());
                } else {
                    IntentUtils.callPhone(this, mContext.getResources().getString(R.string.service_phone));
                }
                break;
            case R.id.to_psrepair:
                startActivity(new Intent(mContext, PSRepairActivity.class));
                break;
            case R.id.to_pspay_detail:
                Intent intent = new Intent(mContext, PSPayDetailActivity.class);
                intent.putExtra("type", 1);//从小区服务页跳转到缴费明细页的时候，type为1
                startActivity(intent);
                break;
        }
    }
}
