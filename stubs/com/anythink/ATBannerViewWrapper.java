// Stand-in for the ad network's banner (see ATAdWrapper): its view is a plain coloured strip.
package com.anythink;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.applovin.mediation.MaxAdViewAdListener;

public class ATBannerViewWrapper extends ATAdWrapper {

    private final View view;

    public ATBannerViewWrapper(String placementId, Activity activity) {
        super(placementId);
        view = new View(activity);
        view.setBackgroundColor(Color.rgb(255, 193, 7));
    }

    public void setListener(MaxAdViewAdListener adListener) {
        listener = adListener;
    }

    /** Stops the callbacks and takes the view off the screen. */
    public void destroy() {
        listener = null;
        ready = false;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    public View getView() {
        return view;
    }

    public ViewParent getParent() {
        return view.getParent();
    }
}
