/*
 * Holds at most one loading view, a clickable black layer with a centred spinner that fills the
 * Unity player. attach removes any earlier layer before it adds a new one. hideLoading detaches
 * the layer from whatever parent holds it.
 */
package com.lorritia.fdices;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.unity3d.player.UnityPlayer;

/**
 * Covers the Unity player with a loading view until the game's first scene is ready.
 */
public class DirectorController {

    private static final DirectorController instance = new DirectorController();

    private View loadingView;

    public static DirectorController getInstance() {
        return instance;
    }

    public void attach(Activity activity, UnityPlayer unityPlayer) {
        hideLoading();
        FrameLayout loading = new FrameLayout(activity);
        loading.setBackgroundColor(Color.BLACK);
        // Being clickable, the layer takes touches, so they do not reach the player beneath it.
        loading.setClickable(true);
        loading.addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        unityPlayer.addView(loading, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = loading;
    }

    public void hideLoading() {
        // The parent check lets hideLoading run twice or before attach; the field is cleared
        // either way.
        if (loadingView != null && loadingView.getParent() != null) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        loadingView = null;
    }
}
