package app.state;

import android.app.Activity;

import app.callback.ValueCallback;

import codec.StringDecoder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AppSession {

    public static final String facebookUidKey = StringDecoder.decode(new byte[]{}, "");
    public static final String adwordsReferrerKey = StringDecoder.decode(new byte[]{}, "");
    public static final String launcherTypeKey = StringDecoder.decode(new byte[]{}, "");
    public static final String firebaseTokenKey = StringDecoder.decode(new byte[]{}, "");
    public static final String idfaKey = StringDecoder.decode(new byte[]{}, "");
    public static Class activityClass = null;
    public static final String KEY_REPORT_ERROR = StringDecoder.decode(new byte[]{}, "");
    public static final String uid = StringDecoder.decode(new byte[]{}, "");
    public static Activity activity;
    public static Gson gson = new GsonBuilder().create();
    public static ValueCallback callback;

    public static void init(Activity activity) {
        AppSession.activity = activity;
        activityClass = AppSession.activity.getClass();
    }

    public static void setCallback(ValueCallback cb) {
        callback = cb;
    }
}
