/*
 * Hosts a multi-unit reward ad screen. The constructor resolves extra units from cached uuids and
 * prepares the window. setupView builds a MultiRewardContainer when more than one unit exists and
 * closes the host activity otherwise. The container reports user events to a RewardActionHandler.
 * The show event comes either from a RewardDelayCallback or from an immediate call, and both paths
 * check the main unit's showToMediaCallBack flag so it is sent once. Lifecycle callbacks reach the
 * container until onDestroy releases and clears it.
 */
package com.milavex.sdk.base.reward;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.milavex.sdk.applist.AdCallback;
import com.milavex.sdk.applist.AdUnitCache;
import com.milavex.sdk.applist.AdUnitHelper;
import com.milavex.sdk.applist.BaseViewController;
import com.milavex.sdk.applist.DefaultSessionManager;
import com.milavex.sdk.applist.Logger;
import com.milavex.sdk.applist.ReportParams;
import com.milavex.sdk.applist.SessionManager;
import com.milavex.sdk.applist.TaskScheduler;
import com.milavex.sdk.base.activity.AdActivity;
import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiRewardViewController extends BaseViewController {
    final MilavexAdUnit adUnit;
    final List<MilavexAdUnit> adUnits;
    MultiRewardContainer rewardView;
    boolean rewardGranted = false;

    public MultiRewardViewController(Activity activity, MilavexAdUnit mainUnit, Bundle extra, String adType, AdCallback callBack) {
        super(activity, adType, callBack);
        adUnit = mainUnit;
        adUnits = parseAdUnits(extra);
        // The window feature and flags are applied before init, since Android accepts window
        // features only before content is set.
        getActivity().requestWindowFeature(1);
        getActivity().getWindow().addFlags(1024);
        init(activity, getOrientation(), extra, mainUnit);
    }

    private List<MilavexAdUnit> parseAdUnits(Bundle extra) {
        List<MilavexAdUnit> units = new ArrayList<>();
        if (extra == null) return units;
        // Unknown uuids are dropped, so the result may be shorter than uuidList; a missing or
        // empty list yields an empty result.
        ArrayList<String> uuids = extra.getStringArrayList("uuidList");
        if (uuids == null || uuids.isEmpty()) return units;
        for (String uuid : uuids) {
            MilavexAdUnit u = AdUnitCache.get(uuid);
            if (u != null) units.add(u);
        }
        return units;
    }

    private int getOrientation() {
        // A missing main unit falls back to 7, the same value as a portrait unit; only a unit that
        // is not portrait gets 6.
        if (adUnit == null || adUnit.isPortrait()) {
            return 7;
        }
        return 6;
    }

    @Override
    public void setupView() {
        super.setupView();
        initContent();
        // With zero or one unit, rewardView stays null; the lifecycle methods below then skip it
        // and getCurrentAdUnit returns null.
        if (adUnits == null || adUnits.size() <= 1) {
            Logger.error("MultiRewardViewController setupView: adUnits empty or single, should use RewardViewController");
            if (getHostActivity() != null) {
                ((AdActivity) getHostActivity()).closeAd();
            }
        } else {
            rewardView = new MultiRewardContainer(getContext());
            rewardView.initAdUnits(adUnits, new RewardActionHandler(this));
            getContainer().addView(rewardView, new ViewGroup.LayoutParams(-1, -1));
        }
        // With a show delay, RewardDelayCallback sends the show notification later and only if the
        // container is still visible; otherwise it is sent now, guarded by the same flag as
        // reportShow.
        if (AdUnitHelper.hasShowDelay(adUnit)) {
            TaskScheduler.postDelayed((TaskScheduler.Task) new RewardDelayCallback(this), AdUnitHelper.getShowDelay(adUnit));
        } else if (adUnit != null && !adUnit.showToMediaCallBack) {
            adUnit.showToMediaCallBack = true;
            notifyAction("action.reward.video.show");
        }
    }

    /**
     * Builds on the base report map plus the container's interaction state, so rewardView must be
     * set. reward_video_max is added only when it differs from 60. An exception while adding the
     * later fields is swallowed and whatever was already put is returned. rPrice is added only
     * when interPrice exceeds the price, e.g. interPrice 120 and price 100 adds rPrice 100.
     */
    static HashMap buildReportParams(MultiRewardViewController mcntControler, MilavexAdUnit milavexAdvert) {
        HashMap params = ReportParams.build(milavexAdvert, mcntControler.rewardView.interactionState.toReportData());
        if (milavexAdvert.rewardVideoMax != 60) {
            params.put("reward_video_max", milavexAdvert.rewardVideoMax);
        }
        try {
            AdUnitHelper.putExtraParams(milavexAdvert, params);
            params.put("total", milavexAdvert.total);
            params.put("index", milavexAdvert.index);
            params.put("rTotal", milavexAdvert.realTotal);
            params.put("price_t", milavexAdvert.priceType);
            if (milavexAdvert.interPrice > milavexAdvert.getPrice()) {
                params.put("rPrice", milavexAdvert.getPrice());
            }
            if (milavexAdvert.getAdRequest() != null && milavexAdvert.getAdRequest().shakeDisabled) {
                params.put("disableShake", 1);
            }
        } catch (Exception e) {
        }
        return params;
    }

    static void reportShow(MultiRewardViewController mcntControler) {
        if (mcntControler.adUnit != null && !mcntControler.adUnit.showToMediaCallBack) {
            mcntControler.adUnit.showToMediaCallBack = true;
            mcntControler.notifyAction("action.reward.video.show");
        }
    }

    /**
     * Lazily creates a DefaultSessionManager and stores it on the main unit, so the handlers share
     * one instance; returns null without a main unit.
     */
    public SessionManager getSessionManager() {
        if (adUnit == null) {
            return null;
        }
        if (adUnit.getSessionManager() == null) {
            DefaultSessionManager sessionMgr = new DefaultSessionManager();
            adUnit.setSessionManager(sessionMgr);
        }
        return adUnit.getSessionManager();
    }

    @Override
    public MilavexAdUnit getCurrentAdUnit() {
        try {
            // Any failure, such as a null container or an index outside adUnits, yields null.
            return adUnits.get(rewardView.getCurrentIndex());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onPause() {
        if (rewardView != null) {
            // Unlike onStop, which only pauses the container, this marks the reward finished and
            // closes it.
            rewardView.showRewardFinished();
            rewardView.close();
        }
    }

    @Override
    public void onDestroy() {
        if (rewardView != null) {
            rewardView.releaseResources();
            // Clearing the field makes later lifecycle calls skip the container.
            rewardView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (rewardView != null) {
            rewardView.onPause();
        }
    }

    @Override
    public void onStart() {
        if (rewardView != null) {
            rewardView.resume();
        }
    }
}
