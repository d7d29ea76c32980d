/*
 * Handles Vungle video ad events by logging each one, and when an ad ends pays the shared
 * AdManager reward item to its reward listener if VideoState marks a reward as pending.
 */
package com.telvano.lib.ads.video;

import com.vungle.publisher.EventListener;

import g.c.AdManager;
import g.c.Logger;
import g.c.VideoState;

public class MyVungleListener implements EventListener {
    public void onAdEnd(boolean wasCallToActionClicked) {
        Logger.log(" onAdEnd ", "Video Vungle");
        // Grant the reward only when a rewarded video was requested
        if (AdManager.getInstance().rewardListener != null && VideoState.rewardPending) {
            Logger.log(" onAdEnd ", "Vungle Start reward ... ");
            AdManager.getInstance().rewardListener.reward(AdManager.getInstance().rewardItem);
        }
        // Cleared after every ad end, even when no reward was paid, so a later ad ending cannot
        // pay out an earlier request.
        VideoState.rewardPending = false;
    }

    public void onAdPlayableChanged(boolean isAdPlayable) {
        Logger.log(" onAdEnd ", "Vungle onAdPlayableChanged");
    }

    public void onAdStart() {
        Logger.log("Vungle", " onAdStart ");
    }

    public void onAdUnavailable(String reason) {
        Logger.log(" onAdEnd ", "Vungle onAdUnavailable");
    }

    public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
        Logger.log("Vungle", " onVideoView ");
    }
}
