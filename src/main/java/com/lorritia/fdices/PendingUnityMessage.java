package com.lorritia.fdices;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

/**
 * Copy and share for the game. A share that an app took leaves a pending result, which the activity reports to
 * the game when it resumes.
 */
public class PendingUnityMessage {

    private static boolean pending;

    public static void copy(Context context, String text, String label) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /**
     * Shares the text with the given app, or with any app through a chooser when packageName is null.
     *
     * @return whether an app could take it
     */
    public static boolean share(Context context, String packageName, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        if (packageName != null) {
            send.setPackage(packageName);
        }
        if (send.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(packageName == null ? Intent.createChooser(send, null) : send);
        pending = true;
        return true;
    }

    public static boolean hasPending() {
        return pending;
    }

    public static void recycle() {
        pending = false;
    }
}
