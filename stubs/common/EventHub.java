// Stand-in for the analytics SDK's event hub: it keeps the listener that the app registers.
package common;

import analytics.EventListener;

public final class EventHub {

    private static EventListener listener;

    private EventHub() {
    }

    public static void register(EventListener eventListener) {
        listener = eventListener;
    }
}
