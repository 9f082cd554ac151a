package com.telsabex.bluetoothdevicemanager;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import data.DeviceDatabase;
import data.DeviceEntry;

import devices.adapter.FavouriteDeviceAdapter;

import java.util.ArrayList;

/**
 * Lists the devices marked favourite. The fields are static, as on the paired screen, so that the
 * adapter can reload the list and mark a row without an instance.
 */
public class scholarstudio_FavouriteActivity extends AppCompatActivity {

    public static ArrayList<DeviceEntry> favouriteDevices = new ArrayList<>();

    public static FavouriteDeviceAdapter favouriteAdapter;

    public static RecyclerView recyclerView;

    public static DeviceDatabase deviceDatabase;

    public static Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scholarstudio_activity_favourite);

        activity = this;
        deviceDatabase = new DeviceDatabase(this);
        recyclerView = findViewById(R.id.rv_fav);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        reloadFavouriteDevices();
    }

    /**
     * Reads the favourites again and shows them in a new adapter.
     */
    public static void reloadFavouriteDevices() {
        favouriteDevices.clear();
        favouriteDevices.addAll(deviceDatabase.getFavouriteDevices());
        favouriteAdapter = new FavouriteDeviceAdapter(activity, favouriteDevices);
        recyclerView.setAdapter(favouriteAdapter);
    }

    /**
     * Redraws the rows after an entry's status changed.
     */
    public static void notifyUpdatedPairedDevice() {
        favouriteAdapter.notifyDataSetChanged();
    }
}
