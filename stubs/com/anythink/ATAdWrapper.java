// Stand-in for the ad network: no server is reached. A unit with an id fills at once and calls its listener;
// a unit without an id fails to load. Showing an ad displays it and closes it at once.
package com.anythink;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

abstract class ATAdWrapper implements MaxAd {

    static final int ERROR_INVALID_UNIT = 1;

    final String placementId;
    MaxAdListener listener;
    boolean ready;

    ATAdWrapper(String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            if (listener != null) listener.onAdLoadFailed(placementId, ERROR_INVALID_UNIT);
            return;
        }
        ready = true;
        if (listener != null) listener.onAdLoaded(this);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        listener.onAdDisplayed(this);
        onShown();
        listener.onAdHidden(this);
    }

    void onShown() {
    }

    @Override
    public String getAdUnitId() {
        return placementId;
    }

    @Override
    public String getNetworkName() {
        return "anythink";
    }

    @Override
    public String getPlacement() {
        return placementId;
    }
}
