// Stand-in for the analytics SDK: nothing is sent; each call is recorded as a line in `recorded`.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each call is kept in the list even with no SDK setup first, and the list only grows; Umeng's
 * agent sends events and needs UMConfigure.init before them.
 */
public final class MobclickAgent {

    public static final List<String> recorded = new ArrayList<>();

    private MobclickAgent() {
    }

    private static void record(String line) {
        recorded.add(line);
    }

    public static void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record("event " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        record("value " + eventId + " " + map + " " + value);
    }

    public static void onPause(Context context) {
        record("pause");
    }

    public static void onResume(Context context) {
        record("resume");
    }

    public static void reportError(Context context, String error) {
        record("error " + error);
    }

    public static void onProfileSignIn(String userId) {
        record("signIn " + userId);
    }
}
