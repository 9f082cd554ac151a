/*
 * Helpers for the screen tests that act as Android or a user would; several of them run a layout
 * pass or advance the main looper so that a check sees the result.
 */
package com.telsabex.bluetoothdevicemanager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** What the screen tests do as Android or a user would: time passes, broadcasts, taps, reading rows. */
final class Screens {

    static void grantLocation() {
        // Grants both location permissions to the application before a screen checks them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The class name of the screen that activity started last. */
    static String nextActivity(Activity activity) {
        // Robolectric removes the intent it returns, so repeated calls see each newly started
        // screen in turn; if nothing was started the result is null and this throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    static void idle(int seconds) {
        // Advances the main looper's clock without any real wait, running tasks that fall due;
        // idle(0) runs only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    static void broadcast(String action, BluetoothDevice device, int bondState) {
        Intent intent = new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        // 0 leaves the bond-state extra out, since real bond states are nonzero.
        if (bondState != 0) {
            intent.putExtra(BluetoothDevice.EXTRA_BOND_STATE, bondState);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Lets receivers on the main looper handle the broadcast before this returns.
        idle(0);
    }

    /** The row at that position, after a layout pass. */
    static View row(RecyclerView list, int position) {
        // An exact 1080x1920 size makes the list lay out its children; a position not laid out
        // gives a null holder, and this throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        // The view with that id must be a TextView, or the cast fails.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
