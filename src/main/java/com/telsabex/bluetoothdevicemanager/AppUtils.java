/*
 * Static helpers for small UI and system tasks: a rate dialog styled with the font asset from
 * Constants, a share chooser carrying the store link, a network check, toasts and logging. The
 * rate and share helpers catch and print every exception, so a failure leaves nothing on screen
 * instead of crashing. The rate dialog hands its buttons to RateClickListener and
 * DismissClickListener.
 */
package com.telsabex.bluetoothdevicemanager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import toast.ToastMaker;

public final class AppUtils {

    /**
     * Reloaded from the asset on every rate dialog and left here for other readers.
     */
    public static Typeface typeface;
    private static Context context;
    public static String logTag = "acmeworks_Class : ";
    /**
     * Holds the result of the latest isNetworkAvailable call; it stays false until that method
     * runs.
     */
    public static boolean networkConnected = false;

    /**
     * Inflates dialog_rate without a title, applies the font to both buttons and both texts, and
     * sets fixed English texts.
     */
    public static void showRateDialog(Context ctx) {
        try {
            context = ctx;
            // The store details prefix from Constants followed by this app's package name.
            String rateLink = Constants.playStoreUrlPrefix + context.getPackageName();
            final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_rate);
            final Button btnYes = dialog.findViewById(R.id.dialog_conform_btn_yes);
            final Button btnNo = dialog.findViewById(R.id.dialog_conform_btn_no);

            TextView txtHeader = dialog.findViewById(R.id.dialog_conform_txt_header);
            TextView txtMessage = dialog.findViewById(R.id.dialog_conform_txt_message);

            typeface = Typeface.createFromAsset(context.getAssets(), Constants.fontFileName);
            btnYes.setTypeface(typeface);
            btnNo.setTypeface(typeface);
            txtHeader.setTypeface(typeface);
            txtMessage.setTypeface(typeface);

            txtHeader.setText("Rate App");
            txtMessage.setText("Are you sure you want to rate my app?\nThanks for support!");
            btnYes.setText("Rate now");
            btnNo.setText("Cancel");

            btnYes.setOnClickListener(new RateClickListener(context, rateLink, dialog));
            btnNo.setOnClickListener(new DismissClickListener(dialog));

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareApp(Context ctx) {
        try {
            context = ctx;
            // Shared text is the app name and a colon, then the store link on its own line.
            String sharingTitle = context.getResources().getString(R.string.app_name) + " :";
            String sharingLink = Constants.playStoreUrlPrefix + context.getPackageName();

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, sharingTitle + "\n" + sharingLink);
            // The chooser lets the user pick the target app for the plain-text send.
            context.startActivity(Intent.createChooser(intent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // True only when an active network exists and is connected or connecting, available and
        // connected; a network still connecting yields false.
        boolean isNetworkConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting()) && (manager.getActiveNetworkInfo().isAvailable() && manager.getActiveNetworkInfo().isConnected());
        // Caches the result in networkConnected for later reads.
        networkConnected = isNetworkConnected;
        return isNetworkConnected;
    }

    public static void showShortToast(Context context, String msg) {
        ToastMaker.makeText(context, msg, ToastMaker.LENGTH_SHORT, 1).show();
    }

    public static void showLongToast(Context context, String msg) {
        ToastMaker.makeText(context, msg, ToastMaker.LENGTH_LONG, 3).show();
    }

    public static void logMessage(Context context, String msg) {
        // Logs at error level under logTag.
        Log.e(logTag, msg);
    }
}
