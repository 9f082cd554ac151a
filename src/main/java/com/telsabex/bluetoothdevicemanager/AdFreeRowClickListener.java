package com.telsabex.bluetoothdevicemanager;

import android.view.View;

/**
 * Listener for the ad-free row. Its click does nothing, and the held activity is not used.
 */
final class AdFreeRowClickListener
    implements View.OnClickListener
{
    final scholarstudio_InfoActivity activity;

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

    }

    AdFreeRowClickListener(scholarstudio_InfoActivity activity)
    {
        this.activity = activity;
    }
}
