package banner;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * One banner unit of an ad network, as BannerManager drives it: the network's adapter loads it and shows it in
 * a holder, and reports back through the notify methods.
 */
public abstract class BannerView {

    protected String placementId;
    private BannerListener listener;
    private LoadRequest request;
    private boolean loaded;

    public BannerView(Context context, String unitId) {
        placementId = getServerParameters().get(unitId);
    }

    protected abstract Map<String, String> getServerParameters();

    public abstract String getName();

    public abstract void showBanner(ViewHolder bannerHolder);

    public abstract void hideBanner(ViewHolder bannerHolder);

    public void setListener(BannerListener bannerListener) {
        listener = bannerListener;
    }

    public void loadBanner(LoadRequest loadRequest) {
        request = loadRequest;
    }

    /** Shows the banner in the holder at once when it is loaded, else once its load finishes. */
    public void show(ViewHolder holder) {
        if (loaded) display(holder);
        else loadBanner(new LoadRequest(holder));
    }

    public void hide(ViewHolder holder) {
        hideBanner(holder);
        if (request != null && request.holder == holder) request = null;
        if (listener != null) listener.onBannerClosed(holder.itemView, this);
    }

    private void display(ViewHolder holder) {
        showBanner(holder);
        if (listener != null) listener.onBannerShown(holder.itemView, this);
    }

    private View requestView() {
        return request == null ? null : request.holder.itemView;
    }

    protected void notifyLoaded() {
        loaded = true;
        if (listener != null) listener.onBannerLoaded(requestView(), this);
        if (request != null) display(request.holder);
    }

    protected void notifyClicked() {
        if (listener != null) listener.onBannerClicked(requestView(), this);
    }

    protected void notifyFailed(int errorCode, String message) {
        loaded = false;
        if (listener != null) listener.onBannerFailed(requestView(), this, errorCode, message);
    }

    public void recycle() {
        loaded = false;
        request = null;
        listener = null;
    }
}
