// Stand-in for the base of Google's ad SDK native ad mappers (g_2, h_2); it has no members.
package com.google.android.gms.ads.mediation;

public class f_2 {
}
