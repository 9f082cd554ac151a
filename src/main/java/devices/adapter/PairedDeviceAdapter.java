/*
 * Lists bonded Bluetooth devices, each row showing its address and the name stored for it in the
 * device database. On each bind, the stored name is also pushed to the device as its alias through
 * a reflected setAlias call, and any failure is ignored. Tapping a row records its position in
 * data.SelectionState.selectedPosition and starts a ConnectThread, which opens an RFCOMM socket to
 * the device with the fixed serviceUuid and shows a toast with the error if the connection fails.
 * The expand area opens or closes a nested PairedSettingAdapter list that holds this row's name,
 * address and device. The status line is shown only for the selected row when it has a status.
 */
package devices.adapter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsabex.bluetoothdevicemanager.R;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import toast.ToastMaker;
import java.util.UUID;

public  final class PairedDeviceAdapter extends RecyclerView.Adapter {

    Context context;
    private LayoutInflater inflater;
    public PairedDeviceListener listener;
    ArrayList<data.DeviceEntry> devices;
    data.DeviceDatabase dbHelper;
    /**
     * device holds the last tapped row's device; currentDevice holds the last bound row's device.
     */
    BluetoothDevice device,currentDevice;

    /**
     * The service record UUID passed to createRfcommSocketToServiceRecord when a ConnectThread is
     * built.
     */
    UUID serviceUuid = UUID.fromString("0000110B-0000-1000-8000-00805F9B34FB");



    public interface PairedDeviceListener {
    }

    public PairedDeviceAdapter(Context context, ArrayList<data.DeviceEntry> devices) {
        inflater = LayoutInflater.from(context);
        this.devices = devices;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PairedViewHolder(inflater.inflate(R.layout.scholarstudio_adapter_paired, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PairedViewHolder viewHolder = (PairedViewHolder) holder;
        // A helper is opened for each bind and closed once the name has been read. Every listed
        // address must have a row, because the cursor is read without checking moveToFirst.
        dbHelper = new data.DeviceDatabase(context);

        viewHolder.addressView.setText(devices.get(position).address);
        Cursor cursor= dbHelper.findDeviceByAddress(devices.get(position).address);
        cursor.moveToFirst();
        final String storedName=cursor.getString(cursor.getColumnIndex("rename_name"));
        cursor.close();
        dbHelper.close();
        viewHolder.nameView.setText(storedName);

        if (position== data.SelectionState.selectedPosition && devices.get(position).status!=null){
            viewHolder.statusView.setVisibility(View.VISIBLE);
            viewHolder.statusView.setText(devices.get(position).status);
        }
        else {
            viewHolder.statusView.setVisibility(View.GONE);
        }

        // For example, a stored name "Speaker" becomes the device's alias. Any exception, such as
        // a missing method or a denied permission, is swallowed so that the row still renders.
        currentDevice=devices.get(position).device;
        try {
            Method method = currentDevice.getClass().getMethod("setAlias", String.class);
            method.invoke(currentDevice,storedName);
        } catch (Exception e) {
        }

            // The expand toggle is wired up whether or not the alias could be set
            viewHolder.expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click clears the nested lists and, when the area becomes selected,
                    // refills them with this row's single entry; when it is deselected the lists
                    // stay empty and the nested list is hidden.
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
                    // The nested adapter shares these list objects and must be notified to redraw.
                    viewHolder.subAdapter.notifyDataSetChanged();
                }
            });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public final class PairedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {
        ImageView settingsIcon;
        TextView nameView,addressView,statusView;
        RecyclerView subList;
        RelativeLayout expandLayout;
        ArrayList<String> subNames=new ArrayList<>();
        ArrayList<String> subAddresses=new ArrayList<>();
        ArrayList<BluetoothDevice> subDevices=new ArrayList<>();
        PairedSettingAdapter subAdapter;

        PairedViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tv_address);
            statusView = itemView.findViewById(R.id.tv_status);
            expandLayout = itemView.findViewById(R.id.rl_expand);
            settingsIcon = itemView.findViewById(R.id.img_setting);
            subList = itemView.findViewById(R.id.rv_sub);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is recorded so that the next bind shows this row's status. The
                    // device is passed to the thread, which keeps its own reference, so later taps
                    // do not change the target.
                    data.SelectionState.selectedPosition=getAdapterPosition();
                    device=devices.get(getAdapterPosition()).device;
                    new ConnectThread(device).start();
                }
            });

            // The nested adapter is built on the holder's own lists; the expand listener fills
            // those lists later.
            subList.setLayoutManager(new LinearLayoutManager(context));
            subAdapter=new PairedSettingAdapter(context,subNames, subAddresses, subDevices);
            subList.setAdapter(subAdapter);


        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                getAdapterPosition();
            }
        }

    }

    /**
     * The socket is created in the constructor on the tapping thread, and the blocking connect
     * runs in run() on the new thread.
     */
    final class ConnectThread extends Thread {
        private final BluetoothSocket socket;
        private final BluetoothDevice device;

        public ConnectThread(BluetoothDevice device) {
            this.device=device;
            BluetoothSocket tmp = null;

            try {
                // If creation throws IOException, it is logged and tmp stays null.
                tmp = device.createRfcommSocketToServiceRecord(serviceUuid);
            } catch (IOException e) {
                Log.e("TAG", "Socket's create() method failed", e);
            }
            // socket stays null if creation failed, and run() then returns without connecting.
            this.socket = tmp;
        }

        public void run() {
            if (socket == null) return;

            try {
                // Connect to the remote device through the socket. This call blocks
                // until it succeeds or throws an exception.
                socket.connect();

            } catch (IOException connectException) {
                // The toast text is the device name, a colon, and the exception's toString.
                ToastMaker.makeText(context,device.getName()+": "+connectException.toString(),ToastMaker.LENGTH_SHORT,0).show();
                // Unable to connect; close the socket and return.
                try {
                    socket.close();
                } catch (IOException closeException) {
                }
                // On success the socket stays open and is referenced only by this thread object.
                return;
            }

        }
    }
}
