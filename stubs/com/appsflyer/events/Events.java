// Stand-in for the attribution SDK's event module: it only remembers the context that it was started with.
package com.appsflyer.events;

import android.content.Context;

public final class Events {

    public static Context context;

    private Events() {
    }

    public static void init(Context appContext) {
        context = appContext;
    }
}
