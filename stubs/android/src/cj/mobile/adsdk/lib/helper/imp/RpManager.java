// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package cj.mobile.adsdk.lib.helper.imp;

import android.view.View;

import ad.mobile.AdData;
import ad.mobile.ViewParams;
import cj.mobile.adsdk.lib.helper.interfaces.RpInterface;

/** Built-in report manager; reports nothing. */
public class RpManager implements RpInterface {
    @Override
    public void buildCDt(View view, AdData dpInfo, int tag) {
    }

    @Override
    public void buildIDt(View view, AdData info) {
    }

    @Override
    public void gBPoint(ViewParams params, View view) {
    }

    @Override
    public void setTLi(View title, View subtitle, View priceVal) {
    }
}
