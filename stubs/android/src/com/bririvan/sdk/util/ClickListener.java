// Stand-in for the Domob (bririvan) SDK class of this name (not in the tree); called members only, no ad logic.
package com.bririvan.sdk.util;

import android.view.View;

/** Click listener that hands clicks to onCustomClick. */
public abstract class ClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        onCustomClick(v);
    }

    public abstract void onCustomClick(View v);
}
