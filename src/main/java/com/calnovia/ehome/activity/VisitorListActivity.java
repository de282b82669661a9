/*
 * Lists visitors fetched page by page from ApiClient. Pull-to-refresh restarts at page 1, and
 * reaching the end of the list requests the next page. loadVisitors sends the request, and its
 * callback hands each page to showVisitors, which either replaces or extends the visitors list the
 * adapter displays. The inherited pageNo, isLoadMore and noMore fields carry paging state between
 * these steps. An empty first page replaces the list with an empty-state hint and a button that
 * opens AddVisitorCodeActivity.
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
import com.calnovia.ehome.adapter.VisitorAdapter;
import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;
import com.calnovia.ehome.listener.LoadMoreListener;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.entity.VisitorBo;
import com.calnovia.ehome.entity.result.VisitorResult;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.MyRecycleView;
import com.calnovia.ehome.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class VisitorListActivity extends BaseActivity {
	@Bind(R.id.recycleView)
	MyRecycleView		recycleView;
	@Bind(R.id.swipe_refresh_layout)
	MySwipeRefreshLayout swipeRefreshLayout;
	@Bind(R.id.bt_add_visitor)
	Button				btAddVisitor;
	
	private VisitorAdapter visitorAdapter;
	/**
	 * The adapter holds this same list instance, so the list is only cleared and appended to,
	 * never reassigned.
	 */
	private List<VisitorBo> visitors = new ArrayList<>();
	
	private void loadVisitors() {
		swipeRefreshLayout.setRefreshing(true);
		ApiClient.getVisitor(pageNo, new ResponseCallback<VisitorResult>() {
			@Override
			public void onError(Throwable t, String error) {
				super.onError(t, error);
				// Only a failed load-more undoes the page increment; a failed refresh leaves
				// pageNo at 1.
				if (isLoadMore) pageNo--;
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Hides the spinner that was turned on at the start of the request.
				swipeRefreshLayout.setRefreshing(false);
			}
			
			@Override
			public void onSuccess(BaseResponse<VisitorResult> response) {
				showVisitors(response.getData().getVisitorList());
			}
		});
	}
	
	private void initList() {
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		recycleView.setLayoutManager(manager);
		visitorAdapter = new VisitorAdapter(mContext, visitors);
		recycleView.setAdapter(visitorAdapter);
		
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});

		recycleView.setOnLoadMoreListener(new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Once an empty page has set noMore, further scroll-end events do nothing until
				// refresh clears the flag.
				if (!noMore) {
					isLoadMore = true;
					// pageNo is advanced before the request; onError rolls it back if it fails.
					pageNo++;
					loadVisitors();
				}
			}
		});
	}

	void refresh(){
		// Resetting isLoadMore makes the next result replace the list instead of appending to it.
		isLoadMore = false;
		noMore = false;
		pageNo = 1;
		loadVisitors();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor_list);
		ButterKnife.bind(this);
		initTitle();
		titleTv.setText("访客列表");
		
		initList();
		// initList must run first, because showVisitors calls notifyDataSetChanged on the
		// visitorAdapter that initList creates.
		loadVisitors();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void showVisitors(List visitorList) {
		if(visitorList.size()>0) {
			// For example, a refresh that returns 5 visitors clears the list and shows those 5; a
			// later load-more that returns 5 more appends them, giving 10.
			if(!isLoadMore){
				visitors.clear();
			}
			btAddVisitor.setVisibility(View.VISIBLE);
			btAddVisitor.setOnClickListener(new SafeClickListener() {
				@Override
				public void onClicks(View v) {
					startActivity(new Intent(VisitorListActivity.this, AddVisitorCodeActivity.class));
				}
			});
			visitors.addAll(visitorList);
			warnNoData(false, recycleView, null);
		}
		else{
			// An empty load-more page marks the end of the data and keeps what is already shown,
			// while an empty refresh clears the list and shows the empty state.
			if(isLoadMore){
				noMore = true;
				ToastUtils.show(this, "没有更多数据了");
			}
			else {
				btAddVisitor.setVisibility(View.GONE);
				visitors.clear();
				warnNoData(true, recycleView, R.drawable.tips_icon_01, "还没有邀请过小伙伴哦");
				// btnEmpty may be null, so the empty-state button is wired only when it exists.
				if (btnEmpty != null) {
					btnEmpty.setVisibility(View.VISIBLE);
					btnEmpty.setOnClickListener(new SafeClickListener() {
						@Override
						public void onClicks(View v) {
							startActivity(new Intent(VisitorListActivity.this, AddVisitorCodeActivity.class));
						}
					});
				}
			}
		}
		visitorAdapter.notifyDataSetChanged();
	}
}
