// Stand-in for the ad service's listener (the ad service is not rebuilt here): the callbacks the app's
// ad listeners override. The stand-in serves no ad, so only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
