/*
 * Click listener the info screen attaches to its license row; it keeps the activity, but a click
 * does nothing.
 */
package com.telsabex.bluetoothdevicemanager;

import android.view.View;

final class LicenseRowClickListener
    implements View.OnClickListener
{

    @Override
    public void onClick(View v) {
    }

    LicenseRowClickListener(scholarstudio_InfoActivity activity)
    {
        this.activity = activity;
    }

    final scholarstudio_InfoActivity activity;
}
