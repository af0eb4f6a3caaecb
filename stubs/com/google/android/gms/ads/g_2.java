// Stand-in for the ad service: the banner, an empty view; loading does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class g_2 extends View {
    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f_2 size) {
    }

    public void a(e_2 request) {
    }
}
