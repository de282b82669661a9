/*
 * Shows the user's repair requests as a paged list, loaded from "/aapi/property/logList" with type
 * "1", and lets the user open a request or cancel it. Page 1 is loaded when the view is built and
 * on pull-to-refresh; stopping a scroll on the last adapter position loads pageNo+1, and the
 * loadingMore flag keeps these next-page requests from overlapping. Tapping a record opens
 * PSRepairRecodeActivity for result with request code 10006, and onActivityResult copies the
 * returned status back onto the matching rows. The cancel action opens a confirmation dialog, and
 * confirming it posts "/aapi/property/cancleRepair" and marks the record's status "2" locally. A
 * non-200 result code goes to ToastUtils, which can trigger a session refresh.
 */
package com.calnovia.ehome.zpropertyservices.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.milavex.sdk.R;
import com.calnovia.ehome.entity.ImgBo;
import com.calnovia.ehome.fragment.BaseFragment;
import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.utils.EhomeLogger;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.view.LoadingDialog;
import com.calnovia.ehome.zpropertyservices.activity.PSRepairRecodeActivity;
import com.calnovia.ehome.zpropertyservices.adapter.PSRepairRecodeAdapter;
import com.calnovia.ehome.zpropertyservices.entity.PSRepairRecode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 类名:报修列表
 */
public class PSRepairFragment extends BaseFragment {

    /**
     * Empty-state view and its message; loadFirstPage is the only method that changes them.
     */
    public TextView emptyText;
    public LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    private PSRepairRecodeAdapter adapter;
    private int lastVisiblePosition = 0;
    /**
     * True from just before a next-page request is posted until its onFinished runs. The scroll
     * listener checks it, so a second idle scroll during a request sends nothing.
     */
    private boolean loadingMore = false;
    /**
     * Number of the last page already shown; it is reset to 1 by refresh and raised by one only
     * after a non-empty next page.
     */
    private int pageNo = 1;

	public static PSRepairFragment newInstance() {
		return new PSRepairFragment();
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
        adapter = new PSRepairRecodeAdapter(context);
        recyclerView.setAdapter(adapter);
        // This one dialog is shown for the first-page load and again for each cancel request, and
        // each of those requests dismisses it when it finishes.
        loadingDialog = new LoadingDialog(context, true);
        setListeners();
        loadingDialog.show();
        loadFirstPage();
	}

	@Override
	protected void initData() {
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For any result other than RESULT_OK the method returns before super.onActivityResult is
        // called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 10006 is the request code used when a record is opened. The returned "bo" record is
        // matched by id. A match whose status already equals the returned one ends the scan.
        // Otherwise its status is overwritten, its row is redrawn and the scan goes on.
        if (requestCode == 10006) {
            PSRepairRecode recode = data.getParcelableExtra("bo");
            for (int i = 0; i < adapter.getRecords().size(); i++) {
                if (recode.id.equals(adapter.getRecords().get(i).id)) {
                    if (adapter.getRecords().get(i).status.equals(recode.status)) break;
                    adapter.getRecords().get(i).status = recode.status;
                    adapter.notifyItemChanged(i);
                }
            }
        }
        // super is only reached for RESULT_OK results, after the local update.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // A tapped record is passed to the detail screen as the "bo" extra; onActivityResult reads
        // the same key and request code back.
        adapter.setListener(new PSRepairRecodeAdapter.OnRepairRecordClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, PSRepairRecodeActivity.class);
                intent.putExtra("bo", adapter.getRecords().get(position));
                startActivityForResult(intent, 10006);
            }

            @Override
            public void onActionClick(int position) {
                // Cancelling goes through a confirmation dialog first; the record at this position
                // is identified when the dialog opens.
                showCancelDialog(position);
            }
        });
        // Refresh resets pageNo and reloads page 1 without checking loadingMore, so it can run
        // while a next-page request is still running.
        refreshLayout.setOnRefreshListener(() -> {
            pageNo = 1;
            loadFirstPage();
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reaching the last adapter position, possibly the loading row, while scrolling is
                // idle starts the next page, unless a next-page request is still running.
                if (!loadingMore && newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastVisiblePosition+1 == adapter.getItemCount()) {
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible position on each scroll, since the idle-state callback
                // has no position of its own.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * @Description 加载下一页
     **/
    private void loadMore() {
        // Returning before loadingMore is set leaves the flag false, so a later scroll can try
        // again once the connection is back.
        if(!NetworkUtils.isConnected(context)) {
            refreshLayout.setRefreshing(false);
            ToastUtils.show(context, R.string.net_unavailable);
            return;
        }
        RequestParams params = ApiRequestBuilder.createParams("/aapi/property/logList");
        params.addHeader("tokenId", PrefsHelper.getStringOrDefault(context, "token_id", ""));
        params.addQueryStringParameter("pageNo", String.valueOf(pageNo+1));
        params.addQueryStringParameter("type", "1");
        // Set only after the parameters are built and just before posting; onFinished clears it
        // whatever the outcome.
        loadingMore = true;
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                EhomeLogger.printDebug("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("code"))) {
                        JSONObject ob = jsonObject.getJSONObject("result");
                        List<PSRepairRecode> records = new ArrayList<>();
                        JSONArray list = ob.getJSONArray("list");
                        // id, content, style, type, addTime and status are required, and a missing
                        // one throws, so the catch below drops the whole page. The other fields
                        // stay unset when absent. Each zjImageList entry needs both originalImage
                        // and compressImage, and the list stays null when the key is missing.
                        for (int i = 0; i < list.length(); i++) {
                            PSRepairRecode bo = new PSRepairRecode();
                            JSONObject item = list.getJSONObject(i);
                            bo.content = item.getString("content");
                            bo.style = item.getString("style");
                            bo.type = item.getString("type");
                            if(item.has("serviceTime"))
                                bo.serviceTime = item.getString("serviceTime");
                            bo.addTime = item.getString("addTime");
                            bo.status = item.getString("status");
                            if (item.has("serviceMobile"))
                                bo.serviceMobile = item.getString("serviceMobile");
                            if (item.has("serviceUser"))
                                bo.serviceUser = item.getString("serviceUser");
                            bo.id = item.getString("id");
                            if(item.has("category"))
                                bo.category = item.getString("category");
                            if(item.has("zjImageList")) {
                                JSONArray zjImageList = item.getJSONArray("zjImageList");
                                bo.zjImageList = new ArrayList<>();
                                for (int j = 0; j < zjImageList.length(); j++) {
                                    JSONObject img = zjImageList.getJSONObject(j);
                                    ImgBo imgBo = new ImgBo();
                                    imgBo.originalImage = img.getString("originalImage");
                                    imgBo.compressImage = img.getString("compressImage");
                                    bo.zjImageList.add(imgBo);
                                }
                            }
                            records.add(bo);
                        }
                        // A non-empty page is appended and advances pageNo. An empty one turns the
                        // adapter's loading flag off and redraws the position right after the last
                        // record, e.g. position 30 when 30 records are held.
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
                    // Parse failures are only printed; the records gathered so far for this page
                    // are discarded.
                    e.printStackTrace();
                }
            }

            // Errors and cancellation add no rows and show no message; only onFinished acts,
            // clearing loadingMore.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                loadingMore = false;
            }
        });
    }

    /**
     * @Description 加载首页
     **/
    private void loadFirstPage() {
        // With no request sent, onFinished never runs, so the dialog and refresh indicator are
        // stopped here instead.
        if(!NetworkUtils.isConnected(context)) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            refreshLayout.setRefreshing(false);
            ToastUtils.show(context, R.string.net_unavailable);
            return;
        }
        RequestParams params = ApiRequestBuilder.createParams("/aapi/property/logList");
        params.addHeader("tokenId", PrefsHelper.getStringOrDefault(context, "token_id", ""));
        // Always page 1; pageNo itself is reset only by the refresh listener.
        params.addQueryStringParameter("pageNo", "1");
        params.addQueryStringParameter("type", "1");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Stops the pull-to-refresh spinner as soon as a reply arrives; onFinished repeats
                // this for the error and cancel paths.
                refreshLayout.setRefreshing(false);
                EhomeLogger.printDebug("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("code"))) {
                        JSONObject ob = jsonObject.getJSONObject("result");
                        List<PSRepairRecode> records = new ArrayList<>();
                        JSONArray list = ob.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            PSRepairRecode bo = new PSRepairRecode();
                            JSONObject item = list.getJSONObject(i);
                            bo.content = item.getString("content");
                            bo.style = item.getString("style");
                            bo.type = item.getString("type");
                            if(item.has("serviceTime"))
                                bo.serviceTime = item.getString("serviceTime");
                            bo.addTime = item.getString("addTime");
                            bo.status = item.getString("status");
                            if (item.has("serviceMobile"))
                                bo.serviceMobile = item.getString("serviceMobile");
                            if (item.has("serviceUser"))
                                bo.serviceUser = item.getString("serviceUser");
                            bo.id = item.getString("id");
                            if(item.has("category"))
                                bo.category = item.getString("category");
                            if(item.has("zjImageList")) {
                                JSONArray zjImageList = item.getJSONArray("zjImageList");
                                bo.zjImageList = new ArrayList<>();
                                for (int j = 0; j < zjImageList.length(); j++) {
                                    JSONObject img = zjImageList.getJSONObject(j);
                                    ImgBo imgBo = new ImgBo();
                                    imgBo.originalImage = img.getString("originalImage");
                                    imgBo.compressImage = img.getString("compressImage");
                                    bo.zjImageList.add(imgBo);
                                }
                            }
                            records.add(bo);
                        }
                        // The loading flag is set before setRecords replaces the list, and the
                        // empty layout is hidden in case an earlier empty load showed it. 11
                        // records turn the flag on; 10 turn it off.
                        if(records.size() > 0) {
                            adapter.setLoading(hasMorePages(records.size()));
                            adapter.setRecords(records);
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            // This is shown for an empty first page and hidden again on a
                            // later non-empty refresh.
                            adapter.setLoading(false);
                            // The empty list is passed to setRecords too, and the loading flag is
                            // turned off first.
                            adapter.setRecords(records);
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyText.setText("暂无报修记录哦");
                        }
                    } else {
                        // A relogin refreshes the session and then reloads page 1.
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
                // onFinished runs after success, error or cancellation, so the dialog and spinner
                // are closed in each of these cases.
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                refreshLayout.setRefreshing(false);
            }
        });
    }

	/**
	 * 是否满一页
	 */
	private boolean hasMorePages(int size) {
		// More than 10 records means a next page may exist: 11 gives true, while exactly 10 gives
		// false.
		return size > 10;
	}

    /**
     * 取消报修
     */
    private void cancelRepair(final int position) {
        // The connection is checked before the dialog is shown, so going offline shows only the
        // toast.
        if(!NetworkUtils.isConnected(context)) {
            ToastUtils.show(context, R.string.net_unavailable);
            return;
        }
        // Shown for the length of the request and dismissed in onFinished.
        loadingDialog.show();
        RequestParams params = ApiRequestBuilder.createParams("/aapi/property/cancleRepair");
        params.addHeader("tokenId", PrefsHelper.getStringOrDefault(context, "token_id", ""));
        // The record is resolved once here and updated directly when the reply arrives.
        final PSRepairRecode record = adapter.getRecords().get(position);
        // The server identifies the repair by the record's id, sent as "repairId".
        params.addQueryStringParameter("repairId", record.id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                EhomeLogger.printDebug("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("200".equals(jsonObject.getString("code"))) {
                        // The status is changed locally without reloading. The row index is looked
                        // up again at reply time rather than reusing position, and a negative
                        // index means the record is no longer in the adapter's list, so no row is
                        // redrawn.
                        record.status = "2";
                        int index = adapter.getRecords().indexOf(record);
                        if (index >= 0) adapter.notifyItemChanged(index);
                    } else {
                        // After a relogin the session is refreshed, but the cancel request is not
                        // sent again; the user has to confirm once more.
                        ToastUtils.showResultWithCallback(context, jsonObject, new ToastUtils.ReloginCallback() {
                            @Override
                            public void onRelogin() {
                                SessionManager.getInstance().refreshSession(context, new SessionManager.SessionCallback() {
                                    @Override
                                    public void success() {

                                    }
                                });
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors and cancellation leave the record's status unchanged; onFinished still closes
            // the dialog.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
            }
        });
    }

    /**
     * @Description 取消报修确认弹框
     **/
    private void showCancelDialog(int position) {
        // repairId is read when the dialog opens, so confirming later still targets that repair
        // even if the list has changed in the meantime.
        Dialog dialog = new Dialog(context, R.style.CommDialogStyle);
        final String repairId = adapter.getRecords().get(position).id;
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(2131493256);

        TextView dialogCancel = (TextView) dialog.findViewById(2131296595);
        // The confirm button and the message reuse the views with ids call and phone_number; their
        // texts are set below.
        TextView dialogConfirm = (TextView) dialog.findViewById(R.id.call);
        TextView dialogMessage = (TextView) dialog.findViewById(R.id.phone_number);
        View line = dialog.findViewById(R.id.line);

        dialogMessage.setText("确定要取消吗?");
        dialogCancel.setText("取消");
        dialogConfirm.setText("确定");
        dialogConfirm.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);

        // Cancel only closes the dialog; no request is made.
        dialogCancel.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View view) {
                dialog.dismiss();
            }
        });

        // The current list is searched for repairId, and the index found is passed to
        // cancelRepair. If a refresh has removed the record, no request is sent.
        dialogConfirm.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClicks(View view) {
                dialog.dismiss();
                for (int i = 0; i < adapter.getRecords().size(); i++) {
                    if (repairId.equals(adapter.getRecords().get(i).id)) {
                        cancelRepair(i);
                        break;
                    }
                }
            }
        });
        // The dialog closes on an outside touch as well as on either button.
        dialog.show();
    }

}
