/*
 * Ad listener that asks MainActivity to load a new interstitial whenever the shown ad is closed,
 * so another one can be ready for the next stop.
 */
package com.mivavex.swameka;

import com.google.android.gms.ads.AdListener;

final class AdCallback extends AdListener {

    final MainActivity activity;

    AdCallback(MainActivity ctx)
    {
        this.activity=ctx;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

    }

    @Override
    public void onAdClosed() {

        activity.loadInterstitialAd();
    }
}
