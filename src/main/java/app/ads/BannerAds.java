/*
 * Sets up BannerManager with SecondaryNetworkAdapter, the faceLimitThree and faceLimitFour values,
 * and a listener whose every callback only writes a verbose log line. Unlike AdBridge and
 * InterstitialAds, no banner event is forwarded to the game engine or to analytics. The two config
 * maps are snapshots of the third theme and locale tables, taken when the class loads.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import codec.StringDecoder;
import app.util.Logger;
import com.lorritia.fdices.GameConstants;
import banner.BannerListener;
import banner.BannerManager;
import banner.BannerView;
import adapters.SecondaryNetworkAdapter;

import java.util.HashMap;
import java.util.Map;

public class BannerAds {

    public static final String bannerTag = StringDecoder.decode(new byte[]{}, "");

    public static final Map<String, String> primaryConfig = new HashMap<>();
    public static final Map<String, String> secondaryConfig = new HashMap<>();

    static {
        // Runs once at class load, before any init call, so both maps are already filled when init
        // first runs.
        primaryConfig.putAll(GameConstants.ThemeTables.thirdThemeMap);
        secondaryConfig.putAll(GameConstants.LocaleTables.thirdMap);
    }

    public static void init(Context context) {

        // The adapter is set before BannerManager.init here, the reverse of AdBridge, where
        // AdsManager.init comes before addAdapter.
        BannerManager.setAdapter(new SecondaryNetworkAdapter());
        BannerManager.init(context, GameConstants.faceLimitThree, GameConstants.faceLimitFour);
        BannerManager.setListener(new BannerListener() {
            @Override
            public void onBannerLoaded(View view, BannerView banner) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onBannerClicked(View view, BannerView banner) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onBannerFailed(View view, BannerView banner, Object error, String message) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onBannerShown(View view, BannerView banner) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onBannerExpanded(View view, BannerView banner) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onBannerClosed(View view, BannerView banner) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }
        });
    }
}
