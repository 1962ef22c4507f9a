// Stand-in for the ad mediation SDK: no network is reached; it records that it was set up and started.
package com.appsflyer;

import android.app.Activity;
import android.content.Context;

public final class MediationSdk {

    private static boolean initialized;

    private MediationSdk() {
    }

    public static void init(Context context, String appId, String appKey, String extra,
                            String publishChannelKey, String useChannelKey) {
    }

    public static void initSdk(Activity activity) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
