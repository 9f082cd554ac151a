package com.telsabex.bluetoothdevicemanager;

import android.view.View;

/**
 * Listener for the user-consent row. When a network is available the click does nothing. Otherwise
 * it only shows a toast.
 */
final class UserConsentRowClickListener implements View.OnClickListener
{

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        if(AppUtils.isNetworkAvailable(activity))
        {
            return;
        } else
        {
            AppUtils.showShortToast(activity, "Please enable your internet connection!");
            return;
        }
    }

    final scholarstudio_InfoActivity activity;

    UserConsentRowClickListener(scholarstudio_InfoActivity activity)
    {
        this.activity = activity;

    }
}
