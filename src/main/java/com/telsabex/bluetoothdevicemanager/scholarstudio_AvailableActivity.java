/*
 * Lists nearby Bluetooth devices found by discovery, leaves out bonded ones, and stores each newly
 * seen address in the local device database. onCreate shows the adapter name and then runs a scan
 * in three steps, which the refresh button and enableBluetooth repeat: loadBondedDevices fills
 * pairedAddresses after 1 s, foundDevices is cleared, and startDiscovery clears deviceList and
 * starts discovery after 2 s. The broadcast receiver turns each ACTION_FOUND into a row, updates a
 * row's status on bond changes, and brings the refresh button back when discovery finishes. The
 * lists and several views are static, so they outlive a single instance of the screen.
 */
package com.telsabex.bluetoothdevicemanager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import data.DeviceDatabase;
import data.DeviceEntry;
import data.SelectionState;
import data.PreferenceStore;

import devices.adapter.AvailableDeviceAdapter;

import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.Set;

public class scholarstudio_AvailableActivity extends AppCompatActivity {

    /**
     * Static references are reassigned by each onCreate, and deviceAdapter is rebuilt for every
     * found device or bond event, so they always point at the newest instance's objects.
     */
    public static RecyclerView recyclerView;
    public static RecyclerView.LayoutManager layoutManager;
    public static AvailableDeviceAdapter deviceAdapter;

    public static DeviceDatabase dbHelper;
    /**
     * Addresses of bonded devices, added without duplicates by loadBondedDevices; ACTION_FOUND
     * skips any device listed here. The list is created once per class load, so it keeps its
     * entries across openings of this screen. An entry is removed only on a BOND_BONDED event.
     */
    public static ArrayList<String> pairedAddresses = new ArrayList<>();
    /**
     * Devices already shown in the current pass, used to drop repeated ACTION_FOUND broadcasts for
     * the same address; it is cleared before every startDiscovery call.
     */
    public static ArrayList<BluetoothDevice> foundDevices;

    /**
     * Rows handed to the adapter. They are cleared only inside the delayed discovery runnable, so
     * the previous pass's rows stay on screen for about 2 s after a refresh.
     */
    public static ArrayList<DeviceEntry> deviceList = new ArrayList<>();

    AudioManager mAudioManager;

    TextView bluetoothTitle;
    SwitchCompat bluetoothSwitch;
    TextView deviceNameLabel;
    TextView deviceNameText;
    String deviceName;
    TextView availableTitle;
    RelativeLayout listContainer;

    public static ImageView refreshButton;
    BluetoothAdapter bluetoothAdapter;
    public static MKLoader loader;

    public static Activity currentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scholarstudio_activity_available);
        currentActivity = this;
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        dbHelper = new DeviceDatabase(this);

        loader = findViewById(R.id.mkLoader);
        refreshButton = findViewById(R.id.img_refresh);
        bluetoothTitle = findViewById(R.id.tv_bluetooth_title);
        bluetoothSwitch = findViewById(R.id.switch_bluetooth);
        deviceNameLabel = findViewById(R.id.tv_devicename);
        deviceNameText = findViewById(R.id.txt_devicename);
        availableTitle = findViewById(R.id.tv_available_title);
        listContainer = findViewById(R.id.rl_rv_available);
        recyclerView = findViewById(R.id.rv_available);


        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        String bluetoothDeviceNickName = bluetoothAdapter.getName();
        // When the adapter reports no name, the hardware address is shown in its place.
        if (bluetoothDeviceNickName == null) {
            bluetoothDeviceNickName = bluetoothAdapter.getAddress();
            listContainer.setVisibility(View.VISIBLE);
        }
        deviceName = bluetoothDeviceNickName;
        deviceNameText.setText(deviceName);

        refreshButton.setVisibility(View.VISIBLE);
        foundDevices = new ArrayList<>();
            Log.e("Tom Refresh 1", String.valueOf(pairedAddresses));
            // Removes the rows of table Available_BT whose address column holds the text "null"
            // before the first scan starts.
            dbHelper.getWritableDatabase().delete(
                    "Available_BT",
                    "address = ? ",
                    new String[]{"null"});
            // Both delayed tasks go to the main looper, and the 1 s bonded load runs before the 2
            // s discovery start, so pairedAddresses is filled before any ACTION_FOUND is filtered.
            loadBondedDevices();
            foundDevices.clear();
            startDiscovery();

            // The switch is set before its listener is attached below, so restoring the saved
            // state does not write the preference back. enableBluetooth acts only when the adapter
            // is off, so an adapter that is already on gets no second scan.
            bluetoothOn = PreferenceStore.getBoolean("BLUETOOTH", this);
            if (bluetoothOn){
                bluetoothSwitch.setChecked(true);
                enableBluetooth();
            } else {
                bluetoothSwitch.setChecked(false);
                disableBluetooth();
            }

            bluetoothSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The choice is saved before the adapter is toggled, so the next onCreate
                        // restores the same switch state.
                        PreferenceStore.putBoolean("BLUETOOTH", true, scholarstudio_AvailableActivity.this);
                        enableBluetooth();
                    } else {
                        PreferenceStore.putBoolean("BLUETOOTH", false, scholarstudio_AvailableActivity.this);
                        disableBluetooth();
                    }

                }
            });


        // Repeats the scan from onCreate: bonded addresses after 1 s, then a cleared list and
        // discovery after 2 s.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("Tom Refresh", String.valueOf(pairedAddresses));
                loadBondedDevices();
                foundDevices.clear();
                startDiscovery();

            }
        });

    }

    /**
     * Acts only when the adapter is off: it asks it to turn on, shows the list and starts a new
     * scan. When the adapter is already on, this call does nothing.
     */
    public final void enableBluetooth() {
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
            listContainer.setVisibility(View.VISIBLE);
            loadBondedDevices();
            foundDevices.clear();
            startDiscovery();
        }
    }

    /**
     * Acts only when the adapter is on: it turns it off and hides the list and the loader. Nothing
     * else shows the refresh button again until a later ACTION_DISCOVERY_FINISHED.
     */
    public final void disableBluetooth() {
        if (bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
            listContainer.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
        }
    }

    /**
     * The loader is shown and refresh is hidden until the receiver gets ACTION_DISCOVERY_FINISHED.
     * After 1 s, each bonded address not yet in pairedAddresses is appended; nothing is removed
     * here. A Handler built with no arguments posts to the calling thread's looper, which is the
     * main thread for every caller here.
     */
    public final void loadBondedDevices() {
        loader.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);

        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                // Getting a set of bonded devices.
                Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
                if (bondedDevices.size() > 0) {
                    for (BluetoothDevice device : bondedDevices) {
                        if(!pairedAddresses.contains(device.getAddress())) {
                            pairedAddresses.add(device.getAddress());
                        }
                    }
                }
            }
        };
        handler.postDelayed(r, 1000);
    }

    /**
     * Clears the shown list and starts discovery after a 2 s delay, unless the screen has been
     * destroyed by then. The receiver is registered on the first run and stays registered until
     * onDestroy.
     */
    public final void startDiscovery() {
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
            public void run() {
                if (isDestroyed()) return;
                deviceList.clear();
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
                filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                // The filter is rebuilt on every run, but the receiver is registered only on the
                // first run of this instance. Later runs reuse that registration and only restart
                // discovery.
                if (!receiverRegistered) {
                    registerReceiver(receiver, filter);
                    receiverRegistered = true;
                }
                // The loader hidden by the receiver at the end of discovery was shown earlier by
                // loadBondedDevices, not here.
                bluetoothAdapter.startDiscovery();
            }
        };
        handler.postDelayed(r, 2000);
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread, like the delayed tasks
     * that use the same lists. Only the found, discovery-finished and bond-state actions change
     * state; the other actions only log.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.e("Connected Action", action);
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                Log.e("TAG", "ACTION_DISCOVERY_STARTED");
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Log.e("TAG", "ACTION_DISCOVERY_FINISHED");
                // Undoes what loadBondedDevices did to the loader and the refresh button.
                loader.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                 } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                Log.e("TAG", "ACTION_BOND_STATE_CHANGED");
                // A missing extra gives -1, which matches no case, so nothing changes.
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_BONDED:
                        Log.d("TAG", "Bluetooth device paired!");
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        // The row of the bond event's device takes the status; a device with no
                        // row in deviceList changes nothing.
                        DeviceEntry.setStatus(deviceList, device, "Connected..");
                        // A new adapter over the same deviceList redraws the rows with the updated
                        // status.
                        deviceAdapter = new AvailableDeviceAdapter(scholarstudio_AvailableActivity.this, deviceList);
                        recyclerView.setAdapter(deviceAdapter);
                        // Removing the address lets the rescan below put it back:
                        // loadBondedDevices re-adds it after 1 s because the device is now bonded,
                        // and deviceList is cleared after 2 s. As a result, the newly paired
                        // device does not reappear in the available list.
                        if (pairedAddresses.contains(device.getAddress())) {
                            pairedAddresses.remove(device.getAddress());
                        }
                        loadBondedDevices();
                        foundDevices.clear();
                        startDiscovery();

                        break;
                    // A pair operation is in a bonding now
                    case BluetoothDevice.BOND_BONDING:
                        Log.d("TAG", "Bluetooth device pairing!");
                        DeviceEntry.setStatus(deviceList, intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE), "Pairing..");
                        deviceAdapter = new AvailableDeviceAdapter(scholarstudio_AvailableActivity.this, deviceList);
                        recyclerView.setAdapter(deviceAdapter);
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.d("TAG", "Bluetooth device not paired!");
                        DeviceEntry.setStatus(deviceList, intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE), "Not Connected.");
                        deviceAdapter = new AvailableDeviceAdapter(scholarstudio_AvailableActivity.this, deviceList);
                        recyclerView.setAdapter(deviceAdapter);
                        break;
                }
            } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Adapter power changes are only logged; ERROR is the default when the extra is
                // missing.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.e("TAG", "STATE_OFF");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.e("TAG", "STATE_TURNING_OFF");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.e("TAG", "STATE_ON");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.e("TAG", "STATE_TURNING_ON");
                        break;
                }
            }
            else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                Log.e("TAG", "ACTION_ACL_CONNECTED");
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                //device found
                    Log.e("TAG", "ACTION_FOUND");

                    // Example: the first broadcast for address A finds foundDevices empty, so A is
                    // added through the else branch. A second broadcast for A matches in the loop
                    // and is skipped. A bonded device B is skipped in either branch because its
                    // address is in pairedAddresses.
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                boolean addDevice = true;
                if (foundDevices.size() > 0) {
                    for (int finddev = 0; finddev < foundDevices.size(); finddev++) {
                        if (device.getAddress().equals(foundDevices.get(finddev).getAddress())) {
                            addDevice = false;
                        }
                    }
                    if (addDevice && !pairedAddresses.contains(device.getAddress())) {
                        // A row is inserted only when no stored row has this address, so repeated
                        // scans do not duplicate entries. The device name fills both of the first
                        // two columns, and the last column starts as "false".
                        if (dbHelper.countByAddress(device.getAddress()) == 0) {
                            // Device is not stored yet, insert new record
                            dbHelper.insertDevice(device.getName(), device.getName(), device.getAddress(),"false");
                        }
                        Log.e("ArrayList 1", String.valueOf(dbHelper.getAllDevices()));
                        DeviceEntry deviceEntry = new DeviceEntry();
                        deviceEntry.name = device.getName();
                        deviceEntry.address = device.getAddress();
                        deviceEntry.device = device;
                        deviceList.add(deviceEntry);
                        // Each accepted device rebuilds the layout manager and the adapter over
                        // the whole list.
                        setupRecyclerView();
                        foundDevices.add(device);
                    }
                } else {
                    if (!pairedAddresses.contains(device.getAddress())) {
                        if (dbHelper.countByAddress(device.getAddress()) == 0) {
                            // Device is not stored yet, insert new record
                            dbHelper.insertDevice(device.getName(), device.getName(), device.getAddress(),"false");
                        }
                        DeviceEntry deviceEntry = new DeviceEntry();
                        deviceEntry.name = device.getName();
                        deviceEntry.address = device.getAddress();
                        deviceEntry.device = device;
                        deviceList.add(deviceEntry);
                        setupRecyclerView();
                        foundDevices.add(device);
                        Log.e("Bluetooth New Arra", String.valueOf(foundDevices));
                    }
                }
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                Log.e("TAG", "ACTION_PAIRING_REQUEST");
            }
        }

    };

    boolean bluetoothOn = true;
    /**
     * This flag is per instance, so each new instance registers its own receiver and onDestroy
     * unregisters only its own.
     */
    boolean receiverRegistered = false;
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException. This
        // happens when the screen closes within 2 s, before the delayed runnable has registered
        // it.
        if (receiverRegistered) {
            unregisterReceiver(receiver);
        }
        // Stops a discovery that would otherwise keep running after the screen is gone.
        bluetoothAdapter.cancelDiscovery();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public final void setupRecyclerView() {

        // This is called for every accepted device, so a new manager and adapter replace the old
        // ones each time. The listener is an empty anonymous implementation.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        deviceAdapter = new AvailableDeviceAdapter(this, deviceList);
        deviceAdapter.listener = new AvailableDeviceAdapter.AvailableDeviceListener() {
        };
        recyclerView.setAdapter(deviceAdapter);

    }

}
