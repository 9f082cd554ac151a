/*
 * Interface whose only method, getVideoController, returns an asc instance.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.internal.ads.asc;

public interface m_2 {

    asc getVideoController();
}
