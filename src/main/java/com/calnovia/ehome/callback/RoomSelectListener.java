/*
 * Callback that reports a chosen room together with its community.
 */
package com.calnovia.ehome.callback;

import com.calnovia.ehome.entity.RoomBean;
import com.ixvonia.entity.NewCommunityBean;

public interface RoomSelectListener {
    void onRoomSelected(NewCommunityBean communityBean, RoomBean roomBean);
}
