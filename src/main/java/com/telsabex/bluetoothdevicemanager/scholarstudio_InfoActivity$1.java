package com.telsabex.bluetoothdevicemanager;

import android.view.View;

/**
 * Listener for the ad-free row. Its click does nothing, and the held activity is not used.
 */
final class scholarstudio_InfoActivity$1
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

    scholarstudio_InfoActivity$1(scholarstudio_InfoActivity activity1)
    {
        activity = activity1;
    }
}
