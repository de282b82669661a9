/*
 * Shows the user's messages as a paged list with pull-to-refresh and scroll-to-load-more. The
 * paging state (pageNo, isLoadMore, noMore) comes from the base class. refresh resets it to page 1
 * and onLoadMore advances it, then loadMessages fetches the current page and hands the result to
 * showMessages, which either replaces or appends. Tapping a row marks the message read on the
 * server if needed and opens a target chosen by its click type.
 */
package com.calnovia.ehome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.R;
import com.calnovia.ehome.adapter.MessageAdapter;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.callback.AdapterItemListener;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.entity.BannerBo;
import com.calnovia.ehome.entity.CommEntity;
import com.calnovia.ehome.entity.CommunityBo;
import com.calnovia.ehome.entity.MyMessageBo;
import com.calnovia.ehome.entity.result.MyMessageResult;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.listener.LoadMoreListener;
import com.calnovia.ehome.utils.IntentUtils;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.DividerItemDecoration;
import com.calnovia.ehome.view.MyRecycleView;
import com.calnovia.ehome.view.MySwipeRefreshLayout;
import com.calnovia.ehome.zpropertyservices.activity.PSPayDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
public class UserMsgActivity extends BaseActivity implements AdapterItemListener {
    @Bind(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycleView)
    MyRecycleView recycleView;

    private MessageAdapter adapter;

    private List<MyMessageBo> messages = new ArrayList<>();
    /**
     * False while a mark-read request is in flight, so a second tap can neither start another
     * request nor overwrite currentPosition.
     */
    private boolean canClick = true;
    /**
     * Row of the tapped message, kept in a field because the mark-read callback reads it after the
     * request returns.
     */
    private int currentPosition;
    /**
     * Taken from the "communityBo" extra, null when that extra is absent, and forwarded to the
     * payment detail screens.
     */
    private CommunityBo community;

    private void loadMessages() {
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.getMyMessage(pageNo, new ResponseCallback<MyMessageResult>() {
            @Override
            public void onError(Throwable t, String error) {
                super.onError(t, error);
                // Rolls back the page advanced by onLoadMore so the next scroll retries it. For
                // example, a failed page 3 leaves pageNo at 2, and the next load-more asks for 3
                // again.
                if (isLoadMore) pageNo--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the spinner started at the top of loadMessages.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(BaseResponse<MyMessageResult> response) {
                List<MyMessageBo> myMessageList = response.getData().getMyMessageList();
                showMessages(myMessageList);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager tLayoutManager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(tLayoutManager);
        adapter = new MessageAdapter(mContext, messages);
        recycleView.setAdapter(adapter);
        recycleView.addItemDecoration(new DividerItemDecoration(this, 1, false));
        adapter.setItemListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                refresh();
            }
        });

        recycleView.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once an empty page has set noMore, further scrolling sends no requests until
                // refresh clears it.
                if (!noMore) {
                    isLoadMore = true;
                    pageNo++;
                    loadMessages();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_user_msg_activity);
        ButterKnife.bind(this);
        initTitle();
        titleTv.setText("消息");
        community = getIntent().getParcelableExtra("communityBo");
        // The adapter and listeners are set up before the first load, since showMessages notifies
        // the adapter.
        initRecyclerView();
        loadMessages();
    }

    public void refresh() {
        // isLoadMore must be false so that showMessages replaces the list rather than appending
        // page 1 to it.
        noMore = false;
        isLoadMore = false;
        pageNo = 1;
        loadMessages();
    }

    private void showMessages(List<MyMessageBo> myMessageBos) {
        if (myMessageBos.size() > 0) {
            // The first page of a refresh replaces the list, and load-more pages append to it.
            if (!isLoadMore) messages.clear();
            messages.addAll(myMessageBos);
            warnNoData(false, recycleView, null);
        } else {
            // An empty page during load-more means the end was reached. An empty first page means
            // there are no messages at all, which shows the empty-state hint instead.
            if (isLoadMore) {
                noMore = true;
                ToastUtils.show(this, "没有更多消息了");
            } else {
                warnNoData(true, recycleView, "暂无消息记录哦…");
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view) {
        if (!canClick) return;
        canClick = false;
        currentPosition = holder.getAdapterPosition();
        MyMessageBo myMessageBo = messages.get(currentPosition);
        // 按点击类型跳转

        //已读
        if (myMessageBo.isRead() == false) {
            // Marks the message read on the server. The local flag flips to "1" only in onSuccess,
            // and canClick is restored in onFinish.
            ApiClient.readMessage(myMessageBo.getType(), myMessageBo.getId(), new ResponseCallback<CommEntity>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    canClick = true;
                }

                @Override
                public void onSuccess(BaseResponse<CommEntity> response) {
                    messages.get(currentPosition).setIsRead("1");
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            // The message is already read, so nothing is sent and taps are re-enabled at once.
            canClick = true;
        }

        //点击事件
        if (myMessageBo.getClickType().equals("0")) {
            // The navigation below runs straight away and does not wait for the mark-read call.
            // Click type "0" opens the content URL inside WebActivity, carried in a BannerBo that
            // uses the message title as its name.
            Intent intent = new Intent(mContext, WebActivity.class);
            BannerBo bannerBo = new BannerBo();
            bannerBo.name = myMessageBo.getTitle();
            bannerBo.clickUrl = myMessageBo.getClickContent();
            intent.putExtra("bo", bannerBo);
            startActivity(intent);
        } else if (myMessageBo.getClickType().equals("1")) {
            // Type "1" hands the URL to IntentUtils.openUrl, while types "2" to "4" open nothing.
            IntentUtils.openUrl(this, myMessageBo.getClickContent());
        } else if (myMessageBo.getClickType().equals("2") || myMessageBo.getClickType().equals("3") || myMessageBo.getClickType().equals("4")) {

        } else if (myMessageBo.getClickType().equals("5")) {
            // Types "5", "6" and "7" all open the payment detail screen with the same community
            // and differ only in the type extra: 1, 2 and 3.
            Intent intent = new Intent(mContext, PSPayDetailActivity.class);
            intent.putExtra("bo", community);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (myMessageBo.getClickType().equals("6")) {

            Intent intent = new Intent(mContext, PSPayDetailActivity.class);
            intent.putExtra("bo", community);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (myMessageBo.getClickType().equals("7")) {

            Intent intent = new Intent(mContext, PSPayDetailActivity.class);
            intent.putExtra("bo", community);
            intent.putExtra("type", 3);
            startActivity(intent);
        }
    }

}
