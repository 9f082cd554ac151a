package com.telsabex.bluetoothdevicemanager;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens rateLink with whichever app handles VIEW for it.
 */
final class RateClickListener implements View.OnClickListener {
    final Context val$context;
    final String val$rateLink;
    final Dialog val$dialog;

    RateClickListener(Context context, String rateLink, Dialog dialog) {
        this.val$context = context;
        this.val$rateLink = rateLink;
        this.val$dialog = dialog;
    }

    /**
     * A missing handler is caught and printed; the dialog is dismissed either way.
     */
    public final void onClick(View view) {
        try {
            this.val$context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.val$rateLink)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

        this.val$dialog.dismiss();
    }
}
