// Stand-in for the ad network's rewarded video (see ATAdWrapper): one per unit; a video that is shown plays
// to its end and grants its reward.
package com.anythink;

import android.app.Activity;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAdWrapper extends ATAdWrapper {

    private static final Map<String, ATRewardVideoAdWrapper> instances = new HashMap<>();

    private ATRewardVideoAdWrapper(String placementId) {
        super(placementId);
    }

    public static ATRewardVideoAdWrapper getInstance(String placementId, Activity activity) {
        ATRewardVideoAdWrapper wrapper = instances.get(placementId);
        if (wrapper == null) {
            wrapper = new ATRewardVideoAdWrapper(placementId);
            instances.put(placementId, wrapper);
        }
        return wrapper;
    }

    public void setListener(MaxRewardedAdListener adListener) {
        listener = adListener;
    }

    @Override
    void onShown() {
        MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
        rewarded.onRewardedVideoStarted(this);
        rewarded.onRewardedVideoCompleted(this);
        rewarded.onUserRewarded(this, new MaxReward() {
            @Override
            public int getAmount() {
                // The reward is always 1, whatever the unit; the real SDK gives the amount set up
                // for the ad unit.
                return 1;
            }
        });
    }
}
