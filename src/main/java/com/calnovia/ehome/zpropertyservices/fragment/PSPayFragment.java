/*
 * Shows the user's payment records as a paged list, loaded from "/aapi/property/logList" with type
 * "2" into a RecyclerView backed by PSPayRecodeAdapter. initView wires the views and listeners,
 * shows the loading dialog and requests page 1. Pull-to-refresh repeats that request, and stopping
 * a scroll on the last adapter position asks for page pageNo+1. Both requests share pageNo and the
 * adapter's loading flag, which is set from the size of the first page. A non-200 result code goes
 * to ToastUtils, and a relogin there refreshes the session and then repeats the same request.
 */
package com.calnovia.ehome.zpropertyservices.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calnovia.ehome.fragment.BaseFragment;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.LoadingDialog;
import com.calnovia.ehome.zpropertyservices.adapter.PSPayRecodeAdapter;
import com.calnovia.ehome.zpropertyservices.entity.PSPayRecode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.calnovia.ehome.R;

public class PSPayFragment extends BaseFragment {

    /**
     * Made visible with a fixed message when the first page comes back with no records; nothing in
     * this class hides it again.
     */
    public TextView emptyText;
    public LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    private PSPayRecodeAdapter adapter;
    /**
     * Written on every scroll by onScrolled and read when scrolling stops, because
     * onScrollStateChanged itself gets no item positions.
     */
    private int lastVisiblePosition = 0;
    /**
     * Number of the last page already shown. loadMore asks for pageNo+1 and adds one only after a
     * non-empty reply, so an empty or failed reply makes the next scroll ask for the same page
     * again.
     */
    private int pageNo = 1;

	public static PSPayFragment newInstance() {
		return new PSPayFragment();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		inflateLayout(R.layout.l_pspay_fragment);
		emptyLayout = (LinearLayout) findView(R.id.empty_layout);
		emptyText = (TextView) findView(R.id.empty_text);
		recyclerView = (RecyclerView) findView(2131297451);
		refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
		refreshLayout.setColorSchemeResources(2131099702);

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PSPayRecodeAdapter(context);
        recyclerView.setAdapter(adapter);
        loadingDialog = new LoadingDialog(context, true);
        setListeners();
        // The dialog is shown before the first request and is dismissed only by loadFirstPage;
        // loadMore never dismisses it.
        loadingDialog.show();
        loadFirstPage();
	}

	@Override
	protected void initData() {
	}

	/**
	 * 设置监听器
	 */
    private void setListeners() {
        // Resetting pageNo before reloading page 1 makes the next loadMore ask for page 2 rather
        // than continue from the old count.
        refreshLayout.setOnRefreshListener(() -> {
            pageNo = 1;
            loadFirstPage();
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when the last visible position is the adapter's final item; for example,
                // if getItemCount() returns 11, it fires once position 10 is the last one visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition+1 == adapter.getItemCount()) {
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

	/**
	 * 加载下一页
	 */
    private void loadMore() {
        // With no connection no request is made, pageNo stays as it is and the refresh indicator
        // is stopped so it does not spin forever.
        if(!NetworkUtils.isConnected(context)) {
            refreshLayout.setRefreshing(false);
            ToastUtils.show(context, R.string.net_unavailable);
            return;
        }
        // Same endpoint, token header and type as loadFirstPage; only the page number differs. The
        // token defaults to an empty string when none is stored.
        RequestParams params = ApiRequestBuilder.createParams("/aapi/property/logList");
        params.addHeader("tokenId", PrefsHelper.getStringOrDefault(context, "token_id", ""));
        params.addQueryStringParameter("pageNo", String.valueOf(pageNo+1));
        params.addQueryStringParameter("type", "2");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                EhomeLogger.printDebug("result", result);
                try {
                    // getString on a missing required key throws, and the catch below then drops
                    // the whole page. carNo, orderNo and payTime are optional and stay unset when
                    // absent.
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("code"))) {
                        JSONObject ob = jsonObject.getJSONObject("result");
                        List<PSPayRecode> records = new ArrayList<PSPayRecode>();
                        JSONArray list = ob.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            PSPayRecode bo = new PSPayRecode();
                            JSONObject item = list.getJSONObject(i);
                            bo.content = item.getString("content");
                            bo.price = item.getString("price");
                            bo.type = item.getString("type");
                            if (item.has("carNo"))
                                bo.carNo = item.getString("carNo");
                            bo.payMonth = item.getString("payMonth");
                            bo.addTime = item.getString("addTime");
                            bo.status = item.getString("status");
                            if(item.has("orderNo"))
                                bo.orderNo = item.getString("orderNo");
                            bo.payType = item.getString("payType");
                            if(item.has("payTime"))
                                bo.payTime = item.getString("payTime");
                            records.add(bo);
                        }
                        // An empty next page turns the adapter's loading flag off and redraws the
                        // position just after the last record, e.g. position 25 when 25 records
                        // are held.
                        if(records.size() > 0) {
                            adapter.appendRecords(records);
                            pageNo += 1;
                        } else {
                            adapter.setLoading(false);
                            adapter.notifyItemChanged(adapter.getRecords().size());
                        }
                    } else {
                        // A relogin refreshes the session and then calls loadMore again; pageNo
                        // was not advanced, so the same page is requested.
                        ToastUtils.showResultWithCallback(context, jsonObject, new ToastUtils.ReloginCallback() {
                            @Override
                            public void onRelogin() {
                                SessionManager.getInstance().refreshSession(context, new SessionManager.SessionCallback() {
                                    @Override
                                    public void success() {
                                        loadMore();
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing required field only prints the stack trace; the
                    // list keeps what it had.
                    e.printStackTrace();
                }
            }

            // Transport errors and cancellation are not reported here, and onFinished does
            // nothing, so a failed next page leaves the list as it was.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }

	/**
	 * 加载首页
	 */
    private void loadFirstPage() {
        // The dialog has to be closed here because, with no request sent, onFinished never runs.
        if(!NetworkUtils.isConnected(context)) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            refreshLayout.setRefreshing(false);
            ToastUtils.show(context, R.string.net_unavailable);
            return;
        }
        RequestParams params = ApiRequestBuilder.createParams("/aapi/property/logList");
        params.addHeader("tokenId", PrefsHelper.getStringOrDefault(context, "token_id", ""));
        params.addQueryStringParameter("pageNo", "1");
        params.addQueryStringParameter("type", "2");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The indicator is stopped as soon as a reply arrives; onFinished stops it again
                // to cover error and cancel paths.
                refreshLayout.setRefreshing(false);
                EhomeLogger.printDebug("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("code"))) {
                        JSONObject ob = jsonObject.getJSONObject("result");
                        List<PSPayRecode> records = new ArrayList<PSPayRecode>();
                        JSONArray list = ob.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            PSPayRecode bo = new PSPayRecode();
                            JSONObject item = list.getJSONObject(i);
                            bo.content = item.getString("content");
                            bo.price = item.getString("price");
                            bo.type = item.getString("type");
                            if (item.has("carNo"))
                                bo.carNo = item.getString("carNo");
                            bo.payMonth = item.getString("payMonth");
                            bo.addTime = item.getString("addTime");
                            bo.status = item.getString("status");
                            if(item.has("orderNo"))
                                bo.orderNo = item.getString("orderNo");
                            bo.payType = item.getString("payType");
                            if(item.has("payTime"))
                                bo.payTime = item.getString("payTime");
                            records.add(bo);
                        }
                        // The loading flag is set before setRecords replaces the list. An
                        // 11-record first page turns it on; a 10-record page turns it off.
                        if(records.size() > 0) {
                            adapter.setLoading(hasMorePages(records.size()));
                            adapter.setRecords(records);
                        } else {
                            // For an empty first page the adapter is left untouched; only the
                            // empty layout and its message are shown.
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText("暂无缴费记录哦");
                        }
                    } else {
                        ToastUtils.showResultWithCallback(context, jsonObject, new ToastUtils.ReloginCallback() {
                            @Override
                            public void onRelogin() {
                                SessionManager.getInstance().refreshSession(context, new SessionManager.SessionCallback() {
                                    @Override
                                    public void success() {
                                        loadFirstPage();
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancellation, so the dialog and refresh
                // indicator end in each of these cases.
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                refreshLayout.setRefreshing(false);
            }
        });
    }
	
	/**
	 * 更多否
	 */
	private boolean hasMorePages(int size) {
		// Only a page of more than 10 records counts as possibly having a next page: 11 gives
		// true, while exactly 10 gives false.
		return size > 10;
	}
	
}
