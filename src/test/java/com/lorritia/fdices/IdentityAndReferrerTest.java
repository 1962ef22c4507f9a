/*
 * Checks that the user id survives a relaunch, how the ad and device identifiers fall back to one
 * another, and how the install referrer is truncated, stored, reported and cleared.
 */
package com.lorritia.fdices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.billing.BillingSdk;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.state.AppSession;
import app.util.DeviceUtils;

@RunWith(RobolectricTestRunner.class)
public class IdentityAndReferrerTest extends AppTestBase {

    @Test
    public void uidIsKeptAcrossARestart() {
        UnityPlayerActivity activity = launch().get();
        // The uid also goes to BillingSdk.userId.
        activity.fdices_sendUID("user-7");
        assertEquals("user-7", BillingSdk.userId);
        // Only the in-memory copy is cleared. The next launch in the same test reads the saved
        // value back, because stored preferences are reset only before each test.
        App.UID = "";
        launch();
        assertEquals("user-7", App.UID);
    }

    @Test
    public void identifiers() throws Exception {
        UnityPlayerActivity activity = launch().get();
        // The idfa is filled in later, so the test polls up to 200 times at 10 ms, about two
        // seconds.
        for (int i = 0; i < 200 && activity.fdices_idfa().isEmpty(); i++) Thread.sleep(10);
        String idfa = activity.fdices_idfa();
        assertFalse(idfa.isEmpty());
        assertEquals(idfa, activity.fdices_aid());
        // Once the stored idfa is empty, aid falls back to the secure-settings value.
        DeviceUtils.putAndCommitKey(activity, AppSession.idfaKey, "");
        assertEquals(AppUtils.getSecureSettingValue(), activity.fdices_aid());
        assertEquals(activity.fdices_umid(), activity.fdices_umid());
        assertEquals("", activity.fdices_getFirebaseToken());
        // no signature under the host, and the certificate type is a hidden value
        assertThrows(NullPointerException.class, activity::fdices_hash);
    }

    @Test
    public void installReferrerIsSavedReportedAndHandedToTheGame() {
        // The prefix "utm_source=mail&utm_campaign=" is 29 characters, and 'x' is appended until
        // the string reaches 1100, so truncation can be seen.
        StringBuilder longReferrer = new StringBuilder("utm_source=mail&utm_campaign=");
        while (longReferrer.length() < 1100) longReferrer.append('x');
        UnityPlayerActivity activity = launch().get();
        activity.fdices_hideSplashPage();
        // The tracker reads the referrer from this system property. resetStatics clears the
        // property before each test.
        System.setProperty(InstallReferrerClient.REFERRER_PROPERTY, longReferrer.toString());
        InstallReferrerTracker.getInstance().init(RuntimeEnvironment.getApplication());

        // Only the first 1024 characters are kept, both for getAdWords and for the message to the
        // game.
        String saved = longReferrer.substring(0, 1024);
        assertEquals(saved, activity.fdices_getAdWords());
        assertEquals(saved, lastMessage());
        // the campaign parameters' names are hidden values, so none is found in this referrer
        assertTrue(MobclickAgent.recorded.get(MobclickAgent.recorded.size() - 1).endsWith(" {}"));
        activity.fdices_clearAdWords();
        assertEquals("", activity.fdices_getAdWords());
    }

    @Test
    public void noReferrerWithoutACampaign() {
        UnityPlayerActivity activity = launch().get();
        // With no property set, there is no referrer, and getAdWords stays empty.
        InstallReferrerTracker.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals("", activity.fdices_getAdWords());
    }
}
