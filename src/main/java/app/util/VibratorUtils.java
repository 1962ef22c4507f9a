package app.util;

import android.app.Activity;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import codec.StringDecoder;

public class VibratorUtils {

    public static void vibrate(Activity activity, long milliseconds, int amplitude) {
        try {
            Vibrator vibrator = (Vibrator) activity.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(milliseconds, amplitude);
                if (vibrator != null) {
                    vibrator.vibrate(vibrationEffect);
                }
            } else {
                if (vibrator != null) {
                    vibrator.vibrate(milliseconds);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public static void cancelVibration(Activity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
