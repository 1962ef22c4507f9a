// Stand-in for the attribution SDK's log switch.
package com.appsflyer;

public final class LogTools {

    public static boolean debug;

    private LogTools() {
    }

    public static void setIsDebug(boolean isDebug) {
        debug = isDebug;
    }
}
