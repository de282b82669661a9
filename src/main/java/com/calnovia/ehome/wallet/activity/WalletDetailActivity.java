/*
 * Shows a paged list of wallet income or expenditure records, picked by the bo extra. The title
 * shows income for "1" and expenditure for any other value. loadDetails posts a request for the
 * current pageNo. WalletDetailCallback parses the reply, appends the records to the shared details
 * list, advances pageNo and passes the list to the adapter. A scroll listener asks for the next
 * page when scrolling stops on the last item, if the adapter reports more data and no load is in
 * progress. The callback classes read and write this activity's package-visible fields directly.
 */
package com.calnovia.ehome.wallet.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnovia.ehome.R;
import com.calnovia.ehome.activity.BaseActivity;
import com.calnovia.ehome.utils.ApiRequestBuilder;
import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.utils.NetworkUtils;
import com.calnovia.ehome.utils.PrefsHelper;
import com.calnovia.ehome.view.LoadingDialog;
import com.calnovia.ehome.wallet.adapter.WalletDetailAdapter;
import com.calnovia.ehome.wallet.model.WalletBalanceRecord;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class WalletDetailActivity extends BaseActivity {
	private static final String TAG = WalletDetailActivity.class.getSimpleName();

	String type = null;
	/**
	 * Holds the 1-based page to request next. Only the callback advances it, and only after a 200
	 * reply, so a failed request asks for the same page again.
	 */
	int pageNo = 1;

	RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	WalletDetailAdapter adapter;

	List<WalletBalanceRecord> details;

	/**
	 * Updated on every scroll event so that the idle check sees the latest last-visible index.
	 */
	private int lastVisiblePosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallet_detail);

		type = getIntent().getStringExtra("bo");
		// Without the extra the screen closes at once, and the return skips the setup, so no
		// request is made.
		if (type == null) {
			finish();
			return;
		}
		initTitle();
		titleTv.setText(type.equals("1") ? "累计收入" : "累计支出");
		details = new ArrayList<WalletBalanceRecord>();
		recyclerView = (RecyclerView)this.findViewById(R.id.list);
		layoutManager = new LinearLayoutManager(mContext);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new WalletDetailAdapter(mContext, type);
		recyclerView.setAdapter(adapter);

		// The dialog is shown only for the first page. onFinished dismisses it, and so does the
		// no-network path in loadDetails.
		loadingView = new LoadingDialog(mContext, true);
		loadingView.show();

		setupScrollListener();
		loadDetails(type);
	}

	private void setupScrollListener() {
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// 当不滑动时
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					// Triggers only when the last visible position is the final item. For example,
					// with 16 items position 15 qualifies because 15 + 1 == 16. Lists of one item
					// or none never trigger a load.
					if (lastVisiblePosition + 1 == adapter.getItemCount() && adapter.getItemCount() > 1 && adapter.hasMore() && !adapter.isLoading()) {
						// 加载更多
						loadDetails(type);
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
			}

		});
	}

	final void loadDetails(final String type) {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			ToastUtils.showToastResId(mContext, R.string.network_err);
			loadingView.dismiss();
			return;
		}

		// The loading flag is set before the request, and the last row is redrawn. onFinished
		// clears the flag, so the scroll listener cannot start a second request for the same page
		// meanwhile.
		adapter.setLoading(true);
		adapter.notifyItemChanged(adapter.getItemCount() - 1);

		RequestParams params = ApiRequestBuilder.createParams("/userClient/walletV2/myDetail");
		params.addQueryStringParameter("tokenId", PrefsHelper.getStringOrDefault(mContext, "token_id", ""));
		params.addQueryStringParameter("type", type);
		params.addQueryStringParameter("pageNo", pageNo + "");
		// Each request gets a new callback that holds this activity and the type.
		x.http().post(params, new WalletDetailCallback(this, type));
	}
}
