package splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import app.util.Logger;

/**
 * Puts a splash screen over the whole activity (on its decor view, so that setContentView leaves it) until the
 * game hides it. The splash art is a plain placeholder: one solid colour.
 */
public class SplashHelper {

    private static View splashView;

    public static void showSplash(Activity activity, String name) {
        hideSplash(activity, name);
        View splash = new View(activity);
        splash.setBackgroundColor(Color.rgb(33, 150, 243));
        splash.setClickable(true);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(splash, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        splashView = splash;
        Logger.verbose("splash shown: " + name);
    }

    public static void hideSplash(Activity activity, String name) {
        if (splashView != null && splashView.getParent() != null) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
            Logger.verbose("splash hidden: " + name);
        }
        splashView = null;
    }
}
