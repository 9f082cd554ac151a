package com.google.android.gms.ads.mediation;

import java.util.List;

/**
 * Shares NativeAppInstallAdMapper's first five field types; here m is a String, not a double.
 */
@Deprecated
public class NativeContentAdMapper extends NativeAdMapper {
    public String h;
    public List<as.NativeAdContent.NativeImage> i;
    public String j;
    public as.NativeAdContent.NativeImage k;
    public String l;
    public String m;
}
