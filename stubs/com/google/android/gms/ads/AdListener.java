// Stand-in for Google Mobile Ads' AdListener: the callback that InterstitialAd calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
