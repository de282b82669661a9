/*
 * Lists wallet balance records a page at a time. onCreate requests page 1 under a progress dialog,
 * and a scroll listener requests the next page when scrolling stops with the last row showing. The
 * paging flags, hasMore and loading, live in the WalletDetailAdapter rather than in this class.
 * After each page the whole accumulated list is passed to the adapter with setData.
 * setLoading(true) before a request and setLoading(false) in onFinish bracket each request, so the
 * listener never starts a second one in between.
 */
package com.calnovia.ehome.wallet.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.entity.result.WalletBalanceRecordResult;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.wallet.adapter.WalletDetailAdapter;
import com.calnovia.ehome.wallet.model.WalletBalanceRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet balance movements, 15 a page; the next page loads when the list is scrolled to its
 * end, until a page comes back short.
 */
public class WalletBalanceRecordActivity extends BaseActivity {
    /**
     * A page shorter than this is taken as the last one. For example, 15 rows means more may
     * follow, while 3 rows ends paging.
     */
    private static final int PAGE_SIZE = 15;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private WalletDetailAdapter adapter;
    /**
     * Collects every page received. The adapter receives it through setData and is never handed a
     * single page alone.
     */
    private final List<WalletBalanceRecord> records = new ArrayList<>();
    /**
     * The next page to request, advanced only after a successful response.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_detail);
        initTitle();
        titleTv.setText("余额明细");
        recyclerView = (RecyclerView) findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no records; data arrives through setData after the first page.
        adapter = new WalletDetailAdapter(mContext, "");
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle with last position plus one equal to the item count means the final row is
                // visible. For example, 30 items needs last position 29.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                        && adapter.hasMore() && !adapter.isLoading()) {
                    loadRecords();
                }
            }
        });
        showProgress();
        loadRecords();
    }

    private void loadRecords() {
        // Marked in the adapter before the request, where the scroll listener checks it.
        adapter.setLoading(true);
        ApiClient.getWalletBalanceRecord(pageNum, new HttpCallback<WalletBalanceRecordResult>() {
            @Override
            public void onSuccess(BaseResponse<WalletBalanceRecordResult> response) {
                List<WalletBalanceRecord> page = response.getData() == null ? null
                        : response.getData().getWalletBalanceRecordList();
                // A missing body or list counts as a short page and stops further loads.
                if (page == null || page.size() < PAGE_SIZE) {
                    adapter.setHasMore(false);
                }
                if (page != null) {
                    records.addAll(page);
                }
                // Moves to the next page after every success, including an empty one.
                pageNum++;
                // Passes the full accumulated list, not just the new page.
                adapter.setData(records);
                warnNoData(records.isEmpty(), recyclerView, "暂无余额明细哦…");
            }

            @Override
            public void onFinish() {
                // Cleared here, not in onSuccess. A request without success leaves pageNum
                // unchanged, so the next scroll to the end retries that page.
                closeProgress();
                adapter.setLoading(false);
            }
        });
    }
}
