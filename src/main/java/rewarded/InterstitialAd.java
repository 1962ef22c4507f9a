/*
 * Base for one rewarded video unit. InterstitialManager calls load, isLoaded, show and destroy,
 * and the subclass plays the video and reports through the notify methods and rewardGranted. show
 * stores the reward callback and clears the rewarded flag, and rewardGranted sets the flag and
 * passes the placement to the callback. notifyHidden reports Closed or Dismissed by that flag,
 * drops the callback and starts the next load.
 */
package rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.appsflyer.MediationSdk;

import app.callback.ValueCallback;
import core.AdCache;
import interstitial.InterstitialListener;

/**
 * One rewarded video unit of an ad network, as InterstitialManager drives it: the network's adapter loads and
 * shows it and reports back through the notify methods. It loads again after each show.
 */
public abstract class InterstitialAd {

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected final String unitIndex;
    protected String placementId;
    protected boolean adReady;
    protected boolean loadInProgress;
    protected boolean destroyed;
    public String placement;
    private long loadedAt;
    private boolean rewarded;
    private InterstitialListener listener;
    private ValueCallback rewardCallback;

    public InterstitialAd(Activity activity, String unitId) {
        // The manager's config key is kept as unitIndex; placementId stays null until setAdUnitId,
        // and getUnitId returns placementId.
        unitIndex = unitId;
    }

    public abstract String getName();

    public abstract void showRewardedAd();

    public abstract boolean isAdReady();

    public void setAdUnitId(String adUnitId) {
        placementId = adUnitId;
    }

    public String getUnitId() {
        return placementId;
    }

    public String getRevenue() {
        return "0";
    }

    public void setListener(InterstitialListener interstitialListener) {
        listener = interstitialListener;
    }

    public void load(String placementLabel) {
        placement = placementLabel;
        loadRewardedAd();
    }

    /** A new load drops the ad that was loaded before. */
    public void loadRewardedAd() {
        adReady = false;
    }

    /** Whether a loaded video is ready to show; an expired one is reported, dropped and loaded again. */
    public boolean isLoaded() {
        if (!isAdReady()) return false;
        // The same AdCache expiry rule as for interstitials, but here the listener hears
        // onInterstitialExpired before the reload.
        if (!AdCache.isExpired(getName(), loadedAt)) return true;
        adReady = false;
        if (listener != null) listener.onInterstitialExpired(this);
        loadRewardedAd();
        return false;
    }

    public void show(String placementLabel, ValueCallback onReward) {
        placement = placementLabel;
        rewardCallback = onReward;
        // Cleared on each show, so a reward from the last video cannot turn this video's hide into
        // Closed.
        rewarded = false;
        showRewardedAd();
    }

    public void destroy() {
        destroyed = true;
        adReady = false;
        // After destroy the ad holds no listener or callback, so later notify calls reach nobody.
        listener = null;
        rewardCallback = null;
    }

    protected boolean isSdkReady() {
        return MediationSdk.isInitialized();
    }

    protected void onLoadStarted() {
        loadInProgress = true;
    }

    protected void notifyLoaded() {
        loadInProgress = false;
        adReady = true;
        loadedAt = SystemClock.uptimeMillis();
        if (listener != null) listener.onInterstitialLoaded(this);
    }

    protected void notifyFailed(int errorCode, String message) {
        loadInProgress = false;
        adReady = false;
        if (listener != null) listener.onInterstitialFailed(this, errorCode, message);
    }

    protected void notifyDisplayed() {
        if (listener != null) listener.onInterstitialShown(this);
    }

    protected void notifyClicked() {
        if (listener != null) listener.onInterstitialClicked(this);
    }

    protected void rewardGranted() {
        rewarded = true;
        if (rewardCallback != null) rewardCallback.onValue(placement);
    }

    protected void notifyHidden() {
        adReady = false;
        if (listener != null) {
            // Closed when rewardGranted ran during this show, Dismissed when the video was hidden
            // without it.
            if (rewarded) listener.onInterstitialClosed(this);
            else listener.onInterstitialDismissed(this);
        }
        rewardCallback = null;
        // The callback is already dropped, so a reward that comes after the hide does not reach
        // the game.
        loadRewardedAd();
    }
}
