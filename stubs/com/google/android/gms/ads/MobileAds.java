// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not rebuilt here: the
// served play-services-ads that has InterstitialAd needs AndroidX, which cannot sit beside this
// Support Library code. No network; only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
