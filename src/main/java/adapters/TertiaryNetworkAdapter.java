package adapters;

import android.app.Activity;

import java.util.Map;

import app.ads.InterstitialAds;
import mediation.anythink.AnythinkRewardedAdapter;
import rewarded.InterstitialAd;

/** The rewarded video network of InterstitialManager: one ad per entry of its config. */
public class TertiaryNetworkAdapter {

    public Map<String, String> getConfig() {
        return InterstitialAds.secondaryConfig;
    }

    public InterstitialAd create(Activity activity, String unitId) {
        return new AnythinkRewardedAdapter(activity, unitId);
    }
}
