/*
 * A PagerSnapHelper that maps each snap target it picks onto the door list, then tells the owner's
 * listener and indicator which door is shown.
 */
package com.calnovia.ehome.view;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

class OpenDoorViewNew$1 extends PagerSnapHelper {
    OpenDoorViewNew owner;
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // Example: target 7 with 3 doors gives door 1. NO_POSITION (-1) gives -1 and fails the
        // range check. doors must not be empty.
        int realPos = target % owner.doors.size(); // 归一化到数据的实际索引
        if (realPos >= 0 && realPos < owner.doors.size()) {
            owner.listener.onDoorSelected(realPos);
            owner.updateIndicator(realPos); // 更新小圆点
        }
        return target;
    }

}
