package app.util;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import codec.StringDecoder;

import com.lorritia.fdices.App;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class InviteUtils {

    protected static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    protected static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private static String targetPackage = StringDecoder.decode(new byte[]{}, "");
    public static String uriPrefix = StringDecoder.decode(new byte[]{}, "");
    private static final String unusedString = StringDecoder.decode(new byte[]{}, "");

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        if (!info.isAvailable()) {
            return false;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = cm.getAllNetworks();
                for (Network network : networks) {
                    NetworkInfo networkInfo = cm.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
                if (networkInfos == null) {
                    return false;
                }
                for (NetworkInfo networkInfo : networkInfos) {
                    if (networkInfo.isConnected()) {
                        return true;
                    }
                }
            }
            return false;
        }
    }


    public static Intent buildInviteIntent(Context context, String invitedBy, boolean networkCheck) {
        if (networkCheck && !isNetworkAvailable(context)) {
            return null;
        }
        Uri uri;
        String packageName = context.getPackageName();
        if (packageName.length() > 4) {
            packageName = packageName.substring(4, packageName.length());
        }
        packageName = packageName.replace('.', '_');
        String token;

        if (TextUtils.isEmpty(invitedBy) || TextUtils.equals(invitedBy, context.getPackageName())) {
            token = context.getPackageName();
        } else {
            token = invitedBy + StringDecoder.decode(new byte[]{}, "") + packageName;
            String invitationCode = App.INVITE_CODE;
            if (!TextUtils.isEmpty(invitationCode)) {
                token += StringDecoder.decode(new byte[]{}, "") + invitationCode;
            }
        }
        uri = Uri.parse(uriPrefix + token);

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // prefer the target package's activity when it can handle the intent
        List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resolve : resolves) {
            if (TextUtils.equals(resolve.activityInfo.applicationInfo.packageName, targetPackage)) {
                ActivityInfo activityInfo = resolve.activityInfo;
                intent.setComponent(new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name));
                return intent;
            }
        }
        return intent;
    }
}
