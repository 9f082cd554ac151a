package com.telsabex.bluetoothdevicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void tilesOpenTheirScreens() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        scholarstudio_StartActivity activity = Robolectric.setupActivity(scholarstudio_StartActivity.class);

        LinearLayout banner = activity.findViewById(R.id.native_ad_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        activity.findViewById(R.id.ll_start).performClick();
        assertEquals(scholarstudio_HomeActivity.class.getName(), nextActivity(activity));
        activity.findViewById(R.id.ll_info).performClick();
        assertEquals(scholarstudio_InfoActivity.class.getName(), nextActivity(activity));
        activity.findViewById(R.id.ll_fav).performClick();
        assertEquals(scholarstudio_FavouriteActivity.class.getName(), nextActivity(activity));
    }

    private static String nextActivity(scholarstudio_StartActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }
}
