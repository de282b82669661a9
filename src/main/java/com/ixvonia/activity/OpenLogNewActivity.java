/*
 * Shows the user's door log in a RecyclerView with pull to refresh and load more. Both gestures go
 * through loadLogs, driven by the paging state pageNo, isLoadMore and noMore. Refresh resets that
 * state to page 1; load more moves to the next page unless noMore is set. showLogs then replaces
 * or appends to the logs list the adapter was built with, and sets noMore when a later page comes
 * back empty.
 */
package com.ixvonia.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.adapter.OpenLogAdapter;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.HttpCallback;
import com.calnovia.ehome.entity.result.OpenLogGetEntity;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.listener.LoadMoreListener;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.MyRecycleView;
import com.calnovia.ehome.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 开门记录: the user's door openings, a page at a time (pull to refresh, scroll for more).
 */
public class OpenLogNewActivity extends BaseActivity {
    @Bind(R.id.swipe_refresh)
    MySwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycleView)
    MyRecycleView recycleView;

    /**
     * The adapter holds this same list, so clear and addAll update it in place before
     * notifyDataSetChanged.
     */
    private final List<OpenLogGetEntity> logs = new ArrayList<>();
    private OpenLogAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_log_new);
        // Binding must come before setupRecyclerView and loadLogs, which use the bound views.
        ButterKnife.bind(this);
        initTitle(R.drawable.back_ico, "开门记录", null);
        setupRecyclerView();
        loadLogs();
    }

    private void setupRecyclerView() {
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new OpenLogAdapter(mContext, logs);
        recycleView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears noMore, so a list that reached its end can page again.
                noMore = false;
                isLoadMore = false;
                pageNo = 1;
                loadLogs();
            }
        });
        recycleView.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once noMore is set, load more does nothing until the next refresh.
                if (!noMore) {
                    isLoadMore = true;
                    pageNo++;
                    loadLogs();
                }
            }
        });
    }

    private void loadLogs() {
        // The spinner shows for load more as well as refresh, and is stopped in onFinish.
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.getDoorLog(pageNo, new HttpCallback<List<OpenLogGetEntity>>() {
            @Override
            public void onError(Throwable e, String code) {
                super.onError(e, code);
                // A failed load more steps pageNo back, for example from 3 to 2, so the next
                // scroll asks for page 3 again. A failed refresh stays on page 1.
                if (isLoadMore) pageNo--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(BaseResponse<List<OpenLogGetEntity>> response) {
                showLogs(response.getData());
            }
        });
    }

    /** Page 1 replaces the list, later pages append; an empty page ends the paging. */
    private void showLogs(List<OpenLogGetEntity> list) {
        if (list != null && list.size() > 0) {
            if (!isLoadMore) logs.clear();
            logs.addAll(list);
            warnNoData(false, recycleView, null);
        } else if (isLoadMore) {
            noMore = true;
            ToastUtils.showToast(this, "没有更多记录了");
        } else {
            // An empty first page clears any old rows before showing the no-data message.
            logs.clear();
            warnNoData(true, recycleView, "您当前还没有开门记录哦");
        }
        // Runs in every branch, so the list always reflects the changes made to logs above.
        adapter.notifyDataSetChanged();
    }
}
