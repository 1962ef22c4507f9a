/*
 * Keeps one banner slot over the bottom of the Unity player. onResume builds the slot once,
 * registers its view and asks BannerManager to show banners in it. onDestroy hides them, detaches
 * the view and drops the holder, so the next onResume builds a fresh slot.
 */
package admodule;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import adview.AdViewRegistry;
import banner.BannerManager;
import layout.BannerHolder;

/** The banner over the bottom of the Unity player, while the game wants one. */
public class BannerAdView {

    private final Activity activity;
    private final UnityPlayer unityPlayer;
    private BannerHolder holder;

    public BannerAdView(Activity activity, UnityPlayer unityPlayer) {
        this.activity = activity;
        this.unityPlayer = unityPlayer;
    }

    public void onResume() {
        if (holder == null) {
            holder = new BannerHolder(activity);
            // 50 density-independent pixels turned into pixels; at density 2.0 the slot is 100
            // pixels tall.
            int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
            unityPlayer.addView(holder.itemView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
            AdViewRegistry.getInstance().add(holder.itemView);
        }
        BannerManager.show(holder);
    }

    public void onDestroy() {
        if (holder == null) return;
        BannerManager.hide(holder);
        AdViewRegistry.getInstance().remove(holder.itemView);
        holder = null;
    }
}
