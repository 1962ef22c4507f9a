/*
 * Builds a frame that holds a dark grey placeholder and, drawn over it, an ad container that
 * starts hidden; the public fields let banner code swap them and record the slot's state.
 * updateLayout shows or hides the whole slot according to bannerVisible.
 */
package layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import banner.ViewHolder;

/** A banner slot: a grey placeholder until an ad fills it, then the ad's view in bannerContainer. */
public class BannerHolder extends ViewHolder {

    public boolean bannerVisible;
    public boolean adFilled;
    public View placeholderView;
    public ViewGroup bannerContainer;

    public BannerHolder(Context context) {
        super(new FrameLayout(context));
        FrameLayout root = (FrameLayout) itemView;
        placeholderView = new View(context);
        placeholderView.setBackgroundColor(Color.DKGRAY);
        bannerContainer = new FrameLayout(context);
        // Starts GONE, so only the placeholder shows until something makes the container visible.
        bannerContainer.setVisibility(View.GONE);
        root.addView(placeholderView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(bannerContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void updateLayout() {
        // GONE rather than INVISIBLE, so a hidden slot takes no space in the layout.
        itemView.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
        itemView.requestLayout();
    }
}
