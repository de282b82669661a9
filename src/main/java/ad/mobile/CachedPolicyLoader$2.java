package ad.mobile;

import cj.mobile.adsdk.lib.PtgAdSdk;
import cj.mobile.adsdk.lib.utils.Logger;
import cj.mobile.adsdk.lib.utils.ot.LruDiskUtils;

// 刷新策略数据并缓存到SharedPreferences中
public final class CachedPolicyLoader$2 implements PolicyCallback {
    public final CachedPolicyLoader outer;
    public final boolean forwardCallbacks;
    public final PolicyCallback callback;

    public CachedPolicyLoader$2(CachedPolicyLoader outer, PolicyCallback policyCallback) {
        this.outer = outer;
        // Always true here, so every event reaches the wrapped callback.
        this.forwardCallbacks = true;
        callback = policyCallback;
    }

    @Override
    public void onPolicyRawData(String rawData) {
        // Raw policy is written to both stores so either read path in the loader finds it next
        // time.
        LruDiskUtils.get(PtgAdSdk.getContext()).put("fw_sdk_config_for_policy", rawData);
        PrefsStore.putString(PtgAdSdk.getContext(), "policy", rawData);
        if (forwardCallbacks)
            callback.onPolicyRawData(rawData);
        Logger.d("load_policy: OnPolicyRawData refresh cache");
    }

    @Override
    public void onSdkConfigRawData(String data) {
        // Config text goes only to preferences, under its own key.
        PrefsStore.putString(PtgAdSdk.getContext(), "config", data);
        if (forwardCallbacks)
            callback.onSdkConfigRawData(data);
        Logger.d("load_policy: OnPolicyRawData onSdkConfigRawData refresh cache");
    }

    @Override
    public void onPolicySuccess(PolicyData policyData, AdRequest adRequest) {
        if (forwardCallbacks)
            callback.onPolicySuccess(policyData, adRequest);
        Logger.d("load_policy: OnPolicyRawData OnSuccess");
    }

    @Override
    public void onError(String errorCode) {
        if (forwardCallbacks)
            callback.onError(errorCode);
        Logger.d("load_policy: OnPolicyRawData OnError");
    }
}
