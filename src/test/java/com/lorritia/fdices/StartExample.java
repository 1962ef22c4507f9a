/*
 * Drives the app from standard input. Each line names an fdices_ method and its arguments, which
 * are converted from text, the method is invoked on the launched activity, the main looper is
 * idled, and report prints whatever is new. New items include game messages, analytics records,
 * Adjust events, started activities, toasts and the clipboard. At end of input the activity is
 * paused, stopped and destroyed, followed by one last report.
 */
package com.lorritia.fdices;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The start command (README): launches the app, then reads lines "method arg..." from standard input and calls
 * that fdices_ method on the running activity, as the game's scripts do, and prints what the host saw.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends AppTestBase {

    @Test
    public void run() throws Exception {
        ActivityController<UnityPlayerActivity> controller = launch();
        UnityPlayerActivity activity = controller.get();
        System.out.println("started " + activity.getClass().getSimpleName() + "; type: method arg...");
        report(activity);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // A blank line splits to [""] and is skipped on the next line. Because arguments are
            // split on whitespace, a JSON map must be typed without spaces.
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) continue;
            try {
                System.out.println("= " + call(activity, words));
            } catch (Exception e) {
                // Invoke wraps the method's own exception, so the cause is printed instead of the
                // wrapper.
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println("! " + cause);
            }
            // Idling runs any work the call posted, so its effects appear in this report.
            ShadowLooper.idleMainLooper();
            report(activity);
        }
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        report(activity);
    }

    private static Object call(UnityPlayerActivity activity, String[] words) throws Exception {
        // The prefix is optional: "hideSplashPage" and "fdices_hideSplashPage" call the same
        // method.
        String name = words[0].startsWith("fdices_") ? words[0] : "fdices_" + words[0];
        // Methods are matched by name and argument count only, and the first match is invoked.
        // getDeclaredMethods covers only methods declared in UnityPlayerActivity itself, and
        // setAccessible also opens the private ones.
        for (Method method : UnityPlayerActivity.class.getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || types.length != words.length - 1) continue;
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) args[i] = convert(types[i], words[i + 1]);
            method.setAccessible(true);
            return method.invoke(activity, args);
        }
        throw new NoSuchMethodException(name + " with " + (words.length - 1) + " arguments");
    }

    /**
     * Primitives are parsed from text, so bad input throws and is printed with "!". Map parameters
     * are built from a JSON object, such as {"item":"coins"}. Any other type gets the raw text.
     */
    private static Object convert(Class<?> type, String text) throws Exception {
        if (type == int.class) return Integer.parseInt(text);
        if (type == long.class) return Long.parseLong(text);
        if (type == double.class) return Double.parseDouble(text);
        // Any text other than "true", ignoring case, gives false.
        if (type == boolean.class) return Boolean.parseBoolean(text);
        if (type == Map.class) {
            JSONObject json = new JSONObject(text);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        }
        return text;
    }

    /**
     * Toast and clipboard text is printed only when it differs from the previous report, so a
     * repeat of the same text is not shown again.
     */
    private static String lastToast;
    private static CharSequence lastClip;

    /**
     * These counts are list positions already printed. Each report prints from there to the end
     * and then moves them forward.
     */
    private static int seenMessages, seenRecorded, seenTracked;

    private static void report(UnityPlayerActivity activity) {
        for (String[] m : UnityPlayer.messages.subList(seenMessages, UnityPlayer.messages.size())) {
            System.out.println("  game <- " + m[0] + "." + m[1] + "(" + m[2] + ")");
        }
        seenMessages = UnityPlayer.messages.size();
        for (String line : MobclickAgent.recorded.subList(seenRecorded, MobclickAgent.recorded.size())) {
            System.out.println("  analytics " + line);
        }
        seenRecorded = MobclickAgent.recorded.size();
        for (AdjustEvent event : Adjust.tracked.subList(seenTracked, Adjust.tracked.size())) {
            System.out.println("  adjust " + event.eventToken
                    + (event.revenue == null ? "" : " " + event.revenue + " " + event.currency));
        }
        seenTracked = Adjust.tracked.size();
        // Each started intent is removed as it is read, so this loop drains the queue and none is
        // printed twice.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("  started " + intent);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("  toast " + toast);
        lastToast = toast;
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // Only the first item of the clipboard is read.
        CharSequence text = clip == null ? null : clip.getItemAt(0).getText();
        if (text != null && !text.equals(lastClip)) System.out.println("  clipboard " + text);
        lastClip = text;
    }
}
