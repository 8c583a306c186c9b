// Stand-in for the ad service's full-screen ad (the ad service is not rebuilt here). No ad is ever
// served: a load reports ERROR_CODE_NO_FILL to the listener, isLoaded() stays false and show() does
// nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * Fails at once here, unlike the real asynchronous load.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
