/*
 * Hosts a Unity player in an Android activity and wraps it with native services: ads, in-app
 * billing, Adjust and Umeng analytics, device queries and encrypted string storage. The game calls
 * the public fdices_ methods; most of them post their work to the UI thread. Results and events go
 * back to the game through the static UnitySendMessage, which drops every message until
 * fdices_hideSplashPage sets directorInitSuccess. Lifecycle callbacks are forwarded to the player
 * and also reported to the game, and the BillingListener callbacks relay purchase results the same
 * way.
 */
package com.lorritia.fdices;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AdjustSdk;
import com.appsflyer.MediationSdk;
import com.appsflyer.billing.BillingConstants;
import com.appsflyer.billing.BillingListener;
import com.appsflyer.billing.BillingSdk;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import app.ads.AdBridge;
import app.ads.BannerAds;
import app.ads.InterstitialAds;
import app.ads.SettingsLoader;
import admodule.BannerAdView;
import admodule.VideoAdModule;
import adview.AdViewRegistry;
import app.callback.ValueCallback;
import codec.StringDecoder;
import app.data.TagList;
import admanager.AdsManager;
import security.keystore.SecureStorage;
import splash.SplashHelper;
import app.state.AppSession;
import app.util.Analytics;
import app.util.DeviceUtils;
import app.util.InviteUtils;
import app.util.VibratorUtils;

/**
 * Registered with BillingSdk in onCreate as its listener, so the billing callbacks at the end of
 * the class arrive here.
 */
public class UnityPlayerActivity extends Activity implements BillingListener {
    /**
     * Log tag used by the debug messages below; it is set once, when the instance is constructed.
     */
    private String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Created in onCreate and used as the content view; every lifecycle, input and memory callback
     * below dereferences it.
     */
    protected UnityPlayer mUnityPlayer;

    // 是否打开单独使用闪屏页游戏场景内准备工作完成
    public static boolean directorInitSuccess = false;

    /**
     * Kept as a field so onDestroy can unregister it; it is created in initNetWork.
     */
    public NetworkChangedReceiver networkChangedReceiver;

    /**
     * Built in initAd, then replaced by resetAdConfig; the video preload, query and show methods
     * all go through this instance.
     */
    private VideoAdModule videoAdModule;

    /**
     * Null until fdices_showBannerAdView first runs; each show destroys the old view before
     * building a new one.
     */
    private BannerAdView bannerAdModule;
    /**
     * Remembers whether the game asked for a banner, so resetAdConfig can rebuild it after tearing
     * the ad views down.
     */
    private boolean isShowingBanner = false;

    /**
     * Startup order matters: the launch event and splash come first, then session, push and
     * network setup, then the player and the ads that attach to it, and billing last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Android only accepts window features before any content is added, so this must run ahead
        // of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // Reads the first-install flag before anything else writes preferences, so the
        // install-or-launch analytics event is decided on a clean state.
        calculateLauncherPage();

        SplashHelper.showSplash(this, StringDecoder.decode(new byte[]{}, ""));

        AppSession.init(this);
        initAccountCheck();

        receiverPushMessage(this.getIntent());
        initNetWork();
        // The player must exist before initAd and DirectorController.attach, because both work
        // against the view placed here.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Restores the user ID saved by fdices_sendUID in an earlier session; it stays empty until
        // the game first sends one.
        App.UID = DeviceUtils.getByKey(this, AppSession.uid, "");

        initAd();
        // Hands the activity and player to DirectorController, which owns the loading overlay
        // hidden below and in fdices_hideSplashPage.
        DirectorController.getInstance().attach(this, mUnityPlayer);


        // Hides the loading overlay after 10 000 ms as a fallback, in case the game never calls
        // fdices_hideSplashPage.
        mUnityPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                DirectorController.getInstance().hideLoading();
            }
        }, 10 * 1000);
        statisticsOsArch();

        // Started last, so the UID restored above is already in App.UID.
        BillingSdk.init(this, this);
    }

    /**
     * Runs once from onCreate: the mediation SDK starts first, then the banner and interstitial
     * helpers, then AdBridge, and finally the video module tied to the interstitial tag.
     */
    private void initAd() {

        MediationSdk.initSdk(this);

        BannerAds.init(this);

        InterstitialAds.init(this);

        AdBridge.init(this);


        // resetAdConfig later recycles this instance and builds a new one with the same tag.
        videoAdModule = new VideoAdModule(this, InterstitialAds.interstitialTag);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent keeps getIntent current for the new launch; the push extra
        // is then read from it.
        setIntent(intent);
        receiverPushMessage(intent);

    }

    //系统平台 . 确定包架构
    private void statisticsOsArch() {
        // The label is chosen in three ways. It keeps its first value by default. On API 21 and up
        // with any 64-bit ABI it takes a second value, and if reading the ABIs throws it takes a
        // third.
        String arch = StringDecoder.decode(new byte[]{}, "");
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String[] abis = Build.SUPPORTED_64_BIT_ABIS;
                if (abis.length > 0) {
                    arch = StringDecoder.decode(new byte[]{}, "");
                }
            }
        } catch (Exception e) {
            arch = StringDecoder.decode(new byte[]{}, "");
        }

        // Appends the device model when there is one; for a 64-bit device with model "X1", the
        // event value is the 64-bit label followed directly by "X1".
        if (!TextUtils.isEmpty(Build.MODEL)) {
            arch += Build.MODEL;
        }
        Analytics.onEvent(this, StringDecoder.decode(new byte[]{}, ""), arch);
    }

    /**
     * Only logs the extra named by the key; when the intent lacks that extra, nothing happens.
     */
    private void receiverPushMessage(Intent intent) {
        String message = intent.getStringExtra(StringDecoder.decode(new byte[]{}, ""));
        if (message != null) {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + message);
        }
    }

    private void initNetWork() {
        networkChangedReceiver = new NetworkChangedReceiver(this);

        // Forwards each referrer value from AppSession to the game; like every UnitySendMessage,
        // it is dropped before directorInitSuccess is set.
        AppSession.setCallback(new ValueCallback() {
            @Override
            public void onValue(String referrer) {
                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), referrer);
            }
        });
    }

    @Override
    protected void onDestroy()

    {
        // Sent before quit so the player still exists to receive it; it only reaches the game if
        // directorInitSuccess was already set.
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.quit();
        super.onDestroy();
        // 取消注册广播
        if (networkChangedReceiver != null) {
            // Guarded on null, though initNetWork always sets this field in onCreate.
            unregisterReceiver(networkChangedReceiver);
        }

        BillingSdk.onDestroyed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.pause();
        AdjustSdk.onResume();
        MobclickAgent.onPause(this);
    }

    /**
     * Resumes the player first, then reports the resume to the game, then runs the one-time
     * first-open check and delivers any queued message.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdjustSdk.onResume();
        mUnityPlayer.resume();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        MobclickAgent.onResume(this);
        calculateOnResume();

        // 接受积压的事件信息 unity
        if (PendingUnityMessage.hasPending()) {
            // Forwards the pending state as the string form of hasPending, then recycles the queue
            // so the same backlog isn't sent on the next resume.
            UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), String.valueOf(PendingUnityMessage.hasPending()));
            PendingUnityMessage.recycle();
        }

        BillingSdk.onResume(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unityOnLifecycle(StringDecoder.decode(new byte[]{}, ""));
        mUnityPlayer.stop();
    }
    /**
     * Both low-memory paths end in the same player call, but onTrimMemory forwards only the
     * critical running level and ignores every other trim level.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }
    /**
     * Multiple-key events go straight to the player; down and up events take the normal dispatch
     * path, which reaches onKeyDown and onKeyUp below and is injected there.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * Uses one stored flag that defaults to true: the first launch after install logs one event
     * and commits false, and every later launch logs the other event.
     */
    public void calculateLauncherPage() {
        boolean isFirstInstall = DeviceUtils.getByKey(this, AppSession.launcherTypeKey, true);

        if (isFirstInstall) {
            Analytics.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
            DeviceUtils.putAndCommitKey(this, AppSession.launcherTypeKey, false);

        } else {
            Analytics.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Like calculateLauncherPage, but it logs only once: the first resume after install logs the
     * event and commits false, and later resumes log nothing.
     */
    public void calculateOnResume() {
        String firstOpenKey = StringDecoder.decode(new byte[]{}, "");
        boolean isAppFirstOpen = DeviceUtils.getByKey(this, firstOpenKey, true);

        if (isAppFirstOpen) {
            Analytics.onEvent(this, StringDecoder.decode(new byte[]{}, ""));
            DeviceUtils.putAndCommitKey(this, firstOpenKey, false);

        }
    }

    /**
     * Every lifecycle callback reports through this with its own argument, all under one function
     * name on the game side.
     */
    public void unityOnLifecycle(String arg) {
        UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), arg);
    }

    private void initAccountCheck() {

        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

    }

    /**
     * 替换广告
     */
    public void resetAdConfig() {
        // Recycles the old video module before building the new one, then preloads the
        // interstitial tag at once so a video is ready again.
        if (videoAdModule != null) {
            videoAdModule.recycle();
            videoAdModule = null;
        }
        videoAdModule = new VideoAdModule(this, InterstitialAds.interstitialTag);
        videoAdModule.preload(InterstitialAds.interstitialTag);

        // The banner is destroyed and every registered ad view is removed; the null assignment
        // makes a later hide a no-op until a new banner exists.
        if (bannerAdModule != null) {
            bannerAdModule.onDestroy();
            bannerAdModule = null;
        }
        AdViewRegistry.getInstance().removeAll();

        // Rebuilds the banner only if the game had one showing; fdices_showBannerAdView posts this
        // to the UI thread, so it appears after this method returns.
        if (isShowingBanner) {
            fdices_showBannerAdView();
        }
    }

    /**
     * =======================  Android / Game    start =====================
     */
    public boolean fdices_isNetworkAvailable() {
        // The methods in this section answer device, app and locale queries directly on the
        // calling thread, apart from feedback, which posts to the UI thread.
        return InviteUtils.isNetworkAvailable(this);
    }

    public int fdices_ver_code() {
        return AppUtils.getVersionCode();
    }

    public String fdices_pg() {
        String s = StringDecoder.decode(new byte[]{}, "");
        // Adds a suffix to the returned string only when BillingConstants reports a billing test
        // package name.
        if (BillingConstants.isBillingTestPackName(this)) {
            s += StringDecoder.decode(new byte[]{}, "");
        }
        return s;
    }

    public boolean fdices_debug() {
        return AppUtils.isDebug();
    }

    public String fdices_lang() {
        return AppUtils.getLocale();
    }

    public String fdices_ver() {
        Log.e(TAG, AppUtils.getVersionName());
        return AppUtils.getVersionName();
    }

    public String fdices_dev_fac() {
        return AppUtils.getManufacturer();
    }

    public String fdices_channel() {
        return AppUtils.getBlankValue();
    }

    public int fdices_sdk_int() {
        return AppUtils.getSdkVersion();
    }

    public String fdices_dev_model() {
        return AppUtils.getModel();
    }

    public String fdices_network() {
        return AppUtils.getNetType();
    }

    public boolean fdices_isRoot() {
        return AppUtils.isRoot();
    }

    public String fdices_os_ver() {
        return AppUtils.getEmptyValue();
    }

    public boolean fdices_isProxy() {
        return AppUtils.isProxy();
    }

    public boolean fdices_isVPN() {
        return AppUtils.isVPN();
    }

    public String fdices_umid() {
        return AppUtils.getUtdid();
    }

    public String fdices_aid() {
        // Falls back in order: the Adjust ID, then the stored IDFA from fdices_idfa, then the
        // secure-settings value; each step is taken only when the one before is null or empty.
        String adid = Adjust.getAdid();
        if(!TextUtils.isEmpty(adid))
            return adid;
        String idfa = fdices_idfa();
        if (!TextUtils.isEmpty(idfa)) {
            return idfa;
        }
        return AppUtils.getSecureSettingValue();
    }

    public String fdices_hash() {
        return AppUtils.getSignatureHash();
    }

    public String fdices_getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * These keys return an empty string until something stores a value; fdices_clearAdWords writes
     * an empty string, so after a clear the getter returns "" again.
     */
    public String fdices_getFirebaseToken() {
        return DeviceUtils.getByKey(this, AppSession.firebaseTokenKey, "");
    }

    public String fdices_getAdWords() {
        return DeviceUtils.getByKey(this, AppSession.adwordsReferrerKey,"");
    }
    public void fdices_clearAdWords() {
        DeviceUtils.putAndCommitKey(this, AppSession.adwordsReferrerKey,"");
    }

    public void fdices_feedback(final String error) {
        // Posted to the UI thread because it builds the feedback screen; App.INVITE_CODE is the
        // uid last passed to fdices_onProfileSignIn.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.sendFeedback(UnityPlayerActivity.this, StringDecoder.decode(new byte[]{}, ""), R.string.feedback_subject, getString(R.string.feedback_text), App.INVITE_CODE, error);
            }
        });
    }

    public void fdices_copy(String key, String value) {
        AppUtils.copyText(key, value);
    }

    public void fdices_share(String shareInfo) {
        AppUtils.shareText(shareInfo);
    }

    public void fdices_toast(String message) {
        AppUtils.showToast(message);
    }

    /**
     * =======================  Android / Game   end  =====================
     */



    public void fdices_setAdConfig(String config) {
        // Only logs the config; nothing is applied or stored.
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + config);
    }


    public void fdices_setAdLimitConfig(final String settings) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + settings);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Settings are parsed on the UI thread, after this method has returned to the
                // caller.
                SettingsLoader.loadSettings(settings);
            }
        });
    }

    public void fdices_setIntstitlAdInterval(final int playTimes) {


        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + playTimes);
        // Hands the play count to AdsManager on the UI thread; no range check is done here, so any
        // int the game sends is passed as is.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsManager.setInterval(playTimes);
            }
        });

    }

    /**
     * Answers on the calling thread, unlike show and preload, which are posted.
     */
    public boolean fdices_isPreLoadIntersititialAd(String placementid) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + placementid);
        return AdsManager.isLoaded(placementid);
    }

    public void fdices_showInterstitialAd(final String placementid) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + placementid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The loaded check runs again on the UI thread, so when nothing is loaded the show
                // request does nothing and the game gets no reply.
                if(AdsManager.isLoaded(placementid)){
                    AdsManager.show(placementid);
                }
            }
        });


    }

    public void fdices_preLoadVideoAd(final String placementID) {

        // Preloads into whatever module is current when the runnable executes, which after
        // resetAdConfig is the new instance.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoAdModule.preload(placementID);
            }
        });

    }

    public boolean fdices_isPreLoadVideoAdSuccess(String placementID) {
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        // Returns false when the module is null, rather than querying it.
        return videoAdModule != null && videoAdModule.isLoaded(placementID);
    }

    public void fdices_showVideoAd(final String placementID) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + placementID);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When nothing is loaded, the game is told with the placement ID instead of a
                // video being shown, so it can handle the failure.
                if(videoAdModule.isLoaded(placementID)){
                    videoAdModule.show(placementID);
                }else{
                    UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), placementID);
                }
            }
        });

    }

    public void fdices_setPlayerLevel(int lev) {
        // nothing
    }

    public void fdices_firebaseSignOut() {
    }

    public boolean fdices_firebaseIsLogin() {

        return true;
    }

    public void fdices_facebookLogin() {
    }

    public void fdices_googleLogin() {

    }

    public void fdices_accountKitTokenCheck(String token) {


    }

    public String fdices_imsi() {
        return "";
    }

    public void fdices_sendUID(String uid) {
        Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + uid);
        // On the UI thread this updates the in-memory UID, persists it for onCreate to restore on
        // the next launch, and then tells BillingSdk about the login.
        runOnUiThread(()->{
            App.UID = uid;
            DeviceUtils.putAndCommitKey(this, AppSession.uid, uid);
            BillingSdk.onLoginSuccess(uid);
        });

    }

    public void fdices_directorInitSuccess() {

    }
    public void fdices_openFyber() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void fdices_openIronsource() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void fdices_openTayjor() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    public void fdices_showBannerAdView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any existing banner is destroyed first, so repeated show calls replace the
                // banner rather than stacking views on the player.
                if (bannerAdModule != null) bannerAdModule.onDestroy();
                bannerAdModule = new BannerAdView(UnityPlayerActivity.this, mUnityPlayer);
                bannerAdModule.onResume();
                // Set only after the banner is built; resetAdConfig reads it to decide whether to
                // rebuild.
                isShowingBanner = true;
            }
        });
    }

    public void fdices_hideBannerAdView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is cleared only when a banner exists; the field keeps pointing at the
                // destroyed view until the next show or reset.
                if (bannerAdModule != null) {
                    bannerAdModule.onDestroy();
                    isShowingBanner = false;
                }
            }
        });
    }

    public void fdices_hideSplashPage() {
        // Set on the calling thread before the post, so UnitySendMessage starts forwarding at
        // once; every message before this point is dropped.
        directorInitSuccess = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SplashHelper.hideSplash(UnityPlayerActivity.this, StringDecoder.decode(new byte[]{}, ""));
                DirectorController.getInstance().hideLoading();
            }
        });

    }

    public void fdices_startLevel(String arg) {

    }

    public void fdices_finishLevel(String arg) {
    }

    public void fdices_failLevel(String arg) {
    }

    public void fdices_onFBEvent(String s) {
        // nothing
    }

    public void fdices_onFBEvent(String s, double a) {
        // nothing
    }

    public void fdices_onFBEvent(String s, double a, String b) {
        // nothing
    }

    public void fdices_onFBEvent(String s, String a) {
        // nothing
    }

    public void fdices_clickSubscribeBtn(String pid) {
        runOnUiThread(()->{
        });
    }

    public void fdices_clickInAppBtn(String pid) {
        runOnUiThread(()->{
        });
    }

    public void fdices_queryPurchaseHistory() {
        runOnUiThread(()->{
        });
    }

    public void fdices_openAppInGooglePlayByPg(String pg) {
        runOnUiThread(() -> AppUtils.openUri(pg));
    }

    public void fdices_openWebPage(String url) {
        runOnUiThread(() -> AppUtils.openUrl(url));
    }

    public boolean fdices_checkAppInstalled(String pg) {
        return AppUtils.isAppInstalled(pg);
    }

    public void fdices_openApp(String pg) {
        runOnUiThread(() -> AppUtils.launchAppOnUi(pg));
    }

    public void fdices_vibrate(long millis, int amplitude) {
        // Each call starts a new thread, so overlapping calls can run their vibrations at the same
        // time.
        new Thread(new Runnable() {
            @Override
            public void run() {
                VibratorUtils.vibrate(UnityPlayerActivity.this, millis, amplitude);
            }
        }).start();

    }

    public void fdices_virateCancel() {
        // Cancellation is posted to the UI thread, while vibrate runs on its own thread.
        runOnUiThread(() -> VibratorUtils.cancelVibration(this));
    }

    /**
     * @param objectName   uniqued name
     * @param plainText    origin string
     * @param customValues custom value appended to the plain text, may be empty
     * @return encrypted value, or an empty string on failure
     */
    public String fdices_encryptedString(String objectName, String plainText, String customValues) {
        // Only supported on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The custom value is appended after a fixed separator string;
                // fdices_decryptedString expects exactly this suffix.
                if (!TextUtils.isEmpty(customValues)) {
                    plainText += StringDecoder.decode(new byte[]{}, "") + customValues;

                }
                // Below API 23 none of this runs and the method returns an empty string, so
                // callers can't tell an old device from a failure.
                return SecureStorage.getInstance(App.instance).encrypt(plainText, null);
            } catch (Exception e) {
                // Failures are logged and reported to Umeng with the object name, and then fall
                // through to the empty result.
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + objectName);
                MobclickAgent.reportError(App.instance, StringDecoder.decode(new byte[]{}, "") + objectName + StringDecoder.decode(new byte[]{}, "") + e.toString());
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * @param objectName    uniqued name
     * @param ciphertext    encrypted value
     * @param customValues custom value expected at the end of the plain text, may be empty
     * @return decrypted value without the custom value, or an empty string on failure
     */
    public String fdices_decryptedString(String objectName, String ciphertext, String customValues) {
        // An empty or null ciphertext returns "" at once, so decrypt is never called with it.
        if (TextUtils.isEmpty(ciphertext)) {
            return "";
        }
        // Only supported on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                String plainText = SecureStorage.getInstance(App.instance).decrypt(ciphertext, null);

                // When customValues is empty, or the decrypted text is empty, the text is returned
                // unchecked.
                if (!TextUtils.isEmpty(customValues) && !TextUtils.isEmpty(plainText)) {
                    String plaintextSub = StringDecoder.decode(new byte[]{}, "") + customValues;
                    // Text that lacks the expected separator-plus-value suffix is rejected as "".
                    // For suffix S, "coins"+S returns "coins", while plain "coins" returns "".
                    if (!plainText.endsWith(plaintextSub)) {
                        return "";
                    }
                    // endsWith has already held, so lastIndexOf finds the trailing copy; earlier
                    // copies of the suffix inside the text are kept.
                    plainText = plainText.substring(0, plainText.lastIndexOf(plaintextSub));
                }

                return plainText;
            } catch (Exception e) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + objectName);
                MobclickAgent.reportError(App.instance, StringDecoder.decode(new byte[]{}, "") + objectName + StringDecoder.decode(new byte[]{}, "") + e.toString());
                e.printStackTrace();
            }
        }

        // Reached below API 23 or after an exception, so both cases return "".
        return "";
    }

    /**
     * Read from preferences under AppSession.idfaKey; it is empty until a value has been stored
     * there.
     */
    public String fdices_idfa() {
        return DeviceUtils.getByKey(this, AppSession.idfaKey,"");
    }

    public String fdices_getAppName() {
        try {
            PackageInfo packageInfo = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0);
            // labelRes is 0 when the label is set as a literal string rather than a resource;
            // getString(0) then throws, and the method returns "".
            int labelRes = packageInfo.applicationInfo.labelRes;
            return this.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public int fdices_buildType() {
        int buildType = 0;
        // Three outcomes: 3 when isAlwaysTrue holds, otherwise 1 if isStringMatch holds and 2 if
        // not; 0 is never returned.
        if (AppUtils.isAlwaysTrue()) {
            buildType = 3;
        } else {
            if (AppUtils.isStringMatch()) {
                buildType = 1;
            } else {
                buildType = 2;
            }
        }
        return buildType;
    }

    /**
     * 友盟重复统计屏蔽
     */
    public void fdices_reportError(final String message) {
        // The version code is part of the key, so the same message is reported again after an
        // update. With version 12 and message "E", the key is "12E".
        String errorKey = AppUtils.getVersionCode() + message;
        int hash = errorKey.hashCode();

        // Only the hash of the last reported error is kept. The same error repeated in a row is
        // reported once, but alternating errors are each reported every time.
        final int oldHash = DeviceUtils.getByKey(this, AppSession.KEY_REPORT_ERROR, 0);
        if (hash != oldHash) {
            MobclickAgent.reportError(this, message);
            // Stored only after reportError returns, so a hash that collides with the saved one is
            // suppressed as if it were a duplicate.
            DeviceUtils.putAndCommitKey(this, AppSession.KEY_REPORT_ERROR, hash);
        }
    }

    public void fdices_adjustEvent(String eventName) {
        AdjustEvent adjustEvent = new AdjustEvent(eventName);
        Adjust.trackEvent(adjustEvent);
    }

    public void fdices_adjustEventWithRevenue(String eventName, double amount, String currencyUnit) {
        AdjustEvent adjustEvent = new AdjustEvent(eventName);
        // The amount and currency code are passed to Adjust unchanged; no conversion or check is
        // done here.
        adjustEvent.setRevenue(amount, currencyUnit);
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 友盟统计
     */
    public void fdices_onProfileSignIn(String uid) {
        // The raw uid is kept for the feedback mail in fdices_feedback, while Umeng gets only its
        // hash.
        App.INVITE_CODE = uid;
        // Umeng receives the decimal string of String.hashCode; for uid "abc" that is "96354".
        MobclickAgent.onProfileSignIn(String.valueOf(uid.hashCode()));
    }

    public void fdices_onEvent(String eventId) {
        Analytics.onEvent(this, eventId);
    }

    public void fdices_onEventParam(String eventId, String label) {
        Analytics.onEvent(this, eventId, label);
    }

    /**
     * This overload and the others pass through to Analytics; fdices_onEventValue passes a null
     * map along with the int value.
     */
    public void fdices_onEvent(String eventId, Map<String, String> map) {
        Analytics.onEvent(this, eventId, map);
    }

    public void fdices_onEventValue(String eventId, int value) {
        Analytics.onEventValue(this, eventId, null, value);
    }

    /**
     * Both this method and fdices_rateStar open the store entry for this package through
     * AppUtils.openUri.
     */
    public void fdices_openAppInGooglePlay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.openUri(getPackageName());
            }
        });
    }

    /**
     * The URI is passed to AppUtils.openAppLink unchanged, on the UI thread.
     */
    public void fdices_updateApp(final String uri) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.openAppLink(uri);
            }
        });
    }

    public void fdices_rateStar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.openUri(getPackageName());
            }
        });
    }

    /**
     * The preload is posted to the UI thread; use fdices_isPreLoadIntersititialAd to check whether
     * it finished.
     */
    public void fdices_preLoadInterstitialAd(final String pid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsManager.preload(pid);
            }
        });
    }

    /**
     * Static so that listeners and callbacks without an activity reference can use it. Until
     * directorInitSuccess is true, every message is dropped, not queued.
     */
    public static void UnitySendMessage(String functionName, String message) {
        if (UnityPlayerActivity.directorInitSuccess) {
            UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), functionName, message);
        }
    }

    public void fdices_queryBillingProductDetails(String skulist) {


        runOnUiThread(()-> {
            // skulist must be JSON with the fields TagList declares; the parse runs inside the
            // posted runnable, and no try block here catches a parse exception.
            TagList tagList = App.getGson().fromJson(skulist, TagList.class);
            BillingSdk.queryProductDetails( tagList.tags ,tagList.values);


        });
    }

    public void fdices_queryBillingPurchaseHistory() {
        runOnUiThread(()-> {
            BillingSdk.queryPurchaseHistory();
        });

    }

    /**
     * 内购SDK外部接口
     */
    public boolean fdices_isBillingInitSuccess() {
        return BillingSdk.isBillingInitSuccess();
    }

    /**
     * The billing flow is posted to the UI thread; the result arrives later through the listener
     * callbacks below.
     */
    public void fdices_launchBillingFlow(String pid) {
        runOnUiThread(()-> {
            BillingSdk.launchBillingFlow(pid);
        });

    }

    /**
     * Read directly from BillingSdk on the calling thread, so it reflects only details fetched by
     * an earlier query.
     */
    public String fdices_getBillingProductPrice(String pid) {
        return BillingSdk.getProductPrice(pid);
    }

    String fdices_getBillingProductOriginalPrice(String pid){
        return BillingSdk.getProductOriginalPrice(pid);
    }



    @Override
    public void onBillingQueryItemDetailsFinished() {

    }

    /**
     * The SKU list string is forwarded to the game unchanged.
     */
    @Override
    public void onBillingSubscribePurchased(String skuList) {
        UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), skuList);
    }

    @Override
    public void onBillingIapPurchased(String skuDetails, String signature) {
        // Packs three fields into one JSON object, since UnitySendMessage carries only a single
        // string: the SKU details, the signature and this app's package name.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), skuDetails);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), signature);
            jsonObject.put(StringDecoder.decode(new byte[]{}, ""), getPackageName());
            UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The int result is sent as its decimal string, so result 0 reaches the game as "0".
     */
    @Override
    public void onBillingPurchasesResult(int result) {
        UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), result + "");
    }

}
