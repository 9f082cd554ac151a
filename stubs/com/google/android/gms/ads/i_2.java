// Stand-in for a type of Google's ad SDK that the mediation classes name; it has no members.
package com.google.android.gms.ads;

public class i_2 {
}
