// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package ad.mobile;

import android.app.Activity;

import cj.mobile.adsdk.lib.helper.imp.InteractionManager;
import cj.mobile.adsdk.lib.helper.interfaces.InteractionCallback;
import cj.mobile.adsdk.lib.helper.interfaces.InteractionInterface;

/** Installs the loaded interaction manager, or the built-in InteractionManager, and starts it. */
public class InteractionHolderCallback implements ResultCallback {
    public final InteractionHolder holder;
    public final Activity activity;
    public final String cacheId;
    public final InteractionCallback callback;

    public InteractionHolderCallback(InteractionHolder holder, Activity activity, String cacheId, InteractionCallback callback) {
        this.holder = holder;
        this.activity = activity;
        this.cacheId = cacheId;
        this.callback = callback;
    }

    @Override
    public void onLoad(Object result) {
        InteractionInterface impl;
        try {
            impl = result != null ? (InteractionInterface) ((Class<?>) result).getConstructor().newInstance() : new InteractionManager();
        } catch (Exception e) {
            impl = new InteractionManager();
        }
        holder.interactionInterface = impl;
        impl.it(activity, cacheId, callback);
    }
}
