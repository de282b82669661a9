/*
 * Adapts a native ad to the splash express-ad API by handing it to a SplashTemplateRenderer and
 * passing the renderer's callbacks on to the caller's interaction listener. The renderer is
 * created lazily, once, by whichever of getAdView or showAd runs first. It is kept in
 * mTemplateRenderer, and the context is kept in mContext. startRender depends on that order: if it
 * is called before either method, it reports a render failure instead of rendering.
 */
package com.talnobex.insightvision.openadsdk.template.rendering.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.listener.ISplashInteractionListener;
import com.talnobex.insightvision.openadsdk.common.AdError;
import com.talnobex.insightvision.openadsdk.common.BaseExpressAd;

import e.p.AdLog;
import e.p.SplashRenderListener;
import e.p.SplashTemplateRenderer;
import e.p.StringUtil;

public class SplashExpressAd extends BaseExpressAd<INativeAd, ISplashInteractionListener> {
    public Context mContext;
    public SplashTemplateRenderer mTemplateRenderer;
    public static final String TAG = SplashExpressAd.class.getSimpleName();

    /**
     * Given to the renderer when it is constructed. Each callback forwards to the inherited
     * listener and does nothing when no listener is set. Every callback except onAdShake logs
     * first.
     */
    public SplashRenderListener innerListener = new SplashRenderListener() {

        @Override
        public final void onAdFinished() {
            AdLog.log(TAG, StringUtil.get("poBeGjojtife"));
            if (listener != null) listener.onAdFinished();
        }

        @Override
        public final void onAdShow(View view) {
            AdLog.log(TAG, StringUtil.get("poBeTubsufe!") + listener);
            if (listener != null) listener.onAdShow(view);
        }

        @Override
        public final void onAdRenderFail(AdError error) {
            AdLog.log(TAG, StringUtil.get("poBeSfoefsGbjm"));
            if (listener != null) listener.onAdRenderFail(error);
        }

        @Override
        public final void onAdClosed() {
            AdLog.log(TAG, StringUtil.get("poBeDmptfe"));
            if (listener != null) listener.onAdClosed();
        }

        @Override
        public final void onAdRenderSuccess(View view) {
            AdLog.log(TAG, StringUtil.get("poBeSfoefsTvddftt"));
            if (listener != null) listener.onAdRenderSuccess(view);
        }

        @Override
        public final void onAdShake() {
            if (listener != null) {
                listener.onAdShake();
            }
        }

        @Override
        public final void onAdClicked(View view) {
            AdLog.log(TAG, StringUtil.get("poBeDmjdlfe"));
            if (listener != null) listener.onAdClicked(view);
        }
    };


    public SplashExpressAd(INativeAd splashAd) {
        super(splashAd);

    }

    /**
     * The renderer receives the inherited mNativeAd and reports back only through innerListener.
     */
    private SplashTemplateRenderer createSplashTemplateRenderer(Context context) {
        return new SplashTemplateRenderer(context, innerListener, mNativeAd);
    }

    private View initView(final Context context) {
        // The null check means the renderer is created once. Later calls reuse it and its view,
        // even if a different context is passed.
        if (mTemplateRenderer == null) mTemplateRenderer = createSplashTemplateRenderer(context);
        return mTemplateRenderer.getView();
    }

    @Override
    public View getAdView(Context context) {
        mContext = context;
        return initView(context);
    }

    @Override
    public void showAd(ViewGroup container, Context activityContext) {
        // After the superclass step, initView makes sure a renderer exists, so the show call below
        // cannot hit a null renderer.
        super.showAd(container, activityContext);
        mContext = activityContext;
        initView(activityContext);
        mTemplateRenderer.show(container);
    }

    @Override
    public void startRender() {
        super.startRender();
        // A null renderer means neither getAdView nor showAd has run yet. The failure goes through
        // innerListener, so it is logged and delivered like a failure reported by the renderer,
        // with code 20001 and an empty message.
        if (mTemplateRenderer == null) {
            if (innerListener != null) innerListener.onAdRenderFail(new AdError(20001, ""));
            return;
        }
        mTemplateRenderer.render();
    }
}
