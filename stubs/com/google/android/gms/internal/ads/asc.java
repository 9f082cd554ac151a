// Stand-in for Google's ad SDK video controller type; it has no members.
package com.google.android.gms.internal.ads;

public class asc {
}
