/*
 * Runs one banner ad through a single static ATBannerViewWrapper and reports its events to the
 * BannerView base class. loadBanner creates the wrapper on first use, or gives an existing one a
 * new listener, and then starts a load. The listener passes load, click and failure events to
 * notifyLoaded, notifyClicked and notifyFailed. showBanner moves the wrapper's view into the
 * holder's container at full screen width. recycle destroys the wrapper and clears it, so the next
 * loadBanner builds a new one; since the field is static, every instance shares that one wrapper.
 */
package mediation.anythink;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.ATBannerViewWrapper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

import app.ads.BannerAds;
import app.state.AppSession;
import codec.StringDecoder;
import app.util.Logger;
import banner.BannerView;
import banner.LoadRequest;
import banner.ViewHolder;

import java.util.Map;

public class AnythinkBannerAdapter extends BannerView
{
	private final String TAG = StringDecoder.decode(new byte[]{}, "");
	/**
	 * Static, so it is shared by every adapter instance, and recycle on any one instance destroys
	 * it for all of them.
	 */
	private static ATBannerViewWrapper bannerView;
	
	/**
	 * These defaults are overwritten in the constructor with sizes computed from the screen.
	 */
	private int bannerWidth = 320;
	private int bannerHeight = 50;
	
	@Override
	public void hideBanner(ViewHolder bannerHolder)
	{
		// The cast needs a layout.BannerHolder; any other ViewHolder type throws
		// ClassCastException.
		detachBannerView((layout.BannerHolder) bannerHolder);
	}
	
	@Override
	public void showBanner(ViewHolder bannerHolder)
	{
		attachBannerView((layout.BannerHolder) bannerHolder);
	}
	
	public AnythinkBannerAdapter(Context context, String unitId)
	{
		super(context, unitId);
		// isTestMode returns false in this class, so placementId is replaced only by a subclass
		// that overrides it to return true.
		if (isTestMode()) placementId = StringDecoder.decode(new byte[]{}, "");
		bannerWidth = context.getResources().getDisplayMetrics().widthPixels;
		// Keeps the 320:50 banner ratio at full screen width, for example 1080 px wide gives 1080
		// / 6.4 = 168.75, truncated to 168 px high.
		bannerHeight = (int) (bannerWidth / 6.4f);
	}
	
	@Override
	protected Map<String, String> getServerParameters()
	{
		// Returns the map shared through BannerAds, not one kept per instance.
		return BannerAds.secondaryConfig;
	}
	
	@Override
	public String getName()
	{
		return StringDecoder.decode(new byte[]{}, "");
	}
	
	@Override
	public void loadBanner(LoadRequest loadRequest)
	{
		// With no placement id, no load starts and no callback will ever fire, so the caller gets
		// neither a loaded nor a failed event.
		if (TextUtils.isEmpty(placementId)) return;
		// The base class load runs before the wrapper load is started in either branch below.
		super.loadBanner(loadRequest);
		// The banner view is shared between instances; an existing one gets a new listener and loads again
		if (bannerView != null)
		{
			bannerView.setListener(new MaxAdViewAdListener()
			{
				@Override
				public void onAdLoaded(MaxAd ad)
				{
					Logger.verbose(StringDecoder.decode(new byte[]{}, ""), getName() + StringDecoder.decode(new byte[]{}, "") + ad.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + ad.getNetworkName());
					// Only reports readiness; the view goes into the layout later, when showBanner
					// calls attachBannerView.
					notifyLoaded();
				}
				
				@Override
				public void onAdDisplayed(MaxAd ad)
				{
					Logger.verbose(StringDecoder.decode(new byte[]{}, ""), getName() + StringDecoder.decode(new byte[]{}, "") + ad.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + ad.getNetworkName());
				}
				
				@Override
				public void onAdHidden(MaxAd ad)
				{
				
				}
				
				@Override
				public void onAdClicked(MaxAd ad)
				{
					Logger.verbose(StringDecoder.decode(new byte[]{}, ""), getName() + StringDecoder.decode(new byte[]{}, ""));
					notifyClicked();
				}
				
				@Override
				public void onAdLoadFailed(String adUnitId, int errorCode)
				{
					Logger.verbose(StringDecoder.decode(new byte[]{}, ""), getName() + StringDecoder.decode(new byte[]{}, ""));
					// The SDK's error code is only dropped here; the base class always receives
					// code 0.
					notifyFailed(0, "");
				}
				
				@Override
				public void onAdExpanded(MaxAd ad)
				{
				
				}
				
				@Override
				public void onAdCollapsed(MaxAd ad)
				{
				
				}
				
				@Override
				public void onAdDisplayFailed(MaxAd ad, int errorCode)
				{
				
				}
			});
			bannerView.loadAd();
		}
		else
		{
			// The wrapper is built with AppSession.activity rather than the context given to the
			// constructor.
			bannerView = new ATBannerViewWrapper(placementId, AppSession.activity);
			bannerView.setListener(new MaxAdViewAdListener()
			{
				@Override
				public void onAdLoaded(MaxAd ad)
				{
					Logger.verbose(StringDecoder.decode(new byte[]{}, ""), getName() + StringDecoder.decode(new byte[]{}, "") + ad.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + ad.getNetworkName());
					notifyLoaded();
				}
				
				@Override
				public void onAdDisplayed(MaxAd ad)
				{
					Logger.verbose(StringDecoder.decode(new byte[]{}, ""), getName() + StringDecoder.decode(new byte[]{}, "") + ad.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + ad.getNetworkName());
				}
				
				@Override
				public void onAdHidden(MaxAd ad)
				{
				
				}
				
				@Override
				public void onAdClicked(MaxAd ad)
				{
					Logger.verbose(StringDecoder.decode(new byte[]{}, ""), getName() + StringDecoder.decode(new byte[]{}, ""));
					notifyClicked();
				}
				
				@Override
				public void onAdLoadFailed(String adUnitId, int errorCode)
				{
					Logger.verbose(StringDecoder.decode(new byte[]{}, ""), getName() + StringDecoder.decode(new byte[]{}, ""));
					notifyFailed(0, "");
				}
				
				@Override
				public void onAdExpanded(MaxAd ad)
				{
				
				}
				
				@Override
				public void onAdCollapsed(MaxAd ad)
				{
				
				}
				
				@Override
				public void onAdDisplayFailed(MaxAd ad, int errorCode)
				{
				
				}
			});
			bannerView.loadAd();
		}
	}
	
	public void attachBannerView(layout.BannerHolder bannerHolder)
	{
		// If no wrapper exists (never loaded, or recycled), the holder and its flags stay
		// unchanged.
		if (bannerView != null)
		{
			// Both flags are set even when bannerContainer is null and nothing is actually added.
			bannerHolder.bannerVisible = true;
			bannerHolder.adFilled = true;
			if (bannerHolder.placeholderView != null) bannerHolder.placeholderView.setVisibility(View.GONE);
			if (bannerHolder.bannerContainer != null) bannerHolder.bannerContainer.setVisibility(View.VISIBLE);
			
			if (bannerHolder.bannerContainer != null)
			{
				if (bannerHolder.bannerContainer.getChildCount() > 0)
				{
					// Clears whatever the container held before, so only this banner remains in
					// it.
					bannerHolder.bannerContainer.removeAllViews();
				}
				
				// An Android view can have only one parent, and addView throws
				// IllegalStateException otherwise, so the view is first removed from any previous
				// container.
				if (bannerView.getParent() != null) ((ViewGroup) bannerView.getParent()).removeView(bannerView.getView());
				// Sized with the pixel width and height computed in the constructor.
				bannerHolder.bannerContainer.addView(bannerView.getView(), bannerWidth, bannerHeight);
			}
			bannerHolder.updateLayout();
		}
	}
	
	@Override
	public void recycle()
	{
		// The base class cleans up first; then the shared wrapper is destroyed and cleared, so the
		// next loadBanner on any instance creates a new one.
		super.recycle();
		if (bannerView != null) bannerView.destroy();
		bannerView = null;
	}
	
	/**
	 * hideBanner calls this with an empty body, so hiding leaves the banner view attached and the
	 * holder's flags as they were.
	 */
	public void detachBannerView(layout.BannerHolder bannerHolder)
	{
	}
	
	public boolean isTestMode()
	{
		return false;
	}
}
