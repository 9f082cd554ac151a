/*
 * Checks the info screen. It shows version "1.0", and the share row starts a chooser with the
 * store link. The rate dialog's yes button opens that link while no only closes it. The consent
 * row toasts only when there is no active network.
 */
package com.telsabex.bluetoothdevicemanager;

import static com.telsabex.bluetoothdevicemanager.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    /**
     * Expected both in the shared text and as the data of the rate intent.
     */
    private static final String STORE_LINK =
            "https://play.google.com/store/apps/details?id=com.telsabex.bluetoothdevicemanager";

    @Test
    public void showsTheVersionSharesAndRates() {
        scholarstudio_InfoActivity activity = Robolectric.setupActivity(scholarstudio_InfoActivity.class);
        assertEquals("1.0", text(activity.getWindow().getDecorView(), R.id.setting_txt_version));

        activity.findViewById(R.id.setting_rel_share_app).performClick();
        // Share starts a chooser wrapping the share intent, whose text is the app name, a colon, a
        // newline and the store link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bluetooth Device Manager :\n" + STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.setting_rel_rate_us).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Rate App", text(dialog.getWindow().getDecorView(), R.id.dialog_conform_txt_header));
        // Yes opens the store link and closes the dialog.
        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertEquals(STORE_LINK, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        activity.findViewById(R.id.setting_rel_rate_us).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // No only closes the dialog; no activity is started.
        dialog.findViewById(R.id.dialog_conform_btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theConsentRowToastsOnlyWhenOffline() {
        scholarstudio_InfoActivity activity = Robolectric.setupActivity(scholarstudio_InfoActivity.class);
        activity.findViewById(R.id.setting_rel_user_consent).performClick();
        // With the shadow's default network the click shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same click shows the toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.setting_rel_user_consent).performClick();
        assertEquals("Please enable your internet connection!", ShadowToast.getTextOfLatestToast());
    }
}
