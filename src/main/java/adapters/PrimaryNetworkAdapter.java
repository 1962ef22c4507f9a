package adapters;

import android.content.Context;

import java.util.Map;

import app.ads.AdBridge;
import interstitial.AdItem;
import mediation.anythink.AnythinkInterstitialAdapter;

/** The interstitial network of AdsManager: one ad per entry of its config. */
public class PrimaryNetworkAdapter {

    public Map<String, String> getConfig() {
        return AdBridge.secondaryConfig;
    }

    public AdItem create(Context context, String unitId) {
        return new AnythinkInterstitialAdapter(context, unitId);
    }
}
