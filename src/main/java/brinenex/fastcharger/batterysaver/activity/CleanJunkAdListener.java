package brinenex.fastcharger.batterysaver.activity;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/** The screen closes when the interstitial shown on done is closed. */
class CleanJunkAdListener extends AdListener {
    private final CleanJunkActivity activity;

    CleanJunkAdListener(Context context, CleanJunkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Closing the ad ends the screen, just as done does when no ad was loaded.
        activity.finish();
    }
}
