/*
 * Stores each Bluetooth device the app sees in one SQLite table, with methods to insert, count,
 * look up and update rows by the address column. Each method opens the database through the
 * helper's getReadableDatabase or getWritableDatabase, so onCreate builds the table on first use.
 * The schema does not make address unique. A caller that wants one row per device has to check
 * countByAddress before insertDevice, and each update changes every row with a matching address.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Every device the app has seen, keyed by address: its name, the name the user gave it
 * (rename_name) and whether it is a favourite (fav, the text "true" or "false").
 */
public class DeviceDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "bluetooth_devices.db";
    private static final String TABLE = "Available_BT";

    public DeviceDatabase(Context context) {
        // Version 1 with an empty onUpgrade: raising the version would keep the old table
        // unchanged.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id grows with each insert and orders getFavouriteDevices; fav is text, so queries
        // compare it with the string "true".
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, "
                + "rename_name TEXT, address TEXT, fav TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insertDevice(String name, String renameName, String address, String fav) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("rename_name", renameName);
        values.put("address", address);
        values.put("fav", fav);
        // Returns the new row id, or -1 if SQLite fails the insert.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    public int countByAddress(String address) {
        // The address is bound as an argument and matched exactly; 0 means no row holds it yet.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, "address = ?",
                new String[]{address});
    }

    public int getDeviceCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    /**
     * The stored addresses, for the log.
     */
    public ArrayList<String> getAllDevices() {
        ArrayList<String> addresses = new ArrayList<>();
        // Only the address column is read, so getString(0) is that column.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"address"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            addresses.add(cursor.getString(0));
        }
        cursor.close();
        return addresses;
    }

    public Cursor findDeviceByAddress(String address) {
        // Returns all columns of the matching rows; the caller owns the cursor and must close it,
        // as the tests do.
        return getReadableDatabase().query(TABLE, null, "address = ?", new String[]{address}, null, null, null);
    }

    /**
     * The devices marked favourite, with the name the user gave them.
     */
    public ArrayList<DeviceEntry> getFavouriteDevices() {
        ArrayList<DeviceEntry> devices = new ArrayList<>();
        // Reads rename_name, not name, so a renamed device is listed under its new name, ordered
        // by insertion.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"rename_name", "address"},
                "fav = ?", new String[]{"true"}, null, null, "id");
        while (cursor.moveToNext()) {
            DeviceEntry entry = new DeviceEntry();
            entry.name = cursor.getString(0);
            entry.address = cursor.getString(1);
            devices.add(entry);
        }
        cursor.close();
        return devices;
    }

    public void setFavourite(String fav, String address) {
        ContentValues values = new ContentValues();
        values.put("fav", fav);
        // Updates every row with that address; an unknown address changes nothing.
        getWritableDatabase().update(TABLE, values, "address = ?", new String[]{address});
    }

    public void renameDevice(String name, String address) {
        ContentValues values = new ContentValues();
        values.put("rename_name", name);
        // Like setFavourite, this touches only rename_name, on every row with the address.
        getWritableDatabase().update(TABLE, values, "address = ?", new String[]{address});
    }
}
