/*
 * Wraps an interaction ad listener so that its load and error callbacks go through
 * ThreadUtils.runOnMainThread instead of being called directly. The wrapped listener is fixed at
 * construction, and a null listener makes both callbacks do nothing.
 */
package ad.mobile;

import cj.mobile.adsdk.lib.interf.PtgInteractionAd;
import cj.mobile.adsdk.lib.model.AdError;
import cj.mobile.adsdk.lib.provider.PtgAdNative;

/**
 * 广告监听器的包装类，所有回调都通过 ThreadUtils 转发给被包装的监听器。
 */
public class MainThreadAdListener implements PtgAdNative.InteractionExpressAdListener {

    public final PtgAdNative.InteractionExpressAdListener listener;

    public MainThreadAdListener(PtgAdNative.InteractionExpressAdListener listener) {
        this.listener = listener;
    }

    private PtgAdNative.InteractionExpressAdListener getListener() {
        return listener;
    }

    /**
     * Static accessor for the wrapped listener; it throws NullPointerException if adListener is
     * null.
     */
    public static PtgAdNative.InteractionExpressAdListener listenerOf(MainThreadAdListener adListener) {
        return adListener.listener;
    }

    @Override
    public void onError(final AdError error) {
        // Checked before posting so that a null listener never schedules a Runnable that would
        // fail later.
        if (listener != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    getListener().onError(error);
                }
            });
        }
    }

    @Override
    public void onInteractionAdLoad(final PtgInteractionAd ad) {
        if (listener != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    getListener().onInteractionAdLoad(ad);
                }
            });
        }
    }
}
