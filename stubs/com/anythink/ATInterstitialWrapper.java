// Stand-in for the ad network's interstitial (see ATAdWrapper).
package com.anythink;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class ATInterstitialWrapper extends ATAdWrapper {

    public ATInterstitialWrapper(String placementId, Activity activity) {
        super(placementId);
    }

    public void setListener(MaxAdListener adListener) {
        listener = adListener;
    }
}
