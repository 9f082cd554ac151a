package com.google.android.gms.ads.mediation;

import java.util.List;

/**
 * Shares g_2's first five field types; here m is a String, not a double.
 */
@Deprecated
public class h_2 extends f_2 {
    public String h;
    public List<as.NativeAdContent.NativeImage> i;
    public String j;
    public as.NativeAdContent.NativeImage k;
    public String l;
    public String m;
}
