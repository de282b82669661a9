package ad.mobile;

import cj.mobile.adsdk.lib.model.AdSlot;

import java.io.Serializable;

/**
 * Pairs an ad slot with its ad data; serialising it requires both objects to be serialisable too.
 */
public final class AdRecord implements Serializable {
    public final AdSlot adSlot;
    public final AdData adData;

    public AdRecord(AdSlot ads, AdData adData) {
        this.adSlot = ads;
        this.adData = adData;
    }

    private AdSlot getAdSlot() {
        return adSlot;
    }

    private AdData getAdData() {
        return adData;
    }
}
