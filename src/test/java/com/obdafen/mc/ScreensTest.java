/*
 * Walks the card chain MineCONT, MineCHOO, MineDETA, MinePHOT, MineDOWN in three cases: with the
 * ad shown, with the ad unable to show, and with the SDK never started, so each ending of the ad
 * listener must lead on. It also checks that the privacy card opens an https page. Finally, it
 * checks that back, through a screen's back control or the system back, starts the previous
 * screen.
 */
package com.obdafen.mc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

public class ScreensTest extends ScreenTestBase {

    @Test
    public void cardsLeadFromStartScreenToDownloadThroughAds() {
        MineCONT start = launch();
        tap(start, R.id.dfj373836457235326);
        MineCHOO chooser = follow(start, MineCHOO.class);
        tap(chooser, R.id.dfj373836457235326);
        MineDETA details = follow(chooser, MineDETA.class);
        tap(details, R.id.dfj373836457235326);
        MinePHOT photos = follow(details, MinePHOT.class);
        tap(photos, R.id.dfj373836457235326);
        follow(photos, MineDOWN.class);
    }

    @Test
    public void cardsLeadOnWhenTheAdCannotShow() {
        MineCONT start = launch();
        // Leaving during each load makes the ready ad fail to show, so every screen must move on
        // from the show-failed callback.
        tap(start, start.findViewById(R.id.dfj373836457235326), true);
        MineCHOO chooser = follow(start, MineCHOO.class);
        tap(chooser, chooser.findViewById(R.id.dfj373836457235326), true);
        MineDETA details = follow(chooser, MineDETA.class);
        tap(details, details.findViewById(R.id.dfj373836457235326), true);
        MinePHOT photos = follow(details, MinePHOT.class);
        tap(photos, photos.findViewById(R.id.dfj373836457235326), true);
        follow(photos, MineDOWN.class);
    }

    @Test
    public void screenMovesOnWhenNoAdLoads() {
        // Started without the launcher, the ad SDK is not started and the load fails.
        MineCONT start = start(MineCONT.class);
        tap(start, R.id.dfj373836457235326);
        follow(start, MineCHOO.class);
    }

    @Test
    public void privacyCardShowsAndOpensPolicyPage() {
        MineCONT start = launch();
        View privacy = start.findViewById(R.id.dfj3738364572353269);
        assertEquals(View.VISIBLE, privacy.getVisibility());
        privacy.performClick();
        Intent page = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https", page.getData().getScheme());
    }

    @Test
    public void backLeadsOneScreenBack() {
        // Each screen is started alone with nothing beneath it, so back must explicitly start the
        // previous screen.
        back(start(MineCHOO.class), 0, MineCONT.class);
        back(start(MineDETA.class), R.id.vlicjsbdsetonclicklistener, MineCHOO.class);
        back(start(MinePHOT.class), R.id.dfk32r8726756858, MineDETA.class);
        back(start(MineDOWN.class), R.id.istenbyfindistener, MinePHOT.class);
        back(start(MineINST.class), R.id.istenbyfindistener, MineDOWN.class);
    }

    /** Presses the screen's back control, or the system back where it has none (id 0). */
    private static void back(Activity screen, int backControl, Class<? extends Activity> previous) {
        if (backControl == 0) {
            screen.onBackPressed();
        } else {
            tap(screen, backControl);
        }
        // follow also asserts that the screen finished, so going back leaves no copy of it behind.
        follow(screen, previous);
    }
}
