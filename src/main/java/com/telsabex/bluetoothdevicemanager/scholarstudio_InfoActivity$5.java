package com.telsabex.bluetoothdevicemanager;

import android.view.View;

/**
 * Listener for the license row. Its click does nothing.
 */
final class scholarstudio_InfoActivity$5
    implements View.OnClickListener
{

    @Override
    public void onClick(View v) {
    }

    scholarstudio_InfoActivity$5(scholarstudio_InfoActivity activity1)
    {
        activity = activity1;
    }

    final scholarstudio_InfoActivity activity;
}
