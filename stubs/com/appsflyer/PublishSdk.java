// Stand-in for the publishing SDK: it keeps the channel that the app was started with.
package com.appsflyer;

import android.content.Context;

public final class PublishSdk {

    public static String channel;

    private PublishSdk() {
    }

    public static void init(Context context, String publishChannel) {
        channel = publishChannel;
    }
}
