package adview;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** The ad views that are in the game's layout, so that they can all be taken out when the ad config changes. */
public class AdViewRegistry {

    private static final AdViewRegistry instance = new AdViewRegistry();

    private final List<View> views = new ArrayList<>();

    public static AdViewRegistry getInstance() {
        return instance;
    }

    public void add(View view) {
        views.add(view);
    }

    public void remove(View view) {
        detach(view);
        views.remove(view);
    }

    public void removeAll() {
        for (View view : views) detach(view);
        views.clear();
    }

    private static void detach(View view) {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}
