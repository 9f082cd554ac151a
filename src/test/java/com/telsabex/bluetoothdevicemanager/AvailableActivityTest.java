/*
 * Drives scholarstudio_AvailableActivity with Robolectric's Bluetooth shadows and broadcasts sent
 * through the Screens helpers. The tests check several behaviours: found devices are listed once
 * and stored, bond-state broadcasts change the status of the tapped row, and the expand panel
 * offers settings. Refresh shows the loader until discovery finishes. Unpair and rename work with
 * no paired screen open. Leaving the screen ends discovery and its receiver, and a switched-off
 * adapter stays off on the next opening.
 */
package com.telsabex.bluetoothdevicemanager;

import static com.telsabex.bluetoothdevicemanager.Screens.broadcast;
import static com.telsabex.bluetoothdevicemanager.Screens.device;
import static com.telsabex.bluetoothdevicemanager.Screens.row;
import static com.telsabex.bluetoothdevicemanager.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import data.DeviceDatabase;

@RunWith(RobolectricTestRunner.class)
public class AvailableActivityTest {

    @Test
    public void listsEachFoundDeviceOnceAndShowsTheTappedRowsBondState() {
        BluetoothDevice speaker = device("00:11:22:33:44:01", "Speaker");
        BluetoothDevice watch = device("00:11:22:33:44:02", "Watch");
        // The watch is already bonded, so although it is broadcast as found the list still ends
        // with 1 row.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(watch));
        scholarstudio_AvailableActivity activity = Robolectric.setupActivity(scholarstudio_AvailableActivity.class);
        // The header shows the local adapter's name as the shadow reports it.
        assertEquals("DefaultBluetoothDeviceName", text(activity.getWindow().getDecorView(), R.id.txt_devicename));

        Screens.idle(2);
        // Speaker is found twice and the bonded watch once; only the speaker is listed.
        broadcast(BluetoothDevice.ACTION_FOUND, speaker, 0);
        broadcast(BluetoothDevice.ACTION_FOUND, speaker, 0);
        broadcast(BluetoothDevice.ACTION_FOUND, watch, 0);

        RecyclerView list = activity.findViewById(R.id.rv_available);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("Speaker", text(row, R.id.tv_name));
        assertEquals("00:11:22:33:44:01", text(row, R.id.tv_address));
        // The found device is stored once, with its name and fav "false".
        Cursor stored = new DeviceDatabase(activity).findDeviceByAddress("00:11:22:33:44:01");
        assertEquals(1, stored.getCount());
        stored.moveToFirst();
        assertEquals("Speaker", stored.getString(stored.getColumnIndex("name")));
        assertEquals("false", stored.getString(stored.getColumnIndex("fav")));
        stored.close();

        // Tapping makes this row the one that shows status, so the following bond broadcasts
        // appear on it.
        row.performClick();
        broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, speaker, BluetoothDevice.BOND_BONDING);
        assertEquals("Pairing..", text(row(list, 0), R.id.tv_status));
        broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, speaker, BluetoothDevice.BOND_NONE);
        assertEquals("Not Connected.", text(row(list, 0), R.id.tv_status));
        // The watch has no row, so its broadcast leaves the speaker's status as it was.
        broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, watch, BluetoothDevice.BOND_BONDING);
        assertEquals("Not Connected.", text(row(list, 0), R.id.tv_status));

        // The row view is looked up again after the list updates rather than reused.
        row = row(list, 0);
        row.findViewById(R.id.rl_expand).performClick();
        RecyclerView settings = row.findViewById(R.id.rv_sub);
        assertEquals(View.VISIBLE, settings.getVisibility());
        // The first entry of the expanded settings is the favourite option.
        assertEquals("Favourite", text(row(settings, 0), R.id.tv_title_fav));

        activity.findViewById(R.id.img_refresh).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mkLoader).getVisibility());
        Screens.idle(2);
        // A bond broadcast does not end the refresh; only ACTION_DISCOVERY_FINISHED hides the
        // loader and shows the refresh icon again.
        broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, speaker, BluetoothDevice.BOND_NONE);
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.mkLoader).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_refresh).getVisibility());
    }

    @Test
    public void unpairAndRenameInAFoundDevicesSettingsRunBeforeAnyPairedScreen() {
        // Clearing the paired screen's static activity checks that unpair and rename do not need
        // that screen open.
        scholarstudio_PairedActivity.activity = null;
        BluetoothDevice speaker = device("00:11:22:33:44:03", "Speaker");
        // A created, bonded device gives unpair a bond to remove.
        shadowOf(speaker).setCreatedBond(true);
        shadowOf(speaker).setBondState(BluetoothDevice.BOND_BONDED);
        scholarstudio_AvailableActivity activity = Robolectric.setupActivity(scholarstudio_AvailableActivity.class);
        Screens.idle(2);
        broadcast(BluetoothDevice.ACTION_FOUND, speaker, 0);

        View row = row((RecyclerView) activity.findViewById(R.id.rv_available), 0);
        row.findViewById(R.id.rl_expand).performClick();
        View settings = row((RecyclerView) row.findViewById(R.id.rv_sub), 0);
        settings.findViewById(R.id.ll_unpair).performClick();
        // Unpair leaves the shadow device in BOND_NONE.
        assertEquals(BluetoothDevice.BOND_NONE, speaker.getBondState());

        settings.findViewById(R.id.ll_rename).performClick();
        ((EditText) settings.findViewById(R.id.txt_rename)).setText("Car radio");
        // Done saves the typed text into rename_name of the stored row.
        settings.findViewById(R.id.rl_done).performClick();
        Cursor stored = new DeviceDatabase(activity).findDeviceByAddress("00:11:22:33:44:03");
        stored.moveToFirst();
        assertEquals("Car radio", stored.getString(stored.getColumnIndex("rename_name")));
        stored.close();
    }

    @Test
    public void refreshListensOnceAndLeavingTheScreenEndsDiscoveryAndListening() {
        ActivityController<scholarstudio_AvailableActivity> screen =
                Robolectric.buildActivity(scholarstudio_AvailableActivity.class).setup();
        Screens.idle(2);
        screen.get().findViewById(R.id.img_refresh).performClick();
        Screens.idle(2);
        // After a refresh the receiver is registered for ACTION_FOUND once, not twice.
        assertEquals(1, registrations(screen.get().receiver));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        // Leaving the screen removes every registration and stops discovery.
        screen.pause().stop().destroy();
        assertEquals(0, registrations(screen.get().receiver));
        assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
    }

    private static int registrations(BroadcastReceiver receiver) {
        // Counts how often this exact receiver matches ACTION_FOUND, so a double registration
        // shows as 2.
        return Collections.frequency(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(BluetoothDevice.ACTION_FOUND)), receiver);
    }

    @Test
    public void theSwitchTurnsBluetoothOffAndTheNextOpeningKeepsIt() {
        scholarstudio_AvailableActivity activity = Robolectric.setupActivity(scholarstudio_AvailableActivity.class);
        SwitchCompat bluetooth = activity.findViewById(R.id.switch_bluetooth);
        assertTrue(bluetooth.isChecked());
        // Bluetooth starts on with the switch checked; the click disables the adapter.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        bluetooth.performClick();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());

        activity = Robolectric.setupActivity(scholarstudio_AvailableActivity.class);
        // A screen opened after the switch-off shows the switch unchecked.
        assertFalse(((SwitchCompat) activity.findViewById(R.id.switch_bluetooth)).isChecked());
    }
}
