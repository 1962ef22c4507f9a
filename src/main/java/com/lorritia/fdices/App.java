/*
 * Application subclass that sets up the process at startup. onCreate stores the instance, turns
 * the Logger flag off, starts the analytics, attribution and ad SDKs, installs a filtering
 * uncaught-exception handler, routes EventHub value events to MobclickAgent and then runs the main
 * initialization. The shared Gson and OkHttpClient are created once when the class loads and
 * handed out through static getters. The advertising ID is read on a background thread and saved
 * under AppSession.idfaKey. The instance is assigned first, so it is already set while every later
 * init call runs.
 */
package com.lorritia.fdices;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import app.ads.AdBridge;
import app.data.RecordInfo;
import app.state.AppSession;
import app.util.DeviceUtils;

import common.EventHub;
import codec.StringDecoder;

import com.appsflyer.AdjustSdk;
import com.appsflyer.LogTools;
import com.appsflyer.MediationSdk;
import com.appsflyer.PublishSdk;
import com.appsflyer.events.Events;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import analytics.EventListener;

import java.util.Map;

import okhttp3.OkHttpClient;

public class App extends MultiDexApplication {

    /**
     * Set in onCreate; null until the application object has been created.
     */
    public static App instance;
    private static Gson gson = new Gson();
    /**
     * Created once at class load and returned to every caller of getOkHttpClient, so the whole app
     * shares one client and its connection pool.
     */
    private static OkHttpClient sOkHttpClient = new OkHttpClient();

    /**
     * Both start empty, and this class never assigns them.
     */
    public static String UID = "";
    public static String INVITE_CODE = "";

    public static Gson getGson() {
        return gson;
    }

    public static OkHttpClient getOkHttpClient() {
        return sOkHttpClient;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Cleared before initSDK, so the flag is already false while the SDKs start.
        app.util.Logger.DEBUG = false;

        initSDK();

        // Runs after initSDK, so the handler installed here wraps whatever default handler is in
        // place at that point and forwards to it.
        fixGMSException();

        // Forwards each value event posted through EventHub to Umeng's MobclickAgent with the same
        // context, id, parameters and duration.
        EventHub.register(new EventListener() {
            @Override
            public void onEventValue(Context context, String id, Map<String, String> params, int du) {

                MobclickAgent.onEventValue(context, id, params, du);
            }
        });

        initMain();
    }

    /**
     * Starts each SDK with keys produced by StringDecoder; the two channel keys are decoded first
     * because MediationSdk takes them as its last two arguments.
     */
    private void initSDK() {
        LogTools.setIsDebug(false);
        // appsflyer
        Events.init(this);
        // adjust
        AdjustSdk.init(this, StringDecoder.decode(new byte[]{}, ""));

        String defaultPublishChannelKey = StringDecoder.decode(new byte[]{}, "");
        String defaultUseChannelKey = StringDecoder.decode(new byte[]{}, "");

        PublishSdk.init(this, StringDecoder.decode(new byte[]{}, ""));
        MediationSdk.init(this, StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), "", defaultPublishChannelKey, defaultUseChannelKey);
    }

    /**
     * Runs the Gson check, the Android P dialog call, ad bridge setup, the advertising ID fetch
     * and install referrer tracking in that order; only fetchIDFA leaves the main thread.
     */
    private void initMain() {
        testGson();
        DeviceUtils.closeAndroidPDialog();
        AdBridge.init(this);
        fetchIDFA();
        InstallReferrerTracker.getInstance().init(this);

    }

    /**
     * Serializes a RecordInfo with only its name set and compares the JSON with an expected
     * string; a mismatch is only logged with the JSON appended, never thrown.
     */
    private void testGson() {
        RecordInfo recordInfo = new RecordInfo();
        recordInfo.setName(StringDecoder.decode(new byte[]{}, ""));
        String json = getGson().toJson(recordInfo);
        if (!TextUtils.equals(json, StringDecoder.decode(new byte[]{}, ""))) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + json);
        }
    }

    /**
     * Any exception while installing the handler is swallowed so that startup continues.
     */
    private void fixGMSException() {
        try {
            handleGMSException();
        } catch (Exception e) {
        }
    }

    private void handleGMSException() {
        // Captured before it is replaced, so exceptions that are not filtered still reach the
        // previous handler.
        final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Matched exceptions are dropped, so the previous handler never sees them;
                // everything else is passed on unchanged.
                if (!isGMSException(t, e)) {
                    oldHandler.uncaughtException(t, e); // 抛给老的Handler
                }
            }
        });
    }

    private boolean isGMSException(Thread t, Throwable e) {
        // A null throwable, or a thread whose id is 1, is never filtered.
        if (e == null || t.getId() == 1) {
            return false;
        }

        // Filters only when the top stack frame contains one decoded marker and the message
        // contains another; an empty trace or a null message means no match.
        if (e.getStackTrace() != null && e.getStackTrace().length > 0 && e.getStackTrace()[0].toString().contains(StringDecoder.decode(new byte[]{}, "")) && e.getMessage() != null && e.getMessage().contains(StringDecoder.decode(new byte[]{}, "")))
            return true;
        return false;
    }

    /**
     * Reads the advertising ID on a new thread because getAdvertisingIdInfo blocks; any failure,
     * such as Play services being unavailable, is ignored and nothing is stored.
     */
    private void fetchIDFA() {
        new Thread() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(App.this);
                    String adId = advertisingIdInfo.getId();
                    // Commits the ID under AppSession.idfaKey for later readers.
                    DeviceUtils.putAndCommitKey(App.this, AppSession.idfaKey, adId);
                } catch (Exception e) {

                }
            }
        }.start();
    }
}
