/*
 * Connects the toast's relogin request to SessionManager. It passes the activity context from the
 * wrapped page callback and a success handler that reaches back through this object.
 */
package com.calnovia.ehome.wallet.activity;

import com.calnovia.ehome.session.SessionManager;
import com.calnovia.ehome.utils.ToastUtils;

class WalletDetailReloginCallback implements ToastUtils.ReloginCallback {
	final WalletDetailCallback callback;
  
	WalletDetailReloginCallback(WalletDetailCallback callbackParam) {
		callback = callbackParam;
	}
  
	@Override
	public void onRelogin() {
		SessionManager.getInstance().relogin(callback.activity.mContext, new WalletDetailReloginSuccessCallback(this));
	}
}
