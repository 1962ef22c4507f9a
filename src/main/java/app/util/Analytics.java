package app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class Analytics {

    public static void onEvent(Context context, String eventId, String label){
        MobclickAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId){
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, final Map<String, String> map){
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void onEventValue(Context context, String eventId, final Map<String, String> map, int value){
        MobclickAgent.onEventValue(context, eventId, map, value);
    }
}
