/*
 * A RecyclerView that calls a LoadMoreListener when scrolling stops with the last item on screen.
 * Every constructor installs the same scroll listener, and setOnLoadMoreListener supplies the
 * callback. With no listener, or with a layout manager that is not a LinearLayoutManager, nothing
 * is loaded.
 */
package com.calnovia.ehome.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.listener.LoadMoreListener;

public class MyRecycleView extends RecyclerView {

    private int loadMoreThreshold = 15;//加载数据数量阈值(数据数量低于该值时滚动到底部不会加载更多)

    public MyRecycleView(Context context) {
        super(context);
        setupScrollListener();
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private LoadMoreListener loadMoreListener;

    public MyRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupScrollListener();
    }

    public MyRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupScrollListener();
    }

    private void setupScrollListener() {
        addOnScrollListener(new OnScrollListener() {

            /**
             * 滚动停止(SCROLL_STATE_IDLE)时检查是否需要加载更多
             * */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The adapter is read on every state change, so one must be set before the list
                // can scroll.
                int itemCount = getAdapter().getItemCount();
                if (loadMoreListener != null && newState == SCROLL_STATE_IDLE && getLayoutManager() instanceof LinearLayoutManager) {
                    int lastVisiblePosition = ((LinearLayoutManager) getLayoutManager())
                            .findLastVisibleItemPosition();
                    //数据数量达到阈值且最后一项可见时加载更多
                    if (itemCount >= loadMoreThreshold && (lastVisiblePosition + 1 == itemCount)) {
                        loadMoreListener.onLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }
}
