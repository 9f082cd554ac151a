/*
 * Shows discovered Bluetooth devices in a RecyclerView, each row labelled with its address and
 * with the name stored for that address in the device database. Tapping a row records its position
 * in the shared data.SelectionState.selectedPosition and then asks the system to bond with that
 * row's device through the reflected createBond call, once on a background thread and again on the
 * calling thread. Each row's expand area opens or closes a nested list driven by a
 * PairedSettingAdapter, which holds only that row's name, address and device. The status line
 * appears only on the row whose position equals selectedPosition and whose entry has a non-null
 * status.
 */
package devices.adapter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsabex.bluetoothdevicemanager.R;

import java.lang.reflect.Method;
import java.util.ArrayList;

public  final class AvailableDeviceAdapter extends RecyclerView.Adapter {

    Context context;
    private LayoutInflater inflater;
    public AvailableDeviceListener listener;
    ArrayList<data.DeviceEntry> devices;
    data.DeviceDatabase dbHelper;
    /**
     * Both fields are overwritten on every bind, so afterwards they hold the values of the last
     * row bound, not of a row the user tapped.
     */
    BluetoothAdapter bluetoothAdapter=null;
    BluetoothDevice device;
    /**
     * Declares no methods; the holder only checks whether an instance has been set.
     */
    public interface AvailableDeviceListener {
    }

    public AvailableDeviceAdapter(Context context, ArrayList<data.DeviceEntry> devices) {
        inflater = LayoutInflater.from(context);
        this.devices = devices;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent (false), because RecyclerView
        // adds the row to the list itself.
        return new AvailableViewHolder(inflater.inflate(R.layout.scholarstudio_adapter_available, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AvailableViewHolder viewHolder = (AvailableViewHolder) holder;
        // A new database helper is opened on every bind; it and its cursor are closed once the
        // name is read.
        dbHelper = new data.DeviceDatabase(context);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        device=devices.get(position).device;

        viewHolder.addressView.setText(devices.get(position).address);
        // Precondition: every listed address must already have a database row with a rename_name
        // column, since the cursor result is read without checking that moveToFirst found a row.
        Cursor cursor= dbHelper.findDeviceByAddress(devices.get(position).address);
        cursor.moveToFirst();
        // Declared final so that the expand click listener below can capture it.
        final String storedName=cursor.getString(cursor.getColumnIndex("rename_name"));
        cursor.close();
        dbHelper.close();
        viewHolder.nameView.setText(storedName);

        // selectedPosition is static and is written by row taps. For example, when it is 2, only
        // the row at position 2 shows a status, and only if that entry's status is set.
        if (position== data.SelectionState.selectedPosition && devices.get(position).status!=null){
            viewHolder.statusView.setVisibility(View.VISIBLE);
            viewHolder.statusView.setText(devices.get(position).status);
        }
        else {
            viewHolder.statusView.setVisibility(View.GONE);
        }

        // Each click rebuilds the nested lists from scratch. It clears all three, flips the
        // selected state, and when the area becomes selected adds exactly one entry, so the nested
        // adapter shows one settings row. When the area is deselected the lists stay empty and the
        // nested list is hidden.
        viewHolder.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.subNames.clear();
                viewHolder.subAddresses.clear();
                viewHolder.subDevices.clear();
                viewHolder.expandLayout.setSelected(!viewHolder.expandLayout.isSelected());
                if (viewHolder.expandLayout.isSelected()){
                    viewHolder.subList.setVisibility(View.VISIBLE);
                    viewHolder.subNames.add(storedName);
                    viewHolder.subAddresses.add(devices.get(position).address);
                    viewHolder.subDevices.add(devices.get(position).device);
                }
                else {
                    if (viewHolder.expandLayout.isSelected()==false){
                        viewHolder.subList.setVisibility(View.GONE);
                    }
                }
                // The nested adapter holds these same list objects, so it must be notified after
                // they change in order to redraw.
                viewHolder.subAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * The holder owns the three nested lists and passes the same list objects to its
     * PairedSettingAdapter, so edits made by the bind's expand listener reach that adapter.
     */
    public final class AvailableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView,addressView,statusView;
        RecyclerView subList;
        RelativeLayout expandLayout;
        ArrayList<String> subNames=new ArrayList<>();
        ArrayList<String> subAddresses=new ArrayList<>();
        ArrayList<BluetoothDevice> subDevices=new ArrayList<>();
        PairedSettingAdapter subAdapter;

        AvailableViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tv_address);
            statusView = itemView.findViewById(R.id.tv_status);
            expandLayout = itemView.findViewById(R.id.rl_expand);
            subList = itemView.findViewById(R.id.rv_sub);

            // The nested RecyclerView lays out no rows until it has a layout manager.
            subList.setLayoutManager(new LinearLayoutManager(context));
            subAdapter=new PairedSettingAdapter(context,subNames, subAddresses, subDevices);
            subList.setAdapter(subAdapter);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is recorded first, so that the next bind of this row can show
                    // its status.
                    data.SelectionState.selectedPosition=getAdapterPosition();
                    // The tapped row's device, kept apart from the field that each bind overwrites.
                    final BluetoothDevice device=devices.get(getAdapterPosition()).device;
                    // Runs createBond off the UI thread and logs the outcome. A reflection
                    // exception is printed and the logged result stays false.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            Boolean result = false;
                            try {
                                result = createBond(device);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.i("Log", "The bond is created: " + result);
                        }
                    };
                    thread.start();

                    // The same hidden createBond is then invoked twice more for this device on the
                    // click thread, once through the variant that swallows exceptions and once
                    // directly.
                    bondDeviceQuietly(device);

                    try {
                        createBond(device);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                getAdapterPosition();
            }
        }
    }


    // Calls the hidden BluetoothDevice.createBond() through reflection
    public static boolean createBond(BluetoothDevice btDevice) throws Exception {
        // Any lookup or invocation exception propagates to the caller, for example
        // NoSuchMethodException if the platform lacks the method.
        Class<?> btClass = Class.forName("android.bluetooth.BluetoothDevice");
        Method createBondMethod = btClass.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);

        return returnValue.booleanValue();
    }

    /**
     * Makes the same reflective createBond call, but catches every exception, logs it and returns
     * false, so callers need no try block.
     */
    public static Boolean bondDeviceQuietly(BluetoothDevice device) {

        try {
            Log.i("Log", "service method is called ");
            Class<?> btClass = Class.forName("android.bluetooth.BluetoothDevice");

            Method createBondMethod = btClass.getMethod("createBond");

            Boolean returnValue = (Boolean) createBondMethod.invoke(device);
            return returnValue;
        }
        catch (Exception e){
            Log.i("Log", "Inside catch of serviceFromDevice Method");
            e.printStackTrace();
        }
        return false;
    }
}
