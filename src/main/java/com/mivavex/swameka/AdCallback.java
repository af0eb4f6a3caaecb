package com.mivavex.swameka;

final class AdCallback extends com.google.android.gms.ads.a_2 {

    final MainActivity activity;

    AdCallback(MainActivity ctx)
    {
        this.activity=ctx;
    }

    @Override
    public void a() {
        super.a();

    }

    @Override
    public void c() {

        activity.loadInterstitialAd();
    }
}
