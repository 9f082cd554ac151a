package data;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

/**
 * One row of a device list: the name and address shown, the device itself when the list was
 * built from the adapter, and the status line of the tapped row.
 */
public class DeviceEntry {
    public String name;
    public String address;
    public BluetoothDevice device;
    public String status;

    /**
     * Gives the status to the entry of that device, found by address. A device with no entry in
     * the list changes nothing.
     */
    public static void setStatus(ArrayList<DeviceEntry> entries, BluetoothDevice device, String status) {
        for (DeviceEntry entry : entries) {
            if (entry.address.equals(device.getAddress())) {
                entry.status = status;
            }
        }
    }
}
