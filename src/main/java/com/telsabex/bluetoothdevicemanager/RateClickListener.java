/*
 * Click listener for the rate dialog's confirm button: it opens rateLink with an ACTION_VIEW
 * intent and then dismisses the dialog.
 */
package com.telsabex.bluetoothdevicemanager;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateClickListener implements View.OnClickListener {
    final Context context;
    final String rateLink;
    final Dialog dialog;

    RateClickListener(Context context, String rateLink, Dialog dialog) {
        this.context = context;
        this.rateLink = rateLink;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        try {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.rateLink)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

        this.dialog.dismiss();
    }
}
