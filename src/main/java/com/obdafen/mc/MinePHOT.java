/*
 * Shows a single card that loads an interstitial when tapped and opens MineDOWN once the ad is
 * closed or fails to load or show. Back leads to MineDETA instead, and both routes finish this
 * activity.
 */
package com.obdafen.mc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

public class MinePHOT extends AppCompatActivity {
    private CardView mainCard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_photos);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mainCard = findViewById(R.id.dfj373836457235326);
        // The back control goes through onBackPressed, so it also leads to MineDETA.
        findViewById(R.id.dfk32r8726756858).setOnClickListener(v -> onBackPressed());
        mainCard.setOnClickListener(v -> {
            // This replaces any earlier global interstitial listener. A failed load, an ad that
            // fails to show and a closed ad all lead to MineDOWN.
            IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                @Override
                public void onAdReady(AdInfo adInfo) {
                    // Runs only after a successful load, so an ad is ready to display.
                    showAd();
                }

                @Override
                public void onAdLoadFailed(IronSourceError error) {
                    openNextScreen();
                }

                @Override
                public void onAdOpened(AdInfo adInfo) {

                }

                @Override
                public void onAdShowSucceeded(AdInfo adInfo) {

                }

                @Override
                public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                    openNextScreen();
                }

                @Override
                public void onAdClicked(AdInfo adInfo) {

                }

                @Override
                public void onAdClosed(AdInfo adInfo) {
                    openNextScreen();
                }
            });
            // The load returns at once; the listener above moves on to MineDOWN or shows the ad.
            IronSource.loadInterstitial();
        });

    }

    private void showMainCard(){
        mainCard.setVisibility(View.VISIBLE);
    }
    private void showAd() {
        IronSource.showInterstitial();
    }


    /**
     * Finishing here removes this screen from the back stack, so going back from MineDOWN does not
     * return to it.
     */
    private void openNextScreen() {
        startActivity(new Intent(MinePHOT.this, MineDOWN.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume and pause is forwarded to the ad SDK.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity before MineDETA is started.
        super.onBackPressed();
        startActivity(new Intent(this, MineDETA.class));
        finish();
    }
}
