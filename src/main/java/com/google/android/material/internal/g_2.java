/*
 * ImageButton that tracks its last user-set visibility: setVisibility changes and records the
 * value, while a(visibility, false) changes visibility without touching what getUserSetVisibility
 * returns.
 */
package com.google.android.material.internal;

import android.widget.ImageButton;

public class g_2 extends ImageButton {
    private int a;

    public void setVisibility(int visibility) {
        this.a(visibility, true);
    }

    public final void a(int visibility, boolean userSet) {
        super.setVisibility(visibility);
        if (userSet) {
            this.a = visibility;
        }

    }

    public final int getUserSetVisibility() {
        return this.a;
    }

    protected g_2() {
        super(null);
    }
}
