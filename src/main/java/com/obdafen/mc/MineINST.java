/*
 * Walks the user through five activation cards and, once all five are marked done, unpacks a
 * bundled .mcaddon asset and passes it to an app that can open it. Card one opens the activation
 * dialog at once, while cards two to five first load an interstitial and open the dialog when the
 * ad closes, fails to load or fails to show. The dialog's Activate button runs the same ad
 * sequence and then calls startActivation, which after a delay checks the box and sets the flag
 * for the step stored in selectedStep. The finish card checks all five flags, rebuilds the cache
 * folder, copies the asset through internal storage into it and launches a view intent with a
 * FileProvider URI.
 */
package com.obdafen.mc;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Objects;

public class MineINST extends AppCompatActivity {
    private CardView cardOne, cardTwo, cardThree, cardFour, cardFive, cardFinish;
    /**
     * Each flag is set only in startActivation and read only by the finish card. They are plain
     * fields, so a recreated activity starts with all five false.
     */
    private boolean stepOneDone = false;
    private boolean stepTwoDone = false;
    private boolean stepThreeDone = false;
    private boolean stepFourDone = false;
    private boolean stepFiveDone = false;
    /**
     * These dialog views are reassigned each time showActivationDialog runs, so startActivation
     * always updates the most recently built dialog. They stay null until the first dialog is
     * built.
     */
    private Dialog dialog;
    private TextView titleText;
    private TextView messageText;
    private Button actionButton;
    /**
     * Stays 0 until a card is tapped. startActivation reads it when its delayed task runs, so the
     * step marked is whichever card was tapped last by then. A value outside 1 to 5 matches no
     * case and marks nothing.
     */
    private int selectedStep = 0;
    private CheckBox checkOne, checkTwo, checkThree, checkFour, checkFive;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_install);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        cardOne = findViewById(R.id.sdq43987654);
        cardTwo = findViewById(R.id.jdh784tycwe);
        cardThree = findViewById(R.id.dfgh35678);
        cardFour = findViewById(R.id.fhw53468266);
        cardFive = findViewById(R.id.dfgw3546756);
        cardFinish = findViewById(R.id.dsg47221211);

        checkOne = findViewById(R.id.er436436);
        checkTwo = findViewById(R.id.fdhru72);
        checkThree = findViewById(R.id.fwef);
        checkFour = findViewById(R.id.gfgw2g);
        checkFive = findViewById(R.id.sdg3355);

        // The back arrow goes through onBackPressed, so it also leads to MineDOWN.
        findViewById(R.id.istenbyfindistener).setOnClickListener(v -> onBackPressed());

        cardOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStep = 1;
                // Step one has no ad and goes straight to the dialog.
                showActivationDialog();
            }
        });

        cardTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStep = 2;
                // The interstitial listener is global to the SDK, so each tap replaces the one set
                // before it. The listener set last receives the callbacks for the load started
                // below.
                IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                    @Override
                    public void onAdReady(AdInfo adInfo) {
                        showAd();
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError error) {
                        showActivationDialog();
                    }

                    @Override
                    public void onAdOpened(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowSucceeded(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                        showActivationDialog();
                    }

                    @Override
                    public void onAdClicked(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdClosed(AdInfo adInfo) {
                        // The dialog opens after the ad is closed or fails to show, not when it
                        // opens.
                        showActivationDialog();
                    }
                });
                // The load returns before an ad is available. onAdReady then shows the ad, and the
                // dialog appears after the ad is closed or after either failure.
                IronSource.loadInterstitial();
            }
        });

        cardThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStep = 3;
                // Same ad-then-dialog sequence as card two; only selectedStep differs.
                IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                    @Override
                    public void onAdReady(AdInfo adInfo) {
                        showAd();
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError error) {
                        showActivationDialog();
                    }

                    @Override
                    public void onAdOpened(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowSucceeded(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                        showActivationDialog();
                    }

                    @Override
                    public void onAdClicked(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdClosed(AdInfo adInfo) {
                        showActivationDialog();
                    }
                });
                IronSource.loadInterstitial();
            }
        });

        cardFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStep = 4;
                // Same ad-then-dialog sequence as card two, with selectedStep set to 4.
                IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                    @Override
                    public void onAdReady(AdInfo adInfo) {
                        showAd();
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError error) {
                        showActivationDialog();
                    }

                    @Override
                    public void onAdOpened(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowSucceeded(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                        showActivationDialog();
                    }

                    @Override
                    public void onAdClicked(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdClosed(AdInfo adInfo) {
                        showActivationDialog();
                    }
                });
                IronSource.loadInterstitial();
            }
        });

        cardFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStep = 5;
                // Same ad-then-dialog sequence as card two, with selectedStep set to 5.
                IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                    @Override
                    public void onAdReady(AdInfo adInfo) {
                        showAd();
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError error) {
                        showActivationDialog();
                    }

                    @Override
                    public void onAdOpened(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowSucceeded(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                        showActivationDialog();
                    }

                    @Override
                    public void onAdClicked(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdClosed(AdInfo adInfo) {
                        showActivationDialog();
                    }
                });
                IronSource.loadInterstitial();
            }
        });

        cardFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five steps must be activated; otherwise the snackbar in the else branch asks
                // for them.
                if (stepOneDone && stepTwoDone && stepThreeDone && stepFourDone && stepFiveDone) {
                    File cacheFolder = new File(getCacheDir(), "mobtoaddtothegame");
                    // An existing folder is emptied and the internal copy is deleted, or a missing
                    // folder is created. In either case the exists check below normally finds no
                    // file, so the addon is extracted again on each finish tap.
                    prepareCacheFolder(cacheFolder);
                    // The handler is created in a click callback on the main thread, so the posted
                    // block runs there after this click handler returns, including the file
                    // copies.
                    new Handler().post(() -> {
                        // This is the same path that is built below from the asset file name,
                        // because both use the name mobtoaddtothegame.mcaddon.
                        File finalModFile = new File(cacheFolder + "/" + "mobtoaddtothegame" + ".mcaddon");
                        if (!finalModFile.exists()) {
                            // Extract the bundled addon from assets, then copy it into the cache folder
                            File rawModFile = new File(getFilesDir(), "mobtoaddtothegame" + ".mcaddon");
                            AssetManager assetManager = getAssets();
                            try {
                                InputStream in;
                                OutputStream out;
                                in = assetManager.open(rawModFile.getName());
                                // MODE_PRIVATE truncates any copy that prepareCacheFolder left,
                                // as it does when the system cleared only the cache folder.
                                out = openFileOutput(rawModFile.getName(), MODE_PRIVATE);
                                // If the open or the copy throws, the exception is only printed
                                // and the flow still goes on to the second copy and the exists
                                // check.
                                copyStream(in, out);
                                in.close();
                                out.flush();
                                out.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finalModFile = new File(cacheFolder + "/" + rawModFile.getName());
                            try {
                                // A failed copy is also only printed; the exists check below then
                                // decides whether anything is launched.
                                copyFile(rawModFile, finalModFile);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // If the file is still missing after both copies, nothing is launched and
                        // no message is shown.
                        if (finalModFile.exists()) {
                            // getUriForFile resolves the file only through a provider registered
                            // with this authority whose paths cover the cache folder.
                            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(
                                    FileProvider.getUriForFile(MineINST.this, getPackageName() + ".provider", finalModFile),
                                    "application/mcaddon").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                // With no flags, the query lists activities that accept this data
                                // and MIME type. An empty list leads to the snackbar instead of
                                // startActivity.
                                if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                                    startActivity(intent);
                                } else {
                                    // The Ok action has an empty handler, and tapping it simply
                                    // dismisses the bar.
                                    Snackbar snackBar = Snackbar.make(findViewById(R.id.djfu23gf9), "The Mod has been Saved in Downloads", Snackbar.LENGTH_SHORT);
                                    snackBar.setAction("Ok", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    });
                                    snackBar.show();
                                }
                            } catch (Exception ex) {
                                Snackbar snackBar = Snackbar.make(findViewById(R.id.djfu23gf9), "The Mod has been Saved in Downloads", Snackbar.LENGTH_SHORT);
                                snackBar.setAction("Ok", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                                snackBar.show();
                            }
                        }
                    });
                } else {
                    Snackbar snackBar = Snackbar.make(findViewById(R.id.djfu23gf9), "Activate all parts required", Snackbar.LENGTH_SHORT);
                    snackBar.setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                    snackBar.show();
                }
            }
        });
    }

    /**
     * Reads up to 1024 bytes at a time until read returns -1, writing only the count just read. A
     * 2500-byte asset is written as 1024, 1024 and 452 bytes. Neither stream is closed here; the
     * caller closes both.
     */
    private void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int read = input.read(buffer);
            if (read == -1) {
                return;
            }
            output.write(buffer, 0, read);
        }
    }

    /**
     * Puts the dialog in its prompt state, with title, message and button visible and the spinner
     * hidden.
     */
    private void showDialogContent() {
        titleText.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Called only from onAdReady, so an interstitial has loaded by the time it is shown.
     */
    private void showAd() {
        IronSource.showInterstitial();
    }

    /**
     * Builds a new dialog on every call and rebinds the view fields. Because it is not cancelable,
     * back presses and outside taps leave it open. It closes only through the Ok handler that
     * startActivation installs.
     */
    private void showActivationDialog() {
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_mine_download);
        titleText = dialog.findViewById(R.id.sfdh6u56576);
        progressBar = dialog.findViewById(R.id.ht6522);
        messageText = dialog.findViewById(R.id.fh658752);
        actionButton = dialog.findViewById(R.id.jh11111);
        titleText.setText("Activate Mod");
        messageText.setText("Activate the mod to continue");
        actionButton.setText("Activate");
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This replaces the card's listener. Ad callbacks from here on lead to
                // startActivation instead of reopening the dialog.
                IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                    @Override
                    public void onAdReady(AdInfo adInfo) {
                        showAd();
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError error) {
                        startActivation();
                    }

                    @Override
                    public void onAdOpened(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowSucceeded(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowFailed(IronSourceError error, AdInfo adInfo) {
                        startActivation();
                    }

                    @Override
                    public void onAdClicked(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdClosed(AdInfo adInfo) {
                        startActivation();
                    }
                });
                IronSource.loadInterstitial();
            }
        });
        // Resets the visibility of the freshly inflated views to the prompt state before the
        // dialog is shown.
        showDialogContent();
        dialog.show();
        // The transparent window background lets the layout's own shape show at the edges.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is 94.2% of the screen; on a 1080-pixel-wide display that is (int) 1017.36,
        // which is 1017 pixels. The height follows the content.
        dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.942), ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Switches the current dialog to a progress state, with the message and button hidden and the
     * spinner visible, and then finishes the activation after a delay.
     */
    private void startActivation() {
        titleText.setText("Activating...");
        progressBar.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        // After a short delay, mark the selected step as activated
        new Handler().postDelayed(() -> {
            switch (selectedStep) {
                case 1:
                    checkOne.setChecked(true);
                    stepOneDone = true;
                    break;
                case 2:
                    checkTwo.setChecked(true);
                    stepTwoDone = true;
                    break;
                case 3:
                    checkThree.setChecked(true);
                    stepThreeDone = true;
                    break;
                case 4:
                    checkFour.setChecked(true);
                    stepFourDone = true;
                    break;
                case 5:
                    checkFive.setChecked(true);
                    stepFiveDone = true;
                    break;
            }
            // The same dialog then switches to a completed state, whichever step was marked.
            titleText.setText("Completed");
            progressBar.setVisibility(View.GONE);
            messageText.setText("The activation has been completed");
            messageText.setVisibility(View.VISIBLE);
            actionButton.setText("Ok");
            actionButton.setVisibility(View.VISIBLE);
            // The button's Activate handler is replaced, so this second tap only dismisses the
            // dialog and does not start activation again.
            actionButton.setOnClickListener(view -> dialog.dismiss());
        }, 2500);
    }

    /**
     * Takes effect only on the cache folder passed in and the internal copy of the addon. The
     * internal copy is deleted only when the folder already existed.
     */
    private void prepareCacheFolder(File dir) {
        if (dir.exists()) {
            // list returns null when the path is not a readable directory, and requireNonNull
            // turns that into a NullPointerException.
            if (Objects.requireNonNull(dir.list()).length > 0) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    // Only direct entries are deleted, and the result of each delete is ignored.
                    new File(dir, children[i]).delete();
                }
            }
            File file = new File(getFilesDir(), "mobtoaddtothegame" + ".mcaddon");
            if (file.exists()) {
                file.delete();
            }
        } else {
            dir.mkdirs();
        }
    }

    /**
     * Copies the whole source, from position 0 to its size, through file channels.
     * FileOutputStream creates the destination or truncates an existing one.
     */
    public void copyFile(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity; MineDOWN is then started and finish is
        // called again.
        super.onBackPressed();
        startActivity(new Intent(this, MineDOWN.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume and pause of this activity is passed on to the ad SDK.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}
