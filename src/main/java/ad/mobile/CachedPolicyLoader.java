package ad.mobile;

import android.text.TextUtils;

import cj.mobile.adsdk.lib.PtgAdSdk;
import cj.mobile.adsdk.lib.utils.Logger;
import cj.mobile.adsdk.lib.utils.ot.LruDiskUtils;

/**
 * Serves the policy from the local cache first, then refreshes it through the delegate.
 */
public final class CachedPolicyLoader implements PolicyLoader {
    public final PolicyLoader delegate;
    /**
     * The listener hears about the cache attempt at most once, since it is cleared after its first
     * call.
     */
    public PolicyLoadListener callback;
    public CachedPolicyLoader(PolicyLoader delegate, PolicyLoadListener listener) {
        this.delegate = delegate;
        this.callback = listener;
    }

    // === PolicyLoader ===

    @Override
    public void load(PolicyCallback policyCallback) {
        loadFromCache(policyCallback);
    }

    @Override
    public void loadFromCache(PolicyCallback policyCallback) {
        // The disk cache is tried first, with the preferences copy as a fallback.
        String cachedRaw = LruDiskUtils.get(PtgAdSdk.getContext()).getAsString("fw_sdk_config_for_policy");
        if (TextUtils.isEmpty(cachedRaw))
            cachedRaw = PrefsStore.getString(PtgAdSdk.getContext(), "policy");
        // With nothing cached the listener is told the cache step is over and a fetch starts on
        // the current thread.
        if (TextUtils.isEmpty(cachedRaw)) {
            if (callback != null) {
                callback.onCacheLoaded();
                callback = null;
            }
            Logger.d("SharedPreferencePolicyLoader: cache no data");
            fetchPolicy(policyCallback);
            return;
        }

        PolicyData policyData = new PolicyData();
        AdRequest adRequest = new AdRequest();
        // Both the request and the policy must parse from the same raw text before the cache
        // counts as usable.
        if (adRequest.parse(cachedRaw) && policyData.parse(cachedRaw, adRequest)) {
            // 缓存数据有效，直接返回
            Logger.e("SharedPreferencePolicyLoader use cache");
            policyCallback.onPolicySuccess(policyData, adRequest);
            if (callback != null) {
                callback.onCacheLoaded();
                callback = null;
            }
            // The fresh fetch runs in the background after the cached policy has been delivered,
            // so the caller may get a second success.
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    fetchPolicy(policyCallback);
                }
            });
        } else {
            // 缓存数据无效，抓取新数据
            if (callback != null) {
                callback.onCacheLoaded();
                callback = null;
            }
            Logger.e("SharedPreferencePolicyLoader cache data load fail");
            fetchPolicy(policyCallback);
        }
    }

    /**
     * Returns false when no delegate is set, in which case the caller gets no callback at all.
     */
    public final boolean fetchPolicy(PolicyCallback callback) {
        Logger.d("load_policy: reload policy");
        if (delegate == null) {
            return false;
        }
        delegate.loadFromCache(new CachedPolicyLoader$2(this, callback));
        return true;
    }
}
