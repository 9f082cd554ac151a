// Stand-in for Google's ad SDK ad listener: c() is called when an ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
