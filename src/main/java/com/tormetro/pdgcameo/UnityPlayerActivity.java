/*
 * Hosts the Unity player as the activity's whole content view and passes Android lifecycle, input,
 * memory and configuration callbacks to it, while also telling a Unity-side object about pause and
 * resume through unityOnLifecycle. onCreate starts launch analytics, registers this activity and a
 * referrer listener with AppState, builds the network receiver, shows a loading overlay and
 * initialises the ads bridge. The public pdgcameo_ methods are the entry points Unity scripts
 * call. Those that open screens, show ads or start billing move onto the UI thread with
 * runOnUiThread, while plain queries return on the caller's thread. The static directorInitSuccess
 * flag gates the static UnitySendMessage helper, which drops messages until onCreate or Unity has
 * set the flag.
 */
package com.tormetro.pdgcameo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.MultiWindowSupport;
import com.unity3d.player.UnityPlayer;

import app.ads.SdkBridge;
import app.callback.ResultListener;
import crypto.CryptoHelper;
import app.model2.StringArrays;
import offerwall.OfferwallManager;
import app.state.AppState;
import app.ui.Analytics;
import app.ui.AnalyticsEvents;
import app.ui.DeviceHelper;
import app.ui.NetworkUtils;
import app.ui.VibrateUtils;

import java.util.Locale;
import java.util.Map;

public class UnityPlayerActivity extends Activity implements IUnityPlayerLifecycleEvents {
    /**
     * Log tag used by most Log calls in this class; a few calls pass their own tag.
     */
    private String TAG = s.a_2.e(new byte[]{}, "");
    /**
     * Static, so it is shared by every instance and outlives the activity. It is set true at the
     * end of onCreate and again by pdgcameo_directorInitSuccess, and the static UnitySendMessage
     * reads it. Nothing in this class sets it back to false.
     */
    public static boolean directorInitSuccess = false;
    /**
     * Created in onCreate. Every lifecycle, memory and input override below dereferences it, so
     * all of them rely on onCreate having run first.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Built in initNetWork and unregistered in onDestroy when it is non-null.
     */
    public NetworkChangedReceiver networkChangedReceiver;
    /**
     * Created lazily the first time pdgcameo_sendUID runs. Until then the three offerwall open
     * methods do nothing.
     */
    private OfferwallManager mOfferWall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Runs before the Unity player is built, so the launch event and its start mark are
        // recorded as early as possible.
        calculateLauncherPage();
        // Registers this activity with AppState before initNetWork installs the AppState listener.
        AppState.setActivity(this);
        // Handles push extras on the launching intent; onNewIntent handles intents delivered
        // later.
        receiverPushMessage(getIntent());
        initNetWork();
        // Passing this as the second argument makes the activity the player's lifecycle-events
        // listener, so onUnityPlayerUnloaded and onUnityPlayerQuitted are called here.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        // The player takes focus so key events reach it.
        mUnityPlayer.requestFocus();
        // Restores the user id saved by pdgcameo_sendUID, with an empty-string fallback, so
        // App.UID is filled before Unity asks for anything.
        App.UID = DeviceHelper.getString(this, s.a_2.e(new byte[]{}, ""), "");
        // The overlay covers the player while Unity loads. pdgcameo_hideSplashPage normally hides
        // it.
        LoadingOverlay.getInstance().show(this, mUnityPlayer);
        // Fallback: hides the overlay after 10000 ms even if Unity never calls
        // pdgcameo_hideSplashPage.
        mUnityPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadingOverlay.getInstance().hide();
            }
        }, 10000);

        statisticsOsArch();
        // From here on, the static UnitySendMessage helper forwards messages instead of dropping
        // them.
        directorInitSuccess = true;
        // Writes 0 to a stored integer setting on each launch.
        DeviceHelper.putInt(App.instance, s.a_2.e(new byte[]{}, ""), 0);
        // The ads bridge is set up after the player view exists, because it receives that view.
        // Unity messaging from the bridge is enabled only after initAds.
        SdkBridge.getInstance().initAds(this, mUnityPlayer);
        SdkBridge.getInstance().enableUnityMessages();
    }

    @Override
    protected void onNewIntent(Intent intent){
        // Replaces the stored intent so later getIntent calls return the newest one, not the
        // launching one.
        setIntent(intent);
        receiverPushMessage(intent);
    }

    /**
     * Builds a label that starts from a default value. The label is replaced when the device
     * reports 64-bit ABIs, or replaced by a third value if that check throws. Build.MODEL is then
     * appended with no separator when it is not empty, and the result is sent as one analytics
     * event.
     */
    private void statisticsOsArch(){
        String osArch = s.a_2.e(new byte[]{}, "");
        try{
            // SUPPORTED_64_BIT_ABIS exists only from API 21, hence the version check. A non-empty
            // array means the device can run 64-bit code.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_64_BIT_ABIS.length > 0){
                osArch = s.a_2.e(new byte[]{}, "");
            }
        }catch (Exception e){
            osArch = s.a_2.e(new byte[]{}, "");
        }
        if(!TextUtils.isEmpty(Build.MODEL)){
            osArch += "" + Build.MODEL;
        }
        Analytics.onEvent(this, s.a_2.e(new byte[]{}, ""), osArch);
    }

    /**
     * Reads a push message id from the intent extras; null means the intent did not carry one, and
     * then nothing is logged.
     */
    private void receiverPushMessage(Intent intent){
        String pushMsgId = intent.getStringExtra(s.a_2.e(new byte[]{}, ""));
        if(pushMsgId != null){
            Log.d(TAG, s.a_2.e(new byte[]{}, "") + pushMsgId);
        }
    }

    private void initFBEvent(){
    }

    /**
     * The listener forwards each referrer that AppState reports to a Unity object and method
     * through UnitySendMessage, on whichever thread AppState invokes it.
     */
    private void initNetWork(){
        networkChangedReceiver = new NetworkChangedReceiver(this);
        AppState.setListener(new ResultListener() {
            @Override
            public void onResult(String referrer) {
                UnityPlayer.UnitySendMessage(s.a_2.e(new byte[]{}, ""), s.a_2.e(new byte[]{}, ""), referrer);
            }
        });
    }

    @Override
    protected void onDestroy() {
        try {
            // Unity is told first, while the player is still alive; quit follows. An exception at
            // any step skips the remaining steps and is only printed.
            unityOnLifecycle(s.a_2.e(new byte[]{}, ""));
            mUnityPlayer.quit();
            super.onDestroy();
            if(networkChangedReceiver != null){
                unregisterReceiver(networkChangedReceiver);
            }
            SdkBridge.getInstance().onDestroy(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // With resizable windows allowed, the player keeps running while visible but unfocused,
        // and pausing moves to onStop. The onPause/onResume pair and the onStart/onStop pair use
        // the same check with opposite sense, so exactly one pair drives the player.
        if (MultiWindowSupport.getAllowResizableWindow(this))
            return;

        // Unity is notified before the player pauses, so its scripts can react while still
        // running.
        unityOnLifecycle(s.a_2.e(new byte[]{}, ""));
        mUnityPlayer.pause();
        SdkBridge.getInstance().onPause(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (MultiWindowSupport.getAllowResizableWindow(this))
            return;

        // Mirrors onPause: the player resumes first, so the Unity script is running when the
        // message arrives.
        mUnityPlayer.resume();
        unityOnLifecycle(s.a_2.e(new byte[]{}, ""));
        calculateOnResume();
        // Sends the share-ready result to Unity once, then recycle clears it so the next resume
        // does not resend. Inside this branch the sent value is the string true.
        if(ShareHelper.isShareReady()){
            UnityPlayer.UnitySendMessage(s.a_2.e(new byte[]{}, ""), s.a_2.e(new byte[]{}, ""), String.valueOf(ShareHelper.isShareReady()));
            ShareHelper.recycle();
        }
        SdkBridge.getInstance().onResume(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Only acts when resizable windows are allowed; otherwise onResume has already resumed the
        // player.
        if (!MultiWindowSupport.getAllowResizableWindow(this))
            return;

        mUnityPlayer.resume();
        unityOnLifecycle(s.a_2.e(new byte[]{}, ""));
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Counterpart of onStart: pauses only in resizable-window mode, when onPause returns
        // early.
        if (!MultiWindowSupport.getAllowResizableWindow(this))
            return;

        mUnityPlayer.pause();
        unityOnLifecycle(s.a_2.e(new byte[]{}, ""));
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level triggers lowMemory; all other trim levels are ignored
        // here.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events carry repeated keys or IME character strings that onKeyDown and
        // onKeyUp never receive, so they go straight to Unity. Other events take normal dispatch
        // and reach the overrides below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)   {
        // All key-up and key-down events, including Back, go to Unity and skip the default
        // Activity handling; the return value comes from the player.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)        {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)  {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // When Unity unloads, the task moves to the background; the activity is not finished.
        moveTaskToBack(true);
    }

    public void calculateLauncherPage(){
        // Records a launch event and starts a timed mark, then records a second pair only when
        // DeviceUtil.isOverseas is true.
        Analytics.onEvent(this, s.a_2.e(new byte[]{}, ""));
        Analytics.markEventStart(this, s.a_2.e(new byte[]{}, ""));
        if(DeviceUtil.isOverseas()){
            Analytics.onEvent(this, s.a_2.e(new byte[]{}, ""));
            Analytics.markEventStart(this, s.a_2.e(new byte[]{}, ""));
        }
    }

    public void calculateOnResume(){
        // Per-resume counterpart of calculateLauncherPage, using the constants from
        // AnalyticsEvents.
        Analytics.onEvent(this, AnalyticsEvents.resumeEvent);
        if(DeviceUtil.isOverseas()){
            Analytics.onEvent(this, AnalyticsEvents.overseasResumeEvent);
        }
    }

    //激活unity中的onpasuse或者onResume方法
    public void unityOnLifecycle(String pause_status){
        // pause_status goes through as the message argument. onPause, onResume, onStart, onStop
        // and onDestroy each pass their own value.
        UnityPlayer.UnitySendMessage(s.a_2.e(new byte[]{}, ""), s.a_2.e(new byte[]{}, ""), pause_status);
    }

    private void initAccountCheck(){
        Log.v(TAG, s.a_2.e(new byte[]{}, ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK bridge sees the result before the base class handles it.
        SdkBridge.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*inject functions for unity*/
    //网络是否可用
    public boolean pdgcameo_isNetworkAvailable(){
        return NetworkUtils.isNetworkAvailable(this);
    }

    //版本号
    public int pdgcameo_ver_code(){
        return DeviceUtil.getVersionCode();
    }

    public String pdgcameo_pg(){
        // Returns a base value, with a suffix appended when the SDK bridge reports a billing-test
        // package name.
        String pg = s.a_2.e(new byte[]{}, "");
        if(SdkBridge.getInstance().isBillingTestPackName(this)){
            pg += s.a_2.e(new byte[]{}, "");
        }
        return pg;
    }

    public boolean pdgcameo_debug(){
        return DeviceUtil.isDebugMode();
    }

    public String pdgcameo_lang(){
        return DeviceUtil.getLocale();
    }

    public String pdgcameo_ver(){
        // The version name is logged at error level and then read again for the return value.
        Log.e(TAG, DeviceUtil.getVersionName());
        return DeviceUtil.getVersionName();
    }

    public String pdgcameo_dev_fac(){
        return DeviceUtil.getManufacturer();
    }

    public String pdgcameo_channel(){
        return DeviceUtil.getChannel();
    }

    public int pdgcameo_sdk_int(){
        return DeviceUtil.getSdkVersion();
    }

    public String pdgcameo_dev_model(){
        return DeviceUtil.getModel();
    }

    public String pdgcameo_network(){
        return DeviceUtil.getNetworkType();
    }

    public boolean pdgcameo_isRoot(){
        return DeviceUtil.isRoot();
    }

    public String pdgcameo_os_ver(){
        return DeviceUtil.getOsVersion();
    }

    public boolean pdgcameo_isProxy(){
        return DeviceUtil.isProxy();
    }

    public boolean pdgcameo_isVPN(){
        return DeviceUtil.isVpn();
    }

    public String pdgcameo_umid(){
        return DeviceUtil.getUtdid();
    }

    public String pdgcameo_aid(){
        return DeviceUtil.getDeviceIdentifier();
    }

    public String pdgcameo_hash(){
        // The signature hash is returned only for production builds; other build types get an
        // empty string.
        if(DeviceUtil.isProdBuild()){
            return DeviceUtil.getSignatureHash();
        }else{
            return "";
        }
    }

    public String pdgcameo_getCountry(){
        return Locale.getDefault().getCountry();
    }

    public String pdgcameo_imsi(){
        return "";
    }

    public boolean pdgcameo_firebaseIsLogin(){
        return SdkBridge.getInstance().isFacebookLoggedIn();
    }

    public void pdgcameo_facebookLogin(){
        // Starts Facebook login with a null callback, so the result is not reported back through
        // this call.
        SdkBridge.getInstance().facebookLogin(null);
    }
    public void pdgcameo_googleLogin(){
    }

    public void pdgcameo_directorInitSuccess(){
        directorInitSuccess = true;
    }

    public String pdgcameo_getFirebaseToken(){
        // Starts a Facebook profile fetch as a side effect. Production builds then return a stored
        // string; other builds return a fixed value.
        SdkBridge.getInstance().fetchFacebookProfile();
        if(DeviceUtil.isProdBuild()){
            return DeviceHelper.getString(this, s.a_2.e(new byte[]{}, ""), "");
        }
        return s.a_2.e(new byte[]{}, "");
    }

    public void pdgcameo_accountKitTokenCheck(String isOk){
    }

    public String pdgcameo_getAdWords(){
        return DeviceHelper.getString(this, s.a_2.e(new byte[]{}, ""), "");
    }

    public void pdgcameo_clearAdWords(){
        // Clears the stored value by overwriting it with an empty string.
        DeviceHelper.putString(this, s.a_2.e(new byte[]{}, ""), "");
    }

    public void pdgcameo_feedback(final String url){
        final UnityPlayerActivity activity = this;
        // The feedback email includes the invite code set by pdgcameo_onProfileSignIn; it is built
        // on the UI thread because it starts another activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceUtil.sendFeedbackEmail(activity, ConfigStrings.feedbackEmail, R.string.feedback_subject, activity.getString(R.string.feedback_text), App.INVITE_CODE, "");
            }
        });
    }

    public void pdgcameo_copy(String label, String text){
        DeviceUtil.copyText(label, text);
    }

    public void pdgcameo_share(String txt){
        DeviceUtil.share(txt);
    }

    public void pdgcameo_toast(String msg){
        DeviceUtil.showToast(msg);
    }

    public void pdgcameo_onProfileSignIn(String invite_code){
        // Kept in the static App.INVITE_CODE, which pdgcameo_feedback later reads.
        App.INVITE_CODE = invite_code;
    }

    public void pdgcameo_onEvent(String event){
        Analytics.onEvent(this, event);
    }

    public void pdgcameo_onFBEvent(String event){
    }

    public void pdgcameo_onFBEvent(String event, String param){
    }

    public void pdgcameo_onFBEvent(String event, double amount){
    }

    public void pdgcameo_onFBEvent(String event, double amount, String product){
    }

    public void pdgcameo_onEventParam(String event, String param){
        Analytics.onEvent(this, event, param);
    }

    public void pdgcameo_onEvent(String event, Map<String, String> params){
        Analytics.onEvent(this, event, params);    }

    public void pdgcameo_onEventValue(String event, int value){
        // Sends a numeric event with a null parameter map.
        Analytics.onEventValue(this, event, null, value);
    }

    public void pdgcameo_openAppInGooglePlay(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens this app's own store page; pdgcameo_rateStar does the same.
                DeviceUtil.openInGooglePlay(UnityPlayerActivity.this.getPackageName());
            }
        });
    }

    public void pdgcameo_updateApp(final String url){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceUtil.launchPackageOrUrl(url);
            }
        });
    }

    public void pdgcameo_rateStar(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceUtil.openInGooglePlay(UnityPlayerActivity.this.getPackageName());
            }
        });
    }

    public void pdgcameo_setAdConfig(String conf){
        Log.d(TAG, s.a_2.e(new byte[]{}, "") + conf);
    }

    public void pdgcameo_setAdLimitConfig(String conf){
        Log.d(TAG, s.a_2.e(new byte[]{}, "") + conf);
    }

    public void pdgcameo_setIntstitlAdInterval(int time){
        Log.d(TAG, s.a_2.e(new byte[]{}, "") + time);
    }

    public void pdgcameo_preLoadInterstitialAd(final String offer_id){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public boolean pdgcameo_isPreLoadIntersititialAd(String offer_id){
        Log.d(TAG, s.a_2.e(new byte[]{}, "") + offer_id);
        // Only reports whether the bridge holds an interstitial for this id; it does not load one.
        return SdkBridge.getInstance().hasInterstitialAd(offer_id);
    }

    public void pdgcameo_showInterstitialAd(final String offer_id){
        Log.d(TAG, s.a_2.e(new byte[]{}, "") + offer_id);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().showInterstitialAd(offer_id);
            }
        });
    }

    //视频广告
    public void pdgcameo_preLoadVideoAd(final String offer_id){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().hasRewardedVideo(offer_id);
            }
        });
    }

    public boolean pdgcameo_isPreLoadVideoAdSuccess(String offer_id){
        // Answers synchronously from the bridge's current state for this offer id.
        return SdkBridge.getInstance().hasRewardedVideo(offer_id);
    }

    public void pdgcameo_showVideoAd(final String offer_id){
        Log.d(TAG, s.a_2.e(new byte[]{}, "") + offer_id);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().showRewardedVideo(offer_id);
            }
        });
    }

    public void pdgcameo_sendUID(final String uid){
        Log.d(TAG, s.a_2.e(new byte[]{}, "") + uid);
        final UnityPlayerActivity unityPlayerActivity = this;
        // On the UI thread, this updates App.UID, tells the bridge about the login and saves the
        // id so onCreate can restore it on the next launch. The offerwall is created and
        // initialised only on the first call. Later calls with another uid reuse the existing
        // manager.
        runOnUiThread(() -> {
            App.UID = uid;
            SdkBridge.getInstance().onLoginSuccess(uid);
            DeviceHelper.putString(unityPlayerActivity, s.a_2.e(new byte[]{}, ""), uid);
            if (mOfferWall == null) {
                mOfferWall = new OfferwallManager(unityPlayerActivity);
                mOfferWall.initialize();
            }
        });
    }

    public void pdgcameo_openFyber(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A call made before pdgcameo_sendUID is silently ignored because the manager is
                // still null.
                if(mOfferWall != null){
                    Log.d(TAG, s.a_2.e(new byte[]{}, ""));
                    mOfferWall.show();
                }
            }
        });
    }

    public void pdgcameo_openIronsource(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mOfferWall != null){
                    Log.d(TAG, s.a_2.e(new byte[]{}, ""));
                    mOfferWall.showIronSource();
                }
            }
        });
    }

    public void pdgcameo_openTayjor(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mOfferWall != null){
                    Log.d(TAG, s.a_2.e(new byte[]{}, ""));
                    mOfferWall.showTapjoy();
                }
            }
        });
    }

    public void pdgcameo_showBannerAdView(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().showBanner();
            }
        });
    }

    public void pdgcameo_hideBannerAdView(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().hideBannerAd();
            }
        });
    }

    public void pdgcameo_hideSplashPage(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes the timed event and hides the overlay. If the 10-second fallback in
                // onCreate already fired, this is a second hide call.
                Analytics.reportEventDuration(UnityPlayerActivity.this, s.a_2.e(new byte[]{}, ""));
                LoadingOverlay.getInstance().hide();
            }
        });
    }

    public void pdgcameo_logAd(String ad_currency, String ad_value, String ad_ecpm, String ad_country, String ad_type, double ad_revenue){
    }

    public void pdgcameo_firetLevel(String level){
    }

    public void pdgcameo_finishLevel(String level){
    }

    public void pdgcameo_setPlayerLevel(int level){
    }

    public void pdgcameo_setNetOptConfig(String str){
    }

    public void pdgcameo_clickInAppBtn(String describe){
    }

    public void pdgcameo_clickSubscribeBtn(String describe){
    }

    public void pdgcameo_firebaseSignOut(){
    }

    public void pdgcameo_openMarket(final String pkg, final String referrer){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceUtil.openMarket(pkg,referrer);
            }
        });
    }

    /**
     * Static, so code without an activity reference can message Unity. The target object is fixed,
     * and messages are dropped while directorInitSuccess is false.
     */
    public static void UnitySendMessage(String event_name, String param){
        if(directorInitSuccess) {
            UnityPlayer.UnitySendMessage(s.a_2.e(new byte[]{}, ""), event_name, param);
        }
    }

    public void pdgcameo_openAppInGooglePlayByPg(String pkg){
        runOnUiThread(() -> DeviceUtil.openInGooglePlay(pkg));
    }

    public void pdgcameo_queryPurchaseHistory() {
        runOnUiThread(() -> {
            SdkBridge.getInstance().queryPurchaseHistory();
        });
    }

    public void pdgcameo_openWebPage(String url){
        runOnUiThread(() -> DeviceUtil.openUrl(url));
    }

    public boolean pdgcameo_checkAppInstalled(String pkg){
        return DeviceUtil.isAppInstalled(pkg);
    }

    /**
     * 打开指定包名的应用
     * @param pkg
     */
    public void pdgcameo_openApp(String pkg){
        runOnUiThread(() -> DeviceUtil.openApp(pkg));
    }

    public void pdgcameo_vibrate(long milliseconds,int amplitude){
        // Each call starts a new thread, so the Unity caller is not blocked while the vibration is
        // issued.
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                VibrateUtils.vibrate(UnityPlayerActivity.this,milliseconds,amplitude);
            }
        });
        thread.start();
    }

    public void pdgcameo_virateCancel(){
        runOnUiThread(() -> VibrateUtils.cancelVibration(this));
    }

    /**
     * 加密数据
     * @param key
     * @param originStr
     * @param splitStr
     */
    public String pdgcameo_encryptedString(String key, String originStr, String splitStr){
        // Encryption runs only on API 23 and above; older devices get an empty string. key goes
        // only into the log and the error report, and encrypt receives null as its second
        // argument. When splitStr is non-empty, it is appended after a separator so
        // pdgcameo_decryptedString can check it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            try{
                if(!TextUtils.isEmpty(splitStr)){
                    originStr += s.a_2.e(new byte[]{}, "") + splitStr;
                }
                return CryptoHelper.getInstance(App.instance).encrypt(originStr, null);
            }catch (Exception e){
                Log.e(s.a_2.e(new byte[]{}, ""), s.a_2.e(new byte[]{}, "") + key);
                MobclickAgent.reportError(App.instance, s.a_2.e(new byte[]{}, "") + key + s.a_2.e(new byte[]{}, "") + e.toString());
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 解密数据
     * @param key
     * @param originStr
     * @param splitStr
     */
    public String pdgcameo_decryptedString(String key, String originStr, String splitStr){
        // Empty or null input returns an empty string before any decryption is attempted.
        if(TextUtils.isEmpty(originStr)){
            return "";
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            try{
                String decryStr = CryptoHelper.getInstance(App.instance).decrypt(originStr, null);
                // Checks and strips the trailing marker. With S as the separator, decrypting
                // "data"+S+"abc" with splitStr "abc" gives "data". Text without that exact ending
                // yields an empty string, so a value saved with a different splitStr is rejected.
                // An empty splitStr returns the decrypted text unchanged.
                if(!TextUtils.isEmpty(splitStr) && !TextUtils.isEmpty(decryStr)){
                    splitStr = s.a_2.e(new byte[]{}, "") + splitStr;
                    if(decryStr.endsWith(splitStr)){
                        decryStr = decryStr.substring(0, decryStr.lastIndexOf(splitStr));
                    }else{
                        decryStr = "";
                    }
                }
                return decryStr;
            }catch (Exception e){
                Log.e(s.a_2.e(new byte[]{}, ""), s.a_2.e(new byte[]{}, "") + key);
                MobclickAgent.reportError(App.instance, s.a_2.e(new byte[]{}, "") + key + s.a_2.e(new byte[]{}, "") + e.toString());
                e.printStackTrace();

            }
        }
        return "";
    }

    /**
     * 获取手机码
     * @return
     */
    public String pdgcameo_idfa(){
        return DeviceHelper.getString(this,s.a_2.e(new byte[]{}, ""),"");
    }

    public String pdgcameo_ids(){
        return DeviceUtil.buildDeviceInfoJson();
    }

    public void pdgcameo_reportError(String error){
        Log.v(s.a_2.e(new byte[]{}, ""), error);
        // Reports each error only once while it keeps repeating. The code is the hash of the
        // version code followed by the error text, so version 12 with error "E" hashes "12E". It
        // is compared with the last reported code, so the same error repeating in the same version
        // is sent once, while any different error or a new version reports again.
        int code = (pdgcameo_ver_code() + error).hashCode();
        int intData = DeviceHelper.getInt(App.instance,s.a_2.e(new byte[]{}, ""),0);
        if(code != intData){
            //自定义错误
            MobclickAgent.reportError(App.instance, error);
            DeviceHelper.putInt(App.instance,s.a_2.e(new byte[]{}, ""),code);
        }
    }

    public int pdgcameo_buildType(){
        // Maps build flags to a number: a production test build gives 3, another production build
        // 0, a development build 1, and anything else 2.
        if(DeviceUtil.isProdBuild()){
            if(DeviceUtil.isTestBuild()){
                return 3;
            }else{
                return 0;
            }
        }else{
            if(DeviceUtil.isDevBuild()){
                return 1;
            }else{
                return 2;
            }
        }
    }

    /**
     * cfc
     */
    public String pdgcameo_cfc(){
        return DeviceUtil.getDeviceShortCode();
    }

    public void pdgcameo_queryBillingProductDetails(String skuKeys) {
        runOnUiThread(() -> {
            // Expects JSON matching StringArrays, whose names and values arrays are passed on
            // together. Nothing in this lambda catches a parse exception.
            StringArrays stringArrays = App.getGson().fromJson(skuKeys, StringArrays.class);
            SdkBridge.getInstance().queryProductDetails(stringArrays.names, stringArrays.values);
        });
    }

    /**
     * 查询历史数据
     */
    public void pdgcameo_queryBillingPurchaseHistory () {
        runOnUiThread(() -> SdkBridge.getInstance().queryPurchaseHistory());
    }

    /**
     * 支付是否初始化成功
     * @return
     */
    public boolean pdgcameo_isBillingInitSuccess () {
        return SdkBridge.getInstance().isBillingInitSuccess();
    }

    /**
     * 发起支付流程
     * @param productId
     */
    public void pdgcameo_launchBillingFlow(String productId) {
        runOnUiThread(() -> SdkBridge.getInstance().launchBillingFlow(productId));
    }

    /**
     * 获取商品当前折扣后的金额
     * @param productId
     * @return
     */
    public String pdgcameo_getBillingProductPrice(String productId) {
        return SdkBridge.getInstance().getProductPrice(productId);
    }

    /**
     * 获取原价
     * @param productId
     * @return
     */
    public String pdgcameo_getBillingProductOriginalPrice(String productId) {
        return SdkBridge.getInstance().getProductOriginalPrice(productId);
    }

    /**
     * 当前价格
     */
    public double pdgcameo_getBillingPriceAmount(String productId) {
        return SdkBridge.getInstance().getBillingPriceAmount(productId);
    }

    /**
     * 获取货币代码
     */
    public String pdgcameo_getBillingPriceCurrencyCode(String productId) {
        return SdkBridge.getInstance().getBillingPriceCurrencyCode(productId);
    }

    /**
     * 设置event的token映射
     */
    public void pdgcameo_setTrackEventTokenMap(String eventMap) {
        DeviceUtil.setTrackEventTokenMap(eventMap);
    }

    /**
     * unity调用，按事件key上报事件
     */
    public void pdgcameo_trackEventByEventKey(String eventKey) {
        SdkBridge.getInstance().trackEventByKey(eventKey);
    }

    /**
     * 获取程序的名称
     */
    public String pdgcameo_getAppName(){
        try {
            // Reads the app label through its resource id. When the label is a literal string
            // rather than a resource, labelRes is 0 and getString throws, so the catch returns an
            // empty string.
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            int labelRes = info.applicationInfo.labelRes;
            return this.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 登录成功事件
     * @param u_id
     * @param u_name
     */
    public void pdgcameo_onLoginSuccess(String u_id, String u_name){
        // Two overloads: this one takes a string id and name; the next also takes a level and a
        // numeric id. Each forwards unchanged to the matching bridge method.
        SdkBridge.getInstance().onLoginSuccess(u_id, u_name);
    }

    public void pdgcameo_onLoginSuccess(long u_id, String u_name, String u_level){
        SdkBridge.getInstance().onLoginSuccess(u_id, u_name, u_level);
    }

    /**
     * 上报用户事件
     * @param eventName
     * @param eventCount
     */
    public void pdgcameo_logUserEvent(String eventName, int eventCount){
        // Forwards the event name and count to the bridge unchanged, on the caller's thread.
        SdkBridge.getInstance().logUserEvent(eventName, eventCount);
    }

    /**
     * 上报用户状态
     * @param eventName
     * @param userEvent
     */
    public void pdgcameo_logUserStatus(String eventName, String userEvent){
        SdkBridge.getInstance().logUserStatus(eventName, userEvent);
    }

    public void pdgcameo_logNormal(String eventName, String userEvent){
        SdkBridge.getInstance().logNormal(eventName, userEvent);
    }

    public void pdgcameo_logNormalForJson(String eventName, String userEvent){
        SdkBridge.getInstance().logNormalForJson(eventName, userEvent);
    }




    /**
     * 展示adfly图标广告，固定在某一个位置的icon广告
     */
    public void pdgcameo_adFlyShowIconAd(final String placementId, final int width, final int height, final int adsX, final int adsY, final boolean isOk) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Places a fixed-position icon ad with the given size and coordinates; every
                // argument goes to the bridge unchanged on the UI thread.
                SdkBridge.getInstance().adFlyShowIconAd(placementId, width, height, adsX, adsY, isOk);
            }
        });
    }

    public void pdgcameo_adFlyHideIconAd(final String placementId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().adFlyHideIconAd(placementId);
            }
        });
    }

    /**
     * okspin
     */

    /**
     * 加载okspin图标广告
     * @param placementId
     */
    public void pdgcameo_okSpinLoadIconAd(final String placementId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().okSpinLoadIconAd(placementId);
            }
        });
    }

    public boolean pdgcameo_okSpinIsIconReady(String type) {
        // Ready checks run on the caller's thread and only read the bridge's current state.
        return SdkBridge.getInstance().okSpinIsIconReady(type);
    }

    public void pdgcameo_okSpinShowIconAd(final String placementId, final int width, final int height, final int adsX, final int adsY) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same positioning contract as the adFly icon ad, without the final boolean.
                SdkBridge.getInstance().okSpinShowIconAd(placementId, width, height, adsX, adsY);
            }
        });
    }

    public void pdgcameo_okSpinHideIconAd(final String placementId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().okSpinHideIconAd(placementId);
            }
        });
    }

    /**
     * okspin的插页广告
     * @param type
     * @return
     */
    public boolean pdgcameo_okSpinIsInteractiveReady(String type) {
        return SdkBridge.getInstance().okSpinIsInteractiveReady(type);
    }

    public void pdgcameo_okSpinOpenInteractive(final String placementId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().okSpinOpenInteractive(placementId);
            }
        });
    }

    /**
     * 设置广告信息
     * @param type
     */
    public void pdgcameo_setAdsNewConfig(final String type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hands the configuration string to the bridge on the UI thread without parsing it
                // here.
                SdkBridge.getInstance().setAdsNewConfig(type);
            }
        });
    }

    /**
     * 设置广告信息
     * @param type
     */
    public void pdgcameo_setAdsIconConfig(final String type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().setAdsIconConfig(type);
            }
        });
    }

    /**
     * flat的icon的广告
     */
    public void pdgcameo_flatAdsShowIconAd(final String placementId, final int width, final int height, final int adsX, final int adsY) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same size and position arguments as the other icon-ad methods, forwarded on the
                // UI thread.
                SdkBridge.getInstance().flatAdsShowIconAd(placementId, width, height, adsX, adsY);
            }
        });
    }

    public void pdgcameo_flatAdsHideIconAd(final String placementId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkBridge.getInstance().flatAdsHideIconAd(placementId);
            }
        });
    }
}
