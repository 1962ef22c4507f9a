/*
 * Drives rewarded videos from static state. setAdapter and setListener must come before the first
 * load, which builds one InterstitialAd for each key of the adapter's config and then loads them
 * all. Later loads reload the same ads. show plays the first loaded ad and passes it the reward
 * callback, and clearAll destroys all ads so the next load builds them again.
 */
package interstitial;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import adapters.TertiaryNetworkAdapter;
import app.callback.ValueCallback;
import rewarded.InterstitialAd;

/**
 * Rewarded videos: one ad per config entry of the network adapter. Placements from the game are labels.
 */
public class InterstitialManager {

    private static Activity activity;
    private static TertiaryNetworkAdapter adapter;
    private static InterstitialListener listener;
    private static final List<InterstitialAd> ads = new ArrayList<>();

    public static void init(Activity hostActivity, int[] limits) {
        clearAll();
        activity = hostActivity;
    }

    public static void setAdapter(TertiaryNetworkAdapter networkAdapter) {
        adapter = networkAdapter;
    }

    public static void setListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public static void load(String placement) {
        // Without an adapter nothing is built and loads do nothing.
        if (ads.isEmpty() && adapter != null) {
            for (String unitId : adapter.getConfig().keySet()) {
                InterstitialAd ad = adapter.create(activity, unitId);
                ad.setListener(listener);
                ads.add(ad);
            }
        }
        for (InterstitialAd ad : ads) ad.load(placement);
    }

    public static boolean isLoaded(String placement) {
        return loadedAd() != null;
    }

    /** Shows a loaded video; onReward gets the placement when the video grants its reward. */
    public static void show(String placement, ValueCallback onReward) {
        InterstitialAd ad = loadedAd();
        // With no loaded ad the request is dropped: the callback never runs and no event is sent.
        if (ad != null) ad.show(placement, onReward);
    }

    public static void clearAll() {
        for (InterstitialAd ad : ads) ad.destroy();
        ads.clear();
    }

    private static InterstitialAd loadedAd() {
        for (InterstitialAd ad : ads) {
            if (ad.isLoaded()) return ad;
        }
        return null;
    }
}
