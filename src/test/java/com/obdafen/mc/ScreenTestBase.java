package com.obdafen.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Runs the app's screens as the system would: each started activity is created and resumed. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    /** The five part cards of MineDOWN and MineINST. */
    static final int[] PART_CARDS = {R.id.sdq43987654, R.id.jdh784tycwe, R.id.dfgh35678, R.id.fhw53468266, R.id.dfgw3546756};

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Starts the app from its launcher, so the ad SDK is started; returns the screen it reaches. */
    static MineCONT launch() {
        MineINIT init = start(MineINIT.class);
        idle();
        return follow(init, MineCONT.class);
    }

    /** Asserts that {@code from} opened {@code screen} and finished, and opens it. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened nothing", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void tap(Activity activity, int id) {
        tap(activity, activity.findViewById(id), false);
    }

    /**
     * Taps a view; with {@code leave}, the user leaves the app while the ad loads and comes back,
     * so a loaded ad cannot show.
     */
    static void tap(Activity activity, View view, boolean leave) {
        view.performClick();
        if (leave) getInstrumentation().callActivityOnPause(activity);
        idle();
        if (leave) getInstrumentation().callActivityOnResume(activity);
    }

    static void completePart(Activity activity, int cardId, String action, String progress) {
        completePart(activity, cardId, action, progress, false);
    }

    /** Taps a part card and walks its dialog to the end, as on MineDOWN and MineINST. */
    static void completePart(Activity activity, int cardId, String action, String progress, boolean leave) {
        tap(activity, activity.findViewById(cardId), leave);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.sfdh6u56576);
        TextView button = dialog.findViewById(R.id.jh11111);
        assertEquals(action, button.getText().toString());
        tap(activity, button, leave);
        assertEquals(progress, title.getText().toString());
        idleFor(2500);
        assertEquals("Completed", title.getText().toString());
        button.performClick();
        assertFalse(dialog.isShowing());
    }

    static String snackbarText(Activity activity) {
        idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
