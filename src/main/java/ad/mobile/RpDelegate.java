/*
 * Keeps one static RpInterface that initRp fills through AdLoader and RpLoadCallback; until it is
 * set, the forwarding methods do nothing.
 */
package ad.mobile;

import android.view.View;

import cj.mobile.adsdk.lib.helper.interfaces.RpInterface;

/**
 * RpInterface 的静态委托：每个方法都是对 rpInterface 的空安全调用。
 */
public final class RpDelegate {

    public static RpInterface rpInterface;

    public static void bindPair(View view, View view2) {
        // Same as setTLi, with the third view passed as null.
        setTLi(view, view2, null);
    }

    public static RpInterface getRpInterface() {
        return rpInterface;
    }

    public static void buildCDt(View view, AdData adData, int i) {
        // Copied to a local so that a setRpInterface call between the null check and the call
        // cannot cause a NullPointerException.
        RpInterface rpInterface2 = rpInterface;
        if (rpInterface2 != null) {
            rpInterface2.buildCDt(view, adData, i);
        }
    }

    public static void buildIDt(View view, AdData adData) {
        RpInterface rpInterface2 = rpInterface;
        if (rpInterface2 != null) {
            rpInterface2.buildIDt(view, adData);
        }
    }

    public static void gBPoint(ViewParams viewParams, View view) {
        if (view != null) {
            try {
                // Defers the call to the view's message queue through RpPostRunnable, which reads
                // rpInterface only when it runs; any exception from post is swallowed.
                view.post(new RpPostRunnable(viewParams, view));
            } catch (Exception e) {
            }
        }
    }

    // 加载 adapter.RpManager 实现，加载失败时回退到默认的 RpManager
    public static void initRp() {
        AdLoader.get(ClassNames.proxyClassName("adapter.RpManager"), new RpLoadCallback());
    }

    public static RpInterface setRpInterface(RpInterface rpInterface2) {
        rpInterface = rpInterface2;
        return rpInterface2;
    }

    public static void setTLi(View view, View view2, View view3) {
        RpInterface rpInterface2 = rpInterface;
        if (rpInterface2 != null) {
            rpInterface2.setTLi(view, view2, view3);
        }
    }
}
