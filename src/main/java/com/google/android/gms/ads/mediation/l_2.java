/*
 * Immutable pair of an int code and a Bundle, both fixed by the constructor and kept private.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

public final class l_2 {
    private final int a;
    private final Bundle b;

    public l_2(int code, Bundle bundle) {
        this.a = code;
        this.b = bundle;
    }
}
