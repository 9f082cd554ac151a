/*
 * Click listener that only dismisses the dialog it holds; AppUtils uses it for the rate dialog's
 * cancel button.
 */
package com.telsabex.bluetoothdevicemanager;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
