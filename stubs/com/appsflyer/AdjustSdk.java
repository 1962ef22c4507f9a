// Stand-in for the attribution SDK's Adjust bridge: it keeps the app token and counts resumed sessions.
package com.appsflyer;

import android.content.Context;

public final class AdjustSdk {

    public static String appToken;
    public static int sessions;

    private AdjustSdk() {
    }

    public static void init(Context context, String token) {
        appToken = token;
    }

    public static void onResume() {
        sessions++;
    }
}
