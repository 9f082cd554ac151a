/*
 * Deprecated holder built on NativeAdMapper with public strings, an image list, one image and a
 * double m, and no behaviour of its own.
 */
package com.google.android.gms.ads.mediation;

import java.util.List;

@Deprecated
public class NativeAppInstallAdMapper extends NativeAdMapper {
    public String h;
    public List<as.NativeAdContent.NativeImage> i;
    public String j;
    public as.NativeAdContent.NativeImage k;
    public String l;
    public double m;
    public String n;
    public String o;
}
