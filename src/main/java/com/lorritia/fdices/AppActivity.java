/*
 * Launch step that runs a billing package check and then starts one of two activities. It uses
 * either a decoded intent action restricted to this package or UnityPlayerActivity, then finishes
 * itself so it stays off the back stack.
 */
package com.lorritia.fdices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.appsflyer.billing.BillingConstants;

import codec.StringDecoder;

public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BillingConstants.isBillingTestPackName(this);
        if (AppUtils.isStringMatch()) {
            startActivity(new Intent(StringDecoder.decode(new byte[]{}, "")).setPackage(getPackageName()));
        } else {
            startActivity(new Intent(AppActivity.this, UnityPlayerActivity.class));
        }
        finish();
    }
}
