// Stand-in for the billing SDK. No store is reached and nothing is ever paid: a purchase flow ends unpaid
// (USER_CANCELED). Prices exist only for products that a test's own call to setProduct defines.
package com.appsflyer.billing;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BillingSdk {

    public static final int USER_CANCELED = 1;

    private static final Map<String, String[]> storeProducts = new HashMap<>();
    private static final List<String> queried = new ArrayList<>();
    private static BillingListener listener;
    public static String userId;

    private BillingSdk() {
    }

    /** For tests only: defines a product in the stand-in store. */
    public static void setProduct(String productId, String price, String originalPrice) {
        storeProducts.put(productId, new String[]{price, originalPrice});
    }

    public static void init(Activity activity, BillingListener billingListener) {
        listener = billingListener;
        queried.clear();
    }

    public static boolean isBillingInitSuccess() {
        return listener != null;
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroyed(Activity activity) {
        listener = null;
    }

    public static void onLoginSuccess(String uid) {
        userId = uid;
    }

    public static void queryProductDetails(String[] subscriptions, String[] inAppProducts) {
        for (String[] ids : new String[][]{subscriptions, inAppProducts}) {
            if (ids != null) queried.addAll(Arrays.asList(ids));
        }
        if (listener != null) listener.onBillingQueryItemDetailsFinished();
    }

    public static void queryPurchaseHistory() {
        // nothing was ever bought, so there is nothing to report
    }

    public static void launchBillingFlow(String productId) {
        if (listener != null) listener.onBillingPurchasesResult(USER_CANCELED);
    }

    public static String getProductPrice(String productId) {
        return detail(productId, 0);
    }

    public static String getProductOriginalPrice(String productId) {
        return detail(productId, 1);
    }

    private static String detail(String productId, int index) {
        String[] product = storeProducts.get(productId);
        return product != null && queried.contains(productId) ? product[index] : "";
    }
}
