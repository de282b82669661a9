/*
 * Shows the current village's VIP cards in a three-column grid, lets the user pick one to see its
 * price, and starts a paid order for it. onCreate sets up the agreement link and fills the grid
 * with an empty list, then loadVipList fetches the cards, swaps them in and preselects the first.
 * Tapping a card sets selectedVip and refreshes the price. The buy button sends that card's id to
 * commitVipOrder and opens the payment screen with the returned order details. The activity adds
 * itself to the app's tracked activities in onCreate and removes itself in onDestroy.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.callback.AdapterItemListener;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.entity.VillageVipBo;
import com.calnovia.ehome.entity.result.VipOrderResult;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.AppPrefs;
import com.calnovia.ehome.view.StaggeredGridItemDecoration;
import com.ixvonia.adapter.VillageVipAdapter;

import java.util.ArrayList;
import java.util.List;

public class VillageVipActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_order_price)
    TextView tv_order_price;
    @Bind(R.id.tv_service)
    TextView tv_service;
    @Bind(R.id.btn_buy)
    Button btn_buy;
    private VillageVipAdapter vipAdapter;
    private List<VillageVipBo> vipList;
    /**
     * Stays null until the list loads with at least one card or the user taps one; createVipOrder
     * does nothing while it is null.
     */
    private VillageVipBo selectedVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_vip);
        ButterKnife.bind(this);
        App.getInstance().addTrackedActivity(this);
        initTitle(R.drawable.back, "VIP会员", "会员特权");

        // An empty list lets the adapter exist before the network reply arrives.
        vipList = new ArrayList<VillageVipBo>();

        SpannableString spanHtmlString = new SpannableString("开通会员即代表同意《会员服务协议》");
        // The span runs from index 9 to 17 of the 17-character text, so only the closing 《会员服务协议》
        // part, brackets included, is clickable and opens the service agreement page.
        spanHtmlString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(VillageVipActivity.this, WebViewActivity.class);
                intent.putExtra("url", ApiRequestBuilder.vipServiceUrl);
                intent.putExtra("title", "会员服务协议");
                intent.putExtra("h5ClearCache", true);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Link colour with no underline, replacing the default look of a clickable span.
                ds.setColor(Color.parseColor("#5ca7fc"));
                ds.setUnderlineText(false);
            }
        }, 9, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_service.setText(spanHtmlString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        tv_service.setMovementMethod(LinkMovementMethod.getInstance());
        vipAdapter = new VillageVipAdapter(this);
        vipAdapter.setItems(vipList);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL));
        recyclerView.setAdapter(vipAdapter);
        // The column count of 3 matches the StaggeredGridLayoutManager set above.
        recyclerView.addItemDecoration(new StaggeredGridItemDecoration(3, 30, 45));
        vipAdapter.setOnItemClickListener(new AdapterItemListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view) {
                // The adapter position indexes vipList, the same list last handed to the adapter
                // in loadVipList, so the tapped card and selectedVip stay in step.
                int position = holder.getAdapterPosition();
                selectedVip = vipList.get(position);
                showPrice(selectedVip);
            }
        });

        loadVipList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addTrackedActivity in onCreate.
        App.getInstance().removeTrackedActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @OnClick({R.id.btn_buy, R.id.tv_type_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                createVipOrder();
                break;
            case R.id.tv_type_name:
                // Opens the member-rights page in the web view with its cache cleared, the same
                // way the agreement link does.
                Intent intent = new Intent(VillageVipActivity.this, WebViewActivity.class);
                intent.putExtra("url", ApiRequestBuilder.vipRightUrl);
                intent.putExtra("title", "会员特权");
                intent.putExtra("h5ClearCache", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void showPrice(VillageVipBo selectedVip) {
        SpannableString string = new SpannableString("\u00A5" + selectedVip.getPrice());
        RelativeSizeSpan span = new RelativeSizeSpan(0.5f);
        string.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_order_price.setText(string);
    }

    private void createVipOrder() {
        if (selectedVip == null) {
            return;
        }
        // The button stays disabled from here until onFinish, so a second tap cannot place another
        // order while this one is pending.
        btn_buy.setEnabled(false);
        showProgress();
        ApiClient.commitVipOrder(selectedVip.getId(), new ResponseCallback<VipOrderResult>() {
            @Override
            public void onFinish() {
                super.onFinish();
                closeProgress();
                btn_buy.setEnabled(true);
            }

            @Override
            public void onSuccess(BaseResponse<VipOrderResult> response) {
                // The payment screen gets the order id, the amount and the two pay-support flags,
                // all read from the response.
                Intent intent = new Intent(mContext, VipOrderPayActivity.class);
                intent.putExtra("orderId", response.getData().getOrderId());
                intent.putExtra("payAmount", response.getData().getPayAmount());
                intent.putExtra("aliPaySupport", response.getData().getAliPaySupport());
                intent.putExtra("wxPaySupport", response.getData().getWxPaySupport());
                startActivity(intent);
            }
        });
    }

    protected void loadVipList() {
        showProgress();
        // The village id comes from stored preferences, so the cards shown belong to the village
        // saved there.
        ApiClient.getVillageVipCards(AppPrefs.getVillageId(), new ResponseCallback<List<VillageVipBo>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                closeProgress();
            }

            @Override
            public void onSuccess(BaseResponse<List<VillageVipBo>> response) {
                // The old list is replaced and the adapter gets the new one. An empty result
                // leaves nothing selected.
                vipList = response.getData();
                vipAdapter.setItems(vipList);
                // The first card is preselected and its price shown, so the buy button works
                // without a tap.
                if (!vipList.isEmpty()) {
                    selectedVip = vipList.get(0);
                    showPrice(selectedVip);
                }
            }
        });
    }
}
