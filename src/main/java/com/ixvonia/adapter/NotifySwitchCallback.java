/*
 * Handles the server's reply to a reminder change. It stores value on the member at the listener's
 * position, shows a cancel toast for "0" and a set toast for anything else, and rebinds that row
 * so the switch shows the stored state. The response body is not read.
 */
package com.ixvonia.adapter;

import android.widget.Toast;

import com.calnovia.ehome.callback.ResponseCallback;
import com.calnovia.ehome.base.BaseResponse;

class NotifySwitchCallback extends ResponseCallback<String> {
    final NotifySwitchListener switchListener;
    final String value;

    NotifySwitchCallback(NotifySwitchListener switchListener, String value) {
        this.switchListener = switchListener;
        this.value = value;
    }

    @Override
    public void onSuccess(BaseResponse<String> response) {
        switchListener.adapter.users.get(switchListener.position).setRemind(value);
        if (value.equals("0")) {
            Toast.makeText(switchListener.adapter.context, "取消提醒成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(switchListener.adapter.context, "设置提醒成功", Toast.LENGTH_SHORT).show();
        }
        switchListener.adapter.notifyItemChanged(switchListener.position);
    }
}
