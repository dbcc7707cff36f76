/*
 * Launch step that initializes the ad SDK and then opens MineCONT. The start card's click handler
 * marks the SDK as child-directed and calls init with the key from a string resource. MineCONT
 * opens only from the initialization-complete callback.
 */
package com.obdafen.mc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InitializationListener;

public class MineINIT extends AppCompatActivity {

    private CardView startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_syn);

        startButton = findViewById(R.id.dfj373836457235326);
        startButton.setOnClickListener(v -> {
            IronSource.setMetaData("is_child_directed","true");
            IronSource.init(MineINIT.this, getResources().getString(R.string.how_name_was_of_the_mob_mod), new InitializationListener() {
                @Override
                public void onInitializationComplete() {
                    startActivity(new Intent(MineINIT.this, MineCONT.class));
                    finish();
                }
            });
        });
        // The programmatic click runs the init during onCreate, and the card is hidden afterwards,
        // so the user never has to press it.
        findViewById(R.id.dfj373836457235326).performClick();
        startButton.setVisibility(View.GONE);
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
}
