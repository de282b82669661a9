package ad.mobile;

import cj.mobile.adsdk.lib.model.AdSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** @noinspection unused*/
public final class ApiAdInfoBuilder extends BaseAdBuilder {
    public final AdSlot adSlot;

    /**
     * The slot supplies tracking and slot identifiers; the data object goes to the base builder.
     */
    public ApiAdInfoBuilder(AdSlot ads, AdData adData) {
        super(adData);
        adSlot = ads;
    }

    @Override
    public AdInfo convert(Object data) {
        return buildAdInfo((AdData) data);
    }

    /**
     * Returns null when no data was given, otherwise the data's extras map as is.
     */
    @Override
    public Map<String, String> getExtraParams() {
        AdData data = (AdData) this.data;
        return (data != null) ? data.extras : null;
    }

    /**
     * Any exception while building yields null instead of a partial result.
     */
    private AdInfo buildAdInfo(AdData adData) {
        try {
            // Text fields start empty so that missing values reach AdInfo as empty strings rather
            // than null.
            String name = "";
            String packageName = "";
            String app_icon = "";
            String deepLinkUrl = "";
            String landingUrl = "";
            String apkUrl = "";

            List<String> imgUrlList = new ArrayList<>();
            if (adData.appInfo != null) {
                name = adData.appInfo.getName() == null ? "" : adData.appInfo.getName();
                packageName = adData.appInfo.getPackage_name() == null ? "" : adData.appInfo.getPackage_name();
                app_icon = adData.appInfo.getIcon_url() == null ? "" : adData.appInfo.getIcon_url();
            }
            // Action 0 treats the url as a download link; any other action treats it as a deep
            // link, never both.
            if (adData.action == 0) {
                apkUrl = adData.url;
            } else {
                deepLinkUrl = adData.url;
            }
            landingUrl = adData.landingUrl == null ? "" : adData.landingUrl;
            // The icon url comes first in the image list, followed by the image urls in their
            // given order.
            AdIcon icon = adData.getIcon();
            if (icon != null) {
                imgUrlList.add(icon.url);
            }
            List<ImageItem> image = adData.getImageList();
            if (image != null) {
                for (ImageItem imageItem : image) {
                    imgUrlList.add(imageItem.url);
                }
            }

            String desc = adData.getDesc() == null ? "" : adData.getDesc();
            String title = adData.getTitle() == null ? "" : adData.getTitle();
            String mRequestId = adData.requestId;
            return new AdInfo(adSlot.getTrackingData().trackingId, mRequestId,
                    adSlot.getPtgSlotID(), adSlot.getStype(), adSlot.getCodeId(), "ptgapi", "", app_icon, imgUrlList,
                    title, desc, "", deepLinkUrl, landingUrl, name, apkUrl, packageName, "");
        } catch (Exception e) {
            return null;
        }
    }
}
