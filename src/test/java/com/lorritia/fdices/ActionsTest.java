/*
 * Robolectric tests of the activity's actions for the game: toast and copy, share, feedback, links
 * and app launches, and vibration. Each test launches the activity through the base class, calls
 * an action and runs the main looper so that posted work happens. It then checks toasts, the
 * clipboard, started intents or the messages sent to the game. Fake apps are added to the shadow
 * package manager so that intent resolution has something to find.
 */
package com.lorritia.fdices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest extends AppTestBase {

    /**
     * Registers an activity of the package with one intent filter, so that queries for that action
     * match it; category and type are optional.
     */
    private static void installActivity(Context context, String pkg, String action, String category, String type)
            throws Exception {
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        packages.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        if (category != null) filter.addCategory(category);
        if (type != null) filter.addDataType(type);
        packages.addIntentFilterForActivity(component, filter);
    }

    private static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Expects a clip to be set; with an empty clipboard getPrimaryClip returns null and this
        // throws.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void toastAndCopy() {
        UnityPlayerActivity activity = launch().get();
        activity.fdices_toast("hello");
        // Runs posted main-thread work before the toast is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        activity.fdices_copy("CODE-42", "invite");
        assertEquals("CODE-42", clipboard(activity));
    }

    @Test
    public void shareToAMissingAppCopiesSharesToAnyAppAndTellsTheGameOnResume() throws Exception {
        ActivityController<UnityPlayerActivity> controller = launch();
        UnityPlayerActivity activity = controller.get();
        // com.chat accepts plain text shares, so a share intent has an app to resolve to.
        installActivity(activity, "com.chat", Intent.ACTION_SEND, Intent.CATEGORY_DEFAULT, "text/plain");
        activity.fdices_hideSplashPage();
        activity.fdices_share("{\"title\":\"Play with me\",\"subtitle\":\"https://example.org/i\"}");
        ShadowLooper.idleMainLooper();

        // The subtitle is expected both on the clipboard and as the shared text; the JSON names no
        // app, and a chooser is expected instead of a direct send.
        assertEquals("https://example.org/i", clipboard(activity));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.org/i", send.getStringExtra(Intent.EXTRA_TEXT));

        // The pause and resume are what make the activity report the pending share: the game gets
        // "true" and the pending flag is cleared.
        controller.pause().resume();
        assertEquals("true", lastMessage());
        assertFalse(PendingUnityMessage.hasPending());
    }

    @Test
    public void shareThatNoAppTakesLeavesNothingPending() {
        UnityPlayerActivity activity = launch().get();
        activity.fdices_share("{\"title\":\"t\",\"subtitle\":\"s\"}");
        ShadowLooper.idleMainLooper();
        // With no app for text installed, nothing starts and no pending result is left for the
        // next resume.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(PendingUnityMessage.hasPending());
    }

    /** The mail intent's action is a hidden value that no app answers, so the app says so in a toast. */
    @Test
    public void feedbackWithoutAMailAppShowsAToast() {
        UnityPlayerActivity activity = launch().get();
        activity.fdices_feedback("crash at level 3");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }

    @Test
    public void linksAndApps() throws Exception {
        UnityPlayerActivity activity = launch().get();
        ShadowActivity shadow = shadowOf(activity);
        // Only com.other is installed, as a launcher app, so it is the one app that the install
        // checks and opens can find.
        installActivity(activity, "com.other", Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER, null);

        activity.fdices_openWebPage("https://example.org/news");
        assertEquals("https://example.org/news", shadow.getNextStartedActivity().getDataString());

        assertTrue(activity.fdices_checkAppInstalled("com.other"));
        assertFalse(activity.fdices_checkAppInstalled("com.missing"));
        activity.fdices_openApp("com.other");
        ShadowLooper.idleMainLooper();
        assertEquals("com.other", shadow.getNextStartedActivity().getComponent().getPackageName());
        activity.fdices_openApp("com.missing");
        ShadowLooper.idleMainLooper();
        assertNull(shadow.getNextStartedActivity());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());

        // The store page is opened by its data string, so it works for a package that is not
        // installed.
        activity.fdices_openAppInGooglePlayByPg("com.missing");
        assertTrue(shadow.getNextStartedActivity().getDataString().contains("com.missing"));
        activity.fdices_rateStar();
        // Rating targets this app's own package.
        assertTrue(shadow.getNextStartedActivity().getDataString().endsWith(activity.getPackageName()));

        // updateApp opens the named app when it is installed and, when it is not, opens the url
        // from the JSON.
        activity.fdices_updateApp("{\"displayName\":\"com.other\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("com.other", shadow.getNextStartedActivity().getComponent().getPackageName());
        activity.fdices_updateApp("{\"displayName\":\"com.missing\",\"url\":\"https://example.org/get\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("https://example.org/get", shadow.getNextStartedActivity().getDataString());
    }

    /** The vibrator service's name is a hidden value, so nothing vibrates. */
    @Test
    public void vibrationFindsNoVibrator() throws Exception {
        UnityPlayerActivity activity = launch().get();
        activity.fdices_vibrate(200, 128);
        Thread.sleep(100);
        activity.fdices_virateCancel();
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
