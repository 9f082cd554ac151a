/*
 * Robolectric tests that drive the paired-devices screen with a single bonded device named
 * "Headset", which the shadow adapter reports as bonded before each test. Each test clicks rows
 * and the nested settings row, then checks row text, the visibility of the loader and refresh
 * views, toasts, and the DeviceDatabase row keyed by the headset's address. Screens lays out the
 * RecyclerView before a row is read and advances the main looper so posted work has run before a
 * check.
 */
package com.telsabex.bluetoothdevicemanager;

import static com.telsabex.bluetoothdevicemanager.Screens.broadcast;
import static com.telsabex.bluetoothdevicemanager.Screens.device;
import static com.telsabex.bluetoothdevicemanager.Screens.row;
import static com.telsabex.bluetoothdevicemanager.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.UUID;

import data.DeviceDatabase;

@RunWith(RobolectricTestRunner.class)
public class PairedActivityTest {
    private BluetoothDevice headset;
    private scholarstudio_PairedActivity activity;
    private RecyclerView list;

    @Before
    public void openWithOneBondedDevice() {
        headset = device("00:11:22:33:44:10", "Headset");
        // The bonded set is given before the activity is built, so the list loaded on start holds
        // exactly this one device.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(headset));
        activity = Robolectric.setupActivity(scholarstudio_PairedActivity.class);
        // Runs main-looper tasks due within one second of looper time, so work the screen posts on
        // start has finished before the list is read.
        Screens.idle(1);
        list = activity.findViewById(R.id.rv_paired);
    }

    @Test
    public void listsBondedDevicesThenRenamesAndMarksAFavourite() {
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Headset", text(row(list, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_refresh).getVisibility());
        activity.findViewById(R.id.img_refresh).performClick();
        Screens.idle(1);
        // Refresh leaves the count at 1, so a reload replaces the rows rather than adding a
        // duplicate of the same device.
        assertEquals(1, list.getAdapter().getItemCount());

        View settings = expandSettings();
        // The rename tap shows the text field; the done tap commits it, and the idle lets the list
        // rebind before row 0 is read.
        settings.findViewById(R.id.ll_rename).performClick();
        ((EditText) settings.findViewById(R.id.txt_rename)).setText("Car radio");
        settings.findViewById(R.id.rl_done).performClick();
        Screens.idle(1);
        assertEquals("Car radio", text(row(list, 0), R.id.tv_name));
        // The new name reaches both the row and the database row.
        assertEquals("Car radio", stored("rename_name"));

        settings = expandSettings();
        settings.findViewById(R.id.ll_fav).performClick();
        // The favourite flag is stored as the text "true", and the toast uses the renamed name.
        assertEquals("true", stored("fav"));
        assertEquals("Car radio Added as Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals("Unfavourite", text(settings, R.id.tv_title_fav));
    }

    @Test
    public void aBlankNameClosesTheFieldAndASecondTapUnfavourites() {
        View settings = expandSettings();
        settings.findViewById(R.id.ll_rename).performClick();
        ((EditText) settings.findViewById(R.id.txt_rename)).setText("  ");
        settings.findViewById(R.id.rl_done).performClick();
        assertEquals("Enter Device Name", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, settings.findViewById(R.id.txt_rename).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_title_rename).getVisibility());
        assertEquals("Headset", stored("rename_name"));

        settings.findViewById(R.id.ll_fav).performClick();
        settings.findViewById(R.id.ll_fav).performClick();
        // A second tap turns the favourite off again, stored as "false".
        assertEquals("false", stored("fav"));
        assertEquals("Favourite", text(settings, R.id.tv_title_fav));
    }

    @Test
    public void unpairRemovesTheBondAndReloadsTheList() {
        shadowOf(headset).setCreatedBond(true);
        shadowOf(headset).setBondState(BluetoothDevice.BOND_BONDED);
        expandSettings().findViewById(R.id.ll_unpair).performClick();
        assertEquals(BluetoothDevice.BOND_NONE, headset.getBondState());
        // The loader shows at once and is gone after one second of looper time, so the reload
        // completes within that second.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mkLoader).getVisibility());
        Screens.idle(1);
        assertEquals(View.GONE, activity.findViewById(R.id.mkLoader).getVisibility());
    }

    @Test
    public void aTapConnectsAndConnectionBroadcastsShowOnThatRow() throws Exception {
        row(list, 0).performClick();
        // The wait uses wall-clock time and Thread.sleep rather than idle, so it also covers work
        // the main looper does not run; after 5000 ms the assert below fails.
        long deadline = System.currentTimeMillis() + 5000;
        while (!headset.createRfcommSocketToServiceRecord(UUID.randomUUID()).isConnected()
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(headset.createRfcommSocketToServiceRecord(UUID.randomUUID()).isConnected());

        // A connect broadcast for another address leaves the headset row's status hidden, so rows
        // are matched by address.
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, device("00:11:22:33:44:11", "Phone"), 0);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_status).getVisibility());
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, headset, 0);
        assertEquals("Connected", text(row(list, 0), R.id.tv_status));
        broadcast(BluetoothDevice.ACTION_ACL_DISCONNECTED, headset, 0);
        assertEquals("Not Connected.", text(row(list, 0), R.id.tv_status));
    }

    @Test
    public void withNoBondedDeviceRefreshComesBackAndAConnectingDeviceChangesNothing() {
        // The bonded set is emptied before refresh, and the connect broadcast names a device the
        // reloaded list no longer holds; the screen must still settle with the loader hidden and
        // refresh shown.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
        activity.findViewById(R.id.img_refresh).performClick();
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, headset, 0);
        Screens.idle(1);
        assertEquals(View.GONE, activity.findViewById(R.id.mkLoader).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_refresh).getVisibility());
    }

    private View expandSettings() {
        // Row 0 is laid out again on each call, so the row returned reflects the current state of
        // the list.
        View row = row(list, 0);
        row.findViewById(R.id.rl_expand).performClick();
        // The first row of the nested rv_sub list holds the rename, favourite and unpair controls.
        return row((RecyclerView) row.findViewById(R.id.rv_sub), 0);
    }

    private String stored(String column) {
        // A new DeviceDatabase on the activity's context looks up the headset's row by address.
        Cursor cursor = new DeviceDatabase(activity).findDeviceByAddress(headset.getAddress());
        // If no row matches, moveToFirst returns false and getString then throws.
        cursor.moveToFirst();
        String value = cursor.getString(cursor.getColumnIndex(column));
        // The cursor is closed only after the value has been read from it.
        cursor.close();
        return value;
    }
}
