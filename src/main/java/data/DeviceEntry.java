package data;

import android.bluetooth.BluetoothDevice;

/**
 * One row of a device list: the name and address shown, the device itself when the list was
 * built from the adapter, and the status line of the tapped row.
 */
public class DeviceEntry {
    public String name;
    public String address;
    public BluetoothDevice device;
    public String status;
}
