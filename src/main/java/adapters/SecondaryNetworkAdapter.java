package adapters;

import android.content.Context;

import java.util.Map;

import app.ads.BannerAds;
import banner.BannerView;
import mediation.anythink.AnythinkBannerAdapter;

/** The banner network of BannerManager: one banner per entry of its config. */
public class SecondaryNetworkAdapter {

    public Map<String, String> getConfig() {
        return BannerAds.secondaryConfig;
    }

    public BannerView create(Context context, String unitId) {
        return new AnythinkBannerAdapter(context, unitId);
    }
}
