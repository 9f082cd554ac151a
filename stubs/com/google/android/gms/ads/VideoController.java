// Stand-in for Google's ad SDK video controller; it has no members.
package com.google.android.gms.ads;

public class VideoController {
}
