/*
 * Checks the favourites screen against a database filled before it opens. Only rows with fav
 * "true" are listed, in insertion order and under their renamed names. The delete icon opens a
 * dialog, and only the positive button removes the favourite. Tapping a row shows a status line
 * only once the device is bonded.
 */
package com.telsabex.bluetoothdevicemanager;

import static com.telsabex.bluetoothdevicemanager.Screens.row;
import static com.telsabex.bluetoothdevicemanager.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import data.DeviceDatabase;

@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest {

    @Test
    public void listsFavouritesAndUnfavouritesOnlyOnOk() {
        DeviceDatabase database = new DeviceDatabase(RuntimeEnvironment.getApplication());
        // Two favourites and one non-favourite; the headset was renamed, so its row reads "My
        // headset".
        database.insertDevice("Headset", "My headset", "00:11:22:33:44:20", "true");
        database.insertDevice("Speaker", "Speaker", "00:11:22:33:44:21", "true");
        database.insertDevice("Watch", "Watch", "00:11:22:33:44:22", "false");
        scholarstudio_FavouriteActivity activity = Robolectric.setupActivity(scholarstudio_FavouriteActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_fav);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("My headset", text(row(list, 0), R.id.tv_fav_name));
        assertEquals("00:11:22:33:44:21", text(row(list, 1), R.id.tv_fav_address));

        row(list, 0).findViewById(R.id.img_fav_delete).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Un-Favourite", dialog.getTitleView().getText().toString());
        // OK removes the headset, leaving the speaker as row 0.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Speaker", text(row(list, 0), R.id.tv_fav_name));

        row(list, 0).findViewById(R.id.img_fav_delete).performClick();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog; the database still holds one favourite.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, database.getFavouriteDevices().size());

        row(list, 0).performClick();
        // An unbonded device shows no status line after a tap.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_fav_status).getVisibility());
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:21"))
                .setBondState(BluetoothDevice.BOND_BONDED);
        // Once the shadow reports the speaker bonded, a second tap shows "Paired.".
        row(list, 0).performClick();
        assertEquals("Paired.", text(row(list, 0), R.id.tv_fav_status));
    }
}
