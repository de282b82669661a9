/*
 * Shows the unpaid bills for one payment kind, chosen by the "type" intent extra, and lets the
 * user go on to pay them. onCreate binds the views, sets the title and icon for the kind, disables
 * the pay button and calls loadPayList. A successful response is parsed into details, whose prices
 * are summed into allMoney before the adapter, totals and pay button are filled in. The pay button
 * passes type, total and list to PSPayActivity under request code 1001, and a RESULT_OK for that
 * code closes this screen. Tapping the expand row shows or hides the bill list.
 */
package com.calnovia.ehome.zpropertyservices.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.http.HouseDetailResult;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.LoadingDialog;
import com.calnovia.ehome.view.MyScrollView;
import com.calnovia.ehome.zpropertyservices.adapter.PSPDetailAdapter;
import com.calnovia.ehome.zpropertyservices.entity.PSPDetail;

import app.data.user.UserManager;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PSPayDetailActivity extends BaseActivity {


    /**
     * Read from the "type" extra with default 0. Any value other than 1 or 3, including 0, gets
     * the parking title and icon, but only 2 fills in the plate number after loading.
     */
    private int payType; // 1:物业缴费；2：停车缴费；3：房租缴费
    //----------------内容-----------------
    private TextView userNameView;// 用户名
    /**
     * Despite its name, it shows the mobile number from AppPrefs.getMobile().
     */
    private TextView dateView;
    private LinearLayout expandLayout; //收起详情布局
    private ImageView arrowView; //箭头
    private RecyclerView detailList;//缴费列表
    private LinearLayoutManager layoutManager;
    private PSPDetailAdapter detailAdapter;
    private ImageView iconView;
    //----------------数据----------------
    private HouseDetailResult houseDetail;//房屋信息
    private TextView addressView;// 房屋详细地址
    private TextView carNoView;//车牌号
    private TextView totalView;//待缴合计
    private TextView unpaidLastMonthView;//上月未缴
    private Button payButton;
    private MyScrollView scrollView;

    //-------------数据缓存------------------------------------------
    private ArrayList<PSPDetail> details;
    /**
     * Running total of the entry prices, sent as the "money" extra. Each addition goes through
     * BigDecimal built from the float's string form, so 0.1 plus 0.2 becomes "0.1" + "0.2" = 0.3
     * rather than a binary rounding remainder.
     */
    private float allMoney = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ps_pay_detail);
        // May be null. Only the address line depends on it, and that line stays blank when it is
        // null.
        houseDetail = UserManager.getHouseDetail();
        payType = getIntent().getIntExtra("type",0);
        initTitle();
        initNoData();
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        expandLayout = (LinearLayout) findViewById(R.id.expandLayout);
        arrowView = (ImageView) findViewById(R.id.arrowDownIv);
        iconView = (ImageView) findViewById(R.id.iconIv);
        totalView = (TextView) findViewById(R.id.totalTv);
        unpaidLastMonthView = (TextView) findViewById(R.id.unpaidLastMonthTv);
        payButton = (Button) findViewById(R.id.payBtn);
        userNameView = (TextView) findViewById(R.id.userNameTv);
        dateView = (TextView) findViewById(R.id.dateTv);
        addressView = (TextView) findViewById(R.id.addressTv);
        carNoView = (TextView) findViewById(R.id.carNoTv);
        detailList = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        detailList.setLayoutManager(layoutManager);
        detailAdapter = new PSPDetailAdapter(mContext);
        detailList.setAdapter(detailAdapter);
        userNameView.setText(PrefsHelper.getStringOrDefault(mContext, "user_real_name", ""));
        dateView.setText(AppPrefs.getMobile());
        if(houseDetail != null){
            addressView.setText(houseDetail.getVillageName()+houseDetail.getBuilding());
        }
        initListeners();
        // Must be created before loadPayList runs, because loadPayList calls show() on it.
        loadingView = new LoadingDialog(mContext, true);

        if(payType == 1){//物业缴费
            titleTv.setText("物业缴费");
            iconView.setImageResource(R.mipmap.icon_wygl);
            carNoView.setVisibility(View.GONE);
        }else if(payType == 3){ //房租
            titleTv.setText("房租缴费");
            iconView.setImageResource(R.mipmap.icon_fz);
            carNoView.setVisibility(View.GONE);
        }else{//停车
            titleTv.setText("停车缴费");
            iconView.setImageResource(R.mipmap.icon_tc);
            carNoView.setVisibility(View.VISIBLE);
        }
        /**
         * 设置支付按钮是不可点击
         */
        payButton.setEnabled(false);
        // The button stays disabled until a non-empty list arrives, so a tap cannot start payment
        // with details still null and a zero total.
        loadPayList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results return early, so super.onActivityResult is not reached for them.
        if(resultCode != RESULT_OK){
            return;
        }
        // 1001 is the code the pay button uses. A successful payment closes this screen as well.
        if(requestCode == 1001){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 设置监听
     */
    private void initListeners(){
        // The click handler reads payType, allMoney and details at click time, so it sends
        // whatever the latest load produced.
        payButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                Intent intent = new Intent(mContext, PSPayActivity.class);
                intent.putExtra("type", payType);
                intent.putExtra("money", allMoney);
                intent.putParcelableArrayListExtra("list", details);
                startActivityForResult(intent, 1001);
            }
        });

        // Toggles on the list's current visibility: a visible list is hidden and gets the right
        // arrow; a hidden one is shown and gets the down arrow.
        expandLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                if(detailList.getVisibility() == View.VISIBLE){
                    detailList.setVisibility(View.GONE);
                    arrowView.setImageResource(R.mipmap.icon_arrow_right);
                }else{
                    detailList.setVisibility(View.VISIBLE);
                    arrowView.setImageResource(R.mipmap.icon_arrow_down);
                }
            }
        });
    }



    /**
     * 缴费列表
     */
    private void loadPayList() {
        // When offline, only a toast appears: no loader, no request, and the pay button stays
        // disabled.
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.showToast(mContext, R.string
                            .network_not_connected
            );
            return;
        }

        loadingView.show();

        String url = "/aapi/property/payList";

        RequestParams params = ApiRequestBuilder.buildDeviceGetRequest(url);

        // The session token comes from preferences; an empty string is sent when none is stored.
        params.addHeader("tokenId",
                PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
        // payType is sent as its decimal string, for example "2" for parking.
        params.addQueryStringParameter("type", payType+"");

        // onError and onCancelled do nothing, so on failure onFinished only dismisses the loader
        // and the screen keeps its initial state.
        org.xutils.x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                if (loadingView.isShowing()) {
                    loadingView.dismiss();
                }
            }

            @Override
            public void onSuccess(String result) {
                EhomeLogger.printDebug("result", result);

                JSONObject response = null;
                try {
                    response = new JSONObject(result);

                    // The code is compared as the string "200". Any other code goes to ToastUtils,
                    // whose relogin path calls loadPayList again once the session is renewed.
                    if ("200".equals(response.getString("code"))) {

                        JSONObject dataJson = response.getJSONObject("result");

                        JSONArray listArray = dataJson.getJSONArray("list");
                        details = new ArrayList<>();
                        JSONObject listChild;
                        PSPDetail detail;
                        for(int i = 0; i < listArray.length();i++){
                            listChild = listArray.getJSONObject(i);
                            detail = new PSPDetail();
                            // getString throws on a missing key. That aborts the whole parse into
                            // the catch below, part-way through the list. carNo is the only
                            // optional field.
                            detail.status = listChild.getString("status");
                            detail.type = listChild.getString("type");
                            detail.id = listChild.getString("id");
                            detail.content = listChild.getString("content");
                            if(listChild.has("carNo")){
                                detail.carNo = listChild.getString("carNo");
                            }
                            detail.payMonth = listChild.getString("payMonth");
                            detail.villageId = listChild.getString("villageId");
                            detail.price = listChild.getString("price");
                            detail.name = listChild.getString("name");
                            detail.userId = listChild.getString("userId");
                            detail.payType = listChild.getString("payType");
                            detail.addTime = listChild.getString("addTime");
                            detail.mobile = listChild.getString("mobile");
                            // Float.valueOf parses the price string. A non-numeric price throws
                            // and is caught below, like a missing key.
                            allMoney = new BigDecimal(Float.toString(allMoney))
                                    .add(new BigDecimal(Float.toString(Float.valueOf(detail.price))))
                                    .floatValue();
                            details.add(detail);
                        }

                        if(details.size() > 0){
                            totalView.setText("¥"+allMoney);
                            if(details.size() > 1){
                                // The first entry is taken as the current fee, and the rest of the
                                // total is shown as last month's unpaid amount. For example,
                                // prices "120.5" then "80" give a total of 200.5 and an unpaid
                                // amount of 80.0.
                                float currentFee = Float.valueOf(details.get(0).price);
                                float lastMoney = new BigDecimal(Float.toString(allMoney))
                                        .subtract(new BigDecimal(Float.toString(currentFee)))
                                        .floatValue();
                                unpaidLastMonthView.setText("上月未缴:￥"+lastMoney);
                            }else{
                                // With exactly one entry there is nothing left over, so a fixed
                                // zero is shown.
                                unpaidLastMonthView.setText("上月未缴:￥0");
                            }
                            // The plate comes from the first entry only. It is null if that entry
                            // had no carNo key.
                            if(payType == 2){//停车
                                carNoView.setText(details.get(0).carNo);
                            }
                            detailAdapter.setDetails(details);
                            scrollView.setVisibility(View.VISIBLE);
                            payButton.setVisibility(View.VISIBLE);
                            payButton.setEnabled(true);
                        }else{
                            // An empty list shows the no-data message and hides both the scroll
                            // content and the pay button.
                            noDataLay.setVisibility(View.VISIBLE);
                            noDataTv.setText("本月没有未缴账单哦...");
                            payButton.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtils.showResultWithCallback(mContext,
                                response, new ToastUtils.ReloginCallback() {

                                    @Override
                                    public void onRelogin() {
                                        SessionManager
                                                .getInstance()
                                                .relogin(mContext,
                                                        new SessionManager
                                                                .SessionCallback() {

                                                            @Override
                                                            public void
                                                            success() {
                                                                loadPayList();
                                                            }
                                                        });
                                    }
                                });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
