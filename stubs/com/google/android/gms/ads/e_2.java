// Stand-in for the ad service: the ad request builder; the request it builds carries nothing.
package com.google.android.gms.ads;

public final class e_2 {
    public e_2 a() {
        return this;
    }
}
