/*
 * Drives banners from static state. setAdapter and setListener must come before the first show,
 * which builds one BannerView for each key of the adapter's config and gives each one the
 * listener. After that, every show and hide goes to all banners for the given holder. init
 * recycles and drops the banners, so the next show builds them again.
 */
package banner;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adapters.SecondaryNetworkAdapter;

/** Banners: one banner per config entry of the network adapter, shown in the holder that the game's screen gives. */
public class BannerManager {

    private static Context context;
    private static SecondaryNetworkAdapter adapter;
    private static BannerListener listener;
    private static final List<BannerView> banners = new ArrayList<>();

    public static void setAdapter(SecondaryNetworkAdapter networkAdapter) {
        adapter = networkAdapter;
    }

    public static void init(Context appContext, int[] limits, int[] refreshLimits) {
        for (BannerView banner : banners) banner.recycle();
        banners.clear();
        context = appContext;
    }

    public static void setListener(BannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void show(ViewHolder holder) {
        // Without an adapter nothing is built and show does nothing; a listener set after the
        // build does not reach banners already built.
        if (banners.isEmpty() && adapter != null) {
            for (String unitId : adapter.getConfig().keySet()) {
                BannerView banner = adapter.create(context, unitId);
                banner.setListener(listener);
                banners.add(banner);
            }
        }
        for (BannerView banner : banners) banner.show(holder);
    }

    public static void hide(ViewHolder holder) {
        for (BannerView banner : banners) banner.hide(holder);
    }
}
