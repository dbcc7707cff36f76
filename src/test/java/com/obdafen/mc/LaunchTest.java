package com.obdafen.mc;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

public class LaunchTest extends ScreenTestBase {

    @Test
    public void launcherStartsSdkThenOpensStartScreen() {
        MineINIT init = start(MineINIT.class);
        assertEquals(View.GONE, init.findViewById(R.id.dfj373836457235326).getVisibility());
        follow(init, MineCONT.class);
    }

    @Test
    public void storageLauncherAsksAgainWhenDeniedAndGoesOnFiveSecondsAfterGrant() {
        MineINIT2 init = start(MineINIT2.class);
        View card = init.findViewById(R.id.dfj373836457235326);
        PermissionsRequest request = shadowOf(init).getLastRequestedPermission();
        assertEquals(123123, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(View.GONE, card.getVisibility());

        init.onRequestPermissionsResult(123123, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, card.getVisibility());
        init.onRequestPermissionsResult(123123, new String[0], new int[0]);
        assertEquals(View.VISIBLE, card.getVisibility());

        card.performClick();
        PermissionsRequest again = shadowOf(init).getLastRequestedPermission();
        assertEquals(123123, again.requestCode);
        shadowOf(init).clearNextStartedActivities();
        init.onRequestPermissionsResult(123123, again.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idleFor(4900);
        assertNull(shadowOf(init).peekNextStartedActivity());
        idleFor(100);
        follow(init, MineCONT.class);
    }

    @Test
    public void storageLauncherWithPermissionsGrantedGoesOnWithoutAsking() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        MineINIT2 init = start(MineINIT2.class);
        assertNull(shadowOf(init).getLastRequestedPermission());
        idleFor(5000);
        follow(init, MineCONT.class);
    }
}
