/*
 * Wraps one Google Mobile Ads interstitial. setupAd must run first, because loadAd and showAd both
 * use the ad object it creates. showAd shows a loaded ad at most once per process, since the
 * adShown flag is static and shared by every instance. When no ad is loaded yet, showAd only
 * requests a load, so a later call is needed to show it.
 */
package com.fenbeno.dictionary;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAdManager {

    private Context context;
    private InterstitialAd interstitialAd;
    private static Boolean adShown = false;

    public InterstitialAdManager(Context context) {
        this.context = context;
    }

    public void setupAd() {
        MobileAds.initialize(context, context.getString(R.string.app_id));
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed()
            {
            }
        });
    }

    public void showAd() {
        if (!adShown) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                adShown = true;
            } else {
                // The load runs asynchronously and does not show the ad when it finishes; only a
                // later showAd call can show it.
                loadAd();
            }
        }
    }

    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        // Requires setupAd to have set interstitialAd first.
        interstitialAd.loadAd(adRequest);
    }
}
