// Stand-in for types of Google's ad SDK that the mediation classes name; they have no members.
package com.google.android.gms.ads.mediation;

public class as {
    public interface CustomAd {
    }

    public static class NativeAdContent {
        public abstract static class NativeImage {
        }
    }
}
