/*
 * Lists merchant points records and pages through them. onCreate loads page 1 under a progress
 * dialog, and a scroll listener calls loadRecords again when the list comes to rest with its last
 * row showing. The records list is the adapter's backing list, so each successful page is appended
 * to it and notifyDataSetChanged redraws it. The loading flag, set before a request and cleared in
 * onFinish, keeps a second request from starting while one is pending. hasMore stays false once a
 * page comes back short or missing.
 */
package com.calnovia.ehome.wallet.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.entity.result.MerchantPointsRecordResult;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.wallet.adapter.MerchantPointsRecordAdapter;
import com.calnovia.ehome.wallet.model.MerchantPointsRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The merchant points records, 15 a page; the next page loads when the list is scrolled to its
 * end, until a page comes back short.
 */
public class MerchantPointsRecordActivity extends BaseActivity {
    /**
     * A page shorter than this counts as the last one. For example, 15 rows means more may follow,
     * while 7 rows ends paging.
     */
    private static final int PAGE_SIZE = 15;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MerchantPointsRecordAdapter adapter;
    /**
     * Handed to the adapter once and only appended to, so the adapter always reads this same list.
     */
    private final List<MerchantPointsRecord> records = new ArrayList<>();
    /**
     * The next page to request; it starts at 1 and advances only in onSuccess.
     */
    private int pageNum = 1;
    private boolean hasMore = true;
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_detail);
        initTitle();
        titleTv.setText("商户积分明细");
        recyclerView = (RecyclerView) findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MerchantPointsRecordAdapter(mContext, records);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The last row is on screen when its position plus one equals the item count. For
                // example, with 15 items, the last visible position must be 14.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                        && hasMore && !loading) {
                    loadRecords();
                }
            }
        });
        showProgress();
        loadRecords();
    }

    private void loadRecords() {
        // Set before the request so that a scroll stop during the request does not start a
        // duplicate one.
        loading = true;
        ApiClient.getMerchantPointsRecord(pageNum, new HttpCallback<MerchantPointsRecordResult>() {
            @Override
            public void onSuccess(BaseResponse<MerchantPointsRecordResult> response) {
                List<MerchantPointsRecord> page = response.getData() == null ? null
                        : response.getData().getMerchantPointsRecordList();
                // A null body or null list is treated like a short page, so paging ends.
                if (page == null || page.size() < PAGE_SIZE) {
                    hasMore = false;
                }
                if (page != null) {
                    records.addAll(page);
                }
                // Advances even after an empty page. With hasMore false, no further request is
                // made.
                pageNum++;
                adapter.notifyDataSetChanged();
                // The empty message shows only while no page has brought any record.
                warnNoData(records.isEmpty(), recyclerView, "暂无积分明细哦…");
            }

            @Override
            public void onFinish() {
                closeProgress();
                loading = false;
            }
        });
    }
}
