// Stand-in for Google Mobile Ads' AdListener. Ad services get a stand-in here: the served ads SDK
// needs Google Play services on the device and an ad server, and this host has neither.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
