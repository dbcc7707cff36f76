package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's entry point: no ad service is reached and no ad content is shown.
 * It keeps the SDK's state for the app's process and answers on the main thread, as the SDK
 * does: init completes, a load after init gives a ready ad, a load before init fails, and showing
 * a loaded ad opens and closes it at once; it fails to show with no ad loaded, or with none of the
 * app's activities in the foreground to show it over.
 */
public class IronSource {

    private static final Map<String, String> metaData = new HashMap<>();
    /** The application that init was called for; the SDK is started for that process only. */
    private static Context initializedApp;
    /** The activity in the foreground, followed through onResume and onPause. */
    private static Activity resumedActivity;
    private static LevelPlayInterstitialListener interstitialListener;
    private static AdInfo loadedInterstitial;

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void init(Activity activity, String appKey, InitializationListener listener) {
        initializedApp = activity.getApplicationContext();
        post(listener::onInitializationComplete);
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        LevelPlayInterstitialListener listener = interstitialListener;
        if (resumedActivity != null && resumedActivity.getApplicationContext() == initializedApp) {
            AdInfo adInfo = new AdInfo();
            loadedInterstitial = adInfo;
            post(() -> listener.onAdReady(adInfo));
        } else {
            post(() -> listener.onAdLoadFailed(new IronSourceError(1, "The SDK is not initialized")));
        }
    }

    public static void showInterstitial() {
        LevelPlayInterstitialListener listener = interstitialListener;
        AdInfo adInfo = loadedInterstitial;
        loadedInterstitial = null;
        if (adInfo == null || resumedActivity == null) {
            post(() -> listener.onAdShowFailed(new IronSourceError(2, "No interstitial is loaded or the app is in the background"), new AdInfo()));
            return;
        }
        post(() -> {
            listener.onAdOpened(adInfo);
            listener.onAdShowSucceeded(adInfo);
            listener.onAdClosed(adInfo);
        });
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
