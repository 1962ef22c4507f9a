/*
 * Callbacks that each AdItem sends, in list order, to every listener that AdsManager registered.
 */
package admanager;

import interstitial.AdItem;

public interface AdListener {
    void onAdRewarded(AdItem ad);

    void onAdShown(AdItem ad);

    void onAdClosed(AdItem ad);

    void onAdShowFailed(AdItem ad);

    void onAdLoaded(AdItem ad);

    void onAdClicked(AdItem ad);
}
