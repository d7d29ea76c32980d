/*
 * Tests the listener's onAdEnd against the shared AdManager and VideoState flag. A reward is paid
 * to the registered listener only while rewardPending is set and a listener exists, and every ad
 * end clears the flag. reset() clears this shared static state after each test so one test can't
 * affect another.
 */
package com.telvano.lib.ads.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import g.c.AdManager;
import g.c.VideoState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * MyVungleListener as the SDK calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyVungleListenerTest {
    /**
     * Records every item the listener is paid, in order.
     */
    private final List<Object> paid = new ArrayList<Object>();

    private void listen() {
        AdManager.getInstance().rewardListener = new AdManager.RewardListener() {
            public void reward(Object item) {
                paid.add(item);
            }
        };
        AdManager.getInstance().rewardItem = "coins";
    }

    @After
    public void reset() {
        AdManager.getInstance().rewardListener = null;
        VideoState.rewardPending = false;
    }

    @Test
    public void aPendingRewardIsPaidOnce() {
        listen();
        VideoState.rewardPending = true;
        MyVungleListener l = new MyVungleListener();
        // The second end finds the flag already cleared and pays nothing, so the item is paid only
        // once.
        l.onAdEnd(false);
        l.onAdEnd(false);
        assertEquals(List.of("coins"), paid);
        assertFalse(VideoState.rewardPending);
    }

    @Test
    public void nothingIsPaidWithoutARequestOrAListener() {
        listen();
        // No reward was requested, so nothing is paid.
        new MyVungleListener().onAdEnd(true);
        AdManager.getInstance().rewardListener = null;
        VideoState.rewardPending = true;
        // A reward is pending but there is no listener, so nothing is paid and the flag is still
        // cleared.
        new MyVungleListener().onAdEnd(true);
        assertEquals(List.of(), paid);
        assertFalse(VideoState.rewardPending);
    }
}
