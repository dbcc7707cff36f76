/*
 * Checks MineDOWN after the launcher has started the ad SDK. Its continue card stays blocked with
 * a snackbar until all five part dialogs complete. Part and continue taps still lead on when the
 * user leaves during the ad load. The rate card opens the store page and ticks its box a second
 * later.
 */
package com.obdafen.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;

public class DownloadTest extends ScreenTestBase {

    /**
     * The boxes are in the same order as PART_CARDS, so BOXES[i] is the box ticked by completing
     * part i.
     */
    private static final int[] BOXES = {R.id.er436436, R.id.fdhru72, R.id.fwef, R.id.gfgw2g, R.id.sdg3355};

    private static MineDOWN openDownload() {
        launch();
        return start(MineDOWN.class);
    }

    @Test
    public void continueNeedsAllFivePartsDownloaded() {
        MineDOWN download = openDownload();
        for (int part = 0; part < 4; part++) {
            completePart(download, PART_CARDS[part], "Download", "Downloading...");
            assertTrue(((CheckBox) download.findViewById(BOXES[part])).isChecked());
        }
        tap(download, R.id.dfj373836457235326);
        assertEquals("Download all parts required", snackbarText(download));
        // peek leaves the queue untouched, so the later follow sees only the MineINST start.
        assertNull(shadowOf(download).peekNextStartedActivity());

        completePart(download, PART_CARDS[4], "Download", "Downloading...");
        assertTrue(((CheckBox) download.findViewById(BOXES[4])).isChecked());
        tap(download, R.id.dfj373836457235326);
        follow(download, MineINST.class);
    }

    @Test
    public void partsAndContinueGoOnWhenTheAdCannotShow() {
        MineDOWN download = openDownload();
        for (int card : PART_CARDS) {
            completePart(download, card, "Download", "Downloading...", true);
        }
        // With leave set, the screen is paused during the load, so the ready ad fails to show and
        // the show-failed path must still open MineINST.
        tap(download, download.findViewById(R.id.dfj373836457235326), true);
        follow(download, MineINST.class);
    }

    @Test
    public void rateCardOpensStorePageAndTicksItsBoxOneSecondLater() {
        MineDOWN download = openDownload();
        CheckBox rated = download.findViewById(R.id.dsf43443);
        tap(download, R.id.dsg47221211);
        Intent store = shadowOf(download).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.obdafen.mc.modshaders", store.getDataString());
        assertFalse(rated.isChecked());
        // Advancing exactly 1000 ms is enough, so the tick is delayed by at most one second.
        idleFor(1000);
        assertTrue(rated.isChecked());
    }
}
