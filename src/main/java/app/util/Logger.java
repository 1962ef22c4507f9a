package app.util;

import android.util.Log;

import codec.StringDecoder;

public class Logger {
    public static boolean DEBUG;
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    public static void verbose(String msg) {
        if (DEBUG) {
            Log.v(TAG, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }
}
