// Stand-in for the base of Google's ad SDK native ad mappers; it has no members.
package com.google.android.gms.ads.mediation;

public class NativeAdMapper {
}
