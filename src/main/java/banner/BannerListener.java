/*
 * Banner events that BannerView sends to the one listener BannerManager set; for load, click and
 * failure the view is the pending request's holder view, or null when no request is pending.
 */
package banner;

import android.view.View;

public interface BannerListener {
    void onBannerLoaded(View view, BannerView banner);

    void onBannerClicked(View view, BannerView banner);

    void onBannerFailed(View view, BannerView banner, Object error, String message);

    void onBannerShown(View view, BannerView banner);

    void onBannerExpanded(View view, BannerView banner);

    void onBannerClosed(View view, BannerView banner);
}
