package com.telsabex.bluetoothdevicemanager;

import android.view.View;

/**
 * Listener for the share row. It hands the activity to AppUtils.shareApp.
 */
final class ShareRowClickListener implements View.OnClickListener
{

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {

        AppUtils.shareApp(activity);
    }

    final  scholarstudio_InfoActivity activity;

    ShareRowClickListener(scholarstudio_InfoActivity activity)
    {
        this.activity = activity;

    }
}
