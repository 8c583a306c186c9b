package brinenex.fastcharger.batterysaver;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;

/** The dashboard banner's listener: without an ad the banner's space is given back to the dashboard. */
class AdLoadListener extends AdListener {
    private final QuickChargeFragment fragment;

    AdLoadListener(QuickChargeFragment fragment, Context context) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // GONE rather than INVISIBLE, so the layout closes up the space. A loaded ad leaves the
        // container as it is.
        fragment.adContainer.setVisibility(View.GONE);
    }
}
