// Stand-in for StartApp's ad SDK: there is no ad server here, so showAd only logs that no ad
// could be shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public final class StartAppAd {
    public static void showAd(Context context) {
        Log.i("StartAppAd", "No ad to show in " + context.getClass().getSimpleName());
    }
}
