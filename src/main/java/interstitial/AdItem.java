/*
 * Base for one interstitial unit. The constructor looks up placementId by unitId in the subclass's
 * server parameters. AdsManager then calls load, isLoaded and show, and the subclass reports load,
 * display, click and close through the notify methods. These methods set adReady and send each
 * event to the shared listener list. isLoaded also checks the ad's age against AdCache, using the
 * time that notifyLoaded recorded.
 */
package interstitial;

import android.content.Context;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import admanager.AdListener;
import app.util.Logger;
import core.AdCache;

/**
 * One interstitial unit of an ad network, as AdsManager drives it: the network's adapter loads and shows it and
 * reports back through the notify methods.
 */
public abstract class AdItem {

    protected final Context context;
    protected final String unitId;
    protected String placementId;
    /**
     * True from notifyLoaded until the next load, failure, hide, expiry or recycle.
     */
    protected boolean adReady;
    protected boolean loadInProgress;
    /**
     * From SystemClock.uptimeMillis, which stops during deep sleep, so time asleep does not count
     * toward the ttl.
     */
    private long loadedAt;
    private String placement;
    private List<AdListener> listeners;

    public AdItem(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
        // This runs in the base constructor, before the subclass's own field initializers, so
        // getServerParameters must not rely on fields the subclass sets.
        placementId = getServerParameters().get(unitId);
    }

    protected abstract boolean show();

    protected abstract Map<String, String> getServerParameters();

    protected abstract boolean isAdReady();

    public abstract String getName();

    protected abstract void clearData();

    public void setListeners(List<AdListener> adListeners) {
        listeners = adListeners;
    }

    public void load(String placementLabel) {
        placement = placementLabel;
        loadAd();
    }

    /** A new load drops the ad that was loaded before. */
    public void loadAd() {
        adReady = false;
    }

    /** Whether a loaded ad is ready to show; an expired one is dropped and loaded again. */
    public boolean isLoaded() {
        if (!isAdReady()) return false;
        // With ttlMillis 30000 and a load 40000 ms of uptime ago, the ad counts as expired, is
        // dropped and is loaded again; a network with no cache entry or with ttl 0 never expires.
        if (!AdCache.isExpired(getName(), loadedAt)) return true;
        Logger.verbose("ad expired: " + getName() + " " + unitId);
        adReady = false;
        loadAd();
        return false;
    }

    public void show(String placementLabel) {
        placement = placementLabel;
        // Show failures are reported here, not by the subclass; the placement is stored first so
        // that listeners can read it through getPlacement.
        if (!show()) dispatch(listener -> listener.onAdShowFailed(this));
    }

    public void recycle() {
        clearData();
        adReady = false;
        // Dropping the list stops every later notify call from reaching listeners.
        listeners = null;
    }

    protected boolean isCacheEnabled() {
        return AdCache.isEnabled(getName());
    }

    protected void onLoadStarted() {
        loadInProgress = true;
    }

    protected void notifyLoaded() {
        loadInProgress = false;
        adReady = true;
        loadedAt = SystemClock.uptimeMillis();
        dispatch(listener -> listener.onAdLoaded(this));
    }

    protected void notifyFailed() {
        loadInProgress = false;
        adReady = false;
        Logger.verbose("ad failed to load: " + getName() + " " + unitId);
    }

    protected void notifyDisplayed() {
        dispatch(listener -> listener.onAdShown(this));
    }

    protected void notifyHidden() {
        adReady = false;
        dispatch(listener -> listener.onAdClosed(this));
    }

    protected void notifyClicked() {
        dispatch(listener -> listener.onAdClicked(this));
    }

    private void dispatch(Consumer<AdListener> event) {
        if (listeners == null) return;
        for (AdListener listener : listeners) event.accept(listener);
    }

    public String getUnitId() {
        return unitId;
    }

    public String getNetwork() {
        return getName();
    }

    public String getPlacement() {
        return placement;
    }

    public String getSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
