// Stand-in for the PTG ad SDK class of this name (its core is not in the tree); called members only, no ad logic.
package cj.mobile.fw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PtgRoundLinearLayout extends LinearLayout {
    public PtgRoundLinearLayout(Context context) {
        super(context);
    }

    public PtgRoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
