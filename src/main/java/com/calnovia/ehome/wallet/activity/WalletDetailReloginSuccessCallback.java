/*
 * After a successful relogin, requests the same wallet detail page again by calling loadDetails
 * with the type held by the original page callback.
 */
package com.calnovia.ehome.wallet.activity;

import com.calnovia.ehome.session.SessionManager;

class WalletDetailReloginSuccessCallback implements SessionManager.SessionCallback {
	final WalletDetailReloginCallback callback;
  
	WalletDetailReloginSuccessCallback(WalletDetailReloginCallback callbackParam) {
		callback = callbackParam;
	}
  
	@Override
	public void success() {
		callback.callback.activity.loadDetails(callback.callback.type);
	}
}
