/*
 * Opens the home screen with location granted and checks that it adds a banner AdView and that the
 * scan, paired and favourite tiles each start their own screen.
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
public class HomeActivityTest {

    @Test
    public void tilesOpenTheirScreensAfterTheLocationCheck() {
        // Location is granted before the screen starts, so the tile clicks pass the location
        // check.
        Screens.grantLocation();
        scholarstudio_HomeActivity activity = Robolectric.setupActivity(scholarstudio_HomeActivity.class);

        LinearLayout banner = activity.findViewById(R.id.native_ad_container);
        // The banner is expected as the first child of the ad container.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        activity.findViewById(R.id.ll_scan).performClick();
        assertEquals(scholarstudio_AvailableActivity.class.getName(), nextActivity(activity));
        activity.findViewById(R.id.ll_paired).performClick();
        assertEquals(scholarstudio_PairedActivity.class.getName(), nextActivity(activity));
        activity.findViewById(R.id.ll_fav).performClick();
        assertEquals(scholarstudio_FavouriteActivity.class.getName(), nextActivity(activity));
    }
}
