// Stand-in for the ad service: the interstitial. Loading succeeds at once; showing closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class j {
    private a_2 listener;
    private boolean loaded;

    public j(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(e_2 request) {
        loaded = true;
        if (listener != null) listener.a();
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) listener.c();
    }
}
