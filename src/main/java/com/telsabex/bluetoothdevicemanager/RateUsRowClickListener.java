package com.telsabex.bluetoothdevicemanager;

import android.view.View;

/**
 * Listener for the rate row. It hands the activity to AppUtils.showRateDialog.
 */
final class RateUsRowClickListener implements View.OnClickListener
{

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        AppUtils.showRateDialog(activity);
    }

    final  scholarstudio_InfoActivity activity;

    RateUsRowClickListener(scholarstudio_InfoActivity activity)
    {
        this.activity = activity;

    }
}
