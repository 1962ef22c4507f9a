/*
 * Rewarded video events from each InterstitialAd to the single listener that InterstitialManager
 * set; a hidden video reports Closed if it granted its reward and Dismissed if not.
 */
package interstitial;

import rewarded.InterstitialAd;

public interface InterstitialListener {
    void onInterstitialLoaded(InterstitialAd interstitial);

    void onInterstitialDismissed(InterstitialAd interstitial);

    void onInterstitialFailed(InterstitialAd interstitial, int errorCode, String message);

    void onInterstitialShown(InterstitialAd interstitial);

    void onInterstitialClicked(InterstitialAd interstitial);

    void onInterstitialExpired(InterstitialAd interstitial);

    void onInterstitialClosed(InterstitialAd interstitial);
}
