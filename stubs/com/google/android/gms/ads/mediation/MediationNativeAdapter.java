// Stand-in for Google's ad SDK native mediation adapter type; it has no members.
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdapter {
}
