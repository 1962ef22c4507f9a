package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import codec.StringDecoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Properties;

public class DeviceUtils {

    private static SharedPreferences sSharedPreferences;

    public static void putAndCommitKey(Context context, String key, int value) {
        if (context == null) return;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        sSharedPreferences.edit().putInt(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, String value) {
        if (context == null) return;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        sSharedPreferences.edit().putString(key, value).commit();
    }

    public static void putAndCommitKey(Context context, String key, boolean value) {
        if (context == null) return;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        sSharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static int getByKey(Context context, String key, int defaultValue) {
        if (context == null) return defaultValue;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        return sSharedPreferences.getInt(key, defaultValue);
    }

    public static String getByKey(Context context, String key, String defaultValue) {
        if (context == null) return defaultValue;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        return sSharedPreferences.getString(key, defaultValue);
    }

    public static Boolean getByKey(Context context, String key, Boolean defaultValue) {
        if (context == null) return defaultValue;
        if (sSharedPreferences == null) {
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }

        return sSharedPreferences.getBoolean(key, defaultValue);
    }

    public static String removeNonAscii(String text) {
        if (TextUtils.isEmpty(text)) return "";
        return text.replaceAll(StringDecoder.decode(new byte[]{}, ""), " ").trim();
    }


    public static String getNetString(Context context) {
        if (context == null) return "";

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (cm == null) return "";

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return StringDecoder.decode(new byte[]{}, "");
            }

            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String netMode = networkInfo.getExtraInfo();
                if (netMode != null) netMode = removeNonAscii(netMode);
                if (TextUtils.isEmpty(netMode)) return StringDecoder.decode(new byte[]{}, "");
                return netMode;
            }

            return StringDecoder.decode(new byte[]{}, "");
        }

        return StringDecoder.decode(new byte[]{}, "");
    }


    public static boolean isProxy() {

        Properties prop = System.getProperties();
        String httpHost = prop.getProperty(StringDecoder.decode(new byte[]{}, ""));
        String httpPort = prop.getProperty(StringDecoder.decode(new byte[]{}, ""));
        String httpsHost = prop.getProperty(StringDecoder.decode(new byte[]{}, ""));
        String httpsPort = prop.getProperty(StringDecoder.decode(new byte[]{}, ""));
        return (httpHost != null) || (httpPort != null) || (httpsHost != null) || (httpsPort != null);
    }

    public static boolean isVPN() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                String name = intf.getName();
                if (name == null) name = "";

                if (name.contains(StringDecoder.decode(new byte[]{}, ""))
                        || name.equals(StringDecoder.decode(new byte[]{}, ""))
                        || name.contains(StringDecoder.decode(new byte[]{}, ""))) {
                    return true;
                }
            }
        } catch (SocketException ex) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }
        return false;
    }

    public static void closeAndroidPDialog() {
        try {
            Class clazz = Class.forName(StringDecoder.decode(new byte[]{}, ""));
            Constructor con = clazz.getDeclaredConstructor(String.class);
            con.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName(StringDecoder.decode(new byte[]{}, ""));
            // obtain the instance from a static method, then set a boolean field on it
            Method method = cls.getDeclaredMethod(StringDecoder.decode(new byte[]{}, ""));
            method.setAccessible(true);
            Object target = method.invoke(null);
            Field flagField = cls.getDeclaredField(StringDecoder.decode(new byte[]{}, ""));
            flagField.setAccessible(true);
            flagField.setBoolean(target, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openApp(Context context, String packageName) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                if (packageName.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    launchIntent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "")));
                }
                context.startActivity(launchIntent);
            } else {
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }
}
