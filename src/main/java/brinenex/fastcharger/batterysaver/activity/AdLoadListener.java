package brinenex.fastcharger.batterysaver.activity;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/** The interstitial's listener: shows the ad once one is loaded. */
class AdLoadListener extends AdListener {
    private final BatteryInfoActivity activity;

    AdLoadListener(Context context, BatteryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Shows the interstitial as soon as it loads; there is no other trigger.
        activity.mInterstitialAd.show();
    }
}
