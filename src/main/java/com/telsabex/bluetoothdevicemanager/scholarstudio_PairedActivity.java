/*
 * Lists the phone's bonded Bluetooth devices and keeps their connection status current. onCreate
 * wires the views, reads the saved switch state to turn the radio on or off, then runs
 * loadPairedDevices. After a one-second delay that method fills deviceItems, adds unseen addresses
 * to DeviceDatabase and binds a PairedDeviceAdapter to the list. deviceReceiver handles
 * broadcasts: ACL connected and disconnected events update a row's status and rebind the list,
 * ACTION_FOUND collects distinct devices in discoveredDevices, and the end of discovery
 * unregisters it. Most state sits in static fields, so reloadPairedDevices can redo the load
 * without an instance once onCreate has run.
 */
package com.telsabex.bluetoothdevicemanager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import devices.adapter.PairedDeviceAdapter;

import data.DeviceDatabase;
import data.DeviceEntry;
import data.PreferenceStore;
import data.SelectionState;

import effects.ClickEffect;

import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class scholarstudio_PairedActivity extends AppCompatActivity {

    /**
     * Devices reported by ACTION_FOUND, at most one per address. It is cleared before each
     * receiver registration, both in onCreate and on refresh.
     */
    public static ArrayList<BluetoothDevice> discoveredDevices = new ArrayList<>();

    public static PairedDeviceAdapter pairedAdapter;
    public static RecyclerView.LayoutManager layoutManager;

    public static RecyclerView recyclerView;

    public static DeviceDatabase deviceDatabase;

    /**
     * Rows shown by the list, shared by both load paths. Each path clears it before loading,
     * because the delayed task only appends and a second load would otherwise repeat every row.
     */
    public static ArrayList<DeviceEntry> deviceItems = new ArrayList<>();

    /**
     * Filled alongside deviceItems, one entry per bonded device read. Only onCreate replaces it
     * with an empty list, and it must exist before the delayed task runs, because that task adds
     * to it.
     */
    public static ArrayList<BluetoothDevice> bondedDevices;

    public static BluetoothAdapter bluetoothAdapter;

    SwitchCompat bluetoothSwitch;
    TextView bluetoothTitle, deviceNameLabel,deviceNameText, pairedTitle;
    RelativeLayout pairedLayout;
    String deviceName;
    /**
     * Static so that reloadPairedDevices can toggle them: the loader shows while a load is pending
     * and the refresh button shows while none is.
     */
    public static ImageView refreshButton;
    public static MKLoader loader;

    /**
     * Overwritten from PreferenceStore in onCreate, so the initial true only holds until then.
     */
    boolean bluetoothEnabled = true;
    /**
     * Set when deviceReceiver is registered and cleared when discovery finishes.
     * registerDeviceReceiver and onDestroy both check it, so the receiver is never registered or
     * unregistered twice in a row.
     */
    boolean receiverRegistered = false;
    /**
     * Last created instance. reloadPairedDevices uses it both as its null-check gate and as the
     * context for the new adapter.
     */
    public static Activity activity;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scholarstudio_activity_paired);

        // Assigned first, so reloadPairedDevices has a context from this point on.
        activity = this;
        AdManager.loadInterstitialAd(this);

        deviceDatabase = new DeviceDatabase(this);
        loader = findViewById(R.id.mkLoader);
        refreshButton = findViewById(R.id.img_refresh);


        bluetoothTitle = findViewById(R.id.tv_bluetooth_title);
        bluetoothSwitch = findViewById(R.id.switch_bluetooth);
        deviceNameLabel = findViewById(R.id.tv_devicename);
        deviceNameText = findViewById(R.id.txt_devicename);
        pairedTitle = findViewById(R.id.tv_paired_title);
        pairedLayout = findViewById(R.id.rl_rv_paired);
        recyclerView = findViewById(R.id.rv_paired);


        // Press effect on the refresh button
        ClickEffect.attachTo(refreshButton).withScale().withPushDuration().withReleaseDuration()
                .pushInterpolator(ClickEffect.DEFAULT_INTERPOLATOR).releaseInterpolator(ClickEffect.DEFAULT_INTERPOLATOR);


        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null)
        {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        }
        // The adapter's name is shown, or its hardware address when the name is null; only the
        // address case also makes the paired list visible here.
        deviceName = bluetoothAdapter.getName();
        if (deviceName == null)
        {
            deviceName = bluetoothAdapter.getAddress();

            pairedLayout.setVisibility(View.VISIBLE);

        }
        deviceNameText.setText(deviceName);

        // Order matters here. The rows and the bonded list are reset before loadPairedDevices
        // schedules its delayed read, and the discovery results are cleared before the receiver
        // can deliver new ones.
        bondedDevices = new ArrayList<>();
        deviceItems.clear();
        loadPairedDevices();

        discoveredDevices.clear();

        registerDeviceReceiver();

        // The switch starts from the saved preference and the radio is driven to match it. The
        // listener is attached only afterwards, so the setChecked calls here do not write the
        // preference back.
        bluetoothEnabled = PreferenceStore.getBoolean("BLUETOOTH", scholarstudio_PairedActivity.this);
        if (bluetoothEnabled)
        {
            bluetoothSwitch.setChecked(true);
            enableBluetooth();
        }
        else
        {
           bluetoothSwitch.setChecked(false);
           disableBluetooth();
        }

        bluetoothSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {



                // Each toggle saves the choice before acting on the radio, so the next onCreate
                // restores the same state.
                if (isChecked)
                {
                    PreferenceStore.putBoolean("BLUETOOTH", true, scholarstudio_PairedActivity.this);
                    enableBluetooth();
                }
                else
                {
                    PreferenceStore.putBoolean("BLUETOOTH", false, scholarstudio_PairedActivity.this);
                    disableBluetooth();
                }




            }
        });



        // Repeats the onCreate sequence: clear the rows, reload bonded devices after the delay,
        // reset the discovery results and register the receiver again if discovery finishing had
        // unregistered it.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                deviceItems.clear();
                loadPairedDevices();

                discoveredDevices.clear();

                registerDeviceReceiver();



            }
        });

    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first; then the interstitial loaded in onCreate is shown and
        // the screen is finished.
        super.onBackPressed();
        AdManager.showInterstitialAd(scholarstudio_PairedActivity.this);
        finish();
    }

    /**
     * Acts only when the radio is off, so calling this with Bluetooth already on leaves
     * pairedLayout untouched.
     */
    public final void enableBluetooth() {
        if (!bluetoothAdapter.isEnabled())
        {
            bluetoothAdapter.enable();
            pairedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of enableBluetooth: it hides the paired list only when it actually turns the radio
     * off.
     */
    public final void disableBluetooth() {
        if (bluetoothAdapter.isEnabled())
        {
            bluetoothAdapter.disable();
            pairedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loader and hides refresh, then reads the bonded set 1000 ms later. Every bonded
     * device is appended to deviceItems; it is inserted into the database only when its address is
     * not stored yet, so existing rows keep their values. With no bonded devices, the loader is
     * hidden and refresh shown again all the same.
     */
    public final void loadPairedDevices() {

        Log.e("Devices :", "Get Paired Devices Call!");

        loader.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.GONE);

        // A Handler made without a Looper binds to the calling thread's looper. Both callers run
        // on the main thread, so the delayed task can touch views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("Paired Handler:", "Handler");
                // The bonded set is read when the task runs, not when it is scheduled, so a device
                // bonded during the one-second wait is included.
                Set pairedDevices = bluetoothAdapter.getBondedDevices();

                Log.e("Paired Device Size", String.valueOf(pairedDevices.size()));
                if (pairedDevices.size() > 0)
                {

                    Log.e("Paired Devices :", String.valueOf(pairedDevices.size()));
                    for (Iterator<BluetoothDevice> it = pairedDevices.iterator(); it.hasNext();)
                    {
                        BluetoothDevice device = it.next();

                        // Worked case: with two bonded devices where only the first address is
                        // stored, the count is 1 then 0, so only the second device is inserted,
                        // with its name passed twice, its address and the string false.
                        int deviceCount = deviceDatabase.countByAddress(device.getAddress());
                        Log.e("Paired Device 1 :", String.valueOf(device.getName()));
                        if (deviceCount == 0)
                        {
                            deviceDatabase.insertDevice(device.getName(),device.getName(),device.getAddress(),"false");
                        }


                            // The entry keeps the BluetoothDevice object next to its name and
                            // address; the receiver passes an event's device to
                            // DeviceEntry.setStatus to update the matching row.
                            DeviceEntry entry = new DeviceEntry();
                            Log.e("Paired Device :", String.valueOf(device.getName()));
                            entry.name          = device.getName();
                            entry.address       = device.getAddress();
                            entry.device        = device;
                            deviceItems.add(entry);

                            Activity context = scholarstudio_PairedActivity.this;


                        Log.e("Paired Data Size", String.valueOf(deviceItems.size()));

                        // The layout manager and adapter are rebuilt on every pass over the shared
                        // deviceItems list, so the final pass leaves the whole list bound. For
                        // example, three devices cause three rebinds, and the last adapter holds
                        // three rows.
                        layoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(layoutManager);


                        pairedAdapter = new PairedDeviceAdapter(context, deviceItems);

                        // An anonymous listener with an empty body compiles only if
                        // PairedDeviceListener declares no abstract methods.
                        pairedAdapter.listener = new PairedDeviceAdapter.PairedDeviceListener() {
                        };

                        // The loader and refresh button switch inside the loop, so the switch
                        // happens on the first device rather than after the last.
                        refreshButton.setVisibility(View.VISIBLE);
                        loader.setVisibility(View.GONE);

                        recyclerView.setAdapter(pairedAdapter);



                        bondedDevices.add(device);
                    }
                }
                else
                {
                    refreshButton.setVisibility(View.VISIBLE);
                    loader.setVisibility(View.GONE);
                }
            }

        },1000);

    }

    /**
     * Registers deviceReceiver unless it is registered already. It stays registered until
     * discovery finishes or the screen is destroyed.
     */
    public final void registerDeviceReceiver() {
        // One filter covers discovery, ACL connection, bond and pairing actions. It is built on
        // every call, even when the guard below skips registration.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);

        intentFilter.addAction(BluetoothDevice.ACTION_CLASS_CHANGED);

        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        intentFilter.addAction(BluetoothDevice.ACTION_UUID);
        intentFilter.addAction(BluetoothDevice.EXTRA_BOND_STATE);

        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);

        intentFilter.addAction(BluetoothAdapter.EXTRA_STATE);
        intentFilter.addAction(BluetoothAdapter.EXTRA_PREVIOUS_STATE);
        intentFilter.addAction(BluetoothAdapter.EXTRA_CONNECTION_STATE);
        intentFilter.addAction(BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE);
        intentFilter.addAction(BluetoothDevice.EXTRA_CLASS);
        intentFilter.addAction(BluetoothDevice.EXTRA_DEVICE);
        intentFilter.addAction(BluetoothDevice.EXTRA_PAIRING_VARIANT);
        intentFilter.addAction(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE);

        if (!receiverRegistered)
        {
            registerReceiver(deviceReceiver,intentFilter);
            receiverRegistered = true;
        }
    }

    /**
     * Static counterpart of loadPairedDevices for callers without an instance. It relies on the
     * static fields that onCreate sets, including activity as the context, so it does nothing
     * until a Paired screen has been created. The new adapter gets no listener here.
     */
    public static void reloadPairedDevices()
    {
        // activity is assigned in onCreate before the static views, so a null here means loader,
        // refreshButton and recyclerView cannot be used yet.
        if (activity == null) return;


       // Clears the rows itself, whereas the callers of loadPairedDevices clear them beforehand.
       deviceItems.clear();
        refreshButton.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);

        // Handler() takes the calling thread's looper and throws if there is none, so this must be
        // called from a looper thread such as the main thread for the views to update.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Set pairedDevices = bluetoothAdapter.getBondedDevices();
                if (pairedDevices.size() > 0)
                {
                    for (Iterator<BluetoothDevice> it = pairedDevices.iterator(); it.hasNext();)
                    {
                        BluetoothDevice device = it.next();

                        int deviceCount = deviceDatabase.countByAddress(device.getAddress());
                        if (deviceCount == 0)
                        {
                            deviceDatabase.insertDevice(device.getName(),device.getName(),device.getAddress(),"false");
                        }


                            DeviceEntry entry = new DeviceEntry();
                            entry.name          = device.getName();
                            entry.address       = device.getAddress();
                            entry.device        = device;
                            deviceItems.add(entry);

                            // The static activity stands in as context because this method has no
                            // instance.
                            Activity context = activity;



                        // Same per-device rebind as in loadPairedDevices, without a listener.
                        layoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(layoutManager);


                        pairedAdapter = new PairedDeviceAdapter(context, deviceItems);


                        refreshButton.setVisibility(View.VISIBLE);
                        loader.setVisibility(View.GONE);

                        recyclerView.setAdapter(pairedAdapter);



                        bondedDevices.add(device);
                    }
                }
                else
                {
                    refreshButton.setVisibility(View.VISIBLE);
                    loader.setVisibility(View.GONE);
                }
            }

        },1000);
    }

    /**
     * Registered through registerDeviceReceiver, and runs on the main thread. The branches are
     * tested in order against the action string, and only the first match runs.
     */
    public BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {


            String action = intent.getAction();
            Log.e("Connected Action" , action);


            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action))
            {
                Log.e("TAG","ACTION_DISCOVERY_STARTED");
                bluetoothAdapter.startDiscovery();

            }
            else if (BluetoothAdapter.EXTRA_STATE.equals(action))
            {
                Log.e("TAG","EXTRA_STATE");
            }
            else if (BluetoothAdapter.EXTRA_CONNECTION_STATE.equals(action))
            {
                Log.e("TAG","EXTRA_CONNECTION_STATE");
            }
            else if (BluetoothAdapter.EXTRA_PREVIOUS_CONNECTION_STATE.equals(action))
            {
                Log.e("TAG","EXTRA_PREVIOUS_CONNECTION_STATE");
            }
            else if (BluetoothDevice.EXTRA_CLASS.equals(action))
            {
                Log.e("TAG","EXTRA_CLASS");
            }
            else if (BluetoothDevice.EXTRA_DEVICE.equals(action))
            {
                Log.e("TAG","EXTRA_DEVICE");
            }
            else if (BluetoothDevice.ACTION_UUID.equals(action))
            {
                Log.e("TAG","ACTION_UUID");
            }
            else if (BluetoothDevice.EXTRA_PAIRING_VARIANT.equals(action))
            {
                Log.e("TAG","EXTRA_PAIRING_VARIANT");
            }
            else if (BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE.equals(action))
            {
                Log.e("TAG","EXTRA_PREVIOUS_BOND_STATE");
            }
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
            {
                Log.e("TAG","ACTION_DISCOVERY_FINISHED");
                // Discovery ending closes the cycle. The receiver is unregistered and the flag is
                // cleared so that the next refresh can register it again, and then the loader
                // gives way to the refresh button.
                bluetoothAdapter.cancelDiscovery();

                unregisterReceiver(deviceReceiver);
                receiverRegistered = false;
                loader.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);

            }
            else if (BluetoothDevice.ACTION_CLASS_CHANGED.equals(action))
            {
                Log.e("TAG","ACTION_CLASS_CHANGED");
            }
            else if (BluetoothDevice.EXTRA_BOND_STATE.equals(action))
            {
                Log.e("TAG","EXTRA_BOND_STATE");
            }
            else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action))
            {
                Log.e("TAG","ACTION_CONNECTION_STATE_CHANGED");
            }
            else if (BluetoothDevice.ACTION_UUID.equals(action))
            {
                Log.e("TAG","ACTION_UUID");

            }
            else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action))
            {
                Log.e("TAG","ACTION_ACL_CONNECTED");
               BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                Log.e("Device Connect", String.valueOf(device));
                // The row of the event's device takes the status; a device with no row changes
                // nothing. The adapter is recreated over the same list so the row shows the new
                // status.
                DeviceEntry.setStatus(deviceItems, device, "Connected");
                pairedAdapter = new PairedDeviceAdapter(scholarstudio_PairedActivity.this, deviceItems);
                recyclerView.setAdapter(pairedAdapter);


            }
            else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action))
            {
                Log.e("TAG","ACTION_ACL_DISCONNECT_REQUESTED");
                // Only logged; the row's status stays unchanged until ACTION_ACL_DISCONNECTED
                // arrives.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                Log.e("Device Disconnect_r", String.valueOf(device));

            }
            else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action))
            {
                Log.e("TAG","ACTION_ACL_DISCONNECT");
                // The disconnected device's row, as in the ACL_CONNECTED branch.
                DeviceEntry.setStatus(deviceItems, intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE), "Not Connected.");
                pairedAdapter = new PairedDeviceAdapter(scholarstudio_PairedActivity.this, deviceItems);
                recyclerView.setAdapter(pairedAdapter);

            }
            else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action))
            {

                // -1 is returned when the extra is absent and falls to the default case. Every
                // case only logs, so bond changes do not alter the list.
                int bond = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (bond){
                    case BluetoothDevice.BOND_BONDED:
                        Log.d("TAG","Bluetooth device paired!");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.d("TAG","Bluetooth device pairing!");
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.d("TAG","Bluetooth device not paired!");
                        break;
                    default:
                        break;
                }

            }
            else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action))
            {
                Log.e("TAG","ACTION_ACL_CONNECTED");
            }
            else if (BluetoothDevice.ACTION_FOUND.equals(action))
            {
                Log.e("TAG","ACTION_FOUND");
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // An empty list needs no comparison, so the first found device is added directly.
                if (discoveredDevices.size() <= 0)
                {
                    Log.e("TAG Device name:", String.valueOf(device.getName()));
                    Log.e("TAG Device address:", device.getAddress());
                    Log.e("TAG Device bondstate:", String.valueOf(device.getBondState()));
                    discoveredDevices.add(device);
                    Log.e("Bluetooth New Arra", String.valueOf(discoveredDevices));
                }
                else
                {
                    // Each later device is compared against every stored address. With A and B
                    // stored, a repeat report for B sets this to false and is dropped, while a
                    // report for C is appended.
                    boolean newDevice = true;
                    for (int i = 0; i < discoveredDevices.size(); i++)
                    {
                        if (device.getAddress().equals(discoveredDevices.get(i).getAddress()))
                        {
                            newDevice = false;
                        }
                    }
                    if (newDevice)
                    {
                        Log.e("TAG Device name:", String.valueOf(device.getName()));
                        Log.e("TAG Device address:", device.getAddress());
                        discoveredDevices.add(device);
                    }
                }

            }
            else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action))
            {
                Log.e("TAG","ACTION_PAIRING_REQUEST");
            }
            else if (BluetoothDevice.EXTRA_BOND_STATE.equals(action))
            {
                Log.e("TAG","EXTRA_BOND_STATE");
            }

        }
    };
    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only while still registered, because discovery finishing may already have
        // done so; unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (receiverRegistered)
        {
            unregisterReceiver(deviceReceiver);
        }
    }


}
