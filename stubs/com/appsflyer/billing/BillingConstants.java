// Stand-in for the billing SDK's constants: no test package is registered with this stand-in.
package com.appsflyer.billing;

import android.content.Context;

public final class BillingConstants {

    private BillingConstants() {
    }

    public static boolean isBillingTestPackName(Context context) {
        return false;
    }
}
