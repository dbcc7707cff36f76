/*
 * Checks MineINST after the launcher has started the ad SDK. When all five parts are activated,
 * finishing copies the bundled .mcaddon asset into the cache, and opens it through a content URI
 * only once some activity handles application/mcaddon views. A finish with a part still undone
 * only shows a snackbar and writes nothing. Activation also goes on when the ad cannot show.
 */
package com.obdafen.mc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class InstallTest extends ScreenTestBase {

    private static MineINST openInstall() {
        launch();
        return start(MineINST.class);
    }

    private static MineINST activateAll() {
        MineINST install = openInstall();
        for (int card : PART_CARDS) {
            completePart(install, card, "Activate", "Activating...");
        }
        return install;
    }

    private static File modFile(MineINST install) {
        // This is the cache path that finishing writes to, and tests compare its bytes with the
        // asset of the same name.
        return new File(install.getCacheDir(), "mobtoaddtothegame/mobtoaddtothegame.mcaddon");
    }

    @Test
    public void finishSavesAddonThenOpensItOnceAGameHandlesIt() throws Exception {
        MineINST install = activateAll();
        byte[] asset;
        try (InputStream in = install.getAssets().open("mobtoaddtothegame.mcaddon")) {
            asset = in.readAllBytes();
        }

        // No activity handles .mcaddon yet, so the file is saved but nothing is opened.
        tap(install, R.id.dsg47221211);
        assertArrayEquals(asset, Files.readAllBytes(modFile(install).toPath()));
        assertNull(shadowOf(install).peekNextStartedActivity());
        assertEquals("The Mod has been Saved in Downloads", snackbarText(install));

        // The system clears the app's cache; the copy in the files folder stays.
        assertTrue(modFile(install).delete() && modFile(install).getParentFile().delete());
        // With a handler registered, the second finish writes the deleted file again and then
        // opens it.
        ComponentName game = new ComponentName("game.host", "game.host.Open");
        shadowOf(install.getPackageManager()).addActivityIfNotPresent(game);
        shadowOf(install.getPackageManager()).addIntentFilterForActivity(game,
                IntentFilter.create(Intent.ACTION_VIEW, "application/mcaddon"));
        tap(install, R.id.dsg47221211);
        assertArrayEquals(asset, Files.readAllBytes(modFile(install).toPath()));
        Intent open = shadowOf(install).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/mcaddon", open.getType());
        // The data is a content URI from the app's provider rather than a file path, and the read
        // grant lets the handling activity read it.
        assertEquals("content://com.obdafen.mc.modshaders.provider/mod/mobtoaddtothegame.mcaddon", open.getDataString());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void stepsGoOnWhenTheAdCannotShow() {
        MineINST install = openInstall();
        for (int card : PART_CARDS) {
            completePart(install, card, "Activate", "Activating...", true);
        }
    }

    @Test
    public void finishWithAStepUndoneWritesNothing() {
        MineINST install = openInstall();
        for (int card = 0; card < 4; card++) {
            completePart(install, PART_CARDS[card], "Activate", "Activating...");
        }
        tap(install, R.id.dsg47221211);
        assertEquals("Activate all parts required", snackbarText(install));
        // Checking the parent folder shows that the step did not even create the mobtoaddtothegame
        // folder.
        assertFalse(modFile(install).getParentFile().exists());
    }
}
