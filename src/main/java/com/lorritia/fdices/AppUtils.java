/*
 * Static helpers that act on the activity held in AppSession.activity: toasts, launching other
 * apps or links, sharing and copying text, and sending feedback by intent. They also report device
 * facts such as root, VPN and proxy state, locale, maker, model, network type, SDK level and a
 * Base64 digest of the app's signing certificate. Nearly every method reads AppSession.activity,
 * so it must be set before they are called. Methods that build UI post their work with
 * runOnUiThread, so they can be called from any thread, while openUrl, openUri and sendFeedback
 * start activities on the caller's thread.
 */
package com.lorritia.fdices;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ut.device.UTDevice;

import app.data.CategorizedItem;
import app.data.TitledItem;
import app.state.AppSession;
import app.util.DeviceUtils;
import app.util.InviteUtils;
import app.util.RootDetector;
import codec.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class AppUtils {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Toast must be created on a looper thread, so the call is posted to the UI thread; msg is
     * final so the Runnable can capture it.
     */
    public static void showToast(final String msg) {
        AppSession.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppSession.activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void openAppLink(final String appPackage) {
        // The JSON is parsed on the caller's thread before posting, so a malformed string throws
        // to the caller rather than inside the Runnable; the item's display name is then used as
        // the target package name.
        final CategorizedItem categorizedItem = AppSession.gson.fromJson(appPackage, CategorizedItem.class);
        AppSession.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception here, such as ActivityNotFoundException from startActivity, is
                // caught and dropped, so a failed launch gives no feedback.
                try {
                    // When the target is this app itself, no launch intent is looked up; the code
                    // goes straight to the invite intent or to a view of the URL.
                    if (TextUtils.equals(categorizedItem.getDisplayName(), AppSession.activity.getPackageName())) {
                        if (TextUtils.isEmpty(categorizedItem.getUrl())) {
                            Intent intent = InviteUtils.buildInviteIntent(AppSession.activity, categorizedItem.getDisplayName(), false);
                            if (intent != null) {
                                AppSession.activity.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(categorizedItem.getUrl()));
                            AppSession.activity.startActivity(intent);
                        }
                    } else {
                        // getLaunchIntentForPackage returns null when the package is not installed
                        // or has no launcher entry, and that null selects the fallback branch.
                        Intent intent = AppSession.activity.getPackageManager().getLaunchIntentForPackage(categorizedItem.getDisplayName());
                        if (intent == null) {
                            // The fallback uses the InviteUtils intent when no URL is given and a
                            // view intent on the URL otherwise; a null invite intent means nothing
                            // is started.
                            if (TextUtils.isEmpty(categorizedItem.getUrl())) {
                                intent = InviteUtils.buildInviteIntent(AppSession.activity, categorizedItem.getDisplayName(), false);
                                if (intent != null) {
                                    AppSession.activity.startActivity(intent);
                                }
                            } else {
                                intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(categorizedItem.getUrl()));
                                AppSession.activity.startActivity(intent);
                            }
                        } else {
                            AppSession.activity.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
    }

   public static boolean isRoot() {
       return RootDetector.isRooted();
    }

    public static boolean isVPN() {
        return DeviceUtils.isVPN();
    }

    public static boolean isProxy() {
        return DeviceUtils.isProxy();
    }

    /**
     * Returns the Secure setting when it is present and non-empty; a missing or empty value, or
     * any exception while reading it, yields a decoded default instead.
     */
    public static String getSecureSettingValue() {
        try {
            String value = Settings.Secure.getString(AppSession.activity.getContentResolver(),
                    StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(value)) {
                return StringDecoder.decode(new byte[]{}, "");
            }
            return value;
        } catch (Exception e) {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(AppSession.activity);
    }

    /**
     * Parses the first signing certificate of this package as X.509 and returns the Base64 of a
     * message digest of its encoded bytes. It returns an empty string when no activity is set and
     * null when the digest algorithm is unavailable or the certificate cannot be encoded.
     */
    public static String getSignatureHash() {
        Context context = AppSession.activity;
        if (context == null) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        // GET_SIGNATURES is the flag that makes PackageInfo.signatures filled in.
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        // Only the first signature is used, so an app signed with several certificates is hashed
        // by that one alone.
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);

        CertificateFactory  cf = null;
        try {
            cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
            byte[] publicKey = md.digest(c.getEncoded());
            // NO_WRAP keeps the Base64 output on one line with no trailing newline.
            return Base64.encodeToString(publicKey,Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getVersionName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLocale() {
        // Locale.toString joins language and country with an underscore, for example en_US.
        return AppSession.activity.getResources().getConfiguration().locale.toString();
    }

    public static String getManufacturer() {
        return DeviceUtils.removeNonAscii(Build.MANUFACTURER);
    }

    public static String getModel() {
        return DeviceUtils.removeNonAscii(Build.MODEL);
    }

    public static String getNetType() {
        return DeviceUtils.getNetString(AppSession.activity);
    }

    /**
     * Unlike the share and launch helpers, this is not posted to the UI thread and runs on the
     * caller's thread.
     */
    public static void copyText(String key, String value) {
        PendingUnityMessage.copy(AppSession.activity, key, value);
    }

    public static void openUrl(String url) {
        // No try/catch here, so an intent with no handling activity throws
        // ActivityNotFoundException back to the caller.
        final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(url));
        AppSession.activity.startActivity(intent);
    }

    public static void openUri(final String url) {
        try {
            // The invite intent is tried first; only when InviteUtils returns null is a view
            // intent built from a decoded prefix joined with url. Exceptions from either path are
            // dropped.
            Intent intent = InviteUtils.buildInviteIntent(AppSession.activity, url, false);
            if (intent != null) {
                AppSession.activity.startActivity(intent);
            } else {
                intent = new Intent(StringDecoder.decode(new byte[]{}, ""),
                        Uri.parse(StringDecoder.decode(new byte[]{}, "") + url));
                AppSession.activity.startActivity(intent);
            }
        } catch (Exception e) {
        }

    }

    public static Boolean isAppInstalled(String packageName) {
        return DeviceUtils.checkAppInstalled(AppSession.activity, packageName);
    }

    public static boolean isDebug() {
        if (isAlwaysTrue()) {
            return false;
        } else {
            if (isStringMatch()) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean isStringMatch() {
        return TextUtils.equals(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * If sharing the title returns false, the subtitle is copied to the clipboard and then shared
     * again with a null first argument.
     */
    public static void shareText(final String jsonParam) {
        final TitledItem titledItem = new Gson().fromJson(jsonParam, TitledItem.class);
        AppSession.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!PendingUnityMessage.share(AppSession.activity, StringDecoder.decode(new byte[]{}, ""),
                        titledItem.title)) {
                    PendingUnityMessage.copy(AppSession.activity, titledItem.subtitle, StringDecoder.decode(new byte[]{}, ""));
                    PendingUnityMessage.share(AppSession.activity, null, titledItem.subtitle);
                }
            }
        });
    }

    /**
     * The package name is passed unchanged to DeviceUtils.openApp on the UI thread, with no JSON
     * parsing.
     */
    public static void launchAppOnUi(final String appPackage) {
        AppSession.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.openApp(AppSession.activity, appPackage);
            }
        });
    }

    public static String getEmptyValue() {
        return "";
    }

    /**
     * Builds a text body from the feedback type, an optional invoice, the feedback and device and
     * app details. It then sends an intent whose data URI carries the recipient, a subject of app
     * name plus version, and the body. Each part goes through Uri.encode so spaces and newlines
     * survive inside the URI.
     */
    public static void sendFeedback(Context context, String recipient, int feedbackType,
                                    String feedbackTypeString, String feedback, String invoice) {
        String appVersion = "";
        try {
            // Flags 0 suffice because only versionName is read; if the lookup fails, appVersion
            // stays empty and the subject ends with a space.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        String appName = context.getString(R.string.app_name);

        String body = feedbackTypeString + "\n\n";
        // TextUtils.isEmpty treats null as empty, so a null invoice leaves the invoice line out.
        if (!TextUtils.isEmpty(invoice)) {
            body += StringDecoder.decode(new byte[]{}, "") + invoice;
        }
        body += StringDecoder.decode(new byte[]{}, "") + feedback;
        body += StringDecoder.decode(new byte[]{}, "") + Build.MANUFACTURER + " " + Build.MODEL;
        body += StringDecoder.decode(new byte[]{}, "") + Build.VERSION.RELEASE;
        body += StringDecoder.decode(new byte[]{}, "") + context.getPackageName();
        body += StringDecoder.decode(new byte[]{}, "") + appVersion;
        body += StringDecoder.decode(new byte[]{}, "") + context.getResources().getConfiguration().locale.toString();
        body += "\n\n";

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, "") + Uri.encode(recipient) +
                StringDecoder.decode(new byte[]{}, "") + Uri.encode(appName + " " + appVersion) +
                StringDecoder.decode(new byte[]{}, "") + Uri.encode(body)));

        // Checking resolveActivity first avoids ActivityNotFoundException; with no handler a toast
        // is shown instead of the chooser.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, "")));
        } else {
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }
    }

    public static String getBlankValue() {
        return "";
    }

    public static boolean isAlwaysTrue() {
        return true;
    }

    public static int getVersionCode() {
        return 2;
    }

}
