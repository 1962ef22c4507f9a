/*
 * Runs interstitials from static state. init resets the state, and addAdapter and addListener
 * register network adapters and listeners. The first load builds one AdItem for each config key of
 * every adapter, and all items share the one listener list. Later loads reload the same items, and
 * show counts requests against the interval before it shows the first loaded item. clearAll
 * recycles and drops the items, so the next load builds them again from the current configs.
 */
package admanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adapters.PrimaryNetworkAdapter;
import app.util.Logger;
import interstitial.AdItem;

/**
 * Interstitials: one ad per config entry of each network adapter. Placements from the game are labels.
 * setInterval(n) lets one ad through every n show requests.
 */
public class AdsManager {

    private static Context context;
    private static final List<PrimaryNetworkAdapter> adapters = new ArrayList<>();
    private static final List<AdListener> listeners = new ArrayList<>();
    /**
     * Built lazily by load and kept until clearAll; an empty list is what makes load build the
     * items again.
     */
    private static final List<AdItem> ads = new ArrayList<>();
    private static int interval;
    private static int showRequests;

    public static void init(Context appContext, int[] limits) {
        // Recycles the items built from the previous adapters before those adapters are cleared,
        // so no old item stays in the list.
        clearAll();
        context = appContext;
        adapters.clear();
        listeners.clear();
        interval = 0;
        showRequests = 0;
    }

    public static void addAdapter(PrimaryNetworkAdapter adapter) {
        adapters.add(adapter);
    }

    public static void addListener(AdListener listener) {
        listeners.add(listener);
    }

    public static void clearAll() {
        for (AdItem ad : ads) ad.recycle();
        ads.clear();
    }

    public static void load(String placement) {
        if (ads.isEmpty()) {
            for (PrimaryNetworkAdapter adapter : adapters) {
                for (String unitId : adapter.getConfig().keySet()) {
                    AdItem ad = adapter.create(context, unitId);
                    // Every item holds this same list object, so a listener added after this load
                    // still reaches it.
                    ad.setListeners(listeners);
                    ads.add(ad);
                }
            }
        }
        for (AdItem ad : ads) ad.load(placement);
    }

    public static void preload(String placement) {
        load(placement);
    }

    public static boolean isLoaded(String placement) {
        // The placement label plays no part here; true as soon as any item reports itself loaded.
        return loadedAd() != null;
    }

    public static void setInterval(int playTimes) {
        interval = playTimes;
        showRequests = 0;
    }

    public static void show(String placement) {
        // With interval 3, requests one and two return here and the third goes on and resets the
        // count, so one in three gets through; with interval 0 or 1 every request goes on.
        if (++showRequests < interval) {
            Logger.verbose("interstitial skipped by the interval: " + placement);
            return;
        }
        AdItem ad = loadedAd();
        // When no item is loaded, the first item is still asked to show; if its show() returns
        // false, listeners get onAdShowFailed.
        if (ad == null && !ads.isEmpty()) ad = ads.get(0);
        // With no items built the count is not reset, so it keeps growing and later requests pass
        // the interval check.
        if (ad == null) return;
        showRequests = 0;
        ad.show(placement);
    }

    private static AdItem loadedAd() {
        for (AdItem ad : ads) {
            if (ad.isLoaded()) return ad;
        }
        return null;
    }
}
