/*
 * Runs after the main unit's show delay. Only if the reward container is visible at that moment,
 * it reports a delay_s event with the full report map and sends the show notification once.
 */
package com.milavex.sdk.base.reward;

import com.milavex.sdk.applist.DefaultSessionManager;
import com.milavex.sdk.applist.TaskScheduler;
import com.milavex.sdk.applist.ViewUtils;

class RewardDelayCallback extends TaskScheduler.TaskCallback {
        private final MultiRewardViewController owner;

        RewardDelayCallback(MultiRewardViewController controller) {
            this.owner = controller;
        }

        @Override
        public void callback(Exception e) {
            if (ViewUtils.isVisible(owner.rewardView)) {
                // The cast expects the session manager to be a DefaultSessionManager, which is
                // what getSessionManager creates when none was set.
                if (owner.getSessionManager() != null && owner.adUnit != null) {
                    ((DefaultSessionManager) owner.getSessionManager()).reportWithParams(owner.adUnit, "delay_s", MultiRewardViewController.buildReportParams(owner, owner.adUnit));
                }
                MultiRewardViewController.reportShow(owner);
            }
        }
    }
