/*
 * The start card's handler hides the card, then either calls startSdkAndContinue or requests both
 * storage permissions under code 123123. performClick fires the handler during onCreate.
 * startSdkAndContinue initializes the SDK as child-directed and opens MineCONT after 5 seconds,
 * without waiting for the init callback. When the permission request returns, a grant of the first
 * permission continues the same way; anything else shows the card again so the user can retry.
 */
package com.obdafen.mc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InitializationListener;

/**
 * Launch screen that first asks for storage permissions (before Android 13), then starts the SDK
 * and opens MineCONT after a fixed delay.
 */
public class MineINIT2 extends AppCompatActivity {

    private CardView startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_init2);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        startButton = findViewById(R.id.dfj373836457235326);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startButton.setVisibility(View.GONE);


                // Android 13 and later deny these storage permissions to this app without asking.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        || ContextCompat.checkSelfPermission(MineINIT2.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MineINIT2.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    // This branch runs on Android 13 or later, or when both permissions are
                    // already granted. Because && binds tighter than ||, below Android 13 a single
                    // granted permission is not enough.
                    startSdkAndContinue();
                } else {

                    // The answer arrives in onRequestPermissionsResult under request code 123123.
                    ActivityCompat.requestPermissions(MineINIT2.this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            },
                            123123);
                }
            }
        });
        // The handler runs immediately, so the permission check happens as soon as the screen is
        // created.
        findViewById(R.id.dfj373836457235326).performClick();
    }

    private void startSdkAndContinue() {
        IronSource.setMetaData("is_child_directed","true");
        // The init callback is empty; the navigation below does not depend on it.
        IronSource.init(MineINIT2.this, getResources().getString(R.string.how_name_was_of_the_mob_mod), new InitializationListener() {
            @Override
            public void onInitializationComplete() {

            }
        });

        // MineCONT opens 5000 ms after init is called, whether or not initialization has completed
        // by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(MineINIT2.this, MineCONT.class));
                finish();
            }
        }, 5000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 123123) {
            // An interrupted request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Only grantResults[0], the WRITE_EXTERNAL_STORAGE entry, decides whether to
                // continue.
                startSdkAndContinue();
            } else {

                // On denial or an empty result the card reappears; tapping it runs the permission
                // check and request again.
                startButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
