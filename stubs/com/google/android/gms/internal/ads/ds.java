// Stand-in for a marker annotation of Google's ad SDK.
package com.google.android.gms.internal.ads;

public @interface ds {
}
