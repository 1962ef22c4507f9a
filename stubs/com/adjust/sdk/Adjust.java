// Stand-in for the attribution SDK: no server is reached, so no adid is ever assigned; tracked events are kept.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {

    public static final List<AdjustEvent> tracked = new ArrayList<>();

    private Adjust() {
    }

    public static String getAdid() {
        return null;
    }

    public static void trackEvent(AdjustEvent event) {
        tracked.add(event);
    }
}
