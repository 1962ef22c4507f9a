/*
 * Checks analytics, attribution, billing and secure-string calls by reading what MobclickAgent,
 * Adjust and BillingSdk record, plus the messages the game gets. The billing test checks that a
 * purchase ends as cancelled and that prices appear only after products are queried.
 */
package com.lorritia.fdices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.appsflyer.billing.BillingSdk;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBillingSecureTest extends AppTestBase {

    @Test
    public void analyticsEvents() {
        UnityPlayerActivity activity = launch().get();
        List<String> recorded = MobclickAgent.recorded;
        // Launching already records analytics, such as the first-launch event, so the list is
        // cleared before the calls under test.
        recorded.clear();
        activity.fdices_onEvent("win");
        activity.fdices_onEventParam("level", "3");
        activity.fdices_onEvent("shop", Collections.singletonMap("item", "coins"));
        activity.fdices_onEventValue("score", 120);
        activity.fdices_onProfileSignIn("player-9");
        // A value event without parameters logs them as null. The sign-in logs the hash code of
        // the id, not the id itself, while App.INVITE_CODE keeps the plain id.
        assertEquals("[event win, event level 3, event shop {item=coins}, value score null 120, signIn "
                + "player-9".hashCode() + "]", recorded.toString());
        assertEquals("player-9", App.INVITE_CODE);

        activity.fdices_adjustEvent("tok1");
        activity.fdices_adjustEventWithRevenue("tok2", 1.99, "USD");
        // Index 1 is the revenue event, because tok1 was tracked first and resetStatics emptied
        // the list before the test.
        assertEquals("tok2", Adjust.tracked.get(1).eventToken);
        assertEquals(1.99, Adjust.tracked.get(1).revenue, 0);
        assertEquals("USD", Adjust.tracked.get(1).currency);
    }

    @Test
    public void aRepeatedErrorIsReportedOnce() {
        UnityPlayerActivity activity = launch().get();
        MobclickAgent.recorded.clear();
        activity.fdices_reportError("boom");
        activity.fdices_reportError("boom");
        activity.fdices_reportError("bang");
        // The second "boom" is dropped as a repeat, while a different message still goes through.
        assertEquals("[error boom, error bang]", MobclickAgent.recorded.toString());
    }

    @Test
    public void billingNeverGrantsAndPricesComeFromQueriedProducts() {
        UnityPlayerActivity activity = launch().get();
        activity.fdices_hideSplashPage();
        // Each product gets an id, a price and an original price, in that order.
        BillingSdk.setProduct("gems", "$0.99", "$1.99");
        BillingSdk.setProduct("vip", "$4.99", "$4.99");
        assertTrue(activity.fdices_isBillingInitSuccess());
        // Billing can be ready while prices are still empty, until the product details are
        // queried.
        assertEquals("", activity.fdices_getBillingProductPrice("gems"));

        // Both lists are queried: "gems" from "values" and "vip" from "tags".
        activity.fdices_queryBillingProductDetails("{\"tags\":[\"vip\"],\"values\":[\"gems\"]}");
        assertEquals("$0.99", activity.fdices_getBillingProductPrice("gems"));
        assertEquals("$1.99", activity.fdices_getBillingProductOriginalPrice("gems"));
        assertEquals("$4.99", activity.fdices_getBillingProductPrice("vip"));

        activity.fdices_launchBillingFlow("gems");
        // The purchase ends by sending the USER_CANCELED code to the game as a string.
        assertEquals(String.valueOf(BillingSdk.USER_CANCELED), lastMessage());
        activity.fdices_queryBillingPurchaseHistory();
        // The history query adds no message, so the cancel code is still the only one.
        assertEquals(1, com.unity3d.player.UnityPlayer.messages.size());
    }

    /** The keystore's provider and key algorithm are hidden values, so no key is made and nothing is encrypted. */
    @Test
    public void secureStringsWithoutAKeystoreAnswerEmpty() {
        UnityPlayerActivity activity = launch().get();
        MobclickAgent.recorded.clear();
        assertEquals("", activity.fdices_encryptedString("coins", "100", "uid"));
        assertEquals("", activity.fdices_decryptedString("coins", "", "uid"));
        assertEquals("", activity.fdices_decryptedString("coins", "AAAA", "uid"));
        // Three calls fail, but only two analytics records appear, so one of them reports nothing.
        // The first record names the key "coins".
        assertEquals(2, MobclickAgent.recorded.size());
        assertTrue(MobclickAgent.recorded.get(0).contains("coins"));
    }
}
