/*
 * Robolectric test that opens the start screen with location granted, checks that a banner AdView
 * was added to its ad container, and checks that each of the three tiles starts its own screen.
 */
package com.telsabex.bluetoothdevicemanager;

import static com.telsabex.bluetoothdevicemanager.Screens.nextActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void tilesOpenTheirScreens() {
        Screens.grantLocation();
        scholarstudio_StartActivity activity = Robolectric.setupActivity(scholarstudio_StartActivity.class);

        LinearLayout banner = activity.findViewById(R.id.native_ad_container);
        // The banner must be the container's first child.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        activity.findViewById(R.id.ll_start).performClick();
        // nextActivity removes each intent it reads, so each assert sees only the screen the last
        // tap started.
        assertEquals(scholarstudio_HomeActivity.class.getName(), nextActivity(activity));
        activity.findViewById(R.id.ll_info).performClick();
        assertEquals(scholarstudio_InfoActivity.class.getName(), nextActivity(activity));
        activity.findViewById(R.id.ll_fav).performClick();
        assertEquals(scholarstudio_FavouriteActivity.class.getName(), nextActivity(activity));
    }
}
