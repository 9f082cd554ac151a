package com.google.android.gms.ads.mediation;

public interface e_2 {

    void a(as.CustomAd ad);

    void a(as.CustomAd ad, String text);

    /**
     * Deprecated; the overload below takes a k_2 in place of f_2.
     */
    @Deprecated
    void a(MediationNativeAdapter adapter, f_2 nativeAd);

    void a(MediationNativeAdapter adapter, k_2 nativeAd);

    void c(int code);

    void k();

    void l();

    void m();

    void n();

    void o();
}
