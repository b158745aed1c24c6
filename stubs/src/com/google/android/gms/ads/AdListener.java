// Stand-in for Google Mobile Ads (the served versions lack the classes the app calls): no ad is
// ever loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
