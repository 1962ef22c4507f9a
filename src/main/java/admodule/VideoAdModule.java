/*
 * Passes the game's rewarded video calls to InterstitialManager and logs preload and show under
 * the tag. On show it hands over a callback that sends the rewarded placement to the game through
 * UnitySendMessage. recycle destroys all videos, so the next preload builds them anew.
 */
package admodule;

import android.app.Activity;

import com.lorritia.fdices.UnityPlayerActivity;

import app.util.Logger;
import codec.StringDecoder;
import interstitial.InterstitialManager;

/** Rewarded videos for the game: it tells the game when a shown video granted its reward. */
public class VideoAdModule {

    private final String tag;

    public VideoAdModule(Activity activity, String tag) {
        this.tag = tag;
    }

    public void preload(String placement) {
        Logger.verbose(tag, "preload " + placement);
        InterstitialManager.load(placement);
    }

    public boolean isLoaded(String placement) {
        return InterstitialManager.isLoaded(placement);
    }

    public void show(String placement) {
        Logger.verbose(tag, "show " + placement);
        InterstitialManager.show(placement, rewardedPlacement ->
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), rewardedPlacement));
    }

    public void recycle() {
        InterstitialManager.clearAll();
    }
}
