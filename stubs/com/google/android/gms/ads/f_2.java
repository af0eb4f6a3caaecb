// Stand-in for the ad service: the ad size.
package com.google.android.gms.ads;

public final class f_2 {
    public static final f_2 g = new f_2();
}
