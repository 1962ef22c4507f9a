package app.util;

import android.util.Log;

import codec.StringDecoder;

public class Logger {
    private static boolean DEBUG;
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    public static void v(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }
}
