/*
 * Shows rewarded video ads through an ATRewardVideoAdWrapper obtained from getInstance, reporting
 * to the InterstitialAd base class. The constructor sets the unit id, builds the listener,
 * attaches it and starts a first load at once. Load, display, hide, click and load-failure
 * callbacks are posted to mainHandler, so the base notify methods run on that handler's thread.
 * The reward callback calls rewardGranted directly instead. showRewardedAd shows only when
 * isAdReady holds, which needs both the wrapper and the base adReady flag.
 */
package mediation.anythink;

import app.ads.InterstitialAds;
import app.state.AppSession;
import app.util.Logger;
import codec.StringDecoder;
import rewarded.InterstitialAd;

import android.app.Activity;

import com.anythink.ATRewardVideoAdWrapper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class AnythinkRewardedAdapter extends InterstitialAd
{
	private String TAG = StringDecoder.decode(new byte[]{}, "");
	private MaxRewardedAdListener rewardedListener;
	private static boolean sdkInitialized = false;
	private ATRewardVideoAdWrapper rewardedAdWrapper;
	
	public AnythinkRewardedAdapter(Activity activity, String unitId)
	{
		super(activity, unitId);
		setAdUnitId(StringDecoder.decode(new byte[]{}, ""));
		rewardedListener = new MaxRewardedAdListener()
		{
			@Override
			public void onAdLoaded(final MaxAd loadedAd)
			{
				Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + loadedAd.getNetworkName() + StringDecoder.decode(new byte[]{}, "") + loadedAd.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + loadedAd.getPlacement());
				// Posting moves the notify call off the SDK callback's thread onto mainHandler's
				// looper; the first log line still runs on the callback thread.
				mainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + loadedAd.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + loadedAd.getNetworkName());
						notifyLoaded();
					}
				});
			}
			
			@Override
			public void onAdDisplayed(final MaxAd loadedAd)
			{
				mainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + loadedAd.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + loadedAd.getNetworkName());
						notifyDisplayed();
					}
				});
			}
			
			@Override
			public void onAdHidden(MaxAd ad)
			{
				mainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
						notifyHidden();
					}
				});
			}
			
			@Override
			public void onAdClicked(MaxAd ad)
			{
				mainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
						notifyClicked();
					}
				});
			}
			
			@Override
			public void onAdLoadFailed(String adUnitId, final int errorCode)
			{
				mainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + errorCode);
						// Unlike the banner adapter, the SDK error code is passed on to the base
						// class.
						notifyFailed(errorCode, "");
					}
				});
			}
			
			@Override
			public void onAdDisplayFailed(MaxAd ad, int errorCode)
			{
			
			}
			
			@Override
			public void onRewardedVideoStarted(MaxAd ad)
			{
			
			}
			
			@Override
			public void onRewardedVideoCompleted(MaxAd ad)
			{
				Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + ad.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + ad.getNetworkName());
			}
			
			@Override
			public void onUserRewarded(MaxAd ad, MaxReward reward)
			{
				Logger.verbose(TAG, StringDecoder.decode(new byte[]{}, "") + ad.getAdUnitId() + StringDecoder.decode(new byte[]{}, "") + ad.getNetworkName());
				// Not posted to mainHandler, so rewardGranted runs on whatever thread delivers
				// this callback.
				rewardGranted();
			}
		};
		
		// Uses AppSession.activity; the activity passed to the constructor goes only to the base
		// class.
		rewardedAdWrapper = ATRewardVideoAdWrapper.getInstance(placementId, AppSession.activity);
		rewardedAdWrapper.setListener(rewardedListener);
		// Loading starts as soon as the adapter is built, before any loadRewardedAd call.
		rewardedAdWrapper.loadAd();
	}
	
	@Override
	public String getUnitId()
	{
		if (isTestMode())
		{
			return StringDecoder.decode(new byte[]{}, "");
		}
		// Looks up the unit id by unitIndex in the shared InterstitialAds config; isTestMode
		// returns false here, so this lookup is the path taken.
		return InterstitialAds.secondaryConfig.get(unitIndex);
	}
	
	@Override
	public String getName()
	{
		return StringDecoder.decode(new byte[]{}, "");
	}
	
	@Override
	public void showRewardedAd()
	{
		// When no ad is ready, nothing is shown and no new load is started.
		if (isAdReady()) rewardedAdWrapper.showAd();
	}
	
	@Override
	public boolean isAdReady()
	{
		return rewardedAdWrapper != null && adReady;
	}
	
	@Override
	public void loadRewardedAd()
	{
		// Nothing is requested before the SDK is ready or after the adapter is destroyed.
		if (!isSdkReady() || destroyed) return;
		// If the wrapper already holds an ad, it is reported as loaded without a new request.
		if (rewardedAdWrapper.isReady())
		{
			notifyLoaded();
		}
		else
		{
			super.loadRewardedAd();
			onLoadStarted();
			// Runs after the base class load and onLoadStarted bookkeeping.
			rewardedAdWrapper.loadAd();
		}
	}
	
	public boolean isTestMode()
	{
		return false;
	}
}
