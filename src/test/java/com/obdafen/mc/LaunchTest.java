/*
 * Checks the two launcher screens. MineINIT hides its card and has opened MineCONT by the end of
 * setup. MineINIT2 requests no permission and opens MineCONT exactly 5 s after it starts.
 */
package com.obdafen.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;

public class LaunchTest extends ScreenTestBase {

    @Test
    public void launcherStartsSdkThenOpensStartScreen() {
        MineINIT init = start(MineINIT.class);
        assertEquals(View.GONE, init.findViewById(R.id.dfj373836457235326).getVisibility());
        follow(init, MineCONT.class);
    }

    @Test
    public void storageLauncherGoesOnFiveSecondsLaterWithoutAskingOnAndroid13AndLater() {
        // These Android versions never grant the storage permissions to the app.
        MineINIT2 init = start(MineINIT2.class);
        assertNull(shadowOf(init).getLastRequestedPermission());
        // Advancing 4900 ms and then 100 ms brackets the delay: nothing has started just before 5
        // s, and MineCONT has started at 5 s.
        idleFor(4900);
        assertNull(shadowOf(init).peekNextStartedActivity());
        idleFor(100);
        follow(init, MineCONT.class);
    }
}
