/*
 * Lists the user's visitor invite codes with paging: refresh resets to page 1, load-more advances
 * pageNo, and loadVisitorCodes fetches a page and passes it to showVisitorCodes. A SwitchEvent
 * with the BLE flag open forces a refresh. Through refreshPending, it also opens the adapter's
 * share sheet once the new list is shown. The activity stays registered with EventBus from
 * onCreate to onDestroy. The title-bar icon leads to VisitorListActivity, and the add buttons lead
 * to AddVisitorCodeActivity.
 */
package com.calnovia.ehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.adapter.VisitorCodeAdapter;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.entity.VisitorCodeBo;
import com.calnovia.ehome.entity.result.VisitorCodeResult;
import com.calnovia.ehome.event.SwitchEvent;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.listener.LoadMoreListener;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.MyRecycleView;
import com.calnovia.ehome.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VisitorCodeListActivity extends BaseActivity {
    @Bind(R.id.recycleView)
    MyRecycleView recycleView;
    @Bind(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.btAddVisitor)
    Button btAddVisitor;

    private VisitorCodeAdapter adapter;
    private List<VisitorCodeBo> visitorCodes = new ArrayList<>();
    /**
     * Set by the event handler before its refresh and cleared by the next successful load, which
     * then opens the share sheet.
     */
    private boolean refreshPending;

    private void initRightButton() {
        // rightIv is a base-class field, and onCreate calls this method after initTitle.
        rightIv.setImageResource(R.drawable.icon_title_visitors);
        rightIv.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View v) {
                startActivity(new Intent(VisitorCodeListActivity.this, VisitorListActivity.class));
            }
        });
    }

    private void loadVisitorCodes() {
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.getVisitorCode(pageNo, new ResponseCallback<VisitorCodeResult>() {
            @Override
            public void onError(Throwable t, String error) {
                super.onError(t, error);
                // Undoes the page step from onLoadMore so a retry requests the same page; a failed
                // page 2 returns pageNo to 1.
                if (isLoadMore) pageNo--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(BaseResponse<VisitorCodeResult> response) {
                List<VisitorCodeBo> visitorCodeList = response.getData().getVisitorCodeList();
                showVisitorCodes(visitorCodeList);
                // The sheet opens only after the fresh list is shown (posted, so the rows are laid out
                // and the first card is bound), so it works on the new data.
                // A failed load leaves the flag set for the next successful one.
                if (refreshPending) {
                    recycleView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.showShareSheet(null);
                        }
                    });
                    // Cleared at once rather than inside the Runnable, so a later successful load
                    // does not queue the sheet a second time.
                    refreshPending = false;
                }
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager tLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(tLayoutManager);
        adapter = new VisitorCodeAdapter(mContext, visitorCodes);
        recycleView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                refresh();
            }
        });

        recycleView.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // noMore blocks further requests after an empty page until refresh resets it.
                if (!noMore) {
                    isLoadMore = true;
                    pageNo++;
                    loadVisitorCodes();
                }
            }
        });
        recycleView.setBackgroundColor(0xffeeeff3);
    }

    void refresh() {
        // isLoadMore must be false so that showVisitorCodes replaces the list instead of appending
        // page 1.
        isLoadMore = false;
        noMore = false;
        pageNo = 1;
        loadVisitorCodes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_visitor_code_list_activity);
        ButterKnife.bind(this);
        initTitle();
        titleTv.setText("访客邀请码");
        // Registered before the first load and unregistered in onDestroy, so events reach the
        // activity only while it exists.
        EventBus.getDefault().register(this);
        initRecyclerView();
        initRightButton();
        // Runs after initRecyclerView, since showVisitorCodes notifies the adapter created there.
        loadVisitorCodes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(SwitchEvent event) {
        // Events with the flag off are ignored. The flag is set before refresh so that the load's
        // success callback sees it.
        if (event.getIsBleOpen()) {
            refreshPending = true;
            refresh();
        }
    }

    private void showVisitorCodes(List<VisitorCodeBo> data) {
        if (data.size() > 0) {
            // The title icon and add button appear only once codes exist, and the add listener is
            // attached again on every non-empty page, replacing the previous one.
            rightIv.setVisibility(View.VISIBLE);
            if (!isLoadMore) visitorCodes.clear();
            btAddVisitor.setVisibility(View.VISIBLE);
            btAddVisitor.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClicks(View v) {
                    startActivity(new Intent(VisitorCodeListActivity.this, AddVisitorCodeActivity.class));
                }
            });
            visitorCodes.addAll(data);
            warnNoData(false, recycleView, null);
        } else {
            if (isLoadMore) {
                // An empty load-more page means the end was reached; the list is kept as it is.
                noMore = true;
                ToastUtils.show(this, "没有更多数据了");
            } else {
                // On an empty first page the list is cleared and the empty-state picture and text
                // are shown. btnEmpty, a base-class view that may be null, then gets the same add
                // action.
                btAddVisitor.setVisibility(View.GONE);
                visitorCodes.clear();
                warnNoData(true, recycleView, R.drawable.icon_empty_code, "还没有邀请过小伙伴哦");
                if (btnEmpty != null) {
                    btnEmpty.setVisibility(View.VISIBLE);
                    btnEmpty.setOnClickListener(new SafeClickListener() {
                        @Override
                        public void onClicks(View v) {
                            startActivity(new Intent(VisitorCodeListActivity.this, AddVisitorCodeActivity.class));
                        }
                    });
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
