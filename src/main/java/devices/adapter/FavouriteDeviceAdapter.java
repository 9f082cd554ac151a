/*
 * Lists devices marked as favourites, each row showing its address, its stored rename_name and,
 * for the selected row only, a status line. The remove icon opens a confirmation dialog; choosing
 * OK writes "false" into the device's favourite flag and asks scholarstudio_FavouriteActivity to
 * reload its list. Tapping a row records its position in data.SelectionState.selectedPosition,
 * fetches a BluetoothDevice for the row's address from the system BluetoothManager, and requests a
 * bond through the reflected createBond call, first on a background thread and then through
 * bondAndLog and createBond on the click thread. When the device is already bonded, bondAndLog
 * also sets the selected entry's status in the activity's static favouriteDevices list to
 * "Paired.".
 */
package devices.adapter;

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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.telsabex.bluetoothdevicemanager.R;
import com.telsabex.bluetoothdevicemanager.scholarstudio_FavouriteActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

import effects.ClickEffect;

public  final class FavouriteDeviceAdapter extends RecyclerView.Adapter {

    Context context;
    private LayoutInflater inflater;
    public FavouriteDeviceListener listener;
    ArrayList<data.DeviceEntry> devices;
    data.DeviceDatabase dbHelper;
    /**
     * Shared by all rows. Each tap writes it, and the bonding thread started by that tap reads
     * this field when the thread runs, not a local copy.
     */
    BluetoothDevice device;

    public interface FavouriteDeviceListener {
    }

    public FavouriteDeviceAdapter(Context context, ArrayList<data.DeviceEntry> devices) {
        inflater = LayoutInflater.from(context);
        this.devices = devices;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FavouriteViewHolder(inflater.inflate(R.layout.scholarstudio_adapter_fav, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final FavouriteViewHolder viewHolder = (FavouriteViewHolder) holder;

        // The helper is kept in the field because the dialog callback below uses it later to write
        // the favourite flag; each bind replaces it.
        dbHelper = new data.DeviceDatabase(context);

        // The click effect is configured on every bind because holders are reused across rows.
        ClickEffect.attachTo(viewHolder.removeIcon).withScale().withPushDuration().withReleaseDuration()
                .pushInterpolator(ClickEffect.DEFAULT_INTERPOLATOR).releaseInterpolator(ClickEffect.DEFAULT_INTERPOLATOR);

        viewHolder.addressView.setText(devices.get(position).address);
        // Precondition: the address must have a database row, since getString is called without
        // checking that moveToFirst succeeded.
        Cursor cursor= dbHelper.findDeviceByAddress(devices.get(position).address);
        cursor.moveToFirst();
        String storedName=cursor.getString(cursor.getColumnIndex("rename_name"));
        cursor.close();
        viewHolder.nameView.setText(storedName);

        // The status is shown only on the row tapped last (selectedPosition) and only once its
        // entry has a status, such as the "Paired." text set by bondAndLog.
        if (position== data.SelectionState.selectedPosition && devices.get(position).status!=null){
            viewHolder.statusView.setVisibility(View.VISIBLE);
            viewHolder.statusView.setText(devices.get(position).status);
        }
        else {
            viewHolder.statusView.setVisibility(View.GONE);
        }

        viewHolder.removeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(context).
                        title("Un-Favourite").
                        content("Are you sure want to un-favourite Device").
                        positiveText("OK").
                        negativeText("CANCEL").
                        onAny(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // DialogAction is an enum, so name() yields "POSITIVE" only for
                                // the OK button. Any other button just dismisses the dialog.
                                if(which.name().equals("POSITIVE")){
                                    // The address comes from the position captured at bind time
                                    // and is read when OK is pressed.
                                    dbHelper.setFavourite("false",devices.get(position).address);
                                    scholarstudio_FavouriteActivity.reloadFavouriteDevices();
                                }
                                else {
                                    dialog.dismiss();
                                }
                            }
                        }).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public final class FavouriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView,addressView,statusView;
        ImageView removeIcon;

        FavouriteViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_fav_name);
            addressView = itemView.findViewById(R.id.tv_fav_address);
            statusView = itemView.findViewById(R.id.tv_fav_status);
            removeIcon = itemView.findViewById(R.id.img_fav_delete);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    data.SelectionState.selectedPosition=getAdapterPosition();

                    String address= devices.get(getAdapterPosition()).address;
                    // The device is looked up by address from the system adapter rather than taken
                    // from the entry. getRemoteDevice throws IllegalArgumentException if the
                    // address is malformed.
                    BluetoothManager mBluetoothManager=(BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
                    BluetoothAdapter mBluetoothAdapter=mBluetoothManager.getAdapter();
                    device=mBluetoothAdapter.getRemoteDevice(address);

                    // Runs createBond off the UI thread and logs its result; an exception leaves
                    // the logged result false.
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

                    // bondAndLog updates the status row first and then makes its own createBond
                    // call, so together with the thread and the call below, createBond is
                    // requested three times for this device.
                    bondAndLog(device);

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
        // Exceptions from the class lookup, method lookup or invoke propagate to the caller.
        Class<?> btClass = Class.forName("android.bluetooth.BluetoothDevice");
        Method createBondMethod = btClass.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);

        return returnValue.booleanValue();
    }

    /**
     * The row at selectedPosition in the activity's static list is marked "Paired." only when the
     * device is bonded already; a bond that this tap starts is not shown as one.
     */
    public  Boolean bondAndLog(BluetoothDevice device) {
        // The bond state is checked before createBond is invoked, so the status reflects the state
        // from before this tap.
        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
            scholarstudio_FavouriteActivity.favouriteDevices.get(data.SelectionState.selectedPosition).status="Paired.";
            // Notifies the activity so that the row redraws with the new status.
            scholarstudio_FavouriteActivity.notifyUpdatedPairedDevice();
        }
        try {
            Log.i("Log", "service method is called ");
            // The same reflective createBond call as above, except that any failure is logged and
            // reported as false instead of being thrown.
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
