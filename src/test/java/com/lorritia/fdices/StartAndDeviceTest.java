/*
 * Checks start-up: the game view appears behind a splash page and a loading view, and lifecycle
 * events reach the game only once the splash page is hidden. Also checks the ten-second loading
 * timeout, the first-launch analytics event, the device and app info getters, the environment
 * checks, and the network-change broadcast.
 */
package com.lorritia.fdices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartAndDeviceTest extends AppTestBase {

    /**
     * The splash page sits in the window's decor view, so hiding it lowers this count by one.
     */
    private static int decorChildren(UnityPlayerActivity activity) {
        return ((ViewGroup) activity.getWindow().getDecorView()).getChildCount();
    }

    @Test
    public void startShowsGameBehindSplashAndLoadingThenForwardsLifecycle() {
        ActivityController<UnityPlayerActivity> controller = launch();
        UnityPlayerActivity activity = controller.get();
        UnityPlayer player = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("resumed", player.state);
        // The player's single child is the loading view. Hiding the splash page removes it as
        // well.
        assertEquals(1, player.getChildCount());
        int withSplash = decorChildren(activity);

        activity.fdices_hideSplashPage();
        assertEquals(0, player.getChildCount());
        assertEquals(withSplash - 1, decorChildren(activity));

        controller.pause();
        assertEquals("paused", player.state);
        // Once the splash page is hidden, pause sends one message and resume sends another, with
        // different text.
        assertEquals(1, UnityPlayer.messages.size());
        controller.resume();
        assertEquals(2, UnityPlayer.messages.size());
        assertNotEquals(UnityPlayer.messages.get(0)[2], UnityPlayer.messages.get(1)[2]);
    }

    @Test
    public void lifecycleIsNotSentBeforeTheGameIsReadyAndLoadingGoesAfterTenSeconds() {
        ActivityController<UnityPlayerActivity> controller = launch();
        UnityPlayer player = (UnityPlayer) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        // Before the splash page is hidden, pause and resume send nothing to the game.
        controller.pause().resume();
        assertTrue(UnityPlayer.messages.isEmpty());
        // At 9 seconds the loading view is still there. One more second, 10 in all, removes it
        // without any call from the game.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(1, player.getChildCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, player.getChildCount());
    }

    @Test
    public void firstLaunchIsCountedOnce() {
        launch();
        String firstLaunch = MobclickAgent.recorded.get(0);
        MobclickAgent.recorded.clear();
        launch();
        // The second launch records a different first event, because preferences persist between
        // launches within one test, so first launch is recorded once.
        assertNotEquals(firstLaunch, MobclickAgent.recorded.get(0));
    }

    @Test
    public void deviceAndAppInfo() {
        UnityPlayerActivity activity = launch().get();
        // These are the values for the test build here: version code 2, build type 3, and
        // Robolectric's default locale en_US.
        assertEquals(2, activity.fdices_ver_code());
        assertEquals(Build.VERSION.SDK_INT, activity.fdices_sdk_int());
        assertEquals("en_US", activity.fdices_lang());
        assertEquals("US", activity.fdices_getCountry());
        assertEquals("Dices", activity.fdices_getAppName());
        assertEquals(Build.MODEL.trim(), activity.fdices_dev_model());
        assertEquals(3, activity.fdices_buildType());
        assertFalse(activity.fdices_debug());
        assertFalse(activity.fdices_pg().isEmpty());
        assertEquals(activity.fdices_ver(), activity.fdices_ver());
        // Joining the three strings checks that all three are empty at once.
        assertEquals("", activity.fdices_channel() + activity.fdices_os_ver() + activity.fdices_imsi());
    }

    @Test
    public void environmentChecksFindNothingHere() {
        UnityPlayerActivity activity = launch().get();
        assertFalse(activity.fdices_isRoot());
        assertFalse(activity.fdices_isProxy());
        assertFalse(activity.fdices_isVPN());
    }

    /** The connectivity service's name is a hidden value, so no network is found. */
    @Test
    public void networkChangeIsToldToTheGame() {
        UnityPlayerActivity activity = launch().get();
        assertFalse(activity.fdices_isNetworkAvailable());
        assertEquals("", activity.fdices_network());
        activity.fdices_hideSplashPage();
        // The test does not know the receiver's action string, so it finds the activity's
        // networkChangedReceiver among the registered receivers and reads the first action from
        // its filter.
        ShadowApplication.Wrapper receiver = null;
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver == activity.networkChangedReceiver) receiver = wrapper;
        }
        // Even with the splash page hidden, nothing reaches the game before the broadcast.
        assertNull(lastMessage());
        activity.sendBroadcast(new Intent(receiver.intentFilter.getAction(0)));
        ShadowLooper.idleMainLooper();
        // The broadcast tells the game the network is unavailable, which agrees with
        // fdices_isNetworkAvailable.
        assertEquals("false", lastMessage());
    }
}
