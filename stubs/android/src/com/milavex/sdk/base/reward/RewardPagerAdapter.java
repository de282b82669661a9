// Stand-in for the MilaVex ad SDK class of this name (not in the tree); called members only, no ad logic.
package com.milavex.sdk.base.reward;

import android.content.Context;
import android.util.SparseArray;

import com.milavex.sdk.base.models.MilavexAdUnit;

import java.util.List;

/** Pages of the multi-unit reward view, one per ad unit; the ad content is not rendered here. */
public class RewardPagerAdapter {
    private final SparseArray<RewardPage> pages = new SparseArray<>();

    public RewardPagerAdapter(Context context, List<MilavexAdUnit> units, MultiRewardContainer host) {
        for (int i = 0; i < units.size(); i++) {
            RewardPage page = new RewardPage(context);
            page.adUnit = units.get(i);
            pages.put(i, page);
        }
    }

    public int getCount() {
        return pages.size();
    }

    public RewardPage getPage(int index) {
        return pages.get(index);
    }

    public BaseRewardView getViewAt(int index) {
        return pages.get(index);
    }

    public void release() {
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).release();
        }
        pages.clear();
    }
}
