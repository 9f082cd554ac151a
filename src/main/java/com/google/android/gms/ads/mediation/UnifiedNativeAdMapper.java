/*
 * Mutable holder of public fields for a native ad: strings, an image list, one image, a Double, a
 * VideoController, two views, an Object, flags and an extras Bundle, with an empty a(View) hook.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.ds;

import java.util.List;

@ds
public class UnifiedNativeAdMapper {
    public String a;
    public List<as.NativeAdContent.NativeImage> b;
    public String c;
    public as.NativeAdContent.NativeImage d;
    public String e;
    public String f;
    public Double g;
    public String h;
    public String i;
    public com.google.android.gms.ads.VideoController j;
    public boolean k;
    public View l;
    public View m;
    public Object n;
    public boolean p;
    public boolean q;
    /**
     * Created with each instance, so o is not null until a caller assigns it.
     */
    public Bundle o = new Bundle();

    public void a(View view) {
    }
}
