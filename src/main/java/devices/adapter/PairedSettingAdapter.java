/*
 * Renders the settings rows (favourite toggle, unpair, rename) for devices given by a parent row
 * as three parallel lists: names, addresses and devices, all indexed by the same position. The row
 * count comes from names, so the other two lists must be at least as long. The favourite row reads
 * the fav column, writes the opposite value and keeps its label in step. Unpair invokes the hidden
 * removeBond by reflection and asks scholarstudio_PairedActivity to reload. Rename swaps the title
 * for an edit box; on Done it sets the alias by reflection, stores the name through renameDevice
 * and reloads the same activity.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsabex.bluetoothdevicemanager.AppUtils;
import com.telsabex.bluetoothdevicemanager.R;
import com.telsabex.bluetoothdevicemanager.scholarstudio_PairedActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

import toast.ToastMaker;

public final class PairedSettingAdapter extends RecyclerView.Adapter {
    Context context;
    data.DeviceDatabase dbHelper;
    Animation animation;
    BluetoothAdapter bluetoothAdapter=null;
    BluetoothDevice device;
    ArrayList<String> names;
    /**
     * The constructor replaces these initial lists with the caller's objects, so changes the
     * caller makes are seen here after a notify.
     */
    ArrayList<String> addresses=new ArrayList<>();
    private LayoutInflater inflater;
    ArrayList<BluetoothDevice> devices=new ArrayList<>();



    public PairedSettingAdapter(Context context, ArrayList<String> names,
                                ArrayList<String> addresses, ArrayList<BluetoothDevice> devices){
        inflater = LayoutInflater.from(context);
        this.names=names;
        this.addresses=addresses;
        this.devices=devices;

        this.context= context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PairedSettingAdapter.SettingViewHolder(inflater.inflate(R.layout.adapter_paired_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PairedSettingAdapter.SettingViewHolder viewHolder = (PairedSettingAdapter.SettingViewHolder) holder;
        // On each bind this replaces the helper, animation, adapter and device fields. The unpair
        // and rename listeners read the device field when clicked, so they act on the last bound
        // device; with the single entry that the parent holders add, this is that entry's device.
        dbHelper = new data.DeviceDatabase(context);
        animation = AnimationUtils.loadAnimation(context, R.anim.push);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        device=devices.get(position);

        Cursor cursor= dbHelper.findDeviceByAddress(addresses.get(position));
        cursor.moveToFirst();
        // fav is stored as the text "true" or "false". Any other value leaves the label as
        // inflated from the layout.
        String fav= cursor.getString(cursor.getColumnIndex("fav"));
        cursor.close();

        if (fav.equals("true")) {
          viewHolder.favText.setText("Unfavourite");
        }

        if (fav.equals("false")) {
            viewHolder.favText.setText("Favourite");
        }

        viewHolder.favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current label, not a fresh database read, decides the direction. For
                // example, the label "Favourite" writes "true", shows a toast and changes the
                // label to "Unfavourite".
                if (viewHolder.favText.getText().toString().trim().equals("Favourite")){
                    dbHelper.setFavourite("true",addresses.get(position));
                    Log.e("Address array",String.valueOf(dbHelper.getDeviceCount()));
                    ToastMaker.makeText(context,names.get(position)+" Added as Favourite",ToastMaker.LENGTH_LONG,0).show();
                    viewHolder.favText.setText("Unfavourite");
                }

                else {
                    // The label is checked again, so a label that is neither value changes
                    // nothing.
                    if (viewHolder.favText.getText().toString().trim().equals("Unfavourite")){
                        dbHelper.setFavourite("false",addresses.get(position));
                        Log.e("Address array",String.valueOf(dbHelper.getDeviceCount()));
                        ToastMaker.makeText(context,names.get(position)+" Added as Un-Favourite",ToastMaker.LENGTH_LONG,0).show();
                        viewHolder.favText.setText("Favourite");
                    }
                }

            }
        });
        viewHolder.unpairLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               AppUtils.logMessage(context, "Bluetooth Device:" + device);

                Boolean returnValue=false;
                try {
                    // Calls the hidden BluetoothDevice.removeBond() through reflection
                    Class<?> btClass = Class.forName("android.bluetooth.BluetoothDevice");
                    Method removeBondMethod = btClass.getMethod("removeBond");

                    // If reflection fails, the exception is printed and returnValue stays false.
                    returnValue = (Boolean) removeBondMethod.invoke(device);

                    Log.i("Log", "Removed"+returnValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The reload runs whether or not removeBond succeeded.
                scholarstudio_PairedActivity.reloadPairedDevices();
            }
        });

        viewHolder.renameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 // This hides the title and shows the editor with its Done button; the Done
                 // listener is set again on each rename tap, replacing the previous one.
                 viewHolder.titleView.setVisibility(View.GONE);
                 viewHolder.renameEdit.setVisibility(View.VISIBLE);
                 viewHolder.doneLayout.setVisibility(View.VISIBLE);



                viewHolder.doneLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.startAnimation(animation);
                        boolean result=false;

                        // Empty or whitespace-only input restores the title, hides the editor, and
                        // sets result so that the rename below is skipped.
                        if(viewHolder.renameEdit.getText().toString().trim().length()==0){
                            ToastMaker.makeText(context,"Enter Device Name",ToastMaker.LENGTH_LONG,0).show();
                            viewHolder.titleView.setVisibility(View.VISIBLE);
                            viewHolder.renameEdit.setVisibility(View.GONE);
                            viewHolder.doneLayout.setVisibility(View.GONE);
                            result=true;
                        }

                        if(result==false){

                            // The steps run in order: alias first, then the database, then the
                            // reload. If setAlias throws, the database rename and the reload are
                            // skipped, and the error is shown in a toast.
                            try {
                                Method method = device.getClass().getMethod("setAlias", String.class);
                                method.invoke(device,viewHolder.renameEdit.getText().toString().trim());
                                dbHelper.renameDevice(viewHolder.renameEdit.getText().toString().trim(),addresses.get(position));
                                scholarstudio_PairedActivity.reloadPairedDevices();
                                dbHelper.getDeviceCount();
                            } catch (Exception e) {
                                ToastMaker.makeText(context,names.get(position)+": "+e.toString(),ToastMaker.LENGTH_LONG,0).show();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is taken from names; addresses and devices are indexed by the same
        // positions.
        return names.size();
    }

    public final class SettingViewHolder extends RecyclerView.ViewHolder {
        TextView titleView,favText;
        LinearLayout renameLayout,unpairLayout,favLayout;
        ImageView doneIcon;
        RelativeLayout doneLayout;
        EditText renameEdit;

        SettingViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title_rename);
            renameLayout = itemView.findViewById(R.id.ll_rename);
            unpairLayout = itemView.findViewById(R.id.ll_unpair);
            favLayout = itemView.findViewById(R.id.ll_fav);
            favText = itemView.findViewById(R.id.tv_title_fav);
            renameEdit = itemView.findViewById(R.id.txt_rename);
            doneLayout = itemView.findViewById(R.id.rl_done);
            doneIcon = itemView.findViewById(R.id.img_done);

            // Setting a click listener makes the row clickable, although a tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


        }
    }
}
