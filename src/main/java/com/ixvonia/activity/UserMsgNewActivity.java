/*
 * Shows the user's messages in a pull-to-refresh list with paging, and opens a target screen or
 * link for a tapped message. onCreate binds the views, builds the list, then calls loadMessages
 * for page 1. Pull-to-refresh resets paging through refresh, and reaching the end of the list
 * bumps pageNo and sets isLoadMore before loading again. showMessages either replaces or appends
 * each page in the messages list that the adapter also holds. A tap marks the message read on the
 * server and routes on its click type, and the clickable flag blocks further taps until that read
 * request finishes.
 */
package com.ixvonia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calnovia.ehome.App;
import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.activity.WebActivity;
import com.calnovia.ehome.activity.WelcomeActivity;
import com.calnovia.ehome.callback.AdapterItemListener;
import com.calnovia.ehome.callback.RequestCallback;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.listener.LoadMoreListener;
import com.calnovia.ehome.entity.BannerBo;
import com.calnovia.ehome.entity.CommEntity;
import com.calnovia.ehome.entity.MyMessageBo;
import com.calnovia.ehome.entity.result.MyMessageResult;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.IntentUtils;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.MyRecycleView;
import com.calnovia.ehome.view.MySwipeRefreshLayout;
import com.calnovia.ehome.zpropertyservices.activity.PSPayDetailActivity;
import com.ixvonia.adapter.MessageNewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 重构消息模块--我的消息
 */

public class UserMsgNewActivity extends BaseActivity implements AdapterItemListener {
    private MessageNewAdapter adapter;
    /**
     * The adapter is built over this same list instance, so it is only ever cleared or appended
     * to, followed by notifyDataSetChanged.
     */
    private List<MyMessageBo> messages = new ArrayList<>();
    @Bind(R.id.swipe_refresh)
    MySwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycleView)
    MyRecycleView recycleView;
    /**
     * Read once from the "fromPush" intent extra; it decides whether leaving this screen also
     * opens WelcomeActivity.
     */
    private boolean fromPush;
    /**
     * The read callback reads this field rather than a captured copy; clickable stays false until
     * that request ends, so no other tap can change it meanwhile.
     */
    private int clickedPosition;
    /**
     * False while a read request is in flight, so a second tap is ignored.
     */
    private boolean clickable = true;

    @Override
    public void onBackPressed() {
        // Opened from a push, this screen may have nothing under it, so WelcomeActivity is started
        // unless StartOTDoorHomeActivity is already open; finish runs in every case.
        if (fromPush) {
            if (!App.getInstance().isActivityOpen(StartOTDoorHomeActivity.class)) {
                startActivity(new Intent(this, WelcomeActivity.class));
            }
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        // Any click delivered here acts the same as the back key.
        onBackPressed();
    }


    //-----------------------------------生命周期-----------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message_list__new);
        ButterKnife.bind(this);
        initTitle(R.drawable.back_ico, "消息", null);
        fromPush = getIntent().getBooleanExtra("fromPush", false);
        // The adapter must exist before loadMessages, since its result goes through showMessages
        // and then adapter.notifyDataSetChanged.
        setupRecyclerView();
        loadMessages();
    }

    private void loadMessages() {
        // The spinner shows for every load, including load-more, and onFinish hides it again.
        swipeRefreshLayout.setRefreshing(true);
        ApiClient.getMyMessage(pageNo, (RequestCallback) new ResponseCallback<MyMessageResult>() {
            @Override
            public void onError(Throwable e, String code) {
                super.onError(e, code);
                // Undoes the pageNo++ from onLoadMore so the same page is asked for next time; for
                // example, if loading page 3 fails, pageNo goes back to 2 and the next scroll asks
                // for 3 again.
                if (isLoadMore) pageNo--;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(BaseResponse<MyMessageResult> response) {
                List list = response.getData().getMyMessageList();
                showMessages(list);
            }
        });
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recycleView.setLayoutManager(manager);
        adapter = new MessageNewAdapter(mContext, messages);
        recycleView.setAdapter(adapter);
        adapter.setOnItemListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recycleView.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // noMore turns true once a load-more returns an empty page, and paging then stays
                // off until refresh resets it.
                if (!noMore) {
                    isLoadMore=true;
                    pageNo++;
                    loadMessages();
                }
            }
        });

    }

    public void refresh() {
        // All three are reset so the next result replaces the list instead of appending to it.
        noMore = false;
        isLoadMore=false;
        pageNo = 1;
        loadMessages();
    }

    private void showMessages(List list) {
        if(list.size()>0) {
            // A fresh load (refresh or first load) replaces the list; a load-more page is added to
            // the end.
            if(!isLoadMore) messages.clear();
            messages.addAll(list);
            warnNoData(false, recycleView, null);
        }else{
            // An empty page means the end was reached when loading more, or that the user has no
            // messages when loading from the start.
            if(isLoadMore){
                noMore=true;
                ToastUtils.showToast(this,"没有更多消息了");
            }else {
                warnNoData(true, recycleView, "您当前还没有消息哦");
            }
        }
        // Runs on every branch, so the list is redrawn even when nothing was added.
        adapter.notifyDataSetChanged();
    }

    //--------------------------------事件处理--------------------------
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view) {
        if (!clickable) return;
        clickable=false;
        clickedPosition = holder.getAdapterPosition();
        final MyMessageBo msg = messages.get(clickedPosition);
        //设置为已读
        if (!msg.isRead()) {
            // Only unread messages cause a server request; it sends the message's type and id.
            ApiClient.readMessage(msg.getType(), msg.getId(), new ResponseCallback<CommEntity>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    // Taps are enabled again whether the request succeeded or failed.
                    clickable = true;
                }

                @Override
                public void onSuccess(BaseResponse<CommEntity> response) {
                    // Marks the entry read locally with "1" so the list shows it without
                    // reloading.
                    messages.get(clickedPosition).setIsRead("1");
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            // An already-read message needs no request, so taps are enabled again right away.
            clickable = true;
        }
        // Navigation does not wait for the read request. Type "0" opens WebActivity with a
        // BannerBo holding the title and URL, "1" goes to IntentUtils.openLink, "5" opens
        // PSPayDetailActivity with type 1, and any other type only marks the message read.
        if (msg.getClickType().equals("0")) {
            Intent intent = new Intent(mContext, WebActivity.class);
            BannerBo bo = new BannerBo();
            bo.name = msg.getTitle();
            bo.clickUrl = msg.getClickContent();
            intent.putExtra("bo", bo);
            startActivity(intent);
        } else if (msg.getClickType().equals("1")) {
            IntentUtils.openLink(this, msg.getClickContent());
        } else if (msg.getClickType().equals("5")) {
            //物业费缴费
            Intent intent = new Intent(mContext, PSPayDetailActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }
}
