package com.lorritia.fdices;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.android.installreferrer.api.InstallReferrerClient;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.util.DeviceUtils;
import core.AdCache;

/** Starts the app as a device would: App, then the launcher AppActivity, then the activity that it starts. */
public abstract class AppTestBase {

    /** Resets what the app keeps in static fields, which outlive one Robolectric application. */
    @Before
    public void resetStatics() throws Exception {
        java.lang.reflect.Field prefs = DeviceUtils.class.getDeclaredField("sSharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        UnityPlayerActivity.directorInitSuccess = false;
        UnityPlayer.messages.clear();
        MobclickAgent.recorded.clear();
        Adjust.tracked.clear();
        PendingUnityMessage.recycle();
        AdCache.recycle();
        System.clearProperty(InstallReferrerClient.REFERRER_PROPERTY);
    }

    /** Launches the app and returns the game's activity, resumed. */
    public static ActivityController<UnityPlayerActivity> launch() {
        AppActivity launcher = Robolectric.buildActivity(AppActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        return game;
    }

    /** What the game got, as "message" strings (the object and method names are hidden values). */
    public static String lastMessage() {
        List<String[]> messages = UnityPlayer.messages;
        return messages.isEmpty() ? null : messages.get(messages.size() - 1)[2];
    }
}
