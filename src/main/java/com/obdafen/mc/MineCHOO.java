/*
 * Shows a chooser screen whose card asks the ad SDK for an interstitial and moves on to MineDETA
 * once the ad closes, fails to load or fails to show, so the user goes forward whether or not an
 * ad appears. A tap installs the interstitial listener and then starts the load. The listener
 * shows the ad when it is ready and calls openNextScreen on every ending. The SDK is told of each
 * resume and pause, so it knows whether this screen is in the foreground.
 */
package com.obdafen.mc;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

/**
 * Chooser screen between MineCONT and MineDETA. The card moves forward to MineDETA after an
 * interstitial, and back returns to MineCONT.
 */
public class MineCHOO extends AppCompatActivity {

    private CardView adButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_select);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adButton = findViewById(R.id.dfj373836457235326);

        adButton.setOnClickListener(v -> {
            // The listener must be set before loadInterstitial, because the load reports through
            // whichever listener is set at that moment; each tap replaces the previous listener.
            IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                @Override public void onAdReady(AdInfo adInfo) {
                    showInterstitial();
                }

                @Override public void onAdLoadFailed(IronSourceError ironSourceError) {
                    openNextScreen();
                }

                // Opening, show success and clicks need no action, since onAdClosed follows a
                // successful show and moves on from there.
                @Override public void onAdOpened(AdInfo adInfo) {}
                @Override public void onAdShowSucceeded(AdInfo adInfo) {}
                @Override public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                    openNextScreen();
                }

                @Override public void onAdClicked(AdInfo adInfo) {}

                @Override public void onAdClosed(AdInfo adInfo) {
                    openNextScreen();
                }
            });

            IronSource.loadInterstitial();
        });
    }

    private void showInterstitial() {
        IronSource.showInterstitial();
    }

    /**
     * Finishing takes this screen off the back stack once MineDETA starts.
     */
    private void openNextScreen() {
        startActivity(new Intent(this, MineDETA.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // MineCONT is started explicitly after the default handling finishes this activity,
        // because MineCONT finished itself when it opened this screen and is no longer beneath it.
        super.onBackPressed();
        startActivity(new Intent(this, MineCONT.class));
        finish();
    }
}
