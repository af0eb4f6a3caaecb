// Stand-in for the ad service: the ad listener. No ads are fetched or shown.
package com.google.android.gms.ads;

public abstract class a_2 {
    // An ad loaded
    public void a() {
    }

    // The ad closed
    public void c() {
    }
}
