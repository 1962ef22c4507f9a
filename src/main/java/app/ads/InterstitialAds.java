/*
 * Configures InterstitialManager with faceLimitOne, TertiaryNetworkAdapter and a listener, then
 * starts a load as the last step of init. Every callback writes a verbose log, most with the ad's
 * placement and unit id appended. Only the click callback does more, reporting an analytics event
 * with the ad's revenue. Nothing is forwarded to the game engine from here, and the config maps
 * are copied from the first theme and locale tables at class load.
 */
package app.ads;

import android.app.Activity;

import app.util.Analytics;
import codec.StringDecoder;
import app.util.Logger;
import com.lorritia.fdices.App;
import com.lorritia.fdices.GameConstants;
import rewarded.InterstitialAd;
import interstitial.InterstitialListener;
import interstitial.InterstitialManager;
import adapters.TertiaryNetworkAdapter;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAds {

    public static final Map<String, String> primaryConfig = new HashMap<>();
    public static final Map<String, String> secondaryConfig = new HashMap<>();

    public static String interstitialTag = StringDecoder.decode(new byte[]{}, "");

    static {
        primaryConfig.putAll(GameConstants.ThemeTables.firstThemeMap);
        secondaryConfig.putAll(GameConstants.LocaleTables.firstMap);
    }

    public static void init(Activity context) {

        // init takes an Activity rather than a Context, so it can only be called once an Activity
        // exists.
        InterstitialManager.init(context, GameConstants.faceLimitOne);
        InterstitialManager.setAdapter(new TertiaryNetworkAdapter());
        // The listener is registered before the load below, so events raised by that load already
        // find it in place.
        InterstitialManager.setListener(new InterstitialListener() {
            @Override
            public void onInterstitialLoaded(InterstitialAd interstitial) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + interstitial.placement + StringDecoder.decode(new byte[]{}, "") + interstitial.getUnitId());
            }

            @Override
            public void onInterstitialDismissed(InterstitialAd interstitial) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onInterstitialFailed(InterstitialAd interstitial, int errorCode, String message) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onInterstitialShown(InterstitialAd interstitial) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + interstitial.placement + StringDecoder.decode(new byte[]{}, "") + interstitial.getUnitId());
            }

            @Override
            public void onInterstitialClicked(InterstitialAd interstitial) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + interstitial.placement + StringDecoder.decode(new byte[]{}, "") + interstitial.getUnitId());
                // Reads the static App.instance, which must already be set when a click arrives;
                // the revenue passed is whatever getRevenue returns at click time.
                Analytics.onEvent(App.instance, StringDecoder.decode(new byte[]{}, ""), interstitial.getRevenue());
            }

            @Override
            public void onInterstitialExpired(InterstitialAd interstitial) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + interstitial.placement + StringDecoder.decode(new byte[]{}, "") + interstitial.getUnitId());
            }

            @Override
            public void onInterstitialClosed(InterstitialAd interstitial) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + interstitial.placement + StringDecoder.decode(new byte[]{}, "") + interstitial.getUnitId());
            }
        });

        // A load starts on every init call, after the adapter and listener are set.
        InterstitialManager.load(StringDecoder.decode(new byte[]{}, ""));
    }
}
