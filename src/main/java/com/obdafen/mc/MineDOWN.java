/*
 * Download screen with five part cards, a rate card and a continue card gated on all five parts.
 * Each part card stores its number in selectedOption and opens the download dialog; parts 2 to 5
 * run an interstitial first, while part 1 opens the dialog at once. The dialog's button runs
 * another interstitial and then startDownload, which after 2.5 seconds ticks the box and sets the
 * done flag for selectedOption. The continue card goes to MineINST only when all five flags are
 * true; otherwise it shows a snackbar. The rate check is not part of that gate.
 */
package com.obdafen.mc;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import java.util.Objects;

public class MineDOWN extends AppCompatActivity {

    /**
     * Five cards start the five parts; rateCard opens the store page.
     */
    private CardView option1Card, option2Card, option3Card, option4Card, option5Card, rateCard;
    /**
     * These boxes mirror the done flags. ratedCheck is ticked only after the store is opened, and
     * the continue card never reads it.
     */
    private CheckBox option1Check, option2Check, option3Check, option4Check, option5Check, ratedCheck;

    /**
     * These flags are set true only in startDownload's delayed task. They live in this instance
     * alone, so a newly created MineDOWN starts with all five false.
     */
    private boolean option1Done = false;
    private boolean option2Done = false;
    private boolean option3Done = false;
    private boolean option4Done = false;
    private boolean option5Done = false;

    /**
     * Holds the part number, 1 to 5, from the last card click. startDownload reads it when its
     * delay ends, so clicking another card before then changes which part gets marked. The initial
     * 0 marks nothing.
     */
    private int selectedOption = 0;

    /**
     * Each showDownloadDialog call replaces this dialog and its view fields, and startDownload
     * updates whichever dialog is current.
     */
    private Dialog dialog;
    private TextView dialogTitle, dialogMessage;
    private Button dialogButton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_download);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        option1Card = findViewById(R.id.sdq43987654);
        option2Card = findViewById(R.id.jdh784tycwe);
        option3Card = findViewById(R.id.dfgh35678);
        option4Card = findViewById(R.id.fhw53468266);
        option5Card = findViewById(R.id.dfgw3546756);
        rateCard    = findViewById(R.id.dsg47221211);

        option1Check = findViewById(R.id.er436436);
        option2Check = findViewById(R.id.fdhru72);
        option3Check = findViewById(R.id.fwef);
        option4Check = findViewById(R.id.gfgw2g);
        option5Check = findViewById(R.id.sdg3355);
        ratedCheck   = findViewById(R.id.dsf43443);

        // The back view reuses onBackPressed, which leads to MinePHOT.
        findViewById(R.id.istenbyfindistener).setOnClickListener(v -> onBackPressed());

        findViewById(R.id.dfj373836457235326).setOnClickListener(v -> {
            // Example: with parts 1 to 4 done and part 5 not, the check is false, so the snackbar
            // shows and no ad is loaded.
            if (option1Done && option2Done && option3Done && option4Done && option5Done) {

                // The listener is set before loadInterstitial. Every outcome other than a ready
                // ad, plus the ad's close, starts MineINST and finishes this screen.
                IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                    @Override public void onAdReady(AdInfo adInfo) {
                        showInterstitial();
                    }

                    @Override public void onAdLoadFailed(IronSourceError ironSourceError) {
                        startActivity(new Intent(MineDOWN.this, MineINST.class));
                        finish();
                    }

                    @Override public void onAdOpened(AdInfo adInfo) {}

                    @Override public void onAdShowSucceeded(AdInfo adInfo) {}
                    @Override public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                        startActivity(new Intent(MineDOWN.this, MineINST.class));
                        finish();
                    }

                    @Override public void onAdClicked(AdInfo adInfo) {}

                    @Override public void onAdClosed(AdInfo adInfo) {
                        startActivity(new Intent(MineDOWN.this, MineINST.class));
                        finish();
                    }
                });

                IronSource.loadInterstitial();

            } else {
                // The snackbar is attached to the view with id djfu23gf9. Its Ok action does
                // nothing beyond the dismissal a snackbar action already brings.
                Snackbar snackbar = Snackbar.make(findViewById(R.id.djfu23gf9), "Download all parts required", Snackbar.LENGTH_SHORT);
                snackbar.setAction("Ok", view -> {});
                snackbar.show();
            }
        });

        option1Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Part 1 opens the dialog directly with no interstitial, unlike parts 2 to 5.
                selectedOption = 1;
                showDownloadDialog();
            }
        });

        option2Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedOption is set before the ad so that the dialog opened after the ad still
                // knows which part it is for.
                selectedOption = 2;

                // A ready ad is shown. Load failure, show failure or close each open the dialog,
                // so the dialog appears whether or not an ad plays.
                IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                    @Override public void onAdReady(AdInfo adInfo) {
                        showInterstitial();
                    }

                    @Override public void onAdLoadFailed(IronSourceError ironSourceError) {
                        showDownloadDialog();
                    }

                    @Override public void onAdOpened(AdInfo adInfo) {}
                    @Override public void onAdShowSucceeded(AdInfo adInfo) {}
                    @Override public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                        showDownloadDialog();
                    }

                    @Override public void onAdClicked(AdInfo adInfo) {}

                    @Override public void onAdClosed(AdInfo adInfo) {
                        showDownloadDialog();
                    }
                });

                IronSource.loadInterstitial();
            }
        });

        option3Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same ad-then-dialog flow as part 2, for part 3.
                selectedOption = 3;

                IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                    @Override public void onAdReady(AdInfo adInfo) {
                        showInterstitial();
                    }

                    @Override public void onAdLoadFailed(IronSourceError ironSourceError) {
                        showDownloadDialog();
                    }

                    @Override public void onAdOpened(AdInfo adInfo) {}
                    @Override public void onAdShowSucceeded(AdInfo adInfo) {}
                    @Override public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                        showDownloadDialog();
                    }

                    @Override public void onAdClicked(AdInfo adInfo) {}

                    @Override public void onAdClosed(AdInfo adInfo) {
                        showDownloadDialog();
                    }
                });

                IronSource.loadInterstitial();
            }
        });

        option4Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same ad-then-dialog flow as part 2, for part 4.
                selectedOption = 4;

                IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                    @Override public void onAdReady(AdInfo adInfo) {
                        showInterstitial();
                    }

                    @Override public void onAdLoadFailed(IronSourceError ironSourceError) {
                        showDownloadDialog();
                    }

                    @Override public void onAdOpened(AdInfo adInfo) {}
                    @Override public void onAdShowSucceeded(AdInfo adInfo) {}
                    @Override public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                        showDownloadDialog();
                    }

                    @Override public void onAdClicked(AdInfo adInfo) {}

                    @Override public void onAdClosed(AdInfo adInfo) {
                        showDownloadDialog();
                    }
                });

                IronSource.loadInterstitial();
            }
        });

        option5Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same ad-then-dialog flow as part 2, for part 5.
                selectedOption = 5;

                IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                    @Override public void onAdReady(AdInfo adInfo) {
                        showInterstitial();
                    }

                    @Override public void onAdLoadFailed(IronSourceError ironSourceError) {
                        showDownloadDialog();
                    }

                    @Override public void onAdOpened(AdInfo adInfo) {}
                    @Override public void onAdShowSucceeded(AdInfo adInfo) {}
                    @Override public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                        showDownloadDialog();
                    }

                    @Override public void onAdClicked(AdInfo adInfo) {}

                    @Override public void onAdClosed(AdInfo adInfo) {
                        showDownloadDialog();
                    }
                });

                IronSource.loadInterstitial();
            }
        });

        rateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    startActivity(intent);
                    // One second after the store opens, the rate box is ticked whether or not
                    // anything was rated; the null check covers a missing view.
                    new Handler().postDelayed(() -> {
                        if (ratedCheck != null) ratedCheck.setChecked(true);
                    }, 1000);
                } catch (Exception e) {
                    e.printStackTrace();

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
    }

    private void showDownloadViews() {
        dialogTitle.setVisibility(View.VISIBLE);
        dialogMessage.setVisibility(View.VISIBLE);
        dialogButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showInterstitial() {
        IronSource.showInterstitial();
    }

    /**
     * Builds a fresh dialog on every call and rebinds the four dialog view fields to it, so later
     * updates go to the newest dialog.
     */
    private void showDownloadDialog() {
        dialog = new Dialog(this);
        // The dialog cannot be cancelled, so back or an outside tap cannot close it; it closes
        // only through the Ok button that startDownload installs.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_mine_download);

        dialogTitle = dialog.findViewById(R.id.sfdh6u56576);
        progressBar = dialog.findViewById(R.id.ht6522);
        dialogMessage = dialog.findViewById(R.id.fh658752);
        dialogButton = dialog.findViewById(R.id.jh11111);

        dialogTitle.setText("Download Mod");
        dialogMessage.setText("Download the mod to continue");
        dialogButton.setText("Download");

        // The Download button shows an interstitial first. A load failure, a show failure or the
        // ad's close all start the delayed download.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                    @Override public void onAdReady(AdInfo adInfo) {
                        showInterstitial();
                    }

                    @Override public void onAdLoadFailed(IronSourceError ironSourceError) {
                        startDownload();
                    }

                    @Override public void onAdOpened(AdInfo adInfo) {}
                    @Override public void onAdShowSucceeded(AdInfo adInfo) {}
                    @Override public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                        startDownload();
                    }

                    @Override public void onAdClicked(AdInfo adInfo) {}

                    @Override public void onAdClosed(AdInfo adInfo) {
                        startDownload();
                    }
                });

                IronSource.loadInterstitial();
            }
        });

        // The dialog starts with its text and button visible and the progress bar hidden.
        dialogTitle.setVisibility(View.VISIBLE);
        dialogMessage.setVisibility(View.VISIBLE);
        dialogButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        dialog.show();

        // These window changes come after show(). The background is made transparent and the width
        // set to 94.2% of the screen; for example, a 1080 px wide screen gives (int)(1080 × 0.942)
        // = 1017 px.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.942), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void startDownload() {
        // The dialog switches to a progress state: only the title and progress bar stay visible
        // until the delayed task runs.
        dialogTitle.setText("Downloading...");
        progressBar.setVisibility(View.VISIBLE);
        dialogMessage.setVisibility(View.GONE);
        dialogButton.setVisibility(View.GONE);

        // After a fixed delay, mark the selected part as downloaded
        new Handler().postDelayed(() -> {
            // selectedOption is read when the delay ends, not when the button was pressed. A value
            // outside 1 to 5 matches no case and marks nothing, yet the dialog still reports
            // completion.
            switch (selectedOption) {
                case 1: option1Check.setChecked(true); option1Done = true; break;
                case 2: option2Check.setChecked(true); option2Done = true; break;
                case 3: option3Check.setChecked(true); option3Done = true; break;
                case 4: option4Check.setChecked(true); option4Done = true; break;
                case 5: option5Check.setChecked(true); option5Done = true; break;
            }

            // The dialog becomes a completion notice.
            dialogTitle.setText("Completed");
            progressBar.setVisibility(View.GONE);
            dialogMessage.setText("The download has been completed");
            dialogMessage.setVisibility(View.VISIBLE);
            dialogButton.setText("Ok");
            dialogButton.setVisibility(View.VISIBLE);
            // This replaces the Download listener, so tapping Ok only dismisses the dialog and
            // cannot start another ad or download.
            dialogButton.setOnClickListener(view -> dialog.dismiss());
        }, 2500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK is told of resume and pause for this activity.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // Back finishes this screen and opens MinePHOT, as the back view does. The done flags are
        // lost with this instance.
        super.onBackPressed();
        startActivity(new Intent(this, MinePHOT.class));
        finish();
    }
}
