/*
 * Shows full-screen interstitials through one ATInterstitialWrapper per instance, reporting its
 * events to the AdItem base class. The constructor builds the listener and the wrapper together.
 * loadAd skips a request while one is running or an ad is already ready, and otherwise asks the
 * wrapper to load. show displays a ready ad, or starts a load and returns false. When an ad is
 * hidden, the listener reports it and at once loads the next one.
 */
package mediation.anythink;

import android.content.Context;

import com.anythink.ATInterstitialWrapper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import app.ads.AdBridge;
import app.state.AppSession;
import codec.StringDecoder;
import app.util.Logger;
import interstitial.AdItem;

import java.util.Map;

public class AnythinkInterstitialAdapter extends AdItem
{
	private String TAG = StringDecoder.decode(new byte[]{}, "");
	private ATInterstitialWrapper interstitialAd = null;
	private MaxAdListener adListener = null;
	
	public AnythinkInterstitialAdapter(Context context, String unitId)
	{
		super(context, unitId);
		if (isTestMode()) placementId = StringDecoder.decode(new byte[]{}, "");
		
		adListener = new MaxAdListener()
		{
			@Override
			public void onAdLoaded(MaxAd ad)
			{
				Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + ad.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + ad.getNetworkName());
				notifyLoaded();
			}
			
			@Override
			public void onAdDisplayed(MaxAd ad)
			{
				Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + ad.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + ad.getNetworkName());
				notifyDisplayed();
			}
			
			@Override
			public void onAdHidden(MaxAd ad)
			{
				Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
				notifyHidden();
				// Loads again right after closing, so the next show call is more likely to find an
				// ad ready.
				loadAd();
			}
			
			@Override
			public void onAdClicked(MaxAd ad)
			{
				Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
				notifyClicked();
			}
			
			@Override
			public void onAdLoadFailed(String adUnitId, int errorCode)
			{
				Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + errorCode);
				// The error code is only logged; the base class gets no detail.
				notifyFailed();
			}
			
			@Override
			public void onAdDisplayFailed(MaxAd ad, int errorCode)
			{
			
			}
		};
		// Built once, with placementId as it stands after the test-mode check and with
		// AppSession.activity, not the context argument.
		interstitialAd = new ATInterstitialWrapper(placementId, AppSession.activity);
		interstitialAd.setListener(adListener);
	}
	
	@Override
	protected boolean show()
	{
		if (isAdReady())
		{
			interstitialAd.showAd();
			return true;
		}
		else
		{
			loadAd();
			// Returns false so the caller knows nothing was shown; the load started here serves a
			// later call.
			return false;
		}
	}
	
	@Override
	protected Map<String, String> getServerParameters()
	{
		return AdBridge.secondaryConfig;
	}
	
	@Override
	protected boolean isAdReady()
	{
		// With cache enabled, readiness is asked of the wrapper itself; otherwise the base class
		// adReady flag decides.
		if (isCacheEnabled())
		{
			return interstitialAd != null && interstitialAd.isReady();
		}
		else return adReady;
	}
	
	@Override
	public String getName()
	{
		return StringDecoder.decode(new byte[]{}, "");
	}
	
	@Override
	public void loadAd()
	{
		// A repeated call while a load is running is ignored, with no callback.
		if (loadInProgress)
		{
			Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
			return;
		}
		if (isAdReady())
		{
			Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
			// An ad that is already ready is reported as loaded again, without a new request.
			notifyLoaded();
			return;
		}
		super.loadAd();
		// Runs after the base class loadAd and before the wrapper request starts.
		onLoadStarted();
		interstitialAd.loadAd();
	}
	
	@Override
	protected void clearData()
	{
		
	}
	
	public boolean isTestMode()
	{
		return false;
	}
}
