// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package cj.mobile.fw.component.interaction;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import ad.mobile.AdData;
import ad.mobile.AdvertActionCallback;
import cj.mobile.adsdk.lib.helper.interfaces.InteractionCallback;

/** Container of the interstitial content; it holds the settings, the ad rendering is not here. */
public class InteractionLayout extends FrameLayout {
    public int screenType;
    public int screenMode;
    public AdData advertInfo;
    public String advertHashCode;
    public InteractionCallback interactionCallback;
    public AdvertActionCallback advertActionCallback;

    public InteractionLayout(Activity activity) {
        super(activity);
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    public void setAdvertInfo(AdData advertInfo) {
        this.advertInfo = advertInfo;
    }

    public void setAdvertHashCode(String advertHashCode) {
        this.advertHashCode = advertHashCode;
    }

    public void setInteractionCallback(InteractionCallback callback) {
        this.interactionCallback = callback;
    }

    public void setAdvertActionCallback(AdvertActionCallback callback) {
        this.advertActionCallback = callback;
    }

    public View getContentView() {
        return this;
    }

    public void destroy() {
        removeAllViews();
        advertActionCallback = null;
        interactionCallback = null;
    }
}
