/*
 * Broadcast receiver that registers itself for one decoded action when constructed. On each
 * broadcast it checks network availability, prints and logs the result, and sends it to Unity as
 * "true" or "false" through UnityPlayerActivity.UnitySendMessage.
 */
package com.lorritia.fdices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.util.InviteUtils;
import app.util.Logger;

import codec.StringDecoder;

public class NetworkChangedReceiver extends BroadcastReceiver {
    /**
     * Registration happens here, so creating an instance is enough to start receiving, and the
     * registration belongs to the caller's context.
     */
    public NetworkChangedReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, ""));
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Failures in the check, the logging or the Unity call are caught and printed, so
        // onReceive never throws.
        try {

            boolean networkAvailable = InviteUtils.isNetworkAvailable(context);
            System.out.println(StringDecoder.decode(new byte[]{}, "") + networkAvailable);
            Logger.verbose(StringDecoder.decode(new byte[]{}, "") + networkAvailable);
            UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), String.valueOf(networkAvailable));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
