package com.calnovia.ehome.wallet.activity;

import com.calnovia.ehome.manager.ReloginManager;
import com.calnovia.ehome.utils.ErrorHandler;

class WalletDetailReloginCallback implements ErrorHandler.ReloginCallback {
	final WalletDetailCallback callback;
  
	WalletDetailReloginCallback(WalletDetailCallback callbackParam) {
		callback = callbackParam;
	}
  
	@Override
	public void onRelogin() {
		// Relogs in using the activity's context; the success callback then repeats the detail
		// load.
		ReloginManager.getInstance().relogin(callback.activity.mContext, new WalletDetailReloginSuccessCallback(this));
	}
}
