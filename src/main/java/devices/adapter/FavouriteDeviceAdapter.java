package devices.adapter;

import an.f_2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsabex.bluetoothdevicemanager.R;
import com.telsabex.bluetoothdevicemanager.scholarstudio_FavouriteActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * RecyclerView adapter for devices marked favourite, with a remove icon that asks for confirmation
 * before un-favouriting.
 */
public  final class FavouriteDeviceAdapter extends RecyclerView.a_2 {

    Context context;
    private LayoutInflater inflater;
    public FavouriteDeviceListener listener;
    ArrayList<data.DeviceEntry> devices;
    data.DeviceDatabase dbHelper;
    BluetoothDevice device;

    public interface FavouriteDeviceListener {
    }

    public FavouriteDeviceAdapter(Context context, ArrayList<data.DeviceEntry> devices) {
        inflater = LayoutInflater.from(context);
        this.devices = devices;
        this.context = context;
    }

    @Override
    public RecyclerView.w_2 a(ViewGroup parent) {
        return new FavouriteViewHolder(inflater.inflate(R.layout.scholarstudio_adapter_fav, parent, false));
    }

    @Override
    public void a(final RecyclerView.w_2 holder, final int position) {
        final FavouriteViewHolder viewHolder = (FavouriteViewHolder) holder;

        dbHelper = new data.DeviceDatabase(context);

        co.b_2.a(viewHolder.removeIcon).c().a().b().a(co.b_2.a).b(co.b_2.a);

        viewHolder.addressView.setText(devices.get(position).bluetoothAddress);
        // The stored rename name is looked up by address, so every favourite must have a database
        // row, or the bind throws.
        Cursor cursor= dbHelper.findDeviceByAddress(devices.get(position).bluetoothAddress);
        cursor.moveToFirst();
        String string=cursor.getString(cursor.getColumnIndex("rename_name"));
        viewHolder.nameView.setText(string);

        if (position== data.SelectionState.selectedPosition && devices.get(position).statusText!=null){
            viewHolder.statusView.setVisibility(View.VISIBLE);
            viewHolder.statusView.setText(devices.get(position).statusText);
        }
        else {
            viewHolder.statusView.setVisibility(View.GONE);
        }

        viewHolder.removeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new f_2.a_2(context).
                        a("Un-Favourite").
                        b("Are you sure want to un-favourite Device").
                        c("OK").
                        d("CANCEL").
                        a(new f_2.i_2() {
                            @Override
                            public void a(f_2 dialog, an.b_2 which) {
                                // Only a positive choice clears the flag and reloads the list. Any
                                // other button just closes the dialog.
                                if(which.name().equals("POSITIVE")){
                                    // The flag is stored as the text "false", not as a boolean.
                                    dbHelper.setFavourite("false",devices.get(position).bluetoothAddress);
                                    scholarstudio_FavouriteActivity.reloadFavouriteDevices();
                                }
                                else {
                                    dialog.dismiss();
                                }
                            }
                        }).b();
            }
        });
    }

    @Override
    public int a() {
        return devices.size();
    }

    public final class FavouriteViewHolder extends RecyclerView.w_2 implements View.OnClickListener {
        TextView nameView,addressView,statusView;
        ImageView removeIcon;

        FavouriteViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_fav_name);
            addressView = (TextView) itemView.findViewById(R.id.tv_fav_address);
            statusView = (TextView) itemView.findViewById(R.id.tv_fav_status);
            removeIcon = (ImageView) itemView.findViewById(R.id.img_fav_delete);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    data.SelectionState.selectedPosition=e();

                    String address= devices.get(e()).bluetoothAddress;
                    // The device is rebuilt from the stored address through the system adapter,
                    // because the entry holds only the address.
                    BluetoothManager mBluetoothManager=(BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
                    BluetoothAdapter mBluetoothAdapter=mBluetoothManager.getAdapter();
                    device=mBluetoothAdapter.getRemoteDevice(address);

                    // As in the other adapter, one tap issues the bond request three times.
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

                    bondAndLog(device);

                    Boolean outcome = false;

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
                e();
            }
        }
    }



    // Calls the hidden BluetoothDevice.createBond() through reflection
    public static boolean createBond(BluetoothDevice btDevice) throws Exception {
        Class class1 = Class.forName("android.bluetooth.BluetoothDevice");
        Method createBondMethod = class1.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);

        return returnValue.booleanValue();
    }

    /**
     * The row at selectedPosition in the activity's static list is marked "Paired." before the
     * bond is even attempted, so the label does not reflect the result.
     */
    public  Boolean bondAndLog(BluetoothDevice device) {
        scholarstudio_FavouriteActivity.favouriteDevices.get(data.SelectionState.selectedPosition).statusText="Paired.";
        scholarstudio_FavouriteActivity.notifyUpdatedPairedDevice();
        Boolean value = Boolean.valueOf(false);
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
        return value;
    }
}
