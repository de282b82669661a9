/*
 * Receives container events for a multi-reward controller. It turns a reward grant into one
 * notification plus a session report, and a close into a close notification followed by closing
 * the host activity.
 */
package com.milavex.sdk.base.reward;

import com.milavex.sdk.base.activity.AdActivity;

class RewardActionHandler extends MultiRewardCallback {
        private final MultiRewardViewController owner;

        /**
         * Must be built after the controller's rewardView is assigned, as setupView does, because
         * the Ad receives that field's value at construction.
         */
        RewardActionHandler(MultiRewardViewController controller) {
            // The container reads its listener as a MultiRewardCallback (ad.container, ad.adUnits).
            super(new Ad(controller.rewardView, controller.adUnits));
            this.owner = controller;
        }

        @Override
        public void onRewardGranted() {
            // The controller-wide flag keeps repeated grants from notifying or reporting twice.
            if (owner.rewardGranted) return;
            owner.rewardGranted = true;
            owner.notifyAction("action.reward.video.get");
            if (owner.getSessionManager() != null && owner.adUnit != null) {
                owner.getSessionManager().report(owner.adUnit, "reward_get_succ");
            }
        }

        @Override
        public void onClose() {
            owner.notifyAction("action.reward.video.close");
            if (owner.getHostActivity() != null) {
                ((AdActivity) owner.getHostActivity()).closeAd();
            }
        }
    }
