// Stand-in for the billing SDK's callback interface.
package com.appsflyer.billing;

public interface BillingListener {
    void onBillingQueryItemDetailsFinished();

    void onBillingSubscribePurchased(String skuList);

    void onBillingIapPurchased(String skuDetails, String signature);

    void onBillingPurchasesResult(int result);
}
