/*
 * Wires the ad manager to the game engine. The Context overload of init registers
 * PrimaryNetworkAdapter and a listener with AdsManager. The Activity overload clears the manager
 * and loads the unityTarget placement. Listener callbacks log each event and, except for
 * onAdShown, pass ad.getName() to UnityPlayerActivity.UnitySendMessage so the engine side learns
 * of it. The static list and maps are filled once when the class loads and are shared by every
 * caller.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.lorritia.fdices.GameConstants;
import com.lorritia.fdices.UnityPlayerActivity;

import app.util.Logger;
import codec.StringDecoder;
import interstitial.AdItem;
import admanager.AdListener;
import admanager.AdsManager;
import adapters.PrimaryNetworkAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bridge/bootstrap for the ad manager
 */
public class AdBridge {

    /**
     * Must stay above the static block: Java runs static initializers in source order, so
     * unityTarget is already set when the block adds it to targetList; declared below it, the list
     * would receive null.
     */
    public static String unityTarget = StringDecoder.decode(new byte[]{}, "");

    public static List<String> targetList = new ArrayList<>();
    public static HashMap<String, String> stringCache = new HashMap<>();
    public static Map<String, String> primaryConfig = new HashMap<>();
    public static Map<String, String> secondaryConfig = new HashMap<>();

    static {
        targetList.add(unityTarget);

        // putAll copies the table's current entries into this class's own map, so entries added to
        // the source table afterwards are not seen here.
        primaryConfig.putAll(GameConstants.ThemeTables.secondThemeMap);
        secondaryConfig.putAll(GameConstants.LocaleTables.secondMap);
    }

    /**
     * Java picks between the two init overloads by the argument's static type, so a caller holding
     * an Activity variable reaches the other overload and has to pass a Context-typed reference to
     * get the adapter and listener registered.
     */
    public static void init(Context context) {

        AdsManager.init(context, GameConstants.faceLimitTwo);
        AdsManager.addAdapter(new PrimaryNetworkAdapter());
        AdsManager.addListener(new AdListener() {

            @Override
            public void onAdRewarded(AdItem ad) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + ad.getName() + StringDecoder.decode(new byte[]{}, "") + ad.getUnitId());
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), ad.getName());
            }

            @Override
            public void onAdShown(AdItem ad) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onAdClosed(AdItem ad) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), ad.getName());
            }

            @Override
            public void onAdShowFailed(AdItem ad) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "")
                                + ad.getNetwork()
                                + StringDecoder.decode(new byte[]{}, "")
                                + ad.getPlacement()
                                + StringDecoder.decode(new byte[]{}, "")
                                + ad.getSize());
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), ad.getName());
            }

            @Override
            public void onAdLoaded(AdItem ad) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), ad.getName());
            }

            @Override
            public void onAdClicked(AdItem ad) {
                Logger.verbose(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), ad.getName());
            }
        });
    }

    /**
     * Registers nothing itself; the adapter and listener come only from the Context overload, and
     * clearAll runs before load on every call.
     */
    public static void init(Activity context) {
        AdsManager.clearAll();
        AdsManager.load(unityTarget);
    }
}
