/*
 * Details screen with the same ad-gated continue card as MineCONT, but it leads to MinePHOT. A
 * click sets an interstitial listener and loads an ad. A ready ad is shown; load failure, show
 * failure or close call openNextScreen, which starts MinePHOT and finishes this screen. Both the
 * back view and the system back return to MineCHOO.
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

public class MineDETA extends AppCompatActivity {

    private CardView adButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_details);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adButton = findViewById(R.id.dfj373836457235326);

        // The back view goes through onBackPressed, so it also ends up on MineCHOO.
        findViewById(R.id.vlicjsbdsetonclicklistener).setOnClickListener(v -> onBackPressed());

        adButton.setOnClickListener(v -> {

            // The listener is registered before loading so this load's callbacks arrive here,
            // replacing whatever listener an earlier screen set.
            IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                @Override public void onAdReady(AdInfo adInfo) {
                    showInterstitial();
                }

                @Override public void onAdLoadFailed(IronSourceError ironSourceError) {
                    openNextScreen();
                }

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

    private void showAdButton() {
        adButton.setVisibility(View.VISIBLE);
    }

    private void showInterstitial() {
        IronSource.showInterstitial();
    }

    /**
     * Finishing keeps this screen out of the back stack once MinePHOT is open.
     */
    private void openNextScreen() {
        startActivity(new Intent(this, MinePHOT.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK is kept informed of this activity's resume and pause.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and MineCHOO is then started explicitly so
        // back always leads there.
        super.onBackPressed();
        startActivity(new Intent(this, MineCHOO.class));
        finish();
    }
}
