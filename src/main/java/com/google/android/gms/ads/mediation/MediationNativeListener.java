/*
 * Declares callbacks that take a custom ad, a custom ad with text, an adapter with an older or
 * unified native mapper, an int, or nothing.
 */
package com.google.android.gms.ads.mediation;

public interface MediationNativeListener {

    void a(as.CustomAd ad);

    void a(as.CustomAd ad, String text);

    /**
     * Deprecated for the overload below.
     */
    @Deprecated
    void a(MediationNativeAdapter adapter, NativeAdMapper nativeAd);

    void a(MediationNativeAdapter adapter, UnifiedNativeAdMapper nativeAd);

    void c(int code);

    void k();

    void l();

    void m();

    void n();

    void o();
}
