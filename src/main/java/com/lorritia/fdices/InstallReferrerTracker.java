/*
 * Reads the Play install referrer through a singleton, saves it to preferences and passes it to a
 * waiting AppSession.callback, also sending chosen query parameters to analytics. init opens an
 * InstallReferrerClient connection; the setup callback reads the referrer and always ends the
 * connection. On disconnect, the code retries while no referrer is saved: init is called again at
 * once until retryCount reaches 100, then re-run every 180 seconds until the count reaches 120.
 * referrerSaved and retryCount are static and never reset, so the retry budget is shared by all
 * init calls in the process.
 */
package com.lorritia.fdices;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.state.AppSession;
import app.util.Analytics;
import app.util.DeviceUtils;
import codec.StringDecoder;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InstallReferrerTracker {

    public static String TAG = StringDecoder.decode(new byte[]{}, "");

    public static InstallReferrerTracker getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final InstallReferrerTracker instance = new InstallReferrerTracker();
    }

    /**
     * Set only after a non-empty referrer has been saved; once true, a disconnect schedules no
     * more retries.
     */
    private static boolean referrerSaved = false;

    private InstallReferrerTracker() {
    }

    private static int retryCount = 0;

    /**
     * new Handler() binds to the looper of the thread that first loads this class and throws if
     * that thread has none, so getInstance must first be called on a looper thread such as the
     * main thread.
     */
    private static final Handler handler = new Handler();

    private InstallReferrerClient referrerClient;

    /**
     * Created once and reused, so that removeCallbacks can cancel the same pending post when
     * retries stop.
     */
    private Runnable runnable = null;

    public void init(final Context context) {
        // A restricted context gets no connection and no retries.
        if (context.isRestricted()) {
            return;
        }

        // The application context is used so the client does not keep an activity alive.
        referrerClient = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        Log.v(StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, ""));
                        try {
                            ReferrerDetails response = referrerClient.getInstallReferrer();
                            long installBegin = response.getInstallBeginTimestampSeconds();
                            long refClick = response.getReferrerClickTimestampSeconds();
                            // A zero timestamp means no install begin or referrer click was
                            // recorded; when both are zero the referrer is ignored.
                            if (installBegin > 0 || refClick > 0) {
                                String referrerUrl = response.getInstallReferrer();
                                Log.v(StringDecoder.decode(new byte[]{}, ""),
                                        StringDecoder.decode(new byte[]{}, "")
                                                + referrerUrl);
                                if (!TextUtils.isEmpty(referrerUrl)) {
                                    saveReferrer(context.getApplicationContext(), referrerUrl);
                                    referrerSaved = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Log.v(StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, ""));
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Log.v(StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, ""));
                        break;
                }
                // The connection is ended after every response code, including codes not handled
                // by the switch.
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.v(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                if (referrerClient != null) {
                    referrerClient.endConnection();
                }
                // Trace: immediate re-inits raise retryCount from 0 to 100; later disconnects
                // raise it to 101 through 119 with a delayed re-init each, and the disconnect that
                // brings it to 120 cancels any pending post and stops.
                if (!referrerSaved && retryCount < 100) {
                    retryCount++;
                    init(context.getApplicationContext());
                } else if (!referrerSaved) {
                    retryCount++;
                    if (retryCount >= 120) {
                        if (runnable != null) {
                            handler.removeCallbacks(runnable);
                            runnable = null;
                        }
                        return;
                    }
                    if (runnable == null) {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                init(context.getApplicationContext());
                            }
                        };
                    }
                    // 180000 ms is three minutes; the same Runnable is posted each time.
                    handler.postDelayed(runnable, 180000);
                }
            }
        });
    }

    /**
     * Analytics receives the full referrer, but the stored copy is cut to 1024 characters. The
     * callback fires at most once, because it is cleared after use.
     */
    private void saveReferrer(Context context, String referrer) {
        trackReferrerParams(context, referrer);
        if (referrer.length() > 1024) {
            referrer = referrer.substring(0, 1024);
        }
        DeviceUtils.putAndCommitKey(context, AppSession.adwordsReferrerKey, referrer);
        if (AppSession.callback != null) {
            AppSession.callback.onValue(referrer);
            AppSession.callback = null;
        }
    }

    private void trackReferrerParams(Context context, String referrer) {
        // A decoded prefix is put before the raw referrer so the string parses as a URI whose
        // query parameters can be read.
        Uri referrerUri = Uri.parse(StringDecoder.decode(new byte[]{}, "") + referrer);
        List<String> paramNames = Arrays.asList(
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")
        );
        // LinkedHashMap keeps the parameters in the order of paramNames for both the log and the
        // event.
        Map<String, String> paramMap = new LinkedHashMap<>();
        for (String paramName : paramNames) {
            putQueryParam(referrerUri, paramName, paramMap);
        }
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            Log.v(TAG,
                    StringDecoder.decode(new byte[]{}, "")
                            + entry.getKey() + StringDecoder.decode(new byte[]{}, "") + entry.getValue());
        }
        Analytics.onEvent(context, StringDecoder.decode(new byte[]{}, ""), paramMap);
    }

    /**
     * getQueryParameter returns the first value of a repeated key; missing or empty values are
     * left out of the map.
     */
    private void putQueryParam(Uri referrerUri, String paramName, Map<String, String> paramMap) {
        String paramValue = referrerUri.getQueryParameter(paramName);
        if (!TextUtils.isEmpty(paramValue)) {
            paramMap.put(paramName, paramValue);
        }
    }

}
