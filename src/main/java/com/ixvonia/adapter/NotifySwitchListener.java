/*
 * Handles clicks on a family row's reminder switch. It calls a() on the switch, then sends "1"
 * when that returns true and "0" otherwise, along with the current user's id and token and the
 * member's id and type. The list and row change only later, in NotifySwitchCallback, which reaches
 * the adapter and position through this listener.
 */
package com.ixvonia.adapter;

import android.view.View;

import com.calnovia.ehome.listener.SafeClickListener;
import com.calnovia.ehome.http.ApiClient;
import com.calnovia.ehome.http.HomeUserResult;

import app.data.user.UserManager;

class NotifySwitchListener extends SafeClickListener {
    final HomeUserResult result;
    final int position;
    final FamilyAdapterNew.FamilyViewHolder familyHolder;
    final FamilyAdapterNew adapter;

    NotifySwitchListener(
            FamilyAdapterNew adapter,
            FamilyAdapterNew.FamilyViewHolder familyHolder,
            HomeUserResult result,
            int position
    ) {
        this.adapter = adapter;
        this.familyHolder = familyHolder;
        this.result = result;
        this.position = position;
    }

    @Override
    public void onClicks(View view) {
        final String value;
        if (familyHolder.switchViewOpenNotify.a()) {
            value = "1";
        } else {
            value = "0";
        }

        ApiClient.setRemind(
                UserManager.getInstance().getUserId(),
                UserManager.getInstance().getToken(),
                result.getId(),
                result.getUserType(),
                value,
                new NotifySwitchCallback(this, value));
    }
}
