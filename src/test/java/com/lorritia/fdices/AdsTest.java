/*
 * Checks the ad calls of UnityPlayerActivity under Robolectric: interstitials with their show
 * interval, rewarded video, banners, and the ad cache. The unit-id maps are static and mutable, so
 * saveConfigs copies each one before a test and restoreConfigs writes the copies back afterwards.
 * That lets a test clear or rewrite unit ids without affecting the next test. Each test starts
 * through startGame and then checks what reached the game in UnityPlayer.messages, mostly by
 * counting entries or reading the last message.
 */
package com.lorritia.fdices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.ads.AdBridge;
import app.ads.BannerAds;
import app.ads.InterstitialAds;
import banner.BannerListener;
import banner.BannerManager;
import banner.BannerView;
import core.AdCache;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestBase {

    /**
     * The three static unit-id maps the app reads. Their order must match saved, because
     * restoreConfigs pairs the two lists by index.
     */
    private final List<Map<String, String>> configs =
            List.of(AdBridge.secondaryConfig, BannerAds.secondaryConfig, InterstitialAds.secondaryConfig);
    /**
     * JUnit 4 builds a new test instance for each test method, so this list starts empty every
     * time and gets exactly one snapshot per map.
     */
    private final List<Map<String, String>> saved = new java.util.ArrayList<>();

    @Before
    public void saveConfigs() {
        // Each snapshot is a separate HashMap, so a test that edits the live map leaves its
        // snapshot untouched.
        for (Map<String, String> config : configs) saved.add(new HashMap<>(config));
    }

    @After
    public void restoreConfigs() {
        for (int i = 0; i < configs.size(); i++) {
            // The map is cleared and refilled in place, not replaced, because the app keeps
            // reading these same static objects. Clearing first also drops keys a test added, such
            // as "a" and "b".
            configs.get(i).clear();
            configs.get(i).putAll(saved.get(i));
        }
    }

    /**
     * After the splash page is hidden, messages to the game can be checked. StartAndDeviceTest
     * shows that lifecycle messages are not sent before that.
     */
    private static UnityPlayerActivity startGame() {
        UnityPlayerActivity activity = launch().get();
        activity.fdices_hideSplashPage();
        return activity;
    }

    /**
     * The UnityPlayer is the first child of the content view. Banner holders are added as children
     * of the player, which is where the banner tests look for them.
     */
    private static UnityPlayer player(UnityPlayerActivity activity) {
        return (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void interstitialIsShownToTheGameAndLoadedAgain() {
        UnityPlayerActivity activity = startGame();
        activity.fdices_preLoadInterstitialAd("menu");
        assertTrue(activity.fdices_isPreLoadIntersititialAd("menu"));
        // The last message after a preload is the network name the load reported. It is kept so
        // the reload can be compared against it.
        String network = lastMessage();
        int before = UnityPlayer.messages.size();
        activity.fdices_showInterstitialAd("menu");
        // closed, then loaded again
        assertEquals(before + 2, UnityPlayer.messages.size());
        // The reload after the close reports the same network as the first load.
        assertEquals(network, lastMessage());
        assertTrue(activity.fdices_isPreLoadIntersititialAd("menu"));
    }

    @Test
    public void intervalLetsOneInterstitialThroughEveryNRequests() {
        UnityPlayerActivity activity = startGame();
        // With an interval of 3, requests 1 and 2 send nothing, request 3 shows the ad and sends
        // its close and reload messages, and request 4 starts counting again. That gives [0, 0, 2,
        // 0]. Request 3 still shows even though nothing was preloaded here.
        activity.fdices_setIntstitlAdInterval(3);
        int[] sent = new int[4];
        for (int i = 0; i < 4; i++) {
            int before = UnityPlayer.messages.size();
            activity.fdices_showInterstitialAd("level");
            sent[i] = UnityPlayer.messages.size() - before;
        }
        assertEquals("[0, 0, 2, 0]", java.util.Arrays.toString(sent));
    }

    @Test
    public void anInterstitialUnitWithoutIdFailsToLoadAndIsNotShown() {
        // Every key stays in the map but its id becomes empty, so each unit exists without an id.
        AdBridge.secondaryConfig.replaceAll((unit, id) -> "");
        UnityPlayerActivity activity = startGame();
        activity.fdices_preLoadInterstitialAd("menu");
        assertFalse(activity.fdices_isPreLoadIntersititialAd("menu"));
        activity.fdices_showInterstitialAd("menu");
        // A failed unit sends nothing at all to the game, not even a notice.
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void adSettingsTurnOnTheCacheAndExpireOldAds() {
        UnityPlayerActivity activity = startGame();
        activity.fdices_preLoadInterstitialAd("menu");
        String network = lastMessage();
        // This entry has a key that matches no network. It is there to check that the limit config
        // discards entries it does not name.
        AdCache.entries.put("stale", new AdCache.AdCacheEntry());
        // The config is the JSON object {"<network>":{}}. Afterwards the cache holds only that
        // network's entry, and "stale" is gone.
        activity.fdices_setAdLimitConfig("{\"" + network + "\":{}}");
        assertEquals(List.of(network), List.copyOf(AdCache.entries.keySet()));

        // With a 1000 ms lifetime, the check at 500 ms still sees the ad. The check at 1100 ms
        // (500 + 600) finds it expired.
        AdCache.entries.get(network).ttlMillis = 1000;
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(activity.fdices_isPreLoadIntersititialAd("menu"));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertFalse(activity.fdices_isPreLoadIntersititialAd("menu"));
        // The query that found the ad expired started a new load, which completes right away here,
        // so the next query is true again.
        assertTrue(activity.fdices_isPreLoadIntersititialAd("menu"));
    }

    @Test
    public void rewardedVideoGrantsTheRewardAndLoadsAgain() {
        UnityPlayerActivity activity = startGame();
        activity.fdices_preLoadVideoAd("bonus");
        // The video load finishes only through posted main-looper work, so the looper is idled
        // before readiness is checked, and again after the show.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.fdices_isPreLoadVideoAdSuccess("bonus"));
        activity.fdices_showVideoAd("bonus");
        // Showing the video sends its placement name, "bonus", to the game.
        assertEquals("bonus", lastMessage());
        ShadowLooper.idleMainLooper();
        assertTrue(activity.fdices_isPreLoadVideoAdSuccess("bonus"));
    }

    @Test
    public void aVideoThatIsNotReadyIsToldToTheGame() {
        // Clearing InterstitialAds.secondaryConfig is enough to leave the video without a unit, so
        // its load fails.
        InterstitialAds.secondaryConfig.clear();
        UnityPlayerActivity activity = startGame();
        activity.fdices_preLoadVideoAd("bonus");
        assertFalse(activity.fdices_isPreLoadVideoAdSuccess("bonus"));
        activity.fdices_showVideoAd("bonus");
        // The game still gets the placement name, even though nothing was ready to show.
        assertEquals("bonus", lastMessage());
    }

    @Test
    public void bannerIsShownOverThePlayerHiddenAndRebuiltOnReset() {
        // Each banner unit gets the same non-empty id.
        BannerAds.secondaryConfig.replaceAll((unit, id) -> "banner-unit");
        UnityPlayerActivity activity = startGame();
        UnityPlayer player = player(activity);
        activity.fdices_showBannerAdView();
        ViewGroup holder = (ViewGroup) player.getChildAt(0);
        ViewGroup container = (ViewGroup) holder.getChildAt(1);
        // In the holder, child 0 is the placeholder, hidden once a banner fills child 1, the
        // container, which then holds one view.
        assertEquals(View.GONE, holder.getChildAt(0).getVisibility());
        assertEquals(1, container.getChildCount());

        // resetAdConfig rebuilds the banner, so the player has a different holder object in the
        // same single slot.
        activity.resetAdConfig();
        assertEquals(1, player.getChildCount());
        assertNotSame(holder, player.getChildAt(0));

        activity.fdices_hideBannerAdView();
        // Hiding removes the holder from the player entirely.
        assertEquals(0, player.getChildCount());
    }

    /** Two banner units share one view; each one's load is issued and reported. */
    @Test
    public void everyBannerUnitLoads() {
        // The map is cleared first, so exactly the two units "a" and "b" are configured.
        BannerAds.secondaryConfig.clear();
        BannerAds.secondaryConfig.put("a", "banner-a");
        BannerAds.secondaryConfig.put("b", "banner-b");
        UnityPlayerActivity activity = startGame();
        List<BannerView> loaded = new java.util.ArrayList<>();
        BannerManager.setListener(new BannerListener() {
            @Override public void onBannerLoaded(View view, BannerView banner) { loaded.add(banner); }
            @Override public void onBannerClicked(View view, BannerView banner) { }
            @Override public void onBannerFailed(View view, BannerView banner, Object error, String message) { }
            @Override public void onBannerShown(View view, BannerView banner) { }
            @Override public void onBannerExpanded(View view, BannerView banner) { }
            @Override public void onBannerClosed(View view, BannerView banner) { }
        });
        activity.fdices_showBannerAdView();
        // Each of the two units reports one load through the shared listener.
        assertEquals(2, loaded.size());
    }

    /** The banner's own config leaves its unit id empty, so the slot keeps its placeholder. */
    @Test
    public void bannerWithoutUnitIdKeepsItsPlaceholder() {
        UnityPlayerActivity activity = startGame();
        activity.fdices_showBannerAdView();
        ViewGroup holder = (ViewGroup) player(activity).getChildAt(0);
        // The placeholder stays visible and the container stays empty, because no banner view is
        // ever added.
        assertEquals(View.VISIBLE, holder.getChildAt(0).getVisibility());
        assertEquals(0, ((ViewGroup) holder.getChildAt(1)).getChildCount());
    }
}
