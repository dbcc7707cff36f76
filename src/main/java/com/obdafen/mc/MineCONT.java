/*
 * Shows the fullscreen start screen, whose ad card leads on to MineCHOO. A click registers an
 * interstitial listener and then asks the SDK to load. A ready ad is shown; a failed load, a
 * failed show or a closed ad each call openChooser, which starts MineCHOO and finishes this
 * screen. A string resource decides whether the privacy card appears. The lifecycle overrides pass
 * resume and pause on to the SDK.
 */
package com.obdafen.mc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

/**
 * Start screen reached after the ad SDK initializes. The ad card leads to MineCHOO, either after
 * an interstitial is closed or fails to show, or at once when none loads.
 */
public class MineCONT extends AppCompatActivity {

    private CardView adButton, privacyCard;
    private TextView tvad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        adButton = findViewById(R.id.dfj373836457235326);
        privacyCard = findViewById(R.id.dfj3738364572353269);
        tvad = findViewById(R.id.tvad);

        adButton.setOnClickListener(v -> {

            // The listener is set before loadInterstitial so the outcome of this load reaches it;
            // every click installs a fresh listener.
            IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                @Override public void onAdReady(AdInfo adInfo) {
                    // The ad is shown only once the SDK reports it ready; when loading fails, the
                    // onAdLoadFailed branch below runs instead.
                    showInterstitial();
                }

                @Override public void onAdLoadFailed(IronSourceError ironSourceError) {
                    openChooser();
                }

                @Override public void onAdOpened(AdInfo adInfo) {}
                @Override public void onAdShowSucceeded(AdInfo adInfo) {}
                @Override public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                    openChooser();
                }

                @Override public void onAdClicked(AdInfo adInfo) {}

                @Override public void onAdClosed(AdInfo adInfo) {
                    openChooser();
                }
            });

            IronSource.loadInterstitial();
        });

        privacyCard.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/"))));
        // The card shows only when the string equals "1" ignoring case, so "1" shows it and "0" or
        // "yes" hide it.
        if(getResources().getString(R.string.how_name_was_of_the_mob_mod_chil).equalsIgnoreCase("1")){
            privacyCard.setVisibility(View.VISIBLE);
        }else {
            privacyCard.setVisibility(View.GONE);
        }
    }

    private void showAdButton() {
        adButton.setVisibility(View.VISIBLE);
        tvad.setVisibility(View.VISIBLE);
    }

    private void showInterstitial() {
        IronSource.showInterstitial();
    }

    /**
     * Finishing drops this screen from the back stack, so it is not left underneath MineCHOO.
     */
    private void openChooser() {
        startActivity(new Intent(this, MineCHOO.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK is told of resume and pause for the current activity, as on every screen here.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * finishAffinity closes every activity in this task before System.exit(0) ends the process, so
     * back from here leaves the app.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        finishAffinity();
        System.exit(0);
    }
}
