/*
 * Handles the reply for one page of wallet detail records and writes the results straight into the
 * owning WalletDetailActivity. On code 200 it advances the page, turns each list entry into a
 * WalletBalanceRecord and decides whether more pages exist. Other codes go through the relogin
 * toast flow. onFinished clears the dialog and the adapter's loading flag once the request ends.
 */
package com.calnovia.ehome.wallet.activity;

import com.calnovia.ehome.utils.ToastUtils;
import com.calnovia.ehome.wallet.model.WalletBalanceRecord;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;

class WalletDetailCallback implements Callback.CommonCallback<String> {
	final WalletDetailActivity activity;
	final String type;

	WalletDetailCallback(WalletDetailActivity activityParam, String typeParam) {
		activity = activityParam;
		type = typeParam;
	}

	@Override
	public void onFinished() {
		if (activity.loadingView.isShowing()) {
			activity.loadingView.dismiss();
		}
		activity.adapter.setLoading(false);
	}

	@Override
	public void onSuccess(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if ("200".equals(json.getString("code"))) {
				// pageNo is advanced before the entries are parsed, so a later exception does not
				// undo it.
				activity.pageNo++;

				JSONObject resultObj = json.getJSONObject("result");
				JSONArray array = resultObj.getJSONArray("list");
				int len = array.length();
				for (int i = 0; i < len; i++) {
					WalletBalanceRecord wo = new WalletBalanceRecord();
					JSONObject obj = array.getJSONObject(i);
					wo.type = type;
					if (obj.has("havaType")) {
						wo.havaType = obj.getString("havaType");
					}
					if (obj.has("useType")) {
						wo.useType = obj.getString("useType");
					}
					// addTime, price and status are required. getString throws on a missing key,
					// and the catch then drops the rest of the page, while records already added
					// stay in the list.
					wo.addTime = obj.getString("addTime");
					if (obj.has("endAccountPrice")) {
						wo.endAccountPrice = obj.getString("endAccountPrice");
					}
					if (obj.has("startAccountPrice")) {
						wo.startAccountPrice = obj.getString("startAccountPrice");
					}
					wo.price = obj.getString("price");
					wo.status = obj.getString("status");
					if (obj.has("detail")) {
						wo.detail = obj.getString("detail");
					}
					if (wo.status != null) {
						activity.details.add(wo);
					}
				}
				// A page with fewer than 15 entries is taken as the last one. A full page of 15
				// leaves hasMore unchanged.
				if (len < 15) {
					activity.adapter.setHasMore(false);
				}
				if (activity.details.size() > 0) {
					activity.adapter.setData(activity.details);
				}
				// The empty-state text depends on the activity's type: "1" gives the income
				// message and any other value gives the expenditure message.
				if (activity.details.size() == 0) {
					String warn = activity.type.equals("1") ? "暂无收入记录哦…" : "暂无支出记录哦…";
					activity.warnNoData(true, activity.recyclerView, warn);
				}
			} else {
				// If the relogin succeeds, this chain ends in loadDetails for the same type with
				// pageNo unchanged.
				ToastUtils.showResultWithCallback(activity.mContext, json, new WalletDetailReloginCallback(this));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
	}
}
